/*
 * Runs the personal identity-verification screen: on creation it requests a Qiniu upload token and
 * the user's current certification record, and refreshView then decides which fields are shown,
 * locked or editable. Photos picked in SelectPictureActivity come back in onActivityResult, are
 * scaled, added to the static Bimp.upSuInfo list that GridAdapter renders, and uploaded with the
 * stored token; each successful upload adds its returned key to list and sets picisready.
 * Submitting checks the five text fields and picisready before sending them with list. Network
 * results return through onInterfaceActionComplete, dispatched by cmdType, or through
 * onInterfaceErrorComplete. Bimp state is static, so it is reset in onCreate, in onDestroy, and in
 * onActivityResult when a selection comes back in mode 2.
 */
package com.fenratro.activity.me;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.fenratro.R;
import com.fenratro.baseclass.BaseActivity;
import com.fenratro.entity.QiuNiuEntity;
import com.fenratro.entity.UserInfoCert;
import com.fenratro.entity.FenraTroDetailsImageInfo;
import com.fenratro.network.BaseNet;
import com.fenratro.network.GetIDCardInfoNet;
import com.fenratro.network.GetQiuNiuToken;
import com.fenratro.network.MyAuthenticationNet;
import com.fenratro.network.UserInfoCertNet;
import com.fenratro.selectpicture.activity.SelectPictureActivity;
import com.fenratro.utils.CommonTools;
import com.fenratro.utils.FileCache;
import com.fenratro.utils.ImageBig;
import com.fenratro.utils.NetworkUtils;
import com.fenratro.utils.SharedUtils;
import com.fenratro.utils.album.Bimp;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as its own click listener and as the callback for every BaseNet request it starts, so one
 * method receives the submission, certificate and token replies and tells them apart only by
 * cmdType.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class PersonIdentificationActivity extends BaseActivity implements OnClickListener ,BaseNet.InterfaceCallback{


	private LinearLayout li_example;

	public static Bitmap bimap;
	private GridAdapter adapter;
	private GridView photo;
	private LinearLayout companyidentify;
	private EditText identificationID;
	private EditText identificationName;
	private EditText identificationGender;
	private EditText identificationAddr;
	private EditText identificationBirthday;
	private TextView tvIdentificationContent;
	private TextView tvIdentificationName;
	private TextView tvIdentification;
	private ImageView ivIdentification;
	private TextView tvPhoto;
	private TextView tvTransPhoto;
	private TextView right;
	/**
	 * Camera target path set by photo(): the image cache directory plus the current time in
	 * milliseconds and ".jpg", so each capture gets a new file name.
	 */
	private  String OUTPUTFILEPATH2;
	protected   Dialog dialog;
	private   String  path;
	private FileCache fileCache;
	/**
	 * Qiniu keys of successfully uploaded images, added in the order uploads complete rather than
	 * the order of selection; sent with the submission and cleared only when a selection returns
	 * in mode 2.
	 */
	private List<String> list=new ArrayList<String>();
	/**
	 * Set true by a successful upload and false by a failed one, so it follows the most recent
	 * upload result; submission is refused while it is false.
	 */
	private boolean picisready=false;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_identification_person);

		initView();
		fileCache=new FileCache(mContext);
		// Bimp fields are static and outlive this activity, so the picture list and the loader's
		// index are cleared together here before uploads use them.
		Bimp.max=0;
		Bimp.upSuInfo.clear();
		// The token is stored under "qiniutoken" when its reply arrives, and upLoadQiNiu reads it
		// from there; the certificate request that follows decides the layout.
		httpUpLoadQiNiu();
		httpGetUserInfoCert();

	}
	
	private void httpGetUserInfoCert() {
		// The progress shown here is dismissed in onInterfaceActionComplete or
		// onInterfaceErrorComplete, both of which dismiss it unconditionally.
		showDefaultProgress();
		UserInfoCertNet net=new UserInfoCertNet(SharedUtils.getInstance().readString("token"), SharedUtils.getInstance().readString("user_id"), this);
		CommonTools.ThreadPool(net);
	}

	private void initView() {
		setTitle("个人认证");
		companyidentify = (LinearLayout) findViewById(R.id.save_ly);
		right=(TextView)findViewById(R.id.right_tv);
		right.setVisibility(View.VISIBLE);
		right.setText("提交");
		identificationName = (EditText) findViewById(R.id.et_identification_name);
		identificationID = (EditText) findViewById(R.id.et_identification_id);
		identificationGender = (EditText) findViewById(R.id.et_identification_gender);
		identificationAddr = (EditText) findViewById(R.id.et_identification_addr);
		identificationBirthday= (EditText) findViewById(R.id.et_identification_birthday);
		tvIdentificationContent = (TextView) findViewById(R.id.tv_identification_id);
		tvIdentificationName = (TextView) findViewById(R.id.tv_identification_name);
		tvIdentification= (TextView) findViewById(R.id.tv_identification);
		ivIdentification = (ImageView) findViewById(R.id.iv_identification);
		tvPhoto = (TextView) findViewById(R.id.tv_photo);
		tvTransPhoto = (TextView) findViewById(R.id.tv_trans_photo);
		photo = (GridView) findViewById(R.id.gv_photo);
		companyidentify.setOnClickListener(this);
		li_example = (LinearLayout) findViewById(R.id.li_example);

		photo.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new GridAdapter(this);
		// update() starts the background loader, which posts refreshes until Bimp.max catches up
		// with upSuInfo.
		adapter.update();
		photo.setAdapter(adapter);
		// The picture grid and example stay hidden until refreshView shows them for an unverified
		// or rejected user.
		photo.setVisibility(View.GONE);
		li_example.setVisibility(View.GONE);
		photo.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				// The grid always has one more cell than upSuInfo entries and only that last cell
				// opens the picker; with two images, position 2 opens it, allowing at most 4
				// pictures, with request code 12.
				if (position == Bimp.upSuInfo.size()) {  
					Intent intents = new Intent(mContext, SelectPictureActivity.class);	
					intents.putExtra("intent_max_num", 4);
					startActivityForResult(intents, 12);
				}
			}
		});

		identificationID.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {

				// When the ID field loses focus its text is looked up; on errnum "0" birthday and
				// address are filled and sex codes M, F and N become the shown gender labels, any
				// other code leaving the field unchanged. On error the message is shown and focus
				// returns to the field, so the next focus loss repeats the lookup.
				if (!hasFocus ) {
					GetIDCardInfoNet net=new GetIDCardInfoNet(mContext, identificationID.getText().toString(), new GetIDCardInfoNet.GetIDInfoInterfaceCallback() {
						@Override
						public void onInterfaceComplete(int cmdType, final GetIDCardInfoNet obj) {
							// The lookup runs on the thread pool, so the view updates are posted
							// to the UI thread.
							runOnUiThread(new Runnable() {
								public void run() {
										if(obj.getErrnum().equals("0")){
											identificationBirthday.setText(obj.getBirthday());
											identificationAddr.setText(obj.getAddress());
											if(obj.getSex().equals("M")){
												identificationGender.setText("男");
											}else if(obj.getSex().equals("F")){
												identificationGender.setText("女");
											}else if(obj.getSex().equals("N")){
												identificationGender.setText("未知");
											}
										}else{
											application.showMsg(obj.getMsg());
											identificationID.requestFocus();
										}
								}
							});
						}

					});


					CommonTools.ThreadPool(net);
				}
			}
		});
	}

	/**
	 * Chooses the layout from verifystatus: 1 (personal) and 2 (company) fill and lock every field
	 * and hide the submit button and grid; for 0, status 3 (in review) locks the stored values,
	 * status 2 (rejected) refills them editable with grid and example shown, status 1 changes
	 * nothing, and any other status shows a fresh form with only the name filled.
	 */
	private void refreshView(UserInfoCert userInfoCert) {
		String certStatus = userInfoCert.getVerifystatus();//0 未认证 1 是个人 2 是企业
		String certName = userInfoCert.getCert_name();
		String status = userInfoCert.getStatus();
		// 2 被要求修改 3 审核中，仅在未认证时有效
		if ("1".equals(certStatus)) {
			companyidentify.setVisibility(View.GONE);
			identificationName.setText(certName);
			identificationName.setEnabled(false);
			identificationID.setText(userInfoCert.getCert_num());
			identificationID.setEnabled(false);
			identificationAddr.setText(userInfoCert.getNative_detail());
			identificationAddr.setEnabled(false);
			identificationBirthday.setText(userInfoCert.getAge());
			identificationBirthday.setEnabled(false);
			identificationGender.setText(userInfoCert.getRel_sex());
			identificationGender.setEnabled(false);
			ivIdentification.setImageDrawable(getResources().getDrawable(
					R.drawable.pic_me));
			tvIdentification.setText("您已通过实名认证");
			tvIdentificationName.setText("真实姓名");
			tvIdentificationContent.setText("身份证");
			tvPhoto.setText("证件审核");
			tvTransPhoto.setText("已审核");
			photo.setVisibility(View.GONE);
			li_example.setVisibility(View.GONE);
		} else if ("2".equals(certStatus)) {
			companyidentify.setVisibility(View.GONE);
			li_example.setVisibility(View.GONE);
			identificationName.setText(certName);
			identificationName.setEnabled(false);
			identificationID.setText(userInfoCert.getCert_num());
			identificationID.setEnabled(false);
			identificationAddr.setText(userInfoCert.getNative_detail());
			identificationAddr.setEnabled(false);
			identificationBirthday.setText(userInfoCert.getAge());
			identificationBirthday.setEnabled(false);
			identificationGender.setText(userInfoCert.getRel_sex());
			identificationGender.setEnabled(false);
			ivIdentification.setImageDrawable(getResources().getDrawable(
					R.drawable.pic_company));
			tvIdentification.setText("您已通过企业认证");
			tvIdentificationName.setText("企业名称");
			tvIdentificationContent.setText("营业执照");
			tvPhoto.setText("证件审核");
			tvTransPhoto.setText("已审核");
			photo.setVisibility(View.GONE);
		} else if ("0".equals(certStatus)) {//未认证
			ivIdentification.setImageDrawable(getResources().getDrawable(
					R.drawable.pic_no_renzheng));
			if ("3".equals(status)) {
				companyidentify.setVisibility(View.GONE);
				li_example.setVisibility(View.GONE);
				identificationName.setText(certName);
				identificationName.setEnabled(false);
				identificationID.setText(userInfoCert.getCert_num());
				identificationID.setEnabled(false);
				identificationAddr.setText(userInfoCert.getNative_detail());
				identificationAddr.setEnabled(false);
				identificationBirthday.setText(userInfoCert.getAge());
				identificationBirthday.setEnabled(false);
				identificationGender.setText(userInfoCert.getRel_sex());
				identificationGender.setEnabled(false);
				tvIdentification.setText("正在审核");
				tvPhoto.setText("证件审核");
				tvTransPhoto.setText("审核中");
				photo.setVisibility(View.GONE);
			}else if ("2".equals(status)) {
				companyidentify.setVisibility(View.VISIBLE);
				identificationName.setText(certName);
				identificationName.setEnabled(true);
				identificationID.setText(userInfoCert.getCert_num());
				identificationID.setEnabled(true);
				identificationAddr.setText(userInfoCert.getNative_detail());
				identificationAddr.setEnabled(true);
				identificationBirthday.setText(userInfoCert.getAge());
				identificationBirthday.setEnabled(true);
				identificationGender.setText(userInfoCert.getRel_sex());
				identificationGender.setEnabled(true);
				tvIdentification.setText("抱歉，审核不能通过，请重新填写");
				photo.setVisibility(View.VISIBLE);
				li_example.setVisibility(View.VISIBLE);
			} else if ("1".equals(status)) {
			} else {
				li_example.setVisibility(View.VISIBLE);
				companyidentify.setVisibility(View.VISIBLE);
				identificationName.setText(certName);
				identificationName.setEnabled(true);
				tvIdentification.setText("您还未认证");
				photo.setVisibility(View.VISIBLE);
			}
		}
	}
	

	/**
	 * Requests a new upload token only when a network is available; called at start and again when
	 * an upload reports "bad token".
	 */
	private void httpUpLoadQiNiu() {
		boolean wifi = noWifi();
		if(wifi){
			GetQiuNiuToken net=new GetQiuNiuToken(SharedUtils.getInstance().readString("token"), SharedUtils.getInstance().readString("user_id"), this);
			CommonTools.ThreadPool(net);
		}
	}

	/**
	 * Starts the camera writing to a new timestamped file in the image cache, with request code
	 * 11.
	 */
	public void photo() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);  
		OUTPUTFILEPATH2 = fileCache.getImageCacheDir().getAbsolutePath()+File.separator+System.currentTimeMillis()+".jpg";
		intent.putExtra(MediaStore.EXTRA_OUTPUT,  
				Uri.fromFile(new File(OUTPUTFILEPATH2)));  
		startActivityForResult(intent, 11);
	}	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The submit button is the only view registered with this listener.
		case R.id.save_ly:
			httpMyAuthentication();
			break;
		}		
	}

	/**
	 * Returns true when a network is available; otherwise shows a toast and returns false, which
	 * callers use to skip their request.
	 */
	private boolean noWifi() {
		if (!NetworkUtils.isNetworkAvailable(mContext)) {
			CommonTools.showShortToast(mContext, "没有网络");
			return false;
		}
		return true;
	}


	/**
	 * Fields are checked in a fixed order and only the first missing one is reported, e.g. an
	 * empty ID and an empty name show only the ID prompt; the picture check runs last.
	 */
	private void httpMyAuthentication() {
		boolean wifi = noWifi();
		if (wifi) {
			if (TextUtils.isEmpty(identificationID.getText().toString())) {
				application.showMsg("请填写身份证号");
			} else if (TextUtils.isEmpty(identificationName.getText().toString())) {
				application.showMsg("请填写真实姓名");
			} else if (TextUtils.isEmpty(identificationGender.getText().toString())) {
				application.showMsg("请填写性别");
			} else if (TextUtils.isEmpty(identificationAddr.getText().toString())) {
				application.showMsg("请填写籍贯");
			} else if (TextUtils.isEmpty(identificationBirthday.getText().toString())) {
				application.showMsg("请填写出生年月");
			} else if(!picisready){
				application.showMsg("请上传图片");
			}else{
				showProgress("提交认证");
				// Arguments are passed as name, ID, gender, birthday, address, then the uploaded
				// keys.
				MyAuthenticationNet net=new MyAuthenticationNet(identificationName.getText().toString(),identificationID.getText().toString(),
						identificationGender.getText().toString(), identificationBirthday.getText().toString(),
						identificationAddr.getText().toString(),  list , this);
				CommonTools.ThreadPool(net);
			}

		}
	}


	@Override
	public void onInterfaceActionComplete(int cmdType, BaseNet object) {
		// Dismissed for every command before dispatch, because both the submission and the
		// certificate fetch show a progress indicator.
		dismissProgress();
		if (cmdType==8194) {//提交认证
			MyAuthenticationNet myAuthenticationNet = (MyAuthenticationNet)object;
			String status = myAuthenticationNet.getStatus();
			String msg = myAuthenticationNet.getMsg();
			CommonTools.showShortToast(this, msg);  
			// Only status "0" closes the screen; any other status leaves the form in place after
			// the server message is shown.
			if (status.equals("0")) {//提交成功
				finish();
			}
		} else if (cmdType==8212) {//得到用户认证信息
			UserInfoCertNet userInfoCertNet = (UserInfoCertNet)object;
			String status = userInfoCertNet.getStatus();
			String msg = userInfoCertNet.getMsg();		
			UserInfoCert userInfoCert = userInfoCertNet.getUserInfoCert();
			// When the record is missing or the status is not "0", the initial layout stays, with
			// the picture grid hidden.
			if (status.equals("0") && userInfoCert != null) {
				refreshView(userInfoCert);
			}
		}else if(cmdType==8210){//得到上传token
			GetQiuNiuToken getQiuNiuToken=(GetQiuNiuToken)object;
			if("0".equals(getQiuNiuToken.getStatus())){
				// The token is only stored; uploads read it at the moment they start.
				SharedUtils.getInstance().writeString("qiniutoken",getQiuNiuToken.getResult());
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is Activity.RESULT_OK, so cancelled pickers are ignored.
		if (resultCode == -1) {
			switch (requestCode) {
			case 12:
				ArrayList<String> drr = new ArrayList<String>();
				drr= (ArrayList<String>) data.getSerializableExtra("intent_selected_picture"); // 返回已选择图片数据
				int selectModel = data.getIntExtra("intent_selected_model", 0); //得到当前选择模式
				// Mode 2 replaces the current selection, so the displayed entries, the loader
				// index and the uploaded keys are all cleared; other modes append.
				if (selectModel == 2) {
					Bimp.upSuInfo.clear();
					Bimp.max=0;
					list.clear();
				}
				for (int i = 0; i < drr.size(); i++) {

					FenraTroDetailsImageInfo ImageInfo = new FenraTroDetailsImageInfo();
					// Each picture is scaled to fit 800 by 800 and the path of the scaled copy
					// becomes the entry's URL, which upload callbacks later match on.
					String  path = ImageBig.scalePicture(mContext, drr.get(i), 800, 800);
					ImageInfo.setUrl(path);

					// Offline entries are marked as failed at once; upLoadQiNiu below also does
					// nothing without a network, and tapping the failed cell retries.
					if (!NetworkUtils.isNetworkAvailable(mContext)) {
						ImageInfo.setStatus("上传失败");
						
					}else{
						ImageInfo.setStatus("上传中");
					}
					Bimp.upSuInfo.add(ImageInfo);
					// Each call starts another loader thread that advances Bimp.max and posts
					// refreshes.
					adapter.update();
					upLoadQiNiu(path);
				}

				break;
			default:
				break;
			}
		}
	}

	/**
	 * Uploads one file with the token saved under "qiniutoken"; a null key lets Qiniu assign one,
	 * which the success response returns.
	 */
	private void upLoadQiNiu(String filePath) {
		boolean wifi = noWifi();
		if(wifi){
			final String data = filePath;  
			String key = null;//由七牛上管理的建值   
			String token = SharedUtils.getInstance().readString("qiniutoken");
			UploadManager uploadManager = new UploadManager(); 
			uploadManager.put(data, key, token, 
					new UpCompletionHandler() { 
				private FenraTroDetailsImageInfo fenraTroDetailsImageInfo;
				@Override
				public void complete(String key, ResponseInfo info,
						JSONObject response) {  
					// On success the file path goes into Bimp.drr, the returned key goes into
					// list, and the matching grid entry is replaced in place by a new entry marked
					// as uploaded, keeping its position.
					if (info.statusCode==200) {//上传成功   		
						Bimp.drr.add(data);
						QiuNiuEntity qiuNiuEntity = com.alibaba.fastjson.JSONObject.parseObject(response.toString(), QiuNiuEntity.class);
						list.add(qiuNiuEntity.getKey());//七牛返回的key
						fenraTroDetailsImageInfo = new FenraTroDetailsImageInfo();
						fenraTroDetailsImageInfo.setStatus("上传成功");
						fenraTroDetailsImageInfo.setUrl(data);
						// Entries are matched by path, so if the same path appears twice only the
						// first is updated.
						int index = getBimpItemId(data);
						if(index != -1){
							Bimp.upSuInfo.remove(index);
							Bimp.upSuInfo.add(index, fenraTroDetailsImageInfo);
							adapter.notifyDataSetChanged();
							picisready=true;
						}
					}else {
						int index = getBimpItemId(data);
						if(index != -1){
							Bimp.upSuInfo.get(index).setStatus("上传失败");
							picisready=false;
						}
					}
					adapter.notifyDataSetChanged();
					
					// A bad token only triggers a new token request; the failed image waits for
					// the user to tap it again.
					if ("bad token".equals(info.error)) {//重新获取token
						httpUpLoadQiNiu();
					}
				}
				// Linear search of upSuInfo for the first entry whose URL equals the path,
				// returning -1 when none matches.
				private int getBimpItemId(String filePath) {
					int index = -1;
					for (int i = 0; i < Bimp.upSuInfo.size(); i++) {
						if (filePath.equals(Bimp.upSuInfo.get(i).getUrl())) {
							index = i;
							break;
						}
					}
					return index;
				}
			} , null);

		}
	}

	/**
	 * Shows one cell per Bimp.upSuInfo entry plus a trailing add-picture cell; getItem and
	 * getItemId return placeholders because the data is read straight from Bimp.
	 */
	public class GridAdapter extends BaseAdapter {
		private LayoutInflater inflater; 
		private int selectedPosition = -1;
		private boolean shape;
		Bitmap bitmap;
		/**
		 * Created with no Looper argument, so it is bound to the thread that builds the adapter
		 * (the UI thread in initView), letting the loader thread trigger refreshes there.
		 */
		Handler handler=new Handler(){
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				case 1:
					adapter.notifyDataSetChanged();
					break;
				}
				super.handleMessage(msg);
			}
		};

		public boolean isShape() {
			return shape;
		}

		public void setShape(boolean shape) {
			this.shape = shape;
		}

		public GridAdapter(Context context) {
			inflater = LayoutInflater.from(context);

		}

		public void update() {
			loading();

		}

		public int getCount() {
			// The extra 1 is the add-picture cell, so an empty list still shows one cell.
			return (Bimp.upSuInfo.size() + 1);
		}

		public Object getItem(int arg0) {
			return null;
		}

		public long getItemId(int arg0) {
			return 0;
		}

		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}

		public int getSelectedPosition() {
			return selectedPosition;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_published_grida,
						parent, false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
				holder.ivError = (ImageView) convertView.findViewById(R.id.ivError);
				holder.pb_uploading_status = (ProgressBar) convertView.findViewById(R.id.pb_uploading_status);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The last position is the add button: progress and error icons are hidden and the
			// camera icon is drawn.
			if (position == Bimp.upSuInfo.size()) {
				holder.pb_uploading_status.setVisibility(View.GONE);
				holder.ivError.setVisibility(View.GONE);
				holder.image.setImageBitmap(BitmapFactory.decodeResource(
						getResources(), R.drawable.btn_poto));
			}
			else {

				try {
					// The thumbnail is decoded from the stored local path by
					// Bimp.revitionImageSize.
					bitmap=Bimp.revitionImageSize(Bimp.upSuInfo.get(position).getUrl());
				} catch (IOException e) {
					e.printStackTrace();
				}


				if(bitmap!=null){
					holder.image.setImageBitmap(bitmap);
				}
				// Uploading shows the progress bar, failed shows the error icon with a
				// tap-to-retry listener, and any other status hides both.
				if ("上传中".equals(Bimp.upSuInfo.get(position).getStatus())) {
					holder.pb_uploading_status.setVisibility(View.VISIBLE);
					holder.ivError.setVisibility(View.GONE);
				}else if("上传失败".equals(Bimp.upSuInfo.get(position).getStatus())){
					holder.ivError.setVisibility(View.VISIBLE);
					holder.pb_uploading_status.setVisibility(View.GONE);
					holder.image.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Retries the upload for the entry at this cell's position.
							upLoadQiNiu(Bimp.upSuInfo.get(position).getUrl());
						}
					});
				}else{
					holder.pb_uploading_status.setVisibility(View.GONE);
					holder.ivError.setVisibility(View.GONE);
				}

			}
			return convertView;
		}

		public class ViewHolder {
			public ImageView image;
			public ProgressBar pb_uploading_status;
			public ImageView ivError;
		}

		public void uploadError(){
		}

		public void loading() {
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Walks Bimp.max forward one entry at a time until it reaches upSuInfo.size(),
					// posting a refresh to the UI thread for each step and once more at the end;
					// Bimp.max must be reset together with upSuInfo or this loop starts from a
					// stale index.
					while (true) {
						if (Bimp.max >= Bimp.upSuInfo.size()) {
							Message message = new Message();
							message.what = 1;
							adapter.handler.sendMessage(message);
							break;
						} else {

							try {

								String path = Bimp.upSuInfo.get(Bimp.max).getUrl();
								Log.i("info", "Bimp.max："+Bimp.max+"Bimp.upSuInfo.size():"+Bimp.upSuInfo.size());
								Bimp.max += 1;
								Message message = new Message();
								message.what = 1;
								adapter.handler.sendMessage(message);

							} catch (Exception e) {
								e.printStackTrace();
							}


						}
					} 
				}
			}).start();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static picture state so the next instance starts with an empty grid.
		Bimp.upSuInfo.clear();
		Bimp.max=0;
	}
	
	@Override
	public void onInterfaceErrorComplete(VolleyError e) {
		// Reports a server error for HTTP 500, a generic request failure for any other error, and
		// a connection error when no error object is passed.
		dismissProgress();
		if (e!=null) {
			if (e.networkResponse!=null&&e.networkResponse.statusCode==500) {
				application.showMsg("服务器出错");
			}else{
				application.showMsg("请求失败");
			}
		}else{
			application.showMsg("连接出错");
		}
	}

}
