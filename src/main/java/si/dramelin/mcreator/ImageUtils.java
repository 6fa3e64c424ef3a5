package si.dramelin.mcreator;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

import si.dramelin.mcreator.imageeditor.MImageEditor;

/**
 * Image helpers for textures: tiles cut out of a 16 by 16 atlas, resizing, tinting and layering.
 * An image that failed to load (width -1) is treated as a blank one.
 */
public class ImageUtils extends ImageIcon {

	private static final long serialVersionUID = 1L;

	Image tile = null;

	/**
	 * Cuts tile index out of an atlas of tiles by tiles tiles: row index / tiles, column index %
	 * tiles.
	 */
	public ImageUtils(Image atlas, int tiles, int index) {
		BufferedImage all = toBufferedImage(new ImageIcon(atlas).getImage());
		int size = all.getWidth() / tiles;
		tile = all.getSubimage((index % tiles) * size, (index / tiles) * size, size, size);
		setImage(tile);
	}

	public Image getTileImage() {
		return tile;
	}

	public static Image resize(Image img, int size) {
		return resize(img, size, size);
	}

	public static Image resize(Image img, int w, int h) {
		return MImageEditor.resize(toBufferedImage(img), w, h);
	}

	/**
	 * Tints a grey template: each pixel takes the colour scaled by the pixel's brightness, and
	 * keeps its alpha.
	 */
	public static ImageIcon colorize(ImageIcon icon, Color c) {
		BufferedImage src = toBufferedImage(icon.getImage());
		BufferedImage out = new BufferedImage(src.getWidth(), src.getHeight(), BufferedImage.TYPE_INT_ARGB);
		for (int x = 0; x < src.getWidth(); x++) {
			for (int y = 0; y < src.getHeight(); y++) {
				int argb = src.getRGB(x, y);
				int grey = (((argb >> 16) & 255) + ((argb >> 8) & 255) + (argb & 255)) / 3;
				int r = c.getRed() * grey / 255;
				int g = c.getGreen() * grey / 255;
				int b = c.getBlue() * grey / 255;
				out.setRGB(x, y, (argb & 0xff000000) | (r << 16) | (g << 8) | b);
			}
		}
		return new ImageIcon(out);
	}

	/**
	 * A new image of the base's size with the overlay scaled over all of it.
	 */
	public static ImageIcon drawOver(ImageIcon base, ImageIcon over) {
		BufferedImage out = copy(toBufferedImage(base.getImage()));
		Graphics2D g = out.createGraphics();
		g.drawImage(toBufferedImage(over.getImage()), 0, 0, out.getWidth(), out.getHeight(), null);
		g.dispose();
		return new ImageIcon(out);
	}

	/**
	 * A new image of the base's size with the overlay drawn at its own size at (0,0).
	 */
	public static ImageIcon drawOverNoScale(ImageIcon base, ImageIcon over) {
		BufferedImage out = copy(toBufferedImage(base.getImage()));
		Graphics2D g = out.createGraphics();
		g.drawImage(toBufferedImage(over.getImage()), 0, 0, null);
		g.dispose();
		return new ImageIcon(out);
	}

	/**
	 * A BufferedImage is given back as it is; any other image is drawn into a new ARGB one after
	 * it has loaded. An image that could not load gives a blank 1 by 1 image.
	 */
	public static BufferedImage toBufferedImage(Image img) {
		if (img instanceof BufferedImage)
			return (BufferedImage) img;
		img = new ImageIcon(img).getImage();
		int w = img.getWidth(null);
		int h = img.getHeight(null);
		BufferedImage out = new BufferedImage(Math.max(w, 1), Math.max(h, 1), BufferedImage.TYPE_INT_ARGB);
		if (w > 0 && h > 0) {
			Graphics2D g = out.createGraphics();
			g.drawImage(img, 0, 0, null);
			g.dispose();
		}
		return out;
	}

	private static BufferedImage copy(BufferedImage img) {
		BufferedImage out = new BufferedImage(img.getWidth(), img.getHeight(), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = out.createGraphics();
		g.drawImage(img, 0, 0, null);
		g.dispose();
		return out;
	}
}
