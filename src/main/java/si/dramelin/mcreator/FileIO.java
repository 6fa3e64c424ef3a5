package si.dramelin.mcreator;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * Reading and writing of text files, copying of files and folders, zip extraction, file dialogs and
 * web page reading. All members are static.
 */
public class FileIO {

	/**
	 * Gives the whole text of the file, each line ended with "\n". A missing or unreadable file
	 * gives "".
	 */
	public static String readCode(File f) {
		if (!f.isFile())
			return "";
		StringBuffer contents = new StringBuffer();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(f), "UTF-8"));
			String line = null;
			while ((line = reader.readLine()) != null) {
				contents.append(line + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			close(reader);
		}
		return contents.toString();
	}

	/**
	 * Overwrites the file with exactly the given text, creating its folders.
	 */
	public static void writeCode(String text, File f) {
		if (f.getParentFile() != null)
			f.getParentFile().mkdirs();
		Writer out = null;
		try {
			out = new OutputStreamWriter(new FileOutputStream(f), "UTF-8");
			out.write(text);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			close(out);
		}
	}

	/**
	 * Binary copy that overwrites the target; failures are printed.
	 */
	public static void copyfile(String from, String to) {
		try {
			copy(new File(from), new File(to));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deletes the folder with everything in it; a missing folder is left alone.
	 */
	public static void deleteDir(File dir) {
		File[] files = dir.listFiles();
		if (files != null)
			for (File file : files)
				deleteDir(file);
		dir.delete();
	}

	/**
	 * Copies the contents of src into dst, creating folders and overwriting files.
	 */
	public static void copyDirectory(File src, File dst) throws IOException {
		copyTree(src, dst, null, null);
	}

	/**
	 * As copyDirectory, with each file's text passed through replaceAll(regex, repl); a null regex
	 * copies the bytes as they are.
	 */
	public static void copyDirectoryAsTextAndReplaceAll(File src, File dst, String regex, String repl) {
		try {
			copyTree(src, dst, regex, repl);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * As copyDirectory, with errors (such as a missing source) only printed.
	 */
	public static void recursiveCopy(File src, File dst) {
		try {
			copyDirectory(src, dst);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static void copyTree(File src, File dst, String regex, String repl) throws IOException {
		if (src.isDirectory()) {
			dst.mkdirs();
			String[] children = src.list();
			if (children == null)
				throw new IOException("Could not list " + src);
			for (String child : children)
				copyTree(new File(src, child), new File(dst, child), regex, repl);
		} else if (regex != null) {
			writeCode(readCode(src).replaceAll(regex, repl), dst);
		} else {
			copy(src, dst);
		}
	}

	private static void copy(File from, File to) throws IOException {
		if (to.getParentFile() != null)
			to.getParentFile().mkdirs();
		InputStream in = new FileInputStream(from);
		try {
			write(in, to);
		} finally {
			close(in);
		}
	}

	private static void write(InputStream in, File to) throws IOException {
		OutputStream out = new FileOutputStream(to);
		try {
			byte[] buf = new byte[8192];
			int len;
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
		} finally {
			close(out);
		}
	}

	/**
	 * Extracts every entry of the zip that stays within destDir, keeping the entry paths as they are.
	 */
	public static void unzip(String zipPath, String destDir) {
		ZipInputStream zis = null;
		try {
			File dest = new File(destDir);
			dest.mkdirs();
			zis = new ZipInputStream(new FileInputStream(zipPath));
			ZipEntry entry;
			while ((entry = zis.getNextEntry()) != null) {
				File out = new File(dest, entry.getName());
				if (!out.getCanonicalPath().startsWith(dest.getCanonicalPath() + File.separator))
					continue;
				if (entry.isDirectory()) {
					out.mkdirs();
				} else {
					out.getParentFile().mkdirs();
					write(zis, out);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			close(zis);
		}
	}

	/**
	 * A modal open dialog listing the files with the given extensions (with their leading dot);
	 * null when cancelled.
	 */
	public static File getOpenDialog(Component parent, File startDir, String[] exts) {
		JFileChooser fc = chooser(startDir, exts);
		if (fc.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION)
			return fc.getSelectedFile();
		return null;
	}

	/**
	 * A modal save dialog; the first extension is added to a name that has none of them. null when
	 * cancelled.
	 */
	public static File getSaveDialog(Component parent, File startDir, String[] exts) {
		JFileChooser fc = chooser(startDir, exts);
		if (fc.showSaveDialog(parent) != JFileChooser.APPROVE_OPTION)
			return null;
		File f = fc.getSelectedFile();
		for (String ext : exts)
			if (f.getName().toLowerCase().endsWith(ext.toLowerCase()))
				return f;
		return new File(f.getPath() + exts[0]);
	}

	private static JFileChooser chooser(File startDir, final String[] exts) {
		JFileChooser fc = new JFileChooser(startDir);
		fc.setAcceptAllFileFilterUsed(false);
		fc.setFileFilter(new FileFilter() {
			public boolean accept(File f) {
				if (f.isDirectory())
					return true;
				for (String ext : exts)
					if (f.getName().toLowerCase().endsWith(ext.toLowerCase()))
						return true;
				return false;
			}

			public String getDescription() {
				return String.join(", ", exts);
			}
		});
		return fc;
	}

	/**
	 * The body of the page, lines joined by "\n", without a trailing newline. On failure it gives
	 * a text starting with "Could not".
	 */
	public static String readWebpage(String url) {
		String page = readPage(url);
		if (page == null)
			return "Could not read " + url;
		return page.endsWith("\n") ? page.substring(0, page.length() - 1) : page;
	}

	/**
	 * The body of the page with its line breaks; on failure a text starting with "Could not".
	 */
	public static String readWebpage2(String url) {
		String page = readPage(url);
		return page == null ? "Could not read " + url : page;
	}

	/**
	 * The body of the page with its line breaks; "" on failure.
	 */
	public static String readWebpage3(String url) {
		String page = readPage(url);
		return page == null ? "" : page;
	}

	private static String readPage(String url) {
		BufferedReader reader = null;
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
			con.setConnectTimeout(3000);
			con.setReadTimeout(5000);
			if (con.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;
			reader = new BufferedReader(new InputStreamReader(con.getInputStream(), "UTF-8"));
			StringBuffer contents = new StringBuffer();
			String line = null;
			while ((line = reader.readLine()) != null) {
				contents.append(line + "\n");
			}
			return contents.toString();
		} catch (Exception e) {
			System.err.println("Could not read " + url + ": " + e);
			return null;
		} finally {
			close(reader);
		}
	}

	private static void close(java.io.Closeable c) {
		if (c != null)
			try {
				c.close();
			} catch (IOException e) {
			}
	}
}
