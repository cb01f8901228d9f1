/*
 * setUp signs in as another user and posts a salary entry through SalaryReleaseNet, then signs in
 * as the test user, so the server already holds a post by someone else when the screens open. The
 * first test fills the release popup, reads that popup from the activity's private releasepop
 * field, and makes its choices in the grid dialogs that the pick rows open. It then finds the
 * other person's post in the list, praises it, and queries the server again with SalaryGetNet to
 * check both the praise and its own post. The second test hosts PaiHangFragment and switches it to
 * the rank list.
 */
package com.fenratro.activity.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fenratro.R;
import com.fenratro.TestSupport;
import com.fenratro.entity.SalaryRleaseEntity;
import com.fenratro.fragment.PaiHangFragment;
import com.fenratro.network.SalaryGetNet;
import com.fenratro.network.SalaryReleaseNet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import server.ApiServer;

/** Pay talk, one's own pay posted first, then another's post praised (ZZSalaryReleaseActivity). */
@RunWith(RobolectricTestRunner.class)
public class PayTalkTest {

	private ApiServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
		TestSupport.signInAs(server, "13900000002", "小李", "1");
		SalaryRleaseEntity other = new SalaryRleaseEntity();
		other.setPosition("电工");
		other.setAddress("北京");
		other.setSalary("350");
		other.setSatisfaction("3");
		other.setDesc("工资按时发，老板人不错");
		other.setNickname("小李");
		// TestSupport.call makes the request and returns its result, so the post exists before the
		// second sign-in.
		TestSupport.call(new SalaryReleaseNet(other, TestSupport.IGNORE));
		// Signing in again switches the session, so the screens act as this user and the earlier
		// post belongs to someone else.
		TestSupport.signInAs(server, "13900000001", "老王", "1");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void ownPayOpensTheListWhereAnotherIsPraised() {
		ZZSalaryReleaseActivity activity = Robolectric.setupActivity(ZZSalaryReleaseActivity.class);
		// The activity opens the form itself and shows this toast because this user has posted no
		// pay yet.
		TestSupport.waitFor(() -> "先晒一下自己的工资，才能查看别人的工资哦".equals(ShadowToast.getTextOfLatestToast()));
		// The popup is held in a private field, so ReflectionHelpers reads it by name.
		PopupWindow form = ReflectionHelpers.getField(activity, "releasepop");
		assertTrue(form.isShowing());
		View v = form.getContentView();
		// Publishing with nothing chosen is refused, with the work type checked first.
		v.findViewById(R.id.publish_botton).performClick();
		assertEquals("请选择工种", ShadowToast.getTextOfLatestToast());
		v.findViewById(R.id.tv_worktype).performClick();
		// Each pick uses the dialog shown last, so the second pick lands in whatever dialog the
		// first one left showing.
		pick(0);
		pick(0);
		v.findViewById(R.id.tv_address).performClick();
		pick(0);
		pick(0);
		// The position name is read back from the view because picking by index does not reveal
		// it; it is used later to query this user's own post.
		String position = ((TextView) v.findViewById(R.id.tv_worktype)).getText().toString();
		((EditText) v.findViewById(R.id.et_people_money)).setText("300");
		((EditText) v.findViewById(R.id.et_describe)).setText("老板不拖欠工资，活也不累");
		v.findViewById(R.id.publish_botton).performClick();

		ListView list = (ListView) activity.findViewById(R.id.rank_xlistview);
		// Publishing reloads the list; the wait ends once the adapter holds at least four items.
		TestSupport.waitFor(() -> list.getAdapter().getCount() >= 4);
		View praise = null;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object row = list.getAdapter().getItem(i);
			if (row instanceof SalaryRleaseEntity && "电工".equals(((SalaryRleaseEntity) row).getPosition())) {
				// getView with a null convertView builds a fresh row bound to the matching post,
				// and the praise view is taken from that row.
				praise = list.getAdapter().getView(i, null, list).findViewById(R.id.tv_praiseup);
			}
		}
		praise.performClick();
		// The praise is sent off the main thread, so the server is polled until it records it.
		TestSupport.waitFor(() -> praised("电工"));
		List<SalaryRleaseEntity> mine = TestSupport.call(new SalaryGetNet(position, 20, 1, TestSupport.IGNORE)).getListEntity();
		// The first result for this position is the post just made, so it carries the salary typed
		// into the form.
		assertEquals("300", mine.get(0).getSalary());
		// The satisfaction was never set in the form, so "3" is the value it sends when left
		// untouched.
		assertEquals("3", mine.get(0).getSatisfaction());
	}

	/** PaiHangFragment switches from the pay-talk page to the salary rank (its ten rows and one more). */
	@Test
	public void paiHangSwitchesToRank() {
		// TestSupport.host attaches the fragment to a FragmentActivity, which starts on the
		// pay-talk page.
		FragmentActivity host = TestSupport.host(new PaiHangFragment());
		TestSupport.waitFor(() -> "先晒一下自己的工资，才能查看别人的工资哦".equals(ShadowToast.getTextOfLatestToast()));
		((RadioButton) host.findViewById(R.id.salary_rank)).setChecked(true);
		ShadowLooper.idleMainLooper();
		ListView rank = (ListView) host.findViewById(R.id.salary_rank_xlistview);
		// Header and footer rows are subtracted, leaving eleven data rows.
		assertEquals(11, rank.getAdapter().getCount() - rank.getHeaderViewsCount() - rank.getFooterViewsCount());
		// After the switch the pay-talk list is no longer in the view tree.
		assertEquals(null, host.findViewById(R.id.rank_xlistview));
	}

	/** Picks a row of the grid dialog shown last. */
	private static void pick(int row) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		GridView grid = (GridView) dialog.findViewById(R.id.gridview);
		// Passes no view; the position and the id are both the row index.
		grid.performItemClick(null, row, row);
	}

	private boolean praised(String position) {
		SalaryRleaseEntity post = TestSupport.call(new SalaryGetNet(position, 20, 1, TestSupport.IGNORE)).getListEntity().get(0);
		// The first result must show one praise and must also be flagged as praised by the
		// signed-in user.
		return "1".equals(post.getPraise_up()) && post.isSelf_praise_up_stat();
	}
}
