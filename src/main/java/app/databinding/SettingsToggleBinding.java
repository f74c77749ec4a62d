/*
 * Declares a data-binding class for a settings panel with two switches, their labels, a title
 * group and a divider, holding a PollViewModel. Concrete subclasses supply setViewModel and the
 * binding logic.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import app.livesession.viewmodel.PollViewModel;

import com.google.android.material.switchmaterial.SwitchMaterial;

public abstract class SettingsToggleBinding extends ViewDataBinding {
  @NonNull
  public final Group groupTitle;

  @NonNull
  public final SwitchMaterial switchMute;

  @NonNull
  public final SwitchMaterial switchTurnOff;

  /**
   * Public and non-final, so it can be read or replaced directly. Subclasses decide how
   * setViewModel fills it.
   */
  public PollViewModel mViewModel;

  @NonNull
  public final TextView textMuteParticipants;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textTitle2;

  @NonNull
  public final TextView textTurnOffPrevious;

  @NonNull
  public final View view2;

  /**
   * The views are passed in this parameter order, which the generated subclass must match. For
   * example, switchMute comes before switchTurnOff.
   */
  public SettingsToggleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull Group groupTitle, @NonNull SwitchMaterial switchMute,
      @NonNull SwitchMaterial switchTurnOff, @NonNull TextView textMuteParticipants,
      @NonNull TextView textTitle, @NonNull TextView textTitle2,
      @NonNull TextView textTurnOffPrevious, @NonNull View view2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupTitle = groupTitle;
    this.switchMute = switchMute;
    this.switchTurnOff = switchTurnOff;
    this.textMuteParticipants = textMuteParticipants;
    this.textTitle = textTitle;
    this.textTitle2 = textTitle2;
    this.textTurnOffPrevious = textTurnOffPrevious;
    this.view2 = view2;
  }

  public abstract void setViewModel(@Nullable PollViewModel viewModel);
}
