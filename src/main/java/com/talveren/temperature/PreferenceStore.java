/*
 * Reads and writes single int values in SharedPreferences files named by the caller, opening the
 * file in private mode on every call. A missing key reads as 0, and putInt saves with commit,
 * which writes synchronously.
 */
package com.talveren.temperature;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceStore {
  private Context context;
  private SharedPreferences PreferenceMgr = null;

  public PreferenceStore(Context context) {
    this.context=context;
  }

  public final int getInt(String mName, String attr) {
    PreferenceMgr=context.getSharedPreferences(mName, Context.MODE_PRIVATE);
    return PreferenceMgr.getInt(attr, 0);
  }

  public final void putInt(String mName, String attr, int value) {
    PreferenceMgr=context.getSharedPreferences(mName, Context.MODE_PRIVATE);
    SharedPreferences.Editor edit=PreferenceMgr.edit();
    edit.putInt(attr, value);
    edit.commit();
  }
}
