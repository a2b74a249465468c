/*
 * Empty base that lets DebugFrameSection hold both entry kinds in one array.
 */
package com.fenreren.A.B.A;

public class FrameEntry {

	public FrameEntry() {
	}
}
