/*
 * Abstract base that makes each concrete opcode report how many arguments it carries.
 */
package com.fenreren.A.B.A.C;

public abstract class StandardOpcode extends StateMachineOpcode
{

	public abstract int nbArguments();
}
