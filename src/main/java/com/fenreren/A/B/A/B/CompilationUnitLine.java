/*
 * Holds a compilation unit's line table header values, its directories, its files and its opcode
 * sequence. It passes itself to the visitor's generateCompilationUnitLine.
 */
package com.fenreren.A.B.A.B;

import com.fenreren.A.B.A.C.LineFile;
import com.fenreren.A.B.A.C.StateMachineOpcode;
import com.fenreren.A.B.A.DwarfVisitor;
import com.fenreren.A.B.A.DwarfElement;

public class CompilationUnitLine implements DwarfElement
{
	public int minimum_instruction_length;
	public boolean default_is_stmt;
	public int line_base;
	/**
	 * This field and every field below it are not set by the constructor. They stay 0 or null
	 * until assigned directly, so callers must fill them before generation.
	 */
	public int line_range;
	public int[] standardOpcodesOperandsLength;
	public char[][] directories;
	public LineFile[] files;
	public StateMachineOpcode[] opcodes;

	public CompilationUnitLine(int minimum_instruction_length, boolean default_is_stmt)
	{
		this.minimum_instruction_length = minimum_instruction_length;
		this.default_is_stmt = default_is_stmt;
	}

	public void generateUsing( DwarfVisitor generator )
	{
		generator.generateCompilationUnitLine( this );
	}

}
