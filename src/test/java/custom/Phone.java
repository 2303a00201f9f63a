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

	static void press(int key) {
		vm.keyPressed(key);
		frame();
		vm.keyReleased(key);
	}

	static void hold(int key, int n) {
		vm.keyPressed(key);
		frames(n);
		vm.keyReleased(key);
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
