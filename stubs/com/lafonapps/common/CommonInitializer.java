// Stand-in for the maker's ad library (not served by any registry): its start, which here starts
// no ad service.
package com.lafonapps.common;

import android.app.Application;

public class CommonInitializer {

    public static void init(Application application) {
    }
}
