/*
 * Collects reported errors and warnings with the source text and filename each came from, counting
 * warnings and errors as they arrive. Entries live in three parallel arrays that grow when full.
 * When output, each entry is printed in arrival order with its message and the offending source
 * line, with a row of carets under the reported range. Line-end offsets are computed once per
 * source array and cached. A default source set by errorSource is attached to entries reported
 * through add.
 */
package com.fenreren.product.error;

import com.fenreren.B.IdentityHashtable;
import com.fenreren.B.IntArrayUtils;

import java.io.OutputStream;
import java.io.PrintStream;

public class ErrorReporter implements ErrorHandler {

	/**
	 * Index n of these three arrays always describes the same entry; currentNotification is the
	 * index of the last stored entry, or -1 when empty.
	 */
	public ProductError allKindOfNotifications[];
	public char sources[][];
	public String filenames[];
	public int currentNotification;
	/**
	 * Keyed by array identity, so an equal but distinct char array is scanned again.
	 */
	private IdentityHashtable lineCache;
	public int warningCounter;
	public int errorCounter;
	private char[] errorSourceChars;
	private String errorSourceFile;

	public ErrorReporter() {
		allKindOfNotifications = new ProductError[10];
		sources = new char[10][];
		filenames = new String[10];
		currentNotification = -1;
		lineCache = new IdentityHashtable();
		warningCounter = 0;
		errorCounter = 0;
	}

	public void addErrorOnFile(String filename, ProductError error) {
		addErrorOnSource(null, filename, error);
	}

	public void addErrorOn(SourceFile sourceFile, ProductError error) {
		addErrorOnSource(sourceFile.text, sourceFile.filename, error);
	}

	@Override
	public void addErrorOnSource(char[] sourceContents, String filename, ProductError error) {
		try {
			// The index is pre-incremented, so when the array is full currentNotification already
			// equals the old length and the copy below moves exactly the old entries; capacity
			// grows by 100, e.g. 10 to 110.
			allKindOfNotifications[++currentNotification] = error;
		}
		catch(ArrayIndexOutOfBoundsException ex) {
			System.arraycopy(allKindOfNotifications, 0, allKindOfNotifications = new ProductError[currentNotification+100], 0, currentNotification);
			// Sources and filenames are resized to the new notification capacity so all three
			// arrays stay the same length.
			System.arraycopy(sources, 0, sources = new char[allKindOfNotifications.length][], 0, currentNotification);
			System.arraycopy(filenames, 0, filenames = new String[allKindOfNotifications.length], 0, currentNotification);
			allKindOfNotifications[currentNotification] = error;
		}
		sources[currentNotification] = sourceContents;
		filenames[currentNotification] = filename;
		// Counters include every entry ever added; outputError does not reset them.
		if(error.isWarning()) {
			warningCounter++;
		}
		else {
			errorCounter++;
		}
	}

	public void addNoFile(ProductError error) {
		addErrorOnSource(null, null, error);
	}

	@Override
	public void add(ProductError error) {
		// Uses the source and filename last set by errorSource, which may be null.
		addErrorOnSource(errorSourceChars, errorSourceFile, error);
	}

	public void dump(OutputStream out, ProductError error, int count, char[] sourceContents, String filename) {
		PrintStream stream = new PrintStream(out);
		dump(stream, error, count, sourceContents, filename);
	}
	public void dump(PrintStream stream, ProductError error, int count, char[] sourceContents, String filename) {
		stream.println(count+" : "+error.outputName()+" :");
		stream.println(error.getErrorMessage());
		stream.println(faultyPieceOfCode(error.startPosition(), error.stopPosition(), sourceContents, filename));
	}

	public String faultyPieceOfCode(int start, int end, char[] text, String filename) {
		int lineNo = 0;
		if (end < start)
			end = start;
		if(text == null) {
			if(filename == null)
				return "";
			else
				return "(in "+filename+")";
		}
		if (start < 0)
			return "";
		try {
			char line[];
			int lineMarkerEnd;
			int startLineOffset;
			int lineTerminators[] = lineTerminators(text);
			int lineTerminatorsNumber = lineTerminators.length;
			lineNo = searchLines(start, lineTerminators)-1;
			if (lineNo == -1) {
				startLineOffset = start;
				if (lineTerminatorsNumber == 0) {
					line = text;
					lineMarkerEnd = end;
				}
				else {
					int firstLineEnd = lineTerminators[0];
					System.arraycopy(text, 0, line = new char[firstLineEnd], 0, firstLineEnd);
					// The marker is cut at the last character before the line terminator.
					lineMarkerEnd = end >= firstLineEnd ? firstLineEnd-1 : end;
				}
			}
			else {
				int lineStart = lineTerminators[lineNo]+1;
				startLineOffset = start-lineStart;
				if (lineNo == lineTerminatorsNumber-1) {
					lineMarkerEnd = end-lineStart;
					int lineLength = text.length-lineTerminators[lineTerminatorsNumber-1]-1;
					System.arraycopy(text, lineTerminators[lineTerminatorsNumber-1]+1, line = new char[lineLength], 0, lineLength);
				}
				else {
					int lineEnd = lineTerminators[lineNo+1];
					lineMarkerEnd = (end >= lineEnd ? lineEnd-1 : end)-lineStart;
					int lineLength = lineEnd-lineStart;
					System.arraycopy(text, lineStart, line = new char[lineLength], 0, lineLength);
				}
			}
			// With CRLF the terminator entry is the '\n', so the extracted line still ends in
			// '\r'; it is dropped and a marker ending on it moves back one.
			if (line.length > 0) {
				if (line[line.length-1] == '\r') {
					int oldLineLength = line.length;
					// Arguments are evaluated left to right, so the source is the old array and
					// the length is the new, shorter one.
					System.arraycopy(line, 0, line = new char[line.length-1], 0, line.length);
					if (lineMarkerEnd == oldLineLength-1)
						lineMarkerEnd--;
				}
			}
			// Filled backwards: carets from lineMarkerEnd down to startLineOffset, spaces before
			// that, with tabs copied so the marker lines up under the text.
			char marker[] = new char[lineMarkerEnd+1];
			int j = lineMarkerEnd+1;
			while (--j >= startLineOffset) {
				if (line[j] == '\t')
					marker[j] = '\t';
				else
					marker[j] = '^';
			}
			j = startLineOffset;
			while (--j >= 0) {
				if (line[j] == '\t')
					marker[j] = '\t';
				else
					marker[j] = ' ';
			}
			return "(line "+(lineNo+2)+" of "+filename+")\n"+new String(line)+"\n"+new String(marker);
		}
		catch(ArrayIndexOutOfBoundsException e) {
			return "(line "+(lineNo+2)+" of "+filename+")"+"\n"+"..........";
		}
	}

	/**
	 * Returns the sorted offsets of every line end; a lone '\r' or '\n' counts, and CRLF is stored
	 * once at the '\n'. Example: "a\r\nb\n" gives [2, 4].
	 */
	public int[] lineTerminators(char[] sourceContents) {
		Object cachedLineTerminators;
		if((cachedLineTerminators = lineCache.at(sourceContents))!= null) {
			return (int[]) cachedLineTerminators;
		}
		int textSize = sourceContents.length;
		// Texts under 10 chars start with capacity 0; the first terminator then triggers growth by
		// 500.
		int lineTerminators[] = new int[textSize/10];
		int lineTerminatorsNumber = -1;
		int i = -1;
		// Starting at -2 keeps lastCr == i-1 false at i = 0.
		int lastCr = -2;
		while (++i < textSize) {
			char car = sourceContents[i];
			if (car == '\n') {
				// a '\n' right after '\r' replaces the '\r' entry: CRLF counts as one terminator
				if (lastCr == i-1)
					lineTerminators[lineTerminatorsNumber] = i;
				else {
					try {
						lineTerminators[++lineTerminatorsNumber] = i;
					}
					catch(ArrayIndexOutOfBoundsException ex) {
						System.arraycopy(lineTerminators, 0, lineTerminators = new int[lineTerminatorsNumber+500], 0, lineTerminatorsNumber);
						lineTerminators[lineTerminatorsNumber] = i;
					}
				}
			}
			else if (car == '\r') {
				lastCr = i;
				try {
					lineTerminators[++lineTerminatorsNumber] = i;
				}
				catch(ArrayIndexOutOfBoundsException ex) {
					System.arraycopy(lineTerminators, 0, lineTerminators = new int[lineTerminatorsNumber+500], 0, lineTerminatorsNumber);
					lineTerminators[lineTerminatorsNumber] = i;
				}
			}
		}

		// Trimmed to the exact count, so a text with no terminators yields an empty array.
		System.arraycopy(lineTerminators, 0, lineTerminators = new int[lineTerminatorsNumber+1], 0, lineTerminatorsNumber+1);
		lineCache.atPut(sourceContents, lineTerminators);
		return lineTerminators;
	}

	@Override
	public boolean outputError() {
		return outputError(System.out);
	}

	/**
	 * Returns true only if some printed entry is fatal; afterwards the list is empty.
	 */
	public boolean outputError(PrintStream stream) {
		if (currentNotification == -1) {
			return false;
		}
		boolean hasFatal = false;
		int count = 0;
		for(int n = 0; n <= currentNotification; n++) {
			ProductError elem = allKindOfNotifications[n];
			count++;
			dump(stream, elem , count, sources[n], filenames[n]);
			hasFatal |= allKindOfNotifications[n].isFatal();
		}
		currentNotification = -1;
		return hasFatal;
	}

	@Override
	public boolean hasError() {
		// Scans from the newest entry back and stops at the first fatal one.
		for(int n = currentNotification+1; --n >= 0;) {
			if(allKindOfNotifications[n].isFatal())
				return true;
		}
		return false;
	}

	/**
	 * Counts line ends up to the position: 0 with no terminators or before the first one, the
	 * array length after the last one; callers add 1 for a one-based line.
	 */
	public static int searchLines(int position, int lineTerminators[]) {
		int max = lineTerminators.length;
		if (max == 0)
			return 0;
		int min = 0;
		int guess = max-1;
		guess = IntArrayUtils.orderedIntArrayLessThanEqual(lineTerminators, min, guess, position);
		// -2: position lies before the first terminator, -1: after the last one
		if(guess == -2)
			return 0;
		if(guess == -1)
			return max;
		else
			return guess+1;
	}


	public void errorSource(String filename)  {
		errorSource(null, filename);
	}

	/**
	 * Stays in effect for every later add until replaced.
	 */
	public void errorSource(char[] chars, String filename)  {		
		this.errorSourceChars = chars;
		this.errorSourceFile = filename;
	}

	public String errorSourceFilename() {
		return errorSourceFile;
	}

	public char[] errorSource() {
		return errorSourceChars;
	}

	public int oneBasedLine(char[] sourceContents, int startPosition) {
		int[] lines = lineTerminators(sourceContents);
		return searchLines(startPosition, lines) + 1;
	}
}
