/*
 * An empty IntegerResult subclass; its number comes from "result".
 */
package com.lannelix.kaozhengbao.data.api;

public class FindPasswordResult extends IntegerResult {
}
