package racetrack;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class MainTest {
	@Test
	void printsTwoTicksOfTheCar2Model() {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			Main.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		String[] blocks = buffer.toString().trim().split("\\R\\R");
		assertEquals(2, blocks.length);

		// Tick 1: gas from rest gives speed sqrt(0.1) for the move, friction leaves sqrt(0.09). The
		// wheel snaps to -pi/4, so the heading turns by speed / (60 * sqrt(1.25)).
		String[] first = blocks[0].split("\\R");
		assertEquals(-Math.sqrt(0.1) / (60 * Math.sqrt(1.25)), value(first[0]), 1e-12);
		assertEquals(0.3, value(first[2]), 1e-12);
		assertEquals(-Math.PI / 4, value(first[3]), 1e-12);

		// Tick 2: steering held right builds up by TURN, speed squared gains 0.1 - 0.01 again.
		String[] second = blocks[1].split("\\R");
		assertEquals(Math.sqrt(0.18), value(second[2]), 1e-12);
		assertEquals(-Math.PI / 4 - 0.001, value(second[3]), 1e-12);
	}

	private static double value(String line) {
		return Double.parseDouble(line.substring(line.indexOf('=') + 1).trim());
	}
}
