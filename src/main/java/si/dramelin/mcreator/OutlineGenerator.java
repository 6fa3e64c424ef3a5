/*
 * Renders the structure of a Java source text as a Swing tree. setCode parses the text with QDox
 * and builds a fresh model: the root is the class's qualified name, and its children are the
 * package, the class (its fields, and its methods with their parameters) and the imports. Nodes
 * built by setCode and setOGEnabled each hold a TreeSI, a label plus an icon, which the inner
 * renderer draws in white over the MainUI.barA background. After each rebuild, expandAll opens the
 * tree bottom-up. setOGEnabled swaps in a one-node notice model, and removeComponent deletes a
 * matching row from whatever model is current.
 */
package si.dramelin.mcreator;

import com.thoughtworks.qdox.JavaDocBuilder;
import com.thoughtworks.qdox.model.JavaClass;
import com.thoughtworks.qdox.model.JavaField;
import com.thoughtworks.qdox.model.JavaMethod;
import com.thoughtworks.qdox.model.JavaParameter;
import com.thoughtworks.qdox.model.JavaSource;
import com.thoughtworks.qdox.parser.ParseException;

import java.awt.Color;
import java.awt.Component;
import java.io.StringReader;
import java.util.Enumeration;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.text.Position;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

//Razred OutlineGenerator uporabljam za izris orisa komponent v obliki drevesa.
public class OutlineGenerator extends JTree{

	private static final long serialVersionUID = 1L;

	/**
	 * Gathers plain-string child nodes from addComponent; the models built by setCode and
	 * setOGEnabled are made without it.
	 */
	DefaultMutableTreeNode contentsNode = new DefaultMutableTreeNode("Vsebna plošča");
	/**
	 * Stays null until setCode or setOGEnabled runs; each of those calls replaces it with a new
	 * node instead of editing the old tree.
	 */
	DefaultMutableTreeNode root = null;
	DefaultMutableTreeNode importsChild = null;
	/**
	 * Kept as a field so the recursive expandAll can recognise this node and not walk into its
	 * leaves.
	 */
	DefaultMutableTreeNode importsNode = null;

	public OutlineGenerator(){
		// A DefaultTreeModel with a null root shows an empty tree until the first setCode.
		DefaultTreeModel model = new DefaultTreeModel(root);
		this.setModel(model);
		this.setCellRenderer(new MyRenderer());
		this.setBackground(MainUI.barA);
		this.setForeground(Color.white);
	}

	public void addComponent(String component){
		DefaultMutableTreeNode child = new DefaultMutableTreeNode(component);
		contentsNode.add(child);
	}

	/**
	 * Only the first class of the parsed source is shown; with no class, or text that does not
	 * parse as Java, the current tree is left as it is.
	 */
	public void setCode(String code){
		//Odgovorna metoda za dolocanje ikon, imen, ter izris celotne strukture.
		JavaDocBuilder b = new JavaDocBuilder();
		try { b.addSource(new StringReader(code)); } catch (ParseException e) { return; }
		// A new JavaDocBuilder is made on each call and given exactly one source, so index 0 is
		// always the text just parsed.
		JavaSource s = b.getSources()[0];

		if(s.getClasses().length>0){
			JavaClass cls = s.getClasses()[0];

			//Nastavi root element.
			if(cls.isInterface()){
				// The root shows the fully qualified name, for example "a.b.Foo", while the class
				// node below shows only "Foo".
				root = new DefaultMutableTreeNode(new TreeSI(cls.getFullyQualifiedName(),
						new ImageIcon("./res/gui/code/interface.png")));
			}else{
				root = new DefaultMutableTreeNode(new TreeSI(cls.getFullyQualifiedName(),
						new ImageIcon("./res/gui/code/class.png")));
			}

			String pckg = cls.getPackage();
			// When getPackage gives null, no package node is added, so the class node becomes the
			// root's first child.
			if(pckg!=null){
				DefaultMutableTreeNode packageNode = new DefaultMutableTreeNode(
						new TreeSI(pckg,
				new ImageIcon("./res/gui/code/package.png")));
				root.add(packageNode);
			}

			DefaultMutableTreeNode classNode = null;
			if(cls.isInterface()){
				classNode = new DefaultMutableTreeNode(new TreeSI(cls.getName(),
						new ImageIcon("./res/gui/code/interface.png")));
			}else{
				classNode = new DefaultMutableTreeNode(new TreeSI(cls.getName(),
						new ImageIcon("./res/gui/code/class.png")));
			}
			root.add(classNode);

			JavaField[] fields = cls.getFields();
			for(int i=0;i<fields.length;i++){
				String t = fields[i].getType().getValue();
				// Only the last dotted part of the type is shown: "java.lang.String" gives
				// "String", and "int" has no dot, so parts is just ["int"].
				String[] parts = t.split("\\.");
				// An HTML label greys out the type, so a field count of type int shows as "count"
				// followed by a grey ": int".
				DefaultMutableTreeNode node = new DefaultMutableTreeNode(new TreeSI(
						"<html>"+fields[i].getName()+
						"<font color='#808080'> : "+parts[parts.length-1]+
						"</font><html>",
				new ImageIcon("./res/gui/code/field.png")));
				classNode.add(node);
			}

			JavaMethod[] m = cls.getMethods();

			if(m.length>0){
				m[0].getComment();
			}

			for(int i=0;i<m.length;i++){
				DefaultMutableTreeNode method = new DefaultMutableTreeNode(new TreeSI(
						m[i].getName(),
				new ImageIcon("./res/gui/code/function.png")));
				classNode.add(method);

				JavaParameter[] p = m[i].getParameters();
				for(int ii=0;ii<p.length;ii++){
					// Parameters keep the full type value, unlike fields, for example
					// "s:java.lang.String".
					DefaultMutableTreeNode param = new DefaultMutableTreeNode(new TreeSI(
							p[ii].getName()+":"+p[ii].getType().getValue(),
					new ImageIcon("./res/gui/code/macro.png")));
					method.add(param);
				}
			}

			importsNode = new DefaultMutableTreeNode(
					new TreeSI("Imports",
			new ImageIcon("./res/gui/code/import.png")));
			root.add(importsNode);
			String imps[] = s.getImports();
			for(int i=0;i<imps.length;i++){
				// importsChild is overwritten on each pass, so after the loop it holds the node of
				// the last import.
				importsChild = new DefaultMutableTreeNode(
						new TreeSI(
								imps[i],
						new ImageIcon("./res/gui/code/imports.png")));
				importsNode.add(importsChild);
			}

			//Nastavi model in pokaze strukturo razreda.
			DefaultTreeModel model = new DefaultTreeModel(root);
			setModel(model);

			// With a package, the rows after expanding row 0 are root, package, class, Imports, so
			// row 3 is the imports node; without a package there are only three rows and
			// expandRow(3) does nothing.
			this.expandRow(0);
			this.expandRow(3);
			this.expandAll(this);
		}
	}

	public void expandAll(JTree tree) {
		// This starts from the model's current root, so after setOGEnabled there is only the
		// single notice node to expand.
		TreeNode root = (TreeNode) tree.getModel().getRoot();

		// Traverse tree from root
		expandAll(tree, new TreePath(root));
	}

	private void expandAll(JTree tree, TreePath parent) {
		// Traverse children, except imports
		TreeNode node = (TreeNode) parent.getLastPathComponent();
		// Leaves below importsNode are not visited, but importsNode itself still reaches
		// expandPath below, so it opens like every other node.
		if ((node.getChildCount() >= 0)&&(node!=importsNode)) {
			for (Enumeration e = node.children(); e.hasMoreElements();) {
				TreeNode n = (TreeNode) e.nextElement();
				TreePath path = parent.pathByAddingChild(n);
				expandAll(tree, path);
			}
		}

		// Expansion must be done bottom-up
		tree.expandPath(parent);
	}

	public void removeComponent(String compName){
		DefaultTreeModel model = (DefaultTreeModel)this.getModel();
		int startRow = 0;
		// JTree.getNextMatch searches visible rows from row 0 and returns the first row whose text
		// starts with compName, ignoring case.
		TreePath path = this.getNextMatch(compName, startRow, Position.Bias.Forward);
		MutableTreeNode node = (MutableTreeNode)path.getLastPathComponent();
		// removeNodeFromParent fires the model's removal event, so the tree redraws without
		// needing a new model.
		model.removeNodeFromParent(node);
	}

	//Razred MyRenderer sluzi za prepis ikon, otroskih komponent.
	private class MyRenderer extends DefaultTreeCellRenderer{

		static final long serialVersionUID = 1L;

		public MyRenderer(){
		}

		@Override
	    public Color getBackgroundNonSelectionColor()
	    {
	        // Returning null here and in getBackground, together with setOpaque(false), lets the
	        // tree's own background show behind unselected rows.
	        return (null);
	    }

	    @Override
		public Color getBackgroundSelectionColor()
	    {
	        return (Color.BLUE);
	    }

	    @Override
		public Color getBackground()
	    {
	        return (null);
	    }

		@Override
		public Component getTreeCellRendererComponent(
		                    JTree tree,
		                    Object value,
		                    boolean sel,
		                    boolean expanded,
		                    boolean leaf,
		                    int row,
		                    boolean hasFocus) {

		        DefaultMutableTreeNode node =
		            (DefaultMutableTreeNode)value;
		        // The cast requires every node's user object to be a TreeSI, which holds for the
		        // nodes built by setCode and setOGEnabled.
		        TreeSI si = (TreeSI)node.getUserObject();

		        // The superclass call sets up selection state and borders first; its default icon
		        // and text are then replaced by the TreeSI's icon and text.
		        JLabel renderer = (JLabel) super.getTreeCellRendererComponent(
		                            tree, value, sel,
		                            expanded, leaf, row,
		                            hasFocus);
		        renderer.setIcon(si.getIcon());
		        renderer.setText(si.getString());
		        renderer.setForeground(Color.white);
		        renderer.setOpaque(false);

		        return renderer;
		}
	}

	public void setOGEnabled(boolean on){
		// The whole model is replaced by one root showing a notice with an empty icon; the next
		// successful setCode builds a new model over it.
		root = new DefaultMutableTreeNode(new TreeSI("Outline of code is not avaible",
				new ImageIcon()));
		DefaultTreeModel model = new DefaultTreeModel(root);
		setModel(model);
	}
}
