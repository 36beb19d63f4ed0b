/*
 * Plays a two-phase payout animation that shares one action callback. startFly() sends the coin
 * sprite to a fixed point near the top-right corner. When that action stops, onStop() hides the
 * coin and calls showText(), which pops the payout number, slides it right and fades it. When the
 * text action stops, the label is hidden and the HUD score starts counting. stage records which
 * phase the next onStop() is ending. The coin and label are added to the scene once at
 * construction and then reused.
 */
package XTS.org.cn.game.battle;

import XTS.org.cn.game.activity.yxjd.R;
import XTS.org.cn.game.scene.GameScene;
import XTS.org.cn.game.screen.ScreenScale;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.FadeOut;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.ScaleTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.actions.Spawn;
import com.wiyun.engine.actions.ease.EaseIn;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.AtlasLabel;
import com.wiyun.engine.nodes.CharMap;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;

public class MoneyEffect implements Action.Callback {	//金钱特效
	public boolean flying;
	public boolean finished;
	public GameScene scene;
	public HeroLayer player;
	public Texture2D coinTexture;
	public MWSprite coinAnim;
	WYSize windowSize = Director.getInstance().getWindowSize();
	public Texture2D numTexture;
	public AtlasLabel label;
	public CharMap charMap;
	public int targetIndex;
	public int stage;// 0 -> coin, 1 -> money, -1 -> finish
	
	/**
	 * initCoin() must run first because setAnchors() and addToScene() use coinAnim. initLabel()
	 * adds the label to the scene itself.
	 */
	public MoneyEffect(GameScene game, HeroLayer player) {
		flying = false;
        finished = false;
        scene = game;
        this.player = player;
        stage = -1;
        initCoin();
        setAnchors();
        addToScene();
        initLabel();
	}
	public void hideCoin() {
		coinAnim.setVisible(false);
	}
	public void showCoin(float delta) {
		coinAnim.setVisible(true);
		coinAnim.playAnimation(0);
	}
	public void setCoinPosition(float x, float y) {
		coinAnim.setPosition(x, y);
	}
	public void startFly(int index) {
		stage = 0;
		targetIndex = index;
		float x1, y1, x2, y2;
		float coinDur;
		x1 = coinAnim.getPositionX();
		y1 = coinAnim.getPositionY();
		// The destination is 115 scaled pixels left of the right edge and 30 below the top. This
		// is the same point where showText() starts the number, so the text appears where the coin
		// lands.
		x2 = windowSize.width - 115 * ScreenScale.scaleX;
		y2 = windowSize.height - 30 * ScreenScale.scaleY;
		// The duration is the straight-line distance divided by 500, so a coin 1000 px away flies
		// for 2 s. EaseIn with rate 5 starts slowly and finishes fast.
		coinDur = (float) java.lang.Math.sqrt(java.lang.Math.abs(y2 - y1)
				* java.lang.Math.abs(y2 - y1) + java.lang.Math.abs(x2 - x1)
				* java.lang.Math.abs(x2 - x1)) / 500.0f;
		IntervalAction coinAction = EaseIn.make(
				(IntervalAction) MoveTo.make(coinDur, x1, y1, x2, y2)
						.autoRelease(), 5.0f);
		// Registering this object means onStop() fires when the flight ends, which moves the
		// effect from the coin phase to the text phase.
		coinAction.setCallback(this);
		coinAnim.runAction(coinAction);
	}
	@Override
	public void onStart(int type) {

	}

	@Override
	public void onStop(int type) {
		// Both the flight and the text sequence report here, and stage tells them apart. If stage
		// is -1, nothing happens.
		if (stage == 0) {
			hideCoin();
			showText();
			stage = 1;
		} else if (stage == 1) {
			stage = -1;
			label.setVisible(false);
			// Setting counting here starts the HUD count only after the number animation has
			// ended.
			scene.hudScore.counting = true;
		}
	}

	@Override
	public void onUpdate(int type, float t) {

	}
	public void initCoin() {
		coinTexture = Texture2D.makePNG(R.drawable.jinqian);
		coinTexture.autoRelease();
		coinAnim = MWSprite.make(R.drawable.jinqian_anu, 0, coinTexture);
		coinAnim.autoRelease();
		coinAnim.setShouldLoop(true);
		coinAnim.setVisible(false);
		coinAnim.setUnitInterval(0.1f);
	}
	public void tickCoin(float delta) {
		coinAnim.tick(delta);
	}
	public void setAnchors() {
		coinAnim.setAnchorPercent(0, 0);
	}
	public void addToScene() {
		scene.addChild(coinAnim);
	}
	public void initLabel() {
		charMap = CharMap.make();
		charMap.autoRelease();
		// Each digit glyph is 19×21 scaled pixels, laid out in one row of the moneynum texture at
		// x = 19·k for digit k. Characters 48–57 are the ASCII digits, so the label can only draw
		// digit strings.
		charMap.mapChar(WYRect.make(0, 0, 19 * ScreenScale.scaleX, 21 * ScreenScale.scaleY), 48);// '0'
		charMap.mapChar(WYRect.make(19 * ScreenScale.scaleX, 0, 19 * ScreenScale.scaleX, 21 * ScreenScale.scaleY), 49);// '1'
		charMap.mapChar(WYRect.make(38 * ScreenScale.scaleX, 0, 19 * ScreenScale.scaleX, 21 * ScreenScale.scaleY), 50);// '2'
		charMap.mapChar(WYRect.make(57 * ScreenScale.scaleX, 0, 19 * ScreenScale.scaleX, 21 * ScreenScale.scaleY), 51);// '3'
		charMap.mapChar(WYRect.make(76 * ScreenScale.scaleX, 0, 19 * ScreenScale.scaleX, 21 * ScreenScale.scaleY), 52);// '4'
		charMap.mapChar(WYRect.make(95 * ScreenScale.scaleX, 0, 19 * ScreenScale.scaleX, 21 * ScreenScale.scaleY), 53);// '5'
		charMap.mapChar(WYRect.make(114 * ScreenScale.scaleX, 0, 19 * ScreenScale.scaleX, 21 * ScreenScale.scaleY), 54);// '6'
		charMap.mapChar(WYRect.make(133 * ScreenScale.scaleX, 0, 19 * ScreenScale.scaleX, 21 * ScreenScale.scaleY), 55);// '7'
		charMap.mapChar(WYRect.make(152 * ScreenScale.scaleX, 0, 19 * ScreenScale.scaleX, 21 * ScreenScale.scaleY), 56);// '8'
		charMap.mapChar(WYRect.make(171 * ScreenScale.scaleX, 0, 19 * ScreenScale.scaleX, 21 * ScreenScale.scaleY), 57);// '9'
		numTexture = Texture2D.makePNG(R.drawable.moneynum);
		numTexture.autoRelease();
		label = AtlasLabel.make("", numTexture, charMap);
		label.setAnchorPercent(0.5f, 0.5f);
		label.setVisible(false);
		scene.addChild(label);
		// A z-order of 400 keeps the number above the upgrade marks, which sit at 299.
		scene.reorderChild(label, 400);
	}
	public void showText() {
		float x1, y1, x2, y2;
		float t;
		// The text starts at the coin's destination and ends 80 scaled pixels further right at the
		// same height.
		x1 = windowSize.width - 115 * ScreenScale.scaleX;
		y1 = windowSize.height - 30 * ScreenScale.scaleY;
		x2 = windowSize.width - 35 * ScreenScale.scaleX;
		y2 = windowSize.height - 30 * ScreenScale.scaleY;
		label.setPosition(x1, y1);
		label.setVisible(true);
		label.setAlpha(255);
		// Integer division truncates: frameIndex 37 with scale 150 gives 55. patience must be a
		// valid index into payPercent.
		int n = (GameScene.entities.get(targetIndex).income * player.payPercent[player.patience])/100;
		label.setText(String.format("%d", n));
		// The move time is the distance divided by 100. At a scale of 1 the 80 px slide gives 0.8
		// s.
		t = (float) java.lang.Math.sqrt(java.lang.Math.abs(y2 - y1)
				* java.lang.Math.abs(y2 - y1) + java.lang.Math.abs(x2 - x1)
				* java.lang.Math.abs(x2 - x1)) / 100.0f;
		IntervalAction a1 = (IntervalAction) MoveTo.make(t, x1, y1, x2, y2)
				.autoRelease();//move
		IntervalAction a2 = (IntervalAction) FadeOut.make(2f).autoRelease();//fade out
		// a3 pops the label from 0.1 to 1.5 in 0.5 s. After that, a6 runs the move, the 2 s fade
		// and the shrink back to 0.1 together. The Spawn lasts as long as its longest child.
		IntervalAction a3 = (IntervalAction) ScaleTo.make(0.5f, 0.1f, 1.5f).autoRelease();
		IntervalAction a4 = (IntervalAction) ScaleTo.make(0.5f, 1.5f, 0.1f).autoRelease();
		IntervalAction a5 = Spawn.make(a2, a4);
		Spawn a6 = Spawn.make(a1, a5);
		IntervalAction a = (IntervalAction) Sequence.make(
				EaseIn.make(a3, 2.0f),
				EaseIn.make(a6, 10.0f)).autoRelease();
		a.setCallback(this);
		label.runAction(a);
	}
}
