/*
 * Drives a level-1 game through the in-game menu by screen taps and checks the scene's fields
 * after each step. The helpers playing, openMenu and openBoard build on one another, each starting
 * where the previous one stops, and every test begins at level select via Game.toLevelSelect. The
 * tests cover pausing and resuming the clock, the shared music setting, the goods board and its
 * detail popup, the help guide, leaving the level, and scrolling the board.
 */
package XTS.org.cn.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import XTS.org.cn.game.level2.WeatherScene;
import XTS.org.cn.game.menu.MainMenuScene;
import XTS.org.cn.game.scene.BoardLayer;
import XTS.org.cn.game.scene.EnhanceEffectLayer;
import XTS.org.cn.game.scene.GameScene;
import XTS.org.cn.game.scene.ResumePage;
import XTS.org.cn.game.sound.SoundEffects;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import phone.Phone;

/** The in-game menu: resume, music, goods, help and back to the main menu. */
@RunWith(RobolectricTestRunner.class)
public class GameMenuTest {
    /**
     * Tap points on the 800x480 screen in the "x y" form Game.tap takes: the menu button, the
     * menu's five entries from top to bottom, and the board's resume button.
     */
    private static final String MENU = "40 450", RESUME = "400 53", GOODS = "400 145", MUSIC = "400 237", HELP = "400 329",
            TO_MENU = "400 421", BOARD_RESUME = "140 58";

    /**
     * Starts level 1 and gets past its task bar and any instruction page. It then lets a second
     * run, so the clock is already counting when a test takes its reading.
     */
    private static GameScene playing(Phone phone) {
        GameScene game = Game.startLevel(phone, 0);
        Game.begin(phone, game);
        phone.waitSeconds(1);
        return game;
    }

    /**
     * Opens the menu and checks that it is both attached to the scene and showing its shade; the
     * resume test relies on the panel being detached again afterwards.
     */
    private static GameScene openMenu(Phone phone) {
        GameScene game = playing(phone);
        Game.tap(phone, MENU);
        assertNotNull(game.menuPanel.getParent());
        assertTrue(game.menuPanel.menuShade.isVisible());
        return game;
    }

    private static GameScene openBoard(Phone phone) {
        GameScene game = openMenu(phone);
        Game.tap(phone, GOODS);
        return game;
    }

    @Test
    public void resumeClosesTheMenuAndPlayGoesOn() {
        Phone phone = Game.toLevelSelect();
        GameScene game = openMenu(phone);
        // The clock holds steady for a second with the menu up and only drops after resume, which
        // shows the menu pauses play rather than just covering it.
        int clock = game.gameState.timeLeft;
        phone.waitSeconds(1);
        assertEquals("play holds under the menu", clock, game.gameState.timeLeft);
        Game.tap(phone, RESUME);
        assertNull(game.menuPanel.getParent());
        phone.waitSeconds(1);
        assertTrue(game.gameState.timeLeft < clock);
    }

    @Test
    public void musicTurnsTheSameSettingOffAndOn() {
        Phone phone = Game.toLevelSelect();
        GameScene game = openMenu(phone);
        // Game.music names the current background track, or returns "off" when the engine reports
        // id 0; level 1's track name starts with gamemusic.
        String gameMusic = Game.music(phone);
        assertTrue(gameMusic.startsWith("gamemusic"));
        Game.tap(phone, MUSIC);
        assertFalse(SoundEffects.musicOn);
        assertEquals("off", Game.music(phone));
        assertTrue(game.menuPanel.musicOffButton.isVisible());
        assertFalse(game.menuPanel.musicOnButton.isVisible());
        Game.tap(phone, MUSIC);
        assertTrue(SoundEffects.musicOn);
        assertEquals(gameMusic, Game.music(phone));
        assertTrue(game.menuPanel.musicOnButton.isVisible());

        // Switching music off again before leaving means the main menu has to read musicOn itself
        // and hide its music button.
        Game.tap(phone, MUSIC);
        Game.tap(phone, TO_MENU);
        MainMenuScene menu = (MainMenuScene) phone.scene();
        assertEquals("the main menu reads it too", "off", Game.music(phone));
        assertFalse(menu.musicButton.isVisible());
    }

    @Test
    public void goodsOpensTheBoardWhereUnlockedTilesShowTheirDetails() {
        Phone phone = Game.toLevelSelect();
        GameScene game = openBoard(phone);
        BoardLayer board = game.boardLayer;
        assertNotNull(board.getParent());
        assertNotNull(game.pauseLayer.getParent());
        assertNull(game.menuPanel.getParent());
        phone.waitSeconds(0.5);
        // Lock sprites are hidden on tiles the level has unlocked: at level 1 the first two tiles
        // show their contents and the third is still locked.
        assertFalse("level 1 unlocks the bar's first tiles", board.lockSprites[0].isVisible() || board.lockSprites[1].isVisible());
        assertTrue(board.lockSprites[2].isVisible());

        // Tapping unlocked tile 0 shows effectTwo at once. Its figures only appear after the
        // effect has run, hence the one-second wait.
        Game.tap(phone, board.backSprites[0]);
        EnhanceEffectLayer details = game.popupLayer;
        assertTrue(details.effectTwo.isVisible());
        phone.waitSeconds(1);
        assertTrue("the item's figures", details.sprites[0].isVisible() && details.sprites[1].isVisible());

        // Board resume detaches both the board and the pause layer under it, and play goes on.
        Game.tap(phone, BOARD_RESUME);
        assertNull(board.getParent());
        assertNull(game.pauseLayer.getParent());
        assertTrue(game.playing);
    }

    @Test
    public void theTaskBarsGoodsButtonOpensTheBoardBeforeTheLevelStarts() {
        Phone phone = Game.toLevelSelect();
        GameScene game = Game.startLevel(phone, 0);
        phone.waitSeconds(1);
        // The task bar's goods button, pressed before the level starts. Closing the board must not
        // start the level, and the task bar's start still works afterwards; the tap at the centre
        // then clears level 1's instruction page.
        phone.tap(315, 300);
        assertNotNull(game.boardLayer.getParent());
        Game.tap(phone, BOARD_RESUME);
        assertNull(game.boardLayer.getParent());
        assertFalse("the level has not started", game.playing);
        Game.tap(phone, Game.TASK_START);
        phone.tap(400, 240);
        assertTrue("the task bar still starts it", game.playing);
    }

    @Test
    public void helpShowsTheSevenPageGuide() {
        Phone phone = Game.toLevelSelect();
        GameScene game = openMenu(phone);
        Game.tap(phone, HELP);
        ResumePage guide = Game.child(game, ResumePage.class);
        assertNotNull(guide);
        assertTrue(phone.screen().contains("Label \"1/7\""));
        phone.drag(600, 240, 300, 240);
        assertTrue(phone.screen().contains("Label \"2/7\""));
        phone.tap(760, 40);
        assertNull(guide.getParent());
        assertTrue(game.playing);
    }

    @Test
    public void backToMenuLeavesTheLevel() {
        Phone phone = Game.toLevelSelect();
        GameScene game = openMenu(phone);
        Game.tap(phone, TO_MENU);
        assertTrue(phone.scene() instanceof MainMenuScene);
        int clock = game.gameState.timeLeft;
        // Forcing playing back on after leaving still leaves the clock frozen, so the level's loop
        // has stopped rather than merely paused.
        game.playing = true;
        phone.waitSeconds(1);
        assertEquals("the level's loop has stopped", clock, game.gameState.timeLeft);
    }

    @Test
    public void theBoardScrollsWithinItsBoundsAndSnapsBack() {
        Phone phone = Game.toLevelSelect();
        GameScene game = openBoard(phone);
        BoardLayer board = game.boardLayer;
        float top = board.backSprites[0].getPositionY();
        // Tile positions are in board coordinates, with y growing upward. A drag 200 pixels up the
        // screen, from 400 to 200, lifts tile 0 from 360 to 560.
        assertEquals(360, top, 0);
        phone.drag(600, 130, 600, 300);
        assertEquals("a drag down at the top does not move", 360, board.backSprites[0].getPositionY(), 0);
        phone.drag(600, 400, 600, 200);
        assertEquals("moves with the finger", 560, board.backSprites[0].getPositionY(), 0);
        for (int i = 0; i < 4; i++) phone.drag(600, 400, 600, 100);
        // Four long drags overshoot, and the board clamps so the last tile, index 67, rests at 70;
        // four drags the other way bring tile 0 back to 360.
        assertEquals("snapped to the end: the last row at 70", 70, board.backSprites[67].getPositionY(), 0);
        phone.drag(600, 100, 600, 470);
        for (int i = 0; i < 4; i++) phone.drag(600, 100, 600, 400);
        assertEquals("back at the top", 360, board.backSprites[0].getPositionY(), 0);
    }

    @Test
    public void onALargerScreenTheBoardFollowsTheFinger() {
        Phone phone = Phone.launch("1280x720");
        phone.waitSeconds(1.5);
        phone.tap(599, 604); // play, where 800x480's layout is scaled by 4/3 and shifted by (120, 80)
        phone.tap(727, 100); // level 1, below the band that the level list clips at the top
        phone.waitSeconds(3);
        Game.tap(phone, ((WeatherScene) phone.scene()).layer.overlay.startSprite);
        phone.waitSeconds(3.1);
        GameScene game = (GameScene) phone.scene();
        assertTrue(Game.waitUntil(phone, () -> !game.taskBar.locked && !game.taskBar.atTop, 6));
        Game.tap(phone, game.taskBar.menuButton);
        BoardLayer board = game.boardLayer;
        float top = board.backSprites[0].getPositionY();
        phone.drag(600, 500, 600, 300);
        // On the scaled layout a 200-pixel drag still moves the board 200 units, within 0.01.
        assertEquals(top + 200, board.backSprites[0].getPositionY(), 0.01);
    }

    @Test
    public void onlyUnlockedTilesReactAndTheLastOfARowPlaysTheOtherEffect() {
        Phone phone = Game.toLevelSelect();
        GameScene game = openBoard(phone);
        BoardLayer board = game.boardLayer;
        EnhanceEffectLayer details = game.popupLayer;
        Game.tap(phone, board.backSprites[2]);
        // Neither a tap on locked tile 2 nor a drag from it onto unlocked tile 0 plays any effect.
        assertFalse("a locked tile does nothing", details.playing || details.effectOne.isVisible() || details.effectTwo.isVisible());
        float[] from = Game.centre(phone, board.backSprites[2]), to = Game.centre(phone, board.backSprites[0]);
        phone.drag(from[0], from[1], to[0], to[1]);
        assertFalse("nor a drag onto an unlocked one", details.playing || details.effectOne.isVisible() || details.effectTwo.isVisible());

        // Unlocking tile 5 by hand makes it respond. As the last tile of its row it shows
        // effectOne and sets effectTwoActive, whereas tile 0 showed effectTwo directly.
        board.unlocked[5] = true;
        Game.tap(phone, board.backSprites[5]);
        assertEquals(5, details.stageIndex);
        assertTrue("the row's last tile", details.effectOne.isVisible() && details.effectTwoActive);
        phone.waitSeconds(1);
        assertTrue(details.sprites[5].isVisible());
    }
}
