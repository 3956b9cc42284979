// Stand-in for the mail system's API client library.
package teltabex.applib.api;

import java.io.IOException;

public interface IClient {
	APIContext createUser(String adminName, String password, String account, String attrs) throws IOException;

	APIContext changeAttrs(String user, String attrs) throws IOException;

	void close() throws IOException;
}
