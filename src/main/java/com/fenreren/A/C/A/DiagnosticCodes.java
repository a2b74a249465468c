package com.fenreren.A.C.A;

/**
 * @specification the implementation of this interface shall contains all error code used by the data
 * processing part of the wriiters
 */
public interface DiagnosticCodes {
	/**
	 *  Value to be used when identifying the diagnostic about a symbol being declared
	 *  absolute with a null value.
	 */
	public static final int NullAbsoluteSymbol = 0;
	
	/**
	 * Value to be used to allocate the array storing the User message.
	 */
	public static final int MaxMessages = 100;
}
