/*
 * Runs an input method service that turns key presses, suggestion taps and speech results into
 * text committed through the current InputConnection. onCreateInputView inflates one of 31 themed
 * layouts, chosen by the stored theme index in snowDensity, then wires the toolbar buttons and
 * loads a starting Keyboard through getSelectedSubtype. onStartInput calls onCreateInputView again
 * on every editor start, so the whole view and all its listeners are rebuilt each time. Key
 * presses arrive in onKey, which either commits characters through handleCharacter or replaces the
 * Keyboard object with another XML layout picked by theme, layout preferences and the string field
 * active. Typed words are recorded in a DatabaseManager, and SelectDataTask reads matching words
 * back on a worker thread to fill three suggestion labels. The fields keyboard, active, isCaps,
 * isDoubleCaps and isEmoji are shared by every handler, so a layout change must also keep active
 * and the shift flags in step.
 */
package com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.Service;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.Common.Common;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.Common.Remote;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.R;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.Utils.CandidateView;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.Utils.Keyboard;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.Utils.KeyboardView;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.database.DatabaseManager;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.fb_Ads.ActivityBase;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.inApp.Checkpurchases;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Implements OnKeyboardActionListener so the KeyboardView hands key presses (onKey), swipes and
 * text to this service. All state lives in instance fields shared by these callbacks, the click
 * listeners set in onCreateInputView, and the onPostExecute methods of the two AsyncTask inner
 * classes, which the framework runs on the main thread.
 */
public class CustomKeyboardService extends InputMethodService implements KeyboardView.OnKeyboardActionListener {

    /**
     * Theme indices compared against snowDensity: thme_N holds N-1, so the 31 constants cover 0 to
     * 30 and a stored value of 0 selects thme_1. They are public static and not final, so a change
     * to one changes which layout every comparison below picks.
     */
    public static int thme_1 = 0;
    public static int thme_2 = 1;
    public static int thme_3 = 2;
    public static int thme_4 = 3;
    public static int thme_5 = 4;
    public static int thme_6 = 5;
    public static int thme_7 = 6;
    public static int thme_8 = 7;
    public static int thme_9 = 8;
    public static int thme_10 = 9;
    public static int thme_11 = 10;
    public static int thme_12 = 11;
    public static int thme_13 = 12;
    public static int thme_14 = 13;
    public static int thme_15 = 14;
    public static int thme_16 = 15;
    public static int thme_17 = 16;
    public static int thme_18 = 17;
    public static int thme_19 = 18;
    public static int thme_20 = 19;
    public static int thme_21 = 20;
    public static int thme_22 = 21;
    public static int thme_23 = 22;
    public static int thme_24 = 23;
    public static int thme_25 = 24;
    public static int thme_26 = 25;
    public static int thme_27 = 26;
    public static int thme_28 = 27;
    public static int thme_29 = 28;
    public static int thme_30 = 29;
    public static int thme_31 = 30;
    /**
     * Theme index read from the "Key_themes" preferences under "SNOW_DENSITY", default 0. It is
     * static, so the value is shared across service instances and keeps its last read between
     * calls; every layout picker in the class branches on it.
     */
    public static int snowDensity;
    /**
     * Layout currently loaded. Almost every handler replaces it with a new Keyboard, and the new
     * object only appears once it is passed to keyboardView.setKeyboard.
     */
    private Keyboard keyboard;
    /**
     * After onCreateInputView casts view into this field, both fields point at one widget, so a
     * background set through either one paints the same keyboard.
     */
    private KeyboardView keyboardView;
    /**
     * Word-frequency store. onCreate opens it, onFinishInput closes it, and onStartInput opens a
     * fresh one only while prediction is on.
     */
    private DatabaseManager db;
    private View root;
    /**
     * Toolbar rows: the ad strip, the row that keyboard_line_to_handle_view_func shows and hides,
     * and the emoji category row that smiley_heart_ll_visible_invisible_func shows and hides.
     */
    LinearLayout ad_layout_on_keyoard, keyboard_line, smile_heart_ll;
    RelativeLayout adContainer;
    AdView adView;
    /**
     * Buffer for the word being typed. Input start, input finish and selection moves clear it;
     * updateCandidates uses it as the database lookup key and setSuggestions uses it to filter
     * results.
     */
    private StringBuilder mComposing = new StringBuilder();
    /**
     * Whether typed letters trigger a suggestion lookup. It is rewritten from the "suggestion_val"
     * preference and from the active layout in many handlers, so its value depends on the last
     * handler that ran.
     */
    private boolean mPredictionOn = true;
    /**
     * While false, onDisplayCompletions ignores completions from the editor and updateCandidates
     * runs its own database lookup instead.
     */
    private boolean mCompletionOn = false;
    private CompletionInfo[] mCompletions;
    /**
     * Candidates view built by onCreateCandidatesView; setSuggestions forwards the full suggestion
     * list to it once it exists.
     */
    private CandidateView mCandidateView;
    /**
     * Characters from the word_separators string resource, loaded once in onCreate;
     * isWordSeparator tests key codes against them.
     */
    private String mWordSeparators;
    /**
     * Suggestion words. SelectDataTask reassigns it on the main thread.
     */
    private ArrayList<String> list;
    /**
     * Shift state. isCaps is a one-shot shift that resetShift clears after the next character, and
     * isDoubleCaps is a lock that stays on. The shift key cycles them as off, then isCaps, then
     * isDoubleCaps, then off.
     */
    Boolean isCaps = false;
    Boolean isDoubleCaps = false;
    /**
     * When true, handleCharacter commits the key code as a full Unicode code point through
     * Character.toChars, so emoji above U+FFFF keep both halves; when false the code is cast to a
     * single char.
     */
    Boolean isEmoji = false;
    /**
     * Resource ids cycled by the colour and picture buttons; setColorsList and setImagesList fill
     * them at the start of onCreateInputView.
     */
    List<Integer> colors = new ArrayList<>();
    List<Integer> images = new ArrayList<>();
    ImageView imgEmoji, imgFoodEmoji, mic_image, img_num_hide_show, imgHeartEmoji;
    TextView txtWord1, txtWord2, txtWord3;
    /**
     * Name of the layout family on screen: "qwerty", "hindi", "emoji", "heart", "food" or "mic".
     * The speech language, swipe paging, icon highlight and suggestion visibility all branch on
     * this string, so every layout switch must set it.
     */
    String active = "";
    private InputMethodManager mInputMethodManager;
    /**
     * Next index the colour button shows and next index the picture button shows. pos starts at 1,
     * so the first colour press shows colors.get(1), the second entry.
     */
    int pos = 1;
    int imagePos = 0;
    private View candidate_view, view;
    /**
     * sharedPreferences is reassigned: onCreate points it at the default preferences, while
     * onEvaluateInputViewShown and AsyncTaskRunner point it at the "background" file.
     */
    SharedPreferences settings, sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Toggle flags for the two toolbar rows. true means the next toggle call shows the row; the
     * call then stores false.
     */
    Boolean smile_heart_ll_flag = true;
    Boolean keyboard_line_flag = true;
    /**
     * Copy of the "hindi_lang_val" preference (default 1), refreshed in getSelectedSubtype and
     * handleLanguageSwitch. A value of 1 lets the language keys switch to the Hindi layouts; any
     * other value keeps the Latin family.
     */
    int hindi_val;
    /**
     * Panel shown in place of the keyboard while the speech recognizer listens, and hidden again
     * when speech ends or fails.
     */
    private View recordingView;
    /**
     * numbers_hide_show_val mirrors the "numbers_hide_show_val" preference. For Latin layouts 1
     * picks files such as R.xml.qwerty and 0 picks the *_without_numbers files; for Hindi 1 picks
     * the hindi files and 0 the hindi_num files.
     */
    int numbers_hide_show_val, keyboard_layout_val;

    /**
     * Runs once per service instance, before any input view exists: it starts the ad SDK, caches
     * the input method manager and separator string, and opens the word database with an empty
     * suggestion list.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        AudienceNetworkAds.initialize(this);
        mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        mWordSeparators = getResources().getString(R.string.word_separators);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // DatabaseManager is built on the service context. onFinishInput later closes it and
        // onStartInput may replace it, so code that keeps a reference to this particular instance
        // can end up holding a closed helper.
        db = new DatabaseManager(CustomKeyboardService.this);
        list = new ArrayList<>();
        Log.d("db", "onCreate db");


    }

    /**
     * Runs each time the framework asks whether to show the keyboard. When the stored "id" is an
     * http URL, "id2" names the last URL whose image was applied. If "id" contains "id2" nothing
     * happens; offline, the fallback colour is set; otherwise AsyncTaskRunner downloads the image.
     * Example: once a download stores id2 equal to id, contains returns true and later calls skip
     * the fetch. Any "id" that does not start with "http", such as the default "-1", skips this
     * block.
     */
    @Override
    public boolean onEvaluateInputViewShown() {

        sharedPreferences = getSharedPreferences("background", Context.MODE_PRIVATE);
        String url = sharedPreferences.getString("id", "-1");
        String downloadedUrl = sharedPreferences.getString("id2", "-1");
        if (url.startsWith("http")) {
            if (url.contains(downloadedUrl)) {


            } else if (!Common.isNetworkAvailable(this.getBaseContext())) {

                // colors.get(4) is the fifth resource added by setColorsList, the colour used as
                // the placeholder whenever a URL background cannot be shown yet.
                view.setBackgroundColor(getResources().getColor(colors.get(4)));


            } else {

                // The download runs off the main thread; its onPostExecute applies the bitmap and
                // records id2.
                new AsyncTaskRunner(url).execute();

            }

        }
        // The decision itself is left to the framework; this method only adds the background
        // refresh as a side effect.
        return super.onEvaluateInputViewShown();

    }

    /**
     * Builds the whole keyboard UI from scratch: theme layout, background, ad strip, toolbar
     * listeners, starting Keyboard and suggestion labels. Because onStartInput calls it for every
     * editor, the fields view, keyboardView, candidate_view and the toolbar views are replaced
     * each time, and listeners registered on the old views no longer matter.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateInputView() {


        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        // The colour and image lists are filled before the background code below reads
        // colors.get(4) and before the buttons index them.
        setColorsList();
        setImagesList();
        // Starts an asynchronous lookup; its onPostExecute runs on the main thread after this
        // method returns and fills the labels through setSuggestions.
        fetchDefaultWords();

        // The stored theme index picks the layout file to inflate and the id of the KeyboardView
        // inside it.
        settings = getSharedPreferences("Key_themes", MODE_PRIVATE);
        snowDensity = settings.getInt("SNOW_DENSITY", 0);

        // Each theme index maps to its own layout file and its own KeyboardView id; the id only
        // exists in the matching file, so a pair must be changed together. Any value outside 0 to
        // 30 falls to the last branch, which uses the same default layout as index 0.
        if (snowDensity == thme_1) {
            root = getLayoutInflater().inflate(R.layout.keyboard, null);
            Log.d("themsss", "onCreateInputView: theme_0_set");
            view = root.findViewById(R.id.main_keyboard);
        } else if (snowDensity == thme_2) {
            root = getLayoutInflater().inflate(R.layout.theme_one, null);
            Log.d("themsss", "onCreateInputView: theme_1_set");
            view = root.findViewById(R.id.main_keyboard_one);
            keyboard_layout_val = 6;
        } else if (snowDensity == thme_3) {
            root = getLayoutInflater().inflate(R.layout.theme_two, null);
            Log.d("themsss", "onCreateInputView: theme_2_set");
            view = root.findViewById(R.id.main_keyboard_two);
        } else if (snowDensity == thme_4) {
            root = getLayoutInflater().inflate(R.layout.theme_three, null);
            Log.d("themsss", "onCreateInputView: theme_3_set");
            view = root.findViewById(R.id.main_keyboard_three);
        } else if (snowDensity == thme_5) {
            root = getLayoutInflater().inflate(R.layout.theme_four, null);
            Log.d("themsss", "onCreateInputView: theme_4_set");
            view = root.findViewById(R.id.main_keyboard_four);
        } else if (snowDensity == thme_6) {
            root = getLayoutInflater().inflate(R.layout.theme_five, null);
            Log.d("themsss", "onCreateInputView: theme_5_set");
            view = root.findViewById(R.id.main_keyboard_five);
        } else if (snowDensity == thme_7) {
            root = getLayoutInflater().inflate(R.layout.theme_six, null);
            Log.d("themsss", "onCreateInputView: theme_6_set");
            view = root.findViewById(R.id.main_keyboard_six);
        } else if (snowDensity == thme_8) {
            root = getLayoutInflater().inflate(R.layout.theme_seven, null);
            Log.d("themsss", "onCreateInputView: theme_7_set");
            view = root.findViewById(R.id.main_keyboard_seven);
        } else if (snowDensity == thme_9) {
            root = getLayoutInflater().inflate(R.layout.theme_eight, null);
            Log.d("themsss", "onCreateInputView: theme_8_set");
            view = root.findViewById(R.id.main_keyboard_eight);
        } else if (snowDensity == thme_10) {
            root = getLayoutInflater().inflate(R.layout.theme_nine, null);
            Log.d("themsss", "onCreateInputView: theme_9_set");
            view = root.findViewById(R.id.main_keyboard_nine);
        } else if (snowDensity == thme_11) {
            root = getLayoutInflater().inflate(R.layout.theme_ten, null);
            Log.d("themsss", "onCreateInputView: theme_10_set");
            view = root.findViewById(R.id.main_keyboard_ten);
        } else if (snowDensity == thme_12) {
            root = getLayoutInflater().inflate(R.layout.theme_elev, null);
            Log.d("themsss", "onCreateInputView: theme_11_set");
            view = root.findViewById(R.id.main_keyboard_elev);
        } else if (snowDensity == thme_13) {
            root = getLayoutInflater().inflate(R.layout.theme_tlve, null);
            Log.d("themsss", "onCreateInputView: theme_12_set");
            view = root.findViewById(R.id.main_keyboard_tlve);
        } else if (snowDensity == thme_14) {
            root = getLayoutInflater().inflate(R.layout.theme_thtrn, null);
            Log.d("themsss", "onCreateInputView: theme_13_set");
            view = root.findViewById(R.id.main_keyboard_thtrn);
        } else if (snowDensity == thme_15) {
            root = getLayoutInflater().inflate(R.layout.theme_fort, null);
            Log.d("themsss", "onCreateInputView: theme_14_set");
            view = root.findViewById(R.id.main_keyboard_fort);
        } else if (snowDensity == thme_16) {
            root = getLayoutInflater().inflate(R.layout.theme_fvft, null);
            Log.d("themsss", "onCreateInputView: theme_15_set");
            view = root.findViewById(R.id.main_keyboard_fvft);
        } else if (snowDensity == thme_17) {
            root = getLayoutInflater().inflate(R.layout.theme_sixth, null);
            Log.d("themsss", "onCreateInputView: theme_16_set");
            view = root.findViewById(R.id.main_keyboard_sixth);
        } else if (snowDensity == thme_18) {
            root = getLayoutInflater().inflate(R.layout.theme_svnt, null);
            Log.d("themsss", "onCreateInputView: theme_17_set");
            view = root.findViewById(R.id.main_keyboard_svnt);
        } else if (snowDensity == thme_19) {
            root = getLayoutInflater().inflate(R.layout.theme_eigten, null);
            Log.d("themsss", "onCreateInputView: theme_18_set");
            view = root.findViewById(R.id.main_keyboard_eigten);
        } else if (snowDensity == thme_20) {
            root = getLayoutInflater().inflate(R.layout.theme_ninth, null);
            Log.d("themsss", "onCreateInputView: theme_19_set");
            view = root.findViewById(R.id.main_keyboard_ninth);
        } else if (snowDensity == thme_21) {
            root = getLayoutInflater().inflate(R.layout.theme_twty, null);
            Log.d("themsss", "onCreateInputView: theme_20_set");
            view = root.findViewById(R.id.main_keyboard_twty);
        } else if (snowDensity == thme_22) {
            root = getLayoutInflater().inflate(R.layout.theme_21, null);
            Log.d("themsss", "onCreateInputView: theme_21_set");
            view = root.findViewById(R.id.main_keyboard_21);
        } else if (snowDensity == thme_23) {
            root = getLayoutInflater().inflate(R.layout.theme_22, null);
            Log.d("themsss", "onCreateInputView: theme_22_set");
            view = root.findViewById(R.id.main_keyboard_22);
        } else if (snowDensity == thme_24) {
            root = getLayoutInflater().inflate(R.layout.theme_23, null);
            Log.d("themsss", "onCreateInputView: theme_23_set");
            view = root.findViewById(R.id.main_keyboard_23);
        } else if (snowDensity == thme_25) {
            root = getLayoutInflater().inflate(R.layout.theme_24, null);
            Log.d("themsss", "onCreateInputView: theme_24_set");
            view = root.findViewById(R.id.main_keyboard_24);
        } else if (snowDensity == thme_26) {
            root = getLayoutInflater().inflate(R.layout.theme_25, null);
            Log.d("themsss", "onCreateInputView: theme_25_set");
            view = root.findViewById(R.id.main_keyboard_25);
        } else if (snowDensity == thme_27) {
            root = getLayoutInflater().inflate(R.layout.theme_26, null);
            Log.d("themsss", "onCreateInputView: theme_26_set");
            view = root.findViewById(R.id.main_keyboard_26);
        } else if (snowDensity == thme_28) {
            root = getLayoutInflater().inflate(R.layout.theme_27, null);
            Log.d("themsss", "onCreateInputView: theme_27_set");
            view = root.findViewById(R.id.main_keyboard_27);
        } else if (snowDensity == thme_29) {
            root = getLayoutInflater().inflate(R.layout.theme_28, null);
            Log.d("themsss", "onCreateInputView: theme_28_set");
            view = root.findViewById(R.id.main_keyboard_28);
        } else if (snowDensity == thme_30) {
            root = getLayoutInflater().inflate(R.layout.theme_29, null);
            Log.d("themsss", "onCreateInputView: theme_29_set");
            view = root.findViewById(R.id.main_keyboard_29);
        } else if (snowDensity == thme_31) {
            root = getLayoutInflater().inflate(R.layout.theme_30, null);
            Log.d("themsss", "onCreateInputView: theme_30_set");
            view = root.findViewById(R.id.main_keyboard_30);
        } else {
            root = getLayoutInflater().inflate(R.layout.keyboard, null);
            Log.d("themsss", "onCreateInputView: theme_set");
            view = root.findViewById(R.id.main_keyboard);
        }
        // Looked up by shared ids in whichever layout was inflated above; the recognizer listener
        // swaps recordingView and keyboardView, and mic_image receives the listening animation.
        recordingView = root.findViewById(R.id.recording_layout);
        candidate_view = root.findViewById(R.id.candidate_view);
        mic_image = root.findViewById(R.id.mic);


        // The "suggestion_val" preference (default 1) decides whether the suggestion strip may
        // appear.
        SharedPreferences defaultPref = PreferenceManager.getDefaultSharedPreferences(this);
        int defaultPrefval = defaultPref.getInt("suggestion_val", 1);

        // With suggestions enabled the strip ends hidden with prediction on, whatever hindi_val
        // holds; onKey later shows it when a qwerty layout is active. With the preference at any
        // other value both the strip and prediction are off.
        if (defaultPrefval == 1) {
            if (hindi_val == 1) {
                candidate_view.setVisibility(View.GONE);
                mPredictionOn = false;
            } else {
                candidate_view.setVisibility(View.VISIBLE);
                mPredictionOn = true;
            }
            candidate_view.setVisibility(View.GONE);

            mPredictionOn = true;
        } else {
            candidate_view.setVisibility(View.GONE);
            mPredictionOn = false;
        }
        settings = getSharedPreferences("Key_themes", MODE_PRIVATE);
        snowDensity = settings.getInt("SNOW_DENSITY", 0);

        // Custom backgrounds are applied here only for thme_1; the other themes get no background
        // change from this block.
        if (snowDensity == thme_1) {
            // The "background" preferences hold one choice each: "id" (a drawable id as text, or
            // an image URL), "color" (a colour resource id), "offline_images" (a drawable name)
            // and "gallery_image" (a content URI). The two buttons below write one of them and
            // reset the others to "-1" or -1.
            SharedPreferences sharedPreferences = getSharedPreferences("background", Context.MODE_PRIVATE);
            String url = sharedPreferences.getString("id", "-1");
            int color = sharedPreferences.getInt("color", -1);
            String offlineImages = sharedPreferences.getString("offline_images", "-1");
            String galleryImage = sharedPreferences.getString("gallery_image", "-1");

            Log.d("set_bg", url + "");

            // URL backgrounds show colors.get(4) at once; when the network is up the download
            // starts and its result replaces that colour later.
            if (url.startsWith("http") || url.contains("\\.")) {

                view.setBackgroundColor(getResources().getColor(colors.get(4)));
                Log.d("set_bg", "if");

                if (!Common.isNetworkAvailable(this.getBaseContext())) {
                    view.setBackgroundColor(getResources().getColor(colors.get(4)));

                    Log.d("set_bg", "if_if");
                } else {
                    view.setBackgroundColor(getResources().getColor(colors.get(4)));

                    new AsyncTaskRunner(url).execute();
                    Log.d("set_bg", "else_else");


                }

            } else {
                // Any other "id" is parsed as a drawable resource id. The order of checks gives id
                // priority over color, color over offline image, and offline image over gallery
                // image. parseInt needs digits here, so text that is neither numeric nor
                // http-prefixed throws NumberFormatException.
                if (Integer.parseInt(url) != -1) {

                    view.setBackgroundColor(Color.TRANSPARENT);
                    // Clearing to transparent first leaves no solid colour from an earlier choice
                    // visible around a drawable that has transparent areas.
                    view.setBackground(getDrawable(Integer.parseInt(url)));
                    Log.d("set_bg", "id");

                } else if (color != -1) {
                    // "color" holds a resource id, not a colour value, so it goes through getColor
                    // before use.
                    view.setBackgroundColor(getResources().getColor(color));
                    Log.d("set_bg", "color");


                } else if (!offlineImages.equalsIgnoreCase("-1")) {
                    view.setBackgroundColor(Color.TRANSPARENT);

                    // The drawable is found by name at run time; getIdentifier returns 0 when no
                    // drawable has that name.
                    int resId = getResources().getIdentifier(offlineImages, "drawable", getPackageName());
                    view.setBackground(getResources().getDrawable(resId));
                    Log.d("set_bg", "offline image");


                } else if (!galleryImage.equalsIgnoreCase("-1")) {
                    view.setBackgroundColor(Color.TRANSPARENT);
                    try {
                        // The stored URI is turned into a file path through getRealPathFromURI and
                        // decoded from disk. Any exception on the way, such as a cursor without a
                        // row or an unreadable file, falls back to a gray background.
                        Drawable d = Drawable.createFromPath(new File(getRealPathFromURI(Uri.parse(galleryImage))).getAbsolutePath());
                        view.setBackground(d);
                    } catch (Exception exception) {
                        view.setBackgroundColor(Color.GRAY);
                    }
                    Log.d("set_bg", "gallery image");


                } else {
                    // With no stored choice at all, the default theme gets this fixed background
                    // colour.
                    view.setBackgroundColor(Color.parseColor("#008080"));
                    Log.d("set_bg", "default bg color");

                }
            }


        }

        // Toolbar views are looked up in the newly inflated layout, so they belong to the current
        // view.
        ad_layout_on_keyoard = root.findViewById(R.id.ad_layout_on_keyoard);
        adContainer = root.findViewById(R.id.ad_banner_50);
        smile_heart_ll = root.findViewById(R.id.smiley_heart_ll);
        img_num_hide_show = root.findViewById(R.id.img_number_hide_show);
        imgEmoji = root.findViewById(R.id.img_smiley_emoji);
        imgHeartEmoji = root.findViewById(R.id.img_heart_emoji);
        imgFoodEmoji = root.findViewById(R.id.img_food_emoji);
        ImageView imgChangeColor = root.findViewById(R.id.img_change_color);
        ImageView voice = root.findViewById(R.id.img_voice);
        ImageView imgChangePic = root.findViewById(R.id.img_change_pic);
        txtWord1 = root.findViewById(R.id.txt_word1);
        txtWord2 = root.findViewById(R.id.txt_word2);
        txtWord3 = root.findViewById(R.id.txt_word3);
        keyboard_line = root.findViewById(R.id.keyboard_line);
        AudienceNetworkAds.initialize(CustomKeyboardService.this);
        // Purchasers do not get the banner. Others get it only while
        // ActivityBase.keyboard_fb_banner equals 1.
        if (Checkpurchases.isPurchase) {
            ad_layout_on_keyoard.setVisibility(View.GONE);
        } else {
            if (ActivityBase.keyboard_fb_banner == 1) {
                loadAdFifty();
            } else {
                ad_layout_on_keyoard.setVisibility(View.GONE);
            }

        }
        // Cycles through the images list: the wrap test runs before get, so for a list of three
        // the index goes 0, 1, 2, then back to 0. The chosen id goes to "id" and the other choices
        // are reset, so the next startup takes the id branch. Each put is committed on its own,
        // one synchronous write per call.
        imgChangePic.setOnClickListener(v -> {

            if (imagePos == images.size()) {
                imagePos = 0;
            }
            view.setBackgroundColor(Color.TRANSPARENT);
            view.setBackground(getDrawable(images.get(imagePos)));
            editor = getSharedPreferences("background", Context.MODE_PRIVATE).edit();
            editor.putInt("color", -1).commit();
            editor.putString("offline_images", "-1").commit();
            editor.putString("gallery_image", "-1").commit();
            editor.putString("id", String.valueOf(images.get(imagePos))).commit();
            imagePos++;

        });

        // Cycles through the colours the same way, wrapping pos to 0 when it reaches the list
        // size. The colour resource id is stored rather than the resolved colour, and "id" is
        // reset to "-1" so the startup code reaches the color branch.
        imgChangeColor.setOnClickListener(v -> {
            if (pos == colors.size()) {
                pos = 0;
            }
            view.setBackgroundColor(getResources().getColor(colors.get(pos)));
            editor = getSharedPreferences("background", Context.MODE_PRIVATE).edit();
            editor.putInt("color", colors.get(pos)).commit();
            editor.putString("offline_images", "-1").commit();
            editor.putString("gallery_image", "-1").commit();
            editor.putString("id", "-1").commit();
            pos++;

        });
        // The toolbar mic asks for the microphone permission if needed and otherwise starts speech
        // input.
        voice.setOnClickListener(v -> {
                    initRecording();
                }
        );
        // active starts as "hindi"; getSelectedSubtype overwrites it with "qwerty" when the Hindi
        // preference is off.
        active = "hindi";
        // The KeyboardView found in the theme layout reports presses and swipes to this service
        // through OnKeyboardActionListener.
        keyboardView = (KeyboardView) view;
        keyboard = getSelectedSubtype();
        keyboardView.setKeyboard(keyboard);
        keyboardView.setOnKeyboardActionListener(this);
        // On each touch-down the view's closing() is called before the touch is handled; returning
        // false leaves the event to the view's own key handling.
        keyboardView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                keyboardView.closing();
            }
            return false;
        });

        // Toggles the number row of the current letter layout and stores the new state.
        // keyboard_layout picks the family: 1 themed qwerty or Hindi, 2 qwertz, 3 qzerty, 4
        // azerty, 5 abcdef. A family outside 1 to 5 leaves keyboard unchanged while the stored
        // state still flips.
        img_num_hide_show.setOnClickListener(v -> {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
            numbers_hide_show_val = pref.getInt("numbers_hide_show_val", 1);
            int numbers_pref_val = pref.getInt("keyboard_layout", 1);

            // Latin branch: a stored 1 loads the *_without_numbers file and writes 0, and a stored
            // 0 loads the numbered file and writes 1.
            if (active.equalsIgnoreCase("qwerty")) {
                if (numbers_hide_show_val == 1) {
                    if (numbers_pref_val == 1) {
                        // Several themes share one without-numbers file, for example thme_6,
                        // thme_7 and thme_10 all use theme_4. This chain has no else, so an index
                        // outside 0 to 30 keeps the previous keyboard.
                        if (snowDensity == thme_1) {
                            keyboard = new Keyboard(this, R.xml.qwerty_without_numbers);
                        } else if (snowDensity == thme_2) {
                            keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_one);
                        } else if (snowDensity == thme_3) {
                            keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_2);
                        } else if (snowDensity == thme_4) {
                            keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_3);
                        } else if (snowDensity == thme_5) {
                            keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_4);
                        } else if (snowDensity == thme_6) {
                            keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_4);
                        } else if (snowDensity == thme_7) {
                            keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_4);
                        } else if (snowDensity == thme_8) {
                            keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_7);
                        } else if (snowDensity == thme_9) {
                            keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_8);
                        } else if (snowDensity == thme_10) {
                            keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_4);
                        } else if (snowDensity == thme_11) {
                            keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_3);
                        } else if (snowDensity == thme_12) {
                            keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_7);
                        } else if (snowDensity == thme_13) {
                            keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_12);
                        } else if (snowDensity == thme_14) {
                            keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_13);
                        } else if (snowDensity == thme_15) {
                            keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_4);
                        } else if (snowDensity == thme_16) {
                            keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_15);
                        } else if (snowDensity == thme_17) {
                            keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_16);
                        } else if (snowDensity == thme_18) {
                            keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_17);
                        } else if (snowDensity == thme_19) {
                            keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_18);
                        } else if (snowDensity == thme_20) {
                            keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_3);
                        } else if (snowDensity == thme_21) {
                            keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_20);
                        } else if (snowDensity == thme_22) {
                            keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_20);
                        } else if (snowDensity == thme_23) {
                            keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_4);
                        } else if (snowDensity == thme_24) {
                            keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_20);
                        } else if (snowDensity == thme_25) {
                            keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_24);
                        } else if (snowDensity == thme_26) {
                            keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_25);
                        } else if (snowDensity == thme_27) {
                            keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_25);
                        } else if (snowDensity == thme_28) {
                            keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_27);
                        } else if (snowDensity == thme_29) {
                            keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_28);
                        } else if (snowDensity == thme_30) {
                            keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_29);
                        } else if (snowDensity == thme_31) {
                            keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_30);
                        }
                    } else if (numbers_pref_val == 2) {
                        keyboard = new Keyboard(this, R.xml.qwertz_without_numbers);
                    } else if (numbers_pref_val == 3) {
                        keyboard = new Keyboard(this, R.xml.qzerty_without_numbers);
                    } else if (numbers_pref_val == 4) {
                        keyboard = new Keyboard(this, R.xml.azerty_without_numbers);
                    } else if (numbers_pref_val == 5) {
                        keyboard = new Keyboard(this, R.xml.abcdef_without_numbers);
                    }

                    // The new state is written so the next press and later calls to
                    // getSelectedSubtype read it.
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putInt("numbers_hide_show_val", 0);
                    editor.commit();
                } else {
                    if (numbers_pref_val == 1) {
                        if (snowDensity == thme_1) {
                            keyboard = new Keyboard(this, R.xml.qwerty);
                        } else if (snowDensity == thme_2) {
                            keyboard = new Keyboard(this, R.xml.qwerty_one);
                        } else if (snowDensity == thme_3) {
                            keyboard = new Keyboard(this, R.xml.qwerty_two);
                        } else if (snowDensity == thme_4) {
                            keyboard = new Keyboard(this, R.xml.qwerty_three);
                        } else if (snowDensity == thme_5) {
                            keyboard = new Keyboard(this, R.xml.qwerty_four);
                        } else if (snowDensity == thme_6) {
                            keyboard = new Keyboard(this, R.xml.qwerty_five);
                        } else if (snowDensity == thme_7) {
                            keyboard = new Keyboard(this, R.xml.qwerty_six);
                        } else if (snowDensity == thme_8) {
                            keyboard = new Keyboard(this, R.xml.qwerty_seven);
                        } else if (snowDensity == thme_9) {
                            keyboard = new Keyboard(this, R.xml.qwerty_eight);
                        } else if (snowDensity == thme_10) {
                            keyboard = new Keyboard(this, R.xml.qwerty_nine);
                        } else if (snowDensity == thme_11) {
                            keyboard = new Keyboard(this, R.xml.qwerty_ten);
                        } else if (snowDensity == thme_12) {
                            keyboard = new Keyboard(this, R.xml.qwerty_elev);
                        } else if (snowDensity == thme_13) {
                            keyboard = new Keyboard(this, R.xml.qwerty_tlve);
                        } else if (snowDensity == thme_14) {
                            keyboard = new Keyboard(this, R.xml.qwerty_thtrn);
                        } else if (snowDensity == thme_15) {
                            keyboard = new Keyboard(this, R.xml.qwerty_fort);
                        } else if (snowDensity == thme_16) {
                            keyboard = new Keyboard(this, R.xml.qwerty_fvft);
                        } else if (snowDensity == thme_17) {
                            keyboard = new Keyboard(this, R.xml.qwerty_sixth);
                        } else if (snowDensity == thme_18) {
                            keyboard = new Keyboard(this, R.xml.qwerty_svnt);
                        } else if (snowDensity == thme_19) {
                            keyboard = new Keyboard(this, R.xml.qwerty_eigten);
                        } else if (snowDensity == thme_20) {
                            keyboard = new Keyboard(this, R.xml.qwerty_ninth);
                        } else if (snowDensity == thme_21) {
                            keyboard = new Keyboard(this, R.xml.qwerty_twty);
                        } else if (snowDensity == thme_22) {
                            keyboard = new Keyboard(this, R.xml.qwerty_21);
                        } else if (snowDensity == thme_23) {
                            keyboard = new Keyboard(this, R.xml.qwerty_22);
                        } else if (snowDensity == thme_24) {
                            keyboard = new Keyboard(this, R.xml.qwerty_23);
                        } else if (snowDensity == thme_25) {
                            keyboard = new Keyboard(this, R.xml.qwerty_24);
                        } else if (snowDensity == thme_26) {
                            keyboard = new Keyboard(this, R.xml.qwerty_25);
                        } else if (snowDensity == thme_27) {
                            keyboard = new Keyboard(this, R.xml.qwerty_26);
                        } else if (snowDensity == thme_28) {
                            keyboard = new Keyboard(this, R.xml.qwerty_27);
                        } else if (snowDensity == thme_29) {
                            keyboard = new Keyboard(this, R.xml.qwerty_28);
                        } else if (snowDensity == thme_30) {
                            keyboard = new Keyboard(this, R.xml.qwerty_29);
                        } else if (snowDensity == thme_31) {
                            keyboard = new Keyboard(this, R.xml.qwerty_30);
                        } else {
                            keyboard = new Keyboard(this, R.xml.qwerty);
                        }

                    } else if (numbers_pref_val == 2) {
                        keyboard = new Keyboard(this, R.xml.qwertz);
                    } else if (numbers_pref_val == 3) {
                        keyboard = new Keyboard(this, R.xml.qzerty);
                    } else if (numbers_pref_val == 4) {
                        keyboard = new Keyboard(this, R.xml.azerty);
                    } else if (numbers_pref_val == 5) {
                        keyboard = new Keyboard(this, R.xml.abcdef);
                    }
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putInt("numbers_hide_show_val", 1);
                    editor.commit();
                }
            } else {
                // Any active value other than "qwerty", including emoji pages, is handled as Hindi
                // here, and active is reset to "hindi".
                active = "hindi";
                Log.d("kb_log", "" + numbers_hide_show_val);


                // Same toggle for Hindi: from 1 it loads the hindi_num family and stores 0, and
                // from 0 it loads the hindi family and stores 1, which matches what
                // getSelectedSubtype picks for each stored value. Families 2 to 5 load their Latin
                // files even on this branch.
                if (numbers_hide_show_val == 1) {
                    Log.d("kb_log", "if ur " + numbers_hide_show_val);
                    if (numbers_pref_val == 1) {
                        if (snowDensity == thme_1) {
                            keyboard = new Keyboard(this, R.xml.hindi_num);
                        } else if (snowDensity == thme_2) {
                            keyboard = new Keyboard(this, R.xml.hindi_num_one);
                        } else if (snowDensity == thme_3) {
                            keyboard = new Keyboard(this, R.xml.hindi_num_two);
                        } else if (snowDensity == thme_4) {
                            keyboard = new Keyboard(this, R.xml.hindi_num_three);
                        } else if (snowDensity == thme_5) {
                            keyboard = new Keyboard(this, R.xml.hindi_num_four);
                        } else if (snowDensity == thme_6) {
                            keyboard = new Keyboard(this, R.xml.hindi_num_five);
                        } else if (snowDensity == thme_7) {
                            keyboard = new Keyboard(this, R.xml.hindi_num_six);
                        } else if (snowDensity == thme_8) {
                            keyboard = new Keyboard(this, R.xml.hindi_num_seven);
                        } else if (snowDensity == thme_9) {
                            keyboard = new Keyboard(this, R.xml.hindi_num_eight);
                        } else if (snowDensity == thme_10) {
                            keyboard = new Keyboard(this, R.xml.hindi_num_nine);
                        } else if (snowDensity == thme_11) {
                            keyboard = new Keyboard(this, R.xml.hindi_num_ten);
                        } else if (snowDensity == thme_12) {
                            keyboard = new Keyboard(this, R.xml.hindi_num_elev);
                        } else if (snowDensity == thme_13) {
                            keyboard = new Keyboard(this, R.xml.hindi_num_tlve);
                        } else if (snowDensity == thme_14) {
                            keyboard = new Keyboard(this, R.xml.hindi_num_thtrn);
                        } else if (snowDensity == thme_15) {
                            keyboard = new Keyboard(this, R.xml.hindi_num_fort);
                        } else if (snowDensity == thme_16) {
                            keyboard = new Keyboard(this, R.xml.hindi_num_fvft);
                        } else if (snowDensity == thme_17) {
                            keyboard = new Keyboard(this, R.xml.hindi_num_sixth);
                        } else if (snowDensity == thme_18) {
                            keyboard = new Keyboard(this, R.xml.hindi_num_svnt);
                        } else if (snowDensity == thme_19) {
                            keyboard = new Keyboard(this, R.xml.hindi_num_eigten);
                        } else if (snowDensity == thme_20) {
                            keyboard = new Keyboard(this, R.xml.hindi_num_ninth);
                        } else if (snowDensity == thme_21) {
                            keyboard = new Keyboard(this, R.xml.hindi_num_twty);
                        } else if (snowDensity == thme_22) {
                            keyboard = new Keyboard(this, R.xml.hindi_num_21);
                        } else if (snowDensity == thme_23) {
                            keyboard = new Keyboard(this, R.xml.hindi_num_22);
                        } else if (snowDensity == thme_24) {
                            keyboard = new Keyboard(this, R.xml.hindi_num_23);
                        } else if (snowDensity == thme_25) {
                            keyboard = new Keyboard(this, R.xml.hindi_num_24);
                        } else if (snowDensity == thme_26) {
                            keyboard = new Keyboard(this, R.xml.hindi_num_25);
                        } else if (snowDensity == thme_27) {
                            keyboard = new Keyboard(this, R.xml.hindi_num_26);
                        } else if (snowDensity == thme_28) {
                            keyboard = new Keyboard(this, R.xml.hindi_num_27);
                        } else if (snowDensity == thme_29) {
                            keyboard = new Keyboard(this, R.xml.hindi_num_28);
                        } else if (snowDensity == thme_30) {
                            keyboard = new Keyboard(this, R.xml.hindi_num_29);
                        } else if (snowDensity == thme_31) {
                            keyboard = new Keyboard(this, R.xml.hindi_num_30);
                        } else {
                            keyboard = new Keyboard(this, R.xml.hindi_num);
                        }
                    } else if (numbers_pref_val == 2) {
                        keyboard = new Keyboard(this, R.xml.qwertz_without_numbers);
                    } else if (numbers_pref_val == 3) {
                        keyboard = new Keyboard(this, R.xml.qzerty_without_numbers);
                    } else if (numbers_pref_val == 4) {
                        keyboard = new Keyboard(this, R.xml.azerty_without_numbers);
                    } else if (numbers_pref_val == 5) {
                        keyboard = new Keyboard(this, R.xml.abcdef_without_numbers);
                    }

                    SharedPreferences.Editor editor = pref.edit();
                    editor.putInt("numbers_hide_show_val", 0);
                    editor.commit();
                } else {
                    if (numbers_pref_val == 1) {
                        Log.d("kb_log", "else hi" + numbers_hide_show_val);
                        if (snowDensity == thme_1) {
                            keyboard = new Keyboard(this, R.xml.hindi);
                        } else if (snowDensity == thme_2) {
                            keyboard = new Keyboard(this, R.xml.hindi_theme_one);
                        } else if (snowDensity == thme_3) {
                            keyboard = new Keyboard(this, R.xml.hindi_theme_two);
                        } else if (snowDensity == thme_4) {
                            keyboard = new Keyboard(this, R.xml.hindi_theme_three);
                        } else if (snowDensity == thme_5) {
                            keyboard = new Keyboard(this, R.xml.hindi_theme_four);
                        } else if (snowDensity == thme_6) {
                            keyboard = new Keyboard(this, R.xml.hindi_theme_five);
                        } else if (snowDensity == thme_7) {
                            keyboard = new Keyboard(this, R.xml.hindi_theme_six);
                        } else if (snowDensity == thme_8) {
                            keyboard = new Keyboard(this, R.xml.hindi_theme_seven);
                        } else if (snowDensity == thme_9) {
                            keyboard = new Keyboard(this, R.xml.hindi_theme_eight);
                        } else if (snowDensity == thme_10) {
                            keyboard = new Keyboard(this, R.xml.hindi_theme_nine);
                        } else if (snowDensity == thme_11) {
                            keyboard = new Keyboard(this, R.xml.hindi_theme_ten);
                        } else if (snowDensity == thme_12) {
                            keyboard = new Keyboard(this, R.xml.hindi_theme_elev);
                        } else if (snowDensity == thme_13) {
                            keyboard = new Keyboard(this, R.xml.hindi_theme_tlve);
                        } else if (snowDensity == thme_14) {
                            keyboard = new Keyboard(this, R.xml.hindi_theme_thtrn);
                        } else if (snowDensity == thme_15) {
                            keyboard = new Keyboard(this, R.xml.hindi_theme_fort);
                        } else if (snowDensity == thme_16) {
                            keyboard = new Keyboard(this, R.xml.hindi_theme_fvft);
                        } else if (snowDensity == thme_17) {
                            keyboard = new Keyboard(this, R.xml.hindi_theme_sixth);
                        } else if (snowDensity == thme_18) {
                            keyboard = new Keyboard(this, R.xml.hindi_theme_svnt);
                        } else if (snowDensity == thme_19) {
                            keyboard = new Keyboard(this, R.xml.hindi_theme_eigten);
                        } else if (snowDensity == thme_20) {
                            keyboard = new Keyboard(this, R.xml.hindi_theme_ninth);
                        } else if (snowDensity == thme_21) {
                            keyboard = new Keyboard(this, R.xml.hindi_theme_twty);
                        } else if (snowDensity == thme_22) {
                            keyboard = new Keyboard(this, R.xml.hindi_theme_21);
                        } else if (snowDensity == thme_23) {
                            keyboard = new Keyboard(this, R.xml.hindi_theme_22);
                        } else if (snowDensity == thme_24) {
                            keyboard = new Keyboard(this, R.xml.hindi_theme_23);
                        } else if (snowDensity == thme_25) {
                            keyboard = new Keyboard(this, R.xml.hindi_theme_24);
                        } else if (snowDensity == thme_26) {
                            keyboard = new Keyboard(this, R.xml.hindi_theme_25);
                        } else if (snowDensity == thme_27) {
                            keyboard = new Keyboard(this, R.xml.hindi_theme_26);
                        } else if (snowDensity == thme_28) {
                            keyboard = new Keyboard(this, R.xml.hindi_theme_27);
                        } else if (snowDensity == thme_29) {
                            keyboard = new Keyboard(this, R.xml.hindi_theme_28);
                        } else if (snowDensity == thme_30) {
                            keyboard = new Keyboard(this, R.xml.hindi_theme_29);
                        } else if (snowDensity == thme_31) {
                            keyboard = new Keyboard(this, R.xml.hindi_theme_30);
                        } else {
                            keyboard = new Keyboard(this, R.xml.hindi);
                        }
                    } else if (numbers_pref_val == 2) {
                        keyboard = new Keyboard(this, R.xml.qwertz);
                    } else if (numbers_pref_val == 3) {
                        keyboard = new Keyboard(this, R.xml.qzerty);
                    } else if (numbers_pref_val == 4) {
                        keyboard = new Keyboard(this, R.xml.azerty);
                    } else if (numbers_pref_val == 5) {
                        keyboard = new Keyboard(this, R.xml.abcdef);
                    }

                    SharedPreferences.Editor editor = pref.edit();
                    editor.putInt("numbers_hide_show_val", 1);
                    editor.commit();
                }
            }
            // The toggled keyboard is shown as built; the shift flags are not copied onto it here.
            keyboardView.setKeyboard(keyboard);
        });

        // Opens the smiley emoji page in the file made for the current theme; themes without their
        // own file, such as thme_1, thme_4 and thme_5, get smiley_emojis. setIconColor runs after
        // active changes so the highlight and the hidden strip match the new page.
        imgEmoji.setOnClickListener(v -> {
            active = "emoji";
            setIconColor();
            if (snowDensity == thme_2) {
                keyboard = new Keyboard(getBaseContext(), R.xml.smiley_emojis_1);

            } else if (snowDensity == thme_3) {
                keyboard = new Keyboard(getBaseContext(), R.xml.smiley_emojis_2);

            } else if (snowDensity == thme_8) {
                keyboard = new Keyboard(getBaseContext(), R.xml.smiley_emojis_2);

            } else if (snowDensity == thme_9) {
                keyboard = new Keyboard(getBaseContext(), R.xml.smiley_emojis_8);

            } else if (snowDensity == thme_12) {
                keyboard = new Keyboard(getBaseContext(), R.xml.smiley_emojis_2);

            } else if (snowDensity == thme_13) {
                keyboard = new Keyboard(getBaseContext(), R.xml.smiley_emojis_12);

            } else if (snowDensity == thme_14) {
                keyboard = new Keyboard(getBaseContext(), R.xml.smiley_emojis_13);

            } else if (snowDensity == thme_16) {
                keyboard = new Keyboard(getBaseContext(), R.xml.smiley_emojis_15);

            } else if (snowDensity == thme_17) {
                keyboard = new Keyboard(getBaseContext(), R.xml.smiley_emojis_16);

            } else if (snowDensity == thme_18) {
                keyboard = new Keyboard(getBaseContext(), R.xml.smiley_emojis_17);

            } else if (snowDensity == thme_19) {
                keyboard = new Keyboard(getBaseContext(), R.xml.smiley_emojis_18);

            } else if (snowDensity == thme_21) {
                keyboard = new Keyboard(getBaseContext(), R.xml.smiley_emojis_20);

            } else if (snowDensity == thme_22) {
                keyboard = new Keyboard(getBaseContext(), R.xml.smiley_emojis_20);

            } else if (snowDensity == thme_25) {
                keyboard = new Keyboard(getBaseContext(), R.xml.smiley_emojis_24);

            } else if (snowDensity == thme_26) {
                keyboard = new Keyboard(getBaseContext(), R.xml.smiley_emojis_12);

            } else if (snowDensity == thme_27) {
                keyboard = new Keyboard(getBaseContext(), R.xml.smiley_emojis_12);

            } else if (snowDensity == thme_28) {
                keyboard = new Keyboard(getBaseContext(), R.xml.smiley_emojis_27);

            } else if (snowDensity == thme_29) {
                keyboard = new Keyboard(getBaseContext(), R.xml.smiley_emojis_28);

            } else if (snowDensity == thme_30) {
                keyboard = new Keyboard(getBaseContext(), R.xml.smiley_emojis_29);

            } else if (snowDensity == thme_31) {
                keyboard = new Keyboard(getBaseContext(), R.xml.smiley_emojis_30);

            } else {
                keyboard = new Keyboard(getBaseContext(), R.xml.smiley_emojis);
            }
            keyboardView.setKeyboard(keyboard);
            // isEmoji makes handleCharacter commit whole code points for this page's keys.
            isEmoji = true;

        });
        // Heart emoji page, with the same theme-to-file pattern and fallback as the smiley button.
        imgHeartEmoji.setOnClickListener(v -> {
            active = "heart";
            setIconColor();
            if (snowDensity == thme_2) {
                keyboard = new Keyboard(getBaseContext(), R.xml.heart_emojis_1);

            } else if (snowDensity == thme_3) {
                keyboard = new Keyboard(getBaseContext(), R.xml.heart_emojis_2);

            } else if (snowDensity == thme_8) {
                keyboard = new Keyboard(getBaseContext(), R.xml.heart_emojis_2);

            } else if (snowDensity == thme_9) {
                keyboard = new Keyboard(getBaseContext(), R.xml.heart_emojis_8);

            } else if (snowDensity == thme_12) {
                keyboard = new Keyboard(getBaseContext(), R.xml.heart_emojis_2);

            } else if (snowDensity == thme_13) {
                keyboard = new Keyboard(getBaseContext(), R.xml.heart_emojis_12);

            } else if (snowDensity == thme_14) {
                keyboard = new Keyboard(getBaseContext(), R.xml.heart_emojis_13);

            } else if (snowDensity == thme_16) {
                keyboard = new Keyboard(getBaseContext(), R.xml.heart_emojis_15);

            } else if (snowDensity == thme_17) {
                keyboard = new Keyboard(getBaseContext(), R.xml.heart_emojis_16);

            } else if (snowDensity == thme_18) {
                keyboard = new Keyboard(getBaseContext(), R.xml.heart_emojis_17);

            } else if (snowDensity == thme_19) {
                keyboard = new Keyboard(getBaseContext(), R.xml.heart_emojis_18);

            } else if (snowDensity == thme_21) {
                keyboard = new Keyboard(getBaseContext(), R.xml.heart_emojis_20);

            } else if (snowDensity == thme_22) {
                keyboard = new Keyboard(getBaseContext(), R.xml.heart_emojis_20);

            } else if (snowDensity == thme_25) {
                keyboard = new Keyboard(getBaseContext(), R.xml.heart_emojis_24);

            } else if (snowDensity == thme_26) {
                keyboard = new Keyboard(getBaseContext(), R.xml.heart_emojis_12);

            } else if (snowDensity == thme_27) {
                keyboard = new Keyboard(getBaseContext(), R.xml.heart_emojis_12);

            } else if (snowDensity == thme_28) {
                keyboard = new Keyboard(getBaseContext(), R.xml.heart_emojis_27);

            } else if (snowDensity == thme_29) {
                keyboard = new Keyboard(getBaseContext(), R.xml.heart_emojis_28);

            } else if (snowDensity == thme_30) {
                keyboard = new Keyboard(getBaseContext(), R.xml.heart_emojis_29);

            } else if (snowDensity == thme_31) {
                keyboard = new Keyboard(getBaseContext(), R.xml.heart_emojis_30);

            } else {
                keyboard = new Keyboard(getBaseContext(), R.xml.heart_emojis);
            }
            keyboardView.setKeyboard(keyboard);
            isEmoji = true;
        });
        // Food emoji page, with the same theme-to-file pattern and fallback as the smiley button.
        imgFoodEmoji.setOnClickListener(v -> {
            active = "food";
            setIconColor();
            if (snowDensity == thme_2) {
                keyboard = new Keyboard(getBaseContext(), R.xml.food_emojis_1);

            } else if (snowDensity == thme_3) {
                keyboard = new Keyboard(getBaseContext(), R.xml.food_emojis_2);

            } else if (snowDensity == thme_8) {
                keyboard = new Keyboard(getBaseContext(), R.xml.food_emojis_2);

            } else if (snowDensity == thme_9) {
                keyboard = new Keyboard(getBaseContext(), R.xml.food_emojis_8);

            } else if (snowDensity == thme_12) {
                keyboard = new Keyboard(getBaseContext(), R.xml.food_emojis_2);

            } else if (snowDensity == thme_13) {
                keyboard = new Keyboard(getBaseContext(), R.xml.food_emojis_12);

            } else if (snowDensity == thme_14) {
                keyboard = new Keyboard(getBaseContext(), R.xml.food_emojis_13);

            } else if (snowDensity == thme_16) {
                keyboard = new Keyboard(getBaseContext(), R.xml.food_emojis_15);

            } else if (snowDensity == thme_17) {
                keyboard = new Keyboard(getBaseContext(), R.xml.food_emojis_16);

            } else if (snowDensity == thme_18) {
                keyboard = new Keyboard(getBaseContext(), R.xml.food_emojis_17);

            } else if (snowDensity == thme_19) {
                keyboard = new Keyboard(getBaseContext(), R.xml.food_emojis_18);

            } else if (snowDensity == thme_21) {
                keyboard = new Keyboard(getBaseContext(), R.xml.food_emojis_20);

            } else if (snowDensity == thme_22) {
                keyboard = new Keyboard(getBaseContext(), R.xml.food_emojis_20);

            } else if (snowDensity == thme_25) {
                keyboard = new Keyboard(getBaseContext(), R.xml.food_emojis_24);

            } else if (snowDensity == thme_26) {
                keyboard = new Keyboard(getBaseContext(), R.xml.food_emojis_12);

            } else if (snowDensity == thme_27) {
                keyboard = new Keyboard(getBaseContext(), R.xml.food_emojis_12);

            } else if (snowDensity == thme_28) {
                keyboard = new Keyboard(getBaseContext(), R.xml.food_emojis_27);

            } else if (snowDensity == thme_29) {
                keyboard = new Keyboard(getBaseContext(), R.xml.food_emojis_28);

            } else if (snowDensity == thme_30) {
                keyboard = new Keyboard(getBaseContext(), R.xml.food_emojis_29);

            } else if (snowDensity == thme_31) {
                keyboard = new Keyboard(getBaseContext(), R.xml.food_emojis_30);

            } else {
                keyboard = new Keyboard(getBaseContext(), R.xml.food_emojis);
            }
            keyboardView.setKeyboard(keyboard);
            isEmoji = true;
        });

        // Each label gets a word drawn at random, so repeats are possible. When list is null or
        // empty the labels keep the text they have in the layout.
        if (list != null && !list.isEmpty()) {
            txtWord1.setText(list.get(new Random().nextInt(list.size())));
            txtWord2.setText(list.get(new Random().nextInt(list.size())));
            txtWord3.setText(list.get(new Random().nextInt(list.size())));
        }

        txtWord1.setOnClickListener(v -> {
            mComposing.setLength(0);

            mComposing.append(replace());
            getCurrentInputConnection().deleteSurroundingText(inputSize(), 0);


            getCurrentInputConnection().commitText(mComposing + txtWord1.getText().toString() + " ", 1);

        });
        // Same replacement as the first label, using the second label's word.
        txtWord2.setOnClickListener(v -> {
            mComposing.setLength(0);
            mComposing.append(replace());

            getCurrentInputConnection().deleteSurroundingText(inputSize(), 0);


            getCurrentInputConnection().commitText(mComposing + txtWord2.getText().toString() + " ", 1);

        });
        // Same replacement as the first label, using the third label's word.
        txtWord3.setOnClickListener(v -> {
            mComposing.setLength(0);
            mComposing.append(replace());
            getCurrentInputConnection().deleteSurroundingText(inputSize(), 0);


            getCurrentInputConnection().commitText(mComposing + txtWord3.getText().toString() + " ", 1);
        });

        // The framework displays the returned root; onStartInput also passes it to setInputView.
        return root;
    }

    /**
     * Seeds the suggestion strip: picks one of the first 26 entries of Common.characters at random
     * and looks up stored words for it on a worker thread. Common.characters must hold at least 26
     * entries or get throws.
     */
    private void fetchDefaultWords() {
        list = new ArrayList<>();
        String str = Common.characters.get(new Random().nextInt(26));

        SelectDataTask selectDataTask = new SelectDataTask();

        selectDataTask.execute(str);
    }

    /**
     * Starts recognition at once if the microphone permission is already held. Otherwise it asks
     * through Dexter and returns without listening; the granted callback starts nothing, so the
     * user presses the mic again after granting.
     */
    private void initRecording() {
        if (ContextCompat.checkSelfPermission(getBaseContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            getSpeechInput();
            return;
        }

        Dexter.withContext(getBaseContext()).withPermission(Manifest.permission.RECORD_AUDIO).withListener(new PermissionListener() {
            @Override
            public void onPermissionGranted(PermissionGrantedResponse permissionGrantedResponse) {
                // Permission is granted
            }

            @Override
            public void onPermissionDenied(PermissionDeniedResponse permissionDeniedResponse) {
            }

            @Override
            public void onPermissionRationaleShouldBeShown(PermissionRequest permissionRequest, PermissionToken permissionToken) {
                // Continuing the token lets Dexter go on to the system prompt after the rationale
                // case, instead of leaving the request pending.
                permissionToken.continuePermissionRequest();
            }
        }).check();
    }

    /**
     * Shows or hides the emoji category row on alternate calls; the flag starts true, so the first
     * call shows the row.
     */
    private void smiley_heart_ll_visible_invisible_func() {

        if (smile_heart_ll_flag) {

            smile_heart_ll.setVisibility(VISIBLE);
            smile_heart_ll_flag = false;

        } else {

            smile_heart_ll.setVisibility(GONE);
            smile_heart_ll_flag = true;

        }
    }

    /**
     * Shows or hides keyboard_line on alternate calls. Several layout switches and
     * keyboard_layout_and_without_number_check call it, so each of those switches also flips this
     * row.
     */
    private void keyboard_line_to_handle_view_func() {

        if (keyboard_line_flag) {

            keyboard_line.setVisibility(VISIBLE);
            keyboard_line_flag = false;

        } else {

            keyboard_line.setVisibility(GONE);
            keyboard_line_flag = true;

        }
    }

    /**
     * Runs one speech session. The language follows active: "qwerty" asks for en-US, "hindi" for
     * hi-IN, and any other state sets no language and only the free-form model.
     */
    private void getSpeechInput() {
        // The connection is captured when listening starts, so results go to this connection even
        // if another editor has focus by the time they arrive.
        InputConnection inputConnection = getCurrentInputConnection();

        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

        if (active.equalsIgnoreCase("qwerty")) {
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US");
        } else if (active.equalsIgnoreCase("hindi")) {
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "hi-IN");

        } else {
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);

        }
        // EXTRA_CALLING_PACKAGE tells the recognizer which app is asking; the value is the app's
        // own package name.
        intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, "com.branorex.voice.typing.keyboard.speech.voice.to.text.converter");

        // A fresh recognizer is created per session, built on the application context rather than
        // the service, and destroyed once it reports results or an error.
        SpeechRecognizer mSpeechRecognizer = SpeechRecognizer.createSpeechRecognizer(getApplicationContext());
        // The listener swaps the keyboard for the recording panel while the recognizer listens and
        // restores it when speech ends or an error arrives.
        RecognitionListener listener = new RecognitionListener() {
            @Override
            public void onResults(Bundle bundle) {
                // Only the first hypothesis is committed, the one the recognizer ranks highest; a
                // null list just logs. The recognizer is destroyed in both cases.
                ArrayList<String> arrayList = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                if (arrayList == null) {
                    Log.i("MyError", "onResults: No input");
                } else {
                    inputConnection.commitText(String.valueOf(arrayList.get(0)), 1);
                }
                mSpeechRecognizer.destroy();
            }

            @Override
            public void onReadyForSpeech(Bundle bundle) {
                // Listening has begun: the keyboard and suggestion strip are hidden, the recording
                // panel is shown, and Glide loads the listening animation into mic_image.
                keyboardView.setVisibility(GONE);
                candidate_view.setVisibility(GONE);
                recordingView.setVisibility(VISIBLE);

                Glide.with(getApplicationContext()).load(R.drawable.voice_loaderrr).into(mic_image);

            }

            @Override
            public void onBeginningOfSpeech() {
                System.out.println("Speech starting");

            }

            @Override
            public void onRmsChanged(float v) {

            }

            @Override
            public void onBufferReceived(byte[] bytes) {

            }

            @Override
            public void onEndOfSpeech() {
                // Speech is over: the keyboard returns and the strip follows "suggestion_val"
                // alone, so it can reappear even on a Hindi layout. Results arrive later through
                // onResults.
                keyboardView.setVisibility(VISIBLE);
                recordingView.setVisibility(GONE);
                SharedPreferences defaultPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                int defaultPrefval = defaultPref.getInt("suggestion_val", 1);

                if (defaultPrefval == 1) {
                    candidate_view.setVisibility(VISIBLE);

                    mPredictionOn = true;
                } else {
                    candidate_view.setVisibility(GONE);

                    mPredictionOn = false;

                }
            }

            @Override
            public void onError(int error) {

                // Other codes get no message but still restore the keyboard below.
                switch (error) {
                    // Each listed error shows a short toast; the codes are the SpeechRecognizer
                    // constants.
                    case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                        Toast.makeText(CustomKeyboardService.this, "Network time out", Toast.LENGTH_SHORT).show();
                        break;
                    case SpeechRecognizer.ERROR_NETWORK:
                        Toast.makeText(CustomKeyboardService.this, "Network error", Toast.LENGTH_SHORT).show();
                        break;
                    case SpeechRecognizer.ERROR_AUDIO:
                        Toast.makeText(CustomKeyboardService.this, "Audio error", Toast.LENGTH_SHORT).show();
                        break;
                    case SpeechRecognizer.ERROR_SERVER:
                        Toast.makeText(CustomKeyboardService.this, "Server Error", Toast.LENGTH_SHORT).show();
                        break;
                    case SpeechRecognizer.ERROR_CLIENT:
                        Toast.makeText(CustomKeyboardService.this, "Client Error", Toast.LENGTH_SHORT).show();
                        break;
                    case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                        Toast.makeText(CustomKeyboardService.this, "Speech time out", Toast.LENGTH_SHORT).show();
                        break;
                    case SpeechRecognizer.ERROR_NO_MATCH:
                        Toast.makeText(CustomKeyboardService.this, "No Match try again", Toast.LENGTH_SHORT).show();
                        break;
                    case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                        Toast.makeText(CustomKeyboardService.this, "Recognizer is busy", Toast.LENGTH_SHORT).show();
                        break;
                    case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                        Toast.makeText(CustomKeyboardService.this, "Audio permission is not granted", Toast.LENGTH_SHORT).show();
                        break;
                }

                // Same restore as onEndOfSpeech, so the keyboard comes back even when speech never
                // started.
                keyboardView.setVisibility(VISIBLE);
                recordingView.setVisibility(GONE);
                SharedPreferences defaultPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                int defaultPrefval = defaultPref.getInt("suggestion_val", 1);

                if (defaultPrefval == 1) {
                    candidate_view.setVisibility(VISIBLE);

                    mPredictionOn = true;
                } else {
                    candidate_view.setVisibility(GONE);

                    mPredictionOn = false;

                }
                // Destroying here and in onResults ends the session; the next mic press builds a
                // new recognizer.
                mSpeechRecognizer.destroy();
            }

            @Override
            public void onPartialResults(Bundle bundle) {
            }

            @Override
            public void onEvent(int i, Bundle bundle) {

            }
        };

        // The listener is registered before startListening so no callback of this session is
        // missed.
        mSpeechRecognizer.setRecognitionListener(listener);
        mSpeechRecognizer.startListening(intent);
    }

    /**
     * Returns the text before the last word within the last 50 characters before the cursor: up to
     * and including the last space, or, with no space, up to and including the last dot. With
     * neither it returns "" and the caller replaces the whole window. Example: "hello.wor" has no
     * space, so "hello." is kept.
     */
    private String replace() {
        String word = "";
        String str = String.valueOf(getCurrentInputConnection().getTextBeforeCursor(50, 0));
        // Keep everything up to the last word so the suggestion can replace that word.
        if (str.contains(" ")) {
            word = str.substring(0, str.lastIndexOf(" ") + 1);
        } else if (str.contains(".")) {
            word = str.substring(0, str.lastIndexOf(".") + 1);
        }

        return word;
    }

    /**
     * Length of the same 50-character window replace() reads, so the delete in the suggestion
     * listeners removes exactly the text replace() looked at.
     */
    private int inputSize() {
        return String.valueOf(getCurrentInputConnection().getTextBeforeCursor(50, 0)).length();
    }

    /**
     * Three background drawables for the picture button, appended in this order.
     */
    private void setImagesList() {
        images.add(R.drawable.bg);
        images.add(R.drawable.bg2);
        images.add(R.drawable.bg3);

    }

    /**
     * Eleven colour resources for the colour button; the background code uses index 4 as its
     * placeholder colour.
     */
    private void setColorsList() {
        colors.add(R.color.color1);
        colors.add(R.color.color2);
        colors.add(R.color.color3);
        colors.add(R.color.color4);
        colors.add(R.color.color5);
        colors.add(R.color.color6);
        colors.add(R.color.color7);
        colors.add(R.color.color8);
        colors.add(R.color.color9);
        colors.add(R.color.color10);
        colors.add(R.color.color11);
    }

    /**
     * Resolves a content URI to a file path through the MediaStore DATA column; with no cursor the
     * URI's own path is used. The only caller wraps this in a catch, so a cursor without a row or
     * without that column ends as the gray background.
     */
    private String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            cursor.moveToFirst();
            int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            String path = cursor.getString(index);
            cursor.close();
            return path;
        }
    }

    /**
     * Picks the starting layout from preferences. With hindi_lang_val 1 it loads the Hindi file
     * for the theme: hindi when numbers_hide_show_val is 1, hindi_num otherwise. With any other
     * value it sets active to "qwerty" and delegates to keyboard_layout_and_without_number_check,
     * which also shows the layout. It stores the choice in keyboard and returns it.
     */
    private Keyboard getSelectedSubtype() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        hindi_val = pref.getInt("hindi_lang_val", 1);
        numbers_hide_show_val = pref.getInt("numbers_hide_show_val", 1);

        if (hindi_val == 1) {
            if (numbers_hide_show_val == 1) {
                // The hindi branch has no thme_1 case; index 0 reaches the else and gets
                // R.xml.hindi, as does any unknown index.
                if (snowDensity == thme_2) {
                    keyboard = new Keyboard(this, R.xml.hindi_theme_one);
                } else if (snowDensity == thme_3) {
                    keyboard = new Keyboard(this, R.xml.hindi_theme_two);
                } else if (snowDensity == thme_4) {
                    keyboard = new Keyboard(this, R.xml.hindi_theme_three);
                } else if (snowDensity == thme_5) {
                    keyboard = new Keyboard(this, R.xml.hindi_theme_four);
                } else if (snowDensity == thme_6) {
                    keyboard = new Keyboard(this, R.xml.hindi_theme_five);
                } else if (snowDensity == thme_7) {
                    keyboard = new Keyboard(this, R.xml.hindi_theme_six);
                } else if (snowDensity == thme_8) {
                    keyboard = new Keyboard(this, R.xml.hindi_theme_seven);
                } else if (snowDensity == thme_9) {
                    keyboard = new Keyboard(this, R.xml.hindi_theme_eight);
                } else if (snowDensity == thme_10) {
                    keyboard = new Keyboard(this, R.xml.hindi_theme_nine);
                } else if (snowDensity == thme_11) {
                    keyboard = new Keyboard(this, R.xml.hindi_theme_ten);
                } else if (snowDensity == thme_12) {
                    keyboard = new Keyboard(this, R.xml.hindi_theme_elev);
                } else if (snowDensity == thme_13) {
                    keyboard = new Keyboard(this, R.xml.hindi_theme_tlve);
                } else if (snowDensity == thme_14) {
                    keyboard = new Keyboard(this, R.xml.hindi_theme_thtrn);
                } else if (snowDensity == thme_15) {
                    keyboard = new Keyboard(this, R.xml.hindi_theme_fort);
                } else if (snowDensity == thme_16) {
                    keyboard = new Keyboard(this, R.xml.hindi_theme_fvft);
                } else if (snowDensity == thme_17) {
                    keyboard = new Keyboard(this, R.xml.hindi_theme_sixth);
                } else if (snowDensity == thme_18) {
                    keyboard = new Keyboard(this, R.xml.hindi_theme_svnt);
                } else if (snowDensity == thme_19) {
                    keyboard = new Keyboard(this, R.xml.hindi_theme_eigten);
                } else if (snowDensity == thme_20) {
                    keyboard = new Keyboard(this, R.xml.hindi_theme_ninth);
                } else if (snowDensity == thme_21) {
                    keyboard = new Keyboard(this, R.xml.hindi_theme_twty);
                } else if (snowDensity == thme_22) {
                    keyboard = new Keyboard(this, R.xml.hindi_theme_21);
                } else if (snowDensity == thme_23) {
                    keyboard = new Keyboard(this, R.xml.hindi_theme_22);
                } else if (snowDensity == thme_24) {
                    keyboard = new Keyboard(this, R.xml.hindi_theme_23);
                } else if (snowDensity == thme_25) {
                    keyboard = new Keyboard(this, R.xml.hindi_theme_24);
                } else if (snowDensity == thme_26) {
                    keyboard = new Keyboard(this, R.xml.hindi_theme_25);
                } else if (snowDensity == thme_27) {
                    keyboard = new Keyboard(this, R.xml.hindi_theme_26);
                } else if (snowDensity == thme_28) {
                    keyboard = new Keyboard(this, R.xml.hindi_theme_27);
                } else if (snowDensity == thme_29) {
                    keyboard = new Keyboard(this, R.xml.hindi_theme_28);
                } else if (snowDensity == thme_30) {
                    keyboard = new Keyboard(this, R.xml.hindi_theme_29);
                } else if (snowDensity == thme_31) {
                    keyboard = new Keyboard(this, R.xml.hindi_theme_30);
                } else {
                    keyboard = new Keyboard(this, R.xml.hindi);
                }
            } else {

                if (snowDensity == thme_1) {
                    keyboard = new Keyboard(this, R.xml.hindi_num);
                } else if (snowDensity == thme_2) {
                    keyboard = new Keyboard(this, R.xml.hindi_num_one);
                } else if (snowDensity == thme_3) {
                    keyboard = new Keyboard(this, R.xml.hindi_num_two);
                } else if (snowDensity == thme_4) {
                    keyboard = new Keyboard(this, R.xml.hindi_num_three);
                } else if (snowDensity == thme_5) {
                    keyboard = new Keyboard(this, R.xml.hindi_num_four);
                } else if (snowDensity == thme_6) {
                    keyboard = new Keyboard(this, R.xml.hindi_num_five);
                } else if (snowDensity == thme_7) {
                    keyboard = new Keyboard(this, R.xml.hindi_num_six);
                } else if (snowDensity == thme_8) {
                    keyboard = new Keyboard(this, R.xml.hindi_num_seven);
                } else if (snowDensity == thme_9) {
                    keyboard = new Keyboard(this, R.xml.hindi_num_eight);
                } else if (snowDensity == thme_10) {
                    keyboard = new Keyboard(this, R.xml.hindi_num_nine);
                } else if (snowDensity == thme_11) {
                    keyboard = new Keyboard(this, R.xml.hindi_num_ten);
                } else if (snowDensity == thme_12) {
                    keyboard = new Keyboard(this, R.xml.hindi_num_elev);
                } else if (snowDensity == thme_13) {
                    keyboard = new Keyboard(this, R.xml.hindi_num_tlve);
                } else if (snowDensity == thme_14) {
                    keyboard = new Keyboard(this, R.xml.hindi_num_thtrn);
                } else if (snowDensity == thme_15) {
                    keyboard = new Keyboard(this, R.xml.hindi_num_fort);
                } else if (snowDensity == thme_16) {
                    keyboard = new Keyboard(this, R.xml.hindi_num_fvft);
                } else if (snowDensity == thme_17) {
                    keyboard = new Keyboard(this, R.xml.hindi_num_sixth);
                } else if (snowDensity == thme_18) {
                    keyboard = new Keyboard(this, R.xml.hindi_num_svnt);
                } else if (snowDensity == thme_19) {
                    keyboard = new Keyboard(this, R.xml.hindi_num_eigten);
                } else if (snowDensity == thme_20) {
                    keyboard = new Keyboard(this, R.xml.hindi_num_ninth);
                } else if (snowDensity == thme_21) {
                    keyboard = new Keyboard(this, R.xml.hindi_num_twty);
                } else if (snowDensity == thme_22) {
                    keyboard = new Keyboard(this, R.xml.hindi_num_21);
                } else if (snowDensity == thme_23) {
                    keyboard = new Keyboard(this, R.xml.hindi_num_22);
                } else if (snowDensity == thme_24) {
                    keyboard = new Keyboard(this, R.xml.hindi_num_23);
                } else if (snowDensity == thme_25) {
                    keyboard = new Keyboard(this, R.xml.hindi_num_24);
                } else if (snowDensity == thme_26) {
                    keyboard = new Keyboard(this, R.xml.hindi_num_25);
                } else if (snowDensity == thme_27) {
                    keyboard = new Keyboard(this, R.xml.hindi_num_26);
                } else if (snowDensity == thme_28) {
                    keyboard = new Keyboard(this, R.xml.hindi_num_27);
                } else if (snowDensity == thme_29) {
                    keyboard = new Keyboard(this, R.xml.hindi_num_28);
                } else if (snowDensity == thme_30) {
                    keyboard = new Keyboard(this, R.xml.hindi_num_29);
                } else if (snowDensity == thme_31) {
                    keyboard = new Keyboard(this, R.xml.hindi_num_30);
                } else {
                    keyboard = new Keyboard(this, R.xml.hindi_num);
                }
            }
        } else {
            active = "qwerty";
            // That helper reads keyboardView and the emoji icon views, so this path needs
            // onCreateInputView to have found them first.
            keyboard_layout_and_without_number_check();

        }
        return keyboard;
    }

    /**
     * Builds the framework's candidates area as a CandidateView tied back to this service;
     * setSuggestions fills both it and the txtWord labels in the input view.
     */
    @Override
    public View onCreateCandidatesView() {

        mCandidateView = new CandidateView(this);
        mCandidateView.setService(this);
        return mCandidateView;
    }

    /**
     * Runs for every editor that gains focus: it rebuilds the input view, clears the composing
     * buffer, then picks a layout by the editor's input class. Numbers and phone get R.xml.numbers
     * and date/time gets R.xml.symbols, both without theme; text and every other class get the
     * preference-based layout.
     */
    @Override
    public void onStartInput(EditorInfo attribute, boolean restarting) {
        super.onStartInput(attribute, restarting);

        // Inflating here means theme and background changes saved elsewhere appear on the next
        // editor focus without restarting the service.
        setInputView(onCreateInputView());
        // Reset our state.  We want to do this even if restarting, because
        // the underlying state of the text editor could have changed in any way.
        mComposing.setLength(0);
        // With the buffer empty this starts no lookup; when prediction is on it only clears the
        // suggestions.
        updateCandidates();

        // We are now going to initialize our state based on the type of
        // text being edited.
        switch (attribute.inputType & InputType.TYPE_MASK_CLASS) {
            case InputType.TYPE_CLASS_NUMBER:
            case InputType.TYPE_CLASS_PHONE:
                // Numbers and phone numbers use the numbers keyboard.
                keyboard = new Keyboard(this, R.xml.numbers);
                // The numeric and symbol layouts here do not depend on the theme index.
                break;

            case InputType.TYPE_CLASS_DATETIME:
                // Dates and times use the symbols keyboard.
                keyboard = new Keyboard(this, R.xml.symbols);

                break;
            case InputType.TYPE_CLASS_TEXT:
                keyboard = getSelectedSubtype();
                break;

            default:
                // For all unknown input types, use the selected keyboard.
                keyboard = getSelectedSubtype();

        }
        // The layout chosen by input class replaces the one onCreateInputView set;
        // invalidateAllKeys forces every key to redraw.
        keyboardView.setKeyboard(keyboard);
        keyboardView.invalidateAllKeys();
        // While prediction is on, the helper that onFinishInput closed is replaced by a new one,
        // so lookups and addUpdateWord have an open store for this editor.
        if (mPredictionOn) {
            db.close();
            db = new DatabaseManager(this);

        }
    }

    /**
     * Runs when the editor loses focus: it clears the composing buffer and suggestions, hides the
     * candidates window, and resets the keyboard to the Latin letter layout for the saved
     * preferences before the database is closed.
     */
    @Override
    public void onFinishInput() {
        super.onFinishInput();

        // Clear current composing text and candidates.
        clearCandidateView();
        mComposing.setLength(0);
        updateCandidates();
        // We only hide the candidates window when finishing input on
        // a particular editor, to avoid popping the underlying application
        // up and down if the user is entering text into the bottom of
        // its window.
        setCandidatesViewShown(false);
        // This reset also flips keyboard_line, since the helper toggles that row on each call.
        keyboard_layout_and_without_number_check();
        if (keyboardView != null) {
            keyboardView.closing();
        }
        if (db != null) {
            db.close();

        }

    }

    @Override
    public void onStartInputView(EditorInfo attribute, boolean restarting) {
        super.onStartInputView(attribute, restarting);
        // Start with a capital letter unless caps lock is on.
        if (!isDoubleCaps) {
            // Sets the one-shot shift and applies it to the loaded keyboard so the first letter in
            // the new field comes out upper-case.
            isCaps = true;
            setShifted();
        }

        keyboardView.closing();
    }

    @Override
    public void onUpdateSelection(int oldSelStart, int oldSelEnd,
                                  int newSelStart, int newSelEnd,
                                  int candidatesStart, int candidatesEnd) {
        super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd,
                candidatesStart, candidatesEnd);

        // If the current selection in the text view changes, we should
        // clear whatever candidate text we have.
        if (mComposing.length() > 0 && (newSelStart != candidatesEnd
                || newSelEnd != candidatesEnd)) {
            // The buffer is dropped and the editor's composing region finished so neither side
            // keeps a word the cursor has left.
            mComposing.setLength(0);
            updateCandidates();
            InputConnection ic = getCurrentInputConnection();
            if (ic != null) {
                ic.finishComposingText();
            }
        }
    }

    /**
     * Used only while mCompletionOn is true. Null completions clear the strip; otherwise the text
     * of each non-null completion becomes a suggestion, marked as completions and as a valid typed
     * word.
     */
    @Override
    public void onDisplayCompletions(CompletionInfo[] completions) {
        if (mCompletionOn) {
            mCompletions = completions;
            if (completions == null) {
                setSuggestions(null, false, false);
                return;
            }

            List<String> stringList = new ArrayList<>();
            for (CompletionInfo ci : completions) {
                if (ci != null) stringList.add(ci.getText().toString());
            }
            setSuggestions(stringList, true, true);
        }
    }

    /**
     * Character.isLetter(int) works on code points, so Devanagari consonants count as letters
     * while combining vowel signs do not.
     */
    private boolean isAlphabet(int code) {
        return Character.isLetter(code);
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    /**
     * Central key dispatch. It plays a click, re-derives strip visibility from "suggestion_val"
     * and active, then either handles a word separator or switches on the key code. Negative codes
     * switch layouts or run toolbar actions, and any other code is typed through handleCharacter.
     */
    @Override
    public void onKey(int primaryCode, int[] keyCodes) {

        Log.d("keycodes", keyCodes.toString());

        InputConnection inputConnection = getCurrentInputConnection();
        playClick(primaryCode);
        SharedPreferences defaultPref = PreferenceManager.getDefaultSharedPreferences(this);
        int defaultPrefval = defaultPref.getInt("suggestion_val", 1);
        // With suggestions enabled, the strip is shown only for "qwerty"; "hindi" turns prediction
        // off, and other states keep prediction on with the strip hidden. With the preference off,
        // nothing here changes the current state.
        if (defaultPrefval == 1) {
            if (active.equals("hindi")) {
                candidate_view.setVisibility(GONE);

                mPredictionOn = false;
            } else if (active.equals("qwerty")) {
                candidate_view.setVisibility(VISIBLE);

                mPredictionOn = true;
            } else {
                candidate_view.setVisibility(GONE);
                mPredictionOn = true;

            }
        }
        // The finished word is recorded before the separator is committed, because addUpdateWord
        // reads the text after the last space before the cursor; once a space is typed that text
        // is empty and nothing would be stored.
        if (isWordSeparator(primaryCode)) {

            addUpdateWord();
            handleCharacter(primaryCode);
            // Code 32 is the space character; a space also empties the suggestion list.
            if (primaryCode == 32) {

                if (list != null) {
                    clearCandidateView();
                }

            }

        } else {

            switch (primaryCode) {

                // With no selection, one character before the cursor is deleted; if that leaves
                // the cursor right after a space, or the window has no text left, the one-shot
                // shift is armed unless caps lock is on. With a selection, committing "" replaces
                // the selected text.
                case Keyboard.KEYCODE_DELETE:
                    if (TextUtils.isEmpty(inputConnection.getSelectedText(0))) {
                        inputConnection.deleteSurroundingText(1, 0);
                        if (getLastWord().equalsIgnoreCase("")) {
                            if (!isDoubleCaps) {
                                isCaps = true;
                                setShifted();
                            }
                        }

                    } else {
                        inputConnection.commitText("", 1);
                    }
                    break;
                // Sends an Enter key-down, then reads the editor's IME action: go, search and send
                // fire it through sendDefaultEditorAction, and any other action gets the matching
                // key-up.
                case Keyboard.KEYCODE_DONE:
                    inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
                    // IME_MASK_ACTION strips the flag bits from imeOptions and leaves only the
                    // action id compared below.
                    final int imeOptionsActionId = getCurrentInputEditorInfo().imeOptions & EditorInfo.IME_MASK_ACTION;
                    switch (imeOptionsActionId) {

                        case EditorInfo.IME_ACTION_GO:
                            sendDefaultEditorAction(true);
                            break;

                        case EditorInfo.IME_ACTION_SEARCH:
                            sendDefaultEditorAction(true);
                            break;
                        case EditorInfo.IME_ACTION_SEND:
                            sendDefaultEditorAction(true);
                            break;

                        default:
                            // Releases the Enter sent above, so the press types one newline.
                            inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
                            break;
                    }
                    break;
                // Returns to the Latin letter layout for the saved preferences. A new Keyboard
                // starts unshifted, so the shift flags are copied onto it: a one-shot shift or a
                // lock both show shifted. The later layout cases repeat this pattern.
                case -3:
                    isEmoji = false;
                    keyboard_layout_and_without_number_check();
                    active = "qwerty";
                    setIconColor();
                    if (isCaps) {
                        keyboard.setShifted(true);
                    } else {
                        keyboard.setShifted(isDoubleCaps);
                    }
                    keyboardView.invalidateAllKeys();
                    keyboardView.setKeyboard(keyboard);
                    break;
                // Three-state cycle. From off, the first press arms the one-shot shift, the second
                // turns it into the lock, and the third clears both.
                case Keyboard.KEYCODE_SHIFT:
                    if (isCaps) {
                        isCaps = false;
                        isDoubleCaps = true;
                        keyboard.setShifted(true);
                    } else if (isDoubleCaps) {
                        isDoubleCaps = false;
                        keyboard.setShifted(false);
                    } else {
                        isCaps = true;
                        keyboard.setShifted(true);
                    }
                    keyboardView.invalidateAllKeys();
                    break;
                // Loads the Hindi letter file for the theme and marks the state "hindi"; unlike
                // getSelectedSubtype it ignores numbers_hide_show_val.
                case -456:
                    isEmoji = false;
                    if (snowDensity == thme_2) {
                        keyboard = new Keyboard(this, R.xml.hindi_theme_one);
                    } else if (snowDensity == thme_3) {
                        keyboard = new Keyboard(this, R.xml.hindi_theme_two);
                    } else if (snowDensity == thme_4) {
                        keyboard = new Keyboard(this, R.xml.hindi_theme_three);
                    } else if (snowDensity == thme_5) {
                        keyboard = new Keyboard(this, R.xml.hindi_theme_four);
                    } else if (snowDensity == thme_6) {
                        keyboard = new Keyboard(this, R.xml.hindi_theme_five);
                    } else if (snowDensity == thme_7) {
                        keyboard = new Keyboard(this, R.xml.hindi_theme_six);
                    } else if (snowDensity == thme_8) {
                        keyboard = new Keyboard(this, R.xml.hindi_theme_seven);
                    } else if (snowDensity == thme_9) {
                        keyboard = new Keyboard(this, R.xml.hindi_theme_eight);
                    } else if (snowDensity == thme_10) {
                        keyboard = new Keyboard(this, R.xml.hindi_theme_nine);
                    } else if (snowDensity == thme_11) {
                        keyboard = new Keyboard(this, R.xml.hindi_theme_ten);
                    } else if (snowDensity == thme_12) {
                        keyboard = new Keyboard(this, R.xml.hindi_theme_elev);
                    } else if (snowDensity == thme_13) {
                        keyboard = new Keyboard(this, R.xml.hindi_theme_tlve);
                    } else if (snowDensity == thme_14) {
                        keyboard = new Keyboard(this, R.xml.hindi_theme_thtrn);
                    } else if (snowDensity == thme_15) {
                        keyboard = new Keyboard(this, R.xml.hindi_theme_fort);
                    } else if (snowDensity == thme_16) {
                        keyboard = new Keyboard(this, R.xml.hindi_theme_fvft);
                    } else if (snowDensity == thme_17) {
                        keyboard = new Keyboard(this, R.xml.hindi_theme_sixth);
                    } else if (snowDensity == thme_18) {
                        keyboard = new Keyboard(this, R.xml.hindi_theme_svnt);
                    } else if (snowDensity == thme_19) {
                        keyboard = new Keyboard(this, R.xml.hindi_theme_eigten);
                    } else if (snowDensity == thme_20) {
                        keyboard = new Keyboard(this, R.xml.hindi_theme_ninth);
                    } else if (snowDensity == thme_21) {
                        keyboard = new Keyboard(this, R.xml.hindi_theme_twty);
                    } else if (snowDensity == thme_22) {
                        keyboard = new Keyboard(this, R.xml.hindi_theme_21);
                    } else if (snowDensity == thme_23) {
                        keyboard = new Keyboard(this, R.xml.hindi_theme_22);
                    } else if (snowDensity == thme_24) {
                        keyboard = new Keyboard(this, R.xml.hindi_theme_23);
                    } else if (snowDensity == thme_25) {
                        keyboard = new Keyboard(this, R.xml.hindi_theme_24);
                    } else if (snowDensity == thme_26) {
                        keyboard = new Keyboard(this, R.xml.hindi_theme_25);
                    } else if (snowDensity == thme_27) {
                        keyboard = new Keyboard(this, R.xml.hindi_theme_26);
                    } else if (snowDensity == thme_28) {
                        keyboard = new Keyboard(this, R.xml.hindi_theme_27);
                    } else if (snowDensity == thme_29) {
                        keyboard = new Keyboard(this, R.xml.hindi_theme_28);
                    } else if (snowDensity == thme_30) {
                        keyboard = new Keyboard(this, R.xml.hindi_theme_29);
                    } else if (snowDensity == thme_31) {
                        keyboard = new Keyboard(this, R.xml.hindi_theme_30);
                    } else {
                        keyboard = new Keyboard(this, R.xml.hindi);
                    }
                    active = "hindi";
                    setIconColor();
                    if (isCaps) {
                        keyboard.setShifted(true);
                    } else {
                        keyboard.setShifted(isDoubleCaps);
                    }
                    keyboardView.invalidateAllKeys();
                    keyboardView.setKeyboard(keyboard);
                    break;
                // Loads the hindi_number file for the theme; active stays "hindi", so speech still
                // asks for hi-IN.
                case -123:
                    isEmoji = false;
                    if (snowDensity == thme_2) {
                        keyboard = new Keyboard(this, R.xml.hindi_number_theme_one);
                    } else if (snowDensity == thme_3) {
                        keyboard = new Keyboard(this, R.xml.hindi_number_theme_two);
                    } else if (snowDensity == thme_4) {
                        keyboard = new Keyboard(this, R.xml.hindi_number_theme_three);
                    } else if (snowDensity == thme_5) {
                        keyboard = new Keyboard(this, R.xml.hindi_number_theme_four);
                    } else if (snowDensity == thme_6) {
                        keyboard = new Keyboard(this, R.xml.hindi_number_theme_five);
                    } else if (snowDensity == thme_7) {
                        keyboard = new Keyboard(this, R.xml.hindi_number_theme_six);
                    } else if (snowDensity == thme_8) {
                        keyboard = new Keyboard(this, R.xml.hindi_number_theme_seven);
                    } else if (snowDensity == thme_9) {
                        keyboard = new Keyboard(this, R.xml.hindi_number_theme_eight);
                    } else if (snowDensity == thme_10) {
                        keyboard = new Keyboard(this, R.xml.hindi_number_theme_nine);
                    } else if (snowDensity == thme_11) {
                        keyboard = new Keyboard(this, R.xml.hindi_number_theme_ten);
                    } else if (snowDensity == thme_12) {
                        keyboard = new Keyboard(this, R.xml.hindi_number_theme_elev);
                    } else if (snowDensity == thme_13) {
                        keyboard = new Keyboard(this, R.xml.hindi_number_theme_tlve);
                    } else if (snowDensity == thme_14) {
                        keyboard = new Keyboard(this, R.xml.hindi_number_theme_thtrn);
                    } else if (snowDensity == thme_15) {
                        keyboard = new Keyboard(this, R.xml.hindi_number_theme_fort);
                    } else if (snowDensity == thme_16) {
                        keyboard = new Keyboard(this, R.xml.hindi_number_theme_fvft);
                    } else if (snowDensity == thme_17) {
                        keyboard = new Keyboard(this, R.xml.hindi_number_theme_sixth);
                    } else if (snowDensity == thme_18) {
                        keyboard = new Keyboard(this, R.xml.hindi_number_theme_svnt);
                    } else if (snowDensity == thme_19) {
                        keyboard = new Keyboard(this, R.xml.hindi_number_theme_eigten);
                    } else if (snowDensity == thme_20) {
                        keyboard = new Keyboard(this, R.xml.hindi_number_theme_ninth);
                    } else if (snowDensity == thme_21) {
                        keyboard = new Keyboard(this, R.xml.hindi_number_theme_twty);
                    } else if (snowDensity == thme_22) {
                        keyboard = new Keyboard(this, R.xml.hindi_number_theme_21);
                    } else if (snowDensity == thme_23) {
                        keyboard = new Keyboard(this, R.xml.hindi_number_theme_22);
                    } else if (snowDensity == thme_24) {
                        keyboard = new Keyboard(this, R.xml.hindi_number_theme_23);
                    } else if (snowDensity == thme_25) {
                        keyboard = new Keyboard(this, R.xml.hindi_number_theme_24);
                    } else if (snowDensity == thme_26) {
                        keyboard = new Keyboard(this, R.xml.hindi_number_theme_25);
                    } else if (snowDensity == thme_27) {
                        keyboard = new Keyboard(this, R.xml.hindi_number_theme_26);
                    } else if (snowDensity == thme_28) {
                        keyboard = new Keyboard(this, R.xml.hindi_number_theme_27);
                    } else if (snowDensity == thme_29) {
                        keyboard = new Keyboard(this, R.xml.hindi_number_theme_28);
                    } else if (snowDensity == thme_30) {
                        keyboard = new Keyboard(this, R.xml.hindi_number_theme_29);
                    } else if (snowDensity == thme_31) {
                        keyboard = new Keyboard(this, R.xml.hindi_number_theme_30);
                    } else {
                        keyboard = new Keyboard(this, R.xml.hindi_number);
                    }
                    active = "hindi";
                    setIconColor();
                    if (isCaps) {
                        keyboard.setShifted(true);
                    } else {
                        keyboard.setShifted(isDoubleCaps);
                    }
                    keyboardView.invalidateAllKeys();
                    keyboardView.setKeyboard(keyboard);
                    break;
                // Loads the symbol file for the theme. active becomes "qwerty", so speech and
                // suggestions treat it as the Latin family, and keyboard_line is flipped.
                case -120:
                    isEmoji = false;
                    if (snowDensity == thme_2) {
                        keyboard = new Keyboard(this, R.xml.symbols_theme_one);
                    } else if (snowDensity == thme_3) {
                        keyboard = new Keyboard(this, R.xml.symbols_theme_two);
                    } else if (snowDensity == thme_4) {
                        keyboard = new Keyboard(this, R.xml.symbols_theme_three);
                    } else if (snowDensity == thme_5) {
                        keyboard = new Keyboard(this, R.xml.symbols_theme_four);
                    } else if (snowDensity == thme_6) {
                        keyboard = new Keyboard(this, R.xml.symbols_theme_five);
                    } else if (snowDensity == thme_7) {
                        keyboard = new Keyboard(this, R.xml.symbols_theme_six);
                    } else if (snowDensity == thme_8) {
                        keyboard = new Keyboard(this, R.xml.symbols_theme_seven);
                    } else if (snowDensity == thme_9) {
                        keyboard = new Keyboard(this, R.xml.symbols_theme_eight);
                    } else if (snowDensity == thme_10) {
                        keyboard = new Keyboard(this, R.xml.symbols_theme_nine);
                    } else if (snowDensity == thme_11) {
                        keyboard = new Keyboard(this, R.xml.symbols_theme_ten);
                    } else if (snowDensity == thme_12) {
                        keyboard = new Keyboard(this, R.xml.symbols_theme_elev);
                    } else if (snowDensity == thme_13) {
                        keyboard = new Keyboard(this, R.xml.symbols_theme_tlve);
                    } else if (snowDensity == thme_14) {
                        keyboard = new Keyboard(this, R.xml.symbols_theme_thtrn);
                    } else if (snowDensity == thme_15) {
                        keyboard = new Keyboard(this, R.xml.symbols_theme_fort);
                    } else if (snowDensity == thme_16) {
                        keyboard = new Keyboard(this, R.xml.symbols_theme_fvft);
                    } else if (snowDensity == thme_17) {
                        keyboard = new Keyboard(this, R.xml.symbols_theme_sixth);
                    } else if (snowDensity == thme_18) {
                        keyboard = new Keyboard(this, R.xml.symbols_theme_svnt);
                    } else if (snowDensity == thme_19) {
                        keyboard = new Keyboard(this, R.xml.symbols_theme_eigten);
                    } else if (snowDensity == thme_20) {
                        keyboard = new Keyboard(this, R.xml.symbols_theme_ninth);
                    } else if (snowDensity == thme_21) {
                        keyboard = new Keyboard(this, R.xml.symbols_theme_twty);
                    } else if (snowDensity == thme_22) {
                        keyboard = new Keyboard(this, R.xml.symbols_theme_21);
                    } else if (snowDensity == thme_23) {
                        keyboard = new Keyboard(this, R.xml.symbols_theme_22);
                    } else if (snowDensity == thme_24) {
                        keyboard = new Keyboard(this, R.xml.symbols_theme_23);
                    } else if (snowDensity == thme_25) {
                        keyboard = new Keyboard(this, R.xml.symbols_theme_24);
                    } else if (snowDensity == thme_26) {
                        keyboard = new Keyboard(this, R.xml.symbols_theme_25);
                    } else if (snowDensity == thme_27) {
                        keyboard = new Keyboard(this, R.xml.symbols_theme_26);
                    } else if (snowDensity == thme_28) {
                        keyboard = new Keyboard(this, R.xml.symbols_theme_27);
                    } else if (snowDensity == thme_29) {
                        keyboard = new Keyboard(this, R.xml.symbols_theme_28);
                    } else if (snowDensity == thme_30) {
                        keyboard = new Keyboard(this, R.xml.symbols_theme_29);
                    } else if (snowDensity == thme_31) {
                        keyboard = new Keyboard(this, R.xml.symbols_theme_30);
                    } else {
                        keyboard = new Keyboard(this, R.xml.symbols);
                    }
                    active = "qwerty";
                    setIconColor();
                    if (isCaps) {
                        keyboard.setShifted(true);
                    } else {
                        keyboard.setShifted(isDoubleCaps);
                    }
                    keyboardView.invalidateAllKeys();
                    keyboardView.setKeyboard(keyboard);
                    keyboard_line_to_handle_view_func();
                    break;
                // Extra symbol page. Only some themes have their own file; the others, including
                // thme_1, thme_4 and thme_5, fall to extra_symbols.
                case -9074:
                    isEmoji = false;

                    if (snowDensity == thme_2) {
                        keyboard = new Keyboard(getBaseContext(), R.xml.extra_symbols_1);
                    } else if (snowDensity == thme_3) {
                        keyboard = new Keyboard(getBaseContext(), R.xml.extra_symbols_2);
                    } else if (snowDensity == thme_8) {
                        keyboard = new Keyboard(getBaseContext(), R.xml.extra_symbols_2);
                    } else if (snowDensity == thme_9) {
                        keyboard = new Keyboard(getBaseContext(), R.xml.extra_symbols_8);
                    } else if (snowDensity == thme_12) {
                        keyboard = new Keyboard(getBaseContext(), R.xml.extra_symbols_2);
                    } else if (snowDensity == thme_13) {
                        keyboard = new Keyboard(getBaseContext(), R.xml.extra_symbols_12);
                    } else if (snowDensity == thme_14) {
                        keyboard = new Keyboard(getBaseContext(), R.xml.extra_symbols_13);
                    } else if (snowDensity == thme_16) {
                        keyboard = new Keyboard(getBaseContext(), R.xml.extra_symbols_15);
                    } else if (snowDensity == thme_17) {
                        keyboard = new Keyboard(getBaseContext(), R.xml.extra_symbols_16);
                    } else if (snowDensity == thme_18) {
                        keyboard = new Keyboard(getBaseContext(), R.xml.extra_symbols_17);
                    } else if (snowDensity == thme_19) {
                        keyboard = new Keyboard(getBaseContext(), R.xml.extra_symbols_18);
                    } else if (snowDensity == thme_21) {
                        keyboard = new Keyboard(getBaseContext(), R.xml.extra_symbols_20);
                    } else if (snowDensity == thme_22) {
                        keyboard = new Keyboard(getBaseContext(), R.xml.extra_symbols_20);
                    } else if (snowDensity == thme_25) {
                        keyboard = new Keyboard(getBaseContext(), R.xml.extra_symbols_24);
                    } else if (snowDensity == thme_26) {
                        keyboard = new Keyboard(getBaseContext(), R.xml.extra_symbols_12);
                    } else if (snowDensity == thme_27) {
                        keyboard = new Keyboard(getBaseContext(), R.xml.extra_symbols_12);
                    } else if (snowDensity == thme_28) {
                        keyboard = new Keyboard(getBaseContext(), R.xml.extra_symbols_27);
                    } else if (snowDensity == thme_29) {
                        keyboard = new Keyboard(getBaseContext(), R.xml.extra_symbols_28);
                    } else if (snowDensity == thme_30) {
                        keyboard = new Keyboard(getBaseContext(), R.xml.extra_symbols_29);
                    } else if (snowDensity == thme_31) {
                        keyboard = new Keyboard(getBaseContext(), R.xml.extra_symbols_30);
                    } else {
                        keyboard = new Keyboard(getBaseContext(), R.xml.extra_symbols);
                    }
                    active = "qwerty";
                    setIconColor();
                    if (isCaps) {
                        keyboard.setShifted(true);
                    } else {
                        keyboard.setShifted(isDoubleCaps);
                    }
                    keyboardView.invalidateAllKeys();
                    keyboardView.setKeyboard(keyboard);
                    break;
                // Number pad for the theme; active becomes "qwerty" and keyboard_line is flipped.
                case -175:
                    isEmoji = false;
                    if (snowDensity == thme_2) {
                        keyboard = new Keyboard(this, R.xml.numbers_theme_one);
                    } else if (snowDensity == thme_3) {
                        keyboard = new Keyboard(this, R.xml.numbers_theme_two);
                    } else if (snowDensity == thme_4) {
                        keyboard = new Keyboard(this, R.xml.numbers_theme_three);
                    } else if (snowDensity == thme_5) {
                        keyboard = new Keyboard(this, R.xml.numbers_theme_four);
                    } else if (snowDensity == thme_6) {
                        keyboard = new Keyboard(this, R.xml.numbers_theme_five);
                    } else if (snowDensity == thme_7) {
                        keyboard = new Keyboard(this, R.xml.numbers_theme_six);
                    } else if (snowDensity == thme_8) {
                        keyboard = new Keyboard(this, R.xml.numbers_theme_seven);
                    } else if (snowDensity == thme_9) {
                        keyboard = new Keyboard(this, R.xml.numbers_theme_eight);
                    } else if (snowDensity == thme_10) {
                        keyboard = new Keyboard(this, R.xml.numbers_theme_nine);
                    } else if (snowDensity == thme_11) {
                        keyboard = new Keyboard(this, R.xml.numbers_theme_ten);
                    } else if (snowDensity == thme_12) {
                        keyboard = new Keyboard(this, R.xml.numbers_theme_elve);
                    } else if (snowDensity == thme_13) {
                        keyboard = new Keyboard(this, R.xml.numbers_theme_tlve);
                    } else if (snowDensity == thme_14) {
                        keyboard = new Keyboard(this, R.xml.numbers_theme_thtrn);
                    } else if (snowDensity == thme_15) {
                        keyboard = new Keyboard(this, R.xml.numbers_theme_fort);
                    } else if (snowDensity == thme_16) {
                        keyboard = new Keyboard(this, R.xml.numbers_theme_fvft);
                    } else if (snowDensity == thme_17) {
                        keyboard = new Keyboard(this, R.xml.numbers_theme_sixth);
                    } else if (snowDensity == thme_18) {
                        keyboard = new Keyboard(this, R.xml.numbers_theme_svnt);
                    } else if (snowDensity == thme_19) {
                        keyboard = new Keyboard(this, R.xml.numbers_theme_eigten);
                    } else if (snowDensity == thme_20) {
                        keyboard = new Keyboard(this, R.xml.numbers_theme_ninth);
                    } else if (snowDensity == thme_21) {
                        keyboard = new Keyboard(this, R.xml.numbers_theme_twty);
                    } else if (snowDensity == thme_22) {
                        keyboard = new Keyboard(this, R.xml.numbers_theme_21);
                    } else if (snowDensity == thme_23) {
                        keyboard = new Keyboard(this, R.xml.numbers_theme_22);
                    } else if (snowDensity == thme_24) {
                        keyboard = new Keyboard(this, R.xml.numbers_theme_23);
                    } else if (snowDensity == thme_25) {
                        keyboard = new Keyboard(this, R.xml.numbers_theme_24);
                    } else if (snowDensity == thme_26) {
                        keyboard = new Keyboard(this, R.xml.numbers_theme_25);
                    } else if (snowDensity == thme_27) {
                        keyboard = new Keyboard(this, R.xml.numbers_theme_26);
                    } else if (snowDensity == thme_28) {
                        keyboard = new Keyboard(this, R.xml.numbers_theme_27);
                    } else if (snowDensity == thme_29) {
                        keyboard = new Keyboard(this, R.xml.numbers_theme_28);
                    } else if (snowDensity == thme_30) {
                        keyboard = new Keyboard(this, R.xml.numbers_theme_29);
                    } else if (snowDensity == thme_31) {
                        keyboard = new Keyboard(this, R.xml.numbers_theme_30);
                    } else {
                        keyboard = new Keyboard(this, R.xml.numbers);
                    }
                    active = "qwerty";
                    setIconColor();
                    if (isCaps) {
                        keyboard.setShifted(true);
                    } else {
                        keyboard.setShifted(isDoubleCaps);
                    }
                    keyboardView.invalidateAllKeys();
                    keyboardView.setKeyboard(keyboard);
                    keyboard_line_to_handle_view_func();
                    break;
                // Smiley emoji page opened from a key rather than the toolbar button; it uses the
                // same theme-to-file mapping as that button and also flips keyboard_line.
                case -176:
                    active = "emoji";
                    setIconColor();
                    if (snowDensity == thme_2) {
                        keyboard = new Keyboard(getBaseContext(), R.xml.smiley_emojis_1);

                    } else if (snowDensity == thme_3) {
                        keyboard = new Keyboard(getBaseContext(), R.xml.smiley_emojis_2);

                    } else if (snowDensity == thme_8) {
                        keyboard = new Keyboard(getBaseContext(), R.xml.smiley_emojis_2);

                    } else if (snowDensity == thme_9) {
                        keyboard = new Keyboard(getBaseContext(), R.xml.smiley_emojis_8);

                    } else if (snowDensity == thme_12) {
                        keyboard = new Keyboard(getBaseContext(), R.xml.smiley_emojis_2);

                    } else if (snowDensity == thme_13) {
                        keyboard = new Keyboard(getBaseContext(), R.xml.smiley_emojis_12);

                    } else if (snowDensity == thme_14) {
                        keyboard = new Keyboard(getBaseContext(), R.xml.smiley_emojis_13);

                    } else if (snowDensity == thme_16) {
                        keyboard = new Keyboard(getBaseContext(), R.xml.smiley_emojis_15);

                    } else if (snowDensity == thme_17) {
                        keyboard = new Keyboard(getBaseContext(), R.xml.smiley_emojis_16);

                    } else if (snowDensity == thme_18) {
                        keyboard = new Keyboard(getBaseContext(), R.xml.smiley_emojis_17);

                    } else if (snowDensity == thme_19) {
                        keyboard = new Keyboard(getBaseContext(), R.xml.smiley_emojis_18);

                    } else if (snowDensity == thme_21) {
                        keyboard = new Keyboard(getBaseContext(), R.xml.smiley_emojis_20);

                    } else if (snowDensity == thme_22) {
                        keyboard = new Keyboard(getBaseContext(), R.xml.smiley_emojis_20);

                    } else if (snowDensity == thme_25) {
                        keyboard = new Keyboard(getBaseContext(), R.xml.smiley_emojis_24);

                    } else if (snowDensity == thme_26) {
                        keyboard = new Keyboard(getBaseContext(), R.xml.smiley_emojis_12);

                    } else if (snowDensity == thme_27) {
                        keyboard = new Keyboard(getBaseContext(), R.xml.smiley_emojis_12);

                    } else if (snowDensity == thme_28) {
                        keyboard = new Keyboard(getBaseContext(), R.xml.smiley_emojis_27);

                    } else if (snowDensity == thme_29) {
                        keyboard = new Keyboard(getBaseContext(), R.xml.smiley_emojis_28);

                    } else if (snowDensity == thme_30) {
                        keyboard = new Keyboard(getBaseContext(), R.xml.smiley_emojis_29);

                    } else if (snowDensity == thme_31) {
                        keyboard = new Keyboard(getBaseContext(), R.xml.smiley_emojis_30);

                    } else {
                        keyboard = new Keyboard(getBaseContext(), R.xml.smiley_emojis);
                    }
                    keyboardView.setKeyboard(keyboard);
                    isEmoji = true;
                    keyboard_line_to_handle_view_func();

                    break;
                // Shows or hides the emoji category row.
                case -102:
                    smiley_heart_ll_visible_invisible_func();
                    break;
                // Starts speech from a letter layout, or leaves mic mode for the Latin letters.
                case -101:
                    handle_mic_Switch();
                    break;
                // With Hindi enabled, switches language, then sets the strip: on Hindi it is
                // hidden; on Latin it is hidden when "suggestion_val" is 0, and otherwise only
                // active is set again, leaving the visibility onKey chose. hindi_val is tested
                // before handleLanguageSwitch re-reads it, so the test uses the last value read.
                case -103:
                    if (hindi_val == 1) {
                        handleLanguageSwitch();
                        if (active.equals("hindi")) {
                            candidate_view.setVisibility(GONE);

                            mPredictionOn = false;
                        } else {
                            if (defaultPrefval == 0) {
                                candidate_view.setVisibility(GONE);

                                mPredictionOn = false;
                            } else {
                                active = "qwerty";
                            }
                        }
                    } else {
                        // With Hindi disabled, the language is left alone. On "qwerty" with
                        // numbers_hide_show_val 1 the strip is hidden under both preference
                        // values; with 0 it follows "suggestion_val"; any other state hides it.
                        if (active.equals("qwerty")) {
                            if (numbers_hide_show_val == 1) {
                                if (defaultPrefval == 1) {
                                    candidate_view.setVisibility(GONE);

                                    mPredictionOn = false;
                                } else {
                                    candidate_view.setVisibility(GONE);

                                    mPredictionOn = false;
                                }
                            } else {
                                if (defaultPrefval == 1) {
                                    candidate_view.setVisibility(VISIBLE);

                                    mPredictionOn = true;
                                } else {
                                    candidate_view.setVisibility(GONE);

                                    mPredictionOn = false;

                                }
                            }
                        } else {
                            candidate_view.setVisibility(GONE);

                            mPredictionOn = false;
                        }
                    }
                    break;

                // Switches language with no extra strip handling.
                case -104:
                    handleLanguageSwitch();
                    break;
                // Like the key above when Hindi is enabled, but on Latin with suggestions enabled
                // it shows the strip and turns prediction on. With Hindi disabled this key does
                // nothing.
                case -105:
                    if (hindi_val == 1) {
                        handleLanguageSwitch();
                        if (active.equals("hindi")) {
                            candidate_view.setVisibility(GONE);

                            mPredictionOn = false;
                        } else {
                            if (defaultPrefval == 0) {
                                candidate_view.setVisibility(GONE);

                                mPredictionOn = false;
                            } else {
                                active = "qwerty";
                                candidate_view.setVisibility(VISIBLE);

                                mPredictionOn = true;
                            }

                        }

                    }
                    break;
                case -106:
                    handleLanguageSwitch();
                    break;

                // Every other code, letters and emoji included, is typed through handleCharacter.
                default:
                    handleCharacter(primaryCode);
                    break;

            }
        }
    }

    /**
     * Returning false for Enter reports it as not consumed, so the framework passes it on to the
     * application; other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {

            case KeyEvent.KEYCODE_ENTER:
                return false;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Horizontal swipes page through layouts; onText and vertical swipes do nothing.
     */
    @Override
    public void onText(CharSequence charSequence) {
    }

    @Override
    public void swipeDown() {

    }

    @Override
    public void swipeRight() {
        rightSwiped();

    }

    @Override
    public void swipeLeft() {
        leftSwiped();

    }

    @Override
    public void swipeUp() {
    }

    /**
     * Pages leftwards: smiley goes to heart, heart goes to food, food returns to Latin letters,
     * "qwerty" stays, and other states such as "hindi" or "mic" open the smiley page. Only the
     * smiley-to-heart step picks a theme file, heart_emojis_12 for thme_2, thme_21, thme_25 and
     * thme_26; the other steps load plain files.
     */
    private void leftSwiped() {

        switch (active) {
            case "qwerty":
                break;
            case "food":
                keyboard_layout_and_without_number_check();
                keyboardView.setKeyboard(keyboard);
                active = "qwerty";
                isEmoji = false;
                break;
            case "emoji":
                if (snowDensity == thme_1) {
                    keyboard = new Keyboard(getBaseContext(), R.xml.heart_emojis);

                } else if (snowDensity == thme_2) {
                    keyboard = new Keyboard(getBaseContext(), R.xml.heart_emojis_12);

                } else if (snowDensity == thme_21) {
                    keyboard = new Keyboard(getBaseContext(), R.xml.heart_emojis_12);

                } else if (snowDensity == thme_25) {
                    keyboard = new Keyboard(getBaseContext(), R.xml.heart_emojis_12);

                } else if (snowDensity == thme_26) {
                    keyboard = new Keyboard(getBaseContext(), R.xml.heart_emojis_12);

                } else {
                    keyboard = new Keyboard(getBaseContext(), R.xml.heart_emojis);

                }
                keyboardView.setKeyboard(keyboard);
                active = "heart";
                isEmoji = true;
                break;
            case "heart":
                keyboard = new Keyboard(getBaseContext(), R.xml.food_emojis);
                keyboardView.setKeyboard(keyboard);
                active = "food";
                isEmoji = true;
                break;
            default:
                keyboard = new Keyboard(getBaseContext(), R.xml.smiley_emojis);
                keyboardView.setKeyboard(keyboard);
                active = "emoji";
                isEmoji = true;
                break;
        }

        setIconColor();
    }

    /**
     * Pages rightwards: food goes to heart, heart goes to smiley, and "hindi" goes to Latin
     * letters; "qwerty", the smiley page and other states open the plain food page. All emoji
     * files here are the plain, unthemed ones.
     */
    private void rightSwiped() {

        switch (active) {
            case "food":
                keyboard = new Keyboard(getBaseContext(), R.xml.heart_emojis);
                keyboardView.setKeyboard(keyboard);
                active = "heart";
                isEmoji = true;
                break;
            case "hindi":
                keyboard_layout_and_without_number_check();
                keyboardView.setKeyboard(keyboard);
                active = "qwerty";
                isEmoji = false;
                break;
            case "heart":
                keyboard = new Keyboard(getBaseContext(), R.xml.smiley_emojis);
                keyboardView.setKeyboard(keyboard);
                active = "emoji";
                isEmoji = true;
                break;
            default:
                keyboard = new Keyboard(getBaseContext(), R.xml.food_emojis);
                keyboardView.setKeyboard(keyboard);
                active = "food";
                isEmoji = true;
                break;
        }
        setIconColor();
    }

    /**
     * Highlights the toolbar icon that matches active and hides the suggestion strip on emoji
     * pages. For any other state it clears all three highlights and leaves the strip as it was.
     */
    private void setIconColor() {
        if (active.equals("emoji")) {
            candidate_view.setVisibility(GONE);
            imgEmoji.setBackground(getResources().getDrawable(R.drawable.circle_selected));
            imgHeartEmoji.setBackground(getDrawable(R.drawable.circle));
            imgFoodEmoji.setBackground(getDrawable(R.drawable.circle));
        } else if (active.equals("heart")) {
            candidate_view.setVisibility(GONE);
            imgEmoji.setBackground(getDrawable(R.drawable.circle));
            imgHeartEmoji.setBackground(getDrawable(R.drawable.circle_selected));
            imgFoodEmoji.setBackground(getDrawable(R.drawable.circle));
        } else if (active.equals("food")) {
            candidate_view.setVisibility(GONE);
            imgEmoji.setBackground(getDrawable(R.drawable.circle));
            imgHeartEmoji.setBackground(getDrawable(R.drawable.circle));
            imgFoodEmoji.setBackground(getDrawable(R.drawable.circle_selected));
        } else {
            imgEmoji.setBackground(getDrawable(R.drawable.circle));
            imgHeartEmoji.setBackground(getDrawable(R.drawable.circle));
            imgFoodEmoji.setBackground(getDrawable(R.drawable.circle));
        }
    }

    /**
     * Returns the text after the last space within the 50 characters before the cursor. Right
     * after a space it returns ""; with no space it returns the whole window. Example: "good morn"
     * gives "morn". Only spaces split words here, so "end.next" comes back whole.
     */
    public String getLastWord() {
        String str = String.valueOf(getCurrentInputConnection().getTextBeforeCursor(50, 0));
        return str.substring(str.lastIndexOf(" ") + 1, str.length());
    }

    /**
     * Records the word just before the cursor in the word store under the "en_US" tag. A word with
     * frequency above 0 is updated with its current count; any other word is inserted as new.
     * Empty input, as right after a space, is skipped, and so is anything typed into a password
     * field. Store failures are printed and swallowed so typing continues.
     */
    public void addUpdateWord() {
        // getLastWord is read afresh for each call below; the editor text does not change in
        // between.
        if (getLastWord().isEmpty()) return;
        // Masking keeps the class and variation bits and drops the flag bits, so a password field
        // that also carries flags such as TYPE_TEXT_FLAG_CAP_SENTENCES still matches the exact
        // combinations tested below.
        int inputType = getCurrentInputEditorInfo().inputType & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION);
        if (inputType == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                || inputType == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
                || inputType == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD)
                || inputType == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD)) return;
        // A count above 0 means the word is already stored; any other count leads to an insert.
        Integer frequency = db.getWordFrequency(getLastWord(), "en_US");
        if (frequency > 0) {
            try {
                db.updateRecord(getLastWord(), frequency, "en_US");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                db.insertNewRecord(getLastWord(), "en_US");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fills the three labels. Words containing mComposing anywhere, not only as a prefix, are used
     * first; if none match, the raw list is used. Example: mComposing "ca" with [cat, dog, scar]
     * filters to [cat, scar], giving labels cat, scar, cat. The full unfiltered list still goes to
     * mCandidateView.
     */
    public void setSuggestions(List<String> suggestions, boolean completions, boolean typedWordValid) {

        List<String> filterSuggestions = new ArrayList<>();
        // Null or empty input skips the label update; the candidates window is then shown only
        // while the extract view is up.
        if (suggestions != null && suggestions.size() > 0) {
            for (String str : suggestions) {
                if (str.equals(mComposing.toString())) {
                    filterSuggestions.add(str);
                } else {
                    if (str.contains(mComposing)) {
                        filterSuggestions.add(str);
                    }
                }
            }
            // The strip's visibility is re-derived from the preference each time words arrive,
            // overriding what onKey set.
            SharedPreferences defaultPref = PreferenceManager.getDefaultSharedPreferences(this);
            int defaultPrefval = defaultPref.getInt("suggestion_val", 1);
            if (candidate_view != null) {
                if (defaultPrefval == 1) {
                    candidate_view.setVisibility(VISIBLE);

                    mPredictionOn = true;
                } else {
                    candidate_view.setVisibility(GONE);

                    mPredictionOn = false;
                }
            }
            if (filterSuggestions.size() > 0) {

                // Labels fill from the front: two words show as first, second, first, and one word
                // fills all three.
                if (filterSuggestions.size() > 2) {
                    txtWord1.setText(filterSuggestions.get(0));
                    txtWord2.setText(filterSuggestions.get(1));
                    txtWord3.setText(filterSuggestions.get(2));

                } else {
                    if (filterSuggestions.size() > 1) {
                        txtWord1.setText(filterSuggestions.get(0));
                        txtWord2.setText(filterSuggestions.get(1));
                        txtWord3.setText(filterSuggestions.get(0));

                    } else {
                        txtWord1.setText(filterSuggestions.get(0));
                        txtWord2.setText(filterSuggestions.get(0));
                        txtWord3.setText(filterSuggestions.get(0));

                    }
                }

            } else {

                // No word contains the typed text, so the unfiltered list fills the labels with
                // the same repeat rule.
                if (suggestions.size() > 2) {
                    txtWord1.setText(suggestions.get(0));
                    txtWord2.setText(suggestions.get(1));
                    txtWord3.setText(suggestions.get(2));

                } else {
                    if (suggestions.size() > 1) {
                        txtWord1.setText(suggestions.get(0));
                        txtWord2.setText(suggestions.get(1));
                        txtWord3.setText(suggestions.get(0));

                    } else {
                        txtWord1.setText(suggestions.get(0));
                        txtWord2.setText(suggestions.get(0));
                        txtWord3.setText(suggestions.get(0));

                    }
                }
            }
            // Asks the framework to show the candidates area whenever there were words.
            setCandidatesViewShown(true);
        } else if (isExtractViewShown()) {
            setCandidatesViewShown(true);
        }
        if (mCandidateView != null) {
            mCandidateView.setSuggestions(suggestions, completions, typedWordValid);
        }
    }

    /**
     * Empties the suggestion list in place; the labels keep their current text.
     */
    public void clearCandidateView() {
        if (list != null) {
            list.clear();

        }
    }

    /**
     * Looks up stored words for a prefix on a worker thread and pushes them into the suggestion
     * strip. Only onPostExecute, on the main thread, assigns the result to the shared list field.
     */
    private class SelectDataTask extends AsyncTask<String, Void, ArrayList<String>> {
        /**
         * params[0] is the lookup key: the composing text from updateCandidates, or the random
         * seed from fetchDefaultWords.
         */
        @Override
        protected ArrayList<String> doInBackground(String... params) {
            return db.getAllRow(params[0], "en_US");
        }

        @Override
        protected void onPostExecute(ArrayList<String> words) {
            // The result replaces list, including the typed text that updateCandidates put there,
            // and is shown marked as completions and as a valid word.
            list = words;
            setSuggestions(list, true, true);
        }
    }


    /**
     * Shows shifted keys while either the one-shot shift or the lock is set.
     */
    private void setShifted() {
        keyboard.setShifted(isCaps || isDoubleCaps);
    }

    /**
     * Commits one key. Letters are upper-cased while either shift flag is set; emoji pages commit
     * the code as a full code point. For letters with prediction on, the word now before the
     * cursor is added to mComposing and candidates are requested; other codes are added as single
     * chars.
     */
    private void handleCharacter(int primaryCode) {
        char code = (char) primaryCode;

        if (!isEmoji) {
            if (Character.isLetter(code) && (isCaps || isDoubleCaps)) {
                code = Character.toUpperCase(code);
            }
            getCurrentInputConnection().commitText(String.valueOf(code), 1);
        } else {
            getCurrentInputConnection().commitText(String.valueOf(Character.toChars(primaryCode)), 1);
        }

        if (isAlphabet(primaryCode) && mPredictionOn) {
            if (isWordSeparator(primaryCode)) {
                mComposing.setLength(0);
            }
            mComposing.append(getLastWord());
            updateCandidates();

        } else {
            mComposing.append((char) primaryCode);
        }
        // resetShift runs after the commit so a one-shot shift covers this character only.
        resetShift();

        // The period check comes after resetShift, so the shift armed for the next sentence
        // survives until the next character; a comma only adds the trailing space.
        if (String.valueOf(code).equals(".")) {
            if (!isDoubleCaps) {
                isCaps = true;
                setShifted();
            }

            getCurrentInputConnection().commitText(" ", 1);
        } else if (String.valueOf(code).equals(",")) {
            getCurrentInputConnection().commitText(" ", 1);
        }
        // Redraws the keys so the shift state set above shows on the key caps.
        keyboardView.invalidateAllKeys();
    }

    /**
     * From a letter layout, starts speech and marks the state "mic"; from any other state it
     * returns to the Latin letters. Either way the current keyboard is shown again with the shift
     * flags applied.
     */
    private void handle_mic_Switch() {

        if (active.equals("qwerty") || active.equals("hindi")) {


            initRecording();


            active = "mic";
        } else {
            keyboard_layout_and_without_number_check();
            active = "qwerty";
        }

        isEmoji = false;
        setIconColor();
        if (isCaps) {
            keyboard.setShifted(true);
        } else {
            keyboard.setShifted(isDoubleCaps);
        }
        keyboardView.invalidateAllKeys();
        keyboardView.setKeyboard(keyboard);
    }

    /**
     * Switches between the Hindi and Latin letter layouts by active. From "qwerty" it goes to
     * Hindi only when hindi_lang_val is 1; otherwise the Latin keyboard is redrawn unchanged. From
     * "hindi" or any other state it goes to Latin. The preferences are re-read first so choices
     * saved elsewhere take effect.
     */
    private void handleLanguageSwitch() {

        SharedPreferences defaultPref = PreferenceManager.getDefaultSharedPreferences(this);
        hindi_val = defaultPref.getInt("hindi_lang_val", 1);
        numbers_hide_show_val = defaultPref.getInt("numbers_hide_show_val", 1);

        int numbers_pref_val = defaultPref.getInt("keyboard_layout", 1);

        switch (active) {
            case "qwerty":
                Log.e("handleLanguageSwitch:", active + "qwerty");
                if (hindi_val == 1) {
                    // Row choice for Hindi: a stored 1 loads the hindi files and any other value
                    // loads hindi_num; index 0 and unknown indices use the else branch.
                    if (numbers_hide_show_val == 1) {
                        if (snowDensity == thme_2) {
                            keyboard = new Keyboard(this, R.xml.hindi_theme_one);
                        } else if (snowDensity == thme_3) {
                            keyboard = new Keyboard(this, R.xml.hindi_theme_two);
                        } else if (snowDensity == thme_4) {
                            keyboard = new Keyboard(this, R.xml.hindi_theme_three);
                        } else if (snowDensity == thme_5) {
                            keyboard = new Keyboard(this, R.xml.hindi_theme_four);
                        } else if (snowDensity == thme_6) {
                            keyboard = new Keyboard(this, R.xml.hindi_theme_five);
                        } else if (snowDensity == thme_7) {
                            keyboard = new Keyboard(this, R.xml.hindi_theme_six);
                        } else if (snowDensity == thme_8) {
                            keyboard = new Keyboard(this, R.xml.hindi_theme_seven);
                        } else if (snowDensity == thme_9) {
                            keyboard = new Keyboard(this, R.xml.hindi_theme_eight);
                        } else if (snowDensity == thme_10) {
                            keyboard = new Keyboard(this, R.xml.hindi_theme_nine);
                        } else if (snowDensity == thme_11) {
                            keyboard = new Keyboard(this, R.xml.hindi_theme_ten);
                        } else if (snowDensity == thme_12) {
                            keyboard = new Keyboard(this, R.xml.hindi_theme_elev);
                        } else if (snowDensity == thme_13) {
                            keyboard = new Keyboard(this, R.xml.hindi_theme_tlve);
                        } else if (snowDensity == thme_14) {
                            keyboard = new Keyboard(this, R.xml.hindi_theme_thtrn);
                        } else if (snowDensity == thme_15) {
                            keyboard = new Keyboard(this, R.xml.hindi_theme_fort);
                        } else if (snowDensity == thme_16) {
                            keyboard = new Keyboard(this, R.xml.hindi_theme_fvft);
                        } else if (snowDensity == thme_17) {
                            keyboard = new Keyboard(this, R.xml.hindi_theme_sixth);
                        } else if (snowDensity == thme_18) {
                            keyboard = new Keyboard(this, R.xml.hindi_theme_svnt);
                        } else if (snowDensity == thme_19) {
                            keyboard = new Keyboard(this, R.xml.hindi_theme_eigten);
                        } else if (snowDensity == thme_20) {
                            keyboard = new Keyboard(this, R.xml.hindi_theme_ninth);
                        } else if (snowDensity == thme_21) {
                            keyboard = new Keyboard(this, R.xml.hindi_theme_twty);
                        } else if (snowDensity == thme_22) {
                            keyboard = new Keyboard(this, R.xml.hindi_theme_21);
                        } else if (snowDensity == thme_23) {
                            keyboard = new Keyboard(this, R.xml.hindi_theme_22);
                        } else if (snowDensity == thme_24) {
                            keyboard = new Keyboard(this, R.xml.hindi_theme_23);
                        } else if (snowDensity == thme_25) {
                            keyboard = new Keyboard(this, R.xml.hindi_theme_24);
                        } else if (snowDensity == thme_26) {
                            keyboard = new Keyboard(this, R.xml.hindi_theme_25);
                        } else if (snowDensity == thme_27) {
                            keyboard = new Keyboard(this, R.xml.hindi_theme_26);
                        } else if (snowDensity == thme_28) {
                            keyboard = new Keyboard(this, R.xml.hindi_theme_27);
                        } else if (snowDensity == thme_29) {
                            keyboard = new Keyboard(this, R.xml.hindi_theme_28);
                        } else if (snowDensity == thme_30) {
                            keyboard = new Keyboard(this, R.xml.hindi_theme_29);
                        } else if (snowDensity == thme_31) {
                            keyboard = new Keyboard(this, R.xml.hindi_theme_30);
                        } else {
                            keyboard = new Keyboard(this, R.xml.hindi);
                        }
                    } else {

                        if (snowDensity == thme_2) {
                            keyboard = new Keyboard(this, R.xml.hindi_num_one);
                        } else if (snowDensity == thme_3) {
                            keyboard = new Keyboard(this, R.xml.hindi_num_two);
                        } else if (snowDensity == thme_4) {
                            keyboard = new Keyboard(this, R.xml.hindi_num_three);
                        } else if (snowDensity == thme_5) {
                            keyboard = new Keyboard(this, R.xml.hindi_num_four);
                        } else if (snowDensity == thme_6) {
                            keyboard = new Keyboard(this, R.xml.hindi_num_five);
                        } else if (snowDensity == thme_7) {
                            keyboard = new Keyboard(this, R.xml.hindi_num_six);
                        } else if (snowDensity == thme_8) {
                            keyboard = new Keyboard(this, R.xml.hindi_num_seven);
                        } else if (snowDensity == thme_9) {
                            keyboard = new Keyboard(this, R.xml.hindi_num_eight);
                        } else if (snowDensity == thme_10) {
                            keyboard = new Keyboard(this, R.xml.hindi_num_nine);
                        } else if (snowDensity == thme_11) {
                            keyboard = new Keyboard(this, R.xml.hindi_num_ten);
                        } else if (snowDensity == thme_12) {
                            keyboard = new Keyboard(this, R.xml.hindi_num_elev);
                        } else if (snowDensity == thme_13) {
                            keyboard = new Keyboard(this, R.xml.hindi_num_tlve);
                        } else if (snowDensity == thme_14) {
                            keyboard = new Keyboard(this, R.xml.hindi_num_thtrn);
                        } else if (snowDensity == thme_15) {
                            keyboard = new Keyboard(this, R.xml.hindi_num_fort);
                        } else if (snowDensity == thme_16) {
                            keyboard = new Keyboard(this, R.xml.hindi_num_fvft);
                        } else if (snowDensity == thme_17) {
                            keyboard = new Keyboard(this, R.xml.hindi_num_sixth);
                        } else if (snowDensity == thme_18) {
                            keyboard = new Keyboard(this, R.xml.hindi_num_svnt);
                        } else if (snowDensity == thme_19) {
                            keyboard = new Keyboard(this, R.xml.hindi_num_eigten);
                        } else if (snowDensity == thme_20) {
                            keyboard = new Keyboard(this, R.xml.hindi_num_ninth);
                        } else if (snowDensity == thme_21) {
                            keyboard = new Keyboard(this, R.xml.hindi_num_twty);
                        } else if (snowDensity == thme_22) {
                            keyboard = new Keyboard(this, R.xml.hindi_num_21);
                        } else if (snowDensity == thme_23) {
                            keyboard = new Keyboard(this, R.xml.hindi_num_22);
                        } else if (snowDensity == thme_24) {
                            keyboard = new Keyboard(this, R.xml.hindi_num_23);
                        } else if (snowDensity == thme_25) {
                            keyboard = new Keyboard(this, R.xml.hindi_num_24);
                        } else if (snowDensity == thme_26) {
                            keyboard = new Keyboard(this, R.xml.hindi_num_25);
                        } else if (snowDensity == thme_27) {
                            keyboard = new Keyboard(this, R.xml.hindi_num_26);
                        } else if (snowDensity == thme_28) {
                            keyboard = new Keyboard(this, R.xml.hindi_num_27);
                        } else if (snowDensity == thme_29) {
                            keyboard = new Keyboard(this, R.xml.hindi_num_28);
                        } else if (snowDensity == thme_30) {
                            keyboard = new Keyboard(this, R.xml.hindi_num_29);
                        } else if (snowDensity == thme_31) {
                            keyboard = new Keyboard(this, R.xml.hindi_num_30);
                        } else {
                            keyboard = new Keyboard(this, R.xml.hindi_num);
                        }
                    }
                    active = "hindi";
                    Log.d("keyboard_active", "hindi");
                }

                break;
            case "hindi":
                Log.e("handleLanguageSwitch:", active + "hindi");
                // Passes the freshly read row and family so the Latin layout matches the current
                // preferences.
                keyboard_layout_and_without_number_check_lang_check(numbers_hide_show_val, numbers_pref_val);

                active = "qwerty";
                Log.d("keyboard_active", "qwerty");
                break;
            default:
                Log.e("handleLanguageSwitch:", active + "else");
                Log.d("enablelanguage", "please enable language");
                keyboard_layout_and_without_number_check_lang_check(numbers_hide_show_val, numbers_pref_val);

                active = "qwerty";
                Log.d("keyboard_active", "qwerty");

                break;
        }

        // Common tail: clears emoji mode, resets the icons, copies the shift flags onto the new
        // keyboard, shows it and flips keyboard_line.
        isEmoji = false;
        setIconColor();
        if (isCaps) {
            keyboard.setShifted(true);
        } else {
            keyboard.setShifted(isDoubleCaps);
        }
        keyboardView.invalidateAllKeys();
        keyboardView.setKeyboard(keyboard);
        keyboard_line_to_handle_view_func();
    }

    /**
     * Called after each character: a one-shot shift is cleared, the lock keeps keys shifted, and
     * otherwise the keyboard is made sure to be unshifted.
     */
    private void resetShift() {

        if (isCaps) {
            isCaps = false;
            keyboard.setShifted(false);
        } else if (isDoubleCaps) {
            isCaps = false;
            keyboard.setShifted(true);
        } else {
            keyboard.setShifted(false);
        }
    }

    /**
     * Maps the key to a system click sound: 32 (space) plays the spacebar sound, KEYCODE_DONE or
     * 10 (line feed) the return sound, delete its own sound, and everything else the standard
     * click. AudioManager plays nothing while system sound effects are disabled.
     */
    private void playClick(int keyCode) {
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        switch (keyCode) {
            case 32:
                audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_SPACEBAR);
                break;
            case Keyboard.KEYCODE_DONE:
            case 10:
                audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_RETURN);
                break;
            case Keyboard.KEYCODE_DELETE:
                audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_DELETE);
                break;
            default:
                audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD);
        }
    }

    /**
     * With completions off and prediction on, a non-empty mComposing seeds list with the typed
     * text and starts a lookup for it; an empty buffer clears the suggestions instead. With
     * prediction off nothing changes.
     */
    private void updateCandidates() {


        if (!mCompletionOn) {
            if (mPredictionOn) {
                if (mComposing.length() > 0) {

                    SelectDataTask selectDataTask = new SelectDataTask();
                    list = new ArrayList<>();
                    list.add(mComposing.toString());
                    selectDataTask.execute(mComposing.toString());

                } else {
                    setSuggestions(null, false, false);
                }
            }
        }

    }

    /**
     * Separator set loaded in onCreate; it is empty of meaning until then, so isWordSeparator
     * needs onCreate to have run.
     */
    private String getWordSeparators() {
        return mWordSeparators;
    }

    /**
     * The cast keeps only the low 16 bits of the key code: for example -5 becomes U+FFFB, and an
     * emoji code above U+FFFF becomes an unrelated char before the lookup.
     */
    public boolean isWordSeparator(int code) {
        String separators = getWordSeparators();
        return separators.contains(String.valueOf((char) code));
    }

    /**
     * Same Latin layout choice as keyboard_layout_and_without_number_check, but with the row and
     * family passed in by the caller. It does not flip keyboard_line; handleLanguageSwitch does
     * that itself. A family outside 1 to 5 leaves keyboard unchanged, and the tail still shows
     * whatever is loaded.
     */
    public void keyboard_layout_and_without_number_check_lang_check(int numbers_hide_val, int numbers_pref_val) {

        if (numbers_hide_val == 1) {
            Log.d("keyboard_hide", numbers_hide_val + " " + numbers_pref_val);

            if (numbers_pref_val == 1) {
                if (snowDensity == thme_2) {
                    keyboard = new Keyboard(this, R.xml.qwerty_one);
                } else if (snowDensity == thme_3) {
                    keyboard = new Keyboard(this, R.xml.qwerty_two);
                } else if (snowDensity == thme_4) {
                    keyboard = new Keyboard(this, R.xml.qwerty_three);
                } else if (snowDensity == thme_5) {
                    keyboard = new Keyboard(this, R.xml.qwerty_four);
                } else if (snowDensity == thme_6) {
                    keyboard = new Keyboard(this, R.xml.qwerty_five);
                } else if (snowDensity == thme_7) {
                    keyboard = new Keyboard(this, R.xml.qwerty_six);
                } else if (snowDensity == thme_8) {
                    keyboard = new Keyboard(this, R.xml.qwerty_seven);
                } else if (snowDensity == thme_9) {
                    keyboard = new Keyboard(this, R.xml.qwerty_eight);
                } else if (snowDensity == thme_10) {
                    keyboard = new Keyboard(this, R.xml.qwerty_nine);
                } else if (snowDensity == thme_11) {
                    keyboard = new Keyboard(this, R.xml.qwerty_ten);
                } else if (snowDensity == thme_12) {
                    keyboard = new Keyboard(this, R.xml.qwerty_elev);
                } else if (snowDensity == thme_13) {
                    keyboard = new Keyboard(this, R.xml.qwerty_tlve);
                } else if (snowDensity == thme_14) {
                    keyboard = new Keyboard(this, R.xml.qwerty_thtrn);
                } else if (snowDensity == thme_15) {
                    keyboard = new Keyboard(this, R.xml.qwerty_fort);
                } else if (snowDensity == thme_16) {
                    keyboard = new Keyboard(this, R.xml.qwerty_fvft);
                } else if (snowDensity == thme_17) {
                    keyboard = new Keyboard(this, R.xml.qwerty_sixth);
                } else if (snowDensity == thme_18) {
                    keyboard = new Keyboard(this, R.xml.qwerty_svnt);
                } else if (snowDensity == thme_19) {
                    keyboard = new Keyboard(this, R.xml.qwerty_eigten);
                } else if (snowDensity == thme_20) {
                    keyboard = new Keyboard(this, R.xml.qwerty_ninth);
                } else if (snowDensity == thme_21) {
                    keyboard = new Keyboard(this, R.xml.qwerty_twty);
                } else if (snowDensity == thme_22) {
                    keyboard = new Keyboard(this, R.xml.qwerty_21);
                } else if (snowDensity == thme_23) {
                    keyboard = new Keyboard(this, R.xml.qwerty_22);
                } else if (snowDensity == thme_24) {
                    keyboard = new Keyboard(this, R.xml.qwerty_23);
                } else if (snowDensity == thme_25) {
                    keyboard = new Keyboard(this, R.xml.qwerty_24);
                } else if (snowDensity == thme_26) {
                    keyboard = new Keyboard(this, R.xml.qwerty_25);
                } else if (snowDensity == thme_27) {
                    keyboard = new Keyboard(this, R.xml.qwerty_26);
                } else if (snowDensity == thme_28) {
                    keyboard = new Keyboard(this, R.xml.qwerty_27);
                } else if (snowDensity == thme_29) {
                    keyboard = new Keyboard(this, R.xml.qwerty_28);
                } else if (snowDensity == thme_30) {
                    keyboard = new Keyboard(this, R.xml.qwerty_29);
                } else if (snowDensity == thme_31) {
                    keyboard = new Keyboard(this, R.xml.qwerty_30);
                } else {
                    keyboard = new Keyboard(this, R.xml.qwerty);
                }
            } else if (numbers_pref_val == 2) {
                keyboard = new Keyboard(this, R.xml.qwertz);
            } else if (numbers_pref_val == 3) {
                keyboard = new Keyboard(this, R.xml.qzerty);
            } else if (numbers_pref_val == 4) {
                keyboard = new Keyboard(this, R.xml.azerty);
            } else if (numbers_pref_val == 5) {
                keyboard = new Keyboard(this, R.xml.abcdef);
            }
        } else {
            Log.d("keyboard_hide", numbers_hide_val + " " + numbers_pref_val);

            // Without-numbers chain: several themes share files, and there is no else, so an index
            // outside 0 to 30 keeps the previous keyboard.
            if (numbers_pref_val == 1) {
                if (snowDensity == thme_1) {
                    keyboard = new Keyboard(this, R.xml.qwerty_without_numbers);
                } else if (snowDensity == thme_2) {
                    keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_one);
                } else if (snowDensity == thme_3) {
                    keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_2);
                } else if (snowDensity == thme_4) {
                    keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_3);
                } else if (snowDensity == thme_5) {
                    keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_4);
                } else if (snowDensity == thme_6) {
                    keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_4);
                } else if (snowDensity == thme_7) {
                    keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_4);
                } else if (snowDensity == thme_8) {
                    keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_7);
                } else if (snowDensity == thme_9) {
                    keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_8);
                } else if (snowDensity == thme_10) {
                    keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_4);
                } else if (snowDensity == thme_11) {
                    keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_3);
                } else if (snowDensity == thme_12) {
                    keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_7);
                } else if (snowDensity == thme_13) {
                    keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_12);
                } else if (snowDensity == thme_14) {
                    keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_13);
                } else if (snowDensity == thme_15) {
                    keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_4);
                } else if (snowDensity == thme_16) {
                    keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_15);
                } else if (snowDensity == thme_17) {
                    keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_16);
                } else if (snowDensity == thme_18) {
                    keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_17);
                } else if (snowDensity == thme_19) {
                    keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_18);
                } else if (snowDensity == thme_20) {
                    keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_3);
                } else if (snowDensity == thme_21) {
                    keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_20);
                } else if (snowDensity == thme_22) {
                    keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_20);
                } else if (snowDensity == thme_23) {
                    keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_4);
                } else if (snowDensity == thme_24) {
                    keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_20);
                } else if (snowDensity == thme_25) {
                    keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_24);
                } else if (snowDensity == thme_26) {
                    keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_25);
                } else if (snowDensity == thme_27) {
                    keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_25);
                } else if (snowDensity == thme_28) {
                    keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_27);
                } else if (snowDensity == thme_29) {
                    keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_28);
                } else if (snowDensity == thme_30) {
                    keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_29);
                } else if (snowDensity == thme_31) {
                    keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_30);
                }
            } else if (numbers_pref_val == 2) {
                keyboard = new Keyboard(this, R.xml.qwertz_without_numbers);
            } else if (numbers_pref_val == 3) {
                keyboard = new Keyboard(this, R.xml.qzerty_without_numbers);
            } else if (numbers_pref_val == 4) {
                keyboard = new Keyboard(this, R.xml.azerty_without_numbers);
            } else if (numbers_pref_val == 5) {
                keyboard = new Keyboard(this, R.xml.abcdef_without_numbers);
            }
        }
        isEmoji = false;
        setIconColor();
        if (isCaps) {
            keyboard.setShifted(true);
        } else {
            keyboard.setShifted(isDoubleCaps);
        }
        keyboardView.invalidateAllKeys();
        keyboardView.setKeyboard(keyboard);
    }

    /**
     * Reads the row and family preferences and loads the matching Latin letter layout: row 1 picks
     * the numbered file, any other value the *_without_numbers file, and families 2 to 5 give
     * qwertz, qzerty, azerty and abcdef. It then clears emoji mode, resets the icons, applies
     * shift, shows the keyboard and flips keyboard_line. Because of that flip, each call
     * alternates the row's visibility, including the calls from onFinishInput and
     * getSelectedSubtype.
     */
    public void keyboard_layout_and_without_number_check() {

        SharedPreferences default_pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        numbers_hide_show_val = default_pref.getInt("numbers_hide_show_val", 1);

        int numbers_pref_val = default_pref.getInt("keyboard_layout", 1);
        Log.d("keyboard_hide", numbers_hide_show_val + " " + numbers_pref_val);

        // Numbered Latin files: index 0 and unknown indices reach the else branch and get
        // R.xml.qwerty.
        if (numbers_hide_show_val == 1) {
            Log.d("keyboard_hide", numbers_hide_show_val + " " + numbers_pref_val);

            if (numbers_pref_val == 1) {
                if (snowDensity == thme_2) {
                    keyboard = new Keyboard(this, R.xml.qwerty_one);
                } else if (snowDensity == thme_3) {
                    keyboard = new Keyboard(this, R.xml.qwerty_two);
                } else if (snowDensity == thme_4) {
                    keyboard = new Keyboard(this, R.xml.qwerty_three);
                } else if (snowDensity == thme_5) {
                    keyboard = new Keyboard(this, R.xml.qwerty_four);
                } else if (snowDensity == thme_6) {
                    keyboard = new Keyboard(this, R.xml.qwerty_five);
                } else if (snowDensity == thme_7) {
                    keyboard = new Keyboard(this, R.xml.qwerty_six);
                } else if (snowDensity == thme_8) {
                    keyboard = new Keyboard(this, R.xml.qwerty_seven);
                } else if (snowDensity == thme_9) {
                    keyboard = new Keyboard(this, R.xml.qwerty_eight);
                } else if (snowDensity == thme_10) {
                    keyboard = new Keyboard(this, R.xml.qwerty_nine);
                } else if (snowDensity == thme_11) {
                    keyboard = new Keyboard(this, R.xml.qwerty_ten);
                } else if (snowDensity == thme_12) {
                    keyboard = new Keyboard(this, R.xml.qwerty_elev);
                } else if (snowDensity == thme_13) {
                    keyboard = new Keyboard(this, R.xml.qwerty_tlve);
                } else if (snowDensity == thme_14) {
                    keyboard = new Keyboard(this, R.xml.qwerty_thtrn);
                } else if (snowDensity == thme_15) {
                    keyboard = new Keyboard(this, R.xml.qwerty_fort);
                } else if (snowDensity == thme_16) {
                    keyboard = new Keyboard(this, R.xml.qwerty_fvft);
                } else if (snowDensity == thme_17) {
                    keyboard = new Keyboard(this, R.xml.qwerty_sixth);
                } else if (snowDensity == thme_18) {
                    keyboard = new Keyboard(this, R.xml.qwerty_svnt);
                } else if (snowDensity == thme_19) {
                    keyboard = new Keyboard(this, R.xml.qwerty_eigten);
                } else if (snowDensity == thme_20) {
                    keyboard = new Keyboard(this, R.xml.qwerty_ninth);
                } else if (snowDensity == thme_21) {
                    keyboard = new Keyboard(this, R.xml.qwerty_twty);
                } else if (snowDensity == thme_22) {
                    keyboard = new Keyboard(this, R.xml.qwerty_21);
                } else if (snowDensity == thme_23) {
                    keyboard = new Keyboard(this, R.xml.qwerty_22);
                } else if (snowDensity == thme_24) {
                    keyboard = new Keyboard(this, R.xml.qwerty_23);
                } else if (snowDensity == thme_25) {
                    keyboard = new Keyboard(this, R.xml.qwerty_24);
                } else if (snowDensity == thme_26) {
                    keyboard = new Keyboard(this, R.xml.qwerty_25);
                } else if (snowDensity == thme_27) {
                    keyboard = new Keyboard(this, R.xml.qwerty_26);
                } else if (snowDensity == thme_28) {
                    keyboard = new Keyboard(this, R.xml.qwerty_27);
                } else if (snowDensity == thme_29) {
                    keyboard = new Keyboard(this, R.xml.qwerty_28);
                } else if (snowDensity == thme_30) {
                    keyboard = new Keyboard(this, R.xml.qwerty_29);
                } else if (snowDensity == thme_31) {
                    keyboard = new Keyboard(this, R.xml.qwerty_30);
                } else {
                    keyboard = new Keyboard(this, R.xml.qwerty);
                }
            } else if (numbers_pref_val == 2) {
                keyboard = new Keyboard(this, R.xml.qwertz);
            } else if (numbers_pref_val == 3) {
                keyboard = new Keyboard(this, R.xml.qzerty);
            } else if (numbers_pref_val == 4) {
                keyboard = new Keyboard(this, R.xml.azerty);
            } else if (numbers_pref_val == 5) {
                keyboard = new Keyboard(this, R.xml.abcdef);
            }
        } else {
            Log.d("keyboard_hide", numbers_hide_show_val + " " + numbers_pref_val);

            if (numbers_pref_val == 1) {
                if (snowDensity == thme_1) {
                    keyboard = new Keyboard(this, R.xml.qwerty_without_numbers);
                } else if (snowDensity == thme_2) {
                    keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_one);
                } else if (snowDensity == thme_3) {
                    keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_2);
                } else if (snowDensity == thme_4) {
                    keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_3);
                } else if (snowDensity == thme_5) {
                    keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_4);
                } else if (snowDensity == thme_6) {
                    keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_4);
                } else if (snowDensity == thme_7) {
                    keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_4);
                } else if (snowDensity == thme_8) {
                    keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_7);
                } else if (snowDensity == thme_9) {
                    keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_8);
                } else if (snowDensity == thme_10) {
                    keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_4);
                } else if (snowDensity == thme_11) {
                    keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_3);
                } else if (snowDensity == thme_12) {
                    keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_7);
                } else if (snowDensity == thme_13) {
                    keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_12);
                } else if (snowDensity == thme_14) {
                    keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_13);
                } else if (snowDensity == thme_15) {
                    keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_4);
                } else if (snowDensity == thme_16) {
                    keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_15);
                } else if (snowDensity == thme_17) {
                    keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_16);
                } else if (snowDensity == thme_18) {
                    keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_17);
                } else if (snowDensity == thme_19) {
                    keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_18);
                } else if (snowDensity == thme_20) {
                    keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_3);
                } else if (snowDensity == thme_21) {
                    keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_20);
                } else if (snowDensity == thme_22) {
                    keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_20);
                } else if (snowDensity == thme_23) {
                    keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_4);
                } else if (snowDensity == thme_24) {
                    keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_20);
                } else if (snowDensity == thme_25) {
                    keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_24);
                } else if (snowDensity == thme_26) {
                    keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_25);
                } else if (snowDensity == thme_27) {
                    keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_25);
                } else if (snowDensity == thme_28) {
                    keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_27);
                } else if (snowDensity == thme_29) {
                    keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_28);
                } else if (snowDensity == thme_30) {
                    keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_29);
                } else if (snowDensity == thme_31) {
                    keyboard = new Keyboard(this, R.xml.qwerty_without_numbers_theme_30);
                }
            } else if (numbers_pref_val == 2) {
                keyboard = new Keyboard(this, R.xml.qwertz_without_numbers);
            } else if (numbers_pref_val == 3) {
                keyboard = new Keyboard(this, R.xml.qzerty_without_numbers);
            } else if (numbers_pref_val == 4) {
                keyboard = new Keyboard(this, R.xml.azerty_without_numbers);
            } else if (numbers_pref_val == 5) {
                keyboard = new Keyboard(this, R.xml.abcdef_without_numbers);
            }
        }
        // The tail runs even when no branch above assigned a new keyboard, in which case the
        // previous layout is shown again.
        isEmoji = false;
        setIconColor();
        if (isCaps) {
            keyboard.setShifted(true);
        } else {
            keyboard.setShifted(isDoubleCaps);
        }
        keyboardView.invalidateAllKeys();
        keyboardView.setKeyboard(keyboard);
        keyboard_line_to_handle_view_func();
    }

    /**
     * Downloads a background image on a worker thread and applies it on the main thread. An
     * IOException is logged and leaves bitmap null; then onPostExecute keeps the placeholder and
     * records nothing, so a later start tries again.
     */
    private class AsyncTaskRunner extends AsyncTask<String, String, String> {
        /**
         * URL to download, fixed at construction; bitmap is written on the worker thread and read
         * in onPostExecute, which AsyncTask runs after doInBackground completes.
         */
        String ImageUrl;
        Bitmap bitmap;

        public AsyncTaskRunner(String url) {
            ImageUrl = url;
        }

        @Override
        protected String doInBackground(String... aurl) {
            try {

                // Decodes straight from the connection stream. decodeStream returns null for data
                // that is not an image, which onPostExecute handles like a failed download.
                InputStream inputStream = new URL(ImageUrl).openConnection().getInputStream();
                bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();

            } catch (IOException e) {
                Log.i("MyKey", "doInBackground: " + e.getMessage());
            }
            // The String result carries nothing; the outcome travels through the bitmap field.
            return null;
        }

        @Override
        protected void onPostExecute(String unused) {


            super.onPostExecute(unused);
            if (bitmap == null) {
                return;
            }

            sharedPreferences = getSharedPreferences("background", Context.MODE_PRIVATE);
            String url = sharedPreferences.getString("id", "-1");
            String downloadedUrl = sharedPreferences.getString("id2", "-1");
            // The preferences are re-read because they may have changed during the download. Both
            // branches paint the same widget once onCreateInputView has run, since view and
            // keyboardView then point at one object.
            if (url.contains(downloadedUrl)) {
                view.setBackground(new BitmapDrawable(getResources(), bitmap));


            } else {
                keyboardView.setBackground(new BitmapDrawable(getResources(), bitmap));

            }

            editor = getSharedPreferences("background", Context.MODE_PRIVATE).edit();
            // id2 is set to the URL just applied, so the next onEvaluateInputViewShown finds a
            // match and skips the download.
            editor.putString("id2", url).commit();
            // Stores the bitmap's toString text, not its pixels.
            editor.putString("bitmap", String.valueOf(bitmap)).commit();


        }
    }

    /**
     * Puts a banner of height 50 from the ad SDK into adContainer, using the placement id in
     * Remote.fb_bnr, and requests an ad. The container becomes visible only once an ad loads; on
     * an error it keeps the visibility the layout gave it.
     */
    private void loadAdFifty() {

        // The banner of the view being replaced is released first.
        if (adView != null) {
            adView.destroy();
        }
        adView = new AdView(CustomKeyboardService.this, Remote.fb_bnr, AdSize.BANNER_HEIGHT_50);
        // Each call adds its banner to the adContainer of the current view, which
        // onCreateInputView has just looked up.
        adContainer.addView(adView);
        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                adContainer.setVisibility(VISIBLE);

                // Ad loaded callback
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        // Request an ad
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());
    }


}
