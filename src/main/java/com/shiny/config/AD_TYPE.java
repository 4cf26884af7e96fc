package com.shiny.config;

/**
 * Native ad kinds; the code names none yet.
 */
public enum AD_TYPE {
}
