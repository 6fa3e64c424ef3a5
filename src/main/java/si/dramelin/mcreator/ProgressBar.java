package si.dramelin.mcreator;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JPanel;

public class ProgressBar extends JPanel{

	private static final long serialVersionUID = 1L;

	/**
	 * curr -1 means nothing is drawn; init sets it to 0.
	 */
	int max = 1;
	volatile int curr = -1;

	volatile int fillWidth = -1;

	volatile Thread worker = null;

	@Override
	public void paintComponent(Graphics g){
		g.setColor(new Color(80, 80, 80));
		g.fillRect(0, 0, this.getWidth(), this.getHeight());
		g.setColor(new Color(113, 186, 73));
		if(curr>=0&&fillWidth==-1&&max!=0){
			// The step width is divided first, e.g. width 300 and max 7 give 42 per step, so a
			// full bar stops at 294.
			g.fillRect(0, 0, this.getWidth()/max*curr, this.getHeight());
		}else{
			if(max!=0&&curr>=0){
				g.fillRect(0, 0, fillWidth, this.getHeight());
			}
		}
	}

	public void reset(){
		max = 1;
		curr = -1;
		fillWidth = -1;
		worker = null;
		repaint();
	}

	public void max(int max){
		this.max = max;
		repaint();
	}

	public void curr(final int newCurr){
		if(curr!=newCurr){
			// The animation runs on its own thread, moving 5 pixels per millisecond; curr changes
			// only when it ends, so calls made meanwhile still start from the old curr. A newer call
			// (or reset) stops the running animation, so only the latest one sets curr.
			worker = new Thread(){
				@Override
				public void run(){
					if(max!=0){
						fillWidth = (getWidth() / max) * curr;
						if(newCurr>curr){
							for(int i=0;worker==this&&i<getWidth()/max;i=i+5){
								fillWidth = ((getWidth() / max) * curr)+i;
								try {
									Thread.sleep(1);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								repaint();
							}
						}else{
							for(int i=0;worker==this&&i<getWidth()/max;i=i+5){
								// The animation always covers one step width, and the jump to
								// newCurr happens when curr is set.
								fillWidth = ((getWidth() / max) * curr)-i;
								try {
									Thread.sleep(1);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								repaint();
							}
						}
						if(worker==this){
							fillWidth = -1;
							curr = newCurr;
						}
					}
					repaint();
				}
			};
			worker.start();
		}
		repaint();
	}

	public void init(){
		curr = 0;
		repaint();
	}
}
