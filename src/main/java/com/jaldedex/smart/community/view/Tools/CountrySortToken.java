/*
 * Holds the search spellings for one country name. All three fields start as empty strings, so
 * search can lower-case them without null checks.
 */
package com.jaldedex.smart.community.view.Tools;

/**
 * 国家名称的简拼、全拼和中文名
 */
public class CountrySortToken {
	public String simpleSpell = "";
	public String wholeSpell = "";
	public String chName;
	
	public CountrySortToken() {
		this.simpleSpell = "";
		this.wholeSpell = "";
		this.chName = "";
	}
}
