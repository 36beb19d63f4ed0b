/*
 * Wraps one game entity in one of two forms. Kind 0 is a static sprite with a hidden "taken"
 * overlay. Kind 1 is an animated MWSprite with an UpgradeMark and a SpriteAnimator. The type
 * places the sprite in scaled screen coordinates and drives its animation state. playState() steps
 * animState on a tick schedule for states 1 and 5. onAction() maps an action code to an animation
 * state or clears waiting, plays a sound on its first call, and flags finished when the last frame
 * shows. tickAnimation() plays a loop sound while running. onLoop() recomputes upgradable from HUD
 * money and the level's grade limits.
 */
package XTS.org.cn.game.sprite;

import XTS.org.cn.game.activity.yxjd.R;
import XTS.org.cn.game.anim.SpriteAnimator;
import XTS.org.cn.game.level2.LevelScene;
import XTS.org.cn.game.scene.GameScene;
import XTS.org.cn.game.screen.ScreenScale;
import XTS.org.cn.game.sound.SoundEffects;

import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

public class GameSprite {
	public Sprite staticSprite;
	public boolean visible;
	public int resId;
    public boolean finished;   //标记当前动画播放是否完成
    public boolean waiting;    //等待新的指令
	/**
	 * 0 means static and 1 means animated. This value selects the branch in addToScene(),
	 * setAnchors(), setScreenPosition(), onAction() and playState(). Any other value makes those
	 * methods do nothing.
	 */
	public int kind;
	public float hitWidth,hitHeight,anchorX,anchorY;
	public float scaleX,scaleY;
	public float depthOffset;
	public boolean active;
	public boolean upgradable;
	public boolean running;
	public boolean firstPlay;
	public boolean firstAction;
	public int targetIndex;
	public int nextRow;
	public int npcIndex;
	public int upgradeCost;
	public int grade;
	public MWSprite animSprite;
    public int animState;
    public int prevState;
    public int income;
    /**
     * Counts playState() calls and is wrapped back to 0 at the end of each cycle.
     */
    public int stateTicks;
    /**
     * Runs 0..11 within one loop of tickAnimation(). loopCount counts completed loops of 12.
     */
    public int frameTick;
    public int loopCount;
    public Texture2D texture,texture2;
    public int resId2;
    public Sprite takenSprite;
	public GameScene scene;
	public UpgradeMark upgradeMark;
    public SpriteAnimator spriteAnimator;
    public float targetX,targetY;
	/**
	 * This constructor only loads static textures, so it fits kind 0.
	 */
	public GameSprite(GameScene game,int kind,int res) {
		scene = game;
		this.kind = kind;
		visible = true;
		finished = true;
		waiting = false;
		active = false;
		upgradable = false;
		running = false;
		firstPlay = true;
		firstAction = true;
		resId = res;
		loadStaticSprite(resId);
		setAnchors();
		addToScene();
	}
	public void addToScene() {
		// Kind 0 adds the static sprite and its hidden taken overlay. Kind 1 adds only the
		// animated sprite.
		switch (kind) {
            case 0:
                scene.addChild(staticSprite);
                scene.addChild(takenSprite);
                break;
            case 1:
                scene.addChild(animSprite);
                break;
        }
	}
	/**
	 * The animated constructors also build an UpgradeMark and a SpriteAnimator. NpcManager later
	 * removes the mark's sprites together with animSprite.
	 */
	public GameSprite(GameScene game,int kind,int res,int seq) {
		scene = game;
		this.kind = kind;
		visible = true;
		finished = true;
		waiting = false;
		active = false;
		upgradable = false;
		running = false;
		firstPlay = true;
		firstAction = true;
		resId = res;
		loadAnimSprite(resId,seq);
		setAnchors();
		addToScene();
        upgradeMark = new UpgradeMark(scene);
        spriteAnimator = new SpriteAnimator(scene,this);
	}
	/**
	 * This variant uses two textures and a 0.1 s frame interval. NpcManager frees both resId and
	 * resId2 for npcIndex 1 and 5.
	 */
	public GameSprite(GameScene game,int kind,int res,int res2,int seq) {
		scene = game;
		this.kind = kind;
		visible = true;
		finished = true;
		waiting = false;
		active = false;
		upgradable = false;
		running = false;
		firstPlay = true;
		firstAction = true;
		resId = res;
		resId2 = res2;
		loadAnimWithTexture(resId,resId2,seq);
		setAnchors();
		addToScene();
        upgradeMark = new UpgradeMark(scene);
        spriteAnimator = new SpriteAnimator(scene,this);
	}
	public void loadAnimSprite(int res,int seq) {
		texture = Texture2D.makePNG(res);
		texture.autoRelease();
		animSprite = MWSprite.make(seq, 0, texture);
		animSprite.autoRelease();
	}
	public void loadAnimWithTexture(int res,int res2,int seq) {
		texture = Texture2D.makePNG(res);
		texture.autoRelease();
		texture2 = Texture2D.makePNG(res2);
		texture2.autoRelease();
		animSprite = MWSprite.make(seq, 0, texture,texture2);
		animSprite.autoRelease();
		animSprite.setUnitInterval(0.1f);
	}
	public void loadStaticSprite(int res) {
		texture = Texture2D.makePNG(res);
		texture.autoRelease();
		staticSprite = Sprite.make(texture);
		staticSprite.autoRelease();	
		
		// The taken overlay is created hidden and anchored bottom-left. It joins the scene only
		// for kind 0.
		takenSprite = Sprite.make(R.drawable.weizibeizan);	
        takenSprite.autoRelease();
        takenSprite.setVisible(false);
        takenSprite.setAnchorPercent(0,0);
	}
	public void setAnchors() {
		switch (kind) {
		case 0:
			staticSprite.setAnchorPercent(0, 0);
			break;
		case 1:
			animSprite.setAnchorPercent(0, 0);
			break;
		}
	}
	public void setScreenPosition(float x, float y) {
		switch (kind) {
		case 0:
			// Logical coordinates are scaled and then offset. For example, x = 100 with scaleX 1.5
			// and offsetX 20 lands at 170.
			staticSprite.setPosition(x * ScreenScale.scaleX + ScreenScale.offsetX, y
					* ScreenScale.scaleY + ScreenScale.offsetY);	
			break;
		case 1:
            animSprite.setPosition(x * ScreenScale.scaleX + ScreenScale.offsetX, y
                    * ScreenScale.scaleY + ScreenScale.offsetY);
			break;
		}
	}
	public void tickSprite(float delta) {
		animSprite.tick(delta);
	}
    public void tickAnimation(float delta) {
        if (running) {
            // The sound plays when frameTick is 0 and fewer than five loops have passed. That
            // means calls 1, 13, 25, 37 and 49, so five plays in total. loopCount is never reset
            // here.
            if (frameTick == 0) {
                if (loopCount < 5) {
                    SoundEffects.playLoopSound();
                }
            }
            frameTick++;
            if (frameTick == 12) {
                loopCount++;
                frameTick = 0;
            }
            spriteAnimator.update(delta);
        }
    }
	public void onAction(int action) {
		switch (kind) {
		case 1:
            // Action 1 selects animState 2, action 5 selects 1, and actions 20 and 21 select 0.
            // Every other listed code only clears waiting.
            switch (action){
            case 1:
            	animState=2;
                break;
            case 2:
            	waiting = false;
                break;
            case 3:
            	waiting = false;
                break;
            case 4:
            	waiting = false;
            	break;
            case 5:
            	animState=1;
            	break;
            case 6:
            	waiting = false;
                break;
            case 7:
            	waiting = false;
            	break;
            case 8:
            	waiting = false;
            	break;
            case 9:
            	waiting = false;
            	break;
            case 10:
            	waiting = false;
            	break;
            case 11:
            	waiting = false;
            	break;
            case 12:
            	waiting = false;
            	break;
            case 15:
            	waiting = false;
            	break;
            case 17:
            	waiting = false;
            	break;
            case 20:
            	animState=0;
                break;
            case 21:
            	animState=0;
            	break;
            case 22:
            	waiting = false;
            	break;
            default:
                break;
            }
			break;
		}
        // firstAction limits the animation start and sound to the first onAction() call. Nothing
        // here sets it back to true. Actions 3 and 4 both use the action-3 sound.
        if (firstAction) {
            firstAction = false;
            animSprite.playAnimation(animState);
            switch (action){
            case 1:
            	SoundEffects.playAction1Sound();
                break;
            case 2:
            	SoundEffects.playAction2Sound();
                break;
            case 3:
            	SoundEffects.playAction3Sound();
            	break;
            case 4:
            	SoundEffects.playAction3Sound();
            	break;
            case 5:
            	SoundEffects.playAction5Sound();
                break;
            case 6:
            	SoundEffects.playAction6Sound();
                break;
            case 7:
            	SoundEffects.playAction7Sound();
            	break;
            case 12:
            	SoundEffects.playAction12Sound();
            	break;
            case 15:
            	SoundEffects.playAction15Sound();
            	break;
            case 17:
            	SoundEffects.playAction17Sound();
            	break;
            case 19:
            	SoundEffects.playAction19Sound();
            	break;
            case 20:
            	SoundEffects.playAction20Sound();
            	break;
            case 21:
            	SoundEffects.playAction21Sound();
            	break;
            default:
            	break;
            }
        }
        // Completion is polled on every call. The last frame index is frameCount - 1, so finished
        // and waiting change once that frame is showing.
        if (animSprite.getCurrentFrame() == animSprite.getFrameCount() - 1) {
            finished = true;
            waiting = false;
        }
	}
	public void playState(int state) {
        stateTicks++;
        prevState = animState;
        // The first call plays the current animState. States 8, 9 and 10 also switch looping on.
        if (firstPlay) {
            firstPlay =false;
            switch (state){
            case 8:
            case 9:
            case 10:
                animSprite.playAnimation(animState);
                animSprite.setShouldLoop(true);
                break;
            default:
            	animSprite.playAnimation(animState);
                break;
            }
        }
		switch (kind) {
		case 1:
            switch (state){
            // State 1 uses animState 3 for ticks 1–50, 0 for ticks 51–100 and 1 for ticks 101–150.
            // It then resets at 150, so the cycle repeats every 150 calls.
            case 1:
            	if (stateTicks > 100) {
            		animState = 1;
            	}else if (stateTicks > 50) {
            		animState = 0;
            	}else if (stateTicks > 0) {
            		animState = 3;
            	}
            	if (stateTicks == 150) {
            		stateTicks = 0;
            	}
                break;
            case 5:
            	// State 5 uses animState 0 for ticks 1–50 and 2 for ticks 51–100, then resets at
            	// 100.
            	if (stateTicks > 50) {
            		animState = 2;
            	}else if (stateTicks > 0) {
            		animState = 0;
            	}
            	if (stateTicks == 100) {
            		stateTicks = 0;
            	}
            	break;
            case 20:
            	animState = 1;
            	break;
            case 21:
            	animState = 1;
            	break;
            default:
                break;
            }
			break;
		}
		// The animation is replayed only on a change, so a steady state keeps its current
		// playback.
		if (prevState != animState) {
            animSprite.playAnimation(animState);
		}
	}
	/**
	 * upgradable is true only when gold is strictly above upgradeCost and grade is under the limit
	 * for this level. npcIndex is 1-based; 0 would index -1 and throw.
	 */
	public void onLoop(float delta) {
        // This is checked on every call. npcLimits is indexed by the selected level and then by
        // npcIndex - 1.
        if (scene.hudScore.target > upgradeCost
                && grade < scene.gameState.levelData.npcLimits[LevelScene.selectedLevel][npcIndex-1])
        {
            upgradable = true;
        }else{
            upgradable=false;
        }
	}
}
