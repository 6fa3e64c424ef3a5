package si.dramelin.mcreator;

import java.awt.Component;
import java.awt.GridLayout;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.filechooser.FileFilter;

/**
 * MCEdit schematics: the options panel shown beside the file chooser (placement, chance per
 * 1,000,000, spawn air, check room) and the code that places a schematic's blocks in a world.
 */
public class Schematic extends JPanel {

	private static final long serialVersionUID = 1L;

	public JComboBox cbosa2 = new JComboBox(new String[] { "Ground", "Air", "Underground" });
	public JSpinner sp = new JSpinner(new SpinnerNumberModel(100, 0, 1000000, 1));
	public JCheckBox air = new JCheckBox("Spawn air blocks");
	public JCheckBox room = new JCheckBox("Check room");

	public Schematic() {
		super(new GridLayout(6, 1, 0, 2));
		setBorder(BorderFactory.createTitledBorder("Structure options"));
		add(new JLabel("Placement:"));
		add(cbosa2);
		add(new JLabel("Chance (per 1,000,000):"));
		add(sp);
		add(air);
		add(room);
	}

	/**
	 * A modal open dialog with this panel beside the files; extensions carry a leading dot. null
	 * when cancelled.
	 */
	public File getOpenDialog(Component parent, File startDir, final String[] exts) {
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
		fc.setAccessory(this);
		if (fc.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION)
			return fc.getSelectedFile();
		return null;
	}

	/**
	 * Reads an MCEdit .schematic (gzip NBT with Width, Height, Length, Blocks, Data and the optional
	 * AddBlocks, in WorldEdit's nibble order) and gives the statements that place its blocks with
	 * the schematic's corner at world position i, j, k, bottom layer first. Air is placed too
	 * unless skipAir. With checkRoom the statements run only when every position above the bottom
	 * layer, which sits in the ground, is air.
	 */
	public static String getCodeForSchematic(File f, boolean skipAir, boolean checkRoom) throws IOException {
		if (f == null)
			throw new IOException("No schematic file");
		Map<String, Object> root;
		DataInputStream in;
		FileInputStream fis = new FileInputStream(f);
		try {
			in = new DataInputStream(new GZIPInputStream(fis));
		} catch (IOException e) {
			fis.close();
			throw e;
		}
		try {
			if (in.readByte() != 10)
				throw new IOException("Not a schematic: " + f);
			in.readUTF();
			root = readCompound(in);
		} finally {
			in.close();
		}

		if (!(root.get("Width") instanceof Short) || !(root.get("Height") instanceof Short)
				|| !(root.get("Length") instanceof Short) || !(root.get("Blocks") instanceof byte[])
				|| !(root.get("Data") instanceof byte[]))
			throw new IOException("Not a schematic: " + f);
		int width = (Short) root.get("Width");
		int height = (Short) root.get("Height");
		int length = (Short) root.get("Length");
		byte[] blocks = (byte[]) root.get("Blocks");
		byte[] data = (byte[]) root.get("Data");
		byte[] add = root.get("AddBlocks") instanceof byte[] ? (byte[]) root.get("AddBlocks") : new byte[0];
		if (blocks.length < width * height * length || data.length < width * height * length)
			throw new IOException("Schematic data too short: " + f);

		StringBuilder code = new StringBuilder();
		for (int y = 0; y < height; y++) {
			for (int z = 0; z < length; z++) {
				for (int x = 0; x < width; x++) {
					int index = (y * length + z) * width + x;
					int id = blocks[index] & 255;
					if ((index >> 1) < add.length) {
						if ((index & 1) == 0)
							id += (add[index >> 1] & 0x0F) << 8;
						else
							id += (add[index >> 1] & 0xF0) << 4;
					}
					int meta = data[index] & 15;
					String pos = "new BlockPos(i + " + x + ", j + " + y + ", k + " + z + ")";
					if (id == 0) {
						if (!skipAir)
							code.append("world.setBlockState(" + pos + ", Blocks.air.getDefaultState(), 2);\n");
					} else {
						code.append("world.setBlockState(" + pos + ", Block.getBlockById(" + id + ").getStateFromMeta(" + meta
								+ "), 2);\n");
					}
				}
			}
		}

		if (!checkRoom)
			return code.toString();
		StringBuilder sb = new StringBuilder();
		sb.append("boolean schRoom = true;\n");
		sb.append("for (int schX = 0; schX < " + width + " && schRoom; schX++)\n");
		sb.append("for (int schY = 1; schY < " + height + " && schRoom; schY++)\n");
		sb.append("for (int schZ = 0; schZ < " + length + " && schRoom; schZ++)\n");
		sb.append("if (!world.isAirBlock(new BlockPos(i + schX, j + schY, k + schZ))) schRoom = false;\n");
		sb.append("if (schRoom) {\n");
		sb.append(code);
		sb.append("}\n");
		return sb.toString();
	}

	/**
	 * Reads the named tags of a compound up to its end tag.
	 */
	static Map<String, Object> readCompound(DataInputStream in) throws IOException {
		Map<String, Object> map = new HashMap<String, Object>();
		while (true) {
			byte type = in.readByte();
			if (type == 0)
				return map;
			String name = in.readUTF();
			map.put(name, readPayload(in, type));
		}
	}

	/**
	 * Reads one NBT payload: numbers as their boxed types, arrays, String, List and Map.
	 */
	static Object readPayload(DataInputStream in, byte type) throws IOException {
		switch (type) {
		case 1:
			return in.readByte();
		case 2:
			return in.readShort();
		case 3:
			return in.readInt();
		case 4:
			return in.readLong();
		case 5:
			return in.readFloat();
		case 6:
			return in.readDouble();
		case 7: {
			byte[] b = new byte[in.readInt()];
			in.readFully(b);
			return b;
		}
		case 8:
			return in.readUTF();
		case 9: {
			byte itemType = in.readByte();
			int n = in.readInt();
			ArrayList<Object> list = new ArrayList<Object>();
			for (int i = 0; i < n; i++)
				list.add(readPayload(in, itemType));
			return list;
		}
		case 10:
			return readCompound(in);
		case 11: {
			int[] a = new int[in.readInt()];
			for (int i = 0; i < a.length; i++)
				a[i] = in.readInt();
			return a;
		}
		case 12: {
			long[] a = new long[in.readInt()];
			for (int i = 0; i < a.length; i++)
				a[i] = in.readLong();
			return a;
		}
		default:
			throw new IOException("Unknown NBT tag type " + type);
		}
	}
}
