// Stand-in for the MicroEJ workbench extension API (not the real one), written from its callers.
package com.fenreren.microej.workbench.std.launch.ext;

public class PathListOption implements PageContent {
	public final StringLabel label;
	public final String key;
	public final ListButton[] buttons;
	public final int rows;
	public final String separators;

	public PathListOption(StringLabel label, String key, ListButton[] buttons, int rows, String separators) {
		this.label = label;
		this.key = key;
		this.buttons = buttons;
		this.rows = rows;
		this.separators = separators;
	}
}
