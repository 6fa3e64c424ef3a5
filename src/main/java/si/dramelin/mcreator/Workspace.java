/*
 * Exports the working data to a zip archive and imports one back, each on its own background
 * thread with a ProgressDialog listing the steps. The volatile exporting flag orders the work:
 * exportMCR sets it before its thread starts and clears it at the end, and importMCR and
 * importMCRAndMakeOne busy-wait while it is true. An import removes the CODEBASE entries, extracts
 * the archive into the working directory, reopens and saves every mod through its editor, then
 * recompiles once.
 */
package si.dramelin.mcreator;

import java.io.File;
import java.io.IOException;

import javax.swing.JFrame;

import org.fuin.utils4j.Utils4J;

public class Workspace {

	/**
	 * Volatile, so the busy-wait loops in other threads see the export thread's write of false.
	 */
	static volatile boolean exporting = false;
	
	public static void exportMCR(File where, JFrame main) {
		// Spins until any running export clears the flag before starting this one. The flag is
		// set before the thread starts, so an import or a new workspace started next waits for it.
		while(exporting) {}
		exporting = true;
		Thread t = new Thread() {
			public void run() {
				ProgressDialog dial = new ProgressDialog(main,"Workspace export");
				boolean failed = false;
					new File("./tempexport").mkdirs();
					ProcessUnit p1 = new ProcessUnit("Creating tmp directory"); dial.addProgress(p1);
					p1.ok();
					dial.refreshDisplay();
					new File("./tempexport/user").mkdirs();
					ProcessUnit p2 = new ProcessUnit("Cloning user specific data"); dial.addProgress(p2);
					// A failed copy only sets failed and marks the step err; the later steps still
					// run.
					try { FileIO.copyDirectory(new File("user"), new File("./tempexport/user")); p2.ok(); } catch (IOException e) { e.printStackTrace(); failed = true; p2.err(); }
						// Per-user files and user/workspace are removed from the copy, so they
						// never go into the archive.
						new File("./tempexport/user/user.pylo").delete();
						new File("./tempexport/user/skip.pylo").delete();
						new File("./tempexport/user/mode.sel").delete();
						new File("./tempexport/user/windows.conf").delete();
						new File("./tempexport/user/todo.list").delete();
						FileIO.deleteDir(new File("./tempexport/user/workspace/"));
					dial.refreshDisplay();
					ProcessUnit p3 = new ProcessUnit("Cloning forge workspace"); dial.addProgress(p3);
					new File("./tempexport/forge/src/main").mkdirs();
					try { FileIO.copyDirectory(new File("./forge/src/main"), new File("./tempexport/forge/src/main")); p3.ok(); } catch (IOException e) { e.printStackTrace(); failed = true; p3.err(); }
					dial.refreshDisplay();
					ProcessUnit p4 = new ProcessUnit("Compressing workspace"); dial.addProgress(p4);
					try {
						// The archive is built from ./tempexport, so it holds the user and forge
						// trees that importMCR later extracts into the working directory.
						Utils4J.zipDir(new File("./tempexport"), "", where);
						p4.ok();
					} catch (Exception e) { e.printStackTrace(); failed = true; p4.err(); }
					dial.refreshDisplay();
					ProcessUnit p5 = new ProcessUnit("Removing tmp directory"); dial.addProgress(p5);
					FileIO.deleteDir(new File("./tempexport"));
					p5.ok();
					dial.refreshDisplay();
					// A failed step is marked err and the dialog stays open, so the user sees it.
					if(!failed) dial.hideAll();
					exporting = false;
			}
		};
		t.start();
	}
	
	public static void importMCR(File what, JFrame f, Block[] blocks, TileDialog[] td, TileDialog[] td2, WorkspaceView mov) {
		Thread t = new Thread() {
			public void run() {
			// This wait runs in the import thread, so the caller returns at once even while an
			// export is running.
			while(exporting) {}
			ProgressDialog dial = new ProgressDialog(f, "Workspace import");
			ProcessUnit p1 = new ProcessUnit("Removing old sources"); dial.addProgress(p1);
			p1.ok();
			dial.refreshDisplay();
			{
				File fo = new File(MainUI.CODEBASE);
				// The entries of CODEBASE are deleted with their contents; the archive puts its own
				// sources back.
				File[] files = fo.listFiles();
				if(files!=null) {
					for(File file : files) {
						FileIO.deleteDir(file);
					}
				}
			}
			ProcessUnit p2 = new ProcessUnit("Extracting workspace"); dial.addProgress(p2);
			FileIO.unzip(what.toString(), ".");
			p2.ok();
			dial.refreshDisplay();
			ProcessUnit p3 = new ProcessUnit("Fixing textures"); dial.addProgress(p3);
			p3.ok();
			dial.refreshDisplay();
			ProcessUnit p4 = new ProcessUnit("Loading mods"); dial.addProgress(p4);
			Object[] mods = ModUtil.getModsList();
			float max = mods.length;
			System.out.println("Mods to load: "+max);
			mov.filterModel.removeAllElements();
			int val = 0;
			for(Object modObj : mods) {
				val++;
				ModUtil mod = (ModUtil)modObj;
				NewGUI gui = NewGUI.getNewGUIInstanceBasedOnModTypeStringPassedAsTheArgument(f, blocks, mod.type, td, td2);
				gui.openInEditingMode(mod.name);
				// Recompiling is turned off for each mod, and a single MCPUtil.recompile runs
				// after all mods are loaded.
				gui.recompile = false;
				gui.editingMode = true;
				gui.koncaj();
				// max is a float, so the division isn't truncated. With 4 mods the bar reads 25,
				// 50, 75 and 100; with none the loop never runs.
				p4.percent = (int) ((val/max)*100f);
				dial.refreshDisplay();
			}
			mov.updateMods();
			p4.ok();
			dial.refreshDisplay();
			ProcessUnit p5 = new ProcessUnit("Recompiling"); dial.addProgress(p5);
			MCPUtil.recompile(new ProgressMonitor());
			p5.ok();
			dial.refreshDisplay();
			dial.hideAll();
			}
		};
		t.start();
	}
	
	public static void importLinkseyi(File what, JFrame f, Block[] blocks, TileDialog[] td, TileDialog[] td2, WorkspaceView mov) {
		parseLinkseyi(FileIO.readCode(what));
	}
	
	public static void parseLinkseyi(String data) {
		String[] lines = data.split("\n");
		for(String line : lines) {
			if(line.trim().toLowerCase().equals("block:")) {
				System.out.println("block found!");
			}
		}
	}
	
	public static void main(String[] args) {
	}
	
	/**
	 * Waits for any export, clicks rem3 with mv.ask set to false and then back to true, and
	 * exports the current data to file.
	 */
	public static void importMCRAndMakeOne(File file, JFrame f, Block[] blocks, TileDialog[] td, TileDialog[] td2, WorkspaceView mv) {
		while(exporting) {}
		mv.ask = false;
		mv.rem3.doClick();
		mv.ask = true;
		exportMCR(file, f);
	}
	
	public static void cleanup(File file, JFrame f, Block[] blocks, TileDialog[] td, TileDialog[] td2, WorkspaceView mv) {
		mv.ask = false;
		mv.rem3.doClick();
		mv.ask = true;
	}
	
}
