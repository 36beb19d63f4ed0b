/*
 * Builds levels either through level select or by constructing GameScene directly with
 * LevelScene.selectedLevel set, then reads the scene's fields and the static GameScene.entities
 * and targets lists. Rows of levelInfo give each level's expected furniture count, customers,
 * clock, goal and limits, and every level is checked against its row. Other tests cover the task
 * bar's slide-in and lock, the fitment intro of a level with requirements, the unlock banner, the
 * instruction page and HUD at start, and the leave prompt raised by the Back key.
 */
package XTS.org.cn.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import XTS.org.cn.game.level2.LevelScene;
import XTS.org.cn.game.menu.MainMenuScene;
import XTS.org.cn.game.scene.GameScene;
import XTS.org.cn.game.scene.StartOverlay;
import XTS.org.cn.game.scene.TaskBar;
import XTS.org.cn.game.sprite.GameSprite;

import com.wiyun.engine.nodes.Director;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import phone.Phone;

/** A level's set-up and start, and the Back key in a level. */
@RunWith(RobolectricTestRunner.class)
public class LevelTest {

    @Test
    public void levelOneSetsUpItsFurnitureCustomersMoneyClockAndGoal() {
        Phone phone = Game.toLevelSelect();
        GameScene game = Game.startLevel(phone, 0);
        // Level 1 has three pieces of furniture, found by npc index 1, 2 and 22, plus four seats.
        // Its six demand columns match the six customers in the population panel.
        assertEquals(3, GameScene.entities.size());
        assertNotNull(Game.furniture(1));
        assertNotNull(Game.furniture(2));
        assertNotNull("the door", Game.furniture(22));
        assertEquals("two seats at the bar, two at the table", 4, GameScene.targets.size());
        assertEquals("one demand column per customer", 6, game.gameState.generator.third.length);
        assertEquals(6, game.populationPanel.count);
        assertEquals(0, game.hudScore.target);
        // The clock starts at 7200, which the task bar shows as 2 hours, 0 minutes, 0 seconds
        // (7200 / 3600 = 2, remainder 0).
        assertEquals(7200, game.gameState.timeLeft);
        assertEquals(40, game.gameState.stageLimit);
        assertTrue("the warning badge", game.warningBadge.badgeSprite.isVisible());
        assertFalse(game.men.animating);
        // Level 1 has no requirements, so no fitment intro view is built and the task bar comes
        // straight down, unlocked by 1.5 seconds in.
        assertNull("no fitment intro", game.tipView);

        phone.waitSeconds(1.5);
        TaskBar bar = game.taskBar;
        assertEquals(240, bar.currentY, 0);
        assertFalse(bar.locked);
        assertEquals("40", bar.countLabel.getText());
        assertEquals("2", bar.hourLabel.getText());
        assertEquals("0", bar.minuteLabel.getText());
        assertEquals("0", bar.secondLabel.getText());
    }

    @Test
    public void aLevelWithRequirementsRevealsItsFurnitureThenShowsItsPage() {
        // Level 12 (index 11) can only be picked with LEVEL_11_LOCK saved. Its computer, furniture
        // 12, and that computer's seats start hidden under the fitment intro.
        Game.saved().putBoolean("LEVEL_11_LOCK", true).commit();
        Phone phone = Game.toLevelSelect();
        GameScene game = Game.startLevel(phone, 11);
        GameSprite computer = Game.furniture(12);
        assertTrue(game.tipView.fitmentSprite.isVisible());
        assertFalse("hidden for the intro", computer.animSprite.isVisible());
        for (GameSprite seat : GameScene.targets) if (seat.npcIndex == 12) assertFalse(seat.staticSprite.isVisible());
        assertTrue("the task bar waits", game.taskBar.atTop && !game.taskBar.locked);

        // After the level's duration the SpriteAnimator reveals them and ends the intro. Because a
        // limit rises, the unlock banner shows; half a second later it is detached and the task
        // bar is locked.
        phone.waitSeconds(2.2);
        assertTrue("revealed", computer.animSprite.isVisible());
        for (GameSprite seat : GameScene.targets) if (seat.npcIndex == 12) assertTrue(seat.staticSprite.isVisible());
        assertFalse(game.tipView.active || game.tipView.fitmentSprite.isVisible());
        assertTrue("the new computer raises a limit", game.levelUnlockSprite.isVisible());
        phone.waitSeconds(0.5);
        assertNull("the banner is gone", game.levelUnlockSprite.getParent());
        assertTrue(game.taskBar.locked);

        Game.begin(phone, game);
        assertTrue(game.playing && game.gameState.clockRunning);
    }

    @Test
    public void everyLevelBuildsAndStarts() {
        List<Integer> pages = List.of(0, 2, 3, 11, 12, 16, 20);
        Phone phone = Game.toMenu();
        for (int level = 0; level < 40; level++) {
            // Each level is built straight from selectedLevel and put on screen, skipping level
            // select.
            LevelScene.selectedLevel = level;
            GameScene game = new GameScene();
            Director.getInstance().replaceScene(game);
            // The row is read from its end: n-7 customers, n-6 clock, n-5 money goal, n-4 stage
            // limit, n-2 timeout and n-1 intro duration; row[0] is the furniture count.
            int[] row = game.gameState.levelData.levelInfo[level];
            int n = row.length;
            String name = "level " + (level + 1);
            assertEquals(row[0], GameScene.entities.size());
            assertEquals(row[n - 7], game.gameState.generator.third.length);
            assertEquals(row[n - 6], game.gameState.timeLeft);
            assertEquals(row[n - 5], game.hudScore.target);
            assertEquals(row[n - 4], game.gameState.stageLimit);
            assertEquals(row[n - 2], game.gameState.timeout);
            assertEquals(row[n - 1], game.gameState.duration);
            // Indices below 20 show the warning badge, and indices from 20 up have the men in the
            // back, with only index 20 setting them walking. begin returns whether an instruction
            // page showed, and only the listed indices have one.
            assertEquals(name + ": the warning badge", level < 20, game.warningBadge != null && game.warningBadge.badgeSprite.isVisible());
            assertEquals(name + ": the men in the back", level >= 20, game.men.decorSprite1 != null);
            assertEquals(name + ": the men walk", level == 20, game.men.animating);
            assertEquals(name + ": its instruction page", pages.contains(level), Game.begin(phone, game));
            assertTrue(name + " starts", game.playing && game.gameState.clockRunning);
            phone.waitSeconds(0.5);
            assertEquals(name + " has its first customer", 1, game.customers.size());
            // Back, then the leave button of the confirm prompt, returns to the main menu before
            // the next level is built.
            phone.back();
            phone.tap(350, 295);
            assertTrue(phone.scene() instanceof MainMenuScene);
        }
    }

    @Test
    public void startShowsThePageThenTheHudSlidesInAndTheClockRuns() {
        Game.saved().putBoolean("LEVEL_1_LOCK", true).commit();
        Phone phone = Game.toLevelSelect();
        GameScene game = Game.startLevel(phone, 0);
        phone.waitSeconds(1.5);
        Game.tap(phone, Game.TASK_START);
        StartOverlay page = Game.child(game, StartOverlay.class);
        // Level 1's page uses the page1 texture and replaces the task bar. Play waits until a tap
        // lands on the picture, which (100, 100) misses.
        assertEquals("page1", page.imageSprite.getTexture().getName());
        assertNull("the task bar is gone", game.taskBar.getParent());
        assertFalse(game.playing);
        phone.tap(100, 100);
        assertNotNull("a tap off the picture stays", Game.child(game, StartOverlay.class));

        phone.tap(400, 240);
        assertNull(Game.child(game, StartOverlay.class));
        assertTrue(game.playing && game.gameState.clockRunning);
        phone.waitSeconds(1);
        // A second later the HUD has slid into place.
        assertEquals(800, game.hudScore.moneyIcon.getPositionX(), 0);
        assertEquals(0, game.populationPanel.panelX, 0);
        assertEquals(0, game.menuButton.getPositionX(), 0);
        assertTrue(game.vineAnim.isVisible());
        // The clock has run 50 to 55 ticks, one per 0.02 seconds. The seconds label shows timeLeft
        // modulo 60, so 7149 would show 9.
        assertTrue("the clock runs a tick each 0.02 s", 7200 - game.gameState.timeLeft >= 50 && 7200 - game.gameState.timeLeft <= 55);
        assertEquals(String.valueOf(game.gameState.timeLeft % 60), game.secondClock.clockLabel.getText());
        assertTrue(game.faceView.animSprite.isVisible());

    }

    @Test
    public void backInALevelAsksWhetherToLeave() {
        Phone phone = Game.toLevelSelect();
        GameScene game = Game.startLevel(phone, 0);
        Game.begin(phone, game);
        phone.back();
        // Back raises the leave prompt and pauses play. (450, 295) dismisses it and resumes, while
        // (350, 295) leaves for the main menu, after which the level's clock no longer moves.
        assertTrue(game.backSprite.isVisible() && game.yesButton.isVisible());
        assertFalse("play stops", game.playing);
        phone.tap(450, 295);
        assertTrue(game.playing);
        assertFalse(game.backSprite.isVisible());

        phone.back();
        phone.tap(350, 295);
        assertTrue(phone.scene() instanceof MainMenuScene);
        int clock = game.gameState.timeLeft;
        phone.waitSeconds(1);
        assertEquals("the level's loop has stopped", clock, game.gameState.timeLeft);
    }

    @Test
    public void theUnlockBannerShowsOnlyWhenALimitRises() {
        Phone phone = Game.toMenu();
        int[][] limits = new XTS.org.cn.game.level.LevelData2().npcLimits;
        for (int level : new int[] { 0, 1, 13 }) {
            boolean rises = false;
            // A limit rises when any of the 22 npc limits exceeds the previous level's. Level 1
            // has no previous level, so for it nothing rises.
            for (int i = 0; level > 0 && i < 22; i++) rises |= limits[level][i] > limits[level - 1][i];
            LevelScene.selectedLevel = level;
            GameScene game = new GameScene();
            assertEquals("level " + (level + 1), rises, game.levelUnlocked);
            assertEquals(rises, game.levelUnlockSprite.isVisible());
            // The task bar is locked at once only when no banner shows.
            assertEquals("the bar waits for the banner", !rises, game.taskBar.locked);
            // These scenes are never put on screen, so each one's loop timer is unscheduled to
            // keep it from running alongside the next.
            com.wiyun.engine.nodes.Scheduler.getInstance().unschedule(game.loopTimer);
        }
    }

    @Test
    public void theTaskBarSlidesDownBouncesAndOnlyThenTakesTouches() {
        Phone phone = Game.toMenu();
        LevelScene.selectedLevel = 0;
        GameScene game = new GameScene();
        Director.getInstance().replaceScene(game);
        TaskBar bar = game.taskBar;
        // The bar starts 75 above the 480-high screen at 555 and drops 5 a tick, so it takes (555
        // - 240) / 5 = 63 ticks to reach 240.
        assertEquals(480 + 75, bar.currentY, 0);
        int ticks = 0;
        for (; ticks < 100 && bar.currentY != 240; ticks++) phone.waitSeconds(0.02);
        assertEquals("5 units a tick", 63, ticks);
        assertTrue(bar.locked);
        // The bar is still locked after arriving, so a press and release on its start shows no
        // page.
        phone.press(460, 300);
        phone.release(460, 300);
        assertNull("locked while it settles", Game.child(game, StartOverlay.class));
        // It then bounces 15 up to 255 over three ticks and back to 240 over three more, and only
        // then unlocks.
        phone.waitSeconds(3 * 0.02);
        assertEquals("bounces 15 up", 255, bar.currentY, 0);
        phone.waitSeconds(3 * 0.02);
        assertEquals(240, bar.currentY, 0);
        assertFalse(bar.locked);
        Game.tap(phone, Game.TASK_START);
        assertNotNull(Game.child(game, StartOverlay.class));
    }
}
