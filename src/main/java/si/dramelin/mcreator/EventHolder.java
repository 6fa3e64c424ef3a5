package si.dramelin.mcreator;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JFrame;

/**
 * The event box of the element editors: a VariableHolder whose code and list of chosen events
 * are saved with the element and restored when it is edited.
 */
public class EventHolder extends VariableHolder {

	private static final long serialVersionUID = 1L;

	public EventHolder(String title, String paramsHelp, boolean item, String[] actions, JFrame owner) {
		super(title, paramsHelp, item, actions, owner);
	}

	/**
	 * dark draws the labels and the border in black, for boxes placed on a light dialog (the GUI
	 * editor) instead of the editors' dark background.
	 */
	public EventHolder(String title, String paramsHelp, boolean item, String[] actions, JFrame owner, boolean dark) {
		this(title, paramsHelp, item, actions, owner);
		if (dark) {
			titleLabel.setForeground(Color.black);
			eventsLabel.setForeground(Color.black);
			setBorder(BorderFactory.createLineBorder(Color.black));
		}
	}

	/**
	 * The keys code, ls and dl must match loadData, which casts dl back to Boolean.
	 */
	public SavedDataVector getSavedData() {
		SavedDataVector data = new SavedDataVector();
		data.addData("code", code);
		data.addData("ls", eventsLabel.getText());
		data.addData("dl", dl.isEnabled());
		return data;
	}

	public void loadData(SavedDataVector data) {
		code = (String) data.getData("code");
		eventsLabel.setText((String) data.getData("ls"));
		dl.setEnabled((Boolean) data.getData("dl"));
	}
}
