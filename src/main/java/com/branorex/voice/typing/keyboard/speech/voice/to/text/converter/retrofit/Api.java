/*
 * Declares Retrofit GET calls, each fetching a JSON array of BackgroundModel entries from its own
 * file under BASE_URL.
 */
package com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.retrofit;

import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.models.BackgroundModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface Api {


    /**
     * Relative paths like background.json resolve against this base, so Retrofit requires it to
     * end with a slash.
     */
    String BASE_URL = "http://images.example/Images/";


    @GET("background.json")
    Call<List<BackgroundModel>> getBackgroundImages();


    @GET("flags.json")
    Call<List<BackgroundModel>> getFlagImages();

   @GET("sports.json")
    Call<List<BackgroundModel>> getSportImages();
   @GET("gradients.json")
    Call<List<BackgroundModel>> getGradients();

}
