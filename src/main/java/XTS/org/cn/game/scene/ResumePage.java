/*
 * Shows a pause overlay: a translucent black layer holding a seven-page swipeable guide, a page
 * counter and a resume button in the top-right corner. The constructor itself adds the layer to
 * the scene at z-order 301 and enables touch, so creating the object displays it. Pressing the
 * resume button swaps in the pressed image and plays a click. Releasing it sets the scene playing,
 * empties the page control, removes this layer and calls resumeUI on the director.
 */
package XTS.org.cn.game.scene;

import XTS.org.cn.game.activity.yxjd.R;
import XTS.org.cn.game.sound.SoundEffects;
import XTS.org.cn.game.screen.ScreenScale;

import android.view.MotionEvent;

import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.PageControl;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor4B;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.ResolutionIndependent;

public class ResumePage extends ColorLayer implements PageControl.IPageControlCallback{

	public GameScene scene;
	
	public Sprite resumeButton;// 继续按钮
	public Sprite resumePressedButton;// 继续按钮按下
	WYPoint touchPoint;
	
	PageControl pageControl;// page系统
    Label pageLabel;// 页码的字
	
	public ResumePage(GameScene scene) {
		// Alpha 180 out of 255 darkens the game behind the overlay without hiding it.
		super(new WYColor4B(0, 0, 0, 180));//让黑色幕布180
		
		this.scene = scene;
		
		WYSize windowSize = Director.getInstance().getWindowSize();

		Texture2D resumeTexture = Texture2D.makePNG(R.drawable.resume);
		resumeButton = Sprite.make(resumeTexture);
		resumeButton.autoRelease();
		resumeButton.setAnchorPercent(0, 0);
		// With anchor (0,0), subtracting the sprite's own size puts its top-right corner at the
		// window's top-right corner.
		resumeButton.setPosition(windowSize.width - resumeButton.getWidth(),windowSize.height - resumeButton.getHeight());
		addChild(resumeButton);

		Texture2D resumePressedTexture = Texture2D.makePNG(R.drawable.resume_1);
		resumePressedButton = Sprite.make(resumePressedTexture);
		resumePressedButton.autoRelease();
		resumePressedButton.setAnchorPercent(0, 0);
		resumePressedButton.setPosition(windowSize.width - resumePressedButton.getWidth(),windowSize.height - resumePressedButton.getHeight());
		resumePressedButton.setVisible(false);
		addChild(resumePressedButton);
		
		Texture2D page1Texture = Texture2D.makePNG(R.drawable.page1);
		Sprite page1Sprite = Sprite.make(page1Texture);
		page1Sprite.autoRelease();
		
		Texture2D page2Texture = Texture2D.makePNG(R.drawable.page2);
		Sprite page2Sprite = Sprite.make(page2Texture);
		page2Sprite.autoRelease();
		
		Texture2D page3Texture = Texture2D.makePNG(R.drawable.page3);
		Sprite page3Sprite = Sprite.make(page3Texture);
		page3Sprite.autoRelease();
		
		Texture2D page4Texture = Texture2D.makePNG(R.drawable.page4);
		Sprite page4Sprite = Sprite.make(page4Texture);
		page4Sprite.autoRelease();
		
		Texture2D page5Texture = Texture2D.makePNG(R.drawable.page5);
		Sprite page5Sprite = Sprite.make(page5Texture);
		page5Sprite.autoRelease();
		
		Texture2D page6Texture = Texture2D.makePNG(R.drawable.page6);
		Sprite page6Sprite = Sprite.make(page6Texture);
		page6Sprite.autoRelease();
		
		Texture2D page7Texture = Texture2D.makePNG(R.drawable.page7);
		Sprite page7Sprite = Sprite.make(page7Texture);
		page7Sprite.autoRelease();
		
		pageControl = PageControl.make();
		pageControl.setPageSpacing(ResolutionIndependent.resolveDp(200));
		pageControl.addPage(page1Sprite);
		pageControl.addPage(page2Sprite);
		pageControl.addPage(page3Sprite);
		pageControl.addPage(page4Sprite);
		pageControl.addPage(page5Sprite);
		pageControl.addPage(page6Sprite);
		pageControl.addPage(page7Sprite);
		// Pages are indexed from 0, so starting on page 0 matches the initial "1/7" text.
		pageControl.setInitialPage(0);
		pageControl.setCallback(this);
		addChild(pageControl);
		
		pageLabel = Label.make("");
		pageLabel.setPosition(windowSize.width/2, 80*ScreenScale.scaleY + ScreenScale.offsetY);
		addChild(pageLabel);
		// The total of 7 is written out here and in onPageChanged, and it must match the number of
		// addPage calls above.
		pageLabel.setText("1/7");
		
		//加入层
		this.scene.addChild(this);// 添加page层
		this.scene.reorderChild(this, 301);// 存上面
		
		this.setTouchEnabled(true);//触摸事件生效
	}
	
	@Override
	public void onPagePositionChanged(int fromPage, int toPage, float position) {}
	 
	@Override
	public void onPageClicked(int pageId, int count) {}

	@Override
	public void onPageChanged(int fromPage, int toPage) {
		// toPage is zero-based, so moving to the third page (index 2) shows "3/7".
		pageLabel.setText((toPage+1)+"/7");
	}
	
	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		touchPoint = Director.getInstance().convertToGL(event.getX(), event.getY());
	
		if (resumeButton.hitTest(touchPoint.x, touchPoint.y)) {
			SoundEffects.playClick();
			resumeButton.setVisible(false);
			resumePressedButton.setVisible(true);
		}
		return false;
	}
	
	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		// Tests the point saved in wyTouchesBegan, not where the finger lifted, so a press that
		// began on the button resumes the game wherever it ends.
		if (resumeButton.hitTest(touchPoint.x, touchPoint.y)) {
			resumeButton.setVisible(true);
			resumePressedButton.setVisible(false);
			scene.playing = true;
			pageControl.removeAllPages();
			
			// The layer is removed with cleanup after the pages are cleared and before resumeUI is
			// called.
			scene.removeChild(this, true);//去掉page层
			Director.getInstance().resumeUI();// 启动层
		}
		return false;
	}
}
