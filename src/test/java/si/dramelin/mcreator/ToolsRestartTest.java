/*
 * Drives the tools grid of the running program and judges each action by the main window it leaves
 * behind and by the files under the working folder.
 */
package si.dramelin.mcreator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static si.dramelin.mcreator.GradleConsoleTest.press;

import java.io.File;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Relaunch and factory reset from the tools grid (in this order: the reset ends the program, which
 * here only throws, so the test can look at what it left).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ToolsRestartTest {

	@BeforeClass
	public static void start() throws Exception {
		TestApp.reset();
		TestApp.launch();
	}

	@Test
	public void relaunch() throws Exception {
		// The old window is kept so the relaunch can be told apart: afterwards globalMainUI must
		// be a different window that is showing, and the old one must be hidden.
		MainUI old = MainUI.globalMainUI;
		TestApp.click("OK");
		press("Relaunch MCreator");
		// An empty invokeAndWait returns only after the event queue has run everything posted
		// before it, so the relaunch has settled before the asserts.
		SwingUtilities.invokeAndWait(() -> {
		});
		assertTrue(MainUI.globalMainUI != old && MainUI.globalMainUI.isShowing());
		assertFalse(old.isVisible());
	}

	/**
	 * System.setSecurityManager is deprecated for removal in newer JDKs, so the warning is
	 * suppressed.
	 */
	@SuppressWarnings("removal")
	@Test
	public void reset() throws Exception {
		// A nonzero block id, so the reset can be seen writing 0 back.
		FileIO.writeCode("3", new File("user/id.block"));
		File ogg = new File("gone.ogg").getAbsoluteFile();
		FileIO.writeCode("OggS", ogg);
		press("Add custom sound");
		TestApp.choose(ogg).join();
		TestApp.type("mod.gone", "OK").join();
		press("Factory reset MCreator");
		TestApp.click("No").join();
		assertTrue(new File("forge/gradlew").isFile());

		TestApp.noExit();
		try {
			press("Factory reset MCreator");
			TestApp.click("Yes").join();
			TestApp.click("OK").join();
			SwingUtilities.invokeAndWait(() -> {
			});
		} finally {
			// This runs in finally, so the security manager is cleared even when a step throws.
			System.setSecurityManager(null);
		}
		assertFalse(new File("forge").exists());
		assertEquals("0", FileIO.readCode(new File("user/id.block")).trim());
		assertEquals("yes", FileIO.readCode(new File("user/is.setup")).trim());
		assertTrue(FileIO.readCode(new File("user/workspace/workspace.settings")).contains("selected=wrk1.mcr"));
		assertFalse(new File("user/sound/sounds.json").exists());
		assertFalse(FileIO.readCode(new File("res/sound/sound.list")).contains("mod.gone"));
	}
}
