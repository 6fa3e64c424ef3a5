/*
 * Writes JSON model and blockstate files under ./user/json by filling templates read through
 * CodeBins and saving them with FileIO. Each add method first makes sure the models/block,
 * models/item and blockstates folders exist, and most then write a block model, an item model and
 * a blockstate file named after the block. Several build a list of JSON entries in a StringBuffer,
 * each ending in a comma, and strip the last comma before substituting it for %data% or
 * %textures%.
 */
package si.dramelin.mcreator;

import java.io.File;

public class JSONRegistry {
	
	/**
	 * Writes only the item model, models/item/<item>.json.
	 */
	public static void addItemModel(String item, String texture) {
		makeJSONDirStructureIfNotAlready();
		String base = CodeBins.read("json/item.json");
		// replaceAll reads its replacement with regex rules, so a "$" or backslash in texture is
		// taken as a group reference rather than copied.
		base = base.replaceAll("%texture%", texture);
		FileIO.writeCode(base, new File("./user/json/models/item/"+item+".json"));
	}
	
	public static void addPlant1Model(String block, String texture, String variantName, String model, String txname) {
		makeJSONDirStructureIfNotAlready();
		
		String blocks = CodeBins.read("json/block_block.json");
		blocks = blocks.replaceAll("%texture%", texture);
		blocks = blocks.replaceAll("%model%", model);
		blocks = blocks.replaceAll("%txname%", txname);
		FileIO.writeCode(blocks, new File("./user/json/models/block/"+block+".json"));
		
		String items = CodeBins.read("json/block_item.json");
		items = items.replaceAll("%name%", block);
		FileIO.writeCode(items, new File("./user/json/models/item/"+block+".json"));
		
		String states = CodeBins.read("json/block_states.json");
		states = states.replaceAll("%name%", block);
		states = states.replaceAll("%variant%", variantName);
		FileIO.writeCode(states, new File("./user/json/blockstates/"+block+".json"));
	}
	
	/**
	 * Same block and item models as addPlant1Model, but the blockstate gets one entry per age from
	 * 0 to num - 1, all pointing at the same model.
	 */
	public static void addPlant2Model(String block, String texture, String variantName, String model, String txname, int num) {
		makeJSONDirStructureIfNotAlready();
		
		String blocks = CodeBins.read("json/block_block.json");
		blocks = blocks.replaceAll("%texture%", texture);
		blocks = blocks.replaceAll("%model%", model);
		blocks = blocks.replaceAll("%txname%", txname);
		FileIO.writeCode(blocks, new File("./user/json/models/block/"+block+".json"));
		
		String items = CodeBins.read("json/block_item.json");
		items = items.replaceAll("%name%", block);
		FileIO.writeCode(items, new File("./user/json/models/item/"+block+".json"));
		
		String states = CodeBins.read("json/block_states2.json");
		StringBuffer sb = new StringBuffer();
		// For block "wheat" and num 2 this gives "age=0" and "age=1" entries.
		for(int i = 0; i < num; i++) {
			sb.append("\"age="+i+"\": { \"model\": \"TestEnvironmentMod:"+block+"\" },\n");
		}
		// trim removes the final newline and substring drops the trailing comma; num must be at
		// least 1, since an empty buffer makes substring(0, -1) throw
		// StringIndexOutOfBoundsException.
		states = states.replaceAll("%data%", sb.toString().trim().substring(0, sb.toString().trim().length()-1));
		FileIO.writeCode(states, new File("./user/json/blockstates/"+block+".json"));
	}
	
	/**
	 * Like addPlant2Model, but each variant name becomes its own key mapped to the one model;
	 * variantNames needs at least one entry for the comma stripping to work.
	 */
	public static void addBlockModelOneTextureCustomModel(String block, String texture, String[] variantNames, String model, String txname) {
		makeJSONDirStructureIfNotAlready();
		
		String blocks = CodeBins.read("json/block_block.json");
		blocks = blocks.replaceAll("%texture%", texture);
		blocks = blocks.replaceAll("%model%", model);
		blocks = blocks.replaceAll("%txname%", txname);
		FileIO.writeCode(blocks, new File("./user/json/models/block/"+block+".json"));
		
		String items = CodeBins.read("json/block_item.json");
		items = items.replaceAll("%name%", block);
		FileIO.writeCode(items, new File("./user/json/models/item/"+block+".json"));
		
		String states = CodeBins.read("json/block_states2.json");
		StringBuffer sb = new StringBuffer();
		for(String variant : variantNames) {
			sb.append("\""+variant+"\": { \"model\": \"TestEnvironmentMod:"+block+"\" },\n");
		}
		states = states.replaceAll("%data%", sb.toString().trim().substring(0, sb.toString().trim().length()-1));
		FileIO.writeCode(states, new File("./user/json/blockstates/"+block+".json"));
	}
	
	/**
	 * Writes two portal block models suffixed _portal_ew and _portal_ns plus a blockstate named
	 * <block>_portal; no item model is written.
	 */
	public static void addDimensionPortalBlockModel(String block, String texture) {
		makeJSONDirStructureIfNotAlready();
		
		String blocks = CodeBins.read("json/dimension_portal_ew.json");
		blocks = blocks.replaceAll("%texture%", texture);
		FileIO.writeCode(blocks, new File("./user/json/models/block/"+block+"_portal_ew.json"));
		
		String blocks2 = CodeBins.read("json/dimension_portal_ns.json");
		blocks2 = blocks2.replaceAll("%texture%", texture);
		FileIO.writeCode(blocks2, new File("./user/json/models/block/"+block+"_portal_ns.json"));
		
		String states = CodeBins.read("json/dimension_portal.json");
		states = states.replaceAll("%name%", block);
		FileIO.writeCode(states, new File("./user/json/blockstates/"+block+"_portal.json"));
	}
	
	/**
	 * texture2 to texture7 map onto faces differently per model: cube puts texture3 up and
	 * texture2 down, orientable maps them in order up, down, north, east, south, west, orientable2
	 * fills only top, front and side, and cube_all uses only texture2.
	 */
	public static void addBlockModelAllSides(String block, String model, String texture2, String texture3, String texture4, String texture5, String texture6, String texture7) {
		makeJSONDirStructureIfNotAlready();
		
		String blocks = CodeBins.read("json/block_block_all.json");
		StringBuffer sb2 = new StringBuffer();
		if(model.equals("cube")) {
		sb2.append("\"up\": \"blocks/"+texture3+"\",");
		sb2.append("\"down\": \"blocks/"+texture2+"\",");
		sb2.append("\"north\": \"blocks/"+texture5+"\",");
		sb2.append("\"east\": \"blocks/"+texture6+"\",");
		sb2.append("\"south\": \"blocks/"+texture4+"\",");
		sb2.append("\"west\": \"blocks/"+texture7+"\",");
		} else if(model.equals("orientable")) {
		sb2.append("\"up\": \"blocks/"+texture2+"\",");
		sb2.append("\"down\": \"blocks/"+texture3+"\",");
		sb2.append("\"north\": \"blocks/"+texture4+"\",");
		sb2.append("\"east\": \"blocks/"+texture5+"\",");
		sb2.append("\"south\": \"blocks/"+texture6+"\",");
		sb2.append("\"west\": \"blocks/"+texture7+"\",");
		} else if(model.equals("orientable2")) {
		sb2.append("\"top\": \"blocks/"+texture2+"\",");
		sb2.append("\"front\": \"blocks/"+texture5+"\",");
		sb2.append("\"side\": \"blocks/"+texture4+"\",");
		} else if(model.equals("cube_all")) {
		sb2.append("\"all\": \"blocks/"+texture2+"\",");
		}
		// A model name other than the four handled leaves sb2 empty, and substring(0, -1) then
		// throws.
		blocks = blocks.replaceAll("%textures%", sb2.toString().trim().substring(0, sb2.toString().trim().length()-1));
		// orientable2 is written out as the orientable parent; it differed only in which texture
		// keys were filled.
		blocks = blocks.replaceAll("%model%", model.replaceAll("orientable2", "orientable"));
		FileIO.writeCode(blocks, new File("./user/json/models/block/"+block+".json"));
		
		String items = CodeBins.read("json/block_item.json");
		items = items.replaceAll("%name%", block);
		FileIO.writeCode(items, new File("./user/json/models/item/"+block+".json"));
		
		String states = CodeBins.read("json/block_states2.json");
		StringBuffer sb = new StringBuffer();
		// A single "normal" variant pointing at the block model.
		sb.append("\"normal\": { \"model\": \"TestEnvironmentMod:"+block+"\" },\n");
		states = states.replaceAll("%data%", sb.toString().trim().substring(0, sb.toString().trim().length()-1));
		FileIO.writeCode(states, new File("./user/json/blockstates/"+block+".json"));
	}
	
	/**
	 * Also writes the supplied cmodel text as <block>_custom.json, which the block model names as
	 * its model.
	 */
	public static void addBlockModelCustomModel(String block, String texture, String cmodel, String cmodeltx) {
		makeJSONDirStructureIfNotAlready();
		
		String blocks = CodeBins.read("json/block_cmodel.json");
		// replace, unlike replaceAll, inserts its text literally, so "$" or backslash in the names
		// is copied as is.
		blocks = blocks.replace("%model%", block+"_custom");
		// cmodeltx goes directly before the particle entry, so any entries it holds need a
		// trailing comma to keep the list valid JSON.
		blocks = blocks.replace("%txname%", cmodeltx+"\"particle\": \"blocks/"+texture+"\",\"all\": \"blocks/"+texture+"\"");
		FileIO.writeCode(blocks, new File("./user/json/models/block/"+block+".json"));
		
		String items = CodeBins.read("json/block_item.json");
		items = items.replaceAll("%name%", block);
		FileIO.writeCode(items, new File("./user/json/models/item/"+block+".json"));
		
		String states = CodeBins.read("json/block_states2.json");
		StringBuffer sb = new StringBuffer();
		sb.append("\"normal\": { \"model\": \"TestEnvironmentMod:"+block+"\" },\n");
		states = states.replaceAll("%data%", sb.toString().trim().substring(0, sb.toString().trim().length()-1));
		FileIO.writeCode(states, new File("./user/json/blockstates/"+block+".json"));
		
		FileIO.writeCode(cmodel, new File("./user/json/models/block/"+block+"_custom.json"));
	}
	
	public static void addItemModelCustomModel(String block, String texture, String cmodel, String cmodeltx) {
		makeJSONDirStructureIfNotAlready();
		
		String items = CodeBins.read("json/item_cmodel.json");
		items = items.replaceAll("%name%", block);
		// Cuts the last character off cmodeltx, which drops a trailing comma such as the one
		// addBlockModelCustomModel expects; an empty cmodeltx makes substring throw.
		items = items.replace("%txname%", cmodeltx.substring(0, cmodeltx.length()-1));
		items = items.replace("%model%", block+"_custom");
		FileIO.writeCode(items, new File("./user/json/models/item/"+block+".json"));
		
		FileIO.writeCode(cmodel, new File("./user/json/models/item/"+block+"_custom.json"));
	}
	
	public static void makeJSONDirStructureIfNotAlready() {
		// Only models is checked, so if it exists the block, item and blockstates folders are not
		// created; mkdirs also creates ./user/json and any other missing parents.
		if(!new File("./user/json/models").isDirectory()) {
    		new File("./user/json/models/block/").mkdirs();
    		new File("./user/json/models/item/").mkdirs();
    		new File("./user/json/blockstates/").mkdirs();
    	}
	}
	
}
