/*
 * Runs a level preview panel that slides in from the left, counts up seven per-level statistics
 * and offers a start button that launches a GameScene. Each onLoop repositions the background,
 * button and counters from progress, then advances a five-state machine in updateState. State 0
 * waits with the panel hidden, 1 slides it in, 2 advances the counters until none is counting, 3
 * waits for the start button or a level change, and 4 slides it out before returning to 0.
 * setTargetLevel feeds level choices into this machine.
 */
package XTS.org.cn.game.level2;

import XTS.org.cn.game.activity.yxjd.R;
import XTS.org.cn.game.scene.GameScene;
import XTS.org.cn.game.logic.SettingsStore;
import XTS.org.cn.game.sound.SoundEffects;
import XTS.org.cn.game.screen.ScreenScale;

import android.view.MotionEvent;

import com.wiyun.engine.nodes.AtlasLabel;
import com.wiyun.engine.nodes.CharMap;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.transitions.CrossFadeTransition;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;

public class LevelLayer extends Layer {
   /**
    * Shared by all instances and replaced with the level's loaded array when the slide in ends;
    * showAnswers reads indexes 0 to 6, so it needs at least seven entries.
    */
   public static int[] details = new int[7];
   public Sprite backgroundSprite;
   public Sprite startSprite;
   public Sprite startPressedSprite;
   public DigitCounter firstCounter;
   public DigitCounter secondCounter;
   public DigitCounter thirdCounter;
   public DigitCounter fourthCounter;
   public DigitCounter fifthCounter;
   public DigitCounter sixthCounter;
   public DigitCounter seventhCounter;
   public Texture2D levelTexture;
   public CharMap digitMap;
   /**
    * Base for most counter x offsets in createCounters; for example, the first counter sits at 50
    * - 121 = -71.
    */
   int offsetX = 50;
   public AtlasLabel levelLabel;
   public boolean anyActive = false;
   public LevelScene scene;
   public int targetLevel;
   public int currentLevel;
   public int state;
   /**
    * The background is anchored at its right side, so progress is its right-edge x: 0 keeps it
    * entirely left of the screen, and progressLimit is the fully shown position.
    */
   public float progress;
   public float progressLimit;
   WYPoint touchPoint;
   /**
    * Point of the last press on the start button. handleTouchUp tests this point rather than the
    * release point, so a press that began on the button counts wherever it is released.
    */
   public float touchDownX;
   public float touchDownY;

   public LevelLayer(LevelScene scene) {
      this.scene = scene;
      this.targetLevel = -1;
      this.currentLevel = -1;
      this.state = 0;
      // On 960-wide screens the limit also includes the horizontal screen offset. With scaleX 1
      // and no offset, the limit is 230, reached after 46 loops of 5.
      if(ScreenScale.screenWidth == 960.0F) {
         this.progress = 0.0F;
         this.progressLimit = ScreenScale.scaleX * 230.0F + ScreenScale.offsetX;
      } else {
         this.progress = 0.0F;
         this.progressLimit = ScreenScale.scaleX * 230.0F;
      }

      // The background is created first because the level label and the counters are positioned
      // from its coordinates.
      this.createBackground();
      this.createLevelLabel();
      this.createCounters();
      this.setTouchEnabled(true);
      this.autoRelease(true);
   }

   private void resetCounters() {
      this.firstCounter.reset();
      this.secondCounter.reset();
      this.thirdCounter.reset();
      this.fourthCounter.reset();
      this.fifthCounter.reset();
      this.sixthCounter.reset();
      this.seventhCounter.reset();
   }

   private void startCounters() {
      this.firstCounter.start();
      this.secondCounter.start();
      this.thirdCounter.start();
      this.fourthCounter.start();
      this.fifthCounter.start();
      this.sixthCounter.start();
      this.seventhCounter.start();
   }

   private void createCounters() {
      DigitCounter first = new DigitCounter(this);
      this.firstCounter = first;
      this.firstCounter.offsetX =  offsetX-121;
      this.firstCounter.offsetY = 195;
      DigitCounter second = new DigitCounter(this);
      this.secondCounter = second;
      this.secondCounter.offsetX =  offsetX-144;
      this.secondCounter.offsetY = 164;
      DigitCounter third = new DigitCounter(this);
      this.thirdCounter = third;
      this.thirdCounter.offsetX =  offsetX-144;
      this.thirdCounter.offsetY = 133;
      DigitCounter fourth = new DigitCounter(this);
      this.fourthCounter = fourth;
      // The fourth and fifth counters share the row at y 100 and use fixed offsets instead of the
      // offsetX base.
      this.fourthCounter.offsetX = -134;
      this.fourthCounter.offsetY = 100;
      DigitCounter fifth = new DigitCounter(this);
      this.fifthCounter = fifth;
      this.fifthCounter.offsetX = -54;
      this.fifthCounter.offsetY = 100;
      DigitCounter sixth = new DigitCounter(this);
      this.sixthCounter = sixth;
      this.sixthCounter.offsetX =  offsetX-149;
      this.sixthCounter.offsetY = 44;
      DigitCounter seventh = new DigitCounter(this);
      this.seventhCounter = seventh;
      this.seventhCounter.offsetX =  offsetX-137;
      this.seventhCounter.offsetY = 73;
      this.updatePositions();
   }

   private void createBackground() {
      Sprite background = Sprite.make(R.drawable.dadituui);
      this.backgroundSprite = background;
      this.backgroundSprite.autoRelease();
      this.backgroundSprite.setAnchorPercent(1.0F, 0.0F);
      this.backgroundSprite.setPosition(this.progress, 120.0F * ScreenScale.scaleY + ScreenScale.offsetY);
      this.addChild(this.backgroundSprite);
      Sprite start = Sprite.make(R.drawable.kaishi1);
      this.startSprite = start;
      this.startSprite.autoRelease();
      this.startSprite.setAnchorPercent(1.0F, 0.0F);
      Sprite startTarget = this.startSprite;
      // The start button sits 15 scaled units left of and above the background's anchor, and the
      // pressed image is stacked exactly on it; touch handling swaps their visibility.
      float startX = this.backgroundSprite.getPositionX() - ScreenScale.scaleX * 15.0F;
      float backgroundY = this.backgroundSprite.getPositionY();
      startTarget.setPosition(startX, backgroundY + ScreenScale.scaleY * 15.0F);
      this.addChild(this.startSprite);
      Sprite pressed = Sprite.make(R.drawable.kaishi);
      this.startPressedSprite = pressed;
      this.startPressedSprite.autoRelease();
      this.startPressedSprite.setVisible(false);
      this.startPressedSprite.setAnchorPercent(1.0F, 0.0F);
      Sprite pressedTarget = this.startPressedSprite;
      float pressedX = this.startSprite.getPositionX();
      float pressedY = this.startSprite.getPositionY();
      pressedTarget.setPosition(pressedX, pressedY);
      this.addChild(this.startPressedSprite);
   }

   /**
    * onLoop calls this before updateState, so sprite positions reflect the progress value set on
    * the previous loop.
    */
   private void repositionBackground() {
      this.backgroundSprite.setPosition(this.progress, 120.0F * ScreenScale.scaleY + ScreenScale.offsetY);
      Sprite startTarget = this.startSprite;
      float startX = this.backgroundSprite.getPositionX() - ScreenScale.scaleX * 15.0F;
      float backgroundY = this.backgroundSprite.getPositionY();
      startTarget.setPosition(startX, backgroundY + ScreenScale.scaleY * 15.0F);
      Sprite pressedTarget = this.startPressedSprite;
      float pressedX = this.startSprite.getPositionX();
      float pressedY = this.startSprite.getPositionY();
      pressedTarget.setPosition(pressedX, pressedY);
      this.updatePositions();
   }

   public void createLevelLabel() {
      this.digitMap = CharMap.make();
      this.digitMap.autoRelease();
      // Uses the same glyph strip layout as the counters, but with 15 by 18 cells for the larger
      // level digits.
      this.digitMap.mapChar(WYRect.make(0.0F, 0.0F, ScreenScale.scaleX * 15.0F, ScreenScale.scaleY * 18.0F), 48);
      this.digitMap.mapChar(WYRect.make(ScreenScale.scaleX * 15.0F, 0.0F, ScreenScale.scaleX * 15.0F, ScreenScale.scaleY * 18.0F), 49);
      this.digitMap.mapChar(WYRect.make(30.0F * ScreenScale.scaleX, 0.0F, ScreenScale.scaleX * 15.0F, ScreenScale.scaleY * 18.0F), 50);
      this.digitMap.mapChar(WYRect.make(45.0F * ScreenScale.scaleX, 0.0F, ScreenScale.scaleX * 15.0F, ScreenScale.scaleY * 18.0F), 51);
      this.digitMap.mapChar(WYRect.make(60.0F * ScreenScale.scaleX, 0.0F, ScreenScale.scaleX * 15.0F, ScreenScale.scaleY * 18.0F), 52);
      this.digitMap.mapChar(WYRect.make(75.0F * ScreenScale.scaleX, 0.0F, ScreenScale.scaleX * 15.0F, ScreenScale.scaleY * 18.0F), 53);
      this.digitMap.mapChar(WYRect.make(90.0F * ScreenScale.scaleX, 0.0F, ScreenScale.scaleX * 15.0F, ScreenScale.scaleY * 18.0F), 54);
      this.digitMap.mapChar(WYRect.make(105.0F * ScreenScale.scaleX, 0.0F, ScreenScale.scaleX * 15.0F, ScreenScale.scaleY * 18.0F), 55);
      this.digitMap.mapChar(WYRect.make(120.0F * ScreenScale.scaleX, 0.0F, ScreenScale.scaleX * 15.0F, ScreenScale.scaleY * 18.0F), 56);
      this.digitMap.mapChar(WYRect.make(135.0F * ScreenScale.scaleX, 0.0F, ScreenScale.scaleX * 15.0F, ScreenScale.scaleY * 18.0F), 57);
      Texture2D texture = Texture2D.makePNG(R.drawable.levelnumbig);
      this.levelTexture = texture;
      AtlasLabel label = AtlasLabel.make("1", this.levelTexture, this.digitMap);
      this.levelLabel = label;
      this.levelLabel.setAnchorPercent(1.0F, 0.0F);
      AtlasLabel positioned = this.levelLabel;
      float labelX = this.backgroundSprite.getPositionX() - 101.0F * ScreenScale.scaleX;
      float backgroundY = this.backgroundSprite.getPositionY();
      positioned.setPosition(labelX, backgroundY + 220.0F * ScreenScale.scaleY);
      this.addChild(this.levelLabel);
   }

   public void setTargetLevel(int level) {
      // State 0 sets both levels so that updateState can begin the slide in. States 1 and 3 change
      // only targetLevel, and the resulting mismatch makes updateState slide out. State 4 stores
      // the level in currentLevel, which becomes the target once the slide out ends. State 2
      // ignores the call, so a level chosen while counters run is dropped.
      switch(this.state) {
      case 0:
         this.currentLevel = level;
         this.targetLevel = level;
         break;
      case 1:
      case 3:
         this.targetLevel = level;
         break;
      case 4:
         this.currentLevel = level;
      case 2:
      default:
      }
   }

   public void handleTouchDown(WYPoint point) {
      // Reacts only in state 3, after the counters have finished, and only when the press lands on
      // the start button.
      if(this.startSprite.hitTest(point.x, point.y) && this.state == 3) {
         this.touchDownX = point.x;
         this.touchDownY = point.y;
         SoundEffects.playTap();
         this.startSprite.setVisible(false);
         this.startPressedSprite.setVisible(true);
      }

   }

   public void updateState() {
      switch(this.state) {
      case 0:
         // targetLevel -1 from the constructor keeps the panel hidden until a level is set. The
         // label shows targetLevel + 1, so level 2 displays as 3.
         if(this.targetLevel >= 0 && this.targetLevel == this.currentLevel) {
            this.state = 1;
         }

         AtlasLabel label = this.levelLabel;
         Object[] args = new Object[1];
         int displayLevel = 1 + this.targetLevel;
         args[0] = Integer.valueOf(displayLevel);
         String text = String.format("%d", args);
         label.setText(text);
         break;
      case 1:
         // A level change during the slide in turns it into a slide out instead of finishing.
         if(this.currentLevel != this.targetLevel) {
            this.currentLevel = this.targetLevel;
            this.state = 4;
         } else {
            this.progress += 5.0F;
            // Clamps the value so the background stops exactly at the limit even when the limit is
            // not a multiple of 5.
            if(this.progress >= this.progressLimit) {
               this.progress = this.progressLimit;
               details = SettingsStore.instance.loadLevelDetails(this.targetLevel);
               // start arms counting before reset clears each display to 0, so the counters begin
               // climbing toward the just-loaded details on the next state 2 loop.
               this.startCounters();
               this.resetCounters();
               this.state = 2;
            }
         }
         break;
      case 2:
         this.showAnswers();
         this.checkAnyActive();
         // anyActive is refreshed just above, so state 3 is entered on the same loop in which the
         // last counter stops.
         if(!this.anyActive) {
            this.state = 3;
         }
         break;
      case 3:
         if(this.targetLevel != this.currentLevel) {
            this.currentLevel = this.targetLevel;
            this.state = 4;
         }
         break;
      case 4:
         this.progress -= 5.0F;
         if(this.progress <= 0.0F) {
            this.progress = 0.0F;
            // Adopting currentLevel lets state 0 see matching levels and start the slide in for
            // the level chosen during the slide out.
            this.targetLevel = this.currentLevel;
            this.startCounters();
            this.resetCounters();
            this.state = 0;
         }
         break;
      default:
         break;
      }

      // The level label is placed here, after any state change, using the background position set
      // earlier in this loop.
      AtlasLabel positioned = this.levelLabel;
      float labelX = this.backgroundSprite.getPositionX() - 101.0F * ScreenScale.scaleX;
      float backgroundY = this.backgroundSprite.getPositionY();
      positioned.setPosition(labelX, backgroundY + 220.0F * ScreenScale.scaleY);
   }

   public void handleTouchUp(WYPoint point) {
      // Restores the unpressed image, then launches a new GameScene with a 3 second cross fade if
      // no counter is still counting.
      if(this.startSprite.hitTest(this.touchDownX, this.touchDownY) && this.state == 3) {
         this.startSprite.setVisible(true);
         this.startPressedSprite.setVisible(false);
         if(!this.anyActive) {
            SoundEffects.playStart();
            Director director = Director.getInstance();
            GameScene nextScene = new GameScene();
            CrossFadeTransition transition = CrossFadeTransition.make_2(3.0F, nextScene);
            director.replaceScene(transition);
         }

      }
   }

   public void showAnswers() {
      this.firstCounter.advance(details[0]);
      this.secondCounter.advance(details[1]);
      this.thirdCounter.advance(details[2]);
      this.fourthCounter.advance(details[3]);
      this.fifthCounter.advance(details[4]);
      this.sixthCounter.advance(details[5]);
      this.seventhCounter.advance(details[6]);
   }

   public void updatePositions() {
      this.firstCounter.updatePosition();
      this.secondCounter.updatePosition();
      this.thirdCounter.updatePosition();
      this.fourthCounter.updatePosition();
      this.fifthCounter.updatePosition();
      this.sixthCounter.updatePosition();
      this.seventhCounter.updatePosition();
   }

   public void checkAnyActive() {
      boolean active;
      // True when at least one of the seven counters is still counting.
      if(!this.firstCounter.counting && !this.secondCounter.counting && !this.thirdCounter.counting && !this.fourthCounter.counting && !this.fifthCounter.counting && !this.sixthCounter.counting && !this.seventhCounter.counting) {
         active = false;
      } else {
         active = true;
      }

      this.anyActive = active;
   }

   public void onLoop(float delta) {
      this.repositionBackground();
      this.updateState();
   }

   @Override
   public boolean wyTouchesBegan(MotionEvent event) {
      // Screen coordinates are converted to GL coordinates before hit testing against sprites.
      this.touchPoint = Director.getInstance().convertToGL(event.getX(), event.getY());
      this.handleTouchDown(this.touchPoint);
      return false;
   }

   @Override
   public boolean wyTouchesEnded(MotionEvent event) {
      this.touchPoint = Director.getInstance().convertToGL(event.getX(), event.getY());
      this.handleTouchUp(this.touchPoint);
      return false;
   }
}
