/*
 * A visitor over line-program opcodes, with one method per opcode class. The opcode classes shown
 * each call their own method from generateUsing(OpcodeGenerator). An implementation handles a
 * whole opcode list by calling generateUsing on each element. A new opcode class needs a new
 * method here and in every implementation.
 */
package com.fenreren.A.B.A.C;

public interface OpcodeGenerator
{
	public void generateCopy(CopyOpcode instruction);
	public void generateAdvancePC(AdvancePCOpcode instruction);
	public void generateSetAddress(SetAddressOpcode instruction);
	public void generateEndSequence(EndSequenceOpcode instruction);
	public void generateAdvanceLine(AdvanceLineOpcode instruction);
	public void generateSetFile(SetFileOpcode instruction);
	public void generateSetColumn(SetColumnOpcode instruction);
	public void generateNegateStatement(NegateStatementOpcode instruction);
	public void generateSetBasicBlock(SetBasicBlockOpcode instruction);
	public void generateConstAddPC(ConstAddPCOpcode instruction);
	public void generateFixedAdvancedPC(FixedAdvancePCOpcode instruction);
	public void generateSpecialOpcode(SpecialOpcode instruction);
	public void generateSetAddressSymbol(SetAddressSymbolOpcode instruction);
}
