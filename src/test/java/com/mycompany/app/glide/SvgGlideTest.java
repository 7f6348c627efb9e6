/*
 * Checks that Glide decodes an SVG file into a PictureDrawable whose intrinsic size comes from the
 * SVG's width and height attributes.
 */
package com.mycompany.app.glide;

import static com.mycompany.app.web.TabBrowserTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.Target;
import com.mycompany.app.view.GlideApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class SvgGlideTest {
    @Test
    public void svgFileLoadsAsPictureSizedBySvg() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getCacheDir(), "shape.svg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"40\" height=\"30\">"
                    + "<rect width=\"40\" height=\"30\" fill=\"red\"/></svg>").getBytes(StandardCharsets.UTF_8));
        }
        ImageView view = new ImageView(context);
        // SIZE_ORIGINAL keeps Glide from fitting the picture to the ImageView, which has no layout
        // size here, so the drawable keeps the SVG's own size.
        GlideApp.with(context).as(PictureDrawable.class).load(file)
                .override(Target.SIZE_ORIGINAL).into(view);
        // The load finishes asynchronously, and the drawable appears in the view only once it has.
        waitFor(() -> view.getDrawable() instanceof PictureDrawable);
        Drawable drawable = view.getDrawable();
        // 40 by 30 matches the width and height attributes written above.
        assertEquals(40, drawable.getIntrinsicWidth());
        assertEquals(30, drawable.getIntrinsicHeight());
    }
}
