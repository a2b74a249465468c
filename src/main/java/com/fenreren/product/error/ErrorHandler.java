package com.fenreren.product.error;

/**
 * Collects the error reports of a product run.
 */
public interface ErrorHandler {

	/**
	 * Reports tied to a source text carry the text and filename; add takes reports without them.
	 */
	void addErrorOnSource(char[] sourceContents, String filename, ProductError error);

	void add(ProductError error);

	/**
	 * Prints the collected reports.
	 * @return true if one of them is fatal
	 */
	boolean outputError();

	boolean hasError();
}
