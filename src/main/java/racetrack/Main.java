/*
 * Drives a Car2 from the origin for two ticks of gas with right steering, printing its direction,
 * position, speed and steering angle after each update.
 */
package racetrack;

@SuppressWarnings("all")
public class Main {
	public static void main(final String[] args) {
		Car2 car = new Car2(new Point2D(0, 0), 0);
		
		for (int i = 0; i < 2; ++i) {
			car.gas();
			car.SteerRight();
			car.update();
			
			System.out.println("car.direction = " + car.getRotation());
			System.out.println("car.position = (" + car.getPosition().getX() + "; " + car.getPosition().getY() + ")");
			System.out.println("car.speed = " + car.getSpeed());
			System.out.println("car.steeringAngle = " + car.getSteeringAngle());
			
			System.out.println();
		}
	}
}
