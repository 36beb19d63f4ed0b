/*
 * Builds the warning image sprite, centres it on design point (150, 350) scaled and shifted by
 * ScreenScale, and adds it to the given scene during construction, so ScreenScale must already be
 * set.
 */
package XTS.org.cn.game.scene;

import XTS.org.cn.game.activity.yxjd.R;
import XTS.org.cn.game.screen.ScreenScale;

import com.wiyun.engine.nodes.Sprite;

public class WarningBadge {

	
	public static boolean hasShown = false;
    public Sprite badgeSprite;

    public GameScene gameLayer;

    public WarningBadge(GameScene gameScene) {
        gameLayer = gameScene;
        initSprite();
    }

    public void initSprite() {
    		badgeSprite = Sprite.make(R.drawable.nonono);
        
        badgeSprite.autoRelease();
        badgeSprite.setAnchorPercent(0.5f, 0.5f);
        badgeSprite.setPosition(150 * ScreenScale.scaleX + ScreenScale.offsetX, 
        		350 * ScreenScale.scaleY + ScreenScale.offsetY);
        gameLayer.addChild(badgeSprite); // 警告框

    }
}
