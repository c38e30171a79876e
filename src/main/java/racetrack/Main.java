package racetrack;

@SuppressWarnings("all")
public class Main {
	/**
	 * Runs two ticks of gas plus right steering on a car at the origin, printing its state after
	 * each update.
	 */
	public static void main(final String[] args) {
		Car2 car = new Car2(new Point2D(0, 0), 0);
		
		for (int i = 0; i < 2; ++i) {
			car.gas();
			car.SteerRight();
			car.update();
			
			System.out.println(("car.direction = " + Double.valueOf(car.getRotation())));
			System.out.println(((((("car.position = (" + Double.valueOf(car.getPosition().getX())) + "; ") + Double.valueOf(car.getPosition().getY())) + ")")));
			System.out.println(("car.speed = " + Double.valueOf(car.getSpeed())));
			System.out.println(("car.steeringAngle = " + Double.valueOf(car.getSteeringAngle())));
			
			System.out.println();
		}
	}
}
