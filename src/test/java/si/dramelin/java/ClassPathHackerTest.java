/*
 * Checks that ClassPathHacker.addFile makes a jar's classes loadable at run time. A one-class
 * source is compiled with the system Java compiler and packed into a jar in a temporary folder.
 * The jar is added, and the class is then loaded by name through the system class loader and
 * instantiated.
 */
package si.dramelin.java;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ClassPathHackerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void addedJarMakesItsClassLoadable() throws Exception {
		File src = tmp.newFile("Added.java");
		Files.write(src.toPath(), "public class Added { public String toString() { return \"added\"; } }".getBytes("UTF-8"));
		// run returns 0 when compilation succeeds. With no output directory given, Added.class is
		// written next to the source in the temporary root, which is where the jar step reads it
		// from.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, src.getPath()));
		File jar = new File(tmp.getRoot(), "added.jar");
		JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
		out.putNextEntry(new JarEntry("Added.class"));
		out.write(Files.readAllBytes(new File(tmp.getRoot(), "Added.class").toPath()));
		out.close();
		ClassPathHacker.addFile(jar);
		assertEquals("added", Class.forName("Added", true, ClassLoader.getSystemClassLoader()).newInstance().toString());
	}
}
