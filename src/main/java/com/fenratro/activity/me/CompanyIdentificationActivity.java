/*
 * Shows the user's company-certification state and lets an uncertified or rejected user submit a
 * name, an ID number and up to four photos. onCreate requests an upload token and the current
 * certificate, and both replies come back through onInterfaceActionComplete: the token is stored
 * in shared preferences and the certificate drives refreshView. Photos that are picked or captured
 * are scaled, appended to the static Bimp.upSuInfo list that GridAdapter renders, then uploaded
 * with the stored token. Each successful upload adds its returned key to list and sets picisready.
 * Submitting sends the two text fields with list, and onCreate and onDestroy both reset the shared
 * Bimp state.
 */
package com.fenratro.activity.me;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ContentResolver;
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
 * 企业认证
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class CompanyIdentificationActivity extends BaseActivity implements
		OnClickListener, InterfaceCallback {
	/**
	 * Keys returned by successful uploads, in completion order. The list is sent with the
	 * submission, and its size, not the grid's, is checked against four before a new pick is
	 * allowed.
	 */
	private List<String> list = new ArrayList<String>();
	private LinearLayout personidentify;
	private TextView right;
	private EditText identificationName;
	private EditText identificationID;
	/**
	 * Rebuilt on each call of photoDialog2(), and the click listeners dismiss whichever instance
	 * is current.
	 */
	private Dialog photoDialog2;
	protected Dialog dialog;
	public static Bitmap bimap;
	
	private TextView tvIdentificationContent;
	private TextView tvIdentificationName;
	private TextView tvIdentification;
	private ImageView ivIdentification;
	private TextView tvPhoto;
	private TextView tvTransPhoto;
	private GridView photo;
	private GridAdapter adapter;
	// 照片本地路劲
	private String OUTPUTFILEPATH2;

	private String path;
	/**
	 * Reflects only the latest upload completion: a success sets it true and a failure sets it
	 * false, whatever earlier uploads did. Submission requires it to be true.
	 */
	private boolean picisready = false;
	private FileCache fileCache;
	private LinearLayout li_example;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_identification_company);

		initView();
		fileCache = new FileCache(mContext);
		// Bimp fields are static and outlive this screen, so they are emptied here and again in
		// onDestroy; the adapter thread started by initView reads these same fields.
		Bimp.max = 0;
		Bimp.upSuInfo.clear();
		// Both requests go through CommonTools.ThreadPool and report back through this activity's
		// InterfaceCallback methods.
		httpUpLoadQiNiu();
		httpGetUserInfoCert();
	}

	private void httpGetUserInfoCert() {
		// Both callbacks call dismissProgress, so this indicator is hidden by whichever reply
		// arrives first.
		showDefaultProgress();
		UserInfoCertNet userInfoCertNet = new UserInfoCertNet(SharedUtils
				.getInstance().readString("token"), SharedUtils.getInstance()
				.readString("user_id"), this);
		CommonTools.ThreadPool(userInfoCertNet);
	}

	private void initView() {
		setTitle("企业认证");
		personidentify = (LinearLayout) findViewById(R.id.save_ly);
		right = (TextView) findViewById(R.id.right_tv);
		right.setVisibility(View.VISIBLE);
		right.setText("提交");
		identificationName = (EditText) findViewById(R.id.et_identification_name);
		identificationID = (EditText) findViewById(R.id.et_identification_id);
		tvIdentificationContent = (TextView) findViewById(R.id.tv_identification_id);
		tvIdentificationName = (TextView) findViewById(R.id.tv_identification_name);
		tvIdentification = (TextView) findViewById(R.id.tv_identification);
		ivIdentification = (ImageView) findViewById(R.id.iv_identification);
		tvPhoto = (TextView) findViewById(R.id.tv_photo);
		tvTransPhoto = (TextView) findViewById(R.id.tv_trans_photo);
		photo = (GridView) findViewById(R.id.gv_photo);
		personidentify.setOnClickListener(this);
		li_example = (LinearLayout) findViewById(R.id.li_example);

		photo.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new GridAdapter(this);
		adapter.update();
		photo.setAdapter(adapter);
		// The grid and example stay hidden until refreshView reveals them for the states that
		// allow submitting.
		photo.setVisibility(View.GONE);
		li_example.setVisibility(View.GONE);
		photo.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only the trailing add cell opens the picker, because getCount adds one cell
				// after the photos. Example: with two photos, cells 0 and 1 are photos and cell 2
				// opens the dialog. Taps on photo cells do nothing here.
				if (position == Bimp.upSuInfo.size()) {
					if (list.size() < 4) {
						photoDialog2();
					} else {
						application.showMsg("最多上传四张图片");
					}
				}
			}
		});
	}

	/**
	 * Maps verifystatus and status to a screen state. verifystatus "1" shows a passed personal
	 * certification and "2" a passed company certification, both read-only with submit and grid
	 * hidden. For "0", status "3" shows pending review read-only, "2" shows a rejection with
	 * editable fields and the grid, "1" leaves the layout as it is, and any other status shows the
	 * uncertified form. Any other verifystatus changes nothing.
	 */
	private void refreshView(UserInfoCert userInfoCert) {
		String certStatus = userInfoCert.getVerifystatus();
		String certName = userInfoCert.getCert_name();
		String status = userInfoCert.getStatus();
		if ("1".equals(certStatus)) {
			personidentify.setVisibility(View.GONE);
			identificationName.setText(certName);
			identificationName.setEnabled(false);
			identificationID.setText(userInfoCert.getCert_num());
			identificationID.setEnabled(false);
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
			personidentify.setVisibility(View.GONE);
			li_example.setVisibility(View.GONE);
			identificationName.setText(certName);
			identificationName.setEnabled(false);
			identificationID.setText(userInfoCert.getCert_num());
			identificationID.setEnabled(false);
			ivIdentification.setImageDrawable(getResources().getDrawable(
					R.drawable.pic_company));
			tvIdentification.setText("您已通过企业认证");
			tvIdentificationName.setText("企业名称");
			tvIdentificationContent.setText("营业执照");
			tvPhoto.setText("证件审核");
			tvTransPhoto.setText("已审核");
			photo.setVisibility(View.GONE);
		} else if ("0".equals(certStatus)) {
			ivIdentification.setImageDrawable(getResources().getDrawable(
					R.drawable.pic_no_renzheng));
			if ("3".equals(status)) {
				personidentify.setVisibility(View.GONE);
				li_example.setVisibility(View.GONE);
				identificationName.setText(certName);
				identificationName.setEnabled(false);
				identificationID.setText(userInfoCert.getCert_num());
				identificationID.setEnabled(false);
				tvIdentification.setText("正在审核");
				tvPhoto.setText("证件审核");
				tvTransPhoto.setText("审核中");
				photo.setVisibility(View.GONE);
			} else if ("2".equals(status)) {
				personidentify.setVisibility(View.VISIBLE);
				identificationName.setText(certName);
				identificationName.setEnabled(true);
				identificationID.setText(userInfoCert.getCert_num());
				identificationID.setEnabled(true);
				tvIdentification.setText("抱歉，审核不能通过，请重新填写");
				photo.setVisibility(View.VISIBLE);
				li_example.setVisibility(View.VISIBLE);
			} else if ("1".equals(status)) {

			} else {
				// In this branch only the name field is filled and enabled; the ID field is left
				// as it is.
				li_example.setVisibility(View.VISIBLE);
				personidentify.setVisibility(View.VISIBLE);
				identificationName.setText(certName);
				identificationName.setEnabled(true);
				tvIdentification.setText("您还未认证");
				photo.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 选择拍照或打开相册Dialog
	 */
	public void photoDialog2() {
		// A new dialog is built on each call. The camera choice goes through photo() with request
		// code 11, and the gallery choice uses ACTION_GET_CONTENT with request code 10, matching
		// the cases in onActivityResult.
		photoDialog2 = new Dialog(mContext, R.style.dialog);
		photoDialog2.setCancelable(true);
		photoDialog2.setCanceledOnTouchOutside(true);
		photoDialog2.setContentView(R.layout.dialog_my_photo);
		TextView tvPhotograph = (TextView) photoDialog2
				.findViewById(R.id.tv_photo);
		TextView tvAlbum = (TextView) photoDialog2.findViewById(R.id.tv_image);
		tvPhotograph.setText("拍照");
		tvAlbum.setText("相册");
		tvPhotograph.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				photo();
				photoDialog2.dismiss();
			}
		});
		tvAlbum.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.addCategory(Intent.CATEGORY_OPENABLE);
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(intent, 10);
				photoDialog2.dismiss();
			}
		});
		DialogUtils.dialogSet(photoDialog2, mContext, Gravity.CENTER, 0.95,
				1.0, true, false, true);
		photoDialog2.show();
	}

	// 获取七牛 token
	private void httpUpLoadQiNiu() {
		// The token is fetched only when a network is available. It is also re-requested from the
		// upload callback when the upload reports "bad token".
		if (noWifi()) {
			GetQiuNiuToken qiuNiuToken = new GetQiuNiuToken(
					SharedUtils.getInstance().readString("token"),
					SharedUtils.getInstance().readString("user_id"), this);
			CommonTools.ThreadPool(qiuNiuToken);
		}
	}

	/**
	 * 打开摄像头拍照
	 */
	public void photo() {
		Intent openCameraIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		// 指定调用相机拍照后照片的储存路径
		OUTPUTFILEPATH2 = fileCache.getImageCacheDir().getAbsolutePath()
				+ File.separator + System.currentTimeMillis() + ".jpg";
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
		default:
			break;
		}
	}

	/**
	 * Returns true when NetworkUtils reports a network; otherwise it shows a toast and returns
	 * false. Callers proceed only on true.
	 */
	private boolean noWifi() {
		// 网络判断
		if (!NetworkUtils.isNetworkAvailable(mContext)) {
			CommonTools.showShortToast(mContext, "没有网络");
			return false;
		}

		return true;
	}

	private void httpMyAuthentication() {
		if (noWifi()) {
			// Checks run in order: ID, then name, then upload readiness. The first one that fails
			// shows its message, and nothing is sent.
			if (TextUtils.isEmpty(identificationID.getText().toString())) {
				application.showMsg("请填写身份证号");
				return;
			} else if (TextUtils.isEmpty(identificationName.getText()
					.toString())) {
				application.showMsg("请填写真实姓名");
				return;
			} else if (!picisready) {
				application.showMsg("请上传图片");
				return;
			}
			showProgress("提交认证");
			MyAuthenticationNet net = new MyAuthenticationNet(identificationName.getText().toString(),
					identificationID.getText().toString(), null, null, null, list, this);
			CommonTools.ThreadPool(net);
		}
	}

	@Override
	public void onInterfaceActionComplete(int cmdType, BaseNet object) {
		// Every reply dismisses progress first, including the token reply, which showed no
		// progress of its own.
		dismissProgress();
		// Replies are told apart only by cmdType, and each branch casts object to the request
		// class it expects. For 8194 the message is always toasted, and status "0" closes the
		// screen.
		if (cmdType == 8194) {
			MyAuthenticationNet mNet = (MyAuthenticationNet) object;
			String status = mNet.getStatus();
			String result = mNet.getMsg();
			CommonTools.showShortToast(this, result);
			if (status.equals("0")) {
				finish();
			}
		} else if (cmdType == 8212) {
			UserInfoCertNet mCertNet = (UserInfoCertNet) object;
			String status = mCertNet.getStatus();
			mCertNet.getMsg();
			UserInfoCert userInfoCert = mCertNet.getUserInfoCert();
			if (status.equals("0") && userInfoCert != null) {
				refreshView(userInfoCert);
			}
		} else if (cmdType == 8210) {
			GetQiuNiuToken qiuNiuToken = (GetQiuNiuToken) object;
			if ("0".equals(qiuNiuToken.getStatus())) {
				SharedUtils.getInstance().writeString("qiniutoken",
						qiuNiuToken.getResult());
			}
		}
	}

	/**
	 * 处理从相册或者拍照拿到的照片
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 0 is Activity.RESULT_CANCELED, so a cancelled pick or capture adds nothing.
		if (resultCode == 0)
			return;
		switch (requestCode) {
		// 相片库
		case 10:
			try {
				ContentResolver resolver = mContext.getContentResolver();
				// The gallery result is read through a content query, and the data column of the
				// first row is passed on as the file path. If data, the cursor, the column or the row is missing,
				// the exception is caught below and the user is told to choose a gallery photo.
				Cursor cursor = resolver.query(data.getData(), null, null,
						null, null);
				cursor.moveToFirst();
				// ImageBig.scalePicture is given 800 and 800, and the path it returns, not the
				// original, is listed and uploaded. A null result adds nothing.
				path = ImageBig.scalePicture(mContext,
						cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)), 800, 800);
				cursor.close();
				if (path != null) {
					FenraTroDetailsImageInfo img = new FenraTroDetailsImageInfo();
					img.setUrl(path);
					// Entries added while offline are marked failed at once. upLoadQiNiu then
					// returns without uploading because its own network check fails, so the cell
					// shows the error icon and can be tapped to retry.
					if (!NetworkUtils.isNetworkAvailable(mContext)) {
						img.setStatus("上传失败");
					} else {
						img.setStatus("上传中");
					}
					// The entry is added before the upload starts so that the completion handler
					// can find it by path through getBimpItemId.
					Bimp.upSuInfo.add(img);
					adapter.update();
					upLoadQiNiu(path);
				}
			} catch (Exception e) {
				application.showMsg("请选择图库中的照片");
			}
			break;
		// 照相机
		case 11:
			// Unlike the gallery case, this path has no try block, and a null scaled path skips
			// adding.
			path = ImageBig.scalePicture(mContext,
					OUTPUTFILEPATH2, 800, 800);
			if (path == null)
				break;
			FenraTroDetailsImageInfo img = new FenraTroDetailsImageInfo();
			img.setUrl(path);
			if (!NetworkUtils.isNetworkAvailable(mContext)) {
				img.setStatus("上传失败");
			} else {
				img.setStatus("上传中");
			}
			Bimp.upSuInfo.add(img);
			adapter.update();

			upLoadQiNiu(path);

			break;
		default:
			break;
		}
	}

	private void upLoadQiNiu(String path) {
		if (noWifi()) {
			String filePath = path;
			// The key stored in list is read from the response JSON, not from this null argument.
			String key = null;
			String token = SharedUtils.getInstance().readString("qiniutoken");
			UploadManager uploadManager = new UploadManager();
			uploadManager.put(filePath, key, token,
					new UpCompletionHandler() {

						// Holds the replacement entry built when an upload succeeds.
						private FenraTroDetailsImageInfo fenraTroDetailsImageInfo;

						public void complete(String key, ResponseInfo info,
								JSONObject res) {
							// On status 200 the response is parsed with fastjson into QiuNiuEntity
							// and its key is appended to list. The grid entry is then swapped for
							// a "上传成功" entry with the same path, so getView stops showing progress
							// for it.
							if (info.statusCode == 200) {
								Bimp.drr.add(path);
								QiuNiuEntity qiuNiuEntity = com.alibaba.fastjson.JSONObject
										.parseObject(res.toString(),
												QiuNiuEntity.class);
								list.add(qiuNiuEntity.getKey());
								fenraTroDetailsImageInfo = new FenraTroDetailsImageInfo();
								fenraTroDetailsImageInfo.setStatus("上传成功");
								fenraTroDetailsImageInfo.setUrl(filePath);
								int id = getBimpItemId(filePath);
								// 列表已被清空时（如页面已关闭）找不到对应项
								if (id >= 0) {
									Bimp.upSuInfo.remove(id);
									Bimp.upSuInfo
											.add(id, fenraTroDetailsImageInfo);
								}
								adapter.notifyDataSetChanged();
								picisready = true;
							} else {
								// On failure the matching entry is marked failed, which makes
								// getView attach a retry listener to its cell.
								int id = getBimpItemId(filePath);
								if (id >= 0) {
									Bimp.upSuInfo.get(id).setStatus(
											"上传失败");
								}
								picisready = false;
							}
							adapter.notifyDataSetChanged();
							// After a "bad token" error a new token is fetched, but the failed
							// photo is not resent until its cell is tapped.
							if ("bad token".equals(info.error)) {
								httpUpLoadQiNiu();
							}
						}

						// Scans upSuInfo and returns the index of the first entry whose url equals
						// the uploaded path, or -1 if none matches.
						private int getBimpItemId(String path) {
							int id = -1;
							for (int i = 0; i < Bimp.upSuInfo.size(); i++) {
								if (path.equals(Bimp.upSuInfo.get(i)
										.getUrl())) {
									id = i;
									break;
								}
							}
							return id;
						}
					}, null);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The list is static, so it is cleared here so that the next screen using Bimp starts
		// empty.
		Bimp.upSuInfo.clear();
		Bimp.max = 0;
	}

	@Override
	public void onInterfaceErrorComplete(VolleyError error) {
		dismissProgress();
		if (error != null) {
			if (error.networkResponse != null
					&& error.networkResponse.statusCode == 500) {
				application.showMsg("服务器出错");
			} else {
				application.showMsg("请求失败");
			}
		} else
			application.showMsg("连接出错");
	}

	/**
	 * Renders Bimp.upSuInfo followed by one trailing add-photo cell. getItem and getItemId return
	 * fixed values, so cells are identified only by position.
	 */
	public class GridAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private boolean shape;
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
			// One extra cell for the add button, so an empty list shows only that button.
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

		private int selectedPosition = -1;

		public int getSelectedPosition() {
			return selectedPosition;
		}
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_published_grida,parent, false);
				holder = new ViewHolder();
				holder.image  = (ImageView)convertView.findViewById(R.id.item_grida_image);
				holder.ivError = (ImageView)convertView.findViewById(R.id.ivError);
				holder.pb_uploading_status = (ProgressBar)convertView.findViewById(R.id.pb_uploading_status);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The listener and clickability are reset first because convertView may be a recycled
			// failed cell that still carries a retry listener.
			holder.image.setOnClickListener(null);
			holder.image.setClickable(false);
			if(position == Bimp.upSuInfo.size()) {
				holder.pb_uploading_status.setVisibility(View.GONE);
				holder.ivError.setVisibility(View.GONE);
				holder.image.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.btn_poto));
			}else {
				// Each bind decodes the image file at the entry's stored path.
				Bitmap bm = BitmapFactory.decodeFile(Bimp.upSuInfo.get(position).getUrl());
				holder.image.setImageBitmap(bm);

				// The status strings set in onActivityResult and the upload callback choose the
				// overlay. "上传中" shows the progress bar, "上传失败" shows the error icon, and any
				// other status, such as success, shows neither.
				if ("上传中".equals(Bimp.upSuInfo.get(position).getStatus())) {

					holder.pb_uploading_status.setVisibility(View.VISIBLE);
					holder.ivError.setVisibility(View.GONE);
				} else if ("上传失败".equals(Bimp.upSuInfo.get(position).getStatus())) {

					holder.ivError.setVisibility(View.VISIBLE);
					holder.pb_uploading_status.setVisibility(View.GONE);
					// Only cells in the "上传失败" state get a tap listener, and a tap retries the
					// upload of that file. Recycled views have their listener cleared before binding.
					holder.image.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							upLoadQiNiu(Bimp.upSuInfo.get(position).getUrl());
							
						}
					});
				}else {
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

		/**
		 * A Handler made with the no-argument constructor binds to the looper of the thread that
		 * creates the adapter, which is the main thread in initView, so notifyDataSetChanged runs
		 * on the UI thread.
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
		
		public void uploadError(){
			
		}

		/**
		 * A background thread advances Bimp.max one step per listed entry until it equals
		 * upSuInfo.size(). It posts a refresh after each step and once more at the end, then
		 * exits. Example: with max at 0 and two entries, it posts when max becomes 1, again at 2,
		 * then a final message. If a lookup throws, the exception is printed and the loop tries
		 * again.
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
}
