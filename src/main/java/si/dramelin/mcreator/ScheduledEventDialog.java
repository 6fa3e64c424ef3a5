/*
 * Collects a sequence of events and delays into a list, building matching Java source text in code
 * as entries are added. An event comes from an EventDialog, whose ok2 button appends that dialog's
 * code and adds the label selected in its list. A delay is read as a whole number of milliseconds
 * and becomes a Thread.sleep call wrapped in try/catch. The dialog is modal and shows itself at
 * the end of the constructor, so the constructor returns only once the dialog is hidden.
 */
package si.dramelin.mcreator;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;

public class ScheduledEventDialog extends JDialog {
	private static final long serialVersionUID = 1L;
	DefaultListModel<String> model = new DefaultListModel<>();
	JButton ok = new JButton("Add scheduled event");
	/**
	 * Each snippet is appended with a leading newline, so the text begins with "\n" once any entry
	 * exists, and Remove all resets it to empty.
	 */
	String code = "";
	/**
	 * Lets the anonymous listeners use the dialog as a parent, since this inside them refers to
	 * the listener.
	 */
	JDialog dil = this;

	static {
		// Runs once when the class loads, before any instance is built; a failure silently keeps
		// the current look and feel.
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
		}
	}

	public ScheduledEventDialog(String e, final boolean item, final String[] stra, final JFrame fra) {
		super(fra, "Add scheduled event dialog", true);
		JPanel bar = new JPanel();
		JButton adde = new JButton("Add event");
		JButton addt = new JButton("Add delay");
		JButton rese = new JButton("Remove all");
		adde.setIcon(new ImageIcon("./res/gui/add.png"));
		addt.setIcon(new ImageIcon("./res/gui/add.png"));
		rese.setIcon(new ImageIcon("./res/gui/remove.png"));
		bar.add(adde);
		bar.add(addt);
		bar.add(rese);
		adde.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				// The new EventDialog gets this dialog as its parent. The listener added below is
				// what moves its result into code and the list.
				final EventDialog ed = new EventDialog("", item, stra, dil);
				ed.ok2.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent event) {
						ed.setVisible(false);
						code += "\n" + ed.getCode();
						model.addElement(ed.list.getSelectedValue());
					}
				});
			}
		});
		addt.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				String amount = JOptionPane.showInputDialog(dil,
						"<html>Please enter the lenght of the delay.<br><b>Units are miliseconds!</b><br><small>Example: 1000; please provide numetrical input!",
						"Delay amount",JOptionPane.QUESTION_MESSAGE);
				// the prompt was cancelled
				if (amount == null) {
					return;
				}
				long delay;
				try {
					// Surrounding spaces are trimmed, so " 1000 " parses as 1000. A negative
					// number also parses; in the generated code Thread.sleep would then throw
					// IllegalArgumentException, which its empty catch swallows.
					delay = Long.parseLong(amount.trim());
				} catch (NumberFormatException ex) {
					JOptionPane.showMessageDialog(dil, "Please provide numerical input!", "Delay amount",
							JOptionPane.ERROR_MESSAGE);
					return;
				}
				// The parsed number goes into the generated sleep call, and the label repeats the
				// same number.
				code += "\ntry{Thread.sleep(" + delay + "L);}catch(Exception excN){}";
				model.addElement("Delay: " + delay + " ms");
			}
		});
		rese.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				// The list and the code text are cleared together so the list keeps matching what
				// code holds.
				model.removeAllElements();
				code = "";
			}
		});

		add("North", bar);
		JList<String> seznam = new JList<>(model);
		add("Center", new JScrollPane(seznam));
		JButton cancel = new JButton("Cancel");
		cancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				setVisible(false);
			}
		});

		JPanel btpan = new JPanel();
		btpan.add(ok);
		btpan.add(cancel);
		add("South", btpan);
		// Size is set before the centering math; on a 1920x1080 screen the 350x500 dialog is
		// placed at (785, 290).
		setSize(350, 500);
		Dimension dim = getToolkit().getScreenSize();
		Rectangle abounds = getBounds();
		setLocation((dim.width - abounds.width) / 2, (dim.height - abounds.height) / 2);

		setVisible(true);

	}

	public static void main(String[] args) {
		new ScheduledEventDialog(
				"<html>Params<br>world - world<br>k - x coordinat",false, new String[] { "Custom code", "Remove block",
						"Add block", "Shoot arrow", "Add block with metadata", "Explode", "Spawn entity",
						"Print text", "Deal damage", "Execute command", "Toggle downfall", "Change gamemode",
						"Resize", "Set light value", "Set resistance", "Play sound", "Open browser", "Teleport",
						"Switch dimension for entity", "Add item to inventory", "Play music", "Spawn particle",
						"Redstone power", "Consume item in inventory", "Place schematic",
						"Remove block with drop", "Set time", "Set spawn", "Spawn gem", "Variable set", "Spawn gem",
						"Achievement get", "Damage item", "Strike lightning", "Print in server chat",
						"Clear inventory", "=============", "Open Basic GUI", "Add potion effect" },
				new JFrame());
	}
}
