/*
 * Lists sticker packs with their name and tray icon. A tap on the add icon and a tap on the row
 * both lead to the same action: the pack is stored in Common.SelectedStickers, and a sticky
 * StickersEvent carrying true and the row position is posted on the default EventBus. Because the
 * event is sticky, EventBus keeps the latest one and also delivers it to subscribers that register
 * later.
 */
package com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.Common.Common;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.R;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.Utils.StickerPackLoader;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.events.StickersEvent;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.interfaces.IRecyclerItemClickListener;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.models.whatsapp.StickerPack;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyStickersAdapter extends RecyclerView.Adapter<MyStickersAdapter.MyViewHolder> {

    Context context;
    List<StickerPack> stickersModelList;

    public MyStickersAdapter(Context context, List<StickerPack> stickersModelList) {
        this.context = context;
        this.stickersModelList = stickersModelList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_sticker_item,
                parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.txtName.setText(stickersModelList.get(position).getName());
        // The tray icon comes from the URI that StickerPackLoader builds from the pack identifier
        // and tray file name. ImageView.setImageURI decodes the image on the calling thread.
        holder.imgSticker.setImageURI(StickerPackLoader.getStickerAssetUri(stickersModelList.get(position).getIdentifier(), stickersModelList.get(position).getTrayImageFile()));
        holder.imgAdd.setOnClickListener(view -> {
            // SelectedStickers is assigned before posting, so a subscriber handling the event can
            // read the pack from it.
            Common.SelectedStickers = stickersModelList.get(holder.getAdapterPosition());
            EventBus.getDefault().postSticky(new StickersEvent(true, holder.getAdapterPosition()));
        });

        // Set on every bind, replacing the lambda a recycled holder had before. A row click
        // reaches it through MyViewHolder.onClick, which passes the holder's current adapter
        // position.
        holder.setListener((view, pos) -> {
            Common.SelectedStickers = stickersModelList.get(pos);
            EventBus.getDefault().postSticky(new StickersEvent(true, pos));
        });
    }

    @Override
    public int getItemCount() {
        return stickersModelList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txtName;
        ImageView imgSticker, imgAdd;

        IRecyclerItemClickListener listener;

        public void setListener(IRecyclerItemClickListener listener) {
            this.listener = listener;
        }

        public MyViewHolder(View itemView) {
            super(itemView);
            this.imgSticker = itemView.findViewById(R.id.img_sticker);
            this.imgAdd = itemView.findViewById(R.id.img_add);
            this.txtName = itemView.findViewById(R.id.txt_name);

            // The holder registers itself as the row's click listener. onClick then forwards to
            // listener, which onBindViewHolder sets before the row is shown.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            listener.onItemClick(view, getAdapterPosition());
        }
    }
}
