/*
 * Pairs a label with an icon, set in the constructor and read back through two getters.
 */
package si.dramelin.mcreator;

import javax.swing.Icon;

public class TreeSI {
	String string = null;
	Icon icon = null;

	public TreeSI(String label, Icon image) {
		string = label;
		icon = image;
	}

	public String getString() {
		return string;
	}

	public Icon getIcon() {
		return icon;
	}

}
