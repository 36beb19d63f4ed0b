/*
 * Holds a level layer together with three weather images that cross-fade in a cycle, plus a resume
 * button that leads back to the main menu. The constructor loads one texture per weather for the
 * screen width, centres and adds the sprites, then adds a LevelScene built with this scene and the
 * two button images. animateWeather fades one sprite out while another fades in, and the phase
 * flags pass on from snow to rain, rain to clear, and clear to snow. A touch that begins on the
 * button shows the pressed image; its release unschedules the level layer's loopTimer and replaces
 * the scene with MainMenuScene.
 */
package XTS.org.cn.game.level2;

import XTS.org.cn.game.activity.yxjd.R;
import XTS.org.cn.game.menu.MainMenuScene;
import XTS.org.cn.game.sound.SoundEffects;
import XTS.org.cn.game.screen.ScreenScale;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Scheduler;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYSize;

public class WeatherScene extends Scene {

	public boolean transitioning = false;
	public boolean clearToSnow = false;
	public boolean rainToClear = false;
	/**
	 * Exactly one phase flag is true at a time, and the cycle starts with snow fading into rain.
	 */
	public boolean snowToRain = true;

	public Sprite[] sprites;
	public Texture2D[] textures;
	private WYSize windowSize = Director.getInstance().getWindowSize();

	public LevelScene layer;

	/**
	 * Copies of the sprites' alpha that animateWeather steps by 5 and writes back on each call.
	 */
	public int clearAlpha;
	public int rainAlpha;
	public int snowAlpha;
		
	public Sprite resumeNormal, resumePressed;
	public WYPoint touchPoint;

	/**
	 * Both images share one spot, centred at half their size so the button's lower-left corner
	 * sits at the origin; pressing only swaps which one is visible.
	 */
	public void initResumeButtons() {// 显示返回按钮
		this.resumeNormal = Sprite.make(R.drawable.levelresume0);
		this.resumeNormal.autoRelease();
		this.resumePressed = Sprite.make(R.drawable.levelresume1);
		this.resumePressed.autoRelease();

		// anchor setting
		this.resumeNormal.setAnchorPercent(0.5f, 0.5f);
		this.resumePressed.setAnchorPercent(0.5f, 0.5F);

		this.resumeNormal.setPosition(this.resumeNormal.getWidth() / 2,
				this.resumeNormal.getHeight() / 2);
		this.resumePressed.setPosition(this.resumeNormal.getPositionX(),
				this.resumeNormal.getPositionY());

		this.resumePressed.setVisible(false);

		this.addChild(this.resumeNormal);
		this.addChild(this.resumePressed);
	}
	
	public WeatherScene(){
		// The sprites array is built here, and the anchor, position and add steps that follow loop
		// over it, so this call must come first.
		loadWeatherTextures();
		setSpriteAnchors();
		setSpritesPosition(windowSize.width / 2, windowSize.height / 2);
		addSprites();

		layer = new LevelScene(this);
		this.addChild(layer);

		initResumeButtons();

		this.setTouchEnabled(true);
	}
	
	/**
	 * Each call moves 5 alpha units from the fading sprite to the rising one; dt is not used. A
	 * phase ends only when the rising alpha equals 255 exactly, which from 0 takes 51 calls, so
	 * starting values must step onto 255 in fives.
	 */
	public void animateWeather(float dt) {// 动画的过渡，透明度的控制
		// SnowFadeout +
		// RainFadein------------------------------------------------------
		if (this.snowToRain) {
			snowAlpha = snowAlpha - 5;
			rainAlpha = rainAlpha + 5;
			sprites[2].setAlpha(snowAlpha);
			sprites[1].setAlpha(rainAlpha);
			if (rainAlpha == 255) {
				snowToRain = false;
				rainToClear = true;
				transitioning = false;
			}
		}
		// RainFadeOut +
		// ClearSkyFadein-----------------------------------------------------
		else if (this.rainToClear) {
			rainAlpha = rainAlpha - 5;
			clearAlpha = clearAlpha + 5;
			sprites[1].setAlpha(rainAlpha);
			sprites[0].setAlpha(clearAlpha);
			if (clearAlpha == 255) {
				rainToClear = false;
				clearToSnow = true;
				transitioning = false;
			}
		}
		// ClearSkyFadeout +
		// SnowFadein--------------------------------------------------------
		else if (this.clearToSnow) {
			clearAlpha = clearAlpha - 5;
			snowAlpha = snowAlpha + 5;
			sprites[0].setAlpha(clearAlpha);
			sprites[2].setAlpha(snowAlpha);
			if (snowAlpha == 255) {
				clearToSnow = false;
				snowToRain = true;
				transitioning = false;
			}
		}
	}
	
	public void setSpritesPosition(float x, float y) {// 设置精灵放的位置
		int i;
		for (i = 0; i < this.sprites.length; i++) {
			this.sprites[i].setPosition(x, y);
		}
	}

	// 处理按钮的按下
	public void onResumePressed(WYPoint point) {
		// The test is always made on resumeNormal, even while the pressed image is the one
		// showing.
		if (this.resumeNormal.hitTest(point.x, point.y)) {
			SoundEffects.prepareButtonSound();
			SoundEffects.playButtonSound();

			this.resumeNormal.setVisible(false);
			this.resumePressed.setVisible(true);
		}
	}

	// 处理按钮的放开
	public void onResumeReleased(WYPoint point) {
		// The point tested is the one stored in wyTouchesBegan, so a release counts whenever the
		// touch began on the button, wherever it ends.
		if (this.resumeNormal.hitTest(point.x, point.y)) {
			this.resumeNormal.setVisible(true);
			this.resumePressed.setVisible(false);

			// 去除定时器
			Scheduler.getInstance().unschedule(this.layer.loopTimer);

			Scene scene = new MainMenuScene();
			Director.getInstance().replaceScene(scene);
		}
	}
	
	// load textures
	public void loadWeatherTextures() {
		this.sprites = new Sprite[3];
		this.textures = new Texture2D[3];
		// Widths 854, 960 and 1280 each have their own image set, and any other width uses the
		// default one; index 0 is clear sky, 1 rain and 2 snow, as animateWeather uses them.
		if (ScreenScale.screenWidth == 854) {
			this.textures[0] = Texture2D.makePNG(R.drawable.qingtian854);
			this.textures[1] = Texture2D.makePNG(R.drawable.xiayutian854);
			this.textures[2] = Texture2D.makePNG(R.drawable.xuetian854);
		} else if (ScreenScale.screenWidth == 960) {
			this.textures[0] = Texture2D.makePNG(R.drawable.qingtian960);
			this.textures[1] = Texture2D.makePNG(R.drawable.xiayutian960);
			this.textures[2] = Texture2D.makePNG(R.drawable.xuetian960);
		} else if (ScreenScale.screenWidth == 1280) {
			this.textures[0] = Texture2D.makePNG(R.drawable.qingtian1280);
			this.textures[1] = Texture2D.makePNG(R.drawable.xiayutian1280);
			this.textures[2] = Texture2D.makePNG(R.drawable.xuetian1280);
		} else {
			this.textures[0] = Texture2D.makePNG(R.drawable.qingtian);
			this.textures[1] = Texture2D.makePNG(R.drawable.xiayutian);
			this.textures[2] = Texture2D.makePNG(R.drawable.xuetian);
		}

		this.textures[0].autoRelease();
		this.sprites[0] = Sprite.make(this.textures[0]);
		this.sprites[0].autoRelease();
		// Clear and rain start fully transparent, while snow keeps the sprite's default alpha;
		// each alpha field is read back from its sprite rather than set directly.
		this.sprites[0].setAlpha(0);
		this.clearAlpha = this.sprites[0].getAlpha();

		this.textures[1].autoRelease();
		this.sprites[1] = Sprite.make(this.textures[1]);
		this.sprites[1].autoRelease();
		this.sprites[1].setAlpha(0);
		this.rainAlpha = this.sprites[1].getAlpha();

		this.textures[2].autoRelease();
		this.sprites[2] = Sprite.make(this.textures[2]);
		this.sprites[2].autoRelease();
		this.snowAlpha = this.sprites[2].getAlpha();
	}

	public void setSpriteAnchors() {// 设置这些精灵的锚点,在中心位置
		for (int i = 0; i < this.sprites.length; i++) {
			this.sprites[i].setAnchorPercent(0.5f, 0.5f);
		}
	}

	public void addSprites() {// 添加这些精灵
		for (int i = 0; i < this.sprites.length; i++) {
			this.addChild(this.sprites[i]);
		}
	}

	@Override
	public boolean wyKeyDown(KeyEvent arg0) {
		if (arg0.getKeyCode() == 4) {
			return false;
		}
		return true;
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		// Stored in a field because wyTouchesEnded tests this same point.
		this.touchPoint = Director.getInstance().convertToGL(
				event.getX(), event.getY());

		this.onResumePressed(this.touchPoint);

		return false;
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent arg0) {
		this.onResumeReleased(this.touchPoint);
		return false;
	}
}
