/*
 * Holds one Toast in a static field. setToast cancels the held Toast before storing the new one,
 * so passing null simply cancels, and cancelToast also clears the field.
 */
package com.talveren.temperature;

import android.widget.Toast;

/**
 * 唯一最终能够控制Toast的数据结构,接管过来的任何Toast都会使其之前的Toast取消.
 */
public final class ToastHolder {
  /**
   * 唯一实例.
   */
  private static Toast currentToast=null;

  /**
   * 接受当前这个Toast,并且取消之前的Toast
   */
  public static void setToast(Toast toast) {
    if(currentToast!=null){
      currentToast.cancel();
    }
    currentToast=toast;
  }

  /**
   * 取消当前的Toast
   */
  public static void cancelToast() {
    if(currentToast!=null){
      currentToast.cancel();
    }
    currentToast=null;
  }
}
