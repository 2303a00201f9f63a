package custom;

import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Image;

public class Main extends FullCanvas implements Runnable, Define, KEY,
		CONST, AnimationConstant {
	public static int m_state = -1;

	/**
	 * Two pixels of spacing are added to the small font's height. This value sets every menu row
	 * and centre computation.
	 */
	public static final int s_fontHeight = s_fontSmall.getHeight() + 2;

	/**
	 * 资源是否加载完成
	 */
	public static int s_loaded = 0;

	/** 资源加载状态 */
	int infoLoadState = -1;

	/**
	 * 收集模式状态
	 */
	public static int collectStep;

	/**
	 * 收集模式上方数字
	 */
	public static byte[] collectNumber = new byte[9];
	public static int tmp;
	/**
	 * Three head indices used in the pre-challenge screen; cleanupPreChallenge clears that many
	 * head slots.
	 */
	public static final int[] preChallengeHeadIndex = { 7, 4, 2 };

	/**
	 * 背景
	 */
	public Image sceneBg;
	/** 收集游戏图标 */
	public Image gameIcon;
	public Image good;
	/** 闯关模式添加屏蔽层 */
	public Image taskBg;
	/** 头像 */
	public Image[] head;
	/** 关卡截图 */
	public Image[] scene;

	/**
	 * head背景
	 */
	public Image headBack;

	public Image[] strFrame;

	/** 各种图标 */
	public Image tip;

	/** 收集模式下的数字 */
	public Image middleNum;

	public static int s_currentStage = -1;

	int miInitState;

	public static Image[] imgz = new Image[44];

	static int s_stagePhase = -1;

	static int _key = 0, _keyPressed = 0;

	public int initCollectTNum() {
		int tn = 0;
		// Sums every slot except the last; with nine slots, slot 8 is left out of the total.
		for (int j = 0; j < collectNumber.length - 1; j++) {
			tn += collectNumber[j];
		}
		return tn;
	}

	public void initCollect() {

		try {
			for (int i = 0; i < scene.length; i++) {
				scene[i] = loadNewImage(scene[i], "sg" + i);
			}

			// titleRect, selectLeft and lockIcon may still be held from an earlier screen, so they
			// are loaded only when missing.
			if (titleRect == null) {

				titleRect = loadNewImage(titleRect, "titleRect");
			}
			// Only slot 0 is tested; the whole set is assumed to be loaded or empty together.
			if (selectLeft[0] == null) {
				for (int k = 0; k < selectLeft.length; k++)
					selectLeft[k] = loadNewImage(selectLeft[k], "selectLeft"
							+ k);
			}
			sceneBg = loadNewImage(sceneBg, "sceneBg");
			for (int j = 0; j < strFrame.length; j++) {
				strFrame[j] = loadNewImage(strFrame[j], "strframe" + j);
			}
			if (lockIcon == null) {
				lockIcon = loadNewImage(lockIcon, "lockIcon");
			}
		} catch (Exception e) {
			System.out.println("initCollect()");
			e.printStackTrace();
		}
		// -1 makes the screen reload its info on the next pass; every init sets it this way.
		infoLoadState = -1;

		// Mode 2 starts collection at step 0, which needs the game icon and the digit image. Every
		// other mode starts at step 1 and skips them.
		if (selMode == 2) {

			collectStep = 0;
		} else {

			collectStep = 1;
		}
		if (collectStep == 0) {
			gameIcon = loadNewImage(gameIcon, "gameIcon");
			middleNum = loadNewImage(middleNum, "middleNum");
		}
		tmp = 0;
		m_curMenuIndex = 0;
		removeAllCommands();
		addCommandButton(UIID_GAME_MODE);
		addCommandButton(UIID_MAIN_MENU);
	}

	public void initChallenge() {
		try {
			for (int i = 0; i < scene.length; i++) {
				scene[i] = loadNewImage(scene[i], "sg" + i);
			}
			for (int j = 0; j < selectLeft.length; j++) {
				selectLeft[j] = loadNewImage(selectLeft[j], "selectLeft" + j);
			}
			for (int k = 0; k < selectMode.length; k++) {
				selectMode[k] = loadNewImage(selectMode[k], "selectMode" + k);
			}
			for (int m = 0; m < head.length; m++) {
				head[m] = loadNewImage(head[m], "head" + m);
			}
			for (int l = 0; l < strFrame.length; l++) {
				strFrame[l] = loadNewImage(strFrame[l], "strframe" + l);
			}
			good = loadNewImage(good, "good");
			taskBg = loadNewImage(taskBg, "taskBg");
			titleRect = loadNewImage(titleRect, "titleRect");
		} catch (Exception e) {
			System.out.println("initChallenge()");
			e.printStackTrace();
		}

		tmp = 0;
		infoLoadState = -1;
		m_curMenuIndex = 0;
		removeAllCommands();
		addCommandButton(UIID_GAME_MODE);
		addCommandButton(UIID_MAIN_MENU);
	}

	public void initChoiceRole() {
		try {
			for (int i = 0; i < head.length; i++) {

				head[i] = loadNewImage(head[i], "head" + i);
			}
			for (int k = 0; k < selectLeft.length; k++) {
				selectLeft[k] = loadNewImage(selectLeft[k], "selectLeft" + k);
			}
			titleRect = loadNewImage(titleRect, "titleRect");
			headBack = loadNewImage(headBack, "headBack");
			tip = loadNewImage(tip, "tip");
			for (int j = 0; j < strFrame.length; j++) {
				strFrame[j] = loadNewImage(strFrame[j], "strframe" + j);
			}
			if (lockIcon == null) {
				lockIcon = loadNewImage(lockIcon, "lockIcon");
			}
		} catch (Exception e) {
			System.out.println("initChoiceRole()");
			e.printStackTrace();
		}
		infoLoadState = -1;
		m_curMenuIndex = 0;
		firstHeadIndexOffset = 0;
		removeAllCommands();
		addCommandButton(UIID_GAME_MODE);
		addCommandButton(UIID_MAIN_MENU);
	}

	/**
	 * Identity maps: model or colour n uses resource n.
	 */
	public static final int[] carModelIndex = { 0, 1, 2, 3, 4, 5, 6, 7 };
	public static final int[] carColorIndex = { 0, 1, 2, 3, 4, 5, 6, 7 };
	public static final String CARPATCH = "/c";

	public Image[] engine;
	public Image lockIcon;

	/**
	 * 游戏ＵＩ id
	 */
	public static final int UIID_GAME_MODE = 0;
	public static final int UIID_MAIN_MENU = 1;
	public static final int UIID_MODE_SEL = 2;

	public static final int UIID_STORY_MENU = 3;
	public static final int UIID_SETTING = 4;
	public static final int UIID_HELP = 5;
	public static final int UIID_CREDIT = 6;
	public static final int UIID_EXIT = 7;
	public static final int UIID_CONTROLS = 8;

	public static final int UIID_RACE_MENU = 9;
	public static final int UIID_RANK = 10;
	public static final int UIID_VEHICLE_SETUP = 11;
	public static final int UIID_SCENE_SETUP = 12;

	public static final int UIID_PAUSE_MENU = 13;
	public static final int UIID_RESTART_CONFIRM = 14;
	public static final int UIID_BACK_TO_MAIN_CONFIRM = 15;

	public void initChoiceCar() {
		try {
			// Slot 0 holds the plain car image. Slots 1 and up load the same car.png with palette
			// se<i>.plt, giving one recoloured car per slot.
			head[0] = loadNewImage(head[0], "car");
			for (int i = 1; i < head.length; i++) {

				head[i] = loadImageFromAct(defaultImagePath + "car.png",
						defaultImagePath + "se" + i + ".plt");
			}
			for (int j = 0; j < engine.length; j++) {
				engine[j] = loadNewImage(engine[j], "engine" + j);
			}

			for (int l = 0; l < selectLeft.length; l++) {
				selectLeft[l] = loadNewImage(selectLeft[l], "selectLeft" + l);
			}

			titleRect = loadNewImage(titleRect, "titleRect");
			tip = loadNewImage(tip, "tip");

			lockIcon = loadNewImage(lockIcon, "lockIcon");
		} catch (Exception e) {
			System.out.println("initChoiceCar()");
			e.printStackTrace();
		}
		infoLoadState = -1;

		m_curMenuIndex = 0;
		removeAllCommands();
		addCommandButton(UIID_GAME_MODE);
		addCommandButton(UIID_MAIN_MENU);
	}

	public void initLogo() {
	}

	/**
	 * Button ids 5 and 6 are passed directly rather than through the named constants.
	 */
	public void initSetupSound() {
		removeAllCommands();
		addCommandButton(5);
		addCommandButton(6);
	}

	public void initInGame() {
	}

	public void initInGamePause() {
		if (titleRect == null) {
			titleRect = loadNewImage(titleRect, "titleRect");
		}
		m_curMenuIndex = 0;
		removeAllCommands();
		addCommandButton(UIID_GAME_MODE);
		addCommandButton(UIID_MAIN_MENU);
	}

	public void initMainMenu() {
		s_loaded = 0;
		loadMainMenuRes();
		addCommandButton(UIID_GAME_MODE);
		miInitState = 0;
	}

	public void initModeSelection() {
		lockIcon = loadNewImage(lockIcon, "lockIcon");
		titleRect = loadNewImage(titleRect, "titleRect");
		for (int i = 0; i < selectMode.length; i++) {
			if (selectMode[i] == null)
				selectMode[i] = loadNewImage(selectMode[i], "selectMode" + i);
		}
		m_curMenuIndex = 0;
		// Entering mode selection always resets the chosen mode to 0.
		selMode = 0;
		removeAllCommands();
		addCommandButton(UIID_GAME_MODE);
		addCommandButton(UIID_MAIN_MENU);
	}

	/**
	 * Titles are indexed by UIID; the 16 entries line up with UIID values 0 to 15.
	 */
	public static final String[] TITLE = { "游戏模式", "主菜单", "游戏模式选择", "剧情模式", "游戏设置", "帮助",
			"关于", "退出游戏", "游戏说明", "竞速模式", "排行榜", "选择车辆", "选择赛道", "暂停菜单", "重新开始",
			"返回主菜单" };

	static int // menu info
	s_uiId = -1, s_actionTextIdList[] = null, s_miStartY = -1,
			s_miHeightTaken = -1, m_curMenuIndex = 0, m_perMenuIndex = 0;

	static final int s_titleHeightTaken = 4, titleRectY = -1;

	/** 选中按键y轴 */
	public int selectStrY;

	int selectIndexUp, selectIndexDown, selectIndexLeft, selectIndexRight;

	int selectHeadBackY, selectHeadY, selectTipRectH, clipTipW, clipTipH, tipX,
			drawTipX, drawTipSpace, drawTipY, selectTipRectY, lockRoleTipX,
			openRoleTipX, lockCarTipX, openCarTipX;

	int roleInfoY;

	public static int firstHeadIndexOffset;
	/** 模式选择图片 */
	public Image[] selectMode;

	/** 选择地图时使用的变量 */
	int selectCollect, mapNameChoiceY;

	/**
	 * Vertical centre of the area below the title on a 320-pixel-high screen, leaving one font
	 * height free.
	 */
	static final int s_uiVCenter = s_titleHeightTaken
			+ ((320 - s_fontHeight - s_titleHeightTaken) >> 1);

	/**
	 * new menu
	 */
	public Image menuRect, titleRect, menuPice, selectUp[], selectLeft[], menuLogo,
			menuBottom[], menuBg;

	public Image[] mainMenuStr;

	/** in game menu id sequence */
	public static final int[] s_igMenu = { 11, 12, 9, 17, 13, 14 };

	public static void modifyMenu(int i, int c) {
		// Does nothing until initMenu has set a list. The index is not range-checked.
		if (s_actionTextIdList == null)
			return;
		s_actionTextIdList[i] = c;
	}

	/**
	 * 设置menu
	 * 
	 * @param menuitems
	 * @param uiId
	 */
	public static void initMenu(int[] menuitems, int uiId) {
		// menuitems is kept by reference, not copied, and must not be null because its length is
		// read below.
		s_actionTextIdList = null;
		s_actionTextIdList = menuitems;

		s_uiId = uiId;
		m_curMenuIndex = 0;

		// Example: with s_fontHeight = 14, h = 320 - 14 - 4 = 302 and each item takes 17 px. Five
		// items take 85 px, so s_miStartY = 4 + (217 >> 1) = 112.
		int h = 320 - s_fontHeight - s_titleHeightTaken;
		s_miHeightTaken = s_fontHeight + 3;
		s_miStartY = s_titleHeightTaken
				+ ((h - s_miHeightTaken * s_actionTextIdList.length) >> 1);
	}

	public static void releaseMenu() {
		s_actionTextIdList = null;
		m_curMenuIndex = 0;
		s_miHeightTaken = -1;
		s_miStartY = -1;
	}

	public Image propIcon;

	public void initHelp() {
		for (int k = 0; k < selectLeft.length; k++) {
			selectLeft[k] = loadNewImage(selectLeft[k], "selectLeft" + k);
		}
		propIcon = loadNewImage(propIcon, "propIcon");
		m_curMenuIndex = 0;
		infoLoadState = -1;
		removeAllCommands();
		addCommandButton(UIID_MAIN_MENU);
	}

	public static final int HELP_MENU_CNT = 3;
	public static final int HELP_MENU_Y = 115;

	public void initAbout() {
		m_curMenuIndex = 0;
		infoLoadState = -1;
		removeAllCommands();
		addCommandButton(UIID_MAIN_MENU);
	}

	Image exit;

	public void initExitMoreGameConfirm() {
		if (exit == null) {
			exit = loadNewImage(exit, "exit");
		}
	}

	/**
	 * True only for keys in keyMap that are set in _keyPressed, the pressed mask, as opposed to
	 * _key for held keys.
	 */
	private boolean pressed(int keyMap) {
		return ((_keyPressed & keyMap) != 0);
	}

	private boolean held(int keyMap) {
		return ((_key & keyMap) != 0);
	}

	public void cleanupGameState() {
		// Drops every cached image in imgz first, then frees the resources owned by the state
		// being left. The slot count 44 must match the size of imgz.
		for (int i = 0; i < 44; i++) {
			if (imgz[i] != null) {
				imgz[i] = null;

			}
		}

		// 按当前游戏状态释放对应资源
		switch (m_state) {
		case 1:
			cleanupLogo();
			break;
		case 2:
			cleanupSetupSound();
			break;
		case 3:
			cleanupMainMenu();
			break;
		case 4:
			cleanupInGame();
			break;
		case 6:
			cleanupSelMode();
			break;
		case 7:
			cleanupChoiceRole();
			break;
		case 8:
			cleanupChoiceCar();
			break;
		case 9:
			cleanupChallenge();
			break;
		case 10:
			cleanupCollect();
			break;
		case 11:
			cleanupHelp();
			break;
		case 12:
			cleanupRank();
			break;
		case 13:
			cleanupPreChallenge();
			break;
		case 14:
			cleanupCyclonus();
			break;
		case 15:
			cleanupAbout();
			break;
		default:
			break;
		}
		// Every state's init clears commands again before adding its own, so leaving nothing
		// behind here is expected.
		removeAllCommands();

	}

	public void cleanupPreChallenge() {
		// Frees only the first preChallengeHeadIndex.length slots of head (3), not the whole
		// array. It does nothing when slot 0 is already empty.
		if (head[0] != null) {
			headBack = null;
			for (int i = 0; i < preChallengeHeadIndex.length; i++) {
				head[i] = null;
			}
		}
	}

	public void cleanupRank() {
	}

	public void cleanupCyclonus() {
	}

	public void cleanupHelp() {
		for (int k = 0; k < selectLeft.length; k++) {
			selectLeft[k] = null;
		}
		propIcon = null;
	}

	public void cleanupExitMoreGameConfirm() {
		if (exit != null) {
			exit = null;
		}
	}

	public void cleanupAbout() {
	}

	public void cleanupCollect() {
		// Checking slot 0 alone assumes the scene images are loaded and freed as a set.
		if (scene[0] != null) {
			for (int i = 0; i < scene.length; i++) {
				scene[i] = null;
			}
		}
		for (int j = 0; j < engine.length; j++) {
			engine[j] = null;
		}
		for (int j = 0; j < strFrame.length; j++) {
			strFrame[j] = null;
		}

		for (int k = 0; k < selectLeft.length; k++) {
			selectLeft[k] = null;
		}
		titleRect = null;
		lockIcon = null;

		if (middleNum != null) {
			middleNum = null;
		}
		gameIcon = null;
		sceneBg = null;
	}

	public void cleanupChallenge() {
		if (scene[0] != null) {
			for (int i = 0; i < scene.length; i++) {
				scene[i] = null;
			}
		}
		if (head[0] != null) {
			for (int m = 0; m < head.length; m++) {
				head[m] = null;
			}
		}
		for (int j = 0; j < selectMode.length; j++) {
			selectMode[j] = null;
		}
		for (int k = 0; k < selectLeft.length; k++) {
			selectLeft[k] = null;
		}
		titleRect = null;
		taskBg = null;
		good = null;
	}

	public void cleanupChoiceRole() {
		// strFrame and headBack are freed only when heads were loaded, but tip is always cleared.
		if (head[0] != null) {
			for (int i = 0; i < head.length; i++) {
				head[i] = null;
			}
			for (int j = 0; j < strFrame.length; j++) {
				strFrame[j] = null;
			}
			headBack = null;
		}
		tip = null;
	}

	public void cleanupChoiceCar() {
		if (head[0] != null) {
			for (int i = 0; i < head.length; i++) {
				head[i] = null;
			}
		}

		for (int j = 0; j < engine.length; j++) {
			engine[j] = null;
		}
		tip = null;
	}

	public void cleanupLogo() {
	}

	public void cleanupInGame() {
	}

	public void cleanupPauseMenu() {
	}

	public void cleanupMainMenu() {
		freeBatchRes(0);
		for (int i = 0; i < mainMenuStr.length; i++) {
			mainMenuStr[i] = null;
		}
		for (int j = 0; j < selectUp.length; j++) {
			selectUp[j] = null;
		}
		for (int l = 0; l < menuBottom.length; l++) {
			menuBottom[l] = null;
		}
		menuLogo = null;
		menuBg = null;
		menuRect = null;
		menuPice = null;
	}

	public void cleanupSelMode() {
		for (int i = 0; i < selectMode.length; i++) {
			selectMode[i] = null;
		}
		titleRect = null;
		lockIcon = null;

	}

	public void cleanupStoryModeSetupUI() {
	}

	public void cleanupSetupSound() {
	}

	public static boolean playSound = false;
	public static int s_soundOnOff = 0;

	public static final int SOUND_LOGO = 0;
	public static final int SOUND_MENU = 1;
	public static final int SOUND_GAME1 = 2;
	public static final int SOUND_GAME2 = 3;

	public static LQSound lqSound = null;

	String[] SND_CONTENT;

	public int[][] TOTAL_SOUND;

	public boolean[] NEED_RESUME;

	public static final int STARTRIP = 0;
	public static final int STARTCOMPETITION = 1;
	public static final int STARTRES = 2;
	public static final int STAMINAKING = 3;
	public static final int STARTCYCLONUS = 4;
	public static final int SILVERPISTON = 5;
	public static final int SILVERWHEEL = 6;
	public static final int GOLDPISTON = 7;
	public static final int GOLDWHEEL = 8;
	public static final int CRASH = 9;
	public static final int COCO = 10;
	public static final int YAYA = 11;
	public static final int TINYTIGER = 12;
	public static final int DR_CORTEX = 13;
	public static final int RIPPER_ROO = 14;
	public static final int NINA_CORTEX = 15;
	public static final int OXIDE = 16;
	public static final int CAR_0 = 17;
	public static final int CAR_1 = 18;
	public static final int CAR_2 = 19;
	public static final int CAR_3 = 20;
	public static final int CAR_4 = 21;
	public static final int CAR_5 = 22;
	public static final int CAR_6 = 23;
	public static final int CAR_7 = 24;
	public static final int SCN_0 = 25;
	public static final int SCN_1 = 26;
	public static final int SCN_2 = 27;
	public static final int SCN_3 = 28;
	public static final int SCN_4 = 29;
	public static final int SCN_5 = 30;
	public static final int SCN_6 = 31;
	public static final int SCN_7 = 32;

	public static final int lockNum = 33;

	/**
	 * Stops the current sound before starting the new one. The play call itself is not guarded, so
	 * lqSound must be set before this is called.
	 */
	public static void soundPlay(int p_id, int p_loopCount) {
		if (lqSound != null) {
			stopSound();
		}
		lqSound.PlaySound(p_id, p_loopCount);
	}

	/**
	 * 声音播放器
	 */
	public static void soundPlayerUpdate() {
		int id = -1;
		if (playSound && s_soundOnOff == 1) // sound is on
		{
			// Menu music plays whenever the state is not 1 and the stage phase is outside 0..5;
			// in-game tracks are only chosen when that test fails.
			if (m_state != 1
					&& s_stagePhase != 0
					&& s_stagePhase != 1
					&& s_stagePhase != 2
					&& s_stagePhase != 3
					&& s_stagePhase != 4 && s_stagePhase != 5) {
				id = SOUND_MENU;
			} else {
				// The m_state != 3 check can never fail here, because m_state is already 4.
				if (m_state == 4 && s_stagePhase != 6
						&& m_state != 3) {
					// Stages are paired by halving the index: stages 0-1 play SOUND_GAME1, 2-3
					// play SOUND_GAME2, 4-5 SOUND_GAME1 again, and so on up to stage 15. Any other
					// index leaves id at -1.
					switch (s_currentStage / 2) {
					case 0:
					case 2:
					case 4:
					case 6:
						id = SOUND_GAME1;
						break;
					case 1:
					case 3:
					case 5:
					case 7:
						id = SOUND_GAME2;
						break;
					}
				} else {
					id = -1;
				}
			}

			// Playback restarts only while the player state is not 400, so a running track is not
			// restarted on every update. The id passed may be -1.
			if (lqSound != null && lqSound.GetPlayState() != 400) {
				soundPlay(id, -1);
			}
		}
	}

	public static void stopSound() {
		if (lqSound != null) {
			lqSound.StopCurrentSound();
		}
	}

	public static void releaseEverySound() {
		// Needs a non-null lqSound, unlike stopSound, which checks for null.
		lqSound.Close();
	}

	/** 判断锁状态 */
	public static byte[] lock = new byte[33];

	public static final String[] modeText = { "星际旅途", "星际竞赛", "星际资源", "耐力之王",
			"星际狂飙" };
	public static int selMode = -1;

	public static int deathModeRank;

	public static int powerModeRank;

	public static final int cupFix = 25;

	static String defaultImagePath = "/";
}
