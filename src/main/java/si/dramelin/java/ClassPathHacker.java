package si.dramelin.java;

import java.io.File;
import java.io.IOException;
import java.lang.instrument.Instrumentation;
import java.util.jar.JarFile;

/**
 * Adds jars to the running program's class path. The program jar names this class as its
 * Launcher-Agent-Class (and Premain-Class), so the JVM hands it the Instrumentation before main
 * runs; addFile appends the jar to the system class loader's search through it.
 */
public class ClassPathHacker {

	private static Instrumentation inst = null;

	public static void agentmain(String args, Instrumentation instrumentation) {
		inst = instrumentation;
	}

	public static void premain(String args, Instrumentation instrumentation) {
		inst = instrumentation;
	}

	public static void addFile(File f) throws IOException {
		if (inst == null)
			throw new IOException("No instrumentation to add " + f + " with: start the program from its jar");
		inst.appendToSystemClassLoaderSearch(new JarFile(f));
	}
}
