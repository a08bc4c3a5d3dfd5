/*
 * Shows a grid of categories fetched with Retrofit, with pull-to-refresh, a retry screen and
 * optional banner ads. onCreate first runs checkLogin, which may open WelcomeActivity and finish.
 * It then sets up the toolbar, screen tracking, ads when MyApplication.adsEnabled is true, and
 * finally initViews, which wires the adapter and starts loadCategories(1). Every reload, whether
 * from swipe, load-more or the retry button, goes through loadWithDelay, which waits one second
 * and then requests page 1. The shared categoryCall field lets a refresh cancel the request in
 * flight, and setLoading, showFailedView and showErrorView switch between the spinner, the grid
 * and the failure layout.
 */
package id.nf21.pro.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.analytics.HitBuilders;

import id.nf21.pro.R;
import id.nf21.pro.adapters.CategoryAdapter;
import id.nf21.pro.api.ApiClient;
import id.nf21.pro.callbacks.CategoryCallback;
import id.nf21.pro.models.Category;
import id.nf21.pro.utils.AppUtils;
import id.nf21.pro.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListGenre extends AppCompatActivity {
    private RecyclerView recyclerView;
    private CategoryAdapter adapter;
    private SwipeRefreshLayout swipeRefresh;
    private AdView adView;
    private com.facebook.ads.AdView facebookAd;
    /**
     * Latest request, kept so a swipe refresh can cancel it; stays null until the first
     * loadCategories call.
     */
    private Call<CategoryCallback> categoryCall = null;
    /**
     * Set to 11 after each successful response; onLoadMore compares it with the adapter's item
     * count to decide whether to fetch more.
     */
    private int totalItems = 0;
    private List<Category> categories;
    private Context context = this;
    /**
     * Filled by checkLogin with the user's id, name and email, then passed to
     * MyApplication.logScreen in trackScreen; checkLogin runs first in onCreate, so the bundle is
     * filled by the time it is logged.
     */
    Bundle userInfo = new Bundle();
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ly_list_movies);
        // checkLogin can call finish(), but finish does not stop the rest of onCreate, so the
        // toolbar, tracking and views are still set up before the activity closes.
        checkLogin();
        initToolbar();

        // Track Screen with Google Analytics
        trackScreen();
        // Load Ads if USE = TRUE
        if (MyApplication.adsEnabled) {
            // The banner views are only created here, which is why onDestroy null-checks them
            // before destroying.
            initAds();
        }

        initViews();
    }

    private void initAds(){
        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(context, MyApplication.admobAppId);

        LinearLayout adContainer = findViewById(R.id.bannerContainer);

        // A Facebook banner and an AdMob smart banner are both built and handed to
        // AppUtils.showBanner, together with the container it fills.
        facebookAd = new com.facebook.ads.AdView(this, MyApplication.facebookBannerId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        adView = new AdView(context);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(MyApplication.admobBannerId);

        // Add Ads
        AppUtils.showBanner(context, adContainer, facebookAd, adView);

    }

    private void trackScreen() {
        MyApplication.tracker.setScreenName("Show Category");
        MyApplication.tracker.send(new HitBuilders.ScreenViewBuilder().build());
        // Log the screen view
        MyApplication.logScreen("Show Category", userInfo, this);
        MyApplication.logEvent("Show Category", "Show Category");
    }

    private void initViews() {
        // Load Views and ad it
        recyclerView = findViewById(R.id.recycler_view);
        swipeRefresh = findViewById(R.id.swipe_refresh_layout_category);
        // These four colors cycle in the refresh spinner.
        swipeRefresh.setColorSchemeResources(R.color.orange, R.color.green, R.color.blue, R.color.red);

        // Calculate the number of grid columns
        int spanCount = AppUtils.calculateNoOfColumns(context, 120);

        // Set the Category List Grid
        categories = new ArrayList<>();
        GridLayoutManager layoutManager = new GridLayoutManager(context, spanCount);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new AppUtils.GridSpacing(1, AppUtils.dpToPx(2, context.getResources()), true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new CategoryAdapter(context, categories, recyclerView, true);
        recyclerView.setAdapter(adapter);

        // Set Event Listener
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Canceling the executed call makes its onFailure see isCanceled and skip the
                // error screen, so the old request cannot show an error over the fresh load.
                if (categoryCall != null && categoryCall.isExecuted()) {
                    // Cancel if any loading occur
                    categoryCall.cancel();
                }

                // Clearing the adapter first means the reload replaces the list rather than
                // appending page 1 again.
                adapter.resetListData();
                loadWithDelay(1);
            }
        });

        adapter.setOnLoadMoreListener(new CategoryAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int current_page) {
                // Example: with totalItems 11, 8 items shown and current_page 1, loadWithDelay(2)
                // is called; with 11 or more items, or with current_page 0, setLoaded is called on
                // the adapter instead.
                if ((totalItems > adapter.getItemCount()) && (current_page != 0)) {
                    loadWithDelay(current_page + 1);
                } else {
                    adapter.setLoaded();
                }
            }
        });

        adapter.setOnItemClickListener(new CategoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Category viewModel, int pos) {
                // asContext is used because inside this anonymous listener "this" refers to the
                // listener, not the activity.
                Intent i_child = new Intent(asContext(), CategoryMovies.class);
                i_child.putExtra("category_id", viewModel.id);
                i_child.putExtra("category_name", viewModel.name);
                startActivity(i_child);
            }
        });

        // Switch to the grid before the first request so a failure layout does not stay visible.
        showFailedView(false);
        loadCategories(1);
    }


    private void loadCategories(final int page) {
        setLoading(true);
        // The first argument is produced by AppUtils.decode from a fixed string; the second is the
        // device id from AppUtils.
        categoryCall = ApiClient.createService().getCategories(AppUtils.decode("9ZrARuztW0FtD2pJK5yWCy2UrJO27oqVXfpw5cQUT3xrZZHIVm6pxLIelpnSR+fI"), AppUtils.getDeviceId(context));
        categoryCall.enqueue(new Callback<CategoryCallback>() {
            @Override
            public void onResponse(Call<CategoryCallback> call, Response<CategoryCallback> response) {
                CategoryCallback resp = response.body();
                // Success needs a body whose status is "1"; a null body, which Retrofit gives for
                // a non-success HTTP status, or any other status shows the generic error with the
                // Indonesian message.
                if (resp != null && resp.status.equals("1")) {
                    totalItems = 11;
                    showCategories(resp.data);
                } else {
                    // request failed or returned an error status
                    Drawable cover = ContextCompat.getDrawable(context, R.drawable.ic_ghost);
                    showErrorView(true, cover, "Opppsss!", "Ada kesalahan saat memuat data, silahkan coba kembali.");
                    setLoading(false);
                }
            }

            @Override
            public void onFailure(Call<CategoryCallback> call, Throwable t) {
                // Canceled calls also arrive in onFailure, so they are filtered out here.
                if (!call.isCanceled()) {
                    showLoadError(page);
                }
            }
        });
    }


    /**
     * After insertData, an empty list swaps the grid for the failure layout, otherwise the grid is
     * shown; the spinner is turned off either way.
     */
    private void showCategories(final List<Category> list_cat) {
        // Add items to Adapter
        adapter.insertData(list_cat);
        showFailedView(false);
        if (list_cat.size() == 0) {
            showFailedView(true);
        }
        setLoading(false);
    }


    /**
     * Holds the page of the last failed load; only showLoadError writes it.
     */
    private int page = 1;

    /**
     * setLoaded is called on the adapter before the error view is shown, and the connectivity
     * check picks between a general error and a no-internet message, each with its own image.
     */
    private void showLoadError(int current_page) {
        page = current_page;
        adapter.setLoaded();
        setLoading(false);

        if (NetworkUtil.isConnected(context)) {
            Drawable cover = ContextCompat.getDrawable(context, R.drawable.ic_ghost);
            showErrorView(true, cover, "Opppsss!", "Something went wrong!, please try again!");
        } else {
            Drawable cover = ContextCompat.getDrawable(context, R.drawable.img_no_internet_satellite);
            showErrorView(true, cover, "Whoops!", "No internet connections found. Check your connection or try again");
        }
        setLoading(false);

    }


    /**
     * Only toggles visibility of the grid and lyt_failed; unlike showErrorView it leaves the error
     * texts and image as they were.
     */
    private void showFailedView(boolean show) {
        View lyt_failed = findViewById(R.id.lyt_failed);
        if (show) {
            recyclerView.setVisibility(View.GONE);
            lyt_failed.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            lyt_failed.setVisibility(View.GONE);
        }
    }


    private void showErrorView(boolean show, Drawable image, String message, String description) {
        View lyt_failed = findViewById(R.id.lyt_failed);
        TextView tv_message = findViewById(R.id.error_title);
        TextView tv_description = findViewById(R.id.error_description);
        ImageView img = findViewById(R.id.error_image);
        AppCompatButton btn = findViewById(R.id.bt_retry);

        // The retry listener is replaced on every call and reloads from page 1 after the delay.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadWithDelay(1);
            }
        });

        if (show) {
            // message fills error_title and description fills error_description. When hiding, the
            // image and both texts are ignored.
            tv_message.setText(message);
            tv_description.setText(description);
            img.setImageDrawable(image);

            recyclerView.setVisibility(View.GONE);
            lyt_failed.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            lyt_failed.setVisibility(View.GONE);
        }
    }


    // Show or hide the SwipeRefresh indicator
    private void setLoading(final boolean loading) {
        // Turning off applies at once; turning on is posted to the SwipeRefreshLayout's message
        // queue, so it runs on the UI thread after work already queued for the view.
        if (!loading) {
            swipeRefresh.setRefreshing(loading);
        } else {
            swipeRefresh.post(new Runnable() {
                @Override
                public void run() {
                    swipeRefresh.setRefreshing(loading);
                }
            });
        }
    }


    /**
     * The page argument only chooses between two branches that both turn the spinner on; the
     * delayed load requests page 1 whatever page is passed.
     */
    private void loadWithDelay(int page) {
        // Load with Delay
        showFailedView(false);
        if (page == 1) {
            setLoading(true);
        } else {
            setLoading(true);
        }

        // new Handler() binds to the calling thread's Looper, here the main thread, so the load
        // starts on the UI thread 1000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadCategories(1);
            }
        }, 1000);
    }


    public void initToolbar() {
        android.support.v7.widget.Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar can return null, hence the check before enabling the up arrow and
        // setting the title.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("Daftar Genre Dan Kategori");
        }
    }


    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Gives anonymous listeners a reference to the activity itself.
     */
    public Context asContext() {
        return ListGenre.this;
    }

    /**
     * Copies the user fields from MyApplication into userInfo; a userId of "0" sends the user to
     * WelcomeActivity and finishes this screen.
     */
    public void checkLogin() {
        userId = MyApplication.userId;
        String userEmail = MyApplication.userEmail;
        String userName = MyApplication.userName;
        userInfo.putString("user_id", userId);
        userInfo.putString("user_name", userName);
        userInfo.putString("user_email", userEmail);
        // jika belum login, buka WelcomeActivity
        if(userId.equals("0")){
            Intent intent = new Intent(context, WelcomeActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The ad views exist only when initAds ran, so each is null-checked, and both are released
        // before super.onDestroy.
        if (facebookAd != null) {
            facebookAd.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
