/*
 * Drives two walking figures, a main one and a passer-by, built from the same animation resource
 * with separate textures and placed at design heights 107 and 313. Both start on animation 0.
 * startWalking switches both to animation 1 and turns ticking on, and onLoop, called with the
 * frame delta, advances them only while animating is true. The static looping flag is shared by
 * every instance; once it is set, reaching the main figure's last frame moves both figures to
 * frame 0 of animation 2 and stops ticking, so that frame stays frozen.
 */
package XTS.org.cn.game.scene;

import XTS.org.cn.game.activity.yxjd.R;
import XTS.org.cn.game.level2.LevelScene;
import XTS.org.cn.game.screen.ScreenScale;

import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

//人物行走
public class MenAnimation {
	public Texture2D menTexture;//人物第一套（主人物）
	public MWSprite menAnimation;
	public Sprite decorSprite1;
	
	public Texture2D menTexture2;//人物第二套（路人）
	public MWSprite menAnimation2;
	public Sprite decorSprite2;
	
	public GameScene scene;
	public static boolean looping;//为真时，主人物播到最后一帧后两套人物都切换到动画2并停止
	public boolean animating;
	
	public MenAnimation(GameScene scene) {
		this.scene = scene;
		createSprites();
	}
	
	public void createSprites(){
		menTexture = Texture2D.makePNG(R.drawable.men);
		menTexture.autoRelease();
		menAnimation = MWSprite.make(R.drawable.men_anu, 0,menTexture);
		menAnimation.autoRelease();
		menAnimation.setUnitInterval(0.1f);
		menAnimation.setPosition(3 * ScreenScale.scaleX + ScreenScale.offsetX,107 * ScreenScale.scaleY + ScreenScale.offsetY);
		scene.addChild(menAnimation);
		
		// From level 20 up, two decoration sprites sharing one texture are drawn at z-order 298,
		// one beside each figure.
		if(LevelScene.selectedLevel >= 20){
			Texture2D decorTexture1 = Texture2D.makePNG(R.drawable.men3);
			decorTexture1.setAntiAlias(false);
			decorTexture1.autoRelease();
			decorSprite1 = Sprite.make(decorTexture1);
			decorSprite1.autoRelease();
			decorSprite1.setPosition(34 * ScreenScale.scaleX + ScreenScale.offsetX,157 * ScreenScale.scaleY + ScreenScale.offsetY);
			scene.addChild(decorSprite1);
			scene.reorderChild(decorSprite1,298);
			decorSprite2 = Sprite.make(decorTexture1);
			decorSprite2.autoRelease();
			decorSprite2.setPosition(34 * ScreenScale.scaleX + ScreenScale.offsetX,365 * ScreenScale.scaleY + ScreenScale.offsetY);
			scene.addChild(decorSprite2);
			scene.reorderChild(decorSprite2,298);
		}
		menTexture2 = Texture2D.makePNG(R.drawable.men);
		menTexture2.autoRelease();
		menAnimation2 = MWSprite.make(R.drawable.men_anu, 0,menTexture2);
		menAnimation2.autoRelease();
		menAnimation2.setUnitInterval(0.1f);
		menAnimation2.setPosition(3 * ScreenScale.scaleX + ScreenScale.offsetX,313 * ScreenScale.scaleY + ScreenScale.offsetY);
		scene.addChild(menAnimation2);
		
		// Each figure starts on frame 0 of animation 0, and nothing advances until animating is
		// set.
		menAnimation.playAnimation(0);
		menAnimation.setFrameIndex(0);
		
		menAnimation2.playAnimation(0);
		menAnimation2.setFrameIndex(0);
	}
	
	public void tickAnimations(float f) {
		menAnimation.tick(f);
		menAnimation2.tick(f);	
	}
	
	public void startWalking() {
		animating = true;
		menAnimation.playAnimation(1);
		menAnimation.setFrameIndex(0);
		menAnimation2.playAnimation(1);
		menAnimation2.setFrameIndex(0);
	}
	 
	/**
	 * Switches animation without touching animating, so frames advance only if ticking is already
	 * on.
	 */
	public void startIdle(){
		menAnimation.playAnimation(2);
		menAnimation.setFrameIndex(0);
		
		menAnimation2.playAnimation(2);
		menAnimation2.setFrameIndex(0);
	}
	
	public void onLoop(float f){
		// Only the main figure's frame is checked; with a frame count of 8, the switch fires when
		// getCurrentFrame returns 7.
		if(looping && menAnimation.getCurrentFrame() == menAnimation.getFrameCount() - 1){
			animating = false;
			menAnimation.playAnimation(2);
			menAnimation.setFrameIndex(0);
			menAnimation2.playAnimation(2);
			menAnimation2.setFrameIndex(0);
		}
		
		if(animating){
			tickAnimations(f);
		}
	}
	
}
