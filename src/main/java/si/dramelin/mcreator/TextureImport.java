package si.dramelin.mcreator;

import java.io.File;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Imports ready-made textures into the workspace.
 */
public class TextureImport {

	/**
	 * Asks for the two armor layer images and a name, and copies them to the workspace's armor
	 * textures as <name>_layer_1.png and <name>_layer_2.png, the files the armor editor lists. An
	 * existing armor of that name is not overwritten.
	 */
	public static void importArmor(JFrame f) {
		JOptionPane.showMessageDialog(f,
				"<html><b>Armor texture has two parts, each a png image (64 x 32 px).</b><br>Click OK and select the first part (layer 1: helmet, body, boots).");
		File layer1 = FileIO.getOpenDialog(f, new File(""), new String[] { ".png" });
		if (layer1 == null)
			return;
		JOptionPane.showMessageDialog(f, "Now select the second part (layer 2: leggings).");
		File layer2 = FileIO.getOpenDialog(f, new File(""), new String[] { ".png" });
		if (layer2 == null)
			return;

		String namec = JOptionPane.showInputDialog(f, "Type name of armor texture here (no spaces): ");
		// dialog was cancelled
		if (namec == null)
			return;
		if (namec.isEmpty()) {
			JOptionPane.showMessageDialog(f, "Name must not be empty!", "Resource error", JOptionPane.ERROR_MESSAGE);
			return;
		}

		File dir = new File("./forge/src/main/resources/assets/minecraft/textures/models/armor/");
		dir.mkdirs();
		if (new File(dir, namec + "_layer_1.png").isFile()) {
			JOptionPane.showMessageDialog(f, "Armor with this name already exists!", "Resource error",
					JOptionPane.ERROR_MESSAGE);
			return;
		}
		FileIO.copyfile(layer1.toString(), new File(dir, namec + "_layer_1.png").toString());
		FileIO.copyfile(layer2.toString(), new File(dir, namec + "_layer_2.png").toString());
	}
}
