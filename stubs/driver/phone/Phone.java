/*
 * Stand-in for the phone (there is no device here): runs MainGameActivity under Robolectric on a
 * landscape screen of the given size and density, and hands it taps, drags, the Back key and the
 * passing of time. screen() tells what is showing. Each launch starts the game as a new process
 * would: every static field of the game, the engine and the SDK is back at its first value, while
 * the saved preferences stay. The billing stand-in's first answer is unpaid, so a test sets a paid
 * answer after its launch.
 */
package phone;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.wiyun.a.a_2;
import com.wiyun.engine.afcanim.MWSprite;
import com.wiyun.engine.nodes.AtlasLabel;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYRect;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import XTS.org.cn.game.activity.yxjd.MainGameActivity;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Phone {
    /** The screens the game supports, with the density each is run at. */
    public static final Map<String, Float> SCREENS = Map.of("480x320", 1.0f, "800x480", 1.5f, "854x480", 1.5f,
            "960x640", 1.5f, "1280x720", 2.0f, "1280x800", 2.0f);
    private static final String[] PACKAGES = { "XTS/org/cn/game", "com/wiyun", "com/a/a" };
    private static Map<Field, Object> firstValues;

    public final MainGameActivity activity;
    public final int width, height;
    private final ActivityController<MainGameActivity> controller;
    private long downTime;

    private Phone(String screen) {
        String[] size = screen.split("x");
        width = Integer.parseInt(size[0]);
        height = Integer.parseInt(size[1]);
        float density = SCREENS.get(screen);
        RuntimeEnvironment.setQualifiers(String.format("w%ddp-h%ddp-land-%ddpi", (int) Math.ceil(width / density),
                (int) Math.ceil(height / density), Math.round(160 * density)));
        PhoneDisplay.width = width;
        PhoneDisplay.height = height;
        newProcess();
        controller = Robolectric.buildActivity(MainGameActivity.class).setup();
        activity = controller.get();
    }

    /** Starts the game on a screen such as "800x480". */
    public static Phone launch(String screen) {
        if (!SCREENS.containsKey(screen)) throw new IllegalArgumentException("screen " + screen);
        return new Phone(screen);
    }

    /** Starts the game again, on the same screen, as after the process ended: the old activity stops first. */
    public Phone relaunch() {
        controller.pause().stop();
        return launch(width + "x" + height);
    }

    public void press(float x, float y) {
        downTime = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, x, y);
    }

    public void move(float x, float y) {
        touch(MotionEvent.ACTION_MOVE, x, y);
    }

    public void release(float x, float y) {
        touch(MotionEvent.ACTION_UP, x, y);
    }

    /** Finger down and up at (x, y), in screen pixels from the top-left corner. */
    public void tap(float x, float y) {
        press(x, y);
        waitSeconds(0.05);
        release(x, y);
    }

    /** Finger down, moved in ten steps 10 ms apart, and up at the end. */
    public void drag(float x1, float y1, float x2, float y2) {
        press(x1, y1);
        for (int i = 1; i <= 10; i++) {
            waitSeconds(0.01);
            move(x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
        }
        release(x2, y2);
    }

    public void back() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** Lets game time pass: the main looper, and with it the engine's frames, runs on. */
    public void waitSeconds(double seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.round(seconds * 1000)));
    }

    private void touch(int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        activity.dispatchTouchEvent(event);
        event.recycle();
    }

    public Scene scene() {
        return Director.getInstance().getRunningScene();
    }

    /**
     * The running scene, its nodes in draw order, the music playing and whether the activity is
     * finishing. A sprite showing part of its image gives the part's corner after an @; a node
     * not fully opaque gives its alpha.
     */
    public String screen() {
        StringBuilder out = new StringBuilder("scene ").append(scene() == null ? "none" : scene().getClass().getSimpleName()).append('\n');
        if (scene() != null) for (Node child : scene().getChildren()) describe(child, 1, true, out);
        int music = AudioManager.getBackgroundMusic();
        out.append("music ").append(music == 0 ? "off" : activity.getResources().getResourceEntryName(music)).append('\n');
        return out.append("finishing ").append(activity.isFinishing()).append('\n').toString();
    }

    private void describe(Node node, int depth, boolean shown, StringBuilder out) {
        shown &= node.isVisible();
        out.append("  ".repeat(depth)).append(node.getClass().getSimpleName());
        if (node instanceof Sprite) {
            Sprite sprite = (Sprite) node;
            out.append(' ').append(sprite.getTexture().getName());
            WYRect part = sprite.getTextureRect();
            if (part != null) out.append(String.format("@%d,%d", Math.round(part.x), Math.round(part.y)));
        }
        if (node instanceof MWSprite) out.append(' ').append(((MWSprite) node).getTexture().getName());
        if (node instanceof Label) out.append(" \"").append(((Label) node).getText()).append('"');
        if (node instanceof AtlasLabel) out.append(" \"").append(((AtlasLabel) node).getText()).append('"');
        float[] a = node.toWorld(0, 0), b = node.toWorld(node.getWidth(), node.getHeight());
        out.append(String.format(" %d,%d %dx%d", Math.round(Math.min(a[0], b[0])), Math.round(height - Math.max(a[1], b[1])),
                Math.round(Math.abs(b[0] - a[0])), Math.round(Math.abs(b[1] - a[1]))));
        if (node.getAlpha() < 255) out.append(" alpha ").append(node.getAlpha());
        out.append(shown ? "\n" : " hidden\n");
        for (Node child : node.getChildren()) describe(child, depth + 1, shown, out);
    }

    /** Puts every static field back at the value it had when the classes were first loaded. */
    private static void newProcess() {
        boolean first = firstValues == null;
        if (first) firstValues = new HashMap<Field, Object>();
        try {
            if (first) {
                a_2.answerPaid(false);
                ClassLoader loader = Phone.class.getClassLoader();
                for (String name : classNames(loader)) {
                    for (Field field : Class.forName(name, true, loader).getDeclaredFields()) {
                        int m = field.getModifiers();
                        if (!Modifier.isStatic(m) || Modifier.isFinal(m)) continue;
                        field.setAccessible(true);
                        firstValues.put(field, copy(field.get(null)));
                    }
                }
            }
            for (Map.Entry<Field, Object> entry : firstValues.entrySet()) entry.getKey().set(null, copy(entry.getValue()));
        } catch (ReflectiveOperationException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<String> classNames(ClassLoader loader) throws IOException {
        List<String> names = new ArrayList<String>();
        for (String path : PACKAGES) {
            for (URL url : Collections.list(loader.getResources(path))) collect(new File(url.getFile()), path.replace('/', '.'), names);
        }
        return names;
    }

    private static void collect(File dir, String pkg, List<String> names) {
        for (File file : dir.listFiles()) {
            if (file.isDirectory()) collect(file, pkg + "." + file.getName(), names);
            else if (file.getName().endsWith(".class")) names.add(pkg + "." + file.getName().replace(".class", ""));
        }
    }

    private static Object copy(Object value) {
        if (value instanceof List) return new ArrayList<Object>((List<?>) value);
        if (value == null || !value.getClass().isArray()) return value;
        int length = Array.getLength(value);
        Object copy = Array.newInstance(value.getClass().getComponentType(), length);
        for (int i = 0; i < length; i++) Array.set(copy, i, copy(Array.get(value, i)));
        return copy;
    }
}
