package si.dramelin.mcreator;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Random;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The main application window.
 */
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

	MToggleButton w1 = new MToggleButton("Workspace 1");
	MToggleButton w2 = new MToggleButton("Workspace 2");
	MToggleButton w3 = new MToggleButton("Workspace 3");
	MToggleButton w5 = new MToggleButton("Workspace 4");
	MToggleButton w6 = new MToggleButton("Workspace 5");
	MToggleButton w4 = new MToggleButton("Dropbox workspace");
	
	public static boolean PYLO_SYNCED = false;
	public static String UNAME = "Anonymous";
	public static MCreatorUser USERDATA = new MCreatorUser();
	
	MainUI instance = this;

	private static String SPPER6xS = "jjjt84jt03b9n3b0b4kkjspgjsdpogjpv8m340968n609367n06983n6409b376b027b6n62b32";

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
				// If the URL is rejected, no login is tried and PYLO_SYNCED, USERDATA and UNAME
				// keep their earlier values.
				if(api != null) {
					userdata = api.tryToLogin(user, pass);
					// A failed login makes tryToLogin give null, which clears PYLO_SYNCED and sets
					// USERDATA to null, so readers of USERDATA must check PYLO_SYNCED first.
					PYLO_SYNCED = (userdata != null);
					USERDATA = userdata;
				}
				// UNAME changes only on a successful login; otherwise it stays "Anonymous".
				if(PYLO_SYNCED) {
					UNAME = user;
				}
			}
		} 
	}
	
}
