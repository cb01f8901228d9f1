/*
 * Shows the signed-in user's jobs in four tabs: posted jobs, applied jobs, a review list and an
 * evaluation list. The review tab has two sub-tabs and the evaluation tab has three. The fields
 * type, check_type and evaluate_type together choose which request sendHttpRequest builds. Each
 * request is a BaseNet started on a new Thread. Its result comes back through
 * onInterfaceActionComplete, which uses cmdType to pick the list and adapter, or through
 * onInterfaceErrorComplete. Only the posted and applied tabs page their data, through onRefresh
 * and onLoadMore, and the shared page counter is rolled back when a later page fails.
 */
package com.fenratro.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.fenratro.baseclass.BaseFragment;
import com.fenratro.R;
import com.fenratro.baseclass.FenraTroApplication;
import com.fenratro.activity.fenratro.JobDetailActivity;
import com.fenratro.adapter.CheckedAdapter;
import com.fenratro.adapter.EvaluateAdapter;
import com.fenratro.adapter.EvaluateMeAdapter;
import com.fenratro.adapter.ReleaseAdapter;
import com.fenratro.adapter.WaitCheckAdapter;
import com.fenratro.entity.CheckEntity;
import com.fenratro.entity.CheckedEntity;
import com.fenratro.entity.EvaluateEntity;
import com.fenratro.entity.EvaluateMeEntity;
import com.fenratro.entity.FenraTroEntity;
import com.fenratro.network.AlreadyEvaluateNet;
import com.fenratro.network.BaseNet;
import com.fenratro.network.EvaluateMeNet;
import com.fenratro.network.MyApplyNet;
import com.fenratro.network.MyCheckedNet;
import com.fenratro.network.MyReleaseNet;
import com.fenratro.network.MyWaitCheckNet;
import com.fenratro.network.WaitEvaluateNet;
import com.fenratro.ui.XListView;
import com.fenratro.utils.CommonTools;
import com.fenratro.utils.Utils;

import java.util.ArrayList;

/**
 * Acts as the radio-group, item-click, sub-tab click, network-callback and pull-list listener all
 * at once, so each handler has to check type to know which tab it is serving.
 */
public class ManagerFragment extends BaseFragment implements
		RadioGroup.OnCheckedChangeListener, AdapterView.OnItemClickListener ,View.OnClickListener, BaseNet.InterfaceCallback, XListView.IXListViewListener{
	private RadioGroup mRadioGroup;
	private XListView contentLv;
	
	private LinearLayout llCheck, llEvaluate;
	private LinearLayout llCheckWait, llEvaluateWait;
	private LinearLayout llCheckAlready, llEvaluateAlready;
	private LinearLayout llEvaluateMe;
	private TextView tvCheckWait, tvEvaluateWait, tvCheckAlready, tvEvaluateAlready, tvEvaluateMe;
	private View view1, view2, view3, view4, view5;
	
	/**
	 * These values must stay equal to the case labels 0 to 3 in sendHttpRequest, which switches on
	 * the raw numbers rather than these names.
	 */
	private final int MY_RELEASE = 0;
	private final int MY_APPLY = 1;
	private final int MY_CHECK = 2;
	private final int MY_VALUE = 3;
	
	/**
	 * The check and evaluate sub-tab codes reuse the same numbers, so a code only has meaning
	 * together with the field it is stored in.
	 */
	private final int CHECK_WAIT = 1;
	private final int CHECK_ALREADY = 2;
	
	private final int EVALUATE_WAIT =1;
	private final int EVALUATE_ALREADY = 2;
	private final int EVALUATE_ME = 3;
	
	/**
	 * Starts on the posted-jobs tab with the first sub-tab of each group selected, so onResume
	 * loads posted jobs first.
	 */
	private int type = MY_RELEASE;
	private int check_type = CHECK_WAIT;
	private int evaluate_type = EVALUATE_WAIT;
	
	private ReleaseAdapter ra;
	private WaitCheckAdapter waitCheckAdapter;
	private CheckedAdapter checkedAdapter;
	private EvaluateAdapter evaluateAdapter;
	private EvaluateMeAdapter evaluateMeAdapter;
	
	/**
	 * One-based page index shared by the two paged tabs; it is reset to 1 on a refresh, a tab
	 * switch or a sub-tab click.
	 */
	private int page = 1;
	/**
	 * Page size sent with each paged request; onLoadMore's literal 20 must match it.
	 */
	private final String num = "20";
	/**
	 * Each list holds the latest response for its tab. For the paged tabs this is only the most
	 * recent page, because onInterfaceActionComplete replaces the field instead of appending to
	 * it.
	 */
	private ArrayList<FenraTroEntity> releaseList = new ArrayList<FenraTroEntity>();
	private ArrayList<FenraTroEntity> applyList = new ArrayList<FenraTroEntity>();
	private ArrayList<CheckEntity> waitCheckList = new ArrayList<CheckEntity>();
	private ArrayList<CheckedEntity> checkedList = new ArrayList<CheckedEntity>();
	private ArrayList<EvaluateEntity> waitEvaluateList = new ArrayList<EvaluateEntity>();
	private ArrayList<EvaluateEntity> alreadyEvaluateList = new ArrayList<EvaluateEntity>();
	private ArrayList<EvaluateMeEntity> evaluateMeList = new ArrayList<EvaluateMeEntity>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.manager, container, false);
		initView(view);
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Reloads the current tab from page 1 on every resume, but only for a logged-in user, so a
		// signed-out user keeps whatever is already on screen.
		if (Utils.isLogin()) {
			page = 1;
			sendHttpRequest(type);
		}
	}

	private void initView(View view) {
		mRadioGroup = (RadioGroup) view.findViewById(R.id.manager_rg);
		contentLv = (XListView) view.findViewById(R.id.manager_listview);
		
		mRadioGroup.setOnCheckedChangeListener(this);
		contentLv.setXListViewListener(this);
		contentLv.setOnItemClickListener(this);
		// Lets BaseFragment attach its empty and failure view to this layout; showFailure and
		// goneFailure later depend on it.
		setViewFailure(view);
		
		llCheck = (LinearLayout) view.findViewById(R.id.manager_ll_check);
		llEvaluate = (LinearLayout) view.findViewById(R.id.manager_ll_evaluate);
		
		llCheckWait = (LinearLayout) view.findViewById(R.id.manager_ll_check_wait);
		llCheckAlready = (LinearLayout) view.findViewById(R.id.manager_ll_check_already);
		llEvaluateWait = (LinearLayout) view.findViewById(R.id.manager_ll_evaluate_wait);
		llEvaluateAlready = (LinearLayout) view.findViewById(R.id.manager_ll_evaluate_already);
		llEvaluateMe = (LinearLayout) view.findViewById(R.id.manager_ll_evaluate_me);
		
		tvCheckWait = (TextView) view.findViewById(R.id.manager_tv_check_wait);
		tvCheckAlready = (TextView) view.findViewById(R.id.manager_tv_check_already);
		tvEvaluateWait = (TextView) view.findViewById(R.id.manager_tv_evaluate_wait);
		tvEvaluateAlready = (TextView) view.findViewById(R.id.manager_tv_evaluate_already);
		tvEvaluateMe = (TextView) view.findViewById(R.id.manager_tv_evaluate_me);
		
		view1 = view.findViewById(R.id.manager_tv_blue);
		view2 = view.findViewById(R.id.manager_tv_blue1);
		view3 = view.findViewById(R.id.manager_tv_blue2);
		view4 = view.findViewById(R.id.manager_tv_blue3);
		view5 = view.findViewById(R.id.manager_tv_blue4);
		
		llCheckWait.setOnClickListener(this);
		llCheckAlready.setOnClickListener(this);
		llEvaluateWait.setOnClickListener(this);
		llEvaluateAlready.setOnClickListener(this);
		llEvaluateMe.setOnClickListener(this);
		
		// Only ra starts with a list. The other adapters get their lists when their first response
		// arrives.
		ra = new ReleaseAdapter(getActivity());
		ra.setList(releaseList);
		waitCheckAdapter = new WaitCheckAdapter(getActivity());
		checkedAdapter = new CheckedAdapter(getActivity());
		evaluateAdapter = new EvaluateAdapter(getActivity());
		evaluateMeAdapter = new EvaluateMeAdapter(getActivity());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Both branches read the job id from ra, because the posted and applied tabs share that
		// adapter. position-1 maps list position 1 to adapter entry 0, so a tap on position 3
		// opens entry 2. Taps on the review or evaluation tabs do nothing.
		if (type == MY_RELEASE) {	
			Intent intent = new Intent(getActivity(), JobDetailActivity.class);
			intent.putExtra("jobId", ra.getList().get(position-1).getJob_ret().getJob_id());
			startActivity(intent);
		} else if(type == MY_APPLY){
			Intent intent = new Intent(getActivity(), JobDetailActivity.class);
			intent.putExtra("jobId", ra.getList().get(position-1).getJob_ret().getJob_id());
			startActivity(intent);
		}
	}
	
	/**
	 * Takes View.VISIBLE or View.GONE for each sub-tab bar, then recolours the sub-tab indicators
	 * to match the current selection.
	 */
	private void hideOrShowRadioGroup(int checkVisibility, int evaluateVisibility){
		llCheck.setVisibility(checkVisibility);
		llEvaluate.setVisibility(evaluateVisibility);
		setViewColor();
	}

	@Override
	public void onRefresh() {
		// A pull-to-refresh always asks for page 1 of the paged tabs. Other tabs have no paging,
		// so the spinner is just stopped.
		if (type == MY_RELEASE) {
			page = 1;
			MyReleaseNet mBaseNet = new MyReleaseNet(page+"", num, this);
			new Thread(mBaseNet).start();
		} else if (type == MY_APPLY) {
			page = 1;
			MyApplyNet mBaseNet = new MyApplyNet(page+"", num, this);
			new Thread(mBaseNet).start();
		} else {
			contentLv.stopRefresh();
		}
	}

	@Override
	public void onLoadMore() {
		if (type == MY_RELEASE) {
			// A further page is requested only when the last response filled a whole page. For
			// example, if page 2 returns 13 jobs, releaseList has size 13, so the next pull stops
			// without a request.
			if (releaseList != null && releaseList.size() >= 20) {
				// The page counter is raised before the request. On failure, the status and error
				// handlers lower it again so the same page is asked for next time.
				page++;
				MyReleaseNet mBaseNet = new MyReleaseNet(page+"", num, this);
				new Thread(mBaseNet).start();
			}else {
				contentLv.stopLoadMore();
			}
		} else if (type == MY_APPLY) {
			if (applyList != null && applyList.size() >= 20) {
				page++;
				MyApplyNet mBaseNet = new MyApplyNet(page+"", num, this);
				new Thread(mBaseNet).start();
			}else {
				contentLv.stopLoadMore();
			}
		}else {
			contentLv.stopLoadMore();
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (group.getId()) {
		case R.id.manager_rg:
			// Reads the checked button from the group rather than using checkedId, and branches on
			// that button's resource id.
			int child = group.getCheckedRadioButtonId();
			if(child == R.id.manager_release){
				// Rebinds ra to the cached list for this tab at once, so something shows while the
				// new request runs.
				ra.removeAll();
				ra.setList(releaseList);
				// A new request is sent only when the tab actually changes, so re-checking the
				// current tab does not refetch it.
				if (type != MY_RELEASE) {
					type = MY_RELEASE;
					page = 1;
					sendHttpRequest(type);
				}
				hideOrShowRadioGroup(View.GONE, View.GONE);
			} else if (child == R.id.manager_apply) {
				ra.removeAll();
				ra.setList(applyList);
				if (type != MY_APPLY) {
					type = MY_APPLY;
					page = 1;
					sendHttpRequest(type);
				}
				hideOrShowRadioGroup(View.GONE, View.GONE);
			} else if (child == R.id.manager_check) {
				// The review and evaluation requests take no page, so page is left as it is here;
				// the request uses the current check_type or evaluate_type.
				if (type != MY_CHECK) {
					type = MY_CHECK;
					sendHttpRequest(type);
				}
				hideOrShowRadioGroup(View.VISIBLE, View.GONE);
			} else if (child == R.id.manager_evaluate) {
				if (type != MY_VALUE) {
					type = MY_VALUE;
					sendHttpRequest(type);
				}
				hideOrShowRadioGroup(View.GONE, View.VISIBLE);
			}
			break;

		default:
			break;
		}
	}
	/**
	 * The parameter hides the type field; callers pass that field. Any loading or refresh spinner
	 * still running from XListView is stopped before the progress dialog appears.
	 */
	private void sendHttpRequest(int type){
		BaseNet mBaseNet = null;
		contentLv.stopLoadMore();
		contentLv.stopRefresh();
		showDefaultProgress();
		switch (type) {
		case 0:	//0我发布的
			mBaseNet = new MyReleaseNet(page+"", num, this);
			break;
		case 1:	//1我申请的
			mBaseNet = new MyApplyNet(page+"", num, this);
			break;
		case 2:	//2审核列表
			// For the review and evaluation tabs the sub-tab field decides which request to send.
			// A value outside the known codes leaves mBaseNet null.
			if (check_type == CHECK_WAIT) {
				mBaseNet = new MyWaitCheckNet(this);
			} else if (check_type == CHECK_ALREADY) {
				mBaseNet = new MyCheckedNet(this);
			}
			break;
		case 3:	//3评价列表
			if (evaluate_type == EVALUATE_WAIT) {
				mBaseNet = new WaitEvaluateNet(this);
			} else if (evaluate_type == EVALUATE_ALREADY) {
			    mBaseNet=new AlreadyEvaluateNet(this);
			} else if (evaluate_type == EVALUATE_ME) {
				mBaseNet = new EvaluateMeNet(this);
			}
			break;

		default:
			break;
		}
		// The request object is a Runnable that calls back into this fragment. A null request only
		// logs an error and sends nothing.
		if (mBaseNet != null) {
			new Thread(mBaseNet).start();
		} else {
			Log.e("manager manager", "管理中发布的请求为null");
		}
	}

	@Override
	public void onInterfaceActionComplete(int cmdType, BaseNet net) {
		// Clears every loading indicator first, whichever request finished.
		contentLv.stopLoadMore();
		contentLv.stopRefresh();
		dismissProgress();
		
		// Each cmdType value is answered by one request class, and the matching cast below relies
		// on that pairing. A status of "0" means success.
		switch (cmdType) {
		case 4101:
			MyReleaseNet releaseNet = (MyReleaseNet)net;
			if (releaseNet != null) {
				if ("0".equals(releaseNet.getStatus())) {
					releaseList = releaseNet.getReleaseList();
					
					if (CommonTools.isNotBlank(releaseList)) {
						contentLv.setVisibility(View.VISIBLE);
						goneFailure();
						// A page-1 result replaces what the list shows, while later pages are
						// appended to ra. setAdapter is called again each time, rebinding ra to
						// the list.
						if (page == 1 && ra != null) {
							ra.removeAll();
						}
						ra.addAll(releaseList);
						contentLv.setAdapter(ra);
					}else {
						contentLv.setVisibility(View.GONE);
						showFailure("暂未发布任何职位");
					}
				}else {
					// On a non-zero status the empty-state message is shown only if the cached
					// list is empty. Otherwise the older data stays visible and only the server
					// message is shown as a toast.
					if (!CommonTools.isNotBlank(releaseList)) {
						contentLv.setVisibility(View.GONE);
						showFailure("暂未发布任何职位");
					}
					// Undoes the increment from onLoadMore, so a failed page 3 puts page back to
					// 2.
					if (page > 1) {
						page--;
					}
					Toast.makeText(getActivity(), releaseNet.getMsg(), Toast.LENGTH_LONG).show();
				}
			}
			break;
		case 4102:
			MyApplyNet applyNet = (MyApplyNet)net;
			if (applyNet != null) {
				if ("0".equals(applyNet.getStatus())) {
					applyList = applyNet.getApplyList();
					
					if (CommonTools.isNotBlank(applyList)) {
						contentLv.setVisibility(View.VISIBLE);
						goneFailure();
						if (page == 1 && ra != null) {
							ra.removeAll();
						}
						ra.addAll(applyList);
						contentLv.setAdapter(ra);
					}else {
						contentLv.setVisibility(View.GONE);
						showFailure("暂未申请任何职位");
					}
				}else {
					if (!CommonTools.isNotBlank(applyList)) {
						contentLv.setVisibility(View.GONE);
						showFailure("暂未申请任何职位");
					}
					if (page > 1) {
						page--;
					}
					Toast.makeText(getActivity(), applyNet.getMsg(), Toast.LENGTH_LONG).show();
				}
			}
			break;
		case 4103:
			MyWaitCheckNet waitCheckNet = (MyWaitCheckNet)net;
			if (waitCheckNet != null) {
				if ("0".equals(waitCheckNet.getStatus())) {
					waitCheckList = waitCheckNet.getWaitList();
					
					if (CommonTools.isNotBlank(waitCheckList)) {
						contentLv.setVisibility(View.VISIBLE);
						goneFailure();
						// The review and evaluation lists are not paged, so setList replaces the
						// whole adapter content with each response.
						waitCheckAdapter.setList(waitCheckList);
						contentLv.setAdapter(waitCheckAdapter);
					}else {
						contentLv.setVisibility(View.GONE);
						showFailure("没有待审核信息");
					}
				}else {
					if (!CommonTools.isNotBlank(waitCheckList)) {
						contentLv.setVisibility(View.GONE);
						showFailure("没有待审核信息");
					}
					Toast.makeText(getActivity(), waitCheckNet.getMsg(), Toast.LENGTH_LONG).show();
				}
			}
			break;
		case 4104:
			MyCheckedNet checkedNet = (MyCheckedNet)net;
			if (checkedNet != null) {
				if ("0".equals(checkedNet.getStatus())) {
					checkedList = checkedNet.getCheckedList();
					
					if (CommonTools.isNotBlank(checkedList)) {
						contentLv.setVisibility(View.VISIBLE);
						goneFailure();
						checkedAdapter.setList(checkedList);
						contentLv.setAdapter(checkedAdapter);
					}else {
						contentLv.setVisibility(View.GONE);
						showFailure("没有已审核信息");
					}
				}else {
					if (!CommonTools.isNotBlank(checkedList)) {
						contentLv.setVisibility(View.GONE);
						showFailure("没有已审核信息");
					}
					Toast.makeText(getActivity(), checkedNet.getMsg(), Toast.LENGTH_LONG).show();
				}
			}
			break;
		case 4105:
			WaitEvaluateNet waitEvaluateNet = (WaitEvaluateNet)net;
			if (waitEvaluateNet != null) {
				if ("0".equals(waitEvaluateNet.getStatus())) {
					waitEvaluateList = waitEvaluateNet.getWaitEvalueateList();
					
					if (CommonTools.isNotBlank(waitEvaluateList)) {
						contentLv.setVisibility(View.VISIBLE);
						goneFailure();
						// The waiting and finished evaluation lists share one adapter. setType 0
						// or 1 tells it which kind of rows it is showing, and it is set before the
						// list so the rows are built in that mode.
						evaluateAdapter.setType(0);//用来区分是已评还是未评
						evaluateAdapter.setList(waitEvaluateList);
						contentLv.setAdapter(evaluateAdapter);
					}else {
						contentLv.setVisibility(View.GONE);
						showFailure("没有待评价信息");
					}
				}else {
					if (!CommonTools.isNotBlank(waitEvaluateList)) {
						contentLv.setVisibility(View.GONE);
						showFailure("没有待评价信息");
					}
					Toast.makeText(getActivity(), waitEvaluateNet.getMsg(), Toast.LENGTH_LONG).show();
				}
			}
			break;
		case 4112:
			AlreadyEvaluateNet alreadyEvaluateNet=(AlreadyEvaluateNet)net;
			if(alreadyEvaluateNet!=null){
				if ("0".equals(alreadyEvaluateNet.getStatus())) {
					alreadyEvaluateList = alreadyEvaluateNet.getAlreadyList();
					
					if (CommonTools.isNotBlank(alreadyEvaluateList)) {
						contentLv.setVisibility(View.VISIBLE);
						goneFailure();
						evaluateAdapter.setType(1);//用来区分是已评还是未评
						evaluateAdapter.setList(alreadyEvaluateList);
						contentLv.setAdapter(evaluateAdapter);
					}else {
						contentLv.setVisibility(View.GONE);
						showFailure("没有已评价信息");
					}
				}else {
					if (!CommonTools.isNotBlank(alreadyEvaluateList)) {
						contentLv.setVisibility(View.GONE);
						showFailure("没有已评价信息");
					}
					Toast.makeText(getActivity(), alreadyEvaluateNet.getMsg(), Toast.LENGTH_LONG).show();
				}
			}
			break;
		case 4113:
			EvaluateMeNet evaluateMe = (EvaluateMeNet)net;
			if (evaluateMe != null) {
				if ("0".equals(evaluateMe.getStatus())) {
					evaluateMeList = evaluateMe.getMeList();
					
					if (CommonTools.isNotBlank(evaluateMeList)) {
						contentLv.setVisibility(View.VISIBLE);
						goneFailure();
						evaluateAdapter.setType(1);
						// The evaluations-of-me tab uses its own adapter and entity type, unlike
						// the other two evaluation sub-tabs.
						evaluateMeAdapter.setList(evaluateMeList);//区别适配器
						contentLv.setAdapter(evaluateMeAdapter);
					}else {
						contentLv.setVisibility(View.GONE);
						showFailure("没有评价我信息");
					}
				}else {
					if (!CommonTools.isNotBlank(evaluateMeList)) {
						contentLv.setVisibility(View.GONE);
						showFailure("没有评价我信息");
					}
					Toast.makeText(getActivity(), evaluateMe.getMsg(), Toast.LENGTH_LONG).show();
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onInterfaceErrorComplete(VolleyError error) {
		// A transport failure gets the same cleanup as a finished request, including the page
		// rollback. There is no empty-state view here, only a toast.
		contentLv.stopLoadMore();
		contentLv.stopRefresh();
		dismissProgress();
		if (page > 1) {
			page--;
		}
		
		if (error != null) {
			// An HTTP 500 response gets its own server-error toast. Any other VolleyError gets a
			// general failure toast, and a null error gets a connection-error toast.
			if (error.networkResponse != null && error.networkResponse.statusCode == 500) {
				Toast.makeText(mContext, "服务器出错", Toast.LENGTH_LONG).show();
			}else {
				Toast.makeText(mContext, "请求失败", Toast.LENGTH_LONG).show();
			}
		}else{
			Toast.makeText(mContext, "连接出错", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Highlights the selected sub-tab in blue, both its text and the bar under it. The others get
	 * black text and a white bar. view1 and view2 belong to the review sub-tabs and view3 to view5
	 * to the evaluation sub-tabs. Nothing changes on the posted or applied tabs.
	 */
	private void setViewColor(){
		if (type == MY_CHECK) {
			if (check_type == CHECK_WAIT) {
				tvCheckWait.setTextColor(FenraTroApplication.getInstance().getResources().getColor(R.color.blue));
				view1.setBackgroundColor(FenraTroApplication.getInstance().getResources().getColor(R.color.blue));
				tvCheckAlready.setTextColor(Color.BLACK);
				view2.setBackgroundColor(Color.WHITE);
			} else if (check_type == CHECK_ALREADY) {
				tvCheckWait.setTextColor(Color.BLACK);
				view1.setBackgroundColor(Color.WHITE);
				tvCheckAlready.setTextColor(FenraTroApplication.getInstance().getResources().getColor(R.color.blue));
				view2.setBackgroundColor(FenraTroApplication.getInstance().getResources().getColor(R.color.blue));
			}
		} else if (type == MY_VALUE) {
			if (evaluate_type == EVALUATE_WAIT) {
				tvEvaluateWait.setTextColor(FenraTroApplication.getInstance().getResources().getColor(R.color.blue));
				view3.setBackgroundColor(FenraTroApplication.getInstance().getResources().getColor(R.color.blue));
				tvEvaluateAlready.setTextColor(Color.BLACK);
				view4.setBackgroundColor(Color.WHITE);
				tvEvaluateMe.setTextColor(Color.BLACK);
				view5.setBackgroundColor(Color.WHITE);
			} else if (evaluate_type == EVALUATE_ALREADY) {
				tvEvaluateAlready.setTextColor(FenraTroApplication.getInstance().getResources().getColor(R.color.blue));
				view4.setBackgroundColor(FenraTroApplication.getInstance().getResources().getColor(R.color.blue));
				tvEvaluateWait.setTextColor(Color.BLACK);
				view3.setBackgroundColor(Color.WHITE);
				tvEvaluateMe.setTextColor(Color.BLACK);
				view5.setBackgroundColor(Color.WHITE);
			} else if (evaluate_type == EVALUATE_ME) {
				tvEvaluateMe.setTextColor(FenraTroApplication.getInstance().getResources().getColor(R.color.blue));
				view5.setBackgroundColor(FenraTroApplication.getInstance().getResources().getColor(R.color.blue));
				tvEvaluateAlready.setTextColor(Color.BLACK);
				view4.setBackgroundColor(Color.WHITE);
				tvEvaluateWait.setTextColor(Color.BLACK);
				view3.setBackgroundColor(Color.WHITE);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		// Page is reset before the id check, so even a click on the sub-tab that is already
		// selected resets paging without sending a request.
		page = 1;
		switch (v.getId()) {
		case R.id.manager_ll_check_wait:
			// Each sub-tab is selected, recoloured and refetched only when it changes. The request
			// is built from the current type, so a review sub-tab only has an effect while type is
			// MY_CHECK, and the same holds for the evaluation sub-tabs with MY_VALUE.
			if (check_type != CHECK_WAIT) {
				check_type = CHECK_WAIT;
				setViewColor();
				sendHttpRequest(type);
			}
			break;
		case R.id.manager_ll_check_already:
			if (check_type != CHECK_ALREADY) {
				check_type = CHECK_ALREADY;
				setViewColor();
				sendHttpRequest(type);
			}
			break;
		case R.id.manager_ll_evaluate_wait:
			if (evaluate_type != EVALUATE_WAIT) {
				evaluate_type = EVALUATE_WAIT;
				setViewColor();
				sendHttpRequest(type);
			}
			break;
		case R.id.manager_ll_evaluate_already:
			if (evaluate_type != EVALUATE_ALREADY) {
				evaluate_type = EVALUATE_ALREADY;
				setViewColor();
				sendHttpRequest(type);
			}
			break;
		case R.id.manager_ll_evaluate_me:
			if (evaluate_type != EVALUATE_ME) {
				evaluate_type = EVALUATE_ME;
				setViewColor();
				sendHttpRequest(type);
			}
			break;

		default:
			break;
		}
	}
	
}
