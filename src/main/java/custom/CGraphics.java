/*
 * Drawing helpers for a 240 by 320 MIDP screen: anchored text and images, sprite regions drawn
 * through a clip with Nokia DirectGraphics transforms, a bouncing number, a gauge and full-screen
 * transition effects. Transform codes built by trans feed drawRegion, which clips to the
 * destination rectangle and offsets the whole image so that the chosen source region lands inside
 * it. The transitions form a small state machine: startEffectSplash arms one, and drawEffect must
 * then be called once per frame until the effect clears its flag. All state is static, and the
 * frame counter m_effectConut is shared by every effect, so only one transition can run at a time.
 * The text helpers measure with Main.s_fontSmall rather than with the font set on the Graphics.
 */
package custom;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class CGraphics {
	private static int width;
	private static int height;
	private static int x;
	private static int y;

	/**
	 * Packs the flags into a transform code: flipX adds 1, flipY adds 2 and rotate adds 4, so
	 * flipX with rotate gives 5; these are the codes that drawRegionNokia switches on.
	 */
	public static int trans(boolean flipX, boolean flipY, boolean roate) {
		if (!flipX && !flipY)
			return roate ? 4 : 0;
		if ((flipX) && (!flipY))
			return roate ? 5 : 1;
		if ((!flipX) && (flipY))
			return roate ? 6 : 2;
		return roate ? 7 : 3;
	}

	/**
	 * Shifts x and y by the anchor, then always draws with the top-left anchor. Anchors not listed
	 * in the switch draw at x, y unchanged.
	 */
	public static void drawString(String str, Graphics g, int x, int y, int color, int anchor) {
		// These offsets match getTextAnchorWidth and getTextAnchorHeight, so an anchor added here
		// has to be added to those two switches as well.
		switch (anchor) {
		case Graphics.HCENTER | Graphics.VCENTER:
			x -= getStringWidth(str) / 2;
			y -= getTextInterval() / 2;
			break;
		case Graphics.HCENTER | Graphics.BOTTOM:
			x -= getStringWidth(str) / 2;
			y += getTextInterval();
			break;
		case Graphics.RIGHT | Graphics.BOTTOM:
			x -= getStringWidth(str);
			y += getTextInterval();
			break;
		case Graphics.RIGHT | Graphics.TOP:
			x -= getStringWidth(str);
			break;
		case Graphics.LEFT | Graphics.BOTTOM:
			y += getTextInterval();
			break;
		case Graphics.HCENTER | Graphics.TOP:
			x -= getStringWidth(str) / 2;
			break;
		}

		g.setColor(color);

		g.drawString(str, x, y, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Returns only the horizontal shift that drawString applies for this anchor. For a
	 * 60-pixel-wide string, HCENTER | TOP gives -30 and RIGHT | TOP gives -60.
	 */
	public static int getTextAnchorWidth(String str, int anchor) {
		int x = 0;
		switch (anchor) {
		case Graphics.HCENTER | Graphics.VCENTER:
			x -= getStringWidth(str) / 2;
			break;
		case Graphics.HCENTER | Graphics.BOTTOM:
			x -= getStringWidth(str) / 2;
			break;
		case Graphics.RIGHT | Graphics.BOTTOM:
			x -= getStringWidth(str);
			break;
		case Graphics.RIGHT | Graphics.TOP:
			x -= getStringWidth(str);
			break;
		case Graphics.HCENTER | Graphics.TOP:
			x -= getStringWidth(str) / 2;
		}
		return x;
	}

	/**
	 * Returns only the vertical shift that drawString applies for this anchor, using the small
	 * font height plus 2. HCENTER | VCENTER moves up by half of that height, and the three BOTTOM
	 * anchors move down by the whole height.
	 */
	public static int getTextAnchorHeight(int anchor) {
		int y = 0;
		switch (anchor) {
		case Graphics.HCENTER | Graphics.VCENTER:
			y -= getTextInterval() / 2;
			break;
		case Graphics.HCENTER | Graphics.BOTTOM:
			y += getTextInterval();
			break;
		case Graphics.RIGHT | Graphics.BOTTOM:
			y += getTextInterval();
			break;
		case Graphics.LEFT | Graphics.BOTTOM:
			y += getTextInterval();
			break;
		}
		return y;
	}

	/**
	 * Only HCENTER | TOP and RIGHT | TOP shift x. Every other anchor draws top-left at the given
	 * point.
	 */
	public static void drawRegionWithAnchor(Image image, Graphics g, int x, int y, int anchor) {
		switch (anchor) {
		case Graphics.HCENTER | Graphics.TOP:
			x -= image.getWidth() / 2;
			break;
		case Graphics.RIGHT | Graphics.TOP:
			x -= image.getWidth();
		}
		g.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Delegates to the Nokia path; manipulation is a transform code of the kind trans builds.
	 */
	public static void drawRegion(int dx, int dy, int w, int h, int sx, int sy, Image image, Graphics g, int manipulation) {
		drawRegionNokia(dx, dy, w, h, sx, sy, image, g, manipulation);
	}

	// Maps sprite transforms to Nokia DirectGraphics manipulations and draws the region through a clip.
	public static void drawRegionNokia(int dx, int dy, int w, int h, int sx, int sy, Image image, Graphics g, int manipulation) {
		// width, height, x and y are static scratch fields that each call overwrites.
		DirectGraphics dg = DirectUtils.getDirectGraphics(g);
		// Starts from the untransformed case: clip size w by h and source offset sx, sy.
		width = w;
		height = h;
		x = sx;
		y = sy;
		// The whole image is drawn and the clip cuts out the region, so each case finds where the
		// source rectangle sits in the transformed image. For example, code 1 with a 100-wide
		// image, sx 10 and w 20 gives x 70, because columns 10 to 30 lie at 70 to 90 after a
		// horizontal flip.
		switch (manipulation) {
		case 1:
			manipulation = DirectGraphics.FLIP_HORIZONTAL;
			x = image.getWidth() - sx - w;
			break;
		case 2:
			manipulation = DirectGraphics.FLIP_VERTICAL;
			y = image.getHeight() - sy - h;
			break;
		case 3:
			manipulation = DirectGraphics.ROTATE_180;
			x = image.getWidth() - sx - w;
			y = image.getHeight() - sy - h;
			break;
		case 4:
			// The quarter-turn cases swap width and height, since a rotated w by h region covers h
			// by w on screen.
			width = h;
			height = w;
			manipulation = DirectGraphics.ROTATE_270;
			x = image.getHeight() - sy - h;
			y = sx;
			break;
		case 5:
			width = h;
			height = w;
			x = sy;
			y = sx;
			manipulation = DirectGraphics.ROTATE_90 | DirectGraphics.FLIP_VERTICAL;
			break;
		case 6:
			x = image.getHeight() - sy - h;
			y = image.getWidth() - sx - w;
			width = h;
			height = w;
			manipulation = DirectGraphics.ROTATE_270 | DirectGraphics.FLIP_VERTICAL;
			break;
		case 7:
			width = h;
			height = w;
			manipulation = DirectGraphics.ROTATE_90;
			x = sy;
			y = image.getWidth() - sx - w;
		}
		// The clip stays set to this rectangle after return, so later drawing on g needs its own
		// clip.
		g.setClip(dx, dy, width, height);
		// Code 0 draws through plain Graphics; a code outside 1 to 7 reaches DirectGraphics
		// unchanged as a manipulation value.
		if (manipulation == 0) {
			// Shifting by the source offset puts the transformed point x, y at dx, dy.
			g.drawImage(image, dx - x, dy - y, Graphics.TOP | Graphics.LEFT);
		} else {
			dg.drawImage(image, dx - x, dy - y, Graphics.TOP | Graphics.LEFT, manipulation);
		}
	}

	/**
	 * Bounce heights for each animation frame, rising to 4 and falling back; drawWaveNumber scales
	 * each entry by 4 pixels.
	 */
	static final byte moveDis[] = { 0, 1, 2, 3, 4, 3, 2, 1 };
	private static final int SPLASH_COLOR = 0;
	private static final int SPLASH_SPEED = 3;
	private static final int SPLASH_SIZE = 10;
	private static final int SPLASH_TYPE_SIZE = 6;
	private static boolean is_bStarEffectSplash;
	private static boolean is_bOpenEffectSplash;

	/**
	 * Glyphs come from a horizontal strip in which glyph n starts at x = w * n. Each character
	 * starts one step after the one before it, so the digits bounce as a wave.
	 */
	public static void drawWaveNumber(int num, int step, int x, int y, int w, int interval, int signIdx, Image image, Graphics g) {
		// After step 16 the number is drawn only on odd steps, which makes it blink, and after
		// step 25 it is not drawn at all.
		if ((step > 25) || ((step > moveDis.length + 8) && (step % 2 == 0)))
			return;
		String numStr = String.valueOf(num);
		int length = numStr.length();
		int curNum = 0;
		int h = image.getHeight();

		// offset caps at 8 and raises the whole number along with the bounce.
		int offset = step < moveDis.length ? step : moveDis.length;
		int extra = 0;
		// A signIdx above 9 selects an extra leading glyph from the strip, and extra then shifts
		// the digits one slot to the right.
		if (signIdx > 9) {
			length++;
			extra = 1;
		}
		// This first pass draws only the sign glyph, in slot 0, with the first character's bounce.
		for (int i = 0; i < length; i++) {
			int curIdx = step - i;
			if (curIdx < 1)
				continue;
			// Clamping to the last entry leaves settled characters raised by 4 pixels plus offset.
			// At step 3, character 0 uses moveDis[3] to rise 12 + 3 = 15 pixels, and character 1
			// uses moveDis[2] to rise 8 + 3 = 11.
			curIdx = curIdx > moveDis.length - 1 ? moveDis.length - 1 : curIdx;
			if ((i == 0) && (signIdx > 9))

				drawRegion(x, y - (moveDis[curIdx] << 2) - offset, w, h, w * signIdx, 0, image, g, 0);
		}

		for (int i = 0; i < length; i++, curNum = 0) {
			int curIdx = step - i;
			if (curIdx < 1) {
				continue;
			}
			curIdx = curIdx > moveDis.length - 1 ? moveDis.length - 1 : curIdx;
			if ((i == 0) && (signIdx > 9))

				continue;

			// Subtracting 48, the code of '0', turns a digit character into its index in the
			// strip.
			curNum = numStr.charAt(i - extra) - 48;
			drawRegion(x + i * (w + interval), y - (moveDis[curIdx] << 2) - offset, w, h, w * curNum, 0, image, g, 0);
		}
	}

	/**
	 * Draws a bordered gauge filled in proportion to now / max; nothing is drawn when max is 0 or
	 * less.
	 */
	public static final void fillRect(Graphics g, int now, int max, int x, int y, int width, int height, boolean horizon) {
		// Resets the clip to the full screen so that a clip left behind by drawRegion cannot cut
		// the gauge.
		g.setClip(0, 0, 240, 320);
		if (max > 0) {
			int w = width;
			int h = height;

			g.setColor(0);
			g.drawRect(x, y, width, height);
			// The fill starts 1 pixel inside the black border, and the fill axis loses one more
			// pixel below.
			x++;
			y++;
			width--;
			height--;
			w = width;
			h = height;
			if (horizon) {
				width--;
				// The fill length is clamped to 0..width. With width 102, now 50 and max 100, the
				// inner width becomes 100 and w becomes 50.
				w = now * width / max;
				if (w > width) {
					w = width;
				}

				w = w < 0 ? 0 : w;

				// Green rises from 0 to 200 with the fill while red stays at 127, so a fuller bar
				// looks greener; in the example green is 100.
				g.setColor(127, 200 * w / width, 0);
				g.fillRect(x, y, w, h);
			} else {
				height--;
				h = now * height / max;
				if (h > height) {
					h = height;
				}
				h = h < 0 ? 0 : h;
				g.setColor(127, 200 * h / height, 0);

				// A vertical gauge fills upward from its bottom edge.
				g.fillRect(x, y + height - h + 1, w, h);
			}
		}
	}

	public static void fillRect(Graphics g, int x, int y, int w, int h, int color) {
		g.setColor(color);
		g.fillRect(x, y, w, h);
	}

	/**
	 * openEffectID is kept between calls, so a closing transition reuses the type picked by the
	 * last opening one.
	 */
	private static int openEffectID = 0;
	/**
	 * The frame counter is shared by every transition, and each effect resets it to 0 when it
	 * finishes.
	 */
	private static int m_effectConut = 0;

	/**
	 * Arms a transition: is_bOpen picks the revealing direction and a new random type, while a
	 * closing transition keeps the previous type.
	 */
	public static void startEffectSplash(boolean is_bOpen) {
		m_effectConut = 0;
		is_bStarEffectSplash = true;
		is_bOpenEffectSplash = is_bOpen;
		if (is_bOpenEffectSplash) {
			openEffectID = Utils.getRandom(0, 6);
		}
	}

	/**
	 * Call this once per frame after startEffectSplash; the flag clears itself on the frame the
	 * effect finishes.
	 */
	public static void drawEffect(Graphics g) {
		if (is_bStarEffectSplash)
			is_bStarEffectSplash = drawEffect(g, is_bStarEffectSplash, is_bOpenEffectSplash, openEffectID);
	}

	/**
	 * Covers the full screen in black with speed 3 and unit 10, the same values as SPLASH_COLOR,
	 * SPLASH_SPEED and SPLASH_SIZE.
	 */
	private static boolean drawEffect(Graphics g, boolean isOn, boolean isIn, int type) {
		return drawEffect(g, isOn, isIn, type, 0, 0, 240, 320, 0, 3, 10);
	}

	/**
	 * Types 5 and 6 share drawEffectFade6 in its two orientations; a type outside 0 to 7 draws
	 * nothing and returns isOn unchanged.
	 */
	private static boolean drawEffect(Graphics g, boolean isOn, boolean isIn, int type, int x, int y, int w, int h, int color, int speed, int unitSize) {
		switch (type) {
		case 0:
			isOn = drawEffectFade1(g, x, y, w, h, unitSize, speed, color, isIn, isOn);
			break;
		case 1:
			isOn = drawEffectFade2(g, x, y, w, h, unitSize, speed, color, isIn, isOn);
			break;
		case 2:
			isOn = drawEffectFade3(g, x, y, w, h, unitSize, speed, color, isIn, isOn);
			break;
		case 3:
			isOn = drawEffectFade4(g, x, y, w, h, unitSize, speed, color, isIn, isOn);
			break;
		case 4:
			isOn = drawEffectFade5(g, x, y, w, h, unitSize, speed, color, isIn, isOn);
			break;
		case 5:
			isOn = drawEffectFade6(g, x, y, w, h, 0, unitSize, speed, color, isIn, isOn);
			break;
		case 6:
			isOn = drawEffectFade6(g, x, y, w, h, 1, unitSize, speed, color, isIn, isOn);
			break;
		case 7:
			isOn = drawEffectFade7(g, x, y, w, h, speed, color, isIn, isOn);
		}

		return isOn;
	}

	/**
	 * Splits the area into bands of unitSize rows and grows or shrinks a bar at the top of each
	 * band. With unit 10 and speed 3, counts 0 to 4 give heights 10, 7, 4, 1 and -2 when opening,
	 * and 0, 3, 6, 9 and 12 when closing. A height of 0 or less draws nothing, and after count 4
	 * the effect ends.
	 */
	private static boolean drawEffectFade1(Graphics g, int X, int Y, int WIDTH_GAME, int HEIGHT_GAME, int unitSize, int speed, int color, boolean isIn, boolean isOn) {
		if (isOn) {
			int row = HEIGHT_GAME / unitSize;

			int H = 0;

			if (isIn)
				H = unitSize - m_effectConut * speed;
			else {
				H = m_effectConut * speed;
			}
			g.setClip(X, Y, WIDTH_GAME, HEIGHT_GAME);
			for (int i = 0; i < row; i++) {
				fillRect(g, X, Y + i * unitSize, WIDTH_GAME, H, color);
			}

			if (m_effectConut * speed < unitSize)
				m_effectConut++;
			else {
				m_effectConut = 0;
				isOn = false;
			}
		}

		return isOn;
	}

	/**
	 * Works like drawEffectFade1, but with vertical bands, one for every unitSize columns.
	 */
	private static boolean drawEffectFade2(Graphics g, int X, int Y, int WIDTH_GAME, int HEIGHT_GAME, int unitSize, int speed, int color, boolean isIn, boolean isOn) {
		if (isOn) {
			int row = WIDTH_GAME / unitSize;

			int H = 0;

			if (isIn)
				H = unitSize - m_effectConut * speed;
			else {
				H = m_effectConut * speed;
			}
			g.setClip(X, Y, WIDTH_GAME, HEIGHT_GAME);
			for (int i = 0; i < row; i++) {
				fillRect(g, X + i * unitSize, Y, H, HEIGHT_GAME, color);
			}

			if (m_effectConut * speed < unitSize)
				m_effectConut++;
			else {
				m_effectConut = 0;
				isOn = false;
			}
		}
		return isOn;
	}

	/**
	 * Bands start one frame apart, beginning at the top when opening and at the bottom when
	 * closing, so a wave crosses the screen. Until the wave reaches band i, that band's opening
	 * height exceeds unitSize, so the band stays fully covered.
	 */
	private static boolean drawEffectFade3(Graphics g, int X, int Y, int WIDTH_GAME, int HEIGHT_GAME, int unitSize, int speed, int color, boolean isIn, boolean isOn) {
		if (isOn) {
			int row = HEIGHT_GAME / unitSize;
			int y = 0;
			int h = 0;
			g.setClip(X, Y, WIDTH_GAME, HEIGHT_GAME);

			if (isIn) {
				y = unitSize / 2;
				for (int i = 0; i < row; i++) {
					h = unitSize - (m_effectConut - i) * speed;

					fillRect(g, 0, y + i * unitSize - h / 2, WIDTH_GAME, h, color);
				}
			} else {
				y = HEIGHT_GAME - unitSize / 2;
				for (int i = 0; i < row; i++) {
					h = (m_effectConut - i) * speed;

					fillRect(g, 0, y - i * unitSize - h / 2, WIDTH_GAME, h, color);
				}

			}

			// Runs until the last band finishes; the full screen has 32 bands, so counts 0 to 36
			// are drawn.
			if ((m_effectConut - row) * speed < unitSize)
				m_effectConut++;
			else {
				m_effectConut = 0;
				isOn = false;
			}
		}
		return isOn;
	}

	/**
	 * Column version of drawEffectFade3: the wave moves from the left when opening and from the
	 * right when closing, and on the full screen counts 0 to 28 are drawn.
	 */
	private static boolean drawEffectFade4(Graphics g, int X, int Y, int WIDTH_GAME, int HEIGHT_GAME, int unitSize, int speed, int color, boolean isIn, boolean isOn) {
		if (isOn) {
			int row = WIDTH_GAME / unitSize;
			int y = 0;
			int h = 0;
			g.setClip(X, Y, WIDTH_GAME, HEIGHT_GAME);

			if (isIn) {
				y = unitSize / 2;
				for (int i = 0; i < row; i++) {
					h = unitSize - (m_effectConut - i) * speed;

					fillRect(g, X + y + i * unitSize - h / 2, Y, h, HEIGHT_GAME, color);
				}
			} else {
				y = WIDTH_GAME - unitSize / 2;
				for (int i = 0; i < row; i++) {
					h = (m_effectConut - i) * speed;

					fillRect(g, X + y - i * unitSize - h / 2, Y, h, HEIGHT_GAME, color);
				}

			}

			if ((m_effectConut - row) * speed < unitSize)
				m_effectConut++;
			else {
				m_effectConut = 0;
				isOn = false;
			}
		}
		return isOn;
	}

	/**
	 * Draws grid lines of thickness w at every unitSize step, with x and y centring the grid when
	 * the area is not a multiple of unitSize. The lines thin out when opening and thicken when
	 * closing.
	 */
	private static boolean drawEffectFade5(Graphics g, int X, int Y, int WIDTH_GAME, int HEIGHT_GAME, int unitSize, int speed, int color, boolean isIn, boolean isOn) {
		if (isOn) {
			int col = WIDTH_GAME / unitSize;
			int row = HEIGHT_GAME / unitSize;
			int x = -(col * unitSize - WIDTH_GAME) / 2;
			int y = -(row * unitSize - HEIGHT_GAME) / 2;

			int w = 0;

			if (isIn) {
				w = unitSize - m_effectConut * speed;

				if (w % 2 == 1) {
					w++;
				}
			} else {
				if (w % 2 == 1) {
					w++;
				}
				// Rounding down to an even width keeps each line centred on its grid position
				// through w / 2.
				w = m_effectConut * speed / 2 * 2;
			}
			g.setClip(X, Y, WIDTH_GAME, HEIGHT_GAME);

			for (int i = 0; i < col + 1; i++) {
				fillRect(g, X + x + i * unitSize - w / 2, Y, w, HEIGHT_GAME, color);

			}

			for (int i = 0; i < row + 1; i++) {
				fillRect(g, X, Y + y + i * unitSize - w / 2, WIDTH_GAME, w, color);

			}

			// The end test uses col, so on the full screen counts 0 to 28 are drawn, as in
			// drawEffectFade4.
			if ((m_effectConut - col) * speed < unitSize)
				m_effectConut++;
			else {
				m_effectConut = 0;
				isOn = false;
			}
		}
		return isOn;
	}

	/**
	 * Draws a grid of squares, each centred on its cell, whose sides change with a wave along one
	 * axis: teyp 0 staggers them by column and teyp 1 by row. The +1 covers a partial cell at the
	 * edge.
	 */
	private static boolean drawEffectFade6(Graphics g, int X, int Y, int WIDTH_GAME, int HEIGHT_GAME, int teyp, int unitSize, int speed, int color, boolean isIn, boolean isOn) {
		if (isOn) {
			int row = WIDTH_GAME / unitSize + 1;
			int col = HEIGHT_GAME / unitSize + 1;

			if (teyp == 0) {
				row = WIDTH_GAME / unitSize + 1;
				col = HEIGHT_GAME / unitSize + 1;
			} else if (teyp == 1) {
				col = WIDTH_GAME / unitSize + 1;
				row = HEIGHT_GAME / unitSize + 1;
			}

			int y = 0;
			int x = 0;
			int h = 0;
			g.setClip(X, Y, WIDTH_GAME, HEIGHT_GAME);

			if (isIn) {
				y = unitSize / 2;
				for (int i = 0; i < row; i++) {
					for (int j = 0; j < col; j++) {
						h = unitSize - (m_effectConut - i) * speed;
						if (teyp == 0)
							fillRect(g, X + y + i * unitSize - h / 2, Y + y + j * unitSize - h / 2, h, h, color);
						else if (teyp == 1) {
							fillRect(g, X + y + j * unitSize - h / 2, Y + y + i * unitSize - h / 2, h, h, color);
						}
					}
				}
			} else {
				// When closing, the wave starts at the far corner; here y holds the horizontal
				// start and x the vertical one.
				y = WIDTH_GAME - unitSize / 2;
				x = HEIGHT_GAME - unitSize / 2;
				for (int i = 0; i < row; i++) {
					h = (m_effectConut - i) * speed;
					for (int j = 0; j < col; j++) {
						if (teyp == 0)
							fillRect(g, X + y - i * unitSize - h / 2, Y + x - j * unitSize - h / 2, h, h, color);
						else if (teyp == 1) {
							fillRect(g, X + y - j * unitSize - h / 2, Y + x - i * unitSize - h / 2, h, h, color);
						}

					}

				}

			}

			// Ends only once both counts have been passed; on the full screen with teyp 0 these
			// are 25 and 33, so counts 0 to 37 are drawn.
			if (((m_effectConut - row) * speed >= unitSize) && ((m_effectConut - col) * speed >= unitSize)) {
				m_effectConut = 0;
				isOn = false;
			} else {
				m_effectConut++;
			}
		}

		return isOn;
	}

	/**
	 * Blends a translucent fill whose alpha moves by 255 / speed each frame. With speed 3, opening
	 * draws alpha 255, 170, 85 and 0, and closing draws 0, 85, 170 and 255.
	 */
	private static boolean drawEffectFade7(Graphics g, int X, int Y, int WIDTH_GAME, int HEIGHT_GAME, int speed, int color, boolean isIn, boolean isOn) {
		if (isOn) {
			int step = 0;

			if (isIn) {
				step = (speed - m_effectConut) * (255 / speed);
			} else {
				step = m_effectConut * (255 / speed);
			}
			if (step < 0) {
				step = 0;
			}
			if (step > 255) {
				step = 255;
			}

			// color must have an empty top byte, because the alpha is ORed into bits 24 to 31.
			drawArgbFill(g, X, Y, WIDTH_GAME, HEIGHT_GAME, color | step << 24);

			// Fading in ends at alpha 0 and fading out at 255.
			if (isIn ? step <= 0 : step >= 255) {
				m_effectConut = 0;
				isOn = false;
			} else {
				m_effectConut++;
			}
		}
		return isOn;
	}

	/**
	 * Opaque colors go through fillRect, whose setColor ignores the alpha byte, and alpha 0 draws
	 * nothing. Any other alpha builds a w * h pixel buffer on every call, 76,800 ints for the full
	 * screen, and draws it with alpha processing.
	 */
	public static void drawArgbFill(Graphics g, int x, int y, int w, int h, int argbColor) {
		if ((argbColor & 0xFF000000) == 0xFF000000) {
			fillRect(g, x, y, w, h, argbColor);
		} else if ((argbColor & 0xFF000000) != 0) {
			int[] argb = new int[w * h];
			for (int i = 0; i < argb.length; i++) {
				argb[i] = argbColor;
			}
			g.drawRGB(argb, 0, w, x, y, w, h, true);
		}
	}

	private static int getStringWidth(String str) {
		return Main.s_fontSmall.stringWidth(str);
	}

	private static int getTextInterval() {
		// Line height used for anchoring: the small font height plus 2 pixels of spacing.
		return Main.s_fontSmall.getHeight() + 2;
	}
}
