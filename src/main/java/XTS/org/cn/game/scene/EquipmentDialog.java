/*
 * Builds a pop-up panel on the given GameScene that shows an item's current and next level side by
 * side: two equipment pictures, two level digits, up to six seat icons per side and three numbers
 * cut from a digit strip. The constructor creates every sprite once and places it relative to the
 * centred dialog box, so the box must exist before the other create steps run. showItem makes the
 * panel visible, starts a grow animation and calls selectItem, which maps a type and level to one
 * configureItem call that switches on the matching sprites and digits. reset hides everything and
 * returns the scale to 0.1. The show steps mostly only switch sprites on, so reset must run
 * between two showings or the earlier sprites stay visible.
 */
package XTS.org.cn.game.scene;

import XTS.org.cn.game.activity.yxjd.R;
import XTS.org.cn.game.screen.ScreenScale;

import com.wiyun.engine.actions.Action.Callback;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.ScaleTo;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;

/**
 * Serves as the Callback for the scale action started in showItem, so the layer receives that
 * action's start, stop and update events.
 */
public class EquipmentDialog extends Layer implements Callback {

	/**
	 * Scene that receives this layer as a child in the constructor.
	 */
	public GameScene parentScene;
	/**
	 * Background panel centred in the window. Every other sprite is placed by an offset from its
	 * centre x minus half its width, which is its left edge.
	 */
	public Sprite dialogBox;
	/**
	 * Shared strip of level digits. setLevelDigits cuts it into frames 9 units wide.
	 */
	public Texture2D levelNumberTexture;
	public Sprite levelDigitLeft, levelDigitRight;
	/**
	 * Seat icons, six per side. positionSeats lays each side out as two rows of three.
	 */
	public Sprite[] leftSeats, rightSeats;
	public int leftSeatCount, rightSeatCount;
	/**
	 * Scratch digits that each setFirst/Second/ThirdNumber call overwrites. After setNumbers they
	 * hold the third number's digits.
	 */
	public int onesDigit, tensDigit, hundredsDigit;
	/**
	 * Digit strip for the three numbers. Digit d is the frame starting at x = d * 8 * scaleX, 8
	 * wide and 13 high.
	 */
	public Texture2D moneyNumberTexture;
	/**
	 * First number, left column, 33 units below centre. The second number uses the right column at
	 * the same height, and the third sits lower in the middle.
	 */
	public Sprite firstOnes, firstTens, firstHundreds;
	public Sprite secondOnes, secondTens, secondHundreds;
	public Sprite thirdOnes, thirdTens, thirdHundreds;
	/**
	 * Holds 68 pictures. An item shows the pair at selectedIndex and selectedIndex + 1, the
	 * current level on the left and the next on the right.
	 */
	public Sprite[] equipmentSprites;
	/**
	 * -1 means nothing is selected. Before it is read it must lie between 0 and 66, so that
	 * selectedIndex + 1 is still inside equipmentSprites.
	 */
	public int selectedIndex;

	public EquipmentDialog(GameScene gameScene) {
		selectedIndex = -1;
		parentScene = gameScene;
		// Must run first, because the later create steps position their sprites from dialogBox's
		// position and width.
		createDialogBox();
		createEquipmentSprites();
		createLevelSprites();
		createSeats();
		createNumberSprites();
		// Hides every sprite the create steps made and sets selectedIndex back to -1.
		reset();
		setZOrder(600);
		setVisible(false);
		// Starts at one tenth size, the same scale that ScaleTo in showItem grows from.
		scale(0.1F);
		// Attaching the layer here means a caller only has to construct the dialog.
		parentScene.addChild(this);
		autoRelease(true);
	}
	
	/**
	 * Fills slots 56 to 61, the pairs selectItem uses for type 20 (levels 1 to 5 start at 56 to
	 * 60).
	 */
	public void loadEquipmentSprites56To61(){
		equipmentSprites[56] = Sprite.make(R.drawable.barequipment6);
        equipmentSprites[56].autoRelease();
        equipmentSprites[57] = Sprite.make(R.drawable.barequipment7);
        equipmentSprites[57].autoRelease();
        equipmentSprites[58] = Sprite.make(R.drawable.barequipment8);
        equipmentSprites[58].autoRelease();
        equipmentSprites[59] = Sprite.make(R.drawable.barequipment9);
        equipmentSprites[59].autoRelease();
        equipmentSprites[60] = Sprite.make(R.drawable.barequipment10);
        equipmentSprites[60].autoRelease();
        equipmentSprites[61] = Sprite.make(R.drawable.barequipment11);
        equipmentSprites[61].autoRelease();
	}
	
	/**
	 * Fills slots 62 to 64, the pairs selectItem uses for type 21.
	 */
	public void loadEquipmentSprites62To64(){
		equipmentSprites[62] = Sprite.make(R.drawable.barequipment58);
        equipmentSprites[62].autoRelease();
        equipmentSprites[63] = Sprite.make(R.drawable.barequipment59);
        equipmentSprites[63].autoRelease();
        equipmentSprites[64] = Sprite.make(R.drawable.barequipment60);
        equipmentSprites[64].autoRelease();
	}
	
	/**
	 * Fills slots 65 to 67, the pairs used for type 22. Level 2 starts at 66, so slot 67 is the
	 * highest index any item reads.
	 */
	public void loadEquipmentSprites65To67(){
		equipmentSprites[65] = Sprite.make(R.drawable.barequipment55);
        equipmentSprites[65].autoRelease();
        equipmentSprites[66] = Sprite.make(R.drawable.barequipment56);
        equipmentSprites[66].autoRelease();
        equipmentSprites[67] = Sprite.make(R.drawable.barequipment57);
        equipmentSprites[67].autoRelease();
	}

	/**
	 * Parks every picture at the left-column spot, 45 * scaleX right of the box's left edge and
	 * level with its centre. positionSelectedSprites later moves the second picture of a pair to
	 * the right column.
	 */
	public void positionEquipmentSprites() {
		for (int i = 0; i < equipmentSprites.length; i++)
			equipmentSprites[i].setPosition(dialogBox.getPositionX()
					- dialogBox.getWidth() / 2.0F + 45F * ScreenScale.scaleX,
					dialogBox.getPositionY());

	}
	
	/**
	 * With selectedIndex = 1, sprite 1 goes to the left column at offset 45 and sprite 2 to the
	 * right column at offset 141, 96 units further. Requires 0 <= selectedIndex <= 66.
	 */
	public void positionSelectedSprites(){
		equipmentSprites[selectedIndex].setPosition(
				dialogBox.getPositionX() - dialogBox.getWidth() / 2.0F + 45F * ScreenScale.scaleX,
				dialogBox.getPositionY());
		equipmentSprites[selectedIndex + 1].setPosition(
				dialogBox.getPositionX() - dialogBox.getWidth() / 2.0F + 141F * ScreenScale.scaleX,
				dialogBox.getPositionY());
	}

	/**
	 * Called from reset. Hides all 68 pictures, including the pair shown last.
	 */
	public void hideEquipmentSprites() {
		for (int i = 0; i < equipmentSprites.length; i++)
			equipmentSprites[i].setVisible(false);

	}

	/**
	 * Every slot must already hold a sprite, so this runs after loadAllEquipmentSprites.
	 */
	public void addEquipmentSprites() {
		for (int i = 0; i < equipmentSprites.length; i++)
			addChild(equipmentSprites[i]);

	}

	/**
	 * Returns the layer to its state before any showing: hidden, with nothing selected, and at the
	 * 0.1 scale that the next showItem animation starts from.
	 */
	public void reset() {
		selectedIndex = -1;
		dialogBox.setVisible(false);
		setVisible(false);
		scale(0.1F);
		hideLevelDigits();
		hideSeats();
		hideNumbers();
		hideEquipmentSprites();
	}

	/**
	 * Applied to all 68 pictures before they are positioned, so setPosition places each one by the
	 * given anchor percent rather than by its centre. The constructor passes (0, 0).
	 */
	public void setEquipmentAnchor(float x, float y) {
		for (int i = 0; i < equipmentSprites.length; i++)
			equipmentSprites[i].setAnchorPercent(x, y);

	}
	
    /**
     * Shows number with three digit sprites cut from moneyNumberTexture, so values 0 to 999 fit.
     * Example: 150 gives ones 0, tens 5 and hundreds 1, so firstTens shows the frame starting at 5
     * * 8 = 40 * scaleX.
     */
    public void setFirstNumber(int number) {
        onesDigit = number % 10;
        tensDigit = number / 10 % 10;
        hundredsDigit = number / 100;
        firstOnes.setTextureRect(WYRect.make(
                (float) onesDigit * 8F * ScreenScale.scaleX, 0.0F,
                8F * ScreenScale.scaleX, 13F * ScreenScale.scaleY));
        firstOnes.setVisible(true);
        firstTens.setTextureRect(WYRect.make(
                (float) tensDigit * 8F * ScreenScale.scaleX, 0.0F,
                8F * ScreenScale.scaleX, 13F * ScreenScale.scaleY));
        firstTens.setVisible(true);
        firstHundreds.setTextureRect(WYRect.make(
                (float) hundredsDigit * 8F * ScreenScale.scaleX, 0.0F,
                8F * ScreenScale.scaleX, 13F * ScreenScale.scaleY));
        firstHundreds.setVisible(true);
        // Only a zero hundreds digit is dropped, so 30 draws as "30" and 0 draws as "00" because
        // the tens digit stays visible.
        if (hundredsDigit == 0)
            firstHundreds.setVisible(false);
    }

	/**
	 * Maps an item type and level to exactly one configureItem call. A type or level not listed
	 * changes nothing, so after showItem only the empty box is visible. In every listed case the
	 * right level digit is the left one plus one, and the picture pair moves up by one slot per
	 * level.
	 */
	public void selectItem(int type, int level) {
		switch (type) {
		// Example: type 1, level 2 shows 4 left seats and 2 right seats, the numbers 10, 30 and
		// 40, level digits 2 and 3, and pictures 1 and 2.
		case 1:
			switch (level) {
			case 1:
				configureItem(2, 4, 10, 10, 10, 1, 2, 0);
				break;
			case 2:
				configureItem(4, 2, 10, 30, 40, 2, 3, 1);
				break;
			case 3:
				configureItem(2, 4, 30, 30, 50, 3, 4, 2);
				break;
			case 4:
				configureItem(4, 2, 30, 100, 150, 4, 5, 3);
				break;
			case 5:
				configureItem(2, 4, 100, 100, 200, 5, 6, 4);
				break;
			default:
				break;
			}
			break;

		case 2:
			switch (level) {
			case 1:
				configureItem(2, 4, 12, 12, 12, 1, 2, 6);
				break;
			case 2:
				configureItem(4, 2, 12, 36, 48, 2, 3, 7);
				break;
			case 3:
				configureItem(2, 4, 36, 36, 60, 3, 4, 8);
				break;
			case 4:
				configureItem(4, 6, 36, 36, 90, 4, 5, 9);
				break;
			case 5:
				configureItem(6, 4, 36, 120, 240, 5, 6, 10);
				break;
			case 6:
				configureItem(4, 6, 120, 120, 300, 6, 7, 11);
				break;
			default:
				break;
			}
			break;

		// Types 3 and 4 fall through to one shared table, so both show pictures 13 to 15.
		case 3:
		case 4:
			switch (level) {
			case 1:
				configureItem(1, 1, 0, 0, 30, 1, 2, 13);
				break;
			case 2:
				configureItem(1, 2, 0, 0, 150, 2, 3, 14);
				break;
			default:
				break;
			}
			break;

		case 5:
			switch (level) {
			case 1:
				configureItem(1, 2, 14, 14, 14, 1, 2, 16);
				break;
			case 2:
				configureItem(2, 1, 14, 42, 56, 2, 3, 17);
				break;
			case 3:
				configureItem(1, 2, 42, 42, 70, 3, 4, 18);
				break;
			case 4:
				configureItem(2, 1, 42, 140, 210, 4, 5, 19);
				break;
			case 5:
				configureItem(1, 2, 140, 140, 280, 5, 6, 20);
				break;
			default:
				break;
			}
			break;

		case 6:
			switch (level) {
			case 1:
				configureItem(2, 2, 16, 48, 16, 1, 2, 22);
				break;
			case 2:
				configureItem(2, 3, 48, 48, 64, 2, 3, 23);
				break;
			case 3:
				configureItem(3, 3, 48, 160, 320, 3, 4, 24);
				break;
			default:
				break;
			}
			break;

		case 7:
			switch (level) {
			case 1:
				configureItem(1, 1, 18, 54, 72, 1, 2, 26);
				break;
			case 2:
				configureItem(1, 1, 54, 180, 360, 2, 3, 27);
				break;
			default:
				break;
			}
			break;

		// Types 8, 9 and 10 share pictures 29 to 31. They pass zero seats, and zero for the first
		// two numbers, which still draw as "00".
		case 8:
		case 9:
		case 10:
			switch (level) {
			case 1:
				configureItem(0, 0, 0, 0, 100, 1, 2, 29);
				break;
			case 2:
				configureItem(0, 0, 0, 0, 300, 2, 3, 30);
				break;
			default:
				break;
			}
			break;

		case 11:
			switch (level) {
			case 1:
				configureItem(1, 2, 0, 0, 120, 1, 2, 32);
				break;
			case 2:
				configureItem(2, 2, 0, 0, 360, 2, 3, 33);
				break;
			default:
				break;
			}
			break;

		case 12:
			switch (level) {
			case 1:
				configureItem(2, 3, 20, 20, 24, 1, 2, 35);
				break;
			case 2:
				configureItem(3, 2, 20, 60, 96, 2, 3, 36);
				break;
			case 3:
				configureItem(2, 3, 60, 60, 120, 3, 4, 37);
				break;
			case 4:
				configureItem(3, 2, 60, 200, 360, 4, 5, 38);
				break;
			case 5:
				configureItem(2, 3, 200, 200, 480, 5, 6, 39);
				break;
			default:
				break;
			}
			break;

		case 15:
			switch (level) {
			case 1:
				configureItem(1, 2, 22, 22, 26, 1, 2, 41);
				break;
			case 2:
				configureItem(2, 1, 22, 66, 104, 2, 3, 42);
				break;
			case 3:
				configureItem(1, 2, 66, 66, 130, 3, 4, 43);
				break;
			case 4:
				configureItem(2, 1, 66, 220, 390, 4, 5, 44);
				break;
			case 5:
				configureItem(1, 2, 220, 220, 520, 5, 6, 45);
				break;
			default:
				break;
			}
			break;

		case 17:
			switch (level) {
			case 1:
				configureItem(1, 2, 24, 24, 28, 1, 2, 47);
				break;
			case 2:
				configureItem(2, 1, 24, 72, 112, 2, 3, 48);
				break;
			case 3:
				configureItem(1, 2, 72, 72, 168, 3, 4, 49);
				break;
			case 4:
				configureItem(2, 1, 72, 240, 560, 4, 5, 50);
				break;
			default:
				break;
			}
			break;

		case 19:
			switch (level) {
			case 1:
				configureItem(1, 1, 26, 26, 30, 1, 2, 52);
				break;
			case 2:
				configureItem(1, 1, 26, 78, 120, 2, 3, 53);
				break;
			case 3:
				configureItem(1, 1, 78, 260, 150, 3, 4, 54);
				break;
			default:
				break;
			}
			break;

		case 20:
			switch (level) {
			case 1:
				configureItem(1, 2, 28, 28, 32, 1, 2, 56);
				break;
			case 2:
				configureItem(2, 1, 28, 84, 128, 2, 3, 57);
				break;
			case 3:
				configureItem(1, 2, 84, 84, 160, 3, 4, 58);
				break;
			case 4:
				configureItem(2, 1, 84, 280, 480, 4, 5, 59);
				break;
			case 5:
				configureItem(1, 2, 280, 280, 640, 5, 6, 60);
				break;
			default:
				break;
			}
			break;

		case 21:
			switch (level) {
			case 1:
				configureItem(1, 1, 30, 90, 136, 1, 2, 62);
				break;
			case 2:
				// 680 is the largest number any case passes. Its hundreds digit 6 shows in the
				// third number's hundreds sprite.
				configureItem(1, 1, 90, 300, 680, 2, 3, 63);
				break;
			default:
				break;
			}
			break;

		case 22:
			switch (level) {
			case 1:
				configureItem(0, 0, 0, 0, 30, 1, 2, 65);
				break;
			case 2:
				configureItem(0, 0, 0, 0, 500, 2, 3, 66);
				break;
			default:
				break;
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * Each setter overwrites the shared digit fields, so after this call they hold the digits of
	 * third.
	 */
	public void setNumbers(int first, int second, int third){
		setFirstNumber(first);
		setSecondNumber(second);
		setThirdNumber(third);
	}

	// Shows the sprite pair starting at selectedIndex together with its level digits, seats and numbers.
	public void configureItem(int leftSeats, int rightSeats, int five, int four, int three,
		int levelDigitLeft, int levelDigitRight, int selectedIndex) {
		// Stored before showSelectedSprites, which reads this field to pick and place the pair.
		this.selectedIndex = selectedIndex;
		showSelectedSprites();
		setLevelDigits(levelDigitLeft, levelDigitRight);
		showSeats(leftSeats, rightSeats);
		// The parameters five, four and three become the first, second and third numbers, in that
		// order.
		setNumbers(five, four, three);
	}

	/**
	 * Centres the box in the window size reported by Director. That position is the origin for all
	 * later offsets.
	 */
	public void createDialogBox() {
		WYSize winSize = Director.getInstance().getWindowSize();
		dialogBox = Sprite.make(R.drawable.dialog_box);
		dialogBox.autoRelease();
		dialogBox.setVisible(false);
		dialogBox.setPosition(winSize.width / 2.0F, winSize.height / 2.0F);
		addChild(dialogBox);
	}

    /**
     * Same digit split as setFirstNumber, but for the right-hand number. For example, 48 gives
     * ones 8, tens 4 and hundreds 0, so secondHundreds ends hidden.
     */
    public void setSecondNumber(int number) {
        onesDigit = number % 10;
        tensDigit = number / 10 % 10;
        hundredsDigit = number / 100;
        secondOnes.setTextureRect(WYRect.make(
                (float) onesDigit * 8F * ScreenScale.scaleX, 0.0F,
                8F * ScreenScale.scaleX, 13F * ScreenScale.scaleY));
        secondOnes.setVisible(true);
        secondTens.setTextureRect(WYRect.make(
                (float) tensDigit * 8F * ScreenScale.scaleX, 0.0F,
                8F * ScreenScale.scaleX, 13F * ScreenScale.scaleY));
        secondTens.setVisible(true);
        secondHundreds.setTextureRect(WYRect.make(
                (float) hundredsDigit * 8F * ScreenScale.scaleX, 0.0F,
                8F * ScreenScale.scaleX, 13F * ScreenScale.scaleY));
        secondHundreds.setVisible(true);
        if (hundredsDigit == 0)
            secondHundreds.setVisible(false);
    }

	/**
	 * Grows the layer over 0.25 seconds from scale 0.1 to 1.5 while selectItem fills in the
	 * content. The callback target is this layer. Nothing is reset first, so sprites left on by an
	 * earlier call stay visible until reset runs.
	 */
	public void showItem(int type, int level) {
		IntervalAction action = (IntervalAction)ScaleTo.make(0.25F, 0.1F, 1.5F).autoRelease();
		action.setCallback(this);
		runAction(action);
		dialogBox.setVisible(true);
		setVisible(true);
		selectItem(type, level);
	}

	/**
	 * Both level sprites start on a 13 by 17 frame at the strip's origin. setLevelDigits later
	 * replaces that frame with a 9 by 11 frame for the actual digit.
	 */
	public void createLevelSprites() {
		levelNumberTexture = Texture2D.makePNG(R.drawable.equipmentlevelnumber);
		levelNumberTexture.autoRelease();
		levelDigitLeft = Sprite.make(levelNumberTexture, WYRect.make(0.0F, 0.0F,
				13F * ScreenScale.scaleX, 17F * ScreenScale.scaleY));
		levelDigitLeft.setVisible(false);
		levelDigitLeft.autoRelease();
		addChild(levelDigitLeft);
		levelDigitRight = Sprite.make(levelNumberTexture, WYRect.make(0.0F, 0.0F,
				13F * ScreenScale.scaleX, 17F * ScreenScale.scaleY));
		levelDigitRight.setVisible(false);
		levelDigitRight.autoRelease();
		addChild(levelDigitRight);
		positionLevelDigits();
	}

    /**
     * Same digit split as the other setters, for the lower middle number. For example, 150 keeps
     * thirdHundreds visible and shows the digit 1.
     */
    public void setThirdNumber(int number) {
        onesDigit = number % 10;
        tensDigit = number / 10 % 10;
        hundredsDigit = number / 100;
        thirdOnes.setTextureRect(WYRect.make(
                (float) onesDigit * 8F * ScreenScale.scaleX, 0.0F,
                8F * ScreenScale.scaleX, 13F * ScreenScale.scaleY));
        thirdOnes.setVisible(true);
        thirdTens.setTextureRect(WYRect.make(
                (float) tensDigit * 8F * ScreenScale.scaleX, 0.0F,
                8F * ScreenScale.scaleX, 13F * ScreenScale.scaleY));
        thirdTens.setVisible(true);
        thirdHundreds.setTextureRect(WYRect.make(
                (float) hundredsDigit * 8F * ScreenScale.scaleX, 0.0F,
                8F * ScreenScale.scaleX, 13F * ScreenScale.scaleY));
        thirdHundreds.setVisible(true);
        if (hundredsDigit == 0)
            thirdHundreds.setVisible(false);
    }

	/**
	 * Digit d maps to the frame starting at d * 9 * scaleX, so level 3 reads from x = 27 * scaleX.
	 * The parameters shadow the sprite fields, which is why the sprites are reached through this.
	 */
	public void setLevelDigits(int levelDigitLeft, int levelDigitRight) {
		this.levelDigitLeft.setTextureRect(WYRect.make(
				(float) levelDigitLeft * 9F * ScreenScale.scaleX, 0.0F,
				9F * ScreenScale.scaleX, 11F * ScreenScale.scaleY));
		this.levelDigitLeft.setVisible(true);
		this.levelDigitRight.setTextureRect(WYRect.make(
				(float) levelDigitRight * 9F * ScreenScale.scaleX, 0.0F,
				9F * ScreenScale.scaleX, 11F * ScreenScale.scaleY));
		this.levelDigitRight.setVisible(true);
	}

	/**
	 * Puts the left digit 38 units and the right digit 134 units from the box's left edge, both 27
	 * units above centre. That is the same 96-unit gap as between the two picture columns.
	 */
	public void positionLevelDigits() {
		levelDigitLeft.setPosition(dialogBox.getPositionX()
				- dialogBox.getWidth() / 2.0F + 38F * ScreenScale.scaleX,
				dialogBox.getPositionY() + ScreenScale.scaleY * 27F);
		levelDigitRight.setPosition(dialogBox.getPositionX()
				- dialogBox.getWidth() / 2.0F + 134F * ScreenScale.scaleX,
				dialogBox.getPositionY() + ScreenScale.scaleY * 27F);
	}

	/**
	 * Only switches seats on, counting up from index 0. A count of 0 shows none, and a count above
	 * 6 runs past the arrays. Seats shown by an earlier call stay on until hideSeats runs.
	 */
	public void showSeats(int leftSeats, int rightSeats) {
		for (int i = 0; i < leftSeats; i++)
			this.leftSeats[i].setVisible(true);

		for (int i = 0; i < rightSeats; i++)
			this.rightSeats[i].setVisible(true);

	}

	/**
	 * The three callback hooks for the showItem scale action are all empty, so the animation
	 * starts no further work when it begins, updates or ends.
	 */
	@Override
	public void onStart(int key) {
	}

	@Override
	public void onStop(int key) {
	}

	@Override
	public void onUpdate(int key, float time) {
	}

	/**
	 * Called from reset. setLevelDigits makes both digits visible again.
	 */
	public void hideLevelDigits() {
		levelDigitLeft.setVisible(false);
		levelDigitRight.setVisible(false);
	}

	/**
	 * Builds six seats per side, all hidden, then calls positionSeats to place them. The counts
	 * also bound the loops in positionSeats and hideSeats.
	 */
	public void createSeats() {
		leftSeatCount = 6;
		rightSeatCount = 6;
		leftSeats = new Sprite[leftSeatCount];
		rightSeats = new Sprite[rightSeatCount];
		for (int i = 0; i < leftSeatCount; i++) {
			leftSeats[i] = Sprite.make(R.drawable.seat);
			leftSeats[i].autoRelease();
			leftSeats[i].setVisible(false);
			addChild(leftSeats[i]);
		}

		for (int i = 0; i < rightSeatCount; i++) {
			rightSeats[i] = Sprite.make(R.drawable.seat);
			rightSeats[i].autoRelease();
			rightSeats[i].setVisible(false);
			addChild(rightSeats[i]);
		}

		positionSeats();
	}

	/**
	 * Indices 0 to 2 form an upper row 3 units below centre and indices 3 to 5 a lower row 18
	 * units below, with seats 10 units apart. Example: left seat 4 lands at 62 + 10 * 1 = 72 units
	 * from the box's left edge, 18 below centre. Right seats use a base of 157 instead of 62.
	 */
	public void positionSeats() {
		for (int i = 0; i < leftSeatCount; i++)
			if (i <= 2)
				leftSeats[i].setPosition(dialogBox.getPositionX()
						- dialogBox.getWidth() / 2.0F + (62 + 10 * i)
						* ScreenScale.scaleX, dialogBox.getPositionY()
						- ScreenScale.scaleY * 3F);
			else if (i > 2)
				leftSeats[i].setPosition(dialogBox.getPositionX()
						- dialogBox.getWidth() / 2.0F + (62 + 10 * (i - 3))
						* ScreenScale.scaleX, dialogBox.getPositionY()
						- ScreenScale.scaleY * 18F);

		for (int i = 0; i < rightSeatCount; i++)
			if (i <= 2)
				rightSeats[i].setPosition(dialogBox.getPositionX()
						- dialogBox.getWidth() / 2.0F + (157 + 10 * i)
						* ScreenScale.scaleX, dialogBox.getPositionY()
						- ScreenScale.scaleY * 3F);
			else if (i > 2)
				rightSeats[i].setPosition(dialogBox.getPositionX()
						- dialogBox.getWidth() / 2.0F + (157 + 10 * (i - 3))
						* ScreenScale.scaleX, dialogBox.getPositionY()
						- ScreenScale.scaleY * 18F);

	}

	/**
	 * Hides every seat on both sides, however many showSeats switched on.
	 */
	public void hideSeats() {
		for (int i = 0; i < leftSeatCount; i++)
			leftSeats[i].setVisible(false);

		for (int i = 0; i < rightSeatCount; i++)
			rightSeats[i].setVisible(false);

	}

	/**
	 * Nine sprites share one texture, one for each digit place of the three numbers. Each starts
	 * on frame 0 until a number setter picks its digit.
	 */
	public void createNumberSprites() {
		moneyNumberTexture = Texture2D.makePNG(R.drawable.itemmoneynum);
		moneyNumberTexture.autoRelease();
		firstOnes = Sprite.make(moneyNumberTexture, WYRect.make(0.0F, 0.0F,
				8F * ScreenScale.scaleX, 13F * ScreenScale.scaleY));
		firstOnes.autoRelease();
		addChild(firstOnes);
		firstTens = Sprite.make(moneyNumberTexture, WYRect.make(0.0F, 0.0F,
				8F * ScreenScale.scaleX, 13F * ScreenScale.scaleY));
		firstTens.autoRelease();
		addChild(firstTens);
		firstHundreds = Sprite.make(moneyNumberTexture, WYRect.make(0.0F, 0.0F,
				8F * ScreenScale.scaleX, 13F * ScreenScale.scaleY));
		firstHundreds.autoRelease();
		addChild(firstHundreds);
		secondOnes = Sprite.make(moneyNumberTexture, WYRect.make(0.0F, 0.0F,
				8F * ScreenScale.scaleX, 13F * ScreenScale.scaleY));
		secondOnes.autoRelease();
		addChild(secondOnes);
		secondTens = Sprite.make(moneyNumberTexture, WYRect.make(0.0F, 0.0F,
				8F * ScreenScale.scaleX, 13F * ScreenScale.scaleY));
		secondTens.autoRelease();
		addChild(secondTens);
		secondHundreds = Sprite.make(moneyNumberTexture, WYRect.make(0.0F, 0.0F,
				8F * ScreenScale.scaleX, 13F * ScreenScale.scaleY));
		secondHundreds.autoRelease();
		addChild(secondHundreds);
		thirdOnes = Sprite.make(moneyNumberTexture, WYRect.make(0.0F, 0.0F,
				8F * ScreenScale.scaleX, 13F * ScreenScale.scaleY));
		thirdOnes.autoRelease();
		addChild(thirdOnes);
		thirdTens = Sprite.make(moneyNumberTexture, WYRect.make(0.0F, 0.0F,
				8F * ScreenScale.scaleX, 13F * ScreenScale.scaleY));
		thirdTens.autoRelease();
		addChild(thirdTens);
		thirdHundreds = Sprite.make(moneyNumberTexture, WYRect.make(0.0F, 0.0F,
				8F * ScreenScale.scaleX, 13F * ScreenScale.scaleY));
		thirdHundreds.autoRelease();
		addChild(thirdHundreds);
		positionNumbers();
	}

	/**
	 * Chooses each layout from whether that number's hundreds sprite is visible at call time. When
	 * it is visible, the three digits sit 8 units apart (70, 78 and 86 for the first number). When
	 * it is not, ones and tens take the two leftmost slots. This runs only from
	 * createNumberSprites, so later setter calls change frames and visibility but not positions.
	 */
	public void positionNumbers() {
		if (firstHundreds.isVisible()) {
			firstOnes
					.setPosition(
							dialogBox.getPositionX() - dialogBox.getWidth()
									/ 2.0F + 86F * ScreenScale.scaleX,
							dialogBox.getPositionY() - ScreenScale.scaleY * 33F);
			firstTens
					.setPosition(
							dialogBox.getPositionX() - dialogBox.getWidth()
									/ 2.0F + 78F * ScreenScale.scaleX,
							dialogBox.getPositionY() - ScreenScale.scaleY * 33F);
			firstHundreds
					.setPosition(
							dialogBox.getPositionX() - dialogBox.getWidth()
									/ 2.0F + 70F * ScreenScale.scaleX,
							dialogBox.getPositionY() - ScreenScale.scaleY * 33F);
		} else {
			firstOnes
					.setPosition(
							dialogBox.getPositionX() - dialogBox.getWidth()
									/ 2.0F + 78F * ScreenScale.scaleX,
							dialogBox.getPositionY() - ScreenScale.scaleY * 33F);
			firstTens
					.setPosition(
							dialogBox.getPositionX() - dialogBox.getWidth()
									/ 2.0F + 70F * ScreenScale.scaleX,
							dialogBox.getPositionY() - ScreenScale.scaleY * 33F);
		}
		// The second number uses the right column, 95 units to the right of the first, at the same
		// height.
		if (secondHundreds.isVisible()) {
			secondOnes
					.setPosition(
							dialogBox.getPositionX() - dialogBox.getWidth()
									/ 2.0F + 181F * ScreenScale.scaleX,
							dialogBox.getPositionY() - ScreenScale.scaleY * 33F);
			secondTens
					.setPosition(
							dialogBox.getPositionX() - dialogBox.getWidth()
									/ 2.0F + 173F * ScreenScale.scaleX,
							dialogBox.getPositionY() - ScreenScale.scaleY * 33F);
			secondHundreds
					.setPosition(
							dialogBox.getPositionX() - dialogBox.getWidth()
									/ 2.0F + 165F * ScreenScale.scaleX,
							dialogBox.getPositionY() - ScreenScale.scaleY * 33F);
		} else {
			secondOnes
					.setPosition(
							dialogBox.getPositionX() - dialogBox.getWidth()
									/ 2.0F + 173F * ScreenScale.scaleX,
							dialogBox.getPositionY() - ScreenScale.scaleY * 33F);
			secondTens
					.setPosition(
							dialogBox.getPositionX() - dialogBox.getWidth()
									/ 2.0F + 165F * ScreenScale.scaleX,
							dialogBox.getPositionY() - ScreenScale.scaleY * 33F);
		}
		// The third number sits 19 units below centre, between the two columns.
		if (thirdHundreds.isVisible()) {
			thirdOnes
					.setPosition(
							dialogBox.getPositionX() - dialogBox.getWidth()
									/ 2.0F + 106F * ScreenScale.scaleX,
							dialogBox.getPositionY() - ScreenScale.scaleY * 19F);
			thirdTens
					.setPosition(
							dialogBox.getPositionX() - dialogBox.getWidth()
									/ 2.0F + 98F * ScreenScale.scaleX,
							dialogBox.getPositionY() - ScreenScale.scaleY * 19F);
			thirdHundreds
					.setPosition(
							dialogBox.getPositionX() - dialogBox.getWidth()
									/ 2.0F + 90F * ScreenScale.scaleX,
							dialogBox.getPositionY() - ScreenScale.scaleY * 19F);
		} else {
			thirdOnes
					.setPosition(
							dialogBox.getPositionX() - dialogBox.getWidth()
									/ 2.0F + 98F * ScreenScale.scaleX,
							dialogBox.getPositionY() - ScreenScale.scaleY * 19F);
			thirdTens
					.setPosition(
							dialogBox.getPositionX() - dialogBox.getWidth()
									/ 2.0F + 90F * ScreenScale.scaleX,
							dialogBox.getPositionY() - ScreenScale.scaleY * 19F);
		}
	}

	/**
	 * Called from reset. Each number setter turns its three sprites back on and hides the hundreds
	 * digit again when it is zero.
	 */
	public void hideNumbers() {
		firstOnes.setVisible(false);
		firstTens.setVisible(false);
		firstHundreds.setVisible(false);
		secondOnes.setVisible(false);
		secondTens.setVisible(false);
		secondHundreds.setVisible(false);
		thirdOnes.setVisible(false);
		thirdTens.setVisible(false);
		thirdHundreds.setVisible(false);
	}

	/**
	 * The array is filled before anchors are set, children added and positions applied, because
	 * each of those steps walks all 68 slots.
	 */
	public void createEquipmentSprites() {
		equipmentSprites = new Sprite[68];
		loadAllEquipmentSprites();
		setEquipmentAnchor(0.0F, 0.0F);
		addEquipmentSprites();
		positionEquipmentSprites();
	}
	
	/**
	 * Places the pair first and then shows both. It reads selectedIndex, so configureItem sets
	 * that field before calling here.
	 */
	public void showSelectedSprites(){
		positionSelectedSprites();
		equipmentSprites[selectedIndex].setVisible(true);
		equipmentSprites[selectedIndex + 1].setVisible(true);
	}
	
	/**
	 * Each load method fills its own range of slots with no overlap, so the call order does not
	 * matter. Together they cover every index from 0 to 67.
	 */
	public void loadAllEquipmentSprites(){
		loadEquipmentSprites0To5();
		loadEquipmentSprites6To12();
		loadEquipmentSprites47To51();
		loadEquipmentSprites35To40();
		loadEquipmentSprites13To15();
		loadEquipmentSprites22To25();
		loadEquipmentSprites52To55();
		loadEquipmentSprites16To21();
		loadEquipmentSprites26To28();
		loadEquipmentSprites41To46();
		loadEquipmentSprites56To61();
		loadEquipmentSprites29To31();
		loadEquipmentSprites32To34();
		loadEquipmentSprites65To67();
		loadEquipmentSprites62To64();
	}
	
	/**
	 * Pictures for type 1, whose levels 1 to 5 use pairs starting at 0 to 4.
	 */
	public void loadEquipmentSprites0To5(){
		equipmentSprites[0] = Sprite.make(R.drawable.barequipment0);
		equipmentSprites[0].autoRelease();
		equipmentSprites[1] = Sprite.make(R.drawable.barequipment1);
		equipmentSprites[1].autoRelease();
		equipmentSprites[2] = Sprite.make(R.drawable.barequipment2);
		equipmentSprites[2].autoRelease();
		equipmentSprites[3] = Sprite.make(R.drawable.barequipment3);
		equipmentSprites[3].autoRelease();
		equipmentSprites[4] = Sprite.make(R.drawable.barequipment4);
		equipmentSprites[4].autoRelease();
		equipmentSprites[5] = Sprite.make(R.drawable.barequipment5);
		equipmentSprites[5].autoRelease();
	}
	
	/**
	 * Pictures for type 2, whose levels 1 to 6 use pairs starting at 6 to 11.
	 */
	public void loadEquipmentSprites6To12(){
	   	equipmentSprites[6] = Sprite.make(R.drawable.barequipment42);
		equipmentSprites[6].autoRelease();
		equipmentSprites[7] = Sprite.make(R.drawable.barequipment43);
		equipmentSprites[7].autoRelease();
		equipmentSprites[8] = Sprite.make(R.drawable.barequipment44);
		equipmentSprites[8].autoRelease();
		equipmentSprites[9] = Sprite.make(R.drawable.barequipment45);
		equipmentSprites[9].autoRelease();
		equipmentSprites[10] = Sprite.make(R.drawable.barequipment46);
		equipmentSprites[10].autoRelease();
		equipmentSprites[11] = Sprite.make(R.drawable.barequipment47);
		equipmentSprites[11].autoRelease();
		equipmentSprites[12] = Sprite.make(R.drawable.barequipment48);
		equipmentSprites[12].autoRelease();
	}
	
	/**
	 * Pictures shared by types 3 and 4, whose levels 1 and 2 start at 13 and 14.
	 */
	public void loadEquipmentSprites13To15(){
        equipmentSprites[13] = Sprite.make(R.drawable.barequipment19);
        equipmentSprites[13].autoRelease();
        equipmentSprites[14] = Sprite.make(R.drawable.barequipment20);
        equipmentSprites[14].autoRelease();
        equipmentSprites[15] = Sprite.make(R.drawable.barequipment21);
        equipmentSprites[15].autoRelease();
	}
	
	/**
	 * Pictures for type 5, whose levels 1 to 5 start at 16 to 20.
	 */
	public void loadEquipmentSprites16To21(){
        equipmentSprites[16] = Sprite.make(R.drawable.barequipment30);
        equipmentSprites[16].autoRelease();
        equipmentSprites[17] = Sprite.make(R.drawable.barequipment31);
        equipmentSprites[17].autoRelease();
        equipmentSprites[18] = Sprite.make(R.drawable.barequipment32);
        equipmentSprites[18].autoRelease();
        equipmentSprites[19] = Sprite.make(R.drawable.barequipment33);
        equipmentSprites[19].autoRelease();
        equipmentSprites[20] = Sprite.make(R.drawable.barequipment34);
        equipmentSprites[20].autoRelease();
        equipmentSprites[21] = Sprite.make(R.drawable.barequipment35);
        equipmentSprites[21].autoRelease();
	}
	
	/**
	 * Pictures for type 6, whose levels 1 to 3 start at 22 to 24.
	 */
	public void loadEquipmentSprites22To25(){
        equipmentSprites[22] = Sprite.make(R.drawable.barequipment22);
        equipmentSprites[22].autoRelease();
        equipmentSprites[23] = Sprite.make(R.drawable.barequipment23);
        equipmentSprites[23].autoRelease();
        equipmentSprites[24] = Sprite.make(R.drawable.barequipment24);
        equipmentSprites[24].autoRelease();
        equipmentSprites[25] = Sprite.make(R.drawable.barequipment25);
        equipmentSprites[25].autoRelease();
	}
	
	/**
	 * Pictures for type 7, whose levels 1 and 2 start at 26 and 27.
	 */
	public void loadEquipmentSprites26To28(){
        equipmentSprites[26] = Sprite.make(R.drawable.barequipment36);
        equipmentSprites[26].autoRelease();
        equipmentSprites[27] = Sprite.make(R.drawable.barequipment37);
        equipmentSprites[27].autoRelease();
        equipmentSprites[28] = Sprite.make(R.drawable.barequipment38);
        equipmentSprites[28].autoRelease();
	}
	
	/**
	 * Pictures shared by types 8, 9 and 10, whose levels 1 and 2 start at 29 and 30.
	 */
	public void loadEquipmentSprites29To31(){
        equipmentSprites[29] = Sprite.make(R.drawable.barequipment49);
        equipmentSprites[29].autoRelease();
        equipmentSprites[30] = Sprite.make(R.drawable.barequipment50);
        equipmentSprites[30].autoRelease();
        equipmentSprites[31] = Sprite.make(R.drawable.barequipment51);
        equipmentSprites[31].autoRelease();
	}
	
	/**
	 * Pictures for type 11, whose levels 1 and 2 start at 32 and 33.
	 */
	public void loadEquipmentSprites32To34(){
        equipmentSprites[32] = Sprite.make(R.drawable.barequipment52);
        equipmentSprites[32].autoRelease();
        equipmentSprites[33] = Sprite.make(R.drawable.barequipment53);
        equipmentSprites[33].autoRelease();
        equipmentSprites[34] = Sprite.make(R.drawable.barequipment54);
        equipmentSprites[34].autoRelease();		
	}
	
	/**
	 * Pictures for type 12. Each resource is loaded into two neighbouring slots (35/36, 37/38,
	 * 39/40), so some pairs show the same picture on both sides.
	 */
	public void loadEquipmentSprites35To40(){
        equipmentSprites[35] = Sprite.make(R.drawable.barequipment16);
        equipmentSprites[35].autoRelease();
        equipmentSprites[36] = Sprite.make(R.drawable.barequipment16);
        equipmentSprites[36].autoRelease();
        equipmentSprites[37] = Sprite.make(R.drawable.barequipment17);
        equipmentSprites[37].autoRelease();
        equipmentSprites[38] = Sprite.make(R.drawable.barequipment17);
        equipmentSprites[38].autoRelease();
        equipmentSprites[39] = Sprite.make(R.drawable.barequipment18);
        equipmentSprites[39].autoRelease();
        equipmentSprites[40] = Sprite.make(R.drawable.barequipment18);
        equipmentSprites[40].autoRelease();
	}
	
	/**
	 * Pictures for type 15. Resources are again doubled across slots 41/42, 43/44 and 45/46, so
	 * some pairs repeat a picture.
	 */
	public void loadEquipmentSprites41To46(){
        equipmentSprites[41] = Sprite.make(R.drawable.barequipment39);
        equipmentSprites[41].autoRelease();
        equipmentSprites[42] = Sprite.make(R.drawable.barequipment39);
        equipmentSprites[42].autoRelease();
        equipmentSprites[43] = Sprite.make(R.drawable.barequipment40);
        equipmentSprites[43].autoRelease();
        equipmentSprites[44] = Sprite.make(R.drawable.barequipment40);
        equipmentSprites[44].autoRelease();
        equipmentSprites[45] = Sprite.make(R.drawable.barequipment41);
        equipmentSprites[45].autoRelease();
        equipmentSprites[46] = Sprite.make(R.drawable.barequipment41);
        equipmentSprites[46].autoRelease();		
	}
	
	/**
	 * Pictures for type 17. Slots 47 and 48 share one resource, so level 1 shows the same picture
	 * on both sides.
	 */
	public void loadEquipmentSprites47To51(){
        equipmentSprites[47] = Sprite.make(R.drawable.barequipment12);
        equipmentSprites[47].autoRelease();
        equipmentSprites[48] = Sprite.make(R.drawable.barequipment12);
        equipmentSprites[48].autoRelease();
        equipmentSprites[49] = Sprite.make(R.drawable.barequipment13);
        equipmentSprites[49].autoRelease();
        equipmentSprites[50] = Sprite.make(R.drawable.barequipment14);
        equipmentSprites[50].autoRelease();
        equipmentSprites[51] = Sprite.make(R.drawable.barequipment15);
        equipmentSprites[51].autoRelease();
	}
	
	/**
	 * Pictures for type 19, whose levels 1 to 3 start at 52 to 54.
	 */
	public void loadEquipmentSprites52To55(){
        equipmentSprites[52] = Sprite.make(R.drawable.barequipment26);
        equipmentSprites[52].autoRelease();
        equipmentSprites[53] = Sprite.make(R.drawable.barequipment27);
        equipmentSprites[53].autoRelease();
        equipmentSprites[54] = Sprite.make(R.drawable.barequipment28);
        equipmentSprites[54].autoRelease();
        equipmentSprites[55] = Sprite.make(R.drawable.barequipment29);
        equipmentSprites[55].autoRelease();		
	}
}
