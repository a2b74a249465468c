// Stand-in for the MicroEJ workbench extension API (not the real one), written from its callers.
package com.fenreren.microej.workbench.std.launch.ext;

import com.fenreren.microej.workbench.std.launch.ext.validator.TextOptionValidator;

public class TextFieldOption implements PageContent {
	public final StringLabel label;
	public final String key;
	public String initialValue;
	public TextOptionValidator validator;

	public TextFieldOption(StringLabel label, String key) {
		this.label = label;
		this.key = key;
	}

	public void setInitialValue(String initialValue) {
		this.initialValue = initialValue;
	}

	public void setOptionValidator(TextOptionValidator validator) {
		this.validator = validator;
	}
}
