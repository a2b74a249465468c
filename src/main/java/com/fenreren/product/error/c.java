package com.fenreren.product.error;

/**
 * Collects the error reports of a product run.
 */
public interface c {

	void addErrorOnSource(char[] sourceContents, String filename, e error);

	void add(e error);

	/**
	 * Prints the collected reports.
	 * @return true if one of them is fatal
	 */
	boolean outputError();

	boolean hasError();
}
