package com.fenreren.product.error;

/**
 * A source file on which errors are reported.
 */
public class SourceFile {

	public char[] text;

	public String filename;

	public SourceFile(char[] text, String filename) {
		// Keeps the given array and filename without copying them.
		this.text = text;
		this.filename = filename;
	}
}
