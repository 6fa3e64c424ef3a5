/*
 * Builds a non-modal find dialog for an RTextArea. Each click on Find creates a SearchContext from
 * the search field and four checkboxes and calls SearchEngine.find, showing a warning when nothing
 * matches. Close only hides the dialog.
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

public class SearchDialog extends JDialog {

	private static final long serialVersionUID = 1L;
	JTextField jtf1 = new JTextField(17), jtf2 = new JTextField(10);
	JDialog d = null;

	public SearchDialog(final RTextArea ra, JFrame fr) {
		super(fr);
		setSize(272, 160);
		Dimension dim = getToolkit().getScreenSize();
		Rectangle abounds = getBounds();
		setLocation((dim.width - abounds.width) / 2, (dim.height - abounds.height) / 2);

		// Stored so the listener can use the dialog as its message parent, since this inside the
		// listener is the listener.
		d = this;
		JPanel top = new JPanel();
		top.add(new JLabel("Search string:      "));
		top.add(jtf1);
		// Four checkboxes fill the two-row grid exactly as two columns.
		JPanel center = new JPanel(new GridLayout(2, 2));
		center.setBorder(new TitledBorder("Options"));
		final JCheckBox cb1 = new JCheckBox("Search backwards");
		final JCheckBox cb2 = new JCheckBox("Regex");
		final JCheckBox cb3 = new JCheckBox("Case sensitive");
		final JCheckBox cb4 = new JCheckBox("Search words");
		new JCheckBox("Search in selection");
		center.add(cb1);
		center.add(cb2);
		center.add(cb3);
		center.add(cb4);
		JPanel btp = new JPanel();
		JButton find = new JButton("Find"),close = new JButton("Close");
		find.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				SearchContext context = new SearchContext();
				context.setSearchFor(jtf1.getText());
				context.setMatchCase(cb3.isSelected());
				context.setRegularExpression(cb2.isSelected());
				// Inverted because the box is worded as "backwards"; cleared means search forward
				// from the caret.
				context.setSearchForward(!cb1.isSelected());
				context.setWholeWord(cb4.isSelected());
				// When a match exists, find moves the selection to it in the text area; repeated
				// clicks step through the matches one at a time.
				SearchResult found = SearchEngine.find(ra, context);
				if (!found.wasFound()) {
					JOptionPane.showMessageDialog(d, "String not found!", "Napaka", JOptionPane.WARNING_MESSAGE);
				}
			}
		});

		close.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				setVisible(false);
			}
		});
		btp.add(find);
		btp.add(close);
		add("North", top);
		add("Center", center);
		add("South", btp);

	}
}
