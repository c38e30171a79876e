package racetrack;

import org.eclipse.xtend.lib.annotations.Data;
import org.eclipse.xtext.xbase.lib.Pure;

/**
 * A checkpoint cell of the map: its race order index, column x and row y counted from the bottom.
 */
@Data
@SuppressWarnings("all")
public class CheckpointInfo {
	private final int index;
	
	private final int x;
	
	private final int y;
	
	public CheckpointInfo(final int index, final int x, final int y) {
		super();
		this.index = index;
		this.x = x;
		this.y = y;
	}
	
	@Pure
	public int getIndex() {
		return this.index;
	}
	
	@Pure
	public int getX() {
		return this.x;
	}
	
	@Pure
	public int getY() {
		return this.y;
	}
}
