/*
 * Wraps a LiveData and its loadSilentlyResource observer as a Kotlin Function1, so one class can
 * serve as two different callbacks. kind is fixed at construction and picks which static handler
 * invoke calls.
 */
package com.fensanix.sdk.support.ext;

import androidx.lifecycle.LiveData;

import kotlin.jvm.functions.Function1;

public final class LoadSilentlyResourceFunction implements Function1 {
  public final int kind;
  public final LiveData liveData;
  public final LiveDataKt$loadSilentlyResource$observer$1 observer;

  public LoadSilentlyResourceFunction(LiveData liveData, LiveDataKt$loadSilentlyResource$observer$1 observer, int kind) {
    this.kind = kind;
    this.liveData = liveData;
    this.observer = observer;
  }

  @Override public final Object invoke(Object object) {
    // kind selects which observer callback the value is forwarded to
    switch (this.kind) {
      case 0:
        return LiveDataKt$loadSilentlyResource$observer$1.handleValue(liveData, observer, object);
      default:
        // Every kind except 0 lands here. The cast throws ClassCastException if the value is not a
        // String.
        return LiveDataKt$loadSilentlyResource$observer$1.handleString(liveData, observer, (String) object);
    }
  }
}
