package si.dramelin.mcreator;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Logs in to the account service.
 * <p>
 * Wire format: the credentials are sent as an HTTP(S) POST to the endpoint, form encoded
 * (application/x-www-form-urlencoded, UTF-8): <code>user=NAME&amp;pass=PASSWORD</code>. An accepted
 * login is answered with status 200 and a UTF-8 text of <code>key=value</code> lines, the keys
 * <code>name</code>, <code>mail</code>, <code>url</code> (the avatar image address) and
 * <code>uid</code>; other lines are ignored. Any other status means the login was refused.
 */
public class PyloAPIAuthHelper {

	private URL endpoint;

	public PyloAPIAuthHelper(String endpoint) throws MalformedURLException {
		this.endpoint = new URL(endpoint);
	}

	/**
	 * The account of the given user, or null when the service refuses the login or cannot be
	 * reached.
	 */
	public MCreatorUser tryToLogin(String user, String pass) {
		HttpURLConnection con = null;
		try {
			con = (HttpURLConnection) endpoint.openConnection();
			con.setConnectTimeout(5000);
			con.setReadTimeout(10000);
			con.setRequestMethod("POST");
			con.setDoOutput(true);
			con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			byte[] body = ("user=" + URLEncoder.encode(user, "UTF-8") + "&pass=" + URLEncoder.encode(pass, "UTF-8"))
					.getBytes("UTF-8");
			con.setFixedLengthStreamingMode(body.length);
			OutputStream out = con.getOutputStream();
			out.write(body);
			out.close();
			if (con.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;
			MCreatorUser userdata = new MCreatorUser();
			BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream(), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				int eq = line.indexOf('=');
				if (eq < 0)
					continue;
				String key = line.substring(0, eq).trim();
				String value = line.substring(eq + 1).trim();
				if (key.equals("name"))
					userdata.name = value;
				else if (key.equals("mail"))
					userdata.mail = value;
				else if (key.equals("url"))
					userdata.url = value;
				else if (key.equals("uid"))
					userdata.uid = value;
			}
			reader.close();
			return userdata;
		} catch (IOException e) {
			System.err.println("Could not log in at " + endpoint + ": " + e);
			return null;
		} finally {
			if (con != null)
				con.disconnect();
		}
	}
}
