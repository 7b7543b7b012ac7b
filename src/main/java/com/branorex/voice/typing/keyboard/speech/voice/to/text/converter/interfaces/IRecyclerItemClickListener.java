/*
 * Callback that receives the clicked view and its position in the list.
 */
package com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.interfaces;

import android.view.View;

public interface IRecyclerItemClickListener {
    void onItemClick(View view, int position);
}
