/*
 * Stand-in for the ringtone web server, which cannot be had here. Jetty's ResourceHandler serves
 * the library in stubs/ringserver (index1.xml, category pictures, bells; Range requests honoured) on
 * a free loopback port. The app's fixed URLs reach it through the JVM's HTTP proxy setting, so no
 * URL in the code changes. It keeps the paths it was asked for, and a bell request can be held, as
 * on a slow link, so that a download is still running while the user acts.
 */
package devicehost;

import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.jetty.server.Handler;
import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Response;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.handler.ResourceHandler;
import org.eclipse.jetty.util.Callback;
import org.eclipse.jetty.util.resource.ResourceFactory;

public class RingServer {

	/** The library, as laid out under the server's root. */
	public static final Path ROOT = Path.of(System.getProperty("basedir", "."), "stubs", "ringserver");

	/** The request paths, oldest first. */
	public static final List<String> requests = new CopyOnWriteArrayList<String>();

	/** While set, bell requests wait until it opens. */
	public static volatile CountDownLatch hold;

	private static Server server;

	/** Starts the server once and points the JVM's HTTP proxy at it. */
	public static synchronized void start() throws Exception {
		if (server == null) {
			server = new Server(new InetSocketAddress("127.0.0.1", 0));
			ResourceHandler files = new ResourceHandler();
			files.setBaseResource(ResourceFactory.of(server).newResource(ROOT));
			files.setDirAllowed(false);
			server.setHandler(new Handler.Wrapper(files) {
				@Override
				public boolean handle(Request request, Response response, Callback callback) throws Exception {
					String path = request.getHttpURI().getPath();
					requests.add(path);
					CountDownLatch gate = hold;
					if (gate != null && path.endsWith(".mp3")) {
						gate.await();
					}
					return super.handle(request, response, callback);
				}
			});
			server.start();
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(((ServerConnector) server.getConnectors()[0]).getLocalPort()));
	}
}
