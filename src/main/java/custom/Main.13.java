package custom;

import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Graphics;

/**
 * Racing canvas: updates the player and the four other racers one frame at a time and draws the
 * player's car, its shadow and its overlay effects.
 */
public class Main extends FullCanvas implements Runnable, Define, KEY, CONST, AnimationConstant {

    public Actor player;
    public Actor effect;
    public static int preCollectNumber;
    public static int curChallengeEvent;
    public static boolean playSound = false;
    public static int selMode = -1;
    public Stage m_stage;
    public static int s_currentStage = -1;
    public static int ranking;
    static int s_postState = -1;
    public static int Rank[] = new int[5];
    int[] N2OCount;//氮氧
    int NO2Prop[];
    static int m_startRaceCountDown = 0;// countdown before the race starts
    int bumpy, bumpcount;//顛簸
    int DifficultyLevel;
    int RaceOver;
    boolean s_raceOver;

    int m_bendCount, m_bendGrad, m_bendIndex;
    int m_courseIndex;
    int m_objectData[];
    int m_objIndex;
    int m_roadLength;
    int m_steerDir;
    int m_racerPoint[];
    int dRacerPoint[];
    int[] m_racerPos;
    int[] m_racerY;
    int[] m_racerLap;
    public static int m_racerSpeed[] = new int[5];
    int[] RacerX;//赛士X坐标
    int[] pRacerX;
    int m_racerDistance[];
    int m_coursePos;
    int CurrentAttributes[];
    int ROAD_START_DRAW_X;
    int ROAD_START_DRAW_Y;
    int[] LineTable, ltab, thilltab;
    int mapDistance;
    int[] curCollectData;//当前收集物数据
    int crashIndex;
    int collectIndex;
    static int[] levelTimeElapsed = new int[5];
    boolean b_timing;// race timer running
    public int changeCarTimer;
    public int showMsg;
    public int jumpUpdateY;
    int[] challengeIG_Data;
    public int barterId;// frame counter of the car swap effect
    public int sparkAction;
    public int sparkPageId;
    public byte[] roleState;
    public byte roleActionTimer;
    public int[] flyModeTimer;
    public int[] bigRuntaiModeTimer;
    public int[] flatTireModeTimer;
    public int[] powerModeTimer;
    public int[] iceModeTimer;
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
                        soundPlay(2, -1);
                        break;
                    case 1:
                    case 3:
                    case 5:
                    case 7:
                        soundPlay(3, -1);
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
        if (pressed(4097) && showPropTimer == -1 && bigRuntaiModeTimer[0] == 0 && canUse(curProp[0]) && iceModeTimer[0] == 0) {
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
        if (held(2056) && iceModeTimer[0] == 0) {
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
        } else if (held(8208) && iceModeTimer[0] == 0) {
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
        if (pressed(514) && roleState[0] == 4 && flyModeTimer[0] == 0 && iceModeTimer[0] == 0) {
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
        if (held(32772) && N2OCount[0] <= 0) {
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
    public static int[] winner = new int[5];
    public static int rankEndCnt = 0;
    public static int s_stageLap = 1;
    int PF;// player animation frame offset
    public static boolean drawSpark;
    public static int attHreo;
    public static int hreoLightningTimer;
    public static int attTimer;
    public static int hreoDamageTimer;
    public static final int PLAYER_VY = 16;// initial jump velocity

    private void drawPlayers(Graphics g) {
        boolean flipX = false;
        boolean flipY = false;

        if (m_startRaceCountDown <= 0) {
            if (held(2056) && iceModeTimer[0] == 0) {
                flipX = false;
                flipY = false;
                if (PF >= 4) {
                    PF = 0;
                }
                if (PF < 3) {
                    PF++;
                }
            } else if (held(8208) && iceModeTimer[0] == 0) {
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
    public static int[] isJump = new int[5];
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
    public final static int[][] LIGHT_STATE = {{0, 0, 0}, {1, 0, 0}, {1, 1, 0}, {1, 1, 1}, {2, 2, 2}};
    public static boolean showProp;
    public static int showPropTimer;
    public static int[] curProp = new int[5];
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
    int[] canCrash;
    final int COVER_NUM;
    int drawCover;
    int[] coverX;
    int[] coverY;
    final int PAO_NUM;
    int drawPaoPao;
}
