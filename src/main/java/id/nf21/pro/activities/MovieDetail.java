/*
 * Shows one movie whose id comes from the "id" extra. onCreate calls loadMovie, which either shows
 * the error panel or passes the reply to showMovie. showMovie stores the reply in movie, fills the
 * views and starts a second request for related movies by category name. The play, trailer,
 * download and see-all handlers do nothing until movie is set. The favourite and comments handlers
 * use only movieId, so they work before the details arrive. Favourites go through Volley; the
 * other server requests use the Retrofit service.
 */
package id.nf21.pro.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import id.nf21.pro.R;
import id.nf21.pro.adapters.MoviesAdapter;
import id.nf21.pro.api.ApiClient;
import id.nf21.pro.callbacks.KomentarCallback;
import id.nf21.pro.callbacks.MoviesCallback;
import id.nf21.pro.models.Komentar;
import id.nf21.pro.models.Movies;
import id.nf21.pro.utils.AppUtils;
import id.nf21.pro.utils.RequestManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One movie, opened with its id in the extra "id": its data, links, favourite, comments and a
 * row of other movies of its category.
 */
public class MovieDetail extends AppCompatActivity {

    @BindView(R.id.txt_error_msg)
    TextView txt_error_msg;
    @BindView(R.id.error_msg)
    LinearLayout error_msg;
    @BindView(R.id.moviesImage)
    ImageView l_movies_image;
    @BindView(R.id.img_play)
    ImageView img_play;
    @BindView(R.id.txt_title)
    TextView txt_title;
    @BindView(R.id.txt_category)
    TextView txt_category;
    @BindView(R.id.txt_views)
    TextView txt_views;
    @BindView(R.id.bt_trailer)
    AppCompatButton bt_trailer;
    @BindView(R.id.bt_download)
    AppCompatButton bt_download;
    @BindView(R.id.progress_general)
    ProgressBar progress_general;
    @BindView(R.id.moviesContent)
    WebView moviesContent;
    @BindView(R.id.img_fav)
    FloatingActionButton img_fav;
    @BindView(R.id.cv_saran_upgrade)
    CardView cv_saran_upgrade;
    @BindView(R.id.text_saran_upgrade)
    TextView text_saran_upgrade;
    @BindView(R.id.btn_show_komentar)
    Button btn_show_komentar;
    @BindView(R.id.pb_film_lainya)
    ProgressBar pb_film_lainya;
    @BindView(R.id.seall_film_lainya)
    TextView seall_film_lainya;
    @BindView(R.id.txt_lainya)
    TextView txt_lainya;
    @BindView(R.id.recyclerViewlainya)
    RecyclerView rm_recycleViewlainya;
    /**
     * Read from the launching intent in onCreate before loadMovie runs; the details, favourite and
     * comments requests all send it.
     */
    private String movieId;
    /**
     * Stays null until a details reply with status "1" arrives, which is why the link and see-all
     * handlers check it.
     */
    private Movies movie;
    private final String key = MyApplication.getApiKey();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.movie_detail);
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        movieId = getIntent().getStringExtra("id");
        // Premium level 2 hides the upgrade suggestion; any other level, including the default 0,
        // shows it.
        cv_saran_upgrade.setVisibility(MyApplication.premiumStatus == 2 ? View.GONE : View.VISIBLE);
        seall_film_lainya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the details arrive there is no category to open, so the tap is ignored.
                if (movie != null) {
                    Intent intent = new Intent(MovieDetail.this, CategoryMovies.class);
                    intent.putExtra("category_id", movie.category_id);
                    intent.putExtra("category_name", movie.category_name);
                    startActivity(intent);
                }
            }
        });
        loadMovie();
    }

    private void loadMovie() {
        ApiClient.createService().getMovieData(key, AppUtils.getDeviceId(this), movieId).enqueue(new Callback<Movies>() {
            @Override
            public void onResponse(Call<Movies> call, Response<Movies> response) {
                // The main spinner is hidden on every outcome, before the reply is checked.
                progress_general.setVisibility(View.GONE);
                Movies data = response.body();
                if (data != null && data.status.equals("1")) {
                    showMovie(data);
                } else {
                    // A null body shows a fixed "not found" text; a body with another status shows
                    // the server's error field.
                    showError(data != null ? data.error : "Film tidak ditemukan");
                }
            }

            @Override
            public void onFailure(Call<Movies> call, Throwable t) {
                progress_general.setVisibility(View.GONE);
                showError("Tidak dapat terhubung ke server, pastikan koneksi internet kamu aktif.");
            }
        });
    }

    private void showError(String message) {
        error_msg.setVisibility(View.VISIBLE);
        txt_error_msg.setText(message);
    }

    private void showMovie(Movies data) {
        movie = data;
        getSupportActionBar().setTitle(data.title);
        txt_title.setText(data.title);
        txt_category.setText(data.category_name);
        // For example, views 120 is shown as "120 x ditonton".
        txt_views.setText(data.views + " x ditonton");
        AppUtils.loadImage(this, l_movies_image, data.image);
        // The description is shown as HTML in the WebView, with UTF-8 given both in the mime type
        // and as the encoding.
        moviesContent.loadData(data.description, "text/html; charset=utf-8", "UTF-8");

        // Each call to showMovie builds its own related-row adapter. It starts empty and is filled
        // only by the reply below.
        final MoviesAdapter adapter = new MoviesAdapter(this, new ArrayList<Movies>(), false);
        rm_recycleViewlainya.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rm_recycleViewlainya.setAdapter(adapter);
        adapter.setOnItemClickListener(new MoviesAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Movies related, int pos) {
                // A related movie opens another MovieDetail on top of this one, so back returns to
                // this movie.
                startActivity(new Intent(MovieDetail.this, MovieDetail.class).putExtra("id", related.id));
            }
        });
        // Passes 10 and the category name, the same name that CategoryMovies uses to find movies.
        ApiClient.createService().getRandomMoviesByCategory(key, MyApplication.getPowder(), 10, data.category_name)
                .enqueue(new Callback<MoviesCallback>() {
                    @Override
                    public void onResponse(Call<MoviesCallback> call, Response<MoviesCallback> response) {
                        pb_film_lainya.setVisibility(View.GONE);
                        // On failure or another status, only the row's progress bar is hidden and
                        // the row stays empty, with no toast.
                        if (response.body() != null && response.body().status.equals("1")) {
                            adapter.insertData(response.body().data);
                        }
                    }

                    @Override
                    public void onFailure(Call<MoviesCallback> call, Throwable t) {
                        pb_film_lainya.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * The three link handlers pass the matching url and a title to AppUtils.openWebPage. Before
     * the details load, movie is null and the tap does nothing.
     */
    public void img_play(View view) {
        if (movie != null) {
            AppUtils.openWebPage(movie.url_stream, "Putar Film", this);
        }
    }

    public void bt_trailer(View view) {
        if (movie != null) {
            AppUtils.openWebPage(movie.url_trailer, "Trailer", this);
        }
    }

    public void bt_download(View view) {
        if (movie != null) {
            AppUtils.openWebPage(movie.url_download, "Download", this);
        }
    }

    /**
     * Adds the movie to the user's favourites on the server, or takes it out, and shows which.
     */
    public void click_fav(View view) {
        // Sends the decoded base url and key, the session's userId and this movieId, all in the
        // query string of a POST. The server decides whether this adds or removes the movie, and
        // the star follows its reply rather than a local toggle.
        String url = AppUtils.decode(MyApplication.encodedBaseUrl) + "action_fav.php?key=" + AppUtils.decode(MyApplication.encodedApiKey)
                + "&user_id=" + MyApplication.userId + "&movie_id=" + movieId;
        StringRequest request = new StringRequest(Request.Method.POST, url, new Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    // Status "1" must carry a boolean "favorite". If it is missing, getBoolean
                    // throws and the generic save-error toast is shown.
                    if (obj.getString("status").equals("1")) {
                        boolean favorite = obj.getBoolean("favorite");
                        img_fav.setImageResource(favorite ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
                        MyApplication.showMessage(favorite ? "Ditambahkan ke favorit" : "Dihapus dari favorit", MovieDetail.this);
                    } else {
                        MyApplication.showMessage(obj.getString("error"), MovieDetail.this);
                    }
                } catch (JSONException e) {
                    MyApplication.showMessage("Ada kesalahan saat menyimpan favorit", MovieDetail.this);
                }
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MyApplication.showMessage("Tidak dapat terhubung ke server, silahkan coba lagi", MovieDetail.this);
            }
        });
        // Queued on the shared RequestManager queue under the tag "favorite".
        RequestManager.getInstance(getApplicationContext()).addToRequestQueue(request, "favorite");
    }

    public void click_lihat_komentar(View view) {
        // Each tap sends a new request with the arguments 1 and 20; the comments are not kept
        // between taps.
        ApiClient.createService().getComments(key, AppUtils.getDeviceId(this), 1, 20, movieId).enqueue(new Callback<KomentarCallback>() {
            @Override
            public void onResponse(Call<KomentarCallback> call, Response<KomentarCallback> response) {
                KomentarCallback resp = response.body();
                AlertDialog.Builder builder = new AlertDialog.Builder(MovieDetail.this).setTitle("Komentar");
                // A failed status, null body or empty list still opens the dialog, with a "no
                // comments yet" message instead of a list.
                if (resp != null && resp.status.equals("1") && !resp.data.isEmpty()) {
                    String[] lines = new String[resp.data.size()];
                    for (int i = 0; i < lines.length; i++) {
                        Komentar komentar = resp.data.get(i);
                        // Each row reads "name: text"; for example, name A and text "Great" give
                        // "A: Great".
                        lines[i] = komentar.name + ": " + komentar.komentar;
                    }
                    builder.setItems(lines, null);
                } else {
                    builder.setMessage("Belum ada komentar untuk film ini");
                }
                builder.setPositiveButton("OK", null).show();
            }

            @Override
            public void onFailure(Call<KomentarCallback> call, Throwable t) {
                // Only a connection or conversion failure skips the dialog and shows a toast
                // instead.
                MyApplication.showMessage("Tidak dapat memuat komentar, silahkan coba lagi", MovieDetail.this);
            }
        });
    }

    public void bt_upgrade(View view) {
        startActivity(new Intent(this, UpgradePremium.class));
    }
}
