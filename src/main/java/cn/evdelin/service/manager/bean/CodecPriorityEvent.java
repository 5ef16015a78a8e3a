/*
 * Wraps a list of CodecPriority entries; the list stays null until a caller assigns it.
 */
package cn.evdelin.service.manager.bean;

import cn.evdelin.service.CodecPriority;

import java.util.ArrayList;

public class CodecPriorityEvent {
    public ArrayList<CodecPriority> priorities;

    public ArrayList<CodecPriority> getPriorities() {
        return priorities;
    }
}
