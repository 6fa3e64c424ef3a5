package si.dramelin.mcreator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class LanguageRegistry {

	/**
	 * Add an entry to a default lang file (en_US)
	 * 
	 * @param key
	 * @param value
	 */
	public static void addLocalization(String key, String value) {
		// The default language is en_US.
		addLocalization(key, value, "en_US");
	}

	/**
	 * Add an entry to a lang file
	 * 
	 * @param key
	 * @param value
	 * @param lang
	 */
	public static void addLocalization(String key, String value, String lang) {
		// The file must exist first, or the load below throws FileNotFoundException for a new
		// language.
		makeLangFileIfNotAlready(lang);
		Properties locale = new Properties();
		try {
			// The whole file is read, the key is set, replacing any earlier value, and all entries
			// are written back.
			try (FileInputStream in = new FileInputStream(new File("./user/lang/" + lang + ".lang"))) {
				locale.load(in);
			}
			locale.setProperty(key, value);
			try (FileOutputStream out = new FileOutputStream(new File("./user/lang/" + lang + ".lang"))) {
				locale.store(out, "Lang file was made using MCreator");
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void makeLangFileIfNotAlready(String lang) {
		// Creates ./user/lang/ and an empty file; IO errors are only printed.
		if (!new File("./user/lang/" + lang + ".lang").isFile()) {
			try {
				new File("./user/lang/").mkdirs();
				new File("./user/lang/" + lang + ".lang").createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
