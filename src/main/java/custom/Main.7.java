package custom;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Main extends FullCanvas implements Runnable, Define, KEY, CONST,
		AnimationConstant {

	public static int m_nextState = 0;

	/**
	 * ******************************************************
	 * Game Settings
	 */

	public static Font s_fontSmall = Font.getFont(Font.FACE_SYSTEM,
			Font.STYLE_PLAIN, Font.SIZE_SMALL);
	/**
	 * Two pixels of padding are added to each text line.
	 */
	public static final int s_fontHeight = s_fontSmall.getHeight() + 2;
	int infoLoadState = -1;

	private static boolean s_confirmRequested = false;
	public static int s_confirmType = -1;

	public static int s_confirmId = -1;// 确认页面ID

	public static Graphics g_brush = null;

	static long m_nframe = 0;// 帧计数
	static int flashStart = 0;// 闪动提示图的截取X

	public static final int[] carModelIndex = { 0, 1, 2, 3, 4, 5, 6, 7 };
	public static final int[] carColorIndex = { 0, 1, 2, 3, 4, 5, 6, 7 };

	public Image[] engine;
	public Image lockIcon;

	public static final String[] carPropertyName = { "加速度：", "速度：",
			"操控性：" };

	public static final int[] OFFSET = { 14, 7 };

	public static final int[] CAR_UNLOCK = { 20, 40, 60, 80, 100, 120, 140 };

	public static int m_bgW, m_bgH;
	public static int m_bgXNum, m_bgYNum;
	public static int m_gridDrawX, m_gridDrawY;
	public int h1 = 0;
	public int h2 = 0;

	public static int s_commandReceivedIndex = -1;

	/**
	 * *****************************************************
	 * UI
	 */
	static int s_uiId = -1;
	static int[] s_actionTextIdList = null;
	static int s_miStartY = -1;
	static int s_miHeightTaken = -1;
	static int m_curMenuIndex = 0;
	static int m_perMenuIndex = 0;
	/*************************************************/
	/**
	 * 指令文字显示以及箭头显示变量
	 */
	int selectIndexUp;
	int selectIndexDown;
	int selectIndexLeft;
	int selectIndexRight;
	int selectTipRectH;
	int clipTipW;
	int clipTipH;
	int tipX;
	int drawTipX;
	int drawTipSpace;
	int drawTipY;
	int selectTipRectY;
	int lockCarTipX;
	int openCarTipX;

	public static boolean playSound = false;

	public static byte[] lock = new byte[33];
	public static int selMode = -1;

	public Image[] head;
	public Image tip;

	public Image bg;
	public byte roleHeadIndex;
	public byte roleCarIndex;

	public static byte roleCarPlte = 1;

	public void updateChoiceCar() {
		// 选中已解锁的车
		if (s_commandReceivedIndex == 0
				|| pressed(4129)) {
			// Car lock flags start at index 17 of lock. A nonzero flag lets the car be chosen; the
			// icon row below treats exactly 1 as open.
			if (lock[17  + m_curMenuIndex] != 0) {
				roleCarIndex = (byte) carModelIndex[m_curMenuIndex];
				roleCarPlte = (byte) carColorIndex[m_curMenuIndex];

				if (selMode == 2) {
					m_nextState = 10;
				}
				else if (selMode == 0) {
					m_nextState = 10;
				}
				else if (selMode == 4) {
					m_nextState = 10;
				}
				else if (selMode == 3) {
					m_nextState = 14;
				} else {
					startGame();
				}
				return;
			}
		}
		if (s_commandReceivedIndex == 1) {
			m_nextState = 7;
			return;
		}
		updateGrid(g_brush);

		if (pressed(2056)) {
			m_curMenuIndex--;
			infoLoadState = -1;
			selectIndexLeft = 1;
		} else if (pressed(8208)) {
			m_curMenuIndex++;
			infoLoadState = -1;
			selectIndexRight = 1;
		} else {
			selectIndexLeft = 0;
			selectIndexRight = 0;
		}
		// Selection wraps at both ends across head.length cars.
		if (m_curMenuIndex < 0) {
			m_curMenuIndex = head.length - 1;
			infoLoadState = -1;
		} else if (m_curMenuIndex == head.length) {
			m_curMenuIndex = 0;
			infoLoadState = -1;
		}

		// infoLoadState stays at -1 until the unlock text for the current car is built. It then
		// goes to 0, so the string is loaded once per selection rather than every frame. Every
		// index change resets it to -1.
		if (lock[17 + m_curMenuIndex] == 0 && infoLoadState < 0) {
			loadString(246, LOCK_STR[9] + CAR_UNLOCK[m_curMenuIndex-1]
					+ LOCK_STR[10], 172);
			infoLoadState++;
		}
		drawTitle(g_brush, TEXT[31]);
		Utils.drawRectThreeColor(g_brush, 0, selectTipRectY, 240,
				selectTipRectH, 0x206E9F, 0x0A2F44, 0xffff00);
		// The tip cell changes every 5 frames, taking one of two adjacent cells clipW apart in the
		// tip image, which makes the marker blink.
		if (m_nframe % 10 < 5) {
			flashStart = tipX;
		} else {
			flashStart = tipX + clipTipW;
		}
		Utils.drawTipClipImg(g_brush, tip, drawTipX + m_curMenuIndex
				* (clipTipW + drawTipSpace), drawTipY, clipTipW, clipTipH,
				flashStart, 0);
		// One marker per car; its cell shows either the open or the locked state.
		for (int i = 0; i < head.length; i++) {
			Utils.drawTipClipImg(g_brush, tip, drawTipX + i
					* (clipTipW + drawTipSpace), drawTipY, clipTipW, clipTipH,
					lock[17 + i] == 1 ? openCarTipX : lockCarTipX,
					0);
		}
		// The clip is reset here because drawTipClipImg may leave a narrower one behind.
		g_brush.setClip(0, 0, 240, 320);
		g_brush.setColor(0x206E9F);
		// Shift binds looser than minus, so this is (240 - width) / 2, which centres the backing
		// box. For example, a 100-pixel-wide head gives x = 70.
		g_brush.fillRoundRect(240 - head[m_curMenuIndex].getWidth() >> 1,
				117, head[m_curMenuIndex].getWidth(), head[m_curMenuIndex]
						.getHeight(), 100, 50);
		// This is (320 - height / 2) / 2 with a bottom anchor. For example, an 80-pixel-tall head
		// puts its bottom edge at 140.
		g_brush.drawImage(head[m_curMenuIndex], 240 >> 1, 320
				- head[m_curMenuIndex].getHeight() / 2 >> 1, Graphics.HCENTER
				| Graphics.BOTTOM);

		if (lock[17 + m_curMenuIndex] == 0) {
			g_brush.drawImage(lockIcon, 240 >> 1, 120, Graphics.HCENTER
					| Graphics.VCENTER);
		}
		// The clip is reset again before the stat bars below narrow it for each row.
		g_brush.setClip(0, 0, 240, 320);
		if (lock[17 + m_curMenuIndex] == 0) {
			drawSubString(240 >> 1, 246, 0xffff00, Graphics.HCENTER
					| Graphics.TOP);
		} else {
			int hh = 180;
			for (int i = 0; i < 3; i++) {
				drawShadowedString(carPropertyName[i], 15, hh + 30 * (i + 1)
						- OFFSET[1] - 6, Graphics.LEFT | Graphics.TOP);
				g_brush.drawImage(engine[0], 100, hh + 30
						* (i + 1), Graphics.LEFT | Graphics.BOTTOM);
				// The clip width is the stat bar's length, so only that much of engine[1] shows.
				// The table holds 24 values per head: 8 cars times 3 properties. For example, head
				// 1, car 2, property 0 reads entry 30.
				g_brush.setClip(100 + OFFSET[0], hh + 30 * (i + 1) - OFFSET[1]
						* 2, carPropertyNumber[roleHeadIndex * 24
						+ m_curMenuIndex * 3 + i], OFFSET[1]);
				g_brush.drawImage(engine[1], 100 + OFFSET[0], hh + 30
						* (i + 1) - OFFSET[1] * 2, Graphics.LEFT
						| Graphics.TOP);
			}
		}

		drawBigArrLeft(30, 122, selectIndexLeft);
		drawBigArrRight(191, 122, selectIndexRight);
	}

	/**
	 * Frame layout in image: the sign for signIdx 10 is frame 0, digit d is frame d + 1, and
	 * signIdx 11 is frame 11. A signIdx above 9 adds one leading slot. For example, num 42 with
	 * signIdx 10 draws the sign at x, then '4' (frame 5) at x + w + interval.
	 */
	public static void drawNumber(int num, int x, int y, int w, int interval,
			int signIdx, Image image, Graphics g) {
		String numStr = String.valueOf(num);

		int length = numStr.length();
		int curNum = 0;
		int h = image.getHeight();
		int extra = 0;
		if (signIdx > 9) {
			length += 1;
			extra = 1;
		}

		for (int i = 0; i < length; i++) {
			if (i == 0 && signIdx > 9) {
				if (signIdx == 10) {
					Animation.drawRegion(x, y, w, h, 0, 0, image, g);
				} else if (signIdx == 11) {
					Animation.drawRegion(x, y, w, h, w * signIdx, 0, image, g);
				}
			} else {
				// Digits are read one slot behind i while a sign occupies slot 0.
				curNum = numStr.charAt(i - extra) - '0';
				Animation.drawRegion(x + i * (w + interval), y, w, h, w
						* (curNum + 1), 0, image, g);
			}
		}
	}
	/**
	 * In this layout digit d is frame d at w * d. The two signs sit at w * 10 and w * 10 + 10 and
	 * are interval pixels wide. With a sign, digits start at x + interval with no gap between
	 * them.
	 */
	public static void drawIGNumber(int num, int x, int y, int w, int interval,
			int signIdx, Image image, Graphics g) {
		String numStr = String.valueOf(num);
		int length = numStr.length();
		int curNum = 0;
		int h = image.getHeight();
		int extra = 0;

		if (signIdx > 9) {
			length += 1;
			extra = 1;
		}

		for (int i = 0; i < length; i++) {
			if (i == 0 && signIdx > 9) {
				if (signIdx == 10) {
					Animation.drawRegion(x, y, interval, h, w*10,0, image, g);
				} else if (signIdx == 11) {
					Animation.drawRegion(x, y, interval, h, w * 10+10, 0, image,
							g);
				}
			} else {
				curNum = numStr.charAt(i - extra) - '0';
				Animation.drawRegion(x + (signIdx>9?i-1:i) * w + interval, y, w, h, w
						* curNum, 0, image, g);
			}
		}
	}

	/**
	 * In this strip the digit 1 is the first frame, so digit d is read at w * (d - 1).
	 */
	public static void drawRankNumber(int num, int x, int y, int w,
			int interval, Image image, Graphics g) {
		String numStr = String.valueOf(num);
		int length = numStr.length();
		int curNum = 0;
		int h = image.getHeight();

		for (int i = 0; i < length; i++) {
			curNum = numStr.charAt(i) - '0';
			Animation.drawRegion(x + i * (w + interval), y, w, h, w
					* (curNum - 1), 0, image, g);
		}
	}

	/**
	 * Both arrows use the same selectLeft images; the final argument picks the orientation, and
	 * the right arrow passes 1.
	 */
	public void drawBigArrLeft(int x, int y, int selectIndex) {
		Animation.drawRegion(x, y, 19, 28, 0, 0, selectLeft[selectIndex],
				g_brush, 0);
	}

	public void drawBigArrRight(int x, int y, int selectIndex) {
		Animation.drawRegion(x, y, 19, 28, 0, 0, selectLeft[selectIndex],
				g_brush, 1);
	}

	public void drawMenu() {
		if (s_actionTextIdList == null) {
			drawShadowedString("null item list", 240 >> 1,
					320 >> 1, Graphics.HCENTER | Graphics.BOTTOM);
			return;
		}
		// The clip is reset because earlier drawing may leave a partial clip.
		g_brush.setClip(0, 0, 240, 320);
		drawTitle(g_brush, TITLE[s_uiId]);

		for (int i = 0; i < s_actionTextIdList.length; i++) {

			if (m_curMenuIndex == i) { // 选择项点色处理
				setupBrush(s_fontSmall, 0x9395D8);
				g_brush.fillRect(0, s_miStartY + s_miHeightTaken * i - 2,
						240, s_fontHeight + 4);

				setupBrush(s_fontSmall, 0xffffff);
				g_brush.drawLine(0, s_miStartY + s_miHeightTaken * i - 2,
						240 - 1, s_miStartY + s_miHeightTaken * i - 2);
				g_brush.drawLine(0, s_miStartY + s_miHeightTaken * i
						+ s_fontHeight + 2, 240 - 1, s_miStartY
						+ s_miHeightTaken * i + s_fontHeight + 2);
			}

			drawShadowedString(TEXT[s_actionTextIdList[i]],
					240 >> 1,
					s_miStartY + s_miHeightTaken * i,
					Graphics.HCENTER | Graphics.TOP);
		}

		if (pressed(514)) {
			m_curMenuIndex--;
		}

		else if (pressed(32772)) {
			m_curMenuIndex++;
		}
		// Boundary Checking
		if (m_curMenuIndex < 0) {
			m_curMenuIndex = s_actionTextIdList.length - 1;
		} else if (m_curMenuIndex > s_actionTextIdList.length - 1) {
			m_curMenuIndex = 0;
		}
	}

	/**
	 * The tile grid scrolls up and left by one pixel per call. Once it has moved a whole tile it
	 * snaps back to 0, which looks seamless because the tiles repeat. m_bgXNum by m_bgYNum tiles
	 * must cover the screen plus that one-tile shift.
	 */
	public void updateGrid(Graphics g) {
		for (int j = 0; j < m_bgYNum; j++) {
			for (int i = 0; i < m_bgXNum; i++) {
				g_brush.drawImage(bg, m_gridDrawX + i * m_bgW, m_gridDrawY + j
						* m_bgH, Graphics.LEFT | Graphics.TOP);
			}
		}
		m_gridDrawX--;
		if (m_gridDrawX < -m_bgW) {
			m_gridDrawX = 0;
		}
		m_gridDrawY--;
		if (m_gridDrawY < -m_bgH) {
			m_gridDrawY = 0;
		}
	}

	public void updateRankGrid(Graphics g) {

		for (int i = 0; i < m_bgXNum; i++) {
			// Only the 42-pixel top and bottom bands get the scrolling background, each drawn
			// through its own clip.
			g.setClip(0, 0, 240, 42);
			g_brush.drawImage(bg, m_gridDrawX + i * m_bgW, -34, Graphics.LEFT
					| Graphics.TOP);
			g.setClip(0, 278, 240, 42);
			g_brush.drawImage(bg, m_gridDrawX + i * m_bgW, 20, Graphics.LEFT
					| Graphics.TOP);

		}

		m_gridDrawX--;
		if (m_gridDrawX < -m_bgW) {
			m_gridDrawX = 0;
		}

	}

	/**
	 * The two tile rows scroll in opposite directions: one is anchored by its bottom at h1, and
	 * the mirrored one by its top at h2.
	 */
	public void updateTalkGrid(Graphics g) {

		g.drawImage(imgz[21], 120, 160, 3);

		g.setClip(0, 0, 240, 320);
		for (int i = 0; i < m_bgXNum; i++) {
			g_brush.drawImage(bg, m_gridDrawX + i * m_bgW, h1, Graphics.LEFT
					| Graphics.BOTTOM);
			g_brush.drawImage(bg, -m_bgW - m_gridDrawX + (m_bgXNum - 1 - i)
					* m_bgW, h2, Graphics.LEFT | Graphics.TOP);
		}
		m_gridDrawX--;
		if (m_gridDrawX < -m_bgW) {
			m_gridDrawX = 0;
		}
	}

	public static final String[] menuText = { "开始游戏", "快速竞赛", "游戏设置", "帮助",
			"关于", "更多游戏", "退出游戏" };
	public Image[] mainMenuStr;
	public Image menuRect;

	public Image titleRect;

	int moveIndex;
	static int raceMode;
	public Stage m_stage;
	public Image menuPice;
	public Image[] selectUp;
	public Image[] selectLeft;

	public Image menuLogo;

	public Image[] menuBottom;
	public Image menuBg;
	public int timeStopTimer;

	public void updateMenu(Graphics g) {
		updateGrid(g_brush);

		int spaceOut = 4;
		int menuBgY = (320 - menuBg.getHeight()) / 2 + 20;

		g.drawImage(menuBg, 240 >> 1,
				menuBgY, Graphics.HCENTER | Graphics.TOP);

		// The side strip scrolls up one pixel per frame and restarts after 320. Two copies are
		// stacked so the strip stays filled.
		moveIndex--;
		if (moveIndex < -320) {
			moveIndex = 0;
		}
		for (int i = 0; i < 2; i++) {
			g.drawImage(menuPice, 26, moveIndex + i
					* menuPice.getHeight(), Graphics.LEFT | Graphics.TOP);
		}
		g.drawImage(menuBottom[0], 240 - menuBottom[0].getWidth()
				- spaceOut, 0, Graphics.LEFT | Graphics.TOP);
		g.drawImage(menuBottom[1], 0, 320 - menuBottom[1].getHeight()
				- spaceOut, Graphics.LEFT | Graphics.TOP);
		g.drawImage(menuBottom[2], 240 - menuBottom[2].getWidth(), 320
				- menuBottom[2].getHeight(), Graphics.LEFT | Graphics.TOP);
		g.drawImage(menuLogo, 0, 0, Graphics.LEFT | Graphics.TOP);

		if (pressed(514)) {
			m_perMenuIndex = m_curMenuIndex;
			m_curMenuIndex--;
			selectIndexUp = 1;
		} else {
			selectIndexUp = 0;
		}

		if (pressed(32772)) {
			m_perMenuIndex = m_curMenuIndex;
			m_curMenuIndex++;
			selectIndexDown = 1;
		} else {
			selectIndexDown = 0;
		}
		// The menu index wraps within MI_COUNT entries.
		if (m_curMenuIndex < 0) {
			m_curMenuIndex = MI_COUNT - 1;
		}
		if (m_curMenuIndex == MI_COUNT) {
			m_curMenuIndex = 0;
		}

		int rectGap = 12;
		Animation.drawRegion(106, menuBgY - 19 - rectGap, 28, 19, 0, 0,
				selectUp[selectIndexUp], g, 0);

		Animation.drawRegion(106, menuBgY + menuBg.getHeight() + rectGap, 28,
				19, 0, 0, selectUp[selectIndexDown], g, 2);
		Animation.drawRegion(240 - menuRect.getWidth() >> 1, menuBgY
				+ rectGap, menuRect.getWidth(), menuRect.getHeight(), 0, 0,
				menuRect, g, 0);
		Animation.drawRegion(240 - titleRect.getWidth() >> 1, menuBgY
				+ menuBg.getHeight() / 2 - titleRect.getHeight() / 2,
				titleRect.getWidth(), titleRect.getHeight(), 0, 0, titleRect, g,
				0);
		Animation.drawRegion(240 - menuRect.getWidth() >> 1, menuBgY
				+ menuBg.getHeight() - rectGap - menuRect.getHeight(), menuRect
				.getWidth(), menuRect.getHeight(), 0, 0, menuRect, g,
				2);
		int tiltedStrW = 51;
		int tiltedStrH = 11;
		int middleStrW = 68;
		int middleStrH = 13;
		int menuTiltedStrH = rectGap + 3;
		int menuMiddleStrH = 7;

		// mainMenuStr holds one text row per menu entry stacked vertically. Each slot clips a
		// single row and shifts the image up by index times row height. The upper slot shows the
		// previous entry, wrapping to the last.
		g.setClip(240 - mainMenuStr[1].getWidth() >> 1, menuBgY
				+ menuTiltedStrH, tiltedStrW, tiltedStrH);
		g.drawImage(mainMenuStr[1], 240 - mainMenuStr[1].getWidth() >> 1,
				menuBgY
						+ menuTiltedStrH
						- tiltedStrH
						* (m_curMenuIndex - 1 < 0 ? MI_COUNT - 1
								: m_curMenuIndex - 1),
				Graphics.LEFT | Graphics.TOP);
		g.setClip(240 - mainMenuStr[0].getWidth() >> 1, menuBgY
				+ menuMiddleStrH + menuBg.getHeight() / 2
				- titleRect.getHeight() / 2, middleStrW, middleStrH);
		g.drawImage(mainMenuStr[0], 240 - mainMenuStr[0].getWidth() >> 1,
				menuBgY
						+ menuMiddleStrH
						+ menuBg.getHeight()
						/ 2
						- titleRect.getHeight()
						/ 2
						- middleStrH
						* m_curMenuIndex
				, Graphics.LEFT | Graphics.TOP);
		// The lower slot shows the next entry, wrapping to the first.
		g.setClip(240 - mainMenuStr[1].getWidth() >> 1, menuBgY
				+ menuBg.getHeight() + 5 - rectGap - menuRect.getHeight(),
				tiltedStrW, tiltedStrH);
		g.drawImage(mainMenuStr[1], 240 - mainMenuStr[1].getWidth() >> 1,
				menuBgY
						+ menuBg.getHeight()
						+ 5
						- rectGap
						- menuRect.getHeight()
						- tiltedStrH
						* (m_curMenuIndex + 1 > MI_COUNT - 1 ? 0
								: m_curMenuIndex + 1),
				Graphics.LEFT | Graphics.TOP);
		if (pressed(4129)) {
			doAction();
		}
	}

	/**
	 * The settings screen starts at its first item with command buttons 0 and 1.
	 */
	public void initSettings() {
		m_curMenuIndex = 0;
		removeAllCommands();
		addCommandButton(0);
		addCommandButton(1);

	}

	void doAction() {
		switch (m_curMenuIndex) {

		case 0:
			raceMode = 0;
			m_nextState = 6;
			break;
		case 1:
			raceMode = 1;
			selMode = -1;
			startGame();
			break;
		case 2:
			// Confirm-style tasks only record a request through requestTask; the command buttons
			// are set up together with it.
			requestTask(1, 6);
			initSettings();
			break;
		case 3:
			m_nextState = 11;
			break;
		case 4:
			m_nextState = 15;
			break;
		case 5:
			requestTask(6, 0);
			removeAllCommands();
			addCommandButton(5);
			addCommandButton(6);
			break;
		case 6:
			requestTask(0, 8);
			removeAllCommands();
			addCommandButton(5);
			addCommandButton(6);
			break;
		}
	}

	/**
	 * 游戏中菜单逻辑
	 */
	void doIGAction() {
		int index = m_curMenuIndex;
		switch (index) {
		case 0:
			s_stagePhase = sf_race;
			if (playSound) {
				// Stages are grouped in pairs, and the groups alternate tracks. For example,
				// stages 0 and 1 play track 2, while stages 2 and 3 play track 3. Any group past 7
				// plays nothing.
				switch (s_currentStage / 2) {
				case 0:
				case 2:
				case 4:
				case 6:
					soundPlay(2, -1);
					break;
				case 1:
				case 3:
				case 5:
				case 7:
					soundPlay(3, -1);
					break;
				}
			}

			removeAllCommands();
			addCommandButton(2);
			break;
		case 1:
			requestTask(4, 1);
			removeAllCommands();
			addCommandButton(5);
			addCommandButton(6);
			break;
		case 2:
			requestTask(1, 2);
			initSettings();
			break;
		case 3:
			infoLoadState = -1;
			requestTask(2, 3);
			// The arrow images are reloaded before the help page, which draws them through
			// selectLeft.
			for (int i = 0; i < selectLeft.length; i++) {
				selectLeft[i] = loadNewImage(selectLeft[i], "selectLeft" + i);
			}
			s_infoType = HELP;
			m_curMenuIndex = 0;
			removeAllCommands();
			addCommandButton(1);
			break;
		case 4:
			requestTask(3, 4);
			removeAllCommands();
			addCommandButton(5);
			addCommandButton(6);
			break;
		case 5:
			requestTask(0, 5);
			removeAllCommands();
			addCommandButton(5);
			addCommandButton(6);
			break;
		default:
			break;
		}
	}

	public static int s_currentStage = -1;

	public static int s_infoType = 0;
	public static final int HELP = 0;
	public static final int CREDIT = 1;

	int miInitState;
	int n_glsAniFrm;
	int m_textfi_x;
	int m_cover_hero_x;
	int m_glass_x;
	int m_glass_y;

	/**
	 * miInitState makes this run only once, until something clears the flag; later calls keep the
	 * current cursor.
	 */
	void initMainMenuData() {
		if (miInitState == 1) {
			return;
		}

		miInitState = 1;
		m_curMenuIndex = 0;

	}

	public static Image[] imgz = new Image[44];

	// *-----------------------------------------------------------------------------------------------------
	// *
	// * Game Stage
	// *
	// *-----------------------------------------------------------------------------------------------------

	// * Stage Phase(s)
	public static final int sf_init = 0;
	public static final int sf_script = 1;
	public static final int sf_loadstage = 2;
	public static final int sf_race = 3;
	public static final int sf_raceover = 4;
	public static final int sf_stagefin = 5;
	public static final int sf_ingamemenu = 6;

	/**
	 * 
	 * @param type
	 *            task type
	 * @param id
	 *            UI id, or any other id with an explicit meaning.
	 */
	public void requestTask(int type, int id) {
		s_confirmRequested = true;
		s_confirmType = type;
		s_confirmId = id;
		timeStopTimer = 0;
	}

	// * Current Stage Phase
	static int s_stagePhase = -1;
	public static final String IMAGE_HAT_PATCH = "/hh";

	public void updateInGame() {
		switch (s_stagePhase) {
		case sf_init:
			initStageGame();
			break;
		case sf_script:
			loadAnimationRole();
			break;
		case sf_loadstage:
			loadStageData();
			break;
		case sf_race:
			loopRace();
			break;
		case sf_raceover:
			loopRaceOver();
			break;
		case sf_stagefin:
			loopStageFin();
			break;
		case sf_ingamemenu:
			updatePauseMenu();
			break;
		default:
			break;
		}
	}

}
