/*
 * Runs the same driving model as Car but draws nothing. Control calls set one-shot flags, and
 * update turns them into a new speed, steering angle, heading and position before clearing the
 * flags. There is no transformer and no scene nodes, so the state is read back only through the
 * getters.
 */
package racetrack;

import org.eclipse.xtend.lib.annotations.AccessorType;
import org.eclipse.xtend.lib.annotations.Accessors;
import org.eclipse.xtext.xbase.lib.Pure;

public class Car2 {
	private final static double EPSILON = 0.001;
	private final static double TURN = 0.001;
	private final static double ACCELERATION = 0.1;
	private final static double FRICTION = 0.01;

	@Accessors(AccessorType.PUBLIC_GETTER)
	private final double Length = 60;
	@Accessors(AccessorType.PUBLIC_GETTER)
	private final double Width = 30;

	@Accessors
	private Point2D position;
	@Accessors
	private double rotation = Math.PI / 2; // in radian
	@Accessors
	private double speed = 0.0;

	@Accessors(AccessorType.PUBLIC_GETTER)
	private double steeringAngle = 0.0;

	/**
	 * Like Car, these flags only affect the next update, which resets all of them.
	 */
	private boolean gas = false;
	private boolean brake = false;
	private boolean left = false;
	private boolean right = false; 

	public Car2(Point2D position, double rotation) {
		this.position = position;
		this.rotation = rotation;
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

	public boolean update() {
		// Acceleration
		if (this.gas) {
			this.speed = Math.min(5, Math.sqrt(this.speed * this.speed + ACCELERATION));
		}
		// Breaking
		if (this.brake) {
			this.speed = Math.sqrt(Math.max(0, this.speed * this.speed - ACCELERATION));
		}
		// Steering Left
		if (this.left) {
			// This takes the larger of π/4 and the previous angle plus TURN. From a centred wheel,
			// one left update sets exactly π/4.
			this.steeringAngle = Math.max(Math.PI / 4, this.steeringAngle + TURN);
		}
		// Steering Right
		if (this.right) {
			// This takes the smaller of −π/4 and the previous angle minus TURN, so one right
			// update from centre gives −π/4. Because it runs after the left case, right wins when
			// both are set.
			this.steeringAngle = Math.min(-Math.PI / 4, this.steeringAngle - TURN);
		}

		// Return to center
		if (!this.left && !this.right) {
			// Each update with no steering scales the angle by 0.9, which pulls it back toward
			// straight.
			this.steeringAngle *= 0.9;
		}

		// The turning branch below matches Car.update. At full lock the radius is about 67.08, and
		// at speed 5 the arc angle is about 0.0745 rad per step.
		if (isNearZero(this.steeringAngle)) {
			// drive straight
			Vector2D displacement = Vector2D.of(Math.cos(this.rotation), Math.sin(this.rotation)).operator_multiply(this.speed);
			this.position = this.position.operator_plus(displacement);
		} else {
			// racetrack model
			double turn = 1 / Math.pow(Math.tan(this.steeringAngle), 2);
			double turnRadius = this.getLength() * Math.sqrt(0.25 + turn);
			double signum = Math.signum(this.steeringAngle);
			double absAngle = this.speed / turnRadius;
			double deltaAngle = signum * absAngle;
			double previousRotation = this.rotation;

			this.rotation = previousRotation + deltaAngle;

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
		// Friction removes 0.01 from the square of the speed each step, clamped at zero.
		this.speed = Math.sqrt(Math.max(0, this.speed * this.speed - FRICTION));

		this.gas = false;
		this.brake = false;
		this.left = false;
		this.right = false;
		// The result is false on every call.
		return false;
	}

	private static boolean isNearZero(double d) {
		return -EPSILON < d && d < EPSILON;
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
}
