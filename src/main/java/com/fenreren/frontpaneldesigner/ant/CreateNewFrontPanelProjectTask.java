/*
 * Ant task that takes its settings from build-file attributes through the setters and, when Ant
 * runs it, passes all four to CreateNewFrontPanelProject.createNewFrontPanelProject. Ant sets the
 * attributes before it calls execute, so the fields hold the build file's values by then.
 */
package com.fenreren.frontpaneldesigner.ant;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

/**
 * This class can be called to create a new Front Panel Designer Project.
 *
 */
public class CreateNewFrontPanelProjectTask extends Task {

    private String projectName;
    /**
     * Stays null unless the build file sets associatedjpfproject; the null is passed on unchanged.
     */
    private String associatedJpfProjectName = null;
    private boolean overwrite = false;
    private boolean generateStub = false;
    
    public CreateNewFrontPanelProjectTask() {
        super();
    }

    @Override
    public void execute() throws BuildException {
        CreateNewFrontPanelProject.createNewFrontPanelProject(this.projectName, this.associatedJpfProjectName, this.overwrite, this.generateStub);
    }
    
    /**
     * Ant finds this setter by its name, so the attribute is frontpanelproject, not projectName.
     */
    public void setFrontPanelProject(String projectName) {
        this.projectName = projectName;
    }

    public void setAssociatedJpfProject(String associatedJpfProjectName) {
        this.associatedJpfProjectName = associatedJpfProjectName;
    }

    public void setOverwrite(boolean overwrite) {
        this.overwrite = overwrite;
    }

    public void setGenerateStub(boolean generateStub) {
        this.generateStub = generateStub;
    }
    
}
