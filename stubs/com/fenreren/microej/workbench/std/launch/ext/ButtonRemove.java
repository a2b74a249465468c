// Stand-in for the MicroEJ workbench extension API (not the real one), written from its callers.
package com.fenreren.microej.workbench.std.launch.ext;

public class ButtonRemove extends ListButton {
}
