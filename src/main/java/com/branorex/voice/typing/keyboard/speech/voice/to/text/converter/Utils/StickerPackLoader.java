package com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.Utils;

import android.content.ContentResolver;
import android.net.Uri;

import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.BuildConfig;

/**
 * Builds the content Uris of sticker images, which StickerContentProvider answers from the assets.
 */
public class StickerPackLoader {

    /**
     * content://AUTHORITY/identifier/fileName, naming the asset identifier/fileName.
     */
    public static Uri getStickerAssetUri(String identifier, String stickerName) {
        return new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT)
                .authority(BuildConfig.CONTENT_PROVIDER_AUTHORITY)
                .appendPath(identifier)
                .appendPath(stickerName)
                .build();
    }
}
