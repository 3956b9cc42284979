// Stand-in for the mail system's API client library and, in main, its server; a request is one line.
package teltabex.applib.api;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.*;
import java.net.*;
import java.util.*;

public class APIContext {
	public static final Map<String, Map<String, String>> users = new HashMap<>();

	private int retCode;
	private String errorInfo;

	public int getRetCode() {
		return retCode;
	}

	public String getErrorInfo() {
		return errorInfo;
	}

	public static IClient getClient(Socket socket) throws IOException {
		var in = new Scanner(socket.getInputStream());
		var out = new PrintStream(socket.getOutputStream(), true);
		return new IClient() {
			public APIContext createUser(String adminName, String password, String account, String attrs) {
				return call("createUser", adminName, password, account, attrs);
			}

			public APIContext changeAttrs(String user, String attrs) {
				return call("changeAttrs", user, attrs);
			}

			public void close() throws IOException {
				socket.close();
			}

			APIContext call(String... request) {
				out.println(String.join(" ", Arrays.stream(request).map(arg -> URLEncoder.encode(arg, UTF_8)).toArray(String[]::new)));
				var ctx = new APIContext();
				ctx.retCode = in.nextInt();
				ctx.errorInfo = in.nextLine().trim();
				return ctx;
			}
		};
	}

	public static void main(String[] args) throws IOException {
		var server = new ServerSocket(6195, 50, InetAddress.getLoopbackAddress());
		new Thread(() -> {
			while(true) {
				try(var socket = server.accept()) {
					var in = new Scanner(socket.getInputStream());
					var out = new PrintStream(socket.getOutputStream(), true);
					while(in.hasNextLine()) {
						out.println(serve(Arrays.stream(in.nextLine().split(" ")).map(arg -> URLDecoder.decode(arg, UTF_8)).toArray(String[]::new)));
					}
				} catch(IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	static String serve(String[] request) {
		var attrs = new LinkedHashMap<String, String>();
		boolean create = request[0].equals("createUser");
		for(String pair : request[request.length - 1].split("&")) {
			String[] kv = pair.split("=", 2);
			attrs.put(kv[0], URLDecoder.decode(kv[1], UTF_8));
		}
		String user = create ? request[3] + '@' + attrs.get("domain_name") : request[1];
		if(create == users.containsKey(user)) {
			return "1 " + user + (create ? " exists" : " not found");
		}
		users.computeIfAbsent(user, key -> new LinkedHashMap<>(Map.of("password", request[2]))).putAll(attrs);
		System.out.println(user + " " + users.get(user));
		return "0 OK";
	}
}
