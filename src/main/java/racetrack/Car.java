/*
 * Simulates one car and keeps its JavaFX picture in step with the simulation. Callers record the
 * controls for the next step with gas, brake, SteerLeft and SteerRight. update then applies those
 * controls to speed and steering and moves the car along a straight line, or along a circular arc
 * with a sideways skid. It also applies friction, moves the image and label through the shared
 * CoordinateTransformer, and clears the controls. getSegments returns the car's rotated outline as
 * four edges in world coordinates.
 */
package racetrack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javafx.scene.Group;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.paint.Color;
import javafx.scene.text.Text;
import javafx.scene.text.TextAlignment;

import org.eclipse.xtend.lib.annotations.AccessorType;
import org.eclipse.xtend.lib.annotations.Accessors;
import org.eclipse.xtext.xbase.lib.Pure;

@SuppressWarnings("all")
public class Car extends GameObject<Group> {

	private final static double EPSILON = 0.001;
	private final static double TURN = 0.001;
	private final static double ACCELERATION = 0.1;
	private final static double FRICTION = 0.01;

	@Accessors(AccessorType.PUBLIC_GETTER)
	private final double Length = 60;
	@Accessors(AccessorType.PUBLIC_GETTER)
	private final double Width = 30;

	// corners of the car relative to its center
	private final Vector2D[] POINTS = new Vector2D[] {
		Vector2D.of(this.getLength() / 2, this.getWidth() / 2),
		Vector2D.of(-this.getLength() / 2, this.getWidth() / 2),
		Vector2D.of(-this.getLength() / 2, -this.getWidth() / 2),
		Vector2D.of(this.getLength() / 2, -this.getWidth() / 2)
	};

	@Accessors
	private Point2D position;
	@Accessors
	private double rotation = Math.PI / 2; // in radian
	@Accessors
	private double speed = 0.0;

	@Accessors(AccessorType.PUBLIC_GETTER)
	private double steeringAngle = 0.0;

	@Accessors
	private final Image image;

	/**
	 * These control flags each hold a request until the next update, which acts on them and resets
	 * them. Calling the same control twice before an update has no extra effect.
	 */
	private boolean gas = false;
	private boolean brake = false;
	private boolean left = false;
	private boolean right = false; 

	private final ImageView imageView;
	private final Text text = new Text();
	private final Group group;

	public Car(String name, CoordinateTransformer transformer,
			Point2D position, double rotation, Image image) {
		super(transformer);
		this.text.setText(name);
		this.position = position;
		this.rotation = rotation;
		this.image = image;
		this.imageView = new ImageView(this.image); 
		this.group = new Group(this.imageView, this.text); 
	}

	public boolean gas() {
		this.gas = true;
		return true;
	}

	public boolean brake() {
		this.brake = true;
		return true;
	}

	public boolean SteerLeft() {
		this.left = true;
		return true;
	}

	public boolean SteerRight() {
		this.right = true;
		return true;
	}

	@Override
	public void update() {
		// Acceleration
		if (this.gas) {
			// Gas adds 0.1 to the square of the speed and caps the result at 5. Starting from
			// rest, one update gives sqrt(0.1) ≈ 0.316 before friction.
			this.speed = Math.min(5, Math.sqrt(this.speed * this.speed + ACCELERATION));
		}
		// Breaking
		if (this.brake) {
			// Braking removes 0.1 from the square of the speed and clamps at zero, so speed never
			// goes negative.
			this.speed = Math.sqrt(Math.max(0, this.speed * this.speed - ACCELERATION));
		}
		// Steering Left
		if (this.left) {
			this.steeringAngle = Math.PI / 4;
		}
		// Steering Right
		if (this.right) {
			// The right check comes after the left check, so if both are pressed in one step,
			// right wins with −π/4.
			this.steeringAngle = -Math.PI / 4;
		}

		// Return to center
		if (!this.left && !this.right) {
			// With no steering input the angle shrinks by 10% per update. Starting from π/4 ≈
			// 0.785, it drops below the 0.001 threshold after 64 updates.
			this.steeringAngle *= 0.9;
		}

		// As the angle nears zero, tan approaches zero and 1/tan² grows without bound, so a
		// straight-line step is used instead of the arc.
		if (isNearZero(this.steeringAngle)) {
			// drive straight
			Vector2D displacement = Vector2D.of(Math.cos(this.rotation), Math.sin(this.rotation)).operator_multiply(this.speed);
			this.position = this.position.operator_plus(displacement);
		} else {
			// racetrack model
			double turn = 1 / Math.pow(Math.tan(this.steeringAngle), 2);
			// At full lock (π/4) tan is 1, so the radius is 60·sqrt(1.25) ≈ 67.08.
			double turnRadius = this.getLength() * Math.sqrt(0.25 + turn);
			double signum = Math.signum(this.steeringAngle);
			// The arc angle equals the distance travelled divided by the radius. At speed 5 on a
			// 67.08 radius, the car turns about 0.0745 rad this step.
			double absAngle = this.speed / turnRadius;
			double deltaAngle = signum * absAngle;
			double previousRotation = this.rotation;

			this.rotation = previousRotation + deltaAngle;

			// This is the chord of the arc in the car's own frame (forward, then sideways toward
			// the turn), rotated into world coordinates by the heading before the turn.
			Vector2D displacement = Vector2D.of(
					turnRadius * Math.sin(absAngle),
					signum * turnRadius * (1 - Math.cos(absAngle))
					).rotate(previousRotation);
			this.position = this.position.operator_plus(displacement);

			//Skidding Dynamics
			Vector2D skidDirection = Vector2D.unit(signum * (-Math.PI / 2 + deltaAngle / 2)).rotate(this.rotation);
			this.position = this.position.operator_plus(
					skidDirection.operator_multiply(turnRadius)
					.operator_multiply(absAngle).operator_multiply(absAngle)
					.operator_multiply(3));
		}
		// Friction is applied after the move, so it affects the next step's distance. From speed 5
		// it leaves sqrt(24.99) ≈ 4.999.
		this.speed = Math.sqrt(Math.max(0, this.speed * this.speed - FRICTION));

		// move the image 
		this.imageView.setY(this.transformer.getY(this.position.getY() + this.getWidth() / 2));
		this.imageView.setX(this.transformer.getX(this.position.getX() - this.getLength() / 2));
		// rotate the image
		this.imageView.setRotate(-Math.toDegrees(this.rotation));

		// move the text
		this.text.setX(this.transformer.getX(this.position.getX() + this.getLength() / 2));
		this.text.setY(this.transformer.getY(this.position.getY() + this.getLength() / 2));

		// The controls last for a single step, so a held key must call its method again before
		// every update.
		this.gas = false;
		this.brake = false;
		this.left = false;
		this.right = false;
	}

	private static boolean isNearZero(double d) {
		return -EPSILON < d && d < EPSILON;
	}

	@Override
	public List<Segment2D> getSegments() {
		// Each corner offset is rotated by the heading and added to the centre, which gives the
		// corners in world coordinates.
		List<Point2D> points = Arrays.stream(POINTS).map((Vector2D p) -> {
			return this.position.operator_plus(
					p.rotate(this.rotation)
					);
		}).collect(Collectors.toList());

		// Starting from the last corner makes the first edge join corner 4 to corner 1, which
		// closes the loop with exactly four edges.
		Point2D last = points.get(points.size() - 1);
		List<Segment2D> ret = new ArrayList<>();
		for (Point2D point : points) {
			Segment2D segment = Segment2D.of(last, point);
			ret.add(segment);
			last = point;
		}
		return ret;
	}

	@Override
	protected Group createShape() {
		// The image is scaled to the car's world size, 60 long by 30 wide, converted to screen
		// units.
		this.imageView.setFitHeight(this.transformer.scale(this.getWidth()));
		this.imageView.setFitWidth(this.transformer.scale(this.getLength()));
		this.text.setTextAlignment(TextAlignment.CENTER);
		this.text.setFill(Color.WHITE);
		this.text.setStroke(Color.WHITE);
		return this.group;
	}

	@Pure
	public double getLength() {
		return this.Length;
	}

	@Pure
	public double getWidth() {
		return this.Width;
	}

	@Pure
	public Point2D getPosition() {
		return this.position;
	}

	public void setPosition(final Point2D position) {
		this.position = position;
	}

	@Pure
	public double getRotation() {
		return this.rotation;
	}

	public void setRotation(final double rotation) {
		this.rotation = rotation;
	}

	@Pure
	public double getSpeed() {
		return this.speed;
	}

	public void setSpeed(final double speed) {
		this.speed = speed;
	}

	@Pure
	public double getSteeringAngle() {
		return this.steeringAngle;
	}

	@Pure
	public Image getImage() {
		return this.image;
	}
}
