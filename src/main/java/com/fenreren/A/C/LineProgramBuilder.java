/*
 * Turns a stream of (address, line, column) rows into DWARF line-program opcodes. It tracks the
 * last address, file, line and column, so each row is written as a change from the previous one. A
 * sequence is opened by startSequence, takes setInstruction calls with non-decreasing addresses,
 * and is closed by endSequence, which resets that state. opcodes() returns everything built so
 * far.
 */
package com.fenreren.A.C;

import com.fenreren.A.B.A.C.AdvancePCOpcode;
import com.fenreren.A.B.A.C.CopyOpcode;
import com.fenreren.A.B.A.C.EndSequenceOpcode;
import com.fenreren.A.B.A.C.LineFile;
import com.fenreren.A.B.A.C.SetAddressSymbolOpcode;
import com.fenreren.A.B.A.C.SetBasicBlockOpcode;
import com.fenreren.A.B.A.C.SetColumnOpcode;
import com.fenreren.A.B.A.C.SetFileOpcode;
import com.fenreren.A.B.A.C.SpecialOpcode;
import com.fenreren.A.B.Symbol;
import com.fenreren.B.ObjectList;
import com.fenreren.product.A.Assert;

public class LineProgramBuilder {

    public LineProgramBuilder(int lineBase, int lineRange, int minimumAddressLength, int opcodeBase) {
        this.lineBase = lineBase;
        this.lineRange = lineRange;
        this.minimumAddressLength = minimumAddressLength;
        this.opcodeBase = opcodeBase;
        this.ops = new ObjectList();
        reset();
    }

    /**
     * Address 0 is relative to the symbol given to startSequence. lastFile null makes the next
     * startSequence emit SetFile for any non-null file.
     */
    private void reset() {
        lastAddress = 0;
        lastFile = null;
        lastLine = 1;
        lastColumn = 0;
        pendingCopy = false;
    }

    private void flushCopy() {
        // After a file, column or PC change, a Copy is owed; it is added just before the next
        // special opcode.
        if (pendingCopy) {
            ops.add(new CopyOpcode());
            pendingCopy = false;
        }
    }

    public void startSequence(LineFile file, Symbol symbol) {
        if (file != lastFile) {
            ops.add(new SetFileOpcode(file));
            lastFile = file;
            pendingCopy = true;
        }
        // Sets the address to the symbol's start (offset 0), which matches lastAddress 0.
        ops.add(new SetAddressSymbolOpcode(symbol, 0));
    }

    public void setBasicBlockStart() {
        ops.add(new SetBasicBlockOpcode());
    }

    public void setInstruction(int address, int line, int column) {
        Assert.check(address >= lastAddress);

        int deltaLine = line - lastLine;
        if (deltaLine >= lineBase && deltaLine <= maxLineDelta()) {
            Assert.check((address - lastAddress) % minimumAddressLength == 0);
            int deltaAddress = addressAdvance(address);
            int opcode = (deltaLine - lineBase) + (lineRange * deltaAddress) + opcodeBase;
            if (opcode <= 0xff) {
                // Use a special opcode.
                flushCopy();
                ops.add(new SpecialOpcode(opcode));
                lastAddress = address;
                lastLine = line;
                // The SetColumn comes after this row's special opcode, and pendingCopy makes a
                // Copy come before the next special opcode.
                if (column != lastColumn) {
                    ops.add(new SetColumnOpcode(column));
                    lastColumn = column;
                    pendingCopy = true;
                }
            } else {
                // Too large delta address: advance PC instead.
                ops.add(new AdvancePCOpcode(deltaAddress));
                // After the whole delta is advanced, the retry sees an address delta of 0, so its
                // opcode is (deltaLine - lineBase) + opcodeBase.
                lastAddress = address;
                pendingCopy = true;
                // And redo.
                setInstruction(address, line, column);
            }
        } else {
            // Too large increment line.
            ops.add(new com.fenreren.A.B.A.C.AdvanceLineOpcode(deltaLine));
            // The retry sees a line delta of 0.
            lastLine = line;
            // redo
            setInstruction(address, line, column);
        }

    }

    private int maxLineDelta() {
        return lineBase + lineRange - 1;
    }

    private int addressAdvance(int address) {
        // Counted in units of minimumAddressLength: with 4, going from 0 to 12 gives 3.
        return (address - lastAddress) / minimumAddressLength;
    }

    public void endSequence(Symbol symbol) {
        // symbol.size is measured from the symbol start, so this moves the PC from lastAddress to
        // the symbol's end. reset then drops any owed Copy.
        ops.add(new AdvancePCOpcode(addressAdvance(symbol.size)));
        ops.add(new EndSequenceOpcode());
        reset();
    }

    public com.fenreren.A.B.A.C.StateMachineOpcode[] opcodes() {
        // Covers all sequences built so far, since ops is never cleared.
        com.fenreren.A.B.A.C.StateMachineOpcode[] opcodes = new com.fenreren.A.B.A.C.StateMachineOpcode[ops.nbObjects()];
        ops.copyToArray(opcodes);
        return opcodes;
    }
    //============================================================
    public int lineBase;
    public int lineRange;
    public int minimumAddressLength;
    public int opcodeBase;
    
    private ObjectList ops;
    
    private int lastAddress;
    private LineFile lastFile;
    private int lastLine;
    private int lastColumn;
    private boolean pendingCopy;

}
