package com.fenreren.A.A;

public class ElfLoaderMessages implements ElfLoaderErrorKinds {


	public static String[] messages=new String[MaxMessages];
	
	static {
	messages[0]="Invalid header.";
	messages[1]="Invalid section type (\\0, type=\\1).";
	messages[2]="Inconsistent library (code=\\0).";
	messages[3]="Unknown relocation code (\\0).";
	}
	
	
}
