package si.dramelin.java;

import com.thoughtworks.qdox.JavaDocBuilder;
import com.thoughtworks.qdox.model.JavaClass;
import com.thoughtworks.qdox.model.JavaMethod;
import com.thoughtworks.qdox.model.JavaSource;

import java.io.File;
import java.io.StringReader;

import si.dramelin.mcreator.FileIO;

/**
 * Class to handle Java Documentation.
 * 
 */
public class DOCParser {

	/***
	 * Method to get a method's docs from the class source
	 * 
	 * @param class_name
	 *            is full package of class to be scanned for documentation
	 * @param meth
	 *            text containing the name of the method
	 * @return comment of the first matching method, or a default text
	 * @throws ArrayIndexOutOfBoundsException
	 */
	public static String getDesc(String class_name, String meth) throws ArrayIndexOutOfBoundsException {
		File f = new File("./forge/build/tmp/recompSrc/" + class_name.replaceAll("\\.", "/") + ".java");
		if (f.exists()) {
			JavaDocBuilder builder = new JavaDocBuilder();
			builder.addSource(new StringReader(FileIO.readCode(new File("./forge/build/tmp/recompSrc/"
					+ class_name.replaceAll("\\.", "/") + ".java"))));
			JavaSource src = builder.getSources()[0];
			if (src.getClasses().length > 0) {
				JavaClass class1 = src.getClasses()[0];
				JavaMethod[] methods = class1.getMethods();
				for (int i = 0; i < methods.length; i++) {
					// This is a substring test on the given text, so the first declared method
					// whose name occurs anywhere in meth wins. For example, "getX()" matches a
					// method named "get" if it is declared before "getX".
					if (meth.contains(methods[i].getName())) {
						return methods[i].getComment();
					}
				}
			} else {
				return "No description found.";
			}
		}
		// Reached when the source file is missing or no method name matches.
		return "No description found.";
	}

	public static void main(String[] args) {
	}
}
