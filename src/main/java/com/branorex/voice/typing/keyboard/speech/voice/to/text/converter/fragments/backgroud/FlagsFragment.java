package com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.fragments.backgroud;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.R;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.adapters.MyBackgroundAdapter;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.models.BackgroundModel;

import java.util.List;

import retrofit2.Call;

/**
 * Background tab that only inflates its layout and prepares a vertical list. No adapter or data is
 * attached here, so the list shows no rows and this class never changes the progress bar.
 */
public class FlagsFragment extends Fragment {
    Call<List<BackgroundModel>> call;
    MyBackgroundAdapter myBackgroundAdapter;
    RecyclerView recyclerView;
    ProgressBar progressBar;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_flags, container, false);

        // Initialize RecyclerView and ProgressBar
        initViews(view);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @SuppressLint("WrongViewCast")
    private void initViews(View view) {
        progressBar = view.findViewById(R.id.progress_bar);
        recyclerView = view.findViewById(R.id.recycler_images);
        // A RecyclerView shows nothing without a layout manager. The vertical LinearLayoutManager
        // lays out one item per row.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }
}
