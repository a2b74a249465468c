/*
 * Orders segments by the values ByteArrayUtils.u32 returns for their physicalAddress. isLowerThan
 * casts its argument, so it accepts only SegmentAddress instances.
 */
package com.fenreren.A.C;

import com.fenreren.A.B.Segment;

public class SegmentAddress implements com.fenreren.B.Orderable {
    public Segment segment;
    
    public SegmentAddress(Segment segment) {
        this.segment = segment;
    }

    public boolean isLowerThan(com.fenreren.B.Orderable address2) {
        return address() < ((SegmentAddress) address2).address();
    }
    
    public long address() {
        return com.fenreren.B.ByteArrayUtils.u32(segment.physicalAddress);
    }
    
}
