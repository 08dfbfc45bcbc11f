// Stand-in for the hapi avrender preview view (the SDK is not served): an ImageView that shows a picture rendered by PFRenderer.
package com.hapi.avrender.renderview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.hapi.pixelfree.PFBeautyFilterType;
import com.hapi.pixelfree.PFBeautyTypeOneKey;
import com.hapi.pixelfree.PFRenderer;

public class HapiGLSurfacePreview extends ImageView {
    public HapiGLSurfacePreview(Context context) {
        super(context);
    }

    public HapiGLSurfacePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Renders src with the filter, shows the result and returns it. */
    public Bitmap render(Bitmap src, PFBeautyFilterType type, PFBeautyTypeOneKey oneKey, float intensity) {
        Bitmap out = PFRenderer.apply(src, type, oneKey, intensity);
        setImageBitmap(out);
        return out;
    }
}
