/*
 * Exercises FileIO's text, directory, zip and web helpers and NameTranslator, using a JUnit
 * temporary folder made fresh for each test. writeCode creates missing parent folders, and
 * readCode ends each line with a newline, so every expected text carries a trailing \n.
 */
package si.dramelin.mcreator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileIOTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void textRoundTripKeepsLineBreaksAndMissingFileIsEmpty() throws Exception {
		File f = new File(tmp.getRoot(), "a/b/mods.xml");
		FileIO.writeCode("<mods>\n\n\t<x>\n</mods>", f);
		// The blank line and the tab must survive; only a final newline is added.
		assertEquals("<mods>\n\n\t<x>\n</mods>\n", FileIO.readCode(f));
		FileIO.writeCode("0", f);
		assertEquals("0\n", FileIO.readCode(f));
		// A missing file must read as an empty string.
		assertEquals("", FileIO.readCode(new File(tmp.getRoot(), "missing.txt")));
	}

	@Test
	public void copyDirectoryCopiesContentsAndReplaceAllRewritesText() throws Exception {
		File src = tmp.newFolder("src");
		FileIO.writeCode("TestEnvironmentMod:model", new File(src, "models/item/x.json"));
		File dst = new File(tmp.getRoot(), "dst");
		FileIO.copyDirectory(src, dst);
		assertEquals("TestEnvironmentMod:model\n", FileIO.readCode(new File(dst, "models/item/x.json")));
		// The second copy writes into the existing dst and must replace every occurrence of the
		// token.
		FileIO.copyDirectoryAsTextAndReplaceAll(src, dst, "TestEnvironmentMod", "MyMod");
		assertEquals("MyMod:model\n", FileIO.readCode(new File(dst, "models/item/x.json")));
		FileIO.deleteDir(dst);
		assertFalse(dst.exists());
	}

	@Test
	public void unzipKeepsEntryPaths() throws Exception {
		File zip = new File(tmp.getRoot(), "w.zip");
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		out.putNextEntry(new ZipEntry("user/mods.xml"));
		out.write("<mods>".getBytes("UTF-8"));
		out.putNextEntry(new ZipEntry("forge/src/main/java/mod/mcreator/mcreator_a.java"));
		out.write("class A {}".getBytes("UTF-8"));
		out.close();
		File dest = new File(tmp.getRoot(), "out");
		// Entry paths must be kept under dest, with their folders created.
		FileIO.unzip(zip.getPath(), dest.getPath());
		assertEquals("<mods>\n", FileIO.readCode(new File(dest, "user/mods.xml")));
		assertTrue(new File(dest, "forge/src/main/java/mod/mcreator/mcreator_a.java").isFile());
	}

	@Test
	public void unreachablePageGivesTheFailureValues() {
		// Nothing is expected to answer on localhost port 1; readWebpage must then give a message
		// containing Could not, and readWebpage3 an empty string.
		assertTrue(FileIO.readWebpage("http://localhost:1/edition.txt").contains("Could not"));
		assertEquals("", FileIO.readWebpage3("http://localhost:1/popularmod.xml"));
	}

	@Test
	public void nameTranslatorRoundTrip() {
		// CoalBlock must become coalBlock, the reverse must restore it, and empty input must give
		// empty output.
		assertEquals("coalBlock", NameTranslator.translateName("CoalBlock"));
		assertEquals("CoalBlock", NameTranslator.translateNameReverse(NameTranslator.translateName("CoalBlock")));
		assertEquals("", NameTranslator.translateName(""));
	}
}
