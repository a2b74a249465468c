/*
 * Checks the first page of the store extension: its name, text field defaults, the icon path list,
 * when the page is shown, and the port and version validators. Page content is a tree of groups,
 * which flatten walks depth-first so options can be found by key wherever they are nested.
 */
package com.fenreren.store.tool.fstore.application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

import com.fenreren.microej.workbench.extension.Page;
import com.fenreren.microej.workbench.std.launch.ext.Group;
import com.fenreren.microej.workbench.std.launch.ext.PageContent;
import com.fenreren.microej.workbench.std.launch.ext.PathListOption;
import com.fenreren.microej.workbench.std.launch.ext.TextFieldOption;
import com.fenreren.microej.workbench.std.launch.ext.expr.Expression;
import com.fenreren.microej.workbench.std.launch.ext.validator.TextOptionValidator;

class StorePageTest {

	/**
	 * JUnit creates a new test instance per test, so each test builds its own page.
	 */
	private final Page page = new RootExtension().getPages()[0];

	@Test
	void storePage() {
		assertEquals("Store", page.getName());
		assertNull(field("store.application.description").initialValue);
		assertEquals("localhost", field("store.server.host").initialValue);
		assertEquals("4000", field("store.server.port").initialValue);
		assertTrue(flatten(page.getContent()).anyMatch(c -> c instanceof PathListOption l && l.key.equals("store.application.icons")));

		Expression visibility = page.getVisibility();
		// The page shows only when the com.fenreren.store configuration value is "true"; a missing
		// key evaluates to "false".
		assertEquals("true", visibility.evaluate(Map.of("com.fenreren.store", "true")));
		assertEquals("false", visibility.evaluate(Map.of("com.fenreren.store", "false")));
		assertEquals("false", visibility.evaluate(Map.of()));
	}

	@Test
	void validators() {
		TextOptionValidator port = field("store.server.port").validator;
		// A valid port yields null, while a negative or non-numeric one yields a message
		// containing Messages.SERVER_PORT.
		assertNull(port.validate("4000"));
		for (String bad : new String[] { "-1", "abc" }) {
			assertTrue(port.validate(bad).contains(Messages.SERVER_PORT), bad);
		}

		VersionValidator version = new VersionValidator("Version");
		// One to three numeric parts, optionally followed by a qualifier, are accepted; "1.x"
		// gives the message asserted below.
		for (String good : new String[] { "1", "1.2", "1.2.3", "1.2.3.qualifier" }) {
			assertNull(version.validate(good), good);
		}
		assertEquals("Invalid application version: 1.x", version.validate("1.x"));
	}

	private TextFieldOption field(String key) {
		// The first text field with the key is returned; orElseThrow fails the test when none
		// exists.
		return flatten(page.getContent()).filter(c -> c instanceof TextFieldOption f && f.key.equals(key))
				.map(c -> (TextFieldOption) c).findFirst().orElseThrow();
	}

	private static Stream<PageContent> flatten(PageContent content) {
		// Groups, including labelled ones, are replaced by their contents recursively, so only
		// leaf options reach the stream.
		return content instanceof Group g ? Arrays.stream(g.contents).flatMap(StorePageTest::flatten) : Stream.of(content);
	}
}
