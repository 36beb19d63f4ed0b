/*
 * Plays the game's music and sound effects through the engine's AudioManager, keeping the current
 * music track and furniture loop in static fields. The load methods preload groups of effects
 * before they are played. loadSounds also restores musicOn from the saved settings, so it has to
 * run before the first playMusic for a saved off setting to take effect. The set methods only
 * choose ids: a new track starts at the next loadMusic, playMusic or playLoop, and the chosen
 * decor loop is preloaded by loadCommonSounds and played by playLoopSound.
 */
package XTS.org.cn.game.sound;

import XTS.org.cn.game.activity.yxjd.MainGameActivity;
import XTS.org.cn.game.activity.yxjd.R;

import com.wiyun.engine.sound.AudioManager;

/**
 * Every sound of the game, played through the engine's AudioManager. The music follows musicOn:
 * it is only started while musicOn is set, and a sound played after musicOn was cleared stops it.
 * setThemeOne..Four and setDecorOne..Four pick the music and the furniture loop a game plays.
 */
public class SoundEffects {
	/**
	 * Shared on/off switch for background music. It is true until loadSounds reads the saved MUSIC
	 * flag, and the in-game menu toggles it.
	 */
	public static boolean musicOn = true;
	/**
	 * Resource id of the track playMusic starts. The theme setters, loadMenuMusic and playLoop all
	 * overwrite it, so whichever ran last decides the track.
	 */
	private static int music = R.raw.gamemusic1;
	/**
	 * Resource id of the furniture loop, read both when loadCommonSounds preloads and when
	 * playLoopSound plays. A setDecor call made after loadCommonSounds therefore plays a loop that
	 * group did not preload.
	 */
	private static int decor = R.raw.decor1;

	/**
	 * Preloads each id in turn; an empty argument list does nothing.
	 */
	private static void preload(int... ids) {
		for (int id : ids) AudioManager.preloadEffect(id, 1);
	}

	/**
	 * Every effect passes through here. With music switched off, any background music still
	 * playing is stopped first, and the effect then plays whatever musicOn says.
	 */
	private static void play(int id) {
		if (!musicOn) AudioManager.stopBackgroundMusic();
		AudioManager.playEffect(id);
	}

	/**
	 * Also reads back the music setting that SettingsStore saves.
	 */
	public static void loadSounds() {
		// Reads the same preference file and key the settings are saved under; a missing key
		// counts as music on.
		musicOn = MainGameActivity.instance.getSharedPreferences("setting_XTS", 0).getBoolean("MUSIC", true);
		preload(R.raw.click, R.raw.startclick, R.raw.intro);
	}

	public static void loadEffects() {
		preload(R.raw.select, R.raw.tap, R.raw.start, R.raw.button);
	}

	public static void loadCommonSounds() {
		// decor is read at this call, so the loop picked by a setDecor call made before it is the
		// one preloaded.
		preload(R.raw.press, R.raw.release, R.raw.confirm, R.raw.spawn, R.raw.camera, R.raw.touch, R.raw.serve,
				R.raw.unhappy, R.raw.coins, R.raw.perfect, R.raw.great, R.raw.fail, R.raw.complete, R.raw.win,
				R.raw.timeup, R.raw.beerbottlesm, decor);
	}

	/**
	 * Switches the current track to the menu music and preloads it without starting it; loadMusic
	 * or playMusic starts it.
	 */
	public static void loadMenuMusic() {
		music = R.raw.menu_gamemusic1m;
		preload(music);
	}

	/**
	 * Loads the current music and starts it.
	 */
	public static void loadMusic() {
		// Preloads, then starts. playMusic skips the start when musicOn is false, so the track is
		// loaded but silent.
		preload(music);
		playMusic();
	}

	public static void resetSounds() {
		AudioManager.stopBackgroundMusic();
	}

	public static void startMenuSounds() {
		play(R.raw.intro);
	}

	public static void setThemeOne() {
		music = R.raw.gamemusic1;
	}

	public static void setThemeTwo() {
		music = R.raw.gamemusic2;
	}

	public static void setThemeThree() {
		music = R.raw.gamemusic3;
	}

	public static void setThemeFour() {
		music = R.raw.gamemusic4;
	}

	public static void setDecorOne() {
		decor = R.raw.decor1;
	}

	public static void setDecorTwo() {
		decor = R.raw.decor2;
	}

	public static void setDecorThree() {
		decor = R.raw.decor3;
	}

	public static void setDecorFour() {
		decor = R.raw.decor4;
	}

	/**
	 * The only place background music starts, and only while musicOn holds.
	 */
	public static void playMusic() {
		if (musicOn) AudioManager.playBackgroundMusic(music);
	}

	public static void stopMusic() {
		AudioManager.stopBackgroundMusic();
	}

	public static void playIntro() {
		play(R.raw.intro);
	}

	/**
	 * Replaces the current track, so any later playMusic keeps playing the loading loop until a
	 * theme setter or loadMenuMusic picks another.
	 */
	public static void playLoop() {
		music = R.raw.loadingloop;
		playMusic();
	}

	public static void playClick() {
		play(R.raw.click);
	}

	public static void playStartClick() {
		play(R.raw.startclick);
	}

	public static void playConfirm() {
		play(R.raw.confirm);
	}

	public static void playPress() {
		play(R.raw.press);
	}

	public static void playRelease() {
		play(R.raw.release);
	}

	public static void playButtonPress() {
		play(R.raw.button);
	}

	public static void prepareButtonSound() {
		preload(R.raw.button);
	}

	public static void playButtonSound() {
		play(R.raw.button);
	}

	public static void playStartButtonSound() {
		play(R.raw.start);
	}

	public static void playMenuButtonSound() {
		play(R.raw.click);
	}

	public static void playSelect() {
		play(R.raw.select);
	}

	public static void playTap() {
		play(R.raw.tap);
	}

	public static void playStart() {
		play(R.raw.start);
	}

	public static void playSpawnSound() {
		play(R.raw.spawn);
	}

	public static void playCameraSound() {
		play(R.raw.camera);
	}

	public static void playPerfect() {
		play(R.raw.perfect);
	}

	public static void playGreat() {
		play(R.raw.great);
	}

	public static void playFailSound() {
		play(R.raw.fail);
	}

	public static void playCompleteSound() {
		play(R.raw.complete);
	}

	public static void playWinSound() {
		play(R.raw.win);
	}

	public static void playTimeUpSound() {
		play(R.raw.timeup);
	}

	public static void playBeerSound() {
		play(R.raw.beerbottlesm);
	}

	public static void playBeer() {
		play(R.raw.beerbottlesm);
	}

	public static void playTouch() {
		play(R.raw.touch);
	}

	public static void playServe() {
		play(R.raw.serve);
	}

	public static void playUnhappy() {
		play(R.raw.unhappy);
	}

	public static void playCoins() {
		play(R.raw.coins);
	}

	/**
	 * Plays the decor loop chosen by the setDecor methods as an ordinary effect, not as background
	 * music.
	 */
	public static void playLoopSound() {
		play(decor);
	}

	public static void playAction1Sound() {
		play(R.raw.action1);
	}

	public static void playAction2Sound() {
		play(R.raw.action2);
	}

	public static void playAction3Sound() {
		play(R.raw.action3);
	}

	public static void playAction5Sound() {
		play(R.raw.action5);
	}

	public static void playAction6Sound() {
		play(R.raw.action6);
	}

	public static void playAction7Sound() {
		play(R.raw.action7);
	}

	public static void playAction12Sound() {
		play(R.raw.action12);
	}

	public static void playAction15Sound() {
		play(R.raw.action15);
	}

	public static void playAction17Sound() {
		play(R.raw.action17);
	}

	public static void playAction19Sound() {
		play(R.raw.action19);
	}

	public static void playAction20Sound() {
		play(R.raw.action20);
	}

	public static void playAction21Sound() {
		play(R.raw.action21);
	}
}
