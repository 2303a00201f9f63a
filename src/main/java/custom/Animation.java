/*
 * Loads an animation from a binary stream into tables: module rectangles for each image, frames
 * built from placed modules with four-value collision boxes, and actions made of (frame id,
 * duration) pages. Actor reads frame ids and durations from these tables and calls draw. draw
 * resolves each part of a frame to a module, applies the part's flags and the caller's flips, and
 * blits the module from an image. The image comes from a static cache keyed by image path plus
 * palette name and is loaded on first use. Multi-byte stream values are read big-endian through
 * static helpers that share one 4-byte buffer.
 */
package custom;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Animation {

    static final byte DATA_IN_BYTE = 1,
            DATA_IN_SHORT = 2;
    /**
     * Values per record: 2 per action page, 4 per module rectangle, 5 per frame part, 7 bytes per
     * action, 4 per box.
     */
    static final int EXTEND_PER_ACTION = 2,
            EXTEND_PER_MODULE = 4, EXTEND_PER_SPRITE = 5,
            EXTEND_PER_MECHMODULE = 7,
            EXTEND_PER_COLACTBOX = 4, EXTEND_PER_COLBOX = 4;

    /**
     * Parallel arrays indexed by image number; m_plteID and m_visible are the defaults the short
     * draw overload uses.
     */
    String[] m_imageID;
    String[] m_plteID;
    boolean[] m_visible;
    // 各个图片里边的小细节分布规律：每个图片被切分成n个小图块儿，这儿有描述。
    // 这些小图块儿就叫做“模块”
    // 第一索引：图片编号；第二索引：本图片的哪一个小块儿。
    // 内容：本小块儿的开始坐标，规格。（坐标x、y，以及其规格w、h）
    short[][] m_modules;
    // 动画的动作描述：
    // 第一索引为动作编号；第二索引：本动作的第几“页”（小片段）乘以2
    // 每页2个值：第一个：画面（是个16bit值），第二个：本画面停留时间
    short[][] m_actions;
    /**
     * Page count of each action; m_actions[a] holds twice this many entries.
     */
    byte[] m_nFrames;
    /**
     * Seven raw bytes per action, with action a starting at a*7.
     */
    byte[] m_mechModels;
    // 画面数据
    // 每副画面由若干块小图片拼合而成。这是拼画面规则。
    // 第一索引：第几张画面。(getFrameID函数的返回值)
    // 第二索引：每块小图片占5个值，分别是：图片编号，模块编号，翻转标志，以及xy坐标。
    short[][] m_frames;
    /**
     * 以下为碰撞方面的知识
     * m_colBox:    各个画面的碰撞点数组
     * m_attBox:    各个画面的武器、攻击、施行动作等等对方需要避免的范围
     * m_bodyBox:   各个画面的私处、关节等等不得被打中的范围
     *
     */
    byte[] m_colBox;
    /**
     * Four values per frame, with frame i starting at i*4, like m_colBox and m_bodyBox.
     */
    short[] m_attBox;
    byte[] m_bodyBox;


    /*-----------------------------------------------------------*/

    /**
     * 需要传入输入流，当动画加入
     */
    public void loadAnimation(InputStream is) throws Exception {
        // The first six header bytes are not used.
        is.skip(6);

        // 读取图片表
        int count = readUnsignedByte(is);
        m_imageID = new String[count];
        m_plteID = new String[count];
        m_visible = new boolean[count];
        m_modules = new short[count][];
        for (int i = 0; i < count; i++) {
            // Each image record is a name read by readUTF (a 2-byte length, then modified UTF-8).
            // That wrapper reads straight from is, so the reads that follow continue right after
            // the string.
            int size;
            // 读入图片id,并初始化其他数据
            m_imageID[i] = readUTF(is);
            m_plteID[i] = "";
            m_visible[i] = true;
            //读入该图片的格子
            size = readUnsignedShort(is);
            // Module j of image i occupies entries 4j to 4j+3.
            m_modules[i] = new short[size * EXTEND_PER_MODULE];
            for (int j = 0; j < size; j++) {
                // x
                m_modules[i][j * EXTEND_PER_MODULE + 0] = (short) readUnsignedShort(is);
                // y
                m_modules[i][j * EXTEND_PER_MODULE + 1] = (short) readUnsignedShort(is);
                // w
                m_modules[i][j * EXTEND_PER_MODULE + 2] = (short) readUnsignedShort(is);
                // h
                m_modules[i][j * EXTEND_PER_MODULE + 3] = (short) readUnsignedShort(is);
            }

        }
        // 读取画面
        count = readUnsignedShort(is);
        m_colBox = new byte[count * EXTEND_PER_COLBOX];
        m_attBox = new short[count * EXTEND_PER_COLBOX];
        m_bodyBox = new byte[count * EXTEND_PER_COLBOX];
        m_frames = new short[count][];
        for (int i = 0; i < count; i++) {
            // 读取该画面中部件数
            int num = readUnsignedByte(is);
            // Each part is five unsigned shorts: image index, module index, flags, x offset and y
            // offset. Offsets stored above 32767 become negative after the cast.
            m_frames[i] = new short[num * EXTEND_PER_SPRITE];

            int temp = 0;
            for (temp = 0; temp < num * EXTEND_PER_SPRITE; temp++) {
                m_frames[i][temp] = (short) readUnsignedShort(is);
            }
            // Frame i's boxes start at i<<2, which equals i*EXTEND_PER_COLBOX because that
            // constant is 4.
            readFully(is, m_colBox, i << 2, 4);
            for (int j = 0; j < EXTEND_PER_COLBOX; j++) {
                m_attBox[(i << 2) + j] = (short) readUnsignedShort(is);
            }
            readFully(is, m_bodyBox, i << 2, 4);
        }

        // 读取动作
        count = readUnsignedShort(is);
        m_nFrames = new byte[count];
        m_actions = new short[count][];
        m_mechModels = new byte[count * EXTEND_PER_MECHMODULE];
        for (int i = 0; i < count; i++) {
            // 读取该动作的页数
            int num = readUnsignedByte(is);
            // Two values per page: frame id, then duration in update steps.
            int length = num * EXTEND_PER_ACTION;
            int index = 0;
            m_nFrames[i] = (byte) num;
            m_actions[i] = new short[length];
            index = i * EXTEND_PER_MECHMODULE;
            for (int k = 0; k < length; k++) {
                m_actions[i][k] = (short) readUnsignedShort(is);
            }
            for (int j = 0; j < 7; j++) {
                m_mechModels[index + j] = (byte) is.read();
            }
        }

    }

    /**
     * 获取某个动画中某动作某帧
     */
    public int getFrameID(int actionID, int frameSequenceID) {
        // Returns -1 for an action or page outside the loaded tables. The mask turns the stored
        // short back into 0 to 65535, so a frame stored as 40000 is not read as -25536.
        if (actionID < 0 || actionID >= m_nFrames.length) {
            return -1;
        }
        if (frameSequenceID < 0 || frameSequenceID >= m_nFrames[actionID]) {
            return -1;
        }
        return m_actions[actionID][frameSequenceID << 1] & 0xffff;
    }

    /**
     * 获取某个动作某帧，如果帧超出范围就循环
     */
    public int getLoopFrameID(int actionID, int frameSequenceID) {
        if (actionID < 0 || actionID >= m_nFrames.length) {
            return -1;
        }
        // The page count is half the row length; with 4 pages, sequence 6 wraps to page 2.
        frameSequenceID %= (m_actions[actionID].length >> 1);
        return m_actions[actionID][frameSequenceID << 1] & 0xffff;
    }

    /**
     * 绘制动画中一帧
     */
    public void draw(Graphics g, int screenX, int screenY, boolean flipX, boolean flipY, int frameIndex) {
        // Draws with the animation's default visibility and palettes.
        draw(g, screenX, screenY, flipX, flipY, frameIndex, m_visible, m_plteID);
    }

    /*------------------------------*/

    //绘制动画帧：该方法通用，可以绘制“玩家”，也可以绘制“怪物”，也可以绘制“地面”。
    // 因为算法通用，部件可见性和调色板都由参数传入。
    public void draw(Graphics g, int screenX, int screenY, boolean flipX, boolean flipY, int frameIndex,
                     boolean[] visible, String[] plteId) {
        int imgID;
        // frameIndex must index m_frames, and visible and plteId must cover every image index its
        // parts use.
        short s[] = m_frames[frameIndex];

        //对全部配件循环
        for (int i = 0; i < s.length; i += EXTEND_PER_SPRITE) {
            // The mask yields 0 to 65535, so the all-ones id that marks a part with no image
            // reads as 0xffff.
            imgID = s[i] & 0xffff;
            //此配件是隐形的，那就不画，直接走掉
            if (imgID == 0xffff || !visible[imgID]) {
                continue;
            }
            // 获取m_moduleID
            int modID = (s[i + 1] & 0xffff) << 2;
            // The low byte is the drawRegion manipulation code; the caller's flips toggle its
            // value-1 bit (horizontal) and value-2 bit (vertical).
            int flag = s[i + 2] & 0xff;
            int modX = m_modules[imgID][modID] & 0xffff;
            int modY = m_modules[imgID][modID + 1] & 0xffff;
            int modW = m_modules[imgID][modID + 2] & 0xffff;
            int modH = m_modules[imgID][modID + 3] & 0xffff;
            int posX = screenX;
            int posY = screenY;

            // 绘制这个配件
            if (flipX) {
                flag ^= 1;
                // Mirroring places the module on the other side of screenX: offset 10 and width 20
                // draw from screenX-30 to screenX-10 instead of from screenX+10 to screenX+30.
                posX -= s[i + 3] + modW;
            } else {
                posX += s[i + 3];
            }
            if (flipY) {
                flag ^= 2;
                posY -= s[i + 4] + modH;
            } else {
                posY += s[i + 4];
            }

            drawRegion(posX, posY, modW, modH, modX, modY, getImage(m_imageID[imgID], plteId[imgID]), g, flag);


        }
    }

    /*------------------------------*/
    private static byte[] smallbuf = new byte[4];
    /**
     * Scratch values for drawRegionNokia, shared by all calls.
     */
    static int width, height, x, y;

    /**
     * At end of stream read() gives -1, so each missing byte counts as 0xFF. -1 comes back only if
     * read throws.
     */
    public static int readUnsignedInt(InputStream is) {
        try {
            for (int i = 0; i < 4; i++) {
                smallbuf[i] = (byte) is.read();
            }
        } catch (Exception err) {
            return -1;
        }

        return readUnsignedInt(smallbuf, 0);
    }

    public static int readUnsignedShort(InputStream is) {
        try {
            for (int i = 0; i < 2; i++) {
                smallbuf[i] = (byte) is.read();
            }
        } catch (Exception err) {
            return -1;
        }
        return readUnsignedShort(smallbuf, 0);
    }


    /**
     * Returns the next byte as 0 to 255, or -1 at end of stream or on an exception.
     */
    public static int readUnsignedByte(InputStream is) {
        try {
            return is.read();
        } catch (Exception err) {
        }
        return -1;
    }

    public static int readByte(byte[] b, int off) {
        if (off < 0 || off >= b.length) {
            return -1;
        }
        return b[off];
    }

    /**
     * Returns len, or -1 if a read or a store past the array's end throws.
     */
    public static int readFully(InputStream is, byte[] array, int off, int len) {
        try {
            for (int i = 0; i < len; i++) {
                array[off + i] = (byte) is.read();
            }
        } catch (Exception err) {
            return -1;
        }
        return len;
    }


    /**
     * Reads and discards n bytes; the result is -1 in every case.
     */
    public static int skipBytes(InputStream is, int n) {
        try {
            for (int i = 0; i < n; i++) {
                is.read();
            }
        } catch (Exception err) {
        }
        return -1;
    }

    /**
     * Big-endian, with each byte taken as 0 to 255: bytes 0x01, 0x02 give 258.
     */
    public static final int readUnsignedShort(byte[] b, int off) {
        int res;
        res = b[off++];
        if (res < 0) {
            res += 256;
        }
        res <<= 8;
        res += b[off];
        if (b[off] < 0) {
            res += 256;
        }
        return res;
    }

    /**
     * 从数组里面读数啊
     *
     * @param b   数组
     * @param off 开始
     * @return 读出的数
     */
    public static final int readUnsignedInt(byte[] b, int off) {
        // Big-endian over four bytes; a first byte of 0x80 or more yields a negative int.
        int res = 0;
        for (int i = 0; i < 4; i++, off++) {
            res <<= 8;
            res += b[off];
            if (b[off] < 0) {
                res += 256;
            }
        }
        return res;
    }

    /**
     * 从数组里面读数啊
     *
     * @param b   数组
     * @param off 开始
     * @param num 字节数
     * @return 读出的数
     */
    public static int ReadInt(byte[] b, int off, int num) {
        // Little-endian over num bytes: the last byte is taken first and ends up highest, so
        // {0x02, 0x01} with num 2 gives 258.
        int res = 0, i;
        for (i = num - 1; i >= 0; i--) {
            res <<= 8;
            res = res + b[i + off];
            if (b[i + off] < 0) {
                res += 256;
            }
        }
        return res;
    }

    /**
     * 从字节流里面读一个UTF字符串
     *
     * @param is 字节流
     * @return 读出的字符串
     */
    public static String readUTF(InputStream is) throws Exception {
        DataInputStream dis = new DataInputStream(is);
        return dis.readUTF();
    }

    /**
     * 从图片中拿出其中的矩形区域绘制。
     *
     * @param dx           X轴方向offset
     * @param dy           Y轴方向offset
     * @param w            等待画到屏幕的图像的宽度
     * @param h            等待画到屏幕的图像的高度
     * @param sx           图像在源图像上的x
     * @param sy           图像在源图像上的y
     * @param image        源图像
     * @param g            画笔
     * @param manipulation 图像的翻转/旋转方式（0-7）
     */
    public static void drawRegion(int dx, int dy, int w, int h, int sx,
                                  int sy, Image image, Graphics g, int manipulation) {

        if (w < 0 || h < 0) {
            return;
        }

        drawRegionNokia(dx, dy, w, h, sx, sy, image, g, manipulation);
    }

    public static void drawRegionNokia(int dx, int dy, int w, int h, int sx,
                                       int sy, Image image, Graphics g, int manipulation) {
        DirectGraphics dg = DirectUtils.getDirectGraphics(g);
        width = w;
        height = h;
        x = sx;
        y = sy;


        // Codes 1 to 7 become DirectGraphics transforms, and the source origin moves to where the
        // region lies in the transformed image. For code 1 on a 100-wide image, sx 10 and w 20
        // give x 70. Code 0 and any other value keep the passed manipulation.
        switch (manipulation) {
            case 1:
                manipulation = DirectGraphics.FLIP_HORIZONTAL;
                x = image.getWidth() - sx - w;//图片不变 起点变
                break;
            case 2:
                manipulation = DirectGraphics.FLIP_VERTICAL;
                y = image.getHeight() - sy - h;
                break;
            case 3:
                manipulation = DirectGraphics.ROTATE_180;
                x = image.getWidth() - sx - w;
                y = image.getHeight() - sy - h;
                break;
            case 4:
                // Quarter turns swap the drawn width and height.
                width = h;
                height = w;
                manipulation = DirectGraphics.ROTATE_270;
                x = image.getHeight() - sy - h;
                y = sx;
                break;
            case 5:
                width = h;
                height = w;
                x = sy;
                y = sx;
                manipulation = DirectGraphics.ROTATE_90 | DirectGraphics.FLIP_VERTICAL;
                break;
            case 6:
                x = image.getHeight() - sy - h;
                y = image.getWidth() - sx - w;
                width = h;
                height = w;
                manipulation = DirectGraphics.ROTATE_270 | DirectGraphics.FLIP_VERTICAL;
                break;
            case 7:
                width = h;
                height = w;
                manipulation = DirectGraphics.ROTATE_90;
                x = sy;
                y = image.getWidth() - sx - w;
                break;
        }
        // The clip limits drawing to the destination rectangle, and the whole image is drawn
        // offset so the region lands at dx, dy. The clip stays set after return.
        g.setClip(dx, dy, width, height);
        if (manipulation == 0) {
            g.drawImage(image, dx - x, dy - y, Graphics.TOP | Graphics.LEFT);
        } else {
            dg.drawImage(image, dx - x, dy - y, Graphics.TOP | Graphics.LEFT, manipulation);
        }
    }

    public static void drawRegion(int dx, int dy, int w, int h, int sx,
                                  int sy, Image img, Graphics g) {
        // Same clip-and-offset method, without any transform.
        g.setClip(dx, dy, w, h);
        g.drawImage(img, dx - sx, dy - sy, Graphics.TOP | Graphics.LEFT);
    }

    public int getImageCount() {
        // Zero until loadAnimation has run.
        return m_visible == null ? 0 : m_visible.length;
    }

    private static Hashtable m_images = new Hashtable();

    public static void clearAllImage() {
        // After clear the table is empty, so getImage loads every image again on its next use.
        m_images.clear();
        Enumeration keys = m_images.keys();
        while (keys.hasMoreElements()) {
            String key = (String) keys.nextElement();
            Image image = (Image) m_images.get(key);
            image = null;
            m_images.put(key, null);
        }
    }

    public static void setImage(String path, String plte) {
        try {
            // The key is the path followed by the palette name, the same key getImage looks up.
            String key = path + plte;
            Image image;
            // An empty palette loads the resource at /path. Otherwise Main.loadImageFromAct builds
            // the image from both files under Main.defaultImagePath, with the palette file named
            // using the Define.ACT suffix.
            if (plte.equals("")) {
                image = Image.createImage("/" + path);
            } else {
                image = Main.loadImageFromAct(Main.defaultImagePath + path,
                        Main.defaultImagePath + plte + Define.ACT);
            }
            m_images.put(key, image);
        } catch (IOException e) {
            // On IOException nothing is cached, so getImage returns null and retries on its next
            // call.
            e.printStackTrace();
        }
    }

    public static Image getImage(String path, String plte) {
        String key = path + plte;
        Image image = (Image) m_images.get(key);
        if (image == null) {
            setImage(path, plte);
        }
        return (Image) m_images.get(key);
    }
}
