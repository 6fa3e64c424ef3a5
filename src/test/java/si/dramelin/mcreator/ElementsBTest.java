/*
 * Drives ten element editors through TestApp helpers. Each test fills an editor's fields, advances
 * it with next and asserts code fragments with check. It then reopens the saved element, asserts
 * that the fields came back, changes one and checks the regenerated code. setUp runs once before
 * all tests, so they share one workspace. Methods run in name order, so workspace runs last; its
 * loop over ModUtil's list covers every element the earlier tests saved.
 */
package si.dramelin.mcreator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static si.dramelin.mcreator.TestApp.*;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Scanner;
import java.util.jar.JarFile;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.text.JTextComponent;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Ten element types, each made in its editor, finished, opened for editing and finished again; last,
 * the program's start, a fuel through the type selector, the recompile and the workspace's edit.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ElementsBTest {

	@BeforeClass
	public static void setUp() throws Exception {
		// The order is fixed: reset, then the files the editors read, then onStart.
		TestApp.reset();
		// Three fully transparent 16×16 images, because Color(0, true) has alpha 0. Dimension's
		// tile calls reference duskportal and duskkey, and gun's tile call references blaster.
		for (String s : new String[] { "blocks/duskportal", "items/duskkey", "items/blaster" })
			png(TEX + s + ".png", 16, 16, new Color(0, true));
		// Each entry is name;type;value. Here it is score, a Number set to 5. basicGui's label and
		// workspace's global event read it, and workspace expects the built variable class to hold
		// public static int score = 5.
		FileIO.writeCode("score;Number;5\n", new File("user/var.list"));
		MainUI.onStart();
	}

	/** Adds a component with the GUI editor's tool: its dialog (text, a Print text event), then a click at x, y. */
	static void place(final GUIEditorBasic e, final String tool, final String text, String event, final int x,
			final int y) throws Exception {
		// Finds the tool button by the start of its HTML label and clicks it on the event thread.
		edt(() -> findAny(e, AbstractButton.class, "<html><font size=4>" + tool).doClick());
		// The tool's dialog is the showing window owned by the editor; if several match, the last
		// one in Window.getWindows() wins.
		JDialog d = null;
		for (Window w : Window.getWindows())
			if (w.isShowing() && w.getOwner() == e)
				d = (JDialog) w;
		// A null event skips the Print text action, as for basicGui's label.
		if (event != null)
			event(findAny(d, EventHolder.class, null), "Print text", event);
		// The lambda needs an effectively final variable, and d is reassigned in the loop.
		final JDialog dialog = d;
		edt(() -> {
			// Some tool dialogs offer a combo box and others a text field; whichever is present
			// takes the text.
			if (findAny(dialog, JComboBox.class, null) != null)
				findAny(dialog, JComboBox.class, null).setSelectedItem(text);
			else
				findAny(dialog, JTextComponent.class, null).setText(text);
			findAny(dialog, AbstractButton.class, "OK").doClick();
			// After OK, a left-button press on the canvas places the component. The asserted
			// offsets fit (x − 426) / 2 and (y − 240) / 2: 526, 300 gives posX+(50), posY+(30),
			// 426, 200 gives 0, -20, and overlay's 426, 240 gives 0, 0.
			e.editor.dispatchEvent(new MouseEvent(e.editor, MouseEvent.MOUSE_PRESSED, 0,
					InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
		});
	}

	/** An MCEdit schematic of one column: cobblestone under air. */
	static File schematic() throws Exception {
		// A 1×2×1 volume with block ids 4 then 0 and data 0 for both. structure's check expects
		// Block.getBlockById(4).getStateFromMeta(0) from it.
		return TestApp.schematic(new File("hut.schematic").getAbsoluteFile(), 1, 2, 1, new byte[] { 4, 0 }, new byte[] { 0, 0 });
	}

	@Test
	public void basicGui() throws Exception {
		NewBasicGUIGUI g = (NewBasicGUIGUI) editor("basicgui");
		g.name.setText("Ui");
		// The button's Print text event Hi must show up inside if (button.id == 0) as a
		// ChatComponentText call.
		place(g.editor, "Add button", "Go", "Hi", 526, 300);
		// The <VAR:score> tag must turn into a reference to the score field of the variable class,
		// as the drawString fragment shows.
		place(g.editor, "Add text label", "Score <VAR:score>", null, 426, 200);
		// The GUI editor's own OK is pressed before next advances the outer editor.
		later(g.editor.ok);
		next(g, 1);
		// Two rows, one for each component placed above.
		assertEquals(2, g.elements.getRowCount());
		// The generated code that check returns is kept so the texture name can be read from it.
		String code = check("Ui", "BasicGUI", "GUIID = 1;", "new GuiButton(0, posX+(50), posY+(30), ",
				"if (button.id == 0){", "addChatMessage(new ChatComponentText(\"Hi\"))", "this.xSize=127;",
				"drawString(\"Score \"+mcreator_VarList%MAINMODNAME%.score+\"\", posX+(0), posY+(-20)");
		// Extracts the gui*.png name from the ResourceLocation literal. If the pattern does not
		// match, replaceAll returns the whole code and the isFile assertion fails.
		String texture = code.replaceAll("(?s).*new ResourceLocation\\(\"(gui\\w*\\.png)\"\\).*", "$1");
		assertTrue(new File("forge/src/main/resources/assets/minecraft/" + texture).isFile());
		NewBasicGUIGUI e = (NewBasicGUIGUI) reopen("Ui");
		// The reopened editor's model must hold both components again.
		assertEquals(2, e.editor.model.size());
		// A width of 300 must give this.xSize=150, half the value, while GUIID stays 1 on re-save.
		e.editor.spa1.setValue(300);
		next(e, 1);
		check("Ui", "BasicGUI", "GUIID = 1;", "this.xSize=150;", "ChatComponentText(\"Hi\")");
	}

	@Test
	public void command() throws Exception {
		NewCommandGUI g = (NewCommandGUI) editor("command");
		g.name.setText("Heal");
		g.tf.setText("healme");
		// The inputs heal, 200 and 1 must become PotionEffect(Potion.heal.id, (int)(200),
		// (int)(1)).
		event(g.addh, "Add potion effect", "heal", "200", "1");
		next(g, 1);
		check("Heal", "Command", "return \"healme\";", "new PotionEffect(Potion.heal.id, (int)(200), (int)(1))",
				"event.registerServerCommand(new CommandBody());");
		NewCommandGUI e = (NewCommandGUI) reopen("Heal");
		assertEquals("healme", e.tf.getText());
		// Only the command text changes; the potion action must survive the re-save.
		e.tf.setText("cure");
		next(e, 1);
		check("Heal", "Command", "return \"cure\";", "Potion.heal.id");
	}

	@Test
	public void dimension() throws Exception {
		NewDimensionGUI g = (NewDimensionGUI) editor("dimension");
		g.name.setText("Dusk");
		g.tf.setText("Dusk key");
		// bro1's block shows up in the check as != Blocks.obsidian).
		pick(g.bro1, "Blocks.obsidian");
		tile(g.gor, "duskportal");
		tile(g.dol, "duskkey");
		next(g, 1);
		pick(g.bro2, "Blocks.stone");
		pick(g.bro3, "Blocks.water");
		pick(g.bro4, "Blocks.dirt");
		// With Nether like gen chosen, next stays on page 1 until bro5 and bro6 are set, as the
		// assertion below confirms.
		g.ceba.setSelectedItem("Nether like gen");
		g.sd4.setSelectedItem("BiomeGenBase.birchForestHills");
		g.lol.setSelectedItem("PORTAL");
		next(g, 1);
		assertEquals("the nether generator needs its filler and ore", 1, g.page);
		pick(g.bro5, "Blocks.netherrack");
		pick(g.bro6, "Blocks.glowstone");
		next(g, 1);
		// The chooser thread starts before the Add new structure click and is joined after it, so
		// the schematic is picked before the editor advances.
		Thread t = TestApp.choose(schematic());
		later(findAny(g, AbstractButton.class, "<html><font size=3>Add new structure"));
		t.join();
		next(g, 2);
		// The single added structure must appear as WorldGenSchematicNo0, and DIMID must be 2.
		check("Dusk", "Dimension", "DIMID = 2;", "!= Blocks.obsidian)", "BiomeGenBase.birchForestHills",
				"Blocks.netherrack.getDefaultState()", "new WorldGenMinable(Blocks.glowstone",
				"new WorldGenSchematicNo0().generate(", "getChunkFromChunkCoords(i >> 4, k >> 4)");
		// The trigger item is saved as dusk_trigger, with the duskkey texture and the name typed
		// into tf.
		assertTrue(has("user/json/models/item/dusk_trigger.json", "items/duskkey"));
		assertTrue(has("user/lang/en_US.lang", "item.dusk_trigger.name=Dusk key"));
		assertTrue(new File("user/mods/dusk.png").isFile());
		NewDimensionGUI e = (NewDimensionGUI) reopen("Dusk");
		assertEquals("BiomeGenBase.birchForestHills", e.sd4.getSelectedItem());
		// The reopened editor must restore the biome and the portal texture. Then fog is switched
		// on, and the re-save must keep the structure.
		assertEquals("duskportal", e.gor.id);
		e.fog.setSelected(true);
		next(e, 4);
		check("Dusk", "Dimension", "DIMID = 2;", "doesXZShowFog(int x, int z) {\n\t\t\treturn true;", "EnumParticleTypes.PORTAL",
				"new WorldGenSchematicNo0().generate(");
	}

	@Test
	public void fluid() throws Exception {
		NewFluidGUI g = (NewFluidGUI) editor("fluid");
		g.name.setText("Goo");
		g.tf.setText("Green goo");
		// Pure green must give return 0x00ff00, and lava must give Material.lava and the
		// lava_still texture.
		g.cr.setColor(new Color(0, 255, 0));
		g.cb2.setSelectedItem("lava");
		next(g, 2);
		check("Goo", "Fluid", "return 0x00ff00;", "Material.lava", "blocks/lava_still", "setUnlocalizedName(\"goo2\")");
		// The block is named goo2, so the lang key is tile.goo2.name.
		assertTrue(has("user/lang/en_US.lang", "tile.goo2.name=Green goo"));
		assertTrue(new File("user/mods/goo.png").isFile());
		NewFluidGUI e = (NewFluidGUI) reopen("Goo");
		assertEquals("lava", e.cb2.getSelectedItem());
		e.cb2.setSelectedItem("water");
		next(e, 2);
		// Switching to water must drop every mention of lava from the code, not just add
		// Material.water.
		assertFalse(check("Goo", "Fluid", "return 0x00ff00;", "Material.water").contains("lava"));
	}

	@Test
	public void gun() throws Exception {
		NewGunGUI g = (NewGunGUI) editor("gun");
		g.name.setText("Blaster");
		tile(g.gor, "blaster");
		event(g.addh, "Explode");
		// The custom code holds $1 and a \n escape, and the check expects it unchanged. A regex
		// replacement would read $1 as a group reference.
		event(g.addh4, "Custom code", "String s = \"a$1\\n\";");
		next(g, 1);
		g.tf.setText("Blaster gun");
		pick(g.bre, "Items.arrow");
		// 7.5 must appear in setDamage(7.5). getValue returns an Object, so the assertion below
		// needs the Double 7.5 back.
		g.guns3.setValue(7.5);
		next(g, 2);
		check("Blaster", "Gun", "bullet.setDamage(7.5);", "hasItem(Items.arrow)",
				"world.createExplosion((Entity)null, i, j, k, (float)(4.0), true);", "String s = \"a$1\\n\";");
		assertTrue(has("user/json/models/item/blaster.json", "items/blaster"));
		assertTrue(has("user/lang/en_US.lang", "item.blaster.name=Blaster gun"));
		NewGunGUI e = (NewGunGUI) reopen("Blaster");
		assertEquals(7.5, e.guns3.getValue());
		assertEquals("Items.arrow", e.bre.block);
		// With consta selected, getMaxItemUseDuration must appear, while damage and explosion
		// stay.
		e.consta.setSelected(true);
		next(e, 3);
		check("Blaster", "Gun", "getMaxItemUseDuration", "bullet.setDamage(7.5);", "createExplosion");
	}

	@Test
	public void keyBind() throws Exception {
		NewKeyBindGUI g = (NewKeyBindGUI) editor("key");
		g.name.setText("Zoom");
		g.tf.setText("Zoom in");
		// Key Z must map to Keyboard.KEY_Z, and the name in tf becomes the binding's description;
		// F6 later maps to KEY_F6.
		g.key.setSelectedItem("Z");
		event(g.addh, "Custom code", "entity.setSprinting(true);");
		next(g, 1);
		check("Zoom", "Key", "new KeyBinding(\"Zoom in\", Keyboard.KEY_Z,", "entity.setSprinting(true);");
		NewKeyBindGUI e = (NewKeyBindGUI) reopen("Zoom");
		assertEquals("Z", e.key.getSelectedItem());
		e.key.setSelectedItem("F6");
		next(e, 1);
		check("Zoom", "Key", "Keyboard.KEY_F6,", "entity.setSprinting(true);");
	}

	@Test
	public void overlay() throws Exception {
		NewOverlayGUI g = (NewOverlayGUI) editor("overlay");
		g.name.setText("Hud");
		// The <i> in the label must become the variable i in drawString.
		place(g.editor, "Add text label", "At <i>", null, 426, 240);
		// isDay[] must give if(world.isDaytime()){, and isRaining[] on re-save must give
		// if(world.isRaining()){.
		g.cond.setSelectedItem("isDay[]");
		next(g, 1);
		check("Hud", "Overlay", "if(world.isDaytime()){", "drawString(\"At \"+i+\"\", posX+(0), posY+(0), 0x");
		NewOverlayGUI e = (NewOverlayGUI) reopen("Hud");
		assertEquals("isDay[]", e.cond.getSelectedItem());
		e.cond.setSelectedItem("isRaining[]");
		next(e, 1);
		check("Hud", "Overlay", "if(world.isRaining()){", "drawString(\"At \"+i+\"\"");
	}

	@Test
	public void structure() throws Exception {
		NewStructureGenGUI g = (NewStructureGenGUI) editor("structure");
		g.name.setText("Hut");
		Thread t = TestApp.choose(schematic());
		later(g.blo);
		t.join();
		// A value of 500 must appear as <=500){.
		g.sp.setValue(500);
		// Nether must produce generateNether, and Surface on re-save must produce generateSurface.
		g.cbosa1.setSelectedItem("Nether");
		g.sch4.setSelected(true);
		// The hell biome must be compared through BiomeGenBase.hell.biomeName.
		g.sd4.setSelectedItem("BiomeGenBase.hell");
		next(g, 1);
		check("Hut", "Structure", "void generateNether(World world, Random random, int i2, int k2)",
				"<=500){", "Block.getBlockById(4).getStateFromMeta(0)", "equals(BiomeGenBase.hell.biomeName)");
		NewStructureGenGUI e = (NewStructureGenGUI) reopen("Hut");
		assertEquals(500, e.sp.getValue());
		e.cbosa1.setSelectedItem("Surface");
		next(e, 1);
		check("Hut", "Structure", "void generateSurface(World world, Random random, int i2, int k2)");
	}

	@Test
	public void tab() throws Exception {
		NewTabGUI g = (NewTabGUI) editor("tab");
		g.name.setText("Gems");
		g.tf2.setText("Gem stuff");
		// The name Gems becomes tabgems in the constructor and in the itemGroup lang key.
		pick(g.br, "Blocks.diamond_block");
		next(g, 1);
		check("Gems", "Tab", "new CreativeTabs(\"tabgems\")", "return Item.getItemFromBlock(Blocks.diamond_block);");
		assertTrue(has("user/lang/en_US.lang", "itemGroup.tabgems=Gem stuff"));
		NewTabGUI e = (NewTabGUI) reopen("Gems");
		assertEquals("Blocks.diamond_block", e.br.block);
		pick(e.br, "Blocks.obsidian");
		next(e, 1);
		check("Gems", "Tab", "return Item.getItemFromBlock(Blocks.obsidian);");
	}

	/**
	 * The start, the type selector (an empty name first), a fuel with the recompile, the workspace's
	 * edit; the main class, proxies, variables and global events the build packed.
	 */
	@Test
	public void workspace() throws Exception {
		MainUI m = TestApp.start(null, null);
		// The global event adds one to score; the built global events class must hold that
		// assignment.
		event(GlobalEventsView.addh2, "Variable set", "score", "VAR:score+1");
		later(m.gev.nazaj);
		later(m.bnew);
		ModTypeSelector mts = await(ModTypeSelector.class);
		// Pressing naprej while the name is still empty opens a dialog, whose OK is pressed before
		// the name is typed.
		later(mts.naprej);
		later(findAny(await(JDialog.class), AbstractButton.class, "OK"));
		edt(() -> {
			mts.fi.setText("Coalite");
			mts.cb12.setSelected(true);
			mts.naprej.doClick();
		});
		// gui13 is the editor that the selection opened; the Fuel check below confirms its type.
		pick(m.gui13.fm.cb1, "Items.coal");
		m.gui13.spa1.setValue(2400);
		next(m.gui13, 1);
		// Waits at most 600 × 50 ms, 30 s, for the recompile. The exit-code assertion runs even if
		// the build is still going.
		for (int i = 0; i < 600 && MainUI.isRecompiling; i++)
			Thread.sleep(50);
		// The last gradle log serves as the failure message.
		assertEquals(GradleConsole.instance.lastLog, 0, GradleConsole.instance.lastExitCode);
		check("Coalite", "Fuel", "if(id==Item.getIdFromItem(Items.coal))\nreturn 2400;");

		JarFile jar = new JarFile("forge/build/libs/modid-1.0.jar");
		String[] out = { "TestEnvironmentMod", "ClientProxy", "mcreator_VarList", "mcreator_GlobalEvents" };
		for (int i = 0; i < 4; i++) {
			// Only the first name stays bare; the others get TestEnvironmentMod appended, e.g.
			// mod/mcreator/ClientProxyTestEnvironmentMod.java.
			String entry = "mod/mcreator/" + out[i] + (i > 0 ? "TestEnvironmentMod" : "") + ".java";
			// The \A delimiter makes next return the whole entry as one token, which replaces the
			// name in out[i].
			out[i] = new Scanner(jar.getInputStream(jar.getEntry(entry)), "UTF-8").useDelimiter("\\A").next();
			assertEquals("", parse(out[i]));
		}
		jar.close();
		// Each listed element i needs a field mcreator_i in the main class, matched to its list
		// index, with addFuel, load, preInit and registerRenderers calls.
		Object[] mods = ModUtil.getModsList();
		for (int i = 0; i < mods.length; i++) {
			String t = NameTranslator.translateName(((ModUtil) mods[i]).name);
			assertTrue(out[0].contains("mcreator_" + t + " mcreator_" + i + " = new mcreator_" + t + "();"));
			for (String call : new String[] { ".addFuel(fuel)", ".load(event)", ".preInit(event)" })
				assertTrue(out[0].contains("mcreator_" + i + call));
			assertTrue(out[1].contains("ins.mcreator_" + i + ".registerRenderers();"));
			// Only BasicGUI elements, here basicGui's Ui, add a GuiWindow return.
			if (((ModUtil) mods[i]).type.equals("BasicGUI"))
				assertTrue(out[0].contains("return new mcreator_" + t + ".GuiWindow(world, x, y, z, player);"));
		}
		assertTrue(out[0].contains("MinecraftForge.EVENT_BUS.register(new mcreator_GlobalEventsTestEnvironmentMod());"));
		assertTrue(out[2].contains("public static int score = 5;"));
		assertTrue(out[3].contains("mcreator_VarListTestEnvironmentMod.score = mcreator_VarListTestEnvironmentMod.score+1;"));

		// Opens Coalite again from the element list, which must give a fuel editor holding 2400.
		NewFuelGUI e = editFromList(m, "Coalite", NewFuelGUI.class, m.gui13);
		assertEquals(2400, e.spa1.getValue());
		e.recompile = false;
		e.spa1.setValue(3200);
		next(e, 1);
		check("Coalite", "Fuel", "if(id==Item.getIdFromItem(Items.coal))\nreturn 3200;");

		ModTypeSelector again = open(m.bnew, ModTypeSelector.class);
		edt(() -> {
			// The lower-case name of an existing element; after the key release the field must
			// read Coalite and naprej must be disabled.
			again.fi.setText("coalite");
			again.fi.dispatchEvent(new KeyEvent(again.fi, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_E, 'e'));
		});
		assertEquals("Coalite", again.fi.getText());
		assertFalse("the name of an existing element is refused", again.naprej.isEnabled());
		edt(() -> again.dispose());
	}
}
