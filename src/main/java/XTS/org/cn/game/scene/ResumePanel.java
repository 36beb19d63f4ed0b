/*
 * Panel with an equipment image and a resume button. Pressing the button swaps in its selected
 * sprite. Releasing it runs resumeGame, which clears the popup effects, calls
 * boardLayer.layoutTiles(360) and removes this panel, the board and the popup layer from the
 * scene. Which of resumeGame's two branches runs depends on gameScene.taskBar.menuPressed. The
 * touch-down point is kept in touchPoint and reused on touch up.
 */
package XTS.org.cn.game.scene;

import XTS.org.cn.game.activity.yxjd.R;
import XTS.org.cn.game.sound.SoundEffects;
import XTS.org.cn.game.screen.ScreenScale;

import android.view.MotionEvent;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.types.WYPoint;

public class ResumePanel extends Layer
{
  public Sprite equipSprite;
  public GameScene gameScene;
  public Sprite resumeSelectedSprite;
  public Sprite resumeSprite;
  WYPoint touchPoint;

  public ResumePanel(GameScene gameScene)
  {
    this.gameScene = gameScene;
    // layout adds the equipment sprite before the buttons, so at equal z the buttons draw over it.
    layout();
    createResumeButtons();
    setZOrder(300);
  }

  public void addEquipChild()
  {
    addChild(this.equipSprite);
  }

  public void createEquipSprite()
  {
    this.equipSprite = Sprite.make(R.drawable.equiment);
    this.equipSprite.autoRelease();
  }

  public void createResumeButtons()
  {
    this.resumeSprite = Sprite.make(R.drawable.resume);
    this.resumeSprite.autoRelease();
    this.resumeSprite.setVisible(true);
    // Anchor (1, 1) makes the position the button's top-right corner. At scale 1 with zero offsets
    // that corner is at (180, 462), while the equipment image's bottom-left corner is at (180,
    // 30).
    this.resumeSprite.setAnchorPercent(1.0F, 1.0F);
    this.resumeSprite.setPosition(180.0F * ScreenScale.scaleX + ScreenScale.offsetX, 462.0F * ScreenScale.scaleY + ScreenScale.offsetY);
    addChild(this.resumeSprite);
    this.resumeSelectedSprite = Sprite.make(R.drawable.resume_1);
    this.resumeSelectedSprite.autoRelease();
    // The selected sprite starts hidden on the same spot; pressResume and resumeGame swap the two.
    this.resumeSelectedSprite.setVisible(false);
    this.resumeSelectedSprite.setAnchorPercent(1.0F, 1.0F);
    this.resumeSelectedSprite.setPosition(this.resumeSprite.getPositionX(), this.resumeSprite.getPositionY());
    addChild(this.resumeSelectedSprite);
  }

  public void layout()
  {
    createEquipSprite();
    setEquipAnchor(0.0F, 0.0F);
    setEquipPosition(180.0F * ScreenScale.scaleX + ScreenScale.offsetX, 30.0F * ScreenScale.scaleY + ScreenScale.offsetY);
    addEquipChild();
  }

  public void pressResume(WYPoint point)
  {
    if (this.resumeSprite.hitTest(point.x, point.y))
    {
      SoundEffects.playButtonPress();
      this.resumeSprite.setVisible(false);
      this.resumeSelectedSprite.setVisible(true);
    }
  }

  /**
   * Both branches reset the button and the popup shade, slide the menu layer in, and remove this
   * panel, boardLayer and popupLayer from the scene. Only the branch for a board opened from the
   * in-game menu sets playing.
   */
  public void resumeGame(WYPoint point)
  {
    // Both branches test the same hit area and menuPressed picks one. A release off the button
    // does nothing.
    if ((this.resumeSprite.hitTest(point.x, point.y)) && (!this.gameScene.taskBar.menuPressed))
    {
      this.resumeSprite.setVisible(true);
      this.resumeSelectedSprite.setVisible(false);
      this.gameScene.popupLayer.effectOne.setFrameIndex(0);
      this.gameScene.popupLayer.effectOne.setVisible(false);
      this.gameScene.popupLayer.effectTwo.setFrameIndex(0);
      this.gameScene.popupLayer.effectTwo.setVisible(false);
      this.gameScene.playing = true;
      this.gameScene.boardLayer.setTouchEnabled(false);
      this.gameScene.boardLayer.layoutTiles(360);
      this.gameScene.removeChild(this, true);
      this.gameScene.removeChild(this.gameScene.boardLayer, true);
      this.gameScene.removeChild(this.gameScene.popupLayer, true);
      return;
    }
    // A board opened from the task bar's menu button returns to the task bar: this branch clears
    // menuPressed, re-enables the bar's touch, and turns off touch on this panel and popupLayer
    // before they are removed.
    if ((this.resumeSprite.hitTest(point.x, point.y)) && (this.gameScene.taskBar.menuPressed))
    {
      this.resumeSprite.setVisible(true);
      this.resumeSelectedSprite.setVisible(false);
      this.gameScene.taskBar.menuPressed = false;
      this.gameScene.taskBar.setTouchEnabled(true);
      this.gameScene.popupLayer.effectOne.setFrameIndex(0);
      this.gameScene.popupLayer.effectOne.setVisible(false);
      this.gameScene.popupLayer.effectTwo.setFrameIndex(0);
      this.gameScene.popupLayer.effectTwo.setVisible(false);
      this.gameScene.boardLayer.setTouchEnabled(false);
      this.gameScene.boardLayer.layoutTiles(360);
      setTouchEnabled(false);
      this.gameScene.popupLayer.setTouchEnabled(false);
      this.gameScene.removeChild(this, true);
      this.gameScene.removeChild(this.gameScene.boardLayer, true);
      this.gameScene.removeChild(this.gameScene.popupLayer, true);
    }
  }

  public void setEquipAnchor(float x, float y)
  {
    this.equipSprite.setAnchorPercent(x, y);
  }

  public void setEquipPosition(float x, float y)
  {
    this.equipSprite.setPosition(x, y);
  }

  @Override
  public boolean wyTouchesBegan(MotionEvent event)
  {
    // Converts the Android touch position to GL coordinates for hitTest and keeps it for
    // wyTouchesEnded.
    this.touchPoint = Director.getInstance().convertToGL(event.getX(), event.getY());
    pressResume(this.touchPoint);
    return false;
  }

  @Override
  public boolean wyTouchesEnded(MotionEvent event)
  {
    resumeGame(this.touchPoint);
    return false;
  }
}
