package si.dramelin.mcreator;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

/**
 * Test support. The tests run in target/test-app, a copy of the install folder: reset() gives it
 * fresh user files and the stand-in Forge workspace; web() starts the web stand-in; the answer
 * methods act on the next modal dialog the program opens.
 */
public class TestApp {

	/** The repository root, two folders above the working folder. */
	static final File ROOT = new File("../..").getAbsoluteFile();

	static void reset() throws IOException {
		FileIO.deleteDir(new File("user"));
		FileIO.copyDirectory(new File("../app/user"), new File("user"));
		FileIO.writeCode("no", new File("user/is.setup"));
		FileIO.deleteDir(new File("forge"));
		FileIO.copyDirectory(new File(ROOT, "stubs/forge"), new File("forge"));
		new File("user/mods").mkdirs();
		new File(MainUI.CODEBASE).mkdirs();
	}

	/** Files a test serves itself for a while (laid out as stubs/web/files), served before those. */
	static final File WEB_FILES = new File(ROOT, "target/web-files");

	static boolean webStarted;

	/** Starts the web stand-in (once) for the JVM options the pom gives the tests. */
	static void web() throws Exception {
		WEB_FILES.mkdirs();
		webStarted = !new File(ROOT, "target/web/server.pid").isFile();
		Process p = new ProcessBuilder("sh", "stubs/web/start.sh", "target/web", "--files", "target/web-files", "--files",
				"stubs/web/files").directory(ROOT).inheritIO().start();
		if (p.waitFor() != 0)
			throw new IOException("the web stand-in did not start");
	}

	/** Stops the web stand-in if web() started it, so the test classes after are offline again. */
	static void stopWeb() throws Exception {
		if (webStarted)
			new ProcessBuilder("sh", "stubs/web/stop.sh", "target/web").directory(ROOT).inheritIO().start().waitFor();
	}

	/**
	 * Runs a start of the program (MainUI.main when null) and gives the window it made; meanwhile
	 * it closes the messages the start shows (version check, message of the day: offline the text
	 * of its failed read), adding their texts to messages when given. Fails when the start throws.
	 */
	static MainUI start(Runnable main, final List<String> messages) throws Exception {
		Thread t = new Thread(main != null ? main : new Runnable() {
			public void run() {
				MainUI.main(new String[0]);
			}
		});
		final Throwable[] error = { null };
		t.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			public void uncaughtException(Thread th, Throwable e) {
				error[0] = e;
			}
		});
		t.start();
		while (t.isAlive()) {
			t.join(300);
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					for (Window w : Window.getWindows()) {
						if (!(w instanceof JDialog) || !w.isShowing())
							continue;
						JOptionPane o = find((JDialog) w, JOptionPane.class, null);
						AbstractButton ok = find((JDialog) w, AbstractButton.class, "OK");
						if (o == null || ok == null)
							continue;
						if (messages != null)
							messages.add(text(o.getMessage()));
						ok.doClick();
					}
				}
			});
		}
		if (error[0] != null)
			throw new AssertionError("the start failed", error[0]);
		return MainUI.globalMainUI;
	}

	/** The text of a message: a string, or the texts of the labels and text panes it holds. */
	static String text(Object message) {
		if (!(message instanceof Container))
			return String.valueOf(message);
		List<Component> all = new ArrayList<Component>();
		collect((Container) message, all);
		StringBuilder sb = new StringBuilder();
		for (Component x : all) {
			try {
				if (x instanceof JLabel)
					sb.append(((JLabel) x).getText()).append('\n');
				else if (x instanceof JTextComponent)
					sb.append(((JTextComponent) x).getDocument().getText(0, ((JTextComponent) x).getDocument().getLength())).append('\n');
			} catch (BadLocationException e) {
				throw new RuntimeException(e);
			}
		}
		return sb.toString();
	}

	/** Clicks the button with this text in the next dialog that shows one. */
	static Thread click(final String text) {
		return act(new Action() {
			public boolean on(JDialog d) {
				AbstractButton b = find(d, AbstractButton.class, text);
				if (b == null)
					return false;
				b.doClick();
				return true;
			}
		});
	}

	/** Types the text into the next dialog with a text field, then clicks its button named ok. */
	static Thread type(final String text, final String ok) {
		return act(new Action() {
			public boolean on(JDialog d) {
				JTextComponent t = find(d, JTextComponent.class, null);
				AbstractButton b = find(d, AbstractButton.class, ok);
				if (t == null || b == null)
					return false;
				t.setText(text);
				b.doClick();
				return true;
			}
		});
	}

	/** Chooses this file in the next file dialog. */
	static Thread choose(final File f) {
		return act(new Action() {
			public boolean on(JDialog d) {
				JFileChooser fc = find(d, JFileChooser.class, null);
				if (fc == null)
					return false;
				fc.setSelectedFile(f);
				fc.approveSelection();
				return true;
			}
		});
	}

	interface Action {
		boolean on(JDialog d);
	}

	private static Thread act(final Action a) {
		Thread t = new Thread() {
			public void run() {
				final boolean[] done = { false };
				for (int i = 0; i < 600 && !done[0]; i++) {
					try {
						Thread.sleep(100);
						SwingUtilities.invokeAndWait(new Runnable() {
							public void run() {
								for (Window w : Window.getWindows())
									if (!done[0] && w instanceof JDialog && w.isShowing())
										done[0] = a.on((JDialog) w);
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		};
		t.setDaemon(true);
		t.start();
		return t;
	}

	@SuppressWarnings("unchecked")
	static <T> T find(Container c, Class<T> type, String text) {
		List<Component> all = new ArrayList<Component>();
		collect(c, all);
		for (Component x : all)
			if (type.isInstance(x) && x.isShowing()
					&& (text == null || text.equals(((AbstractButton) x).getText())))
				return (T) x;
		return null;
	}

	private static void collect(Container c, List<Component> all) {
		for (Component x : c.getComponents()) {
			all.add(x);
			if (x instanceof Container)
				collect((Container) x, all);
		}
	}
}
