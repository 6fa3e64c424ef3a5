package si.dramelin.mcreator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.tools.DiagnosticCollector;
import javax.tools.JavaFileObject;
import javax.tools.SimpleJavaFileObject;
import javax.tools.ToolProvider;

/**
 * Test support. The tests run in target/test-app, a copy of the install folder: reset() gives it
 * fresh user files and the stand-in Forge workspace; web() starts the web stand-in; the answer
 * methods act on the next modal dialog the program opens; the editor methods build, fill and check
 * elements as a user of the program does.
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
		new File(MainUI.RESOURCEBASE + "assets").mkdirs(); // as the stand-in's setup leaves it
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

	/** Starts the program from Launcher.main with these arguments, as start does. */
	static MainUI launch(final String... args) throws Exception {
		return start(() -> Launcher.main(args), null);
	}

	/** Makes System.exit throw a SecurityException, until System.setSecurityManager(null). */
	@SuppressWarnings("removal")
	static void noExit() {
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission p) {
			}

			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
	}

	/** The text of a message: a string, or the texts of the labels and text panes it holds. */
	static String text(Object message) {
		if (!(message instanceof Container))
			return String.valueOf(message);
		StringBuilder sb = new StringBuilder();
		for (Component x : all((Container) message, Component.class, null)) {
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

	/** The first showing component of this type inside c (a button with this text). */
	static <T> T find(Container c, Class<T> type, String text) {
		for (T x : all(c, type, text))
			if (((Component) x).isShowing())
				return x;
		return null;
	}

	/** As find, shown or not: the editors the tests build lie in a frame that is never shown. */
	static <T> T findAny(Container c, Class<T> type, String text) {
		List<T> all = all(c, type, text);
		return all.isEmpty() ? null : all.get(0);
	}

	/** The components of this type inside c (the buttons with this text), depth first. */
	static <T> List<T> all(Container c, Class<T> type, String text) {
		List<T> all = new ArrayList<T>();
		for (Component x : c.getComponents()) {
			if (type.isInstance(x) && (text == null || text.equals(((AbstractButton) x).getText())))
				all.add(type.cast(x));
			if (x instanceof Container)
				all.addAll(all((Container) x, type, text));
		}
		return all;
	}

	interface Job {
		void run() throws Exception;
	}

	/** Runs j on the event thread and waits for it; its exception is thrown here. */
	static void edt(final Job j) throws Exception {
		final Exception[] e = { null };
		SwingUtilities.invokeAndWait(() -> {
			try {
				j.run();
			} catch (Exception x) {
				e[0] = x;
			}
		});
		if (e[0] != null)
			throw e[0];
	}

	/** Clicks b on the event thread later, as it may open a modal dialog. */
	static void later(final AbstractButton b) {
		SwingUtilities.invokeLater(() -> b.doClick());
	}

	/** The showing window of type c (a JDialog: one with a message), waited for. */
	static <T extends Window> T await(Class<T> c) throws InterruptedException {
		for (int i = 0; i < 300; i++) {
			for (Window w : Window.getWindows())
				if (c.isInstance(w) && w.isShowing() && (c != JDialog.class || find(w, JOptionPane.class, null) != null))
					return c.cast(w);
			Thread.sleep(100);
		}
		throw new AssertionError("no " + c.getSimpleName());
	}

	/** Clicks b later and gives the window of type c it opens. */
	static <T extends Window> T open(AbstractButton b, Class<T> c) throws InterruptedException {
		later(b);
		return await(c);
	}

	/** The textures folder of the workspace. */
	static final String TEX = MainUI.RESOURCEBASE + "assets/minecraft/textures/";

	/** A w x h PNG of one colour. */
	static File png(String name, int w, int h, Color c) throws IOException {
		BufferedImage im = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics g = im.getGraphics();
		g.setColor(c);
		g.fillRect(0, 0, w, h);
		File f = new File(name).getAbsoluteFile();
		f.getParentFile().mkdirs();
		ImageIO.write(im, "png", f);
		return f;
	}

	/** An MCEdit schematic of these sizes and byte arrays (Blocks, Data, then AddBlocks when given). */
	static File schematic(File f, int width, int height, int length, byte[]... arrays) throws IOException {
		DataOutputStream o = new DataOutputStream(new GZIPOutputStream(new FileOutputStream(f)));
		o.writeByte(10);
		o.writeUTF("Schematic");
		String[] names = { "Width", "Height", "Length", "Blocks", "Data", "AddBlocks" };
		int[] sizes = { width, height, length };
		for (int i = 0; i < 3 + arrays.length; i++) {
			o.writeByte(i < 3 ? 2 : 7);
			o.writeUTF(names[i]);
			if (i < 3)
				o.writeShort(sizes[i]);
			else {
				o.writeInt(arrays[i - 3].length);
				o.write(arrays[i - 3]);
			}
		}
		o.writeByte(0);
		o.close();
		return f;
	}

	/** The frame and texture dialogs the editors get, as MainUI makes them (at the first editor). */
	static JFrame frame;
	static TileDialog[] td, td2;

	/** A new editor of this type, built as the program builds it; it does not recompile. */
	static NewGUI editor(String type) {
		if (frame == null) {
			frame = new JFrame();
			td = new TileDialog[7];
			td2 = new TileDialog[4];
			for (int i = 0; i < td.length; i++)
				td[i] = new TileDialog("Block");
			for (int i = 0; i < td2.length; i++)
				td2[i] = new TileDialog("Item");
		}
		NewGUI g = NewGUI.getNewGUIInstanceBasedOnModTypeStringPassedAsTheArgument(frame, BlockUtil.load(), type, td, td2);
		g.recompile = false;
		return g;
	}

	/** A new editor of the element's type (as mods.xml names it) opened on the element. */
	static NewGUI reopen(final String name) throws Exception {
		final NewGUI e = editor(ModUtil.getModType(name));
		edt(() -> e.openInEditingMode(name));
		return e;
	}

	/** Edits the element from the workspace list of m; gives the editor of this type it opened (not made). */
	static <T extends NewGUI> T editFromList(final MainUI m, final String name, Class<T> type, NewGUI made) throws Exception {
		edt(() -> {
			m.mv.updateMods();
			for (int i = 0; i < m.mv.list.getModel().getSize(); i++)
				if (((ModUtil) m.mv.list.getModel().getElementAt(i)).name.equals(name))
					m.mv.list.setSelectedIndex(i);
			m.mv.editButton.doClick();
		});
		T e = null;
		for (Component c : m.content.getComponents())
			if (type.isInstance(c) && c != made)
				e = type.cast(c);
		return e;
	}

	static void next(final NewGUI g, final int clicks) throws Exception {
		edt(() -> {
			for (int i = 0; i < clicks; i++)
				g.naprej.doClick();
		});
	}

	/** Chooses the entry name in the block selector of slot b, through its filter. */
	static void pick(AbstractButton b, final String name) throws Exception {
		final BlockSelector bs = open(b, BlockSelector.class);
		edt(() -> {
			bs.filterField.setText(name);
			bs.list.setSelectedValue(bs.list.getModel().getElementAt(0), false);
			assertEquals(name, bs.jtf.getText());
			bs.naprej.doClick();
		});
	}

	/** Chooses the texture id in the texture dialog of tile t. */
	static void tile(final JTile t, final String id) throws Exception {
		edt(() -> {
			t.bt1.doClick();
			for (Window w : Window.getWindows()) {
				JList<?> l = findAny(w, JList.class, null);
				if (w.isShowing() && w instanceof MCDialog && l != null) {
					for (int i = 0; i < l.getModel().getSize(); i++)
						if (((File) l.getModel().getElementAt(i)).getName().equals(id + ".png"))
							l.setSelectedIndex(i);
					findAny(w, AbstractButton.class, "OK").doClick();
				}
			}
		});
	}

	/** Adds an event to h: the action, then the values of its inputs in order. */
	static void event(final EventHolder h, final String action, final String... values) throws Exception {
		edt(() -> {
			h.add.doClick();
			h.ed.list.setSelectedValue(action, false);
			for (int i = 0; i < values.length; i++)
				if (h.ed.inputs.get(i) instanceof JComboBox)
					((JComboBox<?>) h.ed.inputs.get(i)).setSelectedItem(values[i]);
				else
					((JTextComponent) h.ed.inputs.get(i)).setText(values[i]);
			h.ed.ok.doClick();
		});
	}

	/**
	 * The generated class of name parses and holds every part; name is listed once in mods.xml with
	 * its type and has saved data and (for the types that make one) its icon.
	 */
	static String check(String name, String type, String... parts) throws Exception {
		String t = NameTranslator.translateName(name);
		String code = FileIO.readCode(new File(MainUI.CODEBASE + "mcreator_" + t + ".java"));
		assertEquals("", parse(code.replace("%MAINMODNAME%", "TestEnvironmentMod")));
		assertTrue(code.contains("public class mcreator_" + t));
		for (String p : parts)
			assertTrue(name + " lacks " + p + ":\n" + code, code.contains(p));
		int n = 0;
		for (Object o : ModUtil.getModsList())
			if (((ModUtil) o).name.equals(name) && ((ModUtil) o).type.equals(type))
				n++;
		assertEquals(1, n);
		assertTrue(SavedDataVector.hasData(name));
		assertTrue(!type.matches("Block|Item|Tool|Food|Plant|Mob") || new File("user/mods/" + t + ".png").isFile());
		return code;
	}

	/** The syntax errors of a Java source. */
	static String parse(final String code) throws Exception {
		DiagnosticCollector<JavaFileObject> d = new DiagnosticCollector<JavaFileObject>();
		JavaFileObject src = new SimpleJavaFileObject(URI.create("string:///A.java"), JavaFileObject.Kind.SOURCE) {
			public CharSequence getCharContent(boolean b) {
				return code;
			}
		};
		Object task = ToolProvider.getSystemJavaCompiler().getTask(null, null, d, null, null, Arrays.asList(src));
		Class.forName("com.sun.source.util.JavacTask").getMethod("parse").invoke(task);
		return d.getDiagnostics().toString().replace("[]", "");
	}

	static boolean has(String file, String text) {
		return FileIO.readCode(new File(file)).contains(text);
	}
}
