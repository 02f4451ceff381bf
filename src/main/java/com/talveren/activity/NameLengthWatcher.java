/*
 * Limits the air conditioner name field to 14 bytes in the default charset. beforeTextChanged
 * saves the old text. afterTextChanged puts that text back when the new text is too long and moves
 * the cursor to the end.
 */
package com.talveren.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class NameLengthWatcher implements TextWatcher {
   final AirConditionSettingActivity activity;

   NameLengthWatcher(AirConditionSettingActivity activity) {
      this.activity = activity;
   }

   // Rejects edits that make the name longer than 14 bytes
   @Override
   public final void afterTextChanged(Editable editable) {
      this.activity.currentText = editable.toString();
      if(this.activity.currentText.getBytes().length > 14) {
         // setText fires this watcher again. The restored text already fits, so that second pass
         // changes nothing.
         this.activity.airNameEdit.setText(this.activity.previousText);
         this.activity.airNameEdit.setSelection(this.activity.airNameEdit.length());
      }

   }

   @Override
   public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
      this.activity.previousText = String.valueOf(text);
   }

   @Override
   public final void onTextChanged(CharSequence text, int start, int before, int count) {
   }
}
