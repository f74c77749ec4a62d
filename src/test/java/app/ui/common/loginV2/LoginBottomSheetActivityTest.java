/*
 * Drives the login bottom sheet through its pager pages, form and OTP, against the stub server,
 * whose records expose each OTP session and its code so tests can type the real one. submitMobile
 * and signInWithOtp chain the steps: wait for the form page, type the contact, proceed, wait for
 * the OTP page, enter the code and capture the next started activity. Tests check where sign-in
 * leads for a student, an unknown number, a wrong code, a remembered contact, a refused session, a
 * newly assigned tutor and organisations set to email login. Several tests sign in on one sheet
 * and then open a fresh one, relying on what that sign-in stored through DataManager.
 */
package app.ui.common.loginV2;

import static stubs.run.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import app.CoachingApplication;
import app.chat.enums.AppHelper;
import app.data.DataManager;
import app.login.flow.LoginSheetFragment;
import app.login.flow.LoginSignupFragment;
import app.ui.common.registrationtutor.AfterTutorSignupActivity;
import app.ui.common.splash.KSplashActivity;
import app.ui.student.home.StudentHomeActivity;
import app.ui.tutor.batchdetails.settings.coowner.CownerDetailsActivity;
import stubs.run.Screens;
import stubs.run.ServerRule;

@RunWith(RobolectricTestRunner.class)
public class LoginBottomSheetActivityTest {

    private static final String STUDENT_MOBILE = "9000000021";

    @Rule
    public final ServerRule server = new ServerRule();

    /**
     * Reaches the DataManager through the application's component, so tests can read and change
     * stored login data directly.
     */
    private DataManager dataManager() {
        return ((CoachingApplication) RuntimeEnvironment.getApplication()).getApplicationComponent().getDataManager();
    }

    private LoginBottomSheetActivity openSheet() {
        return Screens.open(LoginBottomSheetActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginBottomSheetActivity.class));
    }


    /**
     * Returns the first attached fragment of the given type. If none is attached, it fails the
     * test with an AssertionError naming that type.
     */
    private static <T extends Fragment> T page(LoginBottomSheetActivity sheet, Class<T> type) {
        for (Fragment f : sheet.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** Types the mobile number into the form and proceeds; returns the OTP page once the code is sent. */
    private OtpFragment submitMobile(LoginBottomSheetActivity sheet, String mobile) {
        // The form page must be current before its fields are filled.
        waitFor(() -> sheet.binding.loginViewPager.getCurrentItem() == LoginBottomSheetActivity.PAGE_FORM);
        LoginSignupFragment form = page(sheet, LoginSignupFragment.class);
        form.binding.etMobile.setText(mobile);
        form.binding.proceedButton.performClick();
        // The OTP page is looked up right after the tap, before the pager has moved, so callers
        // wait for PAGE_OTP themselves.
        return page(sheet, OtpFragment.class);
    }

    @Test
    public void mobileNumberGetsAnOtpFromTheServer() {
        LoginBottomSheetActivity sheet = openSheet();
        OtpFragment otp = submitMobile(sheet, STUDENT_MOBILE);

        waitFor(() -> sheet.binding.loginViewPager.getCurrentItem() == LoginBottomSheetActivity.PAGE_OTP);
        // A code must exist for the latest OTP session, which shows that the server issued one for
        // this number.
        assertNotNull(server.records().otpOf(server.records().lastOtpSession()));
        assertEquals("Enter the OTP sent to " + STUDENT_MOBILE, otp.binding.enterNumberEmailText.getText().toString());
    }

    @Test
    public void invalidMobileShowsTheInputErrorAndSendsNothing() {
        LoginBottomSheetActivity sheet = openSheet();
        // Recording the latest session id before submitting lets the test prove that no new OTP
        // session was opened.
        long sessionBefore = server.records().lastOtpSession();
        // Five digits fail the ten-digit check. The settle gives any request time to happen before
        // the checks run.
        submitMobile(sheet, "98765");
        Screens.settle(300);

        LoginSignupFragment form = page(sheet, LoginSignupFragment.class);
        assertEquals(View.VISIBLE, form.binding.errorInfoText.getVisibility());
        assertEquals("Please enter a valid 10 digit mobile number", form.binding.errorInfoText.getText().toString());
        assertEquals(sessionBefore, server.records().lastOtpSession());
        assertEquals(LoginBottomSheetActivity.PAGE_FORM, sheet.binding.loginViewPager.getCurrentItem());
    }

    /** Signs in with the mobile number and the server's OTP; returns the home that the sheet opens. */
    private Intent signInWithOtp(LoginBottomSheetActivity sheet, String mobile) {
        OtpFragment otp = submitMobile(sheet, mobile);
        waitFor(() -> sheet.binding.loginViewPager.getCurrentItem() == LoginBottomSheetActivity.PAGE_OTP);

        // Reads the code the server issued for the latest session, so sign-in goes through with
        // the real OTP.
        otp.binding.etOtp.setText(server.records().otpOf(server.records().lastOtpSession()));
        otp.binding.verifyButton.performClick();

        // A one-element array lets the wait lambda store the started intent, since a lambda can
        // only capture effectively final locals.
        Intent[] home = new Intent[1];
        waitFor(() -> (home[0] = shadowOf(sheet).getNextStartedActivity()) != null);
        return home[0];
    }

    @Test
    public void serverOtpSignsTheStudentInAndOpensStudentHome() {
        LoginBottomSheetActivity sheet = openSheet();
        Intent home = signInWithOtp(sheet, STUDENT_MOBILE);
        assertEquals(KSplashActivity.STUDENT_HOME_ACTIVITY, home.getComponent().getClassName());
        // The home must be started with FLAG_ACTIVITY_CLEAR_TASK, and a stored secret must exist
        // afterwards.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNotNull(dataManager().getStoredSecret());
        assertTrue(sheet.isFinishing());
    }

    @Test
    public void unknownNumberIsSentToSignUpWithWhatWasEntered() {
        LoginBottomSheetActivity sheet = openSheet();
        // 9123456780 has no account. A correct OTP for it should start sign-up carrying the number
        // exactly as entered.
        OtpFragment otp = submitMobile(sheet, "9123456780");
        waitFor(() -> sheet.binding.loginViewPager.getCurrentItem() == LoginBottomSheetActivity.PAGE_OTP);

        otp.binding.etOtp.setText(server.records().otpOf(server.records().lastOtpSession()));
        otp.binding.verifyButton.performClick();

        Intent[] signUp = new Intent[1];
        waitFor(() -> (signUp[0] = shadowOf(sheet).getNextStartedActivity()) != null);
        assertEquals("app.ui.common.signup.SignUpActivityV2", signUp[0].getComponent().getClassName());
        assertEquals("9123456780", signUp[0].getStringExtra("param_mobile_number_or_email"));
    }

    @Test
    public void wrongOtpShowsTheServersMessageAndStays() {
        LoginBottomSheetActivity sheet = openSheet();
        OtpFragment otp = submitMobile(sheet, STUDENT_MOBILE);
        waitFor(() -> sheet.binding.loginViewPager.getCurrentItem() == LoginBottomSheetActivity.PAGE_OTP);

        String code = server.records().otpOf(server.records().lastOtpSession());
        // Picks a code that cannot match: if the real code is 0000, 1111 is typed; otherwise 0000
        // is typed.
        otp.binding.etOtp.setText(code.equals("0000") ? "1111" : "0000");
        otp.binding.verifyButton.performClick();

        waitFor(() -> "Invalid OTP !!".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code must start nothing and keep the sheet open.
        assertNull(shadowOf(sheet).getNextStartedActivity());
        assertTrue(!sheet.isFinishing());
    }

    @Test
    public void theSignedInContactIsOfferedNextTimeAndContinuesStraightToTheOtp() {
        // The first sheet is used only to sign in. The second opens on the quick-continue page,
        // which offers the stored number and goes straight to a new OTP.
        signInWithOtp(openSheet(), STUDENT_MOBILE);
        LoginBottomSheetActivity sheet = openSheet();

        LoginSheetFragment quick = page(sheet, LoginSheetFragment.class);
        android.widget.Button continueButton = quick.getView().findViewById(co.thanos.ykzsw.R.id.btn_continue);
        assertEquals("Continue with " + STUDENT_MOBILE, continueButton.getText().toString());
        continueButton.performClick();

        waitFor(() -> sheet.binding.loginViewPager.getCurrentItem() == LoginBottomSheetActivity.PAGE_OTP);
        assertNotNull(server.records().otpOf(server.records().lastOtpSession()));
    }

    @Test
    public void aRefusedTokenRefreshRestartsTheAppLoggedOutAndTheSheetStillOffersTheContact() {
        Intent home = signInWithOtp(openSheet(), STUDENT_MOBILE);
        // Stores these two values through setLastMode and setLastUser before the home opens. The
        // home is then expected to finish, restart KSplashActivity and leave a stored code other
        // than the logged-in mode's type.
        dataManager().setLastMode("tok-expired");
        dataManager().setLastUser("ref-refused");
        Activity student = Screens.open(StudentHomeActivity.class, home);

        waitFor(student::isFinishing);
        Intent restart = shadowOf(student).getNextStartedActivity();
        assertEquals(KSplashActivity.class.getName(), restart.getComponent().getClassName());
        assertNotEquals(AppHelper.LoginMode.MODE_LOGGED_IN.getType(), dataManager().getStoredCode());

        // Even after that logout, a new sheet must still offer the remembered number.
        LoginSheetFragment quick = page(openSheet(), LoginSheetFragment.class);
        android.widget.Button continueButton = quick.getView().findViewById(co.thanos.ykzsw.R.id.btn_continue);
        assertEquals("Continue with " + STUDENT_MOBILE, continueButton.getText().toString());
    }

    @Test
    public void signInStoresTheOrganisationThatTheWelcomeNames() {
        // Signing in as 9000000011 must store an organisation whose name the welcome screen then
        // shows.
        signInWithOtp(openSheet(), "9000000011");

        AfterTutorSignupActivity welcome = Screens.open(AfterTutorSignupActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AfterTutorSignupActivity.class));
        assertEquals("Demo Coaching Institute",
                ((TextView) welcome.findViewById(co.thanos.ykzsw.R.id.tv_org_name)).getText().toString());
    }

    @Test
    public void aTutorRegisteredByMobileSignsInToTheTutorHome() {
        // Tutor 11 first registers a co-owner by name and mobile, confirmed by the toast. That
        // number must then sign in by OTP and land on the tutor home.
        server.signIn(11);
        CownerDetailsActivity assign = Screens.open(CownerDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CownerDetailsActivity.class).putExtra(CownerDetailsActivity.PARAM_MODE, CownerDetailsActivity.MODE_ASSIGN));
        ((TextView) assign.findViewById(co.thanos.ykzsw.R.id.et_name)).setText("Kiran Das");
        ((TextView) assign.findViewById(co.thanos.ykzsw.R.id.et_mobile)).setText("9811100003");
        assign.findViewById(co.thanos.ykzsw.R.id.btn_add_cowner).performClick();
        waitFor(() -> "Tutor registered".equals(ShadowToast.getTextOfLatestToast()));

        Intent home = signInWithOtp(openSheet(), "9811100003");
        assertEquals(KSplashActivity.TUTOR_HOME_ACTIVITY, home.getComponent().getClassName());
    }

    @Test
    public void orgLoginSettingsFromTheServerChooseEmailEntry() {
        // Setting loginType 1 on organisation 1's stored login settings before the sheet opens
        // switches the form to email entry. The hint must read Email address and ccInitialText
        // must be gone.
        server.records().find("orgs", "id", 1).getAsJsonObject("loginSettings").addProperty("loginType", 1);
        LoginBottomSheetActivity sheet = openSheet();
        waitFor(() -> sheet.binding.loginViewPager.getCurrentItem() == LoginBottomSheetActivity.PAGE_FORM);

        LoginSignupFragment form = page(sheet, LoginSignupFragment.class);
        assertEquals("Email address", form.binding.etMobile.getHint().toString());
        assertEquals(View.GONE, form.binding.ccInitialText.getVisibility());
    }

    @Test
    public void inEmailModeAnAddressWithAPlusIsKeptAndTheCodeIsSentToIt() {
        server.records().find("orgs", "id", 1).getAsJsonObject("loginSettings").addProperty("loginType", 1);
        LoginBottomSheetActivity sheet = openSheet();
        // submitMobile types into the same field in email mode. The address must stay unchanged,
        // plus sign included, and the OTP page must name it.
        OtpFragment otp = submitMobile(sheet, "meera+1@example.com");

        assertEquals("meera+1@example.com", page(sheet, LoginSignupFragment.class).binding.etMobile.getText().toString());
        waitFor(() -> sheet.binding.loginViewPager.getCurrentItem() == LoginBottomSheetActivity.PAGE_OTP);
        assertEquals("Enter the OTP sent to meera+1@example.com", otp.binding.enterNumberEmailText.getText().toString());
    }
}
