/*
 * Pairs a name with an icon, falling back to res/gui/Mod.png and logging the name when the icon or
 * its image is null.
 */
package si.dramelin.mcreator;

import javax.swing.ImageIcon;

public class Block {
	public ImageIcon icon = null;
	public String name;

	public Block(ImageIcon icon, String name) {
		if (icon == null || icon.getImage() == null) {
			System.out.println("Mod icon problem: " + name + " : " + (icon != null ? icon.getDescription() : null));
			this.icon = new ImageIcon("./res/gui/Mod.png");
		} else {
			this.icon = icon;
		}
		this.name = name;
	}
}
