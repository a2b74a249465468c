/*
 * Holds an attribute value that points at another DebugEntry. It passes itself to the visitor's
 * generateDebugEntryReference.
 */
package com.fenreren.A.B.A.A;

import com.fenreren.A.B.A.DwarfVisitor;

public class EntryReferenceAttribute extends AttributeValue
{
	/**
	 * This is a reference to the entry object itself, not a numeric offset.
	 */
	public com.fenreren.A.B.A.DebugEntry entry;

	public EntryReferenceAttribute(Attribute declaration, com.fenreren.A.B.A.DebugEntry entry)
	{
		super(declaration);
		this.entry = entry;
	}

	public void generateUsing(DwarfVisitor generator)
	{
		generator.generateDebugEntryReference( this );
	}
}
