/*
 * Holds one program header as plain int fields; the constructor sets only the two addresses, so
 * the others stay zero.
 */
package com.fenreren.A.D;

public class ProgramHeader {
	public int type;
	public int offset;
	public int physicalAddress;
	public int virtualAddress;
	public int fileSize;
	public int memSize;
	public int flags;
	public int align;
	
	public ProgramHeader(int physicalAddress, int virtualAddress) {
		this.physicalAddress = physicalAddress;
		this.virtualAddress = virtualAddress;
	}

}
