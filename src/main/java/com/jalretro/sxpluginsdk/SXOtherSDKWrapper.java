/*
 * Init builds each SDK named in the channel's config entry and keeps them in the order its keys
 * are iterated. CustomMethod then lets the engine call any public method by name on all of them,
 * choosing at run time between a form that takes one String and a form with no arguments.
 */
package com.jalretro.sxpluginsdk;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Holds the channel SDKs of the channel's config entry and calls their methods by name.
 */
public class SXOtherSDKWrapper {

    /**
     * The SDKs in the order Init added them; CustomMethod calls them in this order.
     */
    private final List<SXInterfaceOtherSDK> m_SDKs = new ArrayList<SXInterfaceOtherSDK>();

    /**
     * Each value of the entry is one SDK, {"ClassName", "SDKName"}, made by class name and Init
     * with that object.
     */
    public void Init(String JsonConfig) {
        JSONObject ChannelJobj = SXPluginSDK.GetChannelConfig(JsonConfig);
        if (ChannelJobj == null) return;

        for (Iterator<String> iter = ChannelJobj.keys(); iter.hasNext(); ) {
            JSONObject SDKJobj = ChannelJobj.optJSONObject(iter.next());
            if (SDKJobj == null) continue;
            SXInterfaceOtherSDK sdk = (SXInterfaceOtherSDK) SXPluginSDK.CreateInstance(SDKJobj.optString("ClassName"));
            if (sdk == null) continue;
            sdk.Init(SDKJobj);
            m_SDKs.add(sdk);
        }
    }

    /**
     * Calls the public method Name of each SDK: with Param where it takes one String, with nothing
     * where it takes none. An SDK without it is skipped.
     */
    public void CustomMethod(String Name, String Param) {
        for (SXInterfaceOtherSDK sdk : m_SDKs) {
            Class<?> clazz = sdk.getClass();
            try {
                try {
                    // The String form is tried first, and the no-argument form is looked up only
                    // when it is missing, so an SDK that has both gets Param.
                    clazz.getMethod(Name, String.class).invoke(sdk, Param);
                } catch (NoSuchMethodException e) {
                    clazz.getMethod(Name).invoke(sdk);
                }
            } catch (NoSuchMethodException e) {
                Log.d("SXPluginSDK", sdk.GetSDKName() + " has no method " + Name);
            } catch (IllegalAccessException | InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }
}
