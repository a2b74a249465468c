// Stand-in for the MicroEJ workbench extension API (not the real one), written from its callers.
package com.fenreren.microej.workbench.std.launch.ext;

public class LabelOption implements PageContent {
	public final String label;

	public LabelOption(String label) {
		this.label = label;
	}
}
