package si.dramelin.mcreator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The gradle jobs of the tools grid and the top bar, from the program's start, through
 * GradleConsole and the stand-in workspace: recompile, a gradle task, test client and server with
 * the EULA prompt, an export-style build, and a failed build reaching the failure path.
 */
public class GradleConsoleTest {

	static final String CLIENT = "Click this to start test Minecraft client environment";
	static final String SERVER = "Click this to start test Minecraft server environment";

	@BeforeClass
	public static void start() throws Exception {
		TestApp.reset();
		TestApp.launch();
	}

	/** Presses the tool tile or top-bar icon with this tooltip on the event thread. */
	static void press(final String tip) throws Exception {
		SwingUtilities.invokeLater(() -> {
			JLabel l = tip(MainUI.globalMainUI, JLabel.class, tip);
			for (MouseListener m : l.getMouseListeners())
				m.mousePressed(new MouseEvent(l, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false));
		});
		SwingUtilities.invokeAndWait(() -> {
		});
	}

	/** The component of this type whose tooltip starts with tip. */
	static <T extends JComponent> T tip(Container c, Class<T> type, String tip) {
		for (T x : TestApp.all(c, type, null))
			if (String.valueOf(x.getToolTipText()).startsWith(tip))
				return x;
		return null;
	}

	/** Waits until the gradle tasks have ended and their listeners ran; gives the last log. */
	static String gradle() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
		});
		for (int i = 0; i < 600 && GradleConsole.co2 == GradleConsole.WORK; i++)
			Thread.sleep(100);
		SwingUtilities.invokeAndWait(() -> {
		});
		return GradleConsole.instance.lastLog;
	}

	@Test
	public void recompile() throws Exception {
		press("Recompile");
		assertTrue(MainUI.isRecompiling);
		String log = gradle();
		assertFalse(MainUI.isRecompiling);
		assertEquals(log, 0, GradleConsole.instance.lastExitCode);
		assertTrue(log, log.contains("mod/mcreator/TestEnvironmentMod.java"));
		assertTrue(new File("forge/build/libs/modid-1.0.jar").isFile());
	}

	@Test
	public void gradleTask() throws Exception {
		press("Run gradle task");
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing()) {
					TestApp.find((JDialog) w, JComboBox.class, null).setSelectedItem("tasks");
					TestApp.find((JDialog) w, AbstractButton.class, "OK").doClick();
				}
		});
		assertTrue(gradle().contains("runServer - "));
	}

	@Test
	public void testClientAndServer() throws Exception {
		press(CLIENT);
		assertTrue(MainUI.isRecompiling);
		assertTrue(gradle().contains("the client would load"));
		assertFalse(MainUI.isRecompiling);

		press(SERVER); // the first start writes eula.txt
		assertTrue(gradle().contains("You need to agree to the EULA"));
		assertTrue(FileIO.readCode(new File("forge/eclipse/eula.txt")).contains("eula=false"));
		press(SERVER);
		TestApp.click("OK").join();
		TestApp.click("No, I don't agree").join();
		TestApp.click("OK").join();
		assertTrue(FileIO.readCode(new File("forge/eclipse/eula.txt")).contains("eula=false"));
		press(SERVER);
		TestApp.click("OK").join();
		TestApp.click("Yes, I agree").join();
		assertTrue(gradle().contains("the server would load"));
		assertTrue(FileIO.readCode(new File("forge/eclipse/eula.txt")).contains("eula=true"));
	}

	/** The build of an export (as the local game install export makes it): the listener copies the jar. */
	@Test
	public void exportBuild() throws Exception {
		final File jar = new File("exported.jar");
		jar.delete();
		SwingUtilities.invokeAndWait(() -> MainUI.globalMainUI.mv.exportMods(MainUI.globalMainUI, jar, false));
		gradle();
		assertEquals(0, GradleConsole.instance.lastExitCode);
		assertTrue(jar.isFile());
	}

	@Test
	public void failedBuild() throws Exception {
		ModUtil.addMod("Broken", "Item", ModDescriptor.ITEM);
		File broken = new File(MainUI.CODEBASE, "mcreator_broken.java");
		FileIO.writeCode("public class mcreator_broken {\n", broken);
		press("Recompile");
		gradle();
		assertEquals(1, GradleConsole.instance.lastExitCode);
		assertFalse(MainUI.isRecompiling);
		assertTrue(FileIO.readCode(new File("user/recompile.log")).trim().endsWith("mcreator_broken"));
		assertFalse(MainUI.globalMainUI.mv.isOK("Broken"));
		TestApp.click("Show gradle log").join();
		TestApp.click("OK").join();

		press("Recompile");
		gradle();
		TestApp.click("Remove problematic mods").join(); // removes the element and builds again
		gradle();
		assertEquals(0, GradleConsole.instance.lastExitCode);
		assertFalse(broken.exists());
		assertFalse(FileIO.readCode(new File("user/mods.xml")).contains("Broken"));
	}
}
