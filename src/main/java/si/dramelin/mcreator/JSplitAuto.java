/*
 * Shows a row of panels through a viewport of fixed size, one page at a time, sliding sideways.
 * The constructor places the panels side by side in the left-aligned FlowLayout panel p, hides the
 * scroll pane's bars and borders, and pins the viewport to exactly x by y. next() and back() shift
 * the view by tos pixels and hold slide, the page index, between 0 and pages - 1. slides tracks
 * the running offset in pixels. Mouse motion over p snaps the view to one of two fixed positions
 * without touching those counters.
 */
package si.dramelin.mcreator;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

public class JSplitAuto extends JPanel implements MouseMotionListener {

	private static final long serialVersionUID = 1L;
	JViewport viewport = null;
	/**
	 * Index of the page now shown; next() and back() keep it within 0 to pages - 1.
	 */
	int slide = 0;
	int tos = 0;
	/**
	 * Running x offset of the view, moved 1 px per step so it matches the position last set on the
	 * viewport.
	 */
	float slides = 0;
	int pages = 0;
	JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
	int a = 0;

	public JSplitAuto(int x, int y, JPanel... panes) {
		JScrollPane ps = new JScrollPane();
		p.setOpaque(false);
		ps.setOpaque(false);
		for (JPanel panel : panes) {
			panel.setOpaque(false);
			p.add(panel);
			pages += 1;
		}
		// Each page step moves by the viewport width, so with three 400-px panels and x = 400 the
		// pages sit at offsets 0, 400 and 800.
		tos = x;
		p.addMouseMotionListener(this);
		// With zero-sized bars and wheel scrolling off, only setViewPosition calls move the view.
		ps.getVerticalScrollBar().setPreferredSize(new Dimension(0, 0));
		ps.getHorizontalScrollBar().setPreferredSize(new Dimension(0, 0));
		ps.getVerticalScrollBar().setBorder(null);
		ps.getHorizontalScrollBar().setBorder(null);
		ps.setViewportView(p);
		ps.setCorner(JScrollPane.UPPER_LEFT_CORNER, null);
		ps.setCorner(JScrollPane.UPPER_RIGHT_CORNER, null);
		ps.setCorner(JScrollPane.LOWER_LEFT_CORNER, null);
		ps.setCorner(JScrollPane.LOWER_RIGHT_CORNER, null);
		ps.setRowHeaderView(null);
		ps.setOpaque(false);
		ps.setWheelScrollingEnabled(false);
		ps.setBorder(null);
		viewport = ps.getViewport();
		// Preferred, minimum and maximum sizes are all x by y, so the enclosing layout cannot
		// widen the viewport past one page.
		viewport.setPreferredSize(new Dimension(x, y));
		viewport.setMinimumSize(new Dimension(x, y));
		viewport.setMaximumSize(new Dimension(x, y));
		viewport.setViewSize(new Dimension(x, y));
		viewport.setView(p);
		viewport.toViewCoordinates(new Dimension(x, y));
		viewport.setExtentSize(new Dimension(x, y));
		viewport.setViewPosition(new Point(0, 0));
		viewport.setOpaque(false);
		viewport.setBorder(null);
		JButton next = new JButton(new ImageIcon("./skins/standard/image/next.png"));
		JButton back = new JButton(new ImageIcon("./skins/standard/image/back.png"));
		next.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent ae) {
				next();
			}

		});
		back.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent ae) {
				back();
			}

		});
		add(ps);
	}

	public void next() {
		// The Thread is never started; invokeLater calls its run() on the event dispatch thread,
		// so all the 1-px steps happen inside that one event.
		Thread t = new Thread("Naprej") {
			public void run() {
				if (slide < pages - 1) {
					// The loop runs tos times at 1 px each; with x = 400 the view ends at x = 400.
					for (int i = 0; i < tos; i++) {
						slides += 1f;
						viewport.setViewPosition(new Point((int) slides, 0));
					}
					// a is an extra offset added after the loop; while it is 0 the final position
					// equals slides.
					viewport.setViewPosition(new Point((int) slides + a, 0));
					slide += 1;
				}
			}

		};
		SwingUtilities.invokeLater(t);
	}

	public void back() {
		Thread t = new Thread("Nazaj") {
			public void run() {
				if (slide > 0) {
					for (int i = 0; i < tos; i++) {
						slides -= 1f;
						viewport.setViewPosition(new Point((int) slides, 0));
					}
					viewport.setViewPosition(new Point((int) slides - a, 0));
					slide -= 1;
				}
			}

		};
		SwingUtilities.invokeLater(t);
	}

	// DEMO
	public static void main(String[] args) {
		JFrame f = new JFrame("JSplitPane");
		JPanel p1 = new JPanel();
		p1.setBackground(Color.red);
		JPanel p2 = new JPanel();
		p2.setBackground(Color.green);
		JPanel p3 = new JPanel();
		p3.setBackground(Color.blue);
		p1.setPreferredSize(new Dimension(400, 400));
		p2.setPreferredSize(new Dimension(400, 400));
		p3.setPreferredSize(new Dimension(400, 400));
		f.setSize(600, 400);
		f.setVisible(true);
		JSplitAuto s = new JSplitAuto(400, 400, p1, p2, p3);
		s.next();
		f.add(s);
	}

	@Override
	public void mouseDragged(MouseEvent e) {
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		// Within 100 px of p's right edge the view jumps to x = 900, and within 100 px of its left
		// edge it returns to 0; slide and slides stay as they were.
		if (p.getWidth() - 100 < e.getX()) {
			viewport.setViewPosition(new Point(900, 0));
		} else if (e.getX() < 100) {
			viewport.setViewPosition(new Point(0, 0));
		}
	}
}
