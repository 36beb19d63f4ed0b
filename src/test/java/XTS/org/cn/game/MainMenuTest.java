/*
 * Drives the game through launch and its main menu with taps, presses, drags and the Back key,
 * then checks the running scene, the text screen() gives, the music name and which menu nodes are
 * visible. Each test gets its Phone from Game.launch or Game.toMenu. Time passes only through
 * waitSeconds, so the waits in a test add up to the moment a scene change is expected.
 */
package XTS.org.cn.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import XTS.org.cn.game.level2.LevelScene;
import XTS.org.cn.game.loading.LoadingScene;
import XTS.org.cn.game.menu.HelpLayer;
import XTS.org.cn.game.menu.MainMenuScene;
import XTS.org.cn.game.splash.StartScene;

import com.wiyun.engine.nodes.Node;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import phone.Phone;

/** Launch and the main menu: music, help, about and exit. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    @Test
    public void launchShowsLogoThenLoadingThenMenuWithMusic() {
        // Level index 3 is saved as unlocked before launch so the later check can see that saved
        // progress is read at start: index 3 comes back unlocked while index 1, never saved, stays
        // locked.
        Game.saved().putBoolean("LEVEL_3_LOCK", true).commit();
        Phone phone = Game.launch();
        assertTrue(phone.scene() instanceof StartScene);
        assertTrue(phone.screen().contains("Sprite logo800 0,0 800x480\n"));

        // After 0.7 s the logo has given way to the loading scene; if it has not, the cast fails
        // the test with a ClassCastException.
        phone.waitSeconds(0.7);
        LoadingScene loading = (LoadingScene) phone.scene();
        // The dot count and the hero's frame are taken before a further 0.1 s, so the two asserts
        // can see both animations move on.
        int shownBefore = visibleDots(loading);
        int heroFrame = loading.heroAnim.getCurrentFrame();
        phone.waitSeconds(0.1);
        assertTrue("dots appear in turn", visibleDots(loading) > shownBefore);
        assertTrue("the hero walks", loading.heroAnim.getCurrentFrame() != heroFrame);

        // At 0.7 + 0.1 + 0.6 = 1.4 s after launch the menu must be running with its track playing.
        phone.waitSeconds(0.6);
        assertTrue(phone.scene() instanceof MainMenuScene);
        assertTrue("progress loaded", LevelScene.unlocked[0] && LevelScene.unlocked[3] && !LevelScene.unlocked[1]);
        assertEquals("menu_gamemusic1m", Game.music(phone));
    }

    /**
     * Counts the loading dots visible at this moment, read straight from the scene's
     * loadingSprites.
     */
    private static int visibleDots(LoadingScene loading) {
        int n = 0;
        for (Node dot : loading.loadingSprites) if (dot.isVisible()) n++;
        return n;
    }

    @Test
    public void musicButtonStopsAndStartsTheMusic() {
        Phone phone = Game.toMenu();
        MainMenuScene menu = (MainMenuScene) phone.scene();
        // The same point toggles the music: the first tap turns it off and hides both the button
        // and the note, the second brings back the menu track and both nodes.
        phone.tap(220, 216);
        assertEquals("off", Game.music(phone));
        assertFalse(menu.musicButton.isVisible() || menu.noteSprite.isVisible());
        phone.tap(220, 216);
        assertEquals("menu_gamemusic1m", Game.music(phone));
        assertTrue(menu.musicButton.isVisible() && menu.noteSprite.isVisible());
    }

    @Test
    public void helpTurnsSevenPagesAndCloses() {
        Phone phone = Game.toMenu();
        MainMenuScene menu = (MainMenuScene) phone.scene();
        phone.tap(720, 137);
        HelpLayer help = Game.child(menu, HelpLayer.class);
        assertNotNull(help);
        assertTrue(phone.screen().contains("Label \"1/7\""));
        for (int page = 2; page <= 7; page++) {
            // A right-to-left drag of 300 px turns forward one page, giving labels 2/7 through 7/7
            // in turn.
            phone.drag(600, 240, 300, 240);
            assertTrue(phone.screen().contains("Label \"" + page + "/7\""));
        }
        // A seventh forward drag must leave the label at 7/7, while a left-to-right drag goes back
        // one page.
        phone.drag(600, 240, 300, 240);
        assertTrue("no page after the seventh", phone.screen().contains("Label \"7/7\""));
        phone.drag(300, 240, 600, 240);
        assertTrue(phone.screen().contains("Label \"6/7\""));

        // Closing removes the HelpLayer from the menu, and Back must then open the exit dialog
        // again, so help has to give Back handling back to the menu.
        phone.tap(760, 40);
        assertEquals(null, Game.child(menu, HelpLayer.class));
        phone.back();
        assertTrue("Back works again", menu.dialogBack.isVisible());
    }

    @Test
    public void aboutShowsWhilePressed() {
        Phone phone = Game.toMenu();
        MainMenuScene menu = (MainMenuScene) phone.scene();
        // About shows only between press and release, so press and release are sent apart with no
        // wait between them.
        phone.press(100, 80);
        assertTrue(menu.aboutButton.isVisible());
        phone.release(100, 80);
        assertFalse(menu.aboutButton.isVisible());
    }

    @Test
    public void backOpensTheExitDialogWhoseYesFinishesTheApp() {
        Phone phone = Game.toMenu();
        MainMenuScene menu = (MainMenuScene) phone.scene();
        phone.back();
        assertTrue(menu.dialogBack.isVisible() && menu.yesButton.isVisible() && menu.noButton.isVisible());
        // The right-hand point is No: it hides the dialog and leaves the activity running; after
        // Back reopens the dialog, the left-hand point is Yes and finishes the activity.
        phone.tap(450, 295);
        assertFalse(menu.dialogBack.isVisible() || menu.yesButton.isVisible());
        assertFalse(phone.activity.isFinishing());

        phone.back();
        phone.tap(350, 295);
        assertTrue(phone.activity.isFinishing());
    }
}
