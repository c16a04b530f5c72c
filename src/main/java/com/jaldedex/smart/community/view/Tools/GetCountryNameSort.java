/*
 * Works out group letters for country names and filters country lists by a typed query. Names are
 * converted to spelling by the CharacterParserUtil singleton. getSortLetter and
 * getSortLetterBySortKey reduce a value to one uppercase letter A–Z or to "#". search chooses
 * number mode or name mode from the query's first character. It returns a new list that keeps
 * input order and has no duplicate entries.
 */
package com.jaldedex.smart.community.view.Tools;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 将数字 字母 汉字 拼音的结果分开计算，得到国家名称的拼音
 *
 * 先判决条件：
 * 			1.  第一个字符为数字或 + / ,使用数字搜索：
 * 				i	.保留"+"号,过滤'-'号,空格
 * 				ii.搜索部分 ： 号码,或者countryName属性
 * 			2.  所有英文字母都转化为小写，原因是可能出现大写、小写在一起
 * 				i. 搜索部分：countryName属性，countrySortKey，拼音sortToken.simpleSpell或sortToken.wholeSpell
 */
public class GetCountryNameSort {
    CharacterParserUtil characterParser;
    String chReg = "[\\u4E00-\\u9FA5]+";

    public GetCountryNameSort(){
        characterParser = CharacterParserUtil.getInstance();
    }

    /**
     * 得到Name的拼音Key，或“#”（数字、英文），唯一值
     */
    public String getSortLetter(String countryFullname) {
        // A null name goes into the "#" group.
        if (countryFullname == null) {
            return "#";
        }
        // Takes the first character of the converted spelling, so an empty conversion result
        // throws.
        String sortKey = characterParser.getSelling(countryFullname).substring(0, 1).toUpperCase(Locale.CHINESE);
        return sortKey.matches("[A-Z]") ? sortKey.toUpperCase(Locale.CHINESE) : "#";
    }

    /**
     * 使用序列的Key，求出国家的字典排序索引［A-Z，#］
     */
    public String getSortLetterBySortKey(String sortKey) {
        // A null or blank key returns null, not "#".
        if (sortKey == null || "".equals(sortKey.trim()))
            return null;
        // Example: " china" trims to "china" and gives "C". "1abc" gives "1", which fails the A–Z
        // test, so the result is "#".
        String letter = sortKey.trim().substring(0, 1).toUpperCase(Locale.CHINESE);
        // 正则表达式，判断首字母是否是英文字母
        return letter.matches("[A-Z]") ? letter.toUpperCase(Locale.CHINESE) : "#";
    }
	
	/**
	 * 根据输入框中的值来过滤数据
	 * @param filterStr 输入的过滤条件
	 * @param mlist 待过滤的数据
	 */
	public List<CountrySortModel> search(String filterStr, List<CountrySortModel> mlist) {
		List<CountrySortModel> filterDateList = new ArrayList<>();
		// 数字或+开头：按号码或国家名搜索
		if (filterStr.matches("^([0-9]|[/+]).*")) {
			// Only the number comparison uses the stripped query, so "+1 268" matches "+1268". The
			// country name is still compared with the raw query.
			String simpleFilterStr = filterStr.replaceAll("\\-|\\s", "");
            for (CountrySortModel sortModel : mlist) {
                // Rows without a number or a name never match.
                if (sortModel.simpleCountryNumber == null || sortModel.countryName == null) {
                    continue;
                }
                if (sortModel.simpleCountryNumber.contains(simpleFilterStr) || sortModel.countryName.contains(filterStr)) {
                    // CountrySortModel does not override equals, so this check drops only the same
                    // object appearing twice in the input.
                    if (!filterDateList.contains(sortModel)) {
                        filterDateList.add(sortModel);
                    }
                }
            }
		} else {	// 非数字开头，国家名拼音搜索
            for (CountrySortModel sortModel : mlist) {
                // countrySortKey is not checked here, so every row that reaches the match must
                // have a non-null sort key.
                if (sortModel.countryNumber == null || sortModel.countryName == null) {
                    continue;
                }
                // Matching ignores case against the name, the sort key with its spaces removed,
                // the short spelling and the full spelling. For example, sort key "zhong guo"
                // becomes "zhongguo", which contains "zhongg". Spaces in the query are kept, so
                // "zhong g" does not match that key.
                if (sortModel.countryName.toLowerCase(Locale.CHINESE).contains(filterStr.toLowerCase(Locale.CHINESE))
                        || sortModel.countrySortKey.toLowerCase(Locale.CHINESE).replace(" ", "")
                        .contains(filterStr.toLowerCase(Locale.CHINESE))
                        || sortModel.sortToken.simpleSpell.toLowerCase(Locale.CHINESE)
                        .contains(filterStr.toLowerCase(Locale.CHINESE))
                        || sortModel.sortToken.wholeSpell.toLowerCase(Locale.CHINESE)
                        .contains(filterStr.toLowerCase(Locale.CHINESE))) {
                    if (!filterDateList.contains(sortModel)) {
                        filterDateList.add(sortModel);
                    }
                }
            }
		}
		return filterDateList;
	}
}
