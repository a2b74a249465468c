package com.fenreren.A.C;

import com.fenreren.A.B.A.n;
import com.fenreren.A.B.A.r;
import com.fenreren.A.B.A.t;
import com.fenreren.A.B.o;
import com.fenreren.B.q;
import com.fenreren.B.s;
import com.fenreren.B.v;

import java.util.ArrayList;

public abstract class AbstractObjectFileBuilder {

  public AbstractObjectFileBuilder(boolean lsbAndNotMsb, int machine, boolean hasDebugInfos) {
    this.hasAdditionnalDebugInfos = hasDebugInfos;
    if (hasDebugInfos) {
      this.debugAbbrevConcatenation   = new d(new com.fenreren.A.B.A.c(com.fenreren.A.c.dotdebug_abbrev, 4));
      this.debugArangesConcatenation  = new d(new com.fenreren.A.B.A.d(com.fenreren.A.c.dotdebug_aranges, 4));
      this.debugRangesConcatenation   = new d(new com.fenreren.A.B.A.m(com.fenreren.A.c.dotdebug_ranges, 4));
      this.debugFrameConcatenation    = new d(new com.fenreren.A.B.A.f(com.fenreren.A.c.dotdebug_frame, 4));
      this.debugPubNamesConcatenation = new d(new com.fenreren.A.B.A.l(com.fenreren.A.c.dotdebug_pubnames, 4));
      this.debugMacInfoConcatenation  = new d(new com.fenreren.A.B.A.k(com.fenreren.A.c.dotdebug_macinfo, 4));
      this.debugInfoConcatenation     = new d(new com.fenreren.A.B.A.h(com.fenreren.A.c.dotdebug_info, 4));
      this.debugLineConcatenation     = new d(new com.fenreren.A.B.A.i(com.fenreren.A.c.dotdebug_line, 4));
      this.debugLocConcatenation      = new d(new com.fenreren.A.B.A.j(com.fenreren.A.c.dotdebug_loc, 4));
      this.debugStrConcatenation      = new d(new n(com.fenreren.A.c.dotdebug_str, 4));
      this.additionalControlSections = new s();
    }
    this.allSections                = new s();
    this.sectionsByKey              = new q();
    this.localSymbols               = new q();
    com.fenreren.A.B.q sectionNameTable = this.createStringSection(com.fenreren.A.c.dotshstrtab);
    this.allSections.add(sectionNameTable);
    this.outputUnit                 = this.newUnit(machine, lsbAndNotMsb, sectionNameTable);
    this.currentRelocations         = new ArrayList();
    this.currentRelocationAddends   = new ArrayList();
    this.stringTableSection         = this.createStringSection(com.fenreren.A.c.dotstrtab);
    this.globalSymbolTableSection   = this.createSymbolTableSection(com.fenreren.A.c.dotsymtab);
    this.globalSymbolTableSection.stringSection = this.stringTableSection;
    this.localSymbolSections        = new q();
  }
  
  public abstract com.fenreren.A.B.f newUnit(int machine, boolean lsbAndNotMsb, com.fenreren.A.B.q sectionNameStringSection);
  public abstract boolean isExecutable();

  
  public boolean lsbAndNotMsb() {
    return this.outputUnit.lsbAndNotMsb;
  }
  
  
  /**
   * @return index of added section
   */
  public int addSection(Object key, o section) {
    if (key != null) {
      this.sectionsByKey.atPut(key, section);
    }
    return this.allSections.add(section)+1;
  }


  /**
   * @return index of added section
   */
  public int addSection(o section) {
    return this.addSection(null, section);
  }


  public o sectionFrom(Object key) {
    return (o) this.sectionsByKey.at(key);
  }


  public com.fenreren.A.B.q createStringSection(char[] name) {
    return new com.fenreren.A.B.q(name, 1, new byte[1]/*to ensure the first string has index 1*/);
  }


  public com.fenreren.A.B.s createSymbolTableSection(char[] name) {
    return new com.fenreren.A.B.s(name, 4);
  }


  public void finalizeSections() {
    if (this.hasAdditionnalDebugInfos) {
      this.concatenateDebugSections();    
    }
    o[] sections = new o[this.allSections.nbObjects()];
    this.allSections.copyToArray(sections);
    com.fenreren.A.B.q stringSectionSectionNames = this.outputUnit.stringSectionSectionNames;
    f builder = new f(this.outputUnit.lsbAndNotMsb, sections.length*50);
    builder.append(stringSectionSectionNames.data);
    for(int i = sections.length; --i >= 0; ) {
      appendName(builder, sections[i].name);
    }
    stringSectionSectionNames.data = builder.getBytes();
    this.outputUnit.sections = sections;
  }


  public void startProgSection(com.fenreren.A.B.j section) {
    this.currentProgSection = section;
    this.currentRelocations.clear();
    this.currentRelocationAddends.clear();
  }


  public void addRelocation(com.fenreren.A.B.k entry) {
    this.currentRelocations.add(entry);
  }


  public void addRelocation(com.fenreren.A.B.k  entry, boolean withAddend) {
    if (withAddend) {
      this.addRelocationAddend((com.fenreren.A.B.l) entry);
    }
    else {
      this.addRelocation(entry);
    }
  }


  public void addRelocationAddend(com.fenreren.A.B.l entry) {
    this.currentRelocationAddends.add(entry);
  }


  public void finalizeProgSection(com.fenreren.A.B.j progSection) {
    com.fenreren.product.A.a.check(progSection == this.currentProgSection);
    this.addSection(progSection);
    this.finalizeRelocationSection(progSection, this.globalSymbolTableSection, this.currentRelocations, false);
    this.finalizeRelocationSection(progSection, this.globalSymbolTableSection, this.currentRelocationAddends, true);
    this.currentProgSection = null;
  }


  public void finalizeRelocationSection(com.fenreren.A.B.j progSection, com.fenreren.A.B.s symbolTableSection, ArrayList entries, boolean hasAddend) {
    int nbEntries = entries.size();
    if (nbEntries == 0) {
      return;
    }
    com.fenreren.A.B.n section = new com.fenreren.A.B.n(concat(hasAddend? com.fenreren.A.c.dotrela : com.fenreren.A.c.dotrel, progSection.name), 1, hasAddend);
    com.fenreren.A.B.k[] array = new com.fenreren.A.B.k[nbEntries]; 
    entries.toArray(array);
    section.relocationEntries = array;
    this.addRelocationSection(section, symbolTableSection, progSection);
  }


  public void addRelocationSection(com.fenreren.A.B.n section, com.fenreren.A.B.j progSection) {
    this.addRelocationSection(section, this.globalSymbolTableSection, progSection);
  }


  public void addRelocationSection(com.fenreren.A.B.n section, com.fenreren.A.B.s symbolTableSection, com.fenreren.A.B.j progSection) {
    section.targetSection = progSection;
    section.symbolTable = symbolTableSection;
    this.addSection(section);
  }


  public static char[] concat(char[] chars1, char[] chars2) {
    return new StringBuffer().append(chars1).append(chars2).toString().toCharArray();
  }


  static byte[] concatenateData(int totalSize, s sections) {
    byte[] result = new byte[totalSize];
    int dataPos = 0;
    int size = sections.nbObjects();
    Object[] objects = sections.objects;
    for(int i = -1; ++i < size; ) {
      r section = (r) objects[i];
      byte[] data = section.data;
      System.arraycopy(data, 0, result, dataPos, data.length);
      dataPos += data.length;
    }
    if (dataPos != totalSize) {
      throw new RuntimeException();
    }
    return result;
  }


  public ArrayList startSymbolTableSectionEntries(v sourceFileName, char[] sourceFilePath) {
    ArrayList result = new ArrayList();
    char[] name = sourceFileName.getCharArray(new char[0]);
    com.fenreren.A.B.r entry = new com.fenreren.A.B.r(name, 0/*nameIndx*/, 4/*type*/, 0/*bind*/, 0/*other*/,
      0/*targetSectionKey*/);
    entry.setLocal();
    result.add(entry);
    entry = new com.fenreren.A.B.r(sourceFilePath, 0/*nameIndx*/, 0/*type*/, 4/*bind*/, 0/*other*/,
      65521/*targetSectionKey*/);
    result.add(entry);
    Object[] sections = this.allSections.objects;
    for(int i = -1, len = this.allSections.nbObjects(); ++i < len; ) {
      o section = (o) sections[i];
      entry = this.getLocalSymbolSection(sourceFileName, section);
      result.add(entry);
    }
    return result;
  }


  public com.fenreren.A.B.r getLocalSymbolSection(v sourceFileName, o section) {
    com.fenreren.A.B.r entry = (com.fenreren.A.B.r) this.localSymbolSections.at(section);
    if (entry != null) {
      return entry;
    }
    char[] name = sourceFileName.getCharArray(new char[0], 0, 0);
    entry = new com.fenreren.A.B.r(name, 0, 0, 0, 0, section);
    entry.setLocal();
    entry.setTypeSection();
    this.localSymbolSections.atPut(section, entry);
    return entry;
  }


  public void finalizeSymbolTableAndStringSection(ArrayList entries) {
    com.fenreren.A.B.r[] entriesArray = new com.fenreren.A.B.r[entries.size()];
    entries.toArray(entriesArray);
    this.finalizeSymbolTableAndStringSection(entriesArray);
  }


  public void finalizeSymbolTableAndStringSection(com.fenreren.A.B.r[] entries) {
    int nbEntries = entries.length;
    this.globalSymbolTableSection.entries = entries;
    f builder = new f(this.outputUnit.lsbAndNotMsb, nbEntries*50);
    builder.append(this.stringTableSection.data);
    for(int i = entries.length; --i >= 0; ) {
      appendName(builder, entries[i].name);
    }
    this.stringTableSection.data = builder.getBytes();
    this.addSection(this.globalSymbolTableSection);
    this.addSection(this.stringTableSection);
  }


  private static void appendName(f builder, char[] name) {
    byte[] nameBuffer =  new byte[name.length+1]/*nb bytes to store null terminated string*/;
    for(int i = name.length; --i >= 0; ) {
      nameBuffer[i] = (byte) name[i];
    }
    builder.append(nameBuffer);
  }


  public com.fenreren.A.B.r[] allSymbols() {
    com.fenreren.A.B.r[] result = new com.fenreren.A.B.r[this.localSymbols.nbKeys()];
    this.localSymbols.valuesToArray(result, 0);
    return result;
  }


  public void addLocalSymbolEntry(com.fenreren.A.B.r entry) {
    com.fenreren.product.A.a.check(entry.isLocal());
    this.localSymbols.atPut(entry, entry);
  }


  public com.fenreren.A.B.r getLocalTargetSectionSymbol(o section) {
    com.fenreren.A.B.r[] localSymbols = new com.fenreren.A.B.r[this.localSymbols.nbValues()];
    this.localSymbols.valuesToArray(localSymbols);
    for(int i = localSymbols.length; --i >= 0;) {
      com.fenreren.A.B.r something = localSymbols[i];
      if (something.isLocal() && something.isTypeSection() && something.targetSection == section) {
        return something;
      }
    }
    return null;
  }


  public void addAdditionalControlSection(com.fenreren.A.B.i controlSection) {
    this.additionalControlSections.add(controlSection);
  }


  protected void concatenateDebugSections() {
    s compilationUnits = new s();
    compilationUnits.reset();
    com.fenreren.A.B.A.c abbrev_section;
    {
      int totalSize = 0;
      s abbrev_sections = this.debugAbbrevConcatenation.sections;
      Object[] objects = abbrev_sections.objects;
      int nbObjects = abbrev_sections.nbObjects();
      for (int i = -1; ++i < nbObjects; ) {
        com.fenreren.A.B.A.c section = (com.fenreren.A.B.A.c) objects[i];
        com.fenreren.A.B.A.B.a[] table = section.compilationUnits;
        for (int k = -1, l = table.length; ++k < l; ) {
          com.fenreren.A.B.A.B.a unit = table[k];
          compilationUnits.add(unit);
        }
        totalSize += section.data.length;
      }
      if (totalSize > 0) {
        com.fenreren.A.B.A.B.a[] units = new com.fenreren.A.B.A.B.a[compilationUnits.nbObjects()];
        compilationUnits.copyToArray(units);
        abbrev_section = (com.fenreren.A.B.A.c) this.debugAbbrevConcatenation.outputSection;
        abbrev_section.setData(concatenateData(totalSize, abbrev_sections), units);
        this.allSections.add(abbrev_section);
        this.addDebugRelocations(abbrev_section, this.debugAbbrevConcatenation);
      }
    }

    compilationUnits.reset();
    com.fenreren.A.B.A.h info_section;
    {
      int totalSize = 0;
      s info_sections = this.debugInfoConcatenation.sections;
      Object[] objects = info_sections.objects;
      int nbObjects = info_sections.nbObjects();
      for (int i = -1; ++i < nbObjects; ) {
        com.fenreren.A.B.A.h section = (com.fenreren.A.B.A.h) objects[i];
        com.fenreren.A.B.A.B.c[] table = section.compilationUnits;
        for (int k = -1, l = table.length; ++k < l; ) {
          com.fenreren.A.B.A.B.c unit = table[k];
          compilationUnits.add(unit);
        }
        totalSize += section.data.length;
      }
      if (totalSize > 0) {
        com.fenreren.A.B.A.B.c[] units = new com.fenreren.A.B.A.B.c[compilationUnits.nbObjects()];
        compilationUnits.copyToArray(units);
        info_section = (com.fenreren.A.B.A.h) this.debugInfoConcatenation.outputSection;
        info_section.setData(concatenateData(totalSize, info_sections), units);
        this.allSections.add(info_section);
        this.addDebugRelocations(info_section, this.debugInfoConcatenation);
      }
    }

    compilationUnits.reset();
    com.fenreren.A.B.A.i line_section;
    {
      int totalSize = 0;
      s line_sections = this.debugLineConcatenation.sections;
      Object[] objects = line_sections.objects;
      int nbObjects = line_sections.nbObjects();
      for (int i = -1; ++i < nbObjects; ) {
        com.fenreren.A.B.A.i section = (com.fenreren.A.B.A.i) objects[i];
        totalSize += section.data.length;
      }
      if (totalSize > 0) {
        line_section = (com.fenreren.A.B.A.i) this.debugLineConcatenation.outputSection;
        line_section.setData(concatenateData(totalSize, line_sections), null);
        this.allSections.add(line_section);
        this.addDebugRelocations(line_section, this.debugLineConcatenation);
      }
    }

    compilationUnits.reset();
    com.fenreren.A.B.A.f frame_section;
    {
      int totalSize = 0;
      s frame_sections = this.debugFrameConcatenation.sections;
      Object[] objects = frame_sections.objects;
      int nbObjects = frame_sections.nbObjects();
      for (int i = -1; ++i < nbObjects; ) {
        com.fenreren.A.B.A.f section = (com.fenreren.A.B.A.f) objects[i];
        com.fenreren.A.B.A.g[] table = section.entries;
        for (int k = -1, l = table.length; ++k < l; ) {
          com.fenreren.A.B.A.g unit = table[k];
          compilationUnits.add(unit);
        }
        totalSize += section.data.length;
      }
      if (totalSize > 0) {
        com.fenreren.A.B.A.g[] units = new com.fenreren.A.B.A.g[compilationUnits.nbObjects()];
        compilationUnits.copyToArray(units);
        frame_section = (com.fenreren.A.B.A.f) this.debugFrameConcatenation.outputSection;
        frame_section.setData(concatenateData(totalSize, frame_sections), units);
        this.allSections.add(frame_section);
        this.addDebugRelocations(frame_section, this.debugFrameConcatenation);
      }
    }

    compilationUnits.reset();
    com.fenreren.A.B.A.j loc_section;
    {
      int totalSize = 0;
      s loc_sections = this.debugLocConcatenation.sections;
      Object[] objects = loc_sections.objects;
      int nbObjects = loc_sections.nbObjects();
      for (int i = -1; ++i < nbObjects; ) {
        com.fenreren.A.B.A.j section = (com.fenreren.A.B.A.j) objects[i];
        totalSize += section.data.length;
      }
      if (totalSize > 0) {
        loc_section = (com.fenreren.A.B.A.j) this.debugLocConcatenation.outputSection;
        loc_section.setData(concatenateData(totalSize, loc_sections));
        this.allSections.add(loc_section);
        this.addDebugRelocations(loc_section, this.debugLocConcatenation);
      }
    }

    compilationUnits.reset();
    com.fenreren.A.B.A.l pubnames_section;
    {
      int totalSize = 0;
      s pubnames_sections = this.debugPubNamesConcatenation.sections;
      Object[] objects = pubnames_sections.objects;
      int nbObjects = pubnames_sections.nbObjects();
      for (int i = -1; ++i < nbObjects; ) {
        com.fenreren.A.B.A.l section = (com.fenreren.A.B.A.l) objects[i];
        t[] table = section.entries;
        for (int k = -1, l = table.length; ++k < l; ) {
          t unit = table[k];
          compilationUnits.add(unit);
        }
        totalSize += section.data.length;
      }
      if (totalSize > 0) {
        t[] units = new t[compilationUnits.nbObjects()];
        compilationUnits.copyToArray(units);
        pubnames_section = (com.fenreren.A.B.A.l) this.debugPubNamesConcatenation.outputSection;
        pubnames_section.setData(concatenateData(totalSize, pubnames_sections), units);
        this.allSections.add(pubnames_section);
        this.addDebugRelocations(pubnames_section, this.debugPubNamesConcatenation);
      }
    }

    compilationUnits.reset();
    com.fenreren.A.B.A.d aranges_section;
    {
      int totalSize = 0;
      s aranges_sections = this.debugArangesConcatenation.sections;
      Object[] objects = aranges_sections.objects;
      int nbObjects = aranges_sections.nbObjects();
      for (int i = -1; ++i < nbObjects; ) {
        com.fenreren.A.B.A.d section = (com.fenreren.A.B.A.d) objects[i];
        com.fenreren.A.B.A.B.b[] table = section.compilationUnits;
        for (int k = -1, l = table.length; ++k < l; ) {
          com.fenreren.A.B.A.B.b unit = table[k];
          compilationUnits.add(unit);
        }
        totalSize += section.data.length;
      }
      if (totalSize > 0) {
        com.fenreren.A.B.A.B.b[] units = new com.fenreren.A.B.A.B.b[compilationUnits.nbObjects()];
        compilationUnits.copyToArray(units);
        aranges_section = (com.fenreren.A.B.A.d) this.debugArangesConcatenation.outputSection;
        aranges_section.setData(concatenateData(totalSize, aranges_sections), units);
        this.allSections.add(aranges_section);
        this.addDebugRelocations(aranges_section, this.debugArangesConcatenation);
      }
    }

    compilationUnits.reset();
    com.fenreren.A.B.A.k macinfo_section;
    {
      int totalSize = 0;
      s macinfo_sections = this.debugMacInfoConcatenation.sections;
      Object[] objects = macinfo_sections.objects;
      int nbObjects = macinfo_sections.nbObjects();
      for (int i = -1; ++i < nbObjects; ) {
        com.fenreren.A.B.A.k section = (com.fenreren.A.B.A.k) objects[i];
        totalSize += section.data.length;
      }
      if (totalSize > 0) {
        macinfo_section = (com.fenreren.A.B.A.k) this.debugMacInfoConcatenation.outputSection;
        macinfo_section.setData(concatenateData(totalSize, macinfo_sections));
        this.allSections.add(macinfo_section);
        this.addDebugRelocations(macinfo_section, this.debugMacInfoConcatenation);
      }
    }

    compilationUnits.reset();
    n str_section;
    {
      int totalSize = 0;
      s str_sections = this.debugStrConcatenation.sections;
      Object[] objects = str_sections.objects;
      int nbObjects = str_sections.nbObjects();
      for (int i = -1; ++i < nbObjects; ) {
        n section = (n) objects[i];
        totalSize += section.data.length;
      }
      if (totalSize > 0) {
        str_section = (n) this.debugStrConcatenation.outputSection;
        str_section.setData(concatenateData(totalSize, str_sections));
        this.allSections.add(str_section);
        this.addDebugRelocations(str_section, this.debugStrConcatenation);
      }
    }

    compilationUnits.reset();
    com.fenreren.A.B.A.m ranges_section;
    {
      int totalSize = 0;
      s ranges_sections = this.debugRangesConcatenation.sections;
      Object[] objects = ranges_sections.objects;
      int nbObjects = ranges_sections.nbObjects();
      for (int i = -1; ++i < nbObjects; ) {
        com.fenreren.A.B.A.m section = (com.fenreren.A.B.A.m) objects[i];
        totalSize += section.data.length;
      }
      if (totalSize > 0) {
        ranges_section = (com.fenreren.A.B.A.m) this.debugRangesConcatenation.outputSection;
        ranges_section.setData(concatenateData(totalSize, ranges_sections));
        this.allSections.add(ranges_section);
        this.addDebugRelocations(ranges_section, this.debugRangesConcatenation);
      }
    }

    Object[] objects = this.additionalControlSections.objects;
    int nbObjects = this.additionalControlSections.nbObjects();
    while (--nbObjects >= 0) {
      com.fenreren.A.B.i section = (com.fenreren.A.B.i) objects[nbObjects];
      this.allSections.add(section);
    }
  }


  private void addDebugRelocations(r targetSection, d relocationConcatenationAboveTargetSection) {
    this.addDebugRelocation(targetSection, relocationConcatenationAboveTargetSection, true);
    this.addDebugRelocation(targetSection, relocationConcatenationAboveTargetSection, false);
  }


  private void addDebugRelocation(r targetSection, d relocationConcatenationAboveTargetSection, boolean hasAddend) {
    com.fenreren.A.B.k[] relocationEntries = relocationConcatenationAboveTargetSection.getRelocationEntries(hasAddend);
    if (relocationEntries.length > 0) {
      com.fenreren.A.B.n newRelocationSection = new com.fenreren.A.B.n(concat(com.fenreren.A.c.dotrel, targetSection.name), 4, hasAddend);
      newRelocationSection.relocationEntries = relocationEntries;
      newRelocationSection.targetSection = targetSection;
      newRelocationSection.symbolTable = this.globalSymbolTableSection;
      this.addSection(newRelocationSection);    
    }
  }


  public com.fenreren.A.B.j getCurrentProgSection() {
    return this.currentProgSection;
  }


  public boolean hasAdditionnalDebugInfos;
  public d debugAbbrevConcatenation;
  protected s additionalControlSections;
  public d debugArangesConcatenation;
  public d debugRangesConcatenation;
  public d debugFrameConcatenation;
  public d debugPubNamesConcatenation;
  public d debugMacInfoConcatenation;
  public d debugInfoConcatenation;
  public d debugLineConcatenation;
  public d debugLocConcatenation;
  public d debugStrConcatenation;

  public s allSections;
  public com.fenreren.A.B.f outputUnit;
  public ArrayList currentRelocations;
  public ArrayList currentRelocationAddends;
  public com.fenreren.A.B.s globalSymbolTableSection;
  private q sectionsByKey; /* sections registered with a key, looked up by sectionFrom */
  private com.fenreren.A.B.q stringTableSection;
  protected q localSymbols;
  protected q localSymbolSections;
  private com.fenreren.A.B.j currentProgSection;
  private static final int SLOT_SIZE_1 = 4; 
  private static final int SLOT_SIZE_2 = SLOT_SIZE_1; 
  private static final int SLOT_SIZE_3 = SLOT_SIZE_1;
}
