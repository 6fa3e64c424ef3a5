/*
 * An undecorated JDialog with its own dark title bar: icon and title on the left, a close label on
 * the right, and dragging the bar moves the window. Components added through add go into the
 * central panel main, so callers fill it like a normal dialog. Pressing the close label calls
 * windowClosed on every registered window listener itself and then hides the dialog, because
 * setVisible(false) alone does not deliver that event. When posID is set, each drag records the
 * location in MainUI.windows under w<posID>x and w<posID>y.
 */
package si.dramelin.mcreator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

//This should be reasonable implementation of JDialog

public class MCDialog extends JDialog {

	private static final long serialVersionUID = 1L;
	JPanel main = new JPanel(new BorderLayout());
	/**
	 * Pointer position inside the title bar at press time, subtracted while dragging so the
	 * grabbed point stays under the cursor.
	 */
	int bx, by;
	JPanel pas = new JPanel(new BorderLayout());
	int posID = -1; // for storing position in MainUI.windows

	public MCDialog(Window f) {
		super(f);
		setUndecorated(true);
		getContentPane().setBackground(Color.black);
		super.add("Center",main);
		JPanel pa = new JPanel();
		pa.setBackground(new Color(50, 50, 50));
		pa.setLayout(new BorderLayout());
		pas.setOpaque(false);
		pas.add("West", new JLabel(new ImageIcon("./res/gui/icon_frame.png")));
		pa.add("West", pas);
		JLabel clah = new JLabel(new ImageIcon("./res/gui/cl.png"));
		clah.addMouseListener(new MouseListener(){

			@Override
			public void mouseClicked(MouseEvent e) {
			}

			@Override
			public void mouseEntered(MouseEvent e) {
			}

			@Override
			public void mouseExited(MouseEvent e) {
			}

			@Override
			public void mousePressed(MouseEvent e) {
				WindowListener[] wl = getWindowListeners();
				for(int i = 0 ; i<wl.length;i++){
					// The event's source is a new JDialog and its id is 0, so getSource() and
					// getID() do not identify this dialog.
					wl[i].windowClosed(new WindowEvent(new JDialog(), 0));
				}
				MCDialog.this.setVisible(false);
			}

			@Override
			public void mouseReleased(MouseEvent e) {
			}
			
		});
		pa.add("East", p3(clah));
		// BorderLayout North uses only the 20-px height; the width stretches to fit the dialog.
		pa.setPreferredSize(new Dimension(880, 20));
		pa.addMouseListener(new MouseListener() {
			@Override
			public void mouseClicked(MouseEvent e) {
			}

			@Override
			public void mouseEntered(MouseEvent e) {
			}

			@Override
			public void mouseExited(MouseEvent e) {
			}

			@Override
			public void mousePressed(MouseEvent e) {
				bx = (int) e.getPoint().getX();
				by = (int) e.getPoint().getY();
			}

			@Override
			public void mouseReleased(MouseEvent arg0) {
			}
		});
		pa.addMouseMotionListener(new MouseMotionListener() {

			@Override
			public void mouseDragged(MouseEvent e) {
				// Example: pressed at (30, 5) in the bar, with the cursor now at screen (530,
				// 205), the dialog moves to (500, 200).
				int sx = (int) e.getLocationOnScreen().getX() - bx;
				int sy = (int) e.getLocationOnScreen().getY() - by;
				setLocation(sx, sy);
				if(posID!=-1){
					MainUI.windows.setProperty("w"+ posID+"x", sx + "");
					MainUI.windows.setProperty("w"+posID+"y", sy + "");
				}
			}

			@Override
			public void mouseMoved(MouseEvent e) {
			}
		});
		super.add("North", pa);
	}
	
	JPanel p(Component c) {
		JPanel p = new JPanel();
		p.setOpaque(false);
		p.add(c);
		return p;
	}

	JLabel c(JLabel jLabel) {
		jLabel.setForeground(Color.white);
		return jLabel;
	}

	/**
	 * Styles a button as an 18-px white-outlined control that turns opaque with black text while
	 * hovered and reverts on exit.
	 */
	void update3(final JButton bnew) {
		bnew.setForeground(Color.white);
		bnew.setOpaque(false);
		bnew.setBorder(BorderFactory.createLineBorder(Color.white, 2));
		bnew.setContentAreaFilled(false);
		bnew.setPreferredSize(new Dimension(18, 18));
		bnew.addMouseListener(new MouseListener() {
			@Override
			public void mouseClicked(MouseEvent e) {
			}

			@Override
			public void mouseEntered(MouseEvent e) {
				bnew.setOpaque(true);
				bnew.setForeground(Color.black);
			}

			@Override
			public void mouseExited(MouseEvent e) {
				bnew.setOpaque(false);
				bnew.setForeground(Color.white);
			}

			@Override
			public void mousePressed(MouseEvent arg0) {
			}

			@Override
			public void mouseReleased(MouseEvent arg0) {
			}
		});
	}
	
	/**
	 * Both add overloads go to main, so the title bar added through super.add stays apart from
	 * caller content.
	 */
	public Component add(Component ca){
		main.add(ca);
		return ca;
	}
	
	public Component add(String ac,Component ca){
		main.add(ac, ca);
		return ca;
	}
	
	/**
	 * Each call adds another label at East of pas; BorderLayout lays out only the one added last.
	 */
	@Override
	public void setTitle(String title){
		super.setTitle(title);
		pas.add("East", c(new JLabel(getTitle())));
	}

	/**
	 * Wraps the close label with a 3-px horizontal and 1-px vertical gap.
	 */
	private JPanel p3(Component component) {
		final FlowLayout layout = new FlowLayout(FlowLayout.CENTER);
		layout.setHgap(3);
		layout.setVgap(1);
		final JPanel p = new JPanel(layout);
		p.setOpaque(false);
		p.add(component);
		return p;
	}
}
