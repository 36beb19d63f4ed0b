/*
 * Checks the level-select screen by tapping and dragging on it and reading LevelScene, its details
 * overlay LevelLayer, and the weather scene that holds them. Saved progress is written through
 * Game.saved before launch under keys such as LEVEL_n_LOCK, LEVEL_n_STAR and LEVEL_n_DETAIL_k, and
 * the tests check how tiles, bottles and details reflect it. A page holds ten tiles and pages lie
 * 440 units apart. The last tests cover the cross-fade into a level and the purchase a locked
 * level asks for, whose answer is set through a_2.
 */
package XTS.org.cn.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import XTS.org.cn.game.level2.LevelLayer;
import XTS.org.cn.game.level2.LevelScene;
import XTS.org.cn.game.level2.WeatherScene;
import XTS.org.cn.game.menu.MainMenuScene;
import XTS.org.cn.game.scene.GameScene;

import com.wiyun.a.a_2;
import com.wiyun.engine.transitions.CrossFadeTransition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import phone.Phone;

/** Level select: the tiles, scrolling, bottles, level details, starting a level and buying. */
@RunWith(RobolectricTestRunner.class)
public class LevelSelectTest {

    /**
     * The level list is the layer field of the WeatherScene on screen, so it is fetched again
     * after each scene change.
     */
    private static LevelScene levels(Phone phone) {
        return ((WeatherScene) phone.scene()).layer;
    }

    @Test
    public void playOpensFortyTilesWithTheSavedLocksAndBackReturns() {
        Game.saved().putBoolean("LEVEL_2_LOCK", true).commit();
        Phone phone = Game.toLevelSelect();
        LevelScene levels = levels(phone);
        // With LEVEL_2_LOCK saved, tiles 0 and 2 show while tile 1 is hidden. Tile 10 sits one
        // page, 440 units, below tile 0's 392.
        assertEquals(40, levels.levelSprites.length);
        assertTrue(levels.levelSprites[0].isVisible() && levels.levelSprites[2].isVisible());
        assertFalse(levels.levelSprites[1].isVisible());
        assertEquals(392, levels.levelSprites[0].getPositionY(), 0);
        assertEquals(392 - 440, levels.levelSprites[10].getPositionY(), 0);

        phone.tap(50, 450);
        assertTrue(phone.scene() instanceof MainMenuScene);
    }

    @Test
    public void dragSnapsToTheNextPageFadesTheWeatherAndReplaysTheBottles() {
        Game.saved().putBoolean("LEVEL_10_LOCK", true).putInt("LEVEL_10_STAR", 1).commit();
        Phone phone = Game.toLevelSelect();
        WeatherScene weather = (WeatherScene) phone.scene();
        LevelScene levels = weather.layer;
        // A 200-pixel drag up snaps a whole page, bringing index 10 into the top slot at 392 with
        // its number sprite 5 units above.
        phone.drag(300, 300, 300, 100);
        assertEquals("level 11 tops the page", 392, levels.levelSprites[10].getPositionY(), 0);
        assertEquals(392, levels.numberSprites[10].getPositionY() - 5, 0);
        assertTrue(levels.upArrow.isVisible() && levels.downArrow.isVisible());
        phone.waitSeconds(0.2);
        assertTrue("snow fades into rain", weather.sprites[2].getAlpha() < 255 && weather.sprites[1].getAlpha() > 0);
        phone.waitSeconds(0.1);
        // Bottles run three to a level, so index 30 is level 11's first bottle; with one saved
        // star it plays once the page has settled.
        assertTrue("the page's bottle plays", levels.beerAnimations[30].isVisible() && levels.beerAnimating[30]);

        phone.drag(300, 100, 300, 300);
        assertEquals(392, levels.levelSprites[0].getPositionY(), 0);
        // On the first page only upArrow shows, on the last page only downArrow, and both show on
        // the pages in between.
        assertTrue(levels.upArrow.isVisible());
        assertFalse(levels.downArrow.isVisible());

        phone.drag(300, 300, 300, 100);
        float[] tile = Game.tile(10);
        phone.tap(tile[0], tile[1]);
        // After picking level 11, going back to the main menu and in again reopens on that level's
        // page, and paging continues from there.
        phone.tap(50, 450);
        Game.tap(phone, Game.MENU_PLAY);
        levels = levels(phone);
        assertEquals("opens on level 11's page", 392, levels.levelSprites[10].getPositionY(), 0);
        phone.drag(300, 300, 300, 100);
        assertEquals("and goes on from there", 392, levels.levelSprites[20].getPositionY(), 0);
    }

    @Test
    public void pagesStopAtTheEndsAndShortDragsDoNotScroll() {
        Phone phone = Game.toLevelSelect();
        LevelScene levels = levels(phone);
        phone.drag(300, 100, 300, 300);
        assertEquals(392, levels.levelSprites[0].getPositionY(), 0);
        // A 40-pixel drag is too short to change page, and a drag down on the first page goes
        // nowhere.
        phone.drag(300, 300, 300, 260);
        assertEquals(392, levels.levelSprites[0].getPositionY(), 0);
        for (int i = 0; i < 4; i++) phone.drag(300, 300, 300, 100);
        assertEquals("the fourth page is the last", 392, levels.levelSprites[30].getPositionY(), 0);
        assertFalse(levels.upArrow.isVisible());
        assertTrue(levels.downArrow.isVisible());
    }

    @Test
    public void bottlesFillInTurnUpToTheSavedStars() {
        Game.saved().putInt("LEVEL_0_STAR", 3).putBoolean("LEVEL_1_LOCK", true).putInt("LEVEL_1_STAR", 1).commit();
        Phone phone = Game.toLevelSelect();
        LevelScene levels = levels(phone);
        // Bottles fill one after another: bottle 1 appears only once bottle 0 has reached frame 2.
        // Level 1's three stars fill bottles 0 to 2 and level 2's one star fills only bottle 3,
        // leaving 4 and 5 hidden.
        phone.waitSeconds(1.7);
        assertTrue(levels.beerAnimations[0].isVisible());
        assertFalse(levels.beerAnimations[1].isVisible());
        phone.waitSeconds(0.8);
        assertTrue("second starts when the first is full", levels.beerAnimations[1].isVisible());
        assertEquals(2, levels.beerAnimations[0].getCurrentFrame());
        phone.waitSeconds(2);
        assertTrue(levels.beerAnimations[2].isVisible());
        assertTrue(levels.beerAnimations[3].isVisible());
        assertFalse("one star, one bottle", levels.beerAnimations[4].isVisible() || levels.beerAnimations[5].isVisible());
    }

    @Test
    public void tappingALevelSlidesInItsDetailsAndAnotherLevelSwapsThem() {
        Game.saved().putBoolean("LEVEL_1_LOCK", true).putInt("LEVEL_0_DETAIL_0", 352).putInt("LEVEL_0_DETAIL_4", 7)
                .putInt("LEVEL_1_DETAIL_0", 64).commit();
        Phone phone = Game.toLevelSelect();
        LevelLayer panel = levels(phone).overlay;
        // The point (455, 48) is Game.tile(0). The panel is in state 1 while it slides in and
        // state 3 once it shows, with its counters taken from the saved LEVEL_0_DETAIL values and
        // its background at x 230.
        phone.tap(455, 48);
        phone.waitSeconds(0.5);
        assertEquals(1, panel.state);
        phone.waitSeconds(2.5);
        assertEquals(3, panel.state);
        assertEquals("1", panel.levelLabel.getText());
        assertEquals("352", panel.firstCounter.digitLabel.getText());
        assertEquals("7", panel.fifthCounter.digitLabel.getText());
        assertEquals(230, panel.backgroundSprite.getPositionX(), 0);

        // Tapping tile(1) at (455, 136) while the panel shows first slides it out (state 4); it
        // then returns with level 2's values.
        phone.tap(455, 136);
        phone.waitSeconds(0.1);
        assertEquals(4, panel.state);
        phone.waitSeconds(3);
        assertEquals("2", panel.levelLabel.getText());
        assertEquals("64", panel.firstCounter.digitLabel.getText());
    }

    /** Runs the panel's updates while it stays in the given state, at most a thousand; returns the state it reaches. */
    private static int leave(LevelLayer panel, int state) {
        // Calls onLoop directly with a zero delta, one step per call. The cap of 1000 keeps a
        // stuck state from hanging the test.
        for (int i = 0; i < 1000 && panel.state == state; i++) panel.onLoop(0);
        return panel.state;
    }

    @Test
    public void theDetailsPanelTakesANewLevelOnlyWhileShowingOrSlidingIn() {
        Phone phone = Game.toLevelSelect();
        LevelLayer panel = levels(phone).overlay;
        // Panel states as this test drives them: 0 hidden, 1 sliding in, 2 counting, 3 showing, 4
        // sliding out. A new target during state 1 turns it to 4, and from 0 the pending target
        // starts state 1 again. During state 2 a new target is dropped, and a target of -1 slides
        // the panel out and keeps it at 0 with progress 0.
        panel.setTargetLevel(0);
        panel.onLoop(0);
        panel.setTargetLevel(1);
        panel.onLoop(0);
        assertEquals("a new level while sliding in slides out", 4, panel.state);
        assertEquals(0, leave(panel, 4));
        panel.onLoop(0);
        assertEquals(2, leave(panel, 1));
        panel.setTargetLevel(5);
        assertEquals("counting ignores a new level", 1, panel.targetLevel);
        assertEquals(3, leave(panel, 2));
        panel.setTargetLevel(-1);
        panel.onLoop(0);
        assertEquals(0, leave(panel, 4));
        for (int i = 0; i < 10; i++) panel.onLoop(0);
        assertEquals("no level keeps it hidden", 0, panel.state);
        assertEquals(0, panel.progress, 0);
    }

    @Test
    public void startCrossFadesIntoTheLevel() {
        Phone phone = Game.toLevelSelect();
        phone.tap(455, 48);
        phone.waitSeconds(3);
        Game.tap(phone, Game.LEVEL_START);
        phone.waitSeconds(1);
        // One second after start the scene is still the cross-fade. After 2.1 seconds more, the
        // level's GameScene has replaced it and selectedLevel holds 0.
        assertTrue(phone.scene() instanceof CrossFadeTransition);
        phone.waitSeconds(2.1);
        assertTrue(phone.scene() instanceof GameScene);
        assertEquals(0, LevelScene.selectedLevel);
    }

    @Test
    public void aLockedLevelAsksForThePurchaseWhichAnswersUnpaid() {
        Phone phone = Game.toLevelSelect();
        LevelScene levels = levels(phone);
        // a_2 counts purchase requests. Tapping locked level 2 asks once, leaves GameScene.musicOn
        // false and saves no PAY flag; a second tap asks again without opening any details.
        int asked = a_2.purchasesAsked();
        phone.tap(455, 136);
        assertEquals(asked + 1, a_2.purchasesAsked());
        assertFalse(GameScene.musicOn || levels.levelSprites[1].isVisible());
        assertFalse(Game.prefs().getBoolean("PAY", false));
        phone.tap(455, 136);
        assertEquals("asked again", asked + 2, a_2.purchasesAsked());
        assertEquals(-1, levels.overlay.targetLevel);
    }

    @Test
    public void aPaidPurchaseIsKeptForTheNextLaunch() {
        Phone phone = Game.toLevelSelect();
        // Answering paid sets GameScene.musicOn and saves PAY. After relaunch the flag is read
        // back, and tapping level 2 asks no more.
        a_2.answerPaid(true);
        phone.tap(455, 136);
        assertTrue(GameScene.musicOn);
        assertTrue(Game.prefs().getBoolean("PAY", false));

        phone = phone.relaunch();
        phone.waitSeconds(1.5);
        assertTrue("paid on the next launch", GameScene.musicOn);
        Game.tap(phone, Game.MENU_PLAY);
        int asked = a_2.purchasesAsked();
        phone.tap(455, 136);
        assertEquals("a paid game asks no more", asked, a_2.purchasesAsked());
    }
}
