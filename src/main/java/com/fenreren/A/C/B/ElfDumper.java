/*
 * Builds a readable text dump of an ELF unit by serving as the generator that model objects call
 * back through generateUsing. Each entry point writes header lines, then hands control to
 * sections, segments, entries or symbols, which call back the matching generate method. All output
 * goes into the one shared buffer in call order. A relocatable unit lists every section, while an
 * executable lists only its segments. The string and symbol table methods catch any Throwable and
 * write it, with its stack trace, into the buffer instead of failing. toString returns the text
 * gathered so far.
 */
package com.fenreren.A.C.B;

import com.fenreren.A.B.ElfExecutable;
import com.fenreren.A.B.ElfRelocatable;
import com.fenreren.A.B.ElfUnit;
import com.fenreren.A.B.GroupSection;
import com.fenreren.A.B.ProgBitsSection;
import com.fenreren.A.B.ControlSection;
import com.fenreren.A.B.RelocationEntry;
import com.fenreren.A.B.RelocationEntryWithAddend;
import com.fenreren.A.B.RelocationSection;
import com.fenreren.A.B.Section;
import com.fenreren.A.B.Segment;
import com.fenreren.A.B.StringSection;
import com.fenreren.A.B.Symbol;
import com.fenreren.A.B.SymbolTableSection;
import com.fenreren.A.B.TargetSpecificSection;
import com.fenreren.A.ElfConstants;
import com.fenreren.A.ElfGenerator;

public class ElfDumper implements ElfConstants, ElfGenerator {
	/**
	 * Nothing clears this buffer, so using one dumper on several units joins their dumps one after
	 * another.
	 */
	public StringBuffer sb = new StringBuffer();
	
	/* (non-Javadoc)
	 * @implementation
	 * @see com.fenreren.A.ElfGenerator#generateElfRelocatableUnit(com.fenreren.A.B.ElfRelocatable)
	 */
	public void generateElfRelocatableUnit(ElfRelocatable elfFile) {
		sb.append("Relocatable unit").append('\n');
		appendHeader(elfFile);
		// length - 1 is an inclusive bound, so every section from index 0 is visited; an empty
		// array gives a bound of -1 and writes nothing.
		generateSectionsUpTo(elfFile.sections, elfFile.sections.length - 1);
	}

	/* (non-Javadoc)
	 * @implementation
	 * @see com.fenreren.A.ElfGenerator#generateElfExecutableUnit(com.fenreren.A.B.ElfExecutable)
	 */
	public void generateElfExecutableUnit(ElfExecutable elfFile) {
		// No "Relocatable unit" title line is written here, and sections show only through their
		// segments.
		appendHeader(elfFile);
		// Don't show any section
		Segment[] segments = elfFile.segments;
		// Starting at -1 with a pre-increment visits indices 0 to length - 1.
		int i = -1;
		while (++i < segments.length) {
			segments[i].generateUsing(this);
		}
	}
	
	/**
	 * Writes three lines; targetId and flags are printed in decimal.
	 */
	private void appendHeader(ElfUnit elfFile) {
		sb.append("Machine = " + elfFile.targetId).append('\n');
		sb.append("Endianness = " + (elfFile.lsbAndNotMsb ? "littleEndian" : "bigEndian")).append('\n');
		sb.append("Flags = " + elfFile.flags).append('\n');
	}

	/* (non-Javadoc)
	 * @implementation
	 * @see com.fenreren.A.ElfGenerator#generateSegment(com.fenreren.A.B.Segment)
	 */
	public void generateSegment(Segment s) {
		// Prints only the segment's range, as its first section index and its number of sections,
		// and not the sections themselves.
		sb.append("Segment: from " + s.firstSectionIndex + ", length " + s.nbSections).append('\n');
	}	
	
	private void generateSectionsUpTo(Section[] sections, int upTo) {
		int i = -1;
		while (++i <= upTo) {
			sections[i].generateUsing(this);
		}
		
	}

	/* (non-Javadoc)
	 * @implementation
	 * @see com.fenreren.A.ElfGenerator#generateSymbolTableEntry(com.fenreren.A.B.Symbol)
	 */
	public void generateSymbolTableEntry(Symbol e) {
		// Writes one line fragment with the bracketed name, type, binding, visibility, hex value,
		// decimal size and section. The caller adds the index prefix and the newline.
		sb.append('[').append(e.name).append("]");
		
		String bindingName;
		switch (e.getBinding()) {
		case STB_LOCAL:
			bindingName = "LOCAL";
			break;
		case STB_GLOBAL:
			bindingName = "GLOBAL";
			break;
		case STB_WEAK:
			bindingName = "WEAK";
			break;
		default:
			// Codes not matched above fall back to hex, so binding 10 prints as "0xa".
			bindingName = "0x" + Integer.toHexString(e.getBinding());
			break;
		}
		
		String typeName;
		switch (e.getType()) {
		case STT_NOTYPE:
			typeName = "NOTYPE";
			break;
		case STT_OBJECT:
			typeName = "OBJECT";
			break;
		case STT_FUNC:
			typeName = "FUNC";
			break;
		case STT_SECTION:
			typeName = "SECTION";
			break;
		case STT_FILE:
			typeName = "FILE";
			break;
		default:
			typeName = "0x" + Integer.toHexString(e.getType());
			break;
		}
		
		String visibilityName;
		switch (e.getVisibility()) {
		case STV_DEFAULT:
			visibilityName = "DEFAULT";
			break;
		case STV_INTERNAL:
			visibilityName = "INTERNAL";
			break;
		case STV_HIDDEN:
			visibilityName = "HIDDEN";
			break;
		case STV_PROTECTED:
			visibilityName = "PROTECTED";
			break;
		default:
			visibilityName = "0x" + Integer.toHexString(e.getVisibility());
			break;
		}
		
		// The output order is type, binding, visibility, which is not the order in which the names
		// were computed.
		sb.append(' ').append(typeName);
		sb.append(' ').append(bindingName);
		sb.append(' ').append(visibilityName);
		sb.append(' ').append("Value=0x").append(Integer.toHexString(e.value));
		sb.append(' ').append("Size=").append(e.size);
		
		// A resolved section prints its name. Otherwise the raw index is checked against the
		// special indices, and any other index adds nothing.
		Section section = e.targetSection;
		if (section != null) {
			if (section.name != null) {
				sb.append(' ').append(section.name);
			} else {
				sb.append(" [NO NAME]");
			}
		} else {
			// Look at special sections
			String sectionName = null;
			switch (e.sectionIndex) {
			case SHN_UNDEF:
				sectionName = "UNDEF";
				break;
			case SHN_ABS:
				sectionName = "ABS";
				break;
			case SHN_COMMON:
				sectionName = "COMMON";
				break;

			default:
				break;
			}
			if (sectionName != null) {
				sb.append(' ').append(sectionName);
			}
		}
	}

	/* (non-Javadoc)
	 * @implementation
	 * @see com.fenreren.A.ElfGenerator#generateDynamicAllocationSection(com.fenreren.A.B.NoBitsSection)
	 */
	public void generateDynamicAllocationSection(com.fenreren.A.B.NoBitsSection s) {
		// Sections with no specific content print only the "Section name" header line.
		generateSection(s);
	}

	/* (non-Javadoc)
	 * @implementation
	 * @see com.fenreren.A.ElfGenerator#generateDwarf2Section(com.fenreren.A.B.A.DwarfSection)
	 */
	public void generateDwarf2Section(com.fenreren.A.B.A.DwarfSection s) {
		generateSection(s);
	}

	/* (non-Javadoc)
	 * @implementation
	 * @see com.fenreren.A.ElfGenerator#generateGroupSection(com.fenreren.A.B.GroupSection)
	 */
	public void generateGroupSection(GroupSection s) {
		generateSection(s);
		// After the header, the signature symbol's name comes first, then each member section's
		// name on its own line.
		sb.append("Symbol = ").append(s.signatureSymbol.name).append('\n');
		Section[] sections = s.sections;
		int i = -1;
		while (++i < sections.length) {
			sb.append(sections[i].name).append('\n');
		}
	}

	/* (non-Javadoc)
	 * @implementation
	 * @see com.fenreren.A.ElfGenerator#generateProgAllocationSection(com.fenreren.A.B.ProgBitsSection)
	 */
	public void generateProgAllocationSection(ProgBitsSection s) {
		generateSection(s);
	}

	/* (non-Javadoc)
	 * @implementation
	 * @see com.fenreren.A.ElfGenerator#generateProgControlSection(com.fenreren.A.B.ControlSection)
	 */
	public void generateProgControlSection(ControlSection s) {
		generateSection(s);
	}

	/* (non-Javadoc)
	 * @implementation
	 * @see com.fenreren.A.ElfGenerator#generateRelocationEntry(com.fenreren.A.B.RelocationEntry)
	 */
	public void generateRelocationEntry(RelocationEntry e) {
		// Writes one tab-separated line with the offset, the info in hex plus the operation text
		// in brackets, and the symbol name. A null operation or symbol leaves its field empty but
		// keeps the separators.
		sb.append("RL:\t");
		sb.append("0x").append(Integer.toHexString(e.offset)).append("\t");
		sb.append("[0x").append(Integer.toHexString(e.info)).append(" ");
		if (e.operation != null) {
			sb.append(e.operation.toString());
		}
		sb.append("]\t");
		Symbol symbolEntry = e.symbolEntry;
		if (symbolEntry != null) {
			sb.append(symbolEntry.name);
		}
		sb.append("\n");
	}

	/* (non-Javadoc)
	 * @implementation
	 * @see com.fenreren.A.ElfGenerator#generateRelocationEntryAddend(com.fenreren.A.B.RelocationEntryWithAddend)
	 */
	public void generateRelocationEntryAddend(RelocationEntryWithAddend e) {
		// Same layout as a plain entry, plus a tab and the addend. toHexString prints a negative
		// addend in two's complement, so -4 shows as addend=0xfffffffc.
		sb.append("RLA:\t");
		sb.append("0x").append(Integer.toHexString(e.offset)).append("\t");
		sb.append("[0x").append(Integer.toHexString(e.info)).append(" ");
		if (e.operation != null) {
			sb.append(e.operation.toString());
		}
		sb.append("]\t");
		Symbol symbolEntry = e.symbolEntry;
		if (symbolEntry != null) {
			// An empty name is replaced by the target section's name only for a section-type
			// symbol; otherwise the field stays empty.
			if (symbolEntry.name.length > 0) {
				sb.append(symbolEntry.name);
			} else {
				if (symbolEntry.isTypeSection()) {
					sb.append(symbolEntry.targetSection.name);
				}
			}
		}
		sb.append("\t");
		sb.append("addend=0x").append(Integer.toHexString(e.addend)).append("\n");
	}

	/* (non-Javadoc)
	 * @implementation
	 * @see com.fenreren.A.ElfGenerator#generateRelocationSection(com.fenreren.A.B.RelocationSection)
	 */
	public void generateRelocationSection(RelocationSection s) {
		// The header comes first, then each entry calls back its own generate method, so entries
		// follow their section in array order.
		generateSection(s);
		RelocationEntry[] entries = s.relocationEntries;
		int i = -1;
		while (++i < entries.length) {
			entries[i].generateUsing(this);
		}
	}

	/* (non-Javadoc)
	 * @implementation
	 * @see com.fenreren.A.ElfGenerator#generateStringSection(com.fenreren.A.B.StringSection)
	 */
	public void generateStringSection(StringSection s) {
		// The try spans the whole section, so a failure such as null data ends this section's
		// output with the exception text.
		try {
			generateSection(s);
			// Bytes are laid out 10 per row under a header of column digits 0 to 9, and each row
			// starts with the decimal offset of its first byte. For example, byte 23 sits in row
			// "20:" at column 3.
			int chunkSize = 10;
			sb.append('\t');
			int i = -1;
			while (++i < chunkSize) {
				sb.append((char) ('0' + i)).append(' ');
			}
			sb.append('\n');
			byte[] bytes = s.data;
			i = -1;
			while (++i < bytes.length) {
				// Casting a byte to char sign-extends it, so byte 0x80 becomes char 0xFF80, not a
				// Latin-1 character.
				char ch = (char) bytes[i];
				if (i % chunkSize == 0) {
					sb.append(i).append(":\t");
				}
				String printable;
				// Every cell is two characters wide: an escape is two characters, and any other
				// character is followed by a space, so the cells line up under the header digits.
				if (ch == 0) {
					printable = "\\0";
				} else if (ch == '\t') {
					printable = "\\t";
				} else if (ch == '\r') {
					printable = "\\r";
				} else if (ch == '\n') {
					printable = "\\n";
				} else {
					printable = ch + " ";
				}
				sb.append(printable);
				// A row ends after its 10th byte. The final newline closes a partial last row, or
				// leaves a blank line when the length is a multiple of 10.
				if (i % chunkSize == chunkSize - 1) {
					sb.append('\n');
				}
			}
			sb.append('\n');
		} catch (Throwable th) {
			appendException(th);
		} 
	}

	/* (non-Javadoc)
	 * @implementation
	 * @see com.fenreren.A.ElfGenerator#generateSymbolTableSection(com.fenreren.A.B.SymbolTableSection)
	 */
	public void generateSymbolTableSection(SymbolTableSection s) {
		try {
			generateSection(s);
			Symbol[] entries = s.entries;
			// Starting at 0 with a pre-increment skips entry 0, and each printed number matches
			// the array index.
			int i = 0;
			while (++i < entries.length) {
				sb.append(i).append(":\t");
				entries[i].generateUsing(this);
				sb.append('\n');
			}
		} catch (Throwable th) {
			appendException(th);
		} 
	}

	/* (non-Javadoc)
	 * @implementation
	 * @see com.fenreren.A.ElfGenerator#generateTargetSpecificSection(com.fenreren.A.B.TargetSpecificSection)
	 */
	public void generateTargetSpecificSection(TargetSpecificSection s) {
		// No "Section" header and no trailing newline are written, so the next output continues on
		// this line.
		sb.append("Target specific section type=" + s.type + ", size = " + s.size());
	}
	
	/**
	 * With a null name, " [NO NAME]" follows "Section ", which leaves two spaces.
	 */
	public void generateSection(Section s) {
		sb.append("Section ");
		if (s.name != null) {
			sb.append(s.name);
		} else {
			sb.append(" [NO NAME]");
		}
		sb.append('\n');
	}
	
	public void appendException(Throwable th) {
		// The exception starts on a fresh line prefixed with "... ", and each stack frame follows
		// on its own line.
		sb.append("\n... ");
		sb.append(th.toString());
		sb.append('\n');
		StackTraceElement[] sts = th.getStackTrace();
		for (int i = 0; i < sts.length; i++) {
			sb.append(sts[i]);
			sb.append('\n');
		}
	}

	/* (non-Javadoc)
	 * @implementation
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// Returns everything written so far without resetting the buffer.
		return sb.toString();
	}

}
