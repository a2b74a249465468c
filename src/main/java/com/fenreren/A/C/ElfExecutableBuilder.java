/*
 * Collects segments and the allocation sections placed in them, then produces an executable unit
 * whose segment array is sorted. Each added section is attached to the segment most recently
 * registered with addAndSetCurrentSegment, so a segment must be registered before any section is
 * added. generate finalizes the sections, copies the segments into the unit and sorts them there.
 */
package com.fenreren.A.C;

import com.fenreren.A.B.Section;
import com.fenreren.A.B.Segment;
import com.fenreren.A.B.StringSection;
import com.fenreren.B.ObjectList;
import com.fenreren.B.Sorter;

/**
 * Builds an executable elf unit from segments and the allocation
 * sections added to them. Segments are sorted when the unit is generated.
 */
public class ElfExecutableBuilder extends AbstractObjectFileBuilder implements com.fenreren.A.ElfConstants {
	
	private Segment currentSegment;
    private ObjectList segments= new ObjectList();

	public ElfExecutableBuilder(boolean lsbAndNotMsb, int targetMachineId,
			boolean hasDebugInfos) {
		super(lsbAndNotMsb, targetMachineId,hasDebugInfos);
	}

	public void addAndSetCurrentSegment(Segment aSegment) {
		segments.add(aSegment);
		currentSegment = aSegment;
	}
	
	public com.fenreren.A.B.ElfExecutable generate() {
		finalizeSections();
		com.fenreren.A.B.ElfExecutable executableUnit = (com.fenreren.A.B.ElfExecutable) outputUnit;
		int nbSegments = segments.nbObjects();
		Segment[] segmentsArray = executableUnit.segments = new Segment[nbSegments];
		segments.copyToArray(segmentsArray);

		// sort segments
        SegmentAddress[] segmentsToSort = new SegmentAddress[nbSegments];
        // Each segment is wrapped in a SegmentAddress so Sorter can order it. The sorted wrappers
        // are then unwrapped back into segmentsArray, which is the unit's own array through the
        // shared reference assigned above.
        for (int i = nbSegments; --i >= 0;) {
            segmentsToSort[i] = new SegmentAddress(segmentsArray[i]);
        }
        Sorter.sort(segmentsToSort);
        for (int i = nbSegments; --i >= 0;) {
            segmentsArray[i] = segmentsToSort[i].segment;
        }
		return executableUnit;
	}

	public void addSectionToCurrentSegment(Object nativeSection,
			com.fenreren.A.B.Allocatable anElfSection) {
		addSection(nativeSection, (Section) anElfSection);
        ((Section) anElfSection).segment = currentSegment;
        if (currentSegment.nbSections == 0) {
            // remember the index of the first section of the segment
            currentSegment.firstSectionIndex = allSections.objectsPtr;
        }
        // The count and firstSectionIndex let ElfWriter.appendPotentialSegmentPadding tell whether
        // a section is the first one of its segment.
        currentSegment.nbSections++;
	}

	@Override
	public com.fenreren.A.B.ElfUnit newUnit(int aTargetId, boolean aLSBAndNotMSB,
			StringSection aStringSection) {
		return new com.fenreren.A.B.ElfExecutable(aTargetId, aLSBAndNotMSB, 0,
				aStringSection);
	}

	@Override
	public boolean isExecutable() {
		return true;
	}

}
