/*
 * Builds a WiYun-engine play scene with a HUD, looping decor animations, customers and upgradable
 * entities, then drives all of it from a timer that calls onLoop every 0.02 seconds. Each tick
 * branches on playing: when it is true, the clock counts down, customers and entities update and
 * draw order is resorted by Y. When it is false, busy customers are paused once and the camera,
 * unlock banners and win animations advance. Touches and the back key flip playing and inMenu to
 * open the menu, the exit dialog or the upgrade popup. A touched entity's selection is stored in
 * three fields and consumed by dispatchUpgrade once the camera animation sets npcManager.occupied.
 */
package XTS.org.cn.game.scene;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.ActionManager;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Scheduler;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.nodes.Timer;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.TargetSelector;

import XTS.org.cn.game.activity.yxjd.R;
import XTS.org.cn.game.camera.CameraPanel;
import XTS.org.cn.game.battle.HeroLayer;
import XTS.org.cn.game.level2.LevelLayer;
import XTS.org.cn.game.level2.LevelLayer2;
import XTS.org.cn.game.level2.LevelScene;
import XTS.org.cn.game.level2.LevelUnlocker;
import XTS.org.cn.game.sprite.GameSprite;
import XTS.org.cn.game.sprite.NpcManager;
import XTS.org.cn.game.sound.SoundEffects;
import XTS.org.cn.game.screen.ScreenScale;

import java.util.ArrayList;
import java.util.Random;

/**
 * Main play scene. While playing is true, onLoop runs the game. While it is false, customer
 * actions are paused and the intro, camera and win animations advance.
 */
public class GameScene extends Scene {  
	
	
	public Sprite  unlockSprite;
	public Sprite  levelUnlockSprite;
	public static HandGuide handGuide;
	
	public MenAnimation men;
	public ScoreAnimation faceView;
	
	public  WYSize screenSize;
	 public BackgroundLayer backgroundLayer;
	 
	 /**
	  * Static and replaced by the no-argument constructor, so each new scene drops the previous
	  * scene's entity list; updateUpgradeMarks, sorting and selection all walk it by index.
	  */
	 public  static ArrayList<GameSprite> entities;
	 /**
	  * Static like entities; updateUpgradeMarks matches its elements to entities by npcIndex.
	  */
	 public   static  ArrayList<GameSprite> targets;  


	/**
	 * unlockStage opens level slot 1 only when this is 0; the default of -1 opens nothing.
	 */
	public  static int stageIndex=-1;
	public WarningBadge warningBadge; 
	
	 /**
	  * Selects which branch of onLoop runs; the menu button, back key, entity selection and the
	  * timer's end set it false, and the camera's last frame or the No button set it true.
	  */
	 public boolean playing=false;
	 /**
	  * The camera animation starts only on a tick where this and cameraStarting are both true, and
	  * it ticks only while this stays true.
	  */
	 public boolean cameraRunning=false;
	 
	 public static boolean musicOn;
	 public Sprite menuButton;
	 public Sprite menuButtonPressed;
	 
	public  static   boolean skipFlag; //跳过标志
	/**
	 * While this or levelUnlocked is true, each non-playing tick increments endTimer; at 21 both
	 * flags clear and the banners are removed.
	 */
	public   boolean stageUnlocked;
	/**
	 * Copied into best-stat slot 4 when the clock runs out; goodCount goes to slot 3.
	 */
	public int badCount;
	public int goodCount; 
		
	int unusedCounter=0;//未用计数器
	public boolean spareFlag=false;
	public boolean levelUnlocked;
	
	public MWSprite vineAnim;
	public CameraPanel cameraPanel;
	public ClockDisplay secondClock;
	public ClockDisplay minuteClock;
	public ClockDisplay hourClock;
	public Texture2D vineTex1;
	public Texture2D vineTex2;
	public Texture2D vineTex3;
	public Texture2D vineTex4;
	public Texture2D cameraTex2;
	public MWSprite cameraAnim1; 
	public MWSprite cameraAnim2;
	public MWSprite cameraAnim3;
	public Texture2D cameraTex1; 
	public Texture2D cameraTex3;
	  
	  public SceneSlot playerCombo; 
	  public MoneyCounter hudScore; 
      public ComboCounter comboView;
	  public ItemSpawner customerSpawner; 
	  public  CompleteLayer completeLayer;
	  public  LevelLayer2 gameState ;
	  
	  public PopulationPanel populationPanel;
	  
	   public EquipmentDialog equipmentDialog;
	   
	   public UpgradePopup upgradePopup;

	 /**
	  * Counts non-playing ticks while an unlock banner is up; 21 ticks at 0.02 s is about 0.42 s
	  * before the task bar slides in.
	  */
	 public int endTimer; 
	 
	 /**
	  * The three selected fields are written together by selectTouchedEntity and passed to
	  * npcManager.removeAndReward by dispatchUpgrade; they keep their last values until the next
	  * selection.
	  */
	 public  int selectedType;  //类型
	 public  int selectedNextRow; //等级
	 
	 public  int selectedIndex;//序号
	 
	 /**
	  * onLoop ticks the vine only while this is true, and tickVineAnim clears it on the last
	  * frame.
	  */
	 public  boolean vineActive;
	 /**
	  * Set by the back key; while true, touches go to the Yes and No buttons instead of the game.
	  */
	 public  boolean inMenu;
	  public Sprite backSprite;        
	  public Sprite titleSprite;       
	  public Sprite yesButton;        
	  public Sprite yesButtonPressed;
	  public Sprite noButton;         
	  public Sprite noButtonPressed;
	  public NpcManager npcManager;
	  public  TaskBar taskBar; 
	 public GameMenuLayer menuPanel;  //菜单
	 public  ResumePanel pauseLayer;
	 public BoardLayer boardLayer;
	 
	 
	   
	  /**
	   * Set in GL coordinates by wyTouchesBegan and reused by wyTouchesEnded and
	   * selectTouchedEntity, so the release is tested at the point where the touch began.
	   */
	  WYPoint touchPoint;
	  /**
	   * slideScene moves sceneX 5 units per playing tick and stops only on exact equality with
	   * sceneTargetX; from -85 to 0 that is 17 steps.
	   */
	  public boolean sceneSliding=false; 
	  public int sceneX=-85; 
	  public int sceneTargetX=0; //场景目标位置  
	   
	  public ArrayList particles; 
	  public ArrayList effects; 
	  /**
	   * Scheduled at the end of the no-argument constructor and unscheduled only when Yes is
	   * released in the exit dialog.
	   */
	  public  Timer loopTimer; 
	  public FitmentAnimation tipView; 
      public EnhanceEffectLayer  popupLayer;
	  public LevelUnlocker bgLayer; 
	  
	  /**
	   * canInput and needsReset hand off between branches: the first non-playing tick clears
	   * canInput, pauses busy customers and sets needsReset; the first playing tick after that
	   * resumes them and restores canInput.
	   */
	  public boolean canInput=true; 
	  public boolean needsReset=false;//重置?  
	  /**
	   * Scratch flag for updateTargetBlocking; it must be true on entry so the first target starts
	   * unblocked.
	   */
	  public boolean noOverlap=true; //无重叠 
	  /**
	   * Consumed by updateCamera on the first tick that also has cameraRunning set, so the camera
	   * start runs once per request.
	   */
	  public boolean cameraStarting=false;
	  
	  /**
	   * Each HeroLayer is also a child of this scene; removeLeftCustomers removes it from both the
	   * list and the scene.
	   */
	  public  ArrayList<HeroLayer> customers; 
	  /**
	   * Filled and cleared within one sortByDepth or initDepthOrder call, so it is empty between
	   * calls.
	   */
	  public  ArrayList<Float> depthKeys;//深度排序用的Y坐标  
	
	/**
	 * Only reads the music setting; none of the scene's children, lists or timer are created by
	 * this constructor, so onLoop must not run on a scene made this way.
	 */
	public GameScene(int mode) 
	{  
		loadSoundSetting();
	}

	/**
	 * The construction order matters: screenSize before the sprites that centre on it,
	 * backgroundLayer before initHud, gameState before the task bar and tutorial check, and all
	 * entity setup before initDepthOrder and the timer.
	 */
	public GameScene() 
	{   
	 	//加载随机背景音乐
		pickRandomBackground();
		
		 screenSize = Director.getInstance().getWindowSize(); 		
		 backgroundLayer = new BackgroundLayer();
		 badCount = 0;
		 goodCount = 0;
		 initHud();
		 initCameraSprites(); 
		 men = new MenAnimation(this);
		 
		   menuButton = Sprite.make(R.drawable.caidan1);
			 menuButton.autoRelease();
			 menuButton.setAnchorPercent(0.0f, 0.0f);
			 // The normal menu button starts 85 scaled units left of the edge, while the pressed
			 // image sits at x 0; slideScene later moves both to sceneX.
			 menuButton.setPosition(ScreenScale.scaleX*(-85),ScreenScale.scaleY*10);
			 addChild(menuButton); 
			 	reorderChild(menuButton, 300);
			 menuButtonPressed = Sprite.make(R.drawable.caidan2); 
			 menuButtonPressed.autoRelease();
			 menuButtonPressed.setAnchorPercent(0.0f, 0.0f);
			 menuButtonPressed.setPosition(0f,ScreenScale.scaleY*10);
			 addChild(menuButtonPressed);
			 menuButtonPressed.setVisible(false);
			 reorderChild(menuButtonPressed, 300); 
	
		 // Fresh lists are created here, so the static entities and targets lists from any earlier
		 // scene are dropped at this point.
		 entities = new ArrayList();  
		 targets = new ArrayList();
		 particles = new ArrayList();
		 effects = new ArrayList();
		 pauseLayer = new ResumePanel(this);
		 pauseLayer.setTouchEnabled(false);
		 boardLayer = new BoardLayer(this);
		 boardLayer.setTouchEnabled(false);
		 popupLayer = new  EnhanceEffectLayer(this);
		 popupLayer.setTouchEnabled(false);
		 // Must come before the task bar and the requirements check below, both of which read its
		 // fields.
		 gameState = new LevelLayer2(this); 
		 
		 // The badge is built only while WarningBadge.hasShown is false; otherwise warningBadge
		 // stays null.
		 if(!WarningBadge.hasShown)
		 warningBadge = new WarningBadge(this);  
		
		 initHudBar();
		  
		 customers = new ArrayList();  
		 depthKeys = new ArrayList(); 
		 initVineSprites();    
		 
		 populationPanel = new PopulationPanel(this);
		 playerCombo = new SceneSlot(this); 
		 hudScore = new MoneyCounter(this);

		 faceView = new ScoreAnimation(this, R.drawable.face, R.drawable.face_anu);
		 secondClock = new ClockDisplay(this); 
		 secondClock.offsetX=2.1f; 
		 minuteClock = new ClockDisplay(this);
		 minuteClock.offsetX=1.0f;
		 hourClock = new ClockDisplay(this);
		 hourClock.offsetX=0.0f;
		 menuPanel = new GameMenuLayer(this);
		 menuPanel.setTouchEnabled(false);

         upgradePopup = new UpgradePopup(this);
         addChild(upgradePopup);
         upgradePopup.setTouchEnabled(false);
          
         equipmentDialog = new EquipmentDialog(this);
           
         cameraPanel = new  CameraPanel(this);
         // The camera sprite sits at 299 while idle; selectTouchedEntity lifts it to 600 when
         // shown.
         reorderChild(cameraPanel.cameraSprite, 299); 
	     cameraPanel.hide(); 
	     npcManager = new NpcManager(this); 
	     handGuide = new HandGuide(this);
	     reorderChild(handGuide.handSprite,280); 
		 createUnlockSprite();
		 createLevelUnlockSprite();
		 
		 // gameState must already exist because the task bar reads its stageLimit and timeLeft.
		 taskBar = new  TaskBar(this,gameState.stageLimit,gameState.timeLeft); 
		 addChild(taskBar);
		 taskBar.hideBar(); 
		 

		 completeLayer = new CompleteLayer(this);
		 addChild( completeLayer);  
		 completeLayer.hideAllSprites(); 

		 // A level with requirements gets the tutorial animation; otherwise checkLevelUnlock may
		 // raise the level-unlock banner right away.
		 if( gameState.levelData.requirements[LevelScene.selectedLevel].length!=0)
		 {
		 tipView = new FitmentAnimation(this);
		 }else{
			 //没有新手教程直接显示信息
		 checkLevelUnlock();
		 }   
		 // The task bar is shown and locked here only with no tutorial and no banner; when a
		 // banner is up, onLoop shows it after endTimer reaches 21.
		 if(!levelUnlocked&&!stageUnlocked&& gameState.levelData.requirements[LevelScene.selectedLevel].length==0){
	     taskBar.showBar();       
		 taskBar.locked=true; 
		 }
		 bgLayer= new  LevelUnlocker(this);
	     customerSpawner = new  ItemSpawner(this);
	     comboView = new  ComboCounter(this);
	     // Runs after every child is added, so the entities' z order reflects their Y positions
	     // before the first tick.
	     initDepthOrder();  
	     
	    // onLoop is invoked by name through this selector every 0.02 seconds; renaming onLoop or
	    // changing its float parameter would break the lookup.
	    TargetSelector selector = new TargetSelector(this, "onLoop(float)", new Object[]{0f}); 
		loopTimer = new Timer(selector,0.02f);		 
		Scheduler.getInstance().schedule(loopTimer);	 		   
		autoRelease(true);
		setTouchEnabled(true); 
		setKeyEnabled(true); 
		// initButtons must run before hideButtons, which reads all six dialog sprites.
		initButtons();
		hideButtons();
	}                                    
	
	/**
	 * Turns music on, opens level slot 1 only from stage 0 and refreshes the level screen, then
	 * saves progress in every case.
	 */
	public void unlockStage()
	{
		 musicOn = true;
		 if(stageIndex == 0)
		 {
			 //第二关开放
			 LevelScene.unlocked[1] =  true;
			 LevelScene.instance.showUnlocked();
		 }
		 XTS.org.cn.game.logic.SettingsStore.instance.saveProgress();
		 
	} 
	
	public void onLoop(float dt)
	{     
		 if(playing)
         { 
	
			 //收集获得总的奖励分數 
			 if(gameState.timeLeft==0 && gameState.clockRunning)
			 {
					 // The end check runs before the decrement below, so the tick that brings
					 // timeLeft to 0 is followed by one more tick that pays the bonus: 20 plus 5
					 // per great hit plus 15 per perfect hit, e.g. 3 great and 2 perfect give 20 +
					 // 15 + 30 = 65.
					 playerCombo.points+=20;
					 playerCombo.points +=comboView.greatHits*5;
					 playerCombo.points +=comboView. perfectHits*15;
					 // Each stat keeps its best value across runs. Slot 4 keeps the smallest
					 // because it takes badCount; every other slot keeps the largest.
					 LevelLayer.details[0]=Math.max(hudScore.target,LevelLayer.details[0]);
					 LevelLayer.details[1]=Math.max(playerCombo.points,LevelLayer.details[1]);
					 LevelLayer.details[2]=Math.max(gameState.totalLimit-populationPanel.baseCount ,LevelLayer.details[2]);   
					 LevelLayer.details[3]=Math.max(goodCount,LevelLayer.details[3]);
					 LevelLayer.details[4]=Math.min(badCount,LevelLayer.details[4]);
					 LevelLayer.details[5] =Math.max(comboView.greatHits,LevelLayer.details[5]);
					 LevelLayer.details[6]=Math.max(comboView.perfectHits,LevelLayer.details[6]);
					 
					 // Clearing clockRunning stops the countdown and clearing playing hands
					 // control to the else branch, which pauses customers and advances the
					 // completion layer each tick.
					 gameState.clockRunning=false;
					 playing=false;
					 completeLayer.busy=true; 
					 completeLayer.showIdleSprites();
					 completeLayer.startWinAnimation();
				      
			 }
			 // While the clock runs, the counter drops by one on each tick of the 0.02 s loop. The
			 // three clocks show that same value as seconds, minutes and hours.
			 if(gameState.clockRunning){
			 gameState.timeLeft--;  
		     secondClock.setSeconds(gameState.timeLeft);
		     minuteClock.setMinutes(gameState.timeLeft);
		     hourClock.setHours( gameState.timeLeft);
			 }
			 hudScore.updateMove();
			  faceView.onLoop( dt);
			  populationPanel.tick();  
			  secondClock.updatePosition();
			  minuteClock.updatePosition();
			  hourClock.updatePosition();
			  
			 // Customer updates, depth sorting and entity updates follow in this order so the sort
			 // sees this tick's positions.
			 if(sceneSliding) slideScene();
			 
			  customerSpawner.update();
			 if(vineActive)  tickVineAnim(dt);
			 tickCameraAnims(dt);
			 
			       
			 if(needsReset){
				 needsReset=false;
			 	resumeCustomerActions();       
			 	canInput=true;  
			 } 
			 updateCustomers(dt);   
			 sortByDepth(dt);     
			 updateEntities(dt);
			 updateUpgradeMarks(); 
			 
			 if(hudScore.counting) hudScore.updateCount(dt);
			 
			 if(populationPanel.active ) populationPanel.decrementCount(dt);
			 
			 // Runs after the updates so customers flagged this tick are removed before the next
			 // sort.
			 removeLeftCustomers();
			 comboView.onLoop( dt);
         }
		 else 
         {  
			 // Only the first non-playing tick pauses customers; canInput stays false until the
			 // playing branch consumes needsReset.
			 if(  canInput  ){
		    	 canInput=false;
		    	 pauseCustomerActions();      
		    	 needsReset=true;
		     } 
			   // updateIntro must come before dispatchUpgrade. When the camera animation ends
			   // it sets npcManager.occupied, and the dispatch consumes that in the same tick.
			   men.onLoop( dt);          
               updateIntro( dt);
               tickEntities( dt);      
               dispatchUpgrade();
               if(tipView!=null&&tipView.active)   tipView.updateFitment( dt);
               // Both unlock banners share one countdown and are removed together when it reaches
               // 21.
               if(stageUnlocked||levelUnlocked){
            	   endTimer++;
            	   if(endTimer>=21){
            		   endTimer=0;
            		   stageUnlocked=false;
            		   levelUnlocked=false;
            		   taskBar.showBar();       
            		   taskBar.locked=true;  
            		   removeChild(unlockSprite,true);
            		   removeChild(levelUnlockSprite,true);
            	   }
               }
               if(taskBar.locked) {
            	   taskBar.slideStep();
               }
               if(completeLayer.animating) completeLayer.tickWinAnimation(dt);   
               if(completeLayer.triggered){
            	   completeLayer.tickBeerAnimations( dt);
            	   completeLayer.updateBeerChain();
               }
               if(completeLayer.busy)  completeLayer.stepEntrance();
         }
 
		 // The board fade, the popup layer and the score label run in both branches, so they keep
		 // animating while the game is paused.
		 if(boardLayer.fadeRequested&&!boardLayer.fadeDone)    boardLayer.fadeOut();
		 popupLayer.onLoop(dt);
		 
		 // This runs in both branches, so once timeLeft is 0 the score label is rewritten on
		 // every tick.
		 if(gameState.timeLeft==0) hudScore.scoreLabel.setText(String.format("%d", hudScore.target));  
	}
	 

	/**
	 * For each upgradable entity, the markers are disabled when a target with the same npcId is
	 * active, and enabled otherwise. Entities that are not upgradable have their markers hidden.
	 * With no targets, the enabled flag keeps its previous value.
	 */
	public void updateUpgradeMarks()
	{  
		int i,j; 
		for(i=0;i<entities.size();++i)
		{	boolean found = false;
			if(entities.get(i).upgradable)
			{
				for(j=0;j<targets.size();++j)
				{
					if((entities.get(i).npcIndex == targets.get(j).npcIndex))
					{
					    found =targets.get(j).active;
					    if(found){
							entities.get(i).upgradeMark.showFlag = false;
							break;
						}
					
					}
					// Reached after each target that is inactive or has another npcIndex, so
					// showFlag ends true unless the loop broke on an active match.
					entities.get(i).upgradeMark.showFlag = true;	
				}

				// toggle then applies showFlag to the marker sprites on every tick.
				entities.get(i).upgradeMark.toggle();//显示 
			}
			else 
			entities.get(i).upgradeMark.hideBoth(); 
		}
	 
	}
	
	/**
	 * Customers whose skipTurn is set are removed along with their effects, toilet sign and
	 * marks. Each removal replays animation 0 on the entity that indexOfBoss returns.
	 */
	public void removeLeftCustomers()
	{
		// Removes only customers flagged skipTurn and detaches all of their sprites from the scene
		// before dropping them from the list.
		if(customers.size() == 0) return;
		
		int i;
		for(i=0;i<customers.size();++i)
		{
			if(customers.get(i).skipTurn)
			{
				removeChild(customers.get(i).badEffect, true);
				removeChild(customers.get(i).goodEffect, true); 
				removeChild(customers.get(i).toiletSprite, true);
				removeChild(customers.get(i).effect.coinAnim, true); 
				removeChild(customers.get(i).effect.label, true); 
				removeChild(customers.get(i).correctMark.sprite, true); 
				removeChild(customers.get(i).wrongMark.sprite, true); 
				removeChild(customers.get(i), true);		
				// The i-- keeps the index on the element that shifted into slot i, so adjacent
				// flagged customers are both removed.
				customers.remove(i--);
				 // indexOfBoss falls back to 0, so entity 0 replays when no id 22 exists, and
				 // entities must not be empty here.
				 entities.get(indexOfBoss()).animSprite.playAnimation(0);  
			}
		}
	}
	
	/**
	 * Returns the index of the first entity with npcIndex 22, or 0 when none has it, so callers
	 * cannot tell a missing entity from one at index 0.
	 */
	public int indexOfBoss()
	{
		int i;
		for(i=0;i<entities.size();++i)
		{
			if(entities.get(i).npcIndex == 22)
				return i;
		}
		return 0;
	}

	/**
	 * A target is hidden while any customer stands 0 to 20 units to its right and 0 to 5 units
	 * below its static sprite. For example, a target at (100, 200) is blocked by a hero at (115,
	 * 197). noOverlap is reset to true after each blocked target, so the next target starts
	 * unblocked. Unblocked targets that are not active become visible again.
	 */
	public void updateTargetBlocking()
	{
		if(customers.size() == 0) return;
		
		int i,j;
		for(i=0;i<targets.size();++i)
		{
			for(j=0;j<customers.size();++j)
			{
				float tx=0, ty=0;
				 
					// Both branches read the same static sprite position, so heroVariant does not
					// change the test.
					if(customers.get(j).heroVariant == 0)
					{
						tx = targets.get(i).staticSprite.getPositionX();
						ty = targets.get(i).staticSprite.getPositionY();
					}
					else 
					{
						tx = targets.get(i).staticSprite.getPositionX();
						ty = targets.get(i).staticSprite.getPositionY();
					}
			 
			    
			    if((customers.get(j).hero.getPositionX() - tx) <= 20 && (customers.get(j).hero.getPositionX() - tx) >= 0 && (customers.get(j).hero.getPositionY() - ty) >= -5 && (customers.get(j).hero.getPositionY() - ty) <= 0)
			       noOverlap = false;
			}
			// An active target that is not blocked keeps whatever visible value it already had.
			if(noOverlap == true && targets.get(i).active == false)
				targets.get(i).visible = true;
		    if(noOverlap == false)
		  {
			  noOverlap = true;
			  targets.get(i).visible = false;
		  }
		
		}
	}
	 public void sortByDepth(float  dt)//排序
     {
		if(customers.size() == 0) return;
		
		// Keys are collected, sorted largest first and matched back to children, so a higher Y
		// gets a lower z and is drawn behind; the keys are cleared for the next tick.
		collectPositions();
		sortDescending();
		reorderByPosition();
		clearPositions();
	 }
	
	 /**
	  * Customers are keyed on hero Y. Entities are keyed on animSprite Y plus moveTime, and
	  * reorderByPosition must compute the key the same way for a match.
	  */
	 public void collectPositions()
		{
			int i;
			for(i=0;i<customers.size();++i)
				depthKeys.add(customers.get(i).hero.getPositionY());
			for(i=0;i<entities.size();++i)
				depthKeys.add(entities.get(i).animSprite.getPositionY()+entities.get(i).depthOffset);
		}
	 
	 /**
	  * Exchange sort in place, largest first; for example [3, 7, 5] becomes [7, 3, 5] after i = 0
	  * and [7, 5, 3] after i = 1.
	  */
	 public void sortDescending()
	    {    
	        int i,j; 
	        Float temp;   
	        for ( i = 0; i < depthKeys.size(); i++)
	        {
	            for ( j = i + 1; j < depthKeys.size(); j++) 
	                if (depthKeys.get(i) < depthKeys.get(j))   
	                { 
	                	temp = depthKeys.get(i);
	                	  depthKeys.set(i,depthKeys.get(j));      
	                	  depthKeys.set(j,temp);   
	                }
	        } 
	    }
	 
	 public void reorderByPosition()
		{
			// Each child's z becomes the index of its key in the sorted list; with equal keys
			// every match is applied and the last wins, so for keys [300, 200, 200, 100] a
			// customer at Y 200 ends at z 2.
			int i,j;
			for(i=0;i<customers.size();++i)
			{
				for(j=0;j<depthKeys.size();++j)
				{
					if(customers.get(i).hero.getPositionY() == depthKeys.get(j))
						reorderChild(customers.get(i), j);	
				}	
			}

			for(i=0;i<entities.size();++i)
			{	
				for(j=0;j<depthKeys.size();++j)
				{
					if(entities.get(i).animSprite.getPositionY()+entities.get(i).depthOffset == depthKeys.get(j))
					{
						reorderChild(entities.get(i).animSprite, j);
						if(entities.get(i).npcIndex == 22)
						{
							// Entity 22 is always forced to z 300 after its rank is applied,
							// keeping it above the other sorted children whatever its Y.
							reorderChild(entities.get(i).animSprite, 300);
						}
					}
				}
			}
		}
	 public void clearPositions()
		{
			depthKeys.clear();  
		}
	 
	public void setSkipFlag(boolean b) 
	{
		skipFlag = b;
	}

	 
	/**
	 * Only busy customers are paused. resumeCustomerActions uses the same test, so the pair
	 * matches as long as busy flags do not change in between.
	 */
	public void pauseCustomerActions()
	{
		if( customers.size()==0)  return;
		int i;
		for(i=0;i<customers.size();++i)
		{
			if(customers.get(i).busy)
				ActionManager.getInstance().pauseAllActions(customers.get(i).hero); 
		}
	}
	 
	public void resumeCustomerActions()
	{ 
		if(customers.size() == 0) 
			return;
		
		int i;
		for(i=0;i<customers.size();++i)
		{
			if(customers.get(i).busy)
				ActionManager.getInstance().resumeAllActions(customers.get(i).hero);
		}
	}

	
	/**
	 * Clears targetTouched on every customer; an empty list returns early.
	 */
	public void clearCustomerTouches()
	{
		if(customers.size() == 0) 
			return;
		int i;
		for(i=0;i<customers.size();++i)
			customers.get(i).targetTouched = false;
	}
	public void loadSoundSetting()
	{
		musicOn = XTS.org.cn.game.logic.SettingsStore.instance.isPaid();
	}
	
	public void pickRandomBackground()
	{
		// Seeded from the current time, nextInt(4) picks one of four theme and decor pairs; the
		// common sounds and music are loaded afterwards in every case.
		Random g = new Random(System.currentTimeMillis());
		int i = g.nextInt(4);
		if(i == 0)
		{
			SoundEffects.setThemeOne();
			SoundEffects.setDecorOne();
		}
		else if(i == 1)
		{
			SoundEffects.setThemeTwo();
			SoundEffects.setDecorTwo();
		}
		else if(i == 2)
		{
			SoundEffects.setThemeThree(); 
			SoundEffects.setDecorThree();
		}
		else if(i == 3)
		{
			SoundEffects.setThemeFour();
			SoundEffects.setDecorFour();
		} 
		SoundEffects.loadCommonSounds();
		SoundEffects.loadMusic();
	}

	public void pressMenuButton(WYPoint point)
	{
		// Pressing only swaps to the pressed image; the menu opens on release.
		if(menuButton.hitTest(point.x, point.y))
		{
			SoundEffects.playPress();
			menuButton.setVisible(false);
			menuButtonPressed.setVisible(true); 
		}
	}
	 
	public void releaseMenuButton(WYPoint point)
	{
		// Opening the menu stops the playing branch, enables the menu panel's touches and shows
		// its shade.
		if(menuButton.hitTest(point.x, point.y))
		{
			playing = false; 
			menuButton.setVisible(true);
			menuButtonPressed.setVisible(false);
			addChild(menuPanel);
			menuPanel.setTouchEnabled(true); 
			menuPanel.menuShade.setVisible(true);
		}
	}

	public void checkLevelUnlock()
	{
		// Level 0 never unlocks here; for later levels the first goal that exceeds the previous
		// level's goal at the same index raises the banner, e.g. goals [5, 3] after [5, 2] unlock
		// at index 1. The previous row must be at least as long as this one.
		int length = gameState.levelData.goals[LevelScene.selectedLevel].length;
		if(LevelScene.selectedLevel > 0)
		{
			for(int i=0;i<length;++i)
			{
				if(gameState.levelData.goals[LevelScene.selectedLevel][i] > gameState.levelData.goals[LevelScene.selectedLevel - 1][i])
				{
					levelUnlocked = true;
					levelUnlockSprite.setVisible(true);
					return;
				}
			}
		}
	}
	
	 public void createUnlockSprite()//解锁
	 {
		unlockSprite = Sprite.make(R.drawable.unlock);
		unlockSprite.autoRelease(); 
		unlockSprite.setVisible(false);
		unlockSprite.setAnchorPercent(0.5f, 0.5f);
		// The two unlock banners sit 30 units above and below screen centre, at z 299 with the
		// camera sprite.
		unlockSprite.setPosition(screenSize.width / 2, screenSize.height / 2 + 30);
		addChild(unlockSprite);
		reorderChild(unlockSprite, 299);
		
	 }
	 
	 public void createLevelUnlockSprite()
	 {
		//关卡解锁
		levelUnlockSprite = Sprite.make(R.drawable.levelunlock);
		levelUnlockSprite.autoRelease();
		levelUnlockSprite.setVisible(false);
		levelUnlockSprite.setAnchorPercent(0.5f, 0.5f);
		levelUnlockSprite.setPosition(screenSize.width / 2, screenSize.height / 2 - 30);
		addChild(levelUnlockSprite);
		reorderChild(levelUnlockSprite, 299);
		
	 }
	 
	 public void updateEntities(float dt)
		{
			// Each entity runs its own loop, then either playState for a finished entity or
			// onAction for an unfinished one, and then ticks its sprite in both cases.
			int i;
		    for(i=0;i<entities.size();++i)
		    {
		    	entities.get(i).onLoop(dt);
		    	if(entities.get(i).finished)
		    	{
		    		entities.get(i).playState(entities.get(i).npcIndex);
		    		entities.get(i).tickSprite(dt);	
		    	}
		    	else
		    	{
		    		entities.get(i).onAction(entities.get(i).npcIndex);
		    		entities.get(i).tickSprite(dt);	
		    	}
		    	
		    }	
		}

	 /**
	  * Used by the paused branch: only animations advance, with no state or action logic.
	  */
	 public void tickEntities(float dt)
		{
			int i;
			for(i=0;i<entities.size();++i)
				entities.get(i).tickAnimation(dt);
		}
	 
	  public void updateIntro(float dt)
	{   
		updateCamera(dt);
	}
	 
	  public void initDepthOrder()
		{
			int i, j;
			// Unlike collectPositions, this keys on animSprite Y alone and includes no customers,
			// so the initial order ignores depthOffset.
			for(i=0;i<entities.size();++i)
				depthKeys.add(entities.get(i).animSprite.getPositionY());
			 
			sortDescending();
			for(i=0;i<entities.size();++i)
			{
				for(j=0;j<depthKeys.size();++j)
				{
					if(entities.get(i).animSprite.getPositionY() == depthKeys.get(j))
					{
						reorderChild(entities.get(i).animSprite, j);
						if( entities.get(i).npcIndex==22)
							reorderChild(entities.get(i).animSprite, 300);
					}
				}
			}
			clearPositions();
		}
	 
	 /**
	  * The camera animation starts once when both flags are set, because cameraStarting is then
	  * cleared. Reaching the last frame resumes the loop and sets npcManager.occupied. It also
	  * resets the frame to 0, so this check does not fire again on the next tick.
	  */
	 public void updateCamera( float dt)
	 {
		 if(cameraRunning && cameraStarting)
		 {
			 cameraStarting = false;
			 cameraPanel.prepare();   
			 cameraPanel.cameraSprite.playAnimation(0);
			 SoundEffects.playCameraSound();  
			 
		 }
		 if(cameraRunning) cameraPanel.tick(dt);  
		 //动画播放到最后一帧后恢复游戏
		 if( cameraPanel.cameraSprite.getCurrentFrame() == cameraPanel.cameraSprite.getFrameCount()-1)
		 {
			 playing = true;
			 cameraRunning = false;
			 cameraPanel.cameraSprite.setFrameIndex(0); 
			 cameraPanel.hide();      
			 npcManager.occupied = true;     
			 
		 }
	 } 
	
	/**
	 * The three looping decor animations tick only in the playing branch, so they freeze while
	 * paused.
	 */
	public void tickCameraAnims(float dt)
	{
		cameraAnim1.tick(dt);     
		cameraAnim2.tick(dt);   
		cameraAnim3.tick(dt); 
	}
	  
	public void updateCustomers(float dt)
	{
		if(customers.size() == 0) 
			return;
		int i;
		for(i=0;i<customers.size();++i)
		{
			customers.get(i).onLoop(dt);   
		    
		    // Busy customers only advance their animation and bad effect. Idle ones also update
		    // their behaviour and tick their three hearts.
		    if(customers.get(i).busy)
		    {
		    	customers.get(i).advanceAnimation(dt);  
		    	if(customers.get(i).badPlaying)
		    		customers.get(i).tickBadEffect(dt);
		    }
		    else
		    {
		    	customers.get(i).idleStep();  
		  	    customers.get(i).advanceAnimation(dt);
		        customers.get(i).hearts[0].tick(dt);
		        customers.get(i).hearts[1].tick(dt);
		        customers.get(i).hearts[2].tick(dt);
		    }
		    // Visibility of the panel and its items is refreshed before the panel is moved to
		    // follow the hero.
		    customers.get(i).demandPanel.updateVisibility();
		    customers.get(i).demandPanel.updateItemVisibility();
		    // Variant 0 places the demand panel 38 and 40 units right of the hero, other variants
		    // 25 and 27. For every customer, the three hearts are then prepared and repositioned
		    // each tick, 8 units left of the hero and 60, 50 and 40 units above it.
		    if(customers.get(i).heroVariant == 0)//选择物品的位置
		    {
		    	customers.get(i).demandPanel.setBoxPosition( customers.get(i).hero.getPositionX() + 38* ScreenScale.scaleX, customers.get(i).hero.getPositionY() + 5*ScreenScale.scaleY);
		    	customers.get(i).demandPanel.setItemPositions( customers.get(i).hero.getPositionX() + 40* ScreenScale.scaleX,  customers.get(i).hero.getPositionY() + 41* ScreenScale.scaleY);
		    }
		    else
		    {
		    	customers.get(i).demandPanel.setBoxPosition(  customers.get(i).hero.getPositionX() + 25* ScreenScale.scaleX,  customers.get(i).hero.getPositionY() + 5* ScreenScale.scaleY);
		    	customers.get(i).demandPanel.setItemPositions( customers.get(i).hero.getPositionX() + 27* ScreenScale.scaleX,  customers.get(i).hero.getPositionY() + 41* ScreenScale.scaleY);
		    }
		    customers.get(i).hearts[0].updateVisible();   
		    customers.get(i).hearts[1].updateVisible();
		    customers.get(i).hearts[2].updateVisible();
		    customers.get(i).hearts[0].setPosition(customers.get(i).hero.getPositionX() - 8* ScreenScale.scaleX,customers.get(i).hero.getPositionY() + 60* ScreenScale.scaleY);
		    customers.get(i).hearts[1].setPosition(customers.get(i).hero.getPositionX() - 8* ScreenScale.scaleX,customers.get(i).hero.getPositionY() + 50* ScreenScale.scaleY);
		    customers.get(i).hearts[2].setPosition(customers.get(i).hero.getPositionX() - 8* ScreenScale.scaleX,customers.get(i).hero.getPositionY() + 40* ScreenScale.scaleY);
		}
	}
	 
	  
	  /**
	   * The side sprite is lifted to z 299 so it draws above the sorted entities and customers.
	   */
	  public void initHud() 
	   {
		   backgroundLayer.createBackground();
		   addChild(backgroundLayer.backgroundSprite);
		   backgroundLayer.createSideSprite();
		   addChild(backgroundLayer.sideSprite);  
		   reorderChild(backgroundLayer.sideSprite, 299);
	   } 
	  /**
	   * The second background also goes to z 299 and is added later in the constructor than the
	   * first.
	   */
	  public void initHudBar() 
	  {
		  backgroundLayer.createScaledBackground();  
		  addChild(backgroundLayer.backgroundSprite2);
		  reorderChild(backgroundLayer.backgroundSprite2, 299);
	
	  }
	  
	  public void initCameraSprites()
	  {
		  cameraTex1 = Texture2D.makePNG(R.drawable.shexiangji0);
		  cameraTex2 = Texture2D.makePNG(R.drawable.shexiangji1); 
		  cameraTex3 = Texture2D.makePNG(R.drawable.shexiangji0);
		 
		  // Animations 1 and 3 use the same frame resource with separate textures; each runs at
		  // 0.1 s per frame and loops from animation 0.
		  cameraAnim1 = MWSprite.make(R.drawable.shexiangji0_anu, 0, cameraTex1);
		  cameraAnim2 = MWSprite.make(R.drawable.shexiangji1_anu, 0, cameraTex2);
		  cameraAnim3 = MWSprite.make(R.drawable.shexiangji0_anu, 0, cameraTex3);

		  cameraAnim1.autoRelease();
		  cameraAnim2.autoRelease(); 
		  cameraAnim3.autoRelease();

		  cameraAnim1.setUnitInterval(0.1f);
		  cameraAnim2.setUnitInterval(0.1f);  
		  cameraAnim3.setUnitInterval(0.1f); 

		  cameraAnim1.setAnchorPercent(0.f, 0.f);
		  cameraAnim2.setAnchorPercent(0.f, 0.f);
		  cameraAnim3.setAnchorPercent(0.f, 0.f);
		  // Screen widths of 960 and 1280 add ScreenScale's offsets to the scaled positions; every
		  // other width uses the scaled positions alone.
		  if(ScreenScale.screenWidth != 960 && ScreenScale.screenWidth != 1280)
	      {
			cameraAnim1.setPosition(27*ScreenScale.scaleX, 249*ScreenScale.scaleY);   //动画位置
			cameraAnim2.setPosition(611*ScreenScale.scaleX, 443*ScreenScale.scaleY);
			cameraAnim3.setPosition( 120*ScreenScale.scaleX, 443*ScreenScale.scaleY);
	      }
	      else
	      {
	        cameraAnim1.setPosition(27*ScreenScale.scaleX + ScreenScale.offsetX, 249*ScreenScale.scaleY + ScreenScale.offsetY);
		    cameraAnim2.setPosition(611*ScreenScale.scaleX + ScreenScale.offsetX, 443*ScreenScale.scaleY + ScreenScale.offsetY);
		    cameraAnim3.setPosition( 120*ScreenScale.scaleX + ScreenScale.offsetX, 443*ScreenScale.scaleY + ScreenScale.offsetY);
	      }
		 
		  cameraAnim1.setShouldLoop(true);
		  cameraAnim2.setShouldLoop(true);
		  cameraAnim3.setShouldLoop(true);
		  
		  cameraAnim1.playAnimation(0); 
		  cameraAnim2.playAnimation(0);
		  cameraAnim3.playAnimation(0);
		 
		  addChild(cameraAnim1);    
		  addChild(cameraAnim2); 
		  addChild(cameraAnim3);
	  }
	  
	  public void initVineSprites()
	  {
	        vineTex1 = Texture2D.makePNG(R.drawable.shuteng1);
			vineTex2 = Texture2D.makePNG(R.drawable.shuteng2);
			vineTex3 = Texture2D.makePNG(R.drawable.shuteng3);
			vineTex4 = Texture2D.makePNG(R.drawable.shuteng4);
			 
			vineAnim = MWSprite.make(R.drawable.shuteng_anu, 0, vineTex1, vineTex2, vineTex3, vineTex4);
			vineAnim.autoRelease();
			vineAnim.setAnchorPercent(0.f, 0.f);
			// The vine always uses the offset position, starts hidden and draws at z 300.
			vineAnim.setPosition((660)*ScreenScale.scaleX + ScreenScale.offsetX, 222*ScreenScale.scaleY + ScreenScale.offsetY);
			vineAnim.setVisible(false);  
			addChild(vineAnim);
			reorderChild(vineAnim, 300); 
	    }
	  
	  /**
	   * On the last frame the vine stops ticking and is pinned there, so it holds the final image.
	   */
	  public void tickVineAnim(float dt)
	  {
		   vineAnim.tick(dt);
		   if(vineAnim.getCurrentFrame() == vineAnim.getFrameCount()-1)
		   {
			   vineActive = false;
			   vineAnim.setFrameIndex(vineAnim.getFrameCount()-1);
		   }
	  }
	    public void slideScene()
		{
			// Here the buttons take the raw, unscaled sceneX and y 0, unlike the scaled position
			// set in the constructor.
			sceneX += 5;   //滑动速度
			menuButton.setPosition(sceneX, 0);
			menuButtonPressed.setPosition(sceneX, 0); 
			if(sceneX == sceneTargetX)
				sceneSliding = false;
		}
	    
	    public void showButtons()
		{
			yesButton.setVisible(true);
			noButton.setVisible(true); 
			backSprite.setVisible(true);
			titleSprite.setVisible(true);
		}
	    
	    public void hideButtons()
		{
			yesButton.setVisible(false);
			yesButtonPressed.setVisible(false);
			noButton.setVisible(false);
			noButtonPressed.setVisible(false); 
			backSprite.setVisible(false); 
			titleSprite.setVisible(false); 
		}
	    
	    /**
	     * Builds the exit dialog centred on screen at z 650; the title sits half its height above
	     * centre, and Yes and No sit a quarter of the backdrop's height below centre, half a
	     * button width left and right.
	     */
	    public void initButtons()
		{
			backSprite = Sprite.make(R.drawable.back);
			backSprite.autoRelease();  
			backSprite.setPosition(screenSize.width / 2, screenSize.height / 2);
			addChild(backSprite);
			reorderChild(backSprite, 650);
			
			titleSprite = Sprite.make(R.drawable.str1);
			titleSprite.autoRelease();
			titleSprite.setPosition(backSprite.getPositionX(), backSprite.getPositionY()+titleSprite.getHeight()/2);
      		addChild(titleSprite);
		    reorderChild(titleSprite, 650);  
    
			yesButton = Sprite.make(R.drawable.yes0);
			yesButton.autoRelease();
	    yesButton.setPosition(backSprite.getPositionX() - yesButton.getWidth() / 2, backSprite.getPositionY() - backSprite.getHeight() / 4);
		  addChild(yesButton);
		  // Normal buttons go to 651 and pressed images to 650, so a normal image draws above its
		  // pressed one.
		  reorderChild(yesButton, 651);  
		
			yesButtonPressed = Sprite.make(R.drawable.yes1);
			yesButtonPressed.autoRelease();
			yesButtonPressed.setPosition(backSprite.getPositionX() - yesButtonPressed.getWidth() / 2, backSprite.getPositionY() - backSprite.getHeight() / 4); 
			addChild(yesButtonPressed);
			reorderChild(yesButtonPressed, 650);  
		 
			noButton = Sprite.make(R.drawable.no0);
			noButton.autoRelease();       
			noButton.setPosition(backSprite.getPositionX() + noButton.getWidth() / 2, backSprite.getPositionY() - backSprite.getHeight() / 4);
			addChild(noButton);
			reorderChild(noButton, 651); 
		
			noButtonPressed = Sprite.make(R.drawable.no1);
			noButtonPressed.autoRelease();
			noButtonPressed.setPosition(backSprite.getPositionX() + noButton.getWidth() / 2, backSprite.getPositionY() - backSprite.getHeight() / 4);
			addChild(noButtonPressed);
			reorderChild(noButtonPressed, 650);  
 
		}	
	    
	    private void pressYesNo(WYPoint point)
		{
			// Yes is tested first, so where the two overlap only Yes is pressed.
			if(yesButton.hitTest(point.x, point.y))
			{
				SoundEffects.playPress();
				yesButton.setVisible(false);
				yesButtonPressed.setVisible(true); 
			}
			else if(noButton.hitTest(point.x, point.y))
			{
				SoundEffects.playPress();
				noButton.setVisible(false);
				noButtonPressed.setVisible(true);
			}
		}
	    
	    private void releaseYesNo(WYPoint point)
		{
			// Release is tested against the pressed images, which are the ones visible after
			// pressYesNo.
			if(yesButtonPressed.hitTest(point.x, point.y))
			{
				SoundEffects.playRelease();
				inMenu = false;
				yesButton.setVisible(true);
				yesButtonPressed.setVisible(false);
			    // The loop timer is unscheduled right after the scene is replaced, so onLoop stops
			    // running for this scene.
			    Director.getInstance().replaceScene(new XTS.org.cn.game.menu.MainMenuScene()); 
			    Scheduler.getInstance().unschedule(loopTimer); 
			}
			else if(noButtonPressed.hitTest(point.x, point.y))
			{
				// No returns to play and hides the whole dialog; the next playing tick resumes the
				// paused customers through needsReset.
				playing = true;
				inMenu = false;
				noButton.setVisible(true);
				noButtonPressed.setVisible(false);
			    hideButtons();
			}
		}

	    /**
	     * Back opens the exit confirmation only while playing is true, and then returns
	     * false. Every other key returns true.
	     */
	    @Override
	    public boolean wyKeyDown(KeyEvent event)
		{
			boolean passOn = false;
			//返回键打开退出确认
			if(event.getKeyCode() == KeyEvent.KEYCODE_BACK && playing)
			{
				playing = false;
				inMenu = true;
				showButtons();
			}
			else
			{
				passOn = true;
			}
			return passOn;
		}

	    /**
	     * Key releases go straight to the engine's default handling.
	     */
	    @Override
	    public boolean wyKeyUp(KeyEvent event)
		{
			return super.wyKeyUp(event);
		}
	  
	    
	    @Override
	    public   boolean wyTouchesBegan(MotionEvent event)
		{
		    // Converted once here and stored, because the end handler and selectTouchedEntity read
		    // the stored point.
		    touchPoint = Director.getInstance().convertToGL(event.getX(), event.getY()); 
			if(playing)
		    {
				pressMenuButton(touchPoint);//点击菜单
				selectTouchedEntity();
				
		    }
			if(inMenu)
			{
				pressYesNo(touchPoint);
			}
		    // Returning true in every case keeps the touch sequence with this scene.
		    return true;
		}
	   
	    @Override
	    public boolean wyTouchesEnded(MotionEvent event)
		{  
	    	if(playing)
		    {
	    		releaseMenuButton(touchPoint); 
	    	    
		    }
	    	// goodsTapped is set outside this class; on the next touch release it adds the pause,
	    	// board and popup layers and enables their touches, then clears itself so this runs
	    	// once per tap.
	    	if(menuPanel.goodsTapped)
	    	{
	    		menuPanel.goodsTapped = false; 
	    		addChild(pauseLayer);
	    		addChild(boardLayer);
	    		addChild(popupLayer);
	    		boardLayer.setTouchEnabled(true);
	    		pauseLayer.setTouchEnabled(true);
	    		popupLayer.setTouchEnabled(true);
	    	}
	    	if(inMenu)
			{
				releaseYesNo(touchPoint);
			}
		    return true;
		}
	    
	    /**
	     * The first entity whose markers are enabled and hit is selected, and its type, slot and
	     * index are kept for dispatchUpgrade. Selecting also stops the running branch. Ids 8, 9
	     * and 10 place the camera panel 30 units further left. The camera is raised to 600, above
	     * HUD items at 300 and below the dialog at 650.
	     */
	    public void selectTouchedEntity()    
	    {
	    	int i=0; 
			for(i=0;i<entities.size();++i)
			{ 
			    
				if(entities.get(i).upgradeMark.showFlag && entities.get(i).upgradeMark.upgradeMarkSprite.hitTest(touchPoint.x, touchPoint.y) )  
				 {   
					// The dialog shows the entity's id and grade, and the popup shows its upgrade
					// cost; the menu panel's touches are turned off while the popup is open.
					equipmentDialog. showItem(entities.get(i).npcIndex,(entities.get(i).grade));
					 
					upgradePopup.moneyLabel.setVisible(true);
					upgradePopup.moneyLabel.setText(String.format("%d", (entities.get(i).upgradeCost)));   
				    upgradePopup.setTouchEnabled(true);
				    menuPanel.setTouchEnabled(false);
					
					playing = false;   
					upgradePopup. upButton.setVisible(true);
					upgradePopup.cancelButton.setVisible(true);
					 
					selectedType= entities.get(i).npcIndex; 
					   
					selectedNextRow=entities.get(i).nextRow;
					selectedIndex = i;
					   
				
			    if(entities.get(i).npcIndex==8||entities.get(i).npcIndex==9||entities.get(i).npcIndex==10) 
					{
					  cameraPanel.showAt(  entities.get(i).animSprite.getPositionX() -30,entities.get(i).animSprite.getPositionY());
					 }else
					 {         
						 cameraPanel.showAt( entities.get(i).animSprite.getPositionX(), entities.get(i).animSprite.getPositionY()); 
					 }
				      
		 
				  reorderChild(cameraPanel.cameraSprite, 600);  
				  break;
			  }
		  }
	    }
	    
	    public void dispatchUpgrade()
	  	{
	  		// occupied works as a one-shot flag set by updateCamera; clearing it before
	  		// removeAndReward makes the upgrade run once per finished camera animation, using the
	  		// last stored selection.
	  		if(npcManager.occupied)
	  		{    
	  			npcManager.occupied = false;   
	  			npcManager.removeAndReward(selectedIndex,selectedType,selectedNextRow);
	  			
	  		} 
	  	} 

}
