/*
 * Checks the SOAR debug launch page: it has no visibility expression, and its first element is a
 * labelled group of two browse options, one for the object file limited to *.o and one for the
 * output executable accepting any file.
 */
package com.fenreren.tool.soar.debug;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import com.fenreren.microej.workbench.extension.Page;
import com.fenreren.microej.workbench.std.launch.ext.BrowseOption;
import com.fenreren.microej.workbench.std.launch.ext.Group;
import com.fenreren.microej.workbench.std.launch.ext.LabelGroup;

class SoarDebugPageTest {

	@Test
	void soarDebugPage() {
		Page page = new RootExtension().getPages()[0];
		assertEquals("SOAR Debug", page.getName());
		assertNull(page.getVisibility());

		// The casts assume a top-level Group whose first element is the LabelGroup; a layout
		// change fails here with ClassCastException.
		LabelGroup files = (LabelGroup) ((Group) page.getContent()).contents[0];
		assertEquals("Input files", files.label);
		BrowseOption object = (BrowseOption) files.contents[0];
		BrowseOption output = (BrowseOption) files.contents[1];
		assertEquals("soar.object.file", object.key);
		assertArrayEquals(new String[] { "*.o" }, object.fileExtensions);
		// The texts of the label, browse button and dialog title come from the Messages constants.
		assertEquals(Messages.LABEL_SOAR_OBJECT_FILE, object.label.text);
		assertEquals(Messages.BROWSE_SOAR_OBJECT_FILE_LABEL, object.buttonLabel);
		assertEquals(Messages.BROWSE_SOAR_OBJECT_FILE_TITLE, object.dialogTitle);
		assertEquals("output.executable.file", output.key);
		assertArrayEquals(new String[] { "*.*" }, output.fileExtensions);
	}
}
