// Stand-in for the game's Forge gradle workspace: NOT Gradle, NOT Forge and no rebuild of either.
// gradlew / gradlew.bat run this single-file Java program (java GradleStandIn.java, JDK 11 or later)
// with the workspace folder and the task line. It handles the tasks the mod maker runs, plainly:
// it compiles nothing, decompiles nothing and starts no game. It only checks and packs the files of
// the workspace and reports what the game would load, with gradle-like output and exit codes.

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GradleStandIn {

	static final String[][] TASKS = {
		{ "build", "Checks the sources and packs src/main/java and src/main/resources into build/libs/<archivesBaseName>-<version>.jar." },
		{ "clean", "Deletes build/ (keeps build/tmp/recompSrc and build/tmp/recompCls)." },
		{ "cleanCache", "Nothing to clear: the stand-in keeps no cache." },
		{ "compileJava", "Checks that no source under src/main/java is empty or misses a closing brace (compiles nothing)." },
		{ "dependencies", "Displays the dependencies of the project (none)." },
		{ "eclipse", "Writes the Eclipse .project and .classpath files and the eclipse/ run folder." },
		{ "getAssets", "Nothing to download: the stand-in has no game assets." },
		{ "jar", "Packs the jar (see build)." },
		{ "projects", "Displays the projects." },
		{ "properties", "Displays the project properties." },
		{ "runClient", "Reports the mod classes and assets the game client would load, then ends." },
		{ "runServer", "Reports the mod classes the game server would load, then ends; writes eclipse/eula.txt (eula=false) the first time." },
		{ "setupDecompWorkspace", "Creates the workspace folders (src/main/java, src/main/resources/assets, build/tmp/recompSrc, build/tmp/recompCls, eclipse/)." },
		{ "setupDevWorkspace", "Same as setupDecompWorkspace." },
		{ "setupWorkspace", "Same as setupDecompWorkspace." },
		{ "tasks", "Displays the tasks." },
	};

	static File dir;
	static String name;
	static Properties project = new Properties();
	static Set<String> done = new LinkedHashSet<>();

	static class Failure extends Exception {
		Failure(String message) {
			super(message);
		}
	}

	public static void main(String[] args) throws Exception {
		long start = java.lang.management.ManagementFactory.getRuntimeMXBean().getStartTime();
		dir = new File(args[0]).getCanonicalFile();
		name = dir.getName();
		readBuildGradle();
		List<String> tasks = new ArrayList<>();
		// Every word that does not start with - is taken as a task. In Gradle, options such as -x
		// take the next word as their value, but this stub would read that word as a task name.
		for (int i = 1; i < args.length; i++) {
			// Options (--refresh-dependencies, --offline, --info, ...) change nothing here.
			if (!args[i].startsWith("-"))
				tasks.add(args[i]);
		}
		if (tasks.isEmpty())
			tasks.add("help");
		System.out.println("(Stand-in for the Forge gradle workspace: see gradle/wrapper/GradleStandIn.java)");
		try {
			for (String task : tasks) {
				// Names must match exactly here. Gradle also accepts abbreviated camel-case task
				// names, such as cJ for compileJava, which this stub reports as not found.
				if (!known(task))
					throw new Failure("Task '" + task + "' not found in root project '" + name + "'.");
			}
			for (String task : tasks)
				run(task);
		} catch (Failure f) {
			System.err.println();
			System.err.println("FAILURE: Build failed with an exception.");
			System.err.println();
			System.err.println("* What went wrong:");
			System.err.println(f.getMessage());
			System.err.println();
			if (f.getMessage().startsWith("Task '")) {
				System.err.println("* Try:");
				System.err.println("Run gradlew tasks to get a list of available tasks.");
				System.err.println();
			}
			System.err.println("BUILD FAILED");
			System.err.println();
			System.err.println("Total time: " + (System.currentTimeMillis() - start) / 1000.0 + " secs");
			System.exit(1);
		}
		System.out.println();
		System.out.println("BUILD SUCCESSFUL");
		System.out.println();
		System.out.println("Total time: " + (System.currentTimeMillis() - start) / 1000.0 + " secs");
	}

	static boolean known(String task) {
		if (task.equals("help") || task.equals("assemble"))
			return true;
		for (String[] t : TASKS) {
			if (t[0].equals(task))
				return true;
		}
		return false;
	}

	static void readBuildGradle() throws IOException {
		project.setProperty("version", "1.0");
		project.setProperty("group", "");
		project.setProperty("archivesBaseName", name);
		File f = new File(dir, "build.gradle");
		if (!f.isFile())
			return;
		// Only quoted version, group and archivesBaseName assignments at the start of a line are
		// read, by pattern. Gradle runs build.gradle as a script, so values set in any other way,
		// such as inside a block or from a variable, are missed here and keep their defaults.
		Matcher m = Pattern.compile("(?m)^\\s*(version|group|archivesBaseName)\\s*=\\s*[\"']([^\"']*)[\"']").matcher(read(f));
		while (m.find())
			project.setProperty(m.group(1), m.group(2));
	}

	static void run(String task) throws Exception {
		if (!done.add(task))
			return;
		switch (task) {
		case "help":
			System.out.println(":help");
			System.out.println();
			System.out.println("To see a list of available tasks, run gradlew tasks");
			break;
		case "tasks":
			System.out.println(":tasks");
			System.out.println();
			System.out.println("All tasks runnable from root project '" + name + "'");
			System.out.println("------------------------------------------------------------");
			for (String[] t : TASKS)
				System.out.println(t[0] + " - " + t[1]);
			break;
		case "projects":
			System.out.println(":projects");
			System.out.println();
			System.out.println("Root project '" + name + "'");
			System.out.println("No sub-projects");
			break;
		case "properties":
			System.out.println(":properties");
			System.out.println();
			System.out.println("archivesBaseName: " + project.getProperty("archivesBaseName"));
			System.out.println("buildDir: " + new File(dir, "build"));
			System.out.println("group: " + project.getProperty("group"));
			System.out.println("name: " + name);
			System.out.println("projectDir: " + dir);
			System.out.println("version: " + project.getProperty("version"));
			break;
		case "dependencies":
			System.out.println(":dependencies");
			System.out.println();
			System.out.println("compile - Compile classpath for source set 'main'.");
			System.out.println("No dependencies");
			break;
		case "cleanCache":
			System.out.println(":cleanCache");
			System.out.println("  the stand-in keeps no cache: nothing to clear");
			break;
		case "getAssets":
			System.out.println(":getAssets");
			System.out.println("  the stand-in has no game assets: nothing to download");
			break;
		case "clean":
			System.out.println(":clean");
			clean();
			break;
		case "setupDecompWorkspace":
		case "setupDevWorkspace":
		case "setupWorkspace":
			System.out.println(":" + task);
			for (String folder : new String[] { "src/main/java", "src/main/resources/assets", "build/tmp/recompSrc", "build/tmp/recompCls", "eclipse" }) {
				new File(dir, folder).mkdirs();
				System.out.println("  " + folder + "/");
			}
			System.out.println("  no Minecraft sources: build/tmp/recompSrc and build/tmp/recompCls stay empty");
			break;
		case "eclipse":
			System.out.println(":eclipseClasspath");
			write(new File(dir, ".classpath"), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<classpath>\n"
					+ "\t<classpathentry kind=\"src\" path=\"src/main/java\"/>\n"
					+ "\t<classpathentry kind=\"src\" path=\"src/main/resources\"/>\n"
					+ "\t<classpathentry kind=\"con\" path=\"org.eclipse.jdt.launching.JRE_CONTAINER\"/>\n"
					+ "\t<classpathentry kind=\"output\" path=\"bin\"/>\n</classpath>\n");
			System.out.println(":eclipseProject");
			write(new File(dir, ".project"), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<projectDescription>\n"
					+ "\t<name>" + name + "</name>\n\t<comment></comment>\n\t<projects/>\n"
					+ "\t<natures>\n\t\t<nature>org.eclipse.jdt.core.javanature</nature>\n\t</natures>\n"
					+ "\t<buildSpec>\n\t\t<buildCommand>\n\t\t\t<name>org.eclipse.jdt.core.javabuilder</name>\n"
					+ "\t\t\t<arguments/>\n\t\t</buildCommand>\n\t</buildSpec>\n</projectDescription>\n");
			new File(dir, "eclipse").mkdirs();
			System.out.println(":eclipse");
			break;
		case "compileJava":
			System.out.println(":compileJava");
			compileJava();
			break;
		case "jar":
			run("compileJava");
			System.out.println(":jar");
			jar();
			break;
		case "assemble":
			run("jar");
			System.out.println(":assemble");
			break;
		case "build":
			// build here runs only assemble. The build task of Gradle's Java plugin also runs
			// check, which includes the tests.
			run("assemble");
			System.out.println(":build");
			break;
		case "runClient":
			run("compileJava");
			System.out.println(":runClient");
			runClient();
			break;
		case "runServer":
			run("compileJava");
			System.out.println(":runServer");
			runServer();
			break;
		}
	}

	static void clean() throws IOException {
		File build = new File(dir, "build");
		File[] files = build.listFiles();
		if (files == null)
			return;
		for (File f : files) {
			if (f.getName().equals("tmp")) {
				for (File t : f.listFiles()) {
					if (!t.getName().equals("recompSrc") && !t.getName().equals("recompCls"))
						delete(t);
				}
			} else {
				delete(f);
			}
		}
	}

	/**
	 * Fails, with javac-like error lines naming each file, when a source is empty or its braces
	 * (outside comments, strings and characters) do not close.
	 */
	static void compileJava() throws Exception {
		List<File> sources = new ArrayList<>();
		list(new File(dir, "src/main/java"), sources);
		int errors = 0;
		for (File f : sources) {
			if (!f.getName().endsWith(".java"))
				continue;
			String code = read(f);
			String error = null;
			int line = 1;
			if (code.trim().isEmpty()) {
				error = "empty source file";
			} else {
				int depth = 0;
				for (int i = 0; i < code.length(); i++) {
					char c = code.charAt(i);
					char n = i + 1 < code.length() ? code.charAt(i + 1) : 0;
					if (c == '\n') {
						line++;
					} else if (c == '/' && n == '/') {
						while (i + 1 < code.length() && code.charAt(i + 1) != '\n')
							i++;
					} else if (c == '/' && n == '*') {
						for (i += 2; i < code.length() && !(code.charAt(i) == '*' && i + 1 < code.length() && code.charAt(i + 1) == '/'); i++) {
							if (code.charAt(i) == '\n')
								line++;
						}
						i++;
					} else if (c == '"' || c == '\'') {
						for (i++; i < code.length() && code.charAt(i) != c && code.charAt(i) != '\n'; i++) {
							if (code.charAt(i) == '\\')
								i++;
						}
					} else if (c == '{') {
						depth++;
					} else if (c == '}') {
						depth--;
						if (depth < 0) {
							error = "class, interface, or enum expected";
							break;
						}
					}
				}
				if (error == null && depth > 0) {
					error = "reached end of file while parsing";
					line = code.split("\n", -1).length - (code.endsWith("\n") ? 1 : 0);
				}
			}
			if (error != null) {
				System.err.println(f.getPath() + ":" + line + ": error: " + error);
				errors++;
			}
		}
		if (errors > 0) {
			System.err.println(errors + (errors == 1 ? " error" : " errors"));
			System.out.println(":compileJava FAILED");
			throw new Failure("Execution failed for task ':compileJava'.\n> Compilation failed; see the compiler error output for details.");
		}
		System.out.println("  checked " + sources.size() + " sources (the stand-in compiles nothing)");
	}

	static void jar() throws IOException {
		File jar = new File(dir, "build/libs/" + project.getProperty("archivesBaseName") + "-" + project.getProperty("version") + ".jar");
		jar.getParentFile().mkdirs();
		Manifest manifest = new Manifest();
		manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		Set<String> entries = new LinkedHashSet<>();
		// The jar holds the .java sources and the resources as they are. A Gradle jar task packs
		// the compiled classes instead.
		try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar), manifest)) {
			for (String root : new String[] { "src/main/java", "src/main/resources" }) {
				File rootDir = new File(dir, root);
				List<File> files = new ArrayList<>();
				list(rootDir, files);
				for (File f : files) {
					String entry = rootDir.toPath().relativize(f.toPath()).toString().replace(File.separatorChar, '/');
					if (!entries.add(entry))
						continue;
					out.putNextEntry(new JarEntry(entry));
					Files.copy(f.toPath(), out);
					out.closeEntry();
				}
			}
		}
		System.out.println("  " + dir.toPath().relativize(jar.toPath()).toString().replace(File.separatorChar, '/') + ": " + entries.size() + " files");
		for (String entry : entries)
			System.out.println("    " + entry);
	}

	static void runClient() throws IOException {
		File run = new File(dir, "eclipse");
		run.mkdirs();
		File options = new File(run, "options.txt");
		if (!options.isFile()) {
			// The game writes its options with default values on its first start.
			write(options, "music:1.0\nsound:1.0\ndifficulty:2\nfancyGraphics:true\nfullscreen:false\n"
					+ "clouds:true\nadvancedOpengl:false\nanaglyph3d:false\n");
			System.out.println("  wrote eclipse/options.txt (the game's default options)");
		}
		reportClasses("client");
		List<File> files = new ArrayList<>();
		File assets = new File(dir, "src/main/resources/assets");
		list(assets, files);
		TreeMap<String, List<String>> domains = new TreeMap<>();
		for (File f : files) {
			String path = assets.toPath().relativize(f.toPath()).toString().replace(File.separatorChar, '/');
			int slash = path.indexOf('/');
			domains.computeIfAbsent(slash < 0 ? "" : path.substring(0, slash), k -> new ArrayList<>()).add(path.substring(slash + 1));
		}
		System.out.println("  the client would load " + files.size() + " asset files:");
		for (String domain : domains.keySet()) {
			for (String path : domains.get(domain))
				System.out.println("    " + domain + ":" + path);
		}
		System.out.println("  the stand-in starts no game: client ended");
	}

	static void runServer() throws IOException {
		File run = new File(dir, "eclipse");
		run.mkdirs();
		File eula = new File(run, "eula.txt");
		Properties p = new Properties();
		if (eula.isFile()) {
			try (InputStream in = new FileInputStream(eula)) {
				p.load(in);
			}
		} else {
			// As the game's server does on its first start.
			write(eula, "#By changing the setting below to TRUE you are indicating your agreement to our EULA (https://account.mojang.com/documents/minecraft_eula).\n#"
					+ new Date() + "\neula=false\n");
			System.out.println("  Failed to load eula.txt: wrote eclipse/eula.txt");
		}
		if (!"true".equals(p.getProperty("eula"))) {
			System.out.println("  You need to agree to the EULA in order to run the server. Go to eula.txt for more info.");
			System.out.println("  Stopping server");
			return;
		}
		reportClasses("server");
		System.out.println("  the stand-in starts no game: server stopped");
	}

	static void reportClasses(String side) throws IOException {
		File java = new File(dir, "src/main/java");
		List<File> files = new ArrayList<>();
		list(java, files);
		List<String> classes = new ArrayList<>();
		for (File f : files) {
			if (!f.getName().endsWith(".java"))
				continue;
			String cls = java.toPath().relativize(f.toPath()).toString().replace(File.separatorChar, '.');
			cls = cls.substring(0, cls.length() - ".java".length());
			classes.add(cls + (read(f).contains("@Mod(") ? " (@Mod)" : ""));
		}
		System.out.println("  the " + side + " would load " + classes.size() + " mod classes:");
		for (String cls : classes)
			System.out.println("    " + cls);
	}

	static void list(File folder, List<File> files) {
		File[] list = folder.listFiles();
		if (list == null)
			return;
		java.util.Arrays.sort(list);
		for (File f : list) {
			if (f.isDirectory())
				list(f, files);
			else
				files.add(f);
		}
	}

	static void delete(File f) {
		File[] list = f.listFiles();
		if (list != null) {
			for (File c : list)
				delete(c);
		}
		f.delete();
	}

	static String read(File f) throws IOException {
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
	}

	static void write(File f, String text) throws IOException {
		f.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(f)) {
			out.write(text.getBytes(StandardCharsets.UTF_8));
		}
	}
}
