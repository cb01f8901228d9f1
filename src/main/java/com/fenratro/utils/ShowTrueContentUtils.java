/*
 * Turns numeric code strings from job records into display labels: salary ranges with or without a
 * per-day unit, start-time windows, years of experience, and job-search status. Each numeric
 * lookup parses the code and switches on it, returning an empty string for an unlisted number.
 */
package com.fenratro.utils;

/**
 *  展示工作报价ID转文本字符串显示
 */

public class ShowTrueContentUtils {

	public static String getSalary(String job_pay_id) {
		// Integer.parseInt throws NumberFormatException for null or non-numeric input, and this
		// method does not catch it.
		int n = Integer.parseInt(job_pay_id);
		// Starts empty, so a code outside 1 to 10, such as "11", returns an empty string.
		String salary_str = "";
		switch (n) {
		case 1:
			// 面议
			salary_str = "面议";
			break;
		case 2:
			// 100-150
			salary_str = "100-150";
			break;
		case 3:
			// 150-200
			salary_str = "150-200";
			break;
		case 4:
			// 200-250
			salary_str = "200-250";
			break;
		case 5:
			// 250-300
			salary_str = "250-300";
			break;
		case 6:
			// 300-350
			salary_str = "300-350";
			break;
		case 7:
			// 350-400
			salary_str = "350-400";
			break;
		case 8:
			// 400-450
			salary_str = "400-450";
			break;
		case 9:
			// 450-500
			salary_str = "450-500";
			break;
		case 10:
			// 500及其以上
			salary_str = "500以上";
			break;
		default:
			break;
		}
		return salary_str;
	}
	
	/**
	 * Takes the same codes as getSalary, but codes 2 to 9 carry a per-day unit, so "3" gives
	 * "150-200元/天". Codes 1 and 10 return the same text as getSalary.
	 */
	public static String getSalaryUtil(String job_pay_id) {
		int n = Integer.parseInt(job_pay_id);
		String salary_str = "";
		switch (n) {
		case 1:
			// 面议
			salary_str = "面议";
			break;
		case 2:
			// 100-150
			salary_str = "100-150元/天";
			break;
		case 3:
			// 150-200
			salary_str = "150-200元/天";
			break;
		case 4:
			// 200-250
			salary_str = "200-250元/天";
			break;
		case 5:
			// 250-300
			salary_str = "250-300元/天";
			break;
		case 6:
			// 300-350
			salary_str = "300-350元/天";
			break;
		case 7:
			// 350-400
			salary_str = "350-400元/天";
			break;
		case 8:
			// 400-450
			salary_str = "400-450元/天";
			break;
		case 9:
			// 450-500
			salary_str = "450-500元/天";
			break;
		case 10:
			// 500及其以上
			salary_str = "500以上";
			break;
		default:
			break;
		}
		return salary_str;
	}

	/**
	 * 根据传入的参数Id 返回文本信息 
	 * @param s
	 * @return
	 */
	public static String getStartTime(String s) {
		// Codes 1 to 5 map to windows from within a day to within a month. Other numbers give an
		// empty string, and a non-numeric string throws.
		int n = Integer.parseInt(s);
		String salary_str = "";
		switch (n) {
		case 1:
			// 一天内
			salary_str = "一天内";
			break;
		case 2:
			// 三天内
			salary_str = "三天内";
			break;
		case 3:
			// 一周内
			salary_str = "一周内";
			break;
		case 4:
			// 两周内
			salary_str = "两周内";
			break;
		case 5:
			// 一月内
			salary_str = "一月内";
			break;
		default:
			break;
		}
		return salary_str;
	}
	
	   /**
     * 根据传入的参数Id 返回文本信息 1=1年以内，2=1—3年，3=3-5年，4=5-10年，5=10年以上；为空或无法解析时返回未知
     * @param s
     * @return
     */
    public static String getSeniority(String s) {
        try {
        // Null returns the unknown label at once. A non-numeric string makes parseInt throw, and
        // the catch below turns that into the unknown label too. A number outside 1 to 5 still
        // returns an empty string.
        if(s==null){
            return "未知";
        }
        int n = Integer.parseInt(s);
        String salary_str = "";
        switch (n) {
        case 1:
            // 1年以内
            salary_str = "1年以内";
            break;
        case 2:
            // 1—3年
            salary_str = "1—3年";
            break;
        case 3:
            // 3-5年
            salary_str = "3-5年";
            break;
        case 4:
            // 5-10年
            salary_str = "5-10年";
            break;
        case 5:
            // 10年以上
            salary_str = "10年以上";
            break;
        default:
            break;
        }
        return salary_str;
        }catch(Exception ex){
            return "未知";
        }
    }

	/**
	 * 根据传入的工作状态显示工作状态的内容
	 * @param position_status  1:正在找工作   其他:已找好工作
	 * @return
	 */
	public static String getJobStatus(String position_status) {
		String status_str;
		// Only the exact string "1" counts as still searching; null, "0" or any other value gets
		// the other label.
		if ("1".equals(position_status)) {
			status_str = "正在找工作";
		} else {
			status_str = "已找好工作";
		}

		return status_str;
	}
}
