package com.branorex.voice.typing.keyboard.speech.voice.to.text.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.Common.Ad_ids_class;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.Common.Common;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.Common.Remote;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.Utils.BottomFadingRecyclerView;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.adapters.MyStickersAdapter;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.adapters.StickerPreviewAdapter;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.events.StickersEvent;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.models.whatsapp.Sticker;
import com.branorex.voice.typing.keyboard.speech.voice.to.text.converter.models.whatsapp.StickerPack;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/** The components no screen uses yet, each hosted as a screen or the app would host it. */
@RunWith(RobolectricTestRunner.class)
public class ComponentsTest {
    private static final String STICKERS = "content://" + BuildConfig.CONTENT_PROVIDER_AUTHORITY + "/";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Activity activity;

    @Before
    public void setUp() {
        Common.SelectedStickers = null;
        EventBus.getDefault().removeAllStickyEvents();
        Ad_ids_class.perameter = null;
        Remote.banner = Remote.intersal = Remote.ntve = Remote.fb_bnr = Remote.fb_inter = Remote.fb_ntv = null;
        Remote.click = 0;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        System.clearProperty("firebase.remoteconfig.file");
    }

    @Test
    public void choosingAStickerPackPostsItAndThePreviewShowsItsStickers() {
        List<StickerPack> packs = Arrays.asList(new StickerPack("cats", "Cats", "tray_cats.png"),
                new StickerPack("dogs", "Dogs", "tray_dogs.png"));
        serve("dogs/tray_dogs.png", "cats/02.webp"); // and no others: a wrong Uri shows nothing
        RecyclerView list = show(new RecyclerView(activity), new MyStickersAdapter(activity, packs));
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Dogs", ((TextView) row.findViewById(R.id.txt_name)).getText().toString());
        assertNotNull(image(row, R.id.img_sticker));
        assertNull(image(list.findViewHolderForAdapterPosition(0).itemView, R.id.img_sticker));

        row.findViewById(R.id.img_add).performClick();
        assertSame(packs.get(1), Common.SelectedStickers);
        assertEquals(1, EventBus.getDefault().getStickyEvent(StickersEvent.class).getPosition());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertSame(packs.get(0), Common.SelectedStickers);
        StickersEvent event = EventBus.getDefault().getStickyEvent(StickersEvent.class);
        assertTrue(event.isSuccess());
        assertEquals(0, event.getPosition());

        RecyclerView preview = show(new RecyclerView(activity), new StickerPreviewAdapter(activity,
                Arrays.asList(new Sticker("01.webp"), new Sticker("02.webp"))));
        assertNotNull(image(preview.findViewHolderForAdapterPosition(1).itemView, R.id.add_imgview));
        assertNull(image(preview.findViewHolderForAdapterPosition(0).itemView, R.id.add_imgview));
    }

    @Test
    public void bottomFadingListNeverFadesItsTopEdge() {
        class Probe extends BottomFadingRecyclerView {
            Probe(Context context) { super(context); }
            float top() { return getTopFadingEdgeStrength(); }
            float bottom() { return getBottomFadingEdgeStrength(); }
        }
        Probe list = show(new Probe(activity), new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView row = new TextView(activity);
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("row " + position);
            }

            @Override
            public int getItemCount() { return 50; }
        });
        list.setVerticalFadingEdgeEnabled(true);
        list.scrollBy(0, 1000);
        assertTrue(list.computeVerticalScrollOffset() > 0);
        assertEquals(0f, list.top(), 0f);
        assertTrue(list.bottom() > 0f);
    }

    @Test
    public void remoteCustomKeyboardJsonFillsRemoteAndAnEmptyOneResetsOnlyItsOwnFields() throws Exception {
        fetch(new JSONObject().put("click", 5).put("admob_banner", "b").put("admob_intersitial", "i")
                .put("admob_native", "n").put("fb_banner", "fb").put("fb_intersitail", "fi")
                .put("fb_native", "fn").toString());
        assertEquals(Arrays.asList("b", "i", "n", "fb", "fi", "fn", 5), Arrays.asList(Remote.banner,
                Remote.intersal, Remote.ntve, Remote.fb_bnr, Remote.fb_inter, Remote.fb_ntv, Remote.click));

        fetch("");
        assertEquals(Arrays.asList("", "", 3), Arrays.asList(Ad_ids_class.ad_banr, Ad_ids_class.f_ntv, Ad_ids_class.clck));
        assertEquals(Arrays.asList("b", "fn", 5), Arrays.asList(Remote.banner, Remote.fb_ntv, Remote.click));
    }

    /** Serves customKeyboard from the Remote Config server file and runs the fetch. */
    private void fetch(String customKeyboard) throws Exception {
        File file = tmp.newFile();
        Files.write(file.toPath(), new JSONObject().put("customKeyboard", customKeyboard).toString().getBytes("UTF-8"));
        System.setProperty("firebase.remoteconfig.file", file.getPath());
        Ad_ids_class.get_Remote_Ads_Value(activity);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends RecyclerView> T show(T list, RecyclerView.Adapter<?> adapter) {
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /** What the row's ImageView shows: only the served sticker Uris give it a picture. */
    private static Drawable image(View row, int id) {
        return ((ImageView) row.findViewById(id)).getDrawable();
    }

    /** The sticker images the provider would serve, as StickerPackLoader names them. */
    private void serve(String... stickers) {
        for (String sticker : stickers) {
            shadowOf(activity.getContentResolver()).registerInputStream(Uri.parse(STICKERS + sticker),
                    new ByteArrayInputStream(new byte[0]));
        }
    }
}
