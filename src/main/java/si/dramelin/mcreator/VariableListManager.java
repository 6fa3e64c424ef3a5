/*
 * Loads and saves the user's variables as semicolon-separated lines in ./user/var.list, creating
 * the file first when it is missing.
 */
package si.dramelin.mcreator;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

public class VariableListManager {

	public static class Variable {
		String name;
		String type;
		String val;

		@Override
		public String toString() {
			return name;
		}

	}

	public static Vector<Variable> readVariables() {
		if (!new File("./user/var.list").isFile()) {
			try {
				new File("./user/var.list").createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// one variable per line: name;type;value
		String list = FileIO.readCode(new File("./user/var.list"));
		Vector<VariableListManager.Variable> vars = new Vector<>();
		String[] lines = list.split("\n");
		for (int i = 0; i < lines.length; i++) {
			// trim also strips a trailing carriage return, so files with Windows line endings
			// parse the same way.
			String line = lines[i].trim();
			if (!line.equals("")) {
				// A limit of -1 keeps trailing empty fields, so "x;int;" gives an empty value,
				// while a line with fewer than two semicolons throws
				// ArrayIndexOutOfBoundsException.
				String[] data = line.split(";", -1);
				Variable variable = new Variable();
				variable.name = data[0];
				variable.type = data[1];
				variable.val = data[2];
				vars.addElement(variable);
			}
		}
		return vars;
	}

	/**
	 * Every element must be a Variable or the cast fails, and the whole file is rewritten from the
	 * array each time.
	 */
	public static void writeVariables(Object[] vars) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < vars.length; i++) {
			Variable variable = (Variable) vars[i];
			sb.append(variable.name + ";" + variable.type + ";" + variable.val + "\n");
		}
		FileIO.writeCode(sb.toString(), new File("./user/var.list"));
	}

}
