/*
 * Factory that maps a numeric type to a loader bound to an image activity, a frame and a URL, and
 * returns it under this base type, so callers only use cancel and setState.
 */
package com.mycompany.app.web;

import android.widget.FrameLayout;

import com.mycompany.app.image.ImageViewActivity;

public class WebLoadWrap
{
    public interface EmgLoadListener
    {
        void onComplete();

        void onError(int err, String msg);
    }

    public static WebLoadWrap create(int type, ImageViewActivity context,
                                     FrameLayout frame, String url,
                                     boolean joinThread, EmgLoadListener emgLoadListener)
    {
        // Types 1 and 2 pass joinThread on and type 3 does not take it. Any other value, such as 0
        // or -1, gets a base instance whose cancel and setState do nothing.
        if (type == 1)
        {
            return new WebEmgLoad(context, frame, url, joinThread, emgLoadListener);
        }
        else if (type == 2)
        {
            return new WebHmgLoad(context, frame, url, joinThread, emgLoadListener);
        }
        else if (type == 3)
        {
            return new WebBmgLoad(context, frame, url, emgLoadListener);
        }
        else
        {
            return new WebLoadWrap();
        }
    }

    public void cancel()
    {

    }

    public void setState(int state)
    {

    }
}
