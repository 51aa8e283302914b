/*
 * Tests the SharedRefDB Cordova plugin by running its actions through a real PluginManager under
 * Robolectric and checking the message of the result each action sends back.
 */
package com.dalnevik.demo;

import static org.junit.Assert.*;

import androidx.appcompat.app.AppCompatActivity;
import java.lang.reflect.Proxy;
import java.util.List;
import org.apache.cordova.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SharedRefDBTest {
    private PluginResult sent;

    // PluginManager makes the plugin from its feature, as an app does; the web view keeps the result.
    private String exec(String action, String args) {
        new PluginManager((CordovaWebView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {CordovaWebView.class}, (proxy, method, params) -> {
                    // Any web view call that has arguments is taken to be the result being sent,
                    // so its first argument is kept for exec to return.
                    if (params != null) sent = (PluginResult) params[0];
                    // Every proxied call gets a fresh preferences object, so a preferences lookup
                    // during plugin setup gets a usable value.
                    return new CordovaPreferences();
                }), new CordovaInterfaceImpl(Robolectric.buildActivity(AppCompatActivity.class).get()),
                List.of(new PluginEntry("SharedRefDB", SharedRefDB.class.getName(), false)))
                .exec("SharedRefDB", action, "id", args);
        return sent.getStrMessage();
    }

    @Test
    public void setGetAndRemoveAnItem() {
        assertNull(exec("getItem", "[\"k\"]"));
        // A successful set or remove answers with the message "1".
        assertEquals("1", exec("setItem", "[\"k\",\"v\"]"));
        assertEquals("v", exec("getItem", "[\"k\"]"));
        assertEquals("1", exec("removeItem", "[\"k\"]"));
        assertNull(exec("getItem", "[\"k\"]"));
        // An empty value is stored and read back as an empty string, unlike a removed key, which
        // reads as null.
        exec("setItem", "[\"k\",\"\"]");
        assertEquals("", exec("getItem", "[\"k\"]"));
    }

    @Test
    public void unknownActionIsInvalid() {
        // An action the plugin does not handle answers with "Invalid action".
        assertEquals("Invalid action", exec("clear", "[]"));
    }
}
