/*
 * Holds a 3x3 crafting grid plus a result and turns it into source text for shaped or shapeless
 * recipe arguments. Each grid row stores a key character, a block expression and a meta value. A
 * key of 'X' marks an empty cell, and both translate methods skip those cells. setCell and
 * forceCell fill cells 1 to 9, and number 10 sets the result instead.
 */
package si.dramelin.mcreator;

import java.io.Serializable;

public class Reciepe implements Serializable{
	private static final long serialVersionUID = 1L;
	Object[][] grid = new Object[9][4];
	String result = "Blocks.stone";
	public Reciepe()	{
		for(int i=0;i<grid.length;i++)	{
	// Every cell starts as 'X' with an empty block and no meta, so unset cells are skipped before
	// their meta is ever read.
	setCPOS(i, 'X', "");
		}}
	/**
	 * The key is made from the zero-based index, so num 5 becomes index 4 with key '4'; the passed
	 * character is ignored.
	 */
	public void setCell(int num, char c, String block, String meta)	{
		if(num != 10) {
		num--;
		this.grid[num][0] = (""+num).toCharArray()[0];
		this.grid[num][1] = block;
		this.grid[num][2] = meta;}
		else	{
			// With meta "2" and block "Blocks.wool" the result becomes "Blocks.wool#2"; meta must
			// not be null.
			if(!meta.equals(""))	{
				result = block+"#"+meta;
			}     else	{
			result = block;}}
	}
	/**
	 * Same as setCell, except that the caller's character becomes the cell key.
	 */
	public void forceCell(int num, char c, String block, String meta)	{
		if(num != 10) {
		num--;
		this.grid[num][0] = c;
		this.grid[num][1] = block;
		this.grid[num][2] = meta;}
		else	{
			if(!meta.equals(""))	{
				result = block+"#"+meta;
			}     else	{
			result = block;}}
	}
	
	private void setCPOS(int num, char c, String block)	{
		this.grid[num][0] = c;
		this.grid[num][1] = block;
	}
	public String translateShapeless()	{
		StringBuffer sb = new StringBuffer();
		sb.append("{\n");
		for(int i=0;i<9;i++)	{
			if((Character)this.grid[i][0] != 'X') {
				if(!this.grid[i][2].equals(""))	{
				sb.append("new ItemStack("+this.grid[i][1]+", 1, "+this.grid[i][2]+"), ");}
			else	{
				sb.append("new ItemStack("+this.grid[i][1]+", 1), ");}
					}
				}
		sb.append("\n}");
		return sb.toString();
	}
	/**
	 * Writes three quoted rows of keys, then a key and ItemStack pair for each used cell. With
	 * only cell 5 set to Blocks.dirt this gives "XXX", "X4X", "XXX" and then
	 * Character.valueOf('4'), new ItemStack(Blocks.dirt, 1).
	 */
	public String translate()	{
		StringBuffer sb = new StringBuffer();
		sb.append("{\n");
		sb.append("\t\"");
		for(int i=0;i<3;i++)	{
			sb.append(this.grid[i][0]);
		}
		sb.append("\", ");
		sb.append("\"");
		for(int i=3;i<6;i++)	{
			sb.append(this.grid[i][0]);
		}
		sb.append("\", ");
		sb.append("\"");
		for(int i=6;i<9;i++)	{
			sb.append(this.grid[i][0]);
		}
		sb.append("\", ");
		for(int i=0;i<9;i++)	{
			if((Character)this.grid[i][0] != 'X') {
				sb.append("Character.valueOf('"+this.grid[i][0]+"'), ");
				if(!this.grid[i][2].equals(""))	{
				sb.append("new ItemStack("+this.grid[i][1]+", 1, "+this.grid[i][2]+"), ");}
			else	{
				sb.append("new ItemStack("+this.grid[i][1]+", 1), ");}
					}
				}
		sb.append("\n}");
		return sb.toString();
		}
}
