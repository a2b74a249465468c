/*
 * Pairs a start value with a length, both held as long.
 */
package com.fenreren.A.B.A;

public class AddressRange {

	public long start;
	public long length;

	public AddressRange(long start, long length) {
		this.start = start;
		this.length = length;
	}
}
