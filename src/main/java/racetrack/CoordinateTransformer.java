/*
 * Maps world coordinates to screen coordinates. Both axes are multiplied by scale, and y is then
 * measured down from height, so a larger world y appears higher on screen.
 */
package racetrack;

import org.eclipse.xtend.lib.annotations.Accessors;
import org.eclipse.xtext.xbase.lib.Pure;

public class CoordinateTransformer {
	@Accessors
	private double width = 100;
	@Accessors
	private double height = 100;
	@Accessors
	private double scale = 0.1;

	public double getX(double x) {
		// With scale 0.1, world x 200 becomes screen x 20.
		return x * this.scale; 
	}

	public double getY(double y) {
		// With height 100 and scale 0.1, world y 300 becomes 100 − 30 = 70.
		return this.height - (y * this.scale);
	}

	public double scale(double value) {
		// Only lengths are scaled here, with no flip, which suits widths and heights.
		return value * this.scale;
	}

	public Point2D getPoint(Point2D p1) {
		return Point2D.of(
				this.getX(p1.getX()), 
				this.getY(p1.getY())
				);
	}

	@Pure
	public double getWidth() {
		return this.width;
	}

	public void setWidth(final double width) {
		this.width = width;
	}

	@Pure
	public double getHeight() {
		return this.height;
	}

	public void setHeight(final double height) {
		this.height = height;
	}

	@Pure
	public double getScale() {
		return this.scale;
	}

	public void setScale(final double scale) {
		this.scale = scale;
	}
}
