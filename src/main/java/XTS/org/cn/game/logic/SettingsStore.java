/*
 * Saves and loads game progress in the "setting_XTS" SharedPreferences file: level locks, star
 * counts, per-level detail values and two flags. The constructor publishes the object through the
 * static instance field. saveProgress writes only the entries for LevelScene.selectedLevel. Each
 * load method reads all 40 level slots, or all 7 detail slots for a single level, and uses
 * defaults for any key that was never written.
 */
package XTS.org.cn.game.logic;

import XTS.org.cn.game.sound.SoundEffects;
import XTS.org.cn.game.level2.LevelLayer;
import XTS.org.cn.game.level2.LevelScene;
import XTS.org.cn.game.scene.GameScene;

import android.app.Activity;
import android.content.SharedPreferences;

public class SettingsStore
{
	private Activity activity;
	public static SettingsStore instance;

	public SettingsStore( Activity activity )
	{
		this.activity = activity;
		instance = this;
	}//end constructor

	public void saveProgress()
	{
		SharedPreferences settings = activity.getSharedPreferences( "setting_XTS", 0 );
		SharedPreferences.Editor editor = settings.edit();
        // Level 39 is the last of the 40 slots read by loadLockStates, so it has no following
        // level whose lock state needs saving.
        if (LevelScene.selectedLevel != 39) {
            editor.putBoolean("LEVEL_" + ( LevelScene.selectedLevel + 1 ) + "_LOCK", LevelScene.unlocked[LevelScene.selectedLevel + 1]);
        }

        editor.putInt( "LEVEL_" + ( LevelScene.selectedLevel ) + "_STAR", LevelScene.stars[ LevelScene.selectedLevel ] );

		editor.putBoolean( "MUSIC", SoundEffects.musicOn );

        editor.putBoolean( "PAY", GameScene.musicOn );
		// One entry is written per details slot. loadLevelDetails reads 7 slots, and any slot not
		// written returns its default.
		for( int i = 0; i < LevelLayer.details.length; i++ ) editor.putInt( "LEVEL_" + LevelScene.selectedLevel + "_DETAIL_" + i,
				LevelLayer.details[ i ] );


		// The edits take effect only when commit runs; returning earlier would discard them all.
		editor.commit();
	}//end saveProgress

	public int[] loadLevelDetails( int level )
	{
		SharedPreferences settings = activity.getSharedPreferences( "setting_XTS", 0 );
		int[] details = new int[ 7 ];

		// A missing entry reads as 0, except slot 4, which reads as Integer.MAX_VALUE.
		for( int i = 0; i < details.length; i++ ) details[ i ] = settings.getInt( "LEVEL_" + level + "_DETAIL_" + i, i != 4 ? 0 : Integer.MAX_VALUE );

		return details;
	}//end loadLevelDetails

	public boolean[] loadLockStates()
	{
		SharedPreferences settings = activity.getSharedPreferences( "setting_XTS", 0 );
		boolean[] locks = new boolean[ 40 ];

		for( int i = 0; i < locks.length; i++ ) locks[ i ] = settings.getBoolean( "LEVEL_" + i + "_LOCK", false );

		return locks;
	}//end loadLockStates
	
	public int[] loadStars()
	{
		SharedPreferences settings = activity.getSharedPreferences( "setting_XTS", 0 );
		int[] stars = new int[ 40 ];

		for( int i = 0; i < stars.length; i++ ) stars[ i ] = settings.getInt( "LEVEL_" + i + "_STAR", 0 );

		return stars;
	}//end loadStars

    public boolean isPaid(){

        SharedPreferences settings = activity.getSharedPreferences( "setting_XTS", 0 );
        // This reads the same "PAY" key that saveProgress writes, and returns false until it has
        // been saved once.
        return settings.getBoolean( "PAY", false );
    }
}//end class
