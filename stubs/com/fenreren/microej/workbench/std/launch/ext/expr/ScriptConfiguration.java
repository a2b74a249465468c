// Stand-in for the MicroEJ workbench extension API (not the real one), written from its callers.
package com.fenreren.microej.workbench.std.launch.ext.expr;

import java.util.Map;

public class ScriptConfiguration implements Expression {
	public final String name;

	public ScriptConfiguration(String name) {
		this.name = name;
	}

	@Override
	public String evaluate(Map<String, String> configuration) {
		return configuration.get(name);
	}
}
