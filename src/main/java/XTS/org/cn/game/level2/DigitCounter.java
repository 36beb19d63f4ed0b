/*
 * Animates a number that climbs toward a target and is drawn with an atlas label of digit glyphs
 * placed relative to the owning LevelLayer's background sprite. The owner calls start, then reset,
 * then advance once per loop. Every tenth advance raises each decimal digit of the shown value one
 * step toward the target's matching digit, and counting stops once the shown value equals the
 * target. updatePosition recomputes the label position from the background, so it must run
 * whenever the background moves.
 */
package XTS.org.cn.game.level2;

import XTS.org.cn.game.activity.yxjd.R;
import XTS.org.cn.game.screen.ScreenScale;

import com.wiyun.engine.nodes.AtlasLabel;
import com.wiyun.engine.nodes.CharMap;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

public class DigitCounter {
   public int value;
   public boolean counting;
   public LevelLayer owner;
   /**
    * Second gate for advance alongside counting; both are cleared when the target is reached, and
    * start sets them again.
    */
   public boolean ready = true;
   public AtlasLabel digitLabel;
   public CharMap digitMap;
   public Texture2D digitTexture;
   /**
    * Offsets from the background sprite's position in unscaled units; updatePosition multiplies
    * them by the screen scale.
    */
   public int offsetX;
   public int offsetY;
   /**
    * Counts advance calls since the last digit step; a step happens on every tenth call.
    */
   private int stepCount = 0;

   public DigitCounter(LevelLayer owner) {
      this.owner = owner;
      this.createLabel();
   }

   // Raises each digit of current by one where it is still below the matching digit of target.
   private int mergeDigits(int target, int current) {
      int result = 0;
      int digitCount = this.countDigits(target);
      int index = 0;
      int remaining = current;
      int remainingTarget = target;
      // Digits are collected least significant first and rebuilt in reverse below. Only as many
      // digits as the target has are kept, so higher digits of current are dropped. Example:
      // target 25 and current 13 give digits 4 and 2, which rebuild to 24.
      int[] digits = new int[digitCount];
      int position = 0;

      while(true) {
         byte base = 10;
         if(position < digitCount) {
            // A digit below its target digit is at most 8, so the increment never carries into the
            // next digit.
            if(remaining % base < remainingTarget % base) {
               ++remaining;
            }

            digits[position] = remaining % base;
            remaining /= base;
            remainingTarget /= base;
            ++position;
         } else {
            index = digitCount - 1;

            while(true) {
               byte radix = 10;
               if(index >= 0) {
                  result = radix * result + digits[index];
                  --index;
               } else {
                  return result;
               }
            }
         }
      }
   }

   /**
    * Returns at least 1, so 0 counts as one digit and any negative input also gives 1.
    */
   private int countDigits(int number) {
      int digitCount = 1;

      while(number >= 10) {
         number /= 10;
         ++digitCount;
      }

      return digitCount;
   }

   public void reset() {
      this.value = 0;
      this.digitLabel.setText("0");
   }

   public void advance(int target) {
      if(this.counting && this.ready) {
         // Integer.MAX_VALUE makes the counter show 0 and stop at once.
         if(target == Integer.MAX_VALUE) {
            this.digitLabel.setText(String.format("%d", Integer.valueOf(0)));
            this.ready = false;
            this.value = 0;
            this.counting = false;
         } else {
            AtlasLabel label = this.digitLabel;
            String format = "%d";
            Object[] args = new Object[1];
            args[0] = Integer.valueOf(this.value);
            String text = String.format(format, args);
            label.setText(text);
            // The target has already been displayed on this call, so it stays on screen after
            // counting stops.
            if(this.value == target) {
               this.stepCount = 0;
               this.ready = false;
               this.value = 0;
               this.counting = false;
            }

            ++this.stepCount;
            // Traced from 0 toward 25, the display holds 0 for ten calls, then shows 11, 22, 23,
            // 24 and 25, so the number of steps equals the target's largest digit.
            if(this.stepCount == 10) {
               this.value = this.mergeDigits(target, this.value);
               this.stepCount = 0;
            }
         }
      }

   }

   public void start() {
      this.ready = true;
      this.counting = true;
   }

   public void createLabel() {
      this.digitMap = CharMap.make();
      this.digitMap.autoRelease();
      // Maps codes 48 to 57, the characters 0 to 9, to consecutive 12 by 18 cells of one
      // horizontal strip, scaled to the screen.
      this.digitMap.mapChar(WYRect.make(0.0F, 0.0F, ScreenScale.scaleX * 12.0F, ScreenScale.scaleY * 18.0F), 48);
      this.digitMap.mapChar(WYRect.make(ScreenScale.scaleX * 12.0F, 0.0F, ScreenScale.scaleX * 12.0F, ScreenScale.scaleY * 18.0F), 49);
      this.digitMap.mapChar(WYRect.make(24.0F * ScreenScale.scaleX, 0.0F, ScreenScale.scaleX * 12.0F, ScreenScale.scaleY * 18.0F), 50);
      this.digitMap.mapChar(WYRect.make(36.0F * ScreenScale.scaleX, 0.0F, ScreenScale.scaleX * 12.0F, ScreenScale.scaleY * 18.0F), 51);
      this.digitMap.mapChar(WYRect.make(48.0F * ScreenScale.scaleX, 0.0F, ScreenScale.scaleX * 12.0F, ScreenScale.scaleY * 18.0F), 52);
      this.digitMap.mapChar(WYRect.make(60.0F * ScreenScale.scaleX, 0.0F, ScreenScale.scaleX * 12.0F, ScreenScale.scaleY * 18.0F), 53);
      this.digitMap.mapChar(WYRect.make(72.0F * ScreenScale.scaleX, 0.0F, ScreenScale.scaleX * 12.0F, ScreenScale.scaleY * 18.0F), 54);
      this.digitMap.mapChar(WYRect.make(84.0F * ScreenScale.scaleX, 0.0F, ScreenScale.scaleX * 12.0F, ScreenScale.scaleY * 18.0F), 55);
      this.digitMap.mapChar(WYRect.make(96.0F * ScreenScale.scaleX, 0.0F, ScreenScale.scaleX * 12.0F, ScreenScale.scaleY * 18.0F), 56);
      this.digitMap.mapChar(WYRect.make(108.0F * ScreenScale.scaleX, 0.0F, ScreenScale.scaleX * 12.0F, ScreenScale.scaleY * 18.0F), 57);
      Texture2D texture = Texture2D.makePNG(R.drawable.levelnum3);
      this.digitTexture = texture;
      AtlasLabel label = AtlasLabel.make("0", this.digitTexture, this.digitMap);
      this.digitLabel = label;
      // Right-bottom anchor, so the number grows leftward from its position.
      this.digitLabel.setAnchorPercent(1.0F, 0.0F);
      LevelLayer layer = this.owner;
      layer.addChild(this.digitLabel);
   }

   public void updatePosition() {
      AtlasLabel label = this.digitLabel;
      float labelX = this.owner.backgroundSprite.getPositionX() + (float)this.offsetX * ScreenScale.scaleX;
      float backgroundY = this.owner.backgroundSprite.getPositionY();
      label.setPosition(labelX, backgroundY + (float)this.offsetY * ScreenScale.scaleY);
   }
}
