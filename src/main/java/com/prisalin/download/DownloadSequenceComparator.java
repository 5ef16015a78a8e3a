/*
 * Orders DownloadInfo items by ascending sequence number by subtracting b's number from a's.
 */
package com.prisalin.download;

import com.prisalin.download.bean.DownloadInfo;

import java.util.Comparator;

class DownloadSequenceComparator implements Comparator<DownloadInfo> {
    @Override
    public int compare(DownloadInfo a, DownloadInfo b) {
        return a.getSequenceNum() - b.getSequenceNum();
    }
}
