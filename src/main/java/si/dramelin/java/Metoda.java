package si.dramelin.java;

/**
 * Class Metoda for storing information about methods read from source. Used
 * by Code Util to parse java file into metods.
 */
public class Metoda {
	/**
	 * ret holds the return type text, and params holds only the parameter names in declared order.
	 */
	public String name, ret;
	public String[] params;
}
