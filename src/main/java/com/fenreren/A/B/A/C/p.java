package com.fenreren.A.B.A.C;

public abstract class p extends StateMachineOpcode
{

	public abstract int nbArguments();
}
