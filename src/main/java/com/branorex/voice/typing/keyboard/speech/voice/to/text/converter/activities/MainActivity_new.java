package com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.preference.PreferenceManager;

import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.R;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.fb_Ads.ActivityBase;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.inApp.In_App_MainActivity;

/**
 * Home screen: opens the other screens, leads the user to enable and choose the keyboard, and
 * holds the two keyboard settings "hindi_lang_val" and "suggestion_val" (1 on, 0 off).
 */
public class MainActivity_new extends AppCompatActivity {

    /**
     * Which screen's test card CustomEditText swaps on back: 1 BackgroundActivity,
     * 2 Set_image_from_gallery, 3 Layout_MainActivity. Each sets it when it shows.
     */
    public static int backpressed_keyboad_hide;

    Button btn_enable_keyboard, btn_choose_keyboard;
    SwitchCompat switch_hindi, switch_suggestion;
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_new);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        findViewById(R.id.btn_themes).setOnClickListener(v -> startActivity(new Intent(this, Keyboard_Themes.class)));
        findViewById(R.id.btn_backgrounds).setOnClickListener(v -> startActivity(new Intent(this, BackgroundActivity.class)));
        findViewById(R.id.btn_layouts).setOnClickListener(v -> startActivity(new Intent(this, Layout_MainActivity.class)));
        findViewById(R.id.btn_premium).setOnClickListener(v -> startActivity(new Intent(this, In_App_MainActivity.class)));

        btn_enable_keyboard = findViewById(R.id.btn_enable_keyboard);
        btn_choose_keyboard = findViewById(R.id.btn_choose_keyboard);
        btn_enable_keyboard.setOnClickListener(v -> startActivity(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS)));
        btn_choose_keyboard.setOnClickListener(v -> ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showInputMethodPicker());

        // The keyboard reads both with a default of 1.
        switch_hindi = findViewById(R.id.switch_hindi);
        switch_hindi.setChecked(sharedPreferences.getInt("hindi_lang_val", 1) == 1);
        switch_hindi.setOnCheckedChangeListener((buttonView, isChecked) ->
                sharedPreferences.edit().putInt("hindi_lang_val", isChecked ? 1 : 0).apply());
        switch_suggestion = findViewById(R.id.switch_suggestion);
        switch_suggestion.setChecked(sharedPreferences.getInt("suggestion_val", 1) == 1);
        switch_suggestion.setOnCheckedChangeListener((buttonView, isChecked) ->
                sharedPreferences.edit().putInt("suggestion_val", isChecked ? 1 : 0).apply());
    }

    /**
     * Checked again on each return, as the user comes back from the system settings or picker.
     */
    @Override
    protected void onResume() {
        super.onResume();
        btn_enable_keyboard.setVisibility(ActivityBase.KeyboardIsEnabled(this) ? View.GONE : View.VISIBLE);
        btn_choose_keyboard.setVisibility(ActivityBase.KeyboardIsSet(this) ? View.GONE : View.VISIBLE);
    }
}
