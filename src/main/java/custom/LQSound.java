/*
 * Plays a numbered set of sounds through MMAPI Players, in one of two modes. In multi mode the
 * constructor creates and prefetches one Player per row of total_sound. In single mode one Player
 * is kept and rebuilt whenever a different id is played. Each total_sound row points at a path in
 * snd_content and a MIME type in TYPE_CONTENT; a value of 1 in column [2] makes every method skip
 * that row. SOUND_ON and Volume are static, so all instances share them. PlaySound records the
 * current id and loop count, which SwitchControl and Resume replay.
 */
package custom;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * LQReader 工具包
 * 
 * 声音控制：开、关、播放、循环、停止
 *
 */

public class LQSound {
	private String[] snd_content = null;
	private int[][] total_sound = null;     //[声音序号]  [0]对应的文件 [1]文件对应的类型 [2]是否启用
	private boolean[] resume = null;
	public static final int TYPE_MIDI		=		0;
	public static final int TYPE_AMR		=		1;
	public static final int TYPE_MMF		=		2;
	public static final int TYPE_WAV		=		3;
	/**
	 * Indexed by column [1] of a total_sound row, in the same order as the TYPE_ constants 0 to 3.
	 */
	private final static String[] TYPE_CONTENT = {"audio/midi","audio/amr","audio/mmf","audio/x-wav"};
	
	public Player[] m_multisound = null;
	public Player m_singlesound = null;
	
	public boolean IsSinglePlayer = false;	
	/**
	 * -1 means nothing has been played yet; curSound, GetPlayState and StopSound treat it as "no
	 * sound".
	 */
	public int m_cursoundID = -1;
	public int m_curLoop = -1;
	
	public static boolean SOUND_ON = true;
	/**
	 * Applied only by setVolume and by the two-argument CreatePlayer.
	 */
	static int Volume = 100;
	
	public LQSound(String[] content,int[][] total,boolean[] needresume,boolean single) {
		snd_content = content;
		total_sound = total;
		resume = needresume;
		
		IsSinglePlayer = single;	
		if(!IsSinglePlayer){//不是单独播放
			LoadSounds();	
		};
	}
	
	private void LoadSounds(){
		try {			
			m_multisound = new Player[total_sound.length];
			for(int i = 0; i < total_sound.length; i++){
				// One player per row; CreatePlayer finds the row's file through column [0].
				CreatePlayer(i);
			}
		} catch (Exception ex) {			           
			ex.printStackTrace();
		}
	}
	
	/**
	 * In multi mode this keeps an existing Player for the row. In single mode an existing
	 * m_singlesound is not replaced, only realized and prefetched again. On failure the exception
	 * is printed and the stream is closed.
	 */
	private void CreatePlayer(int id){
		InputStream is = null;
		try {
			// A disabled row never gets a Player, so its m_multisound slot stays null and
			// PlaySound returns early for it.
			if(total_sound[id][2] == 1)
				return;

			is = getClass().getResourceAsStream(snd_content[total_sound[id][0]]);
			
			if (is == null)
				return;
			
			if(!IsSinglePlayer){
				if(m_multisound[id] == null)
					m_multisound[id] = Manager.createPlayer(is,TYPE_CONTENT[total_sound[id][1]]);
				m_multisound[id].realize();	
				m_multisound[id].prefetch();	
			}
			else{
				if(m_singlesound == null)
					m_singlesound = Manager.createPlayer(is,TYPE_CONTENT[total_sound[id][1]]);
				m_singlesound.realize();
				m_singlesound.prefetch();	
			}

			is.close();	
			is = null;
			System.gc();	
		} catch (Exception ex) {			           
			ex.printStackTrace();
			closeStream(is);
		}		
	}
	/**
	 * Closes the stream of a player that could not be made; null is passed over.
	 */
	private static void closeStream(InputStream is){
		try {
			if(is != null)
				is.close();
		} catch (Exception ex) {
		}
	}
	Player curSound(){
		if(m_cursoundID == -1)
			return null;
		if(IsSinglePlayer)
			return m_singlesound;
		return m_multisound[m_cursoundID];
	}
public void setVolume(int v){
	Volume = v;
		Player p = curSound();
		if(null!=p){
			// MMAPI volume levels run from 0 to 100, and Volume starts at 100.
			VolumeControl vc = (VolumeControl)p.getControl("VolumeControl");
			vc.setLevel(v);
		}
	}
/**
 * Unlike the private overload, this loads from "/res/sound/" plus name, always closes and replaces
 * the existing Player, and applies the shared Volume to the new one.
 */
public void CreatePlayer(int id,String name){
		InputStream is = null;
		try {
			if(total_sound[id][2] == 1)
				return;
			is = getClass().getResourceAsStream("/res/sound/" + name);
			
			if (is == null)
				return;
			
			if(!IsSinglePlayer){
				if(m_multisound[id] != null){
					m_multisound[id].close();
					m_multisound[id] = null;
				}
					
				m_multisound[id] = Manager.createPlayer(is,TYPE_CONTENT[total_sound[id][1]]);
				m_multisound[id].realize();	
				m_multisound[id].prefetch();	
				
				VolumeControl vc=(VolumeControl) m_multisound[id].getControl("VolumeControl");
				vc.setLevel(Volume);
			}
			else{
				if(m_singlesound != null)
					m_singlesound.close();
				m_singlesound = Manager.createPlayer(is,TYPE_CONTENT[total_sound[id][1]]);
				m_singlesound.realize();
				m_singlesound.prefetch();	
				VolumeControl vc=(VolumeControl) m_singlesound.getControl("VolumeControl");
				vc.setLevel(Volume);
			}

			is.close();	
			is = null;
			System.gc();	
		} catch (Exception ex) {			           
			ex.printStackTrace();
			closeStream(is);
		}		
	}

	/**
	 * 获取播放状态
	 * @return
	 */
	public int GetPlayState(){
		// Returns 0 when there is no player; otherwise it returns an MMAPI state constant
		// (UNREALIZED to STARTED), none of which is 0.
		if(!IsSinglePlayer){
			if(m_cursoundID != -1)
				return m_multisound[m_cursoundID].getState();
			else
				return 0;
		}
		else{
			if(m_singlesound == null)
				return 0;
			else
				return m_singlesound.getState();
		}
	}
	
	/**
	 * 播放指定声音
	 * @param id 播放序号
	 * @param loop 循环次数
	 */
	public void PlaySound(int id, int loop){
		try {
			if(SOUND_ON == false)
				return;
			
			if(id == -1)
				return;
			
			if(total_sound[id][2] == 1)
				return;
			
			if(!IsSinglePlayer){									
				if(m_multisound[id] == null)
					return;
				
				// Stops the previous sound before a different one starts, so through this path
				// only one multi-mode Player plays at a time.
				if(id != m_cursoundID && m_cursoundID != -1)
					StopSound(m_cursoundID);				

				
				// If the sound is already playing it keeps running, and the new loop count is
				// ignored.
				if(m_multisound[id].getState() != Player.STARTED)
				{
					m_multisound[id].prefetch();
					// A loop count of -1 loops without end under MMAPI; the call is made before
					// start because MMAPI rejects it on a started Player.
					m_multisound[id].setLoopCount(loop);	
					
					
					m_multisound[id].start();				
				}			
			}
			else{
				// If CreatePlayer leaves m_singlesound null (missing resource, disabled row), the
				// getState call below throws. The catch prints the exception and the current id is
				// not updated.
				if(m_singlesound == null)							
					CreatePlayer(id);
				else{
					if(id != m_cursoundID && m_cursoundID != -1){
						ChangePlayer(id);
					}
				}

				if(m_singlesound.getState() != Player.STARTED)
				{
					m_singlesound.prefetch();
					// Rewinds so playback always starts from the beginning.
					if(m_singlesound.getMediaTime() != 0){
						m_singlesound.setMediaTime(0);
					}
					m_singlesound.setLoopCount(loop);				
					m_singlesound.start();				
				}							
			}		
			
			// Recorded only when the steps above succeed.
			m_cursoundID = id;	
			m_curLoop = loop;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public void StopCurrentSound(){
		StopSound(m_cursoundID);
	}
	
	/**
	 * 停止指定声音
	 * @param id
	 */
	public void StopSound(int id){
		try {
			if(id == -1)				
				return;
			
			if(total_sound[id][2] == 1)
				return;
			
			// Single mode also closes and drops its Player, so the next PlaySound builds a new
			// one. Multi mode only stops and rewinds, keeping the Player prefetched.
			if(IsSinglePlayer)
			{
				if(m_singlesound == null)				
					return;
				
				if(m_singlesound.getState() == Player.STARTED){
					m_singlesound.stop();
					m_singlesound.setMediaTime(0);	
					m_singlesound.close();
					m_singlesound = null;
				}
			}
			else{
				if(m_multisound == null)				
					return;
				
				if(m_multisound[id] == null)
					return;			
				
				if(m_multisound[id].getState() == Player.STARTED){
					m_multisound[id].stop();
					m_multisound[id].setMediaTime(0);							
				}
				
			}			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}	
	
	/**
	 * Rebuilds through the private CreatePlayer after releasing the old Player.
	 */
	public void ChangePlayer(int id){
		try {
			ReleaseSound(id);
			CreatePlayer(id);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	
	public void SwitchControl(){
		SetSwitchStatus(!SOUND_ON);
		// When switched back on, PlaySound replays the last id and does nothing if that id is -1.
		if(!SOUND_ON)					
			StopCurrentSound();						
		else
			PlaySound(m_cursoundID,m_curLoop);		
	}
	
	public void SetSwitchStatus( boolean flag){
		SOUND_ON = flag;
	}
	
	public boolean GetSwitchStatus(){
		return SOUND_ON;
	}
	
	private void ReleaseSound(int id){
		try {
			StopSound(id);
			
			if(IsSinglePlayer){			
				if(m_singlesound != null){				
					m_singlesound.deallocate();
					m_singlesound.close();						
					m_singlesound = null;					
				}				
			}
			else{
				if(m_multisound[id] != null){				
					// A failing deallocate is ignored so that close still runs and the slot is
					// cleared.
					try{
						m_multisound[id].deallocate();
					}catch(Exception ex){
						
					}
					m_multisound[id].close();						
					m_multisound[id] = null;					
				}				
			}
				
		} 
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	private void ReleaseAllSounds(){
		if(IsSinglePlayer)
			return;
		
		for(int i = 0; i < total_sound.length; i++){
			ReleaseSound(i);
		}		
	}
	
	
	/**
	 * Single mode releases its one Player through row 0; the index only feeds the disabled-row
	 * check in StopSound.
	 */
	public void Close(){		
		if(IsSinglePlayer)
			ReleaseSound(0);
		else
			ReleaseAllSounds();
			
		System.gc();
	}
	
	public void Suspend(){
		StopCurrentSound();		
	}

	public void Resume(){
		try {
			// Blocks the calling thread for one second before replaying.
			Thread.sleep(1000);
		} catch (Exception ex) {
			ex.printStackTrace();
		}	
		
		// Replays only sounds whose entry in the resume array is true.
		if(m_cursoundID != -1 && resume[m_cursoundID]){
			PlaySound(m_cursoundID, m_curLoop);				
		}	
	}
}
