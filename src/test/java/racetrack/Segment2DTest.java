/*
 * Checks Segment2D.intersects against one wall from (0,0) to (10,0). Touching cases must count and
 * near misses must not.
 */
package racetrack;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class Segment2DTest {
	private static Segment2D segment(double x1, double y1, double x2, double y2) {
		return Segment2D.of(Point2D.of(x1, y1), Point2D.of(x2, y2));
	}

	@Test
	void segmentsThatShareAPointIntersect() {
		Segment2D wall = segment(0, 0, 10, 0);
		assertTrue(segment(5, -5, 5, 5).intersects(wall), "crossing");
		// d1 is 0 and the wall spans (10,0), so the touching branch returns true.
		assertTrue(segment(10, 0, 10, 5).intersects(wall), "end on end");
		assertTrue(segment(3, 0, 3, 5).intersects(wall), "end on the other's middle");
		assertTrue(segment(8, 0, 15, 0).intersects(wall), "overlapping on one line");
	}

	@Test
	void segmentsApartDoNotIntersect() {
		Segment2D wall = segment(0, 0, 10, 0);
		assertFalse(segment(0, 1, 10, 1).intersects(wall), "parallel");
		// All four sides are 0, so spans alone decides, and neither segment has an end inside the
		// other's x range.
		assertFalse(segment(11, 0, 15, 0).intersects(wall), "same line, apart");
		// d1 and d2 are -50 and 50, but d3 and d4 are 120 and 20, with the same sign, so there is
		// no crossing.
		assertFalse(segment(12, -5, 12, 5).intersects(wall), "would cross the wall's line past its end");
		assertFalse(segment(5, 1, 5, 5).intersects(wall), "pointing at the wall, short of it");
	}
}
