/*
 * Robolectric tests of the city chooser. Each test builds the activity with the same extras and
 * waits for its city list and three hot cities. It then drives the list, the hot-city grid or the
 * search box and checks the city handed back. returned() reads the result code and result intent
 * the chooser set, and compares the cityName string and the ID of the serialized EntityNewCity.
 */
package com.pelvirel.ui.tool;

import static com.pelvirel.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.pelvirel.R;
import com.pelvirel.TestServer;
import com.pelvirel.entity.EntityNewCity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CityChooseActivityTest {

    /** Opened as the calculator opens it, once the cities and the hot cities are in. */
    private CityChooseActivity open() {
        // The server returned here is dropped, so the call is made only for the set-up it does
        // before the chooser starts.
        TestServer.get();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CityChooseActivity.class)
                .putExtra("isShow", true).putExtra("CityType", 3);
        CityChooseActivity chooser = Robolectric.buildActivity(CityChooseActivity.class, intent).setup().get();
        // Tests read adapter counts and the hot-city grid, so open() returns only once both the
        // list adapter and all three hot cities are present.
        waitUntil(() -> chooser.resultListView.getAdapter() != null && chooser.hotCities.size() == 3);
        return chooser;
    }

    private static void returned(Activity chooser, int id, String name) {
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        Intent result = shadowOf(chooser).getResultIntent();
        assertEquals(name, result.getStringExtra("cityName"));
        assertEquals(id, ((EntityNewCity) result.getSerializableExtra("city")).ID);
    }

    @Test
    public void listsEveryCityUnderTheHotOnesAndReturnsTheTappedOne() {
        CityChooseActivity chooser = open();
        assertEquals(View.GONE, chooser.loadingView.getVisibility());
        // row 0 the hot cities, then the 14 cities of the bundled database by pinyin
        assertEquals(15, chooser.resultListView.getAdapter().getCount());
        // Index 1 is the first real city, and it is expected to carry its letter heading as well
        // as its name.
        View first = chooser.cityListAdapter.getView(1, null, chooser.resultListView);
        assertEquals("B", ((TextView) first.findViewById(R.id.textCityLetter)).getText().toString());
        assertEquals("保定", ((TextView) first.findViewById(R.id.textCityName)).getText().toString());
        GridView hot = (GridView) chooser.cityListAdapter.getView(0, null, chooser.resultListView)
                .findViewById(R.id.gridHotCities);
        assertEquals(3, hot.getAdapter().getCount());

        int shanghai = 0;
        // Pre-increment starts at index 1 and skips the hot-city row at 0, and the empty body
        // leaves the work to the condition. The loop has no bound of its own, so it relies on 上海
        // being in the list.
        while (!"上海".equals(chooser.allCityLists.get(++shanghai).Name)) {
        }
        View row = chooser.cityListAdapter.getView(shanghai, null, chooser.resultListView);
        // performItemClick needs a row view, so one is built through the adapter at the same
        // position. 上海 must come back with database ID 36.
        chooser.resultListView.performItemClick(row, shanghai, shanghai);
        returned(chooser, 36, "上海");
    }

    @Test
    public void aHotCityReturnsItsDatabaseCity() {
        CityChooseActivity chooser = open();
        GridView hot = (GridView) chooser.cityListAdapter.getView(0, null, chooser.resultListView)
                .findViewById(R.id.gridHotCities);
        // Grid position 2 is the third hot city, and its result must carry database ID 37, the
        // same city the database holds.
        hot.performItemClick(null, 2, 2);
        returned(chooser, 37, "廊坊");
    }

    @Test
    public void typingFiltersByNameOrPinyinAndShowsWhenNothingMatches() {
        CityChooseActivity chooser = open();
        // "xyz" matches no name or pinyin, so the no-result view shows and the result list hides.
        chooser.searchInput.setText("xyz");
        assertEquals(View.VISIBLE, chooser.noResultView.getVisibility());
        assertEquals(View.GONE, chooser.searchResultListView.getVisibility());

        chooser.searchInput.setText("s");
        assertEquals(4, chooser.searchResultListView.getAdapter().getCount()); // shanghai shenzhen shijiazhuang suzhou
        // A Chinese character matches by name, here the three names that contain 州.
        chooser.searchInput.setText("州");
        assertEquals(View.VISIBLE, chooser.searchResultListView.getVisibility());
        assertEquals(View.GONE, chooser.cityListView.getVisibility());
        assertEquals(3, chooser.searchResultListView.getAdapter().getCount()); // 广州 杭州 苏州
        // Filtering alone sets no result; only a tap does.
        assertNull(shadowOf(chooser).getResultIntent());
        chooser.searchResultListView.performItemClick(null, 2, 2);
        returned(chooser, 43, "苏州");
        // Picking a search result also empties the search box.
        assertEquals("", chooser.searchInput.getText().toString());
    }
}
