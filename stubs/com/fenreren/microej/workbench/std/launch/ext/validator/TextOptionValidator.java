// Stand-in for the MicroEJ workbench extension API (not the real one), written from its callers.
package com.fenreren.microej.workbench.std.launch.ext.validator;

public abstract class TextOptionValidator {
	public final String label;

	public TextOptionValidator(String label) {
		this.label = label;
	}

	/** Null when the text is valid, else the message. */
	public abstract String validate(String text);
}
