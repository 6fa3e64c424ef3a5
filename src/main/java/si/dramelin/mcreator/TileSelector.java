/*
 * Shows 256 tile images as a 16 by 16 grid of icon buttons and tracks which one the user clicked.
 * Each button's listener stores the clicked index and that tile's image in this panel's fields. It
 * then notifies the single listener set through setActionListener, which can read getSelectedTile
 * and getImage. The constructors and reload build the grid the same way, and reload replaces every
 * button with ones built from a new tile array.
 */
package si.dramelin.mcreator;

import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class TileSelector extends JPanel {
	ActionListener al = null;
	public int selected = 0;
	public int x = 0;
	public int y = 0;
	Image sel = null;
	ImageIcon real = null;

	private static final long serialVersionUID = 1L;

	public TileSelector(final ImageUtils[] tiles) {
		super(new GridLayout(16, 16));
		// Tiles must hold at least 256 entries, or this loop throws
		// ArrayIndexOutOfBoundsException. GridLayout fills row by row, so index i lands at row
		// i/16, column i%16.
		for (int i = 0; i < 256; i++) {
			final int index = i;
			final JButton button = new JButton(tiles[i]);
			button.setMargin(new Insets(0, 0, 0, 0));
			button.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Send the selected image to other listeners.
					System.out.println("Texture: " + index);
					// For example, index 37 gives x=2 and y=5.
					final int x = index / 16;
					final int y = index % 16;
					System.out.println("Texture coord: " + x + ":" + y);
					selected = index;
					sel = tiles[index].getTileImage();
					// The event carries no tile data, so the listener reads the choice back
					// through getSelectedTile and getImage.
					ActionEvent evt = new ActionEvent("", 0, "");
					if (al != null)
						al.actionPerformed(evt);
				}
			});
			add(button);
		}
	}

	public TileSelector(final ImageUtils[] tiles, final JLabel coord) {
		super(new GridLayout(16, 16));
		for (int i = 0; i < 256; i++) {
			final int index = i;
			final JButton button = new JButton(tiles[i]);
			button.setMargin(new Insets(0, 0, 0, 0));
			button.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Send the selected image to other listeners.
					System.out.println("Texture: " + index);
					final int x = index / 16;
					final int y = index % 16;
					System.out.println("Texture coord: " + x + ":" + y);
					selected = index;
					sel = tiles[index].getTileImage();
					// Also writes the position to the given label; for example, index 37 shows
					// X=2;Y=5; Grid ID: 37.
					coord.setText("Here will be texture placed: X=" + x + ";Y="
							+ y + "; Grid ID: " + index);
					ActionEvent evt = new ActionEvent("", 0, "");
					if (al != null)
						al.actionPerformed(evt);
				}
			});
			add(button);
		}
	}

	public void reload(final ImageUtils[] tiles) {
		// Drops the old buttons and their listeners so the grid again holds exactly 256.
		removeAll();
		for (int i = 0; i < 256; i++) {
			final int index = i;
			final JButton button = new JButton(tiles[i]);
			button.setMargin(new Insets(0, 0, 0, 0));
			button.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Send the selected image to other listeners.
					System.out.println("Texture: " + index);
					final int x = index / 16;
					final int y = index % 16;
					System.out.println("Texture coord: " + x + ":" + y);
					selected = index;
					sel = tiles[index].getTileImage();
					ActionEvent evt = new ActionEvent("", 0, "");
					if (al != null)
						al.actionPerformed(evt);
				}
			});
			add(button);
		}
		// Refreshes the look and feel of the rebuilt buttons.
		SwingUtilities.updateComponentTreeUI(this);
	}

	public void setActionListener(final ActionListener action) {
		// Only one listener is kept: a later call replaces it, and null stops notifications.
		al = action;
	}

	public int getSelectedTile() {
		return selected;
	}

	public static void main(String[] args) {
		try {
			// The exception is ignored, so the default look and feel stays if the system one
			// cannot be set.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception evt) {
		}

		final JFrame frame = new JFrame();

		// Shows an empty 510 by 510 frame with no selector added to it.
		frame.setSize(255 * 2, 255 * 2);
		frame.setVisible(true);
	}

	public Image getImage() {
		return sel;
	}

}
