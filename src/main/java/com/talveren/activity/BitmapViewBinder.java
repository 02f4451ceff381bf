/*
 * Binds Bitmap row values into ImageView cells of a SimpleAdapter list. For any other view or
 * value pair it returns false, so the adapter falls back to its own default binding.
 */
package com.talveren.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

final class BitmapViewBinder
    implements SimpleAdapter.ViewBinder
{

    final RoomLoadHandler handler;

    BitmapViewBinder(RoomLoadHandler roomloadhandler)
    {
        handler = roomloadhandler;
    }

    @Override
    public final boolean setViewValue(View view, Object data, String textRepresentation)
    {
        if((view instanceof ImageView) && (data instanceof Bitmap))
        {
            ((ImageView)view).setImageBitmap((Bitmap)data);
            return true;
        } else
        {
            return false;
        }
    }
}
