/*
 * Shows a dialog that lists Block entries as icons, lets the user narrow them with a filter, and
 * shows the selected entry's name. FilterModel keeps every added entry in items and the visible
 * subset in filterItems. Each edit to filterField, whether typed or set by a preset button, calls
 * refilter, which rebuilds filterItems and notifies the JList. Selecting a row copies its name
 * into the read-only jtf, and double-clicking a row presses the OK button. The OK and Cancel
 * labels come from a properties file chosen by MainUI.lang.
 */
package si.dramelin.mcreator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class BlockSelector extends MCDialog {

	private static final long serialVersionUID = 1L;
	JButton naprej = new JButton("Vredu");
	/**
	 * The model must be created before list, because the list is constructed with it and field
	 * initializers run in declaration order.
	 */
	FilterModel model = new FilterModel();
	JList list = new JList(model);
	JTextField jtf = new JTextField(12);
	JTextField filterField = new JTextField(20);
	
	public BlockSelector(Block[] block){
		super(null);
		
		this.setIconImage(Toolkit.getDefaultToolkit().getImage("./res/gui/icon.png"));
	
		list.setCellRenderer(new Render());
		
		// Each addElement call triggers a full refilter. filterField is still empty at this point,
		// so every block is shown.
		for(int i = 0; i < block.length; i++){
			model.addElement(block[i]);
		}
		
		// All three document events refilter, so deletions, insertions and the presets' setText
		// calls all update the list immediately.
		filterField.getDocument().addDocumentListener(new DocumentListener() {
            public void removeUpdate(DocumentEvent arg0) {
                    model.refilter();
            }

            public void insertUpdate(DocumentEvent arg0) {
                    model.refilter();
            }

            public void changedUpdate(DocumentEvent arg0) {
                    model.refilter();
            }
		});


		
		jtf.setEditable(false);
		
	    Properties lang = new Properties();
    	// If the file is missing or unreadable, the stack trace is printed and lang stays empty,
    	// so getProperty returns null for ok and cancel and the buttons show no label.
    	try (FileInputStream langIn = new FileInputStream("./res/data/lang/GUI_"+MainUI.lang+".lang")) {
				lang.load(langIn);
		} catch (FileNotFoundException e) {
				e.printStackTrace();
		} catch (IOException e) {
				e.printStackTrace();
		}
		
		list.addMouseListener(new MouseAdapter() {
	        public void mouseClicked(MouseEvent evt) {
	            // A double-click forwards to naprej, so it runs whatever action listeners are
	            // attached to the OK button.
	            if (evt.getClickCount() == 2) 
	            	naprej.doClick();
	        }
		});
		
		naprej.setText(lang.getProperty("ok"));
		JPanel buttons = new JPanel();
		JButton naprej2 = new JButton(lang.getProperty("cancel"));
		buttons.add(naprej);
		buttons.add(naprej2);
		
		// With vertical wrap and seven visible rows, entries fill columns top to bottom, seven per
		// column, and scroll sideways.
		list.setLayoutOrientation(JList.VERTICAL_WRAP);
		list.setVisibleRowCount(7);
		
		list.addListSelectionListener(new ListSelectionListener() {

			@Override
			public void valueChanged(ListSelectionEvent arg0) {
				Block bl = (Block) list.getSelectedValue();
				jtf.setText(bl.name);
			}
			
		});
		
		// Cancel only hides the dialog and leaves the current selection in place.
		naprej2.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent arg0) {
				setVisible(false);
			}
			
		});
		
		JTabbedPane pan = new JTabbedPane();
		pan.addTab("All blocks and items", new JScrollPane(list));
		
		JPanel ps = new JPanel();
		ps.add(new JLabel("Block ID: "));
		ps.add(jtf);
		ps.add(new JSeparator());
		ps.add(new JLabel("Filter: "));
		ps.add(filterField);
		
		JPanel ps2 = new JPanel();
		JButton blocks = new JButton("Blocks");
		// Each preset replaces the filter text, which fires the document listener; for example
		// "Items." keeps only names containing that text, ignoring case.
		blocks.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent arg0) {
				filterField.setText("Blocks.");
			}
			
		});
		
		JButton items = new JButton("Items");
		items.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent arg0) {
				filterField.setText("Items.");
			}
			
		});
		
		JButton mods = new JButton("Mod");
		mods.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent arg0) {
				filterField.setText("mcreator_");
			}
			
		});
		
		JButton dict = new JButton("Ore dictionary");
		dict.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent arg0) {
				filterField.setText("OreDictionary");
			}
			
		});
		
		ps2.add(new JLabel("Filter presets: "));
		ps2.add(blocks);
		ps2.add(items);
		ps2.add(mods);
		ps2.add(dict);
		
		JPanel toppan = new JPanel(new BorderLayout());
		toppan.add("North",ps);
		toppan.add("South",ps2);
		
		add("North", toppan);
		add("South", buttons);
		add("Center",pan);
		setSize(570, 390);
		setResizable(false);
		Dimension dim = getToolkit().getScreenSize();
		Rectangle abounds = getBounds();
		setLocation((dim.width - abounds.width) / 2,
				(dim.height - abounds.height) / 2);
		// This call runs after the screen-centering setLocation above, so the final position is
		// relative to MainUI.globalMainUI.
		setLocationRelativeTo(MainUI.globalMainUI);
	}
	
	/**
	 * Draws each entry as its icon only, with no text; setOpaque lets the selected blue background
	 * and the list background actually be painted.
	 */
	class Render extends JLabel implements ListCellRenderer{

		private static final long serialVersionUID = 1L;

		Render() {
			setOpaque(true);
		}

	    public Component getListCellRendererComponent(JList list, Object value,
	    		int index, boolean isSelected, boolean cellHasFocus){
	    	Block ma = (Block)value;
	    
	        if (isSelected) {
	        	setBackground(Color.blue);
	        	setForeground(list.getSelectionForeground());
	        } else {
	        	setBackground(list.getBackground());
	        	setForeground(list.getForeground());
	        }
	    
	        setIcon(ma.icon);
	        
	        return this;
	    }
	}
	
	/**
	 * Replaces DefaultListModel's storage with two lists: getElementAt and getSize read
	 * filterItems, and addElement never calls super, so the list sees only filtered entries.
	 */
	class FilterModel extends DefaultListModel {
	
		private static final long serialVersionUID = 1L;
		
		ArrayList items = new ArrayList();
		ArrayList filterItems = new ArrayList();
    
		public FilterModel() {
		}
    
		/**
		 * An index past the filtered size returns null instead of throwing.
		 */
		public Object getElementAt(int index) { 
			if(index < filterItems.size())
				return filterItems.get(index);
			else
				return null;
		}
		public int getSize() { return filterItems.size(); }
				
		public void addElement(Object o) {
			items.add(o);
			refilter();
		}
		
		public void removeAllElements(){
			super.removeAllElements();
			items.clear();
			filterItems.clear();
		}
		
		/**
		 * The object is removed from both the full list and the filtered list.
		 */
		public boolean removeElement(Object a){
			items.remove(a);
			filterItems.remove(a);
			
			return super.removeElement(a);
		}
    
		/**
		 * Rebuilds filterItems from items in their original order, keeping each Block whose
		 * lowercased name contains the lowercased filter text; an empty filter matches at index 0,
		 * so it keeps every entry. For example, "ore" matches a name such as "OreDictionary.x".
		 */
		private void refilter() {
			filterItems.clear();
			String term = filterField.getText();
        
			for(int i = 0; i < items.size(); i++) {
				if(((Block)items.get(i)).name.toLowerCase().indexOf(term.toLowerCase(), 0) != -1) {
					filterItems.add(items.get(i));
				}
			}    
			// Reports the whole range 0 to the new size as changed so the JList redraws whatever
			// the filter kept.
			fireContentsChanged(this, 0, getSize());
		}    
	}

}
