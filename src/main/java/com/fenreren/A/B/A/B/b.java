package com.fenreren.A.B.A.B;

import com.fenreren.A.B.A.p;
import com.fenreren.A.B.A.q;
import com.fenreren.A.B.A.u;

public class b implements q
{
	public c cuInfo;
	public int addressSize;
	public u[][] ranges;

	public b(c cuInfo, int addressSize, u[][] ranges)
	{
		this.cuInfo = cuInfo;
		this.addressSize = addressSize;
		this.ranges = ranges;
	}


	public void generateUsing( p generator)
	{
		generator.generateCompilationUnitAranges(this);
	}

}
