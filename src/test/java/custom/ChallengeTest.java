/*
 * Plays challenge events from the main menu with stalled opponents and checks the win text, the
 * progress kept in memory and in record 1, and the return to the challenge list.
 */
package custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;

public class ChallengeTest {

	@Before
	public void atMenu() throws Exception {
		// Only the first call boots the MIDlet; later calls play one frame and fail unless the
		// previous test left the game at the main menu.
		Phone.bootToMenu(Phone.RSK);
	}

	@Test
	public void energyEventEndsAtTenPickedUp() throws Exception {
		// For mode 1, playMode stops at the challenge list without the role and car presses; down
		// then fire picks event 1, which challenge[1] and CHALLENGE_WIN_1 + 1 refer to.
		Phone.playMode(1);
		Phone.press(Phone.DOWN);
		Phone.press(Phone.FIRE);
		Phone.dismissBrief();
		Phone.toRace();
		Phone.drive(Phone.RACE_OVER, 20000, true);
		assertTrue(Main.preCollectNumber >= 10);
		// The win text is only in m_sectorStr one frame after loopRaceOverState reaches 2.
		Phone.until(new Phone.Until() {
			public boolean done() {
				return Phone.vm.loopRaceOverState == 2;
			}
		}, 200);
		Phone.frame();
		assertEquals(Main.S_TEXT[Main.CHALLENGE_WIN_1 + 1], Main.m_sectorStr);
		assertTrue(Main.challenge[1] > 0);
		Phone.press(Phone.FIRE);
		assertEquals(Main.GS_CHALLENGE, Main.m_state);
		Phone.backToMenu();
	}

	@Test
	public void wonEventGivesTrophyAndOpensRoleOfPair() throws Exception {
		// Event 4 is marked won before the list opens; from cursor 0, right then down lands on
		// event 5.
		Main.challenge[4] = 1;
		Phone.playMode(1);
		assertEquals(Main.GS_CHALLENGE, Main.m_state);
		Phone.press(Phone.RIGHT);
		Phone.press(Phone.DOWN);
		assertEquals(5, Main.m_curMenuIndex);
		Phone.press(Phone.FIRE);
		Phone.dismissBrief();
		assertEquals(Main.S_TEXT[Main.CHALLENGE_IG_INFO_1 + 5], Main.m_sectorStr);
		Phone.toRace();
		Phone.drive(Phone.RACE_OVER, 20000, true);
		Phone.confirmRanks(4);
		Phone.frames(2);
		assertEquals(Main.S_TEXT[Main.CHALLENGE_WIN_1 + 5], Main.m_sectorStr);
		assertEquals(1, Main.challenge[5]);
		// Lock slot 9 + 2 is the one the next message names through roleName[2].
		assertEquals(1, Main.lock[9 + 2]);
		Phone.press(Phone.FIRE);
		assertEquals(Main.S_TEXT[Main.TEXT_GREAT] + "\n" + Main.roleName[2] + Main.S_TEXT[Main.TEXT_UNLOCK_2], Main.m_sectorStr);
		Phone.press(Phone.FIRE);
		assertEquals(Main.GS_CHALLENGE, Main.m_state);
		Phone.backToMenu();
		// Record 1 holds the lock bytes from index 0 and the challenge results from lockNum on, so
		// both gains must be in the store once back at the menu.
		RecordStore rs = RecordStore.openRecordStore(Main.RECORD_NAME, false);
		byte[] saved = rs.getRecord(1);
		rs.closeRecordStore();
		assertEquals(1, saved[Main.lockNum + 5]);
		assertEquals(1, saved[9 + 2]);
	}
}
