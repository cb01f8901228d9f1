/*
 * Shows and submits a user's identity or business verification: it loads the current certificate
 * record to decide which form state to show, and lets the user attach up to four photos that are
 * uploaded to Qiniu before submission. Photos are tracked in the static list Bimp.upSuInfo, shared
 * with GridAdapter. Each entry moves from an uploading or failed status to success when its Qiniu
 * upload completes, and the returned storage key goes into list. onCreate starts the Qiniu token
 * fetch and the certificate fetch on background threads. Both report back through
 * onInterfaceActionComplete, and submission sends the typed name, number and collected keys.
 */
package com.fenratro.activity.me;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.fenratro.baseclass.BaseActivity;
import com.fenratro.R;
import com.fenratro.entity.QiuNiuEntity;
import com.fenratro.entity.UserInfoCert;
import com.fenratro.entity.FenraTroDetailsImageInfo;
import com.fenratro.network.BaseNet;
import com.fenratro.network.BaseNet.InterfaceCallback;
import com.fenratro.network.GetQiuNiuToken;
import com.fenratro.network.MyAuthenticationNet;
import com.fenratro.network.UserInfoCertNet;
import com.fenratro.utils.CommonTools;
import com.fenratro.utils.DialogUtils;
import com.fenratro.utils.FileCache;
import com.fenratro.utils.ImageBig;
import com.fenratro.utils.NetworkUtils;
import com.fenratro.utils.SharedUtils;
import com.fenratro.utils.album.Bimp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 认证activity
 *
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class IdentificationActivity extends BaseActivity implements OnClickListener,InterfaceCallback{

	private EditText identificationName;
	private EditText identification;
	private TextView tvIdentificationName;
	private TextView tvIdentificationContent;
	private TextView tvIdentification;
	private TextView right;
	private ImageView ivIdentification;
	private LinearLayout submit;
	private TextView tvPhoto;
	private TextView tvTransPhoto;
	private LinearLayout li_example;
	/**
	 * Camera-or-gallery chooser, rebuilt on every tap of the add cell.
	 */
	private Dialog photoDialog2;
	protected Dialog dialog;
	/**
	 * Grid adapter that renders Bimp.upSuInfo plus one trailing add-photo cell.
	 */
	private GridAdapter adapter;
	private FileCache fileCache;
	private GridView photo;
	public static Bitmap bimap;
	/**
	 * Absolute path the camera app is told to write to. It is set in photo() and read back when
	 * request code 11 returns.
	 */
	private String OUTPUTFILEPATH2;
	/**
	 * Qiniu keys of successfully uploaded photos, in completion order. They are sent on submission
	 * and also cap the count of photos that can be added.
	 */
	private List<String> list = new ArrayList<String>();
	/**
	 * Path of the most recently scaled photo, from either the gallery or the camera branch.
	 */
	private String path;
	/**
	 * Tracks only the last upload result: any success sets it true and any failure sets it false,
	 * so uploads of A then a failed B leave it false.
	 */
	private boolean picisready = false;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_identification);
		initView();
		fileCache = new FileCache(mContext);
		// Resets the static photo state so images left from an earlier use of this screen do not
		// appear. The token fetch and certificate fetch then run in parallel.
		Bimp.max = 0;
		Bimp.upSuInfo.clear();
		httpUpLoadQiNiu();
		httpGetUserInfoCert();
	}

	/**
	 * 获取认证信息
	 */
	private void httpGetUserInfoCert() {
		// The progress indicator is dismissed in both onInterfaceActionComplete and
		// onInterfaceErrorComplete.
		showDefaultProgress();
		UserInfoCertNet userInfoCertNet = new UserInfoCertNet(SharedUtils
				.getInstance().readString("token"), SharedUtils.getInstance()
				.readString("user_id"),this);
		new Thread(userInfoCertNet).start();
	}
	
	private void initView(){
		setTitle("我的认证");
		submit=(LinearLayout) findViewById(R.id.save_ly);
		right=(TextView) findViewById(R.id.right_tv);
		right.setVisibility(View.VISIBLE);
		right.setText("提交");
		
		identificationName=(EditText) findViewById(R.id.et_identification_name);
		identification=(EditText) findViewById(R.id.et_identification);
		tvIdentificationContent=(TextView) findViewById(R.id.tv_identification_content);
		tvIdentificationName=(TextView) findViewById(R.id.tv_identification_name);
		tvIdentification=(TextView) findViewById(R.id.tv_identification);
		ivIdentification=(ImageView) findViewById(R.id.iv_identification);
		tvPhoto=(TextView) findViewById(R.id.tv_photo);
		tvTransPhoto=(TextView) findViewById(R.id.tv_trans_photo);
		photo=(GridView) findViewById(R.id.gv_photo);
		
		submit.setOnClickListener(this);
		
		li_example=(LinearLayout) findViewById(R.id.li_example);
		photo.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new GridAdapter(IdentificationActivity.this);
		adapter.update();
		photo.setAdapter(adapter);
		// The grid and the example block start hidden; refreshView reveals them only for the
		// states that allow editing.
		photo.setVisibility(View.GONE);
		li_example.setVisibility(View.GONE);
		photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				 // The add cell is the last position, equal to the item count. With two photos,
				 // positions 0 and 1 are images and 2 opens the chooser. The four-photo cap checks
				 // uploaded keys in list, not grid items.
				 if (arg2 == Bimp.upSuInfo.size()) {
					if(list.size()<4){
						photoDialog2();
					}else{
						application.showMsg("最多上传四张图片");
					}
				}
			}
		});
	}
	
	/**
	 * 刷新5种认证状态的view
	 */
	@SuppressWarnings("deprecation")
	private void refreshView(UserInfoCert userInfoCert){
		// Picks the layout from verifystatus. "1" and "2" are the two verified kinds and lock both
		// fields with the submit button hidden. "0" is unverified and branches further on status.
		// Any other verifystatus leaves the views unchanged.
		String certStatus = userInfoCert.getVerifystatus();
		String certName = userInfoCert.getCert_name();
		String status = userInfoCert.getStatus();
		if("1".equals(certStatus)){
			submit.setVisibility(View.GONE);
			identificationName.setText(certName);
			identificationName.setEnabled(false);
			identification.setText(userInfoCert.getCert_num());
			identification.setEnabled(false);
			ivIdentification.setImageDrawable(getResources().getDrawable(
					R.drawable.pic_me));
			tvIdentification.setText("您已通过实名认证");
			tvIdentificationName.setText("真实姓名");
			tvIdentificationContent.setText("身份证");
			tvPhoto.setText("证件审核");
			tvTransPhoto.setText("已审核");
			photo.setVisibility(View.GONE);
			li_example.setVisibility(View.GONE);
		}else if("2".equals(certStatus)){
			submit.setVisibility(View.GONE);
			li_example.setVisibility(View.GONE);
			identificationName.setText(certName);
			identificationName.setEnabled(false);
			identification.setText(userInfoCert.getCert_num());
			identification.setEnabled(false);
			ivIdentification.setImageDrawable(getResources().getDrawable(
					R.drawable.pic_company));
			tvIdentification.setText("您已通过企业认证");
			tvIdentificationName.setText("企业名称");
			tvIdentificationContent.setText("营业执照");
			tvPhoto.setText("证件审核");
			tvTransPhoto.setText("已审核");
			photo.setVisibility(View.GONE);
		}else if("0".equals(certStatus)){
			ivIdentification.setImageDrawable(getResources().getDrawable(
					R.drawable.pic_no_renzheng));
			// Within the unverified case, status "3" shows a locked in-review form. "2" reopens
			// the form with the previous values after a rejection. "1" changes nothing, and any
			// other value shows an empty editable form with only the name prefilled.
			if("3".equals(status)){
				submit.setVisibility(View.GONE);
				li_example.setVisibility(View.GONE);
				identificationName.setText(certName);
				identificationName.setEnabled(false);
				identification.setText(userInfoCert.getCert_num());
				identification.setEnabled(false);
				tvIdentification.setText("正在审核");
				tvPhoto.setText("证件审核");
				tvTransPhoto.setText("审核中");
				photo.setVisibility(View.GONE);
			}else if("2".equals(status)){
				submit.setVisibility(View.VISIBLE);
				identificationName.setText(certName);
				identificationName.setEnabled(true);
				identification.setText(userInfoCert.getCert_num());
				identification.setEnabled(true);
				tvIdentification.setText("抱歉，审核不能通过，请重新填写");
				photo.setVisibility(View.VISIBLE);
				li_example.setVisibility(View.VISIBLE);
			}else if("1".equals(status)){

			}else{
				li_example.setVisibility(View.VISIBLE);
				submit.setVisibility(View.VISIBLE);
				identificationName.setText(certName);
				identificationName.setEnabled(true);
				tvIdentification.setText("您还未认证");
				photo.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * 弹出选择相机还是相册
	 */
	public void photoDialog2() {
		photoDialog2 = new Dialog(mContext, R.style.dialog);
		photoDialog2.setCancelable(true);
		photoDialog2.setCanceledOnTouchOutside(true);
		photoDialog2.setContentView(R.layout.dialog_my_photo);
		TextView tvPhotograph = (TextView)photoDialog2.findViewById(R.id.tv_photo);
		TextView tvAlbum = (TextView)photoDialog2.findViewById(R.id.tv_image);
		tvPhotograph.setText("拍照");
		tvAlbum.setText("相册");
		tvPhotograph.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				photo();
				photoDialog2.dismiss();
			}
		});
		tvAlbum.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				// Request code 10 marks a gallery pick in onActivityResult; the camera uses 11.
				startActivityForResult(intent, 10);
				photoDialog2.dismiss();
			}
		});
		// DialogUtils.dialogSet sizes and positions the dialog before it is shown.
		DialogUtils.dialogSet(photoDialog2, mContext, Gravity.CENTER, 0.95, 1.0,
				true, false, true);
		photoDialog2.show();
	}
	
	/**
	 * 获取七牛token
	 */
	private void httpUpLoadQiNiu() {
		// Without a network the token is not requested, so the stored qiniutoken from an earlier
		// run, if any, stays in use.
		if(noWifi()){
			GetQiuNiuToken getQiuNiuToken=new GetQiuNiuToken(
					SharedUtils.getInstance().readString("token"),
					SharedUtils.getInstance().readString("user_id"),
					this);
			  new Thread(getQiuNiuToken).start();
		}
	}
	
	
	/*
	 * 拍照
	 */
	public void photo() {
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// A millisecond timestamp names each capture, so successive photos do not overwrite each
		// other in the image cache directory.
		OUTPUTFILEPATH2 = fileCache.getImageCacheDir().getAbsolutePath() + File.separator +System.currentTimeMillis()+ ".jpg";
		// 文件缓存地址
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(OUTPUTFILEPATH2)));
		startActivityForResult(openCameraIntent, 11);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.save_ly:
			httpMyAuthentication();
			break;
		}
	}
	
	/**
	 * 网络连接
	 */
	private boolean noWifi() {
		 // Returns true when a network is available and false otherwise, showing a no-network
		 // toast in that case.
		 boolean noWifi=true;
		 if (!NetworkUtils.isNetworkAvailable(mContext)) {
			 CommonTools.showShortToast(mContext, "没有网络");
			 noWifi=false;
		 }
		 return noWifi;
	}
	
	/**
	 * 我要认证
	 */
	private void httpMyAuthentication() {
		// Checks run in order (network, name, number, uploaded photo) and stop at the first
		// failure with a message.
		if(noWifi()){
			if(TextUtils.isEmpty(identificationName.getText().toString())){
				application.showMsg("请填写姓名或公司名");
				return;
			}
			if(TextUtils.isEmpty(identification.getText().toString())){
				application.showMsg("请填写身份证号或营业执照号");
				return;
			}
			if(!picisready){
				application.showMsg("请上传图片");
				return;
			}
			showProgress("提交认证");
			// The three null arguments are passed as is; the photos travel as the Qiniu keys in
			// list, not as files.
			MyAuthenticationNet myAuthenticationNet = new MyAuthenticationNet(
					identificationName.getText().toString(),
					identification.getText().toString(), null, null, null, list, this);
				  new Thread(myAuthenticationNet).start();
		}
		
	}

	@Override
	public void onInterfaceActionComplete(int cmdType, BaseNet object) {
		dismissProgress();
		// The command types match the network objects cast in each branch: submission, certificate
		// lookup and Qiniu token.
		if (cmdType == 8194) {
			MyAuthenticationNet myAuthenticationNet = (MyAuthenticationNet) object;
			String status = myAuthenticationNet.getStatus();
			String msg = myAuthenticationNet.getMsg();
			CommonTools.showShortToast(IdentificationActivity.this, msg);
			// A "0" status after submission closes the screen; any other status only shows the
			// server message.
			if (status.equals("0")) {
				finish();
			}
		}else if(cmdType == 8212){
			UserInfoCertNet userInfoCertNet = (UserInfoCertNet) object;
			String status = userInfoCertNet.getStatus();
			userInfoCertNet.getMsg();
			UserInfoCert userInfoCert = userInfoCertNet.getUserInfoCert();
			// A non-"0" status or a missing record leaves the initial hidden layout as it is.
			if(status.equals("0") && userInfoCert!=null){
				refreshView(userInfoCert);
			}
		}else if(cmdType == 8210){
			GetQiuNiuToken getQiuNiuToken=(GetQiuNiuToken)object;
			// The token is saved to SharedUtils under qiniutoken, where upLoadQiNiu reads it for
			// each upload.
			if("0".equals(getQiuNiuToken.getStatus())){
				SharedUtils.getInstance().writeString("qiniutoken", getQiuNiuToken.getResult());
			}
		}
	}
	
	/**
	 *        图片
	 */
	public class GridAdapter extends BaseAdapter {
		private LayoutInflater inflater; 
		private boolean shape;
		private int selectedPosition = -1;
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
			// One extra cell for the add-photo button, so an empty list still shows a single cell.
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

		/**
		 * GridView Item设置
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Cells are recycled through ViewHolder. All three child views are reset in every
			// branch because a reused view may carry the state of another position.
			ViewHolder holder = null;
			if (convertView == null) {

				convertView = inflater.inflate(R.layout.item_published_grida,
						parent, false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
				holder.ivError=(ImageView) convertView.findViewById(R.id.ivError);
				holder.pb_uploading_status=(ProgressBar) convertView.findViewById(R.id.pb_uploading_status);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.image.setOnClickListener(null);
			holder.image.setClickable(false);

			if (position == Bimp.upSuInfo.size()) {
				holder.pb_uploading_status.setVisibility(View.GONE);
				holder.ivError.setVisibility(View.GONE);
				holder.image.setImageBitmap(BitmapFactory.decodeResource(
						getResources(), R.drawable.btn_poto));
			} else {
				// Each bind decodes the full file at the item's path; the files are the scaled
				// copies produced in onActivityResult.
				Bitmap bitmap=BitmapFactory
						.decodeFile(Bimp.upSuInfo.get(position).getUrl());
		        
				holder.image.setImageBitmap(bitmap);
				
				if("上传中".equals(Bimp.upSuInfo.get(position).getStatus())){
					holder.pb_uploading_status.setVisibility(View.VISIBLE);
					holder.ivError.setVisibility(View.GONE);
				}else if("上传失败".equals(Bimp.upSuInfo.get(position).getStatus())){
					// A failed item shows the error icon and becomes tappable to retry the upload
					// of the same path.
					holder.ivError.setVisibility(View.VISIBLE);
					holder.pb_uploading_status.setVisibility(View.GONE);
					// The retry listener is set on a recycled view; it is cleared above before the
					// branches, so a reused cell does not keep a retry action for an earlier position.
					holder.image.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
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
		    public ImageView ivError;
		    public ProgressBar pb_uploading_status;
		}

		/**
		 * Created on the thread that builds the adapter, which is the UI thread in initView. This
		 * lets loading's worker thread request refreshes safely.
		 */
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					adapter.notifyDataSetChanged();
					break;
				}
				super.handleMessage(msg);
			}
		};

		public void uploadError() {
		
		}
		
		/**
		 * A worker thread moves Bimp.max forward to the list size, posting a refresh per step and
		 * one final refresh. With max 0 and size 2, it posts at max 1, at max 2, and then once
		 * more before stopping.
		 */
		public void loading() {
			new Thread(new Runnable() {
				public void run() {
					while (true) {
						if (Bimp.max == Bimp.upSuInfo.size()) {
							Message message = new Message();
							message.what = 1;
							handler.sendMessage(message);
							break;
						} else {
							try {
								Bimp.upSuInfo.get(Bimp.max).getUrl();
								Log.i("info", "Bimp.max："+Bimp.max+"Bimp.upSuInfo.size():"+Bimp.upSuInfo.size());
								Bimp.max += 1;
								Message message = new Message();
								message.what = 1;
								handler.sendMessage(message);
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result code of 0 is RESULT_CANCELED, so cancelled camera or gallery returns are
		// ignored.
		if (resultCode != 0)
			switch (requestCode) {
			case 10:
				try {
					// The gallery path is read from the DATA column of the returned row; any
					// failure here, including a null cursor, ends up in the catch with the
					// choose-from-gallery message.
					Cursor cursor = mContext.getContentResolver().query(data.getData(), null, null, null, null);
					cursor.moveToFirst();
					// The picked file is scaled with bounds of 800 and 800, and the scaled copy's
					// path is what gets listed and uploaded.
					path = ImageBig.scalePicture(mContext, cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)),800, 800);
					cursor.close();
					
					if (path != null) {
						FenraTroDetailsImageInfo fenraTroDetailsImageInfo=new FenraTroDetailsImageInfo();
						fenraTroDetailsImageInfo.setUrl(path);
						// An item added while offline is marked failed at once, because
						// upLoadQiNiu will not start without a network; tapping it retries later.
						if (!NetworkUtils.isNetworkAvailable(mContext)) {
							fenraTroDetailsImageInfo.setStatus("上传失败");
						}else{
							fenraTroDetailsImageInfo.setStatus("上传中");
						}
						Bimp.upSuInfo.add(fenraTroDetailsImageInfo);
						// update restarts loading so the grid shows the new entry before its
						// upload finishes.
						adapter.update();
						upLoadQiNiu(path);
					}
				} catch (Exception e) {
					application.showMsg("请选择图库中的照片");
				}
				break;
			case 11:
				path = ImageBig.scalePicture(mContext, OUTPUTFILEPATH2,800, 800);
				// If scaling returns null, for example when the camera wrote nothing, no item is
				// added.
				if (path == null) break;
				FenraTroDetailsImageInfo fenraTroDetailsImageInfo=new FenraTroDetailsImageInfo();
				fenraTroDetailsImageInfo.setUrl(path);
				if (!NetworkUtils.isNetworkAvailable(mContext)) {
					fenraTroDetailsImageInfo.setStatus("上传失败");
				}else{
					fenraTroDetailsImageInfo.setStatus("上传中");
				}
				Bimp.upSuInfo.add(fenraTroDetailsImageInfo);
				adapter.update();
				upLoadQiNiu(path);
				break;
			default:
				break;
			}
	}
	
	/**
	 * 上传七牛
	 * @param data
	 */
	private void upLoadQiNiu(final String data) {
		if(noWifi()){
			String file =data;
			// A null key lets the upload service choose the stored name; the chosen key comes back
			// in the response and is kept in list.
			String key = null;
			String token = SharedUtils.getInstance().readString("qiniutoken");
			UploadManager uploadManager = new UploadManager();
			uploadManager.put(file, key, token, new UpCompletionHandler() {
				private FenraTroDetailsImageInfo fenraTroDetailsImageInfo;

				@Override
				public void complete(String key, ResponseInfo info,
						JSONObject response) {
					// Only HTTP 200 counts as success. The response is parsed with fastjson into
					// QiuNiuEntity to read the stored key.
					if (info.statusCode == 200) {
						Bimp.drr.add(data);
						QiuNiuEntity qiuNiuEntity = com.alibaba.fastjson.JSONObject
								.parseObject(response.toString(),
										QiuNiuEntity.class);
						list.add(qiuNiuEntity.getKey());
						fenraTroDetailsImageInfo = new FenraTroDetailsImageInfo();
						fenraTroDetailsImageInfo.setStatus("上传成功");
						fenraTroDetailsImageInfo.setUrl(data);
						// The item is matched by local path and replaced with a new success entry
						// at the same index, keeping the grid order.
						int itemId = getBimpItemId(data);
						// 页面销毁后列表已被清空，找不到对应项
						if (itemId >= 0) {
							Bimp.upSuInfo.remove(itemId);
							Bimp.upSuInfo.add(itemId, fenraTroDetailsImageInfo);
						}
						adapter.notifyDataSetChanged();
						picisready = true;
					} else {
						// On failure the matching item is marked failed so the grid shows the
						// retry icon; picisready drops to false.
						int itemId = getBimpItemId(data);
						if (itemId >= 0) {
							Bimp.upSuInfo.get(itemId).setStatus("上传失败");
						}
						picisready = false;
					}
					adapter.notifyDataSetChanged();
					// A bad-token error fetches a new token. The failed item keeps its status and
					// needs a tap to upload again.
					if ("bad token".equals(info.error)) {
						httpUpLoadQiNiu();
					}
				}

				// Returns the index of the first item whose url equals the path, or -1 when none
				// matches.
				private int getBimpItemId(String filePath) {
					int itemId = -1;
					for (int i = 0; i < Bimp.upSuInfo.size(); i++) {
						if (filePath.equals(Bimp.upSuInfo.get(i).getUrl())) {
							itemId = i;
							break;
						}
					}
					return itemId;
				}
			}, null);
		}
	}
	
	/**
	 * 清空已选图片
	 */
	 protected void onDestroy() {
	        super.onDestroy();
			// Clears the static photo state so it does not carry over to the next screen that uses
			// Bimp.
			Bimp.upSuInfo.clear();
			Bimp.max = 0;
	 }

	@Override
	public void onInterfaceErrorComplete(VolleyError error) {
		dismissProgress();
		// A null error, a 500 response and any other failure each show a different message.
		if (error != null) {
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
