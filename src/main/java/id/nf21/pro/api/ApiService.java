/*
 * Declares the Retrofit endpoints for the movie catalogue, user accounts, comments and invoices.
 * ApiClient.createService turns it into a working client, and each method returns a Call that the
 * caller must execute or enqueue. Every request carries the same two headers and a fixed
 * version=2.6 query in its path, and Retrofit appends the annotated parameters after it. List
 * endpoints page with page and limit and return a callback object that wraps status, counts and a
 * data list, while single-record endpoints return the model directly.
 */
package id.nf21.pro.api;

import id.nf21.pro.activities.MyApplication;
import id.nf21.pro.callbacks.CategoryCallback;
import id.nf21.pro.callbacks.KomentarCallback;
import id.nf21.pro.callbacks.MoviesCallback;
import id.nf21.pro.callbacks.TagihanCallback;
import id.nf21.pro.models.DUsers;
import id.nf21.pro.models.Movies;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiService {

    /**
     * This is not a compile-time constant because it calls getPowder(). It is built once, when the
     * interface is first initialized, and keeps that value afterwards.
     */
    static final String powderVersion = "2.6&powder=" + MyApplication.getPowder();

    /**
     * Cache-Control max-age=0 asks caches to revalidate. The same two headers are repeated on
     * every endpoint, so a change to them must be made on all of them.
     */
    @Headers({"Cache-Control: max-age=0", "Data-Agent: nfduasatu Engine"})
    @GET("category.php?version=2.6")
    Call<CategoryCallback> getCategories(@Query("key") String key, @Query("hs") String hs);

    /**
     * Random picks take only a limit and no page.
     */
    @Headers({"Cache-Control: max-age=0", "Data-Agent: nfduasatu Engine"})
    @GET("m_by_rand.php?version=2.6")
    Call<MoviesCallback> getRandomMovies(@Query("key") String key, @Query("powder") String apiKey, @Query("limit") int amount);

    @Headers({"Cache-Control: max-age=0", "Data-Agent: nfduasatu Engine"})
    @GET("m_by_new.php?version=2.6")
    Call<MoviesCallback> getNewMovies(@Query("key") String key, @Query("powder") String apiKey, @Query("page") int page, @Query("limit") int amount);

    /**
     * category_name filters the list, and page and limit page through it as in getNewMovies.
     */
    @Headers({"Cache-Control: max-age=0", "Data-Agent: nfduasatu Engine"})
    @GET("m_by_cat.php?version=2.6")
    Call<MoviesCallback> getMoviesByCategory(@Query("key") String key, @Query("powder") String apiKey, @Query("page") int page, @Query("limit") int amount
            , @Query("category_name") String category);

    @Headers({"Cache-Control: max-age=0", "Data-Agent: nfduasatu Engine"})
    @GET("m_by_cat_random.php?version=2.6")
    Call<MoviesCallback> getRandomMoviesByCategory(@Query("key") String key, @Query("powder") String apiKey, @Query("limit") int amount
            , @Query("category_name") String category);

    @Headers({"Cache-Control: max-age=0", "Data-Agent: nfduasatu Engine"})
    @GET("m_by_recomended.php?version=2.6")
    Call<MoviesCallback> getRecommendedMovies(@Query("key") String key, @Query("powder") String apiKey, @Query("page") int page, @Query("limit") int amount);

    @Headers({"Cache-Control: max-age=0", "Data-Agent: nfduasatu Engine"})
    @GET("m_by_search.php?version=2.6")
    Call<MoviesCallback> searchMovies(@Query("key") String key, @Query("powder") String apiKey, @Query("page") int page, @Query("limit") int amount
            , @Query("q") String query);

    /**
     * Both user lookups hit data_user.php. Adding token gives the call MyFirebaseInstanceIDService
     * uses to report a refreshed push token together with the user id.
     */
    @Headers({"Cache-Control: max-age=0", "Data-Agent: nfduasatu Engine"})
    @GET("data_user.php?version=2.6")
    Call<DUsers> getUserData(@Query("key") String key, @Query("hs") String hs, @Query("id") String id);

    @Headers({"Cache-Control: max-age=0", "Data-Agent: nfduasatu Engine"})
    @GET("data_user.php?version=2.6")
    Call<DUsers> getUserByToken(@Query("key") String key, @Query("hs") String hs, @Query("id") String id, @Query("token") String token);

    @Headers({"Cache-Control: max-age=0", "Data-Agent: nfduasatu Engine"})
    @GET("data_movie.php?version=2.6")
    Call<Movies> getMovieData(@Query("key") String key, @Query("hs") String hs, @Query("id") String id);

    /**
     * Facebook sign-in sends name, email, fb_id and gender as query parameters on a GET, so they
     * are part of the URL.
     */
    @Headers({"Cache-Control: max-age=0", "Data-Agent: nfduasatu Engine"})
    @GET("fb_login.php?version=2.6")
    Call<DUsers> fbLogin(@Query("key") String key, @Query("hs") String hs, @Query("name") String name
            , @Query("email") String email, @Query("fb_id") String fb_id, @Query("gender") String gender);

    @Headers({"Cache-Control: max-age=0", "Data-Agent: nfduasatu Engine"})
    @FormUrlEncoded
    @POST("login.php?version=2.6")
    Call<DUsers> login(@Query("key") String key, @Query("hs") String hs, @Query("email") String email, @Field("password") String password);

    /**
     * Uses the same split as login: the password goes in the body, and name, email and gender go
     * in the URL.
     */
    @Headers({"Cache-Control: max-age=0", "Data-Agent: nfduasatu Engine"})
    @FormUrlEncoded
    @POST("register.php?version=2.6")
    Call<DUsers> register(@Query("key") String key, @Query("hs") String hs, @Query("name") String name
            , @Query("email") String email, @Field("password") String password, @Query("gender") String gender);

    @Headers({"Cache-Control: max-age=0", "Data-Agent: nfduasatu Engine"})
    @GET("m_by_pop.php?version=2.6")
    Call<MoviesCallback> getPopularMovies(@Query("key") String key, @Query("powder") String apiKey, @Query("page") int page, @Query("limit") int amount);

    /**
     * Favourites are limited to one user_id in addition to page and limit.
     */
    @Headers({"Cache-Control: max-age=0", "Data-Agent: nfduasatu Engine"})
    @GET("m_by_fav.php?version=2.6")
    Call<MoviesCallback> getFavoriteMovies(@Query("key") String key, @Query("powder") String apiKey, @Query("page") int page
            , @Query("limit") int amount, @Query("user_id") String user_id);

    /**
     * Replies are looked up by kid alone, with no paging, while getComments pages the comments for
     * aid.
     */
    @Headers({"Cache-Control: max-age=0", "Data-Agent: nfduasatu Engine"})
    @GET("load_comments_reply_en.php?version=2.6")
    Call<KomentarCallback> getCommentReplies(@Query("key") String key, @Query("hs") String hs, @Query("kid") String kid);

    @Headers({"Cache-Control: max-age=0", "Data-Agent: nfduasatu Engine"})
    @GET("load_comments_en.php?version=2.6")
    Call<KomentarCallback> getComments(@Query("key") String key, @Query("hs") String hs, @Query("page") int page, @Query("limit") int amount
            , @Query("aid") String aId);

    /**
     * Invoices are paged by page number but take no limit, unlike the movie lists. Results arrive
     * as TagihanCallback, which also carries an error string.
     */
    @Headers({"Cache-Control: max-age=0", "Data-Agent: nfduasatu Engine"})
    @GET("get_invoice.php?version=2.6")
    Call<TagihanCallback> getInvoices(@Query("key") String key, @Query("hs") String hs, @Query("user_id") String user_id
            , @Query("page") int page);
}
