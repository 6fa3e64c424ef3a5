/*
 * Runs the tools-grid jobs on one program started once in start. Each test presses a grid tile by
 * its text with GradleConsoleTest.press, answers the dialogs it opens through TestApp's answer
 * threads, and checks the files written under TEX, user or res. Answer threads are started before
 * the step that opens their dialog, and the joined ones keep a chain of dialogs in order. Empty
 * edt calls wait until the event queue has run the work already queued, so the files exist before
 * they are read. All tests share ui and the workspace folders.
 */
package si.dramelin.mcreator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static si.dramelin.mcreator.GradleConsoleTest.press;
import static si.dramelin.mcreator.TestApp.TEX;
import static si.dramelin.mcreator.TestApp.edt;
import static si.dramelin.mcreator.TestApp.png;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import si.dramelin.mcreator.imageeditor.EditorUI;
import si.dramelin.mcreator.imageeditor.MImageEditor;

/**
 * The texture, import, sound and recipe image jobs of the tools grid, from the program's start,
 * through the grid's tiles and the screens they open.
 */
public class ToolsJobsTest {

	/**
	 * The one main window from the launch in start, used by every test.
	 */
	static MainUI ui;

	@BeforeClass
	public static void start() throws Exception {
		// Fresh user files and workspace before the single launch.
		TestApp.reset();
		ui = TestApp.launch();
	}

	@Test
	public void itemTexture() throws Exception {
		press("Create item/block texture");
		// Choosing Item makes the texture land in the items folder.
		edt(() -> ui.img.type.setSelectedItem("Item"));
		// Armed first: the name dialog that nazaj2 opens is modal, so the edt call below returns
		// only after this thread has typed ruby and pressed OK.
		TestApp.type("ruby", "OK");
		edt(() -> ui.img.nazaj2.doClick());
		// The texture is written 16 pixels wide to the workspace, with a copy kept under
		// user/textures.
		assertEquals(16, ImageIO.read(new File(TEX + "items/ruby.png")).getWidth());
		assertTrue(new File("user/textures/items/ruby.png").isFile());
	}

	@Test
	public void drawTexture() throws Exception {
		press("Draw item/block texture");
		TestApp.click("OK").join(); // 16 x 16
		edt(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof EditorUI && w.isShowing()) {
					MImageEditor mim = TestApp.find(w, MImageEditor.class, null);
					// Two clicks, near the top-left and near the bottom-left of the canvas. The
					// checks below expect them to paint cells (0, 0) and (0, 15), while (15, 15)
					// stays transparent.
					mim.dispatchEvent(new MouseEvent(mim, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false));
					mim.dispatchEvent(new MouseEvent(mim, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false));
					mim.dispatchEvent(new MouseEvent(mim, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 470, 1, false));
					mim.dispatchEvent(new MouseEvent(mim, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 470, 1, false));
					// Save is queued for later so this edt call returns before its dialogs open;
					// the click and type threads below answer them.
					SwingUtilities.invokeLater(() -> GradleConsoleTest.tip(w, AbstractButton.class, "<html>File management: Save").doClick());
				}
		});
		TestApp.click("Block").join();
		TestApp.type("pixel", "OK").join();
		// Waits until the event thread has finished the save, so the PNG exists when it is read.
		edt(() -> {
		});
		BufferedImage im = ImageIO.read(new File(TEX + "blocks/pixel.png"));
		assertEquals(16, im.getWidth());
		assertEquals(0xff000000, im.getRGB(0, 0));
		assertEquals("the cell under the pointer", 0xff000000, im.getRGB(0, 15));
		assertEquals(0, im.getRGB(15, 15));
	}

	@Test
	public void animatedTexture() throws Exception {
		press("Create animated texture");
		for (Color c : new Color[] { Color.red, Color.blue }) {
			// Each frame is a 16 by 16 PNG of one colour. Its chooser answer is armed before add
			// opens the file dialog.
			TestApp.choose(png("frames/" + c.getRGB() + ".png", 16, 16, c));
			edt(() -> ui.imga2.add.doClick());
		}
		edt(() -> ui.imga2.frametime.setValue(5));
		TestApp.type("flow", "OK");
		edt(() -> ui.imga2.nazaj2.doClick());
		BufferedImage im = ImageIO.read(new File(TEX + "blocks/flow.png"));
		// The two frames are stacked vertically, so the image is 32 pixels high and the second,
		// blue frame starts at row 16.
		assertEquals(32, im.getHeight());
		assertEquals(Color.blue.getRGB(), im.getRGB(0, 16));
		String meta = FileIO.readCode(new File(TEX + "blocks/flow.png.mcmeta"));
		// The metadata holds the frame time of 5 and the frame order 0, then 1.
		assertTrue(meta, meta.contains("\"frametime\": 5,") && meta.contains("\t0,\n\t1\n"));
		assertTrue(new File("user/textures/blocks/flow.png.mcmeta").isFile());
	}

	@Test
	public void armorTexture() throws Exception {
		press("Create armor texture");
		edt(() -> ui.imga.col.setColor(Color.red));
		TestApp.type("steel", "OK");
		edt(() -> ui.imga.nazaj2.doClick());
		// The one chosen colour fills both armor layers and all four item icons, so each has red
		// at (0, 0).
		for (String f : new String[] { "models/armor/steel_layer_1", "models/armor/steel_layer_2", "items/steel_head",
				"items/steel_body", "items/steel_leggins", "items/steel_boots" })
			assertEquals(f, Color.red.getRGB(), ImageIO.read(new File(TEX + f + ".png")).getRGB(0, 0));
	}

	@Test
	public void importArmorTexture() throws Exception {
		File l1 = png("in/a1.png", 64, 32, Color.red), l2 = png("in/a2.png", 64, 32, Color.green);
		press("Import armor texture");
		// Each answer is joined before the next is armed, keeping the order: confirm, first layer,
		// confirm, second layer, name.
		TestApp.click("OK").join();
		TestApp.choose(l1).join();
		TestApp.click("OK").join();
		TestApp.choose(l2).join();
		TestApp.type("copper", "OK").join();
		edt(() -> {
		});
		// Layer 2 comes from the second, green image.
		assertEquals(Color.green.getRGB(), ImageIO.read(new File(TEX + "models/armor/copper_layer_2.png")).getRGB(0, 0));
		assertTrue(new File(TEX + "models/armor/copper_layer_1.png").isFile());
	}

	@Test
	public void mobSkin() throws Exception {
		// A skin is placed under mcskin3d/Skins; after the import's OK, ghoul.png is expected in
		// the workspace resources.
		png("mcskin3d/Skins/ghoul.png", 64, 32, Color.gray);
		press("Import MCSkin3D mob texture");
		TestApp.click("OK").join();
		edt(() -> {
		});
		assertTrue(new File("forge/src/main/resources/assets/minecraft/ghoul.png").isFile());
	}

	@Test
	public void sounds() throws Exception {
		File ogg = new File("in/roar.ogg"), disc = new File("in/disc.ogg");
		// The files only hold the text OggS, which is enough for the job to copy them.
		FileIO.writeCode("OggS", ogg);
		FileIO.writeCode("OggS", disc);
		press("Add custom sound");
		TestApp.choose(ogg.getAbsoluteFile()).join();
		TestApp.type("mod.roar", "OK").join();
		press("Add custom sound for record");
		TestApp.choose(disc.getAbsoluteFile()).join();
		TestApp.type("mod.disc", "OK").join();
		edt(() -> {
		});
		assertTrue(new File("user/sound/sounds/roar.ogg").isFile());
		// The plain sound goes into the master category with a plain name. The record sound goes
		// into the record category and is marked stream true. Both names are added to sound.list
		// in the order they were added.
		assertEquals("{\n\"mod.roar\": {\"category\": \"master\",\"sounds\": [\"roar\"]},\n"
				+ "\"mod.disc\": {\"category\": \"record\",\"sounds\": [{\"name\": \"disc\",\"stream\": true}]}\n}",
				FileIO.readCode(new File("user/sound/sounds.json")).trim());
		assertTrue(FileIO.readCode(new File("res/sound/sound.list")).endsWith("mod.roar\nmod.disc\n"));
	}

	@Test
	public void recipeImages() throws Exception {
		press("Create recipe/smelting image");
		File craft = new File("craft.png").getAbsoluteFile(), smelt = new File("smelt.png").getAbsoluteFile();
		// The outputs are deleted first, so the reads below see only files written in this run.
		craft.delete();
		smelt.delete();
		// Not joined: rem10 opens a modal file dialog, so the edt call waits until this thread has
		// chosen the file.
		TestApp.choose(craft);
		edt(() -> ui.rimv.rem10.doClick());
		TestApp.choose(smelt);
		edt(() -> ui.rimv.rem11.doClick());
		// The crafting image is MakerPanel.GW wide and the smelting image MakerPanel.FH high.
		assertEquals(MakerPanel.GW, ImageIO.read(craft).getWidth());
		assertEquals(MakerPanel.FH, ImageIO.read(smelt).getHeight());
		assertTrue(ui.rimv.rm.export.isVisible());
	}
}
