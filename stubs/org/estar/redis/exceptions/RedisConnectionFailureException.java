/*
 * Stand-in for the org.estar Redis exception, which no registry serves. See README, "stubs/".
 */
package org.estar.redis.exceptions;

public class RedisConnectionFailureException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public RedisConnectionFailureException(String message, Throwable cause) {
		super(message, cause);
	}
}
