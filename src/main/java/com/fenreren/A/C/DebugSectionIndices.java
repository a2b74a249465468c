/*
 * Holds two section indices, both -1 until a caller assigns them.
 */
package com.fenreren.A.C;

class DebugSectionIndices {
  DebugSectionIndices() {
    this.stringSectionIndex = -1;
    this.unitSectionIndex   = -1;
  }
  public int stringSectionIndex;
  public int unitSectionIndex;
}
