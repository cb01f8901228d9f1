/*
 * Supplies fixed Chinese lookup data for pickers: a mapping from weather text to drawables,
 * two-level work-type lists, province lists with per-province city or district lists, a hot-city
 * list and two sort options. The province, city and work-type getters fill private static lists on
 * the first call that finds them empty. After that they return those same list objects, so all
 * callers share one instance and can change it. Parent and child lists are read by position: in
 * the 1 variants parent index i pairs with child index i. Each plain parent list opens with an
 * extra "all" entry, so there parent index i pairs with child index i-1.
 */
package com.fenratro.utils;

import android.util.Log;

import com.fenratro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Has only static members. Every value comes from string literals or R drawable ids in code, and
 * nothing is read from storage or the network.
 */
public class DataUtils {

	/**
	 * Cache behind getAllProvice: 35 names once filled, with 全国 first and then 34 provinces. It
	 * stays empty until that method runs.
	 */
	private static List<String> listware = new ArrayList<String>();
	/**
	 * Cache behind getAllCity: 34 child lists in the province order of listware minus its leading
	 * 全国. For example, subList.get(0) is the 北京 list while listware.get(0) is 全国.
	 */
	private static List<List<String>> subList = new ArrayList<List<String>>();
	/**
	 * Cache behind getParentWorkType. It holds 6 entries once filled, 全部工种 first.
	 */
	private static List<String> listworkType = new ArrayList<String>();
	/**
	 * Cache behind getSubWorkType. It holds 5 child lists, one fewer than listworkType, because
	 * 全部工种 has no children.
	 */
	private static List<List<String>> subworkTypeList = new ArrayList<List<String>>();
	/**
	 * Cache behind getAllProvice1. It holds the same 34 provinces as listware without 全国.
	 */
	private static List<String> listware1 = new ArrayList<String>();
	/**
	 * Cache behind getAllCity1. It holds 34 child lists that line up index for index with
	 * listware1.
	 */
	private static List<List<String>> subList1 = new ArrayList<List<String>>();
	/**
	 * Cache behind getParentWorkType1. It holds 4 groups and has neither the all-entry nor 海外劳务.
	 */
	private static List<String> listworkType1 = new ArrayList<String>();
	/**
	 * Cache behind getSubWorkType1. It holds 4 child lists that line up index for index with
	 * listworkType1.
	 */
	private static List<List<String>> subworkTypeList1 = new ArrayList<List<String>>();

	// 获得天气对应的图标


	public static int getWeatherBitMapResource(String weather_info) {
		// Matches the text by exact equals against fixed terms, top to bottom, and returns on the
		// first hit. Every lookup is logged at info level under the tag weather_info before
		// matching. A null argument survives the log line, since concatenation prints "null", but
		// then throws NullPointerException at the first equals. Text with extra spaces or any
		// unlisted term falls through to the default icon.
		Log.i("weather_info", "=============" + weather_info + "===============");
		// Exact equals keeps 阵雨, 雷阵雨 and 雨夹雪 apart even though they share characters, so branch
		// order does not change the result; a contains-style test would mix them up.
		if (weather_info.equals("晴")) {
			return R.drawable.weather_qing;
		} else if (weather_info.equals("多云")) {
			return R.drawable.weather_duoyun;
		} else if (weather_info.equals("阴")) {
			return R.drawable.weather_yin;
		} else if (weather_info.equals("雾")) {
			return R.drawable.weather_wu;
		} else if (weather_info.equals("霾")) {
			return R.drawable.weather_mai;
		} else if (weather_info.equals("阵雨")) {
			return R.drawable.weather_zhenyu;
		} else if (weather_info.equals("小雨")||weather_info.equals("小到中雨")
				||weather_info.equals("中雨")) {
			// Three terms share the light-rain icon. For example, 小到中雨 fails every single-term
			// test above and lands here.
			return R.drawable.weather_xiaoyu;
		} else if (weather_info.equals("大雨")||weather_info.equals("暴雨")) {
			// 大雨 and 暴雨 both map to the heavy-rain drawable.
			return R.drawable.weather_dayu;
		} else if (weather_info.equals("雷阵雨")) {
			return R.drawable.weather_leizhenyu;
		} else if (weather_info.equals("小雪")) {
			return R.drawable.weather_xiaoxue;
		} else if (weather_info.equals("大雪")||weather_info.equals("阵雪")) {
			// 大雪 and 阵雪 share one drawable, while 小雪 has its own one branch earlier.
			return R.drawable.weather_daxue;
		} else if (weather_info.equals("雨夹雪")) {
			return R.drawable.weather_yujiaxue;
		}
		// Reached by any unmatched non-null text, for example 中雪 or 冻雨, which have no branch. A
		// non-null argument therefore always yields some drawable id from R.
		return R.drawable.weathericon_condition_17;
	}

	public static List<String> getParentWorkType() {
		// The size check makes the adds run only while the shared list is empty, so repeated calls
		// return the same 6 entries instead of growing the list. If a caller clears the returned
		// list, the next call refills it. If a caller removes only some entries, the list stays
		// short, because its size is then non-zero.
		if (listworkType.size() == 0) {
			// Index 0 has no child list in getSubWorkType, so 技术工 at index 1 pairs with
			// getSubWorkType().get(0).
			listworkType.add("全部工种");
			listworkType.add("技术工");
			listworkType.add("机械工");
			listworkType.add("带班");
			listworkType.add("八大员");
			// At index 5 this pairs with the oversea list, which is the fifth and last child at
			// index 4.
			listworkType.add("海外劳务");
		}
		return listworkType;
	}

	public static List<String> getParentWorkType1() {
		// Uses the same fill-once check. With no all-entry, 技术工 at index 0 pairs directly with
		// getSubWorkType1().get(0).
		if (listworkType1.size() == 0) {
			listworkType1.add("技术工");
			listworkType1.add("机械工");
			listworkType1.add("带班");
			listworkType1.add("八大员");
		}
		return listworkType1;
	}

	public static List<List<String>> getSubWorkType1() {

		// Each helper builds a fresh list, but the size check means they run only on the first
		// call. Later calls hand back the same four list objects.
		if (subworkTypeList1.size() == 0) {
			// Call order must match getParentWorkType1: technical, machine, shift-lead, then 八大员.
			// Reordering these adds shows the wrong children under a group.
			subworkTypeList1.add(getTechnologyWorkers1());
			subworkTypeList1.add(getMachinemanWorkers1());
			subworkTypeList1.add(getDutyOfficers1());
			subworkTypeList1.add(getEightRepresentatives1());
		}
		return subworkTypeList1;
	}

	public static List<List<String>> getSubWorkType() {

		// Filled in the order of getParentWorkType after its first entry. The parent list has 6
		// entries and this one has 5, so a selected parent index p reads child list p-1.
		if (subworkTypeList.size() == 0) {
			// Each plain child list starts with its own all-entry: 全部技工, 全部机械工, 全部带班. The 八大员 list
			// instead repeats its group name at index 0, and the oversea list has no leading
			// entry.
			subworkTypeList.add(getTechnologyWorkers());
			subworkTypeList.add(getMachinemanWorkers());
			subworkTypeList.add(getDutyOfficers());
			subworkTypeList.add(getEightRepresentatives());
			subworkTypeList.add(getOverseaRentService());

		}
		return subworkTypeList;
	}

	// 海外劳务

	private static List<String> getOverseaRentService() {
		// Builds 12 names with no all-entry, so index 0 is 海外普工. It is reached only through
		// getSubWorkType, and there is no 1 variant.
		List<String> overseaRentServiceList = new ArrayList<String>();
		overseaRentServiceList.add("海外普工");
		overseaRentServiceList.add("海外木工");
		overseaRentServiceList.add("海外瓦工");
		overseaRentServiceList.add("海外焊工");
		overseaRentServiceList.add("海外钢筋工");
		overseaRentServiceList.add("海外水电工");
		overseaRentServiceList.add("海外抹灰工");
		overseaRentServiceList.add("海外架子工");
		overseaRentServiceList.add("海外油漆工");
		overseaRentServiceList.add("海外模板工");
		overseaRentServiceList.add("海外驾驶员");
		overseaRentServiceList.add("海外其他");
		return overseaRentServiceList;
	}

	private static List<String> getEightRepresentatives1() {
		// Builds 9 roles. It matches getEightRepresentatives minus its first entry, so role k here
		// is entry k+1 there.
		List<String> eightRepresentativesList = new ArrayList<String>();
		eightRepresentativesList.add("施工员");
		eightRepresentativesList.add("预算员");
		eightRepresentativesList.add("质检员");
		eightRepresentativesList.add("安全员");
		eightRepresentativesList.add("材料员");
		eightRepresentativesList.add("机械员");
		eightRepresentativesList.add("测量员");
		eightRepresentativesList.add("资料员");
		eightRepresentativesList.add("监理");
		return eightRepresentativesList;
	}

	private static List<String> getEightRepresentatives() {
		// Builds 10 entries. Index 0 is the group name 八大员 rather than a 全部-style label, so code
		// testing for an all-choice must check this string separately.
		List<String> eightRepresentativesList = new ArrayList<String>();
		eightRepresentativesList.add("八大员");
		eightRepresentativesList.add("施工员");
		eightRepresentativesList.add("预算员");
		eightRepresentativesList.add("质检员");
		eightRepresentativesList.add("安全员");
		eightRepresentativesList.add("材料员");
		eightRepresentativesList.add("机械员");
		eightRepresentativesList.add("测量员");
		eightRepresentativesList.add("资料员");
		eightRepresentativesList.add("监理");
		return eightRepresentativesList;
	}

	private static List<String> getDutyOfficers1() {
		// Builds 10 shift-lead types that line up with getDutyOfficers entries 1 to 10.
		List<String> dutyOfficersList = new ArrayList<String>();
		dutyOfficersList.add("木工带班");
		dutyOfficersList.add("瓦工带班");
		dutyOfficersList.add("泥工带班");
		dutyOfficersList.add("水电带班");
		dutyOfficersList.add("架子带班");
		dutyOfficersList.add("钢筋带班");
		dutyOfficersList.add("抹灰带班");
		dutyOfficersList.add("砌筑带班");
		dutyOfficersList.add("油漆带班");
		dutyOfficersList.add("其他带班");
		return dutyOfficersList;
	}

	private static List<String> getDutyOfficers() {
		// Builds 11 entries with 全部带班 at 0, ending with the catch-all 其他带班.
		List<String> dutyOfficersList = new ArrayList<String>();
		dutyOfficersList.add("全部带班");
		dutyOfficersList.add("木工带班");
		dutyOfficersList.add("瓦工带班");
		dutyOfficersList.add("泥工带班");
		dutyOfficersList.add("水电带班");
		dutyOfficersList.add("架子带班");
		dutyOfficersList.add("钢筋带班");
		dutyOfficersList.add("抹灰带班");
		dutyOfficersList.add("砌筑带班");
		dutyOfficersList.add("油漆带班");
		dutyOfficersList.add("其他带班");
		return dutyOfficersList;
	}

	private static List<String> getMachinemanWorkers1() {
		// Builds 10 machine names; the plain list has the same names after 全部机械工.
		List<String> machinemanWorkersList = new ArrayList<String>();
		machinemanWorkersList.add("塔吊");
		machinemanWorkersList.add("搅拌机");
		machinemanWorkersList.add("起重机");
		machinemanWorkersList.add("挖掘机");
		machinemanWorkersList.add("推土机");
		machinemanWorkersList.add("打桩机");
		machinemanWorkersList.add("升降机");
		machinemanWorkersList.add("装载机");
		machinemanWorkersList.add("提升机");
		machinemanWorkersList.add("其他机械");

		return machinemanWorkersList;
	}

	private static List<String> getMachinemanWorkers() {
		// Builds 11 entries: 全部机械工 followed by the 10 machine names in the same order.
		List<String> machinemanWorkersList = new ArrayList<String>();
		machinemanWorkersList.add("全部机械工");
		machinemanWorkersList.add("塔吊");
		machinemanWorkersList.add("搅拌机");
		machinemanWorkersList.add("起重机");
		machinemanWorkersList.add("挖掘机");
		machinemanWorkersList.add("推土机");
		machinemanWorkersList.add("打桩机");
		machinemanWorkersList.add("升降机");
		machinemanWorkersList.add("装载机");
		machinemanWorkersList.add("提升机");
		machinemanWorkersList.add("其他机械");

		return machinemanWorkersList;
	}

	private static List<String> getTechnologyWorkers1() {
		// Builds 19 trades ending in 其他技术工, the longest work-type child list in the 1 variants.
		List<String> technologyWorkersList = new ArrayList<String>();
		technologyWorkersList.add("普工杂工");
		technologyWorkersList.add("木工");
		technologyWorkersList.add("泥瓦工");
		technologyWorkersList.add("水电工");
		technologyWorkersList.add("焊工");
		technologyWorkersList.add("架子工");
		technologyWorkersList.add("钢筋工");
		technologyWorkersList.add("抹灰工");
		technologyWorkersList.add("腻子工");
		technologyWorkersList.add("油漆工");
		technologyWorkersList.add("混凝土");
		technologyWorkersList.add("防水工");
		technologyWorkersList.add("管道工");
		technologyWorkersList.add("隔墙工");
		technologyWorkersList.add("铝合金");
		technologyWorkersList.add("钢结构");
		technologyWorkersList.add("钢筋翻样");
		technologyWorkersList.add("外墙保温");
		technologyWorkersList.add("其他技术工");

		return technologyWorkersList;
	}

	private static List<String> getTechnologyWorkers() {
		// Builds 20 entries, 全部技工 plus the 19 trades, which makes it the longest child list in
		// getSubWorkType.
		List<String> technologyWorkersList = new ArrayList<String>();
		technologyWorkersList.add("全部技工");
		technologyWorkersList.add("普工杂工");
		technologyWorkersList.add("木工");
		technologyWorkersList.add("泥瓦工");
		technologyWorkersList.add("水电工");
		technologyWorkersList.add("焊工");
		technologyWorkersList.add("架子工");
		technologyWorkersList.add("钢筋工");
		technologyWorkersList.add("抹灰工");
		technologyWorkersList.add("腻子工");
		technologyWorkersList.add("油漆工");
		technologyWorkersList.add("混凝土");
		technologyWorkersList.add("防水工");
		technologyWorkersList.add("管道工");
		technologyWorkersList.add("隔墙工");
		technologyWorkersList.add("铝合金");
		technologyWorkersList.add("钢结构");
		technologyWorkersList.add("钢筋翻样");
		technologyWorkersList.add("外墙保温");
		technologyWorkersList.add("其他技术工");

		return technologyWorkersList;
	}

	// 获得省份列表
	public static List<String> getAllProvice1() {
		// Uses the fill-once check. The 34 names line up one for one with getAllCity1, so a picker
		// can use one index for both lists.
		if (listware1.size() == 0) {
			// Order here must match the helper calls in getAllCity1. Moving a province means
			// moving its helper call to the same position.
			listware1.add("北京");
			listware1.add("上海");
			listware1.add("广东");
			listware1.add("湖北");
			listware1.add("湖南");
			listware1.add("江苏");
			listware1.add("浙江");
			listware1.add("天津");
			listware1.add("重庆");
			listware1.add("辽宁");
			listware1.add("吉林");
			listware1.add("黑龙江");
			listware1.add("河北");
			listware1.add("山西");
			listware1.add("陕西");
			listware1.add("甘肃");
			listware1.add("青海");
			listware1.add("山东");
			listware1.add("安徽");
			listware1.add("河南");
			listware1.add("江西");
			listware1.add("福建");
			listware1.add("台湾");
			listware1.add("香港");
			listware1.add("澳门");
			listware1.add("云南");
			listware1.add("海南");
			listware1.add("四川");
			listware1.add("贵州");
			listware1.add("内蒙古");
			listware1.add("新疆");
			listware1.add("广西");
			listware1.add("西藏");
			listware1.add("宁夏");

		}

		return listware1;
	}
	
	// 获得省份列表
		public static List<String> getAllProvice() {
			// Has the same fill-once behaviour as getAllProvice1, but the result holds 35 entries.
			if (listware.size() == 0) {
				// 全国 at index 0 has no child list in getAllCity. Province index p here reads
				// getAllCity().get(p-1); for example, 北京 at 1 reads the list at 0.
				listware.add("全国");
				listware.add("北京");
				listware.add("上海");
				listware.add("广东");
				listware.add("湖北");
				listware.add("湖南");
				listware.add("江苏");
				listware.add("浙江");
				listware.add("天津");
				listware.add("重庆");
				listware.add("辽宁");
				listware.add("吉林");
				listware.add("黑龙江");
				listware.add("河北");
				// 山西 sits at index 14 and 陕西 at 15. Their helpers, getShanXi and getShanxi, differ
				// only in letter case and sit at getAllCity indices 13 and 14. Swapping those
				// calls would show one province's cities under the other.
				listware.add("山西");
				listware.add("陕西");
				listware.add("甘肃");
				listware.add("青海");
				listware.add("山东");
				listware.add("安徽");
				listware.add("河南");
				listware.add("江西");
				listware.add("福建");
				listware.add("台湾");
				listware.add("香港");
				listware.add("澳门");
				listware.add("云南");
				listware.add("海南");
				listware.add("四川");
				listware.add("贵州");
				listware.add("内蒙古");
				listware.add("新疆");
				listware.add("广西");
				listware.add("西藏");
				listware.add("宁夏");

			}

			return listware;
		}

	/**
	 * 获得所有的城市
	 */
	public static List<List<String>> getAllCity1() {
		// Adds one child list per province in getAllProvice1 order, 34 in all. Entry i holds the
		// places of province i with no all-entry.
		if (subList1.size() == 0) {
			subList1.add(getBeiJing1());
			subList1.add(getShangHai1());
			subList1.add(getGuangDong1());
			subList1.add(getHuBei1());
			subList1.add(getHuNan1());
			subList1.add(getJiangSu1());
			subList1.add(getZheJiang1());
			subList1.add(getTianJin1());
			subList1.add(getChongQing1());
			subList1.add(getLiaoNing1());
			subList1.add(getJiLin1());
			subList1.add(getHeiLongJiang1());
			subList1.add(getHeBei1());
			// getShanXi1 builds the 山西 list and getShanxi1 the 陕西 list. The next line's call must
			// stay second to match 陕西 at index 14.
			subList1.add(getShanXi1());
			subList1.add(getShanxi1());
			subList1.add(getGanSu1());
			subList1.add(getQingHai1());
			subList1.add(getShanDong1());
			subList1.add(getAnHui1());
			subList1.add(getHeNan1());
			subList1.add(getJiangXi1());
			subList1.add(getFuJian1());
			subList1.add(getTaiWan1());
			subList1.add(getXiangGuang1());
			subList1.add(getAoMen1());
			subList1.add(getYunNan1());
			subList1.add(getHaiNan1());
			subList1.add(getSiChuan1());
			subList1.add(getGuiZhou1());
			subList1.add(getNeiMengGu1());
			subList1.add(getXinJiang1());
			subList1.add(getGuangXi1());
			subList1.add(getXiZhang1());
			subList1.add(getNingXia1());

		}

		return subList1;
	}

	/**
	 * 获得所有的城市
	 */
	public static List<List<String>> getAllCity() {
		// Adds 34 child lists, each opening with its own 全-prefixed entry. Because getAllProvice
		// has 35 entries, there is no child list for 全国.
		if (subList.size() == 0) {
			// For example, 北京 is index 1 in getAllProvice but index 0 here. getBeiJing returns 全北京
			// at 0 and 东城区 at 1.
			subList.add(getBeiJing());
			subList.add(getShangHai());
			subList.add(getGuangDong());
			subList.add(getHuBei());
			subList.add(getHuNan());
			subList.add(getJiangSu());
			subList.add(getZheJiang());
			subList.add(getTianJin());
			subList.add(getChongQing());
			subList.add(getLiaoNing());
			subList.add(getJiLin());
			subList.add(getHeiLongJiang());
			subList.add(getHeBei());
			subList.add(getShanXi());
			subList.add(getShanxi());
			subList.add(getGanSu());
			subList.add(getQingHai());
			subList.add(getShanDong());
			subList.add(getAnHui());
			subList.add(getHeNan());
			subList.add(getJiangXi());
			subList.add(getFuJian());
			subList.add(getTaiWan());
			subList.add(getXiangGuang());
			subList.add(getAoMen());
			subList.add(getYunNan());
			subList.add(getHaiNan());
			subList.add(getSiChuan());
			subList.add(getGuiZhou());
			subList.add(getNeiMengGu());
			subList.add(getXinJiang());
			subList.add(getGuangXi());
			subList.add(getXiZhang());
			subList.add(getNingXia());

		}

		return subList;
	}

	public static List<String> getHotCity() {
		// Holds 37 names with 全国 first. Several literals end in a space, such as "深圳 " and "乌鲁木齐
		// ", and names appear without the 市 suffix used in the province lists, for example 广州 here
		// against 广州市 in getGuangDong. Exact string matching between the two therefore does not
		// line up.
		String[] st = new String[] { "全国", "北京", "上海", "广州", "深圳 ", "成都",
				"重庆", "杭州", "南京", "沈阳", "苏州", "天津", "武汉 ", "西安", "长沙", "大连",
				"济南", "青岛", "厦门", "郑州", "长春", "哈尔滨", "福州", "昆明", "合肥", "石家庄",
				"呼和浩特", "南昌 ", "贵阳", "南宁", "海口", "南通", "徐州 ", "太原",
				"乌鲁木齐 ", "兰州 ", "银川" };
		// Built fresh on every call and not cached, so changes a caller makes are not seen by
		// later calls.
		List<String> HotCityList = new ArrayList<String>();

		for (int i = 0; i < st.length; i++) {
			// The trim strips the trailing spaces, so "武汉 " becomes "武汉" and equals checks against
			// plain names succeed.
			HotCityList.add(st[i].trim());
		}
		return HotCityList;
	}

	public static List<String> getSortType() {
		// Returns a new two-entry list on each call: 按工价 at index 0 and 按涨幅 at index 1. Callers
		// that branch on the selected position depend on this order.
		List<String> li = new ArrayList<String>();
		li.add("按工价");
		li.add("按涨幅");
		return li;
	}

	// 澳门

	private static List<String> getAoMen() {
		// Builds two entries, 全澳门 then the region name. This list sits at getAllCity index 24,
		// which is index 25 in getAllProvice.
		List<String> aoMenList = new ArrayList<String>();
		aoMenList.add("全澳门");
		aoMenList.add("澳门特别行政区");
		return aoMenList;
	}

	private static List<String> getAoMen1() {
		// Builds the shortest child list, with one entry. Index 24 of getAllCity1 therefore offers
		// a single choice.
		List<String> aoMenList = new ArrayList<String>();
		aoMenList.add("澳门特别行政区");
		return aoMenList;
	}

	// 香港

	private static List<String> getXiangGuang() {
		// Builds 19 entries, 全香港 and 18 district names. It sits at getAllCity index 23.
		List<String> xiangGuangList = new ArrayList<String>();
		xiangGuangList.add("全香港");
		xiangGuangList.add("中西区");
		xiangGuangList.add("东区");
		xiangGuangList.add("九龙城区");
		xiangGuangList.add("观塘区");
		xiangGuangList.add("南区");
		xiangGuangList.add("深水埗区");
		xiangGuangList.add("湾仔区");
		xiangGuangList.add("黄大仙区");
		xiangGuangList.add("油尖旺区");
		xiangGuangList.add("离岛区");
		xiangGuangList.add("葵青区");
		xiangGuangList.add("北区");
		xiangGuangList.add("西贡区");
		xiangGuangList.add("沙田区");
		xiangGuangList.add("屯门区");
		xiangGuangList.add("大埔区");
		xiangGuangList.add("荃湾区");
		xiangGuangList.add("元朗区");
		return xiangGuangList;
	}
	private static List<String> getXiangGuang1() {
		// Builds the same 18 districts in the same order without 全香港, so district k here is entry
		// k+1 of the plain list.
		List<String> xiangGuangList = new ArrayList<String>();
		xiangGuangList.add("中西区");
		xiangGuangList.add("东区");
		xiangGuangList.add("九龙城区");
		xiangGuangList.add("观塘区");
		xiangGuangList.add("南区");
		xiangGuangList.add("深水埗区");
		xiangGuangList.add("湾仔区");
		xiangGuangList.add("黄大仙区");
		xiangGuangList.add("油尖旺区");
		xiangGuangList.add("离岛区");
		xiangGuangList.add("葵青区");
		xiangGuangList.add("北区");
		xiangGuangList.add("西贡区");
		xiangGuangList.add("沙田区");
		xiangGuangList.add("屯门区");
		xiangGuangList.add("大埔区");
		xiangGuangList.add("荃湾区");
		xiangGuangList.add("元朗区");
		return xiangGuangList;
	}

	// 河南

	private static List<String> getHeNan1() {
		// Builds 18 names for getAllCity1 index 19. Names are stored as written, mixing forms such
		// as 平顶山 and 三门峡 with ones ending in 市, so lookups must use these exact strings.
		List<String> henanList = new ArrayList<String>();
		henanList.add("郑州市");
		henanList.add("开封市");
		henanList.add("洛阳市");
		henanList.add("平顶山");
		henanList.add("安阳市");
		henanList.add("鹤壁市");
		henanList.add("新乡市");
		henanList.add("焦作市");
		henanList.add("濮阳市");
		henanList.add("许昌市");
		henanList.add("漯河市");
		henanList.add("三门峡");
		henanList.add("商丘市");
		henanList.add("周口市");
		henanList.add("驻马店");
		henanList.add("南阳市");
		henanList.add("信阳市");
		henanList.add("济源市");
		return henanList;
	}

	private static List<String> getHeNan() {
		// Builds 全河南 plus the same 18 names, 19 in all.
		List<String> henanList = new ArrayList<String>();
		henanList.add("全河南");
		henanList.add("郑州市");
		henanList.add("开封市");
		henanList.add("洛阳市");
		henanList.add("平顶山");
		henanList.add("安阳市");
		henanList.add("鹤壁市");
		henanList.add("新乡市");
		henanList.add("焦作市");
		henanList.add("濮阳市");
		henanList.add("许昌市");
		henanList.add("漯河市");
		henanList.add("三门峡");
		henanList.add("商丘市");
		henanList.add("周口市");
		henanList.add("驻马店");
		henanList.add("南阳市");
		henanList.add("信阳市");
		henanList.add("济源市");
		return henanList;
	}

	// 江西

	private static List<String> getJiangXi1() {
		// Builds 11 cities for getAllCity1 index 20, in the order the plain list uses after 全江西.
		List<String> jiangxiList = new ArrayList<String>();
		jiangxiList.add("南昌市");
		jiangxiList.add("九江市");
		jiangxiList.add("上饶市");
		jiangxiList.add("抚州市");
		jiangxiList.add("宜春市");
		jiangxiList.add("吉安市");
		jiangxiList.add("赣州市");
		jiangxiList.add("景德镇");
		jiangxiList.add("萍乡市");
		jiangxiList.add("新余市");
		jiangxiList.add("鹰潭市");
		return jiangxiList;
	}

	private static List<String> getJiangXi() {
		// Builds 12 entries: 全江西 and the 11 cities.
		List<String> jiangxiList = new ArrayList<String>();
		jiangxiList.add("全江西");
		jiangxiList.add("南昌市");
		jiangxiList.add("九江市");
		jiangxiList.add("上饶市");
		jiangxiList.add("抚州市");
		jiangxiList.add("宜春市");
		jiangxiList.add("吉安市");
		jiangxiList.add("赣州市");
		jiangxiList.add("景德镇");
		jiangxiList.add("萍乡市");
		jiangxiList.add("新余市");
		jiangxiList.add("鹰潭市");

		return jiangxiList;
	}

	// 福建

	private static List<String> getFuJian1() {
		// Builds 10 cities for index 21. Nothing sorts these entries; pickers show insertion
		// order.
		List<String> fujianList = new ArrayList<String>();
		fujianList.add("福州市");
		fujianList.add("厦门市");
		fujianList.add("漳州市");
		fujianList.add("泉州市");
		fujianList.add("三明市");
		fujianList.add("莆田市");
		fujianList.add("南平市");
		fujianList.add("龙岩市");
		fujianList.add("宁德市");
		fujianList.add("平潭市");
		return fujianList;
	}

	private static List<String> getFuJian() {
		// Builds 11 entries with 全福建 at 0.
		List<String> fujianList = new ArrayList<String>();
		fujianList.add("全福建");
		fujianList.add("福州市");
		fujianList.add("厦门市");
		fujianList.add("漳州市");
		fujianList.add("泉州市");
		fujianList.add("三明市");
		fujianList.add("莆田市");
		fujianList.add("南平市");
		fujianList.add("龙岩市");
		fujianList.add("宁德市");
		fujianList.add("平潭市");
		return fujianList;
	}

	// 台湾

	private static List<String> getTaiWan1() {
		// Builds 6 cities for index 22.
		List<String> taiwanList = new ArrayList<String>();
		taiwanList.add("台北市");
		taiwanList.add("新北市");
		taiwanList.add("桃园市");
		taiwanList.add("台中市");
		taiwanList.add("台南市");
		taiwanList.add("高雄市");
		return taiwanList;
	}

	private static List<String> getTaiWan() {
		// Builds 7 entries; 全台湾 shifts every city one place later than in getTaiWan1.
		List<String> taiwanList = new ArrayList<String>();
		taiwanList.add("全台湾");
		taiwanList.add("台北市");
		taiwanList.add("新北市");
		taiwanList.add("桃园市");
		taiwanList.add("台中市");
		taiwanList.add("台南市");
		taiwanList.add("高雄市");
		return taiwanList;
	}

	// 云南

	private static List<String> getYunNan1() {
		// Builds 16 names for index 25. Several are long autonomous-prefecture names, such as
		// 西双版纳傣族自治州, which a fixed-width picker column has to fit.
		List<String> yunnanList = new ArrayList<String>();
		yunnanList.add("昆明市");
		yunnanList.add("曲靖市");
		yunnanList.add("玉溪市");
		yunnanList.add("保山市");
		yunnanList.add("昭通市");
		yunnanList.add("丽江市");
		yunnanList.add("普洱市");
		yunnanList.add("临沧市");
		yunnanList.add("德宏傣族景颇族自治州");
		yunnanList.add("怒江僳僳族自治州");
		yunnanList.add("迪庆藏族自治州");
		yunnanList.add("大理白族自治州");
		yunnanList.add("楚雄彝族自治州");
		yunnanList.add("红河哈尼族彝族自治州");
		yunnanList.add("文山壮族苗族自治州");
		yunnanList.add("西双版纳傣族自治州");
		return yunnanList;
	}

	private static List<String> getYunNan() {
		// Builds 17 entries with 全云南 first.
		List<String> yunnanList = new ArrayList<String>();
		yunnanList.add("全云南");
		yunnanList.add("昆明市");
		yunnanList.add("曲靖市");
		yunnanList.add("玉溪市");
		yunnanList.add("保山市");
		yunnanList.add("昭通市");
		yunnanList.add("丽江市");
		yunnanList.add("普洱市");
		yunnanList.add("临沧市");
		yunnanList.add("德宏傣族景颇族自治州");
		yunnanList.add("怒江僳僳族自治州");
		yunnanList.add("迪庆藏族自治州");
		yunnanList.add("大理白族自治州");
		yunnanList.add("楚雄彝族自治州");
		yunnanList.add("红河哈尼族彝族自治州");
		yunnanList.add("文山壮族苗族自治州");
		yunnanList.add("西双版纳傣族自治州");

		return yunnanList;
	}

	// 海南

	private static List<String> getHaiNan1() {
		// Builds 6 cities for index 26. 海口市 sits at position 4, not first, because entries keep
		// insertion order.
		List<String> hainanList = new ArrayList<String>();
		hainanList.add("万宁市");
		hainanList.add("三亚市");
		hainanList.add("文昌市");
		hainanList.add("琼海市");
		hainanList.add("海口市");
		hainanList.add("儋州市");
		return hainanList;
	}

	private static List<String> getHaiNan() {
		// Builds 7 entries; 海口市 moves to position 5 behind 全海南.
		List<String> hainanList = new ArrayList<String>();
		hainanList.add("全海南");
		hainanList.add("万宁市");
		hainanList.add("三亚市");
		hainanList.add("文昌市");
		hainanList.add("琼海市");
		hainanList.add("海口市");
		hainanList.add("儋州市");
		return hainanList;
	}

	// 四川

	private static List<String> getSiChuan1() {
		// Builds 22 names for index 27, ending with three prefecture-level names in the 州 form.
		List<String> sichuanList = new ArrayList<String>();
		sichuanList.add("成都市");
		sichuanList.add("简阳市");
		sichuanList.add("自贡市");
		sichuanList.add("德阳市");
		sichuanList.add("广元市");
		sichuanList.add("遂宁市");
		sichuanList.add("内江市");
		sichuanList.add("乐山市");
		sichuanList.add("雅安市");
		sichuanList.add("广安市");
		sichuanList.add("巴中市");
		sichuanList.add("眉山市");
		sichuanList.add("绵阳市");
		sichuanList.add("泸州市");
		sichuanList.add("攀枝花");
		sichuanList.add("南充市");
		sichuanList.add("达州市");
		sichuanList.add("宜宾市");
		sichuanList.add("资阳市");
		sichuanList.add("阿坝州");
		sichuanList.add("凉山州");
		sichuanList.add("甘孜州");

		return sichuanList;
	}

	private static List<String> getSiChuan() {
		// Builds 23 entries with 全四川 at 0.
		List<String> sichuanList = new ArrayList<String>();
		sichuanList.add("全四川");
		sichuanList.add("成都市");
		sichuanList.add("简阳市");
		sichuanList.add("自贡市");
		sichuanList.add("德阳市");
		sichuanList.add("广元市");
		sichuanList.add("遂宁市");
		sichuanList.add("内江市");
		sichuanList.add("乐山市");
		sichuanList.add("雅安市");
		sichuanList.add("广安市");
		sichuanList.add("巴中市");
		sichuanList.add("眉山市");
		sichuanList.add("绵阳市");
		sichuanList.add("泸州市");
		sichuanList.add("攀枝花");
		sichuanList.add("南充市");
		sichuanList.add("达州市");
		sichuanList.add("宜宾市");
		sichuanList.add("资阳市");
		sichuanList.add("阿坝州");
		sichuanList.add("凉山州");
		sichuanList.add("甘孜州");

		return sichuanList;
	}

	// 贵州

	private static List<String> getGuiZhou1() {
		// Builds 9 names for index 28.
		List<String> guizhouList = new ArrayList<String>();
		guizhouList.add("贵阳市");
		guizhouList.add("六盘水市");
		guizhouList.add("遵义市");
		guizhouList.add("铜仁市");
		guizhouList.add("黔西南布依族苗族自治州");
		guizhouList.add("毕节市");
		guizhouList.add("安顺市");
		guizhouList.add("黔东南苗族侗族自治州");
		guizhouList.add("黔南布依族苗族自治州");
		return guizhouList;
	}

	private static List<String> getGuiZhou() {
		// Builds 10 entries with 全贵州 first.
		List<String> guizhouList = new ArrayList<String>();
		guizhouList.add("全贵州");
		guizhouList.add("贵阳市");
		guizhouList.add("六盘水市");
		guizhouList.add("遵义市");
		guizhouList.add("铜仁市");
		guizhouList.add("黔西南布依族苗族自治州");
		guizhouList.add("毕节市");
		guizhouList.add("安顺市");
		guizhouList.add("黔东南苗族侗族自治州");
		guizhouList.add("黔南布依族苗族自治州");

		return guizhouList;
	}

	// 内蒙古

	private static List<String> getNeiMengGu1() {
		// Builds 12 names for index 29. Some omit the 市 suffix, for example 呼和浩特, which matches
		// the hot-city spelling exactly.
		List<String> neimengguList = new ArrayList<String>();
		neimengguList.add("呼和浩特");
		neimengguList.add("包头市");
		neimengguList.add("乌海市");
		neimengguList.add("赤峰市");
		neimengguList.add("通辽市");
		neimengguList.add("鄂尔多斯");
		neimengguList.add("呼伦贝尔");
		neimengguList.add("巴彦淖尔");
		neimengguList.add("乌兰察布");
		neimengguList.add("兴安盟");
		neimengguList.add("锡林郭勒盟");
		neimengguList.add("阿拉善盟");

		return neimengguList;
	}

	private static List<String> getNeiMengGu() {
		// Builds 13 entries with 全内蒙古 first.
		List<String> neimengguList = new ArrayList<String>();
		neimengguList.add("全内蒙古");
		neimengguList.add("呼和浩特");
		neimengguList.add("包头市");
		neimengguList.add("乌海市");
		neimengguList.add("赤峰市");
		neimengguList.add("通辽市");
		neimengguList.add("鄂尔多斯");
		neimengguList.add("呼伦贝尔");
		neimengguList.add("巴彦淖尔");
		neimengguList.add("乌兰察布");
		neimengguList.add("兴安盟");
		neimengguList.add("锡林郭勒盟");
		neimengguList.add("阿拉善盟");

		return neimengguList;
	}

	// 新疆

	private static List<String> getXinJiang1() {
		// Builds 22 names for index 30, mixing 地区, 自治州 and 市 forms.
		List<String> xinjiangList = new ArrayList<String>();

		xinjiangList.add("乌鲁木齐");
		xinjiangList.add("克拉玛依");
		xinjiangList.add("吐鲁番市");
		xinjiangList.add("哈密地区");
		xinjiangList.add("昌吉回族自治州");
		xinjiangList.add("博尔塔拉蒙古自治州");
		xinjiangList.add("巴音郭楞蒙古自治州");
		xinjiangList.add("阿克苏地区");
		xinjiangList.add("克孜勒苏柯尔克孜自治州");
		xinjiangList.add("喀什地区");
		xinjiangList.add("和田地区");
		xinjiangList.add("伊犁哈萨克自治州");
		xinjiangList.add("塔城地区");
		xinjiangList.add("阿勒泰地区");
		xinjiangList.add("石河子市");
		xinjiangList.add("阿拉尔市");
		xinjiangList.add("图木舒克市");
		xinjiangList.add("五家渠市");
		xinjiangList.add("北屯市");
		xinjiangList.add("铁门关市");
		xinjiangList.add("双河市");
		xinjiangList.add("可克达拉市");

		return xinjiangList;
	}

	private static List<String> getXinJiang() {
		// Builds 23 entries with 全新疆 at 0.
		List<String> xinjiangList = new ArrayList<String>();
		xinjiangList.add("全新疆");
		xinjiangList.add("乌鲁木齐");
		xinjiangList.add("克拉玛依");
		xinjiangList.add("吐鲁番市");
		xinjiangList.add("哈密地区");
		xinjiangList.add("昌吉回族自治州");
		xinjiangList.add("博尔塔拉蒙古自治州");
		xinjiangList.add("巴音郭楞蒙古自治州");
		xinjiangList.add("阿克苏地区");
		xinjiangList.add("克孜勒苏柯尔克孜自治州");
		xinjiangList.add("喀什地区");
		xinjiangList.add("和田地区");
		xinjiangList.add("伊犁哈萨克自治州");
		xinjiangList.add("塔城地区");
		xinjiangList.add("阿勒泰地区");
		xinjiangList.add("石河子市");
		xinjiangList.add("阿拉尔市");
		xinjiangList.add("图木舒克市");
		xinjiangList.add("五家渠市");
		xinjiangList.add("北屯市");
		xinjiangList.add("铁门关市");
		xinjiangList.add("双河市");
		xinjiangList.add("可克达拉市");

		return xinjiangList;
	}

	// 广西

	private static List<String> getGuangXi1() {
		// Builds 14 names for index 31.
		List<String> guangxiList = new ArrayList<String>();
		guangxiList.add("南宁市");
		guangxiList.add("柳州市");
		guangxiList.add("桂林市");
		guangxiList.add("梧州市");
		guangxiList.add("北海市");
		guangxiList.add("防城港");
		guangxiList.add("钦州市");
		guangxiList.add("贵港市");
		guangxiList.add("玉林市");
		guangxiList.add("百色市");
		guangxiList.add("贺州市");
		guangxiList.add("河池市");
		guangxiList.add("来宾市");
		guangxiList.add("崇左市");

		return guangxiList;
	}

	private static List<String> getGuangXi() {
		// Builds 15 entries with 全广西 first.
		List<String> guangxiList = new ArrayList<String>();
		guangxiList.add("全广西");
		guangxiList.add("南宁市");
		guangxiList.add("柳州市");
		guangxiList.add("桂林市");
		guangxiList.add("梧州市");
		guangxiList.add("北海市");
		guangxiList.add("防城港");
		guangxiList.add("钦州市");
		guangxiList.add("贵港市");
		guangxiList.add("玉林市");
		guangxiList.add("百色市");
		guangxiList.add("贺州市");
		guangxiList.add("河池市");
		guangxiList.add("来宾市");
		guangxiList.add("崇左市");

		return guangxiList;
	}

	// 西藏

	private static List<String> getXiZhang1() {
		// Builds 7 names for index 32.
		List<String> xizhangList = new ArrayList<String>();
		xizhangList.add("拉萨市");
		xizhangList.add("昌都地区");
		xizhangList.add("山南地区");
		xizhangList.add("日喀则地区");
		xizhangList.add("那曲地区");
		xizhangList.add("阿里地区");
		xizhangList.add("林芝地区");
		return xizhangList;
	}

	private static List<String> getXiZhang() {
		// Builds 8 entries with 全西藏 first.
		List<String> xizhangList = new ArrayList<String>();
		xizhangList.add("全西藏");
		xizhangList.add("拉萨市");
		xizhangList.add("昌都地区");
		xizhangList.add("山南地区");
		xizhangList.add("日喀则地区");
		xizhangList.add("那曲地区");
		xizhangList.add("阿里地区");
		xizhangList.add("林芝地区");
		return xizhangList;
	}

	// 宁夏

	private static List<String> getNingXia1() {
		// Builds 5 names. This list is the last child in getAllCity1, at index 33, equal to its
		// size minus one.
		List<String> ningxiaList = new ArrayList<String>();

		ningxiaList.add("银川市");
		ningxiaList.add("石嘴山市");
		ningxiaList.add("吴忠市");
		ningxiaList.add("固原市");
		ningxiaList.add("中卫市");

		return ningxiaList;
	}

	private static List<String> getNingXia() {
		// Builds 6 entries. It is the last child in getAllCity at index 33, while 宁夏 sits at index
		// 34 in getAllProvice.
		List<String> ningxiaList = new ArrayList<String>();
		ningxiaList.add("全宁夏");
		ningxiaList.add("银川市");
		ningxiaList.add("石嘴山市");
		ningxiaList.add("吴忠市");
		ningxiaList.add("固原市");
		ningxiaList.add("中卫市");

		return ningxiaList;
	}

	// 安徽

	private static List<String> getAnHui1() {
		// Builds 16 cities for index 18.
		List<String> anhuiList = new ArrayList<String>();

		anhuiList.add("合肥市");
		anhuiList.add("芜湖市");
		anhuiList.add("蚌埠市");
		anhuiList.add("淮南市");
		anhuiList.add("马鞍山");
		anhuiList.add("淮北市");
		anhuiList.add("铜陵市");
		anhuiList.add("安庆市");
		anhuiList.add("黄山市");
		anhuiList.add("阜阳市");
		anhuiList.add("宿州市");
		anhuiList.add("滁州市");
		anhuiList.add("六安市");
		anhuiList.add("宣城市");
		anhuiList.add("池州市");
		anhuiList.add("亳州市");

		return anhuiList;
	}

	private static List<String> getAnHui() {
		// Builds 17 entries with 全安徽 first.
		List<String> anhuiList = new ArrayList<String>();
		anhuiList.add("全安徽");
		anhuiList.add("合肥市");
		anhuiList.add("芜湖市");
		anhuiList.add("蚌埠市");
		anhuiList.add("淮南市");
		anhuiList.add("马鞍山");
		anhuiList.add("淮北市");
		anhuiList.add("铜陵市");
		anhuiList.add("安庆市");
		anhuiList.add("黄山市");
		anhuiList.add("阜阳市");
		anhuiList.add("宿州市");
		anhuiList.add("滁州市");
		anhuiList.add("六安市");
		anhuiList.add("宣城市");
		anhuiList.add("池州市");
		anhuiList.add("亳州市");

		return anhuiList;
	}

	// 山东

	private static List<String> getShanDong1() {
		// Builds 17 cities for index 17.
		List<String> shandongList = new ArrayList<String>();
		shandongList.add("济南市");
		shandongList.add("青岛市");
		shandongList.add("淄博市");
		shandongList.add("枣庄市");
		shandongList.add("东营市");
		shandongList.add("烟台市");
		shandongList.add("潍坊市");
		shandongList.add("济宁市");
		shandongList.add("泰安市");
		shandongList.add("威海市");
		shandongList.add("日照市");
		shandongList.add("滨州市");
		shandongList.add("德州市");
		shandongList.add("聊城市");
		shandongList.add("临沂市");
		shandongList.add("菏泽市");
		shandongList.add("莱芜市");

		return shandongList;
	}

	private static List<String> getShanDong() {
		// Builds 18 entries with 全山东 first.
		List<String> shandongList = new ArrayList<String>();
		shandongList.add("全山东");
		shandongList.add("济南市");
		shandongList.add("青岛市");
		shandongList.add("淄博市");
		shandongList.add("枣庄市");
		shandongList.add("东营市");
		shandongList.add("烟台市");
		shandongList.add("潍坊市");
		shandongList.add("济宁市");
		shandongList.add("泰安市");
		shandongList.add("威海市");
		shandongList.add("日照市");
		shandongList.add("滨州市");
		shandongList.add("德州市");
		shandongList.add("聊城市");
		shandongList.add("临沂市");
		shandongList.add("菏泽市");
		shandongList.add("莱芜市");

		return shandongList;
	}

	// 青海

	private static List<String> getQingHai1() {
		// Builds 8 names for index 16.
		List<String> qinghaiList = new ArrayList<String>();
		qinghaiList.add("西宁市");
		qinghaiList.add("海东市");
		qinghaiList.add("海北藏族自治州");
		qinghaiList.add("黄南藏族自治州");
		qinghaiList.add("海南藏族自治州");
		qinghaiList.add("果洛藏族自治州");
		qinghaiList.add("玉树藏族自治州");
		qinghaiList.add("海西蒙古族藏族自治州");
		return qinghaiList;
	}

	private static List<String> getQingHai() {
		// Builds 9 entries with 全青海 first.
		List<String> qinghaiList = new ArrayList<String>();
		qinghaiList.add("全青海");
		qinghaiList.add("西宁市");
		qinghaiList.add("海东市");
		qinghaiList.add("海北藏族自治州");
		qinghaiList.add("黄南藏族自治州");
		qinghaiList.add("海南藏族自治州");
		qinghaiList.add("果洛藏族自治州");
		qinghaiList.add("玉树藏族自治州");
		qinghaiList.add("海西蒙古族藏族自治州");
		return qinghaiList;
	}

	// 甘肃

	private static List<String> getGanSu1() {
		// Builds 14 names for index 15.
		List<String> gansuList = new ArrayList<String>();
		gansuList.add("兰州市");
		gansuList.add("酒泉市");
		gansuList.add("金昌市");
		gansuList.add("天水市");
		gansuList.add("嘉峪关");
		gansuList.add("武威市");
		gansuList.add("张掖市");
		gansuList.add("白银市");
		gansuList.add("平凉市");
		gansuList.add("庆阳市");
		gansuList.add("定西市");
		gansuList.add("陇南市");
		gansuList.add("临夏市");
		gansuList.add("甘南市");
		return gansuList;
	}

	private static List<String> getGanSu() {
		// Builds 15 entries with 全甘肃 first.
		List<String> gansuList = new ArrayList<String>();
		gansuList.add("全甘肃");
		gansuList.add("兰州市");
		gansuList.add("酒泉市");
		gansuList.add("金昌市");
		gansuList.add("天水市");
		gansuList.add("嘉峪关");
		gansuList.add("武威市");
		gansuList.add("张掖市");
		gansuList.add("白银市");
		gansuList.add("平凉市");
		gansuList.add("庆阳市");
		gansuList.add("定西市");
		gansuList.add("陇南市");
		gansuList.add("临夏市");
		gansuList.add("甘南市");
		return gansuList;
	}

	// 陕西

	private static List<String> getShanxi1() {
		// Builds the 陕西 list, 11 names, at index 14. Despite the near-identical method name, it is
		// a different province from getShanXi1.
		List<String> shanXiList = new ArrayList<String>();
		shanXiList.add("西安市");
		shanXiList.add("宝鸡市");
		shanXiList.add("咸阳市");
		shanXiList.add("渭南市");
		shanXiList.add("铜川市");
		shanXiList.add("延安市");
		shanXiList.add("榆林市");
		shanXiList.add("安康市");
		shanXiList.add("汉中市");
		shanXiList.add("商洛市");
		shanXiList.add("杨凌示范区");
		return shanXiList;
	}

	private static List<String> getShanxi() {
		// Builds 12 entries with 全陕西 first, at getAllCity index 14.
		List<String> shanXiList = new ArrayList<String>();
		shanXiList.add("全陕西");
		shanXiList.add("西安市");
		shanXiList.add("宝鸡市");
		shanXiList.add("咸阳市");
		shanXiList.add("渭南市");
		shanXiList.add("铜川市");
		shanXiList.add("延安市");
		shanXiList.add("榆林市");
		shanXiList.add("安康市");
		shanXiList.add("汉中市");
		shanXiList.add("商洛市");
		shanXiList.add("杨凌示范区");
		return shanXiList;
	}

	// 山西

	private static List<String> getShanXi1() {
		// Builds the 山西 list, 11 names, at index 13.
		List<String> shanxiList = new ArrayList<String>();
		shanxiList.add("太原市");
		shanxiList.add("大同市");
		shanxiList.add("阳泉市");
		shanxiList.add("长治市");
		shanxiList.add("晋城市");
		shanxiList.add("朔州市");
		shanxiList.add("晋中市");
		shanxiList.add("运城市");
		shanxiList.add("忻州市");
		shanxiList.add("临汾市");
		shanxiList.add("吕梁市");

		return shanxiList;
	}

	private static List<String> getShanXi() {
		// Builds 12 entries with 全山西 first, at getAllCity index 13.
		List<String> shanxiList = new ArrayList<String>();
		shanxiList.add("全山西");
		shanxiList.add("太原市");
		shanxiList.add("大同市");
		shanxiList.add("阳泉市");
		shanxiList.add("长治市");
		shanxiList.add("晋城市");
		shanxiList.add("朔州市");
		shanxiList.add("晋中市");
		shanxiList.add("运城市");
		shanxiList.add("忻州市");
		shanxiList.add("临汾市");
		shanxiList.add("吕梁市");

		return shanxiList;
	}

	// 河北

	private static List<String> getHeBei1() {
		// Builds 11 names for index 12.
		List<String> hebeiList = new ArrayList<String>();
		hebeiList.add("石家庄");
		hebeiList.add("唐山市");
		hebeiList.add("秦皇岛市");
		hebeiList.add("邯郸市");
		hebeiList.add("邢台市");
		hebeiList.add("保定市");
		hebeiList.add("张家口市");
		hebeiList.add("承德市");
		hebeiList.add("沧州市");
		hebeiList.add("廊坊市");
		hebeiList.add("衡水市");

		return hebeiList;
	}

	private static List<String> getHeBei() {
		// Builds 12 entries with 全河北 first.
		List<String> hebeiList = new ArrayList<String>();
		hebeiList.add("全河北");
		hebeiList.add("石家庄");
		hebeiList.add("唐山市");
		hebeiList.add("秦皇岛市");
		hebeiList.add("邯郸市");
		hebeiList.add("邢台市");
		hebeiList.add("保定市");
		hebeiList.add("张家口市");
		hebeiList.add("承德市");
		hebeiList.add("沧州市");
		hebeiList.add("廊坊市");
		hebeiList.add("衡水市");

		return hebeiList;
	}

	// 黑龙江

	private static List<String> getHeiLongJiang1() {
		// Builds 13 names for index 11.
		List<String> heilongjiangList = new ArrayList<String>();
		heilongjiangList.add("哈尔滨");
		heilongjiangList.add("齐齐哈尔");
		heilongjiangList.add("牡丹江");
		heilongjiangList.add("佳木斯");
		heilongjiangList.add("大庆市");
		heilongjiangList.add("伊春市");
		heilongjiangList.add("鸡西市");
		heilongjiangList.add("鹤岗市");
		heilongjiangList.add("双鸭山");
		heilongjiangList.add("七台河");
		heilongjiangList.add("绥化");
		heilongjiangList.add("黑河");
		heilongjiangList.add("大兴安岭地区");

		return heilongjiangList;
	}

	private static List<String> getHeiLongJiang() {
		// Builds 14 entries with 全黑龙江 first.
		List<String> heilongjiangList = new ArrayList<String>();
		heilongjiangList.add("全黑龙江");
		heilongjiangList.add("哈尔滨");
		heilongjiangList.add("齐齐哈尔");
		heilongjiangList.add("牡丹江");
		heilongjiangList.add("佳木斯");
		heilongjiangList.add("大庆市");
		heilongjiangList.add("伊春市");
		heilongjiangList.add("鸡西市");
		heilongjiangList.add("鹤岗市");
		heilongjiangList.add("双鸭山");
		heilongjiangList.add("七台河");
		heilongjiangList.add("绥化");
		heilongjiangList.add("黑河");
		heilongjiangList.add("大兴安岭地区");

		return heilongjiangList;
	}

	// 吉林

	private static List<String> getJiLin1() {
		// Builds 12 names for index 10.
		List<String> jilinList = new ArrayList<String>();
		jilinList.add("长春市");
		jilinList.add("吉林市");
		jilinList.add("四平市");
		jilinList.add("辽源市");
		jilinList.add("通化市");
		jilinList.add("白山市");
		jilinList.add("白城市");
		jilinList.add("松原市");
		jilinList.add("延边朝鲜族自治州");
		jilinList.add("长白山管委会");
		jilinList.add("梅河口");
		jilinList.add("公主岭");

		return jilinList;
	}

	private static List<String> getJiLin() {
		// Builds 13 entries with 全吉林 first.
		List<String> jilinList = new ArrayList<String>();
		jilinList.add("全吉林");
		jilinList.add("长春市");
		jilinList.add("吉林市");
		jilinList.add("四平市");
		jilinList.add("辽源市");
		jilinList.add("通化市");
		jilinList.add("白山市");
		jilinList.add("白城市");
		jilinList.add("松原市");
		jilinList.add("延边朝鲜族自治州");
		jilinList.add("长白山管委会");
		jilinList.add("梅河口");
		jilinList.add("公主岭");

		return jilinList;
	}

	// 辽宁

	private static List<String> getLiaoNing1() {
		// Builds 14 names for index 9.
		List<String> liaoningList = new ArrayList<String>();
		liaoningList.add("沈阳市");
		liaoningList.add("大连市");
		liaoningList.add("鞍山市");
		liaoningList.add("抚顺市");
		liaoningList.add("本溪市");
		liaoningList.add("丹东市");
		liaoningList.add("锦州市");
		liaoningList.add("营口市");
		liaoningList.add("阜新市");
		liaoningList.add("辽阳市");
		liaoningList.add("盘锦市");
		liaoningList.add("铁岭市");
		liaoningList.add("朝阳市");
		liaoningList.add("葫芦岛");

		return liaoningList;
	}

	private static List<String> getLiaoNing() {
		// Builds 15 entries with 全辽宁 first.
		List<String> liaoningList = new ArrayList<String>();
		liaoningList.add("全辽宁");
		liaoningList.add("沈阳市");
		liaoningList.add("大连市");
		liaoningList.add("鞍山市");
		liaoningList.add("抚顺市");
		liaoningList.add("本溪市");
		liaoningList.add("丹东市");
		liaoningList.add("锦州市");
		liaoningList.add("营口市");
		liaoningList.add("阜新市");
		liaoningList.add("辽阳市");
		liaoningList.add("盘锦市");
		liaoningList.add("铁岭市");
		liaoningList.add("朝阳市");
		liaoningList.add("葫芦岛");

		return liaoningList;
	}

	// 重庆

	private static List<String> getChongQing1() {
		// Builds 38 district and county names for index 8, the longest child list in getAllCity1.
		List<String> chongqingList = new ArrayList<String>();
		chongqingList.add("渝中区");
		chongqingList.add("大渡口区");
		chongqingList.add("江北区");
		chongqingList.add("沙坪坝区");
		chongqingList.add("九龙坡区");
		chongqingList.add("南岸区");
		chongqingList.add("北碚区");
		chongqingList.add("渝北区");
		chongqingList.add("巴南区");
		chongqingList.add("万州区");
		chongqingList.add("涪陵区");
		chongqingList.add("綦江区");
		chongqingList.add("大足区");
		chongqingList.add("黔江区");
		chongqingList.add("长寿区");
		chongqingList.add("江津区");
		chongqingList.add("合川区");
		chongqingList.add("永川区");
		chongqingList.add("南川区");
		chongqingList.add("铜梁区");
		chongqingList.add("璧山区");
		chongqingList.add("潼南区");
		chongqingList.add("荣昌区");
		chongqingList.add("梁平县");
		chongqingList.add("城口县");
		chongqingList.add("丰都县");
		chongqingList.add("垫江县");
		chongqingList.add("武隆县");
		chongqingList.add("忠县");
		chongqingList.add("开县");
		chongqingList.add("云阳县");
		chongqingList.add("奉节县");
		chongqingList.add("巫山县");
		chongqingList.add("巫溪县");
		chongqingList.add("石柱土家族自治县");
		chongqingList.add("秀山土家族苗族自治县");
		chongqingList.add("酉阳土家族苗族自治县");
		chongqingList.add("彭水苗族土家族自治县");
		return chongqingList;
	}

	private static List<String> getChongQing() {
		// Builds 39 entries, 全重庆 plus the 38 names, the longest child list in getAllCity.
		List<String> chongqingList = new ArrayList<String>();
		chongqingList.add("全重庆");
		chongqingList.add("渝中区");
		chongqingList.add("大渡口区");
		chongqingList.add("江北区");
		chongqingList.add("沙坪坝区");
		chongqingList.add("九龙坡区");
		chongqingList.add("南岸区");
		chongqingList.add("北碚区");
		chongqingList.add("渝北区");
		chongqingList.add("巴南区");
		chongqingList.add("万州区");
		chongqingList.add("涪陵区");
		chongqingList.add("綦江区");
		chongqingList.add("大足区");
		chongqingList.add("黔江区");
		chongqingList.add("长寿区");
		chongqingList.add("江津区");
		chongqingList.add("合川区");
		chongqingList.add("永川区");
		chongqingList.add("南川区");
		chongqingList.add("铜梁区");
		chongqingList.add("璧山区");
		chongqingList.add("潼南区");
		chongqingList.add("荣昌区");
		chongqingList.add("梁平县");
		chongqingList.add("城口县");
		chongqingList.add("丰都县");
		chongqingList.add("垫江县");
		chongqingList.add("武隆县");
		chongqingList.add("忠县");
		chongqingList.add("开县");
		chongqingList.add("云阳县");
		chongqingList.add("奉节县");
		chongqingList.add("巫山县");
		chongqingList.add("巫溪县");
		chongqingList.add("石柱土家族自治县");
		chongqingList.add("秀山土家族苗族自治县");
		chongqingList.add("酉阳土家族苗族自治县");
		chongqingList.add("彭水苗族土家族自治县");
		return chongqingList;
	}

	// 天津

	private static List<String> getTianJin1() {
		// Builds 16 district and county names for index 7.
		List<String> tianjinList = new ArrayList<String>();
		tianjinList.add("和平区");
		tianjinList.add("河西区");
		tianjinList.add("南开区");
		tianjinList.add("河东区");
		tianjinList.add("河北区");
		tianjinList.add("红桥区");
		tianjinList.add("东丽区");
		tianjinList.add("津南区");
		tianjinList.add("西青区");
		tianjinList.add("北辰区");
		tianjinList.add("滨海新区");
		tianjinList.add("武清区");
		tianjinList.add("宝坻区");
		tianjinList.add("蓟县");
		tianjinList.add("宁河县");
		tianjinList.add("静海县");

		return tianjinList;
	}

	private static List<String> getTianJin() {
		// Builds 17 entries with 全天津 first.
		List<String> tianjinList = new ArrayList<String>();
		tianjinList.add("全天津");
		tianjinList.add("和平区");
		tianjinList.add("河西区");
		tianjinList.add("南开区");
		tianjinList.add("河东区");
		tianjinList.add("河北区");
		tianjinList.add("红桥区");
		tianjinList.add("东丽区");
		tianjinList.add("津南区");
		tianjinList.add("西青区");
		tianjinList.add("北辰区");
		tianjinList.add("滨海新区");
		tianjinList.add("武清区");
		tianjinList.add("宝坻区");
		tianjinList.add("蓟县");
		tianjinList.add("宁河县");
		tianjinList.add("静海县");

		return tianjinList;
	}

	// 浙江

	private static List<String> getZheJiang1() {
		// Builds 11 cities for index 6.
		List<String> zhejiangList = new ArrayList<String>();
		zhejiangList.add("杭州市");
		zhejiangList.add("宁波市");
		zhejiangList.add("温州市");
		zhejiangList.add("绍兴市");
		zhejiangList.add("湖州市");
		zhejiangList.add("嘉兴市");
		zhejiangList.add("金华市");
		zhejiangList.add("衢州市");
		zhejiangList.add("舟山市");
		zhejiangList.add("台州市");
		zhejiangList.add("丽水市");

		return zhejiangList;
	}

	private static List<String> getZheJiang() {
		// Builds 12 entries with 全浙江 first.
		List<String> zhejiangList = new ArrayList<String>();
		zhejiangList.add("全浙江");
		zhejiangList.add("杭州市");
		zhejiangList.add("宁波市");
		zhejiangList.add("温州市");
		zhejiangList.add("绍兴市");
		zhejiangList.add("湖州市");
		zhejiangList.add("嘉兴市");
		zhejiangList.add("金华市");
		zhejiangList.add("衢州市");
		zhejiangList.add("舟山市");
		zhejiangList.add("台州市");
		zhejiangList.add("丽水市");

		return zhejiangList;
	}

	// 江苏

	private static List<String> getJiangSu1() {
		// Builds 13 cities for index 5.
		List<String> jiangsuList = new ArrayList<String>();
		jiangsuList.add("南京市");
		jiangsuList.add("无锡市");
		jiangsuList.add("徐州市");
		jiangsuList.add("常州市");
		jiangsuList.add("苏州市");
		jiangsuList.add("南通市");
		jiangsuList.add("连云港");
		jiangsuList.add("淮安市");
		jiangsuList.add("盐城市");
		jiangsuList.add("扬州市");
		jiangsuList.add("镇江市");
		jiangsuList.add("泰州市");
		jiangsuList.add("宿迁市");

		return jiangsuList;
	}

	private static List<String> getJiangSu() {
		// Builds 14 entries with 全江苏 first.
		List<String> jiangsuList = new ArrayList<String>();
		jiangsuList.add("全江苏");
		jiangsuList.add("南京市");
		jiangsuList.add("无锡市");
		jiangsuList.add("徐州市");
		jiangsuList.add("常州市");
		jiangsuList.add("苏州市");
		jiangsuList.add("南通市");
		jiangsuList.add("连云港");
		jiangsuList.add("淮安市");
		jiangsuList.add("盐城市");
		jiangsuList.add("扬州市");
		jiangsuList.add("镇江市");
		jiangsuList.add("泰州市");
		jiangsuList.add("宿迁市");

		return jiangsuList;
	}

	// 湖北

	private static List<String> getHuBei1() {
		// Builds 17 names for index 3.
		List<String> hubeiList = new ArrayList<String>();
		hubeiList.add("武汉市");
		hubeiList.add("黄石市");
		hubeiList.add("十堰市");
		hubeiList.add("荆州市");
		hubeiList.add("宜昌市");
		hubeiList.add("襄阳市");
		hubeiList.add("鄂州市");
		hubeiList.add("荆门市");
		hubeiList.add("黄冈市");
		hubeiList.add("孝感市");
		hubeiList.add("咸宁市");
		hubeiList.add("仙桃市");
		hubeiList.add("潜江市");
		hubeiList.add("神农架林区");
		hubeiList.add("恩施土家族苗族自治州");
		hubeiList.add("天门市");
		hubeiList.add("随州市");

		return hubeiList;
	}

	private static List<String> getHuBei() {
		// Builds 18 entries with 全湖北 first.
		List<String> hubeiList = new ArrayList<String>();
		hubeiList.add("全湖北");
		hubeiList.add("武汉市");
		hubeiList.add("黄石市");
		hubeiList.add("十堰市");
		hubeiList.add("荆州市");
		hubeiList.add("宜昌市");
		hubeiList.add("襄阳市");
		hubeiList.add("鄂州市");
		hubeiList.add("荆门市");
		hubeiList.add("黄冈市");
		hubeiList.add("孝感市");
		hubeiList.add("咸宁市");
		hubeiList.add("仙桃市");
		hubeiList.add("潜江市");
		hubeiList.add("神农架林区");
		hubeiList.add("恩施土家族苗族自治州");
		hubeiList.add("天门市");
		hubeiList.add("随州市");

		return hubeiList;
	}

	// 湖南

	private static List<String> getHuNan1() {
		// Builds 14 names for index 4.
		List<String> hunanList = new ArrayList<String>();
		hunanList.add("长沙市");
		hunanList.add("株洲市");
		hunanList.add("湘潭市");
		hunanList.add("衡阳市");
		hunanList.add("邵阳市");
		hunanList.add("岳阳市");
		hunanList.add("常德市");
		hunanList.add("张家界");
		hunanList.add("益阳市");
		hunanList.add("娄底市");
		hunanList.add("郴州市");
		hunanList.add("永州市");
		hunanList.add("怀化市");
		hunanList.add("湘西土家苗族自治州");

		return hunanList;
	}

	private static List<String> getHuNan() {
		// Builds 15 entries with 全湖南 first.
		List<String> hunanList = new ArrayList<String>();
		hunanList.add("全湖南");
		hunanList.add("长沙市");
		hunanList.add("株洲市");
		hunanList.add("湘潭市");
		hunanList.add("衡阳市");
		hunanList.add("邵阳市");
		hunanList.add("岳阳市");
		hunanList.add("常德市");
		hunanList.add("张家界");
		hunanList.add("益阳市");
		hunanList.add("娄底市");
		hunanList.add("郴州市");
		hunanList.add("永州市");
		hunanList.add("怀化市");
		hunanList.add("湘西土家苗族自治州");

		return hunanList;
	}

	// 广东

	private static List<String> getGuangDong1() {
		// Builds 21 cities for index 2.
		List<String> guangdongList = new ArrayList<String>();
		guangdongList.add("广州市");
		guangdongList.add("深圳市");
		guangdongList.add("珠海市");
		guangdongList.add("汕头市");
		guangdongList.add("佛山市");
		guangdongList.add("韶关市");
		guangdongList.add("湛江市");
		guangdongList.add("肇庆市");
		guangdongList.add("江门市");
		guangdongList.add("茂名市");
		guangdongList.add("惠州市");
		guangdongList.add("东莞市");
		guangdongList.add("梅州市");
		guangdongList.add("汕尾市");
		guangdongList.add("河源市");
		guangdongList.add("阳江市");
		guangdongList.add("清远市");
		guangdongList.add("中山市");
		guangdongList.add("潮州市");
		guangdongList.add("揭阳市");
		guangdongList.add("云浮市");

		return guangdongList;
	}

	private static List<String> getGuangDong() {
		// Builds 22 entries with 全广东 first.
		List<String> guangdongList = new ArrayList<String>();
		guangdongList.add("全广东");
		guangdongList.add("广州市");
		guangdongList.add("深圳市");
		guangdongList.add("珠海市");
		guangdongList.add("汕头市");
		guangdongList.add("佛山市");
		guangdongList.add("韶关市");
		guangdongList.add("湛江市");
		guangdongList.add("肇庆市");
		guangdongList.add("江门市");
		guangdongList.add("茂名市");
		guangdongList.add("惠州市");
		guangdongList.add("东莞市");
		guangdongList.add("梅州市");
		guangdongList.add("汕尾市");
		guangdongList.add("河源市");
		guangdongList.add("阳江市");
		guangdongList.add("清远市");
		guangdongList.add("中山市");
		guangdongList.add("潮州市");
		guangdongList.add("揭阳市");
		guangdongList.add("云浮市");

		return guangdongList;
	}

	// 北京

	private static List<String> getBeiJing1() {
		// Builds 17 district names; this is the first child of getAllCity1, at index 0.
		List<String> beijingList = new ArrayList<String>();
		beijingList.add("东城区");
		beijingList.add("西城区");
		beijingList.add("朝阳区");
		beijingList.add("丰台区");
		beijingList.add("石景山区");
		beijingList.add("海淀区");
		beijingList.add("门头沟区");
		beijingList.add("房山区");
		beijingList.add("通州区");
		beijingList.add("顺义区");
		beijingList.add("昌平区");
		beijingList.add("大兴区");
		beijingList.add("怀柔区");
		beijingList.add("平谷区");
		beijingList.add("密云县");
		beijingList.add("延庆县");
		beijingList.add("开发区");

		return beijingList;
	}

	private static List<String> getBeiJing() {
		// Builds 18 entries, 全北京 then the 17 names. It sits at getAllCity index 0, paired with 北京
		// at getAllProvice index 1.
		List<String> beijingList = new ArrayList<String>();
		beijingList.add("全北京");
		beijingList.add("东城区");
		beijingList.add("西城区");
		beijingList.add("朝阳区");
		beijingList.add("丰台区");
		beijingList.add("石景山区");
		beijingList.add("海淀区");
		beijingList.add("门头沟区");
		beijingList.add("房山区");
		beijingList.add("通州区");
		beijingList.add("顺义区");
		beijingList.add("昌平区");
		beijingList.add("大兴区");
		beijingList.add("怀柔区");
		beijingList.add("平谷区");
		beijingList.add("密云县");
		beijingList.add("延庆县");
		beijingList.add("开发区");

		return beijingList;
	}

	// 上海

	private static List<String> getShangHai1() {
		// Builds 17 district names for index 1.
		List<String> shanghaiList = new ArrayList<String>();
		shanghaiList.add("黄浦区");
		shanghaiList.add("浦东新区");
		shanghaiList.add("徐汇区");
		shanghaiList.add("长宁区");
		shanghaiList.add("静安区");
		shanghaiList.add("普陀区");
		shanghaiList.add("闸北区");
		shanghaiList.add("虹口区");
		shanghaiList.add("杨浦区");
		shanghaiList.add("闵行区");
		shanghaiList.add("宝山区");
		shanghaiList.add("嘉定区");
		shanghaiList.add("金山区");
		shanghaiList.add("松江区");
		shanghaiList.add("青浦区");
		shanghaiList.add("奉贤区");
		shanghaiList.add("崇明县");

		return shanghaiList;
	}

	private static List<String> getShangHai() {
		// Builds 18 entries with 全上海 first, at getAllCity index 1.
		List<String> shanghaiList = new ArrayList<String>();
		shanghaiList.add("全上海");
		shanghaiList.add("黄浦区");
		shanghaiList.add("浦东新区");
		shanghaiList.add("徐汇区");
		shanghaiList.add("长宁区");
		shanghaiList.add("静安区");
		shanghaiList.add("普陀区");
		shanghaiList.add("闸北区");
		shanghaiList.add("虹口区");
		shanghaiList.add("杨浦区");
		shanghaiList.add("闵行区");
		shanghaiList.add("宝山区");
		shanghaiList.add("嘉定区");
		shanghaiList.add("金山区");
		shanghaiList.add("松江区");
		shanghaiList.add("青浦区");
		shanghaiList.add("奉贤区");
		shanghaiList.add("崇明县");

		return shanghaiList;
	}

}
