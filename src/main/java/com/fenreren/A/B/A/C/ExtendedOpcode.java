/*
 * Groups the extended line-program opcodes and adds nothing to StateMachineOpcode.
 */
package com.fenreren.A.B.A.C;

public abstract class ExtendedOpcode extends StateMachineOpcode
{

}
