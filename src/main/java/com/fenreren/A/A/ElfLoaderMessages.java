/*
 * Message templates indexed by error kind; the array has MaxMessages slots, and any slot without a
 * kind stays null.
 */
package com.fenreren.A.A;

public class ElfLoaderMessages implements ElfLoaderErrorKinds {


	public static String[] messages=new String[MaxMessages];
	
	static {
	messages[ElfLoaderErrorInvalidHeader]="Invalid header.";
	messages[ElfLoaderErrorUnknownSectionType]="Invalid section type (\\0, type=\\1).";
	messages[ElfLoaderErrorInconsistentLibrary]="Inconsistent library (code=\\0).";
	messages[ElfLoaderUnknownRelocationCode]="Unknown relocation code (\\0).";
	}
	
	
}
