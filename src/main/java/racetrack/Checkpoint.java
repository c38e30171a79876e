/*
 * Represents a numbered square checkpoint, centred on a position with a given side length, shown
 * as a faint green square with its name on top. The constructor computes the square's four edges
 * once, and getSegments returns that same unmodifiable list on each call. createShape builds the
 * rectangle and label through the transformer. update does nothing, since a checkpoint never
 * moves.
 */
package racetrack;

import java.util.Collections;
import java.util.List;

import javafx.scene.Group;
import javafx.scene.paint.Color;
import javafx.scene.shape.Rectangle;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.scene.text.Text;
import javafx.scene.text.TextAlignment;

import org.eclipse.xtend.lib.annotations.AccessorType;
import org.eclipse.xtend.lib.annotations.Accessors;
import org.eclipse.xtext.xbase.lib.CollectionLiterals;
import org.eclipse.xtext.xbase.lib.ObjectExtensions;
import org.eclipse.xtext.xbase.lib.Pure;

public class Checkpoint extends GameObject<Group> {
	@Accessors(AccessorType.PUBLIC_GETTER)
	private final int index;
	@Accessors(AccessorType.PUBLIC_GETTER)
	private final Point2D position;
	@Accessors(AccessorType.PUBLIC_GETTER)
	private final double size;
	@Accessors(AccessorType.PUBLIC_GETTER)
	private final String name;
	private final List<Segment2D> segments;

	public Checkpoint(CoordinateTransformer transformer, int index, Point2D position, double size, String name) {
		super(transformer);
		this.index = index;
		this.position = position;
		this.size = size;
		this.name = name;

		// For size 100 at (500, 500), the corners are (550,550), (450,550), (450,450) and
		// (550,450), taken counter-clockwise from the top right.
		final double t = size / 2;
		Point2D p1 = Point2D.of(this.position.getX() + t, this.position.getY() + t); 
		Point2D p2 = Point2D.of(this.position.getX() - t, this.position.getY() + t); 
		Point2D p3 = Point2D.of(this.position.getX() - t, this.position.getY() - t); 
		Point2D p4 = Point2D.of(this.position.getX() + t, this.position.getY() - t); 

		final Segment2D s1 = Segment2D.of(p1, p2);
		final Segment2D s2 = Segment2D.of(p2, p3);
		final Segment2D s3 = Segment2D.of(p3, p4);
		final Segment2D s4 = Segment2D.of(p4, p1);

		// The list is wrapped as unmodifiable, so callers cannot add or remove edges.
		this.segments = Collections.unmodifiableList(CollectionLiterals.newArrayList(s1, s2, s3, s4));
	}

	@Override
	public List<Segment2D> getSegments() {
		return this.segments;
		// Hint: Not modifiable, but this is fine.
	}

	@Override
	protected Group createShape() {
		Rectangle rect = ObjectExtensions.<Rectangle>operator_doubleArrow(
				new Rectangle(),
				(Rectangle it) -> {
					final double t = this.size / 2;

					// The rectangle's top-left corner on screen uses y + t, because the
					// transformer flips y and the world's upper edge becomes the screen's top.
					it.setX(this.transformer.getX(this.position.getX() - t));
					it.setY(this.transformer.getY(this.position.getY() + t));
					it.setWidth(this.transformer.scale(this.size));
					it.setHeight(this.transformer.scale(this.size));
					it.setFill(Color.LIGHTGREEN);
					// The fill is mostly transparent so the track under the checkpoint stays
					// visible.
					it.setOpacity(0.125);
				});
		Text labelText = ObjectExtensions.<Text>operator_doubleArrow(
				new Text(),
				(Text it) -> {
					// The label is anchored at the checkpoint's centre, converted with the same
					// transform as the rectangle.
					it.setX(this.transformer.getX(this.position.getX()));
					it.setY(this.transformer.getY(this.position.getY()));
					it.setTextAlignment(TextAlignment.CENTER);
					it.setFont(Font.font("Courier New", FontWeight.BLACK, 22));
					it.setFill(Color.BLACK);
					it.setStroke(Color.WHITE);
					it.setText(this.name); 
				});
		return new Group(rect, labelText);
	}

	@Override
	public void update() {
		// nothing to update
	}

	@Pure
	public int getIndex() {
		return this.index;
	}

	@Pure
	public Point2D getPosition() {
		return this.position;
	}

	@Pure
	public double getSize() {
		return this.size;
	}

	@Pure
	public String getName() {
		return this.name;
	}
}
