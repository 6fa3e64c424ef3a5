/*
 * Builds a Swing panel for making a coloured armor texture: a combo box lists the armor bases
 * found as *1.png files under res/arm-maker, and a colour control tints the previews. Changing the
 * selection or colour calls updateARM, which reloads the two layer images and the item strip,
 * colorizes them and swaps the preview labels' icons. The "Use this armor" button repeats that
 * colorizing and asks for a texture name. It then writes the two layer PNGs into the forge armor
 * textures folder and passes four item icons to use(), which writes each one and copies it into
 * user/textures.
 */
package si.dramelin.mcreator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.UIManager;

public class ArmorImageGUI extends JPanel {

	private static final long serialVersionUID = 1L;

	JButton nazaj = new JButton("Exit");
	JButton nazaj2 = new JButton("Use this armor");
	JLabel prev = new JLabel();

	JColor col = new JColor();
	JColor col2 = new JColor();
	JColor col3 = new JColor();
	JColor col4 = new JColor();

	JSlider sld = new JSlider(0, 3000, 100);

	JPanel reml = new JPanel(new GridLayout());

	JLabel ola = new JLabel(new ImageIcon("res/gui/nmgl.png"));

	String jtype = System.getProperty("sun.arch.data.model");

	/**
	 * Previews start on the Standard base, untinted; each layer is scaled to 380 by 190 and the
	 * item strip to 400 by 100.
	 */
	JLabel ar1 = new JLabel(
			new ImageIcon(ImageUtils.resize(new ImageIcon("./res/arm-maker/Standard1.png").getImage(), 380, 190)));
	JLabel ar2 = new JLabel(
			new ImageIcon(ImageUtils.resize(new ImageIcon("./res/arm-maker/Standard2.png").getImage(), 380, 190)));
	JLabel arI = new JLabel(
			new ImageIcon(ImageUtils.resize(new ImageIcon("./res/arm-maker/StandardI.png").getImage(), 400, 100)));

	JComboBox<String> str = new JComboBox<String>();
	JComboBox<String> str2 = new JComboBox<String>();

	public ArmorImageGUI(final JFrame fra) {
		super(new BorderLayout());
		JPanel btp = new JPanel();
		// Only names ending in 1.png count, one per armor base: Standard1.png is added as
		// Standard, and the matching Standard2.png is found later by appending 2.png to the base
		// name.
		File[] imgs = new File("./res/arm-maker/").listFiles();
		for (int i = 0; i < imgs.length; i++) {
			if (imgs[i].toString().endsWith(".png")) {
				if (imgs[i].getName().endsWith("1.png")) {
					str.addItem(imgs[i].getName().replaceAll("1.png", ""));
					str2.addItem(imgs[i].getName().replaceAll("1.png", ""));
				}
			}
		}
		// Selecting Standard here, before any listener is attached, fires no updateARM call, so
		// the first previews are the ones the field initializers loaded.
		str.setSelectedItem("Standard");
		str2.setSelectedItem("Standard");
		col.setOpaque(false);
		col2.setOpaque(false);

		str.setOpaque(false);

		JButton bt1 = new JButton("Import ...");
		JButton bt2 = new JButton("Help");
		bt2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				JOptionPane.showMessageDialog(fra, "<html>"
						+ "You can import your own armor. Armor is made out of two parts. After clicking OK, folder will open.<br>"
						+ "You can copy this two pictures and use them for armor base.");
			}
		});
		update2(bt1);
		update2(bt2);

		JPanel controls = new JPanel(new GridLayout(1, 3));
		controls.setOpaque(false);
		controls.add(c(new JLabel("Properties: ")));
		controls.add(pr(str));
		controls.add(pr(col));
		// Any change of colour or base redraws the previews through updateARM.
		col.addA(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				updateARM();
			}
		});
		col2.addA(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				updateARM();
			}
		});
		str.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				updateARM();
			}
		});
		str2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				updateARM();
			}
		});
		// Controls go north, the buttons south and the previews in the centre; each piece is
		// wrapped by pr so it keeps its preferred size.
		add("North", pr(controls));

		JPanel top = new JPanel();
		top.setOpaque(false);
		top.add(pr(ar1));
		top.add(pr(ar2));

		btp.add(nazaj2);
		btp.add(nazaj);
		btp.setOpaque(false);

		JPanel btp2 = new JPanel(new BorderLayout());

		update2(nazaj);
		update2(nazaj2);
		btp2.setOpaque(false);
		btp2.add("South", btp);
		add("South", btp2);
		JPanel spo = new JPanel(new BorderLayout());
		spo.add("North", pr(top));

		spo.add("South", pr(arI));
		spo.setOpaque(false);
		add("Center", pr(spo));
		setOpaque(false);

		nazaj2.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent arg0) {
				// The saved layers are built the same way as the preview, so the texture written
				// matches what was shown.
				ImageIcon imagei = ImageUtils.colorize(
						new ImageIcon(ImageUtils.resize(
								new ImageIcon("./res/arm-maker/" + str.getSelectedItem() + "1.png").getImage(), 380,
								190)),
						col.getC());

				ImageIcon imagei2 = ImageUtils.colorize(
						new ImageIcon(ImageUtils.resize(
								new ImageIcon("./res/arm-maker/" + str.getSelectedItem() + "2.png").getImage(), 380,
								190)),
						col.getC());

				Image image = imagei.getImage();
				Image image2 = imagei2.getImage();

				// Makes sure the armor texture folder exists before the layer files are written
				// into it.
				new File("./forge/src/main/resources/assets/minecraft/textures/models/armor/").mkdirs();

				String namec = JOptionPane.showInputDialog("Type name of armor texture here (no spaces): ");
				// dialog was cancelled
				if (namec == null)
					return;
				if (namec.isEmpty()) {
					JOptionPane.showMessageDialog(fra, "Name must not be empty!", "Resource error", JOptionPane.ERROR_MESSAGE);
					return;
				}

				// Only the first layer is checked; a name whose _layer_1.png is already present is
				// refused, so existing textures are not overwritten.
				if (new File(MCPUtil.getLoc() + "/forge/src/main/resources/assets/minecraft/textures/models/armor/"
						+ namec + "_layer_1.png").isFile()) {
					JOptionPane.showMessageDialog(fra, "Armor with this name already exists!", "Resource error",
							JOptionPane.ERROR_MESSAGE);
					return;
				}

				// For a name such as ruby this is ruby_layer_1.png, and the second layer below
				// becomes ruby_layer_2.png.
				File ifile = new File(System.getProperty("user.dir")
						+ "/forge/src/main/resources/assets/minecraft/textures/models/armor/" + namec + "_layer_1.png");
				// A failed write is reported and no further files are written.
				try {
					ImageIO.write(ImageUtils.toBufferedImage(image), "png", ifile);
				} catch (IOException e) {
					e.printStackTrace();
					JOptionPane.showMessageDialog(fra, "Could not write armor texture!", "Resource error",
							JOptionPane.ERROR_MESSAGE);
					return;
				}

				ifile = new File(System.getProperty("user.dir")
						+ "/forge/src/main/resources/assets/minecraft/textures/models/armor/" + namec + "_layer_2.png");
				try {
					ImageIO.write(ImageUtils.toBufferedImage(image2), "png", ifile);
				} catch (IOException e) {
					e.printStackTrace();
					JOptionPane.showMessageDialog(fra, "Could not write armor texture!", "Resource error",
							JOptionPane.ERROR_MESSAGE);
					return;
				}

				// The four item icons come from armor-items with suffixes H, Bo, L and Bu and are
				// saved as _head, _body, _leggins and _boots, kept at their file size rather than
				// resized.
				ImageIcon imagei3 = ImageUtils.colorize(new ImageIcon(new ImageIcon(
						"./res/arm-maker/armor-items/" + str.getSelectedItem() + "H.png").getImage()), col.getC());
				use(imagei3, namec + "_head");

				ImageIcon imagei4 = ImageUtils.colorize(new ImageIcon(new ImageIcon(
						"./res/arm-maker/armor-items/" + str.getSelectedItem() + "Bo.png").getImage()), col.getC());
				use(imagei4, namec + "_body");

				ImageIcon imagei5 = ImageUtils.colorize(new ImageIcon(new ImageIcon(
						"./res/arm-maker/armor-items/" + str.getSelectedItem() + "L.png").getImage()), col.getC());
				use(imagei5, namec + "_leggins");

				ImageIcon imagei6 = ImageUtils.colorize(new ImageIcon(new ImageIcon(
						"./res/arm-maker/armor-items/" + str.getSelectedItem() + "Bu.png").getImage()), col.getC());
				use(imagei6, namec + "_boots");
			}
		});
	}

	/**
	 * Rebuilds all three previews from the current base name and colour, reading the files again
	 * on each call, so a newly selected base shows without rebuilding the panel.
	 */
	public void updateARM() {
		ImageIcon ari1 = ImageUtils.colorize(new ImageIcon(ImageUtils.resize(
				new ImageIcon("./res/arm-maker/" + str.getSelectedItem() + "1.png").getImage(), 380, 190)),
				col.getC());

		ImageIcon ari2 = ImageUtils.colorize(new ImageIcon(ImageUtils.resize(
				new ImageIcon("./res/arm-maker/" + str.getSelectedItem() + "2.png").getImage(), 380, 190)),
				col.getC());

		ImageIcon ariI = ImageUtils.colorize(
				new ImageIcon(new ImageIcon("./res/arm-maker/" + str.getSelectedItem() + "I.png").getImage()),
				col.getC());

		ar1.setIcon(ari1);
		ar2.setIcon(ari2);
		arI.setIcon(ariI);
	}

	/**
	 * Wraps a component in a transparent centred FlowLayout panel, so it keeps its preferred size
	 * instead of stretching to fill a BorderLayout or GridLayout cell.
	 */
	private JPanel pr(Component component) {
		JPanel p = new JPanel(new FlowLayout(FlowLayout.CENTER));
		p.setOpaque(false);
		p.add(component);
		return p;
	}

	/**
	 * Returns the same component after setting white text, so it can be styled inline inside an
	 * add call.
	 */
	private Component c(Component ca) {
		ca.setForeground(Color.white);
		return ca;
	}

	/**
	 * Applies the platform look and feel, ignoring any failure so the frame still opens with the
	 * default one, then shows an 880 by 540 window.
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
	 * Writes one item texture and mirrors it into user/textures. type is fixed to Item, so the
	 * folder is items: for nam ruby_head the file is textures/items/ruby_head.png, copied to
	 * user/textures/items/ruby_head.png. An IOException is only printed, so the caller goes on to
	 * the next item.
	 */
	public void use(ImageIcon imagei, String nam) {

		String type = "Item";
		new File("./forge/src/main/resources/assets/minecraft/textures/blocks/").mkdirs();
		new File("./forge/src/main/resources/assets/minecraft/textures/items/").mkdirs();

		File ifile = new File(System.getProperty("user.dir") + "/forge/src/main/resources/assets/minecraft/textures/"
				+ type.toLowerCase() + "s/" + nam + ".png");
		try {
			ImageIO.write(ImageUtils.toBufferedImage(imagei.getImage()), "png", ifile);

			// The blocks and items subfolders are created only together with user/textures; if
			// that folder already exists they are not checked.
			if (!new File(System.getProperty("user.dir") + "/user/textures/").exists()) {
				new File(System.getProperty("user.dir") + "/user/textures/").mkdir();
				new File(System.getProperty("user.dir") + "/user/textures/blocks").mkdir();
				new File(System.getProperty("user.dir") + "/user/textures/items").mkdir();
			}

			FileIO.copyfile(ifile.toString(), System.getProperty("user.dir") + "/user/textures/"
					+ type.toLowerCase() + "s/" + ifile.getName());

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Gives a button a transparent look with a white border and text at 170 by 40; hovering makes
	 * it opaque with black text, and leaving restores the transparent white style.
	 */
	private void update2(final JButton bnew) {
		bnew.setForeground(Color.white);
		bnew.setOpaque(false);
		bnew.setBorder(BorderFactory.createLineBorder(Color.white, 2));
		bnew.setContentAreaFilled(false);
		bnew.setPreferredSize(new Dimension(170, 40));
		bnew.addMouseListener(new MouseListener() {

			public void mouseReleased(MouseEvent arg0) {
			}

			public void mousePressed(MouseEvent arg0) {
			}

			public void mouseExited(MouseEvent arg0) {
				bnew.setOpaque(false);
				bnew.setForeground(Color.white);
			}

			public void mouseEntered(MouseEvent arg0) {
				bnew.setOpaque(true);
				bnew.setForeground(Color.black);
			}

			public void mouseClicked(MouseEvent arg0) {
			}
		});
	}

}
