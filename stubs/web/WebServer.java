/*
 * Stand-in for the outside hosts the program contacts (its web service, its sign-in service, the
 * connectivity check and the Forge file server): one small local HTTP and HTTPS server, for
 * development and tests on a machine without those hosts. It is not part of the program.
 *
 * Run (as root, for ports 80 and 443) from the repository root:
 *   java stubs/web/WebServer.java [options]
 * or in the background with stubs/web/start.sh. Options (defaults in brackets):
 *   --run DIR        run folder for the files made at start [target/web]
 *   --files DIR      folder of the served files, laid out as DIR/<host>/<path>; may be given more
 *                    than once, the first folder holding a file wins [stubs/web/files]
 *   --users FILE     the accounts [stubs/web/users.txt]
 *   --hosts FILE     the host names the program contacts, one a line [stubs/web/hosts.txt]
 *   --zip HOSTPATH=DIR  serve a zip of DIR, made on each request, at http(s)://HOSTPATH
 *                    [files.minecraftforge.net/maven/forge-stand-in.zip=stubs/forge and
 *                    downloads.example/app/cubik-lite.zip=stubs/web/cubik-lite]
 *   --http PORT [80]   --https PORT [443]
 *
 * At start it makes in the run folder, with the JDK's keytool, a self-signed certificate for all
 * the host names (server.p12) and a trust store holding it (truststore.jks); a hosts file naming
 * the host names as the loopback address (hosts); and, once both ports listen, jvm.options: the
 * options that make a JVM reach this server (one a line, usable as a java @argument file).
 *
 * What it answers:
 * - GET/HEAD: the file DIR/<host>/<path> of the first --files folder holding it (a folder gives its
 *   index.html, or a listing of its entries); a --zip address gives the zip of its folder.
 * - POST to a path ending in "logapi" (with or without a final slash): a log-in, form encoded
 *   user=NAME&pass=PASSWORD, checked against the users file. Accepted: status 200 and the text
 *   lines name=, mail=, url=, uid= (the format PyloAPIAuthHelper reads); refused: status 403.
 * The users file has one account a line: user password mail avatar-url uid, separated by white
 * space; empty lines and lines starting with # are skipped.
 */

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

public class WebServer {

	private final List<Path> fileRoots = new ArrayList<Path>();
	private final Map<String, Path> zips = new LinkedHashMap<String, Path>();
	private Path users = Paths.get("stubs/web/users.txt");

	public static void main(String[] args) throws Exception {
		WebServer server = new WebServer();
		Path run = Paths.get("target/web");
		Path hosts = Paths.get("stubs/web/hosts.txt");
		int httpPort = 80, httpsPort = 443;
		for (int i = 0; i < args.length; i++) {
			String a = args[i];
			if (i + 1 >= args.length)
				usage("missing value after " + a);
			String v = args[++i];
			if (a.equals("--run"))
				run = Paths.get(v);
			else if (a.equals("--files"))
				server.fileRoots.add(Paths.get(v).toAbsolutePath().normalize());
			else if (a.equals("--users"))
				server.users = Paths.get(v);
			else if (a.equals("--hosts"))
				hosts = Paths.get(v);
			else if (a.equals("--zip") && v.contains("="))
				server.zips.put(v.substring(0, v.indexOf('=')), Paths.get(v.substring(v.indexOf('=') + 1)));
			else if (a.equals("--http"))
				httpPort = Integer.parseInt(v);
			else if (a.equals("--https"))
				httpsPort = Integer.parseInt(v);
			else
				usage("unknown option " + a);
		}
		if (server.fileRoots.isEmpty())
			server.fileRoots.add(Paths.get("stubs/web/files").toAbsolutePath().normalize());
		if (server.zips.isEmpty()) {
			server.zips.put("files.minecraftforge.net/maven/forge-stand-in.zip", Paths.get("stubs/forge"));
			server.zips.put("downloads.example/app/cubik-lite.zip", Paths.get("stubs/web/cubik-lite"));
		}

		List<String> hostNames = new ArrayList<String>();
		for (String line : Files.readAllLines(hosts, StandardCharsets.UTF_8)) {
			line = line.trim();
			if (!line.isEmpty() && !line.startsWith("#"))
				hostNames.add(line);
		}
		run = run.toAbsolutePath().normalize();
		Files.createDirectories(run);
		Path options = run.resolve("jvm.options");
		Files.deleteIfExists(options);

		String loopback = InetAddress.getLoopbackAddress().getHostAddress();
		Path hostsFile = run.resolve("hosts");
		StringBuilder h = new StringBuilder(loopback + " localhost");
		for (String name : hostNames)
			h.append(' ').append(name);
		h.append('\n');
		String self = InetAddress.getLocalHost().getHostName();
		if (!self.equals("localhost") && !hostNames.contains(self))
			h.append(loopback).append(' ').append(self).append('\n');
		Files.write(hostsFile, h.toString().getBytes(StandardCharsets.UTF_8));

		char[] password = makePassword();
		Path keystore = run.resolve("server.p12");
		Path truststore = run.resolve("truststore.jks");
		makeCertificate(run, keystore, truststore, password, hostNames);

		KeyStore ks = KeyStore.getInstance("PKCS12");
		InputStream in = new FileInputStream(keystore.toFile());
		ks.load(in, password);
		in.close();
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, password);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);

		InetAddress bind = InetAddress.getLoopbackAddress();
		HttpServer http = HttpServer.create(new InetSocketAddress(bind, httpPort), 50);
		http.createContext("/", ex -> server.handle(ex, "http"));
		http.setExecutor(Executors.newCachedThreadPool());
		HttpsServer https = HttpsServer.create(new InetSocketAddress(bind, httpsPort), 50);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		https.createContext("/", ex -> server.handle(ex, "https"));
		https.setExecutor(Executors.newCachedThreadPool());
		http.start();
		https.start();

		String opts = "-Djdk.net.hosts.file=" + hostsFile + "\n-Djavax.net.ssl.trustStore=" + truststore + "\n";
		Path tmp = run.resolve("jvm.options.tmp");
		Files.write(tmp, opts.getBytes(StandardCharsets.UTF_8));
		Files.move(tmp, options, java.nio.file.StandardCopyOption.ATOMIC_MOVE);
		System.out.println("Web stand-in listening on " + bind.getHostAddress() + " ports " + httpPort + " and " + httpsPort
				+ " for " + hostNames);
		System.out.println("Files: " + server.fileRoots + ", users: " + server.users.toAbsolutePath() + ", zips: " + server.zips);
		System.out.println("JVM options (" + options + "):");
		System.out.print(opts);
	}

	private static void usage(String message) {
		System.err.println(message);
		System.err.println("usage: java WebServer.java [--run DIR] [--files DIR]... [--users FILE] [--hosts FILE]"
				+ " [--zip HOSTPATH=DIR]... [--http PORT] [--https PORT]");
		System.exit(2);
	}

	private static char[] makePassword() {
		SecureRandom random = new SecureRandom();
		char[] p = new char[20];
		for (int i = 0; i < p.length; i++)
			p[i] = (char) ('a' + random.nextInt(26));
		return p;
	}

	/** The self-signed certificate for all host names, and a trust store holding it. */
	private static void makeCertificate(Path run, Path keystore, Path truststore, char[] password, List<String> hostNames)
			throws IOException, InterruptedException {
		Files.deleteIfExists(keystore);
		Files.deleteIfExists(truststore);
		Path cer = run.resolve("server.cer");
		Files.deleteIfExists(cer);
		String keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
		String pw = new String(password);
		StringBuilder san = new StringBuilder("SAN=dns:localhost");
		for (String name : hostNames)
			san.append(",dns:").append(name);
		keytool(keytool, "-genkeypair", "-alias", "web-stand-in", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
				"-dname", "CN=Local web stand-in", "-ext", san.toString(), "-storetype", "PKCS12", "-keystore",
				keystore.toString(), "-storepass", pw, "-keypass", pw);
		keytool(keytool, "-exportcert", "-rfc", "-alias", "web-stand-in", "-keystore", keystore.toString(), "-storepass", pw, "-file",
				cer.toString());
		keytool(keytool, "-importcert", "-noprompt", "-alias", "web-stand-in", "-file", cer.toString(), "-storetype", "JKS",
				"-keystore", truststore.toString(), "-storepass", pw);
	}

	private static void keytool(String... command) throws IOException, InterruptedException {
		Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		copy(p.getInputStream(), out);
		if (p.waitFor() != 0)
			throw new IOException("keytool failed: " + out.toString("UTF-8"));
	}

	private void handle(HttpExchange ex, String scheme) throws IOException {
		int status = 500;
		try {
			String host = ex.getRequestHeaders().getFirst("Host");
			if (host == null || host.isEmpty()) {
				status = send(ex, 400, "text/plain; charset=UTF-8", "No Host header\n".getBytes(StandardCharsets.UTF_8));
				return;
			}
			if (host.startsWith("[")) {
				host = host.substring(0, host.indexOf(']') + 1);
			} else if (host.contains(":")) {
				host = host.substring(0, host.indexOf(':'));
			}
			host = host.toLowerCase();
			String path = ex.getRequestURI().getPath();
			if (path == null || path.isEmpty())
				path = "/";
			String method = ex.getRequestMethod();
			if (path.matches("(.*/)?logapi/?")) {
				if (method.equals("POST"))
					status = login(ex);
				else
					status = send(ex, 405, "text/plain; charset=UTF-8", "Log in with POST\n".getBytes(StandardCharsets.UTF_8));
			} else if (method.equals("GET") || method.equals("HEAD")) {
				status = get(ex, host, path);
			} else {
				status = send(ex, 405, "text/plain; charset=UTF-8", ("Method " + method + " not allowed\n").getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				status = send(ex, 500, "text/plain; charset=UTF-8", (e + "\n").getBytes(StandardCharsets.UTF_8));
			} catch (Exception ignored) {
			}
		} finally {
			System.out.println(ex.getRequestMethod() + " " + scheme + "://" + ex.getRequestHeaders().getFirst("Host")
					+ ex.getRequestURI() + " -> " + status);
			ex.close();
		}
	}

	private int login(HttpExchange ex) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		copy(ex.getRequestBody(), body);
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.toString("UTF-8").split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		String user = form.get("user"), pass = form.get("pass");
		for (String line : Files.readAllLines(users, StandardCharsets.UTF_8)) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#"))
				continue;
			String[] f = line.split("\\s+");
			if (f.length >= 5 && f[0].equals(user) && f[1].equals(pass)) {
				String answer = "name=" + f[0] + "\nmail=" + f[2] + "\nurl=" + f[3] + "\nuid=" + f[4] + "\n";
				return send(ex, 200, "text/plain; charset=UTF-8", answer.getBytes(StandardCharsets.UTF_8));
			}
		}
		return send(ex, 403, "text/plain; charset=UTF-8", "Wrong user name or password\n".getBytes(StandardCharsets.UTF_8));
	}

	private int get(HttpExchange ex, String host, String path) throws IOException {
		String address = host + path;
		Path zipDir = zips.get(address);
		if (zipDir != null) {
			if (!Files.isDirectory(zipDir))
				return send(ex, 404, "text/plain; charset=UTF-8", ("No folder " + zipDir + "\n").getBytes(StandardCharsets.UTF_8));
			return send(ex, 200, "application/zip", zip(zipDir));
		}
		// the same folder of every files root, listed together
		TreeSet<String> entries = new TreeSet<String>();
		boolean isFolder = false;
		for (Path root : fileRoots) {
			Path hostRoot = root.resolve(host).normalize();
			Path file = hostRoot.resolve(path.substring(1)).normalize();
			if (!hostRoot.startsWith(root) || !file.startsWith(hostRoot))
				return send(ex, 403, "text/plain; charset=UTF-8", "Outside the served folder\n".getBytes(StandardCharsets.UTF_8));
			if (Files.isDirectory(file)) {
				if (!path.endsWith("/")) {
					ex.getResponseHeaders().set("Location", path + "/");
					return send(ex, 301, "text/plain; charset=UTF-8", (path + "/\n").getBytes(StandardCharsets.UTF_8));
				}
				Path index = file.resolve("index.html");
				if (Files.isRegularFile(index))
					return send(ex, 200, contentType(index), Files.readAllBytes(index));
				isFolder = true;
				try (Stream<Path> list = Files.list(file)) {
					for (Path p : list.collect(Collectors.toList()))
						entries.add(p.getFileName() + (Files.isDirectory(p) ? "/" : ""));
				}
			} else if (Files.isRegularFile(file)) {
				return send(ex, 200, contentType(file), Files.readAllBytes(file));
			}
		}
		// zips served below this folder
		String folder = address.endsWith("/") ? address : address + "/";
		for (String z : zips.keySet()) {
			if (z.startsWith(folder)) {
				String rest = z.substring(folder.length());
				entries.add(rest.contains("/") ? rest.substring(0, rest.indexOf('/') + 1) : rest);
				isFolder = true;
			}
		}
		if (!isFolder)
			return send(ex, 404, "text/plain; charset=UTF-8", ("Not found: " + path + "\n").getBytes(StandardCharsets.UTF_8));
		StringBuilder html = new StringBuilder("<html><head><title>Index of " + path + "</title></head><body><h1>Index of " + path
				+ "</h1><ul>\n");
		for (String e : entries)
			html.append("<li><a href=\"").append(e).append("\">").append(e).append("</a></li>\n");
		html.append("</ul></body></html>\n");
		return send(ex, 200, "text/html; charset=UTF-8", html.toString().getBytes(StandardCharsets.UTF_8));
	}

	/** A zip of the folder's contents, the entries named relative to the folder. */
	private static byte[] zip(Path dir) throws IOException {
		List<Path> paths;
		try (Stream<Path> walk = Files.walk(dir)) {
			paths = walk.filter(p -> !p.equals(dir)).sorted().collect(Collectors.toList());
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			for (Path p : paths) {
				String name = dir.relativize(p).toString().replace(File.separatorChar, '/');
				if (Files.isDirectory(p)) {
					zip.putNextEntry(new ZipEntry(name + "/"));
				} else {
					zip.putNextEntry(new ZipEntry(name));
					Files.copy(p, zip);
				}
				zip.closeEntry();
			}
		}
		return bytes.toByteArray();
	}

	private static String contentType(Path file) {
		String name = file.getFileName().toString().toLowerCase();
		String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "";
		if (ext.equals("txt"))
			return "text/plain; charset=UTF-8";
		if (ext.equals("html") || ext.equals("htm") || ext.equals("php"))
			return "text/html; charset=UTF-8";
		if (ext.equals("xml"))
			return "application/xml; charset=UTF-8";
		if (ext.equals("png"))
			return "image/png";
		if (ext.equals("jpg") || ext.equals("jpeg"))
			return "image/jpeg";
		if (ext.equals("zip"))
			return "application/zip";
		return "application/octet-stream";
	}

	private static int send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		if (ex.getRequestMethod().equals("HEAD")) {
			ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
			ex.sendResponseHeaders(status, -1);
		} else {
			ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
			OutputStream out = ex.getResponseBody();
			out.write(body);
			out.close();
		}
		return status;
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0)
			out.write(buf, 0, n);
	}
}
