package racetrack;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class FileInputTest {
	@Test
	void readsTheDefaultMapWithRowsFlippedAndCheckpointsInIndexOrder() throws Exception {
		TrackInfo track = FileInput.read(null);

		assertEquals(5, track.getColumns());
		assertEquals(4, track.getRows());
		// The file's second row from the top is row 2 counted from the bottom.
		List<String> blocks = track.getBlocks().stream().map(b -> b.getX() + "," + b.getY()).collect(Collectors.toList());
		assertEquals(List.of("1,2", "2,2", "3,2", "1,1", "2,1", "3,1"), blocks);
		// The file lists 3, 2, 1, 4, 5 from the top; the list is in race order.
		List<String> checkpoints = track.getCheckPoints().stream()
				.map(c -> c.getIndex() + "@" + c.getX() + "," + c.getY()).collect(Collectors.toList());
		assertEquals(List.of("1@0,1", "2@0,2", "3@2,3", "4@4,1", "5@1,0"), checkpoints);
	}
}
