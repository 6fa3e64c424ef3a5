/*
 * Exercises the code editor window on generated element sources, reusing the workspace and MainUI
 * that WorkspaceViewTest.start prepares. open makes a fuel element with the given name and finds
 * it in the workspace list. It then presses "View source" and waits for the CodeView that opens.
 * press clicks a button in a container by its text. The tests cover find, replace, undo, redo and
 * save, recompiling a changed and a broken source, and CodeUtil's lookups used for completion.
 */
package si.dramelin.mcreator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static si.dramelin.mcreator.TestApp.edt;
import static si.dramelin.mcreator.WorkspaceMenuTest.click;
import static si.dramelin.mcreator.WorkspaceMenuTest.fuel;
import static si.dramelin.mcreator.WorkspaceMenuTest.idle;
import static si.dramelin.mcreator.WorkspaceMenuTest.src;

import java.awt.Container;
import java.io.File;

import javax.swing.AbstractButton;

import org.junit.BeforeClass;
import org.junit.Test;

import si.dramelin.java.Code;
import si.dramelin.java.CodeUtil;

/** An element's source in the code editor (CodeView), opened with "View source". */
public class CodeViewTest {

	static MainUI m;

	@BeforeClass
	public static void start() throws Exception {
		WorkspaceViewTest.start();
		m = WorkspaceMenuTest.m;
	}

	/** Makes the element, shows the list, picks the element and opens its source. */
	static CodeView open(String name) throws Exception {
		fuel(name);
		click(m.bnew2);
		idle();
		WorkspaceViewTest.search(name);
		click(TestApp.find(m.mv, AbstractButton.class, "View source"));
		return TestApp.await(CodeView.class);
	}

	static void press(Container c, String button) throws Exception {
		click(TestApp.find(c, AbstractButton.class, button));
	}

	@Test
	public void findReplaceUndoAndSave() throws Exception {
		CodeView cv = open("Peat");
		String code = cv.te.getText();
		press(cv, "Find");
		cv.sed.jtf1.setText("addFuel");
		press(cv.sed, "Find");
		assertEquals("addFuel", cv.te.getSelectedText());
		cv.sed.jtf1.setText("no such text");
		// The OK press is set up before Find, so the not-found message for the absent text is
		// dismissed; the earlier selection must survive that search.
		TestApp.click("OK");
		press(cv.sed, "Find");
		assertEquals("addFuel", cv.te.getSelectedText());
		press(cv.sed, "Close");

		press(cv, "Replace");
		cv.rep.jtf1.setText("return 0;");
		cv.rep.jtf2.setText("return 1;");
		TestApp.click("OK");
		press(cv.rep, "Replace all");
		assertEquals(code.replace("return 0;", "return 1;"), cv.te.getText());
		// Two undos bring back the loaded text, and one redo reapplies the replace-all, so Save
		// must write the replaced text to the element's file.
		press(cv, "Undo");
		press(cv, "Undo");
		assertEquals("undo stops at the loaded file", code, cv.te.getText());
		press(cv, "Redo");
		press(cv, "Save");
		assertEquals(code.replace("return 0;", "return 1;").trim(), FileIO.readCode(src("Peat")).trim());
		cv.dispose();
	}

	@Test
	public void saveAndRecompileOffersToRemoveAFailingElement() throws Exception {
		CodeView cv = open("Turf");
		String code = cv.te.getText();
		// The change to return 2 still compiles. The build must succeed, and the file on disk must
		// take the change.
		edt(() -> cv.te.setText(code.replace("return 0;", "return 2;")));
		press(cv, "Save and recompile");
		idle();
		assertEquals(0, GradleConsole.instance.lastExitCode);
		assertTrue(FileIO.readCode(src("Turf")).contains("return 2;"));

		// Dropping everything from the last closing brace on breaks the source. The "Remove
		// problematic mods" answer is armed before the recompile, so the element, its source file
		// and its workspace entry must all be gone, and the build must end with exit code 0.
		edt(() -> cv.te.setText(code.substring(0, code.lastIndexOf('}'))));
		TestApp.click("Remove problematic mods");
		press(cv, "Save and recompile");
		idle();
		assertFalse(m.mv.isOK("Turf"));
		assertNull(ModUtil.getModWithName("Turf"));
		assertFalse(src("Turf").exists());
		assertEquals(0, GradleConsole.instance.lastExitCode);
		cv.dispose();
	}

	/** A class without methods opens, and completion looks up interfaces, wildcard imports and import names. */
	@Test
	public void opensAClassWithoutMethodsAndCompletesItsImports() throws Exception {
		File f = File.createTempFile("Empty", ".java");
		FileIO.writeCode("package mod.mcreator;\npublic class Empty {\n\tint x;\n}\n", f);
		edt(() -> new CodeView(m, f).dispose());
		f.delete();
		// Runnable declares only run, so exactly one method is found.
		assertEquals(1, CodeUtil.getMethods("java.lang.Runnable").length);
		Code c = new Code("import a.b.*;\nimport a.b.FooBar;\nimport c.d.Bar;\npublic class X {}");
		// The wildcard import a.b.* adds no name; only the two named imports are listed.
		// getPackage resolves the short name Bar through its import line.
		assertArrayEquals(new Object[] { "FooBar", "Bar" }, CodeUtil.getAllClasses(c));
		assertEquals("c.d.Bar", CodeUtil.getPackage("Bar", c));
	}
}
