/*
 * Reports internal failures: internalLimit and featureNotSupported set kind to an index into the
 * shared message table and store their argument as the single part, returning this so a call can
 * be chained after construction.
 */
package com.fenreren.product.error;

public class SystemError extends ProductError {

	public static String[] messages; 
	/**
	 * Not used as an index into messages here.
	 */
	public static final int InternalLimitUncaughtException = -1;

	private static final int INTERNAL_LIMIT = 0;
	private static final int FEATURE_NOT_SUPPORTED = 1;
	private static final int KIND_RESERVED = 2;
	
	static {
		messages = new String[2];
		messages[INTERNAL_LIMIT] = "Internal limits reached (\\0).";
		messages[FEATURE_NOT_SUPPORTED] = "Unsupported feature (\\0).";
	}
		

	public SystemError internalLimit(int code)  {
		kind = INTERNAL_LIMIT;
		parts = new String[] {String.valueOf(code)};
		return this;
	}

	public SystemError featureNotSupported(String msg) {
		kind = FEATURE_NOT_SUPPORTED;
		parts = new String[] {msg};
		return this;
	}

	@Override
	public String[] getMessages() {
		return messages;
	}
}
