/*
 * Entry point: sets the system look and feel and, on Windows, exits unless the first argument is
 * --started-by-exe. It then adds every .jar in ./lib to the class path and starts MainUI.
 */
package si.dramelin.mcreator;

import java.io.File;
import java.io.IOException;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

import si.dramelin.java.ClassPathHacker;

public class Launcher {

    private static void loadJars() {
        // Load all external jars
        for (File lib : new File("./lib/").listFiles())
            if (lib.getName().endsWith(".jar"))
                try {
                    // A jar that fails is only logged, and the loop carries on with the rest.
                    ClassPathHacker.addFile(lib);
                } catch (IOException e) {
                    e.printStackTrace();
                }
    }

    public static void main(String[] args) {
        try {
            // If this fails, the default look and feel stays in place.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) {
        }

        // 0 = Windows
        if (OS.getOS() == 0) {
            // No arguments, or any other first argument, counts as a direct launch and ends with
            // exit code -1.
            boolean fine = false;
            if (args.length > 0) {
                if (args[0].equals("--started-by-exe")) {
                    fine = true;
                }
            }
            if (!fine) {
                JOptionPane.showMessageDialog(null,
                        "<html><b>On Windows machines, MCreator should be started using EXE file!</b><br>" +
                        "Please use MCreator.exe to launch MCreator.");
                System.exit(-1);
            }
        }
        loadJars();
        MainUI.onStart();
        MainUI.globalMainUI = new MainUI(args);
    }

}
