/*
 * Builds a multi-page Swing wizard that defines a set of four armor pieces (helmet, body,
 * leggings, boots) and turns the inputs into generated Forge mod source. The constructor lays out
 * the pages and wires the Next and Back buttons. The pages hold the piece textures with per-piece
 * tick events, the material and texture settings with a live preview, and per-piece crafting and
 * smelting recipes. Next checks each page before moving on. On the last page koncaj builds a Java
 * class as text from the spinners, tiles, recipe editors and event holders, writes it under
 * MainUI.CODEBASE, registers item models and names, and calls saveMod. saveMod and
 * openInEditingMode store and restore the same controls through a SavedDataVector under matching
 * keys, so a key renamed in one must be renamed in the other.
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
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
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
import javax.swing.border.TitledBorder;

/**
 * The four piece slots are kept in parallel field sets (st1..st4, rm..rm4, fm..fm4, addh..addh4,
 * box1..box4). Every method here walks them in the same order: helmet, body, leggings, boots.
 */
public class NewArmorGUI extends NewGUI{
	private static final long serialVersionUID = 1L;
	/**
	 * Page container created in the constructor from four panes; the Next and Back handlers call
	 * next and back on it in step with the page counter.
	 */
	JSplit split = null;
	TileDialog[] td = new TileDialog[7];
	ImageUtils[] tla = new ImageUtils[256];
	/**
	 * Holds up to ten use/variable pairs filled by addUsed in order; lused is the next free row
	 * and is only ever incremented here.
	 */
	String[][] used = new String[10][2];
	int lused = 0;
	/**
	 * Recipe and furnace editors, one pair per piece, all created in the constructor, so
	 * openInEditingMode and saveMod, which dereference them, can only run after construction.
	 */
	ReciepeMaker rm = null;
	FurnaceMaker fm = null;
	ReciepeMaker rm2 = null;
	FurnaceMaker fm2 = null;
	ReciepeMaker rm3 = null;
	FurnaceMaker fm3 = null;
	ReciepeMaker rm4 = null;
	FurnaceMaker fm4 = null;
	/**
	 * Mod name typed by the user; the constructor's key listener allows only letters and
	 * capitalises the first character, and koncaj passes the text through NameTranslator to form
	 * the generated class and file name.
	 */
	JTextField name = new JTextField(20);
	JMaterial material =  new JMaterial();
	JTile gor = null;
	JTile dol = null;
	JTile st1 = null;
	JTile st2 = null;
	JTile st3 = null;
	JTile st4 = null;
	ProgressMonitor pm = new ProgressMonitor();
	String drop = "";
	SpinnerModel model = new SpinnerNumberModel(64, 0, 64, 1);     
	SpinnerModel model2 = new SpinnerNumberModel(10D, 0D, 64000D, 0.5D); 
	JSpinner spa1 = new JSpinner(model);
	JSpinner spa2 = new JSpinner(model2);
	JTextField tf = new JTextField(20);
	JTextField tf2 = new JTextField(20);
	JTextField tf3 = new JTextField(10);
	SpinnerModel model3 = new SpinnerNumberModel(0D, 0D, 1D, 0.01D);
	JSpinner spa3 = new JSpinner(model3);
	SpinnerModel model4 = new SpinnerNumberModel(1, 0, 64, 1);     
	JSpinner spa4 = new JSpinner(model4);
	JCheckBox cba = new JCheckBox();
	JCheckBox cba2 = new JCheckBox();
	JCheckBox cba3 = new JCheckBox();
	/**
	 * cba4 opens the generated source after koncaj and cba5 starts the test client; their captions
	 * are replaced from the language file in the constructor.
	 */
	JCheckBox cba4 = new JCheckBox("Pokaži kodo po kreiranju");
	JCheckBox cba5 = new JCheckBox("Zaženi v testnem okolju");
	String[] s = new String[]{"CLOTH", "CHAIN", "IRON", "GOLD", "DIAMOND"};
	JComboBox cb = new JComboBox(s);
	JMCItemButton br = null;
	boolean has;
	JCheckBox box1 = new JCheckBox("Enable helmet");
	JCheckBox box2 = new JCheckBox("Enable body");
	JCheckBox box3 = new JCheckBox("Enable leggings");
	JCheckBox box4 = new JCheckBox("Enable boots");
	JLabel clo1 = new JLabel();
	JLabel clo2 = new JLabel();
	/**
	 * Scale factor for the texture previews: each armor layer is drawn at 64*fact by 32*fact
	 * pixels, which is 320 by 160 with the value 5.
	 */
	int fact = 5;
	/**
	 * Material numbers that koncaj writes straight into EnumHelper.addArmorMaterial. bd1 is the
	 * value labelled as maximal absorbed damage (default 25). bd2 to bd5 are the per-piece values
	 * in helmet, body, leggings, boots order (defaults 2, 7, 5, 3). bd6 is the enchantability,
	 * limited to 0 to 100 (default 9).
	 */
	JSpinner bd1 = new JSpinner(new SpinnerNumberModel(25, 0, 1024, 1));
	JSpinner bd2 = new JSpinner(new SpinnerNumberModel(2, 0, 1024, 1));
	JSpinner bd3 = new JSpinner(new SpinnerNumberModel(7, 0, 1024, 1));
	JSpinner bd4 = new JSpinner(new SpinnerNumberModel(5, 0, 1024, 1));
	JSpinner bd5 = new JSpinner(new SpinnerNumberModel(3, 0, 1024, 1));
	JSpinner bd6 = new JSpinner(new SpinnerNumberModel(9, 0, 100, 1));
	/**
	 * Backing model for the enchantment list; entries are display strings built by the Add
	 * enchantment dialog, and neither koncaj nor saveMod reads them.
	 */
	DefaultListModel<String> lista = new DefaultListModel<String>();
	/**
	 * Action names given to all four EventHolder instances as the choices for a tick event.
	 */
	String[] tp = new String[]{"Custom code", "Remove block", "Add block", "Remove block with drop", "Place schematic", 
			"Clear inventory", "Consume item in inventory", "Shoot arrow", "Add item to inventory", "Explode", "Strike lightning", "Spawn entity",
			"Print text", "Deal damage", "Execute command", "Switch dimension for entity", "Add potion effect", "Teleport", "Play music", "Spawn particle",
			"Open browser", "Set time", "Set spawn", "Toggle downfall", "Open Basic GUI", "Spawn gem", "Achievement get", "Print in server chat", "Damage item", "Variable set"};
	/**
	 * Tick-event editors for helmet, body, leggings and boots. koncaj pastes their code strings
	 * verbatim into the generated onArmorTick bodies, where i, j and k already hold the wearer's
	 * position truncated to int.
	 */
	EventHolder addh = null;
	EventHolder addh2 = null;
	EventHolder addh3 = null;
	EventHolder addh4 = null;
	@Override
	public void openInEditingMode(String mod){
    	editingMode = true;
    	SavedDataVector data = SavedDataVector.getSavedDataVector(mod);
    	tf2.setText((String)data.getData("ngui"));
    	this.name.setText((String)data.getData("name"));
    	// koncaj reuses ids[0] in editing mode, so the restored array keeps the saved item ID
    	// instead of allocating a new one.
    	this.ids = (int[])data.getData("id");
    	// Each tile finds its texture from the stored file path after SavedDataVector.relativePath
    	// converts it.
    	this.st1.setIDbasedOnFile(SavedDataVector.relativePath(data.getData("texture1")));
    	this.st2.setIDbasedOnFile(SavedDataVector.relativePath(data.getData("texture2")));
    	this.st3.setIDbasedOnFile(SavedDataVector.relativePath(data.getData("texture3")));
    	this.st4.setIDbasedOnFile(SavedDataVector.relativePath(data.getData("texture4")));
    	tf3.setText((String)data.getData("textur"));
    	// Spinner values go back in the same boxed types that saveMod took from getValue.
    	this.bd1.setValue(data.getData("bd1"));
    	this.bd2.setValue(data.getData("bd2"));
    	this.bd3.setValue(data.getData("bd3"));
    	this.bd4.setValue(data.getData("bd4"));
    	this.bd5.setValue(data.getData("bd5"));
    	this.bd6.setValue(data.getData("bd6"));
    	// The helmet's recipe grid slots cb1 to cb9 come from keys rcb1 to rcb9, and its furnace
    	// input comes from fcb1. The other pieces use the same keys with suffix 2, 3 and 4, so
    	// slot 5 of the leggings grid is rcb53.
    	this.rm.has = (Boolean)data.getData("rh");
    	this.fm.has = (Boolean)data.getData("fh");
    	rm.cb1.setBlockWithMetadata((String)data.getData("rcb1"));
    	rm.cb2.setBlockWithMetadata((String)data.getData("rcb2"));
    	rm.cb3.setBlockWithMetadata((String)data.getData("rcb3"));
    	rm.cb4.setBlockWithMetadata((String)data.getData("rcb4"));
    	rm.cb5.setBlockWithMetadata((String)data.getData("rcb5"));
    	rm.cb6.setBlockWithMetadata((String)data.getData("rcb6"));
    	rm.cb7.setBlockWithMetadata((String)data.getData("rcb7"));
    	rm.cb8.setBlockWithMetadata((String)data.getData("rcb8"));
    	rm.cb9.setBlockWithMetadata((String)data.getData("rcb9"));
    	this.fm.cb1.setBlock((String)data.getData("fcb1"));
    	// koncaj reads fm.block, not the combo, when it writes the smelting line, so both are
    	// restored from the same key.
    	this.fm.block = (String)data.getData("fcb1");


    	this.rm2.has = (Boolean)data.getData("rh2");
    	this.fm2.has = (Boolean)data.getData("fh2");
    	rm2.cb1.setBlockWithMetadata((String)data.getData("rcb12"));
    	rm2.cb2.setBlockWithMetadata((String)data.getData("rcb22"));
    	rm2.cb3.setBlockWithMetadata((String)data.getData("rcb32"));
    	rm2.cb4.setBlockWithMetadata((String)data.getData("rcb42"));
    	rm2.cb5.setBlockWithMetadata((String)data.getData("rcb52"));
    	rm2.cb6.setBlockWithMetadata((String)data.getData("rcb62"));
    	rm2.cb7.setBlockWithMetadata((String)data.getData("rcb72"));
    	rm2.cb8.setBlockWithMetadata((String)data.getData("rcb82"));
    	rm2.cb9.setBlockWithMetadata((String)data.getData("rcb92"));
    	this.fm2.cb1.setBlock((String)data.getData("fcb12"));
    	this.fm2.block = (String)data.getData("fcb12");

    	this.rm3.has = (Boolean)data.getData("rh3");
    	this.fm3.has = (Boolean)data.getData("fh3");
    	rm3.cb1.setBlockWithMetadata((String)data.getData("rcb13"));
    	rm3.cb2.setBlockWithMetadata((String)data.getData("rcb23"));
    	rm3.cb3.setBlockWithMetadata((String)data.getData("rcb33"));
    	rm3.cb4.setBlockWithMetadata((String)data.getData("rcb43"));
    	rm3.cb5.setBlockWithMetadata((String)data.getData("rcb53"));
    	rm3.cb6.setBlockWithMetadata((String)data.getData("rcb63"));
    	rm3.cb7.setBlockWithMetadata((String)data.getData("rcb73"));
    	rm3.cb8.setBlockWithMetadata((String)data.getData("rcb83"));
    	rm3.cb9.setBlockWithMetadata((String)data.getData("rcb93"));
    	this.fm3.cb1.setBlock((String)data.getData("fcb13"));
    	this.fm3.block = (String)data.getData("fcb13");
    	
    	// Event holders are loaded only when a nested SavedDataVector was saved for them;
    	// otherwise they keep their empty constructor state.
    	if(data.getData("addh") != null)this.addh.loadData((SavedDataVector)data.getData("addh"));
    	if(data.getData("addh2") != null)this.addh2.loadData((SavedDataVector)data.getData("addh2"));
    	if(data.getData("addh3") != null)this.addh3.loadData((SavedDataVector)data.getData("addh3"));
    	if(data.getData("addh4") != null)this.addh4.loadData((SavedDataVector)data.getData("addh4"));
    	this.rm4.has = (Boolean)data.getData("rh4");
    	this.fm4.has = (Boolean)data.getData("fh4");
    	rm4.cb1.setBlockWithMetadata((String)data.getData("rcb14"));
    	rm4.cb2.setBlockWithMetadata((String)data.getData("rcb24"));
    	rm4.cb3.setBlockWithMetadata((String)data.getData("rcb34"));
    	rm4.cb4.setBlockWithMetadata((String)data.getData("rcb44"));
    	rm4.cb5.setBlockWithMetadata((String)data.getData("rcb54"));
    	rm4.cb6.setBlockWithMetadata((String)data.getData("rcb64"));
    	rm4.cb7.setBlockWithMetadata((String)data.getData("rcb74"));
    	rm4.cb8.setBlockWithMetadata((String)data.getData("rcb84"));
    	rm4.cb9.setBlockWithMetadata((String)data.getData("rcb94"));
    	this.fm4.cb1.setBlock((String)data.getData("fcb14"));
    	this.fm4.block = (String)data.getData("fcb14");
    	
    	// Each box is selected by the constructor, so a missing key leaves that piece enabled.
    	if(data.getData("box1") != null)this.box1.setSelected((Boolean)data.getData("box1"));
    	if(data.getData("box2") != null)this.box2.setSelected((Boolean)data.getData("box2"));
    	if(data.getData("box3") != null)this.box3.setSelected((Boolean)data.getData("box3"));
    	if(data.getData("box4") != null)this.box4.setSelected((Boolean)data.getData("box4"));
    	
        // setSelected does not fire the boxes' ActionListeners, which normally keep the tile
        // buttons in step. The buttons are therefore synced by hand after loading.
        st1.bt1.setEnabled(box1.isSelected());
        st2.bt1.setEnabled(box2.isSelected());
        st3.bt1.setEnabled(box3.isSelected());
        st4.bt1.setEnabled(box4.isSelected());
    	
    	// This is the preview refresh also used by the texture field's listeners. When both
    	// <tf3>_layer_1.png and <tf3>_layer_2.png exist in the Forge armor texture folder, the
    	// field turns white and each layer is scaled to 64*fact by 32*fact under its overlay
    	// image. Otherwise the field turns red and both previews are cleared.
    	if(new File("./forge/src/main/resources/assets/minecraft/textures/models/armor/" + tf3.getText() + "_layer_1.png").isFile() && new File("./forge/src/main/resources/assets/minecraft/textures/models/armor/" + tf3.getText() + "_layer_2.png").isFile()){
            tf3.setForeground(Color.white);
            ImageIcon bg1 = new ImageIcon(ImageUtils.resize((new ImageIcon("./forge/src/main/resources/assets/minecraft/textures/models/armor/" + tf3.getText() + "_layer_1.png")).getImage(), 64*fact, 32*fact));
            ImageIcon bg2 = new ImageIcon(ImageUtils.resize((new ImageIcon("./forge/src/main/resources/assets/minecraft/textures/models/armor/" + tf3.getText() + "_layer_2.png")).getImage(), 64*fact, 32*fact));
            ImageIcon front1 = new ImageIcon("./res/gui/cloath_fg.png");
            ImageIcon front2 = new ImageIcon("./res/gui/cloath_fg2.png");
            clo1.setIcon(ImageUtils.drawOver(bg1, front1));
            clo2.setIcon(ImageUtils.drawOver(bg2, front2));
        }else{
            tf3.setForeground(Color.red);
            clo1.setIcon(new ImageIcon());
            clo2.setIcon(new ImageIcon());
        }
    }
	@SuppressWarnings("resource")
	public NewArmorGUI(JFrame f, Block[] blocks, TileDialog[] td){
		maxPage = 2;
		addh = new EventHolder("Helmet tick event", "", false, tp, f);
		addh2 = new EventHolder("Body tick event", "", false, tp, f);
		addh3 = new EventHolder("Leggings tick event", "", false, tp, f);
		addh4 = new EventHolder("Boots tick event", "", false, tp, f);
		setLayout(new BorderLayout());
		this.setOpaque(false);
		br = new JMCItemButton(this, blocks);
		Block[] nome = BlockUtil.load_a();
		rm = new ReciepeMaker(blocks);
		fm = new FurnaceMaker(nome);
		rm2 = new ReciepeMaker(blocks);
		fm2 = new FurnaceMaker(nome);
		rm3 = new ReciepeMaker(blocks);
		fm3 = new FurnaceMaker(nome);
		rm4 = new ReciepeMaker(blocks);
		fm4 = new FurnaceMaker(nome);
		cb.setRenderer(new ComboBoxRenderer());
		// keyTyped rejects any non-letter with the look-and-feel error feedback, then keyReleased
		// upper-cases the first character, so typing ruby leaves Ruby in the field.
		name.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent e) { 
				if(!Character.isLetter(e.getKeyChar())){
					e.consume();
					UIManager.getLookAndFeel().provideErrorFeedback(name);
				}
			}
			public void keyReleased(KeyEvent e){
				String text = name.getText();
				if(text.length() > 1){
					text = text.substring(0, 1).toUpperCase() + text.substring(1);
				}else if(text.length() == 1){
					text = text.substring(0, 1).toUpperCase();
				}
				name.setText(text);
			}
		});
		// UI strings come from ./res/data/lang/GUI_<MainUI.lang>.lang. If it cannot be read, the
		// exception is only printed and every lang.getProperty call below returns null, which
		// leaves those texts empty.
		Properties lang = new Properties();
		try (FileInputStream in = new FileInputStream("./res/data/lang/GUI_" + MainUI.lang + ".lang")) {
			lang.load(in);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		cancel.setText(lang.getProperty("cancel"));
		naprej.setText(lang.getProperty("next"));
		cba4.setText(lang.getProperty("sb1"));
		cba5.setText(lang.getProperty("sb2"));
		nazaj.setText(lang.getProperty("back"));
		// time is used only for the build duration printed at the end of the constructor.
		long time = System.currentTimeMillis();
		GridLayout gl1 = new GridLayout(1,2);
		gl1.setVgap(10);
		JPanel pane1 = new JPanel(new BorderLayout(10,10));
		JPanel pane2 = new JPanel(new BorderLayout(10,10));
		JPanel pane3 = new JPanel(new BorderLayout(10,10));
		JPanel pane4 = new JPanel(new BorderLayout(10,10));
		JPanel pane5 = new JPanel(new BorderLayout(10,10));
		JPanel pane6 = new JPanel(new BorderLayout(10,10));
		JPanel subpane1 = new JPanel(gl1);
		name.setPreferredSize(new Dimension(100,30));
		JLabel title1 = new JLabel(lang.getProperty("u_title1"));
		title1.setBackground(new Color(200,200,250));
		title1.setOpaque(true);
		name.setOpaque(false);
		name.setForeground(Color.white);
		name.setFont(new Font("Arial", Font.BOLD, 16));
		subpane1.setOpaque(false);
		subpane1.add(c(new JLabel(lang.getProperty("h_name"))));
		subpane1.add(name);
		tf.setForeground(Color.white);
		tf.setOpaque(false);
		tf.setFont(new Font("Arial", Font.BOLD, 16));
		tf2.setForeground(Color.white);
		tf2.setOpaque(false);
		tf2.setFont(new Font("Arial", Font.BOLD, 16));
		tf3.setForeground(Color.white);
		tf3.setOpaque(false);
		tf3.setFont(new Font("Arial", Font.BOLD, 16));
		JPanel sbbp = new JPanel();
		sbbp.setOpaque(false);
		sbbp.add(subpane1);
		pane1.add("Center", sbbp);
		JLabel title3 = new JLabel(lang.getProperty("u_title1"));
		title3.setBackground(new Color(200,200,250));
		title3.setOpaque(true);
		pane3.setOpaque(false);
		// Recipe page: a 2 by 2 grid with one titled column per piece, each holding its crafting
		// editor above its furnace editor, all inside a scroll pane.
		JPanel recipes = new JPanel(new GridLayout(2,2));
		JPanel recipes1 = new JPanel();
		recipes1.setLayout(new BoxLayout(recipes1, BoxLayout.PAGE_AXIS));
		recipes1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.white, 1), "Helmet recipes", TitledBorder.LEADING, TitledBorder.DEFAULT_POSITION, getFont(), Color.white));
		JPanel recipes2 = new JPanel();
		recipes2.setLayout(new BoxLayout(recipes2, BoxLayout.PAGE_AXIS));
		recipes2.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.white, 1), "Body recipes", TitledBorder.LEADING, TitledBorder.DEFAULT_POSITION, getFont(), Color.white));
		JPanel recipes3 = new JPanel();
		recipes3.setLayout(new BoxLayout(recipes3, BoxLayout.PAGE_AXIS));
		recipes3.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.white, 1), "Leggings recipes", TitledBorder.LEADING, TitledBorder.DEFAULT_POSITION, getFont(), Color.white));
		JPanel recipes4 = new JPanel();
		recipes4.setLayout(new BoxLayout(recipes4, BoxLayout.PAGE_AXIS));
		recipes4.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.white, 1), "Boots recipes", TitledBorder.LEADING, TitledBorder.DEFAULT_POSITION, getFont(), Color.white));
		recipes.add(pr(recipes1));
		recipes.add(pr(recipes2));
		recipes.add(pr(recipes3));
		recipes.add(pr(recipes4));
		recipes.setOpaque(false);
		recipes1.setOpaque(false);
		recipes2.setOpaque(false);
		recipes3.setOpaque(false);
		recipes4.setOpaque(false);
		recipes1.add(pr(rm));
		recipes1.add(pr(fm));
		recipes2.add(pr(rm2));
		recipes2.add(pr(fm2));
		recipes3.add(pr(rm3));
		recipes3.add(pr(fm3));
		recipes4.add(pr(rm4));
		recipes4.add(pr(fm4));
		fm.setOpaque(false);
		rm.setOpaque(false);
		fm2.setOpaque(false);
		rm2.setOpaque(false);
		fm3.setOpaque(false);
		rm3.setOpaque(false);
		fm4.setOpaque(false);
		rm4.setOpaque(false);
		JScrollPane sp = new JScrollPane(recipes);
		sp.setOpaque(false);
		sp.getViewport().setOpaque(false);
		sp.setPreferredSize(new Dimension(792,400));
		sp.setBorder(BorderFactory.createLineBorder(Color.white, 2));
		pane3.add("Center", pr(sp));
		JPanel levi = new JPanel();
		levi.setLayout(new BoxLayout(levi, BoxLayout.PAGE_AXIS));
		JButton addentity = new JButton("Add enchantment");
		JButton remove = new JButton("Clear list of enchantments");
		addentity.setOpaque(false);
		remove.setOpaque(false);
		levi.add(this.c2(new JLabel("Enchantmens assigned to this armor:")));
		levi.add(this.pra(addentity, remove));
		JList sof = new JList(lista);
		// Reads one enchantment name per line from ./res/data/enchantment.list and shows it with a
		// level spinner (default 5, range 0 to 100000). The entry is appended after the dialog
		// closes, however it was closed. Its format is the selected name plus ", level " and the
		// level, so a name X at the default level becomes "X, level 5".
		addentity.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent arg0) {
				JPanel lol = new JPanel(new GridLayout(2, 2));
				JComboBox listar = new JComboBox();
				String[] list = FileIO.readCode(new File("./res/data/enchantment.list")).split("\n");
				for(int i = 0; i < list.length; i++){
					listar.addItem(list[i]);
				}
				JSpinner lev = new JSpinner(new SpinnerNumberModel(5,0,100000,1));
				lol.add(new JLabel("Enchantment type: "));
				lol.add(NewArmorGUI.this.pr(listar));
				lol.add(new JLabel("Enchantment level"));
				lol.add(NewArmorGUI.this.pr(lev));
				JOptionPane.showMessageDialog(f, lol, "Add new enchantment", JOptionPane.QUESTION_MESSAGE);
				lista.addElement(listar.getSelectedItem() + ", level " + lev.getValue());
			}
		});
		remove.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent arg0) {
				lista.removeAllElements();
			}
		});
		JScrollPane pane = new JScrollPane(sof);
		pane.setPreferredSize(new Dimension(500, 200));
		levi.add(pane);
		levi.setOpaque(false);
		JPanel destal = new JPanel(new FlowLayout(FlowLayout.CENTER));
		destal.setOpaque(false);
		// These listeners read st1 to st4 only when a TileDialog's Next button fires, by which
		// time the tiles below exist. Each copies the chosen texture onto the cb button of the
		// matching recipe and furnace editor.
		td[0].naprej.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent arg0) {
				rm.cb.setIcon(st1.real);
				fm.cb.setIcon(st1.real);
			}
		});
		td[1].naprej.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent arg0) {
				rm2.cb.setIcon(st2.real);
				fm2.cb.setIcon(st2.real);
			}
		});
		td[2].naprej.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent arg0) {
				rm3.cb.setIcon(st3.real);
				fm3.cb.setIcon(st3.real);
			}
		});
		td[3].naprej.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent arg0) {
				rm4.cb.setIcon(st4.real);
				fm4.cb.setIcon(st4.real);
			}
		});
		// Each tile opens its own TileDialog; in koncaj the tile's id names the item model, the
		// registry entry and the localisation key.
		st1 = new JTile(f, td[0]);
		st2 = new JTile(f, td[1]);
		st3 = new JTile(f, td[2]);
		st4 = new JTile(f, td[3]);
		st1.setOpaque(false);
		st2.setOpaque(false);
		st3.setOpaque(false);
		st4.setOpaque(false);
		// All four pieces start enabled. Unticking a box disables that tile's button, and in
		// koncaj it drops the piece's recipes, creative tab and item registration.
		box1.setSelected(true);
		box2.setSelected(true);
		box3.setSelected(true);
		box4.setSelected(true);
		destal.add(nc(pa(st1),lang.getProperty("rs1"), box1));
		destal.add(nc(pa(st2),lang.getProperty("rs2"), box2));
		destal.add(nc(pa(st3),lang.getProperty("rs3"), box3));
		destal.add(nc(pa(st4),lang.getProperty("rs4"), box4));
		// Each box listener re-syncs all four tile buttons rather than only its own, so the four
		// handlers are interchangeable.
		box1.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent arg0) {
				st1.bt1.setEnabled(box1.isSelected());
				st2.bt1.setEnabled(box2.isSelected());
				st3.bt1.setEnabled(box3.isSelected());
				st4.bt1.setEnabled(box4.isSelected());
			}	
		});
		box2.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent arg0) {
				st1.bt1.setEnabled(box1.isSelected());
				st2.bt1.setEnabled(box2.isSelected());
				st3.bt1.setEnabled(box3.isSelected());
				st4.bt1.setEnabled(box4.isSelected());
			}	
		});
		box3.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent arg0) {
				st1.bt1.setEnabled(box1.isSelected());
				st2.bt1.setEnabled(box2.isSelected());
				st3.bt1.setEnabled(box3.isSelected());
				st4.bt1.setEnabled(box4.isSelected());
			}	
		});
		box4.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent arg0) {
				st1.bt1.setEnabled(box1.isSelected());
				st2.bt1.setEnabled(box2.isSelected());
				st3.bt1.setEnabled(box3.isSelected());
				st4.bt1.setEnabled(box4.isSelected());
			}	
		});
		JLabel title2 = new JLabel(lang.getProperty("u_title2"));
		title2.setBackground(new Color(200,200,250));
		title2.setOpaque(true);
		JPanel sbbp2 = new JPanel(new BorderLayout());
		JPanel sbbp22 = new JPanel();
		sbbp22.setOpaque(false);
		sbbp2.setOpaque(false);
		sbbp22.add(destal);
		sbbp2.add("North", sbbp22);
		// Tick-event area: the four EventHolders in a 2 by 2 grid with 20-pixel gaps, placed below
		// the texture tiles.
		GridLayout klo = new GridLayout(2,2);
		klo.setHgap(20);
		klo.setVgap(20);
		JPanel pno = new JPanel(klo);
		pno.setOpaque(false);
		pno.add(addh);
		pno.add(addh2);
		pno.add(addh3);
		pno.add(addh4);
		sbbp2.add("Center", pr(pno));
		pane2.setOpaque(false);
		pane2.add("Center", sbbp2);
		// Material page: five label and control rows for the display name (tf2), the texture
		// prefix (tf3 with a browse button), the absorbed-damage value, the per-piece values and
		// the enchantability.
		GridLayout gl2 = new GridLayout(5,2);
		gl2.setVgap(10);
		JButton bto = new JButton("...");
		JPanel enderpanel = new JPanel(gl2);
		enderpanel.add(c2(new JLabel(lang.getProperty("col1"))));
		enderpanel.add(tf2);
		enderpanel.add(c2(new JLabel(lang.getProperty("col2"))));
		enderpanel.add(pra(tf3, bto));
		enderpanel.add(c2(new JLabel("Maximal damage that armor absorves: ")));
		enderpanel.add(p(bd1));
		enderpanel.add(c2(new JLabel("Damage values (helment, body, leggings, boots): ")));
		enderpanel.add(pra(bd2, bd3, bd4, bd5));
		enderpanel.add(c2(new JLabel("Enchantability: ")));
		enderpanel.add(p(bd6));
		bto.setOpaque(false);
		// Collects the files ending in _layer_1.png from the Forge armor texture folder in two
		// passes, first counting them to size the array and then copying them. The result is
		// offered in an IconSelector. The folder must exist, since listFiles returns null
		// otherwise and the counting loop then throws NullPointerException.
		bto.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent arg0) {
				File[] ehe = new File("./forge/src/main/resources/assets/minecraft/textures/models/armor/").listFiles();
				int sc = 0;
				for(int i=0; i<ehe.length; i++){
					if(ehe[i].getName().endsWith("_layer_1.png"))sc++;
				}
				File[] ehe2 = new File[sc];
				int i2 = 0;
				for(int i1=0; i1<ehe.length; i1++){
					if(ehe[i1].getName().endsWith("_layer_1.png")){
						ehe2[i2] = ehe[i1];
						i2++;
					}
				}
				final IconSelector is = new IconSelector(ehe2, f);
				is.setVisible(true);
				is.naprej.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent arg0) {
						is.setVisible(false);
						File fil = (File)is.list.getSelectedValue();
						// replaceAll takes a regular expression, where each dot matches any
						// character; for ruby_layer_1.png the result is ruby, which becomes the
						// texture prefix.
						String nme = fil.getName().replaceAll("_layer_1.png", "");
						tf3.setText(nme);
						// The preview check is repeated here because setText does not trigger
						// tf3's key listener.
						if(new File("./forge/src/main/resources/assets/minecraft/textures/models/armor/" + tf3.getText() + "_layer_1.png").isFile() && new File("./forge/src/main/resources/assets/minecraft/textures/models/armor/" + tf3.getText() + "_layer_2.png").isFile()){
							tf3.setForeground(Color.white);
							ImageIcon bg1 = new ImageIcon(ImageUtils.resize((new ImageIcon("./forge/src/main/resources/assets/minecraft/textures/models/armor/" + tf3.getText() + "_layer_1.png")).getImage(), 64*fact, 32*fact));
							ImageIcon bg2 = new ImageIcon(ImageUtils.resize((new ImageIcon("./forge/src/main/resources/assets/minecraft/textures/models/armor/" + tf3.getText() + "_layer_2.png")).getImage(), 64*fact, 32*fact));
							ImageIcon front1 = new ImageIcon("./res/gui/cloath_fg.png");
							ImageIcon front2 = new ImageIcon("./res/gui/cloath_fg2.png");
							clo1.setIcon(ImageUtils.drawOver(bg1, front1));
							clo2.setIcon(ImageUtils.drawOver(bg2, front2));
						}else{
							tf3.setForeground(Color.red);
							clo1.setIcon(new ImageIcon());
							clo2.setIcon(new ImageIcon());
						}
					}
				});
			}
		});
		this.tf3.addKeyListener(new KeyListener(){
			public void keyTyped(KeyEvent arg0) {}
			public void keyReleased(KeyEvent arg0) {
				// Runs on every key release, so the preview and the red or white colour follow the
				// prefix as it is typed. Typing ru stays red unless both ru_layer_1.png and
				// ru_layer_2.png exist.
				if(new File("./forge/src/main/resources/assets/minecraft/textures/models/armor/" + tf3.getText() + "_layer_1.png").isFile() && new File("./forge/src/main/resources/assets/minecraft/textures/models/armor/" + tf3.getText() + "_layer_2.png").isFile()){
					tf3.setForeground(Color.white);
					ImageIcon bg1 = new ImageIcon(ImageUtils.resize((new ImageIcon("./forge/src/main/resources/assets/minecraft/textures/models/armor/" + tf3.getText() + "_layer_1.png")).getImage(), 64*fact, 32*fact));
					ImageIcon bg2 = new ImageIcon(ImageUtils.resize((new ImageIcon("./forge/src/main/resources/assets/minecraft/textures/models/armor/" + tf3.getText() + "_layer_2.png")).getImage(), 64*fact, 32*fact));
					ImageIcon front1 = new ImageIcon("./res/gui/cloath_fg.png");
					ImageIcon front2 = new ImageIcon("./res/gui/cloath_fg2.png");
					clo1.setIcon(ImageUtils.drawOver(bg1, front1));
					clo2.setIcon(ImageUtils.drawOver(bg2, front2));
				}else{
					tf3.setForeground(Color.red);
					clo1.setIcon(new ImageIcon());
					clo2.setIcon(new ImageIcon());
				}
			}
			public void keyPressed(KeyEvent arg0) {}
		});
		enderpanel.setOpaque(false);
		JPanel cstr = new JPanel();
		cstr.add(enderpanel);
		cstr.setOpaque(false);
		pane5.setOpaque(false);
		// Preview labels are sized to the scaled layer images, 64*fact by 32*fact, so the layout
		// does not jump when an icon is set or cleared.
		clo1.setPreferredSize(new Dimension(64*fact, 32*fact));
		clo2.setPreferredSize(new Dimension(64*fact, 32*fact));
		JPanel clop = new JPanel();
		clop.add(clo1);
		clop.add(clo2);
		clop.setOpaque(false);
		JPanel clopa = new JPanel(new BorderLayout());
		clopa.add("South", clop);
		clopa.add("North", cstr);
		clopa.setOpaque(false);
		pane5.add("Center", pr(clopa));
		JLabel title5 = new JLabel(lang.getProperty("u_title3"));
		title5.setBackground((new Color(200,200,250)));
		title5.setOpaque(true);
		JLabel title6 = new JLabel(lang.getProperty("u_title4"));
		title6.setBackground((new Color(200,200,250)));
		JPanel blockout = new JPanel(new BorderLayout(30, 150));
		JLabel wip2 = new JLabel(lang.getProperty("h_end"));
		blockout.add("North", pr(c(wip2)));
		blockout.setOpaque(false);
		JPanel bla = new JPanel(new BorderLayout(10,10));
		bla.add("South", cba5);
		cba4.setForeground(Color.white);
		cba5.setForeground(Color.white);
		cba4.setOpaque(false);
		cba5.setOpaque(false);
		bla.setOpaque(false);
		blockout.add("Center", pr(bla));
		pane6.add(blockout);
		title6.setOpaque(true);
		pane6.setOpaque(false);
		// JSplit receives the pages in the order pane2, pane5, pane3, pane6 at 880 by 540.
		split = new JSplit(880,540,pane2,pane5,pane3, pane6);
		JPanel buttons = new JPanel();
		naprej.setOpaque(false);
		buttons.add(naprej);
		buttons.add(nazaj);
		buttons.add(cancel);
		// All three navigation buttons get the same outline and hover style.
		update(naprej);
		update(cancel);
		update(nazaj);
		// Back decrements only from pages above 0, so page and the split's current pane move
		// together and never go below the first page.
		nazaj.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent arg0) {
				if(page != 0){
					page--;
					split.back();
				}
			}
		});
		// Next checks the current page before advancing. On page 0 every enabled piece needs a
		// chosen texture tile (has). On page 1 both the display name and the texture prefix must
		// be non-empty. On page 2 it calls koncaj without advancing. For example, with box2 ticked
		// and no body texture chosen, page 0 shows the a_err1 warning and stays.
		naprej.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent arg0) {
				if(page == 1){
					if(tf2.getText().equals("") || tf3.getText().equals("")){
						JOptionPane.showMessageDialog(f, lang.getProperty("a_err2"), lang.getProperty("warn"), JOptionPane.WARNING_MESSAGE);
						return;
					}
					split.next();
					page++;
					return;
				}else if(page == 0){
					if((!st1.has && box1.isSelected()) || (!st2.has && box2.isSelected()) || (!st3.has  && box3.isSelected()) || (!st4.has && box4.isSelected())){
						JOptionPane.showMessageDialog(f, lang.getProperty("a_err1"), lang.getProperty("warn"), JOptionPane.WARNING_MESSAGE);
						return;
					}
					page++;
					split.next();
				}else if(page == 2){
					koncaj();
				}else if(page == 3)return;
				else{
					split.next();
					page++;
				}
			}
		});
		// Every page gets the same 880 by 540 preferred size as the split itself.
		split.setPreferredSize(new Dimension(880,540));
		pane1.setPreferredSize(new Dimension(880,540));
		pane2.setPreferredSize(new Dimension(880,540));
		pane3.setPreferredSize(new Dimension(880,540));
		pane4.setPreferredSize(new Dimension(880,540));
		pane5.setPreferredSize(new Dimension(880,540));
		pane6.setPreferredSize(new Dimension(880,540));
		split.setOpaque(false);
		pane1.setOpaque(false);
		buttons.setOpaque(false);
		this.add("Center", split);
		this.add("South", buttons);
		System.out.println("DONE IN " + (System.currentTimeMillis()-time) + "ms");
	}
	/**
	 * Centres four components in one transparent row; used for the four per-piece value spinners.
	 */
	private JPanel pra(Component component, Component component2,
			Component component3, Component component4) {
		JPanel p = new JPanel(new FlowLayout(FlowLayout.CENTER));
		p.setOpaque(false);
		p.add(component);
		p.add(component2);
		p.add(component3);
		p.add(component4);
		return p;
	}
	@Override
	public void koncaj(){
		StringBuffer sb2 = new StringBuffer();
		String names = name.getText();
		String arn = tf2.getText();
		String fil = tf3.getText();
		int id = 0;
		// New armor takes the next number from ./user/id.item, writes that number plus 3 back, and
		// adds MainUI.itemID. A file holding 100 gives id 101, stores 104, and sets ids[0] to 101
		// + itemID. parseInt throws NumberFormatException if the file does not hold an integer.
		if(!editingMode){
			id = Integer.parseInt(FileIO.readCode(new File("./user/id.item")).trim());
			id++;
			FileIO.writeCode((id + 3) + "", new File("./user/id.item")); 
			id += MainUI.itemID;
			ids[0] = id;
		}else id = ids[0];
		// Wildcard imports cover the Forge and Minecraft packages that the generated code and the
		// pasted event code may refer to.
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
		sb2.append("import net.minecraftforge.common.util.*;");
		sb2.append("import net.minecraft.client.resources.model.*;\n");
		// The class name is mcreator_ plus the translated mod name, and it must match the file
		// name written at the end of this method.
		sb2.append("public class mcreator_" + NameTranslator.translateName(names) + "{\n\n");
		sb2.append("public mcreator_" + NameTranslator.translateName(names) + "(){}\n\n");
		sb2.append("public static Item helmet;\n");
		sb2.append("public static Item body;\n");
		sb2.append("public static Item legs;\n");
		sb2.append("public static Item boots;\n");
		sb2.append("public Object instance;");
		sb2.append("public void load(FMLInitializationEvent event){\n");
		// Item models are bound only on the client side. All four pieces are registered here and
		// in JSONRegistry whatever the enable boxes say, with the tile id passed for both
		// JSONRegistry arguments.
		sb2.append("if(event.getSide() == Side.CLIENT){\n");
		sb2.append("Minecraft.getMinecraft().getRenderItem().getItemModelMesher().register(helmet, 0, new ModelResourceLocation(\"%MAINMODNAME%:" + st1.id + "\", \"inventory\"));\n");
		sb2.append("Minecraft.getMinecraft().getRenderItem().getItemModelMesher().register(body, 0, new ModelResourceLocation(\"%MAINMODNAME%:" + st2.id + "\", \"inventory\"));\n");
		sb2.append("Minecraft.getMinecraft().getRenderItem().getItemModelMesher().register(legs, 0, new ModelResourceLocation(\"%MAINMODNAME%:" + st3.id + "\", \"inventory\"));\n");
		sb2.append("Minecraft.getMinecraft().getRenderItem().getItemModelMesher().register(boots, 0, new ModelResourceLocation(\"%MAINMODNAME%:" + st4.id + "\", \"inventory\"));\n");
		sb2.append("}\n");
		JSONRegistry.addItemModel(st1.id, st1.id);
		JSONRegistry.addItemModel(st2.id, st2.id);
		JSONRegistry.addItemModel(st3.id, st3.id);
		JSONRegistry.addItemModel(st4.id, st4.id);
		// Crafting recipes are emitted only for enabled pieces whose editor has a recipe.
		// getReciepeCode3 receives the static field name, the output count from the editor's
		// spinner and its grid r.
		if(rm.has && box1.isSelected())sb2.append("GameRegistry." + BlockBuilder.getReciepeCode3("helmet", ((Integer)rm.sp.getValue()).intValue(), rm.r) + "\n");
		if(rm2.has && box2.isSelected())sb2.append("GameRegistry." + BlockBuilder.getReciepeCode3("body", ((Integer)rm2.sp.getValue()).intValue(), rm2.r) + "\n");
		if(rm3.has && box3.isSelected())sb2.append("GameRegistry." + BlockBuilder.getReciepeCode3("legs", ((Integer)rm3.sp.getValue()).intValue(), rm3.r) + "\n");
		if(rm4.has && box4.isSelected())sb2.append("GameRegistry." + BlockBuilder.getReciepeCode3("boots", ((Integer)rm4.sp.getValue()).intValue(), rm4.r) + "\n");
		// The furnace input name is reduced to a mod name for ModUtil.getModType: the part before
		// the first dot, minus mcreator_, with a capital first letter. So mcreator_ruby.block
		// gives Ruby. Either branch of the type check appends the same addSmelting line, with
		// fm.block as input and 1.0f experience.
		if(fm.has && box1.isSelected()){
			String name = fm.block;
			String nm = name.split("\\.")[0].replaceAll("mcreator_", "");
			if(nm.length() > 1){
				nm = nm.substring(0, 1).toUpperCase() + nm.substring(1);
			}else if(nm.length() == 1){
				nm = nm.substring(0, 1).toUpperCase();
			}
			String tp = ModUtil.getModType(nm);
			if(tp.equals("Block") || tp.equals("Plant") || tp.equals("TXBlock") || tp.equals("Fluid") || fm.block.startsWith("Block")){
				sb2.append("\nGameRegistry.addSmelting(" + fm.block + ", new ItemStack(helmet), 1.0f);\n");
			}else sb2.append("\nGameRegistry.addSmelting(" + fm.block + ", new ItemStack(helmet), 1.0f);\n");
		}
		// Same smelting step for the body, driven by fm2 and box2.
		if(fm2.has && box2.isSelected()){
			String name = fm2.block;
			String nm = name.split("\\.")[0].replaceAll("mcreator_", "");
			if(nm.length() > 1){
				nm = nm.substring(0, 1).toUpperCase() + nm.substring(1);
			}else if(nm.length() == 1){
				nm = nm.substring(0, 1).toUpperCase();
			}
			String tp = ModUtil.getModType(nm);
			if(tp.equals("Block") || tp.equals("Plant") || tp.equals("TXBlock") || tp.equals("Fluid") || fm2.block.startsWith("Block")){
				sb2.append("\nGameRegistry.addSmelting(" + fm2.block + ", new ItemStack(body), 1.0f);\n");
			}else sb2.append("\nGameRegistry.addSmelting(" + fm2.block + ", new ItemStack(body), 1.0f);\n");
		}
		// Same smelting step for the leggings, driven by fm3 and box3.
		if(fm3.has && box3.isSelected()){
			String name = fm3.block;
			String nm = name.split("\\.")[0].replaceAll("mcreator_", "");
			if(nm.length() > 1){
				nm = nm.substring(0, 1).toUpperCase() + nm.substring(1);
			}else if(nm.length() == 1){
				nm = nm.substring(0, 1).toUpperCase();
			}
			String tp = ModUtil.getModType(nm);
			if(tp.equals("Block") || tp.equals("Plant") || tp.equals("TXBlock") || tp.equals("Fluid") || fm3.block.startsWith("Block")){
				sb2.append("\nGameRegistry.addSmelting(" + fm3.block + ", new ItemStack(legs), 1.0f);\n");
			}else sb2.append("\nGameRegistry.addSmelting(" + fm3.block + ", new ItemStack(legs), 1.0f);\n");
		}
		// Same smelting step for the boots, driven by fm4 and box4.
		if(fm4.has && box4.isSelected()){
			String name = fm4.block;
			String nm = name.split("\\.")[0].replaceAll("mcreator_", "");
			if(nm.length() > 1){
				nm = nm.substring(0, 1).toUpperCase() + nm.substring(1);
			}else if(nm.length() == 1){
				nm = nm.substring(0, 1).toUpperCase();
			}
			String tp = ModUtil.getModType(nm);
			if(tp.equals("Block") || tp.equals("Plant") || tp.equals("TXBlock") || tp.equals("Fluid") || fm4.block.startsWith("Block")){
				sb2.append("\nGameRegistry.addSmelting(" + fm4.block + ", new ItemStack(boots), 1.0f);\n");
			}else sb2.append("\nGameRegistry.addSmelting(" + fm4.block + ", new ItemStack(boots), 1.0f);\n");
		}
		// Only enabled pieces are put in the combat creative tab.
		if(box1.isSelected())sb2.append("helmet.setCreativeTab(CreativeTabs.tabCombat);\n");
		if(box2.isSelected())sb2.append("body.setCreativeTab(CreativeTabs.tabCombat);\n");
		if(box3.isSelected())sb2.append("legs.setCreativeTab(CreativeTabs.tabCombat);\n");
		if(box4.isSelected())sb2.append("boots.setCreativeTab(CreativeTabs.tabCombat);\n");
		sb2.append("}\n");

		// The generated class gets these hooks with empty bodies; addFuel returns 0 for any fuel.
		sb2.append("public void generateNether(World world, Random random, int chunkX, int chunkZ){}\n");
		sb2.append("public void generateSurface(World world, Random random, int chunkX, int chunkZ){}\n");
		sb2.append("public int addFuel(ItemStack fuel){return 0;}\n");
		sb2.append("public void serverLoad(FMLServerStartingEvent event){}\n");
		sb2.append("public void preInit(FMLPreInitializationEvent event){}\n");
		sb2.append("public void registerRenderers(){}\n");
		sb2.append("\n\nstatic{\n");
		// The armor material takes the upper-cased mod name, the texture prefix tf3 and the
		// spinner values. With the defaults, a mod named Ruby yields addArmorMaterial("RUBY",
		// prefix, 25, new int[] {2, 7, 5, 3}, 9).
		sb2.append("ItemArmor.ArmorMaterial enuma = EnumHelper.addArmorMaterial(\"" + names.toUpperCase() + "\", \"" + fil + "\", " + bd1.getValue() + ", new int[] {" + bd2.getValue() + ", " + bd3.getValue() + ", " + bd4.getValue() + ", " + bd5.getValue() + "}, " + bd6.getValue() + ");\n\n");
		// armorPreffix is emitted as 0 and passed as the render index to all four pieces.
		sb2.append("int armorPreffix = 0;\n");
		// Each piece is an anonymous ItemArmor with armor type 0 to 3 (helmet, body, legs, boots).
		// Its onArmorTick declares i, j and k from the wearer's position and then runs that
		// piece's event code. All four are constructed even when disabled.
		sb2.append("helmet = (new ItemArmor(enuma, armorPreffix, 0){");
		sb2.append("public void onArmorTick(World world, EntityPlayer entity, ItemStack itemStack){\n");
		sb2.append("int i = (int)entity.posX;\n");
		sb2.append("int j = (int)entity.posY;\n");
		sb2.append("int k = (int)entity.posZ;\n");
		sb2.append(addh.code);
		sb2.append("}\n");
		// The unlocalised name is the tile id, matching the item.<id>.name localisation keys added
		// below.
		sb2.append("}).setUnlocalizedName(\"" + st1.id + "\");");
		sb2.append("helmet.setMaxStackSize(1);\n");
		sb2.append("body = (new ItemArmor(enuma, armorPreffix, 1){");
		sb2.append("public void onArmorTick(World world, EntityPlayer entity, ItemStack itemStack){\n");
		sb2.append("int i = (int)entity.posX;\n");
		sb2.append("int j = (int)entity.posY;\n");
		sb2.append("int k = (int)entity.posZ;\n");
		sb2.append(addh2.code);
		sb2.append("}\n");
		sb2.append("}).setUnlocalizedName(\"" + st2.id + "\");");
		sb2.append("body.setMaxStackSize(1);\n");
		sb2.append("legs = (new ItemArmor(enuma, armorPreffix, 2){");
		sb2.append("public void onArmorTick(World world, EntityPlayer entity, ItemStack itemStack){\n");
		sb2.append("int i = (int)entity.posX;\n");
		sb2.append("int j = (int)entity.posY;\n");
		sb2.append("int k = (int)entity.posZ;\n");
		sb2.append(addh3.code);
		sb2.append("}\n");
		sb2.append("}).setUnlocalizedName(\"" + st3.id + "\");");
		sb2.append("legs.setMaxStackSize(1);\n");
		sb2.append("boots = (new ItemArmor(enuma, armorPreffix, 3){");
		sb2.append("public void onArmorTick(World world, EntityPlayer entity, ItemStack itemStack){\n");
		sb2.append("int i = (int)entity.posX;\n");
		sb2.append("int j = (int)entity.posY;\n");
		sb2.append("int k = (int)entity.posZ;\n");
		sb2.append(addh4.code);
		sb2.append("}\n");
		sb2.append("}).setUnlocalizedName(\"" + st4.id + "\");");
		sb2.append("boots.setMaxStackSize(1);\n\n");
		// Registration uses the tile id as the registry name and skips disabled pieces.
		if(box1.isSelected())sb2.append("GameRegistry.registerItem(helmet, \"" + st1.id + "\");\n");
		if(box2.isSelected())sb2.append("GameRegistry.registerItem(body, \"" + st2.id + "\");\n");
		if(box3.isSelected())sb2.append("GameRegistry.registerItem(legs, \"" + st3.id + "\");\n");
		if(box4.isSelected())sb2.append("GameRegistry.registerItem(boots, \"" + st4.id + "\");\n");
		// Display names are the entered name plus the piece word, such as Ruby Helmet, and are
		// added for all four pieces.
		LanguageRegistry.addLocalization("item." + st1.id + ".name", arn + " Helmet");
		LanguageRegistry.addLocalization("item." + st2.id + ".name", arn + " Body");
		LanguageRegistry.addLocalization("item." + st3.id + ".name", arn + " Leggings");
		LanguageRegistry.addLocalization("item." + st4.id + ".name", arn + " Boots");
		sb2.append("\n}\n\n");
		sb2.append("}");
		// The source is written to MainUI.CODEBASE under the same mcreator_<name>.java name as the
		// class it declares.
		FileIO.writeCode(sb2.toString(), new File(MainUI.CODEBASE + "mcreator_" + NameTranslator.translateName(names) + ".java"));
		// Only new armor is added to the mod list, with type Cloath; in editing mode the code and
		// data are rewritten without a new list entry.
		if(!editingMode)ModUtil.addMod(names, "Cloath", "Armor is item that can be dressed up and gives you protection.");
		// saveMod runs after the ID step above, so a freshly allocated ids[0] is stored with the
		// data.
		saveMod();
		// When recompile is set, MCP recompiles with progress reported to pm.
		if(recompile)MCPUtil.recompile(pm);
		// Opens the generated file under MCPUtil.getLoc() + /mcp/src/minecraft/net/minecraft/src/
		// with the system's default application; an IOException is only printed.
		if(cba4.isSelected()){try {
			Desktop.getDesktop().open(new File(MCPUtil.getLoc() + "/mcp/src/minecraft/net/minecraft/src/mcreator_" + NameTranslator.translateName(names) + ".java"));
		} catch (IOException e) {
			e.printStackTrace();
		}}
		// Launches the test client through MCPUtil with the same progress monitor.
		if(cba5.isSelected()){
			MCPUtil.startClient(pm);
		}
	}
	/**
	 * Frames a texture tile in a fixed 100 by 100 transparent panel with a 2-pixel white border.
	 */
	private JPanel pa(JTile gor) {
		JPanel p = new JPanel();
		p.add(gor);
		p.setOpaque(false);
		p.setPreferredSize(new Dimension(100,100));
		p.setBorder(BorderFactory.createLineBorder(Color.white, 2));
		return p; 
	}
	/**
	 * Gives a navigation button a white outline and inverts it on hover: opaque with black text
	 * while the pointer is over it, and transparent with white text again when it leaves.
	 */
	private void update(final JButton bnew){
		bnew.setForeground(Color.white);
		bnew.setOpaque(false);
		bnew.setBorder(BorderFactory.createLineBorder(Color.white, 2));
		bnew.setContentAreaFilled(false);
		bnew.setPreferredSize(new Dimension(150,40));
		bnew.addMouseListener(new MouseListener(){
			public void mouseClicked(MouseEvent arg0) {
			}
			public void mouseEntered(MouseEvent arg0) {
				bnew.setOpaque(true);
				bnew.setForeground(Color.black);
			}
			public void mouseExited(MouseEvent arg0) {
				bnew.setOpaque(false);
				bnew.setForeground(Color.white);
			}
			public void mousePressed(MouseEvent arg0) {
			}
			public void mouseReleased(MouseEvent arg0) {
			}
		});
	}
	/**
	 * Centres one component in a transparent flow panel, which keeps the component at its
	 * preferred size instead of stretching it to a grid or border cell.
	 */
	private JPanel pr(Component component) {
		JPanel p = new JPanel(new FlowLayout(FlowLayout.CENTER));
		p.setOpaque(false);
		p.add(component);
		return p;
	}
	/**
	 * Left-aligns one component with no gaps, for spinners and labels inside grid cells.
	 */
	private JPanel p(Component component){
		JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		p.setOpaque(false);
		p.add(component);
		return p;
	}
	/**
	 * Appends a use and variable pair at row lused. With ten rows, an eleventh call throws
	 * ArrayIndexOutOfBoundsException. Adding the same use twice keeps both rows, and the lookups
	 * see the earlier one.
	 */
	public void addUsed(String use, String var){
		this.used[lused][0] = use;
		this.used[lused][1] = var;
		this.lused++;
	}
	/**
	 * Scans all ten rows, skipping empty ones, and reports whether any row's use equals the
	 * argument.
	 */
	public boolean isUsed(String use){
		for(int i = 0; i < used.length; i++){
			if(used[i][0] != null && used[i][0].equals(use)){
				return true;
			}
		}
		return false;
	}
	/**
	 * Returns the variable of the first row whose use matches, or "0" when none does.
	 */
	public String getUsedVar(String use){
		for(int i = 0; i < used.length; i++){
			if(used[i][0] != null && used[i][0].equals(use)){
				return used[i][1];
			}
		}
		return "0";
	}
	/**
	 * Sets white text and returns the same component, so it can wrap a constructor call inline.
	 */
	private Component c(Component ca) {
		ca.setForeground(Color.white);
		return ca;
	}
	/**
	 * Stacks a tile panel, its caption and its enable box vertically, then left-aligns the stack.
	 */
	private JPanel nc(Component ca, String text, JCheckBox box1) {
		JPanel s = new JPanel();
		s.setLayout(new BoxLayout(s, BoxLayout.PAGE_AXIS));
		s.add(ca);
		box1.setOpaque(false);
		s.setOpaque(false);
		JLabel ls = new JLabel(text);
		ls.setForeground(Color.white);
		s.add(p(ls));
		s.add(c2(box1));
		return p(s);
	}
	/**
	 * Prints sb2.append import lines for every directory under ./mcp/src/minecraft/, in the same
	 * form as the import lines in koncaj.
	 */
	public static void main(String[] args){
		list(new File("./mcp/src/minecraft/"));
	}
	/**
	 * Recurses depth-first, printing a line for each directory before its children. Both path
	 * separators become dots, then the regex ..mcp.src.minecraft. strips the prefix. So
	 * ./mcp/src/minecraft/net/minecraft/item prints an import of net.minecraft.item.*. Plain files
	 * print nothing, and listFiles returns null for them, which ends that branch.
	 */
	public static void list(File file){
		if(file.isDirectory())System.out.println("sb2.append(\"import " + file.toString().replaceAll("\\\\", ".").replaceAll("/", ".").replaceAll("..mcp.src.minecraft.", "") + ".*;\\n\");");
		File[] ehe = file.listFiles();
		if(ehe != null){
			for(File file1 : ehe){
				list(file1);
			}
		}
	}
	/**
	 * Draws each material name with an icon from res/armor/<name>.png, so IRON uses
	 * res/armor/IRON.png. Values must be Strings because of the cast in setText.
	 */
	class ComboBoxRenderer extends JLabel implements ListCellRenderer {
		private static final long serialVersionUID = 1L;

		public ComboBoxRenderer() {
			setOpaque(true);
			setHorizontalAlignment(CENTER);
			setVerticalAlignment(CENTER);
		}
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

			// The label is opaque, so the selection or list background set here is actually
			// painted.
			if (isSelected) {
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			}
			else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}

			setText((String) value);
			setIcon(new ImageIcon("res/armor/" + value + ".png"));
			setHorizontalTextPosition(RIGHT);
			setHorizontalAlignment(LEFT);
			return this;
		}
	}
	/**
	 * Centres two components in one transparent row; used for the texture field with its browse
	 * button and for the enchantment buttons.
	 */
	private JPanel pra(Component component, Component component2) {
		JPanel p = new JPanel(new FlowLayout(FlowLayout.CENTER));
		p.setOpaque(false);
		p.add(component);
		p.add(component2);
		return p;
	}
	/**
	 * Puts a component in a left-aligned row and makes its text white. When MainUI.help is on and
	 * the component is a label, radio button, check box or button, a 14 by 14 help icon is added.
	 * Clicking the icon passes the component's text to MainUI.id.show.
	 */
	private Component c2(final Component ca) {
		JPanel pan = new JPanel(new FlowLayout(FlowLayout.LEFT));
		pan.setOpaque(false);
		JButton lab = new JButton(new ImageIcon("./res/gui/help.png"));
		lab.setPreferredSize(new Dimension(14,14));
		lab.setMargin(new Insets(0, 0, 0, 0));
		lab.setContentAreaFilled(false);
		lab.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent arg0) {
				String text = "";
				if(ca instanceof JLabel){
					text = ((JLabel)ca).getText();
				}else if(ca instanceof JRadioButton){
					text = ((JRadioButton)ca).getText();
				}else if(ca instanceof JCheckBox){
					text = ((JCheckBox)ca).getText();
				}else if(ca instanceof JButton){
					text = ((JButton)ca).getText();
				}
				MainUI.id.show(text);
			}
		});
		pan.add(ca);
		if(MainUI.help && (ca instanceof JLabel || ca instanceof JRadioButton || ca instanceof JCheckBox || ca instanceof JButton))pan.add(p(lab));
		ca.setForeground(Color.white);
		return pan;
	}
	@Override
	public void saveMod(){
		SavedDataVector data = new SavedDataVector();
		data.addData("name", name.getText());
		data.addData("id", ids);
		data.addData("ngui", tf2.getText());
		// Each tile's selectedFile is stored as is; openInEditingMode converts it back with
		// SavedDataVector.relativePath before locating the tile.
		data.addData("texture1", st1.selectedFile);
		data.addData("texture2", st2.selectedFile);
		data.addData("texture3", st3.selectedFile);
		data.addData("texture4", st4.selectedFile);
		data.addData("addh", addh.getSavedData());
		data.addData("addh2", addh2.getSavedData());
		data.addData("addh3", addh3.getSavedData());
		data.addData("addh4", addh4.getSavedData());
		data.addData("textur", tf3.getText());
		data.addData("bd1", bd1.getValue());
		data.addData("bd2", bd2.getValue());
		data.addData("bd3", bd3.getValue());
		data.addData("bd4", bd4.getValue());
		data.addData("bd5", bd5.getValue());
		data.addData("bd6", bd6.getValue());
		data.addData("rh", rm.has);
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


		data.addData("rh2", rm2.has);
		data.addData("rcb12", rm2.cb1.coreBlock);
		data.addData("rcb22", rm2.cb2.coreBlock);
		data.addData("rcb32", rm2.cb3.coreBlock);
		data.addData("rcb42", rm2.cb4.coreBlock);
		data.addData("rcb52", rm2.cb5.coreBlock);
		data.addData("rcb62", rm2.cb6.coreBlock);
		data.addData("rcb72", rm2.cb7.coreBlock);
		data.addData("rcb82", rm2.cb8.coreBlock);
		data.addData("rcb92", rm2.cb9.coreBlock);
		data.addData("fh2", fm2.has);
		data.addData("fcb12", fm2.cb1.coreBlock);

		data.addData("rh3", rm3.has);
		data.addData("rcb13", rm3.cb1.coreBlock);
		data.addData("rcb23", rm3.cb2.coreBlock);
		data.addData("rcb33", rm3.cb3.coreBlock);
		data.addData("rcb43", rm3.cb4.coreBlock);
		data.addData("rcb53", rm3.cb5.coreBlock);
		data.addData("rcb63", rm3.cb6.coreBlock);
		data.addData("rcb73", rm3.cb7.coreBlock);
		data.addData("rcb83", rm3.cb8.coreBlock);
		data.addData("rcb93", rm3.cb9.coreBlock);
		data.addData("fh3", fm3.has);
		data.addData("fcb13", fm3.cb1.coreBlock);

		data.addData("rh4", rm4.has);
		data.addData("rcb14", rm4.cb1.coreBlock);
		data.addData("rcb24", rm4.cb2.coreBlock);
		data.addData("rcb34", rm4.cb3.coreBlock);
		data.addData("rcb44", rm4.cb4.coreBlock);
		data.addData("rcb54", rm4.cb5.coreBlock);
		data.addData("rcb64", rm4.cb6.coreBlock);
		data.addData("rcb74", rm4.cb7.coreBlock);
		data.addData("rcb84", rm4.cb8.coreBlock);
		data.addData("rcb94", rm4.cb9.coreBlock);
		data.addData("fh4", fm4.has);
		data.addData("fcb14", fm4.cb1.coreBlock);

		// Enable boxes are stored as Booleans, and openInEditingMode applies them only when the
		// key is present.
		data.addData("box1", box1.isSelected());
		data.addData("box2", box2.isSelected());
		data.addData("box3", box3.isSelected());
		data.addData("box4", box4.isSelected());
		data.saveData(name.getText());
	}
}
