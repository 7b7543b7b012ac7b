package com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.Common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.models.BackgroundModel;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.models.whatsapp.StickerPack;

import java.util.Arrays;
import java.util.List;

/**
 * Values shared between the background tabs, the sticker lists and the keyboard service.
 */
public class Common {
    /**
     * The list the open background tab shows; each tab replaces it when its view is created.
     */
    public static List<BackgroundModel> Backgrounds;
    /**
     * The sticker pack last chosen in MyStickersAdapter; StickerPreviewAdapter reads its identifier.
     */
    public static StickerPack SelectedStickers;
    /**
     * The letters a to z, one string each: the keyboard draws one as a prefix for its first
     * suggestions.
     */
    public static List<String> characters = Arrays.asList("abcdefghijklmnopqrstuvwxyz".split(""));

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
