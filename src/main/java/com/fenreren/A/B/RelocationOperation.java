package com.fenreren.A.B;

/**
 * Relocation operations get and set the addend of a relocation entry from the bytes of the data section on which the
 * relocation is applied.
 * <br>This class provides the 2 main methods that must be provided by its subclasses (see methods
 * {@link #getInitialAddend(DataSection, boolean) getInitialAddend} and {@link #setAddend(DataSection, boolean, int) setAddend}).
 */
public abstract class RelocationOperation {

  /**
   * The entry for which this operation is defined.
   */
  public RelocationEntry entry;
  
  /**
   * Constructs a new {@code RelocationOperation} by <i>associating</i> it to a relocation entry. Doing so, the quantities
   * of the {@code entry} argument become accessible to the instance of {@code RelocationOperation} to be built.
   * @param entry The entry to which the operation refers.
   */
  public RelocationOperation(RelocationEntry entry) {
    // This keeps a back-reference for subclasses and toString. It does not register itself on the
    // entry; setOperation must still be called there.
    this.entry = entry;
  } 
  
  /**
   * Returns the initial addend of this relocation entry according to the bytes of the data section being handled,
   * and a flag indicating if the elf section is big-endian or little-endian.
   * @param dataSection The data section in which the relocation is to be applied.
   * @param lsbAndNotMsb The flag indicating the endianness of the ELF unit in question.
   * @return The addend corresponding to the operation represented currently by this relocation entry.
   */
  public abstract int getInitialAddend(DataSection dataSection, boolean lsbAndNotMsb);

  /**
   * Sets the addend of this relocation according to the bytes of the data section being handled and
   * the flag lsbAndNotMsb specifying whether the relocation entry is located in a little-endian or a big-endian
   * section, and the addend that, in theory, should be stored in the operation.
   * @param dataSection The section in which the operation is to be applied.
   * @param lsbAndNotMsb A boolean specifying if the data section, on which the the relocation is to be applied,
   * being parsed is claimed to be stored in little endianness or in big endianness in the Elf image.
   * @param addend The addend resulting from the operation represented by this relocation entry.
   */
  public abstract void setAddend(DataSection dataSection, boolean lsbAndNotMsb, int addend);
  
  /**
   * Returns a String representation of the relocation operation, including its offset, its class and the concerned symbol.
   * @return A String representation of the relocation.
   */
  public String toString() {
    // The format is "offset: fully.qualified.ClassName -> symbolName". An entry at offset 16 with
    // symbol x gives "16: <class> -> x".
    StringBuilder result = new StringBuilder();
    result.append(entry.offset)
      .append(": ")
      .append(getClass().getName());
    if (entry.symbolEntry != null) {
      // append(char[]) appends the characters themselves. The arrow part is omitted when the entry
      // has no symbol.
      result.append(" -> ").append(entry.symbolEntry.name);
    }
    return result.toString();
  }
}
