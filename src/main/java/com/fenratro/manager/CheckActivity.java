/*
 * Shows one applicant's profile for a job and lets the viewer pass or reject them. onCreate reads
 * the job and user ids from the intent, binds the views and starts a CheckInfoNet request on a new
 * thread. Its result comes back through onInterfaceActionComplete, which fills the views on the UI
 * thread. Tapping either button restyles both buttons and starts a CheckAgreeStatusNet request
 * with the same ids. A status "0" result shows a toast and closes the screen, any other status
 * shows the server message, and both callbacks dismiss the progress indicator that every request
 * shows first.
 */
package com.fenratro.manager;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.fenratro.baseclass.BaseActivity;
import com.fenratro.R;
import com.fenratro.entity.CheckEntity;
import com.fenratro.network.BaseNet;
import com.fenratro.network.CheckAgreeStatusNet;
import com.fenratro.network.CheckInfoNet;
import com.fenratro.ui.CircleImageView;

/**
 * Acts as the click listener for both buttons and as the callback for both network requests.
 */
@SuppressLint({ "ResourceAsColor", "NewApi" })
public class CheckActivity extends BaseActivity implements View.OnClickListener, BaseNet.InterfaceCallback {
	private Button btnAgree;
	private Button btnDisagree;
	private CircleImageView ivProfile;
	private TextView tvName;
	private TextView tvAddress;
	private TextView tvTime;
	private TextView tvJob;
	private TextView tvType;
	private TextView tvAge;
	private ImageView ivAuth;
	private RatingBar rbEva;
	
	// Read once from the intent extras job_id and audit_user_id and reused unchanged by the info
	// request and the pass/reject request; a missing extra leaves the field null, and it is passed
	// on as is.
	private String jobId;
	private String userId;
	private DisplayImageOptions options;//图片显示
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.check);
		// Avatar options: decode as RGB_565 with power-of-two sampling, show default_header while
		// loading, for an empty URI and on failure, cache in memory and on disk, and fade in over
		// 200 ms.
		options =new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
			.showImageOnLoading(R.drawable.default_header).showImageForEmptyUri(R.drawable.default_header)
			.showImageOnFail(R.drawable.default_header).cacheInMemory(true).displayer(new FadeInBitmapDisplayer(200))
			.cacheOnDisk(true).build();
		
		// Views must be bound before the request below starts, because its callback writes into
		// them.
		initView();
		
		jobId = getIntent().getStringExtra("job_id");
		userId = getIntent().getStringExtra("audit_user_id");
		
		getCheckInfo();
	}
	
	// Runs the info request off the main thread; the result arrives with cmdType 4114, or through
	// onInterfaceErrorComplete on failure.
	private void getCheckInfo() {
		showDefaultProgress();
		
		CheckInfoNet net = new CheckInfoNet(jobId,userId,this);
		new Thread(net).start();
	}

	//初始化控件
	private void initView() {
		setTitle("审核");
		
		ivProfile = (CircleImageView) findViewById(R.id.check_iv_profile);
		tvName = (TextView) findViewById(R.id.check_tv_name);
		ivAuth = (ImageView) findViewById(R.id.check_iv_auth);
		tvAge = (TextView) findViewById(R.id.check_tv_age);
		tvJob = (TextView) findViewById(R.id.check_tv_job);
		tvTime = (TextView) findViewById(R.id.check_tv_time);
		tvType = (TextView) findViewById(R.id.check_tv_type);
		tvAddress = (TextView) findViewById(R.id.check_tv_address);
		btnAgree = (Button) findViewById(R.id.check_btn_pass);
		btnDisagree = (Button) findViewById(R.id.check_btn_disagree);
		rbEva = (RatingBar) findViewById(R.id.eva_rb1);
		
		btnAgree.setOnClickListener(this);
		btnDisagree.setOnClickListener(this);
		
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void onClick(View v) {
		showDefaultProgress();
		
		// The tapped button gets the selected background and white text and the other one the
		// default background and blue text; apart from styling, the branches differ only in the
		// status string sent, "1" for pass and "2" for disagree.
		if (v.getId()==R.id.check_btn_pass) {
			//通过按钮
			setImageDraw(R.drawable.btn_jubao_select,R.drawable.btn_jubao_default);
			setTextColor(R.color.white,R.color.blue);
			
			CheckAgreeStatusNet can = new CheckAgreeStatusNet(jobId, userId, "1", this);
			new Thread(can).start();
			
		}else if (v.getId()==R.id.check_btn_disagree) {
			//不通过按钮
			setImageDraw(R.drawable.btn_jubao_default,R.drawable.btn_jubao_select);
			setTextColor(R.color.blue,R.color.white);
			
			CheckAgreeStatusNet can = new CheckAgreeStatusNet(jobId, userId, "2", this);
			new Thread(can).start();
		}
		
	}
	
	//设置颜色
	private void setTextColor(int agree,int disagree){
		btnAgree.setTextColor(getResources().getColor(agree));
		btnDisagree.setTextColor(getResources().getColor(disagree));
	}
	//设置背景图
	private void setImageDraw(int agree,int disagree){
		btnAgree.setBackgroundDrawable(getResources().getDrawable(agree));
		btnDisagree.setBackgroundDrawable(getResources().getDrawable(disagree));
	}
	
	
	@Override
	public void onInterfaceActionComplete(int cmdType, BaseNet object) {
		dismissProgress();
		
		// Results are told apart by cmdType; for 4114 only status "0" updates the screen, and any
		// other status changes nothing.
		if (cmdType==4114) {
			CheckInfoNet cin = (CheckInfoNet)object;
			if (cin!=null&&"0".equals(cin.getStatus())) {
				final CheckEntity checkEntity = cin.getCheckEntity();
				
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						tvName.setText(checkEntity.getUser_ret().getUsername());
						application.mImageLoader.displayImage(checkEntity.getUser_ret()
								.getProfile_pic(),ivProfile,options);
						
						// Both province and city present give "A-B", only one gives that one
						// alone, and neither gives 未知; a value counts as present only when it is
						// non-null and non-empty.
						if (checkEntity.getUser_ret().getNative_province()!=null&&checkEntity.getUser_ret().getNative_province().length()>0) {
							if (checkEntity.getUser_ret().getNative_city()!=null&&checkEntity.getUser_ret().getNative_city().length()>0) {
								tvAddress.setText(checkEntity.getUser_ret().getNative_province()+"-"+checkEntity.getUser_ret().getNative_city());
							}else {
								tvAddress.setText(checkEntity.getUser_ret().getNative_province());
							}
						}else {
							if (checkEntity.getUser_ret().getNative_city()!=null&&checkEntity.getUser_ret().getNative_city().length()>0) {
								tvAddress.setText(checkEntity.getUser_ret().getNative_city());
							}else {
								tvAddress.setText("未知");
							}
						}
						
						// Seniority gets the 年 suffix, so "3" shows as 3年; job category and parent
						// category below follow the same present-or-未知 rule.
						if (checkEntity.getUser_ret().getSeniority()!=null&&checkEntity.getUser_ret().getSeniority().length()>0) {
							tvTime.setText(checkEntity.getUser_ret().getSeniority()+"年");
						}else {
							tvTime.setText("未知");
						}
						
						
						if (checkEntity.getUser_ret().getJob_category()!=null&&checkEntity.getUser_ret().getJob_category().length()>0) {
							tvJob.setText(checkEntity.getUser_ret().getJob_category());
						}else {
							tvJob.setText("未知");
						}
						
						if (checkEntity.getUser_ret().getParent_category()!=null&&checkEntity.getUser_ret().getParent_category().length()>0) {
							tvType.setText(checkEntity.getUser_ret().getParent_category());
						}else {
							tvType.setText("未知");
						}
						
						// Sex and age both present give e.g. 男  25岁 with two spaces; a missing sex
						// is replaced by 性别保密 and a missing age by 年龄未知.
						if (checkEntity.getUser_ret().getAge()!=null&&checkEntity.getUser_ret().getAge().length()>0) {
							if (checkEntity.getUser_ret().getSex()!=null&&checkEntity.getUser_ret().getSex().length()>0) {
								tvAge.setText(checkEntity.getUser_ret().getSex()+"  "+checkEntity.getUser_ret()
										.getAge()+"岁");
							}else {
								tvAge.setText("性别保密"+"  "+checkEntity.getUser_ret().getAge()+"岁");
							}
						}else {
							if (checkEntity.getUser_ret().getSex()!=null&&checkEntity.getUser_ret().getSex().length()>0) {
								tvAge.setText(checkEntity.getUser_ret().getSex()+"  "+"年龄未知");
							}else {
								tvAge.setText("性别保密"+"  "+"年龄未知");
							}
						}
						
						// The average score must be an integer string; it is halved for the rating
						// bar, so "7" becomes 3.5 stars.
						rbEva.setRating(Integer.parseInt(checkEntity.getUser_ret().getAvedesscore())/2f);
						
						// Status "0", "1" and "2" pick the badge drawable; any other value leaves
						// the badge as the layout set it.
						if ("0".equals(checkEntity.getUser_ret().getVerifystatus())) {
							ivAuth.setImageDrawable(mContext.getResources().getDrawable(R.drawable.pic_no_certificate));
						}else if ("1".equals(checkEntity.getUser_ret().getVerifystatus())) {
							ivAuth.setImageDrawable(mContext.getResources().getDrawable(R.drawable.pic_personal_certificate));
						}else if ("2".equals(checkEntity.getUser_ret().getVerifystatus())) {
							ivAuth.setImageDrawable(mContext.getResources().getDrawable(R.drawable.pic_enterprise_certification));
						}
						
					}
				});
			}
		}else if (cmdType==4116) {
			// Results 4116 and 4117 are both read as CheckAgreeStatusNet and differ only in the
			// success toast text, 审核成功 or 已拒绝; on status "0" the screen finishes, otherwise the
			// server's getMsg text is shown and the screen stays open.
			final CheckAgreeStatusNet casn = (CheckAgreeStatusNet)object;
			if (casn!=null) {
				if ("0".equals(casn.getStatus())) {
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							Toast.makeText(CheckActivity.this, "审核成功", Toast.LENGTH_LONG).show();
						}
					});
					finish();
				}else {
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							Toast.makeText(CheckActivity.this, casn.getMsg(), Toast.LENGTH_LONG).show();
						}
					});
				}
			}
		}else if (cmdType==4117) {
			final CheckAgreeStatusNet casn = (CheckAgreeStatusNet)object;
			if (casn!=null) {
				if ("0".equals(casn.getStatus())) {
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							Toast.makeText(CheckActivity.this, "已拒绝", Toast.LENGTH_LONG).show();
						}
					});
					finish();
				}else {
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							Toast.makeText(CheckActivity.this, casn.getMsg(), Toast.LENGTH_LONG).show();
						}
					});
				}
			}
			
		}
		
	}

	@Override
	public void onInterfaceErrorComplete(VolleyError error) {
		dismissProgress();
		
		// A null error shows 连接出错, an error with an HTTP 500 response shows 服务器出错, and any other
		// error, including one with no response at all, shows 请求失败.
		if(error!=null){
			if(error.networkResponse == null || error.networkResponse.statusCode!=500)
			{
				Toast.makeText(mContext, "请求失败", Toast.LENGTH_LONG).show();
			}else
			{
				Toast.makeText(mContext, "服务器出错", Toast.LENGTH_LONG).show();
			}	
		}else{
			Toast.makeText(mContext, "连接出错", Toast.LENGTH_LONG).show();
		}
		
	}

		
}
