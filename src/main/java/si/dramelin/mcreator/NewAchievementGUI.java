/*
 * Builds a Swing form for a Minecraft achievement and turns it into a generated Forge mod class.
 * The form collects an id name, a display name, a description, an icon item, a parent achievement,
 * X/Y map coordinates and independent/special flags, and keeps a live preview of the in-game
 * popup. The constructor lays out several panes, but only pane3 (the form) and pane6 (the finish
 * options) go into the JSplit. The next button calls koncaj. koncaj writes the source file,
 * registers the two localizations, records the mod and calls saveMod. openInEditingMode reads back
 * the keys that saveMod writes.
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
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * The page, maxPage, editingMode, recompile, cancel, naprej and nazaj members used below are
 * inherited from NewGUI.
 */
public class NewAchievementGUI extends NewGUI {
	private static final long serialVersionUID = 1L;
	/**
	 * Holds pane3 as the first page and pane6 as the second; next() and back() move between them
	 * and the page counter tracks which one is shown.
	 */
	JSplit split = null;
	/**
	 * Lookup table of up to ten [use, variable] pairs filled in order by addUsed, with lused as
	 * the next free row; an eleventh addUsed call throws ArrayIndexOutOfBoundsException.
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
	/**
	 * Background image for the achievement popup preview; it is sized to 320x64 and given a
	 * BorderLayout in the constructor.
	 */
	ImagePanel previ = new ImagePanel("./res/gui/prv.png");
	ProgressMonitor pm = new ProgressMonitor();
	String drop = "";
	/**
	 * Ranges for the X and Y map spinners: -255 to 255 in steps of 1, starting at 0. Their current
	 * values are pasted as integers into the generated Achievement constructor.
	 */
	SpinnerModel model = new SpinnerNumberModel(0, -255, 255, 1);
	SpinnerModel model2 = new SpinnerNumberModel(0, -255, 255, 1);
	JSpinner spa1 = new JSpinner(model);
	JSpinner spa2 = new JSpinner(model2);
	JTextField tf = new JTextField(20);
	JTextField tf2 = new JTextField(20);
	JTextField tf3 = new JTextField(20);
	SpinnerModel model3 = new SpinnerNumberModel(0.0, 0.0, 1.0, 0.01);
	JSpinner spa3 = new JSpinner(model3);
	JPanel slpa2 = new JPanel();
	SpinnerModel model4 = new SpinnerNumberModel(20, 0, 40, 1);
	JSpinner spa4 = new JSpinner(model4);
	JCheckBox cba = new JCheckBox();
	JCheckBox cba2 = new JCheckBox();
	JCheckBox cba3 = new JCheckBox();
	JCheckBox cba6 = new JCheckBox();
	JCheckBox cba7 = new JCheckBox();
	/**
	 * The German-looking default labels are replaced in the constructor by the lang entries sb1
	 * and sb2; when checked, these make koncaj open the generated files or start the test client.
	 */
	JCheckBox cba4 = new JCheckBox("Pokaži kodo po kreiranju");
	JCheckBox cba5 = new JCheckBox("Zaženi v testnem okolju");
	/**
	 * Each entry is a Java expression copied verbatim into the generated code as the parent
	 * argument. Index 0, "(Achievement)null", means no parent and is the value forced when the
	 * achievement is marked independent.
	 */
	String[] s = { "(Achievement)null", "AchievementList.openInventory", "AchievementList.openInventory", "AchievementList.mineWood", "AchievementList.buildWorkBench",
			"AchievementList.buildPickaxe", "AchievementList.buildFurnace", "AchievementList.acquireIron", "AchievementList.buildHoe", "AchievementList.makeBread",
			"AchievementList.bakeCake", "AchievementList.buildBetterPickaxe", "AchievementList.cookFish", "AchievementList.onARail", "AchievementList.buildSword",
			"AchievementList.killEnemy", "AchievementList.killCow", "AchievementList.flyPig", "AchievementList.snipeSkeleton", "AchievementList.diamonds",
			"AchievementList.portal", "AchievementList.ghast", "AchievementList.blazeRod", "AchievementList.potion", "AchievementList.theEnd",
			"AchievementList.theEnd2", "AchievementList.enchantments", "AchievementList.overkill", "AchievementList.bookcase" };
	JComboBox cb = new JComboBox(s);
	/**
	 * Icon picker; its block text becomes the icon argument of the generated constructor and its
	 * ico is shown in the preview.
	 */
	JMCItemButton br = null;
	/**
	 * Gate for finishing from the first page; openInEditingMode sets it to true.
	 */
	boolean has;
	int sels = 0;
	RangeSlider rs = new RangeSlider(0, 256);
	JSlider pnc = new JSlider(0, 40, 10);
	JSlider pnpc = new JSlider(0, 40, 16);
	JCheckBox cbs = new JCheckBox();
	/**
	 * HTML label drawn like the in-game popup: the name in large yellow text over the description
	 * in small gray text. The key listeners and openInEditingMode rebuild this same markup with
	 * the current texts.
	 */
	JButton prev = new JButton("<html><font color=yellow size=1></font><font color=yellow size=5>Achievement name</font><br><font size=3 color=gray>Descripton of it</font>");
	/**
	 * Icon half of the preview; clicking it opens the icon picker.
	 */
	JButton prev2 = new JButton("");

	public NewAchievementGUI(JFrame f, Block[] blocks) {
		super();
		// A maxPage of 0 leaves a single form page in the wizard.
		maxPage = 0;
		setLayout(new BorderLayout());
		setOpaque(false);
		// If the language file is missing or unreadable, the error is printed and lang stays
		// empty, so every getProperty below returns null and the affected buttons and labels get
		// no text.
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
		// Passes this panel so the picker can act on the form.
		br = new JMCItemButton(this, BlockUtil.load_a());
		// Extra achievements are appended after the fixed list, so index 0 stays the null parent.
		Object[] ach = BlockUtil.load3();
		for (int h = 0; h < ach.length; h++) {
			cb.addItem(ach[h]);
		}
		// Start time for the "DONE IN ...ms" line printed at the end of the constructor.
		long time = System.currentTimeMillis();
		GridLayout gl1 = new GridLayout(1, 2);
		gl1.setVgap(10);
		// The id name accepts letters only: digits, spaces and punctuation are consumed with an
		// error beep. On key release the first letter is upper-cased, so typing "miner" leaves
		// "Miner" in the field.
		name.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent e) {
				char c = e.getKeyChar();
				if (!(Character.isLetter(c))) {
					e.consume();
					UIManager.getLookAndFeel().provideErrorFeedback(name);
				}
			}

			public void keyReleased(KeyEvent e) {
				String a = name.getText();
				if (a.length() > 1) {
					a = a.substring(0, 1).toUpperCase() + a.substring(1);
				} else if (a.length() == 1) {
					a = a.substring(0, 1).toUpperCase();
				}
				name.setText(a);
			}
		});
		// Same letters-only filter as for the name field, applied to tf.
		tf.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent e) {
				char c = e.getKeyChar();
				if (!(Character.isLetter(c))) {
					e.consume();
					UIManager.getLookAndFeel().provideErrorFeedback(name);
				}
			}
		});
		// Every pane is later given a preferred size of 880x540 to match the split.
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
		subpane1.add(this.c(new JLabel("Achievement name:")));
		subpane1.add(name);
		JPanel sbbp = new JPanel();
		sbbp.setOpaque(false);
		sbbp.add(subpane1);
		pane1.add("Center", sbbp);
		// A 3x4 grid padded with empty labels that only takes up space on pane2.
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
		JLabel title3 = new JLabel(lang.getProperty("title3"));
		title3.setBackground(new Color(200, 200, 250));
		title3.setOpaque(true);
		// Eight rows with two columns, one label/control pair per row, in the order added below.
		GridLayout gl2 = new GridLayout(8, 2);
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
		tf2.setPreferredSize(new Dimension(100, 10));
		tf2.setOpaque(false);
		tf3.setForeground(Color.white);
		tf3.setFont(new Font("Arial", Font.BOLD, 16));
		tf3.setPreferredSize(new Dimension(100, 10));
		tf3.setOpaque(false);
		// c2 wraps each caption in a left-aligned panel with an optional help button.
		selp.add(c2(new JLabel("Achievement name: ")));
		selp.add(tf2);
		selp.add(c2(new JLabel("Achievement description: ")));
		selp.add(tf3);
		selp.add(c2(new JLabel("Achievement icon: ")));
		selp.add(pr(br));
		selp.add(c2(new JLabel("Is independent?")));
		selp.add(pr(cba7));
		selp.add(c2(new JLabel("Is special?")));
		selp.add(pr(cba6));
		selp.add(c2(new JLabel("Pre achievement: ")));
		selp.add(cb);
		selp.add(c2(new JLabel("X map location (put some random value): ")));
		selp.add(spa1);
		selp.add(c2(new JLabel("Y map location (put some random value): ")));
		selp.add(spa2);
		// The preview is refreshed on key release rather than on keyTyped, because the field's
		// text already includes the new character by then.
		tf2.addKeyListener(new KeyListener() {

			@Override
			public void keyTyped(KeyEvent arg0) {

			}

			@Override
			public void keyReleased(KeyEvent arg0) {
				prev.setText("<html><font color=yellow size=1></font><font color=yellow size=5>" + tf2.getText() + "</font><br><font size=3 color=gray>" + tf3.getText() + "</font>");
				prev2.setIcon(br.ico);
				// Re-applies the look and feel to the preview subtree so that it re-renders with
				// the new text and icon.
				SwingUtilities.updateComponentTreeUI(slpa2);
			}

			@Override
			public void keyPressed(KeyEvent arg0) {

			}
		});
		tf3.addKeyListener(new KeyListener() {

			@Override
			public void keyTyped(KeyEvent arg0) {
			}

			@Override
			public void keyReleased(KeyEvent arg0) {
				prev.setText("<html><font color=yellow size=1></font><font color=yellow size=5>" + tf2.getText() + "</font><br><font size=3 color=gray>" + tf3.getText() + "</font>");
				prev2.setIcon(br.ico);
				SwingUtilities.updateComponentTreeUI(slpa2);
			}

			@Override
			public void keyPressed(KeyEvent arg0) {

			}
		});
		// Marking the achievement independent forces the parent to index 0 ("(Achievement)null")
		// and locks the combo box. Unchecking it unlocks the box but does not restore the earlier
		// choice.
		cba7.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				if (cba7.isSelected()) {
					cb.setEnabled(false);
					cb.setSelectedIndex(0);
				} else {
					cb.setEnabled(true);
				}
			}
		});
		spa1.setOpaque(false);
		spa2.setOpaque(false);
		cba3.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				// Enables the icon picker only while cba3 is checked.
				br.setEnabled(cba3.isSelected());
			}
		});
		// Lets the preview icon act as a shortcut to the same picker used in the icon row.
		prev2.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				br.doClick();
			}
		});
		// Clicking the preview text moves focus to the display-name field that feeds it.
		prev.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				tf2.requestFocusInWindow();
			}
		});
		previ.setPreferredSize(new Dimension(320, 64));
		BorderLayout bo = new BorderLayout();
		previ.setLayout(bo);
		prev2.setOpaque(false);
		// A fully transparent 10 px border (alpha 0) works as padding around the icon without
		// drawing anything.
		prev2.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0, 0), 10));
		prev2.setContentAreaFilled(false);
		prev.setMargin(new Insets(0, 0, 0, 0));
		prev.setOpaque(false);
		prev.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0, 0), 7));
		prev.setHorizontalAlignment(SwingConstants.LEFT);
		prev.setContentAreaFilled(false);
		// Loads the bundled TrueType font for both preview parts; if loading fails, the error is
		// printed and the buttons keep their default font.
		try {
			Font font = Font.createFont(Font.TRUETYPE_FONT, new File("./res/gui/minecraft.ttf"));
			prev.setFont(font);
			prev2.setFont(font);
		} catch (FontFormatException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The text fills the center of the preview and the icon sits to its left.
		previ.add("Center", prev);
		previ.add("West", prev2);
		slpa2.setOpaque(false);
		selp.setOpaque(false);
		JPanel slpa = new JPanel(new BorderLayout());
		slpa.add("Center", pr(selp));
		slpa2.add(previ);
		slpa.add("North", slpa2);
		slpa.setOpaque(false);
		pane3.add("Center", slpa);
		pane3.setOpaque(false);
		JLabel title4 = new JLabel(lang.getProperty("title4"));
		title4.setBackground(new Color(200, 200, 250));
		JLabel wip = new JLabel("Work in progress");
		pane4.add(pr(c(wip)));
		title4.setOpaque(true);
		pane4.setOpaque(false);
		JPanel enderpanel = new JPanel(new BorderLayout(30, 30));
		enderpanel.setOpaque(false);
		CardLayout cl = new CardLayout();
		JPanel cstr = new JPanel(cl);
		cstr.add(p(enderpanel), "a");
		JPanel enderpanel2 = new JPanel(new BorderLayout(50, 50));
		JPanel ps = new JPanel(new BorderLayout());
		rs.setOrientation(SwingConstants.VERTICAL);
		rs.setOpaque(false);
		ps.add("East", new JLabel(new ImageIcon("./res/gui/chunk.png")));
		ps.add("West", rs);
		ps.setOpaque(false);
		pnc.setOrientation(SwingConstants.HORIZONTAL);
		pnpc.setOrientation(SwingConstants.HORIZONTAL);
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
		// Finish page: the n_end message above the test-client checkbox.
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
		// pane3 is the first page of the split and pane6 the second.
		split = new JSplit(880, 540, pane3, pane6);
		JPanel buttons = new JPanel();
		naprej.setOpaque(false);
		buttons.add(naprej);
		buttons.add(nazaj);
		buttons.add(cancel);
		update(naprej);
		update(nazaj);
		update(cancel);
		// On the first page back does nothing; otherwise it steps the counter down and shows the
		// previous pane.
		nazaj.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				if (page != 0) {
					page--;
					split.back();
				}
			}
		});
		// Page 0 finishes in place with no page change, and only when has is true and both display
		// name and description are non-empty; for example, has true with description "" just
		// returns. Page 1 moves to pane6, increments the page and then finishes. Any other page
		// does nothing.
		naprej.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				if (page == 0) {
					System.out.println("ACHEK");
					if (has && (!tf2.getText().equals("")) && (!tf3.getText().equals(""))) {
						koncaj();
					}
					return;
				} else if (page == 1) {
					split.next();
					page++;
					koncaj();
				}
				return;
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

	// Generates the achievement's source file, registers its localizations and saves the mod element.
	public void koncaj() {
		// The raw name is used as the ModUtil name, the save key and the Block file name;
		// NameTranslator.translateName(names) supplies the identifier used in the class name and
		// the stat keys.
		String names = name.getText();
		// The wildcard imports cover every type the generated body refers to, including
		// Achievement, FMLInitializationEvent, World, ItemStack and FMLServerStartingEvent.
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
		sb2.append("import java.util.Random;\n\n");
		// The generated class is named mcreator_ plus the translated name and has an empty public
		// constructor.
		sb2.append("public class mcreator_" + NameTranslator.translateName(names) + " {\n\n" + "public mcreator_" + NameTranslator.translateName(names)
				+ "(){}\n\n");
		sb2.append("public Object instance;");
		// For a translated name t, X 3, Y -2, icon text Items.diamond and parent
		// AchievementList.mineWood, this emits new Achievement("achievement.t", "t", 3, -2,
		// Items.diamond, AchievementList.mineWood).
		sb2.append("public static Achievement achievement = (new Achievement(" + "\"achievement." + NameTranslator.translateName(names) + "\", " + "\""
				+ NameTranslator.translateName(names) + "\", " + spa1.getValue() + ", " + spa2.getValue() + ", " + br.block + ", " + (String) cb.getSelectedItem()
				+ "));" + "\n\n");
		// The generated load method always calls registerStat first. It then adds setSpecial only
		// when "Is special?" is checked, and initIndependentStat only when "Is independent?" is
		// checked.
		sb2.append("public void load(FMLInitializationEvent event){\n");
		sb2.append("achievement.registerStat();\n");
		if (cba6.isSelected()) {
			sb2.append("achievement.setSpecial();\n");
		}
		if (cba7.isSelected()) {
			sb2.append("achievement.initIndependentStat();\n");
		}
		sb2.append("}\n");
		// These keys reuse the "achievement." + t prefix passed to the generated constructor, so
		// the game resolves the title from that key and the description from the key with ".desc"
		// added.
		LanguageRegistry.addLocalization("achievement." + NameTranslator.translateName(names), tf2.getText());
		LanguageRegistry.addLocalization("achievement." + NameTranslator.translateName(names) + ".desc", tf3.getText());
		// Empty hook methods complete the generated class and do nothing.
		sb2.append("public void generateNether(World world, Random random, int chunkX, int chunkZ){}\n");
		sb2.append("public void generateSurface(World world, Random random, int chunkX, int chunkZ){}\n");
		sb2.append("public int addFuel(ItemStack fuel){return 0;}\n");
		sb2.append("public void serverLoad(FMLServerStartingEvent event){}\n");
		sb2.append("public void preInit(FMLPreInitializationEvent event){}\n");
		sb2.append("public void registerRenderers(){}\n");
		sb2.append("}");
		// Writes the generated source to MainUI.CODEBASE as mcreator_<t>.java, overwriting an
		// element of the same translated name.
		FileIO.writeCode(sb2.toString(), new File(MainUI.CODEBASE + "mcreator_" + NameTranslator.translateName(names) + ".java"));
		// Skipped in editing mode, where the element was loaded from its existing saved data.
		if (!editingMode) {
			ModUtil.addMod(names, "Achievement", "Achievement is text displayed when user does something that is required to achieve.");
		}
		// Stores the form fields so that openInEditingMode can refill them later.
		saveMod();
		if (recompile) {
			MCPUtil.recompile(pm);
		}
		// Opens both files with the desktop's default application; if the first open throws, the
		// second is skipped and the trace is printed.
		if (cba4.isSelected()) {
			try {
				Desktop.getDesktop().open(new File(MCPUtil.getLoc() + "/mcp/src/minecraft/net/minecraft/src/" + "Block" + names + ".java"));
				Desktop.getDesktop().open(new File(MCPUtil.getLoc() + "/mcp/src/minecraft/net/minecraft/src/" + "mcreator_" + NameTranslator.translateName(names) + ".java"));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (cba5.isSelected()) {
			MCPUtil.startClient(pm);
		}
		return;
	}

	/**
	 * Styles a button as a white 2 px outlined, transparent 150x40 box. On hover it becomes opaque
	 * with black text, and on exit it goes back to white text; the other mouse events are ignored.
	 */
	private void update(final JButton bnew) {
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
			public void mousePressed(MouseEvent arg0) {

			}

			@Override
			public void mouseReleased(MouseEvent arg0) {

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
		});
	}

	/**
	 * Left-aligned wrapper with zero gaps, so it adds no padding around the component.
	 */
	private JPanel p(Component ca) {
		JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		p.setOpaque(false);
		p.add(ca);
		return p;
	}

	/**
	 * Centered wrapper using FlowLayout's default 5 px gaps.
	 */
	private JPanel pr(Component ca) {
		JPanel p = new JPanel(new FlowLayout(FlowLayout.CENTER));
		p.setOpaque(false);
		p.add(ca);
		return p;
	}

	/**
	 * Renders each value as its text with an icon loaded from res/sound/<value>.png, text to the
	 * right of the icon. The same label instance is reused for every cell, and values must be
	 * Strings because of the cast.
	 */
	class ComboBoxRenderer extends JLabel implements ListCellRenderer {
		private static final long serialVersionUID = 1L;

		public ComboBoxRenderer() {
			setOpaque(true);
			setHorizontalAlignment(CENTER);
			setVerticalAlignment(CENTER);
		}

		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			if (isSelected) {
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			} else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}
			setText((String) value);
			setIcon(new ImageIcon("res/sound/" + value + ".png"));
			setHorizontalTextPosition(SwingConstants.RIGHT);
			setHorizontalAlignment(SwingConstants.LEFT);
			return this;
		}
	}

	/**
	 * Stand-alone launcher: tries the system look and feel, ignoring any failure, then shows an
	 * empty 880x540 frame that closes the program on exit.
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
	 * Appends without checking for duplicates; if a use is added twice, isUsed and getUsedVar find
	 * the first row.
	 */
	public void addUsed(String use, String var) {
		used[lused][0] = use;
		used[lused][1] = var;
		lused++;
	}

	/**
	 * Scans all ten rows and skips unfilled rows, which are null; the comparison is exact and
	 * case-sensitive.
	 */
	public boolean isUsed(String use) {
		for (int i = 0; i < used.length; i++) {
			if ((used[i][0]) != null) {
				if (used[i][0].equals(use)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Returns the variable of the first row whose use matches, or the string "0" when no row
	 * matches.
	 */
	public String getUsedVar(String use) {
		for (int i = 0; i < used.length; i++) {
			if ((used[i][0]) != null) {
				if (used[i][0].equals(use)) {
					return used[i][1];
				}
			}
		}
		return "0";
	}

	/**
	 * Sets white text and returns the same component so it can be used inline inside add calls.
	 */
	private Component c(Component ca) {
		ca.setForeground(Color.white);
		return ca;
	}

	/**
	 * Wraps the component in a transparent left-aligned panel. A 14x14 help button is added only
	 * when MainUI.help is on and the component is a label, radio button, check box or button.
	 * Clicking the help button passes the component's current text to MainUI.id.show; any other
	 * component type passes "".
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
			}
		});
		pan.add(ca);
		if (MainUI.help) {
			if ((ca instanceof JLabel) || (ca instanceof JRadioButton) || (ca instanceof JCheckBox) || (ca instanceof JButton))
				pan.add(p(lab));
		}
		ca.setForeground(Color.white);
		return pan;
	}

	/**
	 * Reads the same nine keys that saveMod writes; if getData yields null for cba7 or cba6, the
	 * Boolean unboxing throws NullPointerException.
	 */
	public void openInEditingMode(String mod) {
		editingMode = true;
		SavedDataVector data = SavedDataVector.getSavedDataVector(mod);
		name.setText((String) data.getData("name"));
		tf2.setText((String) data.getData("tf2"));
		tf3.setText((String) data.getData("tf3"));
		br.setBlock((String) data.getData("br"));
		cba7.setSelected((Boolean) data.getData("cba7"));
		cba6.setSelected((Boolean) data.getData("cba6"));
		cb.setSelectedItem(data.getData("cb"));
		spa1.setValue(data.getData("spa1"));
		spa2.setValue(data.getData("spa2"));
		// Rebuilds the preview from the restored texts and icon, the same way the key listeners
		// do.
		prev.setText("<html><font color=yellow size=1></font><font color=yellow size=5>" + tf2.getText() + "</font><br><font size=3 color=gray>" + tf3.getText()
				+ "</font>");
		prev2.setIcon(br.ico);
		SwingUtilities.updateComponentTreeUI(slpa2);
		prev.setText("<html><font color=yellow size=1></font><font color=yellow size=5>" + tf2.getText() + "</font><br><font size=3 color=gray>" + tf3.getText()
				+ "</font>");
		prev2.setIcon(br.ico);
		SwingUtilities.updateComponentTreeUI(slpa2);
		// setSelected fires no ActionEvent, so the independent rule from cba7's listener is
		// applied by hand here; an independent element reopens with its parent reset to index 0.
		if (cba7.isSelected()) {
			cb.setEnabled(false);
			cb.setSelectedIndex(0);
		} else {
			cb.setEnabled(true);
		}
		// Enables finishing straight from the first page for a reopened element.
		has = true;
	}

	/**
	 * The keys must match those read in openInEditingMode, and the record is saved under the raw
	 * id name. The spinner values are stored as the objects the spinners return.
	 */
	public void saveMod() {
		SavedDataVector data = new SavedDataVector();
		data.addData("name", name.getText());
		data.addData("tf2", tf2.getText());
		data.addData("tf3", tf3.getText());
		data.addData("br", br.block);
		data.addData("cba7", cba7.isSelected());
		data.addData("cba6", cba6.isSelected());
		data.addData("cb", cb.getSelectedItem());
		data.addData("spa1", spa1.getValue());
		data.addData("spa2", spa2.getValue());
		data.saveData(name.getText());
	}
}
