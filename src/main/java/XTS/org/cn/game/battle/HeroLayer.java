/*
 * Runs one customer character: a tap on it arms a selection, a second tap picks an entity and
 * claims a free target for it, and the character then walks there, plays a serve animation, pays
 * coins into the scene's score and at last walks out. wyTouchesBegan selects through tryHitTouch
 * and selectFurnitureAt, and chooseMove starts the first leg. When each move ends, onStop reads
 * nextAction and then starts the next leg, teleports between the spawn and lower points, or hands
 * over to serving. Calls to idleStep and onLoop then run the idle, heart and serve animations, the
 * payout and star rating, and, once the demand list is empty or patience runs out, returnHome. The
 * phase field (0, 1 or 2) records which area the hero is in and selects each route, and the static
 * GameScene.entities and GameScene.targets lists are read and written through furnitureIndex and
 * seatIndex.
 */
package XTS.org.cn.game.battle;

import XTS.org.cn.game.activity.yxjd.R;
import XTS.org.cn.game.level2.LevelScene;
import XTS.org.cn.game.scene.GameScene;
import XTS.org.cn.game.screen.ScreenScale;
import XTS.org.cn.game.sound.SoundEffects;

import android.view.MotionEvent;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.afcanim.AFCSprite;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.INodeVirtualMethods;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;

import java.util.Random;

/**
 * Registers itself as the callback of every move it starts, so onStop learns when each leg ends;
 * its two AFC sprite callback methods do nothing.
 */
public class HeroLayer extends Layer implements Action.Callback, AFCSprite.IAFCSpriteCallback, INodeVirtualMethods {
	/**
	 * Scene that owns the effect sprites, score HUD, combo counters and customer spawner this
	 * layer updates.
	 */
	public GameScene scene;
	/**
	 * Animations 0 to 7 are used for walking (0 also when a serve ends), 8 to 11 for idle by
	 * patience, 12 for the toilet pose, and the serve poses come from the setNpc methods.
	 */
	public MWSprite hero;
	/**
	 * 0 or 1; also decides which of a target's two coordinate pairs is walked to.
	 */
	public int heroVariant = -1;
	/**
	 * npcId of the entity whose target was last claimed; selectFurnitureAt resets it to -1 before
	 * each search.
	 */
	public int lastNpcIndex = -1;
	/**
	 * Index into GameScene.entities of the selected entity. Most methods read it with no range
	 * check, so selectFurnitureAt must set it before chooseMove, serving or the finish block in
	 * onLoop runs.
	 */
	public int furnitureIndex = -1;
	/**
	 * Index into GameScene.targets of the claimed target, or -1 when the last search claimed none.
	 */
	public int seatIndex = -1;
	/**
	 * Index into payPercent, 0 to 3. It starts at 3 and also selects the idle animation and the
	 * reward.
	 */
	public int patience;
	/**
	 * Point near the left edge. Reaching it from phase 0 teleports the hero to the lower point
	 * (onStop codes 4 and 5), and leaving through the lower point teleports it back here (codes 7
	 * and 13).
	 */
	public float spawnX;
	public float spawnY;
	/**
	 * Current hero animation; 8 is the patience-3 idle. Code compares it with lastAnim or oldAnim
	 * so that playAnimation runs only on a change, which keeps a running animation from restarting
	 * on every call.
	 */
	public int animation = 8;
	public int lastAnim;
	public int oldAnim;
	public final int stateIdle;
	public final int stateWalk;
	public final int stateAttack;
	public final int stateHit;
	public final int stateDie;
	public final int stateSkill;
	public final int stateCharge;
	public final int stateGuard;
	/**
	 * modeNone and modeOne stand for the plain values 0 and 1 throughout: as a frame index, an
	 * animation index, a phase and a nextAction code.
	 */
	public final int modeNone;
	public final int modeOne;
	/**
	 * True while the hero walks. It blocks new selections in wyTouchesBegan, the idle logic in
	 * idleStep and the finish block in onLoop.
	 */
	public boolean busy;
	/**
	 * Raised by onStop code 3 when the exit walk ends; it stops onLoop from starting another exit
	 * for this customer.
	 */
	public boolean skipTurn;
	/**
	 * Leg endpoints read by chooseAnimByDirection, runMoveAction and runMoveSequence; callers set
	 * all four before they start a move.
	 */
	public float startX;
	public float startY;
	public float targetX;
	public float targetY;
	/**
	 * Position of the claimed target's static sprite; the hero is snapped here when a serve ends.
	 */
	public float homeX;
	public float homeY;
	/**
	 * A move lasts its distance divided by speed, so a 100-unit leg at 50 lasts 2.
	 */
	public float speed;
	public MWSprite badEffect;
	public Texture2D badTexture;
	/**
	 * badPlaying and goodPlaying mark a running effect and are cleared when it reaches its last
	 * frame.
	 */
	public boolean badPlaying;
	public MWSprite goodEffect;
	public boolean goodPlaying;
	public Texture2D goodTexture;
	/**
	 * Result of the last checkTouchRange; false means the last touch fell outside the hero's box.
	 */
	public boolean touchInRange;
	/**
	 * Idle mode, in which idleStep runs tickIdleCounter. It is set when a serve ends or by onStop
	 * code 2, and cleared on arrival, on exit and when the toilet need starts.
	 */
	public boolean idling;
	/**
	 * Set by a touch on the hero; while it is set, the next touch selects an entity. It is cleared
	 * when the claimed target is served and in the finish block.
	 */
	public boolean targetTouched;
	/**
	 * Distance in position units from the target on the minor axis below which
	 * chooseAnimByDirection switches from a diagonal walking animation to a straight one.
	 */
	public int turnThreshold;
	/**
	 * Set by the toilet roll in tickServeAnim and cleared when a target for npcId 3 or 4 is
	 * claimed; while it is set, an empty demand list does not finish the customer.
	 */
	public boolean needsToilet;
	public Sprite toiletSprite;
	public boolean hadToiletNeed;
	/**
	 * Three hearts stacked above the hero; tickHearts advances them one after another.
	 */
	public HeartEffect[] hearts;
	/**
	 * Counts idle calls from 1 to 100 for the patience-2 animation switch; reset to 0 on arrival.
	 */
	public int tickCounter;
	/**
	 * True from arrival at a target until the serve loops and the coin wait finish; idleStep runs
	 * updateServing while it is set.
	 */
	public boolean serving;
	// step to run in onStop once the current move action ends
	public int nextAction;
	/**
	 * Values 0 to 3 count serve loops and 4 to 10 count coin waits; see tickServeAnim.
	 */
	public int animStep;
	/**
	 * Animation played once the fourth serve loop ends; set by the setNpc pose methods.
	 */
	public int hitAnim;
	/**
	 * Frame the serve animation jumps back to each time it reaches its last frame.
	 */
	public int restFrame;
	/**
	 * Hero position sampled by chooseAnimByDirection; one branch of runMoveSequence also reads
	 * curY.
	 */
	public float curX;
	public float curY;
	/**
	 * Index into scene.customerSpawner.slotFree for this customer; that slot is marked free on the
	 * first serve or when patience runs out.
	 */
	public int waitSlot;
	/**
	 * Becomes true the first time the wait slot is freed, so later serves do not free it again.
	 */
	public boolean slotFreed;
	/**
	 * Coin animation and flight; its flying and finished flags connect tickServeAnim and onLoop.
	 */
	public MoneyEffect effect;
	public int[] payPercent;
	/**
	 * Durations of the two legs built by runMoveSequence; single-leg cases use segmentTime alone.
	 */
	public float segmentTime;
	public float segmentTime2;
	/**
	 * Set when selectFurnitureAt claims a target; wyTouchesBegan consumes it to start the serve
	 * walk.
	 */
	public boolean pendingServe;
	/**
	 * Area the hero is in: 0, 1 or 2. chooseMove and returnHome pick routes from it, and onStop
	 * updates it when a leg crosses between areas.
	 */
	public int phase;
	/**
	 * Waypoints in design units mapped through ScreenScale. The lower and side points join the
	 * areas, back is the first stop after re-entering at the spawn point, and far is where the
	 * exit ends.
	 */
	public float lowerX;
	public float lowerY;
	public float sideX;
	public float sideY;
	public float backX;
	public float backY;
	public float farX;
	public float farY;
	public Sprite goldSprite;
	/**
	 * Width and height of the hero's touch box, measured right and up from its position.
	 */
	public float rangeX;
	public float rangeY;
	public boolean paused;
	public CorrectMark correctMark;
	public WrongMark wrongMark;
	/**
	 * Where the last wrong touch happened; wrongMark animates there.
	 */
	public float touchX;
	public float touchY;
	/**
	 * Holds the customer's demanded npcIds in itemIndexes; an empty list lets the customer finish.
	 */
	public DemandPanel demandPanel;
	/**
	 * Position in demandPanel.itemIndexes of the matched npcId; that entry is removed from the
	 * panel when the serve starts.
	 */
	public int typeIndex;
	public int matchCount;
	/**
	 * Lets updateServing choose the serve pose once; raised again on each arrival.
	 */
	public boolean poseReady;
	/**
	 * Last touch, in GL coordinates.
	 */
	public WYPoint touchPoint;
	/**
	 * While true, reaching patience 1 plays the unhappy sound; it is cleared once the sound has
	 * played.
	 */
	public boolean soundPlayed;
	/**
	 * While true, the next tickIdleCounter restarts the current animation once.
	 */
	public boolean animStarted;

	/**
	 * Builds the hero and its effects. The variant is chosen 50/50. Variant 0 walks to a target's
	 * anchorX/anchorY and variant 1 to its targetX/targetY, and the demand panel offsets differ as
	 * well. The hero starts hidden at (-100,-100) scaled, and the demand panel and hearts are
	 * placed relative to that position.
	 */
	public HeroLayer(GameScene gameScene) {
		this.matchCount = -1;
		this.slotFreed = false;
		this.waitSlot = -1;
		this.lastNpcIndex = -1;
		this.heroVariant = -1;
		this.busy = false;
		this.skipTurn = false;
		// Indexed by patience 0 to 3; each entry is the percent of coin value paid.
		this.payPercent = new int[]{0, 80, 100, 120};
		this.touchInRange = false;
		this.targetTouched = false;
		// Touch box of 45 by 75 design units.
		this.rangeX = ScreenScale.scaleX * 45.0f;
		this.rangeY = ScreenScale.scaleY * 75.0f;
		this.pendingServe = false;
		this.targetX = -1.0f;
		this.speed = 50.0f;
		this.paused = false;
		this.turnThreshold = 5;
		this.phase = 0;
		// Design coordinates become screen coordinates as offset plus scale times value; spawnX =
		// offsetX - 10*scaleX sits just left of the origin.
		this.spawnX = ScreenScale.offsetX + (ScreenScale.scaleX * -10.0f);
		this.spawnY = ScreenScale.offsetY + (ScreenScale.scaleY * 125.0f);
		this.lowerX = ScreenScale.offsetX + 0.0f;
		this.lowerY = ScreenScale.offsetY + (ScreenScale.scaleY * 330.0f);
		this.sideX = ScreenScale.offsetX + (ScreenScale.scaleX * 550.0f);
		this.sideY = ScreenScale.offsetY + (ScreenScale.scaleY * 380.0f);
		this.backX = ScreenScale.offsetX + (ScreenScale.scaleX * 110.0f);
		this.backY = ScreenScale.offsetY + (ScreenScale.scaleY * 120.0f);
		this.farX = ScreenScale.offsetX + (ScreenScale.scaleX * 700.0f);
		this.farY = ScreenScale.offsetY + (ScreenScale.scaleY * 10.0f);
		// These three start true so that the first idle tick restarts the animation, the unhappy
		// sound can play once and the first arrival can choose a pose.
		this.animStarted = true;
		this.soundPlayed = true;
		this.poseReady = true;
		this.stateIdle = 0;
		this.stateWalk = 1;
		this.stateAttack = 2;
		this.stateHit = 3;
		this.stateDie = 4;
		this.stateSkill = 5;
		this.stateCharge = 6;
		this.stateGuard = 7;
		this.modeNone = 0;
		this.modeOne = 1;
		this.serving = false;
		this.needsToilet = false;
		this.hadToiletNeed = false;
		this.idling = false;
		this.nextAction = -1;
		this.scene = gameScene;
		this.patience = 3;
		// The seed is the current time, so two layers built in the same millisecond get the same
		// variant.
		int nextInt = new Random(System.currentTimeMillis()).nextInt(100);
		if (nextInt < 50) {
			this.heroVariant = 0;
			this.hero = MWSprite.make(R.drawable.hero_anu, 5, Texture2D.makePNG(R.drawable.hero));
		} else if (nextInt >= 50) {
			this.heroVariant = 1;
			this.hero = MWSprite.make(R.drawable.zhujue2_anu, 5, Texture2D.makePNG(R.drawable.zhujue2));
		}
		// Anchor (0,0) makes the position the sprite's lower-left corner, from which the touch box
		// and every offset below are measured.
		this.hero.setZOrder(0);
		this.hero.setAnchorPercent(0.0f, 0.0f);
		this.hero.setAFCSpriteCallback(this);
		this.hero.setVisible(false);
		this.hero.setPosition((-100.0f) * ScreenScale.scaleX, (-100.0f) * ScreenScale.scaleY);
		addChild(this.hero);
		// Looping is on so walk and idle animations repeat; the serve code counts its loops itself
		// by watching for the last frame.
		this.hero.setShouldLoop(true);
		this.hero.setForceTickMode(true);
		this.hero.setUnitInterval(0.1f);
		this.hero.playAnimation(8);
		// Both mood effects use the same PNG with different animation files. They are added to the
		// scene rather than this layer, at z-order 299, and start hidden.
		this.badTexture = Texture2D.makePNG(R.drawable.muzhibiaoqing);
		this.badTexture.autoRelease();
		this.badEffect = MWSprite.make(R.drawable.muzhibiaoqingchaoxia, 0, this.badTexture);
		this.badEffect.autoRelease();
		this.badEffect.setVisible(false);
		this.badPlaying = false;
		this.scene.addChild(this.badEffect);
		this.scene.reorderChild(this.badEffect, 299);
		this.goodTexture = Texture2D.makePNG(R.drawable.muzhibiaoqing);
		this.goodTexture.autoRelease();
		this.goodEffect = MWSprite.make(R.drawable.muzhibiaoqingchaoshang, 0, this.goodTexture);
		this.goodEffect.autoRelease();
		this.goodEffect.setVisible(false);
		this.goodPlaying = false;
		this.scene.addChild(this.goodEffect);
		this.scene.reorderChild(this.goodEffect, 299);
		this.toiletSprite = Sprite.make(R.drawable.wc);
		this.toiletSprite.autoRelease();
		this.toiletSprite.setVisible(false);
		this.scene.addChild(this.toiletSprite);
		this.scene.reorderChild(this.toiletSprite, 299);
		// The coin animation is raised to z-order 10000 so it draws above the effects at 299.
		this.effect = new MoneyEffect(this.scene, this);
		this.scene.reorderChild(this.effect.coinAnim, 10000);
		this.goldSprite = Sprite.make(R.drawable.gold);
		this.goldSprite.autoRelease();
		addChild(this.goldSprite);
		this.goldSprite.setZOrder(303);
		this.goldSprite.setVisible(false);
		// Built while the hero is still at (-100,-100) scaled, so variant 0 puts the panel at x =
		// -100*scaleX + 38*scaleX = -62*scaleX and its items at -60*scaleX.
		if (this.heroVariant == 0) {
			this.demandPanel = new DemandPanel(this.scene, this, this.hero.getPositionX() + (ScreenScale.scaleX * 38.0f), this.hero.getPositionY() + (ScreenScale.scaleY * 5.0f));
			this.demandPanel.setItemPositions(this.hero.getPositionX() + (ScreenScale.scaleX * 40.0f), this.hero.getPositionY() + (ScreenScale.scaleY * 41.0f));
		} else {
			this.demandPanel = new DemandPanel(this.scene, this, this.hero.getPositionX() + (ScreenScale.scaleX * 25.0f), this.hero.getPositionY() + (ScreenScale.scaleY * 5.0f));
			this.demandPanel.setItemPositions(this.hero.getPositionX() + (ScreenScale.scaleX * 27.0f), this.hero.getPositionY() + (ScreenScale.scaleY * 41.0f));
		}
		// Heart i sits at y + (50 - 10*i)*scaleY, that is 50, 40 and 30 design units above the
		// hero.
		this.hearts = new HeartEffect[3];
		for (int i = 0; i < this.hearts.length; i++) {
			this.hearts[i] = new HeartEffect(this);
			this.hearts[i].setPosition(this.hero.getPositionX(), this.hero.getPositionY() + (ScreenScale.scaleY * 50.0f) + (i * 10 * (-ScreenScale.scaleY)));
		}
		this.correctMark = new CorrectMark(this.scene);
		this.wrongMark = new WrongMark(this.scene);
		// The layer attaches itself to the scene and turns on touch input, so wyTouchesBegan
		// receives events once construction finishes.
		this.scene.addChild(this);
		setTouchEnabled(true);
	}

	/**
	 * Picks a walking animation from the leg's direction and the hero's current position. The leg
	 * falls into one of eight octants by the signs of dx and dy and by whether |dy| is below or
	 * above |dx|. Within an octant, the diagonal animation plays while the hero is more than
	 * turnThreshold from the target on the minor axis, and the straight one after that. 3, 4, 6
	 * and 7 are diagonals toward +x+y, +x-y, -x+y and -x-y; 2, 5, 1 and 0 are straight +x, -x, +y
	 * and -y.
	 */
	public void chooseAnimByDirection() {
		this.curX = this.hero.getPositionX();
		this.curY = this.hero.getPositionY();
		this.lastAnim = this.animation;
		// Example: start (0,0) and target (100,40) fall in the +x+y, mostly horizontal octant. The
		// animation stays 3 while |40 - curY| > 5 and becomes 2 once curY passes 35. A leg that is
		// axis-aligned or exactly 45 degrees matches no branch and keeps the previous animation.
		if (this.targetX - this.startX > 0.0f && this.targetY - this.startY > 0.0f && Math.abs(this.targetY - this.startY) < Math.abs(this.targetX - this.startX)) {
			if (Math.abs(this.targetY - this.curY) > this.turnThreshold) {
				this.animation = 3;
			} else {
				this.animation = 2;
			}
		} else if (this.targetX - this.startX > 0.0f && this.targetY - this.startY > 0.0f && Math.abs(this.targetY - this.startY) > Math.abs(this.targetX - this.startX)) {
			if (Math.abs(this.targetX - this.curX) > this.turnThreshold) {
				this.animation = 3;
			} else {
				this.animation = 1;
			}
		} else if (this.targetX - this.startX > 0.0f && this.targetY - this.startY < 0.0f && Math.abs(this.targetY - this.startY) > Math.abs(this.targetX - this.startX)) {
			if (Math.abs(this.targetX - this.curX) > this.turnThreshold) {
				this.animation = 4;
			} else {
				this.animation = 0;
			}
		} else if (this.targetX - this.startX > 0.0f && this.targetY - this.startY < 0.0f && Math.abs(this.targetY - this.startY) < Math.abs(this.targetX - this.startX)) {
			if (Math.abs(this.curY - this.targetY) > this.turnThreshold) {
				this.animation = 4;
			} else {
				this.animation = 2;
			}
		} else if (this.targetX - this.startX < 0.0f && this.targetY - this.startY > 0.0f && Math.abs(this.targetY - this.startY) > Math.abs(this.targetX - this.startX)) {
			if (Math.abs(this.curX - this.targetX) > this.turnThreshold) {
				this.animation = 6;
			} else {
				this.animation = 1;
			}
		} else if (this.targetX - this.startX < 0.0f && this.targetY - this.startY > 0.0f && Math.abs(this.targetY - this.startY) < Math.abs(this.targetX - this.startX)) {
			if (Math.abs(this.targetY - this.curY) > this.turnThreshold) {
				this.animation = 6;
			} else {
				this.animation = 5;
			}
		} else if (this.targetX - this.startX < 0.0f && this.targetY - this.startY < 0.0f && Math.abs(this.targetY - this.startY) > Math.abs(this.targetX - this.startX)) {
			if (Math.abs(this.curX - this.targetX) > this.turnThreshold) {
				this.animation = 7;
			} else {
				this.animation = 0;
			}
		} else if (this.targetX - this.startX < 0.0f && this.targetY - this.startY < 0.0f && Math.abs(this.targetY - this.startY) < Math.abs(this.targetX - this.startX)) {
			if (Math.abs(this.curY - this.targetY) > this.turnThreshold) {
				this.animation = 7;
			} else {
				this.animation = 5;
			}
		}
		// Only a change restarts the animation, because onLoop calls this on each pass while a
		// phase-0 walk is busy.
		if (this.lastAnim != this.animation) {
			this.hero.playAnimation(this.animation);
		}
	}

	/**
	 * Steps the hero's frame animation by delta.
	 */
	public void advanceAnimation(float delta) {
		this.hero.tick(delta);
	}

	/**
	 * Moves the hero in one straight MoveTo from start to target with the current animation. The
	 * duration is the Euclidean distance over speed: start (0,0) and target (30,40) give 50/50 =
	 * 1. The action reports to onStop, which acts on whatever nextAction holds when the move ends;
	 * callers set nextAction just after this call.
	 */
	public void runMoveAction(int mode) {
		this.hero.playAnimation(this.animation);
		IntervalAction interval = (IntervalAction) MoveTo.make(((float) Math.sqrt((Math.abs(this.targetY - this.startY) * Math.abs(this.targetY - this.startY)) + (Math.abs(this.targetX - this.startX) * Math.abs(this.targetX - this.startX)))) / this.speed, this.startX, this.startY, this.targetX, this.targetY).autoRelease();
		interval.setCallback(this);
		this.hero.runAction(interval);
	}

	/**
	 * Sets touchInRange when the point is strictly inside the box rangeX wide and rangeY high
	 * whose lower-left corner is the hero's position. Example: a hero at x 100 with rangeX 45
	 * accepts x from just above 100 to just below 145, and a touch exactly on an edge counts as
	 * outside.
	 */
	public void checkTouchRange(WYPoint point) {
		if (point.x - this.hero.getPositionX() < this.rangeX && point.x - this.hero.getPositionX() > 0.0f && point.y - this.hero.getPositionY() < this.rangeY && point.y - this.hero.getPositionY() > 0.0f) {
			this.touchInRange = true;
		} else {
			this.touchInRange = false;
		}
	}

	/**
	 * Starts the walk from the hero's current area to the claimed target. npcIds fall into three
	 * route groups: {1,2,3,5,6,7,11}, {4,15,17,19,20,21} and {12}. When the hero is already in a
	 * group's own area, it walks straight to the target and nextAction becomes 0 (arrival).
	 * Otherwise it walks to a linking point and stores a code so that onStop continues the route.
	 * Any other npcId starts no move.
	 */
	public void chooseMove() {
		if (this.phase == 0) {
			// Phase 0, first group: a direct two-leg walk to the target.
			if (GameScene.entities.get(this.furnitureIndex).npcIndex == 1 || GameScene.entities.get(this.furnitureIndex).npcIndex == 2 || GameScene.entities.get(this.furnitureIndex).npcIndex == 3 || GameScene.entities.get(this.furnitureIndex).npcIndex == 5 || GameScene.entities.get(this.furnitureIndex).npcIndex == 6 || GameScene.entities.get(this.furnitureIndex).npcIndex == 7 || GameScene.entities.get(this.furnitureIndex).npcIndex == 11) {
				if (this.heroVariant == 0) {
					this.targetX = GameScene.targets.get(this.seatIndex).anchorX;
					this.targetY = GameScene.targets.get(this.seatIndex).anchorY;
				} else {
					this.targetX = GameScene.targets.get(this.seatIndex).targetX;
					this.targetY = GameScene.targets.get(this.seatIndex).targetY;
				}
				this.startX = this.hero.getPositionX();
				this.startY = this.hero.getPositionY();
				this.nextAction = this.modeNone;
				chooseAnimByDirection();
				runMoveSequence();
			} else if (GameScene.entities.get(this.furnitureIndex).npcIndex == 21 || GameScene.entities.get(this.furnitureIndex).npcIndex == 19 || GameScene.entities.get(this.furnitureIndex).npcIndex == 15 || GameScene.entities.get(this.furnitureIndex).npcIndex == 20 || GameScene.entities.get(this.furnitureIndex).npcIndex == 17 || GameScene.entities.get(this.furnitureIndex).npcIndex == 4) {
				this.targetX = this.spawnX;
				this.targetY = this.spawnY;
				this.startX = this.hero.getPositionX();
				this.startY = this.hero.getPositionY();
				chooseAnimByDirection();
				runMoveSequence();
				this.nextAction = 4;
			} else if (GameScene.entities.get(this.furnitureIndex).npcIndex == 12) {
				this.targetX = this.spawnX;
				this.targetY = this.spawnY;
				this.startX = this.hero.getPositionX();
				this.startY = this.hero.getPositionY();
				chooseAnimByDirection();
				runMoveSequence();
				this.nextAction = 5;
			}
		} else if (this.phase == 1) {
			// Phase 1, first group: walk to the lower point; code 7 teleports to the spawn point,
			// sets phase 0 and walks to the back point, then code 12 walks to the target.
			if (GameScene.entities.get(this.furnitureIndex).npcIndex == 1 || GameScene.entities.get(this.furnitureIndex).npcIndex == 2 || GameScene.entities.get(this.furnitureIndex).npcIndex == 3 || GameScene.entities.get(this.furnitureIndex).npcIndex == 5 || GameScene.entities.get(this.furnitureIndex).npcIndex == 6 || GameScene.entities.get(this.furnitureIndex).npcIndex == 7 || GameScene.entities.get(this.furnitureIndex).npcIndex == 11) {
				this.targetX = this.lowerX;
				this.targetY = this.lowerY;
				this.startX = this.hero.getPositionX();
				this.startY = this.hero.getPositionY();
				this.animation = 5;
				runMoveAction(this.modeNone);
				this.nextAction = 7;
			} else if (GameScene.entities.get(this.furnitureIndex).npcIndex == 21 || GameScene.entities.get(this.furnitureIndex).npcIndex == 19 || GameScene.entities.get(this.furnitureIndex).npcIndex == 15 || GameScene.entities.get(this.furnitureIndex).npcIndex == 20 || GameScene.entities.get(this.furnitureIndex).npcIndex == 17 || GameScene.entities.get(this.furnitureIndex).npcIndex == 4) {
				if (this.heroVariant == 0) {
					this.targetX = GameScene.targets.get(this.seatIndex).anchorX;
					this.targetY = GameScene.targets.get(this.seatIndex).anchorY;
				} else {
					this.targetX = GameScene.targets.get(this.seatIndex).targetX;
					this.targetY = GameScene.targets.get(this.seatIndex).targetY;
				}
				this.startX = this.hero.getPositionX();
				this.startY = this.hero.getPositionY();
				// The animation depends on whether the start lies inside the raw, unscaled box 80
				// < x < 180, 260 < y < 330. Outside it, the hero faces +x (2) or -x (5) by the
				// sign of dx, and npcId 19 uses 7. Inside it, npcId 21 uses 1 and the others use
				// 3.
				if (this.startX - 80.0f <= 0.0f || this.startX >= 180.0f || this.startY <= 260.0f || this.startY >= 330.0f) {
					if (this.targetX - this.startX > 0.0f && GameScene.entities.get(this.furnitureIndex).npcIndex != 19) {
						this.animation = 2;
					} else if (this.targetX - this.startX < 0.0f && GameScene.entities.get(this.furnitureIndex).npcIndex != 19) {
						this.animation = 5;
					} else if (GameScene.entities.get(this.furnitureIndex).npcIndex == 19) {
						this.animation = 7;
					}
				} else if (GameScene.entities.get(this.furnitureIndex).npcIndex == 21) {
					this.animation = 1;
				} else {
					this.animation = 3;
				}
				runMoveAction(this.modeNone);
				this.nextAction = this.modeNone;
			} else if (GameScene.entities.get(this.furnitureIndex).npcIndex == 12) {
				this.targetX = this.sideX;
				this.targetY = this.sideY;
				this.startX = this.hero.getPositionX();
				this.startY = this.hero.getPositionY();
				this.animation = 2;
				runMoveAction(this.modeNone);
				this.nextAction = 8;
			}
		} else if (this.phase == 2) {
			// Phase 2, first group: walk to the side point; code 9 sets phase 1 and walks to the
			// lower point, then the phase 1 route continues through code 7.
			if (GameScene.entities.get(this.furnitureIndex).npcIndex == 1 || GameScene.entities.get(this.furnitureIndex).npcIndex == 2 || GameScene.entities.get(this.furnitureIndex).npcIndex == 3 || GameScene.entities.get(this.furnitureIndex).npcIndex == 5 || GameScene.entities.get(this.furnitureIndex).npcIndex == 6 || GameScene.entities.get(this.furnitureIndex).npcIndex == 7 || GameScene.entities.get(this.furnitureIndex).npcIndex == 11) {
				this.targetX = this.sideX;
				this.targetY = this.sideY;
				this.startX = this.hero.getPositionX();
				this.startY = this.hero.getPositionY();
				this.animation = 6;
				runMoveAction(this.modeNone);
				this.nextAction = 9;
			} else if (GameScene.entities.get(this.furnitureIndex).npcIndex == 21 || GameScene.entities.get(this.furnitureIndex).npcIndex == 19 || GameScene.entities.get(this.furnitureIndex).npcIndex == 15 || GameScene.entities.get(this.furnitureIndex).npcIndex == 20 || GameScene.entities.get(this.furnitureIndex).npcIndex == 17 || GameScene.entities.get(this.furnitureIndex).npcIndex == 4) {
				this.targetX = this.sideX;
				this.targetY = this.sideY;
				this.startX = this.hero.getPositionX();
				this.startY = this.hero.getPositionY();
				this.animation = 6;
				runMoveAction(this.modeNone);
				this.nextAction = 11;
			} else if (GameScene.entities.get(this.furnitureIndex).npcIndex == 12) {
				if (this.heroVariant == 0) {
					this.targetX = GameScene.targets.get(this.seatIndex).anchorX;
					this.targetY = GameScene.targets.get(this.seatIndex).anchorY;
				} else {
					this.targetX = GameScene.targets.get(this.seatIndex).targetX;
					this.targetY = GameScene.targets.get(this.seatIndex).targetY;
				}
				this.startX = this.hero.getPositionX();
				this.startY = this.hero.getPositionY();
				this.animation = 4;
				runMoveAction(this.modeNone);
				this.nextAction = this.modeNone;
			}
		}
	}

	/**
	 * Keeps the bad effect 5 by 70 design units above the hero's corner, steps it by delta, and
	 * hides it and clears badPlaying once it shows its last frame.
	 */
	public void tickBadEffect(float delta) {
		this.badEffect.setPosition(this.hero.getPositionX() + (ScreenScale.scaleX * 5.0f), this.hero.getPositionY() + (ScreenScale.scaleY * 70.0f));
		this.badEffect.tick(delta);
		if (this.badEffect.getCurrentFrame() == this.badEffect.getFrameCount() - 1) {
			this.badPlaying = false;
			this.badEffect.setVisible(false);
		}
	}

	public boolean tryHitTouch(WYPoint point) {
		// Uses the same box as checkTouchRange. On a hit it also clears the customers' touch flags
		// and plays the touch sound.
		if (point.x - this.hero.getPositionX() < this.rangeX && point.x - this.hero.getPositionX() > 0.0f && point.y - this.hero.getPositionY() < this.rangeY && point.y - this.hero.getPositionY() > 0.0f) {
			this.scene.clearCustomerTouches();
			SoundEffects.playTouch();
			this.targetTouched = true;
			return true;
		}
		// On a miss targetTouched stays false, so wyTouchesBegan skips its selection branches for
		// this touch.
		this.targetTouched = false;
		return false;
	}

	/**
	 * Walks from start to target along at most two legs: a 45-degree diagonal that covers the
	 * whole minor-axis distance, then a straight leg along the major axis. The callback is set on
	 * the whole Sequence, so onStop fires once, after both legs. Axis-aligned and exact 45-degree
	 * legs use one MoveTo. If start equals target, no branch matches, no action runs and onStop is
	 * not called.
	 */
	public void runMoveSequence() {
		this.hero.playAnimation(this.animation);
		// Example: start (0,0), target (100,40). The first leg reaches (40,40) in sqrt(40*40 +
		// 40*40)/50, about 1.13, and the second reaches (100,40) in 60/50 = 1.2.
		if (this.targetX - this.startX > 0.0f && this.targetY - this.startY > 0.0f && Math.abs(this.targetY - this.startY) < Math.abs(this.targetX - this.startX)) {
			this.segmentTime = ((float) Math.sqrt(((this.targetY - this.startY) * (this.targetY - this.startY)) + ((this.targetY - this.startY) * (this.targetY - this.startY)))) / this.speed;
			this.segmentTime2 = Math.abs(this.targetX - (this.startX + (this.targetY - this.startY))) / this.speed;
			IntervalAction interval = (IntervalAction) Sequence.make((IntervalAction) MoveTo.make(this.segmentTime, this.startX, this.startY, this.startX + (this.targetY - this.startY), this.targetY).autoRelease(), (IntervalAction) MoveTo.make(this.segmentTime2, this.startX + (this.targetY - this.startY), this.targetY, this.targetX, this.targetY).autoRelease()).autoRelease();
			interval.setCallback(this);
			this.hero.runAction(interval);
		} else if (this.targetX - this.startX > 0.0f && this.targetY - this.startY > 0.0f && Math.abs(this.targetY - this.startY) > Math.abs(this.targetX - this.startX)) {
			this.segmentTime = ((float) Math.sqrt(((this.targetX - this.startX) * (this.targetX - this.startX)) + ((this.targetX - this.startX) * (this.targetX - this.startX)))) / this.speed;
			this.segmentTime2 = Math.abs(this.targetY - (this.startY + (this.targetX - this.startX))) / this.speed;
			IntervalAction interval2 = (IntervalAction) Sequence.make((IntervalAction) MoveTo.make(this.segmentTime, this.startX, this.startY, this.targetX, this.startY + (this.targetX - this.startX)).autoRelease(), (IntervalAction) MoveTo.make(this.segmentTime2, this.targetX, this.startY + (this.targetX - this.startX), this.targetX, this.targetY).autoRelease()).autoRelease();
			interval2.setCallback(this);
			this.hero.runAction(interval2);
		} else if (this.targetX - this.startX > 0.0f && this.targetY - this.startY < 0.0f && Math.abs(this.targetY - this.startY) > Math.abs(this.targetX - this.startX)) {
			this.segmentTime = ((float) Math.sqrt(((this.targetX - this.startX) * (this.targetX - this.startX)) + ((this.targetX - this.startX) * (this.targetX - this.startX)))) / this.speed;
			this.segmentTime2 = Math.abs((this.startY - (this.targetX - this.startX)) - this.targetY) / this.speed;
			IntervalAction interval3 = (IntervalAction) Sequence.make((IntervalAction) MoveTo.make(this.segmentTime, this.startX, this.startY, this.targetX, this.startY - (this.targetX - this.startX)).autoRelease(), (IntervalAction) MoveTo.make(this.segmentTime2, this.targetX, this.startY - (this.targetX - this.startX), this.targetX, this.targetY).autoRelease()).autoRelease();
			interval3.setCallback(this);
			this.hero.runAction(interval3);
		} else if (this.targetX - this.startX > 0.0f && this.targetY - this.startY < 0.0f && Math.abs(this.targetY - this.startY) < Math.abs(this.targetX - this.startX)) {
			this.segmentTime = ((float) Math.sqrt(((this.startY - this.targetY) * (this.startY - this.targetY)) + ((this.startY - this.targetY) * (this.startY - this.targetY)))) / this.speed;
			this.segmentTime2 = Math.abs(this.targetX - (this.startX + (this.curY - this.targetY))) / this.speed;
			IntervalAction interval4 = (IntervalAction) Sequence.make((IntervalAction) MoveTo.make(this.segmentTime, this.startX, this.startY, this.startX + (this.startY - this.targetY), this.targetY).autoRelease(), (IntervalAction) MoveTo.make(this.segmentTime2, this.startX + (this.startY - this.targetY), this.targetY, this.targetX, this.targetY).autoRelease()).autoRelease();
			interval4.setCallback(this);
			this.hero.runAction(interval4);
		} else if (this.targetX - this.startX < 0.0f && this.targetY - this.startY > 0.0f && Math.abs(this.targetY - this.startY) > Math.abs(this.targetX - this.startX)) {
			this.segmentTime = ((float) Math.sqrt(((this.startX - this.targetX) * (this.startX - this.targetX)) + ((this.startX - this.targetX) * (this.startX - this.targetX)))) / this.speed;
			this.segmentTime2 = Math.abs(this.targetY - (this.startY + (this.startX - this.targetX))) / this.speed;
			IntervalAction interval5 = (IntervalAction) Sequence.make((IntervalAction) MoveTo.make(this.segmentTime, this.startX, this.startY, this.targetX, this.startY + (this.startX - this.targetX)).autoRelease(), (IntervalAction) MoveTo.make(this.segmentTime2, this.targetX, this.startY + (this.startX - this.targetX), this.targetX, this.targetY).autoRelease()).autoRelease();
			interval5.setCallback(this);
			this.hero.runAction(interval5);
		} else if (this.targetX - this.startX < 0.0f && this.targetY - this.startY > 0.0f && Math.abs(this.targetY - this.startY) < Math.abs(this.targetX - this.startX)) {
			this.segmentTime = ((float) Math.sqrt(((this.targetY - this.startY) * (this.targetY - this.startY)) + ((this.targetY - this.startY) * (this.targetY - this.startY)))) / this.speed;
			this.segmentTime2 = Math.abs((this.startX - (this.targetY - this.startY)) - this.targetX) / this.speed;
			IntervalAction interval6 = (IntervalAction) Sequence.make((IntervalAction) MoveTo.make(this.segmentTime, this.startX, this.startY, this.startX - (this.targetY - this.startY), this.targetY).autoRelease(), (IntervalAction) MoveTo.make(this.segmentTime2, this.startX - (this.targetY - this.startY), this.targetY, this.targetX, this.targetY).autoRelease()).autoRelease();
			interval6.setCallback(this);
			this.hero.runAction(interval6);
		} else if (this.targetX - this.startX < 0.0f && this.targetY - this.startY < 0.0f && Math.abs(this.targetY - this.startY) > Math.abs(this.targetX - this.startX)) {
			this.segmentTime = ((float) Math.sqrt(((this.startX - this.targetX) * (this.startX - this.targetX)) + ((this.startX - this.targetX) * (this.startX - this.targetX)))) / this.speed;
			this.segmentTime2 = Math.abs((this.startY - (this.startX - this.targetX)) - this.targetY) / this.speed;
			IntervalAction interval7 = (IntervalAction) Sequence.make((IntervalAction) MoveTo.make(this.segmentTime, this.startX, this.startY, this.targetX, this.startY - (this.startX - this.targetX)).autoRelease(), (IntervalAction) MoveTo.make(this.segmentTime2, this.targetX, this.startY - (this.startX - this.targetX), this.targetX, this.targetY).autoRelease()).autoRelease();
			interval7.setCallback(this);
			this.hero.runAction(interval7);
		} else if (this.targetX - this.startX < 0.0f && this.targetY - this.startY < 0.0f && Math.abs(this.targetY - this.startY) < Math.abs(this.targetX - this.startX)) {
			this.segmentTime = ((float) Math.sqrt(((this.startY - this.targetY) * (this.startY - this.targetY)) + ((this.startY - this.targetY) * (this.startY - this.targetY)))) / this.speed;
			this.segmentTime2 = Math.abs((this.startX - (this.startY - this.targetY)) - this.targetX) / this.speed;
			IntervalAction interval8 = (IntervalAction) Sequence.make((IntervalAction) MoveTo.make(this.segmentTime, this.startX, this.startY, this.startX - (this.startY - this.targetY), this.targetY).autoRelease(), (IntervalAction) MoveTo.make(this.segmentTime2, this.startX - (this.startY - this.targetY), this.targetY, this.targetX, this.targetY).autoRelease()).autoRelease();
			interval8.setCallback(this);
			this.hero.runAction(interval8);
		} else if (Math.abs(this.targetX - this.startX) == 0.0f && this.targetY - this.startY > 0.0f) {
			this.segmentTime = Math.abs(this.targetY - this.startY) / this.speed;
			IntervalAction interval9 = (IntervalAction) MoveTo.make(this.segmentTime, this.startX, this.startY, this.targetX, this.targetY).autoRelease();
			interval9.setCallback(this);
			this.hero.runAction(interval9);
		} else if (Math.abs(this.targetX - this.startX) == 0.0f && this.targetY - this.startY < 0.0f) {
			this.segmentTime = Math.abs(this.targetY - this.startY) / this.speed;
			IntervalAction interval10 = (IntervalAction) MoveTo.make(this.segmentTime, this.startX, this.startY, this.targetX, this.targetY).autoRelease();
			interval10.setCallback(this);
			this.hero.runAction(interval10);
		} else if (Math.abs(this.targetY - this.startY) == 0.0f && this.targetX - this.startX < 0.0f) {
			this.segmentTime = Math.abs(this.targetX - this.startX) / this.speed;
			IntervalAction interval11 = (IntervalAction) MoveTo.make(this.segmentTime, this.startX, this.startY, this.targetX, this.targetY).autoRelease();
			interval11.setCallback(this);
			this.hero.runAction(interval11);
		} else if (Math.abs(this.targetY - this.startY) == 0.0f && this.targetX - this.startX > 0.0f) {
			this.segmentTime = Math.abs(this.targetX - this.startX) / this.speed;
			IntervalAction interval12 = (IntervalAction) MoveTo.make(this.segmentTime, this.startX, this.startY, this.targetX, this.targetY).autoRelease();
			interval12.setCallback(this);
			this.hero.runAction(interval12);
		} else if (Math.abs(this.targetX - this.startX) == Math.abs(this.targetY - this.startY) && this.targetX - this.startX > 0.0f && this.targetY - this.startY > 0.0f) {
			this.segmentTime = ((float) Math.sqrt(((this.targetX - this.startX) * (this.targetX - this.startX)) + ((this.targetX - this.startX) * (this.targetX - this.startX)))) / this.speed;
			IntervalAction interval13 = (IntervalAction) MoveTo.make(this.segmentTime, this.startX, this.startY, this.targetX, this.targetY).autoRelease();
			interval13.setCallback(this);
			this.hero.runAction(interval13);
		} else if (Math.abs(this.targetX - this.startX) == Math.abs(this.targetY - this.startY) && this.targetX - this.startX > 0.0f && this.targetY - this.startY < 0.0f) {
			this.segmentTime = ((float) Math.sqrt(((this.targetX - this.startX) * (this.targetX - this.startX)) + ((this.targetX - this.startX) * (this.targetX - this.startX)))) / this.speed;
			IntervalAction interval14 = (IntervalAction) MoveTo.make(this.segmentTime, this.startX, this.startY, this.targetX, this.targetY).autoRelease();
			interval14.setCallback(this);
			this.hero.runAction(interval14);
		} else if (Math.abs(this.targetX - this.startX) == Math.abs(this.targetY - this.startY) && this.targetX - this.startX < 0.0f && this.targetY - this.startY > 0.0f) {
			this.segmentTime = ((float) Math.sqrt(((this.targetX - this.startX) * (this.targetX - this.startX)) + ((this.targetX - this.startX) * (this.targetX - this.startX)))) / this.speed;
			IntervalAction interval15 = (IntervalAction) MoveTo.make(this.segmentTime, this.startX, this.startY, this.targetX, this.targetY).autoRelease();
			interval15.setCallback(this);
			this.hero.runAction(interval15);
		} else if (Math.abs(this.targetX - this.startX) == Math.abs(this.targetY - this.startY) && this.targetX - this.startX < 0.0f && this.targetY - this.startY < 0.0f) {
			this.segmentTime = ((float) Math.sqrt(((this.targetX - this.startX) * (this.targetX - this.startX)) + ((this.targetX - this.startX) * (this.targetX - this.startX)))) / this.speed;
			IntervalAction interval16 = (IntervalAction) MoveTo.make(this.segmentTime, this.startX, this.startY, this.targetX, this.targetY).autoRelease();
			interval16.setCallback(this);
			this.hero.runAction(interval16);
		}
	}

	/**
	 * Same as tickBadEffect, for the good effect; onLoop calls it while goodPlaying is set.
	 */
	public void tickGoodEffect(float delta) {
		this.goodEffect.setPosition(this.hero.getPositionX() + (ScreenScale.scaleX * 5.0f), this.hero.getPositionY() + (ScreenScale.scaleY * 70.0f));
		this.goodEffect.tick(delta);
		if (this.goodEffect.getCurrentFrame() == this.goodEffect.getFrameCount() - 1) {
			this.goodPlaying = false;
			this.goodEffect.setVisible(false);
		}
	}

	/**
	 * Finds the touched entity, checks whether it may be served now and claims a free target for
	 * it. On success it sets furnitureIndex, seatIndex, homeX/homeY, pendingServe and
	 * lastNpcIndex, and marks the target taken.
	 */
	public void selectFurnitureAt(WYPoint point) {
		this.scene.updateTargetBlocking();
		this.lastNpcIndex = -1;
		boolean found = false;
		int i = 0;
		// the search ends at the first touched entity, whether it can be served or not
		search:
		while (i < GameScene.entities.size()) {
			// Skips npcId 8, 9 and 10, and any entity not under the touch. The hit box starts at
			// the sprite's position and is hitWidth wide and hitHeight high. npcId 12
			// is tested against a fixed vertical band instead of its own height.
			if (GameScene.entities.get(i).npcIndex == 8 || GameScene.entities.get(i).npcIndex == 9 || GameScene.entities.get(i).npcIndex == 10 || !((point.x - GameScene.entities.get(i).animSprite.getPositionX() < GameScene.entities.get(i).hitWidth && point.x - GameScene.entities.get(i).animSprite.getPositionX() > 0.0f && point.y - GameScene.entities.get(i).animSprite.getPositionY() < GameScene.entities.get(i).hitHeight && point.y - GameScene.entities.get(i).animSprite.getPositionY() > 0.0f && GameScene.entities.get(i).npcIndex != 12) || (point.x - GameScene.entities.get(i).animSprite.getPositionX() < GameScene.entities.get(i).hitWidth && point.x - GameScene.entities.get(i).animSprite.getPositionX() > 0.0f && point.y < ScreenScale.offsetY + (ScreenScale.scaleY * 390.0f) && point.y > ScreenScale.offsetY + (ScreenScale.scaleY * 235.0f) && GameScene.entities.get(i).npcIndex == 12))) {
				i++;
				continue;
			}
			// npcId 3 and 4 can be selected only while the toilet is needed. npcId 11 is taken
			// directly when the toilet is not needed and patience is below 3. Every other npcId
			// must be listed in demandPanel.itemIndexes, and its position in that list becomes
			// typeIndex.
			if (GameScene.entities.get(i).npcIndex != 3 && GameScene.entities.get(i).npcIndex != 4) {
				if (GameScene.entities.get(i).npcIndex == 11 && !this.needsToilet && this.patience < 3) {
					found = true;
					this.furnitureIndex = i;
					break;
				}
				for (int index = 0; index < this.demandPanel.itemIndexes.size(); index++) {
					if (GameScene.entities.get(i).npcIndex == this.demandPanel.itemIndexes.get(index)) {
						found = true;
						this.furnitureIndex = i;
						this.typeIndex = index;
						break search;
					}
				}
			} else if (this.needsToilet) {
				found = true;
				this.furnitureIndex = i;
				break;
			}
			break;
		}
		// Claims the first visible target with the same npcId. matchCount starts at -1, so it ends
		// as the number of same-npc targets before the chosen one. If none is visible,
		// seatIndex stays -1 and pendingServe stays false, so the touch serves nothing.
		if (found) {
			this.matchCount = -1;
			this.seatIndex = -1;
			for (int index = 0; index < GameScene.targets.size(); index++) {
				if (GameScene.targets.get(index).npcIndex == GameScene.entities.get(this.furnitureIndex).npcIndex) {
					this.matchCount++;
					if (GameScene.targets.get(index).visible) {
						// The toilet need is met only when a target for npcId 3 or 4 is actually
						// claimed.
						if (GameScene.entities.get(this.furnitureIndex).npcIndex == 3 || GameScene.entities.get(this.furnitureIndex).npcIndex == 4) {
							this.needsToilet = false;
							this.toiletSprite.setVisible(false);
						}
						this.seatIndex = index;
						// The serve ends with the hero snapped to this point.
						this.homeX = GameScene.targets.get(this.seatIndex).staticSprite.getPositionX();
						this.homeY = GameScene.targets.get(this.seatIndex).staticSprite.getPositionY();
						// Later searches skip hidden targets; the finish block in onLoop shows
						// this one again once the demand list is empty.
						GameScene.targets.get(this.seatIndex).visible = false;
						this.pendingServe = true;
						this.lastNpcIndex = GameScene.entities.get(this.furnitureIndex).npcIndex;
						if (GameScene.entities.get(this.furnitureIndex).upgradable) {
							GameScene.entities.get(this.furnitureIndex).upgradeMark.showFlag = false;
						}
						// active stays true until updateServing or tickServeAnim ends the serve.
						GameScene.targets.get(this.seatIndex).active = true;
						GameScene.targets.get(this.seatIndex).takenSprite.setVisible(true);
						return;
					}
				}
			}
		}
	}

	/**
	 * Starts the exit walk toward the far point from whichever area the hero is in, and every
	 * route ends with onStop code 3. Phase 0 walks straight there. Phase 1 walks to the lower
	 * point; code 13 then teleports to the spawn point, hides the bad effect and walks to the back
	 * point, and code 15 walks to the far point. Phase 2 first walks to the side point, and code
	 * 14 then joins the phase 1 route.
	 */
	public void returnHome() {
		if (this.phase == 0) {
			this.targetX = this.farX;
			this.targetY = this.farY;
			this.startX = this.hero.getPositionX();
			this.startY = this.hero.getPositionY();
			this.nextAction = 3;
			chooseAnimByDirection();
			runMoveSequence();
		} else if (this.phase == 1) {
			this.targetX = this.lowerX;
			this.targetY = this.lowerY;
			this.startX = this.hero.getPositionX();
			this.startY = this.hero.getPositionY();
			if (GameScene.entities.get(this.furnitureIndex).npcIndex != 19) {
				this.animation = 5;
			} else {
				this.animation = 6;
			}
			runMoveAction(this.modeNone);
			this.nextAction = 13;
		} else if (this.phase == 2) {
			this.targetX = this.sideX;
			this.targetY = this.sideY;
			this.startX = this.hero.getPositionX();
			this.startY = this.hero.getPositionY();
			this.animation = 6;
			runMoveAction(this.modeNone);
			this.nextAction = 14;
		}
	}

	/**
	 * Does nothing while busy. Otherwise idling takes priority over serving, and serving over
	 * needsToilet.
	 */
	public void idleStep() {
		if (!this.busy) {
			if (this.idling) {
				tickIdleCounter();
			} else if (this.serving) {
				updateServing();
			} else if (this.needsToilet) {
				tickHearts();
			}
		}
	}

	/**
	 * tickCounter runs 1 to 100 and then wraps to 0. At patience 2 the idle animation is 10 for
	 * counts up to 50 and 9 above that. At patience 1 the unhappy sound plays once, until
	 * soundPlayed is set again. While animStarted is set, the current animation is restarted once.
	 */
	public void tickIdleCounter() {
		this.tickCounter++;
		this.oldAnim = this.animation;
		if (this.animStarted) {
			this.hero.playAnimation(this.animation);
			this.animStarted = false;
		}
		// Patience 0 or below matches no branch, so the animation stays as it is.
		if (this.patience == 1) {
			this.animation = 11;
			if (this.soundPlayed) {
				this.soundPlayed = false;
				SoundEffects.playUnhappy();
			}
		} else if (this.patience == 2) {
			if (this.tickCounter > 50) {
				this.animation = 9;
			} else {
				this.animation = 10;
			}
		} else if (this.patience == 3) {
			this.animation = 8;
		}
		if (this.oldAnim != this.animation) {
			this.hero.playAnimation(this.animation);
		}
		if (this.tickCounter == 100) {
			this.tickCounter = 0;
		}
		tickHearts();
	}

	/**
	 * Runs the hearts in order: heart 0 advances while active, heart 1 once heart 0 is inactive,
	 * and heart 2 once heart 1 is inactive. A heart that becomes inactive during this call lets
	 * the next one advance in the same call.
	 */
	public void tickHearts() {
		if (this.hearts[0].active) {
			this.hearts[0].advance();
		}
		if (!this.hearts[0].active) {
			this.hearts[1].advance();
		}
		if (!this.hearts[1].active) {
			this.hearts[2].advance();
		}
	}

	/**
	 * Runs while serving is set. It chooses the serve pose once per arrival, then advances it.
	 */
	public void updateServing() {
		// poseReady lets the pose be chosen once per arrival; onStop code 0 raises it again. The
		// pose depends on npcId and the claimed target's threshold. A threshold with no case
		// leaves animation, hitAnim and restFrame unchanged. Setters that do not assign restFrame
		// keep the previous serve's value.
		if (GameScene.entities.get(this.furnitureIndex).waiting && this.poseReady) {
			this.poseReady = false;
			switch (GameScene.entities.get(this.furnitureIndex).npcIndex) {
			case 1:
				setNpc1Pose();
				break;
			case 2:
				setNpc2Pose();
				break;
			case 3:
				setNpc3Pose();
				break;
			case 4:
				setNpc4Pose();
				break;
			case 5:
				setNpc5Pose();
				break;
			case 6:
				setNpc6Pose();
				break;
			case 7:
				setNpc7Pose();
				break;
			case 8:
				setNpc8Pose();
				break;
			case 9:
				setNpc9Pose();
				break;
			case 10:
				setNpc10Pose();
				break;
			case 11:
				setNpc11Pose();
				break;
			case 12:
				setNpc12Pose();
				break;
			case 13:
				setNpc13Pose();
				break;
			case 14:
				setNpc14Pose();
				break;
			case 15:
				setNpc15Pose();
				break;
			case 16:
				setNpc16Pose();
				break;
			case 17:
				setNpc17Pose();
				break;
			case 18:
				setNpc18Pose();
				break;
			case 19:
				setNpc19Pose();
				break;
			case 20:
				setNpc20Pose();
				break;
			case 21:
				setNpc21Pose();
				break;
			default:
				break;
			}
			// Plays the pose chosen above, which is still the previous animation if no case
			// matched.
			this.hero.playAnimation(this.animation);
			GameScene.entities.get(this.furnitureIndex).firstAction = true;
			GameScene.targets.get(this.seatIndex).takenSprite.setVisible(false);
		}
		if (GameScene.entities.get(this.furnitureIndex).npcIndex == 11 || GameScene.entities.get(this.furnitureIndex).npcIndex == 3 || GameScene.entities.get(this.furnitureIndex).npcIndex == 4) {
			// For npcId 11, 3 and 4, the serve animation loops four times, each loop restarting at
			// restFrame, and then the hero is put back home. setNpc3Pose and setNpc4Pose hide
			// the hero for threshold 1, so npcId 3 and 4 show the hero again here; npcId 11 resets
			// the three hearts instead.
			if (this.hero.getCurrentFrame() == this.hero.getFrameCount() - 1 && this.animStep < 4) {
				// Example: with restFrame 1, each time the last frame is reached the animation
				// jumps back to frame 1 and animStep goes 0, 1, 2, 3, 4; at 4 the serve ends.
				this.hero.setFrameIndex(this.restFrame);
				this.animStep++;
				// These serves never raise effect.flying, so onLoop adds no coins for them.
				if (this.animStep == 4) {
					this.animStep = this.modeNone;
					this.serving = false;
					this.idling = true;
					this.animation = this.modeNone;
					this.hero.playAnimation(this.animation);
					this.hero.setFrameIndex(this.modeNone);
					this.hero.setPosition(this.homeX, this.homeY);
					GameScene.targets.get(this.seatIndex).active = false;
					if (GameScene.entities.get(this.furnitureIndex).npcIndex == 3 || GameScene.entities.get(this.furnitureIndex).npcIndex == 4) {
						this.hero.setVisible(true);
					} else {
						this.hearts[0].reset();
						this.hearts[1].reset();
						this.hearts[2].reset();
					}
				}
			}
		} else {
			tickServeAnim();
		}
	}

	/**
	 * Counts the serve animation's four loops, then starts the coin phase by raising effect.flying
	 * and effect.finished and playing hitAnim. After that, each call that finds the coin animation
	 * on its last frame adds one to animStep. The sixth such call (animStep 10) ends the serve,
	 * starts the coin flight and returns the hero to idle at homeX/homeY.
	 */
	public void tickServeAnim() {
		if (this.hero.getCurrentFrame() == this.hero.getFrameCount() - 1 && this.animStep < 4) {
			this.hero.setFrameIndex(this.restFrame);
			this.animStep++;
			if (this.animStep == 4) {
				this.effect.flying = true;
				this.effect.finished = true;
				this.hero.playAnimation(this.hitAnim);
			}
		} else if (this.effect.coinAnim.getCurrentFrame() == this.effect.coinAnim.getFrameCount() - 1 && this.animStep >= 4) {
			this.animStep++;
			if (this.animStep == 10) {
				this.animStep = this.modeNone;
				this.serving = false;
				this.effect.startFly(this.furnitureIndex);
				this.idling = true;
				this.animation = this.modeNone;
				this.hero.playAnimation(this.animation);
				this.hero.setFrameIndex(this.modeNone);
				this.hero.setPosition(this.homeX, this.homeY);
				GameScene.targets.get(this.seatIndex).active = false;
				// After each serve, from level 2 on, there is a 10% chance that the customer
				// needs the toilet. The hero leaves idling, plays animation 12, and the toilet
				// sprite appears beside it. hadToiletNeed prevents further rolls until it is
				// cleared.
				Random random = new Random(System.currentTimeMillis());
				if (!this.hadToiletNeed && random.nextInt(100) < 10 && LevelScene.selectedLevel >= 2) {
					this.idling = false;
					this.serving = false;
					this.hero.playAnimation(12);
					this.toiletSprite.setVisible(true);
					this.toiletSprite.setPosition(this.hero.getPositionX() + (ScreenScale.scaleX * 50.0f), this.hero.getPositionY() + (ScreenScale.scaleY * 70.0f));
					this.hadToiletNeed = true;
					this.needsToilet = true;
				}
			}
		}
		// While serving, the tickCount of each active heart is held at 0.
		if (this.hearts[0].active) {
			this.hearts[0].tickCount = 0;
		}
		if (this.hearts[1].active) {
			this.hearts[1].tickCount = 0;
		}
		if (this.hearts[2].active) {
			this.hearts[2].tickCount = 0;
		}
	}

	/**
	 * Reads targetIndex but assigns nothing, so the previous animation, hitAnim and restFrame
	 * stay; setNpc9Pose and setNpc10Pose do the same.
	 */
	private void setNpc8Pose() {
		int i = GameScene.targets.get(this.seatIndex).targetIndex;
	}

	private void setNpc9Pose() {
		int i = GameScene.targets.get(this.seatIndex).targetIndex;
	}

	private void setNpc10Pose() {
		int i = GameScene.targets.get(this.seatIndex).targetIndex;
	}

	/**
	 * Like most pose setters, it handles only targetIndex 1 of the claimed target.
	 */
	private void setNpc7Pose() {
		this.restFrame = 1;
		switch (GameScene.targets.get(this.seatIndex).targetIndex) {
		case 1:
			this.animation = 24;
			this.hitAnim = 41;
			return;
		default:
			return;
		}
	}

	private void setNpc6Pose() {
		this.restFrame = 0;
		switch (GameScene.targets.get(this.seatIndex).targetIndex) {
		case 1:
			this.animation = 21;
			this.hitAnim = 38;
			return;
		default:
			return;
		}
	}

	private void setNpc21Pose() {
		switch (GameScene.targets.get(this.seatIndex).targetIndex) {
		case 1:
			this.animation = 19;
			this.hitAnim = 36;
			return;
		default:
			return;
		}
	}

	/**
	 * Uses animation 12, the same one shown when the toilet is needed, and hides the hero. It sets
	 * no hitAnim because npcId 4 is finished by updateServing's loop count, without tickServeAnim.
	 */
	private void setNpc4Pose() {
		this.restFrame = 1;
		switch (GameScene.targets.get(this.seatIndex).targetIndex) {
		case 1:
			this.animation = 12;
			this.hero.setVisible(false);
			return;
		default:
			return;
		}
	}

	private void setNpc20Pose() {
		this.restFrame = 1;
		switch (GameScene.targets.get(this.seatIndex).targetIndex) {
		case 1:
			this.animation = 16;
			this.hitAnim = 33;
			return;
		default:
			return;
		}
	}

	private void setNpc19Pose() {
		switch (GameScene.targets.get(this.seatIndex).targetIndex) {
		case 1:
			this.animation = 22;
			this.hitAnim = 39;
			return;
		default:
			return;
		}
	}

	private void setNpc17Pose() {
		switch (GameScene.targets.get(this.seatIndex).targetIndex) {
		case 1:
			this.animation = 17;
			this.hitAnim = 34;
			return;
		default:
			return;
		}
	}

	/**
	 * Same pose as npcId 17.
	 */
	private void setNpc18Pose() {
		switch (GameScene.targets.get(this.seatIndex).targetIndex) {
		case 1:
			this.animation = 17;
			this.hitAnim = 34;
			return;
		default:
			return;
		}
	}

	/**
	 * Same pose as npcId 15.
	 */
	private void setNpc16Pose() {
		switch (GameScene.targets.get(this.seatIndex).targetIndex) {
		case 1:
			this.animation = 18;
			this.hitAnim = 35;
			return;
		default:
			return;
		}
	}

	private void setNpc15Pose() {
		switch (GameScene.targets.get(this.seatIndex).targetIndex) {
		case 1:
			this.animation = 18;
			this.hitAnim = 35;
			return;
		default:
			return;
		}
	}

	/**
	 * npcId 12, 13 and 14 share animation 20 and hitAnim 37.
	 */
	private void setNpc14Pose() {
		this.restFrame = 1;
		switch (GameScene.targets.get(this.seatIndex).targetIndex) {
		case 1:
			this.animation = 20;
			this.hitAnim = 37;
			return;
		default:
			return;
		}
	}

	private void setNpc13Pose() {
		this.restFrame = 1;
		switch (GameScene.targets.get(this.seatIndex).targetIndex) {
		case 1:
			this.animation = 20;
			this.hitAnim = 37;
			return;
		default:
			return;
		}
	}

	private void setNpc12Pose() {
		this.restFrame = 1;
		switch (GameScene.targets.get(this.seatIndex).targetIndex) {
		case 1:
			this.animation = 20;
			this.hitAnim = 37;
			return;
		default:
			return;
		}
	}

	/**
	 * Sets only the animation; the npcId 11 serve ends in updateServing without the hitAnim step.
	 */
	private void setNpc11Pose() {
		switch (GameScene.targets.get(this.seatIndex).targetIndex) {
		case 1:
			this.animation = 46;
			return;
		default:
			return;
		}
	}

	/**
	 * Handles targetIndex 1 to 3. In every pair these setters assign, hitAnim is animation + 17,
	 * as in 14 and 31.
	 */
	public void setNpc1Pose() {
		this.restFrame = 1;
		switch (GameScene.targets.get(this.seatIndex).targetIndex) {
		case 1:
			this.animation = 14;
			this.hitAnim = 31;
			return;
		case 2:
			this.animation = 15;
			this.hitAnim = 32;
			return;
		case 3:
			this.animation = 13;
			this.hitAnim = 30;
			return;
		default:
			return;
		}
	}

	/**
	 * Handles targetIndex 1 to 4.
	 */
	public void setNpc2Pose() {
		this.restFrame = 1;
		switch (GameScene.targets.get(this.seatIndex).targetIndex) {
		case 1:
			this.animation = 28;
			this.hitAnim = 45;
			return;
		case 2:
			this.animation = 25;
			this.hitAnim = 42;
			return;
		case 3:
			this.animation = 27;
			this.hitAnim = 44;
			return;
		case 4:
			this.animation = 26;
			this.hitAnim = 43;
			return;
		default:
			return;
		}
	}

	/**
	 * Same as setNpc4Pose, for npcId 3.
	 */
	public void setNpc3Pose() {
		this.restFrame = 1;
		switch (GameScene.targets.get(this.seatIndex).targetIndex) {
		case 1:
			this.animation = 12;
			this.hero.setVisible(false);
			return;
		default:
			return;
		}
	}

	public void setNpc5Pose() {
		this.restFrame = 1;
		switch (GameScene.targets.get(this.seatIndex).targetIndex) {
		case 1:
			this.animation = 23;
			this.hitAnim = 40;
			return;
		default:
			return;
		}
	}

	/**
	 * Updates the walking animation, coin and mark effects, pays out once per serve, rates the
	 * stage, and starts the customer's exit once it is finished.
	 */
	public void onLoop(float delta) {
		// Every runMoveSequence walk happens in phase 0, and its two legs need the animation to
		// switch partway, so the direction is chosen again on each call; moves in phases 1 and 2
		// use a fixed animation.
		if (this.busy && this.phase == 0) {
			chooseAnimByDirection();
		}
		if (this.effect.finished) {
			this.effect.tickCoin(delta);
		}
		// effect.flying is raised once per serve in tickServeAnim and cleared here, so the score
		// is added once per serve.
		if (this.serving && this.effect.flying) {
			this.effect.flying = false;
			this.effect.setCoinPosition(this.hero.getPositionX() + (ScreenScale.scaleX * 15.0f), this.hero.getPositionY() + (ScreenScale.scaleY * 80.0f));
			this.effect.showCoin(delta);
			this.scene.faceView.restartRequested = true;
			// Coins earned are the entity's frameIndex scaled by payPercent[patience] percent,
			// using integer division. Example: frameIndex 25 gives 30 at patience 3, 25 at 2, 20
			// at 1 and 0 at 0. A patience outside 0 to 3 throws ArrayIndexOutOfBoundsException.
			this.scene.hudScore.target += (GameScene.entities.get(this.furnitureIndex).income * this.payPercent[this.patience]) / 100;
			// direction is 1 when the new target is below hudScore.value and 0 otherwise.
			if (this.scene.hudScore.target < this.scene.hudScore.value) {
				this.scene.hudScore.direction = 1;
			} else {
				this.scene.hudScore.direction = 0;
			}
			// This runs on every payout, so once the total reaches stageLimit, each later payout
			// adds the star bonus again and rewrites the star count. Example: stageLimit 500 needs
			// 600 for 3 stars (500 + 100) and 550 for 2 (500 + 50), with integer division.
			this.scene.completeLayer.isVictory = this.scene.hudScore.target >= this.scene.gameState.stageLimit;
			if (this.scene.completeLayer.isVictory) {
				if (this.scene.hudScore.target >= this.scene.gameState.stageLimit + ((this.scene.gameState.stageLimit * 20) / 100)) {
					LevelScene.stars[LevelScene.selectedLevel] = 3;
					this.scene.playerCombo.points += 100;
					this.scene.populationPanel.showStars(3);
				} else if (this.scene.hudScore.target >= this.scene.gameState.stageLimit + ((this.scene.gameState.stageLimit * 10) / 100)) {
					LevelScene.stars[LevelScene.selectedLevel] = 2;
					this.scene.playerCombo.points += 80;
					this.scene.populationPanel.showStars(2);
				} else {
					LevelScene.stars[LevelScene.selectedLevel] = 1;
					this.scene.playerCombo.points += 50;
					this.scene.populationPanel.showStars(1);
				}
			}
			SoundEffects.playCoins();
		}
		if (this.goodPlaying) {
			tickGoodEffect(delta);
		}
		// While the hero is tapped and not walking, the hand guide stays 10 by 80 design units
		// above its corner.
		if (!this.busy && this.targetTouched) {
			GameScene.handGuide.showHandAt(this.hero.getPositionX() + (ScreenScale.scaleX * 10.0f), this.hero.getPositionY() + (ScreenScale.scaleY * 80.0f));
		}
		if (this.correctMark.active) {
			// The correct mark follows the selected entity, 30 design units up and right of its
			// sprite.
			this.correctMark.animate(GameScene.entities.get(this.furnitureIndex).animSprite.getPositionX() + (ScreenScale.scaleX * 30.0f), GameScene.entities.get(this.furnitureIndex).animSprite.getPositionY() + (ScreenScale.scaleY * 30.0f));
		}
		if (this.wrongMark.active) {
			this.wrongMark.animate(this.touchX, this.touchY);
		}
		// The customer is finished when the demand list is empty and the toilet is not needed, or
		// when patience is 0 or less. busy is set true just below and stays true until onStop
		// code 3. At that point skipTurn is raised, so this block runs once per customer.
		if (!this.busy && !this.serving && (this.demandPanel.itemIndexes.size() == 0 && !this.needsToilet || this.patience <= 0) && !this.skipTurn) {
			if (this.demandPanel.itemIndexes.size() == 0) {
				GameScene.targets.get(this.seatIndex).visible = true;
			}
			if (this.targetTouched) {
				this.targetTouched = false;
				GameScene.handGuide.hideHand();
			}
			this.busy = true;
			// Reward by patience: 3 gives 5 combo points, a goodCount and the good effect; 2 gives
			// 2 points and 1 gives 1. At 0 or below, the wait slot is freed if still held, the bad
			// effect shows, the toilet sprite hides and up to 5 points are taken.
			if (this.patience == 3) {
				this.goodPlaying = true;
				this.goodEffect.setVisible(true);
				this.goodEffect.playAnimation(this.modeNone);
				this.scene.playerCombo.points += 5;
				this.scene.goodCount++;
				System.out.println("goodCount:" + this.scene.goodCount);
			} else if (this.patience == 2) {
				this.scene.playerCombo.points += 2;
			} else if (this.patience == 1) {
				this.scene.playerCombo.points++;
			} else {
				if (!this.slotFreed) {
					this.animation = 2;
					this.scene.customerSpawner.slotFree[this.waitSlot] = true;
				}
				this.badPlaying = true;
				this.badEffect.setVisible(true);
				this.badEffect.playAnimation(this.modeNone);
				this.toiletSprite.setVisible(false);
				if (this.scene.playerCombo.points > 0) {
					// Points never go below 0: 3 points lose 3 and end at 0, while 12 points lose
					// 5.
					this.scene.playerCombo.points -= Math.min(5, this.scene.playerCombo.points);
				}
				this.scene.badCount++;
				System.out.println("badCount:" + this.scene.badCount);
			}
			// busy stays true through the whole exit, and onStop code 3 clears it.
			returnHome();
		}
	}

	@Override
	public void jDraw() {
	}

	@Override
	public void jOnEnter() {
	}

	@Override
	public void jOnEnterTransitionDidFinish() {
	}

	@Override
	public void jOnExit() {
	}

	@Override
	public void onAFCAnimationEnded(int index) {
	}

	@Override
	public void onAFCAnimationFrameChanged(int index) {
	}

	@Override
	public void onStart(int actionId) {
	}

	/**
	 * Runs when a move started here finishes and continues the route stored in nextAction;
	 * actionId is not consulted. Codes 0 to 3 end a route: 0 is arrival at the target, 1 only
	 * resets the frame, 2 returns to idle and 3 ends the exit. Codes 4 to 15 start the next leg
	 * and store the code that follows, so a route is a chain such as 5, 6, 0. The values -1 and 10
	 * match no branch.
	 */
	@Override
	public void onStop(int actionId) {
		if (this.nextAction == 0) {
			// Arrival at the target. serving and poseReady hand control to updateServing, and the
			// entity is marked waiting.
			this.nextAction = -1;
			this.hero.setFrameIndex(this.modeNone);
			this.busy = false;
			GameScene.entities.get(this.furnitureIndex).waiting = true;
			GameScene.entities.get(this.furnitureIndex).finished = false;
			this.serving = true;
			this.poseReady = true;
			this.tickCounter = this.modeNone;
			this.idling = false;
			return;
		}
		if (this.nextAction == this.modeOne) {
			this.nextAction = -1;
			this.hero.setFrameIndex(this.modeNone);
			return;
		}
		// Exit finished: skipTurn blocks another exit, and the entity at scene.indexOfBoss() plays
		// animation 1.
		if (this.nextAction == 3) {
			this.nextAction = -1;
			GameScene.entities.get(this.scene.indexOfBoss()).animSprite.playAnimation(1);
			this.idling = false;
			this.busy = false;
			this.skipTurn = true;
			this.hero.setFrameIndex(this.modeNone);
			return;
		}
		if (this.nextAction == 2) {
			this.nextAction = -1;
			this.busy = false;
			this.idling = true;
			GameScene.entities.get(this.scene.indexOfBoss()).animSprite.playAnimation(this.modeNone);
			return;
		}
		// Code 4: the hero has reached the spawn point. It reappears at the lower point in phase 1
		// and walks straight to the target, facing +x (2), or with animation 4 for npcId 19.
		if (this.nextAction == 4) {
			this.hero.setPosition(this.lowerX, this.lowerY);
			if (this.heroVariant == 0) {
				this.targetX = GameScene.targets.get(this.seatIndex).anchorX;
				this.targetY = GameScene.targets.get(this.seatIndex).anchorY;
			} else {
				this.targetX = GameScene.targets.get(this.seatIndex).targetX;
				this.targetY = GameScene.targets.get(this.seatIndex).targetY;
			}
			this.startX = this.hero.getPositionX();
			this.startY = this.hero.getPositionY();
			if (GameScene.entities.get(this.furnitureIndex).npcIndex != 19) {
				this.animation = 2;
			} else {
				this.animation = 4;
			}
			this.phase = modeOne;
			runMoveAction(this.modeNone);
			this.nextAction = this.modeNone;
			return;
		}
		// Code 5: npcId 12 reappears at the lower point and heads for the side point; code 6 then
		// walks to the target in phase 2.
		if (this.nextAction == 5) {
			this.hero.setPosition(this.lowerX, this.lowerY);
			this.phase = modeOne;
			this.targetX = this.sideX;
			this.targetY = this.sideY;
			this.startX = this.hero.getPositionX();
			this.startY = this.hero.getPositionY();
			this.animation = 2;
			runMoveAction(this.modeNone);
			this.nextAction = 6;
			return;
		}
		if (this.nextAction == 6) {
			this.phase = 2;
			if (this.heroVariant == 0) {
				this.targetX = GameScene.targets.get(this.seatIndex).anchorX;
				this.targetY = GameScene.targets.get(this.seatIndex).anchorY;
			} else {
				this.targetX = GameScene.targets.get(this.seatIndex).targetX;
				this.targetY = GameScene.targets.get(this.seatIndex).targetY;
			}
			this.startX = this.hero.getPositionX();
			this.startY = this.hero.getPositionY();
			this.animation = 4;
			runMoveAction(this.modeNone);
			this.nextAction = this.modeNone;
			return;
		}
		// Code 7: the hero has reached the lower point from phase 1. It reappears at the spawn
		// point in phase 0 and walks to the back point, and code 12 then walks to the target.
		if (this.nextAction == 7) {
			this.hero.setPosition(this.spawnX, this.spawnY);
			this.phase = this.modeNone;
			this.targetX = this.backX;
			this.targetY = this.backY;
			this.startX = this.hero.getPositionX();
			this.startY = this.hero.getPositionY();
			chooseAnimByDirection();
			runMoveSequence();
			this.nextAction = 12;
			return;
		}
		// Code 8: at the side point the hero enters phase 2 and walks to the target.
		if (this.nextAction == 8) {
			this.phase = 2;
			if (this.heroVariant == 0) {
				this.targetX = GameScene.targets.get(this.seatIndex).anchorX;
				this.targetY = GameScene.targets.get(this.seatIndex).anchorY;
			} else {
				this.targetX = GameScene.targets.get(this.seatIndex).targetX;
				this.targetY = GameScene.targets.get(this.seatIndex).targetY;
			}
			this.startX = this.hero.getPositionX();
			this.startY = this.hero.getPositionY();
			this.animation = 4;
			runMoveAction(this.modeNone);
			this.nextAction = this.modeNone;
			return;
		}
		// Code 9: from the side point the hero enters phase 1 and walks on to the lower point,
		// then code 7 follows.
		if (this.nextAction == 9) {
			this.phase = modeOne;
			this.targetX = this.lowerX;
			this.targetY = this.lowerY;
			this.startX = this.hero.getPositionX();
			this.startY = this.hero.getPositionY();
			this.animation = 5;
			runMoveAction(this.modeNone);
			this.nextAction = 7;
			return;
		}
		if (this.nextAction == 11) {
			this.phase = modeOne;
			if (this.heroVariant == 0) {
				this.targetX = GameScene.targets.get(this.seatIndex).anchorX;
				this.targetY = GameScene.targets.get(this.seatIndex).anchorY;
			} else {
				this.targetX = GameScene.targets.get(this.seatIndex).targetX;
				this.targetY = GameScene.targets.get(this.seatIndex).targetY;
			}
			this.startX = this.hero.getPositionX();
			this.startY = this.hero.getPositionY();
			this.animation = 5;
			runMoveAction(this.modeNone);
			this.nextAction = this.modeNone;
			return;
		}
		if (this.nextAction == 12) {
			if (this.heroVariant == 0) {
				this.targetX = GameScene.targets.get(this.seatIndex).anchorX;
				this.targetY = GameScene.targets.get(this.seatIndex).anchorY;
			} else {
				this.targetX = GameScene.targets.get(this.seatIndex).targetX;
				this.targetY = GameScene.targets.get(this.seatIndex).targetY;
			}
			this.startX = this.hero.getPositionX();
			this.startY = this.hero.getPositionY();
			chooseAnimByDirection();
			runMoveSequence();
			this.nextAction = this.modeNone;
			return;
		}
		// Code 13: the exit reaches the lower point. The hero reappears at the spawn point and
		// walks to the back point, then code 15 goes on to the far point.
		if (this.nextAction == 13) {
			this.badEffect.setVisible(false);
			this.hero.setPosition(this.spawnX, this.spawnY);
			this.targetX = this.backX;
			this.targetY = this.backY;
			this.startX = this.hero.getPositionX();
			this.startY = this.hero.getPositionY();
			this.phase = this.modeNone;
			chooseAnimByDirection();
			runMoveSequence();
			this.nextAction = 15;
			return;
		}
		// Code 14: the exit from phase 2 continues from the side point to the lower point.
		if (this.nextAction == 14) {
			this.targetX = this.lowerX;
			this.targetY = this.lowerY;
			this.startX = this.hero.getPositionX();
			this.startY = this.hero.getPositionY();
			this.animation = 5;
			runMoveAction(this.modeNone);
			this.nextAction = 13;
			return;
		}
		if (this.nextAction == 15) {
			this.targetX = this.farX;
			this.targetY = this.farY;
			this.startX = this.hero.getPositionX();
			this.startY = this.hero.getPositionY();
			chooseAnimByDirection();
			runMoveSequence();
			this.nextAction = 3;
		}
	}

	@Override
	public void onUpdate(int actionId, float t) {
	}

	/**
	 * Acts only while scene.playing is true. A touch on the hero sets targetTouched. With
	 * targetTouched set, a touch selects an entity and tries to claim a target. A touch that
	 * claims nothing and misses the hero resets the combo and shows wrongMark at the touch
	 * point. A claimed target is served at once: busy is set and chooseMove starts the walk.
	 */
	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		if (this.scene.playing) {
			// Converted to GL coordinates so the point can be compared with node positions in the
			// hit tests.
			touchPoint = Director.getInstance().convertToGL(event.getX(), event.getY());
			// A tap on the hero sets targetTouched, and the branch below then runs with the same
			// point; that point lies inside the hero's box, so checkTouchRange keeps the wrong
			// mark hidden.
			if (!this.busy && !this.targetTouched && !this.serving) {
				tryHitTouch(touchPoint);
			}
			if (!this.busy && this.targetTouched) {
				selectFurnitureAt(touchPoint);
				checkTouchRange(touchPoint);
				// A touch counts as wrong only when it claimed nothing and fell outside the hero's
				// box; it resets comboCount and cycleFrame.
				if (!this.pendingServe && !this.touchInRange) {
					this.scene.comboView.comboCount = 0;
					this.scene.comboView.cycleFrame = 0;
					this.wrongMark.active = true;
					this.wrongMark.show();
					this.touchX = touchPoint.x;
					this.touchY = touchPoint.y;
				}
			}
			if (this.targetTouched && this.pendingServe && !this.busy) {
				// slotFreed keeps the countdown slot from being marked twice for one customer.
				// waitSlot must be a valid index into customerSpawner.marks at this point.
				if (!this.slotFreed) {
					this.slotFreed = true;
					this.scene.customerSpawner.slotFree[this.waitSlot] = true;
				}
				SoundEffects.playServe();
				GameScene.handGuide.hideHand();
				this.scene.comboView.registerHit();
				this.scene.playerCombo.points++;
				this.correctMark.active = true;
				this.correctMark.show();
				this.busy = true;
				this.targetTouched = false;
				this.pendingServe = false;
				// npcId 3, 4 and 11 can be claimed without a demand match, so typeIndex may not
				// belong to them; npcId 8, 9, 10 and 22 are also excluded. Both removals receive
				// the same typeIndex.
				if (GameScene.entities.get(this.furnitureIndex).npcIndex != 3 && GameScene.entities.get(this.furnitureIndex).npcIndex != 4 && GameScene.entities.get(this.furnitureIndex).npcIndex != 8 && GameScene.entities.get(this.furnitureIndex).npcIndex != 9 && GameScene.entities.get(this.furnitureIndex).npcIndex != 10 && GameScene.entities.get(this.furnitureIndex).npcIndex != 11 && GameScene.entities.get(this.furnitureIndex).npcIndex != 22 && this.demandPanel.itemIndexes.size() != 0) {
					this.demandPanel.removeItemIndex(this.typeIndex);
					this.demandPanel.removeItem(this.typeIndex);
				}
				// busy was set above, so later touches are ignored until the walk arrives at
				// onStop code 0.
				chooseMove();
			}
		}
		return false;
	}
}
