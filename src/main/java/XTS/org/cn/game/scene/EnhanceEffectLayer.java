/*
 * Builds and drives an overlay layer that plays one of two frame animations and, when the playing
 * one reaches its last frame, reveals one or two of 68 preloaded picture sprites plus level
 * glyphs, seat markers and up to three numeric counters cut from digit strips. The constructor
 * creates every node once, most of them hidden. onLoop advances the animation and, on completion,
 * reads the stageIndex row in configureStage, then positions everything relative to the finished
 * effect with layoutAllOne or layoutAllTwo. The show step must come before the layout step,
 * because layout reads whether each hundreds digit ended up visible. A touch begin or move while
 * an effect is visible hides the effect and everything it revealed.
 */
package XTS.org.cn.game.scene;

import XTS.org.cn.game.activity.yxjd.R;
import XTS.org.cn.game.screen.ScreenScale;

import android.view.MotionEvent;

import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

public class EnhanceEffectLayer extends Layer{

	/**
	 * First animation and its texture. Its position is the origin for every offset in
	 * layoutAllOne, so it must already be placed when that runs.
	 */
	public Texture2D effectOneTexture;
	public MWSprite effectOne;
	/**
	 * Second animation. Its position is the origin for layoutAllTwo, the single-panel layout used
	 * by configureRewards rows.
	 */
	public Texture2D effectTwoTexture;
	public MWSprite effectTwo;
	/**
	 * Indexed by stageIndex. All 68 slots must be filled before initSprites loops over the whole
	 * array, or those loops throw NullPointerException on the first empty slot.
	 */
	public Sprite[] sprites;
	/**
	 * Two banks of seat markers, six each, laid out as two rows of three.
	 */
	public Sprite[] seatsOne;
	public Sprite[] seatsTwo;
	/**
	 * Both are set to 6 in createSeats and bound the layout and hide loops. Counts passed to the
	 * show methods are not checked against them, so a count above 6 would index past the array.
	 */
	public int seatCountOne;
	public int seatCountTwo;
	/**
	 * Strip of level glyphs; glyph n starts at x = 9*n (scaled).
	 */
	public Texture2D levelTexture;
	public Sprite levelOne;  
	public Sprite levelTwo; 
	/**
	 * Strip of digit glyphs shared by all nine counter sprites; digit d starts at x = 8*d
	 * (scaled).
	 */
	public Texture2D moneyTexture;  
	/**
	 * Suffixes 1, 2 and 3 name three separate counters. Counter 1 is also the only counter used by
	 * the configureRewards path.
	 */
	public Sprite digitOnes1;
	public Sprite digitTens1;
	public Sprite digitHundreds1;
	public   Sprite digitOnes2;
	public Sprite digitTens2;
	public Sprite digitHundreds2;
	public   Sprite digitOnes3;
	public Sprite digitTens3;
	public Sprite digitHundreds3;
	/**
	 * Scratch values overwritten by every showCounter call. After showCounters they hold the third
	 * counter's digits, not the first's.
	 */
	public int digitOnesValue;
	public int digitTensValue;
	public int digitHundredsValue;
	public GameScene scene;
	/**
	 * Selects both the configureStage row and the sprite slot(s) to reveal. configureStage only
	 * acts on 0 to 67, and the effectOne paths also touch stageIndex+1, so that path needs
	 * stageIndex at most 66.
	 */
	public int stageIndex;
	/**
	 * Gate for tickEffects in onLoop; cleared when an effect finishes.
	 */
	public boolean playing = false;
	/**
	 * One-shot latch: the completion block in onLoop fires only while this is true and clears it,
	 * so a finished effect is not configured again on later frames. This class only clears it,
	 * never sets it back.
	 */
	public boolean pending = true;
	/**
	 * Per-effect tick gates checked by tickEffects. Like playing and pending, they are public and
	 * only ever cleared inside this class.
	 */
	public boolean effectOneActive = false;
	public boolean effectTwoActive = false;

	public EnhanceEffectLayer(GameScene scene) {
		super();
		this.scene = scene;
		// The array must exist before initSprites, which fills and walks it.
		sprites=new Sprite[68];
		initEffects();
		initSprites();
		createSeats();
		createCounterSprites();
		createLevelSprites();
		// Draw order for the whole overlay relative to the layer's siblings.
		setZOrder(300);
	}

	/**
	 * Every loader follows the same pattern: one Sprite per slot, each a separate instance even
	 * where two slots use the same drawable.
	 */
	public void loadSprites29To31() {
		sprites[29] = Sprite.make(R.drawable.barequipment49);
		sprites[29].autoRelease();
		sprites[30] = Sprite.make(R.drawable.barequipment50);
		sprites[30].autoRelease();
		sprites[31] = Sprite.make(R.drawable.barequipment51);
		sprites[31].autoRelease();
	}

	public void loadSprites32To34() {
		sprites[32] = Sprite.make(R.drawable.barequipment52);
		sprites[32].autoRelease();
		sprites[33] = Sprite.make(R.drawable.barequipment53);
		sprites[33].autoRelease();
		sprites[34] = Sprite.make(R.drawable.barequipment54);
		sprites[34].autoRelease();
	}

	/**
	 * Adjacent slots share a drawable here. For stage 35 the effectOne path shows sprites[35] and
	 * sprites[36], so the same picture appears at both the +45 and +141 positions.
	 */
	public void loadSprites35To40() {
		sprites[35] = Sprite.make(R.drawable.barequipment16);
		sprites[35].autoRelease();
		sprites[36] = Sprite.make(R.drawable.barequipment16);
		sprites[36].autoRelease();
		sprites[37] = Sprite.make(R.drawable.barequipment17);
		sprites[37].autoRelease();
		sprites[38] = Sprite.make(R.drawable.barequipment17);
		sprites[38].autoRelease();
		sprites[39] = Sprite.make(R.drawable.barequipment18);
		sprites[39].autoRelease();
		sprites[40] = Sprite.make(R.drawable.barequipment18);
		sprites[40].autoRelease();
	}

	public void loadSprites41To46() {
		sprites[41] = Sprite.make(R.drawable.barequipment39);
		sprites[41].autoRelease();
		sprites[42] = Sprite.make(R.drawable.barequipment39);
		sprites[42].autoRelease();
		sprites[43] = Sprite.make(R.drawable.barequipment40);
		sprites[43].autoRelease();
		sprites[44] = Sprite.make(R.drawable.barequipment40);
		sprites[44].autoRelease();
		sprites[45] = Sprite.make(R.drawable.barequipment41);
		sprites[45].autoRelease();
		sprites[46] = Sprite.make(R.drawable.barequipment41);
		sprites[46].autoRelease();
	}

	public void loadSprites47To51() {
		sprites[47] = Sprite.make(R.drawable.barequipment12);
		sprites[47].autoRelease();
		sprites[48] = Sprite.make(R.drawable.barequipment12);
		sprites[48].autoRelease();
		sprites[49] = Sprite.make(R.drawable.barequipment13);
		sprites[49].autoRelease();
		sprites[50] = Sprite.make(R.drawable.barequipment14);
		sprites[50].autoRelease();
		sprites[51] = Sprite.make(R.drawable.barequipment15);
		sprites[51].autoRelease();
	}

	public void loadSprites52To55() {
		sprites[52] = Sprite.make(R.drawable.barequipment26);
		sprites[52].autoRelease();
		sprites[53] = Sprite.make(R.drawable.barequipment27);
		sprites[53].autoRelease();
		sprites[54] = Sprite.make(R.drawable.barequipment28);
		sprites[54].autoRelease();
		sprites[55] = Sprite.make(R.drawable.barequipment29);
		sprites[55].autoRelease();
	}

	public void loadSprites56To61() {
		sprites[56] = Sprite.make(R.drawable.barequipment6);
		sprites[56].autoRelease();
		sprites[57] = Sprite.make(R.drawable.barequipment7);
		sprites[57].autoRelease();
		sprites[58] = Sprite.make(R.drawable.barequipment8);
		sprites[58].autoRelease();
		sprites[59] = Sprite.make(R.drawable.barequipment9);
		sprites[59].autoRelease();
		sprites[60] = Sprite.make(R.drawable.barequipment10);
		sprites[60].autoRelease();
		sprites[61] = Sprite.make(R.drawable.barequipment11);
		sprites[61].autoRelease();
	}

	public void loadSprites62To64() {
		sprites[62] = Sprite.make(R.drawable.barequipment58);
		sprites[62].autoRelease();
		sprites[63] = Sprite.make(R.drawable.barequipment59);
		sprites[63].autoRelease();
		sprites[64] = Sprite.make(R.drawable.barequipment60);
		sprites[64].autoRelease();
	}

	public void loadSprites65To67() {
		sprites[65] = Sprite.make(R.drawable.barequipment55);
		sprites[65].autoRelease();
		sprites[66] = Sprite.make(R.drawable.barequipment56);
		sprites[66].autoRelease();
		sprites[67] = Sprite.make(R.drawable.barequipment57);
		sprites[67].autoRelease();
	}
	
	/**
	 * Both effects are created hidden and anchored at (0,0), so their position is their
	 * bottom-left corner and all layout offsets are measured from it. Nothing in this class makes
	 * them visible.
	 */
	public void initEffects(){
		effectOneTexture = Texture2D.makePNG(R.drawable.explainone);
		effectOneTexture.autoRelease();
		effectOne = MWSprite.make(R.drawable.explainone_anu, 0, effectOneTexture);
		effectOne.autoRelease();
		effectOne.setUnitInterval(0.1f);
		effectOne.setVisible(false);
		effectOne.setAnchorPercent(0, 0);
		addChild(effectOne);

		effectTwoTexture = Texture2D.makePNG(R.drawable.explaintwo);
		effectTwoTexture.autoRelease();
		effectTwo = MWSprite.make(R.drawable.explaintwo_anu, 0, effectTwoTexture);
		effectTwo.autoRelease();
		effectTwo.setUnitInterval(0.1f);
		effectTwo.setVisible(false);
		effectTwo.setAnchorPercent(0, 0);
		addChild(effectTwo);
	}

	/**
	 * Each row either calls configureAnimation (two-panel display for effectOne) or
	 * configureRewards (single panel for effectTwo). Example, stage 1: levels 2 and 3, four seats
	 * in bank one and two in bank two, counters 10, 30 and 40. An index outside 0 to 67 matches no
	 * case and changes nothing.
	 */
	public void configureStage(){ 
		switch(stageIndex){
				case 0: configureAnimation(2, 4, 10, 10, 10, 1, 2);  break;
				case 1: configureAnimation(4, 2, 10, 30, 40, 2, 3);  break;
				case 2: configureAnimation(2, 4, 30, 30, 50, 3, 4);  break;
				case 3: configureAnimation(4, 2, 30, 100, 150, 4, 5);  break;
				case 4: configureAnimation(2, 4, 100, 100, 200, 5, 6);  break;
				case 5: configureRewards(4, 100, 6);  break;
				case 6: configureAnimation(2, 4, 12, 12, 12, 1, 2);  break;
				case 7: configureAnimation(4, 2, 12, 36, 48, 2, 3);  break;
				case 8: configureAnimation(2, 4, 36, 36, 60, 3, 4);  break;
				case 9: configureAnimation(4, 6, 36, 36, 90, 4, 5);  break;
				case 10: configureAnimation(6, 4, 36, 120, 240, 5, 6);  break;
				case 11: configureAnimation(4, 6, 120, 120, 300, 6, 7);  break;
				case 12: configureRewards(6, 120, 7);  break;
				// Zero counters still draw: 0 gives ones 0, tens 0 and a hidden hundreds digit, so
				// the counter shows "00".
				case 13: configureAnimation(1, 1, 0, 0, 30, 1, 2);  break;
				case 14: configureAnimation(1, 2, 0, 0, 150, 2, 3);  break;
				case 15: configureRewards(2, 0, 3);  break;
				case 16: configureAnimation(1, 2, 14, 14, 14, 1, 2);  break;
				case 17: configureAnimation(2, 1, 14, 42, 56, 2, 3);  break;
				case 18: configureAnimation(1, 2, 42, 42, 70, 3, 4);  break;
				case 19: configureAnimation(2, 1, 42, 140, 210, 4, 5);  break;
				case 20: configureAnimation(1, 2, 140, 140, 280, 5, 6);  break;
				case 21: configureRewards(2, 140, 6);  break;
				case 22: configureAnimation(2, 2, 16, 48, 16, 1, 2);  break;
				case 23: configureAnimation(2, 3, 48, 48, 64, 2, 3);  break;
				case 24: configureAnimation(3, 3, 48, 160, 320, 3, 4);  break;
				case 25: configureRewards(3, 160, 4);  break;
				case 26: configureAnimation(1, 1, 18, 54, 72, 1, 2);  break;
				case 27: configureAnimation(1, 1, 54, 180, 360, 2, 3);  break;
				case 28: configureRewards(1, 180, 3);  break;
				// Seat counts of 0 leave both loops in showSeatsOne empty, so no seats appear for
				// this row.
				case 29: configureAnimation(0, 0, 0, 0, 100, 1, 2);  break;
				case 30: configureAnimation(0, 0, 0, 0, 300, 2, 3);  break;
				case 31: configureRewards(0, 0, 3);  break;
				case 32: configureAnimation(1, 2, 0, 0, 120, 1, 2);  break;
				case 33: configureAnimation(2, 2, 0, 0, 360, 2, 3);  break;
				case 34: configureRewards(2, 0, 3);  break;
				case 35: configureAnimation(2, 3, 20, 20, 24, 1, 2);  break;
				case 36: configureAnimation(3, 2, 20, 60, 96, 2, 3);  break;
				case 37: configureAnimation(2, 3, 60, 60, 120, 3, 4);  break;
				case 38: configureAnimation(3, 2, 60, 200, 360, 4, 5);  break;
				case 39: configureAnimation(2, 3, 200, 200, 480, 5, 6);  break;
				case 40: configureRewards(3, 200, 6);  break;
				case 41: configureAnimation(1, 2, 22, 22, 26, 1, 2);  break;
				case 42: configureAnimation(2, 1, 22, 66, 104, 2, 3);  break;
				case 43: configureAnimation(1, 2, 66, 66, 130, 3, 4);  break;
				case 44: configureAnimation(2, 1, 66, 220, 390, 4, 5);  break;
				case 45: configureAnimation(1, 2, 220, 220, 520, 5, 6);  break;
				case 46: configureRewards(2, 220, 6);  break;
				case 47: configureAnimation(1, 2, 24, 24, 28, 1, 2);  break;
				case 48: configureAnimation(2, 1, 24, 72, 112, 2, 3);  break;
				case 49: configureAnimation(1, 2, 72, 72, 168, 3, 4);  break;
				case 50: configureAnimation(2, 1, 72, 240, 560, 4, 5);  break;
				case 51: configureRewards(1, 240, 5);  break;
				case 52: configureAnimation(1, 1, 26, 26, 30, 1, 2);  break;
				case 53: configureAnimation(1, 1, 26, 78, 120, 2, 3);  break;
				case 54: configureAnimation(1, 1, 78, 260, 150, 3, 4);  break;
				case 55: configureRewards(1, 260, 4);  break;
				case 56: configureAnimation(1, 2, 28, 28, 32, 1, 2);  break;
				case 57: configureAnimation(2, 1, 28, 84, 128, 2, 3);  break;
				case 58: configureAnimation(1, 2, 84, 84, 160, 3, 4);  break;
				case 59: configureAnimation(2, 1, 84, 280, 480, 4, 5);  break;
				case 60: configureAnimation(1, 2, 280, 280, 640, 5, 6);  break;
				case 61: configureRewards(2, 280, 6);  break;
				case 62: configureAnimation(1, 1, 30, 90, 136, 1, 2);  break;
				case 63: configureAnimation(1, 1, 90, 300, 680, 2, 3);  break;
				case 64: configureRewards(1, 300, 3);  break;
				case 65: configureAnimation(0, 0, 0, 0, 30, 1, 2);  break;
				case 66: configureAnimation(0, 0, 0, 0, 500, 2, 3);  break;
				case 67: configureRewards(0, 0, 3);  break; 
		}
	}
	//此函数用于控制两种动效是否继续播放
	public void tickEffects(float dt) {
		// Each effect advances only while its own flag is set; onLoop adds the playing check on
		// top of this.
		if (effectOneActive) {
			effectOne.tick(dt);
		}
		if (effectTwoActive) {
			effectTwo.tick(dt);
		}
	}
	
	/**
	 * Walks every slot, so it relies on loadAllSprites having filled all of them. Anchor (0,0)
	 * makes the positions set in onLoop refer to each sprite's corner.
	 */
	public void setAnchorAll(float ax,float ay){
		int i=0;
		for(;i<sprites.length;i++){
			sprites[i].setAnchorPercent(ax,ay);
		}
	}
	/**
	 * Splits count into decimal digits and points each sprite's texture rect at that glyph.
	 * Example 150: ones 0 at x 0, tens 5 at x 40*scaleX, hundreds 1 at x 8*scaleX. The largest
	 * counter in the table is 680, so the hundreds digit stays within 0 to 6.
	 */
	public void showCounterOne(int count) {
		digitOnesValue = count % 10;
		digitTensValue = count / 10 % 10;
		digitHundredsValue = count / 100;
		this.digitOnes1.setTextureRect(WYRect.make(8 * digitOnesValue
				* ScreenScale.scaleX, 0, 8 * ScreenScale.scaleX,
				13 * ScreenScale.scaleY));
		this.digitOnes1.setVisible(true);
		this.digitTens1.setTextureRect(WYRect.make(8 * digitTensValue
				* ScreenScale.scaleX, 0, 8 * ScreenScale.scaleX,
				13 * ScreenScale.scaleY));
		this.digitTens1.setVisible(true);
		this.digitHundreds1.setTextureRect(WYRect.make(8 * digitHundredsValue
				* ScreenScale.scaleX, 0, 8 * ScreenScale.scaleX,
				13 * ScreenScale.scaleY));
		this.digitHundreds1.setVisible(true);
		// Only the hundreds digit is dropped when zero. Ones and tens always show, so 5 appears as
		// "05". layoutCounters reads this visibility to choose its positions.
		if (this.digitHundredsValue == 0)
			this.digitHundreds1.setVisible(false);
	}

	/**
	 * Glyph n is cut at x = 9*n*scaleX; for example level 2 gives x = 18*scaleX, width 9 and
	 * height 11 (scaled).
	 */
	public void showLevels(int one, int two) {
		this.levelOne.setTextureRect(WYRect.make(one * 9 * ScreenScale.scaleX, 0, 9
				* ScreenScale.scaleX,  11
				* ScreenScale.scaleY));
		this.levelOne.setVisible(true);
		this.levelTwo.setTextureRect(WYRect.make(two * 9 * ScreenScale.scaleX, 0, 9
				* ScreenScale.scaleX,  11
				* ScreenScale.scaleY));
		this.levelTwo.setVisible(true);
	}
	/**
	 * Feeds counters 1, 2 and 3 in order; each call overwrites the shared digit fields.
	 */
	public void showCounters(int one, int two, int three) {
		showCounterOne(one);
		showCounterTwo(two);
		showCounterThree(three);
	} 
	/**
	 * Arguments map as: one and two are seat counts for banks one and two, three to five are the
	 * three counters, and six and seven are the two level glyphs.
	 */
	public void configureAnimation(int one, int two, int three, int four,
			int five, int six, int seven) {
		showLevels(six, seven);
		showSeatsOne(one, two);
		showCounters(three, four, five);
	}

	/**
	 * Must run after configureAnimation, since counter placement depends on the hundreds
	 * visibility it set.
	 */
	public void layoutAllOne() {
		layoutLevels();
		layoutSeatsOne();
		layoutCounters();
	}
	/**
	 * Same digit split as showCounterOne, applied to the second counter's sprites.
	 */
	public void showCounterTwo(int count) {
		digitOnesValue = count % 10;
		digitTensValue = count / 10 % 10;
		digitHundredsValue = count / 100;
		this.digitOnes2.setTextureRect(WYRect.make(8 * digitOnesValue
				* ScreenScale.scaleX, 0, 8 * ScreenScale.scaleX,
				13 * ScreenScale.scaleY));
		this.digitOnes2.setVisible(true);
		this.digitTens2.setTextureRect(WYRect.make(8 * digitTensValue
				* ScreenScale.scaleX, 0, 8 * ScreenScale.scaleX,
				13 * ScreenScale.scaleY));
		this.digitTens2.setVisible(true);
		this.digitHundreds2.setTextureRect(WYRect.make(8
				* digitHundredsValue * ScreenScale.scaleX, 0,
				8 * ScreenScale.scaleX, 13 * ScreenScale.scaleY));
		this.digitHundreds2.setVisible(true);
		if (this.digitHundredsValue == 0)
			this.digitHundreds2.setVisible(false);
	}
	/**
	 * Only makes the first N seats visible and never hides the rest. Seats left over from a
	 * previous stage disappear only through hideSeats, which the touch handlers call.
	 */
	public void showSeatsOne(int one, int two)
	{
		int i = 0, j = 0;
		for (i = 0; i < one; ++i)
			this.seatsOne[i].setVisible(true);
		for (j = 0; j < two; ++j)
			this.seatsTwo[j].setVisible(true);
	}

	/**
	 * Arguments map as: one is the seat count for bank two, two is counter 1, and three is the
	 * glyph for levelTwo. Example, stage 5 (4, 100, 6): levelTwo shows 6, seatsTwo 0 to 3 appear,
	 * and counter 1 reads 1, 0, 0.
	 */
	public void configureRewards(int one, int two, int three) {
		showLevelTwo(three);
		showSeatsTwo(one);
		showCounterOneValue(two);
	} 

	/**
	 * Level glyphs sit 27 units above the effect's corner, at x +38 for the left panel and +134
	 * for the right panel.
	 */
	public void layoutLevels() {
		this.levelOne.setPosition(
				this.effectOne.getPositionX() + 38 * ScreenScale.scaleX,
				this.effectOne.getPositionY() + 27 * ScreenScale.scaleY);
		this.levelTwo.setPosition(
				this.effectOne.getPositionX() + 134 * ScreenScale.scaleX,
				this.effectOne.getPositionY() + 27 * ScreenScale.scaleY);
	}

	/**
	 * Same digit split again, for the third counter's sprites.
	 */
	public void showCounterThree(int count) {
		this.digitOnesValue = count % 10;
		this.digitTensValue = count / 10 % 10;
		this.digitHundredsValue = count / 100;
		this.digitOnes3.setTextureRect(WYRect.make(8 * digitOnesValue
				* ScreenScale.scaleX, 0, 8 * ScreenScale.scaleX,
				13 * ScreenScale.scaleY));
		this.digitOnes3.setVisible(true);
		this.digitTens3.setTextureRect(WYRect.make(8 * digitTensValue
				* ScreenScale.scaleX, 0, 8 * ScreenScale.scaleX,
				13 * ScreenScale.scaleY));
		this.digitTens3.setVisible(true);
		this.digitHundreds3.setTextureRect(WYRect.make(8
				* digitHundredsValue * ScreenScale.scaleX, 0,
				8 * ScreenScale.scaleX, 13 * ScreenScale.scaleY));
		this.digitHundreds3.setVisible(true);
		if (this.digitHundredsValue == 0)
			this.digitHundreds3.setVisible(false);
	}

	/**
	 * Places all six seats of each bank regardless of visibility. Indices 0 to 2 go on the upper
	 * row (y -3) and indices 3 to 5 restart the x step on the lower row (y -18).
	 */
	public void layoutSeatsOne() {
		int i = 0, j = 0;
		for (i = 0; i < this.seatCountOne; ++i) {
			// Example i = 4: the else branch gives x = 62 + 10*(4-3) = 72 and y = -18, so it sits
			// under index 1.
			if(i<=2)
				this.seatsOne[i].setPosition(this.effectOne.getPositionX()
						+ (62 + 10 * i) * ScreenScale.scaleX, this.effectOne
						.getPositionY() - 3 * ScreenScale.scaleY);
			else if (i > 2)
				this.seatsOne[i].setPosition(this.effectOne.getPositionX()
						+ (62 + 10 * (i - 3)) * ScreenScale.scaleX, this.effectOne
						.getPositionY() - 18 * ScreenScale.scaleY);
		}
		// Bank two uses the same two-row grid shifted to x +157, under the right-hand level glyph.
		for (j = 0; j < this.seatCountTwo; ++j) {
			if(j<=2)
				this.seatsTwo[j].setPosition(this.effectOne.getPositionX()
						+ (157 + 10 * j) * ScreenScale.scaleX, this.effectOne
						.getPositionY() - 3 * ScreenScale.scaleY);
			else if (j>2)
				this.seatsTwo[j].setPosition(this.effectOne.getPositionX()
						+ (157 + 10 * (j - 3)) * ScreenScale.scaleX, this.effectOne
						.getPositionY() - 18 * ScreenScale.scaleY);
		}

	}

	/**
	 * Same glyph cut as showLevels, but only for levelTwo, which layoutLevelTwo then moves to the
	 * left slot.
	 */
	public void showLevelTwo(int count) {
		this.levelTwo.setTextureRect(WYRect.make(count * 9 * ScreenScale.scaleX, 0, 9
				* ScreenScale.scaleX,  11
				* ScreenScale.scaleY));
		this.levelTwo.setVisible(true);
	}

	/**
	 * Counters keep a fixed left edge. With three digits they sit at +70, +78 and +86; with two
	 * digits (hundreds hidden) the tens digit takes +70 and the ones digit +78. Counters 1 and 2
	 * share y -33.
	 */
	public void layoutCounters() {
		if (this.digitHundreds1.isVisible()) {
			this.digitOnes1.setPosition(this.effectOne.getPositionX() + 86
					* ScreenScale.scaleX, this.effectOne.getPositionY() - 33
					* ScreenScale.scaleY);
			this.digitTens1.setPosition(this.effectOne.getPositionX() + 78
					* ScreenScale.scaleX, this.effectOne.getPositionY() -  33
					* ScreenScale.scaleY);
			this.digitHundreds1.setPosition(this.effectOne.getPositionX() + 70
					* ScreenScale.scaleX, this.effectOne.getPositionY() -  33
					* ScreenScale.scaleY);
		} else {
			this.digitOnes1.setPosition(this.effectOne.getPositionX() + 78
					* ScreenScale.scaleX, this.effectOne.getPositionY() -  33
					* ScreenScale.scaleY);
			this.digitTens1.setPosition(this.effectOne.getPositionX() + 70
					* ScreenScale.scaleX, this.effectOne.getPositionY() -  33
					* ScreenScale.scaleY);
		}

		// Counter 2 uses the same scheme, shifted right by 95 to start at +165.
		if (this.digitHundreds2.isVisible()) {
			this.digitOnes2.setPosition(this.effectOne.getPositionX() + 181
					* ScreenScale.scaleX, this.effectOne.getPositionY() -  33
					* ScreenScale.scaleY);
			this.digitTens2.setPosition(this.effectOne.getPositionX() + 173
					* ScreenScale.scaleX, this.effectOne.getPositionY() -  33
					* ScreenScale.scaleY);
			this.digitHundreds2.setPosition(this.effectOne.getPositionX() + 165
					* ScreenScale.scaleX, this.effectOne.getPositionY() -  33
					* ScreenScale.scaleY);
		} else {
			this.digitOnes2.setPosition(this.effectOne.getPositionX() + 173
					* ScreenScale.scaleX, this.effectOne.getPositionY() -  33
					* ScreenScale.scaleY);
			this.digitTens2.setPosition(this.effectOne.getPositionX() + 165
					* ScreenScale.scaleX, this.effectOne.getPositionY() -  33
					* ScreenScale.scaleY);
		}
		// Counter 3 sits on a higher row (y -19) starting at +90.
		if (this.digitHundreds3.isVisible()) {
			this.digitOnes3.setPosition(this.effectOne.getPositionX() + 106
					* ScreenScale.scaleX, this.effectOne.getPositionY() -  19
					* ScreenScale.scaleY);
			this.digitTens3.setPosition(this.effectOne.getPositionX() + 98
					* ScreenScale.scaleX, this.effectOne.getPositionY() -  19
					* ScreenScale.scaleY);
			this.digitHundreds3.setPosition(this.effectOne.getPositionX() + 90
					* ScreenScale.scaleX, this.effectOne.getPositionY() -  19
					* ScreenScale.scaleY);
		} else {
			this.digitOnes3.setPosition(this.effectOne.getPositionX() + 98
					* ScreenScale.scaleX, this.effectOne.getPositionY() -  19
					* ScreenScale.scaleY);
			this.digitTens3.setPosition(this.effectOne.getPositionX() + 90
					* ScreenScale.scaleX, this.effectOne.getPositionY() -  19
					* ScreenScale.scaleY);
		}
	}

	/**
	 * Same digit split and visibility rule as showCounterOne, writing to the first counter's
	 * sprites; used by the configureRewards path.
	 */
	public void showCounterOneValue(int count) {
		this.digitOnesValue = count % 10;
		this.digitTensValue = count / 10 % 10;
		this.digitHundredsValue = count / 100;
		this.digitOnes1.setTextureRect(WYRect.make(8 * digitOnesValue
				* ScreenScale.scaleX, 0, 8 * ScreenScale.scaleX,
				13 * ScreenScale.scaleY));
		this.digitOnes1.setVisible(true);
		this.digitTens1.setTextureRect(WYRect.make(8 * digitTensValue
				* ScreenScale.scaleX, 0,  8 * ScreenScale.scaleX,
				13 * ScreenScale.scaleY));
		this.digitTens1.setVisible(true);
		this.digitHundreds1.setTextureRect(WYRect.make(8
				* digitHundredsValue * ScreenScale.scaleX, 0,
				8 * ScreenScale.scaleX, 13 * ScreenScale.scaleY));
		this.digitHundreds1.setVisible(true);
		if (this.digitHundredsValue == 0)
			this.digitHundreds1.setVisible(false);
	}
	/**
	 * Counterpart of layoutAllOne for effectTwo; it must also run after the show step.
	 */
	public void layoutAllTwo(){
		layoutLevelTwo();
		layoutSeatsTwo();
		layoutCounterTwo();
	}
	/**
	 * Like showSeatsOne, it only turns seats on; hiding is left to hideSeats.
	 */
	public void showSeatsTwo(int count)
	{
		int j = 0;
		for (j = 0; j < count; ++j)
			this.seatsTwo[j].setVisible(true);
	}

	/**
	 * In the single-panel layout levelTwo takes the left slot (+38, +27) relative to effectTwo.
	 */
	public void layoutLevelTwo() {
		this.levelTwo.setPosition(
				this.effectTwo.getPositionX() + 38 * ScreenScale.scaleX,
				this.effectTwo.getPositionY() + 27 * ScreenScale.scaleY);
	}

	/**
	 * Only counter 1 is placed, because configureRewards fills only counter 1. Offsets match the
	 * counter-1 branch of layoutCounters, measured from effectTwo instead.
	 */
	public void layoutCounterTwo() {
		if (this.digitHundreds1.isVisible()) {
			this.digitOnes1.setPosition(this.effectTwo.getPositionX() + 86
					* ScreenScale.scaleX, this.effectTwo.getPositionY() -  33
					* ScreenScale.scaleY);
			this.digitTens1.setPosition(this.effectTwo.getPositionX() + 78
					* ScreenScale.scaleX, this.effectTwo.getPositionY() -  33
					* ScreenScale.scaleY);
			this.digitHundreds1.setPosition(this.effectTwo.getPositionX() + 70
					* ScreenScale.scaleX, this.effectTwo.getPositionY() -  33
					* ScreenScale.scaleY);
		} else {
			this.digitOnes1.setPosition(this.effectTwo.getPositionX() + 78
					* ScreenScale.scaleX, this.effectTwo.getPositionY() -  33
					* ScreenScale.scaleY);
			this.digitTens1.setPosition(this.effectTwo.getPositionX() + 70
					* ScreenScale.scaleX, this.effectTwo.getPositionY() -  33
					* ScreenScale.scaleY);
		}
	}
	/**
	 * Puts bank two in the left-panel grid (base x +62) relative to effectTwo, with the same two
	 * rows as layoutSeatsOne.
	 */
	public void layoutSeatsTwo()
	{
		int j = 0;
		for (j = 0; j < this.seatCountTwo; ++j) {
			if(j<=2)
				this.seatsTwo[j].setPosition(this.effectTwo.getPositionX()
						+ (62 + 10 * j) * ScreenScale.scaleX, this.effectTwo
						.getPositionY() - 3 * ScreenScale.scaleY);
			else if (j>2)
				this.seatsTwo[j].setPosition(this.effectTwo.getPositionX()
						+ (62 + 10 * (j - 3)) * ScreenScale.scaleX, this.effectTwo
						.getPositionY() - 18 * ScreenScale.scaleY);
		}

	}
	/**
	 * Hides everything the show methods can turn on. The stage sprites are hidden separately by
	 * the touch handlers.
	 */
	public void hideAll() {
		hideLevels();
		hideSeats();
		hideCounters();
	}
	public void hideLevels() {
		this.levelOne.setVisible(false);
		this.levelTwo.setVisible(false);
	}
	/**
	 * Loops over the full seat counts, so it also clears seats that the last stage never showed.
	 */
	public void hideSeats()
	{
		int i = 0, j = 0;
		for (i = 0; i < this.seatCountOne; ++i)
			this.seatsOne[i].setVisible(false);
		for (j = 0; j < this.seatCountTwo; ++j)
			this.seatsTwo[j].setVisible(false);
	}

	public void hideCounters() {
		this.digitOnes1.setVisible(false);
		this.digitTens1.setVisible(false);
		this.digitHundreds1.setVisible(false);
		this.digitOnes2.setVisible(false);
		this.digitTens2.setVisible(false);
		this.digitHundreds2.setVisible(false);
		this.digitOnes3.setVisible(false);
		this.digitTens3.setVisible(false);
		this.digitHundreds3.setVisible(false);
	}
	/**
	 * Both banks use the same drawable and start hidden. The counts set here bound every later
	 * seat loop.
	 */
	public void createSeats() {
		seatCountOne=6;
		seatCountTwo=6;
		seatsOne=new Sprite[seatCountOne];
		seatsTwo=new Sprite[seatCountTwo];
		int i = 0, j = 0;
		for (i = 0; i < this.seatCountOne; ++i) {
			this.seatsOne[i] = Sprite.make(R.drawable.seat);
			this.seatsOne[i].autoRelease();
			this.seatsOne[i].setVisible(false);
			addChild(this.seatsOne[i]);
		}
		for (j = 0; j < this.seatCountTwo; ++j) {
			this.seatsTwo[j] = Sprite.make(R.drawable.seat);
			this.seatsTwo[j].autoRelease();
			this.seatsTwo[j].setVisible(false);
			addChild(this.seatsTwo[j]);
		}
	}

	/**
	 * Both level sprites share one texture. The initial rect is replaced by showLevels or
	 * showLevelTwo before either sprite is made visible.
	 */
	public void createLevelSprites() {
		levelTexture = Texture2D.makePNG(R.drawable.equipmentlevelnumber);
		levelTexture.autoRelease();
		this.levelOne = Sprite.make(levelTexture, WYRect.make(0, 0, 13 *ScreenScale.scaleX,17*ScreenScale.scaleY));
		this.levelOne.setVisible(false);
		this.levelOne.autoRelease();
		addChild(levelOne);
		this.levelTwo = Sprite.make(levelTexture, WYRect.make(0, 0, 13 *ScreenScale.scaleX, 17*ScreenScale.scaleY));
		this.levelTwo.setVisible(false);
		this.levelTwo.autoRelease();
		addChild(levelTwo);
	}

	/**
	 * Advances the animation only while playing, then checks for completion on every call, playing
	 * or not.
	 */
	public void onLoop(float dt) {
		if(playing){
			tickEffects(dt);
		}
		// Completion means the current frame equals the last index (frame count minus 1) while the
		// latch is still armed.
		if (effectOne.getCurrentFrame() == (effectOne.getFrameCount() - 1) && pending) { 
			effectOneActive=false;
			pending = false; 
			playing = false;
			// The effectOne panel reveals two adjacent slots: stageIndex at +45 and stageIndex+1
			// at +141, level with the effect's corner.
			sprites[stageIndex].setVisible(true);
			sprites[stageIndex + 1].setVisible(true);
			sprites[stageIndex].setPosition(
					effectOne.getPositionX() + 45 * ScreenScale.scaleX,
					effectOne.getPositionY());
			sprites[stageIndex + 1].setPosition(
					effectOne.getPositionX() + 141 * ScreenScale.scaleX,
					effectOne.getPositionY());
			// configureStage sets visibility and texture rects first, so layoutAllOne can read the
			// hundreds-digit visibility it needs.
			configureStage();
			layoutAllOne();
		}

		// If both effects sit on their last frame in the same call, the first block has already
		// cleared pending, so this block does not run.
		if (effectTwo.getCurrentFrame() == (effectTwo.getFrameCount() - 1) && pending) { 
			effectTwoActive=false;
			pending = false;
			playing = false;
			// The single panel reveals only sprites[stageIndex], placed at +50.
			sprites[stageIndex].setVisible(true);
			sprites[stageIndex].setPosition(
					effectTwo.getPositionX() + 50 * ScreenScale.scaleX,
					effectTwo.getPositionY());
			configureStage();
			layoutAllTwo();
		}
	}

	/**
	 * Nine sprites cut from one digit texture, each starting on glyph 0. The show methods later
	 * move their rects to the right digits.
	 */
	public void createCounterSprites() {  
		moneyTexture = Texture2D.makePNG(R.drawable.itemmoneynum);
		moneyTexture.autoRelease(); 
		digitOnes1=Sprite.make(moneyTexture, WYRect.make(0,0,8*ScreenScale.scaleX,13*ScreenScale.scaleY));
		digitOnes1.autoRelease();
		this.addChild(digitOnes1);
		digitTens1=Sprite.make(moneyTexture, WYRect.make(0,0,8*ScreenScale.scaleX,13*ScreenScale.scaleY));
		digitTens1.autoRelease();
		this.addChild(digitTens1);
		digitHundreds1=Sprite.make(moneyTexture, WYRect.make(0,0,8*ScreenScale.scaleX,13*ScreenScale.scaleY));
		digitHundreds1.autoRelease();
		this.addChild(digitHundreds1);
		
		digitOnes2=Sprite.make(moneyTexture, WYRect.make(0,0,8*ScreenScale.scaleX,13*ScreenScale.scaleY));
		digitOnes2.autoRelease();
		this.addChild(digitOnes2);
		digitTens2=Sprite.make(moneyTexture, WYRect.make(0,0,8*ScreenScale.scaleX,13*ScreenScale.scaleY));
		digitTens2.autoRelease();
		this.addChild(digitTens2);
		digitHundreds2=Sprite.make(moneyTexture, WYRect.make(0,0,8*ScreenScale.scaleX,13*ScreenScale.scaleY));
		digitHundreds2.autoRelease();
		this.addChild(digitHundreds2);
		
		digitOnes3=Sprite.make(moneyTexture, WYRect.make(0,0,8*ScreenScale.scaleX,13*ScreenScale.scaleY));
		digitOnes3.autoRelease();
		this.addChild(digitOnes3);
		digitTens3=Sprite.make(moneyTexture, WYRect.make(0,0,8*ScreenScale.scaleX,13*ScreenScale.scaleY));
		digitTens3.autoRelease();
		this.addChild(digitTens3);
		digitHundreds3=Sprite.make(moneyTexture, WYRect.make(0,0,8*ScreenScale.scaleX,13*ScreenScale.scaleY));
		digitHundreds3.autoRelease();
		this.addChild(digitHundreds3);
	}  

	/**
	 * The order matters: slots are filled first, and only then anchored, hidden and attached,
	 * since the later steps walk every slot.
	 */
	public void initSprites() {
		loadAllSprites();
		setAnchorAll(0f,0f);
		hideAllSprites(); 
		addAllSprites();
	}

	public void hideAllSprites() {
		int i = 0;
		for (; i < sprites.length; i++) {
			sprites[i].setVisible(false);
		}
	}

	/**
	 * Attaches all 68 slots as children in index order.
	 */
	public void addAllSprites() {
		int i = 0;
		for (; i < sprites.length; i++) {
			addChild(sprites[i]);
		}
	}

	/**
	 * Call order does not matter, because each loader writes its own index range; together they
	 * cover 0 to 67 exactly once.
	 */
	public void loadAllSprites() {
		loadSprites0To5();
		loadSprites6To12();
		loadSprites47To51();
		loadSprites35To40();
		loadSprites13To15();
		loadSprites22To25();
		loadSprites52To55();
		loadSprites16To21();
		loadSprites26To28();
		loadSprites41To46();
		loadSprites56To61();
		loadSprites29To31();
		loadSprites32To34();
		loadSprites65To67();
		loadSprites62To64();
	}

	/**
	 * Slots 0 to 5 map to drawables of the same number; later ranges map to other drawable
	 * numbers.
	 */
	public void loadSprites0To5() {
		sprites[0] = Sprite.make(R.drawable.barequipment0);
		sprites[0].autoRelease();
		sprites[1] = Sprite.make(R.drawable.barequipment1);
		sprites[1].autoRelease();
		sprites[2] = Sprite.make(R.drawable.barequipment2);
		sprites[2].autoRelease();
		sprites[3] = Sprite.make(R.drawable.barequipment3 );
		sprites[3].autoRelease();
		sprites[4] = Sprite.make(R.drawable.barequipment4);
		sprites[4].autoRelease();
		sprites[5] = Sprite.make(R.drawable.barequipment5);
		sprites[5].autoRelease();
	}

	public void loadSprites6To12() {
		sprites[6] = Sprite.make(R.drawable.barequipment42);
		sprites[6].autoRelease();
		sprites[7] = Sprite.make(R.drawable.barequipment43);
		sprites[7].autoRelease();
		sprites[8] = Sprite.make(R.drawable.barequipment44);
		sprites[8].autoRelease();
		sprites[9] = Sprite.make(R.drawable.barequipment45);
		sprites[9].autoRelease();
		sprites[10] = Sprite.make(R.drawable.barequipment46);
		sprites[10].autoRelease();
		sprites[11] = Sprite.make(R.drawable.barequipment47 );
		sprites[11].autoRelease();
		sprites[12] = Sprite.make(R.drawable.barequipment48);
		sprites[12].autoRelease();
	}

	public void loadSprites13To15() {
		sprites[13] = Sprite.make(R.drawable.barequipment19);
		sprites[13].autoRelease();
		sprites[14] = Sprite.make(R.drawable.barequipment20);
		sprites[14].autoRelease();
		sprites[15] = Sprite.make(R.drawable.barequipment21 );
		sprites[15].autoRelease();
	}

	/**
	 * Dismisses whichever effect is visible, along with its revealed content.
	 */
	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		// Resetting to frame 0 matters because onLoop treats the last frame as completion. Left
		// there, the effect would complete again as soon as pending is re-armed.
		if(effectOne.isVisible()){
			effectOneActive=false;
			effectOne.setFrameIndex(0);
			effectOne.setVisible(false);
			hideAll();
			sprites[stageIndex].setVisible(false);
			// Same stageIndex+1 slot that onLoop revealed for effectOne, so the same at-most-66
			// rule applies.
			sprites[stageIndex + 1].setVisible(false);
		}
		if(effectTwo.isVisible()){
			effectTwoActive=false;
			effectTwo.setFrameIndex(0);
			effectTwo.setVisible(false);
			hideAll();
			// The effectTwo path revealed only one slot, so only that slot is hidden.
			sprites[stageIndex].setVisible(false);
		}
		return false;
	}

	/**
	 * Repeats the dismissal in wyTouchesBegan, so a drag also clears the display.
	 */
	@Override
	public boolean wyTouchesMoved(MotionEvent event) {
		if(effectOne.isVisible()){
			effectOneActive=false;
			effectOne.setFrameIndex(0);
			effectOne.setVisible(false);
			hideAll();
			sprites[stageIndex].setVisible(false);
			sprites[stageIndex + 1].setVisible(false);
		}
		if(effectTwo.isVisible()){
			effectTwoActive=false;
			effectTwo.setFrameIndex(0);
			effectTwo.setVisible(false);
			hideAll();
			sprites[stageIndex].setVisible(false);
		}
		return false;
	}

	/**
	 * Slots 16 to 21 use drawables 30 to 35.
	 */
	public void loadSprites16To21() {
		sprites[16] = Sprite.make(R.drawable.barequipment30);
		sprites[16].autoRelease();
		sprites[17] = Sprite.make(R.drawable.barequipment31);
		sprites[17].autoRelease();
		sprites[18] = Sprite.make(R.drawable.barequipment32);
		sprites[18].autoRelease();
		sprites[19] = Sprite.make(R.drawable.barequipment33);
		sprites[19].autoRelease();
		sprites[20] = Sprite.make(R.drawable.barequipment34);
		sprites[20].autoRelease();
		sprites[21] = Sprite.make(R.drawable.barequipment35);
		sprites[21].autoRelease();
	}

	public void loadSprites22To25() {
		sprites[22] = Sprite.make(R.drawable.barequipment22);
		sprites[22].autoRelease();
		sprites[23] = Sprite.make(R.drawable.barequipment23);
		sprites[23].autoRelease();
		sprites[24] = Sprite.make(R.drawable.barequipment24);
		sprites[24].autoRelease();
		sprites[25] = Sprite.make(R.drawable.barequipment25);
		sprites[25].autoRelease();
	}

	/**
	 * Slots 26 to 28 use drawables 36 to 38 and complete the index range, together with the other
	 * loaders called from loadAllSprites.
	 */
	public void loadSprites26To28() {
		sprites[26] = Sprite.make(R.drawable.barequipment36);
		sprites[26].autoRelease();
		sprites[27] = Sprite.make(R.drawable.barequipment37);
		sprites[27].autoRelease();
		sprites[28] = Sprite.make(R.drawable.barequipment38);
		sprites[28].autoRelease();
	}
}
