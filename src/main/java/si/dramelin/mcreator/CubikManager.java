/*
 * Opens a bundled external modeling tool, and installs it first when its executable is missing.
 * launchCubik checks for the executable under ./external/cubik-lite. If it is present, a modal,
 * undecorated dialog offers to run the local copy or open a web page. Otherwise installCubik
 * downloads and unzips the tool on a background thread and then calls launchCubik again, which
 * this time finds the executable and shows the dialog. The static bx and by fields carry the press
 * point from the header label's mouse listener to its drag listener, which lets the frameless
 * dialog be moved.
 */
package si.dramelin.mcreator;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.commons.io.FileUtils;

public class CubikManager {

	/**
	 * Offset of the last mouse press inside the header label, in label coordinates, read by the
	 * drag handler. Because the field is static, it holds the drag state of only one dialog at a
	 * time.
	 */
	static int bx = 0;
	static int by = 0; // mouse coords
	
	
	/**
	 * Shows the chooser dialog, and falls back to installation when the executable check fails.
	 * Because the dialog is modal, the call blocks until one of the buttons hides it.
	 */
	public static void launchCubik(){
		
		if(hasCubik()){
			
			final JDialog pan = new JDialog(MainUI.globalMainUI, "BDCraft Cubik", true);
			pan.setSize(400,300);
			// With no title bar, the header label's listeners below are the only way to move the
			// dialog.
			pan.setUndecorated(true);
			pan.setBackground(MainUI.barA);
			pan.getContentPane().setBackground(MainUI.barA);
			
			
			JLabel pro = new JLabel(new ImageIcon("./res/gui/tools/cubik_pro.png"));
			pan.add("North",pro);
			pro.setCursor(new Cursor(Cursor.HAND_CURSOR));
			pro.addMouseListener(new MouseListener(){

				@Override
				public void mouseClicked(MouseEvent e) {}

				@Override
				public void mouseEntered(MouseEvent e) {}

				@Override
				public void mouseExited(MouseEvent e) {}

				@Override
				public void mousePressed(MouseEvent e) {
					// Stores where inside the label the press happened; for example, a press at
					// (30,10) stores bx=30 and by=10.
					bx = (int)e.getPoint().getX();
			        by = (int)e.getPoint().getY();
				}

				@Override
				public void mouseReleased(MouseEvent e) {}
				
			});
			
			pro.addMouseMotionListener(new MouseMotionListener(){

				@Override
				public void mouseDragged(MouseEvent e) {
					// Subtracting the press offset from the cursor's screen position keeps the
					// grabbed point under the cursor. For example, dragging to screen (530,210)
					// with bx=30 and by=10 moves the dialog to (500,200). This works because the
					// label fills the top edge of a frameless dialog, so its origin is the
					// dialog's corner.
					int sx =  (int) e.getLocationOnScreen().getX() - bx;
				    int sy =  (int) e.getLocationOnScreen().getY() - by;
				    pan.setLocation(sx, sy);				
				}

				@Override
				public void mouseMoved(MouseEvent e) {}
				
			});
			
			
			JPanel but = new JPanel();
			pan.add("South",but);
			JLabel data = new JLabel("<html><div style=\"padding: 10px;\"><br>MCreator comes bundeled with BCraft Cubik Lite. Lite version has some limitations. <br>Therefore we recommend you to take a look at the PRO version.<br>PRO version:<ul><li>removes up to 6 planes/cubes limit,</li><li>adds more element movement options,</li><li>adds more exporting/importing options,</li><li>... and much more!</li></ul> ");
			pan.add("Center",data);
			data.setForeground(Color.white);
			
			JButton lite = new JButton("Launch Lite"); 
			JButton getPro = new JButton("<html><b>Get PRO");
			
			lite.setCursor(new Cursor(Cursor.HAND_CURSOR));
			getPro.setCursor(new Cursor(Cursor.HAND_CURSOR));
			
			but.add(lite);
			but.add(getPro);
			but.setOpaque(false);
			getPro.setOpaque(false);
			lite.setOpaque(false);
			
			lite.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) {
					// Hiding the modal dialog ends the blocking setVisible call in launchCubik. If
					// opening the executable fails, the error is only printed.
					pan.setVisible(false);
					try {
						Desktop.getDesktop().open(new File("./external/cubik-lite/BDcraft Cubik LITE.exe"));
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
			});
			
			getPro.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) {
					pan.setVisible(false);
					try {
						Desktop.getDesktop().browse(new URI("http://bdcraft.net/cubik-pro"));
					} catch (IOException e1) {
						e1.printStackTrace();
					} catch (URISyntaxException e2) {
						e2.printStackTrace();
					}
				}
			});		
			
			// Centred over the main window. This must come before setVisible, which blocks until a
			// button hides the dialog.
			pan.setLocationRelativeTo(MainUI.globalMainUI);
			pan.setVisible(true);
		
		}else{
			// With no executable yet, installation runs asynchronously, and launchCubik is called
			// again when it ends.
			installCubik();
		}
		
	}
	
	
	/**
	 * Runs download, extraction and cleanup in that order on a new thread, so the caller returns
	 * at once. Each step is a ProcessUnit in the progress dialog and is marked ok once it
	 * completes.
	 */
	private static void installCubik(){
		
		Thread t = new Thread(){
			
			public void run(){

				ProgressDialog dial = new ProgressDialog(MainUI.globalMainUI, "BDCraft Cubik Lite Installation");
				
				ProcessUnit p1 = new ProcessUnit("Downloading BDCraft Cubik Lite");
				dial.addProgress(p1);
					try {
						// Without a connection, the thread returns before the download, extraction
						// and relaunch.
						if(!MainUI.isInternet) return;
						// The archive's address is first read as text from a web resource, and the
						// archive it names is then saved to ./res/cubik.zip.
						FileUtils.copyURLToFile(
								   new URL(FileIO.readWebpage("https://downloads.example/app/cubik.txt")), 
								   new File("./res/cubik.zip"));
					} catch (MalformedURLException e) {
						e.printStackTrace();
						// On failure the progress dialog is closed and installation stops before
						// extraction.
						dial.hideAll();
						return;
					} catch (IOException e) {
						e.printStackTrace();
						dial.hideAll();
						return;
					}
				p1.ok();
				dial.refreshDisplay();
				
				ProcessUnit p2 = new ProcessUnit("Extacting BDCraft Cubik Lite");
				dial.addProgress(p2);
				// Creates the target folder, unzips into it and then deletes the archive. hasCubik
				// looks for the executable inside this folder.
				new File("./external/cubik-lite/").mkdirs();
				FileIO.unzip("./res/cubik.zip", "./external/cubik-lite/");
				new File("./res/cubik.zip").delete();
				p2.ok();
				dial.refreshDisplay();
				
				dial.hideAll();
				
				// Checks again and shows the chooser; this call runs on the installer thread.
				launchCubik();
				
			}
			
		};
		t.start();
		
	}
	
	private static boolean hasCubik(){
		// True only when the path exists and is a regular file; a directory with that name does
		// not count.
		if(new File("./external/cubik-lite/BDcraft Cubik LITE.exe").isFile()){
			return true;
		}else{
			return false;
		}		
	}
	
}
