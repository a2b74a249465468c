/*
 * An address attribute that also names the Symbol it belongs to. The visitor receives
 * generateSymbolAddress instead of generateAddress.
 */
package com.fenreren.A.B.A.A;

import com.fenreren.A.B.A.DwarfVisitor;
import com.fenreren.A.B.Symbol;

public class SymbolAddressAttribute extends AddressAttribute
{

	public Symbol symbol;

	public SymbolAddressAttribute(Attribute declaration, int size, long value, Symbol symbol)
	{
		super(declaration, size, value);
		this.symbol = symbol;
	}

	/**
	 * This override keeps the visitor from handling the value as a plain address.
	 */
	public void generateUsing( DwarfVisitor generator )
	{
		generator.generateSymbolAddress( this );
	}
}
