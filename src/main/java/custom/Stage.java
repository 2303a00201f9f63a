/*
 * Fills in a stage's settings from its id and from static state in Main. Scene, sky, background,
 * sidebar, track and bend ids all equal the stage id. The lap count and NPC list depend on
 * Main.selMode and Main.curChallengeEvent, and the object types come from s_objListBank. Main's
 * mode fields must be set before a Stage is constructed.
 */
package custom;

public class Stage {
    public int m_stageId;
    
    public int m_stageLap;
    
    public byte[] m_npcList;

    public int m_sceneID;
    public int backImageID;
    public int skyID;
    public int sideBarID;
    
    public int trackDataID;
    public int bendDataID;
    
    public int m_objListID;
    public int[] m_objTypeList;

    public Stage(int stageId) {
        this.m_stageId = stageId;
        init();
    }

    private void init() {
        sceneSetup(m_stageId);
        trackSetup(m_stageId);
        
        // Mode 1: event 3 gives 5 laps, event 4 gives 6, and any other event gives 3. The NPC row
        // is event + 1, so event 0 uses {2, 7}, and only events 0 to 8 stay inside the table.
        if (Main.selMode == 1) {
            if (Main.curChallengeEvent == 3) {
                m_stageLap = 5;
            } else if (Main.curChallengeEvent == 4) {
                m_stageLap = 6;
            } else {
                m_stageLap = 3;
            }
            m_npcList = s_npcListBank[Main.curChallengeEvent + 1];
        } else if (Main.selMode == -2) {
        	// test mode
        	m_stageLap = 1;
        	// The last row, {0}, is used.
        	m_npcList = s_npcListBank[s_npcListBank.length-1];
        } else {
        	// quick mode
        	m_stageLap = 3;
        	// Row 0 holds four entries of 0.
        	m_npcList = s_npcListBank[0];
        }
        // Two stage ids share each row. For example, stage 5 gives 5 / 2 = 2, which is {1, 15, 16,
        // 17, 18, 8}. The 8 rows cover ids 0 to 15.
        m_objTypeList = s_objListBank[m_stageId/2];
        m_objListID = m_stageId;
    }

    private void sceneSetup(int stageId) {
        sideBarID = stageId;
        skyID = stageId;
        backImageID = stageId;
    
        m_sceneID = stageId;
    }

    private void trackSetup(int id) {
        bendDataID = id;
        this.trackDataID = id;
    }

    public static final int SCN_ZHULIN=0;
    public static final int SCN_SHAMO=1;
    public static final int SCN_XIASHUIDAO=2;
    public static final int SCN_SENLIN=3;
    public static final int SCN_XIAGU=4;
    public static final int SCN_ATLANTIS=5;
    public static final int SCN_ZHIZHU=6;
    public static final int SCN_PLANET=7;

    // testmode challenge npc
    public static final byte[][] s_npcListBank = {
        {0, 0, 0, 0},
        {2, 7},// zhulin
        {7},// zhulin
        {4},// shamo
        {5},// shamo
        {6,5,4},// xiashuidao
        {4,5,7},// xiashuidao
        {7},//senlin
        {7},//senlin
        {0} //xiagu
    };
    // level 0 1 for zhulin 2 3 for shamo 4 5 for xiashuidao
    // npc on stage
    // 0,pany 1,gulei 2,germy 3,barbras 
    // 4,minghu 5,mengmogq 6,lianghumn 7,wenshu
    // 8,flower 9,equip1 10.windmill 11.truck 12'stone 13'ope 
    // 14'boston 15'form 16'grass 17'5corner 18'saw	19'light  
    public static final int[][] s_objListBank = {
        {1,5,0,17,18},// zhulin 1
        {1,10,13,17,18},// zhulin 2
        {1,15,16,17,18,8},// shamo 1
        {1,9,0,17,18},// shamo 2
        {1,13,6,17,18,8,11},// xiashuidao 1
        {1,4,10,17,18},
        {1,8,17,18,11},
        {1,7,3,17,18,11}
    };

    /**
     * Ids come in pairs per scene, so id / 2 equals the matching SCN_ value; for example,
     * STAGE_SHAMO_2 = 3 gives 1, which is SCN_SHAMO.
     */
    public static final int STAGE_ZHULIN_1 = 0;
    public static final int STAGE_ZHULIN_2 = 1;
    public static final int STAGE_SHAMO_1 = 2;
    public static final int STAGE_SHAMO_2 = 3;
    public static final int STAGE_XIASHUIDAO_1 = 4;
    public static final int STAGE_XIASHUIDAO_2 = 5;
    public static final int STAGE_SENLIN_1 = 6;
    public static final int STAGE_SENLIN_2 = 7;
    public static final int STAGE_XIAGU_1 = 8;
    public static final int STAGE_XIAGU_2 = 9;
    public static final int STAGE_ATLANTIS_1 = 10;
    public static final int STAGE_ATLANTIS_2 = 11;
    public static final int STAGE_ZHIZHU_1 = 12;
    public static final int STAGE_ZHIZHU_2 = 13;
    public static final int STAGE_PLANET_1 = 14;
    public static final int STAGE_PLANET_2 = 15;

    public static final int STAGE_NUM = 8;

}
