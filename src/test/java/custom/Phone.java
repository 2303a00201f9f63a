package custom;

import java.util.concurrent.CountDownLatch;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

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
		Headless.main(new String[] {"--usesystemclassloader", "custom.RaceMidlet"});
		for (int i = 0; i < 500 && (RaceMidlet.m_vm == null || RaceMidlet.m_vm.m_vmThread == null); i++) {
			Thread.sleep(10);
		}
		vm = RaceMidlet.m_vm;
		final CountDownLatch held = new CountDownLatch(1);
		Thread holder = new Thread() {
			public void run() {
				synchronized (vm) {
					held.countDown();
					try {
						release.await();
					} catch (InterruptedException e) {
					}
				}
			}
		};
		holder.setDaemon(true);
		holder.start();
		held.await();
		// lets a paint the loop asked for before it stopped run out
		Thread.sleep(300);
		g = Image.createImage(240, 320).getGraphics();
	}

	/**
	 * Starts the MIDlet, once per JVM, answers the sound question with the given soft key and
	 * waits for the menu.
	 */
	static void bootToMenu(int answer) throws Exception {
		if (vm != null) {
			return;
		}
		boot();
		until(new Until() {
			public boolean done() {
				return vm.tigerLogo.m_iFrameTimer == 24;
			}
		}, 100);
		press(answer);
		until(new Until() {
			public boolean done() {
				return Main.m_state == Main.GS_MAIN_MENU;
			}
		}, 200);
		frame();
	}

	/** From the main menu: down to entry n, then fire. */
	static void menu(int n) {
		while (Main.m_curMenuIndex != n) {
			press(DOWN);
		}
		press(FIRE);
	}

	/** Plays frames until done, steering back to the middle of the road as a player would. */
	static void drive(Until c, int max) {
		int key = 0;
		for (int i = 0; !c.done(); i++) {
			if (i == max) {
				throw new AssertionError("not reached in " + max + " frames");
			}
			int x = vm.RacerX[0];
			int want = x > 60 ? LEFT : x < -60 ? RIGHT : 0;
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
		if (key != 0) {
			vm.keyReleased(key);
		}
	}

	static final Until RACE_OVER = new Until() {
		public boolean done() {
			return vm.RaceOver > 0;
		}
	};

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
		java.lang.reflect.Field f = Main.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(vm);
	}

	static String shownText() throws Exception {
		return ((TextObject) field("textObj")).textData;
	}

	/** Lets the game's own loop run again, as when the MIDlet is to end. */
	static void letLoopRun() {
		release.countDown();
	}

	static void frame() {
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
		for (int i = 0; !c.done(); i++) {
			if (i == max) {
				throw new AssertionError("not reached in " + max + " frames");
			}
			frame();
			if (Main.m_state == Main.GS_INGAME && Main.s_stagePhase == Main.sf_loadstage) {
				Thread.sleep(1);
			}
		}
	}
}
