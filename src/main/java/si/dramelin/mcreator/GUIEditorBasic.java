/*
 * Builds a dialog for laying out a basic in-game GUI: a central canvas held in editor, a component
 * list on the right, add buttons and GUI properties on the left, and OK, Cancel and Help buttons
 * at the bottom. Every add action follows the same two-step path: a small dialog gathers the
 * component's properties (the separator skips this step), and its OK handler calls
 * editor.setPositioningMode with a preview size and registers a listener through
 * editor.addPositionDefinedListener. When the user places the preview on the canvas, that listener
 * builds a WYSIWYG1Component at editor.defposx and editor.defposy and passes it to
 * editor.addComponent. Selecting a list entry passes its id to editor.setSelectedID and enables
 * the move and remove buttons, which switch the editor into the matching mode. Toolbar toggles and
 * property controls write editor flags or values and call editor.updateUI to repaint.
 */
package si.dramelin.mcreator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.ListCellRenderer;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Owned by the frame passed to the constructor; super(owner, title) creates a non-modal dialog, so
 * the owner window stays usable while it is open.
 */
public class GUIEditorBasic extends JDialog {

	static {
		// Runs once when the class loads, before any instance builds its widgets, so every
		// component here uses the system look and feel; any exception is swallowed and the default
		// look and feel stays in place.
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {}
	}

	private static final long serialVersionUID = 1L;

	/**
	 * Canvas that receives this dialog as its owner; all placement, selection, moving and removal
	 * go through it, and its drwFrame, grid and axes flags are set from the toolbar.
	 */
	WYSIWYG1 editor = new WYSIWYG1(this);

	/**
	 * Bottom-row confirm button; this class adds it to the layout but attaches no listener to it,
	 * so code holding the dialog can register its own.
	 */
	JButton ok = new JButton("<html><h3>Complete editing");

	/**
	 * Event action names handed to every EventHolder built by the button dialogs; the same array
	 * is shared, so changing it changes the choices for all button types at once.
	 */
	String[] tp = new String[] { "Custom code", "Remove block", "Add block",
			"Remove block with drop", "Place schematic", "Change gamemode",
			"Shoot arrow", "Explode", "Strike lightning", "Spawn entity",
			"Print text", "Deal damage", "Execute command",
			"Switch dimension for entity", "Play sound", "Open browser",
			"Teleport", "Clear inventory", "Consume item in inventory",
			"Add item to inventory", "Add potion effect", "Set time",
			"Set spawn", "Toggle downfall", "Play music", "Variable set",
			"Spawn gem", "Open Basic GUI", "Achievement get",
			"Print in server chat" };

	/**
	 * Item and block entries loaded once per dialog and passed to the JMCItemButton in the item
	 * icon dialog.
	 */
	Block[] blos = BlockUtil.load_a();

	/**
	 * Backing model of the component list on the right; the Render class draws each entry by its
	 * text.
	 */
	DefaultListModel<WYSIWYG1Component> model = new DefaultListModel<WYSIWYG1Component>();
	JList<WYSIWYG1Component> list = new JList<WYSIWYG1Component>(model);

	/**
	 * Both start disabled and are enabled only while a list entry is selected, so from this class
	 * moveMode and removeMode run only after setSelectedID has been called.
	 */
	JButton mov = new JButton("<html><font size=4>Move component");
	JButton mov2 = new JButton("<html><font size=4>Remove component");

	/**
	 * Holds this dialog so anonymous listeners can use it as the owner of their child dialogs,
	 * because inside those listeners this refers to the listener object.
	 */
	JDialog hol = null;

	/**
	 * Width and height spinners start at 255, accept 0 to 1024 and step by 5; one up-arrow press
	 * from 255 gives 260.
	 */
	SpinnerModel modela = new SpinnerNumberModel(255, 0, 1024, 5);
	SpinnerModel model2 = new SpinnerNumberModel(255, 0, 1024, 5);
	JCheckBox box = new JCheckBox();

	JSpinner spa1 = new JSpinner(modela);
	JSpinner spa2 = new JSpinner(model2);

	/**
	 * Copied from the constructor argument; when false, the frame toggle and the whole GUI
	 * properties panel are left out of the layout.
	 */
	boolean hasFrameInGui = true;

	JButton button = new JButton("<html><font size=4>Add button");
	JButton text = new JButton("<html><font size=4>Add text input");

	/**
	 * GUI type chooser; the listener below picks its behaviour by selected index, and index 0
	 * re-enables the background box and both size spinners.
	 */
	JComboBox<String> lol = new JComboBox<String>(new String[] { "Basic GUI" });

	/**
	 * hfig decides whether the frame toggle and the properties panel are shown, and is also copied
	 * to editor.bruh; okno owns the dialog, is the parent of the image file chooser, and may be
	 * null, as in main.
	 */
	public GUIEditorBasic(JFrame okno, boolean hfig) {
		super(okno, "Basic GUI WYSIWYG");
		// Centers the dialog on the screen; with a 1920 by 1080 screen and this 1210 by 620 size,
		// the location becomes (355, 230). The size must be set first because getBounds reads it.
		this.setSize(1210, 620);

		Dimension dim = this.getToolkit().getScreenSize();
		Rectangle abounds = this.getBounds();
		this.setLocation((dim.width - abounds.width) / 2,
				(dim.height - abounds.height) / 2);

		hol = this;
		hasFrameInGui = hfig;
		editor.bruh = hfig;

		// Draws entries as text labels taken from each component's text instead of the default
		// toString output.
		list.setCellRenderer(new Render());

		list.addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent event) {
				// The selection becomes null when the list is cleared or the selected entry leaves
				// the model; the buttons are then disabled so the editor is not asked to move or
				// remove without a target.
				if (list.getSelectedValue() != null) {
					editor.setSelectedID(list.getSelectedValue().id);
					mov.setEnabled(true);
					mov2.setEnabled(true);
				} else {
					mov.setEnabled(false);
					mov2.setEnabled(false);
				}
			}
		});

		mov.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				editor.moveMode();
			}
		});

		mov2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				editor.removeMode();
			}
		});

		// Fixed preferred sizes keep the list column 150 pixels wide whatever the entry text
		// length, since the East region of BorderLayout uses the preferred width.
		JPanel spana = new JPanel(new BorderLayout());
		JScrollPane span = new JScrollPane(list);
		spana.add("Center", span);
		spana.setBorder(BorderFactory.createTitledBorder(BorderFactory
				.createLineBorder(Color.black), "Component list"));
		span.setPreferredSize(new Dimension(150, 580));
		spana.setPreferredSize(new Dimension(150, 600));

		this.add("East", spana);

		// The default FlowLayout of this panel lets the editor keep its preferred size, and the
		// panel is later put in a scroll pane in the center so a large canvas can be scrolled.
		JPanel pane = new JPanel();
		pane.add(editor);

		JToolBar tools = new JToolBar();

		final JToggleButton tb = new JToggleButton("Show grid");
		tools.add(tb);

		final JToggleButton tb2 = new JToggleButton("Show axes");
		tools.add(tb2);

		final JToggleButton tb3 = new JToggleButton("Show GUI window frame");
		// The frame toggle is shown only when a frame is wanted, but its selected state is still
		// set from hasFrameInGui, so editor.drwFrame starts in the same state either way.
		if (hasFrameInGui)
			tools.add(tb3);

		tb3.setSelected(hasFrameInGui);
		tools.add(new JLabel(
				" After you add new component, left click to place it. If you want to place it and resize its size, right click, set size and then left-click."));

		tb3.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				editor.drwFrame = tb3.isSelected();
				editor.updateUI();
			}
		});

		// Syncs the editor with the toggle's initial state, because the action listener fires only
		// on later user clicks.
		editor.drwFrame = tb3.isSelected();

		tb.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				editor.grid = tb.isSelected();
				editor.updateUI();
			}
		});

		tb2.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				editor.axes = tb2.isSelected();
				editor.updateUI();
			}
		});

		this.add("North", tools);

		JPanel add = new JPanel();
		add.setLayout(new BoxLayout(add, BoxLayout.PAGE_AXIS));

		add.add(button);

		button.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				// Each click builds a fresh dialog, so field values do not carry over between
				// uses; Cancel closes it.
				final JDialog dialog = new JDialog(hol);
				dialog.setSize(400, 400);
				Dimension dim = getToolkit().getScreenSize();
				Rectangle abounds = dialog.getBounds();
				dialog.setLocation((dim.width - abounds.width) / 2,
						(dim.height - abounds.height) / 2);
				dialog.setTitle("Add new button");
				final JTextField name = new JTextField(20);

				JPanel options = new JPanel();
				options.setLayout(new BoxLayout(options, BoxLayout.PAGE_AXIS));

				dialog.add(
						"North",
						new JLabel(
								"<html><font color=red>TIP: After you click OK, rightclick with mouse to change buttons width.<br>"));

				options.add(PanelUtils.join(new JLabel("Text of the button: "), name));

				options.add(new JLabel("Button events:"));

				final EventHolder eh = new EventHolder(
						"When button clicked", "", false, tp, null, true);
				options.add(eh);

				dialog.add("Center", options);

				final JButton ok = new JButton("OK");
				final JButton cancel = new JButton("Cancel");
				dialog.add("South", PanelUtils.join(ok, cancel));

				cancel.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent event) {
						dialog.dispose();
					}
				});

				ok.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent event) {
						dialog.dispose();
						final String text = name.getText();
						// The preview width is the pixel width of the text in the editor's font
						// and render context; a text measuring 60 pixels gives a 60 by 20 preview.
						int textwidth = (int) (editor.font.getStringBounds(text,
								editor.frc).getWidth());
						editor.setPositioningMode(textwidth, 20);
						// The listener runs when the user places the preview, so editor.defposx,
						// editor.defposy, editor.ow and editor.oh are read at that moment rather
						// than when OK is pressed.
						editor.addPositionDefinedListener(new ActionListener() {
							public void actionPerformed(ActionEvent e) {
								WYSIWYG1Component component = new WYSIWYG1Component(editor.defposx,
										editor.defposy, editor.ow / 2, editor.oh / 2, text,
										"button");
								// eh.code is read at placement time, so it holds whatever the
								// EventHolder contained when this dialog closed.
								component.eventCode = eh.code;
								editor.addComponent(component);
							}
						});
					}
				});
				dialog.setVisible(true);
			}
		});

		JButton image = new JButton("<html><font size=4>Add image");
		add.add(image);

		image.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				// Only .png files are offered, starting in the user's home directory; a cancelled
				// chooser returns null and nothing happens.
				File toc = FileIO.getOpenDialog(okno, new File(
						System.getProperty("user.home")), new String[] { ".png" });
				if (toc != null) {
					// The chosen image is halved in each dimension, so 64 by 64 becomes 32 by 32,
					// and is then drawn over the empty background image from ./res/gui without
					// scaling.
					ImageIcon icon = new ImageIcon(toc.toString());
					icon = new ImageIcon(ImageUtils.resize(icon.getImage(), icon.getIconWidth() / 2,
							icon.getIconHeight() / 2));
					ImageIcon join = ImageUtils.drawOverNoScale(
							new ImageIcon("./res/gui/empty.png"), icon);
					File toca = null;
					try {
						// The combined image is written to a temporary file, then copied into the
						// Forge assets folder under the source file's name. The temporary
						// copy is deleted afterwards, so the order write, copy, delete must stay.
						toca = File.createTempFile("gui", ".png");
						ImageIO.write(ImageUtils.toBufferedImage(join.getImage()),
								"png", toca);
						if (toca != null)
							FileIO.copyfile(
									toca.toString(),
									"./forge/src/main/resources/assets/minecraft/"
											+ toc.getName());
						toca.delete();
						// The file name without its .png suffix becomes the component text and the
						// full name is kept in component.image; for panel.png these are panel and
						// panel.png.
						String s = toc.getName();
						if (s != null) {
							// The preview is a fixed 24 by 24 whatever the real size of the image.
							editor.setPositioningMode(24, 24);
							editor.addPositionDefinedListener(new ActionListener() {
								public void actionPerformed(ActionEvent e) {
									WYSIWYG1Component component = new WYSIWYG1Component(
											editor.defposx, editor.defposy,
											editor.ow / 2, editor.oh / 2,
											s.replace(".png", ""), "image");
									component.image = s;
									editor.addComponent(component);
								}
							});
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		});

		// Arrow buttons have a fixed 12 by 19 size: the preview uses it, and the placed component
		// is built with it directly rather than from editor.ow and editor.oh.
		JButton buttonArw = new JButton("<html><font size=4>Add arrow button");
		buttonArw.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				final JDialog dialog = new JDialog(hol);
				dialog.setSize(400, 400);
				Dimension dim = getToolkit().getScreenSize();
				Rectangle abounds = dialog.getBounds();
				dialog.setLocation((dim.width - abounds.width) / 2,
						(dim.height - abounds.height) / 2);
				dialog.setTitle("Add new button");
				final JTextField name = new JTextField(20);

				JPanel options = new JPanel();
				options.setLayout(new BoxLayout(options, BoxLayout.PAGE_AXIS));
				
				dialog.add(
						"North",
						new JLabel(
								"<html><font color=red>TIP: After you click OK, rightclick with mouse to change buttons width.<br>"));

				// The arrow character chosen here becomes the component text.
				final JComboBox<String> aa = new JComboBox<String>(new String[] {
						"<", ">" });
				options.add(PanelUtils.join(new JLabel("Arrow direction: "), aa));
				
				options.add(new JLabel("Button events:"));

				final EventHolder eh = new EventHolder(
						"When button clicked", "", false, tp, null, true);
				options.add(eh);

				dialog.add("Center", options);

				final JButton ok = new JButton("OK");
				final JButton cancel = new JButton("Cancel");
				dialog.add("South", PanelUtils.join(ok, cancel));

				cancel.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent event) {
						dialog.dispose();
					}
				});

				ok.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent event) {
						dialog.dispose();
						editor.setPositioningMode(12, 19);
						editor.addPositionDefinedListener(new ActionListener() {
							public void actionPerformed(ActionEvent e) {
								WYSIWYG1Component component = new WYSIWYG1Component(editor.defposx,
										editor.defposy, 12, 19, (String) aa.getSelectedItem(),
										"abutton");
								component.eventCode = eh.code;
								// logic records the direction: > gives true and < gives false.
								if(aa.getSelectedItem().equals(">")) component.logic = true;
								else component.logic = false;
								editor.addComponent(component);
							}
						});
					}
				});
				dialog.setVisible(true);
				
			}
		});
		
		JButton button2 = new JButton("<html><font size=4>Add icon button");
		button2.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				final JDialog dialog = new JDialog(hol);
				dialog.setSize(400, 400);
				Dimension dim = getToolkit().getScreenSize();
				Rectangle abounds = dialog.getBounds();
				dialog.setLocation((dim.width - abounds.width) / 2,
						(dim.height - abounds.height) / 2);
				dialog.setTitle("Add new button");
				final JTextField name = new JTextField(20);

				JPanel options = new JPanel();
				options.setLayout(new BoxLayout(options, BoxLayout.PAGE_AXIS));
				
				// The icon field cannot be edited by the user and is filled only by the selection
				// list below.
				options.add(PanelUtils.join(new JLabel("Button icon: "), name));
				name.setEnabled(false);
				
				JButton sel = new JButton("Select icon of the button...");
				
				sel.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent event) {
						Vector<String> v = new Vector<String>();
						// Lists only regular files ending in .png directly inside this assets
						// directory, without descending into subfolders.
						File[] f = new File("./mcp/temp/src/minecraft/assets/minecraft/").listFiles();
						for(int i = 0; i < f.length; i++){
							if(f[i].isFile() && f[i].getName().endsWith(".png")) v.add(f[i].getName());
						}
						Object[] possibilities = v.toArray();
						// Given an options array, showInputDialog shows a choice list; it returns
						// null when cancelled, and writing that null into the field leaves it
						// empty.
						String s = (String)JOptionPane.showInputDialog(
						                   null,
						                   "Please select texture file:",
						                   "Selection",
						                   JOptionPane.PLAIN_MESSAGE,
						                   null,
						                   possibilities,
						                   "ham");
						name.setText(s);
					}
				});
				
				options.add(sel);

				options.add(new JLabel("Button events:"));

				final EventHolder eh = new EventHolder(
						"When button clicked", "", false, tp, null, true);
				options.add(eh);

				dialog.add("Center", options);

				final JButton ok = new JButton("OK");
				final JButton cancel = new JButton("Cancel");
				dialog.add("South", PanelUtils.join(ok, cancel));

				cancel.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent event) {
						dialog.dispose();
					}
				});

				ok.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent event) {
						dialog.dispose();
						editor.setPositioningMode(22, 22);
						editor.addPositionDefinedListener(new ActionListener() {
							public void actionPerformed(ActionEvent e) {
								// The placed component's text is the fixed string PNG, and its
								// preview was set to 22 by 22 before placement.
								WYSIWYG1Component component = new WYSIWYG1Component(editor.defposx,
										editor.defposy, editor.ow / 2, editor.oh / 2, "PNG",
										"ibutton");
								component.eventCode = eh.code;
								editor.addComponent(component);
							}
						});
					}
				});
				dialog.setVisible(true);
				
			}
		});
		
		JButton label = new JButton("<html><font size=4>Add text label");
		add.add(label);

		label.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				final JDialog dialog = new JDialog(hol);
				dialog.setSize(400, 140);
				Dimension dim = getToolkit().getScreenSize();
				Rectangle abounds = dialog.getBounds();
				dialog.setLocation((dim.width - abounds.width) / 2,
						(dim.height - abounds.height) / 2);

				// The list offers sample texts and placeholder tags and is editable, so any other
				// text can be typed in.
				JComboBox<String> name = new JComboBox<String>(new String[] {
						"Some text", "[TextFieldName]", "<i>", "<j>",
						"<k>",
						"This block is located at <x> <y> and <z>." });
				name.setEditable(true);

				Vector<VariableListManager.Variable> varsall = VariableListManager
						.readVariables();
				Vector vars = new Vector();

				for (VariableListManager.Variable var : varsall) {
					vars.add(var.name);
				}

				// Appends one <VAR:name> entry for each variable read from VariableListManager, so
				// a variable called score adds <VAR:score>.
				for (VariableListManager.Variable var : varsall) {
					name.addItem("<VAR:" + var.name + ">");
				}

				JPanel options = new JPanel();
				options.setLayout(new BoxLayout(options, BoxLayout.PAGE_AXIS));
				options.add(PanelUtils.join(new JLabel("Text of the label: "), name));
				dialog.add("Center", options);

				dialog.setTitle("Add new label");
				final JColor cola = new JColor();
				options.add(PanelUtils.join(new JLabel("Text color: "), cola));

				final JButton ok = new JButton("OK");
				final JButton cancel = new JButton("Cancel");
				dialog.add("South", PanelUtils.join(ok, cancel));

				cancel.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent event) {
						dialog.dispose();
					}
				});

				ok.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent event) {
						dialog.dispose();
						// The preview is half the measured text width by 16 pixels; a text
						// measuring 120 pixels gives a 60 by 16 preview.
						final String text = (String) name
								.getSelectedItem();
						int textwidth = (int) (editor.font.getStringBounds(text,
								editor.frc).getWidth());
						editor.setPositioningMode(textwidth / 2, 16);
						editor.addPositionDefinedListener(new ActionListener() {
							public void actionPerformed(ActionEvent e) {
								WYSIWYG1Component com = new WYSIWYG1Component(editor.defposx,
										editor.defposy, editor.ow / 2, editor.oh / 2, text,
										"label");
								// The JColor choice is read only when the label is placed, not
								// when OK is pressed.
								com.c = cola.getC();
								editor.addComponent(com);
							}
						});
					}
				});
				dialog.setVisible(true);
			}
		});

		JButton sepa = new JButton("<html><font size=4>Add separator");
		add.add(sepa);

		// Adds a white label of a fixed dash string without any dialog; positioning starts at
		// once, with the preview set to half the string's measured width by 16, as for text
		// labels.
		sepa.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				final String text = "--------------------------------------";
				int textwidth = (int) (editor.font
						.getStringBounds(text, editor.frc).getWidth());
				editor.setPositioningMode(textwidth / 2, 16);
				editor.addPositionDefinedListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						WYSIWYG1Component com = new WYSIWYG1Component(editor.defposx,
								editor.defposy, editor.ow / 2, editor.oh / 2,
								"--------------------------------------", "label");
						com.c = Color.white;
						editor.addComponent(com);
					}
				});
			}
		});

		JButton labeli = new JButton("<html><font size=4>Add item icon");
		// On placement the JMCItemButton's block value becomes the component text, and its ico
		// value is copied into com.i.
		labeli.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				final JDialog dialog = new JDialog(hol);
				dialog.setSize(400, 120);
				Dimension dim = getToolkit().getScreenSize();
				Rectangle abounds = dialog.getBounds();
				dialog.setLocation((dim.width - abounds.width) / 2,
						(dim.height - abounds.height) / 2);

				final JTextField name = new JTextField(20);

				JPanel options = new JPanel();
				options.setLayout(new BoxLayout(options, BoxLayout.PAGE_AXIS));

				final JMCItemButton bors = new JMCItemButton(blos);

				options.add(PanelUtils.join(new JLabel("Item/block to show on: "), bors));

				dialog.add("Center", options);

				dialog.setTitle("Add new label");
				final JColor cola = new JColor();

				final JButton ok = new JButton("OK");
				final JButton cancel = new JButton("Cancel");
				dialog.add("South", PanelUtils.join(ok, cancel));

				cancel.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent event) {
						dialog.dispose();
					}
				});

				ok.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent event) {
						dialog.dispose();
						// Item icons use a fixed 16 by 16 preview.
						editor.setPositioningMode(16, 16);
						editor.addPositionDefinedListener(new ActionListener() {
							public void actionPerformed(ActionEvent e) {
								WYSIWYG1Component com = new WYSIWYG1Component(editor.defposx,
										editor.defposy, editor.ow / 2, editor.oh / 2, bors.block,
										"ilabel");
								com.c = cola.getC();
								com.i = bors.ico;
								editor.addComponent(com);
							}
						});
					}
				});
				dialog.setVisible(true);
			}
		});

		add.add(text);
		text.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				final JDialog dialog = new JDialog(hol);
				dialog.setSize(400, 220);
				Dimension dim = getToolkit().getScreenSize();
				Rectangle abounds = dialog.getBounds();
				dialog.setLocation((dim.width - abounds.width) / 2,
						(dim.height - abounds.height) / 2);

				final JTextField name = new JTextField(20);
				final JTextField deft = new JTextField(20);

				JPanel options = new JPanel();

				dialog.add(
						"North",
						new JLabel(
								"<html><font color=red>TIP: After you click OK, rightclick with mouse to change wicth.<br><br></font>If you use [Textfield name] (example. [Name]) tag in events of THIS GUI, this will be replaced with the content of this text input.<br>For numertic params use [NUM:Texfield name tag]. Check MCreators wiki or forums or check for tutorials to learn more."));

				options.setLayout(new BoxLayout(options, BoxLayout.PAGE_AXIS));
				// Only letters can be typed into the field name: any other typed character is
				// consumed and the look and feel signals an error, so typing Name1 leaves Name.
				// The tip above describes how that name becomes a [Name] tag in event code.
				name.addKeyListener(new KeyAdapter() {
					public void keyTyped(KeyEvent e) {
						if (!Character.isLetter(e.getKeyChar())) {
							e.consume();
							UIManager.getLookAndFeel().provideErrorFeedback(
									name);
						}
					}

					public void keyReleased(KeyEvent e) {
					}
				});
				options.add(PanelUtils.join(new JLabel("Textfield name: "), name));
				dialog.add("Center", options);

				dialog.setTitle("Add new label");
				final JColor cola = new JColor();
				options.add(PanelUtils.join(new JLabel("Deafult text: "), deft));

				final JButton ok = new JButton("OK");
				final JButton cancel = new JButton("Cancel");
				dialog.add("South", PanelUtils.join(ok, cancel));

				cancel.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent event) {
						dialog.dispose();
					}
				});

				ok.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent event) {
						dialog.dispose();
						final String text = name.getText();
						// Text inputs start with a wide 300 by 20 preview.
						editor.setPositioningMode(300, 20);
						editor.addPositionDefinedListener(new ActionListener() {
							public void actionPerformed(ActionEvent e) {
								WYSIWYG1Component com = new WYSIWYG1Component(editor.defposx,
										editor.defposy, editor.ow / 2, editor.oh / 2, text, "txf");
								com.c = cola.getC();
								// The field name is stored as the component text and the default
								// text in par1.
								com.par1 = deft.getText();
								editor.addComponent(com);
							}
						});
					}
				});
				dialog.setVisible(true);
			}
		});

		JPanel adds = new JPanel();
		adds.setLayout(new BoxLayout(adds, BoxLayout.PAGE_AXIS));
		adds.add(mov);
		adds.add(mov2);
		// Move and remove start disabled; only the list selection listener enables them.
		mov.setEnabled(false);
		mov2.setEnabled(false);
		add.setBorder(BorderFactory.createTitledBorder(BorderFactory
				.createLineBorder(Color.black), "Add new component"));

		adds.setBorder(BorderFactory.createTitledBorder(BorderFactory
				.createLineBorder(Color.black), "Component options"));

		// The add panel sits at the top of the left column and the options panel at the bottom;
		// the GUI properties panel goes in the center only when a frame is wanted.
		JPanel adda = new JPanel(new BorderLayout());
		adda.add("North", add);
		adda.add("South", adds);

		JPanel adds2 = new JPanel();
		adds2.setLayout(new BoxLayout(adds2, BoxLayout.PAGE_AXIS));
		adds2.setBorder(BorderFactory.createTitledBorder(BorderFactory
				.createLineBorder(Color.black), "GUI properties"));
		box.setSelected(hasFrameInGui);
		adds2.add(PanelUtils.join(new JLabel("Has background? "), box));
		adds2.add(PanelUtils.join(new JLabel("GUI width: "), spa1));
		adds2.add(PanelUtils.join(new JLabel("GUI height: "), spa2));

		JPanel pon = PanelUtils.join(new JLabel("GUI type: "), lol);
		pon.setBorder(BorderFactory.createLineBorder(Color.red, 2));

		lol.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent event) {
				// Indexes 1 and 2 lock the background box and spinners and set fixed sizes of 352
				// by 332 and 352 by 444; index 0 unlocks them and keeps their current values.
				if (lol.getSelectedIndex() == 1) {
					box.setEnabled(false);
					spa1.setEnabled(false);
					spa2.setEnabled(false);
					spa1.setValue(352);
					spa2.setValue(332);
				} else if (lol.getSelectedIndex() == 0) {
					box.setEnabled(true);
					spa1.setEnabled(true);
					spa2.setEnabled(true);
				} else if (lol.getSelectedIndex() == 2) {
					box.setEnabled(false);
					spa1.setEnabled(false);
					spa2.setEnabled(false);
					spa1.setValue(352);
					spa2.setValue(444);
				}
			}
		});

		adds2.add(pon);

		// Size, background and type changes only ask the editor to repaint; this class passes no
		// values to the editor here.
		spa1.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent event) {
				editor.updateUI();
			}
		});
		spa2.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent event) {
				editor.updateUI();
			}
		});
		box.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				editor.updateUI();
			}
		});
		// Separate from the type listener above; it only repaints the editor.
		lol.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				editor.updateUI();
			}
		});

		if (hasFrameInGui)
			adda.add("Center", p(adds2));

		this.add("West", adda);

		JButton cancel = new JButton("<html><h3>Cancel");
		JButton help = new JButton("<html><h3>Help");

		cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Cancel only hides the dialog without disposing it, so the same instance and its
				// components can be shown again.
				setVisible(false);

			}
		});

		// Opens the help page in the default browser; a failure to build the URI or to launch the
		// browser is printed and otherwise ignored.
		help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				URI uri;
				try {
					uri = new URI(
							"https://docs.example/wiki/index.php?title=WYSIWYG_Minecraft_GUI");
					Desktop.getDesktop().browse(uri);
				} catch (IOException e) {
					e.printStackTrace();
				} catch (URISyntaxException e) {
					e.printStackTrace();
				}

			}
		});

		JPanel pan = new JPanel();
		pan.add(ok);
		pan.add(cancel);
		pan.add(help);
		this.add("South", pan);
		// The canvas panel goes in the center inside a scroll pane and takes the space left by the
		// other regions.
		this.add("Center", new JScrollPane(pane));
	}

	/**
	 * Wraps a component in a transparent, left-aligned FlowLayout panel with no gaps, so it keeps
	 * its preferred size instead of being stretched by the BorderLayout center.
	 */
	private JPanel p(Component component) {
		JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		p.setOpaque(false);
		p.add(component);
		return p;
	}

	/**
	 * Opens the editor without an owner frame and with the frame options shown.
	 */
	public static void main(String[] args) {
		new GUIEditorBasic(null, true).setVisible(true);
	}

	/**
	 * Renders each entry as a JLabel that shows the component's text in a 14 point font; selected
	 * rows get white text on opaque blue, others black text on a transparent label so the list
	 * background shows through.
	 */
	class Render extends JLabel implements ListCellRenderer {
		private static final long serialVersionUID = 1L;

		public Component getListCellRendererComponent(JList list, Object value,
				int index, boolean isSelected, boolean cellHasFocus) {
			// The cast requires the model to hold only WYSIWYG1Component values.
			WYSIWYG1Component component = (WYSIWYG1Component) value;
			setFont(getFont().deriveFont(14f));
			if (isSelected) {
				setForeground(Color.white);
				setBackground(Color.blue);
				setOpaque(true);
			} else {
				setForeground(Color.black);
				// Turning opacity off is what clears the blue background left by a previously
				// selected row, because the same label object is reused for every cell.
				setOpaque(false);

			}
			setText(component.text);
			return this;
		}
	}
}
