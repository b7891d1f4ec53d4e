// Stand-in for the Umeng social share service: hands a share to the target platform's app and reports the outcome to the listener.
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;

/**
 * Both targets are WeChat. The WeChat stand-in says WeChat is not installed, so every share
 * ends with STATUS_NOT_INSTALLED.
 */
public class UMSocialService {

    public static final int STATUS_SUCCESS = 200;
    public static final int STATUS_NOT_INSTALLED = 404;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String descriptor;
    private final SocializeConfig config = new SocializeConfig();

    /**
     * The descriptor names the share service of the app, e.g. its package name.
     */
    public UMSocialService(String descriptor) {
        this.descriptor = descriptor;
    }

    public SocializeConfig getConfig() {
        return config;
    }

    /**
     * Shares the text, link and image to the platform. The listener hears onStart at once and
     * onComplete with the status on the main looper.
     */
    public void postShare(Context context, final SHARE_MEDIA platform, String text, String url, String imageUrl,
            final SnsPostListener listener) {
        final boolean installed = WXAPIFactory.createWXAPI(context, descriptor).isWXAppInstalled();
        if (listener != null) {
            listener.onStart();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(platform, installed ? STATUS_SUCCESS : STATUS_NOT_INSTALLED);
                }
            }
        });
    }

    public interface SnsPostListener {
        void onStart();

        void onComplete(SHARE_MEDIA platform, int status);
    }
}
