/*
 * Checks which texts a splash slide shows for its position. Each slide is created through the
 * factory with a position and added to a plain activity with commitNow, so its binding can be read
 * at once. Position 0 gets a welcome title built from the app name, and its subtitle is the first
 * entry of the sub-text array. Position 2 takes its title from index 1 of the text array, one
 * below its position.
 */
package app.login.flow;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import co.thanos.ykzsw.R;

@RunWith(RobolectricTestRunner.class)
public class SplashSlideFragmentTest {

    private static SplashSlideFragment show(FragmentActivity host, int position) {
        SplashSlideFragment slide = SplashSlideFragment.Factory.newInstance(position);
        // commitNow runs the transaction straight away, so the view and binding exist when the
        // fragment is returned.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, slide).commitNow();
        return slide;
    }

    @Test
    public void firstSlideWelcomesToTheAppAndTheOthersFollowTheTexts() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        SplashSlideFragment welcome = show(host, 0);
        // Both slides are added to the same container. Each keeps its own binding, so they are
        // checked separately.
        SplashSlideFragment last = show(host, 2);

        assertEquals("Welcome to " + host.getString(R.string.app_name), welcome.getBinding().title.getText().toString());
        assertEquals(host.getResources().getStringArray(R.array.splash_revamp_sub_text)[0],
                welcome.getBinding().subtitle.getText().toString());
        // The slide at position 2 shows entry 1 of splash_revamp_text, so the slides after the
        // first are offset by one into that array.
        assertEquals(host.getResources().getStringArray(R.array.splash_revamp_text)[1],
                last.getBinding().title.getText().toString());
    }
}
