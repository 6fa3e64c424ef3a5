package si.dramelin.mcreator;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JSlider;
import javax.swing.plaf.basic.BasicSliderUI;

/**
 * Slider with two thumbs. The lower value is the model's value (getValue/setValue), the upper
 * one is value plus extent (getUpperValue/setUpperValue); each thumb stops at the other. It starts
 * with the lower value at the minimum and the upper one a quarter of the way up.
 */
public class RangeSlider extends JSlider {

	private static final long serialVersionUID = 1L;

	public RangeSlider(int min, int max) {
		super(min, max);
		getModel().setRangeProperties(min, (max - min) / 4, min, max, false);
	}

	public void updateUI() {
		setUI(new RangeSliderUI(this));
	}

	/**
	 * Sets the lower value, kept between the minimum and the upper value; the upper value stays.
	 */
	public void setValue(int value) {
		int upper = getUpperValue();
		int lower = Math.max(getMinimum(), Math.min(value, upper));
		getModel().setRangeProperties(lower, upper - lower, getMinimum(), getMaximum(), getValueIsAdjusting());
	}

	public int getUpperValue() {
		return getValue() + getExtent();
	}

	/**
	 * Sets the upper value, kept between the lower value and the maximum.
	 */
	public void setUpperValue(int value) {
		int lower = getValue();
		int upper = Math.max(lower, Math.min(value, getMaximum()));
		getModel().setRangeProperties(lower, upper - lower, getMinimum(), getMaximum(), getValueIsAdjusting());
	}

	/**
	 * Basic slider look with a second thumb for the upper value and the range between the thumbs
	 * filled. A press picks the thumb under the mouse, or the nearer one when the track is hit, and
	 * dragging moves that thumb.
	 */
	static class RangeSliderUI extends BasicSliderUI {

		Rectangle upperThumbRect = new Rectangle();
		boolean upperDragging = false;
		boolean lowerDragging = false;

		RangeSliderUI(RangeSlider slider) {
			super(slider);
		}

		protected TrackListener createTrackListener(JSlider slider) {
			return new RangeTrackListener();
		}

		protected void calculateThumbSize() {
			super.calculateThumbSize();
			upperThumbRect.setSize(thumbRect.width, thumbRect.height);
		}

		protected void calculateThumbLocation() {
			super.calculateThumbLocation();
			int upper = ((RangeSlider) slider).getUpperValue();
			if (slider.getOrientation() == JSlider.HORIZONTAL) {
				upperThumbRect.x = xPositionForValue(upper) - upperThumbRect.width / 2;
				upperThumbRect.y = thumbRect.y;
			} else {
				upperThumbRect.x = thumbRect.x;
				upperThumbRect.y = yPositionForValue(upper) - upperThumbRect.height / 2;
			}
		}

		public void paint(Graphics g, JComponent c) {
			super.paint(g, c);
			Rectangle lower = thumbRect;
			thumbRect = upperThumbRect;
			paintThumb(g);
			thumbRect = lower;
		}

		public void paintTrack(Graphics g) {
			super.paintTrack(g);
			g.setColor(new Color(100, 150, 230));
			if (slider.getOrientation() == JSlider.HORIZONTAL) {
				int from = thumbRect.x + thumbRect.width / 2;
				int to = upperThumbRect.x + upperThumbRect.width / 2;
				int cy = trackRect.y + trackRect.height / 2;
				g.fillRect(from, cy - 1, to - from, 3);
			} else {
				int from = upperThumbRect.y + upperThumbRect.height / 2;
				int to = thumbRect.y + thumbRect.height / 2;
				int cx = trackRect.x + trackRect.width / 2;
				g.fillRect(cx - 1, from, 3, to - from);
			}
		}

		class RangeTrackListener extends TrackListener {

			public void mousePressed(MouseEvent e) {
				if (!slider.isEnabled())
					return;
				if (slider.isRequestFocusEnabled())
					slider.requestFocus();
				RangeSlider rs = (RangeSlider) slider;
				boolean onLower = thumbRect.contains(e.getX(), e.getY());
				boolean onUpper = upperThumbRect.contains(e.getX(), e.getY());
				if (onLower && onUpper) {
					// Thumbs on top of each other: take the one that can still move.
					upperDragging = rs.getUpperValue() < rs.getMaximum();
				} else if (onLower || onUpper) {
					upperDragging = onUpper;
				} else {
					int v = valueAt(e);
					upperDragging = Math.abs(v - rs.getUpperValue()) < Math.abs(v - rs.getValue())
							|| (v > rs.getUpperValue());
					move(v);
				}
				lowerDragging = !upperDragging;
				slider.setValueIsAdjusting(true);
			}

			public void mouseDragged(MouseEvent e) {
				if (!slider.isEnabled() || !(upperDragging || lowerDragging))
					return;
				move(valueAt(e));
			}

			public void mouseReleased(MouseEvent e) {
				upperDragging = false;
				lowerDragging = false;
				slider.setValueIsAdjusting(false);
				slider.repaint();
			}

			int valueAt(MouseEvent e) {
				if (slider.getOrientation() == JSlider.HORIZONTAL)
					return valueForXPosition(e.getX());
				return valueForYPosition(e.getY());
			}

			void move(int v) {
				RangeSlider rs = (RangeSlider) slider;
				if (upperDragging)
					rs.setUpperValue(v);
				else
					rs.setValue(v);
			}
		}
	}
}
