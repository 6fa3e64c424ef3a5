package si.dramelin.mcreator.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import si.dramelin.mcreator.MainUI;

/**
 * Non-clickable counterpart of ThinMetroButton, drawn over a different side image.
 */
public class ThinMetroLabel extends JPanel {
	private static final long serialVersionUID = 1L;
	@SuppressWarnings("serial")
	JLabel lab = new JLabel("", JLabel.LEFT) {
		@Override
		public void paint(Graphics g) {
			// The image is drawn first so the caption paints on top. The path is relative to the
			// working directory.
			g.drawImage(new ImageIcon("./res/gui/side_g.png").getImage(),0,0,getWidth(),getHeight(),this);
			super.paintComponent(g);
		}
	};
	/**
	 * A single colour means the index below is always 0.
	 */
	static Color[] metrocolors = new Color[] { new Color(0x99B433)};

	public ThinMetroLabel(String text) {
		this.setLayout(new FlowLayout(FlowLayout.LEFT, 7, 1));
		lab.setHorizontalTextPosition(SwingConstants.CENTER);

		lab.setText("<html>" + "<div style=\"width: 200px; padding: 3px;\">" + "  " + text.toUpperCase());
		lab.setFont(MainUI.segoe.deriveFont(11f));

		lab.setPreferredSize(new Dimension(250, 40));

		lab.setForeground(Color.white);

		// pick a colour from the sum of the text's characters
		int ind = 0;
		for (char c : text.toCharArray()) {
			ind = (ind + c) % metrocolors.length;
		}
		lab.setBackground(metrocolors[ind]);

		this.setOpaque(false);
		this.add(lab);
	}
	
}
