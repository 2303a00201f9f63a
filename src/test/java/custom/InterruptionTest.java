package custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

/** The phone hides and shows the MIDlet while the game's own loop runs. */
public class InterruptionTest {

	@Test
	public void interruptionWaitsForAKey() throws Exception {
		Phone.bootToMenu(Phone.RSK);
		// The game's own loop must be running so that the hide and the show reach it.
		Phone.letLoopRun();
		MIDletAccess phone = MIDletBridge.getMIDletAccess(RaceMidlet.rm);
		phone.pauseApp();
		// the paused loop spins long enough to be compiled
		Thread.sleep(2000);
		phone.startApp();
		long frame = Main.m_nframe;
		Thread.sleep(500);
		assertTrue("frames go on", Main.m_nframe > frame);
		// Coming back shows a pause screen. The first key only clears it and leaves the menu index
		// at 0, and the next key moves the cursor.
		assertTrue((Boolean) Phone.field("s_displayPauseScreen"));
		Phone.vm.keyPressed(Phone.DOWN);
		Thread.sleep(300);
		Phone.vm.keyReleased(Phone.DOWN);
		Thread.sleep(300);
		assertFalse((Boolean) Phone.field("s_displayPauseScreen"));
		assertEquals(0, Main.m_curMenuIndex);
		Phone.vm.keyPressed(Phone.DOWN);
		Thread.sleep(300);
		assertEquals(1, Main.m_curMenuIndex);
	}
}
