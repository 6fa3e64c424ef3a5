/*
 * Runs first-time workspace setup. It gets a Forge source ZIP, either by downloading it from the
 * configured URL or, when the file server cannot be reached, by asking the user to drop one onto a
 * dialog. It unpacks the ZIP into ./forge, removes and creates folders, then starts a Gradle setup
 * run in the shared console. A status file under the MCP location records whether setup is still
 * pending, and the end of the Gradle run marks it done. Progress is shown by icons on the static
 * labels label7 (download) and label4 (install).
 */
package si.dramelin.mcreator;

import java.awt.Color;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.List;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.TransferHandler;

import org.apache.commons.io.FileUtils;

public class MCreatorSetupManager {
	static JLabel label1 = new JLabel(new ImageIcon("./res/gui/loading.gif"));
	static JLabel label2 = new JLabel();
	static JLabel label3 = new JLabel();
	static JLabel label4 = new JLabel();
	static JLabel label5 = new JLabel();
	static JLabel label6 = new JLabel();
	static JLabel label7 = new JLabel();
	static JLabel label8 = new JLabel();
	static boolean has = false;
	/**
	 * The drop handler in openSetup sets this to the dropped file, and openSetup waits while it is
	 * null before unpacking.
	 */
	static File mcp=null;
	/**
	 * Returns false only when the status file's text, after trimming, is exactly "no", so "no"
	 * followed by a newline also gives false; "yes" or any other text gives true.
	 */
	public static boolean canSetup() {
		String setup=FileIO.readCode(new File(MCPUtil.getLoc()+"/user/is.setup"));
		if(setup.trim().equals("no")){
			return false;
		}else{
			return true;
		}
	}
	/**
	 * Called by the Gradle completion listener in openSetup, so canSetup returns false after a
	 * finished setup.
	 */
	public static void disableSetup(){
		FileIO.writeCode("no",new File(MCPUtil.getLoc()+"/user/is.setup"));
	}
	public static void enableSetup(){
		FileIO.writeCode("yes",new File(MCPUtil.getLoc()+"/user/is.setup"));	
	}
	/**
	 * Order matters: the ZIP must exist before unzipping, and the completion listener must be
	 * registered before exec starts Gradle.
	 */
	public static void openSetup(JFrame fra, MainUI mainUI) throws Exception {
		  Properties lang = new Properties();
		  // A missing or unreadable language file is only printed, which leaves lang empty, so
		  // getProperty at the label step yields null.
		  try (FileInputStream langIn = new FileInputStream("./res/data/lang/GUI_"+MainUI.lang+".lang")) {
		   lang.load ( langIn);
		  } catch (FileNotFoundException e) {
		   e.printStackTrace();
		  } catch (IOException e) {
		   e.printStackTrace();
		  }
		JDialog dialog=new JDialog(fra);
		dialog.setTitle("MCreator setup");
		dialog.setSize(400,99);
		dialog.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		dialog.setUndecorated(true);
		dialog.setVisible(true);
	    ((JComponent)dialog.getContentPane()).setBorder(null);
	    dialog.getContentPane().setBackground(new Color(50,50,50));
		JLabel label=new JLabel();
		GridLayout grd=new GridLayout(3,2);
		grd.setHgap(100);
		JPanel okp=new JPanel(grd);
		okp.setBackground(new Color(50,50,50));
		okp.add(whiteLabel(new JLabel("Downloading forge")));
		okp.add(p(label7));
		okp.add(whiteLabel(new JLabel("Installing forge")));
		okp.add(p(label4));
		dialog.add("Center",p(okp));
		dialog.setLocationRelativeTo(fra);
		label.setText(lang.getProperty("label1"));
		(new File("./user/decomp.ile")).delete();
		label7.setIcon(new ImageIcon("./res/gui/loading.gif"));
		// Clears any earlier ./forge so the unzip starts from an empty folder.
		FileIO.deleteDir(new File("./forge/"));
	    if(!MainUI.isForgeFileServerReachable()){
	    	// The dialog is modal to the setup dialog, so setVisible(true) below blocks this call
	    	// until the dialog is hidden, which the drop handler does.
	    	final JDialog dl=new JDialog(dialog, true);
	    	dl.setSize(400,400);
	    	dl.setTitle("Drag Minecraft Forge ZIP here");
			JLabel drag=new JLabel(new ImageIcon("./res/gui/drag_here.png"));
			JLabel here=new JLabel("<html><center><font size=6 color=gray>Drag Minecraft Forge ZIP here</font><br><font color=gray>Download the file by pressing the button below + image.</center>");
			TransferHandler transfer=new TransferHandler("text");
			drag.setTransferHandler(transfer);
			drag.setDropTarget(new DropTarget(){
				private static final long serialVersionUID = 1L;

				@Override
				public synchronized void drop(DropTargetDropEvent evt) {
					try {
						evt.acceptDrop(DnDConstants.ACTION_COPY);
						// Every dropped file is copied to the same target, so if several are
						// dropped the last one overwrites the others, and mcp holds that last
						// file.
						List<File> droppedFiles = (List<File>) evt.getTransferable().getTransferData(DataFlavor.javaFileListFlavor);
						for (File file : droppedFiles) {
							dl.setVisible(false);
							FileIO.copyfile(file.toString(), "./res/minecraftforge_src.zip");
							mcp=file;
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			});
			JButton btos=new JButton("Click here to get Minecraft Forge ZIP");
			btos.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent arg0) {
						try {
							// Opens the Forge download page from the core properties so the user
							// can fetch the ZIP by hand.
							Desktop.getDesktop().browse((new URI(MainUI.core.getProperty("forge"))));
						} catch (IOException e) {
							e.printStackTrace();
						} catch (URISyntaxException e) {
							e.printStackTrace();
						}
				}
			});
			dl.add("Center",drag);
			dl.add("North",p(here));
			dl.add("South",p(btos));
			dl.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
			  // Centres the dialog from its current size; for example, a 1920x1080 screen and a
			  // 400x400 dialog give the position (760, 340).
			  Dimension dim = dl.getToolkit().getScreenSize();
			  Rectangle abounds = dl.getBounds();
			  dl.setLocation((dim.width - abounds.width) / 2,
			      (dim.height - abounds.height) / 2);
			dl.setVisible(true);
			// wait until a Forge ZIP has been dropped
			while(mcp==null){
				;
			}
	    }else{
	    	// With the server reachable, the ZIP is downloaded straight to the same path that the
	    	// drop handler copies to, so the steps below handle both routes the same way.
	    	FileUtils.copyURLToFile(new URL(MainUI.core.getProperty("forge")), new File("./res/minecraftforge_src.zip"));
	    }
		
		(new File("./forge/")).mkdirs();
		FileIO.unzip("./res/minecraftforge_src.zip","./forge/");
		(new File("./res/minecraftforge_src.zip")).delete();
		// Removes these folders from the unpacked tree before the workspace folders are created.
		FileIO.deleteDir(new File("./forge/src/main/java/com"));
		FileIO.deleteDir(new File("./forge/.gradle"));
		(new File(MainUI.CODEBASE)).mkdirs();
		(new File("./forge/src/main/resources/assets/minecraft/textures/models/armor/")).mkdirs();
		(new File("./forge/src/main/resources/assets/minecraft/textures/blocks/")).mkdirs();
		(new File("./forge/src/main/resources/assets/minecraft/textures/items/")).mkdirs();
	    // A gradle folder inside ./forge is taken as the sign that the unpacking worked, and it
	    // sets the download icon to finish or error.
	    if((new File("./forge/gradle")).isDirectory()){
	    	label7.setIcon(new ImageIcon("./res/gui/finish.png"));
	    }else{
	    	label7.setIcon(new ImageIcon("./res/gui/error.png"));
	    }
	    // Runs when the Gradle run ends: it marks install finished, writes "no" to the status
	    // file, closes the console, repaints its background and refreshes the main UI.
	    GradleConsole.instance.setActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent arg0) {
			    label4.setIcon(new ImageIcon("./res/gui/finish.png"));
			    disableSetup();
				GradleConsole.instance.down();
				GradleConsole.instance.ho.repaint("./res/gui/background/bottom.png");
				mainUI.refreshApplication(true);
			}
	    	
	    });
	    label4.setIcon(new ImageIcon("./res/gui/loading.gif"));
			try {
				Desktop.getDesktop().browse((new URI("https://docs.example/page/what-next")));
			} catch (IOException e1) {
				e1.printStackTrace();
			} catch (URISyntaxException e1) {
				e1.printStackTrace();
			}
	    // Started last, after the listener is set and the folders exist, so the completion
	    // callback always finds a prepared workspace.
	    GradleConsole.instance.exec("cleanCache clean setupDecompWorkspace --refresh-dependencies");
	}
	/**
	 * Wraps a component in a transparent panel, so the dark parent background shows through and
	 * the default FlowLayout keeps the component at its preferred size.
	 */
	public static JPanel p(Component component){
		JPanel panel=new JPanel();
		panel.setOpaque(false);
		panel.add(component);
		return panel;
	}
	public static void main(String[] args) {
	}
	/**
	 * Makes the text readable on the dark grey (50,50,50) background, and returns the same label
	 * so it can be passed straight to add.
	 */
	private static JLabel whiteLabel(JLabel label){
		label.setForeground(Color.white);
		return label;
	}
}
