/*
 * A Swing wizard panel collects the settings for a gun item. When it finishes, it fills a Java
 * source template with those settings, writes the source out, registers the item's model,
 * localization and icon, and stores the settings so they can be edited later. The constructor
 * places four pages in a JSplit and wires the next and back buttons so that the `page` counter and
 * the split always move together. Page 0 needs a texture before it can advance, page 1 needs a GUI
 * name and an ammo item, and pressing next on page 2 calls koncaj. saveMod and openInEditingMode
 * use the same data keys, so the two key lists must change together.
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
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;
import java.util.Random;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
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
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class NewGunGUI extends NewGUI {

	private static final long serialVersionUID = 1L;
	
	JSplit split = null;
	/**
	 * A table of ten (use, var) rows. addUsed writes row lused and then advances it, so the table
	 * holds ten pairs in insertion order.
	 */
	String[][] used = new String[10][2];
	int lused = 0;
	
	ReciepeMaker rm = null;
	FurnaceMaker fm = null;
	
	JTextField name = new JTextField(20);
	JMaterial material = new JMaterial();
	
	JTile gor = null;
	JTile dol = null;
	JTile st1 = null;
	JTile st2 = null;
	JTile st3 = null;
	JTile st4 = null;
	
	JCheckBox consta = new JCheckBox("");
	
	ProgressMonitor pm = new ProgressMonitor();
	
	Random r = new Random();
	
	String drop = "";
	
	SpinnerModel model = new SpinnerNumberModel(64, 0, 64, 1);
	SpinnerModel model2 = new SpinnerNumberModel(4, 0, 64, 1);
	
	JSpinner spa1 = new JSpinner(model);
	JSpinner spa2 = new JSpinner(model2);
	
	JTextField tf = new JTextField(20);
	
	SpinnerModel model3 = new SpinnerNumberModel(10, 0, 60, 1);
	SpinnerModel model4 = new SpinnerNumberModel(80, 0, 100, 1);
	JSpinner spa3 = new JSpinner(model3);
	JSpinner spa4 = new JSpinner(model4);
	
	JCheckBox cba = new JCheckBox();
	JCheckBox cba2 = new JCheckBox();
	JCheckBox cba3 = new JCheckBox();
	JCheckBox cba4 = new JCheckBox("Pokaži kodo po kreiranju");
	JCheckBox cba5 = new JCheckBox("Zaženi v testnem okolju");
	/**
	 * Potion effect names shown in cb. ComboBoxRenderer pairs each name with an icon from ic.
	 */
	String[] s = new String[] {"hunger", "moveSpeed", "moveSlowdown", "digSpeed", "digSlowdown", "damageBoost", "heal", "harm", "jump", 
			"confusion", "regeneration", "resistance", "fireResistance", "waterBreathing", "invisibility", "blindness", "nightVision",
			"weakness", "poison"};
	JComboBox cb = new JComboBox(s);
	JMCItemButton br = null;
	
	/**
	 * Five spare slots beyond the names leave room for the renderer's index+1 lookup. Index -1,
	 * which Swing uses for the closed combo's own cell, reads ic[0], and the last name, at index
	 * 18, reads ic[19].
	 */
	ImageIcon[] ic = new ImageIcon[s.length + 5];
	
	boolean has;
	
	EventHolder addh = null;
	EventHolder addh2 = null;
	EventHolder addh3 = null;
	EventHolder addh4 = null;
	EventHolder addh5 = null;
	
	/**
	 * The action choices offered by every EventHolder on the events page.
	 */
	String[] tp2 = {"Custom code", "Remove block", "Add block", "Remove block with drop", "Place schematic",
			"Change gamemode", "Shoot arrow", "Explode", "Strike lightning", "Spawn entity", 
			"Print text", "Deal damage", "Execute command", "Redstone power", "Switch dimension for entity",
			"Add potion effect", "Play sound", "Open browser", "Teleport", "Clear inventory", "Consume item in inventory",
			"Add item to inventory", "Set time", "Set spawn", "Toggle downfall", "Play music", 
			"Variable set", "Spawn gem", "Achievement get", "Print in server chat"};
	
	/**
	 * The ammo item picker. Its have flag gates leaving page 1, and its block string fills %item%
	 * and is saved under "block".
	 */
	JMCItemButton bre = new JMCItemButton(BlockUtil.load4());
	
	/**
	 * These four spinners fill the template keys in order: usage count (%maxd%), bullet power as a
	 * double with 0.1 steps (%speed%), damage (%damage%) and knockback (%knock%).
	 */
	JSpinner guns1 = new JSpinner(new SpinnerNumberModel(100, 0, 100000, 1));
	JSpinner guns2 = new JSpinner(new SpinnerNumberModel(1.0, 0, 100, 0.1));
	JSpinner guns3 = new JSpinner(new SpinnerNumberModel(5.0, 0, 10000, 0.1));
	JSpinner guns4 = new JSpinner(new SpinnerNumberModel(5, 0, 500, 1));
	
	/**
	 * f is the parent window for warning dialogs, blocks feeds the recipe maker, and td[0] is the
	 * texture dialog behind the gun texture tile.
	 */
	public NewGunGUI(JFrame f, Block[] blocks, TileDialog[] td) {
		
		// Page 2 is the last index, because pressing next there calls koncaj instead of advancing.
		this.maxPage = 2;
		
		setLayout(new BorderLayout());
		setOpaque(false);
		
		// The code text of each holder later replaces %bcollide%, %pcollide%, %tick% and %shoot%
		// in the template.
		addh = new EventHolder("When bullet hits block", "No params", true, tp2, f);
		addh2 = new EventHolder("When bullet hits player", "No params", true, tp2, f);
		addh3 = new EventHolder("While bullet flying tick", "No params", true, tp2, f);
		addh4 = new EventHolder("When gun used", "No params", true, tp2, f);
		
		cb.setRenderer(new ComboBoxRenderer());
		
		rm = new ReciepeMaker(blocks);
		fm = new FurnaceMaker(BlockUtil.load_a());
		
		long time = System.currentTimeMillis();
		
		GridLayout gl1 = new GridLayout(1, 2);
		gl1.setVgap(10);
		
		// Each slot gets one of five potion images picked by r.nextInt(5), giving files 0.png to
		// 4.png, so the icons vary from run to run.
		for( int i = 0; i < ic.length; i++ ) {
			
			ic[i] = new ImageIcon("res/potion/" + r.nextInt(5) + ".png");
			
		}
		
		// Typed characters that are not letters are consumed, and the look and feel gives error
		// feedback. After each key release the first character is uppercased.
		name.addKeyListener(new KeyAdapter() {
			
			@Override
			public void keyTyped(KeyEvent e) {
				
				if(Character.isLetter(e.getKeyChar())) {
					
				} else {
					
					e.consume();
					
					UIManager.getLookAndFeel().provideErrorFeedback(name);
					
				}
				
			}
			
			public void keyReleased(KeyEvent e) {
				
				String text = name.getText();
				
				// For example, "laser" becomes "Laser", and a single "x" becomes "X".
				if(text.length() > 1) text = text.substring(0, 1).toUpperCase() + text.substring(1); else
				if(text.length() == 1) text = text.substring(0, 1).toUpperCase();
				
				name.setText(text);
				
			}
			
		});
		
		// The GUI_<MainUI.lang>.lang file supplies the labels. If it cannot be read, the stack
		// trace is printed and every getProperty call below returns null, leaving those texts
		// empty.
		Properties lang = new Properties();
		
		try (FileInputStream langIn = new FileInputStream("./res/data/lang/GUI_" + MainUI.lang + ".lang")) {
			lang.load(langIn);
		} catch (FileNotFoundException e2) {
			e2.printStackTrace();
		} catch (IOException e2) {
			e2.printStackTrace();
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
		destal.setOpaque(false);
		
		// This listener reads gor only when clicked, so gor must be assigned before the texture
		// dialog can be confirmed. When it is confirmed, the recipe and furnace result icons take
		// on the gun texture.
		td[0].naprej.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent arg0) {
				
				rm.cb.setIcon(gor.real);
				fm.cb.setIcon(gor.real);

			}
			
		});
		
		gor = new JTile(f, td[0]);
		gor.setOpaque(false);
		
		// The texture tile sits in a 100x100 bordered box with a caption underneath.
		destal.add(nc(pa(gor), "Gun texture"));
		
		JLabel title2 = new JLabel(lang.getProperty("h_title2"));
		title2.setBackground(new Color(200, 200, 250));
		title2.setOpaque(true);
		
		
		JPanel sbbp2 = new JPanel(new BorderLayout());
		JPanel sbbp22 = new JPanel();
		sbbp22.setLayout(new BoxLayout(sbbp22, BoxLayout.PAGE_AXIS));
		sbbp22.setOpaque(false);
		sbbp2.setOpaque(false);
		
		sbbp22.add(destal);
		
		// A 2x2 grid holding the four bullet event holders.
		JPanel eventsal = new JPanel(new GridLayout(2, 2));
		eventsal.setOpaque(false);
		eventsal.add(addh);
		eventsal.add(addh2);
		eventsal.add(addh3);
		eventsal.add(addh4);
		eventsal.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.white, 2), "Bullet events", 0, 0, getFont().deriveFont(12F), Color.white));
		
		sbbp2.add("North", sbbp22);
		sbbp2.add("Center", pr(eventsal));

		pane2.setOpaque(false);
		pane2.add("Center", sbbp2);
		
		JLabel title4 = new JLabel(lang.getProperty("h_title3"));
		title4.setBackground(new Color(200, 200, 250));
		title4.setOpaque(true);
		
		// Ten rows of label and control pairs, matching the ten pairs added below.
		GridLayout gl2 = new GridLayout(10, 2);
		gl2.setVgap(4);
		
		JPanel selp = new JPanel(gl2);
		selp.setOpaque(false);
		tf.setPreferredSize(new Dimension(100, 30));
		tf.setOpaque(false);
		cba.setOpaque(false);
		cba2.setOpaque(false);
		cba3.setOpaque(false);
		tf.setForeground(Color.white);
		tf.setFont(new Font("Arial", Font.BOLD, 16));
		consta.setOpaque(false);
		
		spa1.setOpaque(false);
		spa2.setOpaque(false);
		selp.add(c2(new JLabel(lang.getProperty("n_gui"))));
		selp.add(tf);
		selp.add(c2(new JLabel("Item for gun ammo (like arrow for bow): ")));
		selp.add(pr(bre));
		selp.add(c2(new JLabel("Shoot constantly:")));
		selp.add(pr(consta));
		selp.add(c2(new JLabel("Gun usage count:")));
		selp.add(guns1);
		selp.add(c2(new JLabel("Bullet power (1 is like bow):")));
		selp.add(guns2);
		selp.add(c2(new JLabel("Bullet damage: ")));
		selp.add(guns3);
		selp.add(c2(new JLabel("Bullet knockback: ")));
		selp.add(guns4);
		selp.add(c2(new JLabel("Has bullet particles: ")));
		selp.add(pr(cba));
		selp.add(c2(new JLabel("Does bullet ignite fire?")));
		selp.add(pr(cba2));
		selp.add(c2(new JLabel("Bullet texture: ")));
		selp.add(c(new JLabel("WIP - currently texture of arrow")));
		guns1.setOpaque(false);
		guns2.setOpaque(false);
		guns3.setOpaque(false);
		guns4.setOpaque(false);
		
		JPanel slpa = new JPanel();
		slpa.add(selp);
		slpa.setOpaque(false);
		pane4.setOpaque(false);
		pane4.add("Center", slpa);
		
		// The crafting recipe editor goes above the furnace recipe editor.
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
		
		JLabel title5 = new JLabel(lang.getProperty("h_title4"));
		title5.setBackground(new Color(200, 200, 250));
		title5.setOpaque(true);
		
		JLabel title6 = new JLabel(lang.getProperty("h_title5"));
		title6.setBackground(new Color(200, 200, 250));
		
		// The final page shows the end text, with the test-run checkbox below it.
		JPanel blockout = new JPanel(new BorderLayout(30, 150));
		JLabel wip2 = new JLabel(lang.getProperty("h_end"));
		blockout.add("North", pr(c(wip2)));
		blockout.setOpaque(false);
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
		
		pane1.setOpaque(false);
		
		JLabel title1s = new JLabel(lang.getProperty("h_title4"));
		title1s.setBackground(new Color(200, 200, 250));
		title1s.setOpaque(true);
		
		pane1.add("North", title1s);
		
		JPanel events = new JPanel();
		events.setLayout(new BoxLayout(events, BoxLayout.LINE_AXIS));
		events.setOpaque(false);
		
		pane1.add("Center", events);
		
		// The page order is pane2 (texture and events), pane4 (gun settings), pane5 (recipes) and
		// pane6 (end text). The page counter indexes into this order.
		split = new JSplit(880, 540, pane2, pane4, pane5, pane6);

		JPanel buttons = new JPanel();
		naprej.setOpaque(false);
		buttons.add(naprej);
		buttons.add(nazaj);
		buttons.add(cancel);
		
		update(naprej);
		update(nazaj);
		update(cancel);
		
		// Moves the counter and the split back together, and never below page 0.
		nazaj.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent arg0) {
				
				if(page != 0) {
					
					page--;
					
					split.back();
					
				}
				
			}
		});

		naprej.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent arg0) {
				
				if(page == 2) {
					
					koncaj();
					
				} else {
					
					if(page == 1) {
						
						// An empty GUI name or no ammo selection keeps the wizard on page 1. A
						// name made only of spaces still passes.
						if(tf.getText().equals("") || !bre.have) {
							
							JOptionPane.showMessageDialog(f, "Gun must have name in gui and ammo selected.", lang.getProperty("warn"), JOptionPane.WARNING_MESSAGE);
							
						} else {
							
							split.next();
							
							page++;
							
						}
						
					} else {
					
						if(page == 0){
		
							// gor.has is false until a texture has been chosen, which keeps the
							// wizard on page 0.
							if(!gor.has) {
												
								JOptionPane.showMessageDialog(f, lang.getProperty("h_err3"), lang.getProperty("warn"), JOptionPane.WARNING_MESSAGE);
								
							} else {
								
								page++;
								
								split.next();
								
							}
							
						} else {
							
							if(page != 3) {
								
								split.next();
								
								page++;
								
							}
							
						}
						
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
		add("South", buttons);
		
		// Prints how long it took to build the panel.
		System.out.println("DONE IN " + (System.currentTimeMillis() - time) + "ms");
		
	}

	/**
	 * Generates the gun's source from the current field values, writes the source and its
	 * metadata, saves the settings, and then optionally recompiles, opens the code and starts a
	 * test client.
	 */
	@Override
	public void koncaj() {

		StringBuffer sb2 = new StringBuffer();
		
		String names = name.getText();
		
		int id = 0;
		
		// A new item takes the next number from ./user/id.item and writes that number back, then
		// adds the MainUI.itemID offset. For example, a file holding "7" is rewritten as "8", and
		// id becomes 8 + itemID. In editing mode ids[0] is reused, so the id stays the same. A
		// file that is not numeric makes parseInt throw before anything is written.
		if(!editingMode) {
		
			id = Integer.parseInt(FileIO.readCode(new File("./user/id.item")).trim()) + 1;
		
			FileIO.writeCode(id + "", new File("./user/id.item"));
			
			id += MainUI.itemID;
			
			ids[0] = id;
			
		} else {
			
			id = ids[0];
			
		}
		
		// The recipe call gets the "GameRegistry." prefix and is gathered into sb2, which later
		// replaces %recepti%.
		if(rm.has) {
			sb2.append("\nGameRegistry." + BlockBuilder.getReciepeCode(names, (int)rm.sp.getValue(), rm.r));
	}
	
	// Inside this block, `name` is the furnace input string and shadows the name field.
	if(fm.has) {
		
		String name = fm.block;
		
		// For example, "mcreator_ruby.x" splits to "mcreator_ruby", loses the prefix to become
		// "ruby", and is capitalized below to "Ruby" for the mod type lookup.
		String nm = name.split("\\.")[0].replaceAll("mcreator_", "");
		
		if(nm.length() > 1) nm = nm.substring(0, 1).toUpperCase() + nm.substring(1); else
		if(nm.length() == 1) nm = nm.substring(0, 1).toUpperCase();
		
		String tp = ModUtil.getModType(nm);
		
		if(tp.equals("Block") || tp.equals("Plant") || tp.equals("TXBlock") || tp.equals("Fluid") || fm.block.startsWith("Block")) {
			
			// Adds a smelting line that turns fm.block into one unit of this item, with 1.0
			// experience.
			sb2.append("\nGameRegistry.addSmelting(" + fm.block + ", new ItemStack(block), 1.0f);\n");
			
		} else {
			
			sb2.append("\nGameRegistry.addSmelting(" + fm.block + ", new ItemStack(block), 1.0f);\n");
			
		}
		
	}

	// Registers the item model under the translated name, using the texture id.
	JSONRegistry.addItemModel(NameTranslator.translateName(names), gor.id);
	
	StringBuffer sb = null;
	
	// The "shoot constantly" checkbox chooses between the two gun templates. Both go through the
	// same placeholder replacements.
	if(consta.isSelected()) sb =new StringBuffer(CodeBins.read("gun2.tmp_java")); else
		sb =new StringBuffer(CodeBins.read("gun.tmp_java"));
	
	// The GUI name, event code, recipe text and ammo item are inserted with replace, which copies
	// a $ or backslash in them literally. Spinner values are inserted via toString, so a bullet power of 1 becomes "1.0"
	// and a knockback of 5 becomes "5".
	String s2s = sb.toString()
			.replaceAll("%name%", NameTranslator.translateName(names))
			.replace("%gname%", tf.getText())
			.replaceAll("%id%", id + "")
			.replaceAll("%texture%", gor.id)
			.replaceAll("%speed%", guns2.getValue() + "")
			.replaceAll("%iscrit%", cba.isSelected() + "")
			.replaceAll("%fire%", cba2.isSelected() + "")
			.replaceAll("%damage%", guns3.getValue() + "")
			.replaceAll("%knock%", guns4.getValue() + "")
			.replaceAll("%maxd%", guns1.getValue() + "")
			.replace("%recepti%", sb2.toString())
			.replace("%item%", bre.block)
			.replace("%bcollide%", addh.code)
			.replace("%pcollide%", addh2.code)
			.replace("%tick%", addh3.code)
			.replace("%shoot%", addh4.code);
	
	// The file name is mcreator_ followed by the translated name. The show-code step below opens
	// the file with the same name inside the MCP source folder.
	FileIO.writeCode(s2s, new File(MainUI.CODEBASE + "mcreator_" + NameTranslator.translateName(names) + ".java"));
	
	// Maps the item's localization key to the name entered for the GUI.
	LanguageRegistry.addLocalization("item." + NameTranslator.translateName(names) + ".name", tf.getText());
	
	// Only new items are added to the mod list, so editing an item does not add it a second time.
	if(!editingMode) {
		
		ModUtil.addMod(names, "Gun", "Gun is item that shoots entities that act like arrows. This is some kind of weapon.");
		
	}
	
	// Saves the settings under the name as currently typed.
	saveMod();
	
	if(recompile) MCPUtil.recompile(pm);
	
	// The texture button's icon is scaled to 32 pixels and saved as the mod's PNG icon. The cast
	// expects an ImageIcon.
	ImageIcon modi = (ImageIcon)gor.bt1.getIcon();
	ImageIcon mod = new ImageIcon(ImageUtils.resize(modi.getImage(), 32));
	
	try {
		ImageIO.write(ImageUtils.toBufferedImage(mod.getImage()), "png", new File("./user/mods/" + NameTranslator.translateName(names) + ".png"));
	} catch (IOException e1) {
		e1.printStackTrace();
	}
	
	// Opens the generated source with the desktop's default application for .java files.
	if(cba4.isSelected()) {
		
		try {
			Desktop.getDesktop().open(new File(MCPUtil.getLoc() + "/mcp/src/minecraft/net/minecraft/src/mcreator_" + NameTranslator.translateName(names) + ".java"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	// Starts the client after generation when the test checkbox is ticked. pm reports its
	// progress.
	if(cba5.isSelected()) MCPUtil.startClient(pm);
	
	}

	/**
	 * The parameter shadows the gor field. Any tile can be boxed this way.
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
	 * Makes a button transparent with a white border. On hover it turns opaque with black text,
	 * and on exit it goes back to the transparent style.
	 */
	private void update(JButton bnew) {
		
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
	 * A left-aligned wrapper with no gaps, used to keep a component at its preferred size.
	 */
	private JPanel p(Component component) {
		
		JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		p.setOpaque(false);
		p.add(component);
		return p;
		
	}

	/**
	 * Wraps a label or button in a left-aligned row with its text in white. When MainUI.help is on
	 * and the component is one of the four text-bearing types, a small help button is added that
	 * passes the component's text to MainUI.id.show. Any other type would pass an empty string.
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
				
				String text = "";
				
				if(ca instanceof JLabel) {
					
					text = ((JLabel)ca).getText();
					
				} else
					
				if(ca instanceof JRadioButton) {
					
					text = ((JRadioButton)ca).getText();
					
				} else
					
				if(ca instanceof JCheckBox) {
					
					text = ((JCheckBox)ca).getText();
					
				} else
					
				if(ca instanceof JButton) {
					
					text = ((JButton)ca).getText();
					
				} 
				
				
				MainUI.id.show(text);
				
			}
		});
		
		pan.add(ca);
		
		if(MainUI.help)
		
		if(
			(ca instanceof JLabel) ||
			(ca instanceof JRadioButton) ||
			(ca instanceof JCheckBox) ||
			(ca instanceof JButton)
		) {
		
			pan.add(p(lab));
		
		}

		ca.setForeground(Color.white);
		return pan;
		
	}

	/**
	 * Each call fills the next free row of the table, so the table takes ten calls in total.
	 */
	public void addUsed(String use, String var) {

		used[lused][0] = use;
		used[lused][1] = var;
		
		lused++;
		
	}
	
	/**
	 * Scans all ten rows, skips empty ones, and returns on the first matching use.
	 */
	public boolean isUsed(String use) {
		
		for(int i = 0; i < used.length; i++) {
			
			if(used[i][0] != null)
			if(used[i][0].equals(use)) {
				
				return true;
				
			}
			
		}
		
		return false;
		
	}

	/**
	 * Returns the var of the first row whose use matches, or "0" when no row matches.
	 */
	public String getUsedVar(String use) {
		
		for(int i = 0; i < used.length; i++) {
			
			if(used[i][0] != null)
			if(used[i][0].equals(use)) {
				
				return used[i][1];
				
			}
			
		}
		
		return "0";
		
	}
	
	/**
	 * A centered wrapper, used to keep a component from stretching to fill its cell.
	 */
	private JPanel pr(Component component) {
		
		JPanel p = new JPanel(new FlowLayout(FlowLayout.CENTER));
		p.setOpaque(false);
		p.add(component);
		return p;
		
	}

	/**
	 * Places the component above a white caption, and wraps the pair in a left-aligned panel.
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
	 * Turns the foreground white and returns the same component, so the call can be used inline
	 * inside add.
	 */
	private Component c(Component ca) {
		
		ca.setForeground(Color.white);
		return ca;
		
	}
	
	/**
	 * Tries the system look and feel and ignores any failure, then opens a bare 880x540 frame
	 * without adding a wizard to it.
	 */
	public static void main( String[] args ) {
		
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			
		}
		
		JFrame f = new JFrame();
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.setSize(880, 540);
		f.setVisible(true);
		
		
	}
	
	/**
	 * A single label is reused for every cell, so each call must reset its colors, text and icon.
	 */
	class ComboBoxRenderer extends JLabel implements ListCellRenderer {

	  private static final long serialVersionUID = 1L;

	public ComboBoxRenderer() {

	    setOpaque(true);
	    setHorizontalAlignment(CENTER);
	    setVerticalAlignment(CENTER);
	    
	  }

	  /*
	   * Shows the value's text together with the icon at the
	   * next index of the potion icon array.
	   */
	  public Component getListCellRendererComponent(
	                                     JList list,
	                                     Object value,
	                                     int index,
	                                     boolean isSelected,
	                                     boolean cellHasFocus) {
	    
	    // Takes the list's selection colors, so the highlighting follows the current look and
	    // feel.
	    if (isSelected) {
	      setBackground(list.getSelectionBackground());
	      setForeground(list.getSelectionForeground());
	    } else {
	      setBackground(list.getBackground());
	      setForeground(list.getForeground());
	    }

	    String pet = (String)value;
	    setText(pet);
	    setIcon(ic[index+1]);
	    setHorizontalTextPosition(SwingConstants.RIGHT);
	    setHorizontalAlignment(SwingConstants.LEFT);

	    return this;
	    
	  }
	  
	}

	/**
	 * Restores every field from the settings stored under mod, using the keys written by saveMod.
	 * Setting editingMode makes koncaj reuse ids[0] and skip adding a new mod-list entry.
	 */
	@Override
	public void openInEditingMode( String mod ) {
		
		editingMode = true;
		
		//load id-s
		//load reciepe maker
		//load furnance maker
		//load basic settings
		
		SavedDataVector data = SavedDataVector.getSavedDataVector(mod);
		
		ids = (int[]) data.getData("id");
		
		// These boolean keys are cast and unboxed directly, so they must be present in the stored
		// data.
		rm.has = (boolean) data.getData("rh");
		fm.has = (boolean) data.getData("fh");
		
		rm.cb1.setBlockWithMetadata((String) data.getData("rcb1"));
		rm.cb2.setBlockWithMetadata((String) data.getData("rcb2"));
		rm.cb3.setBlockWithMetadata((String) data.getData("rcb3"));
		rm.cb4.setBlockWithMetadata((String) data.getData("rcb4"));
		rm.cb5.setBlockWithMetadata((String) data.getData("rcb5"));
		rm.cb6.setBlockWithMetadata((String) data.getData("rcb6"));
		rm.cb7.setBlockWithMetadata((String) data.getData("rcb7"));
		rm.cb8.setBlockWithMetadata((String) data.getData("rcb8"));
		rm.cb9.setBlockWithMetadata((String) data.getData("rcb9"));
		
		// The furnace input is set both on the picker and on fm.block, because koncaj reads
		// fm.block.
		fm.cb1.setBlock((String) data.getData("fcb1"));
		fm.block = (String) data.getData("fcb1");
		
		// The consta key and the four event holder keys are read only when they are present. The
		// other keys are expected to exist.
		if(data.getData("consta") != null)
			consta.setSelected((boolean) data.getData("consta"));
		
		tf.setText((String) data.getData("ngui"));
		name.setText((String) data.getData("name"));
		
		// The texture is stored as a file and converted to a relative path before the tile looks
		// up its id.
		gor.setIDbasedOnFile(SavedDataVector.relativePath(data.getData("texture")));
		
		bre.setBlock((String) data.getData("block"));
		
		// The values go back in as the objects getValue stored, integers for guns1 and guns4 and
		// doubles for guns2 and guns3, matching each spinner's model.
		guns1.setValue(data.getData("guns1"));
		guns2.setValue(data.getData("guns2"));
		guns3.setValue(data.getData("guns3"));
		guns4.setValue(data.getData("guns4"));
		
		cba.setSelected((boolean) data.getData("cba"));
		cba2.setSelected((boolean) data.getData("cba2"));
		
		if(data.getData("addh") != null)
			addh.loadData((SavedDataVector) data.getData("addh"));
		
		if(data.getData("addh2") != null)
			addh2.loadData((SavedDataVector) data.getData("addh2"));
		
		if(data.getData("addh3") != null)
			addh3.loadData((SavedDataVector) data.getData("addh3"));
		
		if(data.getData("addh4") != null)
			addh4.loadData((SavedDataVector) data.getData("addh4"));
		
	}

	/**
	 * Writes each setting under a fixed key that openInEditingMode reads back. The data is saved
	 * under the name as currently typed, so a renamed gun is stored under its new name.
	 */
	@Override
	public void saveMod() {
		
		SavedDataVector data = new SavedDataVector();
		
		data.addData("name", name.getText());
		data.addData("id", ids);
		data.addData("ngui", tf.getText());
		data.addData("texture", gor.selectedFile);
		data.addData("block", bre.block);
		data.addData("guns1", guns1.getValue());
		data.addData("guns2", guns2.getValue());
		data.addData("guns3", guns3.getValue());
		data.addData("guns4", guns4.getValue());
		data.addData("cba", cba.isSelected());
		data.addData("cba2", cba2.isSelected());
		data.addData("consta", consta.isSelected());
		data.addData("rh", rm.has);
		// The nine crafting slots are stored by their core block, and they are restored through
		// setBlockWithMetadata.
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
		
		data.addData("addh", addh.getSavedData());
		data.addData("addh2", addh2.getSavedData());
		data.addData("addh3", addh3.getSavedData());
		data.addData("addh4", addh4.getSavedData());
		
		data.saveData(name.getText());
		
	}

}
