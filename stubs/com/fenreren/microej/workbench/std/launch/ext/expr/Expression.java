// Stand-in for the MicroEJ workbench extension API (not the real one), written from its callers.
package com.fenreren.microej.workbench.std.launch.ext.expr;

import java.util.Map;

public interface Expression {
	/** The value of this expression in a launch's script configuration (names to values). */
	String evaluate(Map<String, String> configuration);
}
