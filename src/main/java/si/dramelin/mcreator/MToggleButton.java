/*
 * A toggle button that stretches a side image over its whole area, using the "_g" image while it
 * is selected, and then draws the normal text on top.
 */
package si.dramelin.mcreator;

import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JToggleButton;

public class MToggleButton extends JToggleButton {
	private static final long serialVersionUID = 1L;
	public MToggleButton(String s){
		super(s);
		this.setOpaque(false);
	}
	public void paintComponent(Graphics g){
		g.drawImage(new ImageIcon("./res/gui/side"+(isSelected()?"_g":"")+".png").getImage(), 0, 0, this.getWidth(), this.getHeight(), this);
		super.paintComponent(g);
	}

}
