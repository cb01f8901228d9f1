/*
 * Screen where the user types a code to join a site project; the join button is shown only while
 * the input is non-empty. One MessageDialog serves both the join confirmation (tag 1) and the
 * back-out confirmation (tag 0), and its click callback branches on that tag. Confirming the join
 * opens LeaderProjectActivity with fixed extras and closes this screen.
 */
package com.fenratro.activity.acount;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenratro.R;
import com.fenratro.baseclass.BaseActivity;
import com.fenratro.dialog.MessageDialog;

/**
 * @ClassName: LeaderProjectJoinActivity 
 * @Description: 加入项目
 *
 */
public class LeaderProjectJoinActivity extends BaseActivity {
    EditText et_input;
    Button btn_join;
    TextView tv_remind;
    MessageDialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_leader_project_join);
		initView();
		initDialog();	
	}
	private void initView() {
		setTitle("加入工地项目");
		et_input=(EditText) findViewById(R.id.et_input);
		btn_join=(Button) findViewById(R.id.btn_join);
		tv_remind=(TextView) findViewById(R.id.tv_remind);
		et_input.addTextChangedListener(new TextWatcher() {			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Empty input shows the reminder and hides the join button; any text reverses
				// both.
				if ((s==null)||(s.toString().length()==0)) {
					tv_remind.setVisibility(View.VISIBLE);
					btn_join.setVisibility(View.GONE);
				}else{
					tv_remind.setVisibility(View.GONE);
					btn_join.setVisibility(View.VISIBLE);
				}
			}			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}			
			@Override
			public void afterTextChanged(Editable s) {}
		});
		btn_join.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// The tag is set before showing, so the shared callback knows this is the join
				// prompt.
				dialog.setTag(1);
    			dialog.setLeft("不");
    			dialog.setRight("加入项目");
    			dialog.setMainMessage("项目名字");
    			dialog.setDetailMessage("加入项目后，你的记账数据将会上传到总公司，可以网上对账、工资审核");
    			dialog.show();
			}
		});
	}
	@Override
	public void onBack(View view) {   
		// Back asks for confirmation with tag 0 instead of leaving at once.
		dialog.setTag(0);
		dialog.setLeft("不");
		dialog.setRight("放弃");
		dialog.setMainMessage("放弃加入");
		dialog.setDetailMessage("放弃加入工地后，记工数据不会上传到公司电脑，但会保存在安心记工里。");
		dialog.show();
	}
    private void initDialog(){
    	dialog = new MessageDialog(mContext,
    			new MessageDialog.MessageDialogClick() {
    			@Override
    			public void OnMessageDialogClick(int tag, int dialog_position) {
    				// Position 1 only dismisses, for either tag; any other position acts on the
    				// tag.
    				if (dialog_position==1) {
    					//取消，继续加入/退出加入
    					dialog.dismiss();
    				}else if(tag==0){
    					//放弃加入
    					finishActivity();
    				}else if(tag==1){
    					//打开项目页面
    					Intent intent=new Intent(new Intent(mContext,LeaderProjectActivity.class));
    					// A project_id with no address extra makes LeaderProjectActivity show its
    					// join-info panel.
    					intent.putExtra("project_name", "项目名");
    					intent.putExtra("project_id", "000");
    					toActivity(intent);
    					finishActivity();
    				}
    			}
    		});
    		// The image is set once here; texts and tag are set each time the dialog is shown.
    		dialog.setMainImage(getResources().getDrawable(R.drawable.pic_wrong));
    }
	
}
