package com.fenreren.A.B;

/**
 * A Symbol is the general way to give name to data structures, as an entry of a symbol table.
 */
public class Symbol extends Component implements com.fenreren.A.ElfConstants {
  /**
   * info holds the type in bits 0-3 and the binding in bits 4-7.
   */
  private static final int BINDING_SHIFT  = 4;
  private static final int BINDING_MASK   = 0xF;
  private static final int LOCAL_BINDING  = 0;

  private static final int TYPE_MASK = 0xF;

  /**
   * -1 marks "no index". The constructors require exactly one of an index or a section reference.
   */
  private static final int NO_SECTION_INDEX = -1;

  /**
   * The name of the symbol represented by this object.
   */
  public char[] name;

  /**
   * The value of the symbol represented by this object. Depending on the context, this may be an absolute value, an address, etc.
   */
  public int value;

  /**
   * The size of the symbol represented by this object.
   */
  public int size;

  /**
   * The info value of this symbol. This field holds the type of the symbol (low 4 bits) and its binding (next 4 bits):
   * a symbol may be local, global, or weakly defined.
   */
  public int info;

  /**
   * The other value, holding the visibility of the symbol.
   */
  public int other;

  /**
   * The index of the section holding the definition of this symbol.
   * If the field contains {@code -1}, the actual {@code Section} object of the definition is available only via the value of the
   * {@link #targetSection targetSection} field.
   */
  public int sectionIndex;

  /**
   * A reference to the section holding the definition of the current symbol.
   * @see Section
   */
  public Section targetSection;

  /**
   * Constructs a symbol by specifying all the information contained by symbol relevant according to the ELF standard..
   * @param name The name of the symbol to be built.
   * @param value The value of the symbol being built.
   * @param size The size of the symbol.
   * @param info The info of the symbol.
   * @param other The other quantity related to this symbol.
   * @param targetSection The target section of the symbol.
   */
  public Symbol(char[] name, int value, int size, int info, int other, Section targetSection) {
    // In the section-reference form, sectionIndex becomes -1.
    this(name, value, size, info, other, NO_SECTION_INDEX, targetSection);
  }

  /**
   * Constructs a symbol by specifying all the information contained by symbol relevant according to the ELF standard..
   * @param name The name of the symbol to be built.
   * @param value The value of the symbol being built.
   * @param size The size of the symbol.
   * @param info The info of the symbol.
   * @param other The other quantity related to this symbol.
   * @param sectionIndex The section index of the section in the array of sections.
   */
  public Symbol(char[] name, int value, int size, int info, int other, int sectionIndex) {
    // In the index form, targetSection is null, so sectionIndex must not be -1.
    this(name, value, size, info, other, sectionIndex, null);
  }

  /**
   * Private constructor, initialising all the fields of the {@code Symbol} object. The other two public dedicated constructors
   * {@link #Symbol(char[], int, int, int, int, Section)} and {@link #Symbol(char[], int, int, int, int, int)}
   * make a clear distinction between the case when a reference to a {@code Section} is available and when it is not.
   * @param name The name of the symbol to be built.
   * @param value The value of the symbol being built.
   * @param size The size of the symbol.
   * @param info The info of the symbol.
   * @param other The other quantity related to this symbol.
   * @param sectionIndex The section index of the section in the array of sections.
   * @param targetSection The target section of the symbol.
   */
  private Symbol(char[] name, int value, int size, int info, int other, int sectionIndex, Section targetSection) {
    this.name = name;
    this.value = value;
    this.size = size;
    this.info = info;
    this.other = other;
    this.sectionIndex = sectionIndex;
    // After assignment, the check requires exactly one of targetSection or sectionIndex to be set.
    // Supplying both, or neither, fails.
    this.targetSection = targetSection;
    // There must be always either a reference to the section object, or a section index:
    com.fenreren.product.A.Assert.check((targetSection == null) ^ (sectionIndex == NO_SECTION_INDEX));
  }

  public int getType() {
    // info 0x12 gives type 2 and binding 1.
    return (info >>> 0) & TYPE_MASK;
  }

  public int getBinding() {
    return (info >>> BINDING_SHIFT) & BINDING_MASK;
  }

  /**
   * Return the visibility of the symbol. See the documentation about ELF Symbol other field
   * for more information.
   * @return the visibility.
   */
  public int getVisibility() {
    // Visibility is the low 2 bits of other. setVisibility keeps the remaining bits.
    return other & 0b11;
  }

  /**
   * Change the visibility of the symbol. See the documentation about ELF Symbol other field
   * for more information.
   * @param visibility the new visibility.
   */
  public void setVisibility(int visibility) {
    // visibility must be 0 to 3. Larger values would set higher bits of other.
    other = (other & ~0b11) | visibility;
  }

  /**
   * Change the size of a symbol.
   */
  public void setSize(int size) {
    this.size = size;
  }
  
  /**
   * Change the type of a symbol.
   */
  public void setType(int type) {
    // Only the low 4 bits are replaced, and type must be 0 to 15 or it overwrites the binding.
    // info 0x12 with setType(1) gives 0x11.
    info = ((info) & ~(TYPE_MASK << 0)) | (type << 0);
  }

  private void setBinding(int binding) {
    // binding must be 0 to 15. info 0x12 set to local binding gives 0x02.
    info = (info & (~(BINDING_MASK << BINDING_SHIFT))) | (binding << BINDING_SHIFT);
  }

  /**
   * Set the binding of the symbol to local.
   */
  public void setLocal() {
    setBinding(LOCAL_BINDING);
  }

  /**
   * Set the binding of the symbol to weak.
   */
  public void setWeak() {
    setBinding(STB_WEAK);
  }

  /**
   * Set the binding of the symbol to global.
   */
  public void setGlobal() {
    setBinding(STB_GLOBAL);
  }

  /**
   * Force the type of the symbol to section.
   */
  public void setTypeSection() {
    setType(STT_SECTION);
  }

  /**
   * Force the type of the symbol to function.
   */
  public void setTypeFunc() {
    setType(STT_FUNC);
  }

  /**
   * Force the type of the symbol to object.
   */
  public void setTypeObject() {
    setType(STT_OBJECT);
  }

  /**
   * Force the section index of the symbol to the ELF common section index (0xFFF2).
   */
  public void setSectionCommon() {
    // Only the index changes; targetSection is left as it was.
    this.sectionIndex = SHN_COMMON;
  }

  /**
   * Check whether a symbol has local binding or not.
   * @return true if the binding of the symbol is to local.
   */
  public boolean isLocal() {
    return getBinding() == LOCAL_BINDING;
  }

  /**
   * Check whether a symbol has weak binding or not.
   * @return true if the binding of the symbol is to weak.
   */
  public boolean isWeak() {
    return getBinding() == STB_WEAK;
  }

  /**
   * Check whether a symbol has global binding or not.
   * @return true if the binding of the symbol is global.
   */
  public boolean isGlobal() {
    return getBinding() == STB_GLOBAL;
  }

  /**
   * Check whether a symbol represents a section or not.
   * @return true if the type of the symbol is to section.
   */
  public boolean isTypeSection() {
    return getType() == STT_SECTION;
  }
  
  /**
   * Check whether a symbol represents a function or not.
   * @return true if the type of the symbol is to function.
   */
  public boolean isTypeFunc() {
    return getType() == STT_FUNC;
  }

  /**
   * Check whether a symbol represents a file or not.
   * @return true if the type of the symbol is to file.
   */
  public boolean isTypeFile() {
    return getType() == STT_FILE;
  }

  /**
   * Check whether a symbol represents an object or not.
   * @return true if the type of the symbol is to object.
   */
  public boolean isTypeObject() {
    return getType() == STT_OBJECT;
  }

  /**
   * Indicates whether the current symbol is absolute (ELF absolute section index 0xFFF1) or not.
   */
  public boolean isAbsolute() {
    // Both conditions are needed: a symbol holding a section reference is not absolute, even if
    // its index is SHN_ABS.
    return (targetSection == null) && (sectionIndex == SHN_ABS);
  }

  /**
   * Sets the current symbol as an absolute symbol.
   */
  public void setAbsolute() {
    // We reset the target section to null (if ever we had one).
    this.targetSection = null;
    // Clearing targetSection first lets isAbsolute return true after this call.
    this.sectionIndex = SHN_ABS;
  }

  public String toString() {
    com.fenreren.A.C.B.ElfDumper generator = new com.fenreren.A.C.B.ElfDumper();
    generateUsing(generator);
    return generator.toString();
  }

  public void generateUsing(com.fenreren.A.ElfGenerator generator) {
    generator.generateSymbolTableEntry(this);
  }

  /**
   * Update the target section of the symbol in order to point to a section.
   * @param section the new target section.
   */
  public void setTargetSection(Section section) {
    // sectionIndex is left unchanged.
    this.targetSection = section;
  }

  /**
   * Two {@code Symbol} objects are equal if they share the very same name array, and have the same size, section index
   * and target section.
   */
  public boolean equals(Object obj) {
    Symbol o;
    if (obj == null) return false;
    try {
      o = (Symbol) obj;
    } catch (ClassCastException e) {
      return false;
    }
    // The name is compared by reference. value, info and other are not compared, so symbols
    // differing only in value, binding, type or visibility are equal.
    if (name != o.name) return false;
    if (size != o.size) return false;
    if (sectionIndex != o.sectionIndex) return false;
    if (targetSection == null) {
      if (o.targetSection != null) return false;
    } else {
      if (!targetSection.equals(o.targetSection)) return false;
    }
    return true;
  }

  public Symbol clone() {
    // The full constructor re-runs the index/section check. The name array and target section are
    // shared with the original.
    return new Symbol(name, value, size, info, other, sectionIndex, targetSection);
  }

  public boolean isUndefined() {
    // A symbol built with a section reference has index -1, so it never counts as undefined here.
    return sectionIndex == SHN_UNDEF;
  }

}
