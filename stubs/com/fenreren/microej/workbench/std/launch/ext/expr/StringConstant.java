// Stand-in for the MicroEJ workbench extension API (not the real one), written from its callers.
package com.fenreren.microej.workbench.std.launch.ext.expr;

import java.util.Map;

public class StringConstant implements Expression {
	public final String value;

	public StringConstant(String value) {
		this.value = value;
	}

	@Override
	public String evaluate(Map<String, String> configuration) {
		return value;
	}
}
