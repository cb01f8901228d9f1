/*
 * Shows a paged list of daily-salary posts fetched from a server, lets the user filter it by work
 * type, vote each post up or down, and publish a new post through a popup form. onCreateView
 * builds the views and the popups, then calls httpSalaryGet, which starts a SalaryGetNet runnable
 * on a new thread with the current filter, page size and page index. Results come back through
 * onInterfaceActionComplete, which replaces or appends adapter rows depending on pageIndex.
 * pageIndex is shared state: filter changes, pull-to-refresh, the retry callback and a finished
 * publish reset it to 1, while load-more increments it. The publish form gets its work type and
 * city from two-level picker dialogs that fill ChoiceType and ChoiceCity, which onClick checks
 * before sending SalaryReleaseNet.
 */
package com.fenratro.fragment;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.fenratro.baseclass.BaseFragment;
import com.fenratro.R;
import com.fenratro.adapter.SalaryRleaseAdapter;
import com.fenratro.entity.SalaryRleaseEntity;
import com.fenratro.network.BaseNet;
import com.fenratro.network.SalaryGetNet;
import com.fenratro.network.SalaryPraiseNet;
import com.fenratro.network.SalaryReleaseNet;
import com.fenratro.ui.XListView;
import com.fenratro.utils.CommonTools;
import com.fenratro.utils.DataUtils;
import com.fenratro.utils.DialogUtils;
import com.fenratro.utils.NetworkUtils;
import com.fenratro.utils.SharedUtils;
import com.fenratro.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 日薪榜
 *
 */
public class SalaryReleaseFragment extends BaseFragment implements View.OnClickListener, BaseNet.InterfaceCallback, XListView.IXListViewListener
{
	View rootview;
    XListView listview;
    LinearLayout llworksalary;
    LinearLayout llworkaddress;
    LinearLayout llworktype;
    ImageView  release;
    TextView tvworktype;
    private boolean isLoadmore;
    private boolean isRefresh;
    /**
     * Page number for the next fetch, counted from 1; page 1 makes results replace the list,
     * higher pages append to it.
     */
    private int pageIndex = 1;
    /**
     * Page size sent with every SalaryGetNet request.
     */
    private int num = 10;
    /**
     * Work-type filter sent with each fetch; an empty string means no filter, and only
     * worktypeOnItemClickListener changes it.
     */
    private String position = "";
    /**
     * Becomes true in onResume and is checked together with isVisible in lazyLoad.
     */
    private boolean isPrepared;
	SalaryRleaseAdapter Releaseadapter ;
	
	/**
	 * Backing list handed to the adapter in initview; rows are later changed through the adapter's
	 * addAll and removeAll.
	 */
	ArrayList<SalaryRleaseEntity> salaryreleaseentity = new ArrayList<SalaryRleaseEntity>();
    private int screen_width;
	private int screen_height;
	PopupWindow releasepop;
    PopupWindow addrpopupWindow;
    PopupWindow worktypepopupWindow;
    EditText salary;
    Button release_button;
    /**
     * ChoiceCity and ChoiceType hold the leaf picks from the second-level dialogs; an empty value
     * blocks publishing, and both are reset to empty after each submit.
     */
    String ChoiceCity = "";
	String ChoiceType = "";
	TextView releasetvworktype;
	TextView releasetvcity;
	EditText desc;
	RadioGroup choice_satisfaction; 
	/**
	 * Items of the filter grid, where grid index i maps to WorkTypelist.get(i) and index 0 is
	 * treated as "no filter".
	 */
	List<String> WorkTypelist = DataUtils.getSubWorkType().get(0);
	/**筛选的tvlist**/
	List<String> addrlist = DataUtils.getHotCity(); 
	/**发布的list**/
	private List<List<String>> releasesubWorkTypelist = DataUtils.getSubWorkType1();
	/**
	 * Parallel to releasesubWorkTypelist: tapping parent entry i opens a second dialog listing
	 * releasesubWorkTypelist.get(i), so both lists must have the same length and order.
	 */
	private List<String> releaselistWorkType = DataUtils.getParentWorkType1();
	private List<List<String>> releasesubaddrlist = DataUtils.getAllCity1();
	/**
	 * Parallel to releasesubaddrlist in the same way: province i expands to
	 * releasesubaddrlist.get(i).
	 */
	private List<String> releaseaddr = DataUtils.getAllProvice1();
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
	{
		rootview = inflater.inflate(R.layout.fragment_salary_release, container, false);
    
		// initview must run first because addlistener and the adapter callback use the views it
		// looks up.
		initview(rootview);
		addlistener();
		// All popups are built up front so onClick can show or dismiss them without null checks.
		initreleasepupwindow();
		initaddrpopwindow(addrlist);
		initworktypepopwindow(WorkTypelist);
		
		// The first fetch runs last, after the adapter exists, so its result has somewhere to go.
		httpSalaryGet();
		return rootview;
	}
	private void initview(View view)
	{
		setViewFailure(view);
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		screen_width = dm.widthPixels;
		screen_height = dm.heightPixels;
		
		view.findViewById(R.id.title_release).setOnClickListener(this);
		llworksalary = (LinearLayout) view.findViewById(R.id.llWorkSalary);
		llworktype = (LinearLayout) view.findViewById(R.id.llWorkType);
		llworkaddress = (LinearLayout) view.findViewById(R.id.llAddress);
		listview = (XListView) view.findViewById(R.id.rank_xlistview);
		tvworktype = (TextView) view.findViewById(R.id.tvWorkType);
		// Salary and address filter bars are hidden, leaving work type as the only filter
		// reachable on screen.
		llworksalary.setVisibility(View.GONE);
		llworkaddress.setVisibility(View.GONE);
		release = (ImageView) view.findViewById(R.id.img_release);
		release.setOnClickListener(this);
		// The adapter gets the shared entity list and the praise callback, so vote taps come back
		// to this fragment.
		Releaseadapter = new SalaryRleaseAdapter(mContext);
		Releaseadapter.setList(salaryreleaseentity);
		listview.setAdapter(Releaseadapter);
		Releaseadapter.SetOnPraiseClick(click);
		
	}
	private void addlistener()
	{
		listview.setXListViewListener(this);
		llworkaddress.setOnClickListener(this);
		llworktype.setOnClickListener(this);
	}
	@Override
	public void onResume() {
		super.onResume();
		// isPrepared is set before lazyLoad so its gate depends only on visibility once the views
		// exist.
		isPrepared=true;
		lazyLoad();
	}
	@Override
	protected void lazyLoad() {
		super.lazyLoad();
		if(!isPrepared||!isVisible)
		{
			return;
		}
	}
   
	/**
	 * Builds the address filter popup at wrap-content height; the spare area gridview_other routes
	 * to onClick, which dismisses both filter popups.
	 */
	private void initaddrpopwindow(List<String> list)
    {
    	View mPopupWindowView=LayoutInflater.from(getActivity()).inflate(R.layout.dialog_home_tab_gridview, null);
    	
    	/**GridView用于选择地址**/
    	GridView mListView=(GridView) mPopupWindowView.findViewById(R.id.gridview);
		mListView.setAdapter(new ArrayAdapter<String>(getActivity(),R.layout.item_gridview_string,R.id.tv_girdview,list));
	    addrpopupWindow = new PopupWindow(mPopupWindowView,LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
	    addrpopupWindow.setOutsideTouchable(true);
	    addrpopupWindow.setFocusable(true);
	    addrpopupWindow.setAnimationStyle(R.style.dialogWindowAnim);
	    // An empty background drawable lets the popup close on outside touches and the back key,
	    // as PopupWindow requires on older platform versions.
	    addrpopupWindow.setBackgroundDrawable(new BitmapDrawable());
	    addrpopupWindow.update();
	    TextView tv_interval=(TextView) mPopupWindowView.findViewById(R.id.girdview_textview);
	    tv_interval.setVisibility(View.GONE);
	    View view_other=mPopupWindowView.findViewById(R.id.gridview_other);
	    view_other.setOnClickListener(this);
	   	
		
    }
	RadioGroup.OnCheckedChangeListener OnCheckedChangeListener = new RadioGroup.OnCheckedChangeListener()
	{
		
		@Override
		public void onCheckedChanged(RadioGroup arg0, int arg1)
		{
			
		}
	};
	/**
	 * Builds the full-screen work-type filter popup; grid taps go to worktypeOnItemClickListener.
	 */
	private void initworktypepopwindow(List<String> list)
    {
    	View mPopupWindowView=LayoutInflater.from(getActivity()).inflate(R.layout.dialog_home_tab_gridview, null);
    	
    	/**GridView用于选择工种**/
    	GridView mListView=(GridView) mPopupWindowView.findViewById(R.id.gridview);
		mListView.setAdapter(new ArrayAdapter<String>(getActivity(),R.layout.item_gridview_string,R.id.tv_girdview,list));
		mListView.setSelection(2);
		mListView.setOnItemClickListener(worktypeOnItemClickListener);
	    worktypepopupWindow = new PopupWindow(mPopupWindowView,LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
	    worktypepopupWindow.setOutsideTouchable(true);
	    worktypepopupWindow.setFocusable(true);
	    worktypepopupWindow.setAnimationStyle(R.style.dialogWindowAnim);
	    worktypepopupWindow.setBackgroundDrawable(new BitmapDrawable());
	    worktypepopupWindow.update();
	    TextView tv_interval=(TextView) mPopupWindowView.findViewById(R.id.girdview_textview);
	    tv_interval.setVisibility(View.GONE);
	    View view_other=mPopupWindowView.findViewById(R.id.gridview_other);
	    view_other.setOnClickListener(this);
	   	
		
    }
	AdapterView.OnItemClickListener worktypeOnItemClickListener = new AdapterView.OnItemClickListener()
	{

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
		{
			// Index 0 clears the filter. For example, tapping the third cell sets position to
			// WorkTypelist.get(2), while tapping the first sets it to "" and the label still shows
			// that first entry's text.
			if(arg2==0)
			{
				position = ""; 
			}
			else
			{
				position = WorkTypelist.get(arg2);
			}
			worktypepopupWindow.dismiss();
			// Restarting at page 1 makes the filtered result replace the current rows instead of
			// being appended.
			pageIndex = 1;
			
			tvworktype.setText(WorkTypelist.get(arg2));
			httpSalaryGet();
		}
	};
	/**
	 * Builds the publish form popup; its inputs are kept in fields so onClick can read them and
	 * clear them after a submit.
	 */
	private void initreleasepupwindow()
	{
		View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_salary_release, null);
		View view_other = v.findViewById(R.id.view_other);
		view_other.setOnClickListener(this);
		desc = (EditText) v.findViewById(R.id.et_describe);
		salary = (EditText) v.findViewById(R.id.et_people_money);
		choice_satisfaction = (RadioGroup) v.findViewById(R.id.choice_satisfaction);
		choice_satisfaction.setOnCheckedChangeListener(OnCheckedChangeListener);
		release_button = (Button) v.findViewById(R.id.publish_botton);
		release_button.setOnClickListener(this);
		releasetvcity=(TextView) v.findViewById(R.id.tv_address);
		releasetvworktype=(TextView) v.findViewById(R.id.tv_worktype);
		releasetvcity.setOnClickListener(this);
		releasetvworktype.setOnClickListener(this);
		releasepop = new PopupWindow(v, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		releasepop.setFocusable(true);
		releasepop.setOutsideTouchable(true);
		releasepop.setBackgroundDrawable(new BitmapDrawable());
		releasepop.setAnimationStyle(R.style.dialogWindowAnim);
	}
	/**
	 * First level of the city picker: tapping province i opens the second-level dialog with
	 * sublist.get(i), then closes this dialog.
	 */
	private void initcitydialog(final List<String> list,final List<List<String>> sublist)
	{
		View view =LayoutInflater.from(mContext).inflate(R.layout.dialog_home_tab_gridview, null);
		final Dialog citydialog=new Dialog(mContext, R.style.dialog);
		citydialog.setCancelable(true);
		citydialog.setCanceledOnTouchOutside(true);
    	citydialog.setContentView(view);
    	GridView mListView=(GridView) view.findViewById(R.id.gridview);
    	TextView textview=(TextView) view.findViewById(R.id.girdview_textview);
    	View view_other=view.findViewById(R.id.gridview_other);
    	view_other.setVisibility(View.GONE);
    	textview.setVisibility(View.GONE);
		mListView.setAdapter(new ArrayAdapter<String>(getActivity(),R.layout.item_gridview_string,R.id.tv_girdview,list));
    	DialogUtils.dialogSet(citydialog, mContext, Gravity.CENTER, 0.95, 0, true, false, true);
    	mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) 
			{
				initcitysublistdialog(sublist.get(arg2));
				citydialog.dismiss();
			}
		});
    	citydialog.show();
	}
	/**
	 * Second level of the city picker: the chosen city is shown on the form label and stored in
	 * ChoiceCity for validation in onClick.
	 */
	private void initcitysublistdialog(final List<String> list)
	{
		View view =LayoutInflater.from(mContext).inflate(R.layout.dialog_home_tab_gridview, null);
		final Dialog citydialog=new Dialog(mContext, R.style.dialog);
		citydialog.setCancelable(true);
		citydialog.setCanceledOnTouchOutside(true);
    	citydialog.setContentView(view);
    	GridView mListView=(GridView) view.findViewById(R.id.gridview);
    	TextView textview=(TextView) view.findViewById(R.id.girdview_textview);
    	View view_other=view.findViewById(R.id.gridview_other);
    	view_other.setVisibility(View.GONE);
    	textview.setVisibility(View.GONE);
		mListView.setAdapter(new ArrayAdapter<String>(getActivity(),R.layout.item_gridview_string,R.id.tv_girdview,list));
    	DialogUtils.dialogSet(citydialog, mContext, Gravity.CENTER, 0.95, 0, true, false, true);
    	mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) 
			{
				releasetvcity.setText(list.get(arg2));
				ChoiceCity = list.get(arg2);
				citydialog.dismiss();
			}
		});
    	citydialog.show();
	}
	/**
	 * First level of the work-type picker; it works like initcitydialog, with parent index i
	 * expanding to sublist.get(i).
	 */
	private void initworktypedialog(final List<String> list,final List<List<String>> sublist)
	{
		View view =LayoutInflater.from(mContext).inflate(R.layout.dialog_home_tab_gridview, null);
		final Dialog worktypedialog=new Dialog(mContext, R.style.dialog);
		worktypedialog.setCancelable(true);
		worktypedialog.setCanceledOnTouchOutside(true);
		worktypedialog.setContentView(view);
    	GridView mListView=(GridView) view.findViewById(R.id.gridview);
    	TextView textview=(TextView) view.findViewById(R.id.girdview_textview);
    	View view_other=view.findViewById(R.id.gridview_other);
    	view_other.setVisibility(View.GONE);
    	textview.setVisibility(View.GONE);
		ArrayAdapter<String> adapter=new ArrayAdapter<String>(getActivity(), R.layout.item_gridview_string, R.id.tv_girdview, list);
		mListView.setAdapter(adapter);
		DialogUtils.dialogSet(worktypedialog, mContext, Gravity.CENTER, 0.95, 0, true, false, true);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) 
			{
				initworktypesublistdialog(sublist.get(arg2));
				worktypedialog.dismiss();
			}
			
		});
		worktypedialog.show();
	}
	/**
	 * Second level of the work-type picker: the pick goes to the form label and to ChoiceType.
	 */
	private void initworktypesublistdialog(final List<String> list)
	{
		View view =LayoutInflater.from(mContext).inflate(R.layout.dialog_home_tab_gridview, null);
		final Dialog worktypedialog=new Dialog(mContext, R.style.dialog);
		worktypedialog.setCancelable(true);
		worktypedialog.setCanceledOnTouchOutside(true);
    	worktypedialog.setContentView(view);
    	GridView mListView=(GridView) view.findViewById(R.id.gridview);
    	TextView textview=(TextView) view.findViewById(R.id.girdview_textview);
    	View view_other=view.findViewById(R.id.gridview_other);
    	view_other.setVisibility(View.GONE);
    	textview.setVisibility(View.GONE);
		ArrayAdapter<String> adapter=new ArrayAdapter<String>(getActivity(), R.layout.item_gridview_string, R.id.tv_girdview, list);
		mListView.setAdapter(adapter);
    	DialogUtils.dialogSet(worktypedialog, mContext, Gravity.CENTER, 0.95, 0, true, false, true);
    	mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) 
			{
				releasetvworktype.setText(list.get(arg2));
				ChoiceType = list.get(arg2);
				worktypedialog.dismiss();
			}
		});
    	worktypedialog.show();
	}
	/**
	 * Sends a fetch only when the network is up and the user is logged in; with no network, noWifi
	 * also clears the list and arms a retry. The request runs on its own thread and replies
	 * through this fragment as the InterfaceCallback.
	 */
	private void httpSalaryGet()
	{
		if(!noWifi())
		{
			return;
		}
		if (!Utils.isLogin())
       	{
       		return;
       	}
		// Both flags are cleared before every request, including those started from onRefresh and
		// onLoadMore.
		isRefresh = false;
		isLoadmore = false;
		SalaryGetNet net = new SalaryGetNet(position, num, pageIndex, this);
		new Thread(net).start();
	}
	/**
	 * Applies a vote to the tapped row; the position parameter here is the adapter row index,
	 * which hides the filter field of the same name.
	 */
	SalaryRleaseAdapter.OnPraiseClick click = new SalaryRleaseAdapter.OnPraiseClick()
	{
		
		@Override
		public void OnClick( boolean like, int position)
		{
			
			String id = Releaseadapter.getList().get(position).getId();
			SalaryPraiseNet net;
			// An up-vote passes the id as the first SalaryPraiseNet argument and a down-vote as
			// the second.
			if(like)
			{
				net = new SalaryPraiseNet(id, null);
				String time = Releaseadapter.getList().get(position).getPraise_up();
				// Counts are kept as decimal strings: "7" is parsed to 7, stored back as "8", and
				// the row is marked as voted by this user.
				int temp = Integer.valueOf(time);
				Releaseadapter.getList().get(position).setPraise_up(String.valueOf(temp+1));
				Releaseadapter.getList().get(position).setSelf_praise_up_stat(true);
			}
			else
			{
				net = new SalaryPraiseNet(null, id);
				
				String time = Releaseadapter.getList().get(position).getPraise_down();
				int temp = Integer.valueOf(time);
				Releaseadapter.getList().get(position).setPraise_down(String.valueOf(temp+1));
				Releaseadapter.getList().get(position).setSelf_praise_down_stat(true);
			}
			// The local count is changed at once, without waiting for the server's reply, and
			// notifyDataSetChanged redraws the row.
			new Thread(net).start();
			Releaseadapter.notifyDataSetChanged();
		}
	};

	/**判断是否有网络**/
	private boolean noWifi()
	{
		// Returns true when a network is available. Otherwise it empties the list, shows the
		// no-network view and registers a retry that restarts from page 1.
		if (!NetworkUtils.isNetworkAvailable(mContext))
		{
			application.showMsg("没有网络");
			if(Releaseadapter!=null)
			{
				Releaseadapter.removeAll();
			}
			showWifi();
			showFailureOnClick(new OnClickCallBack()
			{
				@Override
				public void callBack()
				{
					pageIndex = 1;
					httpSalaryGet();
				}
			});
    		return  false;
		}
		return true;
	}
	@Override
	public void onStop()
	{
		super.onStop();
	}
	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}
	@Override
	public void onClick(View arg0)
	{
		switch (arg0.getId())
		{
		// Fields are checked in the order work type, city, salary, then description; the first one
		// that fails shows a message and break leaves the form as it is, sending nothing.
		case R.id.publish_botton:
			SalaryRleaseEntity entity = new SalaryRleaseEntity();
			if(ChoiceType.isEmpty())
			{
				application.showMsg("请选择工种");
				break;
			}
			else
			{
				entity.setPosition(ChoiceType);
			}
			if(ChoiceCity.isEmpty())
			{
				application.showMsg("请选择城市");
				break;
			}
			else
			{
				entity.setAddress(ChoiceCity);
			}
			if(salary.getText().toString().isEmpty())
			{
				application.showMsg("请输入日薪");
				break;
			}
			else
			{
				entity.setSalary(salary.getText().toString());
			}
			entity.setNickname(SharedUtils.getInstance().readString("username"));
			// Satisfaction is stored as "3", "2" or "1" for the three radio buttons; if none is
			// checked, it is left unset.
			switch (choice_satisfaction.getCheckedRadioButtonId()) 
			{
			case R.id.ok:
				entity.setSatisfaction("3");
				break;
			case R.id.yiban:
				entity.setSatisfaction("2");
				break;
			case R.id.notok:
				entity.setSatisfaction("1");
				break;
			default:
				break;
			}
			
			if(desc.getText().toString().isEmpty())
			{
				application.showMsg("输入评论吧");
				break;
			}
			else if(!(desc.getText().toString().trim().length()>10))
			{
				application.showMsg("评论少于十个字");
				break;
			}
			else if(desc.getText().toString().trim().length()>=300)
			{
				application.showMsg("评论超过300个字");
				break;
			}
			else
			{
				entity.setDesc(desc.getText().toString());
			}
			// The form is cleared only after the entity holds every value, so the reset does not
			// change what is sent; the satisfaction choice goes back to R.id.ok.
			releasetvworktype.setText("请选择工种");
			releasetvcity.setText("请选择城市");
			ChoiceCity = "";
			ChoiceType = "";
			salary.setText("");
			desc.setText("");
			choice_satisfaction.check(R.id.ok);
			SalaryReleaseNet net = new SalaryReleaseNet(entity, this);
			new Thread(net).start();
			releasepop.dismiss();
			// The progress indicator is dismissed by whichever callback arrives next, success or
			// error.
			showDefaultProgress();
			break;
		// Both filter popups use the id gridview_other for their spare area, so this one case
		// closes whichever is open.
		case R.id.gridview_other:

			addrpopupWindow.dismiss();
			worktypepopupWindow.dismiss();
			break;
		case R.id.tv_worktype:
			initworktypedialog(releaselistWorkType,releasesubWorkTypelist);
			break;
		case R.id.tv_address:
			initcitydialog(releaseaddr, releasesubaddrlist);
			break;
		case R.id.view_other:
			releasepop.dismiss();
			break;
		// The title button and the release image open the same form, anchored below the activity's
		// ll_top_bg view.
		case R.id.title_release:
			releasepop.showAsDropDown(getActivity().findViewById(R.id.ll_top_bg));
			break;
		case R.id.img_release:
			releasepop.showAsDropDown(getActivity().findViewById(R.id.ll_top_bg));
			break;
		// Tapping the filter bar toggles its popup: it closes the popup if shown, otherwise drops
		// it down under the bar.
		case R.id.llAddress:
			if(addrpopupWindow.isShowing())
			{
				addrpopupWindow.dismiss();
				break;
			}
			else
			{
			   addrpopupWindow.showAsDropDown(llworkaddress);
			   break;
			}
		case R.id.llWorkType:
			if(worktypepopupWindow.isShowing())
			{
				worktypepopupWindow.dismiss();
				break;
			}
			else
			{
				worktypepopupWindow.showAsDropDown(llworktype);
				break;
			}
		default:
			break;
		}
		
	}
	@Override
	public void onInterfaceActionComplete(int cmdType, BaseNet object)
	{
		// Every success callback first stops the progress indicator and both list spinners and
		// hides the failure view, whatever the command.
		dismissProgress();
		listview.stopLoadMore();
		listview.stopRefresh();
		goneFailure();
		switch (cmdType)
		{
		// result of SalaryReleaseNet
		case 4133:
			SalaryReleaseNet release = (SalaryReleaseNet) object;
			// After publishing, page 1 is fetched again so the list reloads with the server's
			// current posts.
			pageIndex = 1;
			httpSalaryGet();
			CommonTools.showShortToast(getActivity(), release.getMsg());
			break;

		// result of SalaryGetNet
		case 4134:
			SalaryGetNet net = (SalaryGetNet) object;
			// Status "0" is the only branch that changes list rows.
			if ("0".equals(net.getStatus()))
			{
				List<SalaryRleaseEntity> resultList = net.getListEntity();
				// A non-empty page 1 replaces the old rows and scrolls back to the top before the
				// new rows are added below.
				if (pageIndex == 1 && resultList != null && resultList.size() !=0)
				{
					Releaseadapter.removeAll();
					listview.setSelectionAfterHeaderView();
				}
				// An empty page 1 clears the list and shows the failure view with the no-data
				// text, then break skips addAll.
				if (pageIndex == 1 && (resultList == null || resultList.size() == 0))
				{
					showFailure();
					Releaseadapter.removeAll();
					tvNoData.setText("没有数据");
					break;
				}
				else if (pageIndex != 1 && (resultList == null || resultList.size() == 0))
				{
					application.showMsg("没有更多数据加载");
				}
				Releaseadapter.addAll(resultList);
			} 
			else if ("-10606".equals(net.getStatus()))
			{
				releasepop.showAsDropDown(getActivity().findViewById(R.id.ll_top_bg));
				pageIndex = 1;
				CommonTools.showShortToast(getActivity(), net.getMsg());
			}
			else
			{
				CommonTools.showShortToast(getActivity(), net.getMsg());
			}
			listview.stopRefresh();
			listview.stopLoadMore();
			break;

		default:
			break;
		}
	}

	/**
	 * Network errors stop every spinner and show a generic failure message; the current rows and
	 * pageIndex are left as they are.
	 */
	@Override
	public void onInterfaceErrorComplete(VolleyError error)
	{
		dismissProgress();
		listview.stopLoadMore();
		listview.stopRefresh();
		application.showMsg("网络请求失败");
	}

	@Override
	public void onRefresh()
	{
		isRefresh = true;
		isLoadmore = true;
		// Refresh always asks for page 1, so the result replaces the list.
		pageIndex = 1;
		httpSalaryGet();
	}

	@Override
	public void onLoadMore()
	{
		isRefresh = true;
		isLoadmore = true;
		// Load-more asks for the next page: from page 2 this becomes 3, and the fetch appends page
		// 3's rows.
		pageIndex++;
		httpSalaryGet();
	}

}
