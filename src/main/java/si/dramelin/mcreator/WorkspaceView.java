package si.dramelin.mcreator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import si.dramelin.mcreator.ui.VerticalLabelUI;

public class WorkspaceView extends JPanel{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Backs the element list; it holds every entry and exposes only those matching the search
	 * field.
	 */
	FilterModel filterModel = new FilterModel();
	
	/**
	 * Image picked in the export dialog; it stays set across later exports until another file is
	 * picked.
	 */
	File imaga = null;
	JButton rem3 = null;
	/**
	 * When false, the next delete-all run skips its confirmation and sets this back to true, so
	 * each false value covers one run.
	 */
	boolean ask = true;
	
	JButton exportButton = new JButton("Export the mod");
	/**
	 * Shared by the export save dialog and the export details dialog, so the extension picked in
	 * one is what the other shows.
	 */
	String[] extensions = { ".zip", ".jar" };
	JComboBox<String> cbo = new JComboBox<String>(extensions);
	
	MainUI main = null;
	
	public ProjectBrowser pb = null;
	JButton editButton = new JButton("Edit element");
	
	JTextField search = new JTextField();

	JList list = new JList(filterModel);
	/**
	 * Fixed entries that updateMods puts before the mods; selecting one opens its own view instead
	 * of the element editor.
	 */
	ModUtil variableList = new ModUtil("Variable list", "var", "Click here to define global variables");
	ModUtil globalevents = new ModUtil("Global events", "evt", "Click here to edit global events");
	
	public WorkspaceView(MainUI fra){
		super(new BorderLayout(0, 8));
		main = fra;
		pb = new ProjectBrowser(fra);
		list.setCellRenderer(new Render());
		list.setOpaque(false);
		list.setLayoutOrientation(JList.HORIZONTAL_WRAP);
		list.setVisibleRowCount(5);
		// The fixed entries react to a single release; any other entry needs a double click, which
		// forwards to the edit button.
		list.addMouseListener(new MouseAdapter() {
			public void mouseReleased(MouseEvent evt) {
				if(variableList.equals(list.getSelectedValue())){
					fra.cl.show(fra.content, "vlv");
					fra.vlv.updateAll();
				} else if(globalevents.equals(list.getSelectedValue())){
					fra.cl.show(fra.content, "gev");
					GlobalEventsView.updateAll();
				} else if(evt.getClickCount() == 2){
					editButton.doClick();
				}
			}

		});
		// FilterModel.addElement refilters on every add, so the list is filled here even though
		// the search listener is only attached further down.
		updateMods();
		Properties lang = new Properties();
		// If the language file cannot be read, the error is printed and lang stays empty, so the
		// getProperty lookups below return null.
		try (FileInputStream langIn = new FileInputStream("./res/data/lang/GUI_" + MainUI.lang + ".lang")) {
			lang.load(langIn);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		JButton createButton = new JButton("Create new element");
		// The three styling helpers differ only in border colour: update draws white, updater
		// green and updatera light blue.
		updater(createButton);
		createButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				fra.bnew.doClick();
			}
		});
		
		JButton deleteButton = new JButton(lang.getProperty("delete"));
		update(deleteButton);
		deleteButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				if(list.getSelectedValue() != null){
					Object[] options = { lang.getProperty("yes"), lang.getProperty("no") };
					// showOptionDialog returns the index of the chosen option, so 0 means the
					// first (yes) option; closing the dialog returns -1 and the default focus is
					// on no.
					int n = JOptionPane.showOptionDialog(fra,  "<html>Are you sure that you want to delete this mod?<br>NOTE: If you used this mod data in other mod (as recipe, in event, as tab, ...) you<br>have to delete mods that are dependent on this one too!<br>Otherwise your will get recompilation errors.",  lang.getProperty("confirm"), JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, new ImageIcon("./res/gui/icon.png"), options, options[1]);
					if(n == 0){
						ModUtil mu = (ModUtil) list.getSelectedValue();
						// The mod is unregistered first, then its .mod file and its generated
						// source mcreator_<translated name>.java are deleted, and only then are
						// the list refreshed and a recompile started.
						ModUtil.removeMod(mu.name);
						
						String names = mu.name;
						
						// Delete the mod
						new File("./user/data/" + mu.name + ".mod").delete();
						
						// Delete the mod java file
						new File(MainUI.CODEBASE + "mcreator_" + NameTranslator.translateName(names) + ".java").delete();
						
						updateMods();
						MCPUtil.recompile(new ProgressMonitor());
					}
				}
			}
		});
		
		rem3 = new JButton(lang.getProperty("delete_all"));
		rem3.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				Object[] options = { lang.getProperty("yes"), lang.getProperty("no") };
				// Starts at 1 (the no option), so nothing is deleted unless the dialog or the ask
				// flag yields 0.
				int n = 1;
				if(ask){
				n = JOptionPane.showOptionDialog(fra,  "<html>" + lang.getProperty("sure2") + "<br><b>This will remove all mods from all workspaces!",  lang.getProperty("confirm"), JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, new ImageIcon("./res/gui/icon.png"), options, options[1]);
				} else {
					n = 0;
					ask = true;
				}
				if(n == 0){
					// The mod list is captured before the data directory is removed, so the loop
					// below can still unregister each mod by name.
					Object[] ob = ModUtil.getModsList();
					filterModel.removeAllElements();
					FileIO.deleteDir(new File("./user/data/"));
					
					// Removes every generated source by its mcreator_ prefix, including any whose
					// mod is no longer registered.
					for(File file:new File(MainUI.CODEBASE).listFiles()){ 
						if(file.getName().startsWith("mcreator_")){
							file.delete();
						}
					}
					
					for(int i = 0; i < ob.length; i++){
						ModUtil mu = (ModUtil) ob[i];
						ModUtil.removeMod(mu.name);
						
						String names = mu.name;
						
						// Delete the mod java file
						new File(MainUI.CODEBASE + "mcreator_" + NameTranslator.translateName(names) + ".java").delete();
					}
					updateMods();
					MCPUtil.recompile(new ProgressMonitor());
				}
			}
		});
		update(rem3);
		
		exportButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// Opens a save dialog in the user's home folder filtered by the extension chosen
				// in cbo, then runs the full export with its details dialog.
				exportMods(fra, FileIO.getSaveDialog(fra, new File(System.getProperty("user.home")), new String[] { (String)cbo.getSelectedItem() }), true);
				if(MainUI.noob) MainUI.id.show2("Step 4");
				
			}
		});
		updater(exportButton);
		
		updater(editButton);
		editButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				if(list.getSelectedValue() != null){
					ModUtil mu = (ModUtil) list.getSelectedValue();
					System.out.println("Mod to edit: " + mu.name);
					// GUI editing needs both a mod type that supports it and saved data for the
					// mod; the two else branches tell the user which of these is missing.
					if(ModDescriptor.canThisModBeEditedInAGUIWay(mu.type) && SavedDataVector.hasData(mu.name)){
						NewGUI modeditor = NewGUI.getNewGUIInstanceBasedOnModTypeStringPassedAsTheArgument(fra, fra.blocks, mu.type, fra.td, fra.td2);
						modeditor.openInEditingMode(mu.name);
						// A fresh editor is built for each edit and added to fra.content under the
						// key modeditor before being shown with that key.
						fra.content.add(modeditor, "modeditor");
						modeditor.cancel.addActionListener(new ActionListener() {
							@Override
							public void actionPerformed(ActionEvent arg0) {
								fra.cl.show(fra.content, "mods");
							}
						});
						// This listener only returns to the mods view when the editor is already
						// on its last page, that is when page equals maxPage.
						modeditor.naprej.addActionListener(new ActionListener() {
							@Override
							public void actionPerformed(ActionEvent arg0) {
								if(modeditor.page == modeditor.maxPage){
									fra.cl.show(fra.content, "mods");
								}
							}
						});
						fra.cl.show(fra.content, "modeditor");
					} else if(!ModDescriptor.canThisModBeEditedInAGUIWay(mu.type)) {
						JOptionPane.showMessageDialog(null, "<html><b>This mod type doesn't support editing in GUI yet!</b><br>You can still edit the code using <i>View code</i> button.");
					} else {
						JOptionPane.showMessageDialog(null, "<html>This mod does not have saved instance. If you want to make it editable,<br>you need to remake it.<br><small>You probably see this because you have updated MCreator and your mod was made before saving was possible.");
					}
				}
			}
		});
		
		JButton viewSourceButton = new JButton("View source");
		updatera(viewSourceButton);
		viewSourceButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				if(list.getSelectedValue() != null){
					ModUtil mu = (ModUtil) list.getSelectedValue();
					String names = mu.name;
					
					// The source file path is derived the same way as in the delete actions:
					// CODEBASE plus mcreator_, the translated name and .java.
					CodeView cv = new CodeView(fra, new File(MainUI.CODEBASE + "mcreator_" + NameTranslator.translateName(names) + ".java"));
					cv.setVisible(true);
				}
			}
		});
		
		JButton publishButton = new JButton("Publish mod");
		update(publishButton);
		publishButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				try {
					// Opens the publishing page in the default browser; a failure is only printed.
					Desktop.getDesktop().browse(new URI("https://modportal.example/node/add/modification/"));
				} catch (IOException e) {
					e.printStackTrace();
				} catch (URISyntaxException e) {
					e.printStackTrace();
				}
			}
		});
		
		// All seven buttons share one flow panel placed in the north of btp2, above the split
		// pane.
		JPanel btp = new JPanel();
		btp.add(createButton);
		btp.add(editButton);
		btp.add(deleteButton);
		btp.add(rem3);
		btp.add(viewSourceButton);
		btp.add(exportButton);
		btp.add(publishButton);
		
		btp.setOpaque(false);
		JPanel btp2 = new JPanel(new BorderLayout());
		// The list sits in a transparent scroll pane with no vertical scroll bar, so the panel's
		// own background shows through.
		JScrollPane sp = new JScrollPane(list);
		sp.setOpaque(false);
		sp.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
		sp.getViewport().setOpaque(false);
		sp.setPreferredSize(new Dimension(427, 400));
		sp.setBorder(null);
		
		JPanel slo = new JPanel(new BorderLayout());
		JPanel se = new JPanel(new BorderLayout());
		se.add("West", styleLabel(new JLabel("  Mod search:   ")));
		search.setOpaque(false);
		search.setForeground(Color.white);
		search.setFont(new Font("Arial", Font.PLAIN, 18));
		search.setBorder(BorderFactory.createMatteBorder(0, 1, 1, 0, Color.white));
		// Every insert, removal or attribute change in the search text recomputes the filtered
		// list.
		search.getDocument().addDocumentListener(new DocumentListener() {
			public void removeUpdate(DocumentEvent arg0) {
				filterModel.refilter();
			}

			public void insertUpdate(DocumentEvent arg0) {
				filterModel.refilter();
			}

			public void changedUpdate(DocumentEvent arg0) {
				filterModel.refilter();
			}
		});
		se.add("Center", search);
		slo.setOpaque(false);
		se.setOpaque(false);
		slo.add("North", se);
		slo.add("Center", sp);
		slo.setBorder(BorderFactory.createLineBorder(Color.white, 1));
		
		btp2.setOpaque(false);
		btp2.add("North", btp);
		
		JSplitPane pano = new JSplitPane();
		pano.setDividerLocation(250);
		
		JPanel pbholder = new JPanel(new GridLayout());
		pbholder.setOpaque(false);
		pbholder.add(pb);
		
		// This UIManager default is global and is only read when a tabbed pane is created, so it
		// has to be set before pnel is built.
		UIManager.put("TabbedPane.contentOpaque", false);
		JTabbedPane pnel = new JTabbedPane(JTabbedPane.LEFT);
		pnel.setOpaque(false);
		TODOWindow window = new TODOWindow(fra);
		// Tabs are added without titles; setTabComponentAt below replaces each header with a label
		// drawn by VerticalLabelUI.
		pnel.addTab(null, pbholder);
		pnel.addTab(null, window);
		JLabel labTab1 = new JLabel("Project browser");
		labTab1.setUI(new VerticalLabelUI(false));
		pnel.setTabComponentAt(0, labTab1);
		JLabel labTab2 = new JLabel("TODO list");
		labTab2.setUI(new VerticalLabelUI(false));
		pnel.setTabComponentAt(1, labTab2);
		
		pano.setLeftComponent(pnel);
		pano.setRightComponent(slo);
		pano.setDividerSize(1);
		pano.setOpaque(false);
		pano.setContinuousLayout(true);
		pano.setBorder(null);
		
		this.add("Center", pano);
		this.add("North", btp2);
		
		this.setOpaque(false);
		this.setPreferredSize(new Dimension(910, 535));
	}
		
	/**
	 * With show false the dialog is skipped and the placeholder name TestEnvironmentMod with
	 * version 1.0 is used, leaving description and author empty. loc is only read in the build
	 * callback, after the build has finished.
	 */
	public void exportMods(JFrame fra, File loc, boolean show){
		// Eight rows of label and control pairs fill the 8 by 2 grid exactly.
		JPanel pan = new JPanel(new GridLayout(8, 2));
		
		JTextField tf = new JTextField(21);
		JTextField tf2 = new JTextField(21);
		JTextField tf3 = new JTextField(21);
		JTextField tf4 = new JTextField(21);
		JCheckBox ct = new JCheckBox();
		JButton bts = new JButton("...");

		if(show){
			tf.setText("ModName");
			tf2.setText("1.0.0");
			tf3.setText("Enter short description here");
			tf4.setText(System.getProperty("user.name"));
		} else {
			tf.setText("TestEnvironmentMod");
			tf2.setText("1.0");
		}
		pan.add(new JLabel("Please enter your mod details"));
		pan.add(new JLabel(""));
		pan.add(new JLabel("<html>Mod name:<br><small>Don't use spaces! Use only en letters!"));
		pan.add(wrapInPanel(tf));
		pan.add(new JLabel("Version:"));
		pan.add(wrapInPanel(tf2));
		pan.add(new JLabel("Description:"));
		pan.add(wrapInPanel(tf3));
		pan.add(new JLabel("Author:"));
		pan.add(wrapInPanel(tf4));
		pan.add(new JLabel("Mod image:"));
		pan.add(wrapInPanel(bts));
		pan.add(new JLabel("Select mods to export:"));
		pan.add(wrapInPanel(ct));
		pan.add(new JLabel("File extension:"));
		pan.add(wrapInPanel(cbo));
		
		Object[] options = { "Recompile and export", "Cancel" };
		
		// Only Latin letters are accepted in the mod name
		tf.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent e) {
				// Only ASCII letters are let through; a typed digit, space or underscore is
				// consumed and the look and feel gives error feedback.
				if (!isLatinLetter(e.getKeyChar())) {

					e.consume();

					UIManager.getLookAndFeel().provideErrorFeedback(tf);
				}
			}
			@Override
			public void keyReleased(KeyEvent e) {
			}
		});
		
		bts.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				imaga = FileIO.getOpenDialog(fra, new File(""), new String[]{ ".png" });
				bts.setText("Selected");
			}
		});
		int isa =  -1;
		if(show){
			// Choosing Recompile and export returns index 0, which equals OK_OPTION; Cancel
			// returns 1 and closing the dialog returns -1, so both skip the export.
			isa = JOptionPane.showOptionDialog(fra, wrapInPanel(pan), "Mod details", JOptionPane.YES_NO_OPTION, JOptionPane.PLAIN_MESSAGE, null, options, options[0]);
		} else {
			isa = JOptionPane.OK_OPTION;
		}
		if(isa == JOptionPane.OK_OPTION){
			// An empty name stops the export before any file is touched, and the cursor is reset
			// to default.
			if(tf.getText().equals("")){ JOptionPane.showMessageDialog(fra, "You have to give the mod name in order to export it!"); fra.setCursor(new Cursor(Cursor.DEFAULT_CURSOR)); return;}
			if(imaga!=null) FileIO.copyfile(imaga.toString(), MCPUtil.getLoc() + "/forge/src/main/resources/logo.png");
			// quoteReplacement makes $ and \ in the typed text literal. %name2% gets the name as
			// typed and %name% gets it without spaces, so My Mod becomes My Mod and MyMod.
			FileIO.writeCode(CodeBins.read("mcmod.info").replaceAll("%name2%", Matcher.quoteReplacement(tf.getText())).replaceAll("%name%", Matcher.quoteReplacement(tf.getText().replaceAll(" ", ""))).replaceAll("%desc%", Matcher.quoteReplacement(tf3.getText())).replaceAll("%vers%", Matcher.quoteReplacement(tf2.getText())).replaceAll("%auth%", Matcher.quoteReplacement(tf4.getText())).replaceAll("%mcvr%", Matcher.quoteReplacement(MainUI.core.getProperty("minecraft"))), new File(MCPUtil.getLoc() + "/forge/src/main/resources/mcmod.info"));
			new File("./forge/src/main/resources/assets/minecraft/textures/").mkdirs();
			FileIO.recursiveCopy(new File(System.getProperty("user.dir") + "/user/textures/"), new File(MCPUtil.getLoc() + "/forge/src/main/resources/assets/minecraft/textures/"));
			// delete is called on every entry under assets except the minecraft folder.
			for(File dat : new File("./forge/src/main/resources/assets/").listFiles()){
				if(!dat.getName().equals("minecraft")){
					dat.delete();
				}
			}
			// Calls delete on every source in CODEBASE whose name lacks the mcreator_ prefix,
			// before makeModFile runs.
			for(File javea : new File(MainUI.CODEBASE).listFiles()){
				if(!javea.getName().startsWith("mcreator_")){
					javea.delete();
				}
			}
			FileIO.deleteDir(new File("./forge/src/main/resources/assets/testenvironmentmod/"));
			MCPUtil.cleanOldMods();
			try {
				// Assets go into a folder named after the lowercased mod name, so MyMod writes to
				// assets/mymod. An IOException here is only printed and the export goes on.
				new File("./forge/src/main/resources/assets/" + tf.getText().toLowerCase() + "/lang/").mkdirs();
				if(new File("./user/lang/").isDirectory()){
					FileIO.copyDirectory(new File("./user/lang/"), new File("./forge/src/main/resources/assets/" + tf.getText().toLowerCase() + "/lang/"));
				}
				if(new File("./user/json/").isDirectory()){
					// JSON files are copied as text with the placeholder TestEnvironmentMod
					// replaced by the entered name.
					FileIO.copyDirectoryAsTextAndReplaceAll(new File("./user/json/"), new File("./forge/src/main/resources/assets/" + tf.getText().toLowerCase() + "/"), "TestEnvironmentMod", tf.getText());
				}
				FileIO.copyDirectory(new File("./user/sound/"), new File("./forge/src/main/resources/assets/" + tf.getText().toLowerCase() + "/"));
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			// The build is asynchronous, so this callback is registered before the build starts
			// below. When the build finishes, it copies the jar to the chosen location and puts
			// back the text each source had before makeModFile and the renaming below; a source
			// saved again in the meantime keeps its new text.
			final Map<File, String> originals = new HashMap<File, String>();
			// Holds the text written by the renaming loop, so the callback can tell whether a
			// source has changed since then.
			final Map<File, String> renamed = new HashMap<File, String>();
			GradleConsole.instance.setActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// The built jar is read from this fixed path and copied to the chosen
					// location.
					FileIO.copyfile("./forge/build/libs/modid-1.0.jar", loc.toString());
					File[] f = new File(MainUI.CODEBASE).listFiles();
					for(int i=0;i<f.length;i++){
					   File javafile = f[i];
					   String code = originals.get(javafile);
					   // A file first seen after makeModFile has no original and keeps its renamed
					   // text. Example: a source read as A before the build and renamed to B is
					   // written back to A only if it still reads B.
					   if(code == null || !FileIO.readCode(javafile).equals(renamed.get(javafile))) continue;
					   FileIO.writeCode(code, javafile);
					}
					// A target whose name contains test_mod.jar gets an extra message about
					// testing the mod.
					if(loc.getName().contains("test_mod.jar")){
						JOptionPane.showMessageDialog(fra, "<html><b>Your mod was exported into mods folder and was named as test_mod.jar.</b><br>Now you can run your Minecraft, select right profile and test your mod.");
					}
				}
			});
			MCPUtil.cleanOldMods(false);
			// The snapshot is taken after cleanOldMods and before makeModFile, so the callback
			// restores the text as it was at this point.
			for(File javafile : new File(MainUI.CODEBASE).listFiles())
			   originals.put(javafile, FileIO.readCode(javafile));
			// The checkbox state is passed on, and this call runs before the renaming loop, so any
			// files it writes are renamed as well.
			ModUtil.makeModFile(tf.getText(), tf2.getText(), ct.isSelected(), false);
			// Sources keep the placeholder name "TestEnvironmentMod" between exports. Here it is
			// replaced with the entered mod name just before building, and the callback above
			// puts the earlier text back afterwards.
			File[] f = new File(MainUI.CODEBASE).listFiles();
			for(int i=0;i<f.length;i++){
			   File javafile = f[i];
			   String code = FileIO.readCode(javafile);
			   code = code.replaceAll("TestEnvironmentMod", tf.getText());
			   renamed.put(javafile, code);
			   FileIO.writeCode(code, javafile);
			}
			// Returns at once; the copy and restore happen in the listener registered above when
			// the build finishes.
			GradleConsole.instance.exec("clean build");
		}
    }

	private JPanel wrapInPanel(Component component) {
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		panel.setOpaque(false);
		panel.add(component);
		return panel;
	}
	
	/**
	 * One label is reused for every cell, so each call must set opacity and colours again for both
	 * selected and unselected states. A null value leaves the label as it was last set.
	 */
	class Render extends JLabel implements ListCellRenderer {
		private static final long serialVersionUID = 1L;
		
		public Component getListCellRendererComponent(JList list, Object value,
				int index, boolean isSelected, boolean cellHasFocus) {
			ModUtil ma = (ModUtil) value;
			if (ma != null){
				if(isSelected) {
					this.setForeground(Color.black);
					this.setBackground(Color.white);
					this.setOpaque(true);
				} else {
					this.setForeground(Color.white);
					this.setBorder(null);
					this.setOpaque(false);
				}
				// The HTML div caps the text at 200 pixels wide: the name bold and large, the
				// description small below it.
				this.setText("<html><div width=200><b><big>" + ma.name + "</big></b><br><small>"
						+ ma.desc + "</small>");
				this.setPreferredSize(new Dimension(280, 83));
				// The icon is looked up by mod type under ./res/gui/, for example
				// ./res/gui/<type>.png.
				this.setIcon(new ImageIcon("./res/gui/" + ma.type + ".png"));
			}
			return this;
		}
	}
	/**
	 * Sets the system look and feel, ignoring any failure, and shows an empty 880 by 540 frame.
	 */
	public static void main(String[] args) {
		try {UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());} catch (Exception e) {}
		JFrame frame = new JFrame();
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setSize(880, 540);
		frame.setVisible(true);
	}

	/**
	 * Reads ./user/recompile.log and returns false as soon as one trimmed line ends with the
	 * translated name, and true when none does.
	 */
	public boolean isOK(String name){
		String[] lines = FileIO.readCode(new File("./user/recompile.log")).split("\n");
		for (String line : lines) {
			if(line.trim().endsWith(NameTranslator.translateName(name))){
				return false;
			}
		}
		return true;
	}

	/**
	 * The fixed entries go in first, so they head the list whenever they match the filter.
	 * Clearing the search afterwards fires a document event when it held text, refiltering so all
	 * entries show.
	 */
	public synchronized void updateMods(){
		filterModel.removeAllElements();
		Object[] o = ModUtil.getModsList();
		filterModel.addElement(variableList);
		filterModel.addElement(globalevents);
		for(int i = 0; i < o.length; i++){
			filterModel.addElement(o[i]);
		}
		search.setText("");
	}
	
	/**
	 * Hovering turns the button opaque with black text and leaving restores white text; with
	 * content fill off, opacity alone shows the background.
	 */
	private void update(JButton button){
		button.setForeground(Color.white);
		button.setOpaque(false);
		button.setCursor(new Cursor(Cursor.HAND_CURSOR));
		button.setBorder(BorderFactory.createLineBorder(Color.white, 2));
		button.setContentAreaFilled(false);
		button.setPreferredSize(new Dimension(125, 40));
		button.addMouseListener(new MouseListener() {			
			@Override
			public void mouseReleased(MouseEvent arg0) {
			}		
			@Override
			public void mousePressed(MouseEvent arg0) {
			}
			@Override
			public void mouseExited(MouseEvent arg0) {
				button.setOpaque(false);
				button.setForeground(Color.white);
			}
			@Override
			public void mouseEntered(MouseEvent arg0) {
				button.setOpaque(true);
				button.setForeground(Color.black);
			}
			@Override
			public void mouseClicked(MouseEvent arg0) {
				
			}
		});
	}
	
	private void updater(JButton button){
		button.setForeground(Color.white);
		button.setOpaque(false);
		button.setBorder(BorderFactory.createLineBorder(new Color(153, 180, 51), 2));
		button.setContentAreaFilled(false);
		button.setPreferredSize(new Dimension(125, 40));
		button.setCursor(new Cursor(Cursor.HAND_CURSOR));
		button.addMouseListener(new MouseListener() {			
			@Override
			public void mouseReleased(MouseEvent arg0) {
			}		
			@Override
			public void mousePressed(MouseEvent arg0) {
			}
			@Override
			public void mouseExited(MouseEvent arg0) {
				button.setOpaque(false);
				button.setForeground(Color.white);
			}
			@Override
			public void mouseEntered(MouseEvent arg0) {
				button.setOpaque(true);
				button.setForeground(Color.black);
			}
			@Override
			public void mouseClicked(MouseEvent arg0) {
				
			}
		});
	}
	
	private void updatera(JButton button){
		button.setForeground(Color.white);
		button.setOpaque(false);
		button.setBorder(BorderFactory.createLineBorder(new Color(132, 221, 232), 2));
		button.setContentAreaFilled(false);
		button.setCursor(new Cursor(Cursor.HAND_CURSOR));
		button.setPreferredSize(new Dimension(125, 40));
		button.addMouseListener(new MouseListener() {			
			@Override
			public void mouseReleased(MouseEvent arg0) {
			}		
			@Override
			public void mousePressed(MouseEvent arg0) {
			}
			@Override
			public void mouseExited(MouseEvent arg0) {
				button.setOpaque(false);
				button.setForeground(Color.white);
			}
			@Override
			public void mouseEntered(MouseEvent arg0) {
				button.setOpaque(true);
				button.setForeground(Color.black);
			}
			@Override
			public void mouseClicked(MouseEvent arg0) {
				
			}
		});
	}
	
	DefaultListModel mo = new DefaultListModel();
	
	private JLabel styleLabel(JLabel label){
		label.setForeground(Color.white);
		label.setFont(new Font("Arial", Font.PLAIN, 19));
		return label;
	}
	
	/**
	 * Serves filterItems through getElementAt and getSize, while items holds every added entry.
	 * addElement never calls the superclass, so the inherited storage stays empty and is used only
	 * for the superclass calls below.
	 */
	class FilterModel extends DefaultListModel {
		private static final long serialVersionUID = 1L;
		ArrayList items = new ArrayList();
		ArrayList filterItems = new ArrayList();

		public FilterModel() {
		}

		/**
		 * Indexes beyond the filtered list yield null.
		 */
		public Object getElementAt(int index) {
			if (index < filterItems.size())
				return filterItems.get(index);
			else
				return null;
		}

		public int getSize() {
			return filterItems.size();
		}

		public void addElement(Object o) {
			items.add(o);
			refilter();
		}

		public void removeAllElements() {
			super.removeAllElements();
			items.clear();
			filterItems.clear();
		}

		public boolean removeElement(Object element) {
			// Both lists drop the element without a refilter, so no change event is fired for them
			// here.
			items.remove(element);
			filterItems.remove(element);
			return super.removeElement(element);
		}

		/**
		 * Keeps an entry when its name or type contains the search text, ignoring case. Example:
		 * term ore and name RubyOre give rubyore.indexOf("ore") = 4, so it is kept; empty text
		 * keeps every entry.
		 */
		private void refilter() {
			filterItems.clear();
			String term = search.getText();
			for (int i = 0; i < items.size(); i++) {
				if (((ModUtil) items.get(i)).name.toLowerCase().indexOf(term.toLowerCase(), 0) != -1 || ((ModUtil) items.get(i)).type.toLowerCase().indexOf(term.toLowerCase(), 0) != -1)
					filterItems.add(items.get(i));
			}
			// Fired after filtering, so the range covers the new filtered size.
			fireContentsChanged(this, 0, getSize());
		}
	}
	
	/**
	 * Only ASCII A to Z and a to z count; accented letters return false.
	 */
	public boolean isLatinLetter(char c) {
		if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z'))
			return true;
		else
			return false;
	}

}
