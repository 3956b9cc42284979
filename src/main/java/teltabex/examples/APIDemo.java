/*
 * Three static helpers each open a socket to the API server, wrap it in an IClient, send one
 * account request and return "OK" or a failure message built from the server's return code and
 * error info. Each closes the client in a finally block, so the connection is released even when
 * the request throws. Text values are URL-encoded as UTF-8 before going into key=value query
 * strings.
 */
package teltabex.examples;

import java.io.IOException;
import java.net.Socket;
import java.net.URLEncoder;

import teltabex.applib.api.APIContext;
import teltabex.applib.api.IClient;

/**
 *          示例：创建用户
 */
public class APIDemo {
	/**
	 * Builds the optional attributes as an &-joined query string; for example domain "a b.com" is
	 * encoded as "a+b.com".
	 */
	public static String createUser(String account, String domain, String password, String trueName) throws IOException {
		String adminName = "1";
		
		String user = account + '@' + domain;
		String ret = "OK";
		
		// The socket opens before the try, so a connection failure throws IOException with no
		// client to close.
		IClient ic = APIContext.getClient(new Socket(System.getProperty("api.host", "203.0.113.10"), 6195));

		try {
			APIContext ctx = ic.createUser(adminName, password, account, 
					"domain_name=" + URLEncoder.encode(domain, "UTF-8") + 
					"&cos_id=1" +
					"&user_status=0" +
					"&true_name=" + URLEncoder.encode(trueName, "UTF-8"));
			if(ctx.getRetCode() == 0) {
				System.out.println("User created: " + user);
			} else {
				ret = "User create failed, code=" + ctx.getRetCode() + ", msg=" + ctx.getErrorInfo();
			}

		} finally {
			ic.close();
		}
		return ret;
		
	}
	
	public static String changePassword(String account, String domain, String attr, String value) throws IOException {
		String adminName = "1";
		
		String user = account + '@' + domain;
		String ret = "OK";
		IClient ic = APIContext.getClient(new Socket(System.getProperty("api.host", "203.0.113.10"), 6195));

		try {
			// Only the password is set here; the value is URL-encoded, so "p&w" goes out as
			// "password=p%26w".
			APIContext ctx = ic.changeAttrs(user, "password="+URLEncoder.encode(value, "UTF-8"));
			if(ctx.getRetCode() == 0) {
				System.out.println("User attributes changed.");
			} else {
				ret = "User attributes change failed, code=" + ctx.getRetCode() + ", msg=" + ctx.getErrorInfo();
			}

		} finally {
			ic.close();
		}
		return ret;
		
	}
	
	public static String changeAttrs(String account, String domain, String attr, String value) throws IOException {
		String adminName = "1";
		
		String user = account + '@' + domain;
		String ret = "OK";
		IClient ic = APIContext.getClient(new Socket(System.getProperty("api.host", "203.0.113.10"), 6195));

		try {
			// Only the value is URL-encoded; attr is inserted as given.
			APIContext ctx = ic.changeAttrs(user, attr+"="+URLEncoder.encode(value, "UTF-8"));
			if(ctx.getRetCode() == 0) {
				System.out.println("User attributes changed.");
			} else {
				ret = "User attributes change failed, code=" + ctx.getRetCode() + ", msg=" + ctx.getErrorInfo();
			}

		} finally {
			ic.close();
		}
		return ret;
		
	}
}
