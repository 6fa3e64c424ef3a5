/*
 * Builds the Swing wizard that defines a creative inventory tab and turns it into generated mod
 * source. The constructor loads localized captions, lays out styled panels and wires the next and
 * back buttons, handing pane3 (tab name and icon) and pane6 (finish options) to the JSplit.
 * Pressing next on page 0 with an icon chosen and a tab name entered runs koncaj. It fills the tab
 * template, writes the Java file, registers the localization and mod, saves the form and
 * optionally recompiles, opens the code or starts the client. saveMod and openInEditingMode share
 * the same three saved keys.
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
import java.awt.FontFormatException;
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

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * Keeps the form controls as fields so koncaj, saveMod and openInEditingMode can read what the
 * constructor laid out.
 */
public class NewTabGUI extends NewGUI {

	private static final long serialVersionUID = 1L;

	JSplit split = null;
	/**
	 * Lookup table of up to ten (key, variable) pairs filled by addUsed; lused is the next free
	 * row and grows by one per call.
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
	ImagePanel previ = new ImagePanel("./res/achievement/prv.png");

	ProgressMonitor pm = new ProgressMonitor();

	String drop = "";

	SpinnerModel model = new SpinnerNumberModel(0, -64000, 64000, 1);
	SpinnerModel model2 = new SpinnerNumberModel(0, -64000, 64000, 1);
	JSpinner spa1 = new JSpinner(model);
	JSpinner spa2 = new JSpinner(model2);
	JTextField tf = new JTextField(20);
	JTextField tf2 = new JTextField(20);
	JTextField tf3 = new JTextField(20);
	/**
	 * Fraction spinner from 0.0 to 1.0 in steps of 0.01; spa4 below starts at 20 within 0 to 40.
	 */
	SpinnerModel model3 = new SpinnerNumberModel(0.0d, 0.0d, 1.0d, 0.01d);
	JSpinner spa3 = new JSpinner(model3);
	JPanel slpa2 = new JPanel();
	SpinnerModel model4 = new SpinnerNumberModel(20, 0, 40, 1);
	JSpinner spa4 = new JSpinner(model4);

	JCheckBox cba = new JCheckBox();
	JCheckBox cba2 = new JCheckBox();
	JCheckBox cba3 = new JCheckBox();
	JCheckBox cba6 = new JCheckBox();
	JCheckBox cba7 = new JCheckBox();

	// FINISH
	JCheckBox cba4 = new JCheckBox("Pokaži kodo po kreiranju");
	JCheckBox cba5 = new JCheckBox("Zaženi v testnem okolju");

	// ACHIEVEMENTS
	String[] s = new String[] { "(Achievement)null", "AchievementList.openInventory", "AchievementList.openInventory", "AchievementList.mineWood", "AchievementList.buildWorkBench", "AchievementList.buildPickaxe", "AchievementList.buildFurnace", "AchievementList.acquireIron", "AchievementList.buildHoe", "AchievementList.makeBread",
			"AchievementList.bakeCake", "AchievementList.buildBetterPickaxe", "AchievementList.cookFish", "AchievementList.onARail", "AchievementList.buildSword", "AchievementList.killEnemy", "AchievementList.killCow", "AchievementList.flyPig", "AchievementList.snipeSkeleton", "AchievementList.diamonds", "AchievementList.portal",
			"AchievementList.ghast", "AchievementList.blazeRod", "AchievementList.potion", "AchievementList.theEnd", "AchievementList.theEnd2", "AchievementList.enchantments", "AchievementList.overkill", "AchievementList.bookcase" };
	/**
	 * Starts with the fixed entries of s; the constructor then appends whatever BlockUtil.load3
	 * returns after them.
	 */
	JComboBox cb = new JComboBox(s);
	JMCItemButton br = null;
	/**
	 * Must be true, along with a non-empty tf2, before the next button will call koncaj;
	 * openInEditingMode sets it.
	 */
	boolean has;
	int sels = 0;

	/**
	 * Height range of 0 to 256 shown beside the chunk image; pnc and pnpc are 0 to 40 sliders
	 * starting at 10 and 16.
	 */
	RangeSlider rs = new RangeSlider(0, 256);
	JSlider pnc = new JSlider(0, 40, 10);
	JSlider pnpc = new JSlider(0, 40, 16);
	JCheckBox cbs = new JCheckBox();

	JButton prev = new JButton(
			"<html><font color=yellow size=1></font><font color=yellow size=5>Achievement name</font><br><font size=3 color=gray>Descripton of it</font>");
	JButton prev2 = new JButton("");

	public NewTabGUI(JFrame f, Block[] blocks) {

		maxPage = 0;
		setLayout(new BorderLayout());
		setOpaque(false);
		// If the language file for MainUI.lang is missing or unreadable, the trace is printed and
		// lang stays empty, so every getProperty below returns null and the captions end up blank.
		Properties lang = new Properties();
		try (FileInputStream langIn = new FileInputStream("./res/data/lang/GUI_" + MainUI.lang + ".lang")) {
			lang.load(langIn);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		cancel.setText(lang.getProperty("cancel"));
		naprej.setText(lang.getProperty("next"));
		cba4.setText(lang.getProperty("sb1"));
		cba5.setText(lang.getProperty("sb2"));
		nazaj.setText(
				lang.getProperty("back"));
		br = new JMCItemButton(this, BlockUtil.load2_a());
		Object[] ach = BlockUtil.load3();
		for (int i = 0; i < ach.length; i++)
			cb.addItem(ach[i]);
		// Start time for the build duration printed at the end of the constructor.
		long time = System.currentTimeMillis();

		// ONE
		GridLayout gl1 = new GridLayout(1, 2);
		gl1.setVgap(10);

		name.addKeyListener(new KeyAdapter() {

			@Override
			public void keyTyped(KeyEvent e) {
				// Drops any typed character that is not a letter, so digits, spaces and
				// underscores never reach the field, and asks the look and feel for its error
				// feedback.
				if (!(Character.isLetter(e.getKeyChar()))) {
					e.consume();
					UIManager.getLookAndFeel().provideErrorFeedback(name);
				}
			}

			@Override
			public void keyReleased(KeyEvent e) {
				// After each key release the first character is upper-cased, e.g. "tab" becomes
				// "Tab"; an empty field is written back unchanged.
				String text = name.getText();
				if (text.length() > 1) {
					text = text.substring(0, 1).toUpperCase() + text.substring(1);
				} else if (text.length() == 1) {
					text = text.substring(0, 1).toUpperCase();
				}
				name.setText(text);
			}

		});
		tf.addKeyListener(new KeyAdapter() {

			@Override
			public void keyTyped(KeyEvent e) {
				// Same letter-only filter as the name field.
				if (!(Character.isLetter(e.getKeyChar()))) {
					e.consume();
					UIManager.getLookAndFeel().provideErrorFeedback(name);
				}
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
		subpane1.add(c(new JLabel("Achievement name:")));
		subpane1.add(name);

		JPanel sbbp = new JPanel();

		sbbp.setOpaque(false);
		sbbp.add(subpane1);
		pane1.add("Center", sbbp);

		// TWO
		JPanel destal = new JPanel(new GridLayout(3, 4));
		destal.setOpaque(false);
		destal.add(new JLabel());
		destal.add(new JLabel());
		destal.add(new JLabel());
		destal.add(new JLabel());
		destal.add(new JLabel());
		destal.add(new JLabel());
		destal.add(new JLabel());
		destal.add(new JLabel());
		destal.add(new JLabel());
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

		// THREE
		JLabel title3 = new JLabel(lang.getProperty("title3"));
		title3.setBackground(new Color(200, 200, 250));
		title3.setOpaque(true);

		GridLayout gl2 = new GridLayout(2, 2);
		gl2.setVgap(1);
		gl2.setHgap(100);
		JPanel selp = new JPanel(gl2);

		cba.setOpaque(false);
		cba2.setOpaque(false);
		cba3.setOpaque(false);
		cba6.setOpaque(false);
		tf.setForeground(Color.white);
		tf.setFont(new Font("Arial", Font.BOLD, 16));
		tf.setPreferredSize(new Dimension(100, 10));
		tf.setOpaque(false);

		tf2.setForeground(Color.white);
		tf2.setFont(new Font("Arial", Font.BOLD, 16));
		// The height of 10 is only a preferred size; selp's GridLayout decides the final bounds of
		// tf2.
		tf2.setPreferredSize(new Dimension(100, 10));
		tf2.setOpaque(false);

		tf3.setForeground(Color.white);
		tf3.setFont(new Font("Arial", Font.BOLD, 16));
		tf3.setPreferredSize(new Dimension(100, 10));
		tf3.setOpaque(false);

		// Each row label goes through c2, which adds a help button beside it when MainUI.help is
		// on.
		selp.add(c2(new JLabel("Creative tab name: ")));
		selp.add(tf2);

		selp.add(c2(new JLabel("Tab icon: ")));
		selp.add(pr(br));

		spa1.setOpaque(false);
		spa2.setOpaque(false);

		previ.setPreferredSize(new Dimension(320, 64));
		BorderLayout bo = new BorderLayout();
		previ.setLayout(bo);
		prev2.setOpaque(false);
		// A fully transparent 10-pixel line border acts as padding without drawing anything; prev
		// below uses 7 pixels the same way.
		prev2.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0, 0), 10));
		prev2.setContentAreaFilled(false);

		prev.setMargin(new Insets(0, 0, 0, 0));
		prev.setOpaque(false);
		prev.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0, 0), 7));
		prev.setHorizontalAlignment(SwingConstants.LEFT);
		prev.setContentAreaFilled(false);

		// If the bundled font is missing or malformed, the trace is printed and both preview
		// buttons keep their default font.
		try {
			Font font = Font.createFont(Font.TRUETYPE_FONT, new File("./res/gui/minecraft.ttf"));
			prev.setFont(font);
			prev2.setFont(font);
		} catch (FontFormatException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		slpa2.setOpaque(false);
		selp.setOpaque(false);
		JPanel slpa = new JPanel(new BorderLayout());
		slpa.add("Center", pr(selp));
		slpa2.add(previ);
		slpa.add("North", pr(c(new JLabel("<html><center><b>To add blocks/items to your creative tab, make new block and set this tab as inventory tab.<br>"))));
		slpa.setOpaque(false);
		pane3.add("Center", slpa);
		pane3.setOpaque(false);
		// FOUR
		JLabel title4 = new JLabel(lang.getProperty("title4"));
		title4.setBackground(new Color(200, 200, 250));
		JLabel wip = new JLabel("Work in progress");
		pane4.add(pr(c(wip)));
		title4.setOpaque(true);

		pane4.setOpaque(false);

		// FIVE
		JPanel enderpanel = new JPanel(new BorderLayout(30, 30));
		enderpanel.setOpaque(false);
		// Two cards: "a" is the empty enderpanel and "b" holds the height-range slider and
		// generation settings; cl.show below makes "b" the visible one.
		CardLayout cl = new CardLayout();
		JPanel cstr = new JPanel(cl);

		cstr.add(p(enderpanel), "a");

		JPanel enderpanel2 = new JPanel(new BorderLayout(50, 50));
		JPanel ps = new JPanel(new BorderLayout());
		rs.setOrientation(JSlider.VERTICAL);
		rs.setOpaque(false);
		ps.add("East", new JLabel(new ImageIcon("./res/gui/chunk.png")));
		ps.add("West", rs);
		ps.setOpaque(false);
		pnc.setOrientation(JSlider.HORIZONTAL);
		pnpc.setOrientation(JSlider.HORIZONTAL);
		pnc.setOpaque(false);

		pnpc.setOpaque(false);

		JPanel slip = new JPanel(new GridLayout(3, 2));

		slip.add(c2(new JLabel(lang.getProperty("genw"))));
		slip.add(cbs);
		slip.add(c2(new JLabel(lang.getProperty("am1"))));
		slip.add(pnc);
		slip.add(c2(new JLabel(lang.getProperty("am2"))));
		slip.add(pnpc);
		cbs.setOpaque(false);

		slip.setOpaque(false);
		enderpanel2.add("West", ps);
		enderpanel2.add("Center", p(slip));
		enderpanel2.setOpaque(false);

		cstr.add(enderpanel2, "b");
		cstr.setOpaque(false);

		JButton ch = new JButton(lang.getProperty("gw"));
		// Gives ch the same white outline and hover inversion as the navigation buttons.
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

		// SIX
		JLabel title5 = new JLabel(lang.getProperty("title5"));
		title5.setBackground(new Color(200, 200, 250));
		title5.setOpaque(true);
		JLabel title6 = new JLabel(lang.getProperty("title6"));
		title6.setBackground(new Color(200, 200, 250));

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

		// ASSEMBLE
		split = new JSplit(880, 540, pane3, pane6);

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
				// Keeps page from going below 0 through this button, so split.back is not called
				// from the first step.
				if (page != 0) {
					page--;
					split.back();
				}
			}
		});

		naprej.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				// On page 0 next acts as finish: it returns silently unless has is set and tf2
				// holds a tab name, then calls koncaj. Only the page 1 branch advances the split.
				if (page == 0) {
					if (!has || tf2.getText().equals(""))
						return;

					koncaj();
				} else if (page == 1) {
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

		System.out.println("DONE IN " + (System.currentTimeMillis() - time) + "ms");
	}

	@Override
	public void koncaj() {
		String names = name.getText();
		StringBuffer sb2 = new StringBuffer();
		String icon = "";

		String name = br.block;
		// Takes the part before the first dot, removes every "mcreator_" and capitalizes it, e.g.
		// "mcreator_ruby.x" gives "Ruby", which is then looked up as a mod type.
		String nm = name.split("\\.")[0].replaceAll("mcreator_", "");
		if (nm.length() > 1) {
			nm = nm.substring(0, 1).toUpperCase() + nm.substring(1);
		} else if (nm.length() == 1) {
			nm = nm.substring(0, 1).toUpperCase();
		}
		String tp = ModUtil.getModType(nm);
		// Block-like ids (type Block, Plant, TXBlock or Fluid, or an id starting with "Block") are
		// wrapped, e.g. "BlockRuby" becomes "Item.getItemFromBlock(BlockRuby)"; anything else is
		// used as the item expression directly.
		if (tp.equals("Block") || tp.equals("Plant") || tp.equals("TXBlock") || tp.equals("Fluid") || br.block.startsWith("Block")) {
			icon = "Item.getItemFromBlock(" + br.block + ")";
		} else {
			icon = br.block;
		}

		// Fills the tab template: %name% with the translated name, %rname% with the display name
		// from tf2 and %icon% with the expression built above.
		sb2.append(CodeBins.read("tab.tmp_java").replaceAll("%name%", NameTranslator.translateName(names)).replaceAll("%rname%", tf2.getText()).replaceAll("%icon%", icon));
		// The file name and the localization key both derive from
		// NameTranslator.translateName(names): a translated name X gives mcreator_X.java and
		// itemGroup.tabX.
		FileIO.writeCode(sb2.toString(), new File(MainUI.CODEBASE + "mcreator_" + NameTranslator.translateName(names) + ".java"));

		LanguageRegistry.addLocalization("itemGroup.tab" + NameTranslator.translateName(names), tf2.getText());

		// New tabs are registered as a "Tab" mod; in editing mode addMod is skipped and only the
		// code and saved data are rewritten.
		if (!editingMode) {
			ModUtil.addMod(names, "Tab", "Tab is set of items and blocks that can be seen in creative inventory.");
		}

		// The form is saved before the recompile step, so the saved data is written whatever the
		// build then does.
		saveMod();
		if (recompile) {
			MCPUtil.recompile(pm);
		}

		if (cba4.isSelected()) {
			try {
				// Opens two files from the MCP source folder with the desktop's default handler;
				// an IOException on the first skips the second.
				Desktop.getDesktop().open(new File(MCPUtil.getLoc() + "/mcp/src/minecraft/net/minecraft/src/" + "Block" + names + ".java"));
				Desktop.getDesktop().open(new File(MCPUtil.getLoc() + "/mcp/src/minecraft/net/minecraft/src/" + "mcreator_" + NameTranslator.translateName(names) + ".java"));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (cba5.isSelected()) {
			MCPUtil.startClient(pm);
		}
	}

	/**
	 * Styles a button with a white 2-pixel outline on a transparent background at 150 by 40; on
	 * hover it turns opaque with black text and reverts on exit. Each call adds another mouse
	 * listener.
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
	 * Wraps a component in a transparent left-aligned flow panel with no gaps.
	 */
	private JPanel p(Component component) {
		JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		p.setOpaque(false);
		p.add(component);
		return p;
	}

	/**
	 * Like p but centered, with FlowLayout's default 5-pixel gaps.
	 */
	private JPanel pr(Component component) {
		JPanel p = new JPanel(new FlowLayout(FlowLayout.CENTER));
		p.setOpaque(false);
		p.add(component);
		return p;
	}

	/**
	 * Holds at most ten pairs: an eleventh call throws ArrayIndexOutOfBoundsException. A repeated
	 * key takes a new row, yet isUsed and getUsedVar stop at the first match.
	 */
	public void addUsed(String use, String var) {
		used[lused][0] = use;
		used[lused][1] = var;
		lused++;
	}

	/**
	 * Scans all ten rows, skipping empty ones.
	 */
	public boolean isUsed(String use) {
		for (int i = 0; i < used.length; i++) {
			if (used[i][0] != null && used[i][0].equals(use))
				return true;
		}
		return false;
	}

	/**
	 * Returns the variable of the first matching row, or the string "0" when use was never added.
	 */
	public String getUsedVar(String use) {
		for (int i = 0; i < used.length; i++) {
			if (used[i][0] != null && used[i][0].equals(use))
				return used[i][1];
		}
		return "0";
	}

	/**
	 * Sets white text and returns the same component, so it can be nested inline inside add calls.
	 */
	private Component c(Component ca) {
		ca.setForeground(Color.white);
		return ca;
	}

	/**
	 * Standalone launcher that tries the system look and feel, ignoring any failure, and shows an
	 * empty 880 by 540 frame; no NewTabGUI is created.
	 */
	public static void main(String[] args) {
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
	 * Renders a cell with the list's selection or normal colors, the value as text and an icon
	 * loaded from res/sound/<value>.png; value must be a String or the cast throws
	 * ClassCastException.
	 */
	class ComboBoxRenderer extends JLabel implements ListCellRenderer {

		private static final long serialVersionUID = 1L;

		public ComboBoxRenderer() {
			setOpaque(true);
			setHorizontalAlignment(CENTER);
			setVerticalAlignment(CENTER);
		}

		/*
		 * This method finds the image and text corresponding to the selected value and returns the label, set up to display the text and image.
		 */
		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			if (isSelected) {
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			} else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}

			// Set the icon and text.

			setText((String) value);
			// A missing image gives an ImageIcon with no size rather than an exception. The left
			// alignment set here overrides the centering from the constructor.
			setIcon(new ImageIcon("res/sound/" + value + ".png"));
			setHorizontalTextPosition(SwingConstants.RIGHT);
			setHorizontalAlignment(SwingConstants.LEFT);
			return this;
		}
	}

	/**
	 * Puts the component in a left flow panel and, when MainUI.help is set and it is a label,
	 * radio button, check box or button, adds a 14-pixel help button that passes the component's
	 * text to MainUI.id.show.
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
		if (MainUI.help) {
			if (ca instanceof JLabel || ca instanceof JRadioButton || ca instanceof JCheckBox || ca instanceof JButton) {
				pan.add(p(lab));
			}
		}
		ca.setForeground(Color.white);
		return pan;
	}

	/**
	 * Restores the three values saveMod writes and sets has so the next button accepts the form;
	 * editingMode makes koncaj skip ModUtil.addMod.
	 */
	@Override
	public void openInEditingMode(String mod) {
		this.editingMode = true;
		SavedDataVector data = SavedDataVector.getSavedDataVector(mod);
		this.tf2.setText((String) data.getData("tf2"));
		this.br.setBlock((String) data.getData("br"));
		this.name.setText((String) data.getData("name"));
		this.has = true;
	}

	/**
	 * Stores name, tf2 and br.block under the keys openInEditingMode reads, using the current name
	 * text as the save key.
	 */
	@Override
	public void saveMod() {
		SavedDataVector data = new SavedDataVector();
		data.addData("name", name.getText());
		data.addData("tf2", tf2.getText());
		data.addData("br", br.block);

		data.saveData(name.getText());
	}

}
