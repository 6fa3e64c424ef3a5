/*
 * Tests the workspace card by pressing its buttons as a user would, then checking the files under
 * user/ and forge/, the loaded elements and the gradle console. The helpers build a fuel element
 * through its editor, press card labels by caption, and poll until exports, imports and gradle
 * tasks have settled; WorkspaceViewTest reuses them. All tests here share one program window, m,
 * which is started once. Exports, imports and builds finish after the click returns, so each step
 * calls idle before it reads any result.
 */
package si.dramelin.mcreator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static si.dramelin.mcreator.TestApp.edt;

import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Properties;
import java.util.Random;
import java.util.zip.ZipFile;

import javax.swing.AbstractButton;
import javax.swing.JLabel;

import org.junit.BeforeClass;
import org.junit.Test;

/** The workspace card: .mcr export and import, switching and renaming workspaces, Eclipse. */
public class WorkspaceMenuTest {

	/**
	 * The main window returned by launch, shared by every test here and by WorkspaceViewTest.
	 */
	static MainUI m;

	/** Starts the program from Launcher.main on a set-up workspace, offline, closing its start messages. */
	@BeforeClass
	public static void start() throws Exception {
		TestApp.reset();
		m = TestApp.launch();
	}

	static void click(AbstractButton b) throws Exception {
		edt(() -> b.doClick());
	}

	/** Presses the workspace card's button with this caption, as a mouse press on its label. */
	static void press(String caption) throws Exception {
		// The caption is upper-cased before matching, and the match uses endsWith, so a label with
		// text before the caption still matches.
		edt(() -> press(m.getContentPane(), caption.toUpperCase()));
	}

	static void press(Container c, String caption) {
		// Every showing label that matches gets the press. The MouseEvent goes to the label's
		// listeners through dispatchEvent, not through a real mouse.
		for (JLabel x : TestApp.all(c, JLabel.class, null))
			if (x.isShowing() && x.getText() != null && x.getText().endsWith(caption))
				x.dispatchEvent(new MouseEvent(x, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false));
	}

	/** Waits until no workspace export, import (its progress dialog) or gradle task is running. */
	static void idle() throws Exception {
		// Returns only after five quiet checks in a row, 200 ms apart, so about one second with
		// nothing busy. Any busy check sets the count back to 0, so a task that starts just after
		// a click is still waited for. There is no time limit: the loop runs for as long as any
		// flag stays set.
		for (int quiet = 0; quiet < 5;) {
			Thread.sleep(200);
			boolean busy = Workspace.exporting || GradleConsole.instance.queued > 0 || MainUI.isRecompiling;
			for (Window w : Window.getWindows())
				busy |= w instanceof ProgressDialog && w.isShowing();
			quiet = busy ? 0 : quiet + 1;
		}
		// An empty edt call lets the events already queued run before the caller reads the UI.
		edt(() -> {
		});
	}

	/** Makes a fuel element as the fuel editor does: name, the fuel slot, Next (koncaj). */
	static void fuel(String name) throws Exception {
		edt(() -> {
			NewFuelGUI g = (NewFuelGUI) NewGUI.getNewGUIInstanceBasedOnModTypeStringPassedAsTheArgument(m, m.blocks, "Fuel", m.td, m.td2);
			g.name.setText(name);
			g.fm.cb1.setBlock("Items.coal");
			g.fm.block = "Items.coal";
			g.fm.has = true;
			g.naprej.doClick();
		});
		// Waits for any export or gradle task that pressing Next starts.
		idle();
	}

	static File src(String name) {
		// For Coal this is the file that the export test expects to declare public class
		// mcreator_coal.
		return new File(MainUI.CODEBASE + "mcreator_" + NameTranslator.translateName(name) + ".java");
	}

	static Properties settings() throws Exception {
		Properties p = new Properties();
		p.load(new FileInputStream("user/workspace/workspace.settings"));
		return p;
	}

	/** Whether the workspace's .mcr archive holds this entry. */
	static boolean has(String mcr, String entry) throws Exception {
		// The finally block closes the archive even when getEntry throws.
		ZipFile z = new ZipFile("user/workspace/" + mcr);
		try {
			return z.getEntry(entry) != null;
		} finally {
			z.close();
		}
	}

	@Test
	public void exportAndImportMcrRegeneratesTheElements() throws Exception {
		fuel("Coal");
		// The generated source is overwritten by hand, so the check after import shows that the
		// file was regenerated from the element and not kept.
		FileIO.writeCode("hand edit", src("Coal"));
		File mcr = new File("saved.mcr").getAbsoluteFile();
		TestApp.choose(mcr);
		press("Export current workspace to mcr file");
		idle();
		assertTrue(mcr.isFile());

		// A stray source under CODEBASE, which the import must delete.
		File left = new File(MainUI.CODEBASE + "old/Old.java");
		FileIO.writeCode("class Old {}", left);
		// Coal is removed here, so if it comes back after the import, it came from the archive.
		ModUtil.removeMod("Coal");
		TestApp.click("Yes");
		TestApp.choose(mcr);
		press("Import mcr file");
		idle();
		assertEquals("Coal", ModUtil.getModWithName("Coal").name);
		assertTrue(FileIO.readCode(src("Coal")).contains("public class mcreator_coal"));
		assertEquals(0, GradleConsole.instance.lastExitCode);
		assertFalse(left.exists());

		// The folder in this path does not exist, so the export fails. The loop waits for
		// exporting to clear, then waits one more second for the dialog to show the result in its
		// fourth row, index 3.
		TestApp.choose(new File("missing/saved.mcr").getAbsoluteFile());
		press("Export current workspace to mcr file");
		while (Workspace.exporting)
			Thread.sleep(100);
		Thread.sleep(1000);
		ProgressDialog failed = null;
		for (Window w : Window.getWindows())
			if (w instanceof ProgressDialog && w.isShowing())
				failed = (ProgressDialog) w;
		assertEquals("err.png", failed.lModel.get(3).status);
		// Hiding the failed dialog matters: idle counts any showing ProgressDialog as busy and
		// would never return in later tests.
		failed.setVisible(false);
	}

	@Test
	public void switchAndRenameWorkspaces() throws Exception {
		fuel("Charcoal");
		// a big sound, so that saving a workspace takes a while
		byte[] big = new byte[30 << 20];
		new Random(1).nextBytes(big);
		new File("user/sound").mkdirs();
		Files.write(new File("user/sound/big.ogg").toPath(), big);
		// Switching to w2 saves the current elements into wrk1.mcr and clears them from the
		// program and from CODEBASE.
		click(m.w2);
		idle();
		assertEquals("wrk2.mcr", settings().getProperty("selected"));
		assertTrue(has("wrk1.mcr", "user/data/Charcoal.mod"));
		assertEquals(null, ModUtil.getModWithName("Charcoal"));
		assertFalse(src("Charcoal").exists());

		fuel("Wood");
		click(m.w3);
		idle();
		assertTrue(has("wrk2.mcr", "user/data/Wood.mod"));
		// Coming back to w1 restores Charcoal and its source, and Wood, made in w2, must not
		// appear.
		click(m.w1);
		idle();
		assertEquals("Charcoal", ModUtil.getModWithName("Charcoal").name);
		assertTrue(src("Charcoal").isFile());
		assertEquals(null, ModUtil.getModWithName("Wood"));
		click(m.w2);
		idle();
		// wrk1.mcr is saved a second time here and must still hold Charcoal only.
		assertTrue(has("wrk1.mcr", "user/data/Charcoal.mod") && !has("wrk1.mcr", "user/data/Wood.mod"));
		assertTrue(src("Wood").isFile());
		assertFalse(src("Charcoal").exists());
		assertEquals("wrk2.mcr", settings().getProperty("selected"));

		TestApp.click("Cancel");
		press("Rename current workspace");
		// The first rename prompt is answered with Cancel, so the stored name is still Workspace
		// 2.
		assertEquals("Workspace 2", settings().getProperty("w2"));
		TestApp.type("My mods", "OK");
		press("Rename current workspace");
		assertEquals("My mods", m.w2.getText());
		assertEquals("My mods", settings().getProperty("w2"));
	}

	@Test
	public void exportToEclipse() throws Exception {
		TestApp.click("OK");
		press("Export current workspace to Eclipse");
		TestApp.click("OK");
		idle();
		assertTrue(new File("forge/.project").isFile());
		assertEquals(new File(".").getAbsolutePath() + "/forge/",
				Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
	}
}
