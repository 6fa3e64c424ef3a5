/*
 * Links a Dropbox account and moves the workspace to and from one fixed path in that account.
 * syncAndGetAuthCode runs the no-redirect authorization flow, in which the user pastes a code, and
 * returns a DbxClient, or null on failure. That client is passed to syncDataUpload, which exports
 * the workspace to a temp file and uploads it, or to syncDataDownload, which downloads into a temp
 * file and imports it. Both sync methods show a three-step progress dialog and do their work on a
 * new thread. They share the static tempFile field, which each call replaces.
 */
package si.dramelin.mcreator;

import com.dropbox.core.DbxAppInfo;
import com.dropbox.core.DbxAuthFinish;
import com.dropbox.core.DbxClient;
import com.dropbox.core.DbxException;
import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.DbxWebAuthNoRedirect;
import com.dropbox.core.DbxWriteMode;

import java.awt.Component;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class DropBoxSync {

    static {
    	// Switches Swing to the platform's native look before any of these dialogs are built. If
    	// that fails, the exception is ignored and the default look stays.
    	try {
    		UIManager.setLookAndFeel(
    		        UIManager.getSystemLookAndFeelClassName());
    	} catch (Exception e) { }
    }
    
    /**
     * Stream used by syncDataUpload's worker thread and closed in its finally block.
     */
    static FileInputStream inputStream = null;
    /**
     * Temp file that each sync call replaces; it is deleted when the JVM exits.
     */
    static File tempFile = null;

    public static void main(String args[]) throws IOException, DbxException {
    
    }
	
	/**
	 * This method syncs with user's account, provides auth. token and return client
	 */ 
    public static DbxClient syncAndGetAuthCode(JFrame f){
    	
    	 // These identify the app to Dropbox; the user's own login happens in the browser.
    	 final String APP_KEY = "YOUR_APP_KEY";
    	 final String APP_SECRET = "YOUR_APP_SECRET";
    	 
         try{
	         DbxAppInfo appInfo = new DbxAppInfo(APP_KEY, APP_SECRET);
	         DbxRequestConfig config = new DbxRequestConfig("MCreator/1.0", Locale.getDefault().toString());
	         DbxWebAuthNoRedirect webAuth = new DbxWebAuthNoRedirect(config, appInfo);
	         // start() returns the authorize address the user must visit, and finish() below
	         // succeeds only with the code shown on that page.
	         String authorizeUrl = webAuth.start();
	        
	         // Use Dropbox logo
	         JOptionPane.showMessageDialog(f, "<html>After you click OK, you will be redirected to the Dropbox website.<br>1. Click \"Allow\" (you might have to log in first) on the webiste<br>2. Copy the authorization code and paste it in the window that will show after you click OK." , "Dropbox Sync", JOptionPane.PLAIN_MESSAGE ,new ImageIcon("./res/gui/dbox.png"));
	        		
             // Opens the authorize page in the default browser, after the user has dismissed the
             // instructions above.
             Desktop.getDesktop().browse(new URI(authorizeUrl));

	         // Use Dropbox logo as well!
	         String code = (String)JOptionPane.showInputDialog(f, "<html><b>Please copy authorization code and paste it here.</b><br>This will allow MCreator to make private folder for it to store its data.<br>MCreator won't have access to your other files." , null, JOptionPane.PLAIN_MESSAGE ,new ImageIcon("./res/gui/dbox.png"), null, "");
	        	
             // Exchanges the pasted code for an access token, which the client then sends with
             // every later call.
             DbxAuthFinish authFinish = webAuth.finish(code);
	         String accessToken = authFinish.accessToken;
	         
	         DbxClient client = new DbxClient(config, accessToken);
	         // getAccountInfo makes a request to Dropbox, and it is called twice: here and in the
	         // message below.
	         System.out.println("Linked account: " + client.getAccountInfo().displayName);
             
	         JOptionPane.showMessageDialog(f, "<html><b>Registration has succeeded!</b><br><br>MCreator will now sync data with user:<br>" + client.getAccountInfo().displayName, "Dropbox Sync", JOptionPane.PLAIN_MESSAGE ,new ImageIcon("./res/gui/dbox.png"));
	         
	         return client;
	         
         } catch (DbxException e) {
	         // Dropbox and I/O failures are reported to the user, while a bad authorize address is
	         // only printed. Each of these paths ends in the null return below.
	         e.printStackTrace();
	         JOptionPane.showMessageDialog(f, "<html>Account sync has failed! You can try again later." , "Dropbox Sync", JOptionPane.PLAIN_MESSAGE ,new ImageIcon("./res/gui/dbox.png"));
         } catch (IOException e) {
			 e.printStackTrace();
			 JOptionPane.showMessageDialog(f, "<html>Account sync has failed! You can try again later." , "Dropbox Sync", JOptionPane.PLAIN_MESSAGE ,new ImageIcon("./res/gui/dbox.png"));
		 } catch (URISyntaxException e) {
			 e.printStackTrace();
		 }
    	
    	// Null means no account was linked, so callers must check the result before syncing.
    	return null;
    	
    }
  
    /**
     * Builds a non-closable progress dialog on the calling thread, then exports and uploads on a
     * worker thread and switches each step's icon as it goes.
     */
    public static void syncDataUpload(final DbxClient client, final JFrame fra){
    	 	
    	try {
			// If the temp file cannot be created, tempFile keeps the previous call's value, or
			// stays null on the first call.
			tempFile = File.createTempFile("work", "file");
			tempFile.deleteOnExit();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

    	final JLabel step1Label = new JLabel();
    	final JLabel step3Label = new JLabel();
    	final JLabel step2Label = new JLabel();
    	
    	final JDialog dialog = new JDialog(fra);
        dialog.setTitle("MCreator setup");
        dialog.setSize(450, 185);
        // The window's close control does nothing; only the worker thread hides the dialog, when
        // the sync ends.
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        
    	// Each of the three used rows holds a step caption beside its status icon.
    	GridLayout grd = new GridLayout(4,2);
		grd.setHgap(100);
		JPanel okp = new JPanel(grd);
		   
		okp.add(new JLabel("Connecting to the Dropbox"));
		okp.add(p(step1Label));        	
		okp.add(new JLabel("Exporting MCreators workspace"));
		okp.add(p(step2Label));
		okp.add(new JLabel("Uploading to Dropbox"));	
		okp.add(p(step3Label));	
		
		dialog.add("Center",p(okp));
        
		Dimension dim = dialog.getToolkit().getScreenSize();
        Rectangle abounds = dialog.getBounds();
        // Centres the dialog on screen from the size set above; for example, a 1920x1080 screen
        // gives ((1920-450)/2, (1080-185)/2) = (735, 447).
        dialog.setLocation((dim.width - abounds.width) / 2,
            (dim.height - abounds.height) / 2);
        
        // The dialog has an owner but is not modal, so this call returns and the thread below
        // starts.
        dialog.setVisible(true);
        
        Thread t = new Thread(){
        	
        	public void run(){

				try {   
					
					// Step 1 only flips from loading to finished; no connection is made here,
					// because the client is already authorised.
					step1Label.setIcon(new ImageIcon("./res/gui/loading.gif"));
					step1Label.setIcon(new ImageIcon("./res/gui/finish.png"));
					
					step2Label.setIcon(new ImageIcon("./res/gui/loading.gif"));
					// Writes the whole workspace into the temp file, which the upload below then
					// reads.
					Workspace.exportMCR(tempFile, fra);
					step2Label.setIcon(new ImageIcon("./res/gui/finish.png"));
					
					step3Label.setIcon(new ImageIcon("./res/gui/loading.gif"));
                    File inputFile = tempFile;
                    inputStream = new FileInputStream(inputFile);
                     
                    // force() overwrites any file already at that path, and the length tells the
                    // client how many bytes to read from the stream.
                    client.uploadFile("/mcreator.workspace", DbxWriteMode.force(), inputFile.length(), inputStream);
					step3Label.setIcon(new ImageIcon("./res/gui/finish.png"));
					
					JOptionPane.showMessageDialog(dialog, "<html>Sync was successful! <br>Now you can use \"Download workspace from Dropbox\" button to<br>load workspace into MCreator.", "Dropbox Sync", JOptionPane.PLAIN_MESSAGE ,new ImageIcon("./res/gui/dbox.png"));
					dialog.setVisible(false);
					// Closed again in finally, which is harmless for a FileInputStream.
					inputStream.close();
				
				} catch (IOException e) {
					e.printStackTrace();
					dialog.setVisible(false);
					JOptionPane.showMessageDialog(fra, "<html>Sync has failed! You can try again later.", "Dropbox Sync", JOptionPane.PLAIN_MESSAGE ,new ImageIcon("./res/gui/dbox.png"));
				} catch (DbxException e) {
					e.printStackTrace();
					dialog.setVisible(false);
					JOptionPane.showMessageDialog(fra, "<html>Sync has failed! You can try again later.", "Dropbox Sync", JOptionPane.PLAIN_MESSAGE ,new ImageIcon("./res/gui/dbox.png"));
				} finally {
					try {
						if (inputStream != null)
							inputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}   	
        		
        	}
        	
        };
        
	    t.start();

    }
    
    /**
     * Follows the same steps as syncDataUpload in reverse: it downloads the remote file into the
     * temp file and then imports it using the given blocks, dialogs and view.
     */
    public static void syncDataDownload(final DbxClient client, final JFrame fra, final Block[] blocks, final TileDialog[] td, final TileDialog[] td2, final WorkspaceView mov){
    	 	
    	try {
			tempFile = File.createTempFile("work", "file");
			tempFile.deleteOnExit();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

    	
    	final JLabel step1Label = new JLabel();
    	final JLabel step3Label = new JLabel();
    	final JLabel step2Label = new JLabel();
    	
    	final JDialog dialog = new JDialog(fra);
        dialog.setTitle("MCreator setup");
        dialog.setSize(450, 185);
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        
    	GridLayout grd = new GridLayout(4,2);
		grd.setHgap(100);
		JPanel okp = new JPanel(grd);
		   
		okp.add(new JLabel("Connecting to the Dropbox"));
		okp.add(p(step1Label));        	
		okp.add(new JLabel("Downloading from Dropbox"));
		okp.add(p(step2Label));
		okp.add(new JLabel("Importing workspace"));	
		okp.add(p(step3Label));	
		
		dialog.add("Center",p(okp));
        
		Dimension dim = dialog.getToolkit().getScreenSize();
        Rectangle abounds = dialog.getBounds();
        dialog.setLocation((dim.width - abounds.width) / 2,
            (dim.height - abounds.height) / 2);
        
        dialog.setVisible(true);
        
        Thread t = new Thread(){
        	
        	public void run(){
        		        	
        		FileOutputStream outputStream = null;
        		try {   
					
					step1Label.setIcon(new ImageIcon("./res/gui/loading.gif"));
					step1Label.setIcon(new ImageIcon("./res/gui/finish.png"));
					
					step2Label.setIcon(new ImageIcon("./res/gui/loading.gif"));
					// Connects to Dropbox, downloads file from Dropbox
                    outputStream = new FileOutputStream(tempFile);
                	// A null revision asks for the latest version of the file.
                	client.getFile("/mcreator.workspace", null, outputStream);
					step2Label.setIcon(new ImageIcon("./res/gui/finish.png"));
					
					step3Label.setIcon(new ImageIcon("./res/gui/loading.gif"));
					// The import starts only after getFile has returned, so it reads the complete
					// download, and it replaces the current workspace.
					Workspace.importMCR(tempFile,fra,blocks, td, td2, mov);
					step3Label.setIcon(new ImageIcon("./res/gui/finish.png"));
					
					JOptionPane.showMessageDialog(dialog, "<html>Sync was successful! <br>Current workspace has been replaced with the one from Dropbox!", "Dropbox Sync", JOptionPane.PLAIN_MESSAGE ,new ImageIcon("./res/gui/dbox.png"));
					dialog.setVisible(false);
					
					// Closed again in finally, which is harmless.
					outputStream.close();
					
				} catch (IOException e) {
					e.printStackTrace();
					dialog.setVisible(false);
					JOptionPane.showMessageDialog(fra, "<html>Sync has failed! You can try again later.", "Dropbox Sync", JOptionPane.PLAIN_MESSAGE ,new ImageIcon("./res/gui/dbox.png"));
				} catch (DbxException e) {
					e.printStackTrace();
					dialog.setVisible(false);
					JOptionPane.showMessageDialog(fra, "<html>Sync has failed! You can try again later.", "Dropbox Sync", JOptionPane.PLAIN_MESSAGE ,new ImageIcon("./res/gui/dbox.png"));
				} finally {
					if (outputStream != null) {
						try {
							outputStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}   	
        		
        	}
        	
        };
        
	    t.start();

    }
    

	/**
	 * Wraps a component in a default FlowLayout panel, so it keeps its preferred size inside a
	 * grid cell instead of being stretched.
	 */
	public static JPanel p(Component c){
		JPanel p = new JPanel();
		p.add(c);
		return p;
	}
	
}
