/*
 * Lets the user pick a city from a local cities database, optionally with hot cities fetched from
 * the network. initData builds the adapters, sends the hot-city request when the isShow extra is
 * true, and posts DelayedCityRefresh to run 100 ms later. refreshCityList fills allCityLists with
 * a null at index 0 followed by every city, and builds one index letter for each run of cities
 * that share a first letter. CityListAdapter reads allCityLists directly, so its row numbers match
 * the positions stored in the index buttons. Every choice, from the list, the grid or a search,
 * ends in selectCity, which returns the city as the activity result.
 */
package com.pelvirel.ui.tool;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvirel.R;
import com.pelvirel.account.CityNetwork;
import com.pelvirel.adapter.CityAdapter;
import com.pelvirel.base.BaseActivity;
import com.pelvirel.db.CitiesDatabase;
import com.pelvirel.entity.EntityCity;
import com.pelvirel.entity.EntityNewCity;
import com.pelvirel.update.DialogUtils;

import org.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 选择城市：热门城市在上，其下是全部城市（按拼音，带字母索引），可按名称或拼音搜索。
 * 选中的城市以 city（EntityNewCity）和 cityName 返回。
 */
public class CityChooseActivity extends BaseActivity {

    @ViewInject(R.id.listCities)
    ListView resultListView;
    @ViewInject(R.id.textCityLoading)
    View loadingView;
    @ViewInject(R.id.relativeCityList)
    View cityListView;
    @ViewInject(R.id.layoutCityIndex)
    LinearLayout cityIndexView;
    @ViewInject(R.id.listSearchResult)
    ListView searchResultListView;
    @ViewInject(R.id.textNoResult)
    View noResultView;
    @ViewInject(R.id.btnSearchClear)
    View searchClearView;
    @ViewInject(R.id.textHotCityTip)
    View hotCityView;
    @ViewInject(R.id.editCitySearch)
    EditText searchInput;

    /**
     * Created anew on each refreshCityList; the list is given it inside CityAdapterUpdater, which
     * runs through runOnUiThread.
     */
    CityListAdapter cityListAdapter;
    /** Row 0 of the list is the hot cities, so index 0 holds no city. */
    final List<EntityNewCity> allCityLists = new ArrayList<>();
    /**
     * The rows of the search result list. searchResultAdapter holds this same list object, so it
     * has to be changed in place, not replaced.
     */
    final List<EntityNewCity> searchResults = new ArrayList<>();
    /**
     * All cities without the leading null. Searches run over this copy because searchCities reads
     * city.Name on every entry.
     */
    final List<EntityNewCity> searchSourceCities = new ArrayList<>();
    BaseAdapter searchResultAdapter;
    /**
     * Shared by reference with the grid's CityAdapter and with CityListAdapter.items, so changing
     * it in place reaches both.
     */
    final List<EntityCity> hotCities = new ArrayList<>();
    BaseAdapter hotCityAdapter;
    /**
     * Read from the isShow extra. It decides both whether hot cities are requested and whether the
     * grid section in row 0 is visible.
     */
    boolean showHotCities;
    /**
     * Created in initData. refreshCityList and selectCityById both read it, so neither may run
     * before initData.
     */
    private CitiesDatabase citiesDatabase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_choose);
        subTag = "选择城市";
        init();
    }

    @Override
    protected void initData() {
        showHotCities = getIntent().getBooleanExtra("isShow", false);
        citiesDatabase = new CitiesDatabase(this);
        CityAdapter cityAdapter = new CityAdapter(this);
        cityAdapter.setCities(hotCities);
        hotCityAdapter = cityAdapter;
        searchResultAdapter = new CityNameAdapter(this, searchResults, R.layout.item_city_result);
        searchResultListView.setAdapter(searchResultAdapter);
        // The loading dialog is shown only together with the request it waits for.
        if (showHotCities) {
            DialogUtils.showLoading(this);
            CityNetwork.getInstance().loadHotCities(new HotCityLoadCallback(this, this));
        }
        // DelayedCityRefresh runs through the list view's message queue 100 ms after setup, not
        // within initData itself.
        resultListView.postDelayed(new DelayedCityRefresh(this), 100);
    }

    @Override
    protected void initListener() {
        resultListView.setOnItemClickListener(new CityItemClickListener(this));
        searchResultListView.setOnItemClickListener(new CityResultClickListener(this));
        searchInput.addTextChangedListener(new CitySearchWatcher(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.btnSearchClear:
                // setText fires CitySearchWatcher like any other edit, so clearing the box also
                // goes through the watcher.
                searchInput.setText("");
                break;
        }
    }

    /** Reads every city from the cities database, then shows them with their letter index. */
    void refreshCityList() {
        List<EntityNewCity> cities = citiesDatabase.queryAllCities();
        allCityLists.clear();
        // The null placeholder makes list row numbers equal to indexes in allCityLists. For
        // example, the first city sits at index 1 and shows as row 1, below the hot-city row 0.
        allCityLists.add(null);
        allCityLists.addAll(cities);
        searchSourceCities.clear();
        searchSourceCities.addAll(cities);
        // Old letters are removed so that a repeated refresh does not duplicate the index.
        cityIndexView.removeAllViews();
        for (int i = 1; i < allCityLists.size(); i++) {
            String letter = letterOf(allCityLists.get(i));
            // A letter is added only where the first letter changes. For example, pinyin anqing,
            // beijing, baoding gives A at index 1 and B at 2, and baoding adds nothing. Runs group
            // only if the database returns cities in pinyin order; otherwise a letter can appear
            // twice.
            if (i == 1 || !letter.equals(letterOf(allCityLists.get(i - 1)))) {
                TextView letterView = (TextView) LayoutInflater.from(this).inflate(R.layout.item_city_index, cityIndexView, false);
                letterView.setText(letter);
                // Each button keeps the list index of its letter's first city, and
                // CityIndexClickListener scrolls to that index.
                letterView.setOnClickListener(new CityIndexClickListener(this, i));
                cityIndexView.addView(letterView);
            }
        }
        cityListAdapter = new CityListAdapter(this, hotCities);
        runOnUiThread(new CityAdapterUpdater(this));
    }

    /** Cities whose name holds the text or whose pinyin starts with it. */
    List<EntityNewCity> searchCities(String text, List<EntityNewCity> source) {
        List<EntityNewCity> result = new ArrayList<>();
        // Lower-casing with Locale.US applies only to the pinyin test; the name test uses the text
        // as typed. The pinyin test matches only if PinYin is stored in lower case. For example,
        // "Bei" matches PinYin "beijing" by prefix.
        String pinyin = text.toLowerCase(Locale.US);
        for (EntityNewCity city : source) {
            // A city without pinyin can still match by its name.
            if (city.Name.contains(text) || (city.PinYin != null && city.PinYin.startsWith(pinyin))) {
                result.add(city);
            }
        }
        return result;
    }

    void selectCity(EntityNewCity city) {
        // Both extras come from the same city, so a caller can read either one.
        setResult(RESULT_OK, new Intent().putExtra("city", city).putExtra("cityName", city.Name));
        finish();
    }

    static void selectCityById(CityChooseActivity activity, int id, String name) {
        // If the database holds no city for this id and name, a toast is shown and the screen
        // stays open.
        EntityNewCity city = activity.citiesDatabase.queryCity(id, name);
        if (city == null) {
            activity.showShortToast("暂不支持该城市");
            return;
        }
        activity.selectCity(city);
    }

    static String letterOf(EntityNewCity city) {
        // Cities without pinyin go under "#". Otherwise the first pinyin letter is upper-cased;
        // for example, "beijing" gives "B".
        return TextUtils.isEmpty(city.PinYin) ? "#" : city.PinYin.substring(0, 1).toUpperCase(Locale.US);
    }

    /** Row 0: the hot-city grid; the other rows: one city each, with its letter over the first of a letter. */
    static class CityListAdapter extends BaseAdapter {
        final CityChooseActivity activity;
        /** The hot cities, the list the grid shows. */
        final List<EntityCity> items;

        CityListAdapter(CityChooseActivity activity, List<EntityCity> items) {
            this.activity = activity;
            this.items = items;
        }

        @Override
        public int getCount() {
            // The count includes row 0, so 300 cities make 301 rows.
            return activity.allCityLists.size();
        }

        @Override
        public Object getItem(int position) {
            // Row 0 returns the hot-city list rather than a city, so callers must check the
            // position before casting.
            return position == 0 ? items : activity.allCityLists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Separate view types keep the grid row and the city rows apart, so a recycled view
            // passed to getView always matches its row's layout.
            return position == 0 ? 0 : 1;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            if (position == 0) {
                // The grid row is set up only when it is inflated. A recycled view keeps its
                // adapter and listener, and showHotCities is read only at that point.
                if (view == null) {
                    view = inflater.inflate(R.layout.list_item_city_hot, parent, false);
                    // With hot cities off, the section is hidden but row 0 still exists, so city
                    // rows start at 1 either way.
                    view.findViewById(R.id.layoutHotCities).setVisibility(activity.showHotCities ? View.VISIBLE : View.GONE);
                    GridView grid = (GridView) view.findViewById(R.id.gridHotCities);
                    grid.setAdapter(activity.hotCityAdapter);
                    grid.setOnItemClickListener(new HotCityClickListener(this));
                }
                return view;
            }
            CityItemViewHolder holder;
            if (view == null) {
                view = inflater.inflate(R.layout.list_item_city, parent, false);
                holder = new CityItemViewHolder();
                holder.letterView = (TextView) view.findViewById(R.id.textCityLetter);
                holder.nameView = (TextView) view.findViewById(R.id.textCityName);
                holder.optionLayout = view.findViewById(R.id.layoutCityOption);
                holder.optionButton = view.findViewById(R.id.btnCityOption);
                view.setTag(holder);
            } else {
                // Recycled city rows carry their holder in the tag, which saves the view lookups.
                holder = (CityItemViewHolder) view.getTag();
            }
            EntityNewCity city = activity.allCityLists.get(position);
            String letter = letterOf(city);
            // This is the same first-letter test the index uses, so a letter header shows exactly
            // where an index button scrolls to.
            boolean firstOfLetter = position == 1 || !letter.equals(letterOf(activity.allCityLists.get(position - 1)));
            holder.letterView.setText(letter);
            holder.letterView.setVisibility(firstOfLetter ? View.VISIBLE : View.GONE);
            holder.nameView.setText(city.Name);
            return view;
        }

        static class CityItemViewHolder {
            TextView letterView;
            TextView nameView;
            View optionLayout;
            View optionButton;
        }
    }
}
