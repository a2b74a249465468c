/*
 * Pairs a forward-reference attribute with the output offset of its placeholder, which
 * DebugWriter.resolveReferences later overwrites.
 */
package com.fenreren.A.C;

class PendingReference {

    com.fenreren.A.B.A.A.EntryReferenceAttribute reference;
    int offset;

    public PendingReference(com.fenreren.A.B.A.A.EntryReferenceAttribute reference, int offset) {
        this.reference = reference;
        this.offset = offset;
    }

}
