/*
 * Pause menu layer: a shade and five buttons, each drawn as a normal sprite with a pressed sprite
 * stacked on the same spot. Touch down records the point and swaps the hit button to its pressed
 * image. Touch up reruns the hit test with that same recorded point and carries out the button's
 * action: leaving to the main menu, resuming, toggling music, or closing the menu for the board or
 * help screen. The music slot holds four sprites but a single hit area, musicOnButton, and
 * SoundEffects.musicOn chooses which pair reacts. Touch is disabled at construction, so showing
 * the menu also needs touch turned on.
 */
package XTS.org.cn.game.scene;

import XTS.org.cn.game.activity.yxjd.R;
import XTS.org.cn.game.sound.SoundEffects;
import XTS.org.cn.game.screen.ScreenScale;
import XTS.org.cn.game.menu.MainMenuScene;

import android.view.MotionEvent;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Scheduler;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.types.WYPoint;

public class GameMenuLayer extends Layer
{
  public Sprite backButton;
  public Sprite backPressed;
  public GameScene gameScene;
  public Sprite goodsButton;
  public Sprite goodsButtonPressed;
  public boolean goodsTapped = false;
  public Sprite helpButton;
  public Sprite helpPressed;
  public Sprite menuShade;
  public Sprite musicOffButton;
  public Sprite musicOffPressed;
  public Sprite musicOnButton;
  public Sprite musicOnPressed;
  public Sprite resumeButton;
  public Sprite resumeButtonPressed;
  /**
   * Set on touch down and reused on touch up, so a release acts on the pressed button even if the
   * finger has moved off it.
   */
  WYPoint touchPoint;

  public GameMenuLayer(GameScene gameScene)
  {
    this.gameScene = gameScene;
    createSprites();
    setSpriteAnchors();
    layoutSprites();
    setZOrder(300);
    addSprites();
    // After hideSprites only the five normal buttons show. updateMusicIcon then swaps in the off
    // icon when music is off.
    hideSprites();
    updateMusicIcon();
    setTouchEnabled(false);
  }

  /**
   * This makes the icon for the current setting visible, and with music off hides the on icon.
   * Hiding the others is left to hideSprites.
   */
  private void updateMusicIcon()
  {
    if (SoundEffects.musicOn)
    {
      this.musicOnButton.setVisible(true);
      this.musicOnPressed.setVisible(false);
      return;
    }
    this.musicOnButton.setVisible(false);
    this.musicOffButton.setVisible(true);
    this.musicOffPressed.setVisible(false);
  }

  public void addSprites()
  {
    // At equal z, add order sets draw order. The shade goes first so the buttons draw over it, and
    // each pressed sprite is added after its normal one.
    addChild(this.menuShade);
    addChild(this.resumeButton);
    addChild(this.resumeButtonPressed);
    addChild(this.goodsButton);
    addChild(this.goodsButtonPressed);
    addChild(this.helpButton);
    addChild(this.helpPressed);
    addChild(this.musicOnButton);
    addChild(this.musicOnPressed);
    addChild(this.musicOffButton);
    addChild(this.musicOffPressed);
    addChild(this.backButton);
    addChild(this.backPressed);
  }

  public void createSprites()
  {
    this.menuShade = Sprite.make(R.drawable.menushade);
    this.menuShade.autoRelease();
    this.resumeButton = Sprite.make(R.drawable.resume1);
    this.resumeButton.autoRelease();
    this.resumeButtonPressed = Sprite.make(R.drawable.resume2);
    this.resumeButtonPressed.autoRelease();
    this.goodsButton = Sprite.make(R.drawable.goods1);
    this.goodsButton.autoRelease();
    this.goodsButtonPressed = Sprite.make(R.drawable.goods2);
    this.goodsButtonPressed.autoRelease();
    this.helpButton = Sprite.make(R.drawable.help);
    this.helpButton.autoRelease();
    this.helpPressed = Sprite.make(R.drawable.help0);
    this.helpPressed.autoRelease();
    this.musicOnButton = Sprite.make(R.drawable.music1);
    this.musicOnButton.autoRelease();
    this.musicOnPressed = Sprite.make(R.drawable.music2);
    this.musicOnPressed.autoRelease();
    this.musicOffButton = Sprite.make(R.drawable.music3);
    this.musicOffButton.autoRelease();
    this.musicOffPressed = Sprite.make(R.drawable.music4);
    this.musicOffPressed.autoRelease();
    this.backButton = Sprite.make(R.drawable.backmenu1);
    this.backButton.autoRelease();
    this.backPressed = Sprite.make(R.drawable.backmenu2);
    this.backPressed.autoRelease();
  }

  public void hideSprites()
  {
    this.menuShade.setVisible(false);
    this.resumeButtonPressed.setVisible(false);
    this.goodsButtonPressed.setVisible(false);
    this.helpPressed.setVisible(false);
    this.musicOnPressed.setVisible(false);
    this.musicOffButton.setVisible(false);
    this.musicOffPressed.setVisible(false);
    this.backPressed.setVisible(false);
  }

  public void layoutSprites()
  {
    this.menuShade.setPosition(200.0F * ScreenScale.scaleX + ScreenScale.offsetX, 0.0F + ScreenScale.offsetY);
    // One column at x = 256 scaled units, with rows 92 apart: resume 392, goods 300, music 208,
    // help 116, back 24. At scale 1 with zero offsets, resume sits at (256, 392).
    this.resumeButton.setPosition(256.0F * ScreenScale.scaleX + ScreenScale.offsetX, 392 * ScreenScale.scaleY + ScreenScale.offsetY);
    this.resumeButtonPressed.setPosition(this.resumeButton.getPositionX(), this.resumeButton.getPositionY());
    this.goodsButton.setPosition(256.0F * ScreenScale.scaleX + ScreenScale.offsetX, 300 * ScreenScale.scaleY + ScreenScale.offsetY);
    this.goodsButtonPressed.setPosition(this.goodsButton.getPositionX(), this.goodsButton.getPositionY());
    this.helpButton.setPosition(256.0F * ScreenScale.scaleX + ScreenScale.offsetX, 116 * ScreenScale.scaleY + ScreenScale.offsetY);
    this.helpPressed.setPosition(this.helpButton.getPositionX(), this.helpButton.getPositionY());
    this.musicOnButton.setPosition(256.0F * ScreenScale.scaleX + ScreenScale.offsetX, 208 * ScreenScale.scaleY + ScreenScale.offsetY);
    this.musicOnPressed.setPosition(this.musicOnButton.getPositionX(), this.musicOnButton.getPositionY());
    // All four music sprites share one spot, so swapping their visibility looks like one button
    // changing state.
    this.musicOffButton.setPosition(this.musicOnButton.getPositionX(), this.musicOnButton.getPositionY());
    this.musicOffPressed.setPosition(this.musicOnButton.getPositionX(), this.musicOnButton.getPositionY());
    this.backButton.setPosition(256.0F * ScreenScale.scaleX + ScreenScale.offsetX, 24 * ScreenScale.scaleY + ScreenScale.offsetY);
    this.backPressed.setPosition(this.backButton.getPositionX(), this.backButton.getPositionY());
  }

  public void pressButtons(WYPoint point)
  {
    // The else-if chain handles one button per touch, tested in the order back, resume, music,
    // goods, help.
    if (this.backButton.hitTest(point.x, point.y))
    {
      SoundEffects.playClick();
      this.backButton.setVisible(false);
      this.backPressed.setVisible(true);
    }
    else if (this.resumeButton.hitTest(point.x, point.y))
    {
      SoundEffects.playClick();
      this.resumeButton.setVisible(false);
      this.resumeButtonPressed.setVisible(true);
    }
    else if ((this.musicOnButton.hitTest(point.x, point.y)) && (SoundEffects.musicOn))
    {
      SoundEffects.playClick();
      this.musicOnButton.setVisible(false);
      this.musicOnPressed.setVisible(true);
    }
    else if ((this.musicOnButton.hitTest(point.x, point.y)) && (!SoundEffects.musicOn))
    {
      this.musicOffButton.setVisible(false);
      this.musicOffPressed.setVisible(true);
    }
    else if (this.goodsButton.hitTest(point.x, point.y))
    {
      SoundEffects.playClick();
      this.goodsButton.setVisible(false);
      this.goodsButtonPressed.setVisible(true);
    }
    else if (this.helpButton.hitTest(point.x, point.y))
    {
      SoundEffects.playClick();
      this.helpButton.setVisible(false);
      this.helpPressed.setVisible(true);
    }
  }

  public void releaseButtons(WYPoint point)
  {
    if (this.backButton.hitTest(point.x, point.y))
    {
      this.backButton.setVisible(false);
      this.backButton.setVisible(true);
      SoundEffects.playConfirm();
      // inMenu is cleared before the scene is replaced. The game scene's loopTimer is unscheduled
      // so it stops being called.
      this.gameScene.inMenu = false;
      Director.getInstance().replaceScene(new MainMenuScene());
      Scheduler.getInstance().unschedule(this.gameScene.loopTimer);
    }
    else if (this.resumeButton.hitTest(point.x, point.y))
    {
      this.resumeButton.setVisible(true);
      this.resumeButtonPressed.setVisible(false);
      // Resume sets playing and calls resumeUI after this layer removes itself with
      // cleanup.
      this.gameScene.playing = true;
      setTouchEnabled(false);
      this.gameScene.removeChild(this, true);
      this.menuShade.setVisible(false);
      Director.getInstance().resumeUI();
    }
    else if ((this.musicOnButton.hitTest(point.x, point.y)) && (SoundEffects.musicOn))
    {
      // Turning music off: the on icon stays hidden from the press, and the off icon takes the
      // slot.
      SoundEffects.musicOn = false;
      SoundEffects.playConfirm();
      this.musicOnPressed.setVisible(false);
      this.musicOffButton.setVisible(true);
    }
    else if ((this.musicOnButton.hitTest(point.x, point.y)) && (!SoundEffects.musicOn))
    {
      // Turning music on: the flag is set before playMusic, and the on icon replaces the pressed
      // off icon.
      SoundEffects.musicOn = true;
      SoundEffects.playMusic();
      this.musicOnButton.setVisible(true);
      this.musicOffPressed.setVisible(false);
    }
    else if (this.goodsButton.hitTest(point.x, point.y))
    {
      // The board's lock fade is requested only if it has not run yet. goodsTapped is left set for
      // other code to read.
      if (!this.gameScene.boardLayer.fadeDone)
        this.gameScene.boardLayer.fadeRequested = true;
      this.goodsTapped = true;
      setTouchEnabled(false);
      this.menuShade.setVisible(false);
      this.gameScene.removeChild(this, true);
      this.goodsButton.setVisible(true);
      this.goodsButtonPressed.setVisible(false);
    }
    else if (this.helpButton.hitTest(point.x, point.y))
    {
      // Help closes the menu and builds a ResumePage for the scene; the new object is not kept in
      // a field here.
      this.helpButton.setVisible(true);
      this.helpPressed.setVisible(false);
      setTouchEnabled(false);
      this.gameScene.removeChild(this, true);
      new ResumePage(this.gameScene);
    }
  }

  public void setSpriteAnchors()
  {
    // With anchors at (0, 0), the positions set in layoutSprites are the sprites' bottom-left
    // corners.
    this.menuShade.setAnchorPercent(0.0F, 0.0F);
    this.resumeButton.setAnchorPercent(0.0F, 0.0F);
    this.resumeButtonPressed.setAnchorPercent(0.0F, 0.0F);
    this.goodsButton.setAnchorPercent(0.0F, 0.0F);
    this.goodsButtonPressed.setAnchorPercent(0.0F, 0.0F);
    this.helpButton.setAnchorPercent(0.0F, 0.0F);
    this.helpPressed.setAnchorPercent(0.0F, 0.0F);
    this.musicOnButton.setAnchorPercent(0.0F, 0.0F);
    this.musicOnPressed.setAnchorPercent(0.0F, 0.0F);
    this.musicOffButton.setAnchorPercent(0.0F, 0.0F);
    this.musicOffPressed.setAnchorPercent(0.0F, 0.0F);
    this.backButton.setAnchorPercent(0.0F, 0.0F);
    this.backPressed.setAnchorPercent(0.0F, 0.0F);
  }

  @Override
  public boolean wyTouchesBegan(MotionEvent event)
  {
    // convertToGL maps the Android touch position to the GL coordinates that hitTest uses.
    this.touchPoint = Director.getInstance().convertToGL(event.getX(), event.getY());
    pressButtons(this.touchPoint);
    return false;
  }

  @Override
  public boolean wyTouchesEnded(MotionEvent event)
  {
    releaseButtons(this.touchPoint);
    return false;
  }
}
