package com.fenreren.A.B.A.C;

public abstract class p extends r
{

	public abstract int nbArguments();
}
