/*
 * Serializes DWARF debug sections into bytes as a visitor. Each generateDebugX method opens a
 * section on the ElfRelocatableBuilder and hands its single compilation unit this writer. The
 * bytes written to the shared ByteWriter out are then stored back into the section. Addresses that
 * point into other sections are written with a relocation entry against that section's local
 * symbol. The info section reads abbrevSection and, for stmt_list attributes, lineSection; only
 * the abbrev and line passes set these. Forward references between entries are written as
 * placeholders and patched once all of the unit's entries are written.
 */
package com.fenreren.A.C;

import com.fenreren.A.B.A.C.OpcodeGenerator;
import com.fenreren.A.B.A.DebugStrSection;
import com.fenreren.A.B.A.DwarfConstants;
import com.fenreren.A.B.A.DwarfVisitor;
import com.fenreren.A.B.A.DwarfSection;
import com.fenreren.B.ObjectList;
import com.fenreren.B.CharArrayPool;
import com.fenreren.product.A.Assert;

public class DebugWriter implements OpcodeGenerator, DwarfConstants, DwarfVisitor {

    /**
     * addressSize is the byte width out.write uses for every address, and it is also written into
     * the info header. relocType is the type given to every relocation this writer adds.
     */
    public DebugWriter(ElfRelocatableBuilder output, int relocType, int addressSize, CharArrayPool names) {
        this.output = output;
        this.relocType = relocType;
        this.addressSize = addressSize;
        this.names = names;
    }

    protected void beginSection(com.fenreren.A.B.DataSection section) {
        output.startProgSection(section);
        // Each section gets a fresh writer in the output's byte order, with 1000 bytes of initial
        // capacity that grow as needed, so every offset taken from out is relative to the start of
        // the current section.
        out = new ByteWriter(output.lsbAndNotMsb(), 1000);
    }

    protected void endSection(com.fenreren.A.B.DataSection section) {
        // getBytes copies up to the current position; every length patch moves the pointer back to
        // the end, so this is the whole section.
        section.data = out.getBytes();
        output.finalizeProgSection(section);
    }

    public void generateDebugAbbrev(com.fenreren.A.B.A.DebugAbbrevSection abbrev) {
        // abbrevSection is kept so the info unit header can point at it with a relocated address.
        Assert.check(abbrev.compilationUnits.length == 1);
        abbrevSection = abbrev;
        beginSection(abbrev);
        abbrev.compilationUnits[0].generateUsing(this);
        endSection(abbrev);
    }

    public void generateDebugAranges(com.fenreren.A.B.A.DebugArangesSection aranges) {
        // For now, we don't generate any aranges.
    }

    public void generateDebugFrame(com.fenreren.A.B.A.DebugFrameSection frame) {
        // For now, we don't generate any frames.
    }

    public void generateDebugInfo(com.fenreren.A.B.A.DebugInfoSection info) {
        // With one unit in a fresh writer, the unit starts at offset 0, so the section positions
        // recorded in entryOffsets equal offsets within the unit.
        Assert.check(info.compilationUnits.length == 1);
        beginSection(info);
        info.compilationUnits[0].generateUsing(this);
        endSection(info);
    }

    protected void writeAddress(DwarfSection section, long value) {
        // The section is resolved to its local symbol, so the written value is relocated relative
        // to that section's start.
        writeAddress(output.getLocalSymbolSection(names, section), value);
    }

    protected void writeAddress(com.fenreren.A.B.Symbol symbol, long value) {
        // The relocation is added before writing, so its offset out.nbBytes() is the first byte of
        // the address field.
        output.addRelocation(new com.fenreren.A.B.RelocationEntry(out.nbBytes(), symbol, relocType));
        out.write(value, addressSize);
    }

    public void generateDebugLine(com.fenreren.A.B.A.DebugLineSection line) {
        Assert.check(line.compilationUnits.length == 1);
        // Recorded for symbolSection, which resolves DW_AT_stmt_list to this section while info is
        // written.
        lineSection = line;
        beginSection(line);
        line.compilationUnits[0].generateUsing(this);
        endSection(line);
    }

    public void generateDebugLoc(com.fenreren.A.B.A.DebugLocSection loc) {
        // For now, we don't generate any locs.
    }

    public void generateDebugMacInfo(com.fenreren.A.B.A.DebugMacInfoSection macInfo) {
        // For now, we don't generate any macroInfo.
    }

    public void generateDebugPubNames(com.fenreren.A.B.A.DebugPubNamesSection pubNames) {
        // For now, we don't generate any pubNames.
    }

    public void generateDebugRanges(com.fenreren.A.B.A.DebugRangesSection ranges) {
        // For now, we don't generate any ranges.
    }

    public void generateDebugStr(DebugStrSection str) {
        beginSection(str);
        // The string table bytes are already built and are copied unchanged.
        out.append(str.data);
        endSection(str);
    }

    protected void writeString(char[] string) {
        for (int i = 0, nc = string.length; i < nc; i++) {
            // writeU1 keeps only the low 8 bits of each char; one zero byte ends the string.
            out.writeU1(string[i]);
        }
        out.writeU1(0);
    }

    protected void writeUnsignedLEB(long value) {
        encodeUnsignedLEB128(out, value);
    }

    /**
     * Writes 7 bits at a time, low bits first, and sets 0x80 on every byte but the last: 300
     * becomes 0xAC 0x02, and 0 becomes the single byte 0x00. Because the shift is unsigned, a
     * negative long also ends, after 10 bytes.
     */
    public void encodeUnsignedLEB128(ByteWriter bw, long value) {
        for (;;) {
            int curByte = (int) (value & 0x7f);
            value = value >>> 7;
            if (value != 0) {
                curByte = curByte | 0x80;
            }
            bw.writeU1(curByte);
            if (value == 0) {
                break;
            }
        }
    }

    protected void writeSignedLEB(long value) {
        encodeSignedLEB128(out, value);
    }

    /**
     * The shift is arithmetic, and writing stops once the rest is all sign (0 or -1) and bit 0x40
     * of the byte matches that sign. For example, -2 gives 0x7E. The value 64 gives 0xC0 0x00,
     * because the single byte 0x40 would decode as negative.
     */
    public static void encodeSignedLEB128(ByteWriter dst, long value) {
        boolean more = true;
        while (more) {
            int curByte = (int) (value & 0x7f);
            value = value >> 7;
            if ((value == 0 && ((curByte & 0x40) == 0)) || (value == -1 && ((curByte & 0x40) != 0))) {
                more = false;
            } else {
                curByte = curByte | 0x80;
            }
            dst.writeU1(curByte);
        }
    }

    public void generateCompilationUnitAbbrev(com.fenreren.A.B.A.B.CompilationUnitAbbrev unitAbbrev) {
        for (com.fenreren.A.B.A.AbbreviationDeclaration abbrev : unitAbbrev.abbreviations) {
            abbrev.generateUsing(this);
        }
        out.writeU1(0); // end of the unit's abbreviations
    }

    public void generateCompilationUnitInfo(com.fenreren.A.B.A.B.CompilationUnitInfo unitInfo) {
        // Reserves the 4-byte unit_length, which is patched once the entries are written.
        int lengthPos = out.reserveBytes(4);
        out.writeU2(DWARF2_VERSION);
        // debug_abbrev_offset is offset 0 in the abbreviation section, written as a relocated
        // address of addressSize bytes.
        writeAddress(abbrevSection, 0);
        out.writeU1(addressSize); // address size

        // Both lists are reset for each unit. Offset 0 can mean "not written yet" because the
        // header comes before every entry.
        entryOffsets = new ObjectList();
        pendingReferences = new ObjectList();

        writeEntries(unitInfo.entries);
        // Runs after every entry is written, so each target offset is known, and before the length
        // is patched.
        resolveReferences();

        // Update length.
        int pos = out.nbBytes();
        // The length leaves out its own 4 bytes: with lengthPos 0 and pos 100 it is 96.
        int length = pos - lengthPos - 4;
        // movePtr puts the position just before lengthPos, so writeU4 overwrites the reserved
        // bytes; moving back to pos resumes appending at the end.
        out.movePtr(lengthPos);
        out.writeU4(length);
        out.movePtr(pos);
    }

    public void generateCompilationUnitLine(com.fenreren.A.B.A.B.CompilationUnitLine unitLine) {
        // Record the current unit.
        lineInfo = unitLine;
        
        // Two fields are reserved and patched later: unit_length here and header_length after the
        // version.
        int lengthPos = out.reserveBytes(4);
        out.writeU2(DWARF2_VERSION);
        int header_lengthPos = out.reserveBytes(4);
        out.writeU1(unitLine.minimum_instruction_length);
        out.writeU1(unitLine.default_is_stmt ? 1 : 0);
        // A negative line_base is stored as its low 8 bits in two's complement, so -5 is written
        // as 0xFB.
        out.writeU1(unitLine.line_base);
        out.writeU1(unitLine.line_range);

        // Write opcode_base.
        int nbStandardOpcodes = unitLine.standardOpcodesOperandsLength.length;
        // opcode_base is one more than the number of standard opcodes, because their numbers start
        // at 1 and 0 starts an extended opcode.
        out.writeU1(nbStandardOpcodes + 1);
        // Write lengths for opcodes.
        for (int i = 0; i < nbStandardOpcodes; i++) {
            writeUnsignedLEB(unitLine.standardOpcodesOperandsLength[i]);
        }

        // include_directories
        for (char[] dir : unitLine.directories) {
            writeString(dir);
        }
        // A zero byte ends include_directories; directoryIndex numbers these entries from 1.
        out.writeU1(0);

        // file_names
        for (com.fenreren.A.B.A.C.LineFile file : unitLine.files) {
            file.generateUsing(this);
        }
        out.writeU1(0); // end file_names

        // Update header_length.
        int pos = out.nbBytes();
        // header_length counts the bytes after its own field up to the end of file_names, which is
        // where the first opcode starts.
        int length = pos - header_lengthPos - 4;
        out.movePtr(header_lengthPos);
        out.writeU4(length);
        out.movePtr(pos);

        for (com.fenreren.A.B.A.C.StateMachineOpcode op : unitLine.opcodes) {
            // this implements both DwarfVisitor and OpcodeGenerator, so the cast chooses which of
            // the two the opcode is handed.
            op.generateUsing((DwarfVisitor) this);
        }

        // Update length.
        pos = out.nbBytes();
        // Patched after the opcodes, so unit_length covers both the header and the program.
        length = pos - lengthPos - 4;
        out.movePtr(lengthPos);
        out.writeU4(length);
        out.movePtr(pos);
    }

    public void generateLineFile(com.fenreren.A.B.A.C.LineFile file) {
        writeString(file.name);
        // 0 stands for no directory; any other value is a 1-based position in the directory list.
        writeUnsignedLEB(directoryIndex(file.directory));
        writeUnsignedLEB(file.lastModificationTime);
        writeUnsignedLEB(file.size);
    }

    /**
     * Matches by reference identity, not content, scanning from the end. A non-null directory must
     * be one of the arrays in lineInfo.directories, or the index runs below 0 and throws. Example:
     * with {a, b}, b gives 2.
     */
    protected int directoryIndex(char[] directory) {
        if (directory ==null)
            return 0;
        int i;
        char[][] directories = lineInfo.directories;
        for (i = directories.length; directories[--i] != directory;);
        return i + 1;
    }

    /**
     * Same identity search as directoryIndex, over lineInfo.files; it needs lineInfo from the
     * current line unit.
     */
    protected int fileIndex(com.fenreren.A.B.A.C.LineFile file) {
        if (file == null) {
            return 0;
        }
        int i;
        com.fenreren.A.B.A.C.LineFile[] files = lineInfo.files;
        for (i = files.length; files[--i] != file;);
        return i + 1;
    }

    public void generateStateMachineOpcode(com.fenreren.A.B.A.C.StateMachineOpcode opcode) {
        // Hands the opcode back the OpcodeGenerator view of this writer.
        opcode.generateUsing((OpcodeGenerator) this);
    }

    private void resolveReferences() {
        // Saved so that appending resumes at the end after the patches.
        int currentPos = out.nbBytes();
        Object[] refs = pendingReferences.objects;
        for (int i = pendingReferences.nbObjects(); --i >= 0;) {
            PendingReference pendingReference = (PendingReference) refs[i];
            // Each placeholder was written at this offset in the same form, so writeReference
            // overwrites exactly its bytes.
            out.movePtr(pendingReference.offset);
            int offset = findEntryOffset(pendingReference.reference.entry);
            // A target that was never written still gives 0, and this check fails.
            Assert.check(offset != 0);
            writeReference(pendingReference.reference, offset);
        }
        out.movePtr(currentPos);
    }

    public void generateCompilationUnitAranges(com.fenreren.A.B.A.B.CompilationUnitAranges unitAranges) {
        // generateDebugAranges writes nothing, so this check fails if this method is reached.
        Assert.check(false);
    }

    public void generateAddress(com.fenreren.A.B.A.A.AddressAttribute value) {
        // Written as a plain value with no relocation, unlike generateSymbolAddress.
        out.write(value.value, addressSize);
    }

    public void generateBlock(com.fenreren.A.B.A.A.BlockAttribute value) {
        // Only DW_FORM_block1 is handled: a one-byte length and then the bytes.
        if (value.declaration.form == DW_FORM_block1) {
            out.writeU1(value.bytes.length);
            out.append(value.bytes);
        } else
            {
            Assert.check(false);
        }
    }

    public void generateConstant(com.fenreren.A.B.A.A.ConstantAttribute value) {
        // The declared form sets the encoding, so the value matches its abbreviation. data1, data2
        // and data4 use the writer's byte order; sdata uses signed LEB128.
        int form = value.declaration.form;
        if (form == DW_FORM_data1) {
            out.writeU1((int) value.value);
        } else if (form == DW_FORM_data2) {
            out.writeU2((int) value.value);
        } else if (form == DW_FORM_data4) {
            out.writeU4((int) value.value);
        } else if (form == DW_FORM_sdata) {
            writeSignedLEB(value.value);
        } else {
            Assert.check(false);
        }
    }

    /**
     * A reference to this entry holds the position of its abbreviation code, recorded before
     * anything else is written.
     */
    public void generateDebugEntry(com.fenreren.A.B.A.DebugEntry entry) {
        // Record the debug entry offset.
        entryOffsets.add(new EntryOffset(entry, out.nbBytes()));

        // Abbreviation code.
        writeUnsignedLEB(entry.declaration.code);

        // Write attributes.
        for (com.fenreren.A.B.A.A.AttributeValue attr : entry.attributes) {
            // Attributes are written in the entry's order, which has to match the declaration's
            // attribute list.
            attr.generateUsing(this);
        }
        
        // Write children.
        com.fenreren.A.B.A.DebugEntry[] children = entry.childEntries;
        // With null children nothing is written. A non-null array, even an empty one, is written
        // and then closed with a zero byte, so it has to agree with the declaration's children
        // flag.
        if (children != null) {
            writeEntries(children);
        }
    }

    private void writeEntries(com.fenreren.A.B.A.DebugEntry[] entries) {
        for (com.fenreren.A.B.A.DebugEntry e : entries) {
            e.generateUsing(this);
        }
        // A zero byte closes each sibling list, including the unit's top-level entries.
        out.writeU1(0);
    }

    public void generateFlag(com.fenreren.A.B.A.A.FlagAttribute flag) {
        out.writeU1(flag.isSet ? 1 : 0);
    }

    public void generateDebugEntryReference(com.fenreren.A.B.A.A.EntryReferenceAttribute reference) {
        int offset = findEntryOffset(reference.entry);
        // A forward reference is written as 0 in the form's width, and its position is queued for
        // resolveReferences; a backward reference is written at once.
        if (offset == 0) {
            pendingReferences.add(new PendingReference(reference, out.nbBytes()));
        }
        writeReference(reference, offset);
    }

    /**
     * Searches linearly from the newest entry, comparing by identity; 0 means the entry is not
     * written yet.
     */
    private int findEntryOffset(com.fenreren.A.B.A.DebugEntry entry) {
        Object[] offsets = entryOffsets.objects;
        for (int i = entryOffsets.nbObjects(); --i >= 0;) {
            EntryOffset offset = (EntryOffset) offsets[i];
            if (offset.entry == entry) {
                return offset.offset;
            }
        }
        return 0;
    }

    /**
     * The form sets the width to 1, 2, 4 or 8 bytes; any other form throws AssertionError.
     */
    private void writeReference(com.fenreren.A.B.A.A.EntryReferenceAttribute reference, int offset) {
        int form = reference.declaration.form;
        if (form == DW_FORM_ref1) {
            out.writeU1(offset);
        } else if (form == DW_FORM_ref2) {
            out.writeU2(offset);
        } else if (form == DW_FORM_ref4) {
            out.writeU4(offset);
        } else if (form == DW_FORM_ref8) {
            out.writeU8(offset);
        } else {
            throw new AssertionError();
        }
    }

    public void generateStringReference(com.fenreren.A.B.A.A.StringReferenceAttribute value) {
        // The string's offset is written as a relocated address against the string section's
        // symbol.
        writeAddress(value.strSection, value.offset);
    }

    public void generateStringValue(com.fenreren.A.B.A.A.StringValueAttribute value) {
        for (char c : value.chars) {
            out.writeU1(c);
        }
        out.writeU1(0);
    }

    /**
     * Writes the code and tag as ULEB128, a one-byte children flag, and then the attribute
     * name/form pairs. A 0/0 pair, sent through the same attribute path, ends the list.
     */
    public void generateAbbreviationDeclaration(com.fenreren.A.B.A.AbbreviationDeclaration decl) {
        // Write abbreviation code.
        writeUnsignedLEB(decl.code);
        // Write entry tag.
        writeUnsignedLEB(decl.entryTag);
        // Write children flag.
        out.writeU1(decl.hasChildren ? 1 : 0);
        // Write attributes.
        for (com.fenreren.A.B.A.A.Attribute attr : decl.attributes) {
            attr.generateUsing(this);
        }
        // End.
        new com.fenreren.A.B.A.A.Attribute(0, 0).generateUsing(this);
    }

    public void generateAttribute(com.fenreren.A.B.A.A.Attribute attribute) {
        writeUnsignedLEB(attribute.name);
        writeUnsignedLEB(attribute.form);
    }

    public void generateSymbolAddress(com.fenreren.A.B.A.A.SymbolAddressAttribute value) {
        // A missing symbol is looked up once and stored on the attribute, so later writes reuse
        // it.
        if (value.symbol == null) {
            // Look for a symbol section to refer to.
            value.symbol = symbolSection(value.declaration);
        }
        writeAddress(value.symbol, value.value);
    }

    protected com.fenreren.A.B.Symbol symbolSection(com.fenreren.A.B.A.A.Attribute decl) {
        // Only DW_AT_stmt_list has a fallback, the line section's local symbol, so
        // generateDebugLine must have run first. Any other attribute throws AssertionError.
        if (decl.name == DW_AT_stmt_list) {
            Assert.check(lineSection != null);
            return output.getLocalSymbolSection(names, lineSection);
        }
        throw new AssertionError();
    }

    protected void writeStandardOpcode(com.fenreren.A.B.A.C.StandardOpcode opcode, int value) {
        // Writes the opcode number as one byte; each caller then writes that opcode's operands.
        out.writeU1(value);
    }

    public void generateAdvanceLine(com.fenreren.A.B.A.C.AdvanceLineOpcode advanceLine) {
        writeStandardOpcode(advanceLine, DW_LNS_advance_line);
        // The line delta can be negative, so it is written as signed LEB128.
        writeSignedLEB(advanceLine.delta);
    }

    public void generateAdvancePC(com.fenreren.A.B.A.C.AdvancePCOpcode advancePC) {
        writeStandardOpcode(advancePC, DW_LNS_advance_pc);
        writeUnsignedLEB(advancePC.nbSteps);
    }

    public void generateCopy(com.fenreren.A.B.A.C.CopyOpcode copy) {
        writeStandardOpcode(copy, DW_LNS_copy);
    }

    public void generateSetFile(com.fenreren.A.B.A.C.SetFileOpcode setFile) {
        writeStandardOpcode(setFile, DW_LNS_set_file);
        writeUnsignedLEB(fileIndex(setFile.file));
    }

    protected void beginExtendedOpcode(com.fenreren.A.B.A.C.ExtendedOpcode opcode, int value) {
        out.writeU1(0);
        // One length byte is reserved. lengthPos is a single shared field, so each begin call must
        // be followed by its end call, with no nesting.
        lengthPos = out.reserveBytes(1);
        out.writeU1(value);
    }

    protected void endExtendedOpcode(com.fenreren.A.B.A.C.ExtendedOpcode opcode) {
        // Counts the bytes after the length byte, including the sub-opcode. With an 8-byte
        // address, set_address gives 9; end_sequence gives 1.
        int length = out.nbBytes() - lengthPos - 1;
        int curPos = out.nbBytes();
        out.movePtr(lengthPos);
        out.writeU1(length);
        out.movePtr(curPos);
    }

    public void generateEndSequence(com.fenreren.A.B.A.C.EndSequenceOpcode endSequence) {
        beginExtendedOpcode(endSequence, DW_LNE_end_sequence);
        endExtendedOpcode(endSequence);
    }

    public void generateSetAddress(com.fenreren.A.B.A.C.SetAddressOpcode setAddress) {
        beginExtendedOpcode(setAddress, DW_LNE_set_address);
        out.write(setAddress.address, addressSize);
        endExtendedOpcode(setAddress);
    }

    public void generateSetAddressSymbol(com.fenreren.A.B.A.C.SetAddressSymbolOpcode setAddressSymbol) {
        beginExtendedOpcode(setAddressSymbol, DW_LNE_set_address);
        // The relocation offset falls right after the sub-opcode byte, at the start of the
        // address.
        writeAddress(setAddressSymbol.symbolEntry, setAddressSymbol.address);
        endExtendedOpcode(setAddressSymbol);
    }

    public void generateConstAddPC(com.fenreren.A.B.A.C.ConstAddPCOpcode constAddPC) {
        writeStandardOpcode(constAddPC, DW_LNS_const_add_pc);
    }

    public void generateFixedAdvancedPC(com.fenreren.A.B.A.C.FixedAdvancePCOpcode fixedAdvancePC) {
        writeStandardOpcode(fixedAdvancePC, DW_LNS_fixed_advance_pc);
        // The operand is a fixed 2-byte value in the writer's byte order, not LEB128.
        out.writeU2(fixedAdvancePC.offset);
    }

    public void generateNegateStatement(com.fenreren.A.B.A.C.NegateStatementOpcode negate) {
        writeStandardOpcode(negate, DW_LNS_negate_stmt);
    }

    public void generateSetBasicBlock(com.fenreren.A.B.A.C.SetBasicBlockOpcode basicBlock) {
        writeStandardOpcode(basicBlock, DW_LNS_set_basic_block);
    }

    public void generateSetColumn(com.fenreren.A.B.A.C.SetColumnOpcode setColumn) {
        writeStandardOpcode(setColumn, DW_LNS_set_column);
        writeUnsignedLEB(setColumn.column);
    }

    public void generateSpecialOpcode(com.fenreren.A.B.A.C.SpecialOpcode special) {
        // The opcode number was already worked out by the line program builder.
        out.writeU1(special.opcode);
    }
    //============================================================
    protected ElfRelocatableBuilder output;
    /**
     * Set by generateDebugAbbrev and generateDebugLine, and read while the info section is
     * written.
     */
    protected com.fenreren.A.B.A.DebugAbbrevSection abbrevSection;
    protected com.fenreren.A.B.A.DebugLineSection lineSection;

    protected ByteWriter out;

    protected int relocType;
    protected int addressSize;
    /**
     * Per-unit lists: offsets of entries written so far, and placeholders waiting to be patched.
     */
    protected ObjectList entryOffsets;
    protected ObjectList pendingReferences;

    /**
     * Position of the open extended opcode's length byte.
     */
    private int lengthPos;

    /**
     * The current line unit, which directoryIndex and fileIndex search.
     */
    private com.fenreren.A.B.A.B.CompilationUnitLine lineInfo;

    private CharArrayPool names;
    
}
