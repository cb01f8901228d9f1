/*
 * Lets the user rate and review another party for a job. onCreate takes an EvaluateEntity from the
 * intent extra "value", uses its job id and judgeuser id to start an EvaluateInfoNet request, and
 * binds the views. A result with cmdType 4131 and status "0" fills the header through
 * initViewValue. Pressing commit sends the typed text and ratings with EvaluateNet, and a 4118
 * result with status "0" shows a toast and closes the screen. Other statuses show the server
 * message, while network errors only dismiss the progress indicator.
 */
package com.fenratro.manager;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.fenratro.baseclass.BaseActivity;
import com.fenratro.R;
import com.fenratro.entity.EvaluateEntity;
import com.fenratro.network.BaseNet;
import com.fenratro.network.EvaluateInfoNet;
import com.fenratro.network.EvaluateNet;
import com.fenratro.ui.CircleImageView;
import com.fenratro.utils.SharedUtils;

@SuppressLint("CutPasteId")
public class EvaluateActivity extends BaseActivity implements View.OnClickListener, BaseNet.InterfaceCallback {
	private CircleImageView ivProfile;
	private TextView tvTitle;
	private TextView tvDetail;
	private TextView tvJobType;
	private TextView tvWage;
	private TextView other;
	private ImageView ivAuth;
	private RatingBar rbEva;
	private LinearLayout llJob;
	private LinearLayout llWage;
	private LinearLayout llBoss;
	private RatingBar rb1;
	private RatingBar rb2;
	private RatingBar rb3;
	private RatingBar rb4;
	private EditText content;
	private Button commit;
	
	private DisplayImageOptions options;//图片显示

	/**
	 * Kept from the intent so onClick can reuse its job id and judgeuser id; the header is filled
	 * from the entity the server returns, not from this one.
	 */
	private EvaluateEntity evaluateEntity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.evaluate);
		options =new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
		.showImageOnLoading(R.drawable.default_header).showImageForEmptyUri(R.drawable.default_header)
		.showImageOnFail(R.drawable.default_header).cacheInMemory(true).displayer(new FadeInBitmapDisplayer(200))
		.cacheOnDisk(true).build();
		
		evaluateEntity = (EvaluateEntity) getIntent().getSerializableExtra("value");
		
		sendEvaluateRequest(evaluateEntity);
		
		initView();

	}
	
	/**
	 * Only this loading request shows progress; the 4131 branch of the callback dismisses it.
	 */
	private void sendEvaluateRequest(EvaluateEntity eEntity) {
		showDefaultProgress();
		
		EvaluateInfoNet ein = new EvaluateInfoNet(eEntity.getJob_ret().getJob_id(), eEntity.getJudgeuser_id(),this);
		new Thread(ein).start();
	}

	private void initView() {
		setTitle("评价");
		ivProfile = (CircleImageView) findViewById(R.id.eva_iv_profile);
		tvTitle = (TextView) findViewById(R.id.eva_tv_title);
		ivAuth = (ImageView) findViewById(R.id.eva_iv_auth);
		tvDetail = (TextView) findViewById(R.id.eva_tv_detail);
		tvJobType = (TextView) findViewById(R.id.eva_tv_type);
		tvWage = (TextView) findViewById(R.id.eva_tv_wage);
		other = (TextView) findViewById(R.id.eva_tv_other);
		llJob = (LinearLayout) findViewById(R.id.eva_ll_job);
		llWage = (LinearLayout) findViewById(R.id.eva_ll_wage);
		llBoss = (LinearLayout) findViewById(R.id.eva_ll_boss);
		rb1 = (RatingBar) findViewById(R.id.eva_rb1);
		rb2 = (RatingBar) findViewById(R.id.eva_rb2);
		rb3 = (RatingBar) findViewById(R.id.eva_rb3);
		rb4 = (RatingBar) findViewById(R.id.eva_rb4);
		content = (EditText) findViewById(R.id.eva_et_content);
		commit = (Button) findViewById(R.id.eva_commit);
		rbEva = (RatingBar) findViewById(R.id.eva_rb0);

		commit.setOnClickListener(this);
		
		
	}
	
	//设定控件的值
	private void initViewValue(EvaluateEntity evaEntity){
		// Writes into the views bound by initView, so that must have run first; a null entity
		// leaves the screen unchanged.
		if (evaEntity!=null) {
			tvTitle.setText(evaEntity.getUser_ret().getUsername());
			
			// When the job's owner id equals the user_id stored in SharedUtils, the other label
			// and the job, wage and boss sections are hidden, and this decides which ratings
			// onClick sends.
			if (evaEntity.getJob_ret().getJob_user_id().equals(SharedUtils.getInstance().readString("user_id"))) {
				other.setVisibility(View.GONE);
				llJob.setVisibility(View.GONE);
				llWage.setVisibility(View.GONE);
				llBoss.setVisibility(View.GONE);
			}
			
			// The average score is an integer string halved for the bar, so "9" gives 4.5 stars.
			rbEva.setRating(Integer.parseInt(evaEntity.getUser_ret().getAvedesscore())/2f);
			
			if (!TextUtils.isEmpty(evaEntity.getJob_ret().getJob_category())) {
				tvJobType.setText("工种："+evaEntity.getJob_ret().getJob_category());
			}else {
				tvJobType.setText("工种："+"暂无");
			}
			
			application.mImageLoader.displayImage(evaEntity.getUser_ret()
					.getProfile_pic(),ivProfile,options);
			
			if ("0".equals(evaEntity.getUser_ret().getVerifystatus())) {
				ivAuth.setImageDrawable(mContext.getResources().getDrawable(R.drawable.pic_no_certificate));
			}else if ("1".equals(evaEntity.getUser_ret().getVerifystatus())) {
				ivAuth.setImageDrawable(mContext.getResources().getDrawable(R.drawable.pic_personal_certificate));
			}else if ("2".equals(evaEntity.getUser_ret().getVerifystatus())) {
				ivAuth.setImageDrawable(mContext.getResources().getDrawable(R.drawable.pic_enterprise_certification));
			}
		}
	}

	@Override
	public void onClick(View v) {
		String content_value = null;
	    // Empty text stops here with a toast; with text but no entity the screen just closes
	    // without sending.
	    if(content.getText().toString() == null || content.getText().toString().length() == 0)
	    {
	    	Toast.makeText(this, "请输入评价内容", Toast.LENGTH_LONG).show();
	    }else
	    {
	    	if(evaluateEntity == null)
	    	{
	    		finish();
	    	}else
	    	{
	    		content_value = content.getText().toString();
	    		
	    		// rb1 is always sent, e.g. 4 stars as "4.0"; rb2 to rb4 are sent only when
	    		// isShown() reports them visible, which also needs every ancestor visible, and
	    		// null is passed otherwise.
	    		EvaluateNet en = new EvaluateNet(evaluateEntity.getJob_ret().getJob_id(), evaluateEntity.getJudgeuser_id(), ""+rb1.getRating(), 
	    				content_value, rb2.isShown() ? ""+rb2.getRating() : null, 
	    						rb3.isShown() ? ""+rb3.getRating() : null, rb4.isShown() ? ""+rb4.getRating() : null, this);
                
				new Thread(en).start();
	    	}
	    }
	}

	@Override
	public void onInterfaceActionComplete(int cmdType, BaseNet object) {
		// Submit results carry cmdType 4118 and loading results 4131; other types are ignored.
		if(cmdType == 4118) //提交评价
		{
			final EvaluateNet en = (EvaluateNet)object;
			
			if("0".equals(en.getStatus()))
			{
				runOnUiThread(new Runnable() {
				
					@Override
					public void run() {
						Toast.makeText(EvaluateActivity.this,"评价成功",Toast.LENGTH_LONG).show();
			            EvaluateActivity.this.finish();
					}
				});
			}else
			{
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						Toast.makeText(EvaluateActivity.this,en.getMsg(),Toast.LENGTH_LONG).show();
					}
				});	
			}
			
		}else if (cmdType == 4131) {
			dismissProgress();
			
			final EvaluateInfoNet ein = (EvaluateInfoNet)object;
			
			if("0".equals(ein.getStatus()))
				{
					EvaluateEntity ee = ein.geteEntity();
					
					initViewValue(ee);
                    
				    
				}else
				{
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							Toast.makeText(EvaluateActivity.this,ein.getMsg(),Toast.LENGTH_LONG).show();
						}
					});
				}	
		}
		
	}

	@Override
	public void onInterfaceErrorComplete(VolleyError error) {
		dismissProgress();
	}

}
