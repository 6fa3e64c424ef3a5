/*
 * Detects the operating system from os.name, or from the contents of ./user/os.force when that
 * file exists, returning WINDOWS, MAC, LINUX or -1 when none matches; later matches win.
 */
package si.dramelin.mcreator;

import java.io.File;

public class OS {
	public static final int WINDOWS = 0;
	public static final int MAC = 1;
	public static final int LINUX = 2;
	
	public static int getOS() {
		String os = System.getProperty("os.name");
		int i = -1;
		
		if (new File("./user/os.force").isFile())
			os = FileIO.readCode(new File("./user/os.force")); //override the detected OS
		if(os.contains("Windows")) {i = WINDOWS;}
		if(os.contains("Mac")) {i = MAC;}
		if(os.contains("Linux")) {i = LINUX;}
		return i;
	}
	
	public static void main(String[] args) {
		getOS();
	}
}
