package com.quateno.h5.droidpluginapi;

import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.util.Log;
import android.webkit.WebView;

import com.common.android.library_common.logutil.LogUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

public final class PluginManager {

    // List of service entries
    private HashMap<String, IPlugin> plugins = new HashMap<String, IPlugin>();
    private HashMap<String, String> services = new HashMap<String, String>();
    protected HashMap<String, String> urlMap = new HashMap<String, String>();

    private final QWJSBridgeFragment ctx;
    private final WebView app;


    /**
     * Constructor.
     */
    public PluginManager(WebView app, QWJSBridgeFragment ctx) {
        this.ctx = ctx;
        this.app = app;
        this.loadPlugins();
    }




    /**
     * Create plugins objects that have been requested by HTML.
     *
     * @param pluginName        The name of the plugin
     * @param className         The plugin class name
     * @return                  IPlugin or null if not found.
     */
    @SuppressWarnings("unchecked")
    private IPlugin addPlugin(String pluginName, String className) {
        try {
            final Class<?> c = getClassByName(className);

            if (isQWJSBridgePlugin(c)) {
                final IPlugin plugin = (IPlugin)c.newInstance();
                this.plugins.put(className, plugin);
                plugin.setContext(this.ctx);
                plugin.setView(this.app);
                plugin.onResume(true);

                return plugin;
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Error adding plugin " + className + ".");
        }
        return null;
    }

    /**
     * Print an error about the missing plugin configuration.
     */
    private void pluginConfigurationMissing() {
        System.err.println("=====================================================================================");
        System.err.println("ERROR: plugin.xml is missing.  Add res/xml/plugins.xml to your project.");
        System.err.println("https://raw.github.com/QWJSBridge/QWJSBridge-android/master/framework/res/xml/plugins.xml");
        System.err.println("=====================================================================================");
    }

    public String exec(final String service, final String action, final String callbackId, final String jsonArgs, boolean async) {
        PluginResult cr = null;
        boolean runAsync = async;
        try {
            final JSONArray args = new JSONArray(jsonArgs);
            final IPlugin plugin = this.getPlugin(service);
            if (plugin != null) {
                runAsync =  runAsync && !plugin.isSynch(action);
                final QWJSBridgeFragment ctx = this.ctx;
                if (runAsync) {
                    Thread t = new Thread(new Runnable() {
                        public void run() {
                            try {
                                PluginResult cr = plugin.execute(action, args, callbackId);
                                int status = cr.getStatus();

                                LogUtil.log(callbackId + "status - " + status + " , "+cr.getJSONString() + "," + cr.getMessage());

                                // Check the success (OK, NO_RESULT & !KEEP_CALLBACK)
                                if (status != PluginResult.Status.NO_RESULT.ordinal() || !cr.getKeepCallback()) {
                                    if ((status == PluginResult.Status.OK.ordinal()) || (status == PluginResult.Status.NO_RESULT.ordinal())) {
                                        ctx.sendJavascript(cr.toSuccessCallbackString(callbackId));
                                    } else {
                                        ctx.sendJavascript(cr.toErrorCallbackString(callbackId));
                                    }
                                }
                            } catch (Exception e) {
                                PluginResult cr = new PluginResult(PluginResult.Status.ERROR, e.getMessage());
                                ctx.sendJavascript(cr.toErrorCallbackString(callbackId));
                            }
                        }
                    });
                    t.start();
                    return "";
                } else {
                    Log.i("exec", action);
                    cr = plugin.execute(action, args, callbackId);
                    if (cr.getStatus() == PluginResult.Status.NO_RESULT.ordinal() && cr.getKeepCallback()) {
                        return "";
                    }
                }
            } else {
                cr = new PluginResult(PluginResult.Status.CLASS_NOT_FOUND_EXCEPTION);
            }
        } catch (JSONException e) {
            System.out.println("ERROR: " + e.toString());
            cr = new PluginResult(PluginResult.Status.JSON_EXCEPTION);
        }


        // If async, then send results to JS
        if (runAsync) {
            if (cr == null) {
                cr = new PluginResult(PluginResult.Status.CLASS_NOT_FOUND_EXCEPTION);
            }
            this.ctx.sendJavascript(cr.toErrorCallbackString(callbackId));
        }

        // Return error result if applicable
        return (cr != null) ? cr.getJSONString() : "{ status: 0, message: 'all good' }";
    }

    /**
     * Get the plugin object that implements the service.
     * If the plugin object does not already exist, then create it.
     * If the service doesn't exist, then return null.
     *
     * @param pluginName
     *            The name of the service.
     * @return IPlugin or null
     */
    public IPlugin getPlugin(String pluginName) {
        String className = this.services.get(pluginName);
        if (this.plugins.containsKey(className)) {
            return this.plugins.get(className);
        }
        return this.addPlugin(pluginName, className);
    }
    /**
     * Load plugins from res/xml/plugins.xml
     */
    public void loadPlugins() {
        int id = ctx.getResources().getIdentifier("plugins", "xml", this.ctx.getActivity().getPackageName());
        if (id == 0) {
            this.pluginConfigurationMissing();
            return;
        }
        String name = "";
        XmlResourceParser xml = ctx.getResources().getXml(id);
        int eventType = -1;
        while (eventType != XmlResourceParser.END_DOCUMENT) {
            if (eventType == XmlResourceParser.START_TAG) {
                String strNode = xml.getName();
                if (strNode.equals("plugin")) {
                    String serviceName = xml.getAttributeValue(null, "value");
                    name = xml.getAttributeValue(null, "name");
                    this.addService(name, serviceName);
                }else if(strNode.equals("url-filter")){
                    this.urlMap.put(xml.getAttributeValue(null, "value"), name);
                }
            }
            try {
                eventType = xml.next();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        xml.close();
    }


    /**
     * Called when the activity is to be shut down.
     * Plugins should stop any long-running processes and clean up internal state.
     */
    public void onDestroy() {
        Iterator<Map.Entry<String, IPlugin>> it = this.plugins.entrySet().iterator();
        while (it.hasNext()) {
            IPlugin plugin = it.next().getValue();
            plugin.onDestroy();
        }
    }

    /**
     * Sends a new intent to all plugins.  Plugins should save the intent, as it may have data that the plugin will
     * process in onResume().
     *
     * @param intent the new intent
     */
    public void onNewIntent(Intent intent) {
        Iterator<Map.Entry<String, IPlugin>> it = this.plugins.entrySet().iterator();
        while (it.hasNext()) {
            IPlugin plugin = it.next().getValue();
            plugin.onNewIntent(intent);
        }
    }

    /**
     * Called when the URL of the webview changes.
     *
     * @param url
     *            The URL that is being changed to.
     * @return	Return false to allow the URL to load, return true to prevent the URL from loading.
     */
    public boolean onOverrideUrlLoading(String url) {
        Iterator<Map.Entry<String, String>> it = this.urlMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();    
            if(url.startsWith(entry.getKey())){
                IPlugin plugin = this.getPlugin(entry.getValue());
                return plugin.onOverrideUrlLoading(url);
            }
        }
        return false;
    }

    /**
     *
     * @param multitasking      Flag indicating if multitasking is turned on for app
     */
    public void onPause(boolean multitasking) {
        Iterator<Map.Entry<String, IPlugin>> it = this.plugins.entrySet().iterator();
        while (it.hasNext()) {
            IPlugin plugin = it.next().getValue();
            plugin.onPause(multitasking);
        }
    }

    /**
     *
     * @param multitasking      Flag indicating if multitasking is turned on for app
     */
    public void onResume(boolean multitasking) {
        Iterator<Map.Entry<String, IPlugin>> it = this.plugins.entrySet().iterator();
        while (it.hasNext()) {
            IPlugin plugin = it.next().getValue();
            plugin.onResume(multitasking);
        }
    }

    /**
     * Get the class, or null if no class name is given.
     *
     * @throws ClassNotFoundException
     */
    @SuppressWarnings("unchecked")
    private Class getClassByName(final String clazz) throws ClassNotFoundException {
        Class c = null;
        if (clazz != null) {
            c = Class.forName(clazz);
        }
        return c;
    }

    /**
     * Return if the plugin is a QWJSBridge Plugin or not.
     */
    @SuppressWarnings("unchecked")
    private boolean isQWJSBridgePlugin(Class c) {
        return (c != null) &&  ( Plugin.class.isAssignableFrom(c) || IPlugin.class.isAssignableFrom(c));
    }

    /**
     * Add an IPlugin entry.
     *
     * @param pluginName    The service name
     * @param className     The plugin class name
     */
    public void addService(String pluginName, String className) {
        this.services.put(pluginName, className);
    }

}
