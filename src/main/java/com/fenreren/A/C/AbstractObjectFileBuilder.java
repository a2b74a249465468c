/*
 * Builds an in-memory object file unit section by section. A subclass creates the unit through
 * newUnit, and callers then add data sections, each bracketed by startProgSection and
 * finalizeProgSection, so the relocations collected in between become relocation sections placed
 * right after it. Symbols go into a list seeded by startSymbolTableSectionEntries and are written
 * by finalizeSymbolTableAndStringSection, which also adds the symbol and string tables.
 * finalizeSections comes last: when debug info is enabled it first merges the per-input debug
 * sections of each kind into one output section with its relocations, then fixes the section list
 * into the unit and writes every section name into the name table. Names reach the string tables
 * only at these finalize steps.
 */
package com.fenreren.A.C;

import com.fenreren.A.B.A.DebugStrSection;
import com.fenreren.A.B.A.DwarfSection;
import com.fenreren.A.B.A.CompilationUnitRange;
import com.fenreren.A.B.Section;
import com.fenreren.B.IdentityHashtable;
import com.fenreren.B.ObjectList;
import com.fenreren.B.CharArrayPool;

import java.util.ArrayList;

/**
 * Subclasses supply newUnit and isExecutable. All other state lives in the fields below and is
 * changed in place by each call, so one instance builds one output unit.
 */
public abstract class AbstractObjectFileBuilder {

  /**
   * The debug wrappers and additionalControlSections are created only when hasDebugInfos is true;
   * otherwise they stay null and finalizeSections skips the debug merge. The symbol and string
   * tables are only created here and are added to allSections later, by
   * finalizeSymbolTableAndStringSection.
   */
  public AbstractObjectFileBuilder(boolean lsbAndNotMsb, int machine, boolean hasDebugInfos) {
    this.hasAdditionnalDebugInfos = hasDebugInfos;
    if (hasDebugInfos) {
      this.debugAbbrevConcatenation   = new DebugSection(new com.fenreren.A.B.A.DebugAbbrevSection(com.fenreren.A.SectionNames.dotdebug_abbrev, 4));
      this.debugArangesConcatenation  = new DebugSection(new com.fenreren.A.B.A.DebugArangesSection(com.fenreren.A.SectionNames.dotdebug_aranges, 4));
      this.debugRangesConcatenation   = new DebugSection(new com.fenreren.A.B.A.DebugRangesSection(com.fenreren.A.SectionNames.dotdebug_ranges, 4));
      this.debugFrameConcatenation    = new DebugSection(new com.fenreren.A.B.A.DebugFrameSection(com.fenreren.A.SectionNames.dotdebug_frame, 4));
      this.debugPubNamesConcatenation = new DebugSection(new com.fenreren.A.B.A.DebugPubNamesSection(com.fenreren.A.SectionNames.dotdebug_pubnames, 4));
      this.debugMacInfoConcatenation  = new DebugSection(new com.fenreren.A.B.A.DebugMacInfoSection(com.fenreren.A.SectionNames.dotdebug_macinfo, 4));
      this.debugInfoConcatenation     = new DebugSection(new com.fenreren.A.B.A.DebugInfoSection(com.fenreren.A.SectionNames.dotdebug_info, 4));
      this.debugLineConcatenation     = new DebugSection(new com.fenreren.A.B.A.DebugLineSection(com.fenreren.A.SectionNames.dotdebug_line, 4));
      this.debugLocConcatenation      = new DebugSection(new com.fenreren.A.B.A.DebugLocSection(com.fenreren.A.SectionNames.dotdebug_loc, 4));
      this.debugStrConcatenation      = new DebugSection(new DebugStrSection(com.fenreren.A.SectionNames.dotdebug_str, 4));
      this.additionalControlSections = new ObjectList();
    }
    this.allSections                = new ObjectList();
    this.sectionsByKey              = new IdentityHashtable();
    this.localSymbols               = new IdentityHashtable();
    com.fenreren.A.B.StringSection sectionNameTable = this.createStringSection(com.fenreren.A.SectionNames.dotshstrtab);
    // Added before anything else, so the section-name table holds the first slot in allSections.
    this.allSections.add(sectionNameTable);
    this.outputUnit                 = this.newUnit(machine, lsbAndNotMsb, sectionNameTable);
    this.currentRelocations         = new ArrayList();
    this.currentRelocationAddends   = new ArrayList();
    this.stringTableSection         = this.createStringSection(com.fenreren.A.SectionNames.dotstrtab);
    this.globalSymbolTableSection   = this.createSymbolTableSection(com.fenreren.A.SectionNames.dotsymtab);
    // The symbol table keeps a link to the string table that will later receive its names.
    this.globalSymbolTableSection.stringSection = this.stringTableSection;
    this.localSymbolSections        = new IdentityHashtable();
  }
  
  public abstract com.fenreren.A.B.ElfUnit newUnit(int machine, boolean lsbAndNotMsb, com.fenreren.A.B.StringSection sectionNameStringSection);
  public abstract boolean isExecutable();

  
  public boolean lsbAndNotMsb() {
    return this.outputUnit.lsbAndNotMsb;
  }
  
  
  /**
   * @return index of added section
   */
  public int addSection(Object key, Section section) {
    if (key != null) {
      this.sectionsByKey.atPut(key, section);
    }
    return this.allSections.add(section)+1;
  }


  /**
   * @return index of added section
   */
  public int addSection(Section section) {
    return this.addSection(null, section);
  }


  /**
   * Only sections added through the keyed addSection with a non-null key can be found here;
   * sections added without a key or appended straight to allSections are not in this table.
   */
  public Section sectionFrom(Object key) {
    return (Section) this.sectionsByKey.at(key);
  }


  public com.fenreren.A.B.StringSection createStringSection(char[] name) {
    // Offset 0 holds that single zero byte, which reads as an empty zero-terminated name.
    return new com.fenreren.A.B.StringSection(name, 1, new byte[1]/*to ensure the first string has index 1*/);
  }


  public com.fenreren.A.B.SymbolTableSection createSymbolTableSection(char[] name) {
    return new com.fenreren.A.B.SymbolTableSection(name, 4);
  }


  /**
   * Must be the last structural step. It snapshots allSections into outputUnit.sections, so a
   * section added afterwards is missing from the unit and from the name table. Debug sections are
   * merged first so that they are part of that snapshot.
   */
  public void finalizeSections() {
    if (this.hasAdditionnalDebugInfos) {
      this.concatenateDebugSections();    
    }
    Section[] sections = new Section[this.allSections.nbObjects()];
    this.allSections.copyToArray(sections);
    com.fenreren.A.B.StringSection stringSectionSectionNames = this.outputUnit.stringSectionSectionNames;
    ByteWriter builder = new ByteWriter(this.outputUnit.lsbAndNotMsb, sections.length*50);
    // New names go after the bytes the table already holds (at first the single zero byte), each
    // zero-terminated and in reverse section order. With sections A and B, the data becomes 0, B's
    // name, 0, A's name, 0.
    builder.append(stringSectionSectionNames.data);
    for(int i = sections.length; --i >= 0; ) {
      appendName(builder, sections[i].name);
    }
    // The grown buffer replaces the table data, and the earlier data is kept as its prefix.
    stringSectionSectionNames.data = builder.getBytes();
    this.outputUnit.sections = sections;
  }


  /**
   * Opens a bracket that finalizeProgSection must close with the same section, and relocations
   * added in between belong to it. The lists are cleared here, not at finalize, so they still hold
   * the last section's entries until the next start.
   */
  public void startProgSection(com.fenreren.A.B.DataSection section) {
    this.currentProgSection = section;
    this.currentRelocations.clear();
    this.currentRelocationAddends.clear();
  }


  public void addRelocation(com.fenreren.A.B.RelocationEntry entry) {
    this.currentRelocations.add(entry);
  }


  /**
   * With withAddend true, the entry must really be a RelocationEntryWithAddend, or the cast throws
   * ClassCastException.
   */
  public void addRelocation(com.fenreren.A.B.RelocationEntry  entry, boolean withAddend) {
    if (withAddend) {
      this.addRelocationAddend((com.fenreren.A.B.RelocationEntryWithAddend) entry);
    }
    else {
      this.addRelocation(entry);
    }
  }


  public void addRelocationAddend(com.fenreren.A.B.RelocationEntryWithAddend entry) {
    this.currentRelocationAddends.add(entry);
  }


  /**
   * The assertion ties this call to the preceding startProgSection. The data section is added
   * before its relocation sections, so each relocation section follows its target in allSections.
   * The plain list is turned into a section before the addend list, and an empty list adds
   * nothing.
   */
  public void finalizeProgSection(com.fenreren.A.B.DataSection progSection) {
    com.fenreren.product.A.Assert.check(progSection == this.currentProgSection);
    this.addSection(progSection);
    this.finalizeRelocationSection(progSection, this.globalSymbolTableSection, this.currentRelocations, false);
    this.finalizeRelocationSection(progSection, this.globalSymbolTableSection, this.currentRelocationAddends, true);
    // Cleared so that a second finalize for the same section, without a new start, fails the
    // assertion.
    this.currentProgSection = null;
  }


  /**
   * Names the relocation section by prefixing the target's name, copies the entries into an array
   * and links the section to its target and symbol table. An empty list returns early, so no empty
   * relocation section is created.
   */
  public void finalizeRelocationSection(com.fenreren.A.B.DataSection progSection, com.fenreren.A.B.SymbolTableSection symbolTableSection, ArrayList entries, boolean hasAddend) {
    int nbEntries = entries.size();
    if (nbEntries == 0) {
      return;
    }
    com.fenreren.A.B.RelocationSection section = new com.fenreren.A.B.RelocationSection(concat(hasAddend? com.fenreren.A.SectionNames.dotrela : com.fenreren.A.SectionNames.dotrel, progSection.name), 1, hasAddend);
    com.fenreren.A.B.RelocationEntry[] array = new com.fenreren.A.B.RelocationEntry[nbEntries]; 
    entries.toArray(array);
    section.relocationEntries = array;
    this.addRelocationSection(section, symbolTableSection, progSection);
  }


  public void addRelocationSection(com.fenreren.A.B.RelocationSection section, com.fenreren.A.B.DataSection progSection) {
    this.addRelocationSection(section, this.globalSymbolTableSection, progSection);
  }


  /**
   * Links the relocation section to the section it patches and to the symbol table its entries
   * refer to, then adds it without a key.
   */
  public void addRelocationSection(com.fenreren.A.B.RelocationSection section, com.fenreren.A.B.SymbolTableSection symbolTableSection, com.fenreren.A.B.DataSection progSection) {
    section.targetSection = progSection;
    section.symbolTable = symbolTableSection;
    this.addSection(section);
  }


  /**
   * Returns a new array holding chars1 followed by chars2, for example {'x'} and {'y','z'} give
   * {'x','y','z'}; neither input array is modified.
   */
  public static char[] concat(char[] chars1, char[] chars2) {
    return new StringBuffer().append(chars1).append(chars2).toString().toCharArray();
  }


  /**
   * Lays the data of each section end to end in list order. Sizes 3 and 5 with totalSize 8 fill
   * offsets 0-2 and 3-7 and leave dataPos at 8. If the sum is smaller than totalSize, the check
   * below throws; if it is larger, arraycopy throws first.
   */
  static byte[] concatenateData(int totalSize, ObjectList sections) {
    byte[] result = new byte[totalSize];
    int dataPos = 0;
    int size = sections.nbObjects();
    Object[] objects = sections.objects;
    for(int i = -1; ++i < size; ) {
      DwarfSection section = (DwarfSection) objects[i];
      byte[] data = section.data;
      System.arraycopy(data, 0, result, dataPos, data.length);
      dataPos += data.length;
    }
    if (dataPos != totalSize) {
      throw new RuntimeException();
    }
    return result;
  }


  /**
   * Seeds the symbol list. Index 0 is a local symbol with an empty pooled name and section index
   * 0, index 1 names the source file with section index SHN_ABS, then there is one section symbol
   * for each section in allSections at call time. Sections added later get no entry here, so this
   * must run after the sections that need section symbols are added. The caller then passes the
   * list to finalizeSymbolTableAndStringSection.
   */
  public ArrayList startSymbolTableSectionEntries(CharArrayPool names, char[] sourceFilePath) {
    ArrayList result = new ArrayList();
    char[] name = names.getCharArray(new char[0]);
    com.fenreren.A.B.Symbol entry = new com.fenreren.A.B.Symbol(name, 0/*value*/, 4/*size*/, 0/*info*/, 0/*other*/,
      0/*sectionIndex*/);
    entry.setLocal();
    result.add(entry);
    entry = new com.fenreren.A.B.Symbol(sourceFilePath, 0/*value*/, 0/*size*/, 4/*info*/, 0/*other*/,
      com.fenreren.A.ElfConstants.SHN_ABS/*sectionIndex*/);
    result.add(entry);
    Object[] sections = this.allSections.objects;
    // Section symbols follow allSections order, so the symbol at list index 2 + i belongs to the
    // section at position i.
    for(int i = -1, len = this.allSections.nbObjects(); ++i < len; ) {
      Section section = (Section) sections[i];
      entry = this.getLocalSymbolSection(names, section);
      result.add(entry);
    }
    return result;
  }


  /**
   * Memoized per section in localSymbolSections, so repeated calls for one section return the same
   * Symbol object. The new symbol has an empty pooled name and zero value and size, and is marked
   * local and of section type. It is not put into localSymbols, so getLocalTargetSectionSymbol
   * sees it only if it is also passed to addLocalSymbolEntry.
   */
  public com.fenreren.A.B.Symbol getLocalSymbolSection(CharArrayPool names, Section section) {
    com.fenreren.A.B.Symbol entry = (com.fenreren.A.B.Symbol) this.localSymbolSections.at(section);
    if (entry != null) {
      return entry;
    }
    char[] name = names.getCharArray(new char[0], 0, 0);
    entry = new com.fenreren.A.B.Symbol(name, 0, 0, 0, 0, section);
    entry.setLocal();
    entry.setTypeSection();
    this.localSymbolSections.atPut(section, entry);
    return entry;
  }


  public void finalizeSymbolTableAndStringSection(ArrayList entries) {
    com.fenreren.A.B.Symbol[] entriesArray = new com.fenreren.A.B.Symbol[entries.size()];
    entries.toArray(entriesArray);
    this.finalizeSymbolTableAndStringSection(entriesArray);
  }


  /**
   * Installs the entries as the symbol table, appends every symbol name to the string table, and
   * only then adds both tables to allSections, after every section added so far. It must come
   * before finalizeSections, which snapshots allSections. Calling it twice appends the names again
   * and adds both sections a second time.
   */
  public void finalizeSymbolTableAndStringSection(com.fenreren.A.B.Symbol[] entries) {
    int nbEntries = entries.length;
    this.globalSymbolTableSection.entries = entries;
    ByteWriter builder = new ByteWriter(this.outputUnit.lsbAndNotMsb, nbEntries*50);
    builder.append(this.stringTableSection.data);
    // Names go in reverse entry order after the existing string data, the same layout
    // finalizeSections uses.
    for(int i = entries.length; --i >= 0; ) {
      appendName(builder, entries[i].name);
    }
    this.stringTableSection.data = builder.getBytes();
    this.addSection(this.globalSymbolTableSection);
    this.addSection(this.stringTableSection);
  }


  /**
   * Each char is cast to a byte, so only its low 8 bits are kept. The extra element stays zero and
   * ends the name, for example "ab" becomes 'a', 'b', 0.
   */
  private static void appendName(ByteWriter builder, char[] name) {
    byte[] nameBuffer =  new byte[name.length+1]/*nb bytes to store null terminated string*/;
    for(int i = name.length; --i >= 0; ) {
      nameBuffer[i] = (byte) name[i];
    }
    builder.append(nameBuffer);
  }


  /**
   * Each symbol is stored as its own key, so the key count equals the number of values copied. The
   * order is whatever order the table yields.
   */
  public com.fenreren.A.B.Symbol[] allSymbols() {
    com.fenreren.A.B.Symbol[] result = new com.fenreren.A.B.Symbol[this.localSymbols.nbKeys()];
    this.localSymbols.valuesToArray(result, 0);
    return result;
  }


  /**
   * Keyed by the symbol object itself, so adding the same object twice keeps one entry. Symbols
   * that are not local fail the assertion.
   */
  public void addLocalSymbolEntry(com.fenreren.A.B.Symbol entry) {
    com.fenreren.product.A.Assert.check(entry.isLocal());
    this.localSymbols.atPut(entry, entry);
  }


  /**
   * Scans a fresh copy of localSymbols from the end and returns the first symbol that is local, of
   * section type and whose targetSection is this exact section object. Returns null if none
   * matches.
   */
  public com.fenreren.A.B.Symbol getLocalTargetSectionSymbol(Section section) {
    com.fenreren.A.B.Symbol[] localSymbols = new com.fenreren.A.B.Symbol[this.localSymbols.nbValues()];
    this.localSymbols.valuesToArray(localSymbols);
    for(int i = localSymbols.length; --i >= 0;) {
      com.fenreren.A.B.Symbol symbol = localSymbols[i];
      if (symbol.isLocal() && symbol.isTypeSection() && symbol.targetSection == section) {
        return symbol;
      }
    }
    return null;
  }


  /**
   * The caller needs debug info enabled, because the list is created only in that case. Registered
   * sections are appended at the end of concatenateDebugSections.
   */
  public void addAdditionalControlSection(com.fenreren.A.B.ControlSection controlSection) {
    this.additionalControlSections.add(controlSection);
  }


  /**
   * Merges each debug kind in a fixed order: abbrev, info, line, frame, loc, pubnames, aranges,
   * macinfo, str, ranges. For each kind, the input sections' data lengths are summed, and for
   * kinds that keep per-unit tables those entries are gathered too. If the total is positive, the
   * wrapper's output section gets the joined data and the table, is appended to allSections
   * directly without a key, and is followed by its relocation sections. A kind whose inputs total
   * zero bytes adds no section and no relocations.
   */
  protected void concatenateDebugSections() {
    ObjectList compilationUnits = new ObjectList();
    compilationUnits.reset();
    com.fenreren.A.B.A.DebugAbbrevSection abbrev_section;
    {
      int totalSize = 0;
      ObjectList abbrev_sections = this.debugAbbrevConcatenation.sections;
      Object[] objects = abbrev_sections.objects;
      int nbObjects = abbrev_sections.nbObjects();
      for (int i = -1; ++i < nbObjects; ) {
        com.fenreren.A.B.A.DebugAbbrevSection section = (com.fenreren.A.B.A.DebugAbbrevSection) objects[i];
        com.fenreren.A.B.A.B.CompilationUnitAbbrev[] table = section.compilationUnits;
        // Units are gathered in section order, then in table order within each section, which is
        // the same order concatenateData uses for the joined data.
        for (int k = -1, l = table.length; ++k < l; ) {
          com.fenreren.A.B.A.B.CompilationUnitAbbrev unit = table[k];
          compilationUnits.add(unit);
        }
        totalSize += section.data.length;
      }
      // Units collected from inputs whose data is all empty are dropped when the total is zero.
      if (totalSize > 0) {
        com.fenreren.A.B.A.B.CompilationUnitAbbrev[] units = new com.fenreren.A.B.A.B.CompilationUnitAbbrev[compilationUnits.nbObjects()];
        compilationUnits.copyToArray(units);
        abbrev_section = (com.fenreren.A.B.A.DebugAbbrevSection) this.debugAbbrevConcatenation.outputSection;
        abbrev_section.setData(concatenateData(totalSize, abbrev_sections), units);
        this.allSections.add(abbrev_section);
        this.addDebugRelocations(abbrev_section, this.debugAbbrevConcatenation);
      }
    }

    // The shared list is cleared before every kind, so one kind's table never carries entries left
    // over from the previous kind.
    compilationUnits.reset();
    com.fenreren.A.B.A.DebugInfoSection info_section;
    {
      int totalSize = 0;
      ObjectList info_sections = this.debugInfoConcatenation.sections;
      Object[] objects = info_sections.objects;
      int nbObjects = info_sections.nbObjects();
      for (int i = -1; ++i < nbObjects; ) {
        com.fenreren.A.B.A.DebugInfoSection section = (com.fenreren.A.B.A.DebugInfoSection) objects[i];
        com.fenreren.A.B.A.B.CompilationUnitInfo[] table = section.compilationUnits;
        for (int k = -1, l = table.length; ++k < l; ) {
          com.fenreren.A.B.A.B.CompilationUnitInfo unit = table[k];
          compilationUnits.add(unit);
        }
        totalSize += section.data.length;
      }
      if (totalSize > 0) {
        com.fenreren.A.B.A.B.CompilationUnitInfo[] units = new com.fenreren.A.B.A.B.CompilationUnitInfo[compilationUnits.nbObjects()];
        compilationUnits.copyToArray(units);
        info_section = (com.fenreren.A.B.A.DebugInfoSection) this.debugInfoConcatenation.outputSection;
        info_section.setData(concatenateData(totalSize, info_sections), units);
        this.allSections.add(info_section);
        this.addDebugRelocations(info_section, this.debugInfoConcatenation);
      }
    }

    compilationUnits.reset();
    com.fenreren.A.B.A.DebugLineSection line_section;
    {
      int totalSize = 0;
      ObjectList line_sections = this.debugLineConcatenation.sections;
      Object[] objects = line_sections.objects;
      int nbObjects = line_sections.nbObjects();
      for (int i = -1; ++i < nbObjects; ) {
        com.fenreren.A.B.A.DebugLineSection section = (com.fenreren.A.B.A.DebugLineSection) objects[i];
        totalSize += section.data.length;
      }
      if (totalSize > 0) {
        line_section = (com.fenreren.A.B.A.DebugLineSection) this.debugLineConcatenation.outputSection;
        // The line kind gathers no unit table and passes null.
        line_section.setData(concatenateData(totalSize, line_sections), null);
        this.allSections.add(line_section);
        this.addDebugRelocations(line_section, this.debugLineConcatenation);
      }
    }

    compilationUnits.reset();
    com.fenreren.A.B.A.DebugFrameSection frame_section;
    {
      int totalSize = 0;
      ObjectList frame_sections = this.debugFrameConcatenation.sections;
      Object[] objects = frame_sections.objects;
      int nbObjects = frame_sections.nbObjects();
      for (int i = -1; ++i < nbObjects; ) {
        com.fenreren.A.B.A.DebugFrameSection section = (com.fenreren.A.B.A.DebugFrameSection) objects[i];
        com.fenreren.A.B.A.FrameEntry[] table = section.entries;
        for (int k = -1, l = table.length; ++k < l; ) {
          com.fenreren.A.B.A.FrameEntry unit = table[k];
          compilationUnits.add(unit);
        }
        totalSize += section.data.length;
      }
      if (totalSize > 0) {
        com.fenreren.A.B.A.FrameEntry[] units = new com.fenreren.A.B.A.FrameEntry[compilationUnits.nbObjects()];
        compilationUnits.copyToArray(units);
        frame_section = (com.fenreren.A.B.A.DebugFrameSection) this.debugFrameConcatenation.outputSection;
        frame_section.setData(concatenateData(totalSize, frame_sections), units);
        this.allSections.add(frame_section);
        this.addDebugRelocations(frame_section, this.debugFrameConcatenation);
      }
    }

    compilationUnits.reset();
    com.fenreren.A.B.A.DebugLocSection loc_section;
    {
      int totalSize = 0;
      ObjectList loc_sections = this.debugLocConcatenation.sections;
      Object[] objects = loc_sections.objects;
      int nbObjects = loc_sections.nbObjects();
      for (int i = -1; ++i < nbObjects; ) {
        com.fenreren.A.B.A.DebugLocSection section = (com.fenreren.A.B.A.DebugLocSection) objects[i];
        totalSize += section.data.length;
      }
      if (totalSize > 0) {
        loc_section = (com.fenreren.A.B.A.DebugLocSection) this.debugLocConcatenation.outputSection;
        // Loc, macinfo, str and ranges use the one-argument setData and carry no unit table.
        loc_section.setData(concatenateData(totalSize, loc_sections));
        this.allSections.add(loc_section);
        this.addDebugRelocations(loc_section, this.debugLocConcatenation);
      }
    }

    compilationUnits.reset();
    com.fenreren.A.B.A.DebugPubNamesSection pubnames_section;
    {
      int totalSize = 0;
      ObjectList pubnames_sections = this.debugPubNamesConcatenation.sections;
      Object[] objects = pubnames_sections.objects;
      int nbObjects = pubnames_sections.nbObjects();
      for (int i = -1; ++i < nbObjects; ) {
        com.fenreren.A.B.A.DebugPubNamesSection section = (com.fenreren.A.B.A.DebugPubNamesSection) objects[i];
        CompilationUnitRange[] table = section.entries;
        for (int k = -1, l = table.length; ++k < l; ) {
          CompilationUnitRange unit = table[k];
          compilationUnits.add(unit);
        }
        totalSize += section.data.length;
      }
      if (totalSize > 0) {
        CompilationUnitRange[] units = new CompilationUnitRange[compilationUnits.nbObjects()];
        compilationUnits.copyToArray(units);
        pubnames_section = (com.fenreren.A.B.A.DebugPubNamesSection) this.debugPubNamesConcatenation.outputSection;
        pubnames_section.setData(concatenateData(totalSize, pubnames_sections), units);
        this.allSections.add(pubnames_section);
        this.addDebugRelocations(pubnames_section, this.debugPubNamesConcatenation);
      }
    }

    compilationUnits.reset();
    com.fenreren.A.B.A.DebugArangesSection aranges_section;
    {
      int totalSize = 0;
      ObjectList aranges_sections = this.debugArangesConcatenation.sections;
      Object[] objects = aranges_sections.objects;
      int nbObjects = aranges_sections.nbObjects();
      for (int i = -1; ++i < nbObjects; ) {
        com.fenreren.A.B.A.DebugArangesSection section = (com.fenreren.A.B.A.DebugArangesSection) objects[i];
        com.fenreren.A.B.A.B.CompilationUnitAranges[] table = section.compilationUnits;
        for (int k = -1, l = table.length; ++k < l; ) {
          com.fenreren.A.B.A.B.CompilationUnitAranges unit = table[k];
          compilationUnits.add(unit);
        }
        totalSize += section.data.length;
      }
      if (totalSize > 0) {
        com.fenreren.A.B.A.B.CompilationUnitAranges[] units = new com.fenreren.A.B.A.B.CompilationUnitAranges[compilationUnits.nbObjects()];
        compilationUnits.copyToArray(units);
        aranges_section = (com.fenreren.A.B.A.DebugArangesSection) this.debugArangesConcatenation.outputSection;
        aranges_section.setData(concatenateData(totalSize, aranges_sections), units);
        this.allSections.add(aranges_section);
        this.addDebugRelocations(aranges_section, this.debugArangesConcatenation);
      }
    }

    compilationUnits.reset();
    com.fenreren.A.B.A.DebugMacInfoSection macinfo_section;
    {
      int totalSize = 0;
      ObjectList macinfo_sections = this.debugMacInfoConcatenation.sections;
      Object[] objects = macinfo_sections.objects;
      int nbObjects = macinfo_sections.nbObjects();
      for (int i = -1; ++i < nbObjects; ) {
        com.fenreren.A.B.A.DebugMacInfoSection section = (com.fenreren.A.B.A.DebugMacInfoSection) objects[i];
        totalSize += section.data.length;
      }
      if (totalSize > 0) {
        macinfo_section = (com.fenreren.A.B.A.DebugMacInfoSection) this.debugMacInfoConcatenation.outputSection;
        macinfo_section.setData(concatenateData(totalSize, macinfo_sections));
        this.allSections.add(macinfo_section);
        this.addDebugRelocations(macinfo_section, this.debugMacInfoConcatenation);
      }
    }

    compilationUnits.reset();
    DebugStrSection str_section;
    {
      int totalSize = 0;
      ObjectList str_sections = this.debugStrConcatenation.sections;
      Object[] objects = str_sections.objects;
      int nbObjects = str_sections.nbObjects();
      for (int i = -1; ++i < nbObjects; ) {
        DebugStrSection section = (DebugStrSection) objects[i];
        totalSize += section.data.length;
      }
      if (totalSize > 0) {
        str_section = (DebugStrSection) this.debugStrConcatenation.outputSection;
        str_section.setData(concatenateData(totalSize, str_sections));
        this.allSections.add(str_section);
        this.addDebugRelocations(str_section, this.debugStrConcatenation);
      }
    }

    compilationUnits.reset();
    com.fenreren.A.B.A.DebugRangesSection ranges_section;
    {
      int totalSize = 0;
      ObjectList ranges_sections = this.debugRangesConcatenation.sections;
      Object[] objects = ranges_sections.objects;
      int nbObjects = ranges_sections.nbObjects();
      for (int i = -1; ++i < nbObjects; ) {
        com.fenreren.A.B.A.DebugRangesSection section = (com.fenreren.A.B.A.DebugRangesSection) objects[i];
        totalSize += section.data.length;
      }
      if (totalSize > 0) {
        ranges_section = (com.fenreren.A.B.A.DebugRangesSection) this.debugRangesConcatenation.outputSection;
        ranges_section.setData(concatenateData(totalSize, ranges_sections));
        this.allSections.add(ranges_section);
        this.addDebugRelocations(ranges_section, this.debugRangesConcatenation);
      }
    }

    Object[] objects = this.additionalControlSections.objects;
    int nbObjects = this.additionalControlSections.nbObjects();
    // Walks from the last registered control section to the first, so they enter allSections in
    // reverse order, after all merged debug sections and their relocation sections.
    while (--nbObjects >= 0) {
      com.fenreren.A.B.ControlSection section = (com.fenreren.A.B.ControlSection) objects[nbObjects];
      this.allSections.add(section);
    }
  }


  /**
   * The addend variant is handled before the plain one, so when both exist the addend relocation
   * section comes first in allSections.
   */
  private void addDebugRelocations(DwarfSection targetSection, DebugSection relocationConcatenationAboveTargetSection) {
    this.addDebugRelocation(targetSection, relocationConcatenationAboveTargetSection, true);
    this.addDebugRelocation(targetSection, relocationConcatenationAboveTargetSection, false);
  }


  /**
   * Creates a relocation section only if the wrapper yields entries for this flag. The section is
   * named by prefixing the target's name and points at the merged target and the global symbol
   * table.
   */
  private void addDebugRelocation(DwarfSection targetSection, DebugSection relocationConcatenationAboveTargetSection, boolean hasAddend) {
    com.fenreren.A.B.RelocationEntry[] relocationEntries = relocationConcatenationAboveTargetSection.getRelocationEntries(hasAddend);
    if (relocationEntries.length > 0) {
      com.fenreren.A.B.RelocationSection newRelocationSection = new com.fenreren.A.B.RelocationSection(concat(hasAddend? com.fenreren.A.SectionNames.dotrela : com.fenreren.A.SectionNames.dotrel, targetSection.name), 4, hasAddend);
      newRelocationSection.relocationEntries = relocationEntries;
      newRelocationSection.targetSection = targetSection;
      newRelocationSection.symbolTable = this.globalSymbolTableSection;
      this.addSection(newRelocationSection);    
    }
  }


  public com.fenreren.A.B.DataSection getCurrentProgSection() {
    return this.currentProgSection;
  }


  /**
   * Set once in the constructor; when it is false, every debug wrapper below and
   * additionalControlSections are null.
   */
  public boolean hasAdditionnalDebugInfos;
  /**
   * Each wrapper collects the input sections of one debug kind in its sections list and holds the
   * merged outputSection that concatenateDebugSections fills.
   */
  public DebugSection debugAbbrevConcatenation;
  protected ObjectList additionalControlSections;
  public DebugSection debugArangesConcatenation;
  public DebugSection debugRangesConcatenation;
  public DebugSection debugFrameConcatenation;
  public DebugSection debugPubNamesConcatenation;
  public DebugSection debugMacInfoConcatenation;
  public DebugSection debugInfoConcatenation;
  public DebugSection debugLineConcatenation;
  public DebugSection debugLocConcatenation;
  public DebugSection debugStrConcatenation;

  /**
   * Every section of the unit in insertion order, starting with the section-name table;
   * finalizeSections copies it into outputUnit.sections.
   */
  public ObjectList allSections;
  public com.fenreren.A.B.ElfUnit outputUnit;
  /**
   * Relocations without and with addend for the section between startProgSection and
   * finalizeProgSection.
   */
  public ArrayList currentRelocations;
  public ArrayList currentRelocationAddends;
  /**
   * Added to allSections only by finalizeSymbolTableAndStringSection, which also sets its entries.
   */
  public com.fenreren.A.B.SymbolTableSection globalSymbolTableSection;
  private IdentityHashtable sectionsByKey; /* sections registered with a key, looked up by sectionFrom */
  /**
   * String table linked to the symbol table. It starts with one zero byte and receives the symbol
   * names in finalizeSymbolTableAndStringSection.
   */
  private com.fenreren.A.B.StringSection stringTableSection;
  /**
   * Local symbols keyed by themselves and filled by addLocalSymbolEntry.
   */
  protected IdentityHashtable localSymbols;
  /**
   * Cache from a section to its section symbol, filled by getLocalSymbolSection.
   */
  protected IdentityHashtable localSymbolSections;
  /**
   * Non-null only between startProgSection and finalizeProgSection.
   */
  private com.fenreren.A.B.DataSection currentProgSection;
  private static final int SLOT_SIZE_1 = 4; 
  private static final int SLOT_SIZE_2 = SLOT_SIZE_1; 
  private static final int SLOT_SIZE_3 = SLOT_SIZE_1;
}
