/*
 * Creates the project folder under the process's working directory. It validates the name, refuses
 * to overwrite an existing project unless overwrite is set, and requires the associated project
 * folder when one is named. It then clears the target and creates its source, resource and
 * definitions folders. Finally it writes a .project description that lists the associated project,
 * plus an optional stub .fp file. Every failure reaches the caller as an Ant BuildException.
 */
package com.fenreren.frontpaneldesigner.ant;

import com.fenreren.B.A.FileUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.apache.tools.ant.BuildException;

/**
 * Creates a front panel project: a folder of the workspace named after the project.
 */
public class CreateNewFrontPanelProject {

    public static void createNewFrontPanelProject(String projectName, String associatedJpfProjectName, boolean overwrite, boolean generateStub) {
        if (projectName == null || projectName.isEmpty()) {
            throw new BuildException("Front panel project name is missing");
        }
        // Relative names resolve against user.dir, so the result depends on where the build runs.
        File workspace = new File(System.getProperty("user.dir"));
        File project = new File(workspace, projectName);
        if (project.exists() && !overwrite) {
            throw new BuildException("Front panel project already exists: " + project + " (set overwrite to replace it)");
        }
        if (associatedJpfProjectName != null && !new File(workspace, associatedJpfProjectName).isDirectory()) {
            throw new BuildException("Associated JPF project not found: " + new File(workspace, associatedJpfProjectName));
        }
        // The checks above must all run before this step, so a refused request leaves an existing
        // folder untouched.
        FileUtils.rmRecursively(project);
        FileUtils.createDirectoriesChain(new File(project, "src/main/java").getPath());
        FileUtils.createDirectoriesChain(new File(project, "src/main/resources").getPath());
        FileUtils.createDirectoriesChain(new File(project, "definitions").getPath());
        // For an associated name like board, this yields one project line inside the projects
        // element. A null name leaves that element empty.
        String references = associatedJpfProjectName == null ? "" : "        <project>" + associatedJpfProjectName + "</project>\n";
        write(new File(project, ".project"), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<projectDescription>\n    <name>" + projectName
                + "</name>\n    <projects>\n" + references + "    </projects>\n</projectDescription>\n");
        if (generateStub) {
            // This write depends on the definitions folder created above. The stub is named after
            // the project, for example Demo.fp.
            write(new File(project, "definitions/" + projectName + ".fp"), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<frontpanel>\n    <device name=\""
                    + projectName + "\"/>\n</frontpanel>\n");
        }
    }

    private static void write(File file, String content) {
        try {
            // Files.writeString writes UTF-8 and creates or truncates the file.
            Files.writeString(file.toPath(), content);
        } catch (IOException e) {
            // The IOException is kept as the cause, so callers only ever need to catch
            // BuildException.
            throw new BuildException("Cannot write " + file + ": " + e.getMessage(), e);
        }
    }

}
