package com.fenreren.product.error;

/**
 * Base of every error report: a kind, an index in the messages returned by {@link #getMessages()}, and the
 * parts that fill the \0, \1... markers of that message.
 */
public abstract class ProductError extends RuntimeException {

	public int kind;

	public String[] parts;

	public abstract String[] getMessages();

	public String getErrorMessage() {
		// kind must be a valid index into getMessages().
		String message = getMessages()[kind];
		StringBuilder result = new StringBuilder();
		for (int i = 0, length = message.length(); i < length; i++) {
			char c = message.charAt(i);
			// Only single-digit markers \0 to \9 are filled. A marker with no matching part, or
			// any marker when parts is null, is copied as it stands.
			if (c == '\\' && i + 1 < length && Character.isDigit(message.charAt(i + 1)) && parts != null
					&& message.charAt(i + 1) - '0' < parts.length) {
				result.append(parts[message.charAt(++i) - '0']);
			} else {
				result.append(c);
			}
		}
		return result.toString();
	}

	public String outputName() {
		return "ERROR";
	}

	public int startPosition() {
		return -1;
	}

	public int stopPosition() {
		return -1;
	}

	public boolean isFatal() {
		return true;
	}

	public boolean isWarning() {
		return false;
	}
}
