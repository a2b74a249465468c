package com.fenreren.A.B;

/**
 * All elements in a relocation section are relocation entries, modeled by instances of this class (or of
 * {@link RelocationEntryWithAddend RelocationEntryWithAddend} for entries holding an explicit addend).
 * A relocation is represented using 3 fields (offset, symbolEntry and info). The first two correspond to simple
 * information about what the operation is done on, according to the ELF format. The third field (i.e. the
 * {@link #info info} field) is a compound of two sub-fields, according to the ELF format as well. A convenience methods are provided
 * for bit-manipulation of this field (such as {@link #ELF32_R_SYM ELF32_R_SYM},
 * {@link #ELF32_R_TYPE ELF32_R_TYPE}, {@link #ELF32_R_INFO ELF32_R_INFO}).
 * The additional field {@link #operation operation} makes it possible to get or to set the addend stored in the data of the
 * relocated section.
 */
public class RelocationEntry extends Component {

  /**
   * The offset of the relocation
   */
  public int offset;

  /**
   * The symbol entry concerned by this relocation entry.
   */
  public Symbol symbolEntry;

  /**
   * The info field of this relocation entry.
   */
  public int info;
  
  /**
   * The operation corresponding to this relocation entry, used to get and set the addend of the relocation.
   */
  public RelocationOperation operation;

  /**
   * Constructs a new relocation entry specifying its offset, its symbol entry and its info
   * @param offset The offset of the relocation entry
   * @param symbolEntry The symbol entry referred in this relocation
   * @param info The info of the relocation
   */
  public RelocationEntry(int offset, Symbol symbolEntry, int info) {
    // operation is left null. setOperation must be called before getAddend or setAddend on a plain
    // entry.
    this.offset = offset;
    this.symbolEntry = symbolEntry;
    this.info = info;
  }
  
  /**
   * Sets the relocation operation that can be applied on this relocation.
   * @param operation The operation that will be applied by the current relocation.
   */
  public void setOperation(RelocationOperation operation) {
    this.operation = operation;
  }
  
  public void generateUsing(com.fenreren.A.ElfGenerator generator) {
    generator.generateRelocationEntry(this);
  }
  
  /**
   * Returns the initial addend of this relocation entry according to the bytes of the data section being relocated,
   * and a flag indicating if the elf section is big-endian or little-endian.
   * @param dataSection The data section on which the relocation is to be applied.
   * @param lsbAndNotMsb A flag indicating whether the ELF section uses can be considered as little-endian.
   * @return The addend corresponding to the operation represented currently by this relocation entry.
   */
  public int getAddend(DataSection dataSection, boolean lsbAndNotMsb) {
    // Delegates to the operation, which reads the addend from the section bytes in the given byte
    // order.
    return operation.getInitialAddend(dataSection, lsbAndNotMsb);
  }

  /**
   * Sets the addend of this relocation according to the bytes of the data section being handled and
   * the flag lsbAndNotMsb specifying whether the relocation entry is located in a little-endian or a big-endian
   * section.
   * @param dataSection The section in which the operation is to be applied.
   * @param lsbAndNotMsb A boolean specifying if the data section, on which the the relocation is to be applied,
   * being parsed is claimed to be stored in little endianness or in big endianness in the Elf image.
   * @param addend The addend resulting from the operation represented by this relocation entry.
   */
  public void setAddend(DataSection dataSection, boolean lsbAndNotMsb, int addend) {
    // The operation's subclass decides how the addend is stored for this entry.
    operation.setAddend(dataSection, lsbAndNotMsb, addend);
  }
  
  /**
   * Returns the <b>symbol table index</b> from a certain info quantity for relocation entries.
   * @param info the info quantity to consider.
   * @return the symbol table index from info.
   */
  public static int ELF32_R_SYM(int info) {
    // ELF32 info packs the symbol index in the upper 24 bits and the type in the low 8. The
    // unsigned shift keeps the index non-negative: info 0x305 gives symbol 3.
    return info >>> 8;
  }

  /**
   * Returns the <b>relocation type</b> from a certain info quantity.
   * @param info the info quantity to consider.
   * @return the relocation type from info.
   */
  public static int ELF32_R_TYPE(int info) {
    // For example, info 0x305 gives type 5.
    return info & 0xFF;
  }

  /**
   * Returns the info computed from a sym argument (the symbol table index) and a type argument (the relocation type).
   * @param sym the <b>symbol table index</b>
   * @param type the <b>relocation type</b>
   * @return an info int corresponding to the symbol table index and the relocation type.
   */
  public static int ELF32_R_INFO(int sym, int type) {
    // This is the inverse of the two methods above: sym 3 and type 5 give 0x305. type must fit in
    // 8 bits, or it overlaps the symbol field.
    return (sym << 8) | type;
  }

  /**
   * Tests whether two relocation entries are equal (same offset, symbols, and info).
   */
  public boolean equals(Object obj) {
    RelocationEntry o;
    if (obj == null) return false;
    try {
      o = (RelocationEntry) obj;
    } catch (ClassCastException e) {
      return false;
    }
    if (offset != o.offset) return false;
    // The symbol is compared null-aware with Symbol.equals. operation is not compared.
    if (symbolEntry == null ? o.symbolEntry != null : !symbolEntry.equals(o.symbolEntry)) return false;
    if (info != o.info) return false;
    return true;
  }

}
