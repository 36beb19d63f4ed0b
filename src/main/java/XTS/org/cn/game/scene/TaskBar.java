/*
 * Touch layer for the pre-level task bar. It holds a background bar, a start button and a menu
 * button, each with a pressed image, plus digit labels that show a turnover goal and a time as
 * hours, minutes and seconds. It is built above the screen, and each slideStep call moves it 5
 * units down or up around the middle. A touch-down records the point and shows a pressed image,
 * and the touch-up reuses that point to run the button's action. Start either opens a level's
 * instruction overlay or starts play, and then removes the bar; menu attaches the scene's pause,
 * board and popup layers.
 */
package XTS.org.cn.game.scene;

import XTS.org.cn.game.activity.yxjd.R;
import XTS.org.cn.game.level2.LevelScene;
import XTS.org.cn.game.screen.ScreenScale;
import XTS.org.cn.game.sound.SoundEffects;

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

// 任务栏层：显示转数和时间，带开始按钮和菜单按钮
public class TaskBar extends Layer{

    public CharMap charMap;
    public AtlasLabel countLabel;
    public AtlasLabel secondLabel;
    public AtlasLabel minuteLabel;
    public AtlasLabel hourLabel;
    public Sprite colonLeft;
    public Sprite colonRight;
    public Texture2D digitTexture;
    
    public Sprite barSprite; // 背景条
    public Sprite beginOneSprite; // 开始按钮
    public Sprite beginTwoSprite; // 开始按钮 按下状态
    public Sprite menuButton; // 菜单按钮
    public Sprite menuButtonPressed; // 菜单按钮 按下状态

    public WYSize windowSize;
    /**
     * Set on each touch-down in GL coordinates and read by both pressButtons and releaseButtons;
     * it is null until the first touch-down.
     */
    WYPoint touchPoint;
    public boolean atTop = true; // 第一次到达停靠位置前为 true
    public int state = 0; // 0 下移，1 上移
    public float currentY; // 当前高度，从屏幕上方外开始
    public float restY;    // 停靠位置 屏幕中间
    /**
     * Both button handlers ignore touches while this is true; slideStep clears it when the bar
     * returns to restY after the bounce.
     */
    public boolean locked = false; // 为 true 时不响应按钮
    public boolean menuPressed = false; // 菜单按钮是否已按下

    public GameScene gameLayer;

    /**
     * initLabels must come after createButtons, since it places every label and colon from the
     * start button's position.
     */
    public TaskBar(GameScene gameScene, int turnoverGoal, int seconds) {
        gameLayer = gameScene;

        windowSize = Director.getInstance().getWindowSize();
        // GL coordinates have y growing upward, so height + 75 is 75 units above the top edge;
        // restY is the vertical middle.
        currentY = windowSize.height + 75;
        restY = windowSize.height / 2f;

        createBar(); // 背景条
        createButtons(); // 按钮
        initLabels(turnoverGoal, seconds); // 初始化 转数、时间 标签

        setZOrder(300);
        autoRelease(true);
        setTouchEnabled(true);
    }

    public void pressButtons() { // 按下时切换按钮图片
        // The start button is tested first, so where the two buttons overlap a press counts for
        // start only; while locked, neither button plays a sound or shows its pressed image.
        if (beginOneSprite.hitTest(touchPoint.x, touchPoint.y) && !locked) {
            SoundEffects.playStartButtonSound();
            beginOneSprite.setVisible(false);
            beginTwoSprite.setVisible(true);
        }
        else if (menuButton.hitTest(touchPoint.x, touchPoint.y) && !locked) {
            SoundEffects.playMenuButtonSound();
            menuPressed = true;
            menuButton.setVisible(false);
            menuButtonPressed.setVisible(true);
        }
    }


    public void initLabels(int turnoverGoal, int seconds) {// 初始化 转数、时间 标签
        // 数字图片 '0' - '9' 的区域
        charMap = CharMap.make();
        charMap.autoRelease();
        // Digit n is the 17×19 cell at x = 17·n in the turnover image; for example, '5' starts at
        // 85.
        charMap.mapChar(WYRect.make(0, 0, 17 * ScreenScale.scaleX, 19 * ScreenScale.scaleY), '0');
        charMap.mapChar(WYRect.make(17 * ScreenScale.scaleX, 0, 17 * ScreenScale.scaleX,
                19 * ScreenScale.scaleY), '1');
        charMap.mapChar(WYRect.make(34 * ScreenScale.scaleX, 0, 17 * ScreenScale.scaleX,
                19 * ScreenScale.scaleY), '2');
        charMap.mapChar(WYRect.make(51 * ScreenScale.scaleX, 0, 17 * ScreenScale.scaleX,
                19 * ScreenScale.scaleY), '3');
        charMap.mapChar(WYRect.make(68 * ScreenScale.scaleX, 0, 17 * ScreenScale.scaleX,
                19 * ScreenScale.scaleY), '4');
        charMap.mapChar(WYRect.make(85 * ScreenScale.scaleX, 0, 17 * ScreenScale.scaleX,
                19 * ScreenScale.scaleY), '5');
        charMap.mapChar(WYRect.make(102 * ScreenScale.scaleX, 0, 17 * ScreenScale.scaleX,
                19 * ScreenScale.scaleY), '6');
        charMap.mapChar(WYRect.make(119 * ScreenScale.scaleX, 0, 17 * ScreenScale.scaleX,
                19 * ScreenScale.scaleY), '7');
        charMap.mapChar(WYRect.make(136 * ScreenScale.scaleX, 0, 17 * ScreenScale.scaleX,
                19 * ScreenScale.scaleY), '8');
        charMap.mapChar(WYRect.make(153 * ScreenScale.scaleX, 0, 17 * ScreenScale.scaleX,
                19 * ScreenScale.scaleY), '9');

        // One texture and one char map serve all four labels.
        digitTexture = Texture2D.makePNG(R.drawable.turnover);
        
        countLabel = AtlasLabel.make("0", digitTexture, charMap);
        countLabel.setAnchorPercent(.5f, .5f);
        countLabel.setPosition(beginOneSprite.getPositionX() + 30 * ScreenScale.scaleX,
        		beginOneSprite.getPositionY() + 100 * ScreenScale.scaleY);
        countLabel.setText(String.format("%d", turnoverGoal)); // 转数

        
        // 秒
        secondLabel = AtlasLabel.make("0", digitTexture, charMap);
        secondLabel.setAnchorPercent(.5f, .5f);
        secondLabel.setPosition(beginOneSprite.getPositionX() + 84 * ScreenScale.scaleX,
        		beginOneSprite.getPositionY() + 65 * ScreenScale.scaleY);
        // The seconds argument is split into clock parts: 3725 gives 1 h, 2 min and 5 s, and hours
        // wrap at 24.
        int ii = seconds % 60;
        secondLabel.setText(String.format("%d", ii));

        // 分
        minuteLabel = AtlasLabel.make("0", digitTexture, charMap);
        minuteLabel.setAnchorPercent(.5f, .5f);
        int mm = (seconds / 60) % 60;
        minuteLabel.setPosition(beginOneSprite.getPositionX() + 38 * ScreenScale.scaleX,
        		beginOneSprite.getPositionY() + 65 * ScreenScale.scaleY);

        minuteLabel.setText(String.format("%d", mm));

        // 时
        hourLabel = AtlasLabel.make("0", digitTexture, charMap);
        hourLabel.setAnchorPercent(.5f, .5f);
        int hh = (seconds / 3600) % 24;
        hourLabel.setPosition(beginOneSprite.getPositionX(),
        		beginOneSprite.getPositionY() + 65 * ScreenScale.scaleY);

        hourLabel.setText(String.format("%d", hh));
        
        // 时 分 之间的分隔符
        colonLeft = Sprite.make(R.drawable.maohao1);
        colonLeft.autoRelease();
        colonLeft.setAnchorPercent(.5f, .5f);
        // slideStep sets every label and colon again on each step with its own offsets.
        // These positions last only until its first call.
        colonLeft.setPosition(beginOneSprite.getPositionX() + 13 * ScreenScale.scaleX,beginOneSprite.getPositionY() + 65 * ScreenScale.scaleY);

        addChild(colonLeft);
        
        // 分 秒 之间的分隔符
        colonRight = Sprite.make(R.drawable.maohao1);
        colonRight.autoRelease();
        colonRight.setAnchorPercent(.5f, .5f);
        colonRight.setPosition(beginOneSprite.getPositionX() + 38 * ScreenScale.scaleX,beginOneSprite.getPositionY() + 65 * ScreenScale.scaleY);

        addChild(colonRight);

        addChild(countLabel);
        addChild(secondLabel);
        addChild(minuteLabel);
        addChild(hourLabel);
    }

    /**
     * This runs on touch-up but tests touchPoint from the last touch-down. A release counts
     * wherever the finger ends, as long as the press hit the button.
     */
    public void releaseButtons() { // 抬起时执行按钮功能
        if (beginOneSprite.hitTest(touchPoint.x, touchPoint.y) && !locked) {
            beginOneSprite.setVisible(true);
            beginTwoSprite.setVisible(false);
            // Levels 0, 2, 3, 11, 12, 16 and 20 open an instruction page, and the other listed
            // levels up to 39 start play at once. A number outside these cases does nothing here,
            // but the bar is still removed below.
            switch (LevelScene.selectedLevel) {
                case 0:
                    new StartOverlay(R.drawable.page1, gameLayer);  // 说明页
                    break;
                case 1:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 13:
                case 14:
                case 15:
                case 17:
                case 18:
                case 19:
                case 21:
                case 22:
                case 23:
                case 24:
                case 25:
                case 26:
                case 27:
                case 28:
                case 29:
                case 30:
                case 31:
                case 32:
                case 33:
                case 34:
                case 35:
                case 36:
                case 37:
                case 38:
                case 39:
                    // Starting play sets the HUD and population panel moving and the scene
                    // sliding, shows and starts the vine animation, starts the level clock and
                    // marks the scene as playing.
                    gameLayer.hudScore.moving = true;
                    gameLayer.populationPanel.moving = true;
                    gameLayer.sceneSliding = true;
                    gameLayer.vineAnim.setVisible(true);
                    gameLayer.vineAnim.playAnimation(0);
                    gameLayer.vineActive = true;
                    gameLayer.gameState.clockRunning = true;
                    gameLayer.playing = true;
                    break;
                case 2:
                    new StartOverlay(R.drawable.page2, gameLayer);
                    break;
                case 3:
                    new StartOverlay(R.drawable.page3, gameLayer);
                    break;
                case 11:
                    new StartOverlay(R.drawable.page4, gameLayer);
                    break;
                case 12:
                    new StartOverlay(R.drawable.page5, gameLayer);
                    break;
                case 16:
                    new StartOverlay(R.drawable.page6, gameLayer);
                    break;
                case 20:
                    new StartOverlay(R.drawable.page7, gameLayer);
                    break;
            }
            
            // Touch is turned off before the layer removes itself from the scene, so no more
            // touches reach this bar.
            setTouchEnabled(false);

            gameLayer.removeChild(this, true);
        } else if (menuButton.hitTest(touchPoint.x, touchPoint.y) && !locked) {
            // The menu path keeps the bar in the scene but turns off its touches; the pause, board
            // and popup layers are added and take touch instead.
            menuButton.setVisible(true);
            menuButtonPressed.setVisible(false);
            setTouchEnabled(false);
            // The board's lock fade is requested only if it has not run yet.
            if (!gameLayer.boardLayer.fadeDone) {
                gameLayer.boardLayer.fadeRequested = true;
            }
            gameLayer.addChild(gameLayer.pauseLayer);
            gameLayer.addChild(gameLayer.boardLayer);
            gameLayer.addChild(gameLayer.popupLayer);

            gameLayer.boardLayer.setTouchEnabled(true);
            gameLayer.pauseLayer.setTouchEnabled(true);
            gameLayer.popupLayer.setTouchEnabled(true);
        }
    }

    public void setBarPosition(float x, float y) {
        barSprite.setPosition(x, y);
    }

    public void layoutButtons(float x, float y) {
        // With the bar centred at (400, 240) and scale 1, start sits at (410, 160) and menu at
        // (265, 160).
        beginOneSprite.setPosition(x + 10 * ScreenScale.scaleX, y - 80 * ScreenScale.scaleY);
        // Pressed images share the normal images' spots, and the two are swapped only by
        // visibility.
        beginTwoSprite.setPosition(beginOneSprite.getPositionX(), beginOneSprite.getPositionY());
        menuButton.setPosition(x - 135 * ScreenScale.scaleX, y - 80 * ScreenScale.scaleY);
        menuButtonPressed.setPosition(menuButton.getPositionX(), menuButton.getPositionY());
    }

    /**
     * The equality tests need currentY to land exactly on restY and on restY + 15, so the fall
     * from height + 75 to height / 2 must be a multiple of 5. With height 480 the bar falls from
     * 555 to 240 in 63 calls, rises to 255, falls to 240 again and unlocks. state then stays 0, so
     * any later calls keep moving the bar down.
     */
    public void slideStep() { // 每次调用移动一步
        switch (state) {
            case 0:// 下移
                currentY -= 5;
                break;
            case 1:// 上移
                currentY += 5;
                break;
        }
        if (currentY == restY + 15 && !atTop) { 
            state = 0;
        }
        // This must come before the atTop test below: if it ran after, the first arrival would
        // clear atTop and unlock at once, before the bounce.
        if (currentY == restY && !atTop) {
            locked = false;
        }
        if (currentY == restY && atTop) {// 第一次到达停靠位置后 先上移再回落
            atTop = false;
            state = 1;
        }
        // Only y changes; x stays at the screen's centre, and the buttons follow the bar through
        // layoutButtons.
        setBarPosition(windowSize.width/2, currentY);
        layoutButtons(barSprite.getPositionX(),barSprite.getPositionY());
        
        // 标签跟随按钮移动
        countLabel.setPosition(beginOneSprite.getPositionX() + 30 * ScreenScale.scaleX,
        		beginOneSprite.getPositionY() + 100 * ScreenScale.scaleY);
        secondLabel.setPosition(beginOneSprite.getPositionX() + 84 * ScreenScale.scaleX,
        		beginOneSprite.getPositionY() + 65 * ScreenScale.scaleY);
        minuteLabel.setPosition(beginOneSprite.getPositionX() + 38 * ScreenScale.scaleX,
        		beginOneSprite.getPositionY() + 65 * ScreenScale.scaleY);
        hourLabel.setPosition(beginOneSprite.getPositionX(),beginOneSprite.getPositionY() + 65 * ScreenScale.scaleY);

        colonLeft.setPosition(beginOneSprite.getPositionX() + 14 * ScreenScale.scaleX,
        		beginOneSprite.getPositionY() + 65 * ScreenScale.scaleY);
        // colonRight sits at 62, between the minute label at 38 and the second label at 84.
        colonRight.setPosition(beginOneSprite.getPositionX() + 62 * ScreenScale.scaleX,
        		beginOneSprite.getPositionY() + 65 * ScreenScale.scaleY);
    }

    /**
     * This builds, centres and adds the bar. It must run before createButtons, which
     * reads the bar's position.
     */
    public void createBar() {
        loadBar();
        anchorBar();
        setBarPosition(windowSize.width/2, currentY);
        addBar();
    }

    public void createButtons() {

        loadButtons();
        anchorButtons();
        layoutButtons(barSprite.getPositionX(), barSprite.getPositionY());
        addButtons();
    }

    public void loadBar() {// 创建背景条
        barSprite = Sprite.make(R.drawable.taskbar);
        barSprite.autoRelease();
    }

    public void loadButtons() {// 创建按钮及其按下状态
        beginOneSprite = Sprite.make(R.drawable.taskebar_beginone);
        beginOneSprite.autoRelease();
        beginTwoSprite = Sprite.make(R.drawable.taskebar_begintwo);
        beginTwoSprite.autoRelease();
        menuButton = Sprite.make(R.drawable.taskbar1);
        menuButton.autoRelease();
        menuButtonPressed = Sprite.make(R.drawable.taskbar2);
        menuButtonPressed.autoRelease();
    }

    public void anchorBar() {
        barSprite.setAnchorPercent(0.5f, 0.5f);
    }

    public void anchorButtons() {
        // Zero anchors make each button's position its lower-left corner, unlike the centred bar
        // and labels.
        beginOneSprite.setAnchorPercent(0f, 0f);
        beginTwoSprite.setAnchorPercent(0f, 0f);
        menuButton.setAnchorPercent(0f, 0f);
        menuButtonPressed.setAnchorPercent(0f, 0f);
    }
    
    public void addBar() {

        addChild(barSprite);
    }

    public void addButtons() {
        addChild(beginOneSprite);
        addChild(beginTwoSprite);
        addChild(menuButton);
        addChild(menuButtonPressed);
    }

    /**
     * Shows only the normal images; the pressed images and the labels keep their current
     * visibility.
     */
    public void showBar() {
        barSprite.setVisible(true);
        beginOneSprite.setVisible(true);
        menuButton.setVisible(true);
    }

    /**
     * Hides all five sprites, but not the digit labels or the colons.
     */
    public void hideBar() {
        barSprite.setVisible(false);
        beginOneSprite.setVisible(false);
        beginTwoSprite.setVisible(false);
        menuButton.setVisible(false);
        menuButtonPressed.setVisible(false);
    }

    @Override
    public boolean wyTouchesBegan(MotionEvent event) {
    	// convertToGL turns the view's top-left, y-down point into GL space, which is the space
    	// that hitTest and the sprite positions use.
    	touchPoint = Director.getInstance().convertToGL(event.getX(), event.getY());
        pressButtons();
        return false;
    }

    @Override
    public boolean wyTouchesEnded(MotionEvent event) {
    	releaseButtons();
        return false;
    }
}
