package com.fenreren.A.B;

/**
 * This class corresponds to a section which must contain data programmed in an Elf image (hence the name of this class: Programmable
 * Bits Section) and which size in memory is thus the size of this section. 
 */
public class ProgBitsSection extends DataSection implements Allocatable {
  /**
   * Address in the final program image.
   */
  public int address;
  
  /**
   * A boolean indicating whether the section is executable or not.
   */
  public boolean executable;
  
  /**
   * Constructs a new {@link ProgBitsSection ProgBitsSection} by specifying its name, address in the final
   * program image, required alignment, and data. The executability status of the section is not given in argument,
   * and is assumed to be true.
   * @param name The name of the section.
   * @param address The address it must be placed within the final Elf image.
   * @param alignment The alignment constraints for this section.
   * @param data The data of the section. 
   */
  public ProgBitsSection(char[] name, int address, int alignment, byte[] data) {
    // executable defaults to true, so data-only sections need the five-argument constructor to be
    // marked non-executable.
    this(name, address, alignment, data, true);
  }
  
  /**
   * Creates a new {@link ProgBitsSection ProgBitsSection} by specifying its name, address in the final
   * program image, required alignment, and data, as well as its executability status.
   * @param name The name of the section.
   * @param address The address it must be placed within the final Elf image.
   * @param alignment The alignment constraints for this section.
   * @param data The data of the section.
   * @param executable The boolean indicating whether the section is executable or not.
   */
  public ProgBitsSection(char[] name, int address, int alignment, byte[] data, boolean executable) {
    super(name, alignment, data);
    this.address = address;
    this.executable = executable;
  }
  
  public void generateUsing(com.fenreren.A.ElfGenerator generator) {
    // Routed to the prog-allocation hook, separate from ControlSection, which shares the
    // DataSection base.
    generator.generateProgAllocationSection(this);
  }

  public Segment segment() {
    return segment;
  }

  public int address() {
    return address;
  }

  public int memSize() {
    // Memory size and image size are both the data length: 64 data bytes give memSize 64 and
    // imageSize 64, unlike NoBitsSection.
    return size();
  }
  
  public int imageSize() {
    return size();
  }
  
  public boolean isAllocationSection() {
    return true;
  }

  public boolean isProgramImagePart() {
    // The data bytes are written to the program image, unlike ControlSection and NoBitsSection.
    return true;
  }

  /**
   * Two instances of this class are equal if they are equal as instances of
   * {@link DataSection DataSection}, and if they have the same address and executability.
   */
  public boolean equals(Object obj) {
    if (!super.equals(obj)) return false;
    ProgBitsSection o;
    try {
      o = (ProgBitsSection)obj;
    } catch (ClassCastException e) {
      return false;
    }
    // As in DataSection.equals, relocation sections are still excluded.
    if (address != o.address) return false;
    if (executable != o.executable) return false;
    return true;
  }
}
