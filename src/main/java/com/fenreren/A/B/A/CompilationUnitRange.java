/*
 * Records one compilation unit's start offset, its CompilationUnitInfo and that info's contents
 * size, plus the offset and length of its data. DebugPubNamesSection keeps an array of these.
 */
package com.fenreren.A.B.A;

import com.fenreren.A.B.A.B.CompilationUnitInfo;

public class CompilationUnitRange {

	public int offsetStart;
	public CompilationUnitInfo debugInfo;
	public int debugInfoContentsSize;
	public int dataOffset;
	public int dataLength;

	public CompilationUnitRange(int offsetStart, CompilationUnitInfo debugInfo,
			int debugInfoContentsSize, int dataOffset, int dataLength) {
		this.offsetStart = offsetStart;
		this.debugInfo = debugInfo;
		this.debugInfoContentsSize = debugInfoContentsSize;
		this.dataOffset = dataOffset;
		this.dataLength = dataLength;
	}
}
