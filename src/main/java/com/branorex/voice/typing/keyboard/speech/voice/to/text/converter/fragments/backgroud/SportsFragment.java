/*
 * Shows ten bundled sports drawables in a vertical list through Offline_images_Adapter.
 * onCreateView inflates and binds the views, and onViewCreated builds the list, attaches the
 * adapter, and hides the spinner. The list is written to the static Common.Backgrounds, which the
 * gradient and images tabs also replace. Its contents therefore depend on which tab built its view
 * last.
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
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.Common.Common;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.R;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.adapters.MyBackgroundAdapter;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.adapters.Offline_images_Adapter;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.models.BackgroundModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class SportsFragment extends Fragment {
    Call<List<BackgroundModel>> call;
    MyBackgroundAdapter myBackgroundAdapter;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    Offline_images_Adapter offline_images_Adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The fragment manager attaches the view, so attachToRoot is false.
        View view = inflater.inflate(R.layout.fragment_sports, container, false);

        // Initialize RecyclerView and ProgressBar
        initViews(view);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //offline images
        Common.Backgrounds = new ArrayList<>();
        // Each entry is a drawable id plus its name, in display order: sports1 through sports10,
        // ten items.
        Common.Backgrounds.add(new BackgroundModel(R.drawable.sports1,"sports1"));
        Common.Backgrounds.add(new BackgroundModel(R.drawable.sports2,"sports2"));
        Common.Backgrounds.add(new BackgroundModel(R.drawable.sports3,"sports3"));
        Common.Backgrounds.add(new BackgroundModel(R.drawable.sports4,"sports4"));
        Common.Backgrounds.add(new BackgroundModel(R.drawable.sports5,"sports5"));
        Common.Backgrounds.add(new BackgroundModel(R.drawable.sports6,"sports6"));
        Common.Backgrounds.add(new BackgroundModel(R.drawable.sports7,"sports7"));
        Common.Backgrounds.add(new BackgroundModel(R.drawable.sports8,"sports8"));
        Common.Backgrounds.add(new BackgroundModel(R.drawable.sports9,"sports9"));
        Common.Backgrounds.add(new BackgroundModel(R.drawable.sports10,"sports10"));

        // Logs the entry count, 10 for this tab.
        Log.d("Background_images_size","" +Common.Backgrounds.size());
        // Built after all ten entries are added, from the same shared field.
        offline_images_Adapter = new Offline_images_Adapter(getContext(),Common.Backgrounds);
        recyclerView.setAdapter(offline_images_Adapter);
        offline_images_Adapter.notifyDataSetChanged();
        // With ten fixed entries the check always passes, so the progress bar hides right away.
        if (Common.Backgrounds.size()>0){
            progressBar.setVisibility(View.GONE);
        }
    }

    @SuppressLint("WrongViewCast")
    private void initViews(View view) {
        // Binding in onCreateView ensures onViewCreated finds both views set.
        progressBar = view.findViewById(R.id.progress_bar);
        recyclerView = view.findViewById(R.id.recycler_images);
        // A vertical layout manager is required, or the RecyclerView lays out no items.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }
}
