package racetrack;

import org.eclipse.xtend.lib.annotations.Data;

/**
 * Straight line segment from p1 to p2, used for walls, checkpoint edges and car outlines.
 */
@Data
@SuppressWarnings("all")
public class Segment2D {
	private final Point2D p1;
	
	private final Point2D p2;
	
	public static Segment2D of(final Point2D p1, final Point2D p2) {
		return new Segment2D(p1, p2);
	}
	
	/**
	 * True when the two segments share at least one point: they cross, one ends on the other, or
	 * they overlap on one line.
	 */
	public boolean intersects(final Segment2D s) {
		final double d1 = Segment2D.side(s.p1, s.p2, this.p1);
		final double d2 = Segment2D.side(s.p1, s.p2, this.p2);
		final double d3 = Segment2D.side(this.p1, this.p2, s.p1);
		final double d4 = Segment2D.side(this.p1, this.p2, s.p2);
		if ((d1 * d2) < 0 && (d3 * d4) < 0) {
			return true;
		}
		return (d1 == 0 && s.spans(this.p1)) || (d2 == 0 && s.spans(this.p2))
				|| (d3 == 0 && this.spans(s.p1)) || (d4 == 0 && this.spans(s.p2));
	}
	
	/**
	 * Cross product of (b - a) and (p - a): positive when p lies left of the line from a to b,
	 * negative when right, 0 when on it.
	 */
	private static double side(final Point2D a, final Point2D b, final Point2D p) {
		final Vector2D ab = b.operator_minus(a);
		final Vector2D ap = p.operator_minus(a);
		return (ab.getX() * ap.getY()) - (ab.getY() * ap.getX());
	}
	
	/**
	 * For a point on this segment's line: whether it lies between the end points.
	 */
	private boolean spans(final Point2D p) {
		return Math.min(this.p1.getX(), this.p2.getX()) <= p.getX() && p.getX() <= Math.max(this.p1.getX(), this.p2.getX())
				&& Math.min(this.p1.getY(), this.p2.getY()) <= p.getY() && p.getY() <= Math.max(this.p1.getY(), this.p2.getY());
	}
	
	public Segment2D(final Point2D p1, final Point2D p2) {
		super();
		this.p1 = p1;
		this.p2 = p2;
	}
}
