/*
 * Plays levels and reaches into game state (GameScene, HeroLayer, LevelScene statics, saved
 * preferences) to check serving, patience, payment, upgrades, stars, unlocking and combos. Most
 * tests go to level select, start a level with playLevel, and wait on conditions with
 * Game.waitUntil, asserting that each one comes true. Some tests set fields directly, such as the
 * score target, the time left or a customer's flags, to reach an end or a threshold without
 * playing up to it. Purchases go through a_2: answerPaid sets the answer a purchase gets, and
 * purchasesAsked counts the asks.
 */
package XTS.org.cn.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import XTS.org.cn.game.activity.yxjd.R;
import XTS.org.cn.game.battle.HeroLayer;
import XTS.org.cn.game.level2.LevelScene;
import XTS.org.cn.game.level2.WeatherScene;
import XTS.org.cn.game.menu.MainMenuScene;
import XTS.org.cn.game.scene.GameScene;
import XTS.org.cn.game.sound.SoundEffects;
import XTS.org.cn.game.sprite.GameSprite;

import com.wiyun.a.a_2;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.sound.AudioManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import phone.Phone;

/** Playing a level: serving, upgrading, the end of a level and kept progress. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {

    /**
     * Level indexes are 0-based: index 0 saves under LEVEL_0 keys and is shown as level 1.
     */
    private static GameScene playLevel(Phone phone, int level) {
        GameScene game = Game.startLevel(phone, level);
        Game.begin(phone, game);
        return game;
    }

    /**
     * Fails the test unless a customer is present and not busy within the wait; the first customer
     * in the list is returned.
     */
    private static HeroLayer firstCustomer(Phone phone, GameScene game) {
        assertTrue(Game.waitUntil(phone, () -> game.customers.size() > 0 && !game.customers.get(0).busy, 10));
        return game.customers.get(0);
    }

    @Test
    public void aServedCustomerWalksToTheFurniturePaysAndLeaves() {
        Phone phone = Game.toLevelSelect();
        GameScene game = playLevel(phone, 0);
        HeroLayer customer = firstCustomer(phone, game);
        // The first customer takes waiting slot 0, marking it as not free, and the population
        // panel drops to 5.
        assertEquals(0, customer.waitSlot);
        assertFalse("the waiting spot is taken", game.customerSpawner.slotFree[0]);
        assertEquals("one customer less to come", 5, game.populationPanel.count);
        // wanted is the furniture index of the first requested item; the test expects index 1 to
        // play action1 when used and any other index action2.
        int wanted = customer.demandPanel.itemIndexes.get(0);
        phone.waitSeconds(0.04);
        assertTrue(((com.wiyun.engine.nodes.Sprite) customer.demandPanel.itemSprites.get(0)).isVisible());

        // Tapping selects the customer and the guide hand appears 0.1 s later; choosing the wanted
        // furniture sends the customer walking, frees slot 0, hides the hand, makes the combo 1
        // and shows the correct mark.
        Game.tapCustomer(phone, customer);
        assertTrue(customer.targetTouched);
        phone.waitSeconds(0.1);
        assertTrue("the finger points at the customer", GameScene.handGuide.handSprite.isVisible());
        Game.tapFurniture(phone, Game.furniture(wanted));
        assertTrue("walking there", customer.busy);
        assertTrue("the spot is free again", game.customerSpawner.slotFree[0]);
        assertFalse(GameScene.handGuide.handSprite.isVisible());
        assertEquals(1, game.comboView.comboCount);
        assertTrue(customer.correctMark.active);

        assertTrue("arrives and uses it", Game.waitUntil(phone, () -> customer.serving, 20));
        assertTrue("pays", Game.waitUntil(phone, () -> game.hudScore.target > 0, 10));
        assertTrue("the furniture's sound", AudioManager.getPlayedEffects().contains(wanted == 1 ? R.raw.action1 : R.raw.action2));
        // Expected pay is the furniture's income raised by 20% with integer division: an income of
        // 10 gives 10 * 120 / 100 = 12.
        int income = Game.furniture(wanted).income * 120 / 100;
        assertEquals(income, game.hudScore.target);
        assertTrue(customer.effect.coinAnim.isVisible());
        // hudScore.target jumps at payment, while hudScore.value climbs to it as the coin reaches
        // the counter, and the label then shows that same number.
        assertTrue("the coin reaches the counter", Game.waitUntil(phone, () -> game.hudScore.value == income, 10));
        assertEquals(String.valueOf(income), game.hudScore.scoreLabel.getText());

        // Serves up to two more items, each only once the customer is idle again, and stops early
        // when the demand list is empty.
        for (int i = 0; i < 2 && !customer.demandPanel.itemIndexes.isEmpty(); i++) {
            assertTrue("back to wait for the next item", Game.waitUntil(phone, () -> !customer.busy && !customer.serving, 30));
            Game.serve(phone, game);
        }
        assertTrue("every item served", customer.demandPanel.itemIndexes.isEmpty());
        // With every item served the customer leaves the list and counts as one good visit.
        assertTrue("leaves", Game.waitUntil(phone, () -> !game.customers.contains(customer), 60));
        assertEquals(1, game.goodCount);
    }

    @Test
    public void anUnservedCustomerRunsOutOfPatienceAndLeavesUnhappy() {
        Phone phone = Game.toLevelSelect();
        GameScene game = playLevel(phone, 0);
        HeroLayer customer = firstCustomer(phone, game);
        // After 16 s one heart of patience is gone and 2 remain; 30 s more brings the unhappy
        // exit: badCount 1, walking away and the unhappy sound.
        phone.waitSeconds(16);
        assertEquals("a heart gone", 2, customer.patience);
        phone.waitSeconds(30);
        assertEquals(1, game.badCount);
        assertTrue("walking away", customer.busy);
        assertTrue(AudioManager.getPlayedEffects().contains(R.raw.unhappy));
        assertTrue("leaves", Game.waitUntil(phone, () -> !game.customers.contains(customer), 40));
    }

    @Test
    public void aFreeGameFinishesLevelOneSavesItAndAsksForThePurchase() {
        Phone phone = Game.toLevelSelect();
        GameScene game = playLevel(phone, 0);
        // The level is played to its end and won here, so the finished banner shows instead of the
        // time banner.
        Game.playToTheEnd(phone, game);
        assertTrue(game.completeLayer.isVictory);
        assertTrue(game.completeLayer.finishedBanner.isVisible());
        assertFalse(game.completeLayer.timeBanner.isVisible());
        int goal = game.gameState.stageLimit, money = game.hudScore.target;
        // Stars follow the rule the test expects: at least 6/5 of the goal gives 3, at least 11/10
        // gives 2, otherwise 1; with a goal of 100, money of 115 gives 2.
        int stars = money >= goal * 6 / 5 ? 3 : money >= goal * 11 / 10 ? 2 : 1;
        assertEquals(stars, LevelScene.stars[0]);
        assertEquals(money, XTS.org.cn.game.level2.LevelLayer.details[0]);
        phone.waitSeconds(3);
        assertTrue("bottles by stars", game.completeLayer.beerAnimations[stars - 1].isVisible());

        // In a free game the end tap asks for the purchase once. Level index 1 stays locked in
        // memory, yet LEVEL_1_LOCK is saved as false and the stars and turnover are saved under
        // LEVEL_0 keys.
        int asked = a_2.purchasesAsked();
        phone.tap(400, 280);
        assertEquals("the purchase is asked for", asked + 1, a_2.purchasesAsked());
        assertFalse(LevelScene.unlocked[1]);
        assertTrue(phone.scene() instanceof WeatherScene);
        assertEquals(stars, Game.prefs().getInt("LEVEL_0_STAR", 0));
        assertEquals(money, Game.prefs().getInt("LEVEL_0_DETAIL_0", 0));
        assertFalse(Game.prefs().getBoolean("LEVEL_1_LOCK", true));
        // After 3 s the level select overlay shows the level just played as 1 and its turnover in
        // the first counter.
        phone.waitSeconds(3);
        LevelScene levels = ((WeatherScene) phone.scene()).layer;
        assertEquals("the details of the level just played", "1", levels.overlay.levelLabel.getText());
        assertEquals(String.valueOf(money), levels.overlay.firstCounter.digitLabel.getText());
    }

    @Test
    public void aPurchasePaidAtTheEndOfLevelOneUnlocksLevelTwoAtOnce() {
        Phone phone = Game.toLevelSelect();
        GameScene game = playLevel(phone, 0);
        // A target exactly at the goal with one second left forces a win at the smallest passing
        // turnover without serving anyone; the wait ends once the complete layer has entered and
        // settled.
        game.hudScore.target = game.gameState.stageLimit;
        game.gameState.timeLeft = 1;
        assertTrue(Game.waitUntil(phone, () -> !game.completeLayer.entering && !game.completeLayer.busy, 5));
        // With a paid answer set before the tap the purchase succeeds, so level index 1 unlocks in
        // memory, in the preferences and on the level select screen.
        a_2.answerPaid(true);
        phone.tap(400, 280);
        assertTrue("paid", GameScene.musicOn);
        assertTrue(LevelScene.unlocked[1]);
        assertTrue(Game.prefs().getBoolean("LEVEL_1_LOCK", false));
        assertTrue(((WeatherScene) phone.scene()).layer.levelSprites[1].isVisible());
    }

    @Test
    public void aPaidGameFinishingLevelTwoUnlocksLevelThree() {
        // Level index 1 is saved as unlocked so the tap at (455,224) can open it; the paid answer
        // is set before that tap, which the paid assert then checks.
        Game.saved().putBoolean("LEVEL_1_LOCK", true).commit();
        Phone phone = Game.toLevelSelect();
        a_2.answerPaid(true);
        phone.tap(455, 224);
        assertTrue("paid", GameScene.musicOn);
        GameScene game = playLevel(phone, 1);
        Game.playToTheEnd(phone, game);
        assertTrue(game.completeLayer.isVictory);
        // In a paid game the end tap asks for no purchase: the count stays the same and level
        // index 2 unlocks at once.
        int asked = a_2.purchasesAsked();
        phone.tap(400, 280);
        assertEquals(asked, a_2.purchasesAsked());
        assertTrue(LevelScene.unlocked[2]);
        assertTrue(Game.prefs().getBoolean("LEVEL_2_LOCK", false));
        assertTrue(((WeatherScene) phone.scene()).layer.levelSprites[2].isVisible());
    }

    @Test
    public void withoutServingTheClockRunsOutToTimeUp() {
        Phone phone = Game.toLevelSelect();
        GameScene game = playLevel(phone, 0);
        // With no serving, play runs until time is up, within 150 s of waiting; the loss shows the
        // time banner, leaves the face at state 4 and saves no stars.
        assertTrue(Game.waitUntil(phone, () -> !game.completeLayer.entering && !game.completeLayer.busy, 150));
        assertFalse(game.completeLayer.isVictory);
        assertTrue(game.completeLayer.timeBanner.isVisible());
        assertFalse(game.completeLayer.finishedBanner.isVisible());
        assertEquals("the face in its last quarter", 4, game.faceView.state);
        phone.tap(400, 280);
        assertTrue(phone.scene() instanceof WeatherScene);
        assertEquals(0, Game.prefs().getInt("LEVEL_0_STAR", 0));
    }

    @Test
    public void upgradingFurnitureCostsItsPriceAndReplacesItWithTheNextGrade() {
        // Level index 9 is saved as unlocked because the test expects the bar there, furniture 1,
        // to be affordable at once, showing its upgrade mark within 2 s.
        Game.saved().putBoolean("LEVEL_9_LOCK", true).commit();
        Phone phone = Game.toLevelSelect();
        GameScene game = playLevel(phone, 9);
        GameSprite bar = Game.furniture(1);
        assertTrue("money covers it: the mark shows", Game.waitUntil(phone, () -> bar.upgradeMark.upgradeMarkSprite.isVisible(), 2));
        int money = game.hudScore.target, price = bar.upgradeCost;

        // Tapping the mark opens the dialog with the price and pauses play; the point at (740,455)
        // cancels, which hides it, resumes play and charges nothing.
        Game.tap(phone, bar.upgradeMark.upgradeMarkSprite);
        assertTrue(game.equipmentDialog.isVisible());
        assertEquals(String.valueOf(price), game.upgradePopup.moneyLabel.getText());
        assertFalse("play holds", game.playing);
        phone.tap(740, 455);
        assertFalse(game.equipmentDialog.isVisible() || game.upgradePopup.upButton.isVisible());
        assertTrue("cancel goes on playing", game.playing);
        assertEquals(money, game.hudScore.target);

        HeroLayer customer = firstCustomer(phone, game);
        // The customer is pointed at furniture 22 by both its NPC index and its entity index, to
        // check that the entity index is remapped when the upgrade replaces the bar in
        // GameScene.entities.
        customer.lastNpcIndex = 22;
        customer.furnitureIndex = GameScene.entities.indexOf(Game.furniture(22));
        Game.tap(phone, bar.upgradeMark.upgradeMarkSprite);
        // The point at (60,455) confirms: the camera shows 0.1 s later, and once play resumes the
        // bar is a new grade-2 sprite with four seats in GameScene.targets, the old one is gone
        // and the price is taken off.
        phone.tap(60, 455);
        phone.waitSeconds(0.1);
        assertTrue("the camera films it", game.cameraPanel.cameraSprite.isVisible());
        assertTrue(Game.waitUntil(phone, () -> game.playing, 3));
        GameSprite upgraded = Game.furniture(1);
        assertTrue(upgraded != bar);
        assertEquals(2, upgraded.grade);
        assertFalse(GameScene.entities.contains(bar));
        int seats = 0;
        for (GameSprite seat : GameScene.targets) if (seat.npcIndex == 1) seats++;
        assertEquals("grade 2 of the bar has four seats", 4, seats);
        assertEquals("the customer follows the door to its new index", GameScene.entities.indexOf(Game.furniture(22)), customer.furnitureIndex);
        assertEquals(money - price, game.hudScore.target);
        assertFalse(game.cameraPanel.cameraSprite.isVisible());

        // showItem is called directly: for type 15 at grade 2 the left level digit's texture rect
        // starts at x = 2 * 9 = 18, and only the left seat row shows.
        game.equipmentDialog.showItem(15, 2);
        assertEquals("type 15 at grade 2 shows its own digits", 2 * 9, game.equipmentDialog.levelDigitLeft.getTextureRect().x, 0);
        assertTrue("and its own seats", game.equipmentDialog.leftSeats[1].isVisible() && !game.equipmentDialog.rightSeats[1].isVisible());
    }

    @Test
    public void progressAndTheMusicSettingAreReadBackOnTheNextLaunch() {
        // Preferences are written before launch: level index 4 unlocked with 2 stars, detail slot
        // 1 at 77, and music off; the menu then starts silent and reads these back.
        Game.saved().putBoolean("LEVEL_4_LOCK", true).putInt("LEVEL_4_STAR", 2).putInt("LEVEL_4_DETAIL_1", 77)
                .putBoolean("MUSIC", false).commit();
        Phone phone = Game.toMenu();
        assertFalse(SoundEffects.musicOn);
        assertEquals("off", Game.music(phone));
        assertTrue(LevelScene.unlocked[4] && !LevelScene.unlocked[5]);
        assertEquals(2, LevelScene.stars[4]);
        assertEquals(77, XTS.org.cn.game.logic.SettingsStore.instance.loadLevelDetails(4)[1]);
        // A detail slot that was never saved loads as Integer.MAX_VALUE, not 0.
        assertEquals("an unsaved slot 4 reads as none", Integer.MAX_VALUE, XTS.org.cn.game.logic.SettingsStore.instance.loadLevelDetails(3)[4]);
    }

    @Test
    public void aCustomerClaimsAFreeSeatOrServesNothing() {
        Phone phone = Game.toLevelSelect();
        GameScene game = playLevel(phone, 0);
        HeroLayer customer = firstCustomer(phone, game);
        int wanted = customer.demandPanel.itemIndexes.get(0);
        // Every seat of the wanted furniture is made hidden and active, which the test expects to
        // count as taken; the tap then serves nothing and shows the wrong mark.
        for (GameSprite seat : GameScene.targets) if (seat.npcIndex == wanted) {
            seat.visible = false;
            seat.active = true;
        }
        Game.tapCustomer(phone, customer);
        Game.tapFurniture(phone, Game.furniture(wanted));
        assertFalse("every seat taken: nothing is served", customer.busy || customer.pendingServe);
        assertTrue(customer.wrongMark.active);

        // Freeing only the first matching seat (visible, inactive) lets the next tap claim it: the
        // customer records its index in targets, and the seat stays hidden and active until its
        // use ends.
        GameSprite seat = null;
        for (GameSprite target : GameScene.targets) if (target.npcIndex == wanted && seat == null) seat = target;
        seat.visible = true;
        seat.active = false;
        Game.tapFurniture(phone, Game.furniture(wanted));
        assertTrue(customer.busy);
        assertEquals(GameScene.targets.indexOf(seat), customer.seatIndex);
        assertFalse("claimed", seat.visible);
        assertTrue(seat.active);
        GameSprite claimed = seat;
        assertTrue("the seat is given back once used", Game.waitUntil(phone, () -> !claimed.active, 30));
    }

    @Test
    public void starsComeFromHowFarTheGoalIsPassed() {
        Phone phone = Game.toLevelSelect();
        GameScene game = playLevel(phone, 0);
        HeroLayer customer = firstCustomer(phone, game);
        // The customer is pointed at furniture 1, and serving plus a flying coin are forced, so
        // one onLoop(0) pays an income of 12; with the target set 12 below, each case ends exactly
        // on its turnover.
        customer.furnitureIndex = GameScene.entities.indexOf(Game.furniture(1));
        int income = 12, goal = game.gameState.stageLimit;
        // Each pair is a turnover and its expected stars: below the goal gives 0, then come the
        // 11/10 and 6/5 boundaries; with a goal of 200, 219 gives 1, 220 gives 2, 239 gives 2 and
        // 240 gives 3.
        int[][] cases = { { goal - 1, 0 }, { goal, 1 }, { goal * 11 / 10 - 1, 1 }, { goal * 11 / 10, 2 }, { goal * 6 / 5 - 1, 2 }, { goal * 6 / 5, 3 } };
        for (int[] c : cases) {
            // Resetting stars[0] in each round makes every case's result stand on its own.
            LevelScene.stars[0] = 0;
            game.hudScore.target = c[0] - income;
            customer.serving = true;
            customer.effect.flying = true;
            customer.onLoop(0);
            assertEquals("turnover " + c[0], c[1], LevelScene.stars[0]);
            // Victory holds exactly where at least one star is earned.
            assertEquals(c[1] > 0, game.completeLayer.isVictory);
        }
    }

    @Test
    public void aMissedGoalOrTheLastLevelUnlocksNothingAndAsksForNothing() {
        Phone phone = Game.toMenu();
        // Index 3 is tried one short of its goal and index 39, the last, exactly at its goal; for
        // each, unlockNext runs once unpaid and once paid, and neither run asks for a purchase.
        for (int level : new int[] { 3, 39 }) {
            LevelScene.selectedLevel = level;
            GameScene game = new GameScene();
            int asked = a_2.purchasesAsked();
            game.hudScore.target = game.gameState.stageLimit - (level < 39 ? 1 : 0);
            for (boolean paid : new boolean[] { false, true }) {
                GameScene.musicOn = paid;
                game.bgLayer.unlockNext();
            }
            assertEquals("level " + (level + 1), asked, a_2.purchasesAsked());
            // The scene was built without being run, so its loop timer is unscheduled here to stop
            // it from ticking through later steps.
            com.wiyun.engine.nodes.Scheduler.getInstance().unschedule(game.loopTimer);
        }
        // Level index 4 stays locked after the missed goal on index 3.
        assertFalse(LevelScene.unlocked[4]);
    }

    @Test
    public void everySixthServeInARowShowsGreatThenPerfect() {
        Phone phone = Game.toLevelSelect();
        GameScene game = playLevel(phone, 0);
        XTS.org.cn.game.scene.ComboCounter combo = game.comboView;
        // Five hits show nothing; the sixth shows great with a count of 6, hidden again within 1
        // s; six more hits reach 12 and show perfect, which leaves one great and one perfect
        // recorded.
        for (int i = 0; i < 5; i++) combo.registerHit();
        assertFalse(combo.greatSprite.isVisible());
        combo.registerHit();
        assertTrue("great", combo.greatSprite.isVisible());
        assertEquals("6", combo.comboLabel.getText());
        phone.waitSeconds(1);
        assertFalse("hidden when its animation ends", combo.greatSprite.isVisible());
        for (int i = 0; i < 6; i++) combo.registerHit();
        assertTrue("perfect", combo.perfectSprite.isVisible());
        assertEquals(1, combo.greatHits);
        assertEquals(1, combo.perfectHits);
        // After 2.5 s without a hit the count label is hidden.
        phone.waitSeconds(2.5);
        assertFalse("the count fades away", combo.comboLabel.isVisible());
    }
}
