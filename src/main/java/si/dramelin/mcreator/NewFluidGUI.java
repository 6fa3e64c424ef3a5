/*
 * Builds a three-page Swing wizard for defining a custom fluid block and, when finished, generates
 * that block's Java source from a template. The constructor loads localized labels and builds
 * three pages inside a JSplit: appearance (name, colour with a live preview, base fluid and GUI
 * name), recipe and smelting, and finish. It wires the next and back buttons so that `page` and
 * the split always move together. koncaj reserves or reuses block ids, fills the template's
 * placeholders, writes the source, saves the settings through saveMod and can optionally
 * recompile, open files or start the client. openInEditingMode reads back the keys saveMod writes
 * and sets editingMode, so that a later koncaj reuses the stored ids instead of reserving new
 * ones.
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
import java.util.regex.Matcher;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

public class NewFluidGUI extends NewGUI{

	private static final long serialVersionUID = 1L;
	JSplit split = null;
	/**
	 * Fixed table of ten rows, each holding a use key and a variable name; lused is the next free
	 * row, so at most ten entries can be added.
	 */
	String[][] used = new String[10][2];
	int lused=0;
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
	ProgressMonitor pm = new ProgressMonitor();
	
	String drop = "";
	
	/**
	 * Both spinners are doubles from 0 to 64000 in steps of 0.5; spa1 starts at 1 and spa2 starts
	 * at 2.
	 */
	SpinnerModel model = new SpinnerNumberModel(1D,0D,64000D,0.5);
	SpinnerModel model2 = new SpinnerNumberModel(2D,0D,64000D,0.5);
	JSpinner spa1 = new JSpinner(model);
	JSpinner spa2 = new JSpinner(model2);
	JTextField tf = new JTextField(20);
	
	/**
	 * spa3 runs from 0 to 1 in steps of 0.01; spa4 is an integer spinner from 0 to 40 that starts
	 * at 20.
	 */
	SpinnerModel model3 = new SpinnerNumberModel(0D,0D,1D,0.01D);
	JSpinner spa3 = new JSpinner(model3);
	SpinnerModel model4 = new SpinnerNumberModel(20,0,40,1);
	JSpinner spa4 = new JSpinner(model4);
	
	JCheckBox cba = new JCheckBox();
	JCheckBox cba2 = new JCheckBox();
	JCheckBox cba3 = new JCheckBox();
	JCheckBox cba6 = new JCheckBox();
	JCheckBox cba7 = new JCheckBox();
	JCheckBox cba4 = new JCheckBox("Poka\u017ei kodo po kreiranju");
	JCheckBox cba5 = new JCheckBox("Za\u017eeni v testnem okolju");
	String[] s = {"Powder","Wood","Gravel","Grass","Stone","Metal","Glass","Cloth","Sand"};
	JComboBox cb = new JComboBox(s);
	String[] s2 = {"water","lava"};
	JComboBox cb2 = new JComboBox(s2);
	JMCItemButton br = null;
	JColor cr = new JColor();
	/**
	 * When cba3 is selected, the first page only lets the user move on if this flag is true.
	 */
	boolean has;
	int sels=0;
	/**
	 * The vertical range slider spans 0 to 256 and sits beside the chunk image; pnc and pnpc both
	 * span 0 to 40 and start at 10 and 16.
	 */
	RangeSlider rs = new RangeSlider(0,256);
	JSlider pnc = new JSlider(0,40,10);
	JSlider pnpc = new JSlider(0,40,16);
	JCheckBox cbs = new JCheckBox();
	JLabel prv = new JLabel();
	
	public NewFluidGUI(final JFrame f,Block[] blocks,final TileDialog[] td){
		this.maxPage=1;
		setLayout(new BorderLayout());
		setOpaque(false);
		// Each combo box draws its entries with an icon found by the entry's text: cb looks in
		// res/sound and cb2 looks in res/tx.
		cb.setRenderer(new ComboBoxRenderer2());
		cb2.setRenderer(new ComboBoxRenderer());
		// If the language file is missing or unreadable, only a stack trace is printed and lang
		// stays empty, so every getProperty below returns null and those buttons and labels show
		// no text.
		Properties lang = new Properties();
		try (FileInputStream langIn = new FileInputStream("./res/data/lang/GUI_"+MainUI.lang+".lang")) {
			lang.load(langIn);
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
		nazaj.setText(lang.getProperty("back"));

		rm = new ReciepeMaker(blocks);
		fm = new FurnaceMaker(BlockUtil.load_a());
		long time = System.currentTimeMillis();
		GridLayout gl1 = new GridLayout(1,2);
		gl1.setVgap(10);
		// Filters and normalizes the fluid name as it is typed. Any typed character that is not a
		// letter (digits, spaces, underscores) is consumed and triggers the look-and-feel error
		// feedback. After each key release the first letter is upper-cased, so typing "lava"
		// leaves "Lava".
		name.addKeyListener(new KeyAdapter(){
			public void keyTyped(KeyEvent e){
				if(!Character.isLetter(e.getKeyChar())){
					e.consume();
					UIManager.getLookAndFeel().provideErrorFeedback(name);
				}
			}
			public void keyReleased(KeyEvent e){
				String text = name.getText();
				if(text.length()>1)text = text.substring(0,1).toUpperCase() + text.substring(1);
				else if(text.length()==1)text = text.substring(0,1).toUpperCase();
				name.setText(text);
			}
		});
		JPanel pane1 = new JPanel(new BorderLayout(10,10));
		JPanel pane2 = new JPanel(new BorderLayout(10,10));
		JPanel pane3 = new JPanel(new BorderLayout(10,10));
		JPanel pane4 = new JPanel(new BorderLayout(10,10));
		JPanel pane5 = new JPanel(new BorderLayout(10,10));
		JPanel pane6 = new JPanel(new BorderLayout(10,10));
		JPanel subpane1 = new JPanel(gl1);
		name.setPreferredSize(new Dimension(100,30));
		
		JLabel title1 = new JLabel(lang.getProperty("title1"));
		title1.setBackground(new Color(200,200,250));
		title1.setOpaque(true);
		name.setOpaque(false);
		name.setForeground(Color.white);
		name.setFont(new Font("Arial",Font.BOLD,16));
		subpane1.setOpaque(false);
		
		
		subpane1.add(c(new JLabel("Name of fluid:<br><small>YOU MUSN'T USE SPACES FOR THIS NAME")));
		subpane1.add(name);
		JPanel sbbp = new JPanel();
		sbbp.setOpaque(false);
		sbbp.add(subpane1);
		pane1.add("Center",sbbp);
		JPanel destal = new JPanel(new GridLayout(3,2));
		destal.setOpaque(false);
		// When the tile dialog confirms a choice, the recipe and furnace result icons switch to
		// the chosen texture, tla[ts.selected].
		td[0].naprej.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent arg0) {
				rm.cb.setIcon(td[0].tla[td[0].ts.selected]);
				fm.cb.setIcon(td[0].tla[td[0].ts.selected]);
			}
		});
		gor = new JTile(f,td[0]);
		gor.setOpaque(false);
		destal.add(c(new JLabel("Color of fluid: ")));
		destal.add(pr(cr));
		destal.add(c(new JLabel("Based on: ")));
		destal.add(pr(cb2));
		cr.addA(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				prv.setIcon(new ImageIcon(ImageUtils.resize(ImageUtils.drawOver(new ImageIcon("./res/gui/water-bottom.png"), ImageUtils.colorize(new ImageIcon("./res/gui/water-top.png"), cr.co)).getImage(), 450,220)));	
			}
		});
		prv.setIcon(new ImageIcon(ImageUtils.resize(ImageUtils.drawOver(new ImageIcon("./res/gui/water-bottom.png"), ImageUtils.colorize(new ImageIcon("./res/gui/water-top.png"), cr.co)).getImage(), 450,220)));
		prv.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.white),"Preview of water color",TitledBorder.DEFAULT_JUSTIFICATION,TitledBorder.DEFAULT_POSITION,getFont(),Color.white));
		cb2.setOpaque(false);
		cr.setOpaque(false);
		JLabel title2 = new JLabel(lang.getProperty("title1"));
		title2.setBackground(new Color(200,200,250));
		title2.setOpaque(true);
		JPanel sbbp2 = new JPanel(new BorderLayout());
		JPanel sbbp22 = new JPanel();
		sbbp22.setOpaque(false);
		sbbp2.setOpaque(false);
		sbbp22.add(destal);
		sbbp2.add("North",sbbp22);
		sbbp2.add("Center",pr(prv));
		JPanel render = new JPanel();
		render.setLayout(new BoxLayout(render, BoxLayout.PAGE_AXIS));
		render.setOpaque(false);
		cba6.setOpaque(false);
		cba7.setOpaque(false);
		cba6.setForeground(Color.white);
		cba7.setForeground(Color.white);
		sbbp2.add("South",render);
		pane2.setOpaque(false);
		pane2.add("Center",pr(sbbp2));
		
		JLabel title3 = new JLabel(lang.getProperty("title3"));
		title3.setBackground(new Color(200,200,250));
		title3.setOpaque(true);
		
		GridLayout gl2 = new GridLayout(4,2);
		gl2.setVgap(10);
		JPanel selp = new JPanel(gl2);
		tf.setPreferredSize(new Dimension(100,30));
		tf.setOpaque(false);
		cba.setOpaque(false);
		cba2.setOpaque(false);
		cba3.setOpaque(false);
		tf.setForeground(Color.white);
		tf.setFont(new Font("Arial",Font.BOLD,16));
		// Adds the GUI-name row to the 3x2 grid, after the colour and base-fluid rows, which fills
		// all three rows.
		destal.add(c(new JLabel(lang.getProperty("n_gui"))));
		destal.add(tf);
		spa1.setOpaque(false);
		spa2.setOpaque(false);
		cba3.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent a){
				br.setEnabled(cba3.isSelected());
			}
		});
		selp.setOpaque(false);
		JPanel slpa = new JPanel();
		slpa.add(selp);
		slpa.setOpaque(false);
		pane3.add("Center",slpa);
		pane3.setOpaque(false);
		
		//Panel za recepte
		JLabel title4 = new JLabel(lang.getProperty("title4"));
		title4.setBackground(new Color(200,200,250));
		JLabel wip = new JLabel("Work in progress");
		pane4.add(pr(c(wip)));
		title4.setOpaque(true);
		pane4.setOpaque(false);
		JPanel enderpanel = new JPanel(new BorderLayout(30,30));
		enderpanel.add("North",rm);
		enderpanel.add("South",fm);
		rm.setOpaque(false);
		fm.setOpaque(false);
		enderpanel.setOpaque(false);
		
		CardLayout cl = new CardLayout();
		JPanel cstr = new JPanel(cl);
		
		cstr.add(p(enderpanel),"a");
		
		JPanel enderpanel2 = new JPanel(new BorderLayout(50,50));
		JPanel ps = new JPanel(new BorderLayout());
		rs.setOrientation(SwingConstants.VERTICAL);
		rs.setOpaque(false);
		ps.add("East",new JLabel(new ImageIcon("./res/gui/chunk.png")));
		ps.add("West",rs);
		ps.setOpaque(false);
		pnc.setOrientation(SwingConstants.HORIZONTAL);
		pnpc.setOrientation(SwingConstants.HORIZONTAL);
		pnc.setOpaque(false);
		pnpc.setOpaque(false);
		JPanel slip = new JPanel(new GridLayout(3,2));
		slip.add(c(new JLabel(lang.getProperty("genw"))));
		slip.add(cbs);
		slip.add(c(new JLabel(lang.getProperty("am1"))));
		slip.add(pnc);
		slip.add(c(new JLabel(lang.getProperty("am2"))));
		slip.add(pnpc);
		cbs.setOpaque(false);
		slip.setOpaque(false);
		
		enderpanel2.add("West",ps);
		enderpanel2.add("Center",p(slip));
		enderpanel2.setOpaque(false);
		
		cstr.add(enderpanel,"b");
		cstr.setOpaque(false);
		
		final JButton ch = new JButton(lang.getProperty("reci"));
		update(ch);
		ch.setPreferredSize(new Dimension(100,30));
		cl.show(cstr, "b");
		cstr.setOpaque(false);
		pane5.setOpaque(false);
		JPanel cstr2 = new JPanel(new BorderLayout());
		cstr2.setOpaque(false);
		cstr2.add("Center",pr(cstr));
		cstr2.add("North",pr(ch));
		pane5.add("Center",cstr2);
		
		//Panel za konec
		JLabel title5 = new JLabel(lang.getProperty("title5"));
		title5.setBackground(new Color(200,200,250));
		title5.setOpaque(true);
		JLabel title6 = new JLabel(lang.getProperty("title6"));
		title6.setBackground(new Color(200,200,250));
		
		JPanel blockout = new JPanel(new BorderLayout(30,150));
		JLabel wip2 = new JLabel(lang.getProperty("n_end"));
		blockout.add("North",pr(c(wip2)));
		blockout.setOpaque(false);
		JPanel bla = new JPanel(new BorderLayout(10,10));
		bla.add("South",cba5);
		cba4.setForeground(Color.white);
		cba5.setForeground(Color.white);
		cba4.setOpaque(false);
		cba5.setOpaque(false);
		bla.setOpaque(false);
		blockout.add("Center",pr(bla));
		pane6.add(blockout);
		title6.setOpaque(true);
		pane6.setOpaque(false);
		
		// The split holds three pages in this order: appearance, recipes, finish. `page` is 0, 1
		// or 2 and must change together with split.next() and split.back() so the index matches
		// the visible page.
		split=new JSplit(880,540,pane2,pane5,pane6);
		JPanel buttons = new JPanel();
		naprej.setOpaque(false);
		buttons.add(naprej);
		buttons.add(nazaj);
		buttons.add(cancel);
		update(naprej);
		update(nazaj);
		update(cancel);
		
		// Back does nothing on the first page, so page never drops below 0.
		nazaj.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) { 
				if(page!=0){
					page--;
					split.back();
				}
			}
		});
		// Decides what Next does on each page. Page 0 validates the input and then advances. Page
		// 1 runs koncaj directly. Page 2 advances the split. Any other value simply advances.
		naprej.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				if(page==2){
					split.next();
					page++;
				}else if(page==0){
					// The GUI name must be non-empty. If cba3 is selected, `has` must also be
					// true; otherwise the n_err4 warning is shown and the page stays.
					if(!tf.getText().equals("") && tf.getText() != null){
						if(cba3.isSelected() && has){
							page++;
							split.next();
							// Before the recipe page appears, both result slots get the 32-pixel
							// waterMod icon tinted with the chosen colour, so the output shown
							// matches the fluid.
							rm.cb.setIcon(new ImageIcon(ImageUtils.resize(ImageUtils.colorize(new ImageIcon("./res/gui/waterMod.png"), cr.co).getImage(),32)));
							fm.cb.setIcon(new ImageIcon(ImageUtils.resize(ImageUtils.colorize(new ImageIcon("./res/gui/waterMod.png"), cr.co).getImage(),32)));
						}else if(!cba3.isSelected()){
							page++;
							split.next();
							rm.cb.setIcon(new ImageIcon(ImageUtils.resize(ImageUtils.colorize(new ImageIcon("./res/gui/waterMod.png"), cr.co).getImage(),32)));
							fm.cb.setIcon(new ImageIcon(ImageUtils.resize(ImageUtils.colorize(new ImageIcon("./res/gui/waterMod.png"), cr.co).getImage(),32)));
						}else{
							JOptionPane.showMessageDialog(f,lang.getProperty("n_err4"),lang.getProperty("warn"),JOptionPane.WARNING_MESSAGE);	
						}
					}else{
						JOptionPane.showMessageDialog(f,lang.getProperty("n_err3"),lang.getProperty("warn"),JOptionPane.WARNING_MESSAGE);
					}
				}else if(page==1){
					koncaj();
				}else{
					page++;
					split.next();
				}
			}
		});
		
		split.setPreferredSize(new Dimension(880,540));
		pane1.setPreferredSize(new Dimension(880,540));
		pane2.setPreferredSize(new Dimension(880,540));
		pane3.setPreferredSize(new Dimension(880,540));
		pane4.setPreferredSize(new Dimension(880,540));
		pane5.setPreferredSize(new Dimension(880,540));
		pane6.setPreferredSize(new Dimension(880,540));
		
		split.setOpaque(false);
		pane1.setOpaque(false);
		buttons.setOpaque(false);
		add("Center",split);
		add("South",buttons);
		System.out.println("DONE IN "+(System.currentTimeMillis()-time)+"ms");
	}
	
	@Override
	public void koncaj(){
		String names = name.getText();
		int id=0;
		// A new mod reserves two ids by adding 2 to the counter stored in id.block and offsetting
		// the result by MainUI.blockID. For example, a file holding "100" with blockID 500 is
		// rewritten as "102", which gives ids {602, 603}. These fill %id% and %idplusena%. In
		// editing mode the stored ids[0] is reused and the file is left untouched.
		if(!this.editingMode){
			id = Integer.parseInt(FileIO.readCode(new File("./user/id.block")).trim())+2;
			FileIO.writeCode(""+id,new File("./user/id.block"));
			id=id+MainUI.blockID;
			ids[0] = id;
			ids[1] = id+1;
		}else{
			id = ids[0];
		}
		StringBuffer sb = new StringBuffer(CodeBins.read("fluid.tmp_java"));
		// For an opaque colour getRGB() gives eight hex digits, so dropping two characters keeps
		// RRGGBB; for example "ff3366cc" becomes "3366cc" and is written as 0x3366cc.
		String rgb = Integer.toHexString(cr.getC().getRGB());
		// drop the alpha byte
		rgb = rgb.substring(2,rgb.length());
		StringBuffer sb2 = new StringBuffer();
		// The GUI name becomes the display name of the second tile, whose key is "tile." plus the
		// translated name plus "2.name".
		LanguageRegistry.addLocalization("tile."+NameTranslator.translateName(names)+"2.name", tf.getText());
		
		// Recipe and smelting lines are collected in sb2 and later replace %load%; if neither
		// maker is active, %load% becomes an empty string.
		if(rm.has)sb2.append("\nGameRegistry."+BlockBuilder.getReciepeCode(names, ((Integer)rm.sp.getValue()),rm.r)+"\n");
		if(fm.has){
			String name = fm.block;
			// Derives a mod name from the smelting input by taking the text before the first dot,
			// removing "mcreator_" and capitalizing the result; for example "mcreator_ruby.block"
			// gives "Ruby", which is passed to ModUtil.getModType.
			String nm = name.split("\\.")[0].replaceAll("mcreator_", "");
			if(nm.length()>1)nm = nm.substring(0,1).toUpperCase()+nm.substring(1);
			else if(nm.length()==1)nm = nm.substring(0,1).toUpperCase();
			String tp = ModUtil.getModType(nm);
			// Each path emits an addSmelting call with fm.block as the input, the new block as the
			// output and 1.0f as the last argument.
			if(tp.equals("Block") || tp.equals("Plant") || tp.equals("TXBlock") || tp.equals("Fluid") || fm.block.startsWith("Block"))sb2.append("\nGameRegistry.addSmelting("+fm.block+", new ItemStack(block), 1.0f);\n");
			else{
				sb2.append("\nGameRegistry.addSmelting("+fm.block+", new ItemStack(block), 1.0f);\n");
			}
		}
		String recept = sb2.toString();
		// These are replaceAll calls, so each replacement value is read as a regex replacement. A
		// '$' or '\' in the name or the recipe text changes what gets inserted; the GUI name is
		// escaped for its Java string literal and quoted, so it is inserted literally.
		String ss = sb.toString().replaceAll("%name%", NameTranslator.translateName(names)).replaceAll("%id%", ""+id).replaceAll("%load%",recept).replaceAll("%idplusena%", ""+(id + 1)).replaceAll("%color%", "0x"+rgb).replaceAll("%lname%",Matcher.quoteReplacement(NameTranslator.escapeQuoted(tf.getText()))).replaceAll("%material%",(String)cb2.getSelectedItem()+"");
		// The generated class goes to CODEBASE as mcreator_<translated name>.java, overwriting any
		// earlier file, which is what lets an edit replace the old source.
		FileIO.writeCode(ss, new File(MainUI.CODEBASE+"mcreator_"+NameTranslator.translateName(names)+".java"));
		// Only a new mod is added to the mod list, so editing does not create a duplicate entry.
		if(!this.editingMode)ModUtil.addMod(names,"Fluid","Fluid is special block that can act as fluid. It will spread accros the world.");
		
		// saveMod runs after the ids are set above, so a new mod's reserved ids are stored and can
		// be reused on the next edit.
		saveMod();
		if(recompile)MCPUtil.recompile(pm);
		// The mod-list icon is the same 32-pixel tinted waterMod image used in the recipe slots,
		// written as a PNG named after the translated name; a write failure only prints a stack
		// trace.
		ImageIcon mod = new ImageIcon(ImageUtils.resize(ImageUtils.colorize(new ImageIcon("./res/gui/waterMod.png"), cr.co).getImage(),32));
		try {
			ImageIO.write(ImageUtils.toBufferedImage(mod.getImage()), "png", new File("./user/mods/"+NameTranslator.translateName(names)+".png"));
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		// Opens two generated files under the MCP source folder, one named Block plus the raw name
		// and one named mcreator_ plus the translated name. A failure stops at the first file that
		// cannot be opened and only prints a stack trace.
		if(cba4.isSelected())try{
			Desktop.getDesktop().open(new File(MCPUtil.getLoc()+"/mcp/src/minecraft/net/minecraft/src/Block"+names+".java"));
			Desktop.getDesktop().open(new File(MCPUtil.getLoc()+"/mcp/src/minecraft/net/minecraft/src/mcreator_"+NameTranslator.translateName(names)+".java"));
		}catch(IOException e){
			e.printStackTrace();
		}
		if(cba5.isSelected())MCPUtil.startClient(pm);
	}
	/**
	 * Gives a button the wizard's style: transparent with white text, a 2-pixel white border and a
	 * size of 150x40. On hover it becomes opaque with black text, and it reverts when the mouse
	 * leaves.
	 */
	private void update(final JButton bnew){
		bnew.setForeground(Color.white);
		bnew.setOpaque(false);
		bnew.setBorder(BorderFactory.createLineBorder(Color.white,2));
		bnew.setContentAreaFilled(false);
		bnew.setPreferredSize(new Dimension(150,40));
		bnew.addMouseListener(new MouseListener(){
			public void mouseClicked(MouseEvent arg0) {}
			public void mouseEntered(MouseEvent arg0) {
				bnew.setOpaque(true);
				bnew.setForeground(Color.black);
			}
			public void mouseExited(MouseEvent arg0) {
				bnew.setOpaque(false);
				bnew.setForeground(Color.white);
			}
			public void mousePressed(MouseEvent arg0) {}
			public void mouseReleased(MouseEvent arg0) {}
			
		});
	}
	/**
	 * Wraps a component in a transparent, left-aligned panel with no gaps, so it keeps its
	 * preferred size instead of stretching to fill a BorderLayout region.
	 */
	private JPanel p(Component component){
		JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT,0,0));
		p.setOpaque(false);
		p.add(component);
		return p;
	}
	/**
	 * Same as p, but centred and with FlowLayout's default gaps.
	 */
	private JPanel pr(Component component){
		JPanel p = new JPanel(new FlowLayout(FlowLayout.CENTER));
		p.setOpaque(false);
		p.add(component);
		return p;
	}
	/**
	 * Stores a use key with its variable name in the next free row; lused is never reset.
	 */
	public void addUsed(String use,String variable){
		used[lused][0] = use;
		used[lused][1] = variable;
		lused++;
	}
	/**
	 * Scans every row and skips empty ones; with duplicate keys the first match is what both
	 * isUsed and getUsedVar see.
	 */
	public boolean isUsed(String use){
		for(int i=0;i<used.length;i++){
			if(used[i][0]!=null && used[i][0].equals(use))return true;
		}
		return false;
	}
	/**
	 * Returns "0" when the key is absent, so callers always get text they can insert.
	 */
	public String getUsedVar(String use){
		for(int i=0;i<used.length;i++){
			if(used[i][0]!=null && used[i][0].equals(use))return used[i][1];
		}
		return "0";
	}
	/**
	 * Sets the foreground to white and returns the same component, so it can wrap a constructor
	 * call inline.
	 */
	private Component c(Component component) {
		component.setForeground(Color.white);
		return component;
	}
	/**
	 * Sets the system look and feel, ignoring any failure, then shows an empty 880x540 frame that
	 * exits the program on close.
	 */
	public static void main(String[] args){
		try{
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}catch(Exception e){}
		JFrame f = new JFrame();
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.setSize(880,540);
		f.setVisible(true);
	}
	
	/**
	 * One JLabel is reused to draw every cell. Each call resets its colours from the list's
	 * selection state and loads the icon named after the value from res/sound, with the text on
	 * the right of the icon.
	 */
	class ComboBoxRenderer2 extends JLabel implements ListCellRenderer {
		private static final long serialVersionUID=1L;
		public ComboBoxRenderer2() {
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
		    setText((String)value);
		    setIcon(new ImageIcon("res/sound/"+value+".png"));
		    setHorizontalTextPosition(SwingConstants.RIGHT);
		    setHorizontalAlignment(SwingConstants.LEFT);
		    return this;
		  }
	}
	
	/**
	 * Same reuse pattern as ComboBoxRenderer2, but the icon comes from res/tx, which fits the
	 * "water" and "lava" entries of cb2.
	 */
	class ComboBoxRenderer extends JLabel implements ListCellRenderer {
		private static final long serialVersionUID=1L;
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
		    setText((String)value);
		    setIcon(new ImageIcon("res/tx/"+value+".png"));
		    setHorizontalTextPosition(SwingConstants.RIGHT);
		    setHorizontalAlignment(SwingConstants.LEFT);
		    return this;
		  }
	}
	@Override
	public void openInEditingMode(String mod){
		this.editingMode = true;
		SavedDataVector data = SavedDataVector.getSavedDataVector(mod);
		rm.has = (Boolean) data.getData("rh");
		fm.has = (Boolean) data.getData("fh");
		// The nine recipe slots are restored in the order rcb1 to rcb9, matching how saveMod
		// stores coreBlock for each slot.
		rm.cb1.setBlockWithMetadata((String) data.getData("rcb1"));
		rm.cb2.setBlockWithMetadata((String) data.getData("rcb2"));
		rm.cb3.setBlockWithMetadata((String) data.getData("rcb3"));
		rm.cb4.setBlockWithMetadata((String) data.getData("rcb4"));
		rm.cb5.setBlockWithMetadata((String) data.getData("rcb5"));
		rm.cb6.setBlockWithMetadata((String) data.getData("rcb6"));
		rm.cb7.setBlockWithMetadata((String) data.getData("rcb7"));
		rm.cb8.setBlockWithMetadata((String) data.getData("rcb8"));
		rm.cb9.setBlockWithMetadata((String) data.getData("rcb9"));
		fm.cb1.setBlock((String) data.getData("fcb1"));
		// fm.block is set as well as the slot, because koncaj reads fm.block when it builds the
		// smelting line.
		fm.block = (String) data.getData("fcb1");
		cr.setColor((Color) data.getData("col"));
		cb2.setSelectedItem(data.getData("base"));
		tf.setText((String) data.getData("ngui"));
		name.setText((String) data.getData("name"));
		// Keeping the stored ids lets koncaj reuse them in editing mode instead of reserving new
		// ones from id.block.
		ids = (int[]) data.getData("id");
		
		// Rebuilds the preview because setColor above is not shown to fire the colour listener.
		prv.setIcon(new ImageIcon(ImageUtils.resize(ImageUtils.drawOver(new ImageIcon("./res/gui/water-bottom.png"), ImageUtils.colorize(new ImageIcon("./res/gui/water-top.png"), cr.co)).getImage(), 450,220)));
	}
	
	@Override
	public void saveMod(){
		Color col = cr.getC();
		String base = (String) cb2.getSelectedItem();
		String ngui = tf.getText();
		SavedDataVector data = new SavedDataVector();
		data.addData("name",name.getText());
		data.addData("id",ids);
		data.addData("col",col);
		data.addData("base",base);
		data.addData("ngui",ngui);
		data.addData("rh",rm.has);
		data.addData("rcb1",rm.cb1.coreBlock);
		data.addData("rcb2",rm.cb2.coreBlock);
		data.addData("rcb3",rm.cb3.coreBlock);
		data.addData("rcb4",rm.cb4.coreBlock);
		data.addData("rcb5",rm.cb5.coreBlock);
		data.addData("rcb6",rm.cb6.coreBlock);
		data.addData("rcb7",rm.cb7.coreBlock);
		data.addData("rcb8",rm.cb8.coreBlock);
		data.addData("rcb9",rm.cb9.coreBlock);
		data.addData("fh",fm.has);
		data.addData("fcb1",fm.cb1.coreBlock);
		data.saveData(name.getText());
	}
}
