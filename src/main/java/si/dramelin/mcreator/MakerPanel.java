package si.dramelin.mcreator;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Base of the recipe and furnace panels. It paints a game-style window with its slots, arrow and
 * flame itself, so it looks the same when it is not opaque. Children are placed by absolute
 * bounds and the whole drawing is kept centred when the panel is larger than its fixed size.
 */
public abstract class MakerPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	/** Slot edge for the input slots; result slots are BIG. */
	static final int S = 36, BIG = 48, PAD = 10;

	/**
	 * Set when a slot of the panel gets an item (by JMCItemButton or by the editor on load).
	 */
	public boolean has = false;

	private final Map<Component, Rectangle> places = new LinkedHashMap<Component, Rectangle>();
	private final ArrayList<Rectangle> slots = new ArrayList<Rectangle>();
	private final ArrayList<Rectangle> arrows = new ArrayList<Rectangle>();
	private final ArrayList<Rectangle> flames = new ArrayList<Rectangle>();
	/** Size of the drawn window. */
	int w, h;

	MakerPanel(int w, int h) {
		super(null);
		this.w = w;
		this.h = h;
		Dimension d = new Dimension(w, h);
		setPreferredSize(d);
		setMinimumSize(d);
		setMaximumSize(d);
	}

	/** Adds c (at the bottom of the z-order) at x, y of the window. */
	void place(Component c, int x, int y, int cw, int ch) {
		add(c);
		put(c, x, y, cw, ch);
	}

	/** Remembers where a child already added (such as a RemoveButton) belongs. */
	void put(Component c, int x, int y, int cw, int ch) {
		Rectangle r = new Rectangle(x, y, cw, ch);
		places.put(c, r);
		c.setBounds(r.x + offX(), r.y + offY(), r.width, r.height);
	}

	void slot(int x, int y, int size) {
		slots.add(new Rectangle(x, y, size, size));
	}

	void arrow(int x, int y) {
		arrows.add(new Rectangle(x, y, 32, 22));
	}

	void flame(int x, int y) {
		flames.add(new Rectangle(x, y, 20, 20));
	}

	/**
	 * The smelting layout shared by the furnace panels: input slot, flame, fuel slot, arrow and
	 * the big result slot, whose bounds it returns. Null components leave their slot empty.
	 */
	Rectangle furnace(Component input, Component fuel, Component result) {
		slot(PAD, PAD, S);
		flame(PAD + 8, PAD + S + 4);
		slot(PAD, PAD + S + 28, S);
		arrow(PAD + S + 14, PAD + (2 * S + 28) / 2 - 11);
		int rx = PAD + S + 14 + 32 + 12, ry = PAD + (2 * S + 28) / 2 - BIG / 2;
		slot(rx, ry, BIG);
		if (input != null)
			place(input, PAD, PAD, S, S);
		if (fuel != null)
			place(fuel, PAD, PAD + S + 28, S, S);
		if (result != null)
			place(result, rx, ry, BIG, BIG);
		return new Rectangle(rx, ry, BIG, BIG);
	}

	/** Window size of the furnace layout: 162 x 120. */
	static final int FW = PAD + S + 14 + 32 + 12 + BIG + PAD, FH = PAD + 2 * S + 28 + PAD;

	/** The 3x3 grid at the window's padding, slots row by row; arrow and result slot beside it. */
	Rectangle grid(Component[] cells) {
		for (int i = 0; i < 9; i++) {
			slot(PAD + (i % 3) * S, PAD + (i / 3) * S, S);
		}
		for (int i = 0; i < 9; i++) {
			place(cells[i], PAD + (i % 3) * S, PAD + (i / 3) * S, S, S);
		}
		arrow(PAD + 3 * S + 14, PAD + 3 * S / 2 - 11);
		Rectangle res = new Rectangle(PAD + 3 * S + 14 + 32 + 12, PAD + 3 * S / 2 - BIG / 2, BIG, BIG);
		slots.add(res);
		return res;
	}

	/** Window size of the grid layout: 244 x 128. */
	static final int GW = PAD + 3 * S + 14 + 32 + 12 + BIG + 20, GH = PAD + 3 * S + PAD;

	/**
	 * A small button that writes this panel, without the button itself, into a PNG chosen in a
	 * save dialog.
	 */
	JButton exportButton() {
		final JButton export = new JButton("Export");
		export.setFont(new Font("Arial", Font.PLAIN, 10));
		export.setMargin(new Insets(0, 0, 0, 0));
		export.setFocusPainted(false);
		export.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				File f = FileIO.getSaveDialog(MakerPanel.this, new File("."), new String[] { ".png" });
				if (f == null)
					return;
				export.setVisible(false);
				BufferedImage im = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
				Graphics g = im.getGraphics();
				g.translate(-offX(), -offY());
				paint(g);
				g.dispose();
				export.setVisible(true);
				try {
					ImageIO.write(im, "PNG", f);
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		});
		return export;
	}

	int offX() {
		return Math.max(0, (getWidth() - w) / 2);
	}

	int offY() {
		return Math.max(0, (getHeight() - h) / 2);
	}

	@Override
	public void doLayout() {
		for (Map.Entry<Component, Rectangle> e : places.entrySet()) {
			Rectangle r = e.getValue();
			e.getKey().setBounds(r.x + offX(), r.y + offY(), r.width, r.height);
		}
	}

	/** Remove buttons overlap the slot buttons, so children must be painted in z-order. */
	@Override
	public boolean isOptimizedDrawingEnabled() {
		return false;
	}

	@Override
	protected void paintComponent(Graphics g0) {
		super.paintComponent(g0);
		Graphics2D g = (Graphics2D) g0.create();
		g.translate(offX(), offY());
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setColor(new Color(198, 198, 198));
		g.fillRoundRect(1, 1, w - 2, h - 2, 8, 8);
		g.setStroke(new BasicStroke(2));
		g.setColor(Color.white);
		g.drawLine(4, 3, w - 6, 3);
		g.drawLine(3, 4, 3, h - 6);
		g.setColor(new Color(85, 85, 85));
		g.drawLine(5, h - 4, w - 4, h - 4);
		g.drawLine(w - 4, 5, w - 4, h - 4);
		g.setStroke(new BasicStroke(1));
		g.setColor(Color.black);
		g.drawRoundRect(0, 0, w - 1, h - 1, 8, 8);
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
		for (Rectangle r : slots) {
			g.setColor(new Color(139, 139, 139));
			g.fillRect(r.x, r.y, r.width, r.height);
			g.setColor(new Color(55, 55, 55));
			g.fillRect(r.x, r.y, r.width - 1, 2);
			g.fillRect(r.x, r.y, 2, r.height - 1);
			g.setColor(Color.white);
			g.fillRect(r.x + 1, r.y + r.height - 2, r.width - 1, 2);
			g.fillRect(r.x + r.width - 2, r.y + 1, 2, r.height - 1);
		}
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		for (Rectangle r : arrows) {
			Polygon p = new Polygon();
			p.addPoint(r.x, r.y + 7);
			p.addPoint(r.x + 20, r.y + 7);
			p.addPoint(r.x + 20, r.y);
			p.addPoint(r.x + 32, r.y + 11);
			p.addPoint(r.x + 20, r.y + 22);
			p.addPoint(r.x + 20, r.y + 15);
			p.addPoint(r.x, r.y + 15);
			g.setColor(new Color(139, 139, 139));
			g.fillPolygon(p);
		}
		for (Rectangle r : flames) {
			g.setColor(new Color(230, 90, 20));
			g.fillPolygon(flame(r, 0));
			g.setColor(new Color(255, 210, 60));
			g.fillPolygon(flame(r, 5));
		}
		g.dispose();
	}

	/** A flame outline in r, shrunk by in pixels at the sides and top. */
	private static Polygon flame(Rectangle r, int in) {
		int x = r.x, y = r.y, fw = r.width, fh = r.height;
		Polygon p = new Polygon();
		p.addPoint(x + fw / 2, y + in);
		p.addPoint(x + fw * 3 / 4, y + fh / 3 + in / 2);
		p.addPoint(x + fw - 2 - in, y + fh * 2 / 3);
		p.addPoint(x + fw * 3 / 4, y + fh - 1);
		p.addPoint(x + fw / 4, y + fh - 1);
		p.addPoint(x + 2 + in, y + fh * 2 / 3);
		p.addPoint(x + fw / 4, y + fh / 3 + in / 2);
		return p;
	}
}
