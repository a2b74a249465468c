/*
 * Holds the store tool's user-visible strings as public static fields. None has an initializer
 * here, so their text depends on the NLS.initializeMessages call in the static block, which runs
 * when the class is first loaded.
 */
package com.fenreren.store.tool.fstore.application;

import com.fenreren.nls.NLS;

public class Messages {
	
	static {
		NLS.initializeMessages(Messages.class.getName(), Messages.class);
	}
	
	
	public static String CATEGORY_STORE;
	public static String SERVER_HOST;
	public static String SERVER_PORT;
	public static String SERVER;
	public static String APPLICATON_DESCRIPTION;
	public static String STORE_APPLICATION;
	public static String ERROR_APPLICATION_VERSION;
	public static String STORE_APPLICATION_ICONS;
	public static String APPLICATON_CERTIFICATE;
	public static String APPLICATON_ICON_REMOVE_BUTTON;
	public static String APPLICATON_ICON_ADD;
	
	
}
