// Stand-in for the MicroEJ workbench extension API (not the real one), written from its callers.
package com.fenreren.microej.workbench.std.launch.ext;

public class BrowseOption implements PageContent {
	public final StringLabel label;
	public final String key;
	public final String buttonLabel;
	public final String dialogTitle;
	public final String[] fileExtensions;

	public BrowseOption(StringLabel label, String key, String buttonLabel, String dialogTitle, String[] fileExtensions) {
		this.label = label;
		this.key = key;
		this.buttonLabel = buttonLabel;
		this.dialogTitle = dialogTitle;
		this.fileExtensions = fileExtensions;
	}
}
