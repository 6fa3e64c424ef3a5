/*
 * Builds one element of each kind through its editor, as a user would, and checks the generated
 * source, JSON and lang files. Each element is then reopened, one value is changed, and the new
 * source must differ from the first only by that value. Tests run in name order, so later ones can
 * use earlier elements: plant() drops the helmet made by armor(), and workspace(), last by name,
 * uses the block from item(). setUp writes the textures the editors pick and runs MainUI.onStart
 * before any editor opens.
 */
package si.dramelin.mcreator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static si.dramelin.mcreator.TestApp.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.zip.ZipFile;

import javax.swing.AbstractButton;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Block, Item, Tool, Food, Armor, Plant, Mob, Biome, Achievement and Recipe, each made in its editor
 * as the program builds it, finished, opened for editing and finished again.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ElementsATest {

	@BeforeClass
	public static void setUp() throws Exception {
		TestApp.reset();
		// Each texture is a 16x16 PNG filled with fully transparent colour. "../goblin" places the
		// mob skin one folder above the TEX folder.
		for (String s : new String[] { "blocks/ruby", "items/gem", "items/hat", "items/coat", "items/pants", "items/shoes",
				"models/armor/ruby_layer_1", "models/armor/ruby_layer_2", "../goblin" })
			png(TEX + s + ".png", 16, 16, new Color(0, true));
		MainUI.onStart();
	}

	/**
	 * The program's start and type selector: a block with its textures, properties, recipe, smelting
	 * and a right-click event, recompiled through the gradle console; then edited from the
	 * workspace list, where the tick rate comes back, the textured-block option makes a button and
	 * the drop becomes the item made by item() (so this test runs last).
	 */
	@Test
	public void workspace() throws Exception {
		MainUI m = TestApp.start(null, null);
		// open clicks the new-element button and waits for the type selector. The name and naprej
		// are set on the EDT, and that leads to the block editor, reached through m.gui1.
		ModTypeSelector mts = open(m.bnew, ModTypeSelector.class);
		edt(() -> {
			mts.fi.setText("Ruby");
			mts.naprej.doClick();
		});
		NewBlockGUI g = m.gui1;
		assertEquals("Ruby", g.name.getText());
		tile(g.st4, "ruby");
		next(g, 1);
		g.tf.setText("Ruby Block");
		g.spa1.setValue(3.5);
		g.rate.setValue(20);
		pick(g.rm.cb1, "Blocks.stone");
		pick(g.fm.cb1, "Blocks.iron_ore");
		event(g.addh13, "Add block", "i", "j+1", "k", "Blocks.glowstone");
		next(g, 4);
		// Waits up to 30 s (600 x 50 ms) for the recompile that finishing the block editor starts.
		for (int i = 0; i < 600 && MainUI.isRecompiling; i++)
			Thread.sleep(50);
		// lastLog is the assertion message, so a failed build prints its output.
		assertEquals(GradleConsole.instance.lastLog, 0, GradleConsole.instance.lastExitCode);
		assertTrue(new ZipFile("forge/build/libs/modid-1.0.jar").getEntry("mod/mcreator/mcreator_ruby.java") != null);
		check("Ruby", "Block", "class BlockRuby extends Block", "setHardness(3.5F)", "return 20;",
				"addRecipe(new ItemStack(block, 1), new Object[]{\n\t\"0XX\", \"XXX\", \"XXX\", Character.valueOf('0'), new ItemStack(Blocks.stone, 1)",
				"GameRegistry.addSmelting(Blocks.iron_ore, new ItemStack(block), 1.0f);",
				"onBlockActivated(World world, BlockPos pos, IBlockState state, EntityPlayer entity",
				"world.setBlockState(new BlockPos(i, j+1, k), Blocks.glowstone.getDefaultState(), 3);");
		assertTrue(has("user/json/models/block/Ruby.json", "blocks/ruby") && !has("user/json/models/block/Ruby.json", "blocks/0"));
		assertTrue(has("user/lang/en_US.lang", "tile.Ruby.name=Ruby Block"));

		NewBlockGUI e = editFromList(m, "Ruby", NewBlockGUI.class, g);
		e.recompile = false;
		e.spa1.setValue(5.0);
		// Choosing Button switches the generated class to BlockButton and adds the facing and
		// powered block states checked below.
		e.cb2.setSelectedItem("Button");
		e.cba3.doClick();
		pick(e.br, "mcreator_gem.block");
		next(e, 5);
		// The tick rate, recipe, smelting and event were not touched in the edit, so they must
		// come back from the saved element.
		check("Ruby", "Block", "extends BlockButton", "return mcreator_gem.block;", "setHardness(5.0F)", "return 20;",
				"new ItemStack(Blocks.stone, 1)", "addSmelting(Blocks.iron_ore", "Blocks.glowstone.getDefaultState()");
		assertTrue(has("user/json/blockstates/Ruby.json", "facing=up,powered=false"));
	}

	/** An item with a stack size, a recipe, a smelting input and a damage-item event on block clicks. */
	@Test
	public void item() throws Exception {
		NewItemGUI g = (NewItemGUI) editor("item");
		g.name.setText("Gem");
		tile(g.gor, "gem");
		next(g, 1);
		g.tf.setText("Red Gem");
		g.spa1.setValue(16);
		next(g, 1);
		pick(g.rm.cb5, "Items.diamond");
		pick(g.fm.cb1, "Blocks.diamond_ore");
		event(g.addh4, "Damage item", "2");
		next(g, 2);
		// check returns the generated source, so after the edit the whole file can be compared,
		// not just selected lines.
		String code = check("Gem", "Item", "maxStackSize = 16;", "setUnlocalizedName(\"Gem\");",
				"addRecipe(new ItemStack(block, 1), new Object[]{\n\t\"XXX\", \"X4X\", \"XXX\", Character.valueOf('4'), new ItemStack(Items.diamond, 1)",
				"GameRegistry.addSmelting(Blocks.diamond_ore, new ItemStack(block), 1.0f);",
				"onItemUseFirst(ItemStack itemstack,", "itemstack.damageItem((int)(2), (EntityLivingBase)entity);");
		assertTrue(has("user/json/models/item/Gem.json", "\"layer0\": \"items/gem\""));
		assertTrue(has("user/lang/en_US.lang", "item.Gem.name=Red Gem"));
		NewItemGUI e = (NewItemGUI) reopen("Gem");
		e.spa1.setValue(32);
		next(e, 4);
		// The full source must equal the first one with only the stack size changed from 16 to 32.
		assertEquals(code.replace("maxStackSize = 16;", "maxStackSize = 32;"), check("Gem", "Item"));
	}

	/** A special tool with its block list, a recipe and a damage-item event on block clicks. */
	@Test
	public void tool() throws Exception {
		NewToolGUI g = (NewToolGUI) editor("tool");
		g.name.setText("Chisel");
		tile(g.gor, "gem");
		next(g, 1);
		g.tf.setText("Stone Chisel");
		g.cb.setSelectedItem("Special");
		g.spa5.setValue(250);
		pick(g.bt, "Blocks.stone");
		pick(g.rm.cb2, "Items.stick");
		event(g.addh4, "Damage item", "3");
		next(g, 3);
		// The block picked into bt fills the Block array, and spa5 gives the third addToolMaterial
		// argument, 250, which the edit raises to 300.
		String code = check("Chisel", "Tool", "static class ItemChisel extends ItemTool", "new Block[]{Blocks.stone, }",
				"addToolMaterial(\"Chisel_SPECIAL\", 1, 250, 4F, 5, 2)", "GameRegistry.addRecipe(stack, new Object[]{\n\t\"X1X\"",
				"onItemUseFirst(ItemStack itemstack,", "float hitZ){\nint i = pos.getX();",
				"itemstack.damageItem((int)(3)");
		NewToolGUI e = (NewToolGUI) reopen("Chisel");
		e.spa5.setValue(300);
		next(e, 4);
		assertEquals(code.replace(", 1, 250, ", ", 1, 300, "), check("Chisel", "Tool"));
	}

	/** A drink with a potion effect, a smelting input and a damage-item event when eaten. */
	@Test
	public void food() throws Exception {
		NewFoodGUI g = (NewFoodGUI) editor("food");
		g.name.setText("Juice");
		tile(g.gor, "gem");
		next(g, 1);
		g.tf.setText("Berry Juice");
		g.spa2.setValue(6);
		g.cba2.setSelected(true);
		g.cb.setSelectedItem("sugarEffect");
		g.cb2.setSelectedItem("drink");
		pick(g.fm.cb1, "Items.apple");
		event(g.addh2, "Damage item", "1");
		next(g, 3);
		// spa2 sets the first BlockCustomFood argument, and the drink choice makes the use action
		// DRINK.
		String code = check("Juice", "Food", "new BlockCustomFood(6, 0.3F, false)", "setPotionEffect(PotionHelper.sugarEffect)",
				"return EnumAction.DRINK;", "GameRegistry.addSmelting(Items.apple, new ItemStack(block), 1.0f);",
				"onFoodEaten(ItemStack itemstack, World world, EntityPlayer entity){\nsuper.onFoodEaten(itemstack,",
				"itemstack.damageItem((int)(1)");
		NewFoodGUI e = (NewFoodGUI) reopen("Juice");
		e.spa2.setValue(8);
		next(e, 4);
		assertEquals(code.replace("Food(6,", "Food(8,"), check("Juice", "Food"));
	}

	/** Armor: four piece textures, the armor texture from its selector, a helmet recipe and tick event. */
	@Test
	public void armor() throws Exception {
		NewArmorGUI g = (NewArmorGUI) editor("cloath");
		g.name.setText("Guard");
		String[] ids = { "hat", "coat", "pants", "shoes" };
		JTile[] tiles = { g.st1, g.st2, g.st3, g.st4 };
		// Pairs each piece tile with its texture by index.
		for (int i = 0; i < 4; i++)
			tile(tiles[i], ids[i]);
		next(g, 1);
		g.tf2.setText("Ruby");
		IconSelector is = open(findAny(g, AbstractButton.class, "..."), IconSelector.class);
		edt(() -> is.naprej.doClick());
		g.bd6.setValue(15);
		pick(g.rm.cb1, "Items.diamond");
		event(g.addh, "Set time", "1000");
		next(g, 2);
		String code = check("Guard", "Cloath", "EnumHelper.addArmorMaterial(\"GUARD\", \"ruby\", 25, new int[] {2, 7, 5, 3}, 15);",
				"GameRegistry.addRecipe(new ItemStack(helmet, 1), new Object[]{", "setUnlocalizedName(\"shoes\")",
				"world.setWorldTime((long)(1000));");
		assertTrue(has("user/lang/en_US.lang", "item.hat.name=Ruby Helmet"));
		assertTrue(new File("user/json/models/item/pants.json").isFile());
		NewArmorGUI e = (NewArmorGUI) reopen("Guard");
		e.bd6.setValue(20);
		next(e, 3);
		assertEquals(code.replace("3}, 15);", "3}, 20);"), check("Guard", "Cloath"));
	}

	/** An unbreakable growable plant with a custom drop, then the armor piece made by armor() as its drop. */
	@Test
	public void plant() throws Exception {
		NewPlantGUI g = (NewPlantGUI) editor("plant");
		g.name.setText("Reed");
		tile(g.gor, "ruby");
		next(g, 1);
		g.tf.setText("Red Reed");
		g.growapable.doClick();
		g.ptip.setSelectedItem("Plains");
		g.mah.setValue(4);
		g.cba2.setSelected(true);
		g.cba3.doClick();
		BlockSelector none = open(g.br, BlockSelector.class);
		BufferedImage cell = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
		// The first entry of the drop selector is rendered as selected into a 100x100 image before
		// naprej closes it. The corner pixel then shows the selected-cell background.
		edt(() -> {
			Component c = none.list.getCellRenderer().getListCellRendererComponent(none.list, none.list.getModel().getElementAt(0), 0, true, false);
			c.setSize(100, 100);
			c.paint(cell.getGraphics());
			none.naprej.doClick();
		});
		assertEquals("a selected cell is blue", Color.blue.getRGB(), cell.getRGB(99, 99));
		assertFalse(none.isShowing());
		// Only after that selector has closed does pick set the actual drop, seeds dropped two at
		// a time.
		pick(g.br, "Items.wheat_seeds");
		g.spa41.setValue(2);
		next(g, 1);
		String code = check("Reed", "Plant", "extends BlockReed", "return EnumPlantType.Plains;", "if (l < 4){", ".setBlockUnbreakable()",
				"return Items.wheat_seeds;", "return 2;", "canSustainPlant(worldIn, pos.down(), EnumFacing.UP, this)");
		// A growable plant gets a block-state file whose age values go up to 15.
		assertTrue(has("user/json/blockstates/Reed.json", "\"age=15\""));
		NewPlantGUI e = (NewPlantGUI) reopen("Reed");
		e.mah.setValue(5);
		pick(e.br, "mcreator_guard.helmet");
		next(e, 2);
		// The edit changes two things: the mah height limit from 4 to 5, and the drop, which
		// becomes the helmet field of the armor element from armor().
		assertEquals(code.replace("if (l < 4){", "if (l < 5){").replace("return Items.wheat_seeds;", "return mcreator_guard.helmet;"),
				check("Reed", "Plant"));
	}

	/** A creature with its skin and model, a drop, a spawn biome, an AI task and a right-click event. */
	@Test
	public void mob() throws Exception {
		NewMobGUI g = (NewMobGUI) editor("mob");
		g.name.setText("Goblin");
		g.skin.setSelectedItem("goblin.png");
		g.model.setSelectedItem("Zombie");
		next(g, 1);
		g.health.setValue(30);
		g.type.setSelectedItem("Creature");
		pick(g.br, "Items.bone");
		g.biomeList.setSelectedValue("BiomeGenBase.plains", false);
		// add, the list choice and OK run in one EDT task, so they act on the AI task editor that
		// add has just opened.
		edt(() -> {
			g.ai.add.doClick();
			g.ai.ed.list.setSelectedValue("Wander", false);
			g.ai.ed.ok.doClick();
		});
		event(g.addh5, "Print text", "Hi");
		next(g, 3);
		// The right-click event becomes an interact method that passes the printed text as a
		// string literal.
		String code = check("Goblin", "Mob", "extends EntityCreature", "new ModelZombie()", "new ResourceLocation(\"goblin.png\")",
				"setBaseValue(30D)", "return Items.bone;", "BiomeGenBase.plains", "EntityAIWander", "public boolean interact(EntityPlayer entity){",
				"\"Hi\"");
		NewMobGUI e = (NewMobGUI) reopen("Goblin");
		e.health.setValue(40);
		next(e, 4);
		assertEquals(code.replace("setBaseValue(30D)", "setBaseValue(40D)"), check("Goblin", "Mob"));
	}

	/** A desert biome with its top and filler blocks, weight and cacti. */
	@Test
	public void biome() throws Exception {
		NewBiomeGUI g = (NewBiomeGUI) editor("biome");
		g.name.setText("Redland");
		pick(g.br, "Blocks.sand");
		pick(g.br2, "Blocks.sandstone");
		g.temp.setSelectedItem("DESERT");
		g.wei.setValue(5);
		g.spa7.setValue(20);
		next(g, 3);
		// br and br2 become the top and filler blocks; wei is the BiomeEntry weight the edit
		// changes from 5 to 7, and spa7 sets cactiPerChunk.
		String code = check("Redland", "Biome", "class BiomeGenredland extends BiomeGenBase", "topBlock = Blocks.sand.getDefaultState();",
				"fillerBlock = Blocks.sandstone.getDefaultState();", "BiomeManager.BiomeType.DESERT, new BiomeManager.BiomeEntry(biome, 5)",
				"cactiPerChunk = 20;");
		NewBiomeGUI e = (NewBiomeGUI) reopen("Redland");
		e.wei.setValue(7);
		next(e, 3);
		assertEquals(code.replace("BiomeEntry(biome, 5)", "BiomeEntry(biome, 7)"), check("Redland", "Biome"));
	}

	/** A special achievement with its icon, parent, map position, title and description. */
	@Test
	public void achievement() throws Exception {
		NewAchievementGUI g = (NewAchievementGUI) editor("achievement");
		g.name.setText("Explorer");
		g.tf2.setText("Explorer");
		g.tf3.setText("Find the ruby");
		pick(g.br, "Items.diamond");
		g.cb.setSelectedItem("AchievementList.mineWood");
		g.spa1.setValue(3);
		g.spa2.setValue(-2);
		g.cba6.setSelected(true);
		next(g, 1);
		// spa1 and spa2 are the map coordinates and pass through as given, including the negative
		// -2 that the edit replaces with 4.
		String code = check("Explorer", "Achievement",
				"new Achievement(\"achievement.explorer\", \"explorer\", 3, -2, Items.diamond, AchievementList.mineWood)",
				"achievement.setSpecial();");
		assertTrue(has("user/lang/en_US.lang", "achievement.explorer.desc=Find the ruby"));
		NewAchievementGUI e = (NewAchievementGUI) reopen("Explorer");
		e.spa2.setValue(4);
		next(e, 1);
		assertEquals(code.replace(", 3, -2, ", ", 3, 4, "), check("Explorer", "Achievement"));
	}

	/** A shapeless recipe with a metadata result, then shaped when edited. */
	@Test
	public void recipe() throws Exception {
		NewRecipeGUI g = (NewRecipeGUI) editor("recipe");
		g.name.setText("Dye");
		pick(g.rm.cb1, "Items.string");
		pick(g.rm.cb5, "Items.string");
		// The "#14" suffix becomes the third ItemStack argument, the metadata, with spa1 as the
		// count of 2.
		pick(g.rm.cb, "Blocks.wool#14");
		g.spa1.setValue(2);
		g.shapeless.setSelected(true);
		next(g, 1);
		check("Dye", "Recipe", "GameRegistry.addShapelessRecipe(new ItemStack(Blocks.wool, 2, 14), new Object[]{\n"
				+ "new ItemStack(Items.string, 1), new ItemStack(Items.string, 1), ");
		NewRecipeGUI e = (NewRecipeGUI) reopen("Dye");
		e.shapeless.setSelected(false);
		next(e, 1);
		// Clearing shapeless switches to addRecipe. The grid pattern shows that cb1 and cb5 fill
		// slots marked '0' and '4', so they are the first and fifth grid cells.
		check("Dye", "Recipe", "GameRegistry.addRecipe(new ItemStack(Blocks.wool, 2, 14), new Object[]{\n\t\"0XX\", \"X4X\", \"XXX\", "
				+ "Character.valueOf('0'), new ItemStack(Items.string, 1), Character.valueOf('4'), new ItemStack(Items.string, 1), ");
	}
}
