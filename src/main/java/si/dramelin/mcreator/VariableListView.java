/*
 * Shows the workspace's global variables in a list backed by the vars model and lets the user add,
 * edit or remove them through a small form dialog. Each change is made on the model first and then
 * the whole model is written through save, so the list on screen and the stored file stay in the
 * same order. The constructor starts with an empty list; updateAll fills it from
 * VariableListManager.
 */
package si.dramelin.mcreator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;

/**
 * The workspace's global variables (./user/var.list through VariableListManager): each has a name,
 * a type (Number, Logic or String) and a start value. Every add, edit or remove writes the whole
 * list back at once.
 */
public class VariableListView extends JPanel {

	private static final long serialVersionUID = 1L;

	JButton nazaj = new JButton("Back");
	JButton add = new JButton("Add variable");
	JButton edit = new JButton("Edit variable");
	JButton rem = new JButton("Remove variable");

	/**
	 * The model the list displays and the array that save writes; its order is the order entries
	 * are stored in.
	 */
	DefaultListModel<VariableListManager.Variable> vars = new DefaultListModel<VariableListManager.Variable>();
	JList<VariableListManager.Variable> list = new JList<VariableListManager.Variable>(vars);

	JFrame frame = null;

	public VariableListView(JFrame f) {
		super(new BorderLayout());
		frame = f;

		JLabel title = new JLabel("<html><h2>Global variables");
		title.setForeground(Color.white);
		add("North", pr(title));

		list.setCellRenderer(new Render());
		list.setOpaque(false);
		JScrollPane sp = new JScrollPane(list);
		sp.setOpaque(false);
		sp.getViewport().setOpaque(false);
		sp.setPreferredSize(new Dimension(600, 380));
		sp.setBorder(BorderFactory.createLineBorder(Color.white, 1));

		JPanel bts = new JPanel(new GridLayout(3, 1));
		bts.setOpaque(false);
		bts.add(pr(add));
		bts.add(pr(edit));
		bts.add(pr(rem));

		JPanel center = new JPanel();
		center.setOpaque(false);
		center.add(sp);
		center.add(bts);
		add("Center", pr(center));

		// Gives the three action buttons and Back the same outlined look and hover behaviour.
		update2(add);
		update2(edit);
		update2(rem);
		update2(nazaj);
		add("South", pr(nazaj));
		setOpaque(false);

		// A new variable starts with an empty name, type Number and value "0"; it reaches the
		// model and the file only when the dialog is confirmed, so Cancel adds nothing.
		add.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				VariableListManager.Variable var = new VariableListManager.Variable();
				var.name = "";
				var.type = "Number";
				var.val = "0";
				if (showDialog(var, "New variable")) {
					vars.addElement(var);
					save();
				}
			}
		});
		// The dialog changes the selected object in place, so the list is repainted to show its
		// new text; with no selection nothing happens.
		edit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				VariableListManager.Variable var = list.getSelectedValue();
				if (var != null && showDialog(var, "Edit variable")) {
					list.repaint();
					save();
				}
			}
		});
		rem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// -1 means no row is selected.
				if (list.getSelectedIndex() != -1) {
					vars.remove(list.getSelectedIndex());
					save();
				}
			}
		});
	}

	/**
	 * Reloads the list from ./user/var.list.
	 */
	public void updateAll() {
		// Cleared first so a second reload does not add every variable again.
		vars.removeAllElements();
		for (VariableListManager.Variable var : VariableListManager.readVariables()) {
			vars.addElement(var);
		}
	}

	/**
	 * Writes every element of the model, in list order, as a single array.
	 */
	void save() {
		VariableListManager.writeVariables(vars.toArray());
	}

	/**
	 * Asks for the name, type and value, starting from the variable's current ones; on OK they
	 * are set on the variable and true is returned.
	 */
	private boolean showDialog(VariableListManager.Variable var, String title) {
		JTextField name = new JTextField(var.name, 20);
		JComboBox<String> type = new JComboBox<String>(new String[] { "Number", "Logic", "String" });
		// For this non-editable combo box, a type that is not one of the three leaves Number
		// selected.
		type.setSelectedItem(var.type);
		JTextField val = new JTextField(var.val, 20);

		JPanel pan = new JPanel(new GridLayout(3, 2));
		pan.add(new JLabel("Name (no spaces): "));
		pan.add(name);
		pan.add(new JLabel("Type: "));
		pan.add(type);
		pan.add(new JLabel("<html>Value (Number: 0, 1, 2...<br>Logic: true or false): "));
		pan.add(val);

		// Cancel or closing the dialog returns false before any field is set, so the variable
		// keeps its old values.
		int n = JOptionPane.showConfirmDialog(frame, pan, title, JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.PLAIN_MESSAGE);
		if (n != JOptionPane.OK_OPTION)
			return false;
		var.name = name.getText();
		var.type = type.getSelectedItem().toString();
		var.val = val.getText();
		return true;
	}

	/**
	 * Variable entries: name, type and value, white on the background and black on white when
	 * selected.
	 */
	class Render extends JLabel implements ListCellRenderer<VariableListManager.Variable> {
		private static final long serialVersionUID = 1L;

		@Override
		public Component getListCellRendererComponent(JList<? extends VariableListManager.Variable> list,
				VariableListManager.Variable value, int index, boolean isSelected, boolean cellHasFocus) {
			// Selected cells become opaque so the white background is painted; other cells stay
			// transparent over the panel.
			if (isSelected) {
				setForeground(Color.black);
				setBackground(Color.white);
				setOpaque(true);
			} else {
				setForeground(Color.white);
				setOpaque(false);
			}
			// The name, type and value are placed into the HTML text as they are.
			setText("<html><b><big>" + value.name + "</big></b> (" + value.type + ") = " + value.val);
			return this;
		}
	}

	/**
	 * Wraps a component in a transparent centred flow panel, so it keeps its preferred size
	 * instead of stretching to fill its layout slot.
	 */
	private JPanel pr(Component component) {
		JPanel p = new JPanel(new FlowLayout(FlowLayout.CENTER));
		p.setOpaque(false);
		p.add(component);
		return p;
	}

	/**
	 * Transparent button with white text and a 2 px white border; hovering makes it opaque with
	 * black text, and leaving restores the outlined look.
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
