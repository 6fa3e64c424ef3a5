/*
 * Drives whole program starts offline through TestApp and checks what they leave behind: the
 * workspace list and the -newmod path, preferences writing ID files and game options and removing
 * the saved login, guide mode, and closing while a Gradle job runs. setUp gives fresh user files
 * and keeps a copy of basic.conf. tearDown writes that copy back, because the guide-mode tests
 * switch noob on in it.
 */
package si.dramelin.mcreator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Start, preferences, guide mode, close, the start event. Offline. */
public class StartTest {

	static final File CONF = new File("res/data/basic.conf");
	byte[] conf;

	@Before
	public void setUp() throws Exception {
		TestApp.reset();
		// skip.pylo exists before each test, so the preferences test can check that removing the
		// program's data deletes it together with user.pylo.
		FileIO.writeCode("", new File("user/skip.pylo"));
		conf = Files.readAllBytes(CONF.toPath());
	}

	@After
	public void tearDown() throws Exception {
		// Restoring the bytes keeps noob=true from one test out of the tests that follow.
		Files.write(CONF.toPath(), conf);
	}

	@Test
	public void startReachesTheWorkspaceListAndFollowsItsArguments() throws Exception {
		final ByteArrayOutputStream log = new ByteArrayOutputStream();
		final PrintStream console = System.out;
		// System.out is copied into log while still printing to the console, so the test can look
		// for the focus point the start prints.
		System.setOut(new PrintStream(new OutputStream() {
			public void write(int b) {
				console.write(b);
				log.write(b);
			}
		}, true));
		MainUI m = TestApp.launch("-myworkspace");
		assertTrue(m.isShowing());
		assertEquals(158, MainUI.blockID);
		assertTrue(m.w1.isSelected());
		assertTrue(m.w1.getText().contains("WORKSPACE 1"));
		// shown gives the first visible child of the content panel, which must be the panel
		// holding the workspace list.
		assertSame(m.mv.getParent(), shown(m));
		assertTrue(log.toString().contains("focus point \"MCreatorOpen\""));

		// The helper is started first so it is already waiting when -newmod opens the selector,
		// because TestApp.start returns only after main has returned. Typing and clicking run on
		// the event thread.
		new Thread() {
			public void run() {
				try {
					final ModTypeSelector w = TestApp.await(ModTypeSelector.class);
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							w.fi.setText("Ruby");
							w.naprej.doClick();
						}
					});
				} catch (InterruptedException e) {
				}
			}
		}.start();
		m = TestApp.start(new Runnable() {
			public void run() {
				MainUI.main(new String[] { "-newmod" });
			}
		}, null);
		// After the selector's next button, the new element's editor is the panel shown, carrying
		// the typed name.
		assertSame(m.gui1, shown(m));
		assertEquals("Ruby", m.gui1.name.getText());
	}

	@Test
	public void preferencesSaveIdsAndTestClientOptionsAndRemoveAccountData() throws Exception {
		final MainUI m = TestApp.start(null, null);
		// The dialog reads difficulty 2 from this options file into its spinner.
		FileIO.writeCode("difficulty:2\nfullscreen:false\nmusic:1.0\n", new File("forge/eclipse/options.txt"));
		// A saved login: two encrypted values joined by the separator.
		FileIO.writeCode(EncryptUtils.encrypt("ExampleUser") + MainUI.SPPER6xS + EncryptUtils.encrypt("example-pass"),
				new File("user/user.pylo"));
		final PreferencesDialog[] d = new PreferencesDialog[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// The dialog is built on the event thread and waited for, so its spinners exist
				// before the test sets them.
				d[0] = new PreferencesDialog(m, true);
			}
		});
		assertEquals(2, d[0].difficultySpinner.getValue());
		d[0].blockIdSpinner.setValue(7);
		d[0].mobIdSpinner.setValue(3);
		d[0].difficultySpinner.setValue(3);
		// The click thread is started before the save, so the OK dialog that saving opens gets
		// answered.
		TestApp.click("OK");
		d[0].saveButton.doClick();
		assertEquals("7", FileIO.readCode(new File("user/id.block")).trim());
		assertEquals("3", FileIO.readCode(new File("user/id.mob")).trim());
		// Only the difficulty line changes; the other lines stay in order.
		assertEquals("difficulty:3\nfullscreen:false\nmusic:1.0\n", FileIO.readCode(new File("forge/eclipse/options.txt")));

		// Removing the data ends with a new main window, so the click runs inside TestApp.start,
		// which waits for it and closes the start's messages.
		TestApp.start(new Runnable() {
			public void run() {
				try {
					SwingUtilities.invokeAndWait(new Runnable() {
						public void run() {
							d[0].setVisible(true);
							TestApp.find(d[0], AbstractButton.class, "Remove Pylo data").doClick();
						}
					});
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		}, null);
		assertFalse(new File("user/user.pylo").exists() || new File("user/skip.pylo").exists());
		assertNotSame(m, MainUI.globalMainUI);
		assertTrue(MainUI.globalMainUI.isShowing());
	}

	@Test
	public void guideModeShowsWelcomeAndTheTextureStep() throws Exception {
		// Guide mode is switched on before the start; tearDown puts the file back.
		FileIO.writeCode(FileIO.readCode(CONF).replace("noob=false", "noob=true"), CONF);
		final MainUI m = TestApp.start(null, null);
		assertTrue(MainUI.noob);
		assertTrue(MainUI.id.isShowing());
		assertTrue(MainUI.id.text.getText().contains("Welcome!"));
		assertEquals("white text on a dark panel", MainUI.barA, MainUI.id.main.getBackground());
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// The rem10 button opens the texture panel, and the guide text moves on to the
				// step1 text.
				MainUI.tv.rem10.doClick();
			}
		});
		assertSame(m.img, shown(m));
		assertTrue(MainUI.id.text.getText().contains(MainUI.trsl.getProperty("step1")));
	}

	@Test
	public void closeAsksWhileGradleRunsThenSavesPositionAndEndsGuideMode() throws Exception {
		FileIO.writeCode(FileIO.readCode(CONF).replace("noob=false", "noob=true"), CONF);
		final MainUI m = TestApp.start(null, null);
		// A running build makes exit ask first. The "No" answer is armed before exit is called.
		GradleConsole.instance.exec("build");
		Thread no = TestApp.click("No");
		m.exit();
		// The thread ends only once it has clicked, so its ending within a second shows the
		// question appeared. The window stays up because No was chosen.
		no.join(1000);
		assertFalse(no.isAlive());
		assertTrue(m.isShowing());
		// Waits for the build to end so the second exit finds no running job.
		while (GradleConsole.co2 == GradleConsole.WORK)
			Thread.sleep(200);

		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// The component in the north of the content pane is the bar used to drag the
				// window.
				Component bar = ((BorderLayout) m.getContentPane().getLayout()).getLayoutComponent(BorderLayout.NORTH);
				long t = System.currentTimeMillis();
				// The press is at (10, 5) in the bar (screen 110, 105), and the drag goes to
				// screen (250, 135). The window moves to 250 - 10 = 240 across and 135 - 5 = 130
				// down, which is what windows.conf must hold.
				bar.dispatchEvent(new MouseEvent(bar, MouseEvent.MOUSE_PRESSED, t, InputEvent.BUTTON1_DOWN_MASK, 10, 5, 110,
						105, 1, false, MouseEvent.BUTTON1));
				bar.dispatchEvent(new MouseEvent(bar, MouseEvent.MOUSE_DRAGGED, t, InputEvent.BUTTON1_DOWN_MASK, 10, 5, 250,
						135, 0, false, MouseEvent.NOBUTTON));
			}
		});
		assertEquals(240, m.getX());
		// noExit turns System.exit into a SecurityException, so the test sees exit reach its end.
		// The finally block removes the manager again.
		TestApp.noExit();
		try {
			m.exit();
			fail("exit() did not end the program");
		} catch (SecurityException e) {
		} finally {
			System.setSecurityManager(null);
		}
		// Closing saved the dragged position and switched guide mode off in basic.conf.
		String windows = FileIO.readCode(new File("user/windows.conf"));
		assertTrue(windows.contains("w1x=240") && windows.contains("w1y=130"));
		assertTrue(FileIO.readCode(CONF).contains("noob=false"));
	}

	/**
	 * The first visible component of the content panel, or null when none is visible.
	 */
	static Component shown(MainUI m) {
		for (Component c : m.content.getComponents())
			if (c.isVisible())
				return c;
		return null;
	}
}
