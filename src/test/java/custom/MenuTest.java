/*
 * Walks the role and car browsers, sound and record deletion in settings, the help pages, the
 * credits and digit-key navigation, checking state, cursor and shown text after each key.
 */
package custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;

/** The screens reached from the main menu; each test starts and ends there. */
public class MenuTest {

	@Before
	public void atMenu() throws Exception {
		Phone.bootToMenu(Phone.RSK);
	}

	@Test
	public void browseRoles() throws Exception {
		// Entry 0 and fire on mode 0 open role choice.
		Phone.menu(0);
		Phone.press(Phone.FIRE);
		assertEquals(Main.GS_CHOICEROLE, Main.m_state);
		Phone.frame();
		assertEquals(Main.S_TEXT[0], Phone.shownText());
		Phone.press(Phone.RIGHT);
		assertEquals(1, Main.m_curMenuIndex);
		// On a fresh start role 1 is locked, so its text opens with LOCK_STR[0] followed by
		// modeText[1].
		assertTrue(Phone.shownText().startsWith(Main.LOCK_STR[0] + Main.modeText[1]));
		Phone.press(Phone.FIRE);
		assertEquals("a locked role is refused", Main.GS_CHOICEROLE, Main.m_state);
		// Two lefts from 1 wrap through 0 to 7, so the list has eight roles.
		Phone.press(Phone.LEFT);
		Phone.press(Phone.LEFT);
		assertEquals(7, Main.m_curMenuIndex);
		Phone.backToMenu();
	}

	@Test
	public void browseCars() throws Exception {
		Phone.menu(0);
		Phone.press(Phone.FIRE);
		Phone.press(Phone.FIRE);
		assertEquals(Main.GS_CHOICECAR, Main.m_state);
		// Cars 1 to 7 each show the lock text built from CAR_UNLOCK[i - 1]; one more right wraps
		// from 7 back to 0.
		for (int i = 1; i < 8; i++) {
			Phone.press(Phone.RIGHT);
			assertEquals(i, Main.m_curMenuIndex);
			assertEquals(Main.LOCK_STR[9] + Main.CAR_UNLOCK[i - 1] + Main.LOCK_STR[10], Main.m_sectorStr);
		}
		Phone.press(Phone.FIRE);
		assertEquals("a locked car is refused", Main.GS_CHOICECAR, Main.m_state);
		Phone.press(Phone.RIGHT);
		assertEquals(0, Main.m_curMenuIndex);
		Phone.backToMenu();
	}

	@Test
	public void soundToggleInSettings() throws Exception {
		Phone.menu(2);
		Phone.toggleSound();
		Phone.press(Phone.RSK);
		assertEquals(-1, Main.s_confirmType);
	}

	@Test
	public void deleteRecords() throws Exception {
		// Gains are saved first so the deletion has something to clear both in memory and in
		// record 1.
		Main.lock[26] = 1;
		Main.challenge[3] = 2;
		Main.saveRecord(1);
		Phone.menu(2);
		Phone.press(Phone.DOWN);
		Phone.press(Phone.FIRE);
		Phone.press(Phone.LSK);
		assertEquals(0, Main.lock[26]);
		assertEquals(0, Main.challenge[3]);
		// lock[25] still reads 1 after the reset.
		assertEquals(1, Main.lock[25]);
		RecordStore rs = RecordStore.openRecordStore(Main.RECORD_NAME, false);
		assertEquals(0, rs.getRecordSize(1));
		rs.closeRecordStore();
		// The remaining keys leave settings with no question open, which s_confirmType -1 shows.
		Phone.press(Phone.LSK);
		Phone.press(Phone.RSK);
		assertEquals(-1, Main.s_confirmType);
	}

	@Test
	public void helpPages() throws Exception {
		Phone.menu(3);
		assertEquals(Main.GS_HELP, Main.m_state);
		int top = Phone.vm.getSliderTop();
		// Holding down for three frames must scroll page 0, raising the slider top.
		Phone.hold(Phone.DOWN, 3);
		assertTrue("page 0 scrolls", Phone.vm.getSliderTop() > top);
		Phone.turnHelpPages();
		// Left from page 0 wraps to page 8, the last prop page.
		Phone.press(Phone.LEFT);
		assertEquals(8, Main.m_curMenuIndex);
		Phone.press(Phone.RSK);
	}

	@Test
	public void about() throws Exception {
		Phone.menu(4);
		assertEquals(Main.GS_ABOUT, Main.m_state);
		Phone.frame();
		// The About screen scrolls the credit text m_sCredit as its own field.
		assertEquals(Phone.vm.m_sCredit, Phone.field("scrollableText"));
		Phone.press(Phone.RSK);
	}

	@Test
	public void digitKeysActAsArrowsAndFire() throws Exception {
		// On the main menu and the screen after it, 8 and 2 move like down and up and 5 acts as
		// fire.
		Phone.press('8');
		assertEquals(1, Main.m_curMenuIndex);
		Phone.press('2');
		assertEquals(0, Main.m_curMenuIndex);
		Phone.press('5');
		assertEquals(Main.GS_SELECT, Main.m_state);
		Phone.press('8');
		assertEquals(1, Main.m_curMenuIndex);
		Phone.press(Phone.RSK);
	}
}
