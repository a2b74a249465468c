/*
 * Supplies the launch pages: each getPages call returns a new array holding one fresh RootPage.
 */
package com.fenreren.tool.soar.debug;

import com.fenreren.microej.workbench.extension.Extension;
import com.fenreren.microej.workbench.extension.Page;

public class RootExtension implements Extension {

	@Override
	public Page[] getPages() {
		
		return new Page[] { //
				new RootPage() //
		};
	}

}
