package com.valmeza.mike.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

/**
 * Shares a text with a link and a picture to WeChat friends or WeChat moments through the Umeng
 * share service.
 */
public class UmengShareUtils {

	public static UMSocialService mController = new UMSocialService("com.umeng.share");

	public static void postShareWeixinhaoyou(String content, String url, String imageUrl, Activity activity,
			boolean toastSuccess) {
		postShare(SHARE_MEDIA.WEIXIN, content, url, imageUrl, activity, toastSuccess);
	}

	public static void postShareWeixinpengyouquan(String content, String url, String imageUrl, Activity activity,
			boolean toastSuccess) {
		postShare(SHARE_MEDIA.WEIXIN_CIRCLE, content, url, imageUrl, activity, toastSuccess);
	}

	/**
	 * Lets the user pick WeChat friends or moments, then shares there.
	 */
	public static void openShare(final String content, final String url, final String imageUrl,
			final Activity activity, final boolean toastSuccess) {
		new AlertDialog.Builder(activity)
				.setItems(new String[] { "微信好友", "微信朋友圈" }, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						postShare(which == 0 ? SHARE_MEDIA.WEIXIN : SHARE_MEDIA.WEIXIN_CIRCLE, content, url,
								imageUrl, activity, toastSuccess);
					}
				}).show();
	}

	/**
	 * A missing WeChat app is always told; success only when toastSuccess is set.
	 */
	private static void postShare(SHARE_MEDIA platform, String content, String url, String imageUrl,
			final Activity activity, final boolean toastSuccess) {
		mController.postShare(activity, platform, content, url, imageUrl, new UMSocialService.SnsPostListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int status) {
				LogUtil.i("share to " + platform + " status=" + status);
				if (status == UMSocialService.STATUS_NOT_INSTALLED) {
					ToastUtil.show(activity, "您未安装微信，无法分享。");
				} else if (status == UMSocialService.STATUS_SUCCESS && toastSuccess) {
					ToastUtil.show(activity, "分享成功");
				}
			}
		});
	}
}
