// Plays the MicroEJ workbench's part: loads the store and SOAR debug launch-page extensions, prints
// their pages, evaluates the store page's visibility and runs validators on the command line's inputs.
// Usage: WorkbenchHost [--port TEXT | --version TEXT]...
package com.fenreren.examples;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import com.fenreren.microej.workbench.extension.Extension;
import com.fenreren.microej.workbench.extension.Page;
import com.fenreren.microej.workbench.std.launch.ext.BrowseOption;
import com.fenreren.microej.workbench.std.launch.ext.ButtonBrowse;
import com.fenreren.microej.workbench.std.launch.ext.Group;
import com.fenreren.microej.workbench.std.launch.ext.LabelGroup;
import com.fenreren.microej.workbench.std.launch.ext.LabelOption;
import com.fenreren.microej.workbench.std.launch.ext.ListButton;
import com.fenreren.microej.workbench.std.launch.ext.PageContent;
import com.fenreren.microej.workbench.std.launch.ext.PathListOption;
import com.fenreren.microej.workbench.std.launch.ext.TextFieldOption;
import com.fenreren.microej.workbench.std.launch.ext.validator.TextOptionValidator;
import com.fenreren.store.tool.fstore.application.VersionValidator;

/**
 * Runs as one static pass: main prints every page of both extensions, and printing fills
 * validators; only then are the arguments checked against them.
 */
public class WorkbenchHost {

	/** Validators found in the content trees, by option key. */
	private static final Map<String, TextOptionValidator> validators = new HashMap<>();

	public static void main(String[] args) {
		Extension[] extensions = { new com.fenreren.store.tool.fstore.application.RootExtension(),
				new com.fenreren.tool.soar.debug.RootExtension() };
		for (Extension extension : extensions) {
			for (Page page : extension.getPages()) {
				System.out.println("Page \"" + page.getName() + "\"");
				// Content starts two spaces in, and each nested group adds two more.
				print(page.getContent(), "  ");
				if (page.getVisibility() != null) {
					for (String store : new String[] { "true", "false" }) {
						// The condition is evaluated with a context that holds only
						// com.fenreren.store, once as "true" and once as "false". Its string
						// result is printed as is.
						String visible = page.getVisibility().evaluate(Map.of("com.fenreren.store", store));
						System.out.println("  visible with com.fenreren.store=" + store + ": " + visible);
					}
				}
			}
		}
		// This must follow the page loop, which stores the port validator. If no printed text
		// field had the key store.server.port, or that field's validator is null, Map.of throws
		// NullPointerException before any argument is read.
		Map<String, TextOptionValidator> byArgument = Map.of("--port", validators.get("store.server.port"),
				"--version", new VersionValidator("Version"));
		for (int i = 0; i < args.length; i += 2) {
			// Arguments come in flag-value pairs, and a flag may repeat. With --port 80 --version,
			// the port pair is validated and printed, then at i = 2 the missing value throws.
			if (i + 1 == args.length || !byArgument.containsKey(args[i])) {
				throw new IllegalArgumentException("Usage: WorkbenchHost [--port TEXT | --version TEXT]...");
			}
			// A null result means the value passed; any other string is the validator's message.
			String error = byArgument.get(args[i]).validate(args[i + 1]);
			System.out.println(args[i] + " " + args[i + 1] + ": " + (error == null ? "valid" : error));
		}
	}

	private static void print(PageContent content, String indent) {
		// Content of a type not matched below prints nothing, and its children are not visited.
		if (content instanceof Group group) {
			System.out.println(indent + (group instanceof LabelGroup l ? "group \"" + l.label + "\"" : "group"));
			for (PageContent child : group.contents) {
				print(child, indent + "  ");
			}
		} else if (content instanceof LabelOption label) {
			System.out.println(indent + "label \"" + label.label + "\"");
		} else if (content instanceof TextFieldOption text) {
			// A null initial value prints only the key, for example text store.server.port;
			// otherwise the value follows in quotes.
			String initial = text.initialValue == null ? "" : " = \"" + text.initialValue + "\"";
			System.out.println(indent + "text " + text.key + initial);
			validators.put(text.key, text.validator);
		} else if (content instanceof PathListOption list) {
			System.out.println(indent + "path list " + list.key);
			for (ListButton button : list.buttons) {
				// Only ButtonBrowse buttons list their file filters.
				String filters = button instanceof ButtonBrowse b ? " " + Arrays.toString(b.filters) : "";
				System.out.println(indent + "  button \"" + button.buttonText + "\"" + filters);
			}
		} else if (content instanceof BrowseOption browse) {
			System.out.println(indent + "browse " + browse.key + " \"" + browse.label.text + "\" button \"" + browse.buttonLabel
					+ "\" dialog \"" + browse.dialogTitle + "\" " + Arrays.toString(browse.fileExtensions));
		}
	}
}
