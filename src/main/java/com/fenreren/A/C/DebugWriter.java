package com.fenreren.A.C;

import com.fenreren.A.B.A.C.q;
import com.fenreren.A.B.A.n;
import com.fenreren.A.B.A.o;
import com.fenreren.A.B.A.p;
import com.fenreren.A.B.A.r;
import com.fenreren.B.s;
import com.fenreren.B.v;
import com.fenreren.product.A.a;

public class DebugWriter implements q, o, p {

    public DebugWriter(j output, int relocType, int addressSize, v sectionContext) {
        this.output = output;
        this.relocType = relocType;
        this.addressSize = addressSize;
        this.sectionContext = sectionContext;
    }

    protected void beginSection(com.fenreren.A.B.j section) {
        output.startProgSection(section);
        out = new ByteWriter(true, 1000);
    }

    protected void endSection(com.fenreren.A.B.j section) {
        section.data = out.getBytes();
        output.finalizeProgSection(section);
    }

    public void generateDebugAbbrev(com.fenreren.A.B.A.c abbrev) {
        a.check(abbrev.compilationUnits.length == 1);
        abbrevSection = abbrev;
        beginSection(abbrev);
        abbrev.compilationUnits[0].generateUsing(this);
        endSection(abbrev);
    }

    public void generateDebugAranges(com.fenreren.A.B.A.d aranges) {
        // For now, we don't generate any aranges.
    }

    public void generateDebugFrame(com.fenreren.A.B.A.f frame) {
        // For now, we don't generate any frames.
    }

    public void generateDebugInfo(com.fenreren.A.B.A.h info) {
        a.check(info.compilationUnits.length == 1);
        beginSection(info);
        info.compilationUnits[0].generateUsing(this);
        endSection(info);
    }

    protected void writeAddress(r section, long value) {
        writeAddress(output.getLocalSymbolSection(sectionContext, section), value);
    }

    protected void writeAddress(com.fenreren.A.B.r section, long value) {
        output.addRelocation(new com.fenreren.A.B.k(out.nbBytes(), section, relocType));
        out.write(value, addressSize);
    }

    public void generateDebugLine(com.fenreren.A.B.A.i line) {
        a.check(line.compilationUnits.length == 1);
        lineSection = line;
        beginSection(line);
        line.compilationUnits[0].generateUsing(this);
        endSection(line);
    }

    public void generateDebugLoc(com.fenreren.A.B.A.j loc) {
        // For now, we don't generate any locs.
    }

    public void generateDebugMacInfo(com.fenreren.A.B.A.k macInfo) {
        // For now, we don't generate any macroInfo.
    }

    public void generateDebugPubNames(com.fenreren.A.B.A.l pubNames) {
        // For now, we don't generate any pubNames.
    }

    public void generateDebugRanges(com.fenreren.A.B.A.m ranges) {
        // For now, we don't generate any ranges.
    }

    public void generateDebugStr(n str) {
        beginSection(str);
        out.append(str.data);
        endSection(str);
    }

    protected void writeString(char[] string) {
        for (int i = 0, nc = string.length; i < nc; i++) {
            out.writeU1((byte) string[i]);
        }
        out.writeU1(0);
    }

    protected void writeUnsignedLEB(long value) {
        encodeUnsignedLEB128(out, value);
    }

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

    public void generateCompilationUnitAbbrev(com.fenreren.A.B.A.B.a unitAbbrev) {
        for (com.fenreren.A.B.A.a abbrev : unitAbbrev.abbreviations) {
            abbrev.generateUsing(this);
        }
    }

    public void generateCompilationUnitInfo(com.fenreren.A.B.A.B.c unitInfo) {
        int lengthPos = out.reserveBytes(4);
        out.writeU2(2); // dwarf version;
        writeAddress(abbrevSection, 0);
        out.writeU1(addressSize); // address size

        entryOffsets = new s();
        pendingReferences = new s();

        writeEntries(unitInfo.entries);
        resolveReferences();

        // Update length.
        int pos = out.nbBytes();
        int length = pos - lengthPos - 4;
        out.movePtr(lengthPos);
        out.writeU4(length);
        out.movePtr(pos);
    }

    public void generateCompilationUnitLine(com.fenreren.A.B.A.B.d unitLine) {
        // Record the current unit.
        lineInfo = unitLine;
        
        int lengthPos = out.reserveBytes(4);
        out.writeU2(2); // dwarf version;
        int header_lengthPos = out.reserveBytes(4);
        out.writeU1(unitLine.minimum_instruction_length);
        out.writeU1(unitLine.default_is_stmt ? 1 : 0);
        out.writeU1(unitLine.line_base);
        out.writeU1(unitLine.line_range);

        // Write opcode_base.
        int nbStandardOpcodes = unitLine.standardOpcodesOperandsLength.length;
        out.writeU1(nbStandardOpcodes + 1);
        // Write lengths for opcodes.
        for (int i = 0; i < nbStandardOpcodes; i++) {
            writeUnsignedLEB(unitLine.standardOpcodesOperandsLength[i]);
        }

        // include_directories
        for (char[] dir : unitLine.directories) {
            writeString(dir);
        }
        out.writeU1(0);

        // file_names
        for (com.fenreren.A.B.A.C.g file : unitLine.files) {
            file.generateUsing(this);
        }
        out.writeU1(0); // end file_names

        // Update header_length.
        int pos = out.nbBytes();
        int length = pos - header_lengthPos - 4;
        out.movePtr(header_lengthPos);
        out.writeU4(length);
        out.movePtr(pos);

        for (com.fenreren.A.B.A.C.r op : unitLine.opcodes) {
            op.generateUsing((p) this);
        }

        // Update length.
        pos = out.nbBytes();
        length = pos - lengthPos - 4;
        out.movePtr(lengthPos);
        out.writeU4(length);
        out.movePtr(pos);
    }

    public void generateLineFile(com.fenreren.A.B.A.C.g file) {
        writeString(file.name);
        writeUnsignedLEB(directoryIndex(file.directory));
        writeUnsignedLEB(file.lastModificationTime);
        writeUnsignedLEB(file.size);
    }

    protected int directoryIndex(char[] directory) {
        if (directory ==null)
            return 0;
        int i;
        char[][] directories = lineInfo.directories;
        for (i = directories.length; directories[--i] != directory;);
        return i + 1;
    }

    protected int fileIndex(com.fenreren.A.B.A.C.g file) {
        if (file == null) {
            return 0;
        }
        int i;
        com.fenreren.A.B.A.C.g[] files = lineInfo.files;
        for (i = files.length; files[--i] != file;);
        return i + 1;
    }

    public void generateStateMachineOpcode(com.fenreren.A.B.A.C.r opcode) {
        opcode.generateUsing((q) this);
    }

    private void resolveReferences() {
        int currentPos = out.nbBytes();
        Object[] refs = pendingReferences.objects;
        for (int i = pendingReferences.nbObjects(); --i >= 0;) {
            PendingReference ref2 = (PendingReference) refs[i];
            out.movePtr(ref2.offset);
            int offset = findEntryOffset(ref2.reference.entry);
            a.check(offset != 0);
            writeReference(ref2.reference, offset);
        }
        out.movePtr(currentPos);
    }

    public void generateCompilationUnitAranges(com.fenreren.A.B.A.B.b unitAranges) {
        a.check(false);
    }

    public void generateAddress(com.fenreren.A.B.A.A.a value) {
        out.write(value.value, addressSize);
    }

    public void generateBlock(com.fenreren.A.B.A.A.d value) {
        if (value.declaration.form == 10) {
            out.writeU1(value.bytes.length);
            out.append(value.bytes);
        } else
            {
            a.check(false);
        }
    }

    public void generateConstant(com.fenreren.A.B.A.A.e value) {
        int form = value.declaration.form;
        if (form == 11) {
            out.writeU1((int) value.value);
        } else if (form == 5) {
            out.writeU2((int) value.value);
        } else if (form == 6) {
            out.writeU4((int) value.value);
        } else if (form == 13) {
            writeSignedLEB(value.value);
        } else {
            a.check(false);
        }
    }

    public void generateDebugEntry(com.fenreren.A.B.A.e entry) {
        // Record the debug entry offset.
        entryOffsets.add(new h(entry, out.nbBytes()));

        // Abbreviation code.
        writeUnsignedLEB(entry.declaration.code);

        // Write attributes.
        for (com.fenreren.A.B.A.A.c attr : entry.attributes) {
            attr.generateUsing(this);
        }
        
        // Write children.
        com.fenreren.A.B.A.e[] children = entry.childEntries;
        if (children != null) {
            writeEntries(children);
        }
    }

    private void writeEntries(com.fenreren.A.B.A.e[] entries) {
        for (com.fenreren.A.B.A.e e : entries) {
            e.generateUsing(this);
        }
        out.writeU1(0);
    }

    public void generateFlag(com.fenreren.A.B.A.A.g flag) {
        out.writeU1(flag.isSet ? 1 : 0);
    }

    public void generateDebugEntryReference(com.fenreren.A.B.A.A.f reference) {
        int offset = findEntryOffset(reference.entry);
        if (offset == 0) {
            pendingReferences.add(new PendingReference(reference, out.nbBytes()));
        }
        writeReference(reference, offset);
    }

    private int findEntryOffset(com.fenreren.A.B.A.e entry) {
        Object[] offsets = entryOffsets.objects;
        for (int i = entryOffsets.nbObjects(); --i >= 0;) {
            h offset = (h) offsets[i];
            if (offset.a == entry) {
                return offset.b;
            }
        }
        return 0;
    }

    private void writeReference(com.fenreren.A.B.A.A.f reference, int offset) {
        int form = reference.declaration.form;
        if (form == 17) {
            out.writeU1(offset);
        } else if (form == 18) {
            out.writeU2(offset);
        } else if (form == 19) {
            out.writeU4(offset);
        } else if (form == 20) {
            out.writeU8(offset);
        } else {
            throw new AssertionError();
        }
    }

    public void generateStringReference(com.fenreren.A.B.A.A.h value) {
        writeAddress(value.strSection, value.offset);
    }

    public void generateStringValue(com.fenreren.A.B.A.A.i value) {
        for (char c : value.chars) {
            out.writeU1(c);
        }
        out.writeU1(0);
    }

    public void generateAbbreviationDeclaration(com.fenreren.A.B.A.a decl) {
        // Write abbreviation code.
        writeUnsignedLEB(decl.code);
        // Write entry tag.
        writeUnsignedLEB(decl.entryTag);
        // Write children flag.
        out.writeU1(decl.hasChildren ? 1 : 0);
        // Write attributes.
        for (com.fenreren.A.B.A.A.b attr : decl.attributes) {
            attr.generateUsing(this);
        }
        // End.
        new com.fenreren.A.B.A.A.b(0, 0).generateUsing(this);
    }

    public void generateAttribute(com.fenreren.A.B.A.A.b attribute) {
        writeUnsignedLEB(attribute.name);
        writeUnsignedLEB(attribute.form);
    }

    public void generateSymbolAddress(com.fenreren.A.B.A.A.j value) {
        if (value.symbol == null) {
            // Look for a symbol section to refer to.
            value.symbol = symbolSection(value.declaration);
        }
        writeAddress(value.symbol, value.value);
    }

    protected com.fenreren.A.B.r symbolSection(com.fenreren.A.B.A.A.b decl) {
        if (decl.name == 16) {
            a.check(lineSection != null);
            return output.getLocalSymbolSection(sectionContext, lineSection);
        }
        throw new AssertionError();
    }

    protected void writeStandardOpcode(com.fenreren.A.B.A.C.p opcode, int value) {
        out.writeU1(value);
    }

    public void generateAdvanceLine(com.fenreren.A.B.A.C.a advanceLine) {
        writeStandardOpcode(advanceLine, /* DW_LNS_advance_line */ 3);
        writeSignedLEB(advanceLine.delta);
    }

    public void generateAdvancePC(com.fenreren.A.B.A.C.b advancePC) {
        writeStandardOpcode(advancePC, /* DW_LNS_advance_pc */ 2);
        writeUnsignedLEB(advancePC.nbSteps);
    }

    public void generateCopy(com.fenreren.A.B.A.C.d copy) {
        writeStandardOpcode(copy, /* DW_LNS_copy */ 1);
    }

    public void generateSetFile(com.fenreren.A.B.A.C.n setFile) {
        writeStandardOpcode(setFile, /* DW_LNS_set_file */ 4);
        writeUnsignedLEB(fileIndex(setFile.file));
    }

    protected void beginExtendedOpcode(com.fenreren.A.B.A.C.f opcode, int value) {
        out.writeU1(0);
        lengthPos = out.reserveBytes(1);
        out.writeU1(value);
    }

    protected void endExtendedOpcode(com.fenreren.A.B.A.C.f opcode) {
        int length = out.nbBytes() - lengthPos - 1;
        int curPos = out.nbBytes();
        out.movePtr(lengthPos);
        out.writeU1(length);
        out.movePtr(curPos);
    }

    public void generateEndSequence(com.fenreren.A.B.A.C.e endSequence) {
        beginExtendedOpcode(endSequence, /* DW_LNE_end_sequence */ 1);
        endExtendedOpcode(endSequence);
    }

    public void generateSetAddress(com.fenreren.A.B.A.C.j setAddress) {
        beginExtendedOpcode(setAddress, /* DW_LNE_set_address */ 2);
        out.write(setAddress.address, addressSize);
        endExtendedOpcode(setAddress);
    }

    public void generateSetAddressSymbol(com.fenreren.A.B.A.C.k setAddressSymbol) {
        beginExtendedOpcode(setAddressSymbol, /* DW_LNE_set_address */ 2);
        writeAddress(setAddressSymbol.symbolEntry, setAddressSymbol.address);
        endExtendedOpcode(setAddressSymbol);
    }

    public void generateConstAddPC(com.fenreren.A.B.A.C.c constAddPC) {
        writeStandardOpcode(constAddPC, /* DW_LNS_const_add_pc */ 8);
    }

    public void generateFixedAdvancedPC(com.fenreren.A.B.A.C.h fixedAdvancePC) {
        writeStandardOpcode(fixedAdvancePC, /* DW_LNS_fixed_advance_pc */ 9);
        out.writeU2(fixedAdvancePC.offset);
    }

    public void generateNegateStatement(com.fenreren.A.B.A.C.i negate) {
        writeStandardOpcode(negate, /* DW_LNS_negate_stmt */ 6);
    }

    public void generateSetBasicBlock(com.fenreren.A.B.A.C.l basicBlock) {
        writeStandardOpcode(basicBlock, /* DW_LNS_set_basic_block */ 7);
    }

    public void generateSetColumn(com.fenreren.A.B.A.C.m setColumn) {
        writeStandardOpcode(setColumn, /* DW_LNS_set_column */ 5);
        writeUnsignedLEB(setColumn.column);
    }

    public void generateSpecialOpcode(com.fenreren.A.B.A.C.o special) {
        out.writeU1(special.opcode);
    }
    //============================================================
    protected j output;
    protected com.fenreren.A.B.A.c abbrevSection;
    protected com.fenreren.A.B.A.i lineSection;

    protected ByteWriter out;

    protected int relocType;
    protected int addressSize;
    protected s entryOffsets;
    protected s pendingReferences;

    private int lengthPos;

    private com.fenreren.A.B.A.B.d lineInfo;

    private v sectionContext;
    
}
