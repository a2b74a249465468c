package com.fenreren.A.C;

class PendingReference {

    com.fenreren.A.B.A.A.f reference;
    int offset;

    public PendingReference(com.fenreren.A.B.A.A.f reference, int offset) {
        this.reference = reference;
        this.offset = offset;
    }

}
