/*
 * Checks in turn that the front panel project folder, its definitions file, the JPF project name
 * and the JPF project folder all exist. It then copies the definition and any src/main/resources
 * content into the JPF project's frontpanel folder. Jars from the project's lib folder are copied
 * only when asked for, and only when they are absent from frontpanel/lib.
 */
package com.fenreren.frontpaneldesigner.ant;

import com.fenreren.B.A.FileUtils;

import java.io.File;

import org.apache.tools.ant.BuildException;

/**
 * Exports a front panel project into the frontpanel/ folder of a JPF project of the workspace.
 */
public class ExportFrontPanelProject {

    public static void exportFrontPanelProject(String frontPanelProjectName, String frontPanelFileName, String wipJPFProjectName, boolean copyJarsIfNotExist) {
        File workspace = new File(System.getProperty("user.dir"));
        File project = new File(workspace, frontPanelProjectName);
        if (!project.isDirectory()) {
            throw new BuildException("Front panel project not found: " + project);
        }
        File definition = new File(project, "definitions/" + frontPanelFileName);
        if (!definition.isFile()) {
            throw new BuildException("Front panel file not found: " + definition);
        }
        // This check comes after the front panel checks, so a missing front panel is reported
        // first.
        if (wipJPFProjectName == null) {
            throw new BuildException("WIP JPF project is not given");
        }
        File jpfProject = new File(workspace, wipJPFProjectName);
        if (!jpfProject.isDirectory()) {
            throw new BuildException("WIP JPF project not found: " + jpfProject);
        }
        File frontPanel = new File(jpfProject, "frontpanel");
        // The definition keeps its file name under frontpanel and is copied whether or not a copy
        // already exists.
        FileUtils.copyRecursiveTo(definition.getPath(), new File(frontPanel, frontPanelFileName).getPath());
        File resources = new File(project, "src/main/resources");
        if (resources.isDirectory()) {
            FileUtils.copyRecursiveTo(resources.getPath(), frontPanel.getPath());
        }
        // listFiles returns null when lib is not a directory, which is why the null check below is
        // needed.
        File[] jars = new File(project, "lib").listFiles((dir, name) -> name.endsWith(".jar"));
        if (copyJarsIfNotExist && jars != null) {
            for (File jar : jars) {
                File target = new File(frontPanel, "lib/" + jar.getName());
                // Jars already present are kept as they are, not replaced.
                if (!target.exists()) {
                    FileUtils.copyRecursiveTo(jar.getPath(), target.getPath());
                }
            }
        }
    }

}
