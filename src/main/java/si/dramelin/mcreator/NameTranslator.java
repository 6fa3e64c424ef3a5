package si.dramelin.mcreator;

/**
 * Turns element names into the names their generated classes and fields use, and back: the first
 * letter goes to lower case ("CoalBlock" gives "coalBlock") and the reverse brings it back.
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
}
