// Stand-in for the Meizu push SDK's SubTagsStatus (not served): a status reply; the caller reads none of its fields.
package com.meizu.cloud.pushsdk.platform.message;

public class SubTagsStatus {
}
