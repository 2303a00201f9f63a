/*
 * Plays one energy race with stalled opponents and checks how its pickups are banked per planet
 * and turn into a car unlock.
 */
package custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CollectTest {

	@Test
	public void energyIsCountedAndOpensACar() throws Exception {
		Phone.bootToMenu(Phone.RSK);
		// Mode 2 is opened by hand through lock[2], as the other mode tests do with their own
		// index.
		Main.lock[2] = 1;
		// energy brought home from another planet before
		Main.collectNumber[1] = 15;
		Phone.playMode(2);
		assertEquals(Main.GS_COLLECT, Main.m_state);
		Phone.press(Phone.FIRE);
		Phone.toRace();
		Phone.drive(Phone.RACE_OVER, 20000, true);
		final int picked = Main.curCollectNumber;
		assertTrue("energy picked up", picked >= 5);
		Phone.confirmRanks(4);
		Phone.frames(2);
		// At most 20 of this race's pickups are banked in collectNumber[0]: 23 picked gives 20, 7
		// gives 7.
		assertEquals(Math.min(picked, 20), Main.collectNumber[0]);
		assertEquals(1, Main.collectNumber[8]);
		assertEquals(1, Main.lock[17 + 1]);
		Phone.press(Phone.FIRE);
		// After fire the count drains from preCollectNumber into curCollectTNumber, which ends at
		// the 15 seeded for planet 1 plus this race's banked amount.
		Phone.until(new Phone.Until() {
			public boolean done() {
				return Main.preCollectNumber == 0;
			}
		}, 100);
		assertEquals(15 + Main.collectNumber[0], Main.curCollectTNumber);
		Phone.press(Phone.FIRE);
		Phone.frame();
		assertEquals(Main.S_TEXT[Main.TEXT_GREAT] + "\n" + Main.roleName[Main.roleNameUnlockIndex[0]] + Main.S_TEXT[Main.TEXT_CAR_UNLOCK],
				Main.m_sectorStr);
		Phone.press(Phone.FIRE);
		assertEquals(Main.GS_COLLECT, Main.m_state);
	}
}
