/*
 * Shows one invoice, passed in through Intent extras, and lets the user pay it or confirm payment.
 * onCreate reads the extras, turns the method and cycle codes into labels, and picks the status
 * text and which action or contact sections are shown; it fills the analytics bundle before
 * tracking the screen. The pay and confirm buttons open web pages that carry the amount, due date
 * and invoice id. Bank confirmation instead opens a dialog where the user picks a bank and takes
 * or chooses a proof photo. onActivityResult loads that photo into buktiBitmap, and sendBankProof
 * posts it, JPEG-compressed and Base64-encoded, through HttpPoster on a background task.
 */
package id.nf21.pro.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.analytics.HitBuilders;

import id.nf21.pro.R;
import id.nf21.pro.utils.AppUtils;
import id.nf21.pro.utils.CryptoHelper;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TagihanDetailActivity extends AppCompatActivity {

    /**
     * Captured when the activity is constructed and used as the Context for dialogs, toasts,
     * messages and web-page launches in every handler below.
     */
    private Context context = this;
    /**
     * Filled by fillUserData with the user's id, name and email plus the invoice id, then logged
     * by trackScreen.
     */
    Bundle analyticsParams = new Bundle();
    @BindView(R.id.txt_status)
    TextView txt_status;
    @BindView(R.id.txt_status_detail)
    TextView txt_status_detail;
    @BindView(R.id.txt_id_tagihan)
    TextView txt_id_tagihan;
    @BindView(R.id.txt_metode_pembayaran)
    TextView txt_metode_pembayaran;
    @BindView(R.id.txt_terbit)
    TextView txt_terbit;
    @BindView(R.id.txt_jatuh_tempo)
    TextView txt_jatuh_tempo;
    @BindView(R.id.txt_jumlah_tagihan)
    TextView txt_jumlah_tagihan;
    @BindView(R.id.txt_siklus)
    TextView txt_siklus;
    @BindView(R.id.bt_konfirmasi)
    AppCompatButton bt_konfirmasi;
    private String metodeCode;
    private String paketLabel;
    private String metodeLabel;
    private String userId;
    @BindView(R.id.ly_status)
    LinearLayout ly_status;
    @BindView(R.id.ly_kontak)
    LinearLayout ly_kontak;
    @BindView(R.id.ly_aksi)
    LinearLayout ly_aksi;
    @BindView(R.id.ly_jumlah)
    LinearLayout ly_jumlah;
    @BindView(R.id.ly_info)
    LinearLayout ly_info;
    @BindView(R.id.txt_total_info)
    TextView txt_total_info;
    private Uri galleryUri;
    private String selectedBank;
    /**
     * Backing list for the bank spinner. showBankDialog clears and refills it each time, so the
     * placeholder entry always sits at index 0.
     */
    final List<String> rekeningList = new ArrayList<>();
    /**
     * Instance state read and cleared by HttpPoster.buildQuery to decide whether an '&' goes
     * before the next pair.
     */
    boolean isFirstParam = true;
    /**
     * Proof image chosen in the bank dialog. Null means none is chosen yet, and then the send
     * button shows a message instead of uploading.
     */
    Bitmap buktiBitmap;
    private String idTagihan;
    private String total;
    private String status;
    private String siklusCode;
    private String created;
    private String dueDate;
    private String active;
    private String tanggal;
    private String statusKonfirmasi;
    /**
     * Dialog views are assigned in showBankDialog and reached later from onActivityResult and the
     * upload task, so they are kept as fields.
     */
    AppCompatButton btnKirim;
    RelativeLayout bagianFoto;
    ImageView buktiImage;
    Dialog dialog;
    /**
     * Set in onCreate from values decoded by AppUtils, and used by the upload task as the endpoint
     * base and the "key" form field.
     */
    String apiBaseUrl;
    String apiKey;
    CryptoHelper cipher;
    /**
     * Encrypted payload produced in onCreate and sent as the "powder" field.
     */
    String encryptedKey;
    /**
     * Shown in the upload task's onPreExecute and dismissed in its onPostExecute.
     */
    ProgressDialog progressDialog;
    private String skuZero = "id.nf21.pro.sku0";
    private String skuOne = "id.nf21.pro.sku1";
    private String skuTwo = "id.nf21.pro.sku2";
    private String skuThree = "id.nf21.pro.sku3";
    private int idCode = 11514;
    private String pendingNote = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_tagihan2);
        ButterKnife.bind(this);

        // Every invoice field arrives as a string extra. The code checks below call equals on
        // metodeCode, siklusCode, status, statusKonfirmasi and active, so those extras must be
        // present.
        idTagihan = getIntent().getStringExtra("t_id");
        total = getIntent().getStringExtra("t_total");
        status = getIntent().getStringExtra("t_status");
        siklusCode = getIntent().getStringExtra("t_siklus");
        metodeCode = getIntent().getStringExtra("t_metode");
        created = getIntent().getStringExtra("t_created");
        dueDate = getIntent().getStringExtra("t_due_date");
        active = getIntent().getStringExtra("t_active");
        tanggal = getIntent().getStringExtra("t_tanggal");
        statusKonfirmasi = getIntent().getStringExtra("t_status_konfirmasi");

        apiBaseUrl = AppUtils.decode(MyApplication.encodedApiUrl);
        apiKey = AppUtils.decode(MyApplication.encodedApiKey);
        final String cipherKey = AppUtils.decode("oM74X45xbUtj6lhtorofBMBJiOW8x0xzoSe+gEHUmf4=");
        final String cipherIv = AppUtils.decode("cqQwlZY8KzOmKFrvMMwfCCCjf7WTzd56ckrdNCIdeFg=");
        // The cipher is built from a key and IV decoded by AppUtils and is used right below to
        // encrypt the payload from AppUtils.createPayload.
        cipher = new CryptoHelper(cipherKey, cipherIv);
        // Token sent as "powder" along with the payment confirmation upload
        try {
            // If encryption throws, encryptedKey stays null and an error-code message is shown,
            // but the screen still loads.
            encryptedKey = CryptoHelper.encode(cipher.encrypt(AppUtils.createPayload()));
        } catch (Exception e) {
            MyApplication.showMessage("Sepertinya Ada Masalah yang menyebabkan aplikasi error!, mohon segara laporkan error kode ini ke admin, ERRORCODE776", context);
            e.printStackTrace();
        }

        // Codes 3 to 6 hide the confirm button, so confirmation from this screen is reachable only
        // for codes 1, 2 and unrecognized codes. An unrecognized code leaves metodeLabel null,
        // which shows as empty text.
        if (metodeCode.equals("1")) {
            metodeLabel = "Transfer Bank";
        } else if (metodeCode.equals("2")) {
            metodeLabel = "Transfer Pulsa";
        } else if (metodeCode.equals("3")) {
            metodeLabel = "Google Play";
            bt_konfirmasi.setVisibility(View.GONE);
        } else if (metodeCode.equals("4")) {
            metodeLabel = "GO-PAY";
            bt_konfirmasi.setVisibility(View.GONE);
        } else if (metodeCode.equals("5")) {
            metodeLabel = "OVO";
            bt_konfirmasi.setVisibility(View.GONE);
        } else if (metodeCode.equals("6")) {
            metodeLabel = "ALFAMART";
            bt_konfirmasi.setVisibility(View.GONE);
        }

        // Any cycle code other than 1, 2 or 3 falls back to the same label as code 0.
        if (siklusCode.equals("0")) {
            paketLabel = "Premium 2 Bulan";
        } else if (siklusCode.equals("1")) {
            paketLabel = "Premium 6 Bulan";
        } else if (siklusCode.equals("2")) {
            paketLabel = "Premium 1 Tahun";
        } else if (siklusCode.equals("3")) {
            paketLabel = "Premium 3 Tahun";
        } else {
            paketLabel = "Premium 2 Bulan";
        }

        txt_siklus.setText(this.paketLabel);

        // The "awaiting payment" layout is used only when status is "0" and statusKonfirmasi is
        // "10". For example, status "0" with statusKonfirmasi "1" takes this branch and shows the
        // paid label.
        if (!status.equals("0") || !statusKonfirmasi.equals("10")) {
            ly_aksi.setVisibility(View.GONE);
            ly_kontak.setVisibility(View.VISIBLE);
            // Confirmation code "0" means under review and "1" means paid. Any other value means
            // rejected, and the rejection text then depends on whether the method code is "2".
            if (statusKonfirmasi.equals("0")) {
                txt_total_info.setText("Total Yang Sudah Di Bayar");
                txt_status.setBackground(ContextCompat.getDrawable(context, R.drawable.label_kuning));
                txt_status.setText("Sedang Di Review");
                txt_status_detail.setText("Konfirmasi pembayaran kamu masih dalam proses pengecekan... biasanya proses ini memakan waktu 5 menit - 10 menit untuk pembayaran melalui transfer bank, 1 - 3 jam untuk pembayaran melalui transfer pulsa");
            } else if (statusKonfirmasi.equals("1")) {
                txt_total_info.setText("Total Yang Sudah Di Bayar");
                txt_status.setText("Lunas");
                txt_status.setBackground(ContextCompat.getDrawable(context, R.drawable.label_hijau));
                txt_status_detail.setText("Pembayaran kamu telah berhasil di verifikasi!, jika durasi premium kamu belum bertambah silahkan kontak tim kami!");
            } else {
                txt_total_info.setText("Total Yang Harus Di Bayar");
                txt_status.setBackground(ContextCompat.getDrawable(context, R.drawable.label_danger));
                txt_status.setText("Konfirmasi Di Tolak");
                if (metodeCode.equals("2")) {
                    txt_status_detail.setText("Kami mohon maaf!!!... Konfirmasi pembayaran kamu di tolak oleh tim ContohApp, biasanya hal ini terjadi karna kamu tidak mengirimkan data konfirmasi dengan benar.. contohnya seperti kamu salah menginputkan nomor SN atau nomor HP pengirim, dan pastikan juga kamu sudah mengirimkan pulsa ke nomor kami, untuk mengatasi permasalahan ini silahkan kontak tim kami segera, atau gunakan fitur live chat untuk mendapatkan respon yg lebih cepat, atau kamu juga bisa kontak kami melalui email pembayaran@contohapp.example");
                } else {
                    txt_status_detail.setText("Konfirmasi kamu di tolak oleh tim ContohApp, karena kami tidak menemukan nominal transaksi di rekening kami, pastikan kamu telah melakukan transfer baru lakukan konfirmasi pembayaran, untuk mengatasi permasalahan ini silahkan kontak tim kami segera, kamu bisa kontak tim kami melalui fitur live chat, atau bisa juga melalui email pembayaran@contohapp.example");
                }
            }
        } else {
            // Only unpaid, unconfirmed invoices show the action row with the pay and confirm
            // buttons.
            txt_total_info.setText("Total Yang Harus Di Bayar");
            ly_kontak.setVisibility(View.GONE);
            ly_aksi.setVisibility(View.VISIBLE);
            txt_status.setBackground(ContextCompat.getDrawable(context, R.drawable.label_kuning));
            txt_status.setText("Menunggu Pembayaran");
            txt_status_detail.setText("Saat ini status tagihan kamu sedang menunggu pembayaran dari kamu, silahkan klik tombol Lakukan Pembayaran untuk membayar tagihan kamu");
        }

        // This runs after the status block, so an inactive invoice overrides whatever label was
        // set there. For example, status "0" with confirmation "10" first gets "awaiting payment",
        // then becomes "cancelled" with the action and amount rows hidden.
        if (active.equals("0")) {
            ly_aksi.setVisibility(View.GONE);
            ly_jumlah.setVisibility(View.GONE);
            txt_status.setBackground(ContextCompat.getDrawable(context, R.drawable.label_danger));
            txt_status.setText("Di Batalkan");
            txt_status_detail.setText("Tagihan ini sudah tidak aktif lagi, kemungkinan besar karna sudah lewat dari tanggal jatuh tempo!");
        }

        // The same "ITN" prefix is used for the toolbar title, so the two always match.
        txt_id_tagihan.setText("ITN" + idTagihan);
        txt_metode_pembayaran.setText(metodeLabel);
        txt_terbit.setText(created);
        txt_jatuh_tempo.setText(dueDate);
        txt_jumlah_tagihan.setText(total);

        // fillUserData must run before trackScreen, because trackScreen logs analyticsParams and
        // would otherwise send an empty bundle.
        fillUserData();
        setupToolbar();
        trackScreen();
    }

    /**
     * Installs the layout's toolbar as the action bar, enables the up arrow that
     * onSupportNavigateUp handles, and titles it with the prefixed invoice id.
     */
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("ITN" + idTagihan);
        }
    }

    /**
     * Copies the user's identity from MyApplication's static fields into the analytics bundle.
     * userId is also kept as a field.
     */
    private void fillUserData() {
        userId = MyApplication.userId;
        String userEmail = MyApplication.userEmail;
        String userName = MyApplication.userName;
        analyticsParams.putString("user_id", userId);
        analyticsParams.putString("user_name", userName);
        analyticsParams.putString("user_email", userEmail);
        analyticsParams.putString("id_tagihan", idTagihan);
    }

    /**
     * Sends a screen view to the tracker and logs the same screen twice through MyApplication:
     * once with the bundle and once with an invoice-id string.
     */
    private void trackScreen() {
        MyApplication.tracker.setScreenName("Detail Tagihan");
        MyApplication.tracker.send(new HitBuilders.ScreenViewBuilder().build());
        MyApplication.logEvent("Detail Tagihan", analyticsParams, this);
        MyApplication.logEvent("Detail Tagihan", "ID Tagihan : " + idTagihan);
    }

    /**
     * Logs the tap, then opens the contact page in the app's web view helper.
     */
    @OnClick({R.id.bt_kontak})
    public void bt_kontak(View view) {
        MyApplication.logEvent("Contact US", "From Detail Tagihan");
        AppUtils.openWebPage("https://apps.contohapp.example/static/contact.php", "Kontak Kami", context);
    }

    @OnClick({R.id.bt_live_chat})
    public void bt_live_chat(View view) {
        MyApplication.logEvent("Open Live Chat", "From Detail Tagihan");
        MyApplication.trackEvent("Open Live Chat", context);
        AppUtils.openLiveChat(context);
    }

    /**
     * Picks the payment page by method code and passes the raw total, due date and invoice id as
     * query parameters, which are appended without URL encoding.
     */
    @OnClick({R.id.bt_bayar})
    public void bt_bayar(View view) {
        if (metodeCode.equals("1")) {
            MyApplication.logEvent("Klik Lakukan Pembayaran", "Bank");
            MyApplication.trackEvent("Klik Lakukan Pembayaran Bank", context);
            AppUtils.openWebPage(new StringBuilder().append("https://apps.contohapp.example/static/bayar-bank.php?jumlah=").append(total).append("&due_date=").append(dueDate).append("&id_tagihan=").append(idTagihan).toString(), "Lakukan Pembayaran", context);
            return;
        } else if (metodeCode.equals("2")) {
            MyApplication.logEvent("Klik Lakukan Pembayaran", "Pulsa");
            MyApplication.trackEvent("Klik Lakukan Pembayaran Pulsa", context);
            AppUtils.openWebPage(new StringBuilder().append("https://apps.contohapp.example/static/bayar-pulsa.php?jumlah=").append(total).append("&due_date=").append(dueDate).append("&id_tagihan=").append(idTagihan).toString(), "Lakukan Pembayaran", context);
            return;
        } else if (metodeCode.equals("3")) {
            // Code 3 only shows a message and opens nothing.
            MyApplication.showMessage("Pembayaran melalui google di tutup", context);
            return;
        } else if (metodeCode.equals("4")) {
            MyApplication.logEvent("Klik Lakukan Pembayaran", "GOPAY");
            AppUtils.openWebPage(new StringBuilder().append("https://apps.contohapp.example/static/gopay.php?jumlah=").append(total).append("&due_date=").append(dueDate).append("&id_tagihan=").append(idTagihan).toString(), "Lakukan Pembayaran GO-PAY", context);
            return;
        } else if (metodeCode.equals("5")) {
            MyApplication.logEvent("Klik Lakukan Pembayaran", "OVO");
            AppUtils.openWebPage(new StringBuilder().append("https://apps.contohapp.example/static/ovo.php?jumlah=").append(total).append("&due_date=").append(dueDate).append("&id_tagihan=").append(idTagihan).toString(), "Lakukan Pembayaran OVO", context);
            return;
        } else if (metodeCode.equals("6")) {
            MyApplication.logEvent("Klik Lakukan Pembayaran", "ALFAMART");
            AppUtils.openWebPage(new StringBuilder().append("https://apps.contohapp.example/static/alfamart.php?jumlah=").append(total).append("&due_date=").append(dueDate).append("&id_tagihan=").append(idTagihan).toString(), "Lakukan Pembayaran ALFAMART", context);
            return;
        } else {
            return;
        }
    }

    /**
     * Method code 1 opens the in-app bank proof dialog. Every other code that reaches this handler
     * opens the credit confirmation page with the amount and invoice id, and no due date.
     */
    @OnClick({R.id.bt_konfirmasi})
    public void bt_konfirmasi(View view) {
        if (metodeCode.equals("1")) {
            MyApplication.logEvent("Klik Konfirmasi Pembayaran", "Bank");
            showBankDialog();
            return;
        }

        MyApplication.logEvent("Klik Konfirmasi Pembayaran", "Pulsa");
        MyApplication.trackEvent("Klik Konfirmasi Pembayaran Pulsa", context);
        AppUtils.openWebPage(new StringBuilder().append("https://apps.contohapp.example/static/konfirmasi-pulsa.php?jumlah=").append(total).append("&id_tagihan=").append(idTagihan).toString(), "Konfirmasi Pembayaran", context);
        return;
    }

    /**
     * Builds a new dialog on each call. The send button and proof section start hidden; picking a
     * real bank reveals the proof section, and a loaded image reveals the send button.
     */
    private void showBankDialog() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_konfimasi_bank);
        dialog.setCancelable(true);
        // The window attributes are copied now but applied only after show(), which stretches the
        // dialog to full width.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        Spinner spinner = dialog.findViewById(R.id.daftar_rekening);
        AppCompatButton btnBukti = dialog.findViewById(R.id.bt_foto);
        AppCompatButton btnGallery = dialog.findViewById(R.id.bt_galeri);
        final LinearLayout bagianBukti = dialog.findViewById(R.id.bagian_bukti);
        // These are stored in fields rather than locals so that onActivityResult can show the
        // image and the send button once a photo arrives.
        btnKirim = dialog.findViewById(R.id.bt_kirim);
        bagianFoto = dialog.findViewById(R.id.bagian_foto);
        buktiImage = dialog.findViewById(R.id.buktiImage);
        ImageButton btnClose = dialog.findViewById(R.id.bt_close);

        btnBukti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCamera();
            }
        });

        btnGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openGallery();
            }
        });

        btnKirim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This guards the upload: sendBankProof compresses buktiBitmap without a null
                // check.
                if (buktiBitmap == null) {
                    MyApplication.showMessage("silahkan pilih gambar dulu!", context);
                } else {
                    sendBankProof();
                }
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hide() keeps the dialog object, but the next confirm tap builds a fresh one
                // anyway.
                dialog.hide();
            }
        });

        btnKirim.setVisibility(View.GONE);
        bagianBukti.setVisibility(View.GONE);

        // Clearing first keeps repeated dialog openings from stacking duplicate bank entries.
        rekeningList.clear();
        rekeningList.add("-- Klik untuk memilih Rekening Tujuan --");
        rekeningList.add("MANDIRI");
        rekeningList.add("BRI");
        rekeningList.add("BNI");
        rekeningList.add("BCA");

        // The adapter wraps rekeningList itself, so spinner positions index that list directly in
        // the listener.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_ku, rekeningList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                selectedBank = rekeningList.get(position);
                // The placeholder entry hides the proof section and clears the chosen image
                if (selectedBank.contains("--")) {
                    buktiBitmap = null;
                    bagianBukti.setVisibility(View.GONE);
                } else {
                    bagianBukti.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Showing the dialog first gives it a window whose attributes can then be replaced.
        dialog.show();
        dialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * Request code 8 routes the chosen image to the gallery branch of onActivityResult.
     */
    private void openGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 8);
    }

    /**
     * Request code 7 routes the result to the camera branch of onActivityResult.
     */
    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, 7);
    }

    /**
     * Both branches decode the returned content URI into buktiBitmap, show the preview and reveal
     * the send button. On an IOException they hide both the preview and the button again, but a
     * bitmap kept from an earlier pick stays set.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera branch acts only when the result carries a data URI. A result that has no URI
        // leaves the dialog as it was.
        if (requestCode == 7 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();

            try {
                bagianFoto.setVisibility(View.VISIBLE);
                buktiBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
                btnKirim.setVisibility(View.VISIBLE);
                buktiImage.setImageBitmap(buktiBitmap);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(context, "Ada kesalahan saat mengambil foto!, silahkan coba lagi", Toast.LENGTH_LONG).show();
                btnKirim.setVisibility(View.GONE);
                bagianFoto.setVisibility(View.GONE);
            }
        }
        // The gallery URI is also kept in galleryUri.
        if (requestCode == 8 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            galleryUri = data.getData();

            try {
                bagianFoto.setVisibility(View.VISIBLE);
                buktiBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), galleryUri);
                btnKirim.setVisibility(View.VISIBLE);
                buktiImage.setImageBitmap(buktiBitmap);
            } catch (IOException ex) {
                ex.printStackTrace();
                Toast.makeText(context, "Ada kesalahan saat mengambil foto dari galeri!, silahkan coba lagi", Toast.LENGTH_LONG).show();
                btnKirim.setVisibility(View.GONE);
                bagianFoto.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Expects buktiBitmap to be set and selectedBank to hold the chosen bank. The Kirim click
     * handler checks the first of these.
     */
    public void sendBankProof() {
        MyApplication.logEvent("Kirim Butki Pembayaran Bank", "ID Tagihan : " + idTagihan);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // JPEG quality 20 trades image detail for a much smaller upload. The bytes are then
        // Base64-encoded so they can be sent as a form field.
        buktiBitmap.compress(Bitmap.CompressFormat.JPEG, 20, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        // Base64.DEFAULT inserts line breaks. URLEncoder later turns these into %0A sequences in
        // the form body.
        final String encodedImage = Base64.encodeToString(byteArray, Base64.DEFAULT);
        // A local AsyncTask: the network call runs in doInBackground, while the progress dialog
        // and result handling run on the UI thread before and after it.
        class ProofUploadTask extends AsyncTask<Void, Void, String> {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The progress dialog is neither indeterminate-cancelable nor dismissible by the
                // user, so it stays up until onPostExecute dismisses it.
                progressDialog = ProgressDialog.show(
                        context, "Sedang mengirim konfirmasi pembayaran, harap tunggu!",
                        "Please Wait", false, false);
            }

            /**
             * Builds the form fields: api key, invoice id, amount, destination bank, image and
             * encrypted payload. They are posted to the confirmation endpoint under apiBaseUrl.
             */
            @Override
            protected String doInBackground(Void... params) {
                HttpPoster httpPoster = new HttpPoster();
                HashMap<String, String> data = new HashMap<String, String>();
                data.put("key", apiKey);
                data.put("id_tagihan", idTagihan);
                data.put("jumlah", total);
                data.put("tujuan", selectedBank);
                data.put("image", encodedImage);
                data.put("powder", encryptedKey);

                return httpPoster.postForm(apiBaseUrl + "/action_konfirmasi_bank.php", data);
            }

            /**
             * The server is expected to answer with JSON that has a "status" field, where "1"
             * means accepted, and an "error" message otherwise.
             */
            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                progressDialog.dismiss();
                try {
                    // If the HTTP call fails or returns a non-200 code, result is "". new
                    // JSONObject("") then throws a JSONException, and the user sees the
                    // ERRORCODE611 message.
                    JSONObject jsonObject = new JSONObject(result);
                    String statusNya = jsonObject.getString("status");
                    if (statusNya.equals("1")) {
                        MyApplication.showMessage("SUCCESS!... Konfirmasi Pembayaran Kamu berhasil di kirim!", context);
                        dialog.hide();
                    } else {
                        MyApplication.showMessage(jsonObject.getString("error"), context);
                    }
                } catch (JSONException e) {
                    MyApplication.showMessage("Sepertinya ada kesalahan, silahkan laporkan ke admin, ERRORCODE611", context);
                }

                // The preview is cleared whatever the outcome, but buktiBitmap keeps its value, so
                // Kirim can resend the same image.
                buktiImage.setImageResource(android.R.color.transparent);
            }
        }

        new ProofUploadTask().execute();
    }

    /**
     * Makes the toolbar's up arrow behave like the back button.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Only delegates to the superclass; the activity frees nothing extra here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Inner class, so buildQuery uses the activity's isFirstParam field.
     */
    public class HttpPoster {
        /**
         * Posts postData as a URL-encoded form and returns the response body with line breaks
         * removed. Any failure, or a non-200 status, gives an empty string.
         */
        public String postForm(String urlString, HashMap<String, String> postData) {
            StringBuilder sb = new StringBuilder();
            try {
                URL url = new URL(urlString);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // Both the connect timeout and the read timeout are 19 seconds. When one expires,
                // the exception is caught below and the result comes back empty.
                conn.setReadTimeout(19000);
                conn.setConnectTimeout(19000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                // Writing the body through the connection's output stream makes the request a POST
                // with that form data. Closing the writer finishes the request body.
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.write(buildQuery(postData));
                writer.flush();
                writer.close();
                os.close();
                // getResponseCode is what actually waits for the server's reply.
                int responseCode = conn.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    String line;
                    BufferedReader br = new BufferedReader(new InputStreamReader(
                            conn.getInputStream()));
                    // The builder is reset just before reading. If reading throws partway, the
                    // lines read so far are still returned.
                    sb = new StringBuilder();
                    while ((line = br.readLine()) != null) {
                        sb.append(line);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return sb.toString();
        }

        /**
         * Joins the entries as key=value pairs with '&', URL-encoding each key and value as UTF-8.
         * The pairs follow HashMap iteration order, not the order of insertion.
         */
        private String buildQuery(HashMap<String, String> params) throws UnsupportedEncodingException {
            StringBuilder result = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // An '&' is written only when isFirstParam is already false. The first pair ever
                // written switches it off.
                if (isFirstParam) {
                    isFirstParam = false;
                } else {
                    result.append("&");
                }
                result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                result.append("=");
                result.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
            return result.toString();
        }
    }
}
