/*
 * Shows every saved explorer search in one list. A single query loads them newest first by
 * creation time and hands them to a RecentSearchesAdapter binder, which formats their filters
 * through DatabaseSearchFormatter. That binder is the only one in the ListBindAdapter.
 */
package com.soltator.android.wineexplorer.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.android.vivino.databasemanager.SoltatorDatabaseHelper;
import com.android.vivino.databasemanager.vivinomodels.WineExplorerSearchDao;
import com.soltator.android.wineexplorer.DatabaseSearchFormatter;
import com.soltator.android.wineexplorer.R;
import com.soltator.android.wineexplorer.adapters.RecentSearchesAdapter;
import com.yqritc.recyclerviewmultipleviewtypesadapter.ListBindAdapter;

/**
 * Every saved explorer search, newest first.
 */
public class RecentSearchesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wine_explorer_list);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        ListBindAdapter adapter = new ListBindAdapter();
        RecentSearchesAdapter searches = new RecentSearchesAdapter(adapter, new DatabaseSearchFormatter());
        // Unlike the fragment's short list, this has no limit. It is read once in onCreate, so
        // searches saved later show only when the activity is created again.
        searches.searches = SoltatorDatabaseHelper.wineExplorerSearchDao.queryBuilder()
                .orderDesc(WineExplorerSearchDao.Properties.Created_at).list();
        adapter.addAllBinder(searches);
        recyclerView.setAdapter(adapter);
    }
}
