/*
 * A 70-px button that lets the user pick a PNG texture through a shared TileDialog, then keeps the
 * file, its base name as id and a 32-px copy of the image. A click opens the dialog, disables the
 * button and attaches three listeners: naprej takes the list selection, while naprej2 and closing
 * the dialog only re-enable the button. detach runs before the listeners are attached and on each
 * outcome, so listeners left from this tile's earlier openings never stack up on the shared
 * dialog. setIDbasedOnFile fills the same fields without the dialog.
 */
package si.dramelin.mcreator;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class JTile extends JPanel {

	private static final long serialVersionUID = 1L;
	String id = "0";
	String cord = "0,0";
	JLabel icon = new JLabel();
	JTextField fl1 = new JTextField(10);
	JButton bt1 = new JButton("");
	boolean has = false;
	boolean def = true;
	String txf = "";
	ImageIcon real = null;
	File selectedFile = null;
	JButton handler = new JButton();
	ActionListener naprejL = null;
	ActionListener naprej2L = null;
	WindowListener closeL = null;

	public JTile(Window fr, TileDialog td) {
		add(bt1);
		bt1.setMargin(new Insets(0, 0, 0, 0));
		bt1.setPreferredSize(new Dimension(70, 70));
		fl1.setEditable(false);
		bt1.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent ae) {
				td.showTileDialog(fr, "Texture selection");
				bt1.setEnabled(false);
				td.tf.setText("");
				// Clears listeners from this tile's previous opening before new ones are added, so
				// one press of naprej runs one handler.
				detach(td);
				naprejL = new ActionListener() {

					@Override
					public void actionPerformed(ActionEvent e) {
						// With nothing selected, naprej does nothing and the dialog stays open.
						if (td.list.getSelectedValue() != null) {
							selectedFile = (File) td.list.getSelectedValue();
							// real holds a 32-px copy of the image and the button gets a 70-px
							// one; each is loaded again from the file path.
							real = new ImageIcon(ImageUtils.resize(
									new ImageIcon(((File) td.list.getSelectedValue()).toString()).getImage(), 32));
							// replace takes ".png" as plain text; "stone.png" gives "stone".
							id = ((File) td.list.getSelectedValue()).getName().replace(".png", "");
							bt1.setIcon(new ImageIcon(ImageUtils.resize(
									new ImageIcon(((File) td.list.getSelectedValue()).toString()).getImage(), 70)));
							has = true;
							bt1.setEnabled(true);
							detach(td);
							td.dialog.setVisible(false);
							// handler is not added to the panel; doClick fires the action
							// listeners registered on it to report the new texture.
							handler.doClick();
						}
					}
				};
				td.naprej.addActionListener(naprejL);
				naprej2L = new ActionListener() {

					@Override
					public void actionPerformed(ActionEvent e) {
						bt1.setEnabled(true);
						detach(td);
					}
				};
				td.naprej2.addActionListener(naprej2L);
				closeL = new WindowListener() {

					@Override
					public void windowOpened(WindowEvent e) {
					}

					@Override
					public void windowIconified(WindowEvent e) {
					}

					@Override
					public void windowDeiconified(WindowEvent e) {
					}

					@Override
					public void windowDeactivated(WindowEvent e) {
					}

					@Override
					public void windowClosing(WindowEvent e) {
					}

					@Override
					public void windowClosed(WindowEvent e) {
						bt1.setEnabled(true);
						detach(td);
					}

					@Override
					public void windowActivated(WindowEvent e) {
					}
				};
				td.dialog.addWindowListener(closeL);
			}
		});
	}

	/**
	 * Removing a null or unregistered listener does nothing, so this also works on the first
	 * click, when the three fields are still null.
	 */
	private void detach(TileDialog td) {
		td.naprej.removeActionListener(naprejL);
		td.naprej2.removeActionListener(naprej2L);
		td.dialog.removeWindowListener(closeL);
	}

	public String getID() {
		return id;
	}

	/**
	 * Gives the same state as picking f in the dialog, except that handler is not clicked; a null
	 * f leaves the tile unchanged.
	 */
	public void setIDbasedOnFile(File f) {
		if (f != null) {
			real = new ImageIcon(ImageUtils.resize(new ImageIcon(f.toString()).getImage(), 32));
			id = f.getName().replace(".png", "");
			bt1.setIcon(new ImageIcon(ImageUtils.resize(new ImageIcon(f.toString()).getImage(), 70)));
			has = true;
			bt1.setEnabled(true);
			selectedFile = f;
		}
	}

	// DEMO
	public static void main(String[] args) {
	}
}
