package com.fenreren.product.error;

/**
 * A source file on which errors are reported.
 */
public class b {

	public char[] text;

	public String filename;

	public b(char[] text, String filename) {
		this.text = text;
		this.filename = filename;
	}
}
