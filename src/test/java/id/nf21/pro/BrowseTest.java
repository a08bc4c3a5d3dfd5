/*
 * Drives the browsing screens against the server's data: MainActivity's home rows, CategoryMovies,
 * MovieDetail and OpenNotification's routing. Each test builds an activity, uses waitFor until
 * replies fill its views, then clicks and inspects the intent Robolectric recorded. The helpers
 * count, next and text read a RecyclerView's item count, the next started intent and a TextView's
 * text by view id.
 */
package id.nf21.pro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import id.nf21.pro.activities.CategoryMovies;
import id.nf21.pro.activities.ListGenre;
import id.nf21.pro.activities.MainActivity;
import id.nf21.pro.activities.MovieDetail;
import id.nf21.pro.activities.OpenNotification;
import id.nf21.pro.activities.UpgradePremium;
import id.nf21.pro.api.ApiClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class BrowseTest extends AppTest {

    private static int count(Activity activity, int id) {
        return ((RecyclerView) activity.findViewById(id)).getAdapter().getItemCount();
    }

    /**
     * Robolectric removes the intent it returns, so each call yields the next started intent, or
     * null when none is left.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void homeRowsFillAndOpenTheirScreens() throws Exception {
        login("1", 1);
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // All five rows are checked together at their full sizes, because each is filled by its
        // own request and the replies can finish in any order.
        waitFor(() -> count(main, R.id.recyclerViewterbaru) == 10 && count(main, R.id.recyclerViewrekomendasi) == 5
                && count(main, R.id.recyclerViewlainya) == 10 && count(main, R.id.recyclerViewnegara) == 5
                && count(main, R.id.recyclerViewgenre) == 6);
        assertEquals(View.GONE, main.findViewById(R.id.pb_film_genre).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.pb_film_terbaru).getVisibility());

        // The expected 14 is the 10 already shown plus the 4 the server has left, matching the
        // count_total of 14 seen in ApiClientTest.
        click(main, R.id.btn_load_more);
        waitFor(() -> count(main, R.id.recyclerViewterbaru) == 14);

        click(main, R.id.seall_film_genre);
        assertEquals(ListGenre.class.getName(), next(main).getComponent().getClassName());
        ((RecyclerView) main.findViewById(R.id.recyclerViewterbaru)).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("14", next(main).getStringExtra("id"));
        ((RecyclerView) main.findViewById(R.id.recyclerViewnegara)).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("Korea", next(main).getStringExtra("category_name"));
    }

    @Test
    public void homeWithServerDownShowsAMessage() throws Exception {
        login("1", 1);
        // Stopping the server before the activity is built makes the home requests fail, and the
        // activity reports this with a toast.
        server.stop();
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Ada kesalahan saat memuat data, pastikan koneksi internet kamu aktif dan coba lagi.",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void categoryMoviesShowsItsGridOrTheFailedView() throws Exception {
        Intent intent = new Intent().putExtra("category_id", "8").putExtra("category_name", "Korea");
        final CategoryMovies activity = Robolectric.buildActivity(CategoryMovies.class, intent).setup().get();
        // The wait treats a non-null adapter as the sign that the reply has been handled.
        waitFor(() -> ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter() != null);
        assertEquals("Korea", activity.getSupportActionBar().getTitle());
        assertEquals(3, count(activity, R.id.recycler_view));
        ((RecyclerView) activity.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("2", next(activity).getStringExtra("id"));

        // The same intent with only the name changed expects no movies even with category id 8
        // unchanged, so the listing depends on the name and the failed view appears.
        intent.putExtra("category_name", "Tidak Ada");
        final CategoryMovies empty = Robolectric.buildActivity(CategoryMovies.class, intent).setup().get();
        waitFor(() -> empty.findViewById(R.id.lyt_failed).getVisibility() == View.VISIBLE);
    }

    @Test
    public void movieDetailShowsTheMovieItsLinksFavouriteAndComments() throws Exception {
        login("1", 1);
        final MovieDetail detail = Robolectric.buildActivity(MovieDetail.class, new Intent().putExtra("id", "1")).setup().get();
        // The wait is on the related-movies row, and the detail texts are asserted right after it,
        // so they must be set by then.
        waitFor(() -> count(detail, R.id.recyclerViewlainya) == 3);
        assertEquals("Langit Senja", text(detail, R.id.txt_title));
        assertEquals("Action", text(detail, R.id.txt_category));
        // The views text is the movie's views value with a fixed suffix: 101 for movie 1.
        assertEquals("101 x ditonton", text(detail, R.id.txt_views));
        assertEquals(View.GONE, detail.findViewById(R.id.progress_general).getVisibility());

        // Play and download each start a chooser, and the URL the app builds sits in the chooser's
        // EXTRA_INTENT, under the server base plus video/ or download/.
        click(detail, R.id.img_play);
        Intent chooser = next(detail);
        assertEquals(server.url() + "video/1.mp4", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
        click(detail, R.id.bt_download);
        assertEquals(server.url() + "download/1.mp4", ((Intent) next(detail).getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());

        // The favourite button toggles: the first click adds and the second removes. Each change
        // is checked on the server through a direct getFavoriteMovies call for user 1, not only
        // through the toast.
        click(detail, R.id.img_fav);
        waitFor(() -> "Ditambahkan ke favorit".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("Langit Senja", ApiClient.createService().getFavoriteMovies("k", "p", 1, 10, "1").execute().body().data.get(0).title);
        click(detail, R.id.img_fav);
        waitFor(() -> "Dihapus dari favorit".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, ApiClient.createService().getFavoriteMovies("k", "p", 1, 10, "1").execute().body().data.size());

        click(detail, R.id.btn_show_komentar);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(2, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter().getCount());

        // The upgrade suggestion shows for the premiumStatus 1 saved by login above; the next test
        // uses status 2 and expects it gone.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.cv_saran_upgrade).getVisibility());
        click(detail, R.id.bt_upgrade);
        assertEquals(UpgradePremium.class.getName(), next(detail).getComponent().getClassName());
    }

    @Test
    public void movieWithoutCommentsOrUnknownIdSaysSo() throws Exception {
        login("2", 2);
        final MovieDetail detail = Robolectric.buildActivity(MovieDetail.class, new Intent().putExtra("id", "3")).setup().get();
        // This is asserted before any wait, so the card's visibility is set from the saved user
        // when the activity is created, not from a server reply.
        assertEquals(View.GONE, detail.findViewById(R.id.cv_saran_upgrade).getVisibility());
        waitFor(() -> text(detail, R.id.txt_title).length() > 0);
        click(detail, R.id.btn_show_komentar);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Belum ada komentar untuk film ini",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        // An id the server does not know makes the detail screen show its error view and message
        // instead of a movie.
        final MovieDetail unknown = Robolectric.buildActivity(MovieDetail.class, new Intent().putExtra("id", "999")).setup().get();
        waitFor(() -> unknown.findViewById(R.id.error_msg).getVisibility() == View.VISIBLE);
        assertEquals("Film tidak ditemukan", text(unknown, R.id.txt_error_msg));
    }

    @Test
    public void openNotificationOpensTheMovieOrHome() {
        // OpenNotification routes by its extras: action 1 with open_id 5 starts MovieDetail for id
        // 5, while action 0 starts MainActivity. Neither case needs a login or the server.
        Activity movie = Robolectric.buildActivity(OpenNotification.class,
                new Intent().putExtra("open_id", "5").putExtra("action", "1")).setup().get();
        Intent intent = next(movie);
        assertEquals(MovieDetail.class.getName(), intent.getComponent().getClassName());
        assertEquals("5", intent.getStringExtra("id"));
        Activity home = Robolectric.buildActivity(OpenNotification.class,
                new Intent().putExtra("open_id", "0").putExtra("action", "0")).setup().get();
        assertEquals(MainActivity.class.getName(), next(home).getComponent().getClassName());
    }
}
