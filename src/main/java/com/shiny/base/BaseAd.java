package com.shiny.base;

import com.norrivik.jni.CompletionHandler;

public class BaseAd {
    /**
     * The handler of the reward video being shown.
     */
    public static CompletionHandler pendingCallback;
}
