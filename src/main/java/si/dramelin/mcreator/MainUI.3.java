package si.dramelin.mcreator;

import com.dropbox.core.DbxClient;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This is the main class of the program <br>
 * GUI
 */
@SuppressWarnings({ "serial", "rawtypes", "unchecked"})
public class MainUI extends JFrame{
	
	FrameHolder fh = new FrameHolder(this);
	
	public static String lang = "en";
	public static boolean noob = false;
	
	boolean in = false;

	JLabel load = new JLabel();

	static Properties trsl = new Properties();
	static Properties core = new Properties();
	static Properties work = new Properties();
	static Properties windows = new Properties();
	
	public static Color barA = new Color(50, 50, 50);

	public static int blockID = 0;
	public static int itemID = 0;
	public static int biomeID = 0;
	public static int achievementID = 0;
	public static int dimensionID = 0;
	
	public static final String CODEBASE = new String ("./forge/src/main/java/" + "mod.mcreator".replaceAll("\\.", "/") + "/");

	static boolean isInternet = true;

	public static Font segoe = null;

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
		this.setSize(940, 610);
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

	boolean togle = false;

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

	String logfile = "";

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
	
	
	
	public static boolean PYLO_SYNCED = false;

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
	public static boolean isRecompiling = false;
	
	public static void setReco(boolean b) {
		isRecompiling = b;
	}

	public static void main(String[] args) {
		onStart();
		globalMainUI = new MainUI(args);
	}
	

}
