/*
 * Each test starts a quick race from menu entry 1 and then checks the laps to the result,
 * steering, jump, brake, a prop, the hill, crash pieces, pausing, in-race settings and help, and
 * quitting.
 */
package custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import org.junit.Before;
import org.junit.Test;

/** A quick race and the pause menu; each test starts at the main menu and ends there. */
public class QuickRaceTest {

	@Before
	public void quickRace() throws Exception {
		Phone.bootToMenu(Phone.RSK);
		Phone.menu(1);
		Phone.toRace();
	}

	@Test
	public void raceRunsThreeLapsToTheRankScreen() throws Exception {
		int stage = Main.s_currentStage;
		// A quick race picks one of the even stages, and the lock slot 9 + roleHeadIndex of the
		// role in use is already open.
		assertTrue(stage == 0 || stage == 2 || stage == 4 || stage == 6);
		assertTrue(Main.lock[9 + Phone.vm.roleHeadIndex] != 0);
		Phone.drive(Phone.RACE_OVER, 20000);
		// When RaceOver is set the player is on lap 3 at road point 8.
		assertEquals(3, Phone.vm.m_racerLap[0]);
		assertEquals(8, Phone.vm.m_racerPoint[0]);
		Phone.confirmRanks(4);
		// Three frames after confirming the ranks bring a quick race back to the main menu.
		Phone.frames(3);
		assertEquals(Main.GS_MAIN_MENU, Main.m_state);
	}

	@Test
	public void driving() throws Exception {
		int x = Phone.vm.RacerX[0];
		Phone.hold(Phone.RIGHT, 10);
		assertTrue(Phone.vm.RacerX[0] > x);
		x = Phone.vm.RacerX[0];
		Phone.hold(Phone.LEFT, 10);
		assertTrue(Phone.vm.RacerX[0] < x);
		Phone.press(Phone.UP);
		// Up starts a jump at once, so m_racerY is above 0 one frame after the release.
		assertTrue("jumps", Phone.vm.m_racerY[0] > 0);
		Phone.frames(20);
		int speed = Main.m_racerSpeed[0];
		Phone.hold(Phone.DOWN, 5);
		assertTrue("brakes", Main.m_racerSpeed[0] < speed);
		// drives on into the prop boxes laid across the road
		Phone.drive(new Phone.Until() {
			public boolean done() {
				return Main.showProp && Main.showPropTimer == -1;
			}
		}, 500);
		// The held prop is forced to 3 so fire's effect is known: the boost NO2Prop rises.
		Main.curProp[0] = 3;
		Phone.press(Phone.FIRE);
		assertFalse(Main.showProp);
		assertTrue("boost", Phone.vm.NO2Prop[0] > 0);
		// over the hill that the course starts at road point 100
		Phone.drive(new Phone.Until() {
			public boolean done() {
				// TopOfHill under ROAD_START_DRAW_Y marks the road rising; it must first show so
				// at road point 100 and then settle back once past the hill.
				return Phone.vm.TopOfHill < Phone.vm.ROAD_START_DRAW_Y;
			}
		}, 500);
		assertEquals(100, Phone.vm.m_racerPoint[0]);
		Phone.drive(new Phone.Until() {
			public boolean done() {
				return Phone.vm.TopOfHill == Phone.vm.ROAD_START_DRAW_Y;
			}
		}, 500);
		Phone.quitToMenu();
	}

	@Test
	public void fiveCrashPiecesGiveNitroAndBigTyres() throws Exception {
		// stalled opponents, whose ice mines and lightning would clear the reward
		Phone.drive(new Phone.Until() {
			public boolean done() {
				// The fifth crash piece driven through must give nitro and big tyres at once.
				return Main.crash_Cnt == 5;
			}
		}, 2000, true);
		assertTrue(Phone.vm.N2OCount[0] > 0);
		assertTrue(Phone.vm.bigRuntaiModeTimer[0] > 0);
		Phone.quitToMenu();
	}

	@Test
	public void pauseAndResume() throws Exception {
		Phone.press(Phone.LSK);
		assertEquals(Main.sf_ingamemenu, Main.s_stagePhase);
		int pos = Phone.vm.m_racerPos[0];
		Phone.frames(10);
		// While paused the position holds for ten frames; after the right soft key and again after
		// pause entry 0 the race moves on.
		assertEquals(pos, Phone.vm.m_racerPos[0]);
		Phone.press(Phone.RSK);
		assertEquals(Main.sf_race, Main.s_stagePhase);
		Phone.pauseMenu(0);
		assertEquals(Main.sf_race, Main.s_stagePhase);
		Phone.frames(5);
		assertTrue(Phone.vm.m_racerPos[0] > pos);
		Phone.quitToMenu();
	}

	@Test
	public void soundToggleInRace() throws Exception {
		Phone.pauseMenu(2);
		Phone.toggleSound();
		// The first right soft key leaves settings with no question open, the second closes the
		// pause menu so quitToMenu can open it afresh.
		Phone.press(Phone.RSK);
		assertEquals(-1, Main.s_confirmType);
		Phone.press(Phone.RSK);
		Phone.quitToMenu();
	}

	@Test
	public void helpInRace() throws Exception {
		Phone.pauseMenu(3);
		Phone.turnHelpPages();
		Phone.press(Phone.RSK);
		assertEquals(-1, Main.s_confirmType);
		Phone.press(Phone.RSK);
		Phone.quitToMenu();
	}

	@Test
	public void quitToMainMenu() throws Exception {
		Phone.quitToMenu();
		assertEquals(Main.GS_MAIN_MENU, Main.m_state);
		// Quitting to the menu drops the stage, leaving m_stage null.
		assertEquals(null, Phone.vm.m_stage);
	}
}
