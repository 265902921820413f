/*
 * Adds nothing to IntegerResult; only the type names this reply.
 */
package com.lannelix.kaozhengbao.data.api;

public class AddFeedBackResult extends IntegerResult {
}
