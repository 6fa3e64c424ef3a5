package si.dramelin.mcreator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.ListCellRenderer;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Panel for building an animated block or item texture: the chosen frame images are stacked top
 * to bottom into one PNG, and a .png.mcmeta beside it gives the frame time in ticks and the frame
 * order.
 */
public class AnimationGUI extends JPanel {

	private static final long serialVersionUID = 1L;

	JButton nazaj = new JButton("Exit");
	JButton nazaj2 = new JButton("Use this animation");
	JButton add = new JButton("Add frame ...");
	JButton rem = new JButton("Remove frame");

	JComboBox<String> type = new JComboBox<String>(new String[] { "Block", "Item" });
	JSpinner frametime = new JSpinner(new SpinnerNumberModel(2, 1, 10000, 1));

	DefaultListModel<File> frames = new DefaultListModel<File>();
	JList<File> list = new JList<File>(frames);

	JLabel prev = new JLabel();

	public AnimationGUI(final JFrame fra) {
		super(new BorderLayout());

		JPanel controls = new JPanel();
		controls.setOpaque(false);
		controls.add(c(new JLabel("Texture type: ")));
		controls.add(type);
		controls.add(c(new JLabel("    Frame time (ticks): ")));
		controls.add(frametime);
		add("North", pr(controls));

		list.setCellRenderer(new Render());
		list.setOpaque(false);
		list.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				File f = list.getSelectedValue();
				if (f != null)
					prev.setIcon(new ImageIcon(
							new ImageIcon(f.toString()).getImage().getScaledInstance(128, 128, Image.SCALE_FAST)));
				else
					prev.setIcon(null);
			}
		});
		JScrollPane sp = new JScrollPane(list);
		sp.setOpaque(false);
		sp.getViewport().setOpaque(false);
		sp.setPreferredSize(new Dimension(300, 300));
		sp.setBorder(BorderFactory.createLineBorder(Color.white, 1));

		JPanel fbt = new JPanel(new BorderLayout());
		fbt.setOpaque(false);
		fbt.add("North", pr(add));
		fbt.add("South", pr(rem));
		JPanel right = new JPanel(new BorderLayout());
		right.setOpaque(false);
		right.add("North", pr(prev));
		right.add("South", fbt);

		JPanel center = new JPanel();
		center.setOpaque(false);
		center.add(sp);
		center.add(right);
		add("Center", pr(center));

		JPanel btp = new JPanel();
		btp.setOpaque(false);
		btp.add(nazaj2);
		btp.add(nazaj);
		update2(add);
		update2(rem);
		update2(nazaj);
		update2(nazaj2);
		add("South", btp);
		setOpaque(false);

		add.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				File f = FileIO.getOpenDialog(fra, new File(System.getProperty("user.home")), new String[] { ".png" });
				if (f != null) {
					frames.addElement(f);
					list.setSelectedIndex(frames.size() - 1);
				}
			}
		});
		rem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				if (list.getSelectedIndex() != -1)
					frames.remove(list.getSelectedIndex());
			}
		});

		nazaj2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				if (frames.isEmpty()) {
					JOptionPane.showMessageDialog(fra, "Add at least one frame first!");
					return;
				}
				String namec = JOptionPane.showInputDialog("Type name of animated texture here (no spaces): ");
				// dialog was cancelled
				if (namec == null)
					return;

				use(namec, fra);
			}
		});
	}

	/**
	 * Writes the stacked frames as <name>.png and the animation data as <name>.png.mcmeta into the
	 * forge blocks or items textures folder, as the type says, and copies both to user/textures.
	 * An existing texture of that name is left alone and an error is shown on the parent instead.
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
		File mfile = new File(ifile.toString() + ".mcmeta");
		try {
			ImageIO.write(stack(), "png", ifile);
			FileIO.writeCode(MCMetaGen.generateMcmeta((Integer) frametime.getValue(), frames.size()), mfile);
			FileIO.copyfile(ifile.toString(), System.getProperty("user.dir") + "/user/textures/"
					+ typ.toLowerCase() + "s/" + ifile.getName());
			FileIO.copyfile(mfile.toString(), System.getProperty("user.dir") + "/user/textures/"
					+ typ.toLowerCase() + "s/" + mfile.getName());
		} catch (IOException e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(fra, "Could not write the animated texture: " + e.getMessage(),
					"Resource error", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * The frames in list order, one under the other. The first frame's width sets the size: every
	 * frame is scaled to a square of that side, so 3 frames of 16x16 give a 16x48 image.
	 */
	public BufferedImage stack() throws IOException {
		int size = ImageIO.read(frames.get(0)).getWidth();
		BufferedImage out = new BufferedImage(size, size * frames.size(), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = out.createGraphics();
		for (int i = 0; i < frames.size(); i++) {
			g.drawImage(ImageIO.read(frames.get(i)), 0, i * size, size, size, null);
		}
		g.dispose();
		return out;
	}

	/**
	 * Frame entries: a small picture of the frame and its number and file name, white on the
	 * background and black on white when selected.
	 */
	class Render extends JLabel implements ListCellRenderer<File> {
		private static final long serialVersionUID = 1L;

		@Override
		public Component getListCellRendererComponent(JList<? extends File> list, File value, int index,
				boolean isSelected, boolean cellHasFocus) {
			if (isSelected) {
				setForeground(Color.black);
				setBackground(Color.white);
				setOpaque(true);
			} else {
				setForeground(Color.white);
				setOpaque(false);
			}
			setText("Frame " + (index + 1) + ": " + value.getName());
			setIcon(new ImageIcon(new ImageIcon(value.toString()).getImage().getScaledInstance(32, 32,
					Image.SCALE_FAST)));
			return this;
		}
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
