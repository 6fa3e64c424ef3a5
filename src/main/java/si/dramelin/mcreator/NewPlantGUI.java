/*
 * Builds a paged wizard for a plant block and turns its settings into generated Java source for
 * the Forge block API. The constructor lays out widgets held in fields. The naprej and nazaj
 * buttons move the inherited page counter in step with a JSplit, checking the texture on page 0
 * and the name and drop on page 1 before calling koncaj. koncaj reads those fields, writes the
 * generated class, registers a localization and a JSON model, then calls saveMod and may recompile
 * or start a client. openInEditingMode must follow construction and refills the fields under the
 * keys saveMod writes.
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
import javax.swing.ButtonGroup;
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
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class NewPlantGUI extends NewGUI{
	private static final long serialVersionUID = 1L;
	JSplit split = null;
	/**
	 * Fixed table of up to ten (use, var) pairs, filled by addUsed and searched by isUsed and
	 * getUsedVar; lused is the index of the next free row.
	 */
	String[][] used = new String[10][2];
	int lused = 0;
	ReciepeMaker rm = null;
	FurnaceMaker fm = null;
	JTextField name = new JTextField(20);
	JMaterial material = new JMaterial();
	/**
	 * gor is the plant texture tile. Its has flag gates leaving page 0, its id and selectedFile
	 * feed the JSON model and the saved data, and its bt1 icon becomes the mod icon.
	 */
	JTile gor = null;
	JTile dol = null;
	JTile st1 = null;
	JTile st2 = null;
	JTile st3 = null;
	JTile st4 = null;
	/**
	 * Preview icons for the two plant types. The file name ends in the radio button's selected
	 * state, so staticptrue.png marks the static type as chosen at start.
	 */
	JLabel stl = new JLabel(new ImageIcon("./res/gui/staticptrue.png"));
	JLabel dyn = new JLabel(new ImageIcon("./res/gui/growpfalse.png"));
	ProgressMonitor pm = new ProgressMonitor();
	String drop = "";
	/**
	 * Hardness model: starts at 0.01 and steps by 0.1 between 0 and 64000. Its value is pasted
	 * into setHardness(...F) in the generated code.
	 */
	SpinnerModel model = new SpinnerNumberModel(0.01, 0, 64000, 0.1);
	/**
	 * Resistance model for setResistance, starting at 2 with steps of 0.5.
	 */
	SpinnerModel model2 = new SpinnerNumberModel(2, 0, 64000, 0.5);
	JSpinner spa1 = new JSpinner(model);
	JSpinner spa2 = new JSpinner(model2);
	JTextField tf = new JTextField(20);
	/**
	 * Light level model from 0 to 1 in steps of 0.01, emitted as setLightLevel.
	 */
	SpinnerModel model3 = new SpinnerNumberModel(0, 0, 1, 0.01);
	JSpinner spa3 = new JSpinner(model3);
	/**
	 * Number of spawn attempts per chunk, 0 to 40; it becomes the bound of the loop in the
	 * generated generateSurface.
	 */
	SpinnerModel model4 = new SpinnerNumberModel(20, 0, 40, 1);
	JSpinner spa4 = new JSpinner(model4);
	/**
	 * spa41 gives the count returned by the generated quantityDropped. spa33 is written and read
	 * as the bonm entry of the saved data.
	 */
	JSpinner spa41 = new JSpinner(new SpinnerNumberModel(1, 0, 200, 1));
	JSpinner spa33 = new JSpinner(new SpinnerNumberModel(10, 0, 100, 1));
	JCheckBox cba = new JCheckBox();
	JCheckBox cba2 = new JCheckBox();
	JCheckBox cba3 = new JCheckBox();
	JCheckBox cba6 = new JCheckBox();
	JCheckBox cba7 = new JCheckBox();
	/**
	 * The constructor replaces these texts with the sb1 and sb2 language entries. koncaj reads
	 * cba4 to open the generated files and cba5 to start the client.
	 */
	JCheckBox cba4 = new JCheckBox("Pokaži kodo po kreiranju");
	JCheckBox cba5 = new JCheckBox("Zaženi v testnem okolju");
	/**
	 * Each sound name must match the suffix of a Block.soundType constant, because koncaj appends
	 * the selected one directly. A new entry therefore needs a matching constant and a res/sound
	 * image for ComboBoxRenderer.
	 */
	String[] s = { "Stone", "Wood", "Gravel", "Grass", "Piston", "Metal",
			"Glass" };
	JComboBox cb = new JComboBox<String>(s);
	JMCItemButton br = null;
	/**
	 * Must be true before finishing when the custom drop box cba3 is ticked; openInEditingMode
	 * sets it.
	 */
	boolean has;
	int sels = 0;
	/**
	 * Vertical range slider from 0 to 256, shown beside the chunk image; pnc and pnpc are the
	 * generation sliders on the same card.
	 */
	RangeSlider rs = new RangeSlider(0, 256);
	JSlider pnc = new JSlider(0, 40, 10);
	JSlider pnpc = new JSlider(0, 40, 16);
	JCheckBox cbs = new JCheckBox();
    /**
     * The constructor puts these in one ButtonGroup, so only one is on at a time. growapable
     * switches koncaj to the reed-based class, the custom world generator and the growth code.
     */
    JRadioButton normal = new JRadioButton("<html><b>Use static plant type");
    JRadioButton growapable = new JRadioButton("<html><b>Use Growapable plant type");
    /**
     * Plant type names. Every entry but Universal must match an EnumPlantType constant, because
     * koncaj pastes it into the generated getPlantType.
     */
    JComboBox<String> ptip = new JComboBox<String>(new String[]{"Desert", "Plains", "Beach", "Cave", "Water", "Nether", "Crop", "Universal"});
    /**
     * Maximum stack height for the growable type, 1 to 14, compared against the column count in
     * the generated updateTick.
     */
    JSpinner mah = new JSpinner(new SpinnerNumberModel(3, 1, 14, 1));
	
	/**
	 * Builds every page and wires the navigation. f owns the warning dialogs and the texture tile,
	 * blocks is passed to rm, and td[0] is the dialog whose next button updates the recipe icons.
	 */
	public NewPlantGUI(JFrame f, Block[] blocks, TileDialog[] td) {
		maxPage = 1;
		this.setLayout(new BorderLayout());
		this.setOpaque(false);
		// If the language file is missing or unreadable, the error is printed and lang stays
		// empty. Each getProperty below then yields null, and the labels and buttons get no text.
		Properties lang = new Properties();
		try (FileInputStream in = new FileInputStream("./res/data/lang/GUI_"
				+ MainUI.lang + ".lang")) {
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
		cb.setRenderer(new ComboBoxRenderer());
		// br and fm each receive a separately loaded array from BlockUtil.load_a, while rm gets
		// the blocks passed in.
		Block[] nome = BlockUtil.load_a();
		br = new JMCItemButton(this, nome);
		rm = new ReciepeMaker(blocks);
		fm = new FurnaceMaker(BlockUtil.load_a());
		// Start time for the construction duration printed at the end of the constructor.
		long time = System.currentTimeMillis();
		GridLayout gl = null;
		gl = new GridLayout(1, 2);
		gl.setVgap(10);
		// Filters the name field. keyTyped drops any non-letter with error feedback, so digits,
		// spaces and underscores never enter the name used in class names and registry keys.
		name.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent e) {
				if (!Character.isLetter(e.getKeyChar())) {
					e.consume();
					UIManager.getLookAndFeel().provideErrorFeedback(name);
				}
			}

			// After each key release the first character is upper-cased, for example rose becomes
			// Rose; an empty field stays empty.
			public void keyReleased(KeyEvent e) {
				String text = name.getText();
				if (text.length() > 1)
					text = text.substring(0, 1).toUpperCase() + text.substring(1);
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
		JPanel subpane1 = new JPanel(gl);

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
		JPanel destal = new JPanel();
		destal.setOpaque(false);
        // Registered before gor is created, but it reads the gor field only when clicked. By then
        // the tile exists, and its real icon is copied into the rm.cb and fm.cb buttons.
        td[0].naprej.addActionListener(new ActionListener() {
 			@Override
 			public void actionPerformed(ActionEvent event) {
 				rm.cb.setIcon(gor.real);
 				fm.cb.setIcon(gor.real);
 			}
 			
 		});
		gor = new JTile(f, td[0]);
		gor.setOpaque(false);
		destal.add(nc(pa(gor), "Plant texture"));
		JLabel title2 = new JLabel(lang.getProperty("title1"));
		title2.setBackground(new Color(200, 200, 250));
		title2.setOpaque(true);
		JPanel sbbp2 = new JPanel(new BorderLayout());
		JPanel sbbp22 = new JPanel(new BorderLayout());
		sbbp22.setOpaque(false);
		sbbp2.setOpaque(false);
		sbbp22.add("North", destal);
		// normal starts selected, which matches the true and false suffixes of the initial stl and
		// dyn icons.
		ButtonGroup bg = new ButtonGroup();
        bg.add(normal);
        bg.add(growapable);
        normal.setSelected(true);
        normal.setOpaque(false);
        growapable.setOpaque(false);
        // Both listeners rebuild both icons, because choosing one radio button clears the other.
        // For example, picking growapable loads staticpfalse.png and growptrue.png.
        normal.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent event) {
				stl.setIcon(new ImageIcon("./res/gui/staticp" + normal.isSelected() + ".png"));
        		dyn.setIcon(new ImageIcon("./res/gui/growp" + growapable.isSelected() + ".png"));
			}
        	
        });
        growapable.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent event) {
				stl.setIcon(new ImageIcon("./res/gui/staticp" + normal.isSelected() + ".png"));
        		dyn.setIcon(new ImageIcon("./res/gui/growp" + growapable.isSelected() + ".png"));
			}
        	
        });
        JPanel ptipe = new JPanel(new BorderLayout());
        ptipe.setOpaque(false);
        JPanel ptipe1 = new JPanel(new BorderLayout());
        ptipe1.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.white, 2), "Static plant type", 0, 0, this.getFont().deriveFont(12f), Color.white));
        ptipe1.add("West", stl);
        ptipe1.add("Center", pr(c(new JLabel("No special parameters"))));
        ptipe1.add("North", c(normal));
        ptipe1.setOpaque(false);
        
        JPanel ptipe2 = new JPanel(new BorderLayout());
        ptipe2.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.white, 2), "Growapable plant type", 0, 0, this.getFont().deriveFont(12f), Color.white));
        ptipe2.add("West", dyn);
        JPanel mlo = new JPanel(new GridLayout(2, 2));
        ptip.setOpaque(false);
        mlo.setOpaque(false);
        mlo.add(c2(new JLabel("Plant type: ")));
        mlo.add(ptip);
        mlo.add(c2(new JLabel("Max. height: ")));
        mlo.add(mah);
        ptipe2.add("Center", pr(mlo));
        ptipe2.add("North", c(growapable));
        ptipe2.setOpaque(false);
        ptipe.add("West", ptipe1);
        ptipe.add("East", ptipe2);
        sbbp22.add("Center", ptipe);
		sbbp2.add("North", sbbp22);
		JPanel render = new JPanel();
		render.setLayout(new BoxLayout(render, BoxLayout.Y_AXIS));
		render.setOpaque(false);
		cba6.setOpaque(false);
		cba7.setOpaque(false);
		cba6.setForeground(Color.white);
		cba7.setForeground(Color.white);
		pane2.setOpaque(false);
		pane2.add("Center", pr(sbbp2));
		JLabel title3 = new JLabel(lang.getProperty("title3"));
		title3.setBackground(new Color(200, 200, 250));
		title3.setOpaque(true);
		GridLayout gl2 = new GridLayout(11, 2);
		gl2.setVgap(3);
		JPanel selp = new JPanel(gl2);
		tf.setPreferredSize(new Dimension(100, 30));
		tf.setOpaque(false);
		cba.setOpaque(false);
		cba2.setOpaque(false);
		cba3.setOpaque(false);
		tf.setForeground(Color.white);
		tf.setFont(new Font("Arial", Font.BOLD, 16));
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
		selp.add(c2(new JLabel(lang.getProperty("n_dest"))));
		selp.add(p(cba2));
		selp.add(c2(new JLabel(lang.getProperty("am1"))));
		selp.add(spa4);
		selp.add(c(new JLabel("Tick the box to enable custom drop")));
		selp.add(pa(cba3, br));
		selp.add(c2(new JLabel(lang.getProperty("n_drop"))));
		selp.add(spa41);
		selp.add(c2(new JLabel("<html>Probability of spawing using bonemeal<br><small>(20 - rare, 50 - often, 0 - never)")));
		selp.add(spa33);
		spa41.setOpaque(false);
		br.setEnabled(false);
		// br starts disabled and follows cba3, so the drop picker is usable only while custom drop
		// is ticked.
		cba3.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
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
		JLabel wip = new JLabel("Work in progress");
		pane4.add(pr(c(wip)));
		title4.setOpaque(true);
		pane4.setOpaque(false);
		JPanel enderpanel = new JPanel(new BorderLayout(30, 30));
		enderpanel.add("North", rm);
		enderpanel.add("South", fm);
		rm.setOpaque(false);
		fm.setOpaque(false);
		enderpanel.setOpaque(false);
		// Card a holds rm and fm, and card b holds the world generation controls; card b is the
		// one shown.
		CardLayout cl = new CardLayout();
		JPanel cstr = new JPanel(cl);
		cstr.add(p(enderpanel), "a");
		final JPanel enderpanel2 = new JPanel(new BorderLayout(50, 50));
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
		final JPanel slip = new JPanel(new GridLayout(3, 2));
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
		cstr.add(enderpanel2, "b");
		cstr.setOpaque(false);
		// update restyles the button as a white outlined button that inverts on hover; ch is
		// placed above the cards.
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
		// Only pane2, pane3 and pane6 go into the JSplit. Page 0 is therefore the texture and
		// plant type, page 1 the block properties, and page 2 the end options.
		split = new JSplit(880, 540, pane2, pane3, pane6);
		final JPanel buttons = new JPanel();
		naprej.setOpaque(false);
		buttons.add(naprej);
		buttons.add(nazaj);
		buttons.add(cancel);
		update(naprej);
		update(nazaj);
		update(cancel);
		// Going back is refused on page 0, so page never drops below zero and stays in step with
		// the JSplit.
		nazaj.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				if (page != 0) {
					page--;
					split.back();
				}
			}
		});
		// Page 0 needs a texture in gor before advancing. Page 1 needs a non-empty display name
		// and, when custom drop is ticked, has set; it then calls koncaj instead of advancing. On
		// page 2 the button does nothing.
		naprej.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				if (page == 0) {
					if (!gor.has) {
						JOptionPane.showMessageDialog(
								f,
								lang.getProperty("n_err2"),
								lang.getProperty("warn"), JOptionPane.WARNING_MESSAGE);
					} else {
						page++;
						split.next();
					}
				} else if (page != 2) {
					if (page == 1) {
						if (tf.getText().equals("") || tf.getText() == null) {
							JOptionPane.showMessageDialog(f, lang.getProperty("n_err3"), lang.getProperty("warn"), JOptionPane.WARNING_MESSAGE);
						} else if (cba3.isSelected() && has) {
							koncaj();
						} else if (!cba3.isSelected()) {
							koncaj();
						} else {
							JOptionPane.showMessageDialog(f,
									lang.getProperty("n_err4"), lang.getProperty("warn"), JOptionPane.WARNING_MESSAGE);
						}
					} else {
						page++;
						split.next();
					}
				}
			}
		});
		// Every pane gets the same 880 by 540 preferred size as the JSplit holding them.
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
		this.add("Center", split);
		this.add("South", buttons);
		System.out
				.println(("DONE IN " + (System.currentTimeMillis() - time) + "ms"));
	}

	/**
	 * Generates and writes the plant's source from the current widget values, then saves,
	 * registers and optionally runs it. It relies on name holding a letter-only name and, in
	 * editing mode, on ids having been loaded by openInEditingMode.
	 */
	public void koncaj() {
		String names = name.getText();
		int id = 0;
		// A new plant takes the next number from ./user/id.block and writes it back first, so each
		// new plant gets a distinct number. For example, a stored 41 becomes 42, and the id is 42
		// plus MainUI.blockID. A non-numeric file makes parseInt throw, and nothing is generated.
		if (!editingMode) {
			id = Integer.parseInt(FileIO.readCode(new File("./user/id.block")).trim()) + 1;
			FileIO.writeCode(id + "", new File("./user/id.block"));
			id += MainUI.blockID;
			ids[0] = id;
		} else {
			id = ids[0];
		}
		// Import lines for the generated class; the wildcards let the templates below name Forge
		// and game classes without listing each one.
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
		sb2.append("import net.minecraft.client.resources.model.*;\n");
		sb2.append("import net.minecraft.block.state.*;\n");
		// The class name is mcreator_ plus NameTranslator.translateName(names). The output file
		// name, the icon file and the .block references below must use the same form.
		sb2.append("public class mcreator_" + NameTranslator.translateName(names) + " {\n\n");
		sb2.append("public mcreator_" + NameTranslator.translateName(names) + "(){}\n\n");
    // The generated class keeps its block in a static field set by its static initializer, so the
    // block exists once the class is loaded.
    sb2.append("public static Block block;\n\n");
    sb2.append("public Object instance;");
		sb2.append("public void generateNether(World world, Random random, int chunkX, int chunkZ){}\n");
		sb2.append("public int addFuel(ItemStack fuel){return 0;}\n");
		sb2.append("public void serverLoad(FMLServerStartingEvent event){}\n");
		sb2.append("public void preInit(FMLPreInitializationEvent event){\n}\n");
		sb2.append("public void registerRenderers(){}\n");
		sb2.append("public void load(FMLInitializationEvent event){\n");
		sb2.append("if(event.getSide() == Side.CLIENT){\n");
    // On the client side only, metadata 0 of the block's item is registered with an inventory
    // model location built from the raw name, not the translated one.
    sb2.append("Minecraft.getMinecraft().getRenderItem().getItemModelMesher().register(Item.getItemFromBlock(block), 0, new ModelResourceLocation(\"%MAINMODNAME%:" + names + "\", \"inventory\"));");
    sb2.append("}\n");
		sb2.append("}\n");
		// Static initializer of the generated class. Constructing BlockCustomFlower also registers
		// it with GameRegistry, and the chained setters then configure it.
		sb2.append("\n\nstatic{\n\n");
		sb2.append("\n");
		// Each param is appended as a chained call. For example, a hardness of 0.01 gives
		// ".setHardness(0.01F)", and the sound "Stone" gives
		// ".setStepSound(Block.soundTypeStone)". setBlockUnbreakable is added only when cba2 is
		// selected.
		sb2.append("block = (Block)(new BlockCustomFlower())");
		String[] params = null;
		// The spinner values are Doubles, so a resistance of 2 prints as 2.0F and a light level of
		// 0.5 as 0.5F.
		if (!cba2.isSelected()) {
			params = new String[] {
					"setHardness(" + spa1.getValue() + "F)",
					"setResistance(" + spa2.getValue() + "F)",
					"setLightLevel(" + spa3.getValue() + "F)",
					"setUnlocalizedName(\"" + names + "\")",
					"setStepSound(Block.soundType"
							+ (String) cb.getSelectedItem() + ")" };
		} else {
			params = new String[] {
					"setHardness(" + spa1.getValue() + "F)",
					"setResistance(" + spa2.getValue() + "F)",
					"setLightLevel(" + spa3.getValue() + "F)",
					"setUnlocalizedName(\"" + names + "\")",
					"setStepSound(Block.soundType"
							+ (String) cb.getSelectedItem() + ")",
					"setBlockUnbreakable()" };
		}
		for (int i = 0; i < params.length; i++)
			sb2.append("." + params[i]);
		sb2.append(';');
		sb2.append("\n}\n\n");
		// Generated world generation: each of the spa4 attempts picks x and z 8 to 23 blocks past
		// chunkX and chunkZ, and a height from 0 to 127. For example, with chunkX 32, x falls
		// between 40 and 55.
		sb2.append("\npublic void generateSurface(World world, java.util.Random randomGenerator, int chunkX, int chunkZ){");
		sb2.append("\nfor(int i = 0; i < " + spa4.getValue() + "; i++){");
		sb2.append("\nint l6 = chunkX + randomGenerator.nextInt(16) + 8;");
		sb2.append("\nint i11 = randomGenerator.nextInt(128);");
		sb2.append("\nint l14 = chunkZ + randomGenerator.nextInt(16) + 8;");
		// The static type reuses the vanilla flower generator and casts the block to BlockFlower.
		// The cast holds because BlockCustomFlower extends BlockFlower in this case.
		if(!growapable.isSelected()){
			sb2.append("\n(new WorldGenFlowers(((BlockFlower)"
				+ "mcreator_" + NameTranslator.translateName(names) + ".block), BlockFlower.EnumFlowerType.DANDELION)).generate(world, randomGenerator, new BlockPos(l6, i11, l14));");
		}else{
			// The growable type gets an anonymous reed generator. It makes 20 tries at offsets of
			// up to 3 blocks on x and z, and each try that finds air places a column of 2 to 4
			// blocks where canBlockStay allows.
			sb2.append("(new WorldGenReed(){public boolean generate(World worldIn, Random p_180709_2_, BlockPos p_180709_3_){for (int i = 0; i < 20; ++i){\n"+
              "BlockPos blockpos1 = p_180709_3_.add(p_180709_2_.nextInt(4) - p_180709_2_.nextInt(4), 0, p_180709_2_.nextInt(4) - p_180709_2_.nextInt(4));\n"+
			        "if (worldIn.isAirBlock(blockpos1)){BlockPos blockpos2 = blockpos1.down();int j = 2 + p_180709_2_.nextInt(p_180709_2_.nextInt(3) + 1);\n"+
              "for (int k = 0; k < j; ++k)if (((BlockReed)" + "mcreator_" + NameTranslator.translateName(names) + ".block).canBlockStay(worldIn, blockpos1))\n"+
              "worldIn.setBlockState(blockpos1.up(k), " + "mcreator_" + NameTranslator.translateName(names) + ".block.getDefaultState(), 2);}}return true;}})");
			sb2.append("\n.generate(world, randomGenerator, new BlockPos(l6, i11, l14));\n");
		}
    sb2.append("\n}");
		sb2.append("\n}\n\n");
		// The generated block class extends BlockFlower for the static type and BlockReed for the
		// growable one. Its constructor registers the block under the raw name, and the growable
		// one also puts itself in the decorations tab.
		if(!growapable.isSelected()){
		sb2.append("public static class BlockCustomFlower extends BlockFlower{\n\n"
			+ "public BlockCustomFlower(){super();\n"
			+ "GameRegistry.registerBlock(this, \"" + names + "\");\n}\n");
		}else{
			sb2.append("public static class BlockCustomFlower extends BlockReed{\n\n"
			+ "public BlockCustomFlower(){super();this.setCreativeTab(CreativeTabs.tabDecorations);\n"
			+ "GameRegistry.registerBlock(this, \"" + names + "\");\n\n}\n");
		}
		// Only the flower variant reports a flower color, fixed at YELLOW, which matches the
		// DANDELION type used in its generator and model variant.
		if(!growapable.isSelected()){
			sb2.append("public BlockFlower.EnumFlowerColor getBlockType(){\n"
			+ "return BlockFlower.EnumFlowerColor.YELLOW;\n}\n");
		}
		// Universal maps to the Desert plant type and also overrides canPlaceBlockAt to always
		// allow placement. Any other choice returns the matching EnumPlantType, for example Plains
		// gives EnumPlantType.Plains, and lets the block sit on soil that can sustain it or on
		// itself.
		if(growapable.isSelected()){
			if(ptip.getSelectedItem().equals("Universal")){
				sb2.append("\n@Override public EnumPlantType getPlantType(IBlockAccess world, BlockPos pos){return EnumPlantType.Desert;}\n\n");
			}else{
				sb2.append("\n@Override public EnumPlantType getPlantType(IBlockAccess world, BlockPos pos){return EnumPlantType." + ptip.getSelectedItem() + ";}\n\n");
			}
			if(ptip.getSelectedItem().equals("Universal")){
				sb2.append("@Override public boolean canPlaceBlockAt(World worldIn, BlockPos pos){return true;}");
			}else{
				sb2.append("@Override public boolean canPlaceBlockAt(World worldIn, BlockPos pos){Block block = worldIn.getBlockState(pos.down()).getBlock();\n"+
                       "return (block.canSustainPlant(worldIn, pos.down(), EnumFacing.UP, this)||block == mcreator_" + NameTranslator.translateName(names) + ".block);}");
			}
      // A color multiplier of 16777215, which is 0xFFFFFF, leaves the texture untinted.
      sb2.append("\n@SideOnly(Side.CLIENT) public int colorMultiplier(IBlockAccess p_149720_1_, BlockPos pos, int pass){return 16777215;}\n\n");
		  // Generated growth: a block standing on itself, or one that passes checkForDrop, grows
		  // only with air above. The loop counts the column down from pos. With a max height of 3,
		  // the top of a two-block stack (count 2) keeps growing and the top of a three-block
		  // stack (count 3) stops. AGE rises by one per tick; at 15 a new block is placed above
		  // and AGE resets to 0.
		  sb2.append("\n@Override public void updateTick(World worldIn, BlockPos pos, IBlockState state, Random p_149674_5_){\n");   
			sb2.append("if (worldIn.getBlockState(pos.down()).getBlock() == block || this.checkForDrop(worldIn, pos, state)){\n");
			sb2.append("if (worldIn.isAirBlock(pos.up())){\n");
			sb2.append("int l;\n");
			sb2.append("for (l = 1; worldIn.getBlockState(pos.down(l)).getBlock() == this; ++l){;}\n");
			sb2.append("if (l < " + mah.getValue() + "){\n");
			sb2.append("int i1 = ((Integer)state.getValue(AGE)).intValue();\n");
			sb2.append("if (i1 == 15){worldIn.setBlockState(pos.up(), this.getDefaultState());worldIn.setBlockState(pos, state.withProperty(AGE, Integer.valueOf(0)), 4);}\n");
      sb2.append("else{worldIn.setBlockState(pos, state.withProperty(AGE, Integer.valueOf(i1 + 1)), 4);}\n");
      sb2.append("}}}}\n");
		}
		// getItem and getItemDropped resolve the drop the same way, so a change to one branch must
		// be made in both. A picked name starting with Block is wrapped in Item.getItemFromBlock,
		// one starting with Item is returned as is, and with no custom drop the plant itself is
		// returned.
		sb2.append("@SideOnly(Side.CLIENT) public Item getItem(World p_149694_1_, BlockPos pos){\n");
		if (cba3.isSelected()) {
			if (br.block.startsWith("Block")) {
				sb2.append("return Item.getItemFromBlock(" + br.block + ");\n");
			} else if (br.block.startsWith("Item")) {
				sb2.append("return " + br.block + ";\n");
			} else if (br.block.startsWith("mcreator")) {
				// For a generated element, the part before the first dot loses its mcreator_
				// prefix and gets a capital first letter before the type lookup; for example
				// mcreator_ruby.block gives Ruby. Block, Plant, TXBlock and Fluid types are
				// wrapped in Item.getItemFromBlock. Other types are returned directly unless
				// fm.block starts with Block.
				String name = br.block;
				String nm = name.split("\\.")[0].replaceAll("mcreator_", "");
				if(nm.length() > 1){
					nm = nm.substring(0, 1).toUpperCase() + nm.substring(1);
				}else if(nm.length() == 1){
					nm = nm.substring(0, 1).toUpperCase();
				}
				String tp = ModUtil.getModType(nm);
				if (tp.equals("Block") || tp.equals("Plant")
						|| tp.equals("TXBlock") || tp.equals("Fluid")
						|| fm.block.startsWith("Block")) {
					sb2.append("return Item.getItemFromBlock(" + br.block
							+ ");\n");
				} else {
					sb2.append("return " + br.block + ";\n");
				}
			} else {
				sb2.append("return 1;\n");
			}
		} else {
			sb2.append("return Item.getItemFromBlock(block);\n");
		}
		sb2.append("}\n");	
		// Only the flower variant lists creative stacks: a single one, with metadata 0.
		if(!growapable.isSelected()){
		sb2.append("@SideOnly(Side.CLIENT)\n");
    sb2.append("@SuppressWarnings(\"unchecked\")\n");
    sb2.append("public void getSubBlocks(Item p_149666_1_, CreativeTabs p_149666_2_, List p_149666_3_){\n" +  
               "for (int i = 0; i < 1; ++i){p_149666_3_.add(new ItemStack(p_149666_1_, 1, i));}}\n");
		}
		// The localization key uses the raw name. For example, names Rose and display text Red
		// Rose give tile.Rose.name mapped to Red Rose.
		LanguageRegistry.addLocalization("tile." + names + ".name",
			tf.getText());
			// Static plants use addPlant1Model and growable ones addPlant2Model; both pass gor.id
			// as the texture and the dandelion variant.
			if(!growapable.isSelected()){
			JSONRegistry.addPlant1Model(names, gor.id, "type=dandelion", "cross", "cross");
			}else{
			JSONRegistry.addPlant2Model(names, gor.id, "type=dandelion", "cross", "cross", 16);
			}
		// The drop count comes from spa41 as an Integer, so a value of 3 emits return 3.
		sb2.append("\npublic int quantityDropped(Random par1Random){\n");
		sb2.append("return " + spa41.getValue() + ";\n}\n\n");
		sb2.append("public Item getItemDropped(IBlockState state, Random rand, int fortune){\n");
		if (cba3.isSelected()) {
			if (br.block.startsWith("Block")) {
				sb2.append("return Item.getItemFromBlock(" + br.block + ");\n");
			} else if (br.block.startsWith("Item")) {
				sb2.append("return " + br.block + ";\n");
			} else if (br.block.startsWith("mcreator")) {
				String name = br.block;
				String nm = name.split("\\.")[0].replaceAll("mcreator_", "");
				if(nm.length() > 1){
					nm = nm.substring(0, 1).toUpperCase() + nm.substring(1);
				}else if(nm.length() == 1){
					nm = nm.substring(0, 1).toUpperCase();
				}
				String tp = ModUtil.getModType(nm);
				if (tp.equals("Block") || tp.equals("Plant")
						|| tp.equals("TXBlock") || tp.equals("Fluid")
						|| fm.block.startsWith("Block")) {
					sb2.append("return Item.getItemFromBlock(" + br.block
							+ ");\n");
				} else {
					sb2.append("return " + br.block + ";\n");
				}
			} else {
				sb2.append("return 1;\n");
			}
		} else {
			sb2.append("return Item.getItemFromBlock(block);\n");
		}
		sb2.append("}\n");
		// Closes BlockCustomFlower and then the outer generated class.
		sb2.append("}}");
		// The file name must equal the generated class name, or the class will not compile.
		FileIO.writeCode(sb2.toString(), new File(MainUI.CODEBASE + "mcreator_"
				+ NameTranslator.translateName(names) + ".java"));
		// Only a new plant is added to the mod list; editing skips this step.
		if (!editingMode) {
			ModUtil.addMod(names, "Plant", "Plant is block that spawns on grass and can be picked up.");
		}
		// Settings are saved after the code is written, so the saved data and the generated source
		// reflect the same widget values.
		saveMod();
		// Recompiling runs only when the inherited recompile flag is set.
		if (recompile) {
			MCPUtil.recompile(pm);
		}
		// The texture button's icon is scaled to 32 and saved as the mod list icon under the
		// translated name; a write failure is only printed.
		ImageIcon modi = (ImageIcon) gor.bt1.getIcon();
		ImageIcon mod = new ImageIcon(ImageUtils.resize(modi.getImage(), 32));
		try {
			ImageIO.write(ImageUtils.toBufferedImage(mod.getImage()), "png", new File(
					"./user/mods/" + NameTranslator.translateName(names) + ".png"));
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		// With cba4 ticked, both paths are opened in the desktop's default application. An
		// IOException from the first open skips the second.
		if (cba4.isSelected()) {
			try {
				Desktop.getDesktop().open(
						new File(MCPUtil.getLoc()
								+ "/mcp/src/minecraft/net/minecraft/src/Block"
								+ names + ".java"));
				Desktop.getDesktop()
						.open(new File(MCPUtil.getLoc()
								+ "/mcp/src/minecraft/net/minecraft/src/mcreator_"
								+ NameTranslator.translateName(names)
								+ ".java"));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (cba5.isSelected()) {
			MCPUtil.startClient(pm);
		}
	}

	/**
	 * Wraps a tile in a 100 by 100 panel with a 2 pixel white border.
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
	 * Gives a button the white outline style. The hover listener makes it opaque with black text
	 * on enter and reverts it on exit.
	 */
	private void update(final JButton bnew) {
		bnew.setForeground(Color.white);
		bnew.setOpaque(false);
		bnew.setBorder(BorderFactory.createLineBorder(Color.white, 2));
		bnew.setContentAreaFilled(false);
		bnew.setPreferredSize(new Dimension(150, 40));
		bnew.addMouseListener(new MouseListener() {
			public void mouseReleased(MouseEvent event) {
			}

			public void mousePressed(MouseEvent event) {
			}

			public void mouseExited(MouseEvent event) {
				bnew.setOpaque(false);
				bnew.setForeground(Color.white);
			}

			public void mouseEntered(MouseEvent event) {
				bnew.setOpaque(true);
				bnew.setForeground(Color.black);
			}

			public void mouseClicked(MouseEvent event) {
			}
		});
	}

	/**
	 * Left-aligned wrapper with no gaps, which keeps a component at its preferred size inside grid
	 * and border layouts.
	 */
	private JPanel p(Component component) {
		JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		p.setOpaque(false);
		p.add(component);
		return p;
	}

	/**
	 * Same as p but lays out two components side by side, for example the custom drop box next to
	 * its picker.
	 */
	private JPanel pa(Component component, Component component2) {
		JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		p.setOpaque(false);
		p.add(component);
		p.add(component2);
		return p;
	}

	/**
	 * Centered wrapper with the default FlowLayout gaps.
	 */
	private JPanel pr(Component component) {
		JPanel p = new JPanel(new FlowLayout(FlowLayout.CENTER));
		p.setOpaque(false);
		p.add(component);
		return p;
	}

	/**
	 * Appends a pair at row lused. Duplicates are kept, but lookups return the first. An eleventh
	 * call throws ArrayIndexOutOfBoundsException, because the table has ten rows.
	 */
	public void addUsed(String use, String var) {
		used[lused][0] = use;
		used[lused][1] = var;
		lused++;
	}

	/**
	 * Linear search over all ten rows, skipping empty ones, for the first entry with this use.
	 */
	public boolean isUsed(String use) {
		for (int i = 0; i < used.length; i++) {
			if (used[i][0] != null && used[i][0].equals(use))
				return true;
		}
		return false;
	}

	/**
	 * Returns the var of the first matching row, or the string 0 when no row matches.
	 */
	public String getUsedVar(String use) {
		for (int i = 0; i < used.length; i++) {
			if (used[i][0] != null && used[i][0].equals(use))
				return used[i][1];
		}
		return "0";
	}

	/**
	 * Paints the component's text white and returns it, so it can be used inline when adding.
	 */
	private Component c(Component ca) {
		ca.setForeground(Color.white);
		return ca;
	}

	/**
	 * Sets the system look and feel, keeping the default without notice if that fails, and opens
	 * an empty 880 by 540 frame. No NewPlantGUI is created here.
	 */
	public static void main(String[] args) {
		try {
			UIManager.setLookAndFeel(UIManager
					.getSystemLookAndFeelClassName());
		} catch (Exception e) {
		}
		JFrame f = new JFrame();
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.setSize(880, 540);
		f.setVisible(true);
	}

	/**
	 * Renders each sound name with an icon loaded from res/sound/ plus the name plus .png, for
	 * example res/sound/Stone.png.
	 */
	class ComboBoxRenderer extends JLabel implements ListCellRenderer {
		private static final long serialVersionUID = 1L;

		/**
		 * The centered alignment set here is replaced by left alignment on the first render.
		 */
		public ComboBoxRenderer() {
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
			// Selection colors are copied from the list, so the one shared label looks right for
			// each cell it paints.
			if (isSelected) {
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			} else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}

			// Set the icon and text.
			setText((String) value);
			setIcon(new ImageIcon("res/sound/" + value + ".png"));
			setHorizontalTextPosition(RIGHT);
			setHorizontalAlignment(LEFT);
			return this;
		}
	}

	/**
	 * Stacks a component over a white caption and wraps the result left-aligned; the texture tile
	 * uses it.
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
	 * Wraps a component left-aligned and gives it a white foreground. When MainUI.help is on and
	 * the component is a label, radio button, check box or button, a 14 by 14 help button is added
	 * beside it, and clicking that button passes the component's text to MainUI.id.show.
	 */
	private Component c2(final Component ca) {
		JPanel pan = new JPanel(new FlowLayout(FlowLayout.LEFT));
		pan.setOpaque(false);
		final JButton lab = new JButton(new ImageIcon("./res/gui/help.png"));
		lab.setPreferredSize(new Dimension(14, 14));
		lab.setMargin(new Insets(0, 0, 0, 0));
		lab.setContentAreaFilled(false);
		lab.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent event) {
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
		if(MainUI.help){
			if(ca instanceof JLabel || ca instanceof JRadioButton || ca instanceof JCheckBox || ca instanceof JButton){
				pan.add(p(lab));
			}
		}
		ca.setForeground(Color.white);
		return pan;
	}

	@Override
	public void openInEditingMode(String mod) {
		editingMode = true;
		SavedDataVector data = SavedDataVector.getSavedDataVector(mod);
		fm.has = true;
		name.setText((String) data.getData("name"));
		ids = ((int[])data.getData("id"));
		gor.setIDbasedOnFile(SavedDataVector.relativePath(data.getData("texture")));
		tf.setText((String) data.getData("ngui"));
		spa1.setValue(data.getData("hard"));
		spa2.setValue(data.getData("resis"));
		cb.setSelectedItem(data.getData("sound"));
		spa3.setValue(data.getData("light"));
		cba2.setSelected((Boolean) data.getData("undest"));
		spa4.setValue(data.getData("am1"));
		cba3.setSelected((Boolean) data.getData("cdrop"));
		br.setBlock((String) data.getData("drop"));
		spa41.setValue(data.getData("dropn"));
		spa33.setValue(data.getData("bonm"));
		has = true;
		br.setEnabled(cba3.isSelected());
		// These four keys are applied only when present in the data; otherwise the constructor
		// defaults stay.
		if(data.getData("mah") != null) mah.setValue(data.getData("mah"));
		if(data.getData("growapable") != null) growapable.setSelected((Boolean) data.getData("growapable"));
		if(data.getData("normal") != null) normal.setSelected((Boolean) data.getData("normal"));
		if(data.getData("ptip") != null) ptip.setSelectedItem(data.getData("ptip"));
        // setSelected fires no action event, so the type icons are refreshed here by hand.
        stl.setIcon(new ImageIcon("./res/gui/staticp" + normal.isSelected() + ".png"));
        dyn.setIcon(new ImageIcon("./res/gui/growp" + growapable.isSelected() + ".png"));
	}

	@Override
	public void saveMod() {
		SavedDataVector data = new SavedDataVector();
		data.addData("name", name.getText());
		data.addData("id", ids);
		data.addData("texture", gor.selectedFile);
		data.addData("ngui", tf.getText());
		data.addData("hard", spa1.getValue());
		data.addData("resis", spa2.getValue());
		data.addData("sound", cb.getSelectedItem());
		data.addData("light", spa3.getValue());
		data.addData("undest", cba2.isSelected());
		data.addData("am1", spa4.getValue());
		data.addData("cdrop", cba3.isSelected());
		data.addData("drop", br.block);
		data.addData("dropn", spa41.getValue());
		data.addData("bonm", spa33.getValue());
		data.addData("mah", mah.getValue());
		data.addData("normal", normal.isSelected());
	    data.addData("growapable", growapable.isSelected());
	    data.addData("ptip", ptip.getSelectedItem());
		data.saveData(name.getText());
	}
}
