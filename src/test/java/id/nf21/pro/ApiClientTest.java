/*
 * Calls each ApiService method once against the ApiServer that AppTest starts before every test,
 * and checks the decoded bodies, so a mismatch between a request's path, parameters or JSON field
 * names and the server's replies fails here rather than deep inside an activity test. AppTest's
 * @Before has already pointed MyApplication's URLs at that server when the body runs, and every
 * call runs synchronously through execute().
 */
package id.nf21.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import id.nf21.pro.api.ApiClient;
import id.nf21.pro.api.ApiService;
import id.nf21.pro.callbacks.CategoryCallback;
import id.nf21.pro.callbacks.KomentarCallback;
import id.nf21.pro.callbacks.MoviesCallback;
import id.nf21.pro.models.DUsers;
import id.nf21.pro.models.Movies;

import org.junit.Test;

public class ApiClientTest extends AppTest {

    @Test
    public void eachCallReachesItsEndpointWithItsValues() throws Exception {
        ApiService api = ApiClient.createService();
        CategoryCallback categories = api.getCategories("k", "hs").execute().body();
        assertEquals("1", categories.status);
        assertEquals(11, categories.data.size());
        assertEquals("genre", categories.data.get(0).type);

        DUsers user = api.login("k", "hs", "demo@nf21.local", "demo123").execute().body();
        assertEquals("1", user.status);
        assertEquals("Demo User", user.data.name);
        assertEquals("free", user.data.type);
        // request() builds the HTTP request without sending it, so these two lines check only the
        // URL: a null password query parameter means login and register carry the password outside
        // the query string.
        assertNull(api.login("k", "hs", "demo@nf21.local", "demo123").request().url().queryParameter("password"));
        assertNull(api.register("k", "hs", "N", "n@nf21.local", "pw", "male").request().url().queryParameter("password"));

        // With page 2 and a page size of 10, the expected 4 rows are what is left of the 14
        // counted in count_total after the first 10. Newest comes first, so page one holds ids 14
        // down to 5 and this page starts at id 4.
        MoviesCallback newest = api.getNewMovies("k", "p", 2, 10).execute().body();
        assertEquals(4, newest.data.size());
        assertEquals(14, newest.count_total);
        assertEquals("4", newest.data.get(0).id);

        MoviesCallback korea = api.getMoviesByCategory("k", "p", 1, 30, "Korea").execute().body();
        assertEquals(3, korea.data.size());
        assertEquals("Kota Hujan", korea.data.get(0).title);

        Movies movie = api.getMovieData("k", "hs", "2").execute().body();
        assertEquals("1", movie.status);
        assertEquals("Drama", movie.category_name);
        assertEquals("201", movie.views);

        KomentarCallback comments = api.getComments("k", "hs", 1, 20, "1").execute().body();
        assertEquals(2, comments.data.size());
        assertEquals("Filmnya bagus!", comments.data.get(0).komentar);
        assertEquals("Setuju!", api.getCommentReplies("k", "hs", "1").execute().body().data.get(0).komentar);
        // User 1 has no invoices on a fresh server, and the list decodes as empty rather than
        // null, since size() is called on it.
        assertEquals(0, api.getInvoices("k", "hs", "1", 1).execute().body().data.size());
    }
}
