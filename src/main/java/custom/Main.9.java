package custom;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Main extends FullCanvas
        implements Runnable, Define, KEY, CONST, AnimationConstant {
 
    private TextObject textObj = null;

    
    public static int startLine = 0;
    public static int moveLine = 0;
    public static int m_nextState = 0;
	
    //全局字体
    public static Font s_fontSmall = Font.getFont(0, 0, Font.SIZE_SMALL);
    public static final int s_fontHeight = s_fontSmall.getHeight() + 2;
    

    int infoLoadState = -1;
    public static Graphics g_brush = null;
    
    public static byte[] collectNumber = new byte[8+1];
    public static int curCollectTNumber;
    public static int preCollectNumber;
    public static int differCollectNumber;
    public static byte[] challenge = new byte[8];
    public static int curChallengeEvent;

    public Image gameIcon;
    
    public static boolean playSound = false;


    //状态  0 未开启，1只开启，2开启并查看
    public static byte[] lock = new byte[33];
    public static final String[] modeText = {"星际旅途", "星际竞赛", "星际资源", "耐力之王", "星际狂飙"};

    public static int selMode = -1;

    public static int curStep;
    
    public Image[] head; //head[0] 对应主车的头像
    public Image[] strFrame; //0 1 文本对话框
    public Image smallNum; //小数字
    public Image middleNum;
    public static final String[] roleName = {"特飞", "洛伦", "伊塔", "马丁", "海力", "诺基", "闹闹", "当当"};  
    public static final int[] roleNameUnlockIndex = {1, 4, 5, 2, 6, 3, 7};

    public static final int[] CAR_UNLOCK = {20, 40, 60, 80, 100 , 120, 140};
    
    public Stage m_stage;

    // 当前关卡
    public static int s_currentStage = -1;

    
    static int s_stagePhase = -1;
    public static int ranking;
    int loopRaceOverState;
    int infoStep;
    public static int s_commandReceivedIndex = -1;
 
    
    public static int[] Rank = new int[5];// 比赛排名，用于存储名次，ai或自己  
    int RaceOver;//大于0表示比赛已结束
    static int isWin = 0;
    
    //时间
    static int[] levelTimeElapsed = new int[5];// 耗时
    
    
    public byte roleHeadIndex;
    public byte[] npcHeadIndex;
    public byte[][] npcLoadHeaState;
    
    /**
     * Runs once per frame: state 0 frees side images, state 1 applies results and unlocks, state 2
     * shows info pages until confirmed.
     */
    public void loopRaceOver() {//比赛结束后的结算流程
       
        if (loopRaceOverState == 0) {
            freeSideObjectImage();
            
            loopRaceOverState = 1;
        } else if (loopRaceOverState == 1) {
        	if (selMode == -1) {//free mode
        		backToCurModeMenu(3);
            } else if (selMode == 0) {//星际旅途
                if (isWin == 0) {
                	//开启下一关
                	if(25 + curChallengeEvent + 1 <= 32){
                		lock[25 + curChallengeEvent + 1] = 1;
                	}else{
                		lock[2] = 1;
                		lock[3] = 1;
                	}
                } 	
                backToCurModeMenu(10);
            } else if (selMode == 1) {//星际竞赛
                if (isWin == 0) {
                    if (challenge[curChallengeEvent] < 2) {
                        challenge[curChallengeEvent] ++;
                    }         
                    // A challenge pair is events 2k and 2k+1; the car unlocks only the first time
                    // this event is won while its partner is already won, e.g. event 3 pairs with
                    // 2 and unlocks role challengeModeUnlockRoleIndex[1].
                    if ((challenge[curChallengeEvent] == 1) && 
                    	(challenge[curChallengeEvent + (curChallengeEvent % 2 == 0 ? 1 : -1)] > 0)) {//解车
                    	lock[9 + challengeModeUnlockRoleIndex[curChallengeEvent / 2]] = 1;                
                    } 
                    
                    // checkChallenge counts events won at least once; all 8 won raises lock[4]
                    // once, capped at 2.
                    if (checkChallenge() == 8 
                    		&& lock[4] < 2){  
                    	lock[4] ++;
                    }
                }
                infoStep = 0;
                loopRaceOverState = 2;
                removeAllCommands();
                addCommandButton(5);
            } else if (selMode == 2) {//星际资源
                if (isWin == 0) {
                    // The last slot of collectNumber counts cars already unlocked by collecting,
                    // so it both bounds the CAR_UNLOCK lookup and advances the unlock threshold
                    // (20, 40, ... 140).
                    if ((collectNumber[collectNumber.length - 1] < CAR_UNLOCK.length) 
                    	&& (initCollectTNum() >= CAR_UNLOCK[collectNumber[collectNumber.length - 1]])) {
                    	collectNumber[collectNumber.length - 1] ++;
                    	lock[17 + collectNumber[collectNumber.length - 1]] ++;
                    	// Adding 10 marks "won and unlocked a car"; the confirm handler later
                    	// checks isWin == 10 to allow a third info page.
                    	isWin += 10;
                    }
                    infoStep = 0;
                    loopRaceOverState = 2;
                    removeAllCommands();
                    addCommandButton(5);
                } else {
                	backToCurModeMenu(10);
                }		
            } else if (selMode == 3) {//耐力之王
            	if (isWin == 0) {
            		// Endurance runs rounds 0..7 back to back; the stage is released before
            		// startGame so the next round starts fresh.
            		if (curStep < 7) {
                        curStep ++;//release...start new round
                		releaseStage();
                        startGame();
                    } else {
                    	if (lock[16] < 2){
                    		lock[16] ++;
                    	}
                    	infoStep = 0;
                        loopRaceOverState = 2;
                        removeAllCommands();
                        addCommandButton(5);
                    }
            	} else {
            		backToCurModeMenu(7);
            	}
            } else if(selMode == 4){//狂飙模式
            	// Speed mode counts as cleared at 50 or more collected; the info page is shown
            	// only the first time, when lock[12] has just become 1.
            	if(preCollectNumber >= 50){
            		if (lock[12] < 2){
                		lock[12] ++;
                	}
            		if(lock[12] == 1){
            			infoStep = 0;
                        loopRaceOverState = 2;
                        removeAllCommands();
                        addCommandButton(5);
            		}else{
            			backToCurModeMenu(6);
            		}
            	}else{
            		backToCurModeMenu(7);
            	}
            } else if (selMode == -2) {
            	doAction();
            } 
            // Progress is saved once per race, after every mode's unlock branch has run.
            saveRecord(1);
        } else if (loopRaceOverState == 2) {
            updateGrid(g_brush);
            switch (selMode) {
                case 1:
                	 // infoLoadState below 0 means the text for the current infoStep has not been
                	 // laid out yet; it is reset to -1 after each confirm so the next page
                	 // reloads.
                	 if(infoLoadState < 0){
                         String s = "";
                         switch(infoStep){
                         case 0:
                         	// Result texts sit in two blocks of 8, losses offset by isWin * 8 from
                         	// the wins at index 50.
                         	s = S_TEXT[50 + curChallengeEvent + isWin * 8];
                         	break;
                         case 1:
                         	s = S_TEXT[39] + "\n" + roleName[challengeModeUnlockRoleIndex[curChallengeEvent / 2]] + S_TEXT[41];
                         	break;
                         case 2:
                         	s = S_TEXT[39] + "\n" + modeText[4] + S_TEXT[41];
                         	break;
                         }
                         // With text, strY is raised by three quarters of a line height above 160.
                         strY = 160 - (s_fontHeight >> 2) * 3;
        				 loadString(strY, s, 172);
        				 infoLoadState ++;
                     }
                    break;
                case 2:
                	if(infoLoadState < 0 && infoStep == 2){
                        // Reads the car just unlocked, so collectNumber's last slot must be at
                        // least 1 here, which the isWin == 10 path guarantees.
                        String s = S_TEXT[39] + "\n" + roleName[roleNameUnlockIndex[collectNumber[collectNumber.length - 1] - 1]] + S_TEXT[66];	                  
                        strY = 160;
                        loadString(strY, s, 172);
                        infoLoadState ++;
                	}else if(infoLoadState < 0 && infoStep < 2){
                		infoLoadState ++;
                	}
                    break;
                case 3:
                    if(infoLoadState < 0){
                        String s = S_TEXT[70 + infoStep];	                  
                        strY = 160 - (s_fontHeight >> 2) * 3;
        				loadString(strY, s, 172);
        				infoLoadState ++;
                    }
                    break;
                case 4:
                	if(infoLoadState < 0){
                        String s = S_TEXT[39] + "\n" + roleName[3] + S_TEXT[41];	                  
                        strY = 160 - (s_fontHeight >> 2) * 3;
        				loadString(strY, s, 172);
        				infoLoadState ++;
                    }
                    break;
                }
            showInfo(strY);
            if (pressed(4129) || s_commandReceivedIndex == 5) {
            	if(selMode == 1){
            		if ((isWin == 0) && (challenge[curChallengeEvent] == 1) && 
            	           (challenge[curChallengeEvent + (curChallengeEvent % 2 == 0 ? 1 : -1)] > 0)) {
            			if ((checkChallenge() == 8) && infoStep < 2) {
            				infoStep ++;
            			} else if ((checkChallenge() < 8) && infoStep < 1) {
            				infoStep ++;
            			} else {
            				backToCurModeMenu(9);
            			}
            	    } else {
            	    	backToCurModeMenu(9);
            	    } 
            	} else if(selMode == 2){
            		// While preCollectNumber is still counting down on page 1, confirm is ignored
            		// so the roll-up can finish.
            		if (infoStep == 1 && preCollectNumber != 0) {
            			//收集数字还在滚动
            		} else if (isWin == 0 && infoStep < 1) {
            			infoStep ++;
            		} else if (isWin == 10 && infoStep < 2) {
            			infoStep ++;
            		} else {
            			backToCurModeMenu(10);
            		}
            	}else if (selMode == 3) {
            		if (lock[16] == 1 && infoStep < 1) {
        				infoStep ++;
            		} else {
            			backToCurModeMenu(6);
            		}
            	}else if(selMode == 4){
            		backToCurModeMenu(6);
            	}
            	infoLoadState = -1;
            } 
            
        }
    }
    
    public static final int[] challengeModeUnlockRoleIndex = {1, 5, 2, 6};
    
    int strY;
    public static final int COLLECT_NUM_Y = 110;

    /**
     * In collect mode, pages 0 and 1 draw the counters and page 2 draws the unlock text; other
     * modes always draw the text.
     */
    public void showInfo(int y) {
    	g_brush.setClip(0, 0, 240, 320);
        if (selMode == 2) {
            switch (infoStep) {
                case 0:
                case 1:
	                for(int i = 0; i < 2; i ++){
	                	drawShadowedString(S_TEXT[67 + i], 120, COLLECT_NUM_Y + i * 65, Graphics.BOTTOM | Graphics.HCENTER);	
	                }

		            // Each frame moves one point from the race count into the total, stopping the
		            // total at the current unlock target but still draining the race count.
		            if (infoStep == 1 && preCollectNumber > 0) {            	
	                   	if(differCollectNumber != 0 && 
	                   	   curCollectTNumber < (collectNumber[collectNumber.length - 1] < CAR_UNLOCK.length
	                   	   		? CAR_UNLOCK[collectNumber[collectNumber.length - 1]] : CAR_UNLOCK[CAR_UNLOCK.length - 1])){
	                   		curCollectTNumber ++;
	                   	}
		            	preCollectNumber --;
		            } 
		            
		            Animation.drawRegion(91, 115, 22, 22, 44 * 1, 0, gameIcon, g_brush);
		            
		            drawNumber(preCollectNumber, 113, 115, 15, 0, 10, middleNum, g_brush);
		           
		            int temp;
		            // temp is the digit count (1 to 3) of the total, shifting the icon and number
		            // left by 15 pixels per digit so the "total/target" pair stays centred.
		            if(curCollectTNumber < 10){
		            	temp = 1;
		            }else if(curCollectTNumber >= 10 && curCollectTNumber < 100){
		            	temp = 2;
		            }else{
		            	temp = 3;
		            }
		            Animation.drawRegion(98 - 15 * temp, 180, 22, 22, 44 * 1, 0, gameIcon, g_brush);
		            
		            drawNumber(curCollectTNumber, 120 - 15 * temp, 180, 15, 0, 9, middleNum, g_brush);
		            drawNumber(collectNumber[collectNumber.length - 1] < CAR_UNLOCK.length ? 
		        		   	CAR_UNLOCK[collectNumber[collectNumber.length - 1]] : CAR_UNLOCK[CAR_UNLOCK.length - 1], 
		        		   	120, 180, 15, 0, 11, middleNum, g_brush);	 
                // Falls through into default for infoStep 0 and 1; the return below then skips the
                // text box until infoStep reaches 2.
                default:
                	break;
            }
            if(infoStep < 2){
            	return;
            }
        }
        
	    g_brush.setClip(0, 0, 240, 320);
    	drawSubString(120, y, 0xffff00, Graphics.TOP | Graphics.HCENTER);

    }
    /**
     * Stops the stage, queues the menu page for the next state and drops the stage reference.
     */
    public void backToCurModeMenu(int page){
    	releaseStage();
    	m_nextState = page;
    	if(playSound)soundPlay(1 , -1);
    	m_stage = null;
        removeAllCommands();
    }
    
    /**
     * Counts challenge events won at least once; 8 means all of them.
     */
    public int checkChallenge(){
    	int cnt = 0;
        for (int i = 0; i < challenge.length; ++i) {
            if (challenge[i] > 0) ++ cnt;
        }
        return cnt;
    }
    
    public void updatePauseMenu() {//游戏中暂停界面
        if (s_commandReceivedIndex == 1) {
            s_stagePhase = 3;
            // Resumes the stage's music: even stage pairs use track 2, odd pairs track 3.
            if(playSound)switch(s_currentStage / 2){
	        	case 0:
	        	case 2:
	        	case 4:
	        	case 6:
	        		soundPlay(2 , -1);
	        		break;
	        	case 1:
	        	case 3:
	        	case 5:
	        	case 7:
	        		soundPlay(3 , -1);
	        		break;
	        }
            removeAllCommands();
            addCommandButton(2);
        } else if (s_commandReceivedIndex == 0 || pressed(4129)) {
            doIGAction();
            return;
        }
        updateGrid(g_brush);
        drawMenu();
    }
    // Post Stage
    static int s_postState = -1;
    static final int POST_INIT = 0;
    static final int POST_SPLASH = POST_INIT + 1;
    static final int POST_SHOW_RANK = POST_SPLASH + 1;

    int m_postTimer;
    int curRankCnt;
    int rankStep;//0--rank 1--words
    public static final int DRAWIGRANKY = 63;
   
    public static final int RANK_H = 64;
    public static final int RANK_W = 27;
    public static final int POWERMODE_Y_FIX = 80;
    int[] cupPoints;
    int[] cupPointsIndex;
    int[] tmpPoints;

    public static final int RANK_DRAWHEAD_START_X = 28;
    public static final int RANK_NAME_Y = 78;
    public static final int RANK_NUM_Y = 50;
    public static final int RANK_DRAWHEAD_START_Y = 92;
    
    /**
     * Post-race flow: load portraits, play a sweep of lines down the screen, then reveal rank rows
     * one by one.
     */
    public void updatePostRace() {//比赛结束后的排名显示
    	if (RaceOver <= 0) return;
        switch (s_postState) {
            case POST_INIT:
                removeAllCommands();
        	    m_postTimer = 0;
        	   
                try {
                    if (selMode == 1) {//挑战模式
                    	// Slot 0 is the player and slots 1.. are the NPCs, so head needs npc count
                    	// + 1 entries.
                    	for (int i = 0; i < m_stage.m_npcList.length + 1; ++i) {
                    		head[i] = loadNewImage(head[i], "head" + npcLoadHeaState[curChallengeEvent][i]);
                        }
                    } else {
                        for (int i = 0; i < m_stage.m_npcList.length + 1; ++i) {
                            head[i] = loadNewImage(head[i], "head" + (i == 0 ? roleHeadIndex : npcHeadIndex[i - 1]));
                        }
                    }
                    if (selMode == 0) {//星际旅途
                    	for (int i = 0; i < strFrame.length; i++) {//对话框 气泡
                       		strFrame[i] = loadNewImage(strFrame[i], "strframe" + i);
                    	}
                    }
                } catch (Exception e) {
                	e.printStackTrace();
                }
                // Computed once here; loopRaceOver and the info pages read this value.
                isWin = isWin();
                
                infoLoadState = -1;
                ++ s_postState;
                break;
            case POST_SPLASH:
                m_postTimer += 10;
                g_brush.setClip(0, 0, 240, 320);
                g_brush.setColor(0x1d85e9);
                // Each frame adds 10 pixels of lines at every 2nd row; at 320 the screen is
                // covered, after 32 frames.
                for (int i = 0; i <= m_postTimer; i += 2) {
                        g_brush.drawLine(0, i, 239, i);
                }
                if (m_postTimer >= 320) {
                	// Challenge event 1 and selMode -2 skip the rank screen and go straight to the
                	// result flow.
                	if((selMode == 1 && curChallengeEvent == 1) || (selMode == -2)){
                		s_stagePhase = 4;
                        loopRaceOverState = 0;
                        s_postState = POST_INIT; 
                	}else{
                		++ s_postState;
                    	m_postTimer = 0;
                        curRankCnt = 1;
                        rankStep = 0;
                        addCommandButton(0);
                	}
                }
                break;
            case POST_SHOW_RANK:
                m_postTimer++;
                g_brush.setClip(0, 0, 240, 320);
                g_brush.setColor(0x1d85e9);
                for (int i = 0; i <= 320; i += 2) {
                        g_brush.drawLine(0, i, 239, i);
                        if (i == 320) {
                                updateGrid(g_brush);
                        }
                }
                updateRankGrid(g_brush);
                // Number of rank rows revealed; the rows are shown at DRAWIGRANKY + i * RANK_H.
                int num = 4;
                if(selMode == 1){//rank的排名数量，可变！
                	switch(curChallengeEvent){
		        	case 0:
		        		num = 3;
		        		break;
		        	case 1:
		        	case 2:
		        	case 3:
		        	case 6:
		        	case 7:
		        		num = 2;
		        		break;
		        	case 4:
		        	case 5:
		        		num = 4;
		        		break;
                	}
                }else if(selMode == 4){
                	num = 1;
                }
                
                // A new row appears every 8 frames, when m_postTimer % 8 is 7.
                if (curRankCnt < num&& 7 == m_postTimer % 8) {
                    curRankCnt++;
                }
                
                g_brush.setClip(0, 0, 240, 320);
                
                for (int i = 0; i < curRankCnt; i++) {
                	if(rankStep == 0){
                	 g_brush.setClip(0, 0, 240, 320);
                	 setupBrush(0x2258);
            		 g_brush.fillRect(0, DRAWIGRANKY + i * RANK_H + ((selMode == 4) ? POWERMODE_Y_FIX : 0), 240, 22);                		
                	}else{
                		int drawY = (320 - strFrame[1].getHeight() - (strFrame[0].getHeight() << 1)) >> 1;
                    	Utils.drawImgFrame(g_brush, 1, drawY, strFrame[0], strFrame[1], 0x100818);
                	}
                	final int RANK_ICON_X = 80;
                	if(rankStep == 0){
                		if(selMode == 4){
                			g_brush.setClip(0, 0, 240, 320);
                			g_brush.drawImage(head[0], 56, 168, Graphics.BOTTOM | Graphics.HCENTER);
                			
                    		setupBrush(s_fontSmall, 0xd9ddd0);
                    		g_brush.drawString(S_TEXT[75], RANK_ICON_X + (22 + 2) + 36, 145, Graphics.TOP | Graphics.LEFT);
                    		drawIGNumber(preCollectNumber, RANK_ICON_X + (22 + 2) + (preCollectNumber < 10 ? 12 : 0), 148, 12, 0, 9, smallNum, g_brush);
                    	}else{
	                    	if(selMode == 3){
	                    		setupBrush(s_fontSmall, 0xd9ddd0);
	                    		g_brush.drawString(S_TEXT[i < 2 ? 73 : 74], RANK_ICON_X + 23 + 2, DRAWIGRANKY + i * RANK_H + 2, Graphics.TOP | Graphics.LEFT);
	                    	}else{
	                    		// When the player finishes outside the shown rows, the last row is
	                    		// replaced by the player's time and portrait.
	                    		if (ranking > num && i == num - 1) {
	                    			drawTime(levelTimeElapsed[Rank[ranking - 1]], RANK_ICON_X, DRAWIGRANKY + i * RANK_H, RANK_ICON_X + (22 + 2));
								} else {
									drawTime(levelTimeElapsed[Rank[i]], RANK_ICON_X, DRAWIGRANKY + i * RANK_H, RANK_ICON_X + (22 + 2));
								}
	                    	}
	                    	
	                    	int tmp;		
							if ((ranking <= num && Rank[i] == 0) || (ranking > num && i == num - 1)) {
								tmp = 0;
							} else {
								tmp = 1;
							}
							g_brush.setClip(0, 0, 240, 320);
							if (ranking > num && i == num - 1) {
								g_brush.setClip(0, 0, 240, 320);
								g_brush.drawImage(head[0], RANK_DRAWHEAD_START_X, RANK_DRAWHEAD_START_Y + i * RANK_H - 4 , Graphics.BOTTOM | Graphics.HCENTER);
							} else {
								g_brush.drawImage(head[Rank[i]], RANK_DRAWHEAD_START_X, RANK_DRAWHEAD_START_Y + i * RANK_H - 4, Graphics.BOTTOM | Graphics.HCENTER);
							}
                		}
                	}else{// 1 整个排行榜页面是一个循环，状态是rankStep决定的
	                	String strTemp;
	               	
	                	if(ranking == 1){
	                		strTemp = LOCK_SCENE_WIN[curChallengeEvent];
	                	}else{
	                		strTemp = LOCK_SCENE_LOST[curChallengeEvent];
	                	}
	                	// For example, a 200 wide frame with 10 wide borders leaves 180 pixels of
	                	// text width.
	                	int width = strFrame[0].getWidth() - (strFrame[1].getWidth() << 1);//文本区域的长度，去掉左右两边框的宽度
				   		textObj.setText(strTemp);
					    textObj.setFont(s_fontSmall);
					    g_brush.setFont(s_fontSmall);
					
					    textObj.getLines(width);
					    textObj.setColor(0xffff00);
					    
				        setMoveStr(textObj.lineCount, strFrame[1].getHeight()); //每次调用时必须有的设置
				        //窗口的坐标X
					    int drawStrX = strFrame[1].getWidth() + 4;
					    //窗口的坐标Y
					    int drawStrY = ((320 - strFrame[1].getHeight() - (strFrame[0].getHeight() << 1)) >> 1) + strFrame[0].getHeight();      
					  
                		textObj.paintLeftStartEnd(g_brush, 
					   						drawStrX, 
					   						drawStrY - moveLine,
					   						startLine, 
					   						textObj.lineCount, 
					   						drawStrX, 
					   						drawStrY,
					   						width, 
					   						strFrame[1].getHeight());
                	}	              	
                }
                if (pressed(4129)) {
                    switch (selMode) {
                    case -1:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    	// Confirm acts only after all rows have been revealed.
                    	if (curRankCnt == num) {
                            s_stagePhase = 4;
                            loopRaceOverState = 0;
                            s_postState = POST_INIT;
                        }
                        break;
                    case 0:
                    	//星际旅途
                    	if (curRankCnt == num) {
                    		if (rankStep == 0) {
                    			m_postTimer = 0;
                    			rankStep = 1;
                    			for (int i = 0; i < cupPoints.length; i++) {
                    				// Journey points go 10, 8, 6, 4, 2 by place; a copy is sorted
                    				// so the unsorted totals stay intact.
                    				cupPoints[Rank[i]] += 10 - i * 2;
                    				cupPointsIndex[Rank[i]] = Rank[i];
                    			}
                    			System.arraycopy(cupPoints, 0, tmpPoints, 0, 5);
                    			quickSortPoints(0, cupPoints.length - 1, tmpPoints);
                    		} else {
                    			s_stagePhase = 4;
	                            loopRaceOverState = 0;
	                            s_postState = POST_INIT;
                    		}
                    	}
                    	break;
                    default:
                        break;
                    }
                    moveLine = 0;//重置文本移动的位置
                    
                }
                break;
        }
    }

    /**
     * Returns the first position from num onward that holds the player's index 0, or 99 if none.
     */
    public int checkRanking(int num) {
    	for(int i = num; i < cupPointsIndex.length; i ++){  	
    		if(cupPointsIndex[i] == 0){  			
    			return i;
	    	}
    	}
    	return 99;
    }
    
    /**
     * Returns the finishing place of the racer with this index, or -1 if it did not place.
     */
    public int checkRankingByIndex(int index) {
    	for(int i = 0; i < m_stage.m_npcList.length + 1; i ++){
	    	if(Rank[i] == index){ 			
				return i;
	    	}
    	}
    	return -1;
    }
}
