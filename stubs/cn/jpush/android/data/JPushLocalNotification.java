package cn.jpush.android.data;

/**
 * Stand-in for the JPush SDK's local notification (not served): the title and text to show.
 */
public class JPushLocalNotification {

	private String title;
	private String content;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
