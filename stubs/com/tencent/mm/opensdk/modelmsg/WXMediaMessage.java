// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk); WeChat itself is not here (see openapi/WXAPIFactory).
package com.tencent.mm.opensdk.modelmsg;

public class WXMediaMessage {
    public String title;
    public String description;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    public interface IMediaObject {
    }
}
