/*
 * Builds a paged Swing wizard for defining a tool item and, when it finishes, generates a Forge
 * mod source class for that tool. The constructor lays out five panes inside a JSplit: texture,
 * tool properties, event handlers, recipe and smelting, and finish options. It also wires the next
 * and back buttons, which move the split and the inherited page counter together and check the
 * texture and display name before leaving pages 0 and 1. koncaj reads every widget and fills
 * either a Special/MultiTool template or a built-in ToolMaterial-based body. It then writes the
 * .java file, records the mod and its icon, and can recompile, open the source or start the
 * client. saveMod and openInEditingMode store and restore the same widget state under matching
 * keys, so a reopened tool keeps its item id.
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
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.UIManager;

public class NewToolGUI extends NewGUI{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Holds the wizard pages in order; its position must stay in step with the inherited page
	 * counter, because the next and back handlers change both together.
	 */
	JSplit split = null;
	
	/**
	 * Small lookup table of (use, variable) pairs filled by addUsed and scanned by isUsed and
	 * getUsedVar; it has a fixed capacity of ten rows.
	 */
	String[][] used = new String[10][2];
	int lused = 0;
	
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
	
	
	/**
	 * Passed to MCPUtil.recompile and MCPUtil.startClient at the end of koncaj.
	 */
	ProgressMonitor pm = new ProgressMonitor(); 
	
	String drop = "";
	
	/**
	 * Default 1, range 0–5; its value fills %harvest%, the harvest level given to the tool
	 * material, and the tool-class level in getToolClasses.
	 */
	SpinnerModel model = new SpinnerNumberModel(1, 0, 5, 1);
	/**
	 * Default 4, range 0–30; its value fills %ucinkovitost% and is written with an F suffix as the
	 * material's float argument.
	 */
	SpinnerModel model2 = new SpinnerNumberModel(4, 0, 30, 1);
	JSpinner spa1 = new JSpinner(model);
	JSpinner spa2 = new JSpinner(model2);
	
	JTextField tf = new JTextField(20);
	
	/**
	 * Default 2, range 0–64; its value fills %enta% and is the last argument of addToolMaterial.
	 */
	SpinnerModel model3 = new SpinnerNumberModel(2, 0, 64, 1);
	JSpinner spa3 = new JSpinner(model3);
	/**
	 * Default 5, range 0–100; its value fills %enemy% and is the fourth argument of
	 * addToolMaterial.
	 */
	SpinnerModel model4 = new SpinnerNumberModel(5, 0, 100, 1);
	JSpinner spa4 = new JSpinner(model4);
	/**
	 * Default 100, range 0–4000; its value fills %uses% and is the second numeric argument of
	 * addToolMaterial. It is the only spinner left enabled for Hoe.
	 */
	SpinnerModel model5 = new SpinnerNumberModel(100, 0, 4000, 1);
	JSpinner spa5 = new JSpinner(model5);

	JCheckBox cba = new JCheckBox();
	JCheckBox cba2 = new JCheckBox();
	JCheckBox cba3 = new JCheckBox();
	JCheckBox cba4 = new JCheckBox("Pokaži kodo po kreiranju");
	JCheckBox cba5 = new JCheckBox("Zaženi v testnem okolju");
	
	/**
	 * The selected string is used verbatim to build the generated class name (Item + value) and,
	 * lowercased, as the tool class. Special and MultiTool instead switch koncaj to a template.
	 */
	String[] s = {"Pickaxe", "Axe", "Sword", "Spade", "Hoe", "Special", "MultiTool"};
	JComboBox cb = new JComboBox(s);
	
	JMCItemButton br = null;
	
	boolean has = false;
	
	/**
	 * Read-only list of block names for the Special type, built up only through bt and cleared
	 * through bt2.
	 */
	JTextField tfe = new JTextField(25);
	
	/**
	 * Action lists offered by the event holders; tp2 is the list used only by the block-destroyed
	 * holder.
	 */
	String[] tp = {"Custom code", "Remove block", "Add block", "Remove block with drop", "Place schematic", "Place schematic", "Clear inventory", "Consume item in inventory", "Shoot arrow", "Add item to inventory", "Explode", "Strike lightning", "Spawn entity", "Print text", "Deal damage", "Execute command", "Switch dimension for entity", "Teleport", "Play music", "Spawn particle", "Open browser", "Change gamemode", "Open Basic GUI", "Set time", "Set spawn", "Toggle downfall", "Spawn gem", "Achievement get", "Print in server chat", "Damage item", "Variable set"};
	String[] tp2 = {"Custom code", "Remove block", "Add block", "Remove block with drop", "Place schematic", "Shoot arrow", "Explode", "Strike lightning", "Spawn entity", "Switch dimension for entity", "Add potion effect", "Teleport", "Play sound", "Open browser", "Clear inventory", "Consume item in inventory", "Open Basic GUI", "Play music", "Spawn particle", "Set time", "Set spawn", "Toggle downfall", "Spawn gem", "Achievement get", "Damage item", "Print in server chat", "Variable set"};
	String[] tp3 = {"Custom code", "Open browser", "Spawn particle", "Achievement get", "Damage item", "Variable set"};

	/**
	 * Each holder's code string is spliced into the generated item when it is non-empty: addh on
	 * right click in air, addh3 on creation, addh4 on right click on a block, addh5 on block
	 * destroyed.
	 */
	EventHolder addh = null;
	EventHolder addh2 = null;
	EventHolder addh3 = null;
	EventHolder addh4 = null;
	EventHolder addh5 = null;
	
	JButton bt = new JButton(new ImageIcon("./res/gui/add.png"));
	JButton bt2 = new JButton(new ImageIcon("./res/gui/remove.png"));
	
	@SuppressWarnings("restriction")
	public NewToolGUI(JFrame f, Block[] blocks, TileDialog[] td){
		
		// The wizard's last index is 3; pressing next on page 3 runs koncaj instead of advancing.
		maxPage = 3;
		
		// This block list feeds the BlockSelector opened by bt, while the recipe maker gets the
		// blocks passed in and the furnace maker gets BlockUtil.load_a().
		final Block[] block2 = BlockUtil.load2_a();
		
		addh = new EventHolder("When right clicked in air (player loc.)", "No params", true, tp, f);
		addh2 = new EventHolder("When item is used (hand loc.)", "No params", true, tp, f);
		addh3 = new EventHolder("On item creation", "No params", true, tp, f);
		addh4 = new EventHolder("When right clicked on block (hand loc.)", "No params", true, tp, f);
		addh5 = new EventHolder("When block destroyed with tool", "No params", true, tp2, f);
		
		setLayout(new BorderLayout());
		setOpaque(false);
		
		cb.setRenderer(new ComboBoxRenderer());
		
		br = new JMCItemButton(this, blocks);
		
		rm = new ReciepeMaker(blocks);
		
		fm = new FurnaceMaker(BlockUtil.load_a());
		
		// Start time for the construction-duration message printed at the end of the constructor.
		final long time = System.currentTimeMillis();
		
		GridLayout gl1 = new GridLayout(1, 2);
		gl1.setVgap(10);
		
		name.addKeyListener(new KeyAdapter() {

            // Rejects every non-letter keystroke, so the name can only hold letters. This keeps it
            // usable inside class names and regex replacements later.
            public void keyTyped(KeyEvent e) {
                if(!Character.isLetter( e.getKeyChar() )) {
                    e.consume();
                    UIManager.getLookAndFeel().provideErrorFeedback(name);
                    
                }
                
            }
            
            // After each key the first character is uppercased, so typing "ruby" leaves "Ruby"; an
            // empty field is left unchanged.
            public void keyReleased(KeyEvent e){
            	String text = name.getText();
            	if (text.length() > 1) {text = text.substring(0, 1).toUpperCase() + text.substring(1);} else if(text.length() == 1){text = text.substring(0, 1).toUpperCase();}
            	
            	name.setText(text);
            }
        });
		
		Properties lang = new Properties();
		
		// If the language file is missing or unreadable, the stack trace is printed and lang stays
		// empty, so every getProperty below returns null.
		try (FileInputStream langIn = new FileInputStream("./res/data/lang/GUI_"+MainUI.lang+".lang")) {
			lang.load(langIn);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		cancel.setText(lang.getProperty("cancel"));
		naprej.setText(lang.getProperty("next"));
		cba4.setText(lang.getProperty("sb1"));
		cba5.setText(lang.getProperty("sb2"));
		nazaj.setText(lang.getProperty("back"));
		
		// izdelava panelov
		JPanel pane1 = new JPanel(new BorderLayout(10, 10)); //prva stran
		JPanel pane2 = new JPanel(new BorderLayout(10, 10)); //druga stran
		JPanel pane3 = new JPanel(new BorderLayout(10, 10)); //tretja stran
		JPanel pane4 = new JPanel(new BorderLayout(10, 10)); //cetrta stran
		JPanel pane5 = new JPanel(new BorderLayout(10, 10)); //za napredno
		JPanel pane6 = new JPanel(new BorderLayout(10, 10)); //za napredno2
		
		JPanel subpane1 = new JPanel(gl1); //subpanel prva stran
		
		name.setPreferredSize(new Dimension(100, 30));
		
		JLabel title1 = new JLabel(lang.getProperty("h_title1"));
		title1.setBackground(new Color(200, 200, 250));
		title1.setOpaque(true);
		
		name.setOpaque(false);
		name.setForeground(Color.white);
		name.setFont(new Font("Arial",Font.BOLD,16));
		
		subpane1.setOpaque(false);
		
		subpane1.add(c(new JLabel(lang.getProperty("h_name"))));
		subpane1.add(name);
		
		tf.setForeground(Color.white);
		tf.setOpaque(false);
		tf.setFont(new Font("Arial",Font.BOLD,16));
		
		JPanel sbbp = new JPanel();
		sbbp.setOpaque(false);
		sbbp.add(subpane1);
		pane1.add("Center", sbbp);
		
		
		//tile chooser
		JPanel destal = new JPanel(new FlowLayout(FlowLayout.CENTER));
		destal.setOpaque(false);
		
		// This listener is registered before gor is assigned, but it only reads gor when the
		// texture dialog's next button is pressed. By then the constructor has set gor, and the
		// chosen texture is copied onto the recipe and furnace result buttons.
		td[0].naprej.addActionListener(new ActionListener() {
            
			public void actionPerformed(ActionEvent e) {
				rm.cb.setIcon(gor.real);
				fm.cb.setIcon(gor.real);
			}
		});
		
		gor = new JTile(f, td[0]);
		
		gor.setOpaque(false);
		destal.add(nc(pa(gor), "Tool texture"));
		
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
		

		// Eight rows of label and control pairs: display name, tool type, five spinners and the
		// block list.
		GridLayout gl2 = new GridLayout(8, 2);
		gl2.setVgap(10);
		
		JPanel selp = new JPanel(gl2);
		selp.setOpaque(false);
		
		tf.setPreferredSize(new Dimension(100, 30));
		
		//selections
		tf.setOpaque(false);
		
		cba.setOpaque(false);
		cba2.setOpaque(false);
		cba3.setOpaque(false);
		
		tf.setForeground(Color.white);
		tf.setFont(new Font("Arial",Font.BOLD,16));
		
		spa1.setOpaque(false);
		spa2.setOpaque(false);

		selp.add(c2(new JLabel(lang.getProperty("n_gui"))));
		selp.add(tf);
		selp.add(c2(new JLabel(lang.getProperty("tol_t0"))));
		selp.add(cb);
		selp.add(c2(new JLabel(lang.getProperty("tol_t1"))));
		selp.add(spa1);
		selp.add(c2(new JLabel(lang.getProperty("tol_t2"))));
		selp.add(spa2);
		selp.add(c2(new JLabel(lang.getProperty("tol_t3"))));
		selp.add(spa3);
		selp.add(c2(new JLabel(lang.getProperty("tol_t4"))));
		selp.add(spa4);
		selp.add(c2(new JLabel(lang.getProperty("tol_t5"))));
		selp.add(spa5);
		
		bt.setOpaque(false);
		bt2.setOpaque(false);
		
		// The block list and its buttons start disabled because the initial type, Pickaxe, does
		// not use them; the cb listener enables them only for Special.
		selp.add(c(new JLabel("Blocks that destroys: ")));
		selp.add(pra(tfe, bt, bt2));
		
		tfe.setEnabled(false);
		bt.setEnabled(false);
		bt2.setEnabled(false);
		
		bt.setMargin(new Insets(2, 2, 2, 2));
		bt2.setMargin(new Insets(2, 2, 2, 2));
		
		tfe.setEditable(false);
		
		bt.addActionListener(new ActionListener() {
            
			public void actionPerformed(ActionEvent e) {
				// A new selector is created per click; confirming appends its text followed by ",
				// ", so two picks A and B give "A, B, ". That trailing separator goes into
				// %blocks% as is.
				final BlockSelector bs = new BlockSelector(block2);
				bs.naprej.addActionListener(new ActionListener() {
					
					@Override
					public void actionPerformed(ActionEvent e) {
						tfe.setText(tfe.getText() + bs.jtf.getText() + ", ");
						bs.setVisible(false);
					}
				});
				bs.setVisible(true);
			}
		});
		
		bt2.addActionListener(new ActionListener() {
            
			public void actionPerformed(ActionEvent e) {
				tfe.setText("");
			}
		});
		
		cb.addActionListener(new ActionListener() {
            
			// Sets which inputs apply to the chosen type. Hoe keeps only the uses spinner, Special
			// enables everything including the block list, and every other type enables the
			// spinners but not the block list.
			public void actionPerformed(ActionEvent e) {
				if(cb.getSelectedItem() != null){
					if(cb.getSelectedItem().equals("Hoe")){
						
						spa1.setEnabled(false);
						spa2.setEnabled(false);
						spa3.setEnabled(false);
						spa4.setEnabled(false);
						spa5.setEnabled(true);
						
						tfe.setEnabled(false);
						bt.setEnabled(false);
						bt2.setEnabled(false);
						
					}else if(cb.getSelectedItem().equals("Special")){
						
						spa1.setEnabled(true);
						spa2.setEnabled(true);
						spa3.setEnabled(true);
						spa4.setEnabled(true);
						spa5.setEnabled(true);
						
						tfe.setEnabled(true);
						bt.setEnabled(true);
						bt2.setEnabled(true);
						
					}else{
						
						spa1.setEnabled(true);
						spa2.setEnabled(true);
						spa3.setEnabled(true);
						spa4.setEnabled(true);
						spa5.setEnabled(true);
						
						tfe.setEnabled(false);
						bt.setEnabled(false);
						bt2.setEnabled(false);
						
					}
				}
			}
		});
		
		//appendaj v ospredni panel
		JPanel slpa = new JPanel();
		slpa.add(selp);
		slpa.setOpaque(false);
		pane4.setOpaque(false);
		pane4.add("Center", slpa);

		JLabel title3 = new JLabel(lang.getProperty("h_title4"));
		title3.setBackground(new Color(200, 200, 250));
		title3.setOpaque(true);
		pane3.setOpaque(false);
		
		
		//event handlers
		JPanel events = new JPanel();
		// The events page lays out four holders side by side: right click in air, right click on
		// block, creation and block destroyed.
		events.setLayout(new BoxLayout(events, BoxLayout.LINE_AXIS));
		events.add(pr(addh));
		events.add(pr(addh4));
		events.add(pr(addh3));
		events.add(pr(addh5));
		events.setOpaque(false);
		
		JScrollPane sp = new JScrollPane(events);
		sp.setOpaque(false);
		sp.getViewport().setOpaque(false);
		
		// The scroll area is 800-8 = 792 pixels wide by 400 high, framed by a 2-pixel white
		// border.
		sp.setPreferredSize(new Dimension(800-8, 400));
		sp.setBorder(BorderFactory.createLineBorder(Color.white, 2));
		
		pane3.add(pr(sp));
		
		//recepe
		JPanel enderpanel = new JPanel(new BorderLayout(30,30));
		enderpanel.add("North", rm);
		enderpanel.add("South", fm);
		
		rm.setOpaque(false);
		fm.setOpaque(false);
		
		enderpanel.setOpaque(false);
		
		JPanel cstr = new JPanel();
		cstr.add(enderpanel);
		cstr.setOpaque(false);
		
		pane5.setOpaque(false);
		pane5.add("Center", cstr);
		
		JLabel title5 = new JLabel(lang.getProperty("h_title4"));
		title5.setBackground(new Color(200, 200, 250));
		title5.setOpaque(true);
		
		
		JLabel title6 = new JLabel(lang.getProperty("h_title5"));
		title6.setBackground(new Color(200, 200, 250));
		
		JPanel blockout = new JPanel(new BorderLayout(30,150));
		
		JLabel wip2 = new JLabel(lang.getProperty("h_end"));
		blockout.add("North",pr(c(wip2)));
		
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
		
		//panel split
		split = new JSplit(880, 540, pane2, pane4, pane3,pane5, pane6);

		JPanel buttons = new JPanel();
		
		naprej.setOpaque(false);
		buttons.add(naprej);
		buttons.add(nazaj);
		buttons.add(cancel);
		
		// Gives the three navigation buttons the shared outline style and hover colours.
		update(naprej);
		update(nazaj);
		update(cancel);
		
		nazaj.addActionListener(new ActionListener() {
            
			public void actionPerformed(ActionEvent e) {
				// Stops at the first page, so page never goes below 0.
				if(page != 0){
					page--;
					split.back();
				}
			}
		});
		
		naprej.addActionListener(new ActionListener() {
            
			public void actionPerformed(ActionEvent e) {
				// Checks run in page order. Page 3 generates the mod, page 1 needs a non-empty
				// display name, page 0 needs a chosen texture (gor.has), and page 2 advances
				// without checks.
				if(page == 3){
					koncaj();
				}else if(page == 1){
					if(tf.getText().equals("")){
						JOptionPane.showMessageDialog(f, lang.getProperty("h_err2"), lang.getProperty("warn"), JOptionPane.WARNING_MESSAGE);
					}else{
						split.next();
						page++;
					}
				}else if(page == 0){
					if(!gor.has){
						JOptionPane.showMessageDialog(f, lang.getProperty("h_err3"), lang.getProperty("warn"), JOptionPane.WARNING_MESSAGE);
					}else{
						page++;
						split.next();
					}
				}else if(page == 2){
					split.next();
					page++;
				}else{
					split.next();
					page++;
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
		
		// Reports how long the constructor took, measured from time.
		System.out.println("DONE IN "+(System.currentTimeMillis() - time)+"ms");
	}

	@Override
	@SuppressWarnings("restriction")
	public void koncaj(){
		// sb collects the optional template and sb2 the generated class; the template is appended
		// to sb2 only near the end.
		StringBuffer sb2 = new StringBuffer();
		String names = name.getText();
		
		StringBuffer sb = null;
		
		// Special and MultiTool load a template named after the lowercased type, for example
		// "multitool.tmp_java". Other types start from an empty buffer, so the replacements below
		// change nothing for them.
		if(cb.getSelectedItem().equals("Special") || cb.getSelectedItem().equals("MultiTool")){ 
			sb = new StringBuffer(CodeBins.read(cb.getSelectedItem().toString().toLowerCase()+".tmp_java"));
		}else{
			sb = new StringBuffer();
		}
		
		// replaceAll treats its first argument as a regex and its replacement as a pattern where
		// '$' and '\' are special. The name can hold only letters and the spinner values are
		// digits.
		String ss = sb.toString().replaceAll("%name%", names).replaceAll("%uses%", spa5.getValue()+"").replaceAll("%enemy%", spa4.getValue()+"").replaceAll("%enta%", spa3.getValue()+"").replaceAll("%harvest%", spa1.getValue()+"").replaceAll("%ucinkovitost%", spa2.getValue()+"");
		
		// With a non-default texture the template gets a getTextureFile override returning "/"
		// plus gor.txf; otherwise the placeholder is simply removed.
		if(!gor.def){
			ss = ss.replaceAll("%txf%", "public String getTextureFile(){return \"/"+gor.txf+"\";}\n");
		}else{
			ss = ss.replaceAll("%txf%","");
		}
		
		// Only Special fills %blocks% with the tfe text; a MultiTool template keeps any %blocks%
		// token as written.
		if(cb.getSelectedItem().equals("Special")){
			ss = ss.replaceAll("%blocks%", tfe.getText());
		}
		
		
		sb = new StringBuffer(ss);
		
		int id = 0;
		
		// New tools take the next value from the counter file and write it back incremented. For
		// example, a file holding 7 with MainUI.itemID 4000 becomes 8 and gives id 4008. Editing
		// reuses ids[0] restored by openInEditingMode.
		if(!editingMode){
			id = Integer.parseInt(FileIO.readCode(new File("./user/id.item")).trim());
			//zapiši novi id
			FileIO.writeCode((id+1)+"", new File("./user/id.item"));
        	id = (id+1) + MainUI.itemID;
        	ids[0] = id;
		}else{
			id = ids[0];
		}
		
		// Wildcard imports let the spliced event code and the template use types from these
		// packages without imports of their own.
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
		sb2.append("import net.minecraftforge.common.util.*;");
		
		sb2.append("import net.minecraft.client.resources.model.*;\n");
		
		// The class name and the file written at the end both use
		// NameTranslator.translateName(names), which Java needs for a public class to compile.
		sb2.append("public class mcreator_"+NameTranslator.translateName(names)+"{" +"\n\n");
		sb2.append("public mcreator_"+NameTranslator.translateName(names)+"(){}"+"\n\n");
		sb2.append("public static Item block;\n");
		sb2.append("public static Object instance;");
		
		sb2.append("public void load(FMLInitializationEvent event){\n");
		// The recipe and smelting lines below produce this stack, whose count is the recipe
		// maker's spinner value.
		sb2.append("ItemStack stack = new ItemStack(block, "+rm.sp.getValue()+");");
		sb2.append("if(event.getSide() == Side.CLIENT)\n");
		
        // The model location uses the raw name and keeps %MAINMODNAME% as a literal token in the
        // output.
        sb2.append("Minecraft.getMinecraft().getRenderItem().getItemModelMesher().register(block, 0, new ModelResourceLocation(\"%MAINMODNAME%:"+names+"\", \"inventory\"));\n");

        JSONRegistry.addItemModel(names, gor.id);
		
		// BlockBuilder supplies the recipe call text, which is prefixed with "GameRegistry."
		if(rm.has){
			sb2.append("\n"+"GameRegistry."+BlockBuilder.getReciepeCode(names, rm.r, "stack"));
		}
		
		if(fm.has){
			String name = fm.block;
			// Derives the mod name from the input block string. For example, "mcreator_rubyOre.x"
			// splits at the first dot to "mcreator_rubyOre", loses the prefix to give "rubyOre",
			// then is capitalised to "RubyOre" before ModUtil.getModType looks it up.
			String nm = name.split("\\.")[0].replaceAll("mcreator_", "");
			
			if (nm.length() > 1) {nm = nm.substring(0, 1).toUpperCase() + nm.substring(1);} else if(nm.length() == 1){nm = nm.substring(0, 1).toUpperCase();}
			
			String tp = ModUtil.getModType(nm);
			
			if(tp.equals("Block") || tp.equals("Plant") || tp.equals("TXBlock") || tp.equals("Fluid") || fm.block.startsWith("Block")){
				sb2.append("\nGameRegistry.addSmelting("+fm.block+", "+"stack"+", 1.0f);\n");
			}else{
				sb2.append("\nGameRegistry.addSmelting("+fm.block+", "+"stack"+", 1.0f);\n");
			}
		}
		
		// Closes the generated load method.
		sb2.append("}\n");
		
		//SUBGEN
		sb2.append("public void generateNether(World world, Random random, int chunkX, int chunkZ){}\n");
		sb2.append("public void generateSurface(World world, Random random, int chunkX, int chunkZ){}\n");
		sb2.append("public int addFuel(ItemStack fuel){return 0;}\n");
		sb2.append("public void serverLoad(FMLServerStartingEvent event){}\n");
		sb2.append("public void preInit(FMLPreInitializationEvent event){}\n");
		sb2.append("public void registerRenderers(){}\n");
		
		// The item is built and registered in a static initializer, so it exists once the
		// generated class is loaded.
		sb2.append("\n\n"+"static{"+"\n");
		
		// Argument order is name, harvest (spa1), uses (spa5), efficiency (spa2 as float), damage
		// (spa4), enchantability (spa3). The name is uppercased, so "Ruby" becomes "RUBY".
		if(!cb.getSelectedItem().equals("Special") && !cb.getSelectedItem().equals("MultiTool")){
			// Only the vanilla tool types use this material; templates bring their own.
			sb2.append("Item.ToolMaterial enumt = EnumHelper.addToolMaterial(\""+names.toUpperCase()+"\", "+spa1.getValue()+", "+spa5.getValue()+", "+spa2.getValue()+"F, "+spa4.getValue()+", "+spa3.getValue()+");");
		}
		
		if(!cb.getSelectedItem().equals("Special") && !cb.getSelectedItem().equals("MultiTool")){
		// Creates an anonymous subclass of Item plus the type, for example "new
		// ItemPickaxe(enumt){". getToolClasses then returns one class, "pickaxe", whose level is
		// spa1's value.
		sb2.append("block = (Item)(new Item"+cb.getSelectedItem()+"(enumt){");
		sb2.append("public Set<String> getToolClasses(ItemStack stack){\n");
		sb2.append("HashMap<String, Integer> ret = new HashMap<String, Integer>();\n");
		sb2.append("ret.put(\""+((String)cb.getSelectedItem()).toLowerCase()+"\", "+spa1.getValue()+");\n");
		sb2.append("return ret.keySet();\n");
		sb2.append("}\n");
		
		//EVENTHANDLERS
		if(!addh.code.equals("")){
			sb2.append("\n\n"+"public ItemStack onItemRightClick(ItemStack itemstack, World world, EntityPlayer entity){\n");
			sb2.append("float var4 = 1.0F;\n");
			sb2.append("int i = (int)(entity.prevPosX + (entity.posX - entity.prevPosX) * (double)var4);\n");
			sb2.append("int j = (int)(entity.prevPosY + (entity.posY - entity.prevPosY) * (double)var4 + 1.62D - (double)entity.yOffset);\n");
			sb2.append("int k = (int)(entity.prevPosZ + (entity.posZ - entity.prevPosZ) * (double)var4);\n");
			sb2.append(addh.code+"\n\n");
			sb2.append("\n"+"return itemstack;\n");
			sb2.append("}\n");
		}
		
		if(!addh4.code.equals("")){
			// This path uses the int i, j, k overload and calls super before the holder code, then
			// always returns true.
			sb2.append("\n\n"+"public boolean onItemUse(ItemStack itemstack, EntityPlayer entity, World world, int i, int j, int k, int l, float a, float b, float c){\n");
			sb2.append("super.onItemUse(itemstack, entity, world, i, j, k, l, a, b, c);");
            
			sb2.append("float var4 = 1.0F;\n\n");
			
			sb2.append(addh4.code+"\n");
			sb2.append("\n"+"return true;\n");
			sb2.append("}\n");
		}
		
		if(!addh5.code.equals("")){
			// The block position comes straight from the i, j, k parameters; the handler always
			// returns true after the holder code runs.
			sb2.append("\n\n"+"public boolean onBlockDestroyed(ItemStack itemstack, World world, int i, int j, int k, int l, EntityLivingBase entity){\n");
			sb2.append("super.onBlockDestroyed(itemstack, world, i, j, k, l, entity);\n");
			sb2.append(addh5.code+"\n");
			sb2.append("return true;\n");
			sb2.append("}\n");
		}
		
		if(!addh3.code.equals("")){
			sb2.append("\n\n"+"public void onCreated(ItemStack itemstack, World world, EntityPlayer entity){\n");
			sb2.append("float var4 = 1.0F;\n");
			sb2.append("int i = (int)(entity.prevPosX + (entity.posX - entity.prevPosX) * (double)var4);\n");
			sb2.append("int j = (int)(entity.prevPosY + (entity.posY - entity.prevPosY) * (double)var4 + 1.62D - (double)entity.yOffset);\n");
			sb2.append("int k = (int)(entity.prevPosZ + (entity.posZ - entity.prevPosZ) * (double)var4);\n");
			sb2.append(addh3.code+"\n");
			sb2.append("}\n");
		}
		
		// Closes the anonymous subclass and sets its unlocalized name to the raw name, matching
		// the model location above.
		sb2.append("}).setUnlocalizedName(\""+names+"\");\n");
		}else{
			//SPECIAL&MULTI TOOLS
			
			sb2.append("block = (new Item"+names+"(){");
			if(!addh.code.equals("")){
				sb2.append("\n\n"+"public ItemStack onItemRightClick(ItemStack itemstack, World world, EntityPlayer entity){\n");
				sb2.append("float var4 = 1.0F;\n");
				sb2.append("int i = (int)(entity.prevPosX + (entity.posX - entity.prevPosX) * (double)var4);\n");
				// Unlike the vanilla path, this height adds 1.62 without subtracting yOffset.
				sb2.append("int j = (int)(entity.prevPosY + (entity.posY - entity.prevPosY) * (double)var4 + 1.62D);\n");
				sb2.append("int k = (int)(entity.prevPosZ + (entity.posZ - entity.prevPosZ) * (double)var4);\n");
				sb2.append(addh.code+"\n\n");
				sb2.append("\n"+"return itemstack;\n");
				sb2.append("}\n");
			}
			
			if(!addh4.code.equals("")){
				// The template path uses onItemUseFirst with a BlockPos and unpacks it into i, j,
				// k, so holder code written against those variables works on both paths.
				sb2.append("@Override\npublic boolean onItemUseFirst(ItemStack itemstack, EntityPlayer entity, World world, BlockPos pos, EnumFacing side, float hitX, float hitY, float hitZ){\n");
				sb2.append("int i = pos.getX();\nint j = pos.getY();\nint k = pos.getZ();\n");
	            
				sb2.append("float var4 = 1.0F;\n\n");
				
				sb2.append(addh4.code+"\n");
				sb2.append("\n"+"return true;\n");
				sb2.append("}\n");
			}
			
			if(!addh5.code.equals("")){
				// Same BlockPos unpacking as above; super runs first and the method always returns
				// true.
				sb2.append("\n\n"+"public boolean onBlockDestroyed(ItemStack itemstack, World world, Block bl, BlockPos pos, EntityLivingBase entity){\n");
				sb2.append("super.onBlockDestroyed(itemstack, world, bl, pos, entity);\n");
				
				sb2.append("int i = pos.getX();\n");
				sb2.append("int j = pos.getY();\n");
				sb2.append("int k = pos.getZ();\n");
				
				sb2.append(addh5.code+"\n");
				sb2.append("return true;\n");
				sb2.append("}\n");
			}
			
			if(!addh3.code.equals("")){
				sb2.append("\n\n"+"public void onCreated(ItemStack itemstack, World world, EntityPlayer entity){\n");
				sb2.append("float var4 = 1.0F;\n");
				sb2.append("int i = (int)(entity.prevPosX + (entity.posX - entity.prevPosX) * (double)var4);\n");
				sb2.append("int j = (int)(entity.prevPosY + (entity.posY - entity.prevPosY) * (double)var4 + 1.62D);\n");
				sb2.append("int k = (int)(entity.prevPosZ + (entity.posZ - entity.prevPosZ) * (double)var4);\n");
				sb2.append(addh3.code+"\n");
				sb2.append("}\n");
			}
			
			sb2.append("}).setUnlocalizedName(\""+names+"\");\n");
		}
		
		// Registration uses the raw name, the same string as the unlocalized name and the model
		// location.
		sb2.append("GameRegistry.registerItem(block, \""+names+"\");\n");
		
		// The display name from tf is registered here in the generator under "item.<name>.name";
		// it is not written into the generated source.
		LanguageRegistry.addLocalization("item."+names+".name", tf.getText());
		
		// Closes the static initializer; the class itself stays open so the template can be
		// appended inside it.
		sb2.append("\n}\n\n");

		
		
		if(cb.getSelectedItem().equals("Special") || cb.getSelectedItem().equals("MultiTool")){
			sb2.append(sb.toString());
		}
		
		sb2.append("}");
		
		// Writes the whole source under MainUI.CODEBASE, replacing any earlier file with the same
		// translated name.
		FileIO.writeCode(sb2.toString(), new File(MainUI.CODEBASE+"mcreator_"+NameTranslator.translateName(names)+".java"));
		
		// Only new tools are added to the mod list; editing keeps the existing entry.
		if(!editingMode){
			ModUtil.addMod(names, "Tool", "Tool is item that helps you dig or attack faster and better. It has defined amount of usages.");
		}
		
		// Saves the wizard state after the source is written, including ids, so a later edit
		// reuses the same item id.
		saveMod();
		
		if(recompile){ MCPUtil.recompile(pm); }
		
		// The texture button's icon is scaled to 32 pixels and saved as the mod's PNG icon under
		// ./user/mods with the translated name.
		ImageIcon modi = (ImageIcon)gor.bt1.getIcon();
        ImageIcon mod = new ImageIcon(ImageUtils.resize(modi.getImage(), 32));
		
        try {
			ImageIO.write(ImageUtils.toBufferedImage(mod.getImage()), "png", new File("./user/mods/"+NameTranslator.translateName(names)+".png"));
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		
		if(cba4.isSelected()){
			try {
				// Opens the generated file from the MCP source tree named after the translated
				// name. A failure to open is printed and does not stop the remaining steps.
				Desktop.getDesktop().open(new File(MCPUtil.getLoc()+"/mcp/src/minecraft/net/minecraft/src/mcreator_"+NameTranslator.translateName(names)+".java"));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		if(cba5.isSelected()){
			MCPUtil.startClient(pm);
		}
	}
	
	/**
	 * Stacks the component over a white caption and wraps the result in a left-aligned, gap-free
	 * panel.
	 */
	private JPanel nc(Component p, String title){
		JPanel s = new JPanel(new BorderLayout());
		s.add("North", p);
		s.setOpaque(false);
		
		JLabel ls = new JLabel(title);
		ls.setForeground(Color.white);
		
		s.add("South", p(ls));
		
		return p(s);
	}
	
	/**
	 * Frames the texture chooser in a 100×100 box with a 2-pixel white border.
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
	 * Gives a navigation button a transparent 150×40 look with a white outline. Hovering makes it
	 * opaque with black text, and leaving restores white text on a transparent fill.
	 */
	private void update(final JButton bnew) {
		bnew.setForeground(Color.white);
		bnew.setOpaque(false);
		bnew.setBorder(BorderFactory.createLineBorder(Color.white, 2));
		bnew.setContentAreaFilled(false);
		bnew.setPreferredSize(new Dimension(150, 40));
		bnew.addMouseListener(new MouseListener() {
			
			@Override
			public void mouseReleased(MouseEvent e) {
				
			}
			
			@Override
			public void mousePressed(MouseEvent e) {
				
			}
			
			@Override
			public void mouseExited(MouseEvent e) {
				bnew.setOpaque(false);
				bnew.setForeground(Color.white);
			}
			
			@Override
			public void mouseEntered(MouseEvent e) {
				bnew.setOpaque(true);
				bnew.setForeground(Color.black);
			}
			
			@Override
			public void mouseClicked(MouseEvent e) {
				
			}
		});
	}
	
	/**
	 * Left-aligned FlowLayout with zero gaps, so the wrapped component sits flush.
	 */
	private JPanel p(Component rp){
		JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		p.setOpaque(false);
		p.add(rp);
		return p;
	}

	/**
	 * Appends at lused without a bound check; with ten rows, an eleventh call throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void addUsed(String use, String var){
		used[lused][0] = use;
		used[lused][1] = var;
		lused++;
	}
	
	/**
	 * Scans all ten rows, skipping unfilled ones, and reports whether any row's first column
	 * equals use.
	 */
	public boolean isUsed(String use){
		for(int i = 0; i < used.length; i++){
			if(used[i][0] != null){
				if(used[i][0].equals(use)) return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns the variable of the first matching row, so the earliest of any duplicate uses wins;
	 * an unknown use returns the string "0".
	 */
	public String getUsedVar(String use){
		for(int i = 0; i < used.length; i++){
			if(used[i][0] != null){
				if(used[i][0].equals(use)) return used[i][1];
			}
		}
		return "0";
	}
	
	private JPanel pr(Component component) {
		JPanel p = new JPanel(new FlowLayout(FlowLayout.CENTER));
		p.setOpaque(false);
		p.add(component);
		return p;
	}
	
	/**
	 * Recolours the component in place and returns it, so it can wrap an argument to add().
	 */
	private Component c(Component component) {
		component.setForeground(Color.white);
		return component;
	}
	
	/**
	 * Only applies the system look and feel and shows an empty 880×540 frame; any look-and-feel
	 * failure is ignored, and no wizard is built.
	 */
	public static void main(String[] args){
		
		try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) {

        }
		
		JFrame f = new JFrame();
		f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		f.setSize(880,540);
		
		f.setVisible(true);
	}

	/**
	 * Draws each tool type with an icon loaded from res/gui/<value>.png, for example
	 * res/gui/Axe.png. It uses the list's selection colours for the selected row.
	 */
	class ComboBoxRenderer extends JLabel implements ListCellRenderer {
		private static final long serialVersionUID = 1L;
		
		public ComboBoxRenderer() {
			setOpaque(true);
			setHorizontalAlignment(CENTER);
			setVerticalAlignment(CENTER);
		}
		
		/*
		* This method finds the image and text corresponding
		* to the selected value and returns the label, set up
		* to display the text and image.
		*/
		public Component getListCellRendererComponent(
										JList list,
										Object value,
										int index,
										boolean isSelected,
										boolean cellHasFocus) {
		if (isSelected) {
			setBackground(list.getSelectionBackground());
			setForeground(list.getSelectionForeground());
		} else {
			setBackground(list.getBackground());
			setForeground(list.getForeground());
		}
			
		// The value is cast to String, so the combo box must hold only the strings from s.
		setText((String)value);
		setIcon(new ImageIcon("res/gui/" + value + ".png"));
		setHorizontalTextPosition(JLabel.RIGHT);
		setHorizontalAlignment(JLabel.LEFT);
			
		return this;
		}
	}

	private JPanel pra(Component component, Component component2,
			Component component3) {
		JPanel p = new JPanel(new FlowLayout(FlowLayout.CENTER));
		p.setOpaque(false);
		p.add(component);
		p.add(component2);
		p.add(component3);
		return p;
	}
	
	/**
	 * Puts a label-like component on a left-aligned row and, when MainUI.help is on, adds a 14×14
	 * help button. The button passes the component's text to MainUI.id.show. The four instanceof
	 * checks cannot overlap, so at most one sets text.
	 */
	private Component c2(final Component component) {
		final JPanel pan = new JPanel(new FlowLayout(FlowLayout.LEFT));
		pan.setOpaque(false);
		final JButton lab = new JButton(new ImageIcon("./res/gui/help.png"));
		lab.setPreferredSize(new Dimension(14,14));
		lab.setMargin(new Insets(0,0,0,0)); 
		lab.setContentAreaFilled( false );
		
		lab.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				
				String text = "";
				
				if(component instanceof JLabel){
					text = ((JLabel)component).getText();
				}
				
				if(component instanceof JRadioButton){
					text = ((JRadioButton)component).getText();
				}
				
				if(component instanceof JCheckBox){
					text = ((JCheckBox)component).getText();
				}
				
				if(component instanceof JButton){
					text = ((JButton)component).getText();
				}
				
				MainUI.id.show(text);
			}
		});
		
		pan.add(component);
		if(MainUI.help){
			if(component instanceof JLabel || component instanceof JRadioButton || component instanceof JCheckBox || component instanceof JButton){
				pan.add(p(lab));
			}
		}
		
		// The foreground is set after wrapping, so the component ends up white whether or not the
		// help button was added.
		component.setForeground(Color.WHITE);
		return pan;
	}

	@Override
	public void openInEditingMode(String mod) {
		// Setting editing mode first makes koncaj reuse ids[0] and skip ModUtil.addMod.
		editingMode = true;
		
		SavedDataVector data = SavedDataVector.getSavedDataVector(mod);
		
		// Every key read here matches one written by saveMod; adding a saved field means updating
		// both methods.
		rm.has = (Boolean) data.getData("rh");
		fm.has = (Boolean) data.getData("fh");
		rm.cb1.setBlockWithMetadata((String)data.getData("rcb1"));
		rm.cb2.setBlockWithMetadata((String)data.getData("rcb2"));
		rm.cb3.setBlockWithMetadata((String)data.getData("rcb3"));
		rm.cb4.setBlockWithMetadata((String)data.getData("rcb4"));
		rm.cb5.setBlockWithMetadata((String)data.getData("rcb5"));
		rm.cb6.setBlockWithMetadata((String)data.getData("rcb6"));
		rm.cb7.setBlockWithMetadata((String)data.getData("rcb7"));
		rm.cb8.setBlockWithMetadata((String)data.getData("rcb8"));
		rm.cb9.setBlockWithMetadata((String)data.getData("rcb9"));
		
		fm.cb1.setBlock((String)data.getData("fcb1"));
		// fm.block also has to be restored, because koncaj emits the smelting input from fm.block
		// rather than from the button.
		fm.block = (String)data.getData("fcb1");
		
		tf.setText((String)data.getData("ngui"));
		name.setText((String)data.getData("name"));
		// Replaces ids with the saved array, which koncaj then reuses as the item id.
		ids = (int[])data.getData("id");
		
		gor.setIDbasedOnFile(SavedDataVector.relativePath(data.getData("texture")));
		
		// The restored type must equal one of the strings in s, because the checks below and
		// koncaj compare against those literals.
		cb.setSelectedItem(data.getData("toolt"));
		spa1.setValue(data.getData("spa1"));
		spa2.setValue(data.getData("spa2"));
		spa3.setValue(data.getData("spa3"));
		spa4.setValue(data.getData("spa4"));
		spa5.setValue(data.getData("spa5"));
		
		tfe.setText((String)data.getData("tfe"));
		
		addh.loadData((SavedDataVector)data.getData("addh"));
		addh4.loadData((SavedDataVector)data.getData("addh4"));
		addh3.loadData((SavedDataVector)data.getData("addh3"));
		addh5.loadData((SavedDataVector)data.getData("addh5"));
		
		// Applies the same enabling rules as the cb listener, so the loaded tool type gets
		// matching inputs.
		if(cb.getSelectedItem().equals("Hoe")){
			
			spa1.setEnabled(false);
			spa2.setEnabled(false);
			spa3.setEnabled(false);
			spa4.setEnabled(false);
			spa5.setEnabled(true);
			
			tfe.setEnabled(false);
			bt.setEnabled(false);
			bt2.setEnabled(false);
			
		}else if(cb.getSelectedItem().equals("Special")){
			
			spa1.setEnabled(true);
			spa2.setEnabled(true);
			spa3.setEnabled(true);
			spa4.setEnabled(true);
			spa5.setEnabled(true);
			
			tfe.setEnabled(true);
			bt.setEnabled(true);
			bt2.setEnabled(true);
			
		}else{
			
			spa1.setEnabled(true);
			spa2.setEnabled(true);
			spa3.setEnabled(true);
			spa4.setEnabled(true);
			spa5.setEnabled(true);
			
			tfe.setEnabled(false);
			bt.setEnabled(false);
			bt2.setEnabled(false);
			
		}
	}

	@Override
	public void saveMod() {
		// Each key written here is read back by openInEditingMode, and the record is saved under
		// the name field's text.
		SavedDataVector data = new SavedDataVector();
		
		//main
		data.addData("name", name.getText());
		data.addData("id", ids);
		data.addData("ngui", tf.getText());
		//tex
		data.addData("texture", gor.selectedFile);
		//tool
		data.addData("toolt", cb.getSelectedItem());
		
		data.addData("spa1", spa1.getValue());
		data.addData("spa2", spa2.getValue());
		data.addData("spa3", spa3.getValue());
		data.addData("spa4", spa4.getValue());
		data.addData("spa5", spa5.getValue());
		
		data.addData("tfe", tfe.getText());
		
		//events
		data.addData("addh", addh.getSavedData());
		data.addData("addh4", addh4.getSavedData());
		data.addData("addh3", addh3.getSavedData());
		data.addData("addh5", addh5.getSavedData());
		
		//recipe
		data.addData("rh", rm.has);
		
		data.addData("rcb1", rm.cb1.coreBlock);
		data.addData("rcb2", rm.cb2.coreBlock);
		data.addData("rcb3", rm.cb3.coreBlock);
		data.addData("rcb4", rm.cb4.coreBlock);
		data.addData("rcb5", rm.cb5.coreBlock);
		data.addData("rcb6", rm.cb6.coreBlock);
		data.addData("rcb7", rm.cb7.coreBlock);
		data.addData("rcb8", rm.cb8.coreBlock);
		data.addData("rcb9", rm.cb9.coreBlock);
		
		data.addData("fh", fm.has);
		
		data.addData("fcb1", fm.cb1.coreBlock);
		
		data.saveData(name.getText());
	}
	
}
