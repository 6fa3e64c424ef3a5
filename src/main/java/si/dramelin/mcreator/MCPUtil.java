/*
 * Runs the build and test actions for generated mod sources through the shared
 * GradleConsole.instance, and recovers from failed builds. Most actions first check
 * MainUI.isRecompiling. They then clear old sources with cleanOldMods, regenerate the mod file
 * through ModUtil.makeModFile, install a listener on the console and hand it a task string such as
 * "clean build", "clean runClient" or "clean runServer". The recompiling flag is set through
 * MainUI.setReco(true) before a build and cleared from that listener, so other callers can see a
 * build is running. Other helpers launch batch scripts through cmd.exe and scan their error output
 * for marker text, turn compiler output into a list of failing mods, and reset the user folders to
 * defaults.
 */
package si.dramelin.mcreator;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Properties;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.apache.commons.io.FileUtils;
import org.fife.ui.rsyntaxtextarea.RSyntaxTextArea;
import org.fife.ui.rsyntaxtextarea.SyntaxConstants;
import org.fife.ui.rtextarea.RTextScrollPane;

public class MCPUtil {
	/**
	 * Result of the batch run further down: it is set to true at the start of each call, and set
	 * to false when a recompile is in progress or when the reader thread finds the client-bins
	 * marker in the error stream.
	 */
	public static boolean bol = true;
	static boolean lo = true;

	/**
	 * Recompiles the test environment mod under the fixed name "TestEnvironmentMod", version
	 * "1.0", not custom.
	 */
	public static void recompile(final ProgressMonitor pm){
		recompile(pm,"TestEnvironmentMod","1.0",false);
	}


	/**
	 * Keeps only lines that mention mcreator_ and are not warnings, cuts each one at its first
	 * ".java:" and strips the backslash source path prefix. A line such as
	 * src\minecraft\net\minecraft\src\mcreator_Foo.java:12: error: ... becomes Foo. The names are
	 * joined with a leading newline each, printed, and written to ./user/recompile.log.
	 */
	protected static void reportErrors(String string) {
		String errors = "";
		String lines[] = string.split("\n");
		for (String line : lines) {
			if (line.contains("mcreator_")
					&& !line.contains("warning:")) {
				String start = line.split("\\.java\\:")[0];
				start = start.replaceAll("src\\\\minecraft\\\\net\\\\minecraft\\\\src\\\\mcreator_", "");
				errors += "\n" + start;
				System.out.println(start);	
			}
		}
		FileIO.writeCode(errors,new File("./user/recompile.log"));
	}

	/**
	 * When no build is running, it regenerates sources and starts "clean build". Otherwise it
	 * warns the user and starts a thread that polls MainUI.isRecompiling until it turns false,
	 * then calls this method again with the same arguments, so the retry goes through the normal
	 * branch.
	 */
	public static void recompile(final ProgressMonitor pm,final String modName, final String modVersion,final boolean custom) {
		if(MainUI.isRecompiling == false) {
			cleanOldMods();
			// Names are reset before the mod file is generated and again when the console reports
			// the task done.
			ModUtil.resetNames();
			ModUtil.makeModFile(modName, modVersion, custom,false);
			// The flag is set before exec, so any call that arrives during the build takes the
			// waiting branch.
			MainUI.setReco(true);
			GradleConsole.instance.setActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent arg0) {
					ModUtil.resetNames();
					MainUI.setReco(false);
				}
			});
			GradleConsole.instance.exec("clean build");
		}else{
			JOptionPane
			.showMessageDialog(
					null,
					"Recompilation is still in progress in background!\nMCreator will automaticaly start recompilation after previous one is done.",
					"Warning", JOptionPane.WARNING_MESSAGE, null);
			Thread waiter = new Thread() {
				public void run() {
					while(MainUI.isRecompiling == true){
						System.out.print("");
					}
					recompile(pm,modName,modVersion,custom);
				}
			};
			waiter.start();	
		}
	}

	/**
	 * Uses the same guard as recompile, but generates the mod file with its last flag true and
	 * starts "clean runClient". The listener only clears the recompiling flag; it does not reset
	 * names.
	 */
	public static void startMinecraft() {
		if(MainUI.isRecompiling == false) {
			cleanOldMods();
			ModUtil.makeModFile("TestEnvironmentMod", "1.0", false,true);
			MainUI.setReco(true);
			GradleConsole.instance.setActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent arg0) {
					MainUI.setReco(false);
				}
			});
			try{
				// Created first because cleanOldMods has just removed every asset folder except
				// minecraft. The lang files go into this lang subfolder, while the sound and json
				// folders merge into the asset root. Each copy runs only if its user folder
				// exists.
				new File("./forge/src/main/resources/assets/testenvironmentmod/lang/").mkdirs();
				if(new File("./user/lang/").isDirectory())
					FileIO.copyDirectory(new File("./user/lang/"), new File("./forge/src/main/resources/assets/testenvironmentmod/lang/"));
				if(new File("./user/sound/").isDirectory())
					FileIO.copyDirectory(new File("./user/sound/"), new File("./forge/src/main/resources/assets/testenvironmentmod/"));
				if(new File("./user/json/").isDirectory())
					FileIO.copyDirectory(new File("./user/json/"), new File("./forge/src/main/resources/assets/testenvironmentmod/"));
			}catch(IOException e){
				e.printStackTrace();
			}
			GradleConsole.instance.exec("clean runClient");
		}else{
			JOptionPane.showMessageDialog(null,"Recompilation is still in progress in background!\nPlease try later!","Warning",JOptionPane.WARNING_MESSAGE, null);
		}
	}

	/**
	 * Unlike the client path, this one does not set the recompiling flag and installs a listener
	 * that does nothing.
	 */
	public static void startMinecraftServer() {
		if(MainUI.isRecompiling == false) {
			cleanOldMods();
			ModUtil.makeModFile("TestEnvironmentMod", "1.0", false,true);
			GradleConsole.instance.setActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent arg0) {

				}
			});
			String eula = FileIO.readCode(new File("./forge/eclipse/eula.txt"));
			// The server starts straight away unless eula.txt contains eula=false. In that case
			// the user reads the agreement page in the browser and is asked to agree. Only the
			// first option (index 0) starts the server; the second option, or closing the dialog
			// (-1), shows a message and stops.
			if(eula.contains("eula=false") && !eula.equals("")){	
				JOptionPane.showMessageDialog(null,"<html>In order to run Minecraft Server, you need to agree with the Minecraft EULA (End User License Agreement).<br>" +
						"After you click OK, you will be redirected to the website of their EULA.<br>" +
						"<b>After you read it, go back to the MCreator to agree or disagree with the EULA." );
				try {
					Desktop.getDesktop().browse(new URI("https://account.mojang.com/documents/minecraft_eula"));
				} catch (IOException e) { 
					e.printStackTrace();
				} catch (URISyntaxException e) {
					e.printStackTrace();
				}
				Object[] options = { "Yes, I agree", "No, I don't agree" };
				int choice = JOptionPane.showOptionDialog(null ,"<html><b><font color=red>Do you agree with the Minecraft EULA you read before on their website?", "EULA Agreement",
						JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE,
						null, options, options[0]);
				if(choice == 0){
					// The file is loaded through Properties and stored again, so its other keys
					// survive while eula is set to true. store writes keys in its own order and
					// adds a date comment line.
					Properties props = new Properties();
					try (FileInputStream eulaIn = new FileInputStream(new File("./forge/eclipse/eula.txt"))) {
						props.load(eulaIn);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					props.setProperty("eula", "true");
					try (FileOutputStream eulaOut = new FileOutputStream(new File("./forge/eclipse/eula.txt"))) {
						props.store(eulaOut, "#Edited by MCreator - User agreed with EULA inside MCreator client");
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					GradleConsole.instance.exec("clean runServer");
				}else{
					JOptionPane.showMessageDialog(null,"<html><b>In order to run Minecraft Server, you need to agree with the Minecraft EULA (End User License Agreement).</b>"+
							"<br>You can redo your action by running Minecraft Server again.");
				}
			}else{
				GradleConsole.instance.exec("clean runServer");
			}
		}else{
			JOptionPane.showMessageDialog(null,"Recompilation is still in progress in background!\nPlease try later!","Warning",JOptionPane.WARNING_MESSAGE, null);
		}
	}

	/**
	 * Shows the log text, read-only and with Java highlighting, in a 610x460 scroll pane inside an
	 * error dialog.
	 */
	public static void showQuickErrorDialog(JFrame parent,String text){
		//Create a java text area
		final RSyntaxTextArea textArea = new RSyntaxTextArea();
		RTextScrollPane sp = new RTextScrollPane(textArea);
		textArea.setSyntaxEditingStyle(SyntaxConstants.SYNTAX_STYLE_JAVA);
		textArea.setFont(new Font("Sans-Serif", Font.PLAIN, 10));
		textArea.setEditable(false);
		//Log of the compilation
		textArea.setText(text);
		//Show the dialog
		sp.setPreferredSize(new Dimension(610, 460));
		JOptionPane.showMessageDialog(parent, sp,"Gradle log",JOptionPane.ERROR_MESSAGE);	
	}

	/**
	 * Collects mod names from compiler lines that contain both ": error:" and ".java:". It takes
	 * the text after the first mcreator_ up to .java, so mcreator_RubyOre.java:10: error: gives
	 * RubyOre, and then maps that back through NameTranslator.translateNameReverse. Option 0
	 * ignores the errors, option 1 deletes the listed mods and reruns the previous task oldc, and
	 * option 2 shows the raw log. Closing the dialog (-1) does nothing.
	 */
	public static void showNiceErrorDialog(JFrame parent,String text,final String oldc){
		ArrayList<String> problematicMods = new ArrayList<String>();
		String lines[] = text.split("\n");
		for(int i = 0 ; i < lines.length; i++){
			String line = lines[i];
			if(line.contains(": error:") && line.contains(".java:")){
				String phaseOne = line.split("mcreator_")[1];
				String modName = NameTranslator.translateNameReverse(phaseOne.split("\\.java")[0]);
				problematicMods.add(modName);
			}
		}
		//Make it unique
		HashSet<String> hs = new HashSet<String>();
		// The HashSet drops repeated names, since one mod can report many errors; the list then
		// shows them in hash order, not in log order.
		hs.addAll(problematicMods);

		//Create an interface
		final JList problemList = new JList(hs.toArray());
		JScrollPane sp = new JScrollPane(problemList);
		sp.setPreferredSize(new Dimension(150,100));
		JPanel list = new JPanel(new BorderLayout());
		list.add("North", new JLabel("<html><b><font color=red>Recompilation has failed because compiler found errors.<br></b></font>" +
				"<br>Most likely, this was caused by the last mod you made.<br>" +
				"<b>Edit this mod and make sure you fill all the form elements.</b><br>" +
				"<br>There are some other things you can do:<ul>"
				+ "<li>If you still see this message after you do this, remove the mod or some of functionality and try again.</li>"
				+ "<li>If you can't get rid of this message, export workspace and send it to us so we can try to help you.<br>Then remove the mod which caused the error.</li>" +
				"</ul><br>" +
				"Click <b>Ignore errors</b> to ignore this message and fix errors on your own. Click <b>Remove problematic mods</b> <br>if you want MCreator to remove mods listed above. "
				+ "After MCreator will do this, last Gradle action will be reinvoked. <br>Mods that cause errors: "));
		list.add("Center",sp);

		Object[] options = { "Ignore errors","Remove problematic mods", "Show gradle log" };
		int choice = JOptionPane.showOptionDialog(parent,list , "Porblematic mods",
				JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.ERROR_MESSAGE, null, options,
				options[0]);
		if(choice == 0){
			//Ignore
		}else if(choice == 1){
			//Remove
			for(String muname : hs){
				// For each mod, the mod entry, its ./user/data/<name>.mod file and its generated
				// source are removed. The source path uses the forward translation of the same
				// name that was reversed above.
				ModUtil.removeMod(muname);
				String names = muname;
				File f = new File("./user/data/" + muname + ".mod");
				f.delete();
				File fh = new File(MainUI.CODEBASE + "mcreator_" + NameTranslator.translateName(names) + ".java");
				fh.delete();
			}
			// Sources are regenerated without the removed mods before the old Gradle task is run
			// again.
			cleanOldMods();
			ModUtil.makeModFile("TestEnvironmentMod", "1.0", false,true);
			GradleConsole.instance.exec(oldc);
		}else if(choice == 2){
			showQuickErrorDialog(parent,text);
		}
	}

	/**
	 * Passes two raw commands to the console: change into the forge folder, then start the bundled
	 * jdk/bin/java.exe.
	 */
	public static void startClient(final ProgressMonitor pm) {
		if(MainUI.isRecompiling == false) {
			Vector<String> commands = new Vector<String>();
			//	Make sure we're on the forge folder
			commands.addElement( "cd forge" );
			//Execute java
			commands.addElement( "\"../jdk/bin/java.exe\" ");
			GradleConsole.instance.execRaw(commands.toArray());
		}else{	
			JOptionPane.showMessageDialog(null,"Recompilation is still in progress in background! You need to wait until it's done and try again.","Error",JOptionPane.WARNING_MESSAGE, null);
		}
	}

	/**
	 * On a worker thread, this runs startserver.bat, waits for it to exit, and then reads its
	 * whole error stream. The output goes into a new window with the scalac PATH notice removed.
	 * If the text contains "!! Can not find server bins", an error dialog is shown as well.
	 */
	public static void startServer(final ProgressMonitor pm) {
		if(MainUI.isRecompiling == false) {
			try {
				JOptionPane.showMessageDialog(null,"After boot of server you also need to start client and open MCreator's local test server.\nAlso, currently some mods (tabs, achievements, mobs, partly blocks) aren't SMP compatible so you may get errors.");
				Thread t = new Thread() { 
					public void run() {
						Process child = null;
						try {
							child = Runtime.getRuntime().exec( new String[] { "cmd.exe", "/C", "startserver.bat" } );
						} catch (IOException e2) {
							e2.printStackTrace();
						}
						//Error messages, if there are any
						BufferedReader input =  new BufferedReader(new InputStreamReader(child.getErrorStream()));

						try {
							child.waitFor();
						} catch (InterruptedException e1) {
							e1.printStackTrace();
						}

						StringBuffer sb = new StringBuffer();
						//Add all the server error output to the string
						String line;
						try {
							while ((line = input.readLine()) != null) {
								sb.append(line + "\n");
							}
						} catch (IOException e) {
							e.printStackTrace();
						}


						//User interface for the dialog
						JFrame f = new JFrame("Server output");
						RSyntaxTextArea rs = new RSyntaxTextArea();
						RTextScrollPane sp = new RTextScrollPane(rs);
						rs.setSyntaxEditingStyle(SyntaxConstants.SYNTAX_STYLE_JAVA);
						f.setSize(540,540);
						f.setLayout(new GridLayout());
						if(sb.toString().contains("!! Can not find server bins")){
							JOptionPane.showMessageDialog(null,"<html><b>You made mod with errors and ignored Errors found message. </b>" +
									"<br>You can't run test server until you fix them. " +
									"<br>You can delete the mod wich caused Recompialtion errors (the mod that you made" +
									" and caused error message after creation) " +
									"<br>or reinstall MCreator. You can paste Error log on our forums and we will try to help you.","Error",JOptionPane.ERROR_MESSAGE);
						}
						rs.setText(sb.toString().replaceAll("\"scalac\" is not found on the PATH.  Scala files will not be recompiled", ""));
						f.add(sp);
						//Find coordinates to center this JFrame
						Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
						Rectangle abounds = f.getBounds();
						// Centres the frame on the screen: with a 1920x1080 screen and the 540x540
						// frame, the location is (690, 270).
						f.setLocation((dim.width - abounds.width) / 2,(dim.height - abounds.height) / 2);
						f.setVisible(true);
					}
				};
				t.start();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}else{
			JOptionPane.showMessageDialog(null,"Recompilation is still in progress in background! You need to wait until it's done and try again.","Error",JOptionPane.WARNING_MESSAGE, null);
		}
	}

	/**
	 * The calling thread blocks in waitFor while a second thread drains the process error stream
	 * looking for the client-bins marker. If a build is running, the script is not started and
	 * false is returned.
	 */
	public static boolean reobfuscate(final MainUI main){ 
		bol = true;
		if(MainUI.isRecompiling == false) {
			try {
				//Run reobfuscate.bat
				Process child = Runtime.getRuntime().exec( new String[] { "cmd.exe", "/C", "reobfuscate.bat" } );
				//Error messages, if there are any
				final BufferedReader input =  new BufferedReader(new InputStreamReader(child.getErrorStream()));
				Thread t = new Thread() {  
					public void run() {
						StringBuffer sb = new StringBuffer();
						try {  
							//Add all the error output to the string
							String line;
							while ((line = input.readLine()) != null) {
								sb.append(line + "\n");
							}
						} catch (IOException e) {
							e.printStackTrace();  
						}  
						if(sb.toString().contains("!! Can not find client bins")){
							JOptionPane.showMessageDialog(null,"<html><b>You made mod with errors and ignored Errors found message. </b>" +
									"<br>You can't export your mod until you fix them. " +
									"<br>You can delete the mod wich caused Recompialtion errors (the mod that you made" +
									" and caused error message after creation) " +
									"<br>or reinstall MCreator. You can paste Error log on our forums and we will try to help you.","Error",JOptionPane.ERROR_MESSAGE);
							bol = false;

						}
					}
				};
				t.start();
				try {
					child.waitFor();
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}  
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}else {
			JOptionPane.showMessageDialog(null,"Recompilation is still in progress in background!\nYou need to wait until it's done and try again. Don not export mods until recompialtion is done!\nThis will cause errors. Cancel exporting till recompilation is done.","Error",JOptionPane.WARNING_MESSAGE, null);
			bol = false;
		}
		return bol;
	}

	/**
	 * Runs install.bat with ./mcp/forge/ as its working directory. A helper thread echoes the
	 * error stream to standard output while the caller blocks until the process exits; every
	 * exception is only printed.
	 */
	public static void dcp(){
		try {
			System.out.println("Decompile");
			Process child = Runtime.getRuntime().exec( new String[] { "cmd.exe", "/c", "install.bat" } , null, new File("./mcp/forge/"));
			final BufferedReader input =  new BufferedReader(new InputStreamReader(child.getErrorStream()));
			Thread t = new Thread() {  
				public void run() {
					try {  
						//Print the error output to the console
						String line;
						while ((line = input.readLine()) != null) {
							System.out.println(line);
						}
					} catch (IOException e) {
						e.printStackTrace();  
					}  
				}
			};
			t.start();
			child.waitFor();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	//Checks whether the .minecraft bin folder exists
	public static boolean minecraftExists(){
		// The path is built from the appdata environment variable; if that variable is unset,
		// string concatenation turns it into the text "null".
		return new File(System.getenv("appdata") + "/.minecraft/bin/").exists();
	}
	/**
	 * new File(".").toString() is just ".", so callers get a relative path, not an absolute one.
	 */
	public static String getLoc(){
		return new File(".").toString();

	}
	//copy file
	public static void copyFile(File src, File dest) throws IOException {
		InputStream in = new FileInputStream(src);
		OutputStream out = new FileOutputStream(dest);

		// Transfer bytes from in to out
		byte[] buffer = new byte[1024];
		int length;
		while ((length = in.read(buffer)) > 0) {
			out.write(buffer, 0, length);
		}
		in.close();
		out.close();
	}

	public static void reset(){
		Properties lang = new Properties();
		try (FileInputStream langIn = new FileInputStream("./res/data/lang/GUI_" + MainUI.lang  + ".lang")) {
			lang.load(langIn);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		Object[] options = { lang.getProperty("yes"), lang.getProperty("no") };
		int choice = JOptionPane.showOptionDialog(null, lang.getProperty("sure3"), lang.getProperty("confirm"),
				JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE,
				new ImageIcon("./res/gui/icon.png"), options, options[1]);
		if(choice == 0){
			FileIO.deleteDir(new File("./forge/"));
			FileIO.writeCode("0",new File("./user/id.block"));
			new File("./user/skip.pylo").delete();
			new File("./user/user.pylo").delete();
			new File("./user/dropbox.sync").delete();
			FileIO.writeCode("",new File("./user/recompile.log"));
			FileIO.writeCode("Visit MCreators website;SP@;false;SP@;1\nMake an awesome mod;SP@;false;SP@;2",new File("./user/todo.list"));
			FileIO.writeCode("todo=true\ngradle=true",new File("./user/windows.conf"));
			FileIO.writeCode("null",new File("./user/package.name"));
			FileIO.writeCode("0",new File("./user/id.item"));
			FileIO.writeCode("",new File("./user/var.list"));
			FileIO.writeCode("0",new File("./user/id.achievement")); 
			FileIO.writeCode("0",new File("./user/id.dimension")); 
			FileIO.writeCode("0",new File("./user/id.biome")); 
			FileIO.writeCode("0",new File("./user/id.mob")); 
			FileIO.writeCode("0",new File("./user/id.gui"));
			FileIO.writeCode("yes",new File("./user/is.setup"));
			new File("./user/decomp.ile").delete();
			FileIO.writeCode("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
					"<mods>\n\n\n</mods>",new File("./user/mods.xml"));
			FileIO.deleteDir(new File("./user/mods/"));
			FileIO.deleteDir(new File("./user/data/"));
			FileIO.deleteDir(new File("./user/lang/")); 
			FileIO.deleteDir(new File("./user/json/")); 
			FileIO.deleteDir(new File("./user/sound/")); 
			FileIO.deleteDir(new File("./user/textures/")); 
			FileIO.deleteDir(new File("./logs/")); 
			FileIO.deleteDir(new File("./mcskin3d/"));
			FileIO.deleteDir(new File("./user/workspace"));
			FileIO.copyfile("./res/sound/sound.original","./res/sound/sound.list");
			new File("./user/mods/").mkdirs();
			new File("./user/sound/").mkdirs();
			new File("./user/workspace/").mkdirs();
			FileIO.writeCode("w2=Workspace 2\nw1=Workspace 1\nselected=wrk1.mcr\nw3=Workspace 3\nw5=Workspace 4\nw6=Workspace 5", new File("./user/workspace/workspace.settings"));
			new File("./user/mods/").mkdirs();
			JOptionPane.showMessageDialog(null,lang.getProperty("clean"),"Info",JOptionPane.INFORMATION_MESSAGE,new ImageIcon("./res/gui/icon.png"));
			System.exit(0);
		}
	}
	/**
	 * Running the class directly performs the reset dialog.
	 */
	public static void main(String[]args){
		reset();
	}

	public static boolean check(){
		// Since getLoc returns ".", this checks for
		// ./forge/mcp/src/minecraft/net/minecraft/src/BaseMod.java relative to the working
		// directory.
		return new File(getLoc() + "/forge/mcp/src/minecraft/net/minecraft/src/BaseMod.java").isFile();
	}

	public static void cleanOldMods(){
		cleanOldMods(true);
	}

	/**
	 * Deletes from MainUI.CODEBASE every file whose name does not start with mcreator_, plus the
	 * mcreator_GlobalEvents and mcreator_VarList files. Other mcreator_ sources are kept. The same
	 * rules apply on each call.
	 */
	public static void cleanOldMods(boolean deleteAssets){
		File[] files = new File(MainUI.CODEBASE).listFiles();
		for(int i = 0 ; i < files.length; i++){
			if(!files[i].getName().startsWith("mcreator_") || files[i].getName().startsWith("mcreator_GlobalEvents") || files[i].getName().startsWith("mcreator_VarList")){
				files[i].delete();
			}
		}

		// Removes "mod/mcreator/" from the CODEBASE path to reach the parent source folder, then
		// deletes each entry there. For example, ./forge/src/main/java/mod/mcreator/ becomes
		// ./forge/src/main/java/. File.delete removes files and empty folders but leaves non-empty
		// folders in place.
		files = new File(MainUI.CODEBASE.replaceAll("mod.mcreator".replaceAll("\\.", "/") + "/", "")).listFiles();

		for(int i = 0 ; i < files.length; i++){
			files[i].delete();
		}
		if(deleteAssets){
			// When deleteAssets is true, every asset folder except minecraft is deleted
			// recursively.
			files = new File("./forge/src/main/resources/assets/").listFiles();
			for(int i = 0 ; i < files.length; i++){
				if(!(files[i].getName().equals("minecraft"))){
					FileIO.deleteDir(files[i]);
				}
			}
		}

		try {
			// cleanDirectory empties the compiled class folder but keeps the folder itself; the
			// isDirectory check avoids its exception when the folder is missing.
			if(new File("./forge/build/classes/main/").isDirectory()){
				FileUtils.cleanDirectory(new File("./forge/build/classes/main/"));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
