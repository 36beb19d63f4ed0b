/*
 * Shows a loading screen and then hands over to the main menu. The constructor builds a bar, a row
 * of six dots to its right and a looping hero animation, then schedules a timer that calls onLoop
 * on every scheduler tick. onLoop advances three counters in a fixed order: the dot cycle, the
 * scene transition and the hero animation. The transition plays the sounds, loads saved level
 * progress and finally replaces this scene with MainMenuScene, cancelling the timer so onLoop
 * stops.
 */
package XTS.org.cn.game.loading;

import XTS.org.cn.game.activity.yxjd.R;
import XTS.org.cn.game.menu.MainMenuScene;
import XTS.org.cn.game.sound.SoundEffects;
import XTS.org.cn.game.level2.LevelScene;

import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Scheduler;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.nodes.Timer;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.TargetSelector;

public class LoadingScene extends Scene
{
	public Texture2D barTexture;
	public Sprite barSprite;

	public Texture2D heroTexture;
	public MWSprite heroAnim;

	public Texture2D loadingTexture;
	public Sprite[] loadingSprites;

	public Timer timer;

	public int elapsed;

	public int tickCount;

	public int heroIndex;

	public LoadingScene()
	{
		WYSize winSize = Director.getInstance().getWindowSize();

		tickCount = 0;

		elapsed = 0;

		//init bar
		createBar();
		setBarPosition( winSize.width / 2 - 80, winSize.height / 2 );
		addBar();

		//init loadings
		createLoadingSprites();
		layoutLoadingSprites( barSprite.getPositionX() + barSprite.getWidth() / 2 + 5, winSize.height / 2 );
		addLoadingSprites();
		hideLoadingSprites();

		//init hero
        heroIndex = (int)(Math.random()*5)+8;

		createHero( heroIndex );
		// The hero shares the bar's x and is raised by half the bar's height.
		setHeroPosition( winSize.width / 2 - 80, winSize.height / 2 + barSprite.getHeight() / 2 );
		heroAnim.setShouldLoop( true );
		addHero();

		// A zero interval makes onLoop run on every scheduler tick; the dt passed in is what
		// tickHero uses to advance the animation.
		timer = new Timer( new TargetSelector( this, "onLoop(float)", new Object[] { 0.0f } ), 0.0f );
		Scheduler.getInstance().schedule( timer );

		setTouchEnabled( true );
		autoRelease( true );
	}//end constructor

	public void createLoadingSprites()
	{
		loadingTexture = Texture2D.makePNG( R.drawable.loadinging );
        loadingTexture.autoRelease();
		loadingSprites = new Sprite[ 6 ];

		for( int i = 0; i < loadingSprites.length; i++ )
		{
			loadingSprites[ i ] = Sprite.make( loadingTexture );
			loadingSprites[ i ].autoRelease();
		}
	}//end createLoadingSprites

	public void updateLoadingFrames( float dt )
	{
		// Dot k (0 to 5) becomes visible once tickCount exceeds 2*(k+1), so one dot appears every
		// two ticks. On the 15th tick all six are hidden and the count restarts, giving a 15-tick
		// cycle.
		tickCount++;

		if( tickCount > 2 )
		{
			loadingSprites[ 0 ].setVisible( true );
		}

		if( tickCount > 4 )
		{
			loadingSprites[ 1 ].setVisible( true );
		}

		if( tickCount > 6 )
		{
			loadingSprites[ 2 ].setVisible( true );
		}

		if( tickCount > 8 )
		{
			loadingSprites[ 3 ].setVisible( true );
		}

		if( tickCount > 10 )
		{
			loadingSprites[ 4 ].setVisible( true );
		}

		if( tickCount > 12 )
		{
			loadingSprites[ 5 ].setVisible( true );
		}

		if( tickCount > 14 )
		{
			tickCount = 0;
			hideLoadingSprites();
		}
	}//end updateLoadingFrames

	public void setHeroPosition( float x, float y )
	{
		heroAnim.setPosition( x, y );
	}//end setHeroPosition

	public void createHero( int index )
	{
		heroTexture = Texture2D.makePNG( R.drawable.hero );
		heroTexture.autoRelease();
		heroAnim = MWSprite.make( R.drawable.hero_anu, index, heroTexture );
        heroAnim.autoRelease();
		heroAnim.setUnitInterval( 0.1f );
	}//end createHero

	public void createBar()
	{
		barTexture = Texture2D.makePNG( R.drawable.loading );
        barTexture.autoRelease();
		barSprite = Sprite.make( barTexture );
		barSprite.autoRelease();
	}//end createBar

	public void updateTransition( float dt )
	{
		// elapsed counts onLoop calls, not seconds, so the timings below depend on the tick rate.
		elapsed++;

        if( elapsed == 10 )
		{
			SoundEffects.playIntro();
			SoundEffects.playLoop();
		}

		if( elapsed == 30 )
		{
			LevelScene.loadProgress();
		}

		// This is first true on the 32nd call, two calls after progress loading. Unscheduling the
		// timer stops further onLoop calls on this scene.
		if( elapsed > 31 )
		{
			elapsed = 0;
			Director.getInstance().replaceScene( new MainMenuScene() );
			Scheduler.getInstance().unschedule( timer );
		}
	}//end updateTransition

	public void layoutLoadingSprites( float x, float y )
	{
		float posX = x;

		for( int i = 0; i < loadingSprites.length; i++ )
		{
			// posX is advanced before each sprite is placed, so even the first dot sits one width
			// plus 5 to the right of x. For example, with x = 100 and a width of 10, the dots land
			// at 115, 130, 145 and so on.
			posX += loadingSprites[ i ].getWidth() + 5;
			loadingSprites[ i ].setPosition( posX, y );
		}
	}//end layoutLoadingSprites

	public void addHero()
	{
		addChild( heroAnim );
	}//end addHero

	public void tickHero( float dt )
	{
		heroAnim.tick( dt );
	}//end tickHero

	public void setBarPosition( float x, float y )
	{
		barSprite.setPosition( x, y );
	}//end setBarPosition

	public void addLoadingSprites()
	{
		for( int i = 0; i < loadingSprites.length; i++ )
		{
			addChild( loadingSprites[ i ] );
		}
	}//end addLoadingSprites

	public void addBar()
	{
		addChild( barSprite );
	}//end addBar

	public void hideLoadingSprites()
	{
		for( int i = 0; i < loadingSprites.length; i++ )
		{
			loadingSprites[ i ].setVisible( false );
		}
	}//end hideLoadingSprites

	public void onLoop( float dt )
	{
		updateLoadingFrames( dt );
		updateTransition( dt );
		tickHero( dt );
	}//end onLoop
}//end class
