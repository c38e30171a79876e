/*
 * Immutable 2D point with value equality, working with Vector2D. Subtracting two points gives a
 * vector, adding or subtracting a vector gives a point, and a point can be rotated about another.
 */
package racetrack;

import org.eclipse.xtend.lib.annotations.Data;
import org.eclipse.xtext.xbase.lib.Pure;
import org.eclipse.xtext.xbase.lib.util.ToStringBuilder;

@Data
@SuppressWarnings("all")
public class Point2D {
  /**
   * Origin, which toVector2D subtracts to turn a point into its position vector.
   */
  public final static Point2D ORIGO = Point2D.of(0, 0);
  
  private final double x;
  
  private final double y;
  
  public static Point2D of(final double x, final double y) {
    return new Point2D(x, y);
  }
  
  public Point2D operator_plus(final Vector2D v) {
    return new Point2D((this.x + v.getX()), (this.y + v.getY()));
  }
  
  public Point2D operator_minus(final Vector2D v) {
    return new Point2D((this.x - v.getX()), (this.y - v.getY()));
  }
  
  public Vector2D operator_minus(final Point2D p) {
    return new Vector2D((this.x - p.x), (this.y - p.y));
  }
  
  /**
   * Rotates by angle radians around p. It shifts the point so p sits at the origin, applies the
   * rotation matrix, then shifts it back. Rotating (2,1) about (1,1) by pi/2 gives (1,2).
   */
  public Point2D rotate(final Point2D p, final double angle) {
    final double sin = Math.sin(angle);
    final double cos = Math.cos(angle);
    final double tx = (this.x - p.x);
    final double ty = (this.y - p.y);
    final double nx = ((tx * cos) - (ty * sin));
    final double ny = ((tx * sin) + (ty * cos));
    return new Point2D((p.x + nx), (p.y + ny));
  }
  
  public Vector2D toVector2D() {
    return this.operator_minus(Point2D.ORIGO);
  }
  
  public Point2D(final double x, final double y) {
    super();
    this.x = x;
    this.y = y;
  }
  
  @Override
  @Pure
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    // Folds the 64-bit pattern of each coordinate into 32 bits, matching the bit-pattern
    // comparison in equals.
    result = prime * result + (int) (Double.doubleToLongBits(x) ^ (Double.doubleToLongBits(x) >>> 32));
    result = prime * result + (int) (Double.doubleToLongBits(y) ^ (Double.doubleToLongBits(y) >>> 32));
    return result;
  }
  
  @Override
  @Pure
  public boolean equals(final Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (getClass() != obj.getClass()) {
      return false;
    }
    Point2D other = (Point2D) obj;
    // Comparing bit patterns instead of using == makes NaN equal NaN and makes 0.0 differ from
    // -0.0.
    if (Double.doubleToLongBits(other.x) != Double.doubleToLongBits(x)) {
      return false;
    }
    if (Double.doubleToLongBits(other.y) != Double.doubleToLongBits(y)) {
      return false;
    }
    return true;
  }
  
  @Override
  @Pure
  public String toString() {
    ToStringBuilder b = new ToStringBuilder(this);
    b.add("x", x);
    b.add("y", y);
    return b.toString();
  }
  
  @Pure
  public double getX() {
    return this.x;
  }
  
  @Pure
  public double getY() {
    return this.y;
  }
}
