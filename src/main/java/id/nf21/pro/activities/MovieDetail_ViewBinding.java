/*
 * Binds MovieDetail's fields to views found under a layout root and routes six views' clicks to
 * its handler methods. The constructor assigns each field with a type-checked lookup. For each
 * clickable view it also keeps the view in its own field and attaches a DebouncingOnClickListener
 * calling img_play, bt_trailer, bt_download, click_fav, click_lihat_komentar or bt_upgrade. unbind
 * can run only once: it clears the target reference, nulls each bound field and detaches all six
 * listeners.
 */
package id.nf21.pro.activities;

import android.support.annotation.CallSuper;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import id.nf21.pro.R;

public class MovieDetail_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which makes any second unbind throw.
     */
    private MovieDetail target;

    /**
     * These six views are held here, not only on target, so unbind can detach their listeners
     * after the target fields are nulled.
     */
    private View imgPlayView;
    private View btTrailerView;
    private View btDownloadView;
    private View imgFavView;
    private View btnShowKomentarView;
    private View btUpgradeView;

    /**
     * Every lookup is required: a missing id or wrong view type stops binding with an exception
     * naming the field, so the layout must include each of these views.
     */
    public MovieDetail_ViewBinding(final MovieDetail target, View source) {
        this.target = target;

        target.txt_error_msg = Utils.findRequiredViewAsType(source, R.id.txt_error_msg, "field 'txt_error_msg'", TextView.class);
        target.error_msg = Utils.findRequiredViewAsType(source, R.id.error_msg, "field 'error_msg'", LinearLayout.class);
        target.l_movies_image = Utils.findRequiredViewAsType(source, R.id.moviesImage, "field 'l_movies_image'", ImageView.class);
        // The view is looked up as a plain View first, so the same object serves as the ImageView
        // field and as the click target; the local variable is reused for each later clickable
        // view.
        View view = Utils.findRequiredView(source, R.id.img_play, "field 'img_play' and method 'img_play'");
        target.img_play = Utils.castView(view, R.id.img_play, "field 'img_play'", ImageView.class);
        imgPlayView = view;
        // Debouncing ignores a second tap right after the first, so a double tap calls img_play
        // once.
        imgPlayView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.img_play(v);
            }
        });
        target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
        target.txt_category = Utils.findRequiredViewAsType(source, R.id.txt_category, "field 'txt_category'", TextView.class);
        target.txt_views = Utils.findRequiredViewAsType(source, R.id.txt_views, "field 'txt_views'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bt_trailer, "field 'bt_trailer' and method 'bt_trailer'");
        target.bt_trailer = Utils.castView(view, R.id.bt_trailer, "field 'bt_trailer'", AppCompatButton.class);
        btTrailerView = view;
        btTrailerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.bt_trailer(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_download, "field 'bt_download' and method 'bt_download'");
        target.bt_download = Utils.castView(view, R.id.bt_download, "field 'bt_download'", AppCompatButton.class);
        btDownloadView = view;
        btDownloadView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.bt_download(v);
            }
        });
        target.progress_general = Utils.findRequiredViewAsType(source, R.id.progress_general, "field 'progress_general'", ProgressBar.class);
        target.moviesContent = Utils.findRequiredViewAsType(source, R.id.moviesContent, "field 'moviesContent'", WebView.class);
        // The field is a FloatingActionButton, and its clicks go to click_fav, a method named
        // differently from the field.
        view = Utils.findRequiredView(source, R.id.img_fav, "field 'img_fav' and method 'click_fav'");
        target.img_fav = Utils.castView(view, R.id.img_fav, "field 'img_fav'", FloatingActionButton.class);
        imgFavView = view;
        imgFavView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click_fav(v);
            }
        });
        target.cv_saran_upgrade = Utils.findRequiredViewAsType(source, R.id.cv_saran_upgrade, "field 'cv_saran_upgrade'", CardView.class);
        target.text_saran_upgrade = Utils.findRequiredViewAsType(source, R.id.text_saran_upgrade, "field 'text_saran_upgrade'", TextView.class);
        // Clicks on this button go to click_lihat_komentar, again a method whose name differs from
        // the field.
        view = Utils.findRequiredView(source, R.id.btn_show_komentar, "field 'btn_show_komentar' and method 'click_lihat_komentar'");
        target.btn_show_komentar = Utils.castView(view, R.id.btn_show_komentar, "field 'btn_show_komentar'", Button.class);
        btnShowKomentarView = view;
        btnShowKomentarView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click_lihat_komentar(v);
            }
        });
        target.pb_film_lainya = Utils.findRequiredViewAsType(source, R.id.pb_film_lainya, "field 'pb_film_lainya'", ProgressBar.class);
        target.seall_film_lainya = Utils.findRequiredViewAsType(source, R.id.seall_film_lainya, "field 'seall_film_lainya'", TextView.class);
        target.txt_lainya = Utils.findRequiredViewAsType(source, R.id.txt_lainya, "field 'txt_lainya'", TextView.class);
        target.rm_recycleViewlainya = Utils.findRequiredViewAsType(source, R.id.recyclerViewlainya, "field 'rm_recycleViewlainya'", RecyclerView.class);
        // bt_upgrade is bound only for its click, with no field on target, so unbind clears
        // nothing for it except the listener and this reference.
        btUpgradeView = Utils.findRequiredView(source, R.id.bt_upgrade, "method 'bt_upgrade'");
        btUpgradeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.bt_upgrade(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MovieDetail target = this.target;
        // A second call throws instead of running on a null target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txt_error_msg = null;
        target.error_msg = null;
        target.l_movies_image = null;
        target.img_play = null;
        target.txt_title = null;
        target.txt_category = null;
        target.txt_views = null;
        target.bt_trailer = null;
        target.bt_download = null;
        target.progress_general = null;
        target.moviesContent = null;
        target.img_fav = null;
        target.cv_saran_upgrade = null;
        target.text_saran_upgrade = null;
        target.btn_show_komentar = null;
        target.pb_film_lainya = null;
        target.seall_film_lainya = null;
        target.txt_lainya = null;
        target.rm_recycleViewlainya = null;

        // Each listener is detached before its view reference is dropped; otherwise the listeners
        // would still reach target through the views.
        imgPlayView.setOnClickListener(null);
        imgPlayView = null;
        btTrailerView.setOnClickListener(null);
        btTrailerView = null;
        btDownloadView.setOnClickListener(null);
        btDownloadView = null;
        imgFavView.setOnClickListener(null);
        imgFavView = null;
        btnShowKomentarView.setOnClickListener(null);
        btnShowKomentarView = null;
        btUpgradeView.setOnClickListener(null);
        btUpgradeView = null;
    }
}
