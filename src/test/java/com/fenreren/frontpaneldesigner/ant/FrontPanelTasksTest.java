/*
 * Exercises the Ant tasks that create a front panel project and export it into a JPF project,
 * calling each task's setters and execute() directly instead of going through a build file. Every
 * test runs with user.dir pointed at a fresh temporary workspace that already holds an empty jpf
 * directory, so project names resolve inside that workspace and "jpf" counts as an existing JPF
 * project. Failures are checked only by a substring of the BuildException message.
 */
package com.fenreren.frontpaneldesigner.ant;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.tools.ant.BuildException;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.api.io.TempDir;

class FrontPanelTasksTest {

    @TempDir
    Path workspace;

    private String userDir;

    @BeforeEach
    void useWorkspace() throws Exception {
        // System.setProperty returns the previous value, which is kept so restoreUserDir can put
        // it back; otherwise later tests in the same JVM would keep the removed temporary
        // directory as their user.dir.
        userDir = System.setProperty("user.dir", workspace.toString());
        // The jpf directory is what makes "jpf" an existing associated or WIP project, while
        // "absent" stays missing to trigger the not-found errors.
        Files.createDirectory(workspace.resolve("jpf"));
    }

    @AfterEach
    void restoreUserDir() {
        System.setProperty("user.dir", userDir);
    }

    @Test
    void createsProject() throws Exception {
        // Without a stub, creation writes no definitions file.
        create("fp", null, false, false);
        assertFalse(Files.exists(workspace.resolve("fp/definitions/fp.fp")));
        // Creating the same name a second time succeeds only because overwrite is true, and the
        // stub flag then adds definitions/fp.fp and the source folders.
        create("fp", "jpf", true, true);
        assertTrue(Files.isDirectory(workspace.resolve("fp/src/main/java")));
        assertTrue(Files.isDirectory(workspace.resolve("fp/src/main/resources")));
        String description = Files.readString(workspace.resolve("fp/.project"));
        // The generated .project names both the front panel project and its associated JPF
        // project.
        assertTrue(description.contains("<name>fp</name>") && description.contains("<project>jpf</project>"));
        assertTrue(Files.readString(workspace.resolve("fp/definitions/fp.fp")).contains("\"fp\""));
    }

    @Test
    void exportsProject() throws Exception {
        // Overwrite can be false here because each test starts from an empty workspace.
        create("fp", "jpf", false, true);
        Files.writeString(workspace.resolve("fp/src/main/resources/skin.png"), "skin");
        Files.createDirectories(workspace.resolve("fp/lib"));
        Files.writeString(workspace.resolve("fp/lib/a.jar"), "new a");
        Files.writeString(workspace.resolve("fp/lib/b.jar"), "new b");
        Files.createDirectories(workspace.resolve("jpf/frontpanel/lib"));
        // An a.jar already in the target lib folder: the assertions below show that export keeps
        // "old a" and only copies b.jar, so existing library jars are not replaced.
        Files.writeString(workspace.resolve("jpf/frontpanel/lib/a.jar"), "old a");
        export("fp", "fp.fp", "jpf");
        assertTrue(Files.exists(workspace.resolve("jpf/frontpanel/fp.fp")));
        // Resources under src/main/resources land directly in jpf/frontpanel next to the
        // definitions file.
        assertEquals("skin", Files.readString(workspace.resolve("jpf/frontpanel/skin.png")));
        assertEquals("old a", Files.readString(workspace.resolve("jpf/frontpanel/lib/a.jar")));
        assertEquals("new b", Files.readString(workspace.resolve("jpf/frontpanel/lib/b.jar")));
    }

    @Test
    void createFailsWithItsCause() {
        assertFails("name is missing", () -> create(null, null, false, false));
        create("fp", null, false, false);
        // The duplicate check needs the project created on the previous line and overwrite left
        // false.
        assertFails("already exists", () -> create("fp", null, false, false));
        // A different name is used so the failure comes from the missing JPF project rather than
        // from fp already existing.
        assertFails("Associated JPF project not found", () -> create("other", "absent", false, false));
    }

    @Test
    void exportFailsWithItsCause() {
        assertFails("Front panel project not found", () -> export("absent", "fp.fp", "jpf"));
        create("fp", null, false, false);
        // The fp project created just before has no stub, so it has no fp.fp file to export.
        assertFails("Front panel file not found", () -> export("fp", "fp.fp", "jpf"));
        // Recreating with overwrite and a stub supplies the file, so the two remaining failures
        // come from the WIP project argument alone.
        create("fp", null, true, true);
        assertFails("WIP JPF project is not given", () -> export("fp", "fp.fp", null));
        assertFails("WIP JPF project not found", () -> export("fp", "fp.fp", "absent"));
    }

    private static void assertFails(String cause, Executable task) {
        // assertThrows returns the thrown exception, whose message only has to contain the
        // expected cause.
        assertTrue(assertThrows(BuildException.class, task).getMessage().contains(cause));
    }

    /**
     * Null name or jpf values are passed straight to the setters; this is how the missing-name
     * case is reached.
     */
    private static void create(String name, String jpf, boolean overwrite, boolean stub) {
        CreateNewFrontPanelProjectTask task = new CreateNewFrontPanelProjectTask();
        task.setFrontPanelProject(name);
        task.setAssociatedJpfProject(jpf);
        task.setOverwrite(overwrite);
        task.setGenerateStub(stub);
        task.execute();
    }

    private static void export(String name, String file, String jpf) {
        ExportFrontPanelProjectTask task = new ExportFrontPanelProjectTask();
        task.setFrontPanelProject(name);
        task.setFrontPanelFile(file);
        task.setWipJPFProject(jpf);
        task.execute();
    }

}
