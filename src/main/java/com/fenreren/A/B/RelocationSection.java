package com.fenreren.A.B;

import java.util.Arrays;

/**
 * Relocation sections hold a list of relocation entries.
 * A relocation section represents the relocation information for a text or data section.
 * Each relocation section references two sections: a symbol table to which relocation entries refer, and the text
 * or data section to which the relocation is applied.
 */
public class RelocationSection extends Section {

  /**
   * The relocation entries of this relocation section.
   * @see RelocationEntry
   */
  public RelocationEntry[] relocationEntries;

  /**
   * True if the relocation section uses addends, false otherwise. It can be used to distinguish "rela" and "rel" section
   */
  public boolean withAddend;

  /**
   * The symbol table section this relocation section is connected to. This symbol table will be referred to
   * by the entries of this relocation section.
   */
  public SymbolTableSection symbolTable;
  
  /**
   * The target data section where the relocation section applies.
   */
  public DataSection targetSection;
  
  /**
   * Constructs a new empty {@link RelocationSection RelocationSection}. 
   * @param name The name of the section.
   * @param alignment The alignment constraints for this section.
   * @param withAddend A boolean indicating whether this relocation section will reference relocation entries with addend or without addend:
   * this attribute makes it possible to distinguish the so-called "rela" and "rel" sections.
   */
  public RelocationSection(char[] name, int alignment, boolean withAddend) {
    super(name, alignment);
    // relocationEntries, symbolTable and targetSection start null and must be filled before size
    // or equals is used.
    this.withAddend = withAddend;
  }

  public void generateUsing(com.fenreren.A.ElfGenerator generator) {
    generator.generateRelocationSection(this);
  }
  
  /**
   * Returns the size that the current relocation section occupies for storage in the Elf unit.
   * @return The size of this relocation section.
   */
  public int size() {
    // The size is the fixed entry size times the entry count. The rela or rel entry size is chosen
    // by withAddend.
    int nbRelocations = relocationEntries.length;
    if (withAddend) {
      return com.fenreren.A.ElfConstants.SizeofRelocationEntryAddend * nbRelocations;
    } else {
      return com.fenreren.A.ElfConstants.SizeofRelocationEntry * nbRelocations;
    }
  }
  
  public boolean equals(Object obj) {
    if (!super.equals(obj)) return false;
    RelocationSection o;
    try {
      o = (RelocationSection) obj;
    } catch (ClassCastException e) {
      return false;
    }
    // Entries are compared element-wise in order, and the target section with equals. symbolTable
    // is not compared.
    if (withAddend != o.withAddend) return false;
    if (!Arrays.equals(relocationEntries, o.relocationEntries)) return false;
    if (!targetSection.equals(o.targetSection)) return false;
    return true;
  }
  
}
