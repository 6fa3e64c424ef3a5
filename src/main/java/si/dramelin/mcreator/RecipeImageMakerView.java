/*
 * Lays out a recipe image maker over a side.png background, with a crafting grid maker and a
 * furnace maker stacked vertically in mn, each followed by its own export button, and a Back
 * button below. An export button captures its maker into a transparent PNG and asks FileIO for a
 * save target. After a successful save both makers are rebuilt from the same blocks array so the
 * view starts empty again. Both export listeners work through the rm and fm fields, so replacing
 * the makers also redirects later clicks to the new pair.
 */
package si.dramelin.mcreator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class RecipeImageMakerView extends ImagePanel {

	private static final long serialVersionUID = 1L;
	JButton nazaj = new JButton("Back"), rem3 = new JButton("NBT urejevalnik"),
			rem66 = new JButton("Make recipe image"),
			rem10 = new JButton("Export crafting recipe image"),
			rem11 = new JButton("Export smelting recipe image");
	/**
	 * Reassigned after every successful export; the listeners read these fields rather than
	 * locals, so they reach whichever instances are currently on screen.
	 */
	ReciepeMaker2 rm = null;
	FurnaceMaker2 fm = null;

	public RecipeImageMakerView(final JFrame frame, final Block[] blocks) {

		super("./res/gui/side.png");
		setLayout(new BorderLayout());

		rm = new ReciepeMaker2(blocks);
		fm = new FurnaceMaker2(blocks);
		Properties lang = new Properties();
		// The file name is built from MainUI.lang. A missing or unreadable file only prints a
		// stack trace and leaves lang empty; construction still goes on.
		try (FileInputStream langIn = new FileInputStream("./res/data/lang/GUI_" + MainUI.lang + ".lang")) {
			lang.load(langIn);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Non-opaque makers let the side.png background show through and leave unpainted areas
		// transparent in the exported ARGB image.
		rm.setOpaque(false);
		fm.setOpaque(false);
		final JPanel mn = new JPanel();
		mn.setLayout(new BoxLayout(mn, BoxLayout.PAGE_AXIS));
		mn.setOpaque(false);
		mn.add(rm);
		mn.add(p(rem10));
		mn.add(fm);
		mn.add(p(rem11));

		rem10.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				// Both makers' export components are hidden before painting so they do not appear
				// in the captured picture.
				rm.export.setVisible(false);
				fm.export.setVisible(false);
				Container c = rm;
				RecipeImageMakerView.this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
				// The image takes the component's current on-screen size, so a 300x200 maker
				// yields a 300x200 PNG drawn through the same paint code Swing uses.
				BufferedImage im = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_ARGB);
				c.paint(im.getGraphics());
				try {
					ImageIO.write(im, "PNG",
							FileIO.getSaveDialog(frame, new File("."), new String[] { ".png" }));
				} catch (IOException e1) {
					// On a failed write the controls and cursor are restored and the method
					// returns early, so the current recipe stays on screen for another try.
					e1.printStackTrace();
					JOptionPane.showMessageDialog(frame, "Could not save the image.");
					rm.export.setVisible(true);
					fm.export.setVisible(true);
					RecipeImageMakerView.this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					return;
				}
				// Reached only after a successful write: the makers are replaced with fresh ones
				// in the original order, and updateComponentTreeUI re-applies the look and feel to
				// the new children.
				mn.removeAll();
				rm = new ReciepeMaker2(blocks);
				fm = new FurnaceMaker2(blocks);
				rm.setOpaque(false);
				fm.setOpaque(false);
				mn.add(rm);
				mn.add(p(rem10));
				mn.add(fm);
				mn.add(p(rem11));
				SwingUtilities.updateComponentTreeUI(mn);
				RecipeImageMakerView.this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
		});

		rem11.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {

				// Same capture, save and rebuild sequence as the crafting export, but it paints fm
				// instead of rm.
				rm.export.setVisible(false);
				fm.export.setVisible(false);
				Container c = fm;
				RecipeImageMakerView.this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
				BufferedImage im = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_ARGB);
				c.paint(im.getGraphics());
				try {
					ImageIO.write(im, "PNG",
							FileIO.getSaveDialog(frame, new File("."), new String[] { ".png" }));
				} catch (IOException e1) {
					e1.printStackTrace();
					JOptionPane.showMessageDialog(frame, "Could not save the image.");
					rm.export.setVisible(true);
					fm.export.setVisible(true);
					RecipeImageMakerView.this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					return;
				}
				mn.removeAll();
				rm = new ReciepeMaker2(blocks);
				fm = new FurnaceMaker2(blocks);
				rm.setOpaque(false);
				fm.setOpaque(false);
				mn.add(rm);
				mn.add(p(rem10));
				mn.add(fm);
				mn.add(p(rem11));
				SwingUtilities.updateComponentTreeUI(mn);
				RecipeImageMakerView.this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

			}
		});

		add("Center", mn);
		// Styling here runs once; update2 also attaches a hover listener, so a second call on the
		// same button would stack a second listener.
		update2(nazaj);
		update2(rem10);
		update2(rem11);
		add("South", p(nazaj));

		setOpaque(false);
	}

	/**
	 * Wraps a component in a transparent, centered FlowLayout panel so the button keeps its
	 * preferred size inside the vertical BoxLayout.
	 */
	private JPanel p(Component component) {
		JPanel p = new JPanel(new FlowLayout(FlowLayout.CENTER));
		p.setOpaque(false);
		p.add(component);
		return p;
	}

	/**
	 * Draws a ModUtil list entry as an HTML label with its name in bold large text above its desc,
	 * and an icon loaded from ./res/gui/ plus its type plus .png. The same label is reused for
	 * every cell, so each branch sets the state it depends on; the unselected branch leaves the
	 * background white but makes the label non-opaque, so that background is never painted.
	 */
	class Render extends JLabel implements ListCellRenderer {
		private static final long serialVersionUID = 1L;

		public Render() {
		}

		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
				boolean cellHasFocus) {
			ModUtil ma = (ModUtil) value;
			if (isSelected) {
				setForeground(Color.black);
				setBackground(Color.white);
				setOpaque(true);
			} else {
				setForeground(Color.white);
				setBorder(null);
				setOpaque(false);
			}
			setText("<html><b><big>" + ma.name + "</big></b><br>" + ma.desc);
			setIcon(new ImageIcon("./res/gui/" + ma.type + ".png"));
			return this;
		}

	}

	/**
	 * Applies the system look and feel, falling back silently to the default, and opens an empty
	 * 880x540 frame.
	 */
	public static void main(String[] args) {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
		}
		JFrame f = new JFrame();
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.setSize(880, 540);
		f.setVisible(true);
	}

	/**
	 * Gives a button a transparent 260x40 look with white text and a 2-pixel white border. On
	 * hover it turns opaque with black text; on exit it goes back to transparent with white text.
	 */
	private void update2(final JButton bnew) {
		bnew.setForeground(Color.white);
		bnew.setOpaque(false);
		bnew.setBorder(BorderFactory.createLineBorder(Color.white, 2));
		bnew.setContentAreaFilled(false);
		bnew.setPreferredSize(new Dimension(260, 40));
		bnew.addMouseListener(new MouseListener() {

			@Override
			public void mouseReleased(MouseEvent event) {

			}

			@Override
			public void mousePressed(MouseEvent event) {

			}

			@Override
			public void mouseExited(MouseEvent event) {
				bnew.setOpaque(false);
				bnew.setForeground(Color.white);
			}

			@Override
			public void mouseEntered(MouseEvent event) {
				bnew.setOpaque(true);
				bnew.setForeground(Color.black);
			}

			@Override
			public void mouseClicked(MouseEvent event) {

			}
		});
	}
}
