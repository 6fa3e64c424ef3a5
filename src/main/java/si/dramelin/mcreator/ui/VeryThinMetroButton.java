package si.dramelin.mcreator.ui;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

import si.dramelin.mcreator.MainUI;

/**
 * Small button with a translucent tint and 1px gaps to its neighbours.
 */
public class VeryThinMetroButton extends JPanel {
	private static final long serialVersionUID = 1L;
	JLabel lab = new JLabel("", JLabel.LEFT) {
		private static final long serialVersionUID = 1L;

		@Override
		protected void paintComponent(Graphics g) {
			g.setColor(getBackground());
			g.fillRect(0, 0, getWidth(), getHeight());
			super.paintComponent(g);
		}
	};
	static Color[] metrocolors = new Color[] { new Color(50, 50, 50) };

	public VeryThinMetroButton(String text, Color ce) {
		this.setLayout(new FlowLayout(FlowLayout.LEFT, 1, 1));
		lab.setHorizontalTextPosition(SwingConstants.CENTER);

		lab.setText("<html>" + "<div style=\"width: 120px; padding: 3px;\">" + "  " + text.toUpperCase());
		lab.setFont(MainUI.segoe.deriveFont(11f));

		lab.setPreferredSize(new Dimension(150, 25));
		// Alpha 70 of 255 lets what is behind the transparent panel show through the label.
		lab.setBackground(new Color(153, 180, 51, 70));
		this.setCursor(new Cursor(Cursor.HAND_CURSOR));
		lab.setOpaque(false);
		lab.setForeground(Color.white);

		int ind = 0;
		for (char c : text.toCharArray()) {
			ind = (ind + c) % metrocolors.length;
		}

		this.setOpaque(false);
		this.add(lab);
	}

	/**
	 * Like ThinMetroButton.metrolize but with no gaps and no tooltip. The button is changed in
	 * place.
	 */
	public static JPanel metrolize(JToggleButton bo) {
		JPanel retval = new JPanel();
		retval.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		bo.setHorizontalTextPosition(SwingConstants.LEFT);

		bo.setFont(MainUI.segoe.deriveFont(11f));

		bo.setText(
				"<html>" + "<div style=\"width: 200px; padding: 3px;\">" + "  " + bo.getText().toUpperCase());

		bo.setMargin(new Insets(0, 0, 0, 0));
		bo.setPreferredSize(new Dimension(250, 40));
		bo.setSize(new Dimension(250, 50));
		bo.setMaximumSize(new Dimension(250, 50));
		bo.setMinimumSize(new Dimension(250, 50));

		retval.setCursor(new Cursor(Cursor.HAND_CURSOR));
		bo.setOpaque(true);
		bo.setForeground(Color.white);

		// pick a colour from the sum of the text's characters
		int ind = 0;
		// The sum runs over the HTML-wrapped text, and with one colour the index is always 0.
		for (char c : bo.getText().toCharArray()) {
			ind = (ind + c) % metrocolors.length;
		}
		bo.setBackground(metrocolors[ind]);

		retval.setOpaque(false);
		retval.add(bo);

		return retval;
	}

	/**
	 * Fires on mouse press over the label only. Each call adds another listener.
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
