/*
 * Builds a non-modal find-and-replace dialog for an RTextArea. Each button click builds a new
 * SearchContext from the two text fields and five checkboxes and passes it to RSyntaxTextArea's
 * SearchEngine, so the options are read at the moment of the click. Replace acts on one match and
 * warns if nothing matched, while Replace all reports how many matches were replaced.
 */
package si.dramelin.mcreator;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import org.fife.ui.rtextarea.RTextArea;
import org.fife.ui.rtextarea.SearchContext;
import org.fife.ui.rtextarea.SearchEngine;
import org.fife.ui.rtextarea.SearchResult;

public class ReplaceDialog extends JDialog {

	private static final long serialVersionUID = 1L;
	JTextField jtf1 = new JTextField(17), jtf2 = new JTextField(10);
	JDialog d = null;

	public ReplaceDialog(final RTextArea ra, JFrame fr) {
		super(fr);
		setSize(300, 180);

		// setSize runs first so getBounds returns the final size; on a 1920x1080 screen the
		// 300x180 dialog lands at (810, 450).
		Dimension dim = getToolkit().getScreenSize();
		Rectangle abounds = getBounds();
		setLocation((dim.width - abounds.width) / 2, (dim.height - abounds.height) / 2);

		// Kept so the anonymous listeners can use the dialog as a message parent, since this
		// inside them refers to the listener.
		d = this;
		JPanel top = new JPanel(new GridLayout(2, 2));
		top.add(new JLabel("Find string:"));
		top.add(jtf1);
		top.add(new JLabel("Replace with:"));
		top.add(jtf2);
		// With two fixed rows, GridLayout computes the column count, so the five checkboxes fill
		// (5 + 2 - 1) / 2 = 3 columns and leave one cell empty.
		JPanel center = new JPanel(new GridLayout(2, 2));
		center.setBorder(new TitledBorder("Options"));
		final JCheckBox cb1 = new JCheckBox("Search backwards");
		final JCheckBox cb2 = new JCheckBox("Regex");
		final JCheckBox cb3 = new JCheckBox("Case sensitive");
		final JCheckBox cb4 = new JCheckBox("Search words");
		final JCheckBox cb5 = new JCheckBox("Search in selection");
		center.add(cb1);
		center.add(cb2);
		center.add(cb3);
		center.add(cb4);
		center.add(cb5);
		JPanel btp = new JPanel();
		JButton find = new JButton("Replace"), repl = new JButton("Replace all"), close = new JButton("Close");
		find.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				SearchContext context = new SearchContext();
				context.setSearchFor(jtf1.getText());
				context.setReplaceWith(jtf2.getText());
				context.setMatchCase(cb3.isSelected());
				context.setRegularExpression(cb2.isSelected());
				// The box is worded as "backwards", so its state is inverted to get the search
				// direction.
				context.setSearchForward(!cb1.isSelected());
				context.setWholeWord(cb4.isSelected());
				context.setSearchSelectionOnly(cb5.isSelected());
				// Replaces the next match from the caret in the chosen direction; the warning
				// appears only when no match exists.
				SearchResult found = SearchEngine.replace(ra, context);
				if (!found.wasFound()) {
					JOptionPane.showMessageDialog(d, "String can't be found", "Napaka", JOptionPane.WARNING_MESSAGE);
				}
			}
		});

		repl.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				SearchContext context = new SearchContext();
				context.setSearchFor(jtf1.getText());
				context.setReplaceWith(jtf2.getText());
				context.setMatchCase(cb3.isSelected());
				context.setRegularExpression(cb2.isSelected());
				context.setSearchForward(!cb1.isSelected());
				context.setWholeWord(cb4.isSelected());
				context.setSearchSelectionOnly(cb5.isSelected());
				// wasFound is not checked here, so when nothing matches the message reads "0
				// strings were replaced."
				SearchResult found = SearchEngine.replaceAll(ra, context);
				JOptionPane.showMessageDialog(d, found.getCount() + " strings were replaced.", "Informacija",
						JOptionPane.PLAIN_MESSAGE);
			}
		});

		close.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				// Hides without disposing, so if this instance is shown again it still holds its
				// text and option values.
				setVisible(false);
			}
		});
		btp.add(find);
		btp.add(repl);
		btp.add(close);
		add("North", top);
		add("Center", center);
		add("South", btp);

	}

	public static void main(String args[]) {
		new ReplaceDialog(null, null).setVisible(true);
	}

}
