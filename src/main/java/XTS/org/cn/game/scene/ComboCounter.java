/*
 * Counts consecutive hits and shows the running count as a digit label that pops up and fades. At
 * every sixth hit it adds bonus points to gameScene.playerCombo and plays one of two hit-effect
 * sprites. registerHit is the entry point: it bumps comboCount, restarts the label animation, then
 * runs checkMilestone. The effect sprites only advance while their playing flag is set, so the
 * scene has to call onLoop each frame for them to run. The label and both sprites are added to the
 * GameScene itself rather than to this layer.
 */
package XTS.org.cn.game.scene;

import XTS.org.cn.game.activity.yxjd.R;
import XTS.org.cn.game.sound.SoundEffects;
import XTS.org.cn.game.screen.ScreenScale;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.FadeOut;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.ScaleTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.afcanim.AFCSprite;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.AtlasLabel;
import com.wiyun.engine.nodes.CharMap;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;

public class ComboCounter extends Layer
implements
Action.Callback,
AFCSprite.IAFCSpriteCallback
{
  public AtlasLabel comboLabel;
  public int comboCount;
  public CharMap digitMap;
  public Texture2D digitTexture;
  public MWSprite greatSprite;
  public Texture2D greatTexture;
  /**
   * Position in the perfect-effect cycle. It is 0 until the first perfect milestone, then runs
   * from 1 to 11.
   */
  public int cycleFrame;
  public GameScene gameScene;
  public int greatHits;
  public boolean greatPlaying = false;
  public int perfectHits;
  public MWSprite perfectSprite;
  public Texture2D perfectTexture;
  /**
   * Which effect is playing: -1 none, 0 the great sprite, 1 the perfect sprite.
   * onAFCAnimationEnded reads it to pick the sprite to hide.
   */
  public int animState = -1;

  public boolean perfectPlaying = false;
  /**
   * Field initializers run before the constructor body, so this is set before createComboLabel and
   * createHitEffects read it.
   */
  WYSize windowSize = Director.getInstance().getWindowSize();

  public ComboCounter(GameScene gameScene)
  {
    this.gameScene = gameScene;
    this.comboCount = 0;
    this.greatHits = 0;
    this.perfectHits = 0;
    this.cycleFrame = 0;
    createComboLabel();
    createHitEffects();
    // The sprites and label were added by the two create calls above, so they can be reordered
    // now. 299 keeps them just under the z 300 used by the menu, fitment and score nodes in these
    // files.
    this.gameScene.reorderChild(this.perfectSprite, 299);
    this.gameScene.reorderChild(this.greatSprite, 299);
    this.gameScene.reorderChild(this.comboLabel, 299);
  }

  // Every sixth hit plays an effect: the first milestone the "great" one, later ones cycle through the "perfect" ones.
  public void checkMilestone()
  {
    // comboCount is incremented before this runs, so the first check sees 1 and no milestone fires
    // at zero.
    if (this.comboCount % 6 == 0)
    {
      if (this.comboCount == 6)
      {
        this.gameScene.playerCombo.points += 2;
        this.greatHits += 1;
        this.greatPlaying = true;
        this.animState = 0;
        this.greatSprite.setVisible(true);
        this.greatSprite.setFrameIndex(0);
        this.greatSprite.playAnimation(0);
        SoundEffects.playPerfect();
      }
      else
      {
        this.perfectHits += 1;
        // Counts 1 to 11 and wraps from 12 back to 1. Hit 12 gives cycleFrame 1, +5 points, clip
        // 0; hit 18 gives 2, +6, clip 1; hit 72 gives 11, +15, clip 10; hit 78 wraps to 1.
        this.cycleFrame += 1;
        if (this.cycleFrame >= 12)
          this.cycleFrame = 1;
        this.gameScene.playerCombo.points += 4 + this.cycleFrame;
        this.perfectPlaying = true;
        this.animState = 1;
        this.perfectSprite.setVisible(true);
        this.perfectSprite.setFrameIndex(0);
        this.perfectSprite.playAnimation(this.cycleFrame - 1);
        SoundEffects.playGreat();
      }
    }
  }

  public void createComboLabel()
  {
    this.digitMap = CharMap.make();
    this.digitMap.autoRelease();
    // Ten glyphs of 41 by 57 sit side by side in the texture, scaled to the screen and mapped to
    // codes 48 to 57, the ASCII digits '0' to '9'. Digit n starts at x = 41 * n, so '3' starts at
    // 123.
    this.digitMap.mapChar(WYRect.make(0.0F, 0.0F, 41.0F * ScreenScale.scaleX, 57.0F * ScreenScale.scaleY), 48);
    this.digitMap.mapChar(WYRect.make(41.0F * ScreenScale.scaleX, 0.0F, 41.0F * ScreenScale.scaleX, 57.0F * ScreenScale.scaleY), 49);
    this.digitMap.mapChar(WYRect.make(82.0F * ScreenScale.scaleX, 0.0F, 41.0F * ScreenScale.scaleX, 57.0F * ScreenScale.scaleY), 50);
    this.digitMap.mapChar(WYRect.make(123.0F * ScreenScale.scaleX, 0.0F, 41.0F * ScreenScale.scaleX, 57.0F * ScreenScale.scaleY), 51);
    this.digitMap.mapChar(WYRect.make(164.0F * ScreenScale.scaleX, 0.0F, 41.0F * ScreenScale.scaleX, 57.0F * ScreenScale.scaleY), 52);
    this.digitMap.mapChar(WYRect.make(205.0F * ScreenScale.scaleX, 0.0F, 41.0F * ScreenScale.scaleX, 57.0F * ScreenScale.scaleY), 53);
    this.digitMap.mapChar(WYRect.make(246.0F * ScreenScale.scaleX, 0.0F, 41.0F * ScreenScale.scaleX, 57.0F * ScreenScale.scaleY), 54);
    this.digitMap.mapChar(WYRect.make(287.0F * ScreenScale.scaleX, 0.0F, 41.0F * ScreenScale.scaleX, 57.0F * ScreenScale.scaleY), 55);
    this.digitMap.mapChar(WYRect.make(328.0F * ScreenScale.scaleX, 0.0F, 41.0F * ScreenScale.scaleX, 57.0F * ScreenScale.scaleY), 56);
    this.digitMap.mapChar(WYRect.make(369.0F * ScreenScale.scaleX, 0.0F, 41.0F * ScreenScale.scaleX, 57.0F * ScreenScale.scaleY), 57);
    this.digitTexture = Texture2D.makePNG(R.drawable.lianjishu);
    this.digitTexture.autoRelease();

    // Starts empty and hidden; showComboLabel sets the text and shows it.
    this.comboLabel = AtlasLabel.make("", this.digitTexture, this.digitMap);
    this.comboLabel.autoRelease();
    this.comboLabel.setAnchorPercent(0.5F, 0.5F);

    // On 960 or 1280 wide screens the label sits 50 units right of offsetX. Otherwise it sits at a
    // sixteenth of the window width, e.g. 50 on an 800 wide window.
    if (ScreenScale.screenWidth == 960.0F ||
        ScreenScale.screenWidth == 1280.0F){
    	this.comboLabel.setPosition(ScreenScale.offsetX+50, 352.0F * ScreenScale.scaleY + ScreenScale.offsetY);
    }else{
    	this.comboLabel.setPosition(this.windowSize.width / 16 , 352.0F * ScreenScale.scaleY + ScreenScale.offsetY);
    }

    this.comboLabel.setVisible(false);
    this.gameScene.addChild(this.comboLabel);
  }

  public void createHitEffects()
  {
    this.perfectTexture = Texture2D.makePNG(R.drawable.perfect);
    this.perfectTexture.autoRelease();
    this.perfectSprite = MWSprite.make(R.drawable.perfect_anu, 0, this.perfectTexture);
    this.perfectSprite.autoRelease();
    this.perfectSprite.setUnitInterval(0.1F);

    // Same screen split as the label: 100 past offsetX on 960 or 1280 wide screens, else an
    // eightieth of the window width, e.g. 10 on 800.
    if (ScreenScale.screenWidth == 960.0F ||
            ScreenScale.screenWidth == 1280.0F){
    	this.perfectSprite.setPosition(100+ ScreenScale.offsetX, 352.0F * ScreenScale.scaleY + ScreenScale.offsetY);
    }else{
        this.perfectSprite.setPosition(this.windowSize.width / 80, 352.0F * ScreenScale.scaleY + ScreenScale.offsetY);
    }

    this.perfectSprite.setVisible(false);
    this.gameScene.addChild(this.perfectSprite);
    // Both sprites report to this object, so onAFCAnimationEnded chooses which one to reset from
    // animState.
    this.perfectSprite.setAFCSpriteCallback(this);
    this.greatTexture = Texture2D.makePNG(R.drawable.great);
    this.greatTexture.autoRelease();
    this.greatSprite = MWSprite.make(R.drawable.great_anu, 0, this.greatTexture);
    this.greatSprite.autoRelease();
    this.greatSprite.setUnitInterval(0.1F);
    this.greatSprite.setPosition(this.perfectSprite.getPositionX(), this.perfectSprite.getPositionY());
    this.greatSprite.setVisible(false);
    this.gameScene.addChild(this.greatSprite);
    this.greatSprite.setAFCSpriteCallback(this);
  }

  @Override
  public void onAFCAnimationEnded(int index)
  {
    // Rewinding to frame 0 and hiding leaves the sprite ready for the next milestone. With its
    // flag cleared, tickEffects stops advancing it.
    if (this.animState == 0)
    {
      this.animState = -1;
      this.greatPlaying = false;
      this.greatSprite.setFrameIndex(0);
      this.greatSprite.setVisible(false);
      return;
    }
    if (this.animState == 1)
    {
      this.animState = -1;
      this.perfectPlaying = false;
      this.perfectSprite.setFrameIndex(0);
      this.perfectSprite.setVisible(false);
    }
  }

  @Override
  public void onAFCAnimationFrameChanged(int index)
  {
  }

  public void onLoop(float delta)
  {
    tickEffects(delta);
  }

  @Override
  public void onStart(int actionId)
  {
  }

  /**
   * Runs when the label's scale-and-fade sequence finishes, hiding the faded label until the next
   * hit.
   */
  @Override
  public void onStop(int actionId)
  {
    this.comboLabel.setVisible(false);
  }

  @Override
  public void onUpdate(int actionId, float t)
  {
  }

  public void registerHit()
  {
    this.comboCount += 1;
    showComboLabel();
    checkMilestone();
  }

  public void showComboLabel()
  {
    // Resets the scale and alpha left by the previous run, so each hit pops in from 0.1 at full
    // opacity.
    this.comboLabel.scale(0.1F);
    this.comboLabel.setAlpha(255);
    this.comboLabel.setVisible(true);
    this.comboLabel.setText(String.format("%d", this.comboCount));
    
      IntervalAction fadeOut = (IntervalAction)FadeOut.make(2.0F).autoRelease();
      // Scales from 0.1 to 1.0 over 0.25 s, then fades out over 2 s. This object is the sequence
      // callback, so onStop hides the label at the end.
      IntervalAction sequence = (IntervalAction)Sequence.make((IntervalAction)ScaleTo.make(0.25F, 0.1F, 1.0F).autoRelease(), fadeOut).autoRelease();
      sequence.setCallback(this);
      this.comboLabel.runAction(sequence);
  }

  public void tickEffects(float delta)
  {
    // Only flagged sprites are ticked, so an idle effect stays hidden on frame 0.
    if (this.perfectPlaying)
      this.perfectSprite.tick(delta);
    if (this.greatPlaying)
      this.greatSprite.tick(delta);
  }
}
