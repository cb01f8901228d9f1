/*
 * Wraps one shared Umeng social service so that any screen can open the share board with text and
 * an image, taken either from a drawable resource or from an image string passed to UMImage. The
 * controller is static, so content set by one call stays until the next call replaces it.
 * Platforms removed through removePlatform stay removed for every later board.
 */
package com.fenratro;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.BitmapFactory;

import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;

public class Share {

	static UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);


	public static void removePlatform(SHARE_MEDIA... medias){
		// An empty varargs call skips the loop and leaves the platform configuration unchanged.
		int shareMediaCount = medias.length;
		if(shareMediaCount > 0){
			for(int i = 0 ; i < shareMediaCount ; i++){
				mController.getConfig().removePlatform(medias[i]);
			}
		}
	}

	public static void openShareBoard(Activity activity,
			String content,Resources res,
			int icoId) {
		mController.setShareContent(content);
		mController.setShareMedia(new UMImage(activity, BitmapFactory.decodeResource(res, icoId))); 
		mController.openShare(activity, false);
	}


	public static void openShareBoard(Activity activity,
			String content, String image) {
		mController.setShareContent(content);
		mController.setShareMedia(new UMImage(activity, image)); 
		mController.openShare(activity, false);
	}

	public void addPlatfromOtherContent(){};

}
