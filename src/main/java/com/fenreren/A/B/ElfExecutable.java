package com.fenreren.A.B;

import java.util.Arrays;

/**
 * A class modeling an ELF executable unit. An ELF executable differs with an ELF relocatable with the fact that it
 * holds program headers represented by the objects of the class {@link Segment Segment} (field {@link #segments segments}).
 */
public class ElfExecutable extends ElfUnit {

  /**
   * The segments of the executable.
   */
  public Segment[] segments;

  public ElfExecutable(int targetId, boolean lsbAndNotMsb, int flags, StringSection stringSectionSectionNames) {
    super(targetId, lsbAndNotMsb, flags, stringSectionSectionNames);
  }

  public void generateUsing(com.fenreren.A.ElfGenerator generator) {
    // This hook is the only point where generation distinguishes an executable from an
    // ElfRelocatable.
    generator.generateElfExecutableUnit(this);
  }

  /**
   * ELF executables are equal if they are equal as Elf units and have the same segments.
   */
  public boolean equals(Object obj) {
    if (!super.equals(obj)) return false;
    ElfExecutable o;
    try {
      o = (ElfExecutable) obj;
    } catch (ClassCastException e) {
      return false;
    }
    // Segments are compared element-wise, in order, with Segment.equals.
    return Arrays.equals(segments, o.segments);
  }

}
