/*
 * A country row with the letter used for ordering and grouping, plus the spelling token that
 * search reads. sortLetters starts as null and must be set before sorting or display.
 */
package com.jaldedex.smart.community.view.Tools;

public class CountrySortModel extends CountryModel {
	public String sortLetters;  // "sortLetters"排序时的关键字,存储姓名拼音的第一个字母（大写）
	public CountrySortToken sortToken = new CountrySortToken(); // 搜索用的简拼、全拼
	
	public CountrySortModel(String name, String number, String countrySortKey) {
		super(name, number, countrySortKey);
	}

}
