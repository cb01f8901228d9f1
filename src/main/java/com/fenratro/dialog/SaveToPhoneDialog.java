/*
 * Lets the user export a monthly wage sheet, either as an image or as a spreadsheet, into a folder
 * on external storage. A click on either option builds a request URL and queues it on a
 * ThinDownloadManager. The URL is made from the API base, the saved token and role, the month, and
 * optional foreman and project ids. While the download runs, a separate waiting dialog is shown;
 * the download listener closes it and reports success or failure through a MessageDialog.
 * setForeman_id must be called before a click to get the single-foreman export instead of the
 * all-staff one.
 */
package com.fenratro.dialog;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListener;
import com.thin.downloadmanager.ThinDownloadManager;
import com.umeng.analytics.MobclickAgent;
import com.fenratro.R;
import com.fenratro.config.Config;
import com.fenratro.dialog.MessageDialog.MessageDialogClick;
import com.fenratro.utils.CommonTools;
import com.fenratro.utils.DialogUtils;
import com.fenratro.utils.OpenFileHelper;
import com.fenratro.utils.SharedUtils;
import com.fenratro.utils.Utils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

/**
 * 导出工资单 dailog
 */
public class SaveToPhoneDialog extends Dialog implements OnClickListener,MessageDialogClick {
	
	LinearLayout li_photo_salary,li_excel_salary;
	Context context;
	ThinDownloadManager thindownload;
	long myDownloadReference;
	DownloadManager downloadManager;
	public String getForeman_id() {
		return foreman_id;
	}

	public void setForeman_id(String foreman_id) {
		this.foreman_id = foreman_id;
	}

	String foreman_id,project_id;
	
	MessageDialog messagedialog;
	
	/**
	 * Set by createSDCardDir to the export folder path each time a target file is prepared.
	 */
	String file_url;//文件保存路径
	private Dialog dialog;
	ProgressBar download_progress;
	
	/**
	 * Field initializers run before the constructor body, so the token and role are read once,
	 * when the dialog is created; a later change to the stored token is not seen by this instance.
	 */
	String token = SharedUtils.getInstance().readString("token");
	String my_role_type = Utils.getRole();
	/**
	 * The outer endpoints are used when no foreman_id is set and the inner ones when it is. All
	 * four already carry the token and role query parameters, so later parameters are appended
	 * with "&".
	 */
	String xlsurl_for_alluser = "/finance/get_xls_outer"+"?token="+token+"&my_role_type="+my_role_type;
	String xlsurl_for_singleuser = "/finance/get_xls_inner"+"?token="+token+"&my_role_type="+my_role_type;
	
	String imgurl_for_alluser="/finance/get_img_outer"+"?token="+token+"&my_role_type="+my_role_type;
	String imgurl_for_singleuser="/finance/get_img_inner"+"?token="+token+"&my_role_type="+my_role_type;
	
	/**
	 * onClick assigns this right after queuing the download; the completion callback, which runs
	 * later, reads it to choose the success text.
	 */
	int type =0;//0 photo  1 excel
	
	/**
	 * Both constructors overwrite this with the caller's month string, which is sent unchanged as
	 * the month parameter.
	 */
	String month = "2016-01";//默认
	
		/**
		 * Order matters here: views must be inflated before listeners are attached. The waiting
		 * dialog must also exist before any click, since download() shows it.
		 */
		public SaveToPhoneDialog(Context context,String month) {
			super(context, R.style.dialog);
			this.context=context;
			this.month = month;
			initView();
			addListener();
			initdata();
			initdialogProgess();
		}

		/**
		 * Same setup as the two-argument constructor, but also keeps a project id that adds a
		 * project_id parameter to both export URLs.
		 */
		public SaveToPhoneDialog(Context context,String month,String project_id) {
			super(context, R.style.dialog);
			this.context=context;
			this.month = month;
			this.project_id = project_id;
			initView();
			addListener();
			initdata();
			initdialogProgess();
		}
		
		private void addListener() {
			li_photo_salary.setOnClickListener(this);
			li_excel_salary.setOnClickListener(this);
		}

		public void initView() {
			// The no-title feature has to be requested before setContentView, or Android throws.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			View view = LayoutInflater.from(context).inflate(R.layout.dialog_save_to_phone, null);
			li_photo_salary=(LinearLayout)view.findViewById(R.id.li_photo_salary);
			li_excel_salary=(LinearLayout)view.findViewById(R.id.li_excel_salary);
			setContentView(view);
		}
		
		private void initdata() {
			thindownload = new ThinDownloadManager();
			// The MessageDialog gets this dialog as its click callback, so its buttons come back
			// to OnMessageDialogClick.
			messagedialog = new MessageDialog(context, this);
			downloadManager = (DownloadManager)context.getSystemService("download");
		}

		@Override
		public void show() {
			super.show();
			DialogUtils.dialogSet(this, context, Gravity.CENTER, 0.85, 1, true,
					false, false);
		}

		@Override
		public void onClick(View v) {
			HashMap<String, String> map=new HashMap<String, String>();
			switch (v.getId()) {
			case R.id.li_photo_salary:
				String photourl = Config.getApiUrl();
				// Example: with foreman_id "7", month m and project "3", the URL is base +
				// "/finance/get_img_inner?token=..&my_role_type=..&foreman_id=7&month=m&project_id=3".
				// With no foreman, the outer path is used and foreman_id is left out. Values are
				// appended as they are, without encoding.
				if(TextUtils.isEmpty(foreman_id)){
					photourl = photourl+imgurl_for_alluser+
							"&month="+month;
				}else{
					photourl = photourl+imgurl_for_singleuser+
							"&foreman_id="+foreman_id+
							"&month="+month;
				}
				if(!TextUtils.isEmpty(project_id)){
					photourl+="&project_id="+project_id;
				}
				
				download("工资清单.jpg", photourl);	
				map.put("保存类型", "图片");
				MobclickAgent.onEvent(context, "工资清单导出统计", map);
				type = 0;
				// Only this chooser closes here; the waiting dialog opened by download() stays up
				// until the listener or the storage check dismisses it.
				dismiss();
				break;
			case R.id.li_excel_salary:
				// Same URL rules as the image branch, but with the xls endpoints and a .xls file
				// name.
				String excelurl = Config.getApiUrl();
				if(TextUtils.isEmpty(foreman_id)){
					excelurl = excelurl+xlsurl_for_alluser+
							"&month="+month;
				}else{
					excelurl = excelurl+xlsurl_for_singleuser+
							"&foreman_id="+foreman_id+
							"&month="+month;
				}
				if(!TextUtils.isEmpty(project_id)){
					excelurl+="&project_id="+project_id;
				}
				download("工资清单.xls", excelurl);	
				map.put("保存类型", "excel");
				MobclickAgent.onEvent(context, "工资清单导出统计", map);
				type = 1;
				dismiss();
				break;
			}
		}
		
		/**
		 * 
		 * @param file 文件全称 包含后缀
		 * @param url  url地址
		 */
		private void download(String file,String url){
			// Shown first so the user sees the wait; each path that ends the download below
			// dismisses it.
			dialog.show();
			Uri darurl = Uri.parse(url);
			DownloadRequest downloadreq = new DownloadRequest(darurl);
			String target_url = createSDCardDir(file);
			// An empty path means external storage is not mounted; the request is then dropped and
			// a storage toast is shown instead.
			if(TextUtils.isEmpty(target_url)){
				dialog.dismiss();
				CommonTools.showShortToast(context, "手机内存不足");
				return;
			}else{
				// The destination is the full file path under the export folder. Each export of a
				// given type uses the same file name, so a new export targets the same path.
				downloadreq.setDestinationURI(Uri.parse(target_url));
			}
			downloadreq.setDownloadListener(new DownloadStatusListener() {
				
				@Override
				public void onProgress(int id, long totalBytes, long downloadedBytes, int progress) {
					
				}
				
				@Override
				public void onDownloadFailed(int id, int errorCode, String errorMessage) {
					// On failure, the waiting dialog is closed and the message dialog is shown
					// with tag 1 and failure text.
					dialog.dismiss();
					messagedialog.setMainMessage("导出失败");
					messagedialog.setDetailMessage("若你还需要导出工资单，请重试");
					messagedialog.setMainImage(context.getResources().getDrawable(R.drawable.pic_wrong));
					messagedialog.setLeft("重新导出");
					messagedialog.setTag(1);
					messagedialog.show();
				}
				
				@Override
				public void onDownloadComplete(int id) {
					dialog.dismiss();
					download_progress.setProgress(100);
					// type 0 stands for an image export and 1 for a spreadsheet, as set by the
					// last click.
					if(type==0){
						messagedialog.setMainMessage("已保存『手机相册』");
						messagedialog.setDetailMessage("你可以在手机的相册查看图片工资单");
					}else{
						messagedialog.setMainMessage("已导出");
						messagedialog.setDetailMessage("你可以在手机中查看工资单");
					}
					messagedialog.setMainImage(context.getResources().getDrawable(R.drawable.pic_ok_blue));
					messagedialog.setLeft("确 定");
					// Tag 2 marks the success message; OnMessageDialogClick receives it when the
					// button is pressed.
					messagedialog.setTag(2);
					messagedialog.show();
				}
			});
			thindownload.add(downloadreq);
		}
		
		/**
		 * Returns "" when storage is not mounted. Otherwise it makes the app folder under the
		 * storage root if needed, records it in file_url, creates an empty target file if absent,
		 * and returns that file's path.
		 */
		public String createSDCardDir(String file) {
			String urlPath ="";
			String sdStatus = Environment.getExternalStorageState();
			// 检测sd是否可用
			if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
				return "";
			}
			// 获取sd卡路径
			File sdDir = null;
			boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
			if (sdCardExist) {
				sdDir = Environment.getExternalStorageDirectory();// 获取根目录
			}
			String p_url = sdDir.getPath() + "/安心记工";
			File dir = new File(p_url);
			if (!dir.exists()) {
				dir.mkdirs(); // 创建目录
			}
			file_url=dir.getPath();
			File file_p_url=new File(dir + File.separator + file);
			if(!file_p_url.exists()){
				try {
					// Creation errors are swallowed, and the path is returned either way.
					file_p_url.createNewFile();// 创建新文件
				} catch (Exception e) {}
			}
			urlPath = file_p_url.getPath();

			return urlPath;
		}
		
		private void initbroadcast() {
			IntentFilter filter=new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
	 		BroadcastReceiver receiver=new BroadcastReceiver() {

				@Override
				public void onReceive(Context context, Intent intent) {
					long refrence=intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
					DownloadManager.Query query=new DownloadManager.Query();
					query.setFilterById(refrence);
					Cursor c=downloadManager.query(query);
					c.moveToFirst();
					int columnIndex=c.getColumnIndex(DownloadManager.COLUMN_STATUS);
					if(DownloadManager.STATUS_SUCCESSFUL==c.getInt(columnIndex)){
						if(myDownloadReference == refrence){
							
							String data = downloadManager.getUriForDownloadedFile(myDownloadReference).toString();
							try {
								data = URLDecoder.decode(data,"UTF-8");
								if (data.contains("file://")) {
									data = data.replace("file://", "");
								}
								Intent intents=OpenFileHelper.openFile(data);
								context.startActivity(intents);
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}catch (Exception e) {
								
							}
							
							CommonTools.showShortToast(context, "下载完成！");
						}
					}else{
						CommonTools.showShortToast(context, "下载失败！");
					}
				}
	 		};
			context.registerReceiver(receiver, filter);
		}
		
		/**
		 * Builds the waiting dialog once, at construction. It cannot be cancelled by the back key
		 * or an outside touch, so only the download listener or the storage check closes it.
		 */
		private void initdialogProgess() {
			dialog = new Dialog(
					context, R.style.dialog);
			View viewType = LayoutInflater.from(context).inflate(
					R.layout.dialog_waiting, null);
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setContentView(viewType);
			TextView tv_title = (TextView) dialog
					.findViewById(R.id.tv_title);
			TextView tv_message = (TextView) dialog
					.findViewById(R.id.message);
			TextView tv_phone = (TextView) dialog
					.findViewById(R.id.tv_phone);
			tv_phone.setText("请等待");
			tv_title.setText("导出工资单");
			tv_message.setText("正在保存今年总工资单到你的手机");
			
			download_progress = (ProgressBar) dialog.findViewById(R.id.time_progress);
			// Indeterminate, because onProgress leaves the bar untouched while the download runs.
			download_progress.setIndeterminate(true); 
			
			DialogUtils.dialogSet(dialog, context, Gravity.CENTER, 0.8, 1.0,
					true, false, false);
		}

		@Override
		public void OnMessageDialogClick(int tag,int dialog_position) {
			// Every tag, 1 for failure and 2 for success, just closes the message dialog.
			messagedialog.dismiss();
		}
}
