package si.dramelin.mcreator;

import javax.swing.JLabel;

/**
 * Smelting panel of the element editors: cb1 is the input that smelts into the element, whose
 * texture the editor shows in cb. block is the input's name, "" until one is chosen.
 */
public class FurnaceMaker extends MakerPanel {

	private static final long serialVersionUID = 1L;

	public String block = "";
	public JMCItemButton cb1;
	/** Result icon, set by the editor. */
	public JLabel cb = new JLabel();

	public FurnaceMaker(Block[] blocks) {
		super(FW, FH);
		cb1 = new JMCItemButton(1, blocks, this);
		cb.setHorizontalAlignment(JLabel.CENTER);
		furnace(cb1, null, cb);
	}
}
