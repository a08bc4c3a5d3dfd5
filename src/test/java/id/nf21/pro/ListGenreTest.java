/*
 * Checks ListGenre's category grid. It loads 11 categories, and a tap opens CategoryMovies with
 * that category's id and name. A failed load shows the error layout, whose retry reloads once a
 * server is back. Without a saved login the activity sends the user to WelcomeActivity.
 */
package id.nf21.pro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import id.nf21.pro.activities.CategoryMovies;
import id.nf21.pro.activities.ListGenre;
import id.nf21.pro.activities.MyApplication;
import id.nf21.pro.activities.WelcomeActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.ApiServer;

public class ListGenreTest extends AppTest {

    @Test
    public void gridListsCategoriesAndOneOpensItsMovies() throws Exception {
        login("1", 1);
        ListGenre activity = Robolectric.buildActivity(ListGenre.class).setup().get();
        final RecyclerView grid = activity.findViewById(R.id.recycler_view);
        // 11 is the category count the server returns, the same as in ApiClientTest.
        waitFor(() -> grid.getAdapter().getItemCount() == 11);
        // The item at position 1 is expected to carry id 2 and the name Drama.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CategoryMovies.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("category_id"));
        assertEquals("Drama", next.getStringExtra("category_name"));
    }

    @Test
    public void serverDownShowsFailedViewAndRetryReloads() throws Exception {
        login("1", 1);
        server.stop();
        ListGenre activity = Robolectric.buildActivity(ListGenre.class).setup().get();
        final View failed = activity.findViewById(R.id.lyt_failed);
        waitFor(() -> failed.getVisibility() == View.VISIBLE);
        assertEquals("Opppsss!", ((TextView) activity.findViewById(R.id.error_title)).getText().toString());
        assertEquals("Something went wrong!, please try again!",
                ((TextView) activity.findViewById(R.id.error_description)).getText().toString());

        // A new server takes a new free port, so the base URL is pointed at it again before the
        // retry. AppTest's @After stops this replacement through the same field.
        server = new ApiServer(0);
        server.start();
        MyApplication.encodedBaseUrl = server.url();
        click(activity, R.id.bt_retry);
        // Advancing the looper's clock by one second runs any work the retry posted with a delay
        // up to that long, before polling starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        final RecyclerView grid = activity.findViewById(R.id.recycler_view);
        waitFor(() -> grid.getAdapter().getItemCount() == 11);
        assertEquals(View.GONE, failed.getVisibility());
    }

    @Test
    public void loggedOutUserIsSentToWelcome() {
        // There is no login call here, so the activity finds no saved user and starts
        // WelcomeActivity during setup.
        ListGenre activity = Robolectric.buildActivity(ListGenre.class).setup().get();
        assertEquals(WelcomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
