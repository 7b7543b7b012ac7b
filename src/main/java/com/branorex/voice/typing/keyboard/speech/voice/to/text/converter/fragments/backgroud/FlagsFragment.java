/*
 * Fetches a list of BackgroundModel items over the network and shows them in a vertical
 * RecyclerView. onCreateView inflates the layout and binds the views through initViews.
 * onViewCreated then builds a Retrofit client, enqueues Api.getFlagImages, and waits for the
 * callback. initViews must run first, because both callback branches use progressBar and
 * recyclerView. The adapter is attached only when the server returns a successful response with a
 * body; otherwise the outcome is just logged.
 */
package com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.fragments.backgroud;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.R;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.adapters.MyBackgroundAdapter;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.models.BackgroundModel;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.retrofit.Api;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Background tab listing the flag images that the server's flags.json names, through
 * MyBackgroundAdapter. The progress bar shows until the call ends, either way. The base URL is
 * Api.BASE_URL unless the system property "api.base.url" names another server.
 */
public class FlagsFragment extends Fragment {
    Call<List<BackgroundModel>> call;
    /**
     * Stays null until a successful response arrives, so the RecyclerView has no adapter before
     * then.
     */
    MyBackgroundAdapter myBackgroundAdapter;
    RecyclerView recyclerView;
    ProgressBar progressBar;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_flags, container, false);

        // Initialize RecyclerView and ProgressBar
        initViews(view);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Callbacks run on the main thread, where the views may be touched.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("api.base.url", Api.BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(ContextCompat.getMainExecutor(requireContext()))
                .build();
        // getFlagImages returns a Call that has not run yet; enqueue starts it asynchronously and
        // later reports to one of the two callback methods.
        call = retrofit.create(Api.class).getFlagImages();
        call.enqueue(new Callback<List<BackgroundModel>>() {
            @Override
            public void onResponse(@NonNull Call<List<BackgroundModel>> call, @NonNull Response<List<BackgroundModel>> response) {
                progressBar.setVisibility(View.GONE);
                // Both checks are needed: a non-2xx reply such as a 404 fails isSuccessful, and a
                // 2xx reply with no body gives a null body.
                if (response.isSuccessful() && response.body() != null) {
                    // The parsed list goes straight to the adapter; a successful but empty list
                    // still attaches an adapter, which shows zero rows.
                    myBackgroundAdapter = new MyBackgroundAdapter(getContext(), response.body());
                    recyclerView.setAdapter(myBackgroundAdapter);
                } else {
                    // In this branch the RecyclerView keeps no adapter, so the screen stays empty
                    // with only the HTTP code in the log.
                    Log.d("flags", "onResponse: " + response.code());
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<BackgroundModel>> call, @NonNull Throwable t) {
                // Network errors and Gson parse errors both end here; the spinner is hidden just
                // as on a response, so it never keeps spinning.
                progressBar.setVisibility(View.GONE);
                Log.d("flags", "onFailure: " + t.getMessage());
            }
        });
    }

    @SuppressLint("WrongViewCast")
    private void initViews(View view) {
        // Binding happens in onCreateView, so both fields are set before onViewCreated enqueues
        // the request.
        progressBar = view.findViewById(R.id.progress_bar);
        recyclerView = view.findViewById(R.id.recycler_images);
        // Sets up a vertical list, which is LinearLayoutManager's default orientation.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }
}
