package si.dramelin.mcreator;

/**
 * Turns element names into the names their generated classes and fields use, and back: the first
 * letter goes to lower case ("CoalBlock" gives "coalBlock") and the reverse brings it back. Text
 * typed by the user is escaped to stand inside a quoted string of the generated code or JSON.
 */
public class NameTranslator {

	public static String translateName(String name) {
		if (name.isEmpty())
			return name;
		return name.substring(0, 1).toLowerCase() + name.substring(1);
	}

	public static String translateNameReverse(String name) {
		if (name.isEmpty())
			return name;
		return name.substring(0, 1).toUpperCase() + name.substring(1);
	}

	/**
	 * Backslashes and double quotes get a backslash, so say "hi" gives say \"hi\".
	 */
	public static String escapeQuoted(String text) {
		return text.replace("\\", "\\\\").replace("\"", "\\\"");
	}
}
