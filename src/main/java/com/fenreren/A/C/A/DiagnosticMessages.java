package com.fenreren.A.C.A;

/**
 * @assert This class shall be a subclass of Object
 */
public class DiagnosticMessages implements DiagnosticCodes {
	
	/**
	 * @assert This attribute shall be of type String[]
	 */
	public static String[] messages = null;
	
	static {
		// Runs at class load, before any read of messages.
		initMessages();
	}
	
	/**
	 *  @specification
	 *  	This method shall
	 *  		allocate the attribute '<code>DiagnosticMessages.messages</code> with the size MaxMessages.
	 *  		then
	 *  		set the element of index DiagnosticCodes.NullAbsoluteSymbol to its message.
	 *  @unitary
	 */
	private static void initMessages() {
		// Only the NullAbsoluteSymbol slot gets text; the other MaxMessages - 1 slots stay null.
		messages = new String[DiagnosticCodes.MaxMessages];
		messages[NullAbsoluteSymbol] = "Symbol \\0 is declared absolute with a null value. This is discouraged when used with third party linkers.";
	}
}
