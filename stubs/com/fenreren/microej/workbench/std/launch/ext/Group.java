// Stand-in for the MicroEJ workbench extension API (not the real one), written from its callers.
package com.fenreren.microej.workbench.std.launch.ext;

public class Group implements PageContent {
	public final PageContent[] contents;
	public final int columns;

	public Group(PageContent[] contents, int columns) {
		this.contents = contents;
		this.columns = columns;
	}
}
