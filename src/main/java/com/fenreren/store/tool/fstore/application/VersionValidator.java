/*
 * Checks an application version string against a dotted-number pattern, returning null when it
 * matches and otherwise a localized error that names the text.
 */
package com.fenreren.store.tool.fstore.application;

import com.fenreren.microej.workbench.std.launch.ext.validator.TextOptionValidator;
import com.fenreren.nls.NLS;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A validator of the application version 
 * 
 */
public class VersionValidator extends TextOptionValidator {
	
	public VersionValidator(String label) {
		super(label);
	}
	
	/**
	 * Allows one to three numeric parts, then an optional qualifier of letters, digits, _ or -.
	 * "1", "1.2.3" and "1.2.3.rc-1" match. "", "1..2" and "1.2.3.4.5" fail, because matches()
	 * needs the whole text and the qualifier allows no dots.
	 */
	private static final Pattern VERSION_REGEXP = Pattern.compile("(\\d+)(?:\\.(\\d+)(?:\\.(\\d+)(?:\\.([a-zA-Z0-9_\\-]+))?)?)?"); //$NON-NLS-1$

	@Override
	public String validate(String text) {
		final Matcher matcher = VERSION_REGEXP.matcher(text);
		String toReturn = null;
		if (!matcher.matches()) {
			toReturn = NLS.bind(Messages.ERROR_APPLICATION_VERSION, text);
		}

		return toReturn;
	}



}
