/*
 * A compact colour picker: a read-only field shows the colour as "r,g,b" text on that colour, and
 * the "..." button opens a JColorChooser. A dialog choice or setColor updates selected, co, the
 * text and the field, but only a dialog choice notifies the single listener from addA. The getters
 * turn the state into text, with the "default" marker meaning nothing was picked yet.
 */
package si.dramelin.mcreator;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class JColor extends JPanel {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Holds "default" until a colour is chosen or set; getText and getAL test for this marker.
	 */
	String color = "default";
	Color selected = Color.white;
	/**
	 * The chosen colour, the same as getC().
	 */
	public Color co = selected;
	
	JTextField st = new JTextField(10);
	JButton b = new JButton("...");
	
	ActionListener listener = null;

	public JColor() {
		st.setText("255, 255, 255");
		st.setBackground(Color.white);
		b.setOpaque(false);
		this.add(st);
		this.add(b);
		st.setEditable(false);
		
		b.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// A cancelled dialog returns null, which leaves every field unchanged and sends no
				// event.
				Color c = JColorChooser.showDialog(null, "Select color: ", Color.black);
				if(c!=null) {
					selected = c;
					co = c;
					st.setBackground(c);
					color = c.getRed()+","+c.getGreen()+","+c.getBlue();
					st.setText(color);
					if(listener!=null) {
						// The event's source is an empty string, so the listener cannot tell which
						// picker fired.
						listener.actionPerformed(new ActionEvent("", 0, ""));
					}
				}
			}
		});
	}
	
	/**
	 * Replaces any earlier listener; only one is kept.
	 */
	public void addA(ActionListener listener) {
		this.listener = listener;
	}
	
	public void setColor(Color c) {
		// Null falls back to white, and even white clears the default marker, so getAL then
		// returns a Color expression.
		if(c==null) c = Color.white;
		this.selected = c;
		co = c;
		color = c.getRed()+","+c.getGreen()+","+c.getBlue();
		st.setText(color);
		st.setBackground(c);
	}
	
	public String getText() {
		String col = "";
		if(color.equals("default")) {
			col = "225,225,225";
		} else {
			col = color;
		}
		return col;
	}
	
	public Color getC() {
		return selected;
	}
	
	public String getAL() {
		String ret = "";
		if(color.equals("default")) {
			ret = "null";
		} else {
			// For red 10, green 20 and blue 30 this yields new Color(10,20,30).
			ret = "new Color("+color+")";
		}
		return ret;
	}
	
	public static void main(String[] args) {
		JFrame f = new JFrame();
		f.add(new JColor());
		f.setVisible(true);
	}
}
