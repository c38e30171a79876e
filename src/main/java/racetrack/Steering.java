/*
 * Steering input an action can carry: left or right.
 */
package racetrack;

public enum Steering {
	Left, Right;
}
