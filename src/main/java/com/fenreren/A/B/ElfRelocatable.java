/*
 * Models an ELF unit without segments; equality, section lookup and cloning are inherited
 * unchanged from ElfUnit.
 */
package com.fenreren.A.B;

/**
 * A class modeling an ELF relocatable unit.
 */
public class ElfRelocatable extends ElfUnit {

  public ElfRelocatable(int targetId, boolean lsbAndNotMsb, int flags, StringSection stringSectionSectionNames) {
    super(targetId, lsbAndNotMsb, flags, stringSectionSectionNames);
  }

  public void generateUsing(com.fenreren.A.ElfGenerator generator) {
    // Double dispatch: this call selects the generator's relocatable-specific handling instead of
    // the executable one.
    generator.generateElfRelocatableUnit(this);
  }
}
