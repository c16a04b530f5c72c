/*
 * Holds one country row. The constructor builds simpleCountryNumber by removing hyphens and
 * whitespace from the number, so "+1 - 268" becomes "+1268" and number search can match without
 * separators.
 */
package com.jaldedex.smart.community.view.Tools;

import android.graphics.drawable.Drawable;

public class CountryModel {
    public String countryName; // 国家名称
    public String simpleCountryNumber; // 简洁的电话号码
    public String countryNumber; // 国家对应的号码
    public Drawable contactPhoto; // 国家头像
    public String countrySortKey; // 国家名称的拼音

    public CountryModel(String countryName, String countryNumber, String countrySortKey) {
        this.countryName = countryName;
        this.countryNumber = countryNumber;
        this.countrySortKey = countrySortKey;
        this.simpleCountryNumber = countryNumber != null ? countryNumber.replaceAll("\\-|\\s", "") : null;
    }
}
