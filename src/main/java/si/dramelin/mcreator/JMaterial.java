package si.dramelin.mcreator;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JList;

/**
 * Combo box of the game's block materials. Each item is a MaterialHolder whose s is the Material
 * field name with its first letter upper case ("Rock" for Material.rock), shown with the icon of a
 * block made of it. Rock is selected at the start.
 */
public class JMaterial extends JComboBox<MaterialHolder> {

	private static final long serialVersionUID = 1L;

	static final String[][] materials = { { "Rock", "stone" }, { "Grass", "grass" }, { "Ground", "dirt" },
			{ "Wood", "planks" }, { "Iron", "iron_block" }, { "Anvil", "anvil" }, { "Water", "water" },
			{ "Lava", "lava" }, { "Leaves", "leaves" }, { "Plants", "red_flower" }, { "Vine", "vine" },
			{ "Sponge", "sponge" }, { "Cloth", "wool" }, { "Fire", "netherrack" }, { "Sand", "sand" },
			{ "Circuits", "lever" }, { "Carpet", "carpet" }, { "Glass", "glass" },
			{ "RedstoneLight", "redstone_lamp" }, { "Tnt", "tnt" }, { "Coral", "stone" }, { "Ice", "ice" },
			{ "PackedIce", "packed_ice" }, { "Snow", "snow_layer" }, { "CraftedSnow", "snow" },
			{ "Cactus", "cactus" }, { "Clay", "clay" }, { "Gourd", "pumpkin" }, { "DragonEgg", "dragon_egg" },
			{ "Portal", "obsidian" }, { "Cake", "stone" }, { "Web", "web" }, { "Piston", "piston" },
			{ "Barrier", "barrier" }, { "Air", "glass" } };

	public JMaterial() {
		for (String[] m : materials) {
			addItem(new MaterialHolder(m[0], new ImageIcon("./res/block/Blocks#" + m[1] + ".png")));
		}
		setRenderer(new DefaultListCellRenderer() {
			private static final long serialVersionUID = 1L;

			public Component getListCellRendererComponent(JList<?> list, Object value, int index,
					boolean isSelected, boolean cellHasFocus) {
				super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
				MaterialHolder mh = (MaterialHolder) value;
				if (mh != null) {
					setText(mh.s);
					setIcon(mh.i != null && mh.i.getIconWidth() > 0 ? mh.i : null);
				}
				return this;
			}
		});
		setSelectedIndex(0);
	}

	/**
	 * A MaterialHolder read back from saved data is another object than the listed one, so the
	 * item is found by its name.
	 */
	public void setSelectedItem(Object o) {
		if (o instanceof MaterialHolder) {
			for (int i = 0; i < getItemCount(); i++) {
				if (getItemAt(i).s.equals(((MaterialHolder) o).s)) {
					super.setSelectedItem(getItemAt(i));
					return;
				}
			}
		}
		super.setSelectedItem(o);
	}
}
