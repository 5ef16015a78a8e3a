/*
 * Describes a thread as "Thread: " plus its name; a null thread gives "Thread: null".
 */
package com.prisalin.log.formatter

class ThreadFormatter : ILogFormatter<Thread> {

    fun format(data: Thread?): String? {
        return "Thread: "+data?.name
    }
}
