package custom;

import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Main extends FullCanvas
	implements Runnable, Define, KEY, CONST, AnimationConstant {
	public static Graphics g_brush = null;

	public static final int[] mapImgIndex = { 0, 1, 2, 3, 4, 5, 6, 7 };
	public static byte[] collectNumber = new byte[9];
	public static int curCollectTNumber;
	public static int curCollectNumber;
	public static int preCollectNumber;
	public static int differCollectNumber;
	// 每张图收集的加油球数量（显示多少个数）
	public static int everyCollectMaxNumber = 20;
	public static int collectAddNumber;
	public static int curChallengeEvent;
	static long m_nframe = 0;

	public Image gameIcon, see;
	public Image propIcon;
	public static int selMode = -1;
	public static int deathModeRank;
	public static int powerModeRank;

	public Image[] head;

	public Image smallNum, middleNum, rankNum, effectPower;

	public int h1;

	public static int s_currentStage = -1;
	public Image smallCar; // 迷你小车
	public static int ranking; // 排名
	int[] N2OCount;
	int[] NO2Prop;
	static int m_startRaceCountDown = 0;
	int m_numIndex;
	int RaceOver;
	static int isWin = 0;
	int m_bendOpenType;
	Image sideobject[];
	int[] m_racerLap;
	public static int[] m_racerSpeed = new int[5];
	static int[] levelTimeElapsed = new int[5];
	boolean b_timing;
	public int timeStopTimer;
	public int[] m_npcSpeed;

	public int showMsg;
	int[] challengeIG_Data;
	public static int s_stageLap = 1;

	public static final int[][] LIGHT_STATE = { { 0, 0, 0 }, { 1, 0, 0 },
			{ 1, 1, 0 }, { 1, 1, 1 }, { 2, 2, 2 }, };
	public static boolean showProp;
	public static int showPropTimer;
	public static int[] curProp = new int[5];
	int drawCover;
	int[] coverY;

	public int[] bigRuntaiModeTimer;

	/**
	 * Returns 0 for a win and 1 for a loss, chosen per selMode; mode 1 further splits on
	 * curChallengeEvent. Modes 2, 3 and 4 also update stored progress (collectNumber,
	 * deathModeRank, powerModeRank) as a side effect of asking.
	 */
	public int isWin() {
		int isWin = 0;
		if (selMode == 1) {
			if (curChallengeEvent == 0) {
				// Event 0 compares two racers' places: a win needs racer 1 ahead of racer 2 (lower
				// ranking value).
				if (checkRankingByIndex(1) < checkRankingByIndex(2))
					isWin = 0;
				else
					isWin = 1;
			} else if (curChallengeEvent == 1) {
				// 1==加油数
				if (preCollectNumber >= challengeIG_Data[0])
					isWin = 0;
				else if (preCollectNumber < challengeIG_Data[0])
					isWin = 1;
			} else if (curChallengeEvent >= 2 && curChallengeEvent <= 3) {
				// Events 2 and 3 read the last slot of challengeIG_Data; a win needs it to equal
				// exactly 3.
				if (challengeIG_Data[challengeIG_Data.length - 1] == 3)
					isWin = 0;
				else
					isWin = 1;
			} else if (curChallengeEvent == 4) {
				if (challengeIG_Data[challengeIG_Data.length - 1] >= 1)
					isWin = 0;
				else
					isWin = 1;
			} else {
				if (ranking == 1)
					isWin = 0;
				else
					isWin = 1;
			}
		} else if (selMode == 2) {
			// Collecting only counts with a top-3 finish and at least one ball picked up;
			// otherwise the race is a loss and nothing is stored.
			if (ranking <= 3 && preCollectNumber > 0) {
				// 收集加油！
				curCollectTNumber = initCollectTNum();
				// Fill gap to the per-map cap: cap is 20, so with 14 already stored on this map's
				// slot the gap is 6; collecting 9 adds only 6, collecting 4 adds all 4. A full
				// slot (gap 0) adds nothing.
				differCollectNumber = everyCollectMaxNumber
						- collectNumber[mapImgIndex[curChallengeEvent]];
				if (differCollectNumber != 0 && differCollectNumber > 0) {
					if (preCollectNumber >= differCollectNumber)
						collectAddNumber = differCollectNumber;
					else
						collectAddNumber = preCollectNumber;
					collectNumber[mapImgIndex[curChallengeEvent]] += collectAddNumber;
				}
				isWin = 0;
			} else
				isWin = 1;
		} else if (selMode == 3) {
			if (ranking <= 2) {
				// Keeps the best stage reached; stages are 0-based, so clearing stage 0 records 1.
				if ((s_currentStage + 1) > deathModeRank)
					deathModeRank = s_currentStage + 1;
				isWin = 0;
			} else
				isWin = 1;
		} else if (selMode == 4) {
			// Beating the record is strict: equalling powerModeRank counts as a loss and leaves
			// the record unchanged.
			if (preCollectNumber > powerModeRank) {
				powerModeRank = preCollectNumber;
				isWin = 0;
			} else
				isWin = 1;
		} else {
			if (ranking == 1)
				isWin = 0;
			else
				isWin = 1;
		}
		return isWin;
	}

	public static final int[] lineColor = { 0xa8a8a8, 0xb0b0b0, 0xd8d8d8,
			0xf0f0f0 };
	public static int crash_Cnt;
	public static int crash_Cnt_Tmp;
	public static int crash_Flash;
	public static int crashX, crashY;
	public static int crashIn[] = new int[5];
	public static int crashInIndex;

	public static final int IMG_ICON1_W = 18;
	public static final int IMG_ICON2_W = 19;
	public static final int IMG_ICON3_W = 24 - 1;
	public static final int IMG_RUN_NUM_Y = 10;
	public static final int IMG_ICON_TIME_X = 6;
	public static final int MINICAR_W = 38;
	public static final int IMG_RANK_W = 27;
	public static final int IMG_RANK_H = 31;
	public static final int IMG_ICON_H = 22;
	public static final int IMG_GAME_ICON_W = 22;
	public static final int IMG_SMALL_NUM_W = 12;
	public static final int IMG_ICON_TIME_Y = 43;
	public static final int DRAW_NUM_X = 28;
	public static final int IMG_EFFECT_POWER_H = 20;
	public static final int IMG_SMALL_CAR_H = 30;

	static int challengeModeHeadY;
	public static final int PROP_SIZE = 41;

	public static int miniMap_Y;

	final int miniMapColor[];

	public int propX;
	public int propY;

	private void updateInGameUI(Graphics g) {
		if (showMsg > 0)
			showMsg();
		// Nothing in-race is drawn once the race is over or while the countdown sits at exactly
		// 50.
		if (RaceOver > 0 || m_startRaceCountDown == 50) {
			// 比赛过关
			return;
		}
		if (m_startRaceCountDown > 0) {
			// start lights countdown
			if (m_startRaceCountDown % 10 == 0)
				m_numIndex++;
			for (int i = 0; i < 3; i++) {
				drawImage(g, lamp,
						(240 - lamp.getWidth() >> 1) + i * 41, 160, 41, 39,
						41 * LIGHT_STATE[m_numIndex][i], 0, 0);
			}
			g.setClip(0, 0, 240, 320);
			// During the countdown ranking mirrors the light step, and only steps 1..3 show a
			// number.
			ranking = m_numIndex;
			if (ranking < 4)
				drawRankNumber(ranking, 106, 113, IMG_RANK_W, 0, rankNum, g);
			return;
		} else {
			// Reset so the next countdown starts from LIGHT_STATE row 0 after its first increment.
			m_numIndex = -1;
			if (selMode == 4) {
				g.setClip(0, 0, 240, 320);
				g.drawImage(smallCar, IMG_ICON_TIME_X, miniMap_Y
						+ IMG_SMALL_CAR_H + 4, Graphics.TOP | Graphics.LEFT);
				drawNumber(preCollectNumber, 46, miniMap_Y + IMG_SMALL_CAR_H
					+ 15, 15, 0, 10, middleNum, g_brush);
				drawTime(levelTimeElapsed[0], IMG_ICON_TIME_X, miniMap_Y,
					DRAW_NUM_X);

			} else {
				drawRankNumber(ranking, 212, 289, IMG_RANK_W, 0, rankNum, g);

				if (selMode == 1
					&& curChallengeEvent <= 4) {
					if (curChallengeEvent == 4)
						drawLap(10);
					else if (curChallengeEvent == 0) {
						drawLap(28 + head[1].getHeight());
					} else if (curChallengeEvent == 2
						|| curChallengeEvent == 3)
						drawLap(10);
				} else {
					drawTime(levelTimeElapsed[0], IMG_ICON_TIME_X, IMG_ICON_TIME_Y, DRAW_NUM_X);
					drawLap(10);// lap
				}

			}
			if (selMode == 2)
				drawCollectFlash(IMG_ICON_TIME_X, DRAW_NUM_X, 71);
			else if (selMode == 1) {
				switch (curChallengeEvent) {
				case 0:
				case 1:
					for (int i = 0; i < 2; i++) {
						g_brush.setClip(0, 0, 240, 320);
						g_brush.drawImage(head[curChallengeEvent == 0 ? i + 1
						: i], DRAW_NUM_X + i * (34 + 38 + 112),
							challengeModeHeadY, Graphics.BOTTOM
								| Graphics.HCENTER);
						if (curChallengeEvent == 0)
							drawRankNumber(checkRankingByIndex(i + 1) + 1,
								28 + i *  (34 + 38 + 112),
								challengeModeHeadY - 24, IMG_RANK_W, 0, rankNum, g);
						else if (i == 0) {
							drawCollectFlash(1, 23, challengeModeHeadY+2);
						} else {
							Animation.drawRegion(177 +3,
								challengeModeHeadY+2, 22, 22, 44, 0, gameIcon, g_brush);
							drawNumber(challengeIG_Data[0], 202, challengeModeHeadY+2, 15, 0, 10, middleNum, g_brush);
						}
					}
					break;
				case 2:
				case 3:
					g_brush.setClip(0, 0, 240, 320);
					g_brush.drawImage(head[curChallengeEvent == 3 ? 0 : 1],
						DRAW_NUM_X, challengeModeHeadY, Graphics.BOTTOM
							| Graphics.HCENTER);
					drawNumber(challengeIG_Data[3], 50,
						challengeModeHeadY - 15, 15, 0, 10, middleNum, g_brush);
					break;
				case 4:
					g_brush.setClip(0, 0, 240, 320);
					g_brush.drawImage(head[1], 10, 42, Graphics.LEFT
						| Graphics.TOP);
					drawNumber(challengeIG_Data[3], head[1].getWidth() + 10, 32
					+ head[1].getHeight() - 15, 15, 0, 10, middleNum, g_brush);
					break;
				default:
					break;
				}
			}
		}
		// The crash bar shows in every mode except 4 and in mode 1 only for events above 3.
		if ((selMode != 4 && selMode != 1) || (selMode == 1 && curChallengeEvent > 3)) {
			g.setClip(0, 0, 240, 320);

			// crash_Cnt_Tmp 5 and 6 are latched states: 5 shakes the full bar until
			// bigRuntaiModeTimer[0] reaches 0, then 6 holds it full without shaking. While
			// latched, crash_Cnt is no longer copied in.
			if (crash_Cnt > 0 && crash_Cnt_Tmp != 5 && crash_Cnt_Tmp != 6) {
				crash_Cnt_Tmp = crash_Cnt;
				for (int j = 0; j < 5; j++) {

					Animation.drawRegion( IMG_ICON_TIME_X + j * IMG_GAME_ICON_W, IMG_RUN_NUM_Y, 22, 22,
						88, 0, gameIcon, g);
				}
				for (int i = 0; i < crash_Cnt_Tmp; i++) {
					Animation.drawRegion( IMG_ICON_TIME_X + i * IMG_GAME_ICON_W, IMG_RUN_NUM_Y, 22, 22,
						66, 0, gameIcon, g);
				}

			} else if (crash_Cnt_Tmp == 5) {
				// shake the full crash bar
				int moveY = 0;
				// Even frames shift by 1, odd multiples of 3 by 2, others not at all, giving an
				// uneven shake; moveY also picks the effectPower frame row.
				if (m_nframe % 2 == 0)
					moveY = 1;
				else if (m_nframe % 3 == 0)
					moveY = 2;
				else
					moveY = 0;

				for (int i = 0; i < 5; i++) {
					Animation.drawRegion( IMG_ICON_TIME_X + i * IMG_GAME_ICON_W, IMG_RUN_NUM_Y + moveY,
						22, 22, 66, 0, gameIcon, g);
				}

				Animation.drawRegion( IMG_ICON_TIME_X, IMG_RUN_NUM_Y + moveY,
					effectPower.getWidth(), IMG_EFFECT_POWER_H, 0,
					IMG_EFFECT_POWER_H * moveY, effectPower, g);
				if (bigRuntaiModeTimer[0] == 0)
					crash_Cnt_Tmp = 6;
			} else if (crash_Cnt_Tmp == 6) {

				for (int i = 0; i < 5; i++) {
					Animation.drawRegion(IMG_ICON_TIME_X + i * IMG_GAME_ICON_W, IMG_RUN_NUM_Y,
						22, 22, 66, 0, gameIcon, g);
				}

			} else {
				for (int k = 0; k < 5; k++) {
					Animation.drawRegion(IMG_ICON_TIME_X + k * IMG_GAME_ICON_W, IMG_RUN_NUM_Y,
						22, 22, 88, 0, gameIcon, g);
				}
			}

		}

		int h1 = 120;
		int h2 = 100;
		int propH1 = 30+30;
		int propH2 =60;
		if (m_bendOpenType != 0) {
			if (m_bendOpenType < 0)
				Animation.drawRegion((240 - veer.getWidth() - 82 >> 1) - 4, h1 - 20,
					veerW, veerH, 0, 0, veer, g);
			else if (m_bendOpenType > 0)
				Animation.drawRegion(144, h1 - 20, veerW, veerH, 0, 0, veer,
					g, 1);
			g_brush.setClip(0, 0, 240, 320);

		}
		if (showProp) {

			if (showPropTimer >= 0) {
				showPropTimer--;
				// Above 35 ticks the prop slides toward x 120 in steps of 5, clamped so it lands
				// exactly on 120 from either side; propY moves up 30 each frame.
				if (showPropTimer > 35) {
					// 道具按出现
					if (propX < 120) {
						propX += 5;
						if (propX > 120)
							propX = 120;
					} else if (propX > 120) {
						propX -= 5;
						if (propX < 120)
							propX = 120;
					}
					g_brush.setClip(0, 0, 240, 320);
					g.drawImage(sideobject[10], propX, propY -= 30, 17);
				} else {
					// Below 35 the icon cycles through 8 frames as a spin before the chosen prop
					// settles.
					Animation.drawRegion(99, selMode == 1
						&& curChallengeEvent == 4 ? propH1 : propH2, PROP_SIZE,
						PROP_SIZE, PROP_SIZE * (showPropTimer % 8), 0, propIcon, g);
				}
			} else {
				Animation.drawRegion(99, selMode == 1
					&& curChallengeEvent == 4 ? propH1 : propH2, PROP_SIZE,
					PROP_SIZE, PROP_SIZE * propTmp[curProp[0]], 0, propIcon, g);
				// A prop that cannot be used now is struck through in red.
				if (!canUse(curProp[0])) {
					g_brush.setClip(0, 0, 240, 320);
					g_brush.setColor(0xff0000);
					drawLine(99, selMode == 1
						&& curChallengeEvent == 4 ? propH1 + 20 : propH2 + 20, PROP_SIZE);
				}
			}
		}
		// Speed lines flicker on even N2O ticks, or show steadily while a boost prop runs.
		if (N2OCount[0] > 0 && N2OCount[0] % 2 == 0 || NO2Prop[0] > 0) {
			// speed lines while boosting
			int lineNumber = Utils.getRandom(1, 6);
			g.setClip(0, 0, 240, 320);
			for (int i = 0; i < lineNumber; i++) {
				int lineY = Utils.getRandom(0, 320);
				if (lineY < 80)
					g.setColor(lineColor[0]);
				else if (lineY < 160)
					g.setColor(lineColor[1]);
				else if (lineY < 240)
					g.setColor(lineColor[2]);
				else if (lineY < 320)
					g.setColor(lineColor[3]);
				// First half of the lines start at the left edge, the rest at the right, each
				// aimed toward the point 120, 212.
				int lineX = i < (lineNumber >> 1) ? 0 : 240;
				int elineX = lineX == 0 ? Utils.getRandom(5, 100) : Utils.getRandom(140, 235);
				int elineY = Utils.getLineY(lineX, lineY, 120,
					212, elineX);
				g.drawLine(lineX, lineY, elineX, elineY);
			}
		}
		if (timeStopTimer > 0) {
			timeStopTimer--;
			g_brush.setClip(0, 0, 240, 320);
			g_brush.setColor(0x1d85e9);
			for (int i = 0; i <= 320; i+=2)
				g_brush.drawLine(0, i, 240-1, i);
			// When the freeze ends, npc speeds are copied back into racer slots 1..4; slot 0, the
			// player, is untouched.
			if (timeStopTimer == 0) {
				b_timing = true;
				System.arraycopy(m_npcSpeed, 0, m_racerSpeed, 1, 4);
			}
		}

		if (drawCover > 0) {
			g_brush.setClip(0, 0, 240, 320);
			int moveY = 0;
			// drawCover counts up to 100 while the cover rests, then each entry past 320 adds one
			// more; at 108 the cover is cleared.
			if (drawCover < 100)
				drawCover++;
			g_brush.drawImage(see, (240-see.getWidth()>>1), coverY[moveY], 20);
			for (int i = 0; i < 8; i++) {
				if (moveY > coverY.length)
					moveY = coverY.length - 1;
				else
					moveY++;
				if (drawCover >= 100) {
					coverY[i] += 5;
					if (coverY[i] > 320)
						drawCover++;
					if (drawCover == 108)
						drawCover = 0;
				}
			}

		}
	}

	public static void drawLine(int x, int y, int w) {
		for (int i = -1; i < 2; i++)
			g_brush.drawLine(x, y + i, x + w, y + i);
	}

	public static final int[] propTmp = { 0, 1, 2, 3, 4, 5, 6, 7, };

	public void drawLap(int y) {

		Animation.drawRegion(178, y, 11 * 2, IMG_ICON_H, 11 * 2, 0,
			gameIcon, g_brush);
		// Lap shown is clamped so the finished last lap never reads beyond s_stageLap.
		drawIGNumber(m_racerLap[0] + 1 > s_stageLap ? s_stageLap : m_racerLap[0] + 1, 200, y + 5, IMG_SMALL_NUM_W,
			0, 9, smallNum, g_brush);
		drawIGNumber(s_stageLap, 211, y + 5, IMG_SMALL_NUM_W, IMG_SMALL_NUM_W,
			11, smallNum, g_brush);

	}

	public void drawTime(int time, int iconX, int iconY, int numX) {
		Animation.drawRegion(iconX, iconY, IMG_GAME_ICON_W, IMG_GAME_ICON_W, 0, 0,
			gameIcon, g_brush);
		// time is in ticks of about 62 ms; 1000 ticks give t 62000, so m 1, s 2, ms 0. ms keeps
		// only the last two digits of the milliseconds.
		int t = time * 62;
		int m = t / 60000;
		int s = (t % 60000) / 1000;
		int ms = (t % 60000) % 1000 % 100;
		// Each of six digit slots draws at its own x; two-digit values are drawn once in the tens
		// slot and the ones slot is then skipped.
		for (int i = 0; i < 6; i++) {
			switch (i) {
			case 0: // 分钟十位
				if (m < 10)
					drawIGNumber(0, numX, iconY + 5, IMG_SMALL_NUM_W, 0, 9,
						smallNum, g_brush);
				else
					drawIGNumber(m, numX, iconY + 5, IMG_SMALL_NUM_W, 0, 9,
						smallNum, g_brush);
				break;
			case 1: // 分钟个位
				if (m < 10)
					drawIGNumber(m, numX + IMG_SMALL_NUM_W, iconY + 5, IMG_SMALL_NUM_W, 0, 9, smallNum, g_brush);
				break;
			case 2: // 秒十位
				if (s < 10)
					drawIGNumber(0, numX + IMG_SMALL_NUM_W * i, iconY + 5, IMG_SMALL_NUM_W, IMG_SMALL_NUM_W, 10, smallNum, g_brush);
				else
					drawIGNumber(s, numX + IMG_SMALL_NUM_W * i, iconY + 5, IMG_SMALL_NUM_W, IMG_SMALL_NUM_W, 10, smallNum, g_brush);
				break;
			case 3: // 秒个位
				if (s < 10)
					drawIGNumber(s, numX + IMG_SMALL_NUM_W * i + IMG_SMALL_NUM_W, iconY + 5, IMG_SMALL_NUM_W, 0, 9, smallNum, g_brush);
				break;
			case 4: // 毫秒十位
				if (ms < 10)
					drawIGNumber(0, numX + IMG_SMALL_NUM_W * i + IMG_SMALL_NUM_W, iconY + 5, IMG_SMALL_NUM_W,
						IMG_SMALL_NUM_W, 10, smallNum, g_brush);
				else
					drawIGNumber(ms, numX + IMG_SMALL_NUM_W * i + IMG_SMALL_NUM_W, iconY + 5, IMG_SMALL_NUM_W, IMG_SMALL_NUM_W, 10, smallNum, g_brush);
				break;
			case 5: // 毫秒个位
				if (ms < 10)
					drawIGNumber(ms, numX + IMG_SMALL_NUM_W * i + IMG_SMALL_NUM_W * 2, iconY + 5, IMG_SMALL_NUM_W, 0, 9, smallNum, g_brush);
				break;
			default:
				break;
			}
		}
	}

	public int collectFlash, oilX, oilY;

	/**
	 * collectFlash 1 animates a ball flying left 20 per frame; on reaching x1 the shown count
	 * catches up to curCollectNumber. preCollectNumber therefore lags the true count until the
	 * flight ends.
	 */
	public void drawCollectFlash(int x1,int x2, int y) {
		if (collectFlash == 1) {
			// collected oil flies toward the counter icon
			if (oilX > x1) {
				oilX -= 20;
				if (oilX < x1)
					oilX = x1;
			}
			g_brush.setClip(0, 0, 240, 320);
			g_brush.drawImage(sideobject[16], oilX, oilY -= 30, 20);
			Animation.drawRegion(x1, y, IMG_GAME_ICON_W, IMG_GAME_ICON_W, 44, 0,
				gameIcon, g_brush);
			drawNumber(preCollectNumber, x2, y, 15, 0,
				10, middleNum, g_brush);
			if (oilX == x1) {
				collectFlash = 0;
				preCollectNumber = curCollectNumber;
			}

		} else if (collectFlash == 0) {
			Animation.drawRegion(x1, y, IMG_GAME_ICON_W, IMG_GAME_ICON_W, 44, 0,
				gameIcon, g_brush);
			drawNumber(preCollectNumber, x2, y, 15, 0,
				10, middleNum, g_brush);
		}

	}

	public static boolean m_bExitRequested = false;

	private boolean m_bPause;
	static int _key = 0;
	static int _keyPressed = 0;
	static int _keyReleased = 0;
	static int _keyOff = 0;
	static int _keyCurrent = 0;
	static int _keysDisabled = 0;

	/**
	 * Indicates the key pressed.
	 */
	private static int _keyCode = -999;

	// softkey positions
	public static final int SOFTKEY_LEFT = 0;
	public static final int SOFTKEY_RIGHT = 1;

	private static int s_oldCommandActivated;
	private static int s_commandActivated;

	public void keyPressed(int keyCode) {
		if (_keysDisabled > 0)
			return;
		// A new press first releases any still-held key, so only one key is tracked at a time.
		if (_keyCode != -999)
			keyReleased(_keyCode);

		onKeyDown(getKey(keyCode));

	}

	public void onKeyDown(int keyCode) {
		_keyCurrent = keyCode;
		_keyCode = keyCode;

		// Bits 0x20 and 0x40 are the left and right softkeys, matching getPrimaryKey and
		// getSecondaryKey.
		if ((_keyCurrent & 0x20) != 0)
			onSoftkeyPressed(SOFTKEY_LEFT);
		else if ((_keyCurrent & 0x40) != 0)
			onSoftkeyPressed(SOFTKEY_RIGHT);
	}

	/**
	 * Internally called when a softkey is pressed.
	 * 
	 * @param p_softkey
	 *            is the index of the softkey pressed.
	 */
	private void onSoftkeyPressed(int p_softkey) {
		// The command is queued in the async slot; updateCommandHandler moves it into
		// s_commandReceivedIndex once, so each press is handled at most once.
		if (p_softkey == SOFTKEY_LEFT && s_leftSoftkeyCommandIndex >= 0)
			s_commandReceivedIndexAsync = s_leftSoftkeyCommandIndex;
		else if (p_softkey == SOFTKEY_RIGHT && s_rightSoftkeyCommandIndex >= 0)
			s_commandReceivedIndexAsync = s_rightSoftkeyCommandIndex;
	}

	public static void updateCommandHandler() {
		// Copy then clear, so a press arriving between frames is picked up on the next update and
		// not repeated.
		s_commandReceivedIndex = s_commandReceivedIndexAsync;
		s_commandReceivedIndexAsync = -1;
	}

	private static boolean s_commandsHaveBeenRemoved = true;

	public static int s_commandReceivedIndex = -1;
	public static int s_commandReceivedIndexAsync = -1;

	private static int s_leftSoftkeyCommandIndex = -1;
	private static int s_rightSoftkeyCommandIndex = -1;

	public static final int s_batch_mainmenu = 0;
	public static final int s_batch_race_common = 1;

	public Image[] mainMenuStr;
	public Image  menuRect,
				titleRect,
			 menuPice,
	selectUp[], selectLeft[], menuLogo, menuBottom[],
			selectMode[];
	public Image menuBg, veer;
	public int veerW, veerH;

	public Image lamp;

	public void keyReleased(int keyCode) {

		if ((_keyCurrent & getKey(keyCode)) != 0)
			_keyCurrent &= ~getKey(keyCode);
		else
			_keyOff |= getKey(keyCode);

		_keyCode = -999;

		// All key state is wiped on every release, so held combinations are not kept.
		ResetKeys();
	}

	static void ResetKeys() {
		_key = 0;
		_keyPressed = 0;
		_keyReleased = 0;
		_keyCurrent = 0;
		_keyOff = 0;
	}

	/**
	 * @return the game primary key mask (left softkey).
	 */
	public static final int getPrimaryKey() {
		return 32;
	}

	/**
	 * @return the game secondary key mask (right softkey).
	 */
	public static final int getSecondaryKey() {
		return 64;
	}

}
