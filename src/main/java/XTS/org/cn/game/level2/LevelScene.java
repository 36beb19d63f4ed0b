/*
 * Shows a vertically scrolling level-select grid of forty levels in four pages of ten. Each level
 * has a number tile and three bottle sprites that animate one after another according to its saved
 * star count. The static loadProgress fills unlocked and stars, and the constructor and the
 * timer-driven onLoop then read them. Touch-down marks an unlocked level as selected, or may open
 * the buy dialog for a locked one. Dragging rebuilds every position from a moving baseline.
 * Touch-up snaps the grid to a page, re-arms the bottles and tells the LevelLayer overlay which
 * level, if any, was picked.
 */
package XTS.org.cn.game.level2;

import XTS.org.cn.game.activity.yxjd.MainGameActivity;
import XTS.org.cn.game.activity.yxjd.R;
import XTS.org.cn.game.sound.SoundEffects;
import XTS.org.cn.game.logic.SettingsStore;
import XTS.org.cn.game.scene.GameScene;
import XTS.org.cn.game.screen.ScreenScale;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Scheduler;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.nodes.Timer;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.TargetSelector;

public class LevelScene extends Layer
{
    public Sprite[] levelSprites;
    public Sprite[] selectedSprites;
    /**
     * Holds 120 entries, three per level: level i owns indexes 3i, 3i + 1 and 3i + 2, in both
     * beerSprites and beerAnimations.
     */
    public Sprite[] beerSprites;
    public Sprite[] numberSprites;
    public Sprite upArrow;
    public Sprite downArrow;
    public Texture2D numberTexture;
    public Texture2D beerTexture;
    public MWSprite[] beerAnimations;
    /**
     * Holds the vertical drag distance in screen pixels since the last layout, not a rate; its
     * sign tells updateScrollState which way the grid is moving.
     */
    public float scrollSpeed;
    public boolean scrolling = false;
    /**
     * This is the page whose first level rests at design y 392 + 440 * pageIndex; it is kept in
     * 0..3.
     */
    public int pageIndex;
    public int columnOffset = 0;
    public int rowOffset = 0;
    public float touchY;
    public float touchX;
    public int numberRow;
    public int numberCol;
    public int beerIndex;
    public int waitTicks;
    /**
     * Design-unit y of level 0, the baseline from which layoutLevels places every level.
     */
    public float baseY;
    public float touchStartY;
    public boolean touchingLevel = false;
    public boolean selecting = false;
    public LevelLayer overlay;
    public WeatherScene controller;
    public boolean canScroll = true;
    /**
     * Per level, true while its first bottle may still start; updateBeers clears it when that
     * animation begins, and resetBeerFlags sets all forty again.
     */
    public boolean[] beerReady;
    public boolean[] beerAnimating;
    /**
     * While this is true, updateBeers only counts waitTicks up to 80 and starts no bottle.
     */
    public boolean weatherChanging;
    /**
     * Together with rangeEnd, this gives the inclusive range of level indexes whose bottles
     * updateBeers animates.
     */
    int rangeStart;
    int rangeEnd;
    public WYRect numberRect;
    public int currentBeer;
    public WYPoint touchPoint;
    /**
     * Filled by loadProgress; the constructor and the touch handlers index it, so loadProgress has
     * to run before a LevelScene is built.
     */
    public static boolean[] unlocked;
    public static int[] stars = new int[40];
    public static LevelScene instance;
    
    /**
     * Level 0 is forced unlocked even if the stored lock states say otherwise.
     */
    public static void loadProgress()
    {
    	unlocked = SettingsStore.instance.loadLockStates();
    	if(unlocked[0] == false)
    	{
    		unlocked[0] = true;
    	}
        stars = SettingsStore.instance.loadStars();
    }

    
    WYSize windowSize = Director.getInstance().getWindowSize();
    
    
    public WYRect clipRect;
    
    /**
     * Static and shared with LevelUnlocker: it is set when an unlocked level is touched, and here
     * it picks the start page.
     */
    public static int selectedLevel;
    public LevelScene(WeatherScene controller)
    {
    	instance = this;
    	// On 960- and 1280-wide screens, drawing is clipped to the band between the top and bottom
    	// offsetY margins; wyTouchesBegan ignores touches outside the same band.
    	if(ScreenScale.screenWidth == 960 || ScreenScale.screenWidth == 1280)
    	{
    		clipRect = WYRect.make(0, ScreenScale.offsetY, windowSize.width, windowSize.height - 2*ScreenScale.offsetY);
    		setClipRect(clipRect);
    	}
        this.controller = controller;
        playLevelMusic();
        SoundEffects.loadEffects();
        AudioManager.preloadEffect(R.raw.beerbottlesm, 1);
        beerReady = new boolean[40];
        weatherChanging = true;
        createArrows();
        createLevels();
        // The start page follows selectedLevel, with baseline 392 + 440 * page, e.g. level 25
        // gives page 2 and 1272, and pageIndex is set to it. A negative selectedLevel lays nothing
        // out and leaves the animated range at 0..0.
        if(selectedLevel > 29)
        {
        	layoutLevels(1712 + 0);
        	pageIndex = 3;
        	rangeStart = 30;
        	rangeEnd   = 39;
        }
        else if(selectedLevel > 19)
        {
        	layoutLevels(1272 + 0);
        	pageIndex = 2;
        	rangeStart = 20;
        	rangeEnd   = 29;
        }
        else if(selectedLevel > 9)
        {
        	layoutLevels(832 + 0);
        	pageIndex = 1;
        	rangeStart = 10;
        	rangeEnd   = 19;
        }
        else if(selectedLevel >= 0)
        {
        	layoutLevels(392 + 0);
        	pageIndex = 0;
        	rangeStart = 0;
        	rangeEnd   = 9;
        }
        
        // Numbers and bottles copy their positions from the laid-out level sprites, so they are
        // created only after layoutLevels.
        createNumbers();
        alignNumbers();
        createBeers();
        placeBeers();
        // beerAnimating must exist before the timer starts, because onLoop reads it on its first
        // tick.
        initAnimationFlags();
        resetBeerFlags();
        
        overlay = new LevelLayer(this);
        addChild(overlay);
        
        // A zero-interval timer calls onLoop repeatedly for as long as it stays scheduled.
        TargetSelector ts = new TargetSelector(this, "onLoop(float)", new Object[]{0.0f});
        loopTimer = new Timer(ts, 0.0f);
        Scheduler.getInstance().schedule(loopTimer);
        setTouchEnabled(true);
        autoRelease(true);
        
        // Unlocked levels show their normal sprite on top; locked ones keep showing the
        // selectedSprites image that createLevels made visible.
        showUnlocked();
    }
    
    public void playLevelMusic()
    {
    	if(SoundEffects.musicOn)
    	{
    		AudioManager.preloadEffect(R.raw.menu_gamemusic1m, 1);
    		AudioManager.playBackgroundMusic(R.raw.menu_gamemusic1m);
    	}
    }
    
    /**
     * Advances by hand only the bottle animations that updateBeers has marked as running; the
     * others stay on whatever frame they were left at.
     */
    public void tickBeers(float dt)
    {
        for (int i = 0; i < 120; i++)
        {
            if (beerAnimating[i])
            {
                beerAnimations[i].tick(dt);
                
            }
        }
    }
    
    /**
     * Scans the 40 levels in order and stops at the first unlocked one under the touch, swapping
     * it to its selected image and recording it in selectedLevel and touchingLevel. The touch
     * point is kept in touchX and touchY for finishTouch and notifyHud.
     */
    public void onTouchLevel(WYPoint touchPoint)
    {
    	touchX = touchPoint.x;
        touchY = touchPoint.y;
        for (int i = 0; i < 40; i++)
        {
            if (levelSprites[i].hitTest(touchPoint.x, touchPoint.y) && unlocked[i])
            {
                SoundEffects.playSelect();
                levelSprites[i].setVisible(false);
                selectedSprites[i].setVisible(true);
                selectedLevel = i;
                touchingLevel = true;
                break;
            }
            // A hit on a locked level other than level 0 can open the buy dialog only while
            // GameScene.musicOn is false; once skipFlag is set here, later hits do not open it
            // again.
            if(!GameScene.musicOn)
            {
            	if(!unlocked[i] && (levelSprites[i].hitTest(touchPoint.x, touchPoint.y)) && (i >= 1) && !GameScene.skipFlag)
            	{
            		GameScene.skipFlag = true;
            		// A nonzero stageIndex is set to 1; zero is left as it is.
            		if(GameScene.stageIndex != 0)
            		{
            			GameScene.stageIndex = 1;
            		}
            		MainGameActivity.instance.showBuyDialog();
            	}
            }
        }
    }
    
    /**
     * Places all levels relative to baseLine in design units. columnOffset ends up as i / 5 and
     * rowOffset as i / 10, so each page of ten forms two columns of five, 88 units apart, and
     * pages sit 440 units apart. For example, level 7 with baseLine 392 gets x 576 and y 392 - 2 *
     * 88 = 216, before scaling and offsets.
     */
    public void layoutLevels(float baseLine)
    {
        baseY = baseLine;
        columnOffset = 0;
        rowOffset = 0;
        for (int i = 0; i < levelSprites.length; i++)
        {
        	if ((i % 5) == 0 && i != 0)
            {
                columnOffset++;
            }
        	
        	if ((i % 10) == 0 && i != 0)
            {
                rowOffset++;
            }
        	
        	levelSprites[i].setPosition((350 + (columnOffset % 2 * 226)) * ScreenScale.scaleX + ScreenScale.offsetX, (this.baseY - 440 * rowOffset - (i % 5 * 88)) * ScreenScale.scaleY + ScreenScale.offsetY);
        	// Selected images stay aligned with their level sprites, so the swap in onTouchLevel
        	// shows no jump.
        	selectedSprites[i].setPosition(levelSprites[i].getPositionX(), levelSprites[i].getPositionY());
        }
        // Since baseY now holds the new baseline, advancing touchStartY by the same drag makes the
        // next wyTouchesMoved measure only the movement since this layout, so a drag is not added
        // twice.
        touchStartY += scrollSpeed;
    }

    /**
     * Works from the touch-down point kept in touchX and touchY. It first reports the picked level
     * to the overlay, then restores that level's normal image and clears the stored point.
     */
    public void finishTouch(WYPoint touchPoint)
    {
    	notifyHud();
        selecting = false;
        for (int i = 0; i < 40; i++)
        {
            if (levelSprites[i].hitTest(touchX, touchY) && unlocked[i])
            {
                levelSprites[i].setVisible(true);
                selectedSprites[i].setVisible(false);
                touchX = 0;
                touchY = 0;
            }
        }
    }
    
    /**
     * Runs each tick. After the wait, it chains the three bottles for each unlocked level in
     * rangeStart..rangeEnd. The first starts when stars > 0 and beerReady is still set; the second
     * starts when stars > 1 and the first has reached its last frame; the third starts when stars
     * > 2 and the second has. A finished bottle is parked on frame 2.
     */
    public void updateBeers()
    {
        if (weatherChanging)
        {
            waitTicks += 1;
            // Starting from waitTicks 0, this delays the bottles by 80 ticks; wyTouchesEnded
            // presets 79, so they resume on the next tick.
            if (waitTicks == 80)
            {
                waitTicks = 0;
                weatherChanging = false;
            }
        }
        if (!weatherChanging)
        {
            currentBeer = 0;
            for (int j = rangeStart; j <= rangeEnd; j++)
            {
                if (unlocked[j])
                {
                	// index of the level's third bottle; the first two sit just before it
                	currentBeer = (j + 1) * 3 - 1;
                    // The bottles are checked from the third down, so at most one bottle starts
                    // per level per tick. For example, level 4 with 3 stars plays bottles 12, 13
                    // and 14 in turn.
                    if (stars[j] > 2 && beerAnimations[currentBeer - 1].getCurrentFrame() == beerAnimations[currentBeer - 1].getFrameCount() - 1)
                    {
                        beerAnimating[currentBeer - 1] = false;
                        beerAnimating[currentBeer] = true;
                        beerAnimations[currentBeer - 1].setFrameIndex(2);
                        beerAnimations[currentBeer].setVisible(true);
                        beerAnimations[currentBeer].setFrameIndex(0);
                        beerAnimations[currentBeer].playAnimation(0);
                        SoundEffects.playBeer();
                    }
                    else if (stars[j] > 1 && beerAnimations[currentBeer - 2].getCurrentFrame() == beerAnimations[currentBeer - 2].getFrameCount() - 1)
                    {
                    	SoundEffects.playBeer();
                        beerAnimating[currentBeer - 2] = false;
                        beerAnimating[currentBeer - 1] = true;
                        beerAnimations[currentBeer - 2].setFrameIndex(2);
                        beerAnimations[currentBeer - 1].setVisible(true);
                        beerAnimations[currentBeer - 1].setFrameIndex(0);
                        beerAnimations[currentBeer - 1].playAnimation(0);
                    }
                    else if (stars[j] > 0 && beerReady[j] == true)
                    {
                    	SoundEffects.playBeer();
                        beerReady[j] = false;
                        beerAnimating[currentBeer - 2] = true;
                        beerAnimations[currentBeer - 2].setVisible(true);
                        beerAnimations[currentBeer - 2].setFrameIndex(0);
                        beerAnimations[currentBeer - 2].playAnimation(0);
                    }
                    // The third bottle has no successor, so it is stopped and parked here when it
                    // ends.
                    if (beerAnimations[currentBeer].getCurrentFrame() == beerAnimations[currentBeer].getFrameCount() - 1)
                    {
                        beerAnimating[currentBeer] = false;
                        beerAnimations[currentBeer].setFrameIndex(2);
                    }
                }
            }
        }
    }
    
    public void initAnimationFlags()
    {
        // One flag per bottle, matching the 120 entries made by createBeers.
        beerAnimating = new boolean[120];
        for (int i = 0; i < 120; i++)
        {
            beerAnimating[i] = false;
        }

    }
    
    public void resetBeerFlags()
    {
        for (int i = 0; i < 40; i++)
        {
            beerReady[i] = true;
        }
    }

    /**
     * Cuts forty 53 x 37 tiles from the levelnum texture, read as ten per row; for example, level
     * 23 takes column 3 of row 2, the rect at (159, 74) before scaling. numberRow and numberCol
     * are fields that start at 0 and are not reset here, so this relies on running once per
     * instance, as the constructor does.
     */
    public void createNumbers()
    {
        numberSprites = new Sprite[40];
        numberTexture = Texture2D.makePNG(R.drawable.levelnum);
        numberTexture.autoRelease();
        for (int i = 0; i < 40; i++)
        {
            if (numberCol == 10)
            {
                numberCol = 0;
                numberRow++;
            }
           
            numberRect = WYRect.make((numberCol * 53) * ScreenScale.scaleX, (numberRow * 37) * ScreenScale.scaleY, 53 * ScreenScale.scaleX, 37 * ScreenScale.scaleY);
            numberSprites[i] = Sprite.make(numberTexture, numberRect);
            numberSprites[i].autoRelease();
            numberSprites[i].setAnchorPercent(0, 0);
            addChild(numberSprites[i]);
            numberCol++;
        }
    }
    
    public void alignNumbers()
    {
        for (int i = 0; i < 40; i++)
        {
            // Both sprites are anchored at (0, 0), so the number sits 5 pixels above the level
            // sprite's bottom-left corner.
            numberSprites[i].setPosition(levelSprites[i].getPositionX(), levelSprites[i].getPositionY() + 5);
        }
    }
    
    public void showUnlocked()
    {
    	for(int i = 0; i < 40; i++)
    	{
    		if(unlocked[i])
    		{
    			levelSprites[i].setVisible(true);
    		}
    	}
    }

    public void createArrows()
    {
    	upArrow = Sprite.make(R.drawable.jiantou1);
        upArrow.autoRelease();
        downArrow = Sprite.make(R.drawable.jiantou2);
        downArrow.autoRelease();
        // Only the up arrow shows until updateArrows runs.
        upArrow.setPosition((555 * ScreenScale.scaleX) + ScreenScale.offsetX, (455 * ScreenScale.scaleY) + ScreenScale.offsetY);
        downArrow.setPosition((555 * ScreenScale.scaleX) + ScreenScale.offsetX, (23 * ScreenScale.scaleY) + ScreenScale.offsetY);
        downArrow.setVisible(false);
        addChild(upArrow);
        addChild(downArrow);
    }
    
    /**
     * If level 39 is at or above design y 40, the last page is reached and only the down arrow
     * shows. If level 0 is at or below 392, it is the first page and only the up arrow shows.
     * Between these, both arrows show.
     */
    public void updateArrows()
    {
    	if(levelSprites[39].getPositionY() >= 40 * ScreenScale.scaleY + ScreenScale.offsetY)
    	{
    		upArrow.setVisible(false);
    		downArrow.setVisible(true);
    	}
    	else if(levelSprites[0].getPositionY() <= 392 * ScreenScale.scaleY + ScreenScale.offsetY)
    	{
    		upArrow.setVisible(true);
    		downArrow.setVisible(false);
    	}
    	else
    	{
    		upArrow.setVisible(true);
    		downArrow.setVisible(true);
    	}
    }
    
    /**
     * Each bottle slot gets a static beerb sprite and, drawn above it, a hidden MWSprite animation
     * with unit interval 0.1. updateBeers reveals the animation and tickBeers advances it.
     */
    public void createBeers()
    {
        beerSprites = new Sprite[120];
        beerAnimations = new MWSprite[120];
        beerTexture = Texture2D.makePNG(R.drawable.beer);
        beerTexture.autoRelease();
        for (int i = 0; i < beerSprites.length; i++)
        {
            beerSprites[i] = Sprite.make(R.drawable.beerb);
            beerSprites[i].autoRelease();
            beerSprites[i].setAnchorPercent(0, 0);
            beerAnimations[i] = MWSprite.make(R.drawable.beer_anu, 0, beerTexture);

            beerAnimations[i].autoRelease();
            beerAnimations[i].setUnitInterval(0.1f);
            beerAnimations[i].setVisible(false);
            addChild(beerSprites[i]);
            addChild(beerAnimations[i]);
        }
    }
    
    /**
     * Puts level i's bottles at indexes 3i to 3i + 2. The first sits 53 units right of the level
     * sprite and each next one 48 units further, all 8 units up; a sprite and its animation share
     * a position.
     */
    public void placeBeers()
    {
        beerIndex = 0;
        for (int i = 0; i < levelSprites.length; i++)
        {
            for (int j = 0; j < 3; j++)
            {
            	beerSprites[beerIndex].setPosition(levelSprites[i].getPositionX() + 53 * ScreenScale.scaleX + (48 * j * ScreenScale.scaleX), levelSprites[i].getPositionY() + (8 * ScreenScale.scaleY));
            	beerAnimations[beerIndex].setPosition(levelSprites[i].getPositionX() + 53 * ScreenScale.scaleX + (48 * j * ScreenScale.scaleX), levelSprites[i].getPositionY() + (8 * ScreenScale.scaleY));
                beerIndex++;
            }
        }
    }

    /**
     * Used after a page snap; the animations reappear when updateBeers restarts them from the
     * beerReady flags reset in wyTouchesEnded.
     */
    public void hideBeers()
    {
        for (int i = 0; i < beerAnimations.length; i++)
        {
            beerAnimations[i].setVisible(false);
        }
    }

    public void createLevels()
    {
        levelSprites = new Sprite[40];
        selectedSprites = new Sprite[40];
        for (int i = 0; i < levelSprites.length; i++)
        {
        	// Each level has a normal and a selected sprite. The normal one is added second so it
        	// draws on top, and it starts hidden until showUnlocked or a touch shows it.
        	levelSprites[i] = Sprite.make(R.drawable.levelscene0);
        	levelSprites[i].autoRelease();
        	selectedSprites[i] = Sprite.make(R.drawable.levelscene1);
        	selectedSprites[i].autoRelease();
        	levelSprites[i].setAnchorPercent(0, 0);
        	selectedSprites[i].setAnchorPercent(0, 0);
        	levelSprites[i].setVisible(false);
            selectedSprites[i].setVisible(true);
            addChild(selectedSprites[i]);
            addChild(levelSprites[i]);
        }
    }
    
    /**
     * Tells the overlay the first unlocked level under the touch-down point, or -1 when there is
     * none.
     */
    public void notifyHud()
    {
    	overlay.setTargetLevel(-1);
        for (int i = 0; i < 40; i++)
        {
            if (levelSprites[i].hitTest(touchX, touchY ) && unlocked[i])
            {
                overlay.setTargetLevel(i);
                break;
            }
        }
    }
    
    public Timer loopTimer;
    /**
     * updateBeers starts animations before tickBeers advances them in the same tick. The weather
     * animation runs only while controller.transitioning is set, which the first scrolling move
     * does.
     */
    public void onLoop(float dt)
    {
        updateBeers();
        tickBeers(dt);
        if (controller.transitioning)
        {
            controller.animateWeather(dt);
        }
        overlay.onLoop(dt);
    }
    
    /**
     * Blocks dragging past either end. Moving up (scrollSpeed > 0) is refused once level 39
     * reaches design y 40, and moving down is refused once level 0 is at or below 392; these are
     * the same limits that updateArrows uses.
     */
    public void updateScrollState()
    {
    	if((scrollSpeed > 0 && levelSprites[39].getPositionY() >= (40 * ScreenScale.scaleY + ScreenScale.offsetY)) || (scrollSpeed < 0 && levelSprites[0].getPositionY() <= (392 * ScreenScale.scaleY + ScreenScale.offsetY)))
    	{
    		scrolling = false;
    		canScroll = false;
    	}
    	else
    	{
    		scrolling  = true;
    		canScroll = true;
    	}
    }
    
    /**
     * If level 0 is above its current page's rest line, the grid goes to the next page; otherwise
     * it goes to the previous one, clamped to 0..3. For example, on page 1 with level 0 at design
     * y 900, which is above 832, the grid settles at 1272 on page 2; at 800, it returns to 392 on
     * page 0.
     */
    public void snapToPage()
    {
    	if(levelSprites[0].getPositionY() > (pageIndex * 440 + 392) * ScreenScale.scaleY + ScreenScale.offsetY)
    	{
    		pageIndex++;
    		pageIndex = Math.min(pageIndex, 3);
    	}
    	else
    	{
    		pageIndex--;
    		pageIndex = Math.max(pageIndex, 0);
    	}
    	
    	layoutLevels(pageIndex * 440 + 392);
    	alignNumbers();
        placeBeers();
        hideBeers();	
    }
    
    /**
     * Derives the ten animated levels from level 0's height. snapToPage leaves level 0 exactly on
     * a rest line, so 1272 is not above 1272 and gives 20..29. When level 0 is at or below 0, the
     * range is left unchanged.
     */
    public void updateRange()
    {
    	if     (levelSprites[0].getPositionY() > (1272 * ScreenScale.scaleY + ScreenScale.offsetY)){ rangeStart = 30; rangeEnd = 39;}
    	else if(levelSprites[0].getPositionY() > (832  * ScreenScale.scaleY + ScreenScale.offsetY)){ rangeStart = 20; rangeEnd = 29;}
    	else if(levelSprites[0].getPositionY() > (392  * ScreenScale.scaleY + ScreenScale.offsetY)){ rangeStart = 10; rangeEnd = 19;}
    	else if(levelSprites[0].getPositionY() > 0){ rangeStart =  0; rangeEnd =  9;}
    }
    
    
    @Override
    public boolean wyTouchesBegan(MotionEvent event)
    {
        // Converts the touch into the engine's bottom-up coordinates, which every position here
        // uses.
        touchPoint = Director.getInstance().convertToGL(event.getX(), event.getY());
        touchStartY = touchPoint.y;
        // baseY is converted back from level 0's screen position into design units, so a drag
        // continues from where the grid actually is.
        baseY = (levelSprites[0].getPositionY() - ScreenScale.offsetY)/ScreenScale.scaleY;
        if(ScreenScale.screenWidth != 960 && ScreenScale.screenWidth != 1280)
        {
        	onTouchLevel(touchPoint);
        }
        else 
        {
			if(touchPoint.y > ScreenScale.offsetY && touchPoint.y < (windowSize.height - ScreenScale.offsetY))
			{
				onTouchLevel(touchPoint);
			}
		}
        return false;
    }
    
    @Override
    public boolean wyTouchesEnded(MotionEvent event)
    {
    	touchPoint = Director.getInstance().convertToGL(event.getX(), event.getY());
    	// Only a drag that scrolled makes the grid snap again; beerReady is re-armed before
    	// snapToPage hides the bottles.
    	if(scrolling)
    	{
    		weatherChanging = true;
            waitTicks = 79;
    		resetBeerFlags();
    		snapToPage();
    		updateRange();
    		updateArrows();
    	}
    	// Runs whether or not the grid scrolled, so a plain tap also reports its level to the
    	// overlay.
    	finishTouch(touchPoint);
		touchingLevel = false;
		scrolling = false;
		return false;
    }
    
    @Override
    public boolean wyTouchesMoved(MotionEvent event)
    {
    	touchPoint = Director.getInstance().convertToGL(event.getX(), event.getY());
        // A touch that started on an unlocked level never scrolls; any other touch counts as a
        // drag only once it is 50 design units from the touch-down y.
        if (!touchingLevel)
        {
        	if(Math.abs(touchPoint.y - touchY) < 50 * ScreenScale.scaleY)
        	{
        		scrolling = false;
        		
        	}
        	else
        	{
        		scrolling = true;
        	}
        }
        if (scrolling)
        {
            // This is the displacement since touchStartY, which layoutLevels advances after each
            // layout, so it covers only the movement since the previous layout.
            scrollSpeed = touchPoint.y - touchStartY;
            updateArrows();
            updateScrollState();
            if(canScroll)
            {
            	if (!controller.transitioning)
                {
                    controller.transitioning = true;
                }
            	// Converts the pixel drag into design units; for example, 150 pixels at scaleY 1.5
            	// raises the baseline by 100.
            	layoutLevels(baseY + scrollSpeed/ScreenScale.scaleY);
                alignNumbers();
                placeBeers();
            }
        }
        return false;
    }
    
    @Override
    public boolean wyKeyDown(KeyEvent event)
    {
    	if(event.getKeyCode() == KeyEvent.KEYCODE_BACK)
    	{
    		return false;
    	}
    	else
    	{
    		return true;
    	}
    }
    
    
}
