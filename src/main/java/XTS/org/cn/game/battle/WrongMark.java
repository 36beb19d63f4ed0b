package XTS.org.cn.game.battle;

import XTS.org.cn.game.activity.yxjd.R;
import XTS.org.cn.game.scene.GameScene;

import com.wiyun.engine.nodes.Sprite;

/**
 * Same behaviour as CorrectMark, with the wrong image.
 */
public class WrongMark
{
	public Sprite sprite;
	public GameScene layer;

	public boolean active = false;

	public int step;

	public WrongMark( GameScene layer )
	{
		this.layer = layer;
		init();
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
		sprite = Sprite.make( R.drawable.wrong );
		sprite.autoRelease();
        // The z order is set here before the sprite is added, and then set again by the
        // constructor after the sprite is in the layer.
        sprite.setZOrder( 299 );
	}//end createSprite

	//moves the mark up one step per call and hides it after ten steps
	public void animate( float tx, float ty )
	{
		// The y offsets run 0 to 50 over 11 calls. The eleventh call resets step to 0 and hides
		// the mark.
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
}
