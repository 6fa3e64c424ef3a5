/*
 * Lists image files in a dialog and draws each row with the inner renderer, which takes the row's
 * preview from an array filled once in the constructor. The array and the list hold the same files
 * in the same order, so a row index is also a preview index. A double click on a row presses
 * naprej, so it runs the same listener as OK. Cancel only hides the dialog.
 */
package si.dramelin.mcreator;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;

/**
 * Non-modal picker of image files, each shown with a preview and its name; the caller adds its
 * listener to naprej and reads (File) list.getSelectedValue(). The first file is selected at the
 * start.
 */
public class IconSelector extends MCDialog {

	private static final long serialVersionUID = 1L;
	JButton naprej = new JButton("OK");
	JList list = null;
	ImageIcon[] previews = null;

	public IconSelector(File[] files, JFrame f) {
		super(f);
		setTitle("Select texture");
		list = new JList(files);
		previews = new ImageIcon[files.length];
		for (int i = 0; i < files.length; i++)
			previews[i] = new ImageIcon(ImageUtils.resize(new ImageIcon(files[i].toString()).getImage(), 128, 64));
		list.setCellRenderer(new Render());
		// With no files, nothing is selected and getSelectedValue returns null.
		if (files.length > 0)
			list.setSelectedIndex(0);
		list.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				if (evt.getClickCount() == 2)
					naprej.doClick();
			}
		});

		JButton naprej2 = new JButton("Cancel");
		naprej2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// The selection is kept, so reading it after Cancel still gives a file.
				setVisible(false);
			}
		});
		JPanel buttons = new JPanel();
		buttons.add(naprej);
		buttons.add(naprej2);

		add("Center", new JScrollPane(list));
		add("South", buttons);
		setSize(400, 450);
		setLocationRelativeTo(f);
	}

	/**
	 * Cells show the image at 128 by 64 px with the file name.
	 */
	class Render extends JLabel implements ListCellRenderer {

		private static final long serialVersionUID = 1L;

		Render() {
			// A JLabel is transparent by default, and then the selection background set below
			// would not show.
			setOpaque(true);
		}

		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
				boolean cellHasFocus) {
			File file = (File) value;
			setBackground(isSelected ? Color.blue : list.getBackground());
			setForeground(isSelected ? Color.white : list.getForeground());
			setText(file.getName());
			setIcon(previews[index]);
			return this;
		}
	}
}
