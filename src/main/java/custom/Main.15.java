package custom;

import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

// 主游戏类，继承FullCanvas实现游戏画面绘制，是游戏的核心

public class Main extends FullCanvas implements Runnable, Define, KEY, CONST, AnimationConstant
{
    // 对手角色数组
    public Actor[] npc;
    //  各种效果的Actor
    public Actor effect;

    // 赛道上所有物体相关属性
    public static int curChallengeEvent; // 当前挑战赛事关卡
    static long m_nframe = 0; // 当前帧
    public static int selMode = -1; // 游戏模式（1为挑战）

    int m_numIndex;
    int TopOfHillStart; // 山顶起始扫描线

    int[] m_objList; // 物体类型列表（如道具、路障等）
    int[] m_objPos; // 物体位置（赛道距离）
    int[] m_objDistance; // 物体与视点的距离
    int[] m_objSide; // 物体在赛道的左右位置
    int[] m_objY; // 物体Y轴偏移

    Image[] sideobject; // 赛道物体图片（如植物、建筑等）

    // 赛车相关属性（下标0为玩家）
    int[] m_racerPos; // 赛车在赛道的位置
    int[] m_racerY; // 赛车Y轴坐标
    public static int[] m_racerSpeed = new int[5]; // 赛车速度
    int[] RacerX; // 赛车在赛道的左右位置
    int[] m_racerDistance; // 赛车与视点的距离

    // 赛道绘制相关属性
    int ROAD_START_DRAW_X; // 赛道绘制起始X
    int ROAD_START_DRAW_Y; // 赛道绘制起始Y
    int[] LineTable; // 赛道线信息
    int[] ltab; // 赛道偏移信息
    int[] thilltab; // 山坡信息
    int mapDistance; // 赛道总距离
    int collectIndex; // 收集索引
    public int releaseBomb; // 释放炸弹标志
    int[] challengeIG_Data; // 挑战赛事游戏数据
    public static int attHreo; // 攻击目标

    // 角色跳跃相关属性
    public static int[] isJump = new int[5];
    public static int[] addY = new int[5];
    public static int[] addNumber = new int[5];
    public static int[] vy = new int[5];

    private Image img; // 临时图片
    int[] m_tempY; // 物体临时Y轴坐标
    int[] m_yTimer; // 物体Y轴计时器
    int[] collectIndexInData; // 收集数据索引
    boolean initNpcVY; // 是否初始化NPC垂直速度

    public byte[] roleState; // 角色状态数组
    public int[] powerModeTimer; // 能量模式计时器
    public int[] iceModeTimer; // 冰冻模式计时器
    public static int[] drawID = new int[35]; // 绘制ID数组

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

    public static int etAffectTimer = 0; // 特殊效果计时器
    public static int enemyLightningTimer; // 敌人闪电计时器
    public static int enemyDamageTimer = 30; // 敌人伤害计时器

    int missileSide; // 导弹左右位置
    int missilePos; // 导弹位置
    int missileSpeed; // 导弹速度
    int attIndex; // 攻击索引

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
    public Image bg;
    public int barterId;
    public int sparkAction;
    public int sparkPageId;
    public int[] flatTireAction;
    public byte roleHeadIndex;
    public byte roleCarIndex;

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

}
