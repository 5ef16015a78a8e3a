// Stand-in for the private-push SDK's MTPushPrivatesApi (com.brinomex.privates, not served): only the
// version constant the Meizu callback reads.
package com.brinomex.privates.push.api;

public class MTPushPrivatesApi {
    public static final String SDK_VERSION_NAME = "3.0.0";
}
