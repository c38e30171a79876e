package racetrack;

import org.eclipse.xtend.lib.annotations.Data;
import org.eclipse.xtext.xbase.lib.Pure;

/**
 * A blocked cell of the map, by column x and row y counted from the bottom.
 */
@Data
@SuppressWarnings("all")
public class BlockInfo {
	private final int x;
	
	private final int y;
	
	public BlockInfo(final int x, final int y) {
		super();
		this.x = x;
		this.y = y;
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
