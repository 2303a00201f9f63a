/*
 * Shared int constants naming animation type ids, plus one resource path string; a class that
 * implements the interface can use them without qualification. Several names share a value, and as
 * plain ints they cannot be told apart at runtime.
 */
package custom;

public interface AnimationConstant {

    /**
     * Starts with a slash, as absolute MIDlet resource paths do.
     */
    public static final String ANIM_FILE_PATH = "/anim";

    public static final int ANIM_MAX = 6;
    public static final int ANIM_TYPE_ID_0 = 0;
    public static final int ANIM_TYPE_ID_1 = 1;
    public static final int ANIM_TYPE_ID_2 = 2;
    public static final int ANIM_TYPE_ID_3 = 3;
    public static final int ANIM_TYPE_ID_4 = 4;
    public static final int ANIM_TYPE_ID_5 = 5;
    public static final int ANIM_TYPE_ID_6 = 6;
    public static final int ANIM_TYPE_ID_7 = 7;
    public static final int ANIM_TYPE_ID_CAR0 = 8;
    public static final int ANIM_TYPE_ID_CAR1 = 9;
    /**
     * Same value, 21, as ANIM_TYPE_ID_ROLE_JIQIREN.
     */
    public static final int ANIM_TYPE_ID_ROLE_LUNTAI = 21;


    /*************************人物形象*******************************/
    //女主角轮胎
    public static final int ANIM_TYPE_ID_NPC_LUNTAI = 11;
    //火焰
    public static final int ANIM_TYPE_ID_FIRE = 8;
    //泡泡
    public static final int ANIM_TYPE_ID_PAOPAO = 13;
    //飞轮
    public static final int ANIM_TYPE_ID_FLY = 15;
    //飞轮飞行
    public static final int ANIM_TYPE_ID_FLY_FLY = 4;
    //大飞轮
    public static final int ANIM_TYPE_ID_BIG_LUNTAI = 17;
    //大飞轮爆炸
    public static final int ANIM_TYPE_ID_BIG_BOOM = 18;
    //主角降册
    public static final int ANIM_TYPE_ID_ROLE_JIANGCE = 19;
    //敌人降册
    public static final int ANIM_TYPE_ID_NPC_JIANGCE = 20;

    //主角机器人
    public static final int ANIM_TYPE_ID_ROLE_JIQIREN = 21;
    //飞轮爆炸
    public static final int ANIM_TYPE_ID_NPC_FLY = 18;
    //主角电闪
    public static final int ANIM_TYPE_ID_ROLE_POWER = 23;
    //敌人电闪
    public static final int ANIM_TYPE_ID_NPC_POWER = 24;

    //刺王主角碰撞
    public static final int ANIM_TYPE_ID_CRASH = 25;
    /**
     * Same value as ANIM_TYPE_ID_3.
     */
    public static final int ANIM_TYPE_ID_BOMB = 3;
    public static final int ANIM_TYPE_ID_CHOICE = 27;
    //关卡结束
    public static final int ANIM_TYPE_ID_CUP = 28;
    public static final int ANIM_TYPE_ID_NAME = 29;


    public static final int ANIM_TYPE_ID_CHANGE_CAR = 30;
    public static final int ANIM_TYPE_ID_SHELL = 31;
    public static final int ANTM_TYPE_NPC = 12;
    //刺王
    public static final int ANIM_TYPE_STAND = 25;
    /**
     * Same value, 13, as ANIM_TYPE_ID_PAOPAO.
     */
    public static final int ANIM_TYPE_NPC_STAND = 13;
    /**
     * Same value as ANIM_TYPE_ID_5.
     */
    public static final int ANIM_TYPE_EFFECT = 5;
    //刺王转生时的旋转星星
    public static final int ANIM_TYPE_ID_STAR = 7;

    /**
     * A third name for 8, alongside ANIM_TYPE_ID_CAR0 and ANIM_TYPE_ID_FIRE.
     */
    public static final int ANIM_TYPE_ID_BARTER_CAR = 8;

}
