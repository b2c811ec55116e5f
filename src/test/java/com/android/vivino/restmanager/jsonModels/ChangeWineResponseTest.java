/*
 * Checks that Gson fills ChangeWineResponse from JSON whose wines object groups entries under type
 * keys such as "Red Wine". It also checks that wine types and a winery name absent from the JSON
 * read as empty values, not null.
 */
package com.android.vivino.restmanager.jsonModels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.junit.Test;

public class ChangeWineResponseTest {

    @Test
    public void winesAreGroupedByTheirTypeKeysAndMissingValuesAreEmpty() {
        ChangeWineResponse response = new Gson().fromJson("{\"wines\":{"
                + "\"Red Wine\":[{\"wine_id\":1,\"wine_name\":\"Tinto\"},{\"wine_id\":2}],"
                + "\"Rosé Wine\":[{\"wine_id\":3}],\"Sparkling\":[{\"wine_id\":4}]}}", ChangeWineResponse.class);

        ChangeWineList wines = response.getWines();
        assertEquals(2, wines.getRedWine().size());
        assertEquals("Tinto", wines.getRedWine().get(0).wine_name);
        assertEquals(3, wines.getRoseWine().get(0).wine_id);
        assertEquals(4, wines.getSparkWine().get(0).wine_id);
        assertTrue(wines.getWhiteWine().isEmpty());
        assertTrue(wines.getUnknownWine().isEmpty());
        // There is no winery name in the JSON, so the getter gives the empty string.
        assertEquals("", response.getWineryName());
        // Even an empty JSON object yields a non-null wine list whose lists are empty.
        assertTrue(new Gson().fromJson("{}", ChangeWineResponse.class).getWines().getPortWine().isEmpty());
    }
}
