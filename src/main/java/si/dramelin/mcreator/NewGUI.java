/*
 * Abstract Swing panel that the paged mod-element editors extend, plus a static factory that
 * builds the concrete editor for a type string. The constructor wires the three shared buttons to
 * the load bar in MainUI: back and next copy this panel's page and maxPage into it, and cancel
 * resets it. Subclasses supply opening for editing, saving and finishing.
 */
package si.dramelin.mcreator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

public abstract class NewGUI extends JPanel {

	private static final long serialVersionUID = 1L;
	public JButton cancel = new JButton();
	public JButton naprej = new JButton();
	public JButton nazaj = new JButton();
	/**
	 * The button listeners read page and maxPage when clicked, so these must be current before
	 * each click is handled.
	 */
	public int page = 0;
	public int maxPage = 1;
	boolean editingMode = false;
	boolean recompile = true;
	/**
	 * Starts as UNKNOWN_ID (-1); NO_ID (-2) is a separate sentinel, so neither can clash with a
	 * real id of zero or more.
	 */
	int dataId = UNKNOWN_ID;
	public static final int UNKNOWN_ID = -1;
	public static final int NO_ID = -2;
	public int[] ids = new int[256];

	public NewGUI() {
		System.out.println("NewGUI init started - " + this.getClass().getName());
		// Resets the bar position when each editor is built, so a new panel does not show the
		// previous editor's progress.
		MainUI.loadbar.curr(0);
		this.nazaj.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// AbstractButton notifies the most recently added listener first, so a listener a
				// subclass adds later runs before this one, and any page change it makes shows on
				// the bar.
				MainUI.loadbar.max(NewGUI.this.maxPage);
				MainUI.loadbar.curr(NewGUI.this.page);
			}
		});
		this.naprej.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				MainUI.loadbar.max(NewGUI.this.maxPage);
				MainUI.loadbar.curr(NewGUI.this.page);
			}
		});
		this.cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				MainUI.loadbar.reset();
			}
		});
	}

	public abstract void openInEditingMode(String mod);

	public abstract void saveMod();

	public abstract void koncaj();

	/**
	 * Matches mt case-insensitively against each name in turn, so "Fluid" yields NewFluidGUI. Both
	 * "txblock" and "block" give NewBlockGUI. A null mt throws NullPointerException on the first
	 * comparison.
	 */
	public static NewGUI getNewGUIInstanceBasedOnModTypeStringPassedAsTheArgument(JFrame inst, Block[] blocksl, String mt, TileDialog[] tileDialogs, TileDialog[] otherTileDialogs) {
		if (mt.equalsIgnoreCase("fuel")) {
			return new NewFuelGUI(inst, blocksl);
		}
		if (mt.equalsIgnoreCase("key")) {
			return new NewKeyBindGUI(inst, blocksl);
		}
		if (mt.equalsIgnoreCase("recipe")) {
			return new NewRecipeGUI(inst, blocksl);
		}
		if (mt.equalsIgnoreCase("command")) {
			return new NewCommandGUI(inst, blocksl);
		}
		if (mt.equalsIgnoreCase("fluid")) {
			return new NewFluidGUI(inst, blocksl, tileDialogs);
		}
		if (mt.equalsIgnoreCase("structure")) {
			return new NewStructureGenGUI(inst, blocksl);
		}
		if (mt.equalsIgnoreCase("plant")) {
			return new NewPlantGUI(inst, blocksl, tileDialogs);
		}
		if (mt.equalsIgnoreCase("tab")) {
			return new NewTabGUI(inst, blocksl);
		}
		if (mt.equalsIgnoreCase("achievement")) {
			return new NewAchievementGUI(inst, blocksl);
		}
		if (mt.equalsIgnoreCase("basicgui")) {
			return new NewBasicGUIGUI(inst, blocksl);
		}
		if (mt.equalsIgnoreCase("tool")) {
			return new NewToolGUI(inst, blocksl, otherTileDialogs);
		}
		if (mt.equalsIgnoreCase("item")) {
			return new NewItemGUI(inst, blocksl, otherTileDialogs);
		}
		if (mt.equalsIgnoreCase("food")) {
			return new NewFoodGUI(inst, blocksl, otherTileDialogs);
		}
		if (mt.equalsIgnoreCase("gun")) {
			return new NewGunGUI(inst, blocksl, otherTileDialogs);
		}
		if (mt.equalsIgnoreCase("txblock")) {
			return new NewBlockGUI(inst, blocksl, tileDialogs);
		}
		if (mt.equalsIgnoreCase("cloath")) {
			return new NewArmorGUI(inst, blocksl, otherTileDialogs);
		}
		if (mt.equalsIgnoreCase("biome")) {
			return new NewBiomeGUI(inst);
		}
		if (mt.equalsIgnoreCase("dimension")) {
			return new NewDimensionGUI(inst, blocksl, tileDialogs);
		}
		if (mt.equalsIgnoreCase("mob")) {
			return new NewMobGUI(inst, blocksl, tileDialogs);
		}
		if (mt.equalsIgnoreCase("block")) {
			return new NewBlockGUI(inst, blocksl, tileDialogs);
		}
		if (mt.equalsIgnoreCase("overlay")) {
			return new NewOverlayGUI(inst, blocksl);
		}
		// Unknown type strings give null, so callers must check the result before using it.
		return null;
	}
}
