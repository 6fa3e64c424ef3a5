/*
 * Keeps a list of mod elements in user/mods.xml and turns the chosen ones into generated Java
 * source. addMod appends an entry as hand-built text and removeMod cuts out a rebuilt copy of it.
 * getModsList parses the file with DOM, and the lookup methods scan a fresh parse on each call.
 * makeModFile takes the parsed list, or a subset the user picks, writes the main class and several
 * companion classes from templates into MainUI.CODEBASE, then stamps the mod name and a package
 * line into the files there; resetNames undoes the package lines and the VarList name references.
 */
package si.dramelin.mcreator;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.Vector;
import java.util.regex.Matcher;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Each instance is one parsed entry; all behaviour is static and works straight on the file, so no
 * state is shared between calls.
 */
public class ModUtil {

	/**
	 * Read directly by the static methods; lookups compare name exactly and case-sensitively.
	 */
	String name = "";
	String type = "";
	String desc = "";

	public ModUtil(String n, String t, String d) {
		this.name = n;
		this.type = t;
		this.desc = d;
	}

	/**
	 * Rewrites the whole file as text rather than through the DOM, so the entry text is inserted
	 * unescaped.
	 */
	public static void addMod(String name, String type, String desc) {
		String code = FileIO.readCode(new File("./user/mods.xml"));
		// Removes the closing tag so the new block can follow the last entry; a file ending
		// "</mod>\n\n\n</mods>" becomes "</mod>\n\n" plus the new block plus a fresh "</mods>". A
		// closing tag with no newline before it is not removed.
		code = code.replaceAll("\n</mods>", "");
		StringBuffer code_tmp = new StringBuffer(code);
		code_tmp.append(("<mod>\n\n\t<name>\n\t\t" + name + "\n" + "\t</name>\n\n" + "\t<type>\n" + "\t\t" + type
				+ "\n" + "\t</type>\n\n" + "\t<description>\n" + "\t\t" + desc + "\n" + "\t</description>\n\n"
				+ "</mod>\n\n\n"));
		code_tmp.append("</mods>");
		FileIO.writeCode(code_tmp.toString(), new File("./user/mods.xml"));
		registerCreation();
	}

	public static void registerCreation() {
	}

	/**
	 * Parses the file on every call and returns the entries in document order as ModUtil objects
	 * inside an Object array.
	 */
	public static Object[] getModsList() {

		Vector<ModUtil> mods = new Vector<ModUtil>();

		try {
			File file = new File("user/mods.xml");

			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// do not resolve external entities or DTDs
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(file);
			doc.getDocumentElement().normalize();

			NodeList nodeLst = doc.getElementsByTagName("mod");
			for (int s = 0; s < nodeLst.getLength(); s++) {

				Node fstNode = nodeLst.item(s);

				if (fstNode.getNodeType() == Node.ELEMENT_NODE) {

					Element fstElmnt = (Element) fstNode;
					// Only the first name, type and description element of each mod is read, and
					// only its first child node, so each of these is expected to exist and hold
					// text.
					NodeList fstNmElmntLst = fstElmnt.getElementsByTagName("name");
					Element fstNmElmnt = (Element) fstNmElmntLst.item(0);
					NodeList fstNm = fstNmElmnt.getChildNodes();
					String name = (fstNm.item(0)).getNodeValue();

					NodeList fstNmElmntLst2 = fstElmnt.getElementsByTagName("type");
					Element fstNmElmnt2 = (Element) fstNmElmntLst2.item(0);
					NodeList fstNm2 = fstNmElmnt2.getChildNodes();
					String type = (fstNm2.item(0)).getNodeValue();

					NodeList fstNmElmntLst3 = fstElmnt.getElementsByTagName("description");
					Element fstNmElmnt3 = (Element) fstNmElmntLst3.item(0);
					NodeList fstNm3 = fstNmElmnt3.getChildNodes();
					String desc = (fstNm3.item(0)).getNodeValue();

					// The stored values have the indentation that addMod writes stripped, so they
					// can be matched and rebuilt by removeMod.
					mods.add(new ModUtil(trim(name), trim(type), trim(desc)));
				}

			}

		} catch (ParserConfigurationException e) {
			// On a read or parse failure the trace is printed and the entries collected so far are
			// returned, which is an empty array when parsing failed.
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return mods.toArray();

	}

	/**
	 * Returns the first entry whose name matches exactly, or null when none does.
	 */
	public static ModUtil getModWithName(String name) {

		Object mu[] = ModUtil.getModsList();

		for (int i = 0; i < mu.length; i++) {

			ModUtil mus = (ModUtil) mu[i];

			if (mus.name.equals(name)) {
				return mus;
			}

		}
		return null;

	}

	/**
	 * Same scan as getModWithName, but returns "" instead of null for an unknown name.
	 */
	public static String getModType(String name) {

		Object mu[] = ModUtil.getModsList();

		for (int i = 0; i < mu.length; i++) {

			ModUtil mus = (ModUtil) mu[i];

			if (mus.name.equals(name)) {
				return mus.type;
			}

		}
		return "";

	}

	/**
	 * Strips every tab and newline, not only those at the ends, so "\n\t\tMy Mod\n\t" gives "My
	 * Mod" but "a\tb" gives "ab".
	 */
	private static String trim(String s) {
		return s.replaceAll("\t", "").replaceAll("\n", "").trim();
	}

	public static void removeMod(String name) {
		// An unknown name leaves the file untouched.
		ModUtil mu = getModWithName(name);
		if (mu == null)
			return;
		String code = FileIO.readCode(new File("./user/mods.xml"));
		StringBuffer code_tmp = new StringBuffer();
		code_tmp.append(("<mod>\n\n\t<name>\n\t\t" + mu.name + "\n" + "\t</name>\n\n" + "\t<type>\n" + "\t\t" + mu.type
				+ "\n" + "\t</type>\n\n" + "\t<description>\n" + "\t\t" + mu.desc + "\n" + "\t</description>\n\n"
				+ "</mod>\n\n\n"));
		// The block is rebuilt from trimmed values, so it only matches entries whose text is still
		// laid out exactly as addMod writes it; every identical copy is removed, and a name not in
		// the list changes nothing.
		code = code.replace(code_tmp.toString(), "");
		FileIO.writeCode(code, new File("./user/mods.xml"));
	}

	public static void main(String[] args) {
	}

	/**
	 * name becomes the class name suffix and fills the templates; custom shows a picker before
	 * export; both values of mod2 read the same template.
	 */
	public static void makeModFile(String name, String version, boolean custom, boolean mod2) {

		StringBuffer sba = new StringBuffer();

		final Object[] modsa = ModUtil.getModsList();

		final JCheckBox[] cbos = new JCheckBox[modsa.length];

		Object mods[] = null;

		// Every entry starts selected, so pressing Export unchanged exports all of them.
		if (custom) {

			JPanel pan = new JPanel();
			pan.setLayout(new BoxLayout(pan, BoxLayout.PAGE_AXIS));

			JPanel bor = new JPanel(new BorderLayout());

			for (int i = 0; i < modsa.length; i++) {
				cbos[i] = new JCheckBox("<html>" + ((ModUtil) modsa[i]).name + " <font size=1>"
						+ ((ModUtil) modsa[i]).type);
				cbos[i].setSelected(true);
				cbos[i].setName(((ModUtil) modsa[i]).name);
				pan.add(cbos[i]);
			}

			JScrollPane psa = new JScrollPane(pan);
			psa.setPreferredSize(new Dimension(300, 300));

			bor.add("Center", psa);

			JPanel all = new JPanel();
			JButton allb = new JButton("Select all");
			JButton nonb = new JButton("Select none");

			all.add(allb);
			all.add(nonb);

			allb.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {

					for (int i = 0; i < cbos.length; i++) {
						cbos[i].setSelected(true);
					}

				}
			});

			nonb.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {

					for (int i = 0; i < cbos.length; i++) {
						cbos[i].setSelected(false);
					}

				}
			});

			bor.add("South", all);

			Object[] options = { "Export" };
			// The dialog's return value is ignored, so closing the window still exports the
			// current selection.
			JOptionPane.showOptionDialog(null, bor, "Mod details", JOptionPane.OK_OPTION, JOptionPane.PLAIN_MESSAGE,
					null, options, options[0]);

			// Counts first to size the array, then copies the checked entries in their list order.
			int len = 0;

			for (int i = 0; i < cbos.length; i++) {
				if (cbos[i].isSelected())
					len++;
			}

			mods = new Object[len];

			int modIndex = 0;

			for (int i = 0; i < cbos.length; i++) {
				if (cbos[i].isSelected()) {
					mods[modIndex] = modsa[i];
					modIndex++;
				}
			}

		} else {
			mods = getModsList();
		}

		// Field numbers are positions in the selected array, not in the full list: with A, B, C
		// and B unchecked, A is mcreator_0 and C is mcreator_1.
		for (int i = 0; i < mods.length; i++) {

			ModUtil mod = (ModUtil) mods[i];

			sba.append("mcreator_" + NameTranslator.translateName(mod.name) + " mcreator_" + i + " = new mcreator_"
					+ NameTranslator.translateName(mod.name) + "();\n");

		}

		sba.append("\n\n@Override\n" + "public int getBurnTime(ItemStack fuel) {\n");

		for (int i = 0; i < mods.length; i++) {
			// The first element that returns a nonzero burn time wins; its addFuel is called
			// twice, once to test and once to return.
			sba.append("if(mcreator_" + i + ".addFuel(fuel)!=0) return mcreator_" + i + ".addFuel(fuel);\n");
		}

		sba.append("return 0;\n");

		sba.append("}\n\n");

		sba.append("@Override\n"
				+ "public void generate(Random random, int chunkX, int chunkZ, World world, IChunkProvider chunkGenerator, IChunkProvider chunkProvider) {\n\n");
		// The generated code multiplies the chunk coordinates by 16 before passing them on.
		sba.append("chunkX = chunkX * 16;\n");
		sba.append("chunkZ = chunkZ * 16;\n");

		for (int i = 0; i < mods.length; i++) {
			// Dimension id -1 routes to generateNether and 0 to generateSurface; any other id
			// calls neither.
			sba.append("if(world.provider.getDimensionId()==-1)mcreator_" + i
					+ ".generateNether(world, random, chunkX, chunkZ);\n");
			sba.append("if(world.provider.getDimensionId()==0)mcreator_" + i
					+ ".generateSurface(world, random, chunkX, chunkZ);\n");
		}
		sba.append("\n\n}\n");

		sba.append("@EventHandler\n" + "public void load(FMLInitializationEvent event) {\n\n");

		sba.append("GameRegistry.registerFuelHandler(this);\n");
		sba.append("GameRegistry.registerWorldGenerator(this, 1);\n");
		sba.append("MinecraftForge.EVENT_BUS.register(new mcreator_GlobalEvents" + name + "());\n");

		sba.append("NetworkRegistry.INSTANCE.registerGuiHandler(this, new GuiHandler());\n");

		for (int i = 0; i < mods.length; i++) {
			sba.append("mcreator_" + i + ".load(event);\n");
		}

		sba.append("\n\n}\n");

		sba.append("@EventHandler\n" + "public void serverLoad(FMLServerStartingEvent event){\n");

		for (int i = 0; i < mods.length; i++) {
			sba.append("mcreator_" + i + ".serverLoad(event);\n");
		}

		sba.append("}\n");

		sba.append("@EventHandler\n" + "public void preInit(FMLPreInitializationEvent event){\n");

		// All instance fields are set in a separate loop before any preInit call, so every element
		// sees the instance during its own preInit.
		for (int i = 0; i < mods.length; i++) {
			sba.append("mcreator_" + i + ".instance = this.instance;\n");
		}

		for (int i = 0; i < mods.length; i++) {
			sba.append("mcreator_" + i + ".preInit(event);\n");
		}

		sba.append("proxy.registerRenderers(this);\n");

		sba.append("}\n");

		sba.append(
				"public static class GuiHandler implements IGuiHandler {\n" + "@Override public Object getServerGuiElement(int id, EntityPlayer player, World world, int x, int y, int z) {\n");

		for (int i = 0; i < mods.length; i++) {

			ModUtil mod = (ModUtil) mods[i];

			// Only entries typed "BasicGUI", ignoring case, get a branch; these refer to the
			// element class by its translated name, not its field number.
			if (mod.type.equalsIgnoreCase("BasicGUI")) {
				sba.append("if(id == mcreator_" + NameTranslator.translateName(mod.name) + ".GUIID)return new mcreator_"
						+ NameTranslator.translateName(mod.name) + ".GuiContainerMod(player);\n");
			}
		}

		sba.append("return null;}\n");
		sba.append(
				"@Override public Object getClientGuiElement(int id, EntityPlayer player, World world, int x, int y, int z) {\n");

		for (int i = 0; i < mods.length; i++) {

			ModUtil mod = (ModUtil) mods[i];

			if (mod.type.equalsIgnoreCase("BasicGUI")) {
				sba.append("if(id == mcreator_" + NameTranslator.translateName(mod.name) + ".GUIID)return new mcreator_"
						+ NameTranslator.translateName(mod.name) + ".GuiWindow(world, x, y, z, player);\n");
			}
		}

		sba.append("return null;}\n");
		sba.append("}\n");

		StringBuffer sb = null;

		if (mod2) {
			sb = new StringBuffer(CodeBins.read("mod.tmp_java"));
		} else {
			sb = new StringBuffer(CodeBins.read("mod.tmp_java"));
		}

		// name and version go through replaceAll as replacement strings, so a "$" or backslash in
		// them is read as regex replacement syntax.
		String modc = sb.toString().replaceAll("%name%", name).replaceAll("%vers%", version)
				.replaceAll("%package%", "mod.mcreator").replaceAll("%custom%", sba.toString());

		FileIO.writeCode(modc, new File(MainUI.CODEBASE + name + ".java"));
		
		
		
		StringBuffer sbcp = new StringBuffer(CodeBins.read("CommonProxy.tmp_java"));
		String modc2 = sbcp.toString().replaceAll("%name%", name);
		FileIO.writeCode(modc2, new File(MainUI.CODEBASE + "CommonProxy" + name + ".java"));
		
		
		
		StringBuffer sbcp2 = new StringBuffer(CodeBins.read("ClientProxy.tmp_java"));
		StringBuffer sol = new StringBuffer();
		
		// Each selected element gets one registerRenderers call through the same field numbers
		// used in the main class.
		for(int i=0;i<mods.length;i++){
			sol.append("ins.mcreator_"+i+".registerRenderers();\n");
		}
		String modc3 = sbcp2.toString().replaceAll("%rrenders%",sol.toString()).replaceAll("%name%", name);
		FileIO.writeCode(modc3, new File(MainUI.CODEBASE + "ClientProxy" + name + ".java"));
		
		
		
		StringBuffer sbcp3 = new StringBuffer(CodeBins.read("ChannelHandler.tmp_java"));
		StringBuffer sol3 = new StringBuffer();
	
		for(int i=0;i<mods.length;i++){
			ModUtil mod = (ModUtil)mods[i];
			
			System.out.println(mod.type);
			
		}
		String modc4 = sbcp3.toString().replaceAll("%handler%",sol3.toString()).replaceAll("%name%", name);
		FileIO.writeCode(modc4, new File(MainUI.CODEBASE + "ChannelHandler" + name + ".java"));
		
		
		
		StringBuffer sbcp5 = new StringBuffer(CodeBins.read("IPacket.tmp_java"));
		String modc5 = sbcp5.toString().replaceAll("%name%", name);
		FileIO.writeCode(modc5, new File(MainUI.CODEBASE + "IPacket" + name + ".java"));
		
		
		
		StringBuffer varlist = new StringBuffer(CodeBins.read("mcreator_VarList.tmp_java"));
		StringBuffer sol12 = new StringBuffer();
		

		// Number becomes int, Logic becomes boolean and String becomes a String with the value
		// placed in double quotes as is; any other type is skipped. A Number "score" with value 5
		// gives "public static int score = 5;".
		Vector<VariableListManager.Variable> varsall = VariableListManager.readVariables();
		for(VariableListManager.Variable var : varsall){
			if(var.type.equals("Number")){
				sol12.append("public static int "+var.name+" = "+var.val+";\n");
			} else if(var.type.equals("Logic")){
				sol12.append("public static boolean "+var.name+" = "+var.val+";\n");
			} else if(var.type.equals("String")){
				sol12.append("public static String "+var.name+" = \""+var.val+"\";\n");
			}
		}
		
		// quoteReplacement keeps "$" and backslashes in the generated declarations literal.
		String modc12 = varlist.toString().replaceAll("%vars%",Matcher.quoteReplacement(sol12.toString())).replaceAll("%name%", name);
		FileIO.writeCode(modc12, new File(MainUI.CODEBASE + "mcreator_VarList" + name + ".java"));
		
		
		
		StringBuffer sbcp14 = new StringBuffer(CodeBins.read("mcreator_GlobalEvents.tmp_java"));
		String modc14 = sbcp14.toString().replaceAll("%events%",Matcher.quoteReplacement(GlobalEventsView.getGlobalEventsCode())).replaceAll("%name%", name);
		FileIO.writeCode(modc14, new File(MainUI.CODEBASE + "mcreator_GlobalEvents" + name + ".java"));
		
		
		
		// Runs after every file above is written, so the new VarList and GlobalEvents files also
		// get the placeholder replaced.
		for (File file : new File(MainUI.CODEBASE).listFiles()) {
			if(file.getName().startsWith("mcreator_")){
				FileIO.writeCode(FileIO.readCode(file).replaceAll("%MAINMODNAME%",name), file);
			}
		}
		
		File f[] = new File(MainUI.CODEBASE).listFiles();
		for(int i=0;i<f.length;i++){
			// Prepends the package line, with no newline after it, to every file in the folder
			// whose trimmed text does not already begin with it, so a repeated export adds nothing
			// twice.
			if(!FileIO.readCode(f[i]).trim().startsWith("package mod.mcreator;")){
				FileIO.writeCode("package mod.mcreator;"+FileIO.readCode(f[i]), f[i]);
			}
		}

	}

	/**
	 * Rewrites every reference such as "mcreator_VarListMyMod.score" back to
	 * "mcreator_VarList%MAINMODNAME%.score"; text already holding the placeholder is left as is,
	 * because "%" is not a word character.
	 */
	public static void resetNames() {
		for (File file : new File(MainUI.CODEBASE).listFiles()) {
			if(file.getName().startsWith("mcreator_")){
				FileIO.writeCode(FileIO.readCode(file).replaceAll("mcreator_VarList\\w*\\.","mcreator_VarList%MAINMODNAME%."), file);
			}
		}
		
		File f[] = new File(MainUI.CODEBASE).listFiles();
		for(int i=0;i<f.length;i++){
			// Removes every package statement anywhere in every file of the folder, which
			// makeModFile later adds back.
			FileIO.writeCode(FileIO.readCode(f[i]).replaceAll("package [^;]*;",""),f[i]);
		}
		
	}
}
