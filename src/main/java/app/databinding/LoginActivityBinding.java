/*
 * Gives typed access to the login screen's views under a ScrollView root: a continue button, a
 * guest login section, a mobile field with a country code label, several headings and divider
 * lines, and a ViewPager2 next to a TabLayout. The inflate overloads build the layout and pass it
 * to bind, which checks seventeen children in a fixed order and either returns the holder or
 * throws naming the first one missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import co.thanos.ykzsw.R;

import com.google.android.material.tabs.TabLayout;

public final class LoginActivityBinding implements androidx.viewbinding.ViewBinding {
    public final Button btnContinue;
    public final ConstraintLayout clGuestLogin;
    public final View divider;
    public final TabLayout dotsLayout;
    /**
     * Typed as TextView, so only TextView methods are reachable through this field whatever
     * subclass the layout uses.
     */
    public final TextView etMobile;
    public final TextView label1;
    public final ConstraintLayout layoutLogin;
    public final View line1;
    public final View line2;
    public final LinearLayout llEnterNo;
    public final ScrollView rootView;
    public final View shadowGradient;
    public final TextView tvCcInitial;
    public final TextView tvEnterNumberEmail;
    public final TextView tvGuestLogin;
    public final TextView tvLoginAsDifferentUser;
    public final TextView tvLoginHeading;
    public final ViewPager2 viewPager2;

    /**
     * Arguments are positional with repeated TextView and View types, so swapping two of them
     * still compiles; bind passes them in field order.
     */
    public LoginActivityBinding(ScrollView scrollView, Button button, ConstraintLayout constraintLayout, View view, TabLayout tabLayout, TextView textView, TextView textView2, ConstraintLayout constraintLayout2, View view2, View view3, LinearLayout linearLayout, View view4, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, ViewPager2 viewPager2) {
        this.rootView = scrollView;
        this.btnContinue = button;
        this.clGuestLogin = constraintLayout;
        this.divider = view;
        this.dotsLayout = tabLayout;
        this.etMobile = textView;
        this.label1 = textView2;
        this.layoutLogin = constraintLayout2;
        this.line1 = view2;
        this.line2 = view3;
        this.llEnterNo = linearLayout;
        this.shadowGradient = view4;
        this.tvCcInitial = textView3;
        this.tvEnterNumberEmail = textView4;
        this.tvGuestLogin = textView5;
        this.tvLoginAsDifferentUser = textView6;
        this.tvLoginHeading = textView7;
        this.viewPager2 = viewPager2;
    }

    /**
     * Inflates without a parent, so the root gets no layout parameters from a container and
     * nothing is attached.
     */
    public static LoginActivityBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Passing the parent lets it supply layout parameters while attachToRoot stays false;
     * attaching happens through addView only when z is true, and a null parent with z true throws.
     */
    public static LoginActivityBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.activity_login, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * The nesting returns only when all seventeen lookups succeed; missingId always holds the id
     * of the lookup just tried, so the thrown message names the first absent view.
     */
    public static LoginActivityBinding bind(View view) {
        // These four plain View children (divider, line_1, line_2, shadow_gradient) are declared
        // up front because they are assigned inside the if conditions.
        View findViewById;
        View findViewById2;
        View findViewById3;
        View findViewById4;
        int missingId = R.id.btn_continue;
        Button button = (Button) view.findViewById(R.id.btn_continue);
        if (button != null) {
            missingId = R.id.cl_guest_login;
            ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(R.id.cl_guest_login);
            // Because && short-circuits, missingId moves to divider only when constraintLayout is
            // non-null: a missing cl_guest_login is reported as itself, and a missing divider
            // alone is reported as divider.
            if (constraintLayout != null && (findViewById = view.findViewById((missingId = R.id.divider))) != null) {
                missingId = R.id.dotsLayout;
                TabLayout tabLayout = (TabLayout) view.findViewById(R.id.dotsLayout);
                if (tabLayout != null) {
                    missingId = R.id.et_mobile;
                    TextView textView = (TextView) view.findViewById(R.id.et_mobile);
                    if (textView != null) {
                        missingId = R.id.label_1;
                        TextView textView2 = (TextView) view.findViewById(R.id.label_1);
                        if (textView2 != null) {
                            missingId = R.id.layout_login;
                            ConstraintLayout constraintLayout2 = (ConstraintLayout) view.findViewById(R.id.layout_login);
                            // Same short-circuit chain over three lookups: with layout_login and
                            // line_1 present but line_2 absent, missingId ends at line_2 and that
                            // name is reported.
                            if (constraintLayout2 != null && (findViewById2 = view.findViewById((missingId = R.id.line_1))) != null && (findViewById3 = view.findViewById((missingId = R.id.line_2))) != null) {
                                missingId = R.id.ll_enter_no;
                                LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_enter_no);
                                if (linearLayout != null && (findViewById4 = view.findViewById((missingId = R.id.shadow_gradient))) != null) {
                                    missingId = R.id.tv_cc_initial;
                                    TextView textView3 = (TextView) view.findViewById(R.id.tv_cc_initial);
                                    if (textView3 != null) {
                                        missingId = R.id.tv_enter_number_email;
                                        TextView textView4 = (TextView) view.findViewById(R.id.tv_enter_number_email);
                                        if (textView4 != null) {
                                            missingId = R.id.tv_guest_login;
                                            TextView textView5 = (TextView) view.findViewById(R.id.tv_guest_login);
                                            if (textView5 != null) {
                                                missingId = R.id.tv_login_as_different_user;
                                                TextView textView6 = (TextView) view.findViewById(R.id.tv_login_as_different_user);
                                                if (textView6 != null) {
                                                    missingId = R.id.tv_login_heading;
                                                    TextView textView7 = (TextView) view.findViewById(R.id.tv_login_heading);
                                                    if (textView7 != null) {
                                                        missingId = R.id.viewPager2;
                                                        ViewPager2 viewPager2 = (ViewPager2) view.findViewById(R.id.viewPager2);
                                                        if (viewPager2 != null) {
                                                            // The root is cast to ScrollView only here, so a
                                                            // layout whose root is another view type fails with
                                                            // ClassCastException rather than the missing-view
                                                            // message.
                                                            return new LoginActivityBinding((ScrollView) view, button, constraintLayout, findViewById, tabLayout, textView, textView2, constraintLayout2, findViewById2, findViewById3, linearLayout, findViewById4, textView3, textView4, textView5, textView6, textView7, viewPager2);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the integer id into its package:type/name form, so the message
        // shows the id as written in the layout resources.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }


    @Override
    public ScrollView getRoot() {
        return this.rootView;
    }
}
