package XTS.org.cn.game;

import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import java.util.function.BooleanSupplier;

import XTS.org.cn.game.battle.HeroLayer;
import XTS.org.cn.game.menu.MainMenuScene;
import XTS.org.cn.game.scene.GameScene;
import XTS.org.cn.game.scene.StartOverlay;
import XTS.org.cn.game.sprite.GameSprite;

import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.sound.AudioManager;

import org.robolectric.RuntimeEnvironment;

import phone.Phone;

/** Steps the tests take through the phone stand-in, at 800x480. */
class Game {
    static final String MENU_PLAY = "400 398", LEVEL_START = "165 325", TASK_START = "460 300";

    static Phone launch() {
        return Phone.launch("800x480");
    }

    /** The saved progress a launch reads, as SettingsStore keeps it. */
    static SharedPreferences.Editor saved() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("setting_XTS", 0).edit();
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("setting_XTS", 0);
    }

    static void tap(Phone phone, String xy) {
        String[] p = xy.split(" ");
        phone.tap(Float.parseFloat(p[0]), Float.parseFloat(p[1]));
    }

    static Phone toMenu() {
        Phone phone = launch();
        phone.waitSeconds(1.5);
        assertTrue(phone.scene() instanceof MainMenuScene);
        return phone;
    }

    static Phone toLevelSelect() {
        Phone phone = toMenu();
        tap(phone, MENU_PLAY);
        phone.waitSeconds(0.5);
        return phone;
    }

    /** Screen point of level i's tile once its page is showing. */
    static float[] tile(int level) {
        return new float[] { 455 + 226 * ((level % 10) / 5), 48 + 88 * (level % 5) };
    }

    /** From level select: scrolls to the level's page, picks it and starts it. */
    static GameScene startLevel(Phone phone, int level) {
        for (int page = 0; page < level / 10; page++) {
            phone.drag(300, 300, 300, 100);
            phone.waitSeconds(0.1);
        }
        float[] t = tile(level);
        phone.tap(t[0], t[1]);
        phone.waitSeconds(1.5);
        tap(phone, LEVEL_START);
        phone.waitSeconds(3.1);
        return (GameScene) phone.scene();
    }

    /** Waits for the task bar to settle, presses its start and taps an instruction page away; true if one showed. */
    static boolean begin(Phone phone, GameScene game) {
        for (int i = 0; i < 300 && (game.taskBar.locked || game.taskBar.atTop); i++) phone.waitSeconds(0.05);
        tap(phone, TASK_START);
        phone.waitSeconds(0.1);
        boolean page = child(game, StartOverlay.class) != null;
        if (page) phone.tap(400, 240);
        phone.waitSeconds(0.1);
        return page;
    }

    /** Screen point at the middle of a node. */
    static float[] centre(Phone phone, Node node) {
        float[] a = node.toWorld(0, 0), b = node.toWorld(node.getWidth(), node.getHeight());
        return new float[] { (a[0] + b[0]) / 2, phone.height - (a[1] + b[1]) / 2 };
    }

    /** The parent's child of the given class, or null. */
    static <T> T child(Node parent, Class<T> type) {
        for (Node child : parent.getChildren()) if (type.isInstance(child)) return type.cast(child);
        return null;
    }

    static void tap(Phone phone, Node node) {
        float[] c = centre(phone, node);
        phone.tap(c[0], c[1]);
    }

    static void tapFurniture(Phone phone, GameSprite furniture) {
        phone.tap(furniture.animSprite.getPositionX() + furniture.hitWidth / 2, phone.height - (furniture.animSprite.getPositionY() + furniture.hitHeight / 2));
    }

    static void tapCustomer(Phone phone, HeroLayer customer) {
        phone.tap(customer.hero.getPositionX() + 20, phone.height - (customer.hero.getPositionY() + 30));
    }

    static GameSprite furniture(int npcId) {
        for (GameSprite entity : GameScene.entities) if (entity.npcIndex == npcId) return entity;
        return null;
    }

    /** Sends the first waiting customer to furniture of the first kind they want; false if none waits. */
    static boolean serve(Phone phone, GameScene game) {
        for (HeroLayer customer : game.customers) {
            if (customer.busy || customer.serving || customer.demandPanel.itemIndexes.isEmpty()) continue;
            tapCustomer(phone, customer);
            tapFurniture(phone, furniture(customer.demandPanel.itemIndexes.get(0)));
            return true;
        }
        return false;
    }

    /** Lets time pass until the condition holds, at most the given seconds; returns whether it held. */
    static boolean waitUntil(Phone phone, BooleanSupplier condition, double seconds) {
        for (int i = 0; i < seconds * 50 && !condition.getAsBoolean(); i++) phone.waitSeconds(0.02);
        return condition.getAsBoolean();
    }

    /** Plays to the end of the clock, serving whoever waits, until the result board has settled. */
    static void playToTheEnd(Phone phone, GameScene game) {
        while (game.gameState.timeLeft > 0) {
            phone.waitSeconds(1);
            serve(phone, game);
        }
        assertTrue(waitUntil(phone, () -> !game.completeLayer.entering && !game.completeLayer.busy, 3));
    }

    static String music(Phone phone) {
        int id = AudioManager.getBackgroundMusic();
        return id == 0 ? "off" : phone.activity.getResources().getResourceEntryName(id);
    }
}
