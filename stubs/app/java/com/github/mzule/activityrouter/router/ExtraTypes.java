// Stands in for the ActivityRouter library (com.github.mzule.activityrouter), which no served registry holds.
package com.github.mzule.activityrouter.router;

import android.os.Bundle;

import java.util.Arrays;
import java.util.Map;

/** Per route: which query parameters are typed extras, and under which extra name each one goes. */
public class ExtraTypes {
    private String[] intExtra = {};
    private String[] doubleExtra = {};
    private String[] booleanExtra = {};
    private Map<String, String> transfer;

    public void setTransfer(Map<String, String> transfer) {
        this.transfer = transfer;
    }

    public void setIntExtra(String[] intExtra) {
        this.intExtra = intExtra;
    }

    public void setDoubleExtra(String[] doubleExtra) {
        this.doubleExtra = doubleExtra;
    }

    public void setBooleanExtra(String[] booleanExtra) {
        this.booleanExtra = booleanExtra;
    }

    /** Puts one query parameter into the bundle, typed as declared (String otherwise). */
    void putExtra(Bundle bundle, String name, String value) {
        String key = transfer != null && transfer.containsKey(name) ? transfer.get(name) : name;
        if (Arrays.asList(intExtra).contains(name)) {
            bundle.putInt(key, Integer.parseInt(value));
        } else if (Arrays.asList(doubleExtra).contains(name)) {
            bundle.putDouble(key, Double.parseDouble(value));
        } else if (Arrays.asList(booleanExtra).contains(name)) {
            bundle.putBoolean(key, Boolean.parseBoolean(value));
        } else {
            bundle.putString(key, value);
        }
    }
}
