/*
 * Reuses IntegerResult unchanged; the reply's number is under "result".
 */
package com.lannelix.kaozhengbao.data.api;

public class UploadUserDataResult extends IntegerResult {
}
