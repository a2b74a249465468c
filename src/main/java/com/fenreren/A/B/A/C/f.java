package com.fenreren.A.B.A.C;

public abstract class f extends StateMachineOpcode
{

}
