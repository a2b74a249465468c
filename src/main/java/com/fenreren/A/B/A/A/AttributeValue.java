/*
 * Base of every attribute value. It keeps the declaration, and each subclass routes generateUsing
 * to its own visitor method.
 */
package com.fenreren.A.B.A.A;

import com.fenreren.A.B.A.DwarfVisitor;

public abstract class AttributeValue
{
	public Attribute declaration;

	public AttributeValue(Attribute declaration)
	{
		this.declaration = declaration;
	}

	public abstract void generateUsing(DwarfVisitor generator);
}
