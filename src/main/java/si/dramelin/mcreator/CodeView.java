/*
 * A Swing window that loads one text file into a syntax-highlighting editor, picks the
 * highlighting from the file's extension, and offers find and replace dialogs, undo and redo, and
 * save buttons. Releasing a key in the editor drives the completion popup. After a '.', the code
 * guesses the variable's declared type from the editor text and lists that type's methods and
 * fields by reflection. On an import line it lists subpackages and classes instead, and otherwise
 * it refills class names, refreshes the outline and redraws the parser-notice icons in the gutter.
 * Each instal method clears the shared completion provider before refilling it, so the popup
 * offers only the entries from the most recent refill.
 */
package si.dramelin.mcreator;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.UIManager;
import javax.swing.text.BadLocationException;

import org.fife.rsta.ac.java.JavaParser;
import org.fife.ui.autocomplete.AutoCompletion;
import org.fife.ui.autocomplete.BasicCompletion;
import org.fife.ui.autocomplete.Completion;
import org.fife.ui.autocomplete.CompletionCellRenderer;
import org.fife.ui.autocomplete.DefaultCompletionProvider;
import org.fife.ui.autocomplete.EmptyIcon;
import org.fife.ui.autocomplete.FunctionCompletion;
import org.fife.ui.autocomplete.ParameterizedCompletion;
import org.fife.ui.autocomplete.VariableCompletion;
import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.fife.ui.rsyntaxtextarea.Theme;
import org.fife.ui.rsyntaxtextarea.parser.ParserNotice;
import org.fife.ui.rtextarea.Gutter;
import org.fife.ui.rtextarea.RTextScrollPane;

import si.dramelin.java.Code;
import si.dramelin.java.CodeUtil;
import si.dramelin.java.DOCParser;

public class CodeView extends JFrame {

	private static final long serialVersionUID = 1L;
	JButton nazaj = new JButton("Nazaj");
	JButton saveOnly = new JButton("Save file");
	/**
	 * The initial label is overwritten in the constructor with the "save2" entry from the language
	 * file.
	 */
	JButton save = new JButton("Nazaj");
	JTabbedPane btp = new JTabbedPane();
	RSyntaxTextArea te = new RSyntaxTextArea();
	SearchDialog sed = null;
	ReplaceDialog rep = null;
	/**
	 * Throttles the refresh in the first key listener: when it is 0 the refresh runs and it
	 * becomes 1, and the next non-dot release sets it back to 0, so the refresh runs on every
	 * other release, for example on releases 1, 3 and 5.
	 */
	int edit = 0;
	JSplitPane spne = new JSplitPane();
	OutlineGenerator og = new OutlineGenerator();
	/**
	 * Shared by the AutoCompletion popup and the three instal methods, which clear and refill it.
	 */
	DefaultCompletionProvider provider = new DefaultCompletionProvider();

	public CodeView(JFrame parentFrame, final File codeFile) {
		setIconImage(Toolkit.getDefaultToolkit().getImage("./res/gui/icon.png"));
		this.getContentPane().setBackground(Color.black);
		this.setTitle("MCreator code editor - " + codeFile.getName());
		setSize(960, 600);
		setExtendedState(JFrame.MAXIMIZED_BOTH);
		try {
			// If the theme cannot be loaded, the stack trace is printed and the editor keeps its
			// default colours.
			Theme theme = Theme.load(new FileInputStream(new File("./res/gui/rsthemes/dark.xml")));
			theme.apply(te);
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
		sed = new SearchDialog(te, this);
		rep = new ReplaceDialog(te, this);
		Properties lang = new Properties();
		// The file name is built from MainUI.lang; if loading fails, the properties stay empty and
		// the two labels set below are given null text.
		try (FileInputStream langIn = new FileInputStream("./res/data/lang/GUI_" + MainUI.lang + ".lang")) {
			lang.load(langIn);
		} catch (FileNotFoundException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}
		nazaj.setText(lang.getProperty("exit"));
		save.setText(lang.getProperty("save2"));

		final AutoCompletion ac = new AutoCompletion(provider);
		ac.setShowDescWindow(true);
		ac.setAutoCompleteSingleChoices(true);
		ac.setParameterAssistanceEnabled(true);
		ac.setListCellRenderer(new CCellRenderer());
		ac.install(te);
		// The notices this parser reports are read back in keyReleased to place gutter icons.
		JavaParser jp = new JavaParser(te);
		te.addParser(jp);

		// This button only hides the two dialogs; it does not close the frame.
		nazaj.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				sed.setVisible(false);
				rep.setVisible(false);
			}
		});
		te.setText(FileIO.readCode(codeFile));
		// Clears the undo history so that undo cannot revert the editor to the empty text it had
		// before the file was loaded.
		te.discardAllEdits();
		te.requestFocusInWindow();
		// Places the caret at the first "public class" occurrence; if there is none, the caret
		// stays where it is.
		int classPos = te.getText().indexOf("public class");
		if (classPos >= 0) {
			te.setCaretPosition(classPos);
		}
		// Files with ".info" are highlighted as JSON, like ".json", and any other extension keeps
		// the default style.
		if (codeFile.getName().endsWith(".java")) {
			te.setSyntaxEditingStyle("text/java");
		} else if (codeFile.getName().endsWith(".info")) {
			te.setSyntaxEditingStyle("text/json");
		} else if (codeFile.getName().endsWith(".json")) {
			te.setSyntaxEditingStyle("text/json");
		} else if (codeFile.getName().endsWith(".xml")) {
			te.setSyntaxEditingStyle("text/xml");
		} else if (codeFile.getName().endsWith(".lang")) {
			te.setSyntaxEditingStyle("text/properties");
		}
		RTextScrollPane sp = new RTextScrollPane(te);
		sp.setFoldIndicatorEnabled(true);
		sp.setIconRowHeaderEnabled(true);
		Gutter gr = sp.getGutter();
		this.te.addKeyListener(new KeyListener() {
			public void keyTyped(KeyEvent es) {

			}

			@Override
			public void keyReleased(KeyEvent arg0) {
				// Skips everything while the popup is open, so keys used inside the popup do not
				// rebuild the provider under it.
				if (ac.isPopupVisible() == false) {
					int pos = te.getCaretPosition();
					if (pos > 0) {
						// Only the character just before the caret is checked, so the dot must
						// have been typed or pasted immediately before the caret.
						if (te.getText().charAt(pos - 1) == '.') {
							String line = null;
							try {

								line = getStringAtLine(te.getLineOfOffset(pos));

							} catch (BadLocationException e) {

								e.printStackTrace();
							}
							if (line.startsWith("import") == false) {
								// Drops the last character of the whole line, assuming the dot
								// ends it; for "list." the name "list" is passed to getType, which
								// may return, for example, "ArrayList".
								instalCompletion(getType(line.substring(0, line.length() - 1)));
								ac.doCompletion();
							} else {
								if (line.startsWith("import")) {
									// For "import java.util." this strips the keyword, semicolons
									// and asterisks and trims, so "java.util." is looked up.
									instalImportCompletion(
											line.replaceAll("import", "").trim().replaceAll("\\;", "").replaceAll("\\*", ""));
									ac.doCompletion();
								}
							}

							// Resetting the counter makes the next ordinary key release run the
							// full refresh.
							edit = 0;
						} else {
							if (edit == 0) {
								instalStartCompletion();
								og.setCode(te.getText());
								List<ParserNotice> list = te.getParserNotices();
								Iterator<ParserNotice> iterator = list.iterator();
								// Removes the old icons before adding new ones, so markers for
								// notices that no longer exist disappear.
								gr.removeAllTrackingIcons();
								iterator = list.iterator();
								while (iterator.hasNext()) {
									ParserNotice element = iterator.next();
									// Every notice is also printed to standard output with its
									// line and message.
									System.out.println("LINE:" + element.getLine() + "_ERROR:" + element.getMessage());
									try {
										// 0 - error
										// 1 - warning
										// 2 - information
										if (element.getLevel() == ParserNotice.ERROR) {
											// Each level gets its own image, and a notice with any
											// other level gets no icon.
											gr.addLineTrackingIcon(element.getLine(),
													new ImageIcon("./res/gui/code/error.png"));
										} else {
											if (element.getLevel() == ParserNotice.WARNING) {
												gr.addLineTrackingIcon(element.getLine(),
														new ImageIcon("./res/gui/code/warning.gif"));
											} else {
												if (element.getLevel() == ParserNotice.INFO) {
													gr.addLineTrackingIcon(element.getLine(),
															new ImageIcon("./res/gui/code/inforamtion.gif"));
												}
											}
										}
									} catch (BadLocationException e) {
										e.printStackTrace();
									}
								}
								edit++;
							} else {
								if (edit == 1) {
									edit = 0;

								} else {
									edit++;
								}
							}
						}
					}
				}
			}

			@Override
			public void keyPressed(KeyEvent e) {
				// Ctrl+F opens the search dialog and Ctrl+R opens the replace dialog; other keys
				// are ignored here.
				if (e.getKeyCode() == KeyEvent.VK_F && (e.getModifiers() & KeyEvent.CTRL_MASK) != 0) {
					sed.setVisible(true);
				} else {
					if (e.getKeyCode() == KeyEvent.VK_R && (e.getModifiers() & KeyEvent.CTRL_MASK) != 0) {
						rep.setVisible(true);
					}

				}

			}

		});
		save.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {

				// Writes to MainUI.CODEBASE plus the bare file name, not to the path of the opened
				// file, and then recompiles.
				String file = MainUI.CODEBASE + codeFile.getName();
				FileIO.writeCode(te.getText(), new File(file));
				MCPUtil.recompile(new ProgressMonitor());

			}

		});
		saveOnly.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {

				String file = MainUI.CODEBASE + codeFile.getName();
				// Uses the same target as the "save2" button but does not recompile.
				FileIO.writeCode(te.getText(), new File(file));
			}

		});

		// Gives the three text buttons the hover-inverting outline style.
		update2(nazaj);
		update2(save);
		update2(saveOnly);
		JToolBar gor = new JToolBar();
		gor.setBackground(MainUI.barA);
		// The toolbar goes in the frame's north region and the split pane goes in the centre.
		this.add("North", gor);
		JButton bs1 = new JButton("Find");
		bs1.setIcon(new ImageIcon("./res/gui/menu/find.png"));
		bs1.setOpaque(false);
		gor.add(bs1);
		bs1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {

				sed.setVisible(true);

			}

		});
		JButton bs2 = new JButton("Replace");
		bs2.setIcon(new ImageIcon("./res/gui/menu/replace.png"));
		gor.add(bs2);
		bs2.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {

				rep.setVisible(true);

			}

		});
		JButton bs3 = new JButton("Undo");
		bs3.setIcon(new ImageIcon("./res/gui/menu/undo.png"));
		gor.add(bs3);
		bs3.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {

				te.undoLastAction();

			}

		});
		JButton bs4 = new JButton("Redo");
		bs4.setIcon(new ImageIcon("./res/gui/menu/redo.png"));
		gor.add(bs4);
		bs4.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {

				te.redoLastAction();

			}

		});
		JButton bs44 = new JButton("Save");
		bs44.setIcon(new ImageIcon("./res/gui/menu/save.png"));
		gor.add(bs44);
		bs44.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {

				// Unlike the "save2" button, this writes back to the path the file was opened
				// from.
				String file = codeFile.getPath();
				FileIO.writeCode(te.getText(), new File(file));

			}

		});
		JButton bs45 = new JButton("Save and recompile");
		bs45.setIcon(new ImageIcon("./res/gui/menu/scompile.png"));
		gor.add(bs45);
		bs45.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {

				// Same target as the Save toolbar button, followed by a recompile.
				String file = codeFile.getPath();
				FileIO.writeCode(te.getText(), new File(file));
				MCPUtil.recompile(new ProgressMonitor());

			}

		});
		bs1.setOpaque(false);
		bs2.setOpaque(false);
		bs3.setOpaque(false);
		bs4.setOpaque(false);
		bs44.setOpaque(false);
		bs45.setOpaque(false);
		bs1.setForeground(Color.white);
		bs2.setForeground(Color.white);
		bs3.setForeground(Color.white);
		bs4.setForeground(Color.white);
		bs45.setForeground(Color.white);
		bs44.setForeground(Color.white);
		// Fills the outline once before any key is pressed.
		og.setCode(te.getText());
		sp.setOpaque(false);

		spne.setRightComponent(sp);
		// The outline sits on the left in its own scroll pane, and the editor sits on the right.
		spne.setLeftComponent(new JScrollPane(og));
		spne.setContinuousLayout(true);
		// Refreshes the outline on every key release, whereas the first listener refreshes it only
		// on throttled releases.
		te.addKeyListener(new KeyListener() {
			@Override
			public void keyTyped(KeyEvent arg0) {
			}

			@Override
			public void keyReleased(KeyEvent arg0) {
				og.setCode(te.getText());
			}

			@Override
			public void keyPressed(KeyEvent arg0) {
			}

		});
		this.add("Center", spne);
	}

	@Override
	public void setVisible(boolean b) {
		super.setVisible(b);
		// Resets the outline width to 320 pixels whenever visibility changes, including when the
		// frame is hidden.
		spne.setDividerLocation(320);
	}

	/**
	 * Wraps a component in a transparent panel that centres it with FlowLayout.
	 */
	private JPanel p(Component component) {
		JPanel p = new JPanel(new FlowLayout(FlowLayout.CENTER));
		p.setOpaque(false);
		p.add(component);
		return p;
	}

	/**
	 * Opens an empty 880 by 572 frame; if the system look and feel cannot be set, the exception is
	 * silently ignored.
	 */
	public static void main(String[] args) {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
		}
		JFrame f = new JFrame();
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.setSize(880, 572);
		f.setVisible(true);
	}

	/**
	 * Gives a button a 2-pixel white outline, a 260 by 40 preferred size and a transparent fill,
	 * and inverts it on hover by making it opaque with black text on enter and restoring white
	 * text on exit.
	 */
	private void update2(final JButton bnew) {
		bnew.setForeground(Color.white);
		bnew.setOpaque(false);
		bnew.setBorder(BorderFactory.createLineBorder(Color.white, 2));
		bnew.setContentAreaFilled(false);
		bnew.setPreferredSize(new Dimension(260, 40));
		bnew.addMouseListener(new MouseListener() {

			@Override
			public void mouseClicked(MouseEvent event) {

			}

			@Override
			public void mouseEntered(MouseEvent event) {
				bnew.setOpaque(true);
				bnew.setForeground(Color.black);

			}

			@Override
			public void mouseExited(MouseEvent event) {
				bnew.setOpaque(false);
				bnew.setForeground(Color.white);

			}

			@Override
			public void mousePressed(MouseEvent event) {

			}

			@Override
			public void mouseReleased(MouseEvent event) {

			}

		});
	}

	/**
	 * Renders popup rows with icons that depend on the kind of completion: variable rows use the
	 * renderer's own icon, and other rows use the icon set on the completion by the instal
	 * methods.
	 */
	class CCellRenderer extends CompletionCellRenderer {

		private static final long serialVersionUID = 1L;
		private Icon variableIcon;
		private Icon functionIcon;
		private Icon emptyIcon = new EmptyIcon(16);

		public CCellRenderer() {
			variableIcon = getIcon("var.png");
			functionIcon = getIcon("function.png");
		}

		@Override
		protected void prepareForOtherCompletion(JList list, Completion c, int index, boolean selected, boolean hasFocus) {
			super.prepareForOtherCompletion(list, c, index, selected, hasFocus);
			if (c instanceof BasicCompletion) {
				BasicCompletion cp = (BasicCompletion) c;
				setIcon(cp.getIcon());
			}
		}

		@Override
		protected void prepareForVariableCompletion(JList list, VariableCompletion vc, int index, boolean selected,
				boolean hasFocus) {
			super.prepareForVariableCompletion(list, vc, index, selected, hasFocus);
			setIcon(variableIcon);
		}

		@Override
		protected void prepareForFunctionCompletion(JList list, FunctionCompletion fc, int index, boolean selected,
				boolean hasFocus) {
			super.prepareForFunctionCompletion(list, fc, index, selected, hasFocus);
			setIcon(fc.getIcon());
		}

	}

	/**
	 * Lists subpackages with the package icon and then classes with the class icon, skipping
	 * either group when CodeUtil returns null.
	 */
	private void instalImportCompletion(String type) {
		System.out.println(type);
		provider.clear();
		Object[] clases = CodeUtil.getSubpackages(type);
		if (clases != null) {
			for (int i = 0; i < clases.length; i++) {
				final BasicCompletion bc = new BasicCompletion(provider, (String) clases[i]);
				bc.setIcon(new ImageIcon("./res/gui/code/package.gif"));
				provider.addCompletion(bc);
			}
		}
		Object[] clases2 = CodeUtil.getClassesInPackage(type);
		if (clases2 != null) {
			for (int i = 0; i < clases2.length; i++) {
				final BasicCompletion bc = new BasicCompletion(provider, (String) clases2[i]);
				bc.setIcon(new ImageIcon("./res/gui/code/class.gif"));
				provider.addCompletion(bc);
			}
		}
	}

	/**
	 * Offers every class name that CodeUtil.getAllClasses finds for the current editor text, each
	 * with the class icon.
	 */
	private void instalStartCompletion() {
		provider.clear();
		Object[] clases = CodeUtil.getAllClasses(new Code(te.getText()));
		for (int i = 0; i < clases.length; i++) {
			final BasicCompletion bc = new BasicCompletion(provider, (String) clases[i]);
			bc.setIcon(new ImageIcon("./res/gui/code/class.gif"));
			provider.addCompletion(bc);
		}

	}

	/**
	 * Resolves the simple type name to a package through the current text, then adds one function
	 * entry per reflected method and one variable entry per reflected field; a null type yields a
	 * single "No suggestions found" entry.
	 */
	private void instalCompletion(String string) {
		if (string != null) {
			provider.clear();
			String pck = CodeUtil.getPackage(string, new Code(te.getText()));
			Object[] meth = CodeUtil.getMethods(pck);
			for (int i = 0; i < meth.length; i++) {
				Method method = (Method) meth[i];
				FunctionCompletion fc = new FunctionCompletion(provider, method.getName(), method.getReturnType()
						.getSimpleName());
				// The icon shows whether DOCParser found a description: any text other than "No
				// description found." selects the highlighted function icon.
				fc.setShortDescription(DOCParser.getDesc(pck, method.getName()));
				if (fc.getShortDescription().equals("No description found.")) {
					fc.setIcon(new ImageIcon("./res/gui/code/function.png"));
				} else {
					fc.setIcon(new ImageIcon("./res/gui/code/functionh.png"));
				}
				java.util.ArrayList list = new ArrayList<ParameterizedCompletion.Parameter>();
				Class[] clas = method.getParameterTypes();
				if (clas.length > -1) {
					for (int is = 0; is < clas.length; is++) {
						// Parameters are named by position, so substring(int, int) gets "int par0"
						// and "int par1".
						list.add(new ParameterizedCompletion.Parameter(clas[is].getSimpleName(), "par" + is));
					}
				}
				fc.setParams(list);
				provider.addCompletion(fc);
			}
			Object[] fild = CodeUtil.getFields(pck);
			for (int i = 0; i < fild.length; i++) {
				Field field = (Field) fild[i];
				// Field entries show the type's full name from getName, whereas method return
				// types use the simple name.
				VariableCompletion fc = new VariableCompletion(provider, field.getName(), field.getType().getName());
				provider.addCompletion(fc);
			}
		} else {
			provider.clear();
			FunctionCompletion fc = new FunctionCompletion(provider, "No suggestions found", "");
			provider.addCompletion(fc);
		}

	}

	/**
	 * Splits on '\n' and indexes from zero, which matches the zero-based line number from
	 * getLineOfOffset.
	 */
	private String getStringAtLine(int line) {
		String[] lines = te.getText().split("\n");
		return lines[line];
	}

	/**
	 * Scans the lines in order and returns the first token of the first trimmed line that starts
	 * with "<token> <name> =" or "<token> <name>="; "List<String> items = new ArrayList<>();"
	 * gives "List<String>" for "items", while "private Foo f = x;" never matches because "private"
	 * is its first token. Returns null if no line matches.
	 */
	private String getType(String s) {
		s = s.trim().replaceAll("\t", "");
		String[] lines = te.getText().split("\n");
		for (int i = 0; i < lines.length; i++) {
			String line = lines[i].trim().replaceAll("\t", "");
			if (line.contains(s) && line.contains("new") && line.contains("=")) {
				String type = line.split(" ")[0];
				if (line.startsWith(type + " " + s + " =") || line.startsWith(type + " " + s + "=")) {
					return type;
				}
			} else {
				if (line.contains(s) && line.contains("=")) {
					String type = line.split(" ")[0];
					if (line.startsWith(type + " " + s + " =") || line.startsWith(type + " " + s + "=")) {
						return type;
					}
				}
			}
		}
		return null;
	}

}
