/*
 * One debugging information entry, made of its abbreviation declaration and attribute values.
 * Child entries are attached later through setChildEntries and stay null until then.
 */
package com.fenreren.A.B.A;

import com.fenreren.A.B.A.A.AttributeValue;
import com.fenreren.product.A.Assert;

public class DebugEntry {

	public AbbreviationDeclaration declaration;
	public AttributeValue[] attributes;
	public DebugEntry[] childEntries;

	public DebugEntry(AbbreviationDeclaration declaration,
			AttributeValue[] attributes) {
		this.declaration = declaration;
		this.attributes = attributes;
	}

	public void setChildEntries(DebugEntry[] childEntries) {
		this.childEntries = childEntries;
	}

	public void generateUsing(DwarfVisitor dwarfVisitor) {
		dwarfVisitor.generateDebugEntry(this);
	}

	/**
	 * Every call reaches Assert.check(false) first, and if that returns, false comes back even
	 * when obj is this entry.
	 */
	public boolean equals(Object obj) {
		Assert.check(false);
		return false;
	}
}
