package custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.Test;

public class StartWithSoundTest {

	@Test
	public void soundOnPlaysLogoTuneThenMenuMusic() throws Exception {
		// LSK at boot turns sound on, and the logo tune plays first.
		Phone.bootToMenu(Phone.LSK);
		assertTrue(Main.playSound);
		assertEquals(Main.SOUND_LOGO, Main.lqSound.m_cursoundID);
		// the logo tune runs out, as it does on a phone with a speaker
		Main.lqSound.m_multisound[Main.SOUND_LOGO].stop();
		// One frame after the logo tune ends, menu music starts.
		Phone.frame();
		assertEquals(Main.SOUND_MENU, Main.lqSound.m_cursoundID);
		assertEquals(Player.STARTED, Main.lqSound.GetPlayState());
	}
}
