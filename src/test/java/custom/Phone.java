package custom;

import java.util.concurrent.CountDownLatch;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.Assert;
import org.microemu.app.Headless;

/**
 * Starts custom.RaceMidlet in the emulator, in this class loader, and then plays its frames from
 * the test thread: a helper thread holds the canvas lock, so the game's own loop waits, and each
 * frame does what that loop does.
 */
class Phone {
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LSK = -6, RSK = -7;

	static Main vm;
	static Graphics g;
	private static final CountDownLatch release = new CountDownLatch(1);

	static void boot() throws Exception {
		// The system class loader puts the MIDlet and the test on the same static Main fields.
		Headless.main(new String[] {"--usesystemclassloader", "custom.RaceMidlet"});
		// Waits up to 5 seconds for the canvas and its thread.
		for (int i = 0; i < 500 && (RaceMidlet.m_vm == null || RaceMidlet.m_vm.m_vmThread == null); i++) {
			Thread.sleep(10);
		}
		vm = RaceMidlet.m_vm;
		final CountDownLatch held = new CountDownLatch(1);
		Thread holder = new Thread() {
			public void run() {
				// Holds the canvas monitor until release so that the game's loop blocks on it. The
				// held latch means no frame is played before the lock is taken.
				synchronized (vm) {
					held.countDown();
					try {
						release.await();
					} catch (InterruptedException e) {
					}
				}
			}
		};
		// A daemon, so a holder that is never released does not keep the JVM alive.
		holder.setDaemon(true);
		holder.start();
		held.await();
		// lets a paint the loop asked for before it stopped run out
		Thread.sleep(300);
		// An offscreen 240 by 320 image that every frame paints into.
		g = Image.createImage(240, 320).getGraphics();
	}

	/**
	 * Starts the MIDlet, once per JVM, answers the sound question with the given soft key and
	 * waits for the menu; later calls check that a test has left the game at the menu.
	 */
	static void bootToMenu(int answer) throws Exception {
		// vm is static, so the boot happens only for the first test in the JVM.
		if (vm == null) {
			boot();
			until(new Until() {
				public boolean done() {
					// Frame 24 is the one showing the sound question.
					return vm.tigerLogo.m_iFrameTimer == 24;
				}
			}, 100);
			press(answer);
			until(new Until() {
				public boolean done() {
					return Main.m_state == Main.GS_MAIN_MENU;
				}
			}, 200);
		}
		// a screen just entered takes one frame to set itself up
		frame();
		Assert.assertEquals(Main.GS_MAIN_MENU, Main.m_state);
	}

	/** From the main menu: down to entry n, then fire. */
	static void menu(int n) {
		// n must be an entry the cursor can reach, or this loop never ends.
		while (Main.m_curMenuIndex != n) {
			press(DOWN);
		}
		press(FIRE);
	}

	/**
	 * Plays frames until done, steering as a player would: for the energy or crash piece on the
	 * road ahead, in the ramming mode for the next opponent, or else back to the middle.
	 */
	static void drive(Until c, int max) {
		drive(c, max, false);
	}

	/** The same, and with stalled opponents too, that the player is sure to lead. */
	static void drive(Until c, int max, boolean stalled) {
		int key = 0;
		for (int i = 0; !c.done(); i++) {
			if (i == max) {
				throw new AssertionError("not reached in " + max + " frames");
			}
			// Zeroes the speeds of racers 1 to 4 before every frame, so they never move.
			for (int k = 1; stalled && k < 5; k++) {
				Main.m_racerSpeed[k] = 0;
				vm.m_racerSpeedAddup[k] = 0;
			}
			// Steers when more than 40 off target. For example, RacerX 100 with a target of 0
			// wants LEFT. The key changes only when the wanted key differs, so it stays held
			// across frames as a real press would.
			int x = vm.RacerX[0] - lane();
			int want = x > 40 ? LEFT : x < -40 ? RIGHT : 0;
			if (want != key) {
				if (key != 0) {
					vm.keyReleased(key);
				}
				if (want != 0) {
					vm.keyPressed(want);
				}
				key = want;
			}
			frame();
		}
		// Leaves no key held for the next step.
		if (key != 0) {
			vm.keyReleased(key);
		}
	}

	private static int lane() {
		for (int i = 0; i < vm.m_objList.length; i++) {
			int id = vm.m_objList[i];
			// Ids 59 to 69 are the crash pieces and 64 is energy. The first such object in the
			// list between 0 and 250 ahead wins, not the nearest.
			if ((id == 64 || id >= 59 && id <= 69) && vm.m_objDistance[i] > 0 && vm.m_objDistance[i] < 250) {
				return vm.m_objSide[i];
			}
		}
		// Only in mode 4: the first opponent from 10 behind to 200 ahead.
		for (int k = 1; Main.selMode == 4 && k < 5; k++) {
			if (vm.m_racerDistance[k] > -10 && vm.m_racerDistance[k] < 200) {
				return vm.RacerX[k];
			}
		}
		return 0;
	}

	static final Until RACE_OVER = new Until() {
		public boolean done() {
			return vm.RaceOver > 0;
		}
	};

	/** In a race: pause, pause menu entry n, fire. */
	static void pauseMenu(int n) {
		press(LSK);
		for (int i = 0; i < n; i++) {
			press(DOWN);
		}
		press(FIRE);
	}

	/** In a race: the pause menu's way back to the main menu. */
	static void quitToMenu() {
		pauseMenu(4);
		// The left soft key confirms the quit.
		press(LSK);
	}

	/** From a selection screen: back until the main menu. */
	static void backToMenu() {
		// Stops after 6 presses without failing. The next bootToMenu asserts the menu.
		for (int i = 0; i < 6 && Main.m_state != Main.GS_MAIN_MENU; i++) {
			press(RSK);
		}
	}

	/** On the rank screen: waits for its rows and confirms. */
	static void confirmRanks(final int rows) throws InterruptedException {
		until(new Until() {
			public boolean done() {
				return Main.s_postState == Main.POST_SHOW_RANK && vm.curRankCnt == rows;
			}
		}, 300);
		press(FIRE);
	}

	/** Waits for the brief shown before a race and reads it away with fire. */
	static void dismissBrief() throws InterruptedException {
		until(new Until() {
			public boolean done() {
				return vm.showMsg == 2;
			}
		}, 3000);
		// Up to 5 presses, until the brief is gone.
		for (int i = 0; i < 5 && vm.showMsg != 0; i++) {
			press(FIRE);
		}
	}

	/** From the main menu: the game mode, then, past the challenges, the first role and car. */
	static void playMode(int mode) {
		menu(0);
		while (Main.m_curMenuIndex != mode) {
			press(DOWN);
		}
		press(FIRE);
		// Mode 1 stops at the challenge screen. The other modes also take the first role and car.
		if (mode != 1) {
			press(FIRE);
			press(FIRE);
		}
	}

	/** On a help screen at page 0: right through the prop pages and round to page 0 again. */
	static void turnHelpPages() {
		// Pages 1 to 8 each show their prop text. One more right wraps round to page 0.
		for (int page = 1; page < 9; page++) {
			press(RIGHT);
			Assert.assertEquals(page, Main.m_curMenuIndex);
			Assert.assertEquals(Main.S_TEXT[Main.TEXT_PROP_INFO + page - 1], Main.m_sectorStr);
		}
		press(RIGHT);
		Assert.assertEquals(0, Main.m_curMenuIndex);
	}

	/** On the settings screen with sound off: fire turns it on, with music, and off again. */
	static void toggleSound() {
		press(FIRE);
		Assert.assertEquals(1, Main.s_soundOnOff);
		Assert.assertEquals(Main.SOUND_MENU, Main.lqSound.m_cursoundID);
		Assert.assertEquals(Player.STARTED, Main.lqSound.GetPlayState());
		press(FIRE);
		Assert.assertEquals(0, Main.s_soundOnOff);
		// Turning sound off leaves the player prefetched rather than closed.
		Assert.assertEquals(Player.PREFETCHED, Main.lqSound.GetPlayState());
	}

	/** Waits out the loading and the start lights. */
	static void toRace() throws InterruptedException {
		until(new Until() {
			public boolean done() {
				return Main.s_stagePhase == Main.sf_race && Main.m_startRaceCountDown == 0;
			}
		}, 3000);
	}

	/** A private field of the game's canvas, such as the text a screen has laid out. */
	static Object field(String name) throws Exception {
		// getDeclaredField finds only fields declared in Main itself.
		java.lang.reflect.Field f = Main.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(vm);
	}

	static String shownText() throws Exception {
		return ((TextObject) field("textObj")).textData;
	}

	/** Lets the game's own loop run again, its frames paced and painted by the phone. */
	static void letLoopRun() {
		// The latch opens only once, so the holder never takes the lock again in this JVM.
		release.countDown();
	}

	/** Lets the game's own loop run again and waits for it to end the MIDlet. */
	static boolean endsMidlet() throws InterruptedException {
		letLoopRun();
		// Waits up to 5 seconds for the loop to clear m_vmThread.
		for (int i = 0; i < 500 && vm.m_vmThread != null; i++) {
			Thread.sleep(10);
		}
		return vm.m_vmThread == null;
	}

	static void frame() {
		// Runs the same steps as the loop, in the same order: commands, paint, then sound.
		Main.updateCommandHandler();
		vm.paint(g);
		Main.soundPlayerUpdate();
	}

	static void frames(int n) {
		for (int i = 0; i < n; i++) {
			frame();
		}
	}

	/** A key held for one frame; the frame after the release lets a state change take place. */
	static void press(int key) {
		hold(key, 1);
	}

	static void hold(int key, int n) {
		// The key stays down for n frames, and one more frame follows its release.
		vm.keyPressed(key);
		frames(n);
		vm.keyReleased(key);
		frame();
	}

	interface Until {
		boolean done();
	}

	/** Plays frames until done, failing after max frames. */
	static void until(Until c, int max) throws InterruptedException {
		// Checks before each frame, so a condition that is already met plays no frame.
		for (int i = 0; !c.done(); i++) {
			if (i == max) {
				throw new AssertionError("not reached in " + max + " frames");
			}
			frame();
			// While a stage loads, each frame also waits 1 ms, so max covers time as well as
			// frames.
			if (Main.m_state == Main.GS_INGAME && Main.s_stagePhase == Main.sf_loadstage) {
				Thread.sleep(1);
			}
		}
	}
}
