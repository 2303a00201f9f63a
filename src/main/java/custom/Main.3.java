package custom;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Main extends FullCanvas implements Runnable, Define, KEY, CONST, AnimationConstant
{
	public static int m_nextState = 0;

	private TextObject textObj = null;
	public static int startLine = 0;
	public static int moveLine = 0;

	// m_state is set to -1 initially
	public static int m_state = -1;

	public static Font s_fontSmall = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

	private int scrollableTextColor;
	private int scrollableTextFirstLine;

	int infoLoadState = -1;

	public static int deleteRMSStep;
	public static int s_confirmId = -1;

	static int m_curMenuIndex = 0;
	static int m_perMenuIndex = 0;

	public int selectStrY;
	int selectIndexLeft;
	int selectIndexRight;
	/**
	 * Vertical center of a 320-high screen below a 4-pixel top margin, one font line excluded; it
	 * is used as the baseline for centered BOTTOM-anchored prompts.
	 */
	static final int s_uiVCenter = 4 + ((320 - Main.s_fontHeight - 4) >> 1);

	public Image propIcon;

	public static boolean playSound = false;

	public static int s_soundOnOff = 0;
	public static int deathModeRank;
	public static int powerModeRank;

	public Image[] head;
	public Image headBack;
	public Image[] strFrame;
	static int y;
	public int h2;
	public Stage m_stage;
	public static int s_infoType = 0;

	public static Image[] imgz = new Image[44];
	public static int s_commandReceivedIndex = -1;// neg is none
	public Image[] selectMode;

	public void updateInfo() {
		if (s_commandReceivedIndex == 1) {
			releaseInfo();
			m_curMenuIndex = 0;
			scrollableTextFirstLine = 0;
			removeAllCommands();
			recallRequest();
			addCommandButton(0);
			addCommandButton(1);
			if (m_state == 4) {
			}
			return;
		}
		updateGrid(g_brush);
		if (pressed(2056)) {
			m_perMenuIndex = m_curMenuIndex;
			m_curMenuIndex--;
			selectIndexLeft = 1;
			scrollableTextFirstLine = 0;
		} else if (pressed(8208)) {
			m_perMenuIndex = m_curMenuIndex;
			m_curMenuIndex++;
			selectIndexRight = 1;
			scrollableTextFirstLine = 0;
		} else {
			selectIndexLeft = 0;
			selectIndexRight = 0;
		}
		// wrap the page index around
		if (m_curMenuIndex < 0) {
			m_curMenuIndex = 8;
		} else if (m_curMenuIndex > 8) {
			m_curMenuIndex = 0;
		}
		int p_x = 35;
		if (m_curMenuIndex > 0) {
			for (int i = 0; i < 1; i++) {
				int y = 106;
				// Each page after 0 takes its 41-pixel-wide cell from propIcon at column page - 1,
				// and its text from S_TEXT starting at 78.
				Animation.drawRegion(p_x, y, 41, 41, 41 * (m_curMenuIndex - 1), 0,
						propIcon, g_brush);
				loadString(y, S_TEXT[78 + (m_curMenuIndex - 1)], 86);
				drawSubString(41 + p_x + 15, y, 0xffff00, Graphics.LEFT | Graphics.TOP);
			}
		} else {
			// Help text is loaded only on the first frame after infoLoadState is reset to -1, not
			// on every frame.
			if (infoLoadState < 0) {
				loadInfo();
				infoLoadState++;
			}
			if (held(514)) {
				scrollText(true);
			} else if (held(32772)) {
				scrollText(false);
			}
			setupBrush(s_fontSmall, 0xffff00);
			scrollableTextColor = 0;
			drawHelp(g_brush);
		}
		int id = s_infoType == 0 ? 8 : 6;
		drawTitle(g_brush, TITLE[id]);
		if (id == 8) {
			drawBigArrLeft(10, 160, selectIndexLeft);
			drawBigArrRight(211, 160, selectIndexRight);
		}
	}

	public void updateBackToMainmenuConfirm() {
		if (s_commandReceivedIndex == 5) {
			m_nextState = 3;
			freeSideObjectImage();
			releaseStage();
			if (playSound) {
				soundPlay(1, -1);
			}
			// m_stage is cleared after the stage is released so the menu starts without the old
			// stage.
			m_stage = null;
			recallRequest();
			removeAllCommands();
			return;
		}
		if (s_commandReceivedIndex == 6) {
			recallRequest();
			removeAllCommands();
			m_curMenuIndex = 0;
			addCommandButton(0);
			addCommandButton(1);
			return;
		}
		updateGrid(g_brush);
		g_brush.setClip(0, 0, 240, 320);
		drawShadowedString(TEXT[25], 120, s_uiVCenter, Graphics.HCENTER | Graphics.BOTTOM);
	}

	public void updateRestartLevel() {
		if (s_commandReceivedIndex == 5) {
			freeSideObjectImage();
			releaseStage();
			startGame();
			recallRequest();
			removeAllCommands();
			return;
		}
		if (s_commandReceivedIndex == 6) {
			recallRequest();
			// Cancelling puts the earlier commands back instead of adding a fresh set.
			restoreCommands();
			m_curMenuIndex = 0;
			return;
		}
		updateGrid(g_brush);
		g_brush.setClip(0, 0, 240, 320);
		drawShadowedString(TEXT[21], 120, s_uiVCenter, Graphics.HCENTER | Graphics.BOTTOM);
	}

	public void updateDeleteRMSConfirm() {
		if (s_commandReceivedIndex == 5) {
			// second confirmation only returns to the settings
			if (deleteRMSStep != 0) {
				requestTask(1, 6);
				initSettings();
				return;
			}
			resetRecord(1);
			initLock();
			deleteRMSStep++;
			removeAllCommands();
			addCommandButton(5);
		} else if (s_commandReceivedIndex == 6) {
			requestTask(1, 6);
			initSettings();
			return;
		}
		updateGrid(g_brush);
		g_brush.setClip(0, 0, 240, 320);
		// The prompt text follows deleteRMSStep: before deleting it asks, afterwards it shows the
		// result.
		drawShadowedString(S_TEXT[deleteRMSStep == 0 ? 20 : 77], 120, s_uiVCenter,
				Graphics.HCENTER | Graphics.BOTTOM);
	}

	int vaxisSelScene = 166;
	int frameClientWidth = 80;
	int frameClientHeight = 53;
	int spaceFix = 18;
	static final int settingMenu_Cnt = 2;

	public static void drawBorderedBar(Graphics g, int x, int y, int w, int h, int borderwidth, int bordercolor,
			int fillcolor) {
		g.setColor(bordercolor);
		// The border is a rounded rect grown by borderwidth on every side and drawn first, so the
		// fill rect painted over it leaves only a frame of that width visible.
		g.fillRoundRect(x - borderwidth, y - borderwidth, w + borderwidth * 2, h + borderwidth * 2, 4, 4);
		g.setColor(fillcolor);
		g.fillRect(x, y, w, h);
	}

	public static void drawBorderedBar(Graphics g, int x, int y, int w, int h, int borderwidth, int percent,
			int bordercolor, int fillcolor) {
		// Filled width scales linearly with percent, so 50 of a 100-wide bar fills 50; percent
		// above 100 overruns the frame and a negative one draws no fill.
		int pw = percent * w / 100;
		g.setColor(bordercolor);
		g.fillRoundRect(x - borderwidth, y - borderwidth, w + borderwidth * 2, h + borderwidth * 2, 4, 4);
		g.setColor(fillcolor);
		g.fillRect(x, y, pw, h);
	}

	public void updateSetting(Graphics g) {
		updateGrid(g_brush);
		drawTitle(g, TITLE[4]);
		if (s_confirmId == 6) {
			if (pressed(514)) {
				m_perMenuIndex = m_curMenuIndex;
				m_curMenuIndex--;
			} else if (pressed(32772)) {
				m_perMenuIndex = m_curMenuIndex;
				m_curMenuIndex++;
			}
			// Two entries wrap, so moving up from 0 selects 1 and moving down from 1 selects 0.
			if (m_curMenuIndex < 0) {
				m_curMenuIndex = 1;
			}
			if (m_curMenuIndex == 2) {
				m_curMenuIndex = 0;
			}
			String txt = new StringBuffer().append(S_TEXT[16])
					.append(s_soundOnOff == 0 ? S_TEXT[19] : S_TEXT[18]).toString();
			for (int i = 0; i < 2; i++) {
				int spaceModeY = 160 + 38 * i - 10;
				if (m_curMenuIndex == i) {
					Animation.drawRegion(120 - selectMode[1].getWidth(), spaceModeY,
							selectMode[1].getWidth(), selectMode[1].getHeight(), 0, 0,
							selectMode[1], g_brush, 0);
					Animation.drawRegion(120, spaceModeY, selectMode[1].getWidth(),
							selectMode[1].getHeight(), 0, 0, selectMode[1], g_brush, 3);
					Utils.drawRegionAfterString(g_brush, i == 0 ? txt : S_TEXT[17], 120,
							spaceModeY + selectStrY, 0xffff00, Graphics.HCENTER | Graphics.TOP);
				} else {
					Animation.drawRegion(120 - selectMode[0].getWidth(), spaceModeY,
							selectMode[0].getWidth(), selectMode[0].getHeight(), 0, 0,
							selectMode[0], g_brush, 0);
					Animation.drawRegion(120, spaceModeY, selectMode[0].getWidth(),
							selectMode[0].getHeight(), 0, 0, selectMode[0], g_brush, 3);
					Utils.drawRegionAfterString(g_brush, i == 0 ? txt : S_TEXT[17], 120,
							spaceModeY + selectStrY, 0xc78f0c, Graphics.HCENTER | Graphics.TOP);
				}
			}
		} else if (s_confirmId == 2) {
			String txt = new StringBuffer().append(S_TEXT[16])
					.append(s_soundOnOff == 0 ? S_TEXT[19] : S_TEXT[18]).toString();
			g_brush.setClip(0, 0, 240, 320);
			drawShadowedString(txt, 120, s_uiVCenter, Graphics.HCENTER | Graphics.BOTTOM);
		}
		g_brush.setClip(0, 0, 240, 320);
		if (s_commandReceivedIndex == 1) {
			recallRequest();
			removeAllCommands();
			// Which buttons come back depends on which confirmation opened this screen.
			if (s_confirmId == 2) {
				addCommandButton(0);
				addCommandButton(1);
			} else if (s_confirmId == 6) {
				addCommandButton(0);
			}
			return;
		}
		if (pressed(4129)) {
			if (m_curMenuIndex == 0) {
				// toggle sound
				s_soundOnOff = 1 - s_soundOnOff;
				if (s_soundOnOff == 0) {
					playSound = false;
					stopSound();
				} else {
					playSound = true;
					soundPlay(1, -1);
				}
			} else if (m_curMenuIndex == 1) {
				// The delete confirmation always starts at its first step.
				deleteRMSStep = 0;
				requestTask(5, s_confirmId);
				removeAllCommands();
				addCommandButton(5);
				addCommandButton(6);
			}
		}
	}

	private static boolean s_displayPauseScreen = false;
	private static boolean s_confirmRequested = false;

	public static Graphics g_brush = null;

	public static final int TALK_H_1 = 8;//talk精灵图第一帧的高
	public static final int TALK_H_2 = 4;//talk精灵图的高
	public static final int TALK_H_3 = 21;//talk精灵图最后一帧的高
	public int preChallengeStep;
	public static final int preChallengeX_W = 21;

	public int w1;
	public int w2;
	public static final int preChallengeTalkBoxY = 136;
	public static final int preChallengeTalkBoxDrawNum = 15;

	public static final int RANK_NUMBER = 3;
	public static final int DRAW_RANK_Y = 85;
	public static final int DRAW_RANK_H = 65;

	public void updateGameState() {

		switch (m_state) {

		case 1:
			updateLogo();
			break;
		case 2: // 询问是否开音效
			updateDoYouWantSound();
			break;
		case 3:
			updateMainMenu();
			break;
		case 4:
			updateInGame();
			break;
		case 6:
			updateSelect();
			break;
		case 7:
			updateChoiceRole();
			break;
		case 8:
			updateChoiceCar();
			break;
		case 9:
			updateChallenge();
			break;
		case 10:
			updateCollect();
			break;
		case 11:
			updateHelp(g_brush);
			break;
		case 12:
			updateRank();
			break;
		case 13:
			updatePreChallenge();
			break;
		case 14:
			updateCyclonus();
			break;
		case 15:
			updateAbout();
			break;
		default:
			break;
		}
	}

	public void updatePreChallenge() {
		updateTalkGrid(g_brush);
		if (s_commandReceivedIndex == 0
				|| pressed(4129)) {
			// Steps 0 to 2 each show one line of talk; confirming after step 2 moves on to state
			// 9.
			if (preChallengeStep < 2) {
				preChallengeStep++;
				// Resetting infoLoadState reloads the text for the new step on the next pass.
				infoLoadState = -1;
			} else {
				m_nextState = 9;
			}
		}

		if (infoLoadState < 0) {
			// Talk strings for steps 0 to 2 are S_TEXT 35 to 37.
			loadString(141, S_TEXT[35 + preChallengeStep], 104);
			infoLoadState++;
		}

		switch (preChallengeStep) {
		case 0:
			drawTalk(219 - w1, h2 - 12, false, preChallengeStep);
			break;
		case 1:
			drawTalk(219 - w1, h2 - 12, false, preChallengeStep);
			break;
		case 2:
			drawTalk(21 + w1, h2 - 12, true, preChallengeStep);
			break;
		default:
			break;
		}

	}

	public void drawTalk(int x, int y, boolean isLeft, int headIndex) {
		g_brush.drawImage(headBack, x, y,
				Graphics.HCENTER | Graphics.BOTTOM);
		g_brush.drawImage(head[headIndex], x, y - 3,
				Graphics.HCENTER | Graphics.BOTTOM);
		for (int i = 0; i < preChallengeTalkBoxDrawNum; i++) {
			// The talk box is stacked from one 8-high top slice, thirteen 4-high middle slices and
			// one 21-high bottom slice, so its full height is 8 + 13*4 + 21 = 81.
			if (i == 0) {
				Animation.drawRegion(preChallengeX_W
						+ (isLeft ? w1 << 1 : 0), preChallengeTalkBoxY, w2, 8,
						0, 0, imgz[22], g_brush, isLeft ? 1 : 0);
			} else if (i == preChallengeTalkBoxDrawNum - 1) {
				// The last slice starts at 136 + 8 + 4*13 = 196, directly below the final middle
				// slice, and reads the source image from row 13.
				Animation.drawRegion(preChallengeX_W
						+ (isLeft ? w1 << 1 : 0),
						preChallengeTalkBoxY + 8 + 4 * (i - 1), w2,
						TALK_H_3, 0, 13, imgz[22], g_brush,
						isLeft ? 1 : 0);
			} else {
				Animation.drawRegion(preChallengeX_W
						+ (isLeft ? w1 << 1 : 0),
						preChallengeTalkBoxY + 8 + 4 * (i - 1), w2,
						TALK_H_2, 0, 8, imgz[22], g_brush,
						isLeft ? 1 : 0);
			}
		}
		g_brush.setClip(0, 0, 240, 320);
		// On the left side the text is shifted by the box offset plus the box width beyond 114, so
		// it stays centered 55 pixels inside the box whichever side it is drawn on.
		drawSubString(preChallengeX_W
				+ (isLeft ? (w1 << 1) + w2 - 114 : 0) + 57 - 2,
				143, 0xffff00, Graphics.HCENTER | Graphics.TOP);
	}

	public void updateRank() {
		if (s_commandReceivedIndex == 1) {
			m_nextState = 11;
			return;
		}
		updateGrid(g_brush);
		drawTitle(g_brush, TITLE[10]);
		for (int i = 0; i < RANK_NUMBER; i++) {
			g_brush.setClip(0, 0, 240, 320);
			drawShadowedString(S_TEXT[24 + i],
					120, DRAW_RANK_Y + i
							* DRAW_RANK_H
					, Graphics.HCENTER | Graphics.BOTTOM);
			// The case labels match the S_TEXT index 24 + i, so each rank row draws its own value.
			switch (24 + i) {
			case 24:
				Animation.drawRegion(90, 90, 19, 22, 18, 0,
						imgz[14], g_brush);
				drawNumber(curCollectTNumber, 113, 90, 15, 0, 10,
						imgz[2], g_brush);
				break;
			case 25:
				// One or two digits are shifted left by 15 each so the value ends just before the
				// number drawn at 113.
				drawNumber(deathModeRank, 113 - 15
						* (deathModeRank < 10 ? 1
								: 2) - 2, DRAW_RANK_Y + i
						* DRAW_RANK_H + 5, 15, 0, 9,
						imgz[2], g_brush);
				drawNumber(8, 113, DRAW_RANK_Y
						+ i * DRAW_RANK_H + 5, 15, 0, 11,
						imgz[2], g_brush);
				break;
			case 26:
				// digit count of the rank, used to center it
				int temp = 0;
				if (powerModeRank < 10) {
					temp = 1;
				} else if (powerModeRank >= 10 && powerModeRank < 100) {
					temp = 2;
				} else {
					temp = 3;
				}
				drawNumber(powerModeRank, 120 - 7 * temp, DRAW_RANK_Y
						+ i * DRAW_RANK_H + 5, 15, 0, 9,
						imgz[2], g_brush);
				break;
			default:
				break;
			}
		}
		g_brush.setClip(0, 0, 240, 320);
	}

	public String strCylonus = "1:比赛会连续进行16场,每个场景连续进行2次.\n2:比赛成绩为前两名即视为挑战成功,一旦有一场比赛挑战失败，就会重来.\n3:通过耐力之王的考验将会有惊喜哦!";

	public int cyclonusH = 70;

	public void updateCyclonus() {
		if (s_commandReceivedIndex == 0
				|| pressed(4129)) {
			moveLine = 0;
			startGame();
		} else if (s_commandReceivedIndex == 1
				|| pressed(64)) {
			moveLine = 0;
			m_nextState = 8;
		} else {
			updateGrid(g_brush);
			// Text width is the screen width minus both frame side pieces and 2 more pixels.
			int strW = 240 - strFrame[1].getWidth() * 2 - 2;
			// Text is wrapped into lines only once after infoLoadState is reset, not on every
			// frame.
			if (infoLoadState < 0) {
				textObj.setFont(Main.s_fontSmall);
				textObj.setText(strCylonus);
				textObj.getLines(strW);
				infoLoadState++;
			}
			Utils.drawInformationRang(g_brush, 1,
					160
							- strFrame[0].getHeight()
							- (strFrame[1].getHeight() >> 1),
					cyclonusH, strFrame[0],
					strFrame[1], 0x100818);
			g_brush.setClip(0, 0, 240, 320);
			textObj.setColor(0xffff00);
			// moveLine scrolls the wrapped text inside the cyclonusH-high window and is reset to 0
			// whenever this screen is left.
			setMoveStr(textObj.lineCount, cyclonusH);
			textObj.setFont(Main.s_fontSmall);
			g_brush.setFont(Main.s_fontSmall);
			textObj.paintLeftStartEnd(g_brush, strFrame[1].getWidth() + 2, 160
					- (strFrame[1].getHeight() >> 1) - moveLine, startLine, textObj.lineCount, strFrame[1].getWidth() + 2,
					160 - (strFrame[1].getHeight() >> 1), strW, cyclonusH);

		}

	}

	public static final String[] mapName = { "海王星", "天王星", "土星", "木星", "火星", "地球", "金星", "水星" };
	public static final int[] mapImgIndex = { 0, 1, 2, 3, 4, 5, 6, 7 };
	public static int collectStep;
	public static byte[] collectNumber = new byte[9];
	public static final int iconW = 22;
	public static final int iconX = 44;
	public static int curCollectTNumber;
	public static int curCollectNumber;
	public static int preCollectNumber;
	public static int differCollectNumber;
	public static int everyCollectMaxNumber = 20;
	public static int collectAddNumber;
}
