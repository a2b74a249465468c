package com.fenreren.kf.tool.kernelpackager.A;

/**
 * Kernel packager - Error messages ids
 * The ids are the index in the table of messages stored in Messages
 */

public interface MessageIds {
	//// ERRORS

	int CouldNotLoadFile = 1;
	int CouldNotWriteFile = 2;
	int Deprecated = 3;
	int ExclusiveOptions = 4;
	int MissingOption = 5;
	int SymbolNotFound = 6;
	int UnexpectedSymbol = 7;
	int CannotConnectSoarModelReader = 8;
	int NoKernelMetadata = 9;

	/**
	 * This is the size of Messages.messages, so every message id must stay below it.
	 */
	int MaxMessages = 100;
	
	/**
	 * These values overlap CouldNotLoadFile to Deprecated and must not be used as message ids.
	 */
	int UNEXPECTED_NO_TARGET = 1;
	int NOT_PROGALLOCATIONSECTION_TARGET = 2;
	int DIFFERENT_TARGET = 3;
	

}
