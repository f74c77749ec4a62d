/*
 * Robolectric tests for the chat contact list. Each test signs a user in on the server rule and
 * opens the contacts screen. It then waits for the adapter to fill and checks either the first row
 * and the chat it opens, or the empty note.
 */
package app.ui.common.chat.contacts;

import static stubs.run.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import app.data.model.chat.DbParticipant;
import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class ChatContactsActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Signs the given user in first, then opens the screen with a plain intent, so who is signed
     * in is the screen's only input.
     */
    private ChatContactsActivity openAs(int userId) {
        server.signIn(userId);
        return Screens.open(ChatContactsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatContactsActivity.class));
    }


    @Test
    public void showsTheStudentsClassmatesAndTutorsAndATapOpensTheChat() {
        ChatContactsActivity screen = openAs(23);
        waitFor(() -> screen.adapter.getItemCount() > 0);
        RecyclerView list = screen.findViewById(R.id.rv_contacts);
        // Lets the list lay out its rows; without this, findViewHolderForAdapterPosition can
        // return null even though the adapter already has items.
        Screens.settle(50);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Asha Tutor", ((TextView) first.findViewById(R.id.tv_contact_name)).getText().toString());

        // The tap's started intent is read from the shadow rather than launched. It must name the
        // chat window screen and carry the tapped contact as a parcelable participant with user id
        // 11.
        first.performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChatContactsActivity.CHAT_WINDOW_ACTIVITY, opened.getComponent().getClassName());
        DbParticipant participant = opened.getParcelableExtra(ChatContactsActivity.PARAM_PARTICIPANT);
        assertEquals(11, participant.getUserId());
    }

    @Test
    public void withNoOneToChatWithTheEmptyNoteShows() {
        // User 31 is expected to have no one to chat with, so the test waits for the empty view
        // and then checks that the adapter is at zero.
        ChatContactsActivity screen = openAs(31);
        waitFor(() -> screen.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(0, screen.adapter.getItemCount());
    }
}
