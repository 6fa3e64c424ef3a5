package si.dramelin.mcreator.ui;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import si.dramelin.mcreator.MainUI;

/**
 * Flat tile whose background colour is chosen by the caption text, so equal texts always get the
 * same colour.
 */
public class MetroButton extends JPanel {
	private static final long serialVersionUID = 1L;
	JLabel lab = new JLabel("", JLabel.LEFT);
	Color[] metrocolors = new Color[] { new Color(0xEE1111), new Color(0x99B433), new Color(0x1E7145),
			new Color(0xE3A21A), new Color(0xFF0097), new Color(0x00ABA9), new Color(0x9F00A7),
			new Color(0x2D89EF), new Color(0x2B5797), new Color(0xFFC40D), new Color(0x603CBA), new Color(0xDA532C),
			new Color(0xB91D47), new Color(0x00A300) };

	public MetroButton(String text, ImageIcon iii) {
		this.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
		lab.setHorizontalTextPosition(SwingConstants.CENTER);
		lab.setVerticalTextPosition(SwingConstants.BOTTOM);
		lab.setIcon(iii);
		lab.setText("<html>" + "<div style=\"width: 120px; padding: 3px;\">" + text.toUpperCase());
		lab.setFont(MainUI.segoe.deriveFont(12f));

		lab.setPreferredSize(new Dimension(177, 127));
		lab.setToolTipText(text.replaceAll("<br>", ""));
		this.setCursor(new Cursor(Cursor.HAND_CURSOR));
		// The label must be opaque or the chosen background colour is never painted.
		lab.setOpaque(true);
		lab.setForeground(Color.white);
		
		// pick a colour from the sum of the text's characters
		int ind = 0;
		// The running modulo keeps the index within 0..13. Example: "AB" gives (0+65)%14=9, then
		// (9+66)%14=5, so colour 5. Empty text stays at 0, the first colour.
		for (char c : text.toCharArray()) {
			ind = (ind + c) % metrocolors.length;
		}
		lab.setBackground(metrocolors[ind]);
		// The border is a brighter shade of the same colour, one pixel wide.
		lab.setBorder(BorderFactory.createLineBorder(metrocolors[ind].brighter(), 1));
		this.setOpaque(false);
		this.add(lab);
	}

	/**
	 * Fires on mouse press only. The listener sits on the label, so presses in the 5px gap around
	 * it do nothing.
	 */
	public void addActionListener(ActionListener al) {
		lab.addMouseListener(new MouseListener() {

			@Override
			public void mouseReleased(MouseEvent e) {
			}

			@Override
			public void mousePressed(MouseEvent e) {
				al.actionPerformed(new ActionEvent("", 0, ""));
			}

			@Override
			public void mouseExited(MouseEvent e) {
			}

			@Override
			public void mouseEntered(MouseEvent e) {
			}

			@Override
			public void mouseClicked(MouseEvent e) {
			}
		});
	}
}
