package com.zenlanor.privacysecurity.secret;

/**
 * The file a secret operation is working on.
 */
public final class SecretInfo {
	public String name;
	public String path;
}
