package com.jaldedex.smart.community.mvp;

/**
 * Marker for the views of the MVP contracts.
 */
public interface BaseView {
}
