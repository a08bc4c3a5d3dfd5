/*
 * Connects UpgradePremium to its layout. The constructor looks up each required view in source,
 * fills the activity's fields, and routes clicks on nine views to the activity's handlers through
 * debouncing listeners. metode4, metode5 and metode6 get a click handler but no field. unbind()
 * may run once: it nulls the activity's fields, detaches every listener and throws if called
 * again.
 */
package id.nf21.pro.activities;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import id.nf21.pro.R;

public class UpgradePremium_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(); a null here is what makes a second unbind() throw.
   */
  private UpgradePremium target;

  /**
   * One entry per clickable view, kept so unbind() can remove its listener; for metode4 to metode6
   * these are the only references held.
   */
  private View metode1View;
  private View metode2View;
  private View metode3View;
  private View btPremiumView;
  private View btBatalView;
  private View btKeunggulanPremiumView;
  private View metode4View;
  private View metode5View;
  private View metode6View;

  public UpgradePremium_ViewBinding(UpgradePremium target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception quoting the description when the id is missing or the view
    // has another type, so the premium layout must contain all of these ids.
    target.ly_metode = Utils.findRequiredViewAsType(source, R.id.ly_metode, "field 'ly_metode'", LinearLayout.class);
    target.ly_durasi = Utils.findRequiredViewAsType(source, R.id.ly_durasi, "field 'ly_durasi'", LinearLayout.class);
    // One lookup serves both the field and the click handler, which is why the description names
    // both.
    view = Utils.findRequiredView(source, R.id.metode1, "field 'metode1' and method 'metode1_click'");
    target.metode1 = Utils.castView(view, R.id.metode1, "field 'metode1'", CardView.class);
    metode1View = view;
    // The debouncing listener drops a repeat click arriving in quick succession, so a fast double
    // tap on a card calls metode1_click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.metode1_click();
      }
    });
    view = Utils.findRequiredView(source, R.id.metode2, "field 'metode2' and method 'metode2_click'");
    target.metode2 = Utils.castView(view, R.id.metode2, "field 'metode2'", CardView.class);
    metode2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.metode2_click();
      }
    });
    view = Utils.findRequiredView(source, R.id.metode3, "field 'metode3' and method 'metode3_click'");
    target.metode3 = Utils.castView(view, R.id.metode3, "field 'metode3'", CardView.class);
    metode3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.metode3_click();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_premium, "field 'bt_premium' and method 'bt_premium'");
    target.bt_premium = Utils.castView(view, R.id.bt_premium, "field 'bt_premium'", AppCompatButton.class);
    btPremiumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The binding forwards every accepted click; bt_premium itself decides whether an invoice
        // is created.
        target.bt_premium();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_batal, "field 'bt_batal' and method 'bt_batal'");
    target.bt_batal = Utils.castView(view, R.id.bt_batal, "field 'bt_batal'", AppCompatButton.class);
    btBatalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bt_batal();
      }
    });
    target.gambarMetode1 = Utils.findRequiredViewAsType(source, R.id.gambarMetode1, "field 'gambarMetode1'", ImageView.class);
    target.gambarMetode2 = Utils.findRequiredViewAsType(source, R.id.gambarMetode2, "field 'gambarMetode2'", ImageView.class);
    target.gambarMetode3 = Utils.findRequiredViewAsType(source, R.id.gambarMetode3, "field 'gambarMetode3'", ImageView.class);
    target.gambarMetode4 = Utils.findRequiredViewAsType(source, R.id.gambarMetode4, "field 'gambarMetode4'", ImageView.class);
    target.gambarMetode5 = Utils.findRequiredViewAsType(source, R.id.gambarMetode5, "field 'gambarMetode5'", ImageView.class);
    target.gambarMetode6 = Utils.findRequiredViewAsType(source, R.id.gambarMetode6, "field 'gambarMetode6'", ImageView.class);
    target.daftar_harga = Utils.findRequiredViewAsType(source, R.id.daftar_harga, "field 'daftar_harga'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.bt_keunggulan_premium, "field 'bt_keunggulan_premium' and method 'bt_keunggulan_premium'");
    target.bt_keunggulan_premium = Utils.castView(view, R.id.bt_keunggulan_premium, "field 'bt_keunggulan_premium'", AppCompatButton.class);
    btKeunggulanPremiumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bt_keunggulan_premium();
      }
    });
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", LinearLayout.class);
    // No field is filled for metode4, so the view is looked up only to attach the handler.
    view = Utils.findRequiredView(source, R.id.metode4, "method 'metode4_click'");
    metode4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.metode4_click();
      }
    });
    view = Utils.findRequiredView(source, R.id.metode5, "method 'metode5_click'");
    metode5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.metode5_click();
      }
    });
    view = Utils.findRequiredView(source, R.id.metode6, "method 'metode6_click'");
    metode6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.metode6_click();
      }
    });
  }

  @Override
  public void unbind() {
    UpgradePremium target = this.target;
    // The local copy lets the method keep clearing fields after this.target is nulled, while a
    // repeated call fails right away.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ly_metode = null;
    target.ly_durasi = null;
    target.metode1 = null;
    target.metode2 = null;
    target.metode3 = null;
    target.bt_premium = null;
    target.bt_batal = null;
    target.gambarMetode1 = null;
    target.gambarMetode2 = null;
    target.gambarMetode3 = null;
    target.gambarMetode4 = null;
    target.gambarMetode5 = null;
    target.gambarMetode6 = null;
    target.daftar_harga = null;
    target.bt_keunggulan_premium = null;
    target.loading = null;

    // Each listener captures target, so removing it from the view ends the view's hold on the
    // activity.
    metode1View.setOnClickListener(null);
    metode1View = null;
    metode2View.setOnClickListener(null);
    metode2View = null;
    metode3View.setOnClickListener(null);
    metode3View = null;
    btPremiumView.setOnClickListener(null);
    btPremiumView = null;
    btBatalView.setOnClickListener(null);
    btBatalView = null;
    btKeunggulanPremiumView.setOnClickListener(null);
    btKeunggulanPremiumView = null;
    metode4View.setOnClickListener(null);
    metode4View = null;
    metode5View.setOnClickListener(null);
    metode5View = null;
    metode6View.setOnClickListener(null);
    metode6View = null;
  }
}
