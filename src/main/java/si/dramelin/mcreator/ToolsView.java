/*
 * Builds the side panel of tool buttons drawn over a background image, plus static helpers that
 * install or remove a test mod jar in the local Minecraft folder. The constructor loads the GUI
 * language file, then creates each button, gives it a tooltip and an action listener, and styles
 * it through update2. Most listeners copy a file the user picks into the Forge resources tree
 * under ./forge/src/main/resources/assets/minecraft. Each visible button is wrapped by p in its
 * own centred panel and stacked vertically in a transparent panel placed in the centre of this
 * one.
 */
package si.dramelin.mcreator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Properties;
import java.util.Vector;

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
import javax.swing.UIManager;

public class ToolsView extends ImagePanel {

	private static final long serialVersionUID = 1L;
	JButton nazaj = new JButton("Nazaj");

	JButton rem3 = new JButton("NBT urejevalnik");

	/**
	 * Both labels are overwritten with English text in the constructor before the panel is shown.
	 */
	JButton rem10 = new JButton("BLAHBLAH");
	JButton rem11 = new JButton("BLAHBLAH");
	JButton rem66 = new JButton("Make recipe image");
	JButton rem77 = new JButton("Import texture");
	JButton rem101 = new JButton("Add armor texture");
	JButton rem1011 = new JButton("Add animation");
	JButton rem102 = new JButton("Add GUI texture");

	/**
	 * These buttons are only created inside the constructor and stay null until it runs.
	 */
	JButton rem9 = null, rem4b = null, rem4a2 = null, rem4a = null, rem6 = null, rem20 = null;

	JButton rem111 = new JButton("Import armor texture");

	public ToolsView(JFrame f) {
		// The background image path is handed to ImagePanel, and the child panels are made
		// transparent so it shows through.
		super("./res/gui/side.png");
		this.setLayout(new BorderLayout());
		JPanel btp = new JPanel();
		Properties lang = new Properties();
		// The language file name is built from MainUI.lang, and try-with-resources closes the
		// stream even when load fails.
		try (FileInputStream in = new FileInputStream("./res/data/lang/GUI_" + MainUI.lang + ".lang")) {
			lang.load(in);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		nazaj.setText(lang.getProperty("back"));
		rem3.setText(lang.getProperty("nbt"));
		rem10.setText("Add texture");
		rem11.setText("Add armor texture");

		rem6 = new JButton(lang.getProperty("reset_mc"));
		rem6.setToolTipText("Click this button to reset MCreator. Use if something went wrong.");
		rem6.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent event) {
				MCPUtil.reset();
			}

		});
		// update2 must run once per button, because each call adds another hover listener to it.
		update2(rem6);
		update2(rem77);
		update2(rem102);

		rem77.setToolTipText("Use this function to import pictures that can be used for new blocks and items");
		rem77.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent event) {
				Object[] options = { "Block", "Item" };
				JOptionPane
						.showMessageDialog(f,
								"<html><b>Make sure that your block/item texture is 16 x 16 px big and png formatted!</b><br>Click OK and select file to import.");
				// Only .png files are offered, and the dialog starts from new File(""), the
				// relative current directory.
				File hoh = FileIO.getOpenDialog(f, new File(""), new String[] { ".png" });
				if (hoh != null) {
					// Option index 0 means Block and anything else means Item, so closing the
					// dialog (-1) also files the texture as an Item.
					int n = JOptionPane.showOptionDialog(null, "What kind of texture is this?", "Texture type",
							JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);

					// Every ".png" in the name is removed, so "stone.png" becomes "stone" and the
					// target for a Block is textures/blocks/stone.png.
					String namec = hoh.getName().replace(".png", "");
					String type = n == 0 ? "Block" : "Item";
					if (namec != null) {
						// An existing texture with the same name and type is never overwritten,
						// and the user gets an error instead.
						if (new File(
								"./forge/src/main/resources/assets/minecraft/textures/" + type.toLowerCase()
										+ "s/" + namec + ".png").isFile()) {
							JOptionPane.showMessageDialog(f, type + " with this name already exists!", "Resource error",
									JOptionPane.ERROR_MESSAGE);
						} else {
							File ifile = new File(
									"./forge/src/main/resources/assets/minecraft/textures/"
											+ type.toLowerCase() + "s/" + namec + ".png");

							// The user/textures folder and its blocks and items subfolders are
							// created only when the parent folder is missing.
							if (!new File(System.getProperty("user.dir") + "/user/textures/").exists()) {
								new File(System.getProperty("user.dir") + "/user/textures/").mkdir();
								new File(System.getProperty("user.dir") + "/user/textures/blocks").mkdir();
								new File(System.getProperty("user.dir") + "/user/textures/items").mkdir();
							}

							FileIO.copyfile(hoh.toString(), ifile.toString());
						}
					}
				}
			}

		});

		rem9 = new JButton("Import mob/gui texture");
		rem9.setToolTipText(
				"Use this function to import pictures that can be used for mob skins, GUI elements and more");
		rem9.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent event) {
				// This picker starts in the user's home folder, unlike the block/item import
				// above.
				File toc = FileIO.getOpenDialog(f, new File(System.getProperty("user.home")), new String[] { ".png" });
				if (toc != null) {
					Object[] options = { "Mob texture/skin/block model texture", "GUI element texture" };
					int n = JOptionPane.showOptionDialog(f, "This texture is going to be used for:",
							"Type of texture", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null,
							options, options[0]);
					// Only the first option copies the image unchanged to the assets root, and any
					// other result, including closing the dialog, goes to the GUI branch.
					if (toc != null && n == 0) {
						FileIO.copyfile(toc.toString(), "./forge/src/main/resources/assets/minecraft/" + toc.getName());
					} else {
						// GUI textures are halved and drawn over an empty template image
						ImageIcon icon = new ImageIcon(toc.toString());
						// Integer division halves each side, so a 512x512 image becomes 256x256
						// and an odd width such as 257 becomes 128.
						icon = new ImageIcon(ImageUtils.resize(icon.getImage(), icon.getIconWidth() / 2,
								icon.getIconHeight() / 2));
						ImageIcon join = ImageUtils.drawOverNoScale(new ImageIcon("./res/gui/empty.png"), icon);
						File toca = null;
						try {
							// The merged image is written to a file with the source's name in the
							// working directory, copied into the assets root, then deleted.
							toca = new File(toc.getName());
							ImageIO.write(ImageUtils.toBufferedImage(join.getImage()), "png", toca);
							if (toca != null) {
								FileIO.copyfile(toca.toString(),
										"./forge/src/main/resources/assets/minecraft/" + toca.getName());
							}
							toca.delete();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}

		});

		update2(rem9);
		update2(rem3);
		update2(rem10);
		update2(rem11);

		rem20 = new JButton("Debug recompilation");
		rem20.setToolTipText("This will run Recompile.bat in external CMD window");
		rem20.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent event) {
				// The build runs through the shared GradleConsole instance rather than a new
				// process here.
				GradleConsole.instance.exec("build");
			}

		});

		update2(rem20);

		JButton rem4 = new JButton(lang.getProperty("mcp"));
		rem4.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent event) {
				try {
					// Opens the mcp folder under MCPUtil.getLoc() in the system file browser, and
					// only the IOException is caught.
					Desktop.getDesktop().open(new File(MCPUtil.getLoc() + "/mcp/"));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		});
		update2(rem4);

		JButton rem5 = new JButton(lang.getProperty("wiki"));
		rem5.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent event) {
				try {
					// Opens the address in the default browser, and both the IO and URI syntax
					// failures just print a stack trace.
					Desktop.getDesktop().browse(new URI("http://www.minecraftwiki.net"));
				} catch (IOException e) {
					e.printStackTrace();
				} catch (URISyntaxException e) {
					e.printStackTrace();
				}
			}

		});
		update2(rem5);

		rem4a = new JButton("Run MCskin3D");
		rem4a.setToolTipText("This will work only if you installed MCskin3D in MCreator. Check Wiki for more.");
		rem4a.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent event) {
				try {
					JOptionPane.showMessageDialog(f,
							"<html>NOTE!<br>You need to save skin outside of Samples folder if you want to import it in MCreator later.");
					// The executable is looked up relative to the working directory, and when it
					// is absent the user only gets a message.
					if (new File("mcskin3d/MCSkin3D.exe").exists()) {
						Desktop.getDesktop().open(new File("mcskin3d/MCSkin3D.exe"));
					} else {
						JOptionPane
								.showMessageDialog(f,
										"<html>MCreator can't find MCskin3D.<br>Download it from:<br><br><center><b>www.downloads.example/mcskin3d</b></center><br>Download zip version and extract it into<br><i>C:/Vendor/MCreator/mcskin3d/");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		});

		update2(rem4a);

		rem4a2 = new JButton("Run Techne");
		rem4a2.setToolTipText("This will work only if you have installed Techne on your computer.");
		rem4a2.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// The launcher is found through the current Windows user's Start Menu shortcut,
				// and the handler returns early when that shortcut is not a file.
				if (!new File(
						"C:/Users/" + System.getProperty("user.name") + "/AppData/Roaming/Microsoft/Windows/Start Menu/Programs/ZeuX and r4wk/Techne.appref-ms")
								.isFile()) {
					JOptionPane.showMessageDialog(f, "Techne wasn't found on your computer!");
					return;
				}

				File f1 = new File(
						"C:/Users/" + System.getProperty("user.name") + "/AppData/Roaming/Microsoft/Windows/Start Menu/Programs/ZeuX and r4wk/Techne.appref-ms");
				try {
					Desktop.getDesktop().open(f1);
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}

		});

		update2(rem4a2);

		rem4b = new JButton("Import MCSkin3D mob texture");
		rem4b.setToolTipText("Use this button to import skin texture you made using MCskin3D");
		rem4b.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent event) {

				Vector<String> v = new Vector<>();

				// listFiles returns null when the Skins folder is missing, and the loop guard then
				// leaves the choice list empty.
				File fa[] = new File("./mcskin3d/Skins/").listFiles();

				for (int i = 0; fa != null && i < fa.length; i++) {
					if (fa[i].isFile()) {
						if (fa[i].getName().endsWith(".png")) {
							v.add(fa[i].getName());
						}
					}
				}

				Object[] possibilities = v.toArray();

				// showInputDialog returns null when cancelled, and the null and empty checks then
				// skip the copy.
				String s = (String) JOptionPane.showInputDialog(f, "Please select texture file to import:",
						"Selection", JOptionPane.PLAIN_MESSAGE, null, possibilities, "ham");
				if (s != null && !s.equals("")) {
					// The chosen skin keeps its file name and lands directly in the assets root.
					FileIO.copyfile("./mcskin3d/Skins/" + s, "./forge/src/main/resources/assets/minecraft/" + s);
				}
			}

		});

		update2(rem4b);

		// These three only get the shared styling here, and rem111's listener is attached just
		// below.
		update2(rem66);
		update2(rem101);
		update2(rem111);

		rem111.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent event) {
				// The armor import is handled entirely by TextureImport using the parent frame.
				TextureImport.importArmor(f);
			}

		});

		JButton rem998 = new JButton("Add sound");
		rem998.setToolTipText("This function will import external OGG sounds");
		rem998.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent event) {
				// Only .ogg files are offered, and the picked sound is copied unchanged into the
				// assets root.
				File toc = FileIO.getOpenDialog(f, new File(System.getProperty("user.home")), new String[] { ".ogg" });
				if (toc != null) {
					FileIO.copyfile(toc.toString(), "./forge/src/main/resources/assets/minecraft/" + toc.getName());
				}
			}

		});

		update2(rem998);

		rem111.setToolTipText("Use this button to import your custom armor textures");
		rem10.setToolTipText("Click this button to create new item/block textures");
		rem101.setToolTipText("Click this button to create new armor texture");
		rem3.setToolTipText("Click and open NBT editor for your test worlds");
		rem66.setToolTipText("Use this tool to make images for your mod recipes");

		// Buttons appear top to bottom in this order, and wrapping each one in p keeps its 200x37
		// preferred size instead of letting BoxLayout stretch it.
		btp.add(p(rem10));
		btp.add(p(rem77));
		btp.add(p(rem101));
		btp.add(p(rem111));
		btp.add(p(rem9));
		btp.add(p(rem4b));
		btp.add(p(rem4a));
		btp.add(p(rem66));
		btp.add(p(rem20));
		btp.add(p(rem3));
		btp.add(p(rem6));

		// BoxLayout must be given the same container it lays out, so btp is passed as its own
		// target.
		btp.setLayout(new BoxLayout(btp, BoxLayout.PAGE_AXIS));
		btp.setOpaque(false);

		update2(nazaj);

		// The string "Center" is the BorderLayout constraint name, so the button column fills the
		// middle region.
		add("Center", p(btp));
		this.setOpaque(false);
	}

	/**
	 * Wraps a component in a transparent, centred FlowLayout panel so it keeps its preferred size
	 * and the background stays visible.
	 */
	private JPanel p(Component component) {
		JPanel p = new JPanel(new FlowLayout(FlowLayout.CENTER));
		p.setOpaque(false);
		p.add(component);
		return p;
	}

	/**
	 * Renders list entries that must be ModUtil objects, because any other value fails the cast,
	 * showing the name in large bold type over the description and an icon read from
	 * ./res/gui/<type>.png. A selected row is black on an opaque white background, and other rows
	 * are white text with no background.
	 */
	class Render extends JLabel implements ListCellRenderer {
		private static final long serialVersionUID = 1L;

		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
				boolean cellHasFocus) {
			ModUtil mod = (ModUtil) value;
			if (isSelected) {
				setForeground(Color.black);
				setBackground(Color.white);
				setOpaque(true);
			} else {
				setForeground(Color.white);
				setBorder(null);
				setOpaque(false);
			}
			setText("<html><b><big>" + mod.name + "</big></b><br>" + mod.desc);

			setIcon(new ImageIcon("./res/gui/" + mod.type + ".png"));
			return this;
		}

	}

	/**
	 * Sets the system look and feel, ignoring any failure, and opens an 880x540 frame that ends
	 * the JVM when closed.
	 */
	public static void main(String args[]) {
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
	 * Gives a button a transparent look with a 2px white border and white text, and fixes its
	 * preferred size at 200x37.
	 */
	private void update2(JButton bnew) {
		bnew.setForeground(Color.white);
		bnew.setOpaque(false);
		bnew.setBorder(BorderFactory.createLineBorder(Color.white, 2));
		bnew.setContentAreaFilled(false);
		bnew.setPreferredSize(new Dimension(200, 37));
		// invert the colours while the mouse is over the button
		bnew.addMouseListener(new MouseListener() {

			@Override
			public void mouseReleased(MouseEvent arg0) {

			}

			@Override
			public void mousePressed(MouseEvent arg0) {

			}

			// Leaving the button restores the idle look that update2 set above.
			@Override
			public void mouseExited(MouseEvent arg0) {
				bnew.setOpaque(false);
				bnew.setForeground(Color.white);
			}

			@Override
			public void mouseEntered(MouseEvent arg0) {
				bnew.setOpaque(true);
				bnew.setForeground(Color.black);
			}

			@Override
			public void mouseClicked(MouseEvent arg0) {

			}

		});
	}

	/**
	 * Exports the workspace's mods as test_mod.jar into mods/<minecraft version>/ of the local
	 * Minecraft folder. This happens only when a matching Forge version folder exists. OS.WINDOWS
	 * uses the appdata variable; any other value uses the Application Support path.
	 */
	public static void exportToMinecraft(WorkspaceView workspace, JFrame frame) {
		// Only OS.WINDOWS reads the appdata environment variable, and every other OS value uses
		// the home-folder path below.
		if (OS.getOS() == OS.WINDOWS) {
			File vers[] = (new File(
					System.getenv("appdata") + "/.minecraft/versions")).listFiles();
			boolean isSetup = false;
			// a Forge version folder for the current Minecraft version must be installed
			for (File one : vers != null ? vers : new File[0]) {
				// A folder counts when its name contains "orge", which matches either
				// capitalisation of Forge, and also contains the minecraft property. For a
				// property value X, a folder named "X-forge-Y" matches.
				if (one.getName().contains("orge")) {
					if (one.getName().contains(MainUI.core.getProperty("minecraft")))
						isSetup = true;
				}
			}
			// The mods/<version> folder is created before the check, so it exists even when the
			// export is refused.
			new File(System.getenv("appdata") + "/.minecraft/mods/"
					+ MainUI.core.getProperty("minecraft") + "/").mkdirs();
			if (isSetup == true) {
				workspace.exportMods(frame,
						new File(System.getenv("appdata") + "/.minecraft/mods/"
								+ MainUI.core.getProperty("minecraft") + "/test_mod.jar"),
						false);
			} else {
				JOptionPane.showMessageDialog(
						frame,
						"<html><b>MCreator was not able to find Minecraft Forge "
								+ MainUI.core.getProperty("minecraft")
								+ " on your computer!</b><br>"
								+ "Please install Minecraft forge "
								+ MainUI.core.getProperty("minecraft")
								+ " into your Minecraft in order to directly install mods in your Minecraft installation.");
			}
		} else {
			// Same check as the Windows branch, but with paths under Library/Application Support
			// in the user's home folder.
			File vers[] = (new File(
					System.getProperty("user.home") + "/Library/Application Support/minecraft/versions")).listFiles();
			boolean isSetup = false;
			for (File one : vers != null ? vers : new File[0]) {
				if (one.getName().contains("orge")) {
					if (one.getName().contains(MainUI.core.getProperty("minecraft")))
						isSetup = true;
				}
			}
			new File(System.getProperty("user.home") + "/Library/Application Support/minecraft/mods/"
					+ MainUI.core.getProperty("minecraft") + "/").mkdirs();
			if (isSetup == true) {
				workspace.exportMods(
						frame,
						new File(System.getProperty("user.home") + "/Library/Application Support/minecraft/mods/"
								+ MainUI.core.getProperty("minecraft") + "/test_mod.jar"),
						false);
			} else {
				JOptionPane.showMessageDialog(
						frame,
						"<html><b>MCreator was not able to find Minecraft Forge "
								+ MainUI.core.getProperty("minecraft")
								+ " on your computer!</b><br>"
								+ "Please install Minecraft forge "
								+ MainUI.core.getProperty("minecraft")
								+ " into your Minecraft in order to directly install mods in your Minecraft installation.");
			}

		}
	}

	/**
	 * Deletes the same test_mod.jar that exportToMinecraft writes, and File.delete just returns
	 * false when the file is not there.
	 */
	public static void removeFromMinecraft() {
		if (OS.getOS() == OS.WINDOWS) {
			new File(System.getenv("appdata") + "/.minecraft/mods/"
					+ MainUI.core.getProperty("minecraft") + "/test_mod.jar").delete();
		} else {
			new File(System.getProperty("user.home") + "/Library/Application Support/minecraft/mods/"
					+ MainUI.core.getProperty("minecraft") + "/test_mod.jar").delete();
		}
	}

}
