package custom;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Main extends FullCanvas implements Runnable, Define, KEY, CONST,
        AnimationConstant {
    private TextObject textObj = null;
    public static int startLine = 0; // 滚动字符串开始行
    public static int moveLine = 0;
    public static int m_state = -1;
    public static int m_nextState = 0;
    public static Font s_fontSmall = Font.getFont(Font.FACE_SYSTEM,
            Font.STYLE_PLAIN, Font.SIZE_SMALL);
    int infoLoadState = -1;

    /*============确认变量==========*/
    private static boolean s_displayPauseScreen = false;
    private static boolean s_confirmRequested = false;
    public static Graphics g_brush = null;
    int delay = 0;
    public static int nLogoIndex = 0;
    final int nLogoCnt;
    final int logoTime;
    static long m_nframe = 0;
    static int flashStart = 0;
    public static long s_timerStart = 0;
    public int preChallengeStep;
    public int w1;
    public int w2;
    public static final String[] mapName = { "海王星", "天王星", "土星", "木星",
            "火星", "地球", "金星", "水星" };
    public static final int[] mapImgIndex = { 0, 1, 2, 3, 4, 5, 6, 7 };

    /***游戏模式变量定义**/
    public static int collectStep;
    public static byte[] collectNumber = new byte[9];
    public static int curCollectTNumber; // 收藏的角色个数

    public Image lockIcon;
    static int m_curMenuIndex = 0;
    static int m_perMenuIndex = 0;
    public int selectStrY;
    int selectIndexLeft;
    int selectIndexRight;
    int selectCollect;
    int mapNameChoiceY;
    /**
     * Vertical centre of the 320-pixel screen below a 4-pixel top margin, used as the baseline for
     * single-line prompts.
     */
    static final int s_uiVCenter = 4
            + ((320 - s_fontHeight - 4) >> 1);
    /***声音定义**/
    public static boolean playSound = false;
    public static int s_soundOnOff = 0; // 0-OFF, 1-ON
    public static byte[] lock = new byte[33];
    public Image[] head;
    public Image[] scene;
    public Image headBack;
    public Image[] strFrame;
    public Image middleNum;
    public static int firstHeadIndexOffset; // 显示的第一个人头的索引值
    public static int m_bgW;
    public static int m_bgH;
    public static int m_bgXNum;
    public static int m_bgYNum;
    public int h1; // 帧边frame所在位置的纵坐标顶点
    public int h2; // 帧边frame所在位置的纵坐标底点
    public static Image[] imgz = new Image[44];

    public static boolean m_bExitRequested = false;
    public static int s_commandReceivedIndex = -1;
    public Image titleRect;
    public Image[] selectMode;
    static String defaultImagePath = "/";
    public Image bg;

    public void updateCollect() {
        // 确认键或左软键进入游戏（未解锁时不进入）
        if ((s_commandReceivedIndex == 0 || pressed(4129))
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
        } else if (s_commandReceivedIndex == 1) {
            moveLine = 0;
            m_nextState = 8;
            return;
        } else if (pressed(2056)) { // 左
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
        } else if (pressed(8208)) { // 右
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
            textObj.setText(S_TEXT[8 + m_curMenuIndex]);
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
    public static final String[] str = { "1/2", "2/2" };
    public static final int challengeMenuY = 56;
    public static final int head_X = 40;
    public int challengeMenuH = 96 + 96;
    public static byte[] challenge = new byte[eventName.length];
    public static int tmp;
    public static int curChallengeEvent;
    public static final int CHALLENGE_STR_W = 90;
    public byte selectRoleIndex = 0;
    public static final int talkBoxToStrW = 10;

    /**
     * The eight events are laid out as two pages of four. Up and down cycle within the current
     * page, and left and right jump between pages while keeping the row.
     */
    public void updateChallenge() {
        if (pressed(514)) { // 上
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
        } else if (pressed(32772)) { // 下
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
        } else if (pressed(8208)) { // 右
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
        } else if (pressed(2056)) { // 左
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
            textObj.setText(S_TEXT[27 + m_curMenuIndex]);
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
        if (s_commandReceivedIndex == 0
                || pressed(4129)) {
            moveLine = 0;
            curChallengeEvent = m_curMenuIndex;
            startGame();
        } else if (s_commandReceivedIndex == 1) {
            moveLine = 0;
            m_nextState = 6;
        }
    }

    public static final int[] preChallengeHeadIndex = { 7, 4, 2 };
    public Image sceneBg;
    public Image gameIcon;
    public Image see;
    public Image good;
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
    public static int s_confirmId = -1;
    public static Image button;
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
        if (s_commandReceivedIndex == 5) {
            requestTask(7, 0);
            initExitMoreGameConfirm();
            removeAllCommands();
        } else if (s_commandReceivedIndex == 6) {
            cleanupExitMoreGameConfirm();
            recallRequest();
            removeAllCommands();
            // s_confirmId selects which soft keys to restore. EXITMOREGAMECONFIRM - 2 and
            // MORECONFIRM + 2 both evaluate to 5 and 8, matching the ids stored when the dialog
            // opened.
            if (s_confirmId == EXITMOREGAMECONFIRM - 2) {
                addCommandButton(0);
                addCommandButton(1);
                m_curMenuIndex = 0;
            } else if (s_confirmId == MORECONFIRM + 2) {
                addCommandButton(0);
                m_curMenuIndex = 0;
            }
        }
        // 统一处理
        updateGrid(g_brush);
        g_brush.setClip(0, 0, 240, 320);
        drawShadowedString(TEXT[22], 120, s_uiVCenter,
                Graphics.BOTTOM | Graphics.HCENTER);
    }

    public void updateMoreGame() {
        if (s_commandReceivedIndex == 5) {
            try {
                // The exit flag is set before the platform request, so the exit path still runs if
                // the request throws.
                m_bExitRequested = true;
                RaceMidlet.rm.platformRequest("http://portal.example/more");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (s_commandReceivedIndex == 6) {

            recallRequest();
            removeAllCommands();
            if (s_confirmId == 0) {
                addCommandButton(0);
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
        if (pressed(-1)) {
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
            drawShadowedString(TEXT[10], 120, s_uiVCenter, Graphics.BOTTOM
                    | Graphics.HCENTER);
        }
    }

    public void postDraw() {
        // Cleanup is skipped while paused and for state 0, the initial load.
        if (!s_displayPauseScreen && m_nextState > 0) {
            cleanupGameState();
        }
    }

    public void init() {
        m_nextState = 1;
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
            case 0: // 初始化游戏相关数据
                init();
                break;
            case 1:
                initLogo();
                break;
            case 2:
                initSetupSound();
                break;
            case 3:
                initMainMenu();
                break;
            case 4:
                initInGame();
                break;
            case 6: // 模式选择
                initModeSelection();
                break;
            case 7: // 角色选择
                initChoiceRole();
                break;
            case 8: // 车辆选择
                initChoiceCar();
                break;
            case 9: // 挑战页面
                initChallenge();
                break;
            case 10: // 收藏界面
                initCollect();
                break;
            case 11:
                initHelp();
                break;
            case 12:
                initRank();
                break;
            case 13:
                initPreChallenge();
                break;
            case 14:
                initCyclonus();
                break;
            case 15:
                initAbout();
                break;
            default:
                break;
        }
    }

    public void initPreChallenge() {
        loadImage(21);
        loadImage(22);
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
        h1 = 320 - imgz[21].getHeight() >> 1;
        // Parsed as (320 + height) >> 1: the bottom edge of the same centred image. A 100-pixel
        // image gives 210.
        h2 = 320 + imgz[21].getHeight() >> 1;
        w1 = headBack.getWidth() >> 1;
        w2 = imgz[22].getWidth();
        preChallengeStep = 0;
        infoLoadState = -1;
        removeAllCommands();
        addCommandButton(0);
    }

    public void initRank() {
        curCollectTNumber = initCollectTNum();
        removeAllCommands();
        addCommandButton(1);
    }

    public void initCyclonus() {
        for (int i = 0; i < strFrame.length; i++) {
            strFrame[i] = loadNewImage(strFrame[i], "strframe" + i);
        }
        infoLoadState = -1;
        m_curMenuIndex = 0;
        firstHeadIndexOffset = 0;
        removeAllCommands();
        addCommandButton(0);
        addCommandButton(1);
    }
}
