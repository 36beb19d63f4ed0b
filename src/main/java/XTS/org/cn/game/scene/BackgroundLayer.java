/*
 * Builds the game's background sprites from PNG textures but does not add them to any scene; the
 * caller places them. The main and scaled backgrounds are centred on the window size, which is
 * read once when the object is created. The side sprite is pinned to the main background's left
 * edge, so createBackground must run before createSideSprite.
 */
package XTS.org.cn.game.scene;

import XTS.org.cn.game.activity.yxjd.R;
import XTS.org.cn.game.screen.ScreenScale;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYSize;

public class BackgroundLayer {

	public Texture2D backgroundTexture;
	public Texture2D backgroundTexture2;// 背景的texture2
	public Sprite backgroundSprite;//游戏背景主体
	public Sprite backgroundSprite2;// 背景sprite2边界背景
	public Sprite sideSprite;//游戏边界画面
	
	WYSize windowSize = Director.getInstance().getWindowSize();//窗口大小
	
	//显示背景
	public void createBackground() {
		backgroundTexture = Texture2D.makePNG(R.drawable.back_ground);
		backgroundTexture.autoRelease();
		backgroundSprite = Sprite.make(backgroundTexture);// 背景图
		backgroundSprite.setAnchorPercent(0.5f, 0.5f);
		backgroundSprite.setPosition(windowSize.width / 2, windowSize.height/ 2);
		backgroundSprite.autoRelease();
	}

	//适应背景大小的背景图
	public void createScaledBackground() {
		// Picks a texture made for screen widths of exactly 854, 960 or 1280; every other width
		// falls back to back_ground1.
		if (ScreenScale.screenWidth == 854) {
			backgroundTexture2 = Texture2D.makePNG(R.drawable.back_ground1854);
		} else if (ScreenScale.screenWidth == 960) {
			backgroundTexture2 = Texture2D.makePNG(R.drawable.back_ground1960);
		} else if(ScreenScale.screenWidth == 1280){
			backgroundTexture2 = Texture2D.makePNG(R.drawable.back_ground11280);
		} else {
			backgroundTexture2 = Texture2D.makePNG(R.drawable.back_ground1);
		}

		backgroundTexture2.autoRelease();
		backgroundSprite2 = Sprite.make(backgroundTexture2);
		backgroundSprite2.setAnchorPercent(0.5f, 0.5f);
		backgroundSprite2.setPosition(windowSize.width / 2,windowSize.height / 2);
		backgroundSprite2.autoRelease();
	}

	//游戏边界画面
	public void createSideSprite() {
		sideSprite = Sprite.make(R.drawable.langan);// 长图
		sideSprite.setAnchorPercent(0, 1);
		// Anchor (0,1) makes the position the sprite's top-left corner, and x is the centred
		// background's left edge; for example, centre 400 minus half of an 800 width gives 0.
		sideSprite.setPosition(backgroundSprite.getPositionX() - backgroundSprite.getWidth() / 2,395 * ScreenScale.scaleY + ScreenScale.offsetY);
		sideSprite.autoRelease();
	}
}
