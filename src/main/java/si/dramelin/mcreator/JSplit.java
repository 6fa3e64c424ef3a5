/*
 * A paged carousel: each panel is forced to x by y, wrapped, and laid out side by side in a
 * left-aligned row inside a scroll pane whose bars, borders and wheel scrolling are disabled, so
 * only the next and back buttons move the view. Those buttons call next() and back(), which shift
 * the viewport one page width at a time while slide tracks the current page. The page width tos is
 * measured from the row after all pages are added, and slides keeps the running view position
 * shared by both methods.
 */
package si.dramelin.mcreator;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

public class JSplit extends JPanel {

	private static final long serialVersionUID = 1L;
	JViewport viewport = null;
	
	/**
	 * Index of the page in view, kept between 0 and pages - 1 by next() and back().
	 */
	int slide = 0;
	/**
	 * Width of one wrapped page including the wrapper's layout gaps, so it exceeds x.
	 */
	int tos = 0;
	/**
	 * Horizontal view position in pixels, changed one pixel per step.
	 */
	float slides = 0;
	int pages = 0;
	int offset = 0;

	public JSplit(int x, int y, JPanel ...items) {
		JPanel content = new JPanel(new BorderLayout());
		JScrollPane ps = new JScrollPane();
		JPanel pagePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		pagePanel.setOpaque(false);
		ps.setOpaque(false);
		
		for(JPanel pane : items) {
			JPanel wrapper = new JPanel();
			wrapper.add(pane);
			
			pane.setPreferredSize(new Dimension(x,y));
			wrapper.setOpaque(false);
			pagePanel.add(wrapper);
			pages++;
		}
		// With x = 400 each wrapper is 410 wide because of its default 5-pixel FlowLayout gaps, so
		// three pages give a 1230-pixel row and tos 410; with no pages it falls back to x,
		// avoiding division by zero.
		tos = pages > 0 ? pagePanel.getPreferredSize().width / pages : x;
		// Zero-sized bars hide the scrolling controls while the viewport still scrolls in code.
		ps.getVerticalScrollBar().setPreferredSize(new Dimension(0,0));
		ps.getHorizontalScrollBar().setPreferredSize(new Dimension(0,0));
		ps.getVerticalScrollBar().setBorder(null);
		ps.getHorizontalScrollBar().setBorder(null);
		ps.setViewportView(pagePanel);
		ps.setCorner(JScrollPane.UPPER_LEFT_CORNER, null);
		ps.setCorner(JScrollPane.UPPER_RIGHT_CORNER, null);
		ps.setCorner(JScrollPane.LOWER_LEFT_CORNER, null);
		ps.setCorner(JScrollPane.LOWER_RIGHT_CORNER, null);
		ps.setRowHeaderView(null);
		ps.setOpaque(false);
		// Without wheel scrolling the view moves only through next() and back(), keeping it in
		// step with slides.
		ps.setWheelScrollingEnabled(false);
		ps.setBorder(null);
		viewport = ps.getViewport();
		// Pins the visible window to x by y, about one page.
		viewport.setPreferredSize(new Dimension(x, y));
		viewport.setMinimumSize(new Dimension(x, y));
		viewport.setMaximumSize(new Dimension(x, y));
		viewport.setViewSize(new Dimension(x, y));
		viewport.setView(pagePanel);
		viewport.toViewCoordinates(new Dimension(x, y));
		viewport.setExtentSize(new Dimension(x, y));
		viewport.setViewPosition(new Point(0,0));
		viewport.setOpaque(false);
		viewport.setBorder(null);
		
		JPanel pps = new JPanel(new FlowLayout());
		pps.add(ps);
		pps.setOpaque(false);
		
		// Icons are read from a path relative to the working directory.
		JButton next = new JButton(new ImageIcon("./skins/standard/image/next.png"));
		JButton back = new JButton(new ImageIcon("./skins/standard/image/back.png"));
		
		next.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				next();
			}
		});
		
		back.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				back();
			}
		});
		
		content.setOpaque(false);
		pps.setOpaque(false);
		content.setOpaque(false);
		this.setOpaque(false);
		content.add("Center", pps);
		add(content);
	}

	// Slides the viewport one page width to the right
	public void next() {
		// Runs on the event dispatch thread and moves the view in tos steps of one pixel with no
		// pause, so one call moves one wrapped page width.
		Thread t = new Thread("Naprej") {
			public void run() {
				// Stops at the last page, so further clicks do nothing.
				if(slide < pages - 1) {
					for(int i = 0; i < tos; i++) {
						slides += 1;
						viewport.setViewPosition(new Point((int)slides, 0));
					}
					viewport.setViewPosition(new Point((int)slides + offset, 0));
					slide++;
				}
			}
		};
		SwingUtilities.invokeLater(t);
	}
	
	// Slides the viewport one page width to the left
	public void back() {
		// Mirror of next(), also run on the event dispatch thread; the guard ignores clicks while
		// the first page is shown.
		Thread t = new Thread("Nazaj") {
			public void run() {
				if(slide > 0) {
					for(int i = 0; i < tos; i++) {
						slides -= 1;
						viewport.setViewPosition(new Point((int)slides, 0));
					}
					viewport.setViewPosition(new Point((int)slides - offset, 0));
					slide--;
				}
			}
		};
		SwingUtilities.invokeLater(t);
	}
}
