/*
 * Checks that the saved login user replaces the previous one and is found by name, password and
 * client id, or by client id alone. Config rows are read by type, a second save with the same type
 * replaces that row, and an unknown type returns an empty bean.
 */
package com.soldelio.showcase.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.soldelio.showcase.TestState;
import com.soldelio.showcase.bean.ConfigBean;
import com.soldelio.showcase.bean.LoginUserBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LoginConfigDBTest {

	@Before
	public void setUp() {
		TestState.reset();
	}

	private static LoginUserBean user(String name, String password, String clientId) {
		LoginUserBean u = new LoginUserBean();
		u.setUserName(name);
		u.setPassword(password);
		u.setClientId(clientId);
		u.setCompanyLink("www.example.com");
		return u;
	}

	@Test
	public void savedUserLogsInAndOnlyTheLastIsKept() {
		ShowcaseDB.saveUserInfo(user("ann", "old", "c1"));
		// Saving bob leaves no row for ann: lookup by c1 returns null below.
		ShowcaseDB.saveUserInfo(user("bob", "secret", "c2"));

		LoginUserBean found = ShowcaseDB.getLoginUser("bob", "secret", "c2");
		assertEquals("bob", found.getUserName());
		assertEquals("www.example.com", found.getCompanyLink());
		// The one-argument overload looks the user up by client id only.
		assertEquals("bob", ShowcaseDB.getLoginUser("c2").getUserName());
		// A wrong password gives null.
		assertNull(ShowcaseDB.getLoginUser("bob", "wrong", "c2"));
		assertNull(ShowcaseDB.getLoginUser("c1"));
	}

	private static ConfigBean config(String type, String desc) {
		ConfigBean c = new ConfigBean();
		c.setClientId("c1");
		c.setType(type);
		c.setDesc(desc);
		c.setUpdateDate("2024-01-01");
		return c;
	}

	@Test
	public void configIsReadByTypeAndReplacedOnSave() {
		ShowcaseDB.saveConfig(Arrays.asList(config("home", "blue"), config("catalog", "grid")));
		// Only "home" is saved again. "catalog" keeps its earlier value.
		ShowcaseDB.saveConfig(Arrays.asList(config("home", "red")));

		assertEquals("red", ShowcaseDB.getConfigByType("home").getDesc());
		assertEquals("grid", ShowcaseDB.getConfigByType("catalog").getDesc());
		// An unknown type returns a bean with null fields, not null.
		ConfigBean none = ShowcaseDB.getConfigByType("never");
		assertNull(none.getType());
		assertNull(none.getDesc());
	}
}
