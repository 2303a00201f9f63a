package custom;

import com.nokia.mid.ui.FullCanvas;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Main extends FullCanvas implements Runnable, Define, KEY, CONST, AnimationConstant{
	public static Image button;

	public static int m_nextState = 0;
	public static Graphics g_brush = null; 

	/**
	 * This uses s_fontHeight, which is declared further down. That works only because s_fontHeight
	 * is itself initialised earlier in textual order; it still depends on the static
	 * initialisation order of s_fontSmall.
	 */
	static final int s_uiVCenter = 4 + ((320 - Main.s_fontHeight - 4) >> 1); 
	static long m_nframe = 0;


	public static boolean playSound = false;
	public static int s_soundOnOff = 0;
	public static int s_infoType = 0;

	public static Image gameMenuButton;
	private static int s_oldCommandActivated;
	private static int s_commandActivated;
	private static boolean s_commandsHaveBeenRemoved = true;
	public static int s_commandReceivedIndex = -1;
	public static int s_commandReceivedIndexAsync = -1;
	private static int s_leftSoftkeyCommandIndex = -1;
	private static int s_rightSoftkeyCommandIndex = -1;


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
		drawShadowedString(TEXT[0], 120, s_uiVCenter, Graphics.HCENTER | Graphics.BOTTOM);
		// Either a YES or NO command, or key code 4129, ends this screen. The key counts as YES
		// and turns sound on.
		if (s_commandReceivedIndex == COMMAND_ID_YES || s_commandReceivedIndex == COMMAND_ID_NO
				|| pressed(4129))
		{
			if (s_commandReceivedIndex == COMMAND_ID_YES || pressed(4129))
			{
				playSound = true;
				s_soundOnOff = 1;
				soundPlay(1, -1);
			}
			else
			{
				s_soundOnOff = 0;
			}
			m_nextState = 3;
		}
	}

	public static Font s_fontSmall = Font.getFont(FONTFACE, FONTSTYLE, FONTSIZE);

	public static final int s_fontHeight = s_fontSmall.getHeight() + 2;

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
				TEXT[1], 
				TEXT[3], 
				TEXT[4], 
				TEXT[5], 
				TEXT[2], 
				TEXT[23],
				TEXT[24], 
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

		int leftBit = 4;
		// Bit 4 is Graphics.LEFT. With a left anchor, the menu command draws its own image in the
		// bottom-left corner and skips the bob offset and the shared button strip.
		if ((p_anchor & leftBit) != 0 && p_commandIndex == COMMAND_ID_MENU) {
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

	public static int s_loaded = 0;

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
						// Steps back so the character that overflowed becomes the first character
						// of the next line. The outer loop has no increment on this path, so
						// linestart is set to this offset and the character is measured again on a
						// fresh line. A single character wider than the whole width would overflow
						// again at once and never advance.
						offset--;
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
}
