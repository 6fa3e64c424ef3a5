package si.dramelin.mcreator;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.swing.ImageIcon;

/**
 * The lists of blocks and items that the pickers offer. Every name is a Java expression pasted into
 * the generated code, with an optional "#meta": Blocks.wool#3, Items.apple, or the user's own
 * elements as mcreator_<name>.block.
 * 
 * The game's entries are the icons in ./res/block/, one per entry, named after the entry with every
 * '.' written '#' (Blocks#wool#3.png is Blocks.wool#3). The user's entries are read from
 * user/mods.xml on every call, with their icons in ./user/mods/<name>.png.
 */
public class BlockUtil {

	/**
	 * Every block and item, with the #meta variants, and the user's blocks and items. The recipe
	 * makers' list: they split the meta off.
	 */
	public static Block[] load() {
		ArrayList<Block> list = new ArrayList<Block>();
		addGame(list, "Blocks", true);
		addGame(list, "Items", true);
		addUser(list, true, true);
		return list.toArray(new Block[list.size()]);
	}

	/**
	 * Every block and item without the #meta variants, and the user's blocks and items. For the
	 * pickers that paste the name whole (furnace, drops, icons).
	 */
	public static Block[] load_a() {
		ArrayList<Block> list = new ArrayList<Block>();
		addGame(list, "Blocks", false);
		addGame(list, "Items", false);
		addUser(list, true, true);
		return list.toArray(new Block[list.size()]);
	}

	/**
	 * The game's blocks only, with the #meta variants.
	 */
	public static Block[] load2() {
		ArrayList<Block> list = new ArrayList<Block>();
		addGame(list, "Blocks", true);
		return list.toArray(new Block[list.size()]);
	}

	/**
	 * The game's blocks without the #meta variants, and the user's blocks. For the pickers that
	 * need a Block expression.
	 */
	public static Block[] load2_a() {
		ArrayList<Block> list = new ArrayList<Block>();
		addGame(list, "Blocks", false);
		addUser(list, true, false);
		return list.toArray(new Block[list.size()]);
	}

	/**
	 * The game's items only, without the #meta variants.
	 */
	public static Block[] load4() {
		ArrayList<Block> list = new ArrayList<Block>();
		addGame(list, "Items", false);
		return list.toArray(new Block[list.size()]);
	}

	/**
	 * The user's achievements as mcreator_<name>.achievement; the game's own ones are listed by the
	 * callers.
	 */
	public static Object[] load3() {
		return userNames("Achievement", ".achievement");
	}

	/**
	 * The user's biomes as mcreator_<name>.biome; the callers list the game's BiomeGenBase ones.
	 */
	public static Object[] loadBiomes() {
		return userNames("Biome", ".biome");
	}

	/**
	 * The names of the user's mobs, as typed; the caller builds the class names.
	 */
	public static Object[] loadEntities() {
		ArrayList<String> list = new ArrayList<String>();
		Object[] mods = ModUtil.getModsList();
		for (int i = 0; i < mods.length; i++) {
			ModUtil mod = (ModUtil) mods[i];
			if (mod.type.equals("Mob"))
				list.add(mod.name);
		}
		return list.toArray();
	}

	/**
	 * The user's creative tabs as mcreator_<name>.tab; the callers list the CreativeTabs ones.
	 */
	public static Object[] loadTabs() {
		return userNames("Tab", ".tab");
	}

	/**
	 * The icon of an entry: ./res/block/ for the game's entries, ./user/mods/<name>.png for the
	 * user's. null when there is no such icon (Block then shows the generic one).
	 */
	public static ImageIcon getBlockIconBasedOnName(String name) {
		File file;
		if (name.startsWith("mcreator_")) {
			String element = name.substring("mcreator_".length()).split("[.#]")[0];
			file = new File("./user/mods/" + element + ".png");
		} else {
			file = new File("./res/block/" + name.replace('.', '#') + ".png");
		}
		if (!file.isFile())
			return null;
		return new ImageIcon(file.toString());
	}

	/**
	 * Adds the game's entries of one family (Blocks or Items) in name order, each entry followed by
	 * its #meta variants in number order.
	 */
	private static void addGame(ArrayList<Block> list, String family, boolean meta) {
		File[] files = new File("./res/block/").listFiles();
		if (files == null)
			return;
		ArrayList<String> names = new ArrayList<String>();
		for (File f : files) {
			String file = f.getName();
			if (!file.endsWith(".png") || !file.startsWith(family + "#"))
				continue;
			String name = family + "." + file.substring(family.length() + 1, file.length() - 4);
			if (meta || !name.contains("#"))
				names.add(name);
		}
		Collections.sort(names, new Comparator<String>() {
			public int compare(String a, String b) {
				int c = a.split("#")[0].compareTo(b.split("#")[0]);
				if (c != 0)
					return c;
				return metaOf(a) - metaOf(b);
			}
		});
		for (String name : names)
			list.add(new Block(new ImageIcon("./res/block/" + name.replace('.', '#') + ".png"), name));
	}

	private static int metaOf(String name) {
		String[] parts = name.split("#");
		try {
			return parts.length > 1 ? Integer.parseInt(parts[1]) : -1;
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/**
	 * Adds the user's elements that are blocks and, if items is set, those that are items.
	 */
	private static void addUser(ArrayList<Block> list, boolean blocks, boolean items) {
		Object[] mods = ModUtil.getModsList();
		for (int i = 0; i < mods.length; i++) {
			ModUtil mod = (ModUtil) mods[i];
			String t = NameTranslator.translateName(mod.name);
			String type = mod.type;
			ImageIcon icon = getBlockIconBasedOnName("mcreator_" + t);
			if (blocks && (type.equals("Block") || type.equals("TXBlock") || type.equals("Plant") || type.equals("Fluid"))) {
				list.add(new Block(icon, "mcreator_" + t + ".block"));
			} else if (items && (type.equals("Item") || type.equals("Food") || type.equals("Tool") || type.equals("Gun"))) {
				list.add(new Block(icon, "mcreator_" + t + ".block"));
			} else if (items && type.equals("Cloath")) {
				list.add(new Block(icon, "mcreator_" + t + ".helmet"));
				list.add(new Block(icon, "mcreator_" + t + ".body"));
				list.add(new Block(icon, "mcreator_" + t + ".legs"));
				list.add(new Block(icon, "mcreator_" + t + ".boots"));
			}
		}
	}

	private static Object[] userNames(String type, String field) {
		ArrayList<String> list = new ArrayList<String>();
		Object[] mods = ModUtil.getModsList();
		for (int i = 0; i < mods.length; i++) {
			ModUtil mod = (ModUtil) mods[i];
			if (mod.type.equals(type))
				list.add("mcreator_" + NameTranslator.translateName(mod.name) + field);
		}
		return list.toArray();
	}
}
