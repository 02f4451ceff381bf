package com.talveren.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watcher for the network name field. Network type 0 leaves the text as typed.
 */
final class PrefixedNameWatcher implements TextWatcher {
   final AirConditionSettingActivity activity;

   PrefixedNameWatcher(AirConditionSettingActivity activity) {
      this.activity = activity;
   }

   // Keeps the "G-" prefix on the network name and caps its length
   @Override
   public final void afterTextChanged(Editable editable) {
      this.activity.currentText = editable.toString();
      if(this.activity.networkType != 0) {
         if(this.activity.currentText.startsWith("G-")) {
            // For ASCII text, "G-" plus 14 letters is 16 bytes and gets cut to its first 15
            // characters; multibyte text loses whole characters from its end until it fits.
            if(this.activity.currentText.getBytes().length > 15) {
               String cut = this.activity.currentText;
               while(cut.getBytes().length > 15) {
                  cut = cut.substring(0, cut.offsetByCodePoints(cut.length(), -1));
               }
               // setText runs this watcher again with the shortened text.
               this.activity.networkNameEdit.setText(cut);
            }
         } else {
            // Adding the prefix reruns the watcher, which then finds "G-" and checks only the
            // length.
            this.activity.networkNameEdit.setText("G-" + this.activity.currentText);
         }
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
