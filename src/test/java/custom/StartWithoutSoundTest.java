/*
 * Boots with the right soft key and checks that, five frames later, the main menu shows with sound
 * off and no tune chosen.
 */
package custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class StartWithoutSoundTest {

	@Test
	public void soundOffReachesSilentMenu() throws Exception {
		Phone.bootToMenu(Phone.RSK);
		Phone.frames(5);
		assertEquals(Main.GS_MAIN_MENU, Main.m_state);
		assertFalse(Main.playSound);
		assertEquals(-1, Main.lqSound.m_cursoundID);
	}
}
