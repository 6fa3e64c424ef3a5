package si.dramelin.mcreator;

import javax.swing.JLabel;

/**
 * Furnace of the fuel editor: cb1 sits in the fuel slot and sets block ("" until chosen); cb
 * shows the element's texture in the result slot.
 */
public class FurnaceMaker3 extends MakerPanel {

	private static final long serialVersionUID = 1L;

	public String block = "";
	public JMCItemButton cb1;
	/** Result icon, set by the editor. */
	public JLabel cb = new JLabel();

	public FurnaceMaker3(Block[] blocks) {
		super(FW, FH);
		cb1 = new JMCItemButton(1, blocks, this);
		cb.setHorizontalAlignment(JLabel.CENTER);
		furnace(null, cb1, cb);
	}
}
