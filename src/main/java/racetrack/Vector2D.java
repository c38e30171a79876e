/*
 * Immutable 2D vector with value equality. It provides the geometry operations: scaling, dot
 * product, addition, subtraction, rotation, length and unit normals. Every operation returns a new
 * instance and leaves the receiver unchanged.
 */
package racetrack;

import org.eclipse.xtend.lib.annotations.Data;
import org.eclipse.xtext.xbase.lib.Pure;
import org.eclipse.xtext.xbase.lib.util.ToStringBuilder;

@Data
@SuppressWarnings("all")
public class Vector2D {
  private final double x;
  
  private final double y;
  
  /**
   * /// CONSTRUCTORS
   */
  public static Vector2D of(final double x, final double y) {
    return new Vector2D(x, y);
  }
  
  /**
   * Unit vector at angle radians from +x; unit(pi/2) is (0,1) up to rounding.
   */
  public static Vector2D unit(final double angle) {
    return new Vector2D(Math.cos(angle), Math.sin(angle));
  }
  
  /**
   * /// BASIC MATHS
   */
  public Vector2D operator_multiply(final double factor) {
    return new Vector2D((factor * this.x), (factor * this.y));
  }
  
  /**
   * Gives the dot product, not a scaled vector: (1,2)*(3,4) = 3 + 8 = 11.
   */
  public double operator_multiply(final Vector2D v) {
    return ((this.x * v.x) + (this.y * v.y));
  }
  
  public Vector2D operator_plus(final Vector2D v) {
    return new Vector2D((this.x + v.x), (this.y + v.y));
  }
  
  public Vector2D operator_minus(final Vector2D v) {
    return new Vector2D((this.x - v.x), (this.y - v.y));
  }
  
  /**
   * Uses the same rotation matrix as Point2D.rotate, applied about the origin.
   */
  public Vector2D rotate(final double angle) {
    final double sin = Math.sin(angle);
    final double cos = Math.cos(angle);
    final double nx = ((this.x * cos) - (this.y * sin));
    final double ny = ((this.x * sin) + (this.y * cos));
    return new Vector2D(nx, ny);
  }
  
  /**
   * /// GEOMETRIC METHODS
   */
  public double size() {
    return Math.sqrt((((this.x * this.x) + (this.y * this.y))));
  }
  
  /**
   * A zero vector has length 0, so the division gives NaN components instead of throwing.
   */
  public Vector2D normalize() {
    final double length = this.size();
    final double nx = (this.x / length);
    final double ny = (this.y / length);
    return new Vector2D(nx, ny);
  }
  
  /**
   * (x,y) becomes (y,-x), which equals rotate(-pi/2), and is then scaled to length 1. The normal
   * of (2,0) is (0,-1).
   */
  public Vector2D getNormal() {
    return new Vector2D(this.y, (-this.x)).normalize();
  }
  
  public Vector2D(final double x, final double y) {
    super();
    this.x = x;
    this.y = y;
  }
  
  @Override
  @Pure
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    // Uses the same bit-pattern hashing and equality as Point2D, so NaN equals NaN and 0.0 differs
    // from -0.0.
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
    Vector2D other = (Vector2D) obj;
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
