/*
 * Holds a map's size and two lists that start empty and are filled after construction. Each list
 * getter returns the stored list itself, so code that reads a map adds blocks and checkpoints to
 * it through the getters.
 */
package racetrack;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.xtend.lib.annotations.AccessorType;
import org.eclipse.xtend.lib.annotations.Accessors;
import org.eclipse.xtext.xbase.lib.Pure;

//The map as FileInput reads it: its size in cells, its blocked cells and its checkpoints.
@SuppressWarnings("all")
public class TrackInfo {
	@Accessors(AccessorType.PUBLIC_GETTER)
	private final int columns;
	@Accessors(AccessorType.PUBLIC_GETTER)
	private final int rows;
	/**
	 * final fixes only the reference, so the list stays open to additions through getBlocks.
	 */
	@Accessors(AccessorType.PUBLIC_GETTER)
	private final List<BlockInfo> blocks = new ArrayList<>();
	@Accessors(AccessorType.PUBLIC_GETTER)
	private final List<CheckpointInfo> checkPoints = new ArrayList<>();
	
	/**
	 * Only the size is set here. Columns and rows are stored without checks, so zero or negative
	 * values pass through.
	 */
	public TrackInfo(final int columns, final int rows) {
		this.columns = columns;
		this.rows = rows;
	}
	
	@Pure
	public int getColumns() {
		return this.columns;
	}
	
	@Pure
	public int getRows() {
		return this.rows;
	}
	
	@Pure
	public List<BlockInfo> getBlocks() {
		return this.blocks;
	}
	
	@Pure
	public List<CheckpointInfo> getCheckPoints() {
		return this.checkPoints;
	}
}
