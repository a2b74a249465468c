package com.fenreren.A.B.A;

import com.fenreren.A.B.A.A.AddressAttribute;
import com.fenreren.A.B.A.A.Attribute;
import com.fenreren.A.B.A.A.BlockAttribute;
import com.fenreren.A.B.A.A.ConstantAttribute;
import com.fenreren.A.B.A.A.EntryReferenceAttribute;
import com.fenreren.A.B.A.A.FlagAttribute;
import com.fenreren.A.B.A.A.StringReferenceAttribute;
import com.fenreren.A.B.A.A.StringValueAttribute;
import com.fenreren.A.B.A.A.SymbolAddressAttribute;
import com.fenreren.A.B.A.B.CompilationUnitAbbrev;
import com.fenreren.A.B.A.B.CompilationUnitAranges;
import com.fenreren.A.B.A.B.CompilationUnitInfo;
import com.fenreren.A.B.A.B.CompilationUnitLine;
import com.fenreren.A.B.A.C.LineFile;
import com.fenreren.A.B.A.C.StateMachineOpcode;

/**
 * One method per element type, reached through generateUsing on the element. Each new element type
 * needs a method here and an implementation in every visitor. Each call receives the element
 * itself, so the visitor reads its public fields directly. A visitor can recurse by calling
 * generateUsing on children such as compilation units, entries and attributes.
 */
public interface DwarfVisitor {

	void generateDebugAbbrev(DebugAbbrevSection debugAbbrevSection);

	void generateDebugAranges(DebugArangesSection debugArangesSection);

	void generateDebugFrame(DebugFrameSection debugFrameSection);

	void generateDebugStr(DebugStrSection debugStrSection);

	void generateDebugPubNames(DebugPubNamesSection debugPubNamesSection);

	void generateDebugMacInfo(DebugMacInfoSection debugMacInfoSection);

	void generateDebugInfo(DebugInfoSection debugInfoSection);

	void generateDebugLine(DebugLineSection debugLineSection);

	void generateDebugLoc(DebugLocSection debugLocSection);

	void generateDebugRanges(DebugRangesSection debugRangesSection);

	void generateCompilationUnitInfo(CompilationUnitInfo compilationUnitInfo);

	void generateCompilationUnitAranges(CompilationUnitAranges compilationUnitAranges);

	void generateCompilationUnitAbbrev(CompilationUnitAbbrev compilationUnitAbbrev);

	void generateDebugEntry(DebugEntry debugEntry);

	void generateAddress(AddressAttribute addressAttribute);

	void generateBlock(BlockAttribute blockAttribute);

	void generateConstant(ConstantAttribute constantAttribute);

	void generateFlag(FlagAttribute flagAttribute);

	void generateDebugEntryReference(
			EntryReferenceAttribute entryReferenceAttribute);

	void generateStringReference(
			StringReferenceAttribute stringReferenceAttribute);

	void generateStringValue(StringValueAttribute stringValueAttribute);

	void generateAbbreviationDeclaration(AbbreviationDeclaration declaration);

	void generateAttribute(Attribute attribute);

	void generateSymbolAddress(SymbolAddressAttribute symbolAddressAttribute);

	void generateCompilationUnitLine(CompilationUnitLine compilationUnitLine);

	void generateLineFile(LineFile file);

	void generateStateMachineOpcode(StateMachineOpcode aStateMachineOpcode);

}
