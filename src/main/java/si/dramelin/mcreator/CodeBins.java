/*
 * Loads a named code snippet file from ./res/code_bins, relative to the working directory.
 */
package si.dramelin.mcreator;

import java.io.File;

public class CodeBins {
    public static String read(String name){
        System.out.println("Providing code bins for: " + name);
        return FileIO.readCode(new File("./res/code_bins/" + name));
    }
}
