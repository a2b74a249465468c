// Stand-in for the MicroEJ workbench extension API (not the real one), written from its callers.
package com.fenreren.microej.workbench.std.launch.ext;

public class ButtonBrowse extends ListButton {
	/** An org.eclipse.core.resources.IResource type, such as IResource.FILE. */
	public final int resourceType;
	public final String dialogTitle;
	public final String[] filters;

	public ButtonBrowse(int resourceType, String dialogTitle, String[] filters) {
		this.resourceType = resourceType;
		this.dialogTitle = dialogTitle;
		this.filters = filters;
	}
}
