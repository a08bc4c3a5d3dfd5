/*
 * Connects MainActivity's fields to views under a given layout root, Butter Knife style. The
 * constructor looks each id up in source, checks its type and assigns it to the matching field on
 * target. The load-more button also gets a debouncing click listener that calls
 * target.btn_load_more. unbind reverses this once, nulling every field and removing the listener;
 * a second call throws.
 */
package id.nf21.pro.activities;

import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import id.nf21.pro.R;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; that null is the guard that makes a repeated unbind fail.
     */
    private MainActivity target;

    /**
     * Kept separately so unbind can remove the click listener after the target's field is cleared.
     */
    private View btnLoadMoreView;

    /**
     * Each findRequiredViewAsType fails with an exception naming the field when the id is missing
     * or the view has another type, so the layout must contain all these views before binding.
     */
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        target.pb_film_terbaru = Utils.findRequiredViewAsType(source, R.id.pb_film_terbaru, "field 'pb_film_terbaru'", ProgressBar.class);
        target.seall_film_terbaru = Utils.findRequiredViewAsType(source, R.id.seall_film_terbaru, "field 'seall_film_terbaru'", TextView.class);
        target.txt_terbaru = Utils.findRequiredViewAsType(source,R.id.txt_terbaru,"field 'txt_terbaru'", TextView.class);
        target.rm_recycleViewterbaru = Utils.findRequiredViewAsType(source, R.id.recyclerViewterbaru, "field 'rm_recycleViewterbaru'", RecyclerView.class);
        target.pb_film_rekomendasi = Utils.findRequiredViewAsType(source, R.id.pb_film_rekomendasi, "field 'pb_film_rekomendasi'", ProgressBar.class);
        target.seall_film_rekomendasi = Utils.findRequiredViewAsType(source, R.id.seall_film_rekomendasi, "field 'seall_film_rekomendasi'", TextView.class);
        target.txt_rekomendasi = Utils.findRequiredViewAsType(source,R.id.txt_rekomendasi,"field 'txt_rekomendasi'", TextView.class);
        target.rm_recycleViewrekomendasi = Utils.findRequiredViewAsType(source, R.id.recyclerViewrekomendasi, "field 'rm_recycleViewrekomendasi'", RecyclerView.class);
        target.pb_film_lainya = Utils.findRequiredViewAsType(source, R.id.pb_film_lainya, "field 'pb_film_lainya'", ProgressBar.class);
        target.seall_film_lainya = Utils.findRequiredViewAsType(source, R.id.seall_film_lainya, "field 'seall_film_lainya'", TextView.class);
        target.txt_lainya = Utils.findRequiredViewAsType(source,R.id.txt_lainya,"field 'txt_lainya'", TextView.class);
        target.rm_recycleViewlainya = Utils.findRequiredViewAsType(source, R.id.recyclerViewlainya, "field 'rm_recycleViewlainya'", RecyclerView.class);
        target.pb_film_negara = Utils.findRequiredViewAsType(source, R.id.pb_film_negara, "field 'pb_film_negara'", ProgressBar.class);
        target.seall_film_negara = Utils.findRequiredViewAsType(source, R.id.seall_film_negara, "field 'seall_film_negara'", TextView.class);
        target.txt_negara = Utils.findRequiredViewAsType(source,R.id.txt_negara,"field 'txt_negara'", TextView.class);
        target.rm_recycleViewnegara = Utils.findRequiredViewAsType(source, R.id.recyclerViewnegara, "field 'rm_recycleViewnegara'", RecyclerView.class);
        target.pb_film_genre = Utils.findRequiredViewAsType(source, R.id.pb_film_genre, "field 'pb_film_genre'", ProgressBar.class);
        target.seall_film_genre = Utils.findRequiredViewAsType(source, R.id.seall_film_genre, "field 'seall_film_genre'", TextView.class);
        target.txt_genre = Utils.findRequiredViewAsType(source,R.id.txt_genre,"field 'txt_genre'", TextView.class);
        target.rm_recycleViewgenre = Utils.findRequiredViewAsType(source, R.id.recyclerViewgenre, "field 'rm_recycleViewgenre'", RecyclerView.class);
        // The button is fetched once as a plain View, then cast for the field, because the same
        // view also needs the listener below.
        View view = Utils.findRequiredView(source, R.id.btn_load_more, "field 'btn_load_more' and method 'btn_load_more'");
        target.btn_load_more = Utils.castView(view, R.id.btn_load_more, "field 'btn_load_more'", Button.class);
        btnLoadMoreView = view;
        // DebouncingOnClickListener drops clicks that arrive right after one it has just handled,
        // so a quick double tap calls btn_load_more once.
        btnLoadMoreView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btn_load_more(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so afterwards the binder holds no reference
        // to the activity.
        this.target = null;

        target.pb_film_terbaru = null;
        target.seall_film_terbaru = null;
        target.txt_terbaru = null;
        target.rm_recycleViewterbaru = null;
        target.pb_film_rekomendasi = null;
        target.seall_film_rekomendasi = null;
        target.txt_rekomendasi = null;
        target.rm_recycleViewrekomendasi = null;
        target.pb_film_lainya = null;
        target.seall_film_lainya = null;
        target.txt_lainya = null;
        target.rm_recycleViewlainya = null;
        target.pb_film_negara = null;
        target.seall_film_negara = null;
        target.txt_negara = null;
        target.rm_recycleViewnegara = null;
        target.pb_film_genre = null;
        target.seall_film_genre = null;
        target.txt_genre = null;
        target.rm_recycleViewgenre = null;
        target.btn_load_more = null;

        // Removing the listener drops the anonymous class's captured reference to target, so the
        // button no longer keeps the activity reachable.
        btnLoadMoreView.setOnClickListener(null);
        btnLoadMoreView = null;
    }
}
