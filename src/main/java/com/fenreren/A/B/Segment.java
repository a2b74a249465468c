package com.fenreren.A.B;

/**
 * A segment is a structure holding information relative to segments in elf.
 * Such segments represent the physical layout of the object's file's segments.
 *
 */
public class Segment extends Component {

  /**
   * Physical address of the segment.
   */
  public int physicalAddress;

  /**
   * Virtual address of the segment.
   */
  public int virtualAddress;

  /**
   * Number of bytes occupied by the segment in the image.
   */
  public int imageSize;
  
  /**
   * Number of bytes occupied by the segment in memory.
   */
  public int memSize;
  
  /**
   * The index of the first section in this segment.
   */
  public int firstSectionIndex;
  
  /**
   * The number of sections in this segments that are a part of this segment, starting from firstSectionIndex.
   */
  public int nbSections;
  
  /**
   * Constructs a new Segment.
   * @param physicalAddress The physical address of the segment being built.
   * @param virtualAddress The virtual address of the segment being built.
   */
  public Segment(int physicalAddress, int virtualAddress) {
    this.physicalAddress = physicalAddress;
    this.virtualAddress = virtualAddress;
  }
  
  /**
   * Returns the beginning address of this segment in "memory", i.e. its physical address as an unsigned value.
   */
  public long memoryStartAddress() {
    // Addresses are held as signed int. u32 gives the unsigned value as a long, so addresses from
    // 0x80000000 upward stay positive.
    return com.fenreren.B.ByteArrayUtils.u32(physicalAddress);
  }

  /**
   * Returns the beginning address of this segment for relocation purposes, i.e. its virtual address as an unsigned value.
   */
  public long relocationStartAddress() {
    // The virtual address is used for relocation, while memoryStartAddress uses the physical
    // address.
    return com.fenreren.B.ByteArrayUtils.u32(virtualAddress);
  }
  
  public void generateUsing(com.fenreren.A.ElfGenerator generator) {
    generator.generateSegment(this);
    
  }

  public int lastSectionIndex() {
    // The range is inclusive: first 3 with 2 sections gives 4. With nbSections 0 the result is
    // first - 1, an empty range.
    return firstSectionIndex + nbSections - 1;    
  }

  public boolean equals(Object obj) {
    Segment o;
    if (obj == null) return false;
    try {
      o = (Segment)obj;
    } catch (ClassCastException e) {
      return false;
    }
    // All six fields are compared, so segments are equal purely by value.
    if (physicalAddress != o.physicalAddress) return false;
    if (virtualAddress != o.virtualAddress) return false;
    if (imageSize != o.imageSize) return false;
    if (memSize != o.memSize) return false;
    if (firstSectionIndex != o.firstSectionIndex) return false;
    if (nbSections != o.nbSections) return false;
    return true;
  }
}
