/*
 * Orders country rows by sortLetters. Equal letters tie, "@" goes first, "#" goes last and
 * anything else sorts by String.compareTo.
 */
package com.jaldedex.smart.community.view.Tools;

import java.util.Comparator;

/**
 * 根据拼音来排列ListView里面的数据类 对汉字进行排序
 */
public class CountryComparator implements Comparator<CountrySortModel> {
	/**
	 * Examples: "@" vs "A" gives -1, "#" vs "B" gives 1, "C" vs "A" gives a positive value. If
	 * o1.sortLetters is null, this throws.
	 */
	public int compare(CountrySortModel o1, CountrySortModel o2) {
		// "@"排最前，"#"排最后，其余按字母排序
		if (o1.sortLetters.equals(o2.sortLetters)) {
			return 0;
		} else if (o1.sortLetters.equals("@") || o2.sortLetters.equals("#")) {
			return -1;
		} else if (o1.sortLetters.equals("#") || o2.sortLetters.equals("@")) {
			return 1;
		} else {
			return o1.sortLetters.compareTo(o2.sortLetters);
		}
	}

}
