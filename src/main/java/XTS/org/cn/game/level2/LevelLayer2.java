/*
 * Sets up the selected level's content and limits from the LevelData2 and LevelData tables, then
 * hands itself to a LevelGenerator. setupLevel spawns the level's entities into game.entities, and
 * each entity adds its own targets to game.targets. It then applies the hide, unlock and mark
 * lists by id, sets static warning and animation flags from the level number, and reads the time
 * and count limits from the tail of the level's levelInfo row. The generator reads totalLimit and
 * levelData back from this layer.
 */
package XTS.org.cn.game.level2;

import XTS.org.cn.game.level.LevelData;
import XTS.org.cn.game.level.LevelData2;
import XTS.org.cn.game.scene.GameScene;
import XTS.org.cn.game.scene.MenAnimation;
import XTS.org.cn.game.scene.WarningBadge;
import XTS.org.cn.game.screen.ScreenScale;
import XTS.org.cn.game.sprite.GameSprite;

import com.wiyun.engine.nodes.ColorLayer;

public class LevelLayer2 extends ColorLayer{
	public GameScene game;
	/**
	 * Per-level tables indexed by LevelScene.selectedLevel: levelInfo, hiddenIds and unlockedIds
	 * are read here, and the rate and id lists are copied by LevelGenerator.
	 */
	public LevelData2 levelData; 
	/**
	 * Rows of sprite settings; the entries in levelInfo and each row's target list are row indexes
	 * into it.
	 */
	public LevelData spriteTable;
	public LevelGenerator generator;
	
	public int duration; 
	
	/**
	 * LevelGenerator uses this as rowCount, the number of entries in its third array.
	 */
	public int totalLimit;
	public int timeLimit;
	public int timeLeft;
	
	public int rewardLimit;
	public int stageLimit;
	
	public int timeout;
	public boolean clockRunning = false;
	
	public LevelLayer2(GameScene game){
		this.game = game;
		
		this.levelData = new LevelData2();
		this.spriteTable = new LevelData();
		
		this.setupLevel();
		
		// Must come after setupLevel, because the generator's constructor reads totalLimit and the
		// level tables straight away.
		this.generator = new LevelGenerator(this);
	}
	
	public void setupLevel(){		
		// levelInfo row layout: [0] is the sprite count n, [1..n] are LevelData rows, and the rest
		// is read from the end. With n = 2 and length 10: totalLimit = [3], timeLimit = [4],
		// rewardLimit = [5], stageLimit = [6], timeout = [8], duration = [9]. The hide and mark
		// steps below scan the lists filled here, so they must come after this loop.
		for(int i=0; i< this.levelData.levelInfo[LevelScene.selectedLevel][0]; i++){// 第一个元素表示要生成的精灵个数
			this.spawnSprite(this.levelData.levelInfo[LevelScene.selectedLevel][i+1]);
		}
		
		//隐藏指定的精灵
		this.hideMatchingEntities();
		
		//物品的隐藏
		this.hideMatchingTargets();
		this.setWarningFlag(LevelScene.selectedLevel);
		this.applyStageEffects(LevelScene.selectedLevel);
		//解锁物品
		this.unlockItems();
		
		//得到动画的时间
		this.loadDuration();
		//得到时间限制
		this.loadTimeout();
		//初始化需要标记的精灵
		this.markMatchingSprites();
		//得到关卡限制
		this.loadTotalLimit();
		//得到奖励关卡限制
		this.loadRewardLimit();
		this.loadStageLimit();
		//得到奖励的限制
		this.loadBonusLimits();
	}
	
	/**
	 * Appends one entity built from row, copies the row's columns into its fields, then spawns the
	 * targets it lists. Column [1] picks the layout: a value of 2 takes an extra constructor
	 * argument from [4], so every later column sits one place further than in other rows, and in
	 * that layout sizes and scales are multiplied by ScreenScale as they are stored.
	 */
	public void spawnSprite(int row){
		if(this.spriteTable.entries[row][1] == 2){
			this.game.entities.add(new GameSprite(this.game, this.spriteTable.entries[row][0],
					this.spriteTable.entries[row][2], this.spriteTable.entries[row][3], 
					this.spriteTable.entries[row][4]));
			// Each field below is set on the entity just appended, found again at the last index
			// of game.entities.
			int index = this.game.entities.size()-1;
			
			this.game.entities.get(index).setScreenPosition(this.spriteTable.entries[row][5], 
					this.spriteTable.entries[row][6]); 
			
			this.game.entities.get(index).npcIndex = this.spriteTable.entries[row][7];
			this.game.entities.get(index).grade = this.spriteTable.entries[row][8];
			this.game.entities.get(index).upgradeCost = this.spriteTable.entries[row][9];
			
			this.game.entities.get(index).depthOffset 
						= this.spriteTable.entries[row][10] * ScreenScale.scaleY;
			
			this.game.entities.get(index).hitWidth 
						= this.spriteTable.entries[row][11] * ScreenScale.scaleX;
			
			this.game.entities.get(index).hitHeight 
						= this.spriteTable.entries[row][12] * ScreenScale.scaleY;
			
			this.game.entities.get(index).income = this.spriteTable.entries[row][13];
			this.game.entities.get(index).scaleX 
						= this.spriteTable.entries[row][14] * ScreenScale.scaleX;
			
			this.game.entities.get(index).scaleY
						= this.spriteTable.entries[row][15] * ScreenScale.scaleY;
			
			this.game.entities.get(index).nextRow = this.spriteTable.entries[row][16];
			
			// upgradeMark is offset from the animation sprite by scaleX and scaleY, which in this
			// layout already include the screen scale.
			this.game.entities.get(index).upgradeMark.setPosition(
						this.game.entities.get(index).animSprite.getPositionX()
						+ this.game.entities.get(index).scaleX ,
						this.game.entities.get(index).animSprite.getPositionY()
						+ this.game.entities.get(index).scaleY);
			
			// [17] holds the number of target rows listed from [18]; each one becomes a target
			// through spawnTarget.
			for(int i=0; i<this.spriteTable.entries[row][17]; i++){
				this.spawnTarget(this.spriteTable.entries[row][18+i]);
			}
		}
		else{
			this.game.entities.add(new GameSprite(this.game, this.spriteTable.entries[row][0],
					this.spriteTable.entries[row][2], this.spriteTable.entries[row][3]));
			int index = this.game.entities.size()-1;
			
			this.game.entities.get(index).setScreenPosition(this.spriteTable.entries[row][4], 
					this.spriteTable.entries[row][5]); 
			
			this.game.entities.get(index).npcIndex = this.spriteTable.entries[row][6];
			this.game.entities.get(index).grade = this.spriteTable.entries[row][7];
			this.game.entities.get(index).upgradeCost = this.spriteTable.entries[row][8];
			
			// In this layout depthOffset, hit sizes and scales are kept unscaled; ScreenScale is
			// applied only to the upgradeMark offset below.
			this.game.entities.get(index).depthOffset = this.spriteTable.entries[row][9];
			
			this.game.entities.get(index).hitWidth = this.spriteTable.entries[row][10];
			this.game.entities.get(index).hitHeight = this.spriteTable.entries[row][11];
			
			this.game.entities.get(index).income = this.spriteTable.entries[row][12];
			this.game.entities.get(index).scaleX = this.spriteTable.entries[row][13];
			this.game.entities.get(index).scaleY = this.spriteTable.entries[row][14];
			this.game.entities.get(index).nextRow = this.spriteTable.entries[row][15];
			
			this.game.entities.get(index).upgradeMark.setPosition(
					this.game.entities.get(index).animSprite.getPositionX()
						+ this.game.entities.get(index).scaleX * ScreenScale.scaleX,
					this.game.entities.get(index).animSprite.getPositionY()
							+ this.game.entities.get(index).scaleY * ScreenScale.scaleY);
			// Here the target count is [16] and the target rows start at [17].
			for(int i=0; i<this.spriteTable.entries[row][16]; i++){
				this.spawnTarget(this.spriteTable.entries[row][17+i]);
			}
		}	
	}
	
	/**
	 * Called after hideMatchingEntities in setupLevel, so the entities it marks are the same ones
	 * whose animation sprite was hidden.
	 */
	public void markMatchingSprites(){
		int i = this.game.entities.size();
		for(int g=0; g<i; g++){
			for(int h=0; h < this.levelData.hiddenIds[LevelScene.selectedLevel].length; h++){
				// Uses the same id list as hideMatchingEntities. Matching entities get running set;
				// the others are left unchanged.
				if(this.game.entities.get(g).npcIndex == this.levelData.hiddenIds[LevelScene.selectedLevel][h]){
					this.game.entities.get(g).running = true;
					break;
				}
			}
		}
	}
		
	/**
	 * Appends one target built from row; column [1] is not read here. anchorX/Y and targetX/Y are
	 * offsets from staticSprite's position as read after setScreenPosition, while takenSprite is
	 * placed at an absolute point scaled and shifted by ScreenScale. Each target starts visible
	 * but not active.
	 */
	public void spawnTarget(int row){
		this.game.targets.add(new GameSprite(this.game, 
				this.spriteTable.entries[row][0], this.spriteTable.entries[row][2]));
		
		int index = this.game.targets.size()-1;
		this.game.targets.get(index).setScreenPosition(
				this.spriteTable.entries[row][3], this.spriteTable.entries[row][4]); 
		
		this.game.targets.get(index).takenSprite.setPosition(
				this.spriteTable.entries[row][5] * ScreenScale.scaleX + ScreenScale.offsetX,
				this.spriteTable.entries[row][6] * ScreenScale.scaleY + ScreenScale.offsetY);
		
		this.game.targets.get(index).npcIndex = this.spriteTable.entries[row][7];
		this.game.targets.get(index).targetIndex = this.spriteTable.entries[row][8];
		
		this.game.targets.get(index).hitWidth = this.spriteTable.entries[row][9] * ScreenScale.scaleX;
		this.game.targets.get(index).hitHeight = this.spriteTable.entries[row][10] * ScreenScale.scaleY;
		
		this.game.targets.get(index).anchorX = this.game.targets.get(index).
				staticSprite.getPositionX() + this.spriteTable.entries[row][11] * ScreenScale.scaleX;
		
		this.game.targets.get(index).anchorY = this.game.targets.get(index).
				staticSprite.getPositionY() + this.spriteTable.entries[row][12] * ScreenScale.scaleY;
		
		this.game.targets.get(index).targetX = this.game.targets.get(index).
				staticSprite.getPositionX() + this.spriteTable.entries[row][13] * ScreenScale.scaleX;
		
		this.game.targets.get(index).targetY = this.game.targets.get(index).
				staticSprite.getPositionY() + this.spriteTable.entries[row][14] * ScreenScale.scaleY;
		
		this.game.targets.get(index).visible = true;
		this.game.targets.get(index).active = false;
	}
	
	/**
	 * These loaders index from the row's end, so their positions do not depend on how many
	 * LevelData rows the row lists at [0].
	 */
	public void loadDuration(){
		int length = this.levelData.levelInfo[LevelScene.selectedLevel].length;
		this.duration = this.levelData.levelInfo[LevelScene.selectedLevel][length - 1];//最后一个元素，动画的持续时间
	}
	
	/**
	 * hasShown is a static field, so the value set here (false below level 20, true from 20 on) is
	 * shared with all other code that reads WarningBadge.
	 */
	public void setWarningFlag(int level){
		if(level < 20){
			WarningBadge.hasShown = false;
		}
		else{
			WarningBadge.hasShown = true;
		}
	}
	
	public void loadTimeout(){
		int length = this.levelData.levelInfo[LevelScene.selectedLevel].length;
		this.timeout = this.levelData.levelInfo[LevelScene.selectedLevel][length - 2];
	}
	
	public void applyStageEffects(int level){
		// Below 20, looping turns off. At 20, startWalking runs and looping turns on. Above 20, only
		// startIdle runs, so looping keeps whatever an earlier level left.
		if(level < 20){
			MenAnimation.looping = false;
		}
		else if(level == 20){
			this.game.men.startWalking();
			MenAnimation.looping = true;
		}
		else if(level > 20){
			this.game.men.startIdle();
		}
	}
	
	public void loadStageLimit(){
		int limit = this.levelData.levelInfo[LevelScene.selectedLevel].length;
		this.stageLimit = this.levelData.levelInfo[LevelScene.selectedLevel][limit - 4];//倒数第四个
	}
	
	public void loadRewardLimit(){
		int limit = this.levelData.levelInfo[LevelScene.selectedLevel].length;
		this.rewardLimit = this.levelData.levelInfo[LevelScene.selectedLevel][limit - 5];//倒数第五个
	}
	
	public void loadBonusLimits(){
		int limit = this.levelData.levelInfo[LevelScene.selectedLevel].length;
		// timeLeft starts equal to timeLimit.
		this.timeLimit = this.timeLeft = this.levelData.levelInfo[LevelScene.selectedLevel][limit - 6];
	}
	
	public void loadTotalLimit(){
		int limit = this.levelData.levelInfo[LevelScene.selectedLevel].length;
		this.totalLimit = this.levelData.levelInfo[LevelScene.selectedLevel][limit - 7];//倒数第七个
	}
	
	public void unlockItems(){
		for(int i=0; i< this.levelData.unlockedIds[LevelScene.selectedLevel].length; i++){
			// Each id indexes boardLayer.unlocked directly, so ids must lie within that array.
			this.game.boardLayer.unlocked[this.levelData.unlockedIds[LevelScene.selectedLevel][i]] = true;
		}
	}
	
	/**
	 * Only animSprite is hidden; the entity stays in game.entities.
	 */
	public void hideMatchingEntities(){
		int b = this.game.entities.size();
		for(int c=0; c<b; c++){
			for(int d=0; d<this.levelData.hiddenIds[LevelScene.selectedLevel].length; d++){
				if(this.game.entities.get(c).npcIndex == this.levelData.hiddenIds[LevelScene.selectedLevel][d]){
					this.game.entities.get(c).animSprite.setVisible(false);
					break;
				}
			}
		}
	}
	
	/**
	 * Hides staticSprite rather than animSprite. With no break, every id is still compared after a
	 * match, which gives the same result since visibility only goes to false.
	 */
	public void hideMatchingTargets(){
		int g = this.game.targets.size();
		for(int h=0; h<g; h++){
			for(int i=0; i < this.levelData.hiddenIds[LevelScene.selectedLevel].length; i++){
				if(this.game.targets.get(h).npcIndex == this.levelData.hiddenIds[LevelScene.selectedLevel][i]){
					this.game.targets.get(h).staticSprite.setVisible(false);
				}
			}
		}
	}
}
