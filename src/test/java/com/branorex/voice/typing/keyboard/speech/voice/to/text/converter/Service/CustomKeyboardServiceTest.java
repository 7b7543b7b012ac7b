package com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.Service;

import static com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.Service.KeyboardHarness.app;
import static com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.Service.KeyboardHarness.idle;
import static com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.Service.KeyboardHarness.page;
import static com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.Service.KeyboardHarness.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.Common.Remote;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.R;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.fb_Ads.ActivityBase;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.inApp.Checkpurchases;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.Utils.CandidateView;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.database.DatabaseManager;
import com.facebook.ads.AdView;
import com.karumi.dexter.DexterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class CustomKeyboardServiceTest {
    private static final int TEXT = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE;

    @Before
    public void setUp() {
        idle(); // the app's start-up callbacks run first, then the statics are set
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Checkpurchases.isPurchase = false;
        ActivityBase.keyboard_fb_banner = 0;
        Remote.fb_bnr = "";
        CustomKeyboardService.snowDensity = 0;
    }

    private static KeyboardHarness latin() {
        prefs().edit().putInt("hindi_lang_val", 0).commit();
        return new KeyboardHarness(TEXT, 0);
    }

    @Test
    public void typesSentencesWithCapitalsAndSpaces() {
        assertEquals("Hi. Ok, ", latin().type("hi.ok,").text());
    }

    @Test
    public void shiftBackspaceAndEnter() {
        KeyboardHarness kb = latin().type("a").keys(-1).type("bc").keys(-1, -1).type("de");
        assertTrue(kb.keyboardView().getKeyboard().isShifted());
        assertEquals("ABcDEf", kb.keys(-1).type("f").text());
        assertFalse(kb.keyboardView().getKeyboard().isShifted());
        assertEquals("ABcDE", kb.keys(-5).text());
        assertEquals("ADE", kb.select(1, 3).keys(-5).text());
        assertEquals("ADE\n", kb.select(3, 3).keys(-4).text());

        List<Integer> actions = new ArrayList<>();
        KeyboardHarness go = new KeyboardHarness(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_GO);
        go.field.setOnEditorActionListener((v, id, e) -> actions.add(id));
        go.type("x").keys(-4);
        assertEquals("X", go.text());
        assertTrue(actions.contains(EditorInfo.IME_ACTION_GO));
    }

    @Test
    public void layoutsAndNumberRow() {
        int[][] pages = {{R.xml.qwerty, R.xml.qwerty_without_numbers}, {R.xml.qwertz, R.xml.qwertz_without_numbers},
                {R.xml.qzerty, R.xml.qzerty_without_numbers}, {R.xml.azerty, R.xml.azerty_without_numbers},
                {R.xml.abcdef, R.xml.abcdef_without_numbers}};
        for (int layout = 1; layout <= 5; layout++) {
            prefs().edit().putInt("keyboard_layout", layout).putInt("numbers_hide_show_val", 1).commit();
            KeyboardHarness kb = latin();
            assertEquals(page(pages[layout - 1][0]), kb.page());
            kb.click(R.id.img_number_hide_show);
            assertEquals(page(pages[layout - 1][1]), kb.page());
            assertEquals(0, prefs().getInt("numbers_hide_show_val", -1));
            kb.click(R.id.img_number_hide_show);
            assertEquals(page(pages[layout - 1][0]), kb.page());
            assertEquals(1, prefs().getInt("numbers_hide_show_val", -1));
        }
        prefs().edit().putInt("keyboard_layout", 1).remove("hindi_lang_val").commit();
        KeyboardHarness hindi = new KeyboardHarness(TEXT, 0).click(R.id.img_number_hide_show);
        assertEquals(page(R.xml.hindi_num), hindi.page());
        hindi.start();
        assertEquals(page(R.xml.hindi_num), hindi.page());
    }

    @Test
    public void hindiPagesAndLanguageKey() {
        KeyboardHarness kb = new KeyboardHarness(TEXT, 0);
        assertEquals(page(R.xml.hindi), kb.page());
        assertEquals("कि", kb.keys(2325, 2367).text());
        assertEquals(page(R.xml.qwerty), kb.keys(-103).page());
        assertEquals(page(R.xml.hindi), kb.keys(-103).page());
        assertEquals(page(R.xml.hindi_number), kb.keys(-123).page());
        assertEquals("कि१", kb.keys(2407).text());
        assertEquals(page(R.xml.hindi), kb.keys(-456).page());

        KeyboardHarness latin = latin();
        assertEquals(page(R.xml.qwerty), latin.page());
        assertEquals(page(R.xml.qwerty), latin.keys(-103).page());
    }

    @Test
    public void numberSymbolPagesAndFieldClasses() {
        KeyboardHarness kb = latin();
        assertEquals(page(R.xml.numbers), kb.keys(-175).page());
        assertEquals(page(R.xml.symbols), kb.keys(-120).page());
        assertEquals(page(R.xml.extra_symbols), kb.keys(-9074).page());
        assertEquals(page(R.xml.qwerty), kb.keys(-3).page());
        assertEquals("1#", kb.keys(-175, '1', -120, '#').text());

        assertEquals(page(R.xml.numbers), new KeyboardHarness(InputType.TYPE_CLASS_NUMBER, 0).page());
        assertEquals(page(R.xml.numbers), new KeyboardHarness(InputType.TYPE_CLASS_PHONE, 0).page());
        assertEquals(page(R.xml.symbols), new KeyboardHarness(InputType.TYPE_CLASS_DATETIME, 0).page());
    }

    @Test
    public void emojiPagesKeysAndSwipes() {
        KeyboardHarness kb = latin().keys(-102);
        assertEquals(View.VISIBLE, kb.view(R.id.smiley_heart_ll).getVisibility());
        kb.click(R.id.img_heart_emoji);
        assertEquals(page(R.xml.heart_emojis), kb.page());
        kb.click(R.id.img_food_emoji);
        assertEquals(page(R.xml.food_emojis), kb.page());
        kb.click(R.id.img_smiley_emoji);
        assertEquals(page(R.xml.smiley_emojis), kb.page());
        assertEquals("\uD83D\uDE00", kb.keys(0x1F600).text());
        assertEquals(page(R.xml.qwerty), kb.keys(-3).page());
        assertEquals(page(R.xml.smiley_emojis), kb.keys(-176).page());

        kb.service.swipeLeft();
        assertEquals(page(R.xml.heart_emojis), kb.page());
        kb.service.swipeLeft();
        assertEquals(page(R.xml.food_emojis), kb.page());
        kb.service.swipeRight();
        assertEquals(page(R.xml.heart_emojis), kb.page());
        kb.service.swipeRight();
        assertEquals(page(R.xml.smiley_emojis), kb.page());
        assertEquals("\uD83D\uDE00\uD83D\uDE01", kb.keys(0x1F601).text());
    }

    private static String text(KeyboardHarness kb, int id) {
        return ((TextView) kb.view(id)).getText().toString();
    }

    @Test
    public void suggestionsFromTypedWords() {
        KeyboardHarness kb = latin().type("ok wall water wall wa");
        assertEquals(2, new DatabaseManager(app()).getWordFrequency("wall", "en_US"));
        assertEquals(View.VISIBLE, kb.view(R.id.candidate_view).getVisibility());
        assertEquals("wall", text(kb, R.id.txt_word1));
        assertEquals("water", text(kb, R.id.txt_word2));
        assertEquals(Arrays.asList("wall", "water"), ReflectionHelpers.getField(kb.find(CandidateView.class), "mSuggestions"));
        kb.click(R.id.txt_word2);
        assertEquals("Ok wall water wall water ", kb.text());

        // Nothing typed into a password field is stored.
        new KeyboardHarness(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, 0).type("ok secret ");
        assertEquals(0, new DatabaseManager(app()).getWordFrequency("secret", "en_US"));
    }

    @Test
    public void suggestionValZeroHidesTheStrip() {
        prefs().edit().putInt("suggestion_val", 0).commit();
        KeyboardHarness kb = latin().type("ok wall wa");
        assertEquals(View.GONE, kb.view(R.id.candidate_view).getVisibility());
        assertEquals("", text(kb, R.id.txt_word1));
    }

    @Test
    public void voiceTypingInHindiAndLatin() {
        shadowOf((Application) app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        KeyboardHarness kb = new KeyboardHarness(TEXT, 0).keys(-101);
        ShadowSpeechRecognizer recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        assertEquals("hi-IN", recognizer.getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        recognizer.triggerOnReadyForSpeech(new Bundle());
        assertEquals(View.VISIBLE, kb.view(R.id.recording_layout).getVisibility());
        assertEquals(View.GONE, kb.keyboardView().getVisibility());
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("नमस्ते", "नमस्कार")));
        recognizer.triggerOnResults(results);
        assertEquals("नमस्ते", kb.text());

        KeyboardHarness en = latin().keys(-101);
        recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        assertEquals("en-US", recognizer.getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        recognizer.triggerOnReadyForSpeech(new Bundle());
        recognizer.triggerOnError(SpeechRecognizer.ERROR_NETWORK);
        assertEquals("Network error", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, en.keyboardView().getVisibility());
        assertEquals(View.GONE, en.view(R.id.recording_layout).getVisibility());
    }

    @Test
    public void withoutPermissionDexterAsks() {
        shadowOf((Application) app()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        latin().keys(-101);
        assertEquals(null, ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        Intent asked = shadowOf((Application) app()).getNextStartedActivity();
        try (ActivityController<DexterActivity> dexter = Robolectric.buildActivity(DexterActivity.class, asked).setup()) {
            assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(dexter.get()).getLastRequestedPermission().requestedPermissions[0]);
        }
    }

    @Test
    public void eachThemeHasItsLayoutAndPages() {
        String[] names = {"", "one", "two", "three", "four", "five", "six", "seven", "eight", "nine", "ten", "elev",
                "tlve", "thtrn", "fort", "fvft", "sixth", "svnt", "eigten", "ninth", "twty", "21", "22", "23", "24",
                "25", "26", "27", "28", "29", "30"};
        int[] codes = {-123, -456, -3, -175, -120, -9074, -176};
        int[] pages = {R.xml.hindi_number, R.xml.hindi, R.xml.qwerty, R.xml.numbers, R.xml.symbols, R.xml.extra_symbols, R.xml.smiley_emojis};
        KeyboardHarness kb = new KeyboardHarness(TEXT, 0);
        for (int theme = 0; theme <= 30; theme++) {
            app().getSharedPreferences("Key_themes", 0).edit().putInt("SNOW_DENSITY", theme).commit();
            kb.start();
            String id = theme == 0 ? "main_keyboard" : "main_keyboard_" + names[theme];
            assertEquals(id, kb.keyboardView().getResources().getResourceEntryName(kb.keyboardView().getId()));
            assertEquals(id, page(R.xml.hindi), kb.page());
            for (int i = 0; i < codes.length; i++) {
                assertEquals(id + " " + codes[i], page(pages[i]), kb.keys(codes[i]).page());
            }
            kb.click(R.id.img_heart_emoji);
            assertEquals(id, page(R.xml.heart_emojis), kb.page());
            kb.click(R.id.img_food_emoji);
            assertEquals(id, page(R.xml.food_emojis), kb.page());
            kb.keys(-3).click(R.id.img_number_hide_show);
            assertEquals(id, page(R.xml.qwerty_without_numbers), kb.page());
            kb.click(R.id.img_number_hide_show);
            assertEquals(id, page(R.xml.qwerty), kb.page());
        }
    }

    private static SharedPreferences background() {
        return app().getSharedPreferences("background", 0);
    }

    private static int colour(KeyboardHarness kb) {
        return ((ColorDrawable) kb.keyboardView().getBackground()).getColor();
    }

    @Test
    public void pictureAndColourButtonsCycleAndPersist() {
        KeyboardHarness kb = latin();
        assertEquals(0xFF008080, colour(kb));
        int[] images = {R.drawable.bg, R.drawable.bg2, R.drawable.bg3, R.drawable.bg};
        for (int image : images) {
            kb.click(R.id.img_change_pic);
            assertEquals(image, shadowOf(kb.keyboardView().getBackground()).getCreatedFromResId());
            assertEquals(String.valueOf(image), background().getString("id", null));
        }
        kb.start();
        assertEquals(R.drawable.bg, shadowOf(kb.keyboardView().getBackground()).getCreatedFromResId());
        assertEquals(app().getColor(R.color.color2), colour(kb.click(R.id.img_change_color)));
        for (int i = 3; i <= 12; i++) kb.click(R.id.img_change_color);
        assertEquals(app().getColor(R.color.color1), colour(kb));
        assertEquals(R.color.color1, background().getInt("color", 0));
        kb.start();
        assertEquals(app().getColor(R.color.color1), colour(kb));
    }

    private static byte[] png(int width, int height) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    private static Bitmap backgroundBitmap(KeyboardHarness kb) {
        return ((BitmapDrawable) kb.keyboardView().getBackground()).getBitmap();
    }

    @Test
    public void storedImagesBecomeTheBackground() throws Exception {
        background().edit().putString("offline_images", "bg_image_3").commit();
        KeyboardHarness kb = latin();
        assertEquals(R.drawable.bg_image_3, shadowOf(kb.keyboardView().getBackground()).getCreatedFromResId());

        File picked = new File(app().getCacheDir(), "picked.png");
        Files.write(picked.toPath(), png(3, 2));
        background().edit().putString("offline_images", "-1").putString("gallery_image", Uri.fromFile(picked).toString()).commit();
        kb.start();
        assertEquals(3, backgroundBitmap(kb).getWidth());
        assertEquals(2, backgroundBitmap(kb).getHeight());

        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody(new Buffer().write(png(5, 4))));
            String url = server.url("/flag.png").toString();
            background().edit().putString("gallery_image", "-1").putString("id", url).commit();
            ConnectivityManager connectivity = app().getSystemService(ConnectivityManager.class);
            NetworkInfo online = connectivity.getActiveNetworkInfo();
            shadowOf(connectivity).setActiveNetworkInfo(null);
            kb.start();
            assertEquals(app().getColor(R.color.color5), colour(kb));
            assertEquals(0, server.getRequestCount());
            shadowOf(connectivity).setActiveNetworkInfo(online);
            kb.start();
            assertEquals("/flag.png", server.takeRequest(5, TimeUnit.SECONDS).getPath());
            assertEquals(5, backgroundBitmap(kb).getWidth());
            assertEquals(4, backgroundBitmap(kb).getHeight());
            assertEquals(url, background().getString("id2", null));
        }
    }

    @Test
    public void bannerUnlessPurchasedOrSwitchedOff() {
        ActivityBase.keyboard_fb_banner = 1;
        KeyboardHarness kb = latin();
        ViewGroup banner = kb.view(R.id.ad_banner_50);
        assertEquals(View.VISIBLE, kb.view(R.id.ad_layout_on_keyoard).getVisibility());
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertEquals(View.GONE, banner.getVisibility());
        Checkpurchases.isPurchase = true;
        kb.start();
        assertEquals(View.GONE, kb.view(R.id.ad_layout_on_keyoard).getVisibility());
        Checkpurchases.isPurchase = false;
        ActivityBase.keyboard_fb_banner = 0;
        kb.start();
        assertEquals(View.GONE, kb.view(R.id.ad_layout_on_keyoard).getVisibility());
    }
}
