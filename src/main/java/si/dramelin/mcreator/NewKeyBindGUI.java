/*
 * Builds a one-page form for a key binding and turns it into a generated Java source file. The
 * constructor reads the button captions from the language file, sets up the name filter, and lays
 * out the key, the description and the event holder on a single JSplit page. Next calls koncaj,
 * which writes mcreator_<translated name>.java, registers the element unless editing, saves the
 * form and recompiles if recompile is set. saveMod and openInEditingMode share the four keys name,
 * tf, key and addh.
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
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.UIManager;

/**
 * Editor of a key binding: the default key, the description shown in the game's controls menu
 * and the events run when the key is pressed. The generated class registers a KeyBinding on the
 * client and runs the events there, with the player as entity.
 */
public class NewKeyBindGUI extends NewGUI {

	private static final long serialVersionUID = 1L;

	/**
	 * Holds pane1 as its only page; the Back handler calls back on it.
	 */
	JSplit split = null;

	JTextField name = new JTextField(20);

	/**
	 * Description of the key binding, shown in the controls menu.
	 */
	JTextField tf = new JTextField(20);

	/**
	 * Handed to MCPUtil.recompile at the end of koncaj.
	 */
	ProgressMonitor pm = new ProgressMonitor();

	/**
	 * Names of the keys; each becomes org.lwjgl.input.Keyboard.KEY_<name> in the generated code.
	 */
	String[] keys = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y",
			"Z", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "F1", "F2", "F3", "F4", "F5", "F6", "F7", "F8", "F9", "F10", "F11", "F12",
			"NUMPAD0", "NUMPAD1", "NUMPAD2", "NUMPAD3", "NUMPAD4", "NUMPAD5", "NUMPAD6", "NUMPAD7", "NUMPAD8", "NUMPAD9", "ADD", "SUBTRACT",
			"MULTIPLY", "DIVIDE", "DECIMAL", "NUMPADENTER", "UP", "DOWN", "LEFT", "RIGHT", "SPACE", "RETURN", "TAB", "BACK", "INSERT", "DELETE",
			"HOME", "END", "PRIOR", "NEXT", "LSHIFT", "RSHIFT", "LCONTROL", "RCONTROL", "LMENU", "RMENU", "CAPITAL", "MINUS", "EQUALS",
			"LBRACKET", "RBRACKET", "SEMICOLON", "APOSTROPHE", "GRAVE", "BACKSLASH", "COMMA", "PERIOD", "SLASH" };
	/**
	 * The selected text is pasted after Keyboard.KEY_ in koncaj, so choosing "F5" yields
	 * Keyboard.KEY_F5.
	 */
	JComboBox<String> key = new JComboBox<String>(keys);

	/**
	 * The global events' actions without Resize and Redstone power, whose code only works inside a
	 * block.
	 */
	String[] tp = { "Custom code", "Open Basic GUI", "Remove block", "Add block", "Remove block with drop", "Place schematic", "Change gamemode",
			"Shoot arrow", "Explode", "Strike lightning", "Spawn entity", "Print text", "Deal damage", "Execute command",
			"Switch dimension for entity", "Add potion effect", "Play sound", "Open browser", "Teleport", "Clear inventory",
			"Consume item in inventory", "Add item to inventory", "Set time", "Set spawn", "Toggle downfall", "Play music",
			"Variable set", "Spawn gem", "Achievement get", "Print in server chat" };

	/**
	 * Created in the constructor with the tp actions; koncaj pastes its code inside the isPressed
	 * block, and saveMod stores its data under "addh".
	 */
	EventHolder addh = null;

	public NewKeyBindGUI(JFrame f, Block[] blocks) {
		// Single page, so the Next handler treats page 0 as the last page and finishes from there.
		maxPage = 0;
		setLayout(new BorderLayout());
		setOpaque(false);
		Properties lang = new Properties();
		// If the file is missing or unreadable, the error is printed and lang stays empty, so
		// getProperty returns null for each caption.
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
		long time = System.currentTimeMillis();

		addh = new EventHolder("When key is pressed", "", false, tp, f);

		name.addKeyListener(new KeyAdapter() {

			@Override
			public void keyTyped(KeyEvent e) {
				// Only letters reach the field.
				if (!(Character.isLetter(e.getKeyChar()))) {
					// Consuming the event keeps the character out of the field, and the look and
					// feel gives its error feedback instead.
					e.consume();
					UIManager.getLookAndFeel().provideErrorFeedback(name);
				}
			}

			@Override
			public void keyReleased(KeyEvent e) {
				// The first letter is always upper case.
				String text = name.getText();
				// For example "door" becomes "Door" and "x" becomes "X"; an empty field is written
				// back unchanged.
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

		tf.setPreferredSize(new Dimension(200, 30));
		tf.setOpaque(false);
		tf.setForeground(Color.white);
		tf.setFont(new Font("Arial", Font.BOLD, 16));

		JPanel pane1 = new JPanel(new BorderLayout(10, 10));

		// ONE: the key, its description and its events
		GridLayout gl1 = new GridLayout(2, 2);
		gl1.setVgap(10);
		gl1.setHgap(10);
		JPanel selp = new JPanel(gl1);
		selp.setOpaque(false);
		selp.add(c2(new JLabel("Key: ")));
		selp.add(p(key));
		selp.add(c2(new JLabel("<html>Description of the key:<br><small>shown in the controls menu")));
		selp.add(tf);

		JPanel enderpanel = new JPanel(new BorderLayout(30, 30));
		enderpanel.setOpaque(false);
		// pr centres each part; the event holder sits between the inputs and the note about the
		// client side.
		enderpanel.add("North", pr(selp));
		enderpanel.add("Center", pr(addh));
		enderpanel.add("South", pr(c(new JLabel("<html><center>The events run on the client, for the player who presses the key.<br><small>Events that only change the world on the server (like explosions) have no effect here."))));

		pane1.add("Center", pr(enderpanel));
		pane1.setOpaque(false);

		// ASSEMBLE
		split = new JSplit(880, 540, pane1);

		JPanel buttons = new JPanel();
		naprej.setOpaque(false);
		buttons.add(naprej);
		buttons.add(nazaj);
		buttons.add(cancel);
		// Gives each of the three buttons the white outlined style with hover inversion.
		update(naprej);
		update(nazaj);
		update(cancel);

		nazaj.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				// Nothing in this class raises page, so Back only acts if page was moved above 0
				// elsewhere.
				if (page != 0) {
					page--;
					split.back();
				}
			}
		});

		naprej.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				// Page 0 is the only content page. Next finishes once the description and the name
				// are set; otherwise the click is ignored.
				if (page == 0) {
					// Only exactly empty text is rejected, so a description of " " passes this
					// check.
					if (tf.getText().equals("") || name.getText().equals(""))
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

		// Prints how long building the form took, in milliseconds.
		System.out.println("DONE IN " + (System.currentTimeMillis() - time) + "ms");
	}

	@Override
	public void koncaj() {
		// The raw name is used for registering and saving; its translated form names the generated
		// class and file.
		String names = name.getText();
		StringBuffer sb2 = new StringBuffer();

		// The shared import block comes first, followed by the three imports only the key handler
		// uses.
		sb2.append(CodeBins.read("imports.tmp_java"));

		sb2.append("import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;\n");
		sb2.append("import net.minecraftforge.fml.common.gameevent.InputEvent;\n");
		sb2.append("import org.lwjgl.input.Keyboard;\n\n");

		sb2.append("public class mcreator_" + NameTranslator.translateName(names) + " {\n\n");
		sb2.append("public mcreator_" + NameTranslator.translateName(names) + "(){}\n\n");
		// load is the only method here with a body; the others are empty stubs, and addFuel
		// returns 0.
		sb2.append("public static Object instance;\n\n");
		// The client classes are only used inside KeyHandler, which a server never loads.
		sb2.append("public void load(FMLInitializationEvent event){\n");
		sb2.append("if(event.getSide() == Side.CLIENT)\nKeyHandler.register();\n");
		sb2.append("}\n");
		sb2.append("public void generateNether(World world, Random random, int chunkX, int chunkZ){}\n");
		sb2.append("public void generateSurface(World world, Random random, int chunkX, int chunkZ){}\n");
		sb2.append("public void serverLoad(FMLServerStartingEvent event){}\n");
		sb2.append("public void preInit(FMLPreInitializationEvent event){}\n");
		sb2.append("public void registerRenderers(){}\n");
		sb2.append("public int addFuel(ItemStack fuel){\nreturn 0;\n}\n\n");

		sb2.append("public static class KeyHandler {\n\n");
		sb2.append("public static KeyBinding key;\n\n");
		sb2.append("public static void register(){\n");
		// The description goes through escapeQuoted because it is pasted inside a string literal;
		// the category is always "key.categories.misc".
		sb2.append("key = new KeyBinding(\"" + NameTranslator.escapeQuoted(tf.getText()) + "\", Keyboard.KEY_" + key.getSelectedItem() + ", \"key.categories.misc\");\n");
		sb2.append("ClientRegistry.registerKeyBinding(key);\n");
		// Registering an instance on the FML bus is what lets onKeyInput receive KeyInputEvent.
		sb2.append("FMLCommonHandler.instance().bus().register(new KeyHandler());\n");
		sb2.append("}\n\n");
		sb2.append("@SubscribeEvent\n");
		sb2.append("public void onKeyInput(InputEvent.KeyInputEvent event){\n");
		// Checked on every key input event, so the actions run only when this binding reports a
		// press.
		sb2.append("if(key.isPressed()){\n");
		sb2.append("EntityPlayer entity = Minecraft.getMinecraft().thePlayer;\n");
		sb2.append("World world = entity.worldObj;\n");
		// The casts truncate toward zero, so a posX of -3.7 gives i = -3; the event code expects
		// i, j, k, world and entity to be declared.
		sb2.append("int i = (int)entity.posX;\n");
		sb2.append("int j = (int)entity.posY;\n");
		sb2.append("int k = (int)entity.posZ;\n");
		// The holder's code is pasted as is, with no further checks.
		sb2.append(addh.code);
		// These four closing braces close, in order, the if block, onKeyInput, KeyHandler and the
		// mcreator_ class.
		sb2.append("\n}\n");
		sb2.append("}\n\n");
		sb2.append("}\n\n");
		sb2.append("}\n");

		// The file name uses the translated name, matching the class name written above.
		FileIO.writeCode(sb2.toString(), new File(MainUI.CODEBASE + "mcreator_" + NameTranslator.translateName(names) + ".java"));

		// In editing mode the mod is already registered, so it is not added a second time.
		if (!editingMode) {
			ModUtil.addMod(names, "Key", ModDescriptor.KEY);
		}

		// Saving follows the write, so the stored form matches the generated file; recompiling
		// runs last and only when recompile is set.
		saveMod();
		if (recompile) {
			MCPUtil.recompile(pm);
		}
	}

	@Override
	public void openInEditingMode(String mod) {
		// The keys read here must match those written in saveMod.
		this.editingMode = true;
		SavedDataVector data = SavedDataVector.getSavedDataVector(mod);
		this.name.setText((String) data.getData("name"));
		this.tf.setText((String) data.getData("tf"));
		// The stored value is the combo's selected item string as saveMod wrote it.
		this.key.setSelectedItem(data.getData("key"));
		this.addh.loadData((SavedDataVector) data.getData("addh"));
	}

	@Override
	public void saveMod() {
		SavedDataVector data = new SavedDataVector();
		data.addData("name", name.getText());
		data.addData("tf", tf.getText());
		data.addData("key", key.getSelectedItem());
		data.addData("addh", addh.getSavedData());

		// Saved under the name text, which is also the key openInEditingMode is given to reload
		// it.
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
				// Becoming opaque lets the button's background paint while hovered, and black text
				// stays readable on it.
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
		// Left aligned with no gaps, so the wrapped component sits flush in its grid cell.
		JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		p.setOpaque(false);
		p.add(component);
		return p;
	}

	private JPanel pr(Component component) {
		// Centres the component using FlowLayout's default gaps.
		JPanel p = new JPanel(new FlowLayout(FlowLayout.CENTER));
		p.setOpaque(false);
		p.add(component);
		return p;
	}

	/**
	 * Only sets the text colour to white and returns the same component.
	 */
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
		// The help button is always built, but it is added only when MainUI.help is on and ca is
		// one of the four supported types.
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
				// Shows the component's text, or "" when ca is none of the four types.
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
