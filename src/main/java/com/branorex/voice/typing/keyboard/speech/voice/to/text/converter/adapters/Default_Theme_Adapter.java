/*
 * Shows a list of built-in themes, each row with a label and a drawable preview. The row whose
 * label equals, ignoring case, the "default_themes" string in the "bg_themes" preferences is
 * marked as applied. Tapping a row's card opens a dialog with a larger preview. Choosing "Apply
 * Theme" writes the choice to preferences, rebinds the whole list so the applied marker moves,
 * shows a toast, and may show an interstitial through Adintestritialclass.
 */
package com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.Common.Remote;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.R;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.activities.Adintestritialclass;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.inApp.Checkpurchases;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.models.Default_Theme_Model;

import java.util.ArrayList;

public class Default_Theme_Adapter extends RecyclerView.Adapter<Default_Theme_Adapter.ViewHolder> {

    private ArrayList<Default_Theme_Model> dataSet;
    private LayoutInflater mInflater;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editorr;
    Context context;
  Adintestritialclass adintestritialclass;
    int lastPoss;

    public Default_Theme_Adapter(Context context, ArrayList<Default_Theme_Model> data) {
        this.context = context;
        this.dataSet = data;
        this.mInflater = LayoutInflater.from(context);
        // Opened once here; each bind reads "default_themes" from it again, so a value written
        // through another editor on the same file shows up on the next bind.
        sharedPreferences = context.getSharedPreferences("bg_themes", Context.MODE_PRIVATE);
       // The cast needs the context to be an Activity; any other Context type throws
       // ClassCastException when the adapter is built.
       adintestritialclass = new Adintestritialclass((Activity) context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.theme_lay, parent, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        Default_Theme_Model themeModel = dataSet.get(position);

        holder.name.setText(themeModel.getTheme_button());
        holder.applied_card.setBackgroundColor(0xb47d9593);
        // Glide is given the Drawable resolved from the model's resource id, so getThemes_image
        // must return a drawable resource id of this app.
        Glide.with(holder.itemView.getContext()).load(holder.itemView.getContext().getDrawable(dataSet.get(position).getThemes_image())).into(holder.imageView);


        // With nothing stored the default "-1" is compared, so no row is shown applied unless its
        // label equals that text.
        String id= sharedPreferences.getString("default_themes","-1" );

        // The applied row's card is disabled so it cannot be applied again. Every other row is
        // re-enabled and its overlay hidden, because a recycled holder may still carry the state
        // of the row it showed before.
        if (dataSet.get(position).getTheme_button().equalsIgnoreCase(id)){
            holder.theme_card.setEnabled(false);
            holder.applied_card.setVisibility(View.VISIBLE);

        }else {
            holder.theme_card.setEnabled(true);

            holder.applied_card.setVisibility(View.GONE);


        }

        holder.theme_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
             // The position passed here is read at click time through getAdapterPosition. The
             // dialog's preview image and the SNOW_DENSITY value use the bind-time position
             // captured by this closure instead.
             showAlertDialog(holder.getAdapterPosition(),holder);
            }

            private void showAlertDialog(
                                         int adapterPosition,
                                         ViewHolder holder
            ) {

                // Inflated with a null parent because the AlertDialog provides the container
                // through setView.
                View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_lay, null);

                ImageView dialog_img=dialogView.findViewById(R.id.dfult_dialog);


                Glide.with(holder.itemView.getContext()).load(holder.itemView.getContext().getDrawable(dataSet.get(position).getThemes_image())).into(dialog_img);

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setView(dialogView);
                builder.setCancelable(true);

                 builder.setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());
                builder.setPositiveButton("Apply Theme", (dialog, which) -> {
                    SharedPreferences sharedPrefs = context.getSharedPreferences("Key_themes",
                            Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPrefs.edit();
                    // Stores the row index as an int in a separate "Key_themes" file; commit
                    // writes synchronously before the next step runs.
                    editor.putInt("SNOW_DENSITY", position);

                    editor.commit();
                    editorr = context.getSharedPreferences("bg_themes", Context.MODE_PRIVATE).edit();

                    // apply() stores the label in memory at once and writes it to disk in the
                    // background. The commit on the next line then writes "ids" as "-1"
                    // synchronously.
                    editorr.putString("default_themes", dataSet.get(adapterPosition).getTheme_button()).apply();
                    editorr.putString("ids", "-1").commit();

                    // id is the value read when this row was bound, not the label just stored.
                    // Either branch ends in notifyDataSetChanged, which rebinds every visible row;
                    // onBindViewHolder rereads preferences, so the marker lands on the newly
                    // applied row.
                    if (dataSet.get(adapterPosition).getTheme_button().equalsIgnoreCase(id)){
                        holder.theme_card.setEnabled(false);
                        holder.applied_card.setVisibility(View.VISIBLE);
                        notifyDataSetChanged();

                    }else {
                        holder.theme_card.setEnabled(true);

                        holder.applied_card.setVisibility(View.GONE);
                        notifyDataSetChanged();

                    }
                    lastPoss = adapterPosition;
                    Toast.makeText(context, "Theme applied", Toast.LENGTH_SHORT).show();
                    // No interstitial when Checkpurchases.isPurchase is true. Otherwise
                    // Remote.main_inter picks: 0 calls showInterstitial_admob, 1 calls
                    // showfbintestritial, and any other value shows nothing.
                    if (!Checkpurchases.isPurchase) {
                        if (Remote.main_inter==0){

                            adintestritialclass.showInterstitial_admob();

                        }
                        else if (Remote.main_inter==1){

                            adintestritialclass.showfbintestritial();
                        }
                    }
                });

                builder.show();
            }
        });


    }

    @Override
    public int getItemCount() {
        // dataSet holds the caller's list by reference, so changes the caller makes to it need a
        // notify call before the rows reflect them.
        return dataSet.size();
    }

    /**
     * theme_card is the clickable card. applied_card is the overlay that is visible only on the
     * applied row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView imageView;
        CardView theme_card;
        CardView applied_card;

        public ViewHolder(View itemView) {
            super(itemView);

            this.name = itemView.findViewById(R.id.th_btn);
            this.imageView = itemView.findViewById(R.id.theme_img);
            this.theme_card = itemView.findViewById(R.id.theme_card);
            this.applied_card = itemView.findViewById(R.id.lay_card);

        }
    }

}
