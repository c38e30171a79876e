package racetrack;

import java.util.Set;

import javafx.scene.input.KeyCode;

//Derives the player's action from the set of currently pressed keys.
@SuppressWarnings("all")
public class KeyboardPlayer implements IPlayer {
	/**
	 * Kept by reference and read on every getAction, so key handlers updating the set are seen
	 * live.
	 */
	private final Set<KeyCode> input;
	
	public KeyboardPlayer(final Set<KeyCode> input) {
		this.input = input;
	}
	
	//Do nothing, keyboards don't need closing.
	@Override
	public void close() {
	}
	
	//Do nothing, this information is not relevant to the player's input.
	@Override
	public void setBlockSize(final double value) {
	}
	
	//Do nothing, this information is not relevant to the player's input.
	@Override
	public void setTrackColumns(final int value) {
	}
	
	//Do nothing, this information is not relevant to the player's input.
	@Override
	public void setTrackRows(final int value) {
	}
	
	//Do nothing, this information is not relevant to the player's input.
	@Override
	public void setBlock(final int indexX, final int indexY) {
	}
	
	//Do nothing, this information is not relevant to the player's input.
	@Override
	public void setCarPosition(final double x, final double y) {
	}
	
	//Do nothing, this information is not relevant to the player's input.
	@Override
	public void setCarDirection(final double value) {
	}
	
	//Do nothing, this information is not relevant to the player's input.
	@Override
	public void setCarSpeed(final double value) {
	}
	
	//Do nothing, this information is not relevant to the player's input.
	@Override
	public void setCarSteeringAngle(final double value) {
	}
	
	@Override
	public Action getAction() {
		Pedal pedalState;
		// UP wins when UP and DOWN are both held. With neither pressed the pedal is null.
		if (this.input.contains(KeyCode.UP))
			pedalState = Pedal.Gas;
		else if (this.input.contains(KeyCode.DOWN))
			pedalState = Pedal.Brake;
		else
			pedalState = null;
		
		Steering steering;
		
		// LEFT wins over RIGHT. With neither pressed steering is null, so Action must accept nulls
		// in both fields.
		if (this.input.contains(KeyCode.LEFT))
			steering = Steering.Left;
		else if (this.input.contains(KeyCode.RIGHT))
			steering = Steering.Right;
		else
			steering = null;
		return new Action(pedalState, steering);
	}
	
	//Do nothing, this information is not relevant to the player's input.
	@Override
	public void setCheckpoint(final int index, final int indexX, final int indexY) {
	}
	
	//Do nothing, this information is not relevant to the player's input.
	@Override
	public void setCurrentCheckpoint(final int index, final int indexX, final int indexY) {
	}
}
