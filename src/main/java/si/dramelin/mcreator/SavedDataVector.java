/*
 * Stores key/value pairs in a serializable Vector and writes the whole object to
 * ./user/data/<modName>.mod with Java serialization, then reads it back the same way. hasData
 * checks whether that file exists, and getSavedDataVector returns the loaded instance or null.
 * Entries are only ever appended, so lookups scan the vector in insertion order. I/O failures are
 * printed rather than thrown.
 */
package si.dramelin.mcreator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

public class SavedDataVector implements Serializable {

	private static final long serialVersionUID = 1L;
	Vector<DataUnit> v = new Vector<>();

	/**
	 * Duplicates are not checked; adding an existing key appends a second entry alongside the
	 * first.
	 */
	public void addData(String key, Object value) {
		v.add(new DataUnit(key, value));
	}

	/**
	 * Returns at the first key match; a null argument never matches because equals is called on
	 * the stored key.
	 */
	public boolean isData(String key) {
		for (DataUnit u : v) {
			if (u.key.equals(key)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Scans every entry and keeps the last match, so the most recently added value wins: after
	 * "a"=1 then "a"=2 it returns 2. A missing key and a stored null both return null; use isData
	 * to tell them apart.
	 */
	public Object getData(String key) {
		Object x = null;
		for (DataUnit u : v) {
			if (u.key.equals(key)) {
				x = u.value;
			}
		}
		return x;
	}

	/**
	 * The directory is created first so the stream can open. Every stored value must be
	 * Serializable, otherwise writeObject throws NotSerializableException, which is caught as an
	 * IOException and only printed.
	 */
	public void saveData(String modName) {
		try {
			new File("./user/data/").mkdirs();
			try (FileOutputStream fileOut = new FileOutputStream("./user/data/" + modName + ".mod");
					ObjectOutputStream out = new ObjectOutputStream(fileOut)) {
				out.writeObject(this);
				out.close();
				fileOut.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when the file is absent or when reading or casting fails.
	 */
	public static SavedDataVector getSavedDataVector(String modName) {
		SavedDataVector data = null;

		if (new File("./user/data/" + modName + ".mod").isFile()) {
			try {
				try (FileInputStream fileIn = new FileInputStream("./user/data/" + modName + ".mod");
						ObjectInputStream in = new ObjectInputStream(fileIn)) {
					data = (SavedDataVector) in.readObject();
					in.close();
					fileIn.close();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}

		return data;
	}

	/**
	 * Being a non-static inner class, each unit also serializes its hidden reference to the
	 * enclosing SavedDataVector.
	 */
	class DataUnit implements Serializable {

		private static final long serialVersionUID = 1L;
		String key;
		Object value;

		public DataUnit(String key, Object value) {
			this.key = key;
			this.value = value;
		}

	}

	public static boolean hasData(String modName) {
		return new File("./user/data/" + modName + ".mod").isFile();
	}

	/**
	 * Cuts an absolute path down to "." plus its last forge/src/main segment. For example,
	 * C:\w\forge\src\main\A.java gives .\forge\src\main\A.java. OS.WINDOWS matches backslashes,
	 * OS.MAC and OS.LINUX match slashes. Any other code, or input that isn't a File, gives null.
	 */
	public static File relativePath(Object o) {
		if (o instanceof File && OS.getOS() == OS.WINDOWS) {
			String path = ((File) o).getAbsolutePath();

			int loc = path.lastIndexOf("\\forge\\src\\main\\");
			return new File("." + path.substring(loc, path.length()));

		} else if (o instanceof File && (OS.getOS() == OS.MAC || OS.getOS() == OS.LINUX)) {

			String path = ((File) o).getAbsolutePath();

			int loc = path.lastIndexOf("/forge/src/main/");
			return new File("." + path.substring(loc, path.length()));

		} else {
			return null;
		}

	}
}
