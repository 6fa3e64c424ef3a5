/*
 * Holds a titled panel that collects generated event code. Each Add event click opens a new
 * EventDialog, and that dialog's OK button adds its code to code and its selected list entry as a
 * line of eventsLabel. The X button clears both and disables itself until another event is added.
 */
package si.dramelin.mcreator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class VariableHolder extends JPanel {

	private static final long serialVersionUID = 1L;
	JButton add = new JButton("Add event");
	JButton dl = new JButton("X");

	/**
	 * After two events A and B, this holds "\nA\nB", because each entry is prefixed with a
	 * newline.
	 */
	String code = "";

	EventDialog ed = null;
	JLabel titleLabel;
	/**
	 * It starts with "<html>" so the "<br>" added after each event renders as a line break, and
	 * the X button resets it to the same value.
	 */
	JLabel eventsLabel = new JLabel("<html>");

	public VariableHolder(String title, final String dialogName, final boolean item, final String[] strings, final JFrame frame) {
		this.setOpaque(false);
		titleLabel = new JLabel(title);
		titleLabel.setForeground(Color.white);
		eventsLabel.setForeground(Color.white);
		titleLabel.setOpaque(false);
		add.setOpaque(false);
		dl.setOpaque(false);

		dl.setForeground(Color.red);
		this.add.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent event) {
				ed = new EventDialog(dialogName, item, strings, frame);
				ed.ok.addActionListener(new ActionListener() {

					@Override
					public void actionPerformed(ActionEvent event) {
						code += "\n" + ed.getCode();
						dl.setEnabled(true);
						ed.setVisible(false);
						eventsLabel.setText(eventsLabel.getText() + ed.list.getSelectedValue() + "<br>");
					}

				});
			}

		});
		this.dl.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent event) {
				dl.setEnabled(false);
				code = "";
				eventsLabel.setText("<html>");
			}

		});
		this.setBorder(BorderFactory.createLineBorder(Color.white));
		JPanel top = new JPanel();
		top.add(add);
		top.add(dl);
		top.setOpaque(false);
		this.setLayout(new BorderLayout());
		this.add("North", titleLabel);
		this.add("Center", top);
		this.add("South", eventsLabel);
		// X starts disabled because there is nothing to clear yet, and the OK handler turns it on.
		dl.setEnabled(false);
	}

}
