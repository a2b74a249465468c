package com.fenreren.product;

import java.io.PrintStream;

public abstract class Options {

	public boolean sanityCheck;
	
	
	public int verboseLevel = 0;

	/**
	 * Set the Options instance with the content of the command args.
	 * 
	 * @param args
	 *            the command arguments as stated by the main method
	 * @return true if options have been successfully set, false otherwise
	 */
	public boolean setOptionsFrom(String[] args) {
		// Each argument is checked in this order: help, then no-argument options, then
		// one-argument options, which take the following argument.
		int i = 0;
		int length = args.length;
		while (i < length) {
			String currentArgument = args[i++];
			// Help stops parsing at once, so later arguments are ignored and false is returned.
			if (isHelpOption(currentArgument)) {
				return false;
			}
			if (setNoArgumentOption(currentArgument)) {
				continue;
			}
			// An option that is the last argument can never take a value and falls through to
			// unknownOption. On success, i++ skips the consumed value.
			if (i < length && setOneArgumentOption(currentArgument, args[i])) {
				i++;
				continue;
			}
			// An unknown option does not stop parsing, and the result stays true.
			unknownOption(currentArgument);
		}
		return true;
	}

	/**
	 * Set on no argument option with the currentArgument content if any
	 * 
	 * @param currentArgument
	 *            the parsed argument in command line
	 * @return true if option is successfully set, false if not a no argument
	 *         option
	 */
	public boolean setNoArgumentOption(String currentArgument) {
	// -verbose
		if (currentArgument.equals("-verbose")) {
			verboseLevel = 1;
			return true;
		}

	// -verbosee... (verbose levels 2 to 9)
		if (currentArgument.equals("-verbosee")) {
			verboseLevel = 2;
			return true;
		}
		if (currentArgument.equals("-verboseee")) {
			verboseLevel = 3;
			return true;
		}
		if (currentArgument.equals("-verboseeee")) {
			verboseLevel = 4;
			return true;
		}
		if (currentArgument.equals("-verboseeeee")) {
			verboseLevel = 5;
			return true;
		}
		if (currentArgument.equals("-verboseeeeee")) {
			verboseLevel = 6;
			return true;
		}
		if (currentArgument.equals("-verboseeeeeee")) {
			verboseLevel = 7;
			return true;
		}
		if (currentArgument.equals("-verboseeeeeeee")) {
			verboseLevel = 8;
			return true;
		}
		// Nine is the highest level. Longer spellings are not recognised.
		if (currentArgument.equals("-verboseeeeeeeee")) {
			verboseLevel = 9;
			return true;
		}
		
		if (currentArgument.equals("-sanityCheck")) {
			setSanityCheck(true);
			return true;
		}

	// -help
		if (isHelpOption(currentArgument)) {
			// Only reached when called directly, because setOptionsFrom returns on help before
			// calling this method.
			printUsage(System.out);
			return true;
		}

		return false;
	}

	public void setSanityCheck(boolean sanityCheck) {
		this.sanityCheck = sanityCheck;
	}

	public void setVerboseLevel(int verboseLevel) {
		this.verboseLevel = verboseLevel;
	}

	/**
	 * Sets one argument option with the currentArgument content if any
	 * 
	 * @param currentArgument
	 *            the parsed argument in command line
	 * @param argument
	 *            the argument corresponding to the option
	 * @return true if option is successfully set, false if not a one argument
	 *         option
	 */
	public boolean setOneArgumentOption(String currentArgument, String argument) {
		// The base class recognises no one-argument option, so subclasses override this.
		return false;
	}

	/**
	 * Called for an unknown option; does nothing by default.
	 * 
	 * @param currentArgument
	 *            the parsed argument in command line
	 */
	public void unknownOption(String currentArgument) {
	}

	public void printUsage(PrintStream out) {
		out.print("-verbose[e....e]\n"
			+ "\textra messages are printed out to the console (add extra e to get more messages)\n");
	}

	/**
	 * Return true if the argument is a request for help.
	 * 
	 * @param currentArgument
	 *            the argument
	 * @return true if the argument is a request for help
	 */
	private boolean isHelpOption(String currentArgument) {
		return currentArgument.equals("-h") || currentArgument.equals("-help");
	}

	/**
	 * Split a String on the given regular expression and returns a corresponding String array.
	 * In the case the String contains more separator than expected, the empty String elements are removed.
	 *
	 * @param text String to split
	 * @param separatorRegularExpression regular expression on which to separate the String
	 * @return String array.
	 */
	public static String[] splitElements(String text, String separatorRegularExpression) {
		return removeEmptyStrings(text.split(separatorRegularExpression));
	}

	/**
	 * Remove in a array of String all empty elements.
	 *
	 * @param strings Array of String possibly containing empty elements.
	 * @return array of String cleaned from empty elements. <code>strings</code> is not modified.
	 */
	private static String[] removeEmptyStrings(String[] strings) {
		// The first pass counts non-empty strings so the result can be sized exactly.
		int nbElements = 0; // Compute the number of elements whose length is not zero
		for (int i = 0; i < strings.length; i++) {
			if (strings[i].length() != 0)
				nbElements++;
		}
		// The caller may receive the very same array, not a copy. For example, ",a,,b" split on
		// "," gives "", "a", "", "b" and is reduced to "a", "b".
		if (nbElements == strings.length) // No empty string found, we can reuse strings array.
			return strings;
		String[] strs = new String[nbElements]; // Allocate the corresponding string array.
		int index = -1;
		for (int i = 0; i < strings.length; i++) { // strings array iteration
			if (strings[i].length() != 0)
				strs[++index] = strings[i];
		}
		return strs;
	}
	
	
	
	/*------------------------------------------------------------------------
	| Property utility methods
	+-----------------------------------------------------------------------*/
	/**
	 * @param keyName name of the property to get
	 * @return the property or null if not set
	 */
	protected String getSystemProperty(String keyName){
		return System.getProperty(keyName);
	}
	
	/**
	 * @param keyName name of the property to get
	 * @param defaultValue (int) default value
     * @return the property or default value if not set
	 */
	protected int getIntProperty(String keyName, int defaultValue){ 
		String value = getSystemProperty(keyName);
		if(value == null){
			return defaultValue;
		}
		// Lower-casing lets "0X1F" match the hex prefix. "0x1f" gives 31 and "12" gives 12.
		// Malformed text, or a value outside int range such as "0xffffffff", returns defaultValue.
		value = value.toLowerCase().trim();
		try{
			final int radix = 16;
			if(value.startsWith("0x")){
				return Integer.parseInt(value.substring(2), radix);
			}
			else{
				return Integer.parseInt(value);
			}
		}
		catch(NumberFormatException e){
			return defaultValue;
		}
	}
	
}
