/*
 * No fields of its own; getResult() from IntegerResult carries the answer.
 */
package com.lannelix.kaozhengbao.data.api;

public class ModifyPasswordResult extends IntegerResult {
}
