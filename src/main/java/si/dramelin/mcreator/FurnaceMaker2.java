package si.dramelin.mcreator;

import java.awt.Rectangle;

import javax.swing.JButton;

/**
 * Furnace for recipe images: the input slot sets block, the result slot block2. export saves the
 * panel as a PNG; it is hidden while the panel is painted into an image.
 */
public class FurnaceMaker2 extends MakerPanel {

	private static final long serialVersionUID = 1L;

	public String block = "", block2 = "";
	public JMCItemButton cb1, cb2;
	public JButton export = exportButton();

	public FurnaceMaker2(Block[] blocks) {
		super(FW, FH);
		cb1 = new JMCItemButton(1, blocks, this);
		cb2 = new JMCItemButton(2, blocks, this);
		Rectangle res = furnace(cb1, null, cb2);
		place(export, res.x + res.width / 2 - 28, res.y + res.height + 4, 56, 22);
	}
}
