package si.dramelin.mcreator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static si.dramelin.mcreator.TestApp.await;
import static si.dramelin.mcreator.TestApp.edt;
import static si.dramelin.mcreator.TestApp.findAny;
import static si.dramelin.mcreator.WorkspaceMenuTest.click;
import static si.dramelin.mcreator.WorkspaceMenuTest.fuel;
import static si.dramelin.mcreator.WorkspaceMenuTest.idle;
import static si.dramelin.mcreator.WorkspaceMenuTest.src;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.zip.ZipFile;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.BeforeClass;
import org.junit.Test;

/** The workspace list: its buttons, global variables and events, project browser, TODO list. */
public class WorkspaceViewTest {

	static MainUI m;
	static WorkspaceView mv;

	@BeforeClass
	public static void start() throws Exception {
		WorkspaceMenuTest.start();
		m = WorkspaceMenuTest.m;
		// The workspace list panel of the shared window, used by every test below.
		mv = m.mv;
		// bnew2 is clicked once, and idle waits, before any test runs.
		click(m.bnew2);
		idle();
	}

	/** Types the search text and picks the first entry the list then shows. */
	static void search(String text) throws Exception {
		edt(() -> {
			mv.search.setText(text);
			// Index 0 is the first entry the filter leaves. JList ignores an index at or past the
			// model size, so no match means no selection.
			mv.list.setSelectedIndex(0);
		});
	}

	/** Selects a list entry and releases the mouse on it, as a click on the workspace list does. */
	static void pick(Object entry) throws Exception {
		edt(() -> {
			mv.list.setSelectedValue(entry, false);
			// The list acts on a mouse release, so the event is sent after the selection is set;
			// false keeps the list from scrolling.
			mv.list.dispatchEvent(new MouseEvent(mv.list, MouseEvent.MOUSE_RELEASED, 0, 0, 1, 1, 1, false));
		});
	}

	@Test
	public void exportTheModToZipAndJar() throws Exception {
		fuel("Peat");
		File name = new File("PeatMod").getAbsoluteFile();
		TestApp.choose(name);
		// The first export is given an empty mod name, and the missing PeatMod.zip shows that
		// nothing was exported.
		TestApp.type("", "Recompile and export");
		TestApp.click("OK");
		click(mv.exportButton);
		assertFalse(new File("PeatMod.zip").exists());

		// mv.cbo picks the archive format by its extension. Each pass writes PeatMod plus that
		// extension next to the working folder.
		for (String ext : new String[] { ".zip", ".jar" }) {
			mv.cbo.setSelectedItem(ext);
			TestApp.choose(name);
			TestApp.type("PeatMod", "Recompile and export");
			click(mv.exportButton);
			idle();
			assertEquals(0, GradleConsole.instance.lastExitCode);
			ZipFile z = new ZipFile(name + ext);
			// The archive must hold mcmod.info and, under mod/mcreator, the main class named after
			// the mod, the element source and the VarList class for the mod PeatMod.
			assertTrue(z.getEntry("mcmod.info") != null && z.getEntry("mod/mcreator/PeatMod.java") != null);
			assertTrue(z.getEntry("mod/mcreator/mcreator_peat.java") != null && z.getEntry("mod/mcreator/mcreator_VarListPeatMod.java") != null);
			z.close();
		}
		assertTrue(FileIO.readCode(new File("forge/src/main/resources/mcmod.info")).contains("\"modid\": \"PeatMod\""));
		assertTrue(new File("forge/src/main/resources/assets/minecraft/textures").isDirectory());

		// The source is read before the export named Items, so it can be compared with the file
		// afterwards.
		String source = FileIO.readCode(src("Peat"));
		TestApp.choose(new File("Items").getAbsoluteFile());
		TestApp.type("Items", "Recompile and export");
		click(mv.exportButton);
		idle();
		assertEquals("a mod named as a word of the sources leaves them as they were", source, FileIO.readCode(src("Peat")));
	}

	@Test
	public void filterDeleteAndDeleteAll() throws Exception {
		fuel("Lignite");
		fuel("Anthracite");
		click(m.bnew2);
		idle();
		search("FUEL");
		// Two or more, not exactly two, because elements from other tests, such as Peat, may still
		// be in the workspace.
		assertTrue(mv.filterModel.getSize() >= 2);
		search("lig");
		// Lower-case lig matches only Lignite, while upper-case FUEL matched the fuels, so
		// filtering ignores case.
		assertEquals(1, mv.filterModel.getSize());
		TestApp.click("Yes");
		click(TestApp.find(mv, AbstractButton.class, "Delete"));
		idle();
		assertNull(ModUtil.getModWithName("Lignite"));
		// Both the generated source and the user/data .mod file must go with the element.
		assertFalse(src("Lignite").exists() || new File("user/data/Lignite.mod").exists());
		assertEquals("Anthracite", ModUtil.getModWithName("Anthracite").name);

		TestApp.click("No");
		click(TestApp.find(mv, AbstractButton.class, "Delete all"));
		// Answering No to Delete all must leave the files in place.
		assertTrue(src("Anthracite").exists());
		TestApp.click("Yes");
		click(TestApp.find(mv, AbstractButton.class, "Delete all"));
		idle();
		assertEquals(0, ModUtil.getModsList().length);
		// Two list entries remain even when no element is left.
		assertEquals(2, mv.filterModel.getSize());
		assertFalse(src("Anthracite").exists() || new File("user/data/Anthracite.mod").exists());
	}

	@Test
	public void globalVariablesAndEventsGoIntoTheModClasses() throws Exception {
		pick(mv.variableList);
		assertTrue(m.vlv.isShowing());
		TestApp.type("score", "OK");
		click(m.vlv.add);
		TestApp.type("lives", "OK");
		m.vlv.list.setSelectedIndex(0);
		// Editing index 0 and typing lives replaces score rather than adding a second variable, so
		// the file holds the single line lives;Number;0.
		click(m.vlv.edit);
		assertEquals("lives;Number;0\n", FileIO.readCode(new File("user/var.list")));
		click(m.vlv.nazaj);

		pick(mv.globalevents);
		assertTrue(m.gev.isShowing());
		edt(() -> GlobalEventsView.addh2.add.doClick());
		EventDialog d = await(EventDialog.class);
		edt(() -> {
			d.list.setSelectedValue("Print text", false);
			((JTextField) d.inputs.get(0)).setText("Hello chat");
			d.ok.doClick();
		});
		click(m.gev.nazaj);
		MCPUtil.recompile(new ProgressMonitor());
		idle();
		// The generated classes are named mcreator_GlobalEvents and mcreator_VarList plus the mod
		// name, which here is TestEnvironmentMod.
		String events = FileIO.readCode(new File(MainUI.CODEBASE + "mcreator_GlobalEventsTestEnvironmentMod.java"));
		assertTrue(events.contains("public void onChat(ServerChatEvent event){") && events.contains("Hello chat"));
		// The line lives;Number;0 must come out as public static int lives = 0.
		assertTrue(FileIO.readCode(new File(MainUI.CODEBASE + "mcreator_VarListTestEnvironmentMod.java")).contains("public static int lives = 0;"));
		assertEquals(0, GradleConsole.instance.lastExitCode);

		pick(mv.variableList);
		m.vlv.list.setSelectedIndex(0);
		click(m.vlv.rem);
		// Removing the only variable leaves user/var.list empty.
		assertEquals("", FileIO.readCode(new File("user/var.list")));
	}

	@Test
	public void projectBrowserEditsAndDeletesFiles() throws Exception {
		File info = new File("./forge/src/main/resources/mcmod.info");
		FileIO.writeCode("[]", info);
		File plain = new File(MainUI.RESOURCEBASE + "assets/readme.txt");
		FileIO.writeCode("x", plain);
		ProjectBrowser pb = mv.pb;
		// Toolbar buttons are reached by position. As the steps below show, button 0 opens the
		// selected file in a CodeView and button 2 deletes it.
		JToolBar tools = findAny(pb, JToolBar.class, null);
		click((AbstractButton) tools.getComponent(3));
		plain.delete();
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) pb.mods.getRoot();
		// The root's last child must be mcmod.info, and its user object is that File.
		TreePath node = new TreePath(((DefaultMutableTreeNode) root.getLastChild()).getPath());
		assertEquals(info, ((DefaultMutableTreeNode) node.getLastPathComponent()).getUserObject());

		pb.tree.setSelectionPath(node);
		click((AbstractButton) tools.getComponent(0));
		CodeView cv = await(CodeView.class);
		edt(() -> {
			cv.te.setText("[ { \"modid\": \"straw\" } ]");
			TestApp.find(cv, AbstractButton.class, "Save").doClick();
			cv.dispose();
		});
		assertEquals("[ { \"modid\": \"straw\" } ]", FileIO.readCode(info).trim());

		// Open is tried on the root, which holds no file, and its message is answered with OK.
		pb.tree.setSelectionPath(new TreePath(root.getPath()));
		TestApp.click("OK");
		click((AbstractButton) tools.getComponent(0));
		pb.tree.setSelectionPath(node);
		TestApp.click("Yes");
		click((AbstractButton) tools.getComponent(2));
		assertFalse(info.exists());
		// Deleting the file rebuilds the tree, so the model gets a new root node.
		assertTrue(pb.mods.getRoot() != root);
	}

	@Test
	public void todoListAddsCompletesAndRemovesTasks() throws Exception {
		TODOWindow todo = findAny(mv, TODOWindow.class, null);
		JToolBar bar = findAny(todo, JToolBar.class, null);
		TestApp.type("Make textures", "OK");
		TestApp.click("HIGH");
		click((AbstractButton) bar.getComponent(0));
		todo.list.setSelectedIndex(todo.lmodel.size() - 1);
		click((AbstractButton) bar.getComponent(1));
		// Each saved line ends with ;SP@; after every field: the text, the done flag that button 1
		// sets for the selected task, and the priority chosen with HIGH.
		assertTrue(FileIO.readCode(new File("user/todo.list")).endsWith("Make textures;SP@;true;SP@;2;SP@;\n"));
		TODOWindow again = new TODOWindow(m);
		assertEquals(todo.lmodel.size(), again.lmodel.size());
		// Button 2 removes the task that is still selected.
		click((AbstractButton) bar.getComponent(2));
		assertFalse(FileIO.readCode(new File("user/todo.list")).contains("Make textures"));
	}

	@Test
	public void suggestAType() throws Exception {
		// the selector and the suggestor are modal: each opens from an event of its own
		ModTypeSelector mts = TestApp.open(m.bnew, ModTypeSelector.class);
		SuggestorGUI sg = TestApp.open(TestApp.find(mts, AbstractButton.class, "Suggest me mod type!"), SuggestorGUI.class);
		JTextField field = findAny(sg, JTextField.class, null);
		// The suggestion is shown in the first label of the dialog's south area of its
		// BorderLayout.
		JLabel shown = findAny((Container) ((BorderLayout) sg.getContentPane().getLayout()).getLayoutComponent(BorderLayout.SOUTH), JLabel.class, null);
		edt(() -> {
			field.setText("A glowing ore, that drops gems!");
			// The suggestion updates on a key release, so one is sent after the text is set.
			field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_SPACE, ' '));
		});
		// The label text is the assert message, so a wrong suggestion shows up in the failure.
		assertTrue(shown.getText(), shown.getText().endsWith("<b>Block, Item"));
		edt(() -> {
			// Both windows are modal, so they are disposed here, or they would block the later
			// tests.
			sg.dispose();
			mts.dispose();
		});
	}
}
