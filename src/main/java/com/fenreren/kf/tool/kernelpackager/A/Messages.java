package com.fenreren.kf.tool.kernelpackager.A;

/**
 * Kernel packager - Error messages, indexed by message id.
 */

public class Messages implements MessageIds {
	// Contains for each message in error the message to be displayed
	static public String[] messages;
	// Assign texts
	static {
		// Runs once when the class loads, so getMessages always returns a filled table.
		initMessages();
	}
	
	private static void initMessages() {
		// Index 0 and ids 10 to 99 stay null. In the source, \\0 yields a backslash followed by 0,
		// marking where parts[0] goes.
		messages = new String[MaxMessages];
		messages[CouldNotLoadFile] = "The file [\\0] could not be loaded.";
		messages[CouldNotWriteFile] = "The file [\\0] could not be wrote.";
		messages[Deprecated] = "Deprecated feature. Use \\0 instead.";
		messages[ExclusiveOptions] = "Options \\0 and \\1 are exclusive.";
		messages[MissingOption] = "Missing \\0 option.";
		messages[SymbolNotFound] = "Symbol \\0 not found.";
		messages[UnexpectedSymbol] = "Unexpected symbol attributes (\\0, code=\\1).";
		messages[CannotConnectSoarModelReader] = "Cannot connect SOAR model reader.";
		messages[NoKernelMetadata] = "This kernel contains no valid kernel metadata (name, version).";
	}
	
}
