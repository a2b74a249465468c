package com.fenreren.product;

import com.fenreren.product.error.ErrorTaskContainer;
import com.fenreren.product.error.ErrorReporter;
import com.fenreren.product.error.SystemError;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

/**
 * Defines the ant task support for a product. All ant tasks for products are
 * subclasses of {@link ProductTask}. It gives access to the product as well as
 * to its options and wires the error case management with the {@link ErrorTaskContainer}
 *
 */
public abstract class ProductTask extends Task {
	// ------------------------------------------------------------------
	// --- FIELDS
	// ------------------------------------------------------------------

	protected Product product;
	private ErrorTaskContainer errorTaskContainer;

	// ------------------------------------------------------------------
	// --- CONSTRUCTORS
	// ------------------------------------------------------------------

	/**
	 * Create and initialize a product task.
	 */
	public ProductTask() {
		// The product is built before Ant sets any attribute, so options come from the setters
		// below, not from a command line. initialize() is called here because execute() calls
		// run() directly.
		product = createProduct();
		product.initialize();
	}

	// ------------------------------------------------------------------
	// --- METHODS
	// ------------------------------------------------------------------

	/**
	 * Return the options to be used by the product task.
	 * 
	 * @return the options associated to the product produced by
	 *         {@link ProductTask#createProduct()}
	 */
	public Options getOptions() {
		return product.getOptions();
	}

	/**
	 * Set the verbose level option. Accepted value is from 0 to 9
	 * 
	 * @param verboseLevel
	 *            verbose level in [0;9]
	 */
	public void setVerboseLevel(int verboseLevel) {
		// Clamps out-of-range values, so 12 becomes 9 and -3 becomes 0.
		if (verboseLevel < 0)
			verboseLevel = 0;
		else if (verboseLevel > 9)
			verboseLevel = 9;
		getOptions().setVerboseLevel(verboseLevel);
	}

	/**
	 * Set the sanity check option.
	 * 
	 * @param sanityCheck
	 *            turn on/off the sanityCheck in the associated product.
	 */
	public void setSanityCheck(boolean sanityCheck) {
		getOptions().setSanityCheck(sanityCheck);
	}

	public void execute() {
		ErrorReporter errorHandler = product.getErrorHandler();
		try {
			// Anything thrown is recorded as an internal-limit error, and errors are still output
			// afterwards. The stack trace is printed only with sanityCheck.
			product.run();
		}
		catch (Throwable t) {
			if (getOptions().sanityCheck) {
				t.printStackTrace();
			}
			errorHandler.addNoFile(new SystemError().internalLimit(SystemError.InternalLimitUncaughtException));
		}
		outputError();
	}

	public void outputError() {
		ErrorReporter errorHandler = product.getErrorHandler();
		if (errorTaskContainer == null) {
			// hasError is read before the output is written, and the build fails only when it is
			// true.
			boolean hasError = errorHandler.hasError();
			errorHandler.outputError(); // If no errorTaskContainer has
			// been precised then error is written through System.out
			if (hasError) {
				throw new BuildException("Terminated with errors");
			}
		}
		else {
			// With a container, no BuildException is thrown here, and the container handles the
			// reported errors.
			errorTaskContainer.outputError(errorHandler);
		}
	}

	/**
	 * Create and just return the product associated to this product task
	 * 
	 * @return A new instance of specialized {@link Product}
	 */
	protected abstract Product createProduct();

	// ------------------------------------------------------------------
	// --- CONFIGURATION METHODS
	// ------------------------------------------------------------------

	/**
	 * Sets a error handler contained in this task. If set, errors in the
	 * execution of the task will be sent to this handler.
	 * 
	 * @param errorTaskContainer
	 *            The error task containing an error handler
	 */
	public void addConfiguredErrorTaskContainer(ErrorTaskContainer errorTaskContainer) {
		// Ant calls this once per nested element, so the last element given wins.
		this.errorTaskContainer = errorTaskContainer;
	}

	// ------------------------------------------------------------------
	// --- ACCESSORS
	// ------------------------------------------------------------------

	/**
	 * @return the product instantiated by this task
	 */
	public Product getProduct() {
		return product;
	}
}
