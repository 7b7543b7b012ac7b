package com.branorex.voice.typing.keyboard.speech.voice.to.text.converter;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.branorex.voice.typing.keyboard.speech.voice.to.text.converter";
  public static final String BUILD_TYPE = "release";
  public static final String CONTENT_PROVIDER_AUTHORITY = "com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.stickercontentprovider";
  public static final int VERSION_CODE = 16;
  public static final String VERSION_NAME = "1.1.6";
}
