/*
 * Error kinds, each one an index into ElfLoaderMessages.messages, which holds MaxMessages slots.
 */
package com.fenreren.A.A;

public interface ElfLoaderErrorKinds 
{
  int MaxMessages=5;

  int ElfLoaderErrorInvalidHeader=0;
  int ElfLoaderErrorUnknownSectionType=1;
  int ElfLoaderErrorInconsistentLibrary=2;
  int ElfLoaderUnknownRelocationCode=3;
};
