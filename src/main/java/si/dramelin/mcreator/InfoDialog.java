package si.dramelin.mcreator;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

/**
 * The guide's info window, docked right of the main window: show gives it any text (the editors'
 * help buttons pass their label's text), show2 a guide step ("Step 1" to "Step 4"), whose text is
 * the language file's entry step1 to step4.
 */
public class InfoDialog extends MCDialog2 {

	private static final long serialVersionUID = 1L;

	JLabel text = new JLabel();

	public InfoDialog() {
		super(null, true);
		setTitle("Info");
		main.setBackground(new Color(50, 50, 50));
		text.setForeground(Color.white);
		text.setVerticalAlignment(JLabel.TOP);
		text.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		add("Center", text);
		setSize(new Dimension(250, 300));
	}

	public void show(String text) {
		this.text.setText(text.startsWith("<html>") ? text : "<html>" + text);
		setVisible(true);
		toFront();
	}

	public void show2(String step) {
		show(MainUI.trsl.getProperty(step.toLowerCase().replaceAll(" ", ""), step));
	}
}
