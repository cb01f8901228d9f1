package com.fenratro.baseclass;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chatuidemo.db.FriendsDao;
import com.easemob.chatuidemo.domain.Friend;
import com.fenratro.entity.CoinSchemeEntity;
import com.fenratro.entity.EventBusMessageEntity;
import com.fenratro.network.BaseNet;
import com.fenratro.utils.SharedUtils;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;
import de.greenrobot.event.EventBus;

/**
 * The app: sets up what every screen needs before the first one starts, keeps the screens that are
 * open, the last location and the coin rules.
 */
public class FenraTroApplication extends Application {

	private static FenraTroApplication instance;

	public SharedUtils sharedUtils;
	public ImageLoader mImageLoader;
	/** The last location found by reFreshLocation; null until one is found. */
	public BDLocation location;
	/** The coin rules, replaced by the life tab once it has loaded them. */
	public CoinSchemeEntity coinSchemeEntity;

	/** Open activities, the first started at index 0. */
	private final List<Activity> activities = new ArrayList<Activity>();
	private LocationClient mLocationClient;

	public static FenraTroApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// instance is set before the other steps, so anything they start can already reach
		// getInstance.
		instance = this;
		// init must come before getInstance, which the next line reads.
		SharedUtils.init(this);
		sharedUtils = SharedUtils.getInstance();
		BaseNet.SetContext(this);
		initImageLoader();
		JPushInterface.init(this);
		// The account and sign parts are filled in at start-up, so getAccount and getSign return
		// non-null before the life tab loads the real rules.
		coinSchemeEntity = new CoinSchemeEntity();
		coinSchemeEntity.setAccount(new CoinSchemeEntity.Account());
		coinSchemeEntity.setSign(new CoinSchemeEntity.Sign());
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				// The list is in creation order. An activity leaves it only when destroyed, so one
				// that has finished but is not yet destroyed is still counted.
				activities.add(activity);
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				activities.remove(activity);
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityResumed(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}
		});
	}

	private void initImageLoader() {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).build();
		// Priority NORM_PRIORITY - 2 is 3. LIFO loads the image asked for last first, which suits
		// lists that scroll past many rows. Disk files are named by the MD5 of the image address.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.defaultDisplayImageOptions(options).build();
		mImageLoader = ImageLoader.getInstance();
		mImageLoader.init(config);
	}

	/** Shows a short toast; may be called from any thread. */
	public void showMsg(final String msg) {
		// A Toast must be created on a thread with a Looper. Calls from other threads are posted
		// to the main one.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		} else {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(FenraTroApplication.this, msg, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	/** The device id sent with login and registration: the IMEI, or the Android id where the IMEI may not be read. */
	public String getIMEI() {
		try {
			String imei = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			if (imei != null) {
				return imei;
			}
		} catch (SecurityException e) {
			// no READ_PHONE_STATE, or a system that no longer gives the IMEI to apps
		}
		// This is used when getDeviceId returns null or throws.
		return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/** Asks for the current location once; when it comes it is kept in location. */
	public void reFreshLocation() {
		if (mLocationClient == null) {
			mLocationClient = new LocationClient(this);
			LocationClientOption option = new LocationClientOption();
			option.setCoorType("bd09ll");
			option.setIsNeedAddress(true);
			option.setIsNeedLocationPoiList(true);
			mLocationClient.setLocOption(option);
			mLocationClient.registerLocationListener(new BDLocationListener() {
				@Override
				public void onReceiveLocation(BDLocation bdLocation) {
					if (bdLocation != null) {
						location = bdLocation;
						// The client stops after the first fix, so each call to reFreshLocation
						// yields at most one location.
						mLocationClient.stop();
						// A fix without a city is kept in location but not announced. The event
						// carries [province, city] as its list and the address as its message.
						if (bdLocation.getCity() != null) {
							EventBusMessageEntity entity = new EventBusMessageEntity();
							entity.setType(EventBusMessageEntity.BAIDU_LOCATION);
							entity.setList(Arrays.asList(bdLocation.getProvince(), bdLocation.getCity()));
							entity.setMsg(bdLocation.getAddrStr());
							EventBus.getDefault().post(entity);
						}
					}
				}
			});
		}
		// If the client is already running, it is asked again. Otherwise start delivers a fix.
		if (mLocationClient.isStarted()) {
			mLocationClient.requestLocation();
		} else {
			mLocationClient.start();
		}
	}

	/** Whether wages are worked out automatically for the user logged in. */
	public boolean getIsAutoCal() {
		// The key is per user: user id "42" reads "42ISAUTOCAL". Switching users therefore
		// switches the setting.
		return sharedUtils.readBoolean(sharedUtils.readString("user_id") + "ISAUTOCAL");
	}

	public void setIsAutoCal(boolean isAutoCal) {
		sharedUtils.writeBoolean(sharedUtils.readString("user_id") + "ISAUTOCAL", isAutoCal);
	}

	/** The chat account of the user logged in. */
	public String getUserName() {
		// For example, user id "42" gives "huanxin_42".
		return "huanxin_" + sharedUtils.readString("user_id");
	}

	/** The chat contacts kept on the phone, by chat account. */
	public Map<String, Friend> getContactList() {
		// A new FriendsDao is made on each call.
		return new FriendsDao(this).getContactList();
	}

	/** Logs out of the chat service. */
	public void logout(EMCallBack callback) {
		EMChatManager.getInstance().logout(callback);
	}

	public String getVersionName(Context context) {
		PackageInfo info = getPackageInfo(context);
		// Returns "" when the package cannot be found. getVersionCode returns 0 in that case.
		return info == null ? "" : info.versionName;
	}

	public int getVersionCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? 0 : info.versionCode;
	}

	private PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/** The Android version, such as "5.1". */
	public String getVersionRelease() {
		return Build.VERSION.RELEASE;
	}

	public String getModel() {
		return Build.MODEL;
	}

	public String getBrand() {
		return Build.BRAND;
	}

	public String getSDK() {
		return String.valueOf(Build.VERSION.SDK_INT);
	}

	/** Finishes the activity on top, the one started last. */
	public void finishUpActivity() {
		if (!activities.isEmpty()) {
			// finish only asks. The activity stays last in the list until it is destroyed, so a
			// second call before then targets it again.
			activities.get(activities.size() - 1).finish();
		}
	}

	/** Finishes the first activity still open, unless it is the only one. */
	public void finishBottomActivity() {
		if (activities.size() > 1) {
			activities.get(0).finish();
		}
	}

	/** Leaves the app: finishes every open activity. */
	public void AppExit(Context context) {
		// This loops over a copy, because the list changes as activities are destroyed.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
	}
}
