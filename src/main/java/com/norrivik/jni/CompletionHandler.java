/*
 * Callback contract: finish with or without a result, or report intermediate progress data.
 */
package com.norrivik.jni;

public interface CompletionHandler<T> {
    void complete();
    void complete(T obj);
    void setProgressData(T obj);
}
