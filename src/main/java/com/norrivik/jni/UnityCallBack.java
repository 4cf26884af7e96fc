/*
 * Empty interface that declares no methods.
 */
package com.norrivik.jni;

public interface UnityCallBack {
}
