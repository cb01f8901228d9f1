package com.fenratro.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fenratro.entity.UserConfigEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class SharedUtilsTest {

	/** The wage settings and the reminder time are kept as objects; null removes them. */
	@Test
	public void keepsObjectsUntilSetToNull() {
		SharedUtils shared = SharedUtils.getInstance();
		UserConfigEntity config = new UserConfigEntity();
		config.setDaily_salary("300");
		config.setDaily_worktime("8");
		shared.setObject("user_config", config);
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, 18);
		cal.set(Calendar.MINUTE, 30);
		shared.setObject("setremindtime", cal);

		UserConfigEntity kept = shared.getObject("user_config", UserConfigEntity.class);
		assertEquals("300", kept.getDaily_salary());
		assertEquals(37.5f, kept.getDaily_salary_perhour(), 0.001f);
		Calendar keptCal = shared.getObject("setremindtime", Calendar.class);
		assertEquals(18, keptCal.get(Calendar.HOUR_OF_DAY));
		assertEquals(30, keptCal.get(Calendar.MINUTE));

		shared.setObject("setremindtime", null);
		assertNull(shared.getObject("setremindtime", Calendar.class));
	}
}
