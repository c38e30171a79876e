package racetrack;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javafx.application.Platform;
import javafx.scene.input.KeyCode;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Cars, blocks and checkpoints as App builds them; needs the JavaFX toolkit, so a display.
 */
class RaceTest {
	private static final CoordinateTransformer TRANSFORMER = new CoordinateTransformer();

	@BeforeAll
	static void startToolkit() {
		Platform.startup(() -> {
		});
	}

	/** A car at the centre of cell (0,0) facing up, as every car starts. */
	private static Car newCar() {
		return new Car("car", TRANSFORMER, Point2D.of(75, 75), Math.PI / 2, null);
	}

	@Test
	void keyboardPlayerPressedKeysDriveTheCar() {
		Set<KeyCode> input = new HashSet<>(Set.of(KeyCode.UP, KeyCode.LEFT));
		KeyboardPlayer player = new KeyboardPlayer(input);
		Car car = newCar();

		Action action = player.getAction();
		assertEquals(new Action(Pedal.Gas, Steering.Left), action);
		action.performOn(car);
		car.update();
		assertTrue(car.getSpeed() > 0);
		assertTrue(car.getRotation() > Math.PI / 2, "turned left");
		assertTrue(car.getPosition().getY() > 75, "moved forward");

		input.clear();
		assertEquals(new Action(null, null), player.getAction());
	}

	@Test
	void checkpointsCountInOrderAndAWallEndsTheRace() {
		// One column of five cells: checkpoint 2 in cell (0,1), checkpoint 1 in (0,3), a block in (0,4).
		Block block = new Block(TRANSFORMER, Point2D.of(75, 675), 150);
		Checkpoint first = new Checkpoint(TRANSFORMER, 1, Point2D.of(75, 525), 150, "1");
		Checkpoint second = new Checkpoint(TRANSFORMER, 2, Point2D.of(75, 225), 150, "2");
		Set<Checkpoint> checkpoints = new LinkedHashSet<>(List.of(first, second));
		Track track = new Track(TRANSFORMER, 150, 750, Set.of(block), checkpoints);
		List<Segment2D> walls = new ArrayList<>(track.getSegments());
		walls.addAll(block.getSegments());

		PlayerInfo info = new PlayerInfo("car", track.getCheckpoints());
		Car car = newCar();
		// the checks of App's game loop, once a tick, with the gas held
		for (int tick = 0; tick < 1000 && !info.getCrashed(); tick++) {
			car.gas();
			car.update();
			if (car.segmentsIntersect(walls)) {
				info.setCrashed();
			}
			if (car.segmentsIntersect(info.getCurrentCheckpoint())) {
				info.nextCheckpoint();
			}
		}

		assertTrue(info.getCrashed());
		assertTrue(car.getPosition().getY() < 600, "stopped by the block, not the track's end");
		assertEquals(1, info.getCheckpointsReached(), "checkpoint 2 was crossed before 1 was reached");
		assertSame(second, info.getCurrentCheckpoint());
	}
}
