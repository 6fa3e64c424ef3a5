/*
 * Builds a single-page editor for a crafting recipe: a letters-only name field, a ReciepeMaker2
 * grid with its result slot, a result-count spinner and a shapeless check box. Next calls koncaj
 * only after the name, the result slot and at least one grid cell are filled. koncaj splits the
 * result into name and metadata and asks BlockBuilder for the registration call. It then wraps
 * that call in a generated mcreator_ class written under MainUI.CODEBASE, registers the mod unless
 * editing, stores the form through saveMod and may recompile. openInEditingMode fills the same
 * widgets back from that stored form.
 */
package si.dramelin.mcreator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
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

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.UIManager;

/**
 * Editor of a crafting recipe: the crafting grid with its result slot, the result count and
 * whether the recipe is shapeless. The generated class adds the recipe through GameRegistry in
 * load().
 */
public class NewRecipeGUI extends NewGUI {

	private static final long serialVersionUID = 1L;

	/**
	 * Holds pane1 as its one page; Back calls back() on it.
	 */
	JSplit split = null;

	/**
	 * The grid's cells 1 to 9 and its result slot (cell 10) write into rm.r; rm.has is set once any
	 * slot gets an item.
	 */
	ReciepeMaker2 rm = null;

	/**
	 * Its text becomes both the generated class name, through NameTranslator, and the key the form
	 * is saved under.
	 */
	JTextField name = new JTextField(20);

	/**
	 * Used only as the progress sink handed to MCPUtil.recompile.
	 */
	ProgressMonitor pm = new ProgressMonitor();

	/**
	 * Size of the resulting stack, 1 to 64.
	 */
	SpinnerModel model = new SpinnerNumberModel(1, 1, 64, 1);
	JSpinner spa1 = new JSpinner(model);

	/**
	 * Chooses between BlockBuilder's shapeless and shaped code generators in koncaj.
	 */
	JCheckBox shapeless = new JCheckBox();

	public NewRecipeGUI(JFrame f, Block[] blocks) {
		// Page 0 is the only page, and Next never advances past it.
		maxPage = 0;
		setLayout(new BorderLayout());
		setOpaque(false);
		Properties lang = new Properties();
		// For MainUI.lang "en" this opens ./res/data/lang/GUI_en.lang; if reading fails the trace
		// is printed, lang stays empty, and getProperty returns null for the three button texts.
		try (FileInputStream langIn = new FileInputStream("./res/data/lang/GUI_" + MainUI.lang + ".lang")) {
			lang.load(langIn);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		cancel.setText(lang.getProperty("cancel"));
		naprej.setText(lang.getProperty("next"));
		nazaj.setText(lang.getProperty("back"));
		// Start time for the DONE timing line printed at the end of the constructor.
		long time = System.currentTimeMillis();

		// Created before the listeners below, which read rm.has and its slots.
		rm = new ReciepeMaker2(blocks);

		name.addKeyListener(new KeyAdapter() {

			@Override
			public void keyTyped(KeyEvent e) {
				// Only letters reach the field.
				if (!(Character.isLetter(e.getKeyChar()))) {
					// Consuming the event drops the character, so digits and spaces never enter
					// the field.
					e.consume();
					UIManager.getLookAndFeel().provideErrorFeedback(name);
				}
			}

			@Override
			public void keyReleased(KeyEvent e) {
				// The first letter is always upper case.
				String text = name.getText();
				// Runs after every key release, for example "wool" becomes "Wool"; empty text
				// stays empty.
				if (text.length() > 1) {
					text = text.substring(0, 1).toUpperCase() + text.substring(1);
				} else if (text.length() == 1) {
					text = text.substring(0, 1).toUpperCase();
				}
				name.setText(text);
			}

		});
		name.setPreferredSize(new Dimension(100, 30));
		name.setOpaque(false);
		name.setForeground(Color.white);
		name.setFont(new Font("Arial", Font.BOLD, 16));

		JPanel pane1 = new JPanel(new BorderLayout(10, 10));

		// ONE: the crafting grid, the result count and the shapeless option
		rm.setOpaque(false);
		spa1.setOpaque(false);
		shapeless.setOpaque(false);

		// Two rows of label and control, with 10 pixels between the rows.
		GridLayout gl1 = new GridLayout(2, 2);
		gl1.setVgap(10);
		JPanel selp = new JPanel(gl1);
		selp.setOpaque(false);
		// c2 adds a help button beside the label when MainUI.help is on.
		selp.add(c2(new JLabel("Number of resulting items: ")));
		selp.add(p(spa1));
		selp.add(c2(new JLabel("<html>Shapeless recipe:<br><small>the items can be put anywhere in the grid")));
		selp.add(p(shapeless));

		JPanel enderpanel = new JPanel(new BorderLayout(30, 30));
		enderpanel.setOpaque(false);
		enderpanel.add("North", pr(c(new JLabel("<html><center><b>Put the items of the recipe into the crafting grid and<br>select the block or item it gives in the slot on the right.<br><small>Select an entry with #number (e.g. Blocks.wool#3) to give the result that metadata."))));
		enderpanel.add("Center", pr(rm));
		enderpanel.add("South", pr(selp));

		pane1.add("Center", pr(enderpanel));
		pane1.setOpaque(false);

		// ASSEMBLE
		split = new JSplit(880, 540, pane1);

		JPanel buttons = new JPanel();
		naprej.setOpaque(false);
		buttons.add(naprej);
		buttons.add(nazaj);
		buttons.add(cancel);
		// Gives all three buttons the outlined style and the hover inversion.
		update(naprej);
		update(nazaj);
		update(cancel);

		nazaj.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				// Keeps page from going below 0.
				if (page != 0) {
					page--;
					split.back();
				}
			}
		});

		naprej.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				// Page 0 is the only content page. Next finishes once the grid and the result slot
				// hold an item and the name is set; otherwise the click is ignored.
				if (page == 0) {
					// rm.has alone is not enough, because the result slot also sets it: with only
					// the result filled, has is true but gridEmpty() is true, so the click is
					// still ignored.
					if (!rm.has || name.getText().equals("") || isEmptySlot(rm.cb) || gridEmpty())
						return;

					koncaj();
				}
			}

		});

		split.setPreferredSize(new Dimension(880, 540));
		pane1.setPreferredSize(new Dimension(880, 540));
		split.setOpaque(false);
		buttons.setOpaque(false);

		add("Center", split);
		add("South", buttons);

		System.out.println("DONE IN " + (System.currentTimeMillis() - time) + "ms");
	}

	@Override
	public void koncaj() {
		String names = name.getText();
		StringBuffer sb2 = new StringBuffer();

		// The result slot stores "name#meta" in r.result (only "name" when there is no meta); user
		// elements (mcreator_...) are never split, as in JMCItemButton.
		String result = rm.r.result;
		String meta = "";
		// "Blocks.wool#3" gives result "Blocks.wool" and meta "3", and "Blocks.wool#" splits to
		// one element, so meta stays "".
		if (result.contains("#") && !result.startsWith("mcreator_")) {
			String[] data = result.split("#");
			if (data.length > 1) {
				meta = data[1];
			}
			result = data[0];
		}
		String recipe = null;
		if (shapeless.isSelected()) {
			// The cast holds because the spinner's SpinnerNumberModel was built from int values,
			// so it returns an Integer.
			recipe = BlockBuilder.getShapelessReciepeCode2(result, (Integer) spa1.getValue(), rm.r, meta);
		} else {
			recipe = BlockBuilder.getReciepeCode2(result, (Integer) spa1.getValue(), rm.r, meta);
		}

		sb2.append(CodeBins.read("imports.tmp_java"));

		// The class name and the file name at the write below use the same translated name, so the
		// public class matches its .java file.
		sb2.append("public class mcreator_" + NameTranslator.translateName(names) + " {\n\n");
		sb2.append("public mcreator_" + NameTranslator.translateName(names) + "(){}\n\n");
		sb2.append("public static Object instance;\n\n");
		sb2.append("public void load(FMLInitializationEvent event){\n");
		// The recipe string is appended straight after "GameRegistry.", so it must begin with the
		// method call.
		sb2.append("GameRegistry." + recipe + "\n");
		sb2.append("}\n\n");
		// The other hooks are empty stubs, and addFuel returns 0.
		sb2.append("public void generateNether(World world, Random random, int chunkX, int chunkZ){}\n");
		sb2.append("public void generateSurface(World world, Random random, int chunkX, int chunkZ){}\n");
		sb2.append("public void serverLoad(FMLServerStartingEvent event){}\n");
		sb2.append("public void preInit(FMLPreInitializationEvent event){}\n");
		sb2.append("public void registerRenderers(){}\n");
		sb2.append("public int addFuel(ItemStack fuel){\nreturn 0;\n}\n");
		sb2.append("}\n");

		FileIO.writeCode(sb2.toString(), new File(MainUI.CODEBASE + "mcreator_" + NameTranslator.translateName(names) + ".java"));

		// A new recipe is registered once; in editing mode its existing entry is kept.
		if (!editingMode) {
			ModUtil.addMod(names, "Recipe", ModDescriptor.RECIPE);
		}

		// Runs after the code file is written, so the stored form matches the generated class.
		saveMod();
		if (recompile) {
			MCPUtil.recompile(pm);
		}
	}

	@Override
	public void openInEditingMode(String mod) {
		// The keys read here must match those written in saveMod. setBlockWithMetadata also writes
		// each slot back into rm.r (the result slot into r.result).
		this.editingMode = true;
		SavedDataVector data = SavedDataVector.getSavedDataVector(mod);
		this.name.setText((String) data.getData("name"));
		// Array position i pairs with key "rcb" + (i + 1), the same order saveMod uses.
		JMCItemButton[] slots = new JMCItemButton[] { rm.cb1, rm.cb2, rm.cb3, rm.cb4, rm.cb5, rm.cb6, rm.cb7, rm.cb8, rm.cb9 };
		for (int i = 0; i < slots.length; i++) {
			String block = (String) data.getData("rcb" + (i + 1));
			// An empty stored string leaves the slot untouched, so it stays empty.
			if (!block.equals(""))
				slots[i].setBlockWithMetadata(block);
		}
		String result = (String) data.getData("rcb");
		if (!result.equals(""))
			rm.cb.setBlockWithMetadata(result);
		// The flag is restored as saved, not recomputed from the slots.
		this.rm.has = (Boolean) data.getData("rh");
		this.spa1.setValue(data.getData("count"));
		this.shapeless.setSelected((Boolean) data.getData("shapeless"));
	}

	@Override
	public void saveMod() {
		// Each slot is stored by its full name (with #meta); an empty slot is stored as "".
		SavedDataVector data = new SavedDataVector();
		data.addData("name", name.getText());
		JMCItemButton[] slots = new JMCItemButton[] { rm.cb1, rm.cb2, rm.cb3, rm.cb4, rm.cb5, rm.cb6, rm.cb7, rm.cb8, rm.cb9 };
		for (int i = 0; i < slots.length; i++) {
			// Slot i + 1 is stored under "rcb" + (i + 1), for example cb5 under "rcb5".
			data.addData("rcb" + (i + 1), slots[i].coreBlock);
		}
		data.addData("rcb", rm.cb.coreBlock);
		data.addData("rh", rm.has);
		data.addData("count", spa1.getValue());
		data.addData("shapeless", shapeless.isSelected());

		// The form is saved under the current name text.
		data.saveData(name.getText());
	}

	private boolean isEmptySlot(JMCItemButton slot) {
		// A slot is empty when coreBlock is null or "".
		return slot.coreBlock == null || slot.coreBlock.equals("");
	}

	private boolean gridEmpty() {
		// Returns false at the first filled cell, so true means all nine cells are empty.
		for (JMCItemButton s : new JMCItemButton[] { rm.cb1, rm.cb2, rm.cb3, rm.cb4, rm.cb5, rm.cb6, rm.cb7, rm.cb8, rm.cb9 })
			if (!isEmptySlot(s))
				return false;
		return true;
	}

	/**
	 * Applies the white outlined style and inverts the colours while hovered.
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
			public void mouseEntered(MouseEvent arg0) {
				// Opaque while hovered, so the button paints its background behind black text,
				// inverting the white outline look.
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

	private JPanel p(Component component) {
		// Left-aligned with no gaps, so the control sits flush in its grid cell.
		JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		p.setOpaque(false);
		p.add(component);
		return p;
	}

	private JPanel pr(Component component) {
		// Centres the component with FlowLayout's default gaps.
		JPanel p = new JPanel(new FlowLayout(FlowLayout.CENTER));
		p.setOpaque(false);
		p.add(component);
		return p;
	}

	private Component c(Component ca) {
		ca.setForeground(Color.white);
		return ca;
	}

	/**
	 * Wraps a label with a help button when MainUI.help is on; the button shows the label's text.
	 */
	private Component c2(final Component ca) {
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
				// Other component types give an empty text; the help button is only added for
				// these four types.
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
			// Adds the help button only for component types whose text the help action can read.
			if (ca instanceof JLabel || ca instanceof JRadioButton || ca instanceof JCheckBox || ca instanceof JButton) {
				pan.add(p(lab));
			}
		}
		ca.setForeground(Color.white);
		return pan;
	}
}
