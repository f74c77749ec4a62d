/*
 * Declares the sign-up form's view references for the data binding runtime. These cover name,
 * email and mobile inputs with their containers and error texts, a switch and group for signing up
 * as a parent, header texts, a progress bar, a back image and a next button. The class does no
 * lookup itself; a concrete binding such as ActivitySignUpBinding resolves each view and passes it
 * in. The constructor forwards the runtime arguments to ViewDataBinding, then stores each view
 * once in a final field.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

public abstract class SignUpBaseBinding extends ViewDataBinding {

	public final Button btnNext;

	/**
	 * Named clMobileNo here, while the id the subclass maps into it is clMobileNO.
	 */
	public final ConstraintLayout clMobileNo;

	public final EditText etEmail;

	public final EditText etMobileNo;

	public final EditText etName;

	public final ImageView ivBack;

	public final ImageView ivParentLoginInfo;

	public final LinearLayout llEmail;

	public final LinearLayout llName;

	public final ConstraintLayout parentContainer;

	/**
	 * The group the subclass maps from parent_group; it sits alongside the switch and texts about
	 * signing up as a parent.
	 */
	public final Group parentGroup;

	public final ProgressBar pbBuffer;

	public final SwitchCompat scSignUpAsParent;

	public final ScrollView scrollView;

	public final TextView tvCountryCode;

	public final AppCompatTextView tvErrorEmail;

	public final AppCompatTextView tvErrorName;

	public final AppCompatTextView tvErrorPhone;

	public final TextView tvJoiningForStudyMessage;

	public final TextView tvLoggingMessage;

	public final TextView tvSubTitle;

	public final TextView tvTitle;

	public final TextView tvWantToSignAsParent;

	public final View viewSeparator;

	/**
	 * The parameter order fixes how subclasses must pass views. A wrong order fails at runtime
	 * with ClassCastException when the types differ. Among views of the same type, such as the
	 * three EditText fields, it silently swaps them.
	 */
	public SignUpBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnNext,
	ConstraintLayout clMobileNo, EditText etEmail, EditText etMobileNo, EditText etName, ImageView ivBack,
	ImageView ivParentLoginInfo, LinearLayout llEmail, LinearLayout llName, ConstraintLayout parentContainer,
	Group parentGroup, ProgressBar pbBuffer, SwitchCompat scSignUpAsParent, ScrollView scrollView, TextView
	tvCountryCode, AppCompatTextView tvErrorEmail, AppCompatTextView tvErrorName, AppCompatTextView tvErrorPhone,
	TextView tvJoiningForStudyMessage, TextView tvLoggingMessage, TextView tvSubTitle, TextView tvTitle, TextView
	tvWantToSignAsParent, View viewSeparator) {
		// None of the views are checked for null here.
		super(_bindingComponent, _root, _localFieldCount);
			this.btnNext = btnNext;
			this.clMobileNo = clMobileNo;
			this.etEmail = etEmail;
			this.etMobileNo = etMobileNo;
			this.etName = etName;
			this.ivBack = ivBack;
			this.ivParentLoginInfo = ivParentLoginInfo;
			this.llEmail = llEmail;
			this.llName = llName;
			this.parentContainer = parentContainer;
			this.parentGroup = parentGroup;
			this.pbBuffer = pbBuffer;
			this.scSignUpAsParent = scSignUpAsParent;
			this.scrollView = scrollView;
			this.tvCountryCode = tvCountryCode;
			this.tvErrorEmail = tvErrorEmail;
			this.tvErrorName = tvErrorName;
			this.tvErrorPhone = tvErrorPhone;
			this.tvJoiningForStudyMessage = tvJoiningForStudyMessage;
			this.tvLoggingMessage = tvLoggingMessage;
			this.tvSubTitle = tvSubTitle;
			this.tvTitle = tvTitle;
			this.tvWantToSignAsParent = tvWantToSignAsParent;
			this.viewSeparator = viewSeparator;
	}

}
