/*
 * Builds a list of countries with dialing codes from a string array, sorts it, shows it, and
 * narrows it as the user types in the search box. A tap on a row ends the screen with a result.
 * mAllCountryList is filled once in initView, and this class never changes it afterwards. The
 * search box passes either the whole list or a search result to the adapter, and an empty or blank
 * search puts the whole list back.
 */
package com.jaldedex.smart.community.Activity.countrycode;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.jaldedex.smart.community.R;
import com.jaldedex.smart.community.mvp.BaseActivity;
import com.jaldedex.smart.community.view.Tools.CharacterParserUtil;
import com.jaldedex.smart.community.view.Tools.CountryComparator;
import com.jaldedex.smart.community.view.Tools.CountrySortAdapter;
import com.jaldedex.smart.community.view.Tools.CountrySortModel;
import com.jaldedex.smart.community.view.Tools.GetCountryNameSort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择国家区号
 * Lists R.array.country_code_list_ch ("name*code" entries) sorted by spelling, with a search box.
 * A tap returns the extras "countryName" and "countryNumber" ("+NN") to the caller.
 */
public class CountryCodeActivity extends BaseActivity {
    /**
     * Every parsed country in sorted order. It is the source a search reads from, and the list
     * restored when the search box is empty.
     */
    private final List<CountrySortModel> mAllCountryList = new ArrayList<>();
    private final GetCountryNameSort countryChangeUtil = new GetCountryNameSort();
    private CountrySortAdapter adapter;
    private EditText etSearch;
    private ImageView ivClearText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_country_code;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.color_FFFFFF;
    }

    @Override
    protected void initView() {
        super.initView();
        etSearch = findViewById(R.id.country_et_search);
        ivClearText = findViewById(R.id.country_iv_cleartext);
        ListView countryList = findViewById(R.id.country_lv_list);

        // Each entry is split on '*', escaped because split takes a regex. "China*86" gives the
        // name "China" and the number "+86". An entry with no '*' has no parts[1] and throws here.
        for (String country : getResources().getStringArray(R.array.country_code_list_ch)) {
            String[] parts = country.split("\\*");
            // The sort key comes from CharacterParserUtil.getSelling on the name, and the section
            // letter is derived from that same key, so the letter and the order follow one
            // spelling.
            String sortKey = CharacterParserUtil.getInstance().getSelling(parts[0]);
            CountrySortModel model = new CountrySortModel(parts[0], "+" + parts[1], sortKey);
            model.sortLetters = countryChangeUtil.getSortLetterBySortKey(sortKey);
            mAllCountryList.add(model);
        }
        // Sorting happens before the adapter is built, so the first list shown is already in
        // CountryComparator's order.
        Collections.sort(mAllCountryList, new CountryComparator());
        adapter = new CountrySortAdapter(this, mAllCountryList);
        countryList.setAdapter(adapter);

        countryList.setOnItemClickListener((parent, view, position, id) -> {
            // The row is read from the adapter, not mAllCountryList, so the position refers to the
            // list as shown, which may be a search result.
            CountrySortModel model = (CountrySortModel) adapter.getItem(position);
            Intent intent = new Intent();
            intent.putExtra("countryName", model.countryName);
            intent.putExtra("countryNumber", model.countryNumber);
            setResult(RESULT_OK, intent);
            finish();
        });
        // Setting empty text fires afterTextChanged below, which hides this icon and restores the
        // full list, so clearing needs no code of its own.
        ivClearText.setOnClickListener(v -> etSearch.setText(""));
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming means a query of only spaces counts as empty, so it shows the full list
                // rather than searching.
                String searchContent = s.toString().trim();
                ivClearText.setVisibility(searchContent.isEmpty() ? View.GONE : View.VISIBLE);
                adapter.updateListView(searchContent.isEmpty() ? mAllCountryList
                        : countryChangeUtil.search(searchContent, mAllCountryList));
            }
        });
    }
}
