/*
 * A set-address opcode that also refers to a symbol. It overrides dispatch, so generators receive
 * generateSetAddressSymbol rather than generateSetAddress.
 */
package com.fenreren.A.B.A.C;

public class SetAddressSymbolOpcode extends SetAddressOpcode
{
	public com.fenreren.A.B.Symbol symbolEntry;

	public SetAddressSymbolOpcode(com.fenreren.A.B.Symbol symbolEntry, int address)
	{
		super(address);
		this.symbolEntry = symbolEntry;
	}

	public void generateUsing(OpcodeGenerator generator)
	{
		generator.generateSetAddressSymbol(this);
	}
}
