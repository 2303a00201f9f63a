package custom;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The start-up screens. Each screen lasts Main.logoTime frames and Main.nLogoIndex is the one on
 * show: screen 0 ends in the sound question, screens 1 to Main.nLogoCnt show the logos, and Main
 * moves on to the menu once the index passes them.
 */
public class Logo {

	/**
	 * Frames shown so far. It stops at 24, the last frame of screen 0, while the sound question is
	 * up; Main moves it on once a soft key answers.
	 */
	public int m_iFrameTimer = 0;

	private Image[] logos;

	/**
	 * Loads the logos on the first call only, so end() must run before they can be reloaded. Each
	 * call is one frame: it draws, then advances the timer and derives the screen index from it.
	 */
	public void render(Graphics g) {
		Main vm = RaceMidlet.m_vm;
		if (logos == null) {
			logos = new Image[vm.nLogoCnt];
			for (int i = 0; i < logos.length; i++) {
				logos[i] = Main.createImage("/logo" + i + ".png");
			}
		}
		// Opens the clip to the whole screen so that the black fill covers everything drawn in the
		// last frame.
		g.setClip(0, 0, 240, 320);
		g.setColor(0);
		g.fillRect(0, 0, 240, 320);
		// Index 0 is the sound screen and has no logo. The upper bound keeps an index past the
		// last logo from reading outside the array.
		if (Main.nLogoIndex > 0 && Main.nLogoIndex <= logos.length) {
			g.drawImage(logos[Main.nLogoIndex - 1], 120, 160, Graphics.HCENTER | Graphics.VCENTER);
		}
		// Returns before the increment, so the timer holds at 24 and the question stays up until
		// Main moves it on.
		if (m_iFrameTimer == 24) {
			Main.drawShadowedString(Main.TEXT[Main.S_DOUWANTSOUND], 120, Main.s_uiVCenter,
					Graphics.HCENTER | Graphics.BOTTOM);
			g.setColor(0xFFFFFF);
			g.drawString(Main.TEXT[Main.S_YES], 3, 317, Graphics.LEFT | Graphics.BOTTOM);
			g.drawString(Main.TEXT[Main.S_NO], 237, 317, Graphics.RIGHT | Graphics.BOTTOM);
			return;
		}
		m_iFrameTimer++;
		Main.nLogoIndex = m_iFrameTimer / vm.logoTime;
	}

	/**
	 * Drops the images. A later render would load them all again.
	 */
	public void end() {
		logos = null;
	}
}
