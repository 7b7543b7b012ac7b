/*
 * Shows each sticker image of one pack as a grid cell. Each image URI is built from the pack
 * identifier in Common.SelectedStickers and the sticker's own file name.
 */
package com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.Common.Common;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.R;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.Utils.StickerPackLoader;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.models.whatsapp.Sticker;

import java.util.List;

public class StickerPreviewAdapter extends RecyclerView.Adapter<StickerPreviewAdapter.StickerPreviewHolder> {

    Context context;
    List<Sticker> stickerList;

    public StickerPreviewAdapter(Context context, List<Sticker> stickerList) {
        this.context = context;
        this.stickerList = stickerList;
    }

    @NonNull
    @Override
    public StickerPreviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StickerPreviewHolder(LayoutInflater.from(context)
                .inflate(R.layout.layout_sticker_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StickerPreviewHolder holder, int position) {
        // Every row takes its identifier from Common.SelectedStickers, so it must be non-null
        // before the first bind; the click handlers in MyStickersAdapter set it. stickerList
        // should come from that same pack, or the URIs join one pack's identifier with another
        // pack's file names. If SelectedStickers changes without a notify call, rows keep their
        // old images until they are rebound.
        holder.imgItem.setImageURI(StickerPackLoader.getStickerAssetUri(Common.SelectedStickers.getIdentifier(),
                stickerList.get(position).getImageFileName()));

    }

    @Override
    public int getItemCount() {
        // The row count comes from stickerList alone; the pack in SelectedStickers does not limit
        // it.
        return stickerList.size();
    }

    public class StickerPreviewHolder extends RecyclerView.ViewHolder {

        ImageView imgItem;

        public StickerPreviewHolder(View itemView) {
            super(itemView);
            this.imgItem = itemView.findViewById(R.id.add_imgview);

        }
    }
}
