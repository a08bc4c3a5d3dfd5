/*
 * Shows a grid of the movies of one category, taken from the launching intent's extras. onCreate
 * sets up the toolbar, grid and retry button, then calls loadMovies. loadMovies makes one request
 * by category name and either installs a fresh MoviesAdapter or shows the failure panel through
 * showFailed. The retry button reruns loadMovies, which hides that panel again first. Tapping a
 * movie opens MovieDetail with that movie's id.
 */
package id.nf21.pro.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import id.nf21.pro.R;
import id.nf21.pro.adapters.MoviesAdapter;
import id.nf21.pro.api.ApiClient;
import id.nf21.pro.callbacks.MoviesCallback;
import id.nf21.pro.models.Movies;
import id.nf21.pro.utils.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The movies of one category, opened with the extras "category_id" and "category_name".
 */
public class CategoryMovies extends AppCompatActivity {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Kept for loadMovies, which asks for movies by this name, not by the id; the id is only
     * logged.
     */
    private String categoryName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ly_list_movies);
        String categoryId = getIntent().getStringExtra("category_id");
        categoryName = getIntent().getStringExtra("category_name");
        // Both extras are joined with a space for the log; a missing extra appears as "null"
        // through string concatenation.
        MyApplication.logEvent("Show Category Movies", categoryId + " " + categoryName);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(categoryName);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView = findViewById(R.id.recycler_view);
        // The column count is whatever AppUtils.calculateNoOfColumns returns for this context and
        // 120.
        recyclerView.setLayoutManager(new GridLayoutManager(this, AppUtils.calculateNoOfColumns(this, 120)));
        swipeRefresh = findViewById(R.id.swipe_refresh_layout_category);
        // Pull-to-refresh is switched off, so the layout serves only as the loading indicator that
        // loadMovies turns on and off.
        swipeRefresh.setEnabled(false);
        findViewById(R.id.bt_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMovies();
            }
        });
        loadMovies();
    }

    private void loadMovies() {
        // The failure panel is hidden at the start of every attempt, so a retry after an error
        // starts from a clean screen.
        findViewById(R.id.lyt_failed).setVisibility(View.GONE);
        swipeRefresh.setRefreshing(true);
        // Every call sends the same fixed arguments 1 and 30 with the category name; nothing here
        // changes them between calls.
        ApiClient.createService().getMoviesByCategory(MyApplication.getApiKey(), MyApplication.getPowder(), 1, 30, categoryName)
                .enqueue(new Callback<MoviesCallback>() {
                    @Override
                    public void onResponse(Call<MoviesCallback> call, Response<MoviesCallback> response) {
                        // The indicator is stopped before the body is checked, so it stops on
                        // success and on failure alike.
                        swipeRefresh.setRefreshing(false);
                        MoviesCallback resp = response.body();
                        // An empty list counts as a failure and gets the "no movies yet" text. A
                        // null body, as Retrofit gives for a non-2xx reply, lands in the same
                        // branch.
                        if (resp != null && resp.status.equals("1") && !resp.data.isEmpty()) {
                            // A new adapter is made for each successful load and replaces any
                            // earlier one. This screen passes true as the third argument, while
                            // the home rows pass false.
                            MoviesAdapter adapter = new MoviesAdapter(CategoryMovies.this, resp.data, true);
                            adapter.setOnItemClickListener(new MoviesAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, Movies movie, int pos) {
                                    startActivity(new Intent(CategoryMovies.this, MovieDetail.class).putExtra("id", movie.id));
                                }
                            });
                            recyclerView.setAdapter(adapter);
                        } else {
                            showFailed("Belum ada film di kategori ini.");
                        }
                    }

                    @Override
                    public void onFailure(Call<MoviesCallback> call, Throwable t) {
                        swipeRefresh.setRefreshing(false);
                        // Connection and conversion errors reach onFailure and show the connection
                        // message on the failure panel instead.
                        showFailed("Tidak dapat terhubung ke server, silahkan coba lagi.");
                    }
                });
    }

    /**
     * Fills the shared failure panel with a fixed title and the given description, and makes it
     * visible.
     */
    private void showFailed(String description) {
        findViewById(R.id.lyt_failed).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.error_title)).setText("Opppsss!");
        ((TextView) findViewById(R.id.error_description)).setText(description);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow acts like back and returns to whichever screen opened this one.
        onBackPressed();
        return true;
    }
}
