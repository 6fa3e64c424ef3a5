/*
 * Checks, on Windows, whether the settings file can be read, written and executed, whether desktop
 * integration works and whether the process has administrator rights. It shows the results in an
 * error dialog when any of the first four checks fail.
 */
package si.dramelin.mcreator;

import java.awt.Desktop;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JCheckBox;
import javax.swing.JOptionPane;

public class WindowsUtils {

	/**
	 * All checks run only when OS.getOS() returns OS.WINDOWS. Any other value returns without doing
	 * anything.
	 */
	public static void checkIfUserHasMostOfRights() {
		if(OS.getOS()==OS.WINDOWS) {
			boolean admin, canWrite, canExecute, canRead, desktopSupported;
			admin = false;
			canWrite = false;
			canExecute = false;
			canRead = false;
			desktopSupported = false;
			// All three file checks use ./res/data/basic.conf relative to the working directory,
			// so a missing file makes each of them false.
			if(new File("./res/data/basic.conf").canWrite()) {
				canWrite = true;
			}
			if(new File("./res/data/basic.conf").canExecute()) {
				canExecute = true;
			}
			if(new File("./res/data/basic.conf").canRead()) {
				canRead = true;
			}
			if(Desktop.isDesktopSupported()) {
				desktopSupported = true;
			}
			try {
				// Reading the LocalService hive only succeeds with administrator rights
				String command = "reg query \"HKU\\S-1-5-19\"";
				// waitFor blocks until reg exits. Only exit code 0 counts as admin, and a failure
				// to start the command leaves admin false.
				Process p = Runtime.getRuntime().exec(command);
				p.waitFor();
				int exitValue = p.exitValue();
				if (exitValue == 0) {
					admin = true;
				} 
			} catch(Exception e) {
				e.printStackTrace();
			}
			// Administrator rights are reported in the message but never trigger it; only the file
			// and desktop checks do.
			if(!(canWrite&canExecute&canRead&desktopSupported)) {
				JCheckBox checkbox = new JCheckBox("Do not show this message again.");
				String message = "MCreator has found these problems (problem is if value is false):\n"+
								 "\nRunning as admin (optional): "+((admin)?"YES":"NO")+
								 "\nWrite permissions: "+((canWrite)?"YES":"NO")+
								 "\nRead permissions: "+((canRead)?"YES":"NO")+
								 "\nExecute permissions: "+((canExecute)?"YES":"NO")+
								 "\nExplorer access: "+((desktopSupported)?"YES":"NO")+"\n\n"+
								 "You may have problems and errors. It's good that you are administrator when running MCreator.\n";
				Object[] params = {message, checkbox};
			    JOptionPane.showMessageDialog(null, params, "Info", JOptionPane.ERROR_MESSAGE);
			    if(!checkbox.isSelected()) {
			    	MainUI.core.setProperty("noadmin", ""+(!checkbox.isSelected()));
			    }
			    try {
			    	if(!checkbox.isSelected()) {
			    		// store rewrites basic.conf with every property in MainUI.core, and
			    		// try-with-resources closes the stream even when writing fails.
			    		try (FileOutputStream out = new FileOutputStream("./res/data/basic.conf")) {
			    			MainUI.core.store(out, "");
			    		}
			    	}
			    } catch (FileNotFoundException e) { e.printStackTrace(); } catch (IOException e) { e.printStackTrace(); }
			}
		}
	}
	
	public static void main(String[] args) {
		checkIfUserHasMostOfRights();
	}
	
}
