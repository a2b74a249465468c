/*
 * Holds the launch page's user-visible strings as public static fields; the static block passes
 * this class and its name to NLS.initializeMessages on first use, before any field is read.
 */
package com.fenreren.tool.soar.debug;

import com.fenreren.nls.NLS;

public class Messages {

	static {
		// initialize resource bundle
		NLS.initializeMessages(Messages.class.getName(), Messages.class);
	}
	public static String CATEGORY_SOAR;
	public static String LABEL_SOAR_OBJECT_FILE;
	public static String LABEL_OUTPUT_EXECUTABLE_FILE;
	public static String BROWSE_SOAR_OBJECT_FILE_LABEL;
	public static String BROWSE_SOAR_OBJECT_FILE_TITLE;
	public static String BROWSE_OUTPUT_EXECUTABLE_FILE_LABEL;
	public static String BROWSE_OUTPUT_EXECUTABLE_FILE_TITLE;
	public static String GROUP_BROWSE_INPUT_FILES;
}
