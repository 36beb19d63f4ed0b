/*
 * Covers a GameScene with a dimmed layer that shows a centered image and a hint label, and starts
 * play when that image is touched. The touch handler sets the scene's start flags, sets the HUD
 * score and the population panel moving, and plays the vine animation. It then stops taking
 * touches and removes itself.
 */
package XTS.org.cn.game.scene;

import android.view.MotionEvent;

import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.types.WYColor4B;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYSize;
import XTS.org.cn.game.screen.ScreenScale;

public class StartOverlay extends ColorLayer {
   public Sprite imageSprite;
   public GameScene scene;
   WYPoint touchPoint;
   Label hintLabel;

   public StartOverlay(int imageId, GameScene scene) {
      // Black at alpha 180 of 255, so the scene stays partly visible underneath.
      super(new WYColor4B(0, 0, 0, 180));
      this.scene = scene;
      WYSize windowSize = Director.getInstance().getWindowSize();
      this.imageSprite = Sprite.make(imageId);
      this.imageSprite.autoRelease();
      this.imageSprite.setPosition(windowSize.width / 2.0F, windowSize.height / 2.0F);
      this.addChild(this.imageSprite);
      this.hintLabel = Label.make("");
      this.hintLabel.setPosition(windowSize.width / 2.0F, 80.0F * ScreenScale.scaleY + ScreenScale.offsetY);
      this.addChild(this.hintLabel);
      this.hintLabel.setText("\u70b9\u51fb\u56fe\u7247\u5f00\u59cb\u6e38\u620f");
      this.scene.addChild(this);
      // z-order 301 keeps the overlay above the population panel's sprites at 300.
      this.scene.reorderChild(this, 301);
      this.setTouchEnabled(true);
   }

   @Override
   public boolean wyTouchesBegan(MotionEvent event) {
      this.touchPoint = Director.getInstance().convertToGL(event.getX(), event.getY());
      // Only a touch inside the image starts the game; any other touch leaves the overlay in
      // place.
      if(this.imageSprite.hitTest(this.touchPoint.x, this.touchPoint.y)) {
         this.scene.hudScore.moving = true;
         this.scene.populationPanel.moving = true;
         this.scene.sceneSliding = true;
         this.scene.vineAnim.setVisible(true);
         this.scene.vineAnim.playAnimation(0);
         this.scene.vineActive = true;
         this.scene.gameState.clockRunning = true;
         this.scene.playing = true;
         this.setTouchEnabled(false);
         this.scene.removeChild(this, true);
      }

      return false;
   }
}
