package com.fenreren.kf.tool.kernelpackager;

/**
 * Provides the static main function. Simply creates and executes a {@link KernelPackager}.
 */
public class KernelPackagerMain {

	/**
	 * Runs {@link KernelPackager}. 
	 * @param args command line arguments
	 */
	public static void main(String[] args) {
		// The command line arguments are passed to batchRun unchanged.
		new KernelPackager().batchRun(args);
	}

}
