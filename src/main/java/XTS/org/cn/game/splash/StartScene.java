/*
 * Shows a centred logo chosen by screen width, loads sounds and music after a few timer ticks,
 * then hands over to LoadingScene. It also registers itself as the Director's resource decoder,
 * inverting every byte of loaded resource data.
 */
package XTS.org.cn.game.splash;

import XTS.org.cn.game.activity.yxjd.R;
import XTS.org.cn.game.loading.LoadingScene;
import XTS.org.cn.game.sound.SoundEffects;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Scheduler;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.nodes.Timer;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.ResourceDecoder;
import com.wiyun.engine.utils.TargetSelector;

public class StartScene extends Scene implements ResourceDecoder {
//LOGO显示场景
	public Sprite logoSprite;
	public WYSize windowSize;
	private int frameCount;
	public Timer timer;

	public StartScene(float screenWidth) {
		// Registered before any sprite is made from a resource.
		Director.setResourceDecoder(this);

		windowSize = Director.getInstance().getWindowSize();
	
		// frameCount counts onLoop calls; the chain below sets a logo only for widths 480, 800,
		// 854, 960 and 1280.
		frameCount = 0;
		//高清图片LOGO 精灵
		if (screenWidth == 480) {
						logoSprite = Sprite.make(R.drawable.logo480);
					} else if (screenWidth == 800) {
		logoSprite = Sprite.make(R.drawable.logo800);
					} else if (screenWidth == 854) {
				logoSprite = Sprite.make(R.drawable.logo854);
					} else if (screenWidth == 960) {
		logoSprite = Sprite.make(R.drawable.logo960);
					} else if (screenWidth == 1280) {
						logoSprite = Sprite.make(R.drawable.logo1280);
					}

		logoSprite.setPosition(windowSize.width / 2, windowSize.height / 2);

		logoSprite.autoRelease();
		addChild(logoSprite);

		TargetSelector mainScheduleSelector = new TargetSelector(this,
				"onLoop(float)", new Object[] { 0.00f });

		timer = new Timer(mainScheduleSelector, 0);

		Scheduler.getInstance().schedule(timer);

		setTouchEnabled(true);
		autoRelease(true);
	}

	public byte[] decode(byte[] data) {
		// resources are stored bitwise inverted
		byte[] re = new byte[data.length];

		for (int i = 0; i < data.length; i++) {
			// Flips every bit and keeps the low eight, e.g. 0x5A becomes 0xA5 and 0x00 becomes
			// 0xFF; an empty array gives an empty result.
			re[i] = (byte) (~data[i] & 0xff);
		}

		return re;
	}

	
	public void onLoop(float dt) {
		frameCount++;
		// Sound and music load on the tenth tick while the logo is still showing.
		if (frameCount == 10) {
			SoundEffects.loadSounds();
			SoundEffects.loadMusic();
		}
		// On the thirtieth tick the scene is replaced and the timer stopped so onLoop does not
		// fire again.
		if (frameCount >= 30) {
			frameCount = 0;
			Director.getInstance().replaceScene(new LoadingScene());
			Scheduler.getInstance().unschedule(timer);
		}
	}

	
}
