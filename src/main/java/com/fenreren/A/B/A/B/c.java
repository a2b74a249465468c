package com.fenreren.A.B.A.B;

import com.fenreren.A.B.A.e;
import com.fenreren.A.B.A.p;
import com.fenreren.A.B.A.q;

public class c implements q
{
	public a cuAbbrev;
	public e[] entries;

	public c(a cuAbbrev, e[] entries)
	{
		this.cuAbbrev = cuAbbrev;
		this.entries = entries;
	}


	public void generateUsing( p generator )
	{
		generator.generateCompilationUnitInfo(this);
	}

}
