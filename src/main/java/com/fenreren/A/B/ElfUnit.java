package com.fenreren.A.B;

import java.util.Arrays;

/**
 * Abstract representation of an Elf unit (either relocatable or executable).
 * Besides the ELF header information represented through the attributes of this class, it is composed
 * of sections represented through the field {@link #sections sections}.
 */
public abstract class ElfUnit extends Component implements com.fenreren.A.ElfConstants {

  /**
   * Target architecture id.
   */
  public int targetId;
  
  /**
   * Indicates whether the endianness used for this Elf unit is little-endianness or big-endianness. A true value indicates
   * that little-endianness is used.
   */
  public boolean lsbAndNotMsb;

  /**
   * Flags contained by the Elf unit.
   */
  public int flags;

  /**
   * Array of sections contained by the Elf unit.
   * @see com.fenreren.A.B.SymbolTableSection
   * @see com.fenreren.A.B.ProgBitsSection
   * @see com.fenreren.A.B.RelocationSection
   * @see com.fenreren.A.B.StringSection
   * @see com.fenreren.A.B.NoBitsSection
   * @see com.fenreren.A.B.ControlSection
   */
  public Section[] sections;

  /**
   * The string section which contains the names of the sections of the Elf unit.
   */
  public StringSection stringSectionSectionNames;
  
  /**
   * Creates and initializes a new {@link ElfUnit ElfUnit}.
   * @param targetId The target architecture id.
   * @param lsbAndNotMsb The flag indicating the endianness.
   * @param flags The flags.
   * @param stringSectionNames The string section containing the names of the sections of the Elf unit in question.
   */
  public ElfUnit(int targetId, boolean lsbAndNotMsb, int flags, StringSection stringSectionNames) {
    this.targetId = targetId;
    this.lsbAndNotMsb = lsbAndNotMsb;
    this.flags = flags;
    this.stringSectionSectionNames = stringSectionNames;
  }
  
  /**
   * Returns the section with a given section index.
   * @param index The section index of the section that has to be returned.
   * @return The section of the current Elf Unit matching the section index argument.
   */
  public Section section(int index) {
    // If the index is equal to zero or is a special section index, no section is returned.
    if (index == 0) return null;
    // ELF index 0 is the null section, and any index with high byte 0xFF is reserved, e.g.
    // SHN_ABS: 0xFFF1 & 0xFF00 == 0xFF00. Neither maps to a section. Index 0 is not stored, so ELF
    // index 1 is array slot 0.
    if ((index & 0xFF00) == 0xFF00) return null;
    // We've been asked to translate the section index number into a Section reference.    
    return sections[index - 1];
  }

  /**
   * Returns the index of section in the array of sections contained in this Elf unit.
   * @param section The section for which the section index is to be computed.
   * 
   * @return An int which is the section index of the section matching the argument.
   */
  public int sectionIndex(Section section) {
    /* We've been asked to translate a section reference into a section index. */
    for (int i = sections.length; --i >= 0;) {
      // The search is by identity, not equals, so an equal but distinct section is not found.
      // Returning slot + 1 matches section(int). An AssertionError is thrown when the section is
      // absent.
      if (sections[i] == section) return i + 1;
    }
    // An internal error has occurred since the section was not found.
    throw new AssertionError();
  }

  
  public abstract void generateUsing(com.fenreren.A.ElfGenerator generator);
  
  /**
   * Computes the section number corresponding to a given index in the array of sections. This method simply
   * returns {@code sectionIndex + 1}.
   * @param sectionIndex The index of the section in the array of sections of the Elf unit.
   * @return The section number corresponding to the argument.
   */
  public static int elfSectionIndex(int sectionIndex) {
    // This is the inverse of the -1 in section(int): slot 0 is ELF section 1.
    return sectionIndex + 1;
  }

  /**
   * Returns a section with a given name.
   * @param name The name of the section that has to be searched.
   * @return The last section in the array of sections having the name attribute being equal to the 
   * argument using the "==" test, or null if no section has been found.
   */
  public Section findSection(char[] name) {
    for (int i = sections.length; --i >= 0;) {
      // The name is compared by reference, so only the very same char[] instance matches. Scanning
      // backwards returns the last match.
      if (sections[i].name == name) return sections[i];
    }
    return null;
  }

  public boolean equals(Object obj) {
    if (!sameFields(obj)) return false;
    // sameFields has already confirmed obj is an ElfUnit. stringSectionSectionNames itself is not
    // compared here.
    ElfUnit o = (ElfUnit)obj;
    return Arrays.equals(sections, o.sections);
  }
  
  private boolean sameFields(Object obj) {
    ElfUnit o;
    if (obj == null) return false;
    try {
      o = (ElfUnit)obj;
    } catch (ClassCastException e) {
      return false;
    }
    if (targetId != o.targetId) return false;
    if (lsbAndNotMsb != o.lsbAndNotMsb) return false;
    if (flags != o.flags) return false;
    return true;
  }
  
  public boolean isEquivalent(Component obj) {
    if (!sameFields(obj)) return false;
    ElfUnit o = (ElfUnit)obj;
    // String sections on this side are skipped. The others must each match a section of the same
    // class in obj, in one direction only, so extra sections in obj do not break equivalence.
    for (Component section1: sections) {
      // String sections are not compared.
      if (section1 instanceof StringSection) continue;
      boolean found = false;
      for (Component section2: o.sections) {
        if (section1.getClass() == section2.getClass() && section1.isEquivalent(section2)) {
          found = true;
          break;
        }
      }
      if (!found) return false;
    }
    return true;
  }

  public ElfUnit clone() {
    ElfUnit result = (ElfUnit)super.clone();
    // The array is cloned and then each section is cloned, so edits to the copy do not reach this
    // unit.
    result.sections = result.sections.clone();
    for (int i = -1; ++i < result.sections.length;) {
      Section section = sections[i];
      result.sections[i] = section.clone();
      // The identity check against the original section redirects the names field to its clone.
      // Without it, the copy would still reference this unit's string section.
      if (section == result.stringSectionSectionNames) result.stringSectionSectionNames = (StringSection)result.sections[i];
    }
    return result;
  }
}
