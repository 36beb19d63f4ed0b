/*
 * Shows a dimmed overlay on the main menu with seven swipeable help pages, an "n/7" page counter
 * and a resume button. The constructor attaches the layer to the given MainMenuScene at z-order
 * 301, so constructing it is enough to show it. The page control calls back onPageChanged to keep
 * the counter in step. A resume tap spans both touch handlers: wyTouchesBegan saves the point and
 * swaps in the pressed sprite, and wyTouchesEnded re-enables the menu's back key, empties the
 * pages and detaches the layer.
 */
package XTS.org.cn.game.menu;

import XTS.org.cn.game.activity.yxjd.R;
import XTS.org.cn.game.screen.ScreenScale;
import XTS.org.cn.game.sound.SoundEffects;

import android.view.MotionEvent;

import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.PageControl;
import com.wiyun.engine.nodes.PageControl.IPageControlCallback;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor4B;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.ResolutionIndependent;

/**
 *
 *游戏帮助画面
 */
public class HelpLayer extends ColorLayer implements IPageControlCallback {

	public MainMenuScene menu;
	public Sprite resumeButton;
	public Sprite resumeButtonPressed;
	WYPoint touchPoint;
	PageControl pageControl;
	Label pageLabel;

	public HelpLayer(MainMenuScene menuScene) {
		// Alpha 180 of 255 darkens the menu behind the layer without fully hiding it.
		super(new WYColor4B(0, 0, 0, 180));
		this.menu = menuScene;
		WYSize windowSize = Director.getInstance().getWindowSize();

	
		//PNG 画中画按扭绘制
		
		//退出键
		resumeButton = Sprite.make(Texture2D.makePNG(R.drawable.resume));
		// With anchor (0,0) set below, the position is the sprite's lower-left corner, so
		// subtracting its width and height pins the button to the window's top-right corner.
		resumeButton.autoRelease();
		//显示X Y 画中画位置
		resumeButton.setAnchorPercent(0, 0);
		//左边位置
		resumeButton.setPosition(windowSize.width - resumeButton.getWidth(),
				//高度的位置
							windowSize.height - resumeButton.getHeight());
		addChild(resumeButton);
	//按下时的退出键
		resumeButtonPressed = Sprite.make(Texture2D
							.makePNG(R.drawable.resume_1));
				resumeButtonPressed.autoRelease();
				resumeButtonPressed.setAnchorPercent(0, 0);
				// Same top-right spot as resumeButton; it starts hidden and is swapped in only
				// while the button is held.
				resumeButtonPressed.setPosition(windowSize.width
							- resumeButtonPressed.getWidth(), windowSize.height
						- resumeButtonPressed.getHeight());
				resumeButtonPressed.setVisible(false);
				addChild(resumeButtonPressed);
				

		//画中画绘制
		Sprite sp1 = Sprite.make(Texture2D.makePNG(R.drawable.page1));
		sp1.autoRelease();

		Sprite sp2 = Sprite.make(Texture2D.makePNG(R.drawable.page2));
		sp2.autoRelease();

		Sprite sp3 = Sprite.make(Texture2D.makePNG(R.drawable.page3));
		sp3.autoRelease();

		Sprite sp4 = Sprite.make(Texture2D.makePNG(R.drawable.page4));
		sp4.autoRelease();

		Sprite sp5 = Sprite.make(Texture2D.makePNG(R.drawable.page5));
		sp5.autoRelease();
		
		Sprite sp6 = Sprite.make(Texture2D.makePNG(R.drawable.page6));
		sp6.autoRelease();
		
		Sprite sp7= Sprite.make(Texture2D.makePNG(R.drawable.page7));
		sp7.autoRelease();
		pageControl = PageControl.make();
		//画面间距
		pageControl.setPageSpacing(ResolutionIndependent.resolveDp(200));
		//画中画添加页码
		pageControl.addPage(sp1);
		pageControl.addPage(sp2);
		pageControl.addPage(sp3);
		pageControl.addPage(sp4);
		pageControl.addPage(sp5);
		pageControl.addPage(sp6);
		pageControl.addPage(sp7);
		pageControl.setInitialPage(0);
		pageControl.setCallback(this);
		addChild(pageControl);

		//Label的绘制
		pageLabel = Label.make("");
		pageLabel.setPosition(windowSize.width / 2, 80*ScreenScale.scaleY+ScreenScale.offsetY);
		// The text starts at 1/7 to match setInitialPage(0); the total of 7 is written here and in
		// onPageChanged, so a change in page count needs both.
		addChild(pageLabel);
		//绘制页码 第1面到第七面
		pageLabel.setText("1/7");
		menu.addChild(this);
//z轴排序		
		menu.reorderChild(this, 301);
		setTouchEnabled(true);
	}

	public void onPageChanged(int fromPage, int toPage) {
		// Page indices start at 0, so moving to index 2 shows "3/7".
		pageLabel.setText((toPage + 1) + "/7");
	}

	
	@Override
	public void onPageClicked(int page, int fromPage) {

	}

	
	@Override
	public void onPagePositionChanged(int fromPage, int toPage,
			float fromPositionX) {

	}
//X Y触摸面积的定义，坐标等
	public boolean wyTouchesBegan(MotionEvent event) {
		// Kept in a field because wyTouchesEnded tests this same point rather than the position of
		// the end event.
		touchPoint = Director.getInstance().convertToGL(event.getX(),
				event.getY());

		if (resumeButton.hitTest(touchPoint.x, touchPoint.y)) {
			SoundEffects.playClick();
			resumeButton.setVisible(false);
			resumeButtonPressed.setVisible(true);
		}

		return false;
	}

	
	public boolean wyTouchesEnded(MotionEvent event) {

		// Uses the point saved by wyTouchesBegan, so where the finger lifts does not matter.
		if (resumeButton.hitTest(touchPoint.x, touchPoint.y)) {
			// MainMenuScene cleared menuEnabled when help was pressed; setting it back lets the
			// back key open the exit dialog again.
			menu.menuEnabled = true;
			resumeButton.setVisible(true);
			resumeButtonPressed.setVisible(false);
			pageControl.removeAllPages();
			menu.removeChild(this, true);
		}

		return false;
	}

}
