package com.fenreren.A.B;

import com.fenreren.B.ArrayTools;
import com.fenreren.B.CharArrayPool;

import java.util.Arrays;

/**
 * This class models a String section, which can also handle byte arrays, which is stored in it.
 */
public class StringSection extends Section {

  /**
   * Byte array holding the array of bytes that are contained in this section.
   */
  public byte[] data;

  /**
   * Constructs a section of this type with a given name, alignment and set of data.
   * @param name The name of the section to be created.
   * @param alignment The alignment constraints for this section.
   * @param data The byte array to build the section from.
   */
  public StringSection(char[] name, int alignment, byte[] data) {
    super(name, alignment);
    this.data = data;
  }

  /**
   * Gets a name from the string section by searching for the value <code>\000</code> as a delimiter.
   * @param converter The converter used to build the char[] value from the bytes of the section.
   * @param dataShift The index of the first byte of the name in this section.
   * @return The char[] version of the name of a string, contained in this section.
   */
  public char[] getName(CharArrayPool converter, int dataShift) {
    // The scan runs from dataShift to the next zero byte, which is excluded from the name. If no
    // zero follows, indexing runs off the array. For data 0,'a','b',0 and dataShift 1, the name is
    // bytes 1 to 3 exclusive.
    int shift = dataShift;
    while (data[shift] != 0) shift++;
    return converter.getCharArray(data, dataShift, shift);
  }

  public void generateUsing(com.fenreren.A.ElfGenerator generator) {
    generator.generateStringSection(this);
  }

  /**
   * Adds a new name to the string section, from a given char[] array, reusing an already stored matching name if any.
   * @param newName The array of characters to store.
   * @return a dataShift meaningful in the context of uses of this very string section.
   */
  public int add(char[] newName) {
    return add(newName, true);
  }

  /**
   * Adds a new name to the string section, from a given char[] array.
   * @param newName The array of characters to store.
   * @param useOld When set to true, enables using an already stored name that matches newName. In this latter case, the
   * position of the stored name is returned. Otherwise, the returned index is the index of newName appended at the end
   * of the data.
   * @return a dataShift meaningful in the context of uses of this very StringSection.
   */
  public int add(char[] newName, boolean useOld) {
    // The extra slot stays 0 and becomes the terminator. Each char is cast to byte, so only its
    // low 8 bits are stored. "ab" becomes the 3 bytes a, b, 0.
    byte[] newNameAsArray = new byte[newName.length + 1];
    for (int i = newName.length; --i >= 0;) newNameAsArray[i] = (byte)newName[i];
    return add(newNameAsArray, useOld);
  }
  
  /**
   * Tests if the array of characters argument is in this section and computes its index, otherwise returns -1.
   * @param nameString The array of characters to search.
   * @return the dataShift meaningful in the context of this very StringSection if found, -1 otherwise.
   */
  public int getSymbolIndex(char[] nameString) {
    // The search uses the same terminated form, so a match always ends at a name boundary. A
    // suffix of a longer name still matches, e.g. "ab" inside "cab", and its offset is returned.
    byte[] newNameAsArray = new byte[nameString.length + 1];
    for (int i = nameString.length; --i >= 0;) newNameAsArray[i] = (byte)nameString[i];
    return getSymbolIndex(newNameAsArray);
  }

  /**
   * Tests if a new array of bytes argument is in this section and computes its index, otherwise returns -1.
   * @param nameAsArray The byte array to search.
   * @return the dataShift meaningful in the context of this very StringSection if found, -1 otherwise.
   */
  public int getSymbolIndex(byte[] nameAsArray) {
    // Returns -1 when the bytes are absent.
    return ArrayTools.isSubArray(data, nameAsArray);
  }
  
  /**
   * Adds a new name to the string section, from a given array of byte, reusing an already stored matching name if any.
   * @param newNameAsArray The array of bytes to store.
   * @return a dataShift meaningful in the context of uses of this very string section.
   */
  public int add(byte[] newNameAsArray) {
    return add(newNameAsArray, true);
  }

  /**
   * Adds a new name to the string section, from a given array of bytes.
   * @param newNameAsArray The byte array corresponding to the new name to be added to the string section. 
   * @param useOld When set to true, enables using an already stored name that matches newName. In this latter case, the
   * position of the stored name is returned. Otherwise, the returned index is the index of newName appended at the end
   * of the data.
   * @return the index of the name in the data of this string section.
   */
  public int add(byte[] newNameAsArray, boolean useOld) {
    if (useOld) {
      // We've been asked to use an existing name so we try to find it in the section:
      int result = ArrayTools.isSubArray(data, newNameAsArray);
      // A reused hit may be a suffix of an existing name. Its offset is still valid, because the
      // terminator is shared.
      if (result != -1) return result;
    }
    // The name is appended and the old length is returned as its offset. Data of 5 bytes plus
    // "ab",0 becomes 8 bytes, and the result is 5. The array is reallocated on every append.
    int currentSize = data.length;
    byte[] newData = new byte[currentSize + newNameAsArray.length];
    System.arraycopy(data, 0, newData, 0, currentSize);
    System.arraycopy(newNameAsArray, 0, newData, currentSize, newNameAsArray.length);
    data = newData;
    return currentSize;
  }

  public int size() {
    return data.length;
  }

  /**
   * Two string section are equal if they contain the same data, and have the same name, related group and related segment.
   */
  public boolean equals(Object obj) {
    if (!super.equals(obj)) return false;
    StringSection o;
    try {
      o = (StringSection)obj;
    } catch (ClassCastException e) {
      return false;
    }
    if (!Arrays.equals(data, o.data)) return false;
    return true;
  }

  /**
   * Two string sections are equivalent as soon as all the symbols contained by one of them are contained by the other.
   */
  public boolean isEquivalent(Component obj) {
    // Test on name, group and segment:
    if (!super.isEquivalent(obj)) return false;
    // Test on data:
    StringSection o;
    try{
      o = (StringSection)obj;
    } catch (ClassCastException e) {
      return false;
    }
    // The check runs both ways, so every name of each section must occur in the other. Offsets,
    // order and duplicate counts may differ.
    return allNamesIn(data, o.data) && allNamesIn(o.data, data);
  }

  /**
   * Select every name in names and check if it is present into others.
   * @param names the array of names to verify.
   * @param others the array where to test if name is present.
   * @return true if every name are present into others, else it returns false.
   */
  private boolean allNamesIn(byte[] names, byte[] others) {
    // lastEnd = -1 to begin at 0
    int lastEnd = -1;
    while (true) {
      // Each name is the run up to and including its zero byte. Bytes after the last zero are
      // never checked.
      int end = ArrayTools.firstIndexOf(names, lastEnd + 1, (byte)0);
      if (end == -1) break;
      // For data 0,'a','b',0, the first end is 0, giving the empty name 0. The next end is 3,
      // giving 'a','b',0.
      if (isSubArray(others, names, lastEnd + 1, end + 1) == -1) return false;
      lastEnd = end;
    }
    return true;
  }
  
  /**
   * Tests if a range of an array of bytes is present inside another array of bytes.
   * @param others The array of bytes data to parse.
   * @param subArray The array of bytes holding the range to search.
   * @param beginIndex Start index of the range in subArray.
   * @param endIndex End index (+1) of the range in subArray.
   * @return The index in others where the range is found, 0 if the range is empty, -1 if an input is null or the range is not found.
   */
  public static int isSubArray(byte[] others, byte[] subArray, int beginIndex, int endIndex) {
    // If any is not discovered.
    if (others == null || subArray == null) return -1;
    // Initialize the number of elements to use.
    int subArrayLength = endIndex - beginIndex;
    // An empty range matches at index 0.
    if (subArrayLength == 0l) return 0;
    // Initialize the dataShift counter
    int globalIndex = -1;
    // Initialize the number of comparisons required with the local data.
    int comparisonNumber = others.length - subArrayLength;
    // Initialize the local copy of the one_character to find out
    byte oneCharacter = subArray[beginIndex];
    // While the number of possibilities has not been exceeded.
    while (++globalIndex <= comparisonNumber) {
      // If the comparison is possible, i.e. if there exist a same character
      if (others[globalIndex] == oneCharacter) {
        // Initialize the comparison process
        int charIndex = endIndex;
        // The match is checked backwards from the last byte and stops at the first mismatch.
        int letterIndex = globalIndex + subArrayLength;
        // Compare backwards while the bytes are the same.
        while (charIndex > beginIndex && (others[--letterIndex] == subArray[--charIndex])) {
          // Nothing to do.
        };
        // If we have reached the beginning of the range, the result is success.
        if (charIndex == beginIndex) return globalIndex;
      }
    }
    return -1;
  }

}
