// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk); WeChat itself is not here (see openapi/WXAPIFactory).
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
