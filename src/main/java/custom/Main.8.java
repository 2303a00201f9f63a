package custom;

import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Main
        extends FullCanvas
        implements Runnable, Define, KEY, CONST, AnimationConstant{
    public static int m_nextState = 0;// 要跳到的状态
    boolean teachingMode;
    public static final int s_fontHeight = Main.s_fontSmall.getHeight() + 2;//字体高度

    public static int s_loaded = 0;

    public static int s_currentMode = 1;
    public static Graphics g_brush = null;
    public static int tmp;
    public static int curChallengeEvent;
    public static Image button;
    public Image gameIcon;
    public Image see;
    static final int s_uiVCenter = 4 + (320 - s_fontHeight - 4 >> 1); //UI 中线
    public static final int[] s_igMenu = {
            11, 12,
            9, 17,
            13, 14,
    };
    public Image propIcon;

    public static boolean playSound = false;
    public static int selMode = -1;
    public Image[] head;
    public Image headBack;
    public Image smallNum;
    public Image middleNum;
    public Image rankNum;
    public Image effectPower;
    public Stage m_stage;

    public static Image[] imgz = new Image[44];

    static int s_stagePhase = -1;
    public static int crash_Cnt;
    public static int crash_Cnt_Tmp; //暂时的
    public static int crash_Flash;
    public static int[] crashIn = new int[5];
    public static int crashInIndex;
    public static int miniMap_Y;
    final int[] miniMapColor;
    public static int s_commandReceivedIndex = -1;
    public Image veer;
    public Image lamp;

    static String defaultImagePath = "/";

    public static int[] Rank = new int[5];
    static int m_startRaceCountDown = 0;
    int m_igTimer;

    int RaceOver;
    int[] m_trackData;
    int[] m_mapPointX;
    int[] m_mapPointY;
    int[] m_bendData;
    int[] m_objectData;
    int[] m_objPos;
    int[] objectorder;
    Image Sky;
    Image[] Grass;
    Image[] sideobject;
    int m_roadLength;
    int[] m_racerPoint;
    int[] m_racerPos;
    int[] m_racerLap;
    static int[] levelTimeElapsed = new int[5];
    boolean b_timing;
    public int releaseBomb;
    public int showMsg;

    public static int[] winner = new int[5];
    public boolean et;
    public byte roleHeadIndex;
    public byte[] npcHeadIndex;
    public byte[][] npcPairing;
    public byte[][] npcLoadHeaState;
    public byte[] npcAnimList;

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

    public Image[] road;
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
        s_loaded = 100;
        // Set after s_loaded hits 100, so a frame may see loading finished before the countdown is
        // armed.
        m_startRaceCountDown = 50;
    }

    public void loadSideObjectImage(int i) {
        // Each side object type owns 6 slots in sideobject, but only 5 images, e1..e5, are loaded.
        // A non-null first slot means the type is already loaded, so repeated types are skipped.
        if (sideobject[i * 6] != null)return;
        try {
            for (int k = 0; k < 5; k++) {
                // For type 3 this builds "/e31.png" through "/e35.png", filling slots 18 to 22.
                sideobject[i * 6 + k] = createImage(defaultImagePath + "e" + i + "" + (k + 1) + ".png");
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

    public int m_showStageName;
    public final int SHOW_STAGE_NAME_FRAME;

    public void loadStageData() {
        updateGrid(g_brush);
        // Both lss_init (0) and lss_idle (-1) start a new load. After a load finishes the state is
        // set back to lss_init, so the next call into this method starts loading again.
        if (s_loadStageState <= 0) {
            s_loaded = lss_init;

            (new Thread() {
                public void run() {
                    load1();
                }
            }).start();

            s_loadStageState = lss_loading;
        }

        // Progress reaches 100 only at the end of load1, after initGameData, so the race phase
        // never starts on half-loaded data.
        if (s_loadStageState == lss_loading && s_loaded == 100) {
            s_stagePhase = 3;
            if (showMsg == 0)
                addCommandButton(2);

            s_loadStageState = lss_init;
            RaceOver = 0;
        }

        drawShadowedString(TEXT[28], 120, s_uiVCenter, Graphics.BOTTOM | Graphics.HCENTER);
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

    public static Image gameMenuButton;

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
            s_stagePhase = 1;
            s_initStageState = 0;
        }

        updateGrid(g_brush);
        g_brush.setClip(0, 0, 240, 320);
        drawShadowedString(TEXT[28], 120, s_uiVCenter,
                Graphics.BOTTOM | Graphics.HCENTER);
    }

    public static int ranking;
    int loopRaceOverState;
    public static final int s_lro_do_once = 0;
    public static final int s_lro_loop = 1;
    public static final int s_lro_confirm = 2;
    int infoStep;

    public void loopRace() {
        // Pause is only allowed while RaceOver is 0 or less. The return skips the whole race frame
        // for this tick.
        if ((s_commandReceivedIndex == 2 || pressed(32)) && RaceOver <= 0) {
            initMenu(s_igMenu, 13);
            initInGamePause();
            s_stagePhase = 6;
            if (playSound) {
                soundPlay(1, -1);
            }
            return;
        } else {
            // Jumps the player's track point to the road end while still on lap 0, but only before
            // the race ends and with no message showing.
            if (RaceOver <= 0 && showMsg == 0 && pressed(262144) && m_racerLap[0] == 0) {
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
        if (s_commandReceivedIndex == 0 || pressed(4097)) {
            m_nextState = 3;
            releaseStage();
        }

        updateGrid(g_brush);
        g_brush.setClip(0, 0, 240, 320);

        drawShadowedString(TEXT[58], 120, s_uiVCenter - s_fontHeight, Graphics.BOTTOM | Graphics.HCENTER);
        drawShadowedString(TEXT[59],
                120, s_uiVCenter + s_fontHeight, Graphics.BOTTOM | Graphics.HCENTER);

        g_brush.setClip(0, 0, 240, 320);
    }

}
