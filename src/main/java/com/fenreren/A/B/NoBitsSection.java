package com.fenreren.A.B;

/**
 * This class corresponds to a section which occupies no space in the Elf image. The space that it occupies in memory
 * is specified by the field {@link #memorySize memorySize}.
 */
public class NoBitsSection extends Section implements Allocatable {
  /**
   * Address of this section in memory.
   */
  public int address;

  /**
   * Number of bytes occupied by this section in memory.
   */
  public int memorySize;

  /**
   * Creates a new {@link NoBitsSection NoBitsSection} with by specifying its name, address in memory, required
   * alignment and its size in memory.
   * @param name The name of the section.
   * @param address The address in which the section must be placed in memory.
   * @param alignment The alignment constraints for this section.
   * @param memorySize The number of bytes occupied by the section in memory.
   */
  public NoBitsSection(char[] name, int address, int alignment, int memorySize) {
    super(name, alignment);
    this.memorySize = memorySize;
    this.address = address;
  }

  public void generateUsing(com.fenreren.A.ElfGenerator generator) {
    // Routed to the dynamic-allocation hook, not the prog-allocation hook used by ProgBitsSection.
    generator.generateDynamicAllocationSection(this);
  }

  public Segment segment() {
    return segment;
  }

  public int address() {
    return address;
  }
  
  /**
   * A {@code NoBitsSection} needs no space in the Elf image and returns thus 0.
   * @return always 0, indicating that no space is needed.
   */
  public int size() {
    // This section writes no bytes. Its footprint is given by memSize instead: memorySize 256
    // gives memSize 256 and imageSize 0.
    return 0;
  }

  public int memSize() {
    return memorySize;
  }

  public int imageSize() {
    return size();
  }

  public boolean isAllocationSection() {
    return true;
  }

  public boolean isProgramImagePart() {
    // The section is allocated in memory (isAllocationSection is true) but has no bytes to put in
    // the program image.
    return false;
  }

  /**
   * Instances of this class are equal if they are equal as sections and have the same address and size in memory.
   */
  public boolean equals(Object obj) {
    if (!super.equals(obj)) return false;
    NoBitsSection o;
    try {
      o = (NoBitsSection) obj;
    } catch (ClassCastException e) {
      return false;
    }
    // Name, group and segment have already been checked by Section.equals.
    if (address != o.address) return false;
    if (memorySize != o.memorySize) return false;
    return true;
  }

}
