/*
 * Starts the APIContext server once for the whole class, then calls APIDemo's user operations and
 * checks the returned status strings and the server's shared users map, which is keyed by
 * name@domain. Each test uses its own user, so the tests do not depend on their run order.
 */
package teltabex.examples;

import static org.junit.Assert.assertEquals;
import static teltabex.applib.api.APIContext.users;

import org.junit.*;

public class APIDemoTest {
	@BeforeClass
	public static void startServer() throws Exception {
		System.setProperty("api.host", "127.0.0.1");
		// Passing null is harmless because main ignores its arguments.
		teltabex.applib.api.APIContext.main(null);
	}

	@Test
	public void createUser() throws Exception {
		assertEquals("OK", APIDemo.createUser("ann", "a.b", "", "A & B"));
		assertEquals("A & B", users.get("ann@a.b").get("true_name"));
		// Creating the same address a second time makes the server answer with code 1.
		assertEquals("User create failed, code=1, msg=ann@a.b exists", APIDemo.createUser("ann", "a.b", "", ""));
	}

	@Test
	public void changePasswordAndAttrs() throws Exception {
		APIDemo.createUser("bob", "a.b", "", "");
		assertEquals("OK", APIDemo.changePassword("bob", "a.b", "", "p=1&2"));
		assertEquals("OK", APIDemo.changeAttrs("bob", "a.b", "cos_id", "2"));
		// Password comes first, then the attributes in the order the create call sent them. Later
		// changes replace values but do not move the keys.
		assertEquals("{password=p=1&2, domain_name=a.b, cos_id=2, user_status=0, true_name=}", users.get("bob@a.b").toString());
		// This user was never created, so the server reports "not found".
		assertEquals("User attributes change failed, code=1, msg=x@a.b not found", APIDemo.changeAttrs("x", "a.b", "", ""));
	}
}
