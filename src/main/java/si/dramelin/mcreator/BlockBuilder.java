/*
 * Produces Java source as strings: a block class skeleton and single recipe registration
 * statements, whose ingredient array is the text from rec.translate() or rec.translateShapeless().
 * No state is kept, so each method builds its output in a fresh buffer.
 */
package si.dramelin.mcreator;

public class BlockBuilder {

	/**
	 * For name Ruby and material rock the result declares class BlockRuby extends Block with a
	 * constructor calling super(i, j, Material.rock); code is placed verbatim before the closing
	 * brace, so it must be whole member declarations.
	 */
	public static String getDefaultBlockCode(String name, String material, String code) {
		StringBuffer sb = new StringBuffer();

		sb.append("package net.minecraft.src;\n");
		sb.append("\n");
		sb.append("import java.util.Random;\n");
		sb.append("\n");

		sb.append("public class Block" + name + " extends Block\n");
		sb.append("{\n");

		sb.append("    protected Block" + name + "(int i, int j)\n");
		sb.append("    {\n");
		sb.append("        super(i, j, Material." + material + ");\n");
		sb.append("    }\n");

		sb.append(code);

		sb.append("}\n");

		return sb.toString();
	}

	/**
	 * Emits addRecipe with an ItemStack of a variable named block in the generated code, for
	 * example new ItemStack(block, 4) for dropId 4.
	 */
	public static String getReciepeCode(String name, int dropId, Reciepe rec) {
		StringBuffer sb = new StringBuffer();

		sb.append("addRecipe(new ItemStack(block, " + dropId + "), new Object[]");
		sb.append(rec.translate());
		sb.append(");");

		return sb.toString();

	}

	// 3 argument not Reciepe
	public static String getReciepeCode(String name, Reciepe rec, String data) {
		// data is inserted as the raw first argument of addRecipe, so it must already be a valid
		// expression.
		StringBuffer sb = new StringBuffer();

		sb.append("addRecipe(" + data + ", new Object[]");
		sb.append(rec.translate());
		sb.append(");");

		return sb.toString();

	}

	/**
	 * name is written as a Java expression for the result item, not as a string literal.
	 */
	public static String getReciepeCode3(String name, int dropId, Reciepe rec) {
		StringBuffer sb = new StringBuffer();

		sb.append("addRecipe(new ItemStack(" + name + ", " + dropId + "), new Object[]");
		sb.append(rec.translate());
		sb.append(");");

		return sb.toString();
	}

	public static String getReciepeCode3IS(String name, int dropId, Reciepe rec) {
		StringBuffer sb = new StringBuffer();

		sb.append("addRecipe(new ItemStack(" + name + ", " + dropId + "), new Object[]");
		sb.append(rec.translate());
		sb.append(");");

		return sb.toString();
	}

	/**
	 * meta must not be null; an empty meta picks the two-argument ItemStack, while meta 3 with
	 * dropId 1 gives new ItemStack(name, 1, 3).
	 */
	public static String getReciepeCode2(String name, int dropId, Reciepe rec, String meta) {
		StringBuffer sb = new StringBuffer();

		if (!meta.equals("")) {
			sb.append("addRecipe(new ItemStack(" + name + ", " + dropId + ", " + meta + "), new Object[]");
		} else {
			sb.append("addRecipe(new ItemStack(" + name + ", " + dropId + "), new Object[]");
		}
		sb.append(rec.translate());
		sb.append(");");

		return sb.toString();
	}

	/**
	 * Same choice as getReciepeCode2, but for shapeless recipes built from
	 * rec.translateShapeless().
	 */
	public static String getShapelessReciepeCode2(String name, int dropId, Reciepe rec, String meta) {
		StringBuffer sb = new StringBuffer();

		if (!meta.equals("")) {
			sb.append("addShapelessRecipe(new ItemStack(" + name + ", " + dropId + ", " + meta + "), new Object[]");
		} else {
			sb.append("addShapelessRecipe(new ItemStack(" + name + ", " + dropId + "), new Object[]");
		}
		sb.append(rec.translateShapeless());
		sb.append(");");

		return sb.toString();
	}

	/**
	 * Emits a call on a variable named recStack, which the surrounding generated code has to
	 * declare.
	 */
	public static String getReciepeCode2_2(String name, int dropId, Reciepe rec, String meta) {
		StringBuffer sb = new StringBuffer();

		sb.append("addRecipe(recStack, new Object[]");

		sb.append(rec.translate());
		sb.append(");");

		return sb.toString();
	}

	public static String getShapelessReciepeCode2_2(String name, int dropId, Reciepe rec, String meta) {
		StringBuffer sb = new StringBuffer();

		sb.append("addShapelessRecipe(recStack, new Object[]");
		sb.append(rec.translateShapeless());
		sb.append(");");

		return sb.toString();
	}

}
