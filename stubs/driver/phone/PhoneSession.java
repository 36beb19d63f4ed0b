/*
 * Stand-in for the phone, part two: the session the start command runs. It launches the game on
 * the screen named by the phone.screen property and reads commands from standard input, one a
 * line, until quit or the end of input. Like a phone's storage, the game's saved preferences are
 * kept between sessions, in target/phone.
 */
package phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

@RunWith(RobolectricTestRunner.class)
public class PhoneSession {
    static final String USAGE = "usage: tap X Y | press X Y | release X Y | drag X1 Y1 X2 Y2 | back | wait S | screen | quit";

    private static final File KEPT = new File("target/phone/shared_prefs");

    @Test
    public void run() throws IOException {
        File prefs = new File(RuntimeEnvironment.getApplication().getDataDir(), "shared_prefs");
        copy(KEPT, prefs);
        try {
            play(Phone.launch(System.getProperty("phone.screen", "800x480")));
        } finally {
            copy(prefs, KEPT);
        }
    }

    private static void copy(File from, File to) throws IOException {
        File[] files = from.listFiles();
        if (files == null) return;
        to.mkdirs();
        for (File file : files) Files.copy(file.toPath(), new File(to, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    private static void play(Phone phone) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] w = line.trim().split("\\s+");
            try {
                if (w[0].equals("quit") && w.length == 1) break;
                else if (w[0].equals("tap") && w.length == 3) phone.tap(f(w[1]), f(w[2]));
                else if (w[0].equals("press") && w.length == 3) phone.press(f(w[1]), f(w[2]));
                else if (w[0].equals("release") && w.length == 3) phone.release(f(w[1]), f(w[2]));
                else if (w[0].equals("drag") && w.length == 5) phone.drag(f(w[1]), f(w[2]), f(w[3]), f(w[4]));
                else if (w[0].equals("back") && w.length == 1) phone.back();
                else if (w[0].equals("wait") && w.length == 2 && f(w[1]) >= 0) phone.waitSeconds(f(w[1]));
                else if (w[0].equals("screen") && w.length == 1) System.out.print(phone.screen());
                else System.out.println(USAGE);
            } catch (NumberFormatException e) {
                System.out.println(USAGE);
            }
            System.out.flush();
        }
    }

    private static float f(String number) {
        return Float.parseFloat(number);
    }
}
