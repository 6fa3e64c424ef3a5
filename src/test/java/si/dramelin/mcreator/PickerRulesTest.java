/*
 * Checks the data behind the pickers and the saved login. BlockUtil lists are built from elements
 * added with ModUtil.addMod. JMaterial shows its default and selects a saved material by name.
 * RangeSlider limits its thumbs, Schematic generates code from a tiny file written with
 * TestApp.schematic, and EncryptUtils round-trips a string.
 */
package si.dramelin.mcreator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The rules the pickers and the saved login rest on: BlockUtil, JMaterial, RangeSlider, Schematic, EncryptUtils. */
public class PickerRulesTest {

	@Test
	public void blockListsHoldTheUsersElementsByKind() throws Exception {
		// Fresh user files keep elements made by other test classes out of the lists checked
		// below.
		TestApp.reset();
		ModUtil.addMod("Ruby", "Block", "d");
		ModUtil.addMod("Gem", "Item", "d");
		ModUtil.addMod("Steel", "Cloath", "d");
		ModUtil.addMod("Lands", "Biome", "d");
		List<String> all = names(BlockUtil.load());
		assertTrue(all.contains("Blocks.stone") && all.contains("Items.apple"));
		// Block and Item elements both appear as name.block in the full list, while the Cloath
		// element adds armor pieces such as helmet and boots.
		assertTrue(all.contains("mcreator_ruby.block") && all.contains("mcreator_gem.block"));
		assertTrue(all.contains("mcreator_steel.helmet") && all.contains("mcreator_steel.boots"));
		// load2_a keeps only the Block element and leaves out Item elements and the game's own
		// items.
		List<String> blocks = names(BlockUtil.load2_a());
		assertTrue(blocks.contains("mcreator_ruby.block"));
		assertFalse(blocks.contains("mcreator_gem.block") || blocks.contains("Items.apple"));
		assertEquals("mcreator_lands.biome", BlockUtil.loadBiomes()[0]);
	}

	@Test
	public void savedMaterialIsSelectedByName() {
		JMaterial m = new JMaterial();
		assertEquals("Rock", ((MaterialHolder) m.getSelectedItem()).s);
		m.setSelectedItem(new MaterialHolder("Wood", null));
		// The passed holder has the right name but is a new object, so matching by name selects
		// the existing entry at index 3 instead.
		assertSame(m.getItemAt(3), m.getSelectedItem());
	}

	@Test
	public void rangeSliderThumbsStopAtEachOther() {
		// The slider starts with the lower thumb at 0 and the upper one at 64.
		RangeSlider rs = new RangeSlider(0, 256);
		assertEquals(0, rs.getValue());
		assertEquals(64, rs.getUpperValue());
		rs.setUpperValue(200);
		rs.setValue(40);
		assertEquals(40, rs.getValue());
		assertEquals(200, rs.getUpperValue());
		// The lower thumb cannot pass the upper one, so 250 stops at 200, and the upper thumb
		// cannot pass the maximum, so 300 stops at 256.
		rs.setValue(250);
		rs.setUpperValue(300);
		assertEquals(200, rs.getValue());
		assertEquals(256, rs.getUpperValue());
	}

	@Test
	public void schematicCodePlacesBlocksWithAddBlocksAndAirRules() throws Exception {
		File f = File.createTempFile("small", ".schematic");
		f.deleteOnExit();
		// A 2 by 1 by 1 schematic: Blocks {1, 0}, Data {2, 0} and AddBlocks {1}, which makes the
		// first block's expected id 257 (the Blocks value 1 raised by 256) with meta 2, and the
		// second block air.
		TestApp.schematic(f, 2, 1, 1, new byte[] { 1, 0 }, new byte[] { 2, 0 }, new byte[] { 1 });
		String block = "world.setBlockState(new BlockPos(i + 0, j + 0, k + 0), Block.getBlockById(257).getStateFromMeta(2), 2);\n";
		String air = "world.setBlockState(new BlockPos(i + 1, j + 0, k + 0), Blocks.air.getDefaultState(), 2);\n";
		// With the second argument true the air block is left out, and with it false an air line
		// follows. A true third argument wraps the lines in if (schRoom).
		assertEquals(block, Schematic.getCodeForSchematic(f, true, false));
		assertEquals(block + air, Schematic.getCodeForSchematic(f, false, false));
		String room = Schematic.getCodeForSchematic(f, true, true);
		assertTrue(room.contains("if (schRoom) {\n" + block + "}"));
	}

	@Test
	public void encryptionRoundTripsAndKeepsClearOfTheSeparator() throws Exception {
		String s = EncryptUtils.encrypt("Uporabnik ščž 12");
		// The result has no surrounding whitespace and no separator, so two results can be stored
		// joined by MainUI.SPPER6xS, as user.pylo is written in StartTest.
		assertEquals(s, s.trim());
		assertFalse(s.contains(MainUI.SPPER6xS));
		assertEquals("Uporabnik ščž 12", EncryptUtils.decrypt(s));
	}

	/**
	 * Collects the name field of each block, in list order.
	 */
	private static List<String> names(Block[] list) {
		List<String> names = new ArrayList<String>();
		for (Block b : list)
			names.add(b.name);
		return names;
	}
}
