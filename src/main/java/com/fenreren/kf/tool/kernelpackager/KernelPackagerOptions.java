/*
 * Holds the kernel packager's settings: executable path, output directory and base name, plus the
 * symbols bounding the uid bytes and its property key. setOneArgumentOption lets the base Options
 * class claim each key first, then matches the three '-' prefixed names here, while the Ant task
 * calls the setters directly.
 */
package com.fenreren.kf.tool.kernelpackager;

/**
 * Command line options for {@link KernelPackager}.
 * <pre>
 *	-executableFile	: Local Path of complete executable file [  String  ] 
 *	-outputDir		: Path of output directory [  String  ] 
 *	-outputName		: Base name of the files to create [  String  ] 
 * </pre>
 *
 */
public class KernelPackagerOptions extends com.fenreren.product.Options {

	public static final String EXECUTABLE_FILE_OPTION = "executableFile";
	public static final String OUTPUT_DIR_OPTION = "outputDir";
	public static final String OUTPUT_NAME_OPTION = "outputName";
	public final static String DEFAULT_UID_KEY = "kernel.uid";
	public final static String DEFAULT_UID_SYMBOL_START = "_java_signature_start";
	public final static String DEFAULT_UID_SYMBOL_END = "_java_signature_end";
	
	// options
	public String executableFile;
	/**
	 * Defaults to the JVM working directory, so outputs land where the tool was launched unless
	 * -outputDir is given.
	 */
	public String outputDir = System.getProperty("user.dir");
	public String outputName = "kernel";
	/**
	 * The bytes between these two symbols' addresses in one section become the uid.
	 */
	public String uidSymbolStart = DEFAULT_UID_SYMBOL_START;
	public String uidSymbolEnd = DEFAULT_UID_SYMBOL_END;
	public String uidKey = DEFAULT_UID_KEY;
	
	@Override
	public boolean setNoArgumentOption(String param) {
		boolean option = super.setNoArgumentOption(param);
		if (option)
			return true;
		return false;
	}
	
	public void setExecutableFile(String path) {
		this.executableFile = path;
	}
	
	public void setOutputDir(String path) {
		this.outputDir = path;
	}
	
	public void setOutputName(String name) {
		this.outputName = name;
	}
	
	@Override
	public boolean setOneArgumentOption(String key, String value) {
		boolean option = super.setOneArgumentOption(key, value);
		if (option)
			return true;
		else if (key.equals("-" + EXECUTABLE_FILE_OPTION)) {
			setExecutableFile(value);
			return true;
		} else if (key.equals("-" + OUTPUT_NAME_OPTION)) {
			setOutputName(value);
			return true;
		}else if (key.equals("-" + OUTPUT_DIR_OPTION)) {
			setOutputDir(value);
			return true;
		}
		return false;
	}
	
}
