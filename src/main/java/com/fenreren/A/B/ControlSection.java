package com.fenreren.A.B;

/**
 *  A control section is a data section which is not allocated in the program image.
 */
public class ControlSection extends DataSection {
  public ControlSection(char[] name, int alignment, byte[] data) {
    super(name, alignment, data);
  }
  
  public void generateUsing(com.fenreren.A.ElfGenerator generator) {
    // Routed to the control-section hook rather than the prog-allocation hook used by
    // ProgBitsSection, although both share DataSection.
    generator.generateProgControlSection(this);
  }

  public boolean equals(Object obj) {
    // Equality also covers the name reference, segment, group and data bytes, through
    // DataSection.equals.
    if (!super.equals(obj)) return false;
    try {
      ControlSection o = (ControlSection)obj;
    } catch (ClassCastException e) {
      return false;
    }
    return true;
  }
}
