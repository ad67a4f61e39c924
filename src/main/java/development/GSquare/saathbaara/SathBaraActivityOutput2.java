/*
 * Lets the user pick a district, taluka and village from native spinners and then view a 7/12 or
 * 8A record by driving a remote AngularJS form inside two WebViews. The record can then be saved
 * as a PNG. onCreate ends with first(), which loads the start page in wv3.
 * myWebViewClient.onPageFinished then hides the page chrome, chooses the region and reveals the
 * district spinner. Each spinner pick pushes an id into the page's select, fires its change
 * handler and polls the page's loading flag every 500 ms before the next spinner is filled from
 * the local database. The page's new windows are caught by MyWebChromeclient and routed into wv4,
 * where captcha and OTP entry come before the record and createWebPrintJob saves it. Static flags,
 * indices and stage carry progress between these asynchronous callbacks.
 */
package development.GSquare.saathbaara;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import development.GSquare.saathbaara.model.District;
import development.GSquare.saathbaara.model.PersonName;
import development.GSquare.saathbaara.model.Tahshil;
import development.GSquare.saathbaara.model.Village;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every view field is injected by ButterKnife.bind in onCreate, so no field may be touched before
 * that call. ll1, ll2 and ll4 act as the three screens that onBackPressed steps between:
 * selection, captcha verification and the record view.
 */
public class SathBaraActivityOutput2 extends AppCompatActivity {
    @BindView(R.id.inputLayout)
    ConstraintLayout inputLayout;
    @BindView(R.id.main_layout)
    RelativeLayout mainLayout;
    @BindView(R.id.radioNo)
    RadioButton radioNo;
    @BindView(R.id.edt_mobile)
    EditText edt_mobile;
    @BindView(R.id.edt_no)
    EditText edtNo;
    @BindView(R.id.radio_first_name)
    RadioButton radioFirstName;
    @BindView(R.id.radio_last_name)
    RadioButton radioLastName;
    @BindView(R.id.edt_name)
    EditText edtName;
    @BindView(R.id.spinner_names)
    Spinner spinnerNames;
    @BindView(R.id.radioGrp_names)
    RadioGroup radioGrpNames;
    @BindView(R.id.btn_view)
    Button btnView;
    @BindView(R.id.cardView)
    CardView cardView;
    @BindView(R.id.card_choose_name)
    CardView cardChooseName;
    @BindView(R.id.adView)
    AdView adView;
    @BindView(R.id.radio_8a)
    RadioButton radio8a;
    @BindView(R.id.btn_search)
    Button btnSearch;
    @BindView(R.id.ll1)
    LinearLayout ll1;
    @BindView(R.id.webView3)
    WebView wv3;
    @BindView(R.id.button1)
    Button button;
    @BindView(R.id.ll2)
    LinearLayout ll2;
    @BindView(R.id.edt1)
    EditText edt1;
    @BindView(R.id.webView2)
    WebView wv2;
    @BindView(R.id.ll3)
    LinearLayout ll3;
    @BindView(R.id.webView4)
    WebView wv4;
    @BindView(R.id.ll4)
    LinearLayout ll4;
    @BindView(R.id.spinner_tahshil)
    Spinner spinnerTahshil;
    @BindView(R.id.spinner_district)
    Spinner spinnerDistrict;
    @BindView(R.id.spinner_village)
    Spinner spinnerVillage;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.label_village)
    TextView labelVillage;
    @BindView(R.id.label_taluke)
    TextView labelTaluke;
    @BindView(R.id.label_name)
    TextView labelName;
    @BindView(R.id.label_shodh)
    TextView labelShodh;
    @BindView(R.id.label_district)
    TextView labelDistrict;
    @BindView(R.id.print)
    ImageView print;
    @BindView(R.id.ll_otp)
    LinearLayout ll_otp;
    @BindView(R.id.edt_otp)
    EditText edt_otp;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.radio_middle_name)
    RadioButton radioMiddleName;
    @BindView(R.id.radioGrp_main)
    RadioGroup radioGrpMain;
    @BindView(R.id.radio_712)
    RadioButton radio712;

    /**
     * Both ads are requested once in onCreate. interstitial is shown on search and
     * interstitialVideo on captcha submit, each only if isLoaded() is already true at that moment;
     * otherwise the ad is skipped without retrying.
     */
    private InterstitialAd interstitial;
    private InterstitialAd interstitialVideo;

    private BroadcastReceiver mIntentReceiver;

    Intent intent;

    /**
     * Holds the normalised number produced by the view button and read by viewdata. Because it is
     * static, the value is shared by every instance and survives for the life of the process.
     */
    static String mobileNumber = "";
    /**
     * Holds the search results in the order the page returned them. spinnerNames shows a
     * placeholder at position 0, so spinner position p maps to persons.get(p - 1).
     */
    List<PersonName> persons = new ArrayList<>();

    /**
     * The ids come from the spinners. radioId, inputIndex, scopeIndex, scopeName, inputValue and
     * selectedField are computed by btn_search and read by getnamesclick, getnames and viewdata.
     * khataNo is the value of the chosen result, and viewdata writes it into the page.
     */
    String districtId, tahsilId, villageId, regionId, inputValue, selectedField, radioId, inputIndex, scopeIndex, scopeName,
            title, listIndex, districtValue, tahsilValue, villageValue, khataNo, regionName;

    /**
     * Each list holds rows from the local database for the current region, district or taluka.
     * Each matching spinner shows a placeholder first, so spinner position p maps to index p - 1
     * in the list.
     */
    List<District> districts;
    List<Tahshil> tahsils;
    List<Village> villages;

    /**
     * These values are static so they persist across the asynchronous callbacks. Each *Loaded flag
     * makes its data method push the selection into the page only on the first of its repeated
     * polling calls. The spinner listeners set their flag back to false before each new pick.
     */
    static int districtIndex, tahsilIndex, villageIndex, loadCount;
    static boolean districtLoaded, tahsilLoaded, villageLoaded, altDistrictLoaded, altTahsilLoaded, altVillageLoaded;
    SathBaraSqlLiteDbHelper dbHelper;

    private static final int PERMISSION_REQUEST_CODE = 200;
    boolean ready=false;
    /**
     * Wires the screen: hides the cascade until the remote page is ready, loads this region's
     * districts from the database, configures both WebViews, and registers the spinner and radio
     * listeners. The last step is first(), which starts the page flow.
     */
    @Override
    @SuppressLint("WrongConstant")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sathbara_activity_output);
        ButterKnife.bind(this);

        // The launching intent supplies the region id as "rid" and the toolbar title as "rname".
        // regionId is dereferenced in the regionName chain below and parsed in onPageFinished.
        intent = getIntent();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ll2.setVisibility(View.GONE);
        regionId = intent.getStringExtra("rid");
        title = intent.getStringExtra("rname");
        toolbar.setTitle(title);
        // The district spinner and everything below it stay hidden until onPageFinished recognises
        // the region home page and reveals the district spinner.
        spinnerDistrict.setVisibility(View.GONE);
        labelDistrict.setVisibility(View.GONE);
        spinnerTahshil.setVisibility(View.GONE);
        spinnerVillage.setVisibility(View.GONE);
        btnSearch.setVisibility(View.GONE);
        radioGrpNames.setVisibility(View.GONE);
        cardChooseName.setVisibility(View.GONE);

        // The loading dialog opened here stays up until the region home page has been handled in
        // onPageFinished.
        loadCount = 0;
        fab.hide();

        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        interstitial.loadAd(new AdRequest.Builder().build());

        interstitialVideo = new InterstitialAd(this);
        interstitialVideo.setAdUnitId("YOUR_INTERSTITIAL_VIDEO_AD_UNIT_ID");
        interstitialVideo.loadAd(new AdRequest.Builder().build());
        SathBaraLoadingDialog.showLoadingDialog(this, "Loading");

        // Opens the saved list. The ad banner is made visible again first because it is hidden
        // while a record is displayed.
        print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adView.setVisibility(View.VISIBLE);
                Intent i = new Intent(SathBaraActivityOutput2.this, SathBaraActivitySaved.class);
                startActivity(i);
            }
        });

        // The fab is shown only after a record has rendered in wv4. Saving captures wv4's current
        // content.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createWebPrintJob(wv4);
            }
        });
        // Maps region id "1" to "5" onto a name; any other value falls through to the last name in
        // the chain. myWebViewClient and the popup router compare this name inside page URLs, so
        // it decides which pages are recognised.
        regionName = regionId.equals("1") ? "Amravati" : regionId.equals("2") ? "Aurangabad" :
                regionId.equals("3") ? "Konkan" : regionId.equals("4") ? "Nagpur" : regionId.equals("5") ?
                        "Nashik" : "Pune";

        dbHelper = new SathBaraSqlLiteDbHelper(this);

        // The district list is drawn from the local database for this region, not from the page,
        // so its ids must match the option values the page expects.
        districts = dbHelper.getDistrict(regionId);

        // Both WebViews share the same page-handling client; onPageFinished tells them apart only
        // by URL.
        wv3.setWebViewClient(new myWebViewClient());
        wv4.setWebViewClient(new myWebViewClient());

        // JavaScript must be on because every step drives the page through
        // loadUrl("javascript:...") and evaluateJavascript. The wide viewport with overview mode
        // fits the page's full width into the view, and zoom stays available without on-screen
        // controls.
        wv3.getSettings().setJavaScriptEnabled(true);
        wv3.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        wv3.getSettings().setBuiltInZoomControls(true);
        wv3.getSettings().setDisplayZoomControls(false);
        wv3.getSettings().setLoadWithOverviewMode(true);
        wv3.getSettings().setUseWideViewPort(true);
        wv3.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        wv3.getSettings().setAppCacheEnabled(true);
        wv3.getSettings().setAppCachePath(getCacheDir().getPath());
        wv3.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        // wv4 gets the same settings as wv3 because record pages, captcha and OTP are handled
        // there.
        wv4.getSettings().setJavaScriptEnabled(true);
        wv4.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        wv4.getSettings().setBuiltInZoomControls(true);
        wv4.getSettings().setDisplayZoomControls(false);
        wv4.getSettings().setLoadWithOverviewMode(true);
        wv4.getSettings().setUseWideViewPort(true);
        wv4.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        wv4.getSettings().setAppCacheEnabled(true);
        wv4.getSettings().setAppCachePath(getCacheDir().getPath());
        wv4.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        // Multiple-window support together with onCreateWindow lets the page's new-window requests
        // be caught and loaded into wv3 or wv4 instead of a separate window.
        wv3.setWebChromeClient(new MyWebChromeclient());
        wv3.getSettings().setSupportMultipleWindows(true);
        wv4.setWebChromeClient(new MyWebChromeclient());
        wv4.getSettings().setSupportMultipleWindows(true);

        // Index 0 is a placeholder, so every listener ignores position 0 and spinner position p
        // maps to districts.get(p - 1).
        List<String> districtNames = new ArrayList<String>();
        districtNames.add("जिल्हा निवडा");

        for (int i = 0; i < districts.size(); i++) {
            districtNames.add(districts.get(i).getName());
        }
        ArrayAdapter<String> districtAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, districtNames);
        districtAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinnerDistrict.setAdapter(districtAdapter);
        spinnerDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, final int posi, long id) {

                // Position 0 is ignored, which includes the setSelection(0) calls made by seven
                // and eight. Resetting the type therefore does not drive the page.
                if (posi > 0) {
                    if (Connectivity.isConnected(SathBaraActivityOutput2.this)) {
                        // A new district invalidates the taluka and village choices, so their
                        // indices are cleared.
                        districtIndex = posi;
                        tahsilIndex = 0;
                        villageIndex = 0;
                        stage = 4;
                        // Clearing the flag makes district_data push the new district into the
                        // page on its first call instead of only polling.
                        districtLoaded = false;
                        // evaluateJavascript returns the JSON form of the result, here the option
                        // count as digits. district_data runs only when the page's distSelect has
                        // more than one child.
                        wv3.evaluateJavascript("document.getElementById(\"distSelect\").childElementCount;", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String a) {
                                if (Integer.parseInt(a) > 1) {
                                    district_data(posi);
                                }
                            }
                        });
                    } else {
                        Connectivity.nointernet(SathBaraActivityOutput2.this);
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerTahshil.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, final int posi, long id) {

                // This is the same flow one level down. It stores tahsilIndex, clears the village
                // index and hands over to tahsil_data once talSelect has more than one child.
                if (posi > 0) {
                    if (Connectivity.isConnected(SathBaraActivityOutput2.this)) {
                        tahsilIndex = posi;
                        villageIndex = 0;
                        stage = 6;
                        tahsilLoaded = false;
                        wv3.evaluateJavascript("document.getElementById(\"talSelect\").childElementCount;", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String a) {
                                if (Integer.parseInt(a) > 1) {
                                    tahsil_data(posi);
                                }
                            }
                        });
                    } else {
                        Connectivity.nointernet(SathBaraActivityOutput2.this);
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerVillage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, final int posi, long id) {

                // This is the last level of the cascade. village_data runs only when the page's
                // vilSelect has more than one child.
                if (posi > 0) {
                    if (Connectivity.isConnected(SathBaraActivityOutput2.this)) {
                        villageIndex = posi;
                        stage = 8;
                        villageLoaded = false;
                        wv3.evaluateJavascript("document.getElementById(\"vilSelect\").childElementCount;", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String a) {
                                if (Integer.parseInt(a) > 1) {
                                    village_data(posi);
                                }
                            }
                        });
                    } else {
                        Connectivity.nointernet(SathBaraActivityOutput2.this);
                    }
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerNames.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View arg1, int posi, long arg3) {
                // The placeholder at position 0 is skipped. For position 3, khataNo becomes the
                // value of persons.get(2), which viewdata later writes into the page.
                if (posi > 0) {
                    khataNo = persons.get(posi - 1).getKhataNo();
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // seven and eight both clear the name group, radioNo and the choose-name card whatever b
        // is. Only a true value clicks the page's matching type radio and resets the cascade.
        radio712.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                seven(b);
            }
        });

        radio8a.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                eight(b);
            }
        });

        // A click focuses the number field and asks for the soft keyboard. The checked-change
        // listener below swaps which field is shown.
        radioNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edtNo.setFocusableInTouchMode(true);
                edtNo.requestFocus();
                InputMethodManager imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(edtNo, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        // The three name radios all focus the single shared name field. The group listener chooses
        // which hint it shows.
        radioFirstName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edtName.setFocusableInTouchMode(true);
                edtName.requestFocus();
                InputMethodManager imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(edtName, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        radioMiddleName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edtName.setFocusableInTouchMode(true);
                edtName.requestFocus();
                InputMethodManager imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(edtName, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        radioLastName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edtName.setFocusableInTouchMode(true);
                edtName.requestFocus();
                InputMethodManager imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(edtName, InputMethodManager.SHOW_IMPLICIT);
            }
        });

        // The app starts with neither search mode chosen and both text fields hidden. Picking
        // radioNo or a name radio reveals one field.
        radioNo.setChecked(false);
        edtNo.setVisibility(View.GONE);
        edtName.setVisibility(View.GONE);

        radioNo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    edtNo.setFocusableInTouchMode(true);
                    edtNo.requestFocus();
                    InputMethodManager imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(edtNo, InputMethodManager.SHOW_IMPLICIT);
                    // clearCheck notifies the group listener, which unchecks radioNo, hides edtNo
                    // and shows edtName. The lines after this call restore number mode, so they
                    // must stay after it.
                    radioGrpNames.clearCheck();
                    edtNo.setText("");
                    edtName.setText("");
                    edtNo.setVisibility(View.VISIBLE);
                    // The button is re-checked because the group listener above unchecked it.
                    radioNo.setChecked(true);
                    edtName.setVisibility(View.GONE);
                    labelName.setVisibility(View.GONE);
                    cardChooseName.setVisibility(View.GONE);
                }
                // This runs for both checked and unchecked events. The hint is built from
                // radioNo's current label, which seven or eight set per record type.
                edtNo.setHint(radioNo.getText().toString() + " टाइप करा");
            }
        });

        // This also runs on every clearCheck from seven, eight and radioNo's listener, with id -1.
        // The switch below then matches no case and the hint keeps its previous text.
        radioGrpNames.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                edtName.setFocusableInTouchMode(true);
                edtName.requestFocus();
                InputMethodManager imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(edtName, InputMethodManager.SHOW_IMPLICIT);

                // Choosing a name type leaves number mode. Both fields are emptied so a stale
                // value cannot be searched.
                radioNo.setChecked(false);
                edtName.setText("");
                edtNo.setText("");
                edtNo.setVisibility(View.GONE);
                edtName.setVisibility(View.VISIBLE);
                labelName.setVisibility(View.GONE);
                cardChooseName.setVisibility(View.GONE);

                switch (radioGrpNames.getCheckedRadioButtonId()) {
                    case R.id.radio_first_name:
                        edtName.setHint("पहिले नाव टाइप करा");
                        break;
                    case R.id.radio_middle_name:
                        edtName.setHint("मधील नाव टाइप करा");
                        break;
                    case R.id.radio_last_name:
                        edtName.setHint("आडनाव  टाइप करा");
                        break;
                }
            }
        });

        // first() loads the start page in wv3. Everything after that is driven by the page-load
        // callbacks.
        first();
    }

    // Escapes single quotes so a value can be placed inside an SQL string literal
    private static String sqlText(String value) {
        // Doubling each quote keeps a value inside its quoted SQL literal: 12'A becomes 12''A,
        // which the database stores as 12'A. value must not be null.
        return value.replace("'", "''");
    }

    /**
     * Renders the whole page in the given WebView to a PNG and files it under the public Documents
     * folder. It then inserts or updates a row in the saved table and opens the saved list.
     */
    private void createWebPrintJob(WebView webView) {

        // Measuring without limits lets the WebView take its full content size rather than the
        // screen size. The layout call must follow so that draw paints at that size into the
        // bitmap.
        webView.measure(View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED));
        webView.layout(0, 0, webView.getMeasuredWidth(), webView.getMeasuredHeight());
        webView.setDrawingCacheEnabled(true);
        webView.buildDrawingCache();

        // Memory grows with page size at four bytes per pixel: a 1080 × 5000 page needs about 21.6
        // MB.
        Bitmap bmp = Bitmap.createBitmap(webView.getMeasuredWidth(), webView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        Paint paint = new Paint();
        int iHeight = bmp.getHeight();
        canvas.drawBitmap(bmp, 0, iHeight, paint);
        webView.draw(canvas);

        try {

            // The folder is Documents/Maharashtra/712/ on shared storage. mkdirs creates any
            // missing parent folders.
            String dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString() + "/Maharashtra/712/";
            File folder = new File(dir);

            if (!folder.exists()) {
                folder.mkdirs();
            }

            // The chosen result text becomes the file name, with slashes swapped because they
            // would split the path: 12/3 becomes 12-3.png.
            String savename = spinnerNames.getSelectedItem().toString().replaceAll("/", "-");

            File f = new File(dir, "/" + savename + ".png");

            OutputStream fOutputStream = new FileOutputStream(f);

            // The PNG format is lossless, so the quality value 90 has no effect on the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, fOutputStream);

            fOutputStream.flush();
            fOutputStream.close();

            bmp.recycle();
            // When getdetails returns "N" (case ignored) a new row is inserted. Any other value is
            // placed unquoted as the row id in the update's where clause.
            String id = dbHelper.getdetails(savename);

            if (id.equalsIgnoreCase("N")) {

                // The stored type label follows the checked record type. Within each type, the
                // radioNo branches build the same statement text.
                if (radio712.isChecked()) {
                    if (radioNo.isChecked()) {
                        // name and photo both hold savename; the image itself is the file savename
                        // + ".png" in the folder above.
                        String query = "insert into saved(" +
                                "name," +
                                "dist," +
                                "tah," +
                                "vil," +
                                "type," +
                                "photo) " +
                                "values(" +
                                "'" + sqlText(savename) + "'," +
                                "'" + sqlText(spinnerDistrict.getSelectedItem().toString()) + "'," +
                                "'" + sqlText(spinnerTahshil.getSelectedItem().toString()) + "'," +
                                "'" + sqlText(spinnerVillage.getSelectedItem().toString()) + "'," +
                                "'७/१२'," +
                                "'" + sqlText(savename) + "'" +
                                ");";

                        // dbHelper.insert is handed the whole statement text. The same method also
                        // runs the update statements below.
                        dbHelper.insert(query);

                        Connectivity.showmsg(getApplicationContext(), "७/१२ Saved");
                    } else {
                        String query = "insert into saved(" +
                                "name," +
                                "dist," +
                                "tah," +
                                "vil," +
                                "type," +
                                "photo) " +
                                "values(" +
                                "'" + sqlText(savename) + "'," +
                                "'" + sqlText(spinnerDistrict.getSelectedItem().toString()) + "'," +
                                "'" + sqlText(spinnerTahshil.getSelectedItem().toString()) + "'," +
                                "'" + sqlText(spinnerVillage.getSelectedItem().toString()) + "'," +
                                "'७/१२'," +
                                "'" + sqlText(savename) + "'" +
                                ");";

                        dbHelper.insert(query);

                        Connectivity.showmsg(getApplicationContext(), "७/१२ Saved");
                    }

                } else {
                    if (radioNo.isChecked()) {
                        String query = "insert into saved(" +
                                "name," +
                                "dist," +
                                "tah," +
                                "vil," +
                                "type," +
                                "photo) " +
                                "values(" +
                                "'" + sqlText(savename) + "'," +
                                "'" + sqlText(spinnerDistrict.getSelectedItem().toString()) + "'," +
                                "'" + sqlText(spinnerTahshil.getSelectedItem().toString()) + "'," +
                                "'" + sqlText(spinnerVillage.getSelectedItem().toString()) + "'," +
                                "'८अ'," +
                                "'" + sqlText(savename) + "'" +
                                ");";

                        dbHelper.insert(query);

                        Connectivity.showmsg(getApplicationContext(), "८अ Saved");

                    } else {
                        String query = "insert into saved(" +
                                "name," +
                                "dist," +
                                "tah," +
                                "vil," +
                                "type," +
                                "photo) " +
                                "values(" +
                                "'" + sqlText(savename) + "'," +
                                "'" + sqlText(spinnerDistrict.getSelectedItem().toString()) + "'," +
                                "'" + sqlText(spinnerTahshil.getSelectedItem().toString()) + "'," +
                                "'" + sqlText(spinnerVillage.getSelectedItem().toString()) + "'," +
                                "'८अ'," +
                                "'" + sqlText(savename) + "'" +
                                ");";

                        dbHelper.insert(query);
                        Connectivity.showmsg(getApplicationContext(), "८अ Saved");
                    }
                }

            } else {
                if (radio712.isChecked()) {
                    if (radioNo.isChecked()) {
                        // Every field is rewritten, so an existing row takes the current district,
                        // taluka and village names.
                        String query = "update saved set name='" + sqlText(savename) + "',dist='" + sqlText(spinnerDistrict.getSelectedItem().toString()) + "'," +
                                "tah='" + sqlText(spinnerTahshil.getSelectedItem().toString()) + "',vil='" + sqlText(spinnerVillage.getSelectedItem().toString()) + "',type='७/१२'," +
                                "photo='" + sqlText(savename) + "' where id=" + id + ";";

                        dbHelper.insert(query);
                        Connectivity.showmsg(getApplicationContext(), "७/१२ Updated");
                    } else {
                        String query = "update saved set name='" + sqlText(savename) + "',dist='" + sqlText(spinnerDistrict.getSelectedItem().toString()) + "'," +
                                "tah='" + sqlText(spinnerTahshil.getSelectedItem().toString()) + "',vil='" + sqlText(spinnerVillage.getSelectedItem().toString()) + "',type='७/१२'," +
                                "photo='" + sqlText(savename) + "' where id=" + id + ";";

                        dbHelper.insert(query);
                        Connectivity.showmsg(getApplicationContext(), "७/१२ Updated");
                    }

                } else {
                    if (radioNo.isChecked()) {
                        String query = "update saved set name='" + sqlText(savename) + "',dist='" + sqlText(spinnerDistrict.getSelectedItem().toString()) + "'," +
                                "tah='" + sqlText(spinnerTahshil.getSelectedItem().toString()) + "',vil='" + sqlText(spinnerVillage.getSelectedItem().toString()) + "',type='८अ'," +
                                "photo='" + sqlText(savename) + "' where id=" + id + ";";

                        dbHelper.insert(query);
                        Connectivity.showmsg(getApplicationContext(), "८अ Updated");
                    } else {
                        String query = "update saved set name='" + sqlText(savename) + "',dist='" + sqlText(spinnerDistrict.getSelectedItem().toString()) + "'," +
                                "tah='" + sqlText(spinnerTahshil.getSelectedItem().toString()) + "',vil='" + sqlText(spinnerVillage.getSelectedItem().toString()) + "',type='८अ'," +
                                "photo='" + sqlText(savename) + "' where id=" + id + ";";

                        dbHelper.insert(query);
                        Connectivity.showmsg(getApplicationContext(), "८अ Updated");
                    }

                }
            }
            // After saving, the screen returns to its title and the saved list opens on top. The
            // record view stays underneath for back navigation.
            fab.hide();
            toolbar.setTitle(title);
            startActivity(new Intent(this, SathBaraActivitySaved.class));

        } catch (Exception e) {
            // Any failure from folder creation to the database write lands here. The PNG may
            // already be on disk when only the database step has failed.
            e.printStackTrace();
            Connectivity.showmsg(getApplicationContext(), "Not Saved");
        }
    }

    /**
     * ButterKnife routes all three buttons here. Nothing happens without connectivity except the
     * no-internet notice.
     */
    @OnClick({R.id.btn_view, R.id.btn_search, R.id.button1})
    public void onViewClicked(View view) {

        if (Connectivity.isConnected(SathBaraActivityOutput2.this)) {
            switch (view.getId()) {
                case R.id.btn_search:
                    if (interstitial.isLoaded()) {
                        interstitial.show();
                    }
                    InputMethodManager inputManager = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(mainLayout.getWindowToken(), 0);

                    // Only one field is visible at a time, and the other is cleared when the mode
                    // switches, so both being empty means nothing was typed.
                    if (edtNo.getText().toString().equals("") && edtName.getText().toString().equals("")) {
                        Connectivity.showmsg(getApplicationContext(), "कृपया नाव/नंबर टाइप करा");

                    } else {
                        stage = 20;
                        cardChooseName.setVisibility(View.GONE);
                        SathBaraLoadingDialog.showLoadingDialog(this, "Loading");
                        radioId = "";
                        inputIndex = "";
                        scopeIndex = "";
                        scopeName = "";
                        inputValue = "";
                        selectedField = "";
                        // radioId names the page radio to click. For an 8A search by last name it
                        // becomes "rb8a" + "ln" = "rb8aln". The number branches below overwrite it
                        // entirely.
                        radioId = (radio712.isChecked()) ? "rb712" : "rb8a";

                        switch (radioGrpNames.getCheckedRadioButtonId()) {
                            case R.id.radio_first_name:
                                radioId += "fn";
                                break;
                            case R.id.radio_middle_name:
                                radioId += "mn";
                                break;
                            case R.id.radio_last_name:
                                radioId += "ln";
                                break;
                            default:
                        }

                        // edtNo's visibility decides whether this is a number or a name search.
                        // For a 7/12 name search: inputIndex "3", scopeIndex "9", scopeName
                        // "snames", selectedField "selectedSname". If no type radio is checked,
                        // every value stays empty.
                        if (radio712.isChecked() && edtNo.getVisibility() == View.VISIBLE) {
                            inputIndex = "2";
                            scopeIndex = "6";
                            scopeName = "snos";
                            radioId = "rbsryno";
                            inputValue = edtNo.getText().toString();
                            selectedField = "selectedSno";
                        } else if (radio712.isChecked() && edtNo.getVisibility() == View.GONE) {
                            inputIndex = "3";
                            scopeIndex = "9";
                            scopeName = "snames";
                            inputValue = edtName.getText().toString();
                            selectedField = "selectedSname";
                        } else if (radio8a.isChecked() && edtNo.getVisibility() == View.VISIBLE) {
                            inputIndex = "10";
                            scopeIndex = "13";
                            scopeName = "knos";
                            radioId = "rbkn";
                            inputValue = edtNo.getText().toString();
                            selectedField = "selectedKno";
                        } else if (radio8a.isChecked() && edtNo.getVisibility() == View.GONE) {
                            inputIndex = "11";
                            scopeIndex = "15";
                            scopeName = "knames";
                            inputValue = edtName.getText().toString();
                            selectedField = "selectedKname";
                        }
                        // getnamesclick fills and submits the page's search, then getnames polls
                        // for the result list.
                        getnamesclick();
                    }
                    break;

                case R.id.btn_view:
                    mobileNumber = edt_mobile.getText().toString().trim();

                    // Position 0 is the placeholder, so a result must be picked first. The message
                    // reuses labelName without its colon.
                    if (spinnerNames.getSelectedItemPosition() == 0) {
                        Connectivity.showmsg(getApplicationContext(), labelName.getText().toString().replace(":", "") + " निवडा");
                    } else {
                        // Length is checked before spaces are removed. "98765 432" is ten
                        // characters and passes even though it has only eight digits.
                        if (mobileNumber.length() < 10) {
                            Connectivity.showmsg(getApplicationContext(), "Invalid Mobile number!");
                        } else {
                            mobileNumber = mobileNumber.replaceAll(" ", "");
                            // "+91 98765 43210" loses its spaces and then every "+91", leaving
                            // 9876543210. Without "+91", one leading zero is dropped:
                            // "09876543210" becomes "9876543210".
                            if (mobileNumber.contains("+91")) {
                                mobileNumber = mobileNumber.replaceAll("\\+91", "");
                            } else {
                                if (mobileNumber.charAt(0) == '0') {
                                    mobileNumber = mobileNumber.substring(1, mobileNumber.length());
                                }
                            }
                            stage = 22;
                            viewdata();
                        }
                    }
                    break;

                case R.id.button1:

                    // The captcha is always required. The OTP is required and copied into the page
                    // only while otpPresent is false.
                    if (edt1.getText().toString().equalsIgnoreCase("")) {
                        Connectivity.showmsg(getApplicationContext(), "कृपया Captcha टाइप करा");
                    } else if (otpPresent == false && edt_otp.getText().toString().equalsIgnoreCase("")) {
                        Connectivity.showmsg(getApplicationContext(), "कृपया OTP टाइप करा");
                    } else {
                        if (interstitialVideo.isLoaded()) {
                            interstitialVideo.show();
                        }
                        stage = 23;
                        SathBaraLoadingDialog.showLoadingDialog(this, "Loading");
                        inputManager = (InputMethodManager)
                                getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(mainLayout.getWindowToken(), 0);
                        String captcha = edt1.getText().toString();
                        // Typed values are written into wv4's form fields before the page's own
                        // button is clicked. The resulting page load returns through
                        // onPageFinished.
                        wv4.evaluateJavascript("document.getElementById(\"txtCaptcha\").value=\"" + captcha + "\";", null);
                        if (otpPresent == false) {

                            String otp = edt_otp.getText().toString();
                            wv4.evaluateJavascript("document.getElementById(\"txtOTP\").value=\"" + otp + "\";", null);
                        }

                        wv4.evaluateJavascript("document.getElementById(\"Button1\").click();", null);
                    }
                    break;
            }
        } else {
            Connectivity.nointernet(SathBaraActivityOutput2.this);
        }

    }

    @Override
    protected void onResume() {
        // A new banner is requested on every resume. When offline the banner is hidden instead of
        // left blank.
        super.onResume();
        adView.setVisibility(View.VISIBLE);
        if (Connectivity.isConnected(SathBaraActivityOutput2.this)) {
            adView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            adView.loadAd(adRequest);
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    /**
     * Static progress marker written at each step: 0 start, 1 region chosen, 2 region home, 3 type
     * changed, 4 and 5 district picked and ready, 6 and 7 taluka, 8 and 9 village, 20 and 21
     * search and results, 22 view, 23 captcha submitted.
     */
    static int stage = 0;

    /**
     * Reads an asset file as text. Lines are joined without separators, so "a" and "b" on two
     * lines give "ab". Any error returns whatever was read so far, which may be an empty string.
     */
    public String ReadFromfile(String fileName, Context context) {
        StringBuilder returnString = new StringBuilder();
        InputStream fIn = null;
        InputStreamReader isr = null;
        BufferedReader input = null;
        try {
            fIn = context.getResources().getAssets().open(fileName, Context.MODE_WORLD_READABLE);
            isr = new InputStreamReader(fIn);
            input = new BufferedReader(isr);
            String line = "";
            while ((line = input.readLine()) != null) {
                returnString.append(line);
            }
        } catch (Exception e) {
            e.getMessage();
        } finally {
            // Each close is null-checked so that a failed open still reaches the return statement.
            try {
                if (isr != null)
                    isr.close();
                if (fIn != null)
                    fIn.close();
                if (input != null)
                    input.close();
            } catch (Exception e2) {
                e2.getMessage();
            }
        }
        return returnString.toString();
    }

    boolean otpPresent = false;

    /**
     * Each page is recognised only by an exact URL match with case ignored. A URL with a query
     * string or a different path reaches no branch and is left untouched.
     */
    private class myWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {

            super.onPageFinished(view, url);

            // On the start page, listIndex is regionId minus one: "2" selects index 1 of the
            // page's list. Clicking Go then leads to the region home page.
            if (url.equalsIgnoreCase("https://bhulekh.mahabhumi.gov.in/")) {
                SathBaraLoadingDialog.showLoadingMsg(SathBaraActivityOutput2.this, "कृपया प्रतीक्षा करा - 50 %");
                listIndex = "" + (Integer.parseInt(regionId) - 1);
                // Hides the page's banner, header and both footers and pins the form to the left
                // on a white background, so only the form shows in the WebView.
                wv3.loadUrl("javascript:(function(){" +
                        "var x = document.getElementsByClassName('img-sec');" +
                        "x[0].style.display='none';" +
                        "var x2 = document.getElementsByClassName('tab-sec');" +
                        "x2[0].style.float='left';" +
                        "x2[0].style.margin=0;" +
                        "var x3 = document.getElementsByClassName('header');" +
                        "x3[0].style.display='none';" +
                        " document.body.style.margin = 0;" +
                        " document.body.style.background = '#ffffff';" +
                        "var x4 = document.getElementsByClassName('footer');" +
                        " x4[0].style.display='none';" +
                        "x4[1].style.display='none';" +
                        "})()");
                wv3.loadUrl("javascript:(function() { document.getElementById(\"list\").selectedIndex = " + listIndex + ";})()");
                wv3.loadUrl("javascript:document.querySelector('input[type=\"button\"][value=\"Go\"]').click();");
                stage = 1;
            } else if (url.equalsIgnoreCase("https://bhulekh.mahabhumi.gov.in/" + regionName + "/Home.aspx")) {
                SathBaraLoadingDialog.cancelLoading();
                wv3.loadUrl("javascript:(function(){" +
                        "var x = document.getElementsByClassName('img-sec');" +
                        "x[0].style.display='none';" +
                        "var x2 = document.getElementsByClassName('tab-sec');" +
                        "x2[0].style.float='left';" +
                        "x2[0].style.margin=0;" +
                        "var x3 = document.getElementsByClassName('header');" +
                        "x3[0].style.display='none';" +
                        " document.body.style.margin = 0;" +
                        " document.body.style.background = '#ffffff';" +
                        "var x4 = document.getElementsByClassName('footer');" +
                        " x4[0].style.display='none';" +
                        "x4[1].style.display='none';" +
                        "})()");
                spinnerDistrict.setVisibility(View.VISIBLE);
                labelDistrict.setVisibility(View.VISIBLE);

                stage = 2;

            } else if (url.equalsIgnoreCase("https://bhulekh.mahabhumi.gov.in/" + regionName + "/pg712_changes.aspx") ||
                    url.equalsIgnoreCase("https://bhulekh.mahabhumi.gov.in/" + regionName + "/8a.aspx")) {

                // The record page is inspected in wv4 whichever WebView reported it. The style
                // text of captchaOTP_test decides whether verification is still pending.
                wv4.evaluateJavascript("document.getElementById(\"captchaOTP_test\").style.cssText;", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(final String s) {
                        // A hidden verification block means the record is showing. The selection
                        // and captcha screens are replaced by ll4, the save button appears and the
                        // banner is hidden.
                        if (s.contains("hidden")) {
                            toolbar.setTitle(radio712.isChecked() ? "७/१२: " + spinnerNames.getSelectedItem().toString() :
                                    "८अ: " + spinnerNames.getSelectedItem().toString());
                            SathBaraLoadingDialog.cancelLoading();
                            ll1.setVisibility(View.GONE);
                            ll2.setVisibility(View.GONE);

                            fab.show();
                            ll4.setVisibility(View.VISIBLE);
                            adView.setVisibility(View.GONE);
                            loadCount = 0;
                        } else if (s.contains("visible")) {
                            // While verification is visible, the captcha image's src is read. The
                            // string "null" means no image was found.
                            wv4.evaluateJavascript("document.getElementById(\"Image3\").src;", new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(final String s) {
                                    if (!s.equalsIgnoreCase("null")) {
                                        edt1.setText("");

                                        ll_otp.setVisibility(View.VISIBLE);
                                        // The OTP row is shown and otpPresent is set false until
                                        // the txtOTP query below answers.
                                        otpPresent = false;
                                        wv4.evaluateJavascript("document.getElementById(\"txtOTP\").value;", new ValueCallback<String>() {
                                            @Override
                                            public void onReceiveValue(String otp) {
                                                // Any answer other than "null" sets otpPresent true,
                                                // hides the OTP row and opens the captcha screen. In
                                                // that state button1 asks only for the captcha.
                                                if (!otp.equalsIgnoreCase("null")) {
                                                    otpPresent = true;
                                                    edt1.setText("");
                                                    ll_otp.setVisibility(View.GONE);

                                                    toolbar.setTitle("Verification");
                                                    // s is the JSON form of the src, surrounding quotes
                                                    // included, so the markup becomes <img src="...">.
                                                    // The quotes come from evaluateJavascript rather
                                                    // than from this string.
                                                    wv2.loadData("<center><img src=" + s + "></center>", "text/html; charset=UTF-8", null);
                                                    ll1.setVisibility(View.GONE);
                                                    ll2.setVisibility(View.VISIBLE);

                                                    SathBaraLoadingDialog.cancelLoading();
                                                }
                                            }
                                        });
                                    }
                                }
                            });
                        }
                    }
                });
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            // Only the 7/12 page shows a dialog when its load starts. onPageFinished or an error
            // callback closes it.
            if (url.equalsIgnoreCase("https://bhulekh.mahabhumi.gov.in/" + regionName + "/pg712_changes.aspx")) {
                SathBaraLoadingDialog.showLoadingDialog(SathBaraActivityOutput2.this, "Loading");
            }
            super.onPageStarted(view, url, favicon);
        }

        /**
         * Network-level failures close the activity after a short message. Any other description
         * opens the error dialog.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (description.contains("INTERNET_DISCONNECTED") || description.contains("CONNECTION_ABORTED") ||
                    description.contains("ERR_ADDRESS_UNREACHABLE")) {

                Connectivity.showmsg(getApplicationContext(), "सर्व्हर कनेक्शन अयशस्वी.");
                finish();
            } else {
                showErrorDialog(description);
            }

        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest req,
                                    WebResourceError err) {
            // The dialog is closed before both branches because finish() skips showErrorDialog,
            // which would otherwise close it.
            SathBaraLoadingDialog.cancelLoading();
            if (err.getDescription().toString().contains("INTERNET_DISCONNECTED") ||
                    err.getDescription().toString().contains("CONNECTION_ABORTED") ||
                    err.getDescription().toString().contains("ERR_ADDRESS_UNREACHABLE")) {
                Connectivity.showmsg(getApplicationContext(), "सर्व्हर कनेक्शन अयशस्वी.");
                finish();
            } else {
                showErrorDialog(err.getDescription().toString());
            }

        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedHttpError(
                WebView view,
                WebResourceRequest request,
                WebResourceResponse errorResponse) {

            // The dialog opens for every HTTP error except one whose reason contains "Not Found".
            // For example, "Forbidden" shows the dialog and "Not Found" is ignored. This callback
            // also fires for the page's sub-resources.
            if (errorResponse.getReasonPhrase().contains("Internal Server Error")
                    || !errorResponse.getReasonPhrase().contains("Not Found")) {
                showErrorDialog(errorResponse.getReasonPhrase());
            }

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

            // The default handling cancels the request, so the page does not load. The dialog then
            // shows the error text.
            super.onReceivedSslError(view, handler, error);
            SathBaraLoadingDialog.cancelLoading();
            showErrorDialog(error.toString());
        }
    }

    /**
     * Closes any loading dialog and shows the message. Cancel only dismisses the dialog; Retry
     * closes the whole activity.
     */
    public void showErrorDialog(String err) {
        SathBaraLoadingDialog.cancelLoading();
        AlertDialog alertDialog = new AlertDialog.Builder(SathBaraActivityOutput2.this).create();
        alertDialog.setTitle("Alert!");
        alertDialog.setMessage(err);
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Retry", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        alertDialog.show();
    }

    /**
     * Turns the page's new-window requests into loads in wv3 or wv4. JavaScript alerts become
     * toasts or error dialogs.
     */
    private class MyWebChromeclient extends WebChromeClient {

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog,
                                      boolean isUserGesture, Message resultMsg) {

            // A throwaway child view receives the new window. The transport must be filled before
            // sendToTarget so the page gets a window to use.
            WebView webView = new WebView(SathBaraActivityOutput2.this);
            view.addView(webView);
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(webView);
            resultMsg.sendToTarget();

            // The region's .html page returns to wv3 and every other URL goes to wv4. Returning
            // true stops the child view from loading the URL itself.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (url.equalsIgnoreCase("https://bhulekh.mahabhumi.gov.in/" + regionName + "/" + regionName + ".html")) {
                        wv3.loadUrl(url);
                    } else {
                        wv4.loadUrl(url);
                    }
                    return true;
                }
            });
            return true;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            Log.d("msg", message);
            SathBaraLoadingDialog.cancelLoading();
            if (message.contains("तपासुन पहा")) {
                Connectivity.showmsg(getApplicationContext(), "नाव तपासुन पहा");

            } else if (message.contains("No Connection Could be made because the target machine actively refused it")) {
                showErrorDialog(message);

            } else if (message.contains("Invalid ")) {
                Connectivity.showmsg(getApplicationContext(), "Invalid Captcha");
                edt1.setText("");
            } else {
                showErrorDialog(message);
            }

            // Cancelling the result and returning true suppresses the WebView's own alert dialog
            // and lets the page's script continue.
            result.cancel();
            return true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SathBaraLoadingDialog.cancelLoading();
    }

    /**
     * Steps back one screen: from selection the activity closes, and from captcha or record the
     * selection screen returns. When none of ll1, ll2 or ll4 is visible, nothing happens.
     */
    @Override
    public void onBackPressed() {
        if (ll1.getVisibility() == View.VISIBLE) {
            finish();
        } else if (ll2.getVisibility() == View.VISIBLE) {
            ll2.setVisibility(View.GONE);
            ll1.setVisibility(View.VISIBLE);
            toolbar.setTitle(title);
        } else if (ll4.getVisibility() == View.VISIBLE) {
            fab.hide();
            ll4.setVisibility(View.GONE);
            ll2.setVisibility(View.GONE);
            ll1.setVisibility(View.VISIBLE);
            toolbar.setTitle(title);

        }
    }

    /**
     * Pushes the chosen district into the page, then every 500 ms checks the page's loading flag.
     * It calls itself until loading stops, then fills the taluka spinner from the database and
     * hides the levels below.
     */
    public void district_data(final int posi) {

        // Only the first call for a pick sets the value and fires change. Later calls from the
        // polling loop only wait.
        if (districtLoaded == false) {
            SathBaraLoadingDialog.showLoadingDialog(this, "Loading");
            districtLoaded = true;
            districtId = districts.get(posi - 1).getId();

            // The value takes the option form the page's select uses for string models: id 12
            // becomes "string:12". triggerHandler is needed because setting .value alone does not
            // update the Angular model.
            districtValue = "string:" + districtId;
            wv3.loadUrl("javascript:(function() { document.getElementById(\"distSelect\").value= \"" + districtValue + "\";})()");
            wv3.evaluateJavascript("angular.element(document.getElementById('distSelect')).triggerHandler('change');", null);
        }
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // The JSON answer "true" means the page is still fetching. Any other answer,
                // including "null", is taken as done.
                wv3.evaluateJavascript("angular.element(document.getElementsByClassName(\"input-text\")[5]).scope().loading;", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        if (s.equalsIgnoreCase("true")) {
                            SathBaraLoadingDialog.showLoadingDialog(SathBaraActivityOutput2.this, "Loading");
                            district_data(posi);
                        } else {
                            stage = 5;
                            SathBaraLoadingDialog.cancelLoading();

                            // Talukas come from the local database keyed by districtId, so the
                            // spinner order matches the database, not the page.
                            tahsils = dbHelper.getTahshil(districtId);

                            List<String> tahsilNames = new ArrayList<String>();
                            tahsilNames.add("तालुका निवडा");

                            for (int i = 0; i < tahsils.size(); i++) {
                                tahsilNames.add(tahsils.get(i).getName());
                            }
                            ArrayAdapter<String> tahsilAdapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_item, tahsilNames);
                            tahsilAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                            spinnerTahshil.setAdapter(tahsilAdapter);

                            spinnerTahshil.setVisibility(View.VISIBLE);
                            labelTaluke.setVisibility(View.VISIBLE);

                            labelVillage.setVisibility(View.GONE);
                            spinnerVillage.setVisibility(View.GONE);
                            radioNo.setVisibility(View.GONE);
                            btnSearch.setVisibility(View.GONE);
                            radioGrpNames.setVisibility(View.GONE);
                            labelShodh.setVisibility(View.GONE);
                            cardView.setVisibility(View.GONE);
                            labelName.setVisibility(View.GONE);
                            cardChooseName.setVisibility(View.GONE);
                        }
                    }

                });

            }
        }, 500);
    }

    /**
     * Same pattern for the taluka. The village list is loaded from the database right when the
     * taluka is picked, before the page finishes.
     */
    public void tahsil_data(final int posi) {

        if (tahsilLoaded == false) {
            tahsilLoaded = true;
            SathBaraLoadingDialog.showLoadingDialog(this, "Loading");
            tahsilId = tahsils.get(posi - 1).getId();
            villages = dbHelper.getVillage(tahsilId, districtId);
            // Talukas use a number-model option value: id 7 becomes "number:7".
            tahsilValue = "number:" + tahsilId;
            wv3.loadUrl("javascript:(function() { document.getElementById(\"talSelect\").value = \"" + tahsilValue + "\";})()");
            wv3.evaluateJavascript("angular.element(document.getElementById('talSelect')).triggerHandler('change');", null);
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                wv3.evaluateJavascript("angular.element(document.getElementsByClassName(\"input-text\")[5]).scope().loading;", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        if (s.equalsIgnoreCase("true")) {
                            SathBaraLoadingDialog.showLoadingDialog(SathBaraActivityOutput2.this, "Loading");
                            tahsil_data(posi);
                        } else {
                            SathBaraLoadingDialog.cancelLoading();
                            stage = 7;
                            List<String> villageNames = new ArrayList<String>();
                            villageNames.add("गाव निवडा");

                            for (int i = 0; i < villages.size(); i++) {
                                villageNames.add(villages.get(i).getName());
                            }
                            ArrayAdapter<String> villageAdapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_item, villageNames);
                            villageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                            spinnerVillage.setAdapter(villageAdapter);
                            spinnerVillage.setVisibility(View.VISIBLE);
                            labelVillage.setVisibility(View.VISIBLE);

                            radioNo.setVisibility(View.GONE);
                            radioGrpNames.setVisibility(View.GONE);
                            btnSearch.setVisibility(View.GONE);
                            labelShodh.setVisibility(View.GONE);
                            labelName.setVisibility(View.GONE);
                            cardView.setVisibility(View.GONE);
                            cardChooseName.setVisibility(View.GONE);
                        }
                    }

                });

            }
        }, 500);
    }

    /**
     * Same pattern for the village. Once the page is idle, both fields are cleared and the search
     * controls appear.
     */
    public void village_data(final int posi) {
        if (villageLoaded == false) {
            villageLoaded = true;
            SathBaraLoadingDialog.showLoadingDialog(this, "Loading");
            // Villages are keyed by getVid(), not by a getId() as districts and talukas are.
            villageId = villages.get(posi - 1).getVid();
            villageValue = "string:" + villageId;
            wv3.loadUrl("javascript:(function() { document.getElementById(\"vilSelect\").value = \"" + villageValue + "\";})()");
            wv3.evaluateJavascript("angular.element(document.getElementById('vilSelect')).triggerHandler('change');", null);
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                wv3.evaluateJavascript("angular.element(document.getElementsByClassName(\"input-text\")[5]).scope().loading;", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        if (s.equalsIgnoreCase("true")) {
                            SathBaraLoadingDialog.showLoadingDialog(SathBaraActivityOutput2.this, "Loading");
                            village_data(posi);
                        } else {
                            stage = 9;
                            edtName.setText("");
                            edtNo.setText("");
                            SathBaraLoadingDialog.cancelLoading();
                            radioNo.setVisibility(View.VISIBLE);
                            radioGrpNames.setVisibility(View.VISIBLE);
                            btnSearch.setVisibility(View.VISIBLE);
                            labelShodh.setVisibility(View.VISIBLE);
                            cardView.setVisibility(View.VISIBLE);
                            labelName.setVisibility(View.GONE);
                            cardChooseName.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }, 500);
    }

    // Selects the district using a shifted list index; once the page is idle, hands over to district_data
    public void t_district_data(final int posi) {
        if (altDistrictLoaded == false) {
            SathBaraLoadingDialog.showLoadingDialog(this, "Loading");
            altDistrictLoaded = true;
            // Positions of 3 or more step back two places and lower positions are used as given:
            // posi 5 picks index 3, posi 3 picks index 1, posi 2 picks index 2.
            districtId = (posi >= 3 ? districts.get(posi - 2) : districts.get(posi)).getId();
            districtValue = "string:" + districtId;
            wv3.loadUrl("javascript:(function() { document.getElementById(\"distSelect\").value= \"" + districtValue + "\";})()");
            wv3.evaluateJavascript("angular.element(document.getElementById('distSelect')).triggerHandler('change');", null);
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                wv3.evaluateJavascript("angular.element(document.getElementsByClassName(\"input-text\")[5]).scope().loading;", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        if (s.equalsIgnoreCase("true")) {
                            SathBaraLoadingDialog.showLoadingDialog(SathBaraActivityOutput2.this, "Loading");
                            t_district_data(posi);
                        } else {
                            // Control passes with the stored districtIndex, not posi.
                            // district_data selects districts.get(districtIndex - 1) itself only
                            // if districtLoaded is false, otherwise it just waits.
                            district_data(districtIndex);
                        }
                    }
                });
            }
        }, 500);
    }

    // Selects the taluka using a shifted list index; once the page is idle, hands over to tahsil_data
    public void t_tahsil_data(final int posi) {
        if (altTahsilLoaded == false) {
            altTahsilLoaded = true;
            SathBaraLoadingDialog.showLoadingDialog(this, "Loading");
            // Taluka ids use the same shifted index rule: posi 4 picks index 2, posi 1 picks index
            // 1.
            tahsilId = (posi >= 3 ? tahsils.get(posi - 2) : tahsils.get(posi)).getId();
            villages = dbHelper.getVillage(tahsilId, districtId);
            tahsilValue = "number:" + tahsilId;
            wv3.loadUrl("javascript:(function() { document.getElementById(\"talSelect\").value = \"" + tahsilValue + "\";})()");
            wv3.evaluateJavascript("angular.element(document.getElementById('talSelect')).triggerHandler('change');", null);
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                wv3.evaluateJavascript("angular.element(document.getElementsByClassName(\"input-text\")[5]).scope().loading;", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        if (s.equalsIgnoreCase("true")) {
                            SathBaraLoadingDialog.showLoadingDialog(SathBaraActivityOutput2.this, "Loading");
                            t_tahsil_data(posi);
                        } else {
                            // tahsil_data receives tahsilIndex. It repeats the selection and
                            // reloads villages only if tahsilLoaded is false.
                            tahsil_data(tahsilIndex);
                        }
                    }
                });
            }
        }, 500);
    }

    // Selects the village using a shifted list index; once the page is idle, hands over to village_data
    public void t_village_data(final int posi) {
        if (altVillageLoaded == false) {
            altVillageLoaded = true;
            SathBaraLoadingDialog.showLoadingDialog(this, "Loading");
            // Village ids use the same shifted index rule, and the id again comes from getVid().
            villageId = (posi >= 3 ? villages.get(posi - 2) : villages.get(posi)).getVid();
            villageValue = "string:" + villageId;
            wv3.loadUrl("javascript:(function() { document.getElementById(\"vilSelect\").value = \"" + villageValue + "\";})()");
            wv3.evaluateJavascript("angular.element(document.getElementById('vilSelect')).triggerHandler('change');", null);
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                wv3.evaluateJavascript("angular.element(document.getElementsByClassName(\"input-text\")[5]).scope().loading;", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        if (s.equalsIgnoreCase("true")) {
                            SathBaraLoadingDialog.showLoadingDialog(SathBaraActivityOutput2.this, "Loading");
                            t_village_data(posi);
                        } else {
                            // village_data receives villageIndex, so the final selection follows
                            // the stored index rather than posi.
                            village_data(villageIndex);
                        }
                    }
                });
            }
        }, 500);
    }

    /**
     * Writes the chosen result into the page's scope and fills the mobile field for the checked
     * type. It then clicks the page button whose label matches the type. If neither type radio is
     * checked, nothing is clicked.
     */
    public void viewdata() {
        SathBaraLoadingDialog.showLoadingDialog(this, "Loading");
        // For a 7/12 name search this sets selectedSname on the scope of input-text 9 to khataNo.
        // $apply then runs a digest, because changes made from evaluateJavascript happen outside
        // Angular.
        wv3.evaluateJavascript("angular.element(document.getElementsByClassName(\"input-text\")[" + scopeIndex + "]).scope()." + selectedField + "=\"" + khataNo + "\";", null);
        wv3.evaluateJavascript("angular.element(document.getElementsByClassName(\"input-text\")[" + scopeIndex + "]).scope().$apply();", null);
        if (radio712.isChecked()) {
            // The 7/12 form uses the second mobile_number field and 8A uses the third. Each value
            // is followed by a change event so the model sees it.
            wv3.loadUrl("javascript:(function() { " +
                    "document.getElementsByName('mobile_number')[1].value='" + mobileNumber + "';})()");

            wv3.evaluateJavascript("angular.element(document.getElementsByName('mobile_number')[1]).triggerHandler('change');", null);

            wv3.loadUrl("javascript:document.querySelector('input[type=\"button\"][value=\"७/१२ पहा\"]').click();");
        } else if (radio8a.isChecked()) {
            wv3.loadUrl("javascript:(function() { " +
                    "document.getElementsByName('mobile_number')[2].value='" + mobileNumber + "';})()");

            wv3.evaluateJavascript("angular.element(document.getElementsByName('mobile_number')[2]).triggerHandler('change');", null);

            wv3.loadUrl("javascript:document.querySelector('input[type=\"button\"][value=\"८अ पहा\"]').click();");
        }

    }

    /**
     * Resets stage and shows the selection screen while the start page loads. Its onPageFinished
     * continues the flow.
     */
    public void first() {
        stage = 0;
        ll1.setVisibility(View.VISIBLE);
        wv3.loadUrl("https://bhulekh.mahabhumi.gov.in/");
        SathBaraLoadingDialog.showLoadingDialog(this, "Loading");

    }

    /**
     * Runs on both check and uncheck of the 7/12 radio. Only a check switches the page's form,
     * relabels the number option and resets the cascade back to the district spinner.
     */
    public void seven(Boolean b) {
        radioGrpNames.clearCheck();
        radioNo.setChecked(false);
        cardChooseName.setVisibility(View.GONE);
        if (b == true) {

            stage = 3;

            edtName.setText("");
            edtNo.setText("");

            // Clicking the page's own rb712 keeps the page form in step with the native radio
            // before anything is searched.
            wv3.loadUrl("javascript:(function() { document.getElementById(\"rb712\").click();})()");
            radioNo.setText("सर्वे नंबर / गट नंबर");
            btnView.setText("७/१२ पहा");
            // Selecting the placeholder resets the visible choice without driving the page,
            // because the district listener ignores position 0.
            spinnerDistrict.setSelection(0);
            spinnerTahshil.setVisibility(View.GONE);
            labelTaluke.setVisibility(View.GONE);
            labelVillage.setVisibility(View.GONE);
            spinnerVillage.setVisibility(View.GONE);
            radioNo.setVisibility(View.GONE);
            btnSearch.setVisibility(View.GONE);
            radioGrpNames.setVisibility(View.GONE);
            labelShodh.setVisibility(View.GONE);
            cardView.setVisibility(View.GONE);
            labelName.setVisibility(View.GONE);
            cardChooseName.setVisibility(View.GONE);
        }
    }

    /**
     * Mirror of seven for the 8A type: the number option becomes the account-number search and the
     * view button takes the 8A label.
     */
    public void eight(Boolean b) {
        radioGrpNames.clearCheck();
        radioNo.setChecked(false);
        cardChooseName.setVisibility(View.GONE);

        if (b == true) {

            stage = 3;

            edtName.setText("");
            edtNo.setText("");

            wv3.loadUrl("javascript:(function() { document.getElementById(\"rb8a\").click();})()");
            radioNo.setText("खाता नंबर");
            btnView.setText("८अ पहा");
            spinnerDistrict.setSelection(0);

            spinnerTahshil.setVisibility(View.GONE);
            labelTaluke.setVisibility(View.GONE);
            labelVillage.setVisibility(View.GONE);
            spinnerVillage.setVisibility(View.GONE);
            radioNo.setVisibility(View.GONE);
            btnSearch.setVisibility(View.GONE);
            radioGrpNames.setVisibility(View.GONE);
            labelShodh.setVisibility(View.GONE);
            cardView.setVisibility(View.GONE);
            labelName.setVisibility(View.GONE);
            cardChooseName.setVisibility(View.GONE);
        }
    }

    /**
     * Polls the page every 50 ms until its loading flag is not "true". It then reads the result
     * array named by scopeName and fills spinnerNames with a placeholder first.
     */
    public void getnames() {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                wv3.evaluateJavascript("angular.element(document.getElementsByClassName(\"input-text\")[5]).scope().loading;", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        if (s.equalsIgnoreCase("true")) {
                            getnames();
                        } else {
                            SathBaraLoadingDialog.cancelLoading();
                            // The scope property is read as JSON. An undefined property returns
                            // "null", which JSONArray rejects, so control reaches the catch block.
                            wv3.evaluateJavascript("angular.element(document.getElementsByClassName(\"input-text\")[5]).scope()." + scopeName + ";", new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String arr) {
                                    try {

                                        JSONArray arr1 = new JSONArray(arr);
                                        persons.clear();
                                        stage = 21;
                                        for (int i = 0; i < arr1.length(); i++) {
                                            JSONObject jo = arr1.getJSONObject(i);
                                            PersonName p = new PersonName();
                                            // The record type and mode decide which JSON keys
                                            // supply the shown text and the stored value. For a
                                            // 7/12 number search, "sno" is displayed and "snov" is
                                            // kept as khataNo.
                                            if (radio712.isChecked() && edtNo.getVisibility() == View.VISIBLE) {
                                                p.setFullname(jo.getString("sno"));
                                                p.setKhataNo(jo.getString("snov"));
                                            } else if (radio712.isChecked() && edtNo.getVisibility() == View.GONE) {
                                                p.setFullname(jo.getString("fullname"));
                                                p.setKhataNo(jo.getString("surveypins"));
                                            } else if (radio8a.isChecked() && edtNo.getVisibility() == View.VISIBLE) {
                                                p.setFullname(jo.getString("khata_no"));
                                                p.setKhataNo(jo.getString("khata_no"));
                                            } else if (radio8a.isChecked() && edtNo.getVisibility() == View.GONE) {
                                                p.setFullname(jo.getString("full_name"));
                                                p.setKhataNo(jo.getString("khata_no"));

                                            }
                                            persons.add(p);
                                        }
                                        List<String> names = new ArrayList<String>();
                                        // The placeholder and label follow the search mode, so
                                        // btn_view's prompt reads either number or name.
                                        if (radioNo.isChecked()) {
                                            names.add("नंबर निवडा");
                                            labelName.setText("नंबर :");
                                        } else {
                                            names.add("नाव निवडा");
                                            labelName.setText("नाव :");
                                        }

                                        for (int i = 0; i < persons.size(); i++) {
                                            names.add(persons.get(i).getFullname());
                                        }

                                        ArrayAdapter adapter = new ArrayAdapter(getApplicationContext(), android.R.layout.simple_spinner_item, names);
                                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                                        spinnerNames.setAdapter(adapter);
                                        spinnerNames.setVisibility(View.VISIBLE);

                                        labelName.setVisibility(View.VISIBLE);
                                        cardChooseName.setVisibility(View.VISIBLE);
                                        SathBaraLoadingDialog.cancelLoading();

                                    } catch (JSONException e) {
                                        // On a parse failure the list is left cleared and page
                                        // loading is stopped. The dialog was already closed before
                                        // the read.
                                        e.printStackTrace();
                                        wv3.stopLoading();
                                    }

                                }
                            });
                        }
                    }
                });
            }
        }, 50);

    }

    /**
     * Replays a search on the page: clicks the page radio named by radioId, writes inputValue into
     * input-text[inputIndex] and fires change. It then clicks input 26 for 7/12 or input 33
     * otherwise and starts getnames polling.
     */
    public void getnamesclick() {

        wv3.loadUrl("javascript:(function() { document.getElementById(\"" + radioId + "\").click();})()");
        wv3.loadUrl("javascript:(function() { " +
                "document.getElementsByClassName(\"input-text\")[" + inputIndex + "].value=\"" + inputValue + "\";})()");

        // The change event makes Angular copy the typed value into its model. Without it, the
        // click below would search with the old value.
        wv3.evaluateJavascript("angular.element(document.getElementsByClassName(\"input-text\")[" + inputIndex + "]).triggerHandler('change');", null);


        if (radio712.isChecked()) {
            wv3.loadUrl("javascript:angular.element(document.getElementsByTagName('input'))[26].click();");
        } else {
            wv3.loadUrl("javascript:angular.element(document.getElementsByTagName('input'))[33].click();");
        }
        // getnames is started right after the click. Its first check runs 50 ms later, by which
        // time the page has had a chance to set its loading flag.
        getnames();

    }

}
