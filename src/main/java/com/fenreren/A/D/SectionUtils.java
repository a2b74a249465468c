/*
 * Filters a unit's sections by exact runtime class, so subclasses are left out.
 */
package com.fenreren.A.D;

import com.fenreren.A.B.ElfUnit;
import com.fenreren.A.B.Section;

import java.lang.reflect.Array;
import java.util.ArrayList;

public class SectionUtils {

	/**
	 * Returns the sections of the unit whose class is exactly the given one.
	 */
	public static Section[] getAllSectionsOfType(ElfUnit elfFile, Class sectionClass) {
		ArrayList matchingSections = new ArrayList();
		Section[] allSections = elfFile.sections;
		for (int i = 0, len = allSections.length; i < len; i++) {
			if (allSections[i].getClass() == sectionClass) {
				matchingSections.add(allSections[i]);
			}
		}
		// The array is created with sectionClass as its component type, so callers can cast the
		// result to that array type.
		return (Section[]) matchingSections.toArray((Section[]) Array.newInstance(sectionClass, matchingSections.size()));
	}

}
