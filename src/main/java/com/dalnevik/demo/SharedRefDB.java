/*
 * Exposes a string key-value store to the Cordova web layer, where execute maps the getItem,
 * setItem and removeItem actions onto one private SharedPreferences file named after the app
 * package. initialize opens that file, so it must run before any execute call reads the shared
 * preferences field.
 */
package com.dalnevik.demo;

import android.content.Context;
import android.content.SharedPreferences;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;

public class SharedRefDB extends CordovaPlugin {
    /**
     * Set once in initialize and null until then.
     */
    private SharedPreferences preferences;

    @Override
    public boolean execute(final String action, final JSONArray args, final CallbackContext callbackContext) throws JSONException {
        // Stays false for any unrecognized action name, which Cordova reports back to the caller
        // as an invalid action.
        boolean result = false;

        if (action.equals("getItem")) {
            // Throws JSONException when the argument array has no element at index 0, and the
            // exception propagates out of execute.
            String key = args.getString(0);

            // A missing key comes back as null, so callers can tell an absent key
            // from a stored empty value.
            String value = preferences.getString(key, null);

            PluginResult r = new PluginResult(PluginResult.Status.OK, value);
            callbackContext.sendPluginResult(r);

            result = true;
        } else if (action.equals("setItem")) {
            String key = args.getString(0);
            String value = args.getString(1);

            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(key, value);
            // commit() writes to disk before it returns, so success is not
            // reported before the write finishes.
            editor.commit();

            callbackContext.success("1");
            result = true;
        } else if (action.equals("removeItem")) {
            String key = args.getString(0);

            SharedPreferences.Editor editor = preferences.edit();
            editor.remove(key);
            editor.commit();

            callbackContext.success("1");
            result = true;
        }

        return result;
    }

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);

        // Private mode keeps the file readable only by this app, and the package name gives one
        // fixed file that every action reads and writes.
        preferences = cordova.getContext().getSharedPreferences(
                cordova.getContext().getPackageName(),
                Context.MODE_PRIVATE
        );
    }

    @Override
    protected void pluginInitialize() {
        super.pluginInitialize();
    }
}
