// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk); WeChat itself is not here (see openapi/WXAPIFactory).
package com.tencent.mm.opensdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
