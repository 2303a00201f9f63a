/*
 * Plays whole story races through Phone's key and frame helpers and checks what they open, show
 * and save. Each test boots fresh to the menu with sound off. storyRace steps right to a planet
 * and starts it, resultPage reads the text after the ranks, and winStoryRace links them with a
 * drive to the race's end.
 */
package custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;

/** The story mode: planet by planet, a first place opens the next one. */
public class StoryTest {

	@Before
	public void atMenu() throws Exception {
		Phone.bootToMenu(Phone.RSK);
	}

	/** Mode 0, the first role and car, then the given planet. */
	private static void storyRace(int planet) throws Exception {
		Phone.playMode(0);
		assertEquals(Main.GS_COLLECT, Main.m_state);
		// Each press of RIGHT moves the planet choice on by one until it equals the index asked
		// for.
		while (Main.m_curMenuIndex != planet) {
			Phone.press(Phone.RIGHT);
		}
		Phone.press(Phone.FIRE);
		Phone.toRace();
		assertEquals(Main.STARTRIP_SCENE[planet], Main.s_currentStage);
	}

	/** Rank screen, then the page of text after it, which is returned. */
	private static String resultPage() throws Exception {
		Phone.confirmRanks(4);
		Phone.frame();
		// The text is read before FIRE dismisses the page.
		String text = Phone.shownText();
		Phone.press(Phone.FIRE);
		Phone.frames(2);
		return text;
	}

	private static void winStoryRace(int planet) throws Exception {
		storyRace(planet);
		Phone.drive(Phone.RACE_OVER, 20000, true);
		assertEquals(1, Main.ranking);
		assertEquals(Main.LOCK_SCENE_WIN[planet], resultPage());
	}

	@Test
	public void firstPlaceOpensNextPlanetAndIsSaved() throws Exception {
		// Planet p's lock is lock[25 + p], so winning planet 0 must open lock[26], which is planet
		// 1's.
		Main.lock[26] = 0;
		winStoryRace(0);
		assertEquals(1, Main.lock[26]);
		assertEquals(Main.GS_COLLECT, Main.m_state);
		// Byte 26 of record 1 mirrors lock[26], matching the layout checked in RulesTest.
		RecordStore rs = RecordStore.openRecordStore(Main.RECORD_NAME, false);
		byte[] saved = rs.getRecord(1);
		rs.closeRecordStore();
		assertEquals(1, saved[26]);
		Phone.backToMenu();
	}

	@Test
	public void lossLeavesNextPlanetShut() throws Exception {
		Main.lock[26] = 0;
		storyRace(0);
		// Holding DOWN until the race ends leaves the player fifth, which is a loss.
		Phone.vm.keyPressed(Phone.DOWN);
		Phone.until(Phone.RACE_OVER, 20000);
		Phone.vm.keyReleased(Phone.DOWN);
		assertEquals(5, Main.ranking);
		assertEquals(Main.LOCK_SCENE_LOST[0], resultPage());
		assertEquals(0, Main.lock[26]);
		Phone.backToMenu();
	}

	@Test
	public void progressSurvivesRestart() throws Exception {
		Main.lock[26] = 0;
		winStoryRace(0);
		Phone.backToMenu();
		Main relaunched = new Main(RaceMidlet.rm);
		assertEquals(1, Main.lock[26]);
		assertTrue(relaunched != Phone.vm);
	}

	@Test
	public void restartLevel() throws Exception {
		storyRace(0);
		Phone.frames(100);
		// After 100 frames the car is past point 20, and restarting from pause item 1 puts it back
		// below 3.
		assertTrue(Phone.vm.m_racerPoint[0] > 20);
		Phone.pauseMenu(1);
		Phone.press(Phone.LSK);
		Phone.toRace();
		assertEquals(0, Main.s_currentStage);
		assertTrue(Phone.vm.m_racerPoint[0] < 3);
		Phone.quitToMenu();
	}

	@Test
	public void laterPlanetCoursesCountALap() throws Exception {
		for (int planet = 4; planet < 8; planet++) {
			// Planets 4 to 7 are opened by hand, and the car's point must fall back to 0 when it
			// completes a lap.
			Main.lock[25 + planet] = 1;
			storyRace(planet);
			Phone.drive(new Phone.Until() {
				public boolean done() {
					return Phone.vm.m_racerLap[0] == 1;
				}
			}, 2000);
			assertEquals(0, Phone.vm.m_racerPoint[0]);
			Phone.quitToMenu();
		}
	}
}
