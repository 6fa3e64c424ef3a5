/*
 * Builds a multi-page Swing wizard that collects the settings for a custom dimension and turns
 * them into one generated Java source file. The settings cover the portal, the terrain blocks, the
 * biome, the fog colour, the lighting and any schematic structures. The constructor lays the panes
 * into a JSplit and wires the next and back buttons, which move the inherited page counter and
 * check the required block and texture choices before advancing. Each added schematic appends a
 * generator class to strCode and its start call to strInitCode. On the last page koncaj allocates
 * or reuses IDs, fills the dimension and chunk-provider templates by placeholder substitution,
 * registers models and localisation, writes the file and calls saveMod. openInEditingMode reads
 * the same keys back to restore a saved dimension.
 */
package si.dramelin.mcreator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Desktop;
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

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.UIManager;

public class NewDimensionGUI extends NewGUI {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Holds the wizard panes in order; its next and back calls must stay in step with the page
	 * counter inherited from NewGUI, or the visible pane and the validation rules would disagree.
	 */
	JSplit split=null;
	
	TileDialog[] td=new TileDialog[7];
	
	/**
	 * Tiles cut from the items sheet, 16 pixels each, filled only when that image exists on disk;
	 * otherwise every slot stays null.
	 */
	ImageUtils[] tla=new ImageUtils[256];
	
	/**
	 * Name/variable pairs written by addUsed and read by isUsed and getUsedVar; lused is the index
	 * of the next free row.
	 */
	String[][] used=new String[10][2];
	
	int lused=0;
	
	ReciepeMaker rm=null;
	FurnaceMaker fm=null;
	
	JTextField name=new JTextField(20);
	JMaterial material=new JMaterial();
	
	JTextField sd1=new JTextField(8);
	
	JTile gor=null;
	JTile dol=null;
	
	JTile st1=null;
	JTile st2=null;
	JTile st3=null;
	JTile st4=null;
	
	ProgressMonitor pm=new ProgressMonitor();
    
	String drop = "";
	
	SpinnerModel model =
	        new SpinnerNumberModel(1600, 0, 1000000, 1);
	SpinnerModel model2 =
	        new SpinnerNumberModel(4, 0, 64, 1);
	JSpinner spa1=new JSpinner(model);
	JSpinner spa2 = new JSpinner(model2);
	JTextField tf=new JTextField(14);
	
	SpinnerModel model3 =
	        new SpinnerNumberModel(10, 0, 60, 1);
	JSpinner spa3 = new JSpinner(model3);
	
	SpinnerModel model4 =
	        new SpinnerNumberModel(80, 0, 100, 1);
	JSpinner spa4 = new JSpinner(model4);
	
	JCheckBox cba=new JCheckBox();
	JCheckBox cba2=new JCheckBox();
	JCheckBox cba3=new JCheckBox();
	
	JCheckBox cba4=new JCheckBox("Pokaži kodo po kreiranju");
	JCheckBox cba5=new JCheckBox("Zaženi v testnem okolju");
	
	String[] s=new String[]{"hunger","moveSpeed","moveSlowdown","digSpeed","digSlowdown","damageBoost","heal","harm","jump","confusion","regeneration","resistance","fireResistance","waterBreathing","invisibility","blindness","nightVision","weakness","poison"};
	
	JComboBox cb=new JComboBox(s);
	
	JMCItemButton br=null;
	boolean has;

	/**
	 * Block pickers: bro1 is the portal frame, and bro2 to bro6 fill the chunk-provider
	 * placeholders in koncaj.
	 */
	JMCItemButton bro1=null;
	JMCItemButton bro2=null;
	JMCItemButton bro3=null;
	JMCItemButton bro4=null;
	JMCItemButton bro5=null;
	JMCItemButton bro6=null;
	
	JRadioButton norm=new JRadioButton("Normal world");
	JRadioButton neth=new JRadioButton("Nether world");
	JRadioButton end=new JRadioButton("Void world");
	
	JCheckBox desp=new JCheckBox("Can respawn here");
	JCheckBox fog=new JCheckBox("Has fog everywhere");
	JCheckBox angl=new JCheckBox("Check this to make dimension dark");

	String[] sa=new String[]{"ocean","plains","desert","extremeHills","forest","taiga","swampland","river","hell","sky","frozenOcean","frozenRiver","icePlains","iceMountains","mushroomIsland","mushroomIslandShore","beach","desertHills","forestHills","taigaHills","extremeHillsEdge","jungle","jungleHills","jungleEdge","deepOcean","stoneBeach","coldBeach","birchForest","birchForestHills","roofedForest","coldTaiga","coldTaigaHills","extremeHillsPlus","savanna","savannaPlateau","mesa","mesaPlateau_F","mesaPlateau"};
	
	/**
	 * The selected string is pasted verbatim into the generated source, so built-in entries carry
	 * the BiomeGenBase. prefix while custom biomes are added as loaded.
	 */
	JComboBox<String> sd4=new JComboBox<String>();
	
	JColor col=new JColor();
	
	/**
	 * The chosen name is appended after EnumParticleTypes. in the generated portal code, so each
	 * entry must be a constant of that enum.
	 */
	JComboBox lol=new JComboBox(new String[]{"EXPLOSION_NORMAL",
	"EXPLOSION_LARGE", "EXPLOSION_HUGE", "FIREWORKS_SPARK", "WATER_BUBBLE", "WATER_SPLASH", "WATER_WAKE", "SUSPENDED",
	"SUSPENDED_DEPTH", "CRIT",
	"CRIT_MAGIC", "SMOKE_NORMAL", "SMOKE_LARGE", "SPELL",
	"SPELL_INSTANT", "SPELL_MOB", "SPELL_MOB_AMBIENT", "SPELL_WITCH", "DRIP_WATER",
    "DRIP_LAVA", "VILLAGER_ANGRY",
    "VILLAGER_HAPPY", "TOWN_AURA", "NOTE", "PORTAL",
    "ENCHANTMENT_TABLE", "FLAME", "LAVA", "FOOTSTEP",
    "CLOUD", "REDSTONE", "SNOWBALL", "SNOW_SHOVEL",
    "SLIME", "HEART", "BARRIER", "ITEM_CRACK",
    "BLOCK_CRACK", "BLOCK_DUST", "WATER_DROP", "ITEM_TAKE",
    "MOB_APPEARANCE"});
	
	/**
	 * Display names of added schematics, one per entry, in the same order as the generator classes
	 * accumulated in strCode.
	 */
	DefaultListModel<String> mod=new DefaultListModel<String>();
	JList<String> struct=new JList<String>(mod);
	
	/**
	 * Generated generator classes and their start calls; both are cleared together with the list
	 * and comdns, and both are saved and restored verbatim.
	 */
	String strCode="";
	String strInitCode="";
	
	/**
	 * The selected label picks the chunk-provider template in koncaj and decides whether page one
	 * also requires bro5 and bro6, so these strings must match those comparisons exactly.
	 */
	JComboBox ceba=new JComboBox(new String[]{"Normal world gen","Nether like gen","End like gen"});
	
	/**
	 * Number of schematics added since the last clear; it numbers the next generated class, so the
	 * first is SchematicNo0.
	 */
	int comdns=0;
	
	/**
	 * Builds every pane, loads the translated labels and registers all listeners; f parents the
	 * texture and schematic dialogs, and blocks feeds the recipe editor.
	 */
	public NewDimensionGUI(JFrame f,Block[] blocks,TileDialog[] td) {
		super();
		
		this.maxPage=3;
		setLayout(new BorderLayout());
		setOpaque(false);
		
		// One block list is shared by all six pickers.
		Block[] onl=BlockUtil.load2_a();
		
		bro1=new JMCItemButton(onl);
		bro2=new JMCItemButton(onl);
		bro3=new JMCItemButton(onl);
		bro4=new JMCItemButton(onl);
		bro5=new JMCItemButton(onl);
		bro6=new JMCItemButton(onl);
		
		for(int i=0;i<sa.length;i++){
			sd4.addItem("BiomeGenBase."+sa[i]);
		}
		
		{
			// Custom biomes come after the built-in names, so the built-in entries keep their
			// positions.
			Object[] custom=BlockUtil.loadBiomes();
			for(int i=0;i<custom.length;i++){
				sd4.addItem((String)custom[i]);
			}
		}
		
		rm=new ReciepeMaker(blocks);
		fm=new FurnaceMaker(BlockUtil.load_a());
				
		Image image =
				Toolkit.getDefaultToolkit().getImage("./mcp/temp/bin/minecraft/gui/items.png");
				
		// Toolkit.getImage does not fail on a missing path, so the file is checked before slicing
		// its 256 tiles.
		if(new File("./mcp/temp/bin/minecraft/gui/items.png").exists()){
			for(int i=0;i<256;i++){
				tla[i]=new ImageUtils(image,16,i);
			}
		}
		
		long time=System.currentTimeMillis();
		
		GridLayout gl1=new GridLayout(1,2);
		gl1.setVgap(10);
	
		// Typed characters that are not letters are swallowed with look-and-feel error feedback,
		// and after each key release the first character is upper-cased, so typing abc leaves Abc.
		name.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent e) {
				if(!Character.isLetter(e.getKeyChar())){
					e.consume();
					UIManager.getLookAndFeel().provideErrorFeedback(name);
				}
			}
			public void keyReleased(KeyEvent e){
				String text=name.getText();
				if(text.length()>1){
					text=text.substring(0, 1).toUpperCase()+text.substring(1);
				}else if(text.length()==1){
					text=text.substring(0, 1).toUpperCase();
				}
				name.setText(text);
			}
		});
		
		Properties lang=new Properties();
		
		// A missing or unreadable language file is only logged; lang then stays empty, every
		// getProperty below returns null, and those labels show no text.
		try (FileInputStream in=new FileInputStream("./res/data/lang/GUI_"+MainUI.lang+".lang")) {
			lang.load(in);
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
		
		JPanel pane1=new JPanel(new BorderLayout(10,10));
		JPanel pane2=new JPanel(new BorderLayout(10,10));
		JPanel pane3=new JPanel(new BorderLayout(10,10));
		JPanel pane4=new JPanel(new BorderLayout(10,10));
		JPanel pane5=new JPanel(new BorderLayout(10,10));
		JPanel pane6=new JPanel(new BorderLayout(10,10));
		
		JPanel subpane1=new JPanel(gl1);
				
		name.setPreferredSize(new Dimension(100, 30));
		
		JLabel title1=new JLabel(lang.getProperty("h_title1"));
		title1.setBackground(new Color(200,200,250));
		
		title1.setOpaque(true);
		
		name.setOpaque(false);
		name.setForeground(Color.white);
		name.setFont(new Font("Arial", Font.BOLD, 16));
		
		subpane1.setOpaque(false);
		
		tf.setForeground(Color.white);
		tf.setOpaque(false);
		tf.setFont(new Font("Arial", Font.BOLD, 16));
		
		JPanel sbbp=new JPanel();
		sbbp.setOpaque(false);
		sbbp.add(subpane1);
		pane1.add("Center", sbbp);
		
		JLabel title3=new JLabel(lang.getProperty("title3"));
		title3.setBackground(new Color(200,200,250));
		title3.setOpaque(true);
		
		pane3.setOpaque(false);
		
		JPanel insid=new JPanel(new BorderLayout());
		insid.add("East",pr(new JLabel(new ImageIcon("./res/gui/diml2.png"))));
		
		JPanel proper2=new JPanel(new GridLayout(11,2));
		
		proper2.setOpaque(false);
		
		proper2.add(c2(new JLabel("World gen type:")));
		proper2.add(pr(ceba));
		ceba.setOpaque(false);
		
		norm.setOpaque(false);
		neth.setOpaque(false);
		end.setOpaque(false);
		col.setOpaque(false);
		desp.setOpaque(false);
		fog.setOpaque(false);

		ButtonGroup bg=new ButtonGroup();
		bg.add(norm);
		bg.add(neth);
		bg.add(end);
		
		norm.setSelected(true);
					
		proper2.add(c2(new JLabel("Main filler block:"),Color.green));
		proper2.add(pr(bro2));

		proper2.add(c2(new JLabel("Fluid block:"),Color.orange));
		proper2.add(pr(bro3));
		
		proper2.add(c2(new JLabel("Secondary filler block:"), Color.red));
		proper2.add(pr(bro4));
		
		proper2.add(c2(new JLabel("Filler block (nether type only):"),Color.yellow));
		proper2.add(pr(bro5));
		
		proper2.add(c2(new JLabel("Ore (nether type only):")));
		proper2.add(pr(bro6));
		
		proper2.add(c2(new JLabel("Biome base:")));
		proper2.add(pr(sd4));
		
		proper2.add(c2(new JLabel("Fog/air color:")));
		proper2.add(pr(col));
		
		proper2.add(c2(desp));
		proper2.add(c2(fog));
		
		proper2.add(c2(new JLabel("Light settings:")));
		proper2.add(pr(angl));
		
		angl.setOpaque(false);
		angl.setForeground(Color.white);
		
		insid.setOpaque(false);
		
		insid.add("Center",pr(proper2));
		
		pane3.add("Center", insid);
		
		JPanel destal=new JPanel(new FlowLayout(FlowLayout.CENTER));
		destal.setOpaque(false);
		
		// gor picks the portal block texture and dol the igniter item texture; both, plus bro1,
		// must be set before page 0 can advance.
		gor=new JTile(f,new TileDialog("block"));
		gor.setOpaque(false);
		dol=new JTile(f,new TileDialog("item"));
		dol.setOpaque(false);
		
		destal.add(nc(pa(gor),"Food texture"));
		
		JLabel title2=new JLabel(lang.getProperty("h_title2"));
		title2.setBackground(new Color(200,200,250));
		
		title2.setOpaque(true);
		
		JButton btas1=new JButton("...");
		// Offers every line of sound.list as a choice; cancelling the dialog returns null, which
		// clears the field.
		btas1.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent arg0) {
				String[] sounds=FileIO.readCode(new File("./res/sound/sound.list")).split("\n");
				String s=(String) JOptionPane.showInputDialog(null,"Please select sound:","Selection",JOptionPane.PLAIN_MESSAGE,null,sounds,sounds[0]);
				sd1.setText(s);
			}
		});
		btas1.setOpaque(false);
		
		JPanel sbbp2=new JPanel(new BorderLayout());
		sbbp2.setOpaque(false);
		
		JLabel portal=new JLabel(new ImageIcon("./res/gui/portal.png"));
		sbbp2.add("East",pr(portal));
		
		JPanel proper=new JPanel(new GridLayout(4,2));
		JPanel proper22=new JPanel(new GridLayout(2,2));
		
		proper.setOpaque(false);
		proper22.setOpaque(false);
		
		proper.add(c2(new JLabel("Portal frame:"),Color.red));
		proper.add(pr(bro1));

		proper.add(c2(new JLabel("Portal particles:")));
		proper.add(pr(lol));
		
		proper.add(c2(new JLabel("Portal sound:")));
		proper.add(pra(sd1,btas1));
		btas1.setOpaque(false);
		
		proper.add(c2(new JLabel("CUSTOM portal igniter name:")));
		proper.add(pr(tf));
		
		proper22.add(c2(new JLabel("CUSTOM portal igniter texture:")));
		proper22.add(pr(dol));
		
		proper22.add(c2(new JLabel("Portal texture:"),Color.green));
		proper22.add(pr(gor));
		
		// Default portal sound, inserted as %portals% unless the user picks another.
		sd1.setText("portal.portal");
		
		sd1.setForeground(Color.white);
		sd1.setOpaque(false);
		sd1.setFont(new Font("Arial", Font.BOLD, 16));
		
		lol.setOpaque(false);
		lol.setFont(new Font("Arial", Font.BOLD, 16));
		
		JPanel dsg=new JPanel(new BorderLayout());
		dsg.setOpaque(false);
		dsg.add("North",pr(proper));
		dsg.add("Center",pr(proper22));
		sbbp2.add("Center",pr(dsg));
		
		pane2.setOpaque(false);
		pane2.add("Center", sbbp2);
		
		JLabel title4=new JLabel(lang.getProperty("h_title3"));
		title4.setBackground(new Color(200,200,250));
		title4.setOpaque(true);
		
		GridLayout gl2=new GridLayout(8,2);
		gl2.setVgap(10);
		
		JPanel selp=new JPanel(gl2);
		selp.setOpaque(false);
		
		tf.setPreferredSize(new Dimension(100, 30));
		tf.setOpaque(false);

		cba.setOpaque(false);
		cba2.setOpaque(false);
		cba3.setOpaque(false);
		
		tf.setForeground(Color.white);
		tf.setFont(new Font("Arial", Font.BOLD, 16));
		
		spa1.setOpaque(false);
		spa2.setOpaque(false);
		
		selp.add(c(new JLabel(lang.getProperty("n_gui"))));
		selp.add(c(new JLabel(lang.getProperty("h_stack"))));
		selp.add(spa1);
		
		selp.add(c(new JLabel(lang.getProperty("h_food"))));
		selp.add(spa2);
		
		selp.add(c(new JLabel(lang.getProperty("h_dog"))));
		selp.add(p(cba));
		
		selp.add(c(new JLabel(lang.getProperty("h_potq"))));
		selp.add(p(cba2));
		// The potion effect, duration and chance controls follow cba2; the three calls below apply
		// the same rule once for the initial unticked state.
		cba2.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent arg0) {
				cb.setEnabled(cba2.isSelected());
				spa3.setEnabled(cba2.isSelected());
				spa4.setEnabled(cba2.isSelected());
			}
			
		});
		
		cb.setEnabled(cba2.isSelected());
		spa3.setEnabled(cba2.isSelected());
		spa4.setEnabled(cba2.isSelected());
		
		selp.add(c(new JLabel(lang.getProperty("h_pot"))));
		selp.add(cb);
		
		selp.add(c(new JLabel(lang.getProperty("h_pott"))));
		selp.add(spa3);
	
		selp.add(c(new JLabel(lang.getProperty("h_potc"))));
		selp.add(spa4);
		
		JPanel slpa=new JPanel();
		slpa.add(selp);
		slpa.setOpaque(false);
		
		pane4.setOpaque(false);

		JPanel listpa=new JPanel(new BorderLayout());
		listpa.setOpaque(false);
		
		JScrollPane pan=new JScrollPane(struct);
		struct.setCellRenderer(new Render());
		struct.setOpaque(false);
		pan.setBorder(BorderFactory.createLineBorder(Color.white,1));
		pan.setOpaque(false);
		pan.getViewport().setOpaque(false);
		pan.setPreferredSize(new Dimension(640, 300));
		
		JPanel buti=new JPanel();
		
		buti.add(c(new JLabel("<html><h2>Structure generation list: ")));
		JButton add=new JButton("<html><font size=3>Add new structure");
		
		buti.add(add);
		
		
		JButton rem=new JButton("<html><font size=3>Clear list");
		buti.add(rem);
		rem.setOpaque(false);
		
		// Clearing resets the code, the start calls, the counter and the list together, so the
		// next schematic is numbered from zero again.
		rem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				strCode="";
				strInitCode="";
				comdns=0;
				mod.removeAllElements();
			}
		});
		
		// Asks for a .schematic file and, if one is chosen, builds a generator class around it and
		// a matching start call, then lists the file.
		add.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent arg0) {
				Schematic sch=new Schematic();
				File file=sch.getOpenDialog(f, new File(System.getProperty("user.home")), new String[]{ ".schematic" });
				
				if (file!=null) {
					StringBuffer gen=new StringBuffer();
					
					// Picks a random column near the chunk origin i2,k2; nextInt(15) yields
					// offsets 0 to 14 on each axis.
					gen.append("int i = i2 + random.nextInt(15);\n");
					gen.append("int k = k2 + random.nextInt(15);\n\n");
					
					// Placement mode sets the height: Ground uses the surface minus one, Air adds
					// 20 to 127 blocks above the surface, and Underground picks a random depth
					// below the surface height.
					if(sch.cbosa2.getSelectedItem().equals("Ground")) {
						gen.append("int j = world.getChunkFromChunkCoords(i >> 4, k >> 4).getHeight(i & 15, k & 15)-1;\n");
					}else if(sch.cbosa2.getSelectedItem().equals("Air")) {
						gen.append("int j = world.getChunkFromChunkCoords(i >> 4, k >> 4).getHeight(i & 15, k & 15) + random.nextInt(108) + 20;\n");
					}else if(sch.cbosa2.getSelectedItem().equals("Underground")) {
						gen.append("int j = Math.abs(random.nextInt(Math.abs(world.getChunkFromChunkCoords(i >> 4, k >> 4).getHeight(i & 15, k & 15))));\n");
					}
					
					// nextInt(1000000)+1 ranges over 1 to 1000000, so the spinner value is a
					// chance per million; for example 5000 spawns the structure in about 0.5% of
					// attempts.
					gen.append("\nif((random.nextInt(1000000)+1)<="+sch.sp.getValue()+"){\n");
					// A read failure returns before strCode, the list or comdns change, so the
					// three stay in step.
					try {
						gen.append(Schematic.getCodeForSchematic(file, !sch.air.isSelected(), sch.room.isSelected()));
					} catch (IOException e) {
						e.printStackTrace();
						JOptionPane.showMessageDialog(f, "The schematic file could not be read: " + e.getMessage());
						return;
					}
					gen.append("}\n\n\n");
					
					// Example: with two schematics already added this one becomes SchematicNo2,
					// giving the class WorldGenSchematicNo2 in the start call below.
					String shname="SchematicNo"+comdns;
					
					strCode+=CodeBins.read("dim_schematic.tmp_java").replaceAll("%name%", shname).replaceAll("%structure%",gen.toString());
					
					// The call text refers to var4 and var5 and is pasted where %struct% appears
					// in the chunk-provider template.
					strInitCode+="new WorldGen"+shname+"().generate(this.worldObj, rand, new BlockPos(var4, 0, var5));\n";
					
					// Only a trailing extension is stripped, so castle.schematic is listed as
					// castle.
					mod.addElement(file.getName().replaceAll("\\.schematic$", ""));
					
					comdns++;
				}
			}
			
		});
		
		add.setOpaque(false);
		
		buti.setOpaque(false);
		
		listpa.add("North",pr(buti));
		listpa.add("Center",pr(pan));
		
		pane4.add("Center", listpa);
				
		JPanel enderpanel=new JPanel(new BorderLayout(30, 30));
		
		// spa1 was already added to selp; a Swing component has only one parent, so this add moves
		// it into ps.
		JPanel ps=new JPanel();
		ps.setOpaque(false);
		ps.add(c2(new JLabel("Power of fuel: ")));
		ps.add(spa1);
		
		enderpanel.add("North",rm);
		enderpanel.add("Center",fm);
		
		rm.setOpaque(false);
		fm.setOpaque(false);
		
		enderpanel.setOpaque(false);

		JPanel cstr=new JPanel();
		cstr.add(enderpanel);
		cstr.setOpaque(false);
		
		pane5.setOpaque(false);
		pane5.add("Center",cstr);
		
		JLabel title5=new JLabel(lang.getProperty("h_title4"));
		title5.setBackground(new Color(200,200,250));
		title5.setOpaque(true);
		
		JLabel title6=new JLabel(lang.getProperty("h_title5"));
		title6.setBackground(new Color(200,200,250));
		
		JPanel blockout=new JPanel(new BorderLayout(30,150));
		
		JLabel wip2=new JLabel(lang.getProperty("h_end"));
		blockout.add("North",pr(c(wip2)));
				
		blockout.setOpaque(false);
		
		JPanel bla=new JPanel(new BorderLayout(10,10));
		bla.add("South",cba5);
		
		cba4.setForeground(Color.white);
		cba5.setForeground(Color.white);

		cba4.setOpaque(false);
		cba5.setOpaque(false);
		
		bla.setOpaque(false);
		
		blockout.add("Center",pr(bla));
		pane6.add(blockout);
		
		title6.setOpaque(true);
		
		pane6.setOpaque(false);
        
		// Panes are shown in the order given; with the checks in the next listener, page 0 is the
		// portal pane, page 1 terrain, page 2 structures and page 3 recipes, where next finishes.
		split=new JSplit(880,540,pane2,pane3,pane4,pane5,pane6);
		
		JPanel buttons=new JPanel();
		
		naprej.setOpaque(false);
		buttons.add(naprej);
		buttons.add(nazaj);
		buttons.add(cancel);
		
		update(naprej);
		update(nazaj);
		update(cancel);
					
		// Back does nothing on the first page; otherwise the counter and the split step back
		// together.
		nazaj.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent arg0) {
				if(page!=0){
					page--;
					split.back();
				}
			}
		});
		
		// Each page has its own gate: the portal page needs the frame block and both textures, the
		// terrain page needs its blocks, the structures page always advances, and the recipes page
		// runs koncaj.
		naprej.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent arg0) {
				if(page==0) {
					if(bro1.have && gor.has && dol.has){
						split.next();
						page++;
						// Once the igniter texture is set, its image becomes the output icon in
						// the recipe and furnace editors.
						rm.cb.setIcon(dol.real);
						fm.cb.setIcon(dol.real);
					}
				} else if(page==1) {
					// The filler, fluid and secondary blocks are always required. The two
					// nether-only blocks are also required when the nether generator is chosen.
					if(bro2.have && bro3.have && bro4.have){
						if(ceba.getSelectedItem().equals("Nether like gen")){
							if(bro5.have && bro6.have){
								split.next();
								page++;
							}
						}else{
							split.next();
							page++;
						}
					}
				} else if(page==3){
					// Finishing leaves page and split where they are.
					koncaj();
				} else if(page==2){
					split.next();
					page++;
				} else {
					if(name.equals("")){
						
					}else{
						split.next();
						page++;
					}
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
		
		add("Center", split);
		add("South",buttons);
		
		System.out.println("DONE IN "+(System.currentTimeMillis()-time)+"ms");
	}
	
	/**
	 * Generates and writes the dimension source from the current form state, registers its assets,
	 * saves the form, then optionally recompiles, opens the source and starts the client.
	 */
	public void koncaj(){
		String names = name.getText();
		
		int id;
		int did;
		int bid;
		
		// New dimensions take the next value of each counter file and write it back, then add the
		// matching base offset; for example, an item counter holding 5 is rewritten as 6 and id
		// becomes 6 plus MainUI.itemID.
		if(!editingMode){
			id = Integer.parseInt(FileIO.readCode(new File("./user/id.item")).trim())+1;
			FileIO.writeCode(""+id, new File("./user/id.item"));
			id+=MainUI.itemID;

			ids[0]=id;
			
			did = Integer.parseInt(FileIO.readCode(new File("./user/id.dimension")).trim())+1;
			FileIO.writeCode(""+did, new File("./user/id.dimension"));
			did+=MainUI.dimensionID;
			
			ids[1]=did;
			
			bid = Integer.parseInt(FileIO.readCode(new File("./user/id.block")).trim())+1;
			FileIO.writeCode(""+bid, new File("./user/id.block"));
			bid+=MainUI.blockID;
			
			ids[2]=bid;
		}else{
			id=ids[0];
			did=ids[1];
			bid=ids[2];
		}
		
		StringBuffer dimen=new StringBuffer(CodeBins.read("dimension.tmp_java"));
		StringBuffer chunk=null;
		
		// Each of the three ceba labels selects its own chunk-provider template.
		if(ceba.getSelectedItem().equals("Normal world gen")){
			chunk=new StringBuffer(CodeBins.read("cp_normal.tmp_java"));
		}else if(ceba.getSelectedItem().equals("Nether like gen")){
			chunk=new StringBuffer(CodeBins.read("cp_nether.tmp_java"));
		}else if(ceba.getSelectedItem().equals("End like gen")){
			chunk=new StringBuffer(CodeBins.read("cp_end.tmp_java"));
		}
		
		StringBuffer sb2=new StringBuffer();
		
		// The recipe line is built from the dimension name, the output count in rm.sp and the grid
		// in rm.r, then inserted as %load%.
		if(rm.has){
			sb2.append("\nGameRegistry."+BlockBuilder.getReciepeCode(names, ((Integer)rm.sp.getValue()).intValue(), rm.r)+"\n");
		}
		
		if (fm.has) {
			String name = fm.block;
			// Takes the part before the first dot, drops mcreator_ and capitalises it; for example
			// mcreator_ruby.block gives Ruby.
			String nm = name.split("\\.")[0].replaceAll("mcreator_", "");

			if (nm.length() > 1)
				nm = nm.substring(0, 1).toUpperCase() + nm.substring(1);
			else if (nm.length() == 1)
				nm = nm.substring(0, 1).toUpperCase();

			String tp = ModUtil.getModType(nm);
			if (tp.equals("Block") || tp.equals("Plant") || tp.equals("TXBlock") || tp.equals("Fluid") || fm.block.startsWith("Block")) {
				sb2.append("\nGameRegistry.addSmelting(" + fm.block + ", new ItemStack(block), 1.0f);\n");
			} else {
				sb2.append("\nGameRegistry.addSmelting(" + fm.block + ", new ItemStack(block), 1.0f);\n");
			}
		}
		
		String recept=sb2.toString();
		
		String angle="";
		
		// Unless angl is ticked, a light table is inserted where each level i maps to
		// (1-f1)/(3*f1+1)*0.5+0.5 with f1 = 1-i/15, so level 0 gives 0.5 and level 15 gives 1.0.
		if(!this.angl.isSelected()){
			angle="@Override protected void generateLightBrightnessTable() {float f = 0.5F;for(int i = 0; i <= 15; ++i) {float f1 = 1.0F - (float) i / 15.0F;this.lightBrightnessTable[i] = (1.0F - f1) / (f1 * 3.0F + 1.0F) * (1.0F - f) + f;}}";
		}
		
		// Each colour channel becomes a fraction of 255 in %kolor%; for example (255,128,0) gives
		// 1.0D,0.5019607843137255D,0.0D.
		Color b=col.getC();
		
		// %zemlja% cannot match %zemlja2%, because the pattern needs % right after zemlja, so the
		// two placeholders are filled independently.
		String chunka=chunk.toString().replaceAll("%kamn%", bro2.block+"").replaceAll("%water%", bro3.block+"").replaceAll("%zemlja%", bro4.block+"").replaceAll("%zemlja2%", bro5.block+"").replaceAll("%orl%", bro6.block+"").replaceAll("%struct%", strInitCode);
		
		// Replacements run in chain order, so placeholders handled after %chunkprovider% are also
		// filled inside the pasted chunk text; %seeddata% is a random integer from 0 to 23894.
		String dimensiona=dimen.toString().replaceAll("%name%", NameTranslator.translateName(name.getText()))
				.replaceAll("%did%", did+"")
				.replaceAll("%load%",recept)
				.replaceAll("%seeddata%",(int)(Math.random()*23895)+"")
				.replaceAll("%iid%", id+"")
				.replaceAll("%strucutreCodes%", strCode+"")
				.replaceAll("%bid1%", bid+"")
				.replaceAll("%texture-portal%", gor.id)
				.replaceAll("%texture-flint%", dol.id)
				.replaceAll("%frame-b%", bro1.block+"")
				.replaceAll("%biome%", (String)sd4.getSelectedItem())
				.replaceAll("%fog%", fog.isSelected()+"")
				.replaceAll("%resp%", desp.isSelected()+"")
				.replaceAll("%worldData%", angle)
				.replaceAll("%chunkprovider%", chunka)
				.replaceAll("%portals%", sd1.getText())
				.replaceAll("%portalp%","EnumParticleTypes."+lol.getSelectedItem())
				.replaceAll("%kolor%", (b.getRed()/255d)+"D,"+(b.getGreen()/255d)+"D,"+(b.getBlue()/255d)+"D");
		
		// The igniter item is registered as the translated name plus _trigger, with the tf text as
		// its display name.
		JSONRegistry.addItemModel(NameTranslator.translateName(names)+"_trigger", dol.id);
		JSONRegistry.addDimensionPortalBlockModel(NameTranslator.translateName(names),gor.id);
		
		LanguageRegistry.addLocalization("item." + NameTranslator.translateName(name.getText()) + "_trigger.name",tf.getText());
		
		// The source file name is mcreator_ followed by the translated name; the same name is used
		// when the file is opened below.
		FileIO.writeCode(dimensiona, new File(MainUI.CODEBASE+"mcreator_"+NameTranslator.translateName(names)+".java"));
			
		// Only a new dimension is added to the mod list; editing reuses the existing entry.
		if (!editingMode) {
			ModUtil.addMod(names, "Dimension", "Dimension is biome that is generated as new world that has portal to enter it.");
		}
		
		// The form state is saved before recompiling, so it persists even if the build or client
		// launch takes long or fails.
		saveMod();

		if(recompile)
			MCPUtil.recompile(pm);
		
		// The list icon is the igniter texture scaled to 32 pixels; a write failure is only
		// logged.
		ImageIcon modi = (ImageIcon)dol.bt1.getIcon();
		ImageIcon mod = new ImageIcon(ImageUtils.resize(modi.getImage(), 32));
	
		try {
			ImageIO.write(ImageUtils.toBufferedImage(mod.getImage()), "png", new File("./user/mods/" + NameTranslator.translateName(names) + ".png"));
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		if(cba4.isSelected()){
	        try {
				Desktop.getDesktop().open(new File(MCPUtil.getLoc()+"/mcp/src/minecraft/net/minecraft/src/mcreator_"+NameTranslator.translateName(names)+".java"));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		if(cba5.isSelected()){
			MCPUtil.startClient(pm);
		}
	}
	
	/**
	 * Wraps a tile in a transparent 100 by 100 panel with a two-pixel white border.
	 */
	private JPanel pa(JTile gor2) {
		JPanel p = new JPanel();
		p.add(gor2);

		p.setOpaque(false);
		p.setPreferredSize(new Dimension(100, 100));
		p.setBorder(BorderFactory.createLineBorder(Color.white,2));
		return p;
	}

	/**
	 * Styles a wizard button as a white outline and inverts it on hover: opaque with black text
	 * while the mouse is over it, transparent with white text after it leaves.
	 */
	private void update(JButton bnew) {

		bnew.setForeground(Color.white);
		bnew.setOpaque(false);
		bnew.setBorder(BorderFactory.createLineBorder(Color.white,2));
		bnew.setContentAreaFilled(false);
		bnew.setPreferredSize(new Dimension(150, 40));
		
		bnew.addMouseListener(new MouseListener() {
			
			public void mouseReleased(MouseEvent arg0) {
				
			}
			
			public void mousePressed(MouseEvent arg0) {
				
			}
			
			public void mouseExited(MouseEvent arg0) {
				bnew.setOpaque(false);
				bnew.setForeground(Color.white);
			}
			
			public void mouseEntered(MouseEvent arg0) {
				bnew.setOpaque(true);
				bnew.setForeground(Color.black);
			}
			
			public void mouseClicked(MouseEvent arg0) {
			}
		});
	}

	/**
	 * Left-aligned transparent wrapper with no gaps, used to keep a component at its preferred
	 * size inside grid cells.
	 */
	private JPanel p(Component component) {
		JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		p.setOpaque(false);
		p.add(component);
		return p;
	}
	
	/**
	 * Rows are filled in call order from lused upward; the table has ten rows.
	 */
	public void addUsed(String use,String var){
		used[lused][0]=use;
		used[lused][1]=var;
		lused++;
	}
	
	/**
	 * Empty rows are skipped and the first row whose name equals use decides the result.
	 */
	public boolean isUsed(String use){
		for(int i=0;i<used.length;i++){
			if(used[i][0]==null)
				continue;
			if(used[i][0].equals(use))
				return true;
		}
		return false;
	}
	
	/**
	 * Returns the variable of the first matching row, or the string 0 when no row matches.
	 */
	public String getUsedVar(String use){
		for(int i=0;i<used.length;i++){
			if(used[i][0]==null)
				continue;
			if(used[i][0].equals(use))
				return used[i][1];
		}
		return "0";
	}
	
	/**
	 * Centres one component in a transparent flow panel, so it keeps its preferred size inside
	 * grid and border layouts.
	 */
	private JPanel pr(Component component) {
		JPanel p = new JPanel(new FlowLayout(FlowLayout.CENTER));
		
		p.setOpaque(false);
		p.add(component);
		
		return p;
	}
	
	/**
	 * Stacks a component over a white caption and wraps the pair left-aligned.
	 */
	private JPanel nc(Component ca, String text) {
		JPanel s = new JPanel(new BorderLayout());
		s.add("North", ca);
		s.setOpaque(false);
		JLabel ls = new JLabel(text);
		ls.setForeground(Color.white);
		s.add("South", p(ls));

		return p(s);
	}

	private Component c(Component ca) {
		ca.setForeground(Color.white);
		return ca;
	}
	
	/**
	 * Wraps a control left-aligned, turns its text white and, when help is enabled, adds a small
	 * help button that shows the control's own text through MainUI.id.
	 */
	private Component c2(Component ca) {
		JPanel pan=new JPanel(new FlowLayout(FlowLayout.LEFT));
		pan.setOpaque(false);
		
		JButton lab=new JButton(new ImageIcon("./res/gui/help.png"));
		lab.setPreferredSize(new Dimension(14,14));
		lab.setMargin(new Insets(0, 0, 0, 0));
		lab.setContentAreaFilled(false);
		
		lab.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent arg0) {
				String text="";
				
				if(ca instanceof JLabel){
					text=((JLabel)ca).getText();
				}else if(ca instanceof JRadioButton){
					text=((JRadioButton)ca).getText();
				}else if(ca instanceof JCheckBox){
					text=((JCheckBox)ca).getText();
				}else if(ca instanceof JButton){
					text=((JButton)ca).getText();
				}
				MainUI.id.show(text);
			}
		});
		
		pan.add(ca);
		
		if(MainUI.help){
			if(ca instanceof JLabel || ca instanceof JRadioButton || ca instanceof JCheckBox || ca instanceof JButton)
				pan.add(p(lab));
		}
		
		ca.setForeground(Color.white);
		
		return pan;
	}
	
	/**
	 * Same as the single-argument form, but the control's text takes the colour ac.
	 */
	private Component c2(Component ca,Color ac) {
		JPanel pan=new JPanel(new FlowLayout(FlowLayout.LEFT));
		pan.setOpaque(false);
		
		JButton lab=new JButton(new ImageIcon("./res/gui/help.png"));
		lab.setPreferredSize(new Dimension(14,14));
		lab.setMargin(new Insets(0, 0, 0, 0));
		lab.setContentAreaFilled(false);
		
		lab.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent arg0) {
				String text="";
				
				if(ca instanceof JLabel){
					text=((JLabel)ca).getText();
				}else if(ca instanceof JRadioButton){
					text=((JRadioButton)ca).getText();
				}else if(ca instanceof JCheckBox){
					text=((JCheckBox)ca).getText();
				}else if(ca instanceof JButton){
					text=((JButton)ca).getText();
				}
				MainUI.id.show(text);
			}
		});
		
		pan.add(ca);
		
		if(MainUI.help){
			if(ca instanceof JLabel || ca instanceof JRadioButton || ca instanceof JCheckBox || ca instanceof JButton)
				pan.add(p(lab));
		}
		
		ca.setForeground(ac);
		
		return pan;
	}
	
	/**
	 * Places two components side by side, centred, such as the sound field and its picker button.
	 */
	private JPanel pra(Component ca,Component ca2) {
		JPanel p = new JPanel(new FlowLayout(FlowLayout.CENTER));
		
		p.setOpaque(false);
		p.add(ca);
		p.add(ca2);
		
		return p;
	}
	
	/**
	 * Applies the system look and feel and shows an empty 880 by 540 frame; it does not build this
	 * wizard.
	 */
	public static void main(String[] args) {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception evt) {}

		JFrame f=new JFrame();
		
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.setSize(880, 540);
		f.setVisible(true);
	}
	
	class Render extends JLabel implements ListCellRenderer {

		private static final long serialVersionUID = 1L;

		/**
		 * One label is reused for every cell, so each branch resets what the other sets; without
		 * setOpaque(false) a cell drawn after a selected one would keep the white background.
		 */
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
				boolean cellHasFocus) {
			if (isSelected) {
				setForeground(Color.black);
				setBackground(Color.white);
				setOpaque(true);
			} else {
				setForeground(Color.white);

				setBorder(null);
				setOpaque(false);
			}
			setFont(getFont().deriveFont(18f));
			setText((String) value);
			return this;
		}
	}
	
	/**
	 * Restores a saved dimension by key; editingMode is set first so that koncaj reuses the stored
	 * IDs and skips the mod registration.
	 */
	public void openInEditingMode(String moda){
		editingMode=true;
		
		SavedDataVector data = SavedDataVector.getSavedDataVector(moda);
		
		name.setText((String) data.getData("name"));
		
		ids = (int[]) data.getData("id");
		
		rm.has=(Boolean) data.getData("rh");
		fm.has=(Boolean) data.getData("fh");
		
		rm.cb1.setBlockWithMetadata((String)data.getData("rcb1"));
        rm.cb2.setBlockWithMetadata((String)data.getData("rcb2"));
        rm.cb3.setBlockWithMetadata((String)data.getData("rcb3"));
        rm.cb4.setBlockWithMetadata((String)data.getData("rcb4"));
        rm.cb5.setBlockWithMetadata((String)data.getData("rcb5"));
        rm.cb6.setBlockWithMetadata((String)data.getData("rcb6"));
        rm.cb7.setBlockWithMetadata((String)data.getData("rcb7"));
        rm.cb8.setBlockWithMetadata((String)data.getData("rcb8"));
        rm.cb9.setBlockWithMetadata((String)data.getData("rcb9"));

        fm.cb1.setBlock((String)data.getData("fcb1"));
        // fm.block is set directly because koncaj reads it to build the smelting line.
        fm.block = (String)data.getData("fcb1");
		
        bro1.setBlock((String)data.getData("bro1"));
		bro2.setBlock((String)data.getData("bro2"));
		bro3.setBlock((String)data.getData("bro3"));
		bro4.setBlock((String)data.getData("bro4"));
		bro5.setBlock((String)data.getData("bro5"));
		bro6.setBlock((String)data.getData("bro6"));
		
		sd1.setText((String)data.getData("sd1"));
		tf.setText((String)data.getData("tf"));

		// Textures are stored as file references and re-resolved from the saved path, which also
		// sets the tile IDs used by koncaj.
		gor.setIDbasedOnFile(SavedDataVector.relativePath(data.getData("gor")));
		dol.setIDbasedOnFile(SavedDataVector.relativePath(data.getData("dol")));
		
		ceba.setSelectedItem(data.getData("ceba"));
		sd4.setSelectedItem(data.getData("sd4"));
		lol.setSelectedItem(data.getData("lol"));
		
		col.setColor((Color)data.getData("col"));
		desp.setSelected((Boolean)data.getData("desp"));
		fog.setSelected((Boolean)data.getData("fog"));
		angl.setSelected((Boolean)data.getData("angl"));
		
		// Restoring comdns together with the code keeps numbering going, so a newly added
		// schematic does not reuse an existing class name.
		strCode=(String)data.getData("strCode");
		strInitCode=(String)data.getData("strInitCode");
		comdns=(Integer)data.getData("comdns");
		
		// Saved list names are appended to the current model.
		Object[] ar=(Object[])data.getData("mod");
		
		for(int i=0;i<ar.length;i++){
			mod.addElement((String)ar[i]);
		}
	}
	
	/**
	 * Saves the form under the current name text; each key here is read back by openInEditingMode,
	 * so any renamed key must change in both places.
	 */
	public void saveMod(){
		SavedDataVector data=new SavedDataVector();
		
		data.addData("name", name.getText());
		
		data.addData("id", ids);
		
		data.addData("bro1", bro1.block);
		data.addData("lol", lol.getSelectedItem());
		data.addData("sd1", sd1.getText());
		data.addData("tf", tf.getText());
		data.addData("gor", gor.selectedFile);
		data.addData("dol", dol.selectedFile);
		data.addData("ceba", ceba.getSelectedItem());
		
		data.addData("bro2", bro2.block);
		data.addData("bro3", bro3.block);
		data.addData("bro4", bro4.block);
		data.addData("bro5", bro5.block);
		data.addData("bro6", bro6.block);

		data.addData("sd4", sd4.getSelectedItem());
		
		data.addData("col", col.getC());
		data.addData("desp", desp.isSelected());
		data.addData("fog", fog.isSelected());
		data.addData("angl", angl.isSelected());
		
		data.addData("strCode", strCode);
		data.addData("comdns", comdns);
		data.addData("strInitCode",strInitCode);
		
		// toArray yields Object[], the type openInEditingMode casts back when restoring the list.
		data.addData("mod", mod.toArray());
		
		data.addData("rh",rm.has);
		data.addData("rcb1", rm.cb1.coreBlock);
		data.addData("rcb2", rm.cb2.coreBlock);
		data.addData("rcb3", rm.cb3.coreBlock);
		data.addData("rcb4", rm.cb4.coreBlock);
		data.addData("rcb5", rm.cb5.coreBlock);
		data.addData("rcb6", rm.cb6.coreBlock);
		data.addData("rcb7", rm.cb7.coreBlock);
		data.addData("rcb8", rm.cb8.coreBlock);
		data.addData("rcb9", rm.cb9.coreBlock);

		data.addData("fh",fm.has);
		data.addData("fcb1", fm.cb1.coreBlock);
		
		data.saveData(name.getText());
	}

}
