/*
 * Panel that builds up AI task code for a mob. The add button opens an AIDialog; pressing its ok
 * button appends that dialog's code to the code string, adds the selected list entry to the label
 * and raises the task counter. The X button resets all three. getSavedData and loadData store and
 * restore the code, label text and X button state under the keys "code", "ls" and "dl".
 */
package si.dramelin.mcreator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AIHolder extends JPanel {

	private static final long serialVersionUID = 1L;

	JButton add = new JButton("Click to add AI task");
	JButton dl = new JButton("X");
	String code = "";
	AIDialog ed = null;
	/**
	 * Number of tasks added since the last reset, passed to each new AIDialog.
	 */
	int ids = 0;
	/**
	 * Starts with "<html>" so each appended entry ending in "<br>" shows on its own line.
	 */
	JLabel ls = new JLabel("<html>");

	public AIHolder(final String[] stra) {
		this.setOpaque(false);
		JLabel la = new JLabel("Click to add task to mob");
		la.setForeground(Color.white);
		ls.setForeground(Color.white);
		la.setOpaque(false);
		add.setOpaque(false);
		dl.setOpaque(false);
		dl.setForeground(Color.red);
		add.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ed = new AIDialog(stra, ids);
				ed.ok.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						code += "\n" + ed.getCode();
						dl.setEnabled(true);
						ed.setVisible(false);
						ls.setText(ls.getText() + (ed.list.getSelectedValue()) + "<br>");
						ids++;
					}
				});
			}
		});
		// Clears the code, the label and the counter, then disables itself until a task is added
		// again.
		dl.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dl.setEnabled(false);
				code = "";
				ls.setText("<html>");
				ids = 0;
			}
		});
		this.setBorder(BorderFactory.createLineBorder(Color.white));
		JPanel top = new JPanel();
		top.add(add);
		top.add(dl);
		top.setOpaque(false);
		this.setLayout(new BorderLayout());
		this.add("North", la);
		this.add("Center", top);
		this.add("South", ls);
		dl.setEnabled(false);
	}

	public SavedDataVector getSavedData() {
		SavedDataVector data = new SavedDataVector();
		data.addData("code", code);
		data.addData("ls", ls.getText());
		data.addData("dl", dl.isEnabled());
		return data;
	}

	/**
	 * Expects the keys and value types written by getSavedData: two Strings and a Boolean.
	 */
	public void loadData(SavedDataVector data) {
		code = (String) data.getData("code");
		ls.setText((String) data.getData("ls"));
		dl.setEnabled((Boolean) data.getData("dl"));
	}
}
