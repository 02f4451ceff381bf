package com.talveren.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

/**
 * Lets the list adapter put Bitmap values into ImageViews, which SimpleAdapter's own binding does
 * not handle.
 */
final class BitmapViewBinder
    implements SimpleAdapter.ViewBinder
{

    final RoomLoadHandler handler;

    BitmapViewBinder(RoomLoadHandler roomloadhandler)
    {
        handler = roomloadhandler;
    }

    @Override
    public final boolean setViewValue(View view, Object obj, String s)
    {
        boolean flag;
        if(view instanceof ImageView)
        {
            flag = true;
        } else
        {
            flag = false;
        }
        // Returning false hands the view back to SimpleAdapter's default binding.
        if(flag && (obj instanceof Bitmap))
        {
            ((ImageView)view).setImageBitmap((Bitmap)obj);
            return flag;
        } else
        {
            return false;
        }
    }
}
