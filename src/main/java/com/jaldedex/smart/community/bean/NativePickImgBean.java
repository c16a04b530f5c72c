package com.jaldedex.smart.community.bean;

import java.util.List;

/**
 * Pictures or videos a web page asks to show, starting at index.
 */
public class NativePickImgBean {

    private List<String> list;
    private int index;

    public List<String> getList() {
        return list;
    }

    public int getIndex() {
        return index;
    }
}
