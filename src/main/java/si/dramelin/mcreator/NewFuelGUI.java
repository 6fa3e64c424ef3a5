/*
 * Builds a one-page Swing wizard that turns a chosen block or item and a burn value into a
 * generated Forge fuel class. The constructor loads localized texts and builds the panels, and the
 * fuel page is a FurnaceMaker3 picker under the "Power of fuel" spinner. Pressing next calls
 * koncaj(), which writes the Java source, registers the mod unless editing, saves the settings
 * through saveMod() and optionally recompiles and launches the client. openInEditingMode() refills
 * the same fields from saved data, so it must run before the user presses next for an edit to
 * reuse the stored block.
 */
package si.dramelin.mcreator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.UIManager;

public class NewFuelGUI extends NewGUI{

	private static final long serialVersionUID = 1L;
	/**
	 * Holds the pages the back and next buttons step through; it is built late in the constructor
	 * from pane5 and pane6.
	 */
	JSplit split = null;
	TileDialog td[] = new TileDialog[7];
	/**
	 * Icons for the items.png sheet, one per index 0 to 255; entries stay null when the sheet file
	 * is absent.
	 */
	ImageUtils tla[] = new ImageUtils[256];
	/**
	 * Up to ten (key, value) pairs filled by addUsed and searched by isUsed and getUsedVar; lused
	 * counts the filled rows.
	 */
	String used[][] = new String[10][2];
	int lused = 0;
	
	ReciepeMaker2 rm = null;
	FurnaceMaker3 fm = null;
	
	JTextField name = new JTextField(20);
	JMaterial material = new JMaterial();
	
	JTile gor = null;
	JTile dol = null;
	JTile st1 = null;
	JTile st2 = null;
	JTile st3 = null;
	JTile st4 = null;
	
	ProgressMonitor pm = new ProgressMonitor();
	String drop = "";
	/**
	 * Fuel power written into the generated addFuel return value and saved as "power": default
	 * 1600, range 0 to 1000000, step 1.
	 */
	SpinnerModel model = new SpinnerNumberModel(1600,
            0,
            1000000,
            1);
	/**
	 * Range 0 to 64, default 4, for the food spinner spa2.
	 */
	SpinnerModel model2 = new SpinnerNumberModel(4,
            0,
            64,
            1);
	 JSpinner spa1 = new JSpinner(model);
	 JSpinner spa2 = new JSpinner(model2);
	 JTextField tf = new JTextField(20);
	 /**
	  * Spinner models for the potion controls: spa3 uses 0 to 60 (default 10) and spa4 uses 0 to
	  * 100 (default 80).
	  */
	 SpinnerModel model3 = new SpinnerNumberModel(10,
		            0,
		            60,
		            1);
	SpinnerModel model4 = new SpinnerNumberModel(80,
             0,
             100,
             1);
	JSpinner spa3 = new JSpinner(model3);
	JSpinner spa4 = new JSpinner(model4);
	JCheckBox cba = new JCheckBox();
	JCheckBox cba2 = new JCheckBox();
	JCheckBox cba3 = new JCheckBox();
	JCheckBox cba4 = new JCheckBox("Pokaži kodo po kreiranju");
	JCheckBox cba5 = new JCheckBox("Zaženi v testnem okolju");
	String potions[] = new String[]{"hunger","moveSpeed","moveSlowdown","digSpeed","digSlowdown","damageBoost","heal","harm","jump","confusion","regeneration","resistance","fireResistance",
			"waterBreathing", "invisibility", "blindness", "nightVision", "weakness", "poison"}; 
	JComboBox cb = new JComboBox(potions);
	JMCItemButton br = null;
	boolean has ;
	public NewFuelGUI(final JFrame frame,Block blocks[]){
		maxPage = 0;

		setLayout(new BorderLayout());
		setOpaque(false);
	
		rm = new ReciepeMaker2(blocks);
		fm = new FurnaceMaker3(BlockUtil.load_a());
		// getImage loads lazily, so the existence check below decides whether icons are built; a
		// missing sheet leaves every tla entry null rather than failing here.
		Image image = Toolkit.getDefaultToolkit().getImage("./mcp/temp/bin/minecraft/gui/items.png");
		if(new File("./mcp/temp/bin/minecraft/gui/items.png").exists())
		{
			for(int i=0;i<256;i++)
			{
				tla[i] = new ImageUtils(image, 16, i);
			}
		}
		
		
		long time = System.currentTimeMillis();
		GridLayout gl1 = new GridLayout(1, 2);
		gl1.setVgap(10);
		
		// only letters are accepted, and the first one is capitalized
		name.addKeyListener(new KeyAdapter(){
			public void keyTyped(KeyEvent e){
				 if(!Character.isLetter(e.getKeyChar())){
						e.consume(); 
						UIManager.getLookAndFeel().provideErrorFeedback(name);
					}
			}
			// Capitalizes the first character after every key release, e.g. "coal" becomes "Coal";
			// an empty field is left as is.
			public void keyReleased(KeyEvent e){
				String text = name.getText();
				if(text.length()>1){
				text = text.substring(0,1).toUpperCase()+text.substring(1);
				}else if(text.length()==1){
					text = text.substring(0,1).toUpperCase();
				}
				name.setText(text);
			}
		});
		Properties lang = new Properties();
		// If the language file is missing or unreadable the stack trace is printed and lang stays
		// empty, so every getProperty below returns null and the labels and buttons show no text.
		try (FileInputStream langIn = new FileInputStream("./res/data/lang/GUI_"+MainUI.lang+".lang")) {
			lang.load(langIn);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		cancel.setText(lang.getProperty("cancel"));
		naprej.setText(lang.getProperty("next"));
		cba4.setText(lang.getProperty("sb1"));
		cba5.setText(lang.getProperty("sb2"));
		nazaj.setText(lang.getProperty("back"));
		JPanel pane1 = new JPanel(new BorderLayout(10, 10));
		JPanel pane2 = new JPanel(new BorderLayout(10, 10));
		JPanel pane3 = new JPanel(new BorderLayout(10, 10));
		JPanel pane4 = new JPanel(new BorderLayout(10, 10));
		JPanel pane5 = new JPanel(new BorderLayout(10, 10));
		JPanel pane6 = new JPanel(new BorderLayout(10, 10));
		JPanel subpane1 = new JPanel(gl1);
		
		name.setPreferredSize(new Dimension(100, 30));
		JLabel title1 = new JLabel(lang.getProperty("h_title1"));
		title1.setBackground(new Color(200, 200, 250));
		title1.setOpaque(true);
		
		
		name.setOpaque(false);
		name.setForeground(Color.white);
		name.setFont(new Font("Arial", Font.BOLD,16));
		
		subpane1.setOpaque(false);

		tf.setForeground(Color.white);
		tf.setOpaque(false);
		tf.setFont(new Font("Arial", Font.BOLD,16));
		
		JPanel sbbp = new JPanel();
		sbbp.setOpaque(false);
		sbbp.add(subpane1);
		pane1.add("Center",sbbp);
		
		JPanel destal = new JPanel(new FlowLayout(FlowLayout.CENTER));
		destal.setOpaque(false);
		// Each TileDialog shares the same tla icon array, so a missing sheet affects all seven
		// dialogs alike.
		for(int i=0;i<td.length;i++)
		{
			td[i] = new TileDialog(tla);
		}
		
		// When the first tile dialog is confirmed, the icon at its selected index is copied onto
		// both the recipe and furnace makers' buttons so they show the chosen texture.
		td[0].naprej.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent e) {
				rm.cb.setIcon(td[0].tla[td[0].ts.selected]);
				fm.cb.setIcon(td[0].tla[td[0].ts.selected]);
			}
			
		});
		gor = new JTile(frame,td[0]);
		gor.setOpaque(false);
		destal.add(nc(pa(gor),"Food texture"));
		JLabel title2 = new JLabel(lang.getProperty("h_title2"));
		title2.setBackground(new Color(200, 200, 250));
		title2.setOpaque(true);
		JPanel sbbp2 = new JPanel(new BorderLayout());
		JPanel sbbp22 = new JPanel();
		sbbp22.setOpaque(false);
		sbbp2.setOpaque(false);
		sbbp22.add(destal);
		sbbp2.add("Center",sbbp22);
		pane2.setOpaque(false);
		pane2.add("Center",sbbp2);
		
		JLabel title4 = new JLabel(lang.getProperty("h_title3"));
		title4.setBackground(new Color(200, 200, 250));
		title4.setOpaque(true);
		GridLayout gl2 = new GridLayout(8, 2);
		gl2.setVgap(10);
		JPanel selp = new JPanel(gl2);
		selp.setOpaque(false);
		tf.setPreferredSize(new Dimension(100, 30));
		tf.setOpaque(false);
		cba.setOpaque(false);
		cba2.setOpaque(false);
		cba3.setOpaque(false);
		tf.setForeground(Color.white);
		tf.setFont(new Font("Arial", Font.BOLD,16));
		spa1.setOpaque(false);
		spa2.setOpaque(false);
		selp.add(c(new JLabel(lang.getProperty("n_gui"))));
		selp.add(tf);
		selp.add(c(new JLabel(lang.getProperty("h_stack"))));
		selp.add(spa1);
		selp.add(c(new JLabel(lang.getProperty("h_food"))));
		selp.add(spa2);
		selp.add(c(new JLabel(lang.getProperty("h_dog"))));
		selp.add(p(cba));
		selp.add(c(new JLabel(lang.getProperty("h_potq"))));
		selp.add(p(cba2));
		// Enables the potion type, time and chance controls only while the potion checkbox is
		// ticked.
		cba2.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent e) {
				cb.setEnabled(cba2.isSelected());
				spa3.setEnabled(cba2.isSelected());
				spa4.setEnabled(cba2.isSelected());
			}
			
		});
		// Sets the starting state to match the unticked checkbox, because the listener only runs
		// on later clicks.
		cb.setEnabled(cba2.isSelected());
		spa3.setEnabled(cba2.isSelected());
		spa4.setEnabled(cba2.isSelected());
		selp.add(c(new JLabel(lang.getProperty("h_pot"))));
		selp.add(cb);
		selp.add(c(new JLabel(lang.getProperty("h_pott"))));
		selp.add(spa3);
		selp.add(c(new JLabel(lang.getProperty("h_potc"))));
		selp.add(spa4);
		JPanel slpa = new JPanel();
		slpa.add(selp);
		slpa.setOpaque(false);
		pane4.setOpaque(false);
		pane4.add("Center",slpa);
		
		
		JPanel enderpanel = new JPanel(new BorderLayout(30, 30));
		JPanel ps = new JPanel();
		ps.setOpaque(false);
		ps.add(c2(new JLabel("Power of fuel: ")));
		// A Swing component has a single parent, so adding spa1 here removes it from selp; the
		// power spinner appears only on the fuel page.
		ps.add(spa1);
		enderpanel.add("North",ps);
		// fm is the block or item picker whose block string and has flag koncaj and the next
		// button read.
		enderpanel.add("Center",fm);
		rm.setOpaque(false);
		fm.setOpaque(false);
		enderpanel.setOpaque(false);
		
		JPanel cstr = new JPanel();
		cstr.add(enderpanel);
		cstr.setOpaque(false);
		pane5.setOpaque(false);
		pane5.add("Center",cstr);
		
		
		JLabel title5 = new JLabel(lang.getProperty("h_title4"));
		title5.setBackground(new Color(200, 200, 250));
		title5.setOpaque(true);
		JLabel title6 = new JLabel(lang.getProperty("h_title5"));
		title6.setBackground(new Color(200, 200, 250));
		JPanel blockout = new JPanel(new BorderLayout(30, 150));
		JLabel wip2 = new JLabel(lang.getProperty("h_end"));
		blockout.add("North",pr(c(wip2)));
		blockout.setOpaque(false);
		JPanel bla = new JPanel(new BorderLayout(10, 10));
		cba4.setForeground(Color.white);
		cba5.setForeground(Color.white);
		cba4.setOpaque(false);
		cba5.setOpaque(false);
		bla.setOpaque(false);
		blockout.add("Center",pr(bla));
		
		pane6.add(blockout);
		title6.setOpaque(true);
		pane6.setOpaque(false);
		
		// Only pane5 (fuel settings) and pane6 (closing message) are handed to the JSplit as
		// pages.
		split = new JSplit(880, 540, pane5, pane6);

		JPanel buttons = new JPanel();
		naprej.setOpaque(false);
		buttons.add(naprej);
		buttons.add(nazaj);
		buttons.add(cancel);
		update(naprej);
		update(nazaj);
		update(cancel);
		// Steps back one page and tells the split to show the previous panel; on page 0 nothing
		// happens, so page never goes negative.
		nazaj.addActionListener(new ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent e) {
				if(page != 0)
				{
					page--;
					split.back();
				}
			}
			
		});
		naprej.addActionListener(new ActionListener()
		{


			@Override
			public void actionPerformed(ActionEvent e) {
				
				// On the first page the wizard finishes only after the furnace picker reports a
				// selection through fm.has; otherwise the click does nothing.
				if(page==0)
				{
					if(fm.has)
					{
						koncaj();
					}
				}else if(page == 1)
				{
					if(!name.equals(""))
					{
						koncaj();
					}
				}else if(!name.equals("")){
					split.next();
					page++;
				}
			}
			
		});
		split.setPreferredSize(new Dimension(880, 540));
		pane1.setPreferredSize(new Dimension(880, 540));
		pane2.setPreferredSize(new Dimension(880, 540));
		pane3.setPreferredSize(new Dimension(880, 540));
		pane4.setPreferredSize(new Dimension(880, 540));
		pane5.setPreferredSize(new Dimension(880, 540));
		pane6.setPreferredSize(new Dimension(880, 540));
		split.setOpaque(false);
		pane1.setOpaque(false);
		buttons.setOpaque(false);
		add("Center",split);
		add("South",buttons);
		System.out.println("DONE IN "+(System.currentTimeMillis()-time)+"ms");
		
	}

	/**
	 * Generates the fuel mod class as Java source text, writes it to the code base, records the
	 * mod and its settings, then optionally recompiles and starts the test client with the shared
	 * progress monitor.
	 */
	public void koncaj()
	{
		System.out.println("koncaj2");
		StringBuffer sb2 = new StringBuffer();
		String names = this.name.getText();
		sb2.append("import net.minecraftforge.fml.client.*;\n");
		sb2.append("import net.minecraftforge.fml.client.registry.*;\n");
		sb2.append("import net.minecraftforge.fml.common.*;\n");
		sb2.append("import net.minecraftforge.fml.common.asm.*;\n");
		sb2.append("import net.minecraftforge.fml.common.asm.transformers.*;\n");
		sb2.append("import net.minecraftforge.fml.common.discovery.*;\n");
		sb2.append("import net.minecraftforge.fml.common.discovery.asm.*;\n");
		sb2.append("import net.minecraftforge.fml.common.event.*;\n");
		sb2.append("import net.minecraftforge.fml.common.functions.*;\n");
		sb2.append("import net.minecraftforge.fml.common.network.*;\n");
		sb2.append("import net.minecraftforge.fml.common.registry.*;\n");
		sb2.append("import net.minecraftforge.fml.common.toposort.*;\n");
		sb2.append("import net.minecraftforge.fml.common.versioning.*;\n");
		sb2.append("import net.minecraftforge.fml.relauncher.*;\n");
		sb2.append("import net.minecraftforge.fml.server.*;\n");
		sb2.append("import net.minecraft.block.*;\n");
		sb2.append("import net.minecraft.block.material.*;\n");
		sb2.append("import net.minecraft.client.*;\n");
		sb2.append("import net.minecraft.client.audio.*;\n");
		sb2.append("import net.minecraft.client.entity.*;\n");
		sb2.append("import net.minecraft.client.gui.*;\n");
		sb2.append("import net.minecraft.client.gui.achievement.*;\n");
		sb2.append("import net.minecraft.client.gui.inventory.*;\n");
		sb2.append("import net.minecraft.client.model.*;\n");
		sb2.append("import net.minecraft.client.multiplayer.*;\n");
		sb2.append("import net.minecraft.client.particle.*;\n");
		sb2.append("import net.minecraft.client.renderer.*;\n");
		sb2.append("import net.minecraft.client.renderer.culling.*;\n");
		sb2.append("import net.minecraft.client.renderer.entity.*;\n");
		sb2.append("import net.minecraft.client.renderer.tileentity.*;\n");
		sb2.append("import net.minecraft.client.settings.*;\n");
		sb2.append("import net.minecraft.command.*;\n");
		sb2.append("import net.minecraft.crash.*;\n");
		sb2.append("import net.minecraft.creativetab.*;\n");
		sb2.append("import net.minecraft.dispenser.*;\n");
		sb2.append("import net.minecraft.enchantment.*;\n");
		sb2.append("import net.minecraft.entity.*;\n");
		sb2.append("import net.minecraft.entity.ai.*;\n");
		sb2.append("import net.minecraft.entity.boss.*;\n");
		sb2.append("import net.minecraft.entity.effect.*;\n");
		sb2.append("import net.minecraft.entity.item.*;\n");
		sb2.append("import net.minecraft.entity.monster.*;\n");
		sb2.append("import net.minecraft.entity.passive.*;\n");
		sb2.append("import net.minecraft.entity.player.*;\n");
		sb2.append("import net.minecraft.entity.projectile.*;\n");
		sb2.append("import net.minecraft.inventory.*;\n");
		sb2.append("import net.minecraft.item.*;\n");
		sb2.append("import net.minecraft.item.crafting.*;\n");
		sb2.append("import net.minecraft.nbt.*;\n");
		sb2.append("import net.minecraft.network.*;\n");
		sb2.append("import net.minecraft.network.rcon.*;\n");
		sb2.append("import net.minecraft.pathfinding.*;\n");
		sb2.append("import net.minecraft.potion.*;\n");
		sb2.append("import net.minecraft.profiler.*;\n");
		sb2.append("import net.minecraft.server.*;\n");
		sb2.append("import net.minecraft.server.dedicated.*;\n");
		sb2.append("import net.minecraft.server.gui.*;\n");
		sb2.append("import net.minecraft.server.integrated.*;\n");
		sb2.append("import net.minecraft.server.management.*;\n");
		sb2.append("import net.minecraft.stats.*;\n");
		sb2.append("import net.minecraft.tileentity.*;\n");
		sb2.append("import net.minecraft.util.*;\n");
		sb2.append("import net.minecraft.village.*;\n");
		sb2.append("import net.minecraft.world.*;\n");
		sb2.append("import net.minecraft.world.biome.*;\n");
		sb2.append("import net.minecraft.world.chunk.*;\n");
		sb2.append("import net.minecraft.world.chunk.storage.*;\n");
		sb2.append("import net.minecraft.world.demo.*;\n");
		sb2.append("import net.minecraft.world.gen.*;\n");
		sb2.append("import net.minecraft.world.gen.feature.*;\n");
		sb2.append("import net.minecraft.world.gen.layer.*;\n");
		sb2.append("import net.minecraft.world.gen.structure.*;\n");
		sb2.append("import net.minecraft.world.storage.*;\n");
		sb2.append("import net.minecraftforge.classloading.*;\n");
		sb2.append("import net.minecraftforge.client.*;\n");
		sb2.append("import net.minecraftforge.client.event.*;\n");
		sb2.append("import net.minecraftforge.client.event.sound.*;\n");
		sb2.append("import net.minecraftforge.common.*;\n");
		sb2.append("import net.minecraftforge.event.*;\n");
		sb2.append("import net.minecraftforge.event.entity.*;\n");
		sb2.append("import net.minecraftforge.event.entity.item.*;\n");
		sb2.append("import net.minecraftforge.event.entity.living.*;\n");
		sb2.append("import net.minecraftforge.event.entity.minecart.*;\n");
		sb2.append("import net.minecraftforge.event.entity.player.*;\n");
		sb2.append("import net.minecraftforge.event.terraingen.*;\n");
		sb2.append("import net.minecraftforge.event.world.*;\n");
		sb2.append("import net.minecraftforge.oredict.*;\n");
		sb2.append("import net.minecraftforge.transformers.*;\n");
		sb2.append("import net.minecraft.init.*;\n");
		sb2.append("import java.util.Random;\n\n");
		// The class name and its empty constructor both come from NameTranslator applied to the
		// typed name, so the file name written below matches the class name.
		sb2.append((new StringBuilder("public class mcreator_")).append(NameTranslator.translateName(names)).append("{\n\npublic mcreator_").append(NameTranslator.translateName(names)).append("(){}\n\n").toString());
		sb2.append("public Object instance;");
		sb2.append("public void load(FMLInitializationEvent event){\n");
		sb2.append("}\n");
		// Empty world-generation, server, pre-init and renderer hooks are emitted so the generated
		// class has the same method set as other generated mods.
		sb2.append("public void generateNether(World world, Random random, int chunkX, int chunkZ){}\n");
		sb2.append("public void generateSurface(World world, Random random, int chunkX, int chunkZ){}\n");
		sb2.append("public void serverLoad(FMLServerStartingEvent event){}\n");
		sb2.append("public void preInit(FMLPreInitializationEvent event){}\n");
		sb2.append("public void registerRenderers(){}\n");
		sb2.append("public int addFuel(ItemStack fuel){\n");
		// Derives the mod name from the selected block string: for "mcreator_ruby.block" the split
		// keeps "mcreator_ruby", removing "mcreator_" gives "ruby", and capitalizing gives "Ruby",
		// which ModUtil.getModType looks up.
		String block = fm.block;
		String nm = block.split("\\.")[0];
		nm = nm.replaceAll("mcreator_", "");
		 if(nm.length()>1){
			 	nm = nm.substring(0,1).toUpperCase()+nm.substring(1);
			}else if(nm.length()==1){
				nm = nm.substring(0,1).toUpperCase();
			}
		 String tp = ModUtil.getModType(nm);
		// The generated method resolves an id first: for an ItemBlock whose block is not air it
		// uses the block id, otherwise the item id, so blocks and items can be compared by id in
		// one method.
		sb2.append("Item item = fuel.getItem();\n\n");
		sb2.append("int id = 0;\n");
		sb2.append("if (item instanceof ItemBlock && Block.getBlockFromItem(item) != Blocks.air) id = Block.getIdFromBlock(Block.getBlockFromItem(item));\n");
		sb2.append("else id = Item.getIdFromItem(item);\n\n");
		// Custom block-like types (Block, Plant, TXBlock, Fluid) and any selection starting with
		// "Block" are compared as block ids; everything else is compared as an item id.
		if(tp.equals("Block")||tp.equals("Plant")||tp.equals("TXBlock")||tp.equals("Fluid")||fm.block.startsWith("Block")){
			sb2.append("if(id==Block.getIdFromBlock("+fm.block+"))\n");
		}else sb2.append("if(id==Item.getIdFromItem("+fm.block+"))\n");
		// The spinner value is inlined into the generated source, e.g. 1600 produces "return
		// 1600;", and every other item returns 0, meaning not a fuel.
		sb2.append("return "+spa1.getValue()+";\n");
		sb2.append("else\n");
		sb2.append("return 0;\n");
		sb2.append("}\n");
		sb2.append("public String getVersion(){\nreturn \"1.0\";\n}");
		sb2.append("}");
		FileIO.writeCode(sb2.toString(), new File(MainUI.CODEBASE+"mcreator_"+NameTranslator.translateName(names)+".java"));
		// In editing mode the mod entry already exists, so it is not added again; the source file
		// and saved data are still rewritten.
		if(!editingMode)
		{
			ModUtil.addMod(names, "Fuel", "Fuel is block or item that can be used as fuel in furnaces.");
		}
		saveMod();
		// recompile is a flag from the superclass; the client launch is checked separately, so it
		// can run even without recompiling.
		if(recompile) MCPUtil.recompile(pm);
	if(cba5.isSelected())MCPUtil.startClient(pm);
	}
	/**
	 * Wraps a tile in a fixed 100 by 100 panel with a white two-pixel border.
	 */
	private JPanel pa(JTile gor) {
		JPanel p = new JPanel();
		p.add(gor);
		p.setOpaque(false);
		p.setPreferredSize(new Dimension(100, 100));
		p.setBorder(BorderFactory.createLineBorder(Color.white, 2));
		return p;
	}
    /**
     * Styles a wizard button as a transparent white-outlined box and adds a hover effect: entering
     * makes it opaque with black text, leaving restores the transparent white look.
     */
    private void update(final JButton bnew){
    	bnew.setForeground(Color.white);
		bnew.setOpaque(false);
		bnew.setBorder(BorderFactory.createLineBorder(Color.white,2));
		bnew.setContentAreaFilled(false);
		bnew.setPreferredSize(new Dimension(150, 40));
		bnew.addMouseListener(new MouseListener(){

			@Override
			public void mouseClicked(MouseEvent arg0) {
				
			}

			@Override
			public void mouseEntered(MouseEvent arg0) {
				bnew.setOpaque(true);
				bnew.setForeground(Color.black);
			}

			@Override
			public void mouseExited(MouseEvent arg0) {
				bnew.setOpaque(false);
				bnew.setForeground(Color.white);
			}

			@Override
			public void mousePressed(MouseEvent arg0) {
			}

			@Override
			public void mouseReleased(MouseEvent arg0) {
			}
    		
    	});
    }
    /**
     * Left-aligned FlowLayout with no gaps, so the wrapped component keeps its preferred size
     * instead of stretching to fill a grid cell.
     */
    private JPanel p(Component leader) {
		JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
		p.setOpaque(false);
		p.add(leader);
		return p;
	}
    /**
     * Stores a pair in the next free row; there is no bounds check, so an eleventh call throws
     * ArrayIndexOutOfBoundsException.
     */
    public void addUsed(String use,String value)
    {
    	used[lused][0] = use;
    	used[lused][1] = value;
    	lused++;
    }
    /**
     * Scans all ten rows, skipping empty ones, and reports whether any row has this key.
     */
    public boolean isUsed(String use)
    {
    	for(int i=0;i<used.length;i++)
		{
			if(used[i][0]!=null&&used[i][0].equals(use))
			{
				return true;
			}
		}
    	return false;
    }
    /**
     * Returns the value of the first row whose key matches, or "0" when no row does.
     */
    public String getUsedVar(String use)
    {
    	for(int i=0;i<used.length;i++)
		{
			if(used[i][0]!=null&&used[i][0].equals(use))
			{
				return used[i][1];
			}
		}
    	return "0";
    }
    /**
     * Like p() but centered with the default FlowLayout gaps.
     */
    private JPanel pr(Component leader) {
		JPanel p = new JPanel(new FlowLayout(FlowLayout.CENTER));
		p.setOpaque(false);
		p.add(leader);
		return p;
	}
    /**
     * Puts a white caption below the component, then wraps the whole group in a left-aligned
     * panel.
     */
    private JPanel nc(Component leader,String name)
    {
    	JPanel p = new JPanel(new BorderLayout());
    	p.add("North",leader);
    	p.setOpaque(false);
    	JLabel ls = new JLabel(name);
    	ls.setForeground(Color.white);
    	p.add("South",p(ls));
    	return p(p);
    }
    /**
     * Only recolors the given component white and returns the same instance, so it can be used
     * inline inside add calls.
     */
    private Component c(Component leader) {
		leader.setForeground(Color.white);
		return leader;
	}
    // wraps the component with a help button that shows its text
    private Component c2(final Component deleader) {
		JPanel pan = new JPanel(new FlowLayout(FlowLayout.LEFT));
		pan.setOpaque(false);
		JButton lab = new JButton(new ImageIcon("./res/gui/help.png"));
		lab.setPreferredSize(new Dimension(14, 14));
		lab.setMargin(new Insets(0, 0, 0, 0));
    	lab.setContentAreaFilled(false);
    	lab.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
				// Text is read from the four supported component types; any other type shows an
				// empty string.
				String text = "";
				if(deleader instanceof JLabel){
				text = ((JLabel)deleader).getText();
				}else if(deleader instanceof JRadioButton)
				{
				text = ((JRadioButton)deleader).getText();
				}else if(deleader instanceof JCheckBox)
				{
				text = ((JCheckBox)deleader).getText();
				}else if(deleader instanceof JButton)
				{
				text = ((JButton)deleader).getText();
				}
				MainUI.id.show(text);
			}
    		
    	});
		pan.add(deleader);
		// The help button is added only when help is enabled globally and the component is one of
		// the four types whose text the listener can read.
		if(MainUI.help){
			if(deleader instanceof JLabel||deleader instanceof JRadioButton||deleader instanceof JCheckBox||deleader instanceof JButton)
			pan.add(p(lab));
		}
		// Recoloring happens whether or not a help button was added.
		deleader.setForeground(Color.white);
		return pan;
	}
    
    /**
     * Opens an empty system-look-and-feel frame of the wizard's size; this panel is not added to
     * it, and a failure to set the look and feel is ignored.
     */
    public static void main(String args[]){
		try {
		    UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) { }
		JFrame f = new JFrame();
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.setSize(880, 540);
		f.setVisible(true);
	}
	@Override
	public void openInEditingMode(String name) {
		editingMode = true;
		SavedDataVector data = SavedDataVector.getSavedDataVector(name);
		fm.has = true;
		this.name.setText((String) data.getData("name"));
		this.spa1.setValue(data.getData("power"));
		// Both the picker's button and fm.block are set, since koncaj reads fm.block while saveMod
		// reads fm.cb1.block.
		this.fm.cb1.setBlock((String) data.getData("block"));
		this.fm.block = (String) data.getData("block");
	}
	@Override
	public void saveMod() {
		  // The spinner uses an integer model, so its value is cast straight to Integer.
		  int power = (Integer) spa1.getValue();
		  String block = fm.cb1.block;
		  SavedDataVector data = new SavedDataVector();
		  data.addData("power", power);
		  data.addData("block", block);
		  data.addData("name", name.getText());
		  // The data is stored under the current name text, so renaming before saving writes a
		  // separate entry instead of overwriting the old one.
		  data.saveData(name.getText());
		 }

}
