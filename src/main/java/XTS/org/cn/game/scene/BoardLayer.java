/*
 * Shows a vertically scrollable board of 68 equipment tiles in fifteen rows. Each tile stacks a
 * back tile, an equipment picture and a lock icon, and some tiles also carry seat-number badges; a
 * shade sprite marks the tile being pressed. The constructor creates and places every sprite, then
 * clips drawing to a fixed band. A press on an unlocked tile shades it, and its release passes the
 * tile index to the owner's popupLayer and starts one of that layer's two effects. Any other touch
 * drags the whole board, bounded by its first and last rows, and the release snaps it back to a
 * bound. fadeOut dims the lock icons on unlocked tiles by one step per call.
 */
package XTS.org.cn.game.scene;

import XTS.org.cn.game.activity.yxjd.R;
import XTS.org.cn.game.screen.ScreenScale;
import XTS.org.cn.game.sound.SoundEffects;

import android.view.MotionEvent;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;

/**
 * backSprites, equipSprites, lockSprites and unlocked are parallel arrays sharing one tile index,
 * counted row by row from the top row in the order rowCounts lays them out.
 */
public class BoardLayer extends Layer {
	public GameScene owner;
	WYPoint touchPoint;
	public boolean canScroll;
	public boolean allowDrag;
	/**
	 * Vertical finger travel since the press, in screen pixels with y pointing up; a positive
	 * value moves the board up. scrollTiles adds it after scaling.
	 */
	public float dragOffset;
	public float touchStartY;
	public float startScrollY;
	public Sprite[] equipSprites;
	/**
	 * Running tile index used by layoutTiles and scrollTiles; both expect it to be 0 on entry and
	 * set it back to 0 when they finish.
	 */
	public int nextIndex;
	public Sprite[] seatSprites;
	public Sprite[] seatSprites2;
	public Sprite seatSprite;
	public Sprite[] backSprites;
	public Sprite[] lockSprites;
	public Sprite shadeSprite;
	/**
	 * All false after construction; only tiles set true react to touches and have their locks
	 * faded.
	 */
	public boolean[] unlocked;
	/**
	 * Starts at 255 and drops by 15 per fadeOut call, so 17 calls bring it to 0.
	 */
	public int fadeAlpha;
	public boolean fadeDone;
	public WYRect clipRect;
	public boolean fadeRequested;
	/**
	 * The counts sum to 68, the size of every tile array. Row r starts at the sum of the earlier
	 * counts: row 8 starts at 6+7+3+6+4+3+3+3=35 and ends at 40. Changing a count shifts every
	 * later index, including the badge indices in layoutTiles and scrollTiles and the row-end list
	 * in handleTouchUp.
	 */
	public int[] rowCounts = { 6, 7, 3, 6, 4, 3, 3, 3, 6, 6, 5, 4, 6, 3, 3 };

	/**
	 * Applies the reduced alpha only to the locks of unlocked tiles; locks on locked tiles keep
	 * full opacity.
	 */
	public void fadeOut() {
		fadeAlpha = fadeAlpha - 15;
		for (int i = 0; i < this.unlocked.length; i++) {
			if (this.unlocked[i]) {
				this.lockSprites[i].setAlpha(this.fadeAlpha);
			}
		}
		// Once alpha reaches 0 or less, the locks are also hidden and fadeDone tells callers the
		// fade has finished.
		if (fadeAlpha <= 0) {
			this.fadeDone = true;
			for (int i = 0; i < this.unlocked.length; i++) {
				if (this.unlocked[i]) {
					this.lockSprites[i].setVisible(false);
				}
			}
		}
	}

	/**
	 * Anchor (0,0) makes setPosition place each sprite's bottom-left corner, so back tiles, locks
	 * and the shade all line up with the same grid coordinates.
	 */
	public void setSpriteAnchors(float x,
	                             float y) {
		int i = 0;
		while (i < this.backSprites.length) {
			this.backSprites[i].setAnchorPercent(x, y);
			this.lockSprites[i].setAnchorPercent(x, y);
			i++;
		}
		this.shadeSprite.setAnchorPercent(x, y);
	}

	/**
	 * startY is the unscaled y of row 0. Rows step down by 58 units and columns step right by 56
	 * from x 203, then scale and offset are applied. With startY 360, row 0 sits at 360 and row 14
	 * at 360-14*58=-452. With 882, row 14 sits at 70 and row 0 at 882.
	 */
	public void layoutTiles(int startY) {
		int tileX = 203, spacingX = 56, spacingY = 58;
		for (int row = 0; row < rowCounts.length; row++) {
			for (int col = 0; col < rowCounts[row]; col++) {
				float x = (col * spacingX + tileX) * ScreenScale.scaleX + ScreenScale.offsetX;
				float y = (startY - row * spacingY) * ScreenScale.scaleY + ScreenScale.offsetY;
				this.equipSprites[nextIndex].setPosition(x, y);
				this.backSprites[nextIndex].setPosition(x, y);
				this.lockSprites[nextIndex].setPosition(x, y);
				nextIndex++;
			}
		}
		// Badges sit 40 scaled units right of and above the bottom-left corner of tiles 35 to 40,
		// 42, 44, 46 and 48. These lines must follow the loop because they read the positions it
		// just set.
		this.seatSprites[0].setPosition(this.equipSprites[35].getPositionX() + ScreenScale.scaleX * 40, this.equipSprites[35].getPositionY() + ScreenScale.scaleY * 40);
		this.seatSprites[1].setPosition(this.equipSprites[36].getPositionX() + ScreenScale.scaleX * 40, this.equipSprites[36].getPositionY() + ScreenScale.scaleY * 40);
		this.seatSprites[2].setPosition(this.equipSprites[37].getPositionX() + ScreenScale.scaleX * 40, this.equipSprites[37].getPositionY() + ScreenScale.scaleY * 40);
		this.seatSprites[3].setPosition(this.equipSprites[38].getPositionX() + ScreenScale.scaleX * 40, this.equipSprites[38].getPositionY() + ScreenScale.scaleY * 40);
		this.seatSprites[4].setPosition(this.equipSprites[39].getPositionX() + ScreenScale.scaleX * 40, this.equipSprites[39].getPositionY() + ScreenScale.scaleY * 40);
		this.seatSprites[5].setPosition(this.equipSprites[40].getPositionX() + ScreenScale.scaleX * 40, this.equipSprites[40].getPositionY() + ScreenScale.scaleY * 40);
		this.seatSprites2[0].setPosition(this.equipSprites[42].getPositionX() + ScreenScale.scaleX * 40, this.equipSprites[42].getPositionY() + ScreenScale.scaleY * 40);
		this.seatSprites2[1].setPosition(this.equipSprites[44].getPositionX() + ScreenScale.scaleX * 40, this.equipSprites[44].getPositionY() + ScreenScale.scaleY * 40);
		this.seatSprites2[2].setPosition(this.equipSprites[46].getPositionX() + ScreenScale.scaleX * 40, this.equipSprites[46].getPositionY() + ScreenScale.scaleY * 40);
		this.seatSprite.setPosition(this.equipSprites[48].getPositionX() + ScreenScale.scaleX * 40, this.equipSprites[48].getPositionY() + ScreenScale.scaleY * 40);
		// The shade is parked on tile 0 and stays hidden until a press moves it onto a tile.
		this.shadeSprite.setPosition(this.backSprites[0].getPositionX(), this.backSprites[0].getPositionY());

		nextIndex = 0;
	}

	/**
	 * Uses the same grid as layoutTiles, but row 0 starts at startScrollY from the press, and
	 * dragOffset is added after scaling so the board follows the finger pixel for pixel. With
	 * startScrollY 360, scaleY 1.5, offsetY 0 and a drag of 30, row 0 lands at 540+30=570.
	 */
	public void scrollTiles(WYPoint p) {
		int tileX = 203, spacingX = 56, spacingY = 58;
		for (int row = 0; row < rowCounts.length; row++) {
			for (int col = 0; col < rowCounts[row]; col++) {
				float x = (col * spacingX + tileX) * ScreenScale.scaleX + ScreenScale.offsetX;
				float y = (startScrollY - row * spacingY) * ScreenScale.scaleY + dragOffset + ScreenScale.offsetY;
				this.backSprites[nextIndex].setPosition(x, y);
				this.equipSprites[nextIndex].setPosition(x, y);
				this.lockSprites[nextIndex].setPosition(x, y);
				nextIndex = nextIndex + 1;
			}
		}
		this.seatSprites[0].setPosition(this.equipSprites[35].getPositionX() + ScreenScale.scaleX * 40, this.equipSprites[35].getPositionY() + ScreenScale.scaleY * 40);
		this.seatSprites[1].setPosition(this.equipSprites[36].getPositionX() + ScreenScale.scaleX * 40, this.equipSprites[36].getPositionY() + ScreenScale.scaleY * 40);
		this.seatSprites[2].setPosition(this.equipSprites[37].getPositionX() + ScreenScale.scaleX * 40, this.equipSprites[37].getPositionY() + ScreenScale.scaleY * 40);
		this.seatSprites[3].setPosition(this.equipSprites[38].getPositionX() + ScreenScale.scaleX * 40, this.equipSprites[38].getPositionY() + ScreenScale.scaleY * 40);
		this.seatSprites[4].setPosition(this.equipSprites[39].getPositionX() + ScreenScale.scaleX * 40, this.equipSprites[39].getPositionY() + ScreenScale.scaleY * 40);
		this.seatSprites[5].setPosition(this.equipSprites[40].getPositionX() + ScreenScale.scaleX * 40, this.equipSprites[40].getPositionY() + ScreenScale.scaleY * 40);
		this.seatSprites2[0].setPosition(this.equipSprites[42].getPositionX() + ScreenScale.scaleX * 40, this.equipSprites[42].getPositionY() + ScreenScale.scaleY * 40);
		this.seatSprites2[1].setPosition(this.equipSprites[44].getPositionX() + ScreenScale.scaleX * 40, this.equipSprites[44].getPositionY() + ScreenScale.scaleY * 40);
		this.seatSprites2[2].setPosition(this.equipSprites[46].getPositionX() + ScreenScale.scaleX * 40, this.equipSprites[46].getPositionY() + ScreenScale.scaleY * 40);
		this.seatSprite.setPosition(this.equipSprites[48].getPositionX() + ScreenScale.scaleX * 40, this.equipSprites[48].getPositionY() + ScreenScale.scaleY * 40);
		this.shadeSprite.setPosition(this.backSprites[0].getPositionX(), this.backSprites[0].getPositionY());
		nextIndex = 0;
	}

	/**
	 * The arrays are sized 68 to match the sum of rowCounts. setup must run before initLayout,
	 * because layoutTiles positions backSprites and lockSprites and addAllToLayer adds
	 * lockSprites, and all of these are created in setup.
	 */
	public BoardLayer(GameScene g) {
		this.canScroll = false;
		this.fadeRequested = false;
		this.allowDrag = false;
		this.owner = g;
		this.unlocked = new boolean[68];
		this.equipSprites = new Sprite[68];
		this.nextIndex = 0;
		this.backSprites = new Sprite[68];
		this.lockSprites = new Sprite[68];
		this.fadeAlpha = 255;
		setup();
		initLayout();
		this.setZOrder(300);
		// The clip band spans x 136 to 800 and y 60 to 410 in unscaled units. The same lower edge,
		// 60, is the bound that updateCanScroll and snapToBound test against the last row.
		this.clipRect = WYRect.make(ScreenScale.scaleX * 136 + ScreenScale.offsetX, ScreenScale.scaleY * 60 + ScreenScale.offsetY, ScreenScale.scaleX * 664, ScreenScale.scaleY * 350);
		this.setClipRect(this.clipRect);
	}

	/**
	 * Creates the back tiles, locks and shade, anchors them, and adds only the back tiles and the
	 * shade as children; the locks are added later in addAllToLayer.
	 */
	public void setup() {
		createBackTiles();
		this.setSpriteAnchors(0.0F, 0.0F);
		this.addBackTiles();
	}

	public void setEquipAnchors(float x, float y) {
		int i = 0;
		while (i < this.equipSprites.length) {
			this.equipSprites[i].setAnchorPercent(x, y);
			i++;
		}
	}

	/**
	 * Places the board at its rest position, with startY 360 putting row 0 at the top, before
	 * adding the equipment, locks and badges.
	 */
	public void initLayout() {
		createAllSprites();
		this.setEquipAnchors(0.0F, 0.0F);
		this.layoutTiles(360);

		this.addAllToLayer();
	}

	/**
	 * allowDrag starts true for each press. A press on a locked tile or on empty space leaves it
	 * true and becomes a drag. A press on an unlocked tile turns it off for this touch, hides that
	 * tile's back and shows the shade in its place.
	 */
	public void handleTouchDown(WYPoint p) {
		this.allowDrag = true;
		int i = 0;
		while (i < this.backSprites.length) {
			if (this.backSprites[i].hitTest(p.x, p.y) && this.unlocked[i]) {
				SoundEffects.playClick();
				this.allowDrag = false;
				this.backSprites[i].setVisible(false);
				this.shadeSprite.setPosition(this.backSprites[i].getPositionX(), this.backSprites[i].getPositionY());
				this.shadeSprite.setVisible(true);
			}
			i++;
		}
	}

	/**
	 * p is the press point. A hit restores the back tile, hides the shade, sets playing and
	 * pending on popupLayer, and stores the tile index as stageIndex.
	 */
	public void handleTouchUp(WYPoint p) {
		int i = 0;
		while (i < this.backSprites.length) {
			if (this.backSprites[i].hitTest(p.x, p.y) && this.unlocked[i]) {
				this.backSprites[i].setVisible(true);
				this.shadeSprite.setVisible(false);
				this.owner.popupLayer.playing = true;
				this.owner.popupLayer.pending = true;
				this.owner.popupLayer.stageIndex = i;
				// The last tile of each row plays the other effect
				if (i != 5 && i != 12 && i != 15 && i != 21 && i != 25 && i != 28 && i != 31 && i != 34 && i != 40 && i != 46 && i != 51 && i != 55 && i != 61 && i != 64 && i != 67) {
					// Tiles that are not row ends set effectOneActive and show effectTwo 56 by 25
					// scaled units from the tile's corner; row ends do the mirror. Both effects
					// are reset to frame 0 first, so the animation always restarts from the
					// beginning.
					this.owner.popupLayer.effectOneActive = true;
					this.owner.popupLayer.effectOne.setFrameIndex(0);
					this.owner.popupLayer.effectTwo.setFrameIndex(0);
					this.owner.popupLayer.effectTwo.setPosition(this.backSprites[i].getPositionX() + ScreenScale.scaleX * 56, this.backSprites[i].getPositionY() + ScreenScale.scaleY * 25);
					this.owner.popupLayer.effectTwo.setVisible(true);
					this.owner.popupLayer.effectTwo.playAnimation(0);
				} else {
					this.owner.popupLayer.effectTwoActive = true;
					this.owner.popupLayer.effectTwo.setFrameIndex(0);
					this.owner.popupLayer.effectOne.setFrameIndex(0);
					this.owner.popupLayer.effectOne.setPosition(this.backSprites[i].getPositionX() + ScreenScale.scaleX * 56, this.backSprites[i].getPositionY() + ScreenScale.scaleY * 25);
					this.owner.popupLayer.effectOne.setVisible(true);
					this.owner.popupLayer.effectOne.playAnimation(0);
				}
			}
			i++;
		}
	}

	/**
	 * Makes one back tile and one lock for every tile index. Locks get z-order 1 so they sit above
	 * sibling sprites of lower z-order. The shade starts hidden.
	 */
	public void createBackTiles() {
		int i = 0;
		while (i < this.backSprites.length) {
			this.backSprites[i] = Sprite.make(R.drawable.backtiled);
			this.backSprites[i].autoRelease();
			this.lockSprites[i] = Sprite.make(R.drawable.lock);
			this.lockSprites[i].autoRelease();
			this.lockSprites[i].setZOrder(1);
			i++;
		}
		this.shadeSprite = Sprite.make(R.drawable.shadetiled);
		this.shadeSprite.autoRelease();
		this.shadeSprite.setVisible(false);
	}

	/**
	 * Each helper writes fixed slots of equipSprites, so the call order does not change the
	 * result. Together they fill all 68 slots, which setEquipAnchors needs, since it dereferences
	 * every entry.
	 */
	public void createAllSprites() {
		this.createSprites0To5();
		this.createSprites6To12();
		this.createSprites47To51();
		this.createSeatSprites35To40();
		this.createSprites13To15();
		this.createSprites22To25();
		this.createSprites52To55();
		this.createSprites16To21();
		this.createSprites26To28();
		this.createSeatSprites41To46();
		this.createSprites56To61();
		this.createSprites29To31();
		this.createSprites32To34();
		this.createSprites65To67();
		this.createSprites62To64();
	}

	public void createSprites0To5() {
		this.equipSprites[0] = Sprite.make(R.drawable.barequipment0);
		this.equipSprites[0].autoRelease();
		this.equipSprites[1] = Sprite.make(R.drawable.barequipment1);
		this.equipSprites[1].autoRelease();
		this.equipSprites[2] = Sprite.make(R.drawable.barequipment2);
		this.equipSprites[2].autoRelease();
		this.equipSprites[3] = Sprite.make(R.drawable.barequipment3);
		this.equipSprites[3].autoRelease();
		this.equipSprites[4] = Sprite.make(R.drawable.barequipment4);
		this.equipSprites[4].autoRelease();
		this.equipSprites[5] = Sprite.make(R.drawable.barequipment5);
		this.equipSprites[5].autoRelease();
	}

	/**
	 * Drawable numbers do not follow slot order; the slot index alone decides where a picture is
	 * placed, so slot 6 shows barequipment42.
	 */
	public void createSprites6To12() {
		this.equipSprites[6] = Sprite.make(R.drawable.barequipment42);
		this.equipSprites[6].autoRelease();
		this.equipSprites[7] = Sprite.make(R.drawable.barequipment43);
		this.equipSprites[7].autoRelease();
		this.equipSprites[8] = Sprite.make(R.drawable.barequipment44);
		this.equipSprites[8].autoRelease();
		this.equipSprites[9] = Sprite.make(R.drawable.barequipment45);
		this.equipSprites[9].autoRelease();
		this.equipSprites[10] = Sprite.make(R.drawable.barequipment46);
		this.equipSprites[10].autoRelease();
		this.equipSprites[11] = Sprite.make(R.drawable.barequipment47);
		this.equipSprites[11].autoRelease();
		this.equipSprites[12] = Sprite.make(R.drawable.barequipment48);
		this.equipSprites[12].autoRelease();
	}

	public void createSprites13To15() {
		this.equipSprites[13] = Sprite.make(R.drawable.barequipment19);
		this.equipSprites[13].autoRelease();
		this.equipSprites[14] = Sprite.make(R.drawable.barequipment20);
		this.equipSprites[14].autoRelease();
		this.equipSprites[15] = Sprite.make(R.drawable.barequipment21);
		this.equipSprites[15].autoRelease();
	}

	public void createSprites16To21() {
		this.equipSprites[16] = Sprite.make(R.drawable.barequipment30);
		this.equipSprites[16].autoRelease();
		this.equipSprites[17] = Sprite.make(R.drawable.barequipment31);
		this.equipSprites[17].autoRelease();
		this.equipSprites[18] = Sprite.make(R.drawable.barequipment32);
		this.equipSprites[18].autoRelease();
		this.equipSprites[19] = Sprite.make(R.drawable.barequipment33);
		this.equipSprites[19].autoRelease();
		this.equipSprites[20] = Sprite.make(R.drawable.barequipment34);
		this.equipSprites[20].autoRelease();
		this.equipSprites[21] = Sprite.make(R.drawable.barequipment35);
		this.equipSprites[21].autoRelease();
	}

	public void createSprites22To25() {
		this.equipSprites[22] = Sprite.make(R.drawable.barequipment22);
		this.equipSprites[22].autoRelease();
		this.equipSprites[23] = Sprite.make(R.drawable.barequipment23);
		this.equipSprites[23].autoRelease();
		this.equipSprites[24] = Sprite.make(R.drawable.barequipment24);
		this.equipSprites[24].autoRelease();
		this.equipSprites[25] = Sprite.make(R.drawable.barequipment25);
		this.equipSprites[25].autoRelease();
	}

	public void createSprites26To28() {
		this.equipSprites[26] = Sprite.make(R.drawable.barequipment36);
		this.equipSprites[26].autoRelease();
		this.equipSprites[27] = Sprite.make(R.drawable.barequipment37);
		this.equipSprites[27].autoRelease();
		this.equipSprites[28] = Sprite.make(R.drawable.barequipment38);
		this.equipSprites[28].autoRelease();
	}

	public void createSprites29To31() {
		this.equipSprites[29] = Sprite.make(R.drawable.barequipment49);
		this.equipSprites[29].autoRelease();
		this.equipSprites[30] = Sprite.make(R.drawable.barequipment50);
		this.equipSprites[30].autoRelease();
		this.equipSprites[31] = Sprite.make(R.drawable.barequipment51);
		this.equipSprites[31].autoRelease();
	}

	public void createSprites32To34() {
		this.equipSprites[32] = Sprite.make(R.drawable.barequipment52);
		this.equipSprites[32].autoRelease();
		this.equipSprites[33] = Sprite.make(R.drawable.barequipment53);
		this.equipSprites[33].autoRelease();
		this.equipSprites[34] = Sprite.make(R.drawable.barequipment54);
		this.equipSprites[34].autoRelease();
	}

	/**
	 * Also allocates seatSprites, which layoutTiles and addAllToLayer read. Each pair of tiles
	 * shares one equipment picture, and every tile in this row gets a badge.
	 */
	public void createSeatSprites35To40() {
		this.seatSprites = new Sprite[6];
		this.equipSprites[35] = Sprite.make(R.drawable.barequipment16);
		this.equipSprites[35].autoRelease();
		this.seatSprites[0] = Sprite.make(R.drawable.seatnum2);
		this.seatSprites[0].autoRelease();
		this.equipSprites[36] = Sprite.make(R.drawable.barequipment16);
		this.equipSprites[36].autoRelease();
		this.seatSprites[1] = Sprite.make(R.drawable.seatnum3);
		this.seatSprites[1].autoRelease();
		this.equipSprites[37] = Sprite.make(R.drawable.barequipment17);
		this.equipSprites[37].autoRelease();
		this.seatSprites[2] = Sprite.make(R.drawable.seatnum2);
		this.seatSprites[2].autoRelease();
		this.equipSprites[38] = Sprite.make(R.drawable.barequipment17);
		this.equipSprites[38].autoRelease();
		this.seatSprites[3] = Sprite.make(R.drawable.seatnum3);
		this.seatSprites[3].autoRelease();
		this.equipSprites[39] = Sprite.make(R.drawable.barequipment18);
		this.equipSprites[39].autoRelease();
		this.seatSprites[4] = Sprite.make(R.drawable.seatnum2);
		this.seatSprites[4].autoRelease();
		this.equipSprites[40] = Sprite.make(R.drawable.barequipment18);
		this.equipSprites[40].autoRelease();
		this.seatSprites[5] = Sprite.make(R.drawable.seatnum3);
		this.seatSprites[5].autoRelease();
	}

	/**
	 * Allocates seatSprites2. Pairs of tiles share a picture, and only the second tile of each
	 * pair, at 42, 44 and 46, gets a badge, matching the positions set in layoutTiles.
	 */
	public void createSeatSprites41To46() {
		this.seatSprites2 = new Sprite[3];
		this.equipSprites[41] = Sprite.make(R.drawable.barequipment39);
		this.equipSprites[41].autoRelease();
		this.equipSprites[42] = Sprite.make(R.drawable.barequipment39);
		this.equipSprites[42].autoRelease();
		this.seatSprites2[0] = Sprite.make(R.drawable.seatnum2);
		this.seatSprites2[0].autoRelease();
		this.equipSprites[43] = Sprite.make(R.drawable.barequipment40);
		this.equipSprites[43].autoRelease();
		this.equipSprites[44] = Sprite.make(R.drawable.barequipment40);
		this.equipSprites[44].autoRelease();
		this.seatSprites2[1] = Sprite.make(R.drawable.seatnum2);
		this.seatSprites2[1].autoRelease();
		this.equipSprites[45] = Sprite.make(R.drawable.barequipment41);
		this.equipSprites[45].autoRelease();
		this.equipSprites[46] = Sprite.make(R.drawable.barequipment41);
		this.equipSprites[46].autoRelease();
		this.seatSprites2[2] = Sprite.make(R.drawable.seatnum2);
		this.seatSprites2[2].autoRelease();
	}

	/**
	 * Tiles 47 and 48 share a picture; seatSprite is the badge that layoutTiles places on tile 48.
	 */
	public void createSprites47To51() {
		this.equipSprites[47] = Sprite.make(R.drawable.barequipment12);
		this.equipSprites[47].autoRelease();
		this.equipSprites[48] = Sprite.make(R.drawable.barequipment12);
		this.equipSprites[48].autoRelease();
		this.seatSprite = Sprite.make(R.drawable.seatnum2);
		this.seatSprite.autoRelease();
		this.equipSprites[49] = Sprite.make(R.drawable.barequipment13);
		this.equipSprites[49].autoRelease();
		this.equipSprites[50] = Sprite.make(R.drawable.barequipment14);
		this.equipSprites[50].autoRelease();
		this.equipSprites[51] = Sprite.make(R.drawable.barequipment15);
		this.equipSprites[51].autoRelease();
	}

	public void createSprites52To55() {
		this.equipSprites[52] = Sprite.make(R.drawable.barequipment26);
		this.equipSprites[52].autoRelease();
		this.equipSprites[53] = Sprite.make(R.drawable.barequipment27);
		this.equipSprites[53].autoRelease();
		this.equipSprites[54] = Sprite.make(R.drawable.barequipment28);
		this.equipSprites[54].autoRelease();
		this.equipSprites[55] = Sprite.make(R.drawable.barequipment29);
		this.equipSprites[55].autoRelease();
	}

	public void createSprites56To61() {
		this.equipSprites[56] = Sprite.make(R.drawable.barequipment6);
		this.equipSprites[56].autoRelease();
		this.equipSprites[57] = Sprite.make(R.drawable.barequipment7);
		this.equipSprites[57].autoRelease();
		this.equipSprites[58] = Sprite.make(R.drawable.barequipment8);
		this.equipSprites[58].autoRelease();
		this.equipSprites[59] = Sprite.make(R.drawable.barequipment9);
		this.equipSprites[59].autoRelease();
		this.equipSprites[60] = Sprite.make(R.drawable.barequipment10);
		this.equipSprites[60].autoRelease();
		this.equipSprites[61] = Sprite.make(R.drawable.barequipment11);
		this.equipSprites[61].autoRelease();
	}

	public void createSprites62To64() {
		this.equipSprites[62] = Sprite.make(R.drawable.barequipment58);
		this.equipSprites[62].autoRelease();
		this.equipSprites[63] = Sprite.make(R.drawable.barequipment59);
		this.equipSprites[63].autoRelease();
		this.equipSprites[64] = Sprite.make(R.drawable.barequipment60);
		this.equipSprites[64].autoRelease();
	}

	public void createSprites65To67() {
		this.equipSprites[65] = Sprite.make(R.drawable.barequipment55);
		this.equipSprites[65].autoRelease();
		this.equipSprites[66] = Sprite.make(R.drawable.barequipment56);
		this.equipSprites[66].autoRelease();
		this.equipSprites[67] = Sprite.make(R.drawable.barequipment57);
		this.equipSprites[67].autoRelease();
	}

	public void addBackTiles() {
		int i = 0;
		while (i < this.backSprites.length) {
			this.addChild(this.backSprites[i]);
			i++;
		}
		this.addChild(this.shadeSprite);
	}

	/**
	 * Adds each equipment picture together with its lock, then all badges. It needs
	 * createAllSprites to have run, because the badge arrays are allocated there.
	 */
	public void addAllToLayer() {
		int i = 0;
		while (i < this.equipSprites.length) {
			this.addChild(this.equipSprites[i]);
			this.addChild(this.lockSprites[i]);
			i++;
		}
		i = 0;
		while (i < this.seatSprites.length) {
			this.addChild(this.seatSprites[i]);
			i++;
		}
		i = 0;
		while (i < this.seatSprites2.length) {
			this.addChild(this.seatSprites2[i]);
			i++;
		}
		this.addChild(this.seatSprite);
	}

	/**
	 * Blocks scrolling when dragging up once the last row has reached the lower bound of 60, or
	 * when dragging down once row 0 is at or below its rest height of 360. The positions come from
	 * the previous move, so one move can carry the board past a bound; snapToBound on release lays
	 * it back.
	 */
	public void updateCanScroll() {
		if (this.dragOffset > 0.0F && this.backSprites[67].getPositionY() >= ScreenScale.scaleY * 60 + ScreenScale.offsetY || this.dragOffset < 0.0F && this.backSprites[0].getPositionY() <= ScreenScale.scaleY * 360 + ScreenScale.offsetY) {
			this.canScroll = false;
		} else {
			this.canScroll = true;
		}
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent _event) {
		// Converts to GL coordinates, where y grows upward, so moving the finger up gives a
		// positive dragOffset.
		this.touchPoint = Director.getInstance().convertToGL(_event.getX(), _event.getY());
		this.touchStartY = this.touchPoint.y;
		// Saved in unscaled units, less offsetY, because scrollTiles scales it and adds offsetY again.
		this.startScrollY = (this.backSprites[0].getPositionY() - ScreenScale.offsetY) / ScreenScale.scaleY;
		this.handleTouchDown(this.touchPoint);
		return false;
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent _event) {
		this.snapToBound();
		// Only a press on an unlocked tile, which turns allowDrag off, is released as a tap. Moves
		// are only tracked while allowDrag is true, so the stored touchPoint is still the press
		// point.
		if (!this.allowDrag) {
			this.handleTouchUp(this.touchPoint);
		}
		return false;
	}

	@Override
	public boolean wyTouchesMoved(MotionEvent _event) {
		// Moves are ignored when the press landed on an unlocked tile, so tapping a tile never
		// scrolls the board.
		if (this.allowDrag) {
			this.touchPoint = Director.getInstance().convertToGL(_event.getX(), _event.getY());
			this.dragOffset = this.touchPoint.y - this.touchStartY;
			this.updateCanScroll();
			if (this.canScroll) {
				this.scrollTiles(this.touchPoint);
			}
		}
		return false;
	}

	/**
	 * Uses the sign of the last drag. An upward drag that left the last row at or above 60 lays
	 * the board out with startY 882, putting row 14 at 70. A downward drag that left row 0 at or
	 * below 360 restores the rest layout with startY 360.
	 */
	public void snapToBound() {
		if (this.dragOffset > 0.0F && this.backSprites[67].getPositionY() >= ScreenScale.scaleY * 60 + ScreenScale.offsetY) {
			this.layoutTiles(882);
		} else if (this.dragOffset < 0.0F && this.backSprites[0].getPositionY() <= ScreenScale.scaleY * 360 + ScreenScale.offsetY) {
			this.layoutTiles(360);
		}
	}
}
