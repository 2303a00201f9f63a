/*
 * Leaves a quick race through pause entry 5 and both exit questions, then checks that the game's
 * own loop ends the MIDlet once let run.
 */
package custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ExitFromRaceTest {

	@Test
	public void exitFromPauseMenuEndsMidlet() throws Exception {
		Phone.bootToMenu(Phone.RSK);
		Phone.menu(1);
		Phone.toRace();
		Phone.pauseMenu(5);
		assertEquals(Main.EXITCONFIRM, Main.s_confirmType);
		Phone.press(Phone.LSK);
		Phone.press(Phone.RSK);
		assertTrue(Main.m_bExitRequested);
		assertTrue(Phone.endsMidlet());
	}
}
