/*
 * Signs in as user 11 in setUp and opens the refer-and-earn screen. It checks that the invitation
 * message naming the institute code is shown, and that the share button starts a chooser whose
 * wrapped intent carries that same text.
 */
package app.ui.tutor.referearn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class ReferEarnActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    @Before
    public void setUp() throws Exception {
        server.signIn(11);
    }

    @Test
    public void sharesTheInvitationWithTheInstituteCode() {
        ReferEarnActivity screen = Screens.open(ReferEarnActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReferEarnActivity.class));
        String message = "Join our institute on the app: sign up with the institute code demo";
        assertEquals(message, screen.messageView.getText().toString());

        screen.findViewById(R.id.btn_refer_share).performClick();
        // The share button wraps the text intent in a chooser, so the text is read from the
        // chooser's EXTRA_INTENT and not from the started intent itself.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(message, share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
