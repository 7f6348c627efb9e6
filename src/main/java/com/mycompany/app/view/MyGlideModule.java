/*
 * Registers SVG support with Glide. SvgDecoder turns an InputStream into an SVG object and
 * SvgTranscoder turns that into a PictureDrawable, so a PictureDrawable request on stream data
 * passes through both.
 */
package com.mycompany.app.view;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;
import com.caverock.androidsvg.SVG;
import com.mycompany.app.glide.SvgDecoder;
import com.mycompany.app.glide.SvgTranscoder;

import java.io.InputStream;

@GlideModule
public class MyGlideModule extends AppGlideModule
{
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry)
    {
        registry.register(SVG.class, PictureDrawable.class, new SvgTranscoder())
                .append(InputStream.class, SVG.class, new SvgDecoder());
    }

    @Override
    public boolean isManifestParsingEnabled()
    {
        // Returning false makes Glide skip modules declared in the manifest.
        return false;
    }
}
