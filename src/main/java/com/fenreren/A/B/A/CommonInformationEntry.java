/*
 * Holds one common information entry of the frame data: its augmentation bytes, its code and data
 * alignment factors, and its return-address register. Its call-frame instructions are located by
 * an offset and a length, not held as bytes.
 */
package com.fenreren.A.B.A;

public class CommonInformationEntry extends FrameEntry {

	public byte[] augmentation;
	public int codeAlignmentFactor;
	public int dataAlignmentFactor;
	public int returnAddressRegister;
	public int instructionsOffset;
	public int instructionsLength;

	public CommonInformationEntry(byte[] augmentation, int codeAlignmentFactor,
			int dataAlignmentFactor, int returnAddressRegister,
			int instructionsOffset, int instructionsLength) {
		this.augmentation = augmentation;
		this.codeAlignmentFactor = codeAlignmentFactor;
		this.dataAlignmentFactor = dataAlignmentFactor;
		this.returnAddressRegister = returnAddressRegister;
		this.instructionsOffset = instructionsOffset;
		this.instructionsLength = instructionsLength;
	}
}
