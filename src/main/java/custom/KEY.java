/*
 * Bit-flag key codes and key-code tables. Each basic key (select, arrows, soft keys, digits, star,
 * pound) has its own power-of-two bit, so held keys can be OR-ed into one int mask and tested with
 * a bitwise AND. The merged constants OR several bits together, so one test matches any of several
 * keys. The GAMEKEY_ names alias the basic flags. KEY_SOFTKEY_ and REALKEY_ values are raw device
 * or character codes, not flags.
 */
package custom;

/**
 * 
 * ITEM KEY
 *
 */
public interface KEY {

	
	final int Key_SELECT = 0x0001;
	final int Key_UP = 0x0002;
	final int Key_DOWN = 0x0004;
	final int Key_LEFT = 0x0008;
	final int Key_RIGHT = 0x0010;
	final int Key_SOFT_L = 0x0020;
	final int Key_SOFT_R = 0x0040;
	

  /**
   * The digit keys keep doubling from the last soft-key bit: 0x0080 for 0 up to 0x10000 for 9.
   */
  final int Key_NUM0 = 0x0080;                                         //数字键0
  final int Key_NUM1 = 0x0100;                                         //数字键1
  final int Key_NUM2 = 0x0200;                                         //数字键2
  final int Key_NUM3 = 0x0400;                                         //数字键3
  final int Key_NUM4 = 0x0800;                                         //数字键4
  final int Key_NUM5 = 0x1000;                                         //数字键5
  final int Key_NUM6 = 0x2000;                                         //数字键6
  final int Key_NUM7 = 0x4000;                                         //数字键7
  final int Key_NUM8 = 0x8000;                                         //数字键8
  final int Key_NUM9 = 0x10000;                                        //数字键9
  final int Key_STAR = 0x20000;                                        //按键＊
  final int Key_POUND = 0x40000;
  /**
   * -1 has every bit set, so ANDing it with any non-zero mask gives a non-zero result.
   */
  final int Key_ANY = -1;
	//merged key
	final int Key_MENU_UP		=	Key_UP	|0x0200;
	final int Key_MENU_DOWN	=	Key_DOWN|0x8000;
	final int Key_MENU_LEFT = Key_LEFT|0x0800;
	final int Key_MENU_RIGHT = Key_RIGHT|0x2000;
	
	/**
	 * This shares the Key_SOFT_R bit, and Key_NITRO below shares the Key_NUM0 bit.
	 */
	final int Key_INGAME_MENU = 0x0040;
	/**
	 * 0x1001 is the Key_SELECT bit plus the Key_NUM5 bit.
	 */
	final int Key_FIRE	= 0x1001;
	/**
	 * 0x0001 | 0x0020 | 0x1000 = 0x1021: select, left soft key or NUM5.
	 */
	final int Key_MENU_CONFIRM = Key_SELECT|Key_SOFT_L|0x1000;
	final int Key_NITRO = 0x0080;
	
	final int Key_GAME_LEFT		= Key_LEFT |	Key_NUM4;
	final int Key_GAME_RIGHT	= Key_RIGHT|	Key_NUM6;
	final int Key_GAME_UP			= Key_UP		|	Key_NUM2;
	final int Key_GAME_DOWN		= Key_DOWN	|	Key_NUM8;

	//游戏键值对应
	final int KEY_SOFTKEY_1            =  -6;               //左软键
	final int KEY_SOFTKEY_2            =  -7;               //右软键

	final int GAMEKEY_NULL             =  0;                //无按键
	final int GAMEKEY_LEFT             =  Key_LEFT;         //键盘向左
	final int GAMEKEY_RIGHT            =  Key_RIGHT;        //键盘向右
	final int GAMEKEY_UP               =  Key_UP;           //键盘向上
	final int GAMEKEY_DOWN             =  Key_DOWN;         //键盘向下
	final int GAMEKEY_FIRE             =  Key_SELECT;       //选择键
	final int GAMEKEY_LEFT_SOFTKEY     =  Key_SOFT_L;       //左软键
	final int GAMEKEY_RIGHT_SOFTKEY    =  Key_SOFT_R;       //右软键

	final int GAMEKEY_NUM0             =  Key_NUM0;         //数字键0
	final int GAMEKEY_NUM1             =  Key_NUM1;         //数字键1
	final int GAMEKEY_NUM2             =  Key_NUM2;         //数字键2
	final int GAMEKEY_NUM3             =  Key_NUM3;         //数字键3
	final int GAMEKEY_NUM4             =  Key_NUM4;         //数字键4
	final int GAMEKEY_NUM5             =  Key_NUM5;         //数字键5
	final int GAMEKEY_NUM6             =  Key_NUM6;         //数字键6
	final int GAMEKEY_NUM7             =  Key_NUM7;         //数字键7
	final int GAMEKEY_NUM8             =  Key_NUM8;         //数字键8
	final int GAMEKEY_NUM9             =  Key_NUM9;         //数字键9
	final int GAMEKEY_STAR             =  Key_STAR;         //按键＊
	final int GAMEKEY_POUND            =  Key_POUND;        //按键＃

/**
 * Like every interface field it is implicitly static and final, so it stays 0.
 */
public static int deviceType = 0;
	/**
	 * 48 to 57 are the character codes of '0' to '9'; 42 is '*' and 35 is '#'.
	 */
	final int REALKEY_NUM0             =  48;         //数字键0
  final int REALKEY_NUM1             =  49; 				//数字键1
  final int REALKEY_NUM2             =  50; 				//数字键2
  final int REALKEY_NUM3             =  51; 				//数字键3
  final int REALKEY_NUM4             =  52;         //数字键4
  final int REALKEY_NUM5             =  53;         //数字键5
  final int REALKEY_NUM6             =  54;         //数字键6
  final int REALKEY_NUM7             =  55;         //数字键7
  final int REALKEY_NUM8             =  56;         //数字键8
  final int REALKEY_NUM9             =  57;         //数字键9
  final int REALKEY_STAR             =  42;        //按键＊
  final int REALKEY_POUND            =  35;        //按键＃
}
