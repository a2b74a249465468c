package com.fenreren.kf.tool.kernelpackager;

import com.fenreren.A.A.ElfLoaderException;
import com.fenreren.A.A.ElfLoaderImpl;
import com.fenreren.A.B.ElfUnit;
import com.fenreren.A.B.ProgBitsSection;
import com.fenreren.A.B.Section;
import com.fenreren.A.B.Symbol;
import com.fenreren.A.B.SymbolTableSection;
import com.fenreren.B.FileIO;
import com.fenreren.B.CharArrayPool;
import com.fenreren.kf.tool.kernelpackager.A.KernelPackagerError;
import com.fenreren.soar.reader.IDebugSoarFileReader;
import com.fenreren.soar.reader.IDebugSoarFileReaderSet;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Properties;
import java.util.ServiceLoader;

/**
 * Gather kernel executable files and all data relative to kernel, platform and kernel's binary, in order to create a packaging file : 
 *	 <br>[-] <i>KernelName</i>.properties : contains all properties relative to kernel, platform and kernel's binary. uid and soar file metadata.
 *	 <br>[-] <i>KernelName</i>.out : binary kernel.
 *	<br>If there is any error a message is displayed and the program stop.
 * 
 */
public class KernelPackager extends com.fenreren.product.Product {

	@Override
	protected com.fenreren.product.Options createOptions() {
		return new KernelPackagerOptions();
	}

	@Override
	public void run() {
		KernelPackagerOptions options = getOptions();
		
		// requireOption only records the error, so all three options are checked and every missing
		// one is reported before stopping.
		String executableFilePath = requireOption(options.executableFile, KernelPackagerOptions.EXECUTABLE_FILE_OPTION);
		String outputDirPath = requireOption(options.outputDir, KernelPackagerOptions.OUTPUT_DIR_OPTION);
		String outputName = requireOption(options.outputName, KernelPackagerOptions.OUTPUT_NAME_OPTION);
		
		
		// Stop if a required option is missing
		if (errorHandler.hasError()) return;
		
		File executableFile = new File(executableFilePath);
		
		// Load binary
		byte[] executableBytes = FileIO.loadFromFilename(executableFile.getAbsolutePath()); 
		if(executableBytes==null){
			errorHandler.add(new KernelPackagerError().couldNotLoadFile(executableFilePath));
			return;
		}
		
		// Read uid
		CharArrayPool names = new CharArrayPool();
		com.fenreren.A.SectionNames.initialize(names);
		ElfLoaderImpl loader = new ElfLoaderImpl(names);
		ElfUnit executable;
		byte[] uid;
		try {
			executable = loader.load(executableFile.getAbsolutePath(), executableBytes, 0, executableBytes.length);
			// The symbol names go through the same pool the loader was built on, which the
			// identity comparison in extractSignature depends on.
			uid = extractSignature(executable, names.getCharArray(options.uidSymbolStart), names.getCharArray(options.uidSymbolEnd));
		} catch (KernelPackagerError | ElfLoaderException e) {
			errorHandler.addNoFile(e);
			return;
		}

		// Read metadata from soar file
		IDebugSoarFileReader debugSoarReader = getDebugSoarFileReader();
		if (debugSoarReader == null) {
			errorHandler.addNoFile(new KernelPackagerError().cannotConnectSoarModelReader());
			return;
		}
		// lsbAndNotMsb true means a little-endian executable.
		debugSoarReader.setBigEndianness(!executable.lsbAndNotMsb);

		// Building output
		Properties buildProperties = debugSoarReader.read(executableFilePath).getBuildProperties();
		// Missing metadata stops the run before any output is written.
		if(!hasKernelMetadata(buildProperties)) return;
		
		String binFilePath = new File(outputDirPath, outputName + ".out").getAbsolutePath();
		String propertiesFilePath = new File(outputDirPath, outputName + ".properties").getAbsolutePath();
		
		// The binary is written before the properties, so a later failure can leave the .out file
		// alone.
		writeFile(binFilePath, executableBytes);
		
		Properties properties = new Properties();
		for (Object key : buildProperties.keySet()) {
			properties.put(key, buildProperties.get(key));
		}
		// Put after the copied build properties, so it replaces any value already under the same
		// key.
		properties.put(options.uidKey, toHex(uid));
		ByteArrayOutputStream propertiesOutputStream = new ByteArrayOutputStream();
		try {
			properties.store(propertiesOutputStream, null);
		} catch (IOException e) {
			// ByteArrayOutputStream won't throw any exception
		}
		
		writeFile(propertiesFilePath, propertiesOutputStream.toByteArray());
	}
	
	/**
	 * Checks if properties contains metadata for kernel:
	 *  - name : {@link KernelMetadataKeys#KERNEL_NAME}
	 *  - version: {@link KernelMetadataKeys#KERNEL_VERSION}
	 * @param properties {@link Properties} object containing properties
	 * @return true if kernel metadata is found, false otherwise
	 */
	private boolean hasKernelMetadata(Properties properties) {
		String name = properties.getProperty(KernelMetadataKeys.KERNEL_NAME);
		String version = properties.getProperty(KernelMetadataKeys.KERNEL_VERSION);
		// Empty strings count as missing.
		if(name==null||name.equals("")||version==null||version.equals("")) {
			errorHandler.add(new KernelPackagerError().cannotFoundKernelMetadata());
			return false;
		}
		return true;
	}

	/**
	 * Writes array of bytes in a file {@code fileName}
	 * <br> logs in console on success when verbose
	 * @param fileName path of the file to write
	 * @param bytes array bytes to write
	 */
	private void writeFile(String fileName, byte[] bytes) {
		// The path is absolute, so a parent exists. Missing output directories are created.
		new File(fileName).getParentFile().mkdirs();
		boolean ok = FileIO.writeIntoFilename(bytes, 0, bytes.length, fileName);
		if(!ok) errorHandler.addNoFile(new KernelPackagerError().couldNotWriteFile(fileName));
		else if(ok) if (canVerbose(1, false)) System.out.println("Successfully generated " + fileName);
	}
	
	private String toHex(byte[] bytes) {
		StringBuilder text = new StringBuilder();
		for (byte b : bytes) {
			// We need to add the leading zero if the value is < 16.
			int v = b & 0xff; // byte to unsigned byte 
			// Pads to two digits: 0x0A gives "0a", and -1 gives "ff".
			if (v<16) text.append('0');
			text.append(Integer.toHexString(v));
		}
		return text.toString();
	}
	
	/**
	 * Extracts an array of bytes from given {@link ElfUnit} between {@code beginSymbolName} and {@code endSymbolName}
	 * @param executable the loaded executable
	 * @param beginSymbolName start symbol name
	 * @param endSymbolName end symbol name
	 * @return array of bytes
	 */
	private byte[] extractSignature(ElfUnit executable, char[] beginSymbolName, char[] endSymbolName) {
		// Retrieve the start and end symbols from all symbol sections
		SymbolTableSection[] sections = (SymbolTableSection[]) com.fenreren.A.D.SectionUtils.getAllSectionsOfType(executable, SymbolTableSection.class);
		Symbol startSymbol = null, endSymbol = null;
		for (SymbolTableSection sect : sections) {
			for (Symbol entry : sect.entries) {
				// Names are compared by identity, so a symbol is found only if the loader holds
				// the very array the shared pool returned. When several tables contain it, the
				// last one wins.
				if (entry.name==beginSymbolName) { 
					startSymbol = entry; 
				} else if (entry.name==endSymbolName) {
					endSymbol = entry;
				}
			}
		}
		if (startSymbol==null) {
			throw new KernelPackagerError().symbolNotFound(beginSymbolName);
		}
		if (endSymbol==null) {
			throw new KernelPackagerError().symbolNotFound(endSymbolName);
		}
		// Retrieve associated section 
		Section section = findSectionFor(executable, startSymbol);
		if (section==null) {
			throw new KernelPackagerError().unexpectedSymbol(beginSymbolName,KernelPackagerError.UNEXPECTED_NO_TARGET);
		} else if (!(section instanceof ProgBitsSection)) {
			throw new KernelPackagerError().unexpectedSymbol(beginSymbolName,KernelPackagerError.NOT_PROGALLOCATIONSECTION_TARGET);
		} else if (section!=findSectionFor(executable, endSymbol)) {
			throw new KernelPackagerError().unexpectedSymbol(endSymbolName,KernelPackagerError.DIFFERENT_TARGET);
		}
		// Compute signature
		ProgBitsSection progSection = (ProgBitsSection) section;
		// Bounds check: a symbol lies outside the section, or the end symbol before the start symbol
		int offset = startSymbol.value - progSection.address();
		// The start must lie inside the section. The end may equal the section size, since it is
		// exclusive. For example, address 0x1000, start 0x1010 and end 0x1030 give offset 16 and a
		// 32-byte signature.
		if (offset<0||offset>=progSection.size()) throw new KernelPackagerError().unexpectedSymbol(beginSymbolName,4);
		int endOffset = endSymbol.value - progSection.address();
		if (endOffset<offset||endOffset>progSection.size()) throw new KernelPackagerError().unexpectedSymbol(endSymbolName,5);
		int signatureSize = endOffset - offset;
		byte[] signature = new byte[signatureSize];
		System.arraycopy(progSection.data, offset, signature, 0, signatureSize);
		return signature;
	}
	
	/**
	 * Finds the section associated to {@code symbol} in {@code executable}
	 * @param executable the loaded executable
	 * @param symbol the symbol to locate
	 * @return associated section or null if not found
	 */
	private Section findSectionFor(ElfUnit executable, Symbol symbol) {
		// An explicit target section wins. Otherwise the first ProgBits section whose range
		// [address, address+size) holds the value is returned.
		if (symbol.targetSection!=null) return symbol.targetSection;
		// Search containing section
		for (Section sect : executable.sections) {
			if (!(sect instanceof ProgBitsSection)) continue;
			ProgBitsSection section = (ProgBitsSection) sect;
			if (section.address<=symbol.value&&((section.address+section.size())>symbol.value)) {
				return section;
			}
		}
		return null;
	}
	
	/**
	 * Returns the value of the option provided, reporting an error if it is null
	 * @param option option value given by user
	 * @param optionKey option key
	 * @return the value of the {@code option} parameter
	 */
	private String requireOption(String option,String optionKey) {
		// A null value is reported but still returned, so callers must check errorHandler.
		if (option == null) {
			errorHandler.addNoFile(new KernelPackagerError().missingOption(optionKey));	
		}
		return option;
	}
	
	@Override
	public KernelPackagerOptions getOptions() {
		return (KernelPackagerOptions) super.getOptions();
	}
	
	/**
	 * Returns the first "elf" reader provided by the registered {@link IDebugSoarFileReaderSet} services
	 * @return the reader, or null if none is found
	 */
	public static IDebugSoarFileReader getDebugSoarFileReader() {
		// The interface's own class loader is used. The first provider offering an "elf" reader
		// wins.
		Iterator<IDebugSoarFileReaderSet> it = ServiceLoader.load(IDebugSoarFileReaderSet.class,
				IDebugSoarFileReaderSet.class.getClassLoader()).iterator();

		while (it.hasNext()) {
			IDebugSoarFileReaderSet set = it.next();
			IDebugSoarFileReader soarReader = set.getReader("elf");

			if (soarReader != null) {
				return soarReader;
			}
		}

		return null;
	}
}
