/*
 * Connects ActivityLogin's annotated fields and click methods to the views under a given root. The
 * constructor looks up each id, casts the view into the matching field and attaches a
 * DebouncingOnClickListener that calls the handler; unbind undoes all of this. The five clickable
 * views are kept in their own fields so unbind can remove their listeners. unbind works only once,
 * because the first call clears the target reference.
 */
package id.nf21.pro.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import id.nf21.pro.R;

public class ActivityLogin_ViewBinding implements Unbinder {
  private ActivityLogin target;

  private View btnLoginView;
  private View btnFbView;
  private View txtForgotView;
  private View btnCloseView;
  private View linkSignupView;

  public ActivityLogin_ViewBinding(ActivityLogin target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.btnSignIn, "field 'btn_login' and method 'login_click'");
    target.btn_login = Utils.castView(view, R.id.btnSignIn, "field 'btn_login'", Button.class);
    btnLoginView = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that comes right after another, so a
    // double tap does not run login_click twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login_click();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSignFacebook, "field 'btn_fb' and method 'btnSignFacebook'");
    target.btn_fb = Utils.castView(view, R.id.btnSignFacebook, "field 'btn_fb'", Button.class);
    btnFbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnSignFacebook();
      }
    });
    // The text fields have no click handler, so they are looked up and cast in one step and are
    // not kept for unbind.
    target.txt_email = Utils.findRequiredViewAsType(source, R.id.txt_email, "field 'txt_email'", EditText.class);
    target.txt_password = Utils.findRequiredViewAsType(source, R.id.txt_password, "field 'txt_password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.txt_forgot, "field 'txt_forgot' and method 'txt_forgot'");
    target.txt_forgot = Utils.castView(view, R.id.txt_forgot, "field 'txt_forgot'", TextView.class);
    txtForgotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.txt_forgot();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_close, "field 'bt_close' and method 'bt_close'");
    target.bt_close = Utils.castView(view, R.id.bt_close, "field 'bt_close'", ImageButton.class);
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bt_close();
      }
    });
    // link_signup has a click handler but no field in the activity, so only this binding keeps a
    // reference to the view.
    view = Utils.findRequiredView(source, R.id.link_signup, "method 'link_signup'");
    linkSignupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.link_signup();
      }
    });
  }

  @Override
  public void unbind() {
    ActivityLogin target = this.target;
    // A second call to unbind throws IllegalStateException instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_login = null;
    target.btn_fb = null;
    target.txt_email = null;
    target.txt_password = null;
    target.txt_forgot = null;
    target.bt_close = null;

    // Removing the listeners means the views no longer point back to the activity through their
    // handlers.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    btnFbView.setOnClickListener(null);
    btnFbView = null;
    txtForgotView.setOnClickListener(null);
    txtForgotView = null;
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    linkSignupView.setOnClickListener(null);
    linkSignupView = null;
  }
}
