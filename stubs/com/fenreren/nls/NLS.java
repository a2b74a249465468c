// Stand-in for the maker's NLS (not the real one): hands on to org.eclipse.osgi.util.NLS.
package com.fenreren.nls;

public final class NLS {
	public static void initializeMessages(String bundleName, Class<?> clazz) {
		org.eclipse.osgi.util.NLS.initializeMessages(bundleName, clazz);
	}

	public static String bind(String message, Object binding) {
		return org.eclipse.osgi.util.NLS.bind(message, binding);
	}
}
