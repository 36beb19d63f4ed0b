/*
 * Offers a confirm-or-cancel choice over the game: an up button in the bottom-left and a cancel
 * button in the bottom-right, each with a pressed image, on a layer at z-order 301. A money label
 * is added directly to the scene at z-order 302. A touch shows the pressed image of whichever
 * button it hits, and the release runs the matching confirm step. That step resets the scene's
 * equipment dialog, hides everything, calls resumeUI and turns off this layer's touch. The
 * constructor leaves everything hidden.
 */
package XTS.org.cn.game.scene;

import XTS.org.cn.game.activity.yxjd.R;
import XTS.org.cn.game.screen.ScreenScale;

import android.view.MotionEvent;

import com.wiyun.engine.nodes.AtlasLabel;
import com.wiyun.engine.nodes.CharMap;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;

public class UpgradePopup extends Layer{
	public GameScene scene;
    public Sprite upButton;//升级按钮
    public Sprite upPressedButton;
    public Texture2D upTexture;
    public Texture2D upPressedTexture;
    
    public Sprite cancelButton;// 取消按钮
    public Sprite cancelPressedButton;// 取消按钮按下
    public Texture2D cancelTexture;
    public Texture2D cancelPressedTexture;
    WYPoint touchPoint;
    
    WYSize windowSize = Director.getInstance().getWindowSize();
	
    public AtlasLabel moneyLabel;
    public CharMap charMap; // 数字纹理
    public Texture2D moneyNumTexture;
	
	public UpgradePopup(GameScene scene) {
		this.scene = scene;
		
		// The order matters: createMoneyLabel reads upButton's position, and hideButtons needs
		// moneyLabel to exist.
		createButtons();
		createMoneyLabel();
		setZOrder(301);
		hideButtons();
	}
	
	public void createMoneyLabel() {
		charMap = CharMap.make();
		charMap.autoRelease();
		
		// Digits '0' to '9' (codes 48 to 57) take scaled 19x21 cells laid side by side; '5', for
		// example, starts at x 95.
		charMap.mapChar(WYRect.make(0, 0, 19 * ScreenScale.scaleX, 21 * ScreenScale.scaleY), 48);
		charMap.mapChar(WYRect.make(19 * ScreenScale.scaleX, 0, 19 * ScreenScale.scaleX, 21 * ScreenScale.scaleY), 49);
		charMap.mapChar(WYRect.make(38 * ScreenScale.scaleX, 0, 19 * ScreenScale.scaleX, 21 * ScreenScale.scaleY), 50);
		charMap.mapChar(WYRect.make(57 * ScreenScale.scaleX, 0, 19 * ScreenScale.scaleX, 21 * ScreenScale.scaleY), 51);
		charMap.mapChar(WYRect.make(76 * ScreenScale.scaleX, 0, 19 * ScreenScale.scaleX, 21 * ScreenScale.scaleY), 52);
		charMap.mapChar(WYRect.make(95 * ScreenScale.scaleX, 0, 19 * ScreenScale.scaleX, 21 * ScreenScale.scaleY), 53);
		charMap.mapChar(WYRect.make(114 * ScreenScale.scaleX, 0, 19 * ScreenScale.scaleX, 21 * ScreenScale.scaleY), 54);
		charMap.mapChar(WYRect.make(133 * ScreenScale.scaleX, 0, 19 * ScreenScale.scaleX, 21 * ScreenScale.scaleY), 55);
		charMap.mapChar(WYRect.make(152 * ScreenScale.scaleX, 0, 19 * ScreenScale.scaleX, 21 * ScreenScale.scaleY), 56);
		charMap.mapChar(WYRect.make(171 * ScreenScale.scaleX, 0, 19 * ScreenScale.scaleX, 21 * ScreenScale.scaleY), 57);

		moneyNumTexture = Texture2D.makePNG(R.drawable.moneynum);
		
		moneyLabel = AtlasLabel.make("", moneyNumTexture, charMap);
		
		moneyLabel.setAnchorPercent(0.5f, 0.5f);
		moneyLabel.setVisible(false);
		// Because upButton sits at (0,0), this centres the label 135 scaled units right of and 31
		// up from the screen's bottom-left corner.
		moneyLabel.setPosition(upButton.getPositionX() + 135 * ScreenScale.scaleX,upButton.getPositionY() + 31 * ScreenScale.scaleY);
		// The label belongs to the scene, not to this layer, so the layer's own visibility does
		// not reach it; hideButtons hides it explicitly.
		scene.addChild(moneyLabel);
		scene.reorderChild(moneyLabel, 302);
	}
	
	public void pressUp(WYPoint point){
		if(upButton.hitTest(point.x, point.y)){
			upButton.setVisible(false);
			upPressedButton.setVisible(true);
		}
	}
	
	public void createButtons() {
		createTextures();// 初始化纹理
		setButtonAnchors(); // 锚点
		setButtonPositions(); // 设置位置
		addButtonsToLayer();
	}
	
	public void confirmUp(WYPoint point){
		// Closes only when the stored touch point hits upButton; hideButtons then hides the
		// pressed image rather than restoring the normal one.
		if(upButton.hitTest(point.x, point.y)){
			scene.equipmentDialog.reset();
			hideButtons();
			Director.getInstance().resumeUI();
			scene.cameraRunning = true;
			scene.cameraStarting = true;
			// Touch is turned off here, so the layer ignores further taps until touch is enabled
			// again.
			this.setTouchEnabled(false);
		}		
	}
	
	public void hideButtons(){
		upButton.setVisible(false);
		upPressedButton.setVisible(false);
		cancelButton.setVisible(false);
		cancelPressedButton.setVisible(false);
		moneyLabel.setVisible(false);
	}

	public void pressCancel(WYPoint point){
		if(cancelButton.hitTest(point.x, point.y)){
			cancelButton.setVisible(false);
			cancelPressedButton.setVisible(true);			
		}
	}
	
	//放好按钮的纹理"Button" texture 到按钮Sprite"Button" sprite
	public void createTextures() {
		upTexture = Texture2D.makePNG(R.drawable.upone);
		upTexture.autoRelease();
		upButton = Sprite.make(upTexture);
		upButton.autoRelease();
		
		upPressedTexture = Texture2D.makePNG(R.drawable.uptwo);
		upPressedTexture.autoRelease();
		upPressedButton = Sprite.make(upPressedTexture);
		upPressedButton.autoRelease();
		
		cancelTexture = Texture2D.makePNG(R.drawable.cancelone);
		cancelTexture.autoRelease();
		cancelButton = Sprite.make(cancelTexture);
		cancelButton.autoRelease();
		
		cancelPressedTexture = Texture2D.makePNG(R.drawable.canceltwo);
		cancelPressedTexture.autoRelease();
		cancelPressedButton = Sprite.make(cancelPressedTexture);
		cancelPressedButton.autoRelease();
	}

	/**
	 * Same close-down as confirmUp, except it sets playing instead of the intro flags.
	 */
	public void confirmCancel(WYPoint point){
		if(cancelButton.hitTest(point.x, point.y)){
			scene.equipmentDialog.reset();
    		hideButtons();
    		scene.playing = true;
    		Director.getInstance().resumeUI();
    		this.setTouchEnabled(false);
		}		
	}
	
	public void setButtonAnchors() {
		upButton.setAnchorPercent(0, 0);
		upPressedButton.setAnchorPercent(0, 0);
		
		// Anchor (1,0) makes the cancel button's position its bottom-right corner, so placing it
		// at the window width pins it to the right edge.
		cancelButton.setAnchorPercent(1, 0);
		cancelPressedButton.setAnchorPercent(1, 0);
	}
	
	public void setButtonPositions() {
		upButton.setPosition(0, 0);
		// The pressed images copy the normal buttons' positions and anchors, so swapping
		// visibility looks like one button changing state.
		upPressedButton.setPosition(upButton.getPositionX(),upButton.getPositionY());
		
		cancelButton.setPosition(windowSize.width, 0);
		cancelPressedButton.setPosition(cancelButton.getPositionX(),cancelButton.getPositionY());
	}
	
	public void addButtonsToLayer() {
		addChild(upButton);
		addChild(upPressedButton);
		addChild(cancelButton);
		addChild(cancelPressedButton);			
	}
	

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		touchPoint = Director.getInstance().convertToGL(event.getX(),event.getY());
		
		// Both tests run on each touch, and touchPoint is kept for wyTouchesEnded.
		pressUp(touchPoint);
		pressCancel(touchPoint);
		
		return false;
	}
	
	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		// Both confirm steps test the point stored on touch-down, not the release position, so a
		// press that began on a button confirms it wherever the finger lifts.
		confirmUp(touchPoint);
		confirmCancel(touchPoint);
		
		return false;
	}
}
