/*
 * Builds a looping sprite animation, places it left of the screen centre on the GameScene at z
 * 300, and starts it, all from the constructor. The sprite only advances when updateFitment is
 * called with a frame delta. hideFitment hides it without stopping it.
 */
package XTS.org.cn.game.scene;

import XTS.org.cn.game.activity.yxjd.R;
import XTS.org.cn.game.screen.ScreenScale;

import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYSize;

public class FitmentAnimation
{
  public boolean active = true;
  public MWSprite fitmentSprite;
  public Texture2D fitmentTexture;
  public GameScene gameScene;
  public WYSize windowSize = Director.getInstance().getWindowSize();

  public FitmentAnimation(GameScene gameScene)
  {
    this.gameScene = gameScene;
    layoutFitment();
  }

  public void addFitmentChild()
  {
    this.gameScene.addChild(this.fitmentSprite);
  }

  public void advanceAnimation(float delta)
  {
    this.fitmentSprite.tick(delta);
  }

  public void hideFitment()
  {
    this.fitmentSprite.setVisible(false);
  }

  public void layoutFitment()
  {
    loadFitment();
    // x is 200 scaled units left of centre and y is the vertical centre; an 800 by 480 window at
    // scale 1 puts it at (200, 240).
    setFitmentPosition(this.windowSize.width / 2.0F - 200.0F * ScreenScale.scaleX, this.windowSize.height / 2.0F);
    addFitmentChild();
    playFitment();
    // Must follow addFitmentChild, so the sprite is already a child of the scene when its z order
    // is set.
    this.gameScene.reorderChild(this.fitmentSprite, 300);
  }

  public void loadFitment()
  {
    this.fitmentTexture = Texture2D.makePNG(R.drawable.fitment);
    this.fitmentTexture.autoRelease();
    this.fitmentSprite = MWSprite.make(R.drawable.fitment_anu, 0, this.fitmentTexture);
    this.fitmentSprite.autoRelease();
    this.fitmentSprite.setUnitInterval(0.1F);
  }

  public void playFitment()
  {
    this.fitmentSprite.setShouldLoop(true);
    this.fitmentSprite.playAnimation(0);
  }

  public void setFitmentPosition(float x, float y)
  {
    this.fitmentSprite.setPosition(x, y);
  }

  public void updateFitment(float delta)
  {
    advanceAnimation(delta);
  }
}
