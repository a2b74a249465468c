package com.fenreren.kf.tool.kernelpackager.A;

import com.fenreren.product.error.ProductError;

/**
 * KernelFactory product - Errors - Class hierarchy
 * 
 */

public class KernelPackagerError extends ProductError implements MessageIds {

	/**
	 * Defaults to false, so every error is fatal unless deprecatedFeature sets it.
	 */
	public boolean isWarning;

	/**
	 * Stays at -1 for both positions when the no-argument constructor is used.
	 */
	public int start = -1;

	public int stop = -1;

	@Override
	public int startPosition() {
		return start;
	}

	@Override
	public int stopPosition() {
		return stop;
	}

	@Override
	public boolean isFatal() {
	// True in the case of error.
		return !isWarning;
	}

	@Override
	public boolean isWarning() {
	// True in the case of warning.
		return isWarning;
	}
	
	public KernelPackagerError() {
	}
	
	public KernelPackagerError(int startPosition, int stopPosition) {
		super();
		this.start = startPosition;
		this.stop = stopPosition;
	
	}

	@Override
	public String[] getMessages() {
		return Messages.messages;
	}
	
	/**
	 * @category Errors
	 * @kind Fatal 
	 * @message The file [$0] could not be loaded.
	 */
	public KernelPackagerError  couldNotLoadFile(String filename) {
		// Each builder sets kind, which indexes Messages.messages, and parts, which fill the $0,
		// $1 placeholders. It returns this so the call can follow construction.
		this.kind = CouldNotLoadFile;
		this.parts = new String[]{filename};
		return this;
	}
	
	/**
	 * @category Errors
	 * @kind Fatal 
	 * @message The file [$0] could not be wrote.
	 */
	public KernelPackagerError  couldNotWriteFile(String filename) {
		this.kind = CouldNotWriteFile;
		this.parts = new String[]{filename};
		return this;
	}
	
		
		/**
     * @category Errors
     * @message Deprecated feature. Use $0 instead.
     * @param newFeatureName the name of the feature to use instead of the
     *        deprecated one.
     */
    public ProductError deprecatedFeature(String newFeatureName,boolean isWarning) {
        // This is the only builder that sets isWarning. The others keep whatever value the
        // instance already has.
        this.isWarning = isWarning;
			  this.kind = Deprecated;
			  this.parts = new String[] {newFeatureName};
        return this;		
    }	    

    /**
     * @category Errors
     * @kind Fatal
     * @message Options $0 and $1 are exclusive.
     */
    public ProductError exclusiveOptions(String option1, String option2) {
        this.kind = ExclusiveOptions;
        this.parts = new String[] {option1, option2};
        return this;
    }

    @Override
    public String outputName() {
        return "KERNEL PACKAGER";
    }

    /**
     * @category Errors
     * @kind Fatal
     * @message Missing $0 option.
     */
    public ProductError missingOption(String option) {
        this.kind = MissingOption;
        this.parts = new String[] {option};
        return this;
    }

	/**
     * @category Errors
     * @kind Fatal
     * @message Symbol $0 not found.
     */
    public KernelPackagerError symbolNotFound(char[] symbolName) {
        this.kind = SymbolNotFound;
        // parts holds a String copy, so later changes to the char array do not alter the message.
        this.parts = new String[] {new String(symbolName)};
        return this;
    }
  	
    /**
     * @category Errors
     * @kind Fatal
     * @message Unexpected symbol attributes ($0, code=$1).
     */
    public KernelPackagerError unexpectedSymbol(char[] symbolName,int code) {
        this.kind = UnexpectedSymbol;
        // The code is rendered in decimal as the second part.
        this.parts = new String[] {new String(symbolName),String.valueOf(code)};
        return this;
    }

    
	/**
     * @category Errors
     * @kind Fatal
     * @message Cannot connect SOAR model reader.
     */
    public KernelPackagerError cannotConnectSoarModelReader() {
        // No parts are set because this message has no placeholder.
        this.kind = CannotConnectSoarModelReader;
        return this;
    }

     /**
     * @category Errors
     * @kind Fatal
     * @message This kernel contains no valid kernel metadata (name, version).
     */
    public KernelPackagerError cannotFoundKernelMetadata() {
        this.kind = NoKernelMetadata;
        return this;
    }

}
