/*
 * Immutable pairing of one pedal state and one steering state; performOn turns it into calls on a
 * Car. equals and hashCode compare both fields, and a null field is handled as a value of its own.
 */
package racetrack;

import org.eclipse.xtend.lib.annotations.Data;
import org.eclipse.xtext.xbase.lib.Pure;
import org.eclipse.xtext.xbase.lib.util.ToStringBuilder;

@Data
public class Action {
	private final Pedal pedalState;
	private final Steering steering;
	
	/**
	 * Performs this action on the given car.
	 * 
	 * @param car Car that this action should be applied to
	 */
	public void performOn(Car car) {
		// pedals
		if (pedalState == Pedal.Gas) {
			// Each field holds a single value, so at most one pedal call and one steering call
			// run. A null or any other Pedal or Steering value leaves that control untouched.
			car.gas();
		}
		if (pedalState == Pedal.Brake) {
			car.brake();
		}
		// steering
		if (steering == Steering.Left) {
			car.SteerLeft();
		} 
		if (steering == Steering.Right) {
			car.SteerRight();
		}
	}

	public Action(Pedal pedalState, Steering steering) {
		this.pedalState = pedalState;
		this.steering = steering;
	}

	@Override
	@Pure
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// With both fields null, the result is 31 * (31 * 1 + 0) + 0 = 961.
		result = prime * result + (pedalState == null ? 0 : pedalState.hashCode());
		result = prime * result + (steering == null ? 0 : steering.hashCode());
		return result;
	}

	@Override
	@Pure
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Comparing getClass rather than using instanceof means an instance of a subclass is never
		// equal to a plain Action.
		if (getClass() != obj.getClass()) {
			return false;
		}
		Action other = (Action) obj;
		if (pedalState == null) {
			if (other.pedalState != null) {
				return false;
			}
		} else if (!pedalState.equals(other.pedalState)) {
			return false;
		}
		if (steering == null) {
			if (other.steering != null) {
				return false;
			}
		} else if (!steering.equals(other.steering)) {
			return false;
		}
		return true;
	}

	@Override
	@Pure
	public String toString() {
		ToStringBuilder b = new ToStringBuilder(this);
		b.add("pedalState", pedalState);
		b.add("steering", steering);
		return b.toString();
	}

	@Pure
	public Pedal getPedalState() {
		return pedalState;
	}

	@Pure
	public Steering getSteering() {
		return steering;
	}
}
