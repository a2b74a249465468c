package com.fenreren.A.D;

import com.fenreren.A.B.f;
import com.fenreren.A.B.o;

import java.lang.reflect.Array;
import java.util.ArrayList;

public class SectionUtils {

	/**
	 * Returns the sections of the unit whose class is exactly the given one.
	 */
	public static o[] getAllSectionsOfType(f elfFile, Class sectionClass) {
		ArrayList matchingSections = new ArrayList();
		o[] allSections = elfFile.sections;
		o[] result = null;
		Class c = null;
		for (int i = 0, len = allSections.length; i < len; i++) {
			c = allSections[i].getClass();
			if (c == sectionClass) {
				matchingSections.add(allSections[i]);
			}
		}
		result = (o[]) matchingSections.toArray((o[]) Array.newInstance(sectionClass, matchingSections.size()));
		return result;
	}

}
