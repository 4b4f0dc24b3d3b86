// Stand-in for the ripple button library (not served here): a plain button.
package com.indris.material;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class RippleView extends Button {
    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
