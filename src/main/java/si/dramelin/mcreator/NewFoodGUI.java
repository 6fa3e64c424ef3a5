/*
 * Builds a multi-page Swing wizard for defining a custom food item and, on finish, generates a
 * Forge mod Java source file for it. The constructor lays out the pages inside a JSplit and wires
 * the next and back buttons. These move the shared page counter, checking the texture on page 0
 * and the display name on page 1 before advancing. koncaj turns the field values, the recipe and
 * smelting makers and the event holders' code into source text and writes it, then records the
 * mod, calls saveMod and runs the optional recompile, code view and test launch. saveMod and
 * openInEditingMode share one set of string keys, so a key renamed in one must be renamed in the
 * other.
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
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.UIManager;

/**
 * Relies on state inherited from NewGUI: page, maxPage, editingMode, ids and recompile, plus the
 * naprej, nazaj and cancel buttons that are styled and wired here.
 */
public class NewFoodGUI extends NewGUI {
	private static final long serialVersionUID = 1L;
	JSplit split = null;
	/**
	 * Fixed table of ten name/value rows filled in order by addUsed; lused is the next free row,
	 * so an eleventh addUsed throws ArrayIndexOutOfBoundsException.
	 */
	String[][] used = new String[10][2];
	int lused = 0;
	/**
	 * Recipe and furnace editors whose has flags decide whether koncaj emits a crafting line and a
	 * smelting line.
	 */
	ReciepeMaker rm = null;
	FurnaceMaker fm = null;
	JTextField name = new JTextField(20);
	JMaterial material = new JMaterial();
	/**
	 * Texture tile for the food; its has, id, bt1 and selectedFile are read during validation,
	 * generation and saving.
	 */
	JTile gor = null;
	JTile dol = null;
	JTile st1 = null;
	JTile st2 = null;
	JTile st3 = null;
	JTile st4 = null;
	/**
	 * Handed to MCPUtil for both recompiling and starting the test client.
	 */
	ProgressMonitor pm = new ProgressMonitor();
	Random r = new Random();
	String drop = "";
	/**
	 * Max stack size: starts at 64, limited to 0..64, and written into setMaxStackSize in the
	 * generated static block.
	 */
	SpinnerModel model = new SpinnerNumberModel(64, 0, 64, 1);
	/**
	 * Hunger amount: default 4, range -1000..1000, passed as the first constructor argument of the
	 * generated food class.
	 */
	SpinnerModel model2 = new SpinnerNumberModel(4, -1000, 1000, 1);
	JSpinner spa1 = new JSpinner(model);
	JSpinner spa2 = new JSpinner(model2);
	JTextField tf = new JTextField(20);
	SpinnerModel model3 = new SpinnerNumberModel(10, 0, 60, 1);
	JSpinner spa3 = new JSpinner(model3);
	SpinnerModel model4 = new SpinnerNumberModel(80, 0, 100, 1);
	JSpinner spa4 = new JSpinner(model4);
	JCheckBox cba = new JCheckBox();
	JCheckBox cba2 = new JCheckBox();
	JCheckBox cba3 = new JCheckBox();
	JCheckBox cba4 = new JCheckBox("Pokaži kodo po kreiranju");
	JCheckBox cba5 = new JCheckBox("Zaženi v testnem okolju");
	/**
	 * The chosen name is appended verbatim after "PotionHelper." in the generated code, so each
	 * entry becomes a PotionHelper member reference in the output.
	 */
	String s[] = { "sugarEffect", "ghastTearEffect", "spiderEyeEffect",
			"fermentedSpiderEyeEffect", "speckledMelonEffect",
			"blazePowderEffect", "magmaCreamEffect", "redstoneEffect",
			"glowstoneEffect", "gunpowderEffect", "goldenCarrotEffect" };
	JComboBox cb = new JComboBox(s);
	JMCItemButton br = null;
	/**
	 * Sized s.length + 5 = 16; the renderer reads ic[index + 1] for index -1 through 10, so only
	 * slots 0 to 11 are used.
	 */
	ImageIcon ic[] = new ImageIcon[s.length + 5];
	boolean has;
	EventHolder addh = null;
	EventHolder addh2 = null;
	EventHolder addh3 = null;
	EventHolder addh4 = null;
	EventHolder addh5 = null;
	/**
	 * Action names handed to each EventHolder as the choices it offers.
	 */
	String tp2[] = { "Custom code", "Remove block", "Add block",
			"Remove block with drop", "Place schematic", "Clear inventory",
			"Consume item in inventory", "Shoot arrow",
			"Add item to inventory", "Explode", "Strike lightning",
			"Spawn entity", "Print text", "Play sound", "Deal damage",
			"Execute command", "Switch dimension for entity",
			"Add potion effect", "Teleport", "Play music", "Spawn particle",
			"Open browser", "Change gamemode", "Set time", "Set spawn",
			"Toggle downfall", "Open Basic GUI", "Spawn gem",
			"Achievement get", "Print in server chat", "Damage item",
			"Variable set" };
	/**
	 * Use animation; "drink" makes koncaj add a getItemUseAction override returning DRINK, while
	 * "eat" adds nothing and keeps the inherited behaviour.
	 */
	JComboBox<String> cb2 = new JComboBox<String>(new String[]{"eat", "drink"});

	
	/**
	 * td[0] must exist, because its next button is hooked here to refresh the recipe and furnace
	 * result icons.
	 */
	public NewFoodGUI(final JFrame f, final Block[] blocks, TileDialog[] td) {
		// The next button calls koncaj when pressed on page 3, so navigation runs over pages 0 to
		// 3.
		maxPage = 3;
		setLayout(new BorderLayout());
		setOpaque(false);
		addh = new EventHolder("On eating stared", "No params", true, tp2, f);
		addh2 = new EventHolder("When food eaten", "No params", true, tp2, f);
		addh3 = new EventHolder("On item creation", "No params", true, tp2, f);
		cb.setRenderer(new ComboBoxRenderer());
		br = new JMCItemButton(this, blocks);
		rm = new ReciepeMaker(blocks);
		fm = new FurnaceMaker(BlockUtil.load_a());
		// Start time for the construction duration printed at the end of the constructor.
		long time = System.currentTimeMillis();
		GridLayout gl1 = new GridLayout(1, 2);
		gl1.setVgap(10);
		// Load potions icons
		for (int i = 0; i != ic.length; i++) {
			// Each slot gets one of five images, 0.png to 4.png, picked at random, so icons can
			// repeat and change between runs.
			ic[i] = new ImageIcon("res/potion/" + r.nextInt(5) + ".png");
		}
		// Verify letter in name
		name.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent e) {
				// Blocks every non-letter keystroke, digits, spaces and punctuation included, and
				// signals the rejection through the look and feel's error feedback.
				if (!Character.isLetter(e.getKeyChar())) {
					e.consume();
					UIManager.getLookAndFeel().provideErrorFeedback(name);
				}
			}

			public void keyReleased(KeyEvent e) {
				// Re-capitalizes the first character after each key release, e.g. "apple" becomes
				// "Apple"; an empty field is written back unchanged.
				String text = name.getText();
				if (text.length() > 1) {
					text = text.substring(0, 1).toUpperCase() + text.substring(1);
				} else if (text.length() == 1) {
					text = text.substring(0, 1).toUpperCase();
				}
				name.setText(text);
			}
		});
		Properties lang = new Properties();
		// If the language file is missing or unreadable, the stack trace is printed and lang stays
		// empty, so every getProperty below returns null.
		try (FileInputStream langIn = new FileInputStream("./res/data/lang/GUI_" + MainUI.lang
					+ ".lang")) {
			lang.load(langIn);
		} catch (FileNotFoundException e2) {
			e2.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		cancel.setText(lang.getProperty("cancel"));
		naprej.setText(lang.getProperty("next"));
		cba4.setText(lang.getProperty("sb1"));
		cba5.setText(lang.getProperty("sb2"));
		nazaj.setText(lang.getProperty("back"));
		final JPanel pane1 = new JPanel(new BorderLayout(10, 10));
		JPanel pane2 = new JPanel(new BorderLayout(10, 10));
		JPanel pane3 = new JPanel(new BorderLayout(10, 10));
		JPanel pane4 = new JPanel(new BorderLayout(10, 10));
		JPanel pane5 = new JPanel(new BorderLayout(10, 10));
		JPanel pane6 = new JPanel(new BorderLayout(10, 10));
		JPanel subpane1 = new JPanel(gl1);
		name.setPreferredSize(new Dimension(100, 30));
		final JLabel title1 = new JLabel(lang.getProperty("h_title1"));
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
		final JPanel destal = new JPanel(new FlowLayout(FlowLayout.CENTER));
		destal.setOpaque(false);
		// The listener reads the gor field at click time, so assigning gor a few lines later is
		// enough; it copies the chosen texture onto the recipe and furnace result buttons.
		td[0].naprej.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				rm.cb.setIcon(gor.real);
				fm.cb.setIcon(gor.real);
			}
		});
		gor = new JTile(f, td[0]);
		gor.setOpaque(false);
		// pa gives the tile a 100x100 bordered box and nc places the caption under it.
		destal.add(nc(pa(gor), "Food texture"));
		final JPanel slpa;
		JLabel title2 = new JLabel(lang.getProperty("h_title2"));
		title2.setBackground(new Color(200, 200, 250));
		title2.setOpaque(true);
		JPanel sbbp2 = new JPanel(new BorderLayout());
		JPanel sbbp22 = new JPanel();
		sbbp22.setOpaque(false);
		sbbp2.setOpaque(false);
		sbbp22.add(destal);
		sbbp2.add("Center", sbbp22);
		pane2.setOpaque(false);
		pane2.add("Center", sbbp2);
		final JLabel title4 = new JLabel(lang.getProperty("h_title3"));
		title4.setBackground(new Color(200, 200, 250));
		title4.setOpaque(true);
		// Seven label/control rows; the grid fills row by row in the order of the add calls below.
		GridLayout gl2 = new GridLayout(7, 2);
		gl2.setVgap(15);
		JPanel selp = new JPanel(gl2);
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
		selp.add(tf);
		selp.add(c(new JLabel(lang.getProperty("h_stack"))));
		selp.add(spa1);
		selp.add(c(new JLabel(lang.getProperty("h_food"))));
		selp.add(spa2);
		selp.add(c(new JLabel(lang.getProperty("h_dog"))));
		selp.add(p(cba));
		selp.add(c(new JLabel(lang.getProperty("h_potq"))));
		selp.add(p(cba2));
		// The potion combo is usable only while the potion checkbox is ticked.
		cba2.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				cb.setEnabled(cba2.isSelected());
			}
		});
		// Sets the starting state, because the ActionListener fires only on later user clicks;
		// without this call the combo would start enabled while the box is clear.
		cb.setEnabled(cba2.isSelected());
		selp.add(c(new JLabel(lang.getProperty("h_pot"))));
		selp.add(cb);
		selp.add(c(new JLabel("Food animation: ")));
		selp.add(cb2);
		slpa = new JPanel();
		slpa.add(selp);
		slpa.setOpaque(false);
		pane4.setOpaque(false);
		pane4.add("Center", slpa);
		// Recipe maker above the furnace maker on the same page.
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
		final JPanel blockout = new JPanel(new BorderLayout(30, 150));
		JLabel end = new JLabel(lang.getProperty("h_end"));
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
		JPanel events = new JPanel();
		events.setLayout(new BoxLayout(events, BoxLayout.LINE_AXIS));
		events.add(pr(addh2));
		events.add(pr(addh3));
		events.setOpaque(false);
		pane1.add("Center", events);
		// Page order in the split: texture (pane2), properties (pane4), events (pane1), recipe and
		// smelting (pane5), then the test options (pane6).
		split = new JSplit(880, 540, pane2, pane4, pane1, pane5, pane6);
		JPanel buttons = new JPanel();
		naprej.setOpaque(false);
		// add buttons to panel
		buttons.add(naprej);
		buttons.add(nazaj);
		buttons.add(cancel);
		// Gives the three buttons the white outline and the hover inversion.
		update(naprej);
		update(nazaj);
		update(cancel);
		nazaj.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				// Back stops at page 0; the counter and the split always move together so they
				// stay in step.
				if (page != 0) {
					page--;
					split.back();
				}
			}
		});
		naprej.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				// Each page check runs before split.next(), so a failed check leaves both page and
				// the visible pane unchanged.
				if (page == 3) {
					koncaj();
				} else {
					if (page == 1) {
						// Page 1 needs text in tf, which becomes the item's display name; only
						// exactly empty text is rejected, so a field of spaces passes.
						if (tf.getText().equals("")) {
							JOptionPane.showMessageDialog(f,
									lang.getProperty("h_err2"),
									lang.getProperty("warn"),
									JOptionPane.WARNING_MESSAGE);
						} else {
							split.next();
							page++;
						}
					} else if (page == 0) {
						// Page 0 needs a chosen texture, which gor.has reports.
						if (gor.has == false) {
							JOptionPane.showMessageDialog(f,
									lang.getProperty("h_err3"),
									lang.getProperty("warn"),
									JOptionPane.WARNING_MESSAGE);
						} else {
							page++;
							split.next();
						}
					} else if (page == 2) {
						split.next();
						page++;
					} else {
						split.next();
						page++;
					}
				}
			}
		});
		// All panes share the 880x540 size given to the JSplit.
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
		// Prints the construction time in milliseconds to standard output.
		System.out.println("DONE IN "
				+ (System.currentTimeMillis() - time) + "ms");
	}

	/**
	 * Generates and writes the mod source for the food, then records, saves and optionally
	 * recompiles, opens and test-runs it; called by the next button on page 3.
	 */
	@Override
	public void koncaj() {
		StringBuffer sb2 = new StringBuffer();
		String names = name.getText();
		int id = 0;
		if (!editingMode){ 
		 // A new item takes the next counter from ./user/id.item and writes it back before adding
		 // the offset: if the file holds "7", "8" is written and id becomes 8 + MainUI.itemID.
		 // Non-numeric file content makes parseInt throw. In editing mode the saved ids[0] is
		 // reused, so the counter grows only for new items.
		 id = Integer.parseInt(FileIO.readCode(new File("./user/id.item")).trim()) + 1; 
		 FileIO.writeCode(id + "", new File("./user/id.item")); 
		 id += MainUI.itemID; 
		 ids[0] = id; 
		} else { 
		 id = ids[0]; 
		}
		// Write imports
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
		sb2.append("import net.minecraft.client.resources.model.*;\n");
		// Set mod constructors
		sb2.append("public class mcreator_"
				+ NameTranslator.translateName(names)
				+ " {\n\npublic mcreator_"
				+ NameTranslator.translateName(names) + "(){}\n\n");
		// block holds the single food instance, created in the static initializer and used in
		// load.
		sb2.append("public static Item block;");
		sb2.append("public static Object instance;");
		// Set load
		sb2.append("public void load(FMLInitializationEvent event){\n");
		// Texture management
		sb2.append("if(event.getSide() == Side.CLIENT)\n");
		// Registers the model only on the client side; %MAINMODNAME% is written literally into the
		// output text.
		sb2.append("Minecraft.getMinecraft().getRenderItem().getItemModelMesher().register(block, 0, new ModelResourceLocation(\"%MAINMODNAME%:"
				+ names + "\", \"inventory\"));\n");
		// Records the item model under this name with the texture tile's id.
		JSONRegistry.addItemModel(names, gor.id);
		// The crafting line is added only when the recipe maker holds a recipe; its spinner gives
		// the result count.
		if (rm.has) {
			sb2.append("GameRegistry."
					+ BlockBuilder.getReciepeCode(names,
							((Integer) rm.sp.getValue()).intValue(), rm.r));
		}
		if (fm.has) {
			String name = fm.block;
			// Derives a mod name from the furnace input, e.g. "mcreator_ruby.block" splits to
			// "mcreator_ruby", loses the prefix to become "ruby" and is capitalized to "Ruby" for
			// the type lookup.
			String nm = name.split("\\.")[0].replaceAll("mcreator_", "");
			if (nm.length() > 1) {
				nm = nm.substring(0, 1).toUpperCase() + nm.substring(1);
			} else if (nm.length() == 1) {
				nm = nm.substring(0, 1).toUpperCase();
			}
			String tp = ModUtil.getModType(nm);
			if (tp.equals("Block") || tp.equals("Plant")
					|| tp.equals("TXBlock") || tp.equals("Fluid")
					|| fm.block.startsWith("Block")) {
				// fm.block is pasted as-is as the smelting input expression, with this food as the
				// output and 1.0f experience.
				sb2.append("\nGameRegistry.addSmelting(" + fm.block
						+ ", new ItemStack(block), 1.0f);\n");
			} else {
				sb2.append("\nGameRegistry.addSmelting(" + fm.block
						+ ", new ItemStack(block), 1.0f);\n");
			}
		}
		// The text of tf becomes the in-game display name under the key item.<name>.name.
		LanguageRegistry.addLocalization("item." + names + ".name",
				tf.getText());
		sb2.append("}\n");
		sb2.append("public void generateNether(World world, Random random, int chunkX, int chunkZ){}\n");
		sb2.append("public void generateSurface(World world, Random random, int chunkX, int chunkZ){}\n");
		sb2.append("public int addFuel(ItemStack fuel){return 0;}\n");
		// Server Load
		sb2.append("public void serverLoad(FMLServerStartingEvent event){}\n");
		// Set preInit
		sb2.append("public void preInit(FMLPreInitializationEvent event){}\n");
		// Set registerRenderers
		sb2.append("public void registerRenderers(){}\n");
		// Set Block Class
		sb2.append("\n\nstatic{\n");
		// Generated constructor arguments are the hunger from spa2, a fixed 0.3F saturation and
		// the cba flag; both values are printed as text, e.g. "4" and "false".
		sb2.append("block = (Item)(new BlockCustomFood(" + spa2.getValue()
				+ ", 0.3F, " + cba.isSelected() + "));");
		// Without a potion the cast line leaves the instance as it is; with one, the selected
		// effect name is attached via setPotionEffect.
		if (!cba2.isSelected()) {
			sb2.append("block = ((BlockCustomFood)block);\n");
		} else {
			sb2.append("block = ((BlockCustomFood)block).setPotionEffect(PotionHelper."
					+ cb.getSelectedItem() + ");");
		}
		sb2.append("block.setMaxStackSize(" + spa1.getValue() + ");\n");
		sb2.append("\n}\n\n");
		// Opens the nested ItemFood subclass; its constructor registers the item, so registration
		// happens when the static initializer creates the instance.
		sb2.append("public static class BlockCustomFood extends ItemFood{public BlockCustomFood(int par2, float par3, boolean par4){\nsuper(par2, par3, par4);\n");
		// Set CustomBlock block
		sb2.append("setUnlocalizedName(\"" + names + "\");\n");
		// Register block
		sb2.append("GameRegistry.registerItem(this" + ", \"" + names + "\");\n");
		sb2.append("}\n\n");
		// Each event method is emitted only when its holder has code, so an empty holder leaves
		// the ItemFood default in place.
		if (!addh.code.equals("")) {
			sb2.append("\npublic ItemStack onEaten(ItemStack itemstack, World world, EntityPlayer entity){\n");
			sb2.append("ItemStack an = super.onEaten(itemstack, world, entity);");
			sb2.append("float var4 = 1.0F;\n");
			// With var4 at 1.0 the interpolation reduces to the current position; the int casts
			// truncate toward zero, e.g. posX 10.7 gives 10 and -3.5 gives -3, and j adds 1.62
			// minus yOffset. The pasted event code can use i, j and k.
			sb2.append("int i = (int)(entity.prevPosX + (entity.posX - entity.prevPosX) * (double)var4);\n");
			sb2.append("int j = (int)(entity.prevPosY + (entity.posY - entity.prevPosY) * (double)var4 + 1.62D - (double)entity.yOffset);\n");
			sb2.append("int k = (int)(entity.prevPosZ + (entity.posZ - entity.prevPosZ) * (double)var4);\n");
			sb2.append(addh.code + "\n");
			// The stack returned by super.onEaten is passed back after the user code runs.
			sb2.append("return an;\n");
			sb2.append("}\n");
		}
		if (!addh2.code.equals("")) {
			sb2.append("\nprotected void onFoodEaten(ItemStack itemstack, World world, EntityPlayer entity){\n");
			sb2.append("super.onFoodEaten(itemstack, world, entity);");
			sb2.append("float var4 = 1.0F;\n");
			sb2.append("int i = (int)(entity.prevPosX + (entity.posX - entity.prevPosX) * (double)var4);\n");
			sb2.append("int j = (int)(entity.prevPosY + (entity.posY - entity.prevPosY) * (double)var4 + 1.62D - (double)entity.yOffset);\n");
			sb2.append("int k = (int)(entity.prevPosZ + (entity.posZ - entity.prevPosZ) * (double)var4);\n");
			sb2.append(addh2.code + "\n");
			sb2.append("}\n");
		}
		// Compared by equals on the selected text; "eat" emits no override.
		if(cb2.getSelectedItem().equals("drink")){
			sb2.append("\npublic EnumAction getItemUseAction(ItemStack par1ItemStack){\n\treturn EnumAction.DRINK;\n}\n");
		}
		if (!addh3.code.equals("")) {
			sb2.append("\npublic void onCreated(ItemStack itemstack, World world, EntityPlayer entity){\n");
			sb2.append("float var4 = 1.0F;\n");
			sb2.append("int i = (int)(entity.prevPosX + (entity.posX - entity.prevPosX) * (double)var4);\n");
			sb2.append("int j = (int)(entity.prevPosY + (entity.posY - entity.prevPosY) * (double)var4 + 1.62D - (double)entity.yOffset);\n");
			sb2.append("int k = (int)(entity.prevPosZ + (entity.posZ - entity.prevPosZ) * (double)var4);\n");
			sb2.append(addh3.code + "\n");
			sb2.append("}\n");
		}
		// Closes BlockCustomFood; the following brace closes the outer generated class.
		sb2.append("}\n");
		// End class
		sb2.append("}");
		// Overwrites any earlier source with the same translated name under MainUI.CODEBASE.
		FileIO.writeCode(
				sb2.toString(),
				new File(MainUI.CODEBASE + "mcreator_"
						+ NameTranslator.translateName(names) + ".java"));
		// Only a new item is added to the mod list; editing keeps the existing entry.
		if (!this.editingMode) {
			ModUtil.addMod(names, "Food",
					"Food is item that can be eaten and can give you potion effect.");
		}
		// Saves after the source is written and before any recompile, so the stored form data
		// matches the code just generated.
		saveMod();
		if (recompile) {
			MCPUtil.recompile(pm);
		}
		// Stores a 32-pixel copy of the tile's icon as the mod list image; a write failure is only
		// printed and the remaining steps still run.
		ImageIcon modi = (ImageIcon) gor.bt1.getIcon();
		ImageIcon mod = new ImageIcon(ImageUtils.resize(modi.getImage(), 32));
		try {
			ImageIO.write(ImageUtils.toBufferedImage(mod.getImage()),
					"png",
					new File("./user/mods/"
							+ NameTranslator.translateName(names) + ".png"));
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		// When the show-code box is ticked, the source is opened with the desktop's default
		// handler; an IOException is printed and the method continues.
		if (cba4.isSelected()) {
			try {
				Desktop.getDesktop().open(
						new File(MCPUtil.getLoc()
								+ "/mcp/src/minecraft/net/minecraft/src/"
								+ "mcreator_"
								+ NameTranslator.translateName(names) + ".java"));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// The test launch is the last step, after writing, saving and the optional recompile.
		if (cba5.isSelected()) {
			MCPUtil.startClient(pm);
		}
	}

	// MANAGERS
	/**
	 * Wraps the tile in a bordered panel
	 */
	private JPanel pa(JTile gor) {
		JPanel p = new JPanel();
		p.add(gor);
		p.setOpaque(false);
		// Fixed 100x100 preferred size with a 2-pixel white line border.
		p.setPreferredSize(new Dimension(100, 100));
		p.setBorder(BorderFactory.createLineBorder(Color.white, 2));
		return p;
	}

	/**
	 * Set style to buttons
	 * 
	 * @param bnew
	 */
	private void update(final JButton bnew) {
		// Buttons are drawn outline-only; with content fill off, the background appears only while
		// the hover handler makes the button opaque.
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
				// Hover inverts the look with a painted background and black text; mouseExited
				// restores the transparent, white-text state.
				bnew.setOpaque(true);
				bnew.setForeground(Color.black);
			}

			@Override
			public void mouseClicked(MouseEvent arg0) {
			}
		});
	}

	private JPanel p(Component component) {
		// Left-aligned flow with no gaps, so the wrapped component sits against the left edge of
		// its cell.
		JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		p.setOpaque(false);
		p.add(component);
		return p;
	}

	/**
	 * Appends a pair without checking for an existing name; the lookups return the first match, so
	 * a later value for the same name is never seen.
	 */
	public void addUsed(String use, String value) {
		used[lused][0] = use;
		used[lused][1] = value;
		lused += 1;
	}

	public boolean isUsed(String use) {
		// Scans all ten rows and skips empty ones instead of stopping at lused.
		for (int i = 0; i != used.length; i++) {
			if (used[i][0] != null) {
				if (used[i][0].equals(use)) {
					return true;
				}
			}
		}
		return false;
	}

	public String getUsedVar(String use) {
		for (int i = 0; i != used.length; i++) {
			if (used[i][0] != null) {
				if (used[i][0].equals(use)) {
					return used[i][1];
				}
			}
		}
		// A missing name yields the string "0", which callers cannot tell apart from a stored "0".
		return "0";
	}

	private JPanel pr(Component component) {
		// Centred flow with FlowLayout's default 5-pixel gaps, unlike p.
		JPanel p = new JPanel(new FlowLayout(FlowLayout.CENTER));
		p.setOpaque(false);
		p.add(component);
		return p;
	}

	private JPanel nc(Component ca, String text) {
		// Puts ca above a white caption label and wraps the pair in p for left alignment.
		JPanel s = new JPanel(new BorderLayout());
		s.add("North", ca);
		s.setOpaque(false);
		JLabel ls = new JLabel(text);
		ls.setForeground(Color.white);
		s.add("South", p(ls));
		return p(s);
	}

	private Component c(Component ca) {
		// Only sets white text and returns the same component, so it can be used inline inside add
		// calls.
		ca.setForeground(Color.white);
		return ca;
	}

	/**
	 * Shows an empty 880x540 frame under the system look and feel; if setting the look and feel
	 * fails, the exception is ignored and the default stays.
	 */
	public static void main(String[] args) {
		try {
			// Set System L&F
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
		}
		JFrame f = new JFrame();
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.setSize(880, 540);
		f.setVisible(true);
	}

	/**
	 * Draws each potion entry as its name beside one of the preloaded icons.
	 */
	class ComboBoxRenderer extends JLabel implements ListCellRenderer {
		private static final long serialVersionUID = 1L;

		public ComboBoxRenderer() {
			setOpaque(true);
			setHorizontalAlignment(CENTER);
			setVerticalAlignment(CENTER);
		}

		@Override
		public Component getListCellRendererComponent(JList list, Object value,
				int index, boolean isSelected, boolean cellHasFocus) {
			// Selection colours come from the list, so highlighted rows follow the list's own
			// styling.
			if (isSelected) {
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			} else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}

			// Set the icon and text; index is -1 for the combo box's own display
			String pet = (String) value;
			setText(pet);
			// Rows 0 to 10 use ic[1] to ic[11], and the closed box shows ic[0].
			setIcon(ic[index + 1]);
			setHorizontalTextPosition(RIGHT);
			// Replaces the centred alignment set in the constructor, so icon and text start at the
			// left.
			setHorizontalAlignment(LEFT);
			return this;
		}
	}

	/**
	 * Loads the named mod's saved fields into the form and sets editing mode, so koncaj reuses the
	 * stored id. The keys must match those written by saveMod; a missing Boolean key unboxes null
	 * and throws NullPointerException.
	 */
	@Override
	public void openInEditingMode(String mod) {
		editingMode = true;
		SavedDataVector data = SavedDataVector.getSavedDataVector(mod);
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
		fm.cb1.setBlock((String) data.getData("fcb1"));
		// fm.block is set as well as the tile, because koncaj reads fm.block for the smelting
		// line.
		fm.block = (String) data.getData("fcb1");
		ids = (int[]) data.getData("id");
		tf.setText((String) data.getData("ngui"));
		name.setText((String) data.getData("name"));
		// The saved texture path is made relative before the tile derives its id from it.
		gor.setIDbasedOnFile(SavedDataVector.relativePath(data
				.getData("texture")));
		cba2.setSelected((Boolean) data.getData("cba2"));
		cba.setSelected((Boolean) data.getData("cba"));
		addh2.loadData((SavedDataVector) data.getData("addh2"));
		addh3.loadData((SavedDataVector) data.getData("addh3"));
		spa1.setValue(data.getData("spa1"));
		spa2.setValue(data.getData("spa2"));
		cb.setSelectedItem(data.getData("cb"));
		// Data saved without a cb2 key leaves the animation at its default "eat".
		if(data.getData("cb2") != null){
			cb2.setSelectedItem(data.getData("cb2"));
		}
		// setSelected does not fire the checkbox's ActionListener, so the potion combo's enabled
		// state is synced by hand here.
		cb.setEnabled(cba2.isSelected());
	}

	/**
	 * Stores the form state under the item name; openInEditingMode reads back every key written
	 * here, and the recipe and furnace slots are saved by their coreBlock values.
	 */
	@Override
	public void saveMod() {
		SavedDataVector data = new SavedDataVector();
		data.addData("name", name.getText());
		data.addData("id", ids);
		data.addData("ngui", tf.getText());
		data.addData("texture", gor.selectedFile);
		data.addData("spa1", spa1.getValue());
		data.addData("spa2", spa2.getValue());
		data.addData("cba", cba.isSelected());
		data.addData("cba2", cba2.isSelected());
		data.addData("cb", cb.getSelectedItem());
		data.addData("cb2", cb2.getSelectedItem());
		data.addData("addh2", addh2.getSavedData());
		data.addData("addh3", addh3.getSavedData());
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
		// The data is keyed by the raw name text, not the translated class name.
		data.saveData(name.getText());
	}
}
