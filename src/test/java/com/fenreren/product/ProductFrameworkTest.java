/*
 * Unit checks of the shared product framework: option parsing, verbose gating, listing classes
 * from a directory, numbered error reports with source excerpts, and progress percentages. Each
 * object is built directly, with empty anonymous subclasses where Options or Product must be
 * extended.
 */
package com.fenreren.product;

import static org.junit.jupiter.api.Assertions.*;

import com.fenreren.kf.tool.kernelpackager.A.KernelPackagerError;
import com.fenreren.product.error.ErrorReporter;
import com.fenreren.product.error.SystemError;
import com.fenreren.product.error.SourceFile;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class ProductFrameworkTest {

	@Test
	void parsesOptions() {
		Options options = new Options() {
		};
		// Unknown options are skipped and parsing still returns true; each e after "-verbos" adds
		// one level, so "-verbose" gives 1 and "-verboseee" gives 3.
		assertTrue(options.setOptionsFrom(new String[] { "-unknown", "-verboseee", "-sanityCheck" }));
		assertEquals(3, options.verboseLevel);
		assertTrue(options.sanityCheck);
		// -help makes parsing return false, though the -verbose before it has already been
		// applied.
		assertFalse(options.setOptionsFrom(new String[] { "-verbose", "-help" }));
		assertEquals(1, options.verboseLevel);
		// Empty elements, from a leading separator or from two separators in a row, are dropped.
		assertArrayEquals(new String[] { "a", "b" }, Options.splitElements(",a,,b", ","));
	}

	@Test
	void forcedVerboseIsPrintedAtAnyLevel() {
		Product product = new Product() {
			protected Options createOptions() {
				return new Options() {
				};
			}

			public void run() {
			}
		};
		// With default options, level 1 is not printed unless the forced flag is true.
		assertFalse(product.canVerbose(1, false));
		assertTrue(product.canVerbose(1, true));
	}

	@Test
	void listsClassesUnderARelativeDirectory() throws Exception {
		// The path is relative to the working directory; an empty file is enough, and the class
		// name is the path below the root with dots and no .class, even with a trailing slash on
		// the root.
		java.nio.file.Path dir = java.nio.file.Files.createDirectories(java.nio.file.Paths.get("target", "list-classes", "a"));
		java.nio.file.Files.write(dir.resolve("B.class"), new byte[0]);
		assertEquals(java.util.List.of("a.B"), com.fenreren.B.A.FileUtils.listAllClassesRecursively("target/list-classes/", null));
	}

	@Test
	void reportsNumberedErrorsWithTheirSourceLine() {
		ErrorReporter reporter = new ErrorReporter();
		SourceFile source = new SourceFile("first\nsecond\tline\r\nthird".toCharArray(), "f.txt");
		reporter.addErrorOn(source, new KernelPackagerError(13, 16).symbolNotFound("s".toCharArray()));
		// Offsets 20 to 23 fall on "hird" after the \r\n, giving one space then four carets; this
		// deprecation counts as the single warning, while the other three reports are errors.
		reporter.addErrorOn(source, new KernelPackagerError(20, 23).deprecatedFeature("-new", true));
		reporter.addErrorOn(source, new KernelPackagerError(1, 2).missingOption("x"));
		// A report with no source file prints no line excerpt and ends with a blank line.
		reporter.addNoFile(new SystemError().featureNotSupported("f"));
		assertTrue(reporter.hasError());
		assertEquals(1, reporter.warningCounter);
		assertEquals(3, reporter.errorCounter);

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		assertTrue(reporter.outputError(new PrintStream(out, true)));
		assertEquals("1 : KERNEL PACKAGER :\nSymbol s not found.\n(line 2 of f.txt)\nsecond\tline\n      \t^^^^\n"
				+ "2 : KERNEL PACKAGER :\nDeprecated feature. Use -new instead.\n(line 3 of f.txt)\nthird\n ^^^^\n"
				+ "3 : KERNEL PACKAGER :\nMissing x option.\n(line 1 of f.txt)\nfirst\n ^^\n"
				+ "4 : ERROR :\nUnsupported feature (f).\n\n", out.toString());
		// A second output call returns false.
		assertFalse(reporter.outputError(new PrintStream(out)));
	}

	@Test
	void tracksProgress() {
		// With 2 tasks of 2 sub-tasks each, every sub-task is worth 100 / 2 / 2 = 25 percent; a
		// third call on the current task leaves the value at 50.
		ProgressIndicator progress = new ProgressIndicator(2);
		progress.setNbSubTasks(2);
		assertEquals(0, progress.currentPercentDone());
		progress.subTaskDone();
		assertEquals(25, progress.currentPercentDone());
		progress.subTaskDone();
		progress.subTaskDone();
		assertEquals(50, progress.currentPercentDone());
	}
}
