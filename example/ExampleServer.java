/*
 * Serves the folder example/ on http://localhost:8080/ with embedded Tomcat: the container's part
 * of the example, and no more.
 */
import java.io.File;

import org.apache.catalina.startup.Tomcat;

public class ExampleServer {

	public static void main(String[] args) throws Exception {
		Tomcat tomcat = new Tomcat();
		tomcat.setBaseDir("target/tomcat");
		tomcat.setPort(8080);
		// Binds to the loopback address only, so other machines can't reach the server.
		tomcat.getConnector().setProperty("address", "localhost");
		tomcat.addWebapp("", new File("example").getAbsolutePath());
		tomcat.start();
		tomcat.getServer().await();
	}
}
