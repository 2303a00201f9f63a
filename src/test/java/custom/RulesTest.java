/*
 * Judges race results and save records by setting Main's static fields directly and calling isWin,
 * loopRaceOver, saveRecord and loadRecord on one booted game, without playing a race. The game
 * boots once for the class, and its static state carries over from test to test, so each check
 * sets the fields it depends on first. In every case checked, isWin returns 0 for a win and 1 for
 * a loss.
 */
package custom;

import static org.junit.Assert.assertEquals;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules a race's result is judged and stored by, asked of the running game. */
public class RulesTest {

	private static Main vm;

	@BeforeClass
	public static void boot() throws Exception {
		// The right soft key at the sound prompt starts without sound, as StartWithoutSoundTest
		// shows.
		Phone.bootToMenu(Phone.RSK);
		vm = Phone.vm;
	}

	/**
	 * Mode 1 with the given event, on a stage numbered twice the event; for example, event 4
	 * builds Stage(8).
	 */
	private static void challenge(int event) {
		Main.selMode = 1;
		Main.curChallengeEvent = event;
		vm.m_stage = new Stage(event * 2);
	}

	@Test
	public void challengeEventsJudgeTheirOwnGoal() {
		challenge(0);
		// Swapping where 1 and 2 sit in Rank, with the rest unchanged, turns the win into a loss.
		Main.Rank = new int[] {1, 0, 2, 3, 4};
		assertEquals("Loren ahead of her rival", 0, vm.isWin());
		Main.Rank = new int[] {2, 0, 1, 3, 4};
		assertEquals(1, vm.isWin());

		challenge(1);
		// A tie of 9 and 9 wins, and one more in challengeIG_Data[0] loses.
		vm.challengeIG_Data[0] = 9;
		Main.preCollectNumber = 9;
		assertEquals("as much energy as the rival", 0, vm.isWin());
		vm.challengeIG_Data[0] = 10;
		assertEquals(1, vm.isWin());

		challenge(2);
		// Three or more in challengeIG_Data[3] wins here, while event 4 below needs only one.
		vm.challengeIG_Data[3] = 3;
		assertEquals("three hits", 0, vm.isWin());
		vm.challengeIG_Data[3] = 2;
		assertEquals(1, vm.isWin());

		challenge(4);
		vm.challengeIG_Data[3] = 1;
		assertEquals("one rival rammed", 0, vm.isWin());
		vm.challengeIG_Data[3] = 0;
		assertEquals(1, vm.isWin());

		challenge(6);
		// Event 6 is judged by finishing place: first wins and second loses.
		Main.ranking = 1;
		assertEquals(0, vm.isWin());
		Main.ranking = 2;
		assertEquals(1, vm.isWin());
	}

	@Test
	public void modesJudgeAndKeepTheirScores() {
		Main.selMode = 2;
		Main.curChallengeEvent = 3;
		// With 14 kept and 9 gathered, the kept count ends at 20, and third place still wins.
		Main.collectNumber[3] = 14;
		Main.ranking = 3;
		Main.preCollectNumber = 9;
		assertEquals(0, vm.isWin());
		assertEquals("a planet holds 20 at most", 20, Main.collectNumber[3]);
		Main.ranking = 4;
		assertEquals(1, vm.isWin());

		Main.selMode = 3;
		// Place 2 wins and place 3 loses, while a lower current stage leaves the stored best of 5
		// alone.
		Main.deathModeRank = 5;
		Main.s_currentStage = 2;
		Main.ranking = 2;
		assertEquals(0, vm.isWin());
		assertEquals("the best stage stays", 5, Main.deathModeRank);
		Main.ranking = 3;
		assertEquals(1, vm.isWin());

		Main.selMode = 4;
		// Equalling the record of 30 loses, and 31 wins and becomes the new record.
		Main.powerModeRank = 30;
		Main.preCollectNumber = 30;
		assertEquals("only a new record wins", 1, vm.isWin());
		Main.preCollectNumber = 31;
		assertEquals(0, vm.isWin());
		assertEquals(31, Main.powerModeRank);
	}

	/** Runs the unlocking step of the results for a race judged won or lost. */
	private static void results(int mode, int event, int isWin) {
		Main.selMode = mode;
		Main.curChallengeEvent = event;
		vm.m_stage = new Stage(0);
		Main.isWin = isWin;
		// State 1 makes loopRaceOver start at its unlocking step.
		vm.loopRaceOverState = 1;
		vm.loopRaceOver();
	}

	@Test
	public void resultsOpenWhatTheyEarn() {
		results(0, 7, 0);
		assertEquals("the last planet opens two modes", 1, Main.lock[2]);
		assertEquals(1, Main.lock[3]);

		// Every event but 7 already holds a trophy, so winning event 7 completes the set of eight.
		for (int e = 0; e < 8; e++) {
			Main.challenge[e] = 1;
		}
		Main.challenge[7] = 0;
		results(1, 7, 0);
		assertEquals("all eight events open the frenzy", 1, Main.lock[4]);
		results(1, 7, 0);
		assertEquals("a trophy goes up to two", 2, Main.challenge[7]);

		// 49 leaves lock[12] shut and 50 opens it.
		Main.preCollectNumber = 49;
		results(4, 0, 0);
		assertEquals(0, Main.lock[12]);
		Main.preCollectNumber = 50;
		results(4, 0, 0);
		assertEquals("fifty rams open a role", 1, Main.lock[12]);

		// All counts are cleared so that only 20 plus 20, which is 40, counts toward the cars.
		for (int i = 0; i < Main.collectNumber.length; i++) {
			Main.collectNumber[i] = 0;
		}
		Main.collectNumber[0] = 20;
		Main.collectNumber[1] = 20;
		Main.collectNumber[8] = 1;
		results(2, 0, 0);
		assertEquals("40 energy open the second car", 1, Main.lock[19]);
		assertEquals(2, Main.collectNumber[8]);
		results(2, 0, 0);
		assertEquals("not the third before 60", 0, Main.lock[20]);
	}

	@Test
	public void recordHoldsLocksChallengesEnergyAndRanks() throws Exception {
		// The record is 58 bytes: 33 locks, 8 challenges and 9 counts, then two 4-byte big-endian
		// ints, so deathModeRank's low byte sits at 53. For example, 300 is stored as 1 at b[56]
		// and 44 at b[57].
		Main.lock[30] = 1;
		Main.challenge[6] = 2;
		Main.collectNumber[5] = 17;
		Main.deathModeRank = 6;
		Main.powerModeRank = 300;
		Main.saveRecord(1);
		RecordStore rs = RecordStore.openRecordStore(Main.RECORD_NAME, false);
		byte[] b = rs.getRecord(1);
		rs.closeRecordStore();
		assertEquals(33 + 8 + 9 + 4 + 4, b.length);
		assertEquals(1, b[30]);
		assertEquals(2, b[33 + 6]);
		assertEquals(17, b[33 + 8 + 5]);
		assertEquals(6, b[53]);
		// The mask with 0xff keeps a byte from sign-extending when it is reassembled.
		assertEquals(300, ((b[56] & 0xff) << 8) | (b[57] & 0xff));

		vm.initLock();
		assertEquals(true, Main.loadRecord(1));
		assertEquals(1, Main.lock[30]);
		assertEquals(2, Main.challenge[6]);
		assertEquals(17, Main.collectNumber[5]);
		assertEquals(6, Main.deathModeRank);
		assertEquals(300, Main.powerModeRank);
	}
}
