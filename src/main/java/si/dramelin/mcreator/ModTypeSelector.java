/*
 * Shows a modal dialog where the user picks the type of a new mod element and names it. Twenty of
 * the type radio buttons are laid out and selectable, some also by first-letter hotkeys. Each
 * click goes through loadData, which refreshes the info panel on the right and sets cmod, the type
 * label that the two help buttons put into their search URLs. The name field filters keystrokes
 * and, on each key release, capitalises the name and enables the OK button only for an unused,
 * valid identifier. Button captions for OK and Cancel come from a language properties file read
 * when the dialog is built.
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
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.UIManager;

public class ModTypeSelector extends MCDialog {

	private static final long serialVersionUID = 1L;
	JButton naprej = new JButton("Vredu");
	JLabel jtf = new JLabel("<html><h2 bgcolor=gray color=white>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;New element of the mod&nbsp;");
	JLabel ach = new JLabel("<html>Element type:<br><small>HINT: Hit the key with the first letter of mod type to quickly choose mod type <br>before doing anything else.");
	/**
	 * Starts at -1, and the label added next to it says this means the ID is chosen dynamically;
	 * the allowed range is -1 to 4098 in steps of 1.
	 */
	JSpinner spi = new JSpinner(new SpinnerNumberModel(-1, -1, 4098, 1));
	JTextField fi = new JTextField(26);
	JTextArea ara = new JTextArea("Block is basic unit in minecraft. It is 3D object that can be placed and used to build.");
	JRadioButton cb1 = new JRadioButton("Block"), cb2 = new JRadioButton("Item"), cb3 = new JRadioButton("Tool"), cb4 = new JRadioButton("Food"), cb5 = new JRadioButton("Armor"), cb6 = new JRadioButton("Plant"), cb7 = new JRadioButton("Mob"), cb8 = new JRadioButton("Biome"), cb9 = new JRadioButton("Achievement"),
			cb10 = new JRadioButton("TX block"), cb11 = new JRadioButton("Recipe"),
			cb12 = new JRadioButton("Fuel"), cb13 = new JRadioButton("Command"), cb14 = new JRadioButton("Creative tab"), cb15 = new JRadioButton("Record"), cb16 = new JRadioButton("Fluid"), cb17 = new JRadioButton("Dimension"), cb18 = new JRadioButton("Gun"), cb19 = new JRadioButton("Structure gen"), cb20 = new JRadioButton("Misc"),
			cb21a = new JRadioButton("Basic GUI"), cb21b = new JRadioButton("Slot GUI"), cb21c = new JRadioButton("Inventory GUI"), cb22 = new JRadioButton("Key bind"), cb23 = new JRadioButton("Overlay");
	JButton infos = new JButton("Search Block on the Wiki"), infos2 = new JButton("Tutorials for Block");
	boolean canPass = true;
	/**
	 * Type label of the current selection, which the wiki and tutorial buttons build their URLs
	 * from; it starts as "Block" to match cb1 being selected and the Block texts in tip, icon and
	 * info.
	 */
	String cmod = "Block";
	
	/**
	 * Maps a released key to a type button by its first letter, ignoring case, then moves focus to
	 * the name field so further typing goes into the name. Each letter is checked separately, but
	 * only one can match, so at most one button is clicked. Letters with no mapping, such as 'E',
	 * do nothing. doClick fires the button's action listener, so the info panel and cmod update
	 * just as for a mouse click.
	 */
	protected void keyevent(KeyEvent e) {
		if(Character.toUpperCase(e.getKeyChar()) == 'B') {
			cb1.doClick();
			fi.requestFocus();
		}
		if(Character.toUpperCase(e.getKeyChar()) == 'I') {
			cb2.doClick();
			fi.requestFocus();
		}
		if(Character.toUpperCase(e.getKeyChar()) == 'T') {
			cb3.doClick();
			fi.requestFocus();
		}
		if(Character.toUpperCase(e.getKeyChar()) == 'F') {
			cb4.doClick();
			fi.requestFocus();
		}
		if(Character.toUpperCase(e.getKeyChar()) == 'A') {
			cb5.doClick();
			fi.requestFocus();
		}
		if(Character.toUpperCase(e.getKeyChar()) == 'P') {
			cb6.doClick();
			fi.requestFocus();
		}
		if(Character.toUpperCase(e.getKeyChar()) == 'M') {
			cb7.doClick();
			fi.requestFocus();
		}
		if(Character.toUpperCase(e.getKeyChar()) == 'R') {
			cb11.doClick();
			fi.requestFocus();
		}
		if(Character.toUpperCase(e.getKeyChar()) == 'C') {
			cb13.doClick();
			fi.requestFocus();
		}
		if(Character.toUpperCase(e.getKeyChar()) == 'D') {
			cb17.doClick();
			fi.requestFocus();
		}
		if(Character.toUpperCase(e.getKeyChar()) == 'G') {
			cb18.doClick();
			fi.requestFocus();
		}
		if(Character.toUpperCase(e.getKeyChar()) == 'S') {
			cb19.doClick();
			fi.requestFocus();
		}
	}
	/**
	 * These three start with the Block texts because setting cb1 selected in the constructor does
	 * not fire its action listener, so loadData is not run for the initial choice.
	 */
	JLabel tip = new JLabel("<html><h2>Type: Block");
	JLabel icon = new JLabel(new ImageIcon("./res/gui/Block.png"));
	JTextArea info = new JTextArea("Block is basic unit in minecraft. It is 3D object that can be placed and used to build.");

	public ModTypeSelector(MainUI f) {
		super(f);
		// Modal, so a caller's setVisible(true) blocks until the dialog is hidden, for example by
		// Cancel.
		setModal(true);
		this.setIconImage(Toolkit.getDefaultToolkit().getImage("./res/gui/icon.png"));
		Properties lang = new Properties();
		// If the file for MainUI.lang is missing or unreadable, the stack trace is printed and
		// lang stays empty, so getProperty returns null for "ok" and "cancel" and those buttons
		// get no caption.
		try (FileInputStream langIn = new FileInputStream("./res/data/lang/GUI_" + MainUI.lang + ".lang")) {
			lang.load(langIn);
		} catch (FileNotFoundException e) {e.printStackTrace();} catch (IOException e) {e.printStackTrace();}
		naprej.setText(lang.getProperty("ok"));
		ara.setLineWrap(true);
		ara.setWrapStyleWord(true);
		ara.setBorder(null);
		ara.setEditable(false);
		ara.setEnabled(false);
		JPanel buttons = new JPanel();
		JButton naprej2 = new JButton(lang.getProperty("cancel"));
		buttons.add(naprej);
		buttons.add(naprej2);
		naprej2.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				// Cancel only hides the dialog; the dialog's field values are left as they were.
				setVisible(false);
			}
		});
		JPanel ps = new JPanel();
		ps.add(jtf);
		this.add("North", jtf);
		this.add("South", buttons);
		// The window and its content pane must be focusable for the dialog-level KeyListener below
		// to get key events; once the name field has focus, the keys go to the field instead,
		// which is why the hint says to press the letter first.
		this.getContentPane().setFocusable(true);
		setFocusable(true);
		setFocusableWindowState(true);
		requestFocus();
		addKeyListener(new KeyListener() {

			@Override
			public void keyTyped(KeyEvent e) {
			}

			@Override
			public void keyReleased(KeyEvent e) {
				keyevent(e);
			}

			@Override
			public void keyPressed(KeyEvent e) {
			}
			
		});
		JPanel pa2 = new JPanel(new GridLayout(2, 1));
		// Replaces the GridLayout set on the line above, so the sections stack top to bottom at
		// their preferred heights.
		pa2.setLayout(new BoxLayout(pa2, BoxLayout.PAGE_AXIS));
		JPanel pa = new JPanel(new GridLayout(2, 1));
		pa.add(new JLabel("<html>Name of the element:<br><small>Use only letters of english alphabet! Don't use spaces!"));
		pa.add(fi);
		fi.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent e) {
				// Enter clicks OK, so whatever listeners are registered on naprej run; keyTyped
				// reports Enter as '\n'.
				if (e.getKeyChar() == '\n') {
					naprej.doClick();
					return;
				}
				// Only ASCII letters and digits get through; any other typed character, such as a
				// space or 'é', is consumed so it is not inserted, and the look and feel gives its
				// error feedback (usually a beep).
				if (isLatinLetter(e.getKeyChar()) || Character.isDigit(e.getKeyChar())) {
				} else {
					e.consume();
					UIManager.getLookAndFeel().provideErrorFeedback(fi);
				}
			}

			@Override
			public void keyReleased(KeyEvent e) {
				// Capitalises the first character after every key release, so typing "dirt" leaves
				// "Dirt"; a one-character text is simply uppercased.
				String text = fi.getText();

				if (text.length() > 1) {
					text = text.substring(0, 1).toUpperCase() + text.substring(1);
				} else
					if (text.length() == 1) {
						text = text.substring(0, 1).toUpperCase();
					}
				fi.setText(text);

				// the name is accepted only if no element with it exists yet and it is a valid Java identifier
				if (!new File(MainUI.CODEBASE + "mcreator_" + NameTranslator.translateName(fi.getText()) + ".java").isFile()
						&& isValidJavaIdentifier(fi.getText())) {
					fi.setForeground(Color.black);
					fi.setFont(fi.getFont().deriveFont(Font.PLAIN));

					naprej.setEnabled(true);
				} else {
					fi.setForeground(Color.red);
					fi.setFont(fi.getFont().deriveFont(Font.BOLD));

					naprej.setEnabled(false);
				}
			}
		});
		fi.setFont(new Font("Arial", Font.PLAIN, 16));
		// With 5 rows fixed, GridLayout works out the columns from the count, so the 20 buttons
		// added here fill 4 columns.
		JPanel pa3 = new JPanel(new GridLayout(5, 1));
		pa3.add(cb1);
		pa3.add(cb2);
		pa3.add(cb3);
		pa3.add(cb4);
		pa3.add(cb5);
		pa3.add(cb6);
		pa3.add(cb7);
		pa3.add(cb8);
		pa3.add(cb17);
		pa3.add(cb18);
		pa3.add(cb9);
		pa3.add(cb11);
		pa3.add(cb12);
		pa3.add(cb13);
		pa3.add(cb14);
		pa3.add(cb16);
		pa3.add(cb19);
		pa3.add(cb21a);
		pa3.add(cb22);
		pa3.add(cb23);
		// One group for all type buttons, so selecting one clears the one before.
		ButtonGroup bg = new ButtonGroup();
		bg.add(cb1);
		bg.add(cb2);
		bg.add(cb3);
		bg.add(cb4);
		bg.add(cb5);
		bg.add(cb6);
		bg.add(cb7);
		bg.add(cb8);
		bg.add(cb9);
		bg.add(cb11);
		bg.add(cb12);
		bg.add(cb13);
		bg.add(cb14);
		bg.add(cb15);
		bg.add(cb16);
		bg.add(cb17);
		bg.add(cb18);
		bg.add(cb19);
		bg.add(cb20);
		bg.add(cb21a);
		bg.add(cb21b);
		bg.add(cb21c);
		bg.add(cb22);
		bg.add(cb23);
		cb1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The two-argument loadData uses the label as the icon name too, so this loads
				// ./res/gui/Block.png.
				loadData("Block", "Block is basic unit in minecraft. It is 3D object that can be placed and used to build.");
			}
		});
		cb2.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				loadData("Item", "Item is object that can be hold in the hand. You can use it. It has damage.");
			}
		});
		cb3.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				loadData("Tool", "Tool is item that helps you dig or attack faster and better. It has defined amount of usages.");
			}
		});
		cb4.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				loadData("Food", "Food is item that can be eaten and can give you potion effect.");
			}
		});
		cb5.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// The three-argument form is used where the icon file differs from the label: the
				// label stays "Armor" for the texts and cmod, while the icon is Cloath.png.
				loadData("Armor", "Cloath", "Armor is item that can be dressed up and gives you protection.");
			}
		});
		cb6.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				loadData("Plant", "Plant is block that spawns on grass and can be picked up.");
			}
		});
		cb7.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				loadData("Mob", "Mob is living object with movement and specified shape. It can be monster or peaceful.");
			}
		});
		cb8.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				loadData("Biome", "Biome is specific area with defined shape, color, weather and fauna.");
			}
		});
		cb9.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				loadData("Achievement", "Achievement is text displayed when user does something that is required to achieve.");
			}
		});
		cb10.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// The label keeps its space, "TX Block", while the icon file is TXBlock.png; in
				// search URLs the space becomes '+'.
				loadData("TX Block", "TXBlock", "TXBlock is block that acts similar to selected block wich already exists in minecraft.");
			}
		});
		cb11.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				loadData("Recipe", "Recipe is defined set of blocks and items that gives you new block or item.");
			}
		});
		cb12.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				loadData("Fuel", "Fuel is block or item that can be used as fuel in furnaces.");
			}
		});
		cb13.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				loadData("Command", "Command is set of text that triggers action when user types it into chat.");
			}
		});
		cb14.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// The label is "Tab", not the button's "Creative tab", so the texts and searches
				// use "Tab".
				loadData("Tab", "Tab is set of items and blocks that can be seen in creative inventory.");
			}
		});
		cb16.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				loadData("Fluid", "Fluid is special block that can act as fluid. It will spread accros the world.");
			}
		});
		cb17.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				loadData("Dimension", "Dimension is biome that is generated as new world that has portal to enter it.");
			}
		});
		cb18.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				loadData("Gun", "Gun is item that shoots entities that act like arrows. This is some kind of weapon.");
			}
		});
		cb19.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				loadData("Structure Gen", "Structure", "Structure is set of blocks that spawns in overworld or nether randomly.");
			}
		});
		cb21a.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				loadData("Basic GUI", "BasicGUI", "This GUI looks similar to the GUI of command block or ingame pause menu.");
			}
		});
		cb22.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Label "Key" gives the icon path Key.png and searches for "Key".
				loadData("Key", "Key bind adds new key action in minecraft that causes selected event result.");
			}
		});
		cb23.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				loadData("Overlay", "Ingame overlay adds additional GUI overlay that can be seen in the ingame inteface.");
			}
		});
		cb1.setSelected(true);
		JPanel pa6 = new JPanel(new GridLayout(4, 1));
		// A second, separate group, so choosing one of these three does not affect the type
		// selection.
		JRadioButton cb1b = new JRadioButton("Command"), cb2b = new JRadioButton("Sign activator"), cb3b = new JRadioButton("Chest enhancement");
		pa6.add(cb1b);
		pa6.add(cb2b);
		pa6.add(cb3b);
		cb1b.setSelected(true);
		ButtonGroup bg3 = new ButtonGroup();
		bg3.add(cb1b);
		bg3.add(cb2b);
		bg3.add(cb3b);
		JPanel pa7 = new JPanel(new GridLayout(4, 1));
		JRadioButton cb1c = new JRadioButton("16x16");
		cb1c.setSelected(true);
		pa7.add(cb1c);
		JPanel pa4 = new JPanel(new GridLayout(2, 1));
		pa4.add(new JLabel("ID (set -1 if you want to dynamically select ID):"));
		pa4.add(spi);
		pa2.add(pa);
		pa2.add(prl(ach));
		pa2.add(pa3);
		pa2.add(pa6);
		pa2.add(pa7);
		// Both panels are added to the layout but start hidden.
		pa6.setVisible(false);
		pa7.setVisible(false);
		pa2.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.gray), "Element settings"));
		
		JPanel pa2pa2 = new JPanel(new GridLayout());
		pa2pa2.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.gray), "Element type suggestor"));
		JButton sug = new JButton("Suggest me mod type!");
		sug.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				// Builds a SuggestorGUI for the same main window that owns this dialog.
				new SuggestorGUI(f);
			}
			
		});
		pa2pa2.add(sug);
		
		JPanel pa2pa2pa2 = new JPanel();
		pa2pa2pa2.setLayout(new BorderLayout());
		pa2pa2pa2.add("North", pa2);
		pa2pa2pa2.add("Center", pa2pa2);
		this.add("Center", p(pa2pa2pa2));
		JPanel inh = new JPanel(new BorderLayout());
		JPanel levo = new JPanel(new BorderLayout());
		JScrollPane aas = new JScrollPane(info);
		aas.setPreferredSize(new Dimension(200, 50));
		info.setFont(new Font("Arial", Font.PLAIN, 13));
		info.setLineWrap(true);
		info.setWrapStyleWord(true);
		info.setBorder(null);
		aas.setBorder(null);
		info.setEditable(false);
		// Taking a fresh JLabel's background makes the read-only text area blend into the panel
		// instead of looking like an input box.
		info.setBackground(new JLabel().getBackground());
		levo.add("North", p(tip));
		levo.add("Center", p(icon));
		levo.add("South", p(aas));
		infos.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				try {
					// The search term is the current cmod with spaces replaced, so "Structure Gen"
					// is sent as "Structure+Gen"; I/O and URI errors are only printed.
					Desktop.getDesktop().browse(new URI("https://wiki.example/index.php?search=" + cmod.replaceAll(" ", "+")));
				} catch (IOException e) {
					e.printStackTrace();
				} catch (URISyntaxException e) {
					e.printStackTrace();
				}
			}
		});
		infos2.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				try {
					// Math.random() is below 1, so this branch needs a value above 0.99999,
					// roughly one click in 100000; either branch searches for the tutorial term,
					// cmod and the core "minecraft" property.
					if(Math.random() * 100000 > 99999) {
						Desktop.getDesktop().browse(new URI("http://lmgtfy.com/?q=MCreator+tutorial+" + cmod.replaceAll(" ", "+") + "+"+ MainUI.core.getProperty("minecraft") +""));
					} else {
						Desktop.getDesktop().browse(new URI("http://www.google.si/webhp?#q=MCreator+tutorial+" + cmod.replaceAll(" ", "+") + "+"+ MainUI.core.getProperty("minecraft") +""));
					}
				} catch (IOException e) {
					e.printStackTrace();
				} catch (URISyntaxException e) {
					e.printStackTrace();
				}
			}
		});
		infos.setIcon(new ImageIcon("./res/gui/info.png"));
		infos2.setIcon(new ImageIcon("./res/gui/wiki16.png"));
		inh.add("North", p(levo));
		JPanel inf = new JPanel(new GridLayout(2, 1));
		inf.add(infos);
		inf.add(infos2);
		inh.add("South", inf);
		inh.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.gray), "Element type info"));
		this.add("East", inh);
		// Fixed 660 by 440 size, centred on the owner window; with a null owner, as from main, it
		// is centred on the screen.
		setSize(660, 440);
		setLocationRelativeTo(f);
	}
	/**
	 * Updates the title, icon, description and both help button captions, then stores the label in
	 * cmod; the label also serves as the icon file name under ./res/gui.
	 */
	protected void loadData(String string, String desc) {
		tip.setText("<html><h2>Type: " + string);
		icon.setIcon(new ImageIcon("./res/gui/" + string + ".png"));
		info.setText(desc);
		infos.setText("Search " + string + " on the Wiki");
		infos2.setText("Tutorials for "+string);
		cmod = string;
	}
	/**
	 * Same as the two-argument form except the icon comes from iconName, while the texts and cmod
	 * still use the label.
	 */
	protected void loadData(String string, String iconName, String desc) {
		tip.setText("<html><h2>Type: " + string);
		icon.setIcon(new ImageIcon("./res/gui/" + iconName + ".png"));
		info.setText(desc);
		infos.setText("Search " + string + " on the Wiki");
		infos2.setText("Tutorials for "+string);
		cmod = string;
	}
	/**
	 * Turns a component off and marks it red so it stands out as unavailable.
	 */
	public void disable(Component c) {
		c.setEnabled(false);
		c.setForeground(Color.red);
	}

	/**
	 * Wraps a component in a transparent panel that lays it out from the left, so the hint label
	 * keeps its size instead of stretching.
	 */
	private JPanel prl(Component component) {
		JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT));
		p.setOpaque(false);
		p.add(component);
		return p;
	}

	/**
	 * Checks whether a string is a valid Java identifier.
	 * @param s the string to check
	 * @return true, if and only if {@code s} is a valid Java identifier
	 */
	public static final boolean isValidJavaIdentifier(String s) {
		// an empty or null string cannot be a valid identifier
		if (s == null || s.length() == 0) {
			// Example: null or "" returns false here before any character is looked at.
			return false;
		}
 
		char[] c = s.toCharArray();
		// The first character must be one that can start an identifier, so "1Dirt" fails here,
		// while "Dirt1" passes because digits are allowed after the start.
		if (!Character.isJavaIdentifierStart(c[0])) {
			return false;
		}
 
		// Every remaining character is checked, and the first one that is not an identifier part,
		// such as '-', returns false.
		for (int i = 1; i < c.length; i++)
			if (!Character.isJavaIdentifierPart(c[i])) {
				return false;
			}
 
		return true;
	}

	public static void main(String args[]) {
		try {
			// Any failure to set the system look and feel is ignored, and the default one is used.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {}
		// Opens the dialog with no owner window; because it is modal, this call blocks until it is
		// hidden.
		new ModTypeSelector(null).setVisible(true);
	}

	public boolean isLatinLetter(char c) {
		// Only unaccented ASCII letters count, so 'é' or 'ß' returns false even though they are
		// letters.
		if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')) {
			return true;
		}

		return false;
	}
}
