/*
 * Small Swing and file helpers: join puts components into one transparent JPanel using its default
 * FlowLayout, and main renames the files in ./res/block.
 */
package si.dramelin.mcreator;

import java.awt.Component;
import java.io.File;

import javax.swing.JPanel;

public class PanelUtils {

	public static String s = System.getProperty("file.separator");

	public static JPanel join(Component... component){
		JPanel jpanel = new JPanel();
		jpanel.setOpaque(false);
		for(Component c:component){
			jpanel.add(c);
		}
		return jpanel;
	}

	public static void main(String[] args){
		File[] idata = new File("./res/block/").listFiles();
		for(File f:idata){
			// Every dot becomes #, then "#png" turns back into ".png", so "a.b.png" becomes
			// "a#b#png" and then "a#b.png".
			f.renameTo(new File(f.toString().replaceAll(f.getName(), f.getName().replaceAll("\\.", "#").replaceAll("\\#png", "\\.png"))));
			System.out.println("Renejming: "+f.getName());
		}
	}
}
