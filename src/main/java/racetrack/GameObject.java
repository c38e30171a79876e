/*
 * Base for drawable game objects. Subclasses build their JavaFX node lazily and expose their
 * outline as segments, which collision checks compare pairwise.
 */
package racetrack;

import java.util.Iterator;
import java.util.List;

import javafx.scene.Node;

@SuppressWarnings("all")
public abstract class GameObject<T extends Node> {
	protected final CoordinateTransformer transformer;
	protected T shape;
	
	public GameObject(CoordinateTransformer transformer) {
		this.transformer = transformer;
	}
	
	public final T getShape() {
		// The node is built on the first call and cached, so later calls return the same node.
		if (shape == null) {
			shape = this.createShape();
		}
		return shape;
	}
	
	protected abstract T createShape();
	
	public abstract void update();
	
	public abstract List<Segment2D> getSegments();
	
	public boolean segmentsIntersect(GameObject<?> other) {
		if (other == null) {
			return false;
		}
		return this.segmentsIntersect(other.getSegments());
	}
	
	/**
	 * Tests each pair of this object's segments against the given ones and stops at the first
	 * intersection; null gives false.
	 */
	public boolean segmentsIntersect(Iterable<Segment2D> segments) {
		if (segments == null) {
			return false;
		}
		for (Segment2D s1 : this.getSegments()) {
			for (Segment2D s2 : segments) {
				if (s1.intersects(s2)) {
					return true;
				}
			}
		}
		return false;
	}
}
