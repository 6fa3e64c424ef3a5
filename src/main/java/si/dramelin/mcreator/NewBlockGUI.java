/*
 * Builds the multi-page Swing wizard for defining a custom block and, on finishing, turns its
 * settings into a generated Java mod class, a JSON block model registration and saved wizard data.
 * The constructor lays out the panes (textures and render type, properties, particles, events,
 * recipes and ore generation) inside a JSplit. It also wires listeners that keep dependent
 * controls consistent, such as forcing the two render checkboxes on for custom models or non-cube
 * bounds. The Next button validates pages 0 and 1, and on page 4 it calls koncaj. koncaj reads
 * every control, assembles source text, writes it under MainUI.CODEBASE, registers the block model
 * and then calls saveMod. saveMod and openInEditingMode write and restore the controls under
 * string keys through SavedDataVector, so restoring a control needs the same key on both sides.
 */
package si.dramelin.mcreator;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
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
import java.util.HashSet;
import java.util.Properties;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Relies on members inherited from NewGUI and not declared here: page, maxPage, editingMode, ids,
 * recompile and the naprej, nazaj and cancel buttons. The wizard logic below reads and writes them
 * directly.
 */
public class NewBlockGUI extends NewGUI {
	private static final long serialVersionUID = 1L;

	JSplit split = null;

	/**
	 * Fixed table of up to 10 (use, variable) pairs filled by addUsed; lused is the next free row,
	 * so an eleventh addUsed call indexes past the array and throws
	 * ArrayIndexOutOfBoundsException.
	 */
	String used[][] = new String[10][2];
	int lused = 0;

	ReciepeMaker rm = null;
	FurnaceMaker fm = null;

	/**
	 * The typed text becomes the Java identifier in Block<name> and in mcreator_<translated name>,
	 * which is why the key listener below admits only letters and capitalises the first one.
	 */
	JTextField name = new JTextField(20);
	JMaterial material = new JMaterial();
	
	JTextArea te = new JTextArea();

	/**
	 * Six texture tiles; gor is the one framed in red and is the only one page 0 requires. Its id
	 * feeds every model registration in koncaj and its icon becomes the mod's 32-pixel picture.
	 */
	JTile gor = null, dol = null;
	JTile st1 = null, st2 = null, st3 = null, st4 = null;

	/**
	 * Action names handed to every EventHolder below as the list of choices it offers.
	 */
	String tp[] = new String[]{"Custom code","Open Basic GUI","Remove block","Add block","Remove block with drop","Place schematic","Change gamemode","Shoot arrow","Explode","Strike lightning","Spawn entity","Print text","Deal damage","Execute command","Redstone power","Switch dimension for entity","Add potion effect","Resize","Set light value","Set resistance","Play sound","Open browser","Teleport","Clear inventory","Consume item in inventory","Add item to inventory","Set time","Set spawn","Toggle downfall","Play music","Variable set","Spawn gem","Achievement get","Print in server chat"};
	String tp2[] = new String[]{"Custom code","Remove block","Add block","Remove block with drop","Place schematic","Shoot arrow","Explode","Strike lightning","Spawn entity","Resize","Set light value","Set resistance","Play sound","Open browser", "Play music", "Spawn particle","Redstone power","Set time", "Set spawn","Toggle downfall","Variable set","Spawn gem","Print in server chat"};

	/**
	 * Index 1 is the custom-model entry; listeners compare by index, while koncaj compares the
	 * selected item text against "Normal" and "Cross (X)".
	 */
	JComboBox<String> renderType = new JComboBox<String>(new String[]{"Normal","<html><b color=red>Custom","Cross (X)"});
	/**
	 * Starts with ALWAYS; the constructor appends one "VAR:<name>" entry per variable of type
	 * Logic. koncaj rewrites ALWAYS to true and VAR: to a variable-list class reference when
	 * filling the particle template.
	 */
	JComboBox i22 = new JComboBox(new String[]{"ALWAYS"});

	/**
	 * Each holder's code string is copied into a matching BlockCode field in koncaj when it is
	 * non-empty; an empty string means "no handler" and leaves that field untouched.
	 */
	EventHolder addh = null;
	EventHolder addh2 = null, addh3 = null, addh4 = null, addh5 = null, addh6 = null, addh7 = null, addh8 = null, addh9 = null;
	EventHolder addh11 = null, addh12 = null, addh13 = null, addh14 = null, addh15 = null;

	ProgressMonitor pm = new ProgressMonitor();
	
	String drop = "";

	/**
	 * Hardness spinner model, default 2.0 in steps of 0.05; its value is emitted as
	 * setHardness(<value>F).
	 */
	SpinnerModel model = new SpinnerNumberModel(2.0, 0.0, 64000, 0.05);
	/**
	 * Resistance spinner model, default 10.0 in steps of 0.5; emitted as setResistance(<value>F).
	 */
	SpinnerModel model2 = new SpinnerNumberModel(10.0, 0.0, 64000, 0.5);

	JSpinner spa1 = new JSpinner(model);
	JSpinner spa2 = new JSpinner(model2);
	JTextField tf = new JTextField(10);
	/**
	 * Opens the JSON model import flow; after an import its label is replaced by the model's file
	 * name without extension.
	 */
	JButton bt2 = new JButton("Import model");
	/**
	 * Light level 0 to 15 in steps of 0.01, emitted as setLightLevel(<value>F).
	 */
	SpinnerModel model3 = new SpinnerNumberModel(0.00, 0.00, 15.00, 0.01);
	JSpinner spa3 = new JSpinner(model3);
	/**
	 * Amount dropped, 0 to 64, returned by the generated quantityDropped.
	 */
	SpinnerModel model4 = new SpinnerNumberModel(1, 0, 64, 1);
	JSpinner spa4 = new JSpinner(model4);
	/**
	 * Light opacity 0 to 255, emitted as setLightOpacity(<value>).
	 */
	SpinnerModel model5 = new SpinnerNumberModel(0, 0, 255, 1);
	JSpinner spa5 = new JSpinner(model5);
	/**
	 * Block bounds min X, Y, Z (bd1 to bd3, default 0) and max X, Y, Z (bd4 to bd6, default 1).
	 * The defaults describe the full unit cube, which is the one case where the bounds listeners
	 * leave cba6 and cba7 editable.
	 */
	JSpinner bd1 = new JSpinner(new SpinnerNumberModel(0.0, -100.0, 100.0, 0.1));
	JSpinner bd2 = new JSpinner(new SpinnerNumberModel(0.0, -100.0, 100.0, 0.1));
	JSpinner bd3 = new JSpinner(new SpinnerNumberModel(0.0, -100.0, 100.0, 0.1));
	JSpinner bd4 = new JSpinner(new SpinnerNumberModel(1.0, -100.0, 100.0, 0.1));
	JSpinner bd5 = new JSpinner(new SpinnerNumberModel(1.0, -100.0, 100.0, 0.1));
	JSpinner bd6 = new JSpinner(new SpinnerNumberModel(1.0, -100.0, 100.0, 0.1));
	/**
	 * Tick rate 0 to 1000, returned verbatim by the generated tickRate override.
	 */
	JSpinner rate = new JSpinner(new SpinnerNumberModel(10, 0, 1000, 1));
	/**
	 * Model Y offset; this class only shows, saves and restores it and never writes it into
	 * generated code.
	 */
	JSpinner bd7h = new JSpinner(new SpinnerNumberModel(1.0, -1000.0, 1000.0, 0.1));

	/**
	 * cba6, cba7, cba8 and cba9 each switch on one generated override in koncaj (opaque cube,
	 * render as normal block, collision box, power). cba3 enables the drop-item button, cba2
	 * appends setBlockUnbreakable, and cba removes the update-tick event holder's code from the
	 * output.
	 */
	JCheckBox cba = new JCheckBox(), cba2 = new JCheckBox(), cba3 = new JCheckBox();
	JCheckBox cba6 = new JCheckBox(), cba7 = new JCheckBox();
	JCheckBox cba8 = new JCheckBox(), cba9 = new JCheckBox(), cba10 = new JCheckBox();
	JCheckBox cba11 = new JCheckBox();
	JCheckBox cba4 = new JCheckBox("Poka\u017ei kodo po kreiranju");
	JCheckBox cba5 = new JCheckBox("Za\u017eeni v testnem okolju");
	JCheckBox cba12 = new JCheckBox("Random update tick");

	/**
	 * Step sound names; koncaj appends the selection to "Block.soundType", so each entry must
	 * match a field suffix, e.g. "Stone" gives Block.soundTypeStone.
	 */
	String s[] = new String[]{"Stone","Wood","Gravel","Grass","Piston","Metal","Glass"};

	JComboBox cb = new JComboBox(s);

	/**
	 * State of the imported custom model: cmodel holds the raw JSON text, cmodelname the file name
	 * without .json, and cmodeltx the accumulated texture mapping entries built by the import
	 * dialog.
	 */
	String cmodel = "";
	String cmodelname = "";
	String cmodeltx = "";
	
	JMCItemButton br = null;

	/**
	 * Checked together with cba3 before leaving page 1; openInEditingMode restores it from saved
	 * data and saveMod writes it back.
	 */
	boolean has;

	/**
	 * Toggle flag shared by both card-switching buttons (cha and ch); each button flips it and
	 * chooses which card to show from its current value.
	 */
	int sels = 0;
	/**
	 * Vertical height range from 0 to 256; the lower and upper values become the min and max Y of
	 * generated ore placement.
	 */
	RangeSlider rs = new RangeSlider(0, 256);
	/**
	 * pnc sets how many placement attempts run per chunk (1 to 30, default 10) and pnpc is passed
	 * as the second WorldGenMinable argument (1 to 30, default 16).
	 */
	JSlider pnc = new JSlider(JSlider.HORIZONTAL, 1, 30, 10);
	JSlider pnpc = new JSlider(JSlider.HORIZONTAL, 1, 30, 16);
	/**
	 * cbs switches on surface generation code and cbs2 nether generation code; with either
	 * unchecked, koncaj emits an empty method body for it.
	 */
	JCheckBox cbs = new JCheckBox();
	JCheckBox cbs2 = new JCheckBox();

	JRadioButton rbt = new JRadioButton("Random"), rbt2 = new JRadioButton("Flor"), rbt3 = new JRadioButton("Cave");
	ButtonGroup bg = new ButtonGroup();

	/**
	 * Built-in creative tab expressions; the constructor copies them into dcbom and then appends
	 * loaded custom tabs. The selected entry is pasted verbatim into setCreativeTab(...), so each
	 * must be valid Java.
	 */
	String crv[] = new String[]{"CreativeTabs.tabBlock","CreativeTabs.tabDecorations","CreativeTabs.tabRedstone","CreativeTabs.tabTransport","CreativeTabs.tabMisc","CreativeTabs.tabFood","CreativeTabs.tabTools","CreativeTabs.tabCombat","CreativeTabs.tabBrewing","CreativeTabs.tabMaterials"};
	DefaultComboBoxModel dcbom = new DefaultComboBoxModel();
	JComboBox crva = new JComboBox(crv);

	/**
	 * Harvest levels; any entry except "Custom" is parsed as the level, while "Custom" makes
	 * koncaj use the bd7 spinner instead.
	 */
	String crv2[] = new String[]{"0","1","2","3","Custom"};
	JComboBox crva2 = new JComboBox(crv2);

	/**
	 * Tool name written as the first argument of the generated setHarvestLevel call.
	 */
	String crv3[] = new String[]{"pickaxe","axe","shovel"};
	JComboBox crva3 = new JComboBox(crv3);
	
	/**
	 * Particle constant names; koncaj prefixes the selection with EnumParticleTypes. when filling
	 * the particle template.
	 */
	JComboBox lol = new JComboBox(new String[]{"EXPLOSION_NORMAL","EXPLOSION_LARGE","EXPLOSION_HUGE","FIREWORKS_SPARK","WATER_BUBBLE","WATER_SPLASH","WATER_WAKE","SUSPENDED","SUSPENDED_DEPTH","CRIT","CRIT_MAGIC","SMOKE_NORMAL","SMOKE_LARGE","SPELL","SPELL_INSTANT","SPELL_MOB","SPELL_MOB_AMBIENT","SPELL_WITCH","DRIP_WATER","DRIP_LAVA","VILLAGER_ANGRY","VILLAGER_HAPPY","TOWN_AURA","NOTE","PORTAL","ENCHANTMENT_TABLE","FLAME","LAVA","FOOTSTEP","CLOUD","REDSTONE","SNOWBALL","SNOW_SHOVEL","SLIME","HEART","BARRIER","ITEM_CRACK","BLOCK_CRACK","BLOCK_DUST","WATER_DROP","ITEM_TAKE","MOB_APPEARANCE"});
	/**
	 * Spawning shape; the selection picks both the code template particle/<shape>.tmp_java and the
	 * preview image res/gui/particle/<lowercase shape>.png.
	 */
	JComboBox lol2 = new JComboBox(new String[]{"Spread","Top","Tube","Plane"});
	JTextField txf = new JTextField(9);
	/**
	 * spas is the particle radius (0 to 2) and spas2 the particle amount (0 to 1000); both replace
	 * placeholders in the particle template.
	 */
	JSpinner spas = new JSpinner(new SpinnerNumberModel(0.5, 0.0, 2.0, 0.1f));
	JSpinner spas2 = new JSpinner(new SpinnerNumberModel(4, 0, 1000, 1));
	
	/**
	 * Harvest level used only when crva2 is set to Custom.
	 */
	JSpinner bd7 = new JSpinner(new SpinnerNumberModel(4, 0, 100, 1));
	
	/**
	 * When checked, koncaj puts the filled particle template ahead of the random-update event
	 * code.
	 */
	JCheckBox cba14 = new JCheckBox("Spawn particles around block");
	
	/**
	 * Block type; any choice other than "Block" locks the render type to Normal and clears and
	 * disables cba, and koncaj picks the JSON model shape from it.
	 */
	String s2[] = new String[]{"Block","Button","Note","Web","Bookshelf"};
	JComboBox cb2 = new JComboBox(s2);

	/**
	 * Texture type for plain blocks; "Fixed textures" maps to the cube model with six textures,
	 * and the other entry falls through to cube_all.
	 */
	String crv222[] = new String[]{"Fixed textures","Single texture (red field only)"};
	JComboBox cb222 = new JComboBox(crv222);

	/**
	 * Builds every pane, wires all listeners and installs the JSplit plus the navigation buttons.
	 * td must hold at least six TileDialogs, one per texture tile; blocks goes to the recipe
	 * maker. The custom-model import and page validation both depend on listeners registered here.
	 */
	public NewBlockGUI(final JFrame f,Block blocks[],TileDialog td[]) {
		maxPage = 4;
		setLayout(new BorderLayout());
		setOpaque(false);

		bg.add(rbt);
		bg.add(rbt2);
		bg.add(rbt3);

		cb.setRenderer(new ComboBoxRenderer());
		crva.setRenderer(new CreativeBoxRenderer());
		crva3.setRenderer(new ComboBoxRenderer2());

		// Localised texts come from ./res/data/lang/GUI_<MainUI.lang>.lang. If the file is missing
		// or unreadable the stack trace is printed and lang stays empty, so every getProperty call
		// below returns null.
		Properties lang = new Properties();
		try (FileInputStream langIn = new FileInputStream("./res/data/lang/GUI_"+MainUI.lang+".lang")) {
			lang.load(langIn);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		cancel.setText(lang.getProperty("cancel"));
		naprej.setText(lang.getProperty("next"));
		nazaj.setText(lang.getProperty("back"));

		cba4.setText(lang.getProperty("sb1"));
		cba5.setText(lang.getProperty("sb2"));
		cba6.setText(lang.getProperty("sb3"));
		cba7.setText(lang.getProperty("sb4"));

		// Fourteen event holders are created, all offering the same tp action list; addh8 is built
		// here too and saved and loaded with the rest.
		addh = new EventHolder("When block added","",false,tp,f);
		addh2 = new EventHolder("When neighbour block changes","",false,tp,f);
		addh3 = new EventHolder("Update tick","",false,tp,f);
		addh4 = new EventHolder("Random update event","",false,tp,f);
		addh5 = new EventHolder("When block destroyed by player","",false,tp,f);
		addh6 = new EventHolder("When block destroyed by explosion","",false,tp,f);
		addh7 = new EventHolder("When start to destroy","",false,tp,f);
		addh8 = new EventHolder("When block placed on the side","",false,tp,f);
		addh9 = new EventHolder("When block placed","",false,tp,f);
		addh11 = new EventHolder("When mob/player colides block","",false,tp,f);
		addh12 = new EventHolder("When block is placed by this block","",false,tp,f);
		addh13 = new EventHolder("On block rightclicked","",false,tp,f);
		addh14 = new EventHolder("Redstone on","",false,tp,f);
		addh15 = new EventHolder("Redstone off","",false,tp,f);

		// Block list from BlockUtil.load_a, shared by the drop-item button and the furnace maker.
		Block nome[] = BlockUtil.load_a();
		
		br = new JMCItemButton(this,nome);

		rm = new ReciepeMaker(blocks);
		fm = new FurnaceMaker(nome);

		// Replaces crva's initial array model with dcbom, which is filled below with built-in then
		// custom tabs, so crv entries keep their positions at the top.
		crva.setModel(dcbom);

		Vector<VariableListManager.Variable> varsall = VariableListManager.readVariables();
		Vector vars = new Vector();
		for(VariableListManager.Variable var : varsall){
			vars.add(var.name);
		}

		// Only variables of type Logic become particle spawn conditions, each prefixed with "VAR:"
		// so koncaj can tell them from ALWAYS.
		for(VariableListManager.Variable var : varsall){
			if(var.type.equals("Logic"))
				i22.addItem("VAR:"+var.name);
		}

		Object[] lo = BlockUtil.loadTabs();
		for(int i=0;i<crv.length;i++) {
			dcbom.addElement(crv[i]);
		}
		for(int i=0;i<lo.length;i++) {
			dcbom.addElement(lo[i]);
		}

		// Start time for the "DONE IN" message printed at the end of the constructor.
		long time = System.currentTimeMillis();

		GridLayout gl1 = new GridLayout(3, 2);
		gl1.setVgap(10);
		
		// Keeps the block name usable as a class name: keyTyped rejects non-letters, and
		// keyReleased capitalises the text and colours it orange when a matching source file
		// already exists.
		name.addKeyListener(
			new KeyAdapter(){
				public void keyTyped(KeyEvent e) {
					// Non-letter key characters are consumed so the field never receives them, and
					// the look-and-feel error feedback (usually a beep) is given.
					if(!Character.isLetter(e.getKeyChar()) ){
						e.consume();
						UIManager.getLookAndFeel().provideErrorFeedback(name);
					}
				}
				
				public void keyReleased(KeyEvent e) {
					// Rewrites the field with its first character upper-cased, e.g. "ruby" becomes
					// "Ruby"; the one-character branch avoids substring(1) on a single letter.
					String text = name.getText();
					if(text.length()>1){
						text = text.substring(0,1).toUpperCase()+text.substring(1);
					} else if(text.length()==1){
						text = text.substring(0,1).toUpperCase();
					}
					name.setText(text);
					
					// Orange warns that Block<name>.java or mcreator_<translated name>.java
					// already exists in the MCP source folder; otherwise the text returns to
					// white.
					if(new File("./mcp/src/minecraft/net/minecraft/src/Block"+text+".java").isFile() || new File("./mcp/src/minecraft/net/minecraft/src/mcreator_"+NameTranslator.translateName(text)+".java").isFile()) {
						name.setForeground(Color.orange);
					} else {
						name.setForeground(Color.white);
					}

				}
			});

		JPanel pane1 = new JPanel(new BorderLayout(10,10));
		JPanel pane2 = new JPanel(new BorderLayout(10,10));
		JPanel pane3 = new JPanel(new BorderLayout(10,10));
		JPanel pane4 = new JPanel(new BorderLayout(10,10));
		JPanel pane5 = new JPanel(new BorderLayout(10,10));
		JPanel pane6 = new JPanel(new BorderLayout(10,10));
		JPanel pane7 = new JPanel(new BorderLayout(10,10));
		JPanel subpane1 = new JPanel(gl1);

		name.setPreferredSize(new Dimension(100,30));

		JLabel title1 = new JLabel(lang.getProperty("title1"));
		title1.setBackground(new Color(200,200,250));
		title1.setOpaque(true);

		cba12.setOpaque(true);
		
		name.setOpaque(false);
		name.setForeground(Color.white);
		name.setFont(new Font("Arial",Font.BOLD,16));
		subpane1.setOpaque(false);
		subpane1.add(c(new JLabel(lang.getProperty("b_name"))));
		subpane1.add(name);
		JPanel sbbp = new JPanel();
		sbbp.setOpaque(false);
		sbbp.add(subpane1);
		pane1.add("Center", sbbp);

		// Block textures

		JPanel destal = new JPanel(new GridLayout(3, 4));
		destal.setOpaque(false);

		// Copies gor's texture onto the recipe and furnace result buttons when the first texture
		// dialog's Next is pressed. gor is assigned only a few lines later, which works because
		// the listener reads the field at click time, not now.
		td[0].naprej.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				rm.cb.setIcon(gor.real);
				fm.cb.setIcon(gor.real);
			}
		});

		gor = new JTile(f,td[0]);
		dol = new JTile(f,td[1]);
		st1 = new JTile(f,td[2]);
		st2 = new JTile(f,td[3]);
		st3 = new JTile(f,td[4]);
		st4 = new JTile(f,td[5]);

		gor.setOpaque(false);
		dol.setOpaque(false);
		st1.setOpaque(false);
		st2.setOpaque(false);
		st3.setOpaque(false);
		st4.setOpaque(false);

		// 3x4 grid laid out as an unfolded cube: dol at the top middle, then st4 (blue frame),
		// st2, st3, st1 across the middle row, and gor (red frame) at the bottom middle; blank
		// labels fill the other cells.
		destal.add(new JLabel());
		destal.add(pa(dol));
		destal.add(new JLabel());
		destal.add(new JLabel());
		destal.add(pad(st4));
		destal.add(pa(st2));
		destal.add(pa(st3));
		destal.add(pa(st1));

		// Choosing a texture for st4 while none of the other five tiles has one copies that file
		// to all of them, so a single-texture block needs one pick; once any other tile has a
		// texture, nothing is copied.
		st4.handler.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				if(!gor.has && !dol.has && !st1.has && !st2.has && !st3.has) {
					gor.setIDbasedOnFile(st4.selectedFile);
					dol.setIDbasedOnFile(st4.selectedFile);
					st1.setIDbasedOnFile(st4.selectedFile);
					st2.setIDbasedOnFile(st4.selectedFile);
					st3.setIDbasedOnFile(st4.selectedFile);
				}
			}
		});

		destal.add(new JLabel());
		destal.add(pas(gor));
		destal.add(new JLabel());
		destal.add(new JLabel());

		JLabel title2 = new JLabel(lang.getProperty("title1"));
		title2.setBackground(new Color(200,200,250));
		title2.setOpaque(true);

		BorderLayout bo = new BorderLayout();
		JPanel sbbp2 = new JPanel(bo);
		bo.setHgap(5);
		JPanel sbbp22 = new JPanel();
		sbbp22.setOpaque(false);
		sbbp2.setOpaque(false);
		sbbp22.add(destal);
		sbbp22.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.white,2),"Block textures",0,0,getFont().deriveFont(12.0f),Color.white));

		JPanel topnbot = new JPanel(new BorderLayout());
		topnbot.setOpaque(false);

		topnbot.add("North", sbbp22);

		JPanel txblock = new JPanel(new GridLayout());
		txblock.setOpaque(false);
		txblock.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.white,2),"TX Block option (deprecated, should not be used)",0,0,getFont().deriveFont(12.0f),Color.white));

		cb2.setRenderer(new ComboBoxRendererTX());

		// Non-"Block" types cannot use custom or cross render types, so the render type is forced
		// back to Normal and cba is cleared and disabled; switching back to Block only re-enables
		// both, leaving their values as they were.
		cb2.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent arg0) {
				if(!cb2.getSelectedItem().equals("Block")){
					renderType.setSelectedIndex(0);
					renderType.setEnabled(false);

					cba.setSelected(false);
					cba.setEnabled(false);
				} else {
					renderType.setEnabled(true);
					cba.setEnabled(true);
				}
			}
		});

		txblock.add(cb2);

		topnbot.add("South",txblock);

		JPanel txblock2 = new JPanel(new GridLayout());
		txblock2.setOpaque(false);
		txblock2.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.white,2),"Texture type",0,0,getFont().deriveFont(12.0f),Color.white));

		cb222.setFont(new Font("Arial",Font.BOLD,16));

		txblock2.add(cb222);

		topnbot.add("Center",txblock2);

		sbbp2.add("Center", topnbot);
		
		JPanel render = new JPanel();
		render.setLayout(new BoxLayout(render, BoxLayout.PAGE_AXIS ));
		
		JPanel render2 = new JPanel();
		render2.setLayout(new BoxLayout(render2, BoxLayout.PAGE_AXIS) );
		render2.setOpaque(false);
		render2.add(cba6);
		render2.add(cba7);
		
		renderType.setFont(cba6.getFont().deriveFont(16.0f));
		
		JPanel rent = new JPanel();
		rent.setLayout(new BoxLayout(rent, BoxLayout.PAGE_AXIS));
		rent.setOpaque(false);
		rent.add(pra(c2(new JLabel("<html>Block render type:<br><small>Select custom in order to use custom 3D model")), pr(renderType)));
		
		bt2.setFont(cba6.getFont().deriveFont(16.0f));
		// Custom-model import: the user picks a .json file, renderType jumps to custom (which
		// fires the renderType listener), and a modal dialog asks for one texture per texture
		// variable found in the model.
		bt2.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent arg0) {
				final File toc = FileIO.getOpenDialog(f, new File(System.getProperty("user.home")), new String[]{".json"});
				if(toc!=null){
					renderType.setSelectedIndex(1);

					// cmodeltx is cleared before the dialog opens, so closing the dialog without
					// OK leaves an empty mapping rather than entries from an earlier import.
					cmodeltx = "";
					cmodelname = toc.getName().replaceAll("\\.json", "");
					bt2.setText(cmodelname);
					cmodel = FileIO.readCode(toc);

					// texture variables referenced in the model as "#name"
					HashSet<String> txs = new HashSet<String>();
					// Collects every quoted "#name" reference; the HashSet drops duplicates, so a
					// model mentioning "#side" on six faces yields one row for side.
					Pattern pattern = Pattern.compile("\"#(.*?)\"");
					Matcher matcher = pattern.matcher(cmodel);

					while (matcher.find())
					{
						txs.add(matcher.group(1));
					}

					// One label and one tile per distinct texture name, so the grid has txs.size()
					// rows and two columns.
					GridLayout glo = new GridLayout(txs.size(),2);
					glo.setHgap(10);
					glo.setVgap(10);
					JPanel options = new JPanel(glo);
					final JDialog d = new JDialog(f,"Please select textures",true);

					final JTile tx[] = new JTile[txs.size()];
					int i = 0;
					for(String s:txs){
						options.add(new JLabel("   PART NAME: "+s+" "));
						tx[i] = new JTile(d, new TileDialog("Block"));
						options.add(tx[i]);
						i++;
					}

					JPanel topr = new JPanel(new BorderLayout());
					topr.add("Center",options);
					JPanel bts = new JPanel();
					JButton ok = new JButton("OK");
					// On OK, each name is paired with the chosen tile's id in the form "name":
					// "blocks/<id>", each entry ending in a comma. Both loops walk the same
					// unmodified HashSet, so names and tiles line up.
					ok.addActionListener(new ActionListener() {

						public void actionPerformed(ActionEvent e) {
							d.setVisible(false);
							int i = 0;
							for(String s:txs){
								cmodeltx+="\""+s+"\": \"blocks/"+tx[i].id+"\","; i++;
							}
						}
					});
					bts.add(ok);
					topr.add("South",bts);
					
					d.add(topr);
					d.pack();
					d.setLocationRelativeTo(f);
					// The dialog is modal, so this call blocks until OK hides it or the window is
					// closed.
					d.setVisible(true);
				}
			}
		});
		
		// The custom render type (index 1) forces cba6 and cba7 on and locks them, and clears and
		// disables cba; any other type only re-enables the three boxes without changing their
		// values.
		renderType.addActionListener(new ActionListener(){
			public void actionPerformed(final ActionEvent arg0) {
				if(renderType.getSelectedIndex()==1){
					cba6.setSelected(true);
					cba6.setEnabled(false);
					
					cba7.setSelected(true);
					cba7.setEnabled(false);

					cba.setSelected(false);
					cba.setEnabled(false);

				} else {
					cba6.setEnabled(true);
					cba7.setEnabled(true);

					cba.setEnabled(true);
				}
			}
		});
		
		bt2.setOpaque(false);
		JButton bt = new JButton("...");
		// Copies the chosen PNG into the Forge assets folder under its own name and shows that
		// name in txf, which is read-only and only set here or by openInEditingMode.
		bt.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				File toc = FileIO.getOpenDialog(f, new File(System.getProperty("user.home")), new String[]{".png"});
				if(toc!=null){

					FileIO.copyfile(toc.toString(), "./forge/src/main/resources/assets/minecraft/"+toc.getName());
					
					String soh = toc.getName();
					if(soh!=null){
						txf.setText(soh);
					}
				}
			}
		});
		txf.setEditable(false);
		txf.setOpaque(false);
		bt.setOpaque(false);
		txf.setForeground(Color.white);
		txf.setFont(new Font("Arial",Font.BOLD,16));
		
		JPanel offs = new JPanel();
		offs.add(c2(new JLabel("Y offset of model:")));
		offs.add(bd7h);
		offs.setOpaque(false);
		
		JButton btc = new JButton(new ImageIcon("./res/gui/tools/cubik_small.png"));
		btc.setContentAreaFilled(false);
		btc.setOpaque(false);
		btc.setBorder(null);
		btc.setMargin( new Insets(0, 0, 0, 0) );
		btc.setCursor(new Cursor(Cursor.HAND_CURSOR));
		// Launches the external Cubik model tool; the result still has to be imported through bt2.
		btc.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent arg0) {
				CubikManager.launchCubik();
			}
		});
		btc.setOpaque(false);
		rent.add(pra(c2(new JLabel("<html>Click to select:<br><small>custom block model")), PanelUtils.join(bt2,btc)));
		cba6.setFont(cba6.getFont().deriveFont(12.0f));
		cba7.setFont(cba6.getFont());
		
		// BOUNDS

		bd1.setOpaque(false);
		bd2.setOpaque(false);
		bd3.setOpaque(false);

		bd4.setOpaque(false);
		bd5.setOpaque(false);
		bd6.setOpaque(false);

		// Six label and spinner rows for the min and max block coordinates, later emitted
		// unchanged as setBlockBounds arguments.
		JPanel bound = new JPanel(new GridLayout(6,2));
		bound.setOpaque(false);
		bound.add(c(new JLabel("Min. X coord: "),cba6.getFont()));
		bound.add(bd1);
		bound.add(c(new JLabel("Min. Y coord: "),cba6.getFont()));
		bound.add(bd2);
		bound.add(c(new JLabel("Min. Z coord: "),cba6.getFont()));
		bound.add(bd3);
		bound.add(c(new JLabel("Max. X coord: "),cba6.getFont()));
		bound.add(bd4);
		bound.add(c(new JLabel("Max. Y coord: "),cba6.getFont()));
		bound.add(bd5);
		bound.add(c(new JLabel("Max. Z coord: "),cba6.getFont()));
		bound.add(bd6);
		
		JPanel render23 = new JPanel();
		render23.add(render2);
		render23.setOpaque(false);
		
		bound.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.white,2),"Block dimensions",0,0,getFont().deriveFont(12.0f),Color.white));
		
		rent.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.white,2),"Render type",0,0,getFont().deriveFont(12.0f),Color.white));

		render.add(rent);
		render.add(bound);
		render.add(render23);
		// Each of the six bound spinners runs the same test: only the exact unit cube
		// (0,0,0)-(1,1,1) clears and unlocks cba6 and cba7. Any other bounds, e.g. max Y 0.5 for a
		// slab, force both on and lock them.
		bd1.addChangeListener(new ChangeListener(){
			public void stateChanged(ChangeEvent arg0) {
				if((Double)bd1.getValue()==0 && (Double)bd2.getValue()==0 && (Double)bd3.getValue()==0 && (Double)bd4.getValue()==1 && (Double)bd5.getValue()==1 && (Double)bd6.getValue()==1) {
					cba6.setSelected(false);
					cba7.setSelected(false);
					cba6.setEnabled(true);
					cba7.setEnabled(true);
				} else {
					cba6.setSelected(true);
					cba7.setSelected(true);
					cba6.setEnabled(false);
					cba7.setEnabled(false);
				}
			}
		});
		// Same unit-cube test as the bd1 listener, triggered by min Y.
		bd2.addChangeListener(new ChangeListener(){
			public void stateChanged(ChangeEvent arg0) {
				if((Double)bd1.getValue()==0 && (Double)bd2.getValue()==0 && (Double)bd3.getValue()==0 && (Double)bd4.getValue()==1 && (Double)bd5.getValue()==1 && (Double)bd6.getValue()==1) {
					cba6.setSelected(false);
					cba7.setSelected(false);
					cba6.setEnabled(true);
					cba7.setEnabled(true);
				} else {
					cba6.setSelected(true);
					cba7.setSelected(true);
					cba6.setEnabled(false);
					cba7.setEnabled(false);
				}
			}
		});
		// Same unit-cube test, triggered by min Z.
		bd3.addChangeListener(new ChangeListener(){
			public void stateChanged(ChangeEvent arg0) {
				if((Double)bd1.getValue()==0 && (Double)bd2.getValue()==0 && (Double)bd3.getValue()==0 && (Double)bd4.getValue()==1 && (Double)bd5.getValue()==1 && (Double)bd6.getValue()==1) {
					cba6.setSelected(false);
					cba7.setSelected(false);
					cba6.setEnabled(true);
					cba7.setEnabled(true);
				} else {
					cba6.setSelected(true);
					cba7.setSelected(true);
					cba6.setEnabled(false);
					cba7.setEnabled(false);
				}
			}
		});
		// Same unit-cube test, triggered by max X.
		bd4.addChangeListener(new ChangeListener(){
			public void stateChanged(ChangeEvent arg0) {
				if((Double)bd1.getValue()==0 && (Double)bd2.getValue()==0 && (Double)bd3.getValue()==0 && (Double)bd4.getValue()==1 && (Double)bd5.getValue()==1 && (Double)bd6.getValue()==1) {
					cba6.setSelected(false);
					cba7.setSelected(false);
					cba6.setEnabled(true);
					cba7.setEnabled(true);
				} else {
					cba6.setSelected(true);
					cba7.setSelected(true);
					cba6.setEnabled(false);
					cba7.setEnabled(false);
				}
			}
		});
		// Same unit-cube test, triggered by max Y.
		bd5.addChangeListener(new ChangeListener(){
			public void stateChanged(ChangeEvent arg0) {
				if((Double)bd1.getValue()==0 && (Double)bd2.getValue()==0 && (Double)bd3.getValue()==0 && (Double)bd4.getValue()==1 && (Double)bd5.getValue()==1 && (Double)bd6.getValue()==1) {
					cba6.setSelected(false);
					cba7.setSelected(false);
					cba6.setEnabled(true);
					cba7.setEnabled(true);
				} else {
					cba6.setSelected(true);
					cba7.setSelected(true);
					cba6.setEnabled(false);
					cba7.setEnabled(false);
				}
			}
		});
		// Same unit-cube test, triggered by max Z.
		bd6.addChangeListener(new ChangeListener(){
			public void stateChanged(ChangeEvent arg0) {
				if((Double)bd1.getValue()==0 && (Double)bd2.getValue()==0 && (Double)bd3.getValue()==0 && (Double)bd4.getValue()==1 && (Double)bd5.getValue()==1 && (Double)bd6.getValue()==1) {
					cba6.setSelected(false);
					cba7.setSelected(false);
					cba6.setEnabled(true);
					cba7.setEnabled(true);
				} else {
					cba6.setSelected(true);
					cba7.setSelected(true);
					cba6.setEnabled(false);
					cba7.setEnabled(false);
				}
			}
		});
		int as = 60,bs = 20;
		bd1.setPreferredSize(new Dimension(as,bs));
		bd2.setPreferredSize(new Dimension(as,bs));
		bd3.setPreferredSize(new Dimension(as,bs));

		bd4.setPreferredSize(new Dimension(as,bs));
		bd5.setPreferredSize(new Dimension(as,bs));
		bd6.setPreferredSize(new Dimension(as,bs));
		render.setOpaque(false);
		cba6.setOpaque(false);
		cba7.setOpaque(false);
		cba6.setForeground(Color.white);
		cba7.setForeground(Color.white);
		sbbp2.add("East", render);

		pane2.setOpaque(false);

		// Card panel holding the texture and render page under key "a"; cha switches between keys
		// "a" and "b".
		JPanel rde = new JPanel();
		CardLayout cla = new CardLayout();
		rde.setLayout(cla);
		
		JButton cha = new JButton("Render type");
		update(cha);
		cha.setPreferredSize(new Dimension(100,30));
		// Flips between cards using the shared sels flag, so pressing this after ch has set sels
		// to 1 shows card "a" first.
		cha.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				if(sels==0) {
					cla.show(rde, "b");
					sels = 1;
					cha.setText("Textures and size");
				} else {
					cla.show(rde, "a");
					sels = 0;
					cha.setText("Render type");
				}
			}
		});
		rde.add(sbbp2,"a");
		
		cla.show(rde, "a");

		GridLayout gl3 = new GridLayout(3, 6);

		JPanel spo = new JPanel(new BorderLayout());
		spo.add("Center",rde);
		spo.setOpaque(false);
		rde.setOpaque(false);

		pane2.add("Center",pr(spo));

		JLabel title3 = new JLabel(lang.getProperty("title3"));
		title3.setBackground(new Color(200,200,250));
		title3.setOpaque(true);
		GridLayout gl2 = new GridLayout(4, 2);
		gl2.setVgap(5);

		GridLayout gl2b = new GridLayout(4, 2);
		gl2b.setVgap(5);

		GridLayout gl2a = new GridLayout(4, 2);
		gl2a.setVgap(2);
		gl3 = new GridLayout(5, 2);
		gl3.setVgap(2);
		JPanel selp = new JPanel(gl3);
		JPanel selp2 = new JPanel(gl2b);
		JPanel selp3 = new JPanel(gl2);
		JPanel selp4 = new JPanel(gl2a);
		tf.setOpaque(false);
		cba.setOpaque(false);
		cba2.setOpaque(false);
		cba3.setOpaque(false);
		tf.setForeground(Color.white);
		selp2.setOpaque(false);
		selp3.setOpaque(false);
		selp4.setOpaque(false);
		tf.setFont(new Font("Arial",Font.BOLD,16));
		spa1.setOpaque(false);
		spa2.setOpaque(false);
		spa5.setOpaque(false);
		cba8.setOpaque(false);

		spa1.setPreferredSize(new Dimension(100,20));
		spa2.setPreferredSize(new Dimension(100,20));
		spa3.setPreferredSize(new Dimension(100,20));
		spa4.setPreferredSize(new Dimension(100,20));
		spa5.setPreferredSize(new Dimension(100,20));
		// Basic properties grid: display name (tf), hardness, resistance, cba and creative tab;
		// selp2 to selp4 hold the light, drop and advanced groups filled below.
		selp.add(c2(new JLabel(lang.getProperty("n_gui"))));
		selp.add(tf);
		selp.add(c2(new JLabel(lang.getProperty("n_hard"))));
		selp.add(p(spa1));
		selp.add(c2(new JLabel(lang.getProperty("n_res"))));
		selp.add(p(spa2));
		selp.add(c2(new JLabel(lang.getProperty("n_grav"))));
		selp.add(cba);
		selp.add(c2(new JLabel("Creative inventory tab:")));
		selp.add(p(crva));
		selp3.add(c2(new JLabel("Tool able to destroy it:")));
		selp3.add(p(crva3));
		selp2.add(c2(new JLabel(lang.getProperty("n_sound"))));
		selp2.add(p(cb));
		selp2.add(c2(new JLabel(lang.getProperty("n_light"))));
		selp2.add(p(spa3));
		selp2.add(c2(new JLabel(lang.getProperty("n_dest"))));
		selp2.add(p(cba2));
		selp2.add(c2(new JLabel("Harvest level to break:")));
		selp2.add(pra(crva2,bd7));
		selp3.add(c2(new JLabel(lang.getProperty("n_nodrop"))));
		selp3.add(p(cba3));
		selp3.add(c2(new JLabel(lang.getProperty("n_dropw"))));
		selp3.add(p(br));
		selp3.add(c2(new JLabel(lang.getProperty("n_drop"))));
		selp3.add(p(spa4));
		selp4.add(c2(new JLabel(lang.getProperty("n_col"))));
		selp4.add(p(cba8));
		selp4.add(c2(new JLabel(lang.getProperty("n_re"))));
		selp4.add(p(cba9));
		selp4.add(c2(new JLabel(lang.getProperty("n_opa"))));
		selp4.add(p(spa5));
		selp4.add(c2(new JLabel(lang.getProperty("b_material"))));
		selp4.add(p(material));
		cba9.setOpaque(false);

		// The drop-item button starts disabled and follows cba3 from then on; openInEditingMode
		// re-syncs it after restoring cba3.
		br.setEnabled(false);

		cba3.addActionListener(new ActionListener(){

			public void actionPerformed(ActionEvent arg0) {
				br.setEnabled(cba3.isSelected());
			}
		
		});

		GridLayout fro = new GridLayout(2,2);
		fro.setHgap(40);
		fro.setVgap(5);

		JPanel ploca = new JPanel(fro);
		selp.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.white,1),"Basic properties",TitledBorder.LEADING,0,getFont(),Color.white));
		selp2.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.white,1),"Light, sound and hardness",TitledBorder.LEADING,0,getFont(),Color.white));
		selp3.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.white,1),"Droping properties",TitledBorder.LEADING,0,getFont(),Color.white));
		selp4.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.white,1),"Advanced properties",TitledBorder.LEADING,0,getFont(),Color.white));
		selp.setPreferredSize(new Dimension(400,210));
		selp2.setPreferredSize(new Dimension(400,210));
		selp3.setPreferredSize(new Dimension(400,210));
		selp4.setPreferredSize(new Dimension(400,210));

		ploca.add(pr(selp));
		ploca.add(pr(selp4));
		ploca.add(pr(selp3));
		ploca.add(pr(selp2));

		ploca.setOpaque(false);
		selp.setOpaque(false);
		JScrollPane slpa = new JScrollPane(pr(ploca));
		slpa.getViewport().setOpaque(false);
		slpa.setPreferredSize(new Dimension(792,400));
		slpa.setOpaque(false);
		pane3.add("Center",pr(ploca));
		pane3.setOpaque(false);

		JLabel title4 = new JLabel(lang.getProperty("title4"));
		title4.setBackground(new Color(200,200,250));
		JPanel events = new JPanel();
		events.setLayout(new BoxLayout(events,BoxLayout.PAGE_AXIS));

		JPanel pso = new JPanel();
		pso.setBackground(Color.white);
		JScrollPane sp2 = new JScrollPane(te);
		sp2.setPreferredSize(new Dimension(250, 80));
		// The tick-rate spinner sits on a white strip above the event holders.
		pso.add(new JLabel("Tick rate: "));
		pso.add((rate));
		events.add(p(pso));

		gl2 = new GridLayout(4, 4);
		gl2.setHgap(8);
		gl2.setVgap(8);
		JPanel events2 = new JPanel(gl2);
		events2.setOpaque(false);
		cba12.setOpaque(false);
		events2.add(addh13);
		events2.add(addh);
		events2.add(addh2);
		// These checks run once at construction, when cba and cba14 are still unselected, so addh3
		// and addh4 are always placed; toggling the boxes later does not change the layout.
		if(!cba.isSelected()) events2.add(addh3);
		if(!cba14.isSelected()) events2.add(addh4);
		events2.add(addh5);
		events2.add(addh6);
		events2.add(addh7);
		events2.add(addh9);
		events2.add(addh11);
		events2.add(addh12);
		events2.add(addh14);
		events2.add(addh15);
		events.add(pr(events2));
		events.setOpaque(false);
		JScrollPane sp = new JScrollPane(events);
		sp.setOpaque(false); sp.getViewport().setOpaque(false);
		sp.setPreferredSize(new Dimension(870,430));
		sp.setBorder(BorderFactory.createLineBorder(Color.white,2));
		pane4.add("Center",pr(sp));
		title4.setOpaque(true);
		pane4.setOpaque(false);

		// Crafting and furnace recipes

		JPanel enderpanel = new JPanel(new BorderLayout(30,30));
		enderpanel.add("North",rm);
		enderpanel.add("South",fm);
		rm.setOpaque(false);
		fm.setOpaque(false);
		enderpanel.setOpaque(false);

		// Card panel that ch switches between the recipe pane "a" and the ore generation pane "b".
		CardLayout cl = new CardLayout();
		JPanel cstr = new JPanel(cl);
		cstr.add(p(enderpanel), "a");

		// Ore generation
		JPanel enderpanel2 = new JPanel(new BorderLayout(50,50));

		JPanel ps = new JPanel(new BorderLayout());
		// The height range slider stands vertically beside a chunk image so its values line up
		// with the picture.
		rs.setOrientation(SwingConstants.VERTICAL);
		rs.setOpaque(false);
		ps.add("East", new JLabel(new ImageIcon("./res/gui/chunk.png")));
		ps.add("West", rs);
		ps.setOpaque(false);
		pnc.setOrientation(SwingConstants.HORIZONTAL);
		pnpc.setOrientation(SwingConstants.HORIZONTAL);

		pnc.setOpaque(false);
		pnpc.setOpaque(false);
		// Four rows: surface generation, nether generation, attempts per chunk and the
		// WorldGenMinable size argument.
		JPanel slip = new JPanel(new GridLayout(4,2));
		slip.add(c2(new JLabel(lang.getProperty("genw"))));
		slip.add(cbs);
		slip.add(c2(new JLabel(lang.getProperty("genn"))));
		slip.add(cbs2);

		slip.add(c2(new JLabel(lang.getProperty("am1"))));
		slip.add(pnc);
		slip.add(c2(new JLabel(lang.getProperty("am2"))));
		slip.add(pnpc);

		rbt.setOpaque(false);
		rbt2.setOpaque(false);
		rbt3.setOpaque(false);
		cbs2.setOpaque(false);
		rbt.setForeground(Color.white);
		rbt2.setForeground(Color.white);
		rbt3.setForeground(Color.white);
		cbs.setOpaque(false);
		slip.setOpaque(false);

		enderpanel2.add("West",ps);
		enderpanel2.add("Center", p(slip));
		enderpanel2.setOpaque(false);

		cstr.add(enderpanel2, "b");
		cstr.setOpaque(false);

		JButton ch = new JButton(lang.getProperty("gw"));
		update(ch);
		ch.setPreferredSize(new Dimension(100,30));
		// Switches between recipes and ore generation and relabels itself with the name of the
		// other card; it shares sels with cha.
		ch.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				if(sels==0) {
					cl.show(cstr, "b");
					sels = 1;
					ch.setText(lang.getProperty("reci"));
				} else {
					cl.show(cstr, "a");
					sels = 0;
					ch.setText(lang.getProperty("gw"));
				} 
			}
		});

		cl.show(cstr, "a");
		cstr.setOpaque(false);


		pane5.setOpaque(false);
		JPanel cstr2 = new JPanel(new BorderLayout());
		cstr2.setOpaque(false);
		cstr2.add("Center", pr(cstr)); cstr2.add("North", pr(ch));
		pane5.add("Center",cstr2);

		JLabel title5 = new JLabel(lang.getProperty("title5"));
		title5.setBackground(new Color(200,200,250));
		title5.setOpaque(true);

		JLabel title6 = new JLabel(lang.getProperty("title6"));
		title6.setBackground(new Color(200,200,250));
		JPanel blockout = new JPanel(new BorderLayout(30,150));
		JLabel wip2 = new JLabel(lang.getProperty("n_end"));
		blockout.add("North",pr(c(wip2)));
		blockout.setOpaque(false);
		JPanel bla = new JPanel(new BorderLayout(10,10));
		bla.add("South", cba5);
		cba4.setForeground(Color.white);
		cba5.setForeground(Color.white);
		cba4.setOpaque(false);
		cba5.setOpaque(false);
		bla.setOpaque(false);
		blockout.add("Center",pr(bla));
		pane6.add(blockout);
		title6.setOpaque(true);
		pane6.setOpaque(false);

		JLabel title7 = new JLabel(lang.getProperty("title3"));
		title7.setBackground(new Color(200,200,250));
		JPanel banananas = new JPanel(new BorderLayout());
		banananas.setOpaque(false);
		GridLayout gl2b2 = new GridLayout(6, 2);
		gl2b2.setVgap(5);
		// Particle options: enable box, type, shape, radius, amount and spawn condition, all read
		// by koncaj and kept by saveMod.
		JPanel options = new JPanel(gl2b2);
		options.add(c2(cba14));
		options.add(new JLabel());
		options.add(c2(new JLabel("Particle type: ")));
		options.add(lol);
		options.add(c2(new JLabel("Particle spawning shape: ")));
		options.add(lol2);
		options.add(c2(new JLabel("Particle spawning radious: ")));
		options.add(spas);
		options.add(c2(new JLabel("Particle amount: ")));
		options.add(spas2);
		options.add(c2(new JLabel("Particle spawning condition: ")));
		options.add(i22);
		options.setOpaque(false);
		
		JLabel statut = new JLabel(new ImageIcon("./res/gui/particle/spread.png"));
		// Shows the preview image for the chosen shape by lower-casing its name, e.g. "Tube" loads
		// res/gui/particle/tube.png.
		lol2.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent arg0) {
				statut.setIcon(new ImageIcon("./res/gui/particle/"+lol2.getSelectedItem().toString().toLowerCase()+".png"));
			}
		});
		
		lol.setOpaque(false);
		lol.setFont(new Font("Arial",Font.BOLD,16));
		lol2.setOpaque(false);
		lol2.setFont(new Font("Arial",Font.BOLD,16));
		spas.setOpaque(false);
		cba14.setOpaque(false);
		cba14.setForeground(Color.white);

		banananas.add("West", pr(options));

		banananas.add("East", statut);

		pane7.add(pr(banananas));
		title7.setOpaque(true);
		pane7.setOpaque(false);

		// Panes handed to JSplit in wizard order: textures and render (page 0), properties (1),
		// particles (2), events (3), recipes and ore (4), finish options.
		split = new JSplit(880,540,pane2,pane3,pane7,pane4,pane5,pane6);

		final JPanel buttons = new JPanel();
		naprej.setOpaque(false);
		buttons.add(naprej);
		buttons.add(nazaj);
		buttons.add(cancel);
		
		update(naprej);
		update(nazaj);
		update(cancel);

		// page and split move together through paired back()/next() calls; at page 0 Back does
		// nothing.
		nazaj.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				if(page!=0) {
					page--;
					split.back();
				}
			}

		});

		// Next validates the current page before moving on; the page counter and split.next()
		// change together so they stay in step.
		naprej.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// Page 0 needs the red gor texture, which is also the inventory icon even with a
				// custom model, and needs an imported model when render index 1 is selected.
				if(page==0) {
					if(!gor.has) {
						JOptionPane.showMessageDialog(f,"<html>You need to select at least the texure, marked with <font color=red>red</font> square.<br><small>Even if you have selected custom render type, you still<br>need to select this texture. It will be used for the texture, shown in the inventory.",lang.getProperty("warn"), JOptionPane.WARNING_MESSAGE);
					} else if(renderType.getSelectedIndex()==1 && cmodelname.equals("")){
						JOptionPane.showMessageDialog(f,"If you select custom render type, you need to import your custom model!",lang.getProperty("warn"), JOptionPane.WARNING_MESSAGE);
					} else {
						page++;
						split.next();
					}
				} else if (page==4) {
						// Next on page 4 ends the wizard by generating the block instead of
						// advancing.
						koncaj();
				} else if(page==1) {
					// Page 1 needs a non-empty tf; with cba3 checked, has must also be true,
					// otherwise the n_err4 warning is shown and the page stays.
					if(!tf.getText().equals("") && tf.getText()!=null) {
						if(cba3.isSelected() && has) {
							page++;
							split.next();
						} else if(cba3.isSelected() && !has) {
							JOptionPane.showMessageDialog(f,lang.getProperty("n_err4"), lang.getProperty("warn"), JOptionPane.WARNING_MESSAGE);
						} else {
							page++;
							split.next();
						}
					} else {
						JOptionPane.showMessageDialog(f,lang.getProperty("n_err3"), lang.getProperty("warn"), JOptionPane.WARNING_MESSAGE);
					}

				} else if(page==3) {
					// Pages 2 and 3 advance without checks.
					split.next();
					page++;
				} else {
					page++;
					split.next();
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
		add("South", buttons);

		// Prints how long construction took, measured from the time captured earlier.
		System.out.println("DONE IN "+(System.currentTimeMillis()-time)+"ms");
	}

	/**
	 * Generates the block from the current control state: extra method overrides, event code via
	 * BlockCode, the full mod class text and a JSON model. It then writes the class file,
	 * registers the mod when new, saves wizard data, and optionally recompiles, opens the source
	 * and starts the client.
	 */
	public void koncaj() {
		String names = name.getText(); int id=0;
		// A new block takes the next counter from ./user/id.block and writes it back, then adds
		// MainUI.blockID; e.g. a file holding 41 becomes 42 and id is 42 + blockID. Edit mode
		// reuses ids[0], so the counter advances only once per block.
		if(!editingMode) {
			id = Integer.parseInt(FileIO.readCode(new File("./user/id.block")).trim())+1;
			FileIO.writeCode(id+"", new File("./user/id.block")); id = id+MainUI.blockID;
			ids[0] = id;
		} else {
			id = ids[0];
		}

		// The selected material's s value is translated and passed to BlockCode.
		MaterialHolder mh = (MaterialHolder)material.getSelectedItem();
		StringBuffer sb = new StringBuffer();

		// Each checkbox adds one fixed override to the extra-methods text that BlockCode receives
		// below; unchecked boxes add nothing.
		if(cba6.isSelected()){
			sb.append("public boolean isOpaqueCube()\n");
			sb.append("{\n");
			sb.append("return false;\n");
			sb.append("}\n\n");
		}

		if(cba8.isSelected()){
			sb.append("public AxisAlignedBB getCollisionBoundingBoxFromPool(World world, int i, int j, int k)\n");
			sb.append("{\n");
			sb.append("return null;\n");
			sb.append("}\n\n");
		}
		if(cba9.isSelected()){
			sb.append("public boolean canProvidePower()\n");
			sb.append("{\n");
			sb.append("return true;\n");
			sb.append("}\n\n");
		}

		if(cba7.isSelected()){
			sb.append("public boolean renderAsNormalBlock()\n");
			sb.append("{\n");
			sb.append("return false;\n");
			sb.append("}\n\n");
		}

		// The tick rate and drop quantity methods are always emitted, using the spinner values as
		// plain literals.
		sb.append("@Override\npublic int tickRate(World world)\n");
		sb.append("{\n");
		sb.append("    return "+rate.getValue()+";\n");
		sb.append("}\n");

		sb.append("\npublic int quantityDropped(Random par1Random){\n");
		sb.append("return "+spa4.getValue()+";\n}\n\n");

		// The drop method is chosen from br.block's prefix: "Block..." is wrapped with
		// Item.getItemFromBlock, "Item..." is returned as is, and mod elements are checked by
		// type. Any other prefix falls back to return 1.
		if(cba3.isSelected()){
			sb.append("public Item getItemDropped(int par1, Random par2Random, int par3){\n");
			if(br.block.startsWith("Block")) {
				sb.append("return Item.getItemFromBlock("+br.block+");\n");
			} else if(br.block.startsWith("Item")){
				sb.append("return "+br.block+";\n");
			} else if(br.block.startsWith("mcreator")){
				// For a mod element, the part before the first dot loses "mcreator_" and is
				// capitalised, e.g. "mcreator_ruby.block" gives "Ruby". Its mod type then decides
				// whether it needs wrapping as a block.
				String name = br.block;
				String nm = name.split("\\.")[0].replaceAll("mcreator_", "");
				if(nm.length()>1){
					nm = nm.substring(0,1).toUpperCase()+nm.substring(1);
				} else if(nm.length()==1){
					nm = nm.substring(0,1).toUpperCase();
				}
				String tp = ModUtil.getModType(nm);
				if(tp.equals("Block") || tp.equals("Plant") || tp.equals("TXBlock") || tp.equals("Fluid") || br.block.startsWith("Block")){
					sb.append("return Item.getItemFromBlock("+br.block+");\n");
				} else {
					sb.append("return "+br.block+";\n");
				}
			} else {
				sb.append("return 1;\n");
			}
			sb.append("}\n");

		}

		BlockCode bc = null;

		// BlockCode gets the name, translated material, extra methods, cba and the cb2 block type;
		// the event fields below are set on it before getCode is called.
		bc = new BlockCode(names, NameTranslator.translateName(mh.s),sb.toString(), cba.isSelected(),(String) cb2.getSelectedItem());

		bc.variables = te.getText();
		if(!addh.code.equals(""))
			bc.added = addh.code;
		if(!addh2.code.equals(""))
			bc.nchanged = addh2.code;
		// With cba checked, the update-tick holder's code is left out even when present.
		if(!cba.isSelected() && !addh3.code.equals(""))
			bc.nchanged2 = addh3.code;
		
		StringBuffer sbe = new StringBuffer();
		
		// The shape template's placeholders are filled from the particle controls, e.g. a
		// VAR:isDay condition becomes mcreator_VarList%MAINMODNAME%.isDay. This text goes ahead of
		// any random-update event code in the same field.
		if(cba14.isSelected()){
			StringBuffer sbos = new StringBuffer(CodeBins.read("particle/"+lol2.getSelectedItem().toString()+".tmp_java"));
			sbe.append(
					sbos.toString()
					.replaceAll("%particle%", "EnumParticleTypes."+lol.getSelectedItem().toString())
					.replaceAll("%condition%", i22.getSelectedItem().toString().replaceAll("ALWAYS","true").replaceAll("VAR:", "mcreator_VarList%MAINMODNAME%."))
					.replaceAll("%radious%", spas.getValue()+"")
					.replaceAll("%amount%", spas2.getValue()+""));
		}
		
		if(!addh4.code.equals(""))
			sbe.append(addh4.code);
		bc.nchanged3 = sbe.toString();

		if(!addh5.code.equals(""))
			bc.nchanged4 = addh5.code;
		if(!addh6.code.equals(""))
			bc.nchanged5 = addh6.code;
		if(!addh7.code.equals(""))
			bc.clicked = addh7.code;
		if(!addh8.code.equals(""))
			bc.povered = addh8.code;
		if(!addh9.code.equals(""))
			bc.nchanged6 = addh9.code;
		if(!addh11.code.equals(""))
			bc.nchanged8 = addh11.code;
		if(!addh12.code.equals(""))
			bc.nchanged9 = addh12.code;
		if(!addh13.code.equals(""))
			bc.nchanged10 = addh13.code;
		if(!addh14.code.equals(""))
			bc.nchanged11 = addh14.code;
		if(!addh15.code.equals(""))
			bc.nchanged12 = addh15.code;
		
		// cos is always set to an empty string.
		StringBuffer sb3 = new StringBuffer();
		bc.cos = sb3.toString();

		StringBuffer sb2 = new StringBuffer();

		// A fixed set of wildcard imports gives the generated class, and the event code appended
		// into it, access to these packages by simple name.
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
		sb2.append("import java.util.*;\n\n");

		sb2.append("import net.minecraftforge.common.util.*;\n");
		sb2.append("import net.minecraft.client.renderer.texture.*;\n");

		sb2.append("import org.lwjgl.opengl.GL11;\n");
		sb2.append("import org.lwjgl.opengl.GL12;\n");

		sb2.append("import net.minecraft.client.resources.model.*;\n");
		sb2.append("import net.minecraft.block.state.*;\n");

		// The generated class is named mcreator_<translated name> and holds a static field of type
		// Block<name>.
		sb2.append("public class mcreator_"+NameTranslator.translateName(names)+" {\n\n");
		sb2.append("public mcreator_"+NameTranslator.translateName(names)+"(){}\n\n");
		sb2.append("public static Block"+names+" block;\n\n");
		sb2.append("public static Object instance;");
		sb2.append("public int addFuel(ItemStack fuel){return 0;}\n");
		sb2.append("public void serverLoad(FMLServerStartingEvent event){}\n");
		sb2.append("public void preInit(FMLPreInitializationEvent event){\n}\n");

		sb2.append("public void registerRenderers(){}\n");

		// Registers the display text from tf under tile.<name>.name.
		LanguageRegistry.addLocalization("tile."+names+".name", tf.getText());

		sb2.append("public void load(FMLInitializationEvent event){\n");

		// On the client side the generated load method registers the item model as
		// "%MAINMODNAME%:<name>" with the "inventory" variant.
		sb2.append("if(event.getSide() == Side.CLIENT){\n");
		sb2.append("Minecraft.getMinecraft().getRenderItem().getItemModelMesher().register(Item.getItemFromBlock(block), 0, new ModelResourceLocation(\"%MAINMODNAME%:"+names+"\", \"inventory\"));");
		sb2.append("}\n");

		// The recipe line is emitted only when the recipe maker reports a recipe; its output count
		// comes from the recipe maker's spinner.
		if(rm.has) {
			sb2.append("\nGameRegistry."+ BlockBuilder.getReciepeCode(names, (Integer) rm.sp.getValue(), rm.r)+"\n");
		}
		// The furnace input's name is normalised the same way as the drop item, and its type is
		// looked up; both branches emit the same addSmelting call.
		if(fm.has) {
			String name = fm.block;
			String nm = name.split("\\.")[0].replaceAll("mcreator_", "");
			if(nm.length()>1){
				nm = nm.substring(0,1).toUpperCase()+nm.substring(1);
			} else if(nm.length()==1){
				nm = nm.substring(0,1).toUpperCase();
			}
			String tp = ModUtil.getModType(nm);
			if(tp.equals("Block") || tp.equals("Plant") || tp.equals("TXBlock") || tp.equals("Fluid") || fm.block.startsWith("Block")){
				sb2.append("\nGameRegistry.addSmelting("+fm.block+", new ItemStack(block), 1.0f);\n");
			} else {
					sb2.append("\nGameRegistry.addSmelting("+fm.block+", new ItemStack(block), 1.0f);\n");
			}
		}
		sb2.append("}\n");

		// The static initialiser builds the block with chained setters, then sets bounds and
		// harvest level, so these run when the class is loaded.
		sb2.append("\n\nstatic{\n\n");
		sb2.append("block = (Block"+names+")");
		sb2.append("(new Block"+names+"()");

		String params[] = null;
		// Unbreakable blocks also get setBlockUnbreakable() and have the sound and opacity setters
		// in swapped order.
		if(!cba2.isSelected()) {
			params = new String[]{"setHardness("+spa1.getValue()+"F)", "setResistance("+spa2.getValue()+"F)", "setLightLevel("+spa3.getValue()+"F)", "setUnlocalizedName(\""+names+"\")", "setLightOpacity("+spa5.getValue()+")","setStepSound(Block.soundType"+cb.getSelectedItem()+")"};
		} else {
			params = new String[]{"setHardness("+spa1.getValue()+"F)", "setResistance("+spa2.getValue()+"F)", "setLightLevel("+spa3.getValue()+"F)", "setUnlocalizedName(\""+names+"\")", "setStepSound(Block.soundType"+cb.getSelectedItem()+")","setLightOpacity("+spa5.getValue()+")","setBlockUnbreakable()"};
		}

		for(int i=0;i<params.length;i++) sb2.append("."+params[i]+"\n");

		// The creative tab entry is pasted in unchanged, e.g. CreativeTabs.tabBlock.
		sb2.append(".setCreativeTab("+crva.getSelectedItem()+")\n");
		sb2.append(");");

		// Bounds are emitted as float literals, e.g. the default cube gives
		// setBlockBounds(0.0F,0.0F,0.0F,1.0F,1.0F,1.0F).
		sb2.append("block.setBlockBounds("+bd1.getValue()+"F,"+bd2.getValue()+"F,"+bd3.getValue()+"F,"+bd4.getValue()+"F,"+bd5.getValue()+"F,"+bd6.getValue()+"F"+");\n");

		int harv = 0;
		
			// bd7 is read first and replaced by the parsed crva2 entry unless Custom is selected,
			// e.g. choosing "2" gives level 2 whatever bd7 holds.
			harv = (Integer)bd7.getValue();
			if(!crva2.getSelectedItem().equals("Custom")){
				harv = Integer.parseInt((String) crva2.getSelectedItem());
			}
		sb2.append("block.setHarvestLevel(\""+crva3.getSelectedItem()+"\", "+harv+");");
		sb2.append("\n}\n\n");

			// Surface generation tries pnc positions per chunk, each at a random column inside the
			// chunk and a Y drawn from the slider range.
			if(cbs.isSelected()){
				int min = rs.getValue();
				int max = rs.getUpperValue();
				// The range width gives Y = nextInt(max - min) + min; e.g. 10 to 60 gives Y from
				// 10 to 59. Equal bounds produce nextInt(0), which Random rejects with
				// IllegalArgumentException when the generated code runs.
				int rnd = max-min;
				sb2.append("\npublic void generateSurface(World world, java.util.Random rand, int chunkX, int chunkZ){");
				sb2.append("\nfor(int i = 0; i < "+pnc.getValue()+"; i++){");
				sb2.append("\nint randPosX = chunkX + rand.nextInt(16);");
				sb2.append("\nint randPosY = rand.nextInt("+rnd+")+"+min+";");
				sb2.append("\nint randPosZ = chunkZ + rand.nextInt(16);");
				sb2.append("\n(new WorldGenMinable(mcreator_"+NameTranslator.translateName(names)+".block.getDefaultState(), "+pnpc.getValue()+")).generate(world, rand, new BlockPos(randPosX, randPosY, randPosZ));");
				sb2.append("\n}");
				sb2.append("\n}\n\n");
			} else {
				sb2.append("public void generateSurface(World world, Random random, int chunkX, int chunkZ){}\n");
			}
		
		// Nether generation mirrors the surface generation and uses the same height range and
		// counts.
		if(cbs2.isSelected()){
			int min = rs.getValue();
			int max = rs.getUpperValue();
			int rnd = max-min;
			sb2.append("\npublic void generateNether(World world, java.util.Random rand, int chunkX, int chunkZ){");
			sb2.append("\nfor(int i = 0; i < "+pnc.getValue()+"; i++){");
			sb2.append("\nint randPosX = chunkX + rand.nextInt(16);");
			sb2.append("\nint randPosY = rand.nextInt("+rnd+")+"+min+";");
			sb2.append("\nint randPosZ = chunkZ + rand.nextInt(16);");
			sb2.append("\n(new WorldGenMinable(mcreator_"+NameTranslator.translateName(names)+".block.getDefaultState(), "+pnpc.getValue()+")).generate(world, rand, new BlockPos(randPosX, randPosY, randPosZ));");
			sb2.append("\n}");
			sb2.append("\n}\n\n");
		} else {
			sb2.append("public void generateNether(World world, Random random, int chunkX, int chunkZ){}\n");
		}
			// BlockCode's output, which includes the extra methods and event code, is appended
			// before the class's closing brace.
			sb2.append(bc.getCode());
			sb2.append("}");
		
		// The JSON model is chosen by block type and render type: a plain Normal block gets a
		// six-texture model, other Normal types get a fixed single-texture model, and a Block with
		// another render type gets cross or the imported model.
		if((cb2.getSelectedItem().equals("Block")&&renderType.getSelectedItem().equals("Normal"))){
			String rdname="";
			
			// "Fixed textures" maps to cube and the single-texture entry falls through to
			// cube_all.
			if(cb222.getSelectedItem().equals("Fixed textures")){
				rdname="cube";
			} else if(cb222.getSelectedItem().equals("Rotate whole block")){
				rdname="orientable";
			} else if(cb222.getSelectedItem().equals("Rotate around pivot on the bottom (red field)")){
				rdname="orientable2";
			} else {
				rdname="cube_all";
			}
			
			JSONRegistry.addBlockModelAllSides(names, rdname, gor.id, dol.id, st1.id, st2.id, st3.id, st4.id);
		} else if(!(cb2.getSelectedItem().equals("Block")&&renderType.getSelectedItem().equals("Normal"))&&renderType.getSelectedItem().equals("Normal")){
			if(cb2.getSelectedItem().equals("Button")) {
				JSONRegistry.addBlockModelOneTextureCustomModel(names, gor.id, new String[]{
					"facing=up,powered=false",
					"facing=down,powered=false",
					"facing=east,powered=false",
					"facing=west,powered=false",
					"facing=south,powered=false",
					"facing=north,powered=false",
					"facing=up,powered=true",
					"facing=down,powered=true",
					"facing=east,powered=true",
					"facing=west,powered=true",
					"facing=south,powered=true",
					"facing=north,powered=true"}, "button", "texture");
			} else if(cb2.getSelectedItem().equals("Note")||cb2.getSelectedItem().equals("TNT")||cb2.getSelectedItem().equals("Bookshelf")) {
				JSONRegistry.addBlockModelOneTextureCustomModel(names, gor.id, new String[]{"normal"}, "cube_all", "all");
			} else if(cb2.getSelectedItem().equals("Web")) {
				JSONRegistry.addBlockModelOneTextureCustomModel(names, gor.id, new String[]{"normal"}, "cross", "cross");
			}
		} else if((cb2.getSelectedItem().equals("Block")&&!renderType.getSelectedItem().equals("Normal"))){
			// Cross (X) reuses the cross model with gor's texture; the custom choice passes the
			// imported JSON and the texture mapping built by the import dialog.
			if(renderType.getSelectedItem().equals("Cross (X)")) {
				JSONRegistry.addBlockModelOneTextureCustomModel(names, gor.id, new String[]{"normal"}, "cross", "cross");
			} else {
				JSONRegistry.addBlockModelCustomModel(names, gor.id, cmodel, cmodeltx);
			}
		}

		// Writes the assembled class to MainUI.CODEBASE as mcreator_<translated name>.java,
		// replacing any earlier version.
		FileIO.writeCode(sb2.toString(), new File(MainUI.CODEBASE+"mcreator_"+NameTranslator.translateName(names)+".java"));

		if(MainUI.noob) MainUI.id.show2("Step 3");

		// Only new blocks are added to the mod list; edits keep their existing entry.
		if(!editingMode) {ModUtil.addMod(names,"Block","Block is basic unit in minecraft. It is 3D object that can be placed and used to build.");}

		// Wizard state is saved after the code is written, so a failure before this point leaves
		// the earlier saved data unchanged.
		saveMod();

		if(recompile)
			MCPUtil.recompile(pm);

		// gor's icon is scaled to 32 pixels and stored as ./user/mods/<translated name>.png; a
		// write failure is only printed.
		ImageIcon modi = (ImageIcon) gor.bt1.getIcon();
		ImageIcon mod = new ImageIcon(ImageUtils.resize(modi.getImage(), 32));
		try {
			ImageIO.write(ImageUtils.toBufferedImage(mod.getImage()), "png", new File("./user/mods/"+NameTranslator.translateName(names)+".png"));
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		// Opens the source path under MCPUtil.getLoc() with the desktop's default handler when
		// cba4 is checked.
		if(cba4.isSelected()){
			try {
				Desktop.getDesktop().open(new File(MCPUtil.getLoc()+"/mcp/src/minecraft/net/minecraft/src/mcreator_"+NameTranslator.translateName(names)+".java"));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Starts the test client with the shared progress monitor when cba5 is checked.
		if(cba5.isSelected()) {
			MCPUtil.startClient(pm);
		}
	}

	/**
	 * Wraps a tile in a 100x100 panel with a white frame; pas and pad differ only in frame colour,
	 * red for gor and blue for st4.
	 */
	private JPanel pa(JTile gor) {
		JPanel p = new JPanel();
		p.add(gor);
		p.setOpaque(false);
		p.setPreferredSize(new Dimension(100,100));
		p.setBorder(BorderFactory.createLineBorder(Color.white,2));
		return p;
	}
	/**
	 * Red frame marks the texture page 0 requires.
	 */
	private JPanel pas(JTile gor) {
		JPanel p = new JPanel();
		p.add(gor);
		p.setOpaque(false);
		p.setPreferredSize(new Dimension(100,100));
		p.setBorder(BorderFactory.createLineBorder(Color.red,2));
		return p;
	}
	/**
	 * Blue frame marks st4, whose pick can fill all other tiles.
	 */
	private JPanel pad(JTile gor) {
		JPanel p = new JPanel();
		p.add(gor);
		p.setOpaque(false);
		p.setPreferredSize(new Dimension(100,100));
		p.setBorder(BorderFactory.createLineBorder(Color.blue,2));
		return p;
	}

	/**
	 * Gives a button the outlined transparent style with a hover effect: entering makes it opaque
	 * with black text, leaving restores transparent with white text.
	 */
	private void update(final JButton bnew) {
		bnew.setForeground(Color.white);
		bnew.setOpaque(false);
		bnew.setBorder(BorderFactory.createLineBorder(Color.white,2));
		bnew.setContentAreaFilled(false);
		bnew.setPreferredSize(new Dimension(150,40));
		bnew.addMouseListener(new MouseListener() {
			public void mouseReleased(MouseEvent arg0) { }
			public void mousePressed(MouseEvent arg0) { }

			public void mouseExited(MouseEvent arg0) {
				bnew.setOpaque(false);
				bnew.setForeground(Color.white);
			}
			public void mouseEntered(MouseEvent arg0) {
				bnew.setOpaque(true);
				bnew.setForeground(Color.black);
			}
			public void mouseClicked(MouseEvent arg0) { }
		});
	}

	/**
	 * Wraps a component in a left-aligned FlowLayout with no gaps, so it keeps its preferred size
	 * inside grid cells.
	 */
	private JPanel p(Component component) {
		JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		p.setOpaque(false);
		p.add(component);
		return p;
	}
	/**
	 * Centred FlowLayout wrapper with default gaps, used to keep panels at preferred size and
	 * centred.
	 */
	private JPanel pr(Component component) {
		JPanel p = new JPanel(new FlowLayout(FlowLayout.CENTER));
		p.setOpaque(false);
		p.add(component);
		return p;
	}

	/**
	 * Records a pair in the next free row without checking for duplicates; lookups return the
	 * first match, so a later duplicate is never found.
	 */
	public void addUsed(String use, String var) {
		used[lused][0] = use;
		used[lused][1] = var;
		lused++;
	}

	/**
	 * Scans all 10 rows, skipping empty ones, and reports whether any row's first column equals
	 * use.
	 */
	public boolean isUsed(String use) {
		for(int i=0;i<used.length;i++) {
			if(used[i][0]!=null)
				if(used[i][0].equals(use))
					return true;
		}
		return false;
	}

	/**
	 * Returns the variable of the first row whose use matches, or "0" when none does.
	 */
	public String getUsedVar(String use) {
		for(int i=0;i<used.length;i++) {
			if(used[i][0]!=null)
				if(used[i][0].equals(use))
					return used[i][1];
		}
		return "0";
	}

	/**
	 * Sets white text and returns the same component for inline use in add calls.
	 */
	private Component c(Component ca) {
		ca.setForeground(Color.white);
		return ca;
	}
	/**
	 * Like c, and also applies the given font.
	 */
	private Component c(Component ca, Font f) {
		ca.setForeground(Color.white); ca.setFont(f);
		return ca;
	}
	/**
	 * Puts the component in a left-aligned panel with white text and, when MainUI.help is on, a
	 * 14x14 help button. Clicking it passes the component's text to MainUI.id.show, so for labels
	 * the localised label text is the help key.
	 */
	private Component c2(Component ca) {
		JPanel pan = new JPanel(new FlowLayout(FlowLayout.LEFT));
		pan.setOpaque(false);
		JButton lab = new JButton(new ImageIcon("./res/gui/help.png"));
		lab.setPreferredSize(new Dimension(14,14));
		lab.setMargin( new Insets(0, 0, 0, 0) );
		lab.setContentAreaFilled(false);
		lab.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				String text = "";
				if(ca instanceof JLabel){
					 text = ((JLabel)ca).getText();
				} else if(ca instanceof JRadioButton){
					 text = ((JRadioButton)ca).getText();
				} else if(ca instanceof JCheckBox){
					text = ((JCheckBox)ca).getText();
				} else if(ca instanceof JButton){
					text = ((JButton)ca).getText();
				}
				MainUI.id.show(text);
			}
		});
		pan.add(ca);

		// The help button is added only for components that carry text, namely labels, radio
		// buttons, checkboxes and buttons.
		if(MainUI.help){
			if((ca instanceof JLabel) || (ca instanceof JRadioButton) || (ca instanceof JCheckBox) || (ca instanceof JButton)){
				pan.add(p(lab));
			}
		}

		ca.setForeground(Color.white);
		return pan;
	}

	/**
	 * Sets the system look and feel and shows an empty 880x540 frame; it never builds this panel.
	 */
	public static void main(String args[]) {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch(Exception e) {  }

		JFrame f = new JFrame();
		f.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		f.setSize(880, 540);
		f.setVisible(true);
	}

	/**
	 * Renders sound entries with an icon from res/sound/<entry>.png beside the text, using the
	 * list's selection colours.
	 */
	class ComboBoxRenderer extends JLabel implements ListCellRenderer {
		private static final long serialVersionUID = 1L;

		public ComboBoxRenderer() {
			setOpaque(true);
			setHorizontalAlignment(CENTER);
			setVerticalAlignment(CENTER);
		}

		public Component getListCellRendererComponent( JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			if(isSelected) {
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			} else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}

			// The value is cast to String, so entries must be strings.
			setText((String)value);
			//Set the icon and text.
			setIcon(new ImageIcon("res/sound/"+value+".png"));
			setHorizontalTextPosition(RIGHT);
			setHorizontalAlignment(LEFT);

			return this;
		}
	}
	
	/**
	 * Same renderer pattern with icons from res/gui/<entry>.png, used for the tool list.
	 */
	class ComboBoxRenderer2 extends JLabel implements ListCellRenderer {
		private static final long serialVersionUID = 1L;

		public ComboBoxRenderer2() {
			setOpaque(true);
			setHorizontalAlignment(CENTER);
			setVerticalAlignment(CENTER);
		}

		public Component getListCellRendererComponent( JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			if(isSelected) {
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			} else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}

			setText((String)value);
			//Set the icon and text.
			setIcon(new ImageIcon("res/gui/"+value+".png"));
			setHorizontalTextPosition(RIGHT);
			setHorizontalAlignment(LEFT);

			return this;
		}
	}
	

	/**
	 * Renders creative tabs at 23 pixels: names starting with mcreator_ share res/tabs/Mod.png,
	 * others use res/tabs/<entry>.png.
	 */
	class CreativeBoxRenderer extends JLabel implements ListCellRenderer {
		private static final long serialVersionUID = 1L;

		public CreativeBoxRenderer() {
			setOpaque(true);
			setHorizontalAlignment(CENTER);
			setVerticalAlignment(CENTER);
		}

		public Component getListCellRendererComponent( JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			if(isSelected) {
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			} else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}

			// The String cast also feeds the mcreator_ prefix test, so every entry added to dcbom
			// must be a String.
			setText((String)value);
			//Set the icon and text.
			if(((String)value).startsWith("mcreator_")){
				setIcon(new ImageIcon(ImageUtils.resize(new ImageIcon("res/tabs/Mod.png").getImage(),23)));
			} else {
				setIcon(new ImageIcon(ImageUtils.resize(new ImageIcon("res/tabs/"+value+".png").getImage(),23)));
			}
			setHorizontalTextPosition(RIGHT);
			setHorizontalAlignment(LEFT);

			return this;
		}
	}

	/**
	 * Same renderer pattern with icons from res/tx/<entry>.png, used for the block type list.
	 */
	class ComboBoxRendererTX extends JLabel implements ListCellRenderer {
		private static final long serialVersionUID = 1L;

		public ComboBoxRendererTX() {
			setOpaque(true);
			setHorizontalAlignment(CENTER);
			setVerticalAlignment(CENTER);
		}

		public Component getListCellRendererComponent( JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			if(isSelected) {
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			} else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}

			setText((String)value);
			//Set the icon and text.
			setIcon(new ImageIcon("res/tx/"+value+".png"));
			setHorizontalTextPosition(RIGHT);
			setHorizontalAlignment(LEFT);

			return this;
		}
	}
	
	/**
	 * Places two components side by side in a centred FlowLayout panel.
	 */
	private JPanel pra(Component component,Component component2) {
		JPanel p = new JPanel(new FlowLayout(FlowLayout.CENTER));
		p.setOpaque(false);
		p.add(component);
		p.add(component2);
		return p;
	}

	/**
	 * Loads saved data for mod into the controls and turns on editing mode, so koncaj reuses
	 * ids[0] and skips adding the mod again. Most keys are applied only when present; the order
	 * matters because setting bounds, render type and block type fires listeners that change other
	 * controls.
	 */
	public void openInEditingMode(String mod) {
		editingMode = true;
		SavedDataVector data = SavedDataVector.getSavedDataVector(mod);

		name.setText((String) data.getData("name"));
		// The saved id array replaces ids, which koncaj then reads in editing mode.
		ids = (int[]) data.getData("id");

		if(data.getData("has")!=null)
			has = (Boolean) data.getData("has");

		if(data.getData("gor")!=null)
			gor.setIDbasedOnFile(SavedDataVector.relativePath(data.getData("gor")));
		// A "texture" entry is applied after "gor", so if both exist it decides gor's texture.
		if(data.getData("texture")!=null)
			gor.setIDbasedOnFile(SavedDataVector.relativePath(data.getData("texture")));
		if(data.getData("dol")!=null)
			dol.setIDbasedOnFile(SavedDataVector.relativePath(data.getData("dol")));
		if(data.getData("st1")!=null)
			st1.setIDbasedOnFile(SavedDataVector.relativePath(data.getData("st1")));
		if(data.getData("st2")!=null)
			st2.setIDbasedOnFile(SavedDataVector.relativePath(data.getData("st2")));
		if(data.getData("st3")!=null)
			st3.setIDbasedOnFile(SavedDataVector.relativePath(data.getData("st3")));
		if(data.getData("st4")!=null)
			st4.setIDbasedOnFile(SavedDataVector.relativePath(data.getData("st4")));
		if(data.getData("ext")!=null)
			cb2.setSelectedItem(data.getData("ext"));
		// Setting the bounds fires the unit-cube listeners, which can force cba6 and cba7; those
		// boxes are restored only afterwards so their saved values win.
		if(data.getData("bd1")!=null)
			bd1.setValue(data.getData("bd1"));
		if(data.getData("bd2")!=null)
			bd2.setValue(data.getData("bd2"));
		if(data.getData("bd3")!=null)
			bd3.setValue(data.getData("bd3"));
		if(data.getData("bd4")!=null)
			bd4.setValue(data.getData("bd4"));
		if(data.getData("bd5")!=null)
			bd5.setValue(data.getData("bd5"));
		if(data.getData("bd6")!=null)
			bd6.setValue(data.getData("bd6"));
		if(data.getData("bd7h")!=null)
			bd7h.setValue(data.getData("bd7h"));
		if(data.getData("cba6")!=null)
			cba6.setSelected((Boolean) data.getData("cba6"));
		if(data.getData("cba7")!=null)
			cba7.setSelected((Boolean) data.getData("cba7"));
		// The render type is restored after cba6 and cba7; a custom type fires its listener and
		// forces both back on and locks them.
		if(data.getData("renderT")!=null)
			renderType.setSelectedItem(data.getData("renderT"));		

		if(data.getData("txf")!=null)
			txf.setText((String) data.getData("txf"));
		
		// Each holder loads its own nested SavedDataVector when the key exists.
		if(data.getData("addh")!=null)
			addh.loadData((SavedDataVector)data.getData("addh"));
		if(data.getData("addh2")!=null)
			addh2.loadData((SavedDataVector)data.getData("addh2"));
		if(data.getData("addh3")!=null)
			addh3.loadData((SavedDataVector)data.getData("addh3"));
		if(data.getData("addh4")!=null)
			addh4.loadData((SavedDataVector)data.getData("addh4"));
		if(data.getData("addh5")!=null)
			addh5.loadData((SavedDataVector)data.getData("addh5"));
		if(data.getData("addh6")!=null)
			addh6.loadData((SavedDataVector)data.getData("addh6"));
		if(data.getData("addh7")!=null)
			addh7.loadData((SavedDataVector)data.getData("addh7"));
		if(data.getData("addh8")!=null)
			addh8.loadData((SavedDataVector)data.getData("addh8"));
		if(data.getData("addh9")!=null)
			addh9.loadData((SavedDataVector)data.getData("addh9"));
		if(data.getData("addh11")!=null)
			addh11.loadData((SavedDataVector)data.getData("addh11"));
		if(data.getData("addh12")!=null)
			addh12.loadData((SavedDataVector)data.getData("addh12"));
		if(data.getData("addh13")!=null)
			addh13.loadData((SavedDataVector)data.getData("addh13"));
		if(data.getData("addh14")!=null)
			addh14.loadData((SavedDataVector)data.getData("addh14"));
		if(data.getData("addh15")!=null)
			addh15.loadData((SavedDataVector)data.getData("addh15"));
		
		
		// Recipe, furnace and display-name keys are read without null checks, unlike most keys
		// here.
		rm.has = (Boolean) data.getData("rh");
		fm.has = (Boolean) data.getData("fh");

		rm.cb1.setBlockWithMetadata((String) data.getData("rcb1"));
		rm.cb2.setBlockWithMetadata((String) data.getData("rcb2"));
		rm.cb3.setBlockWithMetadata((String) data.getData("rcb3"));
		rm.cb4.setBlockWithMetadata((String) data.getData("rcb4"));
		rm.cb5.setBlockWithMetadata((String) data.getData("rcb5"));
		rm.cb6.setBlockWithMetadata((String) data.getData("rcb6"));
		rm.cb7.setBlockWithMetadata((String) data.getData("rcb7"));
		rm.cb8.setBlockWithMetadata((String) data.getData("rcb8"));
		rm.cb9.setBlockWithMetadata((String) data.getData("rcb9"));

		// The furnace input is set both on its button and on the block field that koncaj reads.
		fm.cb1.setBlock((String) data.getData("fcb1"));fm.block = (String) data.getData("fcb1");

		tf.setText((String) data.getData("ngui"));

		// The range's upper value is set before the lower one.
		if(data.getData("rsu")!=null)
			rs.setUpperValue((Integer) data.getData("rsu"));
		if(data.getData("rsl")!=null)
			rs.setValue((Integer) data.getData("rsl"));
		if(data.getData("cbs")!=null)
			cbs.setSelected((Boolean) data.getData("cbs"));
		if(data.getData("cbs2")!=null)
			cbs2.setSelected((Boolean) data.getData("cbs2"));
		if(data.getData("pnc")!=null)
			pnc.setValue((Integer) data.getData("pnc"));
		if(data.getData("pnpc")!=null)
			pnpc.setValue((Integer) data.getData("pnpc"));
		
		if(data.getData("cba14")!=null)
			cba14.setSelected((Boolean) data.getData("cba14"));
		if(data.getData("lol")!=null)
			lol.setSelectedItem(data.getData("lol"));
		if(data.getData("lol2")!=null)
			lol2.setSelectedItem(data.getData("lol2"));
		if(data.getData("i22")!=null)
			i22.setSelectedItem(data.getData("i22"));
		if(data.getData("spas")!=null)
			spas.setValue(data.getData("spas"));
		if(data.getData("spas2")!=null)
			spas2.setValue(data.getData("spas2"));
		
		if(data.getData("spa1")!=null)
			spa1.setValue(data.getData("spa1"));
		if(data.getData("spa2")!=null)
			spa2.setValue(data.getData("spa2"));
		if(data.getData("cba")!=null)
			cba.setSelected((Boolean) data.getData("cba"));
		if(data.getData("crva")!=null)
			crva.setSelectedItem(data.getData("crva"));
		if(data.getData("crva3")!=null)
			crva3.setSelectedItem(data.getData("crva3"));
		if(data.getData("cb")!=null)
			cb.setSelectedItem(data.getData("cb"));
		if(data.getData("spa3")!=null)
			spa3.setValue(data.getData("spa3"));
		if(data.getData("crva2")!=null)
			crva2.setSelectedItem(data.getData("crva2"));
		if(data.getData("bd7")!=null)
			bd7.setValue(data.getData("bd7"));
		if(data.getData("cba3")!=null)
			cba3.setSelected((Boolean) data.getData("cba3"));
		if(data.getData("br")!=null)
			br.setBlock((String) data.getData("br"));
		if(data.getData("spa4")!=null)
			spa4.setValue(data.getData("spa4"));
		if(data.getData("cba8")!=null)
			cba8.setSelected((Boolean) data.getData("cba8"));
		if(data.getData("cba2")!=null)
			cba2.setSelected((Boolean) data.getData("cba2"));
		if(data.getData("cba9")!=null)
			cba9.setSelected((Boolean) data.getData("cba9"));
		if(data.getData("spa5")!=null)
			spa5.setValue(data.getData("spa5"));
		if(data.getData("rate")!=null)
			rate.setValue(data.getData("rate"));
		if(data.getData("material")!=null)
			material.setSelectedItem(data.getData("material"));
		
		if(data.getData("cmodel")!=null)
			cmodel = (String) data.getData("cmodel");
		
		if(data.getData("cmodeltx")!=null)
			cmodeltx = (String) data.getData("cmodeltx");
		
		if(data.getData("cmodelname")!=null)
			cmodelname = (String)data.getData("cmodelname");
		
		if(data.getData("cb222")!=null)
			cb222.setSelectedItem(data.getData("cb222"));
		
		// The import button shows the saved model name, as it did after the original import.
		if(!cmodelname.equals("")) bt2.setText(cmodelname);

		// The drop-item button follows cba3 here because setSelected on the checkbox does not fire
		// its action listener.
		br.setEnabled(cba3.isSelected());
		
			// Reapplies the block-type rule last so a non-Block type overrides any restored render
			// type and cba value.
			if(!cb2.getSelectedItem().equals("Block")){
				renderType.setSelectedIndex(0);
				renderType.setEnabled(false);

				cba.setSelected(false);
				cba.setEnabled(false);
			} else {
				renderType.setEnabled(true);
				cba.setEnabled(true);
			}
	}

	/**
	 * Stores every control's value under string keys and saves them under the block name;
	 * openInEditingMode reads the same keys back.
	 */
	public void saveMod() {
		SavedDataVector data = new SavedDataVector();
		data.addData("name", name.getText());
		// Saves the id array so edits keep the same id.
		data.addData("id", ids);

		// Tiles are saved by their selected file; openInEditingMode turns these back into tile ids
		// through relativePath.
		data.addData("st1", st1.selectedFile);
		data.addData("st2", st2.selectedFile);
		data.addData("st3", st3.selectedFile);
		data.addData("st4", st4.selectedFile);
		data.addData("gor", gor.selectedFile);
		data.addData("dol", dol.selectedFile);
		data.addData("bd1", bd1.getValue());
		data.addData("bd2", bd2.getValue());
		data.addData("bd3", bd3.getValue());
		data.addData("bd4", bd4.getValue());
		data.addData("bd5", bd5.getValue());
		data.addData("bd6", bd6.getValue());
		data.addData("bd7h", bd7h.getValue());
		data.addData("cba6", cba6.isSelected());
		data.addData("cba7", cba7.isSelected());
		data.addData("renderT", renderType.getSelectedItem());
		data.addData("i22", i22.getSelectedItem());
		data.addData("cmodel",cmodel);
		data.addData("cmodeltx",cmodeltx);
		data.addData("cmodelname",cmodelname);
		data.addData("ext", cb2.getSelectedItem());
		

		data.addData("ngui", tf.getText());
		data.addData("spa1", spa1.getValue());
		data.addData("spa2", spa2.getValue());
		data.addData("cba", cba.isSelected());
		data.addData("cba2", cba2.isSelected());
		data.addData("crva", crva.getSelectedItem());
		data.addData("crva3", crva3.getSelectedItem());
		data.addData("cb", cb.getSelectedItem());
		data.addData("spa3", spa3.getValue());
		data.addData("crva2", crva2.getSelectedItem());
		data.addData("bd7", bd7.getValue());
		data.addData("cba3", cba3.isSelected());
		data.addData("br",  br.block);
		data.addData("spa4", spa4.getValue());
		data.addData("cba8", cba8.isSelected());
		data.addData("cba9", cba9.isSelected());
		data.addData("spa5", spa5.getValue());
		data.addData("material", material.getSelectedItem());
		data.addData("cb222", cb222.getSelectedItem());
		data.addData("cba14", cba14.isSelected());
		data.addData("lol", lol.getSelectedItem());
		data.addData("lol2", lol2.getSelectedItem());
		data.addData("spas", spas.getValue());
		data.addData("spas2", spas2.getValue());
		data.addData("rate", rate.getValue());
		data.addData("cba12", cba12.isSelected());

		// Each event holder contributes its own nested data, restored through loadData.
		data.addData("addh", addh.getSavedData());
		data.addData("addh2", addh2.getSavedData());
		data.addData("addh3", addh3.getSavedData());
		data.addData("addh4", addh4.getSavedData());
		data.addData("addh5", addh5.getSavedData());
		data.addData("addh6", addh6.getSavedData());
		data.addData("addh7", addh7.getSavedData());
		data.addData("addh8", addh8.getSavedData());
		data.addData("addh9", addh9.getSavedData());
		data.addData("addh11", addh11.getSavedData());
		data.addData("addh12", addh12.getSavedData());
		data.addData("addh13", addh13.getSavedData());
		data.addData("addh14", addh14.getSavedData());
		data.addData("addh15", addh15.getSavedData());
		

		data.addData("rsu", rs.getUpperValue());
		data.addData("rsl", rs.getValue());

		data.addData("cbs", cbs.isSelected());
		data.addData("cbs2", cbs2.isSelected());
		data.addData("pnc", pnc.getValue());
		data.addData("pnpc", pnpc.getValue());

		data.addData("txf", txf.getText());

		// The recipe flag, the has flag and the recipe slot contents follow; the furnace flag and
		// input come after them.
		data.addData("rh", rm.has);
		data.addData("has", has);

		data.addData("rcb1", rm.cb1.coreBlock);
		data.addData("rcb2", rm.cb2.coreBlock);
		data.addData("rcb3", rm.cb3.coreBlock);
		data.addData("rcb4", rm.cb4.coreBlock);
		data.addData("rcb5", rm.cb5.coreBlock);
		data.addData("rcb6", rm.cb6.coreBlock);
		data.addData("rcb7", rm.cb7.coreBlock);
		data.addData("rcb8", rm.cb8.coreBlock);
		data.addData("rcb9", rm.cb9.coreBlock);

		data.addData("fh", fm.has);
		data.addData("fcb1", fm.cb1.coreBlock);

		// The block name is the key the data is saved under.
		data.saveData(name.getText());

	}

}
