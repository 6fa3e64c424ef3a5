/*
 * Plain dialog with a progress bar at the bottom and a text label at the top, centered on the
 * screen when built. Callers update the bar and label directly through the package-visible fields.
 */
package si.dramelin.mcreator;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class ProgressMonitor extends JDialog {
	private static final long serialVersionUID = 1L;
	JProgressBar bar = new JProgressBar();
	JLabel l = new JLabel();
	
	public ProgressMonitor()	{
		super();
		setTitle("Progress..."); 
		add("South", p(bar));
		add("North", p(l));
		setSize(400, 100);
		Dimension dim = getToolkit().getScreenSize();
		  // Bounds are read after setSize, so a 400x100 window on a 1920x1080 screen is placed at
		  // (760, 490).
		  Rectangle abounds = getBounds();
		  setLocation((dim.width - abounds.width) / 2,
		      (dim.height - abounds.height) / 2);
		
	}
	/**
	 * Wraps a component in a flow-layout panel so it keeps its preferred size instead of
	 * stretching across the border region.
	 */
	public JPanel p(Component c)	{
		JPanel p = new JPanel();
		p.add(c);
		return p;
	}
	
	
}
