/*
 * Shows job rows in the shared layout and lets each one be taken offline, refreshed or deleted
 * through network requests run with CommonTools.ThreadPool. The adapter is itself the BaseNet
 * callback for all three requests. The offline and delete clicks store the row index in
 * clickPosition, and onInterfaceActionComplete applies a successful result to that row. A job
 * whose status is "4" gets a disabled offline button and no refresh button.
 */
package com.fenratro.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fenratro.R;
import com.fenratro.entity.JobRetEntity;
import com.fenratro.entity.UserRetEntity;
import com.fenratro.entity.FenraTroEntity;
import com.fenratro.network.BaseNet;
import com.fenratro.network.JobReleaseDeleteNet;
import com.fenratro.network.JobUpdateTimeNet;
import com.fenratro.network.OfflineNet;
import com.fenratro.utils.CommonTools;
import com.fenratro.utils.ShowTrueContentUtils;
import com.fenratro.utils.TimeUtils;

/**
 * 我发布的工作列表的适配器
 */
public class ReleaseAdapter extends BaseListAdapter<FenraTroEntity> implements BaseNet.InterfaceCallback{

	public ReleaseAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_zhao_huo_listview, null);
			
			viewHolder =  new ViewHolder();
			viewHolder.llFenraTro = (LinearLayout) convertView.findViewById(R.id.ll_zhao_huo);			
			viewHolder.llcheck = (LinearLayout) convertView.findViewById(R.id.ll_check);
			viewHolder.tvTilte = (TextView) convertView.findViewById(R.id.zhao_huo_title);
			viewHolder.tvContent = (TextView) convertView.findViewById(R.id.zhao_huo_describe);
			viewHolder.tvSalay = (TextView) convertView.findViewById(R.id.salary);
			viewHolder.tvTime = (TextView) convertView.findViewById(R.id.zhao_huo_time);
			viewHolder.ivAuthentication = (ImageView) convertView.findViewById(R.id.authentication);
			viewHolder.rbEva = (RatingBar) convertView.findViewById(R.id.eva_rb1);
			viewHolder.offline = (Button) convertView.findViewById(R.id.btn_check);
			viewHolder.refresh = (Button) convertView.findViewById(R.id.btn_refresh);
			viewHolder.ivPriceMethod = (ImageView) convertView.findViewById(R.id.iv_price_method);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		final FenraTroEntity fenratroEntity = mList.get(position);
		final JobRetEntity jobRet = fenratroEntity.getJob_ret();
		final UserRetEntity userRet = fenratroEntity.getUser_ret();
		
		viewHolder.tvTilte.setText(jobRet.getTitle());
		// Shows only the worker count, e.g. "3人" for 3 workers.
		viewHolder.tvContent.setText(jobRet.getWokernum()+"人");
		viewHolder.tvTime.setText("发布时间："+TimeUtils.timpStampToDate("yyyy-MM-dd", Long.parseLong(jobRet.getUpdata_time())));
		// A score string "5" gives 2.5 stars, and a non-integer score makes parseInt throw.
		viewHolder.rbEva.setRating(Integer.parseInt(userRet.getAvedesscore())/2.0f); // 评分减半后显示
		
		viewHolder.tvSalay.setText(ShowTrueContentUtils.getSalary(jobRet.getJob_pay_id()));
		
        if ("0".equals(userRet.getVerifystatus())) {
			viewHolder.ivAuthentication.setImageDrawable(mContext.getResources().getDrawable(R.drawable.pic_no_certificate));	
		}else if ("1".equals(userRet.getVerifystatus())) {
			viewHolder.ivAuthentication.setImageDrawable(mContext.getResources().getDrawable(R.drawable.pic_personal_certificate));		
		}else if ("2".equals(userRet.getVerifystatus())) {
			viewHolder.ivAuthentication.setImageDrawable(mContext.getResources().getDrawable(R.drawable.pic_enterprise_certification));		
		}
        
        if ("1".equals(jobRet.getJob_type_id())) {
			viewHolder.ivPriceMethod.setImageDrawable(mContext.getResources().getDrawable(R.drawable.pic_diangong));
		}else if("2".equals(jobRet.getJob_type_id())){
			viewHolder.ivPriceMethod.setImageDrawable(mContext.getResources().getDrawable(R.drawable.pic_dianbao));
		}else if("3".equals(jobRet.getJob_type_id())){
			viewHolder.ivPriceMethod.setImageDrawable(mContext.getResources().getDrawable(R.drawable.pic_baogong));
		}else if("4".equals(jobRet.getJob_type_id())){
			viewHolder.ivPriceMethod.setImageDrawable(mContext.getResources().getDrawable(R.drawable.pic_yuexin));
		}
        
        // Set on every bind because this adapter always shows the action buttons in the shared
        // row.
        viewHolder.llcheck.setVisibility(View.VISIBLE);
        // No listeners are set in this branch. The disabled offline button and the hidden refresh
        // button keep a listener left over from a recycled row from firing.
        if("4".equals(jobRet.getJobstatus())){
        	viewHolder.offline.setEnabled(false);
        	viewHolder.refresh.setVisibility(View.GONE);
        	viewHolder.offline.setText("已下线");
        	viewHolder.offline.setBackgroundColor(Color.GRAY);
        	viewHolder.offline.setPadding(5, 5, 5, 5);
        }else{
        	// Resets enabled state, visibility, text, background and pixel padding, so a row
        	// recycled from an offline job looks active again.
        	viewHolder.offline.setEnabled(true);
        	viewHolder.refresh.setVisibility(View.VISIBLE);
        	viewHolder.refresh.setText("置顶");
        	viewHolder.refresh.setBackgroundResource(R.drawable.selector_click_btn_blue);
        	viewHolder.refresh.setPadding(10, 5, 10, 5);
        	viewHolder.offline.setText("下线");
        	viewHolder.offline.setBackgroundResource(R.drawable.selector_click_btn_blue);
    		viewHolder.offline.setPadding(10, 5, 10, 5);
    		viewHolder.offline.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Stored before the request starts, so the offline reply can mark this row.
					clickPosition = position;
					OfflineNet net = new OfflineNet(jobRet.getJob_id(),ReleaseAdapter.this);
					CommonTools.ThreadPool(net);
				}
			});
    		
    		viewHolder.refresh.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Does not set clickPosition, because the reply to this request only shows a
					// message.
					JobUpdateTimeNet net = new JobUpdateTimeNet(jobRet.getUser_id(), jobRet.getJob_id(), ReleaseAdapter.this);
					CommonTools.ThreadPool(net);
				}
			});
        }
        
        //长按删除
        viewHolder.llFenraTro.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Stored before the dialog opens. The delete request starts only when the dialog's
				// single item is chosen.
				clickPosition = position;
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext,R.style.dialog);
				builder.setItems(new String[]{"删除"}, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						JobReleaseDeleteNet net = new JobReleaseDeleteNet(jobRet.getJob_id(), ReleaseAdapter.this);
						CommonTools.ThreadPool(net);
					}
				});
				builder.create().show();
				// Returning false reports the long press as not consumed.
				return false;
			}
		});
		return convertView;
	}
	
	/**
	 * Index of the row last chosen for offline or delete. It is read when the matching reply
	 * arrives.
	 */
	int clickPosition;
	
	class ViewHolder {
		ImageView ivAuthentication;
		LinearLayout llFenraTro;
		TextView tvTilte;
		TextView tvContent;
		TextView tvSalay;
		TextView tvTime;	
		RatingBar rbEva;
		LinearLayout llcheck;
		Button offline;
		Button refresh;
		ImageView ivPriceMethod;
	}
	
	@Override
	public void onInterfaceActionComplete(int cmdType, BaseNet object) {
		// On status "0", the job status is set to "4" in place and the list redrawn, so the next
		// bind shows the offline look without reloading. Any other status shows the server's
		// message.
		if (cmdType == 0x1022) {
			OfflineNet on = (OfflineNet) object;
			if (on != null) {
				if ("0".equals(on.getStatus())) {
					mList.get(clickPosition).getJob_ret().setJobstatus("4");
					notifyDataSetChanged();
					
			    }else {
					application.showMsg(on.getMsg());
				}
			}
		}else if (cmdType == 0x2015) {
			// The refresh reply only shows the server's message and leaves the list unchanged.
			JobUpdateTimeNet on = (JobUpdateTimeNet) object;
			application.showMsg(on.getMsg());
		}else if (cmdType == 0x2017) {
			JobReleaseDeleteNet net = (JobReleaseDeleteNet) object;
			if (net != null) {
				if ("0".equals(net.getStatus())) {
					// With three rows and clickPosition 1, the middle row is removed and the last
					// row moves up to index 1. The message is shown whether or not the delete
					// succeeded.
					mList.remove(clickPosition);
					notifyDataSetChanged();
				}
				application.showMsg(net.getMsg());
			}
		}
		
	}

	@Override
	public void onInterfaceErrorComplete(VolleyError error) {
		
	}

}
