/*
 * Stand-in for the Nokia UI API's DirectUtils, which no registry serves: hands out a
 * DirectGraphics that draws through MIDP 2.0's Graphics.drawRegion.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class DirectUtils {

    public static DirectGraphics getDirectGraphics(final Graphics g) {
        return new DirectGraphics() {
            public void drawImage(Image img, int x, int y, int anchor, int manipulation) {
                g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), getTransform(manipulation), x, y, anchor);
            }
        };
    }

    /**
     * Nokia turns anticlockwise and then flips; MIDP mirrors and then turns clockwise. A vertical
     * flip is a horizontal one after a half turn.
     */
    static int getTransform(int manipulation) {
        int rotation = manipulation & 0x1FF;
        boolean mirror = false;
        if ((manipulation & DirectGraphics.FLIP_VERTICAL) != 0) {
            rotation += 180;
            mirror = !mirror;
        }
        if ((manipulation & DirectGraphics.FLIP_HORIZONTAL) != 0) {
            mirror = !mirror;
        }
        rotation %= 360;
        if (mirror) {
            // Mirroring after an anticlockwise turn equals mirroring before the same clockwise turn.
            switch (rotation) {
            case 90: return Sprite.TRANS_MIRROR_ROT90;
            case 180: return Sprite.TRANS_MIRROR_ROT180;
            case 270: return Sprite.TRANS_MIRROR_ROT270;
            default: return Sprite.TRANS_MIRROR;
            }
        }
        switch (rotation) {
        case 90: return Sprite.TRANS_ROT270;
        case 180: return Sprite.TRANS_ROT180;
        case 270: return Sprite.TRANS_ROT90;
        default: return Sprite.TRANS_NONE;
        }
    }
}
