/*
 * Shows a modal dialog where the user types a description and sees, below the field, the mod types
 * that Suggestor.getModType suggests for it, refreshed on key events.
 */
package si.dramelin.mcreator;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.UIManager;

public class SuggestorGUI extends JDialog
{
	private static final long serialVersionUID = 1L;

	/**
	 * Applies the system look and feel when the class loads; any failure is ignored and the
	 * default look stays.
	 */
	static
	{
		try
		{
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e)
		{
		}
	}

	public SuggestorGUI(JFrame owner)
	{
		super(owner, "Mod type suggestor", true);
		setSize(500, 190);
		
		add("North", PanelUtils.join(new JLabel("<html><big><b>Describe what do you want to make:</big><br></b>Please be as specific as possible (ex. herobrine).")));
		
		final JTextField field = new JTextField(30);
		field.setFont(new Font("Arial", Font.PLAIN, 18));
		add("Center", PanelUtils.join(field));
		
		final JLabel sug = new JLabel("<html>Mod types that might be the right ones to make what you typed: ");
		add("South", PanelUtils.join(sug));

		// All three handlers run the same refresh, so one keystroke can recompute the suggestions
		// up to three times, and each run reads the keyword file.
		field.addKeyListener(new KeyListener()
		{
			public void keyTyped(KeyEvent e)
			{
				String text = "";
				Vector<String> modTypes = Suggestor.getModType(field.getText());
				for (String type : modTypes)
				{
					text += type + ", ";
				}
				// Example: Block and Mob give "Block, Mob, "; trim leaves "Block, Mob," and the
				// substring drops the final comma. An empty result stays empty.
				text = text.trim();
				if(text.length() > 1) {
					text = text.substring(0, text.length() - 1);
				}
				sug.setText("<html>Mod types that might be the right ones to make what you typed: <br><div width=400><b>" + text);
			}

			public void keyReleased(KeyEvent e)
			{
				String text = "";
				Vector<String> modTypes = Suggestor.getModType(field.getText());
				for (String type : modTypes)
				{
					text += type + ", ";
				}
				text = text.trim();
				if(text.length() > 1) {
					text = text.substring(0, text.length() - 1);
				}
				sug.setText("<html>Mod types that might be the right ones to make what you typed: <br><div width=400><b>" + text);
			}

			public void keyPressed(KeyEvent e)
			{
				String text = "";
				Vector<String> modTypes = Suggestor.getModType(field.getText());
				for (String type : modTypes)
				{
					text += type + ", ";
				}
				text = text.trim();
				if(text.length() > 1) {
					text = text.substring(0, text.length() - 1);
				}
				sug.setText("<html>Mod types that might be the right ones to make what you typed: <br><div width=400><b>" + text);
			}
		});


		Dimension dim = getToolkit().getScreenSize();
		Rectangle abounds = getBounds();
		// Centres the dialog using the size set earlier.
		setLocation((dim.width - abounds.width) / 2,(dim.height - abounds.height) / 2);
		setResizable(false);
		// The dialog is modal, so this call blocks the constructor until the dialog is closed.
		setVisible(true);

	}

	public static void main(String[] args)
	{
		new SuggestorGUI(new JFrame());
	}
}
