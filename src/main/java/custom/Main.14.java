package custom;

import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Canvas for the racing scene: collision handling between racers, objects and walls, the scrolling
 * sky, and the pseudo-3D road drawn row by row. Slot 0 in the per-racer arrays is the player; the
 * arrays of size 5 hold one entry per racer.
 */
public class Main extends FullCanvas implements Runnable, Define, KEY, CONST, AnimationConstant {

    public static int curCollectNumber;
    public static int preCollectNumber;
    public static int curChallengeEvent;
    public static int selMode = -1;
    public Stage m_stage;
    public Image[] road;
    public static int crash_Cnt;
    public static int crash_Cnt_Tmp;
    public static int crash_Flash;
    public static int crashX;
    public static int crashY;
    public static int[] crashIn = new int[5];
    public static int crashInIndex;
    public int propX;
    public int propY;
    public int oilX;
    public int oilY;
    public int collectFlash;
    int[] N2OCount;
    int m_igTimer;
    int m_bendCount;
    int m_bendGrad;
    int m_bendGradp;
    int m_bendOpenType;
    int m_ROADWIDTH;
    int pRoadWidth;
    int GotoRoadWidth;
    int BendType;
    int BendOpen;
    int BendClose;
    int[] Hill;
    int[] Bend;
    int TopOfHill;
    int TopOfHillStart;
    int tHill;
    int[] m_objList;
    Image Sky;
    Image[] Grass;
    int m_steerDir;
    int[] m_racerPos;
    int[] hscroll;
    public static int[] m_racerSpeed = new int[5];
    int[] RacerX;
    int ROAD_START_DRAW_X;
    int ROAD_START_DRAW_Y;
    int[] LineTable;
    int[] LineSpeed;
    int[] rnskid;
    int[] rnline;
    int[] rnMid;
    int[][] xtab;
    int[] ltab;
    int[] thilltab;
    int[] curCrashData;
    int[] curCollectData;
    int[] challengeIG_Data;
    public static boolean drawSpark;
    public static int attHreo;

    public static int[] isJump = new int[5];
    public static int[] addY = new int[5];
    public static int[] addNumber = new int[5];
    public static int[] vy = new int[5];
    public static boolean showProp;
    public static int showPropTimer;
    public static int[] curProp = new int[5];
    int[] canCrash;
    int drawCover;
    int[] coverX;
    int[] coverY;
    public int sparkAction;
    public int sparkPageId;
    public int[] flatTireAction;
    public byte[] roleState;
    public int[] flyModeTimer;
    public int[] bigRuntaiModeTimer;
    public int[] attackModeTimer;
    public int[] flatTireModeTimer;
    public int[] powerModeTimer;
    public int[] iceModeTimer;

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
    int[] m_tempY;
    int[] m_yTimer;
    int[] collectIndexInData;
    boolean initNpcVY;

    public boolean et;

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
                                if (ln2 + 240 < 240) {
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

}
