/*
 * Wraps a hint finger sprite that the constructor creates, anchors at its bottom-left corner, adds
 * to the given scene and hides; showHandAt moves and reveals it, and hideHand hides it again.
 */
package XTS.org.cn.game.scene;

import XTS.org.cn.game.activity.yxjd.R;

import com.wiyun.engine.nodes.Sprite;

// 手指
public class HandGuide {
	public GameScene scene;
	public Sprite handSprite;
	
	public HandGuide(GameScene scene) {
		this.scene = scene;
		init();
	}
	
	/**
	 * createHand must run first, because every later step uses handSprite.
	 */
	public void init(){
		createHand();
		setHandAnchor();
		setHandPosition(0, 0);
		addHandToScene();
		hideHand();//隐藏手指
	}
	
	public void setHandPosition(float x,float y){
		handSprite.setPosition(x, y);
	}
	
	public void createHand() {
		handSprite = Sprite.make(R.drawable.shouzhi);// 提示手指
		handSprite.autoRelease();
	}
	
	public void showHandAt(float xPos,float yPos){
		handSprite.setPosition(xPos, yPos);
		showHand();
	}
	
	public void setHandAnchor(){
		handSprite.setAnchorPercent(0, 0);
	}
 
	public void addHandToScene() {
		scene.addChild(handSprite);
	}

	public void showHand() {
		handSprite.setVisible(true);// 显示手指
	}

	public void hideHand() {
		handSprite.setVisible(false);// 隐藏手指
	}

}
