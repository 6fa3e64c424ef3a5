/*
 * Checks the static image helpers of ImageUtils on small generated images: resizing, cutting one
 * tile out of an atlas by index, tinting while keeping alpha, and drawing one icon over another
 * with and without scaling. Each test builds its input with filled and reads pixels back through
 * toBufferedImage.
 */
package si.dramelin.mcreator;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

import org.junit.Test;

public class ImageUtilsTest {

	/**
	 * Gives a w by h ARGB image with every pixel set to argb, so reading one pixel shows whether a
	 * colour came through.
	 */
	private static BufferedImage filled(int w, int h, int argb) {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		for (int x = 0; x < w; x++)
			for (int y = 0; y < h; y++)
				img.setRGB(x, y, argb);
		return img;
	}

	@Test
	public void resizeGivesTheAskedSizeAndTilesAreCutRowByRow() {
		Image r = ImageUtils.resize(filled(16, 16, 0xff00ff00), 32, 8);
		assertEquals(32, r.getWidth(null));
		assertEquals(8, r.getHeight(null));
		BufferedImage atlas = filled(32, 32, 0);
		// With 16 tiles to a row, each tile of this 32 pixel atlas is 2 by 2 pixels, so row 1,
		// column 2 starts at pixel (4, 2), which becomes the tile's pixel (0, 0).
		atlas.setRGB(2 * 2, 1 * 2, 0xffff0000);
		// index 18 of a 16 by 16 atlas is row 1, column 2
		ImageUtils tile = new ImageUtils(atlas, 16, 18);
		assertEquals(0xffff0000, ImageUtils.toBufferedImage(tile.getTileImage()).getRGB(0, 0));
	}

	@Test
	public void colorizeTintsAndKeepsAlpha() {
		BufferedImage grey = filled(2, 2, 0x80ffffff);
		grey.setRGB(1, 1, 0x00ffffff);
		BufferedImage out = ImageUtils.toBufferedImage(ImageUtils.colorize(new ImageIcon(grey), new Color(200, 100, 0)).getImage());
		// The tint (200, 100, 0) is 0xc86400, and the pixel keeps its alpha of 0x80, which gives
		// 0x80c86400.
		assertEquals(0x80c86400, out.getRGB(0, 0));
		assertEquals(0, out.getRGB(1, 1) >>> 24);
	}

	@Test
	public void drawOverScalesTheOverlayAndNoScaleDoesNot() {
		ImageIcon base = new ImageIcon(filled(4, 4, 0xff000000));
		ImageIcon over = new ImageIcon(filled(2, 2, 0xffffffff));
		// The 2 by 2 white overlay is stretched over the whole 4 by 4 black base, so even the
		// corner (3, 3) turns white.
		BufferedImage scaled = ImageUtils.toBufferedImage(ImageUtils.drawOver(base, over).getImage());
		assertEquals(4, scaled.getWidth());
		assertEquals(0xffffffff, scaled.getRGB(3, 3));
		BufferedImage plain = ImageUtils.toBufferedImage(ImageUtils.drawOverNoScale(base, over).getImage());
		// Without scaling, the overlay covers only the top-left 2 by 2 pixels, and (3, 3) keeps
		// the black of the base.
		assertEquals(0xffffffff, plain.getRGB(1, 1));
		assertEquals(0xff000000, plain.getRGB(3, 3));
	}
}
