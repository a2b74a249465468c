/*
 * Loader error whose builder methods set the error kind and its message arguments, then return
 * this. Callers can therefore write throw new ElfLoaderException().invalidHeader() in one
 * expression, and the message text is chosen by kind from ElfLoaderMessages.
 */
package com.fenreren.A.A;

public class ElfLoaderException extends com.fenreren.product.error.ProductError implements ElfLoaderErrorKinds {

	public ElfLoaderException inconsistentLibrary(int code) {
		kind = ElfLoaderErrorInconsistentLibrary;
		parts = new String[] { String.valueOf(code) };
		return this;
	}

	public ElfLoaderException invalidHeader() {
		kind = ElfLoaderErrorInvalidHeader;
		return this;
	}

	public ElfLoaderException unknownSectionType(char sectionName[], int type) {
		kind = ElfLoaderErrorUnknownSectionType;
		// The type is shown in hex after the section name; for example, type 17 becomes 0x11.
		parts = new String[] { new String(sectionName), "0x" + java.lang.Integer.toHexString(type) };
		return this;
	}
	
	public ElfLoaderException unknownRelocationCode(int code) {
		kind=ElfLoaderUnknownRelocationCode;
		parts = new String[] { "0x" + java.lang.Integer.toHexString(code) };
		return this;
	}


	public String[] getMessages() {
		return ElfLoaderMessages.messages;
	}

	public String outputName() {
		return "ELF LOADER ERROR";
	}
}
