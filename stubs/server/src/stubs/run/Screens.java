// Plays Android's part for the README's start and screen commands and for the tests: starts an
// Activity by Intent in Robolectric, lets its requests reach the stand-in server, follows the
// Activities it starts, and prints what each screen shows.
package stubs.run;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public final class Screens {

    private Screens() {
    }

    /**
     * Makes the external storage directory the parent of the public folders (Download and the
     * rest), as on a device; Robolectric keeps the two apart. Each test has its own folders, so
     * the roots that FileProvider keeps from an earlier test are dropped.
     */
    public static void deviceStorage() {
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /** Creates, starts and resumes the Activity of the Intent, then lets its work settle. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        settle(1500);
        return controller.get();
    }

    /** Runs the main looper while background requests finish, for at most the given time. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Settles until the condition holds, for at most about five seconds; the test fails if it never does. */
    public static void waitFor(BooleanSupplier condition) {
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 100 && !met; i++) {
            settle(50);
            met = condition.getAsBoolean();
        }
        assertTrue(met);
    }

    /**
     * Settles until the Activity starts another one, and opens that one; null if none is started
     * or the started screen is not part of the build.
     */
    @SuppressWarnings("unchecked")
    public static Activity follow(Activity from, long millis) {
        long end = System.currentTimeMillis() + millis;
        Intent next;
        while ((next = shadowOf(from).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            settle(50);
        }
        if (next == null) return null;
        String name = next.getComponent().getClassName();
        try {
            return open((Class<? extends Activity>) Class.forName(name), next);
        } catch (ClassNotFoundException e) {
            System.out.println("=== " + name + " (started; not in the build)");
            return null;
        }
    }

    /** The texts of the visible views, in layout order, one a line. */
    public static String text(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) out.append(text).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
