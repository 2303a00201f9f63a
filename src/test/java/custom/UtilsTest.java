/*
 * Checks Utils' angle, scaled sine and cosine, and inclusive random helpers against fixed values.
 */
package custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UtilsTest {

	@Test
	public void angleOfEachDirection() {
		// Angles run from 0 to 359 and grow from +x toward +y: a positive dy gives 90 and a
		// negative one gives 270.
		assertEquals(0, Utils.getAngle(10, 10, 60, 10));
		assertEquals(90, Utils.getAngle(10, 10, 10, 60));
		assertEquals(180, Utils.getAngle(10, 10, -40, 10));
		assertEquals(270, Utils.getAngle(10, 10, 10, -40));
		assertEquals(45, Utils.getAngle(0, 0, 50, 50));
		assertEquals(315, Utils.getAngle(0, 0, 50, -50));
		// a nearly flat segment still climbs, or the course walk would never reach its end
		assertEquals(1, Utils.getAngle(0, 0, 100 << 8, 1 << 8));
		// Identical points give 0.
		assertEquals(0, Utils.getAngle(5, 5, 5, 5));
	}

	@Test
	public void sinAndCosInDegreesScaledBy256() {
		// 256 stands for 1, so sin(30) gives 128, a half; 540 wraps to 180.
		assertEquals(256, Utils.sin(90));
		assertEquals(-256, Utils.sin(-90));
		assertEquals(-256, Utils.cos(540));
		assertEquals(0, Utils.cos(90));
		assertEquals(128, Utils.sin(30));
	}

	@Test
	public void randomIncludesBothEnds() {
		// A thousand draws from 3 to 7 must hit both 3 and 7.
		boolean lo = false, hi = false;
		for (int i = 0; i < 1000; i++) {
			int r = Utils.getRandom(3, 7);
			assertTrue(r >= 3 && r <= 7);
			lo |= r == 3;
			hi |= r == 7;
		}
		assertTrue(lo && hi);
	}
}
