package com.fenreren.A.B;

/**
 * The abstract class modeling all the sections belonging to an Elf unit (either an Elf executable or a
 * relocatable) as soon as all these sections have in common:
 * <ul>
 *   <li>a <i>name</i>, the name of the section -- see the {@link #name name} field.</li>
 *   <li>an <i>alignment</i>, the alignment of this section -- see the {@link #alignment alignment} field.</li>
 *   <li>A <i>segment</i>, i.e. an object describing the segment in which this section is included, when all sections
 *       are grouped per segments -- see the {@link #segment segment} field.</li>
 *   <li>A <i>group</i>, i.e. an object describing the group of sections to which this section belongs. See the
 *       {@link #group group} field. See also the class {@link GroupSection GroupSection}.</li>
 * </ul>
 */
public abstract class Section extends Component {
  
  /**
   * The name of the current section.
   */
  public char[] name;
  
  /**
   * The alignment of the current section in memory.
   */
  public int alignment;

  /**
   * When the sections are grouped per segment, the current section is potentially related to a Segment object. This attribute contains the
   * segment, or null if there is no such segment.
   * @see Segment
   * @see Allocatable
   */
  public Segment segment;

  /**
   * When the sections are grouped per group, the current section is potentially related to a Group object. This attribute contains the
   * group, or null if there is no such group.
   * @see GroupSection
   */
  public GroupSection group;

  /**
   * Creates a new {@link Section Section} which has a given name and a given alignment.
   * @param name The name of the section being built.
   * @param alignment The alignment constraints for this section.
   */
  public Section(char[] name, int alignment) {
    this.name = name;
    this.alignment = alignment;
  }

  public abstract void generateUsing(com.fenreren.A.ElfGenerator generator);

  /**
   * Returns true iff a linker should allocate this section in memory, in case of loading of the corresponding Elf unit.
   * In this abstract class, this method returns always false.
   */
  public boolean isAllocationSection() {
    // Overridden to return true by ProgBitsSection and NoBitsSection.
    return false;
  }
  
  /**
   * Returns the number of bytes that this section occupies in the final Elf image.
   */
  public abstract int size();

  /**
   * Two instances of this class are equal if they have the same name, and reference the same group and the same segment.
   */
  public boolean equals(Object obj) {
    // equals and isEquivalent share sameFields, so here equivalence and equality coincide.
    return sameFields(obj);
  }

  /**
   * Two instances of this class are equivalent if they share the very same name array, and reference the same group
   * and the same segment.
   */
  public boolean isEquivalent(Component obj) {
    return sameFields(obj);
  }

  private boolean sameFields(Object obj) {
    Section o;
    if (obj == null) return false;
    try {
      o = (Section)obj;
    } catch (ClassCastException e) {
      return false;
    }
    // The name is compared by reference, not content. Two sections named by distinct char[] arrays
    // with the same letters are not equal.
    if (name != o.name) return false;
    if (segment == null) {
      if (o.segment != null) return false;
    } else {
      // The segment is compared by value. The group is compared with GroupSection.equals, which
      // also compares its member sections.
      if (!segment.equals(o.segment)) return false;
    }
    if (group == null) {
      if (o.group != null) return false;
    } else {
      if (!group.equals(o.group)) return false;
    }
    return true;
  }

  public Section clone() {
    Section result = (Section)super.clone();
    // Segment and group are cloned per section, so sections that shared one segment in the
    // original each get their own copy in the clone.
    if (result.segment != null) {
      result.segment = (Segment)result.segment.clone();
    }
    if (result.group != null) {
      // The group's clone also runs through this method, so its own segment and group are copied,
      // but its sections array stays shared.
      result.group = (GroupSection)result.group.clone();
    }
    return result;
  }

}
