package com.fenreren.A.C.A;

import com.fenreren.product.error.ProductError;

/**
 * 
 * @specification This class shall extend com.fenreren.product.error.ProductError
 */
public class ElfDiagnostic extends ProductError implements DiagnosticCodes {
	/**
	 * Starts false, so a new diagnostic reports fatal until nullAbsoluteSymbol sets it; isFatal is
	 * always its negation.
	 */
	public boolean isWarning;
	
	/* (non-Javadoc)
	 * @unitary
	 * @see com.fenreren.product.error.ProductError#startPosition()
	 */
	public int startPosition() {
		return -1;
	}

	/* (non-Javadoc)
	 * @unitary
	 * @see com.fenreren.product.error.ProductError#stopPosition()
	 */
	public int stopPosition() {
		return -1;
	}

	/* (non-Javadoc)
	 * @unitary
	 * @see com.fenreren.product.error.ProductError#getMessages()
	 */
	public String[] getMessages() {
		// Returns the shared static table itself, so writes through it change every diagnostic.
		return DiagnosticMessages.messages;
	}

	/* (non-Javadoc)
	 * @unitary
	 * @see com.fenreren.product.error.ProductError#isFatal()
	 */
	public boolean isFatal() {
		return !this.isWarning;
	}
	/* (non-Javadoc)
	 * @unitary
	 * @see com.fenreren.product.error.ProductError#isWarning()
	 */
	public boolean isWarning() {
		return this.isWarning;
	}

	/* (non-Javadoc)
	 * @unitary
	 * @see com.fenreren.product.error.ProductError#outputName()
	 */
	public String outputName() {
		return "ELF " + (isWarning ? "WARNING" : "ERROR");
	}

	/**
	 * @specification
	 * 	This method shall
	 * 		set the attribute '<code>this.isWarning</code>' to <code>true</code>, 
	 * 		set the attribute '<code>this.kind</code>' to NullAbsoluteSymbol,
	 * 		set the attribute '<code>this.parts</code>' to an array containing a String 
	 * 			initialized from the sequence of characters '<code>symbolName</code>'.
	 * 		return itself  
	 * @unitary
	 * @param symbolName a table of characters containing symbol name
	 * @return itself for method chaining
	 */
	public ElfDiagnostic nullAbsoluteSymbol(char[] symbolName) {
		this.isWarning = true;
		this.kind = NullAbsoluteSymbol;
		// new String copies the characters, so later edits to symbolName do not alter the stored
		// part. A null array throws.
		this.parts = new String[] {new String(symbolName)};
		return this;		
	}
}
