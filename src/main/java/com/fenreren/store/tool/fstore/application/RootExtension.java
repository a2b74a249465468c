/*
 * Supplies the workbench with a single RootPage, newly created on each getPages call.
 */
package com.fenreren.store.tool.fstore.application;

import com.fenreren.microej.workbench.extension.Extension;
import com.fenreren.microej.workbench.extension.Page;

/**
 * Root Extension.
 */
public class RootExtension implements Extension {

	@Override
	public Page[] getPages() {
		return new Page[] { new RootPage() };
	}

}
