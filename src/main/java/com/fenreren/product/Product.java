/*
 * Base class for command-line products: the constructor builds the options first and the error
 * reporter second, and batchRun drives one run. runWithArguments calls initialize, parses the
 * arguments into the options, and flushes any parsing errors. It then calls the subclass's run,
 * flushes the errors again and calls cleanup. batchRun turns the result into a process exit
 * status. The product name and version are read once from a properties resource and cached.
 */
package com.fenreren.product;

import com.fenreren.product.error.ErrorReporter;
import com.fenreren.product.error.SystemError;
import com.fenreren.product.error.ProductError;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public abstract class Product {
	protected Options options;
	
	protected ProgressIndicator progressIndicator;
		
	/** 
	 * This field must be instianciated after option.
	 */
	protected ErrorReporter errorHandler;
	
	
	// Package
	private static final String PRODUCT_PROPERTIES_FILE = "product.properties";

	// Properties keys
	private static final String PRODUCT_PRINTABLE_NAME = "product.printable.name";
	private static final String PRODUCT_VERSION = "product.version";
	
	
	private String productNameAndVersionCache;


	public Product() {
		options = createOptions();
		errorHandler = createErrorHandler();
		progressIndicator = new ProgressIndicator(1);
	}
	
	/*------------------------------------------------------------------------
	| Execution methods
	+-----------------------------------------------------------------------*/
	
	public void batchRun(String[] args) {
		// Scans from the last argument backwards and stops at the first sanity-check or
		// special-mode flag.
		int i = args.length;
		boolean hasToGenerateStackTrace = false;
		// Check options
		while (--i >= 0) {
			if (args[i].equals("-sanityCheck")
				|| args[i].equals("-istSpecialMode")) {
				hasToGenerateStackTrace = true;
				break;
			}
		}
		boolean errorOrWarningDetected = false;
		// No catch here, so an uncaught throwable propagates and the JVM prints its stack trace.
		if (hasToGenerateStackTrace) { // To give a chance to generate a stack trace, no filter allowed
			errorOrWarningDetected = runWithArguments(args);
		} else { // Filter all fatal errors to not display any stacktrace
			try {
				errorOrWarningDetected = runWithArguments(args);
			} catch (Throwable t) {
				// Replaces any throwable with the generic internal-limit message and exits with
				// status -1.
				System.out.println(new SystemError().internalLimit(SystemError.InternalLimitUncaughtException).getErrorMessage());
				System.exit(-1);
			}
		}

		// Communicate to the outside world if an error or a warning has been detected.
		if (errorOrWarningDetected) {
			// Status 1 means the reporter produced output after run, or usage was printed.
			System.exit(1);
		}
	}

	protected void initialize() {
	}

	protected abstract Options createOptions();
	protected ErrorReporter createErrorHandler() {
		return new ErrorReporter();
	}
	
	public abstract void run();

	protected void cleanup() {
	}

	private boolean runWithArguments(String[] args) {
		initialize();
		try {
			// setOptionsFrom returns false on -h or -help, so usage is printed and true is
			// returned, giving exit status 1.
			if (!options.setOptionsFrom(args)) {
				printUsage();
				return true;
			}
		} catch (ProductError e1) {
			// A parsing error is only recorded; outputError below prints it, and then run is
			// skipped.
			errorHandler.addNoFile(e1);
		}
		if ((errorHandler != null) && errorHandler.outputError()) {
			printUsage();
			return true;
		}
		run();
		boolean errorOrWarning = false;
		if (errorHandler != null) {
			errorOrWarning = errorHandler.outputError();
		}
		// Reached only when run returns normally; a throwable from run skips cleanup.
		cleanup();
		return errorOrWarning;
	}

	protected void printUsage() {
		System.out.print(productNameAndVersion());
		System.out.println(" - " + copyright());
		options.printUsage(System.out);
	}

	public String productNameAndVersion() {
		/* 
		 * Do not use i18n, product name must stay in english.
		 */
		if(productNameAndVersionCache!=null){
			// Later calls reuse the cached string, so the resource is read at most once per
			// instance.
			return productNameAndVersionCache;
		}
		else{
			// The name is relative, so it resolves in the package of the runtime subclass, not of
			// Product.
			final InputStream inputStream = this.getClass().getResourceAsStream(PRODUCT_PROPERTIES_FILE);
			
			String productName = null;
			String productVersion = null;
			if(inputStream != null){
				final Properties prop = new Properties();
				// The stream is closed whether or not loading succeeds.
				try (inputStream) {
					prop.load(inputStream);
				}
				catch(IOException e) {
					// Do nothing, default values are used below
				} 
				
				// Missing keys or a failed load give null, so with no resource the result is
				// "Unknown product - Unknown version".
				productName = (String) prop.get(PRODUCT_PRINTABLE_NAME);
				productVersion = (String) prop.get(PRODUCT_VERSION);
			}
		
			if(productName == null){
				productName = "Unknown product";
			}
			if(productVersion == null){
				productVersion = "Unknown version";
			}
			productNameAndVersionCache = productName + " - " + productVersion;
			return productNameAndVersionCache;
		}
	}

	public String copyright() {
		int startDate = getCopyrightYearStart();
		int endDate = getCopyrightYearStop();
		// With 2004 and 2014 the suffix is "2004-2014"; equal years give a single year.
		return "(c) Acme Software - " + startDate + (endDate != startDate ? "-" + endDate : "");
	}

	public int getCopyrightYearStart() {
		return 2004; 
	}
	
	public int getCopyrightYearStop() {
		return 2014;
	}

	public boolean canVerbose(int messageVerboseLevel, boolean forceVerbose) {
		if (forceVerbose)
			return true;
		// For example, -verboseee sets the level to 3, so a level-2 message prints and a level-4
		// message does not.
		if (messageVerboseLevel > options.verboseLevel)
			return false;
		return true;
	}

	/**
	 * Convenience method to access directly to the Product verbose.
	 */
	public void verbose(int messageVerboseLevel, String message) {
		verbose(messageVerboseLevel, message, false);
	}

	public void verbose(int messageVerboseLevel, String message, boolean forceVerbose) {
		if (canVerbose(messageVerboseLevel, forceVerbose)) {
			System.out.println("INFO: " + message);
		}
	}

	public ErrorReporter getErrorHandler() {
		return errorHandler;
	}

	public Options getOptions() {
		return options;
	}

	public ProgressIndicator getProgressIndicator() {
		return progressIndicator;
	}
}
