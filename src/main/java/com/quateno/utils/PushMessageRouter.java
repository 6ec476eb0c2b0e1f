/*
 * Routes a push payload by the prefix of its URL. A link starting with "http" or "HTTP" opens an
 * H5 page through H5_PageForward with the given title. A "native" URL is parsed with URI and its
 * query is split into a key/value map.
 */
package com.quateno.utils;

import android.content.Context;
import android.text.TextUtils;

import com.quateno.h5.utils.H5_PageForward;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;

public class PushMessageRouter {


    public static final String MI_PUSH_CHANNEL = "MIPUSH";

    public static void handlePushMessage(final Context context, String url, boolean isNotify, String title, String message) {
        // A null or empty url does nothing, and so does a url that starts with neither prefix.
        if (!TextUtils.isEmpty(url)) {

            if (url.startsWith("http") || url.startsWith("HTTP")) {
                H5_PageForward.h5ForwardToH5Page(context,url,title,2023,true);
            }else if(url.startsWith("native")){
                try {
                    URI uri = new URI(url);

                    String queryStr = uri.getQuery();

                    HashMap<String,String> valueMap = new HashMap<String, String>();

                    if(!TextUtils.isEmpty(queryStr)){
                        // "a=1&b=2" becomes a→1 and b→2; pairs without "=" are skipped, and a
                        // repeated key keeps its last value.
                        if(queryStr.contains("&")){

                            String[] pairStr = queryStr.split("&");
                            for(int i = 0 ; i < pairStr.length; i++){

                                if(pairStr[i].contains("=")){
                                    // The -1 limit keeps a trailing empty value, so "a=" yields
                                    // a→"" instead of a one-element array.
                                    String[] keyValue =   pairStr[i].split("=", -1);
                                    valueMap.put(keyValue[0], keyValue[1]);
                                }
                            }

                        }else{
                            // A query with a single pair follows the same rule, for example "id=5"
                            // gives id→5.
                            if(queryStr.contains("=")){
                                String[] keyValue =   queryStr.split("=", -1);
                                valueMap.put(keyValue[0], keyValue[1]);
                            }
                        }
                    }

                } catch (URISyntaxException e) {
                    // A URL that URI cannot parse is printed and otherwise ignored.
                    e.printStackTrace();
                }
            }
        }
    }
}
