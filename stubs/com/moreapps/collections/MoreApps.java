// Stand-in for the cross-promotion screen, an ad service (not served here): it fetches nothing
// and shows only its category.
package com.moreapps.collections;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class MoreApps extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText("More apps: " + CCOfMoreApps.catName);
        setContentView(textView);
    }
}
