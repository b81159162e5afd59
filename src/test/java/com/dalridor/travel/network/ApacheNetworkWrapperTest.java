/*
 * Checks that ApacheNetworkWrapper in MODE_POST sends form parameters, headers and a file upload
 * to a stub server, which keeps the request it received so the test can inspect its parameters,
 * headers and files.
 */
package com.dalridor.travel.network;

import static org.junit.Assert.assertEquals;

import com.dalridor.travel.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ApacheNetworkWrapperTest {
	@Rule
	public StubServerRule rule = new StubServerRule();
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void aPostWithHeadersAndAFileSendsTheParamsAndTheFile() throws Exception {
		// A one-element array lets the lambda, which may only capture effectively final locals,
		// hand the request back to the test.
		final StubServer.Request[] received = new StubServer.Request[1];
		rule.server.route("/echo", request -> {
			received[0] = request;
			return StubServer.ok("ok", null);
		});
		File picture = folder.newFile("a.jpg");
		Files.write(picture.toPath(), "picture".getBytes(StandardCharsets.UTF_8));
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("vid", "v1");
		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("token", "t1");
		HashMap<String, File> files = new HashMap<String, File>();
		// The map key is the file's path, yet the server finds the upload under the part name
		// "file", so the wrapper does not use the key as the part name.
		files.put(picture.getPath(), picture);

		// received[0] is read straight after this call with no wait, so the test relies on
		// requestData finishing the exchange before it returns.
		new ApacheNetworkWrapper(NetworkWrapper.MODE_POST).requestData(rule.server.baseUrl() + "/echo", params, headers, files);

		assertEquals("v1", received[0].param("vid"));
		assertEquals("t1", received[0].header("token"));
		assertEquals("picture", new String(received[0].files.get("file").data, StandardCharsets.UTF_8));
	}
}
