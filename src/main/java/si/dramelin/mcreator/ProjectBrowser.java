/*
 * Panel that shows the current workspace as a tree, with a toolbar to edit, open, delete or
 * refresh entries. reloadTree rebuilds the whole tree from disk and saved mod data, then swaps in
 * the new root. It is called when the panel is built, after a delete and from the refresh button.
 * Nodes hold either a File or a display String, and both the toolbar actions and the renderer
 * decide what to do by checking that user object's type. addNodes builds the resource subtree
 * recursively, and MyRenderer picks labels and icons.
 */
package si.dramelin.mcreator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.filechooser.FileSystemView;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;

public class ProjectBrowser extends JPanel{
	private static final long serialVersionUID = 1L;
    DefaultTreeModel mods = new DefaultTreeModel(null);
    JTree tree = new JTree(mods);
    public ProjectBrowser(final MainUI mainUI)	{
	setLayout(new BorderLayout());
	// Set before the renderer is created so cells are drawn without a filled background; UIManager
	// defaults are global, so later trees see it too.
	UIManager.put("Tree.rendererFillBackground", false);
	tree.setOpaque(false);
	tree.setCellRenderer(new MyRenderer());
	tree.updateUI();
	JScrollPane jsp = new JScrollPane(tree);
	jsp.setOpaque(false);
	jsp.getViewport().setOpaque(false);
	jsp.setBorder(null);
	
	JToolBar tools = new JToolBar();
	tools.setFloatable(false);
	tools.setBackground(new Color(40, 40, 40));
	tools.setForeground(Color.white);
	
	JButton ed = new JButton();
	ed.setForeground(Color.white);
	ed.setOpaque(false);
	ed.setIcon(new ImageIcon("./res/gui/menu/edit-icon.png"));
	ed.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent event) {
            // The cast holds because reloadTree builds only DefaultMutableTreeNode instances.
            DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
            // nothing selected in the tree
            if (selectedNode == null) return;
            Object sel = selectedNode.getUserObject();
            // Only File nodes can be edited; label nodes, mod entries and ID entries hold Strings
            // and get the message instead.
            if(sel instanceof File)	{
            File file = (File)sel;
            CodeView cv = new CodeView(mainUI, file);
            cv.setVisible(true);
            } else  {
                JOptionPane.showMessageDialog(null, "Sorry, but this file can not be edited!");
            }
	    	}
	    });
	tools.add(ed);
	
	JButton open = new JButton();
	open.setForeground(Color.white);
	open.setOpaque(false);
	open.setIcon(new ImageIcon("./res/gui/menu/explorer-icon.png"));
	open.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent event) {
            DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
            if (selectedNode == null) return;
            Object sel = selectedNode.getUserObject();
            if(sel instanceof File)	{
            File file = (File)sel;
             try {
				// The canonical path turns the relative "./" paths used in the tree into an
				// absolute file for the desktop handler; an I/O failure is only printed.
				Desktop.getDesktop().open(new File(file.getCanonicalPath()));
			} catch (IOException e) {
				e.printStackTrace();
			}
            } else  {
                JOptionPane.showMessageDialog(null, "Sorry, but this file can not be opened!");
            }
	    	}
	    });
	tools.add(open);
	    JButton del = new JButton(new ImageIcon("./res/gui/remove.png"));
	    del.setOpaque(false);
	    del.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent event) {
            DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
            if (selectedNode == null) return;
            Object sel = selectedNode.getUserObject();
            if(sel instanceof File)	{
            // Asks for confirmation before anything is deleted; answering no leaves the file and
            // the tree unchanged.
            int n = JOptionPane.showConfirmDialog(null, "<html>Are you sure that you want to delete selected file?<br><b>Note: deleting wrong files can destroy your workspace!", "Delete file", JOptionPane.YES_NO_OPTION);
				if(n==JOptionPane.YES_OPTION) {
            File file = (File)sel;
            // File.delete removes only files and empty directories. A failure is reported, and the
            // tree is reloaded either way.
            if(!file.delete()) JOptionPane.showMessageDialog(null, "Sorry, but this file could not be removed!");
            reloadTree();
		}
            } else  {
                JOptionPane.showMessageDialog(null, "Sorry, but this file can not be removed!");
            }
	    	}
	    });
	tools.add(del);
	JButton ref = new JButton(new ImageIcon("./res/gui/menu/refresh-icon.png"));
	ref.setOpaque(false);
	ref.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent event) {
	        reloadTree();
	    }});
	tools.add(ref);

	
	

	add("North", tools);
	setOpaque(false);
	add("Center",jsp);
	reloadTree();
    }

    public void reloadTree()	{
        // Builds a complete new tree each time rather than patching the old one.
        DefaultMutableTreeNode node = new DefaultMutableTreeNode("Current workspace");
        DefaultMutableTreeNode res = new DefaultMutableTreeNode("Resources");
    node.add(res);
    // Each entry under assets is added recursively through addNodes. An entry it cannot list is
    // added without children.
    if(new File("./forge/src/main/resources/assets/").exists()) {
    File[] reso =  new File("./forge/src/main/resources/assets/").listFiles();
    for(int i=0;i<reso.length;i++)	{
    	addNodes(res,reso[i],true);
    }}
    DefaultMutableTreeNode mod = new DefaultMutableTreeNode("Sources");
    // Sources lists only the direct children of the code base folder, with no recursion.
    if(new File(MainUI.CODEBASE).exists()) {
	File[] reso =  new File(MainUI.CODEBASE).listFiles();
	for(int i=0;i<reso.length;i++)	{
		DefaultMutableTreeNode item = new DefaultMutableTreeNode(reso[i]);
	mod.add(item);
}}
    node.add(mod);
	Object[] modList = ModUtil.getModsList();
	for( int i=0;i<modList.length;i++)	{
	    ModUtil modItem = (ModUtil)modList[i];
	    // The HTML label shows the mod name followed by its type in small text; the renderer
	    // treats any text starting with "<html>" as a mod entry.
	    DefaultMutableTreeNode item = new DefaultMutableTreeNode("<html>"+modItem.name+":<small>"+modItem.type);
	    SavedDataVector data = SavedDataVector.getSavedDataVector(modItem.name);
	    // A mod appears in the tree only when its saved data has an "id" entry; mods without one
	    // are left out.
	    if(data.getData("id") != null) {
	    int[] ids = (int[])data.getData("id");
	    // Reads the first four IDs and skips zeros, so {150, 0, 151, 0} gives children ID0=150 and
	    // ID2=151; the array must hold at least four entries.
	    for(int j=0;j<4;j++)    {
	        if( ids != null && ids[j] != 0 )	{
	            	item.add( new DefaultMutableTreeNode( "ID" + j + "=" + ids[j] ) );
	        }
	    }
	    	node.add(item);
	    }
	}
    // Added whether or not the file exists.
    DefaultMutableTreeNode inf = new DefaultMutableTreeNode(new File("./forge/src/main/resources/mcmod.info"));
	node.add(inf);
	// Replacing the root fires a structure change, so the tree is drawn again from the new root.
	mods.setRoot(node);
}

    
    /**
     * Adds a node for dir under curTop, then fills it with subdirectories (recursively) followed
     * by files. Each group is sorted by name, ignoring case.
     */
    private DefaultMutableTreeNode addNodes(DefaultMutableTreeNode curTop, File dir, boolean layer1)	{
	    String curPath = dir.getPath();
	    DefaultMutableTreeNode curDir = new DefaultMutableTreeNode(dir);
	    if (curTop != null) {
	      curTop.add(curDir);
	    }
	    Vector names = new Vector();
	    String[] tmp = dir.list();
	    // list returns null for a plain file or an unreadable folder; treating that as empty makes
	    // the node a leaf.
	    if (tmp == null) tmp = new String[0];
	    for (int i = 0; i < tmp.length; i++) {
	      names.addElement(tmp[i]);
	    }
	    // Sorting the names first keeps both the folders and the files in alphabetical order.
	    Collections.sort(names, String.CASE_INSENSITIVE_ORDER);
	    File f;
	    Vector files = new Vector();
	    for (int i = 0; i < names.size(); i++) {
	      String thisObject = (String) names.elementAt(i);
	      String newPath;
	      // Avoids a leading "./" on children when the starting directory is ".".
	      if (curPath.equals(".")) {
	        newPath = thisObject;
	      } else {
	        newPath = curPath + File.separator + thisObject;
	      }
	      if ((f = new File(newPath)).isDirectory()) {
	        // Subfolders are added during the loop and files only after it, so folders always come
	        // before files.
	        addNodes(curDir, f, false);
	      } else {
	        files.addElement(new File(newPath));
	      }
	    }
	    for (int fnum = 0; fnum < files.size(); fnum++)	      {
		curDir.add(new DefaultMutableTreeNode(files.elementAt(fnum)));
		}
	    return curDir;
	  }

	  private class MyRenderer extends DefaultTreeCellRenderer {
		  static final long serialVersionUID = 1L;
	    public MyRenderer() {
	    }

	    /**
	     * The superclass call sets selection colours and default icons first. The code below then
	     * replaces the text and icon based on the node's user object.
	     */
	    public Component getTreeCellRendererComponent(JTree tree, Object value,
	        boolean sel, boolean expanded, boolean leaf, int row,
	        boolean hasFocus) {
	    	DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
	      JLabel label = (JLabel) super.getTreeCellRendererComponent(tree, value, sel,
	          expanded, leaf, row, hasFocus);
	 
	      // String nodes are matched by exact text for the fixed headings and by prefix for mod
	      // entries ("<html>") and ID entries ("ID").
	      if(node.getUserObject() instanceof String)	{
	    	  String tsi = (String)node.getUserObject();
	    	  label.setText(tsi);
	    	  if(tsi.equals("Current workspace")) setIcon(new ImageIcon("./res/gui/code/package.png"));
	    	  if(tsi.equals("Resources")) setIcon(new ImageIcon("./res/gui/code/var.png"));
	    	  if(tsi.equals("Sources")) setIcon(new ImageIcon("./res/gui/code/class.png"));
	    	  if(tsi.startsWith("<html>")) setIcon(new ImageIcon("./res/gui/code/mod.png"));
	    	  if(tsi.startsWith("ID")) setIcon(new ImageIcon("./res/gui/code/macro.png"));
	      }
	      else if(node.getUserObject() instanceof File)	{
	    	  File	fil = (File)node.getUserObject();
	    	  label.setText(fil.getName());
	    	  // File nodes show only their name with the platform icon; mcmod.info gets its own
	    	  // icon instead.
	    	  label.setIcon(FileSystemView.getFileSystemView().getSystemIcon(fil));
	    	  if(fil.getName().equals("mcmod.info"))	setIcon(new ImageIcon("./res/gui/code/information.png"));
	      }
	      label.setOpaque(false);
	      label.setForeground(Color.white);
	      setOpaque(false);
	      setFont(new Font("Arial", Font.PLAIN, 13));
	      setBorderSelectionColor(Color.green);
	      return label;
	    }
	  }
}
