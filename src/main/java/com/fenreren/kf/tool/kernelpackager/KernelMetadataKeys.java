/*
 * Property keys for kernel metadata; the packager stops unless name and version are both present
 * and non-empty.
 */
package com.fenreren.kf.tool.kernelpackager;

public interface KernelMetadataKeys {
	
	// kernel metadata
    static final String KERNEL_NAME		= "kernel.name";
    static final String KERNEL_VERSION	= "kernel.version";
    static final String KERNEL_UID		= "kernel.uid";
}
