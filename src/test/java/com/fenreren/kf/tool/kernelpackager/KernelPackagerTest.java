/*
 * Checks the kernel packager as a command-line program and as an Ant task, on small ARM ELF
 * executables built in memory. Each kernel is built with an optional _java_signature_end symbol
 * and an optional metadata section, written to the temporary directory, and then packaged. A
 * successful run yields an .out copy of the executable and a .properties file holding the kernel's
 * name, version and a uid made from the signature bytes. Failures are compared as numbered reports
 * under exit status 1, and for the Ant task as a BuildException or as a logged warning.
 */
package com.fenreren.kf.tool.kernelpackager;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenreren.A.B.ControlSection;
import com.fenreren.A.B.ProgBitsSection;
import com.fenreren.A.B.Segment;
import com.fenreren.A.B.Symbol;
import com.fenreren.A.C.ByteWriter;
import com.fenreren.A.C.ElfWriter;
import com.fenreren.A.C.ElfExecutableBuilder;
import com.fenreren.B.CharArrayPool;
import com.fenreren.product.error.ErrorReporter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.Reader;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.DefaultLogger;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The command line (run in a child JVM, as batchRun exits) and the Ant task, on executables made by the ELF writer. */
class KernelPackagerTest {

	/**
	 * The child JVM gets the test JVM's class path, so it sees the same classes and service
	 * registrations.
	 */
	static final String CLASSPATH = System.getProperty("java.class.path");
	/**
	 * A ServiceLoader registration file; the errors test strips it from a copy of the classes to
	 * get the "Cannot connect SOAR model reader" failure.
	 */
	static final String SERVICE = "META-INF/services/com.fenreren.soar.reader.IDebugSoarFileReaderSet";

	/**
	 * A fresh directory for each test holds every kernel, build file and output directory.
	 */
	@TempDir
	Path dir;

	/** The value of _java_signature_end. */
	int endValue = 0x1008;

	/**
	 * An ARM executable whose .text is 10 11 a0 0b cd 01 ef 7f at 0x1000; the signature runs from the absolute
	 * symbol _java_signature_start (0x1002) to the section-relative _java_signature_end (0x1008), the end of .text.
	 */
	@SuppressWarnings("unchecked")
	Path kernel(String fileName, boolean endSymbol, boolean metadata) throws Exception {
		// The signature from 0x1002 to 0x1008 covers offsets 2 to 7 of these bytes, a0 0b cd 01 ef
		// 7f, which is the kernel.uid "a00bcd01ef7f" that assertPackaged expects.
		byte[] bytes = { 0x10, 0x11, (byte) 0xa0, 0x0b, (byte) 0xcd, 0x01, (byte) 0xef, 0x7f };
		CharArrayPool names = new CharArrayPool();
		com.fenreren.A.SectionNames.initialize(names);
		ElfExecutableBuilder builder = new ElfExecutableBuilder(true, 40, false);
		Segment segment = new Segment(0x1000, 0x1000);
		builder.addAndSetCurrentSegment(segment);
		ProgBitsSection text = new ProgBitsSection(names.getCharArray(".text"), 0x1000, 4, bytes);
		builder.addSectionToCurrentSegment(null, text);
		// The segment's image and memory sizes are both set to the 8 bytes of .text.
		segment.imageSize = segment.memSize = bytes.length;
		// Without this section, packaging fails with "no valid kernel metadata".
		if (metadata) {
			builder.addSection(new ControlSection(names.getCharArray(".soar.properties"), 1, "kernel.name=K\nkernel.version=1.0\n".getBytes()));
		}
		ArrayList<Symbol> symbols = builder.startSymbolTableSectionEntries(names, names.getCharArray("kernel"));
		symbols.add(new Symbol(names.getCharArray("_java_signature_start"), 0x1002, 0, 0x10, 0, 0xFFF1));
		// Leaving the end symbol out gives the "Symbol _java_signature_end not found." failure.
		if (endSymbol) {
			// endValue is read each time a kernel is built, so a test can raise it before building
			// a kernel whose end symbol lies outside .text.
			symbols.add(new Symbol(names.getCharArray("_java_signature_end"), endValue, 0, 0x10, 0, text));
		}
		builder.finalizeSymbolTableAndStringSection(symbols);
		ByteWriter writer = new ByteWriter(true, 100);
		new ElfWriter(new ErrorReporter()).generate(builder.generate(), writer);
		return Files.write(dir.resolve(fileName), writer.getBytes());
	}

	/** Runs KernelPackagerMain in a child JVM; its exit status followed by its output. */
	static String main(String classpath, String... args) throws Exception {
		// The child runs the same Java installation as the tests, found through java.home.
		List<String> command = new ArrayList<>(List.of(Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "-cp", classpath,
				KernelPackagerMain.class.getName()));
		command.addAll(List.of(args));
		// Standard error is merged into standard output, so reports and normal messages come back
		// as one text.
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		// The output is read to the end before waitFor, so the child cannot stall on a full pipe.
		String output = new String(process.getInputStream().readAllBytes());
		// Line separators become \n so expected strings work on every platform; the result is the
		// exit status, a newline, then the output.
		return process.waitFor() + "\n" + output.replace(System.lineSeparator(), "\n");
	}

	void assertPackaged(Path kernel, Path outputDir, String outputName) throws Exception {
		// The .out file must be a byte-for-byte copy of the input executable.
		assertArrayEquals(Files.readAllBytes(kernel), Files.readAllBytes(outputDir.resolve(outputName + ".out")));
		Properties properties = new Properties();
		try (Reader reader = Files.newBufferedReader(outputDir.resolve(outputName + ".properties"))) {
			properties.load(reader);
		}
		assertEquals("K", properties.getProperty("kernel.name"));
		assertEquals("1.0", properties.getProperty("kernel.version"));
		assertEquals("a00bcd01ef7f", properties.getProperty("kernel.uid"));
	}

	@Test
	void commandLinePackagesKernel() throws Exception {
		Path kernel = kernel("k.elf", true, true);
		Path out = dir.resolve("out");
		// With -outputName N the packager writes N.out and N.properties under out, and the first
		// line of output names N.out.
		String result = main(CLASSPATH, "-executableFile", kernel.toString(), "-outputDir", out.toString(), "-outputName", "N", "-verbose");
		assertTrue(result.startsWith("0\nSuccessfully generated " + out.resolve("N.out")), result);
		assertPackaged(kernel, out, "N");
	}

	/** Runs a target of a build file taskdef'ing the task, in a new project; the warnings logged. */
	String ant(String target, Path kernel) throws Exception {
		// The "fail" target packages with verboseLevel 1; the "container" target nests
		// errorTaskContainer. ${kernel} and ${out} come from the user properties set below.
		Path buildFile = Files.writeString(dir.resolve("build.xml"), "<project>\n"
				+ "<taskdef name='kernelPackager' classname='" + KernelPackagerTask.class.getName() + "'/>\n"
				+ "<target name='fail'><kernelPackager executableFile='${kernel}' outputDir='${out}' outputName='N' verboseLevel='1'/></target>\n"
				+ "<target name='container'><kernelPackager executableFile='${kernel}' outputDir='${out}' outputName='N'><errorTaskContainer/></kernelPackager></target>\n"
				+ "</project>\n");
		Project project = new Project();
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		DefaultLogger logger = new DefaultLogger();
		logger.setOutputPrintStream(new PrintStream(log, true));
		logger.setErrorPrintStream(new PrintStream(log, true));
		// Only warnings and errors reach the log, so ant returns just those messages.
		logger.setMessageOutputLevel(Project.MSG_WARN);
		project.addBuildListener(logger);
		project.init();
		// User properties are set before the build file is parsed and the target runs, so the
		// ${...} attributes expand to real paths.
		project.setUserProperty("kernel", kernel.toString());
		project.setUserProperty("out", dir.resolve("ant").toString());
		ProjectHelper.configureProject(project, buildFile.toFile());
		project.executeTarget(target);
		return log.toString();
	}

	@Test
	void antTaskPackagesKernel() throws Exception {
		Path kernel = kernel("k.elf", true, true);
		// On a good kernel the "fail" target completes and writes N.out and N.properties under
		// dir/ant.
		ant("fail", kernel);
		assertPackaged(kernel, dir.resolve("ant"), "N");

		Path noEndSymbol = kernel("nosym.elf", false, true);
		// Without the end symbol, the plain task throws a generic BuildException message.
		assertEquals("Terminated with errors", assertThrows(BuildException.class, () -> ant("fail", noEndSymbol)).getMessage());
		// With the nested errorTaskContainer the build does not throw, and the specific report
		// appears in the warning log instead.
		assertTrue(ant("container", noEndSymbol).contains("Symbol _java_signature_end not found."));
	}

	@Test
	void errorsArePrintedAsNumberedReportsAndExitWith1() throws Exception {
		Path good = kernel("k.elf", true, true);
		String out = dir.resolve("out").toString();
		String missing = dir.resolve("missing.elf").toString();
		// Each row holds the arguments followed by the expected report as its last element.
		String[][] cases = { // arguments..., report
				{ "-outputName", "N", "KERNEL PACKAGER :\nMissing executableFile option." },
				{ "-executableFile", missing, "KERNEL PACKAGER :\nThe file [" + missing + "] could not be loaded." },
				{ "-executableFile", kernel("nosym.elf", false, true).toString(), "KERNEL PACKAGER :\nSymbol _java_signature_end not found." },
				{ "-executableFile", kernel("nometa.elf", true, false).toString(), "KERNEL PACKAGER :\nThis kernel contains no valid kernel metadata (name, version)." },
				{ "-executableFile", Files.writeString(dir.resolve("text.elf"), "not an ELF file, only some text").toString(), "ELF LOADER ERROR :\nInvalid header." },
		};
		for (String[] test : cases) {
			// For a row of 3 elements such as {"-outputName", "N", report}, the copy has 4, the
			// report slot becomes "-outputDir" and the new last slot takes out, so every case ends
			// with "-outputDir out" and the report is dropped.
			String[] args = Arrays.copyOf(test, test.length + 1);
			args[test.length - 1] = "-outputDir";
			args[test.length] = out;
			// Expected form: exit status 1, then the report numbered "1 : ", then a blank line.
			assertEquals("1\n1 : " + test[test.length - 1] + "\n\n", main(CLASSPATH, args), String.join(" ", args));
		}
		endValue = 0x1009; // past the end of .text
		assertEquals("1\n1 : KERNEL PACKAGER :\nUnexpected symbol attributes (_java_signature_end, code=5).\n\n",
				main(CLASSPATH, "-executableFile", kernel("outside.elf", true, true).toString(), "-outputDir", out));
		// None of the failing runs created the output directory.
		assertFalse(Files.exists(dir.resolve("out")));

		// No SOAR reader registered: the classes without the service file
		URL service = ClassLoader.getSystemResource(SERVICE);
		Path classes = Paths.get(service.toURI()).getParent().getParent().getParent();
		Path copy = dir.resolve("classes");
		try (Stream<Path> files = Files.walk(classes)) {
			// Files.walk lists a directory before its contents, so each directory is copied
			// (created empty) before the files under it; the first path is the root itself, which
			// maps to copy.
			for (Path file : (Iterable<Path>) files::iterator) {
				if (!file.endsWith(SERVICE)) Files.copy(file, copy.resolve(classes.relativize(file).toString()));
			}
		}
		// Only the class path entry for the classes root is replaced by the copy; entries are made
		// absolute before comparing because the class path may hold relative ones.
		String classpath = Stream.of(CLASSPATH.split(File.pathSeparator))
				.map(entry -> Paths.get(entry).toAbsolutePath().equals(classes) ? copy.toString() : entry).collect(Collectors.joining(File.pathSeparator));
		assertEquals("1\n1 : KERNEL PACKAGER :\nCannot connect SOAR model reader.\n\n", main(classpath, "-executableFile", good.toString(), "-outputDir", out));
	}

	@Test
	void helpPrintsNameVersionCopyrightAndUsage() throws Exception {
		String result = main(CLASSPATH, "-help");
		assertTrue(result.contains("Kernel Packager - 1.0.0 - (c) Acme Software - 2004-2014\n-verbose[e....e]\n"), result);
	}
}
