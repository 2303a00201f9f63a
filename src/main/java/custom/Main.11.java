package custom;

import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Image;

public class Main extends FullCanvas implements  Runnable, Define , KEY, CONST , AnimationConstant {

    private RaceMidlet midlet = null;
    public Thread m_vmThread = null;
    public static int curCollectNumber = 0, preCollectNumber = 0;
    public static long s_timerStart = 0;
    public static int selMode = -1;
    public Stage m_stage;
    public static Image[] imgz = new Image[44];
    public int collectFlash = 0;
    public static boolean m_bExitRequested = false;
    private boolean m_bPause;
    static int _keysDisabled = 0;

    public Image[] mainMenuStr;
    public Image menuRect;
    public Image titleRect;
    public Image menuPice;
    public Image[] selectUp;
    public Image menuLogo;
    public Image[] menuBottom;
    public Image[] selectMode;
    public Image menuBg;
    public Image veer, lamp;

    //剧情模式
    // 关卡时间
    static int levelTimeElapsed[] = new int[5];
    //关卡时间标志
    boolean b_timing;
    public int changeCarTimer, releaseBomb;
    //雪橇 跳跃
    int challengeIG_Data[];

    public static int winner[] = new int[5];
    public static int rankEndCnt = 0;
    public static int s_stageLap = 1;
    int PF;

    public static int attHreo, attTimer;

    public static int isJump[] = new int[5];
    public static boolean showProp;
    public static int showPropTimer;

    int canCrash[];

    int drawCover, drawPaoPao;

    public byte roleCarIndex;

    public static byte roleCarPlte = 1;
    public byte roleState[];
    public int flyModeTimer[], bigRuntaiModeTimer[], attackModeTimer[], flatTireModeTimer[],
            powerModeTimer[];

    private int getKey(int aKeyCode) {

        // -6 and -7 are the left and right soft keys on this FullCanvas; they go through
        // getPrimaryKey/getSecondaryKey so the soft-key mapping stays in one place.
        if (aKeyCode == -6) {
            return getPrimaryKey();
        } else if (aKeyCode == -7) {
            return getSecondaryKey();
        } else {
            // Digit keys map straight to bit flags, so 2 and the UP action both give 2, 8 and LEFT
            // give 8, and so on; callers can test one flag whatever the handset layout.
            switch (aKeyCode) {
                case 50:
                    return 2;
                case 52:
                    return 8;
                case 56:
                    return 4;
                case 54:
                    return 16;
                case 53:
                    return 1;
                case 48:
                    return 128;
                case 49:
                    return 256;
                case 51:
                    return 1024;
                case 55:
                    return 16384;
                case 57:
                    return 65536;
                case 42:
                    return 131072;
                case 35:
                    return 262144;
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
                            return 2;
                        case LEFT:
                            return 8;
                        case RIGHT:
                            return 16;
                        case DOWN:
                            return 4;
                        case FIRE:
                            return 1;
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

    static String defaultImagePath = "/";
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

    public static int Rank[] = new int[5];
    int N2OCount[], NO2Prop[];
    static int m_startRaceCountDown = 0;
    int m_numIndex;
    int m_igTimer;

    int bumpy, bumpcount, DifficultyLevel, RaceOver;
    static int isWin = 0;

    boolean s_raceOver;

    int[] m_trackData;
    int[] m_mapPointX, m_mapPointY;
    int[] m_bendData;
    int m_bendCount, m_bendGrad, m_bendGradp, m_hillCount, m_bendIndex, m_courseIndex, m_bendOpenType,
            m_ROADWIDTH, pRoadWidth, GotoRoadWidth,
            BendType, BendOpen, BendClose, HillAdjust4, HillAdjust2, HillAdjust3, Hill[], Bend[],
            TopOfHill, TopOfHillStart, tHill;

    int[] m_objectData;
    public static final byte TOTAL_OBJS = 30;
    int[] m_objList;
    int[] m_objPos;
    int[] m_objDistance; //放置的距离
    int[] m_objSide;
    int[] m_objY;
    int m_objIndex, objectorder[], tobjectpos[];

    Image Sky;
    Image Grass[];

    public static final int objectTypeTotal = 19; //背景障碍物总数
    public static final int objectImageCount = 114;
    Image sideobject[];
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
    int m_roadLength, m_steerDir;

    int[] m_racerPoint, dRacerPoint;      //赛车前进多少个点
    int m_racerPos[];              //当前轨迹
    int m_racerY[]; //记录坡度的，高度
    int hscroll[];
    int m_racerLap[], //记录跑的圈数
            m_racerSpeedAddup[],
            m_racerTime[];
    public static int[] m_racerSpeed = new int[5]; //记录速度（的绝对值）
    int RacerX[], pRacerX[];//横标
    int m_racerDistance[];
    int m_coursePos;

    static final byte PLAYER_CORNERING = 0,
            PLAYER_BRAKING = 1,
            PLAYER_TOPSPEED = 2,
            PLAYER_ACCELER = 3;

    int[] CurrentAttributes;  //曲线速率
    int[][] playerProperties;

    static final int init_ROAD_START_DRAW_X = -80;
    int ROAD_START_DRAW_X;
    int ROAD_START_DRAW_Y;
    int LineTable[], LineTableTot, LineSpeed[];
    int rnskid[], rnline[], rnMid[], xtab[][], ltab[], thilltab[];
    int mapDistance;

    //--------------------------------------------------------------跑车道具效果

    public byte rolePropBak_Car; //跑车品质
    public byte rolePropBak_Plte; //跑车品质

    public byte npcPropBak_Car[]; //npc
    public byte npcPropBak_Plte[];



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

        m_racerPos[0] = (int) racerInitPos[0] << 4;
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


    int curCrashData[], curCollectData[];
    int crashIndex;
    int collectIndex;

    public static final int SIDELIMIT = 450;
    public static final int RECHECK_DISTANCE = 700;


}
