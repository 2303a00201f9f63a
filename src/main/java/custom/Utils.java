package custom;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Shared helpers: random numbers, fixed-point trigonometry and the framed text panels.
 */
public class Utils {

	/**
	 * One generator is shared by every caller.
	 */
	private static Random random = new Random();

	/**
	 * Returns a value from lo to hi, both ends included.
	 */
	public static int getRandom(int lo, int hi) {
		// hi must not be below lo, since nextInt throws on a bound that is not positive. Equal
		// ends always give lo.
		return lo + random.nextInt(hi - lo + 1);
	}

	/**
	 * Sine of an angle in degrees, scaled by 256: sin(90) is 256 and sin(-90) is -256.
	 */
	public static int sin(int deg) {
		// Adding 0.5 before floor rounds to the nearest value: sin(45) is 181.02, which gives 181,
		// and an exact half rounds up.
		return (int) Math.floor(Math.sin(Math.toRadians(deg)) * 256 + 0.5);
	}

	public static int cos(int deg) {
		// A shift of 90 degrees: cos(0) = sin(90) = 256.
		return sin(deg + 90);
	}

	/**
	 * Direction from (x1, y1) to (x2, y2) in whole degrees 0..359, so that cos follows x2 - x1 and
	 * sin follows y2 - y1. The nearest degree is taken, so a step of 100 along x and 1 along y
	 * gives 1, not 0. Equal points give 0.
	 */
	public static int getAngle(int x1, int y1, int x2, int y2) {
		// Tries every whole degree. The strict > keeps the first of equal scores, and the starting
		// best of 0 leaves equal points at angle 0.
		int angle = 0;
		double best = 0;
		for (int a = 0; a < 360; a++) {
			double r = Math.toRadians(a);
			double dot = (x2 - x1) * Math.cos(r) + (y2 - y1) * Math.sin(r);
			if (dot > best) {
				best = dot;
				angle = a;
			}
		}
		return angle;
	}

	/**
	 * y of the line through (x1, y1) and (x2, y2) at x; x1 must differ from x2.
	 */
	public static int getLineY(int x1, int y1, int x2, int y2, int x) {
		// Integer division truncates, so (0, 0) to (3, 1) at x = 2 gives 1 * 2 / 3 = 0.
		// Multiplying first keeps precision but can overflow on large spans.
		return y1 + (y2 - y1) * (x - x1) / (x2 - x1);
	}

	public static void logger(String msg, Exception e) {
		System.out.println(msg);
		if (e != null) {
			e.printStackTrace();
		}
	}

	/**
	 * Animation.drawRegion leaves its clip on the region it drew, so the clip is opened to the
	 * whole screen before the string goes on top.
	 */
	public static void drawRegionAfterString(Graphics g, String s, int x, int y, int color, int anchor) {
		g.setClip(0, 0, 240, 320);
		g.setColor(color);
		g.drawString(s, x, y, anchor);
	}

	/**
	 * Draws s centred on x from y down, in color over a one-pixel shadow of backColor.
	 */
	public static void drawColorString(Graphics g, String s, int x, int y, int color, int backColor) {
		g.setClip(0, 0, 240, 320);
		g.setColor(backColor);
		// The shadow goes first so that the colour lands on top of it.
		g.drawString(s, x + 1, y + 1, Graphics.HCENTER | Graphics.TOP);
		g.setColor(color);
		g.drawString(s, x, y, Graphics.HCENTER | Graphics.TOP);
	}

	/**
	 * A band filled with c1, edged above and below with a line of c2 and, inside it, one of c3.
	 */
	public static void drawRectThreeColor(Graphics g, int x, int y, int w, int h, int c1, int c2, int c3) {
		g.setClip(0, 0, 240, 320);
		g.setColor(c1);
		g.fillRect(x, y, w, h);
		g.setColor(c2);
		g.drawLine(x, y, x + w - 1, y);
		g.drawLine(x, y + h - 1, x + w - 1, y + h - 1);
		g.setColor(c3);
		// The c3 lines lie just inside the c2 edges. With h under 4 they overlap, and c3 wins.
		g.drawLine(x, y + 1, x + w - 1, y + 1);
		g.drawLine(x, y + h - 2, x + w - 1, y + h - 2);
	}

	public static void drawRoundRect(Graphics g, int x, int y, int w, int h, int color) {
		g.setClip(0, 0, 240, 320);
		g.setColor(color);
		g.fillRoundRect(x, y, w, h, 6, 6);
	}

	/**
	 * A panel from x to 240 - x whose inside, innerH high, is filled with fill: top is its upper
	 * edge (and, flipped, its lower one) and side its left edge (and, mirrored, its right one),
	 * repeated down the inside. The whole panel is top.getHeight() * 2 + innerH high, and text
	 * laid into it starts at y + top.getHeight().
	 */
	public static void drawInformationRang(Graphics g, int x, int y, int innerH, Image top, Image side, int fill) {
		// Centred on the screen: x = 20 gives a width of 200.
		int w = 240 - (x << 1);
		int topH = top.getHeight();
		int sideW = side.getWidth();
		g.setClip(0, 0, 240, 320);
		g.setColor(fill);
		g.fillRect(x, y + topH, w, innerH);
		Animation.drawRegion(x, y, w, topH, 0, 0, top, g, 0);
		Animation.drawRegion(x, y + topH + innerH, w, topH, 0, 0, top, g, 2);
		// Tiles the side down in steps of its own height and cuts the last tile to what is left.
		// For example, innerH 50 with a side 16 high draws 16, 16, 16 and 2. An innerH of 0 draws
		// no side.
		for (int i = 0; i < innerH; i += side.getHeight()) {
			int h = Math.min(side.getHeight(), innerH - i);
			Animation.drawRegion(x, y + topH + i, sideW, h, 0, 0, side, g, 0);
			Animation.drawRegion(x + w - sideW, y + topH + i, sideW, h, 0, 0, side, g, 1);
		}
		// drawRegion leaves its clip on the last tile, so the clip is opened again for the caller.
		g.setClip(0, 0, 240, 320);
	}

	/**
	 * The same panel with an inside exactly as high as side.
	 */
	public static void drawImgFrame(Graphics g, int x, int y, Image top, Image side, int fill) {
		drawInformationRang(g, x, y, side.getHeight(), top, side, fill);
	}
}
