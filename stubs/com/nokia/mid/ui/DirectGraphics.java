/*
 * Stand-in for the Nokia UI API's DirectGraphics, which no registry serves: the flip and rotate
 * constants and drawImage, the only members the game calls.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Image;

public interface DirectGraphics {
    int FLIP_HORIZONTAL = 0x2000;
    int FLIP_VERTICAL = 0x4000;
    int ROTATE_90 = 90;
    int ROTATE_180 = 180;
    int ROTATE_270 = 270;

    /**
     * Draws the image turned anticlockwise by the rotation in manipulation, then flipped by its
     * flip bits; the anchor applies to the turned image.
     */
    void drawImage(Image img, int x, int y, int anchor, int manipulation);
}
