/*
 * Lays out and draws a block of text that can hold colored segments, with an optional
 * character-by-character reveal. setText strips tags such as <c 0xFF8800>...</c> from the input,
 * keeping each tagged span's character range and color. getLines then wraps the plain result at
 * '|' or '\n' and by width, storing each line's start and end offset. The paint overloads align
 * those lines, skip lines outside the clip and hand each line to drawString, which splits it into
 * single-color runs. The font and line height are static and shared by every instance, and
 * getLines must run after setText and before paint or setCharIndex.
 */
package custom;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class TextObject {
    public static final String FLAG_START_LEFT = "<c ";
    /**
     * Tag lengths are computed once from the tag strings and used to step past a tag when cutting
     * substrings.
     */
    public static int START_LEFT_LENGTH = FLAG_START_LEFT.length();
    public static final String FLAG_START_RIGHT = ">";
    public static int START_RIGHT_LENGTH = FLAG_START_RIGHT.length();
    public static final String FLAG_END = "</c>";
    public static int END_LENGTH = FLAG_END.length();
    public static final int ARRAY_INCREMENT = 5;
    /**
     * At most this many colored segments fit; textFlagPos holds two shorts per segment, its start
     * and end offset in textData.
     */
    public static final int TEXT_FLAG_NUM = 15;
    private int width;
    public String textData;
    /**
     * Two ints per wrapped line, its start offset and exclusive end offset in textData; line n
     * sits at indexes 2n and 2n+1.
     */
    private int[] textLineInfos;
    public int lineCount;
    /**
     * Static, so the font and the TEXT_INTERVAL derived from it are shared by all instances;
     * setFont on one changes layout and height for every other.
     */
    public static Font s_font;
    /**
     * True only when the last setText input held an opening tag; drawString uses it to skip the
     * color lookup.
     */
    private boolean textFlag;
    private short[] textFlagPos = new short[TEXT_FLAG_NUM << 1];
    private int[] textFlagColor = new int[TEXT_FLAG_NUM];
    private int m_color;
    private int flagIndex;
    /**
     * charIndex is the textData offset revealed so far in word-by-word painting, and charMaxIndex
     * is where the reveal stops.
     */
    private int charIndex;
    private int charMaxIndex;
    public static int TEXT_INTERVAL;

    public TextObject() {
        // Each new instance resets the shared font to the small font.
        setFont(Main.s_fontSmall);
        init();
    }

    /**
     * Clears the text and tag count but leaves the line data and lineCount of the last getLines.
     */
    public void init() {
        textData = "";
        flagIndex = 0;
    }

    public void setCharIndex(int start, int end) {
        // The window runs from the first character of line start to the end of line end; only end
        // is clamped, so start must be a valid line index.
        charIndex = textLineInfos[start << 1];
        end = Math.min(end, lineCount - 1);
        charMaxIndex = textLineInfos[(end << 1) + 1];
    }

    public boolean isShowAll() {
        return charIndex >= charMaxIndex;
    }

    public void setShowAll() {
        // Ends the reveal at once, so the next paint shows the whole window.
        charIndex = charMaxIndex;
    }

    public int getLineHeight() {
        return TEXT_INTERVAL;
    }

    public void setFont(Font font) {
        s_font = font;
        // Line pitch is the font height plus one pixel of spacing.
        TEXT_INTERVAL = s_font.getHeight() + 1;
    }

    // đưa màu 
    public void setColor(int color) {
        m_color = color;
    }

    // đưa ra văn bản 

    public void setText(String text) {
        // Fresh arrays keep unused slots at (0,0), an empty range that inTextFlag never matches.
        textFlagColor = new int[TEXT_FLAG_NUM];
        textFlagPos = new short[TEXT_FLAG_NUM << 1];
        textFlag = hasFlagParse(text);
        if (!textFlag) {
            textData = text;
            return;
        }
        int length = text.length();
        int searchIndex = 0;
        Vector parts = new Vector();
        // First pass: cut the input into parts, each either plain text or one whole tag from '<c '
        // through '</c>'.
        while (searchIndex < length) {
            int startLeftID = getFlagID(text, FLAG_START_LEFT, searchIndex);
            int endID = getFlagID(text, FLAG_END, searchIndex);
            if (startLeftID > searchIndex) {
                parts.addElement(text.substring(searchIndex, startLeftID));
            }
            if (startLeftID >= 0 && endID >= 0) {
                parts.addElement(text.substring(startLeftID, endID + END_LENGTH));
            }
            if (endID >= 0) {
                searchIndex = endID + END_LENGTH;
                continue;
            } else {
                // Without a closing tag the rest of the text is kept as one plain part; plain
                // text before an open tag is already a part.
                searchIndex = Math.max(searchIndex, startLeftID);
                if (length > searchIndex) {
                    parts.addElement(text.substring(searchIndex, length));
                }
                break;
            }
        }
        // Second pass: rebuild textData from the parts, replacing each tagged part by its inner
        // text and recording where that text lands.
        textData = "";
        flagIndex = 0;
        int elemSize = parts.size();
        for (int i = 0; i < elemSize; i++) {
            String s = (String) parts.elementAt(i);
            int startLeftID = getFlagID(s, FLAG_START_LEFT, 0);
            int endID = getFlagID(s, FLAG_END, 0);
            if (startLeftID != -1 && endID != -1) {
                int startRightID = getFlagID(s, FLAG_START_RIGHT, 0);
                // màu dạng hex, bỏ 2 ký tự tiền tố
                textFlagColor[flagIndex] = Integer.parseInt(s.substring(startLeftID + START_LEFT_LENGTH, startRightID).substring(2), 16);
                s = s.substring(startRightID + START_RIGHT_LENGTH, endID);
                int charNum = s.length();
                int curSize = textData.length();
                // Ranges are textData offsets; for plain 'ab' then tagged 'cd', the tag covers [2,
                // 4).
                textFlagPos[flagIndex * 2] = (short) curSize;
                textFlagPos[flagIndex * 2 + 1] = (short) (curSize + charNum);
                flagIndex++;
            }
            textData = textData + s;
        }
    }

    public static int getFlagID(String text, String flag, int index) {
        return text.indexOf(flag, index);
    }

    public static boolean hasFlagParse(String text) {
        if (text == null) {
            return false;
        } else {
            return text.indexOf(FLAG_START_LEFT) != -1;
        }
    }

    // Tách dòng, trả về chiều rộng dòng dài nhất

    public int getLines(int width) {
        this.width = width;
        lineCount = 0;
        int widestLine = 0;
        int startOfNextWord = 0;
        int entireTextLength = textData.length();
        // Starts with room for ten lines; append grows it by five lines at a time.
        textLineInfos = new int[20];
        // Every '|' or '\n' ends a line and is dropped, and a segment too wide for the row is
        // broken by characters; the width test is strict, and empty text gives no lines and
        // returns 0.
        while (startOfNextWord < entireTextLength) {
            int availableRowWidth = width;
            int wordsOnRow = 0;
            int lineStartPos = startOfNextWord;
            int lineEndPos = entireTextLength;
            while (startOfNextWord < entireTextLength) {
                int currentWordEndPos = entireTextLength;
                for (int j = startOfNextWord; j < entireTextLength; j++) {
                    if (textData.charAt(j) == '|' ||
                            textData.charAt(j) == '\n') {
                        currentWordEndPos = j;
                        break;
                    }
                }
                // The candidate always runs from the line start to the next separator or the text
                // end, so one passing test takes the whole rest of the segment.
                if (getTextWidth(textData.substring(lineStartPos, currentWordEndPos)) < availableRowWidth) {
                    lineEndPos = currentWordEndPos;
                    startOfNextWord = currentWordEndPos;
                    wordsOnRow++;
                    if (lineEndPos < entireTextLength) {
                        if (textData.charAt(lineEndPos) == '|' || textData.charAt(lineEndPos) == '\n') {
                            break;
                        }
                    }
                    while (startOfNextWord < entireTextLength && textData.charAt(startOfNextWord) != '|' && textData.charAt(startOfNextWord) != '\n') {
                        startOfNextWord++;
                    }
                    continue;
                } else {
                    // A unit wider than the row on its own is split by characters so that the line
                    // always makes progress, by one character even when that alone is too wide.
                    if (wordsOnRow == 0) {
                        int currentChar;
                        // With width 30 and 8-pixel characters, prefixes of 8, 16 and 24 pixels
                        // pass and 32 fails, so currentChar stops three characters in and the line
                        // takes those three.
                        for (currentChar = lineStartPos; getTextWidth(textData.substring(lineStartPos, currentChar + 1)) < availableRowWidth; currentChar++) {
                        }
                        if (currentChar == lineStartPos)
                            currentChar++;
                        lineEndPos = currentChar;
                        startOfNextWord = currentChar;
                        wordsOnRow++;
                    }
                    break;
                }
            }
            int lineWidth = getTextWidth(textData.substring(lineStartPos, lineEndPos));
            widestLine = Math.max(widestLine, lineWidth);
            textLineInfos = append(textLineInfos, lineCount, lineStartPos, lineEndPos);
            lineCount++;
            // Exactly one separator is skipped, so 'a||b' yields the lines 'a', an empty line and
            // 'b'.
            if (startOfNextWord < entireTextLength) {
                if (textData.charAt(startOfNextWord) == '\n' || textData.charAt(startOfNextWord) == '|') {
                    startOfNextWord++;
                }
            }
            try {
                // Pauses 5 ms per line, so wrapping time grows with the line count; an interrupt
                // is ignored.
                Thread.sleep(5L);
            } catch (InterruptedException e) {
            }
        }
        return widestLine;
    }

    // Lấy chiều cao toàn bộ văn bản
    public int getHeight() {
        // Uses the line count from the last getLines and the shared line pitch.
        return lineCount * TEXT_INTERVAL;
    }

    public int[] append(int[] array, int currentLength, int offset, int length) {
        if (array.length <= currentLength << 1) {
            int[] temp = new int[array.length + (ARRAY_INCREMENT << 1)];
            System.arraycopy(array, 0, temp, 0, array.length);
            array = temp;
        }
        array[currentLength << 1] = offset;
        array[(currentLength << 1) + 1] = length;
        return array;
    }

    // Đưa width
    public void setWidth(int width) {
        // Changes only the alignment width used by paint; rewrapping needs getLines.
        this.width = width;
    }

    // Vẽ Text
    public void paint(Graphics g, int x, int y) {
        // Centered alignment, all lines, no reveal.
        paint(g, x, y, 0, lineCount, false);
    }

    public void paintLeft(Graphics g, int x, int y) {
        paint(g, x, y, 0, lineCount, 1, 1, false, true, false);
    }

    public void paintLeftStartEnd(Graphics g, int x, int y, int start, int end, int clipX, int clipY, int clipW, int clipH) {
        // The clip set here stays on g after the call and also limits which lines are drawn.
        g.setClip(clipX, clipY, clipW, clipH);
        paint(g, x, y, start, end, 1, 1, false, true, false);
    }

    public void paint(Graphics g, int x, int y, int start, int end, boolean wfw) {
        // Centered alignment through textAnchorProperty 0.
        paint(g, x, y, start, end, 1, 0, false, true, wfw);
    }

    public void paint(Graphics g, int x, int y, int start, int end, int spriteAnchorProperty, int textAnchorProperty, boolean selected, boolean enabled, boolean wfw) {
        // The x offset is computed here, and the text is always drawn TOP|LEFT.
        int normalTextAnchor = Graphics.TOP | Graphics.LEFT;
        int addAnchor = normalTextAnchor;
        int addXT = 0;
        // Only values 0, 1 and 2 change alignment, others stay left; for width 100 and a 40-pixel
        // centered line, addXT is 50 and getTextAnchorWidth gives -20, so the line starts at x +
        // 30.
        switch (textAnchorProperty) {
            case 0:
                addXT = width >> 1;
                addAnchor = Graphics.TOP | Graphics.HCENTER;
                break;
            case 1:
                addXT = 0;
                addAnchor = normalTextAnchor;
                break;
            case 2:
                addXT = width;
                addAnchor = Graphics.TOP | Graphics.RIGHT;
                break;
        }
        int currentLineY = 0;
        int minY = g.getClipY();
        int maxY = minY + g.getClipHeight();
        end = Math.min(end, lineCount);
        for (int lineN = start; lineN < end; lineN++) {
            // A line is drawn when its top lies between one line above the clip top and the clip
            // bottom, so a partly visible line still draws; skipped lines still advance y.
            if (y + currentLineY >= minY - TEXT_INTERVAL && y + currentLineY <= maxY) {
                String str = textData.substring(textLineInfos[lineN << 1], textLineInfos[(lineN << 1) + 1]);
                int x2 = x + addXT + getTextAnchorWidth(str, addAnchor);
                int y2 = y + currentLineY + getTextAnchorHeight(addAnchor);
                if (wfw) {
                    // Only characters before charIndex are drawn, so nothing shows until
                    // setCharIndex has set a window and charIndex passes a line start.
                    if (charIndex > textLineInfos[lineN << 1]) {
                        drawString(g, textLineInfos[lineN << 1], Math.min(textLineInfos[(lineN << 1) + 1], charIndex), x2, y2);
                    }
                } else {
                    drawString(g, textLineInfos[lineN << 1], textLineInfos[(lineN << 1) + 1], x2, y2);
                }
                currentLineY += TEXT_INTERVAL;
            } else {
                currentLineY += TEXT_INTERVAL;
            }
        }
        // Every paint call, in either mode, reveals one more character until charMaxIndex, so the
        // reveal advances one character per call.
        if (charIndex < charMaxIndex) {
            charIndex++;
        }
    }

    // Vẽ chữ
    public void drawString(Graphics g, int start, int end, int x, int y) {
        if (!textFlag) {
            CGraphics.drawString(textData.substring(start, end), g, x, y, m_color, Graphics.TOP | Graphics.LEFT);
            return;
        }
        // Takes the longest run from start whose characters share one tag index (-1 when
        // untagged), draws it, then recurses on the rest with x moved by the run's width; for
        // 'ab', tagged 'cd', then 'e', range [0, 5) draws in three calls.
        int flagIndex = inTextFlag(start);
        int offset;
        for (offset = start + 1; offset < end && flagIndex == inTextFlag(offset); offset++) {
        }
        int color = flagIndex == -1 ? m_color : textFlagColor[flagIndex];
        g.setColor(color);
        String text = textData.substring(start, offset);
        CGraphics.drawString(text, g, x, y, color, Graphics.TOP | Graphics.LEFT);
        if (offset < end) {
            x += getTextWidth(text);
            drawString(g, offset, end, x, y);
        }
    }

    public int inTextFlag(int index) {
        // Returns the first tag whose [start, end) range holds index.
        for (int i = 0; i < textFlagPos.length; i += 2) {
            if (index >= textFlagPos[i] && index < textFlagPos[i + 1]) {
                return i >> 1;
            }
        }
        return -1;
    }

    /**
     * Returns the x shift that makes a TOP|LEFT draw match the anchor: minus the full width for
     * RIGHT, minus half for HCENTER, zero otherwise.
     */
    public static int getTextAnchorWidth(String str, int anchor) {
        int x = 0;
        switch (anchor) {
            case Graphics.TOP | Graphics.RIGHT:
                x -= getTextWidth(str);
                break;
            case Graphics.TOP | Graphics.HCENTER:
                x -= getTextWidth(str) / 2;
                break;
            case Graphics.BOTTOM | Graphics.RIGHT:
                x -= getTextWidth(str);
                break;
            case Graphics.BOTTOM | Graphics.HCENTER:
                x -= getTextWidth(str) / 2;
                break;
            case Graphics.VCENTER | Graphics.HCENTER:
                x -= getTextWidth(str) / 2;
                break;
        }
        return x;
    }

    /**
     * Returns a y shift from the shared font height; TOP anchors, the only ones paint passes, give
     * zero.
     */
    public static int getTextAnchorHeight(int anchor) {
        int y = 0;
        switch (anchor) {
            case Graphics.BOTTOM | Graphics.RIGHT:
                y += s_font.getHeight();
                break;
            case Graphics.BOTTOM | Graphics.LEFT:
                y += s_font.getHeight();
                break;
            case Graphics.BOTTOM | Graphics.HCENTER:
                y += s_font.getHeight();
                break;
            case Graphics.VCENTER | Graphics.HCENTER:
                y -= s_font.getHeight() / 2;
                break;
        }
        return y;
    }

    public static int getTextWidth(String text) {
        // Measures with the shared static font, so results follow the last setFont call on any
        // instance.
        return s_font.stringWidth(text);
    }
}
