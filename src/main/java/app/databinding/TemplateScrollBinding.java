/*
 * Concrete binding for a scrolling share template screen, built on GrowActivityBinding. It maps 52
 * child IDs to slots 1–52, with the ScrollView root in slot 0. The constructor passes those slots
 * to the superclass in the order its constructor takes them, which is not slot order. No
 * expressions are bound: mDirtyFlags, guarded by synchronizing on this, is the only state the
 * three overrides share.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import co.thanos.ykzsw.R;

public class TemplateScrollBinding extends GrowActivityBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each put pairs an ID with a slot; slots must stay distinct and below 53, the array size
     * passed to mapBindings.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;
    public final ScrollView scrollRoot;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.closeButton, 1);
        sViewsWithIds.put(R.id.cvContent, 2);
        sViewsWithIds.put(R.id.ivMainContentImage, 3);
        // Slots 4–13 hold the first variant's container and its contents. Slots 14–23 repeat this
        // pattern for the Type2 IDs. Slots 24–37 hold the Type3 block, which has no front image
        // but adds four more title views and tvMaxMarks.
        sViewsWithIds.put(R.id.clTemplateType1, 4);
        sViewsWithIds.put(R.id.bgImage, 5);
        sViewsWithIds.put(R.id.frontImage, 6);
        sViewsWithIds.put(R.id.tvTitle1, 7);
        sViewsWithIds.put(R.id.tvTitle2, 8);
        sViewsWithIds.put(R.id.ivPhone, 9);
        sViewsWithIds.put(R.id.ivLogo, 10);
        sViewsWithIds.put(R.id.tvOrgName, 11);
        sViewsWithIds.put(R.id.tvAppNameSubtitle, 12);
        sViewsWithIds.put(R.id.blankView2, 13);
        sViewsWithIds.put(R.id.clTemplateType2, 14);
        sViewsWithIds.put(R.id.bgImageType2, 15);
        sViewsWithIds.put(R.id.frontImageType2, 16);
        sViewsWithIds.put(R.id.tvTitle1Type2, 17);
        sViewsWithIds.put(R.id.tvTitle2Type2, 18);
        sViewsWithIds.put(R.id.ivPhoneType2, 19);
        sViewsWithIds.put(R.id.ivLogoType2, 20);
        sViewsWithIds.put(R.id.tvOrgNameType2, 21);
        sViewsWithIds.put(R.id.tvAppNameSubtitleType2, 22);
        sViewsWithIds.put(R.id.blankView2Type2, 23);
        sViewsWithIds.put(R.id.clTemplateType3, 24);
        sViewsWithIds.put(R.id.bgImageType3, 25);
        sViewsWithIds.put(R.id.tvTitle1Type3, 26);
        sViewsWithIds.put(R.id.tvTitle2Type3, 27);
        sViewsWithIds.put(R.id.tvTitle3Type3, 28);
        sViewsWithIds.put(R.id.tvTitle4Type3, 29);
        sViewsWithIds.put(R.id.tvMaxMarks, 30);
        sViewsWithIds.put(R.id.tvTitle5Type3, 31);
        sViewsWithIds.put(R.id.tvTitle6Type3, 32);
        sViewsWithIds.put(R.id.ivPhoneType3, 33);
        sViewsWithIds.put(R.id.ivLogoType3, 34);
        sViewsWithIds.put(R.id.tvOrgNameType3, 35);
        sViewsWithIds.put(R.id.tvAppNameSubtitleType3, 36);
        sViewsWithIds.put(R.id.blankView2Type3, 37);
        // Slots 38–52 follow the variant blocks: a title, a description and a spacer, then three
        // groups, each with a container, a row layout, an icon and a label.
        sViewsWithIds.put(R.id.tvTitle, 38);
        sViewsWithIds.put(R.id.tvDescription, 39);
        sViewsWithIds.put(R.id.blankView, 40);
        sViewsWithIds.put(R.id.cta1, 41);
        sViewsWithIds.put(R.id.llWhatsAppButton, 42);
        sViewsWithIds.put(R.id.ivWhatsAppIcon, 43);
        sViewsWithIds.put(R.id.tvWhatsAppShare, 44);
        sViewsWithIds.put(R.id.cta2, 45);
        sViewsWithIds.put(R.id.llDownloadButton, 46);
        sViewsWithIds.put(R.id.ivDownloadIcon, 47);
        sViewsWithIds.put(R.id.tvDownload, 48);
        sViewsWithIds.put(R.id.cta3, 49);
        sViewsWithIds.put(R.id.llShareButton, 50);
        sViewsWithIds.put(R.id.ivShare, 51);
        sViewsWithIds.put(R.id.tvShare, 52);
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    public TemplateScrollBinding(DataBindingComponent bindingComponent, View view) {
        // 53 is the array size: the root at slot 0 plus the 52 mapped IDs.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 53, sIncludes, sViewsWithIds));
    }

    public TemplateScrollBinding(DataBindingComponent bindingComponent, View view, Object[] views) {
        // Views are passed out of slot order. For example, the first three arguments are slots 5,
        // 15 and 25 (bgImage, bgImageType2, bgImageType3), and the last is slot 44
        // (tvWhatsAppShare). Slot 0 goes to scrollRoot instead. Adding or moving a view means
        // updating both the static table and this argument list.
        super(bindingComponent, view, 0, (ImageView) views[5], (ImageView) views[15], (ImageView) views[25], (View) views[40], (View) views[13], (View) views[23], (View) views[37], (ConstraintLayout) views[4], (ConstraintLayout) views[14], (ConstraintLayout) views[24], (ImageView) views[1], (ConstraintLayout) views[41], (ConstraintLayout) views[45], (ConstraintLayout) views[49], (CardView) views[2], (ImageView) views[6], (ImageView) views[16], (ImageView) views[47], (ImageView) views[10], (ImageView) views[20], (ImageView) views[34], (ImageView) views[3], (ImageView) views[9], (ImageView) views[19], (ImageView) views[33], (ImageView) views[51], (ImageView) views[43], (LinearLayout) views[46], (LinearLayout) views[50], (LinearLayout) views[42], (TextView) views[12], (TextView) views[22], (TextView) views[36], (TextView) views[39], (TextView) views[48], (TextView) views[30], (TextView) views[11], (TextView) views[21], (TextView) views[35], (TextView) views[52], (TextView) views[38], (TextView) views[7], (TextView) views[17], (TextView) views[26], (TextView) views[8], (TextView) views[18], (TextView) views[27], (TextView) views[28], (TextView) views[29], (TextView) views[31], (TextView) views[32], (TextView) views[44]);
        // -1 sets every bit, so hasPendingBindings is true until invalidateAll sets the value to 1
        // and executeBindings clears it.
        this.mDirtyFlags = -1L;
        ScrollView scrollView = (ScrollView) views[0];
        this.scrollRoot = scrollView;
        // Clears the root's tag before setRootTag stores this binding on the view.
        scrollView.setTag((Object) null);
        setRootTag(view);
        invalidateAll();
    }
}
