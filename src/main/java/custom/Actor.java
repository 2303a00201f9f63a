/*
 * Holds the playback state of one animated object over an Animation shared through
 * RaceMidlet.m_vm.m_anim, picked by the id given to the constructor. changeAction jumps to page 0
 * of an action. update advances pages as their durations run out and wraps back to the first page.
 * draw passes the current frame, with this object's own part visibility and palettes, to the
 * shared Animation.
 */
package custom;

import javax.microedition.lcdui.Graphics;

public class Actor {

    /**
     * 动画id
     */
    private int animType;
    /**
     * 部件是否可见列表
     */
    private boolean[] visible;
    /**
     * 部件调色板列表
     */
    private String[] plteId;
    /**
     * 需要绘制的帧id
     */
    public int m_frameIndex;
    /**
     * 当前动作id
     */
    public int m_currentActionID;
    /**
     * 当前页序号
     */
    public int m_pageIDNow;
    /**
     * 当前播放用时
     */
    public byte m_durNow;

    /**
     * 默认构造，传入动画，默认部件全部可见
     */
    public Actor(int id) {
        animType = id;
        Animation anim = RaceMidlet.m_vm.m_anim[animType];
        // Visibility is copied from the animation's defaults, so changeImage on one Actor leaves
        // other Actors of the same animation untouched. An empty palette name makes the image load
        // without a palette.
        visible = new boolean[anim.getImageCount()];
        System.arraycopy(anim.m_visible, 0, visible, 0, visible.length);
        plteId = new String[anim.getImageCount()];
        for (int i = 0; i < plteId.length; i++) {
            plteId[i] = "";
        }
    }

    public boolean changeAction(int actionID, boolean changeInAnyCondition) {
        // 若当前已经在做这个动作了，而且设置“在相同动作强制刷新”标志为“不刷新”，那么就不
        // 执行动作转变
        if (actionID == m_currentActionID && changeInAnyCondition == false) {
            // True means nothing was reset; false means playback restarted at page 0 of the
            // action.
            return true;
        }
        // 改变形象 ------
        m_currentActionID = actionID;
        // 当前正在做的动作的小片段（页）编号：为此动作首片段
        m_pageIDNow = 0;
        // 画面维持了多久？
        m_durNow = 0;
        // 当前需要绘制的画面编号（帧编号）
        m_frameIndex = RaceMidlet.m_vm.m_anim[animType].getFrameID(m_currentActionID, m_pageIDNow);
        return false;
    }

    /**
     * Every delay-th call to update counts as one step: with delay 3, m_durNow advances on calls
     * 3, 6 and 9.
     */
    int delay = 1, timer;

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void update() {
        timer++;
        if (timer % delay > 0) {
            return;
        }
        m_durNow++;
        if (m_currentActionID >= 0 && m_pageIDNow >= 0) {
            // Each action row holds pairs of frame id and duration, so index 2p+1 is page p's
            // duration. With a duration of 4, the page changes on the fourth step.
            if (m_durNow < RaceMidlet.m_vm.m_anim[animType].m_actions[m_currentActionID][(m_pageIDNow << 1) + 1]) {
                return; // 未到换页时间，直接返回
            }
            // 已到换页时间 ---
            // 改小节
            m_pageIDNow++;
            if (m_pageIDNow > RaceMidlet.m_vm.m_anim[animType].m_nFrames[m_currentActionID] - 1) {
                // 从头开始了
                m_pageIDNow = 0;
            }
            // 算出下一张画面的id
            m_frameIndex = RaceMidlet.m_vm.m_anim[animType].getFrameID(m_currentActionID, m_pageIDNow);
            // 持续时间清零 ---
            m_durNow = 0;
        }
    }

    public void changeImage(int index, boolean isVisible) {
        if (index < 0 || index >= visible.length) {
            return;
        }
        visible[index] = isVisible;
    }

    public void setPlteId(int index, String plte) {
        if (index < 0 || index >= plteId.length) {
            return;
        }
        plteId[index] = plte;
    }

    public void draw(Graphics g, int x, int y, boolean flipX, boolean flipY) {
        RaceMidlet.m_vm.m_anim[animType].draw(g, x, y, flipX, flipY, m_frameIndex, visible, plteId);
    }
}
