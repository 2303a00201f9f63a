package custom;

import com.nokia.mid.ui.FullCanvas;
import java.io.InputStream;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Main extends FullCanvas implements Runnable, Define, KEY, CONST ,AnimationConstant{

	public static final byte GS_INIT = 0;
	public static final byte GS_LOGO = 1;
	public static final byte GS_DOUWANTSOUND = 2;
	public static final byte GS_MAIN_MENU = 3;
	public static final byte GS_INGAME = 4;
	public static final byte GS_SELECT = 6;
	public static final byte GS_CHOICEROLE = 7;
	public static final byte GS_CHOICECAR = 8;
	public static final byte GS_CHALLENGE = 9;
	public static final byte GS_COLLECT = 10;
	public static final byte GS_HELP = 11;
	public static final byte GS_RANK = 12;
	public static final byte GS_PRE_CHALLENGE = 13;
	public static final byte GS_CYCLONUS = 14;
	public static final byte GS_ABOUT = 15;

	public static int m_state = -1;
	public static int m_nextState = 0;

	final int logoTime = 25;
	final int nLogoCnt = 3;
	public Image[] engine = new Image[2];

	public int selectStrY = 5;
	int selectIndexUp = 0;
	int selectIndexDown = 0;
	int selectIndexLeft = 0;
	int selectIndexRight = 0;
	int selectHeadBackY = 80;
	int selectHeadY = 55;
	int selectTipRectH = 21;
	int clipTipW = 25;
	int clipTipH = 25;
	int tipX = 0;
	int drawTipX = 4;
	int drawTipSpace = 4;
	/**
	 * With the defaults: 80 - (21 + 12) = 47.
	 */
	int drawTipY = selectHeadBackY - (selectTipRectH + 12);
	/**
	 * With the defaults: 80 - (21 + 10) = 49, two pixels below drawTipY.
	 */
	int selectTipRectY = selectHeadBackY - (selectTipRectH + 10);
	/**
	 * Tip images sit side by side in one strip of 25-pixel cells; locked role is cell 3 (x 75),
	 * open role cell 2 (x 50), locked car cell 5 (x 125), open car cell 4 (x 100).
	 */
	int lockRoleTipX = clipTipW * 3;
	int openRoleTipX = clipTipW * 2;
	int lockCarTipX = clipTipW * 5;
	int openCarTipX = clipTipW * 4;
	int roleInfoY = 40;
	int selectCollect = 40;
	int mapNameChoiceY = 26;

	Image exit = null;

	public static boolean playSound = false; //是否播放声音  
	public static int s_soundOnOff = 0; //0: off, 1:on 
	public static LQSound lqSound = null;
	String[] SND_CONTENT = {"/logo.mid",  "/menu.mid", "/game1.mid", "/game2.mid" };
	/**
	 * One row per entry in SND_CONTENT, by the same index; the first value of each row is that
	 * file's index.
	 */
	public int[][] TOTAL_SOUND = { {0, 0, 0 }, {1, 0, 0 }, {2, 0, 0 }, {3, 0, 0 }};
	/**
	 * Parallel to SND_CONTENT: every track except the logo tune is resumed after an interruption.
	 */
	public boolean[] NEED_RESUME = { false, true, true, true};

	public static byte[] lock = new byte[33];
	public static byte[] challenge = new byte[8]; //攻关模式状态  
	public static int curChallengeEvent = 0;

	public static byte[] collectNumber = new byte[9];

	public static int deathModeRank = 0;
	public static int powerModeRank = 0;
	public static int curStep;

	public Image[] head = new Image[8];
	public Image[] scene = new Image[8];
	public Image[] strFrame = new Image[2];
	int selModePanelSpeed = 22;
	int moveIndex = 0;
	int miInitState = 0;
	int n_glsAniFrm = 0;
	public Image[] road = new Image[2];
	public int m_showStageName = 0;
	public final int SHOW_STAGE_NAME_FRAME = 30;
	int loopRaceOverState = 0;
	int m_postTimer = 0;
	int[] cupPoints = new int[5];
	int[] cupPointsIndex = new int[5];
	int[] tmpPoints = new int[5];
	/**
	 * Colours are 0xRRGGBB values given in decimal.
	 */
	final int[] miniMapColor = {14599795, 10259456, 15116844, 16770674, 7317290, 8514347, 12288560, 16776960, 11906510,
			16765293, 11399110, 11974518, 6117196, 5259820, 11829221, 16229772};

	/**
	 * The order matters: the lock and record defaults are set before loadRecord(1), so loaded data
	 * overwrites them rather than the reverse.
	 */
	public Main(RaceMidlet m){
		midlet = m;

		textObj = new TextObject();
		lqSound = new LQSound(SND_CONTENT, TOTAL_SOUND, NEED_RESUME,false);
		initLock();
		initRecord();

		tigerLogo = new Logo();

		loadRecord(1);
	}

	/**
	 * Resets all progress to defaults; entries set to 1 mark what is available at first start,
	 * including one entry in each group at offsets 5, 9, 13, 17 and 25 that the random picks in
	 * startGame depend on.
	 */
	public void initLock() {
		//lock and challenge init
		for (int i = 0; i < lock.length; i++){
			lock[i] = 0;
		}
		lock[0] = 1;
		lock[1] = 1;
		lock[9] = 1;
		lock[13] = 1;
		lock[5] = 1;
		lock[17] = 1;
		lock[25] = 1;
		for (int i = 0; i < challenge.length; i++){
			challenge[i] = 0;
		}
		//collect init
		for (int i = 0; i < collectNumber.length; i++){
			collectNumber[i] = 0;
		}
		//rank init
		deathModeRank = 0;
		powerModeRank = 0;

	}

	protected void paint(Graphics g) {
		// Edge detection on the key bitmask: a bit is "pressed" only if it is set now and was
		// clear on the previous paint, and "released" only if it was set before and is clear now;
		// _key must be updated after both so the next frame compares against this one.
		_keyPressed = ~_key & _keyCurrent;
		_keyReleased = _key & ~_keyCurrent;
		_key = _keyCurrent;
		update(g);
	}

	public Thread m_vmThread = null;
	public void start()
	{
		m_vmThread = new Thread(this);
		m_vmThread.start();
	}

	public void showNotify() 	// 显示
	{
		onResumeApp();
	}

	public void hideNotify() 	// 隐藏
	{
		onPauseApp();
	}
	/**
	 * Called whenever the canvas is hidden: pauses, clears held keys so no key stays stuck on
	 * return, and stops music; s_soundOnOff is set to 0 so sound stays off after resume.
	 */
	public void onPauseApp() 	// 暂停游戏，后台
	{
		m_bPause = true;
		s_displayPauseScreen = true;
		removeAllCommands();
		ResetKeys();
		if (playSound) { stopSound(); s_soundOnOff = 0; }
	}
	/**
	 * Only clears the pause flag; music and the pause screen flag are not restored here.
	 */
	public void onResumeApp()	// 恢复游戏
	{
		m_bPause = false;
	}

	public static void onDestroyApp()
	{
		m_bExitRequested = true;
	}

	/**
	 * Stage index for each challenge event, two stages per event.
	 */
	public static final int[] STARTRIP_SCENE = {0, 2, 4, 6, 8, 10, 12, 14 };
	boolean teachingMode;

	/**
	 * Chooses stage, role and car for the current raceMode and selMode, then builds the Stage; the
	 * state switch to in-game takes effect through m_nextState.
	 */
	public void startGame(){
		m_nextState = 4;
		s_stagePhase = 0;
		if (raceMode == 0){
			switch (selMode){
			case 0: //story mode
				// curChallengeEvent must stay within 0..7, the length of STARTRIP_SCENE; event 3
				// maps to stage 6.
				s_currentStage = STARTRIP_SCENE[curChallengeEvent];
				roleCarPlte = (byte)carColorIndex[roleCarIndex];
				showMsg = 0;
				break;

			case 1: //challenge mode
				// Same stage as STARTRIP_SCENE[curChallengeEvent], since that table holds even
				// numbers 0..14.
				s_currentStage = curChallengeEvent * 2; 
				switch (curChallengeEvent){
				case 0:
				case 7:
					roleHeadIndex = 0;
					break;

				case 1:
				case 5:
					roleHeadIndex = 1;
					break;

				case 2:
				case 3:
				case 6:
					roleHeadIndex = 2;
					break;

				case 4:
					roleHeadIndex = 3;
					break;
				}

				// Event 4 is the only one using role head 3, and it gets a lower head position
				// than the other events.
				if (curChallengeEvent == 4){
					challengeModeHeadY = 110;
				}
				else{
					challengeModeHeadY = 70;
				}

				// Role_Car maps the chosen head to a car slot, which then selects both model and
				// colour; these must be read after roleHeadIndex is set above.
				roleCarIndex = (byte)carModelIndex[Role_Car[roleHeadIndex]];
				roleCarPlte = (byte)carColorIndex[Role_Car[roleHeadIndex]];
				showMsg = 1;
				break;

			case 2: //free practice
				s_currentStage = STARTRIP_SCENE[curChallengeEvent];
				showMsg = 0;
				break;
			case 3: //最快纪录
				// Uses curStep directly as the stage number, not an index into STARTRIP_SCENE.
				s_currentStage = curStep;
				showMsg = 0;
				break;
			case 4: //训练模式
				s_currentStage = STARTRIP_SCENE[curChallengeEvent];
				showMsg = 1;
				break;
			}
		}
		else if (raceMode == 1) {

			int temp;

			  // Picks a random role among 0..7 until one whose lock entry (offset 9) is nonzero;
			  // loops forever if all eight are zero, which initLock prevents by setting lock[9].
			  do {
				  roleHeadIndex = (byte)Utils.getRandom(0, 7);  //0~7随机
				  if (lock[9 + roleHeadIndex] != 0) break; 
			  } while (true);
			  // Value 0 is always accepted, so this loop ends even when no lock entry at offsets
			  // 6..8 equals 2; the chosen value is not used after the loop.
			  do {
				  temp = Utils.getRandom(0, 3);
				  if (temp == 0 || lock[5 + temp] == 2) break; 
			  } while (true);

			// getRandom(0, 3) picks one of the first four STARTRIP_SCENE entries, i.e. stage 0, 2,
			// 4 or 6.
			s_currentStage = STARTRIP_SCENE[Utils.getRandom(0, 3)];
			// Same rejection loop for cars at lock offset 17; initLock sets lock[17] so at least
			// index 0 qualifies.
			do {
				temp = Utils.getRandom(0, 7);
				if (lock[17 + temp] != 0) break;
			} while (true);
			roleCarIndex = (byte)carModelIndex[temp];
			roleCarPlte  = (byte)carColorIndex[temp]; 

			showMsg = 0;

		}
		else if (raceMode == -1){
			s_currentStage = 0;
			showMsg = 1;
			roleHeadIndex = 0;
			roleCarIndex = (byte)carModelIndex[Role_Car[roleHeadIndex]];
			roleCarPlte = (byte)carColorIndex[Role_Car[roleHeadIndex]];
		}

		// When a message is shown the robot starts at x 240.
		if (showMsg == 1){
			robotX = 240;
		}

		if (selMode == 4){
			miniMap_Y = 20;
		}
		else{
			miniMap_Y = 32;
		}

		// The old stage reference is dropped before the new Stage is built so both are not held at
		// once.
		m_stage = null;

		m_stage = new Stage(s_currentStage);
		removeAllCommands();
	}

	public void updateLogo()
	{
		// On frame 24 the logo waits for a choice: key 32 enables sound and starts track 0 once,
		// key 64 leaves it off; either advances the timer past 24 so the choice is taken only
		// once.
		if (tigerLogo.m_iFrameTimer == 24)
		{
			if ( pressed( 32 ) )
			{
				playSound = true;
				s_soundOnOff = 1;
				soundPlay(0, 1);
				tigerLogo.m_iFrameTimer++;
			}
			else if ( pressed( 64 ) )
			{
				playSound = false;
				tigerLogo.m_iFrameTimer++;
			}
		}
		tigerLogo.render(g_brush);


		// Leaves the logo after the fourth logo (index above 3) and switches to the main menu.
		if (nLogoIndex > 3)
		{
			tigerLogo.end();
			m_nextState = GS_MAIN_MENU;
			// Starts the looping menu track (loop count -1) only when sound was chosen and the
			// player state is not 400.
			if (lqSound != null && playSound==true && lqSound.GetPlayState() != 400){
				soundPlay(1, -1);
			}
			return;
		}
	}

	public static final String[] TEXT = {
		/*0*/"打开声音？",
		/*1*/"确定",
		/*2*/"取消",
		/*3*/"返回",
		/*4*/"菜单",
		/*5*/"下一页",
		/*6*/"开",
		/*7*/"关",
		/*8*/"",
		/*9*/"设置",
		/*S_PRESSANYKEY*/"按任意键继续",
		/*11*/"返回游戏",
		/*12*/"重新开始",
		/*13*/"返回主菜单",
		/*14*/"退出游戏",
		/*15*/"开始游戏",
		/*16*/"游戏设置",
		/*17*/"帮助",
		/*18*/"关于",
		/*19*/"排行榜",
		/*20*/"退出",
		/*21*/"重新开始本关？",
		/*22*/"退出游戏？",
		/*23*/"是",
		/*24*/"否",
		/*25*/"回主菜单？",
		/*26*/"新游戏",
		/*27*/"声音：",
		/*28*/"请稍候",
		/*29*/"继续游戏",
		/*30*/"选择角色",
		/*31*/"选择光轮",	
		/*32*/"删除原有记录？",	
		/*33*/"开始",
		/*34*/"场景",
		/*35*/"赛车",
		/*36*/"最好记录",
		/*37*/"任务选择",
		/*38*/"选择星球",
		/*39*/"场景：随机",
		/*40*/"赛车：随机",
		/*41*/"卡丁村：入门级",
		/*42*/"卡丁村：进阶级",
		/*43*/"卡丁村：高手级",
		/*44*/"极北冰原：入门级",
		/*45*/"极北冰原：进阶级",
		/*46*/"极北冰原：高手级",
		/*47*/"卡丁乐园：入门级",
		/*48*/"卡丁乐园：进阶级",
		/*49*/"卡丁乐园：高手级",
		/*50*/"赛车：精英",
		/*51*/"赛车：泰山",
		/*52*/"赛车：疾风",
		/*53*/"转弯",
		/*54*/"刹车",
		/*55*/"高速",
		/*56*/"加速",
		/*57*/"重玩本关？",
		/*58*/"恭喜你已通关！",	
		/*59*/"竞速模式已开启",	
	};

	/**
	 * These are indices into TEXT and must stay in step with its order; index 8 has no constant.
	 */
	public static final int S_DOUWANTSOUND = 0;
	public static final int S_OK = 1;
	public static final int S_CANCEL = 2;
	public static final int S_BACK = 3;
	public static final int S_MENU = 4;
	public static final int S_NEXT = 5;
	public static final int S_ON = 6;
	public static final int S_OFF=7;
	public static final int S_SETTINGS = 9;
	public static final int S_PRESSANYKEY = 10;
	public static final int S_RESUME = 11;
	public static final int S_RESTART = 12;
	public static final int S_BACK_MAINMENU = 13;
	public static final int S_INGAME_EXIT = 14;


	public static final int S_MM_START = 15;
	public static final int S_MM_SETTING = 16;
	public static final int S_MM_HELP = 17;
	public static final int S_ABOUT=18;
	public static final int S_HIGHSCORE = 19;
	public static final int S_MM_EXIT = 20;
	public static final int S_RESTART_CONFIRM=21;
	public static final int S_EXIT_CONFIRM=22;
	public static final int S_YES=23;
	public static final int S_NO=24;
	public static final int S_BACKTOMAIN_CONFIRM = 25;
	public static final int S_STORYMODE_SETUP_NEWGAME = 26;
	public static final int S_SOUND_COLON = 27;
	public static final int S_LOADING_TIP = 28;
	public static final int S_CONTINUE_SAVED_GAME = 29;

	public static final int S_TEXT_CHOICE_ROLE = 30;

	public static boolean m_bExitRequested = false;

	private boolean m_bPause = false;

	private static boolean s_displayPauseScreen = false;

	static int _key = 0;						//本次键码
	static int _keyPressed = 0;					//单次触发键码
	static int _keyReleased = 0;				//单次松开键码
	static int _keyCurrent = 0;

	private RaceMidlet midlet = null;

	private TextObject textObj = null;

	static public int startLine = 0;
	static public int moveLine = 0;


	public Logo tigerLogo;

	public Image[] mainMenuStr = new Image[2];	
	public Image[] selectUp = new Image[2];
	public Image[] selectLeft = new Image[2];
	public Image[] menuBottom = new Image[3];
	public Image[] selectMode = new Image[2];

	public Actor player;
	public Actor[] npc;


	public Actor effect;


	public int veerW = 38;
	public int veerH = 34;

	int[] N2OCount = new int[5];
	int[] NO2Prop = new int[5];

	int m_numIndex = 0;

	int m_igTimer = 0; 

	int bumpy = 0;

	int DifficultyLevel = 0;

	int RaceOver = 0;
	boolean s_raceOver = false;

	int[] m_trackData = null;
	int[] m_mapPointX = new int[512];
	int[] m_mapPointY = new int[512];
	int[] m_bendData = null;
	int m_bendCount = 0;
	int m_bendGrad=0;
	int m_bendGradp=0;
	
	int m_hillCount = 0;
	int m_bendIndex = 0;
	int m_courseIndex = 0;
	int m_ROADWIDTH = 310;

	int pRoadWidth = 0;    
	int GotoRoadWidth = 310; 

	int BendType=0;
	int BendOpen=0;
	int BendClose=0;

	int[] Hill = new int[720];
	int[] Bend = new int[720];
	int TopOfHill=0;
	int TopOfHillStart=0;
	int tHill = 0;

	int[] m_objectData = null;
	int[] m_objList = new int[30];
	int[] m_objPos = new int[30];
	int[] m_objDistance = new int[30];
	int[] m_objSide=new int[30];
	int[] m_objY=new int[30];
	int m_objIndex = 0;	
	int[] objectorder=new int[30];
	int[] tobjectpos=new int[30];

	Image Sky = null;
	Image[] Grass = new Image[4];
	Image[] sideobject = new Image[112+2];


	int m_roadLength = 0;
	int m_steerDir=0;    
	int[] m_racerPoint = new int[5];
	int[] dRacerPoint = new int[5];
	int[] m_racerPos = new int[5];
	int[] m_racerY=new int[5];

	int[] hscroll = {0, -80, 0};
	int[] m_racerLap = new int[5];
	int[] m_racerSpeedAddup = new int[5];
	int[] m_racerTime = new int[5];
	int[] RacerX = new int[5];
	int[] pRacerX = new int[5];
	int[] m_racerDistance=new int[5];

	int m_coursePos = 0;

	
	int[] CurrentAttributes = {40, 50, 200, 100};
	int[][] playerProperties = {{0,0,200,1},{0,0,190,1},{0,0,180,1},{0,0,185,1}};

	int ROAD_START_DRAW_X = -80;
	int ROAD_START_DRAW_Y = 200;
	int[] LineTable = new int[1000];
	int LineTableTot = 0;
	int[] LineSpeed = new int[16];
	
	int[] rnskid = new int[4];
	int[] rnline = new int[4];
	int[] rnMid = new int[4];
	int[][] xtab = new int[12][470];
	int[] ltab=new int[470];

	int[] thilltab = new int[130];

	public byte[] npcPropBak_Car = new byte[4];    
	public byte[] npcPropBak_Plte = new byte[4];  

	int[] curCrashData = new int[10];

	int[] curCollectData = new int[20];

	boolean b_timing = false;

	public int[] m_npcSpeed = new int[4];
	int[] challengeIG_Data = new int[4];
	int PF = 0;

	int[] canCrash = new int[5];

	final int COVER_NUM = 8;
	int[] coverX = new int[COVER_NUM];
	int[] coverY = new int[COVER_NUM];

	final int PAO_NUM = 5;

	int[] m_tempY = new int[30];

	int[] m_yTimer = new int[30];

	int[] collectIndexInData = new int[30];

	// 特效专用锁

	public boolean et = false;

	public int[] flatTireAction = new int[5];

	public byte roleHeadIndex = 0;
	public byte roleCarIndex = 0;

	public byte[] roleState = new byte[5];

	public int[] flyModeTimer = new int[5];
	public int[] bigRuntaiModeTimer = new int[5];

	public int[] attackModeTimer = new int[5];
	public int[] flatTireModeTimer = new int[5];
	public int[] powerModeTimer = new int[5];
	public int[] iceModeTimer = new int[5];

	public byte[] npcHeadIndex = new byte[8];

	/**
	 * One row per head index 0..7; rows may differ in length.
	 */
	public byte[][] npcPairing = { {1, 4}, {5}, {4}, {6}, {4, 5, 7}, {2, 4, 5}, {5}, {4} };

	public byte[][] npcLoadHeaState = { {0, 1, 4}, {1, 5}, {2, 4}, {2, 6},
			{3, 4, 5, 7}, {1, 2, 4, 5}, {2, 5}, {0, 4} };

	public byte[] npcAnimList = new byte[4];


	InputStream is = null;

}
