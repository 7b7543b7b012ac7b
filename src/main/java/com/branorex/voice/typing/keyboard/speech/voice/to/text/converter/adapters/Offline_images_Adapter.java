/*
 * Lists bundled background images, showing each model's getImageView() through Glide. The row
 * whose getImagename() equals, ignoring case, the "offline_images" string in the "background"
 * preferences is marked as applied. Confirming the Apply dialog stores that name and resets "id",
 * "gallery_image" and "color". It then rebinds the new and previous applied rows, shows a toast,
 * and may show an interstitial, as decided by Checkpurchases.isPurchase and Remote.main_inter.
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.Common.Remote;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.R;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.activities.Adintestritialclass;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.inApp.Checkpurchases;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.models.BackgroundModel;

import java.util.List;

public class Offline_images_Adapter extends RecyclerView.Adapter<Offline_images_Adapter.MyViewHolder> {

    Context context;
    List<BackgroundModel> imagesList;
    Activity activity;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Adintestritialclass adintestritialclass;

    /**
     * Row applied most recently from this adapter's dialog. It starts at 0 and is not set during
     * binding, so the first apply rebinds row 0 as the previous one.
     */
    int lastPos;

    public Offline_images_Adapter(Context context, List<BackgroundModel> imagesList) {
        this.activity = (Activity) context;
        this.context = context;
        this.imagesList = imagesList;
        sharedPreferences = context.getSharedPreferences("background", Context.MODE_PRIVATE);
        // Casting requires an Activity context; any other Context type throws ClassCastException
        // here and on the line that sets activity.
        adintestritialclass = new Adintestritialclass((Activity) context);


    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_image_item, parent,
                false));
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

        // The displayed image comes from getImageView(), while matching and storing use
        // getImagename().
        Glide.with(context).load(imagesList.get(position).getImageView()).into(holder.imgItem);

        // Holds "-1" when no offline image has been applied, and also after another background
        // source resets it.
        String image = sharedPreferences.getString("offline_images", "-1");


        if (imagesList.get(position).getImagename().equalsIgnoreCase(image)) {
            holder.btnApply.setEnabled(false);
            holder.btnApply.setText("Applied");
        } else {
            holder.btnApply.setEnabled(true);
            holder.btnApply.setText("Apply");

        }

        holder.btnApply.setOnClickListener(view ->

                showAlertDialog(holder.getAdapterPosition(), holder));

    }

    private void showAlertDialog(
            int position,
            MyViewHolder holder) {


        View dialogView = LayoutInflater.from(context).inflate(R.layout.layout_dialog, null);

        ImageView dialog_img = dialogView.findViewById(R.id.add_imgview);

        Glide.with(context).load(imagesList.get(position).getImageView()).into(dialog_img);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogView);
        builder.setCancelable(true);

        builder.setNegativeButton("Dismiss", (dialog, which) -> dialog.dismiss());
        builder.setPositiveButton("Apply", (dialog, which) -> {

            editor = context.getSharedPreferences("background", Context.MODE_PRIVATE).edit();
            // Four separate synchronous commits. The other keys are set to -1 values, so among
            // these keys only this source stays marked.
            editor.putString("offline_images", imagesList.get(position).getImagename()).commit();
            editor.putString("id", "-1").commit();
            editor.putInt("color",-1).commit();
            editor.putString("gallery_image", "-1").commit();



            holder.btnApply.setEnabled(false);
            holder.btnApply.setText("Applied");


            // Rebinding both rows rereads preferences: the new row shows "Applied", and the row at
            // lastPos goes back to "Apply" unless it is the same row.
            notifyItemChanged(position);
            notifyItemChanged(lastPos);
            lastPos = position;

            Toast.makeText(context, "Theme applied", Toast.LENGTH_SHORT).show();
            // No interstitial when purchased. Otherwise main_inter 0 calls showInterstitial_admob,
            // 1 calls showfbintestritial, and any other value shows nothing.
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

    @Override
    public int getItemCount() {
        return imagesList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgItem;
        MaterialButton btnApply;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.imgItem = itemView.findViewById(R.id.add_imgview);
            this.btnApply = itemView.findViewById(R.id.btn_apply);
        }
    }
}
