/*
 * Tracks one player's race: its car, the ticks played, a crash flag and the checkpoint to reach
 * next. Checkpoints are taken in the order of the iterable given to the constructor. The current
 * checkpoint becomes null once all are passed, or at once if there are none.
 */
package racetrack;

import java.util.Iterator;

import org.eclipse.xtend.lib.annotations.AccessorType;
import org.eclipse.xtend.lib.annotations.Accessors;
import org.eclipse.xtext.xbase.lib.Pure;

//Race progress of a single player.
@SuppressWarnings("all")
public class PlayerInfo {
	@Accessors
	private final String name;
	@Accessors
	private Car car;
	@Accessors(AccessorType.PUBLIC_GETTER)
	private int checkpointsReached = 0;
	@Accessors(AccessorType.PUBLIC_GETTER)
	private int playtimeInTicks = 0;
	@Accessors(AccessorType.PUBLIC_GETTER)
	private boolean crashed = false;
	@Accessors(AccessorType.PUBLIC_GETTER)
	private Checkpoint currentCheckpoint;
	/**
	 * Cursor over the checkpoints. Only the constructor and nextCheckpoint advance it, so each
	 * checkpoint is handed out once.
	 */
	private final Iterator<Checkpoint> checkpointIterator;
	
	public PlayerInfo(final String name, final Iterable<Checkpoint> checkpoints) {
		this.name = name;
		this.checkpointIterator = checkpoints.iterator();
		this.currentCheckpoint = this.checkpointIterator.hasNext() ? this.checkpointIterator.next() : null;
	}
	
	/**
	 * Counts the current checkpoint as reached and moves on. With three checkpoints, the third
	 * call returns null and the count is 3.
	 */
	public Checkpoint nextCheckpoint() {
		checkpointsReached++;
		currentCheckpoint = checkpointIterator.hasNext() ? checkpointIterator.next() : null;
		return currentCheckpoint;
	}
	
	public void increaseTicks() {
		playtimeInTicks++;
	}
	
	/**
	 * Sets the flag and always returns true. No method clears the flag.
	 */
	public boolean setCrashed() {
		crashed = true;
		return crashed;
	}
	
	@Pure
	public String getName() {
		return this.name;
	}
	
	@Pure
	public Car getCar() {
		return this.car;
	}
	
	public void setCar(final Car car) {
		this.car = car;
	}
	
	@Pure
	public int getCheckpointsReached() {
		return this.checkpointsReached;
	}
	
	@Pure
	public int getPlaytimeInTicks() {
		return this.playtimeInTicks;
	}
	
	@Pure
	public boolean getCrashed() {
		return this.crashed;
	}
	
	@Pure
	public Checkpoint getCurrentCheckpoint() {
		return this.currentCheckpoint;
	}
}
