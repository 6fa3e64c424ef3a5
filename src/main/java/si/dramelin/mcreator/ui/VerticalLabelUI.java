package si.dramelin.mcreator.ui;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.plaf.basic.BasicLabelUI;

/**
 * Label look that turns the text and icon a quarter turn: clockwise reads top to bottom, otherwise
 * bottom to top. Width and height of the preferred size are swapped (BasicLabelUI derives the
 * minimum and maximum sizes from it).
 */
public class VerticalLabelUI extends BasicLabelUI {

	protected boolean clockwise;

	private Rectangle paintIconR = new Rectangle();
	private Rectangle paintTextR = new Rectangle();
	private Rectangle paintViewR = new Rectangle();
	private Insets paintViewInsets = new Insets(0, 0, 0, 0);

	public VerticalLabelUI(boolean clockwise) {
		this.clockwise = clockwise;
	}

	public Dimension getPreferredSize(JComponent c) {
		Dimension d = super.getPreferredSize(c);
		return new Dimension(d.height, d.width);
	}

	public void paint(Graphics g, JComponent c) {
		JLabel label = (JLabel) c;
		String text = label.getText();
		Icon icon = label.isEnabled() ? label.getIcon() : label.getDisabledIcon();
		if (icon == null && text == null)
			return;

		FontMetrics fm = label.getFontMetrics(label.getFont());
		Insets insets = c.getInsets(paintViewInsets);

		// The layout is done in the turned space, where the label's height is the width.
		paintViewR.x = insets.top;
		paintViewR.y = insets.left;
		paintViewR.width = c.getHeight() - (insets.top + insets.bottom);
		paintViewR.height = c.getWidth() - (insets.left + insets.right);
		paintIconR.x = paintIconR.y = paintIconR.width = paintIconR.height = 0;
		paintTextR.x = paintTextR.y = paintTextR.width = paintTextR.height = 0;

		String clippedText = layoutCL(label, fm, text, icon, paintViewR, paintIconR, paintTextR);

		Graphics2D g2 = (Graphics2D) g.create();
		if (clockwise) {
			g2.rotate(Math.PI / 2);
			g2.translate(0, -c.getWidth());
		} else {
			g2.rotate(-Math.PI / 2);
			g2.translate(-c.getHeight(), 0);
		}

		if (icon != null)
			icon.paintIcon(c, g2, paintIconR.x, paintIconR.y);

		if (text != null) {
			int textX = paintTextR.x;
			int textY = paintTextR.y + fm.getAscent();
			if (label.isEnabled())
				paintEnabledText(label, g2, clippedText, textX, textY);
			else
				paintDisabledText(label, g2, clippedText, textX, textY);
		}
		g2.dispose();
	}
}
