/*
 * Robolectric tests for the home screen covering the one-time grow coach mark, an app-sharing
 * sheet built from the organisation's details, the redirect to category selection, and the tutor's
 * drawer menu. open waits until the home tabs exist, so popups and dialogs shown after loading can
 * be inspected. The sharing and category tests change the seeded org record before signing in so
 * that the first load sees it.
 */
package app.ui.tutor.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;

import androidx.core.view.GravityCompat;

import app.chat.enums.AppHelper;
import app.ui.common.freeresources.FreeResourcesActivity;
import app.ui.common.userprofile.UserProfileActivity;
import app.ui.sharability.sheet.AppSharingBottomSheet;
import app.ui.tutor.enquiry.list.EnquiriesActivity;
import app.ui.tutor.feemanagement.PaymentsActivity;
import app.ui.tutor.referearn.ReferEarnActivity;
import app.ui.tutor.signups.SignUpsActivity;
import co.thanos.ykzsw.R;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Rule
    public final ServerRule server = new ServerRule();

    private HomeActivity open() {
        HomeActivity home = Screens.open(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        // Tabs arrive asynchronously, and the short pause after them lets the popup or dialog that
        // follows appear.
        Screens.waitFor(() -> !home.tabs.isEmpty());
        Screens.settle(200);
        return home;
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void theGrowCoachMarkShowsOnceUntilItIsAcknowledged() {
        server.signIn(11);
        open();
        PopupWindow coachMark = latestPopup();
        assertNotNull(coachMark);
        assertTrue(coachMark.isShowing());
        assertEquals("Grow your institute with marketing videos",
                ((TextView) coachMark.getContentView().findViewById(R.id.body_text)).getText().toString());

        // Tapping the title acknowledges the coach mark and dismisses it.
        coachMark.getContentView().findViewById(R.id.title_text).performClick();
        assertFalse(coachMark.isShowing());
        open();

        // The latest popup is still the first one, so opening home again after acknowledging
        // showed no new coach mark.
        assertSame(coachMark, latestPopup());
    }

    @Test
    public void aSharingCardWithButtonsOpensAndSharesOnWhatsApp() {
        JsonObject whatsApp = new JsonObject();
        whatsApp.addProperty("text", "Share on WhatsApp");
        whatsApp.addProperty("textColor", "#FFFFFF");
        whatsApp.addProperty("bgColor", "#25D366");
        whatsApp.addProperty("borderColor", "#128C7E");
        JsonObject card = new JsonObject();
        card.addProperty("sharingId", "invite-2");
        card.addProperty("title", "Invite your students");
        card.addProperty("shareText", "Join my classes");
        card.addProperty("mainImageUrl", "");
        card.add("whatsAppCta", whatsApp);
        // Each CTA gets its own copy, because a Gson element added under two parents would be
        // shared by both.
        card.add("downloadCta", whatsApp.deepCopy());
        card.add("shareCta", whatsApp.deepCopy());
        JsonArray cards = new JsonArray();
        cards.add(card);
        // The card goes into the details of org 1 before sign-in, so home finds it on its first
        // load and shows the sheet.
        server.records().find("orgs", "id", 1).getAsJsonObject("details").add("appSharingData", cards);
        server.signIn(11);
        HomeActivity home = open();

        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AppSharingBottomSheet);
        AppSharingBottomSheet sheet = (AppSharingBottomSheet) ShadowDialog.getLatestDialog();
        assertEquals("Share on WhatsApp", ((TextView) sheet.findViewById(R.id.tvWhatsAppShare)).getText().toString());
        // cta1 is the WhatsApp button, and it must start an intent aimed at WhatsApp's package
        // that carries the card's shareText.
        sheet.findViewById(R.id.cta1).performClick();

        Intent shared = shadowOf(home).getNextStartedActivity();
        assertEquals("com.whatsapp", shared.getPackage());
        assertEquals("Join my classes", shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void anOrganisationThatAsksForCategoriesOpensTheirSelection() {
        server.records().list("orgs").get(0).getAsJsonObject().getAsJsonObject("details")
                .addProperty("toShowCategorySelection", 1);
        server.signIn(11);
        // Screens.open is used here without waiting for tabs; the only check is that the next
        // started screen is CategoryActivity.
        HomeActivity home = Screens.open(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        assertTrue(Screens.follow(home, 3000) instanceof app.ui.common.chatV2.options.CategoryActivity);
    }

    /** Robolectric draws no frames, so the drawer's slide is moved on by hand. */
    private static boolean drawerSettled(HomeActivity home) {
        // Returns true so it can open a && chain in a wait condition, nudging the slide forward on
        // every poll.
        home.drawer.computeScroll();
        return true;
    }

    @Test
    public void theTutorsDrawerOpensTheirProfilePaymentsEnquiriesSignUpsStudyMaterialAndReferAndEarn() {
        server.signIn(11, AppHelper.UserRole.TUTOR);
        HomeActivity home = open();
        // The toolbar's home button opens the drawer.
        shadowOf(home).clickMenuItem(android.R.id.home);
        Screens.waitFor(() -> drawerSettled(home) && home.drawer.isDrawerOpen(GravityCompat.START));

        Menu menu = home.drawerMenu.getMenu();
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < menu.size(); i++) titles.append(i > 0 ? "," : "").append(menu.getItem(i).getTitle());
        assertEquals("Edit profile,Payments,Enquiries,Sign-ups,Study material,Refer and earn", titles.toString());
        Class<?>[] screens = {UserProfileActivity.class, PaymentsActivity.class, EnquiriesActivity.class,
                SignUpsActivity.class, FreeResourcesActivity.class, ReferEarnActivity.class};
        while (shadowOf(home).getNextStartedActivity() != null) ;
        for (int i = 0; i < menu.size(); i++) {
            menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
            Intent opened = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            // The profile screen is given the signed-in user's id as a string extra.
            if (i == 0) assertEquals("11", opened.getStringExtra(UserProfileActivity.EXTRA_USER_ID));
        }
        // After an item is chosen, the drawer must slide closed.
        Screens.waitFor(() -> drawerSettled(home) && !home.drawer.isDrawerOpen(GravityCompat.START));
    }
}
