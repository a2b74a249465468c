/*
 * A plain holder of one section header's fields as ints, with no behaviour of its own.
 */
package com.fenreren.A.D;

/**
 * An ELF section header.
 */
public class SectionHeader {
	public int name;
	public int type;
	public int flags;
	public int addr;
	public int offset;
	public int size;
	public int link;
	public int info;
	public int addralign;
	public int entsize;
}
