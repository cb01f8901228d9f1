/*
 * Loads the profile for the stored user_id, shows it, lets the user edit each field through pop-up
 * dialogs, and submits the whole profile back. Data flows httpMyData → onInterfaceActionComplete →
 * refreshView, which fills the views and also the fields (province, city, workAgeContent and
 * others) that httpChangeUserInfo later sends. Each dialog writes its choice into a view and,
 * where the server needs another value, into the matching field. The avatar path requests an
 * upload token, captures or picks an image, crops it, uploads the bytes and keeps the returned key
 * in profilePicName. A save with status "0" broadcasts a change and closes the screen.
 */
package com.fenratro.activity.me;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.fenratro.R;
import com.fenratro.adapter.ChildAdapter;
import com.fenratro.adapter.GroupAdapter;
import com.fenratro.adapter.FenraTroDialogAdapter;
import com.fenratro.baseclass.BaseActivity;
import com.fenratro.entity.PersonalDataEntity;
import com.fenratro.entity.QiuNiuEntity;
import com.fenratro.network.BaseNet;
import com.fenratro.network.ChangeUserInfoNet;
import com.fenratro.network.GetQiuNiuToken;
import com.fenratro.network.MyDataNet;
import com.fenratro.ui.CircleImageView;
import com.fenratro.utils.CommonTools;
import com.fenratro.utils.DataUtils;
import com.fenratro.utils.DialogUtils;
import com.fenratro.utils.JPushUtil;
import com.fenratro.utils.NetworkUtils;
import com.fenratro.utils.SharedUtils;
import com.fenratro.utils.ShowTrueContentUtils;
import com.fenratro.utils.TimeUtils;
import com.fenratro.utils.timepicker.ScreenInfo;
import com.fenratro.utils.timepicker.WheelMain;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * Acts as the click listener for its own views and dialog buttons and as the callback for each
 * network request it starts, so onClick dispatches on view id and onInterfaceActionComplete on
 * command type.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class MyDataActivity extends BaseActivity implements View.OnClickListener,
		BaseNet.InterfaceCallback {

	/**
	 * 用于打印log
	 */
	public static final String TAG = "MyDataActivity";

	/**
	 * 出生地
	 */
	private TextView birthPlace;
	/**
	 * 出生年月日
	 */
	private TextView age;
	/**
	 * 从事职业
	 */
	private TextView workType;
	/**
	 * 工作年限
	 */
	private TextView workExper;
	/**
	 * 期望工作地点
	 */
	private TextView expectWorkAddress;
	/**
	 * 在职状态
	 */
	private TextView statusPraesens;
	/**
	 * 自我描述
	 */
	private TextView selfDescription;
	/**
	 * 身份认证
	 */
	private TextView identification;
	/**
	 * 保存
	 */
	private LinearLayout llSave;
	/**
	 * 信用
	 */
	private TextView creditRate;

	/**
	 * Created afresh by each dialogTime call; the sure button in onClick reads the chosen date
	 * from it, so it must exist before that button can fire.
	 */
	private WheelMain wheelMain;
	private Dialog dialogTime;

	private Dialog dialog;

	private ListView groupListView;
	/** 接收子菜单选项 */
	private ListView childListView;
	/** 选择类别的dialog */
	private Dialog dialogType;
	/** 工作年限里面放的数据 */
	private List<String> workAgeList = new ArrayList<String>();
	/** 工作年限dialog的ListView数据简单分配器 */
	private FenraTroDialogAdapter fenraTroDialogAdapter;
	private int isType;
	/** 选择类别dialog的样式 */
	private Dialog dialogRankType;

	/** 头像 */
	private CircleImageView header;

	private TextView userName;// 用户名
	private TextView gender;// 性别
	private EditText nickName;// 昵称
	/**
	 * 保存按钮
	 */
	private TextView tvSave;
	/** 父列表数据源 */
	private List<String> listWorkType;

	/** 父列表对应的子标签数据源 */
	private List<List<String>> subWorkTypelist;

	/** 省列表 */
	private List<String> listware;

	/** 各省对应的城市列表 */
	private List<List<String>> sublist;

	/**
	 * Picker mode: 1 work type, 2 expected work location, 3 birthplace; set in onClick before
	 * dialogRankType and read by the group click, the child click and the handler.
	 */
	private int typeRankSelect;

	/** 期望工作城市的适配器 */
	ChildAdapter childAdapter = null;
	/** 分组适配器 */
	private GroupAdapter groupAdapter;

	/** 城市列表 */
	private List<String> cityList;
	/** 期望工作城市 */
	private String city;
	/**期望工作省*/
	private String province;

	/** 拍摄照片Dialog */
	private Dialog dialogPhoto;

	/** 头像对应的键值 */
	private String profilePicName = "";

	/** 工种对应的值 */
	private String workTypeContent;

	/** 工作年限对应的键值 */
	private String workAgeContent;

	/**
	 * Profile from the last successful load; while it is null refreshView changes nothing.
	 */
	private PersonalDataEntity person;

	/**
	 * Request codes for startActivityForResult; NONE is compared with resultCode instead, and 0 is
	 * the platform value of Activity.RESULT_CANCELED.
	 */
	public static final int NONE = 0;
	public static final int PHOTOHRAPH = 1;
	public static final int PHOTOZOOM = 2;
	public static final int PHOTORESOULT = 3;
	public static final String IMAGE_UNSPECIFIED = "image/*";

	/**
	 * JPEG bytes of the latest cropped photo, written in onActivityResult just before upLoadQiNiu
	 * reads them.
	 */
	private byte[] byteBiymap;

	/**
	 * Created on the first work-type group click and reused by later dialogs, as childAdapter and
	 * childBirthAdapter are for their modes.
	 */
	private ChildAdapter childWorkAdapter;

	/**
	 * Sub-list of the last tapped work-type group; the child click reads the tapped entry from it.
	 */
	private List<String> workTypeList;

	/**
	 * Cities of the last tapped birth province, filled by the handler and read by the child click
	 * in mode 3.
	 */
	private List<String> cityBirthList;
	/**出生省*/
	private String birthProvince;
	/**出生城市*/
	private String birthCity;
	/**父级工种*/
	private String parentWorkType;

	private ChildAdapter childBirthAdapter;

	/**弹框类型：1头像，2性别，3在职状态*/
	private int isRadioType;

	private TextView tvNum;
	/**评价*/
	private RatingBar rbEva;

	private DisplayImageOptions options;

	/**
	 * Character limit for the self-description counter; the counter shows this minus the current
	 * length.
	 */
	private int maxLong;
	/**自我描述TextWatcher监听*/
	TextWatcher mTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
			if (tvNum != null) {
				// With maxLong 100 and 30 characters entered, the counter reads "70".
				tvNum.setText(String.valueOf(maxLong - s.length()));
			}
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_data);
		// Decodes avatars as RGB_565, caches them in memory and on disk, and shows the default
		// header while loading, for an empty URI and on failure.
		options = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.showImageOnLoading(R.drawable.default_header)
				.showImageForEmptyUri(R.drawable.default_header)
				.showImageOnFail(R.drawable.default_header)
				.cacheInMemory(true)
				.displayer(new FadeInBitmapDisplayer(200))
				.cacheOnDisk(true).build();
		// Views are bound before listeners are attached and before the request starts, because
		// addListener and refreshView use those fields.
		initView();
		addListener();
		httpMyData();

		// The pickers read these lists by the same index: sublist.get(i) for the province at
		// listware.get(i) and subWorkTypelist.get(i) for the group at listWorkType.get(i).
		sublist = DataUtils.getAllCity1();
		listware = DataUtils.getAllProvice1();
		listWorkType = DataUtils.getParentWorkType1();
		subWorkTypelist = DataUtils.getSubWorkType1();
	}

	/**
	 * 请求个人资料接口
	 */
	private void httpMyData() {
		// noWifi returns true when a network is available; the request runs on its own thread and
		// its result arrives through onInterfaceActionComplete.
		if (noWifi()) {
			MyDataNet myDataNet = new MyDataNet(SharedUtils.getInstance()
					.readString("user_id"), this);
			new Thread(myDataNet).start();
		}
	}

	private void addListener() {
		// 地点
		birthPlace.setOnClickListener(this);
		// 年龄
		age.setOnClickListener(this);
		// 工作类型
		workType.setOnClickListener(this);
		// 工作年限
		workExper.setOnClickListener(this);
		// 期望工作
		expectWorkAddress.setOnClickListener(this);
		// 在职状态
		statusPraesens.setOnClickListener(this);
		// 自我描述
		selfDescription.setOnClickListener(this);
		// 身份认证
		identification.setOnClickListener(this);
		// 昵称
		nickName.setOnClickListener(this);
		// 头像
		header.setOnClickListener(this);
		// 性别
		gender.setOnClickListener(this);
		llSave.setOnClickListener(this);
	}

	/**
	 * 上传七牛之前先要请求Token
	 */
	private void httpUpLoadQiNiu() {
		// The token result is written to the "qiniutoken" preference in onInterfaceActionComplete
		// and upLoadQiNiu reads that preference later, so this request has to finish before a
		// cropped photo is uploaded.
		if (noWifi()) {
			GetQiuNiuToken getQiuNiuToken = new GetQiuNiuToken(SharedUtils
					.getInstance().readString("token"), SharedUtils
					.getInstance().readString("user_id"), this);
			new Thread(getQiuNiuToken).start();
		}
	}

	/**
	 * 初始化
	 */
	private void initView() {

		// 标题
		setTitle("我的资料");

		birthPlace = (TextView) findViewById(R.id.birth_place);

		// 出生年月日
		age = (TextView) findViewById(R.id.age);

		// 工作类型
		workType = (TextView) findViewById(R.id.work_type);

		// 工作年限
		workExper = (TextView) findViewById(R.id.work_exper);

		// 期望工作
		expectWorkAddress = (TextView) findViewById(R.id.expect_work_address);

		// 在职状态
		statusPraesens = (TextView) findViewById(R.id.status_praesens);

		// 自我描述
		selfDescription = (TextView) findViewById(R.id.self_description);

		// 身份认证
		identification = (TextView) findViewById(R.id.identification_);

		// 信用积分
		creditRate = (TextView) findViewById(R.id.credit_rate);

		// 头像
		header = (CircleImageView) findViewById(R.id.header);

		userName = (TextView) findViewById(R.id.tv_username);
		nickName = (EditText) findViewById(R.id.et_nick_name);
		gender = (TextView) findViewById(R.id.tv_gender);
		llSave = (LinearLayout) findViewById(R.id.save_ly);
		tvSave = (TextView) findViewById(R.id.right_tv);
		rbEva = (RatingBar) findViewById(R.id.eva_rb1);
		tvSave.setVisibility(View.VISIBLE);
		tvSave.setText("保存");

	}

	/**
	 * 先解析我的资料请求到的数据，然后在刷新UI
	 */
	private void refreshView() {
		// Besides filling the views, copies the server values into the fields httpChangeUserInfo
		// submits, so saving without edits resends the loaded province, city, work type, seniority
		// and avatar key.
		if (person != null) {
			province = person.getHope_province();
			city = person.getHope_city();
			birthProvince = person.getNative_province();
			birthCity = person.getNative_city();
			workTypeContent = person.getJob_category();
			workAgeContent = person.getSeniority();
			profilePicName = person.getProfile_pic();
			parentWorkType = person.getParent_category();
			// 出生地
			if (!TextUtils.isEmpty(person.getNative_province())
					&& !TextUtils.isEmpty(person.getNative_city())) {
				// Shows both parts when present, else whichever one is set, else "全国"; the
				// expected work location below follows the same rule.
				birthPlace.setText(person.getNative_province()
						+ person.getNative_city());
			} else if (!TextUtils.isEmpty(person.getNative_province())
					&& TextUtils.isEmpty(person.getNative_city())) {
				birthPlace.setText(person.getNative_province());

			} else if (TextUtils.isEmpty(person.getNative_province())
					&& !TextUtils.isEmpty(person.getNative_city())) {
				birthPlace.setText(person.getNative_city());
			} else if (TextUtils.isEmpty(person.getNative_province())
					&& TextUtils.isEmpty(person.getNative_city())) {
				birthPlace.setText("全国");
			}

			// 生日
			age.setText(person.getAge());
			// 只是展示出来，等待提交的时候在去取需要的； 工作类型
			workType.setText(person.getJob_category());

			// 工作年限
			workExper.setText(ShowTrueContentUtils.getSeniority(person
					.getSeniority()));

			// 期望地址
			if (!TextUtils.isEmpty(person.getHope_province())
					&& !TextUtils.isEmpty(person.getHope_city())) {
				expectWorkAddress.setText(person.getHope_province()
						+ person.getHope_city());
			} else if (!TextUtils.isEmpty(person.getHope_province())
					&& TextUtils.isEmpty(person.getHope_city())) {
				expectWorkAddress.setText(person.getHope_province());

			} else if (TextUtils.isEmpty(person.getHope_province())
					&& !TextUtils.isEmpty(person.getHope_city())) {
				expectWorkAddress.setText(person.getHope_city());
			} else if (TextUtils.isEmpty(person.getHope_province())
					&& TextUtils.isEmpty(person.getHope_city())) {
				expectWorkAddress.setText("全国");
			}

			// 在职状态
			statusPraesens.setText(person.getWork_status());

			// 自我描述
			selfDescription.setText(person.getDescription());
			// The score is parsed as an integer and halved, so "7" shows as 3.5 stars.
			rbEva.setRating(Integer.parseInt(person.getAvedesscore())/2f);
			// 昵称
			userName.setText(person.getUsername());
			// 性别
			gender.setText(person.getSex());
			// 个人昵称
			nickName.setText(person.getUsername());
			Log.i("pic", person.getProfile_pic() + "");
			// 头像
			application.mImageLoader.displayImage(person.getProfile_pic(),
					header, options);

		}

	}

	/**
	 * 工作年限选择
	 */
	public void dialogType() {
		final View viewType = LayoutInflater.from(mContext).inflate(
				R.layout.dialog_type, null);// 选择项布局
		dialogType = new Dialog(mContext, R.style.dialog);// 选择项弹窗
		dialogType.setCancelable(true);
		dialogType.setCanceledOnTouchOutside(true);
		dialogType.setContentView(viewType);
		ListView listView = (ListView) dialogType
				.findViewById(R.id.dialog_select);

		// The list is filled from the work_age array only on the first open, so reopening the
		// dialog adds no duplicates.
		if (workAgeList.size() == 0) {
			// 工作年限直接从资源中拿
			String list[] = getResources().getStringArray(R.array.work_age);
			for (int i = 0; i < list.length; i++) {
				workAgeList.add(list[i]);
			}
			fenraTroDialogAdapter = new FenraTroDialogAdapter(this, workAgeList);
		} else {
			fenraTroDialogAdapter = new FenraTroDialogAdapter(this, workAgeList);
		}
		listView.setAdapter(fenraTroDialogAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
				// 拿到适配器里的标签
				workExper.setText(workAgeList.get(arg2));

				// The saved value is the one-based position, so tapping the first entry stores
				// "1"; it relies on the order of R.array.work_age.
				workAgeContent = new StringBuilder().append(arg2 + 1)
						.toString();

				dialogType.dismiss();
			}
		});
		DialogUtils.dialogSet(dialogType, mContext, Gravity.CENTER, 0.95, 1, true,
				false, true);

		dialogType.show();
	}

	/**
	 * 时间选择器
	 */
	public void dialogTime() {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		final View timepickerview = inflater.inflate(R.layout.dialog_time,
				null);
		dialogTime = new Dialog(mContext, R.style.dialog);
		dialogTime.setCancelable(true);
		dialogTime.setCanceledOnTouchOutside(true);
		dialogTime.setContentView(timepickerview);

		ScreenInfo screenInfo = new ScreenInfo(MyDataActivity.this);
		wheelMain = new WheelMain(timepickerview, false);
		wheelMain.screenheight = screenInfo.getHeight();
		// The wheels start at the current date and time.
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DATE);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int min = calendar.get(Calendar.MINUTE);
		wheelMain.initDateTimePicker(year, month, day, hour, min);

		Button sureBtn = (Button) dialogTime.findViewById(R.id.sure);
		Button cancelBtn = (Button) dialogTime.findViewById(R.id.cancel);

		TextView titleTime = (TextView) dialogTime.findViewById(R.id.titleTime);

		/**
		 * 设置弹窗标题
		 */
		titleTime.setText("请选择出生年月日");
		// Both buttons route to onClick, which handles R.id.sure and R.id.cancel.
		sureBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);

		DialogUtils.dialogSet(dialogTime, mContext, Gravity.CENTER, 0.95, 1, true,
				false, true);

		dialogTime.show();

	}

	/**
	 * 控件的点击事件
	 */
	@Override
	public void onClick(View v) {
		// Dispatches on view id; typeRankSelect and isRadioType are set before the shared dialogs
		// open, and their handlers branch on them.
		switch (v.getId()) {
		case R.id.birth_place:
			typeRankSelect = 3;
			dialogRankType();
			break;
		case R.id.work_type:
			typeRankSelect = 1;
			dialogRankType();
			break;
		case R.id.work_exper:
			dialogType();
			break;
		case R.id.expect_work_address:
			typeRankSelect = 2;
			dialogRankType();
			break;
		case R.id.status_praesens:
			isRadioType=3;
			dialogPhoto();
			break;
		case R.id.age:
			dialogTime();
			break;
		case R.id.header:
			// The upload token is requested as soon as the avatar is tapped, so it can arrive
			// while the user takes or picks a photo.
			httpUpLoadQiNiu();
			isRadioType = 1;
			dialogPhoto();

			break;
		case R.id.cancel:
			dialogTime.dismiss();
			break;
		case R.id.sure:
			// Rejects a date later than now; otherwise keeps only the date part, so "1990-05-12
			// 08:30" shows as "1990-05-12".
			if(TimeUtils.dateToTimeStamp("yyyy-MM-dd HH:mm", wheelMain.getTime())>System.currentTimeMillis()){
				CommonTools.showShortToast(mContext, "出生年月不能大于当前时间");
				return;
			}
			age.setText(wheelMain.getTime().substring(0, 10));
			dialogTime.dismiss();
			break;
		case R.id.tv_gender:
			isRadioType = 2;
			dialogPhoto();
			break;
		case R.id.save_ly:
			// An empty nickname blocks saving; no other field is checked here.
			if(nickName.getText().toString().isEmpty()){
				application.showMsg("请输入姓名");
			}else{
				httpChangeUserInfo();
			}
			break;
		case R.id.tv_photo:
			// The same two buttons mean camera or album, one gender or the other, or one work
			// status or the other, depending on isRadioType.
			if (isRadioType == 1) {
				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera writes the full image to temp.jpg in external storage, which
				// onActivityResult reads back under PHOTOHRAPH.
				intent.putExtra(
						MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(Environment
								.getExternalStorageDirectory(),
								"temp.jpg")));
				startActivityForResult(intent, PHOTOHRAPH);

			} else if (isRadioType == 2) {
				gender.setText("男");
			}else if (isRadioType==3) {
				statusPraesens.setText("找活干");
			}
			dialogPhoto.dismiss();
			break;
		case R.id.tv_image:
			if (isRadioType == 1) {
				Intent intent = new Intent(
						Intent.ACTION_PICK, null);
				intent.setDataAndType(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						IMAGE_UNSPECIFIED);
				// The picked image's URI is cropped in onActivityResult under PHOTOZOOM.
				startActivityForResult(intent, PHOTOZOOM);
			} else if (isRadioType == 2) {
				gender.setText("女");
			}else if (isRadioType==3) {
				statusPraesens.setText("有活干");
			}
			dialogPhoto.dismiss();
			break;
		}
	}

	/**
	 * 裁剪图片方法实现
	 * 
	 * @param uri
	 */
	public void startPhotoZoom(Uri uri) {
		// Asks a crop activity for a 4:3 crop returned as a bitmap in the result extras under
		// "data", which onActivityResult reads under PHOTORESOULT.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 4);
		intent.putExtra("aspectY", 3);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 80);
		intent.putExtra("outputY", 64);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTORESOULT);
	}

	/**
	 * 选择相册或者照片的时候的弹出框，也用于选择性别和在职状态
	 */
	private void dialogPhoto() {
		final View viewType = LayoutInflater.from(mContext).inflate(
				R.layout.dialog_my_photo, null);// 选择项布局
		dialogPhoto = new Dialog(mContext, R.style.dialog);// 选择项弹窗
		dialogPhoto.setCancelable(true);
		dialogPhoto.setCanceledOnTouchOutside(true);
		dialogPhoto.setContentView(viewType);
		TextView tvPhoto = (TextView) dialogPhoto.findViewById(R.id.tv_photo);
		TextView tvImage = (TextView) dialogPhoto.findViewById(R.id.tv_image);
		// Labels follow isRadioType, which the caller sets first; for any other value the layout's
		// own texts stay.
		if (isRadioType == 1) {
			tvPhoto.setText("拍照");
			tvImage.setText("相册");
		} else if (isRadioType == 2) {
			tvPhoto.setText("男");
			tvImage.setText("女");
		}else if (isRadioType==3) {
			tvPhoto.setText("找活干");
			tvImage.setText("有活干");
		}
		tvPhoto.setOnClickListener(this);
		tvImage.setOnClickListener(this);
		DialogUtils
				.dialogSet(dialogPhoto, mContext, Gravity.CENTER, 0.95, 1, true, false, true);
		dialogPhoto.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled capture, pick or crop stops the chain here.
		if (resultCode == NONE)
			return;
		// 拍照
		if (requestCode == PHOTOHRAPH) {
			// 设置文件保存路径这里放在跟目录下
			File picture = new File(Environment.getExternalStorageDirectory()
					+ "/temp.jpg");
			// The camera result is taken from temp.jpg rather than from data, so this step comes
			// before the null check on data.
			startPhotoZoom(Uri.fromFile(picture));
		}
		// Album and crop results carry their payload in data, so both need it.
		if (data == null)
			return;
		// 读取相册缩放图片
		if (requestCode == PHOTOZOOM) {
			startPhotoZoom(data.getData());
		}
		// 处理结果
		if (requestCode == PHOTORESOULT) {
			Bundle extras = data.getExtras();
			if (extras != null) {
				// The cropped bitmap is compressed to JPEG at quality 75, uploaded and shown at
				// once; profilePicName changes only when the upload reports status 200.
				Bitmap photo = extras.getParcelable("data");
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				photo.compress(Bitmap.CompressFormat.JPEG, 75, stream);
				byteBiymap = stream.toByteArray();
				upLoadQiNiu();
				header.setImageBitmap(photo);
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Builds the two-level picker used for work type, expected location and birthplace: the group
	 * list shows first and the child list after a group tap.
	 */
	public void dialogRankType() {
		View viewRankType = LayoutInflater.from(mContext).inflate(
				R.layout.bottom_layout, null);
		dialogRankType = new Dialog(mContext, R.style.dialog);
		dialogRankType.setCancelable(true);
		dialogRankType.setCanceledOnTouchOutside(true);
		dialogRankType.setContentView(viewRankType);

		groupListView = (ListView) dialogRankType
				.findViewById(R.id.listView1); // 分组列表
		childListView = (ListView) dialogRankType.findViewById(R.id.listView2); // 子列表

		// Work types use their own parent list; both location modes share the province list.
		if (typeRankSelect == 1) {
			groupAdapter = new GroupAdapter(this, listWorkType);
		} else if (typeRankSelect == 2) {
			groupAdapter = new GroupAdapter(this, listware);
		} else if (typeRankSelect == 3) {
			groupAdapter = new GroupAdapter(this, listware);

		}

		// Each open starts with the group list visible and the child list hidden; MyItemClick and
		// the handler swap them.
		groupListView.setVisibility(View.VISIBLE);
		groupListView.setAdapter(groupAdapter);
		groupListView.setOnItemClickListener(new MyItemClick());

		childListView.setVisibility(View.GONE);
		childListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
				switch (typeRankSelect) {
				case 1:
					// 设置工作类型
					workTypeContent = workTypeList.get(position);
					workType.setText(workTypeList.get(position));
					
					// The chosen work type is also registered as push tags: split on commas, each
					// piece validated; on an invalid piece a message is shown and the method
					// returns before dismiss, so the dialog stays open with the new text already
					// shown.
					String[] sArray = workTypeContent.split(",");
					Set<String> tagSet = new LinkedHashSet<String>();
					for (String sTagItme : sArray) {
						if (!JPushUtil.isValidTagAndAlias(sTagItme)) {
							application
									.showMsg(getResources()
											.getString(
													R.string.error_tag_gs_empty));
							return;
						}
						tagSet.add(sTagItme);
					}
					//调用JPush API设置Tag
					handler.sendMessage(handler.obtainMessage(MSG_SET_TAGS,
							tagSet));
					
					break;
				case 2:
					// 期望工作城市
					city = cityList.get(position);
					// province was set by the group click, so the text joins the chosen province
					// and city.
					expectWorkAddress.setText(province + city);
					break;
				case 3:
					//出生地
					birthCity = cityBirthList.get(position);
					birthPlace.setText(birthProvince + birthCity);
					break;
				}
				dialogRankType.dismiss();
			}
		});
		DialogUtils.dialogSet(dialogRankType, mContext, Gravity.CENTER, 0.95, 1,
				true, false, true);
		dialogRankType.show();
	}

	/**
	 * Message id for setting push tags, distinct from 20, which fills the child list.
	 */
	private static final int MSG_SET_TAGS = 1002;
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Posted by MyItemClick after it has set the child adapter for the current mode, so
			// that adapter is non-null here; msg.arg1 is the tapped group index.
			case 20:
				groupAdapter.notifyDataSetChanged();
				groupListView.setVisibility(View.GONE);
				if (typeRankSelect == 1) {
					workTypeList = subWorkTypelist.get(msg.arg1);

					childWorkAdapter.setChildData(workTypeList);
					childWorkAdapter.notifyDataSetChanged();
				} else if (typeRankSelect == 2) {
					cityList = sublist.get(msg.arg1);

					childAdapter.setChildData(cityList);
					childAdapter.notifyDataSetChanged();
				}else if (typeRankSelect==3) {
					cityBirthList = sublist.get(msg.arg1);

					childBirthAdapter.setChildData(cityBirthList);
					childBirthAdapter.notifyDataSetChanged();
				}
				break;
            case MSG_SET_TAGS:
                // Sets the tag set with a null alias; the result comes back through mTagsCallback.
                JPushInterface.setAliasAndTags(getApplicationContext(),
                        null, (Set<String>) msg.obj, mTagsCallback);
                break;
			}
		}
	};
	
	private final TagAliasCallback mTagsCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            

            // Code 0 and unlisted codes do nothing; 6002 posts the same tags again after 60 000
            // ms, and only while connected.
            switch (code) {
            case 0: 
                
                break;

            case 6002: 
                // 设置失败时，有网络则一分钟后重试
                if (JPushUtil.isConnected(getApplicationContext())) {
                    handler.sendMessageDelayed(handler.obtainMessage(MSG_SET_TAGS, tags), 1000 * 60);
                }
                break;

            default:
                
            }

        }

    };

	// 分组列表点击，根据选择的类型显示对应的子列表
	class MyItemClick implements AdapterView.OnItemClickListener {
		public void onItemClick(AdapterView<?> parent, final View view,
                                final int position, long id) {
			// Keeps the chosen parent value (work-type group or province) before posting message
			// 20; the handler fills the child list from the same position.
			childListView.setVisibility(View.VISIBLE);
			groupAdapter.setSelectedPosition(position);
			if (typeRankSelect == 1) {
				if (childWorkAdapter == null) {
					childWorkAdapter = new ChildAdapter(MyDataActivity.this);
				}
				childListView.setAdapter(childWorkAdapter);
				parentWorkType = listWorkType.get(position);
			} else if (typeRankSelect == 2) {
				if (childAdapter == null) {
					childAdapter = new ChildAdapter(MyDataActivity.this);
				}
				childListView.setAdapter(childAdapter);
				//期望工作省
				province = listware.get(position);
			} else if (typeRankSelect == 3) {
				if (childBirthAdapter==null) {
					childBirthAdapter = new ChildAdapter(MyDataActivity.this);
				}
				childListView.setAdapter(childBirthAdapter);
				//出生地省
				birthProvince=listware.get(position);

			}
			Message msg = new Message();
			msg.what = 20;
			msg.arg1 = position;
			handler.sendMessage(msg);
		}
	}

	/**
	 * 请求修改信息接口
	 */
	private void httpChangeUserInfo() {
		// Every field is read from the views or from values kept by refreshView and the dialogs;
		// gender and work status are sent as their displayed text.
		if (noWifi()) {
			showProgress("正在保存");
			ChangeUserInfoNet changeUserInfoNet = new ChangeUserInfoNet(
					nickName.getText().toString(), gender.getText().toString(),
					null, null, null, parentWorkType,workTypeContent,
					// 时间只取到年
					(TextUtils.isEmpty(age.getText().toString()) ? age
							.getText().toString()
							: ((TextUtils.isEmpty(age.getText().toString()) ? age
									.getText().toString() : (age.getText()
									.toString().length() >= 4 ? age.getText()
									.toString().substring(0, 4) : age.getText()
									.toString()))))// 年份,
					// 先取到字符串，在确定是否大于4，如果大于4，来进行截位，返回起始的四位
					, birthProvince, birthCity,// 出生地
					province, city,// 期望地点
					statusPraesens.getText().toString(), workAgeContent,
					selfDescription.getText().toString(), profilePicName, this);
			new Thread(changeUserInfoNet).start();
		}
	}

	/**
	 * 判断是否有网
	 */
	private boolean noWifi() {
		// Returns true when a network is available and false, after a toast, when not; callers
		// proceed only on true.
		if (!NetworkUtils.isNetworkAvailable(mContext)) {
			CommonTools.showShortToast(mContext, "没有网络");
			return false;
		} else {
			return true;
		}
	}

	/* 上传图片到七牛 */
	private void upLoadQiNiu() {
		if (noWifi()) {
			// Uploads with a null key and the token stored under "qiniutoken"; on status 200 the
			// response JSON is parsed with fastjson and its key kept in profilePicName for the
			// next save.
			byte[] data = byteBiymap;
			String key = null;
			String token = SharedUtils.getInstance().readString("qiniutoken");
			UploadManager uploadManager = new UploadManager();
			uploadManager.put(data, key, token, new UpCompletionHandler() {
				@Override
				public void complete(String key, ResponseInfo info,
                                     JSONObject response) {
					// info.error中包含了错误信息，可打印调试
					// 上传成功后记下返回的key，保存时提交到自己的服务器
					if (info.statusCode == 200) {
						QiuNiuEntity qiuNiuEntity = com.alibaba.fastjson.JSONObject.parseObject(
								response.toString(), QiuNiuEntity.class);
						profilePicName = qiuNiuEntity.getKey();
					}
				}
			}, null);
		}
	}

	/**
	 * 发送广播接收改变之后的个人信息
	 */
	private void sendBroadcastChangeUserInfo() {
		// The broadcast carries only the "changeuserinfo" action and no extras, so receivers
		// reload the profile themselves.
		Intent intent = new Intent();
		intent.setAction("changeuserinfo");
		sendBroadcast(intent);
	}

	/**
	 * 得到数据后更新界面
	 */
	@Override
	public void onInterfaceActionComplete(int cmdType, BaseNet object) {
		// Closes any progress shown by httpChangeUserInfo; the command type tells which request
		// finished and which class the result is cast to.
		dismissProgress();
		if (cmdType == 8195) {
			MyDataNet myDataNet = (MyDataNet) object;
			// A non-"0" status on the profile load or the token request shows the server message
			// instead.
			if ("0".equals(myDataNet.getStatus())) {
				person = myDataNet.getPersonalDataEntity();
				refreshView();
			} else {
				CommonTools.showShortToast(mContext, myDataNet.getMsg());
			}
		} else if (cmdType == 8211) {
			ChangeUserInfoNet changeUserInfoNet = (ChangeUserInfoNet) object;
			CommonTools.showShortToast(mContext, changeUserInfoNet.getMsg());
			// The saved picture and username are cached locally only if the response carries an
			// entity. The broadcast and finish() happen only when the save succeeds.
			if (changeUserInfoNet.getPersonalDataEntity() != null) {
				SharedUtils.getInstance().writeString(
						"profile_pic",
						changeUserInfoNet.getPersonalDataEntity()
								.getProfile_pic());
				SharedUtils.getInstance().writeString(
						"username",
						changeUserInfoNet.getPersonalDataEntity()
								.getUsername());
			}

			if ("0".equals(changeUserInfoNet.getStatus())) {
				sendBroadcastChangeUserInfo();
				finish();
			}
		} else if (cmdType == 8210) {
			GetQiuNiuToken getQiuNiuToken = (GetQiuNiuToken) object;
			if ("0".equals(getQiuNiuToken.getStatus())) {
				// Stored for upLoadQiNiu, which reads the token from this preference.
				SharedUtils.getInstance().writeString("qiniutoken",
						getQiuNiuToken.getResult());
			} else {
				CommonTools.showShortToast(this, getQiuNiuToken.getMsg());
			}
		}
	}

	/**
	 * 错误提示
	 */
	@Override
	public void onInterfaceErrorComplete(VolleyError error) {
		dismissProgress();
		if (error != null) {
			// A 500 response gets a server-error message, any other failure a generic one, and a
			// null error a connection message.
			if (error.networkResponse != null
					&& error.networkResponse.statusCode == 500) {
				application.showMsg("服务器出错");
			} else {
				application.showMsg("请求失败");
			}
		} else {
			application.showMsg("连接出错");
		}
	}

}
