package si.dramelin.mcreator;

import com.dropbox.core.DbxClient;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.Random;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.FontUIResource;

import si.dramelin.mcreator.imageeditor.EditorUI;
import si.dramelin.mcreator.ui.IMMetroButton;
import si.dramelin.mcreator.ui.MetroButton;
import si.dramelin.mcreator.ui.ThinMetroButton;
import si.dramelin.mcreator.ui.ThinMetroLabel;
import si.dramelin.mcreator.ui.VeryThinMetroButton;

/**
 * The main application window.
 * This is the main class of the program <br>
 * GUI
 */
@SuppressWarnings({ "serial", "rawtypes", "unchecked"})
public class MainUI extends JFrame {
	
	private static final long serialVersionUID = 1L;

	JPanel content = null;

	CardLayout cl = null;

	FrameHolder fh = new FrameHolder(this);

	NewBlockGUI gui1 = null;
	NewItemGUI gui2 = null;
	NewFoodGUI gui3 = null;
	NewArmorGUI gui4 = null;
	NewPlantGUI gui5 = null;
	NewToolGUI gui6 = null;
	NewBiomeGUI gui7 = null;
	NewRecipeGUI gui8 = null;
	NewTXBlockGUI gui9 = null;
	NewFluidGUI gui10 = null;
	NewAchievementGUI gui11 = null;
	NewMobGUI gui12 = null;
	NewFuelGUI gui13 = null;
	NewCommandGUI gui14 = null;
	NewTabGUI gui15 = null;
	NewDimensionGUI gui17 = null;
	NewGunGUI gui18 = null;
	NewStructureGenGUI gui19 = null;
	NewBasicGUIGUI gui21 = null;
	NewKeyBindGUI gui22 = null;
	NewOverlayGUI gui23 = null;

	ImagePanel mpan = null;
	
	RecipeImageMakerView rimv = null;
	VariableListView vlv = null;
	GlobalEventsView gev = null;

	ImageGUI img = null;
	ArmorImageGUI imga = null;
	AnimationGUI imga2 = null;

	WorkspaceView mv = null;
	static ToolsView tv = null;
	CodeView cv = null;

	public static String lang = "en";

	boolean dis = false;
	public static boolean help = true;

	public static String os = System.getProperty("os.name");

	public static InfoDialog id = new InfoDialog();

	public static boolean noob = false;
	boolean noob1 = true;


	boolean in = false;

	Block[] blocks = null;

	int bx = 0;
	int by = 0;
	boolean dn = true;

	JLabel lab = new JLabel();

	public static boolean isRecompiling = false;

	JLabel load = new JLabel();
	String logfile = "";

	/**
	 * Seven block tile dialogs and four item tile dialogs. The editors and the workspace import
	 * all receive these same arrays.
	 */
	TileDialog[] td = new TileDialog[7];

	TileDialog[] td2 = new TileDialog[4];

	boolean on = false;


	static JLabel status = new JLabel(" Status: Ready!");

	boolean in2 = false;

	boolean togle = false;
	boolean setupRunning = false;

	ImagePanel side = new ImagePanel("./res/gui/side.png");
	
	static Properties trsl = new Properties();
	static Properties core = new Properties();
	static Properties work = new Properties();

	static Properties windows = new Properties();

	JLabel blo = new JLabel("Workspace".toUpperCase());
	JLabel blo2 = new JLabel("Console".toUpperCase());
	JLabel blo3 = new JLabel("Tools".toUpperCase());

	JLabel pylosync = new JLabel(new ImageIcon("./res/gui/icon48.png"));

	public static Color barA = new Color(50, 50, 50);
	public static Color barB = new Color(80, 80, 80);

	JButton bnew = new JButton("Create new element");

	/**
	 * The last ordinary card shown; the Workspace tab returns to it.
	 */
	String prevSlide = "";

	boolean hidetools = true;

	public static boolean pro = false;
	
	static Random random = new Random();

	public static int blockID = 0;
	public static int itemID = 0;
	public static int biomeID = 0;
	public static int achievementID = 0;
	public static int dimensionID = 0;

	String currentw = "";
	String cprevw = "";

	/**
	 * History of ordinary cards. prevPage2 holds the last entry added, so repeats are skipped.
	 */
	List<String> prevPage = new ArrayList<String>();
	String prevPage2 = "";

	JButton bnew2 = null;

	public static final String PACKAGE = "mod.mcreator";		//Default base package name
	/**
	 * replaceAll takes a regex, so the dot is escaped. For example, "mod.mcreator" gives
	 * "./forge/src/main/java/mod/mcreator/".
	 */
	public static final String CODEBASE = "./forge/src/main/java/" + PACKAGE.replaceAll("\\.", "/") + "/";	//The base source codebase relative path

	public static final String RESOURCEBASE = "./forge/src/main/resources/";		//The base asset folder relative path

	public static final String META_SEPARATOR = "#";

	public static final String SERVER_DOMAIN = "service.example";

	static Analytics analytics = new Analytics();

	static boolean isInternet = true;

	/**
	 * Labels and files do not line up. w5 and w6 show "Workspace 4" and "Workspace 5" and use
	 * wrk5.mcr and wrk6.mcr. w4 is the Dropbox workspace on wrk4.mcr.
	 */
	MToggleButton w1 = new MToggleButton("Workspace 1");
	MToggleButton w2 = new MToggleButton("Workspace 2");
	MToggleButton w3 = new MToggleButton("Workspace 3");
	MToggleButton w5 = new MToggleButton("Workspace 4");
	MToggleButton w6 = new MToggleButton("Workspace 5");
	MToggleButton w4 = new MToggleButton("Dropbox workspace");
	
	public static boolean PYLO_SYNCED = false;
	public static String UNAME = "Anonymous";
	public static MCreatorUser USERDATA = new MCreatorUser();
	
	/**
	 * Lets anonymous listeners pass the frame, since inside them this is the listener.
	 */
	MainUI instance = this;

	/**
	 * Separator placed between the two encrypted parts written to user.pylo on login.
	 */
	static String SPPER6xS = "jjjt84jt03b9n3b0b4kkjspgjsdpogjpv8m340968n609367n06983n6409b376b027b6n62b32";

	public static final int WINDOW_WIDTH = 940;
	public static final int WINDOW_HEIGHT = 610;

	public static Font segoe = null;

	static ProgressBar loadbar = new ProgressBar();

	boolean not = true;
	
	public void prevPage() {
		// Needs at least two entries in prevPage; the last one is taken to be the card now
		// showing, so the one before it is shown.
		cl.show(content, prevPage.get(prevPage.size() - 2));
		mv.list.clearSelection();
	}

	private static void loginapi() {
		// Each start begins signed out, relaunches too (Log out and Remove Pylo data relaunch in
		// the same run); only the saved login below signs in again.
		PYLO_SYNCED = false;
		USERDATA = new MCreatorUser();
		UNAME = "Anonymous";
		if(new File("./user/user.pylo").isFile() && isInternet) {
			//get encrypted data raw string
			String data = FileIO.readCode(new File("./user/user.pylo"));
			// The file holds the encrypted user name, then SPPER6xS, then the encrypted password.
			// A file without the separator is ignored.
			if(data.contains(SPPER6xS)) {
				//if data is good
				String user = "bn8m57m358b79457b08479mb87b0m935879b0m458709mb407m8";
				String pass = "2940h0n25n305223095352n0932n5448148751";
				try {
					//get username and password
					pass = EncryptUtils.decrypt(data.split(SPPER6xS)[1].trim());
					user = EncryptUtils.decrypt(data.split(SPPER6xS)[0].trim());
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				//try to log in
				PyloAPIAuthHelper api = null;
				try {
					api = new PyloAPIAuthHelper("https://login.service.example/logapi/");
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}
				MCreatorUser userdata = null;
				// If the URL is rejected, no login is tried and the user stays signed out.
				if(api != null) {
					userdata = api.tryToLogin(user, pass);
					// A failed login makes tryToLogin give null; USERDATA then stays the signed-out
					// user, as the account card reads it unchecked.
					PYLO_SYNCED = (userdata != null);
					if(PYLO_SYNCED) USERDATA = userdata;
				}
				// UNAME changes only on a successful login; otherwise it stays "Anonymous".
				if(PYLO_SYNCED) {
					UNAME = user;
				}
			}
		} 
	}
	

	//Main constructor
	public MainUI(String[] args)
	{
		super("Nimbo MCreator");
		Border b=BorderFactory.createLineBorder(Color.white);
		// These UIManager defaults apply to every tooltip shown from now on. A delay of 0 shows
		// tooltips at once.
		UIManager.put("ToolTip.font", new FontUIResource("Arial", Font.PLAIN, 15));
		UIManager.put("ToolTip.border", b);
		ToolTipManager.sharedInstance().setInitialDelay(0);
	    setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	    analytics.track("MCreatorOpen");
	    // The window has no native frame, so pon supplies dragging, minimising and closing. This
	    // call must come before setVisible makes the frame displayable, or it throws
	    // IllegalComponentStateException.
	    setUndecorated(true);
	    setIconImage(Toolkit.getDefaultToolkit().getImage("./res/gui/icon.png"));
	    setResizable(false);
	    // ToolsView is built before the listeners below, which attach to its buttons and click
	    // them.
	    tv=new ToolsView(this);
	    addWindowListener(new WindowListener()
	    {
					public void windowOpened(WindowEvent arg0) {}
					public void windowIconified(WindowEvent arg0) {}
					public void windowDeiconified(WindowEvent arg0) {}
					public void windowDeactivated(WindowEvent arg0) {}
					public void windowClosing(WindowEvent arg0) {}
					// Closing the frame by any route ends in exit().
					public void windowClosed(WindowEvent arg0) {
						exit();
					}
					public void windowActivated(WindowEvent arg0) {}
	    	
	    	});
	    cl=new CardLayout()
	    {
			private static final long serialVersionUID = 1L;
			@Override
			public void show(Container parent, String what)
			{
				// Every requested card name has "main_menu" replaced by "mods" before anything
				// else, so each Cancel or finish button that asks for the main menu lands on the
				// workspace list instead. The replacement is a substring one, so "main_menu2"
				// becomes "mods2".
				what=what.replaceAll("main_menu", "mods");
				if(what.equals("mods")){
					// The refresh is posted with invokeLater, so its 400 ms pause also runs on the
					// event thread. The pause comes before the list refresh and the progress bar
					// reset.
					Runnable refershMods =new Runnable()
					{
						@Override
						public void run()
						{
							try {
								Thread.sleep(400);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							if(mv!=null){
								mv.updateMods();
							}
							loadbar.reset();
						}
					};
					Thread t=new Thread(){
						public void run()
						{
							// The flag is cleared again right after invokeLater returns. It
							// therefore covers only the posting of the refresh, not the refresh
							// itself.
							if(not){
								not=false;
								SwingUtilities.invokeLater(refershMods);
								not=true;
							}
						}
					};
					t.start();
				}
				// The news, console and pylo cards are the tab cards. They hide the progress strip
				// and leave prevSlide alone, so the Workspace tab can later return to the last
				// ordinary card.
				if(what.equals("news") || what.equals("console") || what.equals("pylo")){
					loadbar.setVisible(false);
				}
				else{
					prevSlide=what;
					loadbar.setVisible(true);
				}
				super.show(parent, what);
				// The back history records only ordinary cards, and never the same card twice in a
				// row. The three tab cards never enter it.
				if(!what.equals("news") && !what.equals("console") && !what.equals("pylo") && !prevPage2.equals(what)){
					prevPage.add(what);
					prevPage2 = what;
				}
				// The workspace button's counter is refreshed on every card change. It only
				// updates when at least one element exists.
				if(ModUtil.getModsList().length > 0 && bnew2 != null){
					bnew2.setText("<html>My workspace <b>("+ModUtil.getModsList().length+")");
				}
				// The tab for the shown card gets barB and the others barA. Every ordinary card
				// highlights the Workspace tab.
				if(what.equals("news")){
					blo.setBackground(barA);
					pylosync.setBackground(barA);
					blo2.setBackground(barA);
					blo3.setBackground(barB);
				}
				else if(what.equals("console")){
					blo.setBackground(barA);
					blo2.setBackground(barB);
					pylosync.setBackground(barA);
					blo3.setBackground(barA);
				}
				else if(what.equals("pylo")){
					blo.setBackground(barA);
					blo2.setBackground(barA);
					pylosync.setBackground(barB);
					blo3.setBackground(barA);
				}
				else{
					blo.setBackground(barB);
					blo2.setBackground(barA);
					pylosync.setBackground(barA);
					blo3.setBackground(barA);
				}
			}
			
	    };
	    reposition();
	    side.setLayout(new BoxLayout(side, BoxLayout.PAGE_AXIS));
	    JButton bt5=new JButton(new ImageIcon("./res/gui/wiki.png"));
	    bt5.setToolTipText("This will open you a browser on a MCreators wiki page");
	    update2(bt5);
	    side.add(p(bt5));
	    bt5.addActionListener(new ActionListener()
	    {
			public void actionPerformed(ActionEvent arg0)
			{
				try {
					Desktop.getDesktop().browse(new URI("https://mcreator.nimbo.example/wiki"));
				} catch (IOException e) {
					e.printStackTrace();
				} catch (URISyntaxException e) {
					e.printStackTrace();
				}
			}
	    });
	    JLabel lba1=new JLabel();
	    lba1.setPreferredSize(new Dimension(64, 200));
	    side.add(lba1);
	    side.setPreferredSize(new Dimension(64, 540));

	    ImagePanel side2=new ImagePanel("./res/gui/GUIEditor.png");
	    side2.setPreferredSize(new Dimension(800, 540));
	    JPanel glass=new JPanel(new BorderLayout());
	    glass.setPreferredSize(new Dimension(940, 540));
	    tv.setPreferredSize(new Dimension(220, 540));
	    tv.setVisible(false);
	    side.setVisible(false);
	    Random r=new Random();
	    content=new JPanel();
	    content.setOpaque(false);
	    // The literal string "null" in the core file means no fixed background, so a random .png
	    // from the background folder is used. The folder must hold at least one .png, because
	    // nextInt(0) throws. A missing "background" property throws NullPointerException.
	    if(core.getProperty("background").equals("null")){
		    File[] bgji=new File("./res/gui/background/").listFiles(new FilenameFilter(){
	
				@Override
				public boolean accept(File arg0, String arg1)
				{
					if(arg1.endsWith(".png")){
						return true;
					}
					else{
						return false;
					}
				}
		    	
		    });
		    int ids=r.nextInt(bgji.length);
		    mpan=new ImagePanel("./res/gui/background/"+bgji[ids].getName());
	    }
	    else{
	    	mpan=new ImagePanel(core.getProperty("background"));
	    }
	    mpan.setLayout(new BorderLayout());
	    load.setText("Loading basic GUI elements...");
	    content.setLayout(cl);
	    loadbar.setPreferredSize(new Dimension(10, 5));
	    loadbar.setBackground(barB);
	    mpan.add("Center", content);
	    add("Center", mpan);
	    ImagePanel boas=new ImagePanel("./res/gui/toolbar.png");
	    boas.setBackground(Color.black);
	    JLabel intro=new JLabel(new ImageIcon("./res/pylo.png"));
	    JLabel intros=new JLabel(new ImageIcon("./res/gui/blank.png"));
	    // Orientation 0 is horizontal, with a range of 0 to 1000.
	    JProgressBar intro_progress = new JProgressBar(0, 0,  1000);
	    intro_progress.setForeground(Color.white);
	    intro_progress.setBackground(Color.white);
	    intro_progress.setOpaque(false);
	    blo.setHorizontalAlignment(JLabel.CENTER);
	    blo.setVerticalAlignment(JLabel.CENTER);
	    blo2.setHorizontalAlignment(JLabel.CENTER);
	    blo2.setVerticalAlignment(JLabel.CENTER);
	    blo3.setHorizontalAlignment(JLabel.CENTER);
	    blo3.setVerticalAlignment(JLabel.CENTER);
	    JPanel intro_p=new JPanel();
	    intro_p.add(intros);
	    intro_p.add(intro);
	    intro_p.add(c(load));
	    intro_p.setLayout(new BoxLayout(intro_p, BoxLayout.PAGE_AXIS));
	    intro_p.setOpaque(false);
	    // The intro card is shown and the frame made visible before the slow steps, so the load
	    // label can report each stage of the rest of startup.
	    content.add(p(intro_p), "intro");
	    cl.show(content, "intro");
	    setVisible(true);
	    requestFocusInWindow();
	    load.setText("Connecting to the Nimbo servers...");
	    if(isInternet){
		    //Version update check
		    String old=core.getProperty("mcreator");
		    String newo=FileIO.readWebpage("https://mcreator.nimbo.example/app/edition.txt");
		    // A null reply, or one containing "Could not", counts as a failed fetch and skips the
		    // version check.
		    if(newo!=null && !newo.contains("Could not")){
			    // Both version strings must hold only digits and dots. The dots are dropped and
			    // the rest is parsed as one integer: "1.5.3" gives 153 and "1.5.4" gives 154. A
			    // missing "mcreator" core property or any other character throws here.
			    int oldn=Integer.parseInt(old.replaceAll("\\.", "").trim());
			    int newon=Integer.parseInt(newo.replaceAll("\\.", "").trim());
			    // Only a strictly higher remote number shows the dialog and opens the download
			    // page. A lower one is only logged, and an equal one does nothing.
			    if(newon>oldn){
			    	//Outdated
					JPanel pan=new JPanel();
					pan.setLayout(new BoxLayout(pan, BoxLayout.PAGE_AXIS));
					pan.add(new JLabel("<html><h3>You are using an outdated version of MCreator!</h3>Your version: "+old+"<br>New version: <b>"+newo+"</b><br><br><i>You will be automaticaly redirected to download section of MCreator.<br><br><b>Changelog:<br>"));
	
					JTextPane ar=new JTextPane();
					ar.setContentType("text/html");
					ar.setText(FileIO.readWebpage2("https://mcreator.nimbo.example/app/changelog.txt").replaceAll("(\r\n|\n)", "<br />"));
					JScrollPane pane=new JScrollPane(ar);
					pane.setPreferredSize(new Dimension(200, 100));
					pan.add(new JLabel("   "));
					pan.add(pane);
					JOptionPane.showMessageDialog(this, pan, "New verison of MCreator is available!", JOptionPane.PLAIN_MESSAGE ,null);
					try {
						Desktop.getDesktop().browse(new URI("https://mcreator.nimbo.example/download#update"));
					} catch (IOException e) {
						e.printStackTrace();
					} catch (URISyntaxException e) {
						e.printStackTrace();
					}
					}
				else if(newon<oldn){
					System.out.println("This version hasn't been released yet ("+oldn+"). The latest version is ("+newo+")! Check core config file for possible problems.");
				}
			}
	    }
	    load.setText("Backing-up workspaces...");
	    //Rotate backups: the old .backup-0 becomes .backup-1, then every .mcr gets a fresh .backup-0
	    for(File file : new File("./user/workspace/").listFiles()){
	    	if(file.getName().endsWith(".mcr.backup-0")){
	    		FileIO.copyfile(file.getAbsolutePath(), file.getAbsolutePath().replaceAll("backup-0", "backup-1"));
	    	}
	    }
	    // This loop must follow the one above because it overwrites backup-0. For example,
	    // wrk1.mcr.backup-0 is first copied to wrk1.mcr.backup-1, and only then is wrk1.mcr copied
	    // to wrk1.mcr.backup-0. In the other order the older backup would be lost.
	    for(File file : new File("./user/workspace/").listFiles()){
	    	if(file.getName().endsWith(".mcr")){
	    		FileIO.copyfile(file.getAbsolutePath(), file.getAbsolutePath()+".backup-0");
	    	}
	    }
		load.setText("Loading core modules...");
	    for(int i=0; i<td.length; i++){
	    	td[i]=new TileDialog("Block");
	    }
	    load.setText("Loading default grid maps...");
	    for(int i=0; i<td2.length; i++){
	    	td2[i]=new TileDialog("Item");
	    }
	    load.setText("Loading block elements...");
	    blocks=BlockUtil.load();
	    mv=new WorkspaceView(this);
	    load.setText("Loading texture maker...");
	    img=new ImageGUI(this);
	    imga2=new AnimationGUI(this);
	    imga=new ArmorImageGUI(this);
	    load.setText("Loading MCreator interface...");
	    load.setText("Loading image maker...");
	    // Every click builds a fresh texture tool. The old panel is removed from content and the
	    // new one is registered under the same card name, so the card always shows the new
	    // instance.
	    tv.rem10.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent arg0)
			{
				if(img!=null){
					content.remove(img);
				}
				img=null;
				img=new ImageGUI(fh.f);
				img.nazaj.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent arg0)
					{
						prevPage();
					}
				});
				content.add(img, "img");
				cl.show(content, "img");
				if(noob){
					id.show2("Step 1");
				}
			}
		});
	    load.setText("Loading armor maker...");
	    tv.rem101.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent arg0)
			{
				if(imga!=null){
					content.remove(imga);
				}
				imga=null;
				imga=new ArmorImageGUI(fh.f);
				imga.nazaj.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent arg0)
					{
						prevPage();
					}
				});
				content.add(imga, "imga");
				cl.show(content, "imga");
			}
		});
	    tv.rem1011.addActionListener(new ActionListener()
	    {
			public void actionPerformed(ActionEvent arg0)
			{
				if(imga2!=null){
					content.remove(imga2);
				}
				imga2=null;
				imga2=new AnimationGUI(fh.f);
				imga2.nazaj.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent arg0)
					{
						prevPage();
					}
				});
				content.add(imga2, "imga2");
				cl.show(content, "imga2");
			}
	    	
	    });
	    load.setText("Checking for core properties...");
	    // The "noob" core property must exist. Guide mode is on only when the core file asks for
	    // it and no setup is pending.
	    if(core.getProperty("noob").equals("true")){
		    if(!MCreatorSetupManager.canSetup()){
		    	noob=true;
		    }
		}
	    // rem11 opens the same armor maker as rem101, sharing the imga slot and the "imga" card.
	    tv.rem11.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent arg0)
			{
				if(imga!=null){
					content.remove(imga);
				}
				imga=null;
				imga=new ArmorImageGUI(fh.f);
				imga.nazaj.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent arg0)
					{
						prevPage();
					}
				});
				content.add(imga, "imga");
				cl.show(content, "imga");
			}
		});
	    rimv=new RecipeImageMakerView(this, blocks);
	    vlv=new VariableListView(this);
	    gev=new GlobalEventsView(this);
	    content.add(rimv, "rimv");
	    content.add(vlv, "vlv");
	    content.add(gev, "gev");
	    vlv.nazaj.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent arg0)
			{
				prevPage();
			}
		});
	    gev.nazaj.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent arg0)
			{
				GlobalEventsView.onExit();
				prevPage();
			}
		});
	    tv.rem66.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent arg0)
			{
				content.remove(rimv);
				rimv=null;
				rimv=new RecipeImageMakerView(fh.f, blocks);
				rimv.nazaj.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent arg0)
					{
						prevPage();
					}
				});
				content.add(rimv, "rimv");
				cl.show(content, "rimv");
			}
		});
	    // This local lang hides the static MainUI.lang, which is why the file name spells out
	    // MainUI.lang. If the file cannot be read, lookups such as "back" return null.
	    Properties lang=new Properties();
	    try {
			lang.load(new FileInputStream("./res/data/lang/GUI_"+MainUI.lang+".lang"));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	    load.setText("Loading second level modules...");
		JPanel main_menu=new JPanel(new BorderLayout());
		main_menu.setOpaque(false);
		JLabel intro2=new JLabel(new ImageIcon("./res/mcreator.png"));
		JPanel menu=new JPanel();
		menu.setLayout(new BoxLayout(menu, BoxLayout.PAGE_AXIS));
		menu.setOpaque(false);
		update(bnew);
		menu.add(p(bnew));
		bnew2=new JButton("My workspace");
		if(ModUtil.getModsList().length > 0){
			bnew2.setText("<html>My workspace <b>("+ModUtil.getModsList().length+")");
		}
		update(bnew2);
		menu.add(p(bnew2));
		bnew2.addActionListener(new ActionListener()
	    {
			public void actionPerformed(ActionEvent arg0)
			{
				mv.updateMods();
				cl.show(content, "mods");
			}
	    	
	    });
	    JButton bnew323 = new JButton("<html>Tools");
	    update(bnew323);
	    bnew323.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent arg0)
			{
				if(hidetools){
					in=true;
					in2=true;
					tv.setVisible(true);
					side.setVisible(true);
					getGlassPane().setVisible(true);
					hidetools=false;
					bnew323.setText("Hide tools");
				}
				else{
					in=false;
					in2=false;
					tv.setVisible(false);
					side.setVisible(false);
					getGlassPane().setVisible(false);
					hidetools=true;
					bnew323.setText("Tools");
				}
			}
		});
	    JButton bnew3 = new JButton("Preferences");
	    update(bnew3);
	    menu.add(p(bnew3));
	    bnew3.addActionListener(new ActionListener()
	    {
			public void actionPerformed(ActionEvent arg0) {
				new PreferencesDialog(instance, true);
			}
				
		});
	    JPanel pane2l=new JPanel(new BorderLayout());
	    pane2l.setOpaque(false);
	    pane2l.add("North", menu);
	    load.setText("Checking for user permissions...");
	    WindowsUtils.checkIfUserHasMostOfRights();
	    JPanel menups=new JPanel(new BorderLayout());
	    menups.setOpaque(false);
	    menups.setPreferredSize(new Dimension(792, 280));
	    load.setText("Checking for MCreator news...");
	    JPanel nove=new JPanel(new BorderLayout());
	    nove.setOpaque(false);
	    load.setText("Loading mod of the week info...");
	    GridLayout glo=new GridLayout(6, 1);
	    glo.setVgap(5);
	    JPanel dropbox=new JPanel(glo);
	    dropbox.setOpaque(false);
	    dropbox.setPreferredSize(new Dimension(245, 200));
	    w5.setEnabled(false);
	    w6.setEnabled(false);
	    // w5 and w6 can be used only when the account is synced.
	    if(PYLO_SYNCED){
	    	w5.setEnabled(true);
	    	w6.setEnabled(true);
	    }
	    menups.add("West", p(pane2l));
	    menups.add("East", p(nove));
	    JLabel l=new JLabel("MCreator " + core.getProperty("mcreator") + " for Minecraft " + core.getProperty("minecraft") + " and Minecraft Forge");
	    JLabel rs=new JLabel("Trademarks belong to their owners - Nimbo \u00a9 2013");
	    l.setForeground(Color.white);
	    rs.setForeground(Color.white);
	    JPanel menups2=new JPanel(new BorderLayout());
	    menups2.setOpaque(false);
	    menups2.add("West", l);
	    menups2.add("East", rs);
	    ImagePanel navrh=new ImagePanel("./res/gui/toolbar.png");
		 BorderLayout bro=new BorderLayout();
		 bro.setHgap(0);
	    bro.setVgap(0);
		 navrh.setLayout(bro);
		 navrh.setPreferredSize(new Dimension(830, 24));
		 FlowLayout bro2=new FlowLayout();
		 bro2.setHgap(0);
		 // A negative vertical gap shifts the bar's components up by 3 px.
		 bro2.setVgap(-3);
		 JPanel leftbar=new JPanel(bro2);
		 leftbar.setOpaque(false);
		 status.setForeground(Color.green);
		 JButton but=new JButton("Workspace");
		 but.setCursor(new Cursor(Cursor.HAND_CURSOR));
		 menu(but);
		 JPopupMenu pmenu=new JPopupMenu();
	    JMenuItem it3=new JMenuItem("Import Linkseyi's mod maker save file");
	    load.setText("Loading workspace list...");
	    it3.addActionListener(new ActionListener()
	    {
			@Override
			public void actionPerformed(ActionEvent arg0)
			{
				Object[] options = {"Yes", "No" };
				int n = JOptionPane.showOptionDialog(fh.f,
				    "<html>Importing mcr file will overwrite current workspace.<br>You can only import workspaces of the same Minecraft version!<br><b>Do you want to continue?",
				    "Overwrite?",
				    JOptionPane.YES_NO_CANCEL_OPTION,
				    JOptionPane.QUESTION_MESSAGE,
				    null,
				    options,
				    options[0]);
				if(n==1){
					return;
				}
				File fil=FileIO.getOpenDialog(fh.f, new File(System.getProperty("user.home")), new String[]{".lksyi"});
				if(fil!=null){
					Workspace.importLinkseyi(fil, fh.f, blocks, td, td2, mv);
				}
				
			}
	    	
	    });
	    pmenu.add(new JSeparator());
	    pmenu.add(new JSeparator());
	    JMenuItem it4=new JMenuItem("Rename current workspace ...");
	    it4.setIcon(new ImageIcon("./res/gui/menu/textfield-rename-icon.png"));
	    it4.addActionListener(new ActionListener()
	    {
			@Override
			public void actionPerformed(ActionEvent e)
			{
				String text=JOptionPane.showInputDialog(fh.f, "The name of current workspace:");
				if(text==null){
					return;
				}
				if(w1.isSelected()){
					w1.setText(text);
					// Renaming updates the label and the matching workspace.settings key, then
					// rewrites the whole settings file. The Dropbox workspace refuses a rename.
					work.setProperty("w1", text);
					try {
						work.store(new FileOutputStream("./user/workspace/workspace.settings"), "Do not change this file manualy! It may destroy your work!");
					} catch (FileNotFoundException e1) {
						e1.printStackTrace();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
				else if(w2.isSelected()){
					w2.setText(text);
					work.setProperty("w2", text);
					try {
						work.store(new FileOutputStream("./user/workspace/workspace.settings"), "Do not change this file manualy! It may destroy your work!");
					} catch (FileNotFoundException e1) {
						e1.printStackTrace();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
				else if(w3.isSelected()){
					w3.setText(text);
					work.setProperty("w3", text);
					try {
						work.store(new FileOutputStream("./user/workspace/workspace.settings"), "Do not change this file manualy! It may destroy your work!");
					} catch (FileNotFoundException e1) {
						e1.printStackTrace();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
				else if(w4.isSelected()){
					JOptionPane.showMessageDialog(fh.f, "You can not change the name of Dropbox workspace!", "Change name", JOptionPane.WARNING_MESSAGE);
				}else if(w5.isSelected()){
					w5.setText(text);
					work.setProperty("w5", text);
					try {
						work.store(new FileOutputStream("./user/workspace/workspace.settings"), "Do not change this file manualy! It may destroy your work!");
					} catch (FileNotFoundException e1) {
						e1.printStackTrace();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}else if(w6.isSelected()){
					w6.setText(text);
					work.setProperty("w6", text);
					try {
						work.store(new FileOutputStream("./user/workspace/workspace.settings"), "Do not change this file manualy! It may destroy your work!");
					} catch (FileNotFoundException e1) {
						e1.printStackTrace();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
			}
	    });
	    ButtonGroup group=new ButtonGroup();
	    group.add(w1);
	    group.add(w2);
	    group.add(w3);
	    group.add(w4);
	    group.add(w5);
	    group.add(w6);
	    // w4 has no stored name, so the Dropbox workspace keeps its fixed label.
	    w1.setText(work.getProperty("w1"));
	    w2.setText(work.getProperty("w2"));
	    w3.setText(work.getProperty("w3"));
	    w5.setText(work.getProperty("w5"));
	    w6.setText(work.getProperty("w6"));
	    // "selected" holds one of wrk1.mcr to wrk6.mcr and must be present, or equals throws
	    // NullPointerException. cprevw starts from it, so the first switch exports the startup
	    // workspace to the right file.
	    String sel=work.getProperty("selected");
	    cprevw=sel;
	    if(sel.equals("wrk1.mcr")){
	    	w1.setSelected(true);
	    	w2.setSelected(false);
	    	w3.setSelected(false);
	    	w4.setSelected(false);
	    	w5.setSelected(false);
	    	w6.setSelected(false);
	    }
	    else if(sel.equals("wrk2.mcr")){
	    	w1.setSelected(false);
	    	w2.setSelected(true);
	    	w3.setSelected(false);
	    	w4.setSelected(false);
	    	w5.setSelected(false);
	    	w6.setSelected(false);
	    }
	    else if(sel.equals("wrk3.mcr")){
	    	w1.setSelected(false);
	    	w2.setSelected(false);
	    	w3.setSelected(true);
	    	w4.setSelected(false);
	    	w5.setSelected(false);
	    	w6.setSelected(false);
	    }
	    else if(sel.equals("wrk4.mcr")){
	    	w1.setSelected(false);
	    	w2.setSelected(false);
	    	w3.setSelected(false);
	    	w4.setSelected(true);
	    	w5.setSelected(false);
	    	w6.setSelected(false);
	    }else if(sel.equals("wrk5.mcr")){
	    	w1.setSelected(false);
	    	w2.setSelected(false);
	    	w3.setSelected(false);
	    	w4.setSelected(false);
	    	w5.setSelected(true);
	    	w6.setSelected(false);
	    }else if(sel.equals("wrk6.mcr")){
	    	w1.setSelected(false);
	    	w2.setSelected(false);
	    	w3.setSelected(false);
	    	w4.setSelected(false);
	    	w5.setSelected(false);
	    	w6.setSelected(true);
	    }
	    w1.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				status.setText(" Status: Switching workspace...");
				status.setForeground(Color.blue);
				// The handler reads whichever toggle is selected now rather than assuming its own
				// button, so w1, w2, w3, w5 and w6 share this logic. The ButtonGroup keeps at most
				// one selected; with none selected, currentw keeps its earlier value.
				if(w1.isSelected()){
					currentw="wrk1.mcr";
				}
				else if(w2.isSelected()){
					currentw="wrk2.mcr";
				}
				else if(w3.isSelected()){
					currentw="wrk3.mcr";
				}
				else if(w4.isSelected()){
					currentw="wrk4.mcr";
				}else if(w5.isSelected()){
					currentw="wrk5.mcr";
				}else if(w6.isSelected()){
					currentw="wrk6.mcr";
				}
				// Clicking the workspace that is already active only flashes the status text.
				if(!currentw.equals(cprevw)){
					// Export must come before import. Once the incoming file is loaded, exporting
					// would write its contents under the outgoing workspace's name.
					Workspace.exportMCR(new File("user/workspace/"+cprevw), fh.f);
					// A workspace that was never saved has no file yet, so one is made instead of
					// imported.
					if(new File("user/workspace/"+currentw).isFile()){
						Workspace.importMCR(new File("user/workspace/"+currentw), fh.f, blocks, td, td2, mv);
					}
					else{
						Workspace.importMCRAndMakeOne(new File("user/workspace/"+currentw), fh.f, blocks, td, td2, mv);
					}
					work.setProperty("selected", currentw);
					try {
						work.store(new FileOutputStream("./user/workspace/workspace.settings"), "Do not change this file manualy! It may destroy your work!");
					} catch (FileNotFoundException e1) {
						e1.printStackTrace();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					// cprevw moves last, so the next switch exports to the file of the workspace
					// now loaded.
					cprevw=currentw;
				}
				status.setText(" Status: Ready!");
				status.setForeground(Color.green);
			}
		});
	    w2.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				status.setText(" Status: Switching workspace...");
				status.setForeground(Color.blue);
				if(w1.isSelected()){
					currentw="wrk1.mcr";
				}
				else if(w2.isSelected()){
					currentw="wrk2.mcr";
				}
				else if(w3.isSelected()){
					currentw="wrk3.mcr";
				}
				else if(w4.isSelected()){
					currentw="wrk4.mcr";
				}else if(w5.isSelected()){
					currentw="wrk5.mcr";
				}else if(w6.isSelected()){
					currentw="wrk6.mcr";
				}
				if(!currentw.equals(cprevw)){
					Workspace.exportMCR(new File("user/workspace/"+cprevw), fh.f);
					if(new File("user/workspace/"+currentw).isFile()){
						Workspace.importMCR(new File("user/workspace/"+currentw), fh.f, blocks, td, td2, mv);
					}
					else{
						Workspace.importMCRAndMakeOne(new File("user/workspace/"+currentw), fh.f, blocks, td, td2, mv);
					}
					work.setProperty("selected", currentw);
					try {
						work.store(new FileOutputStream("./user/workspace/workspace.settings"), "Do not change this file manualy! It may destroy your work!");
					} catch (FileNotFoundException e1) {
						e1.printStackTrace();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					cprevw=currentw;
				}
				status.setText(" Status: Ready!");
				status.setForeground(Color.green);
			}
		});
	    w3.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				status.setText(" Status: Switching workspace...");
				status.setForeground(Color.blue);
				if(w1.isSelected()){
					currentw="wrk1.mcr";
				}
				else if(w2.isSelected()){
					currentw="wrk2.mcr";
				}
				else if(w3.isSelected()){
					currentw="wrk3.mcr";
				}
				else if(w4.isSelected()){
					currentw="wrk4.mcr";
				}else if(w5.isSelected()){
					currentw="wrk5.mcr";
				}else if(w6.isSelected()){
					currentw="wrk6.mcr";
				}
				if(!currentw.equals(cprevw)){
					Workspace.exportMCR(new File("user/workspace/"+cprevw), fh.f);
					if(new File("user/workspace/"+currentw).isFile()){
						Workspace.importMCR(new File("user/workspace/"+currentw), fh.f, blocks, td, td2, mv);
					}
					else{
						Workspace.importMCRAndMakeOne(new File("user/workspace/"+currentw), fh.f, blocks, td, td2, mv);
					}
					work.setProperty("selected", currentw);
					try {
						work.store(new FileOutputStream("./user/workspace/workspace.settings"), "Do not change this file manualy! It may destroy your work!");
					} catch (FileNotFoundException e1) {
						e1.printStackTrace();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					cprevw=currentw;
				}
				status.setText(" Status: Ready!");
				status.setForeground(Color.green);
			}
		});
	    w4.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				status.setText(" Status: Switching workspace...");
				status.setForeground(Color.blue);
				// Only w4 is consulted because this handler runs only for a click on w4, which the
				// group has just selected.
				if(w4.isSelected()){
					currentw="wrk4.mcr";
				}
				//Exit current workspace
				if(!currentw.equals(cprevw)){
					Workspace.exportMCR(new File("user/workspace/"+cprevw), fh.f);
					Object[] options = {"Sync workspace", "Not now" };
					int n = JOptionPane.showOptionDialog(fh.f,
					    "<html>If you wish to use existing Dropbox workspace as current, click <br><b>Sync workspace</b> button to synhronize your workspaces.<br>Otherwise click <b>Not now</b>.<br>If you don't have workspace on Dropbox yet, use the scond option.",
					    "Import from Dropbox?",
					    JOptionPane.YES_NO_CANCEL_OPTION,
					    JOptionPane.QUESTION_MESSAGE,
					    null,
					    options,
					    options[0]);
					// The Dropbox workspace is loaded only after a client is obtained. An empty
					// local workspace file is made first, then the remote data is downloaded into
					// it.
					if(n==0){
						DbxClient client=DropBoxSync.syncAndGetAuthCode(fh.f);
						if(client!=null){
							Workspace.importMCRAndMakeOne(new File("user/workspace/"+currentw), fh.f, blocks, td, td2, mv);
							DropBoxSync.syncDataDownload(client, fh.f, blocks, td, td2, mv);
						}
					}	
					work.setProperty("selected", currentw);
					try {
						work.store(new FileOutputStream("./user/workspace/workspace.settings"), "Do not change this file manualy! It may destroy your work!");
					} catch (FileNotFoundException e1) {
						e1.printStackTrace();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					cprevw=currentw;
				}
				status.setText(" Status: Ready!");
				status.setForeground(Color.green);
			}
		});
	    w5.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				status.setText(" Status: Switching workspace...");
				status.setForeground(Color.blue);
				if(w1.isSelected()){
					currentw="wrk1.mcr";
				}
				else if(w2.isSelected()){
					currentw="wrk2.mcr";
				}
				else if(w3.isSelected()){
					currentw="wrk3.mcr";
				}
				else if(w4.isSelected()){
					currentw="wrk4.mcr";
				}else if(w5.isSelected()){
					currentw="wrk5.mcr";
				}else if(w6.isSelected()){
					currentw="wrk6.mcr";
				}
				if(!currentw.equals(cprevw)){
					Workspace.exportMCR(new File("user/workspace/"+cprevw), fh.f);
					if(new File("user/workspace/"+currentw).isFile()){
						Workspace.importMCR(new File("user/workspace/"+currentw), fh.f, blocks, td, td2, mv);
					}
					else{
						Workspace.importMCRAndMakeOne(new File("user/workspace/"+currentw), fh.f, blocks, td, td2, mv);
					}
					work.setProperty("selected", currentw);
					try {
						work.store(new FileOutputStream("./user/workspace/workspace.settings"), "Do not change this file manualy! It may destroy your work!");
					} catch (FileNotFoundException e1) {
						e1.printStackTrace();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					cprevw=currentw;
				}
				status.setText(" Status: Ready!");
				status.setForeground(Color.green);
			}
		});
	    w6.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				status.setText(" Status: Switching workspace...");
				status.setForeground(Color.blue);
				if(w1.isSelected()){
					currentw="wrk1.mcr";
				}
				else if(w2.isSelected()){
					currentw="wrk2.mcr";
				}
				else if(w3.isSelected()){
					currentw="wrk3.mcr";
				}
				else if(w4.isSelected()){
					currentw="wrk4.mcr";
				}else if(w5.isSelected()){
					currentw="wrk5.mcr";
				}else if(w6.isSelected()){
					currentw="wrk6.mcr";
				}
				if(!currentw.equals(cprevw)){
					Workspace.exportMCR(new File("user/workspace/"+cprevw), fh.f);
					if(new File("user/workspace/"+currentw).isFile()){
						Workspace.importMCR(new File("user/workspace/"+currentw), fh.f, blocks, td, td2, mv);
					}
					else{
						Workspace.importMCRAndMakeOne(new File("user/workspace/"+currentw), fh.f, blocks, td, td2, mv);
					}
					work.setProperty("selected", currentw);
					try {
						work.store(new FileOutputStream("./user/workspace/workspace.settings"), "Do not change this file manualy! It may destroy your work!");
					} catch (FileNotFoundException e1) {
						e1.printStackTrace();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					cprevw=currentw;
				}
				status.setText(" Status: Ready!");
				status.setForeground(Color.green);
			}
		});
	    but.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent e)
			{
				// The popup opens 23 px below the top of the button, just under it.
				pmenu.show(but, 1, 23);
			}
	    	
	    });
	    toggleb(w1);
	    toggleb(w2);
	    toggleb(w3);
	    toggleb(w4);
	    toggleb(w5);
	    toggleb(w6);
	    JPanel introP=new JPanel(new BorderLayout());
	    introP.setOpaque(false);
	    GridLayout gl=new GridLayout(5, 1);
	    gl.setVgap(6);
	    intro2.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mousePressed(MouseEvent en)
			{
				try {
					Desktop.getDesktop().browse(new URI("https://mcreator.nimbo.example"));
				} catch (IOException e) {
					e.printStackTrace();
				} catch (URISyntaxException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void mouseEntered(MouseEvent en)
			{
				intro2.setCursor(new Cursor(Cursor.HAND_CURSOR));
			}
			@Override
			public void mouseExited(MouseEvent en)
			{
				intro2.setCursor(Cursor.getDefaultCursor());
			}
		});
	    introP.add("Center", p(intro2));
	    introP.setPreferredSize(new Dimension(785, 160));
	    main_menu.add("Center", p(introP));
	    main_menu.add("South", p(menups));
	    JPanel main_menu2=new JPanel(new BorderLayout());
		main_menu2.setOpaque(false);
		JPanel menu2=new JPanel(new GridLayout(4, 4));
		menu2.setOpaque(false);
	    load.setText("Registering menu listeners...");
	    bnew.setSelected(true);
	    bnew.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent arg0)
			{
				final ModTypeSelector mts=new ModTypeSelector(fh.m);
				mts.naprej.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent arg0)
					{
						// A name is required. With an empty field a message is shown and the
						// selector stays open.
						if(!mts.fi.getText().equals("") && mts.fi.getText()!=null){
							// The block list is reloaded on each confirm, so every new editor gets
							// a fresh list rather than the one loaded at startup.
							blocks=null;
				    		blocks=BlockUtil.load();
				    		// The type checkboxes are tested in this fixed order and the first
				    		// selected one wins. The order does not follow the numbering: cb8
				    		// comes before cb10, and cb7 after cb9.
				    		if(mts.cb1.isSelected()){
				    			// There is one editor slot per element type. The old editor is
				    			// removed before the new one is added under the same card name, or
				    			// it would stay inside content.
				    			if(gui1 != null){
				    				content.remove(gui1);
				    			}
					    		gui1=null;
					    		gui1=new NewBlockGUI(fh.f, blocks, td);
					    		gui1.name.setText(mts.fi.getText());
					    		gui1.cancel.addActionListener(new ActionListener()
					    		{
									public void actionPerformed(ActionEvent arg0)
									{
										cl.show(content, "main_menu");
									}
					    		});
					    		// Next returns to the list only when page equals maxPage, that is,
					    		// from the last step.
					    		gui1.naprej.addActionListener(new ActionListener()
								{
									public void actionPerformed(ActionEvent arg0)
									{
										if(gui1.page==gui1.maxPage){
											cl.show(content, "main_menu");
										}
									}
								});
					    		content.add(gui1, "new_block");
								cl.show(content, "new_block");
								if(noob){
									id.show2("Step 2");
								}
							}
							else if(mts.cb2.isSelected()){
								if(gui2 != null){
									content.remove(gui2);
								}
					    		gui2=null;
					    		gui2=new NewItemGUI(fh.f, blocks, td2);
					    		gui2.name.setText(mts.fi.getText());
								gui2.cancel.addActionListener(new ActionListener()
								{
									public void actionPerformed(ActionEvent arg0)
									{
										cl.show(content, "main_menu");
									}
								});
								gui2.naprej.addActionListener(new ActionListener()
								{
									public void actionPerformed(ActionEvent arg0)
									{
										if(gui2.page==gui2.maxPage){
											cl.show(content, "main_menu");
										}
									}
								});
								content.add(gui2, "new_item");
								cl.show(content, "new_item");
							}
							else if(mts.cb3.isSelected()){
								if(gui6 != null){
									content.remove(gui6);
								}
					    		gui6=null;
					    		gui6=new NewToolGUI(fh.f, blocks, td2);
					    		gui6.name.setText(mts.fi.getText());
								gui6.cancel.addActionListener(new ActionListener()
								{
									public void actionPerformed(ActionEvent arg0)
									{
										cl.show(content, "main_menu");
									}
								});
								gui6.naprej.addActionListener(new ActionListener()
								{
									public void actionPerformed(ActionEvent arg0)
									{
										if(gui6.page==gui6.maxPage){
											cl.show(content, "main_menu");
										}
									}
								});
								content.add(gui6, "new_tool");
								cl.show(content, "new_tool");
							}
							else if(mts.cb4.isSelected()){
								if(gui3 != null){
									content.remove(gui3);
								}
					    		gui3=null;
					    		gui3=new NewFoodGUI(fh.f, blocks, td2);
					    		gui3.name.setText(mts.fi.getText());
								gui3.cancel.addActionListener(new ActionListener()
								{
									public void actionPerformed(ActionEvent arg0)
									{
										cl.show(content, "main_menu");
									}
								});
								gui3.naprej.addActionListener(new ActionListener()
								{
									public void actionPerformed(ActionEvent arg0)
									{
										if(gui3.page==gui3.maxPage){
											cl.show(content, "main_menu");
										}
									}
								});
								content.add(gui3, "new_food");
								cl.show(content, "new_food");
							}
							else if(mts.cb5.isSelected()){
								if(gui4 != null){
									content.remove(gui4);
								}
					    		gui4=null;
					    		gui4=new NewArmorGUI(fh.f, blocks, td2);
					    		gui4.name.setText(mts.fi.getText());
								gui4.cancel.addActionListener(new ActionListener()
								{
									public void actionPerformed(ActionEvent arg0)
									{
										cl.show(content, "main_menu");
									}
								});
								gui4.naprej.addActionListener(new ActionListener()
								{
									public void actionPerformed(ActionEvent arg0)
									{
										if(gui4.page==gui4.maxPage){
											cl.show(content, "main_menu");
										}
									}
								});
								content.add(gui4, "new_arm");
								cl.show(content, "new_arm");
							}
							else if(mts.cb6.isSelected()){
								if(gui5 != null){
									content.remove(gui5);
								}
					    		gui5=null;
					    		gui5=new NewPlantGUI(fh.f, blocks, td);
					    		gui5.name.setText(mts.fi.getText());
								gui5.cancel.addActionListener(new ActionListener()
								{
									public void actionPerformed(ActionEvent arg0)
									{
										cl.show(content, "main_menu");
									}
								});
								gui5.naprej.addActionListener(new ActionListener()
								{
									public void actionPerformed(ActionEvent arg0)
									{
										if(gui5.page==gui5.maxPage){
											cl.show(content, "main_menu");
										}
									}
								});
								content.add(gui5, "new_plant");
								cl.show(content, "new_plant");
							}
							else if(mts.cb8.isSelected()){
								if(gui7 != null){
									content.remove(gui7);
								}
					    		gui7=null;
					    		gui7=new NewBiomeGUI(fh.f);
					    		gui7.name.setText(mts.fi.getText());
								gui7.cancel.addActionListener(new ActionListener()
								{
									public void actionPerformed(ActionEvent arg0)
									{
										cl.show(content, "main_menu");
									}
								});
								gui7.naprej.addActionListener(new ActionListener()
								{
									public void actionPerformed(ActionEvent arg0)
									{
										if(gui7.page==gui7.maxPage){
											cl.show(content, "main_menu");
										}
									}
								});
								content.add(gui7, "new_biome");
								cl.show(content, "new_biome");
							}
							else if(mts.cb10.isSelected()){
								if(gui9 != null){
									content.remove(gui9);
								}
					    		gui9=null;
					    		gui9=new NewTXBlockGUI(fh.f, blocks, td);
					    		gui9.name.setText(mts.fi.getText());
								gui9.cancel.addActionListener(new ActionListener()
								{
									public void actionPerformed(ActionEvent arg0)
									{
										cl.show(content, "main_menu");
									}
								});
								gui9.naprej.addActionListener(new ActionListener()
								{
									public void actionPerformed(ActionEvent arg0)
									{
										if(gui9.page==gui9.maxPage){
											cl.show(content, "main_menu");
										}
									}
								});
								content.add(gui9, "new_tx");
								cl.show(content, "new_tx");
							}
							else if(mts.cb11.isSelected()){
								if(gui8 != null){
									content.remove(gui8);
								}
					    		gui8=null;
					    		gui8=new NewRecipeGUI(fh.f, blocks);
					    		gui8.name.setText(mts.fi.getText());
								gui8.cancel.addActionListener(new ActionListener()
								{
									public void actionPerformed(ActionEvent arg0)
									{
										cl.show(content, "main_menu");
									}
								});
								gui8.naprej.addActionListener(new ActionListener()
								{
									public void actionPerformed(ActionEvent arg0)
									{
										if(gui8.page==gui8.maxPage){
											cl.show(content, "main_menu");
										}
									}
								});
								content.add(gui8, "new_recipe");
								cl.show(content, "new_recipe");
							}
							else if(mts.cb9.isSelected()){
								if(gui11 != null){
									content.remove(gui11);
								}
					    		gui11=null;
					    		gui11=new NewAchievementGUI(fh.f, blocks);
					    		gui11.name.setText(mts.fi.getText());
								gui11.cancel.addActionListener(new ActionListener()
								{
									public void actionPerformed(ActionEvent arg0)
									{
										cl.show(content, "main_menu");
									}
								});
								gui11.naprej.addActionListener(new ActionListener()
								{
									public void actionPerformed(ActionEvent arg0)
									{
										if(gui11.page==gui11.maxPage){
											cl.show(content, "main_menu");
										}
									}
								});
								content.add(gui11, "new_ach");
								cl.show(content, "new_ach");
							}
							else if(mts.cb7.isSelected()){
								if(gui12 != null){
									content.remove(gui12);
								}
					    		gui12=null;
					    		gui12=new NewMobGUI(fh.f, blocks, td);
					    		gui12.name.setText(mts.fi.getText());
								gui12.cancel.addActionListener(new ActionListener()
								{
									public void actionPerformed(ActionEvent arg0)
									{
										cl.show(content, "main_menu");
									}
								});
								gui12.naprej.addActionListener(new ActionListener()
								{
									public void actionPerformed(ActionEvent arg0)
									{
										if(gui12.page==gui12.maxPage){
											cl.show(content, "main_menu");
										}
									}
								});
								content.add(gui12, "new_mob");
								cl.show(content, "new_mob");
							}
							else if(mts.cb12.isSelected()){
								if(gui13 != null){
									content.remove(gui13);
								}
					    		gui13=null;
					    		gui13=new NewFuelGUI(fh.f, blocks);
					    		gui13.name.setText(mts.fi.getText());
								gui13.cancel.addActionListener(new ActionListener()
								{
									public void actionPerformed(ActionEvent arg0)
									{
										cl.show(content, "main_menu");
									}
								});
								gui13.naprej.addActionListener(new ActionListener()
								{
									public void actionPerformed(ActionEvent arg0)
									{
										if(gui13.page==gui13.maxPage){
											cl.show(content, "main_menu");
										}
									}
								});
								content.add(gui13, "new_fuel");
								cl.show(content, "new_fuel");
							}
							else if(mts.cb13.isSelected()){
								if(gui14 != null){
									content.remove(gui14);
								}
					    		gui14=null;
					    		gui14=new NewCommandGUI(fh.f, blocks);
					    		gui14.name.setText(mts.fi.getText());
								gui14.cancel.addActionListener(new ActionListener()
								{
									public void actionPerformed(ActionEvent arg0)
									{
										cl.show(content, "main_menu");
									}
								});
								gui14.naprej.addActionListener(new ActionListener()
								{
									public void actionPerformed(ActionEvent arg0)
									{
										if(gui14.page==gui14.maxPage){
											cl.show(content, "main_menu");
										}
									}
								});
								content.add(gui14, "new_cmd");
								cl.show(content, "new_cmd");
							}
							else if(mts.cb14.isSelected()){
								if(gui15 != null){
									content.remove(gui15);
								}
					    		gui15=null;
					    		gui15=new NewTabGUI(fh.f, blocks);
					    		gui15.name.setText(mts.fi.getText());
								gui15.cancel.addActionListener(new ActionListener()
								{
									public void actionPerformed(ActionEvent arg0)
									{
										cl.show(content, "main_menu");
									}
								});
								gui15.naprej.addActionListener(new ActionListener()
								{
									public void actionPerformed(ActionEvent arg0)
									{
										if(gui15.page==gui15.maxPage){
											cl.show(content, "main_menu");
										}
									}
								});
								content.add(gui15, "new_tab");
								cl.show(content, "new_tab");
							}
							else if(mts.cb16.isSelected()){
								if(gui10 != null){
									content.remove(gui10);
								}
					    		gui10=null;
					    		gui10=new NewFluidGUI(fh.f, blocks, td);
					    		gui10.name.setText(mts.fi.getText());
								gui10.cancel.addActionListener(new ActionListener()
								{
									public void actionPerformed(ActionEvent arg0)
									{
										cl.show(content, "main_menu");
									}
								});
								gui10.naprej.addActionListener(new ActionListener()
								{
									public void actionPerformed(ActionEvent arg0)
									{
										if(gui10.page==gui10.maxPage){
											cl.show(content, "main_menu");
										}
									}
								});
								content.add(gui10, "new_fluid");
								cl.show(content, "new_fluid");
							}
							else if(mts.cb17.isSelected()){
								if(gui17 != null){
									content.remove(gui17);
								}
					    		gui17=null;
					    		gui17=new NewDimensionGUI(fh.f, blocks, td);
					    		gui17.name.setText(mts.fi.getText());
								gui17.cancel.addActionListener(new ActionListener()
								{
									public void actionPerformed(ActionEvent arg0)
									{
										cl.show(content, "main_menu");
									}
								});
								gui17.naprej.addActionListener(new ActionListener()
								{
									public void actionPerformed(ActionEvent arg0)
									{
										if(gui17.page==gui17.maxPage){
											cl.show(content, "main_menu");
										}
									}
								});
								content.add(gui17, "new_dim");
								cl.show(content, "new_dim");
							}
							else if(mts.cb18.isSelected()){
								if(gui18 != null){
									content.remove(gui18);
								}
					    		gui18=null;
					    		gui18=new NewGunGUI(fh.f, blocks, td2);
					    		gui18.name.setText(mts.fi.getText());
								gui18.cancel.addActionListener(new ActionListener()
								{
									public void actionPerformed(ActionEvent arg0)
									{
										cl.show(content, "main_menu");
									}
								});
								gui18.naprej.addActionListener(new ActionListener()
								{
									public void actionPerformed(ActionEvent arg0)
									{
										if(gui18.page==gui18.maxPage){
											cl.show(content, "main_menu");
										}
									}
								});
								content.add(gui18, "new_gun");
								cl.show(content, "new_gun");
							}
							else if(mts.cb19.isSelected()){
								if(gui19 != null){
									content.remove(gui19);
								}
					    		gui19=null;
					    		gui19=new NewStructureGenGUI(fh.f, blocks);
					    		gui19.name.setText(mts.fi.getText());
								gui19.cancel.addActionListener(new ActionListener()
								{
									public void actionPerformed(ActionEvent arg0)
									{
										cl.show(content, "main_menu");
									}
								});
								gui19.naprej.addActionListener(new ActionListener()
								{
									public void actionPerformed(ActionEvent arg0)
									{
										if(gui19.page==gui19.maxPage){
											cl.show(content, "main_menu");
										}
									}
								});
								content.add(gui19, "new_sg");
								cl.show(content, "new_sg");
							}
							else if(mts.cb21a.isSelected()){
								if(gui21 != null){
									content.remove(gui21);
								}
					    		gui21=null;
					    		gui21=new NewBasicGUIGUI(fh.f, blocks);
					    		gui21.name.setText(mts.fi.getText());
								gui21.cancel.addActionListener(new ActionListener()
								{
									public void actionPerformed(ActionEvent arg0)
									{
										cl.show(content, "main_menu");
									}
								});
								gui21.naprej.addActionListener(new ActionListener()
								{
									public void actionPerformed(ActionEvent arg0)
									{
										if(gui21.page==gui21.maxPage){
											cl.show(content, "main_menu");
										}
									}
								});
								content.add(gui21, "new_guia");
								cl.show(content, "new_guia");
							}
							else if(mts.cb22.isSelected()){
								if(gui22 != null){
									content.remove(gui22);
								}
					    		gui22=null;
					    		gui22=new NewKeyBindGUI(fh.f, blocks);
					    		gui22.name.setText(mts.fi.getText());
								gui22.cancel.addActionListener(new ActionListener()
								{
									public void actionPerformed(ActionEvent arg0)
									{
										cl.show(content, "main_menu");
									}
								});
								gui22.naprej.addActionListener(new ActionListener()
								{
									public void actionPerformed(ActionEvent arg0)
									{
										if(gui22.page==gui22.maxPage){
											cl.show(content, "main_menu");
										}
									}
								});
								content.add(gui22, "new_kb");
								cl.show(content, "new_kb");
							}
							else if(mts.cb23.isSelected()){
								if(gui23 != null){
									content.remove(gui23);
								}
					    		gui23=null;
					    		gui23=new NewOverlayGUI(fh.f, blocks);
					    		gui23.name.setText(mts.fi.getText());
								gui23.cancel.addActionListener(new ActionListener()
								{
									public void actionPerformed(ActionEvent arg0)
									{
										cl.show(content, "main_menu");
									}
								});
								gui23.naprej.addActionListener(new ActionListener()
								{
									public void actionPerformed(ActionEvent arg0)
									{
										if(gui23.page==gui23.maxPage){
											cl.show(content, "main_menu");
										}
									}
								});
								content.add(gui23, "new_ov");
								cl.show(content, "new_ov");
							}
							else{
								JOptionPane.showMessageDialog(fh.f, "This type of mod is not supported yet ;)");
							}
							// The selector closes after any type choice, including the unsupported
							// one.
							mts.setVisible(false);
						}
						else{
							JOptionPane.showMessageDialog(null, "You need to type name of modification!");
						}
					}
				});
				mts.setVisible(true);
			}
		});
		JButton newa16 = new JButton("Mob");
	    update4(newa16);
	    newa16.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent arg0)
			{
				content.remove(gui12);
	    		gui12=null;
	    		gui12=new NewMobGUI(fh.f, blocks, td);
				gui12.cancel.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent arg0)
					{
						cl.show(content, "main_menu");
					}
				});
				gui12.naprej.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent arg0)
					{
						// This path ends at a fixed page 6 rather than at maxPage.
						if(gui12.page==6){
							cl.show(content, "main_menu");
						}
					}
				});
				content.add(gui12, "new_mob");
				cl.show(content, "new_mob");
			}
		});
		JButton newa7=new JButton(lang.getProperty("back"));
	    update(newa7);
	    newa7.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent arg0)
			{
				cl.show(content, "main_menu");
			}
	    });
	    tv.nazaj.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent arg0)
			{
				cl.show(content, "main_menu");
			}
	    });
	    main_menu2.add("Center", p(menu2));
	    main_menu2.add("South", p(newa7));
	    open();
	    load.setText("Loading toolbar...");
	    JButton tbb1=new JButton("Open Gradle console");
	    tbb1.setCursor(new Cursor(Cursor.HAND_CURSOR));
	    menu(tbb1);
	    JProgressBar bar=new JProgressBar();
	    bar.setOpaque(false);
	    bar.setMaximumSize(new Dimension(250, 15));
	    boas.add(tbb1);
	    boas.add(c(new JLabel("  |  ")));
	    boas.add(status);
	    boas.add(Box.createHorizontalGlue());
	    // The workspace list is registered as "mods", the card every main-menu request is
	    // rewritten to.
	    content.add(main_menu, "main_menu");
	    content.add(main_menu2, "main_menu2");
	    content.add(p(mv), "mods");
	    load.setText("Reloading console...");
	    JPanel gp=new JPanel(new BorderLayout())
		{
			private static final long serialVersionUID = 1L;
			@Override
			public boolean contains(int x, int y)
			{
				// Swing asks contains() before routing a mouse event to this glass pane. It takes
				// points only below y 560 while the console is down, and below y 260 while it is
				// up. Clicks above those lines reach the components underneath.
				if(y>560 && GradleConsole.instance.down){
					return true;
				}
				else if(y>260 && !GradleConsole.instance.down){
					return true;
				}
				else{
					return false;
				}
			}
		};
		gp.setOpaque(false);
	    // The welcome dialog appears only in guide mode.
	    if((MainUI.noob || firstTimeLaunch) && MainUI.noob){
			id.show("Welcome!");
		}
	    load.setText("Loading Nimbo sync API...");
	    JPanel panel=new JPanel(new GridLayout(3, 2));
	    JTextField name=new JTextField(22);
	    JPasswordField pass=new JPasswordField(22);
	    JButton log=new JButton("Log in");
	    JButton regi=new JButton("Register");
	    // This local lab hides the field of the same name. It is the red message line on the login
	    // card.
	    JLabel lab=new JLabel("");
	    JButton reg=new JButton("Skip");
		JCheckBox rem=new JCheckBox("Remember my action");
		rem.setForeground(Color.white);
		rem.setOpaque(false);
		rem.setSelected(true);
		update123(log);
		update123(reg);
		update123(regi);
		name.setCaretColor(Color.white);
		pass.setCaretColor(Color.white);
	    reg.setFont(new Font("Arial", Font.PLAIN, 17));
	    regi.setFont(new Font("Arial", Font.PLAIN, 17));
	    log.setFont(new Font("Arial", Font.PLAIN, 17));
	    name.setFont(new Font("Arial", Font.PLAIN, 17));
	    pass.setFont(new Font("Arial", Font.PLAIN, 17));
	    name.setBackground(Color.black);
	    pass.setBackground(Color.black);
	    name.setForeground(Color.white);
	    pass.setForeground(Color.white);
	    panel.add(p(c2(new JLabel("Nimbo username: "))));
	    panel.add(p(name));
	    panel.add(p(c2(new JLabel("Account password: "))));
	    panel.add(p(pass));
	    panel.setOpaque(false);
	    log.setOpaque(false);
	    reg.setOpaque(false);
	    lab.setForeground(Color.red);
	    panel.add(p2(lab, rem));
	    panel.add(p3(log, regi, reg));
	    panel.setPreferredSize(new Dimension(650, 180));
	    ImagePanel centerizer=new ImagePanel("./res/gui/logapi.png");
	    centerizer.setLayout(new BoxLayout(centerizer, BoxLayout.PAGE_AXIS));
	    centerizer.add(Box.createVerticalGlue());
	    centerizer.add(p(c(new JLabel("<html><center><h1>Nimbo account synchronization</h1><small>By synhronizing MCreator with your Nimbo account you get additional features like two more workspaces and some other great things!<br>You can make an account 100% free of charge on www.nimbo.example in less than a minute."))));
	    centerizer.add(p(panel));
	    centerizer.add(p(new JLabel(new ImageIcon("./res/powered.png"))));
	    centerizer.add(Box.createVerticalGlue());
	    content.add(GradleConsole.instance, "console");
	    // The account card reuses the main background image.
	    ImagePanel pylopan=new ImagePanel(mpan.img);
	    pylopan.setLayout(new BorderLayout());
	    GridLayout gr=new GridLayout(11, 1);
	    gr.setHgap(0);
	    JPanel buttons=new JPanel(gr);
	    buttons.setOpaque(false);
	    ThinMetroButton wo1=new ThinMetroButton("Export current workspace to mcr file");
	    wo1.addActionListener(new ActionListener()
	    {
	      public void actionPerformed(ActionEvent e)
	      {
	        File fil=FileIO.getSaveDialog(MainUI.this.fh.f, new File(System.getProperty("user.home")), new String[] { ".mcr" });
	        if (fil != null) {
	          Workspace.exportMCR(fil, MainUI.this.fh.f);
	        }
	      }
	    });
	    buttons.add(wo1);
	    ThinMetroButton wo2=new ThinMetroButton("Export current workspace to Eclipse");
	    wo2.addActionListener(new ActionListener()
	    {
	      public void actionPerformed(ActionEvent e)
	      {
	        JOptionPane.showMessageDialog(null, "<html>After you click OK, gradle will perform tasks required to use your workspace in Eclipse IDE.<br>This might take a while.");
	        // The listener is set before exec, so it is in place before the eclipse task starts.
	        GradleConsole.instance.setActionListener(new ActionListener()
	        {
	          public void actionPerformed(ActionEvent arg0)
	          {
		        // Backslashes become forward slashes; the regex "\\\\" matches one backslash. With
		        // the working folder C:\mc, "C:\mc\." becomes "C:/mc/./forge/".
		        StringSelection stringSelection = new StringSelection(new File(".").getAbsolutePath().replaceAll("\\\\", "/") + "/forge/");
		        Clipboard clpbrd = Toolkit.getDefaultToolkit ().getSystemClipboard ();
		        clpbrd.setContents(stringSelection, null);
		        JOptionPane.showMessageDialog(null,
		        		"<html>Exporting is done. Now go to the Eclipse and do the following:<ul>"
		        		+"<li>Click <b>File</b> -> <b>New</b> -> <b>Java project</b></li>"
		        		+"<li>Name it \"Minecraft\"</li>"
		        		+"<li>Uncheck <b>Use default location</b></li>"
		        		+"<li>Click on location box and hit Ctrl + V</li>"
		        		+"<li>This will pase the location MCreator added to the clipboard. Then click <b>Finish</b></li>"
		        		+"</ul>");
	          }
	        });
	        GradleConsole.instance.exec("eclipse");
	      }
	    });
	    buttons.add(wo2);
	    ThinMetroButton wo3=new ThinMetroButton("Import mcr file");
	    wo3.addActionListener(new ActionListener()
	    {
	      public void actionPerformed(ActionEvent e)
	      {
	        Object[] options = {"Yes", "No" };
			int n = JOptionPane.showOptionDialog(fh.f,
			    "<html>Importing mcr file will overwrite current workspace.<br>You can only import workspaces of the same Minecraft version!<br><b>Do you want to continue?",
			    "Overwrite?",
			    JOptionPane.YES_NO_CANCEL_OPTION,
			    JOptionPane.QUESTION_MESSAGE,
			    null,
			    options,
			    options[0]);
			if(n==1){
				return;
			}
	        File fil=FileIO.getOpenDialog(MainUI.this.fh.f, new File(System.getProperty("user.home")), new String[] { ".mcr" });
	        if (fil != null) {
	          Workspace.importMCR(fil, MainUI.this.fh.f, MainUI.this.blocks, MainUI.this.td, MainUI.this.td2, MainUI.this.mv);
	        }
	      }
	    });
	    buttons.add(wo3);
	    ThinMetroButton wo4=new ThinMetroButton("Rename current workspace");
	    wo4.addActionListener(new ActionListener()
	    {
	      public void actionPerformed(ActionEvent e)
	      {
	        String text=JOptionPane.showInputDialog(MainUI.this.fh.f, "The name of current workspace:");
	        if (text == null) {
	          return;
	        }
	        // Same rename rules as the popup menu item: label, settings key, full rewrite of the
	        // file, and no rename for w4.
	        if (MainUI.this.w1.isSelected()) {
	          MainUI.this.w1.setText(text);
	          MainUI.work.setProperty("w1", text);
	          try
	          {
	            MainUI.work.store(new FileOutputStream("./user/workspace/workspace.settings"), "Do not change this file manualy! It may destroy your work!");
	          }
	          catch (FileNotFoundException e1)
	          {
	            e1.printStackTrace();
	          }
	          catch (IOException e1)
	          {
	            e1.printStackTrace();
	          }
	        }
	        else if (MainUI.this.w2.isSelected()) {
	          MainUI.this.w2.setText(text);
	          MainUI.work.setProperty("w2", text);
	          try
	          {
	            MainUI.work.store(new FileOutputStream("./user/workspace/workspace.settings"), "Do not change this file manualy! It may destroy your work!");
	          }
	          catch (FileNotFoundException e1)
	          {
	            e1.printStackTrace();
	          }
	          catch (IOException e1)
	          {
	            e1.printStackTrace();
	          }
	        }
	        else if (MainUI.this.w3.isSelected()) {
	          MainUI.this.w3.setText(text);
	          MainUI.work.setProperty("w3", text);
	          try
	          {
	            MainUI.work.store(new FileOutputStream("./user/workspace/workspace.settings"), "Do not change this file manualy! It may destroy your work!");
	          }
	          catch (FileNotFoundException e1)
	          {
	            e1.printStackTrace();
	          }
	          catch (IOException e1)
	          {
	            e1.printStackTrace();
	          }
	        }
	        else if (MainUI.this.w4.isSelected()) {
	          JOptionPane.showMessageDialog(MainUI.this.fh.f, "You can not change the name of Dropbox workspace!", "Change name", JOptionPane.WARNING_MESSAGE);
	        }
	        else if (MainUI.this.w5.isSelected()) {
		      MainUI.this.w5.setText(text);
		      MainUI.work.setProperty("w5", text);
		      try
		      {
		        MainUI.work.store(new FileOutputStream("./user/workspace/workspace.settings"), "Do not change this file manualy! It may destroy your work!");
		      }
		      catch (FileNotFoundException e1)
		      {
		        e1.printStackTrace();
		      }
		      catch (IOException e1)
		      {
		        e1.printStackTrace();
		      }
	        }else if (MainUI.this.w6.isSelected()) {
			      MainUI.this.w6.setText(text);
			      MainUI.work.setProperty("w6", text);
			      try
			      {
			        MainUI.work.store(new FileOutputStream("./user/workspace/workspace.settings"), "Do not change this file manualy! It may destroy your work!");
			      }
			      catch (FileNotFoundException e1)
			      {
			        e1.printStackTrace();
			      }
			      catch (IOException e1)
			      {
			        e1.printStackTrace();
			      }
		        }
	      }
	    });
	    buttons.add(wo4);
	    buttons.add(ThinMetroButton.metrolize(w1));
	    buttons.add(ThinMetroButton.metrolize(w2));
	    buttons.add(ThinMetroButton.metrolize(w3));
	    buttons.add(ThinMetroButton.metrolize(w5));
	    buttons.add(ThinMetroButton.metrolize(w6));
	    buttons.add(ThinMetroButton.metrolize(w4));
	    ThinMetroLabel labela2=new ThinMetroLabel("MCreator " + core.getProperty("mcreator") + " [" + core.getProperty("minecraft") + "]");
	    labela2.setCursor(new Cursor(Cursor.HAND_CURSOR));
	    labela2.addMouseListener(new MouseListener()
	    {
			@Override
			public void mouseReleased(MouseEvent arg0) {}
			@Override
			public void mousePressed(MouseEvent arg0)
			{
				String mti="";
				File[] fo=new File("./forge").listFiles();
				// ./forge must exist. The last file whose name contains "-changelog" wins, and
				// "-changelog.txt" is stripped from its name. mti stays empty if no file matches.
				for(int i=0; i<fo.length; i++){
					if(fo[i].getName().contains("-changelog")){
						mti=fo[i].getName().replaceAll("-changelog.txt", "");
					}
				}
				JOptionPane.showMessageDialog(null, "<html><h2>MCreator " + core.getProperty("mcreator") + " [" + core.getProperty("minecraft") + "]"
						+ "</h2>Minecraft forge: <b>" + mti
						+ "</b><br>The most up-to-date version: <b>" + FileIO.readWebpage("https://mcreator.nimbo.example/app/edition.txt")
						+ "</b><br><br>Developers:<br><ul><li>ExampleDev</li><li>SampleDev</li></ul><br>If you want to report bugs, download updates and upload modds to<br>the community, please visit MCreators website.<br><font color=blue><u>https://mcreator."
						+ "nimbo.example", "About MCreator", JOptionPane.PLAIN_MESSAGE);
			}
			@Override
			public void mouseExited(MouseEvent arg0) {}
			@Override
			public void mouseEntered(MouseEvent arg0) {}
			@Override
			public void mouseClicked(MouseEvent arg0) {}
	    });
	    buttons.add(labela2);
	    JPanel left2=new JPanel(new BorderLayout());
	    left2.setOpaque(false);
	    left2.add("Center", buttons);
	    JLabel mcreator=new JLabel(new ImageIcon("./res/mcreator_small.png"));
	    mcreator.setCursor(new Cursor(Cursor.HAND_CURSOR));
	    mcreator.addMouseListener(new MouseListener()
	    {
			@Override
			public void mouseReleased(MouseEvent e) {}
			@Override
			public void mousePressed(MouseEvent e)
			{
				try {
					Desktop.getDesktop().browse(new URI("https://mcreator.nimbo.example/"));
				} catch (IOException e1) {
					e1.printStackTrace();
				} catch (URISyntaxException e1) {
					e1.printStackTrace();
				}
			}
			@Override
			public void mouseExited(MouseEvent e) {}
			@Override
			public void mouseEntered(MouseEvent e) {}
			@Override
			public void mouseClicked(MouseEvent e) {}
	    });
	    left2.add("North", mcreator);
	    pylopan.add("West", p(left2));
	    JPanel rightp=new JPanel(new BorderLayout());
	    rightp.setOpaque(false);
	    JPanel mder=new JPanel(new BorderLayout())
	    {
			private static final long serialVersionUID = 1L;
			@Override
			public void paintComponent(Graphics g)
			{
				// The image is drawn before super on a non-opaque panel, so super does not paint
				// over it and the children draw on top. The image is reloaded on every paint.
				g.drawImage(new ImageIcon("./res/gui/side.png").getImage(), 0, 0, getWidth(), getHeight(), this);
				super.paintComponent(g);
			}
	    };
	    mder.setOpaque(false);
	    JLabel logp=new JLabel();
	    logp.setBackground(barB);
	    mder.setPreferredSize(new Dimension(630, 108));
	    logp.setFont(segoe.deriveFont(12f));
	    // A non-null url marks a logged-in user. Otherwise the strip shows the default avatar and
	    // a login prompt.
	    if(USERDATA.url!=null){
	    	// The 108 by 108 avatar matches the 108 px height of the account strip.
	    	logp.setIcon(WesbiteParser.getIconFromURL(USERDATA.url, 108, 108));
	    	logp.setText("<html><div style=\"padding: 5px;\"><font size=15>" + USERDATA.name + "</font><br>E-mail:" + USERDATA.mail);
	    	JPanel buttonsse=new JPanel();
	    	buttonsse.setOpaque(false);
	    	buttonsse.setLayout(new BoxLayout(buttonsse, BoxLayout.PAGE_AXIS));
	    	VeryThinMetroButton login2=new VeryThinMetroButton("My account", barA);
	    	login2.addActionListener(new ActionListener()
	    	{
				public void actionPerformed(ActionEvent e)
				{
					try {
						Desktop.getDesktop().browse(new URI("https://mcreator.nimbo.example/user/" + USERDATA.uid));
					} catch (IOException e1) {
						e1.printStackTrace();
					} catch (URISyntaxException e1) {
						e1.printStackTrace();
					}
				}
	    	});
	    	buttonsse.add(login2);
	    	VeryThinMetroButton login=new VeryThinMetroButton("Log out", barA);
	    	login.addActionListener(new ActionListener()
	    	{
				public void actionPerformed(ActionEvent e)
				{
					// Deleting both marker files makes the relaunched window open on the login
					// card again.
					new File("./user/user.pylo").delete();
					new File("./user/skip.pylo").delete();
					refreshApplication(true);
				}
	    	});
	    	buttonsse.add(login);
	    	mder.add("East", p(buttonsse));
	    }
	    else{
	    	logp.setIcon(new ImageIcon("./res/gui/avatar.png"));
	    	logp.setText("<html><div style=\"padding: 5px;\"><font size=15>" + USERDATA.name + "</font><br>Please log in on order to user Nimbo sync function.");
	    	JPanel buttonsse=new JPanel();
	    	buttonsse.setOpaque(false);
	    	buttonsse.setLayout(new BoxLayout(buttonsse, BoxLayout.PAGE_AXIS));
	    	VeryThinMetroButton login=new VeryThinMetroButton("Log in", barA);
	    	login.addActionListener(new ActionListener()
	    	{
				public void actionPerformed(ActionEvent e)
				{
					// Log in works like Log out here: without skip.pylo the relaunched window
					// opens on the login card.
					new File("./user/user.pylo").delete();
					new File("./user/skip.pylo").delete();
					refreshApplication(true);
				}
	    	});
	    	buttonsse.add(login);
	    	VeryThinMetroButton login2=new VeryThinMetroButton("Create account", barA);
	    	login2.addActionListener(new ActionListener()
	    	{
				public void actionPerformed(ActionEvent e)
				{
					try {
						Desktop.getDesktop().browse(new URI("https://www.nimbo.example/user/register"));
					} catch (IOException e1) {
						e1.printStackTrace();
					} catch (URISyntaxException e1) {
						e1.printStackTrace();
					}
				}
	    	});
	    	buttonsse.add(login2);
	    	mder.add("East", p(buttonsse));
	    }
	    logp.setForeground(Color.white);
	    mder.add("West", logp);
	    mder.setOpaque(false);
	    rightp.add("North", p01(mder));
	    JPanel ah=new JPanel(new BorderLayout(0, 15));
	    ah.setPreferredSize(new Dimension(630, 375));
	    ah.setOpaque(false);
	    JLabel nov=new JLabel("<html><div style=\"padding: 15px;\">Recent news from MCreators website:<br><font size=6>" + FileIO.readWebpage2("https://mcreator.nimbo.example/app/pe/news.php") + "</font>")
	    {
			private static final long serialVersionUID = 1L;
			@Override
			public void paintComponent(Graphics g)
			{
				g.drawImage(new ImageIcon("./res/gui/side.png").getImage(), 0, 0, getWidth(), getHeight(), this);
				super.paintComponent(g);
			}
	    };
	    nov.setForeground(Color.white);
	    nov.setFont(segoe.deriveFont(12f));
	    nov.setCursor(new Cursor(Cursor.HAND_CURSOR));
	    nov.addMouseListener(new MouseAdapter()
	    {
			@Override
			public void mouseEntered(MouseEvent en)
			{
				nov.setCursor(new Cursor(Cursor.HAND_CURSOR));
			}
			@Override
			public void mouseExited(MouseEvent en)
			{
				nov.setCursor(Cursor.getDefaultCursor());
			}
			@Override
			public void mousePressed(MouseEvent en)
			{
				try {
					Desktop.getDesktop().browse(new URI("https://mcreator.nimbo.example"));
				} catch (IOException e1) {
					e1.printStackTrace();
				} catch (URISyntaxException e1) {
					e1.printStackTrace();
				}
			}
	    });
	    nov.setBackground(new Color(50, 50, 50));
	    nov.setPreferredSize(new Dimension(630, 110));
	    ah.add("North", nov);
	    JPanel schot2=new JPanel(new BorderLayout(0, 0))
	    {
			private static final long serialVersionUID = 1L;
			@Override
			public void paintComponent(Graphics g)
			{
				g.drawImage(new ImageIcon("./res/gui/side.png").getImage(), 0, 0, getWidth(), getHeight(), this);
				super.paintComponent(g);
			}
	    };
	    schot2.setOpaque(false);
	    schot2.setPreferredSize(new Dimension(630, 220));
	    JLabel lab2=new JLabel(WesbiteParser.getIconFromPopularMod());
	    lab2.setFont(segoe.deriveFont(12f));
	    lab2.setForeground(Color.white);
	    lab2.setCursor(new Cursor(Cursor.HAND_CURSOR));
	    lab2.addMouseListener(new MouseListener()
	    {
			@Override
			public void mouseReleased(MouseEvent arg0) {}
			@Override
			public void mousePressed(MouseEvent arg0) {}
			@Override
			public void mouseExited(MouseEvent arg0) {}
			@Override
			public void mouseEntered(MouseEvent arg0) {}
			@Override
			public void mouseClicked(MouseEvent arg0)
			{
				WesbiteParser.link();
			}
	    });
	    load.setText("Implementing Dropbox support...");
	    JLabel no=new JLabel("Popular mod");
	    no.setFont(getFont().deriveFont(19f));
	    no.setBackground(Color.black);
	    no.setForeground(Color.white);
	    JLabel lab3=new JLabel();
	    lab3.setFont(segoe.deriveFont(12f));
	    lab3.setForeground(Color.white);
	    lab3.setText(WesbiteParser.getTextFromPopularMod());
	    JPanel eastpr=new JPanel(new BorderLayout(0, 5));
	    eastpr.setOpaque(false);
	    eastpr.add("North", lab3);
	    JPanel buttonp=new JPanel(new FlowLayout(FlowLayout.LEFT));
	    buttonp.setOpaque(false);
	    JPanel buttonp2=new JPanel();
	    buttonp2.setLayout(new BoxLayout(buttonp2, BoxLayout.PAGE_AXIS));
	    buttonp2.setOpaque(false);
	    VeryThinMetroButton vtmb3=new VeryThinMetroButton("View mod", barB);
	    vtmb3.addActionListener(new ActionListener()
	    {
			public void actionPerformed(ActionEvent e)
			{
				WesbiteParser.link();
			}
	    });
	    buttonp2.add(vtmb3);
	    VeryThinMetroButton vtmb1=new VeryThinMetroButton("About auhtor", barB);
	    buttonp2.add(vtmb1);
	    vtmb1.addActionListener(new ActionListener()
	    {
			public void actionPerformed(ActionEvent e)
			{
				WesbiteParser.link2();
			}
	    });
	    VeryThinMetroButton vtmb2=new VeryThinMetroButton("Download mod now", barB);
	    vtmb2.addActionListener(new ActionListener()
	    {
			public void actionPerformed(ActionEvent e)
			{
				WesbiteParser.link3();
			}
	    });
	    buttonp2.add(vtmb2);
	    buttonp.add(buttonp2);
	    eastpr.add("Center", buttonp);
	    schot2.add("East", eastpr);
	    schot2.add("Center", lab2);
	    ah.add("Center", schot2);
	    rightp.add("Center", p0(ah));
	    pylopan.add("Center", p0(rightp));
	    content.add(pylopan, "pylo");
	    GridLayout mreza=new GridLayout(4, 5);
	    mreza.setHgap(0);
	    mreza.setVgap(0);
	    JPanel toolpan=new JPanel(mreza);
	    toolpan.setBackground(barB);
	    MetroButton ena=new MetroButton("Create item/block texture", new ImageIcon("./res/gui/tools/add.png"));
	    ena.addActionListener(new ActionListener()
	    {
			public void actionPerformed(ActionEvent e)
			{
				// The tool tiles click the ToolsView buttons, so each tool is set up in one
				// listener only.
				tv.rem10.doClick();
			}
	    });
	    toolpan.add(ena);
	    IMMetroButton ena2=new IMMetroButton("<br><br><br><br>Draw item/block texture", new ImageIcon("./res/gui/tools/img.png"));
	    ena2.addActionListener(new ActionListener()
	    {
			public void actionPerformed(ActionEvent e)
			{
				new EditorUI();
			}
	    });
	    toolpan.add(ena2);
	    IMMetroButton tri=new IMMetroButton("<br><br><br><br>Create animated texture", new ImageIcon("./res/gui/tools/anim.png"));
	    tri.addActionListener(new ActionListener()
	    {
			public void actionPerformed(ActionEvent e)
			{
				tv.rem1011.doClick();
			}
	    });
	    toolpan.add(tri);
	    MetroButton dva=new MetroButton("Create armor texture", new ImageIcon("./res/gui/tools/add.png"));
	    dva.addActionListener(new ActionListener()
	    {
			public void actionPerformed(ActionEvent e)
			{
				tv.rem101.doClick();
			}
	    });
	    toolpan.add(dva);
	    MetroButton ste=new MetroButton("<br>Import armor texture", new ImageIcon("./res/gui/tools/import.png"));
	    ste.addActionListener(new ActionListener()
	    {
			public void actionPerformed(ActionEvent e)
			{
				tv.rem111.doClick();
			}
	    });
	    toolpan.add(ste);
	    MetroButton ste2=new MetroButton("Import MCSkin3D mob texture", new ImageIcon("./res/gui/tools/import.png"));
	    ste2.addActionListener(new ActionListener()
	    {
			public void actionPerformed(ActionEvent e)
			{
				tv.rem4b.doClick();
			}
	    });
	    toolpan.add(ste2);
	    MetroButton ste3=new MetroButton("<br>Add custom sound", new ImageIcon("./res/gui/tools/importsound.png"));
	    ste3.addActionListener(new ActionListener()
	    {
			public void actionPerformed(ActionEvent e)
			{
				SoundList.addSoundGUI("master", false);
			}
	    });
	    toolpan.add(ste3);
	    MetroButton ste4=new MetroButton("Add custom sound for record", new ImageIcon("./res/gui/tools/importsound.png"));
	    ste4.addActionListener(new ActionListener()
	    {
			public void actionPerformed(ActionEvent e)
			{
				SoundList.addSoundGUI("record", true);
			}
	    });
	    toolpan.add(ste4);
	    MetroButton ste5=new MetroButton("Add custom ambient music", new ImageIcon("./res/gui/tools/importsound.png"));
	    ste5.addActionListener(new ActionListener()
	    {
			public void actionPerformed(ActionEvent e)
			{
				SoundList.addSoundGUI("music", true);
			}
	    });
	    toolpan.add(ste5);
	    MetroButton ste6=new MetroButton("Create recipe/smelting image", new ImageIcon("./res/gui/tools/add.png"));
	    ste6.addActionListener(new ActionListener()
	    {
			public void actionPerformed(ActionEvent e)
			{
				tv.rem66.doClick();
			}
	    });
	    toolpan.add(ste6);
	    MetroButton ste7=new MetroButton("<br>Recompile", new ImageIcon("./res/gui/tools/kolesck.png"));
	    ste7.addActionListener(new ActionListener()
	    {
			public void actionPerformed(ActionEvent e)
			{
				MCPUtil.recompile(new ProgressMonitor());
			}
	    });
	    toolpan.add(ste7);
	    MetroButton ste8=new MetroButton("<br>Run gradle task", new ImageIcon("./res/gui/tools/terminal.png"));
	    ste8.addActionListener(new ActionListener()
	    {
			public void actionPerformed(ActionEvent e)
			{
				JPanel bas=new JPanel(new BorderLayout());
				bas.add("North", new JLabel("<html><b>Enter gradle task here:<br></b><font color=red>Don't use this unless you know what are you doing!"));
				JComboBox<String> ba=new JComboBox<>(new String[]{"build", "setupDecompWorkspace --refresh-dependencies", "setupDecompWorkspace", "setupWorkspace", "tasks", "getAssets", "dependencies", "properties", "projects"});
				ba.setEditable(true);
				bas.add("South", ba);
				JOptionPane.showMessageDialog(fh.f, bas, "Run gradle task", JOptionPane.PLAIN_MESSAGE, null);
				GradleConsole.instance.exec((String) ba.getSelectedItem());
			}
	    });
	    toolpan.add(ste8);
	    MetroButton ste9=new MetroButton("Export to the local Minecraft", new ImageIcon("./res/gui/tools/export.png"));
	    ste9.addActionListener(new ActionListener()
	    {
			public void actionPerformed(ActionEvent e)
			{
				ToolsView.exportToMinecraft(mv, fh.f);
			}
	    });
	    toolpan.add(ste9);
	    MetroButton ste10=new MetroButton("Remove mod from local Minecraft", new ImageIcon("./res/gui/tools/delete.png"));
	    ste10.addActionListener(new ActionListener()
	    {
			public void actionPerformed(ActionEvent e)
			{
				ToolsView.removeFromMinecraft();
			}
	    });
	    toolpan.add(ste10);
	    MetroButton ste11=new MetroButton("<br>Relaunch MCreator", new ImageIcon("./res/gui/tools/reload.png"));
	    ste11.addActionListener(new ActionListener()
	    {
			public void actionPerformed(ActionEvent e)
			{
				refreshApplication();
			}
	    });
	    toolpan.add(ste11);
	    MetroButton ste12=new MetroButton("Factory reset MCreator", new ImageIcon("./res/gui/tools/factoryreset.png"));
	    ste12.addActionListener(new ActionListener()
	    {
			public void actionPerformed(ActionEvent e)
			{
				tv.rem6.doClick();
			}
	    });
	    toolpan.add(ste12);
	    IMMetroButton ste13=new IMMetroButton("<br><br><br><br>Launch Techne", new ImageIcon("./res/gui/tools/techn.png"));
	    ste13.addActionListener(new ActionListener()
	    {
			public void actionPerformed(ActionEvent event)
			{
				// This shortcut path exists only on Windows, under the current user's Start Menu
				// folder.
				File f=new File("C:/Users/" + System.getProperty("user.name") + "/AppData/Roaming/Microsoft/Windows/Start Menu/Programs/ZeuX and r4wk/Techne.appref-ms");
				try {
					Desktop.getDesktop().open(f);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
	    });
	    toolpan.add(ste13);
	    IMMetroButton ste14=new IMMetroButton("<br><br><br><br>Launch MCSkin3D", new ImageIcon("./res/gui/tools/mcsk.png"));
	    ste14.addActionListener(new ActionListener()
	    {
			public void actionPerformed(ActionEvent e)
			{
				try {
					Desktop.getDesktop().open(new File("./mcskin3d/MCSkin3D.exe"));
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
	    });
	    toolpan.add(ste14);
	    IMMetroButton ste15=new IMMetroButton("<br><br><br><br>Launch BDCraft Cubik Lite", new ImageIcon("./res/gui/tools/cubik.png"));
	    ste15.addActionListener(new ActionListener()
	    {
			public void actionPerformed(ActionEvent e)
			{
				CubikManager.launchCubik();
			}
	    });
	    toolpan.add(ste15);
	    // The tool tiles are registered under the name "news", which is the card the Tools tab
	    // (blo3) opens.
	    content.add(toolpan, "news");
	    JPanel pon=new JPanel(new BorderLayout());
	    pon.setBackground(new Color(50, 50, 50));
	    pon.setPreferredSize(new Dimension(770, 52));
	    JPanel left=new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
	    left.setOpaque(false);
	    pylosync.setPreferredSize(new Dimension(52, 52));
	    pylosync.setOpaque(true);
	    pylosync.setBackground(new Color(50, 50, 50));
	    pylosync.setCursor(new Cursor(Cursor.HAND_CURSOR));
	    pylosync.addMouseListener(new MouseListener()
	    {
			@Override
			public void mouseReleased(MouseEvent e) {}
			@Override
			public void mousePressed(MouseEvent e)
			{
				// Ignored while setup runs.
				if(!setupRunning){
					cl.show(content, "pylo");
				}
			}
			@Override
			public void mouseExited(MouseEvent e) {}
			@Override
			public void mouseEntered(MouseEvent e) {}
			@Override
			public void mouseClicked(MouseEvent e) {}
	    });
	    left.add(new JLabel("   "));
	    left.add(pylosync);
	    left.add(new JLabel("   "));
	    blo.setCursor(new Cursor(Cursor.HAND_CURSOR));
	    blo.setBackground(new Color(80, 80, 80));
	    blo.setForeground(Color.white);
	    blo.setOpaque(true);
	    blo.setPreferredSize(new Dimension(130, 52));
	    blo.setFont(segoe.deriveFont(18f));
	    left.add(blo);
	    blo2.setCursor(new Cursor(Cursor.HAND_CURSOR));
	    blo2.setBackground(new Color(50, 50, 50));
	    blo2.setOpaque(true);
	    blo2.setForeground(Color.white);
	    blo2.setPreferredSize(new Dimension(110, 52));
	    blo2.setFont(segoe.deriveFont(18f));
	    blo3.setCursor(new Cursor(Cursor.HAND_CURSOR));
	    blo3.setBackground(new Color(50, 50, 50));
	    blo3.setForeground(Color.white);
	    blo3.setOpaque(true);
	    blo3.setPreferredSize(new Dimension(90, 52));
	    blo3.setFont(segoe.deriveFont(18f));
	    left.add(blo3);
	    left.add(blo2);
	    blo.addMouseListener(new MouseListener()
	    {
			@Override
			public void mouseReleased(MouseEvent e) {}
			@Override
			public void mousePressed(MouseEvent e)
			{
				// The Workspace tab returns to the last ordinary card rather than a fixed one.
				cl.show(content, prevSlide);
			}
			@Override
			public void mouseExited(MouseEvent e) {}
			@Override
			public void mouseEntered(MouseEvent e) {}
			@Override
			public void mouseClicked(MouseEvent e) {}
	    });
	    blo2.addMouseListener(new MouseListener()
	    {
			@Override
			public void mouseReleased(MouseEvent e) {}
			@Override
			public void mousePressed(MouseEvent e)
			{
				cl.show(content, "console");
			}
			@Override
			public void mouseExited(MouseEvent e) {}
			@Override
			public void mouseEntered(MouseEvent e) {}
			@Override
			public void mouseClicked(MouseEvent e) {}
	    });
	    blo3.addMouseListener(new MouseListener()
	    {
			@Override
			public void mouseReleased(MouseEvent e) {}
			@Override
			public void mousePressed(MouseEvent e)
			{
				if(!setupRunning){
					cl.show(content, "news");
				}
			}
			@Override
			public void mouseExited(MouseEvent e) {}
			@Override
			public void mouseEntered(MouseEvent e) {}
			@Override
			public void mouseClicked(MouseEvent e) {}
	    });
	    //The window is undecorated, so it is dragged by its top bar
	    pon.addMouseListener(new MouseListener()
	    {
			@Override
			public void mouseReleased(MouseEvent arg0) {}
			@Override
			public void mousePressed(MouseEvent arg0)
			{
				// The press point, in pon coordinates, becomes the offset used while dragging.
				bx=(int) arg0.getPoint().getX();
				by=(int) arg0.getPoint().getY();
			}
			@Override
			public void mouseExited(MouseEvent arg0) {}
			@Override
			public void mouseEntered(MouseEvent arg0) {}
			@Override
			public void mouseClicked(MouseEvent arg0) {}
	    });
	    pon.addMouseMotionListener(new MouseMotionListener()
	    {
			@Override
			public void mouseMoved(MouseEvent arg0) {}
			@Override
			public void mouseDragged(MouseEvent arg0)
			{
				// Dragging keeps the grab point under the pointer by subtracting the press offset
				// from the pointer's screen position. Pressed at (100, 20) and dragged to screen
				// (600, 300), the window moves to (500, 280).
				int sx=(int) arg0.getLocationOnScreen().getX() - bx;
				int sy=(int) arg0.getLocationOnScreen().getY() - by;
				MainUI.this.setLocation(sx, sy);
				// The new position is kept in the windows properties, and the info dialog follows
				// at the window's right edge.
				windows.setProperty("w1x", "" + sx);
				windows.setProperty("w1y", "" + sy);
				id.setLocation(WINDOW_WIDTH + sx, sy);
			}
	    });
	    pon.add("West", left);
	    JLabel playc=new JLabel(new ImageIcon("./res/gui/runclient.png"));
	    playc.setToolTipText("Click this to start test Minecraft client environment");
	    playc.setCursor(new Cursor(Cursor.HAND_CURSOR));
	    left.add(new JLabel("       "));
	    left.add(playc);
	    JLabel playc2=new JLabel(new ImageIcon("./res/gui/runserver.png"));
	    playc2.setToolTipText("Click this to start test Minecraft server environment");
	    playc2.setCursor(new Cursor(Cursor.HAND_CURSOR));
	    left.add(new JLabel("     "));
	    left.add(playc2);
	    JLabel playc3=new JLabel(new ImageIcon("./res/gui/exportmod.png"));
	    playc3.setToolTipText("Click this to export your mod to ZIP or JAR");
	    playc3.setCursor(new Cursor(Cursor.HAND_CURSOR));
	    left.add(new JLabel("     "));
	    left.add(playc3);
	    playc.addMouseListener(new MouseAdapter()
    	{
			@Override
			public void mousePressed(MouseEvent e)
			{
				// The run and export buttons do nothing while setup runs.
				if(!setupRunning){
					MCPUtil.startMinecraft();
				}
			}
    	});
	    playc2.addMouseListener(new MouseAdapter()
    	{
			@Override
			public void mousePressed(MouseEvent e)
			{
				if(!setupRunning){
					MCPUtil.startMinecraftServer();
				}
			}
    	});
	    playc3.addMouseListener(new MouseAdapter()
    	{
			@Override
			public void mousePressed(MouseEvent e)
			{
				if(!setupRunning){
					mv.exportButton.doClick();
				}
			}
    	});
	    JPanel close=new JPanel(new BorderLayout());
	    close.setOpaque(false);
	    // Right-aligned, so minimise and close sit at the right edge.
	    JPanel ctop=new JPanel(new FlowLayout(FlowLayout.RIGHT));
	    JPanel cbot=new JPanel();
	    ctop.setOpaque(false);
	    cbot.setOpaque(false);
	    JLabel cb=new JLabel(new ImageIcon("./res/gui/cl.png"));
	    JLabel mb=new JLabel(new ImageIcon("./res/gui/mn.png"));
	    cb.setCursor(new Cursor(Cursor.HAND_CURSOR));
	    mb.setCursor(new Cursor(Cursor.HAND_CURSOR));
	    cb.addMouseListener(new MouseListener()
		{
			@Override
			public void mouseClicked(MouseEvent e){}
			@Override
			public void mouseEntered(MouseEvent e){}
			@Override
			public void mouseExited(MouseEvent e){}
			@Override
			public void mousePressed(MouseEvent e)
			{
				exit();
			}
			@Override
			public void mouseReleased(MouseEvent e){}
	    	
	    });
	    mb.addMouseListener(new MouseListener()
		{
			@Override
			public void mouseClicked(MouseEvent e){}
			@Override
			public void mouseEntered(MouseEvent e){}
			@Override
			public void mouseExited(MouseEvent e){}
			@Override
			public void mousePressed(MouseEvent e)
			{
				// ICONIFIED is the state constant inherited from Frame.
				setState(MainUI.ICONIFIED);
			}
			@Override
			public void mouseReleased(MouseEvent e){}
	    	
	    });
	    ctop.add(mb);
	    ctop.add(cb);
	    JLabel settings=new JLabel("PREFERENCES", JLabel.RIGHT);
	    settings.setForeground(Color.white);
	    settings.setFont(segoe.deriveFont(17f));
	    settings.setCursor(new Cursor(Cursor.HAND_CURSOR));
	    settings.setIcon(new ImageIcon("./res/gui/st.png"));
	    settings.addMouseListener(new MouseListener(){
			@Override
			public void mouseClicked(MouseEvent e) {}
			@Override
			public void mouseEntered(MouseEvent e) {}
			@Override
			public void mouseExited(MouseEvent e) {}
			@Override
			public void mousePressed(MouseEvent e) {
				new PreferencesDialog(instance, true);
			}
			@Override
			public void mouseReleased(MouseEvent e) {}
	    });
	    close.add("North", ctop);
	    close.add("South", settings);
	    pon.add("East", close);
	    add("North", pon);
	    // The progress strip sits above the card area, outside the card layout, so it stays put
	    // when cards change.
	    mpan.add("North", loadbar);
	    // The login card and the tab cards are shown only when no setup is pending; during setup
	    // the intro card stays up. The login card appears unless skip.pylo exists or the machine
	    // is offline.
	    if(!MCreatorSetupManager.canSetup()){
		    if(!new File("./user/skip.pylo").isFile() && isInternet){
			    //Show login API
			    content.add("centerizer", centerizer);
			    cl.show(content, "centerizer");
			    name.requestFocusInWindow();
		    }
		    else{
		    	// Showing main_menu first, which is rewritten to mods, makes the workspace list
		    	// the prevSlide and the first history entry. pylo is a tab card and changes
		    	// neither, so the Workspace tab then leads to the list.
		    	cl.show(content, "main_menu");
		    	cl.show(content, "pylo");
		    }
	    }
	    regi.addActionListener(new ActionListener()
	    {
			public void actionPerformed(ActionEvent e){
				try {
					Desktop.getDesktop().browse(new URI("https://www.nimbo.example/user/register/"));
				} catch (IOException e1) {
					e1.printStackTrace();
				} catch (URISyntaxException e1) {
					e1.printStackTrace();
				}
			}
	    	
	    });
	    reg.addActionListener(new ActionListener()
	    {
			public void actionPerformed(ActionEvent arg0)
			{
	    		cl.show(content, "main_menu");
	    		// The skip marker is written only when "Remember my action" is ticked. Otherwise
	    		// the login card returns on the next launch.
	    		if(rem.isSelected()){
	    			try {
						new File("./user/skip.pylo").createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
	    		}
			}
	    	
	    });
	    log.addActionListener(new ActionListener()
	    {
			public void actionPerformed(ActionEvent arg0)
			{
				String endpointURL = "https://mcreator.nimbo.example/logapi";
				PyloAPIAuthHelper service = null;
				try {
					service = new PyloAPIAuthHelper(endpointURL);
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}
				// A non-null result means the credentials were accepted.
				if(service.tryToLogin(name.getText(), pass.getText())!=null){
					if(rem.isSelected()){
						try {
							// Username and password are encrypted separately and joined by
							// SPPER6xS into user.pylo. The skip marker is also written so the next
							// launch passes the login card, then a relaunch loads the account.
							FileIO.writeCode(EncryptUtils.encrypt(name.getText())+instance.SPPER6xS+EncryptUtils.encrypt(pass.getText()), new File("./user/user.pylo"));
						} catch (Exception e1) {
							e1.printStackTrace();
						}
						try {
							new File("./user/skip.pylo").createNewFile();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					refreshApplication();
				}
				else{
					JOptionPane.showMessageDialog(null, "Username or password you entered is not valid!", "Authentication error", JOptionPane.WARNING_MESSAGE);
				}
			}
	    });
		GradleConsole.instance.rel=gp;
	    // Only the first argument counts: -myworkspace opens the workspace list and -newmod opens
	    // the element type selector.
	    if(args.length>0){
	    	if(args[0].equals("-myworkspace")){
	    		bnew2.doClick();
	    	}
	    	else if(args[0].equals("-newmod")){
	    		bnew.doClick();
	    	}
	    }
	    toFront();
	    requestFocusInWindow();
	    String upd=FileIO.readWebpage("https://mcreator.nimbo.example/app/update2.txt");
	    // Any reply other than "no" is shown as an info message, word for word.
	    if(!upd.equals("no")){
	    	JOptionPane.showMessageDialog(this, upd, "Info", JOptionPane.INFORMATION_MESSAGE);
	    }
	    // When the Dropbox workspace is the one selected at launch, the user is offered a sync
	    // before working.
	    if(work.getProperty("selected").equals("wrk4.mcr")){
			Object[] options = {"Sync workspace", "Not now" };
			int n = JOptionPane.showOptionDialog(fh.f,
			    "<html>Your currently selected workspace is Dropbox.<br>If you have done changes on this workspace from another computer, click <br><b>Sync workspace</b> button to synhronize your workspaces.",
			    "Import from Dropbox?",
			    JOptionPane.YES_NO_CANCEL_OPTION,
			    JOptionPane.QUESTION_MESSAGE,
			    null,
			    options,
			    options[0]);
			if(n==0){
				DbxClient client=DropBoxSync.syncAndGetAuthCode(fh.f);
				if(client!=null){
					Workspace.importMCRAndMakeOne(new File("user/workspace/"+currentw), fh.f, blocks, td, td2, mv);
					DropBoxSync.syncDataDownload(client, fh.f, blocks, td, td2, mv);
				}
			}	
	    }
	    // Shown when the element count is above 5 and a multiple of 10, so at 10, 20, 30 and so
	    // on.
	    if(ModUtil.getModsList().length > 5 && ModUtil.getModsList().length % 10 == 0){
	    	JOptionPane.showMessageDialog(null, "<html><h2>You've already made "+ModUtil.getModsList().length+" mod elements!</h2>"
				+"Your mod looks absolutely great! Would you like to share it with other users of MCreator?<br>"
				+"Go to <b>Mods list</b> and click <b>Export to zip...</b><br>"
				+"After you export your mod, go to the MCreator's website, sign in and upload your mod to the community pages!");
	    }
	    GradleConsole.instance.setInstance(this);
	    toggle(w1);
	    toggle(w2);
	    toggle(w3);
	    toggle(w4);
	    toggle(w5);
	    toggle(w6);
	    // Setup starts last, after all cards and listeners exist. While setupRunning is true, the
	    // tabs and run buttons ignore presses, and the wait cursors show this.
	    if(MCreatorSetupManager.canSetup()){
	    	try{
	    		load.setText("Setting up MCreator ...");
		    	System.out.println("MCreator setup process started...");
		    	setupRunning = true;
		    	blo3.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		    	pylosync.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		    	playc.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		    	playc2.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		    	playc3.setCursor(new Cursor(Cursor.WAIT_CURSOR));
				MCreatorSetupManager.openSetup(this, this);
	    	}
			catch(Exception e){
				e.printStackTrace();
			}
	    }
	}

	public void toggle(MToggleButton butt) {
		butt.setOpaque(false);
		if (butt.isSelected()) {
			butt.setFont(butt.getFont().deriveFont(Font.BOLD));
			butt.setIcon(new ImageIcon("./res/gui/menu/selected.png"));
			butt.setBackground(new Color(153, 180, 51));
		} else {
			butt.setFont(butt.getFont().deriveFont(Font.PLAIN));
			butt.setIcon(new ImageIcon("./res/gui/menu/not-selected.png"));
			butt.setBackground(new Color(50, 50, 50));
		}
	}

	protected void reposition() {
		this.setSize(WINDOW_WIDTH, WINDOW_HEIGHT);
		Dimension dim = getToolkit().getScreenSize();
		Rectangle abounds = this.getBounds();
		if (windows.getProperty("w1x") == null) {
			this.setLocation((dim.width - abounds.width) / 2,
					(dim.height - abounds.height) / 2 - 90);
		} else {
			this.setLocation(Integer.parseInt(windows.getProperty("w1x").trim()),
					Integer.parseInt(windows.getProperty("w1y").trim()));
		}
	}
	
	private void update123(final JButton b) {
		b.setContentAreaFilled(false);
		b.setBorder(BorderFactory.createLineBorder(Color.white));
		b.setForeground(Color.white);
		b.setPreferredSize(new Dimension(100, 32));
		b.setCursor(new Cursor(Cursor.HAND_CURSOR));
		b.addMouseListener(new MouseListener() {	
			public void mouseReleased(MouseEvent arg0) {
			}
			
			public void mousePressed(MouseEvent arg0) {
			}
			
			public void mouseExited(MouseEvent arg0) {
				b.setOpaque(false);
				if (b.isSelected()) 
					b.setOpaque(true);
			}
			
			public void mouseEntered(MouseEvent arg0) {
				b.setOpaque(true);
				if (b.isSelected())
					b.setOpaque(false);
			}
			
			public void mouseClicked(MouseEvent arg0) {
			}
		});
	}

	public static String getPackageName() {
		return FileIO.readCode(new File("./user/package.name"));
	}

	private void menu(JButton nobb) {
		nobb.setMargin(new Insets(0, 15, 0, 15));
		nobb.setBackground(Color.white);
		nobb.setContentAreaFilled(false);
		nobb.setOpaque(true);
		nobb.setFocusPainted(false);
		nobb.setForeground(Color.black);
		nobb.setCursor(new Cursor(Cursor.HAND_CURSOR));
	}

	private void toggleb(final JToggleButton nobb) {
		nobb.setMargin(new Insets(0, 15, 0, 15));
		if (nobb.isEnabled())
			nobb.setBackground(Color.white);
		else
			nobb.setBackground(new Color(190, 190, 190));
		nobb.setContentAreaFilled(false);
		nobb.setOpaque(true);
		nobb.setFocusPainted(false);
		nobb.setForeground(Color.black);
		nobb.setCursor(new Cursor(Cursor.HAND_CURSOR));
		if (nobb.isSelected()) {
			nobb.setFont(nobb.getFont().deriveFont(Font.BOLD));
			nobb.setIcon(new ImageIcon("./res/gui/menu/selected.png"));
			nobb.setBackground(new Color(10073139));
		} else {
			nobb.setFont(nobb.getFont().deriveFont(Font.PLAIN));
			nobb.setIcon(new ImageIcon("./res/gui/menu/not-selected.png"));
			nobb.setBackground(barA);
		}
		nobb.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent arg0) {
				if (nobb.isSelected()) {
					nobb.setFont(nobb.getFont().deriveFont(Font.BOLD));
					nobb.setIcon(new ImageIcon("./res/gui/menu/selected.png"));
					nobb.setBackground(new Color(10073139));
				} else {
					nobb.setFont(nobb.getFont().deriveFont(Font.PLAIN));
					nobb.setIcon(new ImageIcon("./res/gui/menu/not-selected.png"));
					nobb.setBackground(barA);
				}
			}
		});
	}

	/**
	 * Returns JPanel with Components
	 * 
	 * @param c1
	 *            Component 1
	 * @param c2
	 *            Component 2
	 * @return JPanel with components or: Panel {c1 c2}
	 */
	private JPanel p2(Component c1, Component c2) {
		JPanel temp = new JPanel(new FlowLayout(FlowLayout.CENTER));
		temp.setOpaque(false);
		temp.add(c1);
		temp.add(c2);
		return temp;
	}

	private JPanel p3(Component c2, Component c3, JButton x) {
		FlowLayout f2 = new FlowLayout(FlowLayout.CENTER);
		f2.setHgap(3);
		f2.setVgap(1);
		JPanel temp = new JPanel(f2);
		temp.setOpaque(false);
		temp.add(c2);
		temp.add(c3);
		temp.add(x);
		return temp;
	}


	public void sidebarON() {
		in = false;
		togle = true;
		getGlassPane().setVisible(true);
	}

	public void sidebarOFF() {
		in = true;
		togle = false;
		getGlassPane().setVisible(false);
	}

	protected void load() {
		System.out.println("sdgg");
	}


	private JLabel c(JLabel d) {
		d.setForeground(new Color(255, 255, 255));
		return d;
	}

	private JLabel c2(JLabel d) {
		d.setForeground(new Color(255, 255, 255));
		d.setFont(new Font("Arial", Font.PLAIN, 17));
		return d;
	}

	public void exit() {
		boolean safetoexit = GradleConsole.co2 != GradleConsole.WORK;

		if(!safetoexit) {
			int reply = JOptionPane.showConfirmDialog(null, "<html><b>There are some Gradle tasks running in the background.</b><br>Are you sure you want to close MCreator?", "Close MCreator", JOptionPane.YES_NO_OPTION);
			safetoexit = reply == JOptionPane.YES_OPTION;
		}
		
		if(safetoexit){
		
		if(noob){
			core.setProperty("noob", "false");
			try {
				core.store(new FileOutputStream("./res/data/basic.conf"), "");
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
			}
		}
		
		if("wrk4.mcr".equals(work.getProperty("selected"))){
			Object[] options = {"Sync workspace", "Not now"};
			int apply = JOptionPane.showOptionDialog(
				    fh.f,
				    "<html>Your currently selected workspace is Dropbox.<br>"
				    + "If you wish to keep workspace up-to-date on other computers, click<br>"
				    + "<b>Sync workspace</b> button to synhronize your workspace with Dropbox.",
				    "Export to Dropbox?",
				    JOptionPane.YES_NO_CANCEL_OPTION,
				    JOptionPane.QUESTION_MESSAGE,
				    null,
				    options,
				    options[0]);
			if(apply == JOptionPane.YES_OPTION) {
				DbxClient client = DropBoxSync.syncAndGetAuthCode(fh.f);
				if(client != null) DropBoxSync.syncDataUpload(client, fh.f);
			}
		}
		
		try {
			windows.store(new FileOutputStream("./user/windows.conf"), "Do not edit this by hand! Your settings will be overwritten!");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		System.exit(0);
		}
	}

	public void open() {
		Properties op = new Properties();
		try {
			op.load(new FileInputStream("./res/data/lang/GUI_" + lang + ".lang"));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void update(final JButton bnew) {
		bnew.setForeground(Color.white);
		bnew.setOpaque(false);
		bnew.setCursor(new Cursor(Cursor.HAND_CURSOR));
		bnew.setBorder(BorderFactory.createLineBorder(Color.white,2));
		bnew.setContentAreaFilled(false);
		bnew.setPreferredSize(new Dimension(270, 51));
		bnew.addMouseListener(new MouseListener() {
			public void mouseReleased(MouseEvent arg0) {
			}
			public void mousePressed(MouseEvent arg0) {
			}
			public void mouseExited(MouseEvent arg0) {
				bnew.setOpaque(false);
				bnew.setForeground(Color.white);
			}
			public void mouseEntered(MouseEvent arg0) {
				bnew.setOpaque(true);
				bnew.setForeground(Color.black);
			}
			public void mouseClicked(MouseEvent arg0) {
			}
		});
	}
	
	private void update4(final JButton bnew) {
		bnew.setForeground(Color.white);
		bnew.setOpaque(false);
		bnew.setBorder(BorderFactory.createLineBorder(Color.white,2));
		bnew.setContentAreaFilled(false);
		bnew.setPreferredSize(new Dimension(260, 95));
		bnew.addMouseListener(new MouseListener() {
			public void mouseReleased(MouseEvent arg0) {
			}
			public void mousePressed(MouseEvent arg0) {
			}
			public void mouseExited(MouseEvent arg0) {
				bnew.setOpaque(false);
				bnew.setForeground(Color.white);
			}
			public void mouseEntered(MouseEvent arg0) {
				bnew.setOpaque(true);
				bnew.setForeground(Color.black);
			}
			public void mouseClicked(MouseEvent arg0) {
			}
		});
	}

	private void update2(final JButton bnew) {
		bnew.setForeground(Color.white);
		bnew.setOpaque(false);
		bnew.setBackground(Color.white);
		bnew.setBorder(BorderFactory.createLineBorder(Color.white,1));
		bnew.setContentAreaFilled(false);
		bnew.setPreferredSize(new Dimension(42, 42));
		bnew.addMouseListener(new MouseListener() {
			public void mouseReleased(MouseEvent arg0) {
			}
			public void mousePressed(MouseEvent arg0) {
			}
			public void mouseExited(MouseEvent arg0) {
				bnew.setOpaque(false);
			}
			public void mouseEntered(MouseEvent arg0) {
				bnew.setOpaque(true);
			}
			public void mouseClicked(MouseEvent arg0) {
			}
		});
	}

	private JPanel p(Component c1) {
		JPanel temp = new JPanel(new FlowLayout(FlowLayout.CENTER));
		temp.setOpaque(false);
		temp.add(c1);
		return temp;
	}

	private JPanel p0(Component c1) {
		JPanel temp = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 15));
		temp.setOpaque(false);
		temp.add(c1);
		return temp;
	}

	private JPanel p01(Component c1) {
		JPanel temp = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
		temp.setOpaque(false);
		temp.add(c1);
		return temp;
	}

	static class Interceptor extends PrintStream {
		public Interceptor(OutputStream out) {
			super(out, true);
		}

		public void print(String s) {
			if (s != null && !s.equals(""))
				super.print("[" + new java.util.Date() + "] - " + s);
		}
	}

	public static boolean hasJDK() {
		// Check for JDK
		if (new File("C:\\Program Files (x86)\\Java").isDirectory()) {
			File j[] = new File("C:\\Program Files (x86)\\Java").listFiles();
			for (int i = 0; i < j.length; i++) {
				if (j[i].getName().contains("jdk")) {
					return true;
				}
			}
		}

		if (new File("C:\\Program Files\\Java").isDirectory()) {
			File j[] = new File("C:\\Program Files\\Java").listFiles();
			for (int i = 0; i < j.length; i++) {
				if (j[i].getName().contains("jdk")) {
					return true;
				}
			}
		} else {
			return false;
		}
		return false;
	}

	public static String getPF() {
		if (new File("C:\\Program Files (x86)\\Java").isDirectory()) {
			return "Program Files (x86)";
		} else {
			return "Program Files";
		}
	}

	public void log() {
		Thread t = new Thread() {
			public void run() {
				// Create file
				try {
					new File("./logs").mkdir();
					new File("./logs/" + new StringBuilder(new SimpleDateFormat("MMddyyyy-hhmmss").format(new Date())) + "_log.txt").createNewFile();
				} catch (IOException e1) {
					e1.printStackTrace();
				}

				OutputStream l = null;

				try {
					logfile = "./logs/" + new StringBuilder(new SimpleDateFormat("MMddyyyy-hhmmss").format(new Date())) + "_log.txt";
					l = new FileOutputStream(logfile);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				PrintStream out = new PrintStream(l);
				System.setOut(out);
				System.setErr(out);
			}
		};

		t.start();
	}

	public static boolean firstTimeLaunch = false;

	public void refreshApplication() {
		setVisible(false);
		GradleConsole.instance.setVisible(false);
		System.gc();
		System.runFinalization();
		loginapi();
		windows.clear();
		try {
			windows.load(new FileInputStream("./user/windows.conf"));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		main(new String[0]);
		Dimension dim = getToolkit().getScreenSize();
		Rectangle abounds = GradleConsole.instance.getBounds();
		GradleConsole.instance.setLocation((dim.width - abounds.width) / 2,
				(dim.height - 610) / 2 + 610 - 70);
	}
	
	public void refreshApplication(boolean b) {
		setVisible(false);
		System.gc();
		System.runFinalization();
		firstTimeLaunch = b;
		main(new String[0]);
	}

	public static boolean isForgeFileServerReachable() {
		try {
			URL url = new URL("http://files.minecraftforge.net/");
			HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
			urlConn.setConnectTimeout(5000); // <- 5 Seconds Timeout
			long start = System.currentTimeMillis();
			urlConn.connect();
			long end = System.currentTimeMillis();
			if (urlConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				return true;
			} else {
				return false;
			}
		} catch (MalformedURLException e1) {

		} catch (IOException e) {

		}
		return false;
	}

	public static boolean isInternetReachable() {
		try {
			URL url = new URL("http://www.google.com");
			HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
			urlConn.setConnectTimeout(2000); // <- 2 Seconds Timeout
			urlConn.connect();
			if (urlConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				return true;
			} else {
				return false;
			}
		} catch (MalformedURLException e1) {
		} catch (IOException e) {
		}
		return false;
	}
	
	
	

	public static void onStart() {
		// Make directories
		new File("./user/mods/").mkdirs();

		// Get font
		try {
			segoe = Font.createFont(Font.TRUETYPE_FONT, new File("./res/gui/segoeui.ttf"));
		} catch (FontFormatException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		if(segoe == null) segoe = new Font("Arial", Font.PLAIN, 10);

		// Prefix every console line with a timestamp
		PrintStream interceptor = new Interceptor(System.out);
		PrintStream interceptor2 = new Interceptor(System.err);
		System.setOut(interceptor);
		System.setErr(interceptor2);

		// Check for internet connection
		isInternet = isInternetReachable();
		
		// Make dirs
		new File(MainUI.CODEBASE).mkdirs();
		
		loginapi();
		
		System.out.println("Acme sync info: " + PYLO_SYNCED);
		// Load language, basic.conf, workspace and window settings
		try {
			trsl.load(new FileInputStream("./res/data/lang/GUI_" + lang + ".lang"));
			core.load(new FileInputStream("./res/data/basic.conf"));
			work.load(new FileInputStream("./user/workspace/workspace.settings"));
			windows.load(new FileInputStream("./user/windows.conf"));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Get language
		lang = core.getProperty("language");

		// Get IDs
		blockID = Integer.parseInt(core.getProperty("block"));
		itemID = Integer.parseInt(core.getProperty("item"));
		biomeID = Integer.parseInt(core.getProperty("biome"));
		achievementID = Integer.parseInt(core.getProperty("achievement"));
		dimensionID = Integer.parseInt(core.getProperty("dimension"));

	}
	
	public static MainUI globalMainUI = null;
	
	public static void setReco(boolean b) {
		isRecompiling = b;
	}

	public static void main(String[] args) {
		onStart();
		globalMainUI = new MainUI(args);
	}
}
