/*
 * Checks rules that the screens depend on. They cover WatchDialItem sort order; OsPluginConfig
 * object storage when a value is missing, malformed or set to null; the failure text that
 * DialogCallback and SimpleCallback give each exception type; how OsPluginBuyInfoAdapter shifts
 * rows when it has a header; and round trips of entities through a Parcel. Robolectric supplies a
 * real Context, Parcel and views.
 */
package com.belranex.themestore;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belranex.themestore.adapter.OsPluginBuyInfoAdapter;
import com.belranex.themestore.config.OsPluginConfig;
import com.belranex.themestore.entity.OsCategoryMenu;
import com.belranex.themestore.entity.OsCategoryMenuWrapper;
import com.belranex.themestore.entity.OsPluginBuy;
import com.belranex.themestore.entity.OsPluginData;
import com.belranex.themestore.entity.WatchDialItem;
import com.belranex.themestore.http.DialogCallback;
import com.belranex.themestore.http.SimpleCallback;
import com.yanzhenjie.kalle.exception.NetworkError;
import com.yanzhenjie.kalle.exception.ParseError;
import com.yanzhenjie.kalle.simple.Callback;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/** J13: the rules the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * Only id, type and name are set; every other field keeps its default.
     */
    private static OsPluginData plugin(int id, int type, String name) {
        OsPluginData d = new OsPluginData();
        d.setId(id);
        d.setType(type);
        d.setName(name);
        return d;
    }

    @Test
    public void dialOrderCurrentFirstThenById() {
        List<WatchDialItem> items = new ArrayList<>();
        // Ids arrive out of order, with 9 marked as the current plugin.
        for (int id : new int[]{7, 3, 9, 5}) {
            WatchDialItem item = new WatchDialItem();
            item.setWatchDialId(id);
            item.setIsCurPlugin(id == 9 ? 1 : 0);
            items.add(item);
        }
        Collections.sort(items);
        int[] ids = new int[4];
        for (int i = 0; i < 4; i++) {
            ids[i] = items.get(i).getWatchDialId();
        }
        // The current dial comes first whatever its id; the rest follow in ascending id order.
        assertEquals("[9, 3, 5, 7]", Arrays.toString(ids));
    }

    @Test
    public void preferenceObjects() {
        OsPluginConfig config = OsPluginConfig.get();
        // A missing key gives null rather than an exception.
        assertNull(config.getObject("missing", OsPluginData.class));
        // Text that does not parse as JSON also reads back as null.
        config.setStringCommit("bad", "{not json");
        assertNull(config.getObject("bad", OsPluginData.class));
        OsPluginData data = plugin(1026, 1, "星空表盘");
        data.setImageurl("http://x/p.png");
        config.setObjectCommit("cur", data);
        OsPluginData back = config.getObject("cur", OsPluginData.class);
        assertEquals(1026, back.getId());
        assertEquals("星空表盘", back.getName());
        assertEquals("http://x/p.png", back.getImageurl());
        // Storing null and reading it back gives null.
        config.setObjectCommit("cur", null);
        assertNull(config.getObject("cur", OsPluginData.class));
    }

    /** The failure text each callback hands to onResponse for an exception. */
    private static String failure(Callback<String, String> callback, Exception e) {
        // The read just after this call needs onResponse to run inside onException, since that is
        // when last[0] is set.
        callback.onException(e);
        return last[0];
    }

    /**
     * A one-slot array lets both anonymous callbacks write the latest failure text; each failure()
     * call overwrites it.
     */
    private static final String[] last = new String[1];

    @Test
    public void exceptionMessages() {
        Context app = RuntimeEnvironment.getApplication();
        Callback<String, String> dialog = new DialogCallback<String>(app) {
            @Override
            public void onResponse(SimpleResponse<String, String> response) {
                last[0] = response.failed();
            }
        };
        Callback<String, String> simple = new SimpleCallback<String>(app) {
            @Override
            public void onResponse(SimpleResponse<String, String> response) {
                last[0] = response.failed();
            }
        };
        Exception network = new NetworkError("down", null);
        Exception parse = new ParseError("bad", null);
        Exception other = new IllegalStateException("x");
        // Both bases give the network text for NetworkError. For ParseError, DialogCallback gives
        // the parse-error text and SimpleCallback the unknown-error text. Any other exception
        // gives the unknown-error text.
        assertEquals(app.getString(R.string.http_exception_network), failure(dialog, network));
        assertEquals(app.getString(R.string.http_exception_network), failure(simple, network));
        assertEquals(app.getString(R.string.http_exception_parse_error), failure(dialog, parse));
        assertEquals(app.getString(R.string.http_exception_unknow_error), failure(simple, parse));
        assertEquals(app.getString(R.string.http_exception_unknow_error), failure(dialog, other));
    }

    @Test
    public void buyInfoHeaderShiftsRows() {
        // A plain activity hosts the list, so the adapter inflates its rows with a real context.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(rv);
        List<OsPluginData> list = Arrays.asList(plugin(1002, 1, "a"), plugin(5003, 5, "b"));
        OsPluginBuyInfoAdapter adapter = new OsPluginBuyInfoAdapter(activity);
        adapter.setDataList(list);
        Object[] tapped = new Object[2];
        adapter.setProgressClickListener((view, data, position) -> {
            tapped[0] = data;
            tapped[1] = position;
        });
        rv.setAdapter(adapter);
        // Measures and lays the list out so the first rows have bound holders.
        TestSupport.layout(rv);
        // without a header, row i is list entry i
        assertEquals("a", ((TextView) rv.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.plugin_name)).getText().toString());
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.llItem).performClick();
        // With no header, adapter position 1 is reported as list index 1.
        assertEquals(1, tapped[1]);

        // With a header the adapter has 3 items, and entry "b" moves to adapter position 2.
        adapter.setHeaderView(new TextView(activity));
        TestSupport.layout(rv);
        assertEquals(3, adapter.getItemCount());
        View row = rv.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("b", ((TextView) row.findViewById(R.id.plugin_name)).getText().toString());
        // Type 5 is labelled "套装".
        assertEquals("套装", ((TextView) row.findViewById(R.id.plugin_type)).getText().toString());
        row.findViewById(R.id.llItem).performClick();
        // The listener receives the whole list, not the row's item, and list index 1 rather than
        // adapter position 2.
        assertSame(list, tapped[0]);
        assertEquals(1, tapped[1]);
    }

    /** The value back from a Bundle that went through a Parcel, as an Intent's extras do. */
    @SuppressWarnings("unchecked")
    private static <T extends Parcelable> T throughBundle(T value) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("v", value);
        Parcel p = Parcel.obtain();
        bundle.writeToParcel(p, 0);
        // The Parcel must be rewound to 0 before reading, or the read would start past the written
        // data.
        p.setDataPosition(0);
        Bundle back = Bundle.CREATOR.createFromParcel(p);
        p.recycle();
        // Sets the value's class loader so getParcelable can find that class's CREATOR.
        back.setClassLoader(value.getClass().getClassLoader());
        return (T) back.getParcelable("v");
    }

    @Test
    public void buyAnswerAndCategoryMenusSurviveAParcel() {
        OsPluginBuy buy = new OsPluginBuy();
        // A failed purchase answer, flag -1 with its message, must survive the trip.
        buy.setFlag(-1);
        buy.setMsg("余额不足");
        OsPluginBuy buyBack = throughBundle(buy);
        assertEquals(Arrays.asList(-1, "余额不足"), Arrays.asList(buyBack.getFlag(), buyBack.getMsg()));

        OsCategoryMenu menu = new OsCategoryMenu();
        menu.setId(2);
        menu.setName("运动");
        OsCategoryMenuWrapper wrapper = new OsCategoryMenuWrapper();
        // Wrapped in an ArrayList, since singletonList cannot be modified.
        wrapper.setDataList(new ArrayList<>(Collections.singletonList(menu)));
        OsCategoryMenuWrapper wrapperBack = throughBundle(wrapper);
        assertEquals(1, wrapperBack.getDataList().size());
        assertEquals("运动", wrapperBack.getDataList().get(0).getName());
    }

    @Test
    public void pluginParcelRoundTrip() {
        OsPluginData d = plugin(3026, 3, "星空主题");
        d.setFileurl("f");
        d.setImageurl("i");
        d.setPrice(60);
        d.setSize(2048);
        d.setSupport(1);
        d.setCategoryid(4);
        d.setCategoryname("c");
        d.setThemeicon("t");
        d.setIsgif(1);
        d.setFilemd5("m");
        // Written and read directly, without a Bundle. All thirteen values are compared as one
        // list, so a field read in the wrong order shows up as a mismatch.
        Parcel p = Parcel.obtain();
        d.writeToParcel(p, 0);
        p.setDataPosition(0);
        OsPluginData b = OsPluginData.CREATOR.createFromParcel(p);
        p.recycle();
        assertEquals(Arrays.asList(3026, 3, "星空主题", "f", "i", 60, 2048, 1, 4, "c", "t", 1, "m"),
                Arrays.asList(b.getId(), b.getType(), b.getName(), b.getFileurl(), b.getImageurl(), b.getPrice(),
                        b.getSize(), b.getSupport(), b.getCategoryid(), b.getCategoryname(), b.getThemeicon(),
                        b.getIsgif(), b.getFilemd5()));
    }
}
