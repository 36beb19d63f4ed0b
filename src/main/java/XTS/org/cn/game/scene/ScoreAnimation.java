/*
 * Shows one looping sprite animation near the score HUD, with the current state value as its clip
 * index. onLoop advances the sprite and, while updatePending is set, reruns updateState.
 * updateState picks READY on a requested restart, FAILED when customerSpawner has no free slot,
 * and otherwise LOW, MEDIUM or NORMAL from timeLeft against threshold. READY and FAILED clear
 * updatePending, and onAFCAnimationEnded sets it again only while one of those two states holds.
 */
package XTS.org.cn.game.scene;

import XTS.org.cn.game.sound.SoundEffects;
import XTS.org.cn.game.screen.ScreenScale;

import com.wiyun.engine.afcanim.AFCSprite;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYSize;

public class ScoreAnimation  implements
AFCSprite.IAFCSpriteCallback
{
  /**
   * These values double as the clip indices passed to playAnimation.
   */
  public final int STATE_FAILED = 2;
  public final int STATE_LOW = 4;
  public final int STATE_MEDIUM = 3;
  public final int STATE_NORMAL = 0;
  public final int STATE_READY = 1;
  public MWSprite animSprite;
  public Texture2D animTexture;
  public GameScene gameScene;
  public boolean restartRequested;
  public int state;
  WYSize windowSize;
  private int previousState = -1;
  public int threshold;
  private boolean updatePending = true;

  public ScoreAnimation(GameScene gameScene, int textureId, int animationId)
  {
    this.windowSize = Director.getInstance().getWindowSize();
    this.gameScene = gameScene;
    this.restartRequested = false;
    // gameScene.hudScore is read in setupAnimation and gameState just below, so both must exist
    // before construction.
    setupAnimation(textureId, animationId);
    // A quarter of the time left at construction, by integer division. 120 gives 30, so below 30
    // is LOW and below 60 is MEDIUM.
    this.threshold = (this.gameScene.gameState.timeLeft / 4);
    this.state = this.STATE_NORMAL;
    startAnimation();
    // The clip is already playing while hidden, so showAnimation only has to make it visible.
    hideAnimation();
  }

  public void addAnimationToScene()
  {
    this.gameScene.addChild(this.animSprite);
  }

  public void centerAnimation()
  {
    this.animSprite.setAnchorPercent(0.5F, 0.5F);
  }

  public void hideAnimation()
  {
    this.animSprite.setVisible(false);
  }

  public void loadAnimation(int textureId, int animationId)
  {
    this.animTexture = Texture2D.makePNG(textureId);
    this.animTexture.autoRelease();
    this.animSprite = MWSprite.make(animationId, 0, this.animTexture);
    this.animSprite.autoRelease();
    this.animSprite.setUnitInterval(0.3F);
  }

  @Override
  public void onAFCAnimationEnded(int index)
  {
    if ((this.state == this.STATE_READY) || (this.state == this.STATE_FAILED))
      this.updatePending = true;
  }

  @Override
  public void onAFCAnimationFrameChanged(int index)
  {
  }

  public void onLoop(float delta)
  {
    tickAnimation(delta);
    if (this.updatePending)
      updateState();
  }

  public void setAnimPosition(float x, float y)
  {
    this.animSprite.setPosition(x, y);
  }

  public void setupAnimation(int textureId, int animationId)
  {
    loadAnimation(textureId, animationId);
    centerAnimation();
    // Centred at x = window width minus four fifths of the money icon's width, and y = 390 scaled
    // units plus twice offsetY.
    setAnimPosition(this.windowSize.width - this.gameScene.hudScore.moneyIcon.getWidth() / 5.0F * 4.0F, 390.0F * ScreenScale.scaleY + 2.0F * ScreenScale.offsetY);
    addAnimationToScene();
    this.gameScene.reorderChild(this.animSprite, 300);
  }

  public void showAnimation()
  {
    this.animSprite.setVisible(true);
  }

  public void startAnimation()
  {
    this.animSprite.setFrameIndex(0);
    this.animSprite.playAnimation(this.state);
    this.animSprite.setShouldLoop(true);
    this.animSprite.setAFCSpriteCallback(this);
  }

  public void tickAnimation(float delta)
  {
    this.animSprite.tick(delta);
  }

  // Picks the animation from the current score relative to the threshold; only restarts it when the state changes.
  public void updateState()
  {
    this.previousState = this.state;
    // A restart request outranks the other checks and is consumed here.
    if (this.restartRequested)
    {
      this.updatePending = false;
      this.restartRequested = false;
      this.state = this.STATE_READY;
    }
    else if (this.gameScene.customerSpawner.findFreeSlot() == -1)
    {
      this.updatePending = false;
      this.state = this.STATE_FAILED;
      // updatePending is cleared, so the fail sound plays once and not again until
      // onAFCAnimationEnded re-arms the check.
      SoundEffects.playFailSound();
    }
    else if (this.gameScene.gameState.timeLeft < this.threshold)
    {
      this.state = this.STATE_LOW;
    }
    else if (this.gameScene.gameState.timeLeft < this.threshold * 2)
    {
      this.state = this.STATE_MEDIUM;
    }
    else
    {
      this.state = this.STATE_NORMAL;
    }
    if (this.previousState != this.state)
      this.animSprite.playAnimation(this.state);
  }
}
