/*
 * Shows a dark, non-editable list of processing steps, each drawn by the inner renderer as a name,
 * a status icon and either a progress bar or a finish time. Callers add steps through addProgress
 * and repaint changed steps through refreshDisplay. Both hand their work to the Swing event thread
 * with invokeLater, so they can be called from a worker thread. hideAll closes the dialog after a
 * half-second pause. The model and the list are shared by these methods and the renderer.
 */
package si.dramelin.mcreator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Window;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class ProgressDialog extends MCDialog {
    private static final long serialVersionUID = 1L;
    /**
     * Backing model for the progress list; steps are only appended, never removed here.
     */
    DefaultListModel<ProcessUnit> lModel = new DefaultListModel<>();
    JList<ProcessUnit> progress = new JList<>(lModel);

    static {
        // Runs once when the class loads and switches to the platform look and feel; any failure
        // is ignored and the default look stays.
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) {}
    }

    public ProgressDialog(Window owner, String title) {
        super(owner);
        setTitle(title);
        progress.setCellRenderer(new Render());
        progress.setOpaque(false);
        JScrollPane panes = new JScrollPane(progress);
        panes.setOpaque(false);
        panes.getViewport().setOpaque(false);
        panes.setPreferredSize(new Dimension(600, 280));
        JPanel pan = new JPanel();
        pan.setBackground(new Color(80, 80, 80));
        pan.setLayout(new BorderLayout());
        pan.add("Center", panes);
        add("Center", pan);
// The constructor shows the dialog at once, so it is visible before any step is added.
new ProcessUnit("Checking for system specifications");
        setSize(400, 350);
        setLocationRelativeTo(owner);
        setVisible(true);
    }
    
    public void hideAll()   {
    	// The pause runs on a new thread, so the caller returns at once and the last step stays on
    	// screen for about 500 ms before the dialog hides.
    	Thread thread = new Thread() {
		    public void run() {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
		    		setVisible(false);
		    }
		};
		thread.start();
    }
    
    public void addProgress(ProcessUnit unit) {
        Runnable refershMods = new Runnable() {
            public void run() {
               lModel.addElement(unit);
               // updateUI reinstalls the list's UI delegate, so every row is measured and painted
               // again with the new element.
               progress.updateUI();
            }
        };
        SwingUtilities.invokeLater(refershMods);
    }
    
    public void refreshDisplay()   {
        Runnable refershMods = new Runnable() {
            public void run() {
               // Used after a step already in the model changes, because the model fires no event
               // for in-place edits.
               progress.updateUI();
            }
        };
        SwingUtilities.invokeLater(refershMods);
    }
    
   /**
    * A single panel is reused for every row and returned each time, so each call starts by
    * clearing what the previous row left on it.
    */
   class Render extends JPanel implements  ListCellRenderer	{
	private static final long serialVersionUID = 1L;
	public Component getListCellRendererComponent(JList list,Object value,int index,boolean isSelected,boolean cellHasFocus)	{				
		   removeAll();
		   ProcessUnit unit = (ProcessUnit) value;
		   	    setLayout(new BorderLayout());
		   	    setBackground(new Color(80, 80, 80));
			    JLabel status = new JLabel();
				status.setForeground(Color.white);
				status.setFont(new Font("Arial", Font.PLAIN, 11));
				// A status of "loading.png" marks a step still running, which shows only its name;
				// any other status adds the elapsed milliseconds.
				if(unit.status.equals("loading.png")) {
				status.setText("<html>" + unit.name);}
				else {
					status.setText("<html>" + unit.name + "<div algin=right><font size=1><right>"+"Done in: "+unit.time+" ms"+"</div>");}
				JLabel status2 = new JLabel();
			    // The icon file is resolved against the working directory, using the status text
			    // as its file name.
			    status2.setIcon(new ImageIcon("./res/gui/progress/" + unit.status));
			    JPanel stap = new JPanel(new BorderLayout());
			    stap.setOpaque(false);
			    stap.add("East", p(status2));
				if(unit.status.equals("loading.png")) {
				JProgressBar bar = new JProgressBar();
				// With inf set the bar just animates; otherwise percent is shown on a 0 to 100
				// scale, so 40 fills 40% of the bar.
				bar.setIndeterminate(unit.inf);
				bar.setMaximum(100);
				bar.setOpaque(false);
				if(unit.inf==false) {
				bar.setValue(unit.percent);}
				stap.add("West", p(bar));}
				add("West", status);
				add("East", stap);
		return this;
		
	}
   }
   
        
   
    public static void main(String[] args) {
      // Opens a demo dialog with no owner and only the starting step.
      new ProgressDialog(null, "Random progress");
    }
}
