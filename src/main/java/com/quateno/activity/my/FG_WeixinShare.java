/*
 * Dialog whose two buttons both call share() with a different WeChat scene. share() reads the
 * title, description and web URL from the arguments written by createArguments, builds a web-page
 * message, sends it through a freshly registered IWXAPI and dismisses the dialog. The arguments
 * are read when a button is tapped, not when the view is created.
 */
package com.quateno.activity.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quateno.activity.FG_DialogBase;
import com.quateno.project.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat share dialog: shares the page webUrl (title + description) to a friend or to moments.
 */
public class FG_WeixinShare extends FG_DialogBase {

    /** imageUrl is kept in the arguments; the share itself carries no thumbnail (callers pass ""). */
    public static Bundle createArguments(String title, String desc, String imageUrl, String webUrl) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("desc", desc);
        bundle.putString("imageUrl", imageUrl);
        bundle.putString("webUrl", webUrl);
        return bundle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_weixin_share, container, false);
        // WXSceneSession sends the link to a single chat; WXSceneTimeline posts it to moments.
        view.findViewById(R.id.tv_share_friend).setOnClickListener(v -> share(SendMessageToWX.Req.WXSceneSession));
        view.findViewById(R.id.tv_share_timeline).setOnClickListener(v -> share(SendMessageToWX.Req.WXSceneTimeline));
        return view;
    }

    private void share(int scene) {
        Bundle args = getArguments();
        // The app id comes from string resources and is registered with the API on every share,
        // before sendReq.
        String appId = getString(R.string.weixin_app_id);
        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), appId);
        api.registerApp(appId);

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = args.getString("webUrl");
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = args.getString("title");
        message.description = args.getString("desc");

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A millisecond timestamp makes each request's transaction string distinct, so WeChat's
        // reply can be matched to this request.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        api.sendReq(req);
        // Dismisses right after handing off to WeChat, without waiting for a result; state loss is
        // allowed because WeChat may already be covering this activity.
        dismissAllowingStateLoss();
    }
}
