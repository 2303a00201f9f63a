/*
 * Confirms exit from main menu entry 6 through both questions and checks that the game's own loop
 * then ends the MIDlet.
 */
package custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ExitTest {

	@Test
	public void exitFromMenuEndsMidlet() throws Exception {
		Phone.bootToMenu(Phone.RSK);
		Phone.menu(6);
		assertEquals(Main.EXITCONFIRM, Main.s_confirmType);
		Phone.press(Phone.LSK);
		assertEquals(Main.EXITMOREGAMECONFIRM, Main.s_confirmType);
		Phone.press(Phone.RSK);
		assertTrue(Main.m_bExitRequested);
		assertTrue(Phone.endsMidlet());
	}
}
