/*
 * Abstract data-binding base that holds the onboarding screen's views: a get-started button, skip
 * and next text views, two page info text views, a ViewPager and its page indicator. All seven are
 * final public fields set once by the constructor, which a subclass calls with views it has
 * already located.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.rd.PageIndicatorView;

public abstract class OnboardingBindingBase extends ViewDataBinding {
    public final Button getStarted;
    public final TextView skipButton;
    public final TextView tvNext;
    public final TextView tvPageInfo;
    public final TextView tvPageInfoSubheading;
    public final ViewPager viewPager;
    public final PageIndicatorView viewPagerIndicator;

    public OnboardingBindingBase(Object obj, View view, int i, Button button, TextView textView, TextView textView2, TextView textView3, TextView textView4, ViewPager viewPager, PageIndicatorView pageIndicatorView) {
        super(obj, view, i);
        this.getStarted = button;
        this.skipButton = textView;
        this.tvNext = textView2;
        this.tvPageInfo = textView3;
        this.tvPageInfoSubheading = textView4;
        this.viewPager = viewPager;
        this.viewPagerIndicator = pageIndicatorView;
    }
}
