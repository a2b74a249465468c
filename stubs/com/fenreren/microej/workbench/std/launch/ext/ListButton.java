// Stand-in for the MicroEJ workbench extension API (not the real one), written from its callers.
package com.fenreren.microej.workbench.std.launch.ext;

public abstract class ListButton {
	public String buttonText;

	public void setButtonText(String buttonText) {
		this.buttonText = buttonText;
	}
}
