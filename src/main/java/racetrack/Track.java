/*
 * Static track: a rectangle of the given width and height in world units, holding the sets of
 * blocks and checkpoints. Its four border segments are built once in the constructor. Its JavaFX
 * shape is an asphalt-textured rectangle positioned through the coordinate transformer.
 */
package racetrack;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import javafx.scene.image.Image;
import javafx.scene.paint.ImagePattern;
import javafx.scene.shape.Rectangle;

import org.eclipse.xtend.lib.annotations.Accessors;
import org.eclipse.xtext.xbase.lib.CollectionLiterals;
import org.eclipse.xtext.xbase.lib.ObjectExtensions;
import org.eclipse.xtext.xbase.lib.Procedures;
import org.eclipse.xtext.xbase.lib.Pure;

@SuppressWarnings("all")
public class Track extends GameObject<Rectangle> {
	/**
	 * Loaded once when the class initializes and shared by every track.
	 */
	private final static Image IMAGE = new Image("file:images/Asphalt.jpg");
	@Accessors
	private final double width;
	
	@Accessors
	private final double height;
	
	@Accessors
	private final Set<Block> blocks;
	
	@Accessors
	private final Set<Checkpoint> checkpoints;
	private final List<Segment2D> segments;
	
	public Track(final CoordinateTransformer transformer, final double width, final double height, final Set<Block> blocks, final Set<Checkpoint> checkpoints) {
		super(transformer);
		this.width = width;
		this.height = height;
		this.blocks = blocks;
		this.checkpoints = checkpoints;
		
		// The corners run (0,0), (w,0), (w,h), (0,h), so each segment ends where the next begins
		// and e4 closes the border.
		final Point2D p1 = Point2D.ORIGO;
		final Point2D p2 = Point2D.of(width, 0);
		final Point2D p3 = Point2D.of(width, height);
		final Point2D p4 = Point2D.of(0, height);
		final Segment2D e1 = Segment2D.of(p1, p2);
		final Segment2D e2 = Segment2D.of(p2, p3);
		final Segment2D e3 = Segment2D.of(p3, p4);
		final Segment2D e4 = Segment2D.of(p4, p1);
		// The list is wrapped as unmodifiable so callers of getSegments cannot change the border.
		this.segments = Collections.<Segment2D>unmodifiableList(CollectionLiterals.<Segment2D>newArrayList(e1, e2, e3, e4));
	}
	
	@Override
	protected Rectangle createShape() {
		final Rectangle shape = new Rectangle();
		final Procedures.Procedure1<Rectangle> init = new Procedures.Procedure1<Rectangle>() {
			@Override
			public void apply(final Rectangle it) {
				it.setWidth(Track.this.transformer.scale(Track.this.width));
				it.setHeight(Track.this.transformer.scale(Track.this.height));
				// A proportional pattern with anchor 0,0,1,1 stretches a single copy of the image
				// over the whole rectangle.
				it.setFill(new ImagePattern(Track.IMAGE, 0, 0, 1, 1, true));
				it.setX(Track.this.transformer.getX(0));
				// JavaFX places a rectangle by its top-left corner. This uses the transformed
				// world point (0, height) for it.
				it.setY(Track.this.transformer.getY(Track.this.height));
			}
		};
		return ObjectExtensions.<Rectangle>operator_doubleArrow(shape, init);
	}
	
	@Override
	public List<Segment2D> getSegments() {
		return this.segments;
	}
	
	/**
	 * No-op, because the track does not change after construction.
	 */
	@Override
	public void update() {
	}
	
	@Pure
	public double getWidth() {
		return this.width;
	}
	
	@Pure
	public double getHeight() {
		return this.height;
	}
	
	@Pure
	public Set<Block> getBlocks() {
		return this.blocks;
	}
	
	@Pure
	public Set<Checkpoint> getCheckpoints() {
		return this.checkpoints;
	}
}
