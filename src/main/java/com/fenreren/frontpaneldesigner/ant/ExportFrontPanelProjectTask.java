/*
 * Ant task that collects export settings from build-file attributes and, in execute, hands them to
 * ExportFrontPanelProject.exportFrontPanelProject.
 */
package com.fenreren.frontpaneldesigner.ant;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

public class ExportFrontPanelProjectTask extends Task {

    private String frontPanelProjectName;
    private String frontPanelFileName;
    private String wipJPFProjectName = null;
    /**
     * Defaults to true, so jars are copied unless copyfpjars is set to false.
     */
    private boolean wipJPFCopyJarsIfNotExist = true;

    public ExportFrontPanelProjectTask() {
        super();
    }

    @Override
    public void execute() throws BuildException {
               
        ExportFrontPanelProject.exportFrontPanelProject(this.frontPanelProjectName, this.frontPanelFileName, this.wipJPFProjectName, this.wipJPFCopyJarsIfNotExist);
    }

    public void setFrontPanelProject(String frontPanelProjectName) {
        this.frontPanelProjectName = frontPanelProjectName;
    }

    /**
     * This setter and setFrontPanelFileName write the same field, so either the frontpanelfile or
     * the frontpanelfilename attribute sets the file name.
     */
    public void setFrontPanelFile(String frontPanelFileName) {
        this.frontPanelFileName = frontPanelFileName;
    }
    

    public void setFrontPanelFileName(String frontPanelFileName) {
        this.frontPanelFileName = frontPanelFileName;
    }
    
    /**
     * Left null unless the build file sets wipjpfproject; execute passes it through unchanged.
     */
    public void setWipJPFProject(String wipJPFProjectName) {
        this.wipJPFProjectName = wipJPFProjectName;
    }

    /**
     * The attribute name copyfpjars comes from this setter's name, not from the field it sets.
     */
    public void setCopyFPJars(boolean wipJPFCopyJarsIfNotExist) {
        this.wipJPFCopyJarsIfNotExist = wipJPFCopyJarsIfNotExist;
    }

}
