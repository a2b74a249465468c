// Stand-in for the MicroEJ workbench extension API (not the real one), written from its callers.
package com.fenreren.microej.workbench.std.launch.ext.validator;

public class UIntOptionValidator extends TextOptionValidator {
	public UIntOptionValidator(String label) {
		super(label);
	}

	@Override
	public String validate(String text) {
		return text.matches("[0-9]+") ? null : label + " must be an unsigned integer: " + text;
	}
}
