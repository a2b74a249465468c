package com.fenreren.A.B.A.B;

import com.fenreren.A.B.A.C.g;
import com.fenreren.A.B.A.C.r;
import com.fenreren.A.B.A.p;
import com.fenreren.A.B.A.q;

public class d implements q
{
	public int minimum_instruction_length;
	public boolean default_is_stmt;
	public int line_base;
	public int line_range;
	public int[] standardOpcodesOperandsLength;
	public char[][] directories;
	public g[] files;
	public r[] opcodes;

	public d(int minimum_instruction_length, boolean default_is_stmt)
	{
		this.minimum_instruction_length = minimum_instruction_length;
		this.default_is_stmt = default_is_stmt;
	}

	public void generateUsing( p generator )
	{
		generator.generateCompilationUnitLine( this );
	}

}
