/*
 * A square block of side size, centred on position, that serves both as an obstacle and as a drawn
 * tile. The constructor computes its four corner points once and stores the closed outline as wall
 * segments, which getSegments returns. createShape maps the same square through the transformer
 * into a Rectangle filled with the grass image. update does nothing because the block never moves.
 */
package racetrack;

import java.util.Collections;
import java.util.List;

import javafx.scene.image.Image;
import javafx.scene.paint.ImagePattern;
import javafx.scene.shape.Rectangle;

import org.eclipse.xtend.lib.annotations.AccessorType;
import org.eclipse.xtend.lib.annotations.Accessors;
import org.eclipse.xtext.xbase.lib.CollectionLiterals;
import org.eclipse.xtext.xbase.lib.ObjectExtensions;
import org.eclipse.xtext.xbase.lib.Procedures;
import org.eclipse.xtext.xbase.lib.Pure;

public class Block extends GameObject<Rectangle> {
	/**
	 * Static, so the image is loaded once and shared by every block.
	 */
	private static final Image IMAGE = new Image("file:images/Grass.jpg");
	
	/**
	 * The position of the block.
	 */
	@Accessors(AccessorType.PUBLIC_GETTER)
	private final Point2D position;
	
	/**
	 * The size of the block.
	 */
	@Accessors(AccessorType.PUBLIC_GETTER)
	private final double size;
	
	/**
	 * The walls of the block.
	 */
	private final List<Segment2D> segments;
	
	public Block(CoordinateTransformer transformer, Point2D position, double size) {
		super(transformer);
		
		this.position = position;
		this.size = size;
		
		// create positions of points
		Point2D p1 = Point2D.of(position.getX() + size / 2, position.getY() + size / 2);
		Point2D p2 = Point2D.of(position.getX() - size / 2, position.getY() + size / 2);
		Point2D p3 = Point2D.of(position.getX() - size / 2, position.getY() - size / 2);
		Point2D p4 = Point2D.of(position.getX() + size / 2, position.getY() - size / 2);
		
		// create segments of block
		Segment2D edge1 = Segment2D.of(p1, p2);
		Segment2D edge2 = Segment2D.of(p2, p3);
		Segment2D edge3 = Segment2D.of(p3, p4);
		Segment2D edge4 = Segment2D.of(p4, p1);
		
		// The edges chain p1→p2→p3→p4→p1, closing the square. Because the list is unmodifiable,
		// callers of getSegments cannot change the walls.
		segments = Collections.unmodifiableList(CollectionLiterals.newArrayList(edge1, edge2, edge3, edge4));
	}


	@Override
	public List<Segment2D> getSegments() {
		return this.segments;
	}

	@Override
	protected Rectangle createShape() {
		Procedures.Procedure1<Rectangle> init = it -> {
			// position and size
			double t = this.size / 2;
			// The rectangle is anchored at the world corner (x - size/2, y + size/2), the one with
			// the smaller x and the larger y, before it is transformed.
			it.setX(transformer.getX(position.getX() - t));
			it.setY(transformer.getY(position.getY() + t));
			it.setWidth(transformer.scale(this.size));
			it.setHeight(transformer.scale(this.size));
			
			//load image
			ImagePattern pattern = new ImagePattern(IMAGE, 0, 0, 1, 1, true);
			it.setFill(pattern);
		};
		return ObjectExtensions.operator_doubleArrow(new Rectangle(), init);
	}
	
	@Override
	public void update() {
		// nothing
	}

	@Pure
	public Point2D getPosition() {
		return position;
	}

	@Pure
	public double getSize() {
		return size;
	}
}
