/*
 * An extended opcode that carries a plain int address and dispatches to generateSetAddress.
 */
package com.fenreren.A.B.A.C;

public class SetAddressOpcode extends ExtendedOpcode
{
	public int address;

	public SetAddressOpcode(int address)
	{
		this.address = address;
	}

	public void generateUsing(OpcodeGenerator generator)
	{
		generator.generateSetAddress(this);
	}

}
