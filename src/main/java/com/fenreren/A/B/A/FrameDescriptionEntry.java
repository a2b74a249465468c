/*
 * One frame description entry: the common information entry it refers to, the start address and
 * size of the code it covers, and the offset and length of its instructions.
 */
package com.fenreren.A.B.A;

public class FrameDescriptionEntry extends FrameEntry {

	public CommonInformationEntry relatedCie;
	public int locationAddress;
	public int locationSize;
	public int instructionsOffset;
	public int instructionsLength;

	public FrameDescriptionEntry(CommonInformationEntry relatedCie,
			int locationAddress, int locationSize, int instructionsOffset,
			int instructionsLength) {
		this.relatedCie = relatedCie;
		this.locationAddress = locationAddress;
		this.locationSize = locationSize;
		this.instructionsOffset = instructionsOffset;
		this.instructionsLength = instructionsLength;
	}
}
