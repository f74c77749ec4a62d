package app.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import co.thanos.ykzsw.R;

/**
 * The grow institute tooltip's binding: its views by id; the layout binds no variables.
 */
public class GrowInstituteTooltipBindingImpl extends GrowInstituteTooltipBinding {

  public GrowInstituteTooltipBindingImpl(Object bindingComponent, View root) {
    super(bindingComponent, root, 0, root.findViewById(R.id.body_text),
        root.findViewById(R.id.title_text), (ConstraintLayout) root);
    setRootTag(root);
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  protected void executeBindings() {
  }
}
