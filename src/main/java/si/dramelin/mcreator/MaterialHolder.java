/*
 * A serializable pair of a name and an icon, both set by the constructor.
 */
package si.dramelin.mcreator;

import java.io.Serializable;

import javax.swing.ImageIcon;

public class MaterialHolder implements Serializable{
	private static final long serialVersionUID = 1L;
	String s="";
	ImageIcon i=null;
	public MaterialHolder(String name,ImageIcon icon){
		this.s=name;
		this.i=icon;
	}
}
