/*
 * Builds a multi-page Swing wizard that collects the settings of a custom game item and turns them
 * into a generated Forge mod source file. The constructor places the panes for texture and render
 * type, item properties, event handlers, and recipe and smelting, plus a final options pane,
 * inside a JSplit. It wires the next and back buttons so they move the inherited page counter
 * together with the split and check input before advancing. On page 3, koncaj reserves or reuses a
 * numeric ID, writes Java source with an optional override for each filled event handler,
 * registers the display name and item model, and then calls saveMod. saveMod and openInEditingMode
 * write and read the same keyed values, so a saved item can be reopened and regenerated.
 */
package si.dramelin.mcreator;

import java.awt.BorderLayout;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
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
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

/**
 * Unchecked warnings are suppressed because several combo boxes, the tab model and the list
 * renderer use raw Swing types.
 */
@SuppressWarnings("unchecked")
public class NewItemGUI extends NewGUI {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Holds the pages in order; every next or back call on it is paired with a change to the
	 * inherited page counter in the navigation listeners, and the two must stay in step.
	 */
	JSplit split = null;
	
	/**
	 * Up to ten (use, variable) pairs filled by addUsed and searched by isUsed and getUsedVar;
	 * lused is the index of the next free row.
	 */
	String[][] used = new String[10][2];
	int lused = 0;
	
	/**
	 * Recipe grid and smelting editor shown together on page 3; koncaj reads their has flags and
	 * selections to emit crafting and smelting registration, and saveMod stores their slots.
	 */
	ReciepeMaker rm = null;
	FurnaceMaker fm = null;
	
	// 1st page
	
	JComboBox<String> renderType = new JComboBox<String>(new String[] {"Normal", "<html><b color=red>Custom"});
	
	/**
	 * Registry name of the item; the key listener in the constructor keeps it letters only with a
	 * capital first letter, and koncaj uses it raw for the unlocalized name and model location and
	 * through NameTranslator for class and file names.
	 */
	JTextField name = new JTextField(20);
	JMaterial material = new JMaterial();
	
	/**
	 * Item texture tile; its has flag gates leaving page 0, its id names the texture in the
	 * generated model, and its button icon becomes the saved mod icon.
	 */
	JTile gor = null;
	JTile dol = null;
	JTile st1 = null;
	JTile st2 = null;
	JTile st3 = null;
	JTile st4 = null;
	
	/**
	 * Read-only field that shows the name of the last PNG copied by the "..." button; it is saved
	 * and restored under the key txf.
	 */
	JTextField txf = new JTextField(9);
	JButton bt2 = new JButton("Import model");
	
	/**
	 * Comma-separated tooltip text; each piece becomes one list.add line in the generated
	 * addInformation.
	 */
	JTextField jtf = new JTextField(20);
	
	/**
	 * Passed to MCPUtil when koncaj recompiles or starts the test client.
	 */
	ProgressMonitor pm = new ProgressMonitor();
	String drop = "";
	
	/**
	 * Maximum stack size, 0 to 64 with default 64, emitted as maxStackSize in the generated
	 * constructor.
	 */
	SpinnerModel model = new SpinnerNumberModel(64, 0, 64, 1);
	SpinnerModel model2 = new SpinnerNumberModel(10.0, 0, 64000, 0.5);
	
	JSpinner spa1 = new JSpinner(model);
	JSpinner spa2 = new JSpinner(model2);
	
	JTextField tf = new JTextField(20);
	
	SpinnerModel model3 = new SpinnerNumberModel(0.00, 0, 1, 0.01);
	
	JSpinner spa3 = new JSpinner(model3);
	
	SpinnerModel model4 = new SpinnerNumberModel(1, 0, 64, 1);
	
	JSpinner spa4 = new JSpinner(model4);
	
	SpinnerModel model5 = new SpinnerNumberModel(0, -100, 1000, 1);
	
	/**
	 * Enchantability, emitted as the return value of the generated getItemEnchantability.
	 */
	JSpinner spa5 = new JSpinner(model5);
	
	SpinnerModel model6 = new SpinnerNumberModel(0, -100, 1000, 1);
	
	/**
	 * Maximum use duration, emitted as the return value of the generated getMaxItemUseDuration.
	 */
	JSpinner spa6 = new JSpinner(model6);
	
	SpinnerModel model7 = new SpinnerNumberModel(1f, -100, 1000, 0.1);
	
	/**
	 * Float strength with default 1 and step 0.1, emitted with an F suffix into getStrVsBlock; a
	 * value of 1.5 becomes "return 1.5F;".
	 */
	JSpinner spa7 = new JSpinner(model7);
	
	SpinnerModel model8 = new SpinnerNumberModel(0, -100, 1000, 1);
	
	JSpinner spa8 = new JSpinner(model8);
	
	SpinnerModel model9 = new SpinnerNumberModel(0, 0, 1000, 1);
	
	/**
	 * Damage count from 0 to 1000, passed straight to setMaxDamage in the generated constructor.
	 */
	JSpinner spa9 = new JSpinner(model9);
	
	JCheckBox cba = new JCheckBox();
	JCheckBox cba2 = new JCheckBox();
	JCheckBox cba3 = new JCheckBox();
	JCheckBox cba6 = new JCheckBox();
	JCheckBox cba7 = new JCheckBox();
	JCheckBox cba8 = new JCheckBox();
	/**
	 * cba10 adds a canHarvestBlock override that returns true for every block; cba11 adds
	 * setContainerItem(this) to the generated constructor.
	 */
	JCheckBox cba10 = new JCheckBox();
	JCheckBox cba11 = new JCheckBox();
	JCheckBox cba12 = new JCheckBox();
	/**
	 * The label text given here is replaced in the constructor by the sb1 and sb2 language
	 * entries; koncaj opens the generated source when cba4 is checked and starts the test client
	 * when cba5 is checked.
	 */
	JCheckBox cba4 = new JCheckBox("Pokaži kodo po kreiranju");
	JCheckBox cba5 = new JCheckBox("Zaženi v testnem okolju");
	
	String s[] = {"soundPowderFootstep",
	"soundWoodFootstep",
	"soundGravelFootstep",
	"soundGrassFootstep",
	"soundStoneFootstep",
	"soundMetalFootstep",
	"soundGlassFootstep",
	"soundClothFootstep",
	"soundSandFootstep"};
	
	JComboBox cb = new JComboBox(s);
	
	JMCItemButton br = null;
	
	boolean has;
	
	/**
	 * Action names handed to every EventHolder; the number after each entry is its index in this
	 * array.
	 */
	String tp[] = {"Custom code", // (0)
		"Remove block",		 //  (1)
		"Add block", 		//   (2)
		"Remove block with drop", // (3)
		"Place schematic",  //   (4)
		"Clear inventory", //    (5)
		"Consume item in inventory", // (6)
		"Shoot arrow", 			// (7)
		"Add item to inventory", // (8)
		"Explode", 				//  (9)
		"Strike lightning", 	// (10)
		"Spawn entity",			// (11)
		"Print text",			// (12)
		"Deal damage",			// (13)
		"Execute command",		// (14)
		"Switch dimension for entity", // (15)
		"Add potion effect",    //   (16)
		"Teleport",				//  (17)
		"Play music",			//  (18)
		"Spawn particle",		//  (19)
		"Open browser",			//  (20)
		"Play sound",			//  (21)
		"Set time",				//  (22)
		"Set spawn",			//  (23)
		"Toggle downfall",		//  (24)
		"Open Basic GUI",       //  (25)
		"Spawn gem",			//  (26)
		"Achievement get",		//  (27)
		"Print in server chat", //  (28)
		"Damage item",			//  (29)
		"Variable set"			//  (30)
		};
	
	String tp2[] = {"Custom code", // (0)
		"Remove block",		 //  (1)
		"Remove block with drop", // (3)
		"Add block", 		//   (2)
		"Place schematic",  //   (4)
		"Shoot arrow", 			// (7)
		"Explode", 				//  (9)
		"Strike lightning", 	// (10)
		"Spawn entity",			// (11)
		"Switch dimension for entity", // (15)
		"Add potion effect",    //   (16)
		"Teleport",				//  (17)
		"Play sound",			//  (21)
		"Open browser",			//  (20)
		"Clear inventory", //    (5)
		"Consume item in inventory", // (6)
		"Add item to inventory", // (8)
		"Play music",			//  (18)
		"Spawn particle",		//  (19)
		"Set time",				//  (22)
		"Set spawn",			//  (23)
		"Toggle downfall",		//  (24)
		"Open Basic GUI",       //  (25)
		"Spawn gem",			//  (26)
		"Achievement get",		//  (27)
		"Damage item",			//  (29)
		"Print in server chat", //  (28)
		"Variable set"			//  (30)
		};
	
	String tp3[] = {"Custom code", // (0)
		"Open browser",			//  (20)
		"Spawn particle",		//  (19)
		"Achievement get",		//  (27)
		"Damage item",			//  (29)
		"Variable set"			//  (30)
		};
	
	/**
	 * Built-in tab expressions that koncaj pastes verbatim into setCreativeTab(...), so each entry
	 * must be valid Java in the generated file.
	 */
	String crv[] = {
		"CreativeTabs.tabBlock",
		"CreativeTabs.tabDecorations",
		"CreativeTabs.tabRedstone",
		"CreativeTabs.tabTransport",
		"CreativeTabs.tabMisc",
		"CreativeTabs.tabFood",
		"CreativeTabs.tabTools",
		"CreativeTabs.tabCombat",
		"CreativeTabs.tabBrewing",
		"CreativeTabs.tabMaterials"
		};
	
	/**
	 * Replaces crva's own model in the constructor and holds the built-in tabs first, followed by
	 * the tabs returned by BlockUtil.loadTabs.
	 */
	DefaultComboBoxModel dcbom = new DefaultComboBoxModel();
	
	JComboBox crva = new JComboBox(crv);
	
	/**
	 * cmodel is the raw JSON text of the imported model, cmodelname its file name without .json,
	 * and cmodeltx the texture mapping fragment built in the import dialog; a non-empty cmodelname
	 * is required to leave page 0 with the Custom render type.
	 */
	String cmodel = "";
	String cmodelname = "";
	String cmodeltx = "";
	
	/**
	 * One holder per item event; koncaj emits the matching override only when the holder's code is
	 * non-empty: addh right click in air, addh4 use on a block, addh3 creation, addh5 hitting a
	 * mob, addh6 inventory tick, addh7 using tick, addh8 stopped using.
	 */
	EventHolder addh = null;
	EventHolder addh2 = null;
	EventHolder addh3 = null;
	EventHolder addh4 = null;
	EventHolder addh5 = null;
	EventHolder addh6 = null;
	EventHolder addh7 = null;
	EventHolder addh8 = null;
	
	/**
	 * Chest loot settings copied into a ChestGenHooks call when spawnc is checked: weightc is the
	 * weight (10 normal), weightc2 the minimum and weightc3 the maximum stack, and chest the loot
	 * location name.
	 */
	JCheckBox spawnc = new JCheckBox();
	JSpinner weightc = new JSpinner(new SpinnerNumberModel(10, 0, 100, 1));
	JSpinner weightc2 = new JSpinner(new SpinnerNumberModel(1, 0, 64, 1));
	JSpinner weightc3 = new JSpinner(new SpinnerNumberModel(5, 0, 64, 1));
	JComboBox chest=new JComboBox(new String[]{"bonusChest","dungeonChest","mineshaftCorridor","pyramidDesertyChest","pyramidJungleChest","pyramidJungleDispenser","strongholdCorridor","strongholdCrossing","strongholdLibrary","villageBlacksmith"});
	
	/**
	 * When checked, koncaj registers the item as a grass seed drop with weight weightcg (10
	 * normal, 1 very rare).
	 */
	JCheckBox spawncg = new JCheckBox();
	JSpinner weightcg = new JSpinner(new SpinnerNumberModel(5, 0, 100, 1));
	
	
	public NewItemGUI(JFrame f, Block[] blocks, TileDialog[] td) {
		
		this.maxPage = 3;
		
		setLayout(new BorderLayout());
		setOpaque(false);
		
		// Every holder receives the same tp action list and the parent frame f.
		addh = new EventHolder("When right clicked in air (player loc.)", "No params", true, tp, f);
		addh2 = new EventHolder("When item is used (hand loc.)", "No params", true, tp, f);
		addh3 = new EventHolder("On item creation", "No params", true, tp, f);
		addh4 = new EventHolder("When right clicked on block (hand loc.)", "No params", true, tp, f);
		addh5 = new EventHolder("When mob killed with item", "No params", true, tp, f);
		addh6 = new EventHolder("When item in inventory tick", "No params", true, tp, f);
		addh7 = new EventHolder("When item in use tick", "No params", true, tp, f);
		addh8 = new EventHolder("On player stopped using", "No params", true, tp, f);
		
		crva.setRenderer(new CreativeBoxRenderer());
		
		br = new JMCItemButton(this, blocks);
		// The recipe editor gets the block list and the smelting editor gets the list from
		// BlockUtil.load_a.
		rm = new ReciepeMaker(blocks);
		fm = new FurnaceMaker(BlockUtil.load_a());
		
		
		// Swapping in dcbom discards the crv entries passed to crva's constructor; the two loops
		// below refill it in order, built-in tabs first.
		crva.setModel(dcbom);
		
		Object lo[] = BlockUtil.loadTabs();
		
		for (int i = 0; i < crv.length; i++) {
			dcbom.addElement(crv[i]);
		}
		 
		for (int i = 0; i < lo.length; i++) {
			dcbom.addElement(lo[i]);
		 }
		
		
		// Two-stage filter: keyTyped blocks bad characters before they reach the field, and
		// keyReleased normalises the text after each key.
		name.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent e) {
                // Every non-letter keystroke, including digits, spaces and underscores, is
                // consumed and the look and feel gives its error feedback instead.
                if (!Character.isLetter(e.getKeyChar())) {
                    e.consume();
                    // Show some visual feedback.
                    UIManager.getLookAndFeel().provideErrorFeedback(name);
                }
            }
            
            // Rewrites the field with an upper-case first character, so "sword" becomes "Sword";
            // an empty field stays empty.
            public void keyReleased(KeyEvent e) {
                String text = name.getText();
				if (text.length() > 1) {
					text = text.substring(0, 1).toUpperCase() + text.substring(1);
				} else if (text.length() == 1) {
					text = text.substring(0, 1).toUpperCase();
				}
				name.setText(text);
            }
        });
		
		// Loads the language file chosen by MainUI.lang; if it is missing or unreadable the
		// exception is printed and lang stays empty, so every getProperty below returns null.
		Properties lang = new Properties();
		
		try (FileInputStream langIn = new FileInputStream(
				"./res/data/lang/GUI_" + MainUI.lang + ".lang")) {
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
		
		// Start time for the build duration printed at the end of the constructor.
		long time = System.currentTimeMillis();

		GridLayout gl1 = new GridLayout(2, 2);
		gl1.setVgap(10);

		JPanel pane1 = new JPanel(new BorderLayout(10, 10));
		JPanel pane2 = new JPanel(new BorderLayout(10, 10));
		JPanel pane3 = new JPanel(new BorderLayout(10, 10));
		JPanel pane4 = new JPanel(new BorderLayout(10, 10));
		JPanel pane5 = new JPanel(new BorderLayout(10, 10));
		JPanel pane6 = new JPanel(new BorderLayout(10, 10));
		JPanel subpane1 = new JPanel(gl1);
		
		name.setPreferredSize(new Dimension(100, 30));

		JLabel title1 = new JLabel(lang.getProperty("u_title1"));
		
		title1.setBackground(new Color(200, 200, 250));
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
		
		JPanel sbbp = new JPanel();
		sbbp.setOpaque(false);
		sbbp.add(subpane1);
		
		pane1.add("Center", sbbp);
		
		JPanel destal = new JPanel(new FlowLayout(FlowLayout.CENTER));
		destal.setLayout(new BoxLayout(destal, BoxLayout.PAGE_AXIS));
		destal.setOpaque(false);
		
		// When the texture dialog's next button fires, the chosen texture icon is copied onto the
		// recipe and furnace result buttons; gor is read only at that moment, after it is assigned
		// below.
		td[0].naprej.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				rm.cb.setIcon(gor.real);
				fm.cb.setIcon(gor.real);
			}
			
		});
		
		// The texture tile opens the first tile dialog from td.
		gor = new JTile(f, td[0]);
		
		gor.setOpaque(false);
		

		// Wraps the tile in a 100 by 100 white-bordered box with a caption beneath it.
		destal.add(nc(pa(gor), "Item texture"));
		
		cba2.setText("Item magic effect?");
		cba2.setForeground(Color.white);
		
		destal.add(p(c(new JLabel(lang.getProperty("it_t9")))));
		destal.add(p(jtf));
		
		JLabel title2 = new JLabel(lang.getProperty("u_title2"));
		
		title2.setBackground(new Color(200, 200, 250));
		title2.setOpaque(true);
		
		JPanel render = new JPanel();
		render.setLayout(new BoxLayout(render, BoxLayout.PAGE_AXIS));
		
		renderType.setFont(cba6.getFont().deriveFont(16f));
		
		JPanel rent = new JPanel();
		rent.setLayout(new BoxLayout(rent, BoxLayout.PAGE_AXIS));
		rent.setOpaque(false);
		rent.add(pra(c2(new JLabel("<html>Item render type:<br><small>Select custom in order to use Techne model")), pr(renderType)));
		
		bt2.setFont(cba6.getFont().deriveFont(16f));
		
		// Imports a JSON model, switches the render type to Custom and asks for one texture per
		// texture key found in the model.
		bt2.addActionListener(new ActionListener() {

	           @Override
	           public void actionPerformed(ActionEvent evt) {
	               File file = FileIO.getOpenDialog(f, new File(System.getProperty("user.home")), new String[] { ".json"});

	               if (file != null){
	            	   
	            	  // Selecting index 1 also runs the renderType listener below, which locks the
	            	  // render checkboxes.
	            	  renderType.setSelectedIndex(1);
	                   
	                  // Cleared first so a second import does not keep mappings from the previous
	                  // model.
	                  cmodeltx = "";
	            	  // The regex removes every ".json" occurrence in the name, so "sword.json"
	            	  // becomes "sword", and that text is shown on the button.
	            	  cmodelname = file.getName().replaceAll("\\.json", "");
	            	  bt2.setText(cmodelname);
	            	  
	            	  cmodel = FileIO.readCode(file);
						
						HashSet<String> txs = new HashSet<String>();
						
						// Collects each texture key written as "#key" inside quotes; a model that
						// references "#top", "#side" and "#side" again yields the set {top, side},
						// so the dialog gets two rows.
						Pattern pattern = Pattern.compile("\"#(.*?)\"");
						Matcher matcher = pattern.matcher(cmodel);
						
						while(matcher.find()){
							txs.add(matcher.group(1));
						}
						
						GridLayout glo = new GridLayout(txs.size(), 2);
						glo.setHgap(10);
						glo.setVgap(10);
						
						JPanel options = new JPanel(glo);
						
						JDialog d = new JDialog(f, "Please select textures", true);
						
						// Tiles are filled in the set's iteration order; the OK handler iterates
						// the same unchanged set, so the i-th tile always pairs with the i-th key.
						JTile tx[] = new JTile[txs.size()];
						
						int i = 0;
						
						for(String s:txs){
							
							options.add(new JLabel("   PART NAME: " + s + " "));
							
							tx[i] = new JTile(d, new TileDialog("Block"));
							options.add(tx[i]);
							
							i++;
						}
						
						JPanel topr = new JPanel(new BorderLayout());
						topr.add("Center", options);
						JPanel bts = new JPanel();
						JButton ok2 = new JButton("OK");
						ok2.addActionListener(new ActionListener(){

							@Override
							public void actionPerformed(ActionEvent e) {
								// Hides the dialog and appends one "key": "blocks/<tile id>", pair
								// per key, each ending with a comma; with keys top and side that
								// gives two comma-terminated pairs.
								d.setVisible(false);
								
								int i = 0;
								
								for(String s:txs){
									
									cmodeltx = cmodeltx + "\"" + s + "\": \"blocks/" + tx[i].id + "\"," ;
									
									i++;
								}

							}
							
						});
						
						bts.add(ok2);
						
						topr.add("South", bts);
						
						d.add(topr);
						d.pack();
						d.setLocationRelativeTo(f);
						// The dialog is modal, so this call blocks until OK hides it; if it is
						// closed some other way, cmodeltx stays empty.
						d.setVisible(true);
	               }
	           }
	       });
		
		// Keeps the render checkboxes consistent with the render type.
		renderType.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent evt) {
				// Custom forces cba6 and cba7 on and cba off and locks all three; Normal unlocks
				// them but keeps whatever state they had.
				if(renderType.getSelectedIndex() == 1){
					cba6.setSelected(true);
					cba6.setEnabled(false);
					
					cba7.setSelected(true);
					cba7.setEnabled(false);
					
					cba.setSelected(false);
					cba.setEnabled(false);
				}else{
					cba6.setEnabled(true);
					cba7.setEnabled(true);
					cba.setEnabled(true);
				}
			}
			
		});
		
		bt2.setOpaque(false);
		
		JButton bt = new JButton("...");

		// Copies the chosen PNG into the Forge resources folder under its own name and shows that
		// name in txf; cancelling the dialog changes nothing.
		bt.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				File toc = FileIO.getOpenDialog(f, new File(System
						.getProperty("user.home")), new String[] { ".png" });

				if (toc != null) {
					FileIO.copyfile(
							toc.toString(),
							"./forge/src/main/resources/assets/minecraft/"
									+ toc.getName());

					String soh = toc.getName();

					if (soh != null) {
						txf.setText(soh);
					}

				}
			}
		});
		
		txf.setEditable(false);
		txf.setOpaque(false);
		bt.setOpaque(false);
		
		txf.setForeground(Color.white);
		txf.setFont(new Font("Arial", Font.BOLD, 16));

		JButton btc = new JButton(new ImageIcon("./res/gui/tools/cubik_small.png"));

		btc.setContentAreaFilled(false);
		btc.setOpaque(false);
		btc.setBorder(null);
		btc.setMargin(new Insets(0, 0, 0, 0));
		btc.setCursor(new Cursor(Cursor.HAND_CURSOR));
		// Icon button that launches the model tool through CubikManager.
		btc.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent evt) {
				CubikManager.launchCubik();
			}});
		
		btc.setOpaque(false);
		
		rent.add(pra(c2(new JLabel("<html>Click to select:<br><small>custom item model")), PanelUtils.join(bt2, btc)));
		
		cba6.setFont(cba6.getFont().deriveFont(12f));
		cba7.setFont(cba6.getFont());
		
		rent.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.white, 2), "Render type",
				TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, getFont().deriveFont(12f), Color.white));
		
		render.add(rent);
		render.setOpaque(false);
		
		cba6.setOpaque(false);
		cba7.setOpaque(false);
		
		cba6.setForeground(Color.white);
		cba7.setForeground(Color.white);
		
		JPanel sbbp2 = new JPanel(new BorderLayout());
		
		JPanel sbbp22 = new JPanel();
		
		sbbp22.setOpaque(false);
		sbbp2.setOpaque(false);
		
		sbbp22.add(destal);
		
		// Render type box on the right, texture and tooltip column on the left.
		sbbp2.add("East", pr(render));
		sbbp2.add("West", pr(sbbp22));
		
		pane2.setOpaque(false);
		
		pane2.add("Center", pr(sbbp2));

		JPanel subpane2 = new JPanel();

		// Thirteen rows of label and control pairs for the item properties page; tf, the display
		// name, is the field page 1 requires.
		GridLayout gl2 = new GridLayout(13, 2);
		gl2.setVgap(1);

		subpane2.setLayout(gl2);
		
		JLabel title3 = new JLabel(lang.getProperty("u_title5"));
		
		title3.setBackground(new Color(200, 200, 250));
		title3.setOpaque(true);
		
		subpane2.add(c2(new JLabel(lang.getProperty("n_gui"))));
		subpane2.add(tf);
		subpane2.add(c2(new JLabel("Creative inventory tab:")));
		subpane2.add(crva);
		subpane2.add(c2(new JLabel(lang.getProperty("h_stack"))));
		subpane2.add(spa1);
		subpane2.add(c2(new JLabel(lang.getProperty("it_t2"))));
		subpane2.add(spa5);
		subpane2.add(c2(new JLabel(lang.getProperty("it_t3"))));
		subpane2.add(spa6);
		subpane2.add(c2(new JLabel(lang.getProperty("it_t4"))));
		subpane2.add(spa7);
		subpane2.add(c2(new JLabel("Item damage count (leave 0 to disable damage):")));
		subpane2.add(spa9);
		subpane2.add(c2(new JLabel(lang.getProperty("it_t7"))));
		subpane2.add(cba10);
		subpane2.add(c2(new JLabel(lang.getProperty("it_t8"))));
		subpane2.add(cba11);
		subpane2.add(c2(new JLabel("<html>Spawning in chests:<br><small>Check to enable. Select probability (10 = normal), min. & max. stack size, spawn loc.")));
		// One row holding the chest checkbox, weight, minimum, maximum and location selector.
		subpane2.add(pa(spawnc, weightc, weightc2, weightc3, chest));
		subpane2.add(c2(new JLabel("<html>Can be dropped as grass seed:<br><small>If checked enter probability (10 = normal seeds, 1 = very rare)")));
		subpane2.add(pa(spawncg, weightcg));
		
		
		spawnc.setOpaque(false);
		weightc.setOpaque(false);
		weightc2.setOpaque(false);
		weightc3.setOpaque(false);
		chest.setOpaque(false);
		spawncg.setOpaque(false);
		weightcg.setOpaque(false);
		spa5.setOpaque(false);
		spa6.setOpaque(false);
		spa7.setOpaque(false);
		spa8.setOpaque(false);
		spa9.setOpaque(false);
		cba10.setOpaque(false); 
		cba11.setOpaque(false);
		cba12.setOpaque(false);
		cba2.setOpaque(false);
		subpane2.setOpaque(false);
		
		JPanel sbbp3 = new JPanel();
		sbbp3.setOpaque(false);
		sbbp3.add(subpane2);
		
		
		pane3.setOpaque(false);
		pane3.add("Center", sbbp3);
		
		// Recipe editor above, smelting editor below, with a 30 pixel gap.
		JPanel enderpanel = new JPanel(new BorderLayout(30, 30));
		
		enderpanel.add("North", rm);
		enderpanel.add("South", fm);

		rm.setOpaque(false);
		fm.setOpaque(false);
		enderpanel.setOpaque(false);
		
		JPanel cstr = new JPanel();
		cstr.add(enderpanel);
		cstr.setOpaque(false);
		
		pane5.setOpaque(false);
		pane5.add("Center", cstr);

		JLabel title5 = new JLabel(lang.getProperty("u_title3"));
		title5.setBackground(new Color(200, 200, 250));
		title5.setOpaque(true);
		JLabel title6 = new JLabel(lang.getProperty("u_title4"));
		title6.setBackground(new Color(200, 200, 250));
		
		// Final pane with the h_end text above the test environment checkbox.
		JPanel blockout = new JPanel(new BorderLayout(30, 150));
		JLabel wip2 = new JLabel(lang.getProperty("h_end"));
		blockout.add("North", pr(c(wip2)));
		

		blockout.setOpaque(false);
		
		blockout.setPreferredSize(new Dimension(792, 400));

		JPanel bla = new JPanel(new BorderLayout(10, 10));
		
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

		JLabel title4 = new JLabel(lang.getProperty("title4"));
		title4.setBackground(new Color(200, 200, 250));
		title4.setOpaque(true);
		
		// Seven handler panels in reading order: air click, use on block, creation, mob hit,
		// inventory tick, using tick, stopped using.
		JPanel events = new JPanel(new GridLayout(3, 3));

		events.add(pr(addh));
		events.add(pr(addh4));
		events.add(pr(addh3));
		events.add(pr(addh5));
		events.add(pr(addh6));
		events.add(pr(addh7));
		events.add(pr(addh8));
		
		events.setOpaque(false);
		
		JScrollPane sp = new JScrollPane(pr(events));
		sp.setOpaque(false);
		sp.getViewport().setOpaque(false); 
		sp.setPreferredSize(new Dimension(792, 400));
		sp.setBorder(BorderFactory.createLineBorder(Color.white, 2));
		
		pane4.add(pr(sp));
		pane4.setOpaque(false);

		// Page order is pane2 (page 0), pane3 (page 1), pane4 (page 2), pane5 (page 3) and then
		// pane6.
		split = new JSplit(880, 540, pane2, pane3, pane4, pane5, pane6);

		JPanel buttons = new JPanel();

		naprej.setOpaque(false);
		
		buttons.add(naprej);
		buttons.add(nazaj);
		buttons.add(cancel);
		
		update(naprej);
		update(nazaj);
		update(cancel);

		// Back only steps when the page is above 0, so the counter never goes negative and stays
		// aligned with the split.
		nazaj.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evt) {

				if (page != 0) {
					page--;
					split.back();
				}

			}

		});

		// Each page checks its own input before advancing; page 3 ends the wizard.
		naprej.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evt) {

				// Page 1 requires a non-empty display name in tf and shows the u_err1 warning
				// otherwise.
				if (page == 1) {
					if (tf.getText().equals("")) {
						JOptionPane.showMessageDialog(f,
								lang.getProperty("u_err1"),
								lang.getProperty("warn"),
								JOptionPane.WARNING_MESSAGE);

						return;
					}

					page++;
					split.next();

				} else if (page == 2) {

					page++;
					split.next();

				} else if (page == 0) {
					// Page 0 requires a chosen texture and, when the Custom render type is
					// selected, an imported model.
					if (gor.has == false) {
						JOptionPane.showMessageDialog(f,
								lang.getProperty("h_err3"),
								lang.getProperty("warn"),
								JOptionPane.WARNING_MESSAGE);

						return;
					}
					
					if(renderType.getSelectedIndex() == 1){
						if(cmodelname.equals("")){
							JOptionPane.showMessageDialog(f,
									"If you select custom render type, you need to import your custom model!",
									lang.getProperty("warn"),
									JOptionPane.WARNING_MESSAGE);

							return;
						}
					}

					page++;
					split.next();

				} else if (page == 3) {
					// On page 3 next generates the item instead of advancing.
					koncaj();
				} else if (page == 4) {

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
		
		add("Center", split);
		add("South", buttons);

		// Prints how long the constructor took to build the wizard.
		System.out.println("DONE IN " + (System.currentTimeMillis() - time) + "ms");
	}
	
	@Override
	public void koncaj() {
		
		StringBuffer sb2 = new StringBuffer();
		
		String names = name.getText();

		int id = 0;

		// New items take the next counter value from ./user/id.item, write it back and offset it
		// by MainUI.itemID: if the file holds "4" and itemID is 4000, "5" is written and the id is
		// 4005. Text that is not an integer after trimming makes parseInt throw. In editing mode
		// the id comes from ids, which openInEditingMode loaded, and the counter is left
		// untouched.
		if (editingMode == false) {
			id = Integer.parseInt(FileIO.readCode(
					new File("./user/id.item")).trim()) + 1;
			FileIO.writeCode(id + "", new File("./user/id.item"));
			
			id+=MainUI.itemID;
			
			ids[0] = id;
		} else {
			id = ids[0];
		}
	
		// The generated file begins with wildcard imports of the Forge and game packages, then
		// java.util, GL11 and the client model package.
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
		sb2.append("import java.util.*;\n");
		sb2.append("import net.minecraftforge.common.util.*;\n\n");
		
		sb2.append("import org.lwjgl.opengl.GL11;\n\n");
		
		sb2.append("import net.minecraft.client.resources.model.*;\n");
		
		// The class name is mcreator_ plus the translated name; the inner Item class and the
		// output file use the same translated name, so all three stay consistent.
		sb2.append("\n\n@SuppressWarnings(\"unchecked\")\npublic class mcreator_"+NameTranslator.translateName(names)+"{\n\n");
		
		sb2.append("public mcreator_"+NameTranslator.translateName(names)+"(){}\n\n");
		
		sb2.append("public static Item block;");
		sb2.append("public static Object instance;");
		sb2.append("public void load(FMLInitializationEvent event){\n");
			sb2.append("if(event.getSide() == Side.CLIENT)\n");
				// On the client side only, load registers the inventory model at
				// "%MAINMODNAME%:<name>"; the placeholder is written into the text unchanged.
				sb2.append("Minecraft.getMinecraft().getRenderItem().getItemModelMesher().register(block, 0, new ModelResourceLocation(\"%MAINMODNAME%:"+names+"\", \"inventory\"));\n");
		
		
		
		// Registers the display name for the unlocalized key: a name of "Ruby" and tf text "Red
		// Ruby" map item.Ruby.name to "Red Ruby".
		LanguageRegistry.addLocalization("item."+names+".name", tf.getText());
		
		
		// Custom builds the item model JSON from the imported model text and its texture mapping;
		// otherwise a standard item model uses the texture id of gor.
		if(renderType.getSelectedIndex() == 1){
			
			JSONRegistry.addItemModelCustomModel(names, gor.id, cmodel, cmodeltx);
			
		}else{
			JSONRegistry.addItemModel(names, gor.id);
		}
		
		if(rm.has){
			// The recipe's output count comes from the rm.sp spinner, and the generated line is
			// prefixed with "GameRegistry.".
			sb2.append(("\nGameRegistry."+BlockBuilder.getReciepeCode(names, (int)rm.sp.getValue(), rm.r)));
		}
		
		if(fm.has){
			String name = fm.block;
			// Derives the mod name to look up from the smelting input: "mcreator_ruby.block"
			// splits at the first dot to "mcreator_ruby", loses the prefix to give "ruby", and is
			// capitalised to "Ruby" for ModUtil.getModType.
			String nm = name.split("\\.")[0].replaceAll("mcreator_", "");
			
			if(nm.length()>1){
				 nm = nm.substring(0, 1).toUpperCase() + nm.substring(1);
			}else if(nm.length()==1){
				 nm = nm.substring(0, 1).toUpperCase();
			}
			
			String tp = ModUtil.getModType(nm);
			
			if(tp.equals("Block") || tp.equals("Plant") || tp.equals("TXBlock") || tp.equals("Fluid") || fm.block.startsWith("Block")){
				sb2.append(("\nGameRegistry.addSmelting("+fm.block+", new ItemStack(block), 1.0f);\n"));
			}else{
				sb2.append(("\nGameRegistry.addSmelting("+fm.block+", new ItemStack(block), 1.0f);\n"));
			}
		}
		
		
		if(spawnc.isSelected()){
			// Emits addItem(new WeightedRandomChestContent(new ItemStack(block), min, max,
			// weight)) with weightc2, weightc3 and weightc in that order; the defaults produce
			// "..., 1, 5, 10));".
			sb2.append(("new ChestGenHooks(\"" + chest.getSelectedItem()+ "\").addItem(")
			+ ("new WeightedRandomChestContent(new ItemStack(block), "+weightc2.getValue()
			+", "+weightc3.getValue()+", "+weightc.getValue()+"));"));
		}
		
		if(spawncg.isSelected()){
			sb2.append(("MinecraftForge.addGrassSeed(new ItemStack(block), "+weightcg.getValue()+");"));
		}
		
		// Closes load and adds empty stubs for world generation, fuel, server and pre-init hooks
		// and renderer registration.
		sb2.append("}\n");
			sb2.append("public void generateNether(World world, Random random, int chunkX, int chunkZ){}\n");
			sb2.append("public void generateSurface(World world, Random random, int chunkX, int chunkZ){}\n");
			sb2.append("public int addFuel(ItemStack fuel){return 0;}\n");
		sb2.append("public void serverLoad(FMLServerStartingEvent event){}\n");
		sb2.append("public void preInit(FMLPreInitializationEvent event){}\n");
		
		sb2.append("public void registerRenderers(){\n");
		sb2.append("}\n");

		sb2.append("\n\nstatic{\n");
			
			// The static initializer creates the item with the reserved id when the generated
			// class loads; the constructor receives it as par1.
			sb2.append(("block = (new Item"+NameTranslator.translateName(names)+"("+id+"));\n"));
		
		sb2.append("\n}\n\n");
		
		sb2.append("static class Item"+NameTranslator.translateName(names)+" extends Item{\n\n");
		
			sb2.append("public Item"+NameTranslator.translateName(names)+"(int par1){\n");
		
				//setup
				
				sb2.append(("setMaxDamage("+spa9.getValue()+");\n"));
				// The generated constructor sets max damage from spa9 and stack size from spa1,
				// then sets the unlocalized name and registers the item under the raw name.
				sb2.append(("maxStackSize = "+spa1.getValue()+";\n"));
				sb2.append(("setUnlocalizedName(\""+names+"\");\n"));
				sb2.append(("GameRegistry.registerItem(this, \""+names+"\");\n"));

			// The selected tab is cast to String and pasted as code, so "CreativeTabs.tabFood"
			// becomes setCreativeTab(CreativeTabs.tabFood).
			sb2.append(("setCreativeTab("+(String)crva.getSelectedItem()+");\n"));
			
			if (cba11.isSelected()) {
				sb2.append("setContainerItem(this);\n");
			}
			
			sb2.append("}\n");
			
			// getTextureFile is emitted only when gor.def is false and returns "/" followed by
			// gor.txf.
			if(gor.def == false){
				sb2.append(("public String getTextureFile(){return \"/"+gor.txf+"\";}\n"));
			}
			
			sb2.append("public int getItemEnchantability()\n");
			sb2.append("{\n");
				sb2.append("    return "+spa5.getValue()+";\n");
			sb2.append("}\n");
			
			sb2.append("public int getMaxItemUseDuration(ItemStack par1ItemStack)\n");
			sb2.append("{\n");
				sb2.append("    return "+spa6.getValue()+";\n");
			sb2.append("}\n");
			
			sb2.append("public float getStrVsBlock(ItemStack par1ItemStack, Block par2Block)\n");
			sb2.append("{\n");
				sb2.append("    return "+spa7.getValue()+"F;\n");
			sb2.append("}\n");
			
			// The generated position uses interpolation with factor 1.0, which reduces to the
			// current position; the int cast truncates toward zero, so posX 10.7 gives i = 10 and
			// -3.5 gives -3, and j has 1.62 added before truncation.
			if(addh.code.equals("") == false){

				sb2.append("@Override\npublic ItemStack onItemRightClick(ItemStack itemstack, World world, EntityPlayer entity){\n");

					sb2.append("float var4 = 1.0F;\n");
					sb2.append("int i = (int)(entity.prevPosX + (entity.posX - entity.prevPosX) * (double)var4);\n");
					sb2.append("int j = (int)(entity.prevPosY + (entity.posY - entity.prevPosY) * (double)var4 + 1.62D);\n");
					sb2.append("int k = (int)(entity.prevPosZ + (entity.posZ - entity.prevPosZ) * (double)var4);\n");
					
					sb2.append(addh.code+"\n");
					
					sb2.append("return itemstack;\n");
				sb2.append("}\n");
			}

			// Uses the clicked block's coordinates for i, j and k, runs the handler code and
			// returns true.
			if(addh4.code.equals("") == false){

				sb2.append("@Override\n" +
						"public boolean onItemUseFirst(ItemStack itemstack, EntityPlayer entity, World world, BlockPos pos, EnumFacing side, float hitX, float hitY, float hitZ){\n");
					sb2.append("float var4 = 1.0F;\n");
					sb2.append("int i = pos.getX();\n");
					sb2.append("int j = pos.getY();\n");
					sb2.append("int k = pos.getZ();\n");
					sb2.append(addh4.code+"\n");
					sb2.append("return true;\n");
				sb2.append("}\n");
			}

			// i, j and k come from the first entity parameter, the one that was hit; the method
			// returns true after the handler code.
			if(addh5.code.equals("") == false){

				sb2.append("@Override\npublic boolean hitEntity(ItemStack itemstack, EntityLivingBase entity, EntityLivingBase entity2){\n");

				sb2.append("int i = (int)entity.posX;\n");
				sb2.append("int j = (int)entity.posY;\n");
				sb2.append("int k = (int)entity.posZ;\n");
				
				sb2.append(addh5.code+"\n");
				
					sb2.append("return true;\n");
				sb2.append("}\n");
			}
			
			// Same interpolated player position as the right click handler; this override returns
			// nothing.
			if(addh3.code.equals("") == false){

				sb2.append("@Override\npublic void onCreated(ItemStack itemstack, World world, EntityPlayer entity){\n");

					sb2.append("float var4 = 1.0F;\n");
					sb2.append("int i = (int)(entity.prevPosX + (entity.posX - entity.prevPosX) * (double)var4);\n");
					sb2.append("int j = (int)(entity.prevPosY + (entity.posY - entity.prevPosY) * (double)var4 + 1.62D);\n");
					sb2.append("int k = (int)(entity.prevPosZ + (entity.posZ - entity.prevPosZ) * (double)var4);\n");
					
					sb2.append(addh3.code+"\n");
					
				sb2.append("}\n");
			}

			
			// Runs the handler code with the position of the entity holding the stack.
			if(addh6.code.equals("") == false){

				sb2.append("@Override\npublic void onUpdate(ItemStack itemstack, World world, Entity entity, int par4, boolean par5) {\n");

				sb2.append("int i = (int)entity.posX;\n");
				sb2.append("int j = (int)entity.posY;\n");
				sb2.append("int k = (int)entity.posZ;\n");
				
				sb2.append(addh6.code+"\n");
					

				sb2.append("}\n");
			}
			
			// This override has no world parameter, so a world local is taken from entity.worldObj
			// before the coordinates and handler code.
			if(addh7.code.equals("") == false){

				sb2.append("@Override\npublic void onUsingTick(ItemStack itemstack, EntityPlayer entity, int count) {\n");
				sb2.append("World world = entity.worldObj;");
	
				sb2.append("int i = (int)entity.posX;\n");
				sb2.append("int j = (int)entity.posY;\n");
				sb2.append("int k = (int)entity.posZ;\n");
				
				sb2.append(addh7.code+"\n");
					

				sb2.append("}\n");
			}
			
			// Runs the handler code with the player's truncated position when the player stops
			// using the item.
			if(addh8.code.equals("") == false){
				
				sb2.append("@Override\npublic void onPlayerStoppedUsing(ItemStack itemstack, World world, EntityPlayer entity, int par4) {\n");
				
				sb2.append("int i = (int)entity.posX;\n");
				sb2.append("int j = (int)entity.posY;\n");
				sb2.append("int k = (int)entity.posZ;\n");
				sb2.append(addh8.code+"\n");
					
				sb2.append("}\n");
			}

			if(jtf.getText().equals("") == false){
				sb2.append("public void addInformation(ItemStack par1ItemStack, EntityPlayer par2EntityPlayer, List list, boolean par4)\n");
				sb2.append("{\n");
				
				// Each comma-separated piece becomes one tooltip line after
				// NameTranslator.escapeQuoted: "Sharp,Shiny" gives two lines, "a,,b" gives an
				// empty middle line, and trailing commas add nothing because String.split drops
				// trailing empty strings.
				String info[] = jtf.getText().split(",");
				
				for(int i = 0; i < info.length; i++){
					sb2.append("list.add(\""+NameTranslator.escapeQuoted(info[i])+"\");\n");
				}

				sb2.append("}\n");
			}
			
			// When checked, the generated canHarvestBlock returns true for every block.
			if(cba10.isSelected()){
				sb2.append("public boolean canHarvestBlock(Block par1Block)\n");
				sb2.append("{\n");
					sb2.append("    return true;\n");
				sb2.append("}\n");
			}




		sb2.append("\n");
		sb2.append("\n");
		sb2.append("\n");
		sb2.append("\n");
		// The two braces close the inner Item class and then the outer mcreator_ class.
		sb2.append("}");
		sb2.append("}");
		
		// The generated source goes to MainUI.CODEBASE under the same mcreator_<translated name>
		// used for the class.
		FileIO.writeCode(sb2.toString(), new File(MainUI.CODEBASE + "mcreator_" + 
				NameTranslator.translateName(names) + ".java"));
		
		// Only a new item is added to the mod list, so regenerating in editing mode adds no
		// duplicate entry.
		if(editingMode == false){
			ModUtil.addMod(names, "Item", "Item is object that can be hold in the hand. You can use it. It has damage.");
		}
		
		// The wizard state is saved after the source file has been written.
		saveMod();
		
		// recompile is an inherited flag; when set, the mod sources are recompiled with pm
		// reporting progress.
		if (recompile) {
			MCPUtil.recompile(pm);
		}

		// The texture button icon is scaled to 32 pixels and saved as ./user/mods/<translated
		// name>.png; a write failure is only printed.
		ImageIcon modi = (ImageIcon) gor.bt1.getIcon();
		ImageIcon mod = new ImageIcon(ImageUtils.resize(modi.getImage(), 32));
		
		try {
			ImageIO.write(
					ImageUtils.toBufferedImage(mod.getImage()),
					"png",
					new File("./user/mods/"
							+ NameTranslator
									.translateName(names)
							+ ".png"));
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		// Opens the generated file path under MCPUtil.getLoc() with the desktop's default
		// application.
		if (cba4.isSelected()) {
			try {
				Desktop.getDesktop().open(
						new File(MCPUtil.getLoc()
								+ "mcp/src/minecraft/net/minecraft/src/mcreator_"
								+ NameTranslator.translateName(names)
								+ ".java"));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// Starts the test client with pm reporting progress.
		if (cba5.isSelected()) {
			MCPUtil.startClient(pm);
		}
	}

	/**
	 * Fixed 100 by 100 box with a 2 pixel white border around a single tile.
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
	 * Stacks the component above a white caption and wraps the result in a left-aligned panel.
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

	/**
	 * Styles a navigation button as white text on a white border with no fill; hovering makes it
	 * opaque with black text, and leaving restores the plain look.
	 */
	private void update(final JButton bnew) {
		bnew.setForeground(Color.white);
		bnew.setOpaque(false);
		bnew.setBorder(BorderFactory.createLineBorder(Color.white, 2));
		bnew.setContentAreaFilled(false);
		bnew.setPreferredSize(new Dimension(150, 40));
		bnew.addMouseListener(new MouseListener() {

			@Override
			public void mouseClicked(MouseEvent evt) {

			}

			@Override
			public void mouseEntered(MouseEvent evt) {
				bnew.setOpaque(true);
				bnew.setForeground(Color.black);

			}

			@Override
			public void mouseExited(MouseEvent evt) {
				bnew.setOpaque(false);
				bnew.setForeground(Color.white);

			}

			@Override
			public void mousePressed(MouseEvent evt) {

			}

			@Override
			public void mouseReleased(MouseEvent evt) {

			}

		});

	}

	/**
	 * Left-aligned with no gaps; pr below centres.
	 */
	private JPanel p(Component component) {
		JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		p.setOpaque(false);
		p.add(component);
		return p;
	}

	/**
	 * Centred counterpart of p, using FlowLayout's default gaps.
	 */
	private JPanel pr(Component component) {
		JPanel p = new JPanel(new FlowLayout(FlowLayout.CENTER));
		p.setOpaque(false);
		
		p.add(component);
		
		return p;
	}

	/**
	 * Writes the pair at lused and advances it; the array has ten rows, so an eleventh call throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void addUsed(String use, String var) {
		used[lused][0] = use;
		used[lused][1] = var;
		lused++;
	}

	/**
	 * Scans all ten rows and skips unset ones; returns true on the first row whose key equals use,
	 * and false for a null use because equals(null) is false.
	 */
	public boolean isUsed(String use) {
		for (int i = 0; i < used.length; i++) {
			if (used[i][0] != null) {

				if (used[i][0].equals(use)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Returns the variable of the first row whose key matches, so with duplicate keys the earliest
	 * entry wins; "0" is returned when no row matches.
	 */
	public String getUsedVar(String use) {
		for (int i = 0; i < used.length; i++) {
			if (used[i][0] != null) {

				if (used[i][0].equals(use)) {
					return used[i][1];
				}
			}
		}
		return "0";
	}
    
	/**
	 * Sets a white foreground and returns the same component, so it can be wrapped inline where it
	 * is created.
	 */
	private Component c(final Component ca) {
		ca.setForeground(Color.white);
		return ca;
	}
	
	/**
	 * Applies the system look and feel, ignoring any failure, and opens an empty 880 by 480 frame
	 * that holds no wizard.
	 */
	public static void main(String[] args) {
			try {
					// Use the system look and feel
					UIManager.setLookAndFeel(
							UIManager.getSystemLookAndFeelClassName());
				} 
				catch (Exception e) { 
					
				}
				
			JFrame f = new JFrame();
			
			f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			f.setSize(880, 540);
			f.setVisible(true);
			
	}

	/**
	 * Renders creative tab entries in crva as an icon followed by the tab text.
	 */
	class CreativeBoxRenderer extends JLabel implements ListCellRenderer {

		private static final long serialVersionUID = 1L;

		public CreativeBoxRenderer() {
			setOpaque(true);
			setHorizontalAlignment(CENTER);
			setVerticalAlignment(CENTER);
		}

		/*
		 * This method finds the image and text corresponding to the selected
		 * value and returns the label, set up to display the text and image.
		 */
		public Component getListCellRendererComponent(JList list, Object value,
				int index, boolean isSelected, boolean cellHasFocus) {

			// Uses the list's selection colours for the selected row and its normal colours
			// otherwise.
			if (isSelected) {
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			} else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}

			// Set the icon and text.

			setText((String) value);
			// Each value is cast to String, so every tab entry must be a String. Tabs starting
			// with mcreator_ share res/tabs/Mod.png, and built-in tabs load res/tabs/<value>.png,
			// e.g. res/tabs/CreativeTabs.tabFood.png; the image is reloaded and resized to 23
			// pixels on every call.
			if (((String) value).startsWith("mcreator_")) {
				setIcon(new ImageIcon(ImageUtils.resize(
						new ImageIcon("res/tabs/" + "Mod" + ".png")
								.getImage(), 23)));
			} else {
				setIcon(new ImageIcon(ImageUtils.resize(
						new ImageIcon("res/tabs/" + value + ".png")
								.getImage(), 23)));
			}
			setHorizontalTextPosition(SwingConstants.RIGHT);
			setHorizontalAlignment(SwingConstants.LEFT);

			return this;
		}
	}
	
	/**
	 * Wraps the component in a left-aligned panel with a white foreground; when MainUI.help is on
	 * and the component is a label, radio button, checkbox or button, a small help button is added
	 * that passes the component's text to MainUI.id.show.
	 */
	private Component c2(final Component ca) {
		JPanel pan = new JPanel(new FlowLayout(FlowLayout.LEFT));
		pan.setOpaque(false);
		JButton lab = new JButton(new ImageIcon("./res/gui/help.png"));
		lab.setPreferredSize(new Dimension(14, 14));
		lab.setMargin(new Insets(0, 0, 0, 0));
		lab.setContentAreaFilled(false);
		lab.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent evt) {
				
				String text="";
				
				if (ca instanceof JLabel) {
					text = ((JLabel) ca).getText();
				} else if (ca instanceof JRadioButton) {
					text = ((JRadioButton) ca).getText();
				} else if (ca instanceof JCheckBox) {
					text = ((JCheckBox) ca).getText();
				} else if (ca instanceof JButton) {
					text = ((JButton) ca).getText();
				}
				
				MainUI.id.show(text);
			}});
		pan.add(ca);
		
		if (MainUI.help == true
				&& (ca instanceof JLabel || ca instanceof JRadioButton
						|| ca instanceof JCheckBox || ca instanceof JButton)) {
			pan.add(p(lab));
		}
		
		ca.setForeground(Color.white);
		
		return pan;
	}
	
	/**
	 * Packs five controls in one left-aligned row with no gaps, as used for the chest loot row.
	 */
	private JPanel pa(Component first, Component second, Component third, Component fourth, Component fifth) {
		JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		p.setOpaque(false);
		p.add(first);
		p.add(second);
		p.add(third);
		p.add(fourth);
		p.add(fifth);
		return p;
	}

	private JPanel pa(Component component, Component component2) {
		JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		p.setOpaque(false);
		p.add(component);
		p.add(component2);
		return p;
	}
	
	/**
	 * Centred row of two components with FlowLayout's default gaps.
	 */
	private JPanel pra(Component component, Component component2) {
		JPanel p = new JPanel(new FlowLayout(FlowLayout.CENTER));
		p.setOpaque(false);
		p.add(component);
		p.add(component2);
		return p;
	}
	
	/**
	 * Restores the wizard from saved data using the keys written by saveMod. editingMode is set
	 * first, so koncaj later reuses ids and skips ModUtil.addMod. Keys read through a boolean cast
	 * must be present, because a missing one fails on unboxing; the keys wrapped in null checks
	 * may be absent.
	 */
	@Override
	public void openInEditingMode(String mod) {
		editingMode = true;
		
		SavedDataVector data = SavedDataVector.getSavedDataVector(mod);
		
		rm.has = (boolean) data.getData("rh");
		fm.has = (boolean) data.getData("fh");
			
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
		fm.block = ((String)data.getData("fcb1"));
		
		tf.setText((String)data.getData("ngui"));
		name.setText((String)data.getData("name"));
		
		// Replaces ids with the saved array, so koncaj reads the original item id from ids[0].
		ids = (int[]) data.getData("id");
		
		// The stored texture path is made relative before the tile is set from it.
		gor.setIDbasedOnFile(SavedDataVector.relativePath(data.getData("texture")));
		
		cba2.setSelected((boolean)data.getData("cba2"));
		jtf.setText((String)data.getData("jtf"));

		addh.loadData((SavedDataVector) data.getData("addh"));
		addh4.loadData((SavedDataVector) data.getData("addh4"));
		addh3.loadData((SavedDataVector) data.getData("addh3"));
		addh5.loadData((SavedDataVector) data.getData("addh5"));
		// The last three handlers and the render type, txf and custom model keys are loaded only
		// when present, so data without them keeps the defaults.
		if(data.getData("addh6") != null)
			addh6.loadData((SavedDataVector) data.getData("addh6"));
		if(data.getData("addh7") != null)
			addh7.loadData((SavedDataVector) data.getData("addh7"));
		if(data.getData("addh8") != null)
			addh8.loadData((SavedDataVector) data.getData("addh8"));
		
		crva.setSelectedItem(data.getData("crva"));
		spa1.setValue(data.getData("spa1"));
		spa5.setValue(data.getData("spa5"));
		spa7.setValue(data.getData("spa7"));
		spa6.setValue(data.getData("spa6"));
		spa9.setValue(data.getData("spa9"));
		
		cba10.setSelected((boolean)data.getData("cba10"));
		cba11.setSelected((boolean)data.getData("cba11"));
		spawnc.setSelected((boolean)data.getData("spawnc"));
		spawncg.setSelected((boolean)data.getData("spawncg"));
		
		weightc.setValue(data.getData("weightc"));
		weightc2.setValue(data.getData("weightc2"));
		weightc3.setValue(data.getData("weightc3"));
		chest.setSelectedItem(data.getData("chest"));
		
		weightcg.setValue(data.getData("weightcg"));
		
		if(data.getData("renderT") != null){
			// The stored value is the item text, not its index; selecting it also runs the
			// renderType listener, so the checkbox locking matches the loaded type.
			renderType.setSelectedItem(data.getData("renderT"));
		}
		
		if(data.getData("txf") != null){
			txf.setText((String)data.getData("txf"));
		}
		
		if(data.getData("cmodel") != null){
			cmodel = (String)data.getData("cmodel");
		}
		
		if(data.getData("cmodeltx") != null){
			cmodeltx = (String)data.getData("cmodeltx");
		}
		
		if(data.getData("cmodelname") != null){
			cmodelname = (String)data.getData("cmodelname");
		}
		
		// Shows the model name on the import button only when a custom model was saved.
		if(cmodelname.equals("") == false){
			bt2.setText(cmodelname);
		}
	}

	/**
	 * Gathers every setting under fixed keys that openInEditingMode reads back; recipe and
	 * smelting slots are stored by their coreBlock, and the render type by its item text.
	 */
	@Override
	public void saveMod() {
		SavedDataVector data = new SavedDataVector();
		
		data.addData("name", name.getText());
		data.addData("id", ids);
		data.addData("ngui", tf.getText());
		data.addData("texture", gor.selectedFile);
		data.addData("cba2", cba2.isSelected());
		data.addData("jtf", jtf.getText());
		data.addData("crva", crva.getSelectedItem());
		data.addData("spa1", spa1.getValue());
		data.addData("spa5", spa5.getValue());
		data.addData("spa7", spa7.getValue());
		data.addData("spa6", spa6.getValue());
		data.addData("spa9", spa9.getValue());
		data.addData("cba10", cba10.isSelected());
		data.addData("cba11", cba11.isSelected());
		data.addData("spawnc", spawnc.isSelected());
		data.addData("weightc", weightc.getValue());
		data.addData("weightc2", weightc2.getValue());
		data.addData("weightc3", weightc3.getValue());
		data.addData("chest", chest.getSelectedItem());
		data.addData("spawncg", spawncg.isSelected());
		data.addData("weightcg", weightcg.getValue());
		
		data.addData("addh", addh.getSavedData());
		data.addData("addh4", addh4.getSavedData());
		data.addData("addh3", addh3.getSavedData());
		data.addData("addh5", addh5.getSavedData());
		data.addData("addh6", addh6.getSavedData());
		data.addData("addh7", addh7.getSavedData());
		data.addData("addh8", addh8.getSavedData());
		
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

		data.addData("renderT", renderType.getSelectedItem());
		
		data.addData("cmodel", cmodel);
		data.addData("cmodeltx", cmodeltx);
		data.addData("cmodelname", cmodelname);
		data.addData("txf", txf.getText());

		// The data is stored under the current name text, so renaming an item saves it under the
		// new name.
		data.saveData(name.getText());
	}

}
