package si.dramelin.mcreator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.util.Arrays;
import java.util.HashMap;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Texture picker. Made with a type ("Block", "Item"), it lists the .png files of
 * forge/src/main/resources/assets/minecraft/textures/<type>s/, read again at every show; the file
 * name without .png is the texture id. Made with tiles, it shows them in a TileSelector grid.
 * 
 * The buttons, list and tiles are made once, so listeners can be added before the first show; each
 * showTileDialog makes a new non-modal dialog around them, and closing it disposes it.
 */
public class TileDialog {

	public JButton naprej = new JButton("OK");
	public JButton naprej2 = new JButton("Cancel");
	/**
	 * Name of the selected texture.
	 */
	public JTextField tf = new JTextField(15);
	public JList list = new JList(new DefaultListModel());
	public JDialog dialog = null;
	/**
	 * The tiles; for a type dialog tla[0] holds the selected texture, so tla[ts.selected] is always
	 * the current choice.
	 */
	public ImageUtils[] tla = null;
	public TileSelector ts = null;

	String type = null;
	HashMap<File, ImageIcon> icons = new HashMap<File, ImageIcon>();

	public TileDialog(String type) {
		this.type = type;
		this.tla = new ImageUtils[256];
		this.ts = new TileSelector(tla);
		tf.setEditable(false);
		list.setCellRenderer(new Render());
		list.setLayoutOrientation(JList.HORIZONTAL_WRAP);
		list.setVisibleRowCount(-1);
		list.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				File f = (File) list.getSelectedValue();
				if (f != null) {
					tf.setText(f.getName().replaceAll("\\.png$", ""));
					tla[0] = new ImageUtils(new ImageIcon(f.toString()).getImage(), 1, 0);
				}
			}
		});
		list.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// A double-click does the same as OK.
				if (e.getClickCount() == 2 && list.getSelectedValue() != null)
					naprej.doClick();
			}
		});
		buttons();
	}

	public TileDialog(ImageUtils[] tla) {
		this.tla = tla;
		this.ts = new TileSelector(tla);
		tf.setEditable(false);
		ts.setActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				tf.setText("" + ts.selected);
			}
		});
		buttons();
		naprej.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The grid always has a selection, so OK closes it.
				if (dialog != null)
					dialog.dispose();
			}
		});
	}

	private void buttons() {
		naprej2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (dialog != null)
					dialog.dispose();
			}
		});
	}

	public void showTileDialog(Window owner, String title) {
		if (dialog != null) {
			// The old dialog's listeners belong to the earlier opening.
			for (WindowListener wl : dialog.getWindowListeners())
				dialog.removeWindowListener(wl);
			dialog.dispose();
		}
		MCDialog d = new MCDialog(owner);
		d.setTitle(title);
		d.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

		JPanel top = new JPanel();
		top.add(new JLabel("Texture: "));
		top.add(tf);
		JPanel buttons = new JPanel();
		buttons.add(naprej);
		buttons.add(naprej2);

		if (type != null) {
			DefaultListModel model = (DefaultListModel) list.getModel();
			model.removeAllElements();
			icons.clear();
			File[] files = new File("./forge/src/main/resources/assets/minecraft/textures/"
					+ type.toLowerCase() + "s/").listFiles();
			if (files != null) {
				Arrays.sort(files);
				for (File f : files) {
					if (f.isFile() && f.getName().endsWith(".png"))
						model.addElement(f);
				}
			}
			d.add("Center", new JScrollPane(list));
		} else {
			d.add("Center", ts);
		}
		d.add("North", top);
		d.add("South", buttons);
		d.setSize(type != null ? 500 : 600, type != null ? 400 : 660);
		d.setLocationRelativeTo(owner);
		dialog = d;
		d.setVisible(true);
	}

	/**
	 * Cells show the texture at 32 px with its id under it.
	 */
	class Render extends JLabel implements ListCellRenderer {

		private static final long serialVersionUID = 1L;

		Render() {
			setOpaque(true);
			setHorizontalTextPosition(JLabel.CENTER);
			setVerticalTextPosition(JLabel.BOTTOM);
		}

		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
				boolean cellHasFocus) {
			File f = (File) value;
			setBackground(isSelected ? Color.blue : list.getBackground());
			setForeground(isSelected ? Color.white : list.getForeground());
			setText(f.getName().replaceAll("\\.png$", ""));
			if (!icons.containsKey(f))
				icons.put(f, new ImageIcon(ImageUtils.resize(new ImageIcon(f.toString()).getImage(), 32)));
			setIcon(icons.get(f));
			return this;
		}
	}
}
