/*
 * Holds a square grid of pixel colors for a small image and lets callers paint, erase,
 * rectangle-fill and flood-fill it, drawing the result as a Swing component. Edits land in chroma,
 * indexed [x][y], where null means a transparent pixel. Previews go into prechroma and rubberp,
 * which paintComponent draws translucently and then clears, so a preview lasts for one paint only.
 * The undo list holds grid snapshots: saveStartRevision resets it, saveRevision appends to it, and
 * undo and redo move an index across it. open loads any image ImageIO can read, optionally
 * rescaling it to a side of 4 to 64, and writeImage saves the grid as PNG.
 */
package si.dramelin.mcreator.imageeditor;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.swing.JComponent;
import javax.swing.JOptionPane;

public class MImageEditor extends JComponent{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Light and dark colors of the checkerboard drawn for null cells; the eraser preview reuses
	 * them at half alpha.
	 */
	public Color transparent1 = Color.LIGHT_GRAY;
	public Color transparent2 = Color.DARK_GRAY;
	/**
	 * Committed pixels, indexed [x][y]; a null entry is written out as a fully transparent pixel.
	 */
	public Color[][] chroma;
	/**
	 * Eraser preview flags; paintComponent clears every flag after drawing, so callers set them
	 * again before each repaint.
	 */
	public boolean[][] rubberp;
	/**
	 * One-shot color preview, cleared by paintComponent after each paint.
	 */
	public Color[][] prechroma;
	public Color fill = Color.BLACK;
	/**
	 * Corners of the committed rectangle; pointone must be set by setRectFirst before
	 * setRectSecond can fill.
	 */
	public Point pointone;
	public Point pointtwo;
	/**
	 * Corners of the preview rectangle, kept separate from the committed corners so a preview
	 * never changes them.
	 */
	public Point pointone1;
	public Point pointtwo1;
	/**
	 * Grid snapshots; current is the snapshot now shown and mx is the highest index redo may
	 * reach.
	 */
	public ArrayList<Color[][]> undo = new ArrayList<Color[][]>();
	
	public int mx = 0;
	public int current = 0;
	/**
	 * Grid-line extents computed in paintComponent; they are used only by the grid drawing there.
	 */
	public int y;
	public int x;
	
	/**
	 * Side length of the square grid; open replaces it together with all three arrays so they stay
	 * the same size.
	 */
	public int size = 16;

	public boolean mreza = false;
	
	
	/**
	 * Creates an empty s by s grid; every chroma cell starts as null, so the image is fully
	 * transparent.
	 */
	public MImageEditor(int s){
		size = s;
		chroma = new Color[size][size];
		prechroma = new Color[size][size];
		rubberp = new boolean[size][size];
		for(int i = 0; i<size; i++){
			for(int j = 0; j<size; j++){
				rubberp[i][j] = false;
			}
		}
	}
	
	/**
	 * Coordinates outside 0..size-1 are ignored, and then no repaint is triggered; passing a null
	 * color erases the pixel.
	 */
	public void setColors(Color color, int x, int y){
		boolean[] test = {x<0, x>size-1, y<0, y>size-1};
		if(!(test[0]|test[1]|test[2]|test[3])){
			chroma[x][y] = color;
			repaint();
		}
	}
	
	/**
	 * Marks one cell for the eraser overlay; the mark lasts only until the next paint.
	 */
	public void setRubberPreview(int x, int y){
		boolean[] test = {x<0, x>size-1, y<0, y>size-1};
		if(!(test[0]|test[1]|test[2]|test[3])){
			rubberp[x][y] = true;
		}
		repaint();
	}
	
	public void setPreviewColors(Color color, int x, int y){
		boolean[] test = {x<0, x>size-1, y<0, y>size-1};
		if(!(test[0]|test[1]|test[2]|test[3])){
			prechroma[x][y] = color;
		}
		repaint();
	}
	
	/**
	 * Stores the fill color even when the point is out of range, but then pointone keeps its
	 * earlier value.
	 */
	public void setRectFirst(Color color, int x, int y){
		fill = color;
		boolean[] test = {x<0, x>size-1, y<0, y>size-1};
		if(!(test[0]|test[1]|test[2]|test[3])){
			pointone = new Point(x, y);
		}
		repaint();
	}
	
	/**
	 * A second corner inside the grid commits the rectangle to chroma right away; fillRectangle
	 * then resets fill to black.
	 */
	public void setRectSecond(int x, int y){
		boolean[] test = {x<0, x>size-1, y<0, y>size-1};
		if(!(test[0]|test[1]|test[2]|test[3])){
			pointtwo = new Point(x, y);
			fillRectangle();
		}
		repaint();
	}
	
	public void setRectFirstPreview(Color color, int x, int y){
		fill = color;
		boolean[] test = {x<0, x>size-1, y<0, y>size-1};
		if(!(test[0]|test[1]|test[2]|test[3])){
			pointone1 = new Point(x, y);
		}
		repaint();
	}
	
	public void setRectSecondPreview(int x, int y){
		boolean[] test = {x<0, x>size-1, y<0, y>size-1};
		if(!(test[0]|test[1]|test[2]|test[3])){
			pointtwo1 = new Point(x, y);
			fillRectanglePreview();
		}
		repaint();
	}
	
	/**
	 * Fills every cell inside the inclusive box spanned by the two preview corners. The four
	 * branches cover each way the corners can be ordered, and equal coordinates match two
	 * branches, which only writes the same cells twice. Example: corners (5,2) and (1,7) take the
	 * x-descending, y-ascending branch, so i runs from 1 to 5 and j from 2 to 7, giving 30 cells.
	 */
	public void fillRectanglePreview(){
		for(int i = 0; i<size; i++){
			for(int j = 0; j<size; j++){
				if(pointone1.getX()>=pointtwo1.getX()){
					if(pointone1.getY()>=pointtwo1.getY()){
						boolean[] test = {i<=pointone1.getX(), i>=pointtwo1.getX(), j<=pointone1.getY(), j>=pointtwo1.getY()};
						if(test[0]&test[1]&test[2]&test[3]){
							prechroma[i][j] = fill;
						}
					}if(pointone1.getY()<=pointtwo1.getY()){
						boolean[] test = {i<=pointone1.getX(), i>=pointtwo1.getX(), j>=pointone1.getY(), j<=pointtwo1.getY()};
						if(test[0]&test[1]&test[2]&test[3]){
							prechroma[i][j] = fill;
						}
					}
				}else if(pointone1.getX()<=pointtwo1.getX()){
					if(pointone1.getY()<=pointtwo1.getY()){
						boolean[] test = {i>=pointone1.getX(), i<=pointtwo1.getX(), j>=pointone1.getY(), j<=pointtwo1.getY()};
						if(test[0]&test[1]&test[2]&test[3]){
							prechroma[i][j] = fill;
						}
					}if(pointone1.getY()>=pointtwo1.getY()){
						boolean[] test = {i>=pointone1.getX(), i<=pointtwo1.getX(), j<=pointone1.getY(), j>=pointtwo1.getY()};
						if(test[0]&test[1]&test[2]&test[3]){
							prechroma[i][j] = fill;
						}
					}
				}
			}
		}
	}
	
	/**
	 * Same box test as fillRectanglePreview, but it writes into chroma, so it needs pointone and
	 * pointtwo to be non-null.
	 */
	public void fillRectangle(){
		for(int i = 0; i<size; i++){
			for(int j = 0; j<size; j++){
				if(pointone.getX()>=pointtwo.getX()){
					if(pointone.getY()>=pointtwo.getY()){
						boolean[] test = {i<=pointone.getX(), i>=pointtwo.getX(), j<=pointone.getY(), j>=pointtwo.getY()};
						if(test[0]&test[1]&test[2]&test[3]){
							chroma[i][j] = fill;
						}
					}if(pointone.getY()<=pointtwo.getY()){
						boolean[] test = {i<=pointone.getX(), i>=pointtwo.getX(), j>=pointone.getY(), j<=pointtwo.getY()};
						if(test[0]&test[1]&test[2]&test[3]){
							chroma[i][j] = fill;
						}
					}
				}else if(pointone.getX()<=pointtwo.getX()){
					if(pointone.getY()<=pointtwo.getY()){
						boolean[] test = {i>=pointone.getX(), i<=pointtwo.getX(), j>=pointone.getY(), j<=pointtwo.getY()};
						if(test[0]&test[1]&test[2]&test[3]){
							chroma[i][j] = fill;
						}
					}if(pointone.getY()>=pointtwo.getY()){
						boolean[] test = {i>=pointone.getX(), i<=pointtwo.getX(), j<=pointone.getY(), j>=pointtwo.getY()};
						if(test[0]&test[1]&test[2]&test[3]){
							chroma[i][j] = fill;
						}
					}
				}
			}
		}
		// Resets the color so a later rectangle has to pick its own color through setRectFirst.
		fill = Color.BLACK;
	}
	
	/**
	 * Returns the live array, so writes through it change the canvas. undo and redo replace chroma
	 * with a fresh copy, which leaves any earlier reference pointing at an old grid.
	 */
	public Color[][] getColorArray(){
		return chroma;
	}
	
	public Color[][] getPreviewColorArray(){
		return prechroma;
	}
	
	// Flood fill using an explicit stack instead of recursion
	public void fillArea(int x, int y, Color original, Color fill, Color[][] arr){
		// When fill is the same object as original, a filled cell would still match original and
		// be pushed again without end, so the method returns early.
		if(original == fill) return;
		int maxX = arr.length - 1;
        int maxY = arr[0].length - 1;
        // Each cell is recolored before it is pushed, so it can no longer match original and is
        // pushed at most once. That makes one slot per cell always enough for the stack.
        int[][] stack = new int[(maxX + 1) * (maxY + 1)][2];
        int index = 0;
        stack[0][0] = x;
        stack[0][1] = y;
        // The start cell is recolored without checking it against original, and x and y must lie
        // inside arr.
        arr[x][y] = fill;
        // index points at the top entry; popping the last entry leaves -1 and ends the loop.
        while (index >= 0) {
            x = stack[index][0];
            y = stack[index][1];
            index--;
            if (x > 0 && arr[x - 1][y] == original) {
                arr[x - 1][y] = fill;
                stack[++index][0] = x - 1;
                stack[index][1] = y;
            }
            if (x < maxX && arr[x + 1][y] == original) {
                arr[x + 1][y] = fill;
                stack[++index][0] = x + 1;
                stack[index][1] = y;
            }
            if (y > 0 && arr[x][y - 1] == original) {
                arr[x][y - 1] = fill;
                stack[++index][0] = x;
                stack[index][1] = y - 1;
            }
            if (y < maxY && arr[x][y + 1] == original) {
                arr[x][y + 1] = fill;
                stack[++index][0] = x;
                stack[index][1] = y + 1;
            }
        }
        repaint();
	}
	
	/**
	 * Clears every pixel to transparent; no snapshot is recorded, so callers save a revision
	 * afterwards if they want the clear to be undoable.
	 */
	public void deleteAll(){
		for(int i = 0; i<chroma.length; i++){
			for(int j = 0; j<chroma[i].length; j++){
				chroma[i][j] = null;
			}
		}
		repaint();
	}
	
	/**
	 * Each row is a new array, so later edits to the grid leave the snapshot untouched; the Color
	 * objects themselves are shared.
	 */
	public static Color[][] copy(Color[][] grid) {
		  Color[][] copied = new Color[grid.length][];
		  for (int i = 0; i < grid.length; i++) {
		    copied[i] = Arrays.copyOf(grid[i], grid[i].length);
		  }
		  return copied;
	}
	
	/**
	 * Starts a fresh history with the current grid at index 0. It must run before saveRevision,
	 * which would otherwise insert at index 1 of an empty list and throw.
	 */
	public void saveStartRevision(){
		undo = new ArrayList<Color[][]>();
		current = 0;
		System.out.println("Saving: "+current);
		undo.add(current, copy(chroma));
		mx = current;
	}
	
	/**
	 * Inserts at index current rather than replacing anything. After undos, later snapshots shift
	 * right but become unreachable because mx is lowered to current. Example: with [A,B,C] and
	 * current 0, the snapshot D gives [A,D,B,C] with mx 1.
	 */
	public void saveRevision(){
		current++;
		mx = current;
		undo.add(current, copy(chroma));
		repaint();
	}
	
	/**
	 * Restores a copy, so later edits never alter the stored snapshot.
	 */
	public void undo(){
		if(current>0){
			current--;
			chroma = copy(undo.get(current));
			repaint();
		}
	}
	
	public void redo(){
		if(current<mx){
			current++;
			chroma = copy(undo.get(current));
			repaint();
		}
	}
	
	/**
	 * Returns the grid's side length, not a pixel count.
	 */
	public int getPixels(){
		return size;
	}
	public void setGrid(boolean bol){
		mreza = bol;
		repaint();
	}
	
	/**
	 * Scales smoothly into an ARGB image, so source alpha survives and isTransparent can read it.
	 */
	public static BufferedImage resize(BufferedImage img, int newW, int newH) {
		Image tmp = img.getScaledInstance(newW, newH, Image.SCALE_SMOOTH);
	    BufferedImage dimg = new BufferedImage(newW, newH, BufferedImage.TYPE_INT_ARGB);
	    Graphics2D g2d = dimg.createGraphics();
	    g2d.drawImage(tmp, 0, 0, null);
	    g2d.dispose();
	    return dimg;
	}
	
	/**
	 * A read failure or unreadable format leaves img null, and the grid stays as it was. A
	 * non-square or oversized image loads only if the user agrees to resize and picks a size.
	 * Cancelling the size list also leaves the grid unchanged.
	 */
	public void open(File fil){
		BufferedImage img = null;
		try {
		    img = ImageIO.read(fil);
		} catch (IOException e) {
		}
		if (img != null){
			// The average of the two sides stands in for the side length here; for example, 64 by
			// 64 passes and 65 by 65 does not.
			if(img.getHeight()!=img.getWidth()||(img.getHeight()+img.getWidth())/2>64){
				if(JOptionPane.showConfirmDialog(null, "Image hasn't got simetrical edges or is to big.\nDo you want to resize it?", "Resize", JOptionPane.YES_NO_OPTION)==JOptionPane.YES_OPTION){
					Frame frame = new Frame();
					Object[] possibilities  = {"4 x 4", "8 x 8", "16 x 16", "32 x 32", "64 x 64"};
					String s = (String)JOptionPane.showInputDialog(
						                frame,
					    				"Select the size of an image:",
					                    "Select size",
					                    JOptionPane.PLAIN_MESSAGE,
					                    null,
					                    possibilities,
					                    "16 x 16");
					frame.dispose();
					// Each case rebuilds all three arrays at the chosen side before copying
					// pixels, so size and the arrays stay the same length. getRGB takes (x, y),
					// which matches chroma's [x][y] order.
					if(s != null) switch(s){
						case "4 x 4":
							img = resize(img, 4, 4);
							size = img.getHeight();
							chroma = new Color[size][size];
							prechroma = new Color[size][size];
							rubberp = new boolean[size][size];
							for(int i = 0; i<size; i++){
								for(int j = 0; j<size; j++){
									rubberp[i][j] = false;
								}
							}
							for(int i = 0; i<size; i++){
								for(int j = 0; j<size; j++){
									if(isTransparent(i, j, img)){
										chroma[i][j] = null;
									}else{
										chroma[i][j] = new Color(img.getRGB(i, j));
									}
								}
							}
						break;
						case "8 x 8":
							img = resize(img, 8, 8);
							size = img.getHeight();
							chroma = new Color[size][size];
							prechroma = new Color[size][size];
							rubberp = new boolean[size][size];
							for(int i = 0; i<size; i++){
								for(int j = 0; j<size; j++){
									rubberp[i][j] = false;
								}
							}
							for(int i = 0; i<size; i++){
								for(int j = 0; j<size; j++){
									if(isTransparent(i, j, img)){
										chroma[i][j] = null;
									}else{
										chroma[i][j] = new Color(img.getRGB(i, j));
									}
								}
							}
						break;
						case "16 x 16":
							img = resize(img, 16, 16);
							size = img.getHeight();
							chroma = new Color[size][size];
							prechroma = new Color[size][size];
							rubberp = new boolean[size][size];
							for(int i = 0; i<size; i++){
								for(int j = 0; j<size; j++){
									rubberp[i][j] = false;
								}
							}
							for(int i = 0; i<size; i++){
								for(int j = 0; j<size; j++){
									if(isTransparent(i, j, img)){
										chroma[i][j] = null;
									}else{
										chroma[i][j] = new Color(img.getRGB(i, j));
									}
								}
							}
						break;
						case "32 x 32":
							img = resize(img, 32, 32);
							size = img.getHeight();
							chroma = new Color[size][size];
							prechroma = new Color[size][size];
							rubberp = new boolean[size][size];
							for(int i = 0; i<size; i++){
								for(int j = 0; j<size; j++){
									rubberp[i][j] = false;
								}
							}
							for(int i = 0; i<size; i++){
								for(int j = 0; j<size; j++){
									if(isTransparent(i, j, img)){
										chroma[i][j] = null;
									}else{
										chroma[i][j] = new Color(img.getRGB(i, j));
									}
								}
							}
						break;
						case "64 x 64":
							img = resize(img, 64, 64);
							size = img.getHeight();
							chroma = new Color[size][size];
							prechroma = new Color[size][size];
							rubberp = new boolean[size][size];
							for(int i = 0; i<size; i++){
								for(int j = 0; j<size; j++){
									rubberp[i][j] = false;
								}
							}
							for(int i = 0; i<size; i++){
								for(int j = 0; j<size; j++){
									if(isTransparent(i, j, img)){
										chroma[i][j] = null;
									}else{
										chroma[i][j] = new Color(img.getRGB(i, j));
									}
								}
							}
						break;
					}
				}
			}else if(JOptionPane.showConfirmDialog(null, "Your image fitts all the requirements.\nDo you want to resize iz anyway?", "Resize", JOptionPane.YES_NO_OPTION)==JOptionPane.YES_OPTION){
				Frame frame = new Frame();
				Object[] possibilities  = {"4 x 4", "8 x 8", "16 x 16", "32 x 32", "64 x 64"};
				String s = (String)JOptionPane.showInputDialog(
					                frame,
				    				"Select the size of an image:",
				                    "Select size",
				                    JOptionPane.PLAIN_MESSAGE,
				                    null,
				                    possibilities,
				                    "16 x 16");
				frame.dispose();
				if(s != null) switch(s){
					case "4 x 4":
						img = resize(img, 4, 4);
						size = img.getHeight();
						chroma = new Color[size][size];
						prechroma = new Color[size][size];
						rubberp = new boolean[size][size];
						for(int i = 0; i<size; i++){
							for(int j = 0; j<size; j++){
								rubberp[i][j] = false;
							}
						}
						for(int i = 0; i<size; i++){
							for(int j = 0; j<size; j++){
								if(isTransparent(i, j, img)){
									chroma[i][j] = null;
								}else{
									chroma[i][j] = new Color(img.getRGB(i, j));
								}
							}
						}
					break;
					case "8 x 8":
						img = resize(img, 8, 8);
						size = img.getHeight();
						chroma = new Color[size][size];
						prechroma = new Color[size][size];
						rubberp = new boolean[size][size];
						for(int i = 0; i<size; i++){
							for(int j = 0; j<size; j++){
								rubberp[i][j] = false;
							}
						}
						for(int i = 0; i<size; i++){
							for(int j = 0; j<size; j++){
								if(isTransparent(i, j, img)){
									chroma[i][j] = null;
								}else{
									chroma[i][j] = new Color(img.getRGB(i, j));
								}
							}
						}
					break;
					case "16 x 16":
						img = resize(img, 16, 16);
						size = img.getHeight();
						chroma = new Color[size][size];
						prechroma = new Color[size][size];
						rubberp = new boolean[size][size];
						for(int i = 0; i<size; i++){
							for(int j = 0; j<size; j++){
								rubberp[i][j] = false;
							}
						}
						for(int i = 0; i<size; i++){
							for(int j = 0; j<size; j++){
								if(isTransparent(i, j, img)){
									chroma[i][j] = null;
								}else{
									chroma[i][j] = new Color(img.getRGB(i, j));
								}
							}
						}
					break;
					case "32 x 32":
						img = resize(img, 32, 32);
						size = img.getHeight();
						chroma = new Color[size][size];
						prechroma = new Color[size][size];
						rubberp = new boolean[size][size];
						for(int i = 0; i<size; i++){
							for(int j = 0; j<size; j++){
								rubberp[i][j] = false;
							}
						}
						for(int i = 0; i<size; i++){
							for(int j = 0; j<size; j++){
								if(isTransparent(i, j, img)){
									chroma[i][j] = null;
								}else{
									chroma[i][j] = new Color(img.getRGB(i, j));
								}
							}
						}
					break;
					case "64 x 64":
						img = resize(img, 64, 64);
						size = img.getHeight();
						chroma = new Color[size][size];
						prechroma = new Color[size][size];
						rubberp = new boolean[size][size];
						for(int i = 0; i<size; i++){
							for(int j = 0; j<size; j++){
								rubberp[i][j] = false;
							}
						}
						for(int i = 0; i<size; i++){
							for(int j = 0; j<size; j++){
								if(isTransparent(i, j, img)){
									chroma[i][j] = null;
								}else{
									chroma[i][j] = new Color(img.getRGB(i, j));
								}
							}
						}
					break;
				}
			}else{
				// Keeps the image at its native side, taken from its height, which equals its
				// width on this path.
				size = img.getHeight();
				chroma = new Color[size][size];
				prechroma = new Color[size][size];
				rubberp = new boolean[size][size];
				for(int i = 0; i<size; i++){
					for(int j = 0; j<size; j++){
						rubberp[i][j] = false;
					}
				}
				for(int i = 0; i<size; i++){
					for(int j = 0; j<size; j++){
						if(isTransparent(i, j, img)){
							chroma[i][j] = null;
						}else{
							chroma[i][j] = new Color(img.getRGB(i, j));
						}
					}
				}
			}
		} 
	}
	
	public boolean isTransparent(int x, int y, BufferedImage img){
		int pixel = img.getRGB(x,y);    
		// The arithmetic shift leaves 0 only when the alpha byte is 0, because alpha of 128 or
		// more gives a negative value. Only fully transparent pixels become null, and partially
		// transparent ones load as opaque, since new Color(int) drops alpha.
		if( (pixel>>24) == 0x00 ) {
	    	return true;
		}
		return false;
    }

	/**
	 * Draws each cell as a single pixel into a fresh ARGB image. Transparent cells are drawn with
	 * zero alpha, which under the default blending leaves the pixel transparent. Write failures
	 * are only printed.
	 */
	public void writeImage(String path){
		BufferedImage image = new BufferedImage(chroma.length,chroma[0].length,
				BufferedImage.TYPE_INT_ARGB);
		Graphics2D gdvad = (Graphics2D)image.getGraphics();
		for (int x = 0; x < size; x++) {
			for (int y = 0; y < size; y++) {
				if(chroma[x][y]!=null){
					gdvad.setColor(chroma[x][y]);
				}else{
					gdvad.setColor(new Color(0, 0, 0, 0));
				}
				gdvad.drawLine(x, y,x, y);
			}
		}
		File ImageFile = new File(path);
		try {
			ImageIO.write(image, "png", ImageFile);
		} catch(IOException e){
			e.printStackTrace();
		}
	}
	

	@Override
	public void paintComponent(Graphics g) {
		// Rounds the height plus one cell down to a multiple of size; for example, height 100 and
		// size 16 give 116 - 4 = 112.
		y = (getHeight()+size)-(getHeight()+size)%size;
		x = (getWidth()+size)-(getWidth()+size)%size;
		// Renders off-screen at 16 pixels per cell and then scales the result to the component, so
		// cell edges stay on whole pixels whatever the component size.
		BufferedImage img = new BufferedImage((size*16), (size*16), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2d = (Graphics2D) img.getGraphics();
        for (int i = 0; i < size; i++) {
        	for (int j = 0; j < size; j++) {
        		if(chroma[i][j]!=null){
        			g2d.setColor(chroma[i][j]);
        			g2d.fillRect(i*img.getWidth()/size, j*img.getHeight()/size, img.getWidth()/size, img.getHeight()/size);
        		}else{
        			// Checkerboard pattern for transparent pixels
        			g2d.setColor(transparent1);
        			g2d.fillRect(i*img.getWidth()/size, j*img.getHeight()/size, img.getWidth()/size, img.getHeight()/size);
        			g2d.setColor(transparent2);
        			g2d.fillRect(i*img.getWidth()/size, j*img.getHeight()/size, (img.getWidth()/size)/2, (img.getHeight()/size)/2);
        			// Dark squares sit in the top-left and bottom-right quarters; with 16-pixel
        			// cells, (i+0.5)*16 is 16i+8.
        			g2d.fillRect((int) ((i+0.5)*(img.getWidth()/size)), (int) ((j+0.5)*(img.getHeight()/size)), (img.getWidth()/size)/2, (img.getHeight()/size)/2);
        		}
        	}
		}
        for (int i = 0; i < size; i++) {
        	for (int j = 0; j < size; j++) {
        		if(prechroma[i][j]!=null){
        			// Previews use the preview color at alpha 128, so the committed pixel shows
        			// through.
        			g2d.setColor(new Color(prechroma[i][j].getRed(), prechroma[i][j].getGreen(), prechroma[i][j].getBlue(), 128));
        			g2d.fillRect(i*img.getWidth()/size, j*img.getHeight()/size, img.getWidth()/size, img.getHeight()/size);
        		}
        		if(rubberp[i][j]){
        			g2d.setColor(new Color(transparent1.getRed(), transparent1.getGreen(), transparent1.getBlue(), 128));
        			g2d.fillRect(i*img.getWidth()/size, j*img.getHeight()/size, img.getWidth()/size, img.getHeight()/size);
        			g2d.setColor(new Color(transparent2.getRed(), transparent2.getGreen(), transparent2.getBlue(), 128));
        			g2d.fillRect(i*img.getWidth()/size, j*img.getHeight()/size, (img.getWidth()/size)/2, (img.getHeight()/size)/2);
        			g2d.fillRect((int) ((i+0.5)*(img.getWidth()/size)), (int) ((j+0.5)*(img.getHeight()/size)), (img.getWidth()/size)/2, (img.getHeight()/size)/2);
        		}
        	}
		}
        // Clearing the previews here is what makes each preview last for exactly one paint.
        for (int i = 0; i < size; i++) {
        	for (int j = 0; j < size; j++) {
        		rubberp[i][j] = false;
        	}
        }
        for (int i = 0; i < size; i++) {
        	for (int j = 0; j < size; j++) {
        		prechroma[i][j] = null;
        	}
		}
		// Lines run across the whole image at every cell boundary; the horizontal ones are drawn
		// again on each outer pass.
		if(mreza){
			g2d.setColor(Color.BLACK);
	        for(int i = 1; i<size; i++){
	    		g2d.drawLine(i*(img.getWidth()/size), 0, i*(img.getWidth()/size), y);
	    		for(int j = 1; j<size; j++){
	    			g2d.drawLine(0, j*(img.getHeight()/size), x, j*(img.getHeight()/size));
	    		}
	    	}
		}else{
			g2d.setColor(Color.BLACK);
		}
		// The border and the red cross are drawn whether or not the grid is on; the cross marks
		// the centre with 10-pixel arms.
		g2d.drawRect(0, 0, img.getWidth()-1, img.getHeight()-1);
		g2d.setColor(Color.RED);
        g2d.drawLine(img.getWidth()/2, img.getHeight()/2+10, img.getWidth()/2, img.getHeight()/2-10);
        g2d.drawLine(img.getWidth()/2+10, img.getHeight()/2, img.getWidth()/2-10, img.getHeight()/2);
        // Stretches the 16-pixels-per-cell image to the component's current width and height,
        // which need not be square.
        g.drawImage(img, 0, 0, getWidth(), getHeight(), null);
        g2d.dispose();
        ((Graphics2D)g).setComposite(AlphaComposite.Src);
		((Graphics2D)g).setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		((Graphics2D)g).setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		((Graphics2D)g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
	}
}
