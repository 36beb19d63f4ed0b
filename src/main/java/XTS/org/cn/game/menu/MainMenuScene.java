/*
 * Builds the main menu: a background, about, help, play and music sprites, an animated note and a
 * yes/no exit dialog, each placed by fixed offsets on 960-wide and 1280-wide screens or scaled
 * through ScreenScale otherwise. The about, help and play sprites start hidden and are shown while
 * pressed. Each tap spans two handlers: wyTouchesBegan saves the GL touch point and highlights a
 * button, and wyTouchesEnded acts on that same point. exitDialogShown routes touches to the dialog
 * or the menu, menuEnabled gates the back key, and a per-frame timer animates the note.
 */
package XTS.org.cn.game.menu;

import XTS.org.cn.game.activity.yxjd.R;
import XTS.org.cn.game.level2.WeatherScene;
import XTS.org.cn.game.sound.SoundEffects;
import XTS.org.cn.game.screen.ScreenScale;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Scheduler;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.nodes.Timer;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.TargetSelector;

/**
 *主菜单
 */
public class MainMenuScene extends Scene {

	public MWSprite noteSprite;
	public WYPoint touchPoint;
	/**
	 * Cleared while the help overlay is open so the back key cannot raise the exit dialog over it;
	 * HelpLayer sets it back.
	 */
	public boolean menuEnabled = true;
	/**
	 * True while the exit dialog is up; routes every touch to the dialog buttons instead of the
	 * menu.
	 */
	public boolean exitDialogShown = false;

	public Sprite background;
	public Texture2D backgroundTexture;
	
	public Sprite aboutButton;
	public Texture2D aboutTexture;

	public Sprite helpButton;
	public Texture2D helpTexture;
	
	public Sprite playButton;
	public Texture2D playTexture;
	
	public Texture2D musicTexture;
	public Sprite musicButton;

	public Texture2D noteTexture;

	
	public Sprite yesButton;
	public Sprite yesPressed;
	public Sprite noButton;
	public Sprite noPressed;
	public Sprite dialogBack;
	public Sprite dialogText;
	WYSize windowSize = Director.getInstance().getWindowSize();

	/**
	 * Drives onLoop; both ways out of the scene, play and the dialog's yes, unschedule it.
	 */
	public Timer timer;

	public boolean buttonsActive = true;
	private void pressDialogButton(WYPoint touchPoint) {
		// Highlights the touched dialog button by hiding it and showing its pressed copy at the
		// same spot.
		if (yesButton.hitTest(touchPoint.x, touchPoint.y)) {
			SoundEffects.playClick();
			yesButton.setVisible(false);
			yesPressed.setVisible(true);
		}
		else if (noButton.hitTest(touchPoint.x, touchPoint.y)) {
			SoundEffects.playClick();
			noButton.setVisible(false);
			noPressed.setVisible(true);
		}
	}

	private void releaseDialogButton(WYPoint touchPoint) {
		// Tests the pressed copies, which sit at the same spots as the normal buttons.
		if (yesPressed.hitTest(touchPoint.x, touchPoint.y)) {
			exitDialogShown = false;
			yesButton.setVisible(true);
			yesPressed.setVisible(false);
			// Yes ends the Director and stops the timer so onLoop is no longer called.
			Director.getInstance().end();
			Scheduler.getInstance().unschedule(timer);
		} else if (noPressed.hitTest(touchPoint.x, touchPoint.y)) {
			exitDialogShown = false;
			noButton.setVisible(true);
			noPressed.setVisible(false);
			// No restores the normal button and hides the whole dialog again.
			hideExitDialog();
		}
	}

	/**
	 * Creates the dialog sprites once; showMenuButtons and hideExitDialog only toggle their
	 * visibility, so this must run before either.
	 */
	public void buildExitDialog() {
		WYSize winSize = Director.getInstance().getWindowSize();

		

		dialogBack = Sprite.make(R.drawable.back);
		dialogBack.autoRelease();
		dialogBack.setPosition(winSize.width / 2, winSize.height / 2);
		addChild(dialogBack);
		// Z-order 650 draws the dialog above the menu and above the help layer at 301.
		reorderChild(dialogBack, 650);

		
		dialogText = Sprite.make(R.drawable.str0);
		dialogText.autoRelease();
		// The text is centred half its own height above the dialog centre.
		dialogText.setPosition(dialogBack.getPositionX(), dialogBack
						.getPositionY()
						+ dialogText.getHeight() / 2);
		addChild(dialogText);
		reorderChild(dialogText, 650);

		
		yesButton = Sprite.make(R.drawable.yes0);
		yesButton.autoRelease();
		// Centred half its width left of the dialog centre and a quarter of the dialog's height
		// below it; noButton mirrors this to the right.
		yesButton.setPosition(dialogBack.getPositionX()
				- yesButton.getWidth() / 2, dialogBack.getPositionY()
				- dialogBack.getHeight() / 4);
		addChild(yesButton);
		// Normal buttons at 651 draw over their pressed copies at 650, so a pressed copy shows
		// only once the normal one is hidden.
		reorderChild(yesButton, 651);

		
		yesPressed = Sprite.make(R.drawable.yes1);
		yesPressed.autoRelease();
		yesPressed.setPosition(dialogBack.getPositionX()
				- yesPressed.getWidth() / 2, dialogBack.getPositionY()
				- dialogBack.getHeight() / 4);
		addChild(yesPressed);
		reorderChild(yesPressed, 650);

		
		noButton = Sprite.make(R.drawable.no0);
		noButton.autoRelease();
		noButton.setPosition(dialogBack.getPositionX() + noButton.getWidth()
				/ 2, dialogBack.getPositionY() - dialogBack.getHeight() / 4);
		addChild(noButton);
		reorderChild(noButton, 651);

		
		noPressed = Sprite.make(R.drawable.no1);
		noPressed.autoRelease();
		noPressed.setPosition(dialogBack.getPositionX() + noButton.getWidth()
				/ 2, dialogBack.getPositionY() - dialogBack.getHeight() / 4);
		addChild(noPressed);
		reorderChild(noPressed, 650);
	}

	// updates the "musical note" on the music button in the menu
	public void updateNote(float dt) {
		// Advances the note animation by the frame time dt.
		noteSprite.tick(dt);
	}

	/**
	 * The 960 and 1280 cases add fixed pixel offsets, any other screen is scaled. With the
	 * constructor's (0, 320) a 960-wide screen gives (0, 385), 1280x800 gives (0, 551) and
	 * 1280x720 gives (0, 511).
	 */
	public void layoutAboutButton(float x, float y) {
		if (ScreenScale.screenWidth == 960) {
			aboutButton.setPosition(x, y + 65);
		}
		else if (ScreenScale.screenWidth == 1280
				&& ScreenScale.screenHeight == 800) {
			aboutButton.setPosition(x, y + 231);
		}
		else if (ScreenScale.screenWidth == 1280
				&& ScreenScale.screenHeight == 720) {
			aboutButton.setPosition(x, y + 191);
		} else {
			// Design coordinate times scale plus offset, e.g. scaleX 1.5 and offsetX 10 turn x 100
			// into 160.
			aboutButton.setPosition(x * ScreenScale.scaleX
					+ ScreenScale.offsetX, y * ScreenScale.scaleY
					+ ScreenScale.offsetY);
		}
	}

	/**
	 * On finger down, highlights the first button hit in the order about, help, play, music, and
	 * hides the others.
	 */
	public void pressMenuButton(WYPoint touchPoint) {
		if (aboutButton.hitTest(touchPoint.x, touchPoint.y)) {
			aboutButton.setVisible(true);
		} else if (helpButton.hitTest(touchPoint.x, touchPoint.y)) {
			// Keeps the back key blocked while the help overlay that opens on release is up.
			menuEnabled = false;
			SoundEffects.playClick();
			
			buttonsActive = false;
			helpButton.setVisible(true);
			aboutButton.setVisible(false);
			playButton.setVisible(false);
		} else if (playButton.hitTest(touchPoint.x, touchPoint.y) ) {
			SoundEffects.playStartClick();
			buttonsActive = false;

		
			playButton.setVisible(true);
			aboutButton.setVisible(false);
			helpButton.setVisible(false);
			musicButton.setVisible(false);
			// Menu music stops as soon as play is pressed, before the scene changes on release.
			SoundEffects.stopMusic();
		
		} else if (musicButton.hitTest(touchPoint.x, touchPoint.y) ) {
			SoundEffects.playClick();
			buttonsActive = false;
			musicButton.setVisible(true);
			aboutButton.setVisible(false);
			helpButton.setVisible(false);
			playButton.setVisible(false);
		}
	}

	/**
	 * Shows the exit dialog's back, text and normal yes/no sprites; the pressed copies stay hidden
	 * until pressDialogButton.
	 */
	public void showMenuButtons() {
	
		yesButton.setVisible(true);
		noButton.setVisible(true);
	
		dialogBack.setVisible(true);
		dialogText.setVisible(true);
	}

	/**
	 * Same scheme as layoutAboutButton; with (640, 288) a 960-wide screen gives (770, 344).
	 */
	public void layoutHelpButton(float x, float y) {
		
	
		if (ScreenScale.screenWidth == 960) {
			helpButton.setPosition(x + 130, y + 56);
	
		}
	
		else if (ScreenScale.screenWidth == 1280
				&& ScreenScale.screenHeight == 800) {
			helpButton.setPosition(x + 387, y + 210);
	
		}
	
		else if (ScreenScale.screenWidth == 1280
				&& ScreenScale.screenHeight == 720) {
			helpButton.setPosition(x + 387, y + 170);
	
		} else {
			helpButton.setPosition(x * ScreenScale.scaleX
					+ ScreenScale.offsetX, y * ScreenScale.scaleY
					+ ScreenScale.offsetY);

		}
	}

	/**
	 * Acts on finger up with the point saved in wyTouchesBegan; each branch clears the highlight
	 * or leaves the screen.
	 */
	public void releaseMenuButton(WYPoint touchPoint) {
		if (aboutButton.hitTest(touchPoint.x, touchPoint.y)) {
			aboutButton.setVisible(false);
	
		} else if (helpButton.hitTest(touchPoint.x, touchPoint.y)) {
			helpButton.setVisible(false);
			// The HelpLayer constructor adds itself to this scene, so the new object need not be
			// kept.
			new HelpLayer(MainMenuScene.this);
	
		} else if (playButton.hitTest(touchPoint.x, touchPoint.y)) {
	
			playButton.setVisible(true);
			Director.getInstance().replaceScene(
					//在XTS/org/cn/game/level2包
					new WeatherScene());
			// Stops onLoop once this scene is replaced.
			Scheduler.getInstance().unschedule(timer);

		} else if (musicButton.hitTest(touchPoint.x, touchPoint.y)) {
	
			// Toggles music; the music button and note are visible only while music is on, and the
			// note restarts at frame 0 when it comes back on.
			if (SoundEffects.musicOn) {
				SoundEffects.musicOn = false;
	
				SoundEffects.stopMusic();
	
				musicButton.setVisible(false);
	
				noteSprite.setVisible(false);
			} else {
				SoundEffects.musicOn = true;
	
				SoundEffects.playMusic();
	
				musicButton.setVisible(true);
	
				noteSprite.setVisible(true);
	
				noteSprite.setFrameIndex(0);
			}
			// Hides about, help and play; the music button keeps the visibility just set.
			hideMenuButtons();
		}
	}

	/**
	 * Hides all six dialog sprites, pressed copies included, so no highlight is left behind.
	 */
	public void hideExitDialog() {
		yesButton.setVisible(false);
		yesPressed.setVisible(false);
	
		noButton.setVisible(false);
	
		noPressed.setVisible(false);
	
		dialogBack.setVisible(false);
		dialogText.setVisible(false);
	}

	/**
	 * With (256, 32): 960 wide gives (306, 37), 1280x800 gives (407, 89) and 1280x720 gives (407,
	 * 49).
	 */
	public void layoutPlayButton(float x, float y) {
		if (ScreenScale.screenWidth == 960) {
	
			playButton.setPosition(x + 50, y + 5);
	
		} else if (ScreenScale.screenWidth == 1280
				&& ScreenScale.screenHeight == 800) {
	
			playButton.setPosition(x + 151, y + 57);
	
		} else if (ScreenScale.screenWidth == 1280
				&& ScreenScale.screenHeight == 720) {
	
			playButton.setPosition(x + 151, y + 17);
	
		} else {
			playButton.setPosition(x * ScreenScale.scaleX
					+ ScreenScale.offsetX, y * ScreenScale.scaleY
					+ ScreenScale.offsetY);
	
		}
	}

	/**
	 * Leaves musicButton and noteSprite alone because their visibility follows the music setting.
	 */
	public void hideMenuButtons() {
		aboutButton.setVisible(false);
		helpButton.setVisible(false);
		playButton.setVisible(false);
	
		
	}

	/**
	 * The note moves with the button; in the generic case it sits 84 by 60 design units from it
	 * before scaling. With (160, 224) on a 960-wide screen the button lands at (193, 270) and the
	 * note at (299, 340).
	 */
	public void layoutMusicButton(float x, float y) {
		if (ScreenScale.screenWidth == 960) {
			musicButton.setPosition(x + 33, y + 46);
			noteSprite.setPosition(x + 139, y + 116);
		} else if (ScreenScale.screenWidth == 1280
				&& ScreenScale.screenHeight == 800) {
			musicButton.setPosition(x + 97, y + 175);
			noteSprite.setPosition(x + 233, y + 271);
		} else if (ScreenScale.screenWidth == 1280
				&& ScreenScale.screenHeight == 720) {
			musicButton.setPosition(x + 97, y + 135);
			noteSprite.setPosition(x + 233, y + 231);
		} else {
			musicButton.setPosition(x * ScreenScale.scaleX
					+ ScreenScale.offsetX, y * ScreenScale.scaleY
					+ ScreenScale.offsetY);
			noteSprite.setPosition((x + 84) * ScreenScale.scaleX
					+ ScreenScale.offsetX, (y + 60) * ScreenScale.scaleY
					+ ScreenScale.offsetY);
		}

	}

	/**
	 * Picks the background by exact width: 854, 960 and 1280 have their own image, and every other
	 * width uses the default.
	 */
	public void loadBackground() {
		
	
		if (ScreenScale.screenWidth == 854) {
		backgroundTexture = Texture2D.makePNG(R.drawable.menubackground854);
		
		} else if (ScreenScale.screenWidth == 960) {
		backgroundTexture = Texture2D
				.makePNG(R.drawable.menubackground960);
				
		} else if (ScreenScale.screenWidth == 1280) {
		backgroundTexture = Texture2D
				.makePNG(R.drawable.menubackground1280);
				
		} else {
		backgroundTexture = Texture2D
				.makePNG(R.drawable.menubackground);
				
		}

		backgroundTexture.autoRelease();
	
		background = Sprite.make(backgroundTexture);
	
		background.autoRelease();
		}

	public void loadAboutButton() {
		if (ScreenScale.screenWidth == 960) {
			aboutTexture = Texture2D.makePNG(R.drawable.about960);
		
		} else if (ScreenScale.screenWidth == 1280) {
			aboutTexture = Texture2D
					.makePNG(R.drawable.about1280);
		
		} else {
			aboutTexture = Texture2D
					.makePNG(R.drawable.about);
		
		}
		aboutTexture.autoRelease();
	
		aboutTexture.setAntiAlias(false);
		aboutButton = Sprite.make(aboutTexture);
		aboutButton.autoRelease();
	}

	public void loadHelpButton() {
		if (ScreenScale.screenWidth == 960) {
			helpTexture = Texture2D.makePNG(R.drawable.help_menu960);
		} else if (ScreenScale.screenWidth == 1280) {
			helpTexture = Texture2D.makePNG(R.drawable.help_menu1280);
		} else {
			helpTexture = Texture2D.makePNG(R.drawable.help_menu);
		}
		helpTexture.autoRelease();
	
		helpTexture.setAntiAlias(false);
		helpButton = Sprite.make(helpTexture);
		helpButton.autoRelease();
	}
		
	public void loadPlayButton() {
		if (ScreenScale.screenWidth == 960) {
			playTexture = Texture2D.makePNG(R.drawable.play960);
		} else if (ScreenScale.screenWidth == 1280) {
			playTexture = Texture2D.makePNG(R.drawable.play1280);
		} else {
			playTexture = Texture2D.makePNG(R.drawable.play);
		}
		playTexture.autoRelease();
	
		playTexture.setAntiAlias(false);
		playButton = Sprite.make(playTexture);
		playButton.autoRelease();
	}

	public void loadMusicButton() {
		if (ScreenScale.screenWidth == 960) {
			musicTexture = Texture2D.makePNG(R.drawable.yinyue960);
		
		} else if (ScreenScale.screenWidth == 1280) {
			musicTexture = Texture2D
					.makePNG(R.drawable.yinyue1280);
		} else {
			musicTexture = Texture2D
					.makePNG(R.drawable.yinyue);
		}
		musicTexture.autoRelease();
		musicTexture.setAntiAlias(false);
	
		musicButton = Sprite.make(musicTexture);
		musicButton.autoRelease();
	
		// The note is an MWSprite built from an animation resource, frame set 0, over its own
		// texture, looping animation 0; updateNote advances it through tick.
		noteTexture = Texture2D.makePNG(R.drawable.yinfu);
		noteTexture.autoRelease();
	
		noteSprite = MWSprite.make(R.drawable.yinfu_anu, 0, noteTexture);
		noteSprite.autoRelease();
	
		noteSprite.setForceTickMode(true);
	
		noteSprite.setUnitInterval(0.1f);
	
		noteSprite.playAnimation(0);
		noteSprite.setShouldLoop(true);
	}

	/**
	 * 480-wide screens shift by the ScreenScale offsets and 1280x800 raises the image 40 pixels,
	 * which is the same 40 that separates every 1280x800 button offset from its 1280x720 one.
	 */
	public void layoutBackground() {
		background.setAnchorPercent(0, 0);
	
		if (ScreenScale.screenWidth == 480) {
			background.setPosition(0 + ScreenScale.offsetX, 0
					+ ScreenScale.offsetY);
		} else if (ScreenScale.screenWidth == 1280
				&& ScreenScale.screenHeight == 800) {
			background.setPosition(0, 40);
		} else {
			background.setPosition(0, 0);
	
		}
	}

	public void anchorAboutButton() {
		aboutButton.setAnchorPercent(0, 0);
	}

	public void anchorHelpButton() {
		helpButton.setAnchorPercent(0, 0);

	}
	
	public void anchorPlayButton() {
		playButton.setAnchorPercent(0,0);
		
	}

	public void anchorMusicButton() {
		musicButton.setAnchorPercent(0, 0);
				
	}

	public void addBackground() {
		addChild(background);
	}

	/**
	 * Runs each frame from the timer; the note animates only while music is on, so it freezes when
	 * music is off.
	 */
	public void onLoop(float dt) {
		if (SoundEffects.musicOn) {
			updateNote(dt);
		}
	}

	public void addAboutButton() {
		addChild(aboutButton);
	}

	public void addHelpButton() {
		addChild(helpButton);
	}

	public void addPlayButton() {
		addChild(playButton);
	}

	public void addMusicButtons() {
		addChild(musicButton);
		addChild(noteSprite);
	}

	/**
	 * Each element goes load, anchor, layout, add in that order: layout offsets assume the
	 * lower-left anchor, and add needs the sprite made.
	 */
	public MainMenuScene() {
		
		loadBackground();
		layoutBackground();
		addBackground();
		
		loadAboutButton();
		anchorAboutButton();
		layoutAboutButton(0, 320);
		addAboutButton();
		
		loadHelpButton();
		anchorHelpButton();
		layoutHelpButton(640, 288);		
		addHelpButton();
	
		loadPlayButton();
		anchorPlayButton();
		layoutPlayButton(256, 32);
		addPlayButton();
		
		loadMusicButton();
		anchorMusicButton();
		layoutMusicButton(160, 224);
		addMusicButtons();
		
		// Hides about, help and play so they appear only while pressed.
		hideMenuButtons();

		// The selector names onLoop(float) as a string, so renaming onLoop breaks scheduling
		// without a compile error.
		TargetSelector mainScheduleSelector = new TargetSelector(this,
				"onLoop(float)", new Object[] { 0.00f });
		timer = new Timer(mainScheduleSelector, 0);
		Scheduler.getInstance().schedule(timer);

		SoundEffects.resetSounds();
		SoundEffects.loadMenuMusic();
		SoundEffects.playMusic();
		// musicOn decides whether the music button and note start out shown.
		if (SoundEffects.musicOn == false) {
			musicButton.setVisible(false);
			noteSprite.setVisible(false);
		}

		setTouchEnabled(true);
		autoRelease(true);
		SoundEffects.startMenuSounds();
		setKeyEnabled(true);
		
		// Built and hidden straight away; the dialog then appears only through wyKeyDown.
		buildExitDialog();
		hideExitDialog();
	}

	public boolean wyKeyDown(KeyEvent event) {
		// The back key opens the dialog only while menuEnabled is set, returning false in that
		// case and true for every other key.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && menuEnabled) {
			exitDialogShown = true;
			showMenuButtons();
			return false;
		}
		return true;
	}


	/**
	 * Converts to GL coordinates and saves the point for wyTouchesEnded; it goes to the dialog
	 * while that is up, otherwise to the menu.
	 */
	public boolean wyTouchesBegan(MotionEvent event) {
		touchPoint = Director.getInstance().convertToGL(event.getX(),
				event.getY());

		if (!exitDialogShown) {
			pressMenuButton(touchPoint);
		}

		if (exitDialogShown) {
			pressDialogButton(touchPoint);
		}

		return true;
	}

	public boolean wyTouchesEnded(MotionEvent event) {
		// The menu check runs first, so when releaseDialogButton clears exitDialogShown the same
		// release is not also taken as a menu tap.
		if (!exitDialogShown) {
			releaseMenuButton(touchPoint);
		}

		if (exitDialogShown) {
			releaseDialogButton(touchPoint);
		}

		return true;
	}


}
