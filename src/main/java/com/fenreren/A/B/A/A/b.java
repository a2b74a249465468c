package com.fenreren.A.B.A.A;

import com.fenreren.A.B.A.p;

public class b
{
	public int name;
	public int form;

	public b(int name, int form)
	{
		this.name = name;
		this.form = form;
	}

	public void generateUsing( p generator )
	{
		generator.generateAttribute( this );
	}

	public boolean equals(b other)
	{
		return name == other.name && form==other.form;
	}
}
