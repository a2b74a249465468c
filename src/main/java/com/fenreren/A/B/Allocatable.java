package com.fenreren.A.B;

/**
 * This interface is implemented by all the classes corresponding to sections that are allocated in memory when an Elf is loaded (such as normal
 * allocated data sections or uninitialized sections). A typical example of sections implementing this interface is: the .text, .data and .bss
 * sections.
 */
public interface Allocatable {
  /**
   * Returns the segment related to this allocatable section or null (if this allocatable section is not mapped
   * to a segment).
   */
  Segment segment();

  /**
   * Returns the address of beginning of this section in memory.
   */
  int address();

  /**
   * Returns the number of bytes that the section occupies in memory.
   */
  int memSize();

  /**
   * Returns the number of bytes that this section occupies (in the Elf image of the relocatable).
   */
  int imageSize();

  /**
   * Returns a boolean indicating whether this section is included in the final program image or not.
   */
  boolean isProgramImagePart();
}
