/*
 * Reads TcpClient's package-visible outputStream from the same package, so tests can wait on a
 * connection.
 */
package com.talveren.net;

/** Test access to TcpClient's connection state. */
public final class TcpClientProbe {

	/** Whether run() has opened the socket (sends before that fail). */
	public static boolean connected(TcpClient client) {
		return client.outputStream != null;
	}
}
