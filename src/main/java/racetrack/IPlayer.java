package racetrack;

import java.io.Closeable;

//A player that is told the game state and provides its actions.
@SuppressWarnings("all")
public interface IPlayer extends Closeable {
	//Map information.
	public abstract void setBlockSize(double value);
	
	public abstract void setTrackColumns(int value);
	
	public abstract void setTrackRows(int value);
	
	/**
	 * Called once per blocked cell with its grid indices.
	 */
	public abstract void setBlock(int indexX, int indexY);
	
	//Car information.
	public abstract void setCarPosition(double x, double y);
	
	public abstract void setCarDirection(double value);
	
	public abstract void setCarSpeed(double value);
	
	public abstract void setCarSteeringAngle(double value);
	
	/**
	 * Polled for the player's next move.
	 */
	public abstract Action getAction();
	
	/**
	 * index is the checkpoint's race order, indexX and indexY its cell.
	 */
	public abstract void setCheckpoint(int index, int indexX, int indexY);
	
	public abstract void setCurrentCheckpoint(int index, int indexX, int indexY);
}
