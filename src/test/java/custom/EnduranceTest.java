/*
 * Runs the eight races of mode 3 in a row with stalled opponents, each finished in the top two,
 * and checks the closing texts, the rank count and lock slot 16.
 */
package custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EnduranceTest {

	@Test
	public void eightRacesInTheTopTwoOpenARole() throws Exception {
		Phone.bootToMenu(Phone.RSK);
		Main.lock[3] = 1;
		Phone.playMode(3);
		assertEquals(Main.GS_CYCLONUS, Main.m_state);
		Phone.press(Phone.FIRE);
		for (int race = 0; race < 8; race++) {
			Phone.toRace();
			// s_currentStage follows the race number, 0 to 7.
			assertEquals(race, Main.s_currentStage);
			Phone.drive(Phone.RACE_OVER, 20000, true);
			assertTrue(Main.ranking <= 2);
			Phone.confirmRanks(4);
			Phone.frames(2);
		}
		assertEquals(Main.S_TEXT[Main.TEXT_DEATHMODE_WIN], Main.m_sectorStr);
		assertEquals(8, Main.deathModeRank);
		assertEquals(1, Main.lock[16]);
		Phone.press(Phone.FIRE);
		assertEquals(Main.S_TEXT[Main.TEXT_DEATHMODE_WIN + 1], Main.m_sectorStr);
		Phone.press(Phone.FIRE);
		assertEquals(Main.GS_SELECT, Main.m_state);
	}
}
