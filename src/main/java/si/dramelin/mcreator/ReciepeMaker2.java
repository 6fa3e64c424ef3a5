package si.dramelin.mcreator;

import java.awt.Rectangle;

import javax.swing.JButton;

/**
 * Crafting grid for recipe images. Like ReciepeMaker, but the result cb is a slot of its own
 * (cell 10 of r) and export saves the panel as a PNG; it is hidden while the panel is painted
 * into an image. Nothing here is saved.
 */
public class ReciepeMaker2 extends MakerPanel {

	private static final long serialVersionUID = 1L;

	public Reciepe r = new Reciepe();
	public JMCItemButton cb, cb1, cb2, cb3, cb4, cb5, cb6, cb7, cb8, cb9;
	public JButton export = exportButton();

	public ReciepeMaker2(Block[] blocks) {
		super(GW, GH);
		JMCItemButton[] cells = new JMCItemButton[9];
		for (int i = 0; i < 9; i++) {
			cells[i] = new JMCItemButton(r, i + 1, blocks, this);
		}
		cb1 = cells[0];
		cb2 = cells[1];
		cb3 = cells[2];
		cb4 = cells[3];
		cb5 = cells[4];
		cb6 = cells[5];
		cb7 = cells[6];
		cb8 = cells[7];
		cb9 = cells[8];
		Rectangle res = grid(cells);
		cb = new JMCItemButton(r, 10, blocks, this);
		place(cb, res.x, res.y, res.width, res.height);
		place(export, res.x + res.width / 2 - 30, res.y + res.height + 6, 60, 22);
	}
}
