/*
 * Pedal input an action can carry: gas or brake.
 */
package racetrack;

public enum Pedal {
	Gas, Brake;
}
