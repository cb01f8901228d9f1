package com.fenratro.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.database.DataSetObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseListAdapterTest {
	private int changes;

	@Test
	public void listChangesShowAndRedraw() {
		ChildAdapter adapter = new ChildAdapter(RuntimeEnvironment.getApplication());
		adapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				changes++;
			}
		});
		assertEquals(0, adapter.getCount());
		List<String> page = new ArrayList<String>(Arrays.asList("北京", "上海"));
		adapter.setList(page);
		assertSame(page, adapter.getList());
		adapter.addAll(Arrays.asList("广州"));
		assertEquals(3, adapter.getCount());
		assertEquals("广州", adapter.getItem(2));
		adapter.removeAll();
		assertEquals(0, adapter.getCount());
		adapter.setList(null);
		assertEquals(0, adapter.getCount());
		assertEquals(4, changes);
	}
}
