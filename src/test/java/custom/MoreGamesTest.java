/*
 * Chooses more games from the main menu, confirms with the left soft key and checks that the
 * emulator reports the portal request and that the MIDlet then ends.
 */
package custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

public class MoreGamesTest {

	private static String asked = "";

	@Test
	public void moreGamesOpensPortalAndEnds() throws Exception {
		Phone.bootToMenu(Phone.RSK);
		// The emulator reports the request as a message; the listener appends each text to asked.
		Message.addListener(new MessageListener() {
			public void showMessage(int level, String title, String text, Throwable throwable) {
				asked += text;
			}
		});
		Phone.menu(5);
		assertEquals(Main.MORECONFIRM, Main.s_confirmType);
		Phone.press(Phone.LSK);
		assertTrue(Main.m_bExitRequested);
		// Polls up to 100 times 10 ms, since the message may arrive after the key press returns.
		for (int i = 0; i < 100 && asked.indexOf("http://portal.example/more") < 0; i++) {
			Thread.sleep(10);
		}
		assertTrue(asked, asked.indexOf("http://portal.example/more") >= 0);
		assertTrue(Phone.endsMidlet());
	}
}
