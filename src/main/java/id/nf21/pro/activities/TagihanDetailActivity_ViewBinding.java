/*
 * Connects TagihanDetailActivity to its layout. The constructor looks up each required view in
 * source and stores the text and layout views in the activity's fields. It also wires four buttons
 * to the activity's same-named handler methods through debouncing click listeners. unbind()
 * reverses this once: it nulls the activity's fields and detaches each listener, and a second call
 * throws.
 */
package id.nf21.pro.activities;

import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import id.nf21.pro.R;

public class TagihanDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind(); after that it is null, which is how unbind() detects a repeated call.
   */
  private TagihanDetailActivity target;

  /**
   * Kept only so unbind() can detach their listeners; bt_kontak, bt_live_chat and bt_bayar have no
   * field on the activity.
   */
  private View btKonfirmasiView;
  private View btKontakView;
  private View btLiveChatView;
  private View btBayarView;

  public TagihanDetailActivity_ViewBinding(TagihanDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the quoted field when the id is absent from source or
    // the view has another type, so the layout must contain every id bound here.
    target.txt_id_tagihan = Utils.findRequiredViewAsType(source, R.id.txt_id_tagihan, "field 'txt_id_tagihan'", TextView.class);
    target.txt_metode_pembayaran = Utils.findRequiredViewAsType(source, R.id.txt_metode_pembayaran, "field 'txt_metode_pembayaran'", TextView.class);
    target.txt_terbit = Utils.findRequiredViewAsType(source, R.id.txt_terbit, "field 'txt_terbit'", TextView.class);
    target.txt_jatuh_tempo = Utils.findRequiredViewAsType(source, R.id.txt_jatuh_tempo, "field 'txt_jatuh_tempo'", TextView.class);
    // The field name and the view id differ: txt_jumlah_tagihan is filled from R.id.jumlah_bayar,
    // so renaming either side means updating this line.
    target.txt_jumlah_tagihan = Utils.findRequiredViewAsType(source, R.id.jumlah_bayar, "field 'txt_jumlah_tagihan'", TextView.class);
    target.txt_status = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'txt_status'", TextView.class);
    target.txt_status_detail = Utils.findRequiredViewAsType(source, R.id.txt_status_detail, "field 'txt_status_detail'", TextView.class);
    target.txt_total_info = Utils.findRequiredViewAsType(source, R.id.txt_total_info, "field 'txt_total_info'", TextView.class);
    target.txt_siklus = Utils.findRequiredViewAsType(source, R.id.txt_siklus, "field 'txt_siklus'", TextView.class);
    target.ly_info = Utils.findRequiredViewAsType(source, R.id.ly_info, "field 'ly_info'", LinearLayout.class);
    target.ly_status = Utils.findRequiredViewAsType(source, R.id.ly_status, "field 'ly_status'", LinearLayout.class);
    target.ly_jumlah = Utils.findRequiredViewAsType(source, R.id.ly_jumlah, "field 'ly_jumlah'", LinearLayout.class);
    target.ly_aksi = Utils.findRequiredViewAsType(source, R.id.ly_aksi, "field 'ly_aksi'", LinearLayout.class);
    target.ly_kontak = Utils.findRequiredViewAsType(source, R.id.ly_kontak, "field 'ly_kontak'", LinearLayout.class);
    // bt_konfirmasi is both a field and a click target, so one lookup serves both and the
    // description string names both uses.
    view = Utils.findRequiredView(source, R.id.bt_konfirmasi, "field 'bt_konfirmasi' and method 'bt_konfirmasi'");
    target.bt_konfirmasi = Utils.castView(view, R.id.bt_konfirmasi, "field 'bt_konfirmasi'", AppCompatButton.class);
    btKonfirmasiView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, then forwards
    // the clicked view to the activity handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bt_konfirmasi(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_kontak, "method 'bt_kontak'");
    btKontakView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bt_kontak(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_live_chat, "method 'bt_live_chat'");
    btLiveChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bt_live_chat(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_bayar, "method 'bt_bayar'");
    btBayarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bt_bayar(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TagihanDetailActivity target = this.target;
    // Copying target to a local before clearing the field lets the rest of the method keep using
    // it, while any later call sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_id_tagihan = null;
    target.txt_metode_pembayaran = null;
    target.txt_terbit = null;
    target.txt_jatuh_tempo = null;
    target.txt_jumlah_tagihan = null;
    target.txt_status = null;
    target.txt_status_detail = null;
    target.txt_total_info = null;
    target.txt_siklus = null;
    target.ly_info = null;
    target.ly_status = null;
    target.ly_jumlah = null;
    target.ly_aksi = null;
    target.ly_kontak = null;
    target.bt_konfirmasi = null;

    // Each anonymous listener captures target, so removing it from the view drops the listener's
    // reference to the activity.
    btKonfirmasiView.setOnClickListener(null);
    btKonfirmasiView = null;
    btKontakView.setOnClickListener(null);
    btKontakView = null;
    btLiveChatView.setOnClickListener(null);
    btLiveChatView = null;
    btBayarView.setOnClickListener(null);
    btBayarView = null;
  }
}
