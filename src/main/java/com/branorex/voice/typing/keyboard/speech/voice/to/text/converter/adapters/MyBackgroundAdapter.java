/*
 * Lists background images and marks as applied the row whose getImagename() string contains the
 * "id" value from the "background" preferences. That string is both the Glide load source and the
 * value stored on apply. The Apply button opens a dialog with a preview. Confirming stores the
 * image under "id", resets "offline_images", "gallery_image" and "color", sets the button to
 * "Applied", and rebinds both the new row and the previously applied row.
 */
package com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.adapters;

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
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.R;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.activities.Adintestritialclass;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.models.BackgroundModel;

import java.util.List;

public class MyBackgroundAdapter extends RecyclerView.Adapter<MyBackgroundAdapter.MyViewHolder> {

    Context context;
    List<BackgroundModel> imagesList;
    /**
     * activity and context hold the same object; only context is used after construction.
     */
    Context activity;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    private LayoutInflater mInflater;
int lastPos;
    Adintestritialclass adintestritialclass;

    public MyBackgroundAdapter(Context activity, List<BackgroundModel> imagesList) {
        this.activity = activity;
        this.context = activity;
        this.imagesList = imagesList;
        this.mInflater = LayoutInflater.from(activity);
        sharedPreferences = activity.getSharedPreferences("background", Context.MODE_PRIVATE);

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_image_item, parent,
                false));
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

        Glide.with(context).load(imagesList.get(position).getImagename()).into(holder.imgItem);

        String ids = sharedPreferences.getString("id", "-1");
        // Matching uses contains, not equality. When "id" holds "-1", as it does after another
        // background source is applied, any name containing "-1" also counts as applied.
        if (imagesList.get(position).getImagename().contains(ids)) {
            holder.btnApply.setEnabled(false);
            holder.btnApply.setText("Applied");
            lastPos = position;

        } else {
            holder.btnApply.setEnabled(true);
            holder.btnApply.setText("Apply");

        }
        // The row position is read at click time through getAdapterPosition, not taken from the
        // bind-time parameter.
        holder.btnApply.setOnClickListener(view ->

                showAlertDialog(holder.getAdapterPosition(), holder));

    }

    private void showAlertDialog(int position, MyViewHolder holder) {


        View dialogView = LayoutInflater.from(context).inflate(R.layout.layout_dialog, null);

        ImageView dialog_img=dialogView.findViewById(R.id.add_imgview   );

        Glide.with(context).load(imagesList.get(position).getImagename()).into(dialog_img);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogView);
        builder.setCancelable(true);

        builder.setNegativeButton("Dismiss", (dialog, which) -> dialog.dismiss());
        builder.setPositiveButton("Apply", (dialog, which) -> {

            // Each put is committed on its own, giving four synchronous writes. The negative
            // values mark the other background sources as not selected, so among these keys only
            // this image is set.
            editor = context.getSharedPreferences("background", Context.MODE_PRIVATE).edit();
            editor.putString("id", imagesList.get(position).getImagename()).commit();
            editor.putString("offline_images", "-1").commit();
            editor.putString("gallery_image", "-1").commit();
            editor.putInt("color",-1).commit();

            // Updates the tapped holder at once; the notifyItemChanged calls below rebind it from
            // preferences as well.
            holder.btnApply.setEnabled(false);
            holder.btnApply.setText("Applied");

            // Rebinding the previously applied row sets its button back to "Apply". lastPos is the
            // row last bound as applied, or 0 when none was.
            notifyItemChanged(position);
            notifyItemChanged(lastPos);
            lastPos = position;
            Toast.makeText(context, "Theme applied", Toast.LENGTH_SHORT).show();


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
