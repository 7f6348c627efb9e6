/*
 * Decodes an SVG stream into an AndroidSVG SVG object for Glide and sizes the document to the
 * requested target dimensions when Glide supplies them. SvgTranscoder then turns the result into a
 * drawable.
 */
package com.mycompany.app.glide;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.IOException;
import java.io.InputStream;

public class SvgDecoder implements ResourceDecoder<InputStream, SVG>
{
    @Override
    public final boolean handles(@NonNull InputStream source, @NonNull Options options)
    {
        // Accepts every stream, so Glide sends any InputStream here; data that is not SVG only
        // fails later, in decode.
        return true;
    }

    @Override
    public final Resource<SVG> decode(@NonNull InputStream source, int width, int height, @NonNull Options options) throws IOException
    {
        try
        {
            SVG svg = SVG.getFromInputStream(source);
            // Integer.MIN_VALUE is Glide's original-size marker, and in that case the document
            // keeps its own width; the same holds for the height below.
            if (width != Integer.MIN_VALUE)
            {
                svg.setDocumentWidth(width);
            }
            if (height != Integer.MIN_VALUE)
            {
                svg.setDocumentHeight(height);
            }
            return new SimpleResource<>(svg);
        }
        catch (SVGParseException e)
        {
            throw new IOException("Cannot load SVG from stream", e);
        }
    }
}
