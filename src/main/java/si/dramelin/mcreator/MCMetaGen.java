/*
 * Builds animation metadata text by reading the template ./res/code_bins/mcmeta.tmp_java line by
 * line and filling its %frametime% placeholder with the tick count and %frames% with a list of
 * frame indices.
 */
package si.dramelin.mcreator;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class MCMetaGen {

	public static String generateMcmeta(int frametime_tick, int framenum_num){
		InputStream fis = null;
		try {
			fis = new FileInputStream("./res/code_bins/mcmeta.tmp_java");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		BufferedReader reader = new BufferedReader(new InputStreamReader(fis));

		StringBuffer contents = new StringBuffer();

		String line = null;

		try {
			while ((line = reader.readLine()) != null) {
				contents.append(line + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		StringBuffer builder = new StringBuffer();
		// Frame indices run from 0 to framenum_num-1, each on a tab-indented line with a trailing
		// comma except the last. For 3 this gives tab 0, comma, newline, tab 1, comma, newline,
		// tab 2. With zero or a negative count the list is empty.
		for (int i = 0; i < framenum_num; i++) {
			if (i != framenum_num - 1){
				builder.append("	"+ i + "," + "\n");
			} else{
				builder.append("	"+ i);
			}
		}
		String framenum = builder.toString();
		String frameTime = frametime_tick + "";
		String string = contents.toString();
		string = string.replaceAll("%frametime%", frameTime);
		string = string.replaceAll("%frames%", framenum);
		return string;
	}

	public static void main(String[] args) {
	}
}
