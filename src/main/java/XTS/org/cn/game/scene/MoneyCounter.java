/*
 * Runs the top-right score strip: a money icon, a digit label drawn from a character atlas and two
 * colon sprites, all at z-order 300. The icon and label start off-screen to the right. While
 * moving is set, each updateMove call shifts them 5 pixels through moveStep until the icon's right
 * edge reaches the window edge, and then triggers the scene's face animation. updateCount
 * separately steps value one unit per call toward target and rewrites the label.
 */
package XTS.org.cn.game.scene;

import XTS.org.cn.game.activity.yxjd.R;
import XTS.org.cn.game.level2.LevelScene;
import XTS.org.cn.game.screen.ScreenScale;

import com.wiyun.engine.nodes.AtlasLabel;
import com.wiyun.engine.nodes.CharMap;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;

//信息显示区
public class MoneyCounter {
	
	public GameScene scene;
	WYSize windowSize = Director.getInstance().getWindowSize();
	
	public Sprite moneyIcon;// 货币图标
	public Texture2D moneyTexture;//货币是纹理图片
	public Texture2D peopleTexture;// 人数纹理图片
	public CharMap charMap;// 数字纹理
	public AtlasLabel scoreLabel;// label
	
	public int value = 0;// 当前货币数
	public int target = 0;// 目标货币数
	public boolean counting = false;// 表示是否累计处于状态
	
	public int direction = 0;//目标货币比当前货币大，0是往大的累计，1是往小的累计
	public int step = 0;// 移动方向，0表示向左，1表示向右
	public boolean moving = false;// 图标是否移动
	public float leftLimit;//图标的最大左限
	public float xPos;// 图标的x坐标
	public float labelX;// label上的x坐标
	public Sprite colonSprite1;
	public Sprite colonSprite2;
	
	//初始参数	
	public MoneyCounter(GameScene scene) {
		this.scene = scene;
		
		// init must come first, because the start position below reads the icon's width and
		// initColons places the colons relative to the icon.
		init();
		step = 0;
		leftLimit = windowSize.width;
		//~货币图标数字的位置
		xPos = windowSize.width + moneyIcon.getWidth();
		labelX = windowSize.width + 130 * ScreenScale.scaleX;
		setIconPosition(xPos, windowSize.height);
		
		initCharMapLabel();//初始化label
		initColons();//初始化冒号
	}
	
	public void updateMove(){
		if(moving){
			moveStep();
		}
		// This check runs whether or not moving is set, so every call made while xPos is at or
		// left of leftLimit calls showAnimation again.
		if(xPos <= leftLimit){
			xPos = leftLimit;
			moving = false;
			scene.faceView.showAnimation();
		}
	}
	
	//累加
	public void updateCount(float delta){
		// Steps one unit per call: value 10, target 13 and direction 0 show 11, 12, 13 and then
		// clear counting. If direction is 0 but target is lower, the first step clamps straight to
		// target; any direction other than 0 or 1 leaves value unchanged.
		if(direction == 0){
			
		value +=1;
		if(value > target){
			value = target;}
		}else if(direction == 1){
			value -= 1;
			if(value < target){
				value = target;}}
		
		if(value == target){
			counting = false;}
		
		scoreLabel.setText(String.format("%d", value));// 设置label上的人数
		
	}
	
	public void setIconAnchor(float xPos, float yPos) {
		moneyIcon.setAnchorPercent(xPos, yPos);
	}

	public void init() {
		initMoneyIcon();
		setIconAnchor(1, 1);
		addMoneyToScene();
		scene.reorderChild(moneyIcon, 300);
	}
	
	public void setIconPosition(float xPos, float yPos) {
		moneyIcon.setPosition(xPos, yPos);
	}
	
	
	//初始化label数字
	public void initCharMapLabel() {
		charMap = CharMap.make();// 数字纹理
		charMap.autoRelease();
		
		// Each digit '0' to '9' (codes 48 to 57) gets a scaled 13x16 cell, laid side by side
		// across the strip; '3', for example, starts at x 39.
		charMap.mapChar(WYRect.make(0, 0, 13 * ScreenScale.scaleX, 16 * ScreenScale.scaleY),48);
		charMap.mapChar(WYRect.make(13 * ScreenScale.scaleX, 0, 13 * ScreenScale.scaleX, 16 * ScreenScale.scaleY),49);
		charMap.mapChar(WYRect.make(26 * ScreenScale.scaleX, 0, 13 * ScreenScale.scaleX, 16 * ScreenScale.scaleY),50);
		charMap.mapChar(WYRect.make(39 * ScreenScale.scaleX, 0, 13 * ScreenScale.scaleX, 16 * ScreenScale.scaleY),51);
		charMap.mapChar(WYRect.make(52 * ScreenScale.scaleX, 0, 13 * ScreenScale.scaleX, 16 * ScreenScale.scaleY),52);
		charMap.mapChar(WYRect.make(65 * ScreenScale.scaleX, 0, 13 * ScreenScale.scaleX, 16 * ScreenScale.scaleY),53);
		charMap.mapChar(WYRect.make(78 * ScreenScale.scaleX, 0, 13 * ScreenScale.scaleX, 16 * ScreenScale.scaleY),54);
		charMap.mapChar(WYRect.make(91 * ScreenScale.scaleX, 0, 13 * ScreenScale.scaleX, 16 * ScreenScale.scaleY),55);
		charMap.mapChar(WYRect.make(104 * ScreenScale.scaleX, 0, 13 * ScreenScale.scaleX, 16 * ScreenScale.scaleY),56);
		charMap.mapChar(WYRect.make(117 * ScreenScale.scaleX, 0, 13 * ScreenScale.scaleX, 16 * ScreenScale.scaleY),57);
		
		int length = scene.gameState.levelData.levelInfo[LevelScene.selectedLevel].length;//长度
		// The starting count is the fifth-from-last entry of the selected level's row, so every
		// row needs at least five entries.
		value = scene.gameState.levelData.levelInfo[LevelScene.selectedLevel][length - 5];
		target = value;
		peopleTexture = Texture2D.makePNG(R.drawable.people);
		peopleTexture.autoRelease();
		
		scoreLabel = AtlasLabel.make(String.valueOf(value), peopleTexture, charMap);
		scoreLabel.autoRelease();
		scoreLabel.setAnchorPercent(1, 1);
		scoreLabel.setPosition(labelX,456 * ScreenScale.scaleY + 2 * ScreenScale.offsetY);
		scene.addChild(scoreLabel);
		scene.reorderChild(scoreLabel, 300);
	}
	
	//初始化冒号
	public void initColons() {
		colonSprite1 = Sprite.make(R.drawable.maohao);
		colonSprite1.autoRelease();
		colonSprite1.setAnchorPercent(0.5f, 0.5f);
		colonSprite1.setPosition(moneyIcon.getPositionX() - 58 * ScreenScale.scaleX,410 * ScreenScale.scaleY + 2 * ScreenScale.offsetY);
		scene.addChild(colonSprite1);
		scene.reorderChild(colonSprite1, 300);

		colonSprite2 = Sprite.make(R.drawable.maohao);
		colonSprite2.autoRelease();
		colonSprite2.setAnchorPercent(0.5f, 0.5f);
		colonSprite2.setPosition(moneyIcon.getPositionX() - 35 * ScreenScale.scaleX,410 * ScreenScale.scaleY + 2 * ScreenScale.offsetY);
		scene.addChild(colonSprite2);
		scene.reorderChild(colonSprite2, 300);
	}
	
	//初始化货币图标
	public void initMoneyIcon() {
		moneyTexture = Texture2D.makePNG(R.drawable.money);
		moneyTexture.autoRelease();
		moneyIcon = Sprite.make(moneyTexture);
		moneyIcon.autoRelease();
	}
	
	//将货币图标加入
	public void addMoneyToScene() {
		scene.addChild(moneyIcon);
	}
	
	public void moveStep() {
		// The icon and label move together by 5 pixels. A step value other than 0 or 1 moves
		// nothing but still reapplies every position, with the colons recomputed from the icon.
		switch (step) {
		case 0:// move left
			xPos -= 5;
			labelX -= 5;
			break;

		case 1:// move right
			xPos += 5;
			labelX += 5;
			break;
		default:
			break;
		}
		setIconPosition(xPos, windowSize.height);
		
		scoreLabel.setPosition(labelX,456 * ScreenScale.scaleY + 2 * ScreenScale.offsetY);
		colonSprite1.setPosition(moneyIcon.getPositionX() - 58 * ScreenScale.scaleX,410 * ScreenScale.scaleY + 2 * ScreenScale.offsetY);
		colonSprite2.setPosition(moneyIcon.getPositionX() - 35 * ScreenScale.scaleX,410 * ScreenScale.scaleY + 2 * ScreenScale.offsetY);
	}
}
