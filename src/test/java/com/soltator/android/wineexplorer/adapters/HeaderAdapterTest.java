package com.soltator.android.wineexplorer.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltator.android.wineexplorer.R;
import com.yqritc.recyclerviewmultipleviewtypesadapter.ListBindAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HeaderAdapterTest {

    @Test
    public void headerRowsShowTheirStringsAfterTheImageRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        ListBindAdapter adapter = new ListBindAdapter();
        HeaderAdapter headers = new HeaderAdapter(adapter);
        headers.items.add(R.string.wine_explorer);
        headers.items.add(R.string.recent_searches);
        adapter.addAllBinder(new HeaderImageAdapter(adapter), headers);
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        assertEquals(3, list.getChildCount());
        assertTrue(list.getChildAt(0) instanceof ImageView);
        assertEquals("Wine Explorer", ((TextView) list.getChildAt(1)).getText().toString());
        assertEquals("Recent searches", ((TextView) list.getChildAt(2)).getText().toString());
    }
}
