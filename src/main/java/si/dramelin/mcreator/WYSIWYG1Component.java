package si.dramelin.mcreator;

import java.awt.Color;
import java.io.Serializable;

import javax.swing.ImageIcon;

/**
 * One component placed in the Basic GUI editor. Position and size are in editor canvas pixels (the
 * canvas is the game screen at twice its size), so generated code halves them. The list of these is
 * saved with the element, so this class holds no reference to the editor.
 */
public class WYSIWYG1Component implements Serializable {

	private static final long serialVersionUID = 1L;

	public int x, y, w, h;
	/**
	 * Shown text (button, label), field name (txf), arrow direction (abutton), image name (image).
	 */
	public String text;
	/**
	 * Type: button, abutton, ibutton, label, ilabel, txf or image.
	 */
	public String t;
	public int id;
	public String eventCode = "";
	public Color c = Color.white;
	/**
	 * Icon of an item icon label.
	 */
	public ImageIcon i = null;
	/**
	 * Default text of a text input.
	 */
	public String par1 = "";
	/**
	 * File name of an image in the mod's assets.
	 */
	public String image = null;
	/**
	 * Arrow buttons: true points right.
	 */
	public boolean logic = false;

	public WYSIWYG1Component(int x, int y, int w, int h, String text, String t) {
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
		this.text = text;
		this.t = t;
	}
}
