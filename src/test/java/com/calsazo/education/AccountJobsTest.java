package com.calsazo.education;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calsazo.education.exercise.PreferenceStore;

import org.junit.Test;

public class AccountJobsTest extends JobTest {

	/** J4: log in with mobile number and password */
	@Test
	public void logsInWithMobileAndPassword() {
		loginAs("13800000001");
		assertTrue(PreferenceStore.isLoggedIn(app));
		assertEquals("13800000001", PreferenceStore.getPhoneNumber(app));
	}
}
