package XTS.org.cn.game.battle;

import XTS.org.cn.game.activity.yxjd.R;
import XTS.org.cn.game.scene.GameScene;

import com.wiyun.engine.nodes.Sprite;

/**
 * A mark sprite that rises and then hides itself. Callers show it, set active, and then call
 * animate once per frame.
 */
public class CorrectMark
{
	public Sprite sprite;
	public GameScene layer;

	public boolean active = false;

	public int step;

	public CorrectMark( GameScene layer )
	{
		this.layer = layer;
		init();
		// The reorder only works after addToLayer has added the sprite in init.
		this.layer.reorderChild( sprite, 299 );
	}//end constructor

	public void init()
	{
		createSprite();
		anchorSprite();
		setPosition( 0, 0 );
		addToLayer();
		hide();
	}//end init

	public void setPosition( float x, float y )
	{
		this.sprite.setPosition( x, y );
	}//end setPosition

	public void createSprite()
	{
		sprite = Sprite.make( R.drawable.isright );
		sprite.autoRelease();
	}//end createSprite

	//moves the mark up one step per call and hides it after ten steps
	public void animate( float tx, float ty )
	{
		// Over 11 calls the y offsets run 0, 5, ..., 50. On the eleventh call step reaches 11, so
		// the mark resets and hides.
		setPosition( tx, ty + step * 5 );
		step++;
		if( step > 10 )
		{
			step = 0;
			active = false;
			hide();
		}
	}//end animate

	public void anchorSprite()
	{
		sprite.setAnchorPercent( 0, 0 );
	}//end anchorSprite

	public void addToLayer()
	{
		this.layer.addChild( sprite );
	}//end addToLayer

	public void show()
	{
		this.sprite.setVisible( true );
	}//end show

	public void hide()
	{
		this.sprite.setVisible( false );
	}//end hide
}//end class
