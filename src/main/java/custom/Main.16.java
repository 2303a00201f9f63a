package custom;

import com.nokia.mid.ui.FullCanvas;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public class Main extends FullCanvas implements Runnable,Define,KEY,CONST,AnimationConstant
{	
	public static int moveLine = 0;
	
	public static final int s_fontHeight =  s_fontSmall.getHeight() + 2;
	
	public static byte []collectNumber = new byte[9];
	public static byte []challenge = new byte[8];
	static long m_nframe = 0;
	
	public static byte[] lock = new byte[33];
	public static int deathModeRank;
	public static int powerModeRank;
	
	static int s_stagePhase = -1;
	
	/**
	 * Writes the whole save (lock, challenge, collectNumber, then the two ranks) into record id of
	 * "pKart". Only id 1 has a layout; any other id writes an empty record. Errors are only
	 * printed.
	 */
	public static synchronized void saveRecord(int id)
	{
		try
		{
			RecordStore rs = RecordStore.openRecordStore("pKart",true);
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			DataOutputStream stream = new DataOutputStream(buffer);
			switch(id)
			{
				case 1:
					// The field order and array lengths here must match loadRecord exactly. Record
					// 1 is 33+8+9 bytes plus two 4-byte ints, which is 58 bytes.
					for(int i = 0; i < lock.length; i++)
					{
						stream.writeByte(lock[i]);
					}
					for(int i = 0; i < challenge.length; i++)
					{
						stream.writeByte(challenge[i]);
					}
					for(int i = 0; i < collectNumber.length; i++)
					{
						stream.writeByte(collectNumber[i]);
					}
					stream.writeInt(deathModeRank);
					stream.writeInt(powerModeRank);
					break;
			}
			stream.flush();
			byte[] record = buffer.toByteArray();
			// setRecord fails if record id does not exist yet. That error is caught and printed,
			// and nothing is saved.
			rs.setRecord(id,record,0,record.length);
			rs.closeRecordStore();
		}
		catch(Exception e)
		{
			System.out.println("writeRecord has error:" + e);
			System.out.println(id);
		}
	}
	
	/**
	 * Returns true only when the record was found and read. A missing store or a short record
	 * gives false, but arrays already read by then keep their new values.
	 */
	public static synchronized boolean loadRecord(int id)
	{
		boolean bRet = false;
		try
		{
			// Passing false means a missing store throws here and ends in the catch instead of
			// creating the store.
			RecordStore rs = RecordStore.openRecordStore("pKart",false);
			if(isValidRecord(id))
			{
				byte[] byteRec = rs.getRecord(id);
				ByteArrayInputStream buffer = new ByteArrayInputStream(byteRec);
				DataInputStream stream = new DataInputStream(buffer);
				switch(id)
				{
					case 1:
						for(int i = 0; i < lock.length; i++)
						{
							lock[i] = stream.readByte();
						}
						for(int i = 0; i < challenge.length; i++)
						{
							challenge[i] = stream.readByte();
						}
						for(int i = 0; i < collectNumber.length; i++)
						{
							collectNumber[i] = stream.readByte();
						}
						deathModeRank = stream.readInt();
						powerModeRank = stream.readInt();
						break;
				}
				bRet = true;
			}
			else
			{
				System.out.println("loadRecord has null!");
				System.out.println(id);
			}
			rs.closeRecordStore();
		}
		catch(Exception e)
		{
			System.out.println("loadRecord has error:" + e);
		}
		return bRet;
	}
	
	/**
	 * Replaces record id with zero bytes. A later loadRecord on this record then reaches the end
	 * of the data while reading, and returns false.
	 */
	public static synchronized void resetRecord(int id)
	{
		try
		{
			RecordStore rs = RecordStore.openRecordStore("pKart", false);
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			DataOutputStream stream = new DataOutputStream(buffer);
			stream.flush();
			byte[] record = buffer.toByteArray();
			rs.setRecord(id,record,0,record.length);
			rs.closeRecordStore();
		}
		catch(Exception e)
		{
			System.out.println("resetRecord");
		}
	}
	public static byte roleCarPlte = (byte)1;
	public byte roleHeadIndex;
	public byte[] roleState;
	public byte roleActionTimer;
	
	public int[] flyModeTimer;
	public int[] bigRuntaiModeTimer;
	public int[] attackModeTimer;
	public int[] flatTireModeTimer;
	public int[] powerModeTimer;
	public int[] iceModeTimer;
	
	
	public static final int MAX_NPC_NUMS = 4;
	public static final int MAX_HEAD_NUMS = 8;
	public byte[] npcHeadIndex;
	public byte[][] npcPairing;
	public byte[][] npcLoadHeaState;
	public byte[] npcAnimList;
	

	public Animation[] m_anim;
	public Actor player;
	public Actor[] npc;
	public Actor effect;
	InputStream is;
	
	// PNG chunk type codes ("PLTE" and "IEND")
	public static final int PLTE = 1347179589;
	public static final int IEND = 1229278788;
	
	public void loadAnimationRole()
	{
		// The array always has 6 slots: 0 is the player, 1 to 4 are the NPCs, 5 is the effect.
		// Loading the NPCs or the effect before this call finds m_anim null.
		m_anim = new Animation[6];
		if(m_anim != null)
		{
			try
			{
				is = getClass().getResourceAsStream("/anim" + roleHeadIndex + ".bin");
				m_anim[0] = new Animation();
				m_anim[0].loadAnimation(is);
				is.close();
				s_stagePhase = 2;

				player = new Actor(0);
				//NOTICE:染色一次就OK
				if(roleCarPlte == 0)
				{
					player.setPlteId(2,"");
				}
				else
				{
					player.setPlteId(2,"animCar" + roleCarPlte);
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * npcRandom needs at least 4 entries. Entry k fills m_anim[k+1] and npc[k].
	 */
	public void loadNPCAnimation(byte[] npcRandom)
	{
		try
		{
			npc = new Actor[4];
			//NPC动画索引从1--4
			for(int k = 0; k < 4; k++)
			{
				is = getClass().getResourceAsStream("/anim" + npcRandom[k] + ".bin");
				m_anim[k + 1] = new Animation();
				m_anim[k + 1].loadAnimation(is);
				is.close();
				npc[k] = new Actor(k + 1);
				//NOTICE:染色一次就OK
				if(npcRandom[k] == 0)
				{
					npc[k].setPlteId(2,"");
				}
				else
				{
					npc[k].setPlteId(2,"animCar" + npcRandom[k]);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public void loadEffectAnimation()
	{
		try
		{
			is = getClass().getResourceAsStream("/effect.bin");
			m_anim[5] = new Animation();
			m_anim[5].loadAnimation(is);
			is.close();
			effect = new Actor(5);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public static Image loadImageFromAct(String img,String act)
	{
		InputStream is = null;
		InputStream actIs = null;
		byte []b = null;
		Image image = null;
		try
		{
			is = img.getClass().getResourceAsStream(img);
			actIs = act.getClass().getResourceAsStream(act);
			
			// A .png file is read whole, byte by byte. Any other extension is taken to be the
			// packed header format and rebuilt into a PNG.
			if(img.endsWith("png"))
			{
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				 int value = 0;
				 while ((value = is.read()) != -1)
				 {
					 baos.write(value);
					 
				 }
				b = baos.toByteArray();
				baos.close();
			}
			else
			{
				// Same header layout as loadBinImage: one skipped byte, a 2-byte body length, then
				// a 2-byte length and that many bytes that are skipped.
				skipBytes(is, 1);
				int len = readUnsignedShort(is);
				int utfNum = readUnsignedShort(is);
				skipBytes(is, utfNum);
				int size = 0;
				// Size is the 8-byte signature, the 8-byte IHDR length and type, len body bytes,
				// and a 12-byte IEND chunk, plus 4 more bytes. For len = 100 this gives 128 bytes.
				// The IEND chunk is copied to the last 12 bytes, so the 4 bytes right after the
				// body stay zero.
				size = 8 + 8 + 4 + 8 + len;
				
				b = new byte[size];
				
				// The first 16 bytes of PNG_DATA are the signature plus the IHDR length and type.
				// The stored body starts with the IHDR data, so it must be copied in at offset 16.
				System.arraycopy(PNG_DATA, 0, b, 0, 16);
				readFully(is, b, 16, len);
				// PNG_DATA bytes 16 to 27 are an empty IEND chunk: zero length, type and CRC.
				System.arraycopy(PNG_DATA, 16, b, size - 12, 12);
			}
	        
	        int offset = 8;
	        int len = 0;
	        int ctc = 0;
	        
	        do
	        {
	        	// Walks the PNG chunk list from byte 8, just past the signature. Each chunk is
	        	// length (4), type (4), data (len) and CRC (4), so the next chunk starts 12 + len
	        	// bytes on. The walk stops at IEND or at the end of the buffer.
	        	len = Utils.readUnsignedInt(b,offset);
	        	ctc = Utils.readUnsignedInt(b, offset + 4);
	        	
	        	switch (ctc)
	        	{
	        		//一定要按3个字节一组来刷...
	            	case PLTE:
	            		// Palette entries are three bytes each, so a PLTE length that is not a
	            		// multiple of 3 is logged and left unchanged.
	            		if (len % 3 != 0)
	            		{
	            			Utils.logger("MainView createByPlt() error: no plte data found", null);
	            			break;
	            		}
	            		// The act stream holds a 4-byte length, one extra byte that is read and
	            		// dropped, then length - 4 palette bytes, then the 4 CRC bytes for the new
	            		// palette.
	            		int length = readInt(actIs);
	            		//多出来的字节，需要前面读一个出来.
	            		readUnsignedByte(actIs);
	            		int size;
	            		size = length - 4;
	            		int off = offset + 8;
	            		// Overwrites the palette in place starting at the PLTE data. The act data
	            		// must not be longer than the chunk's own len, or it spills into the CRC
	            		// and the next chunk.
	            		for(int i = 0; i < size; i ++)
						{
	            			b[off + i] = (byte)readUnsignedByte(actIs);
						}
	            		off = offset + 8 + len;
	            		//覆盖块的CRC
	            		for(int i = 0; i < 4; i ++)
						{
	            			b[off + i] = (byte)readUnsignedByte(actIs);
						}
	            		break;
	            	default:
	            		break;
	        	}
	        	offset += 12 + len;
	        }
	        while (offset < b.length && ctc != IEND);

			image = Image.createImage(b, 0, b.length);
			
			actIs.close();
			actIs = null;
			
			is.close();
			is = null;
			return image;
		}
		catch (Exception ex)
		{
			Utils.logger("createByPlt() error: createImage error", ex);
			return null;
		}
		
	}
	public static int readUnsignedByte(InputStream is)
	{
		try
		{
			return is.read();
		}
		catch (Exception e)
		{
			return -1;
		}
	}
	public static Image createImage(String path)
	{
		try
		{
			Image image = null;
			// Makes the path absolute, because it is resolved from the jar root. For example,
			// "a.png" becomes "/a.png".
			if (path.indexOf("/") != 0)
				path = "/" + path;

			if (path.endsWith("png"))
				{
					image = Image.createImage(path); 
				}
			else
				{
					image = loadBinImage(path);
				}
			return image;
		}
		catch (Exception e)
		{
			System.out.println("loadImage error! " + path);
			e.printStackTrace();
			return null;
		}
	}

	
	// 初始化PNG的数据
    static final byte[] PNG_DATA  = new byte[] { 
                                                        (byte) 0x89,  0x50,  0x4e, 0x47,  0x0d,  0x0a,  0x1a,  0x0a,
                                                        (byte) 0x00,  0x00,  0x00, 0x0d,  0x49,  0x48,  0x44,  0x52,
                                                        (byte) 0x00,  0x00,  0x00, 0x00,
                                                        0x49,  0x45,  0x4e, 0x44,  (byte) 0xae,  0x42,  0x60,  (byte) 0x82                                                 
                                                };

	public static Image loadBinImage(String path) throws IOException
	{
		Image image = null;
		InputStream is = path.getClass().getResourceAsStream(path);
		skipBytes(is, 1);
		int len = readUnsignedShort(is);
		int utfNum = readUnsignedShort(is);
		skipBytes(is, utfNum);
		int size = 0;
		// Adds the bytes a full PNG needs around the stored body. For len = 100 this is
		// 8+8+4+8+100 = 128 bytes.
		size = 8 + 8 + 4 + 8 + len;
		
		byte[] b = new byte[size];
		
		System.arraycopy(PNG_DATA, 0, b, 0, 16);
		readFully(is, b, 16, len);
		System.arraycopy(PNG_DATA, 16, b, size - 12, 12);
		image = Image.createImage(b, 0, b.length);
		
		is.close();
		is = null;
		return image;
	}

    public static int readFully(InputStream is, byte sb[], int off, int len)
    {
        try
        {
            for(int i = 0;i < len;i++) 
                sb[off +i] = (byte) is.read();
            return len;
        }
        catch (Exception e)
        {
        }
        return -1;
    }
    
    public static int skipBytes(InputStream is, int n)
    {
        try
        {
            for(int i = 0;i < n;i++) 
                is.read();
        }
        catch (Exception e)
        {
        }
        return -1;
    }
    
    /**
     * This scratch buffer is shared by readUnsignedShort and readInt, so those two methods are not
     * reentrant across threads.
     */
    private static byte smallbuf[] = new byte[4];
    
    public static int readUnsignedShort(InputStream is)
    {
        try
        {
            for(int i = 0;i < 2;i++) 
                smallbuf[i] = (byte) is.read();
            return readUnsignedShort(smallbuf, 0);
        }
        catch (Exception e)
        {
        }
        return -1;
    }
    /**
     * Builds a big-endian unsigned 16-bit value. Bytes 0x01 0xFF give 511.
     */
    public static final int readUnsignedShort(byte[] b,int off)
    {
    	int res = b[off++];
    	if (res < 0)
    	{
    		res += 256;
    	}
    	res <<= 8;
    	res += b[off];
    	if (b[off] < 0)
    	{
    		res += 256;
    	}
    	return res;
    }
    
    public static final int readInt(InputStream is)
    {
        try
        {
            for(int i = 0;i < 4;i++) 
                smallbuf[i] = (byte) is.read();
            return readInt(smallbuf, 0);
        }
        catch (Exception e)
        {
        }
        return -1;
    }
    
    public static final int readInt(byte[] b,int off)
	{
		return ((b[off] & 0xFF) << 24) | ((b[off + 1] & 0xFF) << 16) | ((b[off + 2] & 0xFF) << 8) | (b[off + 3] & 0xFF);
	}

	//画角色剪影底框
	public void drawBackRount(Graphics g, int x, int y, int width, int height)
	{
	    g.setClip(0, 0, 240, 320);
		
		//设置背景框颜色
		g.setColor(0x3B4919);
		//背景框
		g.fillRoundRect(x, y, width, height, width, height);
	}
	public void drawRoundRount(int x, int y, int d,int color, Graphics g)
	{
		g.setColor(color);
		g.fillRoundRect(x, y, d, d, d, d);
	}
	public static int[] allPos = new int[35];
	public static int[] drawID = new int[35];
	
	public static final int AREA_ARROW_UP = 0;	//上
	public static final int AREA_ARROW_DOWN = 1;	//下
	public static final int AREA_ARROW_LEFT = 2;	//左
	public static final int AREA_ARROW_RIGHT = 3;	//右
	
	public static final int ROLE_INFO_TEFEI = 0;		//特菲 
	public static final int ROLE_INFO_LUOLUN = 1;	//洛伦
	public static final int ROLE_INFO_YITA = 2;		//伊塔
	public static final int ROLE_INFO_MADING = 3;	//马丁
	public static final int ROLE_INFO_HAILI = 4;		//海利
	public static final int ROLE_INFO_NUOJI = 5;		//诺吉
	public static final int ROLE_INFO_NAONAO = 6;	//瑙瑙
	public static final int ROLE_INFO_DANGDANG = 7;	//当当
	
	public static final int SCN_INFO_0 = 8;	//军营
	public static final int SCN_INFO_1 = 9;	//洛马丁
	public static final int SCN_INFO_2 = 10;	//伊诺
	public static final int SCN_INFO_3 = 11;   //塔斯
	public static final int SCN_INFO_4 = 12;   //巴斯
	public static final int SCN_INFO_5 = 13;   //索尔
	public static final int SCN_INFO_6 = 14;   //赫尔蒙斯
	public static final int SCN_INFO_7 = 15;   //卢特斯
	
	public static final int SOUND = 16;		//声音
	public static final int RESET = 17;	//重置数据
	public static final int SOUND_ON = 18;	//声音开
	public static final int SOUND_OFF = 19;	//声音关
	public static final int RESET_CONFIRM = 20;//是否重置数据
	public static final int GAME_CONTROLS = 21;
	public static final int GAME_ABOUT = 22;
	public static final int GAME_RANK = 23;
	
	public static final int COLLECTMODE_SCORE = 24;
	public static final int DEATHMODE_SCORE = 25;
	public static final int POWERMODE_SCORE = 26;
	
	public static final int CHALLENGE_INFO_1 = 27;
	public static final int CHALLENGE_INFO_2 = 28;
	public static final int CHALLENGE_INFO_3 = 29;
	public static final int CHALLENGE_INFO_4 = 30;
	public static final int CHALLENGE_INFO_5 = 31;
	public static final int CHALLENGE_INFO_6 = 32;
	public static final int CHALLENGE_INFO_7 = 33;
	public static final int CHALLENGE_INFO_8 = 34;
	
	public static final int PRE_CHALLENGE_INFO_1 = 35;
	public static final int PRE_CHALLENGE_INFO_2 = 36;
	public static final int PRE_CHALLENGE_INFO_3 = 37;
	
	
	public static final int TEXT_POINT = 38;
	public static final int TEXT_GREAT = 39;
	public static final int TEXT_UNLOCK_1 = 40;
	public static final int TEXT_UNLOCK_2 = 41;
	
	public static final int CHALLENGE_IG_INFO_1 = 42;
	public static final int CHALLENGE_IG_INFO_2 = 43;
	public static final int CHALLENGE_IG_INFO_3 = 44;
	public static final int CHALLENGE_IG_INFO_4 = 45;
	public static final int CHALLENGE_IG_INFO_5 = 46;
	public static final int CHALLENGE_IG_INFO_6 = 47;
	public static final int CHALLENGE_IG_INFO_7 = 48;
	public static final int CHALLENGE_IG_INFO_8 = 49;
	
	public static final int CHALLENGE_WIN_1 = 50;
	public static final int CHALLENGE_WIN_2 = 51;
	public static final int CHALLENGE_WIN_3 = 52;
	public static final int CHALLENGE_WIN_4 = 53;
	public static final int CHALLENGE_WIN_5 = 54;
	public static final int CHALLENGE_WIN_6 = 55;
	public static final int CHALLENGE_WIN_7 = 56;
	public static final int CHALLENGE_WIN_8 = 57;
	
	public static final int CHALLENGE_LOSE_1 = 58;
	public static final int CHALLENGE_LOSE_2 = 59;
	public static final int CHALLENGE_LOSE_3 = 60;
	public static final int CHALLENGE_LOSE_4 = 61;
	public static final int CHALLENGE_LOSE_5 = 62;
	public static final int CHALLENGE_LOSE_6 = 63;
	public static final int CHALLENGE_LOSE_7 = 64;
	public static final int CHALLENGE_LOSE_8 = 65;
	
	public static final int TEXT_CAR_UNLOCK = 66;
	public static final int TEXT_COLLECT = 67;
	public static final int TEXT_COLLECT_T = 68;
	public static final int TEXT_DEATHMODE_INFO = 69;
	public static final int TEXT_DEATHMODE_WIN = 70;
	public static final int TEXT_DEATHMODE_UNLOCK = 71;
	
	public static final int TEXT_POWERMODE_INFO = 72;
	public static final int TEXT_WIN = 73;
	public static final int TEXT_LOSE = 74;
	public static final int TEXT_CNT = 75;
	public static final int TEXT_TEACHING = 76;
	public static final int TEXT_DEL_DOWN = 77;
	public static final int TEXT_PROP_INFO = 78;

	/**
	 * Sorts s[left..right] in ascending order and moves drawID in step with it, so drawID must be
	 * at least as long as s.
	 */
	public void quickSort(int left, int right, int[] s)
	{
		if (right <= left)
		{
			return;
		}
		int i = (left - 1);
		int j = right;
		int v = s[right];
		for (;;)
		{
			do
			{
				i++;
			} 
			while (s[i] < v);
			do
			{
				j--;
			}
			while ((v < s[j]) && (j != left));
			if (i >= j)
			{
				break;
			}
			swap(s, i, j);
			swap(drawID, i, j);
		}
		swap(s, i, right);
		swap(drawID, i, right);
		quickSort(left, i - 1, s);
		quickSort(i + 1, right, s);
	}
	
	int[] cupPointsIndex;
	/**
	 * Sorts in descending order and moves cupPointsIndex in step with s. cupPointsIndex must be
	 * set before this is called.
	 */
	public void quickSortPoints(int left, int right, int[] s)
	{
		if (right <= left)
		{
			return;
		}
		int i = (left - 1);
		int j = right;
		int v = s[right];
		for (;;)
		{
			do
			{
				i++;
			} 
			while (s[i] > v);
			do
			{
				j--;
			}
			while ((v > s[j]) && (j != left));
			if (i >= j)
			{
				break;
			}
			swap(s, i, j);
			swap(cupPointsIndex, i, j);
		}
		swap(s, i, right);
		swap(cupPointsIndex, i, right);
		quickSortPoints(left, i - 1, s);
		quickSortPoints(i + 1, right, s);
	}
	public void swap(int[] s, int left, int right)
	{
		int temp = s[left];
		s[left] = s[right];
		s[right] = temp;
	}
	
	
	
	//字符串移动x方向距离
	public void  setMoveStr(int len,int lineLen)
	{
		// Text that fits inside lineLen does not scroll. Otherwise the offset grows by 1 every 5
		// frames and wraps to 0 after len*s_fontHeight.
		if(len*s_fontHeight<lineLen)
			return;
		if(m_nframe%5==0)
		{
			if(moveLine<=len*s_fontHeight)
				moveLine++;
			else
				moveLine = 0;
		}
	}
	
	public static void drawArrow( Graphics g, int pos, int px, int py, int n, int color )
	{
		int p1x, p1y, p2x, p2y, p3x, p3y;
		switch (pos)
		{
			case AREA_ARROW_UP:
				p1x = px;
				p1y = py;
				p2x = px - n - 1;
				p2y = py + n + 1;
				p3x = px + n + 1;
				p3y = py + n + 1;
				break;
			case AREA_ARROW_DOWN:
				p1x = px - n;
				p1y = py;
				p2x = px + n;
				p2y = py;
				p3x = px;
				p3y = py + n;
				break;
			case AREA_ARROW_LEFT:
				p1x = px;
				p1y = py;
				p2x = px + n;
				p2y = py - n;
				p3x = px + n;
				p3y = py + n;
				break;
			case AREA_ARROW_RIGHT:
				p1x = px;
				p1y = py - n;
				p2x = px;
				p2y = py + n;
				p3x = px + n;
				p3y = py;
				break;
			default:
				p1x = 0;
				p1y = 0;
				p2x = 0;
				p2y = 0;
				p3x = 0;
				p3y = 0;
		}
		g.setColor( color );
		// The outline is drawn over the filled triangle with the same colour, so the edge pixels
		// are also covered.
		g.fillTriangle(p1x,p1y,p2x,p2y,p3x,p3y);
		g.drawLine( p1x, p1y, p2x, p2y );
		g.drawLine( p2x, p2y, p3x, p3y );
		g.drawLine( p3x, p3y, p1x, p1y );
	}
}
