/*
 * Checks that a MenuScanMatch holding a Vintage survives a Parcel round trip. The vintage row is
 * inserted through vintageDao before parceling, so it exists in the database when the copy is
 * built. The id, line, text, bounding area, rank color and Rect are then compared field by field,
 * and the vintage through its year.
 */
package com.android.vivino.restmanager.jsonModels;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;
import android.os.Parcel;

import com.android.vivino.databasemanager.SoltatorDatabaseHelper;
import com.android.vivino.databasemanager.vivinomodels.Vintage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MenuScanMatchTest {

    @Test
    public void survivesAParcelRoundTripWithItsVintageReadFromTheDatabase() {
        // Sets up the DAOs before vintageDao.insert is used.
        SoltatorDatabaseHelper.initialize(RuntimeEnvironment.getApplication());
        Vintage vintage = new Vintage(11L);
        vintage.setYear("2015");
        SoltatorDatabaseHelper.vintageDao.insert(vintage);

        MenuScanMatch<Vintage> match = new MenuScanMatch<>();
        match.setId(4);
        match.setLine(2);
        match.setText("Rioja Reserva 2015");
        // The bounding area is a list of float lists; the second inner list (3, 4) is compared
        // after the trip.
        match.setBoundingArea(new ArrayList<>(Arrays.asList(new ArrayList<>(Arrays.asList(1f, 2f)), new ArrayList<>(Arrays.asList(3f, 4f)))));
        match.setVintage(vintage);
        match.setRankColor(0xff00ff00);
        match.setRect(new Rect(1, 2, 30, 40));

        Parcel parcel = Parcel.obtain();
        match.writeToParcel(parcel, 0);
        // Rewinds to the start so createFromParcel reads what writeToParcel wrote.
        parcel.setDataPosition(0);
        MenuScanMatch copy = MenuScanMatch.CREATOR.createFromParcel(parcel);

        assertEquals(4, copy.getId());
        assertEquals(2, copy.getLine());
        assertEquals("Rioja Reserva 2015", copy.getText());
        assertEquals(Arrays.asList(3f, 4f), copy.getBoundingArea().get(1));
        assertEquals("2015", copy.getVintage().getYear());
        assertEquals(0xff00ff00, copy.getRankColor());
        // Rect equality compares all four edges, so each coordinate must survive.
        assertEquals(new Rect(1, 2, 30, 40), copy.getRect());
    }
}
