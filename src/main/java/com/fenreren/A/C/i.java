package com.fenreren.A.C;

import com.fenreren.A.B.o;
import com.fenreren.A.B.p;
import com.fenreren.A.B.q;
import com.fenreren.B.s;
import com.fenreren.B.u;

/**
 * Builds an executable elf unit from segments and the allocation
 * sections added to them. Segments are sorted when the unit is generated.
 */
public class i extends k implements com.fenreren.A.a {
	
	private p currentSegment;
    private s segments= new s();

	public i(boolean lsbAndNotMsb, int targetMachineId,
			boolean keepGlobalSymbols) {
		super(lsbAndNotMsb, targetMachineId,keepGlobalSymbols);
	}

	public void addAndSetCurrentSegment(p aSegment) {
		segments.add(aSegment);
		currentSegment = aSegment;
	}
	
	public com.fenreren.A.B.c generate() {
		finalizeSections();
		com.fenreren.A.B.c executableUnit = (com.fenreren.A.B.c) outputUnit;
		int nbSegments = segments.nbObjects();
		p[] segmentsArray = executableUnit.segments = new p[nbSegments];
		segments.copyToArray(segmentsArray);

		// sort segments
        a[] segmentsToSort = new a[nbSegments];
        for (int i = nbSegments; --i >= 0;) {
            segmentsToSort[i] = new a(segmentsArray[i]);
        }
        u.sort(segmentsToSort);
        for (int i = nbSegments; --i >= 0;) {
            segmentsArray[i] = segmentsToSort[i].segment;
        }
		return executableUnit;
	}

	public void addSectionToCurrentSegment(Object nativeSection,
			com.fenreren.A.B.a anElfSection) {
		addSection(nativeSection, (o) anElfSection);
        ((o) anElfSection).segment = currentSegment;
        if (currentSegment.nbSections == 0) {
            // remember the index of the first section of the segment
            currentSegment.firstSectionIndex = allSections.objectsPtr;
        }
        currentSegment.nbSections++;
	}

	@Override
	public com.fenreren.A.B.f newUnit(int aTargetId, boolean aLSBAndNotMSB,
			q aStringSection) {
		return new com.fenreren.A.B.c(aTargetId, aLSBAndNotMSB, 0,
				aStringSection);
	}

	@Override
	public boolean isExecutable() {
		return true;
	}

}
