/*
 * Loads the user's invoices in onResume, so the list is fetched again each time the screen is
 * shown, not only when it is first created. It fills a plain ListView with one text row per
 * invoice, or shows a message in txt_empty instead. showEmpty and showInvoices each toggle both
 * views, so only one is visible at a time. A tapped row passes all of its invoice's fields to
 * TagihanDetailActivity as t_* extras.
 */
package id.nf21.pro.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import id.nf21.pro.R;
import id.nf21.pro.api.ApiClient;
import id.nf21.pro.callbacks.TagihanCallback;
import id.nf21.pro.models.Tagihan;
import id.nf21.pro.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The user's invoices, newest first; one opens TagihanDetailActivity. The list is loaded again
 * each time the screen comes back, so a confirmation sent from the detail shows here.
 */
public class TagihanActivity extends AppCompatActivity {

    private ListView listView;
    private TextView txt_empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tagihan);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Tagihan Saya");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        listView = findViewById(R.id.list_tagihan);
        txt_empty = findViewById(R.id.txt_empty);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request sends MyApplication.userId and the fixed argument 1.
        ApiClient.createService().getInvoices(MyApplication.getApiKey(), AppUtils.getDeviceId(this), MyApplication.userId, 1)
                .enqueue(new Callback<TagihanCallback>() {
                    @Override
                    public void onResponse(Call<TagihanCallback> call, Response<TagihanCallback> response) {
                        TagihanCallback resp = response.body();
                        // A null body or a status other than "1" counts as failure. The server's
                        // error text is shown only when a body exists.
                        if (resp == null || !resp.status.equals("1")) {
                            showEmpty(resp != null ? resp.error : "Sorry, Something went wrong, please try again later!");
                        } else if (resp.data.isEmpty()) {
                            showEmpty("Kamu belum punya tagihan.");
                        } else {
                            showInvoices(resp.data);
                        }
                    }

                    @Override
                    public void onFailure(Call<TagihanCallback> call, Throwable t) {
                        showEmpty("Tidak dapat terhubung ke server, pastikan koneksi internet kamu aktif");
                    }
                });
    }

    private void showEmpty(String message) {
        txt_empty.setText(message);
        txt_empty.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    private void showInvoices(final List<Tagihan> invoices) {
        List<String> labels = new ArrayList<>();
        for (Tagihan t : invoices) {
            // Example: id "12", total "50000", active "1", status "0" and status_konfirmasi "10"
            // give the row "ITN12  Rp 50000" followed by a line with "Menunggu Pembayaran".
            labels.add("ITN" + t.id + "  Rp " + t.total + "\n" + statusLabel(t));
        }
        txt_empty.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        // A new adapter is set on every resume, replacing the previous list.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        // The listener holds this call's invoices, so each position maps to the same list that the
        // adapter shows.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Tagihan t = invoices.get(position);
                Intent intent = new Intent(TagihanActivity.this, TagihanDetailActivity.class);
                intent.putExtra("t_id", t.id);
                intent.putExtra("t_total", t.total);
                intent.putExtra("t_status", t.status);
                intent.putExtra("t_siklus", t.siklus);
                intent.putExtra("t_metode", t.metode);
                intent.putExtra("t_created", t.created);
                intent.putExtra("t_due_date", t.due_date);
                intent.putExtra("t_active", t.active);
                intent.putExtra("t_tanggal", t.tanggal);
                intent.putExtra("t_status_konfirmasi", t.status_konfirmasi);
                startActivity(intent);
            }
        });
    }

    /**
     * The status an invoice's detail shows, by the same rules.
     */
    private static String statusLabel(Tagihan t) {
        // The order of the checks decides the label. active "0" wins over everything else, so a
        // paid but cancelled invoice shows "Di Batalkan". status only matters when
        // status_konfirmasi is "10": status "1" with "10" falls through to "Konfirmasi Di Tolak".
        if (t.active.equals("0")) {
            return "Di Batalkan";
        } else if (t.status.equals("0") && t.status_konfirmasi.equals("10")) {
            return "Menunggu Pembayaran";
        } else if (t.status_konfirmasi.equals("0")) {
            return "Sedang Di Review";
        } else if (t.status_konfirmasi.equals("1")) {
            return "Lunas";
        }
        return "Konfirmasi Di Tolak";
    }
}
