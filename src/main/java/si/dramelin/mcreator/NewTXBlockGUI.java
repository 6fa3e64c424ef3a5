/*
 * Swing wizard panel that collects the settings of a custom block built on a chosen vanilla block
 * class, then writes Forge mod source for it. The constructor builds the pages into a JSplit: a
 * cube net of six texture tiles, block properties, event handlers, recipe and smelting makers, and
 * finish options. It wires Next and Back buttons that check the current page through the shared
 * page counter. Pressing Next on page 3 calls koncaj, which settles a block id and assembles the
 * generated class in a StringBuffer from the widget values. koncaj then writes the source,
 * registers and saves the mod, and may recompile and launch a client. saveMod and
 * openInEditingMode carry the same widget state through a SavedDataVector using matching keys.
 */
package si.dramelin.mcreator;

import java.awt.BorderLayout;
import java.awt.CardLayout;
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
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.UIManager;

/**
 * page, maxPage, editingMode, recompile, ids and the naprej, nazaj and cancel buttons are not
 * declared here and are inherited from NewGUI.
 */
public class NewTXBlockGUI extends NewGUI {
	private static final long serialVersionUID = 1L;
	JSplit split = null;
	/**
	 * Lookup table of up to ten (use, variable) pairs filled by addUsed; lused is the index of the
	 * next free row.
	 */
	String[][] used = new String[10][2];
	int lused = 0;
	/**
	 * Recipe and furnace makers; koncaj emits their lines only when their has flags are set, and
	 * saveMod stores their slots.
	 */
	ReciepeMaker rm = null;
	FurnaceMaker fm = null;
	JTextField name = new JTextField(20);
	JMaterial material = new JMaterial();
	/**
	 * Six face tiles; the code reads each one's chosen file, texture id and has flag, and gor's
	 * button icon becomes the mod list icon.
	 */
	JTile gor = null, dol = null, st1 = null, st2 = null, st3 = null,
			st4 = null;
	/**
	 * Progress monitor handed to MCPUtil for the recompile and the client start.
	 */
	ProgressMonitor pm = new ProgressMonitor();
	String drop = "";
	/**
	 * Hardness model: starts at 1, range 0 to 64000, step 0.5. Because the step is a float, Java
	 * picks the double constructor, so getValue returns a Double and koncaj prints it as, for
	 * example, setHardness(1.0F).
	 */
	SpinnerModel model = new SpinnerNumberModel(1, 0, 64000, .5f);
	/**
	 * Resistance model with the same range and step, starting at 2, emitted as setResistance(2.0F)
	 * by default.
	 */
	SpinnerModel model2 = new SpinnerNumberModel(2, 0, 64000, .5f);
	JSpinner spa1 = new JSpinner(model);
	JSpinner spa2 = new JSpinner(model2);
	JTextField tf = new JTextField(20);
	/**
	 * Light level model from 0 to 7 in steps of 0.01, emitted as setLightLevel(<value>F).
	 */
	SpinnerModel model3 = new SpinnerNumberModel(0, 0, 7, .01);
	JSpinner spa3 = new JSpinner(model3);
	SpinnerModel model4 = new SpinnerNumberModel(20, 0, 40, 1);
	JSpinner spa4 = new JSpinner(model4);
	JCheckBox cba = new JCheckBox();
	JCheckBox cba2 = new JCheckBox();
	JCheckBox cba3 = new JCheckBox();
	JCheckBox cba6 = new JCheckBox();
	JCheckBox cba7 = new JCheckBox();
	JCheckBox cba4 = new JCheckBox("Pokaži kodo po kreiranju");
	JCheckBox cba5 = new JCheckBox("Zaženi v testnem okolju");
	/**
	 * Step-sound names; koncaj appends the selection to Block.soundType, so Stone becomes
	 * Block.soundTypeStone in the generated code.
	 */
	String[] s = { "Stone", "Wood", "Gravel", "Grass", "Piston", "Metal",
			"Glass" };
	JComboBox<String> cb = new JComboBox<>(s);
	/**
	 * Base-class suffixes: the generated block extends "Block" plus the selection, so Stairs
	 * yields BlockStairs, and a few choices also get a fixed super call.
	 */
	String[] s2 = { "Button", "Stairs", "Note", "Anvil", "Rail",
			"RailPowered", "RailDetector", "Web", "Hopper", "PressurePlate",
			"Carpet", "Cake", "Bookshelf", "DragonEgg", "Torch", "Fence",
			"FenceGate", "DaylightDetector", "Dispenser", "Dropper",
			"MobSpawner", "Ladder", "Lever", "Cactus", "Vine", "Wall",
			"CommandBlock", "TripWire", "FlowerPot", "Flower", "Reed", "TNT" };
	JComboBox<String> cb2 = new JComboBox<>(s2);
	JMCItemButton br = null;
	/**
	 * Read by the Next handler on page 1: when cba3 is ticked, this flag must be true to move on.
	 */
	boolean has;
	int sels = 0;
	RangeSlider rs = new RangeSlider(0, 256);
	JSlider pnc = new JSlider(0, 40, 10);
	JSlider pnpc = new JSlider(0, 40, 16);
	JCheckBox cbs = new JCheckBox();
	/**
	 * tp goes to the holders for start-to-destroy, collision, placed-by, right-click and redstone
	 * events; tp2 goes to the other holders.
	 */
	String[] tp = { "Custom code", "Remove block", "Add block",
			"Place schematic", "Open Basic GUI", "Shoot arrow", "Explode",
			"Strike lightning", "Spawn entity", "Print text", "Deal damage",
			"Execute command", "Redstone power",
			"Switch dimension for entity", "Add potion effect", "Resize",
			"Set light value", "Set resistance", "Play sound", "Open browser",
			"Teleport", "Change gamemode", "Set time", "Set spawn",
			"Play music", "Variable set", "Spawn gem", "Achievement get",
			"Print in server chat" };
	String[] tp2 = { "Custom code", "Remove block", "Add block",
			"Place schematic", "Shoot arrow", "Explode", "Strike lightning",
			"Spawn entity", "Resize", "Set light value", "Set resistance",
			"Play sound", "Open browser", "Play music", "Spawn particle",
			"Redstone power", "Set time", "Set spawn", "Variable set",
			"Spawn gem", "Print in server chat" };
	/**
	 * One holder per block event; koncaj emits the matching override only when that holder's code
	 * is non-empty.
	 */
	EventHolder addh = null, addh2 = null, addh3 = null, addh4 = null,
			addh5 = null, addh6 = null, addh7 = null, addh8 = null,
			addh9 = null, addh11 = null, addh12 = null, addh13 = null,
			addh14 = null, addh15 = null;

	/**
	 * f owns the dialogs and blocks seeds the recipe maker. td needs at least six entries: td[0]
	 * to td[5] go to gor, dol, st1, st2, st3 and st4 in that order.
	 */
	public NewTXBlockGUI(JFrame f, Block[] blocks, TileDialog[] td) {
		super();
		// Index of the page on which Next finishes instead of advancing.
		maxPage = 3;
		this.setLayout(new BorderLayout());
		this.setOpaque(false);
		addh = new EventHolder("When block added", "", false, tp2, f);
		addh2 = new EventHolder("When neighbour block changes", "", false, tp2,
				f);
		addh3 = new EventHolder("Update tick", "", false, tp2, f);
		addh4 = new EventHolder("Random update event", "", false, tp2, f);
		addh5 = new EventHolder("When block destroyed by player", "", false,
				tp2, f);
		addh6 = new EventHolder("When block destroyed by explosion", "", false,
				tp2, f);
		addh7 = new EventHolder("When start to destroy", "", false, tp, f);
		addh8 = new EventHolder("When block placed on its side", "", false,
				tp2, f);
		addh9 = new EventHolder("When block placed", "", false, tp2, f);
		addh11 = new EventHolder("When mob/player colides block", "", false,
				tp, f);
		addh12 = new EventHolder("When block is placed by this block", "",
				false, tp, f);
		addh13 = new EventHolder("On block rightclicked", "", false, tp, f);
		addh14 = new EventHolder("Redstone on", "", false, tp, f);
		addh15 = new EventHolder("Redstone off", "", false, tp, f);
		cb.setRenderer(new ComboBoxRenderer2());
		cb2.setRenderer(new ComboBoxRenderer());
		// Loads GUI strings for MainUI.lang. If the file is missing or unreadable, the error is
		// printed and every getProperty below returns null, so those texts are set to null.
		Properties lang = new Properties();
		try (FileInputStream in = new FileInputStream(
				"./res/data/lang/GUI_" + MainUI.lang + ".lang")) {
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
		cba6.setText(lang.getProperty("sb3"));
		cba7.setText(lang.getProperty("sb4"));
		nazaj.setText(lang.getProperty("back"));
		rm = new ReciepeMaker(blocks);
		fm = new FurnaceMaker(BlockUtil.load_a());
		// Start of the construction timer printed at the end of the constructor.
		long time = System.currentTimeMillis();
		GridLayout gl1 = new GridLayout(2, 2);
		gl1.setVgap(10);
		name.addKeyListener(new KeyAdapter() {

			// Rejects any typed character that is not a letter and gives error feedback, so typing
			// builds a letters-only block name.
			public void keyTyped(KeyEvent e) {
				if (!Character.isLetter(e.getKeyChar())) {
					e.consume();
					UIManager.getLookAndFeel().provideErrorFeedback(name);
				}
			}

			// After each key release the first character is upper-cased; for example "stone"
			// becomes "Stone" and the rest stays as typed.
			public void keyReleased(KeyEvent e) {
				String text = name.getText();
				if (text.length() > 1)
					text = text.substring(0, 1).toUpperCase()
							+ text.substring(1);
				else if (text.length() == 1)
					text = text.substring(0, 1).toUpperCase();
				name.setText(text);
			}

		});
		JPanel pane1 = new JPanel(new BorderLayout(10, 10));
		JPanel pane2 = new JPanel(new BorderLayout(10, 10));
		JPanel pane3 = new JPanel(new BorderLayout(10, 10));
		JPanel pane4 = new JPanel(new BorderLayout(10, 10));
		JPanel pane5 = new JPanel(new BorderLayout(10, 10));
		JPanel pane6 = new JPanel(new BorderLayout(10, 10));
		JPanel subpane1 = new JPanel(gl1);
		name.setPreferredSize(new Dimension(100, 30));
		JLabel title1 = new JLabel(lang.getProperty("title1"));
		title1.setBackground(new Color(200, 200, 250));
		title1.setOpaque(true);
		name.setOpaque(false);
		name.setForeground(Color.white);
		name.setFont(new Font("Arial", Font.BOLD, 16));
		subpane1.setOpaque(false);
		subpane1.add(c(new JLabel(lang.getProperty("b_name"))));
		subpane1.add(name);
		JPanel sbbp = new JPanel();
		sbbp.setOpaque(false);
		sbbp.add(subpane1);
		pane1.add("Center", sbbp);
		// 3x4 grid laid out as a cube net: dol on top, then a row of st4, st2, st3, st1, then gor
		// below, with empty labels filling the other cells.
		JPanel destal = new JPanel(new GridLayout(3, 4));
		destal.setOpaque(false);
		// The listener reads the field gor at click time, so it works even though gor is assigned
		// only afterwards. It copies the chosen top texture onto the recipe and furnace makers'
		// result buttons.
		td[0].naprej.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				rm.cb.setIcon(gor.real);
				fm.cb.setIcon(gor.real);
			}
		});
		gor = new JTile(f, td[0]);
		dol = new JTile(f, td[1]);
		st1 = new JTile(f, td[2]);
		st2 = new JTile(f, td[3]);
		st3 = new JTile(f, td[4]);
		st4 = new JTile(f, td[5]);
		gor.setOpaque(false);
		dol.setOpaque(false);
		st1.setOpaque(false);
		st2.setOpaque(false);
		st3.setOpaque(false);
		st4.setOpaque(false);
		destal.add(new JLabel());
		destal.add(pa(dol));
		destal.add(new JLabel());
		destal.add(new JLabel());
		// pad gives st4 a blue border and pas later gives gor a red one; the red tile is the one
		// the page 0 Next check requires.
		destal.add(pad(st4));
		destal.add(pa(st2));
		destal.add(pa(st3));
		destal.add(pa(st1));
		// When st4 gets a texture and none of the other five faces has one yet, its file is
		// applied to all five, so one pick can texture the whole block. Once any other face is
		// set, nothing is copied.
		st4.handler.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				if (!gor.has && !dol.has && !st1.has && !st2.has && !st3.has) {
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
		title2.setBackground(new Color(200, 200, 250));
		title2.setOpaque(true);
		JPanel sbbp2 = new JPanel(new BorderLayout());
		JPanel sbbp22 = new JPanel();
		sbbp22.setOpaque(false);
		sbbp2.setOpaque(false);
		sbbp22.add(destal);
		sbbp2.add("Center", sbbp22);
		JPanel render = new JPanel();
		render.setLayout(new BoxLayout(render, BoxLayout.PAGE_AXIS));
		render.setOpaque(false);
		cba6.setOpaque(false);
		cba7.setOpaque(false);
		cba6.setForeground(Color.white);
		cba7.setForeground(Color.white);
		sbbp2.add("South", render);
		pane2.setOpaque(false);
		pane2.add("Center", pr(sbbp2));
		JLabel title3 = new JLabel(lang.getProperty("title3"));
		title3.setBackground(new Color(200, 200, 250));
		title3.setOpaque(true);
		// Property page: label and control pairs in a two-column grid; each label goes through c2
		// so it can carry a help button.
		GridLayout gl2 = new GridLayout(8, 2);
		gl2.setVgap(10);
		JPanel selp = new JPanel(gl2);
		tf.setPreferredSize(new Dimension(100, 30));
		tf.setOpaque(false);
		cba.setOpaque(false);
		cba2.setOpaque(false);
		cba3.setOpaque(false);
		tf.setForeground(Color.white);
		tf.setFont(new Font("Arial", Font.BOLD, 16));
		selp.add(c2(new JLabel(lang.getProperty("b_extend"))));
		selp.add(cb2);
		selp.add(c2(new JLabel(lang.getProperty("n_gui"))));
		selp.add(tf);
		spa1.setOpaque(false);
		spa2.setOpaque(false);
		selp.add(c2(new JLabel(lang.getProperty("n_hard"))));
		selp.add(spa1);
		selp.add(c2(new JLabel(lang.getProperty("n_res"))));
		selp.add(spa2);
		selp.add(c2(new JLabel(lang.getProperty("n_sound"))));
		selp.add(cb);
		selp.add(c2(new JLabel(lang.getProperty("n_light"))));
		selp.add(spa3);
		// This row uses cba2, which koncaj reads to add setBlockUnbreakable() to the builder
		// chain.
		selp.add(c2(new JLabel(lang.getProperty("n_dest"))));
		selp.add(p(cba2));
		cba3.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				br.setEnabled(cba3.isSelected());
			}

		});
		selp.setOpaque(false);
		JPanel slpa = new JPanel();
		slpa.add(selp);
		slpa.setOpaque(false);
		pane3.add("Center", slpa);
		pane3.setOpaque(false);
		JLabel title4 = new JLabel(lang.getProperty("title4"));
		title4.setBackground(new Color(200, 200, 250));
		GridLayout gl11 = new GridLayout(4, 4);
		gl11.setHgap(8);
		gl11.setVgap(8);
		JPanel events2 = new JPanel(gl11);
		events2.setOpaque(false);
		JPanel events = new JPanel();
		events.setLayout(new BoxLayout(events, BoxLayout.PAGE_AXIS));
		JPanel pso = new JPanel();
		pso.setOpaque(false);
		// Event holders go into a 4x4 grid inside a scroll pane; addh3 is added only while cba is
		// unticked, which is its state at this point.
		events2.add(addh);
		events2.add(addh2);
		if (!cba.isSelected())
			events2.add(addh3);
		events2.add(addh4);
		events2.add(addh5);
		events2.add(addh6);
		events2.add(addh7);
		events2.add(addh9);
		events2.add(addh11);
		events2.add(addh12);
		events2.add(addh13);
		events.add(pr(events2));
		events.setOpaque(false);
		// Transparent scroll pane with a white 2-pixel border so the event grid can exceed the
		// 792x400 visible area.
		JScrollPane sp = new JScrollPane(events);
		sp.setOpaque(false);
		sp.getViewport().setOpaque(false);
		sp.setPreferredSize(new Dimension(792, 400));
		sp.setBorder(BorderFactory.createLineBorder(Color.white, 2));
		pane4.add("Center", pr(sp));
		title4.setOpaque(true);
		pane4.setOpaque(false);
		JPanel enderpanel = new JPanel(new BorderLayout(30, 30));
		enderpanel.add("North", rm);
		enderpanel.add("South", fm);
		rm.setOpaque(false);
		fm.setOpaque(false);
		enderpanel.setOpaque(false);
		// Card panel for the recipe and furnace makers; card b, shown below, holds enderpanel with
		// the recipe maker on top and the furnace maker beneath.
		CardLayout cl = new CardLayout();
		JPanel cstr = new JPanel(cl);
		cstr.add(p(enderpanel), "a");
		JPanel enderpanel2 = new JPanel(new BorderLayout(50, 50));
		JPanel ps = new JPanel(new BorderLayout());
		rs.setOrientation(RangeSlider.VERTICAL);
		rs.setOpaque(false);
		ps.add("East", new JLabel(new ImageIcon("./res/gui/chunk.png")));
		ps.add("West", rs);
		ps.setOpaque(false);
		pnc.setOrientation(JSlider.HORIZONTAL);
		pnpc.setOrientation(JSlider.HORIZONTAL);
		pnc.setOpaque(false);
		pnpc.setOpaque(false);
		JPanel slip = new JPanel(new GridLayout(3, 2));
		slip.add(c(new JLabel(lang.getProperty("genw"))));
		slip.add(cbs);
		slip.add(c(new JLabel(lang.getProperty("am1"))));
		slip.add(pnc);
		slip.add(c(new JLabel(lang.getProperty("am2"))));
		slip.add(pnpc);
		cbs.setOpaque(false);
		slip.setOpaque(false);
		enderpanel2.add("West", ps);
		enderpanel2.add("Center", p(slip));
		enderpanel2.setOpaque(false);
		cstr.add(enderpanel, "b");
		cstr.setOpaque(false);
		JButton ch = new JButton(lang.getProperty("reci"));
		update(ch);
		ch.setPreferredSize(new Dimension(100, 30));
		cl.show(cstr, "b");
		cstr.setOpaque(false);
		pane5.setOpaque(false);
		JPanel cstr2 = new JPanel(new BorderLayout());
		cstr2.setOpaque(false);
		cstr2.add("Center", pr(cstr));
		cstr2.add("North", pr(ch));
		pane5.add("Center", cstr2);
		JLabel title5 = new JLabel(lang.getProperty("title5"));
		title5.setBackground(new Color(200, 200, 250));
		title5.setOpaque(true);
		JLabel title6 = new JLabel(lang.getProperty("title6"));
		title6.setBackground(new Color(200, 200, 250));
		// Finish page: the n_end message above the test-client checkbox cba5.
		JPanel blockout = new JPanel(new BorderLayout(30, 150));
		JLabel wip2 = new JLabel(lang.getProperty("n_end"));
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

		// Pages handed to JSplit in display order; next and back move through them and must stay
		// in step with the page counter.
		split = new JSplit(880, 540, pane2, pane3, pane4, pane5, pane6);
		JPanel buttons = new JPanel();
		naprej.setOpaque(false);
		buttons.add(naprej);
		buttons.add(nazaj);
		buttons.add(cancel);
		update(naprej);
		update(nazaj);
		update(cancel);
		nazaj.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				// Back does nothing on the first page, so page never goes below zero.
				if (page != 0) {
					page--;
					split.back();
				}
			}

		});
		naprej.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				// Page 0 needs the red-bordered gor texture, because koncaj uses gor for the
				// texture name, the default face and the inventory icon.
				if (page == 0) {
					if (!gor.has) {
						JOptionPane
								.showMessageDialog(
										f,
										"<html>You need to select at least the texure, marked with <font color=red>red</font> square.<br><small>Even if you have selected custom render type, you still<br>need to select this texture. It will be used for the texture, shown in the inventory.",
										lang.getProperty("warn"),
										JOptionPane.WARNING_MESSAGE);
					} else {
						page++;
						split.next();
					}
				} else if (page == 2) {
					split.next();
					page++;
				} else if (page == 3)
					koncaj();
				else if (page == 1) {
					if (tf.getText().equals("") || tf.getText() == null)
						JOptionPane
								.showMessageDialog(
										f,
										lang.getProperty("n_err3"),
										lang.getProperty("warn"),
										JOptionPane.WARNING_MESSAGE);
					else {
						if (cba3.isSelected() && has) {
							page++;
							split.next();
						} else if (!cba3.isSelected()) {
							page++;
							split.next();
						} else
							JOptionPane
									.showMessageDialog(
											f,
											lang.getProperty("n_err4"),
											lang.getProperty("warn"),
											JOptionPane.WARNING_MESSAGE);
					}
				} else {
					page++;
					split.next();
				}
			}
		});
		// Every page and the split share the 880x540 size, matching the JSplit dimensions.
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
		// Reports how long construction took, measured from the timer started above.
		System.out.println("DONE IN " + (System.currentTimeMillis() - time)
				+ "ms");
	}

	/**
	 * Generates, writes and registers the block source. The id is settled before the registry line
	 * is emitted, saveMod runs before the optional recompile, and the icon, code viewer and client
	 * launch come last.
	 */
	@Override
	public void koncaj() {
		// This local shadows the field, so every later use of name in this method means the typed
		// string.
		String name = this.name.getText();
		int id = 0;
		// A new block takes the next value of the counter in ./user/id.block and writes it back: a
		// file holding 4 stores 5, and id becomes 5 + MainUI.blockID. Non-integer content makes
		// parseInt throw before anything is generated. Editing mode reuses ids[0], so the block
		// keeps its id.
		if (!editingMode) {
			id = Integer.parseInt(FileIO.readCode(new File("./user/id.block"))
					.trim()) + 1;
			FileIO.writeCode(id + "", new File("./user/id.block"));
			id = id + MainUI.blockID;
			ids[0] = id;
		} else
			id = ids[0];
		// The generated source starts with wildcard imports for the Forge, Minecraft and LWJGL
		// packages the emitted code may refer to.
		StringBuffer sb2 = new StringBuffer();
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
		// The class name uses NameTranslator's form of the name, while block registration and the
		// unlocalized name use the raw typed name.
		sb2.append("public class mcreator_" + NameTranslator.translateName(name)
				+ " {\n\npublic mcreator_" + NameTranslator.translateName(name)
				+ "(){}\n\n");
		sb2.append("public static Block block;\n\n");
		sb2.append("public static Object instance;");
		// Empty stubs for the generation, fuel, renderer and server hooks; only preInit and load
		// get content.
		sb2.append("public void generateNether(World world, Random random, int chunkX, int chunkZ){}\n");
		sb2.append("public void generateSurface(World world, Random random, int chunkX, int chunkZ){}\n");
		sb2.append("public int addFuel(ItemStack fuel){return 0;}\n");
		sb2.append("public void registerRenderers(){}\n");
		sb2.append("public void serverLoad(FMLServerStartingEvent event){}\n");
		sb2.append("public void preInit(FMLPreInitializationEvent event){\n\n"
				+ "GameRegistry.registerBlock(block, \"" + name + "\");\n"
				+ "}\n");
		sb2.append("public void load(FMLInitializationEvent event){\n");
		// A recipe line is emitted only when the recipe maker was used, built from the name, the
		// output count spinner and the recipe grid.
		if (rm.has)
			sb2.append("\nGameRegistry."
					+ BlockBuilder.getReciepeCode(name, (Integer) rm.sp
							.getValue(), rm.r) + "\n");
		// The smelting input's element name is the text before the first dot, with mcreator_
		// removed and the first letter upper-cased; for example mcreator_ruby.x gives Ruby, whose
		// type ModUtil then reports.
		if(fm.has){
			String namef=this.fm.block;
			String nm=namef.split("\\.")[0].replaceAll("mcreator_", "");
			if (nm.length() > 1)
				nm = nm.substring(0, 1).toUpperCase() + nm.substring(1);
			else if (nm.length() == 1)
				nm = nm.substring(0, 1).toUpperCase();
			String tp=ModUtil.getModType(nm);
			if(tp.equals("Block")||tp.equals("Plant")||tp.equals("TXBlock")||tp.equals("Fluid")||this.fm.block.startsWith("Block"))
				sb2.append("\nGameRegistry.addSmelting("+this.fm.block+", new ItemStack(block), 1.0f);\n");
			else
				sb2.append("\nGameRegistry.addSmelting("+this.fm.block+", new ItemStack(block), 1.0f);\n");
		}
		// This call runs in this program during generation rather than being written into the
		// source; it maps tile.<name>.name to the n_gui text.
		LanguageRegistry.addLocalization("tile." + name + ".name", tf.getText());
		sb2.append("}\n");
		// Static initializer of the generated class: it builds the block with one chained builder
		// call and adds it to the block registry.
		sb2.append("\n\nstatic{\n\n");
		sb2.append("\n");
		sb2.append("block = (Block)(new BlockCustomTX())");
		// With cba2 ticked, the chain also gets setBlockUnbreakable(). Otherwise the two lists are
		// the same and in the same order.
		String[] params = null;
		if (!cba2.isSelected())
			params = new String[] {
					"setHardness(" + spa1.getValue() + "F)",
					"setResistance(" + spa2.getValue() + "F)",
					"setLightLevel(" + spa3.getValue() + "F)",
					"setBlockTextureName(\"" + gor.id + "\")",
					"setUnlocalizedName(\"" + name + "\")",
					"setStepSound(Block.soundType" + cb.getSelectedItem() + ")",
					"setCreativeTab(CreativeTabs.tabBlock)" };
		else
			params = new String[] {
					"setHardness(" + spa1.getValue() + "F)",
					"setResistance(" + spa2.getValue() + "F)",
					"setLightLevel(" + spa3.getValue() + "F)",
					"setBlockTextureName(\"" + gor.id + "\")",
					"setUnlocalizedName(\"" + name + "\")",
					"setStepSound(Block.soundType" + cb.getSelectedItem() + ")",
					"setBlockUnbreakable()",
					"setCreativeTab(CreativeTabs.tabBlock)" };
		// Joins the builder calls into one chain, such as (new
		// BlockCustomTX()).setHardness(1.0F).setResistance(2.0F)…, which the semicolon below
		// closes.
		for (int i = 0; i < params.length; i++)
			sb2.append("." + params[i]);
		sb2.append(';');
		// Registers the block under the numeric id settled above and the raw name; it follows the
		// chain on the same generated line.
		sb2.append("Block.blockRegistry.addObject(" + id + ", \"" + name
				+ "\", block);\n");
		sb2.append("\n}\n\n");
		// The generated block class extends Block plus the cb2 choice.
		sb2.append("public static class BlockCustomTX extends Block"
				+ cb2.getSelectedItem() + "{\n\n");
		// Button, PressurePlate, Fence, Wall and Stairs get an explicit super call with fixed
		// arguments; every other choice gets an empty constructor.
		if (cb2.getSelectedItem().equals("Button"))
			sb2.append("public BlockCustomTX(){super(true);}");
		else if (cb2.getSelectedItem().equals("PressurePlate"))
			sb2.append("public BlockCustomTX(){super(\"\", Material.rock, BlockPressurePlate.Sensitivity.everything);}");
		else if (cb2.getSelectedItem().equals("Fence"))
			sb2.append("public BlockCustomTX(){super(\"\", Material.rock);}");
		else if (cb2.getSelectedItem().equals("Wall"))
			sb2.append("public BlockCustomTX(){super(Blocks.stone);}");
		else if (cb2.getSelectedItem().equals("Stairs"))
			sb2.append("public BlockCustomTX(){super(Blocks.stone, 0);}");
		else
			sb2.append("public BlockCustomTX(){}");
		sb2.append("\n\n");
		sb2.append("IIcon gor = null, dol = null, st1 = null, st2 = null, st3 = null, st4 = null;\n\n");
		sb2.append("@SideOnly(Side.CLIENT)\n");
		sb2.append("@Override\n");
		// Emitted face lookup: 0 gives gor, 1 dol, 2 st1, 3 st2, 4 st4, 5 st3, and any other value
		// gor; sides 4 and 5 take st4 and st3 in that order.
		sb2.append("public IIcon getIcon(int i, int par2){\n\n");
		sb2.append("if (i == 0)\n");
		sb2.append("return gor;\n\n");
		sb2.append("else if (i == 1)\n");
		sb2.append("return dol;\n\n");
		sb2.append("else if (i == 2)\n");
		sb2.append("return st1;\n\n");
		sb2.append("else if (i == 3)\n");
		sb2.append("return st2;\n\n");
		sb2.append("else if (i == 4)\n");
		sb2.append("return st4;\n\n");
		sb2.append("else if (i == 5)\n");
		sb2.append("return st3;\n\n");
		sb2.append("else\n");
		sb2.append("return gor;\n\n");
		sb2.append("}\n\n");
		sb2.append("@SideOnly(Side.CLIENT)\n");
		sb2.append("@Override\n");
		// Each face field registers the texture id chosen in the tile of the same name.
		sb2.append("public void registerBlockIcons(IIconRegister reg){\n");
		sb2.append("this.gor = reg.registerIcon(\"" + gor.id + "\");\n");
		sb2.append("this.dol = reg.registerIcon(\"" + dol.id + "\");\n");
		sb2.append("this.st1 = reg.registerIcon(\"" + st1.id + "\");\n");
		sb2.append("this.st2 = reg.registerIcon(\"" + st2.id + "\");\n");
		sb2.append("this.st3 = reg.registerIcon(\"" + st3.id + "\");\n");
		sb2.append("this.st4 = reg.registerIcon(\"" + st4.id + "\");\n");
		sb2.append("}\n");
		// Each event override is emitted only when its holder has code; the override calls super
		// first and then runs the holder's code.
		if (!addh.code.equals("")) {
			sb2.append("public void onBlockAdded(World world, int i, int j, int k){\n");
			sb2.append("super.onBlockAdded(world, i, j, k);");
			sb2.append(addh.code + "\n");
			sb2.append("}\n");
		}
		if (!addh2.code.equals("")) {
			sb2.append("public void onNeighborBlockChange(World world, int i, int j, int k, Block l){\n");
			sb2.append("super.onNeighborBlockChange(world, i, j, k, l);");
			sb2.append(addh2.code + "\n");
			sb2.append("}\n");
		}
		if (!addh3.code.equals("")) {
			sb2.append("public void updateTick(World world, int i, int j, int k, Random random){\n");
			sb2.append("super.updateTick(world, i, j, k, random);");
			sb2.append(addh3.code + "\n");
			sb2.append("}\n");
		}
		if (!addh4.code.equals("")) {
			sb2.append("public void randomDisplayTick(World world, int i, int j, int k, Random random){\n");
			sb2.append("super.randomDisplayTick(world, i, j, k, random);");
			sb2.append(addh4.code + "\n");
			sb2.append("}\n");
		}
		if (!addh5.code.equals("")) {
			sb2.append("public void onBlockDestroyedByPlayer(World world, int i, int j, int k, int l){\n");
			sb2.append("super.onBlockDestroyedByPlayer(world, i, j, k, l);");
			sb2.append(addh5.code + "\n");
			sb2.append("}\n");
		}
		if (!addh6.code.equals("")) {
			sb2.append("public void onBlockDestroyedByExplosion(World world, int i, int j, int k, Explosion e){\n");
			sb2.append("super.onBlockDestroyedByExplosion(world, i, j, k, e);");
			sb2.append(addh6.code + "\n");
			sb2.append("}\n");
		}
		if (!addh7.code.equals("")) {
			sb2.append("public void onBlockClicked(World world, int i, int j, int k, EntityPlayer entity){\n");
			sb2.append("super.onBlockClicked(world, i, j, k, entity);");
			sb2.append(addh7.code + "\n");
			sb2.append("}\n");
		}
		// onBlockPlaced keeps the value from super and returns it after the custom code, so that
		// code changes the result only by assigning retVal.
		if (!addh9.code.equals("")) {
			sb2.append("public int onBlockPlaced(World world, int i, int j, int k, int l, float a, float b, float c, int d){\n");
			sb2.append("int retVal = super.onBlockPlaced(world, i, j, k, l, a, b, c, d);");
			sb2.append(addh9.code + "\n");
			sb2.append("return retVal;");
			sb2.append("}\n");
		}
		if (!addh11.code.equals("")) {
			sb2.append("public void onEntityCollidedWithBlock(World world, int i, int j, int k, Entity entity){\n");
			sb2.append("super.onEntityCollidedWithBlock(world, i, j, k, entity);");
			sb2.append(addh11.code + "\n");
			sb2.append("}\n");
		}
		if (!addh12.code.equals("")) {
			sb2.append("public void onBlockPlacedBy(World world, int i, int j, int k, EntityLivingBase entity, ItemStack itemStack){\n");
			sb2.append("super.onBlockPlacedBy(world, i, j, k, entity, itemStack);");
			sb2.append(addh12.code + "\n");
			sb2.append("}\n");
		}
		// The generated onBlockActivated discards super's result and always returns true.
		if (!addh13.code.equals("")) {
			sb2.append("public boolean onBlockActivated(World world, int i, int j, int k, EntityPlayer entity, int l, float m, float n, float o){\n");
			sb2.append("super.onBlockActivated(world, i, j, k, entity, l, m, n, o);");
			sb2.append(addh13.code + "\n");
			sb2.append("return true;");
			sb2.append("}\n");
		}
		sb2.append("}\n");
		sb2.append("}");
		// Writes the finished source to MainUI.CODEBASE as mcreator_<translated name>.java.
		FileIO.writeCode(sb2.toString(),
				new File(MainUI.CODEBASE + "mcreator_"
						+ NameTranslator.translateName(name) + ".java"));
		// Only new blocks are added to the mod list; editing mode skips this.
		if (!editingMode)
			ModUtil.addMod(
					name,
					"TXBlock",
					"TXBlock is block that acts similar to selected block wich already exists in minecraft.");
		// State is saved before the optional recompile.
		saveMod();
		if (recompile)
			MCPUtil.recompile(pm);
		// Mod list icon: gor's button image, resized with size 32 and written as PNG under
		// ./user/mods; a write failure is only printed.
		ImageIcon modi = (ImageIcon) gor.bt1.getIcon();
		ImageIcon mod = new ImageIcon(ImageUtils.resize(modi.getImage(), 32));
		try {
			ImageIO.write(
					ImageUtils.toBufferedImage(mod.getImage()),
					"png",
					new File("./user/mods/"
							+ NameTranslator.translateName(name) + ".png"));
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		// With cba4 ticked, both paths under the MCP source folder are opened with the desktop's
		// default handler; if the first open throws, the error is printed and the second is
		// skipped.
		if (cba4.isSelected()) {
			try {
				Desktop.getDesktop().open(
						new File(MCPUtil.getLoc()
								+ "/mcp/src/minecraft/net/minecraft/src/Block"
								+ name + ".java"));
				Desktop.getDesktop().open(
						new File(MCPUtil.getLoc()
								+ "/mcp/src/minecraft/net/minecraft/src/mcreator_"
								+ NameTranslator.translateName(name) + ".java"));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// With cba5 ticked, a test client is started, reporting through pm.
		if (cba5.isSelected()) {
			MCPUtil.startClient(pm);
		}
	}

	/**
	 * Wraps a tile in a 100x100 panel with a white border; pas and pad differ only in their red
	 * and blue borders.
	 */
	private JPanel pa(JTile gor2) {
		JPanel p = new JPanel();
		p.add(gor2);
		p.setOpaque(false);
		p.setPreferredSize(new Dimension(100, 100));
		p.setBorder(BorderFactory.createLineBorder(Color.white, 2));
		return p;
	}

	/**
	 * Styles a button as a white outline with white text, and switches it to opaque with black
	 * text while the mouse is over it.
	 */
	private void update(JButton bnew) {
		bnew.setForeground(Color.white);
		bnew.setOpaque(false);
		bnew.setBorder(BorderFactory.createLineBorder(Color.white, 2));
		bnew.setContentAreaFilled(false);
		bnew.setPreferredSize(new Dimension(150, 40));
		bnew.addMouseListener(new MouseListener() {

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
	 * Left-aligned, transparent wrapper with no gaps, so the component keeps its preferred size.
	 */
	private JPanel p(Component component) {
		JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		p.setOpaque(false);
		p.add(component);
		return p;
	}

	/**
	 * Centered, transparent wrapper with the default flow gaps.
	 */
	private JPanel pr(Component component) {
		JPanel p = new JPanel(new FlowLayout(FlowLayout.CENTER));
		p.setOpaque(false);
		p.add(component);
		return p;
	}

	private JPanel pas(JTile gor2) {
		JPanel p = new JPanel();
		p.add(gor2);
		p.setOpaque(false);
		p.setPreferredSize(new Dimension(100, 100));
		p.setBorder(BorderFactory.createLineBorder(Color.red, 2));
		return p;
	}

	private JPanel pad(JTile gor2) {
		JPanel p = new JPanel();
		p.add(gor2);
		p.setOpaque(false);
		p.setPreferredSize(new Dimension(100, 100));
		p.setBorder(BorderFactory.createLineBorder(Color.blue, 2));
		return p;
	}

	/**
	 * Appends a pair with no capacity check, so an eleventh call throws
	 * ArrayIndexOutOfBoundsException; duplicates are stored again, but lookups return the first
	 * match.
	 */
	public void addUsed(String use, String var) {
		used[lused][0] = use;
		used[lused][1] = var;
		lused++;
	}

	/**
	 * Linear scan over all ten rows, skipping rows that are still empty.
	 */
	public boolean isUsed(String use) {
		for (int i = 0; i < used.length; i++) {
			if (used[i][0] != null)
				if (used[i][0].equals(use))
					return true;
		}
		return false;
	}

	/**
	 * Returns the variable of the first row whose use matches, or the string "0" when none does.
	 */
	public String getUsedVar(String use) {
		for (int i = 0; i < used.length; i++) {
			if (used[i][0] != null)
				if (used[i][0].equals(use))
					return used[i][1];
		}
		return "0";
	}

	/**
	 * Sets white text and returns the same component, so it can be used inside add calls.
	 */
	private Component c(Component ca) {
		ca.setForeground(Color.white);
		return ca;
	}

	/**
	 * Sets the system look and feel if possible, ignoring any failure, and shows an empty 880x540
	 * frame that exits on close.
	 */
	public static void main(String[] args) {
		try {
			UIManager
					.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
		}
		JFrame f = new JFrame();
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.setSize(880, 540);
		f.setVisible(true);
	}

	/**
	 * Sound combo renderer: shows each name with res/sound/<name>.png as its icon; a new ImageIcon
	 * is created on every render call.
	 */
	class ComboBoxRenderer2 extends JLabel implements ListCellRenderer {
		private static final long serialVersionUID = 1L;

		public ComboBoxRenderer2() {
			setOpaque(true);
			setHorizontalAlignment(CENTER);
			setVerticalAlignment(CENTER);
		}

		public Component getListCellRendererComponent(JList list, Object value,
				int index, boolean isSelected, boolean cellHasFocus) {
			if (isSelected) {
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			} else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}

			setText((String) value);
			setIcon(new ImageIcon("res/sound/" + value + ".png"));
			setHorizontalTextPosition(JLabel.RIGHT);
			setHorizontalAlignment(JLabel.LEFT);
			return this;
		}
	}

	/**
	 * Base-class combo renderer: works like ComboBoxRenderer2 but loads icons from
	 * res/tx/<name>.png.
	 */
	class ComboBoxRenderer extends JLabel implements ListCellRenderer {
		private static final long serialVersionUID = 1L;

		public ComboBoxRenderer() {
			setOpaque(true);
			setHorizontalAlignment(CENTER);
			setVerticalAlignment(CENTER);
		}

		public Component getListCellRendererComponent(JList list, Object value,
				int index, boolean isSelected, boolean cellHasFocus) {
			if (isSelected) {
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			} else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}
			setText((String) value);
			setIcon(new ImageIcon("res/tx/" + value + ".png"));
			setHorizontalTextPosition(JLabel.RIGHT);
			setHorizontalAlignment(JLabel.LEFT);
			return this;
		}
	}
	
	/**
	 * Wraps a component in a left-aligned flow panel. When MainUI.help is on and the component is
	 * a label, radio button, check box or button, it adds a 14x14 help button that passes the
	 * component's current text to MainUI.id.show.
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
				if (ca instanceof JLabel)
					text = ((JLabel) ca).getText();
				else if (ca instanceof JRadioButton)
					text = ((JRadioButton) ca).getText();
				else if (ca instanceof JCheckBox)
					text = ((JCheckBox) ca).getText();
				else if (ca instanceof JButton)
					text = ((JButton) ca).getText();
				MainUI.id.show(text);
			}

		});
		pan.add(ca);
		if (MainUI.help)
			if (ca instanceof JLabel || ca instanceof JRadioButton
					|| ca instanceof JCheckBox || ca instanceof JButton) {
				pan.add(p(lab));
			}
		ca.setForeground(Color.white);
		return pan;
	}

	/**
	 * Restores the form from the data saved under mod, reading the keys saveMod writes; setting
	 * editingMode makes koncaj reuse ids[0] and skip ModUtil.addMod.
	 */
	@Override
	public void openInEditingMode(String mod) {
		this.editingMode = true;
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
		// The saved furnace input fills both the slot button and fm.block, which koncaj reads for
		// the smelting line.
		fm.cb1.setBlock((String) data.getData("fcb1"));
		fm.block=(String) data.getData("fcb1");
		tf.setText((String) data.getData("ngui"));
		name.setText((String) data.getData("name"));
		ids = (int[]) data.getData("id");
		// The gor texture is restored without a null check, while the other five faces are
		// restored only when their keys hold a value.
		gor.setIDbasedOnFile(SavedDataVector.relativePath(data
				.getData("texture")));
		if (data.getData("dol") != null)
			dol.setIDbasedOnFile(SavedDataVector.relativePath(data
					.getData("dol")));
		if (data.getData("st1") != null)
			st1.setIDbasedOnFile(SavedDataVector.relativePath(data
					.getData("st1")));
		if (data.getData("st2") != null)
			st2.setIDbasedOnFile(SavedDataVector.relativePath(data
					.getData("st2")));
		if (data.getData("st3") != null)
			st3.setIDbasedOnFile(SavedDataVector.relativePath(data
					.getData("st3")));
		if (data.getData("st4") != null)
			st4.setIDbasedOnFile(SavedDataVector.relativePath(data
					.getData("st4")));
		// Values go back as the saved objects; JSpinner.setValue throws IllegalArgumentException
		// for a value its model rejects.
		cb2.setSelectedItem(data.getData("ext"));
		spa1.setValue(data.getData("hard"));
		spa2.setValue(data.getData("resis"));
		cb.setSelectedItem(data.getData("sound"));
		spa3.setValue(data.getData("light"));
		cba2.setSelected((Boolean) data.getData("undest"));
		addh.loadData((SavedDataVector) data.getData("addh"));
		addh2.loadData((SavedDataVector) data.getData("addh2"));
		addh3.loadData((SavedDataVector) data.getData("addh3"));
		addh4.loadData((SavedDataVector) data.getData("addh4"));
		addh5.loadData((SavedDataVector) data.getData("addh5"));
		addh6.loadData((SavedDataVector) data.getData("addh6"));
		addh7.loadData((SavedDataVector) data.getData("addh7"));
		addh9.loadData((SavedDataVector) data.getData("addh9"));
		addh11.loadData((SavedDataVector) data.getData("addh11"));
		addh12.loadData((SavedDataVector) data.getData("addh12"));
		addh13.loadData((SavedDataVector) data.getData("addh13"));
	}

	/**
	 * Snapshots all form state under the typed name, using the same keys openInEditingMode reads;
	 * tiles are stored as their selected files and event holders as nested saved data.
	 */
	@Override
	public void saveMod() {
		SavedDataVector data = new SavedDataVector();
		data.addData("name", name.getText());
		data.addData("id", ids);
		data.addData("texture", gor.selectedFile);
		data.addData("st1", st1.selectedFile);
		data.addData("st2", st2.selectedFile);
		data.addData("st3", st3.selectedFile);
		data.addData("st4", st4.selectedFile);
		data.addData("dol", dol.selectedFile);
		data.addData("ngui", tf.getText());
		data.addData("ext", cb2.getSelectedItem());
		data.addData("hard", spa1.getValue());
		data.addData("resis", spa2.getValue());
		data.addData("sound", cb.getSelectedItem());
		data.addData("light", spa3.getValue());
		data.addData("undest", cba2.isSelected());
		data.addData("addh",addh.getSavedData());
		data.addData("addh2",addh2.getSavedData());
		data.addData("addh3",addh3.getSavedData());
		data.addData("addh4",addh4.getSavedData());
		data.addData("addh5",addh5.getSavedData());
		data.addData("addh6",addh6.getSavedData());
		data.addData("addh7",addh7.getSavedData());
		data.addData("addh9",addh9.getSavedData());
		data.addData("addh11",addh11.getSavedData());
		data.addData("addh12",addh12.getSavedData());
		data.addData("addh13",addh13.getSavedData());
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
		data.saveData(name.getText());
	}
}
