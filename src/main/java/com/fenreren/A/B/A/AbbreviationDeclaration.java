/*
 * Holds one abbreviation declaration (a code, an entry tag, a children flag and its attributes)
 * and passes itself to a DwarfVisitor for output. equals compares content but skips the code field
 * and attribute order.
 */
package com.fenreren.A.B.A;

import com.fenreren.A.B.A.A.Attribute;

public class AbbreviationDeclaration {

	public int code;
	public int entryTag;
	public boolean hasChildren;
	public Attribute[] attributes;

	public AbbreviationDeclaration(int code, int entryTag, boolean hasChildren,
			Attribute[] attributes) {
		this.code = code;
		this.entryTag = entryTag;
		this.hasChildren = hasChildren;
		this.attributes = attributes;
	}

	public void generateUsing(DwarfVisitor dwarfVisitor) {
		dwarfVisitor.generateAbbreviationDeclaration(this);
	}

	public boolean equals(AbbreviationDeclaration element) {
		if (this.entryTag != element.entryTag)
			return false;
		if (this.hasChildren != element.hasChildren)
			return false;

		int nbAttributes = attributes.length;
		Attribute[] otherAttributes = element.attributes;
		if (nbAttributes != otherAttributes.length)
			return false;

		int i = nbAttributes;
		// Each attribute here must equal some attribute of the other array. For example, [A,B]
		// matches [B,A], and [A,A] also matches [A,B], because matches are not used up.
		outerMostLoop: while (--i >= 0) {
			Attribute attribute = attributes[i];
			int k = nbAttributes;
			while (--k >= 0) {
				if (otherAttributes[k].equals(attribute))
					continue outerMostLoop;
			}
			return false;
		}
		return true;
	}
}
