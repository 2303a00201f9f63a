package custom;

import com.nokia.mid.ui.FullCanvas;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

// 主游戏类，继承FullCanvas实现游戏画面绘制，是游戏的核心

/**
 * Racing canvas: updates the player and the four other racers one frame at a time and draws the
 * player's car, its shadow and its overlay effects.
 *
 * Canvas for the racing scene: collision handling between racers, objects and walls, the scrolling
 * sky, and the pseudo-3D road drawn row by row. Slot 0 in the per-racer arrays is the player; the
 * arrays of size 5 hold one entry per racer.
 */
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
	// m_state is set to -1 initially
	public static int m_state = -1;
	public static int m_nextState = 0;

	final int logoTime = 25;
	final int nLogoCnt = 3;
	public Image[] engine = new Image[2];
	/** 选中按键y轴 */
	public int selectStrY = 5;
	/*************************************************/
	/**
	 * 指令文字显示以及箭头显示变量
	 */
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
	/** 选择地图时使用的变量 */
	int selectCollect = 40;
	/** 选择地图时使用的变量 */
	int mapNameChoiceY = 26;

	Image exit = null;
    /***声音定义**/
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
	/** 判断锁状态 */
	//状态  0 未开启，1只开启，2开启并查看
	public static byte[] lock = new byte[33];
	public static byte[] challenge = new byte[8]; //攻关模式状态  
    // 赛道上所有物体相关属性
	public static int curChallengeEvent = 0;
	/**
	 * 收集模式上方数字
	 */
	public static byte[] collectNumber = new byte[9];

	public static int deathModeRank = 0;
	public static int powerModeRank = 0;
	public static int curStep;
	/** 头像 */
	public Image[] head = new Image[8];
	/** 关卡截图 */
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
		m_nextState = GS_INGAME;
		s_stagePhase = sf_init;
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
		// On frame 24 the logo waits for a choice: the left soft key enables sound and starts
		// track 0 once, the right one leaves it off; either advances the timer past 24 so the
		// choice is taken only once.
		if (tigerLogo.m_iFrameTimer == 24)
		{
			if ( pressed(Key_SOFT_L) )
			{
				playSound = true;
				s_soundOnOff = 1;
				soundPlay(SOUND_LOGO, 1);
				tigerLogo.m_iFrameTimer++;
			}
			else if ( pressed(Key_SOFT_R) )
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
			// player is not started.
			if (lqSound != null && playSound==true && lqSound.GetPlayState() != Player.STARTED){
				soundPlay(SOUND_MENU, -1);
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
	 * Texts of the selection, settings, help, brief and result screens; the constants ROLE_INFO_*,
	 * SCN_INFO_*, SOUND and the others further down name the indices.
	 */
	public static final String[] S_TEXT = {
		/*0*/"特飞：星际车队的队长，技术全面，最先加入比赛。",
		/*1*/"洛伦：车队里的机械师，能把任何光轮调校到最佳状态。",
		/*2*/"伊塔：来自冰原的车手，擅长在弯道中保持速度。",
		/*3*/"马丁：力气最大的车手，最喜欢撞开挡路的对手。",
		/*4*/"海力：赛场上的老对手，起步极快。",
		/*5*/"诺基：爱发明道具的天才少年。",
		/*6*/"闹闹：调皮的小家伙，总在赛道上捣乱。",
		/*7*/"当当：神秘的冠军车手，只和最强的人比赛。",
		/*8*/"海王星：星际旅途的第一站，冰蓝色的环形赛道。",
		/*9*/"天王星：第二站，弯道更急，注意路边的障碍。",
		/*10*/"土星：第三站，赛道绕着星环飞驰。",
		/*11*/"木星：第四站，风暴中的高速赛道。",
		/*12*/"火星：第五站，红色沙地上的赛道。",
		/*13*/"地球：第六站，回到故乡的赛道。",
		/*14*/"金星：第七站，灼热的赛道，对手越来越强。",
		/*15*/"水星：最后一站，离太阳最近的决赛赛道。",
		/*16*/"声音：",
		/*17*/"删除记录",
		/*18*/"开",
		/*19*/"关",
		/*20*/"删除原有记录？",
		/*21*/"操作说明",
		/*22*/"关于",
		/*23*/"排行榜",
		/*24*/"收集能源",
		/*25*/"耐力之王",
		/*26*/"星际狂飙",
		/*27*/"帮助洛伦跑在海力前面。",
		/*28*/"抢先收集10个能源。",
		/*29*/"用导弹击中对手3次。",
		/*30*/"在3圈结束时保持第一。",
		/*31*/"开着大轮胎撞击坏蛋。",
		/*32*/"争分夺秒，拿下第一名。",
		/*33*/"在对手最多的时刻拿下第一名。",
		/*34*/"最终挑战，拿下第一名。",
		/*35*/"对手已经在赛道上等你了。",
		/*36*/"这次的比赛可不简单。",
		/*37*/"出发吧！",
		/*38*/"积分",
		/*39*/"恭喜！",
		/*40*/"解锁",
		/*41*/"已解锁！",
		/*42*/"洛伦要和海力比赛，帮她跑在海力前面！",
		/*43*/"赛道上有能源，比对手先收集10个！",
		/*44*/"拾取道具，用导弹击中对手3次！",
		/*45*/"比赛共5圈，在3圈结束时都要保持第一！",
		/*46*/"你有大轮胎，去撞击坏蛋们！",
		/*47*/"时间紧迫，拿下第一名！",
		/*48*/"对手都来了，拿下第一名！",
		/*49*/"最后的挑战，拿下第一名！",
		/*50*/"洛伦赢了海力，挑战成功！",
		/*51*/"你收集的能源更多，挑战成功！",
		/*52*/"3次命中，挑战成功！",
		/*53*/"一直保持领先，挑战成功！",
		/*54*/"坏蛋被撞飞了，挑战成功！",
		/*55*/"拿下第一名，挑战成功！",
		/*56*/"拿下第一名，挑战成功！",
		/*57*/"拿下第一名，挑战成功！",
		/*58*/"海力跑在了洛伦前面，挑战失败。",
		/*59*/"对手收集的能源更多，挑战失败。",
		/*60*/"命中不足3次，挑战失败。",
		/*61*/"没能保持领先，挑战失败。",
		/*62*/"一个坏蛋也没撞到，挑战失败。",
		/*63*/"没有拿下第一名，挑战失败。",
		/*64*/"没有拿下第一名，挑战失败。",
		/*65*/"没有拿下第一名，挑战失败。",
		/*66*/"的光轮已解锁！",
		/*67*/"本次收集",
		/*68*/"能源总数",
		/*69*/"连续进行8场比赛，每场都要进入前两名！",
		/*70*/"恭喜你通过了耐力之王的考验！",
		/*71*/"恭喜！\n当当已解锁！",
		/*72*/"在时间结束前尽量撞击对手！",
		/*73*/"晋级",
		/*74*/"淘汰",
		/*75*/"撞击",
		/*76*/"这是练习赛道，熟悉一下操作吧。",
		/*77*/"记录已删除。",
		/*78*/"导弹：攻击前面的一名对手。",
		/*79*/"闪电：击中第一名，使其减速。",
		/*80*/"护盾：一段时间内不会爆胎。",
		/*81*/"加速：一段时间内速度提升。",
		/*82*/"换位：和前面的对手交换位置。",
		/*83*/"冰雷：在前方放下冰雷，冻住碰到的赛车。",
		/*84*/"冻结：让所有对手停下一段时间。",
		/*85*/"飞行：飞过赛道上的障碍。",
	};

	/**
	 * Shown after a first place in the story mode, by planet: what the win opens.
	 */
	public static final String[] LOCK_SCENE_WIN = {
		/*0*/"恭喜获胜！下一站天王星已开启。",
		/*1*/"恭喜获胜！下一站土星已开启。",
		/*2*/"恭喜获胜！下一站木星已开启。",
		/*3*/"恭喜获胜！下一站火星已开启。",
		/*4*/"恭喜获胜！下一站地球已开启。",
		/*5*/"恭喜获胜！下一站金星已开启。",
		/*6*/"恭喜获胜！下一站水星已开启。",
		/*7*/"恭喜完成星际旅途！星际资源和耐力之王已开启。",
	};

	/**
	 * Shown after any other place in the story mode, by planet.
	 */
	public static final String[] LOCK_SCENE_LOST = {
		/*0*/"只有第一名才能离开海王星，再试一次吧！",
		/*1*/"只有第一名才能离开天王星，再试一次吧！",
		/*2*/"只有第一名才能离开土星，再试一次吧！",
		/*3*/"只有第一名才能离开木星，再试一次吧！",
		/*4*/"只有第一名才能离开火星，再试一次吧！",
		/*5*/"只有第一名才能离开地球，再试一次吧！",
		/*6*/"只有第一名才能离开金星，再试一次吧！",
		/*7*/"只有第一名才能完成星际旅途，再试一次吧！",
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

	// Set by the phone's thread on hide and show and waited on by the game loop, so volatile.
	private volatile boolean m_bPause = false;
    /*============确认变量==========*/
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
	/**
	 * new menu
	 */
	public Image[] selectUp = new Image[2];
	/**
	 * new menu
	 */
	public Image[] selectLeft = new Image[2];
	/**
	 * new menu
	 */
	public Image[] menuBottom = new Image[3];
	/** 模式选择图片 */
	public Image[] selectMode = new Image[2];

	public Actor player;
    // 对手角色数组
	public Actor[] npc;


    //  各种效果的Actor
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
    // 赛车相关属性（下标0为玩家）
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
    // 赛道绘制相关属性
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
    //关卡时间标志
	boolean b_timing = false;

	public int[] m_npcSpeed = new int[4];
    //雪橇 跳跃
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

	public static Image button;
	public static Graphics g_brush = null; 

	static long m_nframe = 0;
	public static int s_infoType = 0;

	public static Image gameMenuButton;
	private static int s_oldCommandActivated;
	private static int s_commandActivated;
	private static boolean s_commandsHaveBeenRemoved = true;
	public static int s_commandReceivedIndex = -1;
	public static int s_commandReceivedIndexAsync = -1;
	private static int s_leftSoftkeyCommandIndex = -1;
	private static int s_rightSoftkeyCommandIndex = -1;


	/**
	 * new menu
	 */
	public Image titleRect;

	public static final int S_TEXT_CHOICE_CAR = 31;
	public static final int S_DELETE_RECORD_CONFIRM = 32;
	public static final int S_RACE_START = 33;
	public static final int S_TEXT_SCENE = 34;
	public static final int S_TEXT_VEHICLE = 35;
	public static final int S_CHAMPION = 36;
	public static final int S_CHOSEEVENT = 37;
	public static final int S_TRACK = 38;
	public static final int S_RANDOM_SCENE = 39;
	public static final int S_RANDOM_VEHICLE = 40;

	public static final int S_SCENE_TK_1 = 41;
	public static final int S_SCENE_TK_2 = 42;
	public static final int S_SCENE_TK_3 = 43;
	public static final int S_SCENE_TK_4 = 44;
	public static final int S_SCENE_TK_5 = 45;
	public static final int S_SCENE_TK_6 = 46;
	public static final int S_SCENE_TK_7 = 47;
	public static final int S_SCENE_TK_8 = 48;
	public static final int S_SCENE_TK_9 = 49;
	public static final int S_VEHICLE_1 = 50;
	public static final int S_VEHICLE_2 = 51;
	public static final int S_VEHICLE_3 = 52;
	public static final int S_ATTR_STEER = 53;
	public static final int S_ATTR_BRAKE = 54;
	public static final int S_ATTR_MAXSPD = 55;
	public static final int S_ATTR_ACC = 56;
	public static final int S_REPLAY_LEVEL = 57;
	public static final int S_GREETING = 58;
	public static final int S_RACE_MODE_UNLOCK = 59;

	public static final int IG_RESUME = 0;
	public static final int IG_RESTART = IG_RESUME + 1;
	public static final int IG_SETTING = IG_RESTART + 1;
	public static final int IG_HELP = IG_SETTING + 1;
	public static final int IG_MAINMENU = IG_HELP + 1;
	public static final int IG_EXIT = IG_MAINMENU + 1;

	public static final int FONTFACE = 0;
	public static final int FONTSIZE = 8;
	public static final int FONTSTYLE = 0;

	public static final String[] str = { "1/2",
		"2/2"
	};

	public void updateMainMenu(){
		updateMenu(g_brush);
		initMainMenuData();
	}

	public void updateDoYouWantSound(){
		updateGrid(g_brush);
		g_brush.setClip(0, 0, 240, 320);
		drawShadowedString(TEXT[S_DOUWANTSOUND], 120, s_uiVCenter, Graphics.HCENTER | Graphics.BOTTOM);
		// Either a YES or NO command, or the confirm key, ends this screen. The key counts as YES
		// and turns sound on.
		if (s_commandReceivedIndex == COMMAND_ID_YES || s_commandReceivedIndex == COMMAND_ID_NO
				|| pressed(Key_MENU_CONFIRM))
		{
			if (s_commandReceivedIndex == COMMAND_ID_YES || pressed(Key_MENU_CONFIRM))
			{
				playSound = true;
				s_soundOnOff = 1;
				soundPlay(SOUND_MENU, -1);
			}
			else
			{
				s_soundOnOff = 0;
			}
			m_nextState = GS_MAIN_MENU;
		}
	}
	/**
	 * ******************************************************
	 * Game Settings
	 */
	//全局字体
	public static Font s_fontSmall = Font.getFont(FONTFACE, FONTSTYLE, FONTSIZE);
	/**
	 * Two pixels of spacing are added to the small font's height. This value sets every menu row
	 * and centre computation.
	 */
	public static final int s_fontHeight = s_fontSmall.getHeight() + 2;

	/**
	 * Vertical center of a 320-high screen below a 4-pixel top margin, one font line excluded; it
	 * is used as the baseline for centered BOTTOM-anchored prompts.
	 * This uses s_fontHeight, so it must stay below it: static fields are initialised in textual
	 * order, and a read of s_fontHeight above its declaration would give 0.
	 */
	static final int s_uiVCenter = 4 + ((320 - s_fontHeight - 4) >> 1); 

	public static final int COMMAND_ID_OK = 0;
	public static final int COMMAND_ID_BACK = 1;
	public static final int COMMAND_ID_MENU = 2;

	public static final int COMMAND_ID_YES = 5;
	public static final int COMMAND_ID_NO = 6;

	public static final byte COMMAND_TYPE_OK = 0;
	public static final byte COMMAND_TYPE_NOT_OK = 1;
	public static final byte COMMAND_TYPE_MENU = 2;
	private static byte[] s_commandTypes;

	public static void addCommandButton(int p_commandIndex) {
		switch (s_commandTypes[p_commandIndex]) {
		case COMMAND_TYPE_OK:
			s_leftSoftkeyCommandIndex = p_commandIndex;
			break;
		case COMMAND_TYPE_NOT_OK:
			s_rightSoftkeyCommandIndex = p_commandIndex;
			break;
		// A menu command takes the left softkey just like OK. If both are added, the one added
		// last wins.
		case COMMAND_TYPE_MENU:
			s_leftSoftkeyCommandIndex = p_commandIndex;
			break;
		}
		// Each active command sets the bit at its index in s_commandActivated. This limits command
		// indices to 0..31.
		s_commandActivated |= 1 << p_commandIndex;
		s_commandsHaveBeenRemoved = false;
	}

	public static void setCommands(byte[] p_commandTypes, String[] p_commandLabels) {
		removeAllCommands();
		s_commandTypes = p_commandTypes;
		s_commandActivated = 0;
		s_oldCommandActivated = 0;
	}

	public static void removeAllCommands() {
		s_leftSoftkeyCommandIndex = -1;
		s_rightSoftkeyCommandIndex = -1;
		s_commandReceivedIndex = -1;
		s_commandReceivedIndexAsync = -1;

		// The active set is saved only on the first removal after commands were added. Calling
		// this twice in a row therefore keeps the saved set instead of overwriting it with 0.
		if (!s_commandsHaveBeenRemoved) {
			s_oldCommandActivated = s_commandActivated;
			s_commandActivated = 0;
		}
		s_commandsHaveBeenRemoved = true;
	}

	/**
	 * Commands are re-added from the highest index down. If two saved commands map to the same
	 * softkey, the one with the lower index ends up owning it.
	 */
	public static void restoreCommands() {
		if (s_oldCommandActivated != 0) {
			int i = s_commandTypes.length;
			while (--i >= 0)
				if ((s_oldCommandActivated & (1 << i)) != 0) {
					addCommandButton(i);
				}
		}
	}

	public static void initUserInterfaceCommandsFull() {
		// The order here fixes each command ID, and must stay in step with the COMMAND_ID_*
		// constants and with s_commandIdToTileIndex. The labels are passed on but setCommands does
		// not store them.
		byte[] commandTypes = { 
				COMMAND_TYPE_OK  ,
				COMMAND_TYPE_NOT_OK  ,
				COMMAND_TYPE_MENU  ,
				COMMAND_TYPE_OK  ,
				COMMAND_TYPE_NOT_OK  ,
				COMMAND_TYPE_OK,
				COMMAND_TYPE_NOT_OK, 

		};
		String[] commandLabels = {
				TEXT[S_OK], 
				TEXT[S_BACK], 
				TEXT[S_MENU], 
				TEXT[S_NEXT], 
				TEXT[S_CANCEL], 
				TEXT[S_YES],
				TEXT[S_NO], 
		};

		setCommands(commandTypes, commandLabels);

	}

	public static int getCommandIndexFromSoftkey(int p_softkey) {
		return (p_softkey == 0 ? s_leftSoftkeyCommandIndex : s_rightSoftkeyCommandIndex);
	}

	public static final int SOFTKEY_SHIFT_VERTICAL = -3;
	public static final int SOFTKEY_SHIFT_HORIZONTAL = 3;

	public static void drawSoftkeyIcons() {
		drawSoftkeyIcon(getCommandIndexFromSoftkey(0), 3, 297, Graphics.TOP | Graphics.LEFT);
		drawSoftkeyIcon(getCommandIndexFromSoftkey(1), 214, 297, Graphics.TOP | Graphics.LEFT);
	}

	public static final int BUTTON_W = 23;
	public static final int BUTTON_H = 20;

	private static void drawSoftkeyIcon(int p_commandIndex, int p_x, int p_y, int p_anchor) {
		if (p_commandIndex < 0) return;
		int decalY = 0;
		if (p_commandIndex == COMMAND_ID_MENU) {
			// Makes the menu icon bob up and down
			decalY = (m_nframe % 20) < 10 ? 1 : 0;
		}

		// With a left anchor, the menu command draws its own image in the bottom-left corner and
		// skips the bob offset and the shared button strip.
		if ((p_anchor & Graphics.LEFT) != 0 && p_commandIndex == COMMAND_ID_MENU) {
			g_brush.setClip(0, 0, 240, 320);
			g_brush.drawImage(gameMenuButton, 4, 320 - gameMenuButton.getHeight() - 4, p_anchor);  
			return;
		}

		// The tile index picks a 23-pixel-wide cell of the button image: tiles 1 and 23 use x = 0,
		// tiles 2, 24 and 3 use x = 23. Any other tile draws nothing.
		if ((s_commandIdToTileIndex[p_commandIndex] == 1) || (s_commandIdToTileIndex[p_commandIndex] == 23)){
			Animation.drawRegion(p_x + 1, p_y - decalY + 1, BUTTON_W, BUTTON_H, 0, 0, button, g_brush);
		} else if ((s_commandIdToTileIndex[p_commandIndex] == 2) || (s_commandIdToTileIndex[p_commandIndex] == 24)){
			Animation.drawRegion(p_x + 1, p_y - decalY + 1, BUTTON_W, BUTTON_H, 23, 0, button, g_brush);
		} else if (s_commandIdToTileIndex[p_commandIndex] == 3) {
			Animation.drawRegion(p_x + 1, p_y - decalY + 1, BUTTON_W, BUTTON_H, 23, 0, button, g_brush);
		}

	}

	public static void drawShadowedString(String str,int x, int y, int anchor) {
		g_brush.setClip(0, 0, 240, 320);
		setupBrush(s_fontSmall, 0x1862DD);
		// The shadow is drawn first, one pixel down and to the right, so the yellow text drawn
		// next covers it.
		g_brush.drawString(str, x + 1, y+1, anchor);
		setupBrush(s_fontSmall, 0xffff00);
		g_brush.drawString(str, x, y, anchor);
	}

	/**
	 * Indexed by command ID, so the entries must keep the same order as the command table in
	 * initUserInterfaceCommandsFull.
	 */
	public final static int[] s_commandIdToTileIndex = { 
		1, 
		3, 
		4, 
		5, 
		2, 

		23,
		24,
	};

	private static void setupBrush(Font f, int color) {
		g_brush.setColor(color);
		g_brush.setFont(f);
	}

	private static void setupBrush(int color) {
		g_brush.setColor(color);
	}

	private void clearScreen(Graphics g, int color) {
		g.setColor(color);
		g.setClip(0, 0, 240, 320);
		g.fillRect(0, 0, 240, 320);
	}
	/**
	 * 资源是否加载完成
	 */
	// Set by LoadThread and read by the frames, so volatile: a frame that reads 100 sees all
	// that load1 set before it.
	public static volatile int s_loaded = 0;

	public static final int COLOR_ARROW = 0x000000;
	public static final int COLOR_SLIDER = 0x448CCB;
	public static final int COLOR_FRAME = 0x2E3192;
	public static final int COLOR_SCROLLBACK = 0xB1DCF8;
	public static final int COLOR_SLIDERBORDER = 0x2E3192;

	public static final int COLOR_TEXTAREA_BACK = 0x3399CC;
	public static final int COLOR_TEXTAREA_BACK_BORDER = 0x2E3192;
	public static final int COLOR_INFO_TEXT = 0xffffff;
	private final static int HELPVSPACE = 20;
	private final static int HELPHSPACE = 20;
	public int scrollbar_width = 8;
	private int scrollbar_height;
	public int scrollbar_end_box_height = 7;
	private int scrollbar_arrow_width = scrollbar_width - 2;
	private int scrollbar_arrow_height = scrollbar_end_box_height - 2;

	public static final int V_GAP = 2;
	public static final int H_GAP = 40;

	private String scrollableText = null;
	private int scrollableTextColor;
	private int scrollableTextLeft;
	public int scrollableTextTop;
	private int scrollableTextWidth;
	private int scrollableTextActualWidth;
	public int scrollableTextHeight;
	private boolean scrollableTextScrollBar = false;
	private int scrollableTextOffset = 0;
	private int scrollableTextAlignment = 0;
	private int scrollableTextLineSpace;
	private int scrollableTextFirstLine;
	private int scrollableTextTotalLines;
	public int scrollableTextVisibleLines = 0;
	private int scrollbarSliderTop = 0;
	private int scrollbarSliderHeight = 0;
	// Start and end index of each line, stored as pairs
	private int[] scrollableTextLines = null;

	private boolean isHelp;
	public static final int CONCRETELINESPACE = 1;

	public void scrollText(boolean up) {
		if (up) {
			if (scrollableTextFirstLine > 0)scrollableTextFirstLine--;
		} else {
			// Scrolling down stops once the last line is visible, so the first line never moves
			// past totalLines - visibleLines.
			if (scrollableTextFirstLine + scrollableTextVisibleLines < scrollableTextTotalLines) {
				scrollableTextFirstLine++;
			}
		}
	}

	public int getSliderTop() {
		return scrollbarSliderTop;
	}

	public int getSliderHeight() {
		return scrollbarSliderHeight;
	}
	private void drawHelp(Graphics g) {
		g.setClip(0, 0, 240, 320);
		drawScrollableText(g);
	}

	public void setHelp(boolean pInfoType) {
		isHelp = pInfoType;
	}

	public void drawTitle(Graphics g , String str) {
		g.drawImage(titleRect, 120, -1, Graphics.HCENTER | Graphics.TOP);
		g.setFont(s_fontSmall);
		Utils.drawColorString(g, str, 120, 4, COLOR_INFO_TEXT, 0);
	}

	public void drawScrollableText(Graphics g)
	{
		g.setClip(scrollableTextLeft, scrollableTextTop, scrollableTextWidth,
				scrollableTextHeight);
		g.setFont(s_fontSmall);
		g.setColor(scrollableTextColor);
		int y = scrollableTextTop + scrollableTextOffset;
		int left = scrollableTextLeft
				+ (scrollableTextWidth - scrollableTextActualWidth) / 2;
		for (int i = scrollableTextFirstLine; i < scrollableTextFirstLine
				+ scrollableTextVisibleLines && i < scrollableTextTotalLines; i++) {
			String str = scrollableText.substring(
					scrollableTextLines[i << 1], scrollableTextLines[(i << 1) + 1]);
			int w = s_fontSmall.stringWidth(str);
			// Alignment bit 1 centres each line inside the widest laid-out line. Without it, lines
			// start flush at the centred left edge.
			int x = left + ((scrollableTextAlignment & 1) != 0 ? (scrollableTextActualWidth - w) / 2 : 0);
			g.drawString(str, x, y, Graphics.TOP | Graphics.LEFT);
			y += (s_fontHeight + scrollableTextLineSpace);
		}

		if (scrollableTextScrollBar && scrollableTextTotalLines > 0) {
			// The slider position and size are passed as percentages of the total line count. The
			// +1 keeps the slider begin above 0 at the top. For example, first line 10 of 40 gives
			// 10 * 100 / 40 + 1 = 26.
			drawScrollBar(g, scrollableTextLeft + scrollableTextWidth + H_GAP + scrollbar_width - 20, scrollableTextTop, scrollableTextHeight,
					scrollableTextFirstLine * 100 / scrollableTextTotalLines + 1,
					scrollableTextVisibleLines * 100 / scrollableTextTotalLines);
		}
	}
	// direction 1 points the tip up, 2 points it down
	private void drawTriangle(Graphics g, int tipX, int tipY, int maxWidth,
			int maxHeight, int direction) {
		int yIncrement = 1;
		int lineWidth = 0;
		int height = 0;
		if (direction == 2) {
			yIncrement = -1;
		}
		// Each row is 2 pixels wider than the row before it and starts one pixel further left,
		// keeping the tip centred on tipX. Drawing stops at whichever of the width or height limit
		// is reached first.
		while (lineWidth <= maxWidth && height <= maxHeight) {

			g.drawLine(tipX, tipY, tipX + lineWidth, tipY);
			tipX--;
			lineWidth+=2;
			tipY += yIncrement;
			height++;
		}
	}
	private void drawScrollBar(Graphics g, int x, int y, int height, int sliderBegin, int sliderSize) {
		x -= scrollbar_width;
		scrollbar_height = height;
		g.setClip(0, 0, 240, 320);

		int oldColor = g.getColor();
		int scrollBarCol = x;
		int scrollBarRow = y;
		g.setColor(COLOR_SCROLLBACK);
		g.fillRect(x, y, scrollbar_width, height);
		g.setColor(COLOR_ARROW);

		int arrowPointColumn = x + scrollbar_width / 2;
		drawTriangle(g, arrowPointColumn, y + 2, scrollbar_arrow_width, scrollbar_arrow_height, 1);

		drawTriangle(g, arrowPointColumn, y + height - 2, scrollbar_arrow_width, scrollbar_arrow_height, 2);

		drawSlider(g, scrollBarCol, scrollBarRow, sliderBegin, sliderSize);

		g.setColor(COLOR_FRAME);
		int scrollBarLeftEdge = x;
		g.drawRect(scrollBarLeftEdge, y, scrollbar_width, height);
		int lineRow = scrollBarRow + scrollbar_end_box_height + 1;
		g.drawLine(scrollBarLeftEdge, lineRow, scrollBarLeftEdge + scrollbar_width, lineRow);
		lineRow = y + scrollbar_height - scrollbar_end_box_height - 1;
		g.drawLine(scrollBarLeftEdge, lineRow, scrollBarLeftEdge + scrollbar_width, lineRow);
		g.setColor(oldColor);
	}

	private void drawSlider(Graphics g, int scrollBarX, int scrollBarY, int sliderBegin, int sliderSize) {
		int oldColor = g.getColor();
		int maxHeight = scrollbar_height - scrollbar_end_box_height * 2;
		// Math.max(1, ...) keeps the slider at least one pixel below the upper end box, even when
		// sliderBegin rounds down to 0.
		int beginRow = scrollBarY + scrollbar_end_box_height + Math.max(1, sliderBegin * maxHeight / 100);

		int sliderLength = sliderSize * maxHeight / 100;
		// Integer division can round a small percentage down to 0 pixels, so a minimum of 2 keeps
		// the slider visible. Values above 100% are clamped so the slider cannot run into the
		// lower end box.
		if (sliderLength == 0) sliderLength = 2;
		else if (sliderLength > maxHeight) {
			sliderLength = maxHeight;
		}

		g.setColor(COLOR_SLIDER);
		g.fillRect(scrollBarX + 1, beginRow, scrollbar_width - 1, sliderLength);

		g.setColor(COLOR_SLIDERBORDER);
		g.drawLine(scrollBarX + 1, beginRow, scrollBarX + 1 + scrollbar_width - 1, beginRow);
		g.drawLine(scrollBarX + 1, beginRow + sliderLength, scrollBarX + 1 + scrollbar_width - 1, beginRow + sliderLength);

		g.setColor(oldColor);
		scrollbarSliderTop = beginRow;
		scrollbarSliderHeight = sliderLength;
	}

	public void setScrollableText(String str, int left, int top, int width, int height, int linespace, int color, int alignment, boolean scrollbar) {
		scrollableTextScrollBar = false;
		setScrollableText1(str, left, top, width, height, linespace, color, alignment);
		// The first layout uses the full width only to learn whether the text fits. If it does
		// not, it is laid out again narrower by scrollbar_width + H_GAP, and that second pass
		// replaces every field from the first one.
		if (scrollbar && scrollableTextVisibleLines < scrollableTextTotalLines)
		{
			// Text does not fit: lay it out again leaving room for the scroll bar
			scrollableTextScrollBar = true;
			setScrollableText1(str, left, top,
					width - scrollbar_width - H_GAP, height, linespace, color,
					alignment);
		}
	}

	public void setScrollableText1(String str, int left, int top,
			int width, int height, int linespace, int color, int alignment) {
		scrollableText = str;
		scrollableTextColor = color;
		scrollableTextLeft = left;
		scrollableTextTop = top;
		scrollableTextWidth = width;
		scrollableTextActualWidth = 0;

		scrollableTextHeight = height;
		scrollableTextAlignment = alignment;
		scrollableTextTotalLines = 0;
		scrollableTextFirstLine = 0;
		scrollableTextLineSpace = linespace;

		scrollableTextVisibleLines = height / (s_fontHeight + linespace);

		// Break the text into lines at line breaks or where it exceeds the width
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		int offset = 0;
		int linew = 0;
		int linestart = 0;
		try {
			// Lines are split either at a line break or when the running pixel width would exceed
			// scrollableTextWidth; each finished line writes its start and end index as a pair of
			// ints.
			while (offset < str.length()) {
				int w = s_fontSmall.charWidth(str.charAt(offset));
				char ch = str.charAt(offset);
				boolean cr = ch == '\n' || ch == '\r';
				linew += w;
				if (linew > scrollableTextWidth || cr) {
					dos.writeInt(linestart);
					if (cr) {
						dos.writeInt(offset);
						offset++;
						if (offset < str.length()) {
							char ch2 = str.charAt(offset);
							// A two-character break made of different characters ("\r\n" or
							// "\n\r") is consumed as one break. Two equal characters such as
							// "\n\n" stay two breaks and leave an empty line.
							if (ch != ch2 && (ch2 == '\r' || ch2 == '\n')) {
								offset++;
							}
						}
					} else {
						linew -= w;
						// The line ends before the character that overflowed, which becomes the
						// first character of the next line. The outer loop has no increment on this
						// path, so linestart is set to this offset and the character is measured
						// again on a fresh line. A single character wider than the whole width
						// would overflow again at once and never advance.
						dos.writeInt(offset);
					}
					if (linew > scrollableTextActualWidth) scrollableTextActualWidth = linew;
					linew = 0;
					linestart = offset;
				} else offset++;
			}
			// Text after the last break is flushed as a final line. A text that ends in a break
			// adds no empty trailing line, and an empty string gives zero lines.
			if (linew > 0) {
				dos.writeInt(linestart);
				dos.writeInt(str.length());
			}
		} catch (Exception e) {
		}
		byte[] buf = baos.toByteArray();
		// Each line takes two ints, or 8 bytes, so buf.length / 4 is the number of indices and
		// half of that is the line count. For example, 3 lines give 24 bytes, 6 indices and
		// scrollableTextTotalLines = 3.
		scrollableTextLines = new int[buf.length / 4];
		DataInputStream dis = new DataInputStream(new ByteArrayInputStream(buf));
		try {
			for (int i = 0; i < buf.length / 4; i++) scrollableTextLines[i] = dis.readInt();
			scrollableTextTotalLines = scrollableTextLines.length / 2;
		} catch (Exception e) {
			scrollableTextLines = null;
		}

		int calclines = scrollableTextVisibleLines;
		if ((alignment & 2) != 0 && calclines > scrollableTextTotalLines) calclines = scrollableTextTotalLines;
		// Centres the block vertically. A line space is added back because the last line needs
		// none below it. With alignment bit 2 set, only the lines actually present are counted, so
		// a short text is centred on its real height instead of on a full box.
		scrollableTextOffset = (height - calclines * (s_fontHeight + linespace) + linespace) / 2;
		// A width of 0 means no line was closed by a break or an overflow, for example text with a
		// single line. The full box width is used so the horizontal centring in drawScrollableText
		// adds no offset.
		if (scrollableTextActualWidth == 0 || scrollableTextActualWidth > scrollableTextWidth) scrollableTextActualWidth = scrollableTextWidth;
	}

	public static int s_currentMode = 1;

	public static final int GAME_MODE_RACE = 1;


	/** 资源加载状态 */
	int infoLoadState = -1;

	String m_sHelp = "操作说明：\n\n中间键/数字键5:\n使用道具\n\n方向键左/数字键4：\n车体左转\n\n方向键右/数字键6：\n车体右转\n\n方向键下/数字键8：\n刹车\n\n方向键上/数字键2：\n跳跃\n\n左软键：\n调出菜单或确定功能\n\n右软键：\n返回";
	String m_sCredit = "星际飞轮\n版本v1.0\n内容提供商：\n示例游戏工作室\n客服电话：\n000-00000000\n客服邮箱：\nsupport@mail.example";
	public static final int HELPPAGE = 8;
	public void loadInfo()
	{
		setHelp(s_infoType == 0);
		// Help text uses alignment 6 (bits 2 and 4), while credits use 3 (bits 1 and 2), which
		// centres each line horizontally.
		setScrollableText(isHelp ? m_sHelp: m_sCredit, HELPHSPACE, 26, 220,
				266 - s_fontHeight,  CONCRETELINESPACE,
				COLOR_INFO_TEXT, isHelp ? 6 : 3, true);
	}

	public void releaseInfo()
	{
		infoLoadState = -1;
	}

	public static int deleteRMSStep = 0;
	public static int s_confirmId = -1;

	static int m_curMenuIndex = 0;
	static int m_perMenuIndex = 0;

	public Image propIcon;
	/**
	 * head背景
	 */
	public Image headBack;
	static int y;
	public Stage m_stage;

	public static Image[] imgz = new Image[IMG.NR_IMAGES];

	public void updateInfo() {
		if (s_commandReceivedIndex == COMMAND_ID_BACK) {
			releaseInfo();
			m_curMenuIndex = 0;
			scrollableTextFirstLine = 0;
			removeAllCommands();
			recallRequest();
			addCommandButton(COMMAND_ID_OK);
			addCommandButton(COMMAND_ID_BACK);
			if (m_state == GS_INGAME) {
			}
			return;
		}
		updateGrid(g_brush);
		if (pressed(Key_MENU_LEFT)) {
			m_perMenuIndex = m_curMenuIndex;
			m_curMenuIndex--;
			selectIndexLeft = 1;
			scrollableTextFirstLine = 0;
		} else if (pressed(Key_MENU_RIGHT)) {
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
				loadString(y, S_TEXT[TEXT_PROP_INFO + (m_curMenuIndex - 1)], 86);
				drawSubString(41 + p_x + 15, y, 0xffff00, Graphics.LEFT | Graphics.TOP);
			}
		} else {
			// Help text is loaded only on the first frame after infoLoadState is reset to -1, not
			// on every frame.
			if (infoLoadState < 0) {
				loadInfo();
				infoLoadState++;
			}
			if (held(Key_MENU_UP)) {
				scrollText(true);
			} else if (held(Key_MENU_DOWN)) {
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
		if (s_commandReceivedIndex == COMMAND_ID_YES) {
			m_nextState = GS_MAIN_MENU;
			freeSideObjectImage();
			releaseStage();
			if (playSound) {
				soundPlay(SOUND_MENU, -1);
			}
			// m_stage is cleared after the stage is released so the menu starts without the old
			// stage.
			m_stage = null;
			recallRequest();
			removeAllCommands();
			return;
		}
		if (s_commandReceivedIndex == COMMAND_ID_NO) {
			recallRequest();
			removeAllCommands();
			m_curMenuIndex = 0;
			addCommandButton(COMMAND_ID_OK);
			addCommandButton(COMMAND_ID_BACK);
			return;
		}
		updateGrid(g_brush);
		g_brush.setClip(0, 0, 240, 320);
		drawShadowedString(TEXT[S_BACKTOMAIN_CONFIRM], 120, s_uiVCenter, Graphics.HCENTER | Graphics.BOTTOM);
	}

	public void updateRestartLevel() {
		if (s_commandReceivedIndex == COMMAND_ID_YES) {
			freeSideObjectImage();
			releaseStage();
			startGame();
			recallRequest();
			removeAllCommands();
			return;
		}
		if (s_commandReceivedIndex == COMMAND_ID_NO) {
			recallRequest();
			// Cancelling puts the earlier commands back instead of adding a fresh set.
			restoreCommands();
			m_curMenuIndex = 0;
			return;
		}
		updateGrid(g_brush);
		g_brush.setClip(0, 0, 240, 320);
		drawShadowedString(TEXT[S_RESTART_CONFIRM], 120, s_uiVCenter, Graphics.HCENTER | Graphics.BOTTOM);
	}

	public void updateDeleteRMSConfirm() {
		if (s_commandReceivedIndex == COMMAND_ID_YES) {
			// second confirmation only returns to the settings
			if (deleteRMSStep != 0) {
				requestTask(SETTING, 6);
				initSettings();
				return;
			}
			resetRecord(1);
			initLock();
			deleteRMSStep++;
			removeAllCommands();
			addCommandButton(COMMAND_ID_YES);
		} else if (s_commandReceivedIndex == COMMAND_ID_NO) {
			requestTask(SETTING, 6);
			initSettings();
			return;
		}
		updateGrid(g_brush);
		g_brush.setClip(0, 0, 240, 320);
		// The prompt text follows deleteRMSStep: before deleting it asks, afterwards it shows the
		// result.
		drawShadowedString(S_TEXT[deleteRMSStep == 0 ? RESET_CONFIRM : TEXT_DEL_DOWN], 120, s_uiVCenter,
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
			if (pressed(Key_MENU_UP)) {
				m_perMenuIndex = m_curMenuIndex;
				m_curMenuIndex--;
			} else if (pressed(Key_MENU_DOWN)) {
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
			String txt = S_TEXT[SOUND] + (s_soundOnOff == 0 ? S_TEXT[SOUND_OFF] : S_TEXT[SOUND_ON]);
			for (int i = 0; i < 2; i++) {
				int spaceModeY = 160 + 38 * i - 10;
				if (m_curMenuIndex == i) {
					Animation.drawRegion(120 - selectMode[1].getWidth(), spaceModeY,
							selectMode[1].getWidth(), selectMode[1].getHeight(), 0, 0,
							selectMode[1], g_brush, 0);
					Animation.drawRegion(120, spaceModeY, selectMode[1].getWidth(),
							selectMode[1].getHeight(), 0, 0, selectMode[1], g_brush, 3);
					Utils.drawRegionAfterString(g_brush, i == 0 ? txt : S_TEXT[RESET], 120,
							spaceModeY + selectStrY, 0xffff00, Graphics.HCENTER | Graphics.TOP);
				} else {
					Animation.drawRegion(120 - selectMode[0].getWidth(), spaceModeY,
							selectMode[0].getWidth(), selectMode[0].getHeight(), 0, 0,
							selectMode[0], g_brush, 0);
					Animation.drawRegion(120, spaceModeY, selectMode[0].getWidth(),
							selectMode[0].getHeight(), 0, 0, selectMode[0], g_brush, 3);
					Utils.drawRegionAfterString(g_brush, i == 0 ? txt : S_TEXT[RESET], 120,
							spaceModeY + selectStrY, 0xc78f0c, Graphics.HCENTER | Graphics.TOP);
				}
			}
		} else if (s_confirmId == 2) {
			String txt = S_TEXT[SOUND] + (s_soundOnOff == 0 ? S_TEXT[SOUND_OFF] : S_TEXT[SOUND_ON]);
			g_brush.setClip(0, 0, 240, 320);
			drawShadowedString(txt, 120, s_uiVCenter, Graphics.HCENTER | Graphics.BOTTOM);
		}
		g_brush.setClip(0, 0, 240, 320);
		if (s_commandReceivedIndex == COMMAND_ID_BACK) {
			recallRequest();
			removeAllCommands();
			// Which buttons come back depends on which confirmation opened this screen.
			if (s_confirmId == 2) {
				addCommandButton(COMMAND_ID_OK);
				addCommandButton(COMMAND_ID_BACK);
			} else if (s_confirmId == 6) {
				addCommandButton(COMMAND_ID_OK);
			}
			return;
		}
		if (pressed(Key_MENU_CONFIRM)) {
			if (m_curMenuIndex == 0) {
				// toggle sound
				s_soundOnOff = 1 - s_soundOnOff;
				if (s_soundOnOff == 0) {
					playSound = false;
					stopSound();
				} else {
					playSound = true;
					soundPlay(SOUND_MENU, -1);
				}
			} else if (m_curMenuIndex == 1) {
				// The delete confirmation always starts at its first step.
				deleteRMSStep = 0;
				requestTask(DELETERECORDCONFIRM, s_confirmId);
				removeAllCommands();
				addCommandButton(COMMAND_ID_YES);
				addCommandButton(COMMAND_ID_NO);
			}
		}
	}
	private static boolean s_confirmRequested = false;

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

		case GS_LOGO:
			updateLogo();
			break;
		case GS_DOUWANTSOUND: // 询问是否开音效
			updateDoYouWantSound();
			break;
		case GS_MAIN_MENU:
			updateMainMenu();
			break;
		case GS_INGAME:
			updateInGame();
			break;
		case GS_SELECT:
			updateSelect();
			break;
		case GS_CHOICEROLE:
			updateChoiceRole();
			break;
		case GS_CHOICECAR:
			updateChoiceCar();
			break;
		case GS_CHALLENGE:
			updateChallenge();
			break;
		case GS_COLLECT:
			updateCollect();
			break;
		case GS_HELP:
			updateHelp(g_brush);
			break;
		case GS_RANK:
			updateRank();
			break;
		case GS_PRE_CHALLENGE:
			updatePreChallenge();
			break;
		case GS_CYCLONUS:
			updateCyclonus();
			break;
		case GS_ABOUT:
			updateAbout();
			break;
		default:
			break;
		}
	}

	public void updatePreChallenge() {
		updateTalkGrid(g_brush);
		if (s_commandReceivedIndex == COMMAND_ID_OK
				|| pressed(Key_MENU_CONFIRM)) {
			// Steps 0 to 2 each show one line of talk; confirming after step 2 moves on to state
			// 9.
			if (preChallengeStep < 2) {
				preChallengeStep++;
				// Resetting infoLoadState reloads the text for the new step on the next pass.
				infoLoadState = -1;
			} else {
				m_nextState = GS_CHALLENGE;
			}
		}

		if (infoLoadState < 0) {
			// Talk strings for steps 0 to 2 are S_TEXT 35 to 37.
			loadString(141, S_TEXT[PRE_CHALLENGE_INFO_1 + preChallengeStep], 104);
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
						0, 0, imgz[IMG.TALK], g_brush, isLeft ? 1 : 0);
			} else if (i == preChallengeTalkBoxDrawNum - 1) {
				// The last slice starts at 136 + 8 + 4*13 = 196, directly below the final middle
				// slice, and reads the source image from row 13.
				Animation.drawRegion(preChallengeX_W
						+ (isLeft ? w1 << 1 : 0),
						preChallengeTalkBoxY + 8 + 4 * (i - 1), w2,
						TALK_H_3, 0, 13, imgz[IMG.TALK], g_brush,
						isLeft ? 1 : 0);
			} else {
				Animation.drawRegion(preChallengeX_W
						+ (isLeft ? w1 << 1 : 0),
						preChallengeTalkBoxY + 8 + 4 * (i - 1), w2,
						TALK_H_2, 0, 8, imgz[IMG.TALK], g_brush,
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
		if (s_commandReceivedIndex == COMMAND_ID_BACK) {
			m_nextState = GS_HELP;
			return;
		}
		updateGrid(g_brush);
		drawTitle(g_brush, TITLE[10]);
		for (int i = 0; i < RANK_NUMBER; i++) {
			g_brush.setClip(0, 0, 240, 320);
			drawShadowedString(S_TEXT[COLLECTMODE_SCORE + i],
					120, DRAW_RANK_Y + i
							* DRAW_RANK_H
					, Graphics.HCENTER | Graphics.BOTTOM);
			// The case labels match the S_TEXT index 24 + i, so each rank row draws its own value.
			switch (24 + i) {
			case 24:
				Animation.drawRegion(90, 90, 19, 22, 18, 0,
						imgz[IMG.ICON], g_brush);
				drawNumber(curCollectTNumber, 113, 90, 15, 0, 10,
						imgz[IMG.NUM], g_brush);
				break;
			case 25:
				// One or two digits are shifted left by 15 each so the value ends just before the
				// number drawn at 113.
				drawNumber(deathModeRank, 113 - 15
						* (deathModeRank < 10 ? 1
								: 2) - 2, DRAW_RANK_Y + i
						* DRAW_RANK_H + 5, 15, 0, 9,
						imgz[IMG.NUM], g_brush);
				drawNumber(8, 113, DRAW_RANK_Y
						+ i * DRAW_RANK_H + 5, 15, 0, 11,
						imgz[IMG.NUM], g_brush);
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
						imgz[IMG.NUM], g_brush);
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
		if (s_commandReceivedIndex == COMMAND_ID_OK
				|| pressed(Key_MENU_CONFIRM)) {
			moveLine = 0;
			startGame();
		} else if (s_commandReceivedIndex == COMMAND_ID_BACK
				|| pressed(Key_SOFT_R)) {
			moveLine = 0;
			m_nextState = GS_CHOICECAR;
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
    /***游戏模式变量定义**/
	/**
	 * 收集模式状态
	 */
	public static int collectStep;
	public static final int iconW = 22;
	public static final int iconX = 44;
	public static int curCollectTNumber;
	public static int differCollectNumber;
	// 每张图收集的加油球数量（显示多少个数）
	public static int everyCollectMaxNumber = 20;
	public static int collectAddNumber;
    int delay = 0;
    public static int nLogoIndex = 0;
    static int flashStart = 0;
    public static long s_timerStart = 0;

    public Image lockIcon;
	/** 收集模式下的数字 */
    public Image middleNum;
    public static int firstHeadIndexOffset; // 显示的第一个人头的索引值
    public static int m_bgW;
    public static int m_bgH;
    public static int m_bgXNum;
    public static int m_bgYNum;
    static String defaultImagePath = "/";
    public Image bg;

    public void updateCollect() {
        // 确认键或左软键进入游戏（未解锁时不进入）
        if ((s_commandReceivedIndex == COMMAND_ID_OK || pressed(Key_MENU_CONFIRM))
                && lock[25 + m_curMenuIndex] != 0) {
            moveLine = 0;
            if (collectStep == 1) {
                curChallengeEvent = m_curMenuIndex;
                startGame();
            } else {
                curChallengeEvent = m_curMenuIndex;
                startGame();
            }
            return;
        } else if (s_commandReceivedIndex == COMMAND_ID_BACK) {
            moveLine = 0;
            m_nextState = GS_CHOICECAR;
            return;
        } else if (pressed(Key_MENU_LEFT)) { // 左
            m_curMenuIndex--;
            // Resetting to -1 makes the draw pass below re-wrap the description text for the newly
            // selected map.
            infoLoadState = -1;
            moveLine = 0;
            if (m_curMenuIndex < 0) {
                // Wraps left from the first map to the last, so the index stays within mapName.
                m_curMenuIndex = mapName.length - 1;
            }
            if (collectStep == 1) {
                selectIndexLeft = 1;
            } else {
                selectIndexLeft = 1;
            }
        } else if (pressed(Key_MENU_RIGHT)) { // 右
            m_curMenuIndex++;
            infoLoadState = -1;
            moveLine = 0;
            // Wraps right from the last map back to the first.
            if (m_curMenuIndex == mapName.length) {
                m_curMenuIndex = 0;
            }
            if (collectStep == 1) {
                selectIndexRight = 1;
            } else {
                selectIndexRight = 1;
            }
        } else {
            selectIndexLeft = 0;
            selectIndexRight = 0;
        }
        // 统一处理
        updateGrid(g_brush);
        drawTitle(g_brush, TEXT[collectStep == 0 ? 37
                : 38]);
        // The text is wrapped only once per selection; infoLoadState stays at 0 until a left or
        // right press sets it back to -1.
        if (infoLoadState < 0) {
            textObj.setText(S_TEXT[SCN_INFO_0 + m_curMenuIndex]);
            // Wrap width is the screen minus both frame borders and 8 pixels of padding.
            textObj.getLines(240 - strFrame[1].getWidth() * 2
                    - 8);
            infoLoadState += 1;
        }
        int mapNameY = 4 + selectCollect + 67
                + mapNameChoiceY;
        drawShadowedString(mapName[m_curMenuIndex], 120,
                mapNameY, Graphics.BOTTOM | Graphics.HCENTER);

        // 背景横向循环滚动
        for (int i = 0; i < eventImgLoopNumber; i++) {
            g_brush.drawImage(sceneBg, eventImgX + eventImgW * i, 4
                    + selectCollect, Graphics.TOP | Graphics.LEFT);
        }
        eventImgX -= 1;
        // Jumping back to 0 after one full image width keeps the two copies seamless.
        if (eventImgX < -240) {
            eventImgX = 0;
        }
        // Subtraction binds tighter than the shift, so this is (240 - width) / 2, which centres
        // the scene; a 100-pixel image gives x = 70.
        int sceneX = 240 - scene[m_curMenuIndex].getWidth() >> 1;
        int sceneY = 4 + selectCollect
                + (eventImgH - scene[m_curMenuIndex].getHeight() >> 1);
        g_brush.drawImage(scene[m_curMenuIndex], sceneX, sceneY, Graphics.TOP | Graphics.LEFT);
        if (lock[25 + m_curMenuIndex] == 0) {
            // Same precedence rule: (240 - icon width) >> 1 centres the lock icon horizontally
            // over the scene.
            g_brush.drawImage(lockIcon, 240 - lockIcon.getWidth() >> 1,
                    sceneY + (lockIcon.getHeight() >> 1) + 3, Graphics.TOP | Graphics.LEFT);
        }
        int collectY = (sceneBg.getHeight() >> 1) + 4
                + selectCollect;
        // Height left for the info box below y = 160 once the top and bottom frame edges and a
        // 25-pixel margin are removed.
        int frameRectH = 160
                - (strFrame[0].getHeight() << 1) - 25;
        if (collectStep == 1) {
            drawBigArrLeft(5, collectY - 9,
                    selectIndexLeft);
            drawBigArrRight(207, collectY - 9,
                    selectIndexRight);
            g_brush.setClip(0, 0, 240, 320);
            Utils.drawImgFrame(g_brush, 1, 160, strFrame[0],
                    strFrame[1], 0x100818);
            g_brush.setClip(0, 0, 240, 320);// 清剪切区
        } else {
            drawBigArrLeft(5, collectY - 9,
                    selectIndexLeft);
            drawBigArrRight(207, collectY - 9,
                    selectIndexRight);
            g_brush.setClip(0, 0, 240, 320);
            Utils.drawInformationRang(g_brush, 1, 160,
                    frameRectH, strFrame[0], strFrame[1], 0x100818);
            int iconH = 10;
            Animation.drawRegion(98, 240 + iconH, 22, gameIcon.getHeight(), 44, 0,
                    gameIcon, g_brush);
            // The collected count is looked up through mapImgIndex, so the number stays tied to
            // the image order rather than the menu order.
            drawNumber(collectNumber[mapImgIndex[m_curMenuIndex]], 126,
                    240 + (middleNum.getHeight() >> 1)
                            + (iconH >> 1), 15, 0, 10,
                    middleNum, g_brush);
        }
        g_brush.setClip(0, 0, 240, 320);
        textObj.setColor(0xffff00);
        // The visible height passed to setMoveStr must match the clip height given to
        // paintLeftStartEnd below, or scrolling and clipping disagree.
        setMoveStr(textObj.lineCount,
                collectStep == 1 ? strFrame[1].getHeight() : frameRectH
                        - gameIcon.getHeight());
        textObj.paintLeftStartEnd(g_brush, strFrame[1].getWidth() + 4,
                160 + strFrame[0].getHeight() - moveLine,
                startLine, textObj.lineCount, strFrame[1].getWidth() + 4,
                160 + strFrame[0].getHeight(), 240
                        - strFrame[1].getWidth() * 2 - 8,
                collectStep == 1 ? strFrame[1].getHeight() : frameRectH
                        - gameIcon.getHeight());

    }

    public static final String[] eventName = { "洛伦的美", "抢资源", "电击行动",
            "保持领先", "撞击坏蛋", "分秒必争", "尖峰时刻", "最终挑战" };
    public static final int eventImgW = 240;
    public static final int eventImgH = 67;
    public static final int eventImgLoopNumber = 2;
    public static int eventImgX;
    public int sceneW = 56;
    public int sceneH = 56;
    public static final int challengeMenuY = 56;
    public static final int head_X = 40;
    public int challengeMenuH = 96 + 96;
    public static int tmp;
    public static final int CHALLENGE_STR_W = 90;
    public byte selectRoleIndex = 0;
    public static final int talkBoxToStrW = 10;

    /**
     * The eight events are laid out as two pages of four. Up and down cycle within the current
     * page, and left and right jump between pages while keeping the row.
     */
    public void updateChallenge() {
        if (pressed(Key_MENU_UP)) { // 上
            m_perMenuIndex = m_curMenuIndex;
            m_curMenuIndex--;
            moveLine = 0;
            if (m_curMenuIndex < 0) {
                // Going up from index 0 wraps to the last row of the first page, index 3.
                m_curMenuIndex = (eventName.length >> 1) - 1;
            } else if (m_curMenuIndex == 3) {
                // Going up from the top of the second page (4 down to 3) wraps to its last row,
                // index 7, instead of crossing to page one.
                m_curMenuIndex = eventName.length - 1;
            }
            infoLoadState = -1;
        } else if (pressed(Key_MENU_DOWN)) { // 下
            m_perMenuIndex = m_curMenuIndex;
            m_curMenuIndex++;
            moveLine = 0;
            if (m_curMenuIndex == eventName.length) {
                // Going down from 7 wraps to 4, the top of the second page.
                m_curMenuIndex = eventName.length >> 1;
            } else if (m_curMenuIndex == (eventName.length >> 1)) {
                // Going down from 3 lands on 4, which is the first page's end, so it wraps back to
                // 0.
                m_curMenuIndex = 0;
            }
            infoLoadState = -1;
        } else if (pressed(Key_MENU_RIGHT)) { // 右
            m_perMenuIndex = m_curMenuIndex;
            m_curMenuIndex = m_curMenuIndex + 4;
            selectIndexRight = 1;
            moveLine = 0;
            if (m_curMenuIndex >= eventName.length) {
                // Past the second page, right wraps to the same row on page one; index 5 gives 9,
                // which becomes 5 % 4 = 1.
                m_curMenuIndex = m_perMenuIndex % 4;
            }
            infoLoadState = -1;
        } else if (pressed(Key_MENU_LEFT)) { // 左
            m_perMenuIndex = m_curMenuIndex;
            m_curMenuIndex = m_curMenuIndex - 4;
            selectIndexLeft = 1;
            moveLine = 0;
            if (m_curMenuIndex < 0) {
                // Left from page one moves to the same row on page two; index 1 gives -3, which
                // becomes 8 - 4 + 1 = 5.
                m_curMenuIndex = eventName.length - 4 + m_perMenuIndex;
            }
            infoLoadState = -1;
        } else {
            selectIndexLeft = 0;
            selectIndexRight = 0;
        }
        // Maps each event to the head portrait shown in the preview; it must stay in range of
        // head.
        switch (m_curMenuIndex) {
            case 0:
            case 7:
                selectRoleIndex = 0;
                break;
            case 1:
            case 5:
                selectRoleIndex = 1;
                break;
            case 2:
            case 3:
            case 6:
                selectRoleIndex = 2;
                break;
            case 4:
                selectRoleIndex = 3;
                break;
        }
        if (infoLoadState < 0) {
            textObj.setText(S_TEXT[CHALLENGE_INFO_1 + m_curMenuIndex]);
            textObj.getLines(CHALLENGE_STR_W);
            infoLoadState += 1;
        }
        updateGrid(g_brush);
        // 标题
        drawTitle(g_brush, TEXT[37]);
        g_brush.setClip(0, 0, 240, 320);
        int arrLeftX = 120 - (titleRect.getWidth() >> 1) - 5;
        int arrRightX = 120 + (titleRect.getWidth() >> 1)
                - 14;
        int arrY = 28;
        drawBigArrLeft(arrLeftX, arrY, selectIndexLeft);
        drawBigArrRight(arrRightX, arrY, selectIndexRight);
        // Page label: indices 0-3 show "1/2" and 4-7 show "2/2".
        drawShadowedString(str[m_curMenuIndex / 4], 120,
                arrY + 8, Graphics.TOP | Graphics.HCENTER);
        // 绘制菜单类表背景
        Utils.drawInformationRang(g_brush, 1, 58, challengeMenuH,
                strFrame[0], strFrame[1], 0x100818);
        // 绘制菜单列表
        int goodW = good.getWidth();// 选择确认奖杯图片
        int goodH = good.getHeight();// 选择确认奖杯图片
        int goodRectW = goodW + 4;// 选择确认奖杯tishikuang
        int spaceMode = 8;// 模式列表选项之间的间隔
        int menuY = 58 + strFrame[0].getHeight();// 模式列表y
        int goodRectH = selectMode[0].getHeight();// 模式列表选项高度
        int menuX0 = 120 - selectMode[0].getWidth();// 普通选项X坐标
        int menuX1 = 120 - selectMode[1].getWidth();// 选中选项X坐标
        int selectH = selectMode[1].getHeight();// 选中选项高度
        // Draws only the four rows of the page that holds the selection.
        for (int i = m_curMenuIndex < 4 ? 0 : 4; i < (m_curMenuIndex < 4 ? 4
                : 8); i++) {
            g_brush.setClip(0, 0, 240, 320);
            if (m_curMenuIndex == i) {
                // 绘制选中状态的列表背景
                // 左侧1/2
                Animation.drawRegion(menuX1, menuY + (i % 4)
                        * (selectMode[1].getHeight() + spaceMode),
                        selectMode[1].getWidth(), selectMode[1].getHeight(), 0,
                        0, selectMode[1], g_brush, 0);
                // 右侧1/2
                Animation.drawRegion(120, menuY + (i % 4)
                        * (selectMode[1].getHeight() + spaceMode),
                        selectMode[1].getWidth(), selectMode[1].getHeight(), 0,
                        0, selectMode[1], g_brush, 3);
                Utils.drawRegionAfterString(
                        g_brush,
                        eventName[i],
                        120,
                        menuY
                                + selectStrY
                                + (i % 4)
                                * (selectH + spaceMode),
                        0xffff00, Graphics.TOP | Graphics.HCENTER);
            } else {
                // normal draw
                // 左侧1/2
                Animation.drawRegion(menuX0, menuY + (i % 4)
                        * (selectMode[1].getHeight() + spaceMode),
                        selectMode[0].getWidth(), selectMode[0].getHeight(), 0,
                        0, selectMode[0], g_brush, 0);
                // 右侧1/2
                Animation.drawRegion(120, menuY + (i % 4)
                        * (selectMode[1].getHeight() + spaceMode),
                        selectMode[0].getWidth(), selectMode[0].getHeight(), 0,
                        0, selectMode[0], g_brush, 3);
                // 字符
                Utils.drawRegionAfterString(
                        g_brush,
                        eventName[i],
                        120,
                        menuY
                                + selectStrY
                                + (i % 4)
                                * (selectH + spaceMode),
                        0xc78f0c, Graphics.TOP | Graphics.HCENTER);
            }

            // 奖杯提示框
            Utils.drawRoundRect(g_brush,
                    menuX1 - (goodW << 1) - 2,
                    menuY + (i % 4) * (selectH + spaceMode), goodRectW, goodRectH, 0x7c7a75);
            // A trophy is drawn only for events with a nonzero entry in challenge.
            if (challenge[i] > 0) {
                // 奖杯deng图形
                g_brush.drawImage(good, menuX1 - (goodW << 1), menuY
                        + (goodH >> 1) + (i % 4) * (selectH + spaceMode), Graphics.TOP | Graphics.LEFT);
            }
        }

        // 当前选中的mode大图预览
        g_brush.setClip(0, 0, 240, 320);
        int sceneX = strFrame[1].getWidth() + 1;
        int sceneY = challengeMenuY + challengeMenuH + strFrame[0].getHeight()
                - scene[m_curMenuIndex].getHeight() + 8;
        int headX = sceneX + taskBg.getWidth()
                + (scene[m_curMenuIndex].getWidth() >> 1) - head[selectRoleIndex].getWidth()
                - 5;
        // The height is taken from scene[selectRoleIndex], not scene[m_curMenuIndex];
        // selectRoleIndex is 0-3, so it stays in range.
        int headY = sceneY + scene[selectRoleIndex].getHeight();
        int taskX = sceneX + scene[m_curMenuIndex].getWidth() + 5;
        g_brush.drawImage(taskBg, sceneX + (scene[m_curMenuIndex].getWidth() >> 1),
                sceneY + 2, Graphics.TOP | Graphics.LEFT);
        g_brush.drawImage(scene[m_curMenuIndex], sceneX, sceneY, Graphics.TOP | Graphics.LEFT);
        g_brush.drawImage(head[selectRoleIndex], headX, headY, Graphics.BOTTOM | Graphics.LEFT);
        textObj.setColor(0xffff00);
        setMoveStr(textObj.lineCount, taskBg.getHeight());
        textObj.paintLeftStartEnd(g_brush, taskX,
                sceneY + 2 - moveLine, startLine,
                textObj.lineCount, taskX, sceneY + 2, CHALLENGE_STR_W,
                taskBg.getHeight());
        // Input is checked after drawing, so the frame that starts a game still paints the menu
        // first.
        if (s_commandReceivedIndex == COMMAND_ID_OK
                || pressed(Key_MENU_CONFIRM)) {
            moveLine = 0;
            curChallengeEvent = m_curMenuIndex;
            startGame();
        } else if (s_commandReceivedIndex == COMMAND_ID_BACK) {
            moveLine = 0;
            m_nextState = GS_SELECT;
        }
    }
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
    public Image see;
    public Image good;
	/** 闯关模式添加屏蔽层 */
    public Image taskBg;
    public static final String HEADPATCH = "/h";
    public static final String BPATCH = "/b";
    public static Image name;

    public void drawTalkBox(int x, int y, int w, int h, int ly) {
        g_brush.setClip(0, 0, 240, 320);
        g_brush.setColor(0x002258);
        g_brush.fillRect(x - 4, y + 4, w, h);
        g_brush.setColor(0x100818);
        g_brush.fillRect(x, y, w, h);
        g_brush.setColor(0x100818);
        g_brush.drawRect(x + 1, y + 1, w - 3, h - 3);
        // Draws a small 5-row triangular pointer off the box's right edge at offset ly, widening 2
        // pixels per row.
        for (int i = 0; i < 5; i++) {
            g_brush.drawLine(x + w - 1, y + ly + i, x + w - 1 + (i << 1), y
                    + ly + i);
        }
    }

    /**
     * Per-frame entry point. Pause takes priority over everything, then a pending confirm dialog,
     * otherwise the current state updates. A pending m_nextState (>= 0) triggers a transition
     * instead of drawing.
     */
    public void update(Graphics g) {
        m_nframe++;
        if (g_brush != g) {
            g_brush = g;
        }

        if (s_displayPauseScreen) {
            updatePauseScreen();
        } else if (m_nextState < 0) {
            if (!s_confirmRequested) {
                updateGameState();
            } else {
                interactConfirm();
            }
            // 绘制软键标签
            drawSoftkeyIcons();
        } else {
            // Transition order matters: the old state is cleaned up before m_state changes, then
            // the new state is initialised. m_nextState is reset to -1 so the transition runs
            // once.
            postDraw();
            m_state = m_nextState;
            m_nextState = -1;
            initGameState();
        }
    }

    static int s_tipTimer = 0;
    static boolean s_tipReady = false;

    /**
     * Confirm-dialog kinds; interactConfirm switches on these values, so they must stay
     * consecutive and unique.
     */
    public static final int EXITCONFIRM = 0;
    public static final int SETTING = (EXITCONFIRM + 1);
    public static final int HELPCREDIT = (SETTING + 1);
    public static final int BACKTOMAINCONFIRM = HELPCREDIT + 1;
    public static final int RESTARTLEVEL = BACKTOMAINCONFIRM + 1;
    public static final int DELETERECORDCONFIRM = RESTARTLEVEL + 1;
    public static final int MORECONFIRM = DELETERECORDCONFIRM + 1;
    public static final int EXITMOREGAMECONFIRM = MORECONFIRM + 1;
    public static int s_confirmType = -1;
    public static final String STAGE_IMG_PATCH = "/sg";

    public void interactConfirm() {
        switch (s_confirmType) {
            case EXITCONFIRM:
                exitConfirmation();
                break;
            case SETTING:
                updateSetting(g_brush);
                break;
            case HELPCREDIT:
                updateInfo();
                break;
            case BACKTOMAINCONFIRM:
                updateBackToMainmenuConfirm();
                break;
            case RESTARTLEVEL:
                updateRestartLevel();
                break;
            case DELETERECORDCONFIRM:
                updateDeleteRMSConfirm();
                break;
            case MORECONFIRM:
                updateMoreGame();
                break;
            case EXITMOREGAMECONFIRM:
                updateExitMoreGameConfirm();
                break;
        }
    }

    public void recallRequest() {
        s_confirmRequested = false;
        s_confirmType = -1;
    }

    public void exitConfirmation() {
        if (s_commandReceivedIndex == COMMAND_ID_YES) {
            requestTask(EXITMOREGAMECONFIRM, 0);
            initExitMoreGameConfirm();
            removeAllCommands();
        } else if (s_commandReceivedIndex == COMMAND_ID_NO) {
            cleanupExitMoreGameConfirm();
            recallRequest();
            removeAllCommands();
            // s_confirmId selects which soft keys to restore. EXITMOREGAMECONFIRM - 2 and
            // MORECONFIRM + 2 both evaluate to 5 and 8, matching the ids stored when the dialog
            // opened.
            if (s_confirmId == EXITMOREGAMECONFIRM - 2) {
                addCommandButton(COMMAND_ID_OK);
                addCommandButton(COMMAND_ID_BACK);
                m_curMenuIndex = 0;
            } else if (s_confirmId == MORECONFIRM + 2) {
                addCommandButton(COMMAND_ID_OK);
                m_curMenuIndex = 0;
            }
        }
        // 统一处理
        updateGrid(g_brush);
        g_brush.setClip(0, 0, 240, 320);
        drawShadowedString(TEXT[S_EXIT_CONFIRM], 120, s_uiVCenter,
                Graphics.BOTTOM | Graphics.HCENTER);
    }

    public void updateMoreGame() {
        if (s_commandReceivedIndex == COMMAND_ID_YES) {
            try {
                // The exit flag is set before the platform request, so the exit path still runs if
                // the request throws.
                m_bExitRequested = true;
                RaceMidlet.rm.platformRequest("http://portal.example/more");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (s_commandReceivedIndex == COMMAND_ID_NO) {

            recallRequest();
            removeAllCommands();
            if (s_confirmId == 0) {
                addCommandButton(COMMAND_ID_OK);
                m_curMenuIndex = 0;
            }
        }
        updateGrid(g_brush);
        g_brush.setClip(0, 0, 240, 320);
        int space = 20;
        drawShadowedString("是否退出游戏", 120, 160 - space,
                Graphics.BOTTOM | Graphics.HCENTER);
        drawShadowedString("访问更多精彩", 120, 160, Graphics.BOTTOM | Graphics.HCENTER);
        drawShadowedString("游戏频道？", 120, 160 + space, Graphics.BOTTOM
                | Graphics.HCENTER);
    }

    /*********************************************************************************** 游戏暂停更新处理
     ***********************************************************************************/
    public void updatePauseScreen() {
        // Any key leaves pause; sound comes back on only if it was playing before the pause.
        if (pressed(Key_ANY)) {
            s_displayPauseScreen = false;
            if (playSound) {
                s_soundOnOff = 1;
            }
            // Soft keys are not restored for the more-games exit dialog, which manages its own
            // commands.
            if (s_confirmType != EXITMOREGAMECONFIRM) {
                restoreCommands();
            }
        } else {
            clearScreen(g_brush, 0);
            setupBrush(s_fontSmall, 0xffff00);
            drawShadowedString(TEXT[S_PRESSANYKEY], 120, s_uiVCenter, Graphics.BOTTOM
                    | Graphics.HCENTER);
        }
    }

    public void postDraw() {
        // Cleanup is skipped while paused and for state 0, the initial load.
        if (!s_displayPauseScreen && m_nextState > GS_INIT) {
            cleanupGameState();
        }
    }

    public void init() {
        m_nextState = GS_LOGO;
        // 初始化背景
        bg = createImage(defaultImagePath + "bg.png");
        m_bgW = bg.getWidth();
        m_bgH = bg.getHeight();
        // Two extra tiles per axis let the tiled background scroll without showing gaps at the
        // edges.
        m_bgXNum = 240 / m_bgW + 2;
        m_bgYNum = 320 / m_bgH + 2;
        initUserInterfaceCommandsFull();
    }

    /*********************************************************************************** 作用：根据当前状态进行初始化操作
     ***********************************************************************************/
    public void initGameState() {
        // The button image is reloaded on every state change, before the state-specific init.
        button = loadNewImage(button, "button");
        switch (m_state) {
            case GS_INIT: // 初始化游戏相关数据
                init();
                break;
            case GS_LOGO:
                initLogo();
                break;
            case GS_DOUWANTSOUND:
                initSetupSound();
                break;
            case GS_MAIN_MENU:
                initMainMenu();
                break;
            case GS_INGAME:
                initInGame();
                break;
            case GS_SELECT: // 模式选择
                initModeSelection();
                break;
            case GS_CHOICEROLE: // 角色选择
                initChoiceRole();
                break;
            case GS_CHOICECAR: // 车辆选择
                initChoiceCar();
                break;
            case GS_CHALLENGE: // 挑战页面
                initChallenge();
                break;
            case GS_COLLECT: // 收藏界面
                initCollect();
                break;
            case GS_HELP:
                initHelp();
                break;
            case GS_RANK:
                initRank();
                break;
            case GS_PRE_CHALLENGE:
                initPreChallenge();
                break;
            case GS_CYCLONUS:
                initCyclonus();
                break;
            case GS_ABOUT:
                initAbout();
                break;
            default:
                break;
        }
    }

    public void initPreChallenge() {
        loadImage(IMG.TALK_BG);
        loadImage(IMG.TALK);
        try {
            // Loads the three pre-challenge heads into head slots 0-2. A failing load stops the
            // loop and leaves the remaining slots unchanged.
            for (int i = 0; i < preChallengeHeadIndex.length; i++) {
                head[i] = createImage("/h" + preChallengeHeadIndex[i] + ".i");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Parsed as (320 - height) >> 1: the top edge of a vertically centred image. A 100-pixel
        // image gives 110.
        h1 = 320 - imgz[IMG.TALK_BG].getHeight() >> 1;
        // Parsed as (320 + height) >> 1: the bottom edge of the same centred image. A 100-pixel
        // image gives 210.
        h2 = 320 + imgz[IMG.TALK_BG].getHeight() >> 1;
        w1 = headBack.getWidth() >> 1;
        w2 = imgz[IMG.TALK].getWidth();
        preChallengeStep = 0;
        infoLoadState = -1;
        removeAllCommands();
        addCommandButton(COMMAND_ID_OK);
    }

    public void initRank() {
        curCollectTNumber = initCollectTNum();
        removeAllCommands();
        addCommandButton(COMMAND_ID_BACK);
    }

    public void initCyclonus() {
        for (int i = 0; i < strFrame.length; i++) {
            strFrame[i] = loadNewImage(strFrame[i], "strframe" + i);
        }
        infoLoadState = -1;
        m_curMenuIndex = 0;
        firstHeadIndexOffset = 0;
        removeAllCommands();
        addCommandButton(COMMAND_ID_OK);
        addCommandButton(COMMAND_ID_BACK);
    }

	/** 各种图标 */
	public Image tip;
    // 当前关卡
	public static int s_currentStage = -1;
	// * Current Stage Phase
	static int s_stagePhase = -1;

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
						defaultImagePath + "se" + i + ACT);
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
		addCommandButton(COMMAND_ID_YES);
		addCommandButton(COMMAND_ID_NO);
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
	static int s_uiId = -1;
	static int s_actionTextIdList[] = null;
	static int s_miStartY = -1;
	static int s_miHeightTaken = -1;

	static final int s_titleHeightTaken = 4, titleRectY = -1;

	/**
	 * new menu
	 */
	public Image menuRect;
	public Image menuPice;
	public Image menuLogo;
	public Image menuBg;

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
		// being left.
		for (int i = 0; i < IMG.NR_IMAGES; i++) {
			if (imgz[i] != null) {
				imgz[i] = null;

			}
		}

		// 按当前游戏状态释放对应资源
		switch (m_state) {
		case GS_LOGO:
			cleanupLogo();
			break;
		case GS_DOUWANTSOUND:
			cleanupSetupSound();
			break;
		case GS_MAIN_MENU:
			cleanupMainMenu();
			break;
		case GS_INGAME:
			cleanupInGame();
			break;
		case GS_SELECT:
			cleanupSelMode();
			break;
		case GS_CHOICEROLE:
			cleanupChoiceRole();
			break;
		case GS_CHOICECAR:
			cleanupChoiceCar();
			break;
		case GS_CHALLENGE:
			cleanupChallenge();
			break;
		case GS_COLLECT:
			cleanupCollect();
			break;
		case GS_HELP:
			cleanupHelp();
			break;
		case GS_RANK:
			cleanupRank();
			break;
		case GS_PRE_CHALLENGE:
			cleanupPreChallenge();
			break;
		case GS_CYCLONUS:
			cleanupCyclonus();
			break;
		case GS_ABOUT:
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

	public static final int SOUND_LOGO = 0;
	public static final int SOUND_MENU = 1;
	public static final int SOUND_GAME1 = 2;
	public static final int SOUND_GAME2 = 3;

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
			// Menu music plays whenever the state is not GS_LOGO and the stage phase is outside
			// sf_init..sf_stagefin; in-game tracks are only chosen when that test fails.
			if (m_state != GS_LOGO
					&& s_stagePhase != sf_init
					&& s_stagePhase != sf_script
					&& s_stagePhase != sf_loadstage
					&& s_stagePhase != sf_race
					&& s_stagePhase != sf_raceover && s_stagePhase != sf_stagefin) {
				id = SOUND_MENU;
			} else {
				// The m_state != GS_MAIN_MENU check can never fail here, because m_state is already
				// GS_INGAME.
				if (m_state == GS_INGAME && s_stagePhase != sf_ingamemenu
						&& m_state != GS_MAIN_MENU) {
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

			// Playback restarts only while the player is not started, so a running track is not
			// restarted on every update. The id passed may be -1.
			if (lqSound != null && lqSound.GetPlayState() != Player.STARTED) {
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

	public static final String[] modeText = { "星际旅途", "星际竞赛", "星际资源", "耐力之王",
			"星际狂飙" };
	public static int selMode = -1;

	public static final int cupFix = 25;

    public void updateSelect() {
        updateGrid(g_brush);
        drawTitle(g_brush, TITLE[0]);
        // Confirming with selMode 1 leads to state 9 and any other mode to state 7; selMode still
        // holds the value set last frame, since it is updated further down.
        if (s_commandReceivedIndex == COMMAND_ID_OK || pressed(Key_MENU_CONFIRM)) {
            if (selMode == 1) {
                m_nextState = GS_CHALLENGE;
            } else {
                m_nextState = GS_CHOICEROLE;
            }
        } else if (s_commandReceivedIndex == COMMAND_ID_BACK) {
            m_nextState = GS_MAIN_MENU;
        }
        if (pressed(Key_MENU_UP)) {
            m_perMenuIndex = m_curMenuIndex;
            m_curMenuIndex--;
            // Moving up walks past modes whose lock byte is 0; if every mode above is locked the
            // index falls below 0 and wraps below.
            if (m_curMenuIndex >= 0) {
                // skip locked modes
                while (m_curMenuIndex < modeText.length && lock[m_curMenuIndex] == 0) {
                    m_curMenuIndex--;
                }
            }
        } else if (pressed(Key_MENU_DOWN)) {
            m_perMenuIndex = m_curMenuIndex;
            m_curMenuIndex++;
            if (m_curMenuIndex < modeText.length) {
                while (m_curMenuIndex < modeText.length && lock[m_curMenuIndex] == 0) {
                    m_curMenuIndex++;
                }
            }
        }
        // After wrapping to the last mode the loop walks back down past locked modes; if all are
        // locked it again ends below 0, and selMode takes that value.
        if (m_curMenuIndex < 0) {
            m_curMenuIndex = modeText.length - 1;
            while (m_curMenuIndex < modeText.length && lock[m_curMenuIndex] == 0) {
                m_curMenuIndex--;
            }
        } else {
            // Moving down past the last mode wraps to 0 without checking lock[0], so mode 0 is
            // reached even when it is locked.
            if (m_curMenuIndex == modeText.length) {
                m_curMenuIndex = 0;
            }
        }
        selMode = m_curMenuIndex;
        int spaceMode = 10;
        for (int i = 0; i < modeText.length; i++) {
            g_brush.setClip(0, 0, 240, 320);
            // Each mode row is drawn as two halves of the same image, the second flagged 3 at x
            // 120, with the highlighted image and yellow text for the current row.
            if (m_curMenuIndex == i) {
                Animation.drawRegion(120 - selectMode[1].getWidth(),
                        80 + i * (selectMode[1].getHeight() + spaceMode), selectMode[1].getWidth(),
                        selectMode[1].getHeight(), 0, 0, selectMode[1], g_brush, 0);
                Animation.drawRegion(120, 80 + i * (selectMode[1].getHeight() + spaceMode),
                        selectMode[1].getWidth(), selectMode[1].getHeight(), 0, 0, selectMode[1], g_brush, 3);
                Utils.drawRegionAfterString(g_brush, modeText[i], 120,
                        80 + selectStrY + i * (selectMode[1].getHeight() + spaceMode), 0xFFFF00, 17);
            } else {
                Animation.drawRegion(120 - selectMode[0].getWidth(),
                        80 + i * (selectMode[1].getHeight() + spaceMode), selectMode[0].getWidth(),
                        selectMode[0].getHeight(), 0, 0, selectMode[0], g_brush, 0);
                Animation.drawRegion(120, 80 + i * (selectMode[1].getHeight() + spaceMode),
                        selectMode[0].getWidth(), selectMode[0].getHeight(), 0, 0, selectMode[0], g_brush, 3);
                Utils.drawRegionAfterString(g_brush, modeText[i], 120,
                        80 + selectStrY + i * (selectMode[1].getHeight() + spaceMode), 0xC78F0C, 17);
            }
            // lock[0..4] are the mode locks; lock[9..] are the role locks read in
            // updateChoiceRole.
            if (lock[0 + i] == 0) {
                g_brush.drawImage(lockIcon, 120, 80 + i * (selectMode[1].getHeight() + spaceMode),
                        17);
            }
        }
    }

    public void updateHelp(Graphics g) {
        if (s_commandReceivedIndex == COMMAND_ID_BACK) {
            scrollableTextFirstLine = 0;
            m_curMenuIndex = 0;
            m_nextState = GS_MAIN_MENU;
        }else{
            updateGrid(g_brush);
            drawTitle(g, TITLE[5]);
            if (pressed(Key_MENU_LEFT)) {
                m_perMenuIndex = m_curMenuIndex;
                m_curMenuIndex--;
                selectIndexLeft = 1;
                scrollableTextFirstLine = 0;
            } else if (pressed(Key_MENU_RIGHT)) {
                m_perMenuIndex = m_curMenuIndex;
                m_curMenuIndex++;
                selectIndexRight = 1;
                scrollableTextFirstLine = 0;
            } else {
                selectIndexLeft = 0;
                selectIndexRight = 0;
            }
            // The help pages wrap over 0..8: page 0 is the scrollable help text and pages 1..8
            // each show one icon and one description.
            if (m_curMenuIndex < 0) {
                m_curMenuIndex = 8;
            } else {
                if (m_curMenuIndex > 8) {
                    m_curMenuIndex = 0;
                }
            }
            if (m_curMenuIndex > 0) {
                int p_x = 35;
                int y = 139;
                for (int i = 0; i < 1; i++) {
                    // Page n uses the (n-1)th 41-pixel-wide cell of propIcon and string
                    // S_TEXT[TEXT_PROP_INFO + n - 1], so page 8 reads cell 7 at x 287.
                    Animation.drawRegion(p_x, y, 41, 41, 41 * (m_curMenuIndex - 1), 0, propIcon, g_brush);
                    loadString(y, S_TEXT[TEXT_PROP_INFO + (m_curMenuIndex - 1)], 86);
                    drawSubString(41 + p_x + 15, y, 0xFFFF00, Graphics.TOP | Graphics.LEFT);
                }
            } else {
                // The scrollable text is set up only once per visit; infoLoadState is -1 until
                // then, so leaving the screen must reset it to reload.
                if (infoLoadState < 0) {
                    setScrollableText(m_sHelp, 40, 34, 195,
                            266 - s_fontHeight, 1, 0xFFFFFF, 6, true);
                    infoLoadState++;
                }
                if (held(Key_MENU_UP)) {
                    scrollText(true);
                } else if (held(Key_MENU_DOWN)) {
                    scrollText(false);
                }
                scrollableTextColor = 0;
                drawHelp(g_brush);
            }
            drawBigArrLeft(10, 155, selectIndexLeft);
            drawBigArrRight(202, 155, selectIndexRight);
        }
    }

    public void updateAbout() {
        if (s_commandReceivedIndex == COMMAND_ID_BACK) {
            m_nextState = GS_MAIN_MENU;
        } else {
            updateGrid(g_brush);
            drawTitle(g_brush, TITLE[6]);
            if (infoLoadState < 0) {
                setScrollableText(m_sCredit, 4, 26, 236, 266 - s_fontHeight,
                        1, 0xFFFFFF, 3, true);
                infoLoadState++;
            }
            if (held(Key_MENU_UP)) {
                scrollText(true);
            } else if (held(Key_MENU_DOWN)) {
                scrollText(false);
            }
            scrollableTextColor = 0xFFFFFF;
            drawScrollableText(g_brush);
        }
    }

    public void updateExitMoreGameConfirm() {
        if (s_commandReceivedIndex == COMMAND_ID_OK || pressed(Key_SOFT_L)) {
            try {
                m_bExitRequested = true;
                // The flag is set before the request so exit is still flagged when platformRequest
                // throws.
                RaceMidlet.rm.platformRequest("http://portal.example/go");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (s_commandReceivedIndex == COMMAND_ID_BACK || pressed(Key_SOFT_R)) {

            onDestroyApp();
        }
        g_brush.setClip(0, 0, 240, 320);
        g_brush.setColor(0);
        g_brush.fillRect(0, 0, 240, 320);

        g_brush.drawImage(exit, ((240 - exit.getWidth()) >> 1),
                ((320 - exit.getHeight()) >> 1), 20);

        g_brush.setColor(0xFFFFFF);
        g_brush.drawString("更多精彩游戏", 120, 136, Graphics.HCENTER | Graphics.TOP);
        g_brush.drawString("尽在游戏频道", 120, 160, Graphics.HCENTER | Graphics.TOP);
        g_brush.drawString("wap.portal.example", 120, 184, Graphics.HCENTER | Graphics.TOP);
        g_brush.drawString("确定", 3, 317, Graphics.LEFT | Graphics.BOTTOM);
        g_brush.drawString("退出", 237, 317, Graphics.RIGHT | Graphics.BOTTOM);
    }

    public static final String[] LOCK_STR = {"完成", "解锁此模式。", "-", "解锁此角色。", "模式中“洛伦的美丽”和“抢资源”任务",
            "模式中“电击行动”和“保持领先”任务", "模式中“撞击坏蛋”和“分秒必争”任务", "模式中“尖峰时刻”和“最终挑战”任务", "模式中撞击敌人50次", "收集",

            "份能源解锁此车辆。"};
    public Image smallNum;
    public Image rankNum;
    public Image effectPower;
    public static final String[] roleName = {"特飞", "洛伦", "伊塔", "马丁", "海力", "诺基", "闹闹", "当当"};
    public static String[] postName = null;
    /**
     * Seven entries for eight role names: role 0 has no unlock entry.
     */
    public static final int[] roleNameUnlockIndex = {1, 4, 5, 2, 6, 3, 7};
    static final int STR_SECTOR_OFFSET_NUM = 40;

    public void updateChoiceRole() {
        // Confirm takes effect only on an unlocked role; on a locked one it falls through and the
        // screen keeps drawing.
        if ((s_commandReceivedIndex == COMMAND_ID_OK || pressed(Key_MENU_CONFIRM)) && lock[9 + m_curMenuIndex] != 0) {
            roleHeadIndex = (byte) m_curMenuIndex;
            m_nextState = GS_CHOICECAR;
            curStep = 0;
            moveLine = 0;
        } else if (s_commandReceivedIndex == COMMAND_ID_BACK) {
            moveLine = 0;
            m_nextState = GS_SELECT;
        } else {
            updateGrid(g_brush);
            if (pressed(Key_MENU_LEFT)) {
                m_curMenuIndex--;
                if (m_curMenuIndex < 0) {
                    m_curMenuIndex = roleName.length - 1;
                }
                moveLine = 0;
                // Changing role resets infoLoadState so the text block below is rebuilt for the
                // new role next time it runs.
                infoLoadState = -1;
                selectIndexLeft = 1;
            } else if (pressed(Key_MENU_RIGHT)) {
                m_curMenuIndex++;
                if (m_curMenuIndex == roleName.length) {
                    m_curMenuIndex = 0;
                }
                moveLine = 0;
                infoLoadState = -1;
                selectIndexRight = 1;
            } else {
                selectIndexLeft = 0;
                selectIndexRight = 0;
            }
            // Text box top = headBack top + its height + 20, so it always sits below the portrait
            // and name.
            int strRectY = 160 - selectHeadBackY + headBack.getHeight() + 20;
            int drawStrW = 240
                    - strFrame[1].getWidth() * 2 - 8;
            int drawStrX = strFrame[1].getWidth() + 4;
            if (infoLoadState < 0) {
                String s = "";
                if (lock[9 + m_curMenuIndex] == 0) {
                    // Roles 0 and 4 have no case here, so when locked they show an empty
                    // description.
                    switch (m_curMenuIndex) {
                        case 1:
                            s = LOCK_STR[0] + modeText[1] + LOCK_STR[4] + LOCK_STR[3];
                            break;
                        case 2:
                            s = LOCK_STR[0] + modeText[1] + LOCK_STR[6] + LOCK_STR[3];
                            break;

                        case 3:
                            s = modeText[4] + LOCK_STR[8] + LOCK_STR[3];

                            break;
                        case 5:
                            s = LOCK_STR[0] + modeText[1] + LOCK_STR[5] + LOCK_STR[3];
                            break;
                        case 6:
                            s = LOCK_STR[0] + modeText[1] + LOCK_STR[7] + LOCK_STR[3];
                            break;
                        case 7:
                            s = modeText[3] + LOCK_STR[3];
                            break;
                    }

                } else {
                    s = S_TEXT[m_curMenuIndex];
                }
                textObj.setText(s);
                textObj.getLines(drawStrW);
                infoLoadState++;
            }
            // The offset is 1 for indices 3 and 7 and 0 for 0 and 4; for other indices it keeps
            // its previous value.
            if (m_curMenuIndex % 4 == 3) {
                firstHeadIndexOffset = 1;
            } else if (m_curMenuIndex % 4 == 0) {
                firstHeadIndexOffset = 0;
            }
            drawTitle(g_brush, TEXT[S_TEXT_CHOICE_ROLE]);
            Utils.drawRectThreeColor(g_brush, 0, selectTipRectY, 240, selectTipRectH, 0x206E9F, 0x0A2F44,
                    0xFFFF00);
            // Every 10 frames the marker swaps between two tip cells for 5 frames each, so the
            // current role's marker blinks.
            if ((m_nframe % 10) < 5)
                flashStart = tipX;
            else
                flashStart = tipX + clipTipW;
            Animation.drawRegion(drawTipX + m_curMenuIndex * (clipTipW + drawTipSpace), drawTipY,
                    clipTipW, clipTipH, flashStart, 0, tip, g_brush);
            for (int i = 0; i < head.length; i++) {
                // lock[9 + i] must exist for every head image; a value of exactly 1 means
                // unlocked, anything else draws the locked tip.
                Animation.drawRegion(drawTipX + i * (clipTipW + drawTipSpace), drawTipY, clipTipW,
                        clipTipH, lock[9 + i] == 1 ? openRoleTipX : lockRoleTipX, 0, tip, g_brush);
            }

            g_brush.setClip(0, 0, 240, 320);
            g_brush.drawImage(headBack, 120, 160
                    - selectHeadBackY, 17);
            // A locked role shows the portrait frame and name but no head image.
            if (lock[9 + m_curMenuIndex] == 1)
                g_brush.drawImage(head[m_curMenuIndex], 120, 160 - selectHeadBackY
                        + selectHeadY, 33);
            drawShadowedString(roleName[m_curMenuIndex], 120, 160 - selectHeadBackY
                    + headBack.getHeight(), 17);
            Utils.drawImgFrame(g_brush, 1, strRectY, strFrame[0], strFrame[1], 0x100818);
            textObj.setColor(0xFFFF00);
            setMoveStr(textObj.lineCount, strFrame[1].getHeight());
            textObj.paintLeftStartEnd(g_brush, drawStrX, strRectY - moveLine + strFrame[0].getHeight(),
                    startLine, textObj.lineCount, drawStrX, strRectY + strFrame[0].getHeight(),
                    drawStrW, strFrame[1].getHeight());
            drawBigArrLeft(5, 179 - selectHeadBackY,
                    selectIndexLeft);
            drawBigArrRight(216,
                    179 - selectHeadBackY, selectIndexRight);
        }
    }

    /**
     * Holds STR_SECTOR_OFFSET_NUM rows at most, so text that wraps into more than 40 rows indexes
     * past the array.
     */
    static int[] stringSectorOffset = new int[STR_SECTOR_OFFSET_NUM * 2];
    static String m_sectorStr;
    static int sectorNum;
    static String[] m_txtData;
    public static final int DRAW_WIDTH = 172;
    static int rowNum;
    static int firstRowY;

    // Splits str into rows; stringSectorOffset holds start/end char index pairs of each row.
    public boolean initStrSectorList(String str, Font font, int widthEachRow) {
        if (str == null) {
            return false;
        }
        m_sectorStr = str;
        // The width of one wide CJK character is the minimum row width, so every row can hold at
        // least one character and the loop cannot emit empty rows forever.
        int charW = font.charWidth('\u54c8');
        if (widthEachRow < charW)
            widthEachRow = charW;

        int length = str.length();
        int charID;
        char ch;
        int strWidth = length > 0 ? font.charWidth(str.charAt(0)) : 0;
        sectorNum = 0;
        stringSectorOffset[0] = 0;
        // Rows are stored as pairs: element 2n is the start index of row n and element 2n+1 is its
        // end index, exclusive.
        ch = 0x20;

        for (charID = 1; charID < length; charID++) {
            ch = str.charAt(charID);
            strWidth += font.charWidth(ch);
            if (strWidth > widthEachRow || ch == '\n') {
                // The character that overflows the width ends this row unconsumed and starts the
                // next one, so a row never exceeds widthEachRow.
                stringSectorOffset[(sectorNum << 1) + 1] = charID;
                sectorNum++;

                if (ch == '\n') {
                    // A newline is stepped over so that it begins neither row, and the
                    // for-increment then skips one more character, which is scanned only as part
                    // of the next row's start.
                    charID++;
                }
                stringSectorOffset[sectorNum << 1] = charID;
                // The row's first character counts towards its width.
                if (charID < length)
                    strWidth = font.charWidth(str.charAt(charID));
            }

        }
        // The last row always ends at the string length, so an empty or one-character string still
        // yields one row and sectorNum is at least 1.
        stringSectorOffset[(sectorNum << 1) + 1] = length;
        sectorNum++;
        return true;
    }

    public void loadString(int Start_Y, String str, int width) {
        initStrSectorList(str, s_fontSmall, width);
        rowNum = sectorNum;
        firstRowY = Start_Y;
    }

    static final int ROW_DIS = s_fontHeight;
    static final int DRAW_ROWS = 7;
    int drawRows;
    static int Start_Y;

    public  void drawSubString(int Start_X, int Start_Y, int strColor, int anchor) {
        drawRows = DRAW_ROWS;
        g_brush.setFont(s_fontSmall);
        int i;
        y = firstRowY;
        // The clip is the band from Start_Y that is DRAW_ROWS rows tall, so partly visible rows
        // get cut at its edges.
        g_brush.setClip(0, Start_Y, 240, ROW_DIS * drawRows);
        for (i = 0; i < rowNum; i++) {

            // Rows wholly above the clip band or below it are skipped but still advance y, so each
            // row keeps its place for a later scroll.
            if (y + ROW_DIS < Start_Y || y > Start_Y + ROW_DIS * drawRows) {
                y += ROW_DIS;
                continue;
            }
            drawSectorString(i, g_brush, Start_X, y, strColor, anchor);
            y += ROW_DIS;
        }
    }

    boolean canScrollUp() {
        // True while the bottom of the last row lies below the window; this reads the static
        // Start_Y and drawRows that drawSubString sets.
        return firstRowY + rowNum * ROW_DIS > Start_Y + ROW_DIS * drawRows;
    }

    public void scrollUp() {
        // Scrolls a full page of drawRows rows at a time, not a single row.
        firstRowY -= ROW_DIS * drawRows;
    }

    public static void drawSectorString(int sectorID, Graphics g, int x, int y, int color, int anchor) {
        int startID = stringSectorOffset[sectorID << 1];
        int endID = stringSectorOffset[(sectorID << 1) + 1];
        g.setColor(color);
        g.drawSubstring(m_sectorStr, startID, endID - startID, x, y, anchor);
    }

    public static final String[] carPropertyName = {"加速度：", "速度：", "操控性："};
    /**
     * Three values per car in the order of carPropertyName: acceleration, speed, handling.
     */
    public static final int[] carPropertyNumber = {

            45, 36, 18,

            27, 54, 27,

            63, 27, 36,

            36, 63, 27,

            45, 63, 63,

            45, 54, 72,

            72, 54, 45,

            54, 72, 45,

            45, 27, 27,

            27, 45, 36,

            63, 18, 45,

            36, 54, 36,

            45, 54, 72,

            45, 45, 81,

            72, 45, 54,

            54, 63, 54,

            36, 45, 18,

            18, 63, 27,

            54, 36, 36,

            27, 72, 27,

            36, 72, 63,

            36, 63, 72,

            63, 63, 45,

            45, 81, 45,

            63, 27, 9,

            45, 45, 18,

            81, 18, 27,

            54, 54, 18,

            63, 54, 54,

            63, 45, 63,

            90, 45, 36,

            72, 63, 36,

            54, 36, 9,

            36, 54, 18,

            72, 27, 27,

            45, 63, 18,

            54, 63, 54,

            54, 54, 63,

            81, 54, 36,

            63, 72, 36,

            54, 27, 18,

            36, 45, 27,

            72, 18, 36,

            45, 54, 27,

            54, 54, 63,

            54, 45, 72,

            81, 45, 45,

            63, 63, 45,

            36, 27, 36,

            18, 45, 45,

            54, 18, 54,

            27, 54, 45,

            36, 54, 81,

            36, 45, 90,

            63, 45, 63,

            45, 63, 63,

            27, 54, 18,

            9, 72, 27,

            45, 45, 36,

            18, 81, 27,

            27, 81, 63,

            27, 72, 72,

            54, 72, 45,

            36, 90, 45};
    public static final int strStartX = 15;
    public static final int barStartX = 100;
    public static final int BAR_H = 30;

    public static final int[] OFFSET = {14, 7};

    public static final int[] CAR_UNLOCK = {20, 40, 60, 80, 100, 120, 140};
    public static final int IMG_NUM_W = 15;
    public static final int bigArrStartX = 9;
    public static final int bigArrW = 28;
    public static final int bigArrH = 19;
    public static final int smallArrH = 11;
    public static int m_gridDrawX;
    public static int m_gridDrawY;
    public static final int RANKGRIDH = 42;
	public int h1 = 0;
	public int h2 = 0;

	public static byte roleCarPlte = 1;

	public void updateChoiceCar() {
		// 选中已解锁的车
		if (s_commandReceivedIndex == COMMAND_ID_OK
				|| pressed(Key_MENU_CONFIRM)) {
			// Car lock flags start at index 17 of lock. A nonzero flag lets the car be chosen; the
			// icon row below treats exactly 1 as open.
			if (lock[17  + m_curMenuIndex] != 0) {
				roleCarIndex = (byte) carModelIndex[m_curMenuIndex];
				roleCarPlte = (byte) carColorIndex[m_curMenuIndex];

				if (selMode == 2) {
					m_nextState = GS_COLLECT;
				}
				else if (selMode == 0) {
					m_nextState = GS_COLLECT;
				}
				else if (selMode == 4) {
					m_nextState = GS_COLLECT;
				}
				else if (selMode == 3) {
					m_nextState = GS_CYCLONUS;
				} else {
					startGame();
				}
				return;
			}
		}
		if (s_commandReceivedIndex == COMMAND_ID_BACK) {
			m_nextState = GS_CHOICEROLE;
			return;
		}
		updateGrid(g_brush);

		if (pressed(Key_MENU_LEFT)) {
			m_curMenuIndex--;
			infoLoadState = -1;
			selectIndexLeft = 1;
		} else if (pressed(Key_MENU_RIGHT)) {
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
		Animation.drawRegion(drawTipX + m_curMenuIndex
				* (clipTipW + drawTipSpace), drawTipY, clipTipW, clipTipH,
				flashStart, 0, tip, g_brush);
		// One marker per car; its cell shows either the open or the locked state.
		for (int i = 0; i < head.length; i++) {
			Animation.drawRegion(drawTipX + i
					* (clipTipW + drawTipSpace), drawTipY, clipTipW, clipTipH,
					lock[17 + i] == 1 ? openCarTipX : lockCarTipX,
					0, tip, g_brush);
		}
		// The clip is reset here because drawRegion may leave a narrower one behind.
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

		if (pressed(Key_MENU_UP)) {
			m_curMenuIndex--;
		}

		else if (pressed(Key_MENU_DOWN)) {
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

		g.drawImage(imgz[IMG.TALK_BG], 120, 160, Graphics.HCENTER | Graphics.VCENTER);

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
	static int raceMode;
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

		if (pressed(Key_MENU_UP)) {
			m_perMenuIndex = m_curMenuIndex;
			m_curMenuIndex--;
			selectIndexUp = 1;
		} else {
			selectIndexUp = 0;
		}

		if (pressed(Key_MENU_DOWN)) {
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
		if (pressed(Key_MENU_CONFIRM)) {
			doAction();
		}
	}

	/**
	 * The settings screen starts at its first item with the OK and back command buttons.
	 */
	public void initSettings() {
		m_curMenuIndex = 0;
		removeAllCommands();
		addCommandButton(COMMAND_ID_OK);
		addCommandButton(COMMAND_ID_BACK);

	}

	void doAction() {
		switch (m_curMenuIndex) {

		case 0:
			raceMode = 0;
			m_nextState = GS_SELECT;
			break;
		case 1:
			raceMode = 1;
			selMode = -1;
			startGame();
			break;
		case 2:
			// Confirm-style tasks only record a request through requestTask; the command buttons
			// are set up together with it.
			requestTask(SETTING, 6);
			initSettings();
			break;
		case 3:
			m_nextState = GS_HELP;
			break;
		case 4:
			m_nextState = GS_ABOUT;
			break;
		case 5:
			requestTask(MORECONFIRM, 0);
			removeAllCommands();
			addCommandButton(COMMAND_ID_YES);
			addCommandButton(COMMAND_ID_NO);
			break;
		case 6:
			requestTask(EXITCONFIRM, 8);
			removeAllCommands();
			addCommandButton(COMMAND_ID_YES);
			addCommandButton(COMMAND_ID_NO);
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
					soundPlay(SOUND_GAME1, -1);
					break;
				case 1:
				case 3:
				case 5:
				case 7:
					soundPlay(SOUND_GAME2, -1);
					break;
				}
			}

			removeAllCommands();
			addCommandButton(COMMAND_ID_MENU);
			break;
		case 1:
			requestTask(RESTARTLEVEL, 1);
			removeAllCommands();
			addCommandButton(COMMAND_ID_YES);
			addCommandButton(COMMAND_ID_NO);
			break;
		case 2:
			requestTask(SETTING, 2);
			initSettings();
			break;
		case 3:
			infoLoadState = -1;
			requestTask(HELPCREDIT, 3);
			// The arrow images are reloaded before the help page, which draws them through
			// selectLeft.
			for (int i = 0; i < selectLeft.length; i++) {
				selectLeft[i] = loadNewImage(selectLeft[i], "selectLeft" + i);
			}
			s_infoType = HELP;
			m_curMenuIndex = 0;
			removeAllCommands();
			addCommandButton(COMMAND_ID_BACK);
			break;
		case 4:
			requestTask(BACKTOMAINCONFIRM, 4);
			removeAllCommands();
			addCommandButton(COMMAND_ID_YES);
			addCommandButton(COMMAND_ID_NO);
			break;
		case 5:
			requestTask(EXITCONFIRM, 5);
			removeAllCommands();
			addCommandButton(COMMAND_ID_YES);
			addCommandButton(COMMAND_ID_NO);
			break;
		default:
			break;
		}
	}
	public static final int HELP = 0;
	public static final int CREDIT = 1;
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
    public static int crash_Cnt;
    public static int crash_Cnt_Tmp; //暂时的
    public static int crash_Flash;
    public static int[] crashIn = new int[5];
    public static int crashInIndex;
    public static int miniMap_Y;
    public Image veer;
    public Image lamp;

    public static int[] Rank = new int[5];
    static int m_startRaceCountDown = 0;
    
    //时间
    // 关卡时间
    static int[] levelTimeElapsed = new int[5];
    public int releaseBomb;
    public int showMsg;

    public static int[] winner = new int[5];

    public static int[] allPos = new int[5 + 30];
    public static int[] drawID = new int[5 + 30];

    public void releaseStage() {
        m_trackData = null;
        m_bendData = null;
        m_objectData = null;
        for (int i = 0; i < imgz.length; i++) {
            imgz[i] = null;
        }
        Sky = null;
        int i = 0;
        for (i = 0; i < 4; ++i) {
            Grass[i] = null;
        }

        for (i = 0; i < sideobject.length; i++)
            sideobject[i] = null;
        // Only head[0] is checked before clearing all heads, so the loop is skipped if that slot
        // alone is empty.
        if (head[0] != null) {
            for (int ii = 0; ii < head.length; ii++)
                head[ii] = null;
        }
        if (headBack != null)
            headBack = null;

        if (smallNum != null)
            smallNum = null;

        if (middleNum != null)
            middleNum = null;

        if (rankNum != null)
            rankNum = null;

        if (lamp != null)
            lamp = null;
        if (veer != null)
            veer = null;
        if (road[0] != null) {
            for (int j = 0; j < road.length; j++)
                road[j] = null;
        }

        if (gameIcon != null)
            gameIcon = null;
        if (effectPower != null)
            effectPower = null;

        if (gameMenuButton != null)
            gameMenuButton = null;

        if (propIcon != null)
            propIcon = null;

        Animation.clearAllImage();
    }

    public static Image[] cap = new Image[4];
    public Image smallCar;


    public void load1() {
        int i = 0;
        loadCourse();
        s_loaded = 10;
        loadBatchRes(1);
        s_loaded = 30;
        loadCommon();
        s_loaded = 40;

        for (i = 0; i < m_stage.m_objTypeList.length; i++)
            loadSideObjectImage(m_stage.m_objTypeList[i]);

        if (selMode == 2) {
            loadSideObjectImage(2);
            middleNum = loadNewImage(middleNum, "middleNum");
            smallNum = loadNewImage(smallNum, "smallNum");
        } else if (selMode == 4) {
            smallCar = loadNewImage(smallCar, "smallCar");
            middleNum = loadNewImage(middleNum, "middleNum");
            smallNum = loadNewImage(smallNum, "smallNum");
        } else if (selMode == 1) {
            // Which number images a challenge needs depends on the event: smallNum for 0 and 5 to
            // 7, middleNum plus side object 2 for 1, both for 2 to 4. Other events load neither.
            switch (curChallengeEvent) {
                case 0:
                case 5:
                case 6:
                case 7:
                    smallNum = loadNewImage(smallNum, "smallNum");
                    break;
                case 1:
                    loadSideObjectImage(2);
                    middleNum = loadNewImage(middleNum, "middleNum");
                    break;
                case 2:
                case 3:
                case 4:
                    smallNum = loadNewImage(smallNum, "smallNum");
                    middleNum = loadNewImage(middleNum, "middleNum");
                    break;
            }
        } else {
            smallNum = loadNewImage(smallNum, "smallNum");
        }
        s_loaded = 50;
        try {
            effectPower = loadNewImage(effectPower, "effectPower");
            for (int r = 0; r < road.length; r++)
                road[r] = Image.createImage("/road" + r + ".png");

            rankNum = loadNewImage(rankNum, "rankNum");

            // The "see" image is only loaded for scene pairs 2, 4 and 6, that is m_sceneID 4 to 5,
            // 8 to 9 and 12 to 13.
            switch (m_stage.m_sceneID / 2) {
                case 2:
                    see = loadNewImage(see, "see");
                    break;
                case 4:
                    see = loadNewImage(see, "see");
                    break;
                case 6:
                    see = loadNewImage(see, "see");
                    break;
            }
        } catch (Exception e) {
            System.out.println("load scene img error");
            e.printStackTrace();
        }
        s_loaded = 60;

        loadNPC();
        if (selMode == 1) {
            try {
                switch (curChallengeEvent) {
                    case 0:
                        // Loads one head per NPC plus one for the player. Row curChallengeEvent of
                        // npcLoadHeaState must have at least m_npcList.length + 1 entries.
                        for (int ii = 0; ii < m_stage.m_npcList.length + 1; ii++)
                            head[ii] = loadNewImage(head[ii], "head" + npcLoadHeaState[curChallengeEvent][ii]);
                        break;
                    case 1:
                        for (int ii = 0; ii < m_stage.m_npcList.length + 1; ii++)
                            head[ii] = loadNewImage(head[ii], "head" + npcLoadHeaState[curChallengeEvent][ii]);
                        break;
                    case 2:
                        for (int ii = 0; ii < m_stage.m_npcList.length + 1; ii++)
                            head[ii] = loadNewImage(head[ii], "head" + npcLoadHeaState[curChallengeEvent][ii]);
                        break;
                    case 3:
                        for (int ii = 0; ii < m_stage.m_npcList.length + 1; ii++)
                            head[ii] = loadNewImage(head[ii], "head" + npcLoadHeaState[curChallengeEvent][ii]);
                        break;
                    case 4:
                        for (int ii = 0; ii < m_stage.m_npcList.length + 1; ii++)
                            head[ii] = loadNewImage(head[ii], "head" + npcLoadHeaState[curChallengeEvent][ii]);
                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        s_loaded = 70;
        loadEffectAnimation();
        s_loaded = 80;
        crash_Cnt = 0;
        crash_Cnt_Tmp = 0;
        crash_Flash = 1;
        for (int ii = 0; ii < crashIn.length; ii++)
            crashIn[ii] = 0;
        crashInIndex = -1;
        s_loaded = 90;

        initGameData();
        // Armed before s_loaded hits 100, so the frame that sees loading finished also sees the
        // countdown and the light index that initGameData reset.
        m_startRaceCountDown = 50;
        s_loaded = 100;
    }

    public void loadSideObjectImage(int i) {
        // Each side object type owns 6 slots in sideobject, but only 5 images, e1..e5, are loaded.
        // A non-null first slot means the type is already loaded, so repeated types are skipped.
        if (sideobject[i * 6] != null)return;
        try {
            for (int k = 0; k < 5; k++) {
                // For type 3 this builds "/e31.png" through "/e35.png", filling slots 18 to 22.
                sideobject[i * 6 + k] = createImage(defaultImagePath + "e" + i + (k + 1) + ".png");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void freeSideObjectImage() {
        if (sideobject == null) return;
        for (int i = 0; i < sideobject.length; i++) {
            sideobject[i] = null;
        }
    }
    public static final int[] Role_Car = {0, 1, 4, 6, 2, 3, 5, 7};
    public static final String SKY_PATCH = "/sky";
    public static final String GRASS_PATCH = "/s";
    public void loadNPC() {
        for (int i = 0; i < m_stage.m_npcList.length; i++) {
            if (selMode != 1) {
                // pick a random head that differs from the player's and from earlier NPCs
                while (true) {
                    npcHeadIndex[i] = (byte) Utils.getRandom(0, Role_Car.length - 1);
                    if (npcHeadIndex[i] == roleHeadIndex)continue;
                    else {
                        if (i > 0) {
                            boolean tmp = false;
                            for (int j = 0; j < i; j++) {
                                if (npcHeadIndex[i] == npcHeadIndex[j]) {
                                    tmp = true;
                                    break;
                                }
                            }
                            if (tmp == true) continue;
                        }
                        npcAnimList[i] = npcHeadIndex[i];
                        break;
                    }
                }
            } else {
                // In challenge mode the heads come from tables indexed by curChallengeEvent. The
                // arraycopy repeats on every pass, but each pass overwrites slot i right after.
                System.arraycopy(m_stage.m_npcList, 0, npcHeadIndex, 0, m_stage.m_npcList.length);
                npcHeadIndex[i] = npcLoadHeaState[curChallengeEvent][i];
                npcAnimList[i] = npcPairing[curChallengeEvent][i];
            }
        }
        loadNPCAnimation(npcAnimList);
    }

    public void loadCommon() {
        try {
            int skyid = m_stage.skyID / 2;
            int sideid = m_stage.sideBarID / 2;
            // Sky and grass ids are halved, so ids 6 and 7 both load "/sky3.png". Grass loads "/s"
            // + id + 1..4, such as "/s31.png" to "/s34.png".
            Sky = createImage(SKY_PATCH + skyid + ".png");
            propIcon = loadNewImage(propIcon, "propIcon");
            int i = 0;
            for (i = 0; i < 4; i++) {
                Grass[i] = createImage(GRASS_PATCH + sideid + (i + 1) + ".png");
            }
        } catch (Exception e) {
            System.out.println("load common image Error!");
            e.printStackTrace();
        }
    }

    static int s_loadStageState = -1;
    public static final int lss_init = 0;
    public static final int lss_loading = 1;
    public static final int lss_idle = -1;

    public static final int s_standardLoadBarWidth = 160;    //进度条宽度
    public static final int s_standardLoadBarHeight = 4;        //进度条高度
    public static final int s_standardLoadBarBorderWidth = 2;    //进度条边框

    public void loadStageData() {
        updateGrid(g_brush);
        // Both lss_init (0) and lss_idle (-1) start a new load. After a load finishes the state is
        // set back to lss_init, so the next call into this method starts loading again.
        if (s_loadStageState <= 0) {
            s_loaded = lss_init;

            (new LoadThread(this)).start();

            s_loadStageState = lss_loading;
        }

        // Progress reaches 100 only at the end of load1, after initGameData, so the race phase
        // never starts on half-loaded data.
        if (s_loadStageState == lss_loading && s_loaded == 100) {
            s_stagePhase = sf_race;
            if (showMsg == 0)
                addCommandButton(COMMAND_ID_MENU);

            s_loadStageState = lss_init;
            RaceOver = 0;
        }

        drawShadowedString(TEXT[S_LOADING_TIP], 120, s_uiVCenter, Graphics.BOTTOM | Graphics.HCENTER);
        drawLoading(g_brush, s_loaded);


    }

    public void drawLoading(Graphics g, int percent) {
        int stx = 40;
        int sty = 300;
        drawBorderedBar(g, stx, sty, s_standardLoadBarWidth,
                s_standardLoadBarHeight, s_standardLoadBarBorderWidth,
                percent, 0x1862DD, 0xFFFF00);

    }

    static int s_initStageState = 0;
    public static final int iss_initPreference = 0;
    public static final int iss_initData = 1;

    public void initStageGame() {
        // Runs across two frames: first it loads the menu images, then on the next check in the
        // same call it sets stage data and moves to phase 1. The show-stage-name timer is 30 only
        // in mode 1.
        if (s_initStageState == iss_initPreference) {
            m_showStageName = 0;
            gameMenuButton = loadNewImage(gameMenuButton, "gameMenuButton");
            button = loadNewImage(button, "button");
            gameIcon = loadNewImage(gameIcon, "gameIcon");
            s_initStageState++;
        }
        if (s_initStageState == iss_initData) {
            updateGrid(g_brush);
            if (s_currentMode == 1)
                m_showStageName = 30;
            s_stagePhase = sf_script;
            s_initStageState = 0;
        }

        updateGrid(g_brush);
        g_brush.setClip(0, 0, 240, 320);
        drawShadowedString(TEXT[S_LOADING_TIP], 120, s_uiVCenter,
                Graphics.BOTTOM | Graphics.HCENTER);
    }

    public static int ranking;
    public static final int s_lro_do_once = 0;
    public static final int s_lro_loop = 1;
    public static final int s_lro_confirm = 2;
    int infoStep;

    public void loopRace() {
        // Pause is only allowed while RaceOver is 0 or less. The return skips the whole race frame
        // for this tick.
        if ((s_commandReceivedIndex == COMMAND_ID_MENU || pressed(Key_SOFT_L)) && RaceOver <= 0) {
            initMenu(s_igMenu, 13);
            initInGamePause();
            s_stagePhase = sf_ingamemenu;
            if (playSound) {
                soundPlay(SOUND_MENU, -1);
            }
            return;
        } else {
            // Jumps the player's track point to the road end while still on lap 0, but only before
            // the race ends and with no message showing.
            if (RaceOver <= 0 && showMsg == 0 && pressed(Key_POUND) && m_racerLap[0] == 0) {
                m_racerPoint[0] = m_roadLength;
            }

            if (b_timing) {
                // In mode 4 the player's timer counts down and stops at 0 or once the player has a
                // winner mark. In other modes every racer without a winner mark counts up.
                if (selMode == 4) {
                    if ((winner[0] == 0
                                    && levelTimeElapsed[0] > 0))
                        levelTimeElapsed[0]--;
                } else {
                    for (int i = 0; i < levelTimeElapsed.length; i++) {
                        if (winner[i] == 0)
                            levelTimeElapsed[i]++;
                    }
                }
            }
            m_igTimer++;
            updateRoad();
            drawBackground(g_brush);
            drawRoad(g_brush);
            updateBend();
            updatePlayers();
            updateNPCAI();
            updateObject();
            updateDraw();
            if (et)
                drawET(g_brush);
            if (!teachingMode) {
                // In challenge event 0 the mini map is drawn 70 pixels lower. Challenge event 1
                // draws no mini map at all.
                int changeMiniMay_Y = 0;
                if (selMode == 1 && curChallengeEvent == 0)
                    changeMiniMay_Y = 70;
                else
                    changeMiniMay_Y = 0;

                if (!(selMode == 1) || selMode == 1 && !(curChallengeEvent == 1)) {
                    //draw mini map
                    g_brush.setClip(0, 0, 240, 320);
                    //背景底圖
                    g_brush.setColor(miniMapColor[(m_stage.m_sceneID / 2)]);
                    for (int i = 0; i < m_roadLength - 1; i++) {
                        g_brush.fillRect((m_mapPointX[i] >> 1) + 180 + 3, (m_mapPointY[i] >> 1) + miniMap_Y + 1 + changeMiniMay_Y, 5, 5);
                    }
                    //邊框顏色
                    int border = miniMapColor[(m_stage.m_sceneID / 2) + 1];
                    g_brush.setColor(border);
                    for (int i = 0; i < m_roadLength - 1; i++) {
                        g_brush.fillRect((m_mapPointX[i] >> 1) + 180, (m_mapPointY[i] >> 1) + miniMap_Y + changeMiniMay_Y, 5, 5);
                    }
                    //draw start marker
                    for (int m = 0; m < 2; m++) {
                        for (int n = 0; n < 2; n++) {
                            if (m == n)
                                g_brush.setColor(0x14180B);
                            else
                                g_brush.setColor(0xD9DDD0);
                            g_brush.fillRect((m_mapPointX[0] >> 1) + 180 + 3 * m, (m_mapPointY[0] >> 1) + miniMap_Y + 3 * n + changeMiniMay_Y, 3, 3);
                        }
                    }

                    //draw player pos
                    for (int i = m_stage.m_npcList.length; i >= 0; i--) {
                        if (i == 0) g_brush.setColor(0xFF0000); //player 0
                        else g_brush.setColor(0x4C6097);
                        g_brush.fillRect(180 + (m_mapPointX[m_racerPoint[i]] >> 1), miniMap_Y + (m_mapPointY[m_racerPoint[i]] >> 1) + 1 + changeMiniMay_Y, 5, 5);
                    }
                    g_brush.setColor(0xFF0000);
                    g_brush.drawRoundRect(180 + (m_mapPointX[m_racerPoint[0]] >> 1) - 4,
                            miniMap_Y + (m_mapPointY[m_racerPoint[0]] >> 1) - 2 + changeMiniMay_Y, 12, 12, 12, 12);
                }
			}
            ranking = 1;
            boolean updateRanking = true;
            int rankIndex = 0;

            // Walks drawID from the last slot down, so whatever the sort placed last is drawn
            // first. 0 is the player, 1..4 are NPCs and 5 and above are objects offset by 5 into
            // objectorder.
            for (int i = drawID.length - 1; i >= 0; i--) {
                if (drawID[i] == 0) {
                    drawPlayers(g_brush);
                    // Once the player has been drawn, later NPCs are drawn in front and no longer
                    // push the player's ranking down. Each NPC met before the player adds one, so
                    // ranking runs from 1 to 5.
                    updateRanking = false;
                    Rank[rankIndex++] = drawID[i];
                } else if (drawID[i] < 5) {

                    if (updateRanking) ranking++;
                    drawNPC(g_brush, drawID[i] - 1);
                    Rank[rankIndex++] = drawID[i];
                } else {
                    drawObjects(g_brush, objectorder[drawID[i] - 5]);
                }
            }

            updateInGameUI(g_brush);

            if (releaseBomb == 1) {
                drawMissile(g_brush);
            }
            updatePostRace();
        }

    }

    public void updateDraw() {
        for (int i = 0; i < drawID.length; i++) {
            drawID[i] = i;
        }
        // The first 5 slots of allPos hold racer positions and the next 30 hold object positions.
        // This matches the id split of below 5 for racers and 5 and above for objects used when
        // drawing.
        System.arraycopy(m_racerPos, 0, allPos, 0, 5);
        System.arraycopy(m_objPos, 0, allPos, 5, 30);
        // Sorts allPos over all 35 slots; drawID is reset to identity just before, so the sort is
        // expected to reorder drawID in step with allPos, giving back-to-front draw order.
        quickSort(0, allPos.length - 1, allPos);
    }

    //各個模式結束結算畫面和按鍵

    public void loopStageFin() {
        // Confirming leaves for state 3 and releases all stage images first.
        if (s_commandReceivedIndex == COMMAND_ID_OK || pressed(Key_FIRE)) {
            m_nextState = GS_MAIN_MENU;
            releaseStage();
        }

        updateGrid(g_brush);
        g_brush.setClip(0, 0, 240, 320);

        drawShadowedString(TEXT[58], 120, s_uiVCenter - s_fontHeight, Graphics.BOTTOM | Graphics.HCENTER);
        drawShadowedString(TEXT[59],
                120, s_uiVCenter + s_fontHeight, Graphics.BOTTOM | Graphics.HCENTER);

        g_brush.setClip(0, 0, 240, 320);
    }
    static int isWin = 0;
    
    /**
     * Runs once per frame: state 0 frees side images, state 1 applies results and unlocks, state 2
     * shows info pages until confirmed.
     */
    public void loopRaceOver() {//比赛结束后的结算流程
       
        if (loopRaceOverState == 0) {
            freeSideObjectImage();
            
            loopRaceOverState = 1;
        } else if (loopRaceOverState == 1) {
        	if (selMode == -1) {//free mode
        		backToCurModeMenu(3);
            } else if (selMode == 0) {//星际旅途
                if (isWin == 0) {
                	//开启下一关
                	if(25 + curChallengeEvent + 1 <= 32){
                		lock[25 + curChallengeEvent + 1] = 1;
                	}else{
                		lock[2] = 1;
                		lock[3] = 1;
                	}
                } 	
                backToCurModeMenu(10);
            } else if (selMode == 1) {//星际竞赛
                if (isWin == 0) {
                    if (challenge[curChallengeEvent] < 2) {
                        challenge[curChallengeEvent] ++;
                    }         
                    // A challenge pair is events 2k and 2k+1; the car unlocks only the first time
                    // this event is won while its partner is already won, e.g. event 3 pairs with
                    // 2 and unlocks role challengeModeUnlockRoleIndex[1].
                    if ((challenge[curChallengeEvent] == 1) && 
                    	(challenge[curChallengeEvent + (curChallengeEvent % 2 == 0 ? 1 : -1)] > 0)) {//解车
                    	lock[9 + challengeModeUnlockRoleIndex[curChallengeEvent / 2]] = 1;                
                    } 
                    
                    // checkChallenge counts events won at least once; all 8 won raises lock[4]
                    // once, capped at 2.
                    if (checkChallenge() == 8 
                    		&& lock[4] < 2){  
                    	lock[4] ++;
                    }
                }
                infoStep = 0;
                loopRaceOverState = 2;
                removeAllCommands();
                addCommandButton(COMMAND_ID_YES);
            } else if (selMode == 2) {//星际资源
                if (isWin == 0) {
                    // The last slot of collectNumber counts cars already unlocked by collecting,
                    // so it both bounds the CAR_UNLOCK lookup and advances the unlock threshold
                    // (20, 40, ... 140).
                    if ((collectNumber[collectNumber.length - 1] < CAR_UNLOCK.length) 
                    	&& (initCollectTNum() >= CAR_UNLOCK[collectNumber[collectNumber.length - 1]])) {
                    	collectNumber[collectNumber.length - 1] ++;
                    	lock[17 + collectNumber[collectNumber.length - 1]] ++;
                    	// Adding 10 marks "won and unlocked a car"; the confirm handler later
                    	// checks isWin == 10 to allow a third info page.
                    	isWin += 10;
                    }
                    infoStep = 0;
                    loopRaceOverState = 2;
                    removeAllCommands();
                    addCommandButton(COMMAND_ID_YES);
                } else {
                	backToCurModeMenu(10);
                }		
            } else if (selMode == 3) {//耐力之王
            	if (isWin == 0) {
            		// Endurance runs rounds 0..7 back to back; the stage is released before
            		// startGame so the next round starts fresh.
            		if (curStep < 7) {
                        curStep ++;//release...start new round
                		releaseStage();
                        startGame();
                    } else {
                    	if (lock[16] < 2){
                    		lock[16] ++;
                    	}
                    	infoStep = 0;
                        loopRaceOverState = 2;
                        removeAllCommands();
                        addCommandButton(COMMAND_ID_YES);
                    }
            	} else {
            		backToCurModeMenu(7);
            	}
            } else if(selMode == 4){//狂飙模式
            	// Speed mode counts as cleared at 50 or more collected; the info page is shown
            	// only the first time, when lock[12] has just become 1.
            	if(preCollectNumber >= 50){
            		if (lock[12] < 2){
                		lock[12] ++;
                	}
            		if(lock[12] == 1){
            			infoStep = 0;
                        loopRaceOverState = 2;
                        removeAllCommands();
                        addCommandButton(COMMAND_ID_YES);
            		}else{
            			backToCurModeMenu(6);
            		}
            	}else{
            		backToCurModeMenu(7);
            	}
            } else if (selMode == -2) {
            	doAction();
            } 
            // Progress is saved once per race, after every mode's unlock branch has run.
            saveRecord(1);
        } else if (loopRaceOverState == 2) {
            updateGrid(g_brush);
            switch (selMode) {
                case 1:
                	 // infoLoadState below 0 means the text for the current infoStep has not been
                	 // laid out yet; it is reset to -1 after each confirm so the next page
                	 // reloads.
                	 if(infoLoadState < 0){
                         String s = "";
                         switch(infoStep){
                         case 0:
                         	// Result texts sit in two blocks of 8, losses offset by isWin * 8 from
                         	// the wins at index 50.
                         	s = S_TEXT[CHALLENGE_WIN_1 + curChallengeEvent + isWin * 8];
                         	break;
                         case 1:
                         	s = S_TEXT[TEXT_GREAT] + "\n" + roleName[challengeModeUnlockRoleIndex[curChallengeEvent / 2]] + S_TEXT[TEXT_UNLOCK_2];
                         	break;
                         case 2:
                         	s = S_TEXT[TEXT_GREAT] + "\n" + modeText[4] + S_TEXT[TEXT_UNLOCK_2];
                         	break;
                         }
                         // With text, strY is raised by three quarters of a line height above 160.
                         strY = 160 - (s_fontHeight >> 2) * 3;
        				 loadString(strY, s, 172);
        				 infoLoadState ++;
                     }
                    break;
                case 2:
                	if(infoLoadState < 0 && infoStep == 2){
                        // Reads the car just unlocked, so collectNumber's last slot must be at
                        // least 1 here, which the isWin == 10 path guarantees.
                        String s = S_TEXT[TEXT_GREAT] + "\n" + roleName[roleNameUnlockIndex[collectNumber[collectNumber.length - 1] - 1]] + S_TEXT[TEXT_CAR_UNLOCK];	                  
                        strY = 160;
                        loadString(strY, s, 172);
                        infoLoadState ++;
                	}else if(infoLoadState < 0 && infoStep < 2){
                		infoLoadState ++;
                	}
                    break;
                case 3:
                    if(infoLoadState < 0){
                        String s = S_TEXT[TEXT_DEATHMODE_WIN + infoStep];	                  
                        strY = 160 - (s_fontHeight >> 2) * 3;
        				loadString(strY, s, 172);
        				infoLoadState ++;
                    }
                    break;
                case 4:
                	if(infoLoadState < 0){
                        String s = S_TEXT[TEXT_GREAT] + "\n" + roleName[3] + S_TEXT[TEXT_UNLOCK_2];	                  
                        strY = 160 - (s_fontHeight >> 2) * 3;
        				loadString(strY, s, 172);
        				infoLoadState ++;
                    }
                    break;
                }
            showInfo(strY);
            if (pressed(Key_MENU_CONFIRM) || s_commandReceivedIndex == COMMAND_ID_YES) {
            	if(selMode == 1){
            		if ((isWin == 0) && (challenge[curChallengeEvent] == 1) && 
            	           (challenge[curChallengeEvent + (curChallengeEvent % 2 == 0 ? 1 : -1)] > 0)) {
            			if ((checkChallenge() == 8) && infoStep < 2) {
            				infoStep ++;
            			} else if ((checkChallenge() < 8) && infoStep < 1) {
            				infoStep ++;
            			} else {
            				backToCurModeMenu(9);
            			}
            	    } else {
            	    	backToCurModeMenu(9);
            	    } 
            	} else if(selMode == 2){
            		// While preCollectNumber is still counting down on page 1, confirm is ignored
            		// so the roll-up can finish.
            		if (infoStep == 1 && preCollectNumber != 0) {
            			//收集数字还在滚动
            		} else if (isWin == 0 && infoStep < 1) {
            			infoStep ++;
            		} else if (isWin == 10 && infoStep < 2) {
            			infoStep ++;
            		} else {
            			backToCurModeMenu(10);
            		}
            	}else if (selMode == 3) {
            		if (lock[16] == 1 && infoStep < 1) {
        				infoStep ++;
            		} else {
            			backToCurModeMenu(6);
            		}
            	}else if(selMode == 4){
            		backToCurModeMenu(6);
            	}
            	infoLoadState = -1;
            } 
            
        }
    }
    
    public static final int[] challengeModeUnlockRoleIndex = {1, 5, 2, 6};
    
    int strY;
    public static final int COLLECT_NUM_Y = 110;

    /**
     * In collect mode, pages 0 and 1 draw the counters and page 2 draws the unlock text; other
     * modes always draw the text.
     */
    public void showInfo(int y) {
    	g_brush.setClip(0, 0, 240, 320);
        if (selMode == 2) {
            switch (infoStep) {
                case 0:
                case 1:
	                for(int i = 0; i < 2; i ++){
	                	drawShadowedString(S_TEXT[TEXT_COLLECT + i], 120, COLLECT_NUM_Y + i * 65, Graphics.BOTTOM | Graphics.HCENTER);	
	                }

		            // Each frame moves one point from the race count into the total, stopping the
		            // total at the current unlock target but still draining the race count.
		            if (infoStep == 1 && preCollectNumber > 0) {            	
	                   	if(differCollectNumber != 0 && 
	                   	   curCollectTNumber < (collectNumber[collectNumber.length - 1] < CAR_UNLOCK.length
	                   	   		? CAR_UNLOCK[collectNumber[collectNumber.length - 1]] : CAR_UNLOCK[CAR_UNLOCK.length - 1])){
	                   		curCollectTNumber ++;
	                   	}
		            	preCollectNumber --;
		            } 
		            
		            Animation.drawRegion(91, 115, 22, 22, 44 * 1, 0, gameIcon, g_brush);
		            
		            drawNumber(preCollectNumber, 113, 115, 15, 0, 10, middleNum, g_brush);
		           
		            int temp;
		            // temp is the digit count (1 to 3) of the total, shifting the icon and number
		            // left by 15 pixels per digit so the "total/target" pair stays centred.
		            if(curCollectTNumber < 10){
		            	temp = 1;
		            }else if(curCollectTNumber >= 10 && curCollectTNumber < 100){
		            	temp = 2;
		            }else{
		            	temp = 3;
		            }
		            Animation.drawRegion(98 - 15 * temp, 180, 22, 22, 44 * 1, 0, gameIcon, g_brush);
		            
		            drawNumber(curCollectTNumber, 120 - 15 * temp, 180, 15, 0, 9, middleNum, g_brush);
		            drawNumber(collectNumber[collectNumber.length - 1] < CAR_UNLOCK.length ? 
		        		   	CAR_UNLOCK[collectNumber[collectNumber.length - 1]] : CAR_UNLOCK[CAR_UNLOCK.length - 1], 
		        		   	120, 180, 15, 0, 11, middleNum, g_brush);	 
                // Falls through into default for infoStep 0 and 1; the return below then skips the
                // text box until infoStep reaches 2.
                default:
                	break;
            }
            if(infoStep < 2){
            	return;
            }
        }
        
	    g_brush.setClip(0, 0, 240, 320);
    	drawSubString(120, y, 0xffff00, Graphics.TOP | Graphics.HCENTER);

    }
    /**
     * Stops the stage, queues the menu page for the next state and drops the stage reference.
     */
    public void backToCurModeMenu(int page){
    	releaseStage();
    	m_nextState = page;
    	if(playSound)soundPlay(SOUND_MENU, -1);
    	m_stage = null;
        removeAllCommands();
    }
    
    /**
     * Counts challenge events won at least once; 8 means all of them.
     */
    public int checkChallenge(){
    	int cnt = 0;
        for (int i = 0; i < challenge.length; ++i) {
            if (challenge[i] > 0) ++ cnt;
        }
        return cnt;
    }
    
    public void updatePauseMenu() {//游戏中暂停界面
        if (s_commandReceivedIndex == COMMAND_ID_BACK) {
            s_stagePhase = sf_race;
            // Resumes the stage's music: even stage pairs use track 2, odd pairs track 3.
            if(playSound)switch(s_currentStage / 2){
	        	case 0:
	        	case 2:
	        	case 4:
	        	case 6:
	        		soundPlay(SOUND_GAME1, -1);
	        		break;
	        	case 1:
	        	case 3:
	        	case 5:
	        	case 7:
	        		soundPlay(SOUND_GAME2, -1);
	        		break;
	        }
            removeAllCommands();
            addCommandButton(COMMAND_ID_MENU);
        } else if (s_commandReceivedIndex == COMMAND_ID_OK || pressed(Key_MENU_CONFIRM)) {
            doIGAction();
            return;
        }
        updateGrid(g_brush);
        drawMenu();
    }
    // Post Stage
    static int s_postState = -1;
    static final int POST_INIT = 0;
    static final int POST_SPLASH = POST_INIT + 1;
    static final int POST_SHOW_RANK = POST_SPLASH + 1;
    int curRankCnt;
    int rankStep;//0--rank 1--words
    public static final int DRAWIGRANKY = 63;
   
    public static final int RANK_H = 64;
    public static final int RANK_W = 27;
    public static final int POWERMODE_Y_FIX = 80;

    public static final int RANK_DRAWHEAD_START_X = 28;
    public static final int RANK_NAME_Y = 78;
    public static final int RANK_NUM_Y = 50;
    public static final int RANK_DRAWHEAD_START_Y = 92;
    
    /**
     * Post-race flow: load portraits, play a sweep of lines down the screen, then reveal rank rows
     * one by one.
     */
    public void updatePostRace() {//比赛结束后的排名显示
    	if (RaceOver <= 0) return;
        switch (s_postState) {
            case POST_INIT:
                removeAllCommands();
        	    m_postTimer = 0;
        	   
                try {
                    if (selMode == 1) {//挑战模式
                    	// Slot 0 is the player and slots 1.. are the NPCs, so head needs npc count
                    	// + 1 entries.
                    	for (int i = 0; i < m_stage.m_npcList.length + 1; ++i) {
                    		head[i] = loadNewImage(head[i], "head" + npcLoadHeaState[curChallengeEvent][i]);
                        }
                    } else {
                        for (int i = 0; i < m_stage.m_npcList.length + 1; ++i) {
                            head[i] = loadNewImage(head[i], "head" + (i == 0 ? roleHeadIndex : npcHeadIndex[i - 1]));
                        }
                    }
                    if (selMode == 0) {//星际旅途
                    	for (int i = 0; i < strFrame.length; i++) {//对话框 气泡
                       		strFrame[i] = loadNewImage(strFrame[i], "strframe" + i);
                    	}
                    }
                } catch (Exception e) {
                	e.printStackTrace();
                }
                // Computed once here; loopRaceOver and the info pages read this value.
                isWin = isWin();
                
                infoLoadState = -1;
                ++ s_postState;
                break;
            case POST_SPLASH:
                m_postTimer += 10;
                g_brush.setClip(0, 0, 240, 320);
                g_brush.setColor(0x1d85e9);
                // Each frame adds 10 pixels of lines at every 2nd row; at 320 the screen is
                // covered, after 32 frames.
                for (int i = 0; i <= m_postTimer; i += 2) {
                        g_brush.drawLine(0, i, 239, i);
                }
                if (m_postTimer >= 320) {
                	// Challenge event 1 and selMode -2 skip the rank screen and go straight to the
                	// result flow.
                	if((selMode == 1 && curChallengeEvent == 1) || (selMode == -2)){
                		s_stagePhase = sf_raceover;
                        loopRaceOverState = 0;
                        s_postState = POST_INIT; 
                	}else{
                		++ s_postState;
                    	m_postTimer = 0;
                        curRankCnt = 1;
                        rankStep = 0;
                        addCommandButton(COMMAND_ID_OK);
                	}
                }
                break;
            case POST_SHOW_RANK:
                m_postTimer++;
                g_brush.setClip(0, 0, 240, 320);
                g_brush.setColor(0x1d85e9);
                for (int i = 0; i <= 320; i += 2) {
                        g_brush.drawLine(0, i, 239, i);
                        if (i == 320) {
                                updateGrid(g_brush);
                        }
                }
                updateRankGrid(g_brush);
                // Number of rank rows revealed; the rows are shown at DRAWIGRANKY + i * RANK_H.
                int num = 4;
                if(selMode == 1){//rank的排名数量，可变！
                	switch(curChallengeEvent){
		        	case 0:
		        		num = 3;
		        		break;
		        	case 1:
		        	case 2:
		        	case 3:
		        	case 6:
		        	case 7:
		        		num = 2;
		        		break;
		        	case 4:
		        	case 5:
		        		num = 4;
		        		break;
                	}
                }else if(selMode == 4){
                	num = 1;
                }
                
                // A new row appears every 8 frames, when m_postTimer % 8 is 7.
                if (curRankCnt < num&& 7 == m_postTimer % 8) {
                    curRankCnt++;
                }
                
                g_brush.setClip(0, 0, 240, 320);
                
                for (int i = 0; i < curRankCnt; i++) {
                	if(rankStep == 0){
                	 g_brush.setClip(0, 0, 240, 320);
                	 setupBrush(0x2258);
            		 g_brush.fillRect(0, DRAWIGRANKY + i * RANK_H + ((selMode == 4) ? POWERMODE_Y_FIX : 0), 240, 22);                		
                	}else{
                		int drawY = (320 - strFrame[1].getHeight() - (strFrame[0].getHeight() << 1)) >> 1;
                    	Utils.drawImgFrame(g_brush, 1, drawY, strFrame[0], strFrame[1], 0x100818);
                	}
                	final int RANK_ICON_X = 80;
                	if(rankStep == 0){
                		if(selMode == 4){
                			g_brush.setClip(0, 0, 240, 320);
                			g_brush.drawImage(head[0], 56, 168, Graphics.BOTTOM | Graphics.HCENTER);
                			
                    		setupBrush(s_fontSmall, 0xd9ddd0);
                    		g_brush.drawString(S_TEXT[TEXT_CNT], RANK_ICON_X + (22 + 2) + 36, 145, Graphics.TOP | Graphics.LEFT);
                    		drawIGNumber(preCollectNumber, RANK_ICON_X + (22 + 2) + (preCollectNumber < 10 ? 12 : 0), 148, 12, 0, 9, smallNum, g_brush);
                    	}else{
	                    	if(selMode == 3){
	                    		setupBrush(s_fontSmall, 0xd9ddd0);
	                    		g_brush.drawString(S_TEXT[i < 2 ? TEXT_WIN : TEXT_LOSE], RANK_ICON_X + 23 + 2, DRAWIGRANKY + i * RANK_H + 2, Graphics.TOP | Graphics.LEFT);
	                    	}else{
	                    		// When the player finishes outside the shown rows, the last row is
	                    		// replaced by the player's time and portrait.
	                    		if (ranking > num && i == num - 1) {
	                    			drawTime(levelTimeElapsed[Rank[ranking - 1]], RANK_ICON_X, DRAWIGRANKY + i * RANK_H, RANK_ICON_X + (22 + 2));
								} else {
									drawTime(levelTimeElapsed[Rank[i]], RANK_ICON_X, DRAWIGRANKY + i * RANK_H, RANK_ICON_X + (22 + 2));
								}
	                    	}
	                    	
	                    	int tmp;		
							if ((ranking <= num && Rank[i] == 0) || (ranking > num && i == num - 1)) {
								tmp = 0;
							} else {
								tmp = 1;
							}
							g_brush.setClip(0, 0, 240, 320);
							if (ranking > num && i == num - 1) {
								g_brush.setClip(0, 0, 240, 320);
								g_brush.drawImage(head[0], RANK_DRAWHEAD_START_X, RANK_DRAWHEAD_START_Y + i * RANK_H - 4 , Graphics.BOTTOM | Graphics.HCENTER);
							} else {
								g_brush.drawImage(head[Rank[i]], RANK_DRAWHEAD_START_X, RANK_DRAWHEAD_START_Y + i * RANK_H - 4, Graphics.BOTTOM | Graphics.HCENTER);
							}
                		}
                	}else{// 1 整个排行榜页面是一个循环，状态是rankStep决定的
	                	String strTemp;
	               	
	                	if(ranking == 1){
	                		strTemp = LOCK_SCENE_WIN[curChallengeEvent];
	                	}else{
	                		strTemp = LOCK_SCENE_LOST[curChallengeEvent];
	                	}
	                	// For example, a 200 wide frame with 10 wide borders leaves 180 pixels of
	                	// text width.
	                	int width = strFrame[0].getWidth() - (strFrame[1].getWidth() << 1);//文本区域的长度，去掉左右两边框的宽度
				   		textObj.setText(strTemp);
					    textObj.setFont(s_fontSmall);
					    g_brush.setFont(s_fontSmall);
					
					    textObj.getLines(width);
					    textObj.setColor(0xffff00);
					    
				        setMoveStr(textObj.lineCount, strFrame[1].getHeight()); //每次调用时必须有的设置
				        //窗口的坐标X
					    int drawStrX = strFrame[1].getWidth() + 4;
					    //窗口的坐标Y
					    int drawStrY = ((320 - strFrame[1].getHeight() - (strFrame[0].getHeight() << 1)) >> 1) + strFrame[0].getHeight();      
					  
                		textObj.paintLeftStartEnd(g_brush, 
					   						drawStrX, 
					   						drawStrY - moveLine,
					   						startLine, 
					   						textObj.lineCount, 
					   						drawStrX, 
					   						drawStrY,
					   						width, 
					   						strFrame[1].getHeight());
                	}	              	
                }
                if (pressed(Key_MENU_CONFIRM)) {
                    switch (selMode) {
                    case -1:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    	// Confirm acts only after all rows have been revealed.
                    	if (curRankCnt == num) {
                            s_stagePhase = sf_raceover;
                            loopRaceOverState = 0;
                            s_postState = POST_INIT;
                        }
                        break;
                    case 0:
                    	//星际旅途
                    	if (curRankCnt == num) {
                    		if (rankStep == 0) {
                    			m_postTimer = 0;
                    			rankStep = 1;
                    			for (int i = 0; i < cupPoints.length; i++) {
                    				// Journey points go 10, 8, 6, 4, 2 by place; a copy is sorted
                    				// so the unsorted totals stay intact.
                    				cupPoints[Rank[i]] += 10 - i * 2;
                    				cupPointsIndex[Rank[i]] = Rank[i];
                    			}
                    			System.arraycopy(cupPoints, 0, tmpPoints, 0, 5);
                    			quickSortPoints(0, cupPoints.length - 1, tmpPoints);
                    		} else {
                    			s_stagePhase = sf_raceover;
	                            loopRaceOverState = 0;
	                            s_postState = POST_INIT;
                    		}
                    	}
                    	break;
                    default:
                        break;
                    }
                    moveLine = 0;//重置文本移动的位置
                    
                }
                break;
        }
    }

    /**
     * Returns the first position from num onward that holds the player's index 0, or 99 if none.
     */
    public int checkRanking(int num) {
    	for(int i = num; i < cupPointsIndex.length; i ++){  	
    		if(cupPointsIndex[i] == 0){  			
    			return i;
	    	}
    	}
    	return 99;
    }
    
    /**
     * Returns the finishing place of the racer with this index, or -1 if it did not place.
     */
    public int checkRankingByIndex(int index) {
    	for(int i = 0; i < m_stage.m_npcList.length + 1; i ++){
	    	if(Rank[i] == index){ 			
				return i;
	    	}
    	}
    	return -1;
    }
	int m_bendOpenType;
	public static int[] m_racerSpeed = new int[5];
	public static int s_stageLap = 1;

	public static final int[][] LIGHT_STATE = { { 0, 0, 0 }, { 1, 0, 0 },
			{ 1, 1, 0 }, { 1, 1, 1 }, { 2, 2, 2 }, };
	public static boolean showProp;
	public static int showPropTimer;
	public static int[] curProp = new int[5];
	int drawCover;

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
	public static int crashX, crashY;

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
			// -1 once the race runs, which drawNPC reads as the end of the start; initGameData sets
			// it back to 0, LIGHT_STATE row 0, before the next countdown.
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
					g.drawImage(sideobject[10], propX, propY -= 30, Graphics.HCENTER | Graphics.TOP);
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
			g_brush.drawImage(see, (240-see.getWidth()>>1), coverY[moveY], Graphics.TOP | Graphics.LEFT);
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
	public int oilX;
	public int oilY;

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
			g_brush.drawImage(sideobject[16], oilX, oilY -= 30, Graphics.TOP | Graphics.LEFT);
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
	static int _keyOff = 0;
	static int _keysDisabled = 0;

	/**
	 * Indicates the key pressed.
	 */
	private static int _keyCode = -999;

	// softkey positions
	public static final int SOFTKEY_LEFT = 0;
	public static final int SOFTKEY_RIGHT = 1;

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

		if ((_keyCurrent & Key_SOFT_L) != 0)
			onSoftkeyPressed(SOFTKEY_LEFT);
		else if ((_keyCurrent & Key_SOFT_R) != 0)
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

	public static final int s_batch_mainmenu = 0;
	public static final int s_batch_race_common = 1;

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
		return Key_SOFT_L;
	}

	/**
	 * @return the game secondary key mask (right softkey).
	 */
	public static final int getSecondaryKey() {
		return Key_SOFT_R;
	}
    public static int curCollectNumber = 0, preCollectNumber = 0;
    public int collectFlash = 0;
    public int changeCarTimer;
    public static int rankEndCnt = 0;

    public static int attHreo, attTimer;
    // 角色跳跃相关属性
    public static int isJump[] = new int[5];
    int drawPaoPao;

    private int getKey(int aKeyCode) {

        // The soft keys go through getPrimaryKey/getSecondaryKey so the soft-key mapping stays in
        // one place.
        if (aKeyCode == KEY_SOFTKEY_1) {
            return getPrimaryKey();
        } else if (aKeyCode == KEY_SOFTKEY_2) {
            return getSecondaryKey();
        } else {
            // Digit keys map straight to bit flags, so 2 and the UP action both give Key_UP, 4 and
            // LEFT give Key_LEFT, and so on; callers can test one flag whatever the handset layout.
            switch (aKeyCode) {
                case REALKEY_NUM2:
                    return Key_UP;
                case REALKEY_NUM4:
                    return Key_LEFT;
                case REALKEY_NUM8:
                    return Key_DOWN;
                case REALKEY_NUM6:
                    return Key_RIGHT;
                case REALKEY_NUM5:
                    return Key_SELECT;
                case REALKEY_NUM0:
                    return Key_NUM0;
                case REALKEY_NUM1:
                    return Key_NUM1;
                case REALKEY_NUM3:
                    return Key_NUM3;
                case REALKEY_NUM7:
                    return Key_NUM7;
                case REALKEY_NUM9:
                    return Key_NUM9;
                case REALKEY_STAR:
                    return Key_STAR;
                case REALKEY_POUND:
                    return Key_POUND;
                default:
                    try {
                        // Codes not in the digit/star/hash table fall back to the platform game
                        // action; an unmapped code makes getGameAction throw, which yields 0 (no
                        // key).
                        aKeyCode = getGameAction(aKeyCode);
                    } catch (IllegalArgumentException e) {
                        return 0;
                    }
                    switch (aKeyCode) {
                        case UP:
                            return Key_UP;
                        case LEFT:
                            return Key_LEFT;
                        case RIGHT:
                            return Key_RIGHT;
                        case DOWN:
                            return Key_DOWN;
                        case FIRE:
                            return Key_SELECT;
                    }
            }
        }
        return 0;
    }

    public void run() {
        s_timerStart = System.currentTimeMillis();
        long frameStart = 0;
        long t = 0;
        while (!m_bExitRequested) {
            // The key-disable countdown runs down once per loop pass, before the pause check, so
            // it keeps running out even while paused.
            if (_keysDisabled > 0) {
                _keysDisabled--;
            }
            // While paused the loop spins without sleeping; it only leaves when m_bExitRequested
            // is set.
            if (m_bPause) {
                continue;
            }
            try {
                // calculate start time of this frame.
                frameStart = System.currentTimeMillis();
                // Update, repaint request and sound update run under the canvas lock so other code
                // synchronized on this object never sees a half-done frame.
                synchronized (this) {
                    try {
                        updateCommandHandler();
                        repaint(0, 0, 240, 320);
                        soundPlayerUpdate();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Frame budget is 62 ms: a 40 ms frame sleeps 22 ms, a 60 ms frame sleeps the 5 ms
                // floor, and a 90 ms frame also sleeps 5 ms.
                t = System.currentTimeMillis() - frameStart;
                // aim for about 62 ms per frame, sleeping at least 5 ms
                int sleep = 5;
                if (t < 62L) {
                    sleep = 62 - (int) t;
                    if (sleep < 5) {
                        sleep = 5;
                    }
                }
                Thread.sleep(sleep);

            } catch (Exception ex) {
            }
        }
        // Sounds are released before the MIDlet exits; the thread reference is dropped last.
        if (m_bExitRequested) {
            releaseEverySound();
            midlet.exit();
            m_vmThread = null;
        }
    }

    /**
     * Each loader keeps an image already in the array slot, so calling this again only fills slots
     * still null. The arrays must be allocated with their lengths before this runs.
     */
    void loadMainMenuRes() {

        for (int i = 0; i < mainMenuStr.length; i++) {
            mainMenuStr[i] = loadNewImage(mainMenuStr[i], "menuStr" + i);
        }
        for (int i = 0; i < selectUp.length; i++) {
            selectUp[i] = loadNewImage(selectUp[i], "selectUp" + i);
        }
        for (int i = 0; i < selectMode.length; i++) {
            selectMode[i] = loadNewImage(selectMode[i], "selectMode" + i);
        }
        for (int i = 0; i < menuBottom.length; i++) {
            menuBottom[i] = loadNewImage(menuBottom[i], "menuBottom" + i);
        }
        menuBg = loadNewImage(menuBg, "menuBg");
        menuPice = loadNewImage(menuPice, "menuPice");
        menuRect = loadNewImage(menuRect, "menuRect");
        titleRect = loadNewImage(titleRect, "titleRect");
        menuLogo = loadNewImage(menuLogo, "menuLogo");
    }

    /**
     * Batch 0 fills the shared imgz cache by ID; batch 1 loads the two named images. Unknown IDs
     * do nothing.
     */
    void loadBatchRes(int batchId) {
        switch (batchId) {
            case 0: //主菜单图片
                for (int i = 0; i < IMG.BATCH_MAINMENU.length; i++) {
                    loadImage(IMG.BATCH_MAINMENU[i]);
                }
                break;
            case 1:
                veer = loadNewImage(veer, "veer");
                lamp = loadNewImage(lamp, "lamp");
                break;
            default:
                break;
        }
    }

    /**
     * Nulling the references is all the freeing done here; the images go once nothing else holds
     * them.
     */
    void freeBatchRes(int batchId) {
        switch (batchId) {
            case 0:
                for (int i = 0; i < IMG.BATCH_MAINMENU.length; i++) {
                    imgz[IMG.BATCH_MAINMENU[i]] = null;
                }
                break;
            case 1:
                veer = lamp = null;
                break;
            default:
                break;
        }
    }
    static final byte PLAYER_AMOUNT = 5;
    static final byte PLAYER_HERO = 0;

    /**
     * Files are named by numeric ID, e.g. ID 7 loads "/7.png". A failed load leaves the slot null,
     * so the next call tries again.
     */
    private static void loadImage(int imageID) {
        // already loaded, no need to load it again
        if (Main.imgz[imageID] != null) {
            return;
        }
        try {
            Main.imgz[imageID] = createImage(defaultImagePath + imageID + ".png");
        } catch (Exception e) {
            System.out.println("createImage " + imageID + " Error!");
            e.printStackTrace();
        }
    }

    /**
     * Returns the given image unchanged when not null; otherwise loads "/<imageId>.png" and
     * returns null if that fails.
     */
    private static Image loadNewImage(Image image, String imageId) {
        if (image != null) {
            return image;
        }
        try {
            image = createImage(defaultImagePath + imageId + ".png");
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("新方法加载图片错误！");
        }
        return image;

    }
    int bumpcount;
    int HillAdjust4;
    int HillAdjust2;
    int HillAdjust3;
    public static final byte TOTAL_OBJS = 30;

    public static final int objectTypeTotal = 19; //背景障碍物总数
    public static final int objectImageCount = 114;
    public static final int OBJ_DUANMU = 0;
    public static final int OBJ_PROP = 1;
    public static final int OBJ_OIL = 2;
    public static final int OBJ_JUMP = 3;
    public static final int OBJ_SHUICAO = 4;
    public static final int OBJ_STONE = 5;
    public static final int OBJ_LUOSHI = 6;              //石阶
    public static final int OBJ_ZHIWU = 7;
    public static final int OBJ_ZHIZHU = 8;
    public static final int OBJ_WOOD = 9;
    public static final int OBJ_PANGXIE = 10;
    public static final int OBJ_CAO = 11;
    public static final int OBJ_SHIKUAI = 12;
    public static final int OBJ_PALMTREE = 13;
    public static final int OBJ_YUNSHI = 14;
    public static final int OBJ_BOMB = 15;
    public static final int OBJ_SHUIGUAN = 16;
    public static final int OBJ_ICE = 17;//冰
    public static final int OBJ_BATTERIES = 18;//电池

    static final byte PLAYER_CORNERING = 0,
            PLAYER_BRAKING = 1,
            PLAYER_TOPSPEED = 2,
            PLAYER_ACCELER = 3;

    static final int init_ROAD_START_DRAW_X = -80;
    int mapDistance;

    //--------------------------------------------------------------跑车道具效果

    public byte rolePropBak_Car; //跑车品质
    public byte rolePropBak_Plte; //跑车品质



    /**
     * Resets bend and hill counts, fetches the track, bend and object data for the stage, then
     * builds the point-by-point road path.
     */
    private void loadCourse() {
        m_bendCount = 0;
        m_hillCount = 0;

        m_trackData = TrackData.getTrack(m_stage.trackDataID);  //拿到赛车线坐标
        m_bendData = TrackData.getBendData(m_stage.trackDataID); //拿到弯道数据
        m_objectData = TrackData.getObjData(m_stage.m_objListID); //拿到障碍物数据

        // Per-track crash table rows are 10 ints and collect rows 20 ints; trackDataID must index
        // a row of both tables.
        System.arraycopy(CRASH_DATA[m_stage.trackDataID], 0, curCrashData, 0, 10);
        System.arraycopy(COLLECT_DATA[m_stage.trackDataID], 0, curCollectData, 0, 20);

        int mapx = 0, mapy = 0, dmapx = 0, dmapy = 0, mappnt = 0;
        // Coordinates are held in 8.8 fixed point so the fractional cos/sin steps add up; e.g.
        // track point 30 is held as 7680.
        mapx = m_trackData[0] << 8;
        mapy = m_trackData[1] << 8;
        dmapx = m_trackData[2] << 8;
        dmapy = m_trackData[3] << 8;
        int dir = Utils.getAngle(mapx, mapy, dmapx, dmapy);
        // Only one wrap is done, so this assumes getAngle returns less than 720.
        if (dir >= 360) {
            dir -= 360;    //如果角度超过360，就减360
        }
        int dx = Utils.cos(dir), dy = Utils.sin(dir);
        boolean temp = true;
        m_roadLength = 0;
        // walk the track from point to point, recording every map point on the way
        while (temp) {
            m_mapPointX[m_roadLength] = mapx >> 8; //加的这个点坐标
            m_mapPointY[m_roadLength] = mapy >> 8; //加的这个点坐标

            // Each axis only moves until its whole part reaches the target, so the walk cannot
            // overshoot along an axis already reached.
            if ((mapx >> 8) != (dmapx >> 8))
                mapx += dx;
            if ((mapy >> 8) != (dmapy >> 8))
                mapy += dy;
            // A segment ends when both whole parts match the target; past 500 points every pass
            // also advances, which bounds the walk on a track that never converges.
            if (((mapx >> 8) == (dmapx >> 8) && (mapy >> 8) == (dmapy >> 8)) || m_roadLength > 500) {
                mappnt += 2;    //下一个点

                // After the last segment the walk stops; the final pass still aims at the first
                // pair again before the loop ends.
                if (mappnt >= m_trackData.length - 2) {
                    mappnt = 0;
                    temp = false;
                }
                dmapx = m_trackData[mappnt + 2] << 8;
                dmapy = m_trackData[mappnt + 3] << 8;
                dir = Utils.getAngle(mapx, mapy, dmapx, dmapy);
                dx = Utils.cos(dir);
                dy = Utils.sin(dir);
            }
            // The map point arrays must hold every point this loop records, at least about 502
            // entries after the cap.
            ++m_roadLength;
        }

        // Road length is in points; e.g. 320 points gives 700*320>>4 = 14000.
        mapDistance = 700 * m_roadLength >> 4;

        m_racerPos[0] = racerInitPos[0] << 4;
        RacerX[0] = racerInitSide[0];
        for (int i = 1; i < 5; ++i) {
            // Slots with no NPC get position -1. In mode 4 the NPCs start 800 further ahead;
            // positions are kept shifted left by 4.
            m_racerPos[i] = (i < m_stage.m_npcList.length + 1) ? (racerInitPos[i] + (selMode == 4 ? 800 : 0)) << 4 : -1;
            RacerX[i] = racerInitSide[i];
        }

        m_courseIndex = 0;
        // The object index starts at 2, past the first two entries of the object data.
        m_objIndex = 0 + 2;
        m_bendIndex = 0;
        crashIndex = 0;
        collectIndex = 0;
        for (int i = 0; i < TOTAL_OBJS; ++i) {
            m_objList[i] = -1;
        }
        // Course objects come in triples of type, distance and side; distance is shifted by 4 and
        // made relative to the player's start.
        for (int j = 0; j < TrackData.courseobjects[m_objectData[0]].length; j += 3) {
            initObject((int) TrackData.courseobjects[m_objectData[0]][j],
                    (TrackData.courseobjects[m_objectData[0]][j + 1] << 4) - m_racerPos[0],
                    (int) TrackData.courseobjects[m_objectData[0]][j + 2]);

        }

    }

    public static final int[] racerInitPos = {0, 40, 25, 70, 15};//玩家初始位置
    public static final int[] racerInitSide = {40, 200, -20, -230, 230};

    void resetTime() {
        b_timing = false;
        // Mode 4 starts the first timer at 1920 instead of zero; other modes clear all five
        // timers.
        if (selMode == 4) {
            levelTimeElapsed[0] = 1920;
        } else {
            for (int i = 0; i < levelTimeElapsed.length; ++i) {
                levelTimeElapsed[i] = 0;
            }
        }
    }

    private void initGameData() {
        m_igTimer = m_numIndex = m_bendOpenType = 0;

        resetTime();
        int i, j, grad4 = 0, grad3 = 0, grad2 = 0, grad = 0;

        attHreo = -1;
        attTimer = 0;
        curCollectNumber = 0;
        preCollectNumber = 0;
        rankEndCnt = 0;
        changeCarTimer = -1;
        releaseBomb = 0;

        drawPaoPao = 0;
        collectFlash = 0;  //道具时间
        showProp = false;
        drawCover = 0;  //头套戴上指定时间

        m_steerDir = 0;
        PF = 0;
        showPropTimer = 0;

        ROAD_START_DRAW_X = init_ROAD_START_DRAW_X;

        rolePropBak_Car = roleCarIndex;
        rolePropBak_Plte = roleCarPlte;

        //关卡
        if (selMode == 1) {
            for (i = 0; i < challengeIG_Data.length; ++i) {
                challengeIG_Data[i] = 0;
            }
        }
        s_stageLap =  m_stage.m_stageLap;

        for (i = 0; i < 5; i++) {
            m_racerPoint[i] = dRacerPoint[i] = 0;
            m_racerLap[i] = m_racerSpeed[i] = m_racerSpeedAddup[i] =
                    m_racerTime[i] = m_racerDistance[i] = m_racerY[i] = winner[i] = 0;
            // All five racer slots are reset, even those with no NPC in the stage.
            roleState[i] = 4;
            N2OCount[i] = NO2Prop[i] = 0;
            flyModeTimer[i] = bigRuntaiModeTimer[i] = attackModeTimer[i] =
                    flatTireModeTimer[i] = powerModeTimer[i] = 0;
            isJump[i] = -1;
            canCrash[i] = 0;
        }
        // In mode 4 the player starts with both of these timers at 100.
        if (selMode == 4) {
            bigRuntaiModeTimer[0] = 100;
            N2OCount[0] = 100;
        }

        for (i = 0; i < TOTAL_OBJS; ++i) {
            m_objDistance[i] = m_objY[i] = 0;
        }

        for (i = 0; i < 1000; ++i) {
            LineTable[i] = 0;
        }
        // Line values are copied in from index 236 onwards, and index 470 is then set to 110;
        // LineTable needs 1000 entries.
        j = 236;
        for (i = 0; i < TrackData.linevals.length; ++i) {
            LineTable[j] = (int) TrackData.linevals[i];
            ++j;
        }
        LineTable[470] = 110;
        LineTableTot = j;
        // LineSpeed splits the table into 16 even steps; with LineTableTot 480, step i is i*30<<4,
        // e.g. step 2 is 960.
        for (i = 0; i < 16; ++i) {
            LineSpeed[i] = (i * (LineTableTot >> 4) << 4);
        }

        for (i = 0; i < 4; ++i) {
            // Shift binds after addition, so this is (280 + i*50) << 4; e.g. i=1 gives 330<<4 =
            // 5280.
            rnskid[i] = 280 + i * 50 << 4;
            rnline[i] = -250 + Utils.getRandom(0, 511);
            rnMid[i] = rnskid[i];
        }

        // Each xtab row starts from a fixed x and fans out by a fixed step per row; e.g. row 0 at
        // i=10 is 166 - 3100/100 = 135.
        for (i = 0; i < 130; ++i) {
            xtab[0][i] = 166 - (grad) / 100;
            xtab[3][i] = 184 + (grad) / 100;
            xtab[1][i] = 158 - (grad2) / 100;
            xtab[2][i] = 182 + (grad2) / 100;
            xtab[4][i] = 170 - (grad3) / 100;			//隔断倾斜
            xtab[5][i] = 174 - (grad4) / 100;			//分界线倾斜
            xtab[6][i] = 166 - (grad) / 100;            //底部弯道凹坑的分界线
            xtab[7][i] = 184 + (grad) / 100;            // 底部弯道凹坑的分界线
            xtab[8][i] = 158 - grad / 70;
            xtab[9][i] = 192 + grad / 70;
            ltab[i] = 0;
            grad += 310;
            grad2 += 330;
            grad3 += 80;
            grad4 += 75;
        }

    }

    /**
     * Each row is five pairs, 10 ints, one row per track; copied into curCrashData when a course
     * loads.
     */
    static final int CRASH_DATA[][] = {
            {34, 15, 60, 11, 88, 12, 140, 18, 180, 19},
            {190, 10, 191, 11, 192, 12, 193, 13, 194, 14},
            {40, 10, 93, 16, 131, 42, 180, 38, 185, 39},
            {59, 40, 84, 41, 154, 12, 233, 13, 258, 14},
            {22, 35, 55, 16, 127, 17, 232, 18, 276, 19},
            {49, 10, 165, 11, 185, 12, 230, 13, 300, 19},
            {26, 15, 75, 11, 85, 17, 122, 13, 156, 14},
            {30, 10, 45, 36, 75, 42, 156, 18, 188, 19},
            {60, 10, 80, 16, 101, 37, 128, 43, 162, 19},
            {50, 10, 53, 16, 102, 37, 212, 18, 243, 19},
            {16, 15, 60, 16, 138, 17, 218, 18, 269, 19},
            {50, 15, 96, 11, 191, 17, 234, 13, 300, 19},
            {65, 15, 100, 11, 153, 12, 193, 43, 220, 44},
            {68, 35, 110, 36, 145, 17, 175, 18, 236, 19},
            {25, 15, 63, 16, 178, 17, 240, 18, 333, 14},
            {25, 10, 70, 11, 133, 12, 182, 13, 285, 19},
    };

    /**
     * Each row is ten pairs, 20 ints, one row per track; copied into curCollectData when a course
     * loads.
     */
    static final int COLLECT_DATA[][] = {
            {43, 22, 70, 21, 71, 21, 83, 23, 160, 23, 285, 22, 286, 22, 287, 22, 321, 23, 335, 23},
            {15, 23, 17, 21, 19, 22, 70, 21, 105, 22, 158, 23, 161, 22, 225, 21, 227, 21, 296, 23},

            {53, 21, 55, 21, 57, 21, 110, 22, 112, 23, 148, 22, 225, 23, 230, 22, 278, 21, 280, 21},
            {16, 23, 18, 21, 20, 22, 112, 21, 120, 22, 163, 21, 172, 23, 240, 22, 245, 23, 284, 23},

            {36, 21, 39, 22, 42, 23, 96, 54, 200, 23, 250, 23, 254, 23, 258, 23, 308, 54, 315, 23},
            {30, 23, 33, 23, 36, 23, 114, 22, 118, 22, 122, 22, 190, 21, 256, 54, 260, 23, 265, 22},

            {32, 21, 47, 23, 50, 21, 53, 22, 90, 21, 178, 23, 181, 21, 184, 22, 212, 22, 246, 21},
            {15, 21, 17, 21, 19, 21, 117, 23, 120, 22, 233, 21, 235, 21, 258, 22, 266, 22, 290, 23},

            {20, 22, 22, 22, 24, 22, 90, 23, 93, 23, 108, 21, 175, 21, 213, 23, 216, 21, 219, 22},
            {70, 21, 72, 22, 140, 23, 142, 23, 144, 54, 223, 22, 225, 21, 227, 23, 256, 54, 263, 54},

            {31, 23, 34, 22, 98, 54, 101, 23, 171, 22, 230, 22, 233, 22, 236, 22, 306, 23, 310, 22},
            {30, 23, 33, 22, 67, 21, 142, 22, 145, 23, 208, 22, 213, 22, 218, 22, 276, 23, 282, 22},

            {80, 22, 85, 22, 90, 54, 133, 23, 140, 23, 162, 54, 205, 23, 210, 22, 240, 54, 245, 23},
            {25, 23, 28, 21, 31, 22, 190, 22, 193, 54, 196, 22, 243, 23, 265, 23, 270, 23, 316, 54},

            {38, 23, 42, 23, 96, 21, 99, 22, 102, 23, 189, 22, 192, 21, 195, 23, 270, 21, 275, 23},
            {38, 22, 42, 22, 103, 23, 106, 23, 109, 23, 140, 21, 235, 22, 238, 22, 296, 23, 299, 23},
    };
    int crashIndex;
    int collectIndex;

    public static final int SIDELIMIT = 450;
    public static final int RECHECK_DISTANCE = 700;

    public static int etAffectTimer = 0;
    public static int enemyLightningTimer;
    public static int enemyDamageTimer = 30;
    int missileSide;
    int missilePos;
    int missileSpeed;
    int attIndex;
    public int barterId;

    private void updateRoad() {
        // 获得当前速度
        
        int speed = m_racerSpeed[0];

        // 更新当前弯曲点

        m_coursePos = (m_racerPos[0] >> 4) + 300;

        // m_bendData holds (track point, value) pairs; this cursor fires one point early, on
        // racerPoint + 1, and values under 200 set the bend open direction as the negated value.
        if (m_bendIndex < m_bendData.length
                && m_bendData[m_bendIndex] == m_racerPoint[0] + 1) {
            if (m_bendData[m_bendIndex + 1] < 200) {
                m_bendOpenType = -m_bendData[m_bendIndex + 1];
            }
            m_bendIndex += 2;
        }

        // 更新当前赛道形态

        if (m_courseIndex < m_bendData.length && m_bendData[m_courseIndex] == m_racerPoint[0]) {
            if (m_bendData[m_courseIndex + 1] != 0) {
                // Values of 65536 and above also carry a target road width in their low 12 bits,
                // e.g. 0x10140 gives a width of 0x140 = 320, and since they are also at least 200
                // they start a hill as well.
                if (m_bendData[m_courseIndex + 1] >= 65536) {
                    GotoRoadWidth = m_bendData[m_courseIndex + 1] & 0xfff;
                }
                // Values of 200 or more start a hill by resetting its phase, with the value as its
                // count, so it rises up to 51200 / value pixels; smaller non-zero values are a bend
                // whose size is the value itself.
                if (m_bendData[m_courseIndex + 1] >= 200) {
                    m_hillCount = m_bendData[m_courseIndex + 1];
                    HillAdjust4 = 280;
                    HillAdjust2 = 290;
                } else {
                    BendType = 1;
                    m_bendCount = m_bendData[m_courseIndex + 1];
                    m_bendGrad = 0;
                    m_bendGradp = 0;
                    BendOpen = 100;
                    BendClose = 270;
                }
            } else {
                BendType = 0;
            }

            m_courseIndex += 2;
            // Past the last pair the bend shape is reset to its default open and close values.
            if (m_courseIndex >= m_bendData.length) {
                BendOpen = 100;
                BendClose = 270;
            }
        }
        m_bendGradp += speed;

        // 更新道具列表

        if (m_objIndex < m_objectData.length
                && m_objectData[m_objIndex] == m_racerPoint[0] + 1) {
            // Each course object group is a flat list of triples: object type, offset along the
            // course, and lateral value.
            for (int j = 0; j < TrackData.courseobjects[m_objectData[m_objIndex + 1]].length; j += 3) {
                // Shift binds looser than +, so the whole sum (coursePos + offset) is shifted left
                // by 4 into position units, matching m_racerPos, where a shift right by 4 gives
                // track distance.
                initObject(TrackData.courseobjects[m_objectData[m_objIndex + 1]][j], m_coursePos
                        + TrackData.courseobjects[m_objectData[m_objIndex + 1]][j + 1] << 4,
                        TrackData.courseobjects[m_objectData[m_objIndex + 1]][j + 2]);
            }
            m_objIndex += 2;
        }

        // Crash objects spawn only in raceMode 1, or in raceMode 0 with selMode 0, 2 or 3, or
        // selMode 1 with a challenge event above 3.
        if ((raceMode == 1
                || (raceMode == 0 && (selMode == 0 || selMode == 2 || selMode == 3 || (selMode == 1 && curChallengeEvent > 3))))
                && crashIndex < curCrashData.length
                && curCrashData[crashIndex] == m_racerPoint[0] + 1) {
            // A zero group index marks an empty slot; the cursor still moves past it.
            if (curCrashData[crashIndex + 1] != 0) {
                for (int j = 0; j < TrackData.courseobjects[curCrashData[crashIndex + 1]].length; j += 3) {
                    initObject(TrackData.courseobjects[curCrashData[crashIndex + 1]][j], m_coursePos
                            + TrackData.courseobjects[curCrashData[crashIndex + 1]][j + 1] << 4,
                            TrackData.courseobjects[curCrashData[crashIndex + 1]][j + 2]);
                }
            }
            crashIndex += 2;
        }

        // Collectables spawn only in selMode 2 or in selMode 1 challenge event 1; updateNPCAI
        // zeroes entries in this list when an NPC picks one up.
        if ((selMode == 2 || (selMode == 1 && curChallengeEvent == 1))
                && collectIndex < curCollectData.length
                && curCollectData[collectIndex] == m_racerPoint[0] + 1) {
            if (curCollectData[collectIndex + 1] != 0) {
                for (int j = 0; j < TrackData.courseobjects[curCollectData[collectIndex + 1]].length; j += 3) {
                    initObject(TrackData.courseobjects[curCollectData[collectIndex + 1]][j], m_coursePos
                            + TrackData.courseobjects[curCollectData[collectIndex + 1]][j + 1] << 4,
                            TrackData.courseobjects[curCollectData[collectIndex + 1]][j + 2]);
                }
            }
            collectIndex += 2;
        }


        // 更新道路分割线

        for (int i = 0; i < 16; i++) {
            // Line offsets are kept in 1/16 units; when one passes LineTableTot it wraps by
            // exactly LineTableTot << 4, so the fraction is kept.
            LineSpeed[i] += speed;
            if ((LineSpeed[i] >> 4) >= LineTableTot) {
                LineSpeed[i] -= LineTableTot << 4;
                // Each time line 0 wraps, the first object group (m_objectData[1]) is placed
                // again.
                if (i == 0) {
                    for (int j = 0; j < TrackData.courseobjects[m_objectData[1]].length; j += 3) {
                        initObject(TrackData.courseobjects[m_objectData[1]][j], m_coursePos
                                + TrackData.courseobjects[m_objectData[1]][j + 1] << 4,
                                TrackData.courseobjects[m_objectData[1]][j + 2]);
                    }
                }
            }
        }
    }

    /**
     * Builds the per-row Hill offsets and the Bend curve for this frame; it depends on HillAdjust
     * values reset in updateRoad.
     */
    private void updateBend() {
        int i = 0;
        int temp = 0;
        int j = 0;
        int same = -999;
        int v = 0;
        int av = -1;
        int div = m_hillCount;
        if (m_hillCount > 0) {
            for (i = 0; i < 130; i++) {
                Hill[i] = 0;
            }

            // Hill phase speed is the racer speed divided by 64, with a floor of 1 while moving,
            // so the hill still scrolls at low speed.
            temp = m_racerSpeed[0] >> 6;
            if (temp == 0 && m_racerSpeed[0] > 0) {
                temp = 1;
            }
            HillAdjust2 -= temp;
            if (HillAdjust2 < 0) {
                HillAdjust2 += 360;
            }
            HillAdjust4 -= temp;
            // Once the hill has scrolled 270 steps past its start it ends, and Hill stays all zero
            // from then on.
            if (HillAdjust4 < -270) {
                m_hillCount = 0;
            }
            HillAdjust3 = HillAdjust4;
            i = HillAdjust2;
            // Only LineTable entries 236 to 469 are scanned, and rows repeated in the table are
            // written once (tracked by same); i and HillAdjust3 still advance on every entry.
            for (j = 236; j < 470; j++) {
                if (LineTable[j] != same) {
                    // The angle is shifted back by 90 degrees and wrapped into 0..359 for
                    // Utils.sin.
                    temp = i - 90;
                    if (temp < 0) {
                        temp += 360;
                    }
                    if (temp >= 360) {
                        temp -= 360;
                    }
                    if (temp >= 360) {
                        temp -= 360;
                    }
                    v = LineTable[j];
                    // Rows v, v+1 and v+2 are written, so v must stay below 110 to keep inside the
                    // 130-entry Hill array.
                    if (v < 110) {
                        if (HillAdjust3 <= 330 && HillAdjust3 >= 0) {
                            // The offset is scaled by 1/m_hillCount with a constant lift, e.g.
                            // with a count of 2 and sin 256 it is -12800 - 12800 = -25600.
                            Hill[v] = -Utils.sin(temp) * 100 / div - 25600 / div;
                            Hill[v + 1] = -Utils.sin(temp) * 100 / div - 25600 / div;
                            Hill[v + 2] = -Utils.sin(temp) * 100 / div - 25600 / div;
                            if (v == 3) {
                                av = i;
                            }
                        } else {
                            Hill[v] = 0;
                            Hill[v + 1] = 0;
                            Hill[v + 2] = 0;
                        }
                    }

                    same = LineTable[j];
                }
                i++;
                HillAdjust3++;
            }

            // Rows 0 to 2 are filled from the phase saved at row 3, stepping back 5 degrees per
            // row; av keeps its -1 start value if row 3 was never written.
            if (av != -1) {
                for (i = 2; i >= 0; i--) {
                    av -= 5;
                    temp = av - 90;
                    if (temp < 0) {
                        temp += 360;
                    }
                    if (temp >= 360) {
                        temp -= 360;
                    }
                    if (temp >= 360) {
                        temp -= 360;
                    }
                    Hill[i] = -Utils.sin(temp) * 100 / div - 25600 / div;
                }
            }
        }
        TopOfHill = ROAD_START_DRAW_Y;
        TopOfHillStart = 0;
        if (m_hillCount > 0) {
            // Finds the highest drawn screen row (smallest y) of the hill and where it starts;
            // with no hill it is simply ROAD_START_DRAW_Y.
            TopOfHill = 1000;
            for (i = 0; i < 130; i++) {
                if (ROAD_START_DRAW_Y + Hill[i] + i <= TopOfHill) {
                    TopOfHill = ROAD_START_DRAW_Y + Hill[i] + i;
                    TopOfHillStart = i;
                }
            }
        }
        for (i = 0; i < 90; i++) {
            int x = Utils.sin(i) * m_bendCount >> 8;
            int y = Utils.cos(i) * m_bendGrad >> 8;
            // The bend is drawn as a quarter arc over 90 degrees; Bend must hold at least
            // m_bendGrad + 2 entries.
            Bend[m_bendGrad - y] = x - m_bendCount;
            Bend[m_bendGrad - y + 1] = x - m_bendCount;
        }
    }

    private void updateObject() {
        int i = 0;
        int j = 0;

        // 更新物体与主角的距离

        for (i = 0; i < 30; i++) {
            if (m_objList[i] != -1) {
                // Distances are in track units (position >> 4); an object more than 20 units
                // behind the player frees its slot by setting it to -1.
                m_objDistance[i] = m_objPos[i] - m_racerPos[0] >> 4;
                if (m_objDistance[i] < -20) {
                    m_objList[i] = -1;
                }
            }
        }
        for (i = 0; i < 5; i++) {
            m_racerDistance[i] = m_racerPos[i] - m_racerPos[0] >> 4;
        }
        for (i = 0; i < 30; i++) {
            tobjectpos[i] = m_objPos[i];
            objectorder[i] = i;
        }
    
        // Slot 0 is moved forward by the player speed plus 100, in the sort copy only.
        tobjectpos[0] += m_racerSpeed[0] + 100;
    }
    private int npcMove;
    public int propUser;
    public int robotX;
    public int jumpUpdateY;
   
    private void updateNPCAI() {
        // 速度更新

        if (RaceOver > 0) {
            return;
        }

        // NPCs use racer indices 1..n while playerProperties uses i - 1; a racer with position -1
        // ends the whole loop, not just that racer.
        for (int i = 1; i < m_stage.m_npcList.length + 1; i++) {
        	
            if (m_racerPos[i] == -1) {
                return;
            }
       
            // 冰冻状态判断

            if (iceModeTimer[i] <= 0) {
                int maxspd = playerProperties[i - 1][2];
                int acc = playerProperties[i - 1][3];
                if (timeStopTimer == 0) {
                    m_racerSpeedAddup[i] += acc;
                    m_racerSpeed[i] += m_racerSpeedAddup[i];
                }

                // Nitro adds 100 to this frame's speed cap; going over the cap also cuts the
                // build-up by twice the acceleration.
                maxspd += N2OCount[i] > 0 ? 100 : 0;

                if (m_racerSpeed[i] > maxspd) {
                    m_racerSpeed[i] = maxspd;
                    m_racerSpeedAddup[i] -= acc * 2;
                }

                // In selMode 4 an NPC more than 100 units behind is moved ahead of the player by a
                // random 5000 to 8000 in position, and by that amount divided by 700 in track
                // points.
                if (selMode==4 && m_racerDistance[i] < -100) {
                	int r = Utils.getRandom(5000, 8000);
                    m_racerPos[i] = m_racerPos[0] + r;
          
                    m_racerPoint[i] = m_racerPoint[0] + r / 700;
                    canCrash[i] = 0;
                }
                
                updateRoleState(i);
               
                int attPlayerNo = 0;
                int npcDistance  = -200;

                if (attTimer > 0) {
                    attTimer--;
                } 
                else {
                   attTimer = 800;
                }
                
                // attPlayerNo is fixed at 0, so these state checks always look at the player's
                // timers.
                if (m_racerDistance[i] < -20 && m_racerDistance[i] > npcDistance
                        && attTimer > 400
                        && flyModeTimer[attPlayerNo] <= 0
                        && timeStopTimer == 0
                        && powerModeTimer[attPlayerNo] <= 0
                        && bigRuntaiModeTimer[attPlayerNo] <= 0
                        && Utils.getRandom(1, 100) < 2) {
                    attHreo = 0;
                    attTimer = 800;
                }
        
                //收集
            
                if (selMode==1 && curChallengeEvent == 1) {
                    for (int j = 0; j < curCollectData.length; j += 2) {
                        if (curCollectData[j] == m_racerPoint[i] - 1
                                && curCollectData[j + 1] != 0) {
                            if (Utils.getRandom(0, 100) < 25) {
                                curCollectData[j + 1] = 0;
                                challengeIG_Data[0]++;
                            }
                            break;
                        }
                    }
                }
            
                if(et) {
        	 
                	// While the et effect lasts, the chosen target's speed is cut to a quarter on
                	// every loop pass.
                	m_racerSpeed[attIndex] >>= 2;
                	etAffectTimer--; 
                    if(etAffectTimer < 0) {
                        etAffectTimer = 0;
                        et = false;             
                    }
                }

                if (flatTireModeTimer[i] > 0) {
                    // A flat tire cuts speed by 2% each frame, at least 1, with a floor of 10.
                    int temp = m_racerSpeed[i] / 50;
                    if (temp == 0) {
                        temp = 1;
                    }
                    m_racerSpeed[i] -= temp;
                    if (m_racerSpeed[i] < 10) {
                        m_racerSpeed[i] = 10;
                    }
                }
            
                if (RacerX[i] < -320 || RacerX[i] > 320) {
                    if (m_racerSpeed[i] > 40) {
                        m_racerSpeed[i] -= m_racerSpeed[i] / 10;
                    }
                    npcMove = 3;
                }
          
                if (npcMove > 0) {
                    npcMove--;
                    if (RacerX[i] < 0) {
                        RacerX[i] += 10;
                    } else if (RacerX[i] > 0) {
                        RacerX[i] -= 10;
                    }
                }
        
            } 
            else {
                iceModeTimer[i]--;
                if (iceModeTimer[i] < 0) {
                    iceModeTimer[i] = 0;
                }
                // A frozen NPC only counts down its own timer, and the break skips all NPCs after
                // it this frame.
                break;
            }
        }
    }
        
    private void updateRoleState(int roleIndex) {
        // N2O的识别
        if (N2OCount[roleIndex] > 0) {
            // In selMode 4, and in selMode 1 challenge event 4, nitro only drains while the racer
            // is not enlarged.
            if ((selMode != 4 && selMode != 1) || (selMode==1 && curChallengeEvent != 4)) {
                N2OCount[roleIndex] -= 2;
            }
            //巨大化时不减少能量
            else if (bigRuntaiModeTimer[roleIndex] == 0) {
                N2OCount[roleIndex] -= 2;
            }
        }
        // N2O道具的识别
        if (NO2Prop[roleIndex] > 0) {
            if ((selMode != 4 && selMode != 1) || (selMode==1 && curChallengeEvent != 4)) {
                NO2Prop[roleIndex] -= 2;
            }
            //巨大化时不减少能量
            else if (bigRuntaiModeTimer[roleIndex] == 0) {
                NO2Prop[roleIndex] -= 2;
            }
        }
        // 飞行状态识别
        if (flyModeTimer[roleIndex] > 0) {
            flyModeTimer[roleIndex] -= 2;
            if (flyModeTimer[roleIndex] == 0) {
                m_racerY[roleIndex] = 0;
            }
        }
        //巨大化的状态识别
        if (bigRuntaiModeTimer[roleIndex] > 0) {
            if ((selMode != 4 && selMode != 1) || (selMode==1 && curChallengeEvent != 4)) {
                bigRuntaiModeTimer[roleIndex] -= 2;
            } 
           
        }
        //被闪电攻击
        if (attHreo == -(10 + roleIndex + 1)) {
            enemyLightningTimer++;
            if ((enemyLightningTimer > 0 && enemyLightningTimer < 20)) {
            } else {
                enemyLightningTimer = 0;
            }
            if (enemyDamageTimer > 0) {
                enemyDamageTimer--;
            } else {
                enemyDamageTimer = 30;
                attHreo = -1;
            }
        }
        
        if (attackModeTimer[roleIndex] > 0) {
            attackModeTimer[roleIndex] -= 2;
        }
        //爆胎状态的识别
        if (flatTireModeTimer[roleIndex] > 0) {
            flatTireModeTimer[roleIndex] -= 2;
        }
        //能量状态的识别
        if (powerModeTimer[roleIndex] > 0) {
            powerModeTimer[roleIndex] -= 2;
        }
    }
  
 private void propAI(int propIndex, int NPCIndex) {
	        propUser = NPCIndex;
	        // propTmp maps a slot number to a prop id; today it maps each slot to itself.
	        switch (propTmp[propIndex]) {
	            case 0:
	                releaseBomb = 1;
	                missilePos = m_racerPos[0];//炸弹的位置
	            
	                missileSide = RacerX[0];//炸弹横坐标
	            
	                if (selMode==1  && curChallengeEvent == 0) {
	                    if (ranking == 2) {
	                        attIndex = Rank[ranking - 2];
	                    } else if (ranking == 3) {
	                        attIndex = Rank[1] == 2 ? Rank[1] : Rank[0];
	                     }
	                   
	                } else {
	                    // Rank[ranking - 2] is the racer one place ahead of the player, so it
	                    // needs ranking 2 or more; canUse blocks this prop when ranking is 1.
	                    attIndex = Rank[ranking - 2];
	                }
	                missileSpeed = m_racerSpeed[attIndex] + 150;
	                              
	                break;
	            case 1:
	            	if (m_racerDistance[Rank[0]] < 300) {
	            		attIndex = Rank[0];
	            		et = true;
	            		etAffectTimer = 100;          
	                } 
	            	 else {
	                m_racerSpeed[Rank[0]] >>= 2;
	                }
	                break;
	            
	           case 2:
	                clearTimer(NPCIndex, true);
	               powerModeTimer[NPCIndex] = 100;
	                break;
	           case 3:
                    clearTimer(NPCIndex, true);
                    if (NO2Prop[NPCIndex] < 100) {
                        NO2Prop[NPCIndex] = 100;
                    }
                    break;
	           case 4:
	                changeCarTimer = 10;
	                barterId = 0;
	                break;
	           case 5:
	                initObject(74, m_coursePos + 200 << 4, Utils.getRandom(0, 200));
	                break;
	           case 6:
	                timeStopTimer = 50;
	                b_timing = false;
	                // The four NPC speeds are saved into m_npcSpeed before being set to zero.
	                System.arraycopy(m_racerSpeed, 1, m_npcSpeed, 0, 4);
	                for (int i = 1; i < m_racerSpeed.length; i++) {
	                    m_racerSpeed[i] = 0;
	                }
	                break;
	         case 7:
	                clearTimer(NPCIndex, true);
	                N2OCount[NPCIndex] = 300;
	                flyModeTimer[NPCIndex] = 300;
	             break;
	         default:
	             break;
	        }
 }
        
    private boolean canUse(int index) {
        switch (propTmp[index]) {
        case 0:
            if (ranking == 1)
                return false;
            // In challenge event 0, this is blocked when in second place and Rank[0] is 1.
            if(selMode==1  && curChallengeEvent == 0 && ranking == 2 && Rank[0] == 1) {
                    return false;     
            }
            break;
        case 1:
        	 if (ranking == 1)
                 return false;
        	 break;
       case 4:
             if (ranking == 1) {
            	 return false;
             }
             break;
       default:
             break;
        }
        if (bigRuntaiModeTimer[0] > 0) {
            return false;
        }
        return true;
    }
    
    private void clearTimer(int npcIndex, boolean tmp) {
        int[] bigRuntaiModeTimer = this.bigRuntaiModeTimer;
        int[] n2oCount = N2OCount;
        int[] no2Prop = NO2Prop;
        int[] attackModeTimer  = this.attackModeTimer;
        int[] powerModeTimer  = this.powerModeTimer;
   
        // Every buff is cleared before a new one is given, so only one is active at a time; tmp
        // also clears the flat tire.
        flyModeTimer[npcIndex] = powerModeTimer[npcIndex] = attackModeTimer[npcIndex] = no2Prop[npcIndex] = n2oCount[npcIndex]
                = bigRuntaiModeTimer[npcIndex] = 0;
        if (tmp) {
            flatTireModeTimer[npcIndex] = 0;
        }
    }
    
    public void initSwapCar() {
        //首先在存不同车型时用的数组的对应位置处交换数据
        byte temp = 0;
        int i = 0;

        if (propUser == 0) {
            temp = rolePropBak_Car;
            // Rank holds racer indices from 1, so subtracting 1 gives the NPC backup slot; the
            // player swaps with the racer ahead, and any other user with Rank[ranking].
            rolePropBak_Car = npcPropBak_Car[Rank[ranking - 2] - 1];
        
        npcPropBak_Car[Rank[ranking - 2] - 1] = temp;
        temp = rolePropBak_Plte;        
        rolePropBak_Plte = npcPropBak_Plte[Rank[ranking - 2] - 1];
        npcPropBak_Plte[Rank[ranking - 2] - 1] = temp;

            i = Rank[ranking - 2] - 1;
        } else {
            temp = rolePropBak_Car;
            rolePropBak_Car = npcPropBak_Car[Rank[ranking] - 1];
            npcPropBak_Car[Rank[ranking] - 1] = temp;
            temp = rolePropBak_Plte;
            rolePropBak_Plte = npcPropBak_Plte[Rank[ranking] - 1];
            npcPropBak_Plte[Rank[ranking] -1] = temp;
            i = Rank[ranking] - 1;
        }
        // propUser now holds the NPC slot (0-based); the racer array index is that plus 1.
        propUser = i;
      
        //然后再交换主角的坐标
        m_racerY[0] = 0;
        m_racerY[i + 1] = 0;
       swap(RacerX, 0, i+1);//换x的坐标      
        swap(m_racerPos, 0, i + 1);//换实际的位置
        swap(m_racerPoint, 0, i + 1);//换赛道点
    }
    
      
    public void showMsg() {
        switch (showMsg) {
        case 1:
            robotX -= 30;
            if (robotX < 160) {
                robotX = 160;
                ++showMsg;
                addCommandButton(COMMAND_ID_OK);
                String s = "";
                switch (selMode) {
                case -2:
                    s = S_TEXT[TEXT_TEACHING];
                    break;
                case 1:
                    s = S_TEXT[CHALLENGE_IG_INFO_1 + curChallengeEvent];
                    break;
                case 3:
                    s = S_TEXT[TEXT_DEATHMODE_INFO];
                    break;
                case 4:
                    s = S_TEXT[TEXT_POWERMODE_INFO];
                    break;
                default:
                    break;
                }
                loadString(96 - 32, s, 90);
                Start_Y = 64;
            }
            break;
        case 2:
            // The talk box grows with the row count but never beyond 7 rows.
            drawTalkBox(25, 59, 110, ROW_DIS * (rowNum > 7 ? 7 : rowNum) + 10, 20);
            drawSubString(80, 64, 0xffff00, Graphics.HCENTER | Graphics.TOP);
            // Waits until the confirm key is pressed or the first command button is chosen; each
            // press scrolls, and the box closes once it can scroll no further.
            if (!pressed(Key_MENU_CONFIRM)&&s_commandReceivedIndex!=COMMAND_ID_OK) {
                break;
            }
            if (canScrollUp()) {
                scrollUp();
            } else {
                showMsg = 0;
                removeAllCommands();
                addCommandButton(COMMAND_ID_MENU);
            }
            break;
        default:
            break;
        }
    }
    public int sparkAction;
    public int sparkPageId;
    public byte roleActionTimer;
    public Animation m_anim[];

    /**
     * Per-frame update for the player (index 0) plus distance for all five racers. The return
     * during the countdown and once RaceOver is set skips steering, acceleration and lap counting
     * for that frame.
     */
    private void updatePlayers() {
        if (iceModeTimer[0] > 0) {
            iceModeTimer[0]--;
            m_racerSpeed[0] = 0;
            if (iceModeTimer[0] < 0) {
                iceModeTimer[0] = 0;
            }
        }

        if (m_startRaceCountDown > 0) {
            if (showMsg == 0) {
                m_startRaceCountDown--;
            }

            // Frame 49 of the countdown starts the stage music: even stage pairs use track 2 and
            // odd pairs use track 3. Stage 16 and above plays nothing.
            if (playSound && m_startRaceCountDown == 49) {
                switch (s_currentStage / 2) {
                    case 0:
                    case 2:
                    case 4:
                    case 6:
                        soundPlay(SOUND_GAME1, -1);
                        break;
                    case 1:
                    case 3:
                    case 5:
                    case 7:
                        soundPlay(SOUND_GAME2, -1);
                        break;
                    default:
                        break;
                }
            }
            // At 0 the player starts at 10 and each NPC gets a random speed of 12..20. The racer
            // arrays have 5 slots, so m_npcList can hold at most 4.
            if (m_startRaceCountDown == 0) {
                m_racerSpeed[0] = 10;
                for (int ii = 0; ii < (m_stage.m_npcList).length; ii++) {
                    m_racerSpeed[ii + 1] = Utils.getRandom(12,20);
                }
                b_timing = true;
            }
            return;
        }

        for (int k = 0; k < 5; k++) {
            if (m_racerPos[k] != -1) {
                m_racerPos[k] += m_racerSpeed[k];
            }
        }
        // use the current prop
        if (pressed(Key_FIRE) && showPropTimer == -1 && bigRuntaiModeTimer[0] == 0 && canUse(curProp[0]) && iceModeTimer[0] == 0) {
            showProp = false;
            showPropTimer = 0;
            propAI(curProp[0], 0);
        }
        if (changeCarTimer > 0) {
            changeCarTimer--;
        } else if (changeCarTimer == 0) {
            if (ranking > 1) {
                initSwapCar();
            }
            changeCarTimer = -1;
        }

        // attHreo 0 means the player was just hit. The car is thrown into a new jump and speed is
        // halved. -2 then starts the lightning effect in drawPlayers.
        if (attHreo == 0) {
            roleState[0] = 0;
            isJump[0] = 0;
            addY[0] = 0;
            addNumber[0] = 0;
            vy[0] = PLAYER_VY;
            m_racerSpeed[0] >>= 1;
            attHreo = -2;
        }
        updateRoleState(0);
        // After the finish every racer loses 30 speed per frame, stopping at 0, and all of the
        // player's boost and mode timers are cleared. s_raceOver is set once the player's speed
        // was already 0 when the frame began.
        if (RaceOver > 0) {
            if (m_racerSpeed[0] == 0) {
                s_raceOver = true;
            }
            for (int ii = 0; ii < m_stage.m_npcList.length + 1; ii++) {
                if (m_racerSpeed[ii] > 0) {
                    m_racerSpeed[ii] -= 30;
                }
                if (m_racerSpeed[ii] < 0) {
                    m_racerSpeed[ii] = 0;
                }
            }
            if (N2OCount[0] > 0) {
                N2OCount[0] = 0;
            }
            if (NO2Prop[0] > 0) {
                NO2Prop[0] = 0;
            }
            if (flyModeTimer[0] > 0) {
                flyModeTimer[0] = 0;
            }
            if (bigRuntaiModeTimer[0] > 0) {
                bigRuntaiModeTimer[0] = 0;
            }
            if (iceModeTimer[0] > 0) {
                iceModeTimer[0] = 0;
            }
            return;
        }
        // Steering limit is a quarter of speed, held within ±16. At speed 40 m_steerDir can reach
        // ±10.
        int temp = m_racerSpeed[0] >> 2;

        if (temp > 16) {
            temp = 16;
        } else if (temp < -16) {
            temp = -16;
        }
        pRacerX[0] = RacerX[0];
        // steer left
        if (held(Key_GAME_LEFT) && iceModeTimer[0] == 0) {
            if (temp == 0) {
                RacerX[0] -= 2;
            } else {
                // While the player holds a direction, m_steerDir moves 2 per frame toward -temp.
                // If it still points the other way, it takes 4 more per frame, stopping at 0. So
                // turning back the other way is quicker than building a turn.
                if (m_steerDir > -temp) {
                    m_steerDir -= 2;
                }
                if (m_steerDir > 0) {
                    m_steerDir -= 4;
                    if (m_steerDir < 0) {
                        m_steerDir = 0;
                    }
                }
                if (m_steerDir < -temp) {
                    m_steerDir = -temp;
                }
            }
        // steer right
        } else if (held(Key_GAME_RIGHT) && iceModeTimer[0] == 0) {
            if (temp == 0) {
                RacerX[0] += 2;
            } else {
                if (m_steerDir < temp) {
                    m_steerDir += 2;
                }
                if (m_steerDir < 0) {
                    m_steerDir += 4;
                    if (m_steerDir > 0) {
                        m_steerDir = 0;
                    }
                }
                if (m_steerDir > temp) {
                    m_steerDir = temp;
                }
            }
        } else {
            if (m_steerDir > 0) {
                m_steerDir -= 2;
            } else if (m_steerDir < 0) {
                m_steerDir += 2;
            }
        }

        // jump
        if (pressed(Key_GAME_UP) && roleState[0] == 4 && flyModeTimer[0] == 0 && iceModeTimer[0] == 0) {
            roleState[0] = 0;
            isJump[0] = 0;
            addY[0] = 0;
            addNumber[0] = 0;
            vy[0] = PLAYER_VY;
        }
        if (isJump[0] == 0) {
            if (m_stage.m_sceneID / 2 == 5 || m_stage.m_sceneID / 2 == 7)
            {
                jumpUpdateY = updateY(3, 0);
            } else {
                jumpUpdateY = updateY(4, 0);
            }
        }
        player.setDelay(1);
        // brake
        if (held(Key_GAME_DOWN) && N2OCount[0] <= 0) {
            player.setDelay(4);
            m_racerSpeed[0] -= (CurrentAttributes[1] / 10);
            if (m_racerSpeed[0] < 0) {
                m_racerSpeed[0] = 0;
            }
        } else if ((m_racerSpeed[0] >= 0) && (m_racerSpeed[0] < (N2OCount[0] > 0 ? 100 : 0) + CurrentAttributes[2]) && (m_startRaceCountDown == 0)) {
            // Speed rises by a share of the gap to top speed (CurrentAttributes[2], plus 100 while
            // N2O is active), at least 1 per frame. The gap is divided by 30 -
            // CurrentAttributes[3]/10, so CurrentAttributes[3] must stay below 300. Example: gap
            // 90 and CurrentAttributes[3] 0 give +3.
            temp = (((N2OCount[0] > 0 ? 100 : 0) + CurrentAttributes[2]) - m_racerSpeed[0]) / (30 - (CurrentAttributes[3] / 10));
            if (temp == 0) {
                temp = 1;
            }
            m_racerSpeed[0] += temp;
            if (N2OCount[0] > 0) {
                m_racerSpeed[0] += 50;
            }
            if (NO2Prop[0] > 0) {
                m_racerSpeed[0] += 50;
            }
        } else if (m_racerSpeed[0] > 0) {
            // Above top speed without N2O, speed drops straight to the limit, then loses 1/50 more
            // (at least 1).
            if (N2OCount[0] <= 0 && m_racerSpeed[0] > CurrentAttributes[2]) {
                m_racerSpeed[0] = CurrentAttributes[2];
            }
            temp = m_racerSpeed[0] / 50;
            if (temp == 0) {
                temp = 1;
            }
            m_racerSpeed[0] -= temp;
        }
        // A flat tire takes 1/50 of speed per frame but never brings it below 10, so the car keeps
        // moving.
        if (flatTireModeTimer[0] > 0) {
            temp = m_racerSpeed[0] / 50;
            if (temp == 0) {
                temp = 1;
            }
            m_racerSpeed[0] -= temp;
            if (m_racerSpeed[0] < 10) {
                m_racerSpeed[0] = 10;
            }
        }

        // Steering gets weaker as speed rises: factor (400-speed)/3, never below 80. For speed
        // 100, factor 100 and CurrentAttributes[0] 50, each unit of m_steerDir moves the car 2.
        temp = (400 - m_racerSpeed[0]) / 3;
        if (temp < 80) {
            temp = 80;
        }
        // CurrentAttributes[0] must stay below 100, or this divides by zero or flips the sign.
        temp = (m_steerDir * temp) / (100 - CurrentAttributes[0]);
        RacerX[0] += temp;
        // bends push the car sideways
        if (m_bendCount != 0) {
            int bendShift = (m_bendCount * m_bendGrad) / 110;
            // Divisor is 700 - 100*DifficultyLevel. It reaches zero at level 7, so the level must
            // stay below 7.
            temp = 800 - (DifficultyLevel * 100) - 100;
            RacerX[0] += (bendShift * m_racerSpeed[0]) / temp;
        }
        bumpy = 0;
        if (flyModeTimer[0] <= 0) {
            // off the road: shake and slow down
            if (RacerX[0] < -400 || RacerX[0] > 400) {
                bumpcount += m_racerSpeed[0];
                bumpy = ((bumpcount >> 6) & 3) + 1;
                if (m_racerSpeed[0] > 150)
                {
                    m_racerSpeed[0] -= (m_racerSpeed[0] / 50);
                }
            }
        }
        temp = m_racerSpeed[0] / 2;
        if (m_racerSpeed[0] == 0) {
            temp = 0;
        }
        temp = (m_steerDir * temp) / 100;
        // Taken from RacerX before the ±450 clamp, so a car just past the edge can shift the road
        // by a little more for one frame.
        ROAD_START_DRAW_X = -80 - (RacerX[0] / 20);
        if (RacerX[0] < -450) {
            RacerX[0] = -450;
        } else if (RacerX[0] > 450) {
            RacerX[0] = 450;
        }
        // Track progress: each racer's speed builds up in dRacerPoint, and every 700 units moves
        // it one road point. With speed 350 that is one point every two frames; any remainder
        // carries over to the next frame.
        for (int i = 4; i >= 0; i--) {
            dRacerPoint[i] += m_racerSpeed[i];
            if (dRacerPoint[i] >= 700) {
                dRacerPoint[i] -= 700;
                // In mode -2, points are only counted once the player's lap equals s_stageLap.
                if (selMode != -2 || m_racerLap[0] == s_stageLap) {
                    m_racerPoint[i]++;
                }
                // Reaching m_roadLength wraps the racer to point 0 and counts a lap. For the
                // player it also rewinds the course, bend, crash and collect cursors and sets up
                // the course objects again.
                if (m_racerPoint[i] == m_roadLength) {
                    m_racerPoint[i] = 0;
                    if (i == 0) {
                        m_courseIndex = 0;
                        m_objIndex = 2;
                        m_bendIndex = 0;
                        crashIndex = 0;
                        collectIndex = 0;
                        if (selMode == 1 && curChallengeEvent == 1) {
                            System.arraycopy(COLLECT_DATA[m_stage.trackDataID], 0, curCollectData, 0, COLLECT_DATA[m_stage.trackDataID].length);
                        }
                        for (int j = 0; j < TrackData.courseobjects[m_objectData[0]].length; j += 3) {
                            // Precedence: the shift covers the whole sum, so this is (m_coursePos
                            // + offset) << 4, not m_coursePos + (offset << 4).
                            initObject(TrackData.courseobjects[m_objectData[0]][j], m_coursePos + TrackData.courseobjects[m_objectData[0]][j + 1] << 4, TrackData.courseobjects[m_objectData[0]][j + 2]);
                        }
                        // The last element of challengeIG_Data counts how many laps were won in
                        // first place, up to 3. Each one sets the slot with that count as its
                        // index to 1.
                        if (selMode == 1 && curChallengeEvent == 3 && ranking == 1 && challengeIG_Data[challengeIG_Data.length - 1] < 3) {
                            challengeIG_Data[challengeIG_Data[challengeIG_Data.length - 1]] = 1;
                            challengeIG_Data[challengeIG_Data.length - 1]++;
                        }
                    }
                    m_racerLap[i]++;
                    if (m_racerLap[i] == s_stageLap) {
                        winner[i] = 1;
                    }
                }
                // Checked only in frames where a racer has just advanced a road point, so the race
                // can only end on such a frame.
                if (checkOver()) {
                    b_timing = false;
                    s_postState = 0;
                    RaceOver = 1;
                }
            }
        }
    }

    /**
     * Ends the race: in collect challenge 1, at 10 items; in mode 4, when the timer reaches 0;
     * otherwise when the player reaches point 8 on the final lap, when all four NPCs have won, or
     * in mode 3 when the second-to-last ranked racer covers mapDistance.
     */
    public boolean checkOver() {
        if (selMode == 1 && curChallengeEvent == 1) {
            if (preCollectNumber >= 10 || challengeIG_Data[0] >= 10) {
                return true;
            }
        } else if (selMode == 4) {
            if (levelTimeElapsed[0] == 0) {
                return true;
            }
        } else {
            if (m_racerLap[0] == s_stageLap && m_racerPoint[0] == 8) {
                if (ranking < m_stage.m_npcList.length + 1) {
                    // The racers still behind the player get a finish time estimated from the
                    // racer ahead of them plus laps*mapDistance/60. Ranking must be at least 1 so
                    // that Rank[ii - 1] stays in range.
                    for (int ii = ranking; ii < m_stage.m_npcList.length + 1; ii++) {
                        levelTimeElapsed[Rank[ii]] = levelTimeElapsed[Rank[ii - 1]] + (m_racerLap[Rank[ii]] * mapDistance) / 60;
                    }
                }
                return true;
            } else if (ranking == 5 && winner[1] == 1 && winner[2] == 1 && winner[3] == 1 && winner[4] == 1) {
                return true;
            } else if (selMode == 3 && m_racerDistance[Rank[Rank.length - 2]] >= mapDistance) {
                return true;
            }
        }
        return false;
    }
    public static boolean drawSpark;
    public static int hreoLightningTimer;
    public static int hreoDamageTimer;
    public static final int PLAYER_VY = 16;// initial jump velocity

    private void drawPlayers(Graphics g) {
        boolean flipX = false;
        boolean flipY = false;

        if (m_startRaceCountDown <= 0) {
            if (held(Key_GAME_LEFT) && iceModeTimer[0] == 0) {
                flipX = false;
                flipY = false;
                if (PF >= 4) {
                    PF = 0;
                }
                if (PF < 3) {
                    PF++;
                }
            } else if (held(Key_GAME_RIGHT) && iceModeTimer[0] == 0) {
                flipX = true;
                flipY = false;
                if (PF >= 4 ) {
                    PF = 0;
                }
                if (PF < 3) {
                    PF++;
                }
            } else {
                if (PF != 0 && PF != 4) {
                    PF--;
                }
            }
        }

        int temp = 0;
        // Screen row of the player's car comes from a fixed entry in LineTable. x adds perspective
        // scaling of RacerX and the road's curve offset at that row.
        int j = LineTable[469 - temp];
        int x = 175 + (j * RacerX[0]) / 130 + (RacerX[0] >> 4) + (ltab[j]) + ROAD_START_DRAW_X;
        int y = ROAD_START_DRAW_Y + j + thilltab[j];
        temp = y;
        if (isJump[0] == 0) {
            y -= jumpUpdateY;
        }
        if (flyModeTimer[0] > 0) {
            drawBackRount(g, x - 15, y + 3, 30, 15);
            // The shadow is drawn at ground level before y is raised, so the car shows hovering
            // over its shadow.
            y -= 40;			//keep the car this much above the ground
            // In the last 20 frames of a mode, the sprite only updates on even roleActionTimer
            // values, which makes the car blink as the mode runs out.
            if (flyModeTimer[0] > 20 || roleActionTimer % 2 == 0) {
                player.changeAction(PF + 4, false);
            }
            m_racerY[0] = 40;
        } else if (bigRuntaiModeTimer[0] > 0) {
            drawBackRount(g, x - 30 + (addNumber[0] << 2), temp - 25 + (addNumber[0] << 3) + 3, 60 - (addNumber[0] << 3), 30 - (addNumber[0] << 3));
            if (bigRuntaiModeTimer[0] > 20 || roleActionTimer % 2 == 0) {
                player.changeAction(PF + 21, false);
            }
        } else if (NO2Prop[0] > 0) {
            drawBackRount(g, x - 30 + (addNumber[0] << 1), temp - 25 + (addNumber[0] << 2) + 3, 60 - (addNumber[0] << 2), 25 - (addNumber[0] << 2));
            player.changeImage(5, true);
            player.changeAction(PF + 8, false);
        } else {
            drawBackRount(g, x - 30 + (addNumber[0] << 1), temp - 25 + (addNumber[0] << 2) + 3, 60 - (addNumber[0] << 2), 25 - (addNumber[0] << 2));
            player.changeImage(4, false);
            player.changeImage(5, false);
            if (hreoDamageTimer > 0) {
                hreoDamageTimer--;
                player.changeImage(7, true);
            } else {
                player.changeImage(7, false);
            }
            player.changeImage(8, false);
            player.changeImage(9, false);
            if (m_racerSpeed[0] == 0) {
                player.changeAction(25, false);
            } else {
                player.changeAction(PF, false);
            }
        }
        if (iceModeTimer[0] > 0) {
            clearTimer(0, true);
            player.changeImage(9, true);//冰效果
        }
        if (N2OCount[0] > 0 && iceModeTimer[0] == 0) {
            player.changeImage(5, true);
        }
        if (attHreo == -2 && iceModeTimer[0] == 0) {
            if (selMode != 4 || powerModeTimer[0] < 0 || flyModeTimer[0] < 0) {
                clearTimer(0, true);
            }
            // The lightning overlay shows for frames 1..24. After that attHreo becomes -1 and 30
            // frames of damage overlay follow.
            hreoLightningTimer++;
            if (hreoLightningTimer > 0 && hreoLightningTimer < 25) {
                player.changeImage(4, true); // lightning animation sequence
                player.changeImage(7, false);
            } else {
                attHreo = -1;   //ends attHreo "loop"
                hreoLightningTimer = 0;
                hreoDamageTimer = 30;   //car damage loop
            }
        }
        if (powerModeTimer[0] > 0) {
            player.changeImage(8, true);
        }
        // The swap effect and the spark each play until their counter passes the current action's
        // frame count in m_anim[5].
        if (changeCarTimer > 0 && barterId <= m_anim[5].m_nFrames[effect.m_currentActionID]) {
            barterId++;
            effect.changeAction(8, false);
            effect.update();
            effect.draw(g, x, y, false, false);
        }
        player.update();
        player.draw(g, x, y, flipX, flipY);
        boolean sparkFlipx;
        sparkFlipx = false;
        if (drawSpark) {
            if (sparkPageId <= m_anim[5].m_nFrames[effect.m_currentActionID]) {
                sparkPageId++;
                effect.changeAction(7, false);
                effect.update();
                if (sparkAction == 1) {
                    sparkFlipx = true;
                }
                effect.draw(g, x, y, sparkFlipx, false);
            } else {
                drawSpark = false;
            }
        }
    }
    public static int[] addY = new int[5];
    public static int[] addNumber = new int[5];
    public static int[] vy = new int[5];
    public final static int LIGHT_DRAWH = 160;
    public final static int LIGHT_H = 39; // Start light height
    public final static int LIGHT_W = 41; // Start light width

    // jump states: 0 rise, 1 fall, 2 small bounce up, 3 bounce down, 4 landed
    private int updateY(int gravity, int roleIndex) {
        if (roleState[roleIndex] == 0) {
            addY[roleIndex] += (vy[roleIndex]);
            vy[roleIndex] -= gravity;
            addNumber[roleIndex]++;
            if (vy[roleIndex] < 0)
            {
                vy[roleIndex] = 0;
                roleState[roleIndex] = 1;
            }
        } else if (roleState[roleIndex] == 1) {
            vy[roleIndex] += (gravity);
            addY[roleIndex] -= (vy[roleIndex]);
            addNumber[roleIndex]--;
            if (addNumber[roleIndex] == 0) {
                addY[roleIndex] = 0;
                roleState[roleIndex] = 2;
            }
        } else if (roleState[roleIndex] == 2) {
            addY[roleIndex] += (vy[roleIndex]);
            vy[roleIndex] -= (gravity);
            addNumber[roleIndex]++;
            if (addNumber[roleIndex] == 2) {
                roleState[roleIndex] = 3;
            }
        } else if (roleState[roleIndex] == 3) {
            vy[roleIndex] += (gravity);
            addY[roleIndex] -= (vy[roleIndex]);
            addNumber[roleIndex]--;
            if (addNumber[roleIndex] == 0) {
                addY[roleIndex] = 0;
                roleState[roleIndex] = 4;
                isJump[roleIndex] = -1;
            }
        }
        m_racerY[roleIndex] = addY[roleIndex];
        return addY[roleIndex];
    }
    static final int COL_NPC = 0;
    static final int COL_OBJ = 1;
    static final int COL_PROP = 2;
    static final int COL_OIL = 3;
    static final int COL_CRASH = 4;
    static final int COL_SPEED = 5;
    static final int COL_POWER_0 = 6;
    static final int COL_POWER_1 = 7;
    static final int COL_POWER_2 = 8;
    static final int COL_POWER_3 = 9;
    static final int COL_POWER_4 = 10;
    static final int COL_JUMP = 11;
    static final int COL_TIER = 12;
    static final int COL_LOB = 13;
    static final int COL_NET = 14;
    static final int COL_BOMB = 15;
    static final int COL_ICE = 16;

    public static final int ROAD_SIGN_LEFT = 0;
    public static final int ROAD_SIGN_RIGHT = 1;


    // 碰撞测试
    private boolean colTest(int pos1, int side1, int pos2, int side2, int y1, int y2, int colw, int colh, int colY,
                            int type, int offset, int index1, int index2, int xx, int yy) {
        // A racer whose fly timer is running never collides, so no side effect below can reach it.
        if (flyModeTimer[index2] > 0) {
            return false;
        }
        // Three separate distance tests, each leaving early: vertical screen gap, then track
        // position, then lateral side. Only when all three overlap does the type switch run.
        int tmp = y1 - y2;
        if (tmp < 0) {
            tmp = -tmp;
        }
        if (tmp > colY) {
            return false;
        }

        // Track positions carry 4 fractional bits, so the shift brings them into the same units as
        // colh; a gap of 160 becomes 10. tmp keeps this value when the switch is reached, and
        // later thresholds (35, 45) compare against it.
        tmp = (pos1 - pos2) >> 4;
        if (tmp < 0) {
            tmp = -tmp;
        }
        if (tmp >= colh) // 角色
        {
            return false;

        }

        tmp = side1 - side2;
        if (tmp < 0) {
            tmp = -tmp;
        }
        if (tmp >= colw) // 角色
        {
            return false;

        }
        {
            switch (type) {
                case 0: // 冲突
                    // Only the player (index2 == 0) gets the spark effect and the mode-specific
                    // scoring.
                    if (index2 == 0) {
                        drawSpark = true;
                        sparkPageId = 0;
                        sparkAction = (side1 >= side2 ? 1
                                : 0);
                        // In challenge event 4 with the big-tyre mode active, each of the three
                        // opponents (index1 1..3) is counted at most once. The last slot of
                        // challengeIG_Data holds the running count, capped at 3.
                        if (selMode == 1 && curChallengeEvent == 4) {
                            if (bigRuntaiModeTimer[0] > 0) {

                                for (int i = 0; i < 3; i++) {

                                    if (index1 == i + 1) {
                                        if (challengeIG_Data[challengeIG_Data.length
                                                - 1] < 3 && challengeIG_Data[i] == 0) {
                                            challengeIG_Data[i] = 1;
                                            challengeIG_Data[challengeIG_Data.length
                                                    - 1]++;

                                        }
                                        break;
                                    }
                                }

                            }
                        } else if (selMode == 4) {
                            // canCrash marks an opponent as already counted, so repeated contact
                            // in mode 4 adds to preCollectNumber only once.
                            if (canCrash[index1] == 0) {
                                preCollectNumber++;
                                canCrash[index1] = 1;
                            }
                        }
                    }

                    // Without the big-tyre mode, the faster car is slowed to the slower one's
                    // speed and the trailing car is pushed by offset. drawSpark can still be true
                    // from an earlier frame, so this also runs for NPC pairs while the spark
                    // shows.
                    if (bigRuntaiModeTimer[index2] <= 0 && drawSpark) {
                        if (m_racerSpeed[index1] > m_racerSpeed[index2]) {
                            m_racerSpeed[index1] = m_racerSpeed[index2];
                            if (pos1 < pos2) {
                                m_racerPos[index1] -= offset;
                            }
                        } else if (m_racerSpeed[index1] < m_racerSpeed[index2]) {
                            m_racerSpeed[index2] = m_racerSpeed[index1];
                            if (pos1 > pos2) {
                                m_racerPos[index1] += offset;
                            }
                        }
                        if (index2 == 0) {
                            // The player is steered hard to one side and moved by offset. Any
                            // m_steerDir above -4 forces a left kick, so the right-hand branch
                            // runs only when m_steerDir is already at or below -4.
                            if (m_steerDir > -4) {
                                m_steerDir = -4;
                                RacerX[index2] -= offset;
                            } else if (m_steerDir < 4) {
                                m_steerDir = 4;
                                RacerX[index2] += offset;
                            }
                        }
                    } else if (index2 == 0 && bigRuntaiModeTimer[index2] > 0) {

                        roleState[0] = 2;
                        isJump[0] = 0;
                        addY[0] = 0;
                        addNumber[0] = 0;
                        vy[0] = 10;

                    }

                    // Flat tyres are applied only when the track gap is larger than 35. An
                    // attacker makes the other racer's tyre go flat for 60 ticks unless that
                    // racer's power mode is active. Both directions are checked independently.
                    if (tmp > 35) {
                        if (attackModeTimer[index2] > 0
                                && powerModeTimer[index1] <= 0) {
                            flatTireModeTimer[index1] = 60;
                            flatTireAction[index1] = (side1 >= side2 ? 0
                                    : 1);
                        }

                        if (attackModeTimer[index1] > 0
                                && powerModeTimer[index2] <= 0) {
                            flatTireModeTimer[index2] = 60;
                            flatTireAction[index2] = (side1 >= side2 ? 1
                                    : 0);
                        }
                    }
                    break;
                case 1: // 墙
                    if (index2 == 0) {
                        drawSpark = true;
                        sparkPageId = 0;
                        sparkAction = (side1 >= side2 ? 1
                                : 0);

                        if (side1 > side2) {
                            RacerX[index2] -= (offset);
                        } else {
                            RacerX[index2] += (offset);
                        }
                    }
                    // Hitting a wall from ahead with a gap over 45 leaves speed 20, any other hit
                    // from ahead stops the racer, and a hit from behind leaves speed 30.
                    if (pos1 > pos2) {
                        if (tmp > 45) {
                            m_racerSpeed[index2] = 20;
                        } else {
                            m_racerSpeed[index2] = 0;
                        }
                    } else {
                        m_racerSpeed[index2] = 30;
                    }
                    break;
                case 2: // 道具
                    if (index2 != 0) {
                        break;
                    } else {
                        // Setting the object to -1 removes the pickup so it cannot be collected
                        // twice.
                        m_objList[index1] = -1;
                        // Challenge events 0 and 2 always give prop 0. Everywhere else the prop is
                        // random in the range passed to getRandom(0, 7).
                        if (selMode == 1
                                && (curChallengeEvent == 0 || curChallengeEvent == 2)) {
                            curProp[index2] = 0;
                        } else {
                            curProp[index2] = Utils.getRandom(0, 7);
                        }

                        if (index2 == 0) {
                            // Keeps the prop banner up for 40 ticks.
                            showPropTimer = 20 * 2;
                            showProp = true;
                        }
                        propX = xx;
                        propY = yy;
                    }
                    break;
                case 3:
                    if (index2 != 0)
                        break;
                    m_objList[index1] = -1;
                    // preCollectNumber keeps the old count, so the display can tell that the count
                    // just changed.
                    preCollectNumber = curCollectNumber;
                    curCollectNumber++;

                    // collectIndexInData maps the object to its entry in curCollectData. The +1
                    // slot is cleared so the item is not spawned again.
                    curCollectData[collectIndexInData[index1] + 1] = 0;
                    oilX = xx;
                    oilY = yy;
                    collectFlash = 1;
                    break;
                case 5: // N2O
                    if (N2OCount[index2] < 100) {
                        N2OCount[index2] = 100;
                    }
                    break;
                case 6:
                case 7:
                case 8:
                case 9:
                case 10: // 撞车
                    if (index2 != 0)
                        break;
                    // Crash types 6..10 map to slots 0..4 of crashIn and curCrashData (two ints
                    // per type, with the flag in the second). The current slot is marked in
                    // crashIn only when crashInIndex was not -1 before this hit.
                    crash_Cnt_Tmp = crash_Cnt;
                    crash_Cnt++;
                    crash_Flash = 0;
                    crashX = xx;
                    crashY = yy;
                    if (crashInIndex != -1) {
                        crashIn[type - 6] = 1;
                    }

                    crashInIndex = (type - 6);
                    m_objList[index1] = -1;
                    curCrashData[(type - 6) * 2 + 1] = 0;

                    // Exactly the fifth crash grants the reward: N2O at 300 and the big-tyre mode
                    // for 300 ticks (20*15). Later crashes go past 5 and do not grant it again.
                    if (crash_Cnt == 5) {
                        N2OCount[0] = 300;
                        bigRuntaiModeTimer[0] = 20 * 15;
                    }
                    break;
                case 11:
                    roleState[index2] = 0;
                    // This stores the racer's own index, so the player's isJump becomes 0 and an
                    // NPC's becomes nonzero. The player gets a fixed upward velocity of 16, while
                    // NPC velocity is set later through initNpcVY.
                    isJump[index2] = index2;
                    addY[index2] = 0;
                    addNumber[index2] = 0;

                    if (index2 == 0) {
                        vy[index2] = 16;
                    } else {
                        initNpcVY = true;

                    }

                    break;
                case 12:
                    flatTireModeTimer[index2] = 60;
                    flatTireAction[index2] = (side1 >= side2 ? 1 : 0);
                    break;
                case 13: // 雪天车胎
                    // The snow cover starts only once: 8 flakes at random x in the range passed to
                    // getRandom(0, 155), all starting at y 160.
                    if (index2 == 0 && drawCover == 0) {
                        drawCover = 1;
                        for (int i = 0; i < 8; i++) {
                            coverX[i] = Utils.getRandom(0, 155);
                            coverY[i] = 160;
                        }

                    }
                    break;
                case 14:// 雪地减速
                    // Snow slows the racer by 60 per hit but never below 150, and racers already
                    // at or below 150 are left unchanged.
                    if (m_racerSpeed[index2] > 150) {
                        m_racerSpeed[index2] -= 60;
                        if (m_racerSpeed[index2] < 150) {
                            m_racerSpeed[index2] = 150;
                        }
                    }

                    break;
                case 15:
                    m_objList[index1] = -1;
                    attHreo = index2;
                    break;
                case 16:
                    m_objList[index1] = -1;
                    propX = xx;
                    propY = yy;
                    // Freezes the racer for 100 ticks (10*10) and stops it at once.
                    iceModeTimer[index2] = 10 * 10;
                    m_racerSpeed[index2] = 0;
                    break;
            }
        }
        // Every case counts as a hit, including unknown types and pickups skipped for NPCs.
        return true;

    }

    private void drawBackground(Graphics g) {
        int temp;
        int hwidth;
        int t;
        // hscroll[0] is the live sky scroll. hscroll[1] is a working copy wrapped by 352 when it
        // falls below -194.
        hscroll[1] = hscroll[0];
        if (hscroll[1] < -194) {
            hscroll[1] += 352;
        }
        hscroll[1] = 110 - hscroll[1] + 20;
        temp = hscroll[1];
        hwidth = 240;
        if (temp < 88) {
            temp = 88 - temp + 88;
        }
        temp -= 88;

        // Two scenes share each sky colour entry.
        g.setColor(CONST.COLOR_SKY[m_stage.m_sceneID / 2]);
        g.fillRect(0, 0, 240, 320);

        // The sky line follows the hill height of row 80 at one third of the rate, for a parallax
        // effect.
        t = (ROAD_START_DRAW_Y + 30 + Hill[80]) / 3 - 80;

        int ths = hscroll[0];

        int skyW = Sky.getWidth();
        // Enough sky tiles to cover 720 pixels plus one extra, so scrolling never shows a gap.
        int skyN = (720 / skyW) + 1;

        for (int i = 0; i < skyN; i++) {
            g.drawImage(Sky, ths - (hwidth >> 1) + (i * skyW),
                    ROAD_START_DRAW_Y - t, Graphics.BOTTOM | Graphics.LEFT);

        }
        // The sky scrolls only while bending and moving. For example, a bend count of 400 at speed
        // 100 adds 20 per frame. The value wraps into the range -240..0.
        if (m_bendGrad >= 90 && m_racerSpeed[0] > 0) {
            temp = (m_bendCount * m_racerSpeed[0]) / 2000;
            hscroll[0] += temp;
            if (hscroll[0] < -hwidth) {
                hscroll[0] += (hwidth);
            }
            if (hscroll[0] > 0) {
                hscroll[0] -= (hwidth);
            }

        }
    }

    final static int[] roadColor = {14599795, 13544786, 15116844, 16765017,
            5334836, 3687717, 12288560, 9459755, 11906510, 9204653,
            11399110, 5430982, 7893607, 6117196, 11829221, 9327817};


    private Image img;
    boolean initNpcVY;

    private void drawRoad(Graphics g) {
        int hilladjust = 0;
        // Road rows alternate between these two colours. The first value is compared with col1
        // below to pick which grass images are used.
        int[] coltab2 = {0xFF, 0xe0e0e0};
        int[] col1t = new int[130];
        int col1 = coltab2[0];
        int ls = 0;
        this.tHill = this.Hill[(0 + hilladjust)];

        int temp = (320 - TopOfHill) / 10;
        int i = 0;
        int grad = 0;
        int err1;
        int err1i;
        int err2;
        int err2i;
        boolean turn;
        int draw = 0;

        // Colours are seeded at the 16 stripe rows. Rows between them keep the last seen colour,
        // which gives the moving bands.
        for (ls = 0; ls < 16; ls++) {
            col1t[LineTable[(LineSpeed[ls] >> 4)]] = coltab2[(ls & 0x01)];
        }
        // Rows are drawn from the top down, stopping at 130 rows or once the row falls below
        // screen y 340.
        for (i = 0; (i < 130) && (ROAD_START_DRAW_Y + i + this.tHill <= 340); i++) {
            // The road image is drawn once, at the first row that reaches the crest line.
            if (ROAD_START_DRAW_Y + i + this.Hill[(i + hilladjust)] == this.TopOfHill) {
                temp = 0;

                if (draw == 0) {

                    if (m_racerSpeed[0] > 0) {
                        g.drawImage(road[m_igTimer & 0x01], 0, this.TopOfHill, 0);
                    } else {
                        g.drawImage(road[0], 0, this.TopOfHill, 0);
                    }
                }
                draw++;
            }
            if (col1t[i] != 0) {
                col1 = col1t[i];
            }
            thilltab[i] = this.tHill;

            turn = false;
            err1i = 0;
            err1 = 0;
            err2i = 0;
            err2 = 0;
            // When the hill offset jumps between rows, the edge x step is spread over the jump in
            // 8-bit fixed point, so the gap-filling rows slant smoothly.
            if (this.tHill - this.Hill[(i + hilladjust)] != 0) {
                err1i = (this.xtab[0][i] + this.ltab[i] - (this.xtab[0][(i + 1)] + this.ltab[(i + 1)]) << 8)
                        / (this.tHill - this.Hill[(i + hilladjust)]);
                err2i = (this.xtab[3][i] + this.ltab[i] - (this.xtab[3][(i + 1)] + this.ltab[(i + 1)]) << 8)
                        / (this.tHill - this.Hill[(i + hilladjust)]);
            }
            // The edge tables are rebuilt only while the road width is changing, and they widen by
            // m_ROADWIDTH/100 per row.
            if (m_ROADWIDTH != pRoadWidth) {
                this.xtab[0][i] = (175 + i * -m_ROADWIDTH / 100 + (-m_ROADWIDTH >> 4));
                this.xtab[3][i] = (175 + i * m_ROADWIDTH / 100 + (m_ROADWIDTH >> 4));
            }
            if ((i >= 0) && (i >= this.TopOfHillStart)) {
                // 逐行补齐坡度变化带来的空隙
                while (!turn) {
                    int ln = this.xtab[0][i] + this.ltab[i]
                            + ROAD_START_DRAW_X + (err1 >> 8);
                    int ln2 = this.xtab[3][i] + this.ltab[i]
                            + ROAD_START_DRAW_X + (err2 >> 8);
                    if (col1 == 0xFF) {
                        if (ln2 < 240) {
                            if ((BendOpen > 0 && m_bendOpenType > 0 && i < LineTable[BendOpen])

                                    && i > LineTable[BendClose]) {

                                if (ln2 + 240 < 240) {
                                    g.drawImage(
                                            Grass[1],
                                            ln2 + 140,
                                            ROAD_START_DRAW_Y + i + this.tHill,
                                            0);
                                }
                                g.drawImage(Grass[1], ln2, ROAD_START_DRAW_Y
                                        + i + this.tHill, 0);

                            } else {

                                if (ln2 + 240 < 240) {
                                    g.drawImage(
                                            Grass[1],
                                            ln2 + 140,
                                            ROAD_START_DRAW_Y + i + this.tHill,
                                            0);
                                }

                                g.drawImage(Grass[1], ln2, ROAD_START_DRAW_Y
                                        + i + this.tHill, 0);
                            }
                        }

                        if (ln >= 0) {
                            if ((BendOpen > 0 && m_bendOpenType < 0 && i < LineTable[BendOpen])

                                    && i > LineTable[BendClose]) {
                                if (ln - 240 > 0) {
                                    g.drawImage(
                                            Grass[0],
                                            ln - 320,
                                            ROAD_START_DRAW_Y + i + this.tHill,
                                            0);
                                }
                                g.drawImage(Grass[0],
                                        ln - Grass[0].getWidth(),
                                        ROAD_START_DRAW_Y + i + this.tHill, 0);

                            } else {
                                if (ln - 240 > 0) {
                                    g.drawImage(
                                            Grass[2],
                                            ln - 320,
                                            ROAD_START_DRAW_Y + i + this.tHill,
                                            0);
                                }
                                g.drawImage(Grass[2],
                                        ln - Grass[2].getWidth(),
                                        ROAD_START_DRAW_Y + i + this.tHill, 0);
                            }
                        }
                    } else {

                        if (ln >= 0) {
                            if ((BendOpen > 0 && m_bendOpenType < 0 && i < LineTable[BendOpen])

                                    && i > LineTable[BendClose]) {
                                if (ln - 240 > 0) {
                                    g.drawImage(
                                            Grass[2],
                                            ln - 320,
                                            ROAD_START_DRAW_Y + i + this.tHill,
                                            0);
                                }
                                g.drawImage(Grass[2],
                                        ln - Grass[2].getWidth(),
                                        ROAD_START_DRAW_Y + i + this.tHill, 0);

                            } else {
                                if (ln - 240 > 0) {
                                    g.drawImage(
                                            Grass[0],
                                            ln - 320,
                                            ROAD_START_DRAW_Y + i + this.tHill,
                                            0);
                                }
                                g.drawImage(Grass[0],
                                        ln - Grass[0].getWidth(),
                                        ROAD_START_DRAW_Y + i + this.tHill, 0);
                            }
                        }

                        if (ln2 < 240) {
                            if ((BendOpen > 0 && m_bendOpenType > 0 && i < LineTable[BendOpen])

                                    && i > LineTable[BendClose]) {

                                if (ln2 + 240 < 240) {
                                    g.drawImage(
                                            Grass[3],
                                            ln2 + 140,
                                            ROAD_START_DRAW_Y + i + this.tHill,
                                            0);
                                }
                                g.drawImage(Grass[3], ln2, ROAD_START_DRAW_Y
                                        + i + this.tHill, 0);

                            } else {

                                if (ln2 + 240 < 240) {
                                    g.drawImage(
                                            Grass[3],
                                            ln2 + 140,
                                            ROAD_START_DRAW_Y + i + this.tHill,
                                            0);
                                }

                                g.drawImage(Grass[3], ln2, ROAD_START_DRAW_Y
                                        + i + this.tHill, 0);
                            }
                        }

                    }
                    // The fill loop moves tHill one pixel per pass until it meets this row's hill
                    // value. It therefore runs |difference|+1 times.
                    if (this.tHill - this.Hill[(i + hilladjust)] == 0) {
                        turn = true;

                    } else {
                        if (this.tHill < this.Hill[(i + hilladjust)]) {
                            this.tHill += 1;
                        } else if (this.tHill > this.Hill[(i + hilladjust)]) {
                            this.tHill -= 1;
                        }
                        err1 += err1i;
                        err2 += err2i;
                    }
                }
            }
            this.tHill = this.Hill[(i + hilladjust)];

            g.setColor(0x303030);

            for (int l = 0; l < 4; l++) {

                // A skid mark is drawn when this row matches the skid mark's projected position.
                // Its length grows with depth, i/4+1 capped at 106. Several parallel lines give it
                // thickness nearer the viewer.
                if ((i > 1) && (i == this.LineTable[(this.rnskid[l] >> 4)])) {
                    temp = (i >> 2) + 1;
                    if (temp > 106) {
                        temp = 106;
                    }

                    int ln = 175 + i * this.rnline[l] / 100;

                    int ln2 = 175 + ((i + temp) * this.rnline[l] / 100);
                    for (int k = 0; k < (i >> 3) + 1; k += 2) {
                        g.drawLine(ln
                                + this.ltab[i] + ROAD_START_DRAW_X
                                + (err1 >> 8)
                                + k - (k >> 1), ROAD_START_DRAW_Y + i
                                + this.tHill, ln2
                                + this.ltab[(i + temp)]
                                + ROAD_START_DRAW_X + (err1 >> 8) + k
                                - (k >> 1), ROAD_START_DRAW_Y + i
                                + temp
                                + this.Hill[(i + hilladjust + temp)]);

                    }
                }

            }

            g.setColor(0xFFFF00);

            for (int l = 0; l < 4; l++) {

                if ((i > 1) && (i == this.LineTable[(this.rnMid[l] >> 4)])) {
                    temp = (i >> 2) + 1;
                    if (temp > 106) {
                        temp = 106;
                    }

                    int ln = 175 + i / 100;

                    int ln2 = 175 + ((i + temp) / 100);
                    for (int k = 0; k < (i >> 3) + 1; k += 2) {
                        g.drawLine(ln
                                + this.ltab[i] + ROAD_START_DRAW_X
                                + (err1 >> 8)
                                + k - (k >> 1), ROAD_START_DRAW_Y + i
                                + this.tHill, ln2
                                + this.ltab[(i + temp)]
                                + ROAD_START_DRAW_X + (err1 >> 8) + k
                                - (k >> 1), ROAD_START_DRAW_Y + i
                                + temp
                                + this.Hill[(i + hilladjust + temp)]);

                    }
                }

            }

        }

        // Marks advance with the player's speed. Past projected index 460 they restart at 280, and
        // skid marks get a new random lateral slope.
        for (i = 0; i < 4; i++) {
            this.rnskid[i] += m_racerSpeed[0];
            if ((this.rnskid[i] >> 4) >= 460) {
                this.rnskid[i] = (280 << 4);

                rnline[i] = (-256 + Utils.getRandom(0, 511));

            }

            this.rnMid[i] += m_racerSpeed[0];
            if ((this.rnMid[i] >> 4) > 460) {
                this.rnMid[i] = 280 << 4;

            }

        }

        grad = 0;
        // Each row shifts by the bend plus the accumulated player x, so steering offsets rows
        // further away more strongly.
        for (i = 0; i < 130; i++) {
            this.ltab[i] = (this.Bend[i] + grad / 130);
            grad -= this.RacerX[0];
        }
        // Any nonzero speed moves the bend at least one unit per frame, even when speed >> 4 is 0.
        temp = m_racerSpeed[0] >> 4;
        if ((m_racerSpeed[0] > 0) && (temp == 0)) {
            temp = 1;
        }

        // A bend opens while m_bendCount is nonzero and closes once it reaches zero. When both
        // have passed 460 they reset to 0.
        if (m_bendCount != 0) {
            if (this.BendOpen < 460) {
                this.BendOpen += temp;
            } else {
                this.BendOpen = 470;
            }
        } else if (this.BendClose < 460) {
            this.BendClose += temp;
        } else {
            this.BendOpen = 0;
            this.BendClose = 0;
        }

        if ((this.BendType == 1) && (m_bendGrad < 90)) {
            m_bendGrad = this.LineTable[(m_bendGradp >> 4)];
            if ((m_bendGradp >> 4) >= 440) {
                m_bendGrad = 110;
            }
        } else if (this.BendType == 0) {
            // The bend count is worn down toward zero by distance travelled and never crosses
            // zero.
            if (m_bendCount > 0) {
                m_bendCount -= m_racerSpeed[0] >> 4;
                if (m_bendCount < 0) {
                    m_bendCount = 0;
                }
            } else if (m_bendCount < 0) {
                m_bendCount += m_racerSpeed[0] >> 4;
                if (m_bendCount > 0) {
                    m_bendCount = 0;
                }
            }
        }
        // The previous width is saved before stepping, so the next frame sees the change and
        // rebuilds xtab. The width then moves toward GotoRoadWidth, clamped so it never
        // overshoots.
        this.pRoadWidth = m_ROADWIDTH;
        if (m_ROADWIDTH != this.GotoRoadWidth) {
            temp = m_racerSpeed[0] >> 4;
            if ((temp == 0) && (m_racerSpeed[0] > 0)) {
                temp = 1;
            }
            if (m_ROADWIDTH > this.GotoRoadWidth) {
                m_ROADWIDTH -= temp;
                if (m_ROADWIDTH < this.GotoRoadWidth) {
                    m_ROADWIDTH = this.GotoRoadWidth;
                }
            }
            if (m_ROADWIDTH < this.GotoRoadWidth) {
                m_ROADWIDTH += temp;
                if (m_ROADWIDTH > this.GotoRoadWidth) {
                    m_ROADWIDTH = this.GotoRoadWidth;
                }
            }
        }
    }

    /**
     * Maps a value to an object bucket 0..3. Values of 28 and above all fall into 3.
     */
    int getObjectIndex(int value) {
        if (value < 2) {
            return 0;
        } else if (value < 13) {
            return 1;
        } else if (value < 28) {
            return 2;
        } else if (value < 57) {
            return 3;
        } else {
            return 3;
        }

    }

    /**
     * Same as above with five buckets, 0..4. Values of 28 and above all fall into 4.
     */
    int getObjectIndex1(int value) {
        if (value < 2) {
            return 0;
        } else if (value < 11) {
            return 1;
        } else if (value < 17) {
            return 2;
        } else if (value < 28) {
            return 3;
        } else if (value < 57) {
            return 4;
        } else {
            return 4;
        }

    }

    // 绘制赛道上的物体
    private void drawObjects(Graphics g, int drawList)
    {
        int w = 0; // 物体宽度
        int h = 0; // 物体高度
        int oidx = 0; // 物体索引
        int i = drawList; // 物体列表索引

        if (m_objList[i] == -1) return; // 如果物体无效，直接返回

        int temp = m_objDistance[i]; // 物体与视点的距离
        int j = -1; // 物体所在的屏幕扫描线
        if (temp > -20 && temp < 300) // 如果物体在可见范围内
        {
            // Only distances from -20 to 299 map to a scanline; j stays -1 otherwise and nothing
            // is drawn. A non-negative distance d reads LineTable[469 - d], so d = 0 reads entry
            // 469 and d = 299 reads entry 170. A negative distance reads entry 469 and adds -d,
            // pushing the object up to 19 lines below the nearest line.
            j = LineTable[temp >= 0 ? 469 - temp : 469] + (temp >= 0 ? 0 : -temp);
        }
        if (j == -1) return; // 如果物体不可见，直接返回
        int thill = thilltab[j]; // 山坡信息
        img = null; // 临时图片
        g.setClip(0, 0, 240, 320); // 设置剪切区域
        int y = ROAD_START_DRAW_Y + j + thill; // 物体Y轴坐标
        // The horizontal spread grows with j, so side offsets widen nearer the viewer. Side 130 at
        // j = 100 gives 175 + 100 + 8 = 283 before ltab and ROAD_START_DRAW_X are added.
        int ln = 175 + j * m_objSide[i] / 130 + (m_objSide[i] >> 4); // 物体X轴偏移
        int x = ln + ltab[j] + ROAD_START_DRAW_X; // 物体X轴坐标

        // 根据物体类型绘制不同的物体
        switch (m_objList[i])
        {
            case 2:
            case 25:
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
            case 56:
            case 57:
            case 58:
            case 59:
            case 60:
            case 61:
            case 62:
            case 63:
            case 64:
            case 65:
            case 66:
            case 67:
            case 68:
            case 69:
            case 71:
            case 74:
                // oidx is the distance scale level from getObjectIndex1 and is added to a fixed
                // base in sideobject. Each base plus its largest level must stay inside the array.
                oidx = getObjectIndex1(j); // 获取物体索引
                switch (m_objList[i]) // 根据物体类型加载不同的图片
                {
                    case 2:
                        img = sideobject[96 + oidx];
                        w = img.getWidth();
                        h = img.getHeight();
                        break;
                    case 25:
                        img = sideobject[78 + oidx];
                        w = img.getWidth();
                        h = img.getHeight();
                        break;
                    case 44:
                    case 45:
                        img = sideobject[18 + oidx];
                        w = img.getWidth();
                        h = img.getHeight();
                        break;
                    case 46:
                        img = sideobject[90 + oidx];
                        w = img.getWidth();
                        h = img.getHeight();
                        break;
                    case 47:
                        img = sideobject[30 + oidx];
                        w = img.getWidth();
                        h = img.getHeight();
                        break;
                    case 48:
                        img = sideobject[6 + oidx];
                        w = img.getWidth();
                        h = img.getHeight();
                        drawBackRount(g, x - (w >> 1), y + h / 8, w, h >> 1);
                        break;
                    case 49:
                        img = sideobject[66 + oidx];
                        w = img.getWidth();
                        h = img.getHeight();
                        break;
                    case 50:
                        img = sideobject[54 + oidx];
                        w = img.getWidth();
                        h = img.getHeight();
                        break;
                    case 51:
                        img = sideobject[0 + oidx];
                        w = img.getWidth();
                        h = img.getHeight();
                        break;
                    case 52:
                        img = sideobject[24 + oidx];
                        w = img.getWidth();
                        h = img.getHeight();
                        break;
                    case 53:
                        img = sideobject[36 + oidx];
                        w = img.getWidth();
                        h = img.getHeight();
                        // This type rises and restarts: once m_tempY passes this slot's m_yTimer
                        // it resets to 0. It then moves 50 per frame and is capped at the ground
                        // y. m_objY keeps the remaining height, so the collision test sees how
                        // high the object is.
                        if (m_tempY[drawList] > m_yTimer[drawList]) m_tempY[drawList] = 0;
                        temp = m_tempY[drawList] += 50;
                        temp = temp > y ? y : temp;
                        m_objY[drawList] = y - temp;
                        y = temp;
                        break;
                    case 54:
                        img = sideobject[42 + oidx];
                        w = img.getWidth();
                        h = img.getHeight();
                        break;
                    case 55:
                        img = sideobject[48 + oidx];
                        w = img.getWidth();
                        h = img.getHeight();
                        break;
                    case 56:
                        img = sideobject[60 + oidx];
                        w = img.getWidth();
                        h = img.getHeight();
                        break;
                    case 57:
                        img = sideobject[72 + oidx];
                        w = img.getWidth();
                        h = img.getHeight();
                        break;
                    case 58:
                        // img was set to null above and is never assigned for this type, so type
                        // 58 always returns here. It draws nothing and skips the collision test
                        // below.
                        if (img == null) return;
                        break;
                    case 59:
                    case 60:
                    case 61:
                    case 62:
                    case 63:
                    case 65:
                    case 66:
                    case 67:
                    case 68:
                    case 69:
                        img = sideobject[108 + oidx];
                        w = img.getWidth();
                        h = img.getHeight();
                        // A shadow is drawn only for the two or more nearest scale levels, and its
                        // height is w/2, not h/2 as for the other shadowed types.
                        if (oidx > 1) drawBackRount(g, x - (w >> 1), y + h / 8, w, w >> 1);
                        break;
                    case 64:
                    case 71:
                        img = sideobject[12 + oidx];
                        w = img.getWidth();
                        h = img.getHeight();
                        drawBackRount(g, x - (w >> 1), y + h / 8, w, h >> 1);
                        break;
                    case 74:
                        img = sideobject[102 + oidx];
                        w = img.getWidth();
                        h = img.getHeight();
                        drawBackRount(g, x - (w >> 1), y + h / 8, w, h >> 1);
                        break;
                    default:
                        break;
                }
                // The types listed here are drawn unscaled at their ground point. The remaining
                // types get per-type vertical offsets, or a region draw when they sit on the right
                // side.
                if (!(m_objList[i] == 48 || m_objList[i] == 64
                        || m_objList[i] == 53 || m_objList[i] == 58
                        || m_objList[i] == 74 || m_objList[i] == 59
                        || m_objList[i] == 60 || m_objList[i] == 61
                        || m_objList[i] == 62 || m_objList[i] == 63
                        || m_objList[i] == 67 || m_objList[i] == 66
                        || m_objList[i] == 65 || m_objList[i] == 68
                        || m_objList[i] == 69))
                {
                    if (m_objList[i] == 71)
                    {
                        g.drawImage(img, x - (w >> 1), y - h * 2, 0);
                        // A fixed height of 40 is written for the collision test whenever this
                        // type is drawn.
                        m_objY[drawList] = 40;
                    } else if (m_objList[i] == 45)
                    {
                        // temp still holds the object distance from the top of the method, so this
                        // type is raised 8 pixels for each unit of distance.
                        g.drawImage(img, x - (w >> 1), y - (temp << 3) - h, 0);
                    } else if (m_objList[i] == 46)
                    {
                        g.drawImage(img, x - (w >> 1), y - (h >> 2) * 5, 0);
                    } else if (m_objSide[i] < 0) {
                        g.drawImage(img, x - (w >> 1), y - h, 0);
                    } else {
                        Main.drawImage(g, img, (short) x - (w >> 1), (short) (y - h),
                                (short) w, (short) h, 0, 0, 1);
                    }
                } else {
                    g.drawImage(img, x - (w >> 1), y - h, 0);
                }
                break;
            case 24: // 向右绘制横条
                g.setColor(14278096);
                g.fillRect(x, y, j * 5, j >> 3);
                break;
            case 32: // 向左绘制横条
                g.setColor(14278096);
                g.fillRect(x - j * 5, y, j * 5, j >> 3);
                break;
            case 37: // 山坡
            case 38:
            case 39:
            case 40:
                if (j < TopOfHillStart) return; // 位于山顶起始线之前则不处理
                break;
            case 41: // 加速带
                oidx = getObjectIndex1(j); // 获取物体索引
                // Swapping the two colours every 10 frames makes the stripes flash. The swap
                // changes the shared CONST array, so every speed strip drawn in later calls
                // flashes too.
                if (m_nframe % 10 == 5)
                    swap(CONST.COLOR_SPEED, 0, 1); // 交换颜色
                for (int k = -3; k < 3; k++)
                {
                    // Scale levels 0 to 4 map to block sizes 0, 3, 3, 6 and 6, from (temp >> 1) *
                    // 3. Any other level keeps the distance value left in temp.
                    if (oidx == 0)
                        temp = 1;
                    else if (oidx == 1)
                        temp = 3;
                    else if (oidx == 2)
                        temp = 5;
                    else if (oidx == 3)
                        temp = 7;
                    else if (oidx == 4)
                        temp = 9;
                    g.setColor(CONST.COLOR_SPEED[0]);
                    // Six blocks per row are laid side by side, for k from -3 to 2. The outer
                    // blocks are dropped one pixel lower than the middle pair.
                    g.fillRect(x + k * ((temp >> 1) * 3), y + (k >= -1 && k <= 0 ? 0 : 1), (temp >> 1) * 3, (temp >> 1) * 3);
                    g.setColor(CONST.COLOR_SPEED[1]);
                    g.fillRect(x + k * ((temp >> 1) * 3), y + (temp >> 1) * 5 + (k >= -1 && k <= 0 ? 0 : 1), (temp >> 1) * 3, (temp >> 1) * 3);
                }
                break;
            case 42: // 跳跃带
                oidx = getObjectIndex1(j); // 获取物体索引
                if (m_nframe % 10 == 5)
                    swap(CONST.COLOR_JUMP, 0, 1); // 交换颜色
                for (int k = -3; k < 3; k++)
                {
                    if (oidx == 0)
                        temp = 1;
                    else if (oidx == 1)
                        temp = 3;
                    else if (oidx == 2)
                        temp = 5;
                    else if (oidx == 3)
                        temp = 7;
                    else if (oidx == 4)
                        temp = 9;
                    g.setColor(CONST.COLOR_JUMP[0]);
                    g.fillRect(x + k * ((temp >> 1) * 3), y + (k >= -1 && k <= 0 ? 0 : 1), (temp >> 1) * 3, (temp >> 1) * 3);
                    g.setColor(CONST.COLOR_JUMP[1]);
                    g.fillRect(x + k * ((temp >> 1) * 3), y + (temp >> 1) * 5 + (k >= -1 && k <= 0 ? 0 : 1), (temp >> 1) * 3, (temp >> 1) * 3);
                }
                break;
            case 70: // 按三分之二大小绘制的物体
                oidx = getObjectIndex1(j); // 获取物体索引
                img = sideobject[48 + oidx];
                w = img.getWidth() / 3 * 2;
                h = img.getHeight() / 3 * 2;
                g.drawImage(img, x - (w>>1), y-h, 0);
                break;
            case 72: // 不绘制图片的物体
            case 73:
                oidx = getObjectIndex1(j); // 获取物体索引
                break;
            default:
                break;
        }
        // 按物体类型确定碰撞类型并与各赛车做碰撞检测
        for (int ii = 0; ii < drawID.length; ii++) {
            // temp is reused here as the collision kind passed to colTest. Object types not listed
            // fall through to kind 1.
            if (drawID[ii] < 5) {
                if (m_objList[i] == 48) {
                    temp = 2;
                } else if (m_objList[i] == 41) {
                    temp = 5;
                } else if (m_objList[i] == 59 || m_objList[i] == 65)
                    temp = 6;
                else if (m_objList[i] == 60 || m_objList[i] == 66)
                    temp = 7;
                else if (m_objList[i] == 61 || m_objList[i] == 67)
                    temp = 8;
                else if (m_objList[i] == 62 || m_objList[i] == 68)
                    temp = 9;
                else if (m_objList[i] == 63 || m_objList[i] == 69)
                    temp = 10;
                else if (m_objList[i] == 64 || m_objList[i] == 71) {
                    temp = 3;
                } else if (m_objList[i] == 42 || m_objList[i] == 72 || m_objList[i] == 44) {
                    temp = 11;
                } else if (m_objList[i] == 56 || m_objList[i] == 25) {
                    temp = 12;
                } else if (m_objList[i] == 70) {
                    temp = 13;
                } else if (m_objList[i] == 55 || m_objList[i] == 52) {
                    temp = 14;
                } else if (m_objList[i] == 46) {
                    temp = 15;
                } else if (m_objList[i] == 74) {
                    temp = 16;
                } else {
                    temp = 1;
                }
                // The object's screen position is passed as (x, y - h). For types that never set
                // h, the top is the ground point itself.
                colTest(m_objPos[drawList], m_objSide[drawList],
                        m_racerPos[drawID[ii]], RacerX[drawID[ii]],
                        m_objY[drawList], m_racerY[drawID[ii]], 65, 25, 15, temp, 5, drawList, drawID[ii], x, y - h);
            }
        }
    }

    // 绘制对手赛车
    private void drawNPC(Graphics g, int drawList)
    {
        // A racer position of -1 marks an NPC slot as unused. Racer arrays are offset by one from
        // npc because index 0 is the player.
        if (m_racerPos[drawList + 1] == -1) return;
        int i = 0; // 阴影宽度
        int j = -1; // 所在扫描线，之后复用为阴影高度
        int oidx = 0;
        int actionId = 0;

        int temp = m_racerDistance[drawList + 1];
        // The distance is wrapped into 0 to mapDistance-1, so racers a lap ahead or behind still
        // land on the visible stretch.
        if (temp / mapDistance != 0)
            temp %= mapDistance;
        if (temp < 0)
            temp += mapDistance;
        // After wrapping, temp is never negative, so the <0 branches here and in y never apply.
        if (temp >= -20 && temp < 300)
            j = LineTable[temp < 0 ? 469 : 469 - temp];

        if (j == -1) return;
        int thill = thilltab[j]; // 山坡信息
        int y = ROAD_START_DRAW_Y + j + thill - (temp < 0 ? temp : 0);
        int ln = 175 + j * RacerX[drawList + 1] / 130 + (RacerX[drawList + 1] >> 4);
        int x = ln + ltab[j] + ROAD_START_DRAW_X;

        // Scale levels 0 to 3 pick the action and the shadow size. Any other level leaves actionId
        // 0 with a zero-size shadow.
        oidx = getObjectIndex(j); // 获取远近缩放等级

        switch (oidx)
        {
            case 0:
                actionId = 14;
                i = 14;
                j = 7;
                break;
            case 1:
                actionId = 13;
                i = 18;
                j = 9;
                break;
            case 2:
                actionId = 12;
                i = 20;
                j = 10;
                break;
            case 3:
                actionId = 0;
                i = 30;
                j = 15;
                break;
            default:
                break;
        }
        // This is a one-shot flag. Only the first NPC drawn after it is set gets its starting
        // vertical speed, from its current scale level times 4.
        if (initNpcVY)
        {
            vy[drawList + 1] = oidx << 2;
            initNpcVY = false;
        }
        // 被攻击时开始弹跳并减速
        if (attHreo == drawList + 1)
        {
            isJump[drawList + 1] = drawList + 1;
            roleState[drawList + 1] = 0;
            addY[drawList + 1] = 0;
            addNumber[drawList + 1] = 0;
            vy[drawList + 1] = oidx << 2;
            m_racerSpeed[drawList + 1] >>= 2;
            attHreo = -(10 + drawList + 1);
        }
        if (isJump[drawList + 1] == drawList + 1)
            y -= updateY(oidx == 0 ? 1 : oidx, drawList + 1);

        drawBackRount(g, x - (i >> 1), y - j / 6 * 5, i, j); // 绘制阴影
        // All overlay layers are cleared every frame, then only the ones whose effect is currently
        // active are turned back on.
        npc[drawList].changeImage(4, false);
        npc[drawList].changeImage(5, false);
        npc[drawList].changeImage(7, false);
        npc[drawList].changeImage(8, false);
        npc[drawList].changeImage(9, false);
        if (m_numIndex >= 0)
        {
            // With m_numIndex non-negative, the alternate action set is used: the nearest level 0
            // becomes 25, and levels 12 to 14 become 26 to 28.
            if (actionId == 0)
                actionId += 12;
            else
                actionId++;
            npc[drawList].changeAction(actionId + 13, false);
        }
        else
        {
            npc[drawList].changeAction(actionId, false);
        }
        if (attHreo == -(10 + drawList + 1))
        {
            if (enemyLightningTimer > 0 && enemyLightningTimer < 20)
                npc[drawList].changeImage(4, true);
            if (enemyDamageTimer > 0)
                npc[drawList].changeImage(7, true);
        }
        if (powerModeTimer[drawList + 1] > 0)
            npc[drawList].changeImage(8, true);
        if (iceModeTimer[drawList + 1] > 0)
            npc[drawList].changeImage(9, true);

        // 与其他赛车做碰撞检测
        for (int ii = 0; ii < drawID.length; ii++)
        {
            // This skips itself: NPC drawList is racer index drawList+1. Positions are taken
            // modulo mapDistance-15 so both cars are compared within one lap.
            if (drawList != drawID[ii] - 1 && drawID[ii] < 5)
            {
                colTest(m_racerPos[drawList + 1] % (mapDistance - 15), RacerX[drawList + 1],
                        m_racerPos[drawID[ii]] % (mapDistance - 15), RacerX[drawID[ii]], m_objY[drawList + 1],
                        m_racerY[drawID[ii]], 45, 22, 15, 0, 5, drawList + 1, drawID[ii], -1, -1);
            }
        }
        npc[drawList].update();
        npc[drawList].draw(g, x, y, false, false);
    }

    // 绘制导弹并追踪攻击目标
    private void drawMissile(Graphics g)
    {
        missilePos += missileSpeed;
        // >> binds after the subtraction, so this is (missilePos - player position) / 16, the
        // distance used for the scanline lookup.
        int temp = missilePos - m_racerPos[0] >> 4;
        // A hit is judged by track position alone; the side offset does not need to match. In
        // challenge event 2, hits are counted in the last slot of challengeIG_Data, up to 3.
        if (missilePos >= m_racerPos[attIndex])
        {
            // 命中目标
            releaseBomb = 0;
            attHreo = attIndex;
            if (selMode == 1 && curChallengeEvent == 2 && challengeIG_Data[challengeIG_Data.length - 1] < 3)
                challengeIG_Data[challengeIG_Data.length - 1]++;
        }
        else if (temp > 300)
        {
            releaseBomb = 0;
        }
        // 左右方向逐步靠近目标
        if (missileSide > RacerX[attIndex])
        {
            missileSide -= 50;
            if (missileSide < RacerX[attIndex])
                missileSide = RacerX[attIndex];
        }
        else if (missileSide < RacerX[attIndex])
        {
            missileSide += 50;
            if (missileSide > RacerX[attIndex])
                missileSide = RacerX[attIndex];
        }
        int i = 0;
        int oidx = 0;
        int j = -1;
        if (temp > 0 && temp < 300)
            j = LineTable[469 - temp];

        if (j == -1) return;
        int thill = thilltab[j]; // 山坡信息
        int y = ROAD_START_DRAW_Y + j + thill;
        int ln = 175 + j * missileSide / 130 + (missileSide >> 4);
        int x = ln + ltab[j] + ROAD_START_DRAW_X;

        oidx = getObjectIndex(j); // 获取远近缩放等级
        // At the farthest scale level the missile is not drawn at all.
        if (oidx == 0) return;
        int actionId = 0;
        switch (oidx)
        {
            case 1:
                i = 3;
                actionId = 3;
                break;
            case 2:
                i = 5;
                actionId = 2;
                break;
            case 3:
                i = 8;
                actionId = 1;
                break;
            default:
                break;
        }
        effect.changeAction(3 + actionId, false);
        effect.update();
        effect.draw(g, x - i, y, false, false);
    }

    // 在被攻击的赛车处绘制特效
    private void drawET(Graphics g)
    {
        int oidx = 0;
        int j = -1;
        int temp = 0;

        // Unlike objects and NPCs, a zero or negative distance hides the effect, because LineTable
        // is read only for 1 to 299.
        if (m_racerDistance[attIndex] > 0 && m_racerDistance[attIndex] < 300)
            j = LineTable[469 - m_racerDistance[attIndex]]; // 根据赛车距离计算所在扫描线

        if (j == -1) return;
        int thill = thilltab[j]; // 山坡信息
        int y = ROAD_START_DRAW_Y + j + thill; // 特效Y轴坐标
        int ln = 175 + j * RacerX[attIndex] / 130 + (RacerX[attIndex] >> 4); // 特效X轴偏移
        int x = ln + ltab[j] + ROAD_START_DRAW_X; // 特效X轴坐标

        oidx = getObjectIndex(j); // 获取远近缩放等级

        // A nearer level plays a lower action number. A level outside 0 to 3 falls back to action
        // 0.
        switch (oidx)
        {
            case 0:
                temp = 3; // 不同远近对应的特效动作
                break;
            case 1:
                temp = 2;
                break;
            case 2:
                temp = 1;
                break;
            case 3:
                temp = 0;
                break;
        }
        effect.changeAction(temp, false); // 切换特效动画
        effect.update(); // 更新特效
        effect.draw(g, x, y, false, false); // 绘制特效
    }

    // 在第一个空位放入赛道物体
    private void initObject(int id, int pos, int side)
    {
        // Only the first 30 slots are searched. If none is free (-1), the object is silently not
        // placed.
        for (int i = 0; i < 30; i++)
        {
            if (m_objList[i] == -1)
            {
                m_objList[i] = id;
                m_objPos[i] = pos;
                m_objSide[i] = side;
                m_objY[i] = 0;
                if (id == 53)
                {
                    m_tempY[i] = 0;
                    // Each rising object gets a random reset threshold so they do not move in
                    // step.
                    m_yTimer[i] = Utils.getRandom(1200, 1800);
                }
                else if (id == 58)
                {
                    m_tempY[i] = 0;
                    // A threshold of -1 means m_tempY is always above it, although this type is
                    // never drawn.
                    m_yTimer[i] = -1;
                }
                else if (id == 64 || id == 71)
                {
                    // This records which collect index the item belongs to.
                    collectIndexInData[i] = collectIndex;
                }
                return;
            }
        }
    }

    // 绘制图片的指定区域
    public static void drawImage(Graphics g, Image img, int x, int y, int width, int height, int offsetX, int offsetY,
            int transForm)
    {
        Animation.drawRegion(x, y, width, height, offsetX, offsetY, img, g, transForm);
    }

    public static final String RECORD_NAME = "pKart"; // 游戏记录名称
    static final int RECORD_LEVEL = 1;
    static final int RECORD_SIZE = 2;

    // 初始化游戏数据记录
    public static synchronized void initRecord()
    {
        RecordStore rs;
        try
        {
            //创建数据
            rs = RecordStore
                .openRecordStore(RECORD_NAME, true);

            // Two empty records are created only on first use, so isValidRecord can tell saved
            // data apart from empty slots. Any RMS failure is swallowed, so the store may be left
            // missing.
            if (rs.getNumRecords() == 0)
            {
                for (int i = 0; i < RECORD_SIZE; i++)
                {
                    rs.addRecord(null, 0, 0);
                }
            }
            rs.closeRecordStore();
        }
        catch (Exception e)
        {
        }
    }
    // 检查游戏数据是否有效
    public static synchronized boolean isValidRecord(int type)
    {
        boolean bRet = false;
        try
        {
            RecordStore rs = RecordStore
                .openRecordStore(RECORD_NAME, false);

            // A size of 0 means the slot was never written. A missing store or an invalid record
            // id also reports false through the empty catch.
            bRet = (rs.getRecordSize(type) == 0 ? false : true);

            rs.closeRecordStore();
        }
        catch (Exception e)
        {
        }

        return bRet;
    }
	
	/**
	 * Writes the whole save (lock, challenge, collectNumber, then the two ranks) into record id of
	 * "pKart". Only id 1 has a layout; any other id writes an empty record. Errors are only
	 * printed.
	 */
	public static synchronized void saveRecord(int id)
	{
		RecordStore rs = null;
		try
		{
			rs = RecordStore.openRecordStore("pKart",true);
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			DataOutputStream stream = new DataOutputStream(buffer);
			switch(id)
			{
				case 1:
					// The field order and array lengths here must match loadRecord exactly. Record
					// 1 is 33+8+9 bytes plus two 4-byte ints, which is 58 bytes.
					for(int i = 0; i < lock.length; i++)
					{
						stream.writeByte(lock[i]);
					}
					for(int i = 0; i < challenge.length; i++)
					{
						stream.writeByte(challenge[i]);
					}
					for(int i = 0; i < collectNumber.length; i++)
					{
						stream.writeByte(collectNumber[i]);
					}
					stream.writeInt(deathModeRank);
					stream.writeInt(powerModeRank);
					break;
			}
			stream.flush();
			byte[] record = buffer.toByteArray();
			// setRecord fails if record id does not exist yet. That error is caught and printed,
			// the store is closed, and nothing is saved.
			rs.setRecord(id,record,0,record.length);
			rs.closeRecordStore();
		}
		catch(Exception e)
		{
			System.out.println("writeRecord has error:" + e);
			System.out.println(id);
			closeRecordStore(rs);
		}
	}
	
	/**
	 * Returns true only when the record was found and read. A missing store or a short record
	 * gives false, but arrays already read by then keep their new values.
	 */
	public static synchronized boolean loadRecord(int id)
	{
		boolean bRet = false;
		RecordStore rs = null;
		try
		{
			// isValidRecord opens and closes the store itself, so it is asked first: a host that
			// closes a store on its first close, whatever the open count, would leave rs closed.
			boolean valid = isValidRecord(id);
			// Passing false means a missing store throws here and ends in the catch instead of
			// creating the store.
			rs = RecordStore.openRecordStore("pKart",false);
			if(valid)
			{
				byte[] byteRec = rs.getRecord(id);
				ByteArrayInputStream buffer = new ByteArrayInputStream(byteRec);
				DataInputStream stream = new DataInputStream(buffer);
				switch(id)
				{
					case 1:
						for(int i = 0; i < lock.length; i++)
						{
							lock[i] = stream.readByte();
						}
						for(int i = 0; i < challenge.length; i++)
						{
							challenge[i] = stream.readByte();
						}
						for(int i = 0; i < collectNumber.length; i++)
						{
							collectNumber[i] = stream.readByte();
						}
						deathModeRank = stream.readInt();
						powerModeRank = stream.readInt();
						break;
				}
				bRet = true;
			}
			else
			{
				System.out.println("loadRecord has null!");
				System.out.println(id);
			}
			rs.closeRecordStore();
		}
		catch(Exception e)
		{
			System.out.println("loadRecord has error:" + e);
			closeRecordStore(rs);
		}
		return bRet;
	}
	
	/**
	 * Replaces record id with zero bytes. A later loadRecord on this record then reaches the end
	 * of the data while reading, and returns false.
	 */
	public static synchronized void resetRecord(int id)
	{
		RecordStore rs = null;
		try
		{
			rs = RecordStore.openRecordStore("pKart", false);
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			DataOutputStream stream = new DataOutputStream(buffer);
			stream.flush();
			byte[] record = buffer.toByteArray();
			rs.setRecord(id,record,0,record.length);
			rs.closeRecordStore();
		}
		catch(Exception e)
		{
			System.out.println("resetRecord");
			closeRecordStore(rs);
		}
	}

	/**
	 * Closes a store left open when reading or writing it failed; a store that was never opened
	 * or is already closed is passed over.
	 */
	private static void closeRecordStore(RecordStore rs)
	{
		try
		{
			if (rs != null)
				rs.closeRecordStore();
		}
		catch (Exception e)
		{
		}
	}
	
	
	public static final int MAX_NPC_NUMS = 4;
	public static final int MAX_HEAD_NUMS = 8;
	
	// PNG chunk type codes ("PLTE" and "IEND")
	public static final int PLTE = 1347179589;
	public static final int IEND = 1229278788;
	
	public void loadAnimationRole()
	{
		// The array always has 6 slots: 0 is the player, 1 to 4 are the NPCs, 5 is the effect.
		// Loading the NPCs or the effect before this call finds m_anim null.
		m_anim = new Animation[6];
		if(m_anim != null)
		{
			try
			{
				is = getClass().getResourceAsStream("/anim" + roleHeadIndex + ".bin");
				m_anim[0] = new Animation();
				m_anim[0].loadAnimation(is);
				is.close();
				s_stagePhase = sf_loadstage;

				player = new Actor(0);
				//NOTICE:染色一次就OK
				if(roleCarPlte == 0)
				{
					player.setPlteId(2,"");
				}
				else
				{
					player.setPlteId(2,"animCar" + roleCarPlte);
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * npcRandom needs at least 4 entries. Entry k fills m_anim[k+1] and npc[k].
	 */
	public void loadNPCAnimation(byte[] npcRandom)
	{
		try
		{
			npc = new Actor[4];
			//NPC动画索引从1--4
			for(int k = 0; k < 4; k++)
			{
				is = getClass().getResourceAsStream("/anim" + npcRandom[k] + ".bin");
				m_anim[k + 1] = new Animation();
				m_anim[k + 1].loadAnimation(is);
				is.close();
				npc[k] = new Actor(k + 1);
				//NOTICE:染色一次就OK
				if(npcRandom[k] == 0)
				{
					npc[k].setPlteId(2,"");
				}
				else
				{
					npc[k].setPlteId(2,"animCar" + npcRandom[k]);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void loadEffectAnimation()
	{
		try
		{
			is = getClass().getResourceAsStream("/effect.bin");
			m_anim[5] = new Animation();
			m_anim[5].loadAnimation(is);
			is.close();
			effect = new Actor(5);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public static Image loadImageFromAct(String img,String act)
	{
		InputStream is = null;
		InputStream actIs = null;
		byte []b = null;
		Image image = null;
		try
		{
			is = img.getClass().getResourceAsStream(img);
			actIs = act.getClass().getResourceAsStream(act);
			
			// A .png file is read whole, byte by byte. Any other extension is taken to be the
			// packed header format and rebuilt into a PNG.
			if(img.endsWith("png"))
			{
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				 int value = 0;
				 while ((value = is.read()) != -1)
				 {
					 baos.write(value);
					 
				 }
				b = baos.toByteArray();
				baos.close();
			}
			else
			{
				// Same header layout as loadBinImage: one skipped byte, a 2-byte body length, then
				// a 2-byte length and that many bytes that are skipped.
				skipBytes(is, 1);
				int len = readUnsignedShort(is);
				int utfNum = readUnsignedShort(is);
				skipBytes(is, utfNum);
				int size = 0;
				// Size is the 8-byte signature, the 8-byte IHDR length and type, len body bytes,
				// and a 12-byte IEND chunk, plus 4 more bytes. For len = 100 this gives 128 bytes.
				// The IEND chunk is copied to the last 12 bytes, so the 4 bytes right after the
				// body stay zero.
				size = 8 + 8 + 4 + 8 + len;
				
				b = new byte[size];
				
				// The first 16 bytes of PNG_DATA are the signature plus the IHDR length and type.
				// The stored body starts with the IHDR data, so it must be copied in at offset 16.
				System.arraycopy(PNG_DATA, 0, b, 0, 16);
				readFully(is, b, 16, len);
				// PNG_DATA bytes 16 to 27 are an empty IEND chunk: zero length, type and CRC.
				System.arraycopy(PNG_DATA, 16, b, size - 12, 12);
			}
	        
	        int offset = 8;
	        int len = 0;
	        int ctc = 0;
	        
	        do
	        {
	        	// Walks the PNG chunk list from byte 8, just past the signature. Each chunk is
	        	// length (4), type (4), data (len) and CRC (4), so the next chunk starts 12 + len
	        	// bytes on. The walk stops at IEND or at the end of the buffer.
	        	len = Animation.readUnsignedInt(b,offset);
	        	ctc = Animation.readUnsignedInt(b, offset + 4);
	        	
	        	switch (ctc)
	        	{
	        		//一定要按3个字节一组来刷...
	            	case PLTE:
	            		// Palette entries are three bytes each, so a PLTE length that is not a
	            		// multiple of 3 is logged and left unchanged.
	            		if (len % 3 != 0)
	            		{
	            			Utils.logger("MainView createByPlt() error: no plte data found", null);
	            			break;
	            		}
	            		// The act stream holds a 4-byte length, one extra byte that is read and
	            		// dropped, then length - 4 palette bytes, then the 4 CRC bytes for the new
	            		// palette.
	            		int length = readInt(actIs);
	            		//多出来的字节，需要前面读一个出来.
	            		readUnsignedByte(actIs);
	            		int size;
	            		size = length - 4;
	            		int off = offset + 8;
	            		// Overwrites the palette in place starting at the PLTE data. The act data
	            		// must not be longer than the chunk's own len, or it spills into the CRC
	            		// and the next chunk.
	            		for(int i = 0; i < size; i ++)
						{
	            			b[off + i] = (byte)readUnsignedByte(actIs);
						}
	            		off = offset + 8 + len;
	            		//覆盖块的CRC
	            		for(int i = 0; i < 4; i ++)
						{
	            			b[off + i] = (byte)readUnsignedByte(actIs);
						}
	            		break;
	            	default:
	            		break;
	        	}
	        	offset += 12 + len;
	        }
	        while (offset < b.length && ctc != IEND);

			image = Image.createImage(b, 0, b.length);
			
			actIs.close();
			actIs = null;
			
			is.close();
			is = null;
			return image;
		}
		catch (Exception ex)
		{
			Utils.logger("createByPlt() error: createImage error", ex);
			try
			{
				if (is != null)
					is.close();
				if (actIs != null)
					actIs.close();
			}
			catch (IOException e)
			{
			}
			return null;
		}
		
	}
	public static int readUnsignedByte(InputStream is)
	{
		try
		{
			return is.read();
		}
		catch (Exception e)
		{
			return -1;
		}
	}
	public static Image createImage(String path)
	{
		try
		{
			Image image = null;
			// Makes the path absolute, because it is resolved from the jar root. For example,
			// "a.png" becomes "/a.png".
			if (path.indexOf("/") != 0)
				path = "/" + path;

			if (path.endsWith("png"))
				{
					image = Image.createImage(path); 
				}
			else
				{
					image = loadBinImage(path);
				}
			return image;
		}
		catch (Exception e)
		{
			System.out.println("loadImage error! " + path);
			e.printStackTrace();
			return null;
		}
	}

	
	// 初始化PNG的数据
    static final byte[] PNG_DATA  = new byte[] { 
                                                        (byte) 0x89,  0x50,  0x4e, 0x47,  0x0d,  0x0a,  0x1a,  0x0a,
                                                        (byte) 0x00,  0x00,  0x00, 0x0d,  0x49,  0x48,  0x44,  0x52,
                                                        (byte) 0x00,  0x00,  0x00, 0x00,
                                                        0x49,  0x45,  0x4e, 0x44,  (byte) 0xae,  0x42,  0x60,  (byte) 0x82                                                 
                                                };

	public static Image loadBinImage(String path) throws IOException
	{
		Image image = null;
		InputStream is = path.getClass().getResourceAsStream(path);
		skipBytes(is, 1);
		int len = readUnsignedShort(is);
		int utfNum = readUnsignedShort(is);
		skipBytes(is, utfNum);
		int size = 0;
		// Adds the bytes a full PNG needs around the stored body. For len = 100 this is
		// 8+8+4+8+100 = 128 bytes.
		size = 8 + 8 + 4 + 8 + len;
		
		byte[] b = new byte[size];
		
		System.arraycopy(PNG_DATA, 0, b, 0, 16);
		readFully(is, b, 16, len);
		System.arraycopy(PNG_DATA, 16, b, size - 12, 12);
		image = Image.createImage(b, 0, b.length);
		
		is.close();
		is = null;
		return image;
	}

    public static int readFully(InputStream is, byte sb[], int off, int len)
    {
        try
        {
            for(int i = 0;i < len;i++) 
                sb[off +i] = (byte) is.read();
            return len;
        }
        catch (Exception e)
        {
        }
        return -1;
    }
    
    public static int skipBytes(InputStream is, int n)
    {
        try
        {
            for(int i = 0;i < n;i++) 
                is.read();
        }
        catch (Exception e)
        {
        }
        return -1;
    }
    
    /**
     * This scratch buffer is shared by readUnsignedShort and readInt, so those two methods are not
     * reentrant across threads.
     */
    private static byte smallbuf[] = new byte[4];
    
    public static int readUnsignedShort(InputStream is)
    {
        try
        {
            for(int i = 0;i < 2;i++) 
                smallbuf[i] = (byte) is.read();
            return readUnsignedShort(smallbuf, 0);
        }
        catch (Exception e)
        {
        }
        return -1;
    }
    /**
     * Builds a big-endian unsigned 16-bit value. Bytes 0x01 0xFF give 511.
     */
    public static final int readUnsignedShort(byte[] b,int off)
    {
    	int res = b[off++];
    	if (res < 0)
    	{
    		res += 256;
    	}
    	res <<= 8;
    	res += b[off];
    	if (b[off] < 0)
    	{
    		res += 256;
    	}
    	return res;
    }
    
    public static final int readInt(InputStream is)
    {
        try
        {
            for(int i = 0;i < 4;i++) 
                smallbuf[i] = (byte) is.read();
            return readInt(smallbuf, 0);
        }
        catch (Exception e)
        {
        }
        return -1;
    }
    
    public static final int readInt(byte[] b,int off)
	{
		return ((b[off] & 0xFF) << 24) | ((b[off + 1] & 0xFF) << 16) | ((b[off + 2] & 0xFF) << 8) | (b[off + 3] & 0xFF);
	}

	//画角色剪影底框
	public void drawBackRount(Graphics g, int x, int y, int width, int height)
	{
	    g.setClip(0, 0, 240, 320);
		
		//设置背景框颜色
		g.setColor(0x3B4919);
		//背景框
		g.fillRoundRect(x, y, width, height, width, height);
	}
	public void drawRoundRount(int x, int y, int d,int color, Graphics g)
	{
		g.setColor(color);
		g.fillRoundRect(x, y, d, d, d, d);
	}
	
	public static final int AREA_ARROW_UP = 0;	//上
	public static final int AREA_ARROW_DOWN = 1;	//下
	public static final int AREA_ARROW_LEFT = 2;	//左
	public static final int AREA_ARROW_RIGHT = 3;	//右
	
	public static final int ROLE_INFO_TEFEI = 0;		//特菲 
	public static final int ROLE_INFO_LUOLUN = 1;	//洛伦
	public static final int ROLE_INFO_YITA = 2;		//伊塔
	public static final int ROLE_INFO_MADING = 3;	//马丁
	public static final int ROLE_INFO_HAILI = 4;		//海利
	public static final int ROLE_INFO_NUOJI = 5;		//诺吉
	public static final int ROLE_INFO_NAONAO = 6;	//瑙瑙
	public static final int ROLE_INFO_DANGDANG = 7;	//当当
	
	public static final int SCN_INFO_0 = 8;	//军营
	public static final int SCN_INFO_1 = 9;	//洛马丁
	public static final int SCN_INFO_2 = 10;	//伊诺
	public static final int SCN_INFO_3 = 11;   //塔斯
	public static final int SCN_INFO_4 = 12;   //巴斯
	public static final int SCN_INFO_5 = 13;   //索尔
	public static final int SCN_INFO_6 = 14;   //赫尔蒙斯
	public static final int SCN_INFO_7 = 15;   //卢特斯
	
	public static final int SOUND = 16;		//声音
	public static final int RESET = 17;	//重置数据
	public static final int SOUND_ON = 18;	//声音开
	public static final int SOUND_OFF = 19;	//声音关
	public static final int RESET_CONFIRM = 20;//是否重置数据
	public static final int GAME_CONTROLS = 21;
	public static final int GAME_ABOUT = 22;
	public static final int GAME_RANK = 23;
	
	public static final int COLLECTMODE_SCORE = 24;
	public static final int DEATHMODE_SCORE = 25;
	public static final int POWERMODE_SCORE = 26;
	
	public static final int CHALLENGE_INFO_1 = 27;
	public static final int CHALLENGE_INFO_2 = 28;
	public static final int CHALLENGE_INFO_3 = 29;
	public static final int CHALLENGE_INFO_4 = 30;
	public static final int CHALLENGE_INFO_5 = 31;
	public static final int CHALLENGE_INFO_6 = 32;
	public static final int CHALLENGE_INFO_7 = 33;
	public static final int CHALLENGE_INFO_8 = 34;
	
	public static final int PRE_CHALLENGE_INFO_1 = 35;
	public static final int PRE_CHALLENGE_INFO_2 = 36;
	public static final int PRE_CHALLENGE_INFO_3 = 37;
	
	
	public static final int TEXT_POINT = 38;
	public static final int TEXT_GREAT = 39;
	public static final int TEXT_UNLOCK_1 = 40;
	public static final int TEXT_UNLOCK_2 = 41;
	
	public static final int CHALLENGE_IG_INFO_1 = 42;
	public static final int CHALLENGE_IG_INFO_2 = 43;
	public static final int CHALLENGE_IG_INFO_3 = 44;
	public static final int CHALLENGE_IG_INFO_4 = 45;
	public static final int CHALLENGE_IG_INFO_5 = 46;
	public static final int CHALLENGE_IG_INFO_6 = 47;
	public static final int CHALLENGE_IG_INFO_7 = 48;
	public static final int CHALLENGE_IG_INFO_8 = 49;
	
	public static final int CHALLENGE_WIN_1 = 50;
	public static final int CHALLENGE_WIN_2 = 51;
	public static final int CHALLENGE_WIN_3 = 52;
	public static final int CHALLENGE_WIN_4 = 53;
	public static final int CHALLENGE_WIN_5 = 54;
	public static final int CHALLENGE_WIN_6 = 55;
	public static final int CHALLENGE_WIN_7 = 56;
	public static final int CHALLENGE_WIN_8 = 57;
	
	public static final int CHALLENGE_LOSE_1 = 58;
	public static final int CHALLENGE_LOSE_2 = 59;
	public static final int CHALLENGE_LOSE_3 = 60;
	public static final int CHALLENGE_LOSE_4 = 61;
	public static final int CHALLENGE_LOSE_5 = 62;
	public static final int CHALLENGE_LOSE_6 = 63;
	public static final int CHALLENGE_LOSE_7 = 64;
	public static final int CHALLENGE_LOSE_8 = 65;
	
	public static final int TEXT_CAR_UNLOCK = 66;
	public static final int TEXT_COLLECT = 67;
	public static final int TEXT_COLLECT_T = 68;
	public static final int TEXT_DEATHMODE_INFO = 69;
	public static final int TEXT_DEATHMODE_WIN = 70;
	public static final int TEXT_DEATHMODE_UNLOCK = 71;
	
	public static final int TEXT_POWERMODE_INFO = 72;
	public static final int TEXT_WIN = 73;
	public static final int TEXT_LOSE = 74;
	public static final int TEXT_CNT = 75;
	public static final int TEXT_TEACHING = 76;
	public static final int TEXT_DEL_DOWN = 77;
	public static final int TEXT_PROP_INFO = 78;

	/**
	 * Sorts s[left..right] in ascending order and moves drawID in step with it, so drawID must be
	 * at least as long as s.
	 */
	public void quickSort(int left, int right, int[] s)
	{
		if (right <= left)
		{
			return;
		}
		int i = (left - 1);
		int j = right;
		int v = s[right];
		for (;;)
		{
			do
			{
				i++;
			} 
			while (s[i] < v);
			do
			{
				j--;
			}
			while ((v < s[j]) && (j != left));
			if (i >= j)
			{
				break;
			}
			swap(s, i, j);
			swap(drawID, i, j);
		}
		swap(s, i, right);
		swap(drawID, i, right);
		quickSort(left, i - 1, s);
		quickSort(i + 1, right, s);
	}
	/**
	 * Sorts in descending order and moves cupPointsIndex in step with s. cupPointsIndex must be
	 * set before this is called.
	 */
	public void quickSortPoints(int left, int right, int[] s)
	{
		if (right <= left)
		{
			return;
		}
		int i = (left - 1);
		int j = right;
		int v = s[right];
		for (;;)
		{
			do
			{
				i++;
			} 
			while (s[i] > v);
			do
			{
				j--;
			}
			while ((v > s[j]) && (j != left));
			if (i >= j)
			{
				break;
			}
			swap(s, i, j);
			swap(cupPointsIndex, i, j);
		}
		swap(s, i, right);
		swap(cupPointsIndex, i, right);
		quickSortPoints(left, i - 1, s);
		quickSortPoints(i + 1, right, s);
	}
	public void swap(int[] s, int left, int right)
	{
		int temp = s[left];
		s[left] = s[right];
		s[right] = temp;
	}
	
	
	
	//字符串移动x方向距离
	public void  setMoveStr(int len,int lineLen)
	{
		// Text that fits inside lineLen does not scroll. Otherwise the offset grows by 1 every 5
		// frames and wraps to 0 after len*s_fontHeight.
		if(len*s_fontHeight<lineLen)
			return;
		if(m_nframe%5==0)
		{
			if(moveLine<=len*s_fontHeight)
				moveLine++;
			else
				moveLine = 0;
		}
	}
	
	public static void drawArrow( Graphics g, int pos, int px, int py, int n, int color )
	{
		int p1x, p1y, p2x, p2y, p3x, p3y;
		switch (pos)
		{
			case AREA_ARROW_UP:
				p1x = px;
				p1y = py;
				p2x = px - n - 1;
				p2y = py + n + 1;
				p3x = px + n + 1;
				p3y = py + n + 1;
				break;
			case AREA_ARROW_DOWN:
				p1x = px - n;
				p1y = py;
				p2x = px + n;
				p2y = py;
				p3x = px;
				p3y = py + n;
				break;
			case AREA_ARROW_LEFT:
				p1x = px;
				p1y = py;
				p2x = px + n;
				p2y = py - n;
				p3x = px + n;
				p3y = py + n;
				break;
			case AREA_ARROW_RIGHT:
				p1x = px;
				p1y = py - n;
				p2x = px;
				p2y = py + n;
				p3x = px + n;
				p3y = py;
				break;
			default:
				p1x = 0;
				p1y = 0;
				p2x = 0;
				p2y = 0;
				p3x = 0;
				p3y = 0;
		}
		g.setColor( color );
		// The outline is drawn over the filled triangle with the same colour, so the edge pixels
		// are also covered.
		g.fillTriangle(p1x,p1y,p2x,p2y,p3x,p3y);
		g.drawLine( p1x, p1y, p2x, p2y );
		g.drawLine( p2x, p2y, p3x, p3y );
		g.drawLine( p3x, p3y, p1x, p1y );
	}

}
