// Stand-in for the FastSave library, which no registry here serves: a small working replacement
// with the one member the app calls, init(Context), which opens the preferences it keeps values in.
package com.appizona.yehiahd.fastsave;

import android.content.Context;
import android.content.SharedPreferences;

public class FastSave {

    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("fastsave", Context.MODE_PRIVATE);
    }
}
