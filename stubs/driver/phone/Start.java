/*
 * Stand-in for the phone, part three: the start command's main class. Its argument is the screen,
 * e.g. 800x480; it runs a PhoneSession on it.
 */
package phone;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public class Start {
    public static void main(String[] args) {
        String screen = args.length > 0 ? args[0] : "800x480";
        if (!Phone.SCREENS.containsKey(screen)) {
            System.err.println("screens: " + Phone.SCREENS.keySet());
            System.exit(2);
        }
        System.setProperty("phone.screen", screen);
        Result result = JUnitCore.runClasses(PhoneSession.class);
        for (Failure failure : result.getFailures()) System.err.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
