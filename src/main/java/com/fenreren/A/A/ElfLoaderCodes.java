package com.fenreren.A.A;

// Codes of the "inconsistent library" loader errors
public interface ElfLoaderCodes {
   /** no string table for header but more than one section */
   int NoStringTableForHeaderButMoreThanOneSection   = 1;
   /**
    * The numeric value is what the inconsistent-library message reports, so renumbering changes
    * the codes users see.
    */
   int TODO_XINDEX                                   = 2;
   /** ELF64 class not supported. */
   int ELF64CLASS                                    = 3;
   int UNHANDLED_SECTION_INDEX                       = 4;
   int TODO_ARM_SPECIFIC_SECTION                     = 5;
   /**
    * This is raised when a relocation's target section is not a DataSection.
    */
   int NotAProgBitsSection                           = 6;
   /** section already in a group */
   int AlreadyInAGroup                               = 7;
   /** group section is not COMDAT */
   int NotCOMDAT                                     = 8;
   int DoNotTargetAnAllocSection                     = 9;
   int InvalidDwarfVersion                           = 10;
   int InvalidDebugFrameVersion                      = 11;
   int InvalidRelocationEntry                        = 12;
   /** unexpected no target section for this relocation section */
   int ExpectedATargetSection                        = 13;
};
