package com.fenreren.A.B;

import java.util.Arrays;

/**
 * A group section is a section representing a group of sections.
 */
public class GroupSection extends Section implements com.fenreren.A.ElfConstants {

  /**
   * Symbol used as signature of this group section.
   */
  public Symbol signatureSymbol;

  /**
   * List of sections belonging to this group.
   */
  public Section[] sections;

  /**
   * Constructs a new {@link GroupSection GroupSection} by specifying the current name and alignment.
   * @param name The name of the section.
   * @param alignment The alignment constraints for this section.
   */
  public GroupSection(char[] name, int alignment) {
    super(name, alignment);
  }
  
  public void generateUsing(com.fenreren.A.ElfGenerator generator) {
    // Any call to size below throws, so size-based layout code must not include group sections.
    generator.generateGroupSection(this);
  }

  public int size() {
    throw new RuntimeException();
  }

  /**
   * Two group sections are equal if they are equal as sections, have the same signature symbol and group the same sections.
   */
  public boolean equals(Object obj) {
    if (!super.equals(obj)) return false;
    GroupSection o;
    try {
      o = (GroupSection)obj;
    } catch (ClassCastException e) {
      return false;
    }
    // The signature is compared with Symbol.equals (name reference, size, section index, target
    // section). Member sections are compared element-wise, in order.
    if (!signatureSymbol.equals(o.signatureSymbol)) return false;
    if (!Arrays.equals(sections, o.sections)) return false;
    return true;
  }

}
