package com.fenreren.A.B.A.C;

public interface q
{
	public void generateCopy(d instruction);
	public void generateAdvancePC(b instruction);
	public void generateSetAddress(j instruction);
	public void generateEndSequence(e instruction);
	public void generateAdvanceLine(a instruction);
	public void generateSetFile(n instruction);
	public void generateSetColumn(m instruction);
	public void generateNegateStatement(i instruction);
	public void generateSetBasicBlock(l instruction);
	public void generateConstAddPC(c instruction);
	public void generateFixedAdvancedPC(h instruction);
	public void generateSpecialOpcode(o instruction);
	public void generateSetAddressSymbol(k instruction);
}
