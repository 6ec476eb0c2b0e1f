/*
 * Lets the web page drive its hosting page: execute reads the first argument object, matches its
 * integer "type" against AppEnum codes and calls the matching method on ctx cast to
 * FG_WebviewPage. No data goes back to JavaScript; every path ends in NO_RESULT with keepCallback,
 * so PluginManager sends no callback.
 */
package com.quateno.h5.plugin;

import com.quateno.h5.droidpluginapi.Plugin;
import com.quateno.h5.droidpluginapi.PluginResult;
import com.quateno.h5.ui.activity.home.FG_WebviewPage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PI_App extends Plugin {

    private  String callbackId;

    @Override
    public PluginResult execute(String action, JSONArray data, String callbackId) {

        this.callbackId = callbackId;

        try {
            // A missing or non-object first argument throws JSONException, caught below; execution
            // still reaches the NO_RESULT reply.
            JSONObject mJsonObject = data.getJSONObject(0);
            // optInt defaults to 0, which matches no AppEnum code, so a missing type does nothing.
            int thirdLandType = mJsonObject.optInt("type");
            String message = mJsonObject.optString("message");
            String url = mJsonObject.optString("url");

            // Every branch casts ctx to FG_WebviewPage; another host type throws
            // ClassCastException, which this method does not catch. HideProgressDialog (7) closes
            // both the normal and the pay dialog, PayLoad (12) opens the pay dialog, and codes
            // with no branch, such as Share (3), do nothing.
            if (thirdLandType == AppEnum.Title.value()) {
                ((FG_WebviewPage) ctx).setTitle(message);
            }else if (thirdLandType == AppEnum.CallPhone.value()) {
                ((FG_WebviewPage) ctx).callPhone(message);
            }  else if (thirdLandType == AppEnum.Toast.value()) {
                ((FG_WebviewPage) ctx).showToast(message);
            }  else if (thirdLandType == AppEnum.HideShare.value()) {
                ((FG_WebviewPage) ctx).hideShareBtn();
            }  else if (thirdLandType == AppEnum.ShowProgressDialog.value()) {
                ((FG_WebviewPage) ctx).showProgressDialog();
            }  else if (thirdLandType == AppEnum.HideProgressDialog.value()) {
                ((FG_WebviewPage) ctx).hideProgressDialog();
                ((FG_WebviewPage) ctx).hidePayProgressDialog();
            }  else if (thirdLandType == AppEnum.FinshActivity.value()) {
                ((FG_WebviewPage) ctx).getActivity().finish();
            }  else if (thirdLandType == AppEnum.ShowShareItem.value()) {
                ((FG_WebviewPage) ctx).showShareItem();
            }  else if (thirdLandType == AppEnum.PayLoad.value()) {
                ((FG_WebviewPage) ctx).showPayProgressDialog();
            }  else if (thirdLandType == AppEnum.SetTitle.value()) {
                ((FG_WebviewPage) ctx).setTitleWithNull(message);
            }  else if (thirdLandType == AppEnum.OrderFilterName.value()) {
                ((FG_WebviewPage) ctx).setOrderFilterTitleName(message);
            }  else if (thirdLandType == AppEnum.HideOrderFilterName.value()) {
                ((FG_WebviewPage) ctx).hideOrderFilterTitleName();
            } else if (thirdLandType == AppEnum.ForwardHomePage.value()) {
                ((FG_WebviewPage) ctx).forwardHomePage();
            } else if (thirdLandType == AppEnum.CHANGE_PAGE_TYPE.value()) {
                // pageType is read from the nested params object, not the top level:
                // {"type":22,"params":{"pageType":3}} passes 3.
                int pageType = mJsonObject.optJSONObject("params").optInt("pageType");
                ((FG_WebviewPage) ctx).changePageType(pageType);
            } else if(thirdLandType == AppEnum.CUSTOM_IM.value()) {
            } else if (thirdLandType == AppEnum.QD_PAY_SUCCESS.value()) {
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        PluginResult pluginResult = new PluginResult(PluginResult.Status.NO_RESULT);
        pluginResult.setKeepCallback(true);
        return pluginResult;
    }

}
