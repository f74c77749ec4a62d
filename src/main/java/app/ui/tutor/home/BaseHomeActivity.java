/*
 * Runs the home screen that role subclasses share. Subclasses supply the presenter through inject
 * and the screen class for each tab type through tabScreen. onCreate wires the views, attaches the
 * presenter, fills the drawer and starts the presenter's loads. The presenter answers through the
 * HomeMvpView callbacks; for example, setBottomTabs rebuilds the bottom menu and shows the first
 * tab. Bottom, toolbar and drawer menu items carry a list index or enum ordinal as their id, which
 * the selection handlers map back to an entry. onDestroy detaches the presenter.
 */
package app.ui.tutor.home;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import app.chat.enums.AppHelper;
import app.chat.enums.DeeplinkRouter;
import app.data.model.base.ForceUpdateModel;
import app.data.model.base.ToolbarItem;
import app.data.model.common.deeplink.DeeplinkModel;
import app.data.model.login_signup_otp.OrganizationDetails;
import app.data.model.login_signup_otp.UserLoginDetails;
import app.data.model.tabs.BottomTabs;
import app.data.model.homefeed.Fixed.FixedModel;
import app.ui.base.BaseActivity;
import app.ui.base.BaseFragment;
import app.ui.common.appSharability.data.AppSharingData;
import app.profile.batch.BatchProgressFragment;
import app.profile.info.StudentInfoFragment;
import app.studentprofile.mvp.UserProfileFragment;
import app.ui.common.chatV2.options.CategoryActivity;
import app.ui.common.freeresources.FreeResourcesActivity;
import app.ui.common.userprofile.UserProfileActivity;
import app.ui.sharability.SharingCallback;
import app.ui.sharability.sheet.AppSharingBottomSheet;
import app.ui.tutor.home.mvp.HomeMvpPresenter;
import app.ui.tutor.home.mvp.HomeMvpView;
import app.ui.tutor.enquiry.list.EnquiriesActivity;
import app.ui.tutor.feemanagement.PaymentsActivity;
import app.ui.tutor.home.timetable.list.TimeTableFragment;
import app.ui.tutor.referearn.ReferEarnActivity;
import app.ui.tutor.signups.SignUpsActivity;
import co.thanos.ykzsw.R;
import rebus.permissionutils.PermissionEnum;

/**
 * What the tutor, student and parent homes share: the user and organisation in the title, the
 * bottom tabs the organisation sets for the role, each showing its screen, and the update, survey
 * and sharing prompts that come with the load; the drawer opens the screens of the role's
 * {@link AppHelper.DrawerOption}s.
 */
public abstract class BaseHomeActivity extends BaseActivity implements HomeMvpView, SharingCallback,
        UserProfileFragment.OnProfileChangeListener, StudentInfoFragment.InfoListener,
        BatchProgressFragment.BatchProgressListener {

    /**
     * Argument keys under which showTab hands each tab's fragment its query, the subscription, the
     * search flag and the category id.
     */
    public static final String TAB_QUERY = "TAB_QUERY";
    public static final String FIXED_MODEL = "FIXED_MODEL";
    public static final String SHOW_SEARCH = "SHOW_SEARCH";
    public static final String TAB_CATEGORY_ID = "TAB_CATEGORY_ID";

    public HomeMvpPresenter<HomeMvpView> presenter;

    /**
     * Tabs from the last setBottomTabs; a tab's index here is its bottom menu item id.
     */
    public final ArrayList<BottomTabs> tabs = new ArrayList<>();
    /**
     * A toolbar item's index here is its options menu item id, which onOptionsItemSelected maps
     * back.
     */
    public final ArrayList<ToolbarItem> toolbarItems = new ArrayList<>();
    /**
     * Handed to every tab screen under FIXED_MODEL.
     */
    private FixedModel subscription;

    public BottomNavigationView bottomTabs;
    public TextView emptyTabText;
    public DrawerLayout drawer;
    public NavigationView drawerMenu;

    /** Sets presenter (and the role's other members) through the component. */
    protected abstract void inject();

    /** The class name of the screen shown in a tab of the given type, or null for none. */
    protected abstract String tabScreen(AppHelper.HomeTab type);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        bottomTabs = findViewById(R.id.bottom_tabs);
        emptyTabText = findViewById(R.id.tv_empty_tab);
        // The item id is the tab's index from setBottomTabs. showTab's return value decides
        // whether the item becomes the selected one.
        bottomTabs.setOnNavigationItemSelectedListener(item -> showTab(item.getItemId()));
        drawer = findViewById(R.id.drawer_layout);
        drawerMenu = findViewById(R.id.nav_drawer);
        // Drawer item ids are DrawerOption ordinals, so values()[id] turns an id back into its
        // option.
        drawerMenu.setNavigationItemSelectedListener(item -> openDrawerOption(AppHelper.DrawerOption.values()[item.getItemId()]));
        // presenter is set here, so this must run before its first use on the next line.
        inject();
        presenter.onAttach(this);
        // Runs after the presenter is attached because it asks the presenter whether the user is a
        // guest or a tutor.
        addDrawerOptions();

        String orgCode = getString(R.string.org_code);
        // A version name that cannot be read reaches the presenter as null.
        presenter.checkForceUpdate(orgCode, versionName());
        presenter.fetchUserDetails();
        presenter.fetchBottomTabs();
        presenter.fetchSurveyHash(orgCode, this);
        presenter.syncVideoProgress();
        // A missing deeplink extra arrives as null and openDeeplink returns at once.
        openDeeplink(getIntent().getParcelableExtra(DeeplinkRouter.PARAM_DEEPLINK_MODEL));
    }

    /**
     * The options whose screens serve the role: one's own profile for every signed-in user, the
     * tutor's screens for a tutor. COINS, SETTINGS, HELP_SUPPORT, FAQS and DOUBTS have no screen.
     */
    private void addDrawerOptions() {
        Menu menu = drawerMenu.getMenu();
        if (!presenter.isGuest()) {
            addDrawerOption(menu, AppHelper.DrawerOption.EDIT_PROFILE, R.string.drawer_edit_profile);
        }
        if (presenter.isTutor()) {
            addDrawerOption(menu, AppHelper.DrawerOption.PAYMENTS, R.string.drawer_payments);
            addDrawerOption(menu, AppHelper.DrawerOption.ENQUIRY, R.string.drawer_enquiries);
            addDrawerOption(menu, AppHelper.DrawerOption.SIGN_UPS, R.string.drawer_sign_ups);
            addDrawerOption(menu, AppHelper.DrawerOption.STUDY_MATERIAL, R.string.study_material);
            addDrawerOption(menu, AppHelper.DrawerOption.REFER_EARN, R.string.refer_and_earn);
        }
        // The home-as-up button, which onOptionsItemSelected turns into opening the drawer, shows
        // only when at least one option was added.
        if (getSupportActionBar() != null && menu.size() > 0) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private static void addDrawerOption(Menu menu, AppHelper.DrawerOption option, int title) {
        // The ordinal is the item id that the drawer listener maps back, and getDrawerOption gives
        // the item's order.
        menu.add(Menu.NONE, option.ordinal(), option.getDrawerOption(), title);
    }

    public boolean openDrawerOption(AppHelper.DrawerOption option) {
        // The drawer closes for every option, including one with no screen.
        drawer.closeDrawer(GravityCompat.START);
        switch (option) {
            case EDIT_PROFILE:
                startActivity(new Intent(this, UserProfileActivity.class)
                        .putExtra(UserProfileActivity.EXTRA_USER_ID, String.valueOf(presenter.getUserBaseModel().getId())));
                return true;
            case PAYMENTS:
                startActivity(new Intent(this, PaymentsActivity.class));
                return true;
            case ENQUIRY:
                startActivity(new Intent(this, EnquiriesActivity.class));
                return true;
            case SIGN_UPS:
                startActivity(new Intent(this, SignUpsActivity.class));
                return true;
            case STUDY_MATERIAL:
                startActivity(new Intent(this, FreeResourcesActivity.class));
                return true;
            case REFER_EARN:
                startActivity(new Intent(this, ReferEarnActivity.class));
                return true;
            default:
                // Returning false tells NavigationView not to show the item as selected.
                return false;
        }
    }

    /**
     * A deeplink that the home was started with: a student's batches link asks to join the batch of
     * its code, any other runs the deeplink's request.
     */
    private void openDeeplink(DeeplinkModel deeplink) {
        if (deeplink == null) {
            return;
        }
        // A batches link goes to joinBatch only when getStoredVersionCode equals STUDENT's value,
        // and its paramTwo is taken as the batch code.
        if (AppHelper.ScreenType.getInstance(deeplink.getScreen()) == AppHelper.ScreenType.BATCHES
                && dataManager.getStoredVersionCode() == AppHelper.UserRole.STUDENT.getValue()) {
            joinBatch(deeplink.getParamTwo());
        } else {
            presenter.handleDeeplink(deeplink);
        }
    }

    /** Looks the batch of the code up and, once found, asks to join it; an empty code is refused before the request. */
    public void joinBatch(String batchCode) {
        // Null or blank codes go to showApiError with 404 and an empty code, which shows the
        // not-found message; " AB12 " is looked up as "AB12".
        if (batchCode == null || batchCode.trim().isEmpty()) {
            showApiError(HttpURLConnection.HTTP_NOT_FOUND, "");
            return;
        }
        presenter.fetchBatchByCode(batchCode.trim());
    }

    @Override
    protected void onDestroy() {
        // Detaches the presenter before the activity is torn down, so it stops calling back into
        // this view.
        presenter.onDetach();
        super.onDestroy();
    }

    private String versionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @Override
    public void onUserDetailsLoaded(UserLoginDetails userLoginDetails) {
        // The organisation's name becomes the title and the user's name the subtitle; each is
        // skipped when its part is missing.
        if (userLoginDetails.getOrganizationDetails() != null) {
            setTitle(userLoginDetails.getOrganizationDetails().getOrgName());
        }
        if (getSupportActionBar() != null && userLoginDetails.getUser() != null) {
            getSupportActionBar().setSubtitle(userLoginDetails.getUser().getName());
        }
    }

    @Override
    public void showProfileLoaded() {
        invalidateOptionsMenu();
    }

    @Override
    public void setToolbarItems(ArrayList<ToolbarItem> items) {
        // Replaces the list instead of adding to it; null leaves no toolbar items. The menu is
        // rebuilt from the list either way.
        toolbarItems.clear();
        if (items != null) {
            toolbarItems.addAll(items);
        }
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The id is the index; for example, the third item gets id 2, which onOptionsItemSelected
        // looks up again.
        for (int i = 0; i < toolbarItems.size(); i++) {
            menu.add(Menu.NONE, i, i, toolbarItems.get(i).getName());
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            drawer.openDrawer(GravityCompat.START);
            return true;
        }
        int position = item.getItemId();
        // The range check keeps ids that belong to no toolbar item, such as those of items the
        // base class adds, from indexing the list. Only a TIMETABLE item is handled here, and
        // anything else goes to super.
        if (position >= 0 && position < toolbarItems.size() && AppHelper.ScreenType.getInstance(
                toolbarItems.get(position).getType()) == AppHelper.ScreenType.TIMETABLE) {
            emptyTabText.setVisibility(View.GONE);
            getSupportFragmentManager().beginTransaction().replace(R.id.home_container, new TimeTableFragment()).commit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setBottomTabs(ArrayList<BottomTabs> tabs, FixedModel subscription) {
        // The list's contents are replaced, so ids from an earlier load never point at stale tabs.
        this.tabs.clear();
        if (tabs != null) {
            this.tabs.addAll(tabs);
        }
        this.subscription = subscription;
        Menu menu = bottomTabs.getMenu();
        // The menu is cleared before items are added, so a reload does not duplicate them.
        menu.clear();
        for (int i = 0; i < this.tabs.size(); i++) {
            menu.add(Menu.NONE, i, i, this.tabs.get(i).getName());
        }
        // With no tabs the bar hides and no tab is shown; otherwise the first tab opens on each
        // load.
        bottomTabs.setVisibility(this.tabs.isEmpty() ? View.GONE : View.VISIBLE);
        if (!this.tabs.isEmpty()) {
            showTab(0);
        }
    }

    /**
     * Shows the screen of the tab at the position in the tab's place, or opens it when it is an
     * Activity (false: the tab shown stays); a tab whose screen is not there shows its name only.
     */
    public boolean showTab(int position) {
        // position must be a valid index into tabs, or get throws.
        BottomTabs tab = tabs.get(position);
        // An unknown type gives a null HomeTab, so tabScreen is called with null.
        String name = tabScreen(homeTab(tab.getType()));
        Class<?> screenClass = null;
        if (name != null) {
            try {
                // Passing false loads the class without running its static initializer; the class
                // is needed only to find out whether it exists and what kind it is.
                screenClass = Class.forName(name, false, getClassLoader());
            } catch (ClassNotFoundException e) {
                screenClass = null;
            }
        }
        // An Activity screen is started instead of shown, and returning false keeps the current
        // tab selected in the bar.
        if (screenClass != null && Activity.class.isAssignableFrom(screenClass)) {
            startActivity(new Intent().setClassName(this, name));
            return false;
        }
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.home_container);
        // When the class name is null or not found, the current fragment is removed and the tab's
        // name shows in the empty text.
        if (screenClass == null) {
            if (shown != null) {
                getSupportFragmentManager().beginTransaction().remove(shown).commit();
            }
            emptyTabText.setText(tab.getName());
            emptyTabText.setVisibility(View.VISIBLE);
            return true;
        }
        // FragmentFactory builds the screen by name; the default factory needs a Fragment with a
        // public no-argument constructor.
        Fragment screen = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), name);
        Bundle args = new Bundle();
        args.putString(TAB_QUERY, tab.getQuery());
        args.putParcelable(FIXED_MODEL, subscription);
        args.putInt(SHOW_SEARCH, tab.getShowSearch());
        args.putString(TAB_CATEGORY_ID, tab.getCategoryId());
        // Here the user id goes in as an int under EXTRA_USER_ID, unlike the string the drawer's
        // profile intent carries.
        args.putInt(UserProfileActivity.EXTRA_USER_ID, presenter.getUserBaseModel().getId());
        // The flag is true only for the store screen.
        args.putBoolean("TO_PERFORM_API_WORK", STORE_SCREEN.equals(name));
        screen.setArguments(args);
        if (screen instanceof BaseFragment) {
            ((BaseFragment) screen).isLoading = true;
        }
        emptyTabText.setVisibility(View.GONE);
        // The fragment is tagged with the tab's type string.
        getSupportFragmentManager().beginTransaction().replace(R.id.home_container, screen, tab.getType()).commit();
        return true;
    }

    @Override
    public void onProfileUpdated() {
    }

    @Override
    public void onNameChanged(String name) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setSubtitle(name);
        }
    }

    @Override
    public void setEmptyState(boolean empty) {
        // Acts only when the container shows a UserProfileFragment; empty hides its action button.
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.home_container);
        if (shown instanceof UserProfileFragment) {
            ((UserProfileFragment) shown).setFabHidden(empty);
        }
    }

    @Override
    public void showForceUpdate(ForceUpdateModel.ForceUpdate forceUpdate) {
        // A null update or type 0 shows nothing, type 2 goes to showAlertDialog, and any other
        // type offers update or later.
        if (forceUpdate == null || forceUpdate.getType() == 0) {
            return;
        }
        if (forceUpdate.getType() == 2) {
            showAlertDialog(forceUpdate.getMessage(), true);
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(forceUpdate.getMessage())
                .setPositiveButton(R.string.update_app, (dialog, which) -> openStoreListing())
                .setNegativeButton(R.string.later, null)
                .show();
    }

    private void openStoreListing() {
        // The market scheme opens the store's page for this package.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
    }

    @Override
    public void showSurvey(String surveyHash) {
        // The survey screen is started by class name, with the hash under PARAM_SURVEY_HASH.
        Intent intent = new Intent().setClassName(this, SURVEY_ACTIVITY);
        intent.putExtra("PARAM_SURVEY_HASH", surveyHash);
        startActivity(intent);
    }

    @Override
    public void showCategorySelection() {
        startActivity(new Intent(this, CategoryActivity.class));
    }

    @Override
    public void showApiError(int code, String batchCode) {
        // HTTP 200 goes on to load the course of the batch code; any other code, including
        // joinBatch's 404, shows the not-found message for the code.
        if (code == HttpURLConnection.HTTP_OK) {
            presenter.fetchCourseDetails(batchCode);
        } else {
            showErrorMessage(getString(R.string.batch_code_not_found, batchCode));
        }
    }

    @Override
    public void showAppSharing(AppSharingData data) {
        AppSharingBottomSheet.Factory.create(this, data, this).show();
    }

    @Override
    public PermissionEnum[] checkPermissions(String... permissions) {
        // Collects only the permissions not held, so an empty array means all of them are granted.
        ArrayList<PermissionEnum> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!hasPermission(permission)) {
                missing.add(PermissionEnum.fromManifestPermission(permission));
            }
        }
        return missing.toArray(new PermissionEnum[0]);
    }

    @Override
    public void requestPermissions(int requestCode, PermissionEnum... permissions) {
        String[] names = new String[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            // Each enum's toString gives the name handed to ActivityCompat.
            names[i] = permissions[i].toString();
        }
        ActivityCompat.requestPermissions(this, names, requestCode);
    }

    @Override
    public OrganizationDetails getOrganizationDetails() {
        return presenter.getOrganizationDetails();
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    private static AppHelper.HomeTab homeTab(String type) {
        // Linear search by value; null when no tab matches, including when type is null, since
        // equals(null) is false.
        for (AppHelper.HomeTab tab : AppHelper.HomeTab.values()) {
            if (tab.getValue().equals(type)) {
                return tab;
            }
        }
        return null;
    }

    /**
     * Screen class names that tabScreen can return and showTab resolves at run time; STORE_SCREEN
     * also sets the API work flag, and showSurvey starts SURVEY_ACTIVITY.
     */
    public static final String FEED_SCREEN = "app.homefeed.presenter.HomeFeedFragment";
    public static final String STORE_SCREEN = "app.videostore.VideoStoreFragment";
    public static final String CHATS_SCREEN = "app.ui.tutor.home.chatslist.ChatsListFragment";
    public static final String PROFILE_SCREEN = "app.studentprofile.mvp.UserProfileFragment";
    public static final String SURVEY_ACTIVITY = "app.ui.common.surveymonkey.SMSurveyActivity";
}
