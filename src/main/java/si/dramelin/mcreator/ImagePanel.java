/*
 * A Swing panel that paints one image, either stretched to fill the panel or cropped from a random
 * horizontal offset when scaling is off; the path constructors load through ImageIcon and delegate
 * to the Image constructor.
 */
package si.dramelin.mcreator;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class ImagePanel extends JPanel {

	private static final long serialVersionUID = 1L;
	public Image img;
	boolean scale = true;
	int offset;

	public ImagePanel(String img) {
		this(new ImageIcon(img).getImage());
	}

	public ImagePanel(String img, int x) {
		this(new ImageIcon(img).getImage());
		// The int argument is never read; it only selects this constructor, which turns scaling
		// off.
		scale = false;
	}

	public ImagePanel(String img, boolean x) {
		this(new ImageIcon(img).getImage());
		// Fixes all four size hints to the image's own pixel size, so layouts neither grow nor
		// shrink the panel; the boolean argument is not read.
		this.setPreferredSize(new Dimension(new ImageIcon(img).getImage().getWidth(this), new ImageIcon(img).getImage().getHeight(this)));
		this.setSize(new Dimension(new ImageIcon(img).getImage().getWidth(this), new ImageIcon(img).getImage().getHeight(this)));
		this.setMinimumSize(new Dimension(new ImageIcon(img).getImage().getWidth(this), new ImageIcon(img).getImage().getHeight(this)));
		this.setMaximumSize(new Dimension(new ImageIcon(img).getImage().getWidth(this), new ImageIcon(img).getImage().getHeight(this)));
	}
	
	public ImagePanel(Image img) {
		this.img = img;
		// Math.random() is below 1, so the product truncates to 0..429 and the crop start lands
		// between 40 and 469.
		offset = (int)(Math.random() * 430) + 40;
	}

	@Override
	public void paintComponent(Graphics g) {
		// Unscaled, the strip from offset to the right edge is widened to the full image width: a
		// 600-pixel image with offset 100 stretches 500 pixels to 600, and the height always
		// follows the panel.
		if(scale) g.drawImage(img, 0, 0, getSize().width, getSize().height, null);
		else g.drawImage(img, 0, 0, img.getWidth(null), getSize().height, offset, 0, img.getWidth(null), img.getHeight(null), null);
	}
	
	public void repaint(String x) {
		this.img = new ImageIcon(x).getImage();
		repaint();
	}
}
