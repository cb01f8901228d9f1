/*
 * Tests the foreman's project screen against a local ApiServer. setUp signs in, adds two contacts
 * through the network, and copies the server's friend list into the local DBExecutor store, which
 * the add-worker dialog draws its rows from. The helper choose adds a worker through the dialog,
 * and workers reads the names in the project's list. The test first creates a project, checking
 * the empty-field toasts along the way. It then reopens the project with its id for editing, adds
 * a worker and deletes one, and checks the server's worker list at the end.
 */
package com.fenratro.activity.acount;

import static com.fenratro.TestSupport.IGNORE;
import static com.fenratro.TestSupport.call;
import static com.fenratro.activity.acount.EntryScreensTest.tapInDialog;
import static com.fenratro.activity.acount.HelperScreensTest.tap;
import static com.fenratro.activity.acount.HelperScreensTest.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.example.DBExecutor.DBExecutor;
import com.fenratro.R;
import com.fenratro.TestSupport;
import com.fenratro.entity.FriendInfoTemp;
import com.fenratro.entity.ProjectEntity;
import com.fenratro.network.GetFriendListNet;
import com.fenratro.network.GetProjectListNet;
import com.fenratro.network.GetProjectWorkersNet;
import com.fenratro.network.WorkerAddOneFriendNet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.ApiServer;

/** A foreman's project (LeaderProjectActivity): created with a worker chosen in the dialog, then workers added and removed. */
@RunWith(RobolectricTestRunner.class)
public class ProjectScreensTest {

	private ApiServer server;

	@Before
	public void setUp() throws Exception {
		server = TestSupport.startServer();
		TestSupport.signInAs(server, "13800000001", "老王", "2");
		for (String[] worker : new String[][] { { "小李", "13900000003" }, { "小张", "13900000004" } }) {
			FriendInfoTemp contact = new FriendInfoTemp();
			contact.setUsername(worker[0]);
			contact.setPhonenum(worker[1]);
			contact.setStat("1");
			call(new WorkerAddOneFriendNet(contact, "2", IGNORE));
		}
		// The dialog's row indices follow the order of this list, so the rows picked later depend
		// on the order the server returns.
		DBExecutor.getInstance(RuntimeEnvironment.getApplication()).insertAll(call(new GetFriendListNet("2", IGNORE)).getFriendList());
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Chooses the dialog's row (of the workers not yet in the project) and confirms. */
	private static void choose(LeaderProjectActivity screen, int row) {
		// The tap opens the dialog. The row is picked with performItemClick, passing a null view
		// and using the row as both position and id, and the choice is then confirmed on the
		// right-hand button.
		tap(screen, R.id.li_add_person);
		ListView rows = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview);
		rows.performItemClick(null, row, row);
		tapInDialog(R.id.tv_right);
	}

	private static String workers(LeaderProjectActivity screen) {
		ListView rows = (ListView) screen.findViewById(R.id.lv_woker);
		StringBuilder names = new StringBuilder();
		// Binds a fresh view for each row and joins the names with spaces. trim removes the
		// trailing space, so an empty list gives "".
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			names.append(text(rows.getAdapter().getView(i, null, rows), R.id.tv_worker)).append(' ');
		}
		return names.toString().trim();
	}

	@Test
	public void createProjectThenAddAndRemoveWorkers() {
		LeaderProjectActivity create = Robolectric.setupActivity(LeaderProjectActivity.class);
		// The first save is refused for the missing name; after the fields are filled, the second
		// save is refused for the missing worker.
		tap(create, R.id.btn_save);
		assertEquals("请输入项目名", ShadowToast.getTextOfLatestToast());
		((EditText) create.findViewById(R.id.et_project_name)).setText("万达");
		((EditText) create.findViewById(R.id.et_project_org)).setText("一建");
		((EditText) create.findViewById(R.id.et_project_addr)).setText("东区");
		tap(create, R.id.btn_save);
		assertEquals("请添加工人", ShadowToast.getTextOfLatestToast());
		// Row 1 is the second contact, so the project starts with that worker only.
		choose(create, 1);
		assertEquals("小张", workers(create));
		tap(create, R.id.btn_save);
		TestSupport.waitFor(create::isFinishing);
		// The new project is taken as the first entry of the list, with a worker count of 1.
		ProjectEntity project = call(new GetProjectListNet(IGNORE)).getList().get(0);
		assertEquals("万达 一建 东区 1", project.getName() + " " + project.getOrg() + " " + project.getAddr() + " " + project.getWorker_nums());

		// The extra keys are the ones the screen reads. With project_id set, the screen opens in
		// edit mode: the button reads "修改" and the workers load from the server.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LeaderProjectActivity.class).putExtra("project_id", project.getProject_id())
				.putExtra("projcet_name", "万达").putExtra("projcet_addr", "东区").putExtra("projcet_org", "一建");
		LeaderProjectActivity edit = Robolectric.buildActivity(LeaderProjectActivity.class, intent).setup().get();
		TestSupport.waitFor(() -> workers(edit).equals("小张"));
		assertEquals("修改", text(edit, R.id.btn_save));
		// Row 0 is the only worker not yet in the project, so it is the one added.
		choose(edit, 0);
		TestSupport.waitFor(() -> workers(edit).equals("小张 小李"));
		ListView rows = (ListView) edit.findViewById(R.id.lv_woker);
		// Deletes the first row, then confirms the dialog; the server's worker list is checked
		// directly afterwards.
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_delete).performClick();
		tapInDialog(R.id.tv_right);
		TestSupport.waitFor(() -> workers(edit).equals("小李"));
		List<FriendInfoTemp> held = call(new GetProjectWorkersNet(project.getProject_id(), IGNORE)).getList();
		assertEquals("1 小李", held.size() + " " + held.get(0).getUsername());
	}
}
