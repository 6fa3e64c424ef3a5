/*
 * Builds a paged Swing wizard for defining a biome and turns the collected settings into a
 * generated Java source file. The constructor lays out the pages and hands them to JSplit. It also
 * wires listeners that keep the color preview, the entity spawn list and the tree-generator
 * controls in step, and it makes the next button gate each move on the has flags and the chosen
 * tree mode. On the last page koncaj fills the biome, tree and schematic templates from the widget
 * values, writes the source, registers the mod and calls saveMod. saveMod and openInEditingMode
 * store and restore the same widget state under matching string keys.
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
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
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
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

/**
 * The fields below are the state shared by the constructor's listeners, koncaj, saveMod and
 * openInEditingMode. page, maxPage, editingMode, ids, recompile and the next, back and cancel
 * buttons are inherited from NewGUI.
 */
public class NewBiomeGUI extends NewGUI {
	private static final long serialVersionUID = 1L;
	JSplit split = null;
	/**
	 * Seven tile pickers, all built in the constructor over the shared tla array; only td[0] is
	 * handed to a JTile in this class.
	 */
	TileDialog td[] = new TileDialog[7];
	/**
	 * One entry per index 0 to 255, filled only when items.png exists; otherwise every entry stays
	 * null and each TileDialog receives that all-null array.
	 */
	ImageUtils[] tla = new ImageUtils[256];

	/**
	 * Table of up to ten (use, var) pairs filled by addUsed; lused is the index of the next free
	 * row.
	 */
	String[][] used = new String[10][2];
	int lused = 0;

	/**
	 * Biome color preview; it starts as the plain base image scaled to 450x220 and is redrawn by
	 * the color listeners and by openInEditingMode.
	 */
	JLabel laba = new JLabel(new ImageIcon(ImageUtils.resize(
			new ImageIcon("./res/gui/water-bottom.png").getImage(), 450, 220)));

	JTextField name = new JTextField(20);
	JMaterial material = new JMaterial();

	JTile gor = null;
	JTile dol = null;
	JTile st1 = null;
	JTile st2 = null;
	JTile st3 = null;
	JTile st4 = null;

	/**
	 * Shared with MCPUtil.recompile and MCPUtil.startClient at the end of koncaj.
	 */
	ProgressMonitor pm = new ProgressMonitor();

	String drop = "";

	/**
	 * spa1 through spa8 are Integer spinners from 0 to 1024, and in koncaj they fill %drev%,
	 * %trava%, %flow%, %mush%, %sand%, %reed%, %cactus% and %bush% in that order; only their step
	 * sizes differ.
	 */
	SpinnerModel model1 = new SpinnerNumberModel(10, // initial value
			0, // min
			1024, // max
			10); // step
	JSpinner spa1 = new JSpinner(model1);

	SpinnerModel model2 = new SpinnerNumberModel(10, // initial value
			0, // min
			1024, // max
			11); // step
	JSpinner spa2 = new JSpinner(model2);

	SpinnerModel model3 = new SpinnerNumberModel(10, // initial value
			0, // min
			1024, // max
			14); // step
	JSpinner spa3 = new JSpinner(model3);

	SpinnerModel model4 = new SpinnerNumberModel(10, // initial value
			0, // min
			1024, // max
			35); // step
	JSpinner spa4 = new JSpinner(model4);

	SpinnerModel model5 = new SpinnerNumberModel(10, // initial value
			0, // min
			1024, // max
			74); // step
	JSpinner spa5 = new JSpinner(model5);

	SpinnerModel model6 = new SpinnerNumberModel(10, // initial value
			0, // min
			1024, // max
			32); // step
	JSpinner spa6 = new JSpinner(model6);

	SpinnerModel model7 = new SpinnerNumberModel(10, // initial value
			0, // min
			1024, // max
			46); // step
	JSpinner spa7 = new JSpinner(model7);

	SpinnerModel model8 = new SpinnerNumberModel(10, // initial value
			0, // min
			1024, // max
			53); // step
	JSpinner spa8 = new JSpinner(model8);

	/**
	 * spa9 to spa11 use the double constructor, so their values are Double and reach %dez%, %min%
	 * and %max% as text such as 0.5 rather than an integer.
	 */
	SpinnerModel model9 = new SpinnerNumberModel(0.5, // initial value
			0.0, // min
			1, // max
			0.1); // step
	JSpinner spa9 = new JSpinner(model9);

	SpinnerModel model10 = new SpinnerNumberModel(0.1, // initial value
			0, // min
			5, // max
			0.01); // step
	JSpinner spa10 = new JSpinner(model10);

	SpinnerModel model11 = new SpinnerNumberModel(0.3, // initial value
			0, // min
			5, // max
			0.01); // step
	JSpinner spa11 = new JSpinner(model11);

	JTextField tf = new JTextField(20);

	JCheckBox cba = new JCheckBox();
	JCheckBox cba2 = new JCheckBox();
	JCheckBox cba3 = new JCheckBox();

	/**
	 * Their texts are replaced from the language keys sb1 and sb2; in koncaj cba4 opens the
	 * generated source and cba5 starts the test client.
	 */
	JCheckBox cba4 = new JCheckBox("Pokaži kodo po kreiranju");
	JCheckBox cba5 = new JCheckBox("Zaženi v testnem okolju");

	/**
	 * Tree-generator choice, grouped in the constructor with vanilla preselected; koncaj inserts
	 * tree.tmp_java code for custom, tree_custom.tmp_java code for schematic and nothing for
	 * vanilla.
	 */
	JRadioButton cba6 = new JRadioButton("Custom tree blocks");
	JRadioButton cba61 = new JRadioButton("Vanilla trees");
	JRadioButton cba62 = new JRadioButton("Schematic for trees");

	JCheckBox cba7 = new JCheckBox();

	SpinnerModel model12 = new SpinnerNumberModel(10, // initial value
			0, // min
			1000, // max
			1); // step
	/**
	 * Minimum tree height, substituted for %height% in the custom tree template.
	 */
	JSpinner spa12 = new JSpinner(model12);
	
	String[] s = {"soundPowderFootstep", "soundWoodFootstep", "soundGravelFootstep", "soundGrassFootstep", "soundStoneFootstep",
			"soundMetalFootstep", "soundGlassFootstep", "soundClothFootstep", "soundSandFootstep"};
	JComboBox cb = new JComboBox<String>(s);
	
	/**
	 * Block pickers sharing one block array: br and br2 fill %bl1% and %bl2% in the biome
	 * template, and br3 to br6 fill %vine%, %wood%, %leaves% and %coca% in the custom tree
	 * template.
	 */
	JMCItemButton br = null;
	JMCItemButton br2 = null;
	JMCItemButton br3 = null;
	JMCItemButton br4 = null;
	JMCItemButton br5 = null;
	JMCItemButton br6 = null;

	/**
	 * Flags checked by the next button on page 0: has and has2 are always required, and has3 to
	 * has6 are also required when custom trees are selected; saveMod persists all six.
	 */
	boolean has;
	boolean has2;
	boolean has3;
	boolean has4;
	boolean has5;
	boolean has6;
	
	/**
	 * Rows of the spawn list shown in the entity JList; besides entity names it can hold the
	 * placeholder rows "All entities" or "No entities".
	 */
	DefaultListModel<String> list = new DefaultListModel<String>();
	
	/**
	 * When selected, the preview draws the three colors and koncaj emits color code; when cleared,
	 * both fall back to the defaults.
	 */
	JCheckBox cobos = new JCheckBox("Select to enable");
	/**
	 * col1 gives the sky color, col2 the grass and foliage color, and col3 the water color, both
	 * in the preview and in koncaj.
	 */
	JColor col1 = new JColor();// sky
	JColor col2 = new JColor();// grasstop
	JColor col3 = new JColor();// water

	/**
	 * Its selection state is written as true or false into %reke%.
	 */
	JCheckBox cbs = new JCheckBox();//reke
	JButton customTreeS = new JButton("...");
	/**
	 * Set only after a schematic converts successfully; in schematic mode the next button will not
	 * leave page 0 until it is true.
	 */
	boolean hasCustomtree = false;
	/**
	 * Generated code from Schematic.getCodeForSchematic, substituted for %generatecode% in
	 * tree_custom.tmp_java.
	 */
	String schematic = "";
	/**
	 * Spawn mode: "all" keeps the template's default spawns, "no" clears them, and any other value
	 * means a custom list; for example one Add of EntityCow turns "all" into "\nEntityCow".
	 */
	String spawne = "all";
	/**
	 * Remembers the chosen schematic file; saveMod does not store it.
	 */
	protected File schFileSaved;
	
	/**
	 * wei fills %wei%, and temp fills %temp% with the selected name, such as WARM.
	 */
	JSpinner wei = new JSpinner(new SpinnerNumberModel(10 , 0, 1024, 1));
	JComboBox<String> temp = new JComboBox<String>(new String[]{"WARM", "DESERT", "COOL", "ICY"});
	
	/**
	 * Builds every page and then wires navigation; f is the owner passed to the JTile, the dialogs
	 * and the file chooser.
	 */
	public NewBiomeGUI(JFrame f) {
		// Pages are indexed from 0, so on page 2 the next button calls koncaj instead of
		// advancing.
		maxPage = 2;
		setLayout(new BorderLayout());
		setOpaque(false);

		// Loaded once and shared by all six block buttons so they offer the same choices.
		Block[] blocks = BlockUtil.load2_a();
		this.br = new JMCItemButton(this, blocks);
		this.br2 = new JMCItemButton(this, blocks, true);
		this.br3 = new JMCItemButton(this, blocks, "");
		this.br4 = new JMCItemButton(this, blocks, 0);
		this.br5 = new JMCItemButton(this, blocks, new StringBuffer());
		this.br6 = new JMCItemButton(this, blocks, new ImageIcon());

		// The image is only sliced into tiles when the file exists, so a missing items.png leaves
		// tla empty without failing.
		Image image = Toolkit.getDefaultToolkit().getImage(
				"./mcp/temp/bin/minecraft/gui/items.png");

		if (new File("./mcp/temp/bin/minecraft/gui/items.png").exists()) {
			for (int i = 0; i < 256; i++) {
				tla[i] = new ImageUtils(image, 16, i);
			}
		}

		// The group lets only one tree mode be selected at a time; selecting cba61 afterwards
		// makes vanilla the default.
		ButtonGroup bg = new ButtonGroup();
		bg.add(cba6);
		bg.add(cba61);
		bg.add(cba62);
		customTreeS.setEnabled(false);
		cba61.setSelected(true);

		// keyTyped drops any character that is not a letter and signals an error, and keyReleased
		// capitalises the first character, so typing "forest" yields "Forest"; this text later
		// goes through NameTranslator to build class and file names.
		name.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent e) {
				char c = e.getKeyChar();
				if (Character.isLetter(c) == false) {
					e.consume();
					UIManager.getLookAndFeel().provideErrorFeedback(name);
				}
			}

			public void keyReleased(KeyEvent e) {
				String text = name.getText();
				if (text.length() > 1) {
					text = text.substring(0, 1).toUpperCase()
							+ text.substring(1);
				} else if (text.length() == 1) {
					text = text.substring(0, 1).toUpperCase();
				}

				name.setText(text);

			}
		});

		// Applies the same letters-only filter to tf, whose text saveMod stores under "ngui".
		tf.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent e) {
				char c = e.getKeyChar();
				if (Character.isLetter(c) == false) {
					e.consume();
					UIManager.getLookAndFeel().provideErrorFeedback(name);
				}
			}
		});

		// LANG
		Properties lang = new Properties();

		// On a missing or unreadable language file the stack trace is printed and lang stays
		// empty, so every getProperty below returns null and those labels and buttons get no text.
		try (FileInputStream langIn = new FileInputStream(new File("./res/data/lang/GUI_"
				+ MainUI.lang + ".lang"))) {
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

		// Start time for the construction timing printed at the end of the constructor.
		long time = System.currentTimeMillis();
		GridLayout gl1 = new GridLayout(1, 2);
		gl1.setVgap(10);

		JPanel pane1 = new JPanel(new BorderLayout(10, 10));
		JPanel pane2 = new JPanel(new BorderLayout(10, 10));
		JPanel pane3 = new JPanel(new BorderLayout(10, 10));// surfacebuilder
		JPanel pane4 = new JPanel(new BorderLayout(10, 10));
		JPanel pane5 = new JPanel(new BorderLayout(10, 10));
		JPanel pane6 = new JPanel(new BorderLayout(10, 10));// end

		JPanel subpane1 = new JPanel(gl1);

		name.setPreferredSize(new Dimension(100, 30));
		JLabel title1 = new JLabel(lang.getProperty("biome_t1"));
		title1.setBackground(new Color(200, 200, 250));
		title1.setOpaque(true);
		name.setOpaque(false);
		name.setForeground(Color.white);
		name.setFont(new Font("Arial", Font.BOLD, 16));
		subpane1.setOpaque(false);
		subpane1.add(c(new JLabel(lang.getProperty("bi_name"))));
		subpane1.add(name);

		tf.setForeground(Color.white);
		tf.setOpaque(false);
		tf.setFont(new Font("Arial", Font.BOLD, 16));

		JPanel sbbp = new JPanel(new BorderLayout());
		sbbp.setOpaque(false);

		// A four-row grid pairing the custom-color toggle and the three color pickers with their
		// labels.
		JPanel paramsi = new JPanel(new GridLayout(4, 2));
		sbbp.add(BorderLayout.NORTH, pr(paramsi));

		cobos.setOpaque(false);
		cobos.setForeground(Color.white);
		col1.setOpaque(false);
		col2.setOpaque(false);
		col3.setOpaque(false);

		paramsi.add(c2(new JLabel("Custom biome colors:")));
		paramsi.add(cobos);
		paramsi.add(c2(new JLabel("Air color:")));
		paramsi.add(col1);
		paramsi.add(c2(new JLabel("Grass color:")));
		paramsi.add(col2);
		paramsi.add(c2(new JLabel("Water color:")));
		paramsi.add(col3);
		paramsi.setOpaque(false);

		laba.setBorder(BorderFactory.createTitledBorder(BorderFactory
				.createLineBorder(Color.white), "Preview of biome colors",
				TitledBorder.DEFAULT_JUSTIFICATION,
				TitledBorder.DEFAULT_POSITION, getFont(), Color.white));

		sbbp.add(BorderLayout.CENTER, pr(laba));



		// Redraws the preview by colorizing the grass, water and air overlays with col2, col3 and
		// col1 and drawing them over the water-bottom base in that order, so later layers cover
		// earlier ones. The result is then scaled to 450x220. The same steps appear in the three
		// color listeners and in openInEditingMode, so all five copies must change together.
		cobos.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				if (cobos.isSelected()) {// color pr
					ImageIcon osnova = new ImageIcon(
							"./res/gui/water-bottom.png");

					ImageIcon l1 = ImageUtils.colorize(new ImageIcon(
							"./res/gui/grass-top.png"), col2.co);
					ImageIcon l2 = ImageUtils.colorize(new ImageIcon(
							"./res/gui/water-top.png"), col3.co);
					ImageIcon l3 = ImageUtils.colorize(new ImageIcon(
							"./res/gui/air-top.png"), col1.co);
					osnova = ImageUtils.drawOver(osnova, l1);
					osnova = ImageUtils.drawOver(osnova, l2);
					osnova = ImageUtils.drawOver(osnova, l3);
					osnova = new ImageIcon(ImageUtils.resize(osnova.getImage(),
							450, 220));

					laba.setIcon(osnova);
				} else {
					// With custom colors off, the preview shows only the scaled base image.
					laba.setIcon(new ImageIcon(ImageUtils.resize(new ImageIcon(
							"./res/gui/water-bottom.png").getImage(), 450, 220)));
				}
			}

		});

		// A color change redraws the preview only while cobos is selected; otherwise it resets the
		// preview to the base image.
		col1.addA(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				if (cobos.isSelected()) {// color pr
					ImageIcon osnova = new ImageIcon(
							"./res/gui/water-bottom.png");

					ImageIcon l1 = ImageUtils.colorize(new ImageIcon(
							"./res/gui/grass-top.png"), col2.co);
					ImageIcon l2 = ImageUtils.colorize(new ImageIcon(
							"./res/gui/water-top.png"), col3.co);
					ImageIcon l3 = ImageUtils.colorize(new ImageIcon(
							"./res/gui/air-top.png"), col1.co);
					osnova = ImageUtils.drawOver(osnova, l1);
					osnova = ImageUtils.drawOver(osnova, l2);
					osnova = ImageUtils.drawOver(osnova, l3);
					osnova = new ImageIcon(ImageUtils.resize(osnova.getImage(),
							450, 220));

					laba.setIcon(osnova);
				} else {
					laba.setIcon(new ImageIcon(ImageUtils.resize(new ImageIcon(
							"./res/gui/water-bottom.png").getImage(), 450, 220)));
				}
			}
		});

		col2.addA(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				if (cobos.isSelected()) {// color pr
					ImageIcon osnova = new ImageIcon(
							"./res/gui/water-bottom.png");

					ImageIcon l1 = ImageUtils.colorize(new ImageIcon(
							"./res/gui/grass-top.png"), col2.co);
					ImageIcon l2 = ImageUtils.colorize(new ImageIcon(
							"./res/gui/water-top.png"), col3.co);
					ImageIcon l3 = ImageUtils.colorize(new ImageIcon(
							"./res/gui/air-top.png"), col1.co);
					osnova = ImageUtils.drawOver(osnova, l1);
					osnova = ImageUtils.drawOver(osnova, l2);
					osnova = ImageUtils.drawOver(osnova, l3);
					osnova = new ImageIcon(ImageUtils.resize(osnova.getImage(),
							450, 220));

					laba.setIcon(osnova);
				} else {
					laba.setIcon(new ImageIcon(ImageUtils.resize(new ImageIcon(
							"./res/gui/water-bottom.png").getImage(), 450, 220)));
				}
			}
		});

		col3.addA(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				if (cobos.isSelected()) {// color pr
					ImageIcon osnova = new ImageIcon(
							"./res/gui/water-bottom.png");

					ImageIcon l1 = ImageUtils.colorize(new ImageIcon(
							"./res/gui/grass-top.png"), col2.co);
					ImageIcon l2 = ImageUtils.colorize(new ImageIcon(
							"./res/gui/water-top.png"), col3.co);
					ImageIcon l3 = ImageUtils.colorize(new ImageIcon(
							"./res/gui/air-top.png"), col1.co);
					osnova = ImageUtils.drawOver(osnova, l1);
					osnova = ImageUtils.drawOver(osnova, l2);
					osnova = ImageUtils.drawOver(osnova, l3);
					osnova = new ImageIcon(ImageUtils.resize(osnova.getImage(),
							450, 220));

					laba.setIcon(osnova);
				} else {
					laba.setIcon(new ImageIcon(ImageUtils.resize(new ImageIcon(
							"./res/gui/water-bottom.png").getImage(), 450, 220)));
				}
			}
		});

		pane1.add(BorderLayout.CENTER, sbbp);

		JPanel destal = new JPanel(new FlowLayout(FlowLayout.CENTER));
		destal.setOpaque(false);

		// Each picker gets the same tla array, so a tile missing there is missing in every dialog.
		for (int i = 0; i < td.length; i++) {
			td[i] = new TileDialog(tla);
		}

		// gor is a JTile, so this call resolves to the bordered 100x100 pa(JTile) overload rather
		// than pa(Component).
		gor = new JTile(f, td[0]);
		gor.setOpaque(false);

		destal.add(pa(gor));



		JLabel title2 = new JLabel(lang.getProperty("bi_title2"));
		title2.setBackground(new Color(200, 200, 250));
		title2.setOpaque(true);

		// Eleven rows, one for each label and spinner pair from spa1 to spa11.
		GridLayout gl2 = new GridLayout(11, 2);
		gl2.setVgap(2);
		JPanel sbbp2 = new JPanel(gl2);
		cbs.setOpaque(false);

		sbbp2.add(c2(new JLabel(lang.getProperty("bi_tt4"))));
		sbbp2.add(spa1);
		spa1.setPreferredSize(new Dimension(200, 10));
		sbbp2.add(c2(new JLabel(lang.getProperty("bi_tt5"))));
		sbbp2.add(spa2);
		sbbp2.add(c2(new JLabel(lang.getProperty("bi_tt6"))));
		sbbp2.add(spa3);
		sbbp2.add(c2(new JLabel(lang.getProperty("bi_tt7"))));
		sbbp2.add(spa4);
		sbbp2.add(c2(new JLabel(lang.getProperty("bi_tt8"))));
		sbbp2.add(spa5);
		sbbp2.add(c2(new JLabel(lang.getProperty("bi_tt9"))));
		sbbp2.add(spa6);
		sbbp2.add(c2(new JLabel(lang.getProperty("bi_tt10"))));
		sbbp2.add(spa7);
		sbbp2.add(c2(new JLabel(lang.getProperty("bi_tt11"))));
		sbbp2.add(spa8);
		sbbp2.add(c2(new JLabel(lang.getProperty("bi_tt12"))));
		sbbp2.add(spa9);
		sbbp2.add(c2(new JLabel(lang.getProperty("bi_tt13"))));
		sbbp2.add(spa10);
		sbbp2.add(c2(new JLabel(lang.getProperty("bi_tt14"))));
		sbbp2.add(spa11);
		sbbp2.setOpaque(false);
		pane2.setOpaque(false);
		
		
		JPanel levi = new JPanel();
		levi.setLayout(new BoxLayout(levi, BoxLayout.PAGE_AXIS));
		
		JButton addentity = new JButton("Add");
		JButton remove = new JButton("Clear");
		JButton all = new JButton("Spawn all");
		
		levi.add(c2(new JLabel("Entities to spawn in this biome:")));
		levi.add(pra(addentity, remove, all));
		
		// The list starts with the "All entities" row to match the initial spawne value "all".
		JList sof = new JList(list);
		list.addElement("All entities");
		
		// Offers every known entity and appends the chosen one to the list and to spawne.
		addentity.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// Leaving the "all" or "no" state removes the placeholder row and resets spawne to
				// empty, so the first pick replaces "All entities" or "No entities" instead of
				// joining it.
				if(spawne.equals("all")){
					list.removeAllElements();
					spawne="";
				}
				if(spawne.equals("no")){
					list.removeAllElements();
					spawne="";
				}
				Vector<String> lista = new Vector<String>();
				
				// Each file in res/entity becomes an option; "Cow.png" becomes "EntityCow".
				// replaceAll reads ".png" as a regex, so the dot matches any character.
				File[] ent = new File("res/entity").listFiles();
				
				for(int i=0;i<ent.length;i++){
					lista.add("Entity"+ent[i].getName().replaceAll(".png", ""));
				}
				
				Object[] cus = BlockUtil.loadEntities();
				
				// Custom mod entities are offered as mcreator_X.EntityX, where X is the entity
				// name passed through NameTranslator.
				for(int i=0;i<cus.length;i++){
					lista.add("mcreator_"+NameTranslator.translateName(""+cus[i])+".Entity"+NameTranslator.translateName(""+cus[i]));
				}
				
				Object[] init = lista.toArray();
				
				// showInputDialog returns the chosen element, with the first option preselected,
				// or null when the dialog is closed or cancelled.
				String s = (String) JOptionPane.showInputDialog(f,
						"Please select entity to add to spawn list", "Select entity", JOptionPane.PLAIN_MESSAGE,
						new ImageIcon("./res/gui/icon.png"), init, init[0]);
				
				// dialog was cancelled
				if (s == null) {
					return;
				}
				
				// After the first pick from the "all" state, spawne becomes "\nEntityCow". koncaj
				// reads the entries from list; it uses spawne only to tell "all" and "no" apart
				// from a custom list.
				list.addElement(s);
				spawne = spawne + "\n" + s;
			}
		});
		
		// Clear moves to the "no" state with a single placeholder row, which later makes koncaj
		// emit code that empties every spawn list.
		remove.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				list.removeAllElements();
				list.addElement("No entities");
				spawne = "no";
			}
		});
		
		// Restores the default state, in which koncaj adds no spawn code.
		all.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				list.removeAllElements();
				list.addElement("All entities");
				spawne = "all";
			}
		});
		
		levi.add(new JScrollPane(sof));
		levi.setOpaque(false);
		sof.setOpaque(false);
		addentity.setOpaque(false);
		remove.setOpaque(false);
		all.setOpaque(false);
		
		JPanel allmost = new JPanel(new BorderLayout());
		allmost.setOpaque(false);
		JPanel levigd = new JPanel(new BorderLayout());
		levigd.setOpaque(false);
		
		// A two-by-two grid holding the weight spinner and the temperature combo under a titled
		// border.
		JPanel spawnproperties = new JPanel(new GridLayout(2, 2));
		spawnproperties.setOpaque(false);
		spawnproperties.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(
    			Color.white, 2), "Biome gen properties", TitledBorder.DEFAULT_JUSTIFICATION,
    			TitledBorder.DEFAULT_POSITION, getFont().deriveFont(12f), Color.white));
		
		spawnproperties.add(c2(new JLabel("<html>Biome weight:<br><small>Default: 10, <br>smaller equals to<br>more rare biome")));
		spawnproperties.add(wei);		
		spawnproperties.add(c2(new JLabel("<html>Biome type:")));
		spawnproperties.add(temp);
		
		levigd.add(BorderLayout.NORTH, spawnproperties);
		levigd.add(BorderLayout.CENTER, levi);
		allmost.add(BorderLayout.EAST, pr(levigd));
		
		allmost.add(BorderLayout.WEST, pr(sbbp2));
		pane2.add(BorderLayout.CENTER, pr(allmost));

		JLabel title3 = new JLabel(lang.getProperty("bi_title2"));
		title3.setBackground(new Color(200, 200, 250));
		title3.setOpaque(true);

		GridLayout gl3 = new GridLayout(6, 2);
		gl3.setVgap(10);
		JPanel sbbp3 = new JPanel(gl3);
		cbs.setOpaque(false);

		// The tree page grid: two colored block pickers, the river checkbox, the three tree-mode
		// radios and the schematic chooser button.
		sbbp3.add(c(new JLabel(lang.getProperty("bi_tt1")), new Color(206, 109,
				109)));
		sbbp3.add(pr(br));

		sbbp3.add(c(new JLabel(lang.getProperty("bi_tt2")), new Color(179, 94,
				26)));
		sbbp3.add(pr(br2));

		sbbp3.add(c(new JLabel(lang.getProperty("bi_tt3"))));
		sbbp3.add(pr(cbs));

		sbbp3.add(c(new JLabel("Tree generator:")));
		sbbp3.add(pr(cba61));
		sbbp3.add(pr(cba6));

		sbbp3.add(pr(cba62));

		sbbp3.add(c(new JLabel("Custom schematic for \"tree\" generation:")));
		sbbp3.add(pr(customTreeS));
		
		cba6.setForeground(Color.white);
		cba61.setForeground(Color.white);
		cba62.setForeground(Color.white);
		
		GridLayout gl4 = new GridLayout(3, 4);
		gl4.setVgap(10);
		JPanel sbbp4 = new JPanel(gl4);

		sbbp4.add(c(new JLabel("Minimal tree height:")));
		sbbp4.add(pr(spa12));

		sbbp4.add(c(new JLabel("Spawn vines:")));
		sbbp4.add(pr(cba7));

		sbbp4.add(c(new JLabel("Block for vines:"), new Color(148, 248, 252)));
		sbbp4.add(pr(br3));

		sbbp4.add(c(new JLabel("Block for stem:"), new Color(49, 148, 53)));
		sbbp4.add(pr(br4));

		sbbp4.add(c(new JLabel("Block for branch:"), new Color(196, 104, 205)));
		sbbp4.add(pr(br5));
		
		sbbp4.add(c(new JLabel("Block for fruits:"), new Color(255, 255, 0)));
		sbbp4.add(pr(br6));
		
		// Opens a chooser rooted at the working directory and filtered to .schematic files, then
		// converts the file into code. The fields are assigned only after getCodeForSchematic
		// returns, so an IOException leaves the previous schematic, flag and button text
		// unchanged.
		customTreeS.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				File sch = FileIO.getOpenDialog(f, new File(System.getProperty("user.dir")), new String[]{".schematic"});
				
				try {
					schematic = Schematic.getCodeForSchematic(sch, true, true);
					hasCustomtree = true;
					customTreeS.setText(sch.getName());
					schFileSaved = sch;
					JOptionPane.showMessageDialog(f, "<html><b>NOTE: Set tree amount on next page " +
							"to a maximum of 10.</b><br>Normal amount for tree sized structure is 3, for big 1.");
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		});
		
		// The custom-tree controls start disabled and are enabled by the radio listeners below
		// once a tree mode is clicked.
		spa12.setEnabled(false);
		cba7.setEnabled(false);
		br3.setEnabled(false);
		br4.setEnabled(false);
		br5.setEnabled(false);
		br6.setEnabled(false);
		customTreeS.setOpaque(false);

		// A click selects the radio before its action fires, so the selected branch is the one
		// that normally runs. Custom trees enable the block and height controls and keep the
		// schematic chooser off.
		cba6.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				if (cba6.isSelected()) {
					spa12.setEnabled(true);
					cba7.setEnabled(true);
					br3.setEnabled(true);
					br4.setEnabled(true);
					br5.setEnabled(true);
					br6.setEnabled(true);
					customTreeS.setEnabled(false);
				} else {
					spa12.setEnabled(false);
					cba7.setEnabled(false);
					br3.setEnabled(false);
					br4.setEnabled(false);
					br5.setEnabled(false);
					br6.setEnabled(false);
					customTreeS.setEnabled(false);
				}
			}
		});
		
		// Vanilla enables the same tree controls as custom mode and also keeps the schematic
		// chooser disabled.
		cba61.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				if (cba61.isSelected()) {
					spa12.setEnabled(true);
					cba7.setEnabled(true);
					br3.setEnabled(true);
					br4.setEnabled(true);
					br5.setEnabled(true);
					br6.setEnabled(true);
					customTreeS.setEnabled(false);
				} else {
					spa12.setEnabled(false);
					cba7.setEnabled(false);
					br3.setEnabled(false);
					br4.setEnabled(false);
					br5.setEnabled(false);
					br6.setEnabled(false);
					customTreeS.setEnabled(false);
				}
			}
		});
		
		// Schematic mode is the only mode that enables the schematic chooser as well as the tree
		// controls.
		cba62.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				if (cba62.isSelected()) {
					spa12.setEnabled(true);
					cba7.setEnabled(true);
					br3.setEnabled(true);
					br4.setEnabled(true);
					br5.setEnabled(true);
					br6.setEnabled(true);
					customTreeS.setEnabled(true);
				} else {
					spa12.setEnabled(false);
					cba7.setEnabled(false);
					br3.setEnabled(false);
					br4.setEnabled(false);
					br5.setEnabled(false);
					br6.setEnabled(false);
					customTreeS.setEnabled(false);
				}
			}
		});

		cba6.setOpaque(false);
		cba61.setOpaque(false);
		cba62.setOpaque(false);
		cba7.setOpaque(false);
		spa12.setOpaque(false);
		sbbp3.setOpaque(false);
		pane3.setOpaque(false);// surface builder
		sbbp4.setOpaque(false);
		sbbp4.setBorder(BorderFactory.createLineBorder(Color.white));

		// The tree-mode grid goes north, the bordered custom-tree settings go south, and an empty
		// label fills the center.
		JPanel panels = new JPanel(new BorderLayout());
		JLabel tt = new JLabel(new ImageIcon("./res/gui/bhelp.png"));
		pane3.add(BorderLayout.EAST, tt);

		JPanel allmi = new JPanel();
		JPanel lolax = new JPanel();
		lolax.setLayout(new BoxLayout(lolax, BoxLayout.PAGE_AXIS));
		lolax.setOpaque(false);
		lolax.add(sbbp4);

		panels.add(BorderLayout.NORTH, sbbp3);
		panels.add(BorderLayout.SOUTH, lolax);
		panels.add(BorderLayout.CENTER, new JLabel());
		panels.setOpaque(false);

		pane3.add(BorderLayout.CENTER, pa(panels));

		JPanel enderpanel = new JPanel(new BorderLayout(30, 30));
		enderpanel.setOpaque(false);

		JPanel cstr = new JPanel();
		cstr.add(enderpanel);
		cstr.setOpaque(false);

		pane5.setOpaque(false);
		pane5.add(BorderLayout.CENTER, cstr);

		JLabel title5 = new JLabel(lang.getProperty("u_title3"));
		title5.setBackground(new Color(200, 200, 250));
		title5.setOpaque(true);

		JLabel title6 = new JLabel(lang.getProperty("bi_title3"));
		title6.setBackground(new Color(200, 200, 250));

		// Final page showing the bi_end message with the test-client checkbox below it.
		JPanel blockout = new JPanel(new BorderLayout(30, 150));

		JLabel wip2 = new JLabel(lang.getProperty("bi_end"));
		blockout.add(BorderLayout.NORTH, pr(c(wip2)));

		blockout.setOpaque(false);
		blockout.setPreferredSize(new Dimension(792, 400));
		JPanel bla = new JPanel(new BorderLayout(10, 10));
		bla.add(BorderLayout.SOUTH, cba5);

		cba4.setForeground(Color.white);
		cba5.setForeground(Color.white);

		cba4.setOpaque(false);
		cba5.setOpaque(false);

		bla.setOpaque(false);

		blockout.add(BorderLayout.CENTER, pr(bla));
		pane6.add(blockout);

		title6.setOpaque(true);

		pane6.setOpaque(false);

		// page mirrors the JSplit position: every split.next is paired with page++ and every
		// split.back with page--, so both must always change together.
		split = new JSplit(880, 540, pane3, pane1, pane2, pane6);

		JPanel buttons = new JPanel();
		naprej.setOpaque(false);
		buttons.add(naprej);
		buttons.add(nazaj);
		buttons.add(cancel);
		update(naprej);
		update(nazaj);
		update(cancel);

		// Back does nothing on the first page; otherwise it steps both the counter and the split
		// back one page.
		nazaj.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				if (page != 0) {
					page--;
					split.back();
				}
			}
		});

		// On page 0 the move needs has and has2. Custom mode also needs has3 to has6, and
		// schematic mode needs a loaded schematic. When a check fails, the click does nothing and
		// shows no message.
		naprej.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				// The last page finishes the wizard through koncaj instead of advancing.
				if (page == 2) {
					koncaj();
				} else if (page == 0) {
					if (has && has2) {
						if (cba6.isSelected()) {
							if (has3 && has4 && has5 && has6) {
								page++;
								split.next();
							}
						} else if (cba62.isSelected()) {
							if (hasCustomtree) {
								page++;
								split.next();
							}
						} else {
							page++;
							split.next();
						}
					}
				} else if (page == 1) {
					// Pages 1 and any others advance without checks.
					split.next();
					page++;
				} else {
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
		add(BorderLayout.CENTER, split);
		add(BorderLayout.SOUTH, buttons);
		// Prints how long the constructor took, measured from the time captured after loading the
		// language file.
		System.out.println("DONE IN " + (System.currentTimeMillis() - time)
				+ "ms");
	}

	/**
	 * Generates the biome source from templates and widget values, writes it, registers and saves
	 * the mod, and then optionally recompiles, opens the code and starts the client.
	 */
	@Override
	public void koncaj() {
		StringBuffer sb2 = new StringBuffer();
		String names = name.getText();
		int id = 0;

		// A new biome takes the counter from ./user/id.biome plus one and writes it back before
		// adding MainUI.biomeID; a stored "3" gives 4 in the file and 4 + biomeID as the id. If
		// the file does not hold an integer, parseInt throws before anything is written. In
		// editing mode the saved ids[0] is reused.
		if (editingMode == false) {
			id = Integer.parseInt(FileIO.readCode(
					new File("./user/id.biome")).trim()) + 1;
			FileIO.writeCode("" + id,
					new File("./user/id.biome"));
			id += MainUI.biomeID;
			ids[0] = id;
		} else {
			id = ids[0];
		}
		StringBuffer sb = new StringBuffer(CodeBins.read("biome.tmp_java"));

		// Replaces %spawnlist%; it stays empty in the "all" state so the template's default spawns
		// remain.
		String spawnlist = "";
		
		if(spawne.equals("no")){
			spawnlist = "\nthis.spawnableMonsterList.clear();\nthis.spawnableCreatureList.clear();\nthis.spawnableWaterCreatureList.clear();\nthis.spawnableCaveCreatureList.clear();\n";
		}else if(spawne.equals("all")){
			//nothing by default
		}else{
			// A custom list first clears all four spawn lists and then adds one
			// spawnableMonsterList entry per list row, using the row text as a class name and the
			// fixed arguments 5, 1, 5.
			spawnlist = "\nthis.spawnableMonsterList.clear();\nthis.spawnableCreatureList.clear();\nthis.spawnableWaterCreatureList.clear();\nthis.spawnableCaveCreatureList.clear();\n";
			
			Object[] ent = list.toArray();
			for(int i=0;i<ent.length;i++){
				spawnlist = spawnlist + "this.spawnableMonsterList.add(new SpawnListEntry("+ent[i]+".class, 5, 1, 5));\n";
			}
		}
		
		// replaceAll treats each placeholder as a regex and each value as a replacement pattern,
		// so a backslash or dollar sign in a value is interpreted rather than copied literally.
		String ss = sb
				.toString()
				.replaceAll("%name%", NameTranslator.translateName(names))
				.replaceAll("%id%", "" + id)
				.replaceAll("%temp%", ""+temp.getSelectedItem())
				.replaceAll("%wei%", ""+wei.getValue())
				.replaceAll("%drev%", "" + spa1.getValue())
				.replaceAll("%trava%", "" + spa2.getValue())
				.replaceAll("%flow%", "" + spa3.getValue())
				.replaceAll("%mush%", "" + spa4.getValue())
				.replaceAll("%sand%", "" + spa5.getValue())
				.replaceAll("%reed%", "" + spa6.getValue())
				.replaceAll("%cactus%", "" + spa7.getValue())
				.replaceAll("%bush%", "" + spa8.getValue())
				.replaceAll("%dez%", "" + spa9.getValue())
				.replaceAll("%min%", "" + spa10.getValue())
				.replaceAll("%max%", "" + spa11.getValue())
				.replaceAll("%spawnlist%", spawnlist)
				.replaceAll("%reke%", "" + cbs.isSelected())
				.replaceAll("%bl1%", "" + br.block).replaceAll("%bl2%", "" + br2.block);

		// Custom mode: an override returning new Tree(), followed by the tree template filled with
		// height, vine flag and the four chosen blocks.
		StringBuffer sba = new StringBuffer();
		sba.append("public WorldGenerator getRandomWorldGenForTrees(Random par1Random){\n");

		sba.append("return new Tree();\n");

		sba.append("}\n");

		StringBuffer sbas = new StringBuffer(CodeBins.read("tree.tmp_java"));
		String ssa = sbas
				.toString()
				.replaceAll("%height%", "" + spa12.getValue())
				.replaceAll("%vines%", "" + cba7.isSelected())
				.replaceAll("%vine%", br3.block).replaceAll("%wood%", br4.block)
				.replaceAll("%leaves%", br5.block)
				.replaceAll("%coca%", br6.block);
		sba.append(ssa);
		
		// Schematic mode uses the same override but follows it with the tree_custom template
		// carrying the generated schematic code; both variants are built, and only one is inserted
		// below.
		StringBuffer sba2 = new StringBuffer();
		sba2.append("public WorldGenerator getRandomWorldGenForTrees(Random par1Random){\n");

		sba2.append("return new Tree();\n");

		sba2.append("}\n");

		StringBuffer sbas2 = new StringBuffer(CodeBins.read("tree_custom.tmp_java"));
		String ssa2 = sbas2
				.toString()
				.replaceAll("%generatecode%", schematic);
		sba2.append(ssa2);
		
		// getRGB returns ARGB, and the first two hex digits are the alpha byte, so they are
		// dropped: opaque Color(0,128,255) gives "ff0080ff", then "0080ff", then 0x0080ff. The cut
		// assumes an eight-digit string, which holds when alpha is at least 0x10.
		if(cobos.isSelected()){
			String water = Integer.toHexString(col3.getC().getRGB());
			water = water.substring(2, water.length());
			ss = ss.replaceAll("%colors%", "waterColorMultiplier = 0x"+water+";\n");
			String air = Integer.toHexString(col1.getC().getRGB());
			air = air.substring(2, air.length());
			String grass = Integer.toHexString(col2.getC().getRGB());
			grass = grass.substring(2, grass.length());
			StringBuffer colore = new StringBuffer();
			// The grass color is used for both the grass and foliage methods, and col1 supplies
			// the sky color.
			colore.append("@SideOnly(Side.CLIENT)\n");
			colore.append("public int getBiomeGrassColor(){return 0x"+grass+";}\n");
			colore.append("@SideOnly(Side.CLIENT)\n");
			colore.append("public int getBiomeFoliageColor(){return 0x"+grass+";}\n");
			colore.append("@SideOnly(Side.CLIENT)\n");
			colore.append("public int getSkyColorByTemp(float par1){return 0x"+air+";}\n");
			ss = ss.replaceAll("%colors2%", colore.toString());
			
		}else{
			// With custom colors off, both color placeholders are removed so the template compiles
			// without them.
			ss = ss.replaceAll("%colors%", "");
			ss = ss.replaceAll("%colors2%", "");
		}
		
		if (cba6.isSelected()) {
			ss = ss.replaceAll("%other%", sba.toString());
		}else if(cba62.isSelected()){
			ss = ss.replaceAll("%other%", sba2.toString());
		} else {
			ss = ss.replaceAll("%other%", "");
		}
		
		sb2 = new StringBuffer(ss);

		// The output file is named mcreator_ plus the translated biome name, which matches the
		// class name inserted for %name%.
		FileIO.writeCode(sb2.toString(), new File(MainUI.CODEBASE + "mcreator_"
				+ NameTranslator.translateName(names) + ".java"));
		
		// Only a new biome is added to the mod list; an edit overwrites the existing source.
		if(!editingMode){
			ModUtil.addMod(names, "Biome", "Biome is specific area with defined shape, color, weather and fauna.");
		}
		// Saving after the source is written keeps the stored state, including a newly allocated
		// id, in step with the generated file.
		saveMod();
		
		if (recompile) {
			MCPUtil.recompile(pm);
		}

		if (cba4.isSelected()) {
			try {
				// Opens the copy under the MCP source tree, a different path from the
				// MainUI.CODEBASE file written above.
				Desktop.getDesktop().open(
						new File(MCPUtil.getLoc()
								+ "mcp/src/minecraft/net/minecraft/src/mcreator_"
								+ NameTranslator.translateName(names) + ".java"));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		if (cba5.isSelected()) {
			MCPUtil.startClient(pm);
		}

	}

	/**
	 * Bordered 100x100 holder for a tile picker; it is chosen over pa(Component) whenever the
	 * argument's static type is JTile.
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
	 * Styles a navigation button as a white outlined transparent button that inverts to opaque
	 * with black text while the mouse is over it.
	 */
	private void update(final JButton bnew) {
		bnew.setForeground(Color.white);
		bnew.setOpaque(false);
		bnew.setBorder(BorderFactory.createLineBorder(Color.white, 2));
		bnew.setContentAreaFilled(false);
		bnew.setPreferredSize(new Dimension(150, 40));
		bnew.addMouseListener(new MouseListener() {

			@Override
			public void mouseReleased(MouseEvent arg0) {
			}

			@Override
			public void mousePressed(MouseEvent arg0) {
			}

			@Override
			public void mouseExited(MouseEvent arg0) {
				bnew.setOpaque(false);
				bnew.setForeground(Color.white);
			}

			@Override
			public void mouseEntered(MouseEvent arg0) {
				bnew.setOpaque(true);
				bnew.setForeground(Color.black);
			}

			@Override
			public void mouseClicked(MouseEvent arg0) {
			}
		});
	}

	/**
	 * Centers one component in a transparent flow panel.
	 */
	private JPanel pr(Component component) {
		JPanel p = new JPanel(new FlowLayout(FlowLayout.CENTER));
		p.setOpaque(false);
		p.add(component);
		return p;
	}

	/**
	 * Transparent holder with the default FlowLayout and no fixed size, used for the tree page.
	 */
	private JPanel pa(Component component) {
		JPanel p = new JPanel();
		p.setOpaque(false);
		p.add(component);
		return p;
	}

	/**
	 * Writes into the next row of the ten-row table; an eleventh call throws
	 * ArrayIndexOutOfBoundsException because lused is never reset or checked.
	 */
	public void addUsed(String use, String var) {
		used[lused][0] = use;
		used[lused][1] = var;
		lused++;
	}

	/**
	 * Linear scan that skips empty rows and stops at the first row whose use key matches.
	 */
	public boolean isUsed(String use) {
		for (int i = 0; i < used.length; i++) {
			if (used[i][0] != null && used[i][0].equals(use)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the var of the first matching row, or "0" when no row matches.
	 */
	public String getUsedVar(String use) {
		for (int i = 0; i < used.length; i++) {
			if (used[i][0] != null && used[i][0].equals(use)) {
				return used[i][1];
			}
		}
		return "0";
	}

	/**
	 * Sets white text on the given component and returns it so it can be added inline.
	 */
	private Component c(Component ca) {
		ca.setForeground(Color.white);
		return ca;
	}

	/**
	 * Same as c but with a caller-chosen color, used to color-code block picker labels.
	 */
	private Component c(Component ca, Color c) {
		ca.setForeground(c);
		return ca;
	}

	/**
	 * Shows the wizard alone in an 880x540 frame, falling back to the default look and feel if the
	 * system one cannot be set.
	 */
	public static void main(String[] args) {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception ignored) {
		}
		JFrame f = new JFrame();
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.setSize(880, 540);
		NewBiomeGUI pr = new NewBiomeGUI(f);
		f.add(pr);
		f.setVisible(true);

	}

	/**
	 * Wraps a component in a left-aligned row and, when help is on, adds a small help button for
	 * it.
	 */
	private Component c2(Component ca) {
		JPanel pan = new JPanel(new FlowLayout(FlowLayout.LEFT));
		pan.setOpaque(false);
		JButton lab = new JButton(new ImageIcon("./res/gui/help.png"));
		lab.setPreferredSize(new Dimension(14, 14));
		lab.setMargin(new Insets(0, 0, 0, 0));
		lab.setContentAreaFilled(false);
		lab.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent arg0) {
				// The text is read when the button is clicked, so a later change to the label's
				// text is shown.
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
		// The help button is added only for labels, radios, checkboxes and buttons, the same four
		// types the click handler can read text from.
		if (MainUI.help) {
			if(ca instanceof JLabel || ca instanceof JRadioButton || ca instanceof JCheckBox || ca instanceof JButton){
				pan.add(pr(lab));
			}
		}
		// Set after wrapping, so every component passed through c2 ends with white text.
		ca.setForeground(Color.white);
		return pan;
	}

	/**
	 * Centers three components side by side, as done for the Add, Clear and Spawn all buttons.
	 */
	private JPanel pra(Component component, Component component2, Component component3) {
		JPanel p = new JPanel(new FlowLayout(FlowLayout.CENTER));
		p.setOpaque(false);
		p.add(component);
		p.add(component2);
		p.add(component3);
		return p;
	}

	/**
	 * Loads a saved biome into the widgets under the same keys saveMod writes. Afterwards koncaj
	 * reuses the saved id and skips adding the mod again.
	 */
	@Override
	public void openInEditingMode(String mod) {
		editingMode = true;
		SavedDataVector data = SavedDataVector.getSavedDataVector(mod);
		tf.setText((String) data.getData("ngui"));
		name.setText((String) data.getData("name"));
		// Replaces the inherited ids array, so koncaj in editing mode takes the biome id from
		// ids[0].
		ids = (int[]) data.getData("id");
		br.setBlock((String) data.getData("br"));
		br2.setBlock((String) data.getData("br2"));
		br3.setBlock((String) data.getData("br3"));
		br4.setBlock((String) data.getData("br4"));
		br5.setBlock((String) data.getData("br5"));
		br6.setBlock((String) data.getData("br6"));
		cbs.setSelected((Boolean) data.getData("cbs"));
		// setSelected fires no ActionEvent, so the radio listeners do not run here; the enabled
		// state is set by hand further down.
		cba6.setSelected((Boolean) data.getData("cba6"));
		cba61.setSelected((Boolean) data.getData("cba61"));
		cba62.setSelected((Boolean) data.getData("cba62"));
		schematic = (String) data.getData("schematic");
		hasCustomtree = (Boolean) data.getData("hasCustomtree");
		customTreeS.setText((String)data.getData("customTreeS"));
		cba7.setSelected((Boolean) data.getData("cba7"));
		cobos.setSelected((Boolean) data.getData("cobos"));
		spa12.setValue(data.getData("spa12"));
		col1.setColor((Color) data.getData("col1"));
		col2.setColor((Color) data.getData("col2"));
		col3.setColor((Color) data.getData("col3"));
		
		spa1.setValue(data.getData("spa1"));
		spa2.setValue(data.getData("spa2"));
		spa3.setValue(data.getData("spa3"));
		spa4.setValue(data.getData("spa4"));
		spa5.setValue(data.getData("spa5"));
		spa6.setValue(data.getData("spa6"));
		spa7.setValue(data.getData("spa7"));
		spa8.setValue(data.getData("spa8"));
		spa9.setValue(data.getData("spa9"));
		spa10.setValue(data.getData("spa10"));
		spa11.setValue(data.getData("spa11"));
		
		// Older saves may lack wei and temp3, so the widget defaults stay in place when a key is
		// missing.
		if(data.getData("wei") != null){//compatibility
			wei.setValue(data.getData("wei"));
		}
		
		if(data.getData("temp3") != null){//compatibility
			temp.setSelectedItem(data.getData("temp3"));
		}
		
		// spawne and the list rows are restored separately and must agree for koncaj to produce
		// the intended spawn code.
		spawne = (String) data.getData("spawne");
		
		list.removeAllElements();
		
		Object[] array = (Object[]) data.getData("larray");
		
		for(int i=0;i<array.length;i++){
			list.addElement((String)array[i]);
		}
		
		// Rebuilds the preview with the same layering as the constructor listeners, since setting
		// the colors and checkbox here fires none of them.
		if(cobos.isSelected()){
			ImageIcon osnova = new ImageIcon("./res/gui/water-bottom.png");
			
			ImageIcon l1 = ImageUtils.colorize(new ImageIcon("./res/gui/grass-top.png"), col2.co);
			ImageIcon l2 = ImageUtils.colorize(new ImageIcon("./res/gui/water-top.png"), col3.co);
			ImageIcon l3 = ImageUtils.colorize(new ImageIcon("./res/gui/air-top.png"), col1.co);
			osnova = ImageUtils.drawOver(osnova, l1);
			osnova = ImageUtils.drawOver(osnova, l2);
			osnova = ImageUtils.drawOver(osnova, l3);
			osnova = new ImageIcon(ImageUtils.resize(osnova.getImage(), 450, 220));
			
			laba.setIcon(osnova);
		}else{
			laba.setIcon(new ImageIcon(ImageUtils.resize(new ImageIcon("./res/gui/water-bottom.png").getImage(), 450, 220)));
		}
		
		
		// The chooser is enabled only in schematic mode, while the tree controls below are enabled
		// in every mode.
		if(cba62.isSelected()){
			customTreeS.setEnabled(true);
		}
		
		spa12.setEnabled(true);
		cba7.setEnabled(true);
		br3.setEnabled(true);
		br4.setEnabled(true);
		br5.setEnabled(true);
		br6.setEnabled(true);
		
		// Restoring the flags lets the next button pass page 0 without reselecting the blocks.
		has = (Boolean) data.getData("has");
		has2 = (Boolean) data.getData("has2");
		has3 = (Boolean) data.getData("has3");
		has4 = (Boolean) data.getData("has4");
		has5 = (Boolean) data.getData("has5");
		has6 = (Boolean) data.getData("has6");
	}

	@Override
	public void saveMod() {
		SavedDataVector data = new SavedDataVector();
		data.addData("name", name.getText());
		data.addData("id", ids);
		data.addData("ngui", tf.getText());
		data.addData("br", br.block);
		data.addData("br2", br2.block);
		data.addData("br3", br3.block);
		data.addData("br4", br4.block);
		data.addData("br5", br5.block);
		data.addData("br6", br6.block);
		data.addData("cbs", cbs.isSelected());
		data.addData("cba6", cba6.isSelected());
		data.addData("cba61", cba61.isSelected());
		data.addData("cba62", cba62.isSelected());
		data.addData("schematic", schematic);
		data.addData("hasCustomtree", hasCustomtree);
		data.addData("customTreeS", customTreeS.getText());
		data.addData("cba7", cba7.isSelected());
		data.addData("spa12", spa12.getValue());
		data.addData("cobos", cobos.isSelected());
		data.addData("col1", col1.getC());
		data.addData("col2", col2.getC());
		data.addData("col3", col3.getC());
		data.addData("spa1", spa1.getValue());
		data.addData("spa2", spa2.getValue());
		data.addData("spa3", spa3.getValue());
		data.addData("spa4", spa4.getValue());
		data.addData("spa5", spa5.getValue());
		data.addData("spa6", spa6.getValue());
		data.addData("spa7", spa7.getValue());
		data.addData("spa8", spa8.getValue());
		data.addData("spa9", spa9.getValue());
		data.addData("spa10", spa10.getValue());
		data.addData("spa11", spa11.getValue());
		data.addData("wei", wei.getValue());
		// Stored as temp3, the key openInEditingMode checks before restoring the temperature.
		data.addData("temp3", temp.getSelectedItem());
		data.addData("has", has);
		data.addData("has2", has2);
		data.addData("has3", has3);
		data.addData("has4", has4);
		data.addData("has5", has5);
		data.addData("has6", has6);
		data.addData("spawne", spawne);
		// The rows include the "All entities" or "No entities" placeholder when one is showing, so
		// openInEditingMode restores it as well.
		data.addData("larray", list.toArray());
		// The data is saved under the biome name as currently typed.
		data.saveData(name.getText());
	}
}
