package si.dramelin.mcreator;

import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * 3x3 crafting grid of the element editors. Slots cb1 to cb9 (row by row) write cells 1 to 9 of
 * r, each with an "x" that clears it; cb shows the element's texture as the result and sp holds
 * how many the recipe gives. The editors save and load the slots and turn r into code.
 */
public class ReciepeMaker extends MakerPanel {

	private static final long serialVersionUID = 1L;

	public Reciepe r = new Reciepe();
	/** Result count, an Integer from 1 to 64. */
	public JSpinner sp = new JSpinner(new SpinnerNumberModel(1, 1, 64, 1));
	/** Result icon, set by the editor. */
	public JLabel cb = new JLabel();
	public JMCItemButton cb1, cb2, cb3, cb4, cb5, cb6, cb7, cb8, cb9;

	public ReciepeMaker(Block[] blocks) {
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
		// The remove buttons are added before the slots so they stay on top of them.
		for (int i = 0; i < 9; i++) {
			put(new RemoveButton(0, 0, this, cells[i], i + 1, r), PAD + (i % 3) * S + S - 13, PAD + (i / 3) * S, 13, 13);
		}
		Rectangle res = grid(cells);
		cb.setHorizontalAlignment(JLabel.CENTER);
		place(cb, res.x, res.y, res.width, res.height);
		place(sp, res.x + res.width / 2 - 28, res.y + res.height + 6, 56, 24);
	}
}
