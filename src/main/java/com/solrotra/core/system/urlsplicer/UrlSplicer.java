package com.solrotra.core.system.urlsplicer;

import com.solrotra.core.system.Solrotra;

public class UrlSplicer {

    private static UrlSplicer instance = null;

    public static UrlSplicer getInstance() {
        if (instance == null) {
            instance = new UrlSplicer();
        }
        return instance;
    }

    /**
     * 拼接事件图片的地址
     *
     * @param imageName 图片名
     * @param orgId     组织Id
     * @param eventId   事件Id
     */
    public String splicerEventImages(String imageName, long orgId,long eventId) {
        // Example: orgId 3, eventId 42 and "a.jpg" give <https
        // base>/resources/basePic/solrotraApp/3/event/42/a.jpg. imageName is appended without any
        // encoding.
        String path = "/resources/basePic/solrotraApp/" + orgId + "/event/" + eventId + "/";
        return Solrotra.getReqConfig().httpConfig.toHttpsUrl() + path + imageName;
    }
}
