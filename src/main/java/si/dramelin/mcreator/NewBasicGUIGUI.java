/*
 * Builds a Swing wizard panel in which the user lays out a basic Minecraft GUI in a WYSIWYG editor
 * dialog, and then generates a Java class for it from a code template. The constructor loads
 * localized labels, builds the pages and wires the buttons. The next button on page 0 calls
 * koncaj. koncaj turns each editor component into code fragments, fills the placeholders of the
 * template that the editor's type selection picks, writes the source file and stores the editor
 * state through saveMod. openInEditingMode restores that state, and modelize mirrors the editor's
 * component list into the read-only table. The editor dialog, ids and editingMode are the state
 * these methods share.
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
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

public class NewBasicGUIGUI extends NewGUI{
	
	private static final long serialVersionUID = 1L;
	JSplit split = null;
	
	/**
	 * Seven tile pickers, all built over the shared tla icon array; the constructor wires only
	 * td[0], to the gor tile.
	 */
	TileDialog td[] = new TileDialog[7];
	/**
	 * Holds 256 icons cut from items.png; the slots are filled only when that file exists on disk,
	 * otherwise every entry stays null.
	 */
	ImageUtils tla[] = new ImageUtils[256];
	/**
	 * Rows of (use, variable) pairs, written by addUsed and read by isUsed and getUsedVar; lused
	 * is the index of the next free row.
	 */
	String used[][] = new String[10][2];
	int lused = 0;
	ReciepeMaker2 rm = null;
	FurnaceMaker3 fm = null;
	JTextField name = new JTextField(20);
	JMaterial material = new JMaterial();
	JTile gor = null;
	JTile dol = null;
	JTile st1 = null;
	JTile st2 = null;
	JTile st3 = null;
	JTile st4 = null;
	ProgressMonitor pm =new ProgressMonitor();
	String drop = "";
	SpinnerModel model = new SpinnerNumberModel(1600, 0, 1000000, 1);
	SpinnerModel model2 = new SpinnerNumberModel(4, 0, 64, 1);
	JSpinner spa1 = new JSpinner(model);
	JSpinner spa2 = new JSpinner(model2);
	JTextField tf = new JTextField(20);
	
	/**
	 * The potion duration and chance spinners are enabled only while cba2 is selected (see the
	 * listener in the constructor).
	 */
	SpinnerModel model3 = new SpinnerNumberModel(10,0,60,1);
	JSpinner spa3 = new JSpinner(model3);
	
	SpinnerModel model4 = new SpinnerNumberModel(80,0,100,1);
	JSpinner spa4 = new JSpinner(model4);
	
	JCheckBox cba = new JCheckBox();
	JCheckBox cba2 = new JCheckBox();
	JCheckBox cba3 = new JCheckBox();
	
	JCheckBox cba4 = new JCheckBox("Pokaži kodo po kreiranju");
	JCheckBox cba5 = new JCheckBox("Zaženi v testnem okolju");
	
	/**
	 * Supplies the choices of the cb combo box.
	 */
	String s[] = { "hunger", "moveSpeed", "moveSlowdown", "digSpeed", "digSlowdown", "damageBoost", "heal", "harm", "jump", "confusion", "regeneration", "resistance", "fireResistance", "waterBreathing", "invisibility", "blindness", "nightVision", "weakness", "poison" };
	/**
	 * Action types handed to the EventHolder built in the constructor.
	 */
	String tp[] = { "Custom code", "Remove block", "Add block", "Place schematic", "Explode", "Strike lightning", "Spawn entity", "Play sound", "Open browser", "Set time", "Set spawn", "Play music", "Spawn gem" };

	EventHolder addh = null;
	JComboBox cb = new JComboBox(s);
	
	JMCItemButton br = null;
	
	JButton bit = new JButton("Click to open editor...");
	
	boolean has;
	
	JTextField ppa1 = new JTextField(20);
	JTextField ppa2 = new JTextField(20);
	JTextField ppa3 = new JTextField(20);
	JTextField ppa4 = new JTextField(20);
	
	/**
	 * The model rejects every cell edit, so the table only displays what modelize copies from the
	 * editor's components, one column per component field.
	 */
	JTable elements = new JTable(new DefaultTableModel(new Object[]{"Element text","Type","ID","X","Y","Width","Height"}, 0){
		private static final long serialVersionUID = 1L;
		public boolean isCellEditable(int rowIndex, int mColIndex) {
			return false;
		}
	});
	
	GUIEditorBasic editor = null;
	
	/**
	 * Assembles the wizard pages, but only pane5 and pane6 go into the JSplit, so the page counter
	 * inherited from NewGUI steps between those two views.
	 */
	public NewBasicGUIGUI(final JFrame f, Block[] blocks){
		maxPage = 0;
				setLayout(new BorderLayout());
				setOpaque(false);
				addh = new EventHolder("When command executed", "", false, tp, f);
				// Toolkit loads the image lazily; the existence check below decides whether the
				// 256 slices are built, each from the sheet, 16 and its slot index.
				Image b = Toolkit.getDefaultToolkit().getImage("./mcp/temp/bin/minecraft/gui/items.png"); 
				
				if(new File("./mcp/temp/bin/minecraft/gui/items.png").exists()){
					for(int i=0; i<256; i++) {
						tla[i] = new ImageUtils(b, 16, i);
					}
				}
				// Start time for the build-duration line printed at the end of the constructor.
				long time = System.currentTimeMillis();
				GridLayout gl1 = new GridLayout(1, 2);
				gl1.setVgap(10);
				
				// keyTyped consumes any non-letter key and gives error feedback, so the field only
				// takes letters; keyReleased then upper-cases the first character, e.g. typing
				// "myGui" leaves "MyGui".
				name.addKeyListener(new KeyAdapter(){
	        		  @Override
	        		  public void keyTyped(KeyEvent e) {
	        		    if (!Character.isLetter(e.getKeyChar())) {
	        		      e.consume();
	        		      UIManager.getLookAndFeel().provideErrorFeedback(name);
	        		    }
	        		    
	        		  }

	        		  @Override
	        		  public void keyReleased(KeyEvent e) {
	        		    String theName = name.getText();
	        		    if (theName.length() > 1) {
	        		      theName = theName.substring(0, 1).toUpperCase() + theName.substring(1);
	        		    }
	        		    else if (theName.length() == 1) {
	        		      theName = theName.substring(0, 1).toUpperCase();
	        		    }
	        		    name.setText(theName);
	        		  } 
					  });
				
				// Labels come from GUI_<lang>.lang; if the file is missing or unreadable only a
				// stack trace is printed, the Properties stay empty and every getProperty below
				// returns null.
				java.util.Properties lang = new java.util.Properties();
				try (java.io.FileInputStream langIn = new java.io.FileInputStream("./res/data/lang/GUI_"+MainUI.lang+".lang")) {
					lang.load(langIn);
				} catch (FileNotFoundException e){
					e.printStackTrace();
				} catch (IOException e){
					e.printStackTrace();
				}
				
				cancel.setText(lang.getProperty("cancel"));
				naprej.setText(lang.getProperty("next"));
				cba4.setText(lang.getProperty("sb1"));
				cba5.setText(lang.getProperty("sb2"));
				
				nazaj.setText(lang.getProperty("back"));
				
				JPanel pane1 = new JPanel(new BorderLayout(10, 10));
				JPanel pane2 = new JPanel(new BorderLayout(10, 10));
				JPanel pane3 = new JPanel(new BorderLayout(10, 10));
				JPanel pane4 = new JPanel(new BorderLayout(10, 10));
				JPanel pane5 = new JPanel(new BorderLayout(10, 10));
				
				JPanel pane6 = new JPanel(new BorderLayout(10, 10));
				
				
				JPanel subpane1 = new JPanel(gl1);
				name.setPreferredSize(new Dimension(100, 30));
				
				JLabel title1 = new JLabel(lang.getProperty("h_title1"));
				title1.setBackground(new Color(200, 200, 250));
				title1.setOpaque(true);
				
				name.setOpaque(false);
				name.setForeground(Color.white);
				name.setFont(new Font("Arial", Font.BOLD, 16));
				
				
				subpane1.setOpaque(false);
				
				tf.setForeground(Color.white);
				tf.setOpaque(false);
				tf.setFont(new Font("Arial", Font.BOLD, 16));
				
				
				JPanel sbbp = new JPanel();
				sbbp.setOpaque(false);
				sbbp.add(subpane1);
				
				pane1.add("Center", sbbp);
				
				JPanel destal = new JPanel(new FlowLayout(FlowLayout.CENTER));
				destal.setOpaque(false);
				// All dialogs must exist before gor and the td[0] listener refer to td[0].
				for(int i=0; i<td.length; i++){
					td[i] = new TileDialog(tla);
				}
				
				// When a tile is confirmed in td[0], its selected icon is copied onto the cb
				// buttons of rm and fm.
				td[0].naprej.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent arg0){
						rm.cb.setIcon(td[0].tla[td[0].ts.selected]);
						fm.cb.setIcon(td[0].tla[td[0].ts.selected]);
					}
					
				});
				
				gor = new JTile(f, td[0]);
				gor.setOpaque(false);
				
				
				destal.add(nc(pa(gor), "Food texture"));
				
				
				JLabel title2 = new JLabel(lang.getProperty("h_title2"));
				title2.setBackground(new Color(200, 200, 250));
				title2.setOpaque(true);
				
				JPanel sbbp2 = new JPanel(new BorderLayout());
				JPanel sbbp22 = new JPanel();
				sbbp22.setOpaque(false);
				sbbp2.setOpaque(false);
				sbbp22.add(destal);
				sbbp2.add("Center", sbbp22);
				pane2.setOpaque(false);
				pane2.add("Center", sbbp2);
				
				JLabel title4 = new JLabel(lang.getProperty("h_title3"));
				title4.setBackground(new Color(200, 200, 250));
				title4.setOpaque(true);
				
				GridLayout gl2 = new GridLayout(8, 2);
				gl2.setVgap(10);
				
				JPanel selp = new JPanel(gl2);
				selp.setOpaque(false);
				
				tf.setPreferredSize(new Dimension(100, 30));
				tf.setOpaque(false);
				cba.setOpaque(false);
				cba2.setOpaque(false);
				cba3.setOpaque(false);
				tf.setForeground(Color.white);
				tf.setFont(new Font("Arial", Font.BOLD, 16));
				
				spa1.setOpaque(false);
				spa2.setOpaque(false);
				
				
				selp.add(c(new JLabel(lang.getProperty("n_gui"))));
				selp.add(tf);
				selp.add(c(new JLabel(lang.getProperty("h_stack"))));
				selp.add(spa1);
				selp.add(c(new JLabel(lang.getProperty("h_food"))));
				selp.add(spa2);
				selp.add(c(new JLabel(lang.getProperty("h_dog"))));
				selp.add(p(cba));
				
				selp.add(c(new JLabel(lang.getProperty("h_potq"))));
				selp.add(p(cba2));
				
				// Keeps the three potion controls enabled exactly while cba2 is checked.
				cba2.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent arg0) {
						cb.setEnabled(cba2.isSelected());
						spa3.setEnabled(cba2.isSelected());
						spa4.setEnabled(cba2.isSelected());
					}
				});
				
				// The listener fires only on later clicks, so the initial enabled state is set
				// here by hand.
				cb.setEnabled(cba2.isSelected());
				spa3.setEnabled(cba2.isSelected());
				spa4.setEnabled(cba2.isSelected());
				
				
				
				selp.add(c(new JLabel(lang.getProperty("h_pot"))));
				selp.add(cb);
				
				selp.add(c(new JLabel(lang.getProperty("h_pott"))));
				selp.add(spa3);
				
				selp.add(c(new JLabel(lang.getProperty("h_potc"))));
				selp.add(spa4);
				
				JPanel slpa = new JPanel();
				slpa.add(selp);
				slpa.setOpaque(false);
				pane4.setOpaque(false);
				pane4.add("Center", slpa);
				
				ppa1.setOpaque(false);
				ppa1.setForeground(Color.white);
				ppa1.setFont(new Font("Arial", Font.BOLD, 16));
				
				ppa2.setOpaque(false);
				ppa2.setForeground(Color.white);
				ppa2.setFont(new Font("Arial", Font.BOLD, 16));
				
				ppa3.setOpaque(false);
				ppa3.setForeground(Color.white);
				ppa3.setFont(new Font("Arial", Font.BOLD, 16));
				
				// Two listeners end up on editor.ok: this one hides the dialog, and the one added
				// further down refreshes the table through modelize.
				editor = new GUIEditorBasic(f, true);
				editor.ok.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent e) {
						editor.setVisible(false);
					}
				});
				
				JPanel enderpanel = new JPanel(new GridLayout(2, 2));
				enderpanel.add(c2(new JLabel("GUI editor: ")));
				enderpanel.add(p(bit));
				enderpanel.add(c(new JLabel("")));
				enderpanel.add(c(new JLabel("<html>After you make Basic GUI, you need to add<br>event \"Open Basic GUI\" in order to use it.")));
				
				bit.setFont(getFont().deriveFont(16F));
				bit.setOpaque(false);
				// Opens the layout editor; after the first click the button text says a GUI is
				// defined.
				bit.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent arg0) {
						editor.setVisible(true);
						bit.setText("GUI defined. Click again to edit.");
					}
				});
				
				editor.ok.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent arg0) {
						modelize();
					}
				});
				
				
				enderpanel.setOpaque(false);
				
				JPanel cstr = new JPanel(new BorderLayout());
				JScrollPane aa = new JScrollPane(elements);
				aa.setOpaque(false);
				aa.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
				aa.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
				aa.getViewport().setOpaque(false);
				aa.setPreferredSize(new Dimension(792, 340));
				aa.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.white, 1), "List of all components used in this GUI", TitledBorder.LEADING, TitledBorder.DEFAULT_POSITION, getFont(), Color.white));
				
				cstr.add("North", pr(enderpanel));
				cstr.add("Center", pr(aa));
				cstr.setOpaque(false);
				pane5.setOpaque(false);
				pane5.add("Center", cstr);
				
				JLabel title5 = new JLabel(lang.getProperty("h_title4"));
				title5.setBackground(new Color(200, 200, 250));
				title5.setOpaque(true);
				
				JLabel title6 = new JLabel(lang.getProperty("h_title5"));
				title6.setBackground(new Color(200, 200, 250));
				
				JPanel blockout = new JPanel(new BorderLayout(30, 150));
				
				JLabel wip2 = new JLabel(lang.getProperty("h_end"));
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
				
				// Two-view container sized 880x540; next() and back() move between pane5 and
				// pane6.
				split = new JSplit(880, 540, pane5, pane6);
				
				JPanel buttons = new JPanel();
				naprej.setOpaque(false);
				buttons.add(naprej);
				buttons.add(nazaj);
				buttons.add(cancel);
				
				// Gives the three navigation buttons the white outline style with hover inversion.
				update(naprej);
				update(nazaj);
				update(cancel);
				
				
				// Steps back only while page is above 0, so the split never moves before its first
				// view.
				nazaj.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent arg0) {
						if(page != 0){
							page--;
							split.back();
						}
					}
				});
				
				// On page 0 a click generates the GUI through koncaj; on pages above 1 the split
				// advances and page grows by one.
				naprej.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent arg0) {
						if(page == 0){
							koncaj();
						}else if(page == 1){
							if(name.equals("")){
								
							}else{
								
							}
						}else{
							if(name.equals("")){
								
							}else{
								split.next();
								page++;
							}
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
				
				// Reports how long building the panel took, in milliseconds.
				System.out.println("DONE IN "+(System.currentTimeMillis()-time)+"ms");
	}
	
	/**
	 * Turns a "[...]" field reference into a "<...>" expression: "[NUM:f]" loses "[NUM:" and "]"
	 * to give "<Integer.parseInt(f.getText().trim())>", "[f]" gives "<f.getText()>", and text not
	 * starting with "[" is returned unchanged.
	 */
	private String trans(String hb){
		String shb = "";
		String nt = "";
		if(hb.startsWith("[")){
			if(hb.contains("NUM:")){
				nt = "Integer.parseInt("+hb.replaceAll("\\[NUM:", "").replaceAll("\\]","")+".getText().trim())";
			}else{
				nt = hb.replaceAll("\\[", "").replaceAll("\\]","")+".getText()";
			}
			shb = "<"+nt+">";
		}else{
			shb = hb;
		}
		return shb;
	}
	
	/**
	 * Generates and writes the GUI class, registers and saves the mod, then optionally recompiles,
	 * opens the source and starts the client.
	 */
	public void koncaj(){
		String names = name.getText();
		
		// A new GUI takes the next id from ./user/id.gui and writes it back (file "5" gives id 6
		// and the file becomes "6"); editing mode reuses ids[0]. Non-numeric file content makes
		// parseInt throw.
		int id = 0;
		if(!editingMode){
			id = Integer.parseInt(FileIO.readCode(new File("./user/id.gui")).trim())+1;
			FileIO.writeCode(id+"", new File("./user/id.gui"));
			ids[0] = id;
		}else{
			id = ids[0];
		}
		
		// Selection index 0, 1 and 2 of editor.lol choose the basic, slot and container templates.
		StringBuffer sb = null;
		if(editor.lol.getSelectedIndex() == 0){
			sb = new StringBuffer(CodeBins.read("gui-basic.tmp_java"));
		}else if(editor.lol.getSelectedIndex() == 1){
			sb = new StringBuffer(CodeBins.read("gui-slot.tmp_java"));
		}else if(editor.lol.getSelectedIndex() == 2){
			sb = new StringBuffer(CodeBins.read("gui-container.tmp_java"));
		}
		
		// Code fragments gathered from the components; each one later replaces one % placeholder
		// of the template.
		String buttons = "";
		String events = "";
		String screen = "";
		String bg = "";
		String pbg = "";
		String mus = "";
		String us = "";
		String kt = "";
		String constructors = "";
		// Buttons and image buttons share btid, text fields count separately with txid, and both
		// start at 0 for every generation.
		int btid = 0;
		int txid = 0;
		
		for(WYSIWYG1Component element: editor.editor.components){
			// position relative to the centre of the editor canvas
			int elPosX = element.x-426;
			int elPosy = element.y-240;
			
			// Positions and sizes are halved into game coordinates with truncating integer
			// division: x=526 gives elPosX 100 and posX+(50), elPosX -3 gives -1. btid links the
			// GuiButton to the if block that runs the element's eventCode.
			if(element.t.equals("button")){
				buttons += "this.buttonList.add(new GuiButton("+btid+", posX+("+(elPosX/2)+"), posY+("+(elPosy/2)+"), "+(element.w/2)+", "+(element.h/2)+", \""+element.text+"\"));\n";
				events += ("\nif (button.id == "+btid+"){\n"+element.eventCode)+"\n}\n\n";
				btid++;
			}
			
			if(element.t.equals("ibutton")){
				buttons += "this.buttonList.add(new GuiBeaconButton("+btid+", posX+("+(elPosX/2)+"), posY+("+(elPosy/2)+"), new ResourceLocation(\"/"+element.text+"\"), 0, 0));\n";
				events += ("\nif (button.id == "+btid+"){\n"+element.eventCode)+"\n}\n\n";
				btid++;
			}
			
			// getRGB returns ARGB, so opaque white gives "ffffffff"; substring(2) drops the alpha
			// byte and leaves "ffffff" for the 0x literal.
			if(element.t.equals("label")){
				String color = Integer.toHexString(element.c.getRGB());
				color = color.substring(2, color.length());
				// After trans, "<" becomes "\"+" and ">" becomes "+\"": "[f]" becomes
				// "\"+f.getText()+\"", so the generated literal concatenates the field text. Any <
				// or > in the label text is rewritten the same way, and "VAR:" becomes a reference
				// into the mod's variable list class, with its placeholder left for later filling.
				screen += ("this.fontRendererObj.drawString(\""+trans(element.text).replaceAll("<", "\"+").replaceAll(">", "+\"").replaceAll("VAR:", "mcreator_VarList%MAINMODNAME%.")+"\", posX+("+(elPosX/2)+"), posY+("+(elPosy/2)+"), 0x"+color+");\n");
			}
			
			// The element text is used as the Java field name: it is declared in constructors,
			// created in buttons, and receives draw, mouse, cursor-update and key calls in screen,
			// mus, us and kt.
			if(element.t.equals("txf")){
				constructors += "\nGuiTextField "+element.text+";";
				buttons += "\nthis."+element.text+" = new GuiTextField("+txid+", this.fontRendererObj, posX+("+(elPosX/2)+"), posY+("+(elPosy/2)+"), "+(element.w/2)+", "+(element.h/2)+");";
				buttons += "\nthis."+element.text+".setMaxStringLength(32767);";
				buttons += "\n\nthis."+element.text+".setText(\""+element.par1+"\");\n";
				screen += "\nthis."+element.text+".drawTextBox();";
				mus += "\nthis."+element.text+".mouseClicked(par1, par2, par3);";
				us += "\nthis."+element.text+".updateCursorCounter();";
				kt += "\nthis."+element.text+".textboxKeyTyped(par1, par2);";
				txid++;
			}
			
			// Each image binds its resource and draws a 256x256 region at the halved offset; the
			// result goes into pbg.
			if(element.t.equals("image")){
				pbg += ("\nthis.mc.renderEngine.bindTexture(new ResourceLocation(\""+element.image+"\"));\n")+"this.drawTexturedModalRect(posX+("+(elPosX/2)+"), posY+("+(elPosy/2)+"), 0, 0, 256, 256);\n";
			}
		}
		
		// Background size is half the editor spinners: spa1 352 gives xSize 176, and on a screen
		// width of 427 k = (427-176)/2 = 125, which centres the texture.
		String bgimage = "\nthis.mc.renderEngine.bindTexture(texture);\n"+
		"this.xSize="+(((Integer)editor.spa1.getValue())/2)+";\n"+
		"this.ySize="+(((Integer)editor.spa2.getValue())/2)+";\n"+
		"int k = (this.width - this.xSize) / 2;\n"+
	    "int l = (this.height - this.ySize) / 2;\n"+
	    "this.drawTexturedModalRect(k, l, 0, 0, this.xSize, this.ySize);\n\n";
		
		// With the background box cleared, the %bgimage% placeholder is filled with nothing.
		if(!editor.box.isSelected()){
			bgimage = "";
		}
		
		ImageIcon ikona = new ImageIcon("./res/gui/wysiwyg/bg.png");

		
		// Type 0 writes bg.png resized to the halved size as a temporary PNG, and type 1 copies
		// slotgui.png; either file is copied into the forge assets folder under the temporary
		// file's name. Type 2 leaves toc null.
		File toc = null;
		if(editor.lol.getSelectedIndex() == 0){
			try {
				toc = File.createTempFile("gui" + name.getText(), ".png");
				ImageIO.write(ImageUtils.toBufferedImage(ImageUtils.resize(ikona.getImage(),
						((Integer)editor.spa1.getValue())/2, ((Integer)editor.spa2.getValue())/2)),
						"png", toc);
				if(toc != null){
					FileIO.copyfile(toc.toString(), "./forge/src/main/resources/assets/minecraft/"+toc.getName());
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}else if(editor.lol.getSelectedIndex() == 1){
			try {
				toc = File.createTempFile(name.getText(), ".png");
				FileIO.copyfile("./res/gui/wysiwyg/slotgui.png", toc.toString());
				if(toc != null){
					FileIO.copyfile(toc.toString(), "./forge/src/main/resources/assets/minecraft/"+toc.getName());
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		// The temporary file is removed once copied; only its generated name survives, as the
		// texture reference.
		if(toc != null){
			toc.delete();
		}
		
		// Without a texture file the %texture% placeholder is filled with an empty name.
		String texture = toc != null ? toc.getName() : "";
		
		// Every placeholder is filled through literal replace, so a '$' or '\' inside event code
		// or element text is kept as written. %bg% receives the image drawing
		// (pbg) followed by bg.
		String ss = sb.toString().replace("%name%", NameTranslator.translateName(names)).replace("%action%", events).replace("%mus%", mus).replace("%texture%", texture).replace("%bgimage%", bgimage).replace("%us%", us).replace("%id%", id+"").replace("%kt%", kt).replace("%constructors%", constructors).replace("%bg%", pbg+"\n"+bg).replace("%screen%", screen).replace("%buttons%", buttons);
		
		// Writes the class into CODEBASE as mcreator_ plus the translated name.
		FileIO.writeCode(ss, new File(MainUI.CODEBASE+"mcreator_"+NameTranslator.translateName(names)+".java"));
		
		// Registration in the mod list happens only on first creation, not when re-editing.
		if(!editingMode){
			ModUtil.addMod(names, "BasicGUI", "This GUI looks similar to the GUI of command block or ingame pause menu.");	
		}
		saveMod();
		
		// recompile is inherited state; the run reports progress through pm.
		if(recompile){
			MCPUtil.recompile(pm);
		}
		
		// Opens the generated source from the MCP source tree when the show-code box is checked.
		if(cba4.isSelected()){
			try {
				Desktop.getDesktop().open(new File(MCPUtil.getLoc()+"/mcp/src/minecraft/net/minecraft/src/mcreator_"+NameTranslator.translateName(names)+".java"));
			}catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		if(cba5.isSelected()){
			MCPUtil.startClient(pm);
		}
	}
	
	/**
	 * Wraps a tile in a fixed 100x100 panel with a two-pixel white border.
	 */
	private JPanel pa(JTile gor){
		JPanel p = new JPanel();
		p.add(gor);
		p.setOpaque(false);
		p.setPreferredSize(new Dimension(100, 100));
		p.setBorder(BorderFactory.createLineBorder(Color.white, 2));
		
		return p;
	}
	
	/**
	 * Styles a navigation button as a white outline; hovering makes it opaque with black text, and
	 * leaving restores the original look.
	 */
	private void update(final JButton bnew){
		bnew.setForeground(Color.white);
		bnew.setOpaque(false);
		bnew.setBorder(BorderFactory.createLineBorder(Color.white, 2));
		bnew.setContentAreaFilled(false);
		bnew.setPreferredSize(new Dimension(150, 40));
		bnew.addMouseListener(new MouseListener() {
			public void mouseReleased(MouseEvent arg0) {}
			public void mousePressed(MouseEvent arg0) {}
			public void mouseExited(MouseEvent arg0) {
				bnew.setOpaque(false);
				bnew.setForeground(Color.white);
			}
			
			public void mouseEntered(MouseEvent arg0) {
				bnew.setOpaque(true);
				bnew.setForeground(Color.black);
			}
			
			public void mouseClicked(MouseEvent arg0) {}
		});
	}
	
	/**
	 * Left-aligned wrapper with zero gaps, so the component keeps its preferred size inside grid
	 * cells.
	 */
	private JPanel p(Component ca){
		JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		p.setOpaque(false);
		p.add(ca);
		
		return p;
	}
	
	/**
	 * Writes the pair into row lused and advances it; the array has ten rows, so an eleventh call
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public void addUsed(String use, String var){
		used[lused][0] = use;
		used[lused][1] = var;
		lused++;
	}
	
	/**
	 * Scans all ten rows, skips empty ones and reports whether any stored use equals the argument.
	 */
	public boolean isUsed(String use){
		for(int i=0 ; i<used.length; i++){
			if(used[i][0] != null){
				if(used[i][0].equals(use)){
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Returns the variable of the first matching row, or "0" when the use is not stored.
	 */
	public String getUsedVar(String use){
		for(int i=0 ; i<used.length; i++){
			if(used[i][0] != null){
				if(used[i][0].equals(use)){
					return used[i][1];
				}
			}
		}
		return "0";
	}
	
	/**
	 * Centred wrapper with default FlowLayout gaps.
	 */
	private JPanel pr(Component ca){
		JPanel p = new JPanel(new FlowLayout(FlowLayout.CENTER));
		p.setOpaque(false);
		p.add(ca);
		
		return p;
	}
	
	/**
	 * Puts the component above a white caption and left-aligns the pair through p.
	 */
	private JPanel nc(Component ca, String text){
		JPanel s = new JPanel(new BorderLayout());
		s.add("North", ca);
		s.setOpaque(false);
		JLabel ls = new JLabel(text);
		ls.setForeground(Color.white);
		s.add("South", p(ls));
		
		return p(s);
	}
	
	/**
	 * Only sets a white foreground and returns the same component.
	 */
	private Component c(Component ca){
		ca.setForeground(Color.white);
		return ca;
	}
	
	/**
	 * Wraps the component with a 14x14 help button; the button is added only when MainUI.help is
	 * on and the component is a label, radio button, check box or button, and a click shows that
	 * component's text through MainUI.id.
	 */
	private Component c2(Component ca){
		JPanel pan = new JPanel(new FlowLayout(FlowLayout.LEFT));
		pan.setOpaque(false);
		JButton lab = new JButton(new ImageIcon("./res/gui/help.png"));
		lab.setPreferredSize(new Dimension(14,14));
		lab.setMargin(new Insets(0, 0, 0, 0));
		lab.setContentAreaFilled(false);
		lab.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent arg0){
				String text = "";
				if(ca instanceof JLabel){
					text = ((JLabel) ca).getText();
				}else if(ca instanceof JRadioButton){
					text = ((JRadioButton) ca).getText();
				}else if(ca instanceof JCheckBox){
					text = ((JCheckBox) ca).getText();
				}else if(ca instanceof JButton){
					text = ((JButton) ca).getText();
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
	
	/**
	 * Sets the platform look and feel, ignoring any failure, and shows an empty 880x540 frame; no
	 * instance of this panel is created here.
	 */
	public static void main(String args[]){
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
	 * Rebuilds the table from the editor's component list.
	 */
	public void modelize(){
		DefaultTableModel model = (DefaultTableModel) elements.getModel();
		
		int rows = model.getRowCount();
		// Rows are removed from last to first, so each removal leaves the indices still to be
		// visited unchanged.
		for(int i=rows-1; i >= 0; i--){
			model.removeRow(i);
		}
		
		for(WYSIWYG1Component a: editor.editor.components){
			model.addRow(new String[]{a.text, a.t, a.id+"", a.x+"", a.y+"", a.w+"", a.h+""});
		}
	}
	
	/**
	 * Restores a saved GUI for editing and marks the wizard as editing, so koncaj reuses the
	 * stored id and skips mod registration.
	 */
	@Override
	public void openInEditingMode(String mod) {
		bit.setText("GUI defined. Click again to edit.");
		
		editingMode = true;
		SavedDataVector data = SavedDataVector.getSavedDataVector(mod);
		
		name.setText((String)data.getData("name"));
		ids = (int[]) data.getData("id");
		
		// Each optional key is checked for null, so a save without it keeps the editor's default
		// value.
		if(data.getData("spa1") != null){
			editor.spa1.setValue(data.getData("spa1"));
		}
		
		if(data.getData("spa2") != null){
			editor.spa2.setValue(data.getData("spa2"));
		}
		
		if(data.getData("box") != null){
			editor.box.setSelected((Boolean) data.getData("box"));
		}
		
		if(data.getData("lol") != null){
			editor.lol.setSelectedItem(data.getData("lol"));
		}
		
		// Replaces the editor's component list with the saved one through an unchecked cast.
		editor.editor.components =  (ArrayList<WYSIWYG1Component>) data.getData("data");
		
		// Every restored component gets a fresh id from the editor's counter, which is advanced
		// each time, and is added to the editor's list model.
		for(WYSIWYG1Component a: editor.editor.components){
			editor.model.addElement(a);
			a.id = editor.editor.id;
			editor.editor.id++;
		}
		
		modelize();
	}

	/**
	 * Stores the name, ids, component list and editor settings under the current name text; the
	 * keys must match the ones openInEditingMode reads.
	 */
	@Override
	public void saveMod() {
		SavedDataVector data = new SavedDataVector();
		
		data.addData("name", name.getText());
		data.addData("id", ids);
		data.addData("data", editor.editor.components);
		data.addData("spa1", editor.spa1.getValue());
		data.addData("spa2", editor.spa2.getValue());
		data.addData("lol", editor.lol.getSelectedItem());
		data.addData("box", editor.box.isSelected());
		
		data.saveData(name.getText());
	}
}
