/*
 * Shows a fixed set of bundled gradient drawables in a vertical list through
 * Offline_images_Adapter. No request is made: onViewCreated builds the list locally, attaches the
 * adapter, and hides the progress bar. The list is stored in the static Common.Backgrounds, which
 * the image and sports tabs also replace with their own lists. After any of these fragments builds
 * its view, Common.Backgrounds holds that tab's items.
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
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.adapters.Offline_images_Adapter;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.models.BackgroundModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class GradientFragment extends Fragment {
    Call<List<BackgroundModel>> call;
    Offline_images_Adapter offline_images_Adapter;
    RecyclerView recyclerView;
    ProgressBar progressBar;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment manager adds the view to the container.
        View view = inflater.inflate(R.layout.fragment_gradient, container, false);

        // Initialize RecyclerView and ProgressBar
        initViews(view);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //offline images
        Common.Backgrounds = new ArrayList<>();
        // Each entry pairs a drawable resource id with its name, and list order is display order.
        // g3 is not included, so the list has 14 entries.
        Common.Backgrounds.add(new BackgroundModel(R.drawable.g1,"g1"));
        Common.Backgrounds.add(new BackgroundModel(R.drawable.g2,"g2"));
        Common.Backgrounds.add(new BackgroundModel(R.drawable.g4,"g4"));
        Common.Backgrounds.add(new BackgroundModel(R.drawable.g5,"g5"));
        Common.Backgrounds.add(new BackgroundModel(R.drawable.g6,"g6"));
        Common.Backgrounds.add(new BackgroundModel(R.drawable.g7,"g7"));
        Common.Backgrounds.add(new BackgroundModel(R.drawable.g8,"g8"));
        Common.Backgrounds.add(new BackgroundModel(R.drawable.g9,"g9"));
        Common.Backgrounds.add(new BackgroundModel(R.drawable.g10,"g10"));
        Common.Backgrounds.add(new BackgroundModel(R.drawable.g11,"g11"));
        Common.Backgrounds.add(new BackgroundModel(R.drawable.g12,"g12"));
        Common.Backgrounds.add(new BackgroundModel(R.drawable.g13,"g13"));
        Common.Backgrounds.add(new BackgroundModel(R.drawable.g14,"g14"));
        Common.Backgrounds.add(new BackgroundModel(R.drawable.g15,"g15"));

        // Logs the entry count, 14 with the list above.
        Log.d("Background_images_size","" +Common.Backgrounds.size());
        // The adapter is built only after the list is complete.
        offline_images_Adapter = new Offline_images_Adapter(getContext(),Common.Backgrounds);
        recyclerView.setAdapter(offline_images_Adapter);
        offline_images_Adapter.notifyDataSetChanged();
        // With 14 fixed entries this is always true, so the spinner disappears as soon as the view
        // is created.
        if (Common.Backgrounds.size()>0){
            progressBar.setVisibility(View.GONE);
        }
    }

    @SuppressLint("WrongViewCast")
    private void initViews(View view) {
        // Called from onCreateView, so these fields are set before onViewCreated uses them.
        progressBar = view.findViewById(R.id.progress_bar);
        recyclerView = view.findViewById(R.id.recycler_images);
        // Vertical list, the default orientation of LinearLayoutManager.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }
}
