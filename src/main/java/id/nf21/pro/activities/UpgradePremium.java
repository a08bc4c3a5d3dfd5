/*
 * Lets a signed-in user pick a payment method and a billing cycle, then asks the server to create
 * an invoice. onCreate binds views, reads the user and decoded endpoint settings, and
 * loadMetodeList fetches which methods are open. A method card click stores metodeId, swaps
 * ly_metode for ly_durasi and calls loadPriceList, which fills labels, ids and the spinner that
 * sets selectedSiklus. bt_premium calls createInvoice only once a cycle other than "not" is
 * chosen, and a created invoice opens TagihanActivity. The price and invoice requests share
 * progressDialog through showProgress and hideProgress.
 */
package id.nf21.pro.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.analytics.HitBuilders;

import id.nf21.pro.R;
import id.nf21.pro.utils.AppUtils;
import id.nf21.pro.utils.RequestManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpgradePremium extends AppCompatActivity {
  @BindView(R.id.daftar_harga)
  Spinner daftar_harga;
  @BindView(R.id.gambarMetode1)
  ImageView gambarMetode1;
  @BindView(R.id.gambarMetode2)
  ImageView gambarMetode2;
  @BindView(R.id.gambarMetode3)
  ImageView gambarMetode3;
  @BindView(R.id.gambarMetode4)
  ImageView gambarMetode4;
  @BindView(R.id.gambarMetode5)
  ImageView gambarMetode5;
  @BindView(R.id.gambarMetode6)
  ImageView gambarMetode6;
  /**
   * Shared by the price and invoice requests; showProgress and hideProgress check isShowing first,
   * so calling either twice does nothing extra.
   */
  private ProgressDialog progressDialog;
  private String userId;
  @BindView(R.id.loading)
  LinearLayout loading;
  @BindView(R.id.ly_durasi)
  LinearLayout ly_durasi;
  @BindView(R.id.ly_metode)
  LinearLayout ly_metode;
  private String baseUrl;
  @BindView(R.id.metode1)
  CardView metode1;
  @BindView(R.id.metode2)
  CardView metode2;
  @BindView(R.id.metode3)
  CardView metode3;
  private String apiKey;
  private final Activity activity = this;
  Bundle analyticsParams = new Bundle();
  @BindView(R.id.bt_batal)
  AppCompatButton bt_batal;
  @BindView(R.id.bt_keunggulan_premium)
  AppCompatButton bt_keunggulan_premium;
  @BindView(R.id.bt_premium)
  AppCompatButton bt_premium;
  /**
   * "not" means no cycle is chosen; it is also the id of the spinner's first placeholder row, so
   * picking that row keeps bt_premium blocked.
   */
  private String selectedSiklus = "not";
  /**
   * Stays "0" until a method card is accepted; each accepted click sets "1" to "6", and the value
   * is sent with both the price request and the invoice request.
   */
  private String metodeId = "0";
  private String gpImageUrl = "http://assets.example/images/pembayaran/gp.jpg";
  private String bankImageUrl = "http://assets.example/images/pembayaran/bank.jpg";
  private String pulsaImageUrl = "http://assets.example/images/pembayaran/tfpulsa.jpg";
  private String gopayImageUrl = "http://assets.example/images/pembayaran/gopay2.jpg";
  private String ovoImageUrl = "https://apprecs.org/gp/images/app-icons/300/4f/ovo.id.jpg";
  private String alfamartImageUrl = "https://waralabakan.com/media/k2/items/cache/3bd6583af5a14653b7b54db2c9fe7f3e_XL.jpg";
  private String buttonText = "Upgrade Premium";
  /**
   * Parallel lists: labels.get(i) is shown in the spinner and ids.get(i) is the cycle id sent for
   * it, so both must be cleared and appended together.
   */
  final List<String> labels = new ArrayList<>();
  final List<String> ids = new ArrayList<>();
  /**
   * These start true and are overwritten only by a successful method-status reply, so a card
   * clicked before that reply is accepted.
   */
  Boolean googlePlay = true;
  Boolean bank = true;
  Boolean pulsa = true;
  Boolean gopay = true;
  Boolean ovo = true;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.premium);
    // Binding must come before any use of the annotated fields, such as bt_premium just below.
    ButterKnife.bind(this);
    // Runs before trackScreenView so that analyticsParams already holds the user values it logs.
    initUserData();
    if (getIntent().hasExtra("text_nya")) {
      buttonText = getIntent().getStringExtra("text_nya");
    }
    bt_premium.setText(buttonText);
    // baseUrl and apiKey must be set before loadMetodeList, because every request URL is built
    // from them.
    baseUrl = AppUtils.decode(MyApplication.encodedBaseUrl);
    apiKey = AppUtils.decode(MyApplication.encodedApiKey);
    progressDialog = new ProgressDialog(this);
    setupToolbar();
    trackScreenView();
    loadMetodeList();
  }

  private void loadMetodeList() {
    String url = baseUrl + "payment_method_status.php?key=" + apiKey + "&user_id=" + MyApplication.userId;
    // A POST, yet all parameters still travel in the URL query string.
    StringRequest request =
        new StringRequest(
            Request.Method.POST,
            url,
            new Response.Listener<String>() {
              @Override
              public void onResponse(String response) {
                try {
                  JSONObject obj = new JSONObject(response);
                  if (obj.getString("status").equals("1")) {
                    // Only a status of "1" hides the loading view and shows ly_metode; on any
                    // failure path both keep their earlier visibility.
                    loading.setVisibility(View.GONE);
                    // getBoolean throws when a key is missing or not a boolean, which sends
                    // control to the catch block with the earlier flags already updated. For
                    // example, a reply without "bank" keeps the new googlePlay and gopay values
                    // but leaves bank, pulsa and ovo unchanged.
                    googlePlay = obj.getBoolean("google");
                    gopay = obj.getBoolean("gopay");
                    bank = obj.getBoolean("bank");
                    pulsa = obj.getBoolean("pulsa");
                    ovo = obj.getBoolean("ovo");
                    ly_metode.setVisibility(View.VISIBLE);
                    bt_premium.setText(buttonText);
                    // load image

                    AppUtils.loadImage(activity, gambarMetode1, bankImageUrl);
                    AppUtils.loadImage(activity, gambarMetode2, pulsaImageUrl);
                    AppUtils.loadImage(activity, gambarMetode3, gpImageUrl);
                    AppUtils.loadImage(activity, gambarMetode4, gopayImageUrl);
                    AppUtils.loadImage(activity, gambarMetode5, ovoImageUrl);
                    AppUtils.loadImage(activity, gambarMetode6, alfamartImageUrl);
                  } else {
                    MyApplication.showMessage(
                        "Sepertinya ada kesalahan saat mencoba mengambil data metode pembayaran!, pastikan koneksi kamu stabil, ERRORCODE175 atau error "
                            + obj.getString("error"),
                        activity);
                    // This request never opens progressDialog, so hideProgress here only acts if
                    // another request has it showing.
                    hideProgress();
                  }
                } catch (JSONException e) {
                  e.printStackTrace();
                  hideProgress();
                  MyApplication.showMessage(
                      "Sepertinya ada kesalahan saat mencoba mengambil data metode pembayaran!, pastikan koneksi kamu stabil, ERRORCODE177",
                      activity);
                }
              }
            },
            new Response.ErrorListener() {
              @Override
              public void onErrorResponse(VolleyError error) {
                MyApplication.showMessage(
                    "Sepertinya ada kesalahan saat mengambil data metode pembayaran!, pastikan koneksi kamu stabil, ERRORCODE176",
                    activity);
                hideProgress();
              }
            });
    RequestManager.getInstance(getApplicationContext()).addToRequestQueue(request, "load_metode");
  }

  private void trackScreenView() {
    MyApplication.tracker.setScreenName("Upgrade Premium");
    MyApplication.tracker.send(new HitBuilders.ScreenViewBuilder().build());
    MyApplication.logEvent("Upgrade Premium", analyticsParams, this);
    MyApplication.logUserEvent("Upgrade Premium", MyApplication.userId);
  }

  public void initUserData() {
    userId = MyApplication.userId;
    String data_email = MyApplication.userEmail;
    String data_name = MyApplication.userName;
    analyticsParams.putString("user_id", userId);
    analyticsParams.putString("user_name", data_name);
    analyticsParams.putString("user_email", data_email);
    analyticsParams.putString("Upgrade Premium", "yes");
    // A userId of "0" starts WelcomeActivity and closes this screen. finish() does not end
    // onCreate, so the remaining setup and the method-status request still run.
    if (userId.equals("0")) {
      startActivity(new Intent(activity, WelcomeActivity.class));
      finish();
    }
  }

  @OnClick
  public void metode1_click() {
    // The flag comes from the method-status reply; when it is false the card only shows a message
    // and the current panel stays.
    if (bank) {
      metodeId = "1";
      ly_durasi.setVisibility(View.VISIBLE);
      ly_metode.setVisibility(View.GONE);
      loadPriceList();
    } else {
      MyApplication.showMessage(
          "Pembayaran menggunakan metode transfer bank saat ini di tutup sementara sampai waktu yang tidak di tentukan",
          activity);
    }
  }

  @OnClick
  public void metode2_click() {
    if (pulsa) {
      metodeId = "2";
      ly_durasi.setVisibility(View.VISIBLE);
      ly_metode.setVisibility(View.GONE);
      loadPriceList();
    } else {
      MyApplication.showMessage(
          "Pembayaran menggunakan metode transfer pulsa saat ini di tutup sementara sampai waktu yang tidak di tentukan",
          activity);
    }
  }

  @OnClick
  public void metode3_click() {
    if (googlePlay) {
      metodeId = "3";
      ly_durasi.setVisibility(View.VISIBLE);
      ly_metode.setVisibility(View.GONE);
      loadPriceList();
    } else {
      MyApplication.showMessage(
          "Pembayaran menggunakan metode Google Play saat ini di tutup sementara sampai waktu yang tidak di tentukan",
          activity);
    }
  }

  @OnClick
  public void metode4_click() {
    if (gopay) {
      metodeId = "4";
      ly_durasi.setVisibility(View.VISIBLE);
      ly_metode.setVisibility(View.GONE);
      loadPriceList();
    } else {
      MyApplication.showMessage(
          "Pembayaran menggunakan metode GO-PAY saat ini di tutup sementara sampai waktu yang tidak di tentukan",
          activity);
    }
  }

  @OnClick
  public void metode5_click() {
    if (ovo) {
      metodeId = "5";
      ly_durasi.setVisibility(View.VISIBLE);
      ly_metode.setVisibility(View.GONE);
      loadPriceList();
    } else {
      MyApplication.showMessage(
          "Pembayaran menggunakan metode OVO saat ini di tutup sementara sampai waktu yang tidak di tentukan",
          activity);
    }
  }

  @OnClick
  public void metode6_click() {
    if (ovo) {
      metodeId = "6";
      ly_durasi.setVisibility(View.VISIBLE);
      ly_metode.setVisibility(View.GONE);
      loadPriceList();
    } else {
      MyApplication.showMessage(
          "Pembayaran menggunakan metode Alfamart saat ini di tutup sementara sampai waktu yang tidak di tentukan",
          activity);
    }
  }

  @OnClick
  public void bt_keunggulan_premium() {
    AppUtils.openWebPage("http://info.example/keunggulan_premium.html", "Kelebihan Akun Premium", activity);
  }

  @OnClick
  public void bt_premium() {
    // Example: with ids ["not", "7"], choosing spinner row 1 sets selectedSiklus to "7" and lets
    // the invoice request go out; row 0 keeps "not" and only shows the prompt.
    if (selectedSiklus.equals("not")) {
      MyApplication.showMessage("Harap pilih siklus pembayaran kamu, klik  pilih siklus pembayaran", activity);
    } else {
      createInvoice();
    }
  }

  private void createInvoice() {
    String url =
        baseUrl
            + "action_premium_new.php?"
            + "key="
            + apiKey
            + "&metode="
            + metodeId
            + "&siklus="
            + selectedSiklus
            + "&user_id="
            + MyApplication.userId;
    // Logged before the request is queued, so the event is recorded even when the request later
    // fails.
    MyApplication.logEvent("User create invoice", analyticsParams, activity);
    MyApplication.logUserEvent("User create invoice", MyApplication.userId);
    // Unlike the price dialog, this one can be cancelled. Cancelling only hides it: the queued
    // request still runs, and a successful reply still opens TagihanActivity.
    progressDialog.setCancelable(true);
    progressDialog.setMessage("Sedang membuat tagihan....");
    showProgress();
    StringRequest request =
        new StringRequest(
            Request.Method.POST,
            url,
            new Response.Listener<String>() {
              @Override
              public void onResponse(String response) {
                try {
                  JSONObject obj = new JSONObject(response);
                  if (obj.getString("status").equals("1")) {
                    // The value is not kept, but a reply without id_tagihan makes getString throw,
                    // so a status of "1" then still ends with the catch block's message.
                    obj.getString("id_tagihan");
                    hideProgress();
                    Toast.makeText(
                            activity,
                            "Tagihan kamu berhasil di buat, silahkan lakukan pembayaran!",
                            Toast.LENGTH_LONG)
                        .show();
                    // This activity is not finished, so going back from TagihanActivity returns
                    // here.
                    Intent detail = new Intent(activity, TagihanActivity.class);
                    activity.startActivity(detail);
                  } else {
                    MyApplication.showMessage(
                        "Sepertinya ada kesalahan saat memproses upgrade/perpanjang premium kamu!, pastikan koneksi kamu stabil, ERRORCODE175 atau error "
                            + obj.getString("error"),
                        activity);
                    hideProgress();
                  }
                } catch (JSONException e) {
                  e.printStackTrace();
                  hideProgress();
                  MyApplication.showMessage(
                      "Sepertinya ada kesalahan saat memproses upgrade/perpanjang premium kamu!, pastikan koneksi kamu stabil, ERRORCODE177",
                      activity);
                }
              }
            },
            new Response.ErrorListener() {
              @Override
              public void onErrorResponse(VolleyError error) {
                MyApplication.showMessage(
                    "Sepertinya ada kesalahan saat memproses upgrade premium kamu!, pastikan koneksi kamu stabil, ERRORCODE176",
                    activity);
                hideProgress();
              }
            });
    RequestManager.getInstance(getApplicationContext()).addToRequestQueue(request, "proses_upgrade");
  }

  @OnClick
  public void bt_batal() {
    // Only visibility changes here; metodeId, selectedSiklus and the spinner contents keep their
    // values.
    ly_metode.setVisibility(View.VISIBLE);
    ly_durasi.setVisibility(View.GONE);
  }

  private void loadPriceList() {
    // Back cannot dismiss this dialog, so it stays until the reply or error handler calls
    // hideProgress.
    progressDialog.setCancelable(false);
    progressDialog.setMessage("Sedang Mengambil daftar harga....");
    showProgress();

    String url = baseUrl + "get_harga.php?key=" + apiKey + "&metode=" + metodeId;

    StringRequest request =
        new StringRequest(
            Request.Method.POST,
            url,
            new Response.Listener<String>() {
              @Override
              public void onResponse(String response) {
                try {
                  JSONObject json = new JSONObject(response);
                  if (json.getString("status").equals("1")) {
                    daftar_harga.setVisibility(View.VISIBLE);

                    JSONArray dataArray = json.getJSONArray("data");

                    // Reset lists
                    labels.clear();
                    // Clearing first keeps the lists from growing when prices load again after
                    // another method click or a retry.
                    ids.clear();

                    // Default option
                    labels.add("Klik untuk memilih Siklus Pembayaran");
                    // The placeholder keeps index 0, so spinner positions map straight to ids and
                    // server rows start at index 1.
                    ids.add("not");

                    // Populate with data
                    for (int i = 0; i < dataArray.length(); i++) {
                      JSONObject jo = dataArray.getJSONObject(i);
                      // Example: {"id":"7","harga_rp":"10.000","judul":"A"} becomes the label
                      // "(10.000) A" with id "7".
                      String nama = "(" + jo.getString("harga_rp") + ") " + jo.getString("judul");
                      String id = jo.getString("id");

                      labels.add(nama);
                      ids.add(id);
                    }

                    // Setup the spinner
                    setupPriceSpinner();
                    hideProgress();
                  } else {
                    // A status other than "1", malformed JSON and a network error all end in the
                    // same retry dialog.
                    showPriceLoadError();
                    hideProgress();
                  }
                } catch (JSONException e) {
                  e.printStackTrace();
                  hideProgress();
                  showPriceLoadError();
                }
              }
            },
            new Response.ErrorListener() {
              @Override
              public void onErrorResponse(VolleyError error) {
                showPriceLoadError();
                hideProgress();
              }
            });
    RequestManager.getInstance(getApplicationContext()).addToRequestQueue(request, "get_episodes");
  }

  private void showPriceLoadError() {
    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
    alertDialogBuilder
        .setTitle("Error")
        .setMessage("Ada kesalahan saat memuat daftar harga, apakah kamu ingin mencoba lagi??")
        .setNegativeButton(
            "No",
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
              }
            })
        .setPositiveButton(
            "Yes",
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                // loadPriceList reuses the current metodeId and shows the dialog itself. The
                // settings below then replace its message, and showProgress does nothing because
                // the dialog is already showing.
                loadPriceList();
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Sedang memuat data...");
                showProgress();
              }
            })
        .show();
  }

  private void setupPriceSpinner() {
    ArrayAdapter<String> dataAdapter =
        new ArrayAdapter<>(this, R.layout.spinner_ku, labels);
    dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    daftar_harga.setAdapter(dataAdapter);
    daftar_harga.setOnItemSelectedListener(
        new AdapterView.OnItemSelectedListener() {
          @Override
          public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
            // position indexes ids the same way it indexes labels, because both lists were filled
            // in step.
            selectedSiklus = ids.get(position);
          }

          @Override
          public void onNothingSelected(AdapterView<?> parentView) {}
        });
  }

  private void showProgress() {
    if (!progressDialog.isShowing()) {
      progressDialog.show();
    }
  }

  private void hideProgress() {
    if (progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
  }

  public void setupToolbar() {
    Toolbar toolbar = this.findViewById(R.id.toolbar);
    this.setSupportActionBar(toolbar);

    if (this.getSupportActionBar() != null) {
      String pageTitle;
      // A premiumStatus of 2 picks the "Perpanjang Premium" title; any other value gets "Upgrade
      // Premium".
      if (MyApplication.premiumStatus == 2) {
        pageTitle = "Perpanjang Premium";
      } else {
        pageTitle = "Upgrade Premium";
      }

      this.getSupportActionBar().setTitle(pageTitle);
      this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      this.getSupportActionBar().setDisplayShowHomeEnabled(true);
    }
  }

  @Override
  public boolean onSupportNavigateUp() {
    // Returning true marks the up press as handled after passing it to the normal back behaviour.
    this.onBackPressed();
    return true;
  }
}
