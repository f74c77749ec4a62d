/*
 * Maps a layout resource id to the binding object that data binding attaches to a view inflated
 * from that layout. getDataBinder tests the id against each known layout in turn and builds the
 * matching binding around the given view and binding component. An id that matches none of the
 * layouts gets null.
 */
package androidx.databinding;

import android.view.View;

import app.databinding.ActivitySignUpBinding;
import app.databinding.ChatOptionsBinding;
import app.databinding.ContainerTextBinding;
import app.databinding.CourseItemBinding;
import app.databinding.GrowInstituteTooltipBindingImpl;
import app.databinding.RoomFragmentBinding;
import app.databinding.RvChatLayoutBinding;
import app.databinding.SessionMenuBinding;
import app.databinding.TemplateScrollBinding;
import app.databinding.TitleTextBinding;
import co.thanos.ykzsw.R;

/**
 * The app's data-binding layouts and the binding that each one gets.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Each branch passes the caller's component and view through unchanged. Every tested id is a
     * different layout resource, so at most one branch can match.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.grow_institute_tooltip_layout) {
            return new GrowInstituteTooltipBindingImpl(bindingComponent, view);
        }
        if (layoutId == R.layout.item_section_layout) {
            return new ContainerTextBinding(bindingComponent, view);
        }
        if (layoutId == R.layout.item_header_bundle_layout) {
            return new TitleTextBinding(bindingComponent, view);
        }
        if (layoutId == R.layout.item_recommend_course) {
            return new CourseItemBinding(bindingComponent, view);
        }
        if (layoutId == R.layout.layout_bottomsheet_app_sharability) {
            return new TemplateScrollBinding(bindingComponent, view);
        }
        if (layoutId == R.layout.room_fragment) {
            return new RoomFragmentBinding(bindingComponent, view);
        }
        if (layoutId == R.layout.rv_chat_layout) {
            return new RvChatLayoutBinding(bindingComponent, view);
        }
        if (layoutId == R.layout.session_menu_fragment) {
            return new SessionMenuBinding(bindingComponent, view);
        }
        if (layoutId == R.layout.settings_fragment) {
            return new ChatOptionsBinding(bindingComponent, view);
        }
        if (layoutId == R.layout.activity_sign_up) {
            return new ActivitySignUpBinding(bindingComponent, view);
        }
        // A layout outside the ten listed gives null rather than an exception, so callers must be
        // ready for a null binding.
        return null;
    }
}
