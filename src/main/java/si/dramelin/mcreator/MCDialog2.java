/*
 * Has the same title bar, close label and drag behaviour as MCDialog, but as an undecorated JFrame
 * that follows another frame, fom. The frame registers itself as a window listener on fom, so
 * minimizing or restoring fom minimizes or restores this frame as well. Restoring this frame
 * restores fom and brings it to the front. The close label is added only when sted is true.
 * Dragging stores the location under w<posID>x and w<posID>y in MainUI.windows, and loadPosition
 * reads it back. bindListener attaches to a frame after construction.
 */
package si.dramelin.mcreator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

//This should be reasonable implementation of JDialog
//Supports sync of main frame

public class MCDialog2 extends JFrame implements WindowListener {

	private static final long serialVersionUID = 1L;
	/**
	 * Receives every component added through add; the title bar sits outside it at North.
	 */
	JPanel main = new JPanel(new BorderLayout());
	int bx, by;
	JPanel pas = new JPanel(new BorderLayout());
	int posID = -1; // for storing position in MainUI.windows
	/**
	 * The followed frame; while null, neither direction of minimize or restore syncing happens.
	 */
	JFrame fom = null;
	/**
	 * Registers on f and makes it fom; a frame registered earlier stays registered and keeps
	 * driving this one.
	 */
	public void bindListener(JFrame f){
		if(f!=null){
			f.addWindowListener(this);
		}
		fom = f;
	}

	public MCDialog2(JFrame f, boolean sted) {
		if(f!=null){
			f.addWindowListener(this);
		}
		fom = f;

		// Restoring this frame also restores fom and raises it, the reverse of windowDeiconified
		// below.
		addWindowListener(new WindowListener() {

			@Override
			public void windowOpened(WindowEvent e) {
			}

			@Override
			public void windowIconified(WindowEvent e) {
			}

			@Override
			public void windowDeiconified(WindowEvent e) {
				if(fom!=null){
					fom.setState(Frame.NORMAL);
					fom.toFront();
				}
			}

			@Override
			public void windowDeactivated(WindowEvent e) {
			}

			@Override
			public void windowClosing(WindowEvent e) {
			}

			@Override
			public void windowClosed(WindowEvent e) {
			}

			@Override
			public void windowActivated(WindowEvent e) {
			}
		});

		// setUndecorated only works before the frame becomes displayable, so it runs here before
		// anything shows the frame.
		setUndecorated(true);
		setIconImage(Toolkit.getDefaultToolkit().getImage("./res/gui/icon.png"));
		getContentPane().setBackground(Color.black);
		super.add("Center", main);
		JPanel pa = new JPanel();
		pa.setBackground(new Color(50, 50, 50));
		pa.setLayout(new BorderLayout());
		pas.setOpaque(false);
		pas.add("West", new JLabel(new ImageIcon("./res/gui/icon_frame.png")));
		pa.add("West", pas);
		JLabel clah = new JLabel(new ImageIcon("./res/gui/cl.png"));
		clah.addMouseListener(new MouseListener() {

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
				for (int i = 0; i < wl.length; i++) {
					// The event's source is a new JDialog with id 0, so listeners cannot tell from
					// it which frame closed.
					wl[i].windowClosed(new WindowEvent(new JDialog(), 0));
				}
				MCDialog2.this.setVisible(false);
			}

			@Override
			public void mouseReleased(MouseEvent e) {
			}

		});
		// Without sted the bar has no close control, so only code can hide the frame.
		if (sted)
			pa.add("East", p3(clah));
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
				int sx = (int) e.getLocationOnScreen().getX() - bx;
				int sy = (int) e.getLocationOnScreen().getY() - by;
				// Example: pressed at (30, 5) in the bar, with the cursor now at screen (530,
				// 205), the frame moves to (500, 200).
				setLocation(sx, sy);
				if (posID != -1) {
					MainUI.windows.setProperty("w" + posID + "x", sx + "");
					MainUI.windows.setProperty("w" + posID + "y", sy + "");
				}
			}

			@Override
			public void mouseMoved(MouseEvent e) {
			}
		});
		super.add("North", pa);
	}

	public void loadPosition() {
		// Does nothing until posID is set and an x entry exists; values are trimmed before
		// parsing, so with posID 3, w3x = " 120" and w3y = "40" put the frame at (120, 40).
		if (posID != -1 && MainUI.windows.getProperty("w" + posID + "x") != null)
			setLocation(Integer.parseInt(MainUI.windows.getProperty("w" + posID + "x").trim()),
					Integer.parseInt(MainUI.windows.getProperty("w" + posID + "y").trim()));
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

	public Component add(Component ca) {
		main.add(ca);
		return ca;
	}

	public Component add(String ac, Component ca) {
		main.add(ac, ca);
		return ca;
	}

	@Override
	public void setTitle(String title) {
		super.setTitle(title);
		pas.add("East", c(new JLabel(getTitle())));
	}

	private JPanel p3(Component component) {
		final FlowLayout layout = new FlowLayout(FlowLayout.CENTER);
		layout.setHgap(3);
		layout.setVgap(1);
		final JPanel p = new JPanel(layout);
		p.setOpaque(false);
		p.add(component);
		return p;
	}

	@Override
	public void windowOpened(WindowEvent e) {
	}

	@Override
	public void windowIconified(WindowEvent e) {
		// These window events come from fom, because the constructor and bindListener register
		// this frame on fom; minimizing fom minimizes this frame.
		setState(Frame.ICONIFIED);
	}

	@Override
	public void windowDeiconified(WindowEvent e) {
		// Restoring fom restores this frame and brings it to the front, so both reappear together.
		setState(Frame.NORMAL);
		toFront();
	}

	@Override
	public void windowDeactivated(WindowEvent e) {
	}

	@Override
	public void windowClosing(WindowEvent e) {
	}

	@Override
	public void windowClosed(WindowEvent e) {
	}

	@Override
	public void windowActivated(WindowEvent e) {
	}
}
