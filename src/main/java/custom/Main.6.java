package custom;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Main extends FullCanvas implements Runnable, Define, KEY, CONST, AnimationConstant {
    private TextObject textObj = null;
    public static int startLine = 0;
    public static int moveLine = 0;
    public static int m_nextState = 0;
    public static Font s_fontSmall = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
            Font.SIZE_SMALL);
    public static final int s_fontHeight = s_fontSmall.getHeight() + 2;
    private int scrollableTextColor;
    private int scrollableTextFirstLine;
    int infoLoadState = -1;
    public static Graphics g_brush = null;
    static long m_nframe = 0;
    static int flashStart = 0;
    public Image lockIcon;
    static int m_curMenuIndex = 0;
    static int m_perMenuIndex = 0;
    public int selectStrY;
    int selectIndexLeft;
    int selectIndexRight;
    int selectHeadBackY;
    int selectHeadY;
    int selectTipRectH;
    int clipTipW;
    int clipTipH;
    int tipX;

    int drawTipX;
    int drawTipSpace;
    int drawTipY;
    int selectTipRectY;
    int lockRoleTipX;
    int openRoleTipX;
    public Image propIcon;
    Image exit;
    public static byte[] lock = new byte[33];
    public static final String[] modeText = { "星际旅途", "星际竞赛", "星际资源", "耐力之王", "星际狂飙" };
    public static int selMode = -1;
    public static boolean m_bExitRequested = false;
    public static int s_commandReceivedIndex = -1;
    public Image[] selectMode;
    public byte roleHeadIndex;

    public void updateSelect() {
        updateGrid(g_brush);
        drawTitle(g_brush, TITLE[0]);
        // Confirming with selMode 1 leads to state 9 and any other mode to state 7; selMode still
        // holds the value set last frame, since it is updated further down.
        if (s_commandReceivedIndex == 0 || pressed(4129)) {
            if (selMode == 1) {
                m_nextState = 9;
            } else {
                m_nextState = 7;
            }
        } else if (s_commandReceivedIndex == 1) {
            m_nextState = 3;
        }
        if (pressed(514)) {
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
        } else if (pressed(32772)) {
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
        if (s_commandReceivedIndex == 1) {
            scrollableTextFirstLine = 0;
            m_curMenuIndex = 0;
            m_nextState = 3;
        }else{
            updateGrid(g_brush);
            drawTitle(g, TITLE[5]);
            if (pressed(2056)) {
                m_perMenuIndex = m_curMenuIndex;
                m_curMenuIndex--;
                selectIndexLeft = 1;
                scrollableTextFirstLine = 0;
            } else if (pressed(8208)) {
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
                    // Page n uses the (n-1)th 41-pixel-wide cell of propIcon and string S_TEXT[78
                    // + n - 1], so page 8 reads cell 7 at x 287 and S_TEXT[85].
                    Animation.drawRegion(p_x, y, 41, 41, 41 * (m_curMenuIndex - 1), 0, propIcon, g_brush);
                    loadString(y, S_TEXT[78 + (m_curMenuIndex - 1)], 86);
                    drawSubString(41 + p_x + 15, y, 0xFFFF00, 20);
                }
            } else {
                // The scrollable text is set up only once per visit; infoLoadState is -1 until
                // then, so leaving the screen must reset it to reload.
                if (infoLoadState < 0) {
                    setScrollableText(m_sHelp, 40, 34, 195,
                            266 - s_fontHeight, 1, 0xFFFFFF, 6, true);
                    infoLoadState++;
                }
                if (held(514)) {
                    scrollText(true);
                } else if (held(32772)) {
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
        if (s_commandReceivedIndex == 1) {
            m_nextState = 3;
        } else {
            updateGrid(g_brush);
            drawTitle(g_brush, TITLE[6]);
            if (infoLoadState < 0) {
                setScrollableText(m_sCredit, 4, 26, 236, 266 - s_fontHeight,
                        1, 0xFFFFFF, 3, true);
                infoLoadState++;
            }
            if (held(514)) {
                scrollText(true);
            } else if (held(32772)) {
                scrollText(false);
            }
            scrollableTextColor = 0xFFFFFF;
            drawScrollableText(g_brush);
        }
    }

    public void updateExitMoreGameConfirm() {
        if (s_commandReceivedIndex == 0 || pressed(32)) {
            try {
                m_bExitRequested = true;
                // The flag is set before the request so exit is still flagged when platformRequest
                // throws.
                RaceMidlet.rm.platformRequest("http://portal.example/go");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (s_commandReceivedIndex == 1 || pressed(64)) {

            onDestroyApp();
        }
        g_brush.setClip(0, 0, 240, 320);
        g_brush.setColor(0);
        g_brush.fillRect(0, 0, 240, 320);

        g_brush.drawImage(exit, ((240 - exit.getWidth()) >> 1),
                ((320 - exit.getHeight()) >> 1), 20);

        g_brush.setColor(0xFFFFFF);
        g_brush.drawString("更多精彩游戏", 120, 136, 17);
        g_brush.drawString("尽在游戏频道", 120, 160, 17);
        g_brush.drawString("wap.portal.example", 120, 184, 17);
        g_brush.drawString("确定", 3, 317, 36);
        g_brush.drawString("退出", 237, 317, 40);
    }

    public static final String[] LOCK_STR = {"完成", "解锁此模式。", "-", "解锁此角色。", "模式中“洛伦的美丽”和“抢资源”任务",
            "模式中“电击行动”和“保持领先”任务", "模式中“撞击坏蛋”和“分秒必争”任务", "模式中“尖峰时刻”和“最终挑战”任务", "模式中撞击敌人50次", "收集",

            "份能源解锁此车辆。"};
    public static int curStep;
    public Image[] head;
    public Image[] scene;
    public Image headBack;
    public Image[] strFrame;
    public Image tip;
    public Image smallNum;
    public Image middleNum;
    public Image rankNum;
    public Image effectPower;
    public static final String[] roleName = {"特飞", "洛伦", "伊塔", "马丁", "海力", "诺基", "闹闹", "当当"};
    public static String[] postName = null;
    /**
     * Seven entries for eight role names: role 0 has no unlock entry.
     */
    public static final int[] roleNameUnlockIndex = {1, 4, 5, 2, 6, 3, 7};
    public static int firstHeadIndexOffset;
    static final int STR_SECTOR_OFFSET_NUM = 40;

    public void updateChoiceRole() {
        // Confirm takes effect only on an unlocked role; on a locked one it falls through and the
        // screen keeps drawing.
        if ((s_commandReceivedIndex == 0 || pressed(4129)) && lock[9 + m_curMenuIndex] != 0) {
            roleHeadIndex = (byte) m_curMenuIndex;
            m_nextState = 8;
            curStep = 0;
            moveLine = 0;
        } else if (s_commandReceivedIndex == 1) {
            moveLine = 0;
            m_nextState = 6;
        } else {
            updateGrid(g_brush);
            if (pressed(2056)) {
                m_curMenuIndex--;
                if (m_curMenuIndex < 0) {
                    m_curMenuIndex = roleName.length - 1;
                }
                moveLine = 0;
                // Changing role resets infoLoadState so the text block below is rebuilt for the
                // new role next time it runs.
                infoLoadState = -1;
                selectIndexLeft = 1;
            } else if (pressed(8208)) {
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
            drawTitle(g_brush, TEXT[30]);
            Utils.drawRectThreeColor(g_brush, 0, selectTipRectY, 240, selectTipRectH, 0x206E9F, 0x0A2F44,
                    0xFFFF00);
            // Every 10 frames the marker swaps between two tip cells for 5 frames each, so the
            // current role's marker blinks.
            if ((m_nframe % 10) < 5)
                flashStart = tipX;
            else
                flashStart = tipX + clipTipW;
            Utils.drawTipClipImg(g_brush, tip, drawTipX + m_curMenuIndex * (clipTipW + drawTipSpace), drawTipY,
                    clipTipW, clipTipH, flashStart, 0);
            for (int i = 0; i < head.length; i++) {
                // lock[9 + i] must exist for every head image; a value of exactly 1 means
                // unlocked, anything else draws the locked tip.
                Utils.drawTipClipImg(g_brush, tip, drawTipX + i * (clipTipW + drawTipSpace), drawTipY, clipTipW,
                        clipTipH, lock[9 + i] == 1 ? openRoleTipX : lockRoleTipX, 0);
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
        int strWidth = 0;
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
                strWidth = 0;
                sectorNum++;

                if (ch == '\n') {
                    // A newline is stepped over so that it begins neither row, and the
                    // for-increment then skips one more character, which is scanned only as part
                    // of the next row's start.
                    charID++;
                }
                stringSectorOffset[sectorNum << 1] = charID;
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
    static int y;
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
    int selModePanelSpeed;
    public static int m_bgW;
    public static int m_bgH;
    public static int m_bgXNum;
    public static int m_bgYNum;
    public static int m_gridDrawX;
    public static int m_gridDrawY;
    public static final int RANKGRIDH = 42;
    public  int h1;
    public  int h2;

}
