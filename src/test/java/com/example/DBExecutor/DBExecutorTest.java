/*
 * Robolectric tests of DBExecutor's entity storage. The first stores system messages, reads them,
 * puts a new one at the front, deletes all and inserts the list again, then checks order and read
 * flags. The second stores one project and checks that fields set through it and through its
 * parent class read back unchanged.
 */
package com.example.DBExecutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenratro.entity.ProjectEntity;
import com.fenratro.entity.SystemMsgEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DBExecutorTest {

	private static SystemMsgEntity msg(String title, boolean read) {
		SystemMsgEntity entity = new SystemMsgEntity();
		entity.setTitle(title);
		entity.setRead(read);
		return entity;
	}

	/** The push receiver's way: read all, put the new message first, delete all, insert all. */
	@Test
	public void storesFindsReplacesAndDeletesInOrder() {
		DBExecutor db = DBExecutor.getInstance(RuntimeEnvironment.getApplication());
		db.insertAll(Arrays.asList(msg("a", true), msg("b", false)));

		List<SystemMsgEntity> lists = db.findAll(SystemMsgEntity.class);
		lists.add(0, msg("new", false));
		db.deleteAll(SystemMsgEntity.class);
		db.insertAll(lists);

		// The expected order new, a, b is the order of the list that was inserted, so findAll must
		// give rows back in insert order.
		List<SystemMsgEntity> found = DBExecutor.getInstance(RuntimeEnvironment.getApplication())
				.findAll(SystemMsgEntity.class);
		assertEquals(3, found.size());
		assertEquals("new", found.get(0).getTitle());
		assertEquals("a", found.get(1).getTitle());
		// a was stored as read and b as unread; both flags must come back as stored.
		assertTrue(found.get(1).isRead());
		assertFalse(found.get(2).isRead());

		db.deleteAll(SystemMsgEntity.class);
		// After deleteAll, findAll gives an empty list, not null.
		assertTrue(db.findAll(SystemMsgEntity.class).isEmpty());
	}

	/** ProjectEntity hides CountInfoEntity's addr and project_id: its own fields are the columns. */
	@Test
	public void projectKeepsItsOwnAndInheritedFields() {
		ProjectEntity project = new ProjectEntity();
		project.setName("工程");
		project.setAddr("北京");
		project.setProject_id("7");
		project.setWage("300");
		DBExecutor db = DBExecutor.getInstance(RuntimeEnvironment.getApplication());
		db.insert(project);

		// This test inserts one project, so get(0) is expected to be that one.
		ProjectEntity found = db.findAll(ProjectEntity.class).get(0);
		assertEquals(project.getDataid(), found.getDataid());
		assertEquals("工程", found.getName());
		assertEquals("北京", found.getAddr());
		assertEquals("7", found.getProject_id());
		assertEquals("300", found.getWage());
	}
}
