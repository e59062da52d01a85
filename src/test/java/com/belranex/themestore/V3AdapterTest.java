/*
 * Robolectric test that binds V3OsPluginAdapter to a RecyclerView in a bare activity, with three
 * plugins and a header view. It checks that the header shifts the data rows down one position and
 * that each row shows its name. Only the first row shows the oneWapper view. It checks that each
 * image controller was built for its row's URL and starts the animation once the image is set, and
 * that a tap reports the data list and the data index.
 */
package com.belranex.themestore;

import android.app.Activity;
import android.graphics.drawable.Animatable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belranex.themestore.activity.ui.V3OsPluginAdapter;
import com.belranex.themestore.entity.OsPluginData;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** J12: V3OsPluginAdapter bound to a RecyclerView by a caller. */
@RunWith(RobolectricTestRunner.class)
public class V3AdapterTest {

    @Test
    public void rowsHeaderAndTap() throws Exception {
        // A plain Activity, so the adapter runs outside the app's own screens.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(rv);
        List<OsPluginData> list = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            OsPluginData d = new OsPluginData();
            d.setName("dial" + i);
            // Each row gets its own URL, so the controller check can tell the rows apart.
            d.setImageurl("http://account.example:9220/ztosserver/files/image/p100" + i + ".png");
            list.add(d);
        }
        V3OsPluginAdapter adapter = new V3OsPluginAdapter(activity, activity);
        adapter.setDataList(list);
        Object[] tapped = new Object[2];
        adapter.setProgressClickListener((view, data, position) -> {
            tapped[0] = data;
            tapped[1] = position;
        });
        rv.setAdapter(adapter);
        // The header is set after setAdapter, and the count of 4 is 3 rows plus the header.
        adapter.setHeaderView(new TextView(activity));
        TestSupport.layout(rv);

        assertEquals(4, adapter.getItemCount());
        for (int i = 0; i < 3; i++) {
            // The header sits at position 0, so data row i is at position i + 1.
            View row = rv.findViewHolderForAdapterPosition(i + 1).itemView;
            assertEquals("dial" + i, ((TextView) row.findViewById(R.id.plugin_name)).getText().toString());
            // Only the first data row shows oneWapper.
            assertEquals(i == 0 ? View.VISIBLE : View.GONE, row.findViewById(R.id.oneWapper).getVisibility());
            AbstractDraweeController<?, ?> c = (AbstractDraweeController<?, ?>)
                    ((SimpleDraweeView) row.findViewById(R.id.plugin_image3)).getController();
            // The controller's text contains this row's URL, showing the image was requested for
            // the right plugin.
            assertTrue(c.toString().contains(list.get(i).getImageurl()));
            // autoplay: the controller starts the animation once the image is set
            boolean[] started = new boolean[1];
            // Calling the controller's listener with a fake Animatable proves the listener itself
            // calls start().
            listener(c).onFinalImageSet("id", null, new Animatable() {
                public void start() {
                    started[0] = true;
                }

                public void stop() {
                }

                public boolean isRunning() {
                    return started[0];
                }
            });
            assertTrue(started[0]);
        }

        // Position 3 holds data row 2, so the listener receives the whole list and the index
        // without the header.
        rv.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.v3mllItem).performClick();
        assertSame(list, tapped[0]);
        assertEquals(2, tapped[1]);
    }

    @SuppressWarnings("unchecked")
    private static ControllerListener<Object> listener(AbstractDraweeController<?, ?> c) throws Exception {
        // Reads Fresco's private controller listener field by reflection, which depends on that
        // field's name.
        Field f = AbstractDraweeController.class.getDeclaredField("mControllerListener");
        f.setAccessible(true);
        return (ControllerListener<Object>) f.get(c);
    }
}
