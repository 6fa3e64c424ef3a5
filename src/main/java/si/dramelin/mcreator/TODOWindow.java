package si.dramelin.mcreator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.ListCellRenderer;
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;

public class TODOWindow extends JPanel 
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Backing model for the list; saveTodo writes it out in display order.
	 */
	DefaultListModel<Task> lmodel = new DefaultListModel<Task>();
	
	JList<Task> list = new JList<Task>(lmodel);
    static
    {
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) {
        }
    }
	public TODOWindow(JFrame frame) 
	{
		super(new BorderLayout());
		
		JToolBar bar = new JToolBar();
		bar.setFloatable(false);
		bar.setBackground(new Color(40, 40, 40));
		JButton bt = new JButton();
		bt.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				// Cancelling returns null and adds nothing; an empty name is accepted.
				String s = JOptionPane.showInputDialog(null, "Enther the name of the task:\n","TODO list task name", JOptionPane.PLAIN_MESSAGE);
				if(s == null)
				{
					return;
				}
				
				Object[] options = {"LOW", "NORMAL","HIGH"};
				// The returned index 0, 1 or 2 matches the LOW, NORMAL and HIGH constants. Closing
				// the dialog gives -1, which stringize shows as UNKNOWN.
				int n = JOptionPane.showOptionDialog(null, "Please select task priority:", "Task priority", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
				
				Task t = new Task();
				t.name = s;
				t.priority = n;
				t.complete = false;
				
				lmodel.addElement(t);
				saveTodo();
			}
		});
		bt.setOpaque(false);
		bt.setIcon(new ImageIcon("./res/gui/add.png"));
		bt.setForeground(Color.white);
		bar.add(bt);
		
		JButton bt2 = new JButton();
		bt2.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				Task task = list.getSelectedValue();
				if(task != null) 
				{
					task.complete = true;
					// The repaint is needed because the model is not told that the task changed.
					repaint();
				}
				saveTodo();
			}
		});
		bt2.setOpaque(false);
		bt2.setIcon(new ImageIcon("./res/gui/complete.png"));
		bt2.setForeground(Color.white);
		bar.add(bt2);
		
		JButton bt3 = new JButton();
		bt3.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				Task task = list.getSelectedValue();
				// With nothing selected this removes nothing, but the file is still rewritten.
				lmodel.removeElement(task);
				saveTodo();
			}
		});
		bt3.setOpaque(false);
		bt3.setIcon(new ImageIcon("./res/gui/remove.png"));
		bt3.setForeground(Color.white);
		bar.add(bt3);
		
		add("North", bar);
		
		list.setCellRenderer(new Render());
		
		String[] lines = FileIO.readCode(new File("./user/todo.list")).trim().split("\n");
		for(int i = 0; i < lines.length; i++)
		{
			// split drops the empty piece after the last separator, so a saved line gives exactly
			// three parts; blank lines and names containing the separator are skipped. Example:
			// Fix bug;SP@;false;SP@;2;SP@; becomes an incomplete HIGH task named Fix bug.
			String[] data = lines[i].split(";SP@;");
			if(data.length == 3)
			{
				Task todo = new Task();
				todo.name = data[0];
				todo.complete = Boolean.parseBoolean(data[1]);
				// A non-numeric priority throws NumberFormatException and aborts construction.
				todo.priority = Integer.parseInt(data[2]);
				lmodel.addElement(todo);
			}
		}					
		
		list.setOpaque(false);
		JScrollPane spo = new JScrollPane(list);
		spo.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		spo.setOpaque(false);
		spo.getViewport().setOpaque(false);
		add("Center", spo);
		
		setOpaque(false);
	}

	public void saveTodo()
	{
		Object[] items = lmodel.toArray();
		String lines = "";
		for(int i = 0; i < items.length; i++)
		{
			Task task = (Task)items[i];
			// Every line ends with a separator, which the loader relies on split to drop.
			lines += task.name + ";SP@;" + task.complete + ";SP@;" + task.priority + ";SP@;\n";
		}
		FileIO.writeCode(lines, new File("./user/todo.list"));
	}
	
    class Render extends JLabel implements ListCellRenderer 
    {
    	private static final long serialVersionUID = 1L;

    	@SuppressWarnings("rawtypes")
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) 
    	{
    		Task task = (Task)value;
    		// Selected rows are opaque with black text; the others are transparent with white text
    		// over the panel.
    		if(isSelected) 
    		{
    			setForeground(Color.black);
    			setOpaque(true);
    		} else 
    		{
    			setForeground(Color.white);
    			setOpaque(false);
    		}
    		setText("<html><div style=\"width: 140px\"><font size=5>" + task.name + "</font><br> Priority: " + Task.Priority.stringize(task.priority) + ", Status: " + (!task.complete ? "<font color=red>TODO!":"<font color=green>COMPLETE") + "</font><hr>");
    		// The icon file is chosen by priority name, such as priority_HIGH.png.
    		setIcon(new ImageIcon("./res/gui/priority_" + Task.Priority.stringize(task.priority) + ".png"));
    		return this;
    	}
    }
	
	public static class Task
	{
		String name;
		
		/**
		 * These defaults are overwritten both by the add button and by the loader.
		 */
		boolean complete = true;
		
		int priority = Priority.NORMAL;
		
		public static class Priority
		{
			public final static int LOW = 0;
			public final static int NORMAL = 1;
			public final static int HIGH = 2;
			
			/**
			 * Values outside 0 to 2 map to UNKNOWN.
			 */
			public static String stringize(int priority)
			{
				if(priority == LOW)
				{
					return "LOW";
				}
				if(priority == NORMAL)
				{
					return "NORMAL";
				}
				if(priority == HIGH)
				{
					return "HIGH";
				}
				return "UNKNOWN";
			}
		}
	}
}
