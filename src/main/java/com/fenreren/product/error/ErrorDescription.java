/*
 * Mutable record for one error kind: a numeric kind, a text to match, a warning flag, a category
 * and a name, each set through its own setter.
 */
package com.fenreren.product.error;

public class ErrorDescription {

	public int kind;
	public String matchMessage;
	public boolean isWarning;
	public String category;
	public String errorName;

	public void setKind(int kind) {
		this.kind = kind;
	}
	
	public void setMatchMessage(String matchMessage) {
		this.matchMessage = matchMessage;
	}

	public void setCategory(String category) {
		this.category = category;
		
	}

	public void setErrorName(String errorName) {
		this.errorName = errorName;
	}

	public void setWarning(boolean warning) {
		this.isWarning = warning;
	}
}
