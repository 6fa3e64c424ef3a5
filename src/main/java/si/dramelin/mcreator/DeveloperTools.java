/*
 * Console checks that compare loaded Block lists against a source file's text. Each entry's name
 * is cut at the first '#' and stripped of its Blocks. or Items. prefix. It must then appear
 * followed by " = (", and each name that does not is printed.
 */
package si.dramelin.mcreator;

import java.io.File;

public class DeveloperTools {

	public static void checkBlocks(File f){
		Block[] blo = BlockUtil.load2();
		String code = FileIO.readCode(f);
		for(int i =0;i<blo.length;i++){
			Block unit = blo[i];
			// Overwrites the entry's name in place; for example, "Blocks.stone#2" becomes "stone".
			unit.name = unit.name.split("#")[0].replaceAll("Blocks\\.", "");
			if(!code.contains(unit.name + " = (")){
				System.out.println("NAPAKA BLOCK: "+unit.name);
			}
		}
	}

	public static void checkItems(File f){
		Block[] blo = BlockUtil.load4();
		String code = FileIO.readCode(f);
		for(int i =0;i<blo.length;i++){
			Block unit = blo[i];
			unit.name = unit.name.split("#")[0].replaceAll("Items\\.", "");
			if(!code.contains(unit.name + " = (")){
				System.out.println("NAPAKA ITEM: "+unit.name);
			}
		}
	}
	
	public static void main(String[] args) {
	}

}
