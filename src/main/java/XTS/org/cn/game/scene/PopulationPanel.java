/*
 * Builds a heads-up panel in a GameScene from a population image, a numeric count drawn from a
 * digit atlas and three pairs of star sprites, all at z-order 300. The constructor places
 * everything to the left of the screen. Once another object sets moving, each tick calls
 * slideStep, which moves the panel, label and stars together by 5 units until panelX reaches
 * targetX. The count starts from the scene's gameState.totalLimit, and decrementCount lowers it
 * and refreshes the label.
 */
package XTS.org.cn.game.scene;

import XTS.org.cn.game.activity.yxjd.R;
import XTS.org.cn.game.screen.ScreenScale;

import com.wiyun.engine.nodes.AtlasLabel;
import com.wiyun.engine.nodes.CharMap;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;

public class PopulationPanel {
   public int count;
   /**
    * Initial count; active is cleared when count returns to this value.
    */
   public int baseCount;
   public GameScene scene;
   public Sprite[] dimStars;
   public Sprite[] starSprites;
   public boolean active = false;
   /**
    * In slideStep, 1 moves right and 0 moves left; other values leave the positions unchanged.
    */
   public int direction = 0;
   public boolean moving = false;
   public float targetX;
   /**
    * Unscaled x of the panel's left edge; it is scaled only when applied to sprites.
    */
   public float panelX;
   public float labelX;
   public Sprite populationSprite;
   public AtlasLabel countLabel;
   public CharMap digitMap;
   public Texture2D populationTexture;
   public Texture2D peopleTexture;
   /**
    * Read once at construction; the panel's top edge is pinned to this height.
    */
   WYSize windowSize = Director.getInstance().getWindowSize();

   public PopulationPanel(GameScene scene) {
      this.scene = scene;
      // Moving right by 5 from -90, panelX reaches targetX 0 after 18 steps, while labelX moves in
      // step from -55 to 35.
      this.direction = 1;
      this.targetX = 0.0F;
      this.panelX = -90.0F;
      this.labelX = -55.0F;
      // createLabel needs scene.gameState, and positionStars needs the sprites made by
      // createStars, so this order is required.
      this.layout();
      this.createLabel();
      this.createStars();
      this.positionStars();
   }

   public void tick() {
      if(this.moving) {
         this.slideStep();
      }

      // Movement ends only when panelX equals targetX exactly, so the distance from the start to
      // the target must be a multiple of 5 in the direction of travel.
      if(this.panelX == this.targetX) {
         this.moving = false;
      }

   }

   public void decrementCount(float delta) {
      --this.count;
      // The test is equality only, so the flag is cleared just when count meets baseCount, not
      // when it drops below it.
      if(this.count == this.baseCount) {
         this.active = false;
      }

      this.countLabel.setText(String.format("%d", this.count));
   }

   public void setSpriteAnchor(float anchorX, float anchorY) {
      this.populationSprite.setAnchorPercent(anchorX, anchorY);
   }

   /**
    * Shows the first starCount dim stars; a starCount above 3 throws
    * ArrayIndexOutOfBoundsException.
    */
   public void showStars(int starCount) {
      for(int i = 0; i < starCount; ++i) {
         this.dimStars[i].setVisible(true);
      }

   }

   public void layout() {
      this.loadPopulationSprite();
      // Top-left anchor, so the sprite hangs down from the top of the window.
      this.setSpriteAnchor(0.0F, 1.0F);
      this.setSpritePosition(this.panelX, this.windowSize.height);
      this.addSpriteToScene();
      this.scene.reorderChild(this.populationSprite, 300);
   }

   public void setSpritePosition(float x, float y) {
      // Only x is scaled; callers pass y already in screen units.
      this.populationSprite.setPosition(ScreenScale.scaleX * x, y);
   }

   public void createLabel() {
      this.digitMap = CharMap.make();
      this.digitMap.autoRelease();
      this.digitMap.mapChar(WYRect.make(0.0F, 0.0F, ScreenScale.scaleX * 13.0F, ScreenScale.scaleY * 16.0F), 48);
      this.digitMap.mapChar(WYRect.make(ScreenScale.scaleX * 13.0F, 0.0F, ScreenScale.scaleX * 13.0F, ScreenScale.scaleY * 16.0F), 49);
      this.digitMap.mapChar(WYRect.make(26.0F * ScreenScale.scaleX, 0.0F, ScreenScale.scaleX * 13.0F, ScreenScale.scaleY * 16.0F), 50);
      this.digitMap.mapChar(WYRect.make(39.0F * ScreenScale.scaleX, 0.0F, ScreenScale.scaleX * 13.0F, ScreenScale.scaleY * 16.0F), 51);
      this.digitMap.mapChar(WYRect.make(52.0F * ScreenScale.scaleX, 0.0F, ScreenScale.scaleX * 13.0F, ScreenScale.scaleY * 16.0F), 52);
      this.digitMap.mapChar(WYRect.make(65.0F * ScreenScale.scaleX, 0.0F, ScreenScale.scaleX * 13.0F, ScreenScale.scaleY * 16.0F), 53);
      this.digitMap.mapChar(WYRect.make(78.0F * ScreenScale.scaleX, 0.0F, ScreenScale.scaleX * 13.0F, ScreenScale.scaleY * 16.0F), 54);
      this.digitMap.mapChar(WYRect.make(91.0F * ScreenScale.scaleX, 0.0F, ScreenScale.scaleX * 13.0F, ScreenScale.scaleY * 16.0F), 55);
      this.digitMap.mapChar(WYRect.make(104.0F * ScreenScale.scaleX, 0.0F, ScreenScale.scaleX * 13.0F, ScreenScale.scaleY * 16.0F), 56);
      this.digitMap.mapChar(WYRect.make(117.0F * ScreenScale.scaleX, 0.0F, ScreenScale.scaleX * 13.0F, ScreenScale.scaleY * 16.0F), 57);
      this.count = this.scene.gameState.totalLimit;
      this.baseCount = this.count;
      this.peopleTexture = Texture2D.makePNG(R.drawable.people);
      this.peopleTexture.autoRelease();
      this.countLabel = AtlasLabel.make(String.valueOf(this.count), this.peopleTexture, this.digitMap);
      this.countLabel.setAnchorPercent(0.0F, 0.0F);
      // Bottom-left anchor; the y value uses twice the vertical screen offset, as the star row
      // does.
      this.countLabel.setPosition(this.labelX * ScreenScale.scaleX, 440.0F * ScreenScale.scaleY + 2.0F * ScreenScale.offsetY);
      this.scene.addChild(this.countLabel);
      this.scene.reorderChild(this.countLabel, 300);
   }

   public void loadPopulationSprite() {
      this.populationTexture = Texture2D.makePNG(R.drawable.population);
      this.populationTexture.autoRelease();
      this.populationSprite = Sprite.make(this.populationTexture);
      this.populationSprite.autoRelease();
   }

   public void addSpriteToScene() {
      this.scene.addChild(this.populationSprite);
   }

   public void slideStep() {
      switch(this.direction) {
      case 0:
         this.panelX -= 5.0F;
         this.labelX -= 5.0F;
         break;
      case 1:
         this.panelX += 5.0F;
         this.labelX += 5.0F;
      }

      this.setSpritePosition(this.panelX, this.windowSize.height);
      this.countLabel.setPosition(this.labelX * ScreenScale.scaleX, 440.0F * ScreenScale.scaleY + 2.0F * ScreenScale.offsetY);
      this.positionStars();
   }

   public void createStars() {
      this.dimStars = new Sprite[3];
      this.starSprites = new Sprite[3];

      for(int i = 0; i < this.dimStars.length; ++i) {
         this.starSprites[i] = Sprite.make(R.drawable.smallstar1);
         this.starSprites[i].autoRelease();
         this.scene.addChild(this.starSprites[i]);
         this.scene.reorderChild(this.starSprites[i], 300);
         // Each dim star is created hidden, is added after its matching star at the same z-order,
         // and is placed at the same point.
         this.dimStars[i] = Sprite.make(R.drawable.smallstar0);
         this.dimStars[i].autoRelease();
         this.dimStars[i].setVisible(false);
         this.scene.addChild(this.dimStars[i]);
         this.scene.reorderChild(this.dimStars[i], 300);
      }

   }

   public void positionStars() {
      for(int i = 0; i < this.dimStars.length; ++i) {
         // Stars are spaced 18 units apart starting at panelX + 18; at panelX -90 they sit at -72,
         // -54 and -36 before scaling.
         this.dimStars[i].setPosition((this.panelX + 18.0F + (float)(i * 18)) * ScreenScale.scaleX, ScreenScale.scaleY * 414.0F + ScreenScale.offsetY * 2.0F);
         this.starSprites[i].setPosition((this.panelX + 18.0F + (float)(i * 18)) * ScreenScale.scaleX, ScreenScale.scaleY * 414.0F + ScreenScale.offsetY * 2.0F);
      }

   }
}
