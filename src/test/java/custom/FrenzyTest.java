/*
 * Plays the timed mode 4 race, steering at opponents, and checks that the clock runs out, that the
 * ram count is the rank and that 50 or more open a role.
 */
package custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FrenzyTest {

	@Test
	public void timedRaceCountsRams() throws Exception {
		Phone.bootToMenu(Phone.RSK);
		Main.lock[4] = 1;
		Phone.playMode(4);
		assertEquals(Main.GS_COLLECT, Main.m_state);
		Phone.press(Phone.FIRE);
		Phone.dismissBrief();
		assertEquals(Main.S_TEXT[Main.TEXT_POWERMODE_INFO], Main.m_sectorStr);
		Phone.toRace();
		// The clock starts at 1920 and must read 0 when the race ends within 2500 frames.
		assertEquals(1920, Main.levelTimeElapsed[0]);
		Phone.drive(Phone.RACE_OVER, 2500);
		assertEquals(0, Main.levelTimeElapsed[0]);
		int rams = Main.preCollectNumber;
		assertTrue("rams counted", rams > 0);
		assertEquals(rams, Main.powerModeRank);
		Phone.confirmRanks(1);
		Phone.frames(2);
		// Under 50 rams no role opens and no message waits, so the game goes straight to role
		// choice.
		assertEquals(rams >= 50 ? 1 : 0, Main.lock[12]);
		if (rams >= 50) {
			assertEquals(Main.S_TEXT[Main.TEXT_GREAT] + "\n" + Main.roleName[3] + Main.S_TEXT[Main.TEXT_UNLOCK_2], Main.m_sectorStr);
			Phone.press(Phone.FIRE);
		}
		assertEquals(rams >= 50 ? Main.GS_SELECT : Main.GS_CHOICEROLE, Main.m_state);
	}
}
