/*
 * Numeric codes of the DWARF version 2 format used to build debug sections: entry tags, children
 * flags, base-type encodings, attribute names and forms, languages, call-frame and line-number
 * opcodes, and one location operation. As interface fields they are implicitly public static
 * final, so implementing classes can use them unqualified.
 */
package com.fenreren.A.B.A;

public interface DwarfConstants {

	/**
	 * The value 2 is the version number that DWARF 2 unit headers carry.
	 */
	int DWARF2_VERSION = 0x02;

	// Tag Encoding
	int NULL_ENTRY = 0x00;
	/**
	 * A tag says what kind of thing an entry describes. Codes absent here, such as 0x06 or 0x14,
	 * have no constant. NULL_ENTRY, which is zero, ends a run of sibling entries.
	 */
	int DW_TAG_array_type = 0x01;
	int DW_TAG_class_type = 0x02;
	int DW_TAG_entry_point = 0x03;
	int DW_TAG_enumeration_type = 0x04;
	int DW_TAG_formal_parameter = 0x05;
	int DW_TAG_imported_declaration = 0x08;
	int DW_TAG_label = 0x0a;
	int DW_TAG_lexical_block = 0x0b;
	int DW_TAG_member = 0x0d;
	int DW_TAG_pointer_type = 0x0f;
	int DW_TAG_reference_type = 0x10;
	int DW_TAG_compile_unit = 0x11;
	int DW_TAG_string_type = 0x12;
	int DW_TAG_structure_type = 0x13;
	int DW_TAG_subroutine_type = 0x15;
	int DW_TAG_typedef = 0x16;
	int DW_TAG_union_type = 0x17;
	int DW_TAG_unspecified_parameters = 0x18;
	int DW_TAG_variant = 0x19;
	int DW_TAG_common_block = 0x1a;
	int DW_TAG_common_inclusion = 0x1b;
	int DW_TAG_inheritance = 0x1c;
	int DW_TAG_inlined_subroutine = 0x1d;
	int DW_TAG_module = 0x1e;
	int DW_TAG_ptr_to_member_type = 0x1f;
	int DW_TAG_set_type = 0x20;
	int DW_TAG_subrange_type = 0x21;
	int DW_TAG_with_stmt = 0x22;
	int DW_TAG_access_declaration = 0x23;
	int DW_TAG_base_type = 0x24;
	int DW_TAG_catch_block = 0x25;
	int DW_TAG_const_type = 0x26;
	int DW_TAG_constant = 0x27;
	int DW_TAG_enumerator = 0x28;
	int DW_TAG_file_type = 0x29;
	int DW_TAG_friend = 0x2a;
	int DW_TAG_namelist = 0x2b;
	int DW_TAG_namelist_item = 0x2c;
	int DW_TAG_packed_type = 0x2d;
	int DW_TAG_subprogram = 0x2e;
	int DW_TAG_template_type_param = 0x2f;
	int DW_TAG_template_value_param = 0x30;
	int DW_TAG_thrown_type = 0x31;
	int DW_TAG_try_block = 0x32;
	int DW_TAG_variant_part = 0x33;
	int DW_TAG_variable = 0x34;
	int DW_TAG_volatile_type = 0x35;
	/**
	 * Tags from lo_user to hi_user inclusive are set aside for vendor extensions outside the list
	 * above.
	 */
	int DW_TAG_lo_user = 0x4080;
	int DW_TAG_hi_user = 0xffff;

	// Children determination encoding
	int DW_CHILDREN_no = 0x00;
	/**
	 * This flag follows the tag in an abbreviation and says whether entries using it have
	 * children; AbbreviationDeclaration holds it as a boolean.
	 */
	int DW_CHILDREN_yes = 0x01;

	// Base type encoding values
	int DW_ATE_address = 0x01;
	/**
	 * Values of a base type's encoding attribute, which say how its bits are read, for example as
	 * signed or as float.
	 */
	int DW_ATE_boolean = 0x02;
	int DW_ATE_complex_float = 0x03;
	int DW_ATE_float = 0x04;
	int DW_ATE_signed = 0x05;
	int DW_ATE_signed_char = 0x06;
	int DW_ATE_unsigned = 0x07;
	int DW_ATE_unsigned_char = 0x08;
	int DW_ATE_lo_user = 0x80;
	int DW_ATE_hi_user = 0xff;

	// Attribute Encoding
	int DW_AT_sibling = 0x01;
	/**
	 * Each attribute name is paired with a form in an abbreviation. There are gaps, such as 0x04
	 * to 0x08 and 0x1f, where no constant is defined.
	 */
	int DW_AT_location = 0x02;
	int DW_AT_name = 0x03;
	int DW_AT_ordering = 0x09;
	int DW_AT_byte_size = 0x0b;
	int DW_AT_bit_offset = 0x0c;
	int DW_AT_bit_size = 0x0d;
	int DW_AT_stmt_list = 0x10;
	int DW_AT_low_pc = 0x11;
	int DW_AT_high_pc = 0x12;
	int DW_AT_language = 0x13;
	int DW_AT_discr = 0x15;
	int DW_AT_discr_value = 0x16;
	int DW_AT_visibility = 0x17;
	int DW_AT_import = 0x18;
	int DW_AT_string_length = 0x19;
	int DW_AT_common_reference = 0x1a;
	int DW_AT_comp_dir = 0x1b;
	int DW_AT_const_value = 0x1c;
	int DW_AT_containing_type = 0x1d;
	int DW_AT_default_value = 0x1e;

	int DW_AT_inline = 0x20;
	int DW_AT_is_optional = 0x21;
	int DW_AT_lower_bound = 0x22;
	int DW_AT_producer = 0x25;
	int DW_AT_prototyped = 0x27;
	int DW_AT_return_addr = 0x2a;
	int DW_AT_start_scope = 0x2c;
	int DW_AT_stride_size = 0x2e;
	int DW_AT_upper_bound = 0x2f;
	int DW_AT_abstract_origin = 0x31;
	int DW_AT_accessibility = 0x32;
	int DW_AT_address_class = 0x33;
	int DW_AT_artificial = 0x34;
	int DW_AT_base_types = 0x35;
	int DW_AT_calling_convention = 0x36;
	int DW_AT_count = 0x37;
	int DW_AT_data_member_location = 0x38;
	int DW_AT_decl_column = 0x39;
	int DW_AT_decl_file = 0x3a;
	int DW_AT_decl_line = 0x3b;
	int DW_AT_declaration = 0x3c;
	int DW_AT_discr_list = 0x3d;
	int DW_AT_encoding = 0x3e;
	int DW_AT_external = 0x3f;
	int DW_AT_frame_base = 0x40;
	int DW_AT_friend = 0x41;
	int DW_AT_identifier_case = 0x42;
	int DW_AT_macro_info = 0x43;
	int DW_AT_namelist_item = 0x44;
	int DW_AT_priority = 0x45;
	int DW_AT_segment = 0x46;
	int DW_AT_specification = 0x47;
	int DW_AT_static_link = 0x48;
	int DW_AT_type = 0x49;

	int DW_AT_use_location = 0x4a;
	int DW_AT_variable_parameter = 0x4b;

	int DW_AT_virtuality = 0x4c;
	int DW_AT_vtable_elem_location = 0x4d;

	// Attribute Form Encoding
	int DW_FORM_addr = 0x01;
	/**
	 * A form says how an attribute value is encoded, and 0x02 has no constant. block1, block2 and
	 * block4 put a length of 1, 2 or 4 bytes before the bytes, and block uses an unsigned LEB128
	 * length.
	 */
	int DW_FORM_block2 = 0x03;
	int DW_FORM_block4 = 0x04;
	int DW_FORM_data2 = 0x05;
	int DW_FORM_data4 = 0x06;
	int DW_FORM_data8 = 0x07;
	int DW_FORM_string = 0x08;
	int DW_FORM_block = 0x09;
	int DW_FORM_block1 = 0x0a;
	int DW_FORM_data1 = 0x0b;
	int DW_FORM_flag = 0x0c;
	/**
	 * sdata and udata use signed and unsigned LEB128. strp is an offset into the string section,
	 * such as the one DebugStrSection.add returns.
	 */
	int DW_FORM_sdata = 0x0d;
	int DW_FORM_strp = 0x0e;
	int DW_FORM_udata = 0x0f;
	int DW_FORM_ref_addr = 0x10;
	int DW_FORM_ref1 = 0x11;
	int DW_FORM_ref2 = 0x12;
	int DW_FORM_ref4 = 0x13;
	int DW_FORM_ref8 = 0x14;
	int DW_FORM_ref_udata = 0x15;
	/**
	 * With indirect, the real form code comes first in the data as an unsigned LEB128, then the
	 * value.
	 */
	int DW_FORM_indirect = 0x16;

	// Language Encoding
	int DW_LANG_C89 = 0x0001;
	/**
	 * Codes for a compile unit's language attribute. Values from lo_user to hi_user are set aside
	 * for vendor languages.
	 */
	int DW_LANG_C = 0x0002;
	int DW_LANG_Ada83 = 0x0003;
	int DW_LANG_C_plus_plus = 0x0004;
	int DW_LANG_Cobol74 = 0x0005;
	int DW_LANG_Cobol85 = 0x0006;
	int DW_LANG_Fortran77 = 0x0007;
	int DW_LANG_Fortran90 = 0x0008;
	int DW_LANG_Pascal83 = 0x0009;
	int DW_LANG_Modula2 = 0x000a;
	int DW_LANG_Java = 0x000b;
	int DW_LANG_lo_user = 0x8000;
	int DW_LANG_hi_user = 0xffff;
	int DW_LANG_IceTea = 0x14;

	// Call Frame Information
	int CIEId = 0xffffffff;
	/**
	 * CIEId above is 0xffffffff, which is -1 as an int, and marks a common information entry. This
	 * number is the version such an entry carries.
	 */
	int DebugFrameCurrentVersion = 1;

	// Call Frame Instruction: Primary opcode encoding
	int CFA_PrimaryOpcodeMask = 0xc0;
	/**
	 * With the mask above, a primary opcode keeps its kind in the top two bits and its operand in
	 * the low six. For example, 0x45 & 0xc0 = 0x40, which is advance_loc with a delta of 5.
	 */
	int DW_CFA_advance_loc = 0x40;
	int DW_CFA_offset = 0x80;
	int DW_CFA_restore = 0xc0;

	// Call Frame Instruction: Extended opcode encoding
	int DW_CFA_set_loc = 0x01;
	/**
	 * Extended opcodes have both top bits clear, so they never clash with the primary ones.
	 * set_loc takes an address, and advance_loc1, 2 and 4 take a delta of that many bytes.
	 */
	int DW_CFA_advance_loc1 = 0x02;
	int DW_CFA_advance_loc2 = 0x03;
	int DW_CFA_advance_loc4 = 0x04;
	int DW_CFA_offset_extended = 0x05;
	int DW_CFA_restore_extended = 0x06;
	int DW_CFA_undefined = 0x07;
	int DW_CFA_same_value = 0x08;
	int DW_CFA_register = 0x09;
	int DW_CFA_remember_state = 0x0a;
	int DW_CFA_restore_state = 0x0b;
	int DW_CFA_def_cfa = 0x0c;
	int DW_CFA_def_cfa_register = 0x0d;
	int DW_CFA_def_cfa_offset = 0x0e;

	/**
	 * nop is zero and can pad an instruction stream. Codes lo_user to hi_user are for vendor
	 * extensions.
	 */
	int DW_CFA_nop = 0x00;
	int DW_CFA_lo_user = 0x1c;
	int DW_CFA_hi_user = 0x3f;

	// Line Number Information: Standard Opcode Encoding
	int DW_LNS_copy = 0x01;
	/**
	 * In a line program, a zero opcode introduces one of the extended opcodes below instead of
	 * these standard ones.
	 */
	int DW_LNS_advance_pc = 0x02;
	int DW_LNS_advance_line = 0x03;
	int DW_LNS_set_file = 0x04;
	int DW_LNS_set_column = 0x05;
	int DW_LNS_negate_stmt = 0x06;
	int DW_LNS_set_basic_block = 0x07;
	int DW_LNS_const_add_pc = 0x08;
	/**
	 * fixed_advance_pc takes a plain 2-byte operand, while advance_pc takes an unsigned LEB128.
	 */
	int DW_LNS_fixed_advance_pc = 0x09;

	// Line Number Extended Opcode Encoding
	int DW_LNE_end_sequence = 0x01;
	/**
	 * Extended opcodes follow a zero byte and an unsigned LEB128 length. end_sequence closes a run
	 * of rows.
	 */
	int DW_LNE_set_address = 0x02;
	int DW_LNE_define_file = 0x03;

	// Location description: Operation Encoding
	int DW_OP_plus_uconst = 0x23;
}
