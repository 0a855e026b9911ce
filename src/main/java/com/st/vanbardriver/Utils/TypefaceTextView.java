/*
 * TextView whose two constructors both end up loading RobotoMedium from assets; the one-argument
 * form chains with null attributes.
 */
package com.st.vanbardriver.Utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView drawn in the app's RobotoMedium font from assets.
 */
public class TypefaceTextView extends TextView {

    public TypefaceTextView(Context context) {
        this(context, null);
    }

    public TypefaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The font is loaded again for each view created.
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/RobotoMedium.ttf"));
    }
}
