/*
 * Pairs a symbol table section index with a string section index, both -1 until set.
 */
package com.fenreren.A.C;

class SymbolSectionIndices {
  SymbolSectionIndices() {
    this.symbolTableSectionIndex = -1;
    this.stringSectionIndex      = -1;
  }
  public int symbolTableSectionIndex;
  public int stringSectionIndex;
}
