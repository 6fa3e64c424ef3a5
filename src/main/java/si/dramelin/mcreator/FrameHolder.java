package si.dramelin.mcreator;

import javax.swing.JFrame;

/**
 * Hands the main window on: f as the parent frame of editors and dialogs, m as the MainUI itself.
 */
public class FrameHolder {

	public JFrame f = null;
	public MainUI m = null;

	public FrameHolder(MainUI m) {
		this.f = m;
		this.m = m;
	}
}
