/*
 * Pairs a name code with a form code. Values refer to it as their declaration, and it can pass
 * itself to a visitor.
 */
package com.fenreren.A.B.A.A;

import com.fenreren.A.B.A.DwarfVisitor;

public class Attribute
{
	public int name;
	public int form;

	public Attribute(int name, int form)
	{
		this.name = name;
		this.form = form;
	}

	public void generateUsing( DwarfVisitor generator )
	{
		generator.generateAttribute( this );
	}

	/**
	 * Both codes must match: (3, 8) equals (3, 8) but not (3, 11).
	 */
	public boolean equals(Attribute other)
	{
		return name == other.name && form==other.form;
	}
}
