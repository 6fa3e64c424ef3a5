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
import java.util.ArrayList;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.UIManager;

/**
 * Editor of an in-game overlay: texts and images placed with the GUI editor (without a window
 * frame) and an optional condition. The generated class draws them over the game screen in a
 * RenderGameOverlayEvent handler while the condition holds.
 */
public class NewOverlayGUI extends NewGUI {

	private static final long serialVersionUID = 1L;

	JSplit split = null;

	JTextField name = new JTextField(20);

	ProgressMonitor pm = new ProgressMonitor();

	/**
	 * The GUI editor without a window frame. An overlay cannot be clicked, so its button and text
	 * input tools are hidden: only labels, separators and images are placed.
	 */
	GUIEditorBasic editor = null;

	JButton bit = new JButton("Click to open editor...");

	/**
	 * Condition templates of CaseRegex; the box is editable so the template can be filled in.
	 */
	JComboBox<String> cond = new JComboBox<String>();

	public NewOverlayGUI(JFrame f, Block[] blocks) {
		maxPage = 0;
		setLayout(new BorderLayout());
		setOpaque(false);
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
		nazaj.setText(lang.getProperty("back"));
		long time = System.currentTimeMillis();

		name.addKeyListener(new KeyAdapter() {

			@Override
			public void keyTyped(KeyEvent e) {
				// Only letters reach the field.
				if (!(Character.isLetter(e.getKeyChar()))) {
					e.consume();
					UIManager.getLookAndFeel().provideErrorFeedback(name);
				}
			}

			@Override
			public void keyReleased(KeyEvent e) {
				// The first letter is always upper case.
				String text = name.getText();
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

		editor = new GUIEditorBasic(f, false);
		editor.button.setVisible(false);
		editor.text.setVisible(false);
		editor.ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				editor.setVisible(false);
			}
		});

		bit.setFont(getFont().deriveFont(16F));
		bit.setOpaque(false);
		bit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				editor.setVisible(true);
				bit.setText("Overlay defined. Click again to edit.");
			}
		});

		CaseRegex.loadCaseOptionsInTheCaseRegistry((DefaultComboBoxModel<String>) cond.getModel());
		cond.setEditable(true);

		JPanel pane1 = new JPanel(new BorderLayout(10, 10));

		// ONE: the editor and the condition
		GridLayout gl1 = new GridLayout(2, 2);
		gl1.setVgap(10);
		gl1.setHgap(10);
		JPanel selp = new JPanel(gl1);
		selp.setOpaque(false);
		selp.add(c2(new JLabel("Overlay editor: ")));
		selp.add(p(bit));
		selp.add(c2(new JLabel("<html>Show the overlay only if:<br><small>i, j, k are the player's position")));
		selp.add(p(cond));

		JPanel enderpanel = new JPanel(new BorderLayout(30, 30));
		enderpanel.setOpaque(false);
		enderpanel.add("North", pr(selp));
		enderpanel.add("Center", pr(c(new JLabel("<html><center>The editor's canvas is the game screen, twice its size, centred on the screen's centre.<br><small>Texts can show the player's position with &lt;i&gt;, &lt;j&gt; and &lt;k&gt;, and a variable with &lt;VAR:name&gt;."))));

		pane1.add("Center", pr(enderpanel));
		pane1.setOpaque(false);

		// ASSEMBLE
		split = new JSplit(880, 540, pane1);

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
				if (page != 0) {
					page--;
					split.back();
				}
			}
		});

		naprej.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				// Page 0 is the only content page. Next finishes once the name is set; otherwise
				// the click is ignored.
				if (page == 0) {
					if (name.getText().equals(""))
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

		// Places the components as NewBasicGUIGUI does: relative to the centre (426, 240) of the
		// editor canvas, halved, from the centre of the screen.
		StringBuffer draw = new StringBuffer();
		for (WYSIWYG1Component element : editor.editor.components) {
			int elPosX = element.x - 426;
			int elPosY = element.y - 240;
			if (element.t.equals("label")) {
				// RRGGBB of the colour, e.g. "ffffffff" gives "ffffff".
				String color = Integer.toHexString(element.c.getRGB());
				color = color.substring(2, color.length());
				// <x> becomes "+x+", so <i> shows the variable i and <VAR:name> the variable name.
				draw.append("Minecraft.getMinecraft().fontRendererObj.drawString(\"" + element.text.replaceAll("<", "\"+").replaceAll(">", "+\"").replaceAll("VAR:", "mcreator_VarList%MAINMODNAME%.") + "\", posX+(" + (elPosX / 2) + "), posY+(" + (elPosY / 2) + "), 0x" + color + ");\n");
			} else if (element.t.equals("image")) {
				// GUIEditorBasic copies the image to assets/minecraft/<image>, 256 x 256 like a GUI
				// texture.
				draw.append("GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);\n");
				draw.append("Minecraft.getMinecraft().renderEngine.bindTexture(new ResourceLocation(\"" + element.image + "\"));\n");
				draw.append("Minecraft.getMinecraft().ingameGUI.drawTexturedModalRect(posX+(" + (elPosX / 2) + "), posY+(" + (elPosY / 2) + "), 0, 0, 256, 256);\n");
			}
		}
		Object condition = cond.getSelectedItem();
		String c = CaseRegex.convertCaseSyntaxToCaseCode(condition == null ? "" : condition.toString().trim());

		sb2.append(CodeBins.read("imports.tmp_java"));

		sb2.append("import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;\n\n");

		sb2.append("public class mcreator_" + NameTranslator.translateName(names) + " {\n\n");
		sb2.append("public mcreator_" + NameTranslator.translateName(names) + "(){}\n\n");
		sb2.append("public static Object instance;\n\n");
		// The client classes are only used inside GUIRenderEventClass, which a server never loads.
		sb2.append("public void load(FMLInitializationEvent event){\n");
		sb2.append("if(event.getSide() == Side.CLIENT)\nMinecraftForge.EVENT_BUS.register(new GUIRenderEventClass());\n");
		sb2.append("}\n");
		sb2.append("public void generateNether(World world, Random random, int chunkX, int chunkZ){}\n");
		sb2.append("public void generateSurface(World world, Random random, int chunkX, int chunkZ){}\n");
		sb2.append("public void serverLoad(FMLServerStartingEvent event){}\n");
		sb2.append("public void preInit(FMLPreInitializationEvent event){}\n");
		sb2.append("public void registerRenderers(){}\n");
		sb2.append("public int addFuel(ItemStack fuel){\nreturn 0;\n}\n\n");

		// Drawn once per frame, after the whole in-game interface (the Post event of ALL).
		sb2.append("public static class GUIRenderEventClass {\n\n");
		sb2.append("@SubscribeEvent\n");
		sb2.append("public void eventHandler(RenderGameOverlayEvent.Post event){\n");
		sb2.append("if(event.type != RenderGameOverlayEvent.ElementType.ALL)\nreturn;\n");
		sb2.append("int posX = event.resolution.getScaledWidth() / 2;\n");
		sb2.append("int posY = event.resolution.getScaledHeight() / 2;\n");
		sb2.append("EntityPlayer entity = Minecraft.getMinecraft().thePlayer;\n");
		sb2.append("World world = entity.worldObj;\n");
		sb2.append("int i = (int)entity.posX;\n");
		sb2.append("int j = (int)entity.posY;\n");
		sb2.append("int k = (int)entity.posZ;\n");
		sb2.append("if(" + c + "){\n");
		sb2.append("GlStateManager.enableBlend();\n");
		sb2.append("GlStateManager.blendFunc(770, 771);\n");
		sb2.append(draw.toString());
		sb2.append("}\n");
		sb2.append("}\n\n");
		sb2.append("}\n\n");
		sb2.append("}\n");

		FileIO.writeCode(sb2.toString(), new File(MainUI.CODEBASE + "mcreator_" + NameTranslator.translateName(names) + ".java"));

		// In editing mode the mod is already registered, so it is not added a second time.
		if (!editingMode) {
			ModUtil.addMod(names, "Overlay", ModDescriptor.OVERLAY);
		}

		saveMod();
		if (recompile) {
			MCPUtil.recompile(pm);
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public void openInEditingMode(String mod) {
		bit.setText("Overlay defined. Click again to edit.");

		// The keys read here must match those written in saveMod.
		this.editingMode = true;
		SavedDataVector data = SavedDataVector.getSavedDataVector(mod);
		this.name.setText((String) data.getData("name"));
		this.cond.setSelectedItem(data.getData("cond"));

		// Loaded components get fresh ids from the editor's counter, as in NewBasicGUIGUI, and
		// are listed in the editor's component list.
		editor.editor.components = (ArrayList<WYSIWYG1Component>) data.getData("data");
		for (WYSIWYG1Component a : editor.editor.components) {
			editor.model.addElement(a);
			a.id = editor.editor.id;
			editor.editor.id++;
		}
	}

	@Override
	public void saveMod() {
		SavedDataVector data = new SavedDataVector();
		data.addData("name", name.getText());
		data.addData("data", editor.editor.components);
		data.addData("cond", cond.getSelectedItem());

		data.saveData(name.getText());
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
		JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		p.setOpaque(false);
		p.add(component);
		return p;
	}

	private JPanel pr(Component component) {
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
}
