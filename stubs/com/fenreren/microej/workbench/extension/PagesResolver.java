// Stand-in for the MicroEJ workbench extension API (not the real one), written from its callers.
package com.fenreren.microej.workbench.extension;

public interface PagesResolver {
}
