/*
 * Runs the program against a local web server that TestApp.web() starts once for the class and
 * TestApp.stopWeb() stops afterwards, serving files under TestApp.WEB_FILES. Each test begins with
 * TestApp.reset() and an emptied served folder. It writes the files it needs under APP or user/
 * before TestApp.start, then checks windows and files. The tests cover first-time setup, logging
 * in and out, a refused saved login, the version check with its messages and mod panel, and a tool
 * installed from the server. label finds a JLabel by part of its text.
 */
package si.dramelin.mcreator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Against the web stand-in: setup, account, version check and the web panels. */
public class AccountWebTest {

	/**
	 * The tests write edition.txt and update2.txt into this folder, so the server returns them on
	 * the next start.
	 */
	static final File APP = new File(TestApp.WEB_FILES, "mcreator.nimbo.example/app");

	@BeforeClass
	public static void server() throws Exception {
		TestApp.web();
	}

	@AfterClass
	public static void stop() throws Exception {
		FileIO.deleteDir(TestApp.WEB_FILES);
		TestApp.stopWeb();
	}

	@Before
	public void setUp() throws Exception {
		TestApp.reset();
		// The served files are wiped before every test, so an edition or message file written by
		// one test cannot show up in the next.
		FileIO.deleteDir(TestApp.WEB_FILES);
	}

	@Test(timeout = 180000)
	public void setupInstallsForgeFromTheStandInAndRelaunches() throws Exception {
		// is.setup holds "yes" and the forge folder is gone, so this start runs setup; afterwards
		// setup must have reset the flag to "no", built a forge project and removed the source
		// zip.
		FileIO.writeCode("yes", new File("user/is.setup"));
		FileIO.deleteDir(new File("forge"));
		MainUI first = TestApp.start(null, null);
		// Polls for up to 60 s (600 x 100 ms) until setup relaunches and MainUI.globalMainUI
		// points at a new window.
		for (int i = 0; i < 600 && MainUI.globalMainUI == first; i++)
			Thread.sleep(100);
		assertNotSame(first, MainUI.globalMainUI);
		assertEquals(0, GradleConsole.instance.lastExitCode);
		assertEquals("no", FileIO.readCode(new File("user/is.setup")).trim());
		assertTrue(new File("forge/build.gradle").isFile() && new File(MainUI.CODEBASE).isDirectory());
		assertFalse(new File("res/minecraftforge_src.zip").exists());
	}

	@Test(timeout = 180000)
	public void logInRememberedUnlocksWorkspacesAndAccountThenLogsOut() throws Exception {
		final MainUI m = TestApp.start(null, null);
		JTextField name = TestApp.find(m, JTextField.class, null);
		JPasswordField pass = TestApp.find(m, JPasswordField.class, null);
		final AbstractButton log = TestApp.find(m, AbstractButton.class, "Log in");
		name.setText("ExampleUser");
		pass.setText("wrong");
		// The OK-pressing thread is started before the login click, so it can close the error
		// dialog that the wrong password brings up. It must have ended within 2 s, and the same
		// window must remain with no saved login.
		Thread ok = TestApp.click("OK");
		TestApp.edt(() -> log.doClick());
		ok.join(2000);
		assertFalse(ok.isAlive());
		assertTrue(MainUI.globalMainUI == m && !new File("user/user.pylo").exists());

		pass.setText("example-pass");
		TestApp.edt(() -> log.doClick());
		// A good login builds a new main window. user.pylo then holds the encrypted name and
		// password, separated by MainUI.SPPER6xS, and the w5 and w6 controls become enabled.
		final MainUI in = MainUI.globalMainUI;
		assertNotSame(m, in);
		String[] saved = FileIO.readCode(new File("user/user.pylo")).split(MainUI.SPPER6xS);
		assertEquals("ExampleUser", EncryptUtils.decrypt(saved[0].trim()));
		assertEquals("example-pass", EncryptUtils.decrypt(saved[1].trim()));
		assertTrue(MainUI.PYLO_SYNCED && in.w5.isEnabled() && in.w6.isEnabled());
		assertEquals("ExampleUser", MainUI.UNAME);
		assertEquals("1001", MainUI.USERDATA.uid);
		JLabel account = label(in, "example.user@mail.example");
		assertEquals(108, account.getIcon().getIconWidth());

		TestApp.edt(() -> {
			// LOG OUT is a JLabel, not a button, so a raw MOUSE_PRESSED with button 1 is
			// dispatched to it on the EDT.
			Component out = label(in, "LOG OUT");
			out.dispatchEvent(new MouseEvent(out, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1));
		});
		MainUI out = MainUI.globalMainUI;
		assertNotSame(in, out);
		assertFalse(new File("user/user.pylo").exists());
		assertFalse(MainUI.PYLO_SYNCED || out.w5.isEnabled());
		assertNotNull(TestApp.find(out, JPasswordField.class, null));
	}

	@Test(timeout = 180000)
	public void savedLoginTheServiceRefusesStartsSignedOut() throws Exception {
		// The saved login uses a password the server refuses. The start must still show the
		// window, but with sync off, w5 disabled and the login prompt shown.
		FileIO.writeCode(EncryptUtils.encrypt("ExampleUser") + MainUI.SPPER6xS + EncryptUtils.encrypt("old-pass"),
				new File("user/user.pylo"));
		FileIO.writeCode("", new File("user/skip.pylo"));
		MainUI m = TestApp.start(null, null);
		assertTrue(m.isShowing());
		assertFalse(MainUI.PYLO_SYNCED || m.w5.isEnabled());
		assertNotNull(label(m, "Please log in"));
	}

	@Test(timeout = 180000)
	public void versionCheckChangelogMessageNewsAndPopularMod() throws Exception {
		// An edition above the program's own makes the start report a new version with the served
		// changelog. update2.txt is shown as a second message, and messages collects both in
		// order.
		FileIO.writeCode("9.9.9", new File(APP, "edition.txt"));
		FileIO.writeCode("Message of the day", new File(APP, "update2.txt"));
		FileIO.writeCode("", new File("user/skip.pylo"));
		List<String> messages = new ArrayList<String>();
		MainUI m = TestApp.start(null, messages);
		assertEquals(2, messages.size());
		assertTrue(messages.get(0).contains("New version: <b>9.9.9"));
		assertTrue(messages.get(0).contains("- First release served by the local web stand-in."));
		assertEquals("Message of the day", messages.get(1));
		assertNotNull(label(m, "Local web stand-in is running"));
		JLabel mod = label(m, "Example Ores");
		assertTrue(mod.getText().contains("Minecraft version: 1.7.10"));
		boolean image = false;
		// The mod's picture is a 300-pixel-wide icon in a sibling JLabel two containers above the
		// text label.
		for (Component c : mod.getParent().getParent().getComponents())
			image |= c instanceof JLabel && ((JLabel) c).getIcon() != null && ((JLabel) c).getIcon().getIconWidth() == 300;
		assertTrue(image);
	}

	/** The Cubik tile: the install from the web service, then the program's Cubik dialog. */
	@Test(timeout = 180000)
	public void cubikInstallsFromTheWebServiceThenOpensItsDialog() throws Exception {
		FileIO.deleteDir(new File("external"));
		FileIO.writeCode("", new File("user/skip.pylo"));
		TestApp.start(null, null);
		GradleConsoleTest.press("Launch BDCraft Cubik Lite");
		Window cubik = null;
		// This wait has no bound of its own; if the dialog never appears, the 180 s test timeout
		// ends it.
		while (cubik == null) {
			Thread.sleep(100);
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof JDialog && "BDCraft Cubik".equals(((JDialog) w).getTitle()))
					cubik = w;
		}
		assertTrue(new File("external/cubik-lite/BDcraft Cubik LITE.exe").isFile());
		final Window shown = cubik;
		TestApp.edt(() -> shown.dispose());
	}

	/** The label of the window whose text holds this. */
	static JLabel label(Container c, String text) {
		// Returns the first JLabel under c whose text contains the given text, or null if none
		// does; callers assert on the result.
		for (JLabel x : TestApp.all(c, JLabel.class, null))
			if (x.getText() != null && x.getText().contains(text))
				return x;
		return null;
	}
}
