package com.fenreren.kf.tool.kernelpackager;

/**
 * Defines an Ant task for {@link KernelPackager}.
 * <p>
 * It extends the 'base' Ant task, providing a set of methods to configure the options of the associated {@link KernelPackager} tools.
 */
public class KernelPackagerTask extends com.fenreren.product.ProductTask {

	@Override
	protected com.fenreren.product.Product createProduct() {
		return new KernelPackager();
	}

	/**
	 * The path to the executable file from which to extract the kernel and its datas.
	 * @param executableFile the executable file
	 */
	public void setExecutableFile(String executableFile) {
		// Each setter writes straight into the options object that getOptions returns.
		getOptions().setExecutableFile(executableFile);
	}

	/**
	 * The directory where the generated files will be written. Created if not existing.
	 * @param outputDir the directory where the generated files will be written
	 */
	public void setOutputDir(String outputDir) {
		getOptions().setOutputDir(outputDir);
	}

	/**
	 * The base name of the generated files, without extension.
	 * @param outputName the base name of the generated files
	 */
	public void setOutputName(String outputName) {
		getOptions().setOutputName(outputName);
	}

	@Override
	public KernelPackagerOptions getOptions() {
		// The cast holds when the options come from KernelPackager.createOptions.
		return (KernelPackagerOptions) super.getOptions();
	}

}
