package si.dramelin.mcreator;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.font.FontRenderContext;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Canvas of the Basic GUI editor. It shows the game screen at twice its size (852x480 for 426x240),
 * so positions and sizes of the components are in these doubled pixels and the generated code halves
 * them. The owner's list model is kept in step with the components.
 */
public class WYSIWYG1 extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * The GUI has a window: its background and frame can be shown.
	 */
	boolean bruh = false;
	boolean drwFrame = false;
	boolean grid = false;
	boolean axes = false;

	/**
	 * Text of the components is drawn with this font; callers measure text with font and frc.
	 */
	Font font = new Font("SansSerif", Font.PLAIN, 18);
	FontRenderContext frc = new FontRenderContext(null, true, true);

	/**
	 * Set by a left click in positioning mode: the top-left corner of the box, and its size doubled
	 * (callers halve ow and oh into the component's size).
	 */
	int defposx = 0, defposy = 0, ow = 0, oh = 0;

	ArrayList<WYSIWYG1Component> components = new ArrayList<WYSIWYG1Component>();
	/**
	 * The id the next added component gets.
	 */
	int id = 0;

	GUIEditorBasic owner = null;

	private static final int NONE = 0, POSITION = 1, MOVE = 2;
	private int mode = NONE;
	private int selected = -1;

	private int mx = -1000, my = -1000;
	private int bw = 0, bh = 0;
	private boolean anchored = false;
	private int ax = 0, ay = 0;

	private ArrayList<ActionListener> listeners = new ArrayList<ActionListener>();
	private HashMap<String, Image> images = new HashMap<String, Image>();

	public WYSIWYG1(GUIEditorBasic owner) {
		this.owner = owner;
		setPreferredSize(new Dimension(852, 480));

		MouseAdapter mouse = new MouseAdapter() {
			public void mouseMoved(MouseEvent e) {
				follow(e);
			}

			public void mouseDragged(MouseEvent e) {
				follow(e);
			}

			public void mousePressed(MouseEvent e) {
				if (mode == POSITION) {
					if (SwingUtilities.isRightMouseButton(e)) {
						// Right click fixes the corner; moving the mouse then sets the size.
						anchored = true;
						ax = e.getX();
						ay = e.getY();
					} else if (SwingUtilities.isLeftMouseButton(e)) {
						defposx = anchored ? ax : e.getX();
						defposy = anchored ? ay : e.getY();
						ow = bw * 2;
						oh = bh * 2;
						mode = NONE;
						anchored = false;
						ArrayList<ActionListener> fire = new ArrayList<ActionListener>(listeners);
						listeners.clear();
						for (ActionListener l : fire) {
							l.actionPerformed(new ActionEvent(WYSIWYG1.this,
									ActionEvent.ACTION_PERFORMED, "position"));
						}
					}
				} else if (mode == MOVE && SwingUtilities.isLeftMouseButton(e)) {
					WYSIWYG1Component c = getSelected();
					if (c != null) {
						c.x = e.getX();
						c.y = e.getY();
					}
					mode = NONE;
				}
				repaint();
			}
		};
		addMouseListener(mouse);
		addMouseMotionListener(mouse);
	}

	private void follow(MouseEvent e) {
		mx = e.getX();
		my = e.getY();
		if (mode == POSITION && anchored) {
			bw = Math.max(1, mx - ax);
			bh = Math.max(1, my - ay);
		}
		if (mode != NONE)
			repaint();
	}

	/**
	 * Shows a w by h box that follows the mouse until a left click places it. A new call drops the
	 * listeners of a placement that was not finished.
	 */
	public void setPositioningMode(int w, int h) {
		bw = w;
		bh = h;
		anchored = false;
		listeners.clear();
		mode = POSITION;
		repaint();
	}

	/**
	 * The listener is called once, after the next placement.
	 */
	public void addPositionDefinedListener(ActionListener l) {
		listeners.add(l);
	}

	public void addComponent(WYSIWYG1Component c) {
		c.id = id++;
		components.add(c);
		owner.model.addElement(c);
		repaint();
	}

	public void setSelectedID(int i) {
		selected = i;
		repaint();
	}

	/**
	 * The next left click moves the selected component there.
	 */
	public void moveMode() {
		mode = MOVE;
		repaint();
	}

	/**
	 * Removes the selected component from the canvas and from the owner's list.
	 */
	public void removeMode() {
		WYSIWYG1Component c = getSelected();
		if (c != null) {
			components.remove(c);
			owner.model.removeElement(c);
		}
		selected = -1;
		mode = NONE;
		repaint();
	}

	private WYSIWYG1Component getSelected() {
		for (WYSIWYG1Component c : components) {
			if (c.id == selected)
				return c;
		}
		return null;
	}

	private Image image(String path) {
		if (!images.containsKey(path)) {
			ImageIcon icon = new ImageIcon(path);
			images.put(path, icon.getIconWidth() > 0 ? icon.getImage() : null);
		}
		return images.get(path);
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
				RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS,
				RenderingHints.VALUE_FRACTIONALMETRICS_ON);
		g2.setFont(font);

		g2.setColor(new Color(45, 45, 45));
		g2.fillRect(0, 0, 852, 480);

		if (bruh) {
			// The window is centred like in the game; its size comes from the owner's spinners.
			int gw = (Integer) owner.spa1.getValue();
			int gh = (Integer) owner.spa2.getValue();
			int left = 426 - gw / 2;
			int top = 240 - gh / 2;
			if (owner.box.isSelected()) {
				if (owner.lol.getSelectedIndex() == 1) {
					Image bg = image("./res/gui/wysiwyg/slotgui.png");
					if (bg != null)
						g2.drawImage(bg, left, top, left + gw, top + gh, 0, 0, gw / 2, gh / 2, null);
				} else {
					Image bg = image("./res/gui/wysiwyg/bg.png");
					if (bg != null)
						g2.drawImage(bg, left, top, gw, gh, null);
				}
			}
			if (drwFrame) {
				g2.setColor(Color.orange);
				g2.drawRect(left, top, gw - 1, gh - 1);
			}
		}

		if (grid) {
			g2.setColor(new Color(255, 255, 255, 40));
			for (int i = 0; i < 852; i += 16)
				g2.drawLine(i, 0, i, 480);
			for (int i = 0; i < 480; i += 16)
				g2.drawLine(0, i, 852, i);
		}

		if (axes) {
			g2.setColor(Color.red);
			g2.drawLine(426, 0, 426, 480);
			g2.drawLine(0, 240, 852, 240);
		}

		for (WYSIWYG1Component c : components) {
			paintElement(g2, c);
			if (c.id == selected) {
				g2.setColor(Color.cyan);
				g2.setStroke(new BasicStroke(2));
				g2.drawRect(c.x - 1, c.y - 1, c.w + 1, c.h + 1);
				g2.setStroke(new BasicStroke(1));
			}
		}

		if (mode == POSITION) {
			int px = anchored ? ax : mx;
			int py = anchored ? ay : my;
			g2.setColor(new Color(255, 255, 255, 60));
			g2.fillRect(px, py, bw, bh);
			g2.setColor(Color.white);
			g2.drawRect(px, py, bw, bh);
		} else if (mode == MOVE) {
			WYSIWYG1Component c = getSelected();
			if (c != null) {
				g2.setColor(Color.cyan);
				g2.drawRect(mx, my, c.w, c.h);
			}
		}
	}

	private void paintElement(Graphics2D g2, WYSIWYG1Component c) {
		FontMetrics fm = g2.getFontMetrics(font);
		if (c.t.equals("button")) {
			paintButton(g2, c);
			g2.setColor(new Color(224, 224, 224));
			g2.drawString(c.text, c.x + (c.w - fm.stringWidth(c.text)) / 2,
					c.y + (c.h + fm.getAscent() - fm.getDescent()) / 2);
		} else if (c.t.equals("abutton")) {
			paintButton(g2, c);
			g2.setColor(new Color(224, 224, 224));
			int cy = c.y + c.h / 2;
			int d = Math.max(2, Math.min(c.w, c.h) / 3);
			if (c.logic)
				g2.fillPolygon(new int[] { c.x + c.w / 2 - d / 2, c.x + c.w / 2 - d / 2,
						c.x + c.w / 2 + d / 2 + 1 }, new int[] { cy - d, cy + d, cy }, 3);
			else
				g2.fillPolygon(new int[] { c.x + c.w / 2 + d / 2, c.x + c.w / 2 + d / 2,
						c.x + c.w / 2 - d / 2 - 1 }, new int[] { cy - d, cy + d, cy }, 3);
		} else if (c.t.equals("ibutton")) {
			paintButton(g2, c);
			if (c.i != null) {
				g2.drawImage(c.i.getImage(), c.x + 2, c.y + 2, c.w - 4, c.h - 4, null);
			} else {
				Font small = font.deriveFont(Math.max(6f, c.h / 2f));
				FontMetrics sm = g2.getFontMetrics(small);
				g2.setFont(small);
				g2.setColor(new Color(224, 224, 224));
				g2.drawString(c.text, c.x + (c.w - sm.stringWidth(c.text)) / 2,
						c.y + (c.h + sm.getAscent() - sm.getDescent()) / 2);
				g2.setFont(font);
			}
		} else if (c.t.equals("label")) {
			g2.setColor(c.c);
			g2.drawString(c.text, c.x, c.y + fm.getAscent());
		} else if (c.t.equals("ilabel")) {
			if (c.i != null) {
				g2.drawImage(c.i.getImage(), c.x, c.y, c.w, c.h, null);
			} else {
				g2.setColor(Color.gray);
				g2.drawRect(c.x, c.y, c.w - 1, c.h - 1);
			}
		} else if (c.t.equals("txf")) {
			g2.setColor(Color.black);
			g2.fillRect(c.x, c.y, c.w, c.h);
			g2.setColor(new Color(160, 160, 160));
			g2.drawRect(c.x, c.y, c.w - 1, c.h - 1);
			if (c.par1 != null) {
				Shape clip = g2.getClip();
				g2.clipRect(c.x + 1, c.y + 1, c.w - 2, c.h - 2);
				g2.setColor(new Color(224, 224, 224));
				g2.drawString(c.par1, c.x + 8, c.y + (c.h + fm.getAscent() - fm.getDescent()) / 2);
				g2.setClip(clip);
			}
		} else if (c.t.equals("image")) {
			// The game draws the texture at its own size, which is twice that on this canvas.
			Image img = c.image != null ? image("./forge/src/main/resources/assets/minecraft/"
					+ c.image) : null;
			if (img != null) {
				g2.drawImage(img, c.x, c.y, img.getWidth(null) * 2, img.getHeight(null) * 2, null);
			} else {
				g2.setColor(Color.gray);
				g2.drawRect(c.x, c.y, c.w - 1, c.h - 1);
				g2.drawString(c.text, c.x + 2, c.y + fm.getAscent());
			}
		}
	}

	private void paintButton(Graphics2D g2, WYSIWYG1Component c) {
		g2.setColor(new Color(111, 111, 111));
		g2.fillRect(c.x, c.y, c.w, c.h);
		g2.setColor(new Color(170, 170, 170));
		g2.fillRect(c.x, c.y, c.w, 2);
		g2.fillRect(c.x, c.y, 2, c.h);
		g2.setColor(new Color(60, 60, 60));
		g2.fillRect(c.x, c.y + c.h - 2, c.w, 2);
		g2.fillRect(c.x + c.w - 2, c.y, 2, c.h);
		g2.setColor(Color.black);
		g2.drawRect(c.x, c.y, c.w - 1, c.h - 1);
	}
}
