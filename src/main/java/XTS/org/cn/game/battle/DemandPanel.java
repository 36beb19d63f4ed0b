package XTS.org.cn.game.battle;

import XTS.org.cn.game.activity.yxjd.R;
import XTS.org.cn.game.level2.LevelGenerator;
import XTS.org.cn.game.scene.GameScene;
import XTS.org.cn.game.screen.ScreenScale;

import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

import java.util.ArrayList;

/**
 * Shows one level's demanded items as sprites on a box. Each new panel takes the next row of
 * stage.demands, because the constructor advances LevelGenerator.counter.
 */
public class DemandPanel
{
	public Sprite boxSprite;
	public Texture2D boxTexture;

	public Texture2D itemTexture;

	public ArrayList<Integer> itemIndexes;
	public ArrayList<Sprite> itemSprites;

	public GameScene game;
	public HeroLayer layer;

	//x and y are desired positions
	public DemandPanel( GameScene game, HeroLayer layer, float x, float y )
	{
		this.game = game;
		this.layer = layer;

		itemIndexes = new ArrayList<Integer>();
		itemSprites = new ArrayList<Sprite>();

		//init item indexes
		int length = this.game.gameState.generator.third[ LevelGenerator.counter ].length;
		// The indexes must be filled before initItems, because createItems reads them by position.
		for( int i = 0; i < length; i++ ) itemIndexes.add( this.game.gameState.generator.third[ LevelGenerator.counter ][ i ] );

		//----------------------------------------------------------------------------------------
		init( x, y );
		// Both this and the row lookup in createItems depend on the counter, so the increment
		// below must stay after this call.
		initItems( x, y );
		//----------------------------------------------------------------------------------------

		//step numbers of levels
		LevelGenerator.counter++;

		//init panel
		layer.reorderChild( boxSprite, 301 );
	}//end constructor

	/**
	 * The box is hidden while the hero is serving, busy or needs the toilet.
	 */
	public void updateVisibility()
	{
		//if hero is serving or not active
		if( layer.serving || layer.busy || layer.needsToilet ) boxSprite.setVisible( false );
		else boxSprite.setVisible( true );
	}//end updateVisibility

	public void init( float x, float y )
	{
		createBox();
		setBoxPosition( x, y );
		anchorBox();
		addBox();
	}//end init

	/**
	 * Removes the sprite from the layer and then from the list. Later entries shift down by one.
	 * itemIndexes is left unchanged.
	 */
	public void removeItem( int index )
	{
		layer.removeChild( itemSprites.get( index ), true );
		itemSprites.remove( index );
	}//end removeItem

	public void updateItemVisibility()
	{
		//if hero is serving ot not active
		if( layer.serving || layer.busy || layer.needsToilet )
		{
			for( int i = 0; i < itemSprites.size(); i++ )
				itemSprites.get( i ).setVisible( false );
		}
		else
		{
			for( int i = 0; i < itemSprites.size(); i++ )
				itemSprites.get( i ).setVisible( true );
		}
	}//end updateItemVisibility

	public void initItems( float x, float y )
	{
		createItems();
		anchorItems();
		addItems();

		//init panel
		for( int i = 0; i < itemSprites.size(); i++ ) layer.reorderChild( itemSprites.get( i ), 302 );
	}//end initItems

	public void removeItemIndex( int index )
	{
		// This is ArrayList.remove(int), so it removes by position, not by the stored Integer
		// value.
		itemIndexes.remove( index );
	}//end removeItemIndex

	public void createBox()
	{
		boxTexture = Texture2D.makePNG( R.drawable.demand_box );
        boxTexture.autoRelease();
		boxSprite = Sprite.make( boxTexture );
		boxSprite.autoRelease();
	}//end createBox

	public void setBoxPosition( float x, float y )
	{
		boxSprite.setPosition( x, y );
	}//end setBoxPosition

	public void createItems()
	{
		itemTexture = Texture2D.makePNG( R.drawable.need );
        itemTexture.autoRelease();
		int length = game.gameState.generator.third[ LevelGenerator.counter ].length;
		for( int i = 0; i < length; i++ )
		{
			// Item indexes start at 1, and each picks a 16-unit cell from one row of the need
			// image. For example, index 3 with scaleX 1.5 gives a source x of 48 and a width of
			// 24.
			itemSprites.add( Sprite.make( itemTexture, WYRect.make( ( itemIndexes.get( i ) - 1 ) * 16 * ScreenScale.scaleX, 0, 16 * ScreenScale.scaleX, 16 * ScreenScale.scaleY ) ) );
			itemSprites.get( i ).autoRelease();
		}
	}//end createItems

	public void setItemPositions( float x, float y )
	{
		// Each item sits one scaled cell lower than the one before.
		for( int i = 0; i < itemSprites.size(); i++ ) itemSprites.get( i ).setPosition( x, y - i * 16 * ScreenScale.scaleX );
	}//end setItemPositions

	public void anchorBox()
	{
		// The anchor is 0,0, so the position given is the sprite's corner, not its centre.
		boxSprite.setAnchorPercent( 0, 0 );
	}//end anchorBox

	public void anchorItems()
	{
		for( int i = 0; i < itemSprites.size(); i++ ) itemSprites.get( i ).setAnchorPercent( 0, 0 );
	}//end anchorItems

	public void addBox()
	{
		layer.addChild( boxSprite );
	}//end addBox

	public void addItems()
	{
		for( int i = 0; i < itemSprites.size(); i++ )
		{
			layer.addChild(itemSprites.get( i ) );
			layer.reorderChild( itemSprites.get( i ), 301 );
		}
	}//end addItems
}//end class
