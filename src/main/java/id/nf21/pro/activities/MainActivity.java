/*
 * Builds the home screen for a logged-in user: three horizontal movie rows (newest, recommended,
 * other) and two category rows (countries, genres). Each row gets an empty adapter first and is
 * filled later by its own asynchronous reply. movieRow and categoryRow create and attach the
 * adapters; loadMovies fills a movie row and hides its progress bar; one request in loadCategories
 * fills both category rows. Only the newest row pages: btn_load_more raises page and appends to
 * terbaruAdapter. Every failed load shows the same toast through showLoadError.
 */
package id.nf21.pro.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import id.nf21.pro.R;
import id.nf21.pro.adapters.CategoryAdapter;
import id.nf21.pro.adapters.MoviesAdapter;
import id.nf21.pro.api.ApiClient;
import id.nf21.pro.api.ApiService;
import id.nf21.pro.callbacks.CategoryCallback;
import id.nf21.pro.callbacks.MoviesCallback;
import id.nf21.pro.models.Category;
import id.nf21.pro.models.Movies;
import id.nf21.pro.utils.AppUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home screen: rows of the newest, recommended and other movies, and of the countries and
 * genres. A logged-out user is sent to WelcomeActivity.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * The count argument sent with every movie-row request, including each load-more page.
     */
    private static final int LIMIT = 10;
    @BindView(R.id.pb_film_terbaru)
    ProgressBar pb_film_terbaru;
    @BindView(R.id.seall_film_terbaru)
    TextView seall_film_terbaru;
    @BindView(R.id.txt_terbaru)
    TextView txt_terbaru;
    @BindView(R.id.recyclerViewterbaru)
    RecyclerView rm_recycleViewterbaru;
    @BindView(R.id.pb_film_rekomendasi)
    ProgressBar pb_film_rekomendasi;
    @BindView(R.id.seall_film_rekomendasi)
    TextView seall_film_rekomendasi;
    @BindView(R.id.txt_rekomendasi)
    TextView txt_rekomendasi;
    @BindView(R.id.recyclerViewrekomendasi)
    RecyclerView rm_recycleViewrekomendasi;
    @BindView(R.id.pb_film_lainya)
    ProgressBar pb_film_lainya;
    @BindView(R.id.seall_film_lainya)
    TextView seall_film_lainya;
    @BindView(R.id.txt_lainya)
    TextView txt_lainya;
    @BindView(R.id.recyclerViewlainya)
    RecyclerView rm_recycleViewlainya;
    @BindView(R.id.pb_film_negara)
    ProgressBar pb_film_negara;
    @BindView(R.id.seall_film_negara)
    TextView seall_film_negara;
    @BindView(R.id.txt_negara)
    TextView txt_negara;
    @BindView(R.id.recyclerViewnegara)
    RecyclerView rm_recycleViewnegara;
    @BindView(R.id.pb_film_genre)
    ProgressBar pb_film_genre;
    @BindView(R.id.seall_film_genre)
    TextView seall_film_genre;
    @BindView(R.id.txt_genre)
    TextView txt_genre;
    @BindView(R.id.recyclerViewgenre)
    RecyclerView rm_recycleViewgenre;
    @BindView(R.id.btn_load_more)
    Button btn_load_more;
    /**
     * Kept so btn_load_more appends to the same newest-movies adapter instead of building a new
     * row.
     */
    private MoviesAdapter terbaruAdapter;
    /**
     * The last page of newest movies that was requested; it starts at 1 and only btn_load_more
     * raises it.
     */
    private int page = 1;
    /**
     * These initializers run when the activity is built, after MyApplication.onCreate has set the
     * encoded key, so key and powder already hold their decoded values.
     */
    private final ApiService api = ApiClient.createService();
    private final String key = MyApplication.getApiKey();
    private final String powder = MyApplication.getPowder();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // A userId of "0" means nobody is logged in. The activity hands over to WelcomeActivity
        // and returns before the toolbar or any request is set up.
        if (MyApplication.userId.equals("0")) {
            startActivity(new Intent(this, WelcomeActivity.class));
            finish();
            return;
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The adapter is attached while still empty, so the row exists before its data arrives.
        terbaruAdapter = movieRow(rm_recycleViewterbaru);
        loadMovies(api.getNewMovies(key, powder, page, LIMIT), terbaruAdapter, pb_film_terbaru);
        // Recommended always asks for page 1 and random takes no page, so load-more leaves these
        // two rows unchanged.
        loadMovies(api.getRecommendedMovies(key, powder, 1, LIMIT), movieRow(rm_recycleViewrekomendasi), pb_film_rekomendasi);
        loadMovies(api.getRandomMovies(key, powder, LIMIT), movieRow(rm_recycleViewlainya), pb_film_lainya);
        loadCategories();

        // One listener serves both see-all links, so the countries link also opens ListGenre.
        View.OnClickListener openGenres = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, ListGenre.class));
            }
        };
        seall_film_negara.setOnClickListener(openGenres);
        seall_film_genre.setOnClickListener(openGenres);
    }

    /**
     * Appends the next page of the newest movies.
     */
    public void btn_load_more(View view) {
        // The page is raised before the request. The first tap asks for page 2 after the initial
        // page 1, the next for page 3, and so on. loadMovies hides the re-shown progress bar when
        // the reply arrives.
        page++;
        pb_film_terbaru.setVisibility(View.VISIBLE);
        loadMovies(api.getNewMovies(key, powder, page, LIMIT), terbaruAdapter, pb_film_terbaru);
    }

    /**
     * Returns a new empty adapter already attached to the given list with a horizontal layout. Its
     * tap handler opens MovieDetail with the movie's id; callers fill it later through insertData.
     */
    private MoviesAdapter movieRow(RecyclerView recyclerView) {
        MoviesAdapter adapter = new MoviesAdapter(this, new ArrayList<Movies>(), false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new MoviesAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Movies movie, int pos) {
                startActivity(new Intent(MainActivity.this, MovieDetail.class).putExtra("id", movie.id));
            }
        });
        return adapter;
    }

    /**
     * Same setup for a category row. A tap opens CategoryMovies with "category_id" and
     * "category_name", the two extras that screen reads.
     */
    private CategoryAdapter categoryRow(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        CategoryAdapter adapter = new CategoryAdapter(this, new ArrayList<Category>(), recyclerView, false);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new CategoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Category viewModel, int pos) {
                Intent intent = new Intent(MainActivity.this, CategoryMovies.class);
                intent.putExtra("category_id", viewModel.id);
                intent.putExtra("category_name", viewModel.name);
                startActivity(intent);
            }
        });
        return adapter;
    }

    /**
     * Shared by all three movie rows and by load-more. It enqueues the given call and hides the
     * given progress bar on every outcome. Status "1" appends the reply with insertData, so later
     * pages add to the row. A null body or any other status only shows the toast and leaves the
     * row as it was.
     */
    private void loadMovies(Call<MoviesCallback> call, final MoviesAdapter adapter, final ProgressBar progress) {
        call.enqueue(new Callback<MoviesCallback>() {
            @Override
            public void onResponse(Call<MoviesCallback> call, Response<MoviesCallback> response) {
                progress.setVisibility(View.GONE);
                MoviesCallback resp = response.body();
                if (resp != null && resp.status.equals("1")) {
                    adapter.insertData(resp.data);
                } else {
                    showLoadError();
                }
            }

            @Override
            public void onFailure(Call<MoviesCallback> call, Throwable t) {
                progress.setVisibility(View.GONE);
                showLoadError();
            }
        });
    }

    /**
     * One reply fills both category rows, split by the category's type.
     */
    private void loadCategories() {
        // Both adapters are created and attached before the request, so the two rows exist even if
        // it fails.
        final CategoryAdapter negara = categoryRow(rm_recycleViewnegara);
        final CategoryAdapter genre = categoryRow(rm_recycleViewgenre);
        api.getCategories(key, AppUtils.getDeviceId(this)).enqueue(new Callback<CategoryCallback>() {
            @Override
            public void onResponse(Call<CategoryCallback> call, Response<CategoryCallback> response) {
                // Both progress bars are hidden on every outcome, because this single request
                // feeds both rows.
                pb_film_negara.setVisibility(View.GONE);
                pb_film_genre.setVisibility(View.GONE);
                CategoryCallback resp = response.body();
                if (resp != null && resp.status.equals("1")) {
                    ArrayList<Category> countries = new ArrayList<>();
                    ArrayList<Category> genres = new ArrayList<>();
                    // Only type "negara" goes to countries; every other type value goes to genres.
                    // For example, types negara, genre and anything else give one country and two
                    // genres.
                    for (Category category : resp.data) {
                        (category.type.equals("negara") ? countries : genres).add(category);
                    }
                    negara.insertData(countries);
                    genre.insertData(genres);
                } else {
                    showLoadError();
                }
            }

            @Override
            public void onFailure(Call<CategoryCallback> call, Throwable t) {
                pb_film_negara.setVisibility(View.GONE);
                pb_film_genre.setVisibility(View.GONE);
                showLoadError();
            }
        });
    }

    /**
     * One fixed toast for all five rows. With the three movie loads and the single category load,
     * a start with no connection can show it up to four times.
     */
    private void showLoadError() {
        MyApplication.showMessage("Ada kesalahan saat memuat data, pastikan koneksi internet kamu aktif dan coba lagi.", this);
    }
}
