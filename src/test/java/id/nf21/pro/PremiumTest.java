/*
 * Tests the premium upgrade flow against ApiServer. Choosing a payment method and billing cycle in
 * UpgradePremium creates an invoice, and closed methods and failed price loads are reported.
 * TagihanActivity lists invoices and opens TagihanDetailActivity, where a bank payment proof is
 * sent. The helpers open each screen and wait until it has loaded. Invoices are also made by a
 * direct GET to action_premium_new.php, so the list has data without the upgrade screen, and
 * NATIVE graphics mode lets the test encode a real PNG for the upload.
 */
package id.nf21.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import id.nf21.pro.activities.TagihanActivity;
import id.nf21.pro.activities.TagihanDetailActivity;
import id.nf21.pro.activities.UpgradePremium;
import id.nf21.pro.api.ApiClient;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PremiumTest extends AppTest {

    /**
     * String.valueOf turns a missing toast into "null", so the comparison never throws while it
     * waits.
     */
    private static void waitForToast(String text) throws Exception {
        waitFor(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /**
     * The wait runs the looper until the spinner reports the new position, and one more idle then
     * runs anything the selection posted.
     */
    private static void select(Spinner spinner, int position) throws Exception {
        spinner.setSelection(position);
        waitFor(() -> spinner.getSelectedItemPosition() == position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Logs in user 1 with premiumStatus 1 first. The method list becoming visible is the sign that
     * loading finished, and the loading view must be gone by then.
     */
    private UpgradePremium openUpgrade() throws Exception {
        login("1", 1);
        final UpgradePremium activity = Robolectric.buildActivity(UpgradePremium.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.ly_metode).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
        return activity;
    }

    private TagihanActivity openInvoices() throws Exception {
        final TagihanActivity activity = Robolectric.buildActivity(TagihanActivity.class).setup().get();
        // Either the list or the empty text becomes visible, so this helper serves an account with
        // invoices and one without.
        waitFor(() -> activity.findViewById(R.id.list_tagihan).getVisibility() == View.VISIBLE
                || activity.findViewById(R.id.txt_empty).getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void aCycleOfAMethodMakesAnInvoice() throws Exception {
        UpgradePremium activity = openUpgrade();
        // Method 1 loads its price list into the spinner: 5 entries, where entry 1 is the 2-month
        // price of 50.000.
        click(activity, R.id.metode1);
        final Spinner prices = activity.findViewById(R.id.daftar_harga);
        waitFor(() -> prices.getAdapter() != null);
        assertEquals(5, prices.getAdapter().getCount());
        assertEquals("(50.000) 2 Bulan", prices.getAdapter().getItem(1));

        click(activity, R.id.bt_premium);
        // Checked right after the click without any wait, so the missing-cycle prompt comes from
        // the screen itself, with no request.
        assertEquals("Harap pilih siklus pembayaran kamu, klik  pilih siklus pembayaran", ShadowToast.getTextOfLatestToast());
        // Entry 1 is chosen, and the invoice the server then records has total 50000, the same
        // price the entry shows.
        select(prices, 1);
        click(activity, R.id.bt_premium);
        waitForToast("Tagihan kamu berhasil di buat, silahkan lakukan pembayaran!");
        assertEquals(TagihanActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("50000", ApiClient.createService().getInvoices("k", "hs", "1", 1).execute().body().data.get(0).total);
    }

    @Test
    public void aClosedMethodSaysSoAndAFailedPriceLoadOffersARetry() throws Exception {
        // server.methods maps a method name to whether it is open. Setting pulsa to false before
        // the screen opens makes method 2 answer with the closed message.
        server.methods.put("pulsa", false);
        UpgradePremium activity = openUpgrade();
        click(activity, R.id.metode2);
        // The method list stays visible, so after a closed method the user is still at the choice
        // of method.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Pembayaran menggunakan metode transfer pulsa saat ini di tutup"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ly_metode).getVisibility());

        // With the server stopped, method 1's price request fails, and the screen asks in an
        // AlertDialog whether to retry.
        server.stop();
        click(activity, R.id.metode1);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("Ada kesalahan saat memuat daftar harga, apakah kamu ingin mencoba lagi??",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void invoicesAreListedAndOneOpensItsDetail() throws Exception {
        login("1", 1);
        TagihanActivity empty = openInvoices();
        assertEquals("Kamu belum punya tagihan.", ((TextView) empty.findViewById(R.id.txt_empty)).getText().toString());

        // Creates an invoice on the server for user 1 with method 2 and cycle 1, so the list
        // opened next has one row.
        new URL(server.url() + "action_premium_new.php?key=k&metode=2&siklus=1&user_id=1").openStream().close();
        TagihanActivity activity = openInvoices();
        ListView list = activity.findViewById(R.id.list_tagihan);
        // Each row joins the invoice number, the total and the status text on two lines. This
        // invoice, made with method 2 and cycle 1, totals 148500.
        assertEquals("ITN1001  Rp 148500\nMenunggu Pembayaran", list.getAdapter().getItem(0));
        // A null view is enough here: the list's item listener uses the position, 0, and passes
        // that invoice's fields as string extras.
        list.performItemClick(null, 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(TagihanDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("t_id"));
        assertEquals("2", detail.getStringExtra("t_metode"));
        assertEquals("1", detail.getStringExtra("t_siklus"));
        assertEquals("10", detail.getStringExtra("t_status_konfirmasi"));
    }

    @Test
    public void aBankProofIsSentAndTheInvoiceGoesUnderReview() throws Exception {
        login("1", 1);
        // Method 1 with cycle 0 gives invoice 1001 with amount 50000, which the detail screen
        // shows as the 2-month plan.
        new URL(server.url() + "action_premium_new.php?key=k&metode=1&siklus=0&user_id=1").openStream().close();
        TagihanActivity list = openInvoices();
        ((ListView) list.findViewById(R.id.list_tagihan)).performItemClick(null, 0, 0);
        Intent extras = shadowOf(list).getNextStartedActivity();
        // The detail activity is built from the recorded intent, so it gets the same extras a tap
        // on the list passes.
        final TagihanDetailActivity activity = Robolectric.buildActivity(TagihanDetailActivity.class, extras).setup().get();
        assertEquals("Menunggu Pembayaran", ((TextView) activity.findViewById(R.id.txt_status)).getText().toString());
        assertEquals("Premium 2 Bulan", ((TextView) activity.findViewById(R.id.txt_siklus)).getText().toString());

        click(activity, R.id.bt_bayar);
        // The pay button opens a chooser. The inner intent's URL carries the amount, the due date
        // taken from the extras and the invoice id.
        Intent page = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://apps.contohapp.example/static/bayar-bank.php?jumlah=50000&due_date="
                + extras.getStringExtra("t_due_date") + "&id_tagihan=1001", page.getDataString());

        click(activity, R.id.bt_konfirmasi);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Sending before an account and image are chosen only shows a prompt and sends nothing.
        dialog.findViewById(R.id.bt_kirim).performClick();
        assertEquals("silahkan pilih gambar dulu!", ShadowToast.getTextOfLatestToast());

        // Choosing account 1 shows the proof section, whose gallery button starts an image pick
        // for a result.
        select((Spinner) dialog.findViewById(R.id.daftar_rekening), 1);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.bagian_bukti).getVisibility());
        dialog.findViewById(R.id.bt_galeri).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The picked content URI is served from an in-memory 40 by 30 blue PNG registered with the
        // shadow content resolver, so the activity can open it like a gallery image. Delivering
        // the result makes the send button visible.
        Uri uri = Uri.parse("content://media/external/images/media/7");
        Bitmap image = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.bt_kirim).getVisibility());

        // After the upload, the same invoice is listed with total 50000 and the under-review
        // status, so the server updated it.
        dialog.findViewById(R.id.bt_kirim).performClick();
        waitForToast("SUCCESS!... Konfirmasi Pembayaran Kamu berhasil di kirim!");
        TagihanActivity after = openInvoices();
        assertEquals("ITN1001  Rp 50000\nSedang Di Review",
                ((ListView) after.findViewById(R.id.list_tagihan)).getAdapter().getItem(0));
    }
}
