package custom;

import com.nokia.mid.ui.FullCanvas;
import java.io.InputStream;

public class Main extends FullCanvas implements Runnable, Define, KEY, CONST, AnimationConstant {

    public static int curChallengeEvent;
    public static int selMode = -1;
    static int rowNum;
    static int y;
    static int Start_Y;

    static final int ROW_DIS = Main.s_fontHeight;
    static int raceMode;
    public Stage m_stage;
    public static int ranking;

    public static final int[] propTmp = {0, 1, 2, 3, 4, 5, 6, 7};
    public static int s_commandReceivedIndex = -1;

    public static int[] Rank = new int[5];

    int[] N2OCount;
    int[] NO2Prop;
    int RaceOver;
    int[] m_bendData;
    int m_bendCount;
    int m_bendGrad;
    int m_bendGradp;
    int m_hillCount;
    int m_bendIndex;
    int m_courseIndex;
    int m_bendOpenType;
    int GotoRoadWidth;
    int BendType;
    int BendOpen;
    int BendClose;
    int HillAdjust4;
    int HillAdjust2;
    int HillAdjust3;
    int[] Hill;
    int[] Bend;
    int TopOfHill;
    int TopOfHillStart;
    int[] m_objectData;
    int[] m_objList;
    int[] m_objPos;
    int[] m_objDistance;
    int m_objIndex;
    int[] objectorder;
    int[] tobjectpos;
    int[] m_racerPoint;
    int[] m_racerPos;
    int[] m_racerY;
    public static int[] m_racerSpeed = new int[5];
    int[] m_racerSpeedAddup;
    int[] RacerX;
    int[] m_racerDistance;
    int m_coursePos;
    int[][] playerProperties;
    int ROAD_START_DRAW_Y;
    int[] LineTable;
    int LineTableTot;
    int[] LineSpeed;

    public byte rolePropBak_Car;
    public byte rolePropBak_Plte;
    public byte[] npcPropBak_Car;
    public byte[] npcPropBak_Plte;

    int[] curCrashData;
    int[] curCollectData;
    int crashIndex;
    int collectIndex;
    public static int attHreo;
    public static int attTimer;
    int[] canCrash;
    public boolean et;

    public static int etAffectTimer = 0;
    public static int enemyLightningTimer;
    public static int enemyDamageTimer = 30;
    int missileSide;
    int missilePos;
    int missileSpeed;
    int attIndex;
    public int barterId;
    public int[] flyModeTimer;
    public int[] bigRuntaiModeTimer;
    public int[] attackModeTimer;
    public int[] flatTireModeTimer;
    public int[] powerModeTimer;
    public int[] iceModeTimer;
    InputStream is;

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

        if (m_bendData[m_courseIndex] == m_racerPoint[0]) {
            if (m_bendData[m_courseIndex + 1] != 0) {
                // Values of 65536 and above also carry a target road width in their low 12 bits,
                // e.g. 0x10140 gives a width of 0x140 = 320, and since they are also at least 200
                // they start a hill as well.
                if (m_bendData[m_courseIndex + 1] >= 65536) {
                    GotoRoadWidth = m_bendData[m_courseIndex + 1] & 0xfff;
                }
                // Values of 200 or more start a hill by resetting its phase; smaller non-zero
                // values are a bend whose size is the value itself.
                if (m_bendData[m_courseIndex + 1] >= 200) {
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
            if (av != 0) {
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

    static int[] levelTimeElapsed = new int[5];
    boolean b_timing;
    private int npcMove;
    public int changeCarTimer;
    public int timeStopTimer;
    public int[] m_npcSpeed;
    public int propUser;
    public int releaseBomb;
    public int showMsg;
    public int robotX;
    public int jumpUpdateY;
    int[] challengeIG_Data;
   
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
                addCommandButton(0);
                String s = "";
                switch (selMode) {
                case -2:
                    s = S_TEXT[76];
                    break;
                case 1:
                    s = S_TEXT[42 + curChallengeEvent];
                    break;
                case 3:
                    s = S_TEXT[69];
                    break;
                case 4:
                    s = S_TEXT[72];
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
            drawSubString(80, 64, 0xffff00, 17);
            // Waits until key mask 4129 is pressed or the first command button is chosen; each
            // press scrolls, and the box closes once it can scroll no further.
            if (!pressed(4129)&&s_commandReceivedIndex!=0) {
                break;
            }
            if (canScrollUp()) {
                scrollUp();
            } else {
                showMsg = 0;
                removeAllCommands();
                addCommandButton(2);
            }
            break;
        default:
            break;
        }
    }

}
