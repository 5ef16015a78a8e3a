// Stand-in for Fetch2 (com.tonyodev.fetch2core.DownloadBlock), which is not served. The stand-in
// Fetch downloads each file in one piece, so it reports no blocks and nothing reads their members.
package com.tonyodev.fetch2core;

public interface DownloadBlock {
}
