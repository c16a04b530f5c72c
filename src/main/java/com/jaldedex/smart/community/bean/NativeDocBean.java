package com.jaldedex.smart.community.bean;

import java.util.List;

/**
 * Documents a web page asks to show.
 */
public class NativeDocBean {

    private List<String> list;

    public List<String> getList() {
        return list;
    }
}
