/*
 * Shows a single number on the game scene as a bitmap-font label cut from the clock image. The
 * constructor builds the digit map and the label and adds the label to the scene at z-order 300.
 * setSeconds, setMinutes and setHours each turn a count into one time part and write it into that
 * same label, so the last call decides what appears. updatePosition places the label relative to
 * the HUD money icon.
 */
package XTS.org.cn.game.scene;

import XTS.org.cn.game.activity.yxjd.R;
import XTS.org.cn.game.screen.ScreenScale;

import com.wiyun.engine.nodes.AtlasLabel;
import com.wiyun.engine.nodes.CharMap;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

public class ClockDisplay {
	
	public GameScene gameLayer;
	
	public CharMap charMap;
	public AtlasLabel clockLabel;
	
	public Texture2D clockTexture;
	public int hours;
	public int minutes;
	public int seconds;
	
	public float offsetX = 0;
	
	public ClockDisplay(GameScene pLayer){
		gameLayer = pLayer;
		
		initCharMap();
	}
	public void updatePosition(){
		// X is the icon's x plus (22·offsetX − 69) scaled units, so offsetX 0 gives −69 and each
		// step of 1 moves the label 22 units right; y is fixed at 410 scaled plus twice offsetY.
		clockLabel.setPosition(gameLayer.hudScore.moneyIcon.getPositionX()+ (offsetX * 22 - 80 + 11) * ScreenScale.scaleX, 410 * ScreenScale.scaleY + 2 * ScreenScale.offsetY);
	}
	public void setSeconds(int sec) {
		seconds = sec%60;
		clockLabel.setText(String.format("%d", seconds));
	}
	
	public void initCharMap() {
		charMap = CharMap.make();
		charMap.autoRelease();

		// Digit n is the 9×12 cell at x = 9·n in the image, so the image must hold 0–9 left to
		// right in one row.
		charMap.mapChar(WYRect.make(0, 0, 9 * ScreenScale.scaleX, 12 * ScreenScale.scaleY), '0');
		charMap.mapChar(WYRect.make(9 * ScreenScale.scaleX, 0, 9 * ScreenScale.scaleX, 12 * ScreenScale.scaleY), '1');
		charMap.mapChar(WYRect.make(18 * ScreenScale.scaleX, 0, 9 * ScreenScale.scaleX, 12 * ScreenScale.scaleY), '2');
		charMap.mapChar(WYRect.make(27 * ScreenScale.scaleX, 0, 9 * ScreenScale.scaleX, 12 * ScreenScale.scaleY), '3');
		charMap.mapChar(WYRect.make(36 * ScreenScale.scaleX, 0, 9 * ScreenScale.scaleX, 12 * ScreenScale.scaleY), '4');
		charMap.mapChar(WYRect.make(45 * ScreenScale.scaleX, 0, 9 * ScreenScale.scaleX, 12 * ScreenScale.scaleY), '5');
		charMap.mapChar(WYRect.make(54 * ScreenScale.scaleX, 0, 9 * ScreenScale.scaleX, 12 * ScreenScale.scaleY), '6');
		charMap.mapChar(WYRect.make(63 * ScreenScale.scaleX, 0, 9 * ScreenScale.scaleX, 12 * ScreenScale.scaleY), '7');
		charMap.mapChar(WYRect.make(72 * ScreenScale.scaleX, 0, 9 * ScreenScale.scaleX, 12 * ScreenScale.scaleY), '8');
		charMap.mapChar(WYRect.make(81 * ScreenScale.scaleX, 0, 9 * ScreenScale.scaleX, 12 * ScreenScale.scaleY), '9');
		
		clockTexture = Texture2D.makePNG(R.drawable.clock);
		clockTexture.autoRelease();
		clockLabel = AtlasLabel.make("0", clockTexture, charMap);
		clockLabel.autoRelease();
		clockLabel.setAnchorPercent(.5f, .5f);
		
		gameLayer.addChild(clockLabel);
		gameLayer.reorderChild(clockLabel, 300);
	}
	public void setMinutes(int min) {
		// Takes a count of seconds: 3725 gives 62 whole minutes, which is shown as 2.
		minutes = (min/60)%60;
		
		clockLabel.setText(String.format("%d", minutes));
	}
	public void setHours(int sec) {
		hours = (sec/3600)%24;// 由 秒 得到 24 内 时
		
		clockLabel.setText(String.format("%d", hours));
	}
}
