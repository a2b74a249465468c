package com.fenreren.A.B;

import java.util.Arrays;

/**
 * A generic class for sections which contain data bytes to be generated, and to which relocation sections may be
 * associated.
 */
public abstract class DataSection extends Section {
  
  /**
   * A prebuilt static array of relocation sections that is shared by all the objects of the current class when there is no 
   * relocation section actually associated to the section.
   */
  private static final RelocationSection[] NO_RELOCATIONS = new RelocationSection[0];
  
  /**
   * The byte array corresponding to the contents of this data section.
   */
  public byte[] data;
  
  /**
   * An array containing the relocation sections associated to this data section. Initialized as an array of size 0, this
   * field is updated using the {@link #addRelocationSection addRelocationSection} method.
   */
  public RelocationSection[] relocationSections;
  
  /**
   * Creates a new {@link DataSection DataSection} by specifying its name, alignment and data.
   * @param name The name of the section.
   * @param alignment The alignment constraints for this section.
   * @param data The byte array containing the data of the section being created.
   */
  public DataSection(char[] name, int alignment, byte[] data) {
    super(name, alignment);
    this.data = data;
    // Every section starts with the one shared empty array. It is never written into, because
    // addRelocationSection replaces the field rather than filling it.
    this.relocationSections = NO_RELOCATIONS;
  }

  public abstract void generateUsing(com.fenreren.A.ElfGenerator generator);
  
  public int size() {
    // The image size is the number of data bytes.
    return data.length;
  }
  
  /**
   * Adds a relocation section to the list of relocation sections currently associated with this section/
   * @param relocationSection the relocation section to add.
   */
  public void addRelocationSection(RelocationSection relocationSection) {
    // Each call allocates a new array one element longer and swaps the field, so a caller holding
    // the old array never sees the new entry. Duplicates are not filtered. For example, 2 existing
    // sections give a 3-slot array with the new one at index 2.
    int nbSections = relocationSections.length;
    RelocationSection[] newRelocationSections = new RelocationSection[nbSections + 1];
    if (nbSections > 0) System.arraycopy(relocationSections, 0, newRelocationSections, 0, nbSections);
    newRelocationSections[nbSections] = relocationSection;
    relocationSections = newRelocationSections;
  }

  /**
   * Tests whether two data sections are equal: require only data and section constraints to be the same not
   * the associated relocation through calls to the {@link #addRelocationSection addRelocationSection} method.
   */
  public boolean equals(Object obj) {
    // Including section constraints:
    if (!super.equals(obj)) return false;
    DataSection o;
    try {
      o = (DataSection)obj;
    } catch (ClassCastException e) {
      return false;
    }
    // Data is compared by content, while the name is compared by reference in Section.
    if (!Arrays.equals(data, o.data)) return false;
    // The relocation sections are NOT compared.
    return true;
  }

}
