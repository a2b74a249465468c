/*
 * Describes a launch page that asks for two file paths, a SOAR object file and an output
 * executable. getContent wraps the single labelled group built by getInputFilesGroup in a
 * one-column Group. Each BrowseOption ties a label, browse button and dialog title from Messages
 * to a property id, exposed as a public constant. getParent, getDescription and getVisibility
 * return null, and finalize does nothing.
 */
package com.fenreren.tool.soar.debug;

import com.fenreren.microej.workbench.extension.Page;
import com.fenreren.microej.workbench.extension.PagesResolver;
import com.fenreren.microej.workbench.std.launch.ext.BrowseOption;
import com.fenreren.microej.workbench.std.launch.ext.Description;
import com.fenreren.microej.workbench.std.launch.ext.Group;
import com.fenreren.microej.workbench.std.launch.ext.LabelGroup;
import com.fenreren.microej.workbench.std.launch.ext.PageContent;
import com.fenreren.microej.workbench.std.launch.ext.StringLabel;
import com.fenreren.microej.workbench.std.launch.ext.expr.Expression;

public class RootPage implements Page {
	
	/**
	 * Property id that the object file option is bound to through its javaPropertyId argument.
	 */
	public static final String SOAR_OBJECT_FILE_PROPERTY = "soar.object.file"; //$NON-NLS-1$
	
	public static final String OUTPUT_EXECUTABLE_FILE_PROPERTY = "output.executable.file"; //$NON-NLS-1$

	@Override
	public String getParent() {
		return null;
	}

	@Override
	public String getName() {		
		return Messages.CATEGORY_SOAR; 
	}

	@Override
	public Description getDescription() {
		return null;
	}

	@Override
	public PageContent getContent() {
		return new Group(new PageContent[] { //
				getInputFilesGroup() //
			}, 1 //
		);
	}

	private Group getInputFilesGroup() {
		// The browse filter offers only files matching *.o.
		BrowseOption soarObjectFile = new BrowseOption( //
				new StringLabel(Messages.LABEL_SOAR_OBJECT_FILE), // label
				SOAR_OBJECT_FILE_PROPERTY, // javaPropertyId
				Messages.BROWSE_SOAR_OBJECT_FILE_LABEL, // browseButtonLabel
				Messages.BROWSE_SOAR_OBJECT_FILE_TITLE,  // browseDialogTitle
				new String[] { "*.o" } // fileExtensions //$NON-NLS-1$
		);
		// Unlike the object file, the output file's filter is the broad *.* pattern.
		BrowseOption outputExecutableFile = new BrowseOption( //
				new StringLabel(Messages.LABEL_OUTPUT_EXECUTABLE_FILE), // label
				OUTPUT_EXECUTABLE_FILE_PROPERTY, // javaPropertyId
				Messages.BROWSE_OUTPUT_EXECUTABLE_FILE_LABEL, // browseButtonLabel
				Messages.BROWSE_OUTPUT_EXECUTABLE_FILE_TITLE,  // browseDialogTitle
				new String[] { "*.*" } // fileExtensions //$NON-NLS-1$
		);
		// Stacks both options in one column, object file first.
		return new LabelGroup(Messages.GROUP_BROWSE_INPUT_FILES, new PageContent[] { //
			soarObjectFile, //
			outputExecutableFile //
		}, 1);
	}

	@Override
	public void finalize(PagesResolver resolver) {
		// skip
	}

	@Override
	public Expression getVisibility() {
		return null;
	}

}
