package com.fenreren.A.B;

/**
 * RelocationEntryWithAddend is a relocation entry which has an <b>addend</b> field.
 */
public class RelocationEntryWithAddend extends RelocationEntry {
  /**
   * The addend associated with this relocation entry.
   */
  public int addend;
  
  /**
   * Constructs a new relocation entry specifying its offset, its symbol entry, its info and its initial addend.
   * @param offset The offset of the relocation.
   * @param symbolEntry The symbol entry referred in this relocation.
   * @param info The info of the relocation.
   * @param addend The addend of the relocation.
   */
  public RelocationEntryWithAddend(int offset, Symbol symbolEntry, int info, int addend) {
    super(offset, symbolEntry, info);
    this.addend = addend;
  }
  
  public void generateUsing(com.fenreren.A.ElfGenerator generator) {
    generator.generateRelocationEntryAddend(this);
  }
  
  /**
   * For this kind of relocation entry, the addend is simply returned.
   * @param dataSection The data section on which the relocation is to be applied.
   * @param lsbAndNotMsb A flag indicating whether the ELF section is in little-endian or big-endian.
   * @return The current addend of the relocation entry.
   */
  public int getAddend(DataSection dataSection, boolean lsbAndNotMsb) {
    // The addend is held in the entry itself, so the section bytes and byte order are ignored, and
    // operation need not be set.
    return addend;
  }

  /**
   * This method is called in order to change the addend of this relocation entry. The addend is thus simply updated in the
   * relocation.
   * @param dataSection The section in which the operation is to be applied.
   * @param lsbAndNotMsb A boolean specifying if the data section, on which the the relocation is to be applied,
   * being parsed is claimed to be stored in little endianness or in big endianness in the Elf image.
   * @param addend The addend resulting from the operation of this relocation entry.
   */
  public void setAddend(DataSection dataSection, boolean lsbAndNotMsb, int addend) {
    // Only this field changes; dataSection is left untouched.
    this.addend = addend;
  }
  
  /**
   * Tests whether two relocation entries with an addend are equal (same offset, symbols, info and addend).
   */
  public boolean equals(Object obj) {
    // A plain RelocationEntry can pass super.equals, but it then fails the cast, so it is never
    // equal to an entry with an addend from this side.
    if (!super.equals(obj)) return false;
    RelocationEntryWithAddend o;
    try {
      o = (RelocationEntryWithAddend)obj;
    } catch (ClassCastException e) {
      return false;
    }
    if (addend != o.addend) return false;
    return true;
  }
}
