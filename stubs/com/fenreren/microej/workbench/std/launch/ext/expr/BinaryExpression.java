// Stand-in for the MicroEJ workbench extension API (not the real one), written from its callers.
package com.fenreren.microej.workbench.std.launch.ext.expr;

import java.util.Map;
import java.util.Objects;

/** Operator 1 (the only one): "true" when both sides have the same value, else "false". */
public class BinaryExpression implements Expression {
	public final Expression left;
	public final Expression right;

	public BinaryExpression(int operator, Expression left, Expression right) {
		this.left = left;
		this.right = right;
	}

	@Override
	public String evaluate(Map<String, String> configuration) {
		return String.valueOf(Objects.equals(left.evaluate(configuration), right.evaluate(configuration)));
	}
}
