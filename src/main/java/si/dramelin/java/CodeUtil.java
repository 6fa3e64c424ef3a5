package si.dramelin.java;

import com.thoughtworks.qdox.JavaDocBuilder;
import com.thoughtworks.qdox.model.JavaClass;
import com.thoughtworks.qdox.model.JavaMethod;
import com.thoughtworks.qdox.model.JavaParameter;
import com.thoughtworks.qdox.model.JavaSource;

import java.io.File;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Vector;

import si.dramelin.mcreator.FileIO;

/**
 * Various class dedicated to auto-completion and other code operations.
 * 
 */
public class CodeUtil {

	/**
	 * Method to get all subpackages of package. It is used by auto completion
	 * window to get sub packages of packages.
	 * 
	 * @param s
	 *            - package to scan for subpackages
	 * @return names of subpackages, empty if none exist.
	 */
	public static Object[] getSubpackages(String s) {
		Vector<String> ret = new Vector<String>();
		// Package dots become path separators, so "a.b" lists the a/b directory under recompSrc.
		// Only direct child directories count as subpackages.
		File file = new File("./forge/build/tmp/recompSrc/" + s.replaceAll("\\.", "/"));
		File subp[] = file.listFiles();
		for (int i = 0; subp != null && i < subp.length; i++) {
			if (subp[i].isDirectory()) {
				ret.add(subp[i].getName());
			}
		}
		return ret.toArray();
	}

	/**
	 * Get's classes in package. Like upper one, it is used by autocomplete
	 * system.
	 * 
	 * @param s
	 *            - package to scan for classes
	 * @return names of classes, empty if none exist.
	 */
	public static Object[] getClassesInPackage(String s) {
		Vector<String> ret = new Vector<String>();
		File file = new File("./forge/build/tmp/recompSrc/" + s.replaceAll("\\.", "/"));
		File subp[] = file.listFiles();
		for (int i = 0; subp != null && i < subp.length; i++) {
			// Only .java files are counted, with the suffix stripped, so "Foo.java" is reported as
			// "Foo".
			if (subp[i].isFile() && subp[i].getName().endsWith(".java")) {
				ret.add(subp[i].getName().replaceAll("\\.java", ""));
			}
		}
		return ret.toArray();
	}

	/***
	 * Get's FULL PACKAGE by class name. It get package from imports, falling
	 * back to java.lang.
	 * 
	 * @param s
	 *            - class name to get full package for
	 * @param c
	 *            - source code of this class
	 * @return null if failed to load package or full package
	 */
	public static String getPackage(String s, Code c) {

		JavaDocBuilder builder = new JavaDocBuilder();
		builder.addSource(new StringReader(c.getCode()));
		// Exactly one source was added, so index 0 is the parsed form of the given code.
		JavaSource src = builder.getSources()[0];
		String[] imports = src.getImports();
		for (int i = 0; i < imports.length; i++) {
			String imp = imports[i];
			// An import whose text ends with a dot and the name is returned as it stands. This is
			// a suffix test on the import string.
			if (imp.endsWith("." + s)) {
				return imp;
			} else {
				// Otherwise the import is used as a package prefix. "a.b.*" loses its star, giving
				// a/b/ plus the name plus .java under recompSrc.
				File file = new File(
						"./forge/build/tmp/recompSrc/" + imp.replaceAll("\\.", "/").replaceAll("\\*", "")
								+ s + ".java");
				if (file.exists()) {
					return imp.replaceAll("\\*", "") + s;
				}
			}
		}
		// java.lang is tried last, and only if its source exists under recompSrc. Null means
		// neither an import nor java.lang matched.
		String imp = "java.lang.";
		File file = new File("./forge/build/tmp/recompSrc/" + imp.replaceAll("\\.", "/").replaceAll("\\*", "")
				+ s + ".java");
		if (file.exists()) {
			return imp.replaceAll("\\*", "") + s;
		}
		return null;
	}

	/**
	 * Like method above, this get's public methods of class to show them
	 * later in auto completion box.
	 * 
	 * @param class_name
	 *            - full package of class that is parsed.
	 * @return Object[] with Method, or if none found empty array
	 */
	public static Object[] getMethods(String class_name) {
		Vector<Method> ret = new Vector<Method>();
		try {
			Class cls = null;
			// A compiled class under recompCls is loaded through a new URLClassLoader rooted
			// there. Any other name must resolve on the application's own classpath.
			if (new File("./forge/build/tmp/recompCls/" + class_name.replaceAll("\\.", "/") + ".class")
					.isFile()) {
				File f = new File("./forge/build/tmp/recompCls/");
				URL[] cp = { f.toURI().toURL() };
				URLClassLoader urlcl = new URLClassLoader(cp);
				System.out.println("=================================================================================");
				cls = urlcl.loadClass(class_name);
			} else {
				cls = Class.forName(class_name);
			}
			// Public methods are gathered from the class first, then from each superclass up to
			// Object. An overridden method appears once for each class that declares it, subclass
			// first.
			Method[] methlist = cls.getDeclaredMethods();
			for (int i = 0; i < methlist.length; i++) {
				Method m = methlist[i];
				if (Modifier.isPublic(m.getModifiers())) {
					ret.add(m);
				}
			}
			Class cla = cls.getSuperclass();
			Method[] methlist2 = cla == null ? new Method[0] : cla.getDeclaredMethods();
			for (int i = 0; i < methlist2.length; i++) {
				Method m = methlist2[i];
				if (Modifier.isPublic(m.getModifiers())) {
					ret.add(m);
				}
			}
			while (cla != null && (cla = cla.getSuperclass()) != null) {
				Method[] methlist3 = cla.getDeclaredMethods();
				for (int i = 0; i < methlist3.length; i++) {
					Method m = methlist3[i];
					if (Modifier.isPublic(m.getModifiers())) {
						ret.add(m);
					}
				}
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return ret.toArray();
	}

	/**
	 * Like method above, this get's public METHODS of class by scanning .java
	 * file, so it can be dynamically updated while typing. It reads stuff
	 * directly from decompiled source, so it can be updated manually.
	 * 
	 * @param class_name
	 *            - full package of class that is parsed.
	 * @return Object[] with Metoda, or if none found empty array
	 */
	public static Object[] getMinecraftMethods(String class_name) {
		Vector<Metoda> ret = new Vector<Metoda>();
		// Reads the .java source rather than a compiled class, so edits to that file show up on
		// the next call. Only the first class is parsed, and every method is listed whatever its
		// modifiers.
		if (new File("./forge/build/tmp/recompSrc/" + class_name.replaceAll("\\.", "/") + ".java")
				.isFile()) {

			JavaDocBuilder builder = new JavaDocBuilder();
			builder.addSource(new StringReader(FileIO.readCode(new File("./forge/build/tmp/recompSrc/"
					+ class_name.replaceAll("\\.", "/") + ".java"))));
			JavaSource src = builder.getSources()[0];
			if (src.getClasses().length > 0) {
				JavaClass cls = src.getClasses()[0];
				JavaMethod[] methods = cls.getMethods();
				for (int i = 0; i < methods.length; i++) {
					Metoda met = new Metoda();
					met.name = methods[i].getName();
					met.ret = methods[i].getReturns().getValue();
					JavaParameter[] par = methods[i].getParameters();
					String[] para = new String[par.length];
					for (int j = 0; j < par.length; j++) {
						// Only parameter names are kept, not their types.
						para[j] = par[j].getName();
					}
					met.params = para;
					ret.add(met);
				}
			}
		} else {
			// If the source file is missing, the path that was looked up is printed and an empty
			// array is returned.
			System.out.println(new File("./forge/build/tmp/recompSrc/" + class_name.replaceAll("\\.", "/") + ".java").toString());
		}
		return ret.toArray();
	}

	/**
	 * Like method above, this get's public fields of class to show them later
	 * in auto completion box.
	 * 
	 * @param class_name
	 *            - full package of class that is parsed.
	 * @return Object[] with Fields, or if none found empty array
	 */
	public static Object[] getFields(String class_name) {
		Vector<Field> ret = new Vector<Field>();
		try {
			Class cls = null;
			if (new File("./forge/build/tmp/recompCls/" + class_name.replaceAll("\\.", "/") + ".class")
					.isFile()) {
				File f = new File("./forge/build/tmp/recompCls/");
				URL[] cp = { f.toURI().toURL() };
				URLClassLoader urlcl = new URLClassLoader(cp);
				System.out.println("=================================================================================");
				cls = urlcl.loadClass(class_name);
			} else {
				cls = Class.forName(class_name);
			}
			// This is the same walk as getMethods, collecting public fields. A hidden field
			// appears once for each class that declares it.
			Field[] methlist = cls.getDeclaredFields();
			for (int i = 0; i < methlist.length; i++) {
				Field m = methlist[i];
				if (Modifier.isPublic(m.getModifiers())) {
					ret.add(m);
				}
			}
			Class cla = cls.getSuperclass();
			Field[] methlist2 = cla == null ? new Field[0] : cla.getDeclaredFields();
			for (int i = 0; i < methlist2.length; i++) {
				Field m = methlist2[i];
				if (Modifier.isPublic(m.getModifiers())) {
					ret.add(m);
				}
			}
			while (cla != null && (cla = cla.getSuperclass()) != null) {
				Field[] methlist3 = cla.getDeclaredFields();
				for (int i = 0; i < methlist3.length; i++) {
					Field m = methlist3[i];
					if (Modifier.isPublic(m.getModifiers())) {
						ret.add(m);
					}
				}
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return ret.toArray();
	}

	/**
	 * Method to parse through .java file to export (as String) imported
	 * classes.<br>
	 * Used for Pop up window in CodeArea
	 * 
	 * @param c
	 *            Code representing class
	 * @return all classes in java file
	 */
	public static Object[] getAllClasses(Code c) {
		Vector<String> ret = new Vector<String>();

		JavaDocBuilder builder = new JavaDocBuilder();
		builder.addSource(new StringReader(c.getCode()));
		JavaSource src = builder.getSources()[0];
		String[] imports = src.getImports();
		for (int i = 0; i < imports.length; i++) {
			String imp = imports[i];
			// Imports ending in ".*" (with or without a semicolon) are skipped. For the rest, the
			// last dot-separated segment is kept without semicolons, so "a.b.Foo" gives "Foo".
			if (!imp.replaceAll("\\;", "").endsWith(".*")) {
				String[] split = imp.split("\\.");
				ret.add(split[split.length - 1].replaceAll("\\;", ""));
			}
		}
		return ret.toArray();
	}

}
