/*
 * Stand-in for the phone's screen, part of the phone stand-in: the display reports the pixel size
 * the Phone was launched with, which Robolectric's screen qualifiers (whole dp only) can't always
 * give, e.g. 800 pixels at density 1.5.
 */
package phone;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.util.DisplayMetrics;
import android.view.Display;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(Display.class)
public class PhoneDisplay extends ShadowDisplay {
    static int width, height;
    @RealObject
    private Display display;

    @Implementation
    @Override
    protected void getMetrics(DisplayMetrics metrics) {
        reflector(DisplayReflector.class, display).getMetrics(metrics);
        if (width == 0) return;
        metrics.widthPixels = width;
        metrics.heightPixels = height;
    }

    @ForType(Display.class)
    interface DisplayReflector {
        @Direct
        void getMetrics(DisplayMetrics metrics);
    }
}
