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
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Panel for building a block or item texture: up to three template layers from
 * ./res/img-maker/blocks or ./res/img-maker/items, each tinted with its own colour and drawn over
 * the one before, then written into the forge textures folder and copied to user/textures.
 */
public class ImageGUI extends JPanel {

	private static final long serialVersionUID = 1L;

	JButton nazaj = new JButton("Exit");
	JButton nazaj2 = new JButton("Use this texture");

	JComboBox<String> type = new JComboBox<String>(new String[] { "Block", "Item" });

	JComboBox<String> lay1 = new JComboBox<String>();
	JComboBox<String> lay2 = new JComboBox<String>();
	JComboBox<String> lay3 = new JComboBox<String>();

	JColor col1 = new JColor();
	JColor col2 = new JColor();
	JColor col3 = new JColor();

	JLabel prev = new JLabel();

	public ImageGUI(final JFrame fra) {
		super(new BorderLayout());

		type.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				loadLayers();
				updateIMG();
			}
		});
		ActionListener upd = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				updateIMG();
			}
		};
		lay1.addActionListener(upd);
		lay2.addActionListener(upd);
		lay3.addActionListener(upd);
		col1.addA(upd);
		col2.addA(upd);
		col3.addA(upd);
		col1.setOpaque(false);
		col2.setOpaque(false);
		col3.setOpaque(false);

		JPanel controls = new JPanel(new GridLayout(4, 3));
		controls.setOpaque(false);
		controls.add(c(new JLabel("Texture type: ")));
		controls.add(pr(type));
		controls.add(new JLabel());
		controls.add(c(new JLabel("Layer 1: ")));
		controls.add(pr(lay1));
		controls.add(pr(col1));
		controls.add(c(new JLabel("Layer 2: ")));
		controls.add(pr(lay2));
		controls.add(pr(col2));
		controls.add(c(new JLabel("Layer 3: ")));
		controls.add(pr(lay3));
		controls.add(pr(col3));
		add("North", pr(controls));

		prev.setBorder(BorderFactory.createLineBorder(Color.white, 1));
		add("Center", pr(prev));

		JPanel btp = new JPanel();
		btp.setOpaque(false);
		btp.add(nazaj2);
		btp.add(nazaj);
		update2(nazaj);
		update2(nazaj2);
		add("South", btp);
		setOpaque(false);

		loadLayers();
		updateIMG();

		nazaj2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				String namec = JOptionPane.showInputDialog("Type name of texture here (no spaces): ");
				// dialog was cancelled
				if (namec == null)
					return;

				use(namec, fra);
			}
		});
	}

	/**
	 * Writes the texture as <name>.png into the forge blocks or items textures folder, as the type
	 * says, and copies it to user/textures. An existing texture of that name is left alone and an
	 * error is shown on the parent instead.
	 */
	public void use(String namec, Component fra) {
		// "Block" and "Item" become the blocks and items folder names.
		String typ = type.getSelectedItem().toString();
		new File("./forge/src/main/resources/assets/minecraft/textures/blocks/").mkdirs();
		new File("./forge/src/main/resources/assets/minecraft/textures/items/").mkdirs();

		if (new File(MCPUtil.getLoc() + "/forge/src/main/resources/assets/minecraft/textures/"
				+ typ.toLowerCase() + "s/" + namec + ".png").isFile()) {
			JOptionPane.showMessageDialog(fra, typ + " with this name already exists!", "Resource error",
					JOptionPane.ERROR_MESSAGE);
			return;
		}

		File ifile = new File(System.getProperty("user.dir") + "/forge/src/main/resources/assets/minecraft/textures/"
				+ typ.toLowerCase() + "s/" + namec + ".png");
		try {
			ImageIO.write(ImageUtils.toBufferedImage(getTexture().getImage()), "png", ifile);
			FileIO.copyfile(ifile.toString(), System.getProperty("user.dir") + "/user/textures/"
					+ typ.toLowerCase() + "s/" + ifile.getName());
		} catch (IOException e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(fra, "Texture could not be saved: " + e.getMessage(), "Resource error",
					JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Fills the three layer lists with the templates of the selected type. Every template file
	 * name without .png is one entry, e.g. Base.png gives "Base"; "None" skips a layer. Layer 1
	 * starts on the first template, the other two on "None".
	 */
	private void loadLayers() {
		File[] imgs = new File("./res/img-maker/" + type.getSelectedItem().toString().toLowerCase() + "s/")
				.listFiles();
		Arrays.sort(imgs);
		fill(lay1, imgs);
		fill(lay2, imgs);
		fill(lay3, imgs);
		if (lay1.getItemCount() > 1)
			lay1.setSelectedIndex(1);
	}

	private void fill(JComboBox<String> lay, File[] imgs) {
		lay.removeAllItems();
		lay.addItem("None");
		for (int i = 0; i < imgs.length; i++) {
			if (imgs[i].getName().endsWith(".png"))
				lay.addItem(imgs[i].getName().replaceAll("\\.png$", ""));
		}
	}

	/**
	 * The texture at the size of its first used layer: each chosen layer colorized with its colour
	 * and drawn over the layers above it in the list. With no layer chosen, a blank 16x16 image.
	 */
	public ImageIcon getTexture() {
		String dir = "./res/img-maker/" + type.getSelectedItem().toString().toLowerCase() + "s/";
		JComboBox<?>[] lays = { lay1, lay2, lay3 };
		JColor[] cols = { col1, col2, col3 };
		ImageIcon result = null;
		for (int i = 0; i < lays.length; i++) {
			Object layer = lays[i].getSelectedItem();
			if (layer != null && !layer.equals("None")) {
				ImageIcon im = ImageUtils.colorize(new ImageIcon(dir + layer + ".png"), cols[i].getC());
				if (result == null)
					result = im;
				else
					result = ImageUtils.drawOver(result, im);
			}
		}
		if (result == null)
			result = new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
		return result;
	}

	/**
	 * Shows the current texture enlarged to 256x256 without smoothing, so the pixels stay sharp.
	 */
	public void updateIMG() {
		prev.setIcon(new ImageIcon(getTexture().getImage().getScaledInstance(256, 256, Image.SCALE_FAST)));
	}

	private JPanel pr(Component component) {
		JPanel p = new JPanel(new FlowLayout(FlowLayout.CENTER));
		p.setOpaque(false);
		p.add(component);
		return p;
	}

	private Component c(Component ca) {
		ca.setForeground(Color.white);
		return ca;
	}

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
