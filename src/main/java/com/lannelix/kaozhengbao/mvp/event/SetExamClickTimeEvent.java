/*
 * Empty marker event: its type alone carries the meaning when it is posted.
 */
package com.lannelix.kaozhengbao.mvp.event;

public class SetExamClickTimeEvent {
}
