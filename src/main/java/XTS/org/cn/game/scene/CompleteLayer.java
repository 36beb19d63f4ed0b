/*
 * Shows an end-of-level panel that slides in from above the screen, overshoots and settles at the
 * centre, then plays a win or time-up animation and up to three chained beer animations. The
 * constructor builds every sprite and places the panel 75 units above the top edge. Each
 * stepEntrance call moves the background 5 units and re-lays out every other sprite relative to
 * it. Animations advance only through the tick methods and updateBeerChain, which the caller must
 * invoke. A touch that begins and ends on the continue button resets the owning GameScene's
 * counters and switches to a WeatherScene.
 */
package XTS.org.cn.game.scene;

import XTS.org.cn.game.activity.yxjd.R;
import XTS.org.cn.game.sound.SoundEffects;
import XTS.org.cn.game.level2.LevelScene;
import XTS.org.cn.game.level2.WeatherScene;
import XTS.org.cn.game.logic.SettingsStore;
import XTS.org.cn.game.screen.ScreenScale;

import android.view.MotionEvent;

import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Scheduler;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYSize;

public class CompleteLayer extends Layer {

    /**
     * Set by startWinAnimation: 0 for a victory, 1 for time up; the beer logic runs only in mode
     * 0.
     */
    public int mode;
    /**
     * While true, the continue button ignores presses; stepEntrance sets it false once the panel
     * settles at homeY.
     */
    public boolean busy = false;
    /**
     * True during the first descent; cleared on first reaching homeY, after which the panel rises
     * by 15 and falls back.
     */
    public boolean entering = true;
    /**
     * 0 moves the panel down 5 per step, 1 moves it up 5; any other value leaves it still.
     */
    public int slideDirection = 0;
    public boolean animating = false;
    public boolean triggered = false;
    public boolean isVictory = false;
    public Sprite background;
    public Sprite goonNormal;
    public Sprite goonPressed;
    public Sprite timeBanner;
    public Sprite finishedBanner;
    public MWSprite winAnimation;
    public Texture2D winTexture;
    public MWSprite beerAnimations[];
    public Texture2D beerTexture;
    public Sprite beerSprites[];
    public boolean beer1Active;
    public boolean beer2Active;
    public boolean beer3Active;
    public GameScene scene;
    /**
     * Centre Y of the background; starts at window height + 75 so the panel begins off screen.
     */
    public float currentY;
    public float homeY;
    /**
     * Set only in wyTouchesBegan and reused on touch end, so the release is hit-tested at the
     * press position.
     */
    WYPoint touchPoint;
    public WYSize windowSize;

    public CompleteLayer(GameScene gamescene) {
        beer1Active = false;
        beer2Active = false;
        beer3Active = false;
        scene = gamescene;
        windowSize = Director.getInstance().getWindowSize();
        currentY = windowSize.height + 75F;
        homeY = windowSize.height / 2.0F;
        setUp();
        // A Z order of 300 draws the panel above the scene's other children.
        setZOrder(300);
        autoRelease(true);
        setTouchEnabled(true);
    }

    /**
     * Shows the pressed button image and plays a click sound; the scene change waits for
     * goToNextScene on touch end.
     */
    public void pressGoon() {
        if (!goonNormal.hitTest(touchPoint.x, touchPoint.y)) {
            return;
        } else {
            if (!busy) {
                SoundEffects.playButtonSound();
                goonNormal.setVisible(false);
                goonPressed.setVisible(true);
            }
            return;
        }
    }

    public void tickWinAnimation(float f) {
        winAnimation.tick(f);
    }

    public void setBackgroundPosition(float f, float f1) {
        background.setPosition(f, f1);
    }

    /**
     * The local WeatherScene named scene shadows the field, so the GameScene is reached through
     * this.scene below.
     */
    public void goToNextScene() {
        if (!goonNormal.hitTest(touchPoint.x, touchPoint.y)) {
            return;
        } else {
            if (!busy) {
                goonNormal.setVisible(true);
                goonPressed.setVisible(false);
                // Clears the finished level's combo and population state before leaving.
                scene.comboView.comboCount = 0;
                scene.populationPanel.count = 0;
                scene.populationPanel.baseCount = 0;
                scene.populationPanel.active = false;
                scene.bgLayer.unlockNext();
                if (isVictory) {
                    SettingsStore.instance.saveProgress();
                }
                WeatherScene scene = new WeatherScene();
                // Ten levels per page, so level 23 opens page 2.
                scene.layer.pageIndex = LevelScene.selectedLevel / 10;
                scene.layer.overlay.targetLevel = scene.layer.overlay.currentLevel = LevelScene.selectedLevel;
                Director.getInstance().replaceScene(scene);
                // Stops the game loop timer, then detaches this layer with cleanup so it gets no
                // further ticks or touches.
                Scheduler.getInstance().unschedule(this.scene.loopTimer);
                this.scene.removeChild(this, true);
            }
            return;
        }
    }

    /**
     * Only animations started by stepEntrance or updateBeerChain are advanced; idle ones keep
     * their frame.
     */
    public void tickBeerAnimations(float f) {
        if (beer1Active) {
            beerAnimations[0].tick(f);
        }
        if (beer2Active) {
            beerAnimations[1].tick(f);
        }
        if (beer3Active) {
            beerAnimations[2].tick(f);
        }
    }

    /**
     * Positions every sprite as an offset from the background centre (f, f1), scaled to the
     * screen.
     */
    public void layoutSprites(float f, float f1) {
        goonNormal.setPosition(f, f1 - 40F * ScreenScale.scaleY);
        goonPressed.setPosition(goonNormal.getPositionX(), goonNormal.getPositionY());
        timeBanner.setPosition(f - 10F * ScreenScale.scaleX, f1 + 35F * ScreenScale.scaleY);
        finishedBanner.setPosition(timeBanner.getPositionX(), timeBanner.getPositionY());
        winAnimation.setPosition(f + 35F * ScreenScale.scaleX, f1 + 20F * ScreenScale.scaleY);
        for (int i = 0; i < beerSprites.length; i++) {
            // Beer x offsets are i*60-70, giving -70, -10 and 50 times scaleX; with a (0,0) anchor
            // these place each beer's bottom-left corner.
            beerSprites[i].setPosition((float) (i * 60 - 70) * ScreenScale.scaleX + f, f1 - 20F * ScreenScale.scaleY);
            beerAnimations[i].setPosition(beerSprites[i].getPositionX(), beerSprites[i].getPositionY());
        }

    }

    /**
     * With a window height of 480: currentY goes from 555 down to 240 over 63 steps, then up to
     * 255, then back down to 240, where busy becomes false. Arrival is detected by exact equality,
     * so the step of 5 must land on these values.
     */
    public void stepEntrance() {
        switch (slideDirection) {
            default:
                break;

            case 0:
                currentY -= 5F;
                break;

            case 1:
                currentY += 5F;
                break;
        }
        if (currentY == homeY + 15F && !entering) {
            slideDirection = 0;
        }
        // This check runs before the entering flag is cleared below, so the first arrival at homeY
        // does not clear busy; only the return after the bounce does.
        if (currentY == homeY && !entering) {
            busy = false;
        }
        // Starts the first beer animation in victory mode whenever busy is false.
        if (!busy && mode == 0 && isVictory) {
            triggered = true;
            beerAnimations[0].setVisible(true);
            beerAnimations[0].playAnimation(0);
            SoundEffects.playBeerSound();
            beer1Active = true;
        }
        // The first arrival reverses direction to begin the 15-unit bounce.
        if (currentY == homeY && entering) {
            entering = false;
            slideDirection = 1;
        }
        setBackgroundPosition(windowSize.width / 2.0F, currentY);
        layoutSprites(background.getPositionX(), background.getPositionY());
    }

    /**
     * Sprites must be created before anchors, positions and children are set, since each later
     * step uses them.
     */
    public void setUp() {
        createSprites();
        setAnchors();
        setBackgroundPosition(windowSize.width / 2.0F, currentY);
        layoutSprites(background.getPositionX(), background.getPositionY());
        addSprites();
    }

    public void createSprites() {
        background = Sprite.make(R.drawable.complete);
        background.autoRelease();
        goonNormal = Sprite.make(R.drawable.complete_goon1);
        goonNormal.autoRelease();
        goonPressed = Sprite.make(R.drawable.complete_goon2);
        goonPressed.autoRelease();
        timeBanner = Sprite.make(R.drawable.shijiandao);
        timeBanner.autoRelease();
        finishedBanner = Sprite.make(R.drawable.wancheng);
        finishedBanner.autoRelease();
        winTexture = Texture2D.makePNG(R.drawable.win);
        winTexture.autoRelease();
        // One texture is shared by both win animations; playAnimation selects index 1 for victory
        // and 0 for time up.
        winAnimation = MWSprite.make(R.drawable.win_anu, 0, winTexture);
        winAnimation.autoRelease();
        winAnimation.setUnitInterval(0.1F);
        beerSprites = new Sprite[3];
        beerAnimations = new MWSprite[3];
        beerTexture = Texture2D.makePNG(R.drawable.beer);
        beerTexture.autoRelease();
        for (int i = 0; i < beerSprites.length; i++) {
            beerSprites[i] = Sprite.make(R.drawable.beerb);
            beerSprites[i].autoRelease();
            // All three beer animations share a single texture, which is released only once.
            beerAnimations[i] = MWSprite.make(R.drawable.beer_anu, 0, beerTexture);
            beerAnimations[i].autoRelease();
            beerAnimations[i].setUnitInterval(0.1F);
        }

    }

    public void setAnchors() {
        background.setAnchorPercent(0.5F, 0.5F);
        goonNormal.setAnchorPercent(0.5F, 0.5F);
        goonPressed.setAnchorPercent(0.5F, 0.5F);
        timeBanner.setAnchorPercent(0.5F, 0.5F);
        finishedBanner.setAnchorPercent(0.5F, 0.5F);
        winAnimation.setAnchorPercent(0.5F, 0.5F);

        for (int i = 0; i < beerSprites.length; i++) {
            // Beers use a bottom-left anchor, while every other sprite is centred.
            beerSprites[i].setAnchorPercent(0.0F, 0.0F);
            beerAnimations[i].setAnchorPercent(0.0F, 0.0F);
        }

    }

    public void addSprites() {
        addChild(background);
        addChild(goonNormal);
        addChild(goonPressed);
        addChild(timeBanner);
        addChild(finishedBanner);
        addChild(winAnimation);
        for (int i = 0; i < beerSprites.length; i++) {
            addChild(beerSprites[i]);
            addChild(beerAnimations[i]);
        }

    }

    public void showIdleSprites() {
        background.setVisible(true);
        goonNormal.setVisible(true);
        for (int i = 0; i < beerSprites.length; i++) {
            beerSprites[i].setVisible(true);
        }

    }

    public void hideAllSprites() {
        background.setVisible(false);
        goonNormal.setVisible(false);
        goonPressed.setVisible(false);
        timeBanner.setVisible(false);
        finishedBanner.setVisible(false);
        winAnimation.setVisible(false);
        for (int i = 0; i < beerSprites.length; i++) {
            beerSprites[i].setVisible(false);
            beerAnimations[i].setVisible(false);
        }

    }

    /**
     * Shared looping win animation; isVictory chooses the sound, animation index, banner and mode.
     */
    public void startWinAnimation() {
        animating = true;
        winAnimation.setShouldLoop(true);
        if (isVictory) {
            SoundEffects.playCompleteSound();
            SoundEffects.playWinSound();
            mode = 0;
            winAnimation.setVisible(true);
            winAnimation.playAnimation(1);
            finishedBanner.setVisible(true);
        } else {
            SoundEffects.playCompleteSound();
            SoundEffects.playTimeUpSound();
            mode = 1;
            winAnimation.setVisible(true);
            winAnimation.playAnimation(0);
            timeBanner.setVisible(true);
        }
    }

    /**
     * Each beer starts once the previous one reaches its last frame, up to the level's star count:
     * two stars start beer 2 and three stars start beer 3. The finished beer is then paused at
     * frame index 2.
     */
    public void updateBeerChain() {
        if (mode == 0) {
            // This is tested before beer 0's condition, so at most one new beer starts per call.
            if (LevelScene.stars[LevelScene.selectedLevel] > 2 && beerAnimations[1].getCurrentFrame() == beerAnimations[1].getFrameCount() - 1) {
                beer3Active = true;
                beerAnimations[1].setPaused(true);
                beerAnimations[1].setFrameIndex(2);
                beerAnimations[2].setVisible(true);
                beerAnimations[2].playAnimation(0);
                SoundEffects.playBeerSound();
            } else if (LevelScene.stars[LevelScene.selectedLevel] > 1 && beerAnimations[0].getCurrentFrame() == beerAnimations[0].getFrameCount() - 1) {
                beer2Active = true;
                beerAnimations[0].setPaused(true);
                beerAnimations[0].setFrameIndex(2);
                beerAnimations[1].setVisible(true);
                beerAnimations[1].playAnimation(0);
                SoundEffects.playBeerSound();
            }
            // Checked outside the star tests so that the third beer also freezes once it finishes.
            if (beerAnimations[2].getCurrentFrame() == beerAnimations[2].getFrameCount() - 1) {
                beerAnimations[2].setPaused(true);
                beerAnimations[2].setFrameIndex(2);
            }
        }
    }

    @Override
    public boolean wyTouchesBegan(MotionEvent motionevent) {
        // Converts the Android touch position to GL coordinates so hitTest can compare it with
        // sprite positions.
        touchPoint = Director.getInstance().convertToGL(motionevent.getX(), motionevent.getY());
        pressGoon();
        // Returning false leaves the event to other handlers.
        return false;
    }

    @Override
    public boolean wyTouchesEnded(MotionEvent motionevent) {
        // Relies on touchPoint from wyTouchesBegan; the end event's own position is not read.
        goToNextScene();
        return false;
    }

}
